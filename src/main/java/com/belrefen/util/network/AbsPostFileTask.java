/*
 * Uploads a multipart body built by a subclass, on an AsyncTask background thread, and reports a
 * code to an INetEventListener. The subclass sets url and returns the bytes from getOutputData,
 * which the pack helpers can build. WebUtil.doPostFile sends them, and the result becomes netcode
 * only when parse returns true for the reply text.
 */
package com.belrefen.util.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

public abstract class AbsPostFileTask extends AsyncTask<Void, Void, Void> {

	private INetEventListener callback;
	private short resultCode;

	private short netcode;

	protected String url;

	public AbsPostFileTask(INetEventListener listener, short code) {
		super();
		this.callback = listener;
		this.netcode = code;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		this.resultCode = 0;
		try {
			// Always pauses 512 ms before uploading; no flag turns this off.
			Thread.sleep(512L);
		} catch (Exception e) {
		}
		if (this.url != null && this.url.length() != 0) {
			byte[] data = this.getOutputData();
			// Null or empty output skips the upload and leaves the result 0.
			if (data != null && data.length != 0) {
				String text = WebUtil.doPostFile(this.url, data);
				try {
					// text is null when the post failed or the status was not 200 or 206;
					// exceptions from parse are swallowed, leaving the result 0.
					if (this.parse(text))
						this.resultCode = this.netcode;
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		if (this.callback != null)
			this.callback.onTaskBack(this.resultCode);
		this.callback = null;
	}

	public final void start() {
		this.execute((Void) null);
	}

	protected abstract byte[] getOutputData();

	protected boolean parse(String text) throws Exception {
		return true;
	}

	/**
	 * Builds a complete one-part body for a text field: the opening boundary, a
	 * Content-Disposition naming attr, a blank line, the value, then the closing boundary with
	 * trailing dashes, encoded in the platform default charset.
	 */
	protected final byte[] pack(String attr, String value) {
		byte[] data = null;
		StringBuilder sb = new StringBuilder();
		sb.append("--");
		sb.append("-----------------GDE7HU56IOR5IO");
		sb.append("\r\n");
		sb.append("Content-Disposition: form-data;name=\"");
		sb.append(attr);
		sb.append("\"");
		sb.append("\r\n");
		sb.append("\r\n");
		sb.append(value);
		sb.append("\r\n");
		sb.append("--");
		sb.append("-----------------GDE7HU56IOR5IO");
		sb.append("--");
		sb.append("\r\n");

		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			os.write(sb.toString().getBytes());
			data = os.toByteArray();
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Uses the same layout, but the part is a file named files of type application/octet-stream
	 * holding dat. A null dat makes the write throw; the exception is caught and null is returned.
	 */
	protected final byte[] pack(String attr, byte[] dat) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		StringBuilder sb = new StringBuilder();
		sb.append("--");
		sb.append("-----------------GDE7HU56IOR5IO");
		sb.append("\r\n");
		sb.append("Content-Disposition: form-data;name=\"");
		sb.append(attr);
		sb.append("\"");
		sb.append(";filename=\"files\"");
		sb.append("\r\n");
		sb.append("Content-Type: application/octet-stream");
		sb.append("\r\n");
		sb.append("\r\n");
		byte[] data = null;
		try {
			os.write(sb.toString().getBytes());
			os.write(dat);
			sb = new StringBuilder();
			sb.append("\r\n");
			sb.append("--");
			sb.append("-----------------GDE7HU56IOR5IO");
			sb.append("--");
			sb.append("\r\n");
			os.write(sb.toString().getBytes());
			data = os.toByteArray();
		} catch (Exception e) {
		}

		return data;
	}

	public final void removeCallback() {
		this.callback = null;
	}

}

package com.belrefen.util.callback;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

/**
 * http upload file
 */
public abstract class UploadTask extends AsyncTask<Void, Void, Void> {

	private ResultCallback callback;
	private short result;
	private short successCode;
	protected String url;

	public UploadTask(ResultCallback cb, short successCode) {
		this.callback = cb;
		this.successCode = successCode;
	}

	/**
	 * unbind from callback
	 */
	public final void detach() {
		this.callback = null;
	}

	public final void start() {
		execute(new Void[] { null });
	}

	@Override
	protected Void doInBackground(Void... params) {
		result = 0;
		// delay 512
		try {
			// Fixed 512 ms pause before every upload.
			Thread.sleep(512);
		} catch (Exception e) {
		}
		// An empty url or empty file data skips the request; the callback still gets 0 from
		// onPostExecute.
		if (url == null || url.length() == 0) {
			return null;
		}
		byte[] bytes = buildFileData();
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		// postBytes returns null on failure, so handleResponse must accept null; any exception it
		// throws leaves result at 0.
		// the parts are followed once by the closing delimiter "--boundary--"
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] end = (HttpUtil.TWO_HYPHENS + HttpUtil.MULTIPART_FORM_DATA_BOUNDARY + HttpUtil.TWO_HYPHENS + HttpUtil.LINE_END).getBytes();
		out.write(bytes, 0, bytes.length);
		out.write(end, 0, end.length);
		String body = HttpUtil.postBytes(url, out.toByteArray());
		try {
			if (handleResponse(body)) {
				result = successCode;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * build file bytes
	 * 
	 * @return null or empty to skip the upload
	 */
	protected abstract byte[] buildFileData();

	protected boolean handleResponse(String body) throws JSONException {
		return body != null;
	}

	@Override
	protected void onPostExecute(Void result) {
		finish(result);
	}

	protected final void finish(Void v) {
		if (callback != null) {
			callback.onResult2(result);
		}
		callback = null;
	}
	
	/**
	 * Builds one text field after a boundary line, ending with CRLF. The text is encoded with the
	 * platform default charset. Returns null if writing fails.
	 */
	protected final byte[] buildTextPart(String key,String value){
		StringBuilder sb = new StringBuilder();			
		sb.append(HttpUtil.TWO_HYPHENS)
		.append(HttpUtil.MULTIPART_FORM_DATA_BOUNDARY).append(HttpUtil.LINE_END)
		.append("Content-Disposition: form-data;name=")
		.append("\"").append(key).append("\"").append(HttpUtil.LINE_END).append(HttpUtil.LINE_END).append(value)
		.append(HttpUtil.LINE_END);
		byte[] bytes = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(sb.toString().getBytes());
			bytes = baos.toByteArray();
		} catch (Exception e) {
		}
		return bytes;
	}

	/**
	 * Builds a file field with the fixed filename "files" and octet-stream type, ending with CRLF.
	 * A null fileBytes makes write throw, so null is returned.
	 */
	protected final byte[] buildFilePart(String key, byte[] fileBytes) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		StringBuilder sb = new StringBuilder();
		sb.append(HttpUtil.TWO_HYPHENS)
				.append(HttpUtil.MULTIPART_FORM_DATA_BOUNDARY)
				.append(HttpUtil.LINE_END)
				.append("Content-Disposition: form-data;name=")
				.append("\"").append(key).append("\";filename=\"files\"")
				.append(HttpUtil.LINE_END).append("Content-Type: application/octet-stream")
				.append(HttpUtil.LINE_END).append(HttpUtil.LINE_END);
		byte[] bytes = null;
		try {
			baos.write(sb.toString().getBytes());
			baos.write(fileBytes);
			// The builder is reused for the trailer: CRLF ends the file bytes before the next
			// boundary.
			sb.delete(0, sb.length());
			sb.append(HttpUtil.LINE_END);
			baos.write(sb.toString().getBytes());
			bytes = baos.toByteArray();
		} catch (Exception e) {
		}		
		return bytes;
	}

}

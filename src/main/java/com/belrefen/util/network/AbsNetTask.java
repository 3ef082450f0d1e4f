/*
 * Runs one HTTP request on an AsyncTask background thread and reports a code to an
 * INetEventListener on the UI thread. doInBackground uses POST when getParams returns entries and
 * GET otherwise, then passes the body to the parse overload that matches dataType. It sets the
 * result to netcode only if parse returns true. onPostExecute delivers that result once, drops the
 * listener and calls onClose.
 */
package com.belrefen.util.network;

import android.os.AsyncTask;

import java.util.Map;

/**
 * 
 * 抽象网络任务类
 * 
 */
public abstract class AbsNetTask extends AsyncTask<Void, Void, Void> {

	/**
	 * json类
	 */
	protected static final int DATATYPE_JSON = 0;
	/**
	 * 字节类型
	 */
	protected static final int DATATYPE_RAW = 1;

	private INetEventListener callback;
	/**
	 * Stays 0 on failure, so a netcode of 0 cannot be told apart from a failed task.
	 */
	private short resultCode;

	protected short netcode;
	protected String url;
	protected int dataType;
	protected boolean toSleep;

	/**
	 * @param listener
	 *            回调监听
	 * @param code
	 *            任务标识
	 */
	public AbsNetTask(INetEventListener listener, short code) {
		this.callback = listener;
		this.netcode = code;
		dataType = DATATYPE_JSON;

		toSleep = true;
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		this.resultCode = 0;
		if (this.toSleep) {
			try {
				Thread.sleep(386L);
			} catch (Exception e) {
			}
		}
		Map<String, String> params = this.getParams();
		// A null or empty url skips the request and the result stays 0.
		if (this.url != null && this.url.length() > 0) {
			try {
				switch (dataType) {
				case DATATYPE_RAW:
					byte[] rawData;
					if (params != null && params.size() > 0)
						rawData = WebUtil.doPostRaw(this.url, params);
					else
						rawData = WebUtil.doGetRaw(this.url, null);
					// WebUtil returns null when the request fails or the status is not 200 or 206,
					// so parse overrides must accept null.
					if (this.parse(rawData))
						this.resultCode = this.netcode;
					break;

				default:
					String text;
					if (params != null && params.size() > 0)
						text = WebUtil.doPost(this.url, params);
					else
						text = WebUtil.doGet(this.url, null);
					if (this.parse(text))
						this.resultCode = this.netcode;
					break;
				}
			} catch (Exception e) {
				this.onGetException(e);
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		if (this.callback != null)
			this.callback.onTaskBack(this.resultCode);
		this.callback = null;
		this.onClose();
	}

	/**
	 * @return 参数获取
	 */
	protected abstract Map<String, String> getParams();

	/**
	 * @param data
	 *            json数据解析
	 * @return 是否解析正确
	 * @throws Exception
	 */
	protected boolean parse(String data) throws Exception {
		return true;
	}

	/**
	 * @param dat
	 *            字节
	 * @return 是否解析正确
	 * @throws Exception
	 */
	protected boolean parse(byte[] dat) throws Exception {
		return true;
	}

	protected void onClose() {
	}

	protected void onGetException(Exception e) {
	}

	public final void start() {
		// An AsyncTask can execute only once, so each start needs a new instance.
		this.execute((Void) null);
	}

	public final void removeCallback() {
		this.callback = null;
	}

}

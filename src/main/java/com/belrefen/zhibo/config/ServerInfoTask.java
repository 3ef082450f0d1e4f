/*
 * Fetches the XML at config.host, which ConfigParseTask fills, sending the login headers, and
 * reads one value for each tag name in SessionConfig.SERVER_INFO_TAGS. For each tag, it takes the
 * text of the first element with that name. The values go to config.applyServerInfo in table
 * order. It reports code 3 on the UI thread in every case.
 */
package com.belrefen.zhibo.config;

import android.os.AsyncTask;

import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.zhibo.live.model.SessionConfig;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 服务器信息
 * 
 */
public final class ServerInfoTask extends AsyncTask<Void, Integer, String> {

	private ResultCallback listener;
	private SessionConfig config;

	public ServerInfoTask(ResultCallback l, SessionConfig config) {
		listener = l;
		this.config = config;
	}

	protected final String parseServerInfo(Void... params) {

		String urlString = config.host;
		byte[] bytes = HttpUtil.getBytes(urlString, config.headers);
		DocumentBuilder builder = null;
		try {
			if (bytes != null) {
				builder = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();
				Document document = builder
						.parse(new ByteArrayInputStream(bytes));

				int size = SessionConfig.SERVER_INFO_TAGS.length;
				// infos is index-aligned with SERVER_INFO_TAGS, and a tag that does not occur
				// leaves its slot null.
				String[] infos = new String[size];
				String tagName, val;
				NodeList nodes;
				for (int i = 0; i < size; i++) {
					tagName = SessionConfig.SERVER_INFO_TAGS[i];
					nodes = document.getElementsByTagName(tagName);
					if (nodes != null && nodes.getLength() > 0) {
						val = nodes.item(0).getTextContent();
						infos[i] = val;
					}
				}
				// This line is skipped when the download returns null or parsing throws; the
				// listener is still notified afterwards.
				config.applyServerInfo(infos);
			}
		} catch (Exception e) {
			// 解析失败时忽略
		}
		return null;
	}

	protected final void onPostExecute(String pStr) {
		if (listener != null) {
			listener.onResult2((short) 3);
		}
		listener = null;
		config = null;
	}

	@Override
	protected String doInBackground(Void... params) {
		return parseServerInfo(params);
	}

}

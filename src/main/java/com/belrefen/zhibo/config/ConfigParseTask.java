/*
 * Downloads an XML configuration on a background thread, copies its values into the shared
 * SessionConfig, and then reports code 2 to the listener on the UI thread. The request URL is
 * config.baseUrl with the current time in milliseconds appended, and it is sent with
 * config.headers, which MeetingLoginTask stores after a successful login. The "application"
 * element supplies uri, host and port. Each "module" element whose name appears in
 * SessionConfig.MODULE_ATTRIBUTES contributes one attribute value. Network and parse failures are
 * only printed, so the callback fires whether or not the config was filled.
 */
package com.belrefen.zhibo.config;

import android.os.AsyncTask;

import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.zhibo.live.model.SessionConfig;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 配置解析
 * 
 */
public final class ConfigParseTask extends AsyncTask<Void, Integer, String> {

	private ResultCallback listener;
	private SessionConfig config;

	public ConfigParseTask(ResultCallback l, SessionConfig config) {
		listener = l;
		this.config = config;
	}

	protected String parseConfig(Void... params) {
		StringBuilder mStringBuilder = new StringBuilder();

		mStringBuilder.append(config.baseUrl);
		// The timestamp makes each request URL distinct.
		mStringBuilder.append(System.currentTimeMillis());

		String urlString = mStringBuilder.toString();

		Logger.debug(this.getClass().getSimpleName() + " GetConfigTask 1 #"
				+ '\n' + urlString);

		DocumentBuilder builder = null;
		byte[] bytes = HttpUtil.getBytes(urlString, config.headers);
		try {
			if (bytes != null) {
				builder = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();
				Document document = builder
						.parse(new ByteArrayInputStream(bytes));

				NamedNodeMap attr = document
						.getElementsByTagName("application")
						.item(0).getAttributes();
				Node nd = attr.getNamedItem("uri");
				config.uri = (nd.getNodeValue());

				nd = attr.getNamedItem("host");
				config.host = (nd.getNodeValue());

				nd = attr.getNamedItem("port");
				// A missing port attribute falls back to "443".
				if (nd == null) {
					config.port = "443";
				} else {
					config.port = (nd.getNodeValue());
				}

				NodeList childNodes = document
						.getElementsByTagName("modules");
				if (childNodes != null) {
					childNodes = document
							.getElementsByTagName("module");
					int size = childNodes.getLength();
					// The table holds (module name, attribute name) pairs, so there is one slot
					// per pair; for example, a table of 6 entries gives 3 slots. A slot whose
					// module is absent from the document stays null.
					String[] attributeValues = new String[SessionConfig.MODULE_ATTRIBUTES.length >> 1];

					for (int i = 0; i < size; i++) {
						String moduleName = null;
						String attributeName = null;
						String attributeValue = null;

						Node item = childNodes.item(i);
						attr = item.getAttributes();

						nd = attr.getNamedItem("name");
						if (nd != null) {
							moduleName = nd.getNodeValue();
						}
						// A module element without a name attribute is skipped.
						if (moduleName == null)
							continue;
						// MODULE_ATTRIBUTES 中按 (模块名, 属性名) 成对存放
						int j = 0;
						int n = SessionConfig.MODULE_ATTRIBUTES.length;
						int idx = 0;
						while (j < n) {
							String check = SessionConfig.MODULE_ATTRIBUTES[j];
							if (moduleName.equals(check)) {
								attributeName = SessionConfig.MODULE_ATTRIBUTES[j + 1];
								nd = attr.getNamedItem(attributeName);
								if (nd != null) {
									attributeValue = nd.getNodeValue();
								}
								// The pair starting at j is stored at j/2, so the pair at j=4
								// fills slot 2, keeping attributeValues aligned with the table.
								idx = j >> 1;
								attributeValues[idx] = attributeValue;
							}
							j += 2;
						}
					}
					// This call is reached only if the whole document parsed without an exception.
					config.setModules(attributeValues);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs on the UI thread after doInBackground, then drops both references so the finished task
	 * no longer holds them.
	 */
	protected final void onPostExecute(String pStr) {
		Logger.debug(this.getClass().getSimpleName() + " onPostExecute 1");
		if (listener != null) {
			listener.onResult2((short) 2);
		}
		listener = null;
		config = null;
		Logger.debug(this.getClass().getSimpleName() + " onPostExecute 2");

	}

	@Override
	protected String doInBackground(Void... params) {
		return parseConfig(params);
	}

}

/*
 * Wraps Apache HttpClient for blocking GET and POST calls that return the body as bytes or as
 * UTF-8 text, plus a multipart file post and a connectivity check. Each request builds a fresh
 * DefaultHttpClient with 30-second connect and read timeouts and shuts its connection manager down
 * in finally, so no connection carries over between calls. Failures are not thrown: an exception
 * or a status other than 200 or 206 makes the call return null. The string variants call the raw
 * ones and decode the bytes.
 */
package com.belrefen.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * http
 */
public final class WebUtil {

	private static final String ENCODING = "utf-8";

	private static final int TIMEOUT_CONNECTION = 30000;
	private static final int TIMEOUT_SO = 30000;

	private static final DefaultHttpClient buildHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_SO);
		return client;
	}

	/**
	 * mapParam must be non-null, because its keys are iterated before the try and a null map
	 * throws instead of returning null. Entries are sent as a URL-encoded form body in UTF-8.
	 */
	public static final byte[] doPostRaw(String Url,
			Map<String, String> mapParam) {

		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		Iterator<String> iter = mapParam.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			formparams.add(new BasicNameValuePair(key, mapParam.get(key)));
		}
		byte[] dat = (byte[]) null;

		DefaultHttpClient client = buildHttpClient();
		try {
			HttpPost httpPost = new HttpPost(Url);
			UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(
					formparams, ENCODING);
			httpPost.setEntity(urlEntity);
			HttpResponse response = client.execute(httpPost);
			if (isResponseAvailable(response)) {
				dat = EntityUtils.toByteArray(response.getEntity());
			}
		} catch (Exception e) {

		} finally {
			client.getConnectionManager().shutdown();
		}

		return dat;
	}

	public static final String doPostFile(String Url, byte[] data) {
		String text = null;
		DefaultHttpClient client = buildHttpClient();
		try {
			ByteArrayEntity bae = new ByteArrayEntity(data);
			// This boundary must match the one that AbsPostFileTask.pack writes, or the server
			// cannot split the parts.
			bae.setContentType("multipart/form-data; boundary="
					+ MULTIPATR_BOUNDARY);
			HttpPost httpPost = new HttpPost(Url);
			httpPost.setEntity(bae);
			HttpResponse response = client.execute(httpPost);
			if (isResponseAvailable(response)) {
				// EntityUtils.toString without a charset uses the entity's declared charset, else
				// ISO-8859-1. doPost and doGet, by contrast, always decode as UTF-8.
				text = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}

		return text;
	}

	public static final String doPost(String Url, Map<String, String> mapParam) {

		byte[] dat = doPostRaw(Url, mapParam);
		String result = null;
		if (dat != null) {
			try {
				result = new String(dat, 0, dat.length, ENCODING);
			} catch (Exception e) {

			}
		}
		return result;
	}

	public static final byte[] doGetRaw(String strUrl, List<Cookie> listCookie) {

		HttpGet get = buildHttpGet(strUrl, null);
		// Cookies are joined into one cookie header as name=value pairs, each ending in a
		// semicolon, e.g. a=1 and b=2 give a=1;b=2;.
		if (listCookie != null && listCookie.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < listCookie.size(); i++) {
				sb.append(listCookie.get(i).getName());
				sb.append('=');
				sb.append(listCookie.get(i).getValue());
				sb.append(';');
			}
			get.addHeader("cookie", sb.toString());
		}

		DefaultHttpClient client = buildHttpClient();
		byte[] dat = (byte[]) null;
		try {
			HttpResponse response = client.execute(get);
			if (isResponseAvailable(response)) {
				dat = EntityUtils.toByteArray(response.getEntity());
				// On success, cookies the server set are appended to the caller's list, so passing
				// the same list into the next call sends them back; a non-null empty list also
				// collects them.
				if (listCookie != null) {
					List<Cookie> list = client.getCookieStore().getCookies();
					if (list != null && list.size() > 0)
						listCookie.addAll(list);
				}
			}
		} catch (Exception e) {

		} finally {
			client.getConnectionManager().shutdown();
		}
		return dat;
	}

	public static final String doGet(String strUrl, List<Cookie> listCookie) {

		byte[] dat = doGetRaw(strUrl, listCookie);
		String result = null;
		if (dat != null) {
			try {
				result = new String(dat, 0, dat.length, ENCODING);
			} catch (Exception e) {
			}
		}
		return result;
	}

	private static final HttpGet buildHttpGet(String strUrl,
			HashMap<String, String> mapHeader) {
		HttpGet get = new HttpGet(strUrl);
		if (mapHeader != null) {
			Iterator<String> it = mapHeader.keySet().iterator();
			String strName;
			while (it.hasNext()) {
				strName = it.next();
				get.addHeader(strName, mapHeader.get(strName));
			}
		}
		return get;
	}

	protected static final boolean isResponseAvailable(HttpResponse response) {
		boolean flag = false;
		if (response != null) {
			int code = response.getStatusLine().getStatusCode();
			// Only 200 and 206 count as success; any other status, including other 2xx codes, is
			// treated as failure.
			if (code == HttpStatus.SC_OK || code == HttpStatus.SC_PARTIAL_CONTENT)
				flag = true;
		}
		return flag;
	}

	/**
	 * The context only supplies the system service. Returns true only when an active network
	 * exists and reports connected.
	 */
	public final static boolean isNetworkAvailable(Context activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	public static final String MULTIPATR_BOUNDARY = "-----------------GDE7HU56IOR5IO";

}

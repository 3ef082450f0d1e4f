/*
 * Static helpers that make blocking HTTP requests with the Apache HttpClient. Each request uses a
 * new DefaultHttpClient with 30 second connect and socket timeouts, which is shut down after the
 * call. The byte and text methods return null on any exception or when the status is not 200 or
 * 206. The text variants decode the body as UTF-8. The class also offers a connectivity check and
 * the multipart framing constants that UploadTask uses to build its bodies.
 */
package com.belrefen.util.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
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

public final class HttpUtil {

	/**
	 * The parts built by UploadTask and the Content-Type header in postBytes must use this same
	 * boundary, or the server cannot split the body.
	 */
	protected static final String MULTIPART_FORM_DATA_BOUNDARY = "-----------------GDE7HU56IOR5IO";
	protected static final String LINE_END = "\r\n";
	protected static final String TWO_HYPHENS = "--";

	/**
	 * Sends the bytes unchanged, so the caller must supply the whole framed body, including the
	 * closing delimiter. It returns the reply decoded by EntityUtils, or null.
	 */
	public static final String postBytes(String url, byte[] bytes) {
		String z = null;
		DefaultHttpClient client = createClient();
		try {
			ByteArrayEntity ae = new ByteArrayEntity(bytes);
			ae.setContentType("multipart/form-data; boundary="
					+ MULTIPART_FORM_DATA_BOUNDARY);
			HttpPost method = new HttpPost(url);
			method.setEntity(ae);
			HttpResponse response = client.execute(method);
			if (isSuccess(response)) {
				z = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
		} finally {
			// Shutting down in finally frees the client's connections even when execute throws.
			client.getConnectionManager().shutdown();
		}
		return z;
	}

	/**
	 * 
	 * @return HttpGet
	 */
	private static final HttpGet createGet(String url, HashMap<String, String> s) {
		HttpGet get = new HttpGet(url);
		if (s != null) {
			for (String key : s.keySet()) {
				get.addHeader(key, s.get(key));
			}
		}
		return get;
	}

	/**
	 * Each call builds a separate client, so cookies are not kept between requests unless getBytes
	 * passes them along.
	 */
	private static final DefaultHttpClient createClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams param = client.getParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(param, 30000);
		HttpConnectionParams.setSoTimeout(param, 30000);
		return client;
	}

	/**
	 * Returns true only when an active network exists and reports itself connected. No active
	 * network gives false.
	 */
	public static final boolean isNetworkAvailable(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	protected static final boolean isSuccess(HttpResponse r) {
		if (r != null) {
			int code = r.getStatusLine().getStatusCode();
			// 206 Partial Content is also treated as success.
			return code == HttpStatus.SC_OK
					|| code == HttpStatus.SC_PARTIAL_CONTENT;
		}
		return false;
	}

	/**
	 * GET
	 * 
	 * @return null if failed
	 */
	public static final byte[] getBytes(String url,List<Cookie> cookies) {
		HttpGet get = createGet(url, null);
		if(cookies != null && cookies.size()>0){
			StringBuilder cookieStr = new StringBuilder();
			// Each cookie is written as "name=value;", so a=1 and b=2 give "a=1;b=2;".
			for (int i=0; i<cookies.size();i++) {
				cookieStr.append(cookies.get(i).getName());
				cookieStr.append('=');
				cookieStr.append(cookies.get(i).getValue());
				cookieStr.append(';');
				
			}
			get.addHeader("cookie", cookieStr.toString());
		}
		DefaultHttpClient client = createClient();
		byte[] bytes = null;
		try {
			HttpResponse response = client.execute(get);
			if (isSuccess(response)) {
				bytes = EntityUtils.toByteArray(response.getEntity());
				//if cookies is not null, add the cookies the server set to it
				if(cookies != null){
					// The caller's list works as both input and output: cookies that the server
					// set are appended to it. Entries with the same name are added again and do
					// not replace the old ones.
					List<Cookie> list = client.getCookieStore().getCookies();
					if(list != null && list.size()>0){
						cookies.addAll(list);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return bytes;
	}

	/**
	 * POST
	 * 
	 * @return null if failed
	 */
	public static final byte[] postForm(String url, Map<String, String> map) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		NameValuePair pair = null;
		// A null map throws NullPointerException here, outside the try, so the exception reaches
		// the caller.
		for (String key : map.keySet()) {
			pair = new BasicNameValuePair(key, map.get(key));
			pairs.add(pair);
		}
		byte[] bytes = null;
		DefaultHttpClient client = createClient();
		try {
			HttpPost post = new HttpPost(url);
			// Field names and values are URL-encoded as UTF-8.
			UrlEncodedFormEntity en = new UrlEncodedFormEntity(pairs, "utf-8");
			post.setEntity(en);
			HttpResponse response = client.execute(post);
			if (isSuccess(response)) {
				bytes = EntityUtils.toByteArray(response.getEntity());
			}
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return bytes;
	}

	/**
	 * GET
	 * 
	 * @return null if failed
	 */
	public static final String getText(String url, List<Cookie> cookies) {
		String s = null;
		byte[] bytes = getBytes(url, cookies);
		if (bytes != null) {
			try {
				// A decoding failure leaves s null, the same as a failed request.
				s = new String(bytes, 0, bytes.length, "utf-8");
			} catch (Exception e) {
			}
		}
		return s;
	}

	/**
	 * POST
	 * 
	 * @return null if failed
	 */
	public static final String postText(String url, Map<String, String> map) {
		String z = null;
		byte[] bytes = postForm(url, map);
		if (bytes != null) {
			try {
				z = new String(bytes, 0, bytes.length, "utf-8");
			} catch (Exception e) {
			}
		}
		return z;
	}

}

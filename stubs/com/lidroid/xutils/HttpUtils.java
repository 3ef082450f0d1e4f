/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (xUtils is not served): downloads a URL into
 * a file over HTTP on a thread pool. With autoResume and bytes already in the file it asks for the
 * rest ("Range: bytes=N-") and appends when the server answers 206; with autoRename a file name
 * given by Content-Disposition replaces the target's. Progress and the end are reported to the
 * RequestCallBack on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

	private static ExecutorService pool;
	private static int poolSize = 3;
	private static final Handler main = new Handler(Looper.getMainLooper());

	public HttpUtils configRequestThreadPoolSize(int size) {
		synchronized (HttpUtils.class) {
			// The size counts here only until the first download creates the pool, and later calls
			// change nothing. xUtils resizes its shared executor at any time.
			if (pool == null) {
				poolSize = size;
			}
		}
		return this;
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		return download(HttpRequest.HttpMethod.GET, url, target, null, autoResume, autoRename, callback);
	}

	public HttpHandler<File> download(final HttpRequest.HttpMethod method, final String url, final String target,
			RequestParams params, final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callback) {
		// The params argument is ignored here: no query, header or body goes with the request, and
		// a POST sends an empty body. xUtils sends the params with the request.
		final Task task = new Task(callback);
		synchronized (HttpUtils.class) {
			if (pool == null) {
				pool = Executors.newFixedThreadPool(poolSize);
			}
		}
		pool.execute(new Runnable() {
			public void run() {
				task.run(method, url, new File(target), autoResume, autoRename);
			}
		});
		return task;
	}

	/** A download: the handler the caller holds, run on a pool thread. */
	static final class Task extends HttpHandler<File> {

		Task(RequestCallBack<File> callback) {
			super(callback);
		}

		void run(HttpRequest.HttpMethod method, String url, File file, boolean autoResume, boolean autoRename) {
			if (isCancelled()) {
				return;
			}
			state = State.STARTED;
			post(new Runnable() {
				public void run() {
					callback.onStart();
				}
			});
			try {
				long from = autoResume && file.exists() ? file.length() : 0;
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setRequestMethod(method.name());
				if (from > 0) {
					c.setRequestProperty("Range", "bytes=" + from + "-");
				}
				if (method == HttpRequest.HttpMethod.POST) {
					c.setDoOutput(true);
					c.getOutputStream().close();
				}
				final int code = c.getResponseCode();
				if (code >= 300) {
					throw new HttpException(code, c.getResponseMessage());
				}
				if (code != 206) {
					from = 0;
				}
				long length = c.getContentLength();
				final long total = length < 0 ? -1 : from + length;
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				state = State.LOADING;
				InputStream in = c.getInputStream();
				FileOutputStream out = new FileOutputStream(file, from > 0);
				byte[] buf = new byte[8192];
				long done = from, shown = 0;
				try {
					for (int n; !isCancelled() && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						done += n;
						if (System.currentTimeMillis() - shown > 200) {
							shown = System.currentTimeMillis();
							loading(total, done);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				if (isCancelled()) {
					return;
				}
				loading(total, done);
				File result = file;
				Matcher m = Pattern.compile("filename=\"?([^\";]+)").matcher(String.valueOf(c.getHeaderField("Content-Disposition")));
				if (autoRename && m.find() && file.renameTo(new File(file.getParentFile(), m.group(1)))) {
					result = new File(file.getParentFile(), m.group(1));
				}
				state = State.SUCCESS;
				final ResponseInfo<File> info = new ResponseInfo<File>(result, code);
				post(new Runnable() {
					public void run() {
						callback.onSuccess(info);
					}
				});
			} catch (Exception e) {
				if (isCancelled()) {
					return;
				}
				state = State.FAILURE;
				final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
				post(new Runnable() {
					public void run() {
						callback.onFailure(error, error.getMessage());
					}
				});
			}
		}

		private void loading(final long total, final long done) {
			post(new Runnable() {
				public void run() {
					callback.onLoading(total, done, false);
				}
			});
		}

		/** Delivers on the main thread, unless the download was cancelled meanwhile. */
		private void post(final Runnable r) {
			if (callback == null) {
				return;
			}
			main.post(new Runnable() {
				public void run() {
					if (!isCancelled()) {
						r.run();
					}
				}
			});
		}
	}
}

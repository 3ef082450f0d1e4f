/*
 * Downloads one cache item from the URL prefix plus its remote path into its local path, unless
 * that file already exists, and then reports code 35.
 */
package com.belrefen.zhibo.session;

import java.io.File;

import com.belrefen.util.async.BackgroundTask;
import com.belrefen.util.async.ErrorCallback;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.file.FileUtil;
import com.belrefen.zhibo.live.model.CacheItem;

/**
 * 资源下载线程
 * 
 */
public final class ResourceDownloader extends BackgroundTask {

	/**
	 * url前缀
	 */
	private String urlPrefix;
	/**
	 * 缓存项
	 */
	private CacheItem item;

	public ResourceDownloader(ErrorCallback cb, String prefix, CacheItem item) {
		super(cb);
		this.item = item;
		urlPrefix = prefix;
	}

	@Override
	public final void doWork() {
		String remotePath = item.getRemotePath();
		if (remotePath != null) {
			String localPath = item.localPath;
			File file = new File(localPath);
			// An existing local file is reused as is and never fetched again.
			if (!file.exists()) {
				byte[] bytes = HttpUtil.getBytes(urlPrefix + remotePath, null);
				if (bytes != null) {
					FileUtil.writeBytes(localPath, bytes);
				}
			}
		}
		// Code 35 is sent whether the file was downloaded, already present, failed to download, or
		// had no remote path.
		callback.onError((short) 35);
		item = null;
	}
}

package com.belrefen.zhibo.live.model;

import java.net.URLEncoder;

/**
 * <p>
 * PPT缓存数据表
 * </p>
 */
public final class CacheItem {
	private static final String DEFAULT_PPT = "default";
	/** 是否有PPT加载 */
	public boolean hasPPT = false;

	public String nowPPTName;
	public int nowPPTPage;
	public String localPath;

	public float pptX, pptY;

	// 主目录
	String cacheDir;

	public CacheItem() {
		hasPPT = false;
	}

	public final void setCurrent(String dir, int page) {
		// A null name keeps the previous deck.
		if (dir != null) {
			nowPPTName = dir;
		}
		nowPPTPage = page;
		// A page of 0 or less still updates nowPPTPage but does not set hasPPT. Only invalid()
		// clears the flag.
		if (page > 0) {
			hasPPT = true;
		}
	}

	/**
	 * 判断当前是否有PPT文件
	 * 
	 * @return
	 */
	public final boolean isValid() {
		// The name "default" means no deck is loaded.
		return nowPPTName != null && !DEFAULT_PPT.equals(nowPPTName);
	}

	/**
	 * 获取当前PPT文件相对路径
	 * 
	 * @return
	 */
	public final String getRemotePath() {
		// As a side effect, localPath is updated, and becomes null when no deck is loaded.
		// For example, name "a b" and page 3 give "a+b/thumbnail/3".
		String pptName = null;
		if (isValid()) {
			try {
				pptName = URLEncoder.encode(nowPPTName, "utf8");
			} catch (Exception e) {
				pptName = nowPPTName;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(pptName);
			sb.append("/thumbnail");
			sb.append('/');
			sb.append(nowPPTPage);
			pptName = sb.toString();
			// The cache file is named by the hex hash of the relative url, so the same deck and
			// page always map to the same file.
			localPath = cacheDir + "/" + Integer.toHexString(pptName.hashCode()) + ".ppt";
		} else {
			localPath = null;
		}
		return pptName;
	}

	public final void invalid() {
		hasPPT = false;
	}
}

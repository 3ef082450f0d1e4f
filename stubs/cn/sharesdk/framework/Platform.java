// Stand-in for ShareSDK's Platform: sign-in (showUser) and share complete at once with a local
// identity, on the caller's thread; nothing leaves the machine.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_WEBPAGE = 4;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/**
	 * Empty here; ShareSDK deletes the platform's stored authorization.
	 */
	public void removeAccount(boolean clear) {
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", db.getUserName());
		res.put("figureurl_qq_2", db.getUserIcon());
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	/**
	 * The share parameters are ignored here; ShareSDK sends them to the platform.
	 */
	public void share(ShareParams sp) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String s) {
			values.put("title", s);
		}

		public void setTitleUrl(String s) {
			values.put("titleUrl", s);
		}

		public void setText(String s) {
			values.put("text", s);
		}

		public void setUrl(String s) {
			values.put("url", s);
		}

		public void setSiteUrl(String s) {
			values.put("siteUrl", s);
		}

		public void setImageUrl(String s) {
			values.put("imageUrl", s);
		}

		public void setShareType(int t) {
			values.put("shareType", t);
		}
	}
}

// Stand-in for ShareSDK's PlatformDb: the local identity a platform signs in with.
package cn.sharesdk.framework;

public class PlatformDb {
	private final String name;

	PlatformDb(String name) {
		this.name = name;
	}

	public String getUserId() {
		return "local-" + name.toLowerCase();
	}

	public String getUserName() {
		return name + " user";
	}

	public String getUserIcon() {
		return "";
	}
}

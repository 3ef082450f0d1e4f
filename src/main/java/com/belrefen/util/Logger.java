/*
 * Calls such as the trackEvent in FileCache.readFile have no effect. APPID is a public, mutable
 * static field that nothing in this class reads.
 */
package com.belrefen.util;

import java.util.Map;

/*
 * 所有方法均为空实现
 */
public class Logger {
	public static String APPID = "YOUR_APP_ID";

	public static void trackEvent(String key) {
	}

	public static void trackEventWithParams(Map map, String key, String desc) {
	}

	public static void trackPage(String page) {
	}

	public static void log(String msg) {
	}

	public static void debug(String msg) {
	}

	public static void error(String msg) {
	}

	public static void log(Map params, String url, String reply) {
	}

	public static void logRequest(Map params, String url, String reply) {
	}

	public static void logResponse(Map params, String url, String reply) {
	}
}

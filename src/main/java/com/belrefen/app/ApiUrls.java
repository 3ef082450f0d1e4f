/*
 * Builds the app's fixed server addresses. Each URL constant is a path appended to one of two base
 * addresses, computed once when the class initializes. Both bases pass through local, so setting
 * the kuaiji.backend system property before first use sends every address to one machine. signUrl
 * separately joins a URL, a parameter and a fixed suffix and passes the text to
 * ChannelHelper.encode.
 */
package com.belrefen.app;

import com.belrefen.util.file.ChannelHelper;

public class ApiUrls {

    /** The setting kuaiji.backend, read once with the class (see local). */
    private static final String BACKEND = System.getProperty("kuaiji.backend");

    /**
     * BACKEND must stay declared above these constants. Static fields initialize in source order,
     * so a constant placed before it would call local while BACKEND is still null and keep the
     * unredirected address.
     */
    public static final String LIVE_URL = getApideaBaseUrl() + "live";

    public static final String TASK_URL = getApideaBaseUrl() + "task";

    public static final String MEMBERS_URL = getApideaBaseUrl() + "Members";

    public static final String NOTICE_URL = getApideaBaseUrl() + "Notice";

    public static final String UNLOCK_LOGIN_OUT_URL = getApideaBaseUrl() + "Unlock/loginOut";

    public static final String TASK_PAGE_URL = getApideaBaseUrl() + "Task";

    public static final String UNLOCK_URL = getApideaBaseUrl() + "Unlock";

    public static final String MY_ERROR_PAPER_LIST_URL = getApideaBaseUrl() + "Tiku/myErrorPaperList";

    public static final String YQ_URL = getApideaBaseUrl() + "Set/yqurl";

    public static final String SET_URL = getApideaBaseUrl() + "Set";

    public static final String UNLOCK_COURSE_PRICE_URL = getApideaBaseUrl() + "Unlock/getCoursePrice";

    /**
     * TIKU_INDEX_URL, TIKU_HOME_URL, TIKU_MAIN_URL and TIKU_PORTAL_URL all resolve to the same
     * "Tiku/index" address.
     */
    public static final String TIKU_INDEX_URL = getApideaBaseUrl() + "Tiku/index";

    public static final String TK_EXPORT_URL = getApideaBaseUrl() + "tk/export";

    public static final String TK_END_PAPER_DATA_URL = getApideaBaseUrl() + "tk/endPaperData";

    public static final String TIKU_HOME_URL = getApideaBaseUrl() + "Tiku/index";

    public static final String TIKU_MAIN_URL = getApideaBaseUrl() + "Tiku/index";

    public static final String CANCEL_ERROR_ITEM_URL = getApideaBaseUrl() + "tk/cancelErrorItem";

    public static final String MOLD_TEST_REPORT_URL = getApideaBaseUrl() + "tk/moldTestReport";

    public static final String COURSE_CENTER_URL = getApideaBaseUrl() + "NsCourseCenter/index";

    public static final String LEARNING_SPACE_URL = getApideaBaseUrl() + "NsLearningSpace/index";

    public static final String MEMBERS_INDEX_URL = getApideaBaseUrl() + "Members/index";

    public static final String TIKU_PORTAL_URL = getApideaBaseUrl() + "Tiku/index";

    public static final String CARE_INDEX_URL = getApideaBaseUrl() + "Care/index";

    public static final String ALIPAY_NOTIFY_URL = getApideaBaseUrl() + "Pay/alipayNotifyUrl";

    public static final String PAY_INDEX_URL = getApideaBaseUrl() + "Pay/index";

    public static final String TIKU_URL = getApideaBaseUrl() + "Tiku";

    /**
     * Uses the live base instead of the api base, and it is the only constant ending in a slash.
     */
    public static final String APPLYING_INDEX_URL = getZhiboBaseUrl() + "index/applaying/";

    // Hashes both values joined with the salt; "0" when either is missing.
    public static final String signUrl(String url, String param) {
        // A null in either argument short-circuits to the literal "0" without calling the encoder.
        if (url == null || param == null) {
            return "0";
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(param);
        builder.append("YOUR_SIGN_SALT");
        return ChannelHelper.encode(builder.toString());
    }

    public static final String getApideaBaseUrl() {
        return local("http://api.example/");
    }

    public static final String getZhiboBaseUrl() {
        return local("http://live.example/");
    }

    /**
     * The setting kuaiji.backend (a system property, host:port) points an address at that machine,
     * its host kept as the first path segment; without it the address stays as written.
     */
    public static final String local(String url) {
        return BACKEND == null ? url : url.replaceFirst("^https?://", "http://" + BACKEND + "/");
    }
}

/*
 * Shows an invitation page in a WebView above a grid of share targets, and sends the user's invite
 * text and link through ShareSDK or copies them to the clipboard. initData prepares the title and
 * text, initializes ShareSDK, wires the grid adapter and back button, then loads the page. The
 * adapter reports the chosen target through onResult, which dispatches to one share method. Every
 * share path first calls refreshShareUrl, which builds the share link once and caches it in
 * shareUrl. This fragment is also the ShareSDK listener, so cancel, complete and error results
 * come back to onCancel, onComplete and onError.
 */
package com.belrefen.course.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belrefen.R;
import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.ApiUrls;
import com.belrefen.db.StudyDbManager;
import com.belrefen.list.adapter.ShareAdapter;
import com.belrefen.tiku.view.MyGridView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.file.ChannelHelper;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.base.StateCallback;
import com.belrefen.util.ui.callback.ResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InviteShareFragment extends BaseTitleFragment implements View.OnClickListener, ResultListener, StateCallback, PlatformActionListener {

    /**
     * Sent as the "act" parameter and also part of the token digest input, so the two stay in step
     * only while both read this field.
     */
    private final String actName = "yqurl";
    private String shareTitle;
    private String shareUrl;
    private String shareText;

    private ShareAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_invite_share;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Loads the invite URL, then sets the default zoom from screen density: 120, 160 and 240 dpi
     * map to CLOSE, MEDIUM and FAR, and any other density keeps the WebView default.
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        final WebView webview = (WebView) rootView.findViewById(R.id.webview);
        webview.loadUrl(buildInviteUrl());
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        WebSettings settings = webview.getSettings();
        if (mDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        // Hands link clicks to ShareWebViewClient so followed links open inside this same WebView.
        webview.setWebViewClient(new ShareWebViewClient(this));
    }

    /**
     * Joins the parameters as key=value pairs, each followed by '&', in HashMap iteration order,
     * so the order of pairs is not fixed; values are appended as they are.
     */
    private String buildInviteUrl() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("student_id", "0");
        params.put("session_id", "");
        params.put("act", actName);
        // The digest input joins fixed strings, actName and the same "0" sent as student_id, so
        // changing act or student_id needs the matching change here.
        params.put("token", ChannelHelper.digest("sampleco" + "Apps" + actName + "0"));
        params.put("source", "80");
        // 邀请码
        params.put("yq_code", UserInfo.getInstance().getYqCode());
        Set<String> keys = params.keySet();
        StringBuffer sb = new StringBuffer();
        for (String key : keys) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        return ApiUrls.YQ_URL + "?" + sb.toString();
    }

    @Override
    public void setupViews() {
    }

    /**
     * Share title and text are set before any share can run; ShareSDK is initialized before the
     * grid exists, so a tap can never reach ShareSDK.getPlatform first.
     */
    @Override
    protected void initData() {
        shareTitle = AppUtil.getStringById(R.string.invite_share_title);
        // The second text is used only when StudyDbManager reports all tasks finished for both
        // 1381 and 1382; otherwise the first. Both texts are formatted with the user's invite
        // code.
        if (StudyDbManager.isAllTasksFinished(getActivity(), 1381)
                && StudyDbManager.isAllTasksFinished(getActivity(), 1382)) {
            shareText = String.format(AppUtil.getStringById(R.string.invite_share_text2), UserInfo.getInstance().getYqCode());
        } else {
            shareText = String.format(AppUtil.getStringById(R.string.invite_share_text1), UserInfo.getInstance().getYqCode());
        }

        ShareSDK.initSDK(getActivity());
        MyGridView gridView = (MyGridView) rootView.findViewById(R.id.gv_layout);
        adapter = new ShareAdapter(getActivity(), this);
        gridView.setAdapter(adapter);
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
        initWebView();
    }

    /**
     * Ids come from the share grid: 0 WeChat, 1 WeChat Moments, 2 QQ, 3 QZone, 4 Weibo, 5 copy to
     * clipboard; any other id does nothing.
     */
    @Override
    public void onResult(short id) {
        switch (id) {
            case 0: {
                shareToWechat();
                break;
            }
            case 1: {
                shareToWechatMoments();
                break;
            }
            case 2: {
                shareToQq();
                break;
            }
            case 3: {
                shareToQZone();
                break;
            }
            case 4: {
                shareToWeibo();
                break;
            }
            case 5: {
                copyShareText();
                showToast((short) 2, "复制成功");
                break;
            }
        }
    }

    /**
     * Puts three lines on the clipboard: title, text, and the share_to_message_text string
     * formatted with the link; refreshShareUrl runs first so the link is filled in.
     */
    private void copyShareText() {
        refreshShareUrl();
        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(shareTitle + "\n"
                        + shareText + "\n"
                        + String.format(AppUtil.getStringById(R.string.share_to_message_text), shareUrl)
        );
    }

    /**
     * 刷新分享url
     */
    private String refreshShareUrl() {
        // Built only while shareUrl is empty, then reused for the fragment's life, so later
        // changes to nickname or stats do not reach it. Example: base link + "&bel=" + end +
        // "&nick=" + the encoded nickname, where Uri.encode turns a space into %20.
        if (AppUtil.isEmptyString(shareUrl)) {
            // The bel value is the end field of AppUtil.getTotalStats.
            int belongId = AppUtil.getTotalStats(getActivity()).end;
            shareUrl = UserInfo.getInstance().getShareUrl() + "&bel=" + belongId + "&nick=" + Uri.encode(UserInfo.getInstance().getNickname());
        }
        return shareUrl;
    }

    /**
     * Shares as a web page, so WeChat gets a link with title, text and a fixed image; the outcome
     * comes back to this fragment's listener methods.
     */
    private void shareToWechat() {
        refreshShareUrl();
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitleUrl(shareUrl);
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl("http://v.sampleco.example/share/v/Uploads/share/default.png");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * Same parameters as shareToWechat, sent to the Moments platform.
     */
    private void shareToWechatMoments() {
        refreshShareUrl();
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitleUrl(shareUrl);
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl("http://v.sampleco.example/share/v/Uploads/share/default.png");
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    /**
     * Unlike the WeChat and Weibo paths, no share type is set for QQ.
     */
    private void shareToQq() {
        refreshShareUrl();
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitleUrl(shareUrl);
        sp.setImageUrl("http://v.sampleco.example/share/v/Uploads/share/default.png");
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * QZone also takes the site URL, set to the same share link.
     */
    private void shareToQZone() {
        refreshShareUrl();
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitleUrl(shareUrl);
        sp.setUrl(shareUrl);
        sp.setSiteUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setImageUrl("http://v.sampleco.example/share/v/Uploads/share/default.png");
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(this);
        qZone.share(sp);
    }

    private void shareToWeibo() {
        refreshShareUrl();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitleUrl(shareUrl);
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setImageUrl("http://v.sampleco.example/share/v/Uploads/share/default.png");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }

    /**
     * Cancel and error each show a toast; onComplete below only logs.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        Logger.log("onCancel");
        showToast((short) 2, "取消分享");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Back asks the host callback to show its page.
                callback.showPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
        Logger.log("onComplete");
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Logger.log("onError");
        showToast((short) 2, "分享失败");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid on return to this fragment; adapter is created in initData, which this
        // relies on having run.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetryClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Runs the invite-a-friend screen: a fixed share title and content, a web page of invite rules,
 * and a grid of share targets. The grid adapter reports taps through update, where codes 0 to 4
 * pick WeChat, WeChat Moments, QQ, QZone or Weibo, and code 5 copies the invitation to the
 * clipboard. Every share path first fills shareUrl through setShareUrl, then sends the same title,
 * content and URL through ShareSDK. Share results come back through the PlatformActionListener
 * methods: cancel and error show a toast, and completion only logs.
 */
package com.belrefen.invite.fragment;

import android.content.ClipboardManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.invite.adapter.ShareAdapter;
import com.belrefen.tiku.view.MyGridView;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.pub.Utils;
import com.belrefen.util.ui.adapter.IUIEventListener;
import com.belrefen.util.ui.framework.AbsFragment;
import com.belrefen.util.ui.framework.iFrameworkCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: InvitedFragment
 * @Description: 我要邀请好友
 */

public class InvitedFragment extends AbsFragment implements View.OnClickListener, PlatformActionListener, IUIEventListener, iFrameworkCallback {


    private ShareAdapter sAdapter;//分享适配器
    private String shareTitle;//分享时的标题
    private String shareContent;//分享时的详细信息
    private String shareUrl;//分享时的跳转链接
    /**
     * Sent as the act parameter of the rules page request and also included in the input of its
     * token hash.
     */
    private final String ACT = "yqurl";//链接的act

    @Override
    protected void init() {
        shareTitle = KjUtils.getString(R.string.invite_shareTitle);
        // Both unlock checks must pass to pick the unlocked wording. In either case the user's
        // invite code is formatted into the text.
        if (GreenDaoUtils.isAllUnlock(getActivity(), 1381)
                && GreenDaoUtils.isAllUnlock(getActivity(), 1382)) {
            shareContent = String.format(KjUtils.getString(R.string.invite_shareContext_unlock), UserInfo.getInstance().getYq_code());
        } else {
            shareContent = String.format(KjUtils.getString(R.string.invite_shareContext), UserInfo.getInstance().getYq_code());
        }
        // ShareSDK is initialised before the grid adapter is attached, because grid taps lead
        // straight to ShareSDK.getPlatform.
        ShareSDK.initSDK(getActivity());
        MyGridView gv_share = (MyGridView) view.findViewById(R.id.gv_share);
        sAdapter = new ShareAdapter(getActivity(), this);
        gv_share.setAdapter(sAdapter);
        view.findViewById(R.id.imgbt_left).setOnClickListener(this);
        inviteRuleView();
    }


    /**
     * 加载邀请规则页面
     */
    private void inviteRuleView() {
        WebView web_rule = (WebView) view.findViewById(R.id.web_rule);
        web_rule.loadUrl(getUrl());
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        WebSettings settings = web_rule.getSettings();
        // Default zoom is set only for densities 120, 160 and 240. Any other density keeps the
        // WebView default.
        if (mDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        web_rule.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this WebView and returning true keeps links from the rules
                // page inside the fragment instead of opening another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private String getUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", "0");
        map.put("session_id", "");
        map.put("act", ACT);
        // The token is the MD5 of a fixed prefix, the act value and "0", the same "0" sent as
        // student_id.
        map.put("token", Utils.getMD5Str("YOUR_SIGN_KEY" + ACT + "0"));
        map.put("source", "80");
        map.put("yq_code", UserInfo.getInstance().getYq_code());
        StringBuffer sb = new StringBuffer();
        // Parameter order follows HashMap iteration, so it is not fixed. Each pair is followed by
        // "&", which leaves a trailing "&" after the last pair.
        for (String key : map.keySet()) {
            sb.append(key).append("=").append(map.get(key)).append("&");
        }
        MyLog.i(URLSet.INVITE_RULE);
        return URLSet.INVITE_RULE + "?" + sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setFmViewResource() {
        return R.layout.fm_share_invitation;
    }

    @Override
    public void update(short taskCode) {
        switch (taskCode) {
            case 0:
                showShareWX();
                break;
            case 1:
                showShareWXFriendsCircle();
                break;
            case 2:
                showShareQQ();
                break;
            case 3:
                showShareQZone();
                break;
            case 4:
                showShareSinaBlog();
                break;
            case 5:
                copy();
                // The copied message is shown as a toast right after the clipboard write, because
                // copy has no callback.
                showFailedError((short) 2, "复制成功");
                break;

        }

    }

    private void copy() {
        setShareUrl();
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        // The clipboard text has three lines: the title, the content, and the share URL formatted
        // into the invite_shareUrl string.
        String content = shareTitle + "\n" + shareContent + "\n" + String.format(KjUtils.getString(R.string.invite_shareUrl), shareUrl);
        cmb.setText(content);
    }

    /**
     * 设置分享的Url,固定url后面跟随用户完成的心值和昵称
     */
    private String setShareUrl() {
        // The URL is built once per fragment and then reused. Later changes to the heart value or
        // nickname are not picked up. Example: a base share URL with heart value 5 becomes base +
        // "&bel=5&nick=" + the encoded nickname.
        if (KjUtils.isStringEmpty(shareUrl)) {
            int heartValue = KjUtils.getAccFinishHP(getActivity()).finish;
            shareUrl = UserInfo.getInstance().getShare_url() + "&bel=" + heartValue + "&nick=" + Uri.encode(UserInfo.getInstance().getNickname());
        }
        return shareUrl;
    }


    /**
     * QQ and QZone set no share type, while WeChat, Moments and Weibo set SHARE_WEBPAGE. All five
     * use the same fixed image URL.
     */
    private void showShareQQ() {
        setShareUrl();
        QQ.ShareParams qqSp = new QQ.ShareParams();
        qqSp.setTitleUrl(shareUrl);
        qqSp.setImageUrl("http://share.example/share/v/Uploads/share/default.png");
        qqSp.setUrl(shareUrl);
        qqSp.setTitle(shareTitle);
        qqSp.setText(shareContent);
        Platform qqPf = ShareSDK.getPlatform(QQ.NAME);
        qqPf.setPlatformActionListener(this);
        qqPf.share(qqSp);
    }

    private void showShareQZone() {
        setShareUrl();
        QZone.ShareParams qqZoneSp = new QZone.ShareParams();
        qqZoneSp.setTitleUrl(shareUrl);
        qqZoneSp.setUrl(shareUrl);
        // QZone is the only target that also gets the share URL as its site URL.
        qqZoneSp.setSiteUrl(shareUrl);
        qqZoneSp.setTitle(shareTitle);
        qqZoneSp.setText(shareContent);
        qqZoneSp.setImageUrl("http://share.example/share/v/Uploads/share/default.png");
        Platform qqZonePf = ShareSDK.getPlatform(QZone.NAME);
        qqZonePf.setPlatformActionListener(this);
        qqZonePf.share(qqZoneSp);
    }

    private void showShareWX() {
        setShareUrl();
        Wechat.ShareParams wxFParams = new Wechat.ShareParams();
        wxFParams.setTitleUrl(shareUrl);
        wxFParams.setUrl(shareUrl);
        wxFParams.setTitle(shareTitle);
        wxFParams.setText(shareContent);
        wxFParams.setShareType(Platform.SHARE_WEBPAGE);
        wxFParams.setImageUrl("http://share.example/share/v/Uploads/share/default.png");
        Platform wxPf = ShareSDK.getPlatform(Wechat.NAME);
        wxPf.setPlatformActionListener(this);
        wxPf.share(wxFParams);
    }

    private void showShareWXFriendsCircle() {
        setShareUrl();
        WechatMoments.ShareParams wxCircleSp = new WechatMoments.ShareParams();
        wxCircleSp.setTitleUrl(shareUrl);
        wxCircleSp.setUrl(shareUrl);
        wxCircleSp.setTitle(shareTitle);
        wxCircleSp.setText(shareContent);
        wxCircleSp.setShareType(Platform.SHARE_WEBPAGE);
        wxCircleSp.setImageUrl("http://share.example/share/v/Uploads/share/default.png");
        Platform wxCirclePf = ShareSDK.getPlatform(WechatMoments.NAME);
        wxCirclePf.setPlatformActionListener(this);
        wxCirclePf.share(wxCircleSp);
    }

    private void showShareSinaBlog() {
        setShareUrl();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitleUrl(shareUrl);
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setText(shareContent);
        sp.setImageUrl("http://share.example/share/v/Uploads/share/default.png");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }

    @Override
    public void onInit() {

    }

    @Override
    public boolean canBack() {
        // Returns false to the framework for every back request.
        return false;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbt_left:
                // The top-left button goes back through iAccountFragmentBiz, which comes from
                // AbsFragment.
                iAccountFragmentBiz.onBack();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The share grid is redrawn every time the fragment resumes, including on return from a
        // share app.
        sAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        MyLog.e("onCancel");
        showFailedError((short) 2, "取消分享");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // A completed share only logs and shows no message to the user, unlike cancel and error.
        MyLog.e("onComplete");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        MyLog.e("onError");
        showFailedError((short) 2, "分享失败");
    }
}

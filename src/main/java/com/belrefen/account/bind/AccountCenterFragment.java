/*
 * Shows the signed-in user's account center: nickname, a VIP label and the avatar come from the
 * UserInfo singleton, and each row click is passed to the host through callback.onResult with a
 * short code. initData must run before the other methods, because it looks up the rows, the panel
 * and its cancel view, and sets this fragment as their click listener. The header shows the panel
 * and the footer hides it, and isDirectUploadAllowed reads that panel's visibility. The exit
 * button sends a logout request, clears the stored account and then reports code 6.
 */
package com.belrefen.account.bind;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.presenter.BindPresenter;
import com.belrefen.account.request.LogoutRequest;
import com.belrefen.account.view.ItemPersonalAccView;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AccountNavigator;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Personal center.
 */
public class AccountCenterFragment extends AvatarEditFragment {

    /**
     * Set in initData and null before it; panel and panelCancel are shown together by the header
     * click and switched back by prepareImageFile.
     */
    private View accountItem, shareItem, bindItem, panel, panelCancel;

    private PromptDialog dialog;

    /**
     * Loads the avatar URL from UserInfo into avatarView, using def_header while loading and when
     * the URI is empty or the load fails; the image is cached in memory and on disc.
     */
    private void pickImageFromGallery() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.def_header).showImageOnFail(R.drawable.def_header).showImageOnLoading(R.drawable.def_header).cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(UserInfo.getInstance().getAvatar(), avatarView, options);
    }

    /**
     * Shows the panel and its cancel view with an animation; prepareImageFile reverses this.
     */
    private void pickImageFromDocuments() {
        AppUtil.showViewsWithAnimation(panel, panelCancel);
    }

    /**
     * Each row layout must contain a child with id R.id.item of type ItemPersonalAccView; if it is
     * missing the call throws NullPointerException, and if it has another type it throws
     * ClassCastException.
     */
    private void setupItem(View view, short iconId) {
        ((ItemPersonalAccView) view.findViewById(R.id.item)).setItem(iconId);
    }

    @Override
    protected void initData() {
        super.initData();
        accountItem = rootView.findViewById(R.id.fragment_personal_accInfoItem);
        View statisItem = rootView.findViewById(R.id.fragment_personal_statisItem);

        shareItem = rootView.findViewById(R.id.fragment_personal_shareItem);

        View gradeItem = rootView.findViewById(R.id.fragment_personal_bindAccountItem);

        bindItem = rootView.findViewById(R.id.fragment_personal_bindItem);

        /*----set Nickname---*/
        TextView userName = ((TextView) rootView.findViewById(R.id.fragment_personal_userName));
        // The VIP label is visible only when getVipStatus() is exactly 1; any other value,
        // including the default 0, sets it to GONE.
        TextView vipTv = ((TextView) rootView.findViewById(R.id.fragment_personal_vip));
        vipTv.setVisibility(UserInfo.getInstance().getVipStatus() == 1 ? View.VISIBLE : View.GONE);
        userName.setText(UserInfo.getInstance().getNickname());

        // gradeItem is the view with id fragment_personal_bindAccountItem, so its clicks reach the
        // bindAccountItem case in onClick.
        accountItem.setOnClickListener(this);
        statisItem.setOnClickListener(this);
        bindItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        gradeItem.setOnClickListener(this);

        // When the stored login_state is 1, the account, bind and statistics rows are hidden,
        // while share and grade stay; the hidden rows keep their listeners.
        if (UserPrefs.getInt2("login_state", 0) == 1) {
            accountItem.setVisibility(View.GONE);
            bindItem.setVisibility(View.GONE);
            statisItem.setVisibility(View.GONE);
        }
        // This must come after setOnClickListener, which makes a view clickable again; in the
        // other order VIP users could still tap the share row.
        if (UserInfo.getInstance().getVipStatus() == 1) {
            shareItem.setClickable(false);
        }

        // Icon ids 3 to 7 go to setItem in order. onResume() re-applies ids 3 and 5 to the account and
        // bind items.
        setupItem(accountItem, (short) 3);
        setupItem(statisItem, (short) 4);
        setupItem(bindItem, (short) 5);
        setupItem(shareItem, (short) 6);
        setupItem(gradeItem, (short) 7);

        rootView.findViewById(R.id.headers).setOnClickListener(this);

        setHeaderColor(AppUtil.getColor2(R.color.ds_blue));
        setTitle(R.string.fragment_personal_tv_title, R.color.ds_black);
        setBackButton(R.drawable.ic_navigate_back);

        // panel must be set before isDirectUploadAllowed is called, or that method throws
        // NullPointerException.
        panel = rootView.findViewById(R.id.panel);
        panelCancel = rootView.findViewById(R.id.panelCancel);
        panelCancel.setOnClickListener(this);
        rootView.findViewById(R.id.fragment_personal_exitBtn).setOnClickListener(this);
        rootView.findViewById(R.id.footers).setOnClickListener(this);

        pickImageFromGallery();

        // The avatar view has id fragment_personal_headerImg (see findAvatarView), so a tap opens
        // the menu through onClick.
        avatarView.setOnClickListener(this);
    }

    @Override
    public boolean isDirectUploadAllowed() {
        // Returns true only when both menuView and panel are GONE; INVISIBLE or VISIBLE on either
        // one gives false.
        return menuView.getVisibility() == View.GONE && panel.getVisibility() == View.GONE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_accout_center;
    }

    @Override
    protected RoundImageView findAvatarView() {
        return (RoundImageView) rootView.findViewById(R.id.fragment_personal_headerImg);
    }

    @Override
    protected void onAvatarReady() {
    }

    /**
     * The null check lets this run before initData. The views are switched only when the panel is
     * VISIBLE, so a second call does nothing.
     */
    public void prepareImageFile() {
        if (null != panel && panel.getVisibility() == View.VISIBLE) {
            AppUtil.switchViewsWithAnimation(panel, panelCancel);
        }
    }

    /**
     * results must hold at least three Strings in the order qq, weibo, wx. Fewer elements throw
     * ArrayIndexOutOfBoundsException, and other types throw ClassCastException. The activity is
     * launched only while getActivity() is non-null.
     */
    @Override
    public void onResult(Object... results) {
        if (null != getActivity()) {
            Intent intent = new Intent(getActivity(), AccountActivity.class);
            // "To" is stored as a short extra, so the receiving activity has to read it as a short
            // and not as an int.
            intent.putExtra("To", (short) 20);
            intent.putExtra("qq", (String) results[0]);
            intent.putExtra("weibo", (String) results[1]);
            intent.putExtra("wx", (String) results[2]);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupItem(accountItem, (short) 3);
        setupItem(bindItem, (short) 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it was created and is still showing, so onDestroy works
        // when it was never opened.
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. Ids not listed below do nothing here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backBtn:
                callback.showPage();
                break;
            case R.id.fragment_personal_headerImg:
                showMenu();
                break;
            case R.id.fragment_personal_exitBtn:
                // The username and session id are read before UserPrefs.clearAccount(), so the
                // logout request carries the old values. The request is started without a callback
                // and is not awaited, and the local state below is reset whatever the server
                // replies.
                String username = (UserInfo.getInstance().getUsername());
                String sessionId = (UserInfo.getInstance().getSessionId());
                // logout here.
                new LogoutRequest(null, (short) 0, username, sessionId).start();
                UserPrefs.clearAccount();
                FeatureFlags.getInstance().setAllFlags();
                UserInfo.getInstance().setLoggedIn(true);
                // Closes the panel if it is open, then reports code 6 to the host.
                prepareImageFile();
                callback.onResult((short) 6);
                break;
            // The account, statistics and bind rows only forward result codes 9, 8 and 17; the
            // host decides what each code opens.
            case R.id.fragment_personal_accInfoItem:
                callback.onResult((short) 9);
                break;
            case R.id.fragment_personal_statisItem:
                callback.onResult((short) 8);
                break;
            case R.id.fragment_personal_bindItem:
                callback.onResult((short) 17);
                break;
            case R.id.fragment_personal_shareItem:
                // The share row does not go through the callback; it opens account settings
                // directly with the current activity.
                AccountNavigator.openAccountSettings(getActivity());
                break;
            case R.id.fragment_personal_bindAccountItem:
                // Passes this fragment to BindPresenter; onResult(Object...) expects three strings
                // back, in the order qq, weibo, wx.
                BindPresenter.getAccount().loadBindList(this);
                break;
            // The dialog is kept in a field so that onDestroy() can dismiss it. Each click replaces the
            // reference with a new dialog.
            case R.id.fragment_personal_bindLessonBtn:
                dialog = new PromptDialog(getActivity(), (short) 0);
                dialog.setTitle(R.string.dialog_title_warn);
                dialog.setMessage(R.string.dialog_msg_bindLesson);
                dialog.setConfirmText(R.string.btn_ok);
                dialog.show();
                break;
            // The header shows the panel and the footer hides it through prepareImageFile.
            case R.id.headers:
                pickImageFromDocuments();
                break;
            case R.id.footers:
                prepareImageFile();
                break;
        }
    }
}

/*
 * Base fragment for title-bar screens that also implements the presenter's view callbacks.
 * onCreateView inflates getLayoutId() once and keeps it as rootView, so every title helper
 * (setTitle, setHeaderColor, setBackButton, setRightText) works on that same view and must run
 * after it exists. initData runs from onActivityCreated, after the view. Loading, toast,
 * network-error and session-expired calls go to app-wide helpers; a prompt dialog is created
 * lazily and dismissed in onDestroy.
 */
package com.belrefen.util.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.presenter.PresenterView;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.ui.PromptDialog;

public abstract class BaseTitleFragment extends Fragment implements PresenterView {
    private PromptDialog loadingDialog;
    protected View rootView = null;

    /* 设置标题 */
    protected void setTitle(int res, int color) {
        // Works only once rootView exists, i.e. after onCreateView(...) has inflated it.
        TextView title = (TextView) rootView.findViewById(2131165207);
        title.setText(AppUtil.getStringById(res));
        title.setTextColor(AppUtil.getColor2(color));
    }

    protected FragmentCallback callback;

    public void onItemChanged(FragmentCallback backCallback) {
        // The callback receives back-button clicks through BackClickListener; it stays null until
        // this is called.
        callback = backCallback;
    }

    protected void initData() {

    }

    @Override
    public void showLoading() {
        CustDialogActivity.show(getActivity(), 2131230881);
    }

    @Override
    public void dismissLoading() {
        CustDialogActivity.close();
    }

    @Override
    public void showToast(short flag, String message) {
        // Flag 2 shows a plain toast and flag 3 shows the message as the title of a reused prompt
        // dialog; every other flag does nothing.
        switch (flag) {
            case 2:
                AppUtil.getHelper(AppUtil.getAppContext()).showToast(message);
                break;
            case 3:
                if (getActivity() == null) {
                    return;
                }
                // The dialog is built once and reused, so repeated flag-3 calls update and re-show
                // the same instance.
                if (loadingDialog == null) {
                    loadingDialog = new PromptDialog(getActivity(), (short) 0);
                }
                loadingDialog.setTitle(message);
                loadingDialog.show();
                break;
        }
    }

    @Override
    public void showNetworkError() {
        if (getActivity() == null) {
            return;
        }
        CommonUtils.showCenterToast((Context) getActivity());
    }

    @Override
    public void showSessionExpired() {
        if (getActivity() == null) {
            return;
        }
        AppUtil.showConfirmDialog(getActivity());
    }

    @Override
    public void onResult(Object... args) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view keeps its state across view recreation; it must first be
        // detached from its previous parent, since a view that already has a parent cannot be
        // added to another.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    /* 获取布局 */
    protected abstract int getLayoutId();

    /* 设置标题背景色 */
    protected void setHeaderColor(int color) {
        ((RelativeLayout) rootView.findViewById(2131165204)).setBackgroundColor(color);
    }

    /**
     * @param backId 返回按钮图标
     * @function 设置返回按钮
     */
    protected void setBackButton(int backId) {
        // Clicks on this button reach callback.showPage(), so onItemChanged must have been called
        // before the first click.
        backButton = (ImageButton) rootView.findViewById(2131165205);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(backId);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    protected ImageButton backButton;

    /* 设置标题栏右侧文字 */
    protected void setRightText(String text) {
        TextView right = (TextView) rootView.findViewById(R.id.titlebar_right_text);
        right.setVisibility(View.VISIBLE);
        right.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a dialog that is still showing is dismissed; one that was never created is skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AppUtil.hideSoftKeyboard(getActivity());
    }
}

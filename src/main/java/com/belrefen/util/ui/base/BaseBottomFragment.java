/*
 * Base fragment that inflates a shared shell layout, nests the subclass's content layout inside
 * it, and calls setupViews once the activity exists. initTitleBar reads contentView, so it works
 * only after onCreateView, and its left icon sends clicks to this fragment's onClick, which
 * subclasses implement.
 */
package com.belrefen.util.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;

public abstract class BaseBottomFragment extends Fragment implements View.OnClickListener, StateCallback {
    protected View contentView;
    protected RelativeLayout titleBar;
    protected boolean hasNetwork;

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    protected abstract int getContentLayoutId();

    /**
     * Finishes the activity first and then applies the exit transition to that same activity.
     */
    protected final void exitActivity() {
        getActivity().finish();
        AppUtil.overrideExitAnimation(getActivity());
    }

    /**
     * 初始化titleBar
     *
     * @param titleId 标题资源, 为0时使用title
     * @param title   标题
     */
    protected final void initTitleBar(int titleId, String title) {
        titleBar = (RelativeLayout) contentView.findViewById(2131165255);
        ViewFactory.addLeftImage(getActivity(), titleBar, 2130837530).setOnClickListener(this);

        // A non-zero titleId takes precedence; with titleId 0 and a null title, the title text is
        // left as it is.
        if (titleId != 0) {
            ViewFactory.setTitleRes(titleId, getActivity(), titleBar);
        } else if (title != null) {
            ViewFactory.setTitleText(title, titleBar);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(2130903094, container, false);

        int layoutId = getContentLayoutId();
        // A layout id of 0 leaves the shell's container empty.
        if (layoutId != 0) {
            ViewGroup parent = (ViewGroup) contentView.findViewById(2131165322);
            inflater.inflate(layoutId, parent, true);
        }

        return contentView;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before setupViews so that subclass setup can read it.
        hasNetwork = CommonUtils.isLargeScreen(getActivity());
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

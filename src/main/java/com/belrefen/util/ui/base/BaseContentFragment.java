package com.belrefen.util.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.a.l;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.MainActivity;

/**
 * Wraps a subclass layout inside a shared shell; contentVisible decides whether onDataReady runs.
 */
public abstract class BaseContentFragment extends l implements View.OnClickListener {

    private boolean contentVisible;
    protected ViewGroup extraContainer;
    protected RelativeLayout contentLayout;
    public Activity attachedActivity;

    protected int getExtraLayoutId() {
        return 0;
    }

    protected void initNavigation() {
        // Tab 0 gets no left icon or title; other tabs index tabTitles by currentTab.
        if (MainActivity.currentTab != 0) {
            // b() must implement View.OnClickListener, otherwise this cast throws.
            ViewFactory.addLeftImage(b(), contentLayout, 2130837736).setOnClickListener((View.OnClickListener) b());
            ViewFactory.setTitleText(MainActivity.tabTitles[MainActivity.currentTab], contentLayout);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every view creation, so onDataReady runs again unless setContentVisible(false)
        // is called.
        contentVisible = true;
        View rootView = inflater.inflate(2130903099, container, false);
        contentLayout = (RelativeLayout) rootView.findViewById(2131165647);
        int layoutId = getExtraLayoutId();
        // A zero layout id leaves the shell empty and skips navigation setup.
        if (layoutId != 0) {
            extraContainer = (ViewGroup) rootView.findViewById(2131165322);
            inflater.inflate(layoutId, extraContainer, true);
            initNavigation();
        }

        return rootView;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        attachedActivity = activity;
    }

    protected void hideContentLayout() {
        contentLayout.setVisibility(View.GONE);
    }

    public final void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public final void i() {
        if (b() == null) {
            return;
        }
        // Runs before super.i(); nothing happens while b() is null.
        if (contentVisible) {
            onDataReady();
        }
        super.i();
    }

    @Override
    public final void j() {
        super.j();
    }

    @Override
    public void m() {
        // The activity reference is dropped before the parent's teardown runs.
        attachedActivity = null;
        super.m();
    }

    public void onDataReady() {
    }
}

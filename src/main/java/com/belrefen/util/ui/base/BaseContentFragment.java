/*
 * Base fragment for tab pages: onCreateView inflates a fixed root, optionally nests an extra
 * layout and adds navigation, and onResume triggers onDataReady while contentVisible is true.
 * contentVisible starts true with each new view and can be switched off through setContentVisible,
 * which suppresses onDataReady on later resumes. attachedActivity holds the activity from onAttach
 * until onDestroy.
 */
package com.belrefen.util.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.MainActivity;

public abstract class BaseContentFragment extends Fragment implements View.OnClickListener {

    private boolean contentVisible;
    protected ViewGroup extraContainer;
    protected RelativeLayout contentLayout;
    public Activity attachedActivity;

    protected int getExtraLayoutId() {
        return 0;
    }

    protected void initNavigation() {
        // Tab 0 gets no left image or title; any other tab shows the icon and uses
        // tabTitles[currentTab] as its title.
        if (MainActivity.currentTab != 0) {
            // getActivity() must implement View.OnClickListener, otherwise this cast throws.
            ViewFactory.addLeftImage(getActivity(), contentLayout, 2130837736).setOnClickListener((View.OnClickListener) getActivity());
            ViewFactory.setTitleText(MainActivity.tabTitles[MainActivity.currentTab], contentLayout);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentVisible = true;
        View rootView = inflater.inflate(2130903099, container, false);
        contentLayout = (RelativeLayout) rootView.findViewById(2131165647);
        int layoutId = getExtraLayoutId();
        // initNavigation runs only when a subclass supplies a non-zero extra layout, so fragments
        // without one also get no navigation.
        if (layoutId != 0) {
            extraContainer = (ViewGroup) rootView.findViewById(2131165322);
            inflater.inflate(layoutId, extraContainer, true);
            initNavigation();
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
    }

    /**
     * contentLayout is assigned in onCreateView, so this must be called after it.
     */
    protected void hideContentLayout() {
        contentLayout.setVisibility(View.GONE);
    }

    public final void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onResume() {
        if (getActivity() == null) {
            return;
        }
        // Runs before super.onResume(); nothing happens while getActivity() is null.
        if (contentVisible) {
            onDataReady();
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleared so the fragment no longer references the activity after onDestroy; later reads
        // of attachedActivity get null.
        attachedActivity = null;
        super.onDestroy();
    }

    public void onDataReady() {
    }
}

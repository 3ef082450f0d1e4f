package com.belrefen.util.ui.base;

/**
 * BaseBottomFragment implements this and calls setupViews from its d(...).
 */
public interface StateCallback {

    /**
     * @return true 有titlebar
     */
    boolean hasTitleBar();

    void setupViews();

    /* 重新加载 */
    void onRetryClick();
}

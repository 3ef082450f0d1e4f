/*
 * Callbacks every presenter here uses: toasts, loading state, error screens and a
 * variable-argument result.
 */
package com.belrefen.account.presenter;

public interface PresenterView {

    void showToast(short duration, String message);

    void onResult(Object... results);

    void showLoading();

    void showNetworkError();

    void showSessionExpired();

    void dismissLoading();
}

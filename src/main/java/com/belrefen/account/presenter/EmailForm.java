/*
 * Form EmailPresenter reads, locks while sending, resets on failure and fills on success.
 */
package com.belrefen.account.presenter;

public interface EmailForm {
    String getUserName();

    public void setEmail(String sessionId);

    public void reset();

    public void lock();
}

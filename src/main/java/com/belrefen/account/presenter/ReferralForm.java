/*
 * Account name and optional referral code read by ReferralPresenter.
 */
package com.belrefen.account.presenter;

public interface ReferralForm {
    String getAccount();

    String getReferralCode();
}

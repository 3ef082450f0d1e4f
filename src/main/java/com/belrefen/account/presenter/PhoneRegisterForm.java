package com.belrefen.account.presenter;

/**
 * PhoneRegisterPresenter requires getUserName() to be a phone number and getPassword() to be exactly six
 * characters.
 */
public interface PhoneRegisterForm {
    String getUserName();

    String getVerifyCode();

    String getPhone();

    String getPassword();
}

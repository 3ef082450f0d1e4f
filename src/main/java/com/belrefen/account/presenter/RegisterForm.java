/*
 * Name, phone, e-mail and password fields RegisterPresenter validates before submitting.
 */
package com.belrefen.account.presenter;

public interface RegisterForm {
   public String getUserName();
    public String getPhone();
    public String getEmail();
    public String getPassword();
}

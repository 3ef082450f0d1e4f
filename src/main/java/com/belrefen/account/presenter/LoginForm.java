/*
 * Account and password fields read by EmailLoginPresenter before it starts its task.
 */
package com.belrefen.account.presenter;

public interface LoginForm {
    String getAccount();

    String getPassword();
}

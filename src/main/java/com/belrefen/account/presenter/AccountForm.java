/*
 * Contract LoginPresenter reads account, password and secondary field from, and clears on failure.
 */
package com.belrefen.account.presenter;

public interface AccountForm {
    String getAccount();

    String getPassword();

    void clear();

    String getSecondaryField();
}

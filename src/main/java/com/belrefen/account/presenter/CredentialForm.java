/*
 * Account and password fields ThirdPartyLoginPresenter validates before a credential login.
 */
package com.belrefen.account.presenter;

public interface CredentialForm {
    String getAccount();

    String getPassword();
}

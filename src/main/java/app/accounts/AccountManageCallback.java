/*
 * Gives the account edit and delete listeners a reference to the AccountManageFragment whose lists
 * and views they change.
 */
package app.accounts;

import app.chat.adapter.AccountAdapter;

public class AccountManageCallback implements AccountAdapter.Callback {

    public final AccountManageFragment fragment;

    public AccountManageCallback(AccountManageFragment fragment) {
        this.fragment = fragment;
    }
}

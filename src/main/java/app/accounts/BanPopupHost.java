package app.accounts;

import app.chat.adapter.BannedUserAdapter;

/**
 * Holder giving the banned-users rows and their popup's listeners access to the owning fragment.
 */
public class BanPopupHost implements BannedUserAdapter.BannedUserListener {

    public final BanPopupFragment fragment;

    public BanPopupHost(BanPopupFragment fragment) {
        this.fragment = fragment;
    }
}

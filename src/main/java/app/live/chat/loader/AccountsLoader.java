package app.live.chat.loader;

import android.content.Context;
import android.util.Log;

import app.chat.api.AppServer;
import app.chat.model.Account;

import java.util.ArrayList;

/**
 * Loads a room's staff accounts from the app's server (GET {baseUrl}accounts?room=id) as soon as it
 * is created, and hands them to the callback on the main thread. A failed load calls nothing.
 */
public class AccountsLoader {

    public interface Callback {
        void onAccountsLoaded(ArrayList<Account> result);
    }

    public AccountsLoader(Context context, int channelId, final Callback callback) {
        AppServer.getList(context, AppServer.url("accounts", "room", channelId),
                o -> new Account(o.getInt("id"), o.getString("username"), o.getString("password"),
                        o.getInt("role"), o.getString("lock"), o.getString("permissions")),
                callback::onAccountsLoaded, error -> Log.w("AccountsLoader", "accounts not loaded", error));
    }
}

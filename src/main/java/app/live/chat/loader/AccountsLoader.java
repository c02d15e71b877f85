package app.live.chat.loader;

import android.content.Context;
import android.util.Log;

import app.accounts.AdminRequests;
import app.chat.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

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
        AdminRequests.getList(context, "accounts", channelId, response -> {
            ArrayList<Account> result = new ArrayList<>();
            try {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject o = response.getJSONObject(i);
                    result.add(new Account(o.getInt("id"), o.getString("username"), o.getString("password"),
                            o.getInt("role"), o.getString("lock"), o.getString("permissions")));
                }
            } catch (JSONException e) {
                Log.w("AccountsLoader", "bad accounts answer", e);
                return;
            }
            callback.onAccountsLoaded(result);
        }, error -> Log.w("AccountsLoader", "accounts not loaded", error));
    }
}

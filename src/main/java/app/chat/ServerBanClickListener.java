package app.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.tallanor.live.R;

import app.chat.api.AppServer;
import app.chat.model.ChatUser;

/**
 * The user menu's "server ban" (offered to levels 8 and 9, not against a higher level): closes the
 * menu and, once confirmed, asks the app's server to ban the user from the whole server
 * (POST {baseUrl}ban/user with room, name, serial, device and the moderator's name). The answer
 * is told in a toast. (app.accounts.ServerBanClickListener is the banned-users list's action on a
 * ban already made.)
 */
public class ServerBanClickListener implements View.OnClickListener {
    public final UserListFragment.UserClickHandler owner;
    public final ChatUser user;

    public ServerBanClickListener(UserListFragment.UserClickHandler owner, ChatUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.popupWindow.dismiss();
        final android.content.Context context = owner.fragment.requireContext();
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.users_server_ban_confirm, user.name))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppServer.post(context, "ban/user", AppServer.form("room", AppSettings.currentChannel.id,
                                "name", user.name, "serial", user.serial, "device", user.deviceId,
                                "by", AppSettings.currentUser.name),
                                answer -> Toast.makeText(context, R.string.users_server_ban_sent, Toast.LENGTH_SHORT).show(),
                                error -> Toast.makeText(context, R.string.users_server_ban_failed, Toast.LENGTH_SHORT).show());
                    }
                })
                .setNegativeButton(R.string.close_no, null)
                .show();
    }
}

package app.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.tallanor.live.R;

import java.util.HashMap;
import java.util.Map;

import app.accounts.AdminRequests;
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
                        Map<String, String> fields = new HashMap<>();
                        fields.put("room", String.valueOf(AppSettings.currentChannel.id));
                        fields.put("name", user.name);
                        fields.put("serial", user.serial == null ? "" : user.serial);
                        fields.put("device", user.deviceId == null ? "" : user.deviceId);
                        fields.put("by", AppSettings.selectedUser.name);
                        AdminRequests.post(context, "ban/user", fields,
                                answer -> Toast.makeText(context, R.string.users_server_ban_sent, Toast.LENGTH_SHORT).show(),
                                error -> Toast.makeText(context, R.string.users_server_ban_failed, Toast.LENGTH_SHORT).show());
                    }
                })
                .setNegativeButton(R.string.close_no, null)
                .show();
    }
}

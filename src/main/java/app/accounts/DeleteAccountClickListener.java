/*
 * Deletes the account at a fixed adapter position when clicked. It first refuses, with a toast,
 * any role the signed-in user may not manage. Unless userSettings.permissionsDisabled is true, it
 * also refuses roles 4 and 5 for a user below level 6. Otherwise it sends a delete message through
 * SocketService, removes the account from the fragment's lists, and recomputes the total and
 * per-role counts shown there. All list and view state lives on the fragment reached through
 * holder.
 */
package app.accounts;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.chat.AppSettings;
import app.chat.model.Account;
import app.text.TextAppender;

import com.tallanor.live.R;
import com.tallanor.live.socket.SocketService;

import app.strings.StringDecoder;

public class DeleteAccountClickListener implements View.OnClickListener {

    public final AccountManageCallback holder;
    public final PopupWindow popup;
    /**
     * Fixed when the listener is made. Each getAccount(position) reads whatever list the adapter
     * holds at click time, filtered or full.
     */
    public final int position;

    public DeleteAccountClickListener(AccountManageCallback holder, PopupWindow popup, int position) {
        this.holder = holder;
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The popup is closed first so that it goes away even when a check below refuses.
        popup.dismiss();


        if (AppSettings.currentUser != null) {
            // && binds tighter than ||, and the last clause is its own group: without
            // canManageMasters, roles 4 and 5 are refused. With no signed-in user this whole check
            // is skipped.
            if ((!AppSettings.currentUser.permissions.canManageMembers && holder.fragment.adapter.getAccount(position).role == 1) ||
                    (!AppSettings.currentUser.permissions.canManageAdmins && holder.fragment.adapter.getAccount(position).role == 2) ||
                    (!AppSettings.currentUser.permissions.canManageSuperAdmins && holder.fragment.adapter.getAccount(position).role == 3) ||
                    (!AppSettings.currentUser.permissions.canManageMasters) && (holder.fragment.adapter.getAccount(position).role == 4
                            || holder.fragment.adapter.getAccount(position).role == 5)) {
                Toast.makeText(holder.fragment.requireContext(), holder.fragment.getString(R.string.you_dent_have_permissions), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // This check applies even with canManageMasters set: a user below level 6 is refused roles
        // 4 and 5 unless permissionsDisabled is true.
        if (!AppSettings.userSettings.permissionsDisabled && AppSettings.currentUser.level < 6) {
            if (holder.fragment.adapter.getAccount(position).role == 5 ||
                    holder.fragment.adapter.getAccount(position).role == 4) {
                Toast.makeText(holder.fragment.requireContext(), holder.fragment.getString(R.string.permissions_disabled_by_master), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // prepare the request to delete an account
        StringBuilder sb = new StringBuilder();
        // Field order is username, role and channel id, then the signed-in user's name and a fixed
        // trailer.
        sb.append(StringDecoder.decode(-120424610552322L));
        sb.append(StringDecoder.decode(-120519099832834L));
        TextAppender.appendText(sb, holder.fragment.adapter.getAccount(position).username, -120557754538498L);
        TextAppender.appendNumber(sb, holder.fragment.adapter.getAccount(position).role, -120596409244162L);
        TextAppender.appendNumber(sb, AppSettings.currentChannel.id, -120635063949826L);
        // The user's name and the trailer come after the channel id, and the whole string goes out
        // in one sendMessage call.
        SocketService.ConnectionThread.sendMessage(sb.append(AppSettings.currentUser.name).append(StringDecoder.decode(-120673718655490L)).toString());
        Toast.makeText(holder.fragment.requireContext(), R.string.account_has_been_deleted, Toast.LENGTH_SHORT).show();

        popup.dismiss();

        // remove the account from the local list
        Account removed = holder.fragment.adapter.getAccount(position);
        // ArrayList.remove(Object) drops the first element equal to removed; an empty filtered
        // list is skipped.
        if (holder.fragment.filteredAccounts.size() != 0) {
            holder.fragment.filteredAccounts.remove(removed);
        }
        // accounts is also the list that the counts and the unfiltered view use, so it must lose
        // the account too.
        holder.fragment.accounts.remove(removed);
        holder.fragment.totalView.setText(StringDecoder.decode(-120712373361154L)+holder.fragment.accounts.size()+StringDecoder.decode(-120755323034114L));

        //hesapların sayısını sıfırlıyoruz
        holder.fragment.memberCount = 0;
        holder.fragment.adminCount = 0;
        holder.fragment.superAdminCount = 0;
        holder.fragment.masterCount = 0;

        // Counted as in the fragment: 1 member, 2 admin, 3 super admin, 4 to 6 master.
        for (Account a : holder.fragment.accounts) {
            if (a.role == 1) {
                holder.fragment.memberCount++;
            }
            if (a.role == 2) {
                holder.fragment.adminCount++;
            }
            if (a.role == 3) {
                holder.fragment.superAdminCount++;
            }
            if (a.role >= 4 && a.role <= 6) {
                holder.fragment.masterCount++;
            }
        }

        holder.fragment.memberCheckBox.setText(holder.fragment.memberCount+StringDecoder.decode(-120763912968706L));
        holder.fragment.adminCheckBox.setText(holder.fragment.adminCount+StringDecoder.decode(-120768207936002L));
        holder.fragment.superAdminCheckBox.setText(holder.fragment.superAdminCount+StringDecoder.decode(-120772502903298L));
        holder.fragment.masterCheckBox.setText(holder.fragment.masterCount+StringDecoder.decode(-120776797870594L));
        // A single notify runs after both lists and all labels have changed.
        holder.fragment.adapter.notifyDataSetChanged();
    }
}

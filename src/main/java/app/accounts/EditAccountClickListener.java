/*
 * Hands an account to EditAccountActivity through its static accountInfo field and starts it for a
 * result with request code 8. AccountManageFragment.onActivityResult answers that code by
 * reloading the list. Before that, the listener runs the same refusals as the delete listener,
 * each one a toast and an early return.
 */
package app.accounts;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.chat.AppSettings;

import com.tallanor.live.R;
import com.tallanor.live.RoomManage.EditAccountActivity;

/**
 * Opens the edit screen for the account at position after checking the signed-in user's permission
 * for that account's role.
 */
public class EditAccountClickListener implements View.OnClickListener {

    public final AccountManageCallback holder;
    public final PopupWindow popup;
    /**
     * Row index into whatever list the adapter holds at click time.
     */
    public final int position;

    
    public EditAccountClickListener(AccountManageCallback holder, PopupWindow popup, int position) {
        this.holder = holder;
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the checks, so a refusal still closes the popup.
        popup.dismiss();

        //show activity edit account

        if (AppSettings.currentUser != null) {
            // Each permission guards one role: members 1, admins 2, super admins 3, masters 4 and
            // 5. With no signed-in user these checks are skipped.
            if (!AppSettings.currentUser.permissions.canManageMembers && holder.fragment.adapter.getAccount(position).role == 1) {
                Toast.makeText(holder.fragment.requireContext(), holder.fragment.getString(R.string.you_dent_have_permissions), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!AppSettings.currentUser.permissions.canManageAdmins && holder.fragment.adapter.getAccount(position).role == 2) {
                Toast.makeText(holder.fragment.requireContext(), holder.fragment.getString(R.string.you_dent_have_permissions), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!AppSettings.currentUser.permissions.canManageSuperAdmins && holder.fragment.adapter.getAccount(position).role == 3) {
                Toast.makeText(holder.fragment.requireContext(), holder.fragment.getString(R.string.you_dent_have_permissions), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only roles 4 and 5 fall under canManageMasters here; other roles pass this check.
            if (!AppSettings.currentUser.permissions.canManageMasters) {
                if (holder.fragment.adapter.getAccount(position).role == 4 ||
                        holder.fragment.adapter.getAccount(position).role == 5) {
                    Toast.makeText(holder.fragment.requireContext(), holder.fragment.getString(R.string.you_dent_have_permissions), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Runs even when the checks above pass: a user below level 6 is refused roles 4 and 5
        // unless permissionsDisabled is true.
        if (!AppSettings.userSettings.permissionsDisabled && AppSettings.currentUser.level < 6) {
            if (holder.fragment.adapter.getAccount(position).role == 5 ||
                    holder.fragment.adapter.getAccount(position).role == 4) {
                Toast.makeText(holder.fragment.requireContext(), holder.fragment.getString(R.string.permissions_disabled_by_master), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Set before the activity starts, since the account is passed through this static field
        // and not as an Intent extra.
        EditAccountActivity.accountInfo = holder.fragment.adapter.getAccount(position);
        Intent intent = new Intent(holder.fragment.requireContext(), EditAccountActivity.class);
        // Started from the fragment, not the activity, so the result comes back to
        // AccountManageFragment.onActivityResult, which reloads on code 8 with RESULT_OK.
        holder.fragment.startActivityForResult(intent, 8);
    }
}

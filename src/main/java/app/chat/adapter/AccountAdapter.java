package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.AccountManageCallback;
import app.accounts.DeleteAccountClickListener;
import app.accounts.EditAccountClickListener;
import app.chat.model.Account;

import com.tallanor.live.R;

import java.util.ArrayList;

/**
 * The accounts list of the user-accounts tab: one row per account, its name in its role's colour.
 * A tap on a row opens a popup with edit and delete, whose listeners reach the fragment through
 * callback (an AccountManageCallback). items is the list shown; the fragment swaps it for its
 * filtered list and back.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountHolder> {

    /** The owner of the list, handed to the row popup's listeners. */
    public interface Callback {
    }

    public Context context;
    public ArrayList<Account> items = new ArrayList<>();
    public Callback callback;

    public AccountAdapter(Context context) {
        this.context = context;
    }

    public Account getAccount(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(context).inflate(R.layout.account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        Account account = items.get(position);
        holder.name.setText(account.username);
        holder.name.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(account.role)));
        // Roles: 1 member, 2 admin, 3 super admin, 4 to 6 master.
        int role = account.role <= 1 ? R.string.role_member : account.role == 2 ? R.string.role_admin
                : account.role == 3 ? R.string.role_super_admin : R.string.role_master;
        holder.role.setText(role);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                showPopup(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The row's popup: edit and delete, each checking the viewer's permissions itself. */
    public void showPopup(View anchor, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.account_popup, null);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        AccountManageCallback owner = (AccountManageCallback) callback;
        view.findViewById(R.id.edit_account).setOnClickListener(new EditAccountClickListener(owner, popup, position));
        view.findViewById(R.id.delete_account).setOnClickListener(new DeleteAccountClickListener(owner, popup, position));
        popup.showAsDropDown(anchor);
    }

    public static class AccountHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView role;

        public AccountHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.account_name);
            role = itemView.findViewById(R.id.account_role);
        }
    }
}

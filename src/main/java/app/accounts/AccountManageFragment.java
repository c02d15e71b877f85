/*
 * Shows the current channel's accounts in a RecyclerView, with four role checkboxes that narrow
 * the list and show per-role counts. onCreateView loads the list once, and only after that load
 * does it attach the checkbox listeners. Those listeners grow or shrink filteredAccounts through
 * addByRole and removeByRole, and fall back to accounts when activeFilterCount reaches zero.
 * onResume reloads with this fragment as callback so a pending new account can be checked and
 * sent, and onActivityResult reloads after the edit screen returns. The delete and edit listeners
 * read and change the public fields here, so accounts, filteredAccounts, the counts and the
 * adapter items are state shared with them.
 */
package app.accounts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AppSettings;
import app.chat.ChatRoomState;
import app.chat.adapter.AccountAdapter;
import app.live.chat.loader.AccountsLoader;
import app.chat.model.Account;
import app.chat.model.ChatUser;
import app.text.TextAppender;

import com.tallanor.live.R;
import com.tallanor.live.RoomManage.AddAccountActivity;
import com.tallanor.live.socket.SocketService;

import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the channel's accounts with one filter checkbox and one count per role group. It is also
 * its own AccountsLoader.Callback: onResume() reloads with this instance so that onAccountsLoaded can
 * send pendingAccount.
 */
public class AccountManageFragment extends Fragment implements AccountsLoader.Callback {

    /**
     * Static, so it is shared by every instance. onAccountsLoaded acts only while this is
     * non-null. It is set back to null after a send, or here in onDestroy().
     */
    public static Account pendingAccount;

    /**
     * Shows the total number of accounts between two decoded text pieces, and is rewritten after
     * every load, add, reload and delete.
     */
    public TextView totalView;
    /**
     * Full list from the latest load. The adapter shows it whenever no role filter is checked, and
     * the delete listener removes from it too.
     */
    public ArrayList<Account> accounts;
    public CheckBox memberCheckBox;
    public CheckBox adminCheckBox;
    public CheckBox superAdminCheckBox;
    public CheckBox masterCheckBox;
    public AccountAdapter adapter;
    public ImageView memberIcon;
    public ImageView adminIcon;
    public ImageView superAdminIcon;
    public ImageView masterIcon;


    /**
     * Per-role counts, recomputed from accounts after each change: role 1 member, 2 admin, 3 super
     * admin, 4 to 6 master. A role outside 1 to 6 is counted in none of them.
     */
    public int memberCount = 0;
    public int adminCount = 0;
    public int superAdminCount = 0;
    public int masterCount = 0;

    /**
     * Accounts of every checked role. removeByRole swaps in a new list, while addByRole and the
     * delete listener change this one in place.
     */
    public ArrayList<Account> filteredAccounts = new ArrayList<>();


    public RelativeLayout loadingView;
    public RelativeLayout accountManageContainer;
    public RelativeLayout parView;

    /**
     * Number of role checkboxes now checked; the master box counts once even though it covers
     * three roles.
     */
    public int activeFilterCount = 0;

    // Filtreleme fonksiyonu
    private void removeByRole(int role) {
        // Builds a new list of every account not in the given role, so the adapter has to be
        // pointed at the new object; left on the old list it would keep showing the removed rows.
        ArrayList<Account> temp = new ArrayList<>();
        for (Account acc : filteredAccounts) {
            if (acc.role != role) {
                temp.add(acc);
            }
        }
        filteredAccounts = temp;
        adapter.items = filteredAccounts;
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches are appended after the accounts already listed, so rows of a newly checked role show
     * below those of roles checked earlier.
     */
    private void addByRole(int role, ArrayList<Account> listToCheck) {
        for (Account acc : listToCheck) {
            // Sameness is decided by id, not by object.
            boolean alreadyExists = false;
            for (Account existingAcc : filteredAccounts) {
                if (existingAcc.id == acc.id) {
                    alreadyExists = true;
                    break;
                }
            }

            // Eğer aynı eleman zaten yoksa ve rol eşleşiyorsa ekle
            if (!alreadyExists && acc.role == role) {
                filteredAccounts.add(acc);
            }

        }
        // The adapter holds this same list object, so later in-place changes to filteredAccounts
        // show up after a notifyDataSetChanged.
        adapter.items = filteredAccounts;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manage_account, container, false);
        RecyclerView list = root.findViewById(R.id.accounts_list_view);
        totalView = root.findViewById(R.id.total);
        memberCheckBox = root.findViewById(R.id.member_checkbox);
        adminCheckBox = root.findViewById(R.id.admin_checkbox);
        superAdminCheckBox = root.findViewById(R.id.super_admin_checkbox);
        masterCheckBox = root.findViewById(R.id.master_checkbox);
        TextView addAccount = root.findViewById(R.id.add_account);
        RelativeLayout manageAccountView = root.findViewById(R.id.manage_account_section);
        TextView permText = root.findViewById(R.id.perm_text);

        accountManageContainer = root.findViewById(R.id.account_manage_container);
        loadingView = root.findViewById(R.id.loading);
        parView = root.findViewById(R.id.par);
        memberIcon = root.findViewById(R.id.btn_1);
        adminIcon = root.findViewById(R.id.btn_2);
        superAdminIcon = root.findViewById(R.id.btn_3);
        masterIcon = root.findViewById(R.id.btn_4);


        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // theme colors must be valid color strings.
        accountManageContainer.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.backgroundColor));

        parView.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.parBackground));

        // With no signed-in user, both views keep the visibility set in the layout.
        if (AppSettings.currentUser != null) {
            if (!AppSettings.currentUser.permissions.canManageAccounts) {
                manageAccountView.setVisibility(View.GONE);
                permText.setVisibility(View.VISIBLE);
            } else {
                manageAccountView.setVisibility(View.VISIBLE);
                permText.setVisibility(View.GONE);
            }
        }


        adapter = new AccountAdapter(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);

        // This first load is the one that fills the list, sets the counts, attaches the four
        // checkbox listeners and hides loadingView. Check changes made before it returns reach no
        // listener.
        new AccountsLoader(requireContext(), AppSettings.currentChannel.id, new AccountsLoader.Callback() {
            @Override
            public void onAccountsLoaded(ArrayList<Account> result) {
                accounts = result;

                // adapter.items is the same object as accounts here, so a removal from accounts
                // shows after a notify.
                adapter.items = accounts;
                adapter.notifyDataSetChanged();

                // The total is a decoded prefix, the list size and a decoded suffix, counted with
                // no filter applied.
                totalView.setText(StringDecoder.decode(-120364481010178L)+accounts.size()+StringDecoder.decode(-120403135715842L));
                // The counts are reset first: a view made again on this same instance (a page
                // the pager removed and adds back) would otherwise count on top of the old ones.
                memberCount = 0;
                adminCount = 0;
                superAdminCount = 0;
                masterCount = 0;
                // Example: roles 1, 1, 2, 5, 6 and 7 give member 2, admin 1, super admin 0 and
                // master 2. The 7 is counted by none of them, while the total still says 6.
                for (Account a : accounts) {
                    if (a.role == 1) {
                        memberCount++;
                    }
                    if (a.role == 2) {
                        adminCount++;
                    }
                    if (a.role == 3) {
                        superAdminCount++;
                    }
                    if (a.role >= 4 && a.role <= 6) {
                        masterCount++;
                    }
                }


                // Each box label is its count followed by a decoded suffix.
                memberCheckBox.setText(memberCount+StringDecoder.decode(-120407430683138L));
                adminCheckBox.setText(adminCount+StringDecoder.decode(-120411725650434L));
                superAdminCheckBox.setText(superAdminCount + StringDecoder.decode(-120416020617730L));
                masterCheckBox.setText(masterCount+StringDecoder.decode(-120420315585026L));
                // Checking appends the role's accounts to filteredAccounts and tints the icon with
                // the theme's secondary color. Unchecking takes them out and tints the icon with a
                // decoded color string.
                superAdminCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            addByRole(3, accounts);
                            activeFilterCount++;
                            superAdminIcon.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                        } else {
                            removeByRole(3);
                            activeFilterCount--;
                            superAdminIcon.setColorFilter(Color.parseColor(StringDecoder.decode(-120227042056706L)));
                        }

                        // Example: check member (count 1, members shown), check admin (2, members
                        // and admins), uncheck member (1, admins only), uncheck admin (0). The
                        // last removeByRole leaves an empty list, and this branch puts the full
                        // accounts list back.
                        if (activeFilterCount == 0) {
                            adapter.items = accounts;
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

                // Same pattern as the super admin box, for role 1.
                memberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            addByRole(1, accounts);
                            activeFilterCount++;
                            memberIcon.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                        } else {
                            removeByRole(1);
                            activeFilterCount--;
                            memberIcon.setColorFilter(Color.parseColor(StringDecoder.decode(-120261401795074L)));
                        }
                        if (activeFilterCount == 0) {
                            adapter.items = accounts;
                            adapter.notifyDataSetChanged();

                        }
                    }
                });

                // Same pattern, for role 2.
                adminCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            addByRole(2, accounts);
                            activeFilterCount++;
                            adminIcon.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                        } else {
                            removeByRole(2);
                            activeFilterCount--;
                            adminIcon.setColorFilter(Color.parseColor(StringDecoder.decode(-120295761533442L)));
                        }

                        if (activeFilterCount == 0) {
                            adapter.items = accounts;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                // The master box covers roles 4, 5 and 6 with three calls each way, yet moves
                // activeFilterCount by only one.
                masterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            addByRole(4, accounts);
                            addByRole(5, accounts);
                            addByRole(6, accounts);
                            activeFilterCount++;
                            masterIcon.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                        } else {
                            removeByRole(4);
                            removeByRole(5);
                            removeByRole(6);
                            activeFilterCount--;
                            masterIcon.setColorFilter(Color.parseColor(StringDecoder.decode(-120330121271810L)));
                        }
                        if (activeFilterCount == 0) {
                            adapter.items = accounts;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                // Only this first load hides loadingView; the later reloads leave it as it is.
                loadingView.setVisibility(View.GONE);
            }
        });

        // AccountManageCallback only carries this fragment. The edit and delete listeners reach
        // the adapter, lists and counts through it.
        adapter.callback = new AccountManageCallback(this);
        addAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any one of the four manage permissions is enough; count only tells whether none
                // of them is set.
                boolean noPerms = false;
                int count = 0;
                // kontrol Perms
                if (AppSettings.currentUser.permissions.canManageAdmins) {
                    count++;
                }
                if (AppSettings.currentUser.permissions.canManageMasters) {
                    count++;
                }
                if (AppSettings.currentUser.permissions.canManageMembers) {
                    count++;
                }
                if (AppSettings.currentUser.permissions.canManageSuperAdmins) {
                    count++;
                }
                if (count == 0) {
                    noPerms = true;
                }
                // intent if perms valid
                if (noPerms) {
                    Toast.makeText(requireContext(), R.string.you_dont_have_permission, Toast.LENGTH_SHORT).show();
                } else {
                    // Started with startActivity, not for a result. On return the list is
                    // refreshed by onResume's reload, not by onActivityResult.
                    Intent intent = new Intent(requireContext(), AddAccountActivity.class);
                    startActivity(intent);

                }
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        pendingAccount = null;
    }

    @Override
    public void onAccountsLoaded(ArrayList<Account> result) {

        // A reload with no pending account changes nothing, because this callback only refreshes
        // the list after a send.
        if (pendingAccount == null)
            return;
        // Usernames are compared lowercased with Locale.ROOT, so a name that differs only in case
        // counts as taken, and the device language cannot change the result. On this refusal and
        // on the next one, pendingAccount stays set; only the send path below clears it.
        for (Account r : result) {
            if (r.username.toLowerCase(Locale.ROOT).equals(pendingAccount.username.toLowerCase(Locale.ROOT))) {
                Toast.makeText(requireContext(), StringDecoder.decode(-120849812314626L), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Iterates while holding the users lock, so changes made under the same lock cannot
        // interleave. A name matching a room member at level 6 or higher is refused.
        synchronized (ChatRoomState.users) {
            for (ChatUser user : ChatRoomState.users) {
                if (user.name.toLowerCase(Locale.ROOT).equals(pendingAccount.username.toLowerCase(Locale.ROOT)) && user.level >= 6) {
                    Toast.makeText(requireContext(), StringDecoder.decode(-120948596562434L), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // Field order is role, username, password, label, comment and channel id, then the
        // signed-in user's name and a fixed trailer. Reordering changes the message sent.
        StringBuilder sb = new StringBuilder();
        // Two decoded pieces open the message. Each TextAppender call then appends one value
        // together with its own numeric constant.
        sb.append(StringDecoder.decode(-121120395254274L));
        sb.append(StringDecoder.decode(-121214884534786L));
        TextAppender.appendNumber(sb, pendingAccount.role, -121253539240450L);
        TextAppender.appendText(sb, pendingAccount.username, -121292193946114L);
        TextAppender.appendText(sb, pendingAccount.password, -121330848651778L);
        TextAppender.appendText(sb, pendingAccount.label, -121369503357442L);
        TextAppender.appendText(sb, pendingAccount.comment, -121408158063106L);
        TextAppender.appendNumber(sb, AppSettings.currentChannel.id, -121446812768770L);
        //hesap eklemek için SocketService.ConnectionThread.sendMessage'i çağırıyoruz
        SocketService.ConnectionThread.sendMessage(sb.append(AppSettings.currentUser.name).append(StringDecoder.decode(-121485467474434L)).toString());

        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.account_has_been_added), Toast.LENGTH_LONG).show();
        //Yeni hesap eklendikten sonra liste güncellenir.
        result.add(pendingAccount);

        accounts = result;
        // The adapter is pointed at the full list even when role boxes are checked, and
        // filteredAccounts is left as it was.
        adapter.items = result;
        adapter.notifyDataSetChanged();

        // The total includes the new account, since it was added to result above.
        totalView.setText(StringDecoder.decode(-121051675777538L)+accounts.size()+StringDecoder.decode(-121094625450498L));

        //Hesap sayısı sıfırlanır ve güncellenir.
        memberCount = 0;
        adminCount = 0;
        superAdminCount = 0;
        masterCount = 0;

        for (Account a : accounts) {
            if (a.role == 1) {
                memberCount++;
            }
            if (a.role == 2) {
                adminCount++;
            }
            if (a.role == 3) {
                superAdminCount++;
            }
            if (a.role >= 4 && a.role <= 6) {
                masterCount++;
            }

        }

        memberCheckBox.setText(memberCount+StringDecoder.decode(-121103215385090L));
        adminCheckBox.setText(adminCount+StringDecoder.decode(-121107510352386L));
        superAdminCheckBox.setText(superAdminCount+StringDecoder.decode(-121111805319682L));
        masterCheckBox.setText(masterCount+StringDecoder.decode(-121116100286978L));
        // Cleared last, after the send and the list update, so the next reload on this instance
        // does not send the same account again.
        pendingAccount = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads with this fragment as callback, so that if pendingAccount is set it is checked
        // and sent once the load returns. The theme background is applied again so that a color
        // change made elsewhere shows on return.
        new AccountsLoader(requireContext(), AppSettings.currentChannel.id, this);
        accountManageContainer.setBackgroundColor(
                Color.parseColor(AppSettings.userSettings.colorTheme.backgroundColor));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 8 is the request code that EditAccountClickListener passes to startActivityForResult.
        // Any other code, or a result other than RESULT_OK, leaves the list as it is.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {

            new AccountsLoader(requireContext(), AppSettings.currentChannel.id, new AccountsLoader.Callback() {
                @Override
                public void onAccountsLoaded(ArrayList<Account> result) {
                    // adapter.items is set to the full list first. When addByRole runs, it points
                    // the adapter at the rebuilt filteredAccounts instead.
                    accounts = result;
                    adapter.items = result;
                    // The filters still checked are applied again to the reloaded list; roles 4 to 6
                    // share the master checkbox.
                    filteredAccounts = new ArrayList<>();
                    CheckBox[] boxes = {memberCheckBox, adminCheckBox, superAdminCheckBox, masterCheckBox, masterCheckBox, masterCheckBox};
                    // Example: role 5 reads boxes[4], which is the master box. With no box checked
                    // addByRole never runs and the adapter keeps the full list. activeFilterCount
                    // is not touched, since the boxes keep their states.
                    for (int role = 1; role <= 6; role++) {
                        if (boxes[role - 1].isChecked()) {
                            addByRole(role, accounts);
                        }
                    }
                    // One notify covers both outcomes, filtered or full.
                    adapter.notifyDataSetChanged();
                    totalView.setText(StringDecoder.decode(-120781092837890L)+accounts.size()+StringDecoder.decode(-120824042510850L));

                    //hesapların sayısını sıfırlar
                    memberCount = 0;
                    adminCount = 0;
                    superAdminCount = 0;
                    masterCount = 0;

                    for (Account a : accounts) {
                        if (a.role == 1) {
                            memberCount++;
                        }
                        if (a.role == 2) {
                            adminCount++;
                        }
                        if (a.role == 3) {
                            superAdminCount++;
                        }
                        if (a.role >= 4 && a.role <= 6) {
                            masterCount++;
                        }
                    }
                    memberCheckBox.setText(memberCount+StringDecoder.decode(-120832632445442L));
                    adminCheckBox.setText(adminCount+StringDecoder.decode(-120836927412738L));
                    superAdminCheckBox.setText(superAdminCount+StringDecoder.decode(-120841222380034L));
                    masterCheckBox.setText(masterCount+StringDecoder.decode(-120845517347330L));

                }
            });
        }
    }
}

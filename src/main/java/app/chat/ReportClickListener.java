/*
 * Shows a confirmation dialog for reporting a user from the user-list popup. Yes only shows a long
 * toast, and No closes the dialog with no further action.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.tallanor.live.R;

public class ReportClickListener implements View.OnClickListener {

    public final UserListFragment.UserClickHandler owner;

    public ReportClickListener(UserListFragment.UserClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.fragment.requireContext());
        builder.setTitle(R.string.report_now);
        // With setCancelable(false), back presses and outside taps do not close the dialog, so one
        // of the two buttons must be chosen.
        builder.setMessage(R.string.report_prou).setCancelable(false).setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(owner.fragment.requireContext(), R.string.report_yes, Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton(R.string.close_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The popup is dismissed right after the dialog is shown; the dialog stays open
        // independently.
        owner.fragment.popupWindow.dismiss();
    }
}

package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tallanor.live.R;

import app.strings.StringDecoder;

/**
 * Shows one user name and one message filling the whole window; closing it also clears
 * AppSettings.pendingMessage.
 */
public class MessageDialog extends DialogFragment {

    public TextView usernameView;
    public String userName, messageText;

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException here is logged and swallowed, so the caller never sees it and
        // the dialog simply does not appear.
        try {
            // add the dialog and commit
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, null);
            ft.commitAllowingStateLoss();
        }catch(IllegalStateException ex){
            Log.d(StringDecoder.decode(-131376777157122L), StringDecoder.decode(-131436906699266L), ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Dialog dialog = getDialog();

        // getDialog() may be null, so dismiss runs only when a dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null){
            // MATCH_PARENT for both sides plus a fully transparent ColorDrawable lets the
            // inflated layout fill the window without the default dialog frame.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    /**
     * Android recreates a shown dialog (rotation, process restore) through this constructor:
     * onCreate takes the name and message back from the arguments.
     */
    public MessageDialog() {
    }

    public MessageDialog(Context c, String username, String message) {
        super();
        this.userName = username;
        messageText = message;
        Bundle args = new Bundle();
        args.putString("userName", username);
        args.putString("messageText", message);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = requireArguments().getString("userName");
        messageText = requireArguments().getString("messageText");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //get the dialog
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires requestFeature before any content view is set, so it has to run here on
        // the fresh dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_show_general_message, container, false);

        Button closeButton = view.findViewById(R.id.ok);

        usernameView = view.findViewById(R.id.username);
        TextView messageView = view.findViewById(R.id.message);

        // Texts are filled only while getActivity() is non-null; otherwise the views keep their layout
        // defaults.
        if (this.getActivity() != null) {
            usernameView.setText(userName);
            messageView.setText(Utils.format(messageText));
        }
        closeButton.setOnClickListener(v -> {
            // Cleared before dismissing, so closing the dialog consumes that message.
            AppSettings.pendingMessage = null;
            dismiss();
        });

        return view;
    }
}

/*
 * Shows one text in a dialog built from dialog_log_message, and copies that text as plain-text
 * ClipData to the system clipboard when OK is pressed. The text is kept both in a field and in the
 * fragment arguments, and onCreate reads it back from the arguments, so a recreated dialog shows
 * the same text.
 */
package app.chat;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tallanor.live.R;

import app.strings.StringDecoder;

/**
 * Title-less, full-screen dialog that shows a message and, on OK, copies that message to the
 * clipboard before calling dismiss().
 */
public class MessageDialog2 extends DialogFragment {
    public String message;
    /**
     * Used for the clipboard service and the toast. onCreate replaces it with requireContext(), so
     * the value passed to the constructor is only used until onCreate runs.
     */
    public Context context;

    /**
     * Android recreates a shown dialog (rotation, process restore) through this constructor:
     * onCreate takes the message back from the arguments and the context from the activity the
     * dialog is now attached to.
     */
    public MessageDialog2() {
    }

    /**
     * Putting the message in the arguments Bundle is what lets it survive recreation. The field
     * alone does not.
     */
    public MessageDialog2(Context context, String message) {
        this.context = context;
        this.message = message;
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments() throws IllegalStateException when no arguments were set.
        message = requireArguments().getString("message");
        context = requireContext();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_log_message, container, false);
        Button ok = root.findViewById(R.id.ok);
        TextView messageView = root.findViewById(R.id.message);
        messageView.setText(this.message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception during the copy is caught and printed. It skips the toast, but
                    // dismiss() below still runs.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(-90304004905474L));
                    // The clip carries a decoded label and message as its plain text.
                    ClipData clip = ClipData.newPlainText(StringDecoder.decode(-90346954578434L), message);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction trans = manager.beginTransaction();
            trans.add(this, null);
            trans.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog together with the view.
        super.onDestroyView();
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}

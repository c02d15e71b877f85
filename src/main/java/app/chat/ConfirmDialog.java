package app.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

/**
 * Title-less, full-screen confirmation dialog that reports the user's choice through Callback
 * before calling dismiss().
 */
public class ConfirmDialog extends DialogFragment {
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public String message;
    public int buttonMode; // 1: ok only, otherwise ok and cancel
    public Callback callback;

    /**
     * Android recreates a shown dialog (rotation, process restore) through this constructor:
     * onCreate takes the message and buttons back from the arguments. The callback is not kept,
     * so a recreated dialog notifies no one.
     */
    public ConfirmDialog() {
    }

    /**
     * callback may be null. Both buttons still call dismiss(), just without notifying anyone.
     */
    public ConfirmDialog(String message, int buttonMode, Callback callback) {
        this.message = message;
        this.buttonMode = buttonMode;
        this.callback = callback;
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("buttonMode", buttonMode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = requireArguments().getString("message");
        buttonMode = requireArguments().getInt("buttonMode");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the window gets content, so it is done
        // here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_alert, container, false);
        TextView text = root.findViewById(R.id.text);
        Button ok = root.findViewById(R.id.ok);
        Button cancel = root.findViewById(R.id.cancel);
        // Only buttonMode 1 hides cancel, and GONE means it takes no space. Any other value,
        // including 0 or a negative one, shows both buttons.
        cancel.setVisibility(this.buttonMode == 1 ? View.GONE : View.VISIBLE);
        text.setText(this.message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss() is called.
                if (callback != null)
                    callback.onConfirm();
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onCancel();
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-size window with a transparent background, skipped when getDialog() is null.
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
        super.onDestroyView();
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}

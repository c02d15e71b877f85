/*
 * Shows the target user's icon and name, a spinner of eight durations and four restriction check
 * boxes, and keeps checkedCount equal to the number of boxes checked. On Block it builds one text
 * message from the target's fields, the current channel and user, the chosen duration code and
 * four 0 or 1 flags, and hands it to SocketService.ConnectionThread.sendMessage. The durations and
 * codes arrays line up by position, so the spinner's selected index picks the code. The
 * two-argument constructor must be used: a dialog recreated without a target closes in onCreate.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.tallanor.live.MainActivity;
import com.tallanor.live.R;
import com.tallanor.live.socket.SocketService;

import app.chat.model.ChatUser;
import app.strings.StringDecoder;
import app.text.TextAppender;

/**
 * Restriction dialog. The user picks a duration and up to four restrictions, and one message is
 * sent over the socket connection before the dialog is dismissed.
 */
public class BlockDialog extends DialogFragment {
    /**
     * The user being restricted. The view reads its icon and name, and the message reads its name,
     * id, address, deviceId and serial.
     */
    public ChatUser target;
    /**
     * Used for the icon bitmap and the spinner adapter. This field is not restored when the dialog
     * is recreated.
     */
    public Context context;
    // the number of restriction boxes checked
    public int checkedCount;

    /**
     * Android recreates a shown dialog (rotation, process restore) through this constructor. The
     * user to restrict is not kept, so onCreate closes such a dialog.
     */
    public BlockDialog() {
    }

    /**
     * The constructor to use when opening the dialog. Both arguments are read later in
     * onCreateView.
     */
    public BlockDialog(Context context, ChatUser target) {
        // No box is checked at first. Each check adds one and each uncheck takes one away.
        checkedCount = 0;
        this.target = target;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the dialog has no target: it closes.
        if (target == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the dialog has content. The dialog from
        // super.onCreateDialog has none yet, so the title bar can be removed here, before the
        // inflated view is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the DialogFragment places the returned view in
        // its dialog itself.
        View root = inflater.inflate(R.layout.dialog_block, container, false);
        Spinner duration = root.findViewById(R.id.duration);
        Button block = root.findViewById(R.id.block);
        Button cancel = root.findViewById(R.id.cancel);
        ImageView icon = root.findViewById(R.id.user_icon);
        TextView username = root.findViewById(R.id.username);
        CheckBox publicMessages = root.findViewById(R.id.public_messages);
        CheckBox privateMessages = root.findViewById(R.id.private_messages);
        CheckBox talk = root.findViewById(R.id.talk);
        CheckBox camera = root.findViewById(R.id.camera);
        icon.setImageBitmap(Utils.getBitmap(this.context, target.icon));
        username.setText(target.name);
        // Holds eight entries that line up by position with durations below. For example, choosing
        // the fourth label (the day label) sends codes[3].
        final String[] codes = new String[]{
                StringDecoder.decode(-22988982475266L),
                StringDecoder.decode(-23006162344450L),
                StringDecoder.decode(-23027637180930L),
                StringDecoder.decode(-23053406984706L),
                StringDecoder.decode(-23079176788482L),
                StringDecoder.decode(-23109241559554L),
                StringDecoder.decode(-23143601297922L),
                StringDecoder.decode(-23182256003586L)
        };

        // Labels come from MainActivity.appResources. The first and third labels put a decoded
        // prefix in front of the minute and hour strings.
        final String[] durations = new String[]{
                StringDecoder.decode(-23195140905474L) + MainActivity.appResources.getString(R.string.minute),
                MainActivity.appResources.getString(R.string.hour),
                StringDecoder.decode(-23212320774658L) + MainActivity.appResources.getString(R.string.hour),
                MainActivity.appResources.getString(R.string.day),
                MainActivity.appResources.getString(R.string.week),
                MainActivity.appResources.getString(R.string.month),
                MainActivity.appResources.getString(R.string.year),
                MainActivity.appResources.getString(R.string.permanent)
        };
        // A Spinner with a non-empty adapter starts at position 0, so getSelectedItemPosition in
        // the click handler gives an index from 0 to 7.
        duration.setAdapter(new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, durations));
        // All four listeners add one on check and subtract one on uncheck. checkedCount therefore
        // matches the number of checked boxes as long as every box starts unchecked.
        publicMessages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    checkedCount++;
                else
                    checkedCount--;
            }
        });
        privateMessages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    checkedCount++;
                else
                    checkedCount--;
            }
        });
        talk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    checkedCount++;
                else
                    checkedCount--;
            }
        });
        camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    checkedCount++;
                else
                    checkedCount--;
            }
        });


        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no box checked, the click is ignored and the dialog stays open.
                if (checkedCount <= 0)
                    return;
                // The fields are appended in a fixed order after the decoded prefix: the target's
                // name, id and address, the current channel id, the current user's name and id,
                // the duration code, then the target's deviceId and serial. Each field has its own
                // decoded key.
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(-22357622282754L));
                TextAppender.appendText(builder, target.name, -22486471301634L);
                TextAppender.appendText(builder, target.id, -22525126007298L);
                TextAppender.appendText(builder, target.address, -22563780712962L);
                // AppSettings.currentChannel and AppSettings.currentUser must be set. A null here
                // throws before anything is sent.
                TextAppender.appendNumber(builder, AppSettings.currentChannel.id, -22602435418626L);
                TextAppender.appendText(builder, AppSettings.currentUser.name, -22641090124290L);
                TextAppender.appendText(builder, AppSettings.currentUser.id, -22679744829954L);
                TextAppender.appendText(builder, codes[duration.getSelectedItemPosition()], -22718399535618L);
                TextAppender.appendText(builder, target.deviceId, -22757054241282L);
                TextAppender.appendText(builder, target.serial, -22795708946946L);

                // The flags follow in a fixed order (public messages, private messages, talk,
                // camera), each followed by a decoded separator. For example, checking only public
                // and camera appends 1, 0, 0, 1.
                builder.append(publicMessages.isChecked() ? 1 : 0);
                builder.append(StringDecoder.decode(-22834363652610L));
                builder.append(privateMessages.isChecked() ? 1 : 0);
                builder.append(StringDecoder.decode(-22873018358274L));
                builder.append(talk.isChecked() ? 1 : 0);
                builder.append(StringDecoder.decode(-22911673063938L));
                builder.append(camera.isChecked() ? 1 : 0);
                builder.append(StringDecoder.decode(-22950327769602L));

                // The dialog is dismissed only after sendMessage returns.
                SocketService.ConnectionThread.sendMessage(builder.toString());
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.getDialog() != null) {
            // The window is stretched to full size with a transparent background, so only the
            // layout's own drawing shows.
            this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().add(this, tag).commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.getDialog() != null) {
            this.getDialog().dismiss();
        }
    }
}

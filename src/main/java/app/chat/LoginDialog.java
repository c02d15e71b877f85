package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;

import app.chat.adapter.IconAdapter;
import app.chat.api.LoginRequest;
import app.chat.model.Channel;

/**
 * A room's login form: name, password and an icon picked from IconAdapter's grid. Enter sends
 * them with the device id to the server, which answers the room's user list, the signed-in user
 * and the room's settings; ListLoadedHandler keeps the list and starts a LoginWaiter, which
 * signs the user in and opens ChatActivity for the room.
 */
public class LoginDialog extends DialogFragment {
    public final Context context;
    public final Activity activity;
    public final Channel room;
    /** The label of the icon picked in the grid; null until one is picked. */
    public String selectedIcon;
    public ImageView iconView;
    public EditText nameInput, passwordInput;
    public TextView errorText;
    public Button enterButton;
    /** The login sent with the form; it holds the server's answer. */
    public LoginRequest request;

    /**
     * Android recreates a shown dialog (rotation, process restore) through this constructor. The
     * room and the activity to open it from are not kept, so onCreate closes such a dialog.
     */
    public LoginDialog() {
        this(null, null, null);
    }

    public LoginDialog(Context context, Activity activity, Channel room) {
        this.context = context;
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the dialog has no room: it closes.
        if (room == null) {
            dismiss();
        }
    }

    /** The icon grid's listener: a tap puts the icon on the dialog and closes the grid's popup. */
    public static class RoomMenuListener implements IconAdapter.IconListener {
        public final LoginDialog dialog;
        public PopupWindow iconPopup;

        public RoomMenuListener(LoginDialog dialog) {
            this.dialog = dialog;
        }
    }

    /** Started on its own thread once the room's user list is in: opens the room on the main thread. */
    public class LoginWaiter implements Runnable {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppSettings.currentChannel = room;
                    AppSettings.currentUser = request.user;
                    AppSettings.userSettings = request.settings;
                    AppSettings.serverInfo = request.signIn;
                    activity.startActivity(new Intent(activity, ChatActivity.class));
                    if (isAdded()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /** Shows the dialog over the list the room was tapped in, while that list is on screen. */
    public void show2(View anchor, String tag) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        ((TextView) view.findViewById(R.id.login_room)).setText(room.name);
        iconView = view.findViewById(R.id.login_icon);
        nameInput = view.findViewById(R.id.login_name);
        passwordInput = view.findViewById(R.id.login_password);
        errorText = view.findViewById(R.id.login_error);
        enterButton = view.findViewById(R.id.login_enter);
        iconView.setOnClickListener(v -> showIcons());
        view.findViewById(R.id.login_cancel).setOnClickListener(v -> dismiss());
        enterButton.setOnClickListener(v -> enter());
        return view;
    }

    public void showIcons() {
        RoomMenuListener listener = new RoomMenuListener(this);
        GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.icon_popup, null);
        grid.setAdapter(new IconAdapter(getContext(), listener));
        listener.iconPopup = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listener.iconPopup.showAsDropDown(iconView);
    }

    /** Checks the form, then sends the login; an empty name is refused here, before any request. */
    public void enter() {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            showError(R.string.main_login_name_empty);
            return;
        }
        errorText.setVisibility(View.GONE);
        enterButton.setEnabled(false);
        String deviceId;
        try {
            deviceId = new DeviceIdHelper(context).computeDeviceId();
        } catch (RuntimeException e) {
            // The id sources all failed (the last, the Android id, was null): the helper's default id.
            deviceId = DeviceIdHelper.deviceId;
        }
        AppSettings.deviceId = deviceId;
        request = new LoginRequest(context, new ListLoadedHandler(this), this::onRefused);
        request.send(room.id, name, passwordInput.getText().toString(), selectedIcon, deviceId);
    }

    void onRefused(VolleyError error) {
        if (!isAdded()) {
            return;
        }
        enterButton.setEnabled(true);
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        showError(status == 401 ? R.string.main_login_wrong_password
                : status == 409 ? R.string.main_login_name_taken : R.string.main_login_failed);
    }

    void showError(int text) {
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
    }
}

/*
 * Handles the broadcast sent when the RoomService notification is tapped. It finishes each listed
 * screen whose static instance is set, closes the profile screens through their static helpers,
 * then starts ChatActivity.
 */
package com.tallanor.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallanor.live.RoomManage.AddAccountActivity;
import com.tallanor.live.RoomManage.RoomManagementActivity;

public class ServiceBroadcast extends BroadcastReceiver {
    public ServiceBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each instance field is null when that screen is not open, so the check skips it.
        Activity addAccountActivity = AddAccountActivity.instance;
        if (addAccountActivity != null)
            addAccountActivity.finish();
        Activity roomManagementActivity = RoomManagementActivity.instance;
        if (roomManagementActivity != null)
            roomManagementActivity.finish();
        Activity aboutActivity = AboutActivity.instance;
        if (aboutActivity != null)
            aboutActivity.finish();
        Activity settingsActivity = SettingsActivity.instance;
        if (settingsActivity != null)
            settingsActivity.finish();
        Activity editProfileActivity = EditProfileActivity.currentInstance;
        if (editProfileActivity != null)
            editProfileActivity.finish();
        Activity changePasswordActivity = ChangePasswordActivity.instance;
        if (changePasswordActivity != null)
            changePasswordActivity.finish();
        ProfileActivity.finishProfile();
        ViewImageProfileActivity.closeProfile();

        Intent chatIntent = new Intent(context, ChatActivity.class);
        // The receiver's context is not an activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK or the call throws.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chatIntent);
    }
}

/*
 * Opens ChatActivity whenever this receiver gets a broadcast.
 */
package com.tallanor.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PrivateNotificationPressed extends BroadcastReceiver {

//عندما نضغط

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent startIntent = new Intent(context, ChatActivity.class);
        // The receiver's context is not an activity, so Android requires NEW_TASK to start one
        // from it.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);

    }
}

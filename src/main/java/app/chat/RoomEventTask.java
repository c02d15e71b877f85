package app.chat;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.socket.SocketService;

import app.strings.StringDecoder;

/**
 * Runs on the UI thread for a mic event (EventHub's MIC line). Mic "1": user has the mic for
 * seconds (0 = no limit); the previous turn's countdown stops and user's turn is counted down in
 * the talker views. Mic "0": the mic is free; the countdown stops, and if it was this user's turn
 * the talk controls reset.
 */
public final class RoomEventTask implements Runnable {
    public final ChatActivity activity;
    public final String user;
    public final int seconds;
    public final String mic;

    public RoomEventTask(ChatActivity activity, String user, int seconds, String mic) {
        this.activity = activity;
        this.user = user;
        this.seconds = seconds;
        this.mic = mic;
    }

    @Override
    public void run() {
        if (ChatActivity.countdown != null) {
            ChatActivity.countdown.cancel();
        }
        boolean self = user.equals(AppSettings.currentUser.name);
        if (mic.equals("1")) {
            ChatActivity.countdown = activity.new RoomTimer(user, seconds);
            if (seconds > 0) {
                ChatActivity.countdown.start();
            } else {
                ChatActivity.countdown.setUnlimited();
            }
            SocketService.updateNotificationSpeaker(user);
            // Another user took the mic: this user's own recording stops.
            if (!self && activity.talking) {
                ChatActivity.stopTalking(activity);
                activity.talkButton.setBackgroundResource(0);
                activity.talkSwitch.setChecked(false);
            }
        } else {
            ChatActivity.countdown = null;
            SocketService.updateNotificationSpeaker(StringDecoder.decode(-29714901260802L));
            if (self) {
                ChatActivity.finishCountdown(activity);
            }
        }
    }
}

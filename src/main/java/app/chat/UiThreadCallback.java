package app.chat;

import live.media.EventHub;

import com.tallanor.live.ChatActivity;

public final class UiThreadCallback implements EventHub.Listener {
  public final ChatActivity activity;

  public UiThreadCallback(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onEvent(String userIdHash, String text, int value, String color) {
    // Runs the update on the activity's UI thread. userIdHash is not passed on.
    activity.runOnUiThread(new UpdateUserTask(activity, text, value, color));
  }
}

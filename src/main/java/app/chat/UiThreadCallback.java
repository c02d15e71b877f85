/*
 * Relays each EventHub event to the activity's UI thread by posting an UpdateUserTask carrying the
 * user name, rank and status text.
 */
package app.chat;

import live.media.EventHub;

import com.tallanor.live.ChatActivity;

public final class UiThreadCallback implements EventHub.Listener {
  public final ChatActivity activity;

  public UiThreadCallback(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onEvent(String userIdHash, String userName, int rank, String statusText) {
    activity.runOnUiThread(new UpdateUserTask(activity, userName, rank, statusText));
  }
}

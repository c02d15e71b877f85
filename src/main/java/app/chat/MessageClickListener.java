package app.chat;

import android.view.View;
import android.widget.PopupWindow;

import app.chat.model.ChatMessage;

import com.tallanor.live.socket.SocketService;

import app.strings.StringDecoder;

/**
 * On click, sends one socket message built from the clicked message, the current channel, the
 * signed-in user and the timestamp, then closes the popup.
 */
public class MessageClickListener implements View.OnClickListener {
  public final PopupWindow popup;

  public final ChatMessage message;

  public final long timestamp;

  public MessageClickListener(GlobalState global, ChatMessage message, long timestamp, PopupWindow popup) {
    this.message = message;
    this.timestamp = timestamp;
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    StringBuilder builder = new StringBuilder();
    // Decoded separators and values alternate. Moving one append shifts every field after it in
    // the sent string.
    builder.append(StringDecoder.decode(-169640640797186L));
    builder.append(StringDecoder.decode(-169739425044994L));
    builder.append(message.id);
    builder.append(StringDecoder.decode(-169778079750658L));
    builder.append(message.username);
    builder.append(StringDecoder.decode(-169816734456322L));
    builder.append(message.tag);
    builder.append(StringDecoder.decode(-169855389161986L));
    // AppSettings is read at click time, not at construction, so currentChannel and currentUser
    // must be set before the click.
    builder.append(AppSettings.currentChannel.number);
    builder.append(StringDecoder.decode(-169894043867650L));
    builder.append(AppSettings.currentUser.id);
    builder.append(StringDecoder.decode(-169932698573314L));
    builder.append(AppSettings.currentUser.name);
    builder.append(StringDecoder.decode(-169971353278978L));
    builder.append(timestamp);
    builder.append(StringDecoder.decode(-170010007984642L));
    builder.append(message.text);
    builder.append(StringDecoder.decode(-170048662690306L));
    builder.append(message.extra);
    builder.append(StringDecoder.decode(-170087317395970L));
    SocketService.ConnectionThread.sendMessage(builder.toString());
    // The popup closes only after sendMessage returns. If sending throws, it stays open.
    popup.dismiss();
  }
}

/*
 * Turns the message box text into an outgoing chat message on click. The text is split into words,
 * rejoined with decoded spacers, optionally wrapped by the two style flags, and passed through a
 * replaceAll. It is then embedded in a private or room message with the sender's name, style code,
 * avatar, level, color and channel id. After sending, the box keeps focus, the soft keyboard is
 * requested and the box is reset. Text containing a decoded marker, or blank after trimming, sends
 * nothing.
 */
package app.chat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.socket.SocketService;

import app.strings.StringDecoder;
import app.text.TextAppender;

public final class SendClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public SendClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    public final void onClick(View v) {
        String ban = StringDecoder.decode(-36835957037570L);
        if ((!(activity.messageBox.getText().toString().contains(ban))) && (!activity.messageBox.getText().toString().trim().equals(""))) {
            if (!activity.messageBox.getText().toString().equals("")) {

                /* Join the words with spacers */
                String[] words = activity.messageBox.getText().toString().split(StringDecoder.decode(-32343421245954L));
                String formattedMessage = StringDecoder.decode(-32369191049730L);
                StringBuilder messageBuilder = TextAppender.start(formattedMessage);
                // Every word but the last is followed by a spacer. Example with 8 words: indices
                // 0–4 get the first spacer, indices 5 and 6 get the second, and word 7 is appended
                // bare.
                for (int i = 0; i < words.length - 1; i++) {
                    messageBuilder.append(words[i]);
                    messageBuilder = TextAppender.start(messageBuilder.toString());

                    if (i < 5)
                        messageBuilder.append(StringDecoder.decode(-32373486017026L));
                    else
                        messageBuilder.append(StringDecoder.decode(-32382075951618L));
                }
                // For the last word we shouldn't add word spacer.
                messageBuilder.append(words[words.length - 1]);

                formattedMessage = messageBuilder.toString();

                // The wraps apply in order, so with both flags set the second style's pieces end
                // up outermost.
                if (AppSettings.messageStyle.firstStyle) {
                    messageBuilder = new StringBuilder();
                    messageBuilder.append(StringDecoder.decode(-36874611743234L));
                    messageBuilder.append(formattedMessage);
                    messageBuilder.append(StringDecoder.decode(-36891791612418L));
                    formattedMessage = messageBuilder.toString();
                }
                if (AppSettings.messageStyle.secondStyle) {
                    messageBuilder = new StringBuilder();
                    messageBuilder.append(StringDecoder.decode(-36913266448898L));
                    messageBuilder.append(formattedMessage);
                    messageBuilder.append(StringDecoder.decode(-36930446318082L));
                    formattedMessage = messageBuilder.toString();
                }

                // replaceAll treats its first argument as a regular expression. It runs after
                // styling, so it also covers the style pieces.
                formattedMessage = formattedMessage.replaceAll(StringDecoder.decode(-36951921154562L), StringDecoder.decode(-36960511089154L));

                final StringBuilder msgBuilder;
                // Both forms use the same field order, each with its own decoded pieces; the
                // private form adds the talk partner's name before the channel id.
                if (activity.inPrivateChat) {
                    msgBuilder = new StringBuilder();
                    msgBuilder.append(StringDecoder.decode(-36981985925634L));
                    TextAppender.appendText(msgBuilder, AppSettings.currentUser.name, -37145194682882L);

                    msgBuilder.append(AppSettings.messageStyle.styleCode);
                    msgBuilder.append(StringDecoder.decode(-37183849388546L));
                    msgBuilder.append(formattedMessage);
                    msgBuilder.append(StringDecoder.decode(-37222504094210L));

                    TextAppender.appendNumber(msgBuilder, AppSettings.currentUser.avatarId, -37261158799874L);
                    TextAppender.appendNumber(msgBuilder, AppSettings.currentUser.level, -37299813505538L);
                    TextAppender.appendText(msgBuilder, AppSettings.currentUser.colorCode, -37338468211202L);
                    // currentTalkUser is read only in this branch, so it must be non-null whenever
                    // inPrivateChat is true.
                    TextAppender.appendText(msgBuilder, activity.currentTalkUser.name, -37377122916866L);

                    msgBuilder.append(AppSettings.currentChannel.id);
                    msgBuilder.append(StringDecoder.decode(-37450137360898L));

                } else {
                    msgBuilder = new StringBuilder();
                    msgBuilder.append(StringDecoder.decode(-37488792066562L));
                    TextAppender.appendText(msgBuilder, AppSettings.currentUser.name, -37652000823810L);

                    msgBuilder.append(AppSettings.messageStyle.styleCode);
                    msgBuilder.append(StringDecoder.decode(-37690655529474L));
                    msgBuilder.append(formattedMessage);
                    msgBuilder.append(StringDecoder.decode(-37729310235138L));

                    TextAppender.appendNumber(msgBuilder, AppSettings.currentUser.avatarId, -37767964940802L);
                    TextAppender.appendNumber(msgBuilder, AppSettings.currentUser.level, -37806619646466L);
                    TextAppender.appendText(msgBuilder, AppSettings.currentUser.colorCode, -37845274352130L);

                    msgBuilder.append(AppSettings.currentChannel.id);
                    msgBuilder.append(StringDecoder.decode(-37918288796162L));
                }

                // The box is reset only after sendMessage returns, so if the call throws, the
                // typed text stays in place.
                SocketService.chatClient.sendMessage(msgBuilder.toString());
                activity.messageBox.requestFocus();

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-37956943501826L));
                imm.showSoftInput(activity.messageBox, InputMethodManager.SHOW_IMPLICIT);

                activity.messageBox.setText(StringDecoder.decode(-38012778076674L));
                return;
            }
        }
    }
}

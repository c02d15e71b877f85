/*
 * Completes a chat connection. On success it hides the reconnecting layout, sends one join message
 * through the chat client, updates the room, and reloads the user list into ChatRoomState.users.
 * The message and follow-up depend on whether userName equals a fixed decoded value: the matching
 * branch marks ChatActivity as reconnected and calls the push client's onReconnect, while the
 * other branch clears that flag and may close the push socket. The UI work runs through
 * runOnUiThread, and errors are only logged.
 */
package app.chat;

import android.view.View;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.socket.SocketService;

import java.util.ArrayList;

import app.chat.api.UsersRequest;
import live.media.EventHub;
import app.chat.model.ChatUser;
import app.strings.StringDecoder;
import app.text.TextAppender;

public class ConnectCallback implements EventHub.ConnectListener {

    public final ChatActivity.ReconnectHandler holder;
    public final String userName;
    public final int status;

    public ConnectCallback(ChatActivity.ReconnectHandler holder, String userName, int status) {
        this.holder = holder;
        this.userName = userName;
        this.status = status;
    }

    @Override
    public void onError(int code, String error) {
        Utils.logEvent(StringDecoder.decode(-30337671518722L));
    }

    @Override
    public void onSuccess() {
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Utils.logEvent(StringDecoder.decode(-29766440868354L));

                SocketService.startingUp = false;
                holder.activity.reconnectingLayout.setVisibility(View.GONE);

                String message;
                // Both branches wrap the current user's name and channel id in decoded pieces;
                // they differ only in those pieces and in the flag and push-client handling that
                // follows.
                if (userName.equals(StringDecoder.decode(-29830865377794L))) {
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder.append(StringDecoder.decode(-29839455312386L));
                    TextAppender.appendText(messageBuilder, AppSettings.currentUser.name, -30011254004226L);
                    messageBuilder.append(AppSettings.currentChannel.id);
                    messageBuilder.append(StringDecoder.decode(-30049908709890L));
                    message = messageBuilder.toString();

                    ChatActivity.reconnected = true;
                    SocketService.pushClient.onReconnect();
                } else {
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder.append(StringDecoder.decode(-30088563415554L));
                    TextAppender.appendText(messageBuilder, AppSettings.currentUser.name, -30260362107394L);
                    messageBuilder.append(AppSettings.currentChannel.id);
                    messageBuilder.append(StringDecoder.decode(-30299016813058L));
                    message = messageBuilder.toString();

                    ChatActivity.reconnected = false;

                    // Closes the push socket only when a countdown exists, the shared running flag
                    // is set, and the countdown's label is not the current user's name. For
                    // example, a running countdown labelled with the current user keeps the socket
                    // open.
                    if(ChatActivity.countdown!= null){
                        if(CountdownTimer.running){
                            if(!ChatActivity.countdown.label.equals(AppSettings.currentUser.name)){
                                SocketService.pushClient.closeSocket();
                            }
                        }
                    }
                }

                // Placed after the branch, so exactly one join message goes out on either path;
                // updateRoom then gets the status captured at construction.
                SocketService.chatClient.sendMessage(message);
                ChatActivity.updateRoom(
                        holder.activity,
                        AppSettings.currentUser.name,
                        status,
                        AppSettings.currentChannel.id
                );
            }
        });

        // Issued from the callback's own thread rather than inside the posted runnable; only the
        // result is applied on the UI thread.
        new UsersRequest(holder.activity.getApplicationContext(),
                new UsersRequest.ListListener() {
                    @Override
                    public void onUsersLoaded(ArrayList<ChatUser> usersList) {

                        holder.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing before addAll makes the shared list match the loaded
                                // list exactly, with no leftovers, before the fragment and view
                                // refresh.
                                ChatRoomState.users.clear();
                                ChatRoomState.users.addAll(usersList);
                                holder.activity.usersFragment.refreshUsers();
                                holder.activity.updateUsersView();
                            }
                        });
                    }
                })
                .load(AppSettings.currentChannel.id,
                        AppSettings.currentUser.name);


    }
}

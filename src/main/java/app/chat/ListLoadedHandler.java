package app.chat;

import java.util.ArrayList;

import app.chat.model.ChatUser;
import app.chat.view.list.ListListener;
import app.strings.StringDecoder;

public class ListLoadedHandler implements ListListener {
    public final LoginDialog host;

    public ListLoadedHandler(LoginDialog host) {
        this.host = host;
    }

    @Override
    public void onItemsLoaded(ArrayList<ChatUser> list) {
        // A null list throws here, before anything is stored or started.
        Utils.putInt(StringDecoder.decode(-90909595294210L), list.size());
        // ChatRoomState.users gets a copy, set before the waiter thread starts. Later changes to the
        // caller's list do not reach it.
        ChatRoomState.users = new ArrayList<>(list);
        new Thread(host.new LoginWaiter()).start();
    }
}

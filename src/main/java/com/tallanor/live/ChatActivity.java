package com.tallanor.live;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.AppSettings;
import app.chat.ChatConnectionListener;
import app.chat.ChatEventListener;
import app.chat.ChatMessageListener;
import app.chat.ChatRoomState;
import app.chat.ClientMessageHandler;
import app.chat.ConnectCallback;
import app.chat.ConnectionCallbacks;
import app.chat.CountdownTimer;
import app.chat.MessageClickListener;
import app.chat.NotifyMessageTask;
import app.chat.SendClickListener;
import app.chat.ToastTask;
import app.chat.UiThreadCallback;
import app.chat.UserListFragment;
import app.chat.adapter.MessageAdapter;
import app.chat.PrivateChatsFragment;
import app.chat.adapter.ScaledPagerAdapter;
import com.tallanor.live.EmoticonsKeyboard.EmoticonsKeyboard;
import core.common.app.emoticons.EmoticonsGrid;
import app.chat.model.ChatMessage;
import app.chat.model.ChatUser;
import app.strings.StringDecoder;
import com.tallanor.live.socket.SocketService;
import live.media.EventHub;

/**
 * The room screen: the message list, the message box and send, the users pane, the talk button
 * and switch, the talk-turn countdown and the reconnecting layout. It starts SocketService for the
 * room, fills the listener slots of SocketService and EventHub, and stops the service when the
 * user leaves the room. Notification taps reach it again with no extras (singleTask), and then it
 * shows the live room.
 */
public class ChatActivity extends AppCompatActivity {

    /** The live room screen, or null; the notification receivers bring this one back. */
    public static ChatActivity instance;
    public static boolean reconnected;
    public static boolean profileRequested;
    /** The talk-turn countdown of the user holding the mic; null when nobody has spoken yet. */
    public static CountdownTimer countdown;
    /** The messages of the room, kept while the screen is recreated. */
    public static final ArrayList<ChatMessage> messages = new ArrayList<>();

    public boolean talking;
    public View talkButton;
    public CompoundButton talkSwitch;
    public Intent serviceIntent;
    public View reconnectingLayout;
    public UserListFragment usersFragment;
    public PrivateChatsFragment privateChats;
    public EditText messageBox;
    public boolean inPrivateChat;
    public ChatUser currentTalkUser;

    public RecyclerView messagesView;
    public MessageAdapter messageAdapter;
    public TextView roomTitle, usersCount, talkerName, talkTime, privateTitle;
    public View usersPane, privateBar;
    public ReconnectHandler reconnectHandler;
    public PopupWindow messageMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_chat);

        roomTitle = findViewById(R.id.room_title);
        usersCount = findViewById(R.id.users_count);
        talkerName = findViewById(R.id.talker_name);
        talkTime = findViewById(R.id.talk_time);
        privateTitle = findViewById(R.id.private_title);
        privateBar = findViewById(R.id.private_bar);
        usersPane = findViewById(R.id.users_pane);
        reconnectingLayout = findViewById(R.id.reconnecting);
        messageBox = findViewById(R.id.message_box);
        talkButton = findViewById(R.id.talk);
        talkSwitch = (SwitchCompat) findViewById(R.id.talk_switch);
        messagesView = findViewById(R.id.messages);

        roomTitle.setText(AppSettings.currentChannel.name);

        messageAdapter = new MessageAdapter(this, messages);
        messageAdapter.listener = new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                showMessageMenu(messageAdapter.messages.get(position), itemView);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messagesView.setLayoutManager(layoutManager);
        messagesView.setAdapter(messageAdapter);

        findViewById(R.id.send).setOnClickListener(new SendClickListener(this));

        // The button takes or gives back the mic once; the switch keeps it while it is on.
        talkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (talking) {
                    stopTalking(ChatActivity.this);
                    talkButton.setBackgroundResource(0);
                    talkSwitch.setChecked(false);
                } else {
                    startTalking();
                }
            }
        });
        talkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !talking) {
                    startTalking();
                } else if (!isChecked && talking) {
                    stopTalking(ChatActivity.this);
                    talkButton.setBackgroundResource(0);
                }
            }
        });

        findViewById(R.id.users_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usersPane.setVisibility(usersPane.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.close_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePrivateChat();
            }
        });
        findViewById(R.id.my_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfileActivity.open(ChatActivity.this);
            }
        });
        // The room's staff (admin and above) reach the room administration hub.
        View roomAdmin = findViewById(R.id.room_admin);
        roomAdmin.setVisibility(AppSettings.currentUser != null && AppSettings.currentUser.level >= 2 ? View.VISIBLE : View.GONE);
        roomAdmin.setOnClickListener(v -> startActivity(new Intent(ChatActivity.this, RoomSet2.class)));
        findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveRoom();
            }
        });

        // The users pane pages between the users list (80% wide) and the private chats.
        ViewPager usersPager = findViewById(R.id.users_pager);
        usersFragment = (UserListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.users_pager + ":0");
        if (usersFragment == null) {
            usersFragment = new UserListFragment();
        }
        privateChats = (PrivateChatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.users_pager + ":1");
        if (privateChats == null) {
            privateChats = new PrivateChatsFragment();
        }
        usersPager.setAdapter(new ScaledPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                new ArrayList<Fragment>(Arrays.asList(usersFragment, privateChats))));

        // The emoticon keyboard puts the picked emoticon at the end of the message box; its delete
        // key takes the last one out.
        final EmoticonsKeyboard emoticonsKeyboard = findViewById(R.id.emoticons_keyboard);
        emoticonsKeyboard.setOnEmoticonClickListener(new EmoticonsGrid.OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(String emoticon) {
                messageBox.append(emoticon);
            }
        });
        emoticonsKeyboard.setOnDeleteListener(new EmoticonsKeyboard.DeleteListener() {
            @Override
            public void onDelete() {
                EmoticonsGrid.deleteLast(messageBox);
            }
        });
        findViewById(R.id.emoticons_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emoticonsKeyboard.setVisibility(emoticonsKeyboard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        reconnectHandler = new ReconnectHandler();
        setListeners();
        updateUsersView();

        // A tap on the notification brings this screen back while the service runs: the live
        // room is shown again, nothing is restarted.
        if (!AppSettings.serviceActive) {
            startRoomService();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens (room administration) take EventHub's account slot; it is taken back here.
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        leaveRoom();
    }

    /** Creates the service's notification channel, then starts SocketService for the room. */
    public void startRoomService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // The channel id is the one SocketService's notification builder names.
            manager.createNotificationChannel(new NotificationChannel(StringDecoder.decode(-153590348012034L),
                    getString(R.string.room_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        serviceIntent = new Intent(getApplicationContext(), SocketService.class);
        // The key is the one SocketService reads the room id under.
        serviceIntent.putExtra(StringDecoder.decode(-153074951936514L), AppSettings.currentChannel.id);
        AppSettings.serviceActive = true;
        startService(serviceIntent);
    }

    /** Fills the listener slots of SocketService and EventHub with this screen's handlers. */
    public void setListeners() {
        SocketService.activityListener = new PhoneStateHandler();
        SocketService.chatListener = reconnectHandler;
        SocketService.ConnectionThread.errorListener = new SocketErrorHandler();
        SocketService.ConnectionThread.connectionCallback = new ConnectionCallbacks(reconnectHandler);
        SocketService.connectionListener = new ChatConnectionListener(reconnectHandler);
        EventHub.chatListener = new ClientMessageHandler(this);
        EventHub.privateMessageListener = new ChatMessageListener(this);
        EventHub.micListener = new ChatEventListener(this);
        EventHub.accountEditedListener = new UiThreadCallback(this);
        EventHub.passwordListener = new EventHub.PasswordListener() {
            @Override
            public void onResult(int result) {
                runOnUiThread(new ToastTask(ChatActivity.this, result));
            }
        };
        if (EventHub.joinCallback == null) {
            EventHub.joinCallback = new ConnectCallback(reconnectHandler, AppSettings.currentUser.status,
                    AppSettings.currentUser.permission);
        }
    }

    /** Leaving the room: the service is stopped, the slots are emptied and the screen closes. */
    public void leaveRoom() {
        if (talking) {
            stopTalking(this);
        }
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        SocketService.activityListener = null;
        SocketService.chatListener = null;
        SocketService.ConnectionThread.errorListener = null;
        SocketService.ConnectionThread.connectionCallback = null;
        SocketService.connectionListener = null;
        EventHub.chatListener = null;
        EventHub.privateMessageListener = null;
        EventHub.micListener = null;
        EventHub.accountEditedListener = null;
        EventHub.passwordListener = null;
        EventHub.joinCallback = null;
        if (serviceIntent == null) {
            serviceIntent = new Intent(getApplicationContext(), SocketService.class);
        }
        stopService(serviceIntent);
        // The room's message notification goes with the room, as the service's own does when it stops.
        getSystemService(NotificationManager.class).cancel(NotifyMessageTask.NOTIFICATION_ID);
        AppSettings.serviceActive = false;
        messages.clear();
        ChatRoomState.users.clear();
        finish();
    }

    /** Asks the server for the mic; the turn itself starts when the server's mic line arrives. */
    public void startTalking() {
        talking = true;
        talkButton.setBackgroundResource(R.drawable.talk_active);
        if (SocketService.chatClient != null) {
            SocketService.chatClient.sendMessage(EventHub.micRequest(AppSettings.currentUser.name, true));
        }
        if (SocketService.voiceRecorder != null) {
            SocketService.voiceRecorder.start(Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv(), AppSettings.currentChannel.id,
                    AppSettings.currentUser.name);
        }
    }

    /** Gives the mic back: the recorder stops and the server is told. The caller resets the views. */
    public static void stopTalking(ChatActivity activity) {
        activity.talking = false;
        if (SocketService.voiceRecorder != null) {
            SocketService.voiceRecorder.stop();
        }
        if (SocketService.chatClient != null) {
            SocketService.chatClient.sendMessage(EventHub.micRequest(AppSettings.currentUser.name, false));
        }
    }

    /** The user's own turn ran out: the mic is given back and the talk controls reset. */
    public static void finishCountdown(final ChatActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.talking) {
                    stopTalking(activity);
                }
                activity.talkButton.setBackgroundResource(0);
                activity.talkSwitch.setChecked(false);
                activity.talkerName.setText("");
                activity.talkTime.setText("");
            }
        });
    }

    /** The room was joined: the title shows room and user, the reconnecting layout goes. */
    public static void updateRoom(ChatActivity activity, String userName, int status, int roomId) {
        activity.roomTitle.setText(activity.getString(R.string.room_title_format,
                AppSettings.currentChannel.name, userName));
        activity.reconnectingLayout.setVisibility(View.GONE);
        // The status the join carried (on a rejoin, the one SocketService kept) is the user's again.
        AppSettings.currentUser.permission = status;
    }

    /** The users count on the users button follows the room's user list. */
    public void updateUsersView() {
        usersCount.setText(String.valueOf(ChatRoomState.users.size()));
    }

    /**
     * Messages typed from now on go to this user, and the list shows the private chat's messages,
     * until the private bar is closed.
     */
    public void openPrivateChat(ChatUser user) {
        PrivateChatsFragment.open(user);
        showPrivateChats();
        messageAdapter.setMessages(AppSettings.getGroupEntries(user.name));
        inPrivateChat = true;
        currentTalkUser = user;
        privateTitle.setText(getString(R.string.private_chat_with, user.name));
        privateBar.setVisibility(View.VISIBLE);
        usersPane.setVisibility(View.GONE);
        messageBox.requestFocus();
    }

    public void closePrivateChat() {
        inPrivateChat = false;
        currentTalkUser = null;
        privateBar.setVisibility(View.GONE);
        messageAdapter.setMessages(messages);
    }

    /** ChatPanel's rows show the private chats' unread counts again (once the pane has its view). */
    public void showPrivateChats() {
        if (privateChats.panel != null) {
            privateChats.panel.notifyDataSetChanged();
        }
    }

    /** A message row's menu: report the message (its sender and text) to the room's staff. */
    public void showMessageMenu(ChatMessage message, View anchor) {
        View menu = getLayoutInflater().inflate(R.layout.message_menu, null);
        PopupWindow popup = messageMenu = new PopupWindow(menu, RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT, true);
        menu.findViewById(R.id.report_message).setOnClickListener(
                new MessageClickListener(null, message, System.currentTimeMillis(), popup));
        popup.showAsDropDown(anchor);
    }

    /** SocketService's phone-state receiver acts on the room through this handler. */
    public class PhoneStateHandler implements SocketService.ActivityListener {
        public final ChatActivity activity = ChatActivity.this;
    }

    /** SocketService's reconnect path and the connection callbacks reach the room through this. */
    public class ReconnectHandler implements SocketService.ChatListener {
        public final ChatActivity activity = ChatActivity.this;
    }

    /** The connection thread's errors are shown on the room through this handler. */
    public class SocketErrorHandler implements SocketService.ErrorListener {
        public final ChatActivity activity = ChatActivity.this;
    }

    /** The talk turn of userName, counted down in the talker views. */
    public class RoomTimer extends CountdownTimer {
        public final ChatActivity activity = ChatActivity.this;
        public final String userName;

        public RoomTimer(String userName, int seconds) {
            super(userName, seconds, talkerName, talkTime);
            this.userName = userName;
        }
    }
}

package live.media;

import android.content.Context;

import java.util.Arrays;

import app.chat.model.ChatMessage;

/**
 * One server line in, the matching listener called. SocketService's connection thread hands every
 * line after the handshake to new EventHub(context, line); the handshake lines go through
 * parseStatus.
 *
 * The server's line format (this app's side of the room protocol): one event per line, ended by
 * a newline, the fields separated by one TAB; the last field of a line takes the rest of it.
 *
 *   STATUS  n                                    handshake verdict: 1 accepted, 0 refused or room
 *                                                full. The server sends it first on every
 *                                                connection (parseStatus).
 *   JOIN    1                                    the room is joined: joinCallback.onSuccess() (it
 *                                                sends the join line and loads the users)
 *   JOIN    0  code  error                       refused: joinCallback.onError(code, error)
 *   MSG     type  id  user  tag  avatar  badge  colorType  color  textSize  time  flag  extra  text
 *                                                a room message (type 0 welcome, 1 text, 2 join,
 *                                                3 leave, 4 action, 5 image with the URL as text,
 *                                                6-8 general, admin and support notices):
 *                                                chatListener.onMessageReceived(message)
 *   PRIVATE user  userId                         a private message from user to userId:
 *                                                privateMessageListener.onPrivateMessage
 *   PRIVATE user  userId  type  id  user  ...  text
 *                                                the same, carrying the message with MSG's fields:
 *                                                also chatListener.onMessageReceived(message),
 *                                                the message marked private by its receiver userId
 *   USER    idHash  user  rank  statusText       a user's account or rank was edited:
 *                                                accountEditedListener.onEvent
 *   MIC     key  user  seconds  mic              the talk turn: mic 1 = user has the mic for
 *                                                seconds (0 = no limit), mic 0 = the mic is free:
 *                                                micListener.onEventReceived(key, user, seconds, mic)
 *   PASSWORD result                              the password change: 1 done, else failed:
 *                                                passwordListener.onResult(result)
 *   PICTURE_DELETED                              backListener.onFinish()
 *   PICTURES_CHANGED                             pictureChangedListener.onChanged()
 *
 * Lines of another kind, with too few fields or with a bad number are ignored.
 * The app's own mic line to the server (micRequest): MIC  user  1|0 (take or give back the mic).
 */
public class EventHub {

    public static final String SEPARATOR = "\t";

    public static ConnectListener joinCallback;
    /** A one-time join listener: called with the next join result, then emptied. */
    public static ConnectListener pendingCallback;
    public static ChatListener chatListener;
    public static PrivateMessageListener privateMessageListener;
    /** The account-edited slot (ChatActivity's UiThreadCallback; the room-administration screens). */
    public static Listener accountEditedListener;
    public static EventListener micListener;
    public static Callback backListener;
    public static PictureChangedListener pictureChangedListener;
    public static PasswordListener passwordListener;

    public EventHub(Context context, String line) {
        Runnable call;
        try {
            call = dispatch(line.split(SEPARATOR, -1));
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            // a malformed line is dropped
            return;
        }
        if (call != null) {
            call.run();
        }
    }

    /** The listener call a line asks for, with its fields read; null when nobody listens. */
    static Runnable dispatch(String[] f) {
        switch (f[0]) {
            case "JOIN": {
                final ConnectListener join = joinCallback, once = pendingCallback;
                pendingCallback = null;
                if (f[1].equals("1")) {
                    return () -> {
                        if (join != null) join.onSuccess();
                        if (once != null) once.onSuccess();
                    };
                }
                final int code = Integer.parseInt(f[2]);
                final String error = join(f, 3);
                return () -> {
                    if (join != null) join.onError(code, error);
                    if (once != null) once.onError(code, error);
                };
            }
            case "MSG": {
                final ChatListener l = chatListener;
                final ChatMessage message = parseMessage(f);
                return l == null ? null : () -> l.onMessageReceived(message);
            }
            case "PRIVATE": {
                final PrivateMessageListener l = privateMessageListener;
                final ChatListener chat = chatListener;
                final String user = f[1], userId = f[2];
                // MSG's fields follow the receiver, which stands where MSG has its line kind.
                final ChatMessage message = f.length > 3 ? parseMessage(Arrays.copyOfRange(f, 2, f.length)) : null;
                if (message != null) message.receiver = userId;
                return () -> {
                    if (l != null) l.onPrivateMessage(user, userId);
                    if (chat != null && message != null) chat.onMessageReceived(message);
                };
            }
            case "USER": {
                final Listener l = accountEditedListener;
                final String idHash = f[1], user = f[2], text = join(f, 4);
                final int rank = Integer.parseInt(f[3]);
                return l == null ? null : () -> l.onEvent(idHash, user, rank, text);
            }
            case "MIC": {
                final EventListener l = micListener;
                final String key = f[1], user = f[2], mic = f[4];
                final int seconds = Integer.parseInt(f[3]);
                return l == null ? null : () -> l.onEventReceived(key, user, seconds, mic);
            }
            case "PASSWORD": {
                final PasswordListener l = passwordListener;
                final int result = Integer.parseInt(f[1]);
                return l == null ? null : () -> l.onResult(result);
            }
            case "PICTURE_DELETED": {
                final Callback l = backListener;
                return l == null ? null : l::onFinish;
            }
            case "PICTURES_CHANGED": {
                final PictureChangedListener l = pictureChangedListener;
                return l == null ? null : l::onChanged;
            }
            default:
                return null;
        }
    }

    static ChatMessage parseMessage(String[] f) {
        if (f.length < 14) {
            throw new ArrayIndexOutOfBoundsException(f.length);
        }
        ChatMessage message = new ChatMessage();
        message.type = Integer.parseInt(f[1]);
        message.id = f[2];
        message.username = f[3];
        message.tag = f[4];
        message.avatar = f[5];
        message.badge = Integer.parseInt(f[6]);
        message.colorType = Integer.parseInt(f[7]);
        message.color = f[8];
        message.textSize = Float.parseFloat(f[9]);
        message.time = f[10];
        message.flag = Integer.parseInt(f[11]);
        message.extra = f[12];
        message.text = join(f, 13);
        return message;
    }

    static String join(String[] f, int from) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < f.length; i++) {
            if (i > from) b.append(SEPARATOR);
            b.append(f[i]);
        }
        return b.toString();
    }

    /**
     * The handshake verdict of a STATUS line: 1 accepted, 0 refused. Any other line gives -1, and
     * the connection thread keeps reading.
     */
    public static int parseStatus(String line) {
        String[] f = line.split(SEPARATOR);
        if (f.length == 2 && f[0].equals("STATUS")) {
            try {
                return Integer.parseInt(f[1].trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /** The app's line asking for the mic (take true) or giving it back (take false). */
    public static String micRequest(String userName, boolean take) {
        return "MIC" + SEPARATOR + userName + SEPARATOR + (take ? 1 : 0);
    }

    public interface ConnectListener {
        void onSuccess();

        void onError(int code, String error);
    }

    public interface ChatListener {
        void onMessageReceived(ChatMessage message);
    }

    public interface PrivateMessageListener {
        void onPrivateMessage(String userName, String userId);
    }

    public interface Listener {
        void onEvent(String idHash, String userName, int rank, String statusText);
    }

    public interface EventListener {
        void onEventReceived(String key, String user, int duration, String microphone);
    }

    public interface Callback {
        void onFinish();
    }

    public interface PictureChangedListener {
        void onChanged();
    }

    public interface PasswordListener {
        void onResult(int result);
    }
}

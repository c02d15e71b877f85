package live.media;

import android.content.Context;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The room's text channel to the server: a TCP connection to the room's host and port (port =
 * room id) on which each sendMessage writes one line (the text and a newline). The lines go out
 * in the order given, on one worker thread; the connection is opened at the first line and opened
 * again after a failed write.
 */
public class AudioPortSender {

    public final Context context;
    public final String host;
    public final int port;
    public Socket socket;
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public AudioPortSender(Context context, String host, int port) {
        this.context = context;
        this.host = host;
        this.port = port;
    }

    public void sendMessage(final String message) {
        if (worker.isShutdown()) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; attempt < 2; attempt++) {
                    try {
                        if (socket == null) {
                            socket = new Socket(host, port);
                        }
                        OutputStream out = socket.getOutputStream();
                        out.write((message + "\n").getBytes("UTF-8"));
                        out.flush();
                        return;
                    } catch (Exception e) {
                        closeSocket();
                    }
                }
            }
        });
    }

    void closeSocket() {
        try {
            if (socket != null) socket.close();
        } catch (Exception ignored) {
        }
        socket = null;
    }

    /** Closes the channel; later lines are dropped. */
    public void stop() {
        if (worker.isShutdown()) {
            return;
        }
        // Lines already given still go out; then the socket closes.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
            }
        });
        worker.shutdown();
    }
}

package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the chat server of one room (a plain stand-in, not a rebuilt server): a TCP line server on
 * 127.0.0.1, port = the room id, speaking the line format written at the top of live.media.EventHub, plus a
 * UDP socket on the same port for the voice frames.
 *
 * A connection that sends nothing within 300 ms is the room connection (SocketService's ConnectionThread): it
 * gets STATUS 1 (accepted), JOIN 1 and, where the stand-in holds one, the room's welcome line; what the app
 * writes on it is kept in received as it comes (its lines end in a hidden terminator that the stand-in does
 * not know). A connection that speaks first is one of the app's side channels, by its first line:
 *   LISTEN         the voice heard (AudioReceiver): the voice frames that reach the UDP port are relayed to it
 *   VOICE TAB user the talker's control connection (AudioServerSender)
 *   any other line the text channel (AudioPortSender): every line is kept in received; a mic line
 *                  (MIC TAB user TAB 1|0) is answered: the mic is given to user for turnSeconds if it is free
 *                  (MIC line 1 to the room), or freed by its holder (MIC line 0 to the room).
 * Other lines are not answered: their words are the app's hidden strings.
 */
public final class ChatServer {
    public final int port;
    public final int turnSeconds;
    public final String welcome;
    /** Everything the app sent, in order: the side channels' lines, the room connection's chunks. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    public volatile long voiceBytes;
    public volatile String micHolder;

    private final ServerSocket server;
    private final DatagramSocket voice;
    private final List<OutputStream> room = Collections.synchronizedList(new ArrayList<OutputStream>());
    private final List<OutputStream> listeners = Collections.synchronizedList(new ArrayList<OutputStream>());

    private ChatServer(int port, int turnSeconds, String welcome) throws IOException {
        this.port = port;
        this.turnSeconds = turnSeconds;
        this.welcome = welcome;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        voice = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
        thread(this::acceptLoop);
        thread(this::voiceLoop);
    }

    /** Starts the stand-in of the room whose id is port; welcome may be null. */
    public static ChatServer start(int port, int turnSeconds, String welcome) throws IOException {
        return new ChatServer(port, turnSeconds, welcome);
    }

    /** Sends one EventHub line to every room connection. */
    public void broadcast(String line) {
        byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
        synchronized (room) {
            for (OutputStream out : new ArrayList<>(room)) {
                try {
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    room.remove(out);
                }
            }
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        voice.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                thread(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            s.setSoTimeout(300);
            String first;
            try {
                first = readLine(in);
            } catch (SocketTimeoutException silent) {
                first = null;
            }
            s.setSoTimeout(0);
            if (first == null) {
                out.write(("STATUS\t1\nJOIN\t1\n").getBytes(StandardCharsets.UTF_8));
                if (welcome != null) {
                    out.write(("MSG\t0\t0\t\t\t\t0\t0\t#000000\t14\t\t0\t\t" + welcome + "\n").getBytes(StandardCharsets.UTF_8));
                }
                out.flush();
                room.add(out);
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    received.add(new String(buf, 0, n, StandardCharsets.UTF_8));
                }
                room.remove(out);
            } else if (first.equals("LISTEN")) {
                listeners.add(out);
                while (in.read() >= 0) {
                    // the listener only hears
                }
                listeners.remove(out);
            } else if (first.startsWith("VOICE\t")) {
                received.add(first);
                while (in.read() >= 0) {
                    // the control connection stays open while the user talks
                }
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line = first; line != null; line = reader.readLine()) {
                    received.add(line);
                    answer(line);
                }
            }
        } catch (IOException ignored) {
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads one line byte by byte, so nothing after it is taken from the stream. */
    private static String readLine(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            b.write(c);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private synchronized void answer(String line) {
        String[] f = line.split("\t", -1);
        if (f.length != 3 || !f[0].equals("MIC")) {
            return;
        }
        String user = f[1];
        if (f[2].equals("1") && (micHolder == null || micHolder.equals(user))) {
            micHolder = user;
            broadcast("MIC\t" + port + "\t" + user + "\t" + turnSeconds + "\t1");
        } else if (f[2].equals("0") && user.equals(micHolder)) {
            micHolder = null;
            broadcast("MIC\t" + port + "\t" + user + "\t0\t0");
        }
    }

    private void voiceLoop() {
        byte[] buf = new byte[4096];
        while (!voice.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                voice.receive(p);
                voiceBytes += p.getLength();
                synchronized (listeners) {
                    for (OutputStream out : new ArrayList<>(listeners)) {
                        try {
                            out.write(p.getData(), 0, p.getLength());
                            out.flush();
                        } catch (IOException e) {
                            listeners.remove(out);
                        }
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "chat-stand-in");
        t.setDaemon(true);
        t.start();
    }
}

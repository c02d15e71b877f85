package live.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The room's voice heard: a TCP connection to the room's host and port that first sends the line
 * LISTEN, then plays what the server streams back (the talker's frames, 8 kHz mono 16 bit) on an
 * AudioTrack. closeSocket drops the connection; onReconnect opens it again; stop ends it for good.
 */
public class AudioReceiver {

    public final Context context;
    public final String host;
    public final int port;
    public Socket socket;
    public AudioTrack track;
    public boolean stopped;

    public AudioReceiver(Context context, String host, int port) {
        this.context = context;
        this.host = host;
        this.port = port;
        connect();
    }

    void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = null;
                try {
                    s = new Socket(host, port);
                    synchronized (AudioReceiver.this) {
                        if (stopped) {
                            s.close();
                            return;
                        }
                        socket = s;
                    }
                    OutputStream out = s.getOutputStream();
                    out.write(("LISTEN\n").getBytes("UTF-8"));
                    out.flush();
                    InputStream in = s.getInputStream();
                    byte[] frame = new byte[1600];
                    int read;
                    while ((read = in.read(frame)) > 0) {
                        play(frame, read);
                    }
                } catch (Exception e) {
                    // the connection ended or could not be made
                } finally {
                    synchronized (AudioReceiver.this) {
                        if (socket == s) {
                            socket = null;
                        }
                    }
                }
            }
        }).start();
    }

    synchronized void play(byte[] frame, int length) {
        if (track == null) {
            int size = AudioTrack.getMinBufferSize(AudioServerSender.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, AudioServerSender.SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1600),
                    AudioTrack.MODE_STREAM);
            track.play();
        }
        track.write(frame, 0, length);
    }

    /** Drops the connection; the voice stops until onReconnect. */
    public synchronized void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
        socket = null;
    }

    public void onReconnect() {
        closeSocket();
        if (!stopped) {
            connect();
        }
    }

    public synchronized void stop() {
        stopped = true;
        closeSocket();
        if (track != null) {
            track.release();
            track = null;
        }
    }
}

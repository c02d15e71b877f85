package live.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.OutputStream;
import java.net.Socket;

/**
 * The user's voice while talking: the microphone is recorded (8 kHz, mono, 16 bit) and each frame
 * goes as a UDP datagram (dataSocket) to the room's host and port. The control connection
 * (controlSocket, TCP to the same host and port) first sends the line VOICE TAB user, so the
 * server relays the frames to the room's listeners.
 */
public class AudioServerSender {

    public static final int SAMPLE_RATE = 8000;

    public boolean recording;
    public AudioRecord audioRecord;
    public UdpAudioSender dataSocket;
    public Socket controlSocket;

    public AudioServerSender() {
    }

    /** Starts recording and sending on a thread of its own; user names the talker to the server. */
    public void start(final String host, final int port, final String user) {
        if (recording) {
            return;
        }
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    controlSocket = new Socket(host, port);
                    OutputStream out = controlSocket.getOutputStream();
                    out.write(("VOICE" + EventHub.SEPARATOR + user + "\n").getBytes("UTF-8"));
                    out.flush();
                    dataSocket = new UdpAudioSender();
                    int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    if (size <= 0) {
                        size = 1600;
                    }
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
                    audioRecord.startRecording();
                    byte[] frame = new byte[size];
                    while (recording) {
                        int read = audioRecord.read(frame, 0, frame.length);
                        if (read > 0) {
                            dataSocket.send(frame, read, host, port);
                        } else {
                            Thread.sleep(20);
                        }
                    }
                } catch (Exception e) {
                    // no microphone, no permission or no server: nothing is sent
                } finally {
                    stop();
                }
            }
        }).start();
    }

    /** Stops recording and closes both sockets. */
    public synchronized void stop() {
        recording = false;
        try {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        } catch (Exception ignored) {
        }
        if (dataSocket != null) {
            dataSocket.close();
        }
        try {
            if (controlSocket != null) {
                controlSocket.close();
            }
        } catch (Exception ignored) {
        }
    }
}

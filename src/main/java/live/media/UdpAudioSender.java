package live.media;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends voice frames as UDP datagrams to the room's host and port, one frame per datagram. The
 * socket is opened at the first frame.
 */
public class UdpAudioSender {

    public DatagramSocket socket;

    public UdpAudioSender() {
    }

    public void send(byte[] frame, int length, String host, int port) throws Exception {
        if (socket == null) {
            socket = new DatagramSocket();
        }
        socket.send(new DatagramPacket(frame, length, InetAddress.getByName(host), port));
    }

    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}

package com.tools.wifi.analyse.util.spy;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks one host for its NetBIOS name: a node status request (NBSTAT, RFC 1002 4.2.17) sent to UDP
 * port 137, answered by Windows machines, Samba servers and many NAS boxes and printers.
 */
public class NetBios {

    /** The NetBIOS name service port (a setting: tests point it at a responder of their own). */
    public static int port = 137;

    private static final int TIMEOUT_MS = 1000;
    private static final int NBSTAT = 0x21;

    private final String ip;

    public NetBios(String ip) {
        this.ip = ip;
    }

    /**
     * The host's own (unique, suffix 0x00) name, else the first name it lists; null when it
     * answers with no names. Throws when it does not answer within the timeout or refuses.
     */
    public String getNbName() throws IOException {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT_MS);
            // Connected, so a host with nothing on 137 fails at once (port unreachable).
            socket.connect(InetAddress.getByName(ip), port);
            byte[] request = buildRequest();
            socket.send(new DatagramPacket(request, request.length));
            byte[] buffer = new byte[1024];
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            return parseName(buffer, response.getLength());
        } finally {
            socket.close();
        }
    }

    private static byte[] buildRequest() {
        byte[] packet = new byte[50];
        int id = (int) (System.nanoTime() & 0xFFFF);
        packet[0] = (byte) (id >> 8);
        packet[1] = (byte) id;
        // flags 0, one question
        packet[5] = 1;
        // the name "*" padded with zeros to 16 bytes, half-byte encoded to 32 letters
        packet[12] = 0x20;
        byte[] name = new byte[16];
        name[0] = '*';
        for (int i = 0; i < 16; i++) {
            packet[13 + 2 * i] = (byte) ('A' + ((name[i] >> 4) & 0x0F));
            packet[14 + 2 * i] = (byte) ('A' + (name[i] & 0x0F));
        }
        packet[45] = 0;
        packet[47] = NBSTAT;
        packet[49] = 1;
        return packet;
    }

    private static String parseName(byte[] data, int length) {
        // header 12, question name 34, type 2, class 2, ttl 4, rdlength 2
        int offset = 56;
        if (length <= offset) {
            return null;
        }
        int count = data[offset] & 0xFF;
        offset++;
        String first = null;
        for (int i = 0; i < count && offset + 18 <= length; i++, offset += 18) {
            String name = new String(data, offset, 15).trim();
            int suffix = data[offset + 15] & 0xFF;
            boolean group = (data[offset + 16] & 0x80) != 0;
            if (first == null) {
                first = name;
            }
            if (suffix == 0 && !group) {
                return name;
            }
        }
        return first;
    }
}

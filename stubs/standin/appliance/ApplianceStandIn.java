/*
 * Stand-in for an outside party: one air conditioner (appliance type 0xAC) with a Wi-Fi module,
 * played on loopback, because no real appliance can be had here. The start command and the tests
 * start it in-process (start()/stop(); main() runs it alone).
 *
 * It speaks the LAN side of the device SDKs with plain 0x5A5A frames (encrypt flag 0, no 8370
 * wrapper, so the old SDK takes it for a legacy device and skips the key agreement):
 * - UDP (port 6445 by default, on 127.0.0.1 and 127.255.255.255): a scan 0x0092 (or 0x007A) gets
 *   0x8092 (0x807A) to the sender and to the SDK's reply ports 7083 and 15000: its address
 *   (127.0.0.1, bytes reversed), its TCP port, its serial number and, while it plays the access
 *   point, its AP SSID; after a press of its wireless LAN button (simple link) it is on the router's LAN
 *   and its random code is all 0xFF.
 * - TCP (its own port): write device id 0x0043, UART commands 0x0020 (0xAA frames: basic info
 *   0xA0, status query 0x03, control 0x02, laid out as src/main/assets/lua/T_0008_AC_1.lua says),
 *   combination info 0x0074, Wi-Fi settings 0x0070 and 0x0068 (it keeps the router SSID and
 *   password), last error 0x0071, switch to station 0x0081 (later scans answer as on the router's
 *   LAN, same serial) and heartbeat 0x007B. Replies echo the msgId and have type request | 0x8000.
 * Multi-byte header numbers are little-endian; the device id in the header is 6 bytes, big-endian.
 * A request body with encrypt flag 1 is opened with the old SDK's frame key (AES-ECB-PKCS5).
 */
package standin.appliance;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ApplianceStandIn {

    public static final int DEFAULT_UDP_PORT = 6445;
    public static final String DEFAULT_SERIAL = "0000AC11100000000000000000000001";
    public static final String DEFAULT_AP_SSID = "IoLIFE_ac_0001";
    /** Device id before one is written: 6 bytes, big-endian (decimal 1). */
    private static final byte[] DEFAULT_DEVICE_ID = {0, 0, 0, 0, 0, 1};
    private static final String LOOPBACK = "127.0.0.1";
    private static final String LOOPBACK_BROADCAST = "127.255.255.255";
    /** The ports the SDKs listen on for scan replies, beside the sending socket's own port. */
    private static final int[] REPLY_PORTS = {7083, 15000};
    /** The old SDK's fixed frame key (EncodeAndDecodeUtils.FRAME_KEY). */
    private static final byte[] FRAME_KEY = "frame-key-5a5a00".getBytes(StandardCharsets.UTF_8);
    private static final byte TYPE_AC = (byte) 0xAC;
    private static final short SUBTYPE = 1;

    private final String serial;
    private final String apSsid;
    private final int udpPort;
    private final int requestedTcpPort;

    private final List<DatagramSocket> udpSockets = new ArrayList<>();
    private final List<Socket> clients = new ArrayList<>();
    private ServerSocket server;
    private volatile boolean running;

    // state
    private byte[] deviceId = DEFAULT_DEVICE_ID.clone();
    private volatile boolean stationMode;
    /** Joined the router by its wireless LAN button (simple link): its scan replies carry a random code of all 0xFF. */
    private volatile boolean linkedByButton;
    private volatile String routerSsid;
    private volatile String routerPassword;
    private volatile boolean power;
    private volatile int mode = 2; // 1 auto, 2 cool, 3 dry, 4 heat, 5 fan
    private volatile int temperature = 26;
    private volatile int indoorTemperature = 28;
    private volatile int lastError;
    /** On the phone's LAN: it answers scans and keeps the phone's connections. */
    private volatile boolean onLan = true;

    public ApplianceStandIn() {
        this(DEFAULT_SERIAL, DEFAULT_AP_SSID, DEFAULT_UDP_PORT, 0);
    }

    /** tcpPort 0 takes any free port (see {@link #getTcpPort()}). The serial must be 17+ characters. */
    public ApplianceStandIn(String serial, String apSsid, int udpPort, int tcpPort) {
        if (serial.length() < 17 || serial.length() > 32 || "2500".equals(serial.substring(6, 10))) {
            throw new IllegalArgumentException("serial: " + serial);
        }
        this.serial = serial;
        this.apSsid = apSsid;
        this.udpPort = udpPort;
        this.requestedTcpPort = tcpPort;
    }

    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName(LOOPBACK), requestedTcpPort));
        // 127.0.0.1 takes unicast and sends the replies; 127.255.255.255 takes the loopback broadcast.
        udpSockets.add(new DatagramSocket(new InetSocketAddress(InetAddress.getByName(LOOPBACK), udpPort)));
        try {
            udpSockets.add(new DatagramSocket(new InetSocketAddress(InetAddress.getByName(LOOPBACK_BROADCAST), udpPort)));
        } catch (SocketException e) {
            log("no loopback broadcast listener: " + e.getMessage());
        }
        udpSockets.get(0).setBroadcast(true);
        running = true;
        for (final DatagramSocket socket : udpSockets) {
            thread("udp " + socket.getLocalSocketAddress(), () -> udpLoop(socket));
        }
        thread("tcp accept", this::acceptLoop);
        log("started: udp " + udpPort + ", tcp " + getTcpPort() + ", serial " + serial);
    }

    public synchronized void stop() {
        running = false;
        for (DatagramSocket socket : udpSockets) {
            socket.close();
        }
        udpSockets.clear();
        closeQuietly(server);
        synchronized (clients) {
            for (Socket client : clients) {
                closeQuietly(client);
            }
            clients.clear();
        }
        log("stopped");
    }

    public static void main(String[] args) throws Exception {
        int udp = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_UDP_PORT;
        int tcp = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        ApplianceStandIn appliance = new ApplianceStandIn(DEFAULT_SERIAL, DEFAULT_AP_SSID, udp, tcp);
        Runtime.getRuntime().addShutdownHook(new Thread(appliance::stop));
        appliance.start();
        Thread.currentThread().join();
    }

    // ---- state, for the host and the tests

    public int getTcpPort() {
        return server == null ? requestedTcpPort : server.getLocalPort();
    }

    public String getSerial() {
        return serial;
    }

    public String getApSsid() {
        return apSsid;
    }

    /** The device id as 12 hex characters, as it stands in the frame header. */
    public synchronized String getDeviceId() {
        return hex(deviceId);
    }

    /** True after 0x0081: it plays a device on the router's LAN, no longer the access point. */
    public boolean isStationMode() {
        return stationMode;
    }

    /** A press of its wireless LAN button: it joins the router by itself (WPS) and answers scans there. */
    public void pressWirelessLanButton() {
        linkedByButton = true;
        stationMode = true;
        log("wireless LAN button: joined the router");
    }

    public String getRouterSsid() {
        return routerSsid;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public boolean isPowerOn() {
        return power;
    }

    /** 1 auto, 2 cool, 3 dry, 4 heat, 5 fan. */
    public int getMode() {
        return mode;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getIndoorTemperature() {
        return indoorTemperature;
    }

    public void setIndoorTemperature(int indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    /**
     * Off the phone's LAN (false): it answers no scans and drops the connections it has (the phone's LAN channel);
     * the cloud, which connects anew for each transparent send, still reaches it.
     */
    public void setOnLan(boolean onLan) {
        this.onLan = onLan;
        if (!onLan) {
            synchronized (clients) {
                for (Socket client : clients) {
                    closeQuietly(client);
                }
            }
        }
        log(onLan ? "on the LAN" : "off the LAN");
    }

    // ---- UDP

    private void udpLoop(DatagramSocket socket) {
        byte[] buffer = new byte[2048];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                Frame request = Frame.parse(data);
                if (request == null || !request.isRequestType()) {
                    continue;
                }
                if ((request.type == 0x0092 || request.type == 0x007A) && onLan) {
                    byte[] reply = reply(request, scanBody());
                    DatagramSocket sender = udpSockets.isEmpty() ? socket : udpSockets.get(0);
                    sender.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
                    for (int port : REPLY_PORTS) {
                        if (port != packet.getPort()) {
                            sender.send(new DatagramPacket(reply, reply.length, packet.getAddress(), port));
                        }
                    }
                    log("scan from " + packet.getSocketAddress() + " answered");
                }
            } catch (IOException e) {
                if (running) {
                    log("udp: " + e);
                }
            }
        }
    }

    /** The 0x8092 body, as sdk.common.config.DeviceScanResult and MSDeviceScanResult read it. */
    private byte[] scanBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{1, 0, 0, 127}, 0, 4); // 127.0.0.1, reversed
        writeLe(out, getTcpPort(), 4);
        byte[] sn = Arrays.copyOf(serial.getBytes(StandardCharsets.US_ASCII), 32);
        out.write(sn, 0, sn.length);
        byte[] ssid = stationMode ? new byte[0] : apSsid.getBytes(StandardCharsets.UTF_8);
        out.write(ssid.length);
        out.write(ssid, 0, ssid.length);
        out.write(0x00); // identification: device, no timeout
        out.write(new byte[3], 0, 3); // identification reserve, extra flags
        writeLe(out, 0, 4); // udp version
        out.write(0x01); // protocol code
        out.write(new byte[3], 0, 3); // function reserve
        out.write(new byte[]{0x00, 0x08}, 0, 2); // manufacturer
        out.write(TYPE_AC);
        out.write(0x00);
        writeLe(out, SUBTYPE, 2);
        out.write(new byte[4], 0, 4);
        out.write(new byte[]{0x02, 0x00, 0x00, 0x00, 0x00, (byte) 0xAC}, 0, 6); // MAC
        out.write(new byte[]{0x00, 0x00, 0x00, 0x01, 0x00, 0x00}, 0, 6); // version (BCD)
        out.write(stationMode ? 1 : 0); // server connected
        out.write(8); // max TCP connections
        out.write(clientCount());
        byte[] randomCode = new byte[16];
        Arrays.fill(randomCode, linkedByButton ? (byte) 0xFF : 0);
        out.write(randomCode, 0, 16); // random code
        out.write(new byte[2], 0, 2); // environment
        out.write(new byte[2], 0, 2); // port
        out.write(lastError);
        out.write(new byte[8], 0, 8); // timestamp
        out.write(new byte[4], 0, 4); // reserve
        return out.toByteArray();
    }

    // ---- TCP

    private void acceptLoop() {
        while (running) {
            try {
                final Socket client = server.accept();
                synchronized (clients) {
                    clients.add(client);
                }
                thread("tcp " + client.getRemoteSocketAddress(), () -> serve(client));
            } catch (IOException e) {
                if (running) {
                    log("accept: " + e);
                }
            }
        }
    }

    private int clientCount() {
        synchronized (clients) {
            return clients.size();
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            byte[] pending = new byte[0];
            byte[] buffer = new byte[4096];
            int read;
            while (running && (read = in.read(buffer)) > 0) {
                pending = concat(pending, Arrays.copyOf(buffer, read));
                int start;
                while ((start = indexOfMagic(pending)) >= 0 && pending.length - start >= 40) {
                    int length = (pending[start + 4] & 0xFF) | (pending[start + 5] & 0xFF) << 8;
                    if (length < 56) {
                        pending = Arrays.copyOfRange(pending, start + 1, pending.length);
                        continue;
                    }
                    if (pending.length - start < length) {
                        break;
                    }
                    Frame request = Frame.parse(Arrays.copyOfRange(pending, start, start + length));
                    pending = Arrays.copyOfRange(pending, start + length, pending.length);
                    byte[] replyBody = request == null ? null : handle(request);
                    if (replyBody != null) {
                        out.write(reply(request, replyBody));
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            if (running) {
                log("tcp: " + e);
            }
        } finally {
            synchronized (clients) {
                clients.remove(client);
            }
            closeQuietly(client);
        }
    }

    /** The reply body of a TCP request, or null for no reply. */
    private byte[] handle(Frame request) {
        byte[] body = request.body == null ? new byte[0] : request.body;
        switch (request.type) {
            case 0x0043: // write device id: SN(32) + id(6); the reply is the id as 12 hex characters
                if (body.length >= 38) {
                    synchronized (this) {
                        deviceId = Arrays.copyOfRange(body, 32, 38);
                    }
                }
                log("device id " + getDeviceId());
                return getDeviceId().getBytes(StandardCharsets.US_ASCII);
            case 0x0020:
                return uart(body);
            case 0x0074: // combination info: no combined devices
                return new byte[]{0x00};
            case 0x0070: // token(16), ssid len, ssid, password len, password, ...
                if (body.length > 17) {
                    int ssidLength = body[16] & 0xFF;
                    int passwordAt = 17 + ssidLength;
                    if (passwordAt < body.length) {
                        int passwordLength = body[passwordAt] & 0xFF;
                        keepRouter(new String(body, 17, ssidLength, StandardCharsets.UTF_8),
                                new String(body, passwordAt + 1, Math.min(passwordLength, body.length - passwordAt - 1),
                                        StandardCharsets.UTF_8));
                    }
                }
                return new byte[]{0x00};
            case 0x0068: // security type, ssid len, password len, ssid, password
                if (body.length >= 3) {
                    int ssidLength = body[1] & 0xFF;
                    int passwordLength = body[2] & 0xFF;
                    if (3 + ssidLength + passwordLength <= body.length) {
                        keepRouter(new String(body, 3, ssidLength, StandardCharsets.UTF_8),
                                new String(body, 3 + ssidLength, passwordLength, StandardCharsets.UTF_8));
                    }
                }
                return new byte[]{0x00, 0x00};
            case 0x0071: { // version, function count, error code, ssid len, ssid, password flag
                byte[] ssid = routerSsid == null ? new byte[0] : routerSsid.getBytes(StandardCharsets.UTF_8);
                byte[] reply = new byte[5 + ssid.length];
                reply[0] = 1;
                reply[1] = 1;
                reply[2] = (byte) lastError;
                reply[3] = (byte) ssid.length;
                System.arraycopy(ssid, 0, reply, 4, ssid.length);
                return reply;
            }
            case 0x0081: // switch to station (payload 0x02); the reply carries the mode
                stationMode = true;
                log("station mode");
                return new byte[]{body.length > 0 ? body[0] : 0x02};
            case 0x007B:
                return new byte[]{0x00};
            default:
                log(String.format("no reply to type 0x%04X", request.type));
                return null;
        }
    }

    private void keepRouter(String ssid, String password) {
        routerSsid = ssid;
        routerPassword = password;
        log("router " + ssid);
    }

    /** An 0xAA UART frame: [9] message type, [10..] payload, last byte checksum. */
    private byte[] uart(byte[] frame) {
        if (frame.length < 11 || frame[0] != (byte) 0xAA) {
            return null;
        }
        byte messageType = frame[9];
        byte messageId = frame[6];
        byte[] payload = Arrays.copyOfRange(frame, 10, frame.length - 1);
        switch (messageType) {
            case (byte) 0xA0: { // basic info: [1] type, [2..3] subtype (little-endian)
                byte[] info = new byte[19];
                info[1] = TYPE_AC;
                info[2] = (byte) SUBTYPE;
                info[3] = (byte) (SUBTYPE >> 8);
                return uartFrame(messageType, messageId, info);
            }
            case 0x02: // control: power, mode, temperature
                if (payload.length >= 3) {
                    power = payload[0] != 0;
                    if (payload[1] >= 1 && payload[1] <= 5) {
                        mode = payload[1];
                    }
                    temperature = payload[2];
                    log("control: power " + power + ", mode " + mode + ", temperature " + temperature);
                }
                return uartFrame(messageType, messageId, status());
            case 0x03:
                return uartFrame(messageType, messageId, status());
            default:
                return null;
        }
    }

    private byte[] status() {
        return new byte[]{(byte) (power ? 1 : 0), (byte) mode, (byte) temperature, (byte) indoorTemperature};
    }

    private static byte[] uartFrame(byte messageType, byte messageId, byte[] payload) {
        int length = 10 + payload.length;
        byte[] frame = new byte[length + 1];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) length;
        frame[2] = TYPE_AC;
        frame[3] = (byte) (length ^ (TYPE_AC & 0xFF));
        frame[6] = messageId;
        frame[9] = messageType;
        System.arraycopy(payload, 0, frame, 10, payload.length);
        int sum = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) ((256 - sum % 256) % 256);
        return frame;
    }

    // ---- 0x5A5A frames

    /** A plain reply: type | 0x8000, the request's msgId, this device's id, result code 0, no signature. */
    private synchronized byte[] reply(Frame request, byte[] body) {
        int length = 56 + body.length;
        byte[] frame = new byte[length];
        frame[0] = 0x5A;
        frame[1] = 0x5A;
        frame[2] = 0x01;
        frame[3] = 0x00;
        putLe(frame, 4, length, 2);
        putLe(frame, 6, request.type | 0x8000, 2);
        putLe(frame, 8, request.msgId, 4);
        System.arraycopy(timestamp(), 0, frame, 12, 8);
        System.arraycopy(deviceId, 0, frame, 20, 6);
        System.arraycopy(body, 0, frame, 40, body.length);
        return frame;
    }

    private static byte[] timestamp() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        return new byte[]{(byte) now.get(Calendar.MILLISECOND), (byte) now.get(Calendar.SECOND),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.MONTH),
                (byte) (year % 100), (byte) (year / 100)};
    }

    private static final class Frame {
        int type;
        int msgId;
        byte[] body;

        boolean isRequestType() {
            return (type & 0x8000) == 0;
        }

        static Frame parse(byte[] data) {
            if (data.length < 56 || data[0] != 0x5A || data[1] != 0x5A) {
                return null;
            }
            int length = getLe(data, 4, 2);
            if (length < 56 || length > data.length) {
                return null;
            }
            Frame frame = new Frame();
            frame.type = getLe(data, 6, 2);
            frame.msgId = getLe(data, 8, 4);
            byte[] body = Arrays.copyOfRange(data, 40, length - 16);
            if ((data[3] & 0x0F) == 1 && body.length > 0) {
                body = open(body);
            }
            frame.body = body;
            return frame;
        }

        /** The old SDK's frame key; null when the body was sealed otherwise. */
        private static byte[] open(byte[] sealed) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FRAME_KEY, "AES"));
                return cipher.doFinal(sealed);
            } catch (Exception e) {
                log("body not opened: " + e);
                return null;
            }
        }
    }

    // ---- helpers

    private static void putLe(byte[] target, int offset, int value, int size) {
        for (int i = 0; i < size; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static int getLe(byte[] source, int offset, int size) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            value |= (source[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int size) {
        for (int i = 0; i < size; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static int indexOfMagic(byte[] data) {
        for (int i = 0; i + 1 < data.length; i++) {
            if (data[i] == 0x5A && data[i + 1] == 0x5A) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static void thread(String name, Runnable body) {
        Thread thread = new Thread(body, "ApplianceStandIn " + name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static void log(String message) {
        System.out.println("[appliance 0xAC] " + message);
    }
}

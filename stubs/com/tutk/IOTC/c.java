// Stand-in for the TUTK IOTC camera SDK's obfuscated camera session com.tutk.IOTC.c (the class
// CameraStreamSession extends). No camera can be reached, so the session answers as a reachable
// camera would: connecting (a(uid)) and starting a channel (a(channel, user, password)) succeed and
// report state 2, and each I/O-control request (a(channel, type, payload)) is answered with the
// reply of type type+1 the app reads: the stream list (809), the Wi-Fi list (833), the result of
// a set-Wi-Fi request (835; the camera then lists the network it joined), the time zone (929, and
// 945 after a set request 944); other requests are answered with their own payload.
// Starting a channel also reports video on (3) and audio on (1) as status reports (8191).
// Everything reaches the registered listeners (h) in order on the session's own background thread.
// The LAN search c.d() finds one camera.
package com.tutk.IOTC;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class c {
    // 会话/通道状态：已连接
    private static final int STATE_CONNECTED = 2;
    // 8191 状态上报里的值：1 音频开，3 视频开
    private static final int STATUS_AUDIO_ON = 1;
    private static final int STATUS_VIDEO_ON = 3;
    // b(channel) 的标志位：通道未开启
    private static final int FLAG_CHANNEL_CLOSED = 0x800;

    // 局域网搜索到的模拟摄像头
    private static final String SIM_UID = "SIMCAM00000000000001";
    private static final String SIM_IP = "192.168.1.100";
    private static final int SIM_PORT = 32761;
    // 模拟摄像头看得到的两个网络：加密的 HOME 和开放的 GUEST
    private static final String HOME_SSID = "GardenBee-Home";
    private static final String GUEST_SSID = "GardenBee-Guest";

    private final List<h> listeners = new ArrayList<>();
    private final Set<Integer> startedChannels = new HashSet<>();
    private final ThreadPoolExecutor deliverer;
    // 模拟摄像头已加入的网络（wifiList 里 status 为 1 的那一个）；只有一台摄像头，各会话共用
    private static volatile String joinedSsid = HOME_SSID;

    // 模拟摄像头的时区设置：zone, daylight saving, time sync, 256 字节名称
    private final byte[] timeZone = new byte[12 + 256];

    public c() {
        deliverer = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "IOTC-session");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        deliverer.allowCoreThreadTimeOut(true);
        putInt(timeZone, 0, 8);
        byte[] name = "Asia/Shanghai".getBytes(Charset.forName("UTF-8"));
        System.arraycopy(name, 0, timeZone, 12, name.length);
    }

    /**
     * LAN search: the devices that answered. The stand-in finds one camera.
     */
    public static af[] d() {
        return new af[]{new af(padded(SIM_UID, 21), padded(SIM_IP, 16), SIM_PORT)};
    }

    /**
     * Registers a listener; registering the same one again changes nothing.
     */
    public void a(h listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Connects to the camera with this UID and reports state 2 (connected).
     */
    public void a(String uid) {
        deliver(new Delivery() {
            @Override
            void to(h listener) {
                listener.a(c.this, STATE_CONNECTED);
            }
        });
    }

    /**
     * Disconnects: every channel is closed. Nothing is reported.
     */
    public void a() {
        synchronized (this) {
            startedChannels.clear();
        }
    }

    /**
     * Starts the channel with the camera's user and password and reports (channel, 2), then the
     * video-on and audio-on status reports. Starting an open channel again does nothing.
     */
    public void a(final int channel, String user, String password) {
        synchronized (this) {
            if (!startedChannels.add(channel)) {
                return;
            }
        }
        deliver(new Delivery() {
            @Override
            void to(h listener) {
                listener.a(c.this, channel, STATE_CONNECTED);
            }
        });
        deliverReply(channel, 8191, statusReport(channel, STATUS_VIDEO_ON));
        deliverReply(channel, 8191, statusReport(channel, STATUS_AUDIO_ON));
    }

    /**
     * The channel's flags: bit 0x800 is set while the channel is not started.
     */
    public int b(int channel) {
        synchronized (this) {
            return startedChannels.contains(channel) ? 0 : FLAG_CHANNEL_CLOSED;
        }
    }

    /**
     * Sends an I/O-control request on a started channel; the camera's reply follows on the
     * listeners. Returns false, and nothing is answered, when the channel is not started.
     */
    public boolean a(int channel, int type, byte[] payload) {
        synchronized (this) {
            if (!startedChannels.contains(channel)) {
                return false;
            }
        }
        byte[] reply;
        switch (type) {
            case 808:
                reply = streamList(channel);
                break;
            case 832:
                reply = wifiList();
                break;
            case 834:
                reply = setWifi(payload);
                break;
            case 928:
                synchronized (timeZone) {
                    reply = timeZone.clone();
                }
                break;
            case 944:
                // 设置时区：记下请求里的设置，回复新的设置
                synchronized (timeZone) {
                    System.arraycopy(payload, 0, timeZone, 0, Math.min(payload.length, timeZone.length));
                    reply = timeZone.clone();
                }
                break;
            default:
                reply = payload == null ? new byte[0] : payload.clone();
                break;
        }
        deliverReply(channel, type + 1, reply);
        return true;
    }

    private abstract static class Delivery {
        abstract void to(h listener);
    }

    private void deliver(final Delivery delivery) {
        deliverer.execute(new Runnable() {
            @Override
            public void run() {
                List<h> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (h listener : copy) {
                    delivery.to(listener);
                }
            }
        });
    }

    private void deliverReply(final int channel, final int type, final byte[] data) {
        deliver(new Delivery() {
            @Override
            void to(h listener) {
                listener.a(c.this, channel, type, data);
            }
        });
    }

    /**
     * Reply 809: a count, then one 8-byte entry per stream (index, channel); the camera has one
     * stream, index 0, on the channel asked on.
     */
    private static byte[] streamList(int channel) {
        byte[] data = new byte[4 + 8];
        putInt(data, 0, 1);
        putInt(data, 4, 0);
        putInt(data, 8, channel);
        return data;
    }

    /**
     * Reply 833: a count, then the 36-byte entries b_2.p reads: a WPA2 network with a strong signal
     * and an open one with a weak signal; the one the camera has joined has status 1.
     */
    private byte[] wifiList() {
        int size = b_2.p.a();
        byte[] data = new byte[4 + 2 * size];
        putInt(data, 0, 2);
        String joined = joinedSsid;
        putWifi(data, 4, HOME_SSID, 4, 88, 1, HOME_SSID.equals(joined) ? 1 : 0);
        putWifi(data, 4 + size, GUEST_SSID, 1, 35, 1, GUEST_SSID.equals(joined) ? 1 : 0);
        return data;
    }

    /**
     * Reply 835 to a set-Wi-Fi request (the b_2.m layout): an int result, 0 when the camera joined
     * the network, 1 when it sees no network of that name or a locked one was given no password;
     * then 4 reserved bytes.
     */
    private byte[] setWifi(byte[] payload) {
        String ssid = text(payload, 0, 32);
        String password = text(payload, 32, 32);
        int result = 1;
        if (GUEST_SSID.equals(ssid) || (HOME_SSID.equals(ssid) && password.length() > 0)) {
            joinedSsid = ssid;
            result = 0;
        }
        byte[] data = new byte[8];
        putInt(data, 0, result);
        return data;
    }

    private static String text(byte[] data, int offset, int length) {
        int end = offset;
        while (end < offset + length && end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, Charset.forName("UTF-8"));
    }

    private static void putWifi(byte[] data, int offset, String ssid, int enctype, int signal, int mode, int status) {
        byte[] name = ssid.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(name, 0, data, offset, Math.min(name.length, 32));
        data[offset + 32] = (byte) enctype;
        data[offset + 33] = (byte) signal;
        data[offset + 34] = (byte) mode;
        data[offset + 35] = (byte) status;
    }

    /**
     * Report 8191: channel, time in seconds, 4 reserved bytes, then the status at offset 12.
     */
    private static byte[] statusReport(int channel, int status) {
        byte[] data = new byte[16];
        putInt(data, 0, channel);
        putInt(data, 4, (int) (System.currentTimeMillis() / 1000));
        putInt(data, 12, status);
        return data;
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    private static byte[] padded(String text, int length) {
        byte[] data = new byte[length];
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, length));
        return data;
    }
}

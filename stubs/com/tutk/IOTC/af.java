// Stand-in for the TUTK IOTC camera SDK's obfuscated LAN search result com.tutk.IOTC.af, as
// c.d() returns it: zero-padded UID and IP text, and the port.
package com.tutk.IOTC;

public class af {
    public byte[] a;
    public byte[] b;
    public int c;

    public af(byte[] uid, byte[] ip, int port) {
        this.a = uid;
        this.b = ip;
        this.c = port;
    }
}

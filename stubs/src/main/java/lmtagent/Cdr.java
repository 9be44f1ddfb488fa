/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The CDR encoding of message bodies, as the client's ImapCommMgr.struct2Byte/byte2Struct use it:
 * a body starts with a 2-byte byte-order flag (00 00 = big-endian, anything else = little-endian),
 * then the struct follows in CDR (GIOP 1.0) with alignment counted from byte 0 of the body.
 * Strings are ulong length (with the NUL) + bytes + NUL; sequences are a ulong count + elements.
 */
package lmtagent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

final class Cdr {
    private Cdr() {
    }

    /** Reads a body; the byte order is taken from the flag at its start. */
    static final class Reader {
        private final byte[] data;
        private final Charset charset;
        private int pos;
        private final boolean bigEndian;

        Reader(byte[] data, Charset charset) {
            this.data = data;
            this.charset = charset;
            if (data.length < 2) {
                bigEndian = true;
                pos = data.length;
            } else {
                bigEndian = data[0] == 0 && data[1] == 0;
                pos = 2;
            }
        }

        boolean hasMore() {
            return pos < data.length;
        }

        private void align(int n) {
            pos = (pos + n - 1) / n * n;
        }

        private void need(int n) {
            if (pos + n > data.length) {
                throw new IllegalArgumentException("body too short at " + pos);
            }
        }

        byte octet() {
            need(1);
            return data[pos++];
        }

        short shortValue() {
            align(2);
            need(2);
            int b0 = data[pos] & 0xff;
            int b1 = data[pos + 1] & 0xff;
            pos += 2;
            return (short) (bigEndian ? (b0 << 8) | b1 : (b1 << 8) | b0);
        }

        int longValue() {
            align(4);
            need(4);
            int v = 0;
            for (int i = 0; i < 4; i++) {
                int b = data[pos + (bigEndian ? i : 3 - i)] & 0xff;
                v = (v << 8) | b;
            }
            pos += 4;
            return v;
        }

        String string() {
            int len = longValue();
            if (len <= 0) {
                return "";
            }
            need(len);
            // the length counts the terminating NUL
            String s = new String(data, pos, len - 1, charset);
            pos += len;
            return s;
        }

        List<String> strings() {
            int n = longValue();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                list.add(string());
            }
            return list;
        }

        /** seq<octet>: a ulong count and the bytes. */
        byte[] octets() {
            int n = longValue();
            if (n < 0) {
                throw new IllegalArgumentException("negative sequence length");
            }
            need(n);
            byte[] b = java.util.Arrays.copyOfRange(data, pos, pos + n);
            pos += n;
            return b;
        }

        /** seq<NamedValue{string Name; string Value; octet Type}> as {name, value} pairs. */
        List<String[]> namedValues() {
            int n = longValue();
            List<String[]> list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                String name = string();
                String value = string();
                byte type = octet();
                list.add(new String[] {name, value, Byte.toString(type)});
            }
            return list;
        }
    }

    /** Writes a big-endian body, beginning with the 00 00 flag. */
    static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final Charset charset;

        Writer(Charset charset) {
            this.charset = charset;
            shortValue((short) 0);
        }

        private void align(int n) {
            while (out.size() % n != 0) {
                out.write(0);
            }
        }

        Writer octet(int b) {
            out.write(b);
            return this;
        }

        Writer bool(boolean b) {
            return octet(b ? 1 : 0);
        }

        Writer shortValue(int v) {
            align(2);
            out.write((v >> 8) & 0xff);
            out.write(v & 0xff);
            return this;
        }

        Writer longValue(int v) {
            align(4);
            out.write((v >> 24) & 0xff);
            out.write((v >> 16) & 0xff);
            out.write((v >> 8) & 0xff);
            out.write(v & 0xff);
            return this;
        }

        Writer string(String s) {
            byte[] b = (s == null ? "" : s).getBytes(charset);
            longValue(b.length + 1);
            out.write(b, 0, b.length);
            out.write(0);
            return this;
        }

        Writer strings(List<String> values) {
            longValue(values.size());
            for (String v : values) {
                string(v);
            }
            return this;
        }

        /** seq<octet>: a ulong count and the bytes. */
        Writer octets(byte[] b) {
            longValue(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        /** seq<NamedValue>: each entry is {name, value}; the octet Type is given for all. */
        Writer namedValues(List<String[]> values, int type) {
            longValue(values.size());
            for (String[] nv : values) {
                string(nv[0]);
                string(nv[1]);
                octet(type);
            }
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}

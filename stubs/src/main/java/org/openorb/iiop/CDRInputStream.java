/*
 * Stand-in for org.openorb.iiop.CDRInputStream of the OpenORB library, which no registry serves;
 * written from the way the code calls it. The unmarshalling is glassfish CORBA's encapsulation
 * stream over the given bytes (CDR of the given GIOP version, aligned from the first byte); the
 * byte order can be switched part-way through, as the callers do after reading the 2-byte flag
 * that begins every body.
 */
package org.openorb.iiop;

import com.sun.corba.ee.impl.encoding.EncapsInputStream;
import com.sun.corba.ee.spi.ior.iiop.GIOPVersion;

import java.io.IOException;
import java.nio.ByteOrder;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.GIOP.Version;
import org.openorb.io.StorageBuffer;

public class CDRInputStream extends InputStream {
    private final ORB orb;

    private final GIOPVersion version;

    private final byte[] data;

    private EncapsInputStream in;

    public CDRInputStream(ORB orb, boolean bigEndian, Version version, StorageBuffer buffer) {
        this.orb = orb;
        this.version = GIOPVersion.getInstance(version.major, version.minor);
        this.data = buffer.linearize();
        this.in = open(bigEndian);
    }

    private EncapsInputStream open(boolean bigEndian) {
        return new EncapsInputStream(orb, data, data.length,
                bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN, version);
    }

    /** Reads what follows in the given byte order; alignment still counts from the first byte. */
    public void bigEndian(boolean bigEndian) {
        if (bigEndian == (in.getByteOrder() == ByteOrder.BIG_ENDIAN)) {
            return;
        }
        int position = in.getPosition();
        in = open(bigEndian);
        in.read_octet_array(new byte[position], 0, position);
    }

    /** Reads len raw octets into b. */
    public int read(byte[] b, int off, int len) {
        in.read_octet_array(b, off, len);
        return len;
    }

    public int read() {
        return in.read_octet() & 0xff;
    }

    public void close() throws IOException {
        in.close();
    }

    public ORB orb() {
        return orb;
    }

    public boolean read_boolean() {
        return in.read_boolean();
    }

    public char read_char() {
        return in.read_char();
    }

    public char read_wchar() {
        return in.read_wchar();
    }

    public byte read_octet() {
        return in.read_octet();
    }

    public short read_short() {
        return in.read_short();
    }

    public short read_ushort() {
        return in.read_ushort();
    }

    public int read_long() {
        return in.read_long();
    }

    public int read_ulong() {
        return in.read_ulong();
    }

    public long read_longlong() {
        return in.read_longlong();
    }

    public long read_ulonglong() {
        return in.read_ulonglong();
    }

    public float read_float() {
        return in.read_float();
    }

    public double read_double() {
        return in.read_double();
    }

    public String read_string() {
        return in.read_string();
    }

    public String read_wstring() {
        return in.read_wstring();
    }

    public void read_boolean_array(boolean[] value, int offset, int length) {
        in.read_boolean_array(value, offset, length);
    }

    public void read_char_array(char[] value, int offset, int length) {
        in.read_char_array(value, offset, length);
    }

    public void read_wchar_array(char[] value, int offset, int length) {
        in.read_wchar_array(value, offset, length);
    }

    public void read_octet_array(byte[] value, int offset, int length) {
        in.read_octet_array(value, offset, length);
    }

    public void read_short_array(short[] value, int offset, int length) {
        in.read_short_array(value, offset, length);
    }

    public void read_ushort_array(short[] value, int offset, int length) {
        in.read_ushort_array(value, offset, length);
    }

    public void read_long_array(int[] value, int offset, int length) {
        in.read_long_array(value, offset, length);
    }

    public void read_ulong_array(int[] value, int offset, int length) {
        in.read_ulong_array(value, offset, length);
    }

    public void read_longlong_array(long[] value, int offset, int length) {
        in.read_longlong_array(value, offset, length);
    }

    public void read_ulonglong_array(long[] value, int offset, int length) {
        in.read_ulonglong_array(value, offset, length);
    }

    public void read_float_array(float[] value, int offset, int length) {
        in.read_float_array(value, offset, length);
    }

    public void read_double_array(double[] value, int offset, int length) {
        in.read_double_array(value, offset, length);
    }

    public org.omg.CORBA.Object read_Object() {
        return in.read_Object();
    }

    public TypeCode read_TypeCode() {
        return in.read_TypeCode();
    }

    public Any read_any() {
        return in.read_any();
    }
}

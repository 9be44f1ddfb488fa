/*
 * Stand-in for com.ibm.asn1.BEREncoder of an outside ASN.1 library that can't be had here;
 * written from the way the code calls it. No value type in the code implements ASN1EncType, so
 * only the buffer side is here: a value writes its BER octets (tag, length, contents) into it,
 * and the sender takes them with toByteArray() after finish().
 */
package com.ibm.asn1;

import java.io.ByteArrayOutputStream;

public class BEREncoder extends ByteArrayOutputStream {
    /** Ends the encoding; every value is written whole, so nothing is left open. */
    public void finish() {
    }
}

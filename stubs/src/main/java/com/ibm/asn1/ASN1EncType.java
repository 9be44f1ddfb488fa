/*
 * Stand-in for com.ibm.asn1.ASN1EncType of an outside ASN.1 library that can't be had here;
 * written from the way the code calls it.
 */
package com.ibm.asn1;

/** An ASN.1 value that writes its own encoding. */
public interface ASN1EncType extends ASN1Type {
    void encode(BEREncoder encoder) throws ASN1Exception;
}

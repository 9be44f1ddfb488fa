/*
 * Stand-in for com.ibm.asn1.ASN1Type of an outside ASN.1 library that can't be had here; written
 * from the way the code calls it.
 */
package com.ibm.asn1;

/** An ASN.1 value that can be sent as a message body. */
public interface ASN1Type {
}

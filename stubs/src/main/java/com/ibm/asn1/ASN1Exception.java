/*
 * Stand-in for com.ibm.asn1.ASN1Exception of an outside ASN.1 library that can't be had here;
 * written from the way the code calls it.
 */
package com.ibm.asn1;

/** An ASN.1 value could not be encoded. */
public class ASN1Exception extends Exception {
    public ASN1Exception(String message) {
        super(message);
    }
}

/*
 * Stand-in for org.omg.GIOP.Version, the GIOP version struct of the CORBA GIOP module, which the
 * served CORBA API jar does not hold; written from the way the code calls it.
 */
package org.omg.GIOP;

/** A GIOP protocol version: major and minor number. */
public final class Version implements org.omg.CORBA.portable.IDLEntity {
    public byte major;

    public byte minor;

    public Version() {
    }

    public Version(byte major, byte minor) {
        this.major = major;
        this.minor = minor;
    }
}

/*
 * Stand-in for org.openorb.iiop.CDROutputStream of the OpenORB library, which no registry serves;
 * written from the way the code calls it. The marshalling is glassfish CORBA's encapsulation
 * stream: CDR of the given GIOP version, big-endian, aligned from the first byte, no byte-order
 * octet written ahead of the data.
 */
package org.openorb.iiop;

import com.sun.corba.ee.impl.encoding.EncapsOutputStream;
import com.sun.corba.ee.spi.ior.iiop.GIOPVersion;

import org.omg.CORBA.ORB;
import org.omg.GIOP.Version;
import org.openorb.io.MarshalBuffer;

public class CDROutputStream extends EncapsOutputStream {
    public CDROutputStream(ORB orb, Version version, MarshalBuffer buffer) {
        super((com.sun.corba.ee.spi.orb.ORB) orb, GIOPVersion.getInstance(version.major, version.minor));
        buffer.setStream(this);
    }
}

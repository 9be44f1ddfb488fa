/*
 * Stand-in for org.openorb.CORBA.ORB, the ORB class of the OpenORB library (no registry serves
 * it), named by the code in the org.omg.CORBA.ORBClass property; it is glassfish CORBA's ORB.
 */
package org.openorb.CORBA;

import com.sun.corba.ee.impl.orb.ORBImpl;

public class ORB extends ORBImpl {
}

/*
 * Stand-in for org.openorb.CORBA.ORBSingleton, the singleton ORB class of the OpenORB library (no
 * registry serves it), named by the code in a system property; it is glassfish CORBA's singleton.
 */
package org.openorb.CORBA;

public class ORBSingleton extends com.sun.corba.ee.impl.orb.ORBSingleton {
}

/*
 * Static helpers for IPv4 strings and for facts about the local network. trim, formatIP, IpToLong
 * and LongToIp clean, validate and convert dotted-quad text; formatIP signals bad input with
 * InstallException and IpToLong with IllegalArgumentException. checkIPPort probes a port by
 * connecting to the local host's address. getNetworkAdapters picks a branch by platform and
 * scrapes address lines from ipconfig or ifconfig output. release closes each spawned process's
 * streams and destroys the process.
 */
package com.huawei.install.util;

import com.huawei.install.InstallException;
import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class IPUtil {

    protected static InstallLogger logger =
        InstallLogger.getInstallLogger("IPUtil");

    private static final int LENGTH = 256;
    private static final int PORT  = 65535;

    public static String trim(String ip) {
        String ret = "";
        for (int i = 0; i < ip.length(); i++) {
            if (!" ".equals(ip.substring(i, i+1))) {
                ret = new StringBuffer(ret).append(ip.substring(i, i+1)).toString();
            }
        }
        return ret;
    }

    public static String formatIP(String ipstr) throws InstallException {
        String strIP = "";
        StringTokenizer strToken = new StringTokenizer(ipstr, ".");
        int tmp = 0;
        if (ipstr.indexOf(" ") == 0 || ipstr.length() > 16) {
            throw new InstallException();
        }
        // Exactly four dot-separated tokens are required.
        if (strToken.countTokens() != 4) {
            throw new InstallException();
        } else {
            while (strToken.hasMoreElements()) {
                try {
                    String temp = strToken.nextToken().trim();
                    tmp = Integer.parseInt(temp);
                } catch (NumberFormatException nfe) {
                    throw new InstallException();
                }
                if (tmp < 0 || tmp > 255) {
                    throw new InstallException();
                } else {
                    strIP = new StringBuffer().append(strIP).append(tmp).toString();
                    if (strToken.hasMoreElements()) {
                        strIP = new StringBuffer().append(strIP).append('.').toString();
                    }
                }
            }
        }
        return strIP;
    }

    public static boolean checkIPPort(int port) {
        boolean portAvail = true;

        try {
            // Ports outside 1..65535 are reported as unavailable without any network access.
            if (port <= 0 || port > 65535) {
                logger.debug("IPUtil.checkIPPort : Port is invalid:" + port);
                return false;
            }

            // Resolves the local host name to an address; if the name cannot be resolved, the
            // method reports the port as unavailable.
            String startIpAddr = InetAddress.getLocalHost().getHostAddress();
            InetAddress theAddress = null;
            theAddress = InetAddress.getByName(startIpAddr);

            try {
                // a successful connection means the port is already in use
                Socket socket = new Socket(theAddress, port);
                portAvail = false;
                try {
                    socket.close();
                } catch (IOException closeEx) {
                    logger.debug(closeEx);
                }
            } catch (IOException ex) {
                // Any connect failure, such as a refused connection, is taken to mean the port is
                // free.
                portAvail = true;
            }
        } catch (UnknownHostException e) {
           portAvail = false;

        }

        return portAvail;
    }

    public static long IpToLong(String ip) {
        // Null, empty or all-space input is rejected before tokenizing.
        if (null == ip || ip.trim().length() == 0) {
            throw new IllegalArgumentException();
        }

        StringTokenizer st = new StringTokenizer(ip, ".");

        if (4 != st.countTokens()) {
            throw new IllegalArgumentException();
        }

        int[] bytes = new int[4];
        String str = null;
        for (int i = 0; i < 4; i++) {
            // Passing the delimiter again keeps the same '.' delimiter set.
            str = st.nextToken(".");
            try {
                bytes[i] = Integer.parseInt(str);
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException();
            }

            if ((bytes[i] < 0) || (bytes[i] > 255)) {
                throw new IllegalArgumentException();
            }
        }

        return bytes[0] * 256L * 256 * 256 + bytes[1] * 256L * 256 +
               bytes[2] * 256 + bytes[3];
    }

    public static String LongToIp(long ip) {
        StringBuffer tmp = new StringBuffer();
        tmp.append("");
        // Inverse of IpToLong; each mask keeps one octet and bits above 32 are dropped, so
        // 3232235786 gives back 192.168.1.10.
        tmp.append((ip & 0xff000000L) >> 24);
        tmp.append(".");
        tmp.append((ip & 0xff0000L) >> 16);
        tmp.append(".");
        tmp.append((ip & 0xff00L) >> 8);
        tmp.append(".");
        tmp.append(ip & 0xffL);

        return tmp.toString();
    }

    public static ArrayList getNetworkAdapters() {
        ArrayList networkAdapterList = null;
        OS os = OS.getOS();

        // Returns null when OS reports none of the three platforms. isUnix is tested before
        // isLinux, so a system for which both are true takes the Solaris parser.
        if (os.isWindows()) {
            networkAdapterList = getWindowsNetworAdapters();
        } else if (os.isUnix()) {
            networkAdapterList = getSolarisNetworkAdapters();
        } else if (os.isLinux()) {
            networkAdapterList = getLinuxNetworkAdapters();
        }

        return networkAdapterList;
    }

    private static ArrayList getWindowsNetworAdapters() {
        String line                    = null;
        BufferedReader br              = null;
        Process p                      = null;
        String ipKey                   = "IP Address";
        ArrayList networkAdapterList   = new ArrayList();
        String cmd                     = "ipconfig -all";
        String[] cmdArray              = { "cmd", "/C", cmd };

        try {
            p = Runtime.getRuntime().exec(cmdArray);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));

            while ((line = br.readLine()) != null) {
                if (line.indexOf(ipKey) != -1) {
                    networkAdapterList.add(line.substring(line.indexOf(':') + 2,
                                                          line.length()));
                }
            }
        } catch (Exception ex) {
            // Any exception ends the parsing, and the addresses collected so far are still
            // returned.
            logger.
                debug("In windows system, some exception happens when to get the system ip." +
                      ex.getStackTrace());
        } finally {
            release(br, p);
        }

        return networkAdapterList;
    }

    private static ArrayList getSolarisNetworkAdapters() {
        BufferedReader br            = null;
        Process p                    = null;
        String line                  = null;
        String ipKey                 = "inet ";
        String netmaskKey            = " netmask ";
        String cmd                   = "ifconfig -a";
        ArrayList networkAdapterList = new ArrayList();
        String[] cmdArray            = { "/bin/sh", "-c", cmd };

        try {
            p = Runtime.getRuntime().exec(cmdArray);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));

            while ((line = br.readLine()) != null) {
                if (line.indexOf(ipKey) != -1) {
                    networkAdapterList.add(line.substring(line.indexOf(ipKey) +
                                                          ipKey.length(),
                                                          line.indexOf(netmaskKey)));
                }
            }
        } catch (Exception ex) {
            logger.
                debug("In solaris system, some exception happens when to get the system ip." +
                      ex.getStackTrace());
        } finally {
            release(br, p);
        }

        return networkAdapterList;
    }

    private static ArrayList getLinuxNetworkAdapters() {
        BufferedReader br            = null;
        Process p                    = null;
        String line                  = null;
        String ipKey                 = "inet addr:";
        String netBcastKey           = "  Bcast:";
        String netmaskKey            = "  Mask:";
        String cmd                   = "ifconfig -a";
        ArrayList networkAdapterList = new ArrayList();
        String[] cmdArray            = { "/bin/sh", "-c", cmd };

        try {
            p = Runtime.getRuntime().exec(cmdArray);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));

            while ((line = br.readLine()) != null) {
                if (line.indexOf(ipKey) != -1) {
                    if (line.indexOf(netBcastKey) != -1) {
                        networkAdapterList.add(line.substring(line.indexOf(ipKey) +
                                                              ipKey.length(),
                                                              line.indexOf(netBcastKey)));
                    } else {
                        networkAdapterList.add(line.substring(line.indexOf(ipKey) +
                                                              ipKey.length(),
                                                              line.indexOf(netmaskKey)));
                    }
                }
            }
        } catch (Exception ex) {
            // As in the other branches, any exception ends parsing and keeps the partial list.
            logger.
                debug("In linux system, some exception happens when to get the system ip." +
                      ex.getStackTrace());
        } finally {
            release(br, p);
        }

        return networkAdapterList;
    }

    /**
     * Closes the reader over the process output, then the process's input and error pipes; the
     * finally block destroys the process even if one of the closes throws.
     */
    private static void release(BufferedReader br, Process p) {
        try {
            if (br != null) {
                br.close();
            }
            if (p != null) {
                p.getOutputStream().close();
                p.getErrorStream().close();
            }
        } catch (IOException e) {
            logger.debug(e);
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
    }

}

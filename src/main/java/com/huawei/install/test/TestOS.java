/*
 * Holds manual checks of the OS abstraction: free disk space, finding a window by class and
 * titles, registry writes and reads, and a Windows cast. Each check is its own method and fetches
 * the instance through OS.getOS(). main runs only the registry read check, so the others must be
 * called by hand.
 */
package com.huawei.install.test;

import com.huawei.install.os.OS;
import com.huawei.install.os.Windows;

public class TestOS {
    /**
     * Prints the free space for d:\tmp. It then splits a sample line on whitespace and keeps only
     * the non-empty tokens.
     */
    private void testFreeDiskSpace() {
        OS os = OS.getOS();
        System.out.println(os.getFreeDiskSpace("d:\\tmp"));

        String line = "hello\tworld   oyy";

        // split("\\s") matches one whitespace character at a time, so the three spaces between
        // world and oyy give two empty strings. The sample yields five tokens: hello, world, "",
        // "", oyy.
        String[] tmpColumns = (line.split("\\s"));
        String[] columns = new String[tmpColumns.length];
        // j is the next free slot in columns. With the sample it ends at 3, leaving columns[3] and
        // columns[4] null.
        int j = 0;
        for (int i = 0; i < tmpColumns.length; i++) {
            if (!tmpColumns[i].equals("")) {
                columns[j] = tmpColumns[i];
                j++;
            }
        }
        for (int n = 0; n < columns.length; n++) {
            System.out.println(columns[n]);
        }
    }

    /**
     * Calls checkWindowOnline three times with class IEFrame, passing the same string as both
     * title arguments each time: a blank-page title, a long file-path title, and "No exist". Each
     * boolean result is printed.
     */
    private static void testWindowOnLine() {
        OS os = OS.getOS();
        boolean isWindowOnline = false;
        isWindowOnline = os.checkWindowOnline("IEFrame",
                "about:blank - Microsoft Internet Explorer",
                "about:blank - Microsoft Internet Explorer");
        System.out.println(isWindowOnline);
        isWindowOnline = os
                .checkWindowOnline(
                        "IEFrame",
                        "E:\\temp\\B124\\0419\\example\\solaris\\etc\\package\\imap_01\\imap_01.xml - Microsoft Internet Explorer",
                        "E:\\temp\\B124\\0419\\example\\solaris\\etc\\package\\imap_01\\imap_01.xml - Microsoft Internet Explorer");
        System.out.println(isWindowOnline);
        isWindowOnline = os.checkWindowOnline("IEFrame", "No exist",
                "No exist");
        System.out.println(isWindowOnline);
    }

    /**
     * The cast throws ClassCastException whenever OS.getOS() returns an implementation other than
     * Windows. Past the cast, it only prints false.
     */
    private static void testKillHostle() {
        OS os = OS.getOS();
        Windows wos = (Windows)os;
        boolean isWindowOnline = false;
        System.out.println(isWindowOnline);
    }

    /**
     * Only obtains the OS instance. No command is run.
     */
    private static void testExec() {
        OS.getOS();
    }

    /**
     * Writes the value "1" to a fixed HKEY_LOCAL_MACHINE path through addRegister.
     */
    private static void testAddRegister() {
        OS os = OS.getOS();
        os.addRegister("HKEY_LOCAL_MACHINE\\SOFTWARE\\HuaWei\\Folder", "1");
    }

    /**
     * Reads a fixed series of paths under HKEY_LOCAL_MACHINE\SOFTWARE\Classes for two extensions
     * and their class keys, printing each as key:value. Paths ending in a backslash and paths
     * ending in a name such as EditFlags are both passed to getRegister unchanged, so the output
     * covers both forms.
     */
    private static void testGetRegister() {
        OS os = OS.getOS();
        String regKey = "";
        String regValue = "";

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\.tmf\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\TraceReview\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\TraceReview\\EditFlags";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\TraceReview\\BrowserFlags";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\TraceReview\\DefaultIcon\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\TraceReview\\shell\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\TraceReview\\shell\\Open\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\TraceReview\\shell\\Open\\command\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\.mrf\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\MonitorReview\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\MonitorReview\\EditFlags";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\MonitorReview\\BrowserFlags";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\MonitorReview\\DefaultIcon\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\MonitorReview\\shell\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\MonitorReview\\shell\\Open\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);

        regKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\MonitorReview\\shell\\Open\\command\\";
        regValue = os.getRegister(regKey);
        System.out.println(regKey + ":" + regValue);
    }

    /**
     * Only the registry read check runs. The other checks are reached by changing this call.
     */
    public static void main(String[] args) {
        testGetRegister();
    }
}

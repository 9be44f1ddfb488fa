/*
 * Stand-in for JavaMeyeExport.ErrorShow of the message-explanation library (a native library
 * that can't be had here); written from the way the code calls it.
 */
package JavaMeyeExport;

import java.lang.reflect.Method;

/**
 * Base of the class that receives the library's error texts: initNative names that class (with
 * '/' separators), and the library hands each text to its static printMsg(String).
 */
public class ErrorShow {
    private static String receiverClass;

    public static void initNative(String className) {
        receiverClass = className.replace('/', '.');
    }

    static void report(String message) {
        if (receiverClass == null) {
            return;
        }
        try {
            Method printMsg = Class.forName(receiverClass).getMethod("printMsg", String.class);
            printMsg.invoke(null, message);
        } catch (Exception e) {
            System.err.println(message);
        }
    }
}

/*
 * Java binding for the native "PrintMessage" library, which is loaded once when the class is first
 * initialized. C01Parser calls init with a dll path as bytes before GetExplainMsg, which returns
 * the explanation text for a message. main is a standalone run that reads "proTest.bin" and prints
 * the lines of "_explert.txt" to standard output.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;

public class ExplainJni {
    /**
     * Callers use this both as the length of the byte buffer given to GetExplainMsg and as its
     * size argument.
     */
    public static final int MAXFILESIZE = 3000000;

    static {
        // If the library cannot be found, class initialization fails with an UnsatisfiedLinkError
        // before any method runs.
        System.loadLibrary("PrintMessage");
    }

    public native void init(byte[] dllPath);

    public native int getCodecDllVersion(byte[] dllPath);

    public native int getUserDllVersion(byte[] dllPath);

    /**
     * explain the given message and return the explanation text.
     */
    public native String GetExplainMsg(byte[] msgTree, int nLen, String moduleName, int Size, byte[] buf, int Index);

    /**
     * test.
     */
    public static void main(String[] argv) {
        byte[] pucMessBytes = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream("proTest.bin");
            // The array is sized from available() and filled by one read call.
            pucMessBytes = new byte[input.available()];
            input.read(pucMessBytes);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (Exception ext) {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ext, "[Trace]");
                }
            }
        }
        // output the explanation results
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("_explert.txt"));
            String str = null;
            while (null != (str = in.readLine())) {
                System.out.println(str);
            }

            in.close();

        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e1) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e1, "[Trace]");
            }
        }
    }
}

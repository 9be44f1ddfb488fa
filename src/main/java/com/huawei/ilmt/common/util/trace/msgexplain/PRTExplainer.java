/*
 * Wraps a native protocol analyser whose native methods are implemented in the "prtinvdll"
 * library, loaded when the class is initialised. Closing runs on a helper thread so the caller
 * waits a bounded time.
 */
package com.huawei.ilmt.common.util.trace.msgexplain;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

public class PRTExplainer {
    /*
     * Load DLL in static block    
     */
    static {
        // If the library cannot be found, this fails during class initialisation with an
        // UnsatisfiedLinkError.
        System.loadLibrary("prtinvdll");
    }

    public native boolean openProtocalAnalyser();

    private native boolean closeProtocalAnalyser();

    /**
     * close prt window
     *
     */
    public void closePRTAnalyser() {
        ClosePRTAnalyser closePRT = new ClosePRTAnalyser();
        try {
            // Waits at most 2000 ms for the native close; an interrupt is traced and handled like
            // a timeout.
            closePRT.thread.join(2000);
        } catch (InterruptedException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }

        closePRT.thread.stop();
        // isClosed stays false when the native close did not finish within the wait or returned
        // false.
        if (!closePRT.isClosed) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, new StringBuffer().append(
                    "[Trace] -- ").append(this.getClass().getName()).
                              toString(),
                              "closePRTAnalyser()",
                              "Failed in closing PRT explain window!!!");
        }
    }

    public native boolean activeProtocalWin();

    /**
     * Explains the message.
     *
     * @param szMsg message bytes
     * @param dwMsgLen message length
     * @return  true success; false fail
     */
    public native boolean anslyseData(byte[] szMsg, int dwMsgLen,
                                      String showFilePath);

    /**
    * Closes the protocol analyser in its own thread.
    */
   private final class ClosePRTAnalyser implements Runnable {
       private Thread thread = null;
       private boolean isClosed = false;

       /**
        * The thread starts here, so creating the object already begins the close.
        */
       ClosePRTAnalyser() {
           this.thread = new Thread(this);
           this.thread.start();
       }
       public void run() {
           this.isClosed = closeProtocalAnalyser();
       }
   }
}

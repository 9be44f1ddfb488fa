/*
 * Entry point of the help JVM that LmtHelpClient.startTenor launches with this class name and
 * trace options. It parses those options, takes a read lock through LmtHelpUtil and exits with -1
 * if the lock fails; otherwise a shutdown hook releases the lock when the JVM ends. It then loads
 * the UI style and constructs LmtHelpServer, exiting with -2 if that throws.
 */
package com.huawei.help.adapter;

import com.huawei.help.common.DebugTools;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.DebugTracer;

public class LmtHelpAdapter {

    /**
     * Prevent object of <code>LmtHelpAdapter</code> to be constructful.
     */
    private LmtHelpAdapter() {
    }

    /**
     * The help process start method.
     *
     * @param args startup parameters, including the debug trace options.
     */
    public static void main(String args[]) {
        // Parses the trace options before any trace is written.
        DebugTracer.identifyDebugParam(args);

        // Ready add file lock.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, LmtHelpAdapter.class.getSimpleName(),
                "main(String args[])", "Ready add file lock.");
        if (!LmtHelpUtil.addReadLock()) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, LmtHelpAdapter.class.getSimpleName(),
                    "main(String args[])", "Failed to add file lock, the help process exit.");
            DebugTracer.cleanup();
            System.exit(-1);
        } else {
            // Remove flag file if jvm exit.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                // Runs on any JVM exit, including the System.exit(-2) path below.
                public void run() {
                    LmtHelpUtil.removeReadLock();
                }
            });
        }

        UIStyleManager.loadUIStyleName();
        DebugTracer.trace(DebugTracer.WARNING_TRACE, LmtHelpAdapter.class.getSimpleName(),
                "main(String args[])", "ready for start server");
        // Start LmtHelpServer thread.
        try {
            // An exception here exits with -2, so the exit code tells a server failure from the
            // lock failure's -1.
            new LmtHelpServer();
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
            DebugTracer.trace(DebugTracer.WARNING_TRACE, LmtHelpAdapter.class.getSimpleName(),
                    "main(String args[])", "LmtHelpServer started fail");
            DebugTracer.cleanup();
            System.exit(-2);
        }

        DebugTracer.trace(DebugTracer.WARNING_TRACE, LmtHelpAdapter.class.getSimpleName(),
                "main(String args[])", "start server complete!");
    }
}

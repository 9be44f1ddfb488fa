/*
 * Forwards help-set updates to the in-process help frame and the help integrator, and forwards
 * disposal to the integrator, all through one eagerly created shared instance.
 */
package com.huawei.help.adapter;

import com.huawei.help.core.DocCenterFrame;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

final public class LmtHelpManager {
    private LmtHelpManager() {
    }

    public static LmtHelpManager getInstance() {
        return instance;
    }

    public void updateHelpSet(File helpSetFile, String confSavePath,
            String indexSavePath) {
        // Each target is optional: a null frame or integrator is skipped, and a frame load failure
        // is only traced so that the integrator still gets the update.
        if (DocCenterFrame.getDefault() != null) {
            try {
                DocCenterFrame.getDefault().initializtion(helpSetFile);
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        }

        if (null != LmtHelpIntegrator.getInstance()) {
            LmtHelpIntegrator.getInstance().updateHelpSet(helpSetFile,
                    confSavePath, indexSavePath);
        }
    }

    public void dispose() {
        if (null != LmtHelpIntegrator.getInstance()) {
            LmtHelpIntegrator.getInstance().dispose();
        }
    }

    private static final LmtHelpManager instance = new LmtHelpManager();
}

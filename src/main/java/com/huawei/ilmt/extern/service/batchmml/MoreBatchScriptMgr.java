/*
 * Lazily created singleton that wraps one TimeBatchScriptMgr to check a command script file and
 * then hand out its commands one at a time. validateCommand resets the wrapped manager, validates
 * the file and turns each failure into a localized message built from the resource bundle.
 * getNextCommandInfo then reads the next command text from that same wrapped manager. Callers
 * should run validateCommand first and read commands only when it returned null.
 */
package com.huawei.ilmt.extern.service.batchmml;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.service.batchmml.CmdInfo;
import com.huawei.ilmt.service.batchmml.TimeBatchScriptMgr;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

/**
 * this class will be used by LMT multi emulate to handle the commands of the
 * file.
 */

public final class MoreBatchScriptMgr {
    /**
     * Created on the first getInstance call. Because there is one instance holding one wrapped
     * manager, every caller shares the same command cursor.
     */
    private static MoreBatchScriptMgr instance = null;

    private ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.service.batchmml.Res");

    private TimeBatchScriptMgr timeScriptMgr;

    private MoreBatchScriptMgr() {
        timeScriptMgr = new TimeBatchScriptMgr();
    }

    /**
     * getInstance由于多步操作，所以将其置成同步方法，保证不会出现问题。
     *
     * @return
     */
    public static synchronized MoreBatchScriptMgr getInstance() {
        // The check and the creation run under the class lock, so two threads cannot each build an
        // instance.
        if (null == instance) {
            instance = new MoreBatchScriptMgr();
        }
        return instance;
    }

    /**
     * validateFileScript
     *
     * @param strFileName String, Name of the file to be validated
     * @return String, Error message or <code>null</code> if the file does not
     * contain invalid commands.
     */
    public String validateCommand(String strFileName) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MoreBatchScriptMgr", "validateCommand", " strFileName =" + strFileName);

        String result = null;
        File file = new File(strFileName);

        if (!file.exists()) // 如果文件不存在
            {
            String info = res.getString("FileNotFound") + strFileName + res.getString("FileNotFoundEnd");

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MoreBatchScriptMgr", "validateCommand", " File not found");
            return info;
        }

        // Reset runs before each validation, so the wrapped manager starts fresh for this file
        // rather than continuing from the previous one.
        timeScriptMgr.reset();

        try {
            result = timeScriptMgr.validateCommand(strFileName);
        } catch (Exception e) {
            String info = res.getString("FileException") + strFileName + res.getString("FileExceptionEnd");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MoreBatchScriptMgr", "validateCommand", " FileException");
            return info;
        }

        // A file that validates without error but holds zero commands is still rejected. The count
        // is read through the singleton field, which is this same object once getInstance has run.
        if (null == result && 0 == instance.getNumberOfCommands()) {
            String info = res.getString("ExcuteNullCmdStart") + strFileName + res.getString("ExcuteNullCmdEnd");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MoreBatchScriptMgr", "validateCommand", " no command in the file");
            return info;
        }

        if (null != result) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MoreBatchScriptMgr", "validateCommand", " the file has error = " + result);

            // Example: an error text E gives the bundle value for the key "Invalid File:" followed
            // directly by E.
            return res.getString("Invalid File:") + result;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MoreBatchScriptMgr", "validateCommand", " the file is ok! ");

        // Null here means the file exists, validated without error and has at least one command.
        return result;
    }

    /**
     * Returns the Number of commands
     *
     * @return
     */
    public int getNumberOfCommands() {
        return timeScriptMgr.getNumberOfCommands();
    }

    /**
     * 当validateCommand()调用方法返回没有错误时，即<br>
     * <code>(validateCommand() == null)</code>调用此方法
     *
     * @return
     */

    public String getNextCommandInfo() {
        CmdInfo info = null;
        try {
            // Exceptions are logged and swallowed, so the method returns null on failure as well
            // as whenever no CmdInfo comes back.
            info = timeScriptMgr.getNextCommandInfo();
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "The ScriptMgr can't get the commentUtil, and should call the validateCommand first.");
        }

        if (null != info) {
            return info.getCommand();
        } else {
            return null;
        }
    }
}

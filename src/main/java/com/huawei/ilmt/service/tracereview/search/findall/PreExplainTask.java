/*
 * Explains a frame's trace messages ahead of time and stores each result in a cache directory,
 * keyed by message index. The constructor empties that directory, creates a CacheDataUtil and
 * takes the frame's MessageList. run() drains the list one index at a time: it sleeps, checks the
 * stop flags under this object's monitor, then, holding the frame's lock, looks up the message's
 * explain parameters and resolves its parse file. It then calls FindAllUtil.getExplainResult and
 * writes the index and result through cacheUtil. Each removed index moves to the list's back list,
 * so failures can put indexes back, while interrupt() and invalidate() set the flags the loop
 * checks.
 */
package com.huawei.ilmt.service.tracereview.search.findall;

import com.huawei.ilmt.service.tracereview.TraceReviewInternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * PreExplainTask
 */
public class PreExplainTask implements Task {
    // frame need to find
    private TraceReviewInternalFrame internalFrame;

    // cache dir name
    private String cacheDir;

    // message list
    private MessageList msgList;

    // cache utils
    private CacheDataUtil cacheUtil;

    // status
    private boolean interrupted;

    // valid status
    private boolean isValid = true;

    /**
     * Deletes any existing cache directory first, so the cache starts empty before this task
     * writes to it.
     */
    public PreExplainTask(TraceReviewInternalFrame internalFrame) {
        this.internalFrame = internalFrame;
        cacheDir = internalFrame.getCacheDir();

        File f = new File(cacheDir);
        
        if (f.exists()) {    
            FindAllUtil.delete(f);
        }

        cacheUtil = new CacheDataUtil(); 

        msgList = internalFrame.getMsgListOrg();
    }

    public String toString() {
        return "PreExplainTask: cacheDir: " + cacheDir + " msgCount: "
                + msgList.size() + " interrupted: " + interrupted
                + " isValid: " + isValid + " title: "
                + internalFrame.getTitle();
    }

    // Logic of task.
    public void run() {   
        // An empty list means every index was already taken, so the task returns without opening a
        // cache stream.
        if (isComplete()) {
            return;
        }
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask", "public void run()",
                "Task begin running. " + toString());

        // open the cache output stream
        if (!cacheUtil.createOutputStream(cacheDir)) {
            DebugTracer
                    .trace(1, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                            "public void run()","Creating Outputstream failed! Task exit running.");
            // Returning here leaves the list untouched, so all indexes are still pending for a
            // later run.
            return;
        }

        // After running, bakcup list should be cleared
        msgList.clearBack();
        //得到entity的开始位置
        int seq = internalFrame.getIStartMsgSeq();

        // Each message is processed while holding this lock, from taking its index through writing
        // its result.
        Object lock = internalFrame.getLock();   

        // One message is handled per pass, and every pass sleeps 20 ms first, so at most about
        // 1000 / 20 = 50 messages are explained per second.
        while (msgList.size() > 0) {
            try {
                // The InterruptedException is only logged and the loop goes on; the task stops
                // only through the interrupted or isValid flags.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                        "public void run()", "Task be interrupted.");
            }

            // whether interrupted or invalidated
            synchronized (this) {
                // The flags are read under the same monitor that interrupt() and invalidate() use
                // to set them. The check runs before each message, so a message already in
                // progress always finishes. If close succeeds, the processed indexes stay removed
                // and the rest remain pending; if it fails, recoverAll puts every processed index
                // back.
                if (isOut()) {
                    try {
                        cacheUtil.close();   
                    } catch (IOException e) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                                "public void run()", "IOException: "
                                        + e.toString() + " recover indexes.");
                        msgList.recoverAll();
                    }

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                            "public void run()", "Task end running. "
                                    + toString());
                    return;
                }
            }

            synchronized (lock) {
                // from index explain message
                String indexStr = msgList.removeFirst();
                // MessageList fills itself with String.valueOf of each int from start to end, so
                // parseInt gets back the original number.
                int start = Integer.parseInt(indexStr);
                
                // The parameter is the index relative to the frame's start sequence; with seq 100
                // and index "105" the call receives 5.
                HashMap detailPara = internalFrame.getExplainParameterByPreExplain(start - seq);              
                
                byte[] value = (byte[]) detailPara.get("byDetailParseMsg");//取得需要解析得消息byDetailParseMsg enity消息内容
               
                // A message with no content to explain is skipped. Its index stays in the back
                // list, so it is not retried and still counts toward completion.
                if (value == null || value.length == 0) {                
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask","public void run()",
									"Not support explaining. frameTitle="
                                            + internalFrame.getTitle()
                                            + " msgIndex=" + indexStr);
                    continue;
                }
                
               //取得需要保存解析后的完整路径
                String strShowFileName =(String) detailPara.get("detailExplainShowFileName");
                String strShowFilePathName = internalFrame.getShowFilePathName(strShowFileName);
                String strNeedAdapterExplain = "";
                // The catch covers a value that is not a String; strNeedAdapterExplain then stays
                // "". A missing key gives null, which getExplainResult treats the same as "" for
                // .txt files.
                try {
                    strNeedAdapterExplain = (String) detailPara
                            .get("needAdapterExplain");
                } catch (Exception e) {
                    DebugTracer
                            .trace(1,
                                    "[Trace] -- PreExplainTask", "run Exception",
                                    "Get error adapterExplainMsg is: "
                                            + detailPara.get("needAdapterExplain"));

                }
                // get parse file name
               
                String fileType = (String) detailPara.get("detailParseFileName");
                // Without a parse file name the message cannot be explained, so it is skipped.
                if (null == fileType || fileType.trim().length() == 0) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                            "public void run()",
                            "The value of fileType is illegal. frameTitle="
                                    + internalFrame.getTitle() + " msgIndex="
                                    + indexStr + " fileType=" + fileType);
                    continue;
                }

                fileType = fileType.trim();
                
                String dllFile = null;
                // select parse file
                File parseFile = internalFrame
                        .getParseFile(fileType, false);

                // Names ending in "txt" may point to a file that does not exist, because the .txt
                // branch of getExplainResult uses only the message bytes or the adapter string.
                // Other types need an existing file.
                if (parseFile == null
                        || (!fileType.toLowerCase().endsWith("txt") && !parseFile
                                .exists())) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                            "public void run()",
                            "The parseFile is not exist. frameTitle="
                                    + internalFrame.getTitle() + " msgIndex="
                                    + indexStr + " parseFile=" + parseFile);
                    continue;
                }
                
                dllFile = parseFile.getAbsolutePath();//返回抽象路径名的绝对路径名字符串
                // The result is null when the path ends in none of .dll, .txt or .prt, or when
                // DLLExplainer returns null. A .prt file gives the literal "PRT", which is cached
                // like any other result.
                String eResult = FindAllUtil.getExplainResult(value, dllFile,//根据所选择的消息得到解释好的消息 
                        strShowFilePathName, strNeedAdapterExplain);

                // record explain message result.
                if (eResult == null) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                            "public void run()",
                            "The value of eResult is null. frameTitle="
                                    + internalFrame.getTitle() + " msgIndex="
                                    + indexStr);
                    continue;
                }

                // verify hard disk free space
                if (FindAllUtil.verifyDiskSpace()) {
                    try {
                        cacheUtil.write(indexStr, eResult);
                    } catch (IOException e) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                                "public void run()", "IOException: "
                                        + e.toString()
                                        + " (write)recover indexes.");

                        // recoverAll moves every processed index back, including those already
                        // written, so a later run explains all of them again.
                        msgList.recoverAll();
                        return;
                    }
                } else { // disk can not hold
                    DebugTracer
                            .trace(1,
                                    "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                                    "public void run()",
                                    "The free space of disk is not enough.");

                    // When the disk is low, the cache is closed and only the current index goes
                    // back, so earlier written results are kept. If close throws, recoverLast is
                    // skipped and recoverAll restores every processed index instead.
                    try {
                        cacheUtil.close();
                        msgList.recoverLast();
                    } catch (IOException e) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                                "public void run()", "IOException: "
                                        + e.toString()
                                        + " (exceed)recover indexes.");

                        msgList.recoverAll();
                    }
                    return;
                }
            }
        }

        // Normal end once the list is empty; the stream is closed here so the written results are
        // complete.
        try {
            cacheUtil.close();
        } catch (IOException e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                    "public void run()", "IOException: " + e.toString()
                            + " (normal)recover indexes.");

            msgList.recoverAll();
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                "public void run()", "Task end running. " + toString());
    }

    /**
     * Logic to decide the task is out.
     * 
     * @return judgment's result.
     */
    private boolean isOut() {
        return interrupted || !isValid;
    }

    /**
     * Only cacheDir is hashed. This agrees with equals, which also compares cacheDir, so equal
     * tasks always share a hash code.
     */
    public int hashCode() {
        return cacheDir.hashCode();
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof PreExplainTask) {
            PreExplainTask temp = (PreExplainTask) o;

            // Equality needs the same frame instance and an equal cache directory.
            return (internalFrame == temp.internalFrame)
                    && cacheDir.equals(temp.cacheDir);
        }

        return false;
    }

    public void interrupt() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                "public void interrupt()", "Interrupt task: " + toString());

        // run() sees this flag at its next check, after the current message and the 20 ms sleep.
        synchronized (this) {
            interrupted = true;
        }
    }

    public void reset() {
        // Clears only the interrupt flag, without taking the monitor; isValid is left as it is, so
        // an invalidated task still exits.
        interrupted = false;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public boolean isComplete() {
        // Skipped messages count as done here because their indexes have left the list.
        return msgList.size() == 0;
    }

    // free the cache and dir
    public void freeResource() {
        // A close failure is only logged, so the directory is still deleted afterwards.
        try {
            cacheUtil.close();
        } catch (IOException e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                    "public void freeResource()", "IOException: "
                            + e.toString());
        }

        // The path is read again from the frame instead of using the stored cacheDir field.
        File f = new File(internalFrame.getCacheDir());

        FindAllUtil.delete(f);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                "public void freeResource()", "Free Task: " + toString());
    }

    // invalidate the task
    public void invalidate() {
        synchronized (this) {
            // Nothing in this class sets isValid back to true, so an invalidated task stops at its
            // next check and stays stopped.
            isValid = false;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.PreExplainTask",
                "public void invalidate()", "Invalidate " + toString());
    }

    public boolean isValid() {
        return isValid;
    }
}

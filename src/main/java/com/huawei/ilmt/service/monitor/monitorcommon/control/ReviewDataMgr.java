package com.huawei.ilmt.service.monitor.monitorcommon.control;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewHeaderData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewMonitorData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.util.MonitorUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileLock;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class is scheme 2c monitor review data manager.<br>
 * Manage scheme 2c all kind of monitor review data's writing to file.
 *
 */
public abstract class ReviewDataMgr {
    /**
     * resource bundle
     */
    protected LmtResourceBundle resBundle = null;

    /**
     * return code resource bundle
     */
    protected LmtResourceBundle retCodeBundle = null;

    /**
     * File for saving usage.[save usage file]
     */
    private File savedUsageFile = null;

    /**
     * the number of the file will save 2c monitor usage data
     */
    private int fileStartNo = 0;

    /**
     * out stream for file
     */
    private OutputStream savedUsageOutStream = null;
    
    /**
     * Disk space error.
     */
    public static final int DISKSPACE_ERROR = 1;

    /**
     * Disk space warning.
     */
    public static final int DISKSPACE_WARNING = 2;

    /**
     * Disk space OK.
     */
    public static final int DISKSPACE_OK = 0;
    
    /**
     * The variable for locking file.
     */
    private FileLock fileLock = null;

    /**
     * split character
     */
    private static final char SPLIT = '_';

    /**
     * Dot in file name extension
     */
    private static final String DOT_STR = ".";

    /**
     * first file order no
     */
    public static final int FIRST_FILE_ORDER = 1;

    /**
     * delete task flag
     */
    private static final String DELETE_TASK_FLAG = "D";

    /**
     * normal task flag
     */
    private static final String NORMAL_TASK_FLAG = "N";    
    
    /**
     * NEInfo class.
     * The instance should be set when created the object.
     */
    private LmtNEInfo neInfo = null;

    /**
     * String review type.
     * such as CPU or Memory.
     */
    private String strReviewType = null;

    /**
     * StringBuffer initial capacity(50).
     */
    private static final int BUFFER_INIT_CAPACITY = 50;
    
    /**
     * Save the out flow stream.
     *
     * @param outS the out flow stream
     */
    public void setSaveUsageOutStream(OutputStream outS) {
        savedUsageOutStream = outS;
    }

    /**
     * Get saved usage file.
     *
     * @return savedUsageFile saved usage file
     */
    public File getSavedUsageFile() {
        return savedUsageFile;
    }

    /**
     * Get the saved usage path.
     *
     * @return savedUsageFile saved usage path
     */
    public String getSavedUsagePath() {
        if (savedUsageFile == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "getSavedUsagePath",
                    "savedUsageFile is null.");

            return null;
        } else {
            return savedUsageFile.getPath();
        }
    }

    /**
     * Constructor of ReviewDataMgr.<br>
     * Initialize the reviewType.
     *
     * @param lmtNEInfo LmtNEInfo class
     * @param reviewType String review type
     */
    public ReviewDataMgr(LmtNEInfo lmtNEInfo, String reviewType) {
        neInfo = lmtNEInfo;
        strReviewType = reviewType;

        // showSaveErrorDlg() and show300MBDlg() read their messages from resBundle, so these
        // bundles must be loaded before any save.
        resBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        retCodeBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.RETURNCODE_PATH);
    }    
    
    /**
     * Set saved usage file.
     *
     * @param file File to be saved
     */
    public void setSavedUsageFile(File file) {
        savedUsageFile = file;
    }

    /**
     * Show save file error dialog.
     */
    public void showSaveErrorDlg() {
        // The dialog is posted to the Swing event thread, so save code on other threads can call
        // this without blocking.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        resBundle.getString("107_SaveFileError"));
            }
        });
    }    
    
    /**
     * show 300MB disk space is not available dialog
     */
    public void show300MBDlg() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        resBundle.getString("033_FreeDiskSpace300MB"));
            }
        });
    }    

    /**
     * Create a new save-file with the next free order number and lock it.
     *
     * @return boolean true if create new saved usage file.
     */
    public boolean createNewFile() {
        if (savedUsageFile == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "createNewFile", "savedUsageFile is null.");

            return false;
        }
        
        // Incrementing first makes the first call after construction or setFileNoZero() produce
        // order number 1.
        fileStartNo++;

        // create the new saved usage file
        String fileParent = savedUsageFile.getParent();
        StringBuffer fileNameStrBff = new StringBuffer(BUFFER_INIT_CAPACITY);
        fileNameStrBff.append(fileParent).append(File.separator);

        // get file name
        String fileName = savedUsageFile.getName();
        int splitIdx = fileName.lastIndexOf(SPLIT);

        // get the dot of file extension
        int dotIdx = fileName.lastIndexOf(DOT_STR);

        // The first file gets "_1" inserted before the extension, so "cpu.dat" becomes
        // "cpu_1.dat". Any underscores already in the base name are kept. This relies on the name
        // having a dot before the extension.
        if (ReviewDataMgr.FIRST_FILE_ORDER == fileStartNo) {// If the file is the first file
            fileNameStrBff.append(fileName.subSequence(0, dotIdx)).append(SPLIT).append(fileStartNo)
                          .append(fileName.substring(dotIdx));
        } else {
            // Later files replace everything after the last underscore, so "cpu_1.dat" becomes
            // "cpu_2.dat".
            fileNameStrBff.append(fileName.subSequence(0, (splitIdx + 1))).append(fileStartNo)
                          .append(fileName.substring(dotIdx));
        }

        savedUsageFile = new File(fileNameStrBff.toString());

        // Numbers already used on disk are skipped, and fileStartNo keeps pace. If "cpu_2.dat"
        // exists, the file becomes "cpu_3.dat" and the next call continues from 4.
        while (savedUsageFile.exists()) { // if this file exists
            fileNameStrBff.setLength(0);
            fileName = savedUsageFile.getAbsolutePath();
            splitIdx = fileName.lastIndexOf(SPLIT);
            dotIdx = fileName.lastIndexOf(DOT_STR);
            fileStartNo++;
            fileNameStrBff.append(fileName.subSequence(0, (splitIdx + 1))).append(fileStartNo)
                          .append(fileName.substring(dotIdx));
            savedUsageFile = new File(fileNameStrBff.toString());
        }

        // lockFile() opens a new stream on the chosen file, which creates or truncates it, and
        // then takes the lock.
        if (!lockFile()) {
            return false;
        }
        
        return true;
    }

    /**
     * the number of the file will save 2c monitor usage data is zero
     */
    public void setFileNoZero() {
        fileStartNo = 0;
    }
    
    /**
     * Check diskSpace.<br>
     * Disk space must be more than 300M for saving monitor review file.
     * 
     * @return int DISKSPACE_ERROR if disk space is not available, otherwise DISKSPACE_OK
     */
    public int checkDiskSpace() {
    	// 300 MB
    	if (314572800L >= MonitorUtil.getFreeDiskSpace(savedUsageFile)) {
            // 314572800 is 300 * 1024 * 1024 bytes. Free space exactly at that amount also counts
            // as an error. This method returns only DISKSPACE_ERROR or DISKSPACE_OK, never
            // DISKSPACE_WARNING.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReviewDataMgr", "checkFile", "Disk space is less than 300M");

            show300MBDlg();
            return DISKSPACE_ERROR;
    	}
    	return DISKSPACE_OK;

    }

    /**
     * Get review header data to be saved.
     *
     * @param inVokeTime create file time
     * @param isAbsoluteTime true if use absolute time
     * @return ReviewHeaderData
     */
    private ReviewHeaderData getHeaderData(int inVokeTime, boolean isAbsoluteTime) {
        ReviewHeaderData headerData = new ReviewHeaderData();

        headerData.setStrReviewType(strReviewType);
        headerData.setStrReviewVersion("Monitor Review 2.0");
        headerData.setInvokeTime(inVokeTime);

        if (isAbsoluteTime) {
            headerData.setIsAbsoluteTime("true");
        } else {
            headerData.setIsAbsoluteTime("false");
        }

        // Every header records a fixed maximum message count of 2000.
        headerData.setIMaxMsgCount(2000);
        headerData.setStrNEType(String.valueOf(neInfo.neType));
        headerData.setStrNEVersion(String.valueOf(neInfo.neVersion));
        headerData.setStrLMTVersion(""); // save it as blank string

        // In embedded mode the IP comes from neInfo and the device name is preferred, falling back
        // to the NE name when it is null.
        if (ConfUtil.isRunEmbeded()) {
            headerData.setStrNEIP(neInfo.strNeIP);

            String neDeviceName = CommunicateUtil.getOnlineEntry(neInfo).neDeviceName;
            if (null != neDeviceName) {
                headerData.setStrNEName(neDeviceName);
            } else {
                headerData.setStrNEName(CommunicateUtil.getOnlineEntry(neInfo).neName);
            }
        } else {
            headerData.setStrNEIP(CommunicateUtil.getOnlineEntry(neInfo).neIpAddress);
            headerData.setStrNEName(CommunicateUtil.getOnlineEntry(neInfo).neName);
        }

        headerData.setUserName(CommunicateUtil.getOnlineEntry(neInfo).userName);

        return headerData;
    }

    /**
     * Save review data's header.
     *
     * @param inVokeTime create file time
     * @param isAbsoluteTime true if use absolute time
     * @return boolean
     */
    public boolean saveHeaderData(int inVokeTime, boolean isAbsoluteTime) {
        // get the header data to be saved
        ReviewHeaderData headerData = getHeaderData(inVokeTime, isAbsoluteTime);

        // write headerData into the ByteBuffer bf
        int bufferSize = headerData.getBufferSize();
        ByteBuffer bf = ByteBuffer.allocate(bufferSize);
        headerData.putIntoByteBuffer(bf);
        headerData = null;

        return writeToFile(bf);
    }

    /**
     * write the monitor data of 2c scheme review to file
     *
     * @param monitorData the list of ReviewMonitorData
     * @return boolean true,succeed;false,failed.
     */
    public boolean saveMonitorData(List monitorData) {
        if (null == monitorData) {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), "saveMonitorData", "monitorData is null.");

            return false;
        }

        // write monitorData into the ByteBuffer bf
        int bufferSize = 0;

        // All elements must be ReviewMonitorData, or the cast throws. The size is summed in a
        // first pass so a single buffer can be allocated for the whole list.
        for (Iterator iter = monitorData.iterator(); iter.hasNext();) {
            bufferSize += ((ReviewMonitorData) iter.next()).getBufferSize();
        }

        // An empty list gives a zero-length buffer, and writeToFile() then writes nothing and
        // reports success.
        ByteBuffer bf = ByteBuffer.allocate(bufferSize);

        for (Iterator iter = monitorData.iterator(); iter.hasNext();) {
            ((ReviewMonitorData) iter.next()).putIntoByteBuffer(bf);
        }

        return writeToFile(bf);
    }

    /**
     * Get review task data to be saved.
     *
     * @param currentTaskMap Current task map
     * @param deleteTaskMap Delete task map
     * @return ReviewTaskData[]
     */
    private ReviewTaskData[] getTaskData(Map currentTaskMap, Map deleteTaskMap) {
        // put all reference of task into buffer task map
        deleteTaskMap.putAll(currentTaskMap);

        // count the task items of all tasks
        String taskID = null;
        Task task = null;
        int taskItemCount = 0;

        // getTaskData() has already merged currentTaskMap into deleteTaskMap with putAll, so the
        // caller's map is changed. A task present in both maps is represented by its current Task
        // object.
        for (Iterator iter = deleteTaskMap.values().iterator(); iter.hasNext();) {
            task = (Task) iter.next();

            taskItemCount += task.getTaskItems().size();
        }

        // The array is sized from getTaskItems().size(), while the fill loop below walks
        // task.iterator(). Both must yield the same number of items for the array to be filled
        // exactly.
        ReviewTaskData[] taskDatas = new ReviewTaskData[taskItemCount];

        TaskItem item = null;
        int i = 0;

        for (Iterator iter = deleteTaskMap.keySet().iterator(); iter.hasNext();) {
            taskID = (String) iter.next();
            task = (Task) deleteTaskMap.get(taskID);

            for (Iterator iter2 = task.iterator(); iter2.hasNext();) {
                item = (TaskItem) iter2.next();

                // one taskItem data include the info of ReviewTaskData.
                taskDatas[i] = new ReviewTaskData();
                // The order ID is a running index starting at 0 and counted across all tasks, in
                // the key order of deleteTaskMap.
                taskDatas[i].setOrderID(i);
                taskDatas[i].setTaskID(taskID);
                taskDatas[i].setModuleNo(item.getModuleNo());
                taskDatas[i].setFrameNo(item.getFrameNo());
                taskDatas[i].setSlotNo(item.getSlotNo());
                taskDatas[i].setIsLineShow(item.isLineShow());
                taskDatas[i].setQueryType(item.getQueryType());
                taskDatas[i].setBoardType(item.getBoardType());
                taskDatas[i].setTaskItemID(item.getTaskItemID());

                // A task found only in deleteTaskMap is written with state "D"; one still in
                // currentTaskMap is written with "N".
                if (!currentTaskMap.containsKey(taskID)) { // if the task is deleted
                    taskDatas[i].setState(DELETE_TASK_FLAG);
                } else {
                    taskDatas[i].setState(NORMAL_TASK_FLAG);
                }

                taskDatas[i].setValit(task.isValid());
                taskDatas[i].setCpuID("0");
                taskDatas[i].setIsFrontOrBackPlug(true); // save it as "true" default
                taskDatas[i].setBoardPosition(item.getBoardPosition());
                taskDatas[i].setBuckledBoardNo(item.getBuckledBoardNo());
                taskDatas[i].setSubSytem(String.valueOf(item.getSubSystem()));
                taskDatas[i].setItemName(item.getName());
                i++;
            }
        }

        return taskDatas;
    }

    /**
     * Save review data's task.
     *
     * @param currentTaskMap Current task map
     * @param deleteTaskMap Delete task map
     * @return boolean
     */
    public boolean saveTaskData(Map currentTaskMap, Map deleteTaskMap) {
        ReviewTaskData[] taskDatas = getTaskData(currentTaskMap, deleteTaskMap);

        // save the taskDatas array into byte buffer
        int arrayLen = taskDatas.length;
        int bufferSize = 0;

        for (int i = 0; i < arrayLen; i++) {
            bufferSize += taskDatas[i].getBufferSize();
        }

        // The trailer is one int holding the total record size, including the trailer itself, then
        // the end flag. For example, two task records of 100 bytes each give 200 + 4 + 4 = 208, so
        // 208 is written, followed by 1199999999.
        bufferSize += 4; // add buffer size

        // add end flag size
        bufferSize += 4;

        ByteBuffer bf = ByteBuffer.allocate(bufferSize);

        for (int i = 0; i < arrayLen; i++) {
            taskDatas[i].putIntoByteBuffer(bf);
        }

        // ByteBuffer writes big-endian by default, so both trailer ints are stored high byte
        // first.
        bf.putInt(bufferSize);
        // end flag of the task data
        bf.putInt(1199999999);

        return writeToFile(bf);
    }

    /**
     * write datas to file
     *
     * @param bf ByteBuff
     * @return boolean true for success;false for error.
     */
    private boolean writeToFile(ByteBuffer bf) {
        if (null == bf) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReviewDataMgr", "writeToFile", "bf is null.");

            // A null buffer counts as success, because there is nothing to write.
            return true;
        }

        if (null == savedUsageOutStream) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReviewDataMgr", "checkFile", "outStream is null");
            showSaveErrorDlg();
            unLockFile();

            return false;
        }

        try {
            // The whole backing array is written, whatever the buffer's position or limit, so
            // every caller must size the buffer to exactly the bytes it puts in. Any unfilled tail
            // would be written as zeros.
            savedUsageOutStream.write(bf.array());
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReviewDataMgr", "writeToFile",
                    "outStream.write exception." + ex);
            showSaveErrorDlg();
            // After a failed write the lock is released and the stream closed, so every later save
            // call fails until a new file is locked.
            unLockFile();

            return false;
        }

        return true;
    }

    /**
     * Lock the file for writing.
     *
     * @return boolean metric lock file whether succeed
     */
    public boolean lockFile() {
        try {
            savedUsageOutStream = new FileOutputStream(savedUsageFile);
            // FileChannel.lock() blocks until an exclusive lock on the whole file is granted.
            // unLockFile() must release this lock before it closes the stream.
            fileLock = ((FileOutputStream) savedUsageOutStream).getChannel().lock();
            
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReviewDataMgr", "lockFile",
                    "lock file exception." + ex);
            showSaveErrorDlg();
            
            return false;
        }

        return true;
    }    
    
    /**
     * Unlock the file for writing.<br>
     * This method should be called when save file is exception
     * or after saved file completion.
     */
    public void unLockFile() {
        // release the lock
        try {
            // Release comes before close, because closing the stream also closes the channel the
            // lock belongs to. Errors from either step are only traced.
            if (null != fileLock) {
                fileLock.release();
            }
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReviewDataMgr", "unLockFile",
                    "locak.release() exception." + ex);
        } finally {
            try {
                // after the lock.release is called, then call the savedUsageOutStream.close.
                if (null != savedUsageOutStream) {
                    savedUsageOutStream.close();
                }
            } catch (IOException ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ReviewDataMgr", "unLockFile",
                        "outStream.close() exception." + ex);
            } finally {
                // Both fields are cleared on every path, so calling unLockFile() again does
                // nothing. Later writes then take the null-stream branch.
                fileLock = null;
                savedUsageOutStream = null;
            }
        }
    }  
    
    /**
     * Set the lock for saving monitor review data.
     *
     * @param lock the file lock value
     */
    public void setLock(FileLock lock) {
        // unLockFile() releases whichever lock was last set here or by lockFile().
        fileLock = lock;
    }

    /**
     * Get review type.<br>
     * such as CPU,Memory...
     *
     * @return String is Review Type
     */
    public String getStrReviewType() {
        // A null review type is returned as an empty string.
        return (null == strReviewType) ? "" : strReviewType;
    }
    
    /**
     * If file's size is 0 means the file has no usage Data.
     * delete the file.
     */
    public void deleteNullFile() {
        // if saved usage file is null file,delete it.
        if (null != savedUsageFile) {
            // File.length() also returns 0 for a missing file, so existence is checked as well
            // before deleting.
            if ((0 == savedUsageFile.length()) && savedUsageFile.exists()) {
                // if delete the file failed,trace it out.
                if (!savedUsageFile.delete()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReviewDataMgr", "deleteNullFile()",
                            "delete the file(savedUsageFile.length() == 0) failed: " + savedUsageFile.getPath());
                }
            }
        }
    }
    
    /**
     * write the review data into file
     * 
     * @param list List 
     * @return boolean 
     */
    public boolean saveList(List list) {
        // A null or empty list reports failure, whereas writeListToFile() treats a null string as
        // success.
        if (null == list || 0 == list.size()) {
            return false;
        }
        int iLoop = list.size();
        for (int i = 0; i < iLoop; i++) {
            // Null entries are skipped, and each remaining entry is written through its
            // toString().
            if (null == list.get(i)) {
                continue;
            }
            // Writing stops at the first failure; entries before it stay in the file.
            if (!writeListToFile(list.get(i).toString())) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * write the review data into file
     * 
     * @param str String 
     * @return boolean 
     */
    public boolean writeListToFile(String str) {
        if (null == str) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReviewDataMgr", "writeListToFile(String str)", "str is null.");
            return true;
        }
        if (null == savedUsageOutStream) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReviewDataMgr", "writeListToFile(String str)",
                    "savedUsageOutStream is null");
            showSaveErrorDlg();
            unLockFile();
            return false;
        }

        try {
            // getBytes() encodes with the platform default charset.
            savedUsageOutStream.write(str.getBytes());
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReviewDataMgr", "writeListToFile(String str)",
                    "savedUsageOutStream.write exception." + ex);
            showSaveErrorDlg();
            unLockFile();
            return false;
        }
        return true;
    }    
}

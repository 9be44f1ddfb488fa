package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

/**
 *  DialogUI and FactoryUI facade, including shared data structures
 *
 *
 */
public class TaskDlgFacade {

    /**
     * Plain holder shared between the dialog and factory UI. Every field starts as null or false,
     * and setters store values without checks.
     */
    private String taskID = null;
    private String queryType = null;
    private String moduleNo = null;
    private String frameNo = null;
    private String slotNo = null;
    private boolean showLine = false;
    private boolean saveFile = false;
    private String boardPosition = null;
    private String buckledBoardNo = null;
    private boolean tableHasBoardPosition = false;
    private boolean tableHasBuckledBoardNo = false;
    private String boardType = null;

    public TaskDlgFacade() {}

    /**
     * Set the query type
     *
     * @param queryType query type
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    /**
     * Set the module number
     *
     * @param moduleNo module number
     */
    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    /**
     * Set the frame number
     *
     * @param frameNo frame number
     */
    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    /**
     * Set the slot number
     *
     * @param slotNo slot number
     */
    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }

    /**
     * Set the line display
     *
     * @param showLine show line or not
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    /**
     * set the file save
     *
     * @param saveFile save file or not
     */
    public void setSaveFile(boolean saveFile) {
        this.saveFile = saveFile;
    }

    /**
     * Set the task ID
     *
     * @param taskID task ID
     */
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setBuckledBoardNo(String buckledBoardNo) {
        this.buckledBoardNo = buckledBoardNo;
    }

    public void setTableHasBuckledBoardNo(boolean tableHasBuckledBoardNo) {
        this.tableHasBuckledBoardNo = tableHasBuckledBoardNo;
    }

    public void setBoardPosition(String boardPosition) {
        this.boardPosition = boardPosition;
    }

    public void setTableHasBoardPosition(boolean tableHasBoardPosition) {
        this.tableHasBoardPosition = tableHasBoardPosition;
    }

    /**
     * Returns the table flag set by setTableHasBuckledBoardNo, not whether buckledBoardNo itself
     * is set.
     */
    public boolean isHasBuckledBoardNo() {
        return tableHasBuckledBoardNo;
    }

    public boolean getTableHasBoardPosition() {
        return tableHasBoardPosition;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getBuckledBoardNo() {
        return buckledBoardNo;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getModuleNo() {
        return moduleNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public String getSlotNo() {
        return slotNo;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isSaveFile() {
        return saveFile;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getBoardPosition() {
        return boardPosition;
    }

    public String getBoardType() {
        return boardType;
    }

    /**
     * Verify the validity of the save file. If it does not exist, create it, then delete it. If true, save it again.
     *
     * @param newFile file to be saved
     * @return true if no exception else false
     */
    public static boolean confirmValidatePath(File newFile) {
        // A null file is never valid.
        if (null == newFile) {
            return false;
        }

        // An existing file is accepted as is and is not touched.
        if (!newFile.exists()) {
            try {
                // For a missing file, a probe file is created and always removed again in the
                // finally block, so a true result leaves nothing on disk. A missing parent
                // directory gives false. A bare name without a parent gives a null parent, whose
                // NullPointerException is caught and also gives false.
                File vParent = newFile.getParentFile();
                if (!vParent.exists()) {
                    return false;
                }
                newFile.createNewFile();
            } catch (Exception ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                return false;
            } finally {
                newFile.delete();
            }

            return true;
        }

        return true;

    }

}

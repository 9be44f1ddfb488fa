package com.huawei.ilmt.service.monitor.monitorcommon.control;

import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.TaskDlgFacade;
import com.huawei.ilmt.service.monitor.monitorcommon.util.RendererInfoInterface;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ReviewSaveListener;

import java.io.File;
import java.io.OutputStream;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.Set;

/**
 * Interface of controller of CPU and Memory pages.
 *
 */
public interface UsageControllerInterface extends Subject, RendererInfoInterface {
    /**
     * Get task size
     *
     * @return int the size
     */
    public int getTaskCount();

    /**
     * set task dialog facade
     *
     * @param taskDlgFacade task dialog
     */
    public void setTaskDlgFacade(TaskDlgFacade taskDlgFacade);

    /**
     * all the tasks set to inValid.
     */
    public void setAllTaskInvalid();

    /**
     * Get board real position by string board position browser get
     * @param boardPosition The board position string.
     * @return String the board real position.
     */
    public String getBoardPositionName(String boardPosition);

    /**
     * Start save the usage data.
     */
    public void startSave();

    /**
     * Stop to save usage data.
     *
     * @param saved if saved
     */
    public void stopSave(boolean saved);

    /**
     * Check if review saving.
     *
     * @return boolean
     */
    public boolean isReviewSaving();

    /**
     * Set saved usage file,save out file data channel
     *
     * @param file File
     * @param outSave output saving file stream
     * @param fl FileLock
     */
    public void setSavedUsageFile(File file, OutputStream outSave, FileLock fl);
    
    /**
     * Set the save type.
     *
     * @param saveType the save type
     */
    public void setSaveType(String saveType);

    /**
     * Start save the usage data to csv,txt file.
     */
    public void startSaveTxtCsv();

    /**
     * Stop save the csv,txt usage data.
     *
     * @param isSaving stop save tag
     */
    public void stopSaveTxtCsv(boolean isSaving);

    /**
     * stop the restat timer.
     */
    public void stopTimer();

    /**
     * restart timer.
     */
    public void restartTimer();

    /**
     * get the task map.
     *
     * @return Map
     */
    public Map getTaskMap();    
    
    /**
     * judge whether add task operation in.
     * 
     * @return boolean add task operation exist 
     */
    public boolean isExistInAddTask();

    /**
     * Get the review data manager.
     *
     * @return ReviewDataMgr
     */
    ReviewDataMgr getDataMgr();

    /**
     * Get the string  time for saving file name.
     *
     * @return String
     */
    public String getStartTimeStr();

    /**
     * Get the string  time for saving file name.
     *
     * @return String
     */
    public String getReStatStartTimeStr();

    /**
     * Get the task number.
     *
     * @return int
     */
    public int getITaskNum();
    
    /**
     * return the usedColor set.
     * @return Set
     */
    public Set getUsedColorSet();    

    /**
     * Add ReviewSaveListener.
     *
     * @param listener ReviewSaveListener
     */
    public void addReviewSaveListener(ReviewSaveListener listener);

    /**
     * Remove ReviewSaveListener.
     *
     * @param listener ReviewSaveListener
     */
    public void removeReviewSaveListener(ReviewSaveListener listener);
    /**
     * make the max value lable back to 0.
     */
    public void clearMaxValue();
    /**
     * reset the monitor
     */
    public void monitorReset();
    /**
     * stop the monitor.
     */
    public void pauseMonitor();
    /**
     * fire communication status change
     */
    public void fireCommunicationStatusChanged(int errorType);
}

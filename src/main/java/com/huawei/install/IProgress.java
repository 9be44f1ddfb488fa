package com.huawei.install;

/**
 * Interface IProgress
 */
public interface IProgress {
    /**
     * 
     * To init progress bar
     */
    void initProgress();

    /**
     * 
     * set Progress Minimum value
     * 
     * @param value int
     */
    void setProgressMinimum(int value);
    
    /**
     * 
     * set Progress Maximum value
     * 
     * @param value int
     */
    void setProgressMaximum(int value);
    
    /**
     * 
     * set progress note
     * 
     * @param note String
     */
    void setNote(String note);
    
    /**
     * Update progress and percentage.
     */
    void updateProgress();

    /**
     * 
     * add Error Info
     * 
     * @param errorInfo String
     * @param maxPercentage int
     * @return boolean
     */
    boolean addErrorInfo(String errorInfo, int maxPercentage);

    /**
     * 
     * set Start Note
     * 
     * @param StartNote String
     */
    void setStartNote(String StartNote);
    
    /**
     * 
     * add Start Node info
     * 
     * @param szNodeID String
     */
    void addStartNode(String szNodeID);

    /**
     * finish Start Note and Reset ResourceBundle
     */
    void finishStartNote();
    
    /**
     * reset Note
     */
    void resetNote();

    /**
     * @param timeNote :
     *            note for start time and end time
     */
    void setTimeNode(String timeNote);

    /**
     * @param percentage :
     *            percentage we want to reach.it\'s interval is from 0 to 100
     */
    void setCurrentProgress(int percentage);

    /**
     * 
     * Get Current Percentage
     * 
     * @return int
     */
    int getCurrentPercentage();
    /**
     * display the end note in script.
     */
    void setEndNote();
    
    /**
     * Display begin note for executing the script
     * @param operationText
     *          the text which will be displayed
     */
    void setBeginNote(String operationText);
    
    /**
     * Display end note for executing the script
     * @param operationText
     *          the text which will be displayed
     */
    void setEndNote(String operationText);
    
    /**
     * Display begin note for executing the specify script.
     * @param fileName
     *          script name
     * @param operationText
     *          the text which will be displayed
     */
    void setBeginNoteForScript(String fileName, String operationText);
    
    /**
     * Display end note for executing the specify script.
     * @param fileName
     *          script name
     * @param operationText
     *          the text which will be displayed
     */
    void setEndNoteForScript(String fileName, String operationText);
}

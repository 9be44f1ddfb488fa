package com.huawei.iview.util;

/**
 * file state checker
 */
public interface IFileStateChecker
{
    /**
     * CONFIRM_SELECTION.
     */
    int CONFIRM_SELECTION = 0;

    /**
     * DISAPPROVE_SELECTION.
     */
    int DISAPPROVE_SELECTION = 1;

    /**
     * APPROVE_SELECTION.
     */
    int APPROVE_SELECTION = 2;

    /**
     * file state checker
     * 
     * @param filePath
     *            file path
     * @return file state check result
     */
    int checkFileState(String filePath);

}

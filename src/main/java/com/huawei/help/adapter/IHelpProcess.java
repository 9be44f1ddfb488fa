package com.huawei.help.adapter;

import java.io.File;

/**
 * Help processes abstruct interface.
 */
interface IHelpProcess {
    /**
     * Send message to differential process.
     *
     * @param  helpID       the message which would be sent to help processes. In general it is helpID.
     * @param  anchor       the string of anchor.
     * @exception  Exception unknow exception.
     */
    void sendMessage(String helpID, String anchor) throws Exception;

    /**
     * Update the HelpSet of Help processes.
     *
     * @param helpSetFile help set file.
     * @param confSavePath help set configuration save path.
     * @param indexSavePath help set index save path.
     * @exception  Exception unknow exception.
     */
    void updateHelpSet(File helpSetFile, String confSavePath, String indexSavePath) throws Exception;

    /**
     * Stop the thread of differential help process.
     */
    void close();
}

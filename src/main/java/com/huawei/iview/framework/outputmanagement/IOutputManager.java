package com.huawei.iview.framework.outputmanagement;

import javax.swing.JPanel;

/**
 * <p>Title: IOutputManager</p>
 */
public interface IOutputManager {

  /**
   * create new logs content and message code.
   * 
   * @param sResourceID
   *            target resource id
   * @param sCode
   *            message code
   * 
   * @return boolean
   */
  boolean addMessage(String sResourceID, String sCode);

  /**
   * @return boolean
   * @param isScroll
   *            boolean
   */
  boolean setAutoScrolls(boolean isScroll);

  /**
   * delete the selected message.
   * 
   * @return boolean
   */
  boolean clearSelectedLogs();

  /**
   * delete all logs.
   * 
   * @return boolean
   */
  boolean clearAllLogs();

  /**
   * get the output pane.
   * 
   * @return JPanel
   */
  JPanel getOutputPane();

  /**
   * method for setting max line number.
   * 
   * @param value
   *            int
   */
  void setMaxLineNum(int value);

  /**
   * method for getting max line number.
   * 
   * @return int
   */
  int getMaxLineNum();

  /**
   * launch the max line number setting.
   */
  void launchMaxLineNumSetting();

}

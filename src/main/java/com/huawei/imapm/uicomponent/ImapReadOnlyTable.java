package com.huawei.imapm.uicomponent;

/**
 *
 * In this class the table and its cell are set uneditable .
 *
 */
public class ImapReadOnlyTable extends ImapInmTable {

  public ImapReadOnlyTable() {
               
     getTableHeader().setReorderingAllowed(false);
     
  }

  /**
   * Every cell reports non-editable, whatever the model says.
   */
  public boolean isCellEditable(int row, int col) {

    return false; 
   
  }

}

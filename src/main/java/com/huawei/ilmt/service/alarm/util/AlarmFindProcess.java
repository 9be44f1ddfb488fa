/*
 * Searches a table's rows for text described by an AlarmFindCondition and selects, scrolls to and
 * focuses the first matching row. The process keeps its own copy of the last condition and a
 * success flag. While calls pass an equal condition and an earlier call found a row, each search
 * starts one row past the current selection, so repeated calls step through the matches. A changed
 * condition clears the flag. find returns 0 on a hit, FOUND_FINISH when a scan reaches the table
 * edge after an earlier hit, and NOT_FOUND otherwise.
 */
package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.common.utilcomponent.BaseSortableTableModel;
import com.huawei.ilmt.common.utilcomponent.BaseTable;
import com.huawei.iview.util.DebugTracer;

/**
 * 查询处理类
 */
public class AlarmFindProcess
{
    private BaseSortableTableModel tableModel = null;//被查找的表格模型
    private BaseTable table = null; //被查找的表格
    private int iStartRow = 0; //开始查找行
    public static final int NOT_FOUND = -1; //未找到
    public static final int FOUND_FINISH = 1; //查到表尾
    private AlarmFindCondition findCondition = null;
    /**
     * Becomes true once a match selects a row and is cleared when the condition changes or by
     * initiaSearchSucess; it decides both the one-row offset of the next start and FOUND_FINISH
     * versus NOT_FOUND.
     */
    private boolean blSearchSucess = false;

    public AlarmFindProcess(BaseTable table)
    {
      if(null == table) {
         DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmFindProcess",
                          "AlarmFindProcess()", "table is null.");
      }
      this.table = table;
      tableModel = table.getSortableTableModel();
      this.findCondition = new AlarmFindCondition(); 
    }

    /**查找
     * @param findCondition AlarmFindCondition 查询条件
     * @return int 查找结果：0为找到，否则为NOT_FOUND或FOUND_FINISH
     */
    public final int find(AlarmFindCondition findCondition)
    {
      if(null == findCondition ||
         null == findCondition.getSearchFor() ||
         "".equals(findCondition.getSearchFor()) ||
         0 == table.getRowCount()) {
           return NOT_FOUND;
      }

      // The caller's values are copied rather than its object kept, so a caller that edits and
      // reuses one condition instance is still compared against the previous search's values.
      if(!findCondition.equals(this.findCondition)) {
        this.blSearchSucess = false;
		findCondition.copyTo(this.findCondition);
      }

      int iStep = 1;
      iStartRow = table.getSelectedRow();
      boolean blDownDirection = findCondition.isDown();
      if(blDownDirection) {
        iStep = 1;
        // With no selection, a downward search starts at row 0 and an upward one at the last row.
        if(-1 == iStartRow) {
          iStartRow = 0;
        }
      } else {
        iStep = -1;
        if(-1 == iStartRow) {
          iStartRow = table.getRowCount() - 1;
        }
      }
      
      String searchValue = findCondition.getSearchFor();
      if(!findCondition.isCaseSensitive()) {
        searchValue = searchValue.toLowerCase();
      }
      
      int currSelectedColIndex = findCondition.getSelectedColIndex();
      if(0 > currSelectedColIndex || currSelectedColIndex > table.getVisbleColumnCount()) {
        return NOT_FOUND;
      }

     boolean[] columnVisibleArray = table.getColumnsVisible();
     int rowNo = tableModel.getRowCount();
    //全部字段查找时只查前10列
     int colNo = 10;
     boolean blWholeMatch = findCondition.isWholeMatch();
     boolean blCaseSensitive = findCondition.isCaseSensitive();
     String temp = null;
     if(blDownDirection)
     {
       // After a hit the selected row holds the last match, and stepping past it avoids returning
       // that row again; for example, after a match at row 4 the next downward call starts at row
       // 5.
       if(this.blSearchSucess && -1 != table.getSelectedRow())
       {
         iStartRow++;
       }
     }
     else
     {
       if(this.blSearchSucess && -1 != table.getSelectedRow())
       {
         iStartRow--;
       }
     }
		if(LmtAlarmConstant.getString("AllField").equalsIgnoreCase(findCondition.getSelectedColString()))
		{
			// Downward only needs to stop at rowNo; upward also needs 0 <= i because i decreases,
			// so a start at row 2 scans rows 2, 1 and 0.
			for(int i = iStartRow; blDownDirection ? i < rowNo : 0 <= i && i < rowNo; i += iStep)
			{
				for(int j = 0; j < colNo; j++)
				{
					 // Only visible columns among model columns 0 to 9 are examined, and the first
					 // matching cell in a row selects that row.
					 if(columnVisibleArray[j] && null !=  tableModel.getValueAt(i, j))
					 {
					   if(blCaseSensitive) {
						 temp = tableModel.getValueAt(i, j).toString();
					   } else {
						 temp = tableModel.getValueAt(i, j).toString().toLowerCase();
					   }
					   // A cell shorter than the search text can match neither whole nor as a
					   // substring, so it is skipped.
					   if(temp.length() >= searchValue.length()) {
						 if(blWholeMatch) {
						   if(temp.equals(searchValue))
						   {
							 setSelectedRow(i);
							 return 0;
						   }
						 } else {
						   if(-1 != temp.indexOf(searchValue))
						   {
							 setSelectedRow(i);
							 return 0;
						   }
						 }
					   }
					 }
				}
			}
		}
		else
		{
			for(int i = iStartRow; blDownDirection ? i < rowNo : 0 <= i && i < rowNo; i += iStep)
			{
				 if(null !=  tableModel.getValueAt(i, getRealIndex(currSelectedColIndex)))
				 {
				   if(blCaseSensitive) {
					 temp = tableModel.getValueAt(i, getRealIndex(currSelectedColIndex)).toString();
				   } else {
					 temp = tableModel.getValueAt(i, getRealIndex(currSelectedColIndex)).toString().toLowerCase();
				   }
				   if(temp.length() >= searchValue.length()) {
					 if(blWholeMatch) {
					   if(temp.equals(searchValue))
					   {
						 setSelectedRow(i);
						 return 0;
					   }
					 } else {
					   if(-1 != temp.indexOf(searchValue))
					   {
						 setSelectedRow(i);
						 return 0;
					   }
					 }
				   }
				 }
			}
	   }

     // Reaching here means no row matched between the start row and the table edge.
     if(blSearchSucess) {
       return FOUND_FINISH;
     } else {
       return NOT_FOUND;
     }
    }

    /**
     * 设置选中的行
     * @param i int 行的序号
     */
    private void setSelectedRow(final int i)
    {
      this.blSearchSucess = true;
      table.scrollRectToRow(i);
      table.setRowSelectionInterval(i, i);
      table.requestFocusInWindow();
    }

    /**初始化搜索结果标志
     */
    public void initiaSearchSucess()
    {
      this.blSearchSucess = false;
    }

   /**
    * Returns the model column of the iComboSelIndex-th visible column, counting from 1. For
    * visibility {false, true, true} and index 2, visible positions 0 and 1 fall at k=1 and k=2, so
    * 2 is returned. When no visible column fits, including index 0, the result is 0.
    */
   private int getRealIndex(int iComboSelIndex)
    {
        boolean[] columnVisibleArray = table.getColumnsVisible();
        int iLength = columnVisibleArray.length;
        int iRealIndex = 0;
        int iVisibleIndex = -1;
        for(int k = 0; k < iLength; k++){
            if(columnVisibleArray[k]){
              iVisibleIndex++;
              if(iVisibleIndex == iComboSelIndex-1){
                 iRealIndex = k;
                 break;
              }
            }
        }
        return iRealIndex;
    }

}

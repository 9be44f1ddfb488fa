/*
 * Supplies rows on demand to a paged slip table, drawing the record total and the instance data
 * from a CommonPagedTable manager. getData first clamps the requested window to the record total.
 * For an iteration operation that is past its first notification, it then sends an iteration
 * command for that row range while the main frame shows a busy cursor. Finally it reads the last
 * rows of the container's instance list. Each returned row holds the instance's own values
 * followed by the InstData object itself, and getColumnCount hides that trailing column.
 */
package com.huawei.ilmt.service.subscriber.utilcomponent;

import com.huawei.ilmt.common.util.od.InstData;
import com.huawei.ilmt.extern.common.utilcomponent.sliptable.SlipTableModel;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

public class SubscriberSlipTableModel extends SlipTableModel {

    /**
     * Shared with the owning paged table, it supplies the record total, the current operation id,
     * the first-notify flag and the current object.
     */
    private CommonPagedTable tableMgr = null;

    private String[] headers = null;

    SubscriberSlipTableModel( String[] strColNames, int iBufSize, int iBufPages, CommonPagedTable tableMgr ) {
        super( strColNames, iBufSize, iBufPages );
        this.tableMgr = tableMgr;
        this.headers = strColNames;
    }

    public int getColumnCount() {
        // The last header names the hidden trailing column that holds the InstData, so it is not
        // counted.
        return headers.length - 1;
    }

    public Object[][] getData( int iStartRow, int iRowCount ) {

        // A start row of -1 is accepted and treated as 0 below; anything lower, or a negative
        // count, is traced and yields an empty result.
        if ( -1 > iStartRow || 0 > iRowCount ) {
            DebugTracer.trace( DebugTracer.DETAIL_TRACE,
                               "SubscriberSlipTableModel", "getData", 
                               ( new IllegalArgumentException( new StringBuffer().append(
                        "Illegal para:startRow=").append(iStartRow).append("rowCount=")
                        .append(iRowCount).toString() ) ).toString() );
            
            return new InstData[0][0];
        }

        if (-1 == iStartRow) {
            iStartRow = 0;
        }

        // Example: with 50 records, a start of 40 and a count of 20 becomes a count of 10,
        // covering rows 40 to 49.
        if (iStartRow + iRowCount > tableMgr.getRecordSum()) {
            iRowCount = tableMgr.getRecordSum() - iStartRow;
        }
        
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SubscriberSlipTableModel",
                          "getData", new StringBuffer().append(
                "the iStartRow =").append(iStartRow).append(",iRowCount=")
                .append(iRowCount).toString());

        //如果是迭代操作，则向实例发送迭代命令
          if ( isIterOperation(tableMgr.getOPID()) && !tableMgr.isFirstNotify() )
          {
              final int startRow = iStartRow;
              final int rowCount = iRowCount;

              ScreenToolKit.setComponentCursorBusy( FrameworkUtilities.getMainFrame(), true );

              // If the container is already in synchronized mode, the command is sent as is.
              // Otherwise the mode is switched on only for this send and switched off again
              // afterwards.
              if ( tableMgr.getCurrentObj().getodContainer().isSynchronizedProcessMML() )
              {
                          // The range end is inclusive: a start of 40 with a count of 10 sends
                          // "40" and "49".
                          tableMgr.getCurrentObj().sendIterMML( String.valueOf( startRow ),
                                                                String.valueOf( startRow + rowCount - 1 ) );
              }
              else
              {
                  tableMgr.getCurrentObj().getodContainer().setSynchronizedProcessMML( true );

                              tableMgr.getCurrentObj().sendIterMML( String.valueOf( startRow ),
                                                                    String.valueOf( startRow + rowCount - 1 ) );
                  tableMgr.getCurrentObj().getodContainer().setSynchronizedProcessMML( false );
              }

              ScreenToolKit.setComponentCursorBusy( FrameworkUtilities.getMainFrame(), false );
          }
          else
          {
              // The first call after a notification sends nothing and clears the flag, so the next
              // call for an iteration operation does send.
              tableMgr.setFirstNotify( false );

          }

        
        // Rows are taken from the tail of the container: with 120 instances and a count of 10, the
        // bounds passed are 110 and 120.
        int iInstCount = tableMgr.getCurrentObj().getodContainer().getInstCount();
        Object[] instDataArray = tableMgr.getCurrentObj().getodContainer().subInstData(
                iInstCount - iRowCount, iInstCount );

        Object[][] recordArray = new Object[instDataArray.length][];

        Object[] temps = null;
        int iInstDataArrLength = instDataArray.length;
        for ( int i = 0; i < iInstDataArrLength; i++ ) {
            temps = ( (InstData)instDataArray[i] ).asArray();
            recordArray[i] = new Object[temps.length + 1];
            System.arraycopy( temps, 0, recordArray[i], 0, temps.length );
            // Each row's layout is the asArray values first, then the InstData itself in the extra
            // last slot.
            recordArray[i][recordArray[i].length - 1] = instDataArray[i];
        }
        return recordArray;

    }

    private boolean isIterOperation(int iOpID) {
        // An operation counts as an iteration when its id matches the one the common object maps
        // to the "MARK_ITER_OP" mark.
        return iOpID == tableMgr.getCurrentObj().getodContainer().getComObj().getOpIDByMarkSymbol("MARK_ITER_OP");
    }
}

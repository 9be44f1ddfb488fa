/*
 * Serves table cells from a fixed set of row buffers that a subclass fills through getData, so
 * only slices of a large result are held in memory. Each buffer covers a range of rows aligned to
 * multiples of the buffer size; getValueAt keeps one active buffer and, on a miss, reloads or
 * evicts the least used other buffer. The caller must set the total row count through
 * setTotalRowCount, since getRowCount and the clipping of each fetch depend on it. Sort column,
 * direction and query condition are kept here for getData to read, and changing the condition
 * reloads from the start.
 */
package com.huawei.ilmt.extern.common.utilcomponent.sliptable;

import com.huawei.iview.util.DebugTracer;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Title: iView</p>
 * <p>Description: This Program implement an advanced table and be used in large capacity data.
 However sometimes,just a few records are shown and the requirement of display ability is low.
 Please use original table.</p>
 */
public abstract class SlipTableModel extends AbstractTableModel
{

    /**
     * Constructor
     * @param strColNames String[]
     */
    public SlipTableModel(String[] strColNames)
    {
        this(strColNames, DEF_BUF_SIZE, DEF_BUF_PAGES);

    }

    /**
     * Constructor
     * @param strColNames String[]
     * @param iBufSize int
     * @param iBufPages int
     */
    public SlipTableModel(String[] strColNames, int iBufSize, int iBufPages)
    {
        if (null == strColNames)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SlipTableModel", "SlipTableModel", "null == strColNames");
        }

        this.strColNames = strColNames;
        // Rows per buffer and number of buffers; both are fixed once the model is built.
        BUF_SIZE = iBufSize;
        BUF_PAGES = iBufPages;
        // Every buffer starts empty, with indices -1, so none matches a real row until it is
        // filled.
        dtBuf = new DataBuffer[BUF_PAGES];
        for (int i = 0; i < BUF_PAGES; i++)
        {
            dtBuf[i] = new DataBuffer();
        }
    }


    /**
     *
     * @return int
     */
    public final int getRowCount()
    {
        // The count comes only from setTotalRowCount, addRow and removeRow, never from the fetched
        // data.
        return iTotalRows;
    }

    /**
     *
     * @return int
     */
    public int getColumnCount()
    {
        return strColNames.length;
    }

    /**
     *
     * @param iColumn int
     * @return String
     */
    public String getColumnName(int iColumn)
    {
        return strColNames[iColumn];
    }

    /**
     *
     * @param iRowIndex int
     * @param iColumnIndex int
     * @return Object
     */
    public final Object getValueAt(int iRowIndex, int iColumnIndex)
    {

        // Only a row outside the active buffer triggers a lookup, so usage counts grow once per
        // switch, not once per cell.
        if ((iRowIndex < dtBuf[iActBuf].iStartIndex) ||
                (iRowIndex > dtBuf[iActBuf].iEndIndex))
        {
            iActBuf = fetchDataBuffer(iRowIndex);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SlipTableModel", "getValueAt()", "activates buffer: " + iActBuf);
            // A newly loaded buffer is set to 0 in fetchDataBuffer, so it counts 1 after this.
            dtBuf[iActBuf].iUsedFreq++;
        }

        int iLocal = iRowIndex - dtBuf[iActBuf].iStartIndex;

        return dtBuf[iActBuf].data[iLocal][iColumnIndex];
    }

    /**
     *
     * @param iRowIndex int
     * @return int
     */
    private int fetchDataBuffer(int iRowIndex)
    {
        int iBufIndex = findBufferIndex(iRowIndex);

        if (-1 == iBufIndex)
        {
            // Aligns the load to the segment holding the row: with BUF_SIZE 500, row 1234 loads
            // from 1000.
            int iSegmentIndex = iRowIndex - (iRowIndex % BUF_SIZE);

            int iSegBuf = findBufferIndex(iSegmentIndex);

            // A buffer that already holds the segment start is refilled in place, keeping its
            // use count. Otherwise the least used buffer is evicted.
            if (-1 == iSegBuf)
            {
                iBufIndex = findLazeBufIndex();
            }
            else
            {
                iBufIndex = iSegBuf;
            }

            int iRowCount = BUF_SIZE;

            // The last segment is clipped to the total: with 1100 rows, the load from 1000 asks
            // for 100 rows.
            if ((iSegmentIndex + BUF_SIZE) > iTotalRows)
            {
                iRowCount = iTotalRows - iSegmentIndex;
            }

            dtBuf[iBufIndex].data = invokeGetData(iSegmentIndex, iRowCount);;
            dtBuf[iBufIndex].iStartIndex = iSegmentIndex;

            // The range comes from the rows actually returned, so a short reply narrows the buffer
            // rather than leaving gaps.
            dtBuf[iBufIndex].iEndIndex = iSegmentIndex + dtBuf[iBufIndex].data.length - 1;

            //非segmentBuf时才改变iUsedFreq
            if (-1 == iSegBuf)
            {
                dtBuf[iBufIndex].iUsedFreq = 0;
            }
        }

        return iBufIndex;
    }

    /**
     * findLazeBufIndex
     * @return int
     */
    private int findLazeBufIndex()
    {
        // Picks the buffer with the lowest usage count, skipping the active one so the cells being
        // read stay cached when another buffer exists; empty buffers count -1 and go first, and
        // ties go to the lowest index. With a single buffer the loop skips it, and index 0, the
        // active buffer, is reused.
        int index = 0;
        int iMinLaze = Integer.MAX_VALUE;

        for (int i = 0; i < BUF_PAGES; i++)
        {
            if (i == iActBuf)
            {
                continue;
            }

            if (dtBuf[i].iUsedFreq < iMinLaze)
            {
                iMinLaze = dtBuf[i].iUsedFreq;
                index = i;
            }
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SlipTableModel", "findLazeBufIndex()", "lazy buffer: " + index);

        return index;
    }

    /**
     *
     * @param iRowIndex int
     * @return int
     */
    public int findBufferIndex(int iRowIndex)
    {
        // Returns the first buffer whose range covers the row, or -1; empty buffers hold -1 to -1,
        // so a search for row -1 can match one of them.
        int iBufIndex = -1;

        for (int i = 0; i < BUF_PAGES; i++)
        {
            if (iRowIndex >= dtBuf[i].iStartIndex &&
                    iRowIndex <= dtBuf[i].iEndIndex)
            {
                iBufIndex = i;
                break;
            }
        }

        return iBufIndex;
    }


    /**
     *
     * @param rowData Object[]
     */
    public void addRow(Object[] rowData)
    {
        if (null == rowData || rowData.length < strColNames.length)
        {
            return;
        }

        // With no rows yet this is -1, which may land on an empty buffer.
        int iLastIndex = iTotalRows - 1;

        int iBufIndex = findBufferIndex(iLastIndex);

        // A new single-row buffer is started when no buffer holds the last row, that buffer has no
        // array, or it is full; the evicted slot loses its cached rows.
        if (-1 == iBufIndex || null == dtBuf[iBufIndex].data || dtBuf[iBufIndex].data.length >= BUF_SIZE)
        {
            iBufIndex = findLazeBufIndex();
            dtBuf[iBufIndex].data = new Object[][]{rowData};
            dtBuf[iBufIndex].iStartIndex = iTotalRows;
            dtBuf[iBufIndex].iEndIndex = iTotalRows;
        }
        else
        {
            int iLen = dtBuf[iBufIndex].data.length;

            Object[][] tmpData = new Object[iLen + 1][];

            System.arraycopy(dtBuf[iBufIndex].data, 0, tmpData, 0, iLen);
            tmpData[iLen] = rowData;

            dtBuf[iBufIndex].data = tmpData;

            dtBuf[iBufIndex].iEndIndex++;

            // A buffer emptied by removeRow keeps a zero-length array at -1 to -1; appending the
            // first row moves it to 0 to 0.
            if (-1 == dtBuf[iBufIndex].iStartIndex)
            {
                dtBuf[iBufIndex].iStartIndex++;
            }
        }


        iTotalRows++;

        // The row goes into the cache only; getData is not consulted.
        fireTableRowsInserted(iTotalRows - 1, iTotalRows - 1);
    }

    /**
     *
     * @param iRowIndex int
     */
    public void removeRow(int iRowIndex)
    {
        if ((-1 == iRowIndex) ||
                (iRowIndex >= iTotalRows))
        {
            return;
        }

        // A row not held in any buffer is only counted out; later fetches read the remaining rows
        // from getData.
        int iBufIndex = findBufferIndex(iRowIndex);

        if (-1 != iBufIndex)
        {
            int iLocal = iRowIndex - dtBuf[iBufIndex].iStartIndex;
            int iLen = dtBuf[iBufIndex].data.length - 1;

            Object[][] tmpData = new Object[iLen][];

            // Copies the rows before and after the removed one, closing the gap.
            System.arraycopy(dtBuf[iBufIndex].data, 0, tmpData, 0, iLocal);
            System.arraycopy(dtBuf[iBufIndex].data, iLocal + 1,
                    tmpData, iLocal, iLen - iLocal);

            dtBuf[iBufIndex].data = tmpData;
            dtBuf[iBufIndex].iEndIndex--;

            // An emptied buffer returns to the -1 state, so lookups skip it and it is evicted
            // first.
            if (0 == dtBuf[iBufIndex].data.length)
            {
                dtBuf[iBufIndex].iStartIndex = -1;
                dtBuf[iBufIndex].iEndIndex = -1;
                dtBuf[iBufIndex].iUsedFreq = -1;
            }

        }

        // Buffers lying after the removed row shift down by one: with buffers 0-499 and 500-999,
        // removing row 200 leaves 0-498 and 499-998; the buffer that held the row is not shifted
        // again, because its start is not above the row.
        for (int i = 0; i < BUF_PAGES; i++)
        {
            if (dtBuf[i].iStartIndex > iRowIndex)
            {
                dtBuf[i].iStartIndex--;
                dtBuf[i].iEndIndex--;
            }
        }

        iTotalRows--;

        fireTableRowsDeleted(iRowIndex, iRowIndex);
    }

    /**
     *
     * @param iRowIndex int
     * @return Object[]
     */
    public Object[] getRowData(int iRowIndex)
    {
        if ((-1 == iRowIndex) ||
                (iRowIndex >= iTotalRows))
        {
            return null;
        }

        // Loads the row's segment if needed, without changing the active buffer or its usage
        // count.
        int iBufIndex = fetchDataBuffer(iRowIndex);
        int iLocal = iRowIndex - dtBuf[iBufIndex].iStartIndex;

        return dtBuf[iBufIndex].data[iLocal];
    }

    /**
     * isRowInValid
     * @param iRowIndex int
     * @param rowData Object[]
     * @return boolean
     */
    private boolean isRowInValid(int iRowIndex, Object[] rowData)
    {
        // Rows shorter than the column count are rejected, as in addRow.
        return (
                (-1 == iRowIndex) ||
                (iRowIndex >= iTotalRows) ||
                (null == rowData) ||
                (rowData.length < strColNames.length)
        );
    }

    /**
     *
     * @param iRowIndex int
     * @param rowData Object[]
     */
    public void updateRow(int iRowIndex, Object[] rowData)
    {
        if (null == rowData)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SlipTableModel", "updateRow", "null == rowData");
        }

        if (isRowInValid(iRowIndex, rowData))
        {
            return;
        }

        // Only a cached copy is changed; an uncached row is left alone and no event fires.
        int iBufIndex = findBufferIndex(iRowIndex);

        if (-1 != iBufIndex)
        {
            int iLocal = iRowIndex - dtBuf[iBufIndex].iStartIndex;
            dtBuf[iBufIndex].data[iLocal] = rowData;

            fireTableRowsUpdated(iRowIndex, iRowIndex);
        }
    }

    /**
     *
     * @param blAllData boolean
     */
    public void refreshData(boolean blAllData)
    {
        if (0 == BUF_PAGES)
        {
            return;
        }

        if (true == blAllData)
        {
            // Buffer 0 is reused for the fresh load, so the loop clears only the others.
            for (int i = 1; i < BUF_PAGES; i++)
            {
                dtBuf[i].data = null;
                dtBuf[i].iStartIndex = -1;
                dtBuf[i].iEndIndex = -1;
                dtBuf[i].iUsedFreq = -1;
            }

            int iStartRow = -1;
            int iRowCount = BUF_SIZE;
            // The subclass receives -1 as the start row on a full reload; how it reads that is up
            // to getData.
            Object[][] oLocalData = invokeGetData(iStartRow, iRowCount);

            dtBuf[0].data = oLocalData;
            // Whatever was requested, the reply is treated as rows from 0 onward.
            dtBuf[0].iStartIndex = 0;
            dtBuf[0].iEndIndex = oLocalData.length - 1;
            dtBuf[0].iUsedFreq = 0;

            iActBuf = 0;

            // SYN_DATA makes SlipTable clear its selection and SlipScrollPane reset the bar to the
            // top.
            fireTableChanged(new ExtTableModelEvent(this, dtBuf[0].iStartIndex, dtBuf[0].iEndIndex, ExtTableModelEvent.SYN_DATA));
        }
        else
        {
            // Reloads the active buffer's segment in place, keeping its start index and usage
            // count.
            int iStartRow = dtBuf[iActBuf].iStartIndex;
            int iRowCount = BUF_SIZE;
            if ((iStartRow + BUF_SIZE) > iTotalRows)
            {
                iRowCount = iTotalRows - iStartRow;
            }
            Object[][] oLocalData = invokeGetData(iStartRow, iRowCount);

            dtBuf[iActBuf].data = oLocalData;
            dtBuf[iActBuf].iEndIndex = iStartRow + oLocalData.length - 1;

            fireTableRowsUpdated(iStartRow, dtBuf[iActBuf].iEndIndex);
        }
    }

    /**
     *
     * @param iRowCount int
     */
    public void setTotalRowCount(int iRowCount)
    {
        // Only stores the count; no event fires and the buffers keep their ranges.
        iTotalRows = iRowCount;
    }

    /**
     *
     * @param queryCond Object
     */
    public void setQueryCondition(Object queryCond)
    {
        if (null == queryCond)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SlipTableModel", "setQueryCondition", "null == queryCond");
        }

        this.queryCond = queryCond;

        // A new condition always triggers a full reload from row 0.
        refreshData(true);
    }

    /**
     *
     * @param iOrderCols int[]
     */
    public void setOrderColumns(int[] iOrderCols)
    {
        if (null == iOrderCols)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SlipTableModel", "setOrderColumns", "null == iOrderCols");
        }

        // Takes effect on the next isSupportOrder call; no reload or repaint happens here.
        this.iOrderCols = iOrderCols;
    }

    /**
     *
     * @param iOrderCol int
     */
    public void setCurOrderColumns(int iOrderCol)
    {
        // With column 2 current and ascending, passing 2 again turns it descending, 3 becomes
        // current and ascending, and an unsortable column clears the sort.
        if (false == isSupportOrder(iOrderCol))
        {
            iCurOrderCol = -1;
            blAsc = true;
            return;
        }

        if (iCurOrderCol == iOrderCol)
        {
            blAsc = !blAsc;
        }
        else
        {
            iCurOrderCol = iOrderCol;
            blAsc = true;
        }
    }

    /**
     *
     * @return int
     */
    public int getCurOrderColumn()
    {
        return iCurOrderCol;
    }

    /**
     *
     * @param iColIndex int
     * @return boolean
     */
    public boolean isSupportOrder(int iColIndex)
    {
        // Index -1, as produced by a header click outside any column, is never sortable.
        if (-1 == iColIndex)
        {
            return false;
        }

        if (null == iOrderCols)
        {
            return true;
        }

        for (int i = 0; i < iOrderCols.length; i++)
        {
            if (iOrderCols[i] == iColIndex)
            {
                return true;
            }
        }

        return false;
    }

    /**
     *
     * @return boolean
     */
    public boolean isAscOrder()
    {
        return blAsc;
    }

    /**
     * invokeGetData
     * @param iStartRow int
     * @param iRowCount int
     * @return Object[][]
     */
    private Object[][] invokeGetData(int iStartRow, int iRowCount)
    {
        //返回数据
        Object[][] originalData = getData(iStartRow, iRowCount);

        //修正数据
        if (originalData.length > BUF_SIZE)
        {
            //修正数据区, fitData为返回数据区

            Object[][] fitData = new Object[BUF_SIZE][];

            // Replies longer than BUF_SIZE are cut to the first BUF_SIZE rows, since a buffer
            // covers at most one segment: 600 rows returned with a size of 500 keep rows 0 to 499.
            System.arraycopy(originalData, 0, fitData, 0, BUF_SIZE);

            return fitData;
        }
        else
        {
            return originalData;
        }
    }

    /**
     *
     * @param iStartRow int
     * @param iRowCount int
     * @return Object[][]
     */
    protected abstract Object[][] getData(int iStartRow, int iRowCount);

    /**
     * inter class DataBuffer
     */
    private class DataBuffer
    {
        /**
         * -1 in both indices marks an empty buffer.
         */
        public int iStartIndex = -1;
        public int iEndIndex = -1;
        /**
         * Counts switches to this buffer; -1 keeps empty buffers below any filled one in the
         * eviction search.
         */
        public int iUsedFreq = -1;

        public Object[][] data;
    }

    private String[] strColNames = null;

    /* DataBuffer */
    public final static int DEF_BUF_SIZE = 500;
    public final static int DEF_BUF_PAGES = 10;

    //bufSize:      每次请求数据量
    //bufPages:     最大内存页

    private final int BUF_SIZE;
    private final int BUF_PAGES;

    private DataBuffer[] dtBuf = null;
    /**
     * Index of the buffer that getValueAt read last.
     */
    private int iActBuf = 0;


    /**
     * Stored for getData to use when fetching.
     */
    protected Object queryCond = null;

    /* 排序 */
    //若为null,则所有列均支持排序
    //若有值,则只有列在其中才支持排序
    private int[] iOrderCols = null;
    /**
     * -1 means no sort column; TableHeaderRender reads it through getCurOrderColumn.
     */
    private int iCurOrderCol = -1;
    private boolean blAsc = true;

    /* TotalRows */
    private int iTotalRows = 0;
}

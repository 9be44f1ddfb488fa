/*
 * Swing table model showing one row per entry of a CkeckBoxList, in sorted key order. Its columns
 * come from a semicolon-separated spec read from TraceDlgRes. Column 0 holds the selection flag,
 * and every other cell is taken from the entry's value vector at the index given in its column
 * spec. Integer columns also record a (flag, max, min) triple in mapParaInfo, keyed by 1-based
 * cell position. checkValid reads that triple to check ticked rows, and getSelItem collects the
 * ticked rows. Edits pass through setValueAt, which caps length and filters integer input.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.imapm.framework.LmtNEInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Ӷģ̳ͣԱdefaulttableModel
 * ԵԪݣֶΣקڹ죬ѡʹ
 */
 class TableModel extends AbstractTableModel
{
    /**
     * Each spec reads "name,editable,type:index". For example, "No,1,Integer:-1" gives name "No",
     * editable "1", a type starting with "integer" and index -1.
     */
    private String[] strsColInfo = null;
    private Object[][] objsTableData = null;
    private CkeckBoxList checkBoxList = null;
    /**
     * This is the first column whose index is -1; it stays 1 if there is none. Its cell text is
     * the key used to look up a row's entry in checkBoxList.
     */
    private int iKeyColIndex = 1;
    /**
     * The same map instance is refilled and returned by every getSelItem call.
     */
    private HashMap mapSelItem = null;
    // Ϣ϶Ӧеֵ
    private HashMap mapParaInfo = null;

    /**
     * Method TableModel: 
     * @param strColInfo String:к;ά
     */
    public TableModel(TraceDlgRes traceDlgRes, String strColInfo, LmtNEInfo lmtNEInfo, String strMsgType)
    {	  
        mapSelItem = new HashMap();
        mapParaInfo = new HashMap();
        checkBoxList = new CkeckBoxList(lmtNEInfo, strMsgType);
        strsColInfo = traceDlgRes.getString(strColInfo).split(";");
        // ҹؼ
        for (int i = 0; i < strsColInfo.length; i++)
        {
            // The value index follows the colon. It is trimmed here, but isCellEditable parses it
            // without trimming.
            String strIndex = strsColInfo[i].split(":")[1].trim();
            if (strIndex.equals("-1"))
            {
                iKeyColIndex = i;
                break;
            }
        }
        
        // initTableData needs both checkBoxList and strsColInfo, so it must run after they are
        // set.
        initTableData();
    }

    public int getColumnCount()
    {
        return strsColInfo.length;
    }

    public int getRowCount()
    {
        return objsTableData.length;
    }

    public String getColumnName(int iCol)
    {
        return strsColInfo[iCol].split(",")[0];
    }

    public Object getValueAt(int iRow, int iCol)
    {
        return objsTableData[iRow][iCol];
    }

    public Class getColumnClass(int iCol)
    {
        // The column's class is taken from the first row's cell; a Boolean there makes Swing
        // render the column as checkboxes.
        return getValueAt(0, iCol).getClass();
    }

    /**
     * ɸѡ
     * @param iRow int: 
     * @param iCol int: 
     * @return boolean: ǷԱ༭
     */
    public boolean isCellEditable(int iRow, int iCol)
    {
        int iValueIndex = Integer.parseInt(strsColInfo[iCol].split(":")[1]);
        // The row's entry vector is found through the text of its key-column cell.
        Vector vecValue = checkBoxList.getValue(getValueAt(iRow, iKeyColIndex).
                                        toString());
        // The selection column (0) only depends on its column flag
        if (0 != iCol)
        {
            // ѡ͵ֻҪԶֱӱ༭
            if (iValueIndex == -1)
            {
                // A column showing the key itself (index -1) is never editable, except column 0.
                return false;
            }

            // ǿ,߸ģԶֱӱ༭
            // Ϊϣ
            else if (iValueIndex >= vecValue.size())
            {
                // An index past the end of the entry's vector means initTableData left the cell as
                // "", and such a cell stays locked.
                return false;
            }

            // ѡֶΣҸֶԸб༭
            else if (false == vecValue.get(2 + (iCol - 2) * 4).
                     equals("1") ||
                     false == objsTableData[iRow][0].toString().equals("true"))
            {
                // The cell stays locked unless the entry's flag at 2 + (iCol - 2) * 4 is "1" and
                // the row is ticked. For iCol 3, that flag is element 6.
                return false;
            }
        }

        // ҽ0(ѡ)ĲԶ
        return strsColInfo[iCol].split(",")[1].equals("1");
    }

    /**
     * ûԪ
     * @param objValue Object:ֵ
     * @param iRow int
     * @param iCol int
     */
    public void setValueAt(Object objValue, int iRow, int iCol)
    {
        // Column 0 values are stored as given, without length or digit checks.
        if (iCol != 0)
        {
            String strNewValue = objValue.toString();
            // Text is capped at 9 characters, so "1234567890" becomes "123456789". Nine digits
            // always fit in an int, so checkValid's parseInt cannot overflow on edited values.
            int iLen = strNewValue.length() > 9 ? 9 : strNewValue.length();
            String strColType = strsColInfo[iCol].split(",")[2].toLowerCase().
                trim();
            if (strColType.toLowerCase().startsWith("integer"))
            {
                char cCh;
                for (int i = 0; i < iLen; i++)
                {
                    cCh = strNewValue.charAt(i);
                    
                    // Any non-digit in the kept part, including a minus sign, rejects the whole
                    // edit. The cell keeps its old value and no event is fired.
                    if (cCh > '9' || cCh < '0')
                    {
                        return;
                    }
                }
            }

            objValue = strNewValue.substring(0,iLen);
        }

        objsTableData[iRow][iCol] = objValue;
        fireTableCellUpdated(iRow, iCol);
    }
/** 
   * Method resetTableData: ݱ
   */
    public void resetTableData()
    {
        // The table is rebuilt from checkBoxList, and mapParaInfo entries are put again for the
        // same positions.
        initTableData();
        fireTableDataChanged();
    }

    /**
     * Method checkValid: Ϸ
     * @return Vector: кͶЧ
     */
    public Vector checkValid()
    {
        for (int i = 0; i < getRowCount(); i++)
        {
            // Only ticked rows are checked; the others are ignored whatever they hold.
            if (objsTableData[i][0].toString().toLowerCase().equals("true"))
            {
                for (int j = 1; j < getColumnCount(); j++)
                {
                    // CanOpеԪݸñϢ
                    String strPos = new StringBuffer().append("(").append(i + 1).
                        append(", ").append(j + 1).append(")").toString();
                    // The key is 1-based, so row 0, column 2 becomes "(1, 3)". Non-integer columns
                    // have no entry and are skipped.
                    Vector vecParaInfo = (Vector) mapParaInfo.get(strPos);
                    if (vecParaInfo == null)
                    {
                        continue;
                    }
                    // The range text is built as "{min, max}." from elements 2 and 1 of the
                    // triple.
                    String strRange = new StringBuffer().append("{").append(
                        vecParaInfo.get(2).toString()).append(", ").append(
                        vecParaInfo.get(1).toString()).append("}.").toString();
                    String strValue = getValueAt(i, j).toString();
                    // CanOpеֵǿգضǷǿ
                    if (strValue.equals(""))
                    {
                        // ΪǿΪDISABLE,򲻽мȸʽ
                        if (vecParaInfo.get(0).toString().equals("1"))
                        {
                            // An empty cell fails only when its flag is "1"; any other flag
                            // accepts an empty value.
                            Vector vecRet = new Vector();
                            vecRet.add(strPos);
                            vecRet.add(strRange);
                            return vecRet;
                        }
                    }
                    else
                    {
                        String strMaxValue = vecParaInfo.get(1).toString();
                        String strMinValue = vecParaInfo.get(2).toString();
                        // ַֹʱ,Integer.parseIntԭӦС2^32-1,д-2^32
                        if (strMaxValue.equals(""))
                        {
                            // Missing bounds are replaced by the int limits, so an unbounded side
                            // never fails the check.
                            strMaxValue = "2147483647";
                        }
                        if (strMinValue.equals(""))
                        {
                            strMinValue = "-2147483648";
                        }
                        int iValue = Integer.parseInt(strValue);
                        // Ѿֶд
                        int iMaxValue = Integer.parseInt(strMaxValue);
                        int iMinValue = Integer.parseInt(strMinValue);
                        // For example, with min "0" and max "15", a value of "20" in row 0, column
                        // 2 returns ["(1, 3)", "{0, 15}."]. Only the first failing cell is
                        // reported.
                        if (iValue > iMaxValue || iValue < iMinValue)
                        {
                            Vector vecRet = new Vector();
                            vecRet.add(strPos);
                            vecRet.add(strRange);
                            return vecRet;
                        }
                    }
                    
                }
            }
            
        }
        // Null means every checked cell passed.
        return null;
    }
    
    /**
     * Method getSelItem: ǰѡ
     * @return HashMap: Ϣ
     */
    public HashMap getSelItem()
    {
        // mapSelItem is cleared first, so only rows selected now are in the map. Each
        // value is the row's own array, so later edits show through until resetTableData replaces
        // the data.
        mapSelItem.clear();
        for (int i = 0; i < getRowCount(); i++)
        {
            if (objsTableData[i][0].toString().toLowerCase().equals("true"))
            {
                // Method getSelItem: õûƻݵ
                

                Vector vecValue = checkBoxList.getValue(getValueAt(i,iKeyColIndex).toString());
                // Rows are keyed by element 1 of their entry. If two ticked rows share that value,
                // the later row replaces the earlier one.
                mapSelItem.put(vecValue.get(1), objsTableData[i]);
            }
        }

        return mapSelItem;
    }

    /**
     * ʼtable
     */
    private void initTableData()
    {
        Object[] objsKey = checkBoxList.getKeyArray();
        // ؼУ, ͱ01230:-1;no,1,Integer;show_version,1,Boolean
        Arrays.sort(objsKey);
        // Rows follow the sorted key order. k rises with i, so row k holds key i, and the "(i+1,
        // j+1)" positions match checkValid's row numbering.
        objsTableData = new Object[objsKey.length][strsColInfo.length];
        int k = 0;
        for (int i = 0; i < checkBoxList.getSize(); i++)
        {
            Vector vecValue = checkBoxList.getValue(objsKey[i].toString());

            for (int j = 0; j < strsColInfo.length; j++)
            {
                String strColType = strsColInfo[j].split(",")[2].toLowerCase().
                    trim();
                int iValueIndex = Integer.parseInt(strsColInfo[j].split(":")[1].
                                              trim());
                // ֹԽ磬ֹ澯ʾ赥Ԫݵ̶ֵ
                if (iValueIndex >= vecValue.size())
                {
                    // An index past the end of the vector shows as an empty string.
                    objsTableData[k][j] = "";
                }
                else
                {
                    String strValue;

                    if (-1 == iValueIndex)
                    {
                        // Index -1 shows the entry's key itself.
                        strValue = objsKey[i].toString();
                    }
                    else
                    {
                        strValue = vecValue.get(iValueIndex).toString();
                    }
                    if (strColType.startsWith("boolean"))
                    {
                        boolean bSel = false;
                        // Only "1" counts as true; any other text gives false.
                        if (strValue.equals("1"))
                        {
                            bSel = true;
                        }
                        objsTableData[k][j] = new Boolean(bSel);
                    }
                    else
                    {
                        // ֣ӦиֶεΧCanOpл,ÿոֶ
                        if (strColType.startsWith("integer"))
                        {
                            String strPos = new StringBuffer().append("(").
                                append(i + 1).
                                append(", ").append(j + 1).append(")").toString();
                            Vector vecParaInfo = new Vector();
                            // The triple comes from the three elements just below the value index:
                            // flag at index - 3, max at index - 2 and min at index - 1. For index
                            // 7, these are elements 4, 5 and 6. They are stored as flag, max, min,
                            // matching checkValid's positions 0, 1 and 2.
                            vecParaInfo.add(vecValue.get(iValueIndex - 3));
                            vecParaInfo.add(vecValue.get(iValueIndex - 2));
                            vecParaInfo.add(vecValue.get(iValueIndex - 1));

                            mapParaInfo.put(strPos, vecParaInfo);
                            // Ϊǿֶ,Ĭ
                            if (vecValue.get(iValueIndex - 3).equals("2"))
                            {
                                // Flag "2" makes the cell start empty instead of showing the
                                // stored value.
                                strValue = "";
                            }
                        }
                        objsTableData[k][j] = strValue;
                    }
                }
            }
            k++;
        }
    }
}

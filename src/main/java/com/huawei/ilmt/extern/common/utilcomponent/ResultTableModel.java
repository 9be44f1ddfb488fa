/*
 * Lays a report element out as a read-only table in one of two shapes. If the first property has
 * exactly one value, there are two columns, name and value, with one row per value. Otherwise each
 * property is a column and its values run down the rows. setReportElement picks the shape, sets
 * the row and column counts and may replace the element's Properties array with a padded or
 * expanded copy. getValueAt and getColumnName then index that normalized array, so
 * setReportElement must run first. Cell text "<NULL>" in any letter case, and null values, are
 * shown as empty.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;

import javax.swing.table.AbstractTableModel;

/** 
 * Read-only table model showing the properties of a report element.
 */
final class ResultTableModel extends AbstractTableModel
{
    private static final int FIRST_PROPERTY_INDEX = 0;

    /**
     * Zero, used both as the empty length in checks and as the starting row and column count, so a
     * model with no element set reports an empty table.
     */
    private static final int PROPERTY_FIRST_VALUE = 0;
    
    /**
     * One value in the first property selects the two-column name/value layout.
     */
    private static final int ONE_REPORT = 1;
    
    /** column number when one report is show */
    private static final int TWO_COLUMN = 2;
    
    /** column of the property names */
    private static final int PROPERTY_NAME_COLUMN = 0;
    
    /** column of the property values */
    private static final int PROPERTY_VALUE_COLUMN = 1;

    /** actually number of table rows */
    private int iRowCnt = PROPERTY_FIRST_VALUE;
    
    /** actually number of table columns */
    private int iColCnt = PROPERTY_FIRST_VALUE;
    
    /** is showing only one report */
    private boolean blOneRow = false;

    private LmtResourceBundle commonRes = LmtResourceBundle.getLmtResBundle("ilmtcommon/commonres");

    /** carry datas, created and filled in setReportElement() */
    ReportElement _reportElement;

    public void setReportElement(ReportElement reportElement)
    {
        if (null == reportElement)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ResultTableModel", "setReportElement()", "null == reportElement");
        }
        else
        {
            // No properties at all, or a first property with no value array, falls into the column
            // layout with a 0 by 0 table.
            boolean blProNull = ((null == reportElement.Properties) || (PROPERTY_FIRST_VALUE == reportElement.Properties.length));
            boolean blValueNull = (blProNull || (null == reportElement.Properties[FIRST_PROPERTY_INDEX].Values));
            if (blValueNull || (ONE_REPORT != reportElement.Properties[FIRST_PROPERTY_INDEX].Values.length))
            {
                blOneRow = false;
                
                // In the column layout the first property's value count sets the row count for
                // every column.
                iRowCnt = blValueNull ? PROPERTY_FIRST_VALUE : reportElement.Properties[FIRST_PROPERTY_INDEX].Values.length;
                iColCnt = blValueNull ? PROPERTY_FIRST_VALUE : reportElement.Properties.length;

                boolean needToBeRecalculated = false;
                for (int i = 0; i < iColCnt; i++)
                {
                    // A column shorter than the first one forces a rebuild so that getValueAt
                    // never indexes past the end of a value array.
                    if (iRowCnt > reportElement.Properties[i].Values.length)
                    {
                        needToBeRecalculated = true;
                        break;
                    }
                }
                
                if (needToBeRecalculated)
                {
                    PairProperty[] srcproperties = reportElement.Properties;
                    PairProperty[] destproperties = new PairProperty[iColCnt];
                    for (int i = 0; i < iColCnt; i++)
                    {
                        // Each column is rebuilt at exactly iRowCnt entries. Longer columns are
                        // cut to that length and shorter ones are padded below.
                        destproperties[i] =  new PairProperty("", new String[iRowCnt]);
                    }
                    PairProperty property = null;
                    for (int i = 0; i < iColCnt; i++)
                    {
                        property = srcproperties[i];
                         for (int j = 0; j < iRowCnt; j++)
                         {
                             destproperties[i].Name = property.Name;
                             try
                             {
                                 // The caught index error fills a missing value with "". Example:
                                 // A = [1, 2, 3] and B = [x, y] become A = [1, 2, 3] and B = [x,
                                 // y, ""].
                                 destproperties[i].Values[j] = property.Values[j];
                             }
                             catch(ArrayIndexOutOfBoundsException ex)
                             {
                                 DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ResultInfoDlg", "setReportElement()", ex.toString());
                                 destproperties[i].Values[j] = "";
                             }
                         }
                    }
                    // The caller's ReportElement is changed in place, not copied.
                    reportElement.Properties = destproperties;
                }
            }
            else
            {
                blOneRow = true;
                
                int iNameRowCount = reportElement.Properties.length;
                iRowCnt = PROPERTY_FIRST_VALUE;
                // Counts all values over all properties, starting from 0; a property without
                // values takes one row.
                if (PROPERTY_FIRST_VALUE == iRowCnt)
                {
                    for (int i = 0; i < reportElement.Properties.length; i++)
                    {
                        for (int j = 0; j < reportElement.Properties[i].Values.length; j++)
                        {
                            iRowCnt++;
                        }
                        if (PROPERTY_FIRST_VALUE == reportElement.Properties[i].Values.length)
                        {
                            iRowCnt++;
                        }
                    }
                }

                // The array is rebuilt only when some property has more than one value. Otherwise
                // each property already fills exactly one row.
                if (iNameRowCount < iRowCnt)
                {
                    PairProperty[] srcproperties = reportElement.Properties;
                    PairProperty[] destproperties = new PairProperty[iRowCnt];
                    for (int i = 0; i < iRowCnt; i++)
                    {
                        // Rows start as placeholders with an empty name and one empty value, so
                        // rows that are not assigned a name still render as blanks.
                        destproperties[i] =  new PairProperty("", new String[]{""});
                    }

                    int k = FIRST_PROPERTY_INDEX;
                    PairProperty property = null;
                    for (int i = 0; i < iNameRowCount; i++)
                    {
                        property = srcproperties[i];
                        // A property with zero or one value is copied as is into a single row.
                        if (ONE_REPORT >= property.Values.length)
                        {
                            destproperties[k] = property;
                            k++;
                        }
                        else
                        {
                            for (int j = PROPERTY_FIRST_VALUE; j < property.Values.length; j++)
                            {
                                destproperties[k].Name = property.Name;
                                // The name is written only on row k, and value j goes to row k +
                                // j. Example: N1 = [a] and N2 = [b, c] give 3 rows: N1/a, N2/b and
                                // then an unnamed row with c.
                                destproperties[k + j].Values[FIRST_PROPERTY_INDEX] = property.Values[j];
                            }
                            k += property.Values.length;
                        }
                    }
                    reportElement.Properties = destproperties;
                }
                // The name/value layout always has two columns, whatever the number of properties.
                iColCnt = TWO_COLUMN;
            }
        }
        
        // Stored even when null. The counts are then left as they were before the call.
        _reportElement = reportElement;
    }

    /**
     * No cell is editable, and setValueAt ignores writes, so the table only ever shows the
     * element.
     */
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    public Object getValueAt(int iRow, int iColumn)
    {
        String strRet = null;

        if (blOneRow)
        {
            // In the name/value layout a row outside the range returns null, while the column
            // layout returns "" for out-of-range cells.
            if ((FIRST_PROPERTY_INDEX <= iRow) && (iRow < iRowCnt))
            {
                if (PROPERTY_NAME_COLUMN == iColumn)
                {
                    strRet = _reportElement.Properties[iRow].Name;
                }
                else if (PROPERTY_VALUE_COLUMN == iColumn)
                {
                    // A row with an empty value array, counted as one row, shows an empty value.
                    strRet = (PROPERTY_FIRST_VALUE < _reportElement.Properties[iRow].Values.length) ? _reportElement.Properties[iRow].Values[FIRST_PROPERTY_INDEX] : null;
                    if((null == strRet) || "<NULL>".equalsIgnoreCase(strRet))
                    {
                        strRet = "";
                    }
                }
                else
                {
                    strRet = "";
                }
            }
        }
        else
        {
            if ((iColumn < iColCnt) && (iRow < iRowCnt))
            {
                // In the column layout the column picks the property and the row picks the value
                // within it.
                strRet = (null != _reportElement.Properties[iColumn].Values[iRow] && !_reportElement.Properties[iColumn].Values[iRow].equalsIgnoreCase("<NULL>")) ? _reportElement.Properties[iColumn].Values[iRow] : "";
            }
            else
            {
                strRet = "";
            }
        }
        return strRet;
    }

    public void setValueAt(Object value, int iRow, int iColumn)
    {
    }

    public int getColumnCount()
    {
        return iColCnt;
    }

    public int getRowCount()
    {
        return iRowCnt;
    }

    /** every column is rendered as a JLabel; the class is loaded lazily and cached */
    public Class getColumnClass(int iIndex)
    {
        return (labelClass == null) ? (labelClass = loadClass("javax.swing.JLabel")) : labelClass;
    }
    
    public String getColumnName(int iIndex)
    {
        if (blOneRow)
        {
            if (PROPERTY_NAME_COLUMN == iIndex)
            {
                // Headers come from the common resource bundle. Any column past the second gets an
                // empty header.
                return commonRes.getString("ResultInfoDlg.propertyname");
            }
            else if (PROPERTY_VALUE_COLUMN == iIndex)
            {
                return commonRes.getString("ResultInfoDlg.propertyvalue");
            }
            else
            {
                return "";
            }
        }
        else
        {
            // In the column layout each header is the property's own name, read from the
            // normalized array.
            return _reportElement.Properties[iIndex].Name;
        }
    }

    static Class labelClass;
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // The checked exception is rethrown as an Error with the original cause attached, so
            // getColumnClass needs no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

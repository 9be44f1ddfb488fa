/*
 * Table model for the office list: each ImapOfficeModel becomes a row of eight display strings.
 * The same objects are kept in officeList in model-row order, so getOfficeModel can return the
 * object behind a displayed row. Each mutator converts the view row with convertRowIndexToModel
 * and applies that one index to both officeList and the row data. This keeps the two aligned as
 * long as all changes go through these methods. A list passed to the constructor is used as is,
 * not copied, so later additions and removals also change the caller's list.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.util.ArrayList;
import java.util.Vector;

public class ImapOfficeTableModel extends SortableTableModel
{
    private static final int ARRAYLIST_DEFAULT_INITIAL_CAPACITY = 10;

    /**
     * Initial capacity for the eight-column vectors built by getColumnNames and
     * imapOfficeModelToVector.
     */
    private static final int VECTOR_SIZE = 8;

    /**
     * Parallel to the table rows: element i is the object behind model row i.
     */
    private ArrayList officeList;

    /**
     * 功能描述:空参数的构造函数 
     */
    public ImapOfficeTableModel()
    {
        this.officeList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * 功能描述:构造函数,使用officeList, 进行初始化
     * @param officeList ArrayList
     */
    public ImapOfficeTableModel(ArrayList officeList)
    {

        // A null argument gives an empty list, so an empty table is built and later adds still
        // work.
        if(null != officeList)
        {
            this.officeList = officeList;
        }
        else
        {
            this.officeList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
        }
        
        Vector dataVct = new Vector(VECTOR_SIZE);
        Vector rowVct = null;
        int iRowNum = this.officeList.size();
        for(int iRow = 0; iRow < iRowNum; iRow ++)
        {
            rowVct = imapOfficeModelToVector((ImapOfficeModel)this.officeList.get(iRow));
            dataVct.add(rowVct);
        }
        setDataVector(dataVct, getColumnNames()); 

    }

    /**
     * 功能描述:转换officeModel Vector
     * @param officeModel ImapOfficeModel
     * @return Vector
     */
    private Vector imapOfficeModelToVector(ImapOfficeModel officeModel)
    {
        Vector rowVct = new Vector(VECTOR_SIZE);
        rowVct.add(officeModel.neName);
        rowVct.add(officeModel.neIpAddress);
        rowVct.add(officeModel.neTypeName);
        rowVct.add(String.valueOf(officeModel.port));
        rowVct.add(getConnTypeDescription(officeModel.connType));
        rowVct.add(officeModel.proxyIpAddress);
        
        // A local port of 0 or -1 counts as unset and shows as a blank cell rather than a number.
        if(0 != officeModel.sLocalPort && -1 != officeModel.sLocalPort)
        {
            rowVct.add(String.valueOf(officeModel.sLocalPort));
        }
        else
        {
            rowVct.add("");
        }
        if(0 != officeModel.eLocalPort && -1 != officeModel.eLocalPort)
        {
            rowVct.add(String.valueOf(officeModel.eLocalPort));
        }
        else
        {
            rowVct.add("");
        }

        return rowVct;
    }
    
    /**
     * Any connection type other than 0 or 1 shows as an empty string, never null.
     */
    private static String getConnTypeDescription(short sConnType)
    {
        String strConnTypeMsg = null;

        // 0: 普通连接, 1: SSL连接
        switch (sConnType)
        {
            case 0:
            {
                strConnTypeMsg = ResUtil.getString("NE_CONNTYPE_NORMAL_DES");
                break;
            }
            case 1:
            {
                strConnTypeMsg = ResUtil.getString("NE_CONNTYPE_SSL_DES");
                break;
            }
            default:
            {
                strConnTypeMsg = "";
            }
        }

        return strConnTypeMsg;
    }

    /**
     * 功能描述:根据显示行号row,在officeList中取出Office的Model. 
     * @param row int
     * @return ImapOfficeModel
     */
    public ImapOfficeModel getOfficeModel(int row)
    {
        // A negative row, as in "nothing selected", returns null before any index conversion.
        if(0 > row)
        {
            return null;
        }
        
        int iModelRow = convertRowIndexToModel(row);

        if(null == officeList)
        {
            return null;
        }
        
        return (ImapOfficeModel)officeList.get(iModelRow);
        
    }

    /**
     * 功能描述:将新的officeModel对象，加入到officeList中，并将相应的数据加入到数据vector中.
     * @param newOffice Object
     */
    public void addOfficeRow(Object newOffice)
    {
        // A null or non-ImapOfficeModel argument is ignored. Otherwise the object is appended to
        // officeList before its row is added, keeping list and rows the same length.
        if((null != newOffice) && (newOffice instanceof ImapOfficeModel))
        {
            officeList.add((ImapOfficeModel)newOffice);
            Vector rowVct = imapOfficeModelToVector((ImapOfficeModel)newOffice);
            addRow(rowVct);
        }
        else
        {
            return;
        }
    }

    /**
     * 功能描述:在officeList中替换对象，并在vector数据模型中插入新行后删除原来的行
     * @param row int
     * @param newOffice ImapOfficeModel
     */
    public void modifyRow(int row, ImapOfficeModel newOffice)
    {
        // Replaces in place: the new row is inserted at the model index, which pushes the old row
        // to the next index, where it is removed. For example, with model row 3 the new row goes
        // in at 3 and the old one, now at 4, is deleted.
        int iModelRow = convertRowIndexToModel(row);

        officeList.set(iModelRow, newOffice);
        
        Vector rowVct = imapOfficeModelToVector(newOffice);
        
        insertRow(iModelRow, rowVct);

        super.removeModelRow(iModelRow + 1);
    }

    /**
     * 功能描述:删除officeList中的对象，并将相应的vector数据模型中也删除
     * @param row int
     */
    public void removeRow(int row)
    {
        // The object and its row are removed at the same model index, so the rows after it stay
        // aligned with officeList.
        int iModelRow = convertRowIndexToModel(row);
        
        officeList.remove(iModelRow);

        super.removeModelRow(iModelRow);

    }   

    /**
     * 功能描述:显示的列属性
     * @return Vector
     */
    private static Vector getColumnNames()
    {
        Vector columnIdentifiersVct = new Vector(VECTOR_SIZE);
        columnIdentifiersVct.add(ResUtil.getString("Office"));
        columnIdentifiersVct.add(ResUtil.getString("BAM_IP_Address"));
        columnIdentifiersVct.add(ResUtil.getString("NE_TYPE"));
        columnIdentifiersVct.add(ResUtil.getString("NE_PORT"));
        columnIdentifiersVct.add(ResUtil.getString("NE_CONNTYPE"));
        columnIdentifiersVct.add(ResUtil.getString("Office_Proxy"));
        columnIdentifiersVct.add(ResUtil.getString("LOCAL_PORT_START"));
        columnIdentifiersVct.add(ResUtil.getString("LOCAL_PORT_END"));
        return columnIdentifiersVct;
    }
}

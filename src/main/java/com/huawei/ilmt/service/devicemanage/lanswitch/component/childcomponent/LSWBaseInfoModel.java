/*
 * Table model with two columns, property name and property value, and seven fixed rows for switch
 * name, type, software version, memory size, management IP, management port and running time.
 * Column titles and row labels are read from LanSwitchConstant once, in the constructor. Only the
 * value column changes: updateValue refills it from a LanSwitchBaseInfoReport. updateData,
 * getValueAt and the two vector getters are synchronized on the model, so a refill is never seen
 * half done by those readers.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchBaseInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Title:LSWBaseInfoModel.java</p>
 */
public class LSWBaseInfoModel extends AbstractTableModel
{
    private static final long serialVersionUID = 3578735157671444548L;

    /**
     * Two localized titles; their count is the column count.
     */
    private Vector colNameVector = new Vector();
    /**
     * Seven row labels that never change after construction; their count is the row count.
     */
    private Vector nameColVector = new Vector();
    /**
     * Values in the same order as nameColVector, replaced as a whole by updateValue.
     */
    private Vector valueColVector = new Vector();
    
    /**
     * Constructor
     */
    public LSWBaseInfoModel(LanSwitchBaseInfoReport baseInfoReport)
    {
        colNameVector.add(LanSwitchConstant.getString("Title_propertyName"));
        colNameVector.add(LanSwitchConstant.getString("Title_propertyValue"));
        
        nameColVector.add(LanSwitchConstant.getString("Title_LanSwitchName"));
        nameColVector.add(LanSwitchConstant.getString("Title_LanSwitchType"));
        nameColVector.add(LanSwitchConstant.getString("Title_softwareVersion"));
        nameColVector.add(LanSwitchConstant.getString("Title_memorySize"));
        nameColVector.add(LanSwitchConstant.getString("Title_manageIPAddress"));
        nameColVector.add(LanSwitchConstant.getString("Title_managePort"));
        nameColVector.add(LanSwitchConstant.getString("Title_runTime"));
        
        //初始化值
        updateValue(baseInfoReport);
    }
    
    private LSWBaseInfoModel()
    {
        
    }
    
    /**
     * Returns a copy so a caller can iterate while a later refill changes the model.
     */
    public synchronized Vector getNameColVector()
    {
       Vector v = new Vector(nameColVector); 
       
       return v;
    }
    
    public synchronized Vector getValueColVector()
    {
        Vector v = new Vector(valueColVector); 
        
        return v;
    }
    
    /**
     * 更新数据
     * 
     * @param info
     */
    public synchronized void updateData(LanSwitchBaseInfoReport info)
    {
        updateValue(info);
        // With seven rows this fires rows 0 to 6 as updated, after the values are replaced.
        fireTableRowsUpdated(0, this.getRowCount() - 1);
    }
    
    /** (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount()
    {
        return colNameVector.size();
    }
    
    /** (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        return nameColVector.size();
    }
    
    /** (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    public String getColumnName(int iColumn)
    {
        // iColumn must be 0 or 1; it indexes colNameVector directly.
        Object obj = colNameVector.get(iColumn);
        
        return obj.toString();
    }
    
    /** (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public synchronized Object getValueAt(int iRowIndex, int iColumnIndex)
    {
        // Column 0 gives the row label and column 1 the current value; any other column gives
        // null.
        if (iColumnIndex == 0)
        {
            return nameColVector.get(iRowIndex);
        } else if (iColumnIndex == 1)
        {
            return valueColVector.get(iRowIndex);
        }
        
        return null;
    }
    
    private void updateValue(LanSwitchBaseInfoReport baseInfo)
    {
        // Clears and then adds exactly seven values, in the same order as the labels, so row i's
        // value always matches row i's label.
        valueColVector.clear();
        valueColVector.add(baseInfo.getLSWName());
        valueColVector.add(baseInfo.getLSWType());
        valueColVector.add(baseInfo.getLSWVersion());
        valueColVector.add(baseInfo.getMemSize());
        valueColVector.add(baseInfo.getIPStr());
        valueColVector.add(baseInfo.getManagePortStr());
        valueColVector.add(baseInfo.getRunningTimeStr());
    }
}

/*
 * Holds one test flow's state: handles, flow type, node type, enable flags, parameter names and
 * values, and the cell editor for them. setData copies another instance into this one. It empties
 * this one's lists and editor through clearData first, so it can be called repeatedly on the same
 * target.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.util.Vector;

import javax.swing.JScrollPane;

public class TestFlowInfo
{
	public boolean bCreated = false;
	public boolean bCreateSucceed = false;
	public short sParentHandle = 0;
	public short sHandle = 0;
	public String strFlowType = null;
	public int iNodeType = 0;
	public Vector paramNameVector = new Vector();
	public Vector paramValueVector = new Vector();
	
	/**
	 * Each instance owns its own editor, which setData fills from the source's editor rather than
	 * replacing it.
	 */
	public ValueCellEditor valueCellEditor = new ValueCellEditor(new LongTextFiled());
	
    public JScrollPane testSP = null;
    public String strCellName=null;
    
    public boolean  bStartEnable=false;
    public boolean  bDelEnable=false;
    public boolean  bModifyEnable=false;
    public boolean  bSettingEnable=false;
    
    public int iTestType = 0; // 0: base Test 1: up Txt 2: down Tx
    
    public void setData(TestFlowInfo srcInfo)
    {
        this.sParentHandle = srcInfo.sParentHandle;
        this.sHandle = srcInfo.sHandle;
        this.strFlowType = srcInfo.strFlowType;
        this.iNodeType = srcInfo.iNodeType;
        this.strCellName=srcInfo.strCellName;
        
        this.bStartEnable=srcInfo.bStartEnable;
        this.bDelEnable=srcInfo.bDelEnable;
        this.bModifyEnable=srcInfo.bModifyEnable;
        this.bSettingEnable=srcInfo.bSettingEnable;
        this.iTestType=srcInfo.iTestType;
 
        // The scroll pane is shared by reference, not duplicated.
        this.testSP = srcInfo.testSP;
    	
    	this.bCreateSucceed = srcInfo.bCreateSucceed;
        this.bCreated = srcInfo.bCreated;
    	
        // Clearing before copying keeps the lists from accumulating entries from earlier calls.
        clearData();
    	this.valueCellEditor.setData(srcInfo.valueCellEditor);
   	
    	
        // This object's vectors get new contents, but the elements themselves are the same objects
        // as in the source.
        for(int i=0;i<srcInfo.paramNameVector.size();i++)
        	this.paramNameVector.add(srcInfo.paramNameVector.get(i));
    	
        for(int j=0;j<srcInfo.paramValueVector.size();j++)
        	this.paramValueVector.add(srcInfo.paramValueVector.get(j));
    }
    
    public void clearData()
    {
        paramNameVector.clear();
        paramValueVector.clear();
    	valueCellEditor.clearData();
    }
}

/*
 * Handles choosing a test flow from the popup menu. It first applies guards that depend on the
 * test type. It then loads the flow's parameter names through a JNI message, checks them against
 * the definitions that getParamInfo returns under the flow type, and parses them into the flow's
 * cell editor. On success, the flow becomes a tree node under the current cell node, either by
 * reusing a matching node or by adding a new one, and that node is selected and its data shown.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_LoadParam;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.RFTestShell;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Trc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JOptionPane;

class PopupMenuActionListener implements ActionListener
{
	private N141Res res = null;
	private N141Frame paramPanel = null;
	private TestFlowInfo testFlowInfo = null;
	/**
	 * 1 is the up test, 2 the down test and 0 the base test; any other value skips the guards.
	 */
	private int iTestType = 0;
	private JCellTree cellTree=null;
	
	PopupMenuActionListener(TestFlowInfo testFlowInfo,N141Frame paramPanel, int iTestType, JCellTree cellTree)
	{
		this.testFlowInfo = testFlowInfo;
		this.paramPanel = paramPanel;
		res = N141Res.getInstance();
		this.iTestType = iTestType;
		this.cellTree = cellTree;
	}

	public void actionPerformed(ActionEvent evt)
	{
	      // Only one up or down test may run per node: the current node's started flag blocks a
	      // second one with an error dialog.
	      if(iTestType == 1)
	      {
	    	  if(paramPanel.getCurrCellTreeNode().bStartUpTest)
	    	  {
	    		  String strError = res.strOneUpTest;
	    		  OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strError); 
	    		  return;
	    	  }
	      }
	      else if(iTestType == 2)
	      {
	    	  if(paramPanel.getCurrCellTreeNode().bStartDownTest)
	    	  {
	    		  String strError = res.strOneDowTest;
	    		  OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strError); 
	    		  return;
	    	  }
	      }
	      else if(iTestType == 0)
	      {
	    	  
	    	  // The base test needs the local cell info report frame to exist and to pass
	    	  // isRightFrame.
	    	  if(null == paramPanel.localcellinforptframe ){
	    		OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),  res.strNOLocalCellInfoRpt, res.strErrorTitle, JOptionPane.ERROR_MESSAGE);
	    		return;
	    	  }
	    	  
	    	  
	    	  if(!paramPanel.isRightFrame(paramPanel.localcellinforptframe)) return;
	      
	    	  
	      }
    	  
    	  
    	    Hashtable testItemTable = paramPanel.getParamInfo();
    	    String strFlowType = testFlowInfo.strFlowType;
    	    Hashtable paramInfoTable = (Hashtable)testItemTable.get(strFlowType);
    	    // A flow type with no parameter definitions is logged and ignored.
    	    if(paramInfoTable == null)
    	    {
    	    	N141Trc.Error("PopupMenuActionListener.actionPerformed","RFTestParam.xml not define"+strFlowType);
    	    	return;
    	    }
    	    
    	    //send message to jni 
	    	JNIMsg_LoadParam jniMsg_LoadParam = new JNIMsg_LoadParam(strFlowType);
			RFTestShell.MessageToRF(jniMsg_LoadParam);
	    	//check the parameters' name and count
	    	for(int i = 0;i < jniMsg_LoadParam.paramNameVector.size(); i++)
	    	{
	    		String strName = (String)jniMsg_LoadParam.paramNameVector.get(i);
	    		Object paramInfo = paramInfoTable.get(strName);
	    		if(paramInfo == null)
	    		{
	    	    	N141Trc.Error("PopupMenuActionListener.actionPerformed",strFlowType+"RFTestParam.xml param name error"+strName);
	    			return;
	    		}
	    	}
	    	

	    	//parse the parameters' information got from jni
	    	if(!testFlowInfo.valueCellEditor.parseParamInfo(jniMsg_LoadParam.paramNameVector,paramInfoTable,paramPanel.getJParamTable()))
	    	{
	    		String strError = res.Format(res.strParamFormatErr,strFlowType);
	    		OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strError); 
	    		return;
	    	}

	    	// The flow info keeps the very vector the JNI message holds, not a copy.
	    	testFlowInfo.paramNameVector = jniMsg_LoadParam.paramNameVector;
	    	String strNoCreate=paramPanel.getNoCreateNodeName(testFlowInfo);
	    	
	    	CellTreeNode newTreeNode=null;
	    	// When checkSameNoCreateNode returns a node, that node is renamed and takes this flow
	    	// data instead of a new child being added under the current node.
	    	CellTreeNode tempTreeNode=cellTree.checkSameNoCreateNode(paramPanel.getCurrCellTreeNode());
	    	if(tempTreeNode!=null)
	    	{
	    		newTreeNode=tempTreeNode;
	    		cellTree.resetNodeName(newTreeNode,strNoCreate);
	    		newTreeNode.setFlowData(testFlowInfo);
	    	}
	    	else{
	        	newTreeNode= new CellTreeNode(strNoCreate,testFlowInfo,paramPanel);
		        cellTree.addNode(paramPanel.getCurrCellTreeNode(),newTreeNode);
	    	}
	    	
	    	// The new or reused node becomes current before updateUIData, so the panel shows this
	    	// flow's data.
	    	paramPanel.setCurrCellTreeNode(newTreeNode);
	    	cellTree.setNodeSelect(newTreeNode);
		    
	    	paramPanel.updateUIData(testFlowInfo);
	    	
	    	
	    	// A flow whose JNI call returned no parameter names is started right away.
	    	if(jniMsg_LoadParam.paramNameVector.size()== 0){
	    		paramPanel.startFlow();
	    	}
	}
}

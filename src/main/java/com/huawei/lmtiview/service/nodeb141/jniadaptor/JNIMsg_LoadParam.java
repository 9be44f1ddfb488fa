/*
 * A message that asks for the parameter names of one flow. setParamName appends each name to the
 * public paramNameVector in call order.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

import java.util.Vector;

/**
 * File Name: JNIMsg_LoadParam 
 */
public class JNIMsg_LoadParam extends JNIMessage 
{
	private String strFlowType = null;  // Text returned by LOAD_FLOW_NAME
	
	public JNIMsg_LoadParam(String strFlowType) 	
	{
		super(LOAD_TEST_PARA);
		this.strFlowType = strFlowType ;	
	}
	
	public Vector paramNameVector = new Vector();
		
	public void setParamName(String strParamName)
	{
		paramNameVector.add(strParamName);
	}
}

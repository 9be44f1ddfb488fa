/*
 * A message that carries the RUN_TEST event ID, a flow type name and two handles, one for the test
 * and one for its parent.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_RunTest 
 */
public class JNIMsg_RunTest  extends JNIMessage 
{
	private String strFlowType = null;  // Text returned by LOAD_FLOW_NAME
	private short  sParentHandle = 0;
	private short  sHandle = 0;
	
	public JNIMsg_RunTest(String strFlowType, short  sParentHandle, short  sHandle) 	
	{
		super(RUN_TEST);
		this.strFlowType = strFlowType ;	
		this.sParentHandle = sParentHandle;
		this.sHandle = sHandle;
	}	
}

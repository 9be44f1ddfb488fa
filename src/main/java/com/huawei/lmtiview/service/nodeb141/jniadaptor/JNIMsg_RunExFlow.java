/*
 * A message that carries the RUN_EX_FLOW event ID, a flow type name and a handle.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

public class JNIMsg_RunExFlow extends JNIMessage {

	private String strFlowType = null;  // Text returned by LOAD_FLOW_NAME
	private short  sHandle = 0;
	
	public JNIMsg_RunExFlow(String strFlowType,  short sHandle ) 	
	{
		super(RUN_EX_FLOW);
		this.strFlowType = strFlowType ;	
		this.sHandle     = sHandle;
	}	
}

package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_AddParam
 */
public class JNIMsg_AddParam extends JNIMessage {

	private String strFlowType = null;  // Text returned by LOAD_FLOW_NAME
	private double paramValueArray[] = null; // One double value to represent one MML parameter with string format
											// You must set type correctly during this conversion.	
	private short  sHandle = 0;
	
	
	/**
	 * The handle comes first here, unlike in JNIMsg_CheckParam. The array is stored by reference,
	 * so later changes to it by the caller are seen.
	 */
	public JNIMsg_AddParam(short         sHandle,
						   String        strFlowType,
	                       double        paramValueArray[]	
			              ) 	
	{
		super(ADD_TEST_PARAM);
		this.strFlowType     = strFlowType ;
		this.paramValueArray = paramValueArray ;
		this.sHandle         = sHandle;
	}	
}

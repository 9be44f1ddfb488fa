package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_CheckParam 
 */
public class JNIMsg_CheckParam extends JNIMessage {

	private String 	strFlowType = null;  // Text returned by LOAD_FLOW_NAME
	private double 	paramValueArray[] = null;  // One double value to represent one MML parameter with string format
												  // You must set type correctly during this conversion.
	private boolean	bModify = false;
	private short   sHandle = 0;
	
	/**
	 * The handle comes last here, unlike in JNIMsg_AddParam. The array is stored by reference.
	 * bModify is passed along unchanged.
	 */
	public JNIMsg_CheckParam(String 		strFlowType,
						     double 	    paramValueArray[],
	                         boolean	    bModify,
	                         short          sHandle
			                 ) 	
	{
		super(CHECK_TEST_PARA);
		this.strFlowType = strFlowType ;
		this.paramValueArray = paramValueArray ;		
		this.bModify = bModify ;
		this.sHandle  = sHandle;
	}	
}

/*
 * A message that carries the STOP_TEST event ID and the handle of the test to stop.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_StopTest 
 */
public class JNIMsg_StopTest extends JNIMessage 
{
	private short  sHandle = 0;
	
	public JNIMsg_StopTest(short sHandle ) 	
	{
		super(STOP_TEST);
		this.sHandle     = sHandle;
	}	

}

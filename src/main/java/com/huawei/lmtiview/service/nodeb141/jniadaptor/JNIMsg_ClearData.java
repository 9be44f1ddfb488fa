/*
 * A message with no payload that carries only the CLEAR_MEM_DATA event ID.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_ClearData 
 */
public class JNIMsg_ClearData extends JNIMessage 
{
	public JNIMsg_ClearData() 	
	{
		super(CLEAR_MEM_DATA);
	}	
}

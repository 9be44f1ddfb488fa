/*
 * A message with no payload that carries only the STOP_N141_TEST event ID.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_Stop141Test 
 */
public class JNIMsg_Stop141Test extends JNIMessage 
{
	public JNIMsg_Stop141Test() 	
	{
		super(STOP_N141_TEST);
	}	
}

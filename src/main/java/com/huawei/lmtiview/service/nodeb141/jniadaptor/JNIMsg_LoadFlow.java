/*
 * A message that asks for the flow names of a node type. setMenuText fills the three public
 * vectors in step, so index i in each vector describes the same flow.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

import java.util.Vector;

/**
 * File Name: JNIMsg_LoadFlow 
 */
public class JNIMsg_LoadFlow extends JNIMessage{

	private int iNodeType;
	public JNIMsg_LoadFlow(int iNodeType) 
	{
		super(LOAD_FLOW_NAME);
		this.iNodeType = iNodeType;
	}
	public Vector flowNameVector = new Vector();
	public Vector menuTextVector = new Vector();
	public Vector testTypeVector = new Vector();
		
	public void setMenuText(String strName, String strMenuText, int iTestType)
	{
		flowNameVector.add(strName);
		menuTextVector.add(strMenuText);
		// The test type is boxed, because a Vector holds only objects.
		testTypeVector.add(new Integer(iTestType));
	}
}

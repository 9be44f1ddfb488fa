/*
 * A message that carries the SET_ACTIVE_SLOT_NO event ID and a slot number, held in a
 * package-private field.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_SetActiveSlotNo 
 */
public class JNIMsg_SetActiveSlotNo  extends JNIMessage
{
	int iActiveSlotNo = 0;
	public JNIMsg_SetActiveSlotNo(int iActiveSlotNo)
	{
		super(SET_ACTIVE_SLOT_NO);
		this.iActiveSlotNo = iActiveSlotNo; 
	}
}

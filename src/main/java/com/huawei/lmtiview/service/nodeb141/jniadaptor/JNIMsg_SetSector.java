/*
 * A message that carries the SET_SECTOR_MODE event ID and a sector value, held in a public field.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMsg_SetSector 
 */
public class JNIMsg_SetSector extends JNIMessage
{
	public int iSector = 0;
	public JNIMsg_SetSector(int iSector)
	{
		super(SET_SECTOR_MODE);
		this.iSector = iSector; 
	}

}

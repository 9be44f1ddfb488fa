/*
 * Base class for messages passed to the native test shell: each subclass passes one of the event
 * IDs below to this constructor, which stores it as the message type.
 */
package com.huawei.lmtiview.service.nodeb141.jniadaptor;

/**
 * File Name: JNIMessage 
 */
public class JNIMessage {

	public JNIMessage(long lMessageID)
	{
		this.lMessageID = lMessageID;
	}
	
	/**
	 * Field initializers run before the constructor body, so the stored ID is always the
	 * constructor argument and never this 0.
	 */
	private long lMessageID = 0;

	/**
	 * The IDs are offsets from this base. No constant here uses offset 6, so STOP_TEST is the base
	 * plus 7.
	 */
	private static final long EVENT_ID_BASE                 			= 0x1498 ;// 5272 
    protected static final long LOAD_FLOW_NAME                        	= EVENT_ID_BASE+1 ; // 5273
    protected static final long LOAD_TEST_PARA                        	= EVENT_ID_BASE+2 ; // 5274
    protected static final long CHECK_TEST_PARA                       	= EVENT_ID_BASE+3 ; // 5275
    protected static final long ADD_TEST_PARAM                  		= EVENT_ID_BASE+4 ; // 5276
    protected static final long RUN_TEST                        		= EVENT_ID_BASE+5 ; // 5277               
    protected static final long STOP_TEST                       		= EVENT_ID_BASE+7 ; // 5279
    protected static final long CLEAR_MEM_DATA                        	= EVENT_ID_BASE+8 ; // 5280
    protected static final long SET_SECTOR_MODE                        	= EVENT_ID_BASE+9 ; // 5281
    protected static final long RUN_EX_FLOW                             = EVENT_ID_BASE+10; // 5282
    protected static final long STOP_N141_TEST                          = EVENT_ID_BASE+11; //5283
    protected static final long SET_ACTIVE_SLOT_NO                      = EVENT_ID_BASE+12; //5284
}

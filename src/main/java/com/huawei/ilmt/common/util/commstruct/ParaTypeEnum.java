/*
 * Int codes for parameter value types, numbered 0 to 9, with PT_NULL as -1.
 * SAttributeItem.iValueType and SParaItem.iParaType both start as PT_NULL in their no-argument
 * constructors.
 */
package com.huawei.ilmt.common.util.commstruct;

public class ParaTypeEnum
{
    public final static int PT_DIGIT       = 0;
    public final static int PT_TEXT        = 1;
    public final static int PT_BOOL        = 2;
    public final static int PT_LIST        = 3;
    public final static int PT_BITFIELD    = 4;    
    public final static int PT_PHONENUMBER = 5;  
    public final static int PT_HEX         = 6;  
    public final static int PT_DATE        = 7;  
    public final static int PT_TIME        = 8;
    public final static int PT_IPADDR      = 9;  // IP地址 
    public final static int PT_NULL        = -1;  
}

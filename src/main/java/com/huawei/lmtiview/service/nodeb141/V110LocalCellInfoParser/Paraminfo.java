/*
 * Holds one page parameter as three strings: an identifier, a default value and a flag set, each
 * starting empty unless given. The add methods grow the default value and the flag set by string
 * concatenation, so callers can build them up over several calls.
 */
package com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser;

/**
 * 文件名：Paraminfo.java
 * 功能：页面参数信息
 */
public class Paraminfo
{
	private  String strID;				// 参数ID
	private  String strDefValue;		// 参数默认值
	private  String strFlagSet;			// 参数标志集
	
    public Paraminfo()
    {
    	strID = "";							// 参数文本标识
    	strDefValue = "";					// 参数默认值
    	strFlagSet = "";					// 参数标志集
    }
	
    public Paraminfo(String strID)
    {
    	this.strID = strID;
    	strDefValue = "";
    	strFlagSet = "";
    }
	
    /**
     * Copies the three string fields of the given object; a null argument throws
     * NullPointerException.
     */
    public Paraminfo(Paraminfo _paraminfo)
    {
    	strID     = _paraminfo.strID;
    	strDefValue  = _paraminfo.strDefValue;
    	strFlagSet   = _paraminfo.strFlagSet;
    }
    
    public Paraminfo( String strID
            		, String strDefValue
            		, String strFlagSet)
    {
    	this.strID = strID;
    	this.strDefValue = strDefValue;
    	this.strFlagSet = strFlagSet;
    }
		
    public void setID(String strID)
    {
    	this.strID = strID;
    }
		
    public void setDefValue(String strDefValue)
    {
    	this.strDefValue = strDefValue;
    }
		
    public void setFlagSet(String strFlagSet)
    {
    	this.strFlagSet = strFlagSet;
    }
		
    public void addstrDefValue(String strDefValue)
    {
    	// Appends the text exactly as given, with no separator, unlike addValue.
    	this.strDefValue = this.strDefValue + strDefValue;
    }

    public void addValue(int ivalue)
    {
    	// Each number is appended and followed by a semicolon, so adding 5 and then -1 to an empty
    	// value gives "5;-1;".
    	this.strDefValue = this.strDefValue + String.valueOf(ivalue)+";";
    }

    public void addValue(byte byvalue)
    {
    	this.strDefValue = this.strDefValue + String.valueOf(byvalue)+";";
    }
    
    public void addValue(short svalue)
    {
    	this.strDefValue = this.strDefValue + String.valueOf(svalue)+";";
    }

    public void addstrFlagSet(String strFlagSet)
    {
    	this.strFlagSet = this.strFlagSet + strFlagSet;
    }

    public void addFlag(int iflag)
    {
    	// Flags are appended with no delimiter, so adding 1 and then 23 to an empty set gives
    	// "123".
    	this.strFlagSet = this.strFlagSet + String.valueOf(iflag);
    }    

    public void addFlag(byte byflag)
    {
    	this.strFlagSet = this.strFlagSet + String.valueOf(byflag);
    }    

    public void addFlag(short sflag)
    {
    	this.strFlagSet = this.strFlagSet + String.valueOf(sflag);
    }    

    public String ID()
    {
    	return  strID;
    }

    public String DefValue()
    {
    	return strDefValue;
    }

    public String FlagSet()
    {
    	return strFlagSet;
    }   
}

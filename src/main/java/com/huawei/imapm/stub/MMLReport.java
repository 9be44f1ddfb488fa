/*
 * Plain data holder with six public fields, set directly or by the full constructor. The
 * constructor stores the given strings and the Elements array reference as they are, without
 * copying.
 */
package com.huawei.imapm.stub;

public final class MMLReport implements org.omg.CORBA.portable.IDLEntity
{
    //  instance variables
    
    public boolean HasMore;
    public int ResultCode;
    public String ResultDesc;
    public String CmdString;
    public String Report;
    public ReportElement Elements[];
    
    //  constructors
    
    public MMLReport ()
    {
    } // ctor
    
    public MMLReport (boolean _HasMore, int _ResultCode, String _ResultDesc, String _CmdString, String _Report, ReportElement[] _Elements)
    {
		HasMore = _HasMore;
		ResultCode = _ResultCode;
		ResultDesc = _ResultDesc;
		CmdString = _CmdString;
		Report = _Report;
		Elements = _Elements;
    } // ctor
} // class MMLReport

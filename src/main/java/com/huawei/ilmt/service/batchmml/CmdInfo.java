package com.huawei.ilmt.service.batchmml;

/**
 * One command of a batch script and the line of the script it ends on (counted from 1).
 */
public class CmdInfo
{
    private int iLineNumber;

    private String strCommand;

    public CmdInfo(int iLineNumber, String strCommand)
    {
        this.iLineNumber = iLineNumber;
        this.strCommand = strCommand;
    }

    public int getLineNumber()
    {
        return iLineNumber;
    }

    public String getCommand()
    {
        return strCommand;
    }
}

package com.huawei.ilmt.service.batchmml;

import java.io.IOException;

/**
 * Checks a batch script and then hands out its commands one by one with their line numbers.
 * validateCommand must be called (and return null) before getNextCommandInfo.
 */
public class TimeBatchScriptMgr
{
    private int iNumberOfCommands = 0;

    private ValidateCommentUtil commentUtil = null;

    /**
     * Forgets the script checked last and closes it.
     */
    public void reset()
    {
        if (null != commentUtil)
        {
            commentUtil.close();
            commentUtil = null;
        }

        iNumberOfCommands = 0;
    }

    /**
     * @param strFileName the script file
     * @return null when every command is well formed, otherwise the error with its line number
     */
    public String validateCommand(String strFileName) throws Exception
    {
        reset();

        // [0] number of commands, [1] failing line, [2] line of the last valid command
        int[] commands = new int[3];
        BatchScriptReader reader = new BatchScriptReader(strFileName);
        String strResult = null;

        try
        {
            strResult = ValidateScriptUtil.validateCommand(reader, commands);
        }
        finally
        {
            reader.close();
        }

        if (null == strResult)
        {
            iNumberOfCommands = commands[0];
            commentUtil = new ValidateCommentUtil(new BatchScriptReader(strFileName));
        }

        return strResult;
    }

    public int getNumberOfCommands()
    {
        return iNumberOfCommands;
    }

    /**
     * @return the next command of the checked script, or null after the last one (the script
     *         stays open until reset)
     */
    public CmdInfo getNextCommandInfo() throws IOException
    {
        return commentUtil.getNextCommandInfo();
    }
}

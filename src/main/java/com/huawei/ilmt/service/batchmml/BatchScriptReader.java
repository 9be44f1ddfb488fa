package com.huawei.ilmt.service.batchmml;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a batch script line by line and counts the lines read.
 */
public class BatchScriptReader
{
    private BufferedReader reader;

    private int iCurrentLine = 0;

    public BatchScriptReader(String strFileName) throws IOException
    {
        reader = new BufferedReader(new FileReader(strFileName));
    }

    /**
     * @return the next line, or null at the end of the script
     */
    public String readLine() throws IOException
    {
        String strLine = reader.readLine();

        if (null != strLine)
        {
            iCurrentLine++;
        }

        return strLine;
    }

    /**
     * @return the number of lines read so far, i.e. the number (from 1) of the last line read
     */
    public int getCurrentLineNumber()
    {
        return iCurrentLine;
    }

    public void close()
    {
        try
        {
            reader.close();
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "BatchScriptReader", "close", e.toString());
        }
    }
}

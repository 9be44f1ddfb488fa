/*
 * Static helpers that read one key from a java.util.Properties file, empty such a file, or set one
 * key in it. Each helper loads the file first and reports failure by tracing and returning null or
 * false rather than throwing. setProperties loads all existing keys and stores them back with one
 * changed, so other entries survive. clearPropertity stores back an empty set.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ProFileReadWrter
{
    /**
     * Returns null when the key is absent, the file cannot be opened or loaded, or the stream
     * fails to close. The return in the finally block replaces a value that was already read.
     */
    public static String getProperties(String filename, String strProperKey)
    {
        String value = null;

        FileInputStream in = null;

        Properties props = new Properties();

        try
        {
            in = new FileInputStream(filename);

            // real load
            props.load(in);

            value = props.getProperty(strProperKey);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            return null;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                	in.close();
                }
            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);
                return null;
            }
        }

        return value;
    }

    /**
     * Loading first means a missing or unreadable file gives false without creating a file. The
     * FileOutputStream then truncates the file and an empty property set is stored into it. Close
     * failures are only traced, and the method still returns true.
     */
    public static boolean clearPropertity(String filename)
    {
        Properties prop = new Properties();
        FileOutputStream output = null;
        FileInputStream fis = null;
        try
		{
            File oldfile = new File(filename);
            fis = new FileInputStream(oldfile);
            prop.load(fis);
        	prop.clear();
            output = new FileOutputStream(filename);
            prop.store(output, null);
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
			return false;

		}
		finally
		{
			try
			{
			    if (null != fis)
			    {
			        fis.close();
			    }

				if(null != output)
				{
					output.close();
				}
			}
			catch (Exception e)
			{
				DebugTracer.trace(e);
			}
		}

	 return true;
	}

	/**
	 * Returns false if strRoot does not exist or the file cannot be created, and also on any I/O
	 * error. A missing file is created empty, then loaded, updated and rewritten as a whole.
	 */
	public static boolean setProperties(String strRoot, String fileName, String strProperKey,
                                 String strProperValue)
	{

		try
        {
            File file = new File(strRoot);

            if (!file.exists())
            {
                return false;
            }

            file = new File(strRoot + "/" + fileName);

            if (!file.exists())
            {
                if (!file.createNewFile())
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "ProFileReadWrter",
                                      "setProperties",
                                      "if(!file.createNewFile())");
                    return false;
                }
            }

            // The input stream is closed before the output stream opens, so the file is fully read
            // before the write truncates it.
            FileInputStream fis = new FileInputStream(file);
            Properties prop = new Properties();
            try
            {
                prop.load(fis);
            }
            finally
            {
                fis.close();
            }

            prop.setProperty(strProperKey, strProperValue);

            BufferedOutputStream outPut = new BufferedOutputStream(new
                FileOutputStream(file.getAbsolutePath()));

            try
            {
                prop.store(outPut, null);

                outPut.flush();
            }
            finally
            {
                outPut.close();
                outPut.close();
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(fileName);
            DebugTracer.trace(ex);

            return false;
        }

        return true;
  }

}

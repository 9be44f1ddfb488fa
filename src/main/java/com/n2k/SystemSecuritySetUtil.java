/*
 * Enables or disables the ftp and telnet services in /etc/inet/inetd.conf by rewriting that file
 * one line at a time. Each public method first runs a copy command that saves the file as
 * inetd.conf.bak. It then reads every line and sends lines that start with its service prefix to a
 * helper that either adds or removes a leading "# ", while every other line goes through
 * unchanged. Finally it deletes the file and writes the rebuilt text back under the same path.
 * Errors are caught and logged at debug level, never rethrown, so callers get no sign that a step
 * failed.
 */
package com.n2k;

import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SystemSecuritySetUtil
{

    /**
     * Instance field, so the static methods below each create a throwaway instance just to reach
     * this logger.
     */
    private InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    /**
     * Appended after every rebuilt line because readLine strips line terminators, so the written
     * file ends each line, including the last, with this OS-supplied wrap character whatever the
     * original file used.
     */
    private final static String WRAP_CHAR = OS.getOS().getWrapChar();

    /**
     * Shared OS handle whose exec runs the backup copy command in every public method.
     */
    private static OS os = OS.getOS();

    /**
     * Comments out every inetd.conf line whose first three characters are exactly "ftp", after
     * saving a backup copy; lines already starting with "# ftp" do not match, so calling it twice
     * does not add a second marker.
     */
    public static void closeFtp()
    {
        SystemSecuritySetUtil util = new SystemSecuritySetUtil();
        FileInputStream fis = null;
        InputStreamReader input = null;
        BufferedReader reader = null;
        FileOutputStream fos = null;
        OutputStreamWriter output = null;
        BufferedWriter writer = null;
        try
        {
            String cmd = "";
            StringBuffer buffer = new StringBuffer();
            // The command is CMDPath followed by "/cp" and both file paths, and it runs before the
            // file is read, so the backup always holds the state just before this rewrite and is
            // overwritten on each call.
            cmd = buffer.append(OS.getOS().CMDPath).append("/cp /etc/inet/inetd.conf /etc/inet/inetd.conf.bak")
                    .toString();
            os.exec(cmd);
            String tmpTxtPath = "/etc/inet/inetd.conf";
            fis = new FileInputStream(tmpTxtPath);
            input = new InputStreamReader(fis);
            reader = new BufferedReader(input);
            String line = null;
            String text = "";
            String prefix = "ftp";
            // The whole new file content builds up in text, because the original is deleted and
            // recreated only after the last line has been read.
            while ((line = reader.readLine()) != null)
            {
                // The length guard keeps substring(0, 3) from throwing on short lines; for example
                // "ftp stream tcp" has length 14, its first three characters equal "ftp", and it
                // becomes "# ftp stream tcp".
                if (line.length() > 2)
                {
                    if (prefix.equals(line.substring(0, 3)))
                    {
                        text = closeTtpOrTelnet(text, line);
                    }
                    else
                    {
                        text = recordText(text, line);
                    }
                }
                else
                {
                    // Lines of three characters or fewer, including empty lines, cannot carry the
                    // prefix and are copied as they are.
                    text = recordText(text, line);
                }
            }
            File tmpfile = new File(tmpTxtPath);
            // The old file is removed and then recreated by the FileOutputStream below, so from
            // this point the file on disk holds only what the writer manages to write.
            tmpfile.delete();
            fos = new FileOutputStream(tmpfile);
            output = new OutputStreamWriter(fos);
            writer = new BufferedWriter(output);
            // Writes the whole accumulated text in one call; it reaches the file only once the
            // BufferedWriter is flushed by the close calls.
            writer.write(text, 0, text.length());
            // Closing here flushes the writer before the method leaves the try block; the finally
            // block closes the same streams again, which has no further effect on already closed
            // streams.
            reader.close();
            input.close();
            fis.close();
            writer.close();
            output.close();
            fos.close();
        }
        catch (FileNotFoundException e)
        {
            // FileNotFoundException can come from opening the file for reading or from recreating
            // it for writing, and in both cases it is only logged.
            util.logger.debug(e);
        }
        catch (Exception e)
        {
            util.logger.debug(e);
        }
        finally
        {
            // Each stream is checked for null because a failure before its assignment leaves it
            // unset, and each close has its own try so one failing close does not skip the rest.
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != input)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != writer)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != output)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != fos)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
        }
    }

    /**
     * Comments out every line whose first six characters are exactly "telnet", using the same
     * backup, read, rebuild and rewrite steps as closeFtp.
     */
    public static void closeTelnet()
    {
        SystemSecuritySetUtil util = new SystemSecuritySetUtil();
        FileInputStream fis = null;
        InputStreamReader input = null;
        BufferedReader reader = null;
        FileOutputStream fos = null;
        OutputStreamWriter output = null;
        BufferedWriter writer = null;
        try
        {
            String cmd = "";
            StringBuffer buffer = new StringBuffer();
            cmd = buffer.append(OS.getOS().CMDPath).append("/cp /etc/inet/inetd.conf /etc/inet/inetd.conf.bak")
                    .toString();
            os.exec(cmd);
            String tmpTxtPath = "/etc/inet/inetd.conf";
            fis = new FileInputStream(tmpTxtPath);
            input = new InputStreamReader(fis);
            reader = new BufferedReader(input);
            String line = null;
            String text = "";
            String prefix = "telnet";
            while ((line = reader.readLine()) != null)
            {
                // Only lines longer than five characters can hold the six-character prefix;
                // "telnet stream tcp" becomes "# telnet stream tcp", while "# telnet ..." is left
                // as it is.
                if (line.length() > 5)
                {
                    if (prefix.equals(line.substring(0, 6)))
                    {
                        text = closeTtpOrTelnet(text, line);
                    }
                    else
                    {
                        text = recordText(text, line);
                    }
                }
                else
                {
                    text = recordText(text, line);
                }
            }
            File tmpfile = new File(tmpTxtPath);
            tmpfile.delete();
            fos = new FileOutputStream(tmpfile);
            output = new OutputStreamWriter(fos);
            writer = new BufferedWriter(output);
            // Nothing is closed inside the try here, so the rebuilt text reaches the file when the
            // finally block closes the writer and flushes its buffer.
            writer.write(text, 0, text.length());
        }
        catch (FileNotFoundException e)
        {
            util.logger.debug(e);
        }
        catch (Exception e)
        {
            util.logger.debug(e);
        }
        finally
        {
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != input)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != writer)
            {
                try
                {
                    // Besides releasing the stream, this close flushes any text still buffered
                    // from the write call above into the recreated file.
                    writer.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != output)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != fos)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
        }
    }

    /**
     * Uncomments every line that starts with exactly "# telnet", with one space after the hash;
     * "#telnet" or "#  telnet" does not match and is copied unchanged.
     */
    public static void openTelnet()
    {
        SystemSecuritySetUtil util = new SystemSecuritySetUtil();
        FileInputStream fis = null;
        InputStreamReader input = null;
        BufferedReader reader = null;
        FileOutputStream fos = null;
        OutputStreamWriter output = null;
        BufferedWriter writer = null;
        try
        {
            String cmd = "";
            StringBuffer buffer = new StringBuffer();
            cmd = buffer.append(OS.getOS().CMDPath).append("/cp /etc/inet/inetd.conf /etc/inet/inetd.conf.bak")
                    .toString();
            os.exec(cmd);
            String tmpTxtPath = "/etc/inet/inetd.conf";
            fis = new FileInputStream(tmpTxtPath);
            input = new InputStreamReader(fis);
            reader = new BufferedReader(input);
            String line = null;
            String text = "";
            String prefix = "# telnet";
            while ((line = reader.readLine()) != null)
            {
                // The guard needs more than seven characters so that substring(0, 8) can hold the
                // full eight-character prefix.
                if (line.length() > 7)
                {
                    if (prefix.equals(line.substring(0, 8)))
                    {
                        // The helper drops the first two characters, so "# telnet stream tcp" is
                        // written as "telnet stream tcp".
                        text = openFtpOrTelnet(text, line);
                    }
                    else
                    {
                        text = recordText(text, line);
                    }
                }
                else
                {
                    text = recordText(text, line);
                }
            }
            File tmpfile = new File(tmpTxtPath);
            tmpfile.delete();
            fos = new FileOutputStream(tmpfile);
            output = new OutputStreamWriter(fos);
            writer = new BufferedWriter(output);
            writer.write(text, 0, text.length());
        }
        catch (FileNotFoundException e)
        {
            util.logger.debug(e);
        }
        catch (Exception e)
        {
            util.logger.debug(e);
        }
        finally
        {
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != input)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);

                }
            }
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != writer)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != output)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != fos)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
        }
    }

    /**
     * Uncomments every line that starts with exactly "# ftp", following the same steps as
     * openTelnet with a five-character prefix.
     */
    public static void openFtp()
    {
        SystemSecuritySetUtil util = new SystemSecuritySetUtil();
        FileInputStream fis = null;
        InputStreamReader input = null;
        BufferedReader reader = null;
        FileOutputStream fos = null;
        OutputStreamWriter output = null;
        BufferedWriter writer = null;
        try
        {
            String cmd = "";
            StringBuffer buffer = new StringBuffer();
            cmd = buffer.append(OS.getOS().CMDPath).append("/cp /etc/inet/inetd.conf /etc/inet/inetd.conf.bak")
                    .toString();
            os.exec(cmd);
            String tmpTxtPath = "/etc/inet/inetd.conf";
            fis = new FileInputStream(tmpTxtPath);
            input = new InputStreamReader(fis);
            reader = new BufferedReader(input);
            String line = null;
            String text = "";
            String prefix = "# ftp";
            while ((line = reader.readLine()) != null)
            {
                // Lines of five characters or more are compared; for example "# ftp stream tcp"
                // matches and becomes "ftp stream tcp", while "#ftp stream tcp" is left commented.
                if (line.length() > 4)
                {
                    if (prefix.equals(line.substring(0, 5)))
                    {
                        text = openFtpOrTelnet(text, line);
                    }
                    else
                    {
                        text = recordText(text, line);
                    }
                }
                else
                {
                    text = recordText(text, line);
                }
            }
            File tmpfile = new File(tmpTxtPath);
            tmpfile.delete();
            fos = new FileOutputStream(tmpfile);
            output = new OutputStreamWriter(fos);
            writer = new BufferedWriter(output);
            writer.write(text, 0, text.length());
            // As in closeFtp, the streams are closed here so the text is flushed inside the try,
            // and the finally block's second close does nothing more.
            reader.close();
            input.close();
            fis.close();
            writer.close();
            output.close();
            fos.close();
        }
        catch (FileNotFoundException e)
        {
            util.logger.debug(e);
        }
        catch (Exception e)
        {
            util.logger.debug(e);
        }
        finally
        {
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != input)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != writer)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != output)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
            if (null != fos)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    util.logger.debug(e);
                }
            }
        }
    }

    /**
     * Returns text followed by "# ", the line and the wrap character; like the other helpers it
     * builds a new string that copies all earlier text, so each call's cost grows with the amount
     * already read.
     */
    private static String closeTtpOrTelnet(String text, String line)
    {
        StringBuffer strb = new StringBuffer();
        strb.append(text);
        strb.append("# ");
        strb.append(line);
        strb.append(WRAP_CHAR);
        return strb.toString();
    }

    /**
     * Returns text followed by the unchanged line and the wrap character, so lines that are not
     * toggled keep their content exactly.
     */
    private static String recordText(String text, String line)
    {
        StringBuffer strb = new StringBuffer();
        strb.append(text);
        strb.append(line);
        strb.append(WRAP_CHAR);
        return strb.toString();
    }

    /**
     * Returns text followed by the line without its first two characters and the wrap character;
     * its callers pass only lines that start with "# " and are at least five characters long, so
     * the removed part is always exactly "# ".
     */
    private static String openFtpOrTelnet(String text, String line)
    {
        StringBuffer strb = new StringBuffer();
        strb.append(text);
        strb.append(line.substring(2, line.length()));
        strb.append(WRAP_CHAR);
        return strb.toString();
    }

}

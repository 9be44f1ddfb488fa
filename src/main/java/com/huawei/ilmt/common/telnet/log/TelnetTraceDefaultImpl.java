/*
 * Writes trace entries either to standard output or to size-limited text files in a log directory.
 * Each text entry is built in the shared traceBuffer as thread name, timestamp, level label,
 * class, method and message separated by '|', then printed by printLogUseTraceBuffer; an exception
 * is logged as an error line followed by its stack trace. In file mode checkFileSize opens the
 * first file lazily and starts a new one, named by getLogFileName, whenever the next entry would
 * pass fileSizeLimit. All public methods synchronize on the instance because traceBuffer, cal,
 * format and the writer are shared.
 */
package com.huawei.ilmt.common.telnet.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日志实现类，负责实现日志的最终打印
 * 
 * 
 */
public class TelnetTraceDefaultImpl implements TelnetTraceInterface
{

    // 缺省trace level 为DEBUG_LEVEL
    private int traceLevel = DEBUG_LEVEL;

    /**
     * When false, every trace call returns at once, whatever the level.
     */
    private boolean enableDebug = true;

    // 默认打印到日志文件中
    private boolean screenMode = false;

    // 默认自动刷新
    private boolean autoFlush = true;

    // 日志文件前缀
    private String filePrefix = "TelnetComponentTrace_";

    // 日志文件输出路径
    private File directory = new File("c:\\");

    // 输出到自定义的writer
    private PrintWriter currentWriter;

    // 存放目录文件的前缀
    private String currentFilePrefix;

    // 递增日志流水号
    private int serialNumber;

    // 每个文件的最大长度，默认为5M
    private int fileSizeLimit = 1024 * 1024 * 5;

    // 已写文件的长度
    private long fileSize = 0;

    // 写缓冲区
    private StringBuffer traceBuffer = new StringBuffer(1024);

    /**
     * cal and format are reused for every entry, which relies on callers holding the instance
     * lock.
     */
    private Calendar cal = GregorianCalendar.getInstance();

    /**
     * File-name timestamp with one-second resolution, using '#' rather than ':' between the time
     * fields.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH#mm#ss");

    public synchronized void trace(int level, String className,
            String methodName, String message)
    {
        // Entries below traceLevel are dropped: with traceLevel at WARNING_LEVEL (3), debug (1)
        // and info (2) are skipped while warnings and errors are written.
        if (!enableDebug || level < traceLevel)
        {
            return;
        }
        // traceBuffer is empty here because both the print path and the failure path clear it.
        printPrefix(traceBuffer);
        traceBuffer.append('|');
        traceBuffer.append(getLevelInfo(level));
        traceBuffer.append('|');
        traceBuffer.append(null == className ? " " : className);
        traceBuffer.append('|');
        traceBuffer.append(null == methodName ? " " : methodName);
        traceBuffer.append('|');
        traceBuffer.append(null == message ? " " : message);
        try
        {
            printLogUseTraceBuffer();
        }
        catch (IOException e)
        {
            // The entry is dropped and the failure goes to standard error, so the same failing
            // open is not entered again from here.
            traceBuffer.delete(0, traceBuffer.length());
            e.printStackTrace();
        }

    }

    public synchronized void trace(Throwable cause)
    {
        // setTraceLevel accepts only 1 to 4, so this check passes whenever enableDebug is on.
        // cause must be non-null; a null message is written as " ".
        if (!enableDebug || ERROR_LEVEL < traceLevel)
        {
            return;
        }
        // The message line takes the normal error path, which may start a new file before the
        // stack trace is written.
        traceError(cause.getMessage());
        try
        {
            // The stack trace is counted as 0 characters, so it does not add to fileSize.
            printLogUseStackTrace(cause);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public synchronized void traceDebug(String message)
    {
        // The single-space class and method names leave those columns blank.
        trace(DEBUG_LEVEL, " ", " ", message);
    }

    public synchronized void traceError(String message)
    {
        trace(ERROR_LEVEL, " ", " ", message);
    }

    public synchronized void traceInfo(String message)
    {
        trace(INFO_LEVEL, " ", " ", message);
    }

    public synchronized void traceWarning(String message)
    {
        trace(WARNING_LEVEL, " ", " ", message);
    }

    /**
     * Date order is month-day-year, and fields are not zero-padded, so a time of 9:05:03 appears
     * as 9:5:3.
     */
    private void printPrefix(StringBuffer sb)
    {
        sb.append('[');
        sb.append(Thread.currentThread().getName());
        sb.append(']');

        cal.setTimeInMillis(System.currentTimeMillis());
        sb.append(cal.get(Calendar.MONTH) + 1);// JANUARY which is 0
        sb.append('-');
        sb.append(cal.get(Calendar.DAY_OF_MONTH));
        sb.append('-');
        sb.append(cal.get(Calendar.YEAR));
        sb.append(' ');
        sb.append(cal.get(Calendar.HOUR_OF_DAY));
        sb.append(':');
        sb.append(cal.get(Calendar.MINUTE));
        sb.append(':');
        sb.append(cal.get(Calendar.SECOND));

    }

    private static String getLevelInfo(int level)
    {
        // Debug and info entries and unknown levels get a blank label; only warnings and errors
        // are labelled.
        String info = " ";
        switch (level)
        {
            case TelnetTraceInterface.DEBUG_LEVEL:
                break;
            case TelnetTraceInterface.ERROR_LEVEL:
                info = "ERROR";
                break;
            case TelnetTraceInterface.INFO_LEVEL:
                break;
            case TelnetTraceInterface.WARNING_LEVEL:
                info = "WARNING";
                break;
            default:
        }
        return info;
    }

    /**
     * Name is the directory, "/", filePrefix and the timestamp to the second. If the same second
     * yields that name again, a counter is appended: the first file in that second has no suffix,
     * the next gets _1, then _2, and a new second resets the counter to 0.
     */
    private String getLogFileName()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(directory.getAbsoluteFile());
        sb.append("/");
        sb.append(filePrefix);
        sb.append(format.format(new Date()));
        if (sb.toString().equals(currentFilePrefix))
        {
            serialNumber++;
            sb.append('_');
            sb.append(serialNumber);
        }
        else
        {
            currentFilePrefix = sb.toString();
            serialNumber = 0;
        }
        sb.append(".txt");
        return sb.toString();
    }

    /**
     * 
     * @param directory
     *            日志目录
     */
    public synchronized void setLogFileDirectory(String directory)
    {
        File file = new File(directory);
        // Missing directories are created along with their parents; if that fails, the error is
        // traced and rethrown as IllegalArgumentException and the old directory is kept.
        if (!file.exists() && !file.mkdirs())
        {
            RuntimeException e = new IllegalArgumentException(
                    "directory is inValid");
            TelnetDebugTracer.trace(e);
            throw e;
        }
        // Only files opened after this use the new directory; an open writer keeps writing to its
        // current file.
        this.directory = file;
    }

    private void printLogUseTraceBuffer() throws IOException
    {
        if (!screenMode)
        {
            // The size counts the entry's characters, not bytes, and leaves out the line
            // separator.
            checkFileSize(traceBuffer.length());
        }
        // In screen mode the writer comes from setScreenMode; in file mode checkFileSize has just
        // made sure one exists.
        currentWriter.println(traceBuffer);
        traceBuffer.delete(0, traceBuffer.length());
        if (autoFlush)
        {
            currentWriter.flush();
        }
    }

    private void printLogUseStackTrace(Throwable cause) throws IOException
    {
        if (!screenMode)
        {
            checkFileSize(0);
        }
        cause.printStackTrace(currentWriter);
        if (autoFlush)
        {
            currentWriter.flush();
        }
    }

    private void checkFileSize(int len) throws IOException
    {
        // Example: limit 5242880, fileSize 5242800 and a 100-character entry give 5242900, which
        // is over the limit, so a new file opens and fileSize restarts at 100.
        if (null == currentWriter || fileSize + len > fileSizeLimit)
        {
            closeOutputWriter();
            // FileWriter without the append flag truncates an existing file of the same name.
            currentWriter = new PrintWriter(new FileWriter(getLogFileName()));
            fileSize = len;
        }
        else
        {
            fileSize += len;
        }
    }

    public synchronized boolean isEnableDebug()
    {
        return enableDebug;
    }

    public synchronized boolean isScreenMode()
    {
        return screenMode;
    }

    public synchronized void setEnableDebug(boolean enableDebug)
    {
        this.enableDebug = enableDebug;
    }

    /**
     * 
     * @param screenMode
     *            是否输出到屏幕，默认为false，此时日志信息输出格式为fileName+sequence
     */
    public synchronized void setScreenMode(boolean screenMode)
    {
        // Runs before screenMode changes: leaving file mode closes the file, while leaving screen
        // mode only flushes standard output.
        closeOutputWriter();
        if (screenMode)
        {
            // Auto-flushes on each println.
            currentWriter = new PrintWriter(System.out, true);
        }
        else
        {
            // A null writer makes the next file-mode entry open a fresh file through
            // checkFileSize.
            currentWriter = null;
        }
        this.screenMode = screenMode;
    }

    /**
     * 关闭输出流
     */
    public synchronized void closeOutputWriter()
    {
        if (null != currentWriter)
        {
            currentWriter.flush();
            // In screen mode the writer wraps System.out, so it is only flushed and kept, and
            // standard output is never closed.
            if (!screenMode)
            {
                currentWriter.close();
                currentWriter = null;
            }
        }
    }

    public synchronized int getTraceLevel()
    {
        return traceLevel;
    }

    public synchronized void setTraceLevel(int traceLevel)
    {
        // Only the four defined levels are accepted; any other value is traced and thrown as
        // IllegalArgumentException, and the level stays unchanged.
        switch (traceLevel)
        {
            case DEBUG_LEVEL:
            case INFO_LEVEL:
            case WARNING_LEVEL:
            case ERROR_LEVEL:
                this.traceLevel = traceLevel;
                break;
            default:
                RuntimeException e = new IllegalArgumentException(
                        "traceLevel is inValid");
                TelnetDebugTracer.trace(e);
                throw e;
        }

    }

    public synchronized boolean isAutoFlush()
    {
        return autoFlush;
    }

    public synchronized void setAutoFlush(boolean autoFlush)
    {
        // With false, file output appears only when the writer's buffer fills or closeOutputWriter
        // runs.
        this.autoFlush = autoFlush;
    }

}

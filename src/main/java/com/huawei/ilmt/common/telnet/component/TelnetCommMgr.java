/*
 * Connects a telnet session and pumps incoming data into the VT320 terminal on a background reader
 * thread, while write sends user text out. processConnect and processReconnect open the link
 * through telnetCommImpl, wait SLEEP_TIME ms, then start the reader; processDisconnect closes the
 * link first and then clears the running flag. The reader loops in run, calling read, which first
 * lets the protocol handler hand back any output it already holds, then reads raw bytes, feeds
 * them to the handler and returns what the handler produces. The thread and running fields are
 * shared between callers and the reader, and they change under the object monitor.
 */
package com.huawei.ilmt.common.telnet.component;

import com.huawei.ilmt.common.telnet.log.TelnetDebugTracer;
import com.huawei.ilmt.common.telnet.terminal.TelnetProtocolHandler;
import com.huawei.ilmt.common.telnet.terminal.VT320;
import com.huawei.ilmt.extern.common.telnet.ReportStruct;
import com.huawei.ilmt.extern.common.telnet.TelnetCommInterface;

import java.io.IOException;

import textComponent.log.DebugTracer;

/**
 * 
 * TelnetTerm的通信管理器。 负责控制telnetCommImpl的生命周期，实现通信流程.
 * 
 */
public class TelnetCommMgr implements Runnable
{
    /**
     * 取消debug标记。如有需求手动设置为true即可。
     */
    private static final boolean debug = false;

    /**
     * Pause in milliseconds after connect, reconnect or disconnect, before the reader is started
     * or flagged to stop.
     */
    private static final int SLEEP_TIME = 500;
    private TelnetCommInterface telnetCommImpl = null;
    private TelnetProtocolHandler handler = null;
    private VT320 vt = null;

    private Thread thread = null;
    /**
     * Volatile so the reader sees stopThread's false without taking the lock; run checks it once
     * per loop pass.
     */
    private volatile boolean running = false;

    /**
     * Creates the manager for the given communication instance, protocol
     * handler and terminal
     * 
     * @param telnetCommImpl
     *            telnetCommImpl instance
     * @param handler
     *            telnet protocol handler
     * @param vt
     *            terminal emulation
     */
    public TelnetCommMgr(TelnetCommInterface telnetCommImpl,
            TelnetProtocolHandler handler, VT320 vt)
    {
        this.telnetCommImpl = telnetCommImpl;
        this.handler = handler;
        this.vt = vt;

    }

    /**
     * handle connect process
     */
    public void processConnect(String ip, short port) throws IOException
    {
        telnetCommImpl.connect(ip, port);
        threadSleep(SLEEP_TIME);
        // startThread does nothing while a reader is registered, so a repeated connect does not
        // start a second reader.
        startThread();
    }

    /**
     * handle disconnect process
     */
    public void processDisconnect() throws IOException
    {
        telnetCommImpl.disconnect();
        threadSleep(SLEEP_TIME);
        // Only clears the flag; the reader leaves its loop after its current read returns.
        stopThread();
    }

    public void processReconnect() throws IOException
    {
        telnetCommImpl.reconnect();
        threadSleep(SLEEP_TIME);
        startThread();
    }

    private synchronized void startThread()
    {
        if (null == this.thread)
        {
            this.thread = new Thread(this);
            this.running = true;
            thread.start();
        }
    }

    private synchronized void stopThread()
    {
        if (null != this.thread)
        {
            // Dropping the reference lets a later startThread create a new reader while the old
            // one is still finishing; run checks identity before clearing these fields.
            this.thread = null;
            this.running = false;
        }
    }

    private void threadSleep(int sleepTime)
    {
        try
        {
            Thread.sleep(sleepTime);
        }
        catch (InterruptedException e)
        {
            // The interruption is only traced, and the caller goes on as if the full pause had
            // passed.
            TelnetDebugTracer.trace(e);
        }
    }

    public void run()
    {
        DebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL,
                "[telnet] TelnetCommMgr", "run()", "begin");

        // One 499-byte buffer is reused for every read; each chunk is turned into a String with
        // the platform default charset.
        byte[] buffer = new byte[500 - 1];
        int n = 0;

        // The loop ends when running turns false or read returns a negative count; zero means
        // nothing to show and the loop reads again. Exceptions are traced and the loop keeps
        // going.
        while (running && 0 <= n)
        {
            try
            {
                n = this.read(buffer);

                if (0 < n)
                {
                    vt.putString(new String(buffer, 0, n));
                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
            }
        }

        synchronized (this)
        {
            // Only the thread still registered clears the state, so a reader replaced by a later
            // startThread leaves the new reader's fields alone.
            if (Thread.currentThread() == this.thread)
            {
                this.thread = null;
                this.running = false;
            }
        }

        DebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL,
                "[telnet] TelnetCommMgr", "run()", "end");
    }

    /**
     * read data from telnetCommImpl connection.
     * 
     * @param buffer
     * @return real length of data been read
     * @throws Exception
     */
    public int read(byte[] buffer) throws Exception
    {

        int n = 0;

        // First drains output the handler already holds: a positive count is returned at once,
        // zero asks again, and any other negative value moves on to the connection.
        do
        {
            n = handler.negotiate(buffer);
            if (0 < n)
            {
                return n;
            }
            else if (0 != n)
            {
                break;
            }
        } while (true);

        n = telnetCommImpl.read(buffer);
        // Zero or negative goes straight back to run, where a negative value ends the reader loop.
        if (0 >= n)// 可能连接断开了
        {
            return n;
        }

        // The raw bytes go into the handler, and the processed result is then fetched back through
        // negotiate into the same buffer.
        handler.inputfeed(buffer, n);

        n = 0;

        // A positive count is returned, -1 means the handler has nothing to display and becomes 0,
        // and any other value asks again.
        do
        {
            n = handler.negotiate(buffer);
            if (0 < n)
            {
                return n;
            }
            else if (-1 == n)
            {
                return 0;
            }

        } while (true);

    }

    /**
     * write data to telnet server
     * 
     * @param data
     * @throws IOException
     */
    public void write(String data) throws IOException
    {
        // Null or empty text is ignored without touching the connection.
        if (null == data || 0 >= data.length())
        {
            return;
        }
        // The string is encoded with the platform default charset.
        ReportStruct rst = new ReportStruct(0, data.getBytes());
        telnetCommImpl.write(rst);
    }
}

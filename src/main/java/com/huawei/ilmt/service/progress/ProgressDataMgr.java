/*
 * Exchanges progress-bar messages with the network element and turns the reports into ProgressData
 * for one listener. Construction builds a message header, registers this object as handler for it
 * and synchronously sends an open request. handleMessage accepts only messages whose command,
 * request and session IDs match that header, and passes their bytes to a lazily created
 * MessageManageThread. Its ProcessRespMessage consumer decodes each message, picks the FMT or CRC
 * name from the sub command code and reports every table row. clear sends a close request
 * asynchronously, unregisters the handler and stops the thread.
 */
package com.huawei.ilmt.service.progress;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

public class ProgressDataMgr implements LmtMsgHandler
{
    /**
     * The monitor cmd code offset.
     */
    private static final int MONITOR_CMDCODE_OFFSET = 32768;
    
    /**
     * Value 32769, used both as the outgoing CommandID and to match incoming messages in
     * handleMessage.
     */
    private static final int PROGRESSBAR_COMMAND_ID = MONITOR_CMDCODE_OFFSET + 1;
    
    /**
     * Built once in init and shared by sending, handler registration and unregistration, and the
     * incoming-message match.
     */
    private LmtMsgHeader msgHeader = null;
    
    /**
     * Sub command codes placed in the outgoing CDR: the open code by init, the close code by
     * clear.
     */
    private static final short OPEN_PROGRESSBAR_WINDOWS = 1;
    
    private static final short CLOSE_PROGRESSBAR_WINDOWS = 2;
    
    /**
     * Volatile, so a listener set or cleared on one thread is seen by the thread that delivers
     * reports; only one listener is held at a time.
     */
    private volatile ProgressListener progressListener = null;
    
    private static final int SUCCESS = 0;
    
    private static final int FAILURE = -1;
    
    /**
     * Sub command codes of incoming reports that select the command name FMT or CRC.
     */
    private static final short SUB_COMCODE_FMT_PROGRESSBAR_REPORT = 3;
    
    private static final short SUB_COMCODE_CRC_PROGRESSBAR_REPORT = 4;
    
    private static final String COMMAND_TYPE_NAME_FMT = "FMT";
    
    private static final String COMMAND_TYPE_NAME_CRC = "CRC";
    
    private static final int TRANSER_SUCCESS = 0;
    
    /**
     * Created on the first matching message and stopped and set to null in clear.
     */
    private MessageManageThread respMsgThread = null;
    
    private static final int MONITOR_INIT_HANDLER = 0;
    
    public ProgressDataMgr()
    {
        // Registration and the open request happen during construction.
        init();
    }
    
    private void init()
    {
        msgHeader = CommunicateUtil.getMsgHeader(CommunicateUtil
                        .getDefaultNeInfo());
        // The handler and command IDs set here, together with the request and session IDs from the
        // default header, decide which replies handleMessage accepts.
        msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        msgHeader.CommandID = PROGRESSBAR_COMMAND_ID;
        msgHeader.MessageType = 1000;
        // Registered before the open request is sent, so a report that follows the request can
        // already be routed to handleMessage.
        ImapCommMgr.getInstance().registerMsgHandler(msgHeader, this);
        
        iLMT_MonitorCDR monitorCDR = new iLMT_MonitorCDR();
        initCDRValue(monitorCDR, OPEN_PROGRESSBAR_WINDOWS);
        int iResult = sendCommand(msgHeader, monitorCDR);
        // A failed open is only traced; the handler stays registered.
        if (SUCCESS != iResult)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProgressDataMgr", "init()", "sendCommand failed. result is " + iResult);
        }
    }
    
    private int sendCommand(LmtMsgHeader msgHeader, iLMT_MonitorCDR monitorCDR)
    {
        iLMT_MonitorCDRHolder monitorCDRHolder = new iLMT_MonitorCDRHolder(
                        monitorCDR);
        return CommunicateUtil.sendSynchronizedCmd(msgHeader,
                        monitorCDRHolder, null);
    }
    
    /**
     * 
     * Register a Data Listener
     * 
     * @param dataListener dataListener
     */
    public void registerProgressListener(ProgressListener dataListener)
    {
        // Replaces any previously registered listener.
        progressListener = dataListener;
    }
    
    /**
     * 
     * Unregister a Data Listener
     * 
     */
    public void unregisterProgressListener()
    {
        progressListener = null;
    }
    
    public int handleMessage(LmtMsgHeader recMsgHeader, byte[] byteArray)
    {
        // A null header or a null or empty payload is rejected with FAILURE.
        if (null == recMsgHeader || null == byteArray
                        || 0 == byteArray.length)
        {
        	DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProgressDataMgr", "handleMessage()", "receive byteArray invailed!");
            return FAILURE;
        }
        
        // All three IDs must equal those in msgHeader; any other message is traced and rejected.
        if (recMsgHeader.CommandID == msgHeader.CommandID
                        && recMsgHeader.RequestID == msgHeader.RequestID
                        && recMsgHeader.SessionID == msgHeader.SessionID)
        {
            if (null == respMsgThread)
            {
                respMsgThread = new MessageManageThread(
                                new ProcessRespMessage());
            }
            // Only the raw bytes are handed over; decoding is done by
            // ProcessRespMessage.consumeMessage.
            respMsgThread.produceMessage(byteArray);
            return SUCCESS;
        }
        else
        {
        	DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProgressDataMgr", "handleMessage()", "receive msgheader invailed!");
            return FAILURE;
        }
    }
    
    public void clear()
    {
        // The close request has the same layout as the open request and differs only in its sub
        // command code; it is sent asynchronously, unlike the one in init.
        iLMT_MonitorCDR monitorCDR = new iLMT_MonitorCDR();
        initCDRValue(monitorCDR, CLOSE_PROGRESSBAR_WINDOWS);
        
        iLMT_MonitorCDRHolder monitorCDRHolder = new iLMT_MonitorCDRHolder(
                        monitorCDR);
        CommunicateUtil.sendAsynchronizedCmd(msgHeader, monitorCDRHolder, null);
        
        // Unregisters with the same header object that init registered.
        ImapCommMgr.getInstance().unregisterMsgHandler(msgHeader);
        
        // Null if no matching message ever arrived.
        if (null != respMsgThread)
        {
            respMsgThread.stopThread();
            respMsgThread = null;
        }
    }
    
    private final class ProcessRespMessage implements
                    ProcessMessageInterface
    {
        /**
         * One holder is reused for every message; its value is reset to null before each decode.
         */
        iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();
        
        public boolean isRunning()
        {
            return true;
        }
        
        public void consumeMessage(Object message)
        {
            respCDRHolder.value = null;
            int result = ImapCommMgr.getInstance()
                            .byte2Struct((byte[])message, respCDRHolder);
            // A message that fails to decode is traced and dropped without notifying the listener.
            if (TRANSER_SUCCESS != result)
            {
            	DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProcessRespMessage", "consumeMessage()", "byte2Struct Error!" );
                return;
            }
            processReport(respCDRHolder.value);
        }
        
    }
    
    private void processReport(iLMT_MonitorCDR lmtMonitorCDR)
    {
        // A report without a table produces no updates.
        if (null == lmtMonitorCDR.table_of_monitor_)
        {
        	DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProcessRespMessage", "processReport()", "lmtMonitorCDR.table_of_monitor_ is null!");
            return;
        }
        
        short sSubComCode = lmtMonitorCDR.sub_cmdCode_;
        // Code 3 reports as FMT, code 4 as CRC; any other code is traced and ignored.
        switch (sSubComCode)
        {
            case SUB_COMCODE_FMT_PROGRESSBAR_REPORT:
                displayProgressTableInfo(lmtMonitorCDR.table_of_monitor_,
                                COMMAND_TYPE_NAME_FMT);
                break;
            case SUB_COMCODE_CRC_PROGRESSBAR_REPORT:
                displayProgressTableInfo(lmtMonitorCDR.table_of_monitor_,
                                COMMAND_TYPE_NAME_CRC);
                break;
            default:
            	DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProcessRespMessage", "processReport()", "SUB_CMDCODE not exist! subcode is " + sSubComCode);
                return;
        }
    }
    
    private void displayProgressTableInfo(
                    final Monitor_Table_Row[] tableRows, final String cmdName)
    {
        Monitor_Table_Row table_Row = null;
        int completed = 0;
        int total = 0;
        // Each row must hold at least two pairs whose values are decimal integers: the first is
        // read as completed, the second as total. Otherwise parseInt or the array access throws.
        // Each row gives one listener call.
        for (int i = 0; i < tableRows.length; i++)
        {
            table_Row = tableRows[i];
            completed = Integer
                            .parseInt(table_Row.key_value_pairs_[0].value_);
            total = Integer.parseInt(table_Row.key_value_pairs_[1].value_);
            
            updateProgressTable(cmdName, completed, total);
        }
    }
    
    private void updateProgressTable(final String cmdName, final int completed,
                    int total)
    {
        // Equality is tested first, so (10,10) and (0,0) both give 2; (0,10) gives 0 and (4,10)
        // gives 1.
        int state = 1; // 0: start 1: running 2: finished
        if (completed == total)
        {
            state = 2;
        }
        else if (0 == completed)
        {
            state = 0;
        }

        ProgressDataInterface progressData = new ProgressData(cmdName,
                        completed, total, state);
        // The volatile field is read once into a local, so an unregister between the null check
        // and the call cannot cause a NullPointerException.
        ProgressListener listener = progressListener;
        if (null != progressData && null != listener)
        {
            listener.dataChanged(progressData);
        }
    }
    
    private void initCDRValue(iLMT_MonitorCDR monitorCDR, short iCommandCode)
    {
        // Each request carries one row with a single key/value pair and an empty row key; only
        // sub_cmdCode_ tells open and close apart.
        Key_Value_Pair key_Value_Pair = new Key_Value_Pair(
                        "key", "value");
        Key_Value_Pair[] key_Value_Pairs = new Key_Value_Pair[]{key_Value_Pair}; 
        Monitor_Table_Row table_Row = new Monitor_Table_Row();
        table_Row.key_value_pairs_ = key_Value_Pairs;
        table_Row.row_key_ = "";
        
        Monitor_Table_Row[] table_Rows = new Monitor_Table_Row[1];
        table_Rows[0] = table_Row;
        
        monitorCDR.sub_cmdCode_ = iCommandCode;
        monitorCDR.data_ = new byte[0];
        monitorCDR.handler_ = MONITOR_INIT_HANDLER;
        monitorCDR.table_of_monitor_ = table_Rows;
    }
}

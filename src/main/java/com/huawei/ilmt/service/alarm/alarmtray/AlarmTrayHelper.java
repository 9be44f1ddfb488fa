/*
 * Runs a local control link to an external alarm tray program. initialize binds a server socket on
 * the first free port in a range, launches the tray program with that port on its command line,
 * and starts a thread that accepts one connection from it. The thread sets the socket and streams
 * that send writes to and that clear closes. Until the tray connects, and again after clear, send
 * does nothing. Frames in both directions have the same layout: two head bytes, a two-byte
 * parameter length, then one or two parameter bytes. The thread parses incoming frames with a
 * byte-by-byte state machine.
 */
package com.huawei.ilmt.service.alarm.alarmtray;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.util.DebugTracer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

import javax.swing.JCheckBoxMenuItem;

public class AlarmTrayHelper
{
    /** alarm tray control protocol */
    public static final short SEND_START_FLASH = 0x0100;
    public static final short SEND_STOP_FLASH = 0x0101;
    public static final short SEND_CLOSE_ALARM_TRAY = 0x0002;
    public static final short SEND_OPEN_PROMPT_FUNCTION = 0x0300;
    public static final short SEND_STOP_PROMPT_FUNCTION = 0x0301;
    public static final short SEND_CONNECT_RECOVER = 0x0400;
    public static final short SEND_CONNECT_DISCONNECTION = 0x0401;

    /** common constants */
    private static final int COMMAND_START_CAPACITY = -1;

    /** data */
    // menu item for the alarm prompt
    private JCheckBoxMenuItem alarmPromptMenuItem = null;

    /**
     * Bound in initialize and closed by the reader thread right after its single accept, so at
     * most one tray connection is served.
     */
    private ServerSocket serverSocket = null;

    /**
     * Accepted tray connection. Once it is closed, the reader loop ends, because its blocking read
     * then fails.
     */
    private Socket socket = null;

    private DataInputStream inputStream = null;

    /**
     * Null until the reader thread connects. send checks it and returns silently, so commands sent
     * earlier are dropped, not queued.
     */
    private DataOutputStream outputStream = null;

    private AlarmTrayThread alarmTrayThread = null;

    /** protocol data */
    // Guide command header byte
    private static final short HEIGHT_BYTE = (short) 0xff00;

    /**
     * First head byte. The reader restarts frame matching whenever it sees this value, whatever
     * its current state.
     */
    private static final byte COMMAD_HEAD_FIRST_BYTE = (byte) 0xf6;

    private static final byte COMMAD_HEAD_SECOND_BYTE = 0x35;

    // Instruction parameter length byte
    private static final byte PARM_LENGH_FIRST_BYTE = 0x00;

    /**
     * Second length byte for frames carrying one parameter byte.
     */
    private static final byte ONE_PARM_LENGH_BYTE = 0x01;

    /**
     * Second length byte for frames carrying two parameter bytes.
     */
    private static final byte TWO_PARM_LENGH_BYTE = 0x02;

    /** Stipulate the socket initial port */
    private static final int START_PORT = 6880;

    // Number of ports tried from the initial port
    private static final int FIND_INCREMENT = 1000;

    private LmtAlarmManager lmtAlarmManager = LmtAlarmManager.getInstance();

    /**
     * Creates and starts the reader thread, so it must run before send can deliver anything. It
     * also selects the prompt item, so prompting starts on.
     */
    public void initialize()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
            "AlarmTrayHelper",
            "initialize()",
            "enter the method. ");

        MenuManager menuManager = lmtAlarmManager.getMenuManager();
        int iSeverSocketPort = -1;

        // Looked up by menu path and may be null. Every later use of the item checks for that.
        alarmPromptMenuItem = (JCheckBoxMenuItem) menuManager.getMenuItem("faultMenu",
            "faultprivate", "FaultAlarmPrompt");
        if (null == alarmPromptMenuItem)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "AlarmTrayHelper",
                "initialize()",
                "alarmPromptMenuItem is null.");
        }
        else
        {
            alarmPromptMenuItem.setSelected(true);
        }

        // Create a ServerSocket instance, The available port is found to bind
        int iStartPort = START_PORT;
        int iIncrement = FIND_INCREMENT;
        // The configured start port and count are used only when both are set. If either is left
        // at -1, the defaults give ports 6880 through 7879.
        int[] alarmTrayPortCondition = LmtAlarmConstant.getAlarmTrayPortCondition();
        if (COMMAND_START_CAPACITY != alarmTrayPortCondition[0]
            && COMMAND_START_CAPACITY != alarmTrayPortCondition[1])
        {
            iStartPort = alarmTrayPortCondition[0];
            iIncrement = alarmTrayPortCondition[1];
        }

        // End is exclusive, so the range holds exactly iIncrement ports.
        int endPort = iStartPort + iIncrement;
        for (int i = iStartPort; i < endPort; i++)
        {
            try
            {
                // A port in use makes the constructor throw. The loop logs it and tries the next
                // port, stopping at the first one that binds.
                serverSocket = new ServerSocket(i);
                iSeverSocketPort = i;
                break;
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
            }
        }

        // Start AlarmTray.exe with the bound port, the language and the NE information
        if (COMMAND_START_CAPACITY != iSeverSocketPort)
        {
            // Start a program parameters
            LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
            ImapProductPlugin prod_plugin = ImapPluginMgr.getInstance().getProductByID(ne.neType);
            StringBuffer parameter = new StringBuffer();
            parameter.append(Integer.toString(iSeverSocketPort));
            parameter.append(" ");
            parameter.append(Locale.getDefault().getLanguage());
            parameter.append(" ");
            if (ImapLoginMgr.getInstance().isOnline()){
                parameter.append(ne.strNeIP);
            }else{
                parameter.append("255.255.255.255");
            }
            parameter.append(" ");
            parameter.append(prod_plugin.getProductName());
            
            if (ImapLoginMgr.getInstance().isOnline()){
                parameter.append(" (");
                parameter.append(CommunicateUtil.getOnlineEntry(ne).neIpAddress);
                parameter.append(")");
            }

            // Start AlarmTray program
            Runtime runTime = Runtime.getRuntime();
            try
            {
                // A null environment makes the child inherit this process's environment. The
                // single command string is split on whitespace, so a space inside any value splits
                // it into separate arguments.
                runTime.exec(new StringBuffer().append("AlarmTray.exe ").append(
                    parameter.toString()).toString(), null);
            }
            catch (IOException ex)
            {
                // On launch failure the prompt item is hidden, but the thread below is still
                // started and waits for a connection.
                if (null != alarmPromptMenuItem)
                {
                    alarmPromptMenuItem.setVisible(false);
                }
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "AlarmTrayHelper",
                    "initialize()",
                    "startup alram tray faild.");
            }

            // Disabled here. The reader thread re-enables it once it connects and finds the alarm
            // report port open.
            if (null != alarmPromptMenuItem
                && !lmtAlarmManager.isAlarmReportPortOpen())
            {
                alarmPromptMenuItem.setEnabled(false);
            }
            alarmTrayThread = new AlarmTrayThread();
            alarmTrayThread.start();
        }
        else
        {
            // No port bound, so no tray is launched and no thread is started. send then stays a
            // no-op for the life of this object.
            if (null != alarmPromptMenuItem)
            {
                alarmPromptMenuItem.setVisible(false);
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "AlarmTrayHelper",
                "initialize()",
                "can not find appropriate port.");
        }

    }

    /**
     * Returns null when the menu lookup in initialize failed. AlarmTrayListener uses that null to
     * decide whether menu state gates flashing.
     */
    public JCheckBoxMenuItem getAlarmPromptMenuItem()
    {
        if (null == alarmPromptMenuItem)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "AlarmTrayHelper",
                "getAlarmPromptMenuItem()",
                "alarmPromptMenuItem is null.");
        }
        return alarmPromptMenuItem;
    }

    /**
     * Any command with a bit set above the low byte goes out as two parameter bytes, otherwise as
     * one. E.g. SEND_START_FLASH 0x0100 gives the head, 00 02, then 01 00; SEND_CLOSE_ALARM_TRAY
     * 0x0002 gives the head, 00 01, then 02.
     */
    public void send(short command)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
            "AlarmTrayHelper",
            "send(short command)",
            "enter the method.");

        if (null == outputStream)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "AlarmTrayHelper",
                "send(short command)",
                "outputStream is null.");
            return;
        }

        // transform
        byte[] sendBytes = null;
        // Masks off the low byte. For a non-negative command the result is positive exactly when
        // the high byte is non-zero.
        if (0 < (~0xFF & command))
        {
            sendBytes = new byte[6];
            sendBytes[0] = COMMAD_HEAD_FIRST_BYTE;
            sendBytes[1] = COMMAD_HEAD_SECOND_BYTE;
            sendBytes[2] = PARM_LENGH_FIRST_BYTE;
            sendBytes[3] = TWO_PARM_LENGH_BYTE;
            sendBytes[4] = (byte) ((~0xFF & command) >> 8); // high eight bits
            sendBytes[5] = (byte) command;
        }
        else
        {
            sendBytes = new byte[5];
            sendBytes[0] = COMMAD_HEAD_FIRST_BYTE;
            sendBytes[1] = COMMAD_HEAD_SECOND_BYTE;
            sendBytes[2] = PARM_LENGH_FIRST_BYTE;
            sendBytes[3] = ONE_PARM_LENGH_BYTE;
            sendBytes[4] = (byte) command;
        }

        // output command
        if (DebugTracer.isEnableDebug()
            && 0 >= DebugTracer.getTraceLogLevel())
        {
            // Trace-only hex dump. Integer.toHexString sign-extends a negative byte to eight
            // digits, so the head byte is cut to its last two with substring(6, 8), which relies
            // on that byte being negative. Other bytes print unpadded, e.g. 0x00 prints as "0".
            StringBuffer strTemp = new StringBuffer();
            strTemp.append("send command is:");
            int iLength = sendBytes.length;
            String strCommandHead = null;
            for (int i = 0; i < iLength; i++)
            {
                strTemp.append(" ");

                if (0 == i)
                {
                    strCommandHead = Integer.toHexString(sendBytes[i]);
                    strTemp.append(strCommandHead.substring(6, 8));
                }
                else
                {
                    strTemp.append(Integer.toHexString(sendBytes[i]));
                }
            }

            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "AlarmTrayHelper",
                "send(short command)",
                strTemp.toString());
        }

        // send command
        try
        {
            // Write failures are only logged. The caller gets no sign that the tray missed the
            // command.
            outputStream.write(sendBytes, 0, sendBytes.length);
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "AlarmTrayHelper",
                "send()",
                "outputStream.write exception.");
        }
    }

    /**
     * Closes the socket, then the streams, then the server socket, and nulls all four fields even
     * if a close throws. An exception from an earlier close skips the later closes. Closing the
     * socket also makes the reader thread's blocking read fail, which ends its loop.
     */
    public void clear()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
            "AlarmTrayHelper",
            "clear()",
            "enter the method. ");
        try
        {
            if (null != socket)
            {
                socket.close();
            }

            if (null != inputStream)
            {
                inputStream.close();
            }

            if (null != outputStream)
            {
                outputStream.close();
            }

            // The reader thread already closes the server socket after accepting, hence the
            // isClosed check.
            if (null != serverSocket
                && !serverSocket.isClosed())
            {
                serverSocket.close();
            }
        }
        catch (java.io.IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "AlarmTrayHelper",
                "clear()",
                "close exception.");
        }
        finally
        {
            socket = null;
            serverSocket = null;
            inputStream = null;
            outputStream = null;
        }

    }

    /**
     * alarm tray thread
     */
    private class AlarmTrayThread extends Thread
    {
        /** protocol data */
        private static final byte ACCEPT_ACTIVATE_BROWSE_FRAME = (byte) 0x80;

        // control of the prompt function
        private static final byte ACCEPT_CONTROL_PROMPT_FUNCTION = (byte) 0x81;

        // open a prompt
        private static final byte ACCEPT_OPEN_PROMPT_FUNCTION = 0x00;

        // close a prompt
        private static final byte ACCEPT_CLOSE_PROMPT_FUNCTION = 0x01;

        public AlarmTrayThread()
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "AlarmTrayThread",
                "AlarmTrayThread()",
                "enter the mothed.");
        }

        /**
         * Handles exactly one tray session. It accepts the connection, stops listening, sets the
         * streams that send uses, registers for alarms only when online and reports the link
         * state. It then reads frames until the socket closes or a read fails.
         */
        public void run()
        {
            try
            {
                // Blocks until the launched tray connects. If it never connects, this thread waits
                // here and send stays a no-op.
                socket = serverSocket.accept();
                serverSocket.close();

                // initialize while inputStream and outputStream
                inputStream = new DataInputStream(socket.getInputStream());
                outputStream = new DataOutputStream(socket.getOutputStream());

                // Only in the logged in the NE, to listen for alarm
                if(ImapLoginMgr.getInstance().isOnline()){
                    // register alarm service layer monitor
                    lmtAlarmManager.getAlarmProcessor().addAlarmListener(
                        new AlarmTrayListener());
                }
                

                // Only when the alarm report port is open does the tray get the connect-recover
                // command and the prompt item get re-enabled. Otherwise the item stays disabled
                // and no status command is sent.
                if (lmtAlarmManager.isAlarmReportPortOpen())
                {
                    send(SEND_CONNECT_RECOVER);
                    if (null != alarmPromptMenuItem)
                    {
                        alarmPromptMenuItem.setEnabled(true);
                    }
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "AlarmTrayHelper.AlarmTrayThread",
                        "run()",
                        "send command: connect recover.");
                }
                else
                {
                    if (null != alarmPromptMenuItem)
                    {
                        alarmPromptMenuItem.setEnabled(false);
                    }
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "AlarmTrayHelper.AlarmTrayThread",
                        "run()",
                        "registerHandler is not success.");
                }

                // Reader state: -1 idle, 0 after the first head byte, 1 after the second, 2 after
                // the zero length byte, 3 inside a one-parameter frame, 4 inside a two-parameter
                // frame, 5 after the prompt-control byte.
                int iCommandStart = COMMAND_START_CAPACITY;

                byte btTempByte = 0;
                while (!socket.isClosed())
                {

                    try
                    {
                        // When the tray closes its end, readByte throws EOFException, an
                        // IOException, which ends the loop.
                        btTempByte = inputStream.readByte();

                        // Checked first and in every state, so a parameter byte with this value
                        // restarts matching instead of being read as a parameter.
                        if (COMMAD_HEAD_FIRST_BYTE == btTempByte)
                        {
                            iCommandStart = 0;
                            continue;
                        }

                        // A byte that fits no transition leaves the state unchanged, so the reader
                        // keeps waiting at the same step instead of resetting.
                        if (0 == iCommandStart
                            && COMMAD_HEAD_SECOND_BYTE == btTempByte)
                        {
                            iCommandStart = 1;
                            continue;
                        }

                        if (1 == iCommandStart
                            && PARM_LENGH_FIRST_BYTE == btTempByte)
                        {
                            iCommandStart = 2;
                            continue;
                        }

                        // judge one parameter command
                        if (2 == iCommandStart
                            && ONE_PARM_LENGH_BYTE == btTempByte)
                        {
                            iCommandStart = 3;
                            continue;
                        }

                        // Handled without continue, but the state is reset to -1 so none of the
                        // later checks can match this byte.
                        if (3 == iCommandStart
                            && ACCEPT_ACTIVATE_BROWSE_FRAME == btTempByte)
                        {
                            LmtAlarmManager.getInstance().activateBrowseFrame();

                            // reset condition of identified
                            iCommandStart = COMMAND_START_CAPACITY;
                        }

                        // Judging two parameter commands
                        if (2 == iCommandStart
                            && TWO_PARM_LENGH_BYTE == btTempByte)
                        {
                            iCommandStart = 4;
                            continue;
                        }

                        if (4 == iCommandStart
                            && ACCEPT_CONTROL_PROMPT_FUNCTION == btTempByte)
                        {
                            iCommandStart = 5;
                            continue;
                        }

                        // ACCEPT_OPEN_PROMPT_FUNCTION has the same value as PARM_LENGH_FIRST_BYTE,
                        // and ACCEPT_CLOSE_PROMPT_FUNCTION the same as ONE_PARM_LENGH_BYTE. Only
                        // the state guards tell them apart.
                        if (5 == iCommandStart
                            && ACCEPT_OPEN_PROMPT_FUNCTION == btTempByte)
                        {
                            lmtAlarmManager.setAlarmPromptSelect(true);
                            if (null != alarmPromptMenuItem)
                            {
                                alarmPromptMenuItem.setSelected(true);
                            }

                            // reset condition of identified
                            iCommandStart = COMMAND_START_CAPACITY;
                        }

                        // Trace: head, head, PARM_LENGH_FIRST_BYTE, TWO_PARM_LENGH_BYTE,
                        // ACCEPT_CONTROL_PROMPT_FUNCTION, ACCEPT_CLOSE_PROMPT_FUNCTION moves the
                        // state -1, 0, 1, 2, 4, 5. The last byte then clears both the manager's
                        // prompt setting and the menu check.
                        if (5 == iCommandStart
                            && ACCEPT_CLOSE_PROMPT_FUNCTION == btTempByte)
                        {
                            lmtAlarmManager.setAlarmPromptSelect(false);
                            if (null != alarmPromptMenuItem)
                            {
                                alarmPromptMenuItem.setSelected(false);
                            }

                            // reset condition of identified
                            iCommandStart = COMMAND_START_CAPACITY;
                        }

                    }
                    catch (java.io.IOException e)
                    {
                        // A read failure ends the session. The thread exits without closing
                        // anything and leaves cleanup to clear.
                        break;
                    }
                }
                return;
            }
            catch (Exception e)
            {
                // Reached when accept or stream setup fails, e.g. when clear closes the server
                // socket while accept is blocking.
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "AlarmTrayHelper",
                    "run()",
                    "connect exception");
            }
        }

    }

}

package com.huawei.ilmt.common.telnet.terminal;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Telnet protocol (RFC 854) between the terminal and the transport. Bytes read from the host go in
 * through inputfeed; negotiate answers the option requests among them (terminal type, window
 * size, echo, suppress go-ahead and end of record are agreed to, every other option refused) and
 * hands the plain data on. transpose turns terminal output into protocol bytes (IAC doubled).
 * The subclass supplies the terminal's side and the way to the host.
 */
public abstract class TelnetProtocolHandler
{
    private static final byte IAC = (byte) 255;
    private static final byte DONT = (byte) 254;
    private static final byte DO = (byte) 253;
    private static final byte WONT = (byte) 252;
    private static final byte WILL = (byte) 251;
    private static final byte SB = (byte) 250;
    private static final byte SE = (byte) 240;
    private static final byte EOR = (byte) 239;

    private static final int OPT_ECHO = 1;
    private static final int OPT_SGA = 3;
    private static final int OPT_TTYPE = 24;
    private static final int OPT_EOR = 25;
    private static final int OPT_NAWS = 31;

    private static final byte TTYPE_IS = 0;
    private static final byte TTYPE_SEND = 1;

    private static final int STATE_DATA = 0;
    private static final int STATE_IAC = 1;
    private static final int STATE_OPTION = 2;
    private static final int STATE_SB = 3;
    private static final int STATE_SB_IAC = 4;
    private static final int STATE_CR = 5;

    private byte[] input = new byte[0];
    private int inputPos = 0;
    private int state = STATE_DATA;
    private byte command = 0;
    private ByteArrayOutputStream subnegotiation = new ByteArrayOutputStream();
    /** options this side has agreed to perform (WILL sent), by option code */
    private boolean[] localOptions = new boolean[256];
    /** options the host has been asked to perform (DO sent), by option code */
    private boolean[] remoteOptions = new boolean[256];

    /**
     * @return the terminal type sent on request, e.g. "vt320"
     */
    public abstract String getTerminalType();

    /**
     * @return columns (width) and rows (height) of the terminal
     */
    public abstract Dimension getWindowSize();

    /**
     * @param echo whether the terminal should show what is typed itself
     */
    public abstract void setLocalEcho(boolean echo);

    /**
     * The host marked the end of a record.
     */
    public abstract void notifyEndOfRecord();

    /**
     * Sends bytes to the host.
     */
    public abstract void write(byte[] b) throws IOException;

    /**
     * Adds bytes read from the host.
     */
    public synchronized void inputfeed(byte[] b, int len)
    {
        int iLeft = input.length - inputPos;
        byte[] joined = new byte[iLeft + len];
        System.arraycopy(input, inputPos, joined, 0, iLeft);
        System.arraycopy(b, 0, joined, iLeft, len);
        input = joined;
        inputPos = 0;
    }

    /**
     * Works through the bytes fed in, answering option requests.
     *
     * @param nbuf receives the data bytes
     * @return the number of data bytes put in nbuf; 0 when only protocol bytes were consumed so far;
     *         -1 when everything fed in has been handled
     */
    public synchronized int negotiate(byte[] nbuf) throws IOException
    {
        if (inputPos >= input.length)
        {
            return -1;
        }
        int count = 0;
        while (inputPos < input.length && count < nbuf.length)
        {
            byte b = input[inputPos++];
            switch (state)
            {
                case STATE_IAC:
                    state = STATE_DATA;
                    if (IAC == b)
                    {
                        nbuf[count++] = b;
                    }
                    else if (WILL == b || WONT == b || DO == b || DONT == b)
                    {
                        command = b;
                        state = STATE_OPTION;
                    }
                    else if (SB == b)
                    {
                        subnegotiation.reset();
                        state = STATE_SB;
                    }
                    else if (EOR == b)
                    {
                        notifyEndOfRecord();
                    }
                    break;
                case STATE_OPTION:
                    state = STATE_DATA;
                    handleOption(command, b & 0xff);
                    break;
                case STATE_SB:
                    if (IAC == b)
                    {
                        state = STATE_SB_IAC;
                    }
                    else
                    {
                        subnegotiation.write(b);
                    }
                    break;
                case STATE_SB_IAC:
                    if (SE == b)
                    {
                        state = STATE_DATA;
                        handleSubnegotiation(subnegotiation.toByteArray());
                    }
                    else
                    {
                        subnegotiation.write(b);
                        state = STATE_SB;
                    }
                    break;
                case STATE_CR:
                    state = STATE_DATA;
                    // CR NUL stands for a bare carriage return.
                    if (0 != b)
                    {
                        inputPos--;
                    }
                    break;
                default:
                    if (IAC == b)
                    {
                        state = STATE_IAC;
                    }
                    else
                    {
                        nbuf[count++] = b;
                        if ('\r' == b)
                        {
                            state = STATE_CR;
                        }
                    }
                    break;
            }
        }
        return count;
    }

    /**
     * Sends terminal output to the host, doubling IAC bytes.
     */
    public void transpose(byte[] buf) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length + 2);
        for (int i = 0; i < buf.length; i++)
        {
            out.write(buf[i]);
            if (IAC == buf[i])
            {
                out.write(IAC);
            }
        }
        write(out.toByteArray());
    }

    private void handleOption(byte cmd, int option) throws IOException
    {
        boolean blSupported = OPT_ECHO == option || OPT_SGA == option || OPT_TTYPE == option
            || OPT_EOR == option || OPT_NAWS == option;
        if (DO == cmd)
        {
            // The host asks this side to perform the option.
            boolean blAgree = OPT_SGA == option || OPT_TTYPE == option || OPT_NAWS == option || OPT_EOR == option;
            if (blAgree != localOptions[option] || !blAgree)
            {
                localOptions[option] = blAgree;
                sendCommand(blAgree ? WILL : WONT, option);
            }
            if (blAgree && OPT_NAWS == option)
            {
                sendWindowSize();
            }
        }
        else if (DONT == cmd)
        {
            if (localOptions[option])
            {
                localOptions[option] = false;
                sendCommand(WONT, option);
            }
        }
        else if (WILL == cmd)
        {
            // The host offers to perform the option.
            if (blSupported != remoteOptions[option] || !blSupported)
            {
                remoteOptions[option] = blSupported;
                sendCommand(blSupported ? DO : DONT, option);
            }
            if (OPT_ECHO == option)
            {
                setLocalEcho(false);
            }
        }
        else if (WONT == cmd)
        {
            if (remoteOptions[option])
            {
                remoteOptions[option] = false;
                sendCommand(DONT, option);
            }
            if (OPT_ECHO == option)
            {
                setLocalEcho(true);
            }
        }
    }

    private void handleSubnegotiation(byte[] data) throws IOException
    {
        if (2 <= data.length && OPT_TTYPE == (data[0] & 0xff) && TTYPE_SEND == data[1])
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(IAC);
            out.write(SB);
            out.write(OPT_TTYPE);
            out.write(TTYPE_IS);
            byte[] type = getTerminalType().getBytes("US-ASCII");
            out.write(type, 0, type.length);
            out.write(IAC);
            out.write(SE);
            write(out.toByteArray());
        }
    }

    private void sendWindowSize() throws IOException
    {
        Dimension size = getWindowSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(IAC);
        out.write(SB);
        out.write(OPT_NAWS);
        int[] values = {size.width >> 8, size.width, size.height >> 8, size.height};
        for (int i = 0; i < values.length; i++)
        {
            out.write(values[i] & 0xff);
            if (IAC == (byte) values[i])
            {
                out.write(IAC);
            }
        }
        out.write(IAC);
        out.write(SE);
        write(out.toByteArray());
    }

    private void sendCommand(byte cmd, int option) throws IOException
    {
        write(new byte[] {IAC, cmd, (byte) option});
    }
}

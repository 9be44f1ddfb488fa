package com.huawei.ilmt.common.telnet.terminal;

import java.awt.event.KeyEvent;
import java.io.IOException;

/**
 * Line-oriented VT320 terminal of the telnet window. Text from the host goes in through putString:
 * escape sequences are dropped, carriage return, backspace and tab move the cursor within the
 * current (last) line, and with line wrapping on a line breaks at the maximum column. After each
 * piece the display gets the last line as it now stands followed by any new lines, with the
 * cursor column. Keys typed are turned into the bytes a VT320 sends and passed to write.
 */
public abstract class VT320
{
    private static final String TERMINAL_ID = "vt320";
    private static final int DEFAULT_COLUMNS = 80;
    private static final int DEFAULT_ROWS = 24;
    private static final int TAB_SIZE = 8;
    private static final char ESC = 27;

    private TelnetVDUDisplayInterface display = null;
    /** the line the cursor is on, not yet ended */
    private StringBuffer currentLine = new StringBuffer();
    private int column = 0;
    private int row = 0;
    private int maxColumn = DEFAULT_COLUMNS;
    private boolean blWrapLine = false;
    /** 0 outside an escape sequence, 1 after ESC, 2 inside a control sequence (ESC [) */
    private int escapeState = 0;

    /**
     * Sends bytes to the host.
     */
    public abstract void write(byte[] b) throws IOException;

    public void registerVDUDisplay(TelnetVDUDisplayInterface display)
    {
        this.display = display;
    }

    public String getTerminalID()
    {
        return TERMINAL_ID;
    }

    public int getColumns()
    {
        return maxColumn;
    }

    public int getRows()
    {
        return DEFAULT_ROWS;
    }

    /**
     * @param maxColumn the width at which wrapped lines break
     */
    public void setMaxColumn(int maxColumn)
    {
        if (0 < maxColumn)
        {
            this.maxColumn = maxColumn;
        }
    }

    /**
     * @param blWrapLine whether a line breaks at the maximum column
     */
    public void setWrapLine(boolean blWrapLine)
    {
        this.blWrapLine = blWrapLine;
    }

    /**
     * Shows text from the host.
     */
    public synchronized void putString(String str)
    {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if (0 != escapeState)
            {
                skipEscape(c);
                continue;
            }
            switch (c)
            {
                case ESC:
                    escapeState = 1;
                    break;
                case '\r':
                    column = 0;
                    break;
                case '\n':
                    out.append(currentLine).append('\n');
                    currentLine.setLength(0);
                    column = 0;
                    row++;
                    break;
                case '\b':
                    column = Math.max(0, column - 1);
                    break;
                case '\t':
                    do
                    {
                        putChar(' ', out);
                    }
                    while (0 != column % TAB_SIZE);
                    break;
                case 7:
                case 0:
                    break;
                default:
                    if (' ' <= c || 127 < c)
                    {
                        putChar(c, out);
                    }
                    break;
            }
        }
        out.append(currentLine);
        if (null != display)
        {
            display.refresh(out.toString(), row, column);
        }
    }

    private void putChar(char c, StringBuffer out)
    {
        if (blWrapLine && column >= maxColumn)
        {
            out.append(currentLine).append('\n');
            currentLine.setLength(0);
            column = 0;
            row++;
        }
        while (currentLine.length() < column)
        {
            currentLine.append(' ');
        }
        if (column < currentLine.length())
        {
            currentLine.setCharAt(column, c);
        }
        else
        {
            currentLine.append(c);
        }
        column++;
    }

    /**
     * Moves through an escape sequence: ESC followed by one character, or ESC [ parameters and a
     * final letter.
     */
    private void skipEscape(char c)
    {
        if (1 == escapeState)
        {
            escapeState = ('[' == c) ? 2 : 0;
        }
        else if (('@' <= c && c <= '~'))
        {
            escapeState = 0;
        }
    }

    /**
     * A key produced a character: Enter sends CR LF, other characters (control characters
     * included) go as they are.
     */
    public void keyTyped(int keyCode, char keyChar, int modifiers) throws IOException
    {
        if (KeyEvent.CHAR_UNDEFINED == keyChar)
        {
            return;
        }
        if ('\n' == keyChar || '\r' == keyChar)
        {
            write(new byte[] {'\r', '\n'});
        }
        else if (0 != (modifiers & TelnetKeyHandler.KEY_CONTROL) && 'a' <= keyChar && keyChar <= 'z')
        {
            write(new byte[] {(byte) (keyChar - 'a' + 1)});
        }
        else
        {
            write(String.valueOf(keyChar).getBytes());
        }
    }

    /**
     * A key without a character: cursor, editing and function keys send their VT320 sequences.
     */
    public void keyPressed(int keyCode, char keyChar, int modifiers) throws IOException
    {
        String seq = null;
        switch (keyCode)
        {
            case KeyEvent.VK_UP:
                seq = ESC + "[A";
                break;
            case KeyEvent.VK_DOWN:
                seq = ESC + "[B";
                break;
            case KeyEvent.VK_RIGHT:
                seq = ESC + "[C";
                break;
            case KeyEvent.VK_LEFT:
                seq = ESC + "[D";
                break;
            case KeyEvent.VK_HOME:
                seq = ESC + "[1~";
                break;
            case KeyEvent.VK_INSERT:
                seq = ESC + "[2~";
                break;
            case KeyEvent.VK_DELETE:
                seq = ESC + "[3~";
                break;
            case KeyEvent.VK_END:
                seq = ESC + "[4~";
                break;
            case KeyEvent.VK_PAGE_UP:
                seq = ESC + "[5~";
                break;
            case KeyEvent.VK_PAGE_DOWN:
                seq = ESC + "[6~";
                break;
            case KeyEvent.VK_F1:
                seq = ESC + "OP";
                break;
            case KeyEvent.VK_F2:
                seq = ESC + "OQ";
                break;
            case KeyEvent.VK_F3:
                seq = ESC + "OR";
                break;
            case KeyEvent.VK_F4:
                seq = ESC + "OS";
                break;
            default:
                break;
        }
        if (null != seq)
        {
            write(seq.getBytes());
        }
    }
}

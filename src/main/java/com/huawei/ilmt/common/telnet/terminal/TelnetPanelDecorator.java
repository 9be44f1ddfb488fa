/*
 * Shows a VT320 terminal in a Swing panel: an Editor inside a ScrollPane, with its own key and
 * mouse handlers. Keys typed in the editor reach the VT320 through TelnetKeyHandler. The VT320,
 * with which this object registers as its display, calls refresh; on the Swing event thread
 * refresh replaces the editor's last line with the new text, trims old lines beyond
 * maxDisplayLines, moves the caret and notifies one TelnetDataChangeListener. Edits and reads of
 * the last line synchronize on the editor so refresh and other callers do not interleave.
 */
package com.huawei.ilmt.common.telnet.terminal;

import com.huawei.ilmt.common.telnet.log.TelnetDebugTracer;
import com.huawei.ilmt.extern.common.telnet.TelnetDataChangeListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import textComponent.buffer.Buffer;
import textComponent.component.CommandLineMouseHandler;
import textComponent.component.Editor;
import textComponent.component.ScrollPane;
import textComponent.log.DebugTracer;

/**
 * Telnet控制面板.
 * 
 */
public class TelnetPanelDecorator implements TelnetVDUDisplayInterface
{
    /**
     * 是否可进行输入数据.
     */
    private boolean blCanProcess = true;

    /**
     * Guards blCanProcess, which the key handler reads on the event thread and other threads may
     * set.
     */
    private Object lock = new Object();

    /**
     * Only one listener is held; adding another replaces it.
     */
    private TelnetDataChangeListener listener = null;

    /**
     * 最大显示行数
     */
    private int maxDisplayLines = 9999;

    /**
     * Telnet的控制面板
     */
    private JPanel telnetPanel = null;

    /**
     * Telnet内部的操作区域
     */
    private Editor editor = null;

    private CommandLineMouseHandler handler = null;

    private VT320 vt = null;

    public TelnetPanelDecorator(VT320 vt)
    {
        telnetPanel = new JPanel();
        telnetPanel.setLayout(new BorderLayout());

        editor = new Editor(new Buffer());
        editor.setLayout(new BorderLayout());

        this.vt = vt;

        initEditor();

        // The editor is fully set up before registering, so any refresh the VT320 triggers has an
        // editor to write to.
        vt.registerVDUDisplay(this);
        telnetPanel.add(BorderLayout.CENTER, new ScrollPane(editor));

    }

    private void initEditor()
    {
        // Keeps the current style and size but switches to a monospaced face so terminal columns
        // line up.
        editor.setFont(new Font("Monospaced", editor.getFont().getStyle(),
                editor.getFont().getSize()));
        editor.setKeyHandler(new TelnetKeyHandler(this));
        handler = new CommandLineMouseHandler(editor);
        editor.setMouseHandler(handler);
    }

    public void requestEditorFocus()
    {
        editor.requestFocusInWindow();
    }

    public Editor getEditor()
    {
        return editor;
    }

    public void addMouseListener(MouseListener listener)
    {
        if (null != editor)
        {
            editor.addMouseListener(listener);
        }
    }

    public void keyTyped(KeyEvent e) throws Exception
    {
        vt.keyTyped(e.getKeyCode(), e.getKeyChar(), getModifiers(e));
        // After the key is handed on, highlights are cleared and the caches invalidated so the
        // editor redraws in full.
        editor.getHighlightManager().clearAllHighlights();
        editor.getCache().invalidAll();
        editor.invalidAll();
    }

    public void keyPressed(KeyEvent e) throws Exception
    {
        vt.keyPressed(e.getKeyCode(), e.getKeyChar(), getModifiers(e));
    }

    public void keyReleased(KeyEvent e)
    {
    }

    private int getModifiers(KeyEvent e)
    {
        // Example: Alt with an arrow key, which is an action key, gives 4 | 8 = 12.
        return (e.isControlDown() ? TelnetKeyHandler.KEY_CONTROL : 0)
                | (e.isShiftDown() ? TelnetKeyHandler.KEY_SHIFT : 0)
                | (e.isAltDown() ? TelnetKeyHandler.KEY_ALT : 0)
                | (e.isActionKey() ? TelnetKeyHandler.KEY_ACTION : 0);
    }

    private void setCursorPosition(int row, int column)
    {
        synchronized (editor)
        {
            // The caret always goes on the last line, and row does not change the position.
            // Example: buffer length 100 and a 10-character last line; column 15 is clamped to 10,
            // giving offset 100, while column 4 gives 94.
            if (getLastLineTextLength() < column)
            {
                column = getLastLineTextLength();
            }
            editor.setCaretPosition(editor.getBuffer().getLength()
                    - getLastLineTextLength() + column);
        }
    }

    /**
     * get content of last Line
     * 
     * @return String content of last Line
     */
    public String getLastLineText()
    {
        synchronized (editor)
        {
            String lastLine = "";
            lastLine = editor.getBuffer().getLineText(
                    editor.getBuffer().getLineCount() - 1);
            return lastLine;
        }

    }

    private int getLastLineTextLength()
    {
        synchronized (editor)
        {
            return this.getLastLineText().length();
        }
    }

    private void removeLastLine()
    {
        synchronized (editor)
        {
            // Removes the last line's text but not the newline before it, so the following append
            // continues on that same line.
            editor
                    .remove(editor.getBuffer().getLineStartOffset(
                            editor.getLineCount() - 1),
                            getLastLineTextLength());
        }

    }

    /**
     * get telnetPanel
     * 
     * @return JPanel panel
     */
    public JPanel getTelnetPanel()
    {
        return telnetPanel;
    }

    /**
     * copy text
     */
    public void copy()
    {
        handler.copy();
    }

    /**
     * select all text
     */
    public void selectAll()
    {
        handler.selectAll();
    }

    /**
     * clear all text
     */
    public void clearAll()
    {
        // Keeps only the text after the last newline, the current line; with no newline nothing is
        // cleared.
        int index = editor.getText().lastIndexOf('\n');
        int caretposition = editor.getCaretPosition();
        String tail = null;
        if (index >= 0)
        {
            tail = editor.getText().substring(index + 1);
            // Example: text "abc\nlogin:" has its newline at 3, so the tail is "login:" and caret
            // 10 becomes 6.
            caretposition = caretposition - (index + 1);
            // A caret before the kept line is logged and the text is left unchanged.
            if (caretposition < 0)
            {
                DebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL,
                        "[telnet] TelnetPanelDecorator", "clearAll()",
                        "caretposition is wrong!");
                return;
            }

            editor.clearContents();
            editor.setText(tail);
            editor.setCaretPosition(caretposition);

        }
    }

    /**
     * get text content
     * 
     * @return String text content
     */
    public String getText()
    {
        return editor.getText();
    }

    /**
     * get selected text content
     * 
     * @return String text content
     */
    public String getSelectedText()
    {
        return handler.getSelectText();
    }

    /**
     * add TelnetDataChangeListener to TelnetPanelDecorator
     * 
     * @param listener
     */
    public void addDataChangeListener(TelnetDataChangeListener listener)
    {
        if (null != listener)
        {
            this.listener = listener;
        }
        else
        {
            DebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL,
                    "[telnet] TelnetPanelDecorator",
                    "addDataChangeListener()", "listener is null.");
        }

    }

    /**
     * remove TelnetDataChangeListener to TelnetPanelDecorator
     * 
     * @param listener
     */
    public void removeDataChangeListener(TelnetDataChangeListener listener)
    {
        if (null != listener)
        {
            // Notifies the listener passed in and clears the field, even if a different listener
            // was registered.
            listener.notifyRemoveListener();
            this.listener = null;
        }
        else
        {
            DebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL,
                    "[telnet] TelnetPanelDecorator",
                    "removeDataChangeListener()", "listener is null.");
        }

    }

    private void processTelnetDataChanged(String text)
    {
        if (null != this.listener)
        {
            this.listener.notifyTelnetDataChanged(text);
        }
    }

    /**
     * 
     * set the maxDisplayLines number
     * 
     * @param maxLines
     *            number of display lines
     */
    public void setMaxDisplayLines(int maxLines)
    {
        // Zero or negative keeps the current limit and is only logged.
        if (0 >= maxLines)
        {
            maxLines = this.maxDisplayLines;
            DebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL,
                    "[telnet] TelnetPanelDecorator", "setMaxDisplayLines()",
                    "maxLine is " + maxLines);
        }
        this.maxDisplayLines = maxLines;
    }

    /**
     * set whether the TelnetPanelDecorator can process
     * 
     * @param canProcess
     */
    public void setCanProcess(boolean canProcess)
    {
        synchronized (lock)
        {
            blCanProcess = canProcess;
        }
    }

    public boolean isCanProcess()
    {
        synchronized (lock)
        {
            return blCanProcess;
        }
    }

    public void refresh(final String text, final int row, final int column)
    {
        // The work is queued onto the Swing event thread; text, row and column are final so the
        // runnable can use them.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                synchronized (editor)
                {
                    // Removing the last line first makes text take its place rather than follow
                    // it.
                    removeLastLine();
                    TelnetPanelDecorator.this.editor.append(text);
                    int lineCount = TelnetPanelDecorator.this.editor
                            .getLineCount();

                    // Example: 10005 lines with a limit of 9999 remove everything up to the end
                    // offset of line index 5, cutting the six oldest lines so 9999 remain.
                    if (maxDisplayLines < lineCount)
                    {
                        TelnetPanelDecorator.this.editor.remove(0,
                                TelnetPanelDecorator.this.editor.getBuffer()
                                        .getLineEndOffset(
                                                lineCount
                                                        - maxDisplayLines - 1));
                    }
                    setCursorPosition(row, column);
                    // The listener gets the same text passed to refresh, after the caret moves,
                    // still on the event thread.
                    processTelnetDataChanged(text);
                }
            }
        });
    }
}

package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.iview.util.DebugTracer;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import textComponent.buffer.Buffer;
import textComponent.component.Editor;
import textComponent.component.KeyHandler;

/**
 * The output editor of one script tab: the script's output, optionally copied to a redirection
 * file, and the line the user types when the script asks for input (ended by Enter). Its popup
 * menu (clear, copy, select all, auto scroll, save as, redirection) goes to MenuActionListener.
 */
public class ScriptOutEditorCtr extends Editor
{
    /** Scroll to the end when output is appended. */
    private boolean bAutoScroll = true;

    /** Select this tab when its script prints. */
    private boolean bOnTop = true;

    /** The file the output is copied to, or null. */
    private Redirection redirection = null;

    /** Script thread waiting for the user's input, or -1. */
    private long lInputTID = -1;

    /** Where the user's input starts in the text. */
    private int iInputStart = 0;

    /** The last line the user entered. */
    private String strUserInput = "";

    public ScriptOutEditorCtr(Buffer buffer)
    {
        super(buffer);
        setKeyHandler(new KeyHandler()
        {
            protected void processKeyEvent(KeyEvent evt)
            {
                if (lInputTID != -1 && evt.getID() == KeyEvent.KEY_PRESSED
                        && evt.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    endUserInput();
                    return;
                }
                // Typing goes to the end of the text, never into earlier output.
                if (lInputTID != -1 && getCaretPosition() < iInputStart)
                {
                    setCaretPosition(getDocument().getLength());
                }
                super.processKeyEvent(evt);
            }
        });
        final JPopupMenu popMenu = new JPopupMenu();
        final JCheckBoxMenuItem autoScrollItem = new JCheckBoxMenuItem();
        String[][] items = {{"ClearMenu", "clearContents"}, {"CopyMenu", "copy"},
            {"SelectAllMenu", "selectAll"}, {"AutoScrollMenu", "autoScrillFlag"},
            {"SaveAsMenu", "SaveAs"}, {"RedirectionMenu", "Redirection"}};
        MenuActionListener listener = new MenuActionListener();
        for (int i = 0; i < items.length; i++)
        {
            JMenuItem item = "autoScrillFlag".equals(items[i][1]) ? autoScrollItem : new JMenuItem();
            item.setText(ScriptModuleUtilities.getResource().getString(items[i][0]));
            item.setActionCommand(items[i][1]);
            item.addActionListener(listener);
            popMenu.add(item);
        }
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                mayShowPopMenu(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                mayShowPopMenu(e);
            }

            private void mayShowPopMenu(MouseEvent e)
            {
                if (e.isPopupTrigger())
                {
                    autoScrollItem.setSelected(bAutoScroll);
                    popMenu.show(ScriptOutEditorCtr.this, e.getX(), e.getY());
                }
            }
        });
    }

    public void append(String str)
    {
        super.append(str);
        if (bAutoScroll)
        {
            setCaretPosition(getDocument().getLength());
        }
    }

    public void setAutoScrollFlag(boolean bFlag)
    {
        bAutoScroll = bFlag;
    }

    public boolean getAutoScrollFlag()
    {
        return bAutoScroll;
    }

    public void setOnTop(boolean bFlag)
    {
        bOnTop = bFlag;
    }

    public boolean getOnTop()
    {
        return bOnTop;
    }

    /**
     * Writes the text to the file; nothing when no file was chosen.
     */
    public void saveAs(File file, String strText)
    {
        if (null == file)
        {
            return;
        }
        try
        {
            PublicFun.writeDataIntoFile(file, strText);
        }
        catch (IOException e)
        {
            DebugTracer.trace(e);
            JOptionPane.showMessageDialog(this, file.getPath() + "\n" + e.toString(),
                ScriptModuleUtilities.getResource().getString("SaveAsMenu"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Starts copying the output to a file the user chooses; when it is already copying, stops.
     */
    public void manageRedirection()
    {
        if (null != redirection)
        {
            redirection.releaseFile();
            redirection = null;
            return;
        }
        File file = PublicFun.getFileFromFileChooser();
        if (null == file)
        {
            return;
        }
        try
        {
            redirection = new Redirection(file);
        }
        catch (FileNotFoundException e)
        {
            DebugTracer.trace(e);
            JOptionPane.showMessageDialog(this, file.getPath() + "\n" + e.toString(),
                ScriptModuleUtilities.getResource().getString("RedirectionMenu"), JOptionPane.ERROR_MESSAGE);
        }
        catch (IOException e)
        {
            // A locked file was already reported by Redirection.
            DebugTracer.trace(e);
        }
    }

    public void writeIntoDirectionFile(String strMsg)
    {
        if (null != redirection)
        {
            redirection.write(strMsg);
        }
    }

    /**
     * Lets the user type a line for the calling script thread, which then waits on its sync
     * command until Enter.
     *
     * @param strTip the prompt (already printed)
     * @param iType the kind of input asked for
     */
    public void startUserInput(String strTip, int iType)
    {
        lInputTID = Thread.currentThread().getId();
        strUserInput = "";
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                iInputStart = getDocument().getLength();
                setEditable(true);
                setCaretPosition(iInputStart);
            }
        });
    }

    public String getUserInput()
    {
        return strUserInput;
    }

    /**
     * The user's line ends: keep it and wake the waiting script.
     */
    private void endUserInput()
    {
        long lTID = lInputTID;
        String strText = getText();
        strUserInput = strText.length() > iInputStart ? strText.substring(iInputStart) : "";
        lInputTID = -1;
        setEditable(false);
        super.append("\n");
        PublicFun.unlockSyncLocker(lTID);
    }

    /**
     * The script was stopped: no more input is taken.
     */
    public void userStoped()
    {
        if (lInputTID != -1)
        {
            lInputTID = -1;
            setEditable(false);
        }
    }
}

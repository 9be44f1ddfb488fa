/*
 * Shows one property value in a modal, non-resizable dialog with a read-only, line-wrapping text
 * area, a copy button and an OK button. Construction loads the resource bundle, builds the OK
 * action, lays out the panels and then calls setValue. setValue fills the text, enables copying
 * only for non-empty text and sizes the value panel to the text height. show packs again and
 * centers the dialog before displaying it, so values set after construction are measured before it
 * appears. OK, Enter and Escape all run one shared action that disposes the dialog.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;

public class TrcPropertyValueDlg extends javax.swing.JDialog
{
    
    /**
     * Resource bundle path built with the platform separator, for example trace/traceres/traceres
     * on Unix-like systems.
     */
    private static final String PATH_RES = 
        new StringBuffer("trace").append(File.separatorChar).append("traceres")
        .append(File.separatorChar).append("traceres").toString();
    
    private LmtResourceBundle message = null;
    
    /**
     * Cap on the value panel height; longer text scrolls inside the scroll pane instead of growing
     * the dialog.
     */
    private static final int MAX_HEIGHT = 400;
    
    private static final int WIDTH = 400;
    
    private JTextArea valueArea = null;
    
    private Action exitAction = null;
    
    private JPanel valuePanel = null;
    
    JButton copyToClipboardButton = null;
    
    private static final String EMPTY_SPACE = "";
    public TrcPropertyValueDlg(Dialog owner, String value)
    {
        super(owner, true);
        init(value);
    }
    
    public TrcPropertyValueDlg(Frame owner, String value)
    {
        super(owner, true);
        init(value);
    }
    
    /**
     * Opens with empty text, so the copy button starts disabled until setValue is given real text.
     */
    public TrcPropertyValueDlg(Dialog owner)
    {
        this(owner, EMPTY_SPACE);
    }
    
    private void init(String value)
    {
        // The bundle must be loaded before guiInit, because getCopyAction reads the copy button
        // label from it.
        message = LmtResourceBundle.getLmtResBundle(PATH_RES);
        setTitle(message.getString("property"));
        
        // Created before guiInit because the OK button and the key bindings built there all share
        // this one action.
        exitAction = new AbstractAction(message.getString("strOk"))
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
            
        };
        guiInit();
        
        // Runs last because it uses the text area and copy button that guiInit creates.
        setValue(value);
    }
    
    private void guiInit()
    {
        JPanel dlgPanel = new JPanel(new BorderLayout());
        
        valueArea = new JTextArea();
        valueArea.setLineWrap(true);
        valueArea.setEditable(false);
        
        JScrollPane pane = new JScrollPane(valueArea);
        
        valuePanel = new JPanel(new BorderLayout());
        valuePanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        valuePanel.add(pane);
        dlgPanel.add(valuePanel, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        
        copyToClipboardButton = new JButton(getCopyAction());
        copyToClipboardButton.setPreferredSize(new Dimension(132, 22));
        buttonPanel.add(copyToClipboardButton);
        
        JButton okButton = new JButton(exitAction);
        okButton.setPreferredSize(new Dimension(60, 22));
        buttonPanel.add(okButton);
        
        dlgPanel.add(buttonPanel, BorderLayout.PAGE_END);
        
        // Enter and Escape both close the dialog
        dlgPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "exit");
        dlgPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "exit");
        dlgPanel.getActionMap().put("exit", exitAction);
        
        this.getContentPane().add(dlgPanel);
        ScreenToolKit.setDefaultButtons(okButton, null);
        
        this.setResizable(false);
    }
    
    private Action getCopyAction()
    {
        return new CopyToClipboardAction(message.getString("copyToClipboard2"));
    }
    
    public void show()
    {
        // Packing again here picks up the preferred size that packValuePanel set; the dialog is
        // then centered on screen.
        pack();
        ScreenToolKit.centerLocateToScreen(this);
        
        super.show();
    }
    
    public void setValue(String value)
    {
        valueArea.setText(value);
        
        // Copying is disabled for null or empty text, since there is nothing to copy.
        if (null == value || EMPTY_SPACE.equals(value))
        {
            copyToClipboardButton.setEnabled(false);
        }
        else
        {
            copyToClipboardButton.setEnabled(true);
        }
        
        // Packing first lays out the text area so that modelToView in packValuePanel measures the
        // wrapped text.
        this.pack();
        
        packValuePanel();
    }
    
    public void addPropertyNameOnTitle(String name)
    {
        setTitle(new StringBuffer(message.getString("property")).append(' ').append(name)
                .toString());
    }
    
    private void packValuePanel()
    {
        // Bottom of the text plus 40 pixels, which covers the 15-pixel top and bottom borders with
        // some room left, capped at MAX_HEIGHT; for example a bottom of 120 gives 160, while 500
        // gives 400 and the rest scrolls.
        int height = getTextAreaHeight(valueArea) + 40;
        
        height = (MAX_HEIGHT < height) ? MAX_HEIGHT : height;
        valuePanel.setPreferredSize(new Dimension(WIDTH, height));
        valuePanel.revalidate();
    }
    
    private int getTextAreaHeight(JTextArea area)
    {
        // Offset of the last character; for empty text it is clamped to 0 so modelToView still
        // gets an offset of zero rather than minus one.
        int pos = area.getText().length() - 1;
        pos = (0 > pos) ? 0 : pos;
        
        try
        {
            Rectangle rec = area.modelToView(pos);
            // Bottom edge of the last character's view, which is the height the wrapped text
            // occupies.
            return rec.y + rec.height;
        }
        catch (BadLocationException e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,e,
                "Property dailog intialization error");
        }
        // Reached only after a BadLocationException, leaving the value panel at the 40-pixel
        // minimum.
        return 0;
    }
    
    private class CopyToClipboardAction extends AbstractAction
    {
        public CopyToClipboardAction(String name)
        {
            super(name);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            MsgDialogUtil.copyToClipboard(getTextAreaString());
        }
        
        private String getTextAreaString()
        {
            // A selection takes priority; with none, getSelectedText returns null and the whole
            // value is copied.
            String text = valueArea.getSelectedText();
            if (null == text)
            {
                text = valueArea.getText();
            }
            
            return text;
        }
    }
}

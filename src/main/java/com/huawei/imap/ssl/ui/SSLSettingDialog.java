/*
 * Modal dialog that shows the SSL setting panels as tabs and applies them together. Panels are
 * registered by key: panelKeys keeps the tab order and subPanels maps each key to its panel, so OK
 * can apply them in order and change events can be routed by key. OK calls apply on each panel in
 * turn and stops at the first that returns false, selecting its tab and focusing it; the dialog
 * closes only when all succeed. Cancel closes without applying, and dispose clears the tabs and
 * both collections.
 */
package com.huawei.imap.ssl.ui;

import com.huawei.imap.ssl.Configurator;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * SSL setting dialog holding the certificate setting panels as tabs.
 */
public class SSLSettingDialog extends JDialog
{
    /**
     * Tab container whose index order matches panelKeys.
     */
    JTabbedPane mainPanel = new JTabbedPane();
    
    // Panel keys in tab order
    private ArrayList panelKeys = new ArrayList(10);
    
    // Sub panels by panel key
    private HashMap subPanels = new HashMap(10);
    
    /**
     * Loaded once when the class initialises; being static, it is ready for the button labels
     * below and is shared with the panels through getResource.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.imap.ssl.ui.Res");
    
    private JButton okBtn = new JButton(res.getString("Button_OK"));
    
    private JButton cancelBtn = new JButton(res.getString("Button_CANCEL"));
    
    private Configurator configurator = null;
    
    public SSLSettingDialog(Frame parent, Configurator configure)
    {
        super(parent, true);
        
        init(configure);
    }
    
    public SSLSettingDialog(Dialog parent, Configurator configure)
    {
        super(parent, true);
        
        init(configure);
    }
    
    private void init(Configurator configure)
    {
        // A null configurator is rejected before any panel is built, since every panel receives
        // it.
        if (configure == null)
        {
            throw new IllegalArgumentException("SSL setting dialog configure can be null.");
        }
        configurator = configure;
        
        initGUI();
    }
    
    private void initGUI()
    {
        getContentPane().setLayout(new BorderLayout());
        this.setTitle(res.getString("SettingTitle"));
        // Fixed size of 530 by 402, not resizable.
        this.setSize(530, 402);
        this.setResizable(false);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        // Tab order and apply order follow these calls: PrivateKeyPanel, then TrustCertPanel, then
        // CertRevokePanel.
        addSubPanel("IDCERTIFICATE", new PrivateKeyPanel(this, configurator));
        addSubPanel("TRUSTCERT", new TrustCertPanel(this, configurator));
        addSubPanel("CERTREVOKE", new CertRevokePanel(this, configurator));
        
        Container c = getContentPane();
        c.setLayout(new GridBagLayout());
        // The tab area takes all extra space; the button row below has weighty 0, so it keeps its
        // own height.
        c.add(mainPanel, new GridBagConstraints(
            0,
            0,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH,
            new Insets(9, 12, 6, 12),
            0,
            0));
        c.add(createBtnPanel(), new GridBagConstraints(
            0,
            1,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.HORIZONTAL,
            new Insets(7, 0, 3, 0),
            0,
            0));
        HelpManager.getInstance().enableHelpKey(this.getRootPane(), "SSL_SettingDialog");
        
        ScreenToolKit.centerLocateToScreen(this);
        
        // On opening, the first tab's component is asked for focus if it is a JPanel; for
        // PrivateKeyPanel this puts the cursor in its file name field.
        this.addWindowListener(new WindowAdapter()
        {
            
            public void windowOpened(WindowEvent e)
            {
                Component object = mainPanel.getComponentAt(0);
                if (object instanceof JPanel)
                {
                    ((JPanel)object).requestFocus();
                }
            }
        });
    }
    
    // Return the button panel
    private JPanel createBtnPanel()
    {
        JPanel buttonPanel = new JPanel();
        ScreenToolKit.setDefaultButtons(okBtn, cancelBtn);
        ScreenToolKit.setPreferredSizeofButtons(new JButton[]{okBtn, cancelBtn}, 21);
        buttonPanel.setLayout(new GridBagLayout());
        // The left inset of 340 pushes OK and Cancel to the right end of the row.
        buttonPanel.add(okBtn, new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(0, 340, 9, 2),
            0,
            0));
        buttonPanel.add(cancelBtn, new GridBagConstraints(
            1,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(0, 2, 9, 4),
            0,
            0));
        
        okBtn.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent e)
            {
                okBtnAction(e);
            }
        });
        
        // Cancel disposes without calling apply on any panel.
        cancelBtn.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        
        return buttonPanel;
    }
    
    /**
     * Appends a sub panel as the last tab.
     * 
     * @param panelKey
     *            key identifying the panel
     * @param panel
     *            the panel to add
     */
    public void addSubPanel(String panelKey, AbstractSettingPanel panel)
    {
        // The new key goes after all existing ones; with three panels registered, for example,
        // index is 3.
        int index = panelKeys.size();
        addSubPanel(panelKey, index, panel);
    }
    
    /**
     * Adds a sub panel as tab at the given index; ignored if key or panel is missing.
     * 
     * @param panelKey
     *            key identifying the panel
     * @param index
     *            tab index
     * @param panel
     *            the panel to add
     */
    public void addSubPanel(String panelKey, int index, AbstractSettingPanel panel)
    {
        // The call is traced before validation, so rejected calls also appear in the trace.
        StringBuffer message = new StringBuffer();
        message.append("The added component title is ").append(panelKey);
        message.append(", the sub panel is ").append(panel);
        message.append(", the sub panel index is ").append(index).append(".");
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLSettingDialog", "addSubPanel()", message.toString());
        
        // A blank key or null panel registers nothing and raises no error.
        if (panelKey == null || panelKey.trim().length() == 0 || panel == null)
        {
            return;
        }
        
        // ArrayList.add throws IndexOutOfBoundsException if index is negative or above the current
        // count; since this runs first, the map and tabs then stay unchanged. A repeated key is
        // added to the list again while the map keeps only the newer panel, so OK would apply that
        // panel once per occurrence.
        this.panelKeys.add(index, panelKey);
        this.subPanels.put(panelKey, panel);
        String panelTitle = panel.getPanelTitle();
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLSettingDialog", "addSubPanel()", new StringBuffer(
            "The panel title is ").append(panelTitle).toString());
        
        mainPanel.add(panel, panelTitle, index);
    }
    
    /**
     * Passes a change event to the sub panel it names.
     * 
     * @param re
     *            the change event
     */
    public void fireSSLDialogChange(ChangeEvent re)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLSettingDialog", "fireSSLDialogChange()", re.toString());
        
        String panelKey = re.getPanelKey();
        // An unknown key gives null from the map and ends in the trace branch.
        Object panel = this.subPanels.get(panelKey);
        
        if (panel instanceof AbstractSettingPanel)
        {
            ((AbstractSettingPanel)panel).refreshPanel(re);
        }
        else
        {
            StringBuffer message = new StringBuffer();
            message.append("The panel of change event appointed is ").append(re.getPanelKey());
            message.append(", the sub panel is ").append(panel);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLSettingDialog", "fireSSLDialogChange()", message.toString());
        }
    }
    
    /**
     * Selects the tab of the given sub panel and focuses it.
     * 
     * @param panelKey
     *            key identifying the panel
     */
    public void setSelectedSubPanel(String panelKey)
    {
        // An unknown key does nothing.
        Object subPanel = this.subPanels.get(panelKey);
        
        if (subPanel instanceof AbstractSettingPanel)
        {
            AbstractSettingPanel panel = (AbstractSettingPanel)subPanel;
            mainPanel.setSelectedComponent(panel);
            
            panel.requestFocus();
        }
    }
    
    private void okBtnAction(ActionEvent e)
    {
        boolean result = true;
        Object object = null;
        AbstractSettingPanel abPanel = null;
        
        // Panels that applied before a failing one keep their changes; nothing is rolled back. For
        // example, if PrivateKeyPanel succeeds and TrustCertPanel returns false, the second tab is
        // selected and the dialog stays open.
        int size = panelKeys.size();
        for (int i = 0; i < size; i++)
        {
            object = this.subPanels.get(panelKeys.get(i));
            if (object instanceof AbstractSettingPanel)
            {
                abPanel = (AbstractSettingPanel)object;
                result = abPanel.apply();
                if (!result)
                {
                    mainPanel.setSelectedComponent(abPanel);
                    // requestFocus lets the failing panel focus the field its apply marked, as
                    // PrivateKeyPanel does with defautlFocus.
                    abPanel.requestFocus();
                    
                    return;
                }
            }
        }
        // Reached only when every registered panel returned true.
        dispose();
    }
    
    public void dispose()
    {
        // The null checks let dispose run more than once without a NullPointerException.
        if (mainPanel != null)
        {
            mainPanel.removeAll();
            mainPanel = null;
        }
        if (subPanels != null)
        {
            subPanels.clear();
            subPanels = null;
        }
        if (panelKeys != null)
        {
            panelKeys.clear();
            panelKeys = null;
        }
        configurator = null;
        
        super.dispose();
    }
    
    final void okBtnClick()
    {
        // doClick fires the same listeners as a user press, so this still runs okBtnAction.
        this.okBtn.doClick();
    }
    
    final void cancelBtnClick()
    {
        this.cancelBtn.doClick();
    }
    
    /**
     * @return Returns the res.
     */
    final static ResourceBundle getResource()
    {
        // The panels read their labels and messages from this bundle.
        return res;
    }
    
}

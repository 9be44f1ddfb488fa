/*
 * Builds a modal dialog, owned by the main frame, where the user chooses whether multiple
 * instances are allowed. jbInit builds the layout, centres the dialog on screen, binds Escape to
 * hiding it and loads the check box from MemMapFile.isAllowMultiInstances(). On OK the check box
 * state is written back with MemMapFile.setMultiInstances. Cancel and closing the window just
 * dispose the dialog without saving.
 */
package com.huawei.ilmt.service.monitorreview.monitorui;

import com.huawei.ilmt.service.tracereview.MessageResources;
import com.huawei.ilmt.service.tracereview.msgproxy.MemMapFile;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;


public class ConfigurationDlg extends JDialog implements ActionListener
{ 
    
	private JCheckBox instanceCheckBox = new JCheckBox();
    
	private JButton okButton = new JButton();
    
	private JButton cancelButton = new JButton();
    
	private JPanel jPanel1 = new JPanel();
    
	private JPanel jPanel2 = new JPanel();
    
	private TitledBorder titledBorder1 = null;
    
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
    
	private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 12));
    
	/**
	 * Package-visible and created in jbInit, one border for each button.
	 */
	Border border1 = null;
    
	Border border2 = null;
    
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    /**
     * Read once, when the class is loaded, and shared as the title of every instance.
     */
    private static String strTitle= MessageResources.getInstance().getString("CONFIGURATION.MONITORREVIEW");
    
    public ConfigurationDlg()
    {
        super(FrameworkUtilities.getMainFrame(),strTitle,true);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "configurationDlg", "configurationDlg()", "enter the method.");

        // This listener disposes on close even if jbInit throws before it sets DISPOSE_ON_CLOSE.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                if (event.getID() == WindowEvent.WINDOW_CLOSING)
                {
                    dispose();
                }
            }
        });

        // Any exception while building the layout is traced at debug level, and the dialog is
        // still returned, possibly only partly built.
        try
        {
            jbInit();
        } 
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "configurationDlg", "configurationDlg ()", e.getMessage());
        }
        
        HelpManager.getInstance().enableHelpKey(getRootPane(), "iLMT.Monitor.OpenDialog");
    }

    private void jbInit() throws Exception
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "configurationDlg", "jbInit ()", "enter the method.");
        
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        
        
        setSize(new Dimension(258, 157));

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        setResizable(false);
        
        // For example, on a 1920x1080 screen the 258x157 dialog is placed at ((1920-258)/2,
        // (1080-157)/2) = (831, 461). Clamping the size to the screen keeps both offsets from
        // going negative.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension frameSize = getSize();

        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }

        setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        

        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
            new Color(148, 145, 140)),
                MessageResources.getInstance().getString("CONFIGURATION.TITLE")); 

        jPanel1.setLayout(gridBagLayout2);
        jPanel2.setBorder(titledBorder1);
        jPanel2.setDoubleBuffered(true);
        jPanel2.setLayout(gridBagLayout1);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        okButton.setBorder(border1);
        
        okButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setBorder(border2);
        cancelButton.setPreferredSize(new Dimension(80, 21));
        
        okButton.setText(MessageResources.getInstance().getString("CONFIGURATION.OK"));
        cancelButton.setText(MessageResources.getInstance().getString("CONFIGURATION.CANCEL"));   
        
        instanceCheckBox.setText(MessageResources.getInstance().getString("CONFIGURATION.INSTANCE"));   
      

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(10));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // A grid width and height of 0 is GridBagConstraints.REMAINDER, so the component is the
        // last in its row and column.
        jPanel2.add(instanceCheckBox, new GridBagConstraints(0, 0, 0, 0, 1.0, 0.0, GridBagConstraints.CENTER,
           GridBagConstraints.HORIZONTAL, new Insets(0, 16, 8, 0), 0, 0));

        jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(10, 17, 0, 17), 1, 1));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // Escape only hides the dialog rather than disposing it, and it saves nothing.
        String escape = "ESCAPE";

        JPanel contentpanel = (JPanel) getContentPane();

        InputMap imap = contentpanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        ActionMap amap = contentpanel.getActionMap();

        if (null != imap && null != amap)
        {
            imap.put(KeyStroke.getKeyStroke(escape), escape);
    
            amap.put(escape, new AbstractAction()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    setVisible(false);
                }
            });
        }

        // Making OK the default button lets Enter save the check box state.
        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);

        instanceCheckBox.setSelected(MemMapFile.isAllowMultiInstances());
    }

    public void actionPerformed(ActionEvent et)
    {
        if (et.getSource() == okButton)
        {
            boolean blAllowMultiInstances = true;
            // getSelectedObjects returns null when the box is unchecked, so null maps to false.
            if (null == instanceCheckBox.getSelectedObjects())
            {
                blAllowMultiInstances = false;
            }
            MemMapFile.setMultiInstances(blAllowMultiInstances);
        }

        // Runs for both buttons, so Cancel closes without writing anything.
        dispose();
    }

    /**
     * Shows the dialog on its own. Because the dialog is modal, setVisible returns only once it is
     * closed.
     */
    public static void main(String[] args)
    {
    	ConfigurationDlg configurationDlg  = new ConfigurationDlg();
        configurationDlg.setVisible(true);
        configurationDlg.pack();
    }
    
}

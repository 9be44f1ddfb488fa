/*
 * Modal confirmation dialog that shows the client time next to the node time and records whether
 * the user chose to change the clock. The constructor builds and shows the dialog itself, so it
 * blocks until a button disposes it, and the caller then reads bModifyTime. Each button reaches
 * its handler through a small adapter class, and the handler sets the flag and disposes the
 * dialog. Every caption comes from FTPServerModule.RESOURCE_ROUNDLE, which must be loaded before
 * the dialog is built.
 */
package com.huawei.lmtiview.service.ftpserver;

import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SynTimeDlg extends JDialog
{
    JButton jButtonModify = new JButton();

    JButton jButtonCancel = new JButton();

    JPanel groupPanel = new JPanel();

    JLabel jLabelPrompt = new JLabel();

    JLabel jLabelLmt = new JLabel();

    JLabel jLabelNodeB = new JLabel();

    JLabel jLabelLmtTime = new JLabel();

    JLabel jLabelNodeBTime = new JLabel();

    /**
     * Display strings passed in by the caller and shown as they are in the two value labels.
     */
    String strLocalTime = null;

    String strNodeBTime = null;

    /**
     * Stays false if the window is closed without pressing either button, so the caller changes
     * nothing in that case.
     */
    public boolean bModifyTime = false;

    public SynTimeDlg(JFrame parent, String strLocalTime, String strNodeBTime)
        throws HeadlessException
    {
        super(parent);
        this.strLocalTime = strLocalTime;
        this.strNodeBTime = strNodeBTime;

        try
        {
            // If jbInit throws, for example because RESOURCE_ROUNDLE was never loaded, the trace
            // is printed and the constructor returns without showing the dialog, leaving
            // bModifyTime false.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        jButtonModify.setBounds(new Rectangle(55, 200, 80, 20));
        jButtonCancel.setBounds(new Rectangle(145, 200, 80, 20));
        this.setTitle(FTPServerModule.RESOURCE_ROUNDLE
            .getString("SynTimeDlgTitle"));
        // With a null layout, every component is placed by the absolute bounds set on it.
        this.getContentPane().setLayout(null);
        jButtonModify.setText(FTPServerModule.RESOURCE_ROUNDLE
            .getString("ModifyButton"));
        jButtonModify.addActionListener(new SynTimeDlg_jButtonModify_actionAdapter(
            this));
        jButtonCancel.setText(FTPServerModule.RESOURCE_ROUNDLE
            .getString("CancelButton"));
        jButtonCancel.addActionListener(new SynTimeDlg_jButtonCancel_actionAdapter(
            this));
        groupPanel.setBounds(new Rectangle(8, 10, 265, 175));
        groupPanel.setLayout(null);
        jLabelPrompt.setText(FTPServerModule.RESOURCE_ROUNDLE
            .getString("SynTimePrompt"));
        jLabelPrompt.setBounds(new Rectangle(25, 25, 235, 75));
        jLabelLmt.setText(FTPServerModule.RESOURCE_ROUNDLE
            .getString("LmtTime"));
        jLabelLmt.setBounds(new Rectangle(25, 100, 80, 20));
        jLabelNodeB.setPreferredSize(new Dimension(35, 16));
        jLabelNodeB.setRequestFocusEnabled(true);
        jLabelNodeB.setText(FTPServerModule.RESOURCE_ROUNDLE
            .getString("NodeBTime"));
        jLabelNodeB.setBounds(new Rectangle(25, 125, 80, 20));
        jLabelLmtTime.setText(strLocalTime);
        jLabelLmtTime.setBounds(new Rectangle(110, 100, 180, 20));
        jLabelNodeBTime.setText(strNodeBTime);
        jLabelNodeBTime.setBounds(new Rectangle(110, 125, 181, 20));
        groupPanel.add(jLabelPrompt, null);
        groupPanel.add(jLabelNodeB, null);
        groupPanel.add(jLabelLmt, null);
        groupPanel.add(jLabelLmtTime, null);
        groupPanel.add(jLabelNodeBTime, null);
        this.getContentPane().add(groupPanel, null);
        this.getContentPane().add(jButtonCancel, null);
        this.getContentPane().add(jButtonModify, null);
        Border etched = BorderFactory.createEtchedBorder();
        groupPanel.setBorder(BorderFactory.createTitledBorder(etched,
            FTPServerModule.RESOURCE_ROUNDLE.getString("SynTimeGroupTitle"),
            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        jButtonModify.setMnemonic('M');
        jButtonCancel.setMnemonic('C');

        this.pack();
        // This fixed size replaces the size that pack computed.
        this.setSize(new Dimension(290, 275));

        ScreenToolKit.centerLocateToScreen(this);
        // Must come before setVisible, because only a dialog that is already modal makes
        // setVisible block.
        this.setModal(true);
        this.setResizable(false);

        // modal: blocks until the user chooses, so the caller can read bModifyTime
        this.setVisible(true);
    }

    void jButtonModify_actionPerformed(ActionEvent e)
    {
        // Set before dispose so that the flag is in place when the blocked setVisible call returns
        // to the caller.
        bModifyTime = true;
        dispose();
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        // Resets the flag explicitly, so the caller leaves the clock unchanged.
        bModifyTime = false;
        dispose();
    }
}

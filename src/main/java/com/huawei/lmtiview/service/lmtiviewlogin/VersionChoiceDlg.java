/*
 * A modal Swing dialog that lists the version names reported by the product plugin and lets the
 * user pick one. The pick is left in the public field strSelectedVersion. The constructor stores
 * the plugin and the login object, then jbInit lays out every component with absolute bounds and
 * takes all visible text from login.MsgMap. jbInit also fills the list through getVersionList and
 * finally shows the dialog modally, so constructing the dialog blocks until it is disposed.
 * Pressing OK, pressing Enter in the list, or double-clicking a row with the left button each copy
 * the selected value and dispose the dialog. Cancel disposes it without setting anything.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class VersionChoiceDlg extends JDialog
{

    /**
     * Stays null after Cancel or closing the window, so a caller reads it once the constructor has
     * returned and treats null as "no choice".
     */
    public String strSelectedVersion = null;

    ImapProductPlugin imapproductplugin = null;

    /**
     * The constructor replaces this with the caller's instance, whose MsgMap supplies every
     * caption shown by the dialog.
     */
    LmtiViewLogin login = new LmtiViewLogin();

    public VersionChoiceDlg(JFrame frame, ImapProductPlugin imapproductplugin,
            LmtiViewLogin login) throws HeadlessException
    {
        super(frame);
        // Installed before jbInit, because jbInit shows the dialog and does not return until it
        // closes.
        versionList.setCellRenderer(new VersionListCellRenderer());

        this.imapproductplugin = imapproductplugin;
        this.login = login;
        try
        {
            // Any exception during setup is only printed, so the dialog may open partly built or
            // not open at all.
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * component initialization
     */
    private void jbInit() throws Exception
    {
        this.jScrollPane1.setBounds(new Rectangle(18, 43, 199, 173));
        this.groupPanel.setBounds(new Rectangle(219, 35, 200, 183));
        this.jButtonOK.setBounds(new Rectangle(248, 226, 80, 20));
        this.jButtonCancel.setBounds(new Rectangle(337, 226, 80, 20));
        this.jLabel1.setBounds(new Rectangle(18, 17, 218, 18));
        this.jTextArea1.setBounds(new Rectangle(8, 19, 185, 155));
        this.titledBorder1 = new TitledBorder("");
        this.setTitle(login.MsgMap.get("IDS_INFO_LABEL").toString());
        // With no layout manager, the setBounds calls above alone position the children, and all
        // of them must fit inside the fixed 440x290 size set later.
        this.getContentPane().setLayout(null);
        this.groupPanel.setAlignmentX((float) 0.5);
        this.groupPanel.setLayout(null);
        this.jButtonOK.setText(login.MsgMap.get("IDS_OK").toString());
        this.jButtonOK
                .addActionListener(new VersionChoiceDlg_jButtonOK_actionAdapter(
                        this));
        this.jButtonCancel.setText(login.MsgMap.get("IDS_CANCEL").toString());
        this.jButtonCancel
                .addActionListener(new VersionChoiceDlg_jButtonCancel_actionAdapter(
                        this));

        this.jButtonCancel.setHorizontalTextPosition(SwingConstants.TRAILING);
        this.jLabel1.setText(login.MsgMap.get("IDS_MT_VER_APP").toString());
        this.jTextArea1.setBackground(Color.white);
        this.jTextArea1.setBorder(this.titledBorder1);
        this.jTextArea1.setSelectionEnd(41);
        this.jTextArea1.setSelectionStart(39);

        String strtemp = login.MsgMap.get("IDS_VER_HELP").toString();
        // Inserts the NE version at the first "%s" of the help text; for example, "Version %s is
        // not adapted" with "V100" becomes "Version V100 is not adapted".
        strtemp = Format(strtemp, LmtiViewLogin.Ne_Version);
        this.jTextArea1.setText(strtemp);
        this.jTextArea1.setLineWrap(true);
        this.jTextArea1.setWrapStyleWord(true);

        Font font = new Font("Dialog", Font.PLAIN, 14);
        jTextArea1.setFont(font);
        this.getContentPane().add(jScrollPane1, null);
        this.jScrollPane1.getViewport().add(versionList, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(groupPanel, null);
        groupPanel.add(jTextArea1, null);
        this.getContentPane().add(jButtonCancel, null);
        this.getContentPane().add(jButtonOK, null);

        Border border = BorderFactory.createEtchedBorder();
        this.groupPanel.setBorder(BorderFactory.createTitledBorder(border,
                login.MsgMap.get("IDS_GROUPBOX_CAPTION").toString(),
                TitledBorder.ABOVE_TOP, TitledBorder.DEFAULT_JUSTIFICATION));
        jTextArea1.setEditable(false);
        this.jButtonOK.setMnemonic('O');
        this.jButtonCancel.setMnemonic('C');

        // Single selection guarantees that getSelectedValue yields at most one version name.
        versionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        MouseListener mouseListener = new VersionListMouseListener(versionList); // 添加MouseListener
        versionList.addMouseListener(mouseListener);

        // Enter in the list picks the selected version
        versionList.addKeyListener(new KeyAdapter()
        {
            // Enter mirrors the OK button: it stores the selected value, or null if nothing is
            // selected, and closes the dialog.
            public void keyReleased(KeyEvent e)
            {
                // Enter acts on release, like OK.
                if ((KeyEvent.VK_ENTER == e.getKeyCode()))
                {
                    strSelectedVersion = (String) versionList
                            .getSelectedValue();
                    VersionChoiceDlg.this.dispose();
                }
            }
        });

        // Needs imapproductplugin, which the constructor assigns before calling jbInit.
        getVersionList();
        this.pack();

        // The fixed size replaces whatever pack computed for the absolutely placed children.
        this.setSize(new Dimension(440, 290));
        ScreenToolKit.centerLocateToScreen(this);

        this.jButtonOK.requestFocus();
        // Modality must be set before setVisible, so that setVisible(true) blocks until one of the
        // handlers calls dispose.
        this.setModal(true);
        this.setResizable(false);
        this.setVisible(true);

    }

    /**
     * Confirms a version when the user double-clicks with the left button; the first click of the
     * pair has already selected the row under the pointer.
     */
    private class VersionListMouseListener extends MouseAdapter
    {
        private JList list;

        VersionListMouseListener(JList list)
        {
            this.list = list;
        }

        public void mousePressed(MouseEvent evt)
        {
        }

        public void mouseClicked(MouseEvent evt)
        {
            if (SwingUtilities.isLeftMouseButton(evt))
            { // 鼠标左键按下
                if (evt.getClickCount() == 2)
                {
                    int rowIndex = list.getSelectedIndex();
                    // An index of -1 means there is no selection, for example when the list is
                    // empty, so the click is ignored and the dialog stays open.
                    if (rowIndex != -1)
                    {
                        if (!list.isSelectedIndex(rowIndex))
                        {
                            list.setSelectedIndex(rowIndex);
                        }

                        // Reads versionList rather than list, which here is the same object passed
                        // in by jbInit.
                        strSelectedVersion = (String) versionList
                        .getSelectedValue();
                        VersionChoiceDlg.this.dispose();
                    }
                }
            }
        }

    }

    JScrollPane jScrollPane1 = new JScrollPane();

    JList versionList = new JList();

    /**
     * Asks the plugin for the version count and reads each version's name in index order. It then
     * preselects the first entry, so a plain OK picks version 0. With zero versions,
     * setSelectedIndex(0) selects nothing, and OK then stores null.
     */
    public void getVersionList()
    {
        String[] versions = new String[imapproductplugin.getVersionNum()];
        for (int i = 0; i < imapproductplugin.getVersionNum(); i++)
        {
            versions[i] = imapproductplugin.getVersionByIndex(i)
                    .getVersionName();
        }
        versionList.setListData(versions);
        versionList.setSelectedIndex(0);
    }

    JPanel groupPanel = new JPanel();

    JButton jButtonOK = new JButton();

    JButton jButtonCancel = new JButton();

    JLabel jLabel1 = new JLabel();

    JTextArea jTextArea1 = new JTextArea();

    TitledBorder titledBorder1;

    /**
     * OK button pressed
     * 
     * @param e
     *            ActionEvent
     */
    void jButtonOK_actionPerformed(ActionEvent e)
    {
        // getSelectedValue returns null when nothing is selected, so strSelectedVersion can still
        // be null after OK.
        strSelectedVersion = (String) versionList.getSelectedValue();
        this.dispose();
    }

    /**
     * Cancel button pressed
     * 
     * @param e
     *            ActionEvent
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        // Leaves strSelectedVersion untouched, which is null unless it was set earlier.
        this.dispose();
    }

    public static String Format(String strFormat, String strParam1)
    {
        // "%s" has no regex metacharacters, so it matches literally. However, strParam1 is a
        // replacement string, so any '$' or '\' in it is treated specially. If there is no "%s",
        // the text is returned unchanged.
        return strFormat.replaceFirst("%s", strParam1);
    }
}

/*
 * Wizard page that shows the files of the data directory that have a .jar or configured copy-type
 * extension as check boxes. The user ticks them singly or with the Select All and Select None
 * buttons, and on continuing the ticked boxes are stored in a static list. initUI scans the
 * directory, builds both scroll panes and wires the buttons; it must run before toContinue, which
 * reads the boxes and fills the list that getVerifyPKGList hands to other code. That list is
 * static, so every instance shares it, and it is reset each time initUI runs.
 */
package com.huawei.install.verify;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.util.CopyFilesTypeManager;
import com.huawei.install.util.OptionPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class SelectVerifyPackage extends GUIWizardPage
{
	/**
	 * A relative path, resolved against the working directory; being public and static, it can be
	 * changed before initUI reads it.
	 */
	public static String dirPKG="data";
	

    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());
    

    private InstallResourceBundle resBundles = InstallResourceBundle.getBundle("SelectVerifyPackage", InstallDisk
        .getInstance().getLocale());

    /**
     * Extensions without the leading dot, read once when the class is loaded and shared by all
     * instances.
     */
    private static ArrayList typeOfCopyFiles = CopyFilesTypeManager.getInstance().getTypeOfCopyFiles();

    private JScrollPane jScrollPane1;

    private JScrollPane jScrollPane2;

    private JPanel jarPanel;

    private JPanel jarPane2;

    private JButton btAllSelect;

    private JButton btNoneSelect;

    /**
     * Holds only the most recently created box.
     */
    private JCheckBox cbox;

    /**
     * One box per listed file, in list order; null until createCheckPKG runs, which the button
     * handlers and toContinue check for.
     */
    private ArrayList btArray;

    /**
     * Holds file names only, not paths; getVerifyPKG appends to it rather than replacing it.
     */
    private ArrayList listJAR = new ArrayList(10);
    
    /**
     * Holds the ticked JCheckBox objects themselves, so readers take each file name from the box
     * text.
     */
    private static ArrayList selectJAR;


    /**
     * Names ending in .jar are always kept; other names are kept when they end in a dot plus a
     * trimmed copy type, so the types zip and " war" keep a.zip and b.war but not c.txt.
     * String.endsWith is case sensitive, so A.JAR is skipped. When the directory is missing, list
     * returns null and listJAR comes back as it was.
     */
    public ArrayList getVerifyPKG(String dir)
    {
        logger.info("get verify package");
        File filePKG = new File(dir);
        String[] listPKG = filePKG.list();
        if (listPKG == null || listPKG.length == 0)
        {
            return listJAR;
        }
        else
        {
            for (int i = 0; i < listPKG.length; i++)
            {
                if (listPKG[i].toString().endsWith(".jar"))
                {
                    listJAR.add(listPKG[i]);
                }
                else if (null != typeOfCopyFiles && !typeOfCopyFiles.isEmpty())
                {
                    for (Iterator it = typeOfCopyFiles.iterator(); it.hasNext();)
                    {
                        String tmptypeOfCopyFiles = (String) it.next();
                        if (listPKG[i].toString().endsWith(new StringBuffer().append('.').append(
                            tmptypeOfCopyFiles.trim()).toString()))
                        {
                            listJAR.add(listPKG[i]);
                        }
                    }
                }
            }
            return listJAR;
        }

    }
    public static ArrayList getVerifyPKGList()
    {
    	return selectJAR;
    }

    /**
     * Each box goes into row i of jarPanel's single column, anchored left with a 40 pixel indent,
     * so jarPanel must exist first, as initUI ensures. The method always returns true.
     */
    public boolean createCheckPKG(ArrayList list)
    {
        btArray = new ArrayList(10);

        for (int i = 0; i < list.size(); i++)
        {
            cbox = new JCheckBox(list.get(i).toString());
            btArray.add(cbox);
            jarPanel.add(cbox, new GridBagConstraints(0, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 6), 0, 0));

            // Swing already toggles a check box on Space; this listener adds Enter, which
            // selectCheckBox turns into a toggle.
            cbox.addKeyListener(new KeyAdapter()
            {

                public void keyPressed(KeyEvent e)
                {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER)
                        if (e.getSource() instanceof JCheckBox)
                        {
                            selectCheckBox(e);
                        }
                }
            });
        }
        return true;
    }

    public boolean initUI()
    {

        listJAR = getVerifyPKG(dirPKG);
        // Reset here rather than in toContinue, so each initUI call starts with no stored
        // selection.
        selectJAR = new ArrayList(10);
        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        jarPanel = new JPanel();
        jarPane2 = new JPanel();
        String btAllSelectStr = resBundles.getString("SelectVerifyPackage.SelectAll");
        String btNoneSelectStr = resBundles.getString("SelectVerifyPackage.SelectNone");
        // Translated labels may not contain the letters A and O, so non-English labels get them
        // appended in brackets for the mnemonics set below to show.
        if (!"en".equalsIgnoreCase(InstallDisk.getInstance().getLanguage()))
        {
            btAllSelectStr = new StringBuffer(btAllSelectStr).append("(A)").toString();
            btNoneSelectStr = new StringBuffer(btNoneSelectStr).append("(O)").toString();
        }
        btAllSelect = new JButton(btAllSelectStr);
        btNoneSelect = new JButton(btNoneSelectStr);
        btAllSelect.setMnemonic('A');
        btNoneSelect.setMnemonic('O');
        jarPanel.setLayout(new GridBagLayout());
        jarPane2.setLayout(new GridBagLayout());

        setLayout(new XYLayout());
        // Fixed positions: the list pane is 415 by 305 at the left, and the 125 wide button pane
        // sits beside it, 540 pixels in all.
        add(jScrollPane1, new XYConstraints(0, 0, 415, 305));
        add(jScrollPane2, new XYConstraints(415, 0, 125, 305));
        TitledBorder titleBorderTree = new TitledBorder(BorderFactory.createEtchedBorder(), resBundles
            .getString("SelectVerifyPackage.InstllingPKGTitle"));
        TitledBorder titleBorderInfo = new TitledBorder(BorderFactory.createEtchedBorder(), resBundles
            .getString("SelectVerifyPackage.FullOption"));

        // The 60 pixel bottom inset places Select All well above Select None.
        jarPane2.add(btAllSelect, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            13, new Insets(0, 4, 60, 4), 0, 0));
        jarPane2.add(btNoneSelect, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            10, new Insets(0, 4, 6, 4), 0, 0));

        btAllSelect.setPreferredSize(new Dimension(105, 21));
        btNoneSelect.setPreferredSize(new Dimension(105, 21));

        createCheckPKG(listJAR);

        jScrollPane2.setBorder(titleBorderInfo);
        jScrollPane1.setBorder(titleBorderTree);

        btAllSelect.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                selectAllPKG(e);
            }
        });

        btNoneSelect.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                selectNonePKG(e);
            }
        });

        // A click fires both this listener and the action listener, and Enter or Space fires the
        // key listener as well. selectAllPKG and selectNonePKG only set every box to one state, so
        // repeated calls end the same as a single call.
        btAllSelect.addMouseListener(new MouseAdapter()
        {

            public void mousePressed(MouseEvent e)
            {
                selectAllPKG(e);
            }
        });
        btNoneSelect.addMouseListener(new MouseAdapter()
        {

            public void mousePressed(MouseEvent e)
            {
                selectNonePKG(e);
            }
        });

        btAllSelect.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
                    selectAllPKG(e);
            }
        });
        btNoneSelect.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
                    selectNonePKG(e);
            }
        });

        jScrollPane1.getViewport().add(jarPanel);
        jScrollPane2.getViewport().add(jarPane2);

        return true;
    }

    public void doAfterInitUI()
    {}

    /**
     * Fails with an error dialog when no boxes exist or none is ticked. Ticked boxes are appended
     * to selectJAR without clearing it first.
     */
    public boolean toContinue()
    {
        if (null == btArray || btArray.size() == 0)
        {
            String errorLabel = resBundle.getString("SelectVerifyPackage.Error");
            String errorTxt = resBundle.getString("SelectVerifyPackage.IsNullPKG");

            OptionPane.showErrorDialog(errorTxt, errorLabel);

            logger.info("the verify packages are null");
            return false;
        }

        for (int i = 0; i < btArray.size(); i++)
        {
            if (((JCheckBox) btArray.get(i)).isSelected())
            {
                selectJAR.add((JCheckBox) btArray.get(i));

            }

        }

        if (selectJAR.size() == 0)
        {
            String errorLabel = resBundle.getString("SelectVerifyPackage.Error");
            String errorTxt = resBundle.getString("SelectVerifyPackage.VerifyIsNull");

            OptionPane.showErrorDialog(errorTxt, errorLabel);

            return false;
        }

        return true;
    }

    public String getTitle()
    {
        return resBundles.getString("SelectVerifyPackage.VerifyPKGTitle");
    }

    /**
     * Flips the source box. The cast assumes the source is a JCheckBox, which the Enter listener
     * in createCheckPKG checks before calling. Returns false only when there are no boxes.
     */
    public boolean selectCheckBox(EventObject e)
    {

        if (null == btArray || btArray.size() == 0)
        {
            return false;
        }

        if ((JCheckBox) e.getSource() != null)
        {

            if (!((JCheckBox) e.getSource()).isSelected())
            {

                ((JCheckBox) e.getSource()).setSelected(true);

            }

            else
            {

                ((JCheckBox) e.getSource()).setSelected(false);

            }

        }
        return true;
    }

    /**
     * The event is not read; the method returns false only when there are no boxes.
     */
    public boolean selectAllPKG(EventObject e)
    {
        if (null == btArray || btArray.size() == 0)
        {
            return false;
        }

        for (int i = 0; i < btArray.size(); i++)
        {

            if (!((JCheckBox) btArray.get(i)).isSelected())
            {

                ((JCheckBox) btArray.get(i)).setSelected(true);

            }

        }
        return true;
    }

    /**
     * Mirror of selectAllPKG: clears every ticked box and returns false only when there are no
     * boxes.
     */
    public boolean selectNonePKG(EventObject e)
    {

        if (null == btArray || btArray.size() == 0)
        {
            return false;
        }

        for (int i = 0; i < btArray.size(); i++)
        {

            if (((JCheckBox) btArray.get(i)).isSelected())
            {

                ((JCheckBox) btArray.get(i)).setSelected(false);

            }

        }
        return true;
    }

    
    public static void main(String[] args)
    {
        
    }
}

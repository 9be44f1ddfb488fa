/*
 * A wizard page that checks the packages chosen earlier and shows a growing text log of each
 * check. doWork fetches the chosen list from SelectVerifyPackage and passes it, with this page as
 * the progress callback, to VerifyPackageManager.Verify. Verify calls setStartNote before each
 * package and finishStartNote after it, and finishStartNote reads the manager's isTrue and jarName
 * to add a success or failure line. strNote holds the whole log and is written to the text area
 * after every change. setWizardFrame disables every button, and doWork enables Next once all
 * checks have run, which also lets a window close exit through toContinue.
 */
package com.huawei.install.verify;

import com.huawei.install.gui.GUIProgressWizardPage;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VerifyPackage extends GUIProgressWizardPage
{

    private JTextArea noteTextArea;

    private JScrollPane notScrollPane;

    private GridBagLayout gridBagLayout1;

    /**
     * Replaced in doWork by the list from SelectVerifyPackage; Verify casts each element to
     * JCheckBox and uses its text as the file name to check.
     */
    private ArrayList noteList = new ArrayList(10);

    /**
     * Line separator written after each finished result, so every package ends up on its own line
     * of the log.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    /**
     * Log text shared by setStartNote and both finishStartNote_ variants; each one appends to it
     * and then replaces the whole text area with it.
     */
    private String strNote = "";

    protected void doWork()
    {
        installLogger.info("Verify packages...");
        this.resetNote();
        this.noteList = SelectVerifyPackage.getVerifyPKGList();
        // Runs the checks on the calling thread and calls back into this page for every package
        // before returning.
        VerifyPackageManager.getInstance().Verify(this.noteList, this);
        installLogger.info("Verify packages...finish");
        // Enabled only after every package was checked; the window-closing listener relies on this
        // flag to know the work is done.
        GUIWizardFrame.getInstance().setNextEnabled(true);
    }

    public boolean initUI()
    {
        this.noteTextArea = new JTextArea();
        this.notScrollPane = new JScrollPane();
        this.gridBagLayout1 = new GridBagLayout();
        this.setLayout(this.gridBagLayout1);
        // 设置边框样式
        this.notScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // 把滚动条加入VerifyPackage容器
        this.add(this.notScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
                new Insets(6, 12, 12, 20), 0, 0));
        this.notScrollPane.setViewportView(this.noteTextArea);
        this.noteTextArea.setLineWrap(true);
        this.noteTextArea.setEditable(false);
        this.noteTextArea.setWrapStyleWord(true);
        // 设置JTextArea的背景色与当前页面的背景色一样
        this.noteTextArea.setBackground(this.getBackground());
        this.setForeground(this.getBackground());
        // 监听窗口事件
        GUIWizardFrame.getInstance().addWindowListener(
                new java.awt.event.WindowAdapter() {

                    public void windowClosing(
                            java.awt.event.WindowEvent windowevent)
                    {
                        // A close request triggers an exit only after doWork has enabled Next;
                        // before that, this listener does nothing.
                        if (GUIWizardFrame.getInstance().getNextButton()
                                .isEnabled())
                        {
                            toContinue();
                        }
                    }
                });
        return true;
    }

    public boolean toContinue()
    {
        GUIWizardFrame.getInstance().finishedExit();
        return true;
    }

    /**
     * 返回该页面的标题
     * 
     * @return String
     */
    public String getTitle()
    {

        return resBundle.getString("VerifyPackage.Title");
    }

    /**
     * 按钮使能关系
     */
    public void setWizardFrame()
    {

        // “Back”、“Next”和“Cancel”按钮都不可用
        GUIWizardFrame.getInstance().setPreEnabled(false);
        GUIWizardFrame.getInstance().setNextEnabled(false);
        GUIWizardFrame.getInstance().setCancelEnabled(false);
        // 设置完成按钮
        GUIWizardFrame.getInstance().setFinishButton();
        GUIWizardFrame.getInstance().setNextFocus(true);
    }

    /**
     * Verify sets isTrue and jarName for the current package before calling this, so the success
     * or failure line matches that package.
     */
    public void finishStartNote()
    {
        // 设置相应finish显示
        if (VerifyPackageManager.getInstance().isTrue)
        {
            // 操作成功结束
            finishStartNote_Succeed();
            installLogger.info("Verify packages "
                    + VerifyPackageManager.getInstance().jarName
                    + " succeed");
        } else
        {
            // 操作失败结束
            finishStartNote_Failed();
            installLogger.info("Verify packages"
                    + VerifyPackageManager.getInstance().jarName
                    + " failed");
        }
    }

    /**
     * Appends the name and "..." to the log. Example: with strNote "" and note "a.jar", strNote
     * becomes "a.jar...", and a later success makes it "a.jar......" plus the success text and
     * WRAP_CHAR. A null or empty note leaves strNote unchanged but still refreshes the text area.
     */
    public void setStartNote(String note)
    {
        StringBuffer tmp = new StringBuffer();
        if (note != null && !"".equals(note))
        {
            tmp.append(this.strNote);
            tmp.append(note);
            tmp.append("...");
            this.strNote = tmp.toString();
        }
        this.noteTextArea.setText(this.strNote);
    }

    public void finishStartNote_Succeed()
    {
        StringBuffer tmp = new StringBuffer();
        tmp.append(this.strNote);
        tmp.append("...");
        tmp.append(resBundle.getString("VerifyPackage.FinishedSucceed"));
        tmp.append(WRAP_CHAR);
        this.strNote = tmp.toString();
        this.noteTextArea.setText(this.strNote);
    }

    public void finishStartNote_Failed()
    {
        StringBuffer tmp = new StringBuffer();
        tmp.append(this.strNote);
        tmp.append("...");
        tmp.append(resBundle.getString("VerifyPackage.FinishedFailed"));
        tmp.append(WRAP_CHAR);
        this.strNote = tmp.toString();
        this.noteTextArea.setText(this.strNote);
    }

    /**
     * Clears the list and the visible text, but strNote keeps its earlier content, and the next
     * setStartNote call shows that content again.
     */
    public void resetNote()
    {
        this.noteList.clear();
        this.noteTextArea.setText("");
    }

    public static void main(String[] args)
    {

    }
}

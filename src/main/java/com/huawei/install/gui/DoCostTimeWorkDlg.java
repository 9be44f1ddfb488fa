package com.huawei.install.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that shows a note while a page does its long-running work: show() runs the page's
 * doCostTimeWork on its own thread and returns when it is done; getResult() gives its result.
 */
public class DoCostTimeWorkDlg extends JDialog
{
    private final GUIWizardPage page;

    private volatile boolean result = false;

    private boolean started = false;

    /**
     * @param page the page whose doCostTimeWork runs
     * @param title the dialog title
     * @param note the note shown while the work runs
     */
    public DoCostTimeWorkDlg(GUIWizardPage page, String title, String note)
    {
        super(GUIWizardFrame.getInstance(), title, true);
        this.page = page;

        JLabel noteLabel = new JLabel(note);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        getContentPane().setLayout(new BorderLayout(6, 6));
        noteLabel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
        getContentPane().add(noteLabel, BorderLayout.CENTER);
        getContentPane().add(bar, BorderLayout.SOUTH);
        bar.setPreferredSize(new Dimension(300, 16));

        // The work cannot be interrupted, so closing the window does nothing.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                startWork();
            }
        });
        setResizable(false);
        pack();
        setLocationRelativeTo(GUIWizardFrame.getInstance());
    }

    private synchronized void startWork()
    {
        if (started)
        {
            return;
        }
        started = true;
        Thread worker = new Thread("DoCostTimeWork")
        {
            public void run()
            {
                boolean ok = false;
                try
                {
                    ok = page.doCostTimeWork();
                }
                finally
                {
                    result = ok;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            dispose();
                        }
                    });
                }
            }
        };
        worker.start();
    }

    /**
     * @return the result of the page's doCostTimeWork
     */
    public boolean getResult()
    {
        return result;
    }
}

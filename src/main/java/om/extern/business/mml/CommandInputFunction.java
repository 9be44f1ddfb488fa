package om.extern.business.mml;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.templates.mmlcommand.immws.CParamInputPanel;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmml;
import com.huawei.lmtiview.templates.mmlcommand.immws.CmmlParam;
import com.huawei.lmtiview.templates.mmlcommand.immws.MmlFeedBack;
import com.huawei.lmtiview.templates.mmlcommand.immws.PrmInput;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The command window of the MML console: the report pane on top, below it the command chooser,
 * the inputs of the chosen command's parameters and the command line. Run (F9) checks the
 * parameters (a missing mandatory one is refused), lets the listener and the handler vet the
 * command and hands it to the handler; the reports come back through addMessage. Commands run
 * are kept in a history that F7 and F8 step through.
 */
public class CommandInputFunction extends JPanel
{
    /** setFocus target: the command line */
    static final int FOCUS_COMMAND_LINE = 6;

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private MMLFacade facade;
    private JTextArea reportArea = new JTextArea();
    private JComboBox commandBox = new JComboBox();
    private CParamInputPanel paramPanel = new CParamInputPanel();
    private JTextField commandLine = new JTextField();
    private JButton runButton = new JButton("Run");
    private JButton helpButton = new JButton("Help");

    /** the command whose parameters are shown */
    private Cmml currentCmml = null;
    /** the text the parameter inputs last produced */
    private String strGeneratedMML = "";
    /** the text the parameter inputs made last, also of a typed command */
    private String strInputsMML = "";
    private Vector history = new Vector();
    private int iHistoryIndex = 0;
    /** set while the command box is filled in code */
    private boolean blUpdating = false;

    CommandInputFunction(MMLFacade facade)
    {
        this.facade = facade;
        reportArea.setEditable(false);
        commandBox.setEditable(true);
        paramPanel.setMmlFeedBack(new MmlFeedBack()
        {
            public void feedBack(String mmlCommand)
            {
                strGeneratedMML = mmlCommand;
                strInputsMML = mmlCommand;
                commandLine.setText(mmlCommand);
            }
        });
        commandBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (!blUpdating && "comboBoxChanged".equals(e.getActionCommand()))
                {
                    Object item = commandBox.getSelectedItem();
                    if (null != item)
                    {
                        showCommand(item.toString(), false);
                    }
                }
            }
        });
        ActionListener runListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                runExcute();
            }
        };
        runButton.addActionListener(runListener);
        commandLine.addActionListener(runListener);
        // F6 (clear the report) and F8 (the next command run) are also the keys of the split panes
        // around the command line, which would take them first: the command line keeps them.
        commandLine.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clearReport");
        commandLine.getActionMap().put("clearReport", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearReport();
            }
        });
        commandLine.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "nextCommand");
        commandLine.getActionMap().put("nextCommand", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                activeNextExcute();
            }
        });
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String strName = getCommandName(commandLine.getText());
                facade.showHelp(0 < strName.length() ? strName : (null == currentCmml ? "" : currentCmml.getName()));
            }
        });

        JPanel choosePanel = new JPanel(new BorderLayout(5, 0));
        choosePanel.add(new JLabel("Command:"), BorderLayout.WEST);
        choosePanel.add(commandBox, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(runButton);
        buttons.add(helpButton);
        choosePanel.add(buttons, BorderLayout.EAST);
        JPanel linePanel = new JPanel(new BorderLayout(5, 0));
        linePanel.add(new JLabel("MML:"), BorderLayout.WEST);
        linePanel.add(commandLine, BorderLayout.CENTER);
        JPanel inputPanel = new JPanel(new BorderLayout(0, 5));
        inputPanel.add(choosePanel, BorderLayout.NORTH);
        inputPanel.add(new JScrollPane(paramPanel), BorderLayout.CENTER);
        inputPanel.add(linePanel, BorderLayout.SOUTH);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(reportArea), inputPanel);
        split.setResizeWeight(0.6);
        setLayout(new BorderLayout());
        add(split, BorderLayout.CENTER);
    }

    /**
     * Reads the command set again and offers its commands.
     */
    public void updateInputComponentData()
    {
        facade.loadCommands();
        final Vector names = facade.getAllCmd();
        runInEDT(new Runnable()
        {
            public void run()
            {
                blUpdating = true;
                commandBox.removeAllItems();
                for (int i = 0; i < names.size(); i++)
                {
                    commandBox.addItem(names.get(i));
                }
                commandBox.setSelectedItem(null);
                blUpdating = false;
                facade.refreshNavigateTree();
            }
        });
    }

    /**
     * Shows the parameter inputs of a command.
     *
     * @param blFromTreeNode whether it was chosen in the command tree
     * @return false when the command is unknown or the listener refused it
     */
    boolean showCommand(String strCommand, boolean blFromTreeNode)
    {
        String strName = getCommandName(strCommand);
        Cmml cmml = facade.findCmml(strName);
        if (null == cmml || !facade.getCMDNotifyListener().preCMDParamGen(strName, blFromTreeNode))
        {
            return false;
        }
        Hashtable values = parseValues(strCommand);
        currentCmml = cmml;
        // the inputs empty the table they are given, and it is read below
        paramPanel.createInputUI(cmml, new Hashtable(values));
        paramPanel.repaint();
        strGeneratedMML = 0 < values.size() ? strCommand.trim() : cmml.getName() + cmml.getEndString();
        commandLine.setText(strGeneratedMML);
        blUpdating = true;
        commandBox.setSelectedItem(cmml.getName());
        blUpdating = false;
        return true;
    }

    /**
     * Runs the command of the command line.
     */
    public void runExcute()
    {
        String strCommand = commandLine.getText().trim();
        if (0 == strCommand.length() || !facade.isRunEnabled())
        {
            return;
        }
        Cmml cmml = facade.findCmml(getCommandName(strCommand));
        if (null != cmml)
        {
            // A typed command is shown in the inputs first, so its parameters are checked too: a
            // value that its input refused is missing from the text the inputs make of it.
            if (cmml != currentCmml || !strCommand.equals(strInputsMML))
            {
                if (!showCommand(strCommand, false))
                {
                    return;
                }
                commandLine.setText(strCommand);
                Hashtable refused = parseValues(strCommand);
                refused.keySet().removeAll(parseValues(strInputsMML).keySet());
                for (Enumeration names = refused.keys(); names.hasMoreElements();)
                {
                    CmmlParam param = (CmmlParam) cmml.getValue((String) names.nextElement());
                    // a password (input type 9) is never put into its input
                    if (null != param && 9 != param.getnInputType())
                    {
                        JOptionPane.showMessageDialog(this, "Invalid value of parameter " + param.getName() + ".",
                            "MML", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
            PrmInput invalid = paramPanel.getValidParameter();
            if (null != invalid)
            {
                invalid.showErrorMessage();
                return;
            }
            invalid = paramPanel.getNullMustGiveParameter();
            if (null != invalid)
            {
                JOptionPane.showMessageDialog(this, "A mandatory parameter is not given.", "MML",
                    JOptionPane.INFORMATION_MESSAGE);
                invalid.setFocust();
                return;
            }
            String strConfirm = cmml.getConfirmString();
            if (null != strConfirm && 0 < strConfirm.length() && JOptionPane.YES_OPTION != JOptionPane
                .showConfirmDialog(this, strConfirm, cmml.getName(), JOptionPane.YES_NO_OPTION))
            {
                return;
            }
        }
        if (!facade.getCMDNotifyListener().preCMDParamGen(strCommand, false))
        {
            return;
        }
        MMLCMDHandler handler = facade.getMMLCMDHandle();
        if (null == handler)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommandInputFunction", "runExcute", "no command handler");
            return;
        }
        Vector prepare = new Vector();
        prepare.add(strCommand);
        Vector real = new Vector();
        if (!handler.preSendCMDs(prepare, real) || real.isEmpty())
        {
            return;
        }
        Vector records = new Vector(real.size());
        for (int i = 0; i < real.size(); i++)
        {
            MMLRecord record = new MMLRecord();
            record.setCMD((String) real.get(i));
            records.add(record);
        }
        history.remove(strCommand);
        history.add(strCommand);
        iHistoryIndex = history.size();
        handler.executeCMDS(records);
    }

    /**
     * Puts the command run before the one shown on the command line.
     */
    public void activePreExcute()
    {
        if (0 < iHistoryIndex)
        {
            iHistoryIndex--;
            showHistory();
        }
    }

    /**
     * Puts the command run after the one shown on the command line.
     */
    public void activeNextExcute()
    {
        if (iHistoryIndex < history.size() - 1)
        {
            iHistoryIndex++;
            showHistory();
        }
    }

    private void showHistory()
    {
        String strCommand = (String) history.get(iHistoryIndex);
        if (!showCommand(strCommand, false))
        {
            commandLine.setText(strCommand);
        }
    }

    public void clearReport()
    {
        runInEDT(new Runnable()
        {
            public void run()
            {
                reportArea.setText("");
            }
        });
    }

    /**
     * Shows what a command brought back in the report pane: its report, or the command with its
     * return code when the NE gave none.
     */
    public void addMessage(MMLRecord mmlRecord)
    {
        final StringBuffer buf = new StringBuffer();
        String strReport = mmlRecord.getReport();
        if (null != strReport && 0 < strReport.trim().length())
        {
            buf.append(strReport.trim());
        }
        else
        {
            buf.append(mmlRecord.getCMD()).append(LINE_SEPARATOR).append("RETCODE = ")
                .append(0 != mmlRecord.getReturnCode() ? mmlRecord.getReturnCode() : mmlRecord.getResultCode());
        }
        buf.append(LINE_SEPARATOR).append(LINE_SEPARATOR);
        runInEDT(new Runnable()
        {
            public void run()
            {
                reportArea.append(buf.toString());
                reportArea.setCaretPosition(reportArea.getDocument().getLength());
            }
        });
    }

    /**
     * @param iTarget FOCUS_COMMAND_LINE for the command line, otherwise the command chooser
     */
    public void setFocus(final int iTarget)
    {
        runInEDT(new Runnable()
        {
            public void run()
            {
                if (FOCUS_COMMAND_LINE == iTarget)
                {
                    commandLine.requestFocusInWindow();
                }
                else
                {
                    commandBox.requestFocusInWindow();
                }
            }
        });
    }

    /**
     * @return whether the window may close; nothing here needs keeping, so always
     */
    public boolean preClosed()
    {
        return true;
    }

    /**
     * Empties the window when it closes.
     */
    public void close()
    {
        runInEDT(new Runnable()
        {
            public void run()
            {
                reportArea.setText("");
                paramPanel.clearAllState();
                commandLine.setText("");
                currentCmml = null;
                strGeneratedMML = "";
            }
        });
    }

    void setRunEnabled(final boolean blEnabled)
    {
        runInEDT(new Runnable()
        {
            public void run()
            {
                runButton.setEnabled(blEnabled);
            }
        });
    }

    /**
     * @return the command word of an MML text, e.g. "LST ALMAF" for "lst almaf: CN=0;"
     */
    static String getCommandName(String strCommand)
    {
        String strName = (null == strCommand) ? "" : strCommand.trim();
        int iEnd = strName.indexOf(':');
        if (0 > iEnd)
        {
            iEnd = strName.indexOf(';');
        }
        if (0 <= iEnd)
        {
            strName = strName.substring(0, iEnd);
        }
        return strName.trim().replaceAll("\\s+", " ").toUpperCase();
    }

    /**
     * @return the parameter values of an MML text by upper-case name, e.g. {CN=0, SRN=1} for
     *         "DSP BRD: CN=0, SRN=1;"
     */
    static Hashtable parseValues(String strCommand)
    {
        Hashtable values = new Hashtable();
        int iStart = strCommand.indexOf(':');
        if (0 > iStart)
        {
            return values;
        }
        String strParas = strCommand.substring(iStart + 1);
        int iEnd = strParas.lastIndexOf(';');
        if (0 <= iEnd)
        {
            strParas = strParas.substring(0, iEnd);
        }
        boolean blInQuote = false;
        int iFrom = 0;
        for (int i = 0; i <= strParas.length(); i++)
        {
            char c = (i < strParas.length()) ? strParas.charAt(i) : ',';
            if ('"' == c)
            {
                blInQuote = !blInQuote;
            }
            else if (',' == c && !blInQuote)
            {
                String strPair = strParas.substring(iFrom, Math.min(i, strParas.length())).trim();
                int iEqual = strPair.indexOf('=');
                if (0 < iEqual)
                {
                    values.put(strPair.substring(0, iEqual).trim().toUpperCase(), strPair.substring(iEqual + 1).trim());
                }
                iFrom = i + 1;
            }
        }
        return values;
    }

    private static void runInEDT(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(runnable);
        }
    }
}

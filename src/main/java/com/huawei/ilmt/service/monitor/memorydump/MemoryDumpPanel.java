/*
 * Builds the memory dump window as a vertical split, with the query component on top and the
 * result table below. The constructor loads localized headers and asks MemoryDumpFactory for the
 * table and the query component, each of which falls back to a default class. It links them
 * through one MonitorCmdMgr and installs an application-wide key event post-processor. closePanel
 * undoes this: it closes the query component, removes the post-processor and releases references,
 * and when running embedded it writes an operation log entry.
 */
package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.service.monitor.IMonitorCmdMgr;
import com.huawei.ilmt.extern.service.monitor.MonitorPanel;
import com.huawei.ilmt.extern.service.monitor.impl.MonitorCmdMgr;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.service.monitor.monitorcommon.util.MonitorKeyEventPostProcessor;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class MemoryDumpPanel extends JPanel implements LmtModulePanel, MonitorPanel{
    /**
     * The top holds the query scroll pane and the bottom holds the table; the listener added in
     * the constructor keeps the divider from moving below DIVIDERLOCATION.
     */
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    JScrollPane comPonentJScrollPane1 = new JScrollPane();

    JScrollPane tableJScrollPane1 = new JScrollPane();

    JPanel configurePanel = new JPanel();

    /** Resource */
    private LmtResourceBundle lmtResource;

    /**
     * The two column widths sum to PANELWIDTH: 150 + 610 = 760.
     */
    private final static int FIRST_COLUMN_WIDTH = 150;

    private final static int SECOND_COLUMN_WIDTH = 610;

    /**
     * This equals PANELHEIGHT, 165, so the divider rests right under the query area at its
     * preferred height.
     */
    private final static int DIVIDERLOCATION = 165;

    private static final int PANELHEIGHT = 165;

    private static final int PANELWIDTH = 760;

    /** the panel of memory query condition  */
    private MemoryDumpInterface memoryDump = null;

    /** the monitormgr */
    private IMonitorCmdMgr mgr = null;

    /** the table of memory dump */
    private AbstractMemoryDumpTable monitorTable = null;

    private final String PANEL_ID = "iLMT.Monitor.MemoryDump";

    /**
     * platform module
     */
    private BaseModule module;

    /**
     * The NEInfo.
     */
    private LmtNEInfo neInfo = null;

    /** memorydumpfactory */
    private MemoryDumpFactory memoryDumpFactory = null;

    /** Panel key event post processor. */
    private MonitorKeyEventPostProcessor keyeventProcessor = null;

    /** the String for memory dump */
    private static final String MEM_DUMP_LABEL = "MemoryDump";
    /**
     * @param module
     * @param nei
     */
    public MemoryDumpPanel(BaseModule module, LmtNEInfo nei){
        // This is the resource bundle base path; with a slash separator it reads
        // /monitor/memorydump/memorydump, and MonitorTools resolves it for this NE.
        final String strDumpPath = new StringBuffer().append(File.separator)
                                             .append("monitor")
                                             .append(File.separator)
                                             .append("memorydump")
                                             .append(File.separator)
                                             .append("memorydump").toString();

        // neInfo must be assigned before getResBundle, which reads it.
        neInfo = nei;
        lmtResource = MonitorTools.getResBundle(neInfo, strDumpPath);

        this.module = module;
        // The table starts with no rows. The header and width arrays are paired by index, so they
        // must keep the same length.
        final String[][] date  = new String[0][];
        final String[] header = new String[]{
                                             lmtResource.getString("102_QueryDumpTableHeader1"),
                                             lmtResource.getString("103_QueryDumpTableHeader2")
                                            };
        final int[] width = new int[] { FIRST_COLUMN_WIDTH,
                                        SECOND_COLUMN_WIDTH };


        // The factory reads the memory dump configuration for this NE as soon as it is built.
        memoryDumpFactory = new MemoryDumpFactory(nei);

        // The table is created first because both the command manager and the query component are
        // given it.
        monitorTable = memoryDumpFactory.getMemoryDumpTable(date, header, width);


        // The command manager is built around the table, and this same manager is then handed to
        // the query component.
        mgr = new MonitorCmdMgr(monitorTable);

        memoryDump = memoryDumpFactory.getMemoryDumpInterface(mgr, module);
        // This binds the query component to the result table; the returned object is ignored.
        memoryDump.initTable(monitorTable);

        mgr.setMonitorPanel(this);

        this.setLayout(new BorderLayout());
        configurePanel.setLayout(new BorderLayout());

        // Only a JPanel implementation gets shown; any other implementation leaves the top pane
        // empty.
        if (memoryDump instanceof JPanel) {
            comPonentJScrollPane1.getViewport().add((JPanel) memoryDump, null);
        }

        // The minimum height keeps the query area from being squeezed to nothing.
        comPonentJScrollPane1.setMinimumSize(new Dimension(0, PANELHEIGHT));
        comPonentJScrollPane1.setPreferredSize(new Dimension(PANELWIDTH, PANELHEIGHT));

        tableJScrollPane1.getViewport().add(monitorTable, null);

        splitPane.setDividerLocation(DIVIDERLOCATION);

        // Every property change of the split pane runs this check, not only divider moves. For
        // example, dragging the divider to 200 resets it to 165 and disables the pane, while a
        // location of 165 or less enables it.
        splitPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (DIVIDERLOCATION < splitPane.getDividerLocation()) {
                    splitPane.setDividerLocation(DIVIDERLOCATION);

                    splitPane.setEnabled(false);
                } else {
                    splitPane.setEnabled(true);
                }
            }
        });


        splitPane.add(comPonentJScrollPane1, JSplitPane.TOP);

        splitPane.add(tableJScrollPane1, JSplitPane.BOTTOM);

        keyeventProcessor = new MonitorKeyEventPostProcessor();

        // The processor is registered with the global focus manager and sees key events
        // application-wide, so closePanel must remove it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(keyeventProcessor);

        this.add(splitPane, BorderLayout.CENTER);

        setVisible(true);
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#getModuleID()
     */
    @Override
    public String getModuleID() {
        // The platform module's name serves as the module ID.
        return module.getModuleName();
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#getPanelID()
     */
    @Override
    public String getPanelID() {
        // The same literal is used as the module name in the operation log written by closePanel.
        return "ILMT_MonitorModule_MemoryDump";
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#getDetailTitle()
     */
    @Override
    public String getDetailTitle() {
        // The brief title uses the same resource key, so both titles match.
        return lmtResource.getString("101_QueryDumpWindowTitle");
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#getBriefTitle()
     */
    @Override
    public String getBriefTitle() {
        return lmtResource.getString("101_QueryDumpWindowTitle");
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#closePanel()
     */
    @Override
    public boolean closePanel() {

        // The start time is taken before teardown so the log entry spans the whole close.
        long starttime = System.currentTimeMillis();

        // Removing all children first detaches the split pane before it is emptied and dropped.
        this.removeAll();
        if (null != splitPane) {
            ComponentListener[] componentAdapter = splitPane.getComponentListeners();
            if (null != componentAdapter) {
                for (int i = 0; i < componentAdapter.length; i++) {
                    splitPane.removeComponentListener(componentAdapter[i]);
                }
            }
            splitPane.removeAll();
            // On a second call the null checks skip this block and the query component block, but
            // the processor removal and the log still run.
            splitPane = null;
        }

        mgr = null;

        if (null != memoryDump) {
            // The query component releases its own resources here; its result is ignored.
            memoryDump.closePanel();
            memoryDump = null;
        }

        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(keyeventProcessor);

        configurePanel = null;

        tableJScrollPane1 = null;

        comPonentJScrollPane1 = null;

        monitorTable = null;

        memoryDumpFactory = null;

        // neInfo and lmtResource are still read below, so they must not be cleared earlier in this
        // method. The log is written only when embedded and when both the integration object and
        // its log service exist.
        if (ConfUtil.isRunEmbeded()) {
            LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
            if (null != ems) {
                RightAndLog rightAndLog = ems.getRightAndLog();

                if (null != rightAndLog) {
                    rightAndLog.writeOperationLog(neInfo,
                            "ILMT_MonitorModule_MemoryDump",
                            0,
                            lmtResource.getString("303_LogMemoryDumpClosePanel"),
                            starttime, System.currentTimeMillis());
                }
            }
        }

        // Closing is always reported as successful.
        return true;
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#setInitParam(java.lang.Object)
     */
    @Override
    public void setInitParam(Object paramter) {

    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#setParam(java.lang.Object, java.lang.Object)
     */
    @Override
    public void setParam(Object paramName, Object paramValue) {

    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#getParam(java.lang.Object)
     */
    @Override
    public Object getParam(Object param) {
        // The parameter is handed back unchanged, since this panel stores no parameters.
        return param;
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#initPanel()
     */
    @Override
    public boolean initPanel() {
        // It returns false, and setup happens in the constructor instead.
        return false;
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#showDlg()
     */
    @Override
    public Object showDlg() {
        return null;
    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#activateModuleWindow(com.huawei.imapm.framework.LmtNEInfo, java.lang.Object)
     */
    @Override
    public void activateModuleWindow(LmtNEInfo neInfo, Object initParam) {

    }

    /**
     * @see com.huawei.imapm.framework.LmtModulePanel#getHelpID()
     */
    @Override
    public String getHelpID() {
        // The help ID has the same text as PANEL_ID.
        return "iLMT.Monitor.MemoryDump";
    }
}

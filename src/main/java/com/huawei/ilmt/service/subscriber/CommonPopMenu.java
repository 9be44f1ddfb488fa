package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.od.InstData;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDlg;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.ilmt.service.subscriber.utilcomponent.SubscriberSlipScrollPane;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;

/**
 * <p>
 * Description: Pop Menu window, it included the Refresh and Save operation
 * </p>
 */

public class CommonPopMenu extends JPopupMenu {

    
    /**
     * The menu is built once and refilled by init before each popup. Index 0 is always the Refresh
     * item added in the constructor, and init removes everything after it.
     */
    private ObjCreation objCreation = null;

    private FileChooserDlg fileSave = null;

    private JComponent component = null;

    private String defaultFileChooserName = null;

    /**
     * This holds the row's InstData taken when the menu was built, so Start Trace acts on that row
     * even if the selection changes before it is clicked.
     */
    private InstData currentInstan = null;

    /**
     * Constructor. 
     *
     */
    CommonPopMenu() {

        super();

        // instance the refresh menu item

        // set accelerator key
        JMenuItem itemFresh = new JMenuItem(SubscriberRes.getInstance().REFRESH);
        itemFresh.setAccelerator(KeyStroke.getKeyStroke("pressed F5"));
        itemFresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // objCreation is set only by init, so Refresh works only after init has run at
                // least once.
                objCreation.doRefresh();
            }
        });
        add(itemFresh);
    }

    /**
     * Init the operation
     * @param obj ObjCreation: the whole configuration panel
     * @param comp JComponent: the List/Table panel
     */
    final void init(ObjCreation obj, JComponent comp) {
        boolean blEnable = false;

       
        // set the object creation of the pop menu
        objCreation = obj;

        // set the component to pop menu
        component = comp;

        // instance the menu item
        JMenu menuChild = null;

        // the selected row id
        int iSelected = -1;

        // init all the menu item in pop menu

        // the number of the menu item in pop menu
        int iSum = getSubElements().length;

        // remove all the menu item and submenu item except "Refesh"
        for (int k = iSum - 1; 0 < k; k--) {
            // Removing from the last index down keeps the remaining indices valid, and stopping
            // before index 0 keeps Refresh.
            this.remove(k);
        }

        // instance one menu item
        JMenuItem item = null;

        // if the component is one JTree then return
        if (!(component instanceof JTree)) {

            // the table for buiding config panel
            JTable cfgTable = null;

            // The component must be a JTable or one of these scroll panes whose viewport's first
            // child is a JTable. For a JTree, no Save or object menus are added.
            if (component instanceof JTable) {
                cfgTable = (JTable) component;
            } else if (component instanceof CommonJScrollPane) {
                // The selection is cleared here, so for the scroll panes iSelected below is always
                // -1 and only the Save menu follows.
                cfgTable = (JTable) ((CommonJScrollPane) component).getViewport().getComponent(0);

                // clear the selected rows
                cfgTable.getSelectionModel().clearSelection();
            } else if (component instanceof SubscriberSlipScrollPane) {
                cfgTable = (JTable) ((SubscriberSlipScrollPane) component).getViewport().getComponent(0);

                // clear the selected rows
                cfgTable.getSelectionModel().clearSelection();
            }

            // get the selected row id
            iSelected = cfgTable.getSelectedRow();

            if (-1 == iSelected) {
                blEnable = true;
            }

            // add the "Save" menu item
            menuChild = new JMenu(SubscriberRes.getInstance().SAVE);
            add(menuChild);

            // add the "Save TXT" menu item
            item = new JMenuItem(SubscriberRes.getInstance().SAVE_TEXT);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // A new dialog is made for each save, so filters and the suggested name never
                    // carry over from the previous one.
                    fileSave = new FileChooserDlg();
                    if (null != defaultFileChooserName
                            && 1 < defaultFileChooserName.trim().length()) {
                        // A file name is suggested only for a trimmed name longer than one
                        // character. Otherwise the dialog opens with no preset file.
                        fileSave.setSelectedFile(new File(generateFileName(defaultFileChooserName)));
                    }
                    for (int k = 0; k < fileSave.getChoosableFileFilters().length; k++) {
                        fileSave.removeChoosableFileFilter(fileSave.getChoosableFileFilters()[k]);
                    }

                    // Only the txt filter is offered. The same type string is later passed to
                    // PrintSupportor as the save type.
                    fileSave.setFileFilterConditions(new String[] { "txt" }, new String[] { new StringBuffer().append(SubscriberRes.getInstance().SAVE_TYPE_TXT).append("(*.txt)").toString() });

                    int iOption = fileSave.showSaveDialog(FrameworkUtilities.getMainFrame());
                    // Only option value 0 leads to a write. Any other result saves nothing.
                    if (0 == iOption) {
                        File file1 = fileSave.getSelectedFile();
                        writeFile(file1, "txt");
                    }
                }
            });

            menuChild.add(item);

            // add the "Save CVS" menu item
            item = new JMenuItem(SubscriberRes.getInstance().SAVE_EXCEL);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    fileSave = new FileChooserDlg();

                    if (null != defaultFileChooserName
                            && 1 < defaultFileChooserName.trim().length()) {
                        fileSave.setSelectedFile(new File(generateFileName(defaultFileChooserName)));
                    }

                    for (int k = 0; k < fileSave.getChoosableFileFilters().length; k++) {
                        fileSave.removeChoosableFileFilter(fileSave.getChoosableFileFilters()[k]);
                    }

                    fileSave.setFileFilterConditions(new String[] { "csv" }, new String[] { new StringBuffer().append(SubscriberRes.getInstance().SAVE_TYPE_CVS).append("(*.csv)").toString() });

                    int iOption = fileSave.showSaveDialog(FrameworkUtilities.getMainFrame());
                    if (iOption == 0) {
                        writeFile(fileSave.getSelectedFile(), "csv");
                    }
                }
            });
            menuChild.add(item);

            // add the menu item
            // switch the menu item with different objs
            switch (objCreation.iUserType) {
            // These user types share the block below. Any other type gets only Refresh and Save.
            case 309:

            case 310:

            case 320:

            case 327:

            case 328:

                // if selected rows, add "Startup Trace" when double click
                if (-1 != iSelected) {

                    // add the "Startup Trace" menu item
                    item = new JMenuItem(SubscriberRes.getInstance().START_TRACE);

                    // get the selected instan
                    currentInstan = (InstData) cfgTable.getModel().getValueAt(
                            cfgTable.getSelectedRow(), cfgTable.getColumnCount());

                    // currentInstan above comes from the column at getColumnCount(), one past the
                    // visible ones. That is where CommonTable.initTableData stores each row's
                    // InstData.
                    item.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // add restrict 
                            RestrictInfo restrictInfo = new RestrictInfo(objCreation.getodContainer()
                                    .getDisplayHeader(), currentInstan.asArray());
                            // activate a new window
                            FrameworkManager.getInstance().activateWindow(
                                    objCreation.getLmtNEInfo(),
                                    "ILMT_TraceModule",
                                    "",
                                    getStartTraceMap(restrictInfo));

                        }
                    });
                    add(item);

                    // if the menu item is disabled
                    if (blEnable) {
                        item.setEnabled(false);
                    }

                    // add the submenu
                    // add "Supplementary Operation" menu
                    menuChild = new JMenu(SubscriberRes.getInstance().SUPPLEMENT);
                    // This menu lists every operation of the sub object, which is restricted to
                    // the selected instance by the header and values of that row.
                    add(menuChild);

                    // set the restrict with header of subcomobj

                    // init the subcomobj with filter
                    RestrictInfo restrictInfo = new RestrictInfo(
                            objCreation.getodContainer().getDisplayHeader(),
                            currentInstan.asArray());

                    // get subcomobj
                    int iSon = objCreation.getodContainer().getComObj()
                            .getSComObj().iNextObjID;

                    // if the subcomobj hasn't been configured
                    if (0 == iSon) {

                        // trace the info
                        if (DebugTracer.isEnableDebug()
                                && DebugTracer.getTraceLogLevel() <= 1) {
                            StringBuffer strbuf = new StringBuffer();

                            strbuf.append("sub obj :").append(iSon).append(" wasn't configured in obj:").append(objCreation.getUserType());

                            DebugTracer.trace(
                                    DebugTracer.DEBUG_TRACE,
                                    "CommonPopMenu",
                                    "init",
                                    strbuf.toString());
                        }

                    }
                    // init the subobj
                    ObjCreation objSon = new ObjCreation(iSon, objCreation.getLmtNEInfo());

                    // init with ode
                    objSon.initObjEx(restrictInfo);

                    // get the operations on the object

                    int[] ops = objSon.getodContainer().getComObj().getAllOpIDs();

                    //the operations length
                    int iOpsLength = ops.length;
                    // create new submenu item
                    for (int k = 0; k < iOpsLength; k++) {
                        // instance the menu item
                        item = new JMenuItem(objSon.getodContainer()
                                .getComObj().getSCmdByOpID(ops[k]).strCmdDisplayName);
                        // Each item keeps its own objSon and op id, so rebuilding the menu later
                        // does not change what an earlier item runs.
                        item.addActionListener(new MenuAction(objSon, ops[k]));
                        menuChild.add(item);

                        // if the menu item is disabled
                        if (blEnable) {
                            item.setEnabled(false);
                        }
                    }

                }

                break;

            default:
               
                // trace the info
                if (DebugTracer.isEnableDebug()
                        && DebugTracer.getTraceLogLevel() <= 1) {
                    StringBuffer strbuf = new StringBuffer();

                    strbuf.append("init(ObjCreation,JComponent)").append("The obj is ").append(String.valueOf(objCreation.iUserType)).append(
                            " and popmenu willn't be created");

                    DebugTracer.trace(
                            DebugTracer.DEBUG_TRACE,
                            "CommonPopMenu",
                            "init",
                            strbuf.toString());
                }

                break;
            }
        }
    }

    /**
     * Write data to file
     * @param file File: the file will be saved
     * @param strType String: the save type
     */
    private void writeFile(File file, String strType) {

        // Nothing is written without a file, or before init has set objCreation.
        if (null != file && null != objCreation) {

            int DATA_VECTOR_DEFAULT_INITIAL_CAPACITY = 5;

            // titles of print table
            String[] strHeader = objCreation.getodContainer().getDisplayHeader();

            // instance datas to print
            InstData[] instData = objCreation.getodContainer().getAllInstData();

            // data source
            // the final soruce table for printing
            Collection dataSourceCol = null;

            // the data vector
            Vector dataVct = new Vector(DATA_VECTOR_DEFAULT_INITIAL_CAPACITY);

            for (int k = 0; k < instData.length; k++) {
                // This exports every instance in the container, not only the rows the table shows.
                // asVector gives the visible values without the InstData.
                dataVct.add(instData[k].asVector());
            }

            dataSourceCol = dataVct;

            // The header and each row vector must line up column by column.
            TablePrintable tablePrintable = new TablePrintable(strHeader, dataSourceCol);

            PrintSupportor.saveToFileNoCheck(
                    FrameworkUtilities.getMainFrame(),
                    file.getPath(),
                    tablePrintable,
                    strType);
        }
    }

    /**
     * <p>
     * Description: the implement of the menu operation
     * </p>
     */
    private final class MenuAction implements ActionListener {

        // the local objCreation
        private ObjCreation objCreation = null;

        // the operation id
        private int iOpId = 0;

        /**
         * Constructor
         * @param obj ObjCreation: the obj to operate
         * @param opid int: the operation id
         */
        MenuAction(ObjCreation obj, int opid) {

            // set the object
            objCreation = obj;

            // set the operation id
            iOpId = opid;

        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {

            // promote the operation with operation id
            objCreation.invokeInitExOperation(iOpId);
        }

    }

    /**
     * Get the defaultFileChooserName.
     * @return java.lang.String
     */
    public String getDefaultFileChooserName() {
        return defaultFileChooserName;
    }

    /**
     * Set the defaultFileChooserName with a specified value.
     * @param defaultFileChooserName String:defaultFileChooserName String
     */
    final void setDefaultFileChooserName(String defaultFileChooserName) {
        this.defaultFileChooserName = defaultFileChooserName;
    }

    /**
     * Generate the file name by the soruce table name
     * @param tittle String: table titles
     * @return String
     */
    private String generateFileName(String tittle) {

        // The title is kept up to its first ASCII or full-width colon, then "--" and the local
        // time to the second are appended. For example, "Subscriber: list" gives "Subscriber--"
        // followed by the time in yy-MM-dd-HH-mm-ss form. A title starting with a colon gives just
        // "--" and the time, and two saves in the same second get the same name.
        StringBuffer sb = new StringBuffer();
        // The date instan
        Date now = new Date();

        // date formater:yy-month-day-hour-minute-second
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");

        // if there is neither ':' nor the full-width colon in title, filename is the same as tittle
        if (-1 == tittle.indexOf((int) ':') && -1 == tittle.indexOf((int) '：')) {
            sb.append(tittle);
        }
        // if both colons are in tittle, the filename ends before the first of them
        else if (-1 != tittle.indexOf((int) ':') && -1 != tittle.indexOf((int) '：')) {
            // Math.min picks whichever colon comes first.
            sb.append(tittle.substring(0, Math.min(
                    tittle.indexOf((int) ':'),
                    tittle.indexOf((int) '：'))));
        }
        // if only one kind of colon is in tittle, the filename ends before it
        else {
            if (-1 != tittle.indexOf((int) ':')) {
                sb.append(tittle.substring(0, tittle.indexOf((int) ':')));
            } else {
                sb.append(tittle.substring(0, tittle.indexOf((int) '：')));
            }

        }

        sb.append("--");
        sb.append(simpleDateFormat.format(now));
        return sb.toString();
    }

    /*
     * get the restrictInfo map
     */
    private Map getStartTraceMap(RestrictInfo restrictInfo) {
        int MAP_DEFAULT_INITIAL_CAPACITY = 5;

        // A null restriction gives a null map rather than an empty one.
        if (null == restrictInfo) {
            return null;
        }

        Map map = new HashMap(MAP_DEFAULT_INITIAL_CAPACITY);

        String strTemp = null;

        strTemp = restrictInfo.getRestrictValue(SubscriberRes.getInstance().USER_TYPE);
        // The user type entry is always "PSTN", whatever the restriction holds.
        map.put("strUserType", "PSTN");

        strTemp = restrictInfo.getRestrictValue(SubscriberRes.getInstance().SUBSCRIBER_NUMBER);
        // Missing values are stored as empty strings, so these entries are never null.
        map.put("strSubscriberNumber", null == strTemp ? "" : strTemp);

        strTemp = restrictInfo.getRestrictValue(SubscriberRes.getInstance().LOCAL_DNSET);
        map.put("strLocalDnSet", null == strTemp ? "" : strTemp);

        return map;
    }

}

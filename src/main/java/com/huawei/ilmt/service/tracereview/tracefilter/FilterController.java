package com.huawei.ilmt.service.tracereview.tracefilter;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.service.tracereview.TraceReviewMergeInternalFrame;
import com.huawei.ilmt.service.tracereview.tracefilter.func.BaseFilterFunc;
import com.huawei.ilmt.service.tracereview.tracefilter.func.FuncManager;
import com.huawei.ilmt.service.tracereview.tracefilter.ui.AbstractColumnFilterDialog;
import com.huawei.ilmt.service.tracereview.tracefilter.ui.AbstractFilterMainDialog;
import com.huawei.ilmt.service.tracereview.tracefilter.ui.FilteringByColumnDialog;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.ConditionVO;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.FilterVO;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.XMLCfgManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Point;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The <CODE>class FilterController</CODE>. which works as the controller of whole Filter module. It shows the main
 * dialog of Filter.
 */
public class FilterController {
    /**
     * Matched case-insensitively, so "AND" and "Or" also work. A null relation is handled like
     * "and" inside the loop.
     */
    private static final String STR_AND_CONDITION = "and";

    private static final String STR_OR_CONDITION = "or";

    /**
     * Initial capacity only; the Vector grows as matching rows are added.
     */
    private static final int SIZE_9 = 9;
    private TraceReviewAgent agent = null;
    private FuncManager funcMger = null;
    private XMLCfgManager xmlCfgMger = null;

    private static final LmtResourceBundle resourceBundle = LmtResourceBundle
            .getLmtResBundle("tracereview/tracereviewfilterres");

    private boolean isShowingOfFilterMainDlg = false;
    private boolean isShowingOfColumnDlg = false;

    /**
     * @param agent TraceReviewAgent
     */
    public FilterController(TraceReviewAgent agent) {
        this.agent = agent;
    }

    /**
     * Rebuilds FuncManager and XMLCfgManager each time the main dialog opens, so the config file
     * and field list are read afresh. Returns false when the XML manager reports failed
     * initialisation.
     */
    private boolean init() {
        // init FilterElement config xml file
        String traceTypeId = agent.getTraceTypeIdString();
        String cfgXmlPath = agent.getFilterCfgXmlPath();
        List filterFieldL = agent.getAllFilterFields();
        funcMger = new FuncManager();
        xmlCfgMger = new XMLCfgManager(cfgXmlPath, traceTypeId, filterFieldL);
        return xmlCfgMger.isInitSuccessful();
    }

    /**
     * Display the Filter main dialog. Only one allowed every time.
     */
    public final synchronized void showFilterMainDialog() {
        if (isShowingOfFilterMainDlg) { // not allowed to show more than one MainDialog for
                                        // a time
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "FilterController", "showFilterMainDialog()",
                    "prevent to popup more dialoges.");
            return;
        }
        // Set before init so that a second call while the dialog is open returns early. It is
        // cleared only after showDialog returns.
        isShowingOfFilterMainDlg = true;

        boolean flag = init();

        if (!flag) {
            // Cleared on init failure so the main dialog can be requested again.
            isShowingOfFilterMainDlg = false;

            DebugTracer.trace(DebugTracer.WARNING_TRACE, "FilterController", "showFilterMainDialog()", "init failed.");

            return;
        }

        AbstractFilterMainDialog filterMainD = AbstractFilterMainDialog.createFilterMainDialog(this);
        filterMainD.showDialog();

        isShowingOfFilterMainDlg = false;
    }

    /**
     * Display the column filter dialog. Only one allowed every time.
     */
    public final void showColumnFilterDialog() {
        if (isShowingOfColumnDlg) { // not allowed to show more than one ColumnDlg for a time
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "FilterController", "showColumnFilterDialog()",
                    "prevent to popup more dialoges.");
            return;
        }
        isShowingOfColumnDlg = true;

        AbstractColumnFilterDialog dialog = null;
        // when clicking Message column of trace review, show a dialog to select (or
        // input) message to be filtered
        if ((!(agent.getInternalFrame() instanceof TraceReviewMergeInternalFrame)) && agent.isClickAtMsgColumn()) {
            dialog = AbstractColumnFilterDialog.createColumnMsgFilterDialog(this);
            agent.collectDataForMsgFilter();
        } else {
            dialog = AbstractColumnFilterDialog.createColumnFilterDialog(this);
            // The agent keeps this dialog reference. The cast requires createColumnFilterDialog to
            // return a FilteringByColumnDialog.
            agent.setFilterDialog((FilteringByColumnDialog) dialog);
        }
        dialog.showDialog();

        isShowingOfColumnDlg = false;
    }

    /**
     * to get the text message for a key
     * 
     * @param key String
     * @return String
     */
    public static String getString(String key) {
        return resourceBundle.getString(key);
    }

    /**
     * to get the text message for a key
     * 
     * @param key String
     * @param params Object[]
     * @return String
     */
    public static String getString(String key, Object[] params) {
        // If MessageFormat rejects the pattern or params, the unformatted pattern is returned
        // instead of an exception. Example: "Field {0}: {1}" with {"Len", "abc"} gives "Field Len:
        // abc".
        String pattern = getString(key);
        try {
            return MessageFormat.format(pattern, params);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "FilterController", "getString(String key, Object[] params)",
                    "format failed. pattern=" + pattern);

            return pattern;
        }
    }

    /**
     * called to get the xmlCfgMger.
     * 
     * @return xmlCfgMger
     */
    public XMLCfgManager getXmlCfgMger() {
        return xmlCfgMger;
    }

    /**
     * @return FuncManager
     */
    public FuncManager getFuncManager() {
        return funcMger;
    }

    /**
     * called to get the agent.
     * 
     * @return agent
     */
    public TraceReviewAgent getAgent() {
        return agent;
    }

    /**
     * @param clickedX int
     * @param bClickedAtTabel boolean
     */
    public void initClickedXCoordinate(int clickedX, boolean bClickedAtTabel) {
        agent.setClickedXCoordinate(clickedX, bClickedAtTabel);
    }

    /**
     * @param selectedValues String[]
     * @param bInvertFiltering boolean
     * @return if filter succeed, return true, else return false
     */
    public boolean executeColumnFilter(String[] selectedValues, boolean bInvertFiltering) {
        return agent.executeColumnFilter(selectedValues, bInvertFiltering);
    }

    /**
     * Cancels the current filtering through the agent.
     */
    public void executeCancelFilter() {
        agent.executeCancelFilter();
    }

    /**
     * called when we start the Filter, get the data from agent and execute filter.
     * 
     * @param filter FilterVO
     * @param isCaseSensitive boolean
     * @param isConverseFilted boolean
     */
    public void executeFilter(FilterVO filter, boolean isCaseSensitive, boolean isConverseFilted) {
        Vector tableDataV = agent.getTableData(); // filt tableData
        Vector unfiltedDataV = new Vector(SIZE_9); // data doesn't filtered
        int size = tableDataV.size();
        for (int i = 0; i < size; i++) {
            Vector aRow = (Vector)tableDataV.get(i);
            boolean isFilted = isFiltedData(filter.conditionVector, aRow, isCaseSensitive, filter.conditionRelation);
            // Keeps a row when the match result differs from the invert flag: a match with invert
            // off, or no match with invert on.
            if ((isFilted && (!isConverseFilted)) || ((!isFilted) && isConverseFilted)) {
                unfiltedDataV.add(aRow);
            }
        }

        agent.updateTraceViewUI(unfiltedDataV); // refresh the UI of the TraceViewWindow
    }

    /**
     * called to show error dialog.
     * 
     * @param errorInfo String
     */
    public static void showErrorDialog(final String errorInfo) {
        // Queued on the event dispatch thread, so it may be called from any thread. It returns
        // before the dialog appears.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), errorInfo);
            }
        });
    }

    /**
     * called to show the confirm dialog.
     * 
     * @param info String
     * @return true, if you click the button YES, return true else return false.
     */
    public static boolean showConfirmDialog(String info) {
        String titleStr = getString(Constants.ResKey_ConfirmationStr);
        int flag = OptionPane.showExtConfirmDialog(FrameworkUtilities.getMainFrame(), info, titleStr,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only YES gives true; NO or closing the dialog gives false.
        return JOptionPane.YES_OPTION == flag;
    }

    /**
     * @param cons List
     * @param aRow Vector
     * @param isCaseSensitive boolean
     * @param condRelation String
     * @return If the data can be filted, return true else return false.
     */
    private boolean isFiltedData(List cons, Vector aRow, boolean isCaseSensitive, String condRelation) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FilterController", "[UCD] enter to isFiltedData()", "condRelation is : " + condRelation);
        // condRelation== "and" means: all the conditions need to meet.    
        // condRelation == "or" means: any one of the conditions meets.

        String fieldType = null;
        String funcID = null;
        String filterValue = null;
        int columnIndex = -1;
        String fieldValue = null;
        boolean isFilted = false;
        int size = cons.size();

        StringBuffer strBuf = new StringBuffer();

        for (int j = 0; j < size; j++) {
            ConditionVO con = (ConditionVO)cons.get(j);
            funcID = con.arithmetic;
            filterValue = con.value;
            FilterField filterField = con.field;
            fieldType = filterField.getType();
            columnIndex = filterField.getColumnIndex();
            fieldValue = aRow.get(columnIndex).toString();
            BaseFilterFunc func = FuncManager.getFuncByID(funcID);
            if (fieldType.equals(Constants.FieldType_Integer)) {
                long num1 = 0;
                long num2 = 0;
                try {
                    // Long.parseLong accepts only an optional sign and digits, so "12" parses but
                    // "12.0" and " 12" do not.
                    num1 = Long.parseLong(fieldValue);
                    num2 = Long.parseLong(filterValue);
                } catch (NumberFormatException ex) {
                    // The buffer is reused across conditions, so it is emptied before each
                    // message.
                    strBuf.setLength(0);
                    strBuf.append("NumberFormatException: fieldValue=");
                    strBuf.append(fieldValue);
                    strBuf.append(",filterValue=");
                    strBuf.append(filterValue);
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "FilterController",
                            "isFiltedData(List cons, Vector aRow," + "boolean isCaseSensitive)", strBuf.toString());
                    String[] params = new String[] {filterField.getName(), fieldValue};
                    String str = getString(Constants.ResKey_FilterExecutionError_Long, params);
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), str);

                    // A parse failure counts as no match for the whole row and skips the remaining
                    // conditions. An error dialog appears for each such row, and with inversion
                    // these rows are kept.
                    return false;
                }

                isFilted = func.executeFilter(filterField, num1, num2);
            } else if (fieldType.equals(Constants.FieldType_TimeStamp)) {
                long num1 = 0;
                long num2 = 0;
                try {
                    // Times are compared as epoch milliseconds in the default time zone.
                    // SimpleDateFormat is lenient by default and parse ignores text after the
                    // matched prefix, so some out-of-range values still parse.
                    num1 = Constants.dateFormat.parse(fieldValue).getTime();
                    num2 = Constants.dateFormat.parse(filterValue).getTime();
                } catch (ParseException ex1) {

                    strBuf.setLength(0);
                    strBuf.append("ParseException: fieldValue=");
                    strBuf.append(fieldValue);
                    strBuf.append(",filterValue=");
                    strBuf.append(filterValue);
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "FilterController",
                            "isFiltedData(List cons, Vector aRow," + "boolean isCaseSensitive)", strBuf.toString());
                    String[] params = new String[] {filterField.getName(), fieldValue};
                    String str = getString(Constants.ResKey_FilterExecutionError_Time, params);
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), str);

                    return false;
                }

                isFilted = func.executeFilter(filterField, num1, num2);
            } else {
                // Only this text path uses the case-sensitivity flag; the numeric and time
                // comparisons ignore it.
                isFilted = func.executeFilter(filterField, fieldValue, filterValue, isCaseSensitive);
            }

            // With any relation other than "or", the first failing condition rejects the row. With "or", the
            // first passing condition accepts it. Later conditions are then not evaluated, so
            // their parse errors are never shown.
            if ((!isFilted) && (!STR_OR_CONDITION.equalsIgnoreCase(condRelation))) {
                return false;
            } else if (isFilted && STR_OR_CONDITION.equalsIgnoreCase(condRelation)) {
                return true;
            }

        } // end for

        // deal with other condRelation than "and" and "or", treat "condRelation" as "and"
        if ((null != condRelation) && (!STR_AND_CONDITION.equalsIgnoreCase(condRelation))) {
            if (STR_OR_CONDITION.equalsIgnoreCase(condRelation)) {
                return false;
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FilterController", "[UCD] end of isFiltedData()", "condRelation is : " + condRelation);
            return true;
        }

        return true; // return default value( All the conditions meet with filtering
                     // condition ), if the logical relation of conditions is
                     // null or "and"
    }

    /**
     * @param clickedPoint Point
     */
    public void initClickedPoint(Point clickedPoint) {
        // Always reports the click as made on the table.
        agent.setClickedXCoordinate(clickedPoint.x, true);
    }
}

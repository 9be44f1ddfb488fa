package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.FilterVO;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * Main dialog of the filter.
 * 
 */
public abstract class AbstractFilterMainDialog extends JDialog {
    /**
     * filter controller
     */
    protected FilterController controller = null;

    /**
     * action type while clicking on the button of creating new filter in main dialog
     */
    protected static final int ActionType_NewFilter = 0;

    /**
     * action type while clicking on the button of modifying filter in main dialog
     */
    protected static final int ActionType_ModifyFilter = 1;

    /**
     * action type while clicking on the button of deleting filter in main dialog
     */
    protected static final int ActionType_DeleteFilter = 2;

    /**
     * action type while clicking on the button of applying filter in main dialog
     */
    protected static final int ActionType_ExecuteFilter = 3;

    /**
     * true, "Filter definition" dialog is displayed. false otherwise. Used to keep the synchronized actions, such as
     * processModifyFilterAction(), processNewFilterAction(), from opening more than one dialog.
     */
    protected boolean isShowingOfFilterDefineDlg = false;

    /**
     * Constructor.
     * 
     * @param controller FilterController
     */
    public AbstractFilterMainDialog(FilterController controller) {
        // Modal dialog owned by the main frame.
        super(FrameworkUtilities.getMainFrame(), true);
        setTitle(FilterController.getString("TitleFilter"));
        this.controller = controller;
    }

    /**
     * Factory method of creating the main dialog.
     * 
     * 
     * @param controller FilterController
     * @return AbstractFilterMainDialog
     */
    public static AbstractFilterMainDialog createFilterMainDialog(FilterController controller) {
        return new FilterMainDialog(controller);
    }

    /**
     * If the filter list has focus, then focus the first filter in list. Otherwise, focus the filter information table.
     * Get ready to delete, modify, and so on
     */
    protected abstract void focusDefaultComponent();

    /**
     * Check data which user filter for legal
     * 
     * @return check result, true = OK
     */
    protected abstract boolean checkData(int actionType);

    /**
     * Get "case sensitive" parameter
     * 
     * @return true if filter is case sensitive
     */
    protected abstract boolean getIsCaseSensitive();

    /**
     * Get "converse filted" parameter
     * 
     * @return true if filter is converse filted.
     */
    protected abstract boolean getIsConverseFilted();

    /**
     * Get all selected filter vo objects which the user want to delete(modify or execute).
     * 
     * @return list of selected filter element
     */
    protected abstract List getSelectedFilters();

    /**
     * Update UI elements of this filter dialog.
     */
    protected abstract void updateFilterTableUI();

    /**
     * Factory method of creating dialog for adding/appending an filter
     * 
     * @param fltData FilterVO
     * @param controller FilterController
     * @return AbstractFilterDefineDlg
     */
    protected abstract AbstractFilterDefineDlg getFilterDefineDlg(FilterVO fltData, FilterController controller);

    /**
     * Process event after clicking OK button.
     */
    protected void processOKAction() {
        // Relies on checkData to guarantee at least one selected filter. Only the first selected
        // filter is executed.
        if (checkData(AbstractFilterMainDialog.ActionType_ExecuteFilter)) {
            boolean isCaseSensitive = this.getIsCaseSensitive();
            boolean isConverseFilted = this.getIsConverseFilted();

            FilterVO fltData = (FilterVO) getSelectedFilters().get(0);
            controller.executeFilter(fltData, isCaseSensitive, isConverseFilted);
        }
    }

    /**
     * Get vector object which includes the filters from xml
     * 
     * @return Vector, the children are FilterVO object
     */
    protected Vector getFilterVector() {
        // Returns the vector held by the XML configuration manager, not a copy made here.
        return this.controller.getXmlCfgMger().getFilterVector();
    }

    /**
     * Process event after clicking "New" button(add a new filter).
     */
    protected final synchronized void processNewFilterAction() {
        // A modal dialog keeps pumping events on the same thread, and synchronized is reentrant
        // for that thread. This flag, not the lock, is what stops a second define dialog from
        // opening.
        if (this.isShowingOfFilterDefineDlg) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[TraceFilter] AbstractFilterMainDialog",
                    "processNewFilterAction()", "prevented to popup more dialog");
            return;
        }
        this.isShowingOfFilterDefineDlg = true;

        // Check the input data
        if (!checkData(AbstractFilterMainDialog.ActionType_NewFilter)) {
            // The flag must be reset on every early return, or New and Modify stay blocked for the
            // life of this dialog.
            this.isShowingOfFilterDefineDlg = false;
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[TraceFilter] AbstractFilterMainDialog",
                    "processNewFilterAction()", "input data is error.");
            return;
        }
        AbstractFilterDefineDlg addFltDlg = this.getFilterDefineDlg(null, this.controller);
        // Blocks until the define dialog is closed, because it is modal.
        addFltDlg.showDialog();
        // Cleared as soon as the define dialog closes, before its result is read.
        this.isShowingOfFilterDefineDlg = false;

        FilterVO newFltVO = addFltDlg.getEditedFilter();
        // User clicked on the cancel button
        if (null == newFltVO) {
            this.updateFilterTableUI();
            return;
        }

        this.controller.getXmlCfgMger().addFilter(newFltVO);

        this.updateFilterTableUI();
    }

    /**
     * Process event after clicking "Delete" button(delete one or more filters).
     */
    protected final synchronized void processDelFilterAction() {
        if (!checkData(AbstractFilterMainDialog.ActionType_DeleteFilter)) {
            return;
        }

        List filterList = this.getSelectedFilters();
        // Filters are deleted by name, so a name identifies one filter in the XML.
        String[] filterNames = new String[filterList.size()];

        for (int i = 0; i < filterNames.length; i++) {
            FilterVO filter = (FilterVO) filterList.get(i);
            filterNames[i] = filter.name;
        }

        controller.getXmlCfgMger().deleteFilters(filterNames);

        this.updateFilterTableUI();
    }

    /**
     * Process event after clicking "Modify" button(modify one filter).
     */
    protected final synchronized void processModifyFilterAction() {
        if (this.isShowingOfFilterDefineDlg) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[TraceFilter] AbstractFilterMainDialog",
                    "processModifyFilterAction()", "prevented to popup more dialog");
            return;
        }
        this.isShowingOfFilterDefineDlg = true;
        if (!checkData(AbstractFilterMainDialog.ActionType_ModifyFilter)) {
            this.isShowingOfFilterDefineDlg = false;
            return;
        }

        // Relies on checkData for the selection. Only the first selected filter is edited.
        FilterVO oldFilter = (FilterVO) getSelectedFilters().get(0);

        // Edit a copy so that cancelling leaves the original untouched
        oldFilter = oldFilter.getCopy();

        AbstractFilterDefineDlg modifyFltDlg = this.getFilterDefineDlg(oldFilter, this.controller);
        modifyFltDlg.showDialog();
        this.isShowingOfFilterDefineDlg = false;

        FilterVO flt = modifyFltDlg.getEditedFilter();
        // User clicked on the cancel button
        if (null == flt) {
            this.updateFilterTableUI();
            return;
        }

        String fltName = flt.name;
        // The filter may no longer be in the XML. In that case the user is asked whether to add it
        // as new, and declining discards the edits.
        boolean isExisted = this.controller.getXmlCfgMger().isExistedInXML(fltName);

        if (isExisted) {
            this.controller.getXmlCfgMger().modifyFilter(flt);
            this.updateFilterTableUI();
        } else {
            Object args[] = { fltName };
            String msg = FilterController.getString("ConfirmNewWhenDeletedMsg", args);
            boolean isCreate = FilterController.showConfirmDialog(msg);

            if (isCreate) {
                this.controller.getXmlCfgMger().addFilter(flt);
            }
            this.updateFilterTableUI();
        }
    }

    /**
     * Process event after clicking "Cancel App" button.
     */
    protected final synchronized void processCancelAppAction() {
        // Removes the currently applied filter; the saved filters are unchanged.
        this.controller.executeCancelFilter();
    }

    /**
     * Process event after clicking "Close" button.
     */
    protected void processCancelAction() {
        dispose();
    }

    /**
     * Display the dialog.
     */
    public void showDialog() {
        pack();
        ScreenToolKit.centerLocateToScreen(this);
        setResizable(false);

        // Focus is set before setVisible because setVisible blocks on a modal dialog.
        focusDefaultComponent();

        setVisible(true);
    }

}

package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.ilmt.service.tracereview.tracefilter.func.BaseFilterFunc;
import com.huawei.ilmt.service.tracereview.tracefilter.func.FuncManager;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.FilterVO;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.ScreenToolKit;

import java.util.List;

import javax.swing.JDialog;

/**
 * Dialog for "create new filter" and "modify filter".
 * 
 */
public abstract class AbstractFilterDefineDlg extends JDialog {
    /**
     * filter controller
     */
    protected FilterController controller = null;

    /**
     * true, create new filter. false, modify filter
     */
    private boolean isCreateNew = false;

    /**
     * filter information
     */
    protected FilterVO filterVO = null;

    /**
     * Constructor.
     * 
     * @param fltData Filter configuration
     * @param controller FilterController
     */
    public AbstractFilterDefineDlg(FilterVO fltData, FilterController controller) {
        // Modal dialog owned by the main frame; showDialog blocks until it is disposed.
        super(FrameworkUtilities.getMainFrame(), true);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // A null fltData selects create mode with a fresh FilterVO. Otherwise the given object is
        // kept and edited directly, not copied.
        if (null == fltData) {
            this.isCreateNew = true;
            setTitle(FilterController.getString("TitleNewFilterStr"));
            this.filterVO = new FilterVO();
        } else {
            this.isCreateNew = false;
            setTitle(FilterController.getString("TitleModifyFilterStr"));
            this.filterVO = fltData;
        }

        this.controller = controller;
    }

    /**
     * Check data which user filter for legal
     * 
     * @return check result, true = OK
     */
    protected abstract boolean checkData();

    /**
     * Get edited filter, this method is for user modifying filter.
     * 
     * @return the edited filter
     */
    protected abstract FilterVO getEditedFilter();

    /**
     * true create new filter. false modify filter
     * 
     * @return true create new, false modify
     */
    protected boolean isCreateNew() {
        return isCreateNew;
    }

    /**
     * Get all available filter fields.
     * 
     * @return array of all available filter fields
     */
    protected FilterField[] getAllFilterField() {
        List list = controller.getAgent().getAllFilterFields();
        // Every element of the list must be a FilterField, or toArray throws ArrayStoreException.
        return (FilterField[]) list.toArray(new FilterField[0]);
    }

    /**
     * For a certain filed type, get accepted filtering functions
     * 
     * @param fieldType filed type
     * @return accepted functions
     */
    protected static BaseFilterFunc[] getAcceptedFuncs(String fieldType) {
        List list = FuncManager.getAcceptedFuncs(fieldType);
        return (BaseFilterFunc[]) list.toArray(new BaseFilterFunc[0]);
    }

    /**
     * Process event after clicking OK button.
     */
    protected void processOKAction() {
        // On failed validation the dialog stays open. On success filterVO is kept, so
        // getEditedFilter returns it after the dialog closes.
        if (checkData()) {
            dispose();
        }
    }

    /**
     * Process event after clicking cancel button.
     */
    protected void processCancelAction() {
        // A null filterVO is how the caller tells cancel from OK. It is cleared before dispose so
        // it is already null when the blocked showDialog returns.
        this.filterVO = null;
        // close dialog
        dispose();
    }

    /**
     * Display the dialog.
     */
    public void showDialog() {
        pack();
        ScreenToolKit.centerLocateToScreen(this);
        setResizable(false);
        setVisible(true);
    }

}

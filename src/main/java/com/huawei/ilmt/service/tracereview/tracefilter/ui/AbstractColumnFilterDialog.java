package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.ScreenToolKit;

import javax.swing.JDialog;

/**
 * Dialog of "filter by searching for string in all message column".
 * 
 */
public abstract class AbstractColumnFilterDialog extends JDialog {
    /**
     * help id
     */
    protected static final String HELP_ID = "LMT.trace.filtByMsgCol";

    /**
     * filter controller
     */
    private FilterController controller = null;

    /**
     * Constructor.
     * 
     * @param controller FilterController
     */
    public AbstractColumnFilterDialog(FilterController controller) {
        // Modal and owned by the main frame, so setVisible in showDialog blocks the caller until
        // the dialog is disposed.
        super(FrameworkUtilities.getMainFrame(), true);
        setTitle(FilterController.getString("TitleFilterByColumn"));
        this.controller = controller;
    }

    /**
     * Get column name which the filter string applying to
     * 
     * @return column name array
     */
    protected abstract String[] getSelectedColumnValues();

    /**
     * Check data which user filter for legal
     * 
     * @return check result, true = OK
     */
    protected abstract boolean checkData();

    /**
     * Factory method of creating column filter dialog.
     * 
     * @param controller FilterController
     * @return AbstractColumnFilterDialog
     */
    public static AbstractColumnFilterDialog createColumnFilterDialog(FilterController controller) {
        return new FilteringByColumnDialog(controller);
    }
    
    /**
     * Factory method of creating column filter dialog.
     * 
     * @param controller FilterController
     * @return AbstractColumnFilterDialog
     */
    public static AbstractColumnFilterDialog createColumnMsgFilterDialog(FilterController controller) {
        return new FilteringByMsgColumnDialog(controller);
    }

    /**
     * Process event after click OK button.
     */
    protected final void processOKAction(boolean bInvertFiltering) {
        // Input is validated before the columns are read. The dialog stays open if validation
        // fails or executeColumnFilter returns false, so the user can correct the input.
        if (checkData()) {
            String[] selectedColumns = getSelectedColumnValues();

            if (controller.executeColumnFilter(selectedColumns, bInvertFiltering)) {
                closeDialog();
            }
        }
    }

    /**
     * Display the dialog.
     */
    public void showDialog() {
        // Pack first so the final size is known when the dialog is centred.
        pack();
        ScreenToolKit.centerLocateToScreen(this);
        // Blocks here until closeDialog disposes the dialog, because the dialog is modal.
        setVisible(true);
    }

    /**
     * Close the dialog.
     */
    protected void closeDialog() {
        dispose();
    }

}

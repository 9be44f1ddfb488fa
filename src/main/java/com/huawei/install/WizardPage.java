package com.huawei.install;

/**
 * WizardPage interface, to perform install or verify action.
 * 
 */
public interface WizardPage
{
    /**
     * The main flow of the page. Returns true for success and false for fail.
     * 
     * @return true for success and false for fail.
     */
    boolean toContinue();

    /**
     * Initiates user interface.
     *
     * @return true for success and false for fail.
     */
    boolean initUI();

    /**
     * Called after the user interface is initialized.
     */
    void doAfterInitUI();

    /**
     * Gets title of the page.
     * 
     * @return title.
     */
    String getTitle();

    /**
     * Gets summary of install action in the page.
     * 
     * @return the summary
     */
    String getSummary();

    /**
     * Cancels install action in the page.
     */
    void cancel();
}

package com.huawei.install;

/**
 * The class that holds the instance of the WizardPage.
 * 
 */
final class XMLPage
{
    /**
     * The member variable holding the GUI interface of the page.
     */
    public WizardPage page;

    /**
     * The member variable storing the condition string from xml file.
     */
    public String condition;

    /**
     * The loadOrNot flag of this page class.
     */
    public boolean loadOrNot = true;

    /**
     *  the action flag of this page class.
     */
    public boolean isAction = false;

    /**
     *  the flag indicating whether this page is passed.
     */
    public boolean isPageLoaded;
}

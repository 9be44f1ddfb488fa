/*
 * A minimal GUI wizard page. It adds no controls, its summary is null, toContinue and initUI both
 * return false, and its title comes from the resource key SamplePage.name.
 */
package com.huawei.install.test;

import com.huawei.install.gui.GUIWizardPage;

public class SamplePage extends GUIWizardPage {

    public boolean toContinue() {
        return false;
    }

    public boolean initUI() {
        return false;
    }

    public void doAfterInitUI() {

    }

    public String getTitle() {
        logger.debug(new NullPointerException("hello"));
        return resBundle.getString("SamplePage.name");
    }

    public String getSummary() {
        return null;
    }

    public void setWizardFrame() {

    }
}

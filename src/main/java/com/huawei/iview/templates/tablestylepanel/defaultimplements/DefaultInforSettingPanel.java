/*
 * Demo settings strip with three labelled check boxes in JPanel's default flow layout; both
 * setting hooks are empty, so init and preShow leave the boxes untouched.
 */
package com.huawei.iview.templates.tablestylepanel.defaultimplements;

import com.huawei.iview.templates.tablestylepanel.AbstractInforSettingPanel;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JCheckBox;

public  class DefaultInforSettingPanel extends AbstractInforSettingPanel {
    public DefaultInforSettingPanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            DebugTracer.trace( e);
        }
    }

    public void setDefaultSettings() {
    }

    public void prepareSettings() {
    }

    /**
     * Field initializers run before the constructor body, so jbInit finds these check boxes
     * already created.
     */
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JCheckBox jCheckBox2 = new JCheckBox();
    private JCheckBox jCheckBox3 = new JCheckBox();


    private void jbInit() throws Exception {
        jCheckBox1.setText("jCheckBox1");
        jCheckBox2.setText("jCheckBox2");
        jCheckBox3.setText("jCheckBox3");
        this.add(jCheckBox1, null);
        this.add(jCheckBox2, null);
        this.add(jCheckBox3, null);

    }

}

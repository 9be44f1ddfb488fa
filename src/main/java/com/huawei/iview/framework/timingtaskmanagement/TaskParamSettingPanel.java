/*
 * A Swing panel base class for editing task parameters. initUI loads a holder, and next and prev
 * return true unless overridden.
 */
package com.huawei.iview.framework.timingtaskmanagement;

import javax.swing.JPanel;

public abstract class TaskParamSettingPanel extends JPanel {

    abstract boolean initUI(TaskParamHolder param);

    boolean next() {
        return true;
    }

    boolean prev() {
        return true;
    }

}

/*
 * Holds a task's parameters, reporting their validity, a description and a string form.
 */
package com.huawei.iview.framework.timingtaskmanagement;

public interface TaskParamHolder {

    boolean isValid();

    String getTaskDescription();

    String getParam();

}

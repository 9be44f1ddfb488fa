/*
 * Describes a three-level configuration model, with groups, operations inside a group and
 * parameter pages inside an operation, each addressed by index, plus registration of listeners for
 * change events.
 */
package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.configpanel.event.ModelListener;

public interface ConfigPanelModel
{
    /**
     * Each parameter page's data is a table whose rows hold a name in column 0 and a value in
     * column 1.
     */
    static final int NAME_COLUMN =  0;
    static final int VALUE_COLUMN = 1;

    static final int COLUMN_COUNT = 2;

    void addModelListener(ModelListener lis);

    void removeModelListener(ModelListener lis);

    int getGroupPageCount();


    int getOperationPageCount(int groupPageIndex);


    int getParameterPageCount(int groupPageIndex, int operPageIndex);


    String getGroupPageName(int groupPageIndex);


    String getOperationPageName(int groupPageIndex, int operPageIndex);


    String getParameterPageName(int groupPageIndex, int operPageIndex, int paraPageIndex);


    Object[][] getParameters(int groupPageIndex, int operPageIndex, int paraPageIndex);


    void setParameters(Object[][] paraMap, int groupPageIndex, int operPageIndex,
                       int paraPageIndex);
}

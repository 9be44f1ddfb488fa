/*
 * Contract with hooks before and after create and close, menu items per component kind selected by
 * the *_MENUITEM constants, and a callback for menu actions.
 */
package com.huawei.ilmt.extern.service.devmap.alarm;

import com.huawei.imapm.framework.LmtNEInfo;

import javax.swing.JMenuItem;

public interface LmtDevpanelFaultModel
{
    int SHELF_MENUITEM = 0;
    int FRAME_MENUITEM = 1;
    int BOARD_MENUITEM = 2;
    int PORT_MENUITEM = 3;

    void preCreate(LmtNEInfo neInfo, AlarmStateModel model);

    void postCreate();

    void preClose();

    void postClose();

    JMenuItem[] getMenuItemSet(int paraType);

    void menu_actionPerformed(JMenuItem paraMenuItem, String paraCommandString);
}

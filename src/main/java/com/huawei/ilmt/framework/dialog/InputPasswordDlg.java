package com.huawei.ilmt.framework.dialog;

/**
 * @description This class is used to display a dialog to let user input
 *              password.
 */
public class InputPasswordDlg extends
    om.extern.common.utilcomponent.InputPasswordDlg
{

}

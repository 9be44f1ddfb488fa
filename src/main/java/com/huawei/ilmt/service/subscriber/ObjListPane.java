/*
 * Shows a left-aligned row of object buttons chosen by a user-type string, and lays them out again
 * through a shared command list pane. The constructor stores the type and the pane, then builds
 * the buttons. The button count it records is what a later re-layout passes on, so the count and
 * the buttons actually added must stay in step.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.service.subscriber.util.CommonDict;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * 用户对象List列表
 * 
 * @see java.awt.FlowLayout;
 * @see javax.swing.JPanel;
 * 
 */
public class ObjListPane extends JPanel {
    private ObjCreation currentObj = null;

    /**
     * Compared against fixed panel-type strings; a type that matches none of them leaves the pane
     * with no buttons and a count of zero.
     */
    private String strUserType = null;

    private CmdListPane cmdListPane = null;

    private CommonObjButton commonObjButton = null;

    /**
     * Number of buttons added so far; each matching panel type adds exactly two.
     */
    private int iCounts = 0;

    /**
     * Class constructor describing the object.<BR>
     * 
     * @param strType
     * @param pane
     * 
     */
    ObjListPane(String strType, CmdListPane pane) {
        strUserType = strType;
        cmdListPane = pane;
        jbInit();
    }

    private void jbInit() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        initComObj();
    }

    /**
     * 初始用户所支持的所有对象
     * 
     * 
     */
    private void initComObj() {
        // 每种公共用户面板各添加两个对象按钮
        if (strUserType.equals("SUBSCRIBER_VOICE_COM_PANEL")) {
            newObjButton(340);
            newObjButton(341);
            iCounts = 2;
        }
        if (strUserType.equals("SUBSCRIBER_MUTIMEDIA_COM_PANEL")) {
            newObjButton(345);
            newObjButton(346);
            iCounts = 2;
        }
        if (strUserType.equals("SUBSCRIBER_V5_COM_PANEL")) {
            newObjButton(347);
            newObjButton(332);
            iCounts = 2;
        }

        if (strUserType.equals("SUBSCRIBER_V5BRA_COM_PANEL")) {
            newObjButton(347);
            newObjButton(336);
            iCounts = 2;
        }

    }

    private void newObjButton(int id) {
        // Every button gets the same command list pane, and only the newest button is kept in this
        // field.
        commonObjButton = new CommonObjButton(id, cmdListPane);
        this.add(commonObjButton);
    }

    /**
     * Methods getter and setter
     * 
     * @return ObjCreation 新建对象
     */
    public ObjCreation getCurrentObj() {
        return currentObj;
    }

    /**
     * 重新布局所有的按钮
     * 
     * @param width
     */
    final void reLayout(int width) {
        // 重新布局所有的按钮
        cmdListPane.layoutContainer(width, iCounts, CommonDict.COMMON_OBJ_PERSIZE, this);
    }
}

/*
 * A console wizard page with fields for a server name and a port, a choice between two database
 * types, and a restart checkbox. initUI creates and adds the controls, so it must run before
 * toContinue reads them. toContinue prints all four values and lets the wizard go on only when the
 * port text parses as an int.
 */
package com.huawei.install.test;

import com.huawei.install.cui.CCheckBox;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.cui.CTextField;

public class TestPageCMD extends CMDWizardPage {
    private CLabel l1;

    private CTextField t1;

    private CLabel l2;

    private CTextField t2;

    private CComboBox comboBox;

    private CCheckBox checkBox;

    public boolean toContinue() {
        System.out.println("dbname: " + t1.getText());
        System.out.println("dbport: " + t2.getText());
        System.out.println("dbtype: " + comboBox.getValue());
        System.out.println("restart: " + checkBox.getValue());
        try {
            // The parsed number is thrown away; only the exception matters. So "1433" returns
            // true, while "14a3", an empty field or a value beyond the int range prints "port
            // error" and returns false.
            Integer.parseInt(t2.getText());
            return true;
        } catch (Exception e) {
            System.out.println("port error");
            return false;
        }
    }

    public boolean initUI() {
        t1 = new CTextField("DB Server Name", "dbserver.example");
        add(t1);
        t2 = new CTextField("DB Server Port", "1433");
        add(t2);
        comboBox = new CComboBox("database type", "0");
        comboBox.addItem("0", "SQL Server");
        comboBox.addItem("1", "Sybase");
        add(comboBox);
        checkBox = new CCheckBox("restart system", true);
        add(checkBox);

        return false;
    }

    public void doAfterInitUI() {
    }

    public String getTitle() {
        return resBundle.getString("Introduction.title");
    }

    public String getSummary() {
        return null;
    }
}

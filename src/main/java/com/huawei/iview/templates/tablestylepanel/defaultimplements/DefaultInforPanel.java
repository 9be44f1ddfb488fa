/*
 * Demo page that fills its table with one sample row and answers each command with a dialog naming
 * the page and the command. The page title doubles as the second column header; this works because
 * the base constructor sets the title before calling initTable.
 */
package com.huawei.iview.templates.tablestylepanel.defaultimplements;

import com.huawei.iview.templates.extendedtable.ColorTableCellEditor;
import com.huawei.iview.templates.extendedtable.ColorTableCellRenderer;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.templates.tablestylepanel.AbstractInforPanel;
import com.huawei.iview.templates.tablestylepanel.AbstractInforSettingPanel;

import java.awt.Color;
import java.util.Date;

import javax.swing.JOptionPane;

public class DefaultInforPanel extends AbstractInforPanel {
    public DefaultInforPanel( String theTitle  , AbstractInforSettingPanel theSettingPanel   ) {
        super( theTitle , theSettingPanel );
    }


    public void performAction( String command ) {

        // For page tabbe1 and command ok the message reads "tabbe1 : ok"; DEFAULT_OPTION shows a
        // single button, and the returned choice is ignored.
        JOptionPane.showConfirmDialog(    this , this.getTitle() +  " : " + command ,"Command dialog" , JOptionPane.DEFAULT_OPTION  );


    }


    public String getStatusInfo() {
      // Fixed text, for example "tabbe2 : 2/3", which is shown in the status strip when this
      // page's tab is selected.
      return   this.getTitle() + " : 2/3" ;
    }

    public void initTable() {


        String[] columnNames = {"First Name",
                this.getTitle( ),
                "Sport",
                "# of Years",
                "Vegetarian"};

        Object[][] data = {
            {"Mary", new Date(),
             "Snowboarding", Color.red , new Double(  123 )  }

        };

        // Replaces the base constructor's empty model with five columns and one row.
        this.setTableModel(   new SortableTableModel(data, columnNames) ) ;




        this.getInforTable().setCellEditable(  -1 , -1 , true  );


        // Color cells get their own editor and renderer, registered on the table by class.
        this.getInforTable().setDefaultEditor(     Color.class, new ColorTableCellEditor());

        this.getInforTable().setDefaultRenderer(   Color.class, new ColorTableCellRenderer());


        this.getInforTable().setColumnSelectionAllowed( true );
        this.getInforTable().setRowSelectionAllowed( true );

    }

    /**
     * There is nothing to refresh before display, so preShow leaves the table as initTable built
     * it.
     */
    public void prepareTable() {

    }

}

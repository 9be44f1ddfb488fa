/*
 * Base for one data page: a sortable table in a scroll pane at the center, plus an optional
 * settings panel at the south. The constructor builds the table, lays out the page and then runs
 * init. init gives the settings panel its defaults before the subclass fills the table in
 * initTable. preShow is the matching hook before the page is displayed: settings are prepared
 * first, then prepareTable runs. performAction and getStatusInfo let the owning TableStylePanel
 * route commands to the page and read its status text.
 */
package com.huawei.iview.templates.tablestylepanel;

import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 抽象InforPanel,当前只提供了通用实现，含有,
 * BorderLayout 的容器实现，在 center 放置了一个 Table,
 * 可选的 AbstractInforSettingPanel 放置在 south。 Default 的实现在
 * 例 com.huawei.iview.templates.tablestylepanel.defaultimplements.DefaultInforPanel
 */
public abstract  class AbstractInforPanel extends JPanel {
    private ExtendedTable theExtendedTable;
    private AbstractInforSettingPanel theInforSettingPanel ;
    private String  title ;

    public abstract void performAction( String command ) ;

    public abstract String getStatusInfo();

    public abstract void initTable();
    public abstract void prepareTable();



    public ExtendedTable getInforTable() {
        return theExtendedTable;
    }

    public AbstractInforSettingPanel getInforSettingPanel() {
        return theInforSettingPanel;
    }


    public final void init() {
        if ( theInforSettingPanel != null ){
            theInforSettingPanel.setDefaultSettings();
        }
        initTable();
    }

    public final void preShow() {

        if( theInforSettingPanel!= null ){
            theInforSettingPanel.prepareSettings();
        }
        prepareTable();
    }


    private BorderLayout borderLayout1 = new BorderLayout();
    private JScrollPane tableScrollPane = new JScrollPane();


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }






    /**
     * Title and settings panel are assigned before init because a subclass's initTable may read
     * them; DefaultInforPanel uses the title as a column header.
     */
    public AbstractInforPanel( String theTitle  , AbstractInforSettingPanel theSettingPanel  ) {


        // Starts with an empty sortable model; subclasses usually swap it through setTableModel
        // inside initTable.
        theExtendedTable = new  ExtendedTable    (new SortableTableModel() );



        title = theTitle ;
        theInforSettingPanel = theSettingPanel ;

        try {
            jbInit();
        }
        catch (Exception e) {
            DebugTracer.trace( e);
        }
        // init still runs if layout failed, since jbInit's exceptions are only traced.
        init();
    }

    /**
     * Replaces only the model, so the scroll pane keeps showing the same table object.
     */
    public void setTableModel( SortableTableModel theSortableTableModel ){
        theExtendedTable.setModel(theSortableTableModel );
    }

    private void jbInit() throws Exception {

        this.setLayout(borderLayout1);

        this.add(tableScrollPane, BorderLayout.CENTER);

        tableScrollPane.getViewport().add(theExtendedTable, null);
        // A null settings panel leaves the south region empty, and init and preShow then skip the
        // settings hooks.
        if( theInforSettingPanel != null ){
            this.add(theInforSettingPanel, BorderLayout.SOUTH);
        }

    }


}

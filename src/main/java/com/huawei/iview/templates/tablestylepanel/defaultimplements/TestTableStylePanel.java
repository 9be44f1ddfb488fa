/*
 * Runs three demos, each opening its own frame: two tabbed pages, a lone page outside any
 * TableStylePanel, and a single page in together mode.
 */
package com.huawei.iview.templates.tablestylepanel.defaultimplements;

import com.huawei.iview.templates.tablestylepanel.TableStylePanel;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * TESTS
 */
public class TestTableStylePanel   {


    public static void testA(  ){
        //1 测试，默认多 tabbe 实现！
        TableStylePanel tableStylepanel =  new  TableStylePanel(  "Two Tabbes Tablestylepanel");
        // Replaces the default bar with a new DefaultControlPanel bound to the same owner.
        tableStylepanel.setControlPanel (   new DefaultControlPanel ( tableStylepanel ) );
        tableStylepanel.addInforPanel(     new DefaultInforPanel( "tabbe1" , new  DefaultInforSettingPanel() ) );
        // The second page raises the count to two, so both pages move into tabs; tabbe2 has no
        // settings strip.
        tableStylepanel.addInforPanel(     new DefaultInforPanel( "tabbe2" , null ) );
        JFrame mainframe = new JFrame( tableStylepanel.getTitle() ) ;
        mainframe.setSize( 800 , 600 );
        mainframe.getContentPane().add( tableStylepanel    , BorderLayout.CENTER );
        mainframe.show();
    }


    public static void testB(  ) {
        // 2 测试，单独放置默认 InforPanel
        JFrame mainframe = new JFrame( ) ;
        // With no TableStylePanel around it there is no status strip or button bar, so nothing
        // calls performAction here.
        mainframe.getContentPane().add( new DefaultInforPanel ( "A Defaultinforpanel" ,
                                                               new DefaultInforSettingPanel() ) );
        mainframe.setSize( 700 , 500 );
        mainframe.show();
    }




    public static void testC() {
        // 3 测试，默认批量提交实现！
         TableStylePanel tableStylepanel =  new  TableStylePanel(  "Submit Together");
         tableStylepanel.setControlPanel(    new DefaultControlPanel(  tableStylepanel    ));
         tableStylepanel.addInforPanel(      new DefaultInforPanel( "demo2"  , null ) );
         // With one page in together mode, an ok click still goes through the loop over all pages
         // and shows one dialog, "demo2 : ok".
         tableStylepanel.setSubmitMode(      TableStylePanel.SUBMIT_MODE_TOGETHER  );
         JFrame mainframe = new JFrame( tableStylepanel.getTitle() ) ;
         mainframe.setSize( 600 , 400 );
         mainframe.getContentPane().add( tableStylepanel    , BorderLayout.CENTER );
         mainframe.show();
    }






    /**
     * The demos run one after another, and their three frames stay open together.
     */
    public static void main(String[] args) {
        testA();

        testB();
        testC();
    }
}

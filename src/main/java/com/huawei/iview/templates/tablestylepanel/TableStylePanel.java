/*
 * Hosts one or more table pages, stacked top to bottom with a status strip and a button bar. Pages
 * added with addInforPanel are laid out again by initInforPanels: a single page sits directly in
 * the container, while two or more go into tabs titled by each page's title. A button click
 * reaches doAction through the control panel. Depending on the submit mode, doAction sends the
 * command to every page or only to the current one. Switching tabs calls the new page's preShow
 * and copies its status text into the status panel.
 */
package com.huawei.iview.templates.tablestylepanel;

import com.borland.jbcl.layout.BoxLayout2;
import com.huawei.iview.templates.tablestylepanel.defaultimplements.DefaultControlPanel;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 一个总管面板，已经实现了单独提交，批量提交，状态面板，控制面板。
 * 多个 AbstractInforPanel 时，页签用 AbstractInforPanel 的标题显示
 * 《1》构造函数 TableStylePanel（"xxxxx"）;
 * 《2》addInforPanel(AbstractInforPanel)；
 * 《3》setControlPanel(AbstractControlPanel ),这里没有特殊要求，可以自定义实现，
 * 又一个 DefaultControlPanel ，可以作为参考，例子可以参考TestTableStylePanel ,
 * 《4》setSubmitMode ,设置提交模式。
 * 《5》setStatusPanel（statusPanel）,setStatus(String )
 */
public class TableStylePanel extends JPanel {
    /**
     * Defaults to sending commands only to the page being shown.
     */
    private int  submitMode = SUBMIT_MODE_SEPARATELY  ;
    /**
     * doAction compares only against this value, so any other mode number behaves like
     * SUBMIT_MODE_SEPARATELY.
     */
    public static int SUBMIT_MODE_TOGETHER = 0 ;
    public static int SUBMIT_MODE_SEPARATELY = 1 ;

    private ArrayList inforPanels = new ArrayList() ;
    /**
     * A default OK and cancel bar exists from construction, so calling setControlPanel is
     * optional.
     */
    private AbstractControlPanel abstractControlPanel = new DefaultControlPanel( this);



    private JPanel container= new JPanel();
    private StatusPanel statusPanel= new StatusPanel();

    private JTabbedPane tabbedPane= new JTabbedPane();
    private JPanel   singletabbedPane = new JPanel();


    /**
     * Vertical box holding the page container first, then the status panel, then the control
     * panel.
     */
    private BoxLayout2 boxLayout21 = new BoxLayout2();


    private String title = null ;



    private void jbInit() throws Exception {

        this.setLayout(boxLayout21);
        // The large width lets the box stretch both strips across the panel, while their heights
        // stay fixed at 20 and 60.
        statusPanel.setPreferredSize(new Dimension(DEFAULT_STATUS_PANEL_WIDTH, DEFAULT_STATUS_PANEL_HEIGHT));
        statusPanel.setMaximumSize(new Dimension(DEFAULT_STATUS_PANEL_WIDTH, DEFAULT_STATUS_PANEL_HEIGHT));
        abstractControlPanel.setPreferredSize(new Dimension(DEFAULT_CONTROL_PANEL_WIDTH, DEFAULT_CONTROL_PANEL_HEIGHT));
        abstractControlPanel.setMaximumSize(new Dimension(DEFAULT_CONTROL_PANEL_WIDTH, DEFAULT_CONTROL_PANEL_HEIGHT));
        boxLayout21.setAxis(BoxLayout.Y_AXIS);
        container.setLayout(borderLayout1);



        this.add(container, null);
        tabbedPane.addChangeListener( new ChangeListener(  ){
            public void stateChanged(ChangeEvent e) {
                tabbedPane_stateChanged( e);
            }

        });

        // The page list is still empty here, so the container stays blank until a page is added.
        initInforPanels();

        this.add(statusPanel, null);

        this.add(abstractControlPanel, null);

    }


    protected void tabbedPane_stateChanged(ChangeEvent e) {
        // Each getCurrentPanel call reads the selected tab again when there are two or more pages.
        if( getCurrentPanel( ) != null ){
            getCurrentPanel( ).preShow();
            this.setStatus( getCurrentPanel().getStatusInfo( ) );
        }
    }


    public void setStatus(String astring) {
        if( statusPanel != null ){
            statusPanel.setStatus( astring);
        }

    }



    public TableStylePanel(String title ) {

        this.title = title ;
        try {
            jbInit();
        }
        catch (Exception e) {
            DebugTracer.trace( e);
        }
    }



    /**
     * Every add or remove rebuilds the whole container, so pages move between the single view and
     * tabs as the count crosses one.
     */
    public void   addInforPanel( AbstractInforPanel aInforPanel) {
        inforPanels.add( aInforPanel );
        initInforPanels();
    }

    public void   removeInforPanel( AbstractInforPanel aInforPanel  ){
        inforPanels.remove( aInforPanel );
        initInforPanels();
    }

    /**
     * The new bar is appended last; the old bar was already last, so the order stays pages,
     * status, buttons.
     */
    public void setControlPanel( AbstractControlPanel  aControlPanel ){
        this.remove( abstractControlPanel  );
        abstractControlPanel = aControlPanel ;
        this.add( abstractControlPanel    );

        this.repaint();
    }


    public AbstractControlPanel getControlPanel(){
        return  abstractControlPanel  ;
    }

    public ArrayList getInforPanels( ){
        return  inforPanels ;
    }

    /**
     * Example: in together mode with pages tabbe1 and tabbe2, an ok click calls performAction on
     * tabbe1 and then tabbe2, in insertion order.
     */
    public void doAction(String command ){
        if ( submitMode == SUBMIT_MODE_TOGETHER ){
            Iterator itr = inforPanels.iterator() ;
             while( itr.hasNext()){
                ( ( AbstractInforPanel )itr.next()  ).performAction ( command );
             }
        }else{
            getCurrentPanel( ).performAction( command  );
        }
    }


    /**
     * Needs at least one page: with an empty list, get(0) throws IndexOutOfBoundsException. With
     * exactly one page that page is returned, whatever the tabs hold.
     */
    private AbstractInforPanel getCurrentPanel( ){
        AbstractInforPanel ret = null  ;
        if ( inforPanels.size() >1 ){
             ret =   ( AbstractInforPanel )tabbedPane.getSelectedComponent( );
         }else {
             ret = ( AbstractInforPanel )inforPanels.get(0 );
        }
        return  ret ;
    }





    public int getSubmitMode() {
        return submitMode;
    }

    public void setSubmitMode(int submitMode) {
        this.submitMode = submitMode;
    }


    public StatusPanel getStatusPanel() {
        return statusPanel;
    }

    /**
     * The replacement is appended at the end, after the control panel, so it then sits below the
     * buttons.
     */
    public void setStatusPanel(StatusPanel statusPanel) {
        this.remove( this.statusPanel );
        this.statusPanel = statusPanel;
        this.add(    statusPanel );

        this.repaint();
    }


    private BorderLayout borderLayout1 = new BorderLayout();


    private void initInforPanels( ) {

        container.removeAll();

        if (inforPanels.size() > 1) {

            // Old tabs are cleared before refilling, so each page appears once and in list order.
            tabbedPane.removeAll();

            for (Iterator iter = inforPanels.iterator(); iter.hasNext(); ) {
                AbstractInforPanel ajpanel = (AbstractInforPanel) iter.next();
                tabbedPane.add( ajpanel,  ajpanel.getTitle() );
            }

            container.add(tabbedPane, null);
        }else if( inforPanels.size() == 1 ){
            // The single page fills the center; singletabbedPane only keeps a reference to it.
            singletabbedPane = ( JPanel )inforPanels.get(0 );
            container.add(singletabbedPane, BorderLayout.CENTER );
        }
        this.repaint();
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private static final int DEFAULT_STATUS_PANEL_WIDTH = 32767 ;
    private static final int DEFAULT_STATUS_PANEL_HEIGHT = 20 ;
    private static final int DEFAULT_CONTROL_PANEL_WIDTH =DEFAULT_STATUS_PANEL_WIDTH ;
    private static final int DEFAULT_CONTROL_PANEL_HEIGHT= 60 ;

}

/*
 * Builds one subscriber panel whose layout is chosen by its panel ID at construction. Four
 * common-operation IDs get an object list on the left and a command list on the right, each in a
 * scroll pane, and both are re-laid out when the left pane is resized. Any other ID gets a control
 * pane beside a config panel, plus a tool bar for five IDs. The panel registers with the window
 * manager on creation unless running embedded, and unregisters when closed.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.configpanel.ConfigPanel;
import com.huawei.ilmt.common.util.configpanel.ODModel;
import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Each field is filled by only one of the two layouts: the scroll panes and list panes exist only
 * in common-operation mode, and configPanel and controlPane only in configuration mode, so
 * accessors that touch them assume the matching mode.
 */
public class MainPanel extends JPanel implements LmtModulePanel
{
    /** panel id */
    private String strPanelID = null;

    /** main split plane */
    private JSplitPane mainSplitPane = new JSplitPane();

    /** property panel */
    private ConfigPanel configPanel = null;

    /** common operation flag */
    private boolean blCommonOp = false;
    
    /**
     * Read and written only through getLatestReturnCode and setLatestReturnCode; nothing else in
     * this class uses it.
     */
    private int iLatestReturnCode = 0;
    
    /**
     * Package-visible so ObjCreation can update the unfilter button; it stays null unless
     * buildToolBar matched one of its five panel IDs.
     */
    ChildToolBar childToolBar = null;
    
    private JPanel toolPanel = new JPanel();
	private ObjListPane objListPane = null;
    private CmdListPane cmdListPane = null;
	private ControlPane controlPane = null;
    private JScrollPane leftJScrollPane = null;
    private JScrollPane rightJScrollPane = null;
    private LmtNEInfo lmtNEInfo = null;
    private SubscriberModule subScriberModule = null;
    private InternalFrameMgr winMgr = null;
    /**
     * Never built here; it holds whatever split pane is passed to setV5LeftSplitPane.
     */
    private JSplitPane v5LeftSplitPane = null;
    /**
     * constructor.
     * @param strPanelID String
     */
    MainPanel(InternalFrameMgr mgr, LmtNEInfo neInfo, String strPanelID)
    {
    	winMgr = mgr;
    	this.strPanelID = strPanelID;    
    	lmtNEInfo = neInfo;
		// The layout is built before registration, so the manager only ever receives a fully built
		// panel.
		jbInit();
	  	// Registration with the window manager is skipped when running embedded.
	  	if(!ConfUtil.isRunEmbeded())	{
	  		mgr.register(neInfo, strPanelID, this);
        }
    }

    /**
     * Component initialization.
     */
    private void jbInit()
    {
        this.setLayout(new BorderLayout());
       
        // judge whether is common panel
        if ("SUBSCRIBER_VOICE_COM_PANEL".equals(this.strPanelID)
	        || "SUBSCRIBER_V5_COM_PANEL".equals(this.strPanelID)
	        || "SUBSCRIBER_MUTIMEDIA_COM_PANEL".equals(
	            this.strPanelID)|| "SUBSCRIBER_V5BRA_COM_PANEL".equals(this.strPanelID))
        {
            blCommonOp = true;            
            this.loadCommOperation();
            // The listener is added after loadCommOperation because that call creates
            // leftJScrollPane; resizing only the right pane triggers no re-layout.
            leftJScrollPane.addComponentListener(new ComponentAdapter()
                    {
                        public void componentResized(ComponentEvent e)
                        {
                            jScrollPane_left_componentResized(e);
                        }
                    });
        }
        else
        {
            blCommonOp = false;
            this.loadConfiguration();
        }
        
        this.add(mainSplitPane, BorderLayout.CENTER);
       
       
    }

    /**
     * Gets.
     * @return ConfigPanel
     */
    final ConfigPanel getConfigPanel()
    {
        return configPanel;
    }

    /**
     * Gets.
     * @return String
     */
    final String getUserType()
    {
        return strPanelID;
    }

    
    /**
	 * @return the lmtNEInfo
	 */
	final LmtNEInfo getLmtNEInfo() {
		return lmtNEInfo;
	}


	/**
     * load configuration.
     */
    private void loadConfiguration()
    {   
        //Create toolbar&config panel
        this.buildToolBar();

        configPanel = new ConfigPanel();
	    controlPane = new ControlPane(this);
	    
	    mainSplitPane.add(this.controlPane,JSplitPane.LEFT);
	    mainSplitPane.add(this.configPanel,JSplitPane.RIGHT);
	    // Weight 1 gives all extra width to the left control pane, so the config panel keeps its
	    // current width as the window grows.
	    mainSplitPane.setResizeWeight(1);
	    
    }

    /**
     * load common operation.
     */
    private void loadCommOperation()
    {   	    
		// The command list is built first because the object list below is given a reference to
		// it.
		cmdListPane = new CmdListPane(this);
        rightJScrollPane = new JScrollPane();        
        rightJScrollPane.setMinimumSize(CommonDict.COMMON_OP_PERSIZE);
        rightJScrollPane.setAutoscrolls(true);
        rightJScrollPane.getViewport().add(cmdListPane);
        // The string "right" is the value of JSplitPane.RIGHT, so this places the command list on
        // the right.
        mainSplitPane.add(rightJScrollPane, "right");

        objListPane = new ObjListPane(this.strPanelID, cmdListPane);        
        leftJScrollPane = new JScrollPane();
        leftJScrollPane.setMinimumSize(CommonDict.COMMON_OBJ_PERSIZE);        
        leftJScrollPane.getViewport().add(objListPane);
        leftJScrollPane.setAutoscrolls(true);
        mainSplitPane.add(leftJScrollPane, "left");
        
    }

    /**
     * Create tool bar.
     */
    private void buildToolBar()
    {   
        // judge whether the panel needs a tool bar
        if (("SUBSCRIBER_VOICE_PANEL").equals(strPanelID)
            || "SUBSCRIBER_V5_PANEL".equals(strPanelID)
            || "SUBSCRIBER_MUTIMEDIA_PANEL".equals(strPanelID)
            || "SUBSCRIBER_BRA_PANEL".equals(strPanelID)
            || "SUBSCRIBER_V5BRA_PANEL".equals(strPanelID))
        {
            // Only five panel IDs get a tool bar, placed left-aligned in toolPanel at the north
            // edge; the others leave childToolBar null.
            childToolBar = new ChildToolBar();            	
            toolPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            toolPanel.add(childToolBar);
            this.add(toolPanel, BorderLayout.NORTH);
        }
		
    }

    final int getRightJScrollPaneWidth()
    {
        // Gives a width 25 pixels less than the scroll pane, e.g. 300 becomes 275;
        // rightJScrollPane exists only in common-operation mode.
        return rightJScrollPane.getWidth()-25;
    }
    
    final int getLeftJScrollPaneWidth()
    {
        return leftJScrollPane.getWidth()-25;
    }

    final void closingPanel()
	{
		// controlPane exists only in configuration mode, so in common-operation mode closing does
		// nothing here.
		if (null != controlPane)
        {
			controlPane.closingEvent();
        }
	}
    /**
     * The left jScrollPane is changed.
     * @param e ComponentEvent
     */
    final void jScrollPane_left_componentResized(ComponentEvent e)
    {
        // Each list is re-laid out to its own viewport width, then both scroll panes lay out again
        // so the new sizes show.
        objListPane.reLayout(leftJScrollPane.getViewport().getWidth());
        cmdListPane.reLayout(rightJScrollPane.getViewport().getWidth());
        leftJScrollPane.doLayout();
        rightJScrollPane.doLayout();
    }


    final void setConfigpanelModel(ObjCreation obj, int iIstanId)
    {
        try
        {
            // The container is given this config panel before the model is set, and the model is
            // then bound to instance iIstanId.
            obj.setConfigPanel(this.configPanel);
            configPanel.setModel(new ODModel(obj.getodContainer(),
                                             iIstanId));
            
        }
        catch (Exception e)
        {
            // Any exception while building or setting the model is only traced, so the caller
            // cannot tell that the panel was not updated.
            DebugTracer.trace(DebugTracer.EXCEPTION, "MainPanel", "setConfigPanelModel", "Create configpanel failed！" + e.toString());
        }
    }    
	

    /**
     * Set model to assigned configpanel.
     * @param obj ObjCreation
     */
    final void setConfigpanelModel(ObjCreation obj)
    {
        try
        {
            // Unlike the two-argument form, this does not hand the config panel to obj and binds
            // no instance id.
            configPanel.setModel(new ODModel(obj.getodContainer()));
        }
        catch (Exception e)
        {
        	DebugTracer.trace(DebugTracer.EXCEPTION, "MainPanel", "setConfigPanelModel", "Create configpanel failed" +e.toString());
        }
    }

    /**
     * Gets.
     * @return JSplitPane
     */
    final JSplitPane getMainSplitPane()
    {
        return mainSplitPane;
    }
    
    final JSplitPane getV5LeftSplitPane()
    {
        return this.v5LeftSplitPane;
    }
    
    final void setV5LeftSplitPane(JSplitPane v5LeftSplitPane)
    {
        this.v5LeftSplitPane = v5LeftSplitPane;
    }

    /**
     * Judges whether is common operation.
     * @return boolean
     */
    final boolean isCommonOp()
    {
        return blCommonOp;
    }

	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#getParam(java.lang.Object)
	 */
	public Object getParam(Object param)
	{		
		// Always returns null; this panel keeps no parameters.
		return null;
	}

	final int getLatestReturnCode()
    {
		return this.iLatestReturnCode;
    }

	final void setLatestReturnCode(int iLatestReturnCode)
	{
		this.iLatestReturnCode = iLatestReturnCode;
	}
	
	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#setParam(java.lang.Object, java.lang.Object)
	 */
	public void setParam(Object paramName, Object paramValue)
	{		
	}

	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#setInitParam(java.lang.Object)
	 */
	public void setInitParam(Object paramter)
	{		
	}	

	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#closePanel()
	 */
	public boolean closePanel()
	{
		// Control pane clean-up runs before unregistering. Returns true when there is no manager,
		// otherwise whatever unRegister returns.
		closingPanel();
		
		if (null == winMgr)
        {
			return true;
        }
			
		return winMgr.unRegister(lmtNEInfo, strPanelID);
	}

	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#getBriefTitle()
	 */
	public String getBriefTitle()
	{
		// The resource key is the panel ID plus "_BRIEF", e.g. SUBSCRIBER_V5_PANEL_BRIEF;
		// getDetailTitle builds its key the same way with "_DETAIL".
		return SubscriberRes.getInstance().getPanelTite(strPanelID + "_BRIEF");
	}

	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#getDetailTitle()
	 */
	public String getDetailTitle()
	{
		return SubscriberRes.getInstance().getPanelTite(strPanelID + "_DETAIL");
	}

	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#getModuleID()
	 */
	public String getModuleID() 
	{
		return SubscriberModule.MODULE_NAME;
	}

	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#getPanelID()
	 */
	public String getPanelID()
	{
		return strPanelID;
	}
	/* (non-Javadoc)
	 * @see com.huawei.imapm.framework.LmtModulePanel#initPanel()
	 */
	public boolean initPanel()
	{
		return true;
	}
	
	/**
	 * @return the childToolBar
	 */
	public ChildToolBar getChildToolBar() {
		// Null for panels outside the five tool bar IDs and for every common-operation panel.
		return childToolBar;
	}
}

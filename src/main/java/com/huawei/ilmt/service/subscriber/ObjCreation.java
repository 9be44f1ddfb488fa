package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.configpanel.ConfigPanel;
import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import javax.swing.JComponent;

/**
 * Holds one OD container for a subscriber type, together with its query state: the latest MML, the
 * iteration QID and the record count. Commands go through SyncCommand, using mainPanel as the
 * owner.
 */
public class ObjCreation
{    
    /** main OD container */
    private ODContainer odContainer = null;

    /** structure notify interface */
    private NotifyInterface notifyInterface = null;

    /** The subscriber type of this object */
    int iUserType = 0;

    /** The latest mml */
    private String strRecentMML = null;
    
    /** QID */
    private String strQID = null;
    
    /** Record sum. */
    private int iRecordCount = 0;
    
    /** MainPanel */
    private MainPanel mainPanel = null;
    
    private LmtNEInfo lmtNEInfo = null;
    /** CommonPopMenu */
    private CommonPopMenu menu  = null;
    
    private int iIterOpID = -1;
    
    /** a flag to tell tell if rebuding the table is needed*/
    private boolean blNeedRebuildTable = false;
    
    /** the  select item of filtering combo  */
    private int iCurrentFilterItem = -1;
    
    private String objectTittle = null;
    
    private ConfigPanel configPanel = null;
    
    public String getObjectTittle()
    {
        return objectTittle;
    }

    
    public void setObjectTittle(String objectTittle)
    {
        this.objectTittle = objectTittle;
    }

    /**
     * Constructor
     * @param inter NotifyInterface
     * @param iType int
     */
    public ObjCreation(NotifyInterface inter, int iType, MainPanel panel)
    {
        notifyInterface = inter;
        iUserType = iType;     
        mainPanel = panel;
        // panel must not be null; the NE info is taken from it.
        lmtNEInfo = mainPanel.getLmtNEInfo();
    }
    
    /**
     * Leaves mainPanel and notifyInterface null. It pairs with initObjEx, and closeMainPanel is
     * then a no-op.
     */
    public ObjCreation(int type, LmtNEInfo info)
    {
        iUserType = type;     
        lmtNEInfo = info;
    }

    /**
     * Initializes the object.
     * @param restrict RestrictInfo
     */
    public void initObj(final RestrictInfo restrict)
    {
        try
        {
			// Any failure is only logged. menu then stays null, so initMenu works only after
			// initObj has completed.
			odContainer = new ODContainer(iUserType, ImapLoginMgr.getInstance(), lmtNEInfo, "");
			odContainer.addMMLListener(new EventHandler(
							notifyInterface,this));
			//Run the command synchronously
			SyncCommand command = new SyncCommand(){
                public Object call()
                {
                    odContainer.initByRestrictInfo(restrict);
                    return "";
                }
            };
            command.startCall(mainPanel, true);

            menu = new CommonPopMenu();
            // A missing or blank title leaves the file chooser's default name.
            if(null != objectTittle && 0 < objectTittle.trim().length())            
            {
                menu.setDefaultFileChooserName(objectTittle);
            }            
        }
        catch (Exception e)
        {            
            DebugTracer.trace(DebugTracer.EXCEPTION, "ObjCreation", "initObj", e.toString());
        }        
    }

    /**
     * Initializes the object.
     * @param restrict RestrictInfo
     */
    public void initObjEx(final RestrictInfo restrict)
    {
        try
        {
            odContainer = new ODContainer(iUserType,
                    ImapLoginMgr.getInstance(), lmtNEInfo, "");
            // No notify interface and no SyncCommand here; initEx runs on the caller's thread.
            odContainer.addMMLListener(new EventHandlerComOp());            
            odContainer.initEx(restrict);
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ObjCreation", "initObjEx", e.toString());
        }     
    }
    /**
     * Gets the main OD.
     * @return ODContainer
     */
    public ODContainer getodContainer()
    {
        return odContainer;
    }
    
    public LmtNEInfo getLmtNEInfo()
    {
        return this.lmtNEInfo;
    }
    

    /**
     * Returns the records sum.
     * @return int
     */
    public int getRecordSum()
    {    	
    	 return iRecordCount;
    }

    /**
     * Sets records sum.
     * @param iNewRecordSum int
     */
    public void setRecordSum(int iNewRecordSum)
    {
        iRecordCount = iNewRecordSum;
    }

    /**
     * Returns the subscriber type of this object.
     * @return int
     */
    public int getUserType()
    {
        return iUserType;
    }


    /**
     * Sets the latest mml.
     * @param mml String
     */
    public void setRecentMML(String mml)
    {
        strRecentMML = mml;
    }
    
    /**
     * Refreshes.
     */
    public void doRefresh()
    {
    	//Run the command synchronously
        SyncCommand command = new SyncCommand()
        {
            public Object call()
            {
                // Resends whatever setRecentMML last stored.
                odContainer.sendMMLThroughOD(1, strRecentMML);
                return ""; 
            }
        };
        command.startCall(mainPanel, true);	
    }
    
    public void update()
    {
    	//Run the command synchronously
        SyncCommand command = new SyncCommand()
        {
            public Object call()
            {
                odContainer.invokeUpdate();
                return ""; 
            }
        };
        command.startCall(mainPanel, true);
    }
    

    public void sendMMLDirect(final String MML)
    {
        SyncCommand command = new SyncCommand()
        {
            public Object call()
            {
                odContainer.sendMMLThroughOD(1, 
                        odContainer.getComObj()
                        .getOpIDByMarkSymbol("MARK_FILTER_OP"),
                        MML);
                return ""; 
            }
        };
        command.startCall(mainPanel, true);
    }

    
    public void initMenu(JComponent component,int x,int y)
    {        

        // menu exists only after initObj has completed.
        menu.init(this, component);            
        menu.show(component, x, y);

    }
    /**
     * Ends iterator.
     */
    public void delIter()
    {          
        // There is nothing to end until doIter has stored a QID. strQID is never cleared, so a
        // second call sends the end request again.
        if (null != strQID)
        {
            String[] keys = {"QID"};
            String[] values = {strQID};
            
            final RestrictInfo restrictInfo = new RestrictInfo(keys, values, 2);           
            // Runs on its own thread so the caller does not wait for the reply.
            Thread thread = new Thread()
            {
                public void run()
                {       
                    
                    odContainer.invokeForLmtMMLReport(odContainer.getComObj().getOpIDByMarkSymbol(
                            "MARK_DELITER_OP"), restrictInfo);
                    
                }
            };
            thread.start();           
        }
    }

    /**
     * Executes iterator operation.
     * @param report MMLReport
     */	
    public void doIter(MMLReport  report)
    {
        iIterOpID = odContainer.getComObj().getOpIDByMarkSymbol(
                "MARK_ITER_OP");
        // The report must carry the QID in property 0 and the record count in property 1; a count
        // that is not a number throws NumberFormatException.
        strQID = report.Elements[0].Properties[0].Values[0];
        String strRecordCount = report.Elements[0].Properties[1].Values[0];
        iRecordCount = Integer.parseInt(strRecordCount);
		
		// The first page holds at most 500 rows, with inclusive indices. For example, 1200 records
		// give 0..499, 37 give 0..36, and 0 gives 0..0.
		if (500 < iRecordCount)
        {	
			sendIterMML("0",
                        String.valueOf(500 - 1));            
		}
        else if (0 != iRecordCount)            
        {
			sendIterMML("0", String.valueOf(iRecordCount - 1));			
		}
        else
        {
			sendIterMML("0", String.valueOf(iRecordCount));
		}

		return;
    }

	/**
	 * To send iter mml
	 * @param sidx
	 * @param eidx
	 */
	public void sendIterMML(String sidx, String eidx)

	{
        // Uses the operation ID set by doIter, which is -1 until then. This call is not wrapped in
        // SyncCommand.
        String[] keys = {"QID", "SIDX", "EIDX"};
	    String[] values = {strQID, sidx, eidx};
	    
	    RestrictInfo restrictInfo = new RestrictInfo(
                keys, values, 2);
	    
        // Passes the rebuild flag, whereas invokeConditionBrowser always passes true.
        odContainer.invokeConditionBrowser(iIterOpID, restrictInfo,
                this.isNeedRebuildTable());
	}

    /**
     * Executes condition browser operation.
     */
    public void invokeConditionBrowser(final int iOpId,
                                   final RestrictInfo restrictInfo)
    {
    	//Run the command synchronously
        SyncCommand command = new SyncCommand()
        {
            public Object call()
            {
                odContainer.invokeConditionBrowser(iOpId, restrictInfo, true);
                return "";
            }
        };
        command.startCall(mainPanel, true);
    }

    /**
     * Shows property panel.
     * @param istanId int
     * @param blRefresh boolean
     */
    public void invokeConfigDetailView(final int istanId,
                                   final boolean blRefresh)
    {
        //Run the command synchronously
        SyncCommand command = new SyncCommand()
        {
            public Object call()
            {
                odContainer.invokeConfigDetailView(istanId, blRefresh);
                return "";
            }
        };
        command.startCall(mainPanel, true);
    }
    
    public void invokeConfigDetailViewOpId(final int opid, final int istanId,
        final boolean blRefresh)
    {
        //Run the command synchronously
        SyncCommand command = new SyncCommand()
        {
            public Object call()
            {                
                odContainer.invokeConfigDetailView(opid, istanId, blRefresh);
                return "";
            }
        };
        command.startCall(mainPanel, true);
    }
    /**
     * The initEx operation.
     * @param iOpId int
     */
    public void invokeInitExOperation(final int iOpId)
    {
    	SyncCommand command = new SyncCommand()
        {
            public Object call()
            {
                odContainer.invokeInitExOperation(iOpId);
                return "";
		    	}
        };
        command.startCall(mainPanel, true);
    }    
    
    /**
	 * Sets the state of the unfilter button of the tool bar.
	 * @param blState
	 */
	public void changeToolBarUnfilterState(boolean blState)
    {
		// Only panels with a toolbar have one; for the others this does nothing.
		if (null != mainPanel.childToolBar)
        {
			mainPanel.childToolBar.setUnfilterButtonState(blState);
			mainPanel.childToolBar.repaint();
		}
	}

    /**
     * set if rebuding the table is needed
     * @param blFlag boolean if true ,need rebuild,else not
     */
    public void setNeedRebuildTable(boolean blFlag)
    {
        this.blNeedRebuildTable = blFlag ;
    }
    
    /**
     * get if rebuding the table is needed
     * @return boolean if rebuding the table is needed
     */
    public boolean isNeedRebuildTable()
    {
      return this.blNeedRebuildTable ;
    }
    
	public void closeMainPanel()
    {
		if(null != this.mainPanel )
        {
			mainPanel.closePanel();
		}
	}
    /**
     * get current select item index of filtering combo 
     */
    public int getComboboxCurrentItem()
    {
        return this.iCurrentFilterItem ;
    }
    
    /**
     * set current select item index of filtering combox
     * @param iSlectedItem int
     */
    public void setComboboxCurrentItem(int iSlectedItem)
    {
        this.iCurrentFilterItem = iSlectedItem ;        
    }
    
    /**
	 * @return the mainPanel
	 */
	final MainPanel getMainPanel() {
		return mainPanel;
	}
    
    /**
     * <p>
     * set property panel
     * </p>
     * @param configPanel The configPanel to set.
     */
    public void setConfigPanel(ConfigPanel configPanel)
    {
        this.configPanel = configPanel;
    }
    
    /**
     * <p>
     * get property panel
     * </p>
     * @return Returns the configPanel.
     */
    public ConfigPanel getConfigPanel()
    {        
        return configPanel;
    }
   
}

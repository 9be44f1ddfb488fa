/*
 * Swing panel that plugs the topology view into the module framework, with fixed module and panel
 * IDs and a BorderLayout for its content. Brief and detail titles share one lookup, and embedded
 * mode adds a help key and clears the tree node on close.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class TopoRRUPanel extends JPanel implements LmtModulePanel
{
	public boolean isIntePanelOpen=false;
	private  TopoRRUTreeNode topoTreeNode;
	public TopoRRUPanel(final LmtNEInfo neinfo,final TopoRRUTreeNode topoRRUTreeNode)
    {
           super(new BorderLayout());
           if (ConfUtil.isRunEmbeded())
		{
			ExHelpManager.getInstance().enableHelpKey(this,neinfo,"LMT.Topo.Info");
		}
		topoTreeNode=topoRRUTreeNode;
	
    }
	
	public boolean initPanel()
	{
		return true;
	}
	
	public String  getModuleID()
	{
		return  "TopoRRUModule";
	}
	
	public String getPanelID()
	{
		return "TopoRRU_PANEL_ID";
	}
	
	
	public  String  getDetailTitle()
    {
    	return getTitle();
    }
	
	/**
	 * Outside embedded mode the title is always the bundle's window title. In embedded mode the
	 * layout manager's title is preferred, falling back to the window title joined with the
	 * whole-building caption by " - ". Reading the bundle requires TopoRRUResource.init to have
	 * run.
	 */
	private  String getTitle()
	{
		String strBrief=null;
        if(!ConfUtil.isRunEmbeded())
        {
     	   strBrief=	TopoRRUResource.RESOURCE_ROUNDLE.getString("100_Window_Title");
     		
        }
        else 
        {
        	if(null==  topoTreeNode.topoRRULayoutMgr.getTitle()){
        		strBrief=  TopoRRUResource.RESOURCE_ROUNDLE.getString("100_Window_Title")+" - "+TopoRRUResource.RESOURCE_ROUNDLE.getString("CaptionWholeBuilding");
        	}else
        	{
        		 strBrief =  topoTreeNode.topoRRULayoutMgr.getTitle();
        	}
          
        }
        return    strBrief;	
	}
	
	
	
   public String getBriefTitle()
   {
       return getTitle();
   }

	public boolean closePanel()
	{
		if (ConfUtil.isRunEmbeded())
		{
			isIntePanelOpen = false;
			topoTreeNode.clear();
		}
		return true;
	}
	
	public void setInitParam(Object obj)
	{
	}
	
	public void setParam(Object objectKey, Object objectParam)
	{
	}
	
	public Object getParam(Object objectKey)
	{
		return objectKey;
	}

	
	
}

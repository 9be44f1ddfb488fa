/*
 * Serves as a base panel with a BorderLayout, an empty service id, a resource-looked-up tab name
 * and empty activate and close hooks for subclasses to override.
 */
package com.huawei.imapm.uicomponent;

import com.huawei.imapm.framework.LmtNaviTreePanel;
import com.huawei.imapm.util.ResUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class MMLPanel  extends JPanel implements LmtNaviTreePanel{
   public MMLPanel(){
		super();
		setLayout(new BorderLayout());
	}

   public String getServiceID(){
	   return "";
    }
  
    public String getTabName(){
	   return ResUtil.getString("NaviTreeManager tab2"); 
     }

     
     
    public void activatePanel(){
    	
    }

	public void closePanel() {
		
	}
}

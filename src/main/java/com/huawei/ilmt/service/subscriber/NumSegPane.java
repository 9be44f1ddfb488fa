/*
 * Shows number segments as a tree on the left and, for a chosen segment, its subscribers as a
 * table on the right. At construction the tree's data object (type 305) is created and loaded, and
 * its OD is shown in the main panel's config panel. Given a tree node, initNewObj builds a
 * restriction from the segment's local index, begin and end. It then either creates a table data
 * object (type 316) for that restriction or reuses one cached in subscriberMap. delIter ends the
 * iterators of every cached table object.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.configpanel.ODModel;
import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class NumSegPane extends BasePanel
{
    /** main panel object */
    MainPanel mainPanel = null;
    
    /** common table */
    private CommonTable commonTable = new CommonTable(this);
    
    /** common tree */
    private CommonTree commonTree = new CommonTree(this, 1);
    
    /**
     * Caches one table data object per segment restriction, so revisiting a segment reuses it.
     * Entries are never removed here, and a lookup with a newly built key matches an earlier one
     * only through RestrictInfo's equals and hashCode.
     */
    private Map subscriberMap = new HashMap(500);
    
    private JSplitPane numsegJSplitPane = new JSplitPane();
    
    private JPanel leftJPanel = new JPanel();
    
    private JPanel rightJPanel = new JPanel();
    
    private JLabel leftJLabel = new JLabel();
    
    private CommonJScrollPane treeJScrollPane = new CommonJScrollPane(this);
    
    private JLabel rightJLabel = new JLabel();
    
    private CommonJScrollPane tableJScrollPane = new CommonJScrollPane(this);
    
    private static final int SUBSCRIBER_MAP_DEFAULT_INITIAL_CAPACITY = 500;
    /**
     *
     * @param mainpanel MainPanel
     */
    NumSegPane(MainPanel mainpanel)
    {
        mainPanel = mainpanel;
        jbInit();
    }

    /**
     * jbInit
     */
    private void jbInit()
    {       
        this.setLayout(new BorderLayout());
        leftJLabel.setText(SubscriberRes.getInstance().
                                   HEADER_NUMSEG_SEGMENT);
        leftJLabel.setMinimumSize(new Dimension(40, 20));
        leftJPanel.setLayout(new BorderLayout());
        rightJPanel.setLayout(new BorderLayout());
        rightJLabel.setText(SubscriberRes.getInstance().
                                                      HEADER_NUMSEG_DISTRIBUTION);
        rightJLabel.setMinimumSize(new Dimension(40, 20));
        leftJPanel.add(leftJLabel, BorderLayout.NORTH);
        leftJPanel.add(treeJScrollPane, BorderLayout.CENTER);
        numsegJSplitPane.add(rightJPanel, JSplitPane.RIGHT);
        rightJPanel.add(rightJLabel, BorderLayout.NORTH);
        rightJPanel.add(tableJScrollPane, BorderLayout.CENTER);
        numsegJSplitPane.add(leftJPanel, JSplitPane.LEFT);
        // Extra space would be split evenly, though the resize listener below resets the divider
        // anyway.
        numsegJSplitPane.setResizeWeight(0.5);
        
        
        initDataControl();
        this.add(numsegJSplitPane, BorderLayout.CENTER);
        // The tree and table components already exist from initDataControl; this creates and loads
        // the tree's type-305 object and puts its OD in the config panel.
        initComObj(305, true, null);
        this.addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent e)
            {
                // Every resize moves the divider back to 200 pixels, discarding any position the
                // user dragged it to.
                numsegJSplitPane.setDividerLocation(200);                
            }
        });
      
    }
    
    

    
    /**
     * Builds a fresh table component into the table viewport and puts the scroll pane back in the
     * right panel's center.
     */
    public void initTable()
    {
        tableJScrollPane.getViewport().add(commonTable.buildTable());        
        rightJPanel.add(tableJScrollPane, BorderLayout.CENTER);
    }

    /**
     * initDataControl
     */
    private void initDataControl()
    {
        
        treeJScrollPane.getViewport().add(commonTree.buildTree());
        tableJScrollPane.getViewport().add(commonTable.buildTable());

    }
    
    /**
     * Create common operation object.
     * @param itype int
     * @param blCreateTree boolean true: create tree，false:create table
     */
    private ObjCreation initComObj(int itype, boolean blCreateTree, RestrictInfo info)
    {
        ObjCreation objTmp = null;
    	// Tree objects load with the given restriction and then set the config panel model; table
    	// objects load too but leave the config panel alone.
    	if (blCreateTree)
        {
    	    objTmp = new ObjCreation(commonTree, itype, this.mainPanel);
    	    this.commonTree.setObjCreation(objTmp);
            objTmp.initObj(info);
            
    	    treeJScrollPane.setObjCreation(objTmp);
			mainPanel.setConfigpanelModel(objTmp);
        }
        else
        {
            objTmp = new ObjCreation(commonTable, itype, this.mainPanel);
            // The title must be set before initObj, which uses it as the popup menu's default file
            // chooser name.
            objTmp.setObjectTittle(this.rightJLabel.getText());
            this.commonTable.setObjCreation(objTmp);
            objTmp.initObj(info);
            tableJScrollPane.setObjCreation(objTmp);
          
        }
    	return objTmp;
    }
    
    /* (non-Javadoc)
     * @see com.huawei.ilmt.service.subscriber.BasePanel#initNewObj(com.huawei.ilmt.service.subscriber.ObjCreation, java.lang.Object)
     */
    public void initNewObj(ObjCreation obj, Object info)
    {
    	// Only tree objects are handled, and info must then be a DefaultMutableTreeNode.
    	if (305 == obj.iUserType)
    	{
            DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode)info;
            Object nodeInfo = selectNode.getUserObject();
            // Nodes whose user object is not segment info are ignored.
            if(!(nodeInfo instanceof NumSegTreeNodeInfo)){
            	return;
            }
            NumSegTreeNodeInfo numSegTreeNodeInfo = (NumSegTreeNodeInfo)nodeInfo;
            
            RestrictInfo restrictInfo = null;
            // For a node with local index 3, begin 1000 and end 1999, the values are "3", "1000"
            // and "1999", matched to display header columns 0, 4 and 5.
            String[] values = new String[3];
            values[0] = String.valueOf(numSegTreeNodeInfo.lLocalIndex);
            values[1] = String.valueOf(numSegTreeNodeInfo.lBegin);
            values[2] = String.valueOf(numSegTreeNodeInfo.lEnd);
            String[] keys = new String[3];
            keys[0] = obj.getodContainer().getDisplayHeader()[0];
            keys[1] = obj.getodContainer().getDisplayHeader()[4];
            keys[2] = obj.getodContainer().getDisplayHeader()[5];
            restrictInfo = new RestrictInfo(keys,values);
            
            if (!subscriberMap.containsKey(restrictInfo))
            {
                 // First visit: a new table object is created and loaded for this segment, then
                 // cached under the restriction.
                 ObjCreation objTemp = initComObj(316, false, (RestrictInfo)restrictInfo.clone());
            
                subscriberMap.put(restrictInfo, objTemp);
            }
            else
            {
                //Gets from table subsriberMap
                ObjCreation objCreation = (ObjCreation)subscriberMap.get(restrictInfo);
                // Later visits: the table is cleared and rebound to the cached object with no
                // initObj call, then notifyInit is called with the fixed value -10000.
                commonTable.removeAll();
                
                commonTable.setObjCreation(objCreation);
                tableJScrollPane.setObjCreation(objCreation);
                
                commonTable.notifyInit(-10000);               
                
            }
        
    	}
    }

    /* (non-Javadoc)
     * @see com.huawei.ilmt.service.subscriber.BasePanel#sendDetailViewMML(com.huawei.ilmt.service.subscriber.ObjCreation, java.lang.Object, boolean)
     */
    public void sendDetailViewMML(ObjCreation obj, Object instanId, boolean blRefreshBuffer)
    {
    }


    /* (non-Javadoc)
     * @see com.huawei.ilmt.service.subscriber.BasePanel#sendODToConfigPanel(com.huawei.ilmt.service.subscriber.ObjCreation)
     */
    public void sendODToConfigPanel(ObjCreation obj)
    {
        notifyConfigPanel(obj);
    }
    
    public void doSelectScollPane(ObjCreation obj) 
    {
        notifyConfigPanel(obj);
    }

    /**
     * Shows the OD of the given object in the config panel if it is not shown yet.
     * @param obj
     */
    private void notifyConfigPanel(ObjCreation obj)
    {
        // Acts only when the config panel currently holds an ODModel, and replaces that model only
        // when it shows a different container from obj's.
        if (null != obj && mainPanel.getConfigPanel().getModel() instanceof ODModel)
        {  
            ODContainer cfgPanelOD = ((ODModel)mainPanel.getConfigPanel().
                    getModel()).getODContainter();
            if(!obj.getodContainer().equals(cfgPanelOD))
            {
                mainPanel.setConfigpanelModel(obj);
            }
        }
    }
    
    public void initCtrl(ObjCreation obj)
    {
        
    }

    /* (non-Javadoc)
     * @see com.huawei.ilmt.service.subscriber.BasePanel#sendInstanIdToConfigPanel(com.huawei.ilmt.service.subscriber.ObjCreation, int)
     */
    public void sendInstanIdToConfigPanel(ObjCreation obj, int instanId)
    {
        // Only tree objects bind an instance to the config panel; table objects are ignored here.
        if (305 == obj.iUserType)
        {
            mainPanel.setConfigpanelModel(obj, instanId);
        }        
    }

    /* (non-Javadoc)
     * @see com.huawei.ilmt.service.subscriber.BasePanel#tabChanged()
     */
    public void tabChanged()
    {
    }
    
    public void setTitle(int iUserType, int iSum)
    {
    }

    public void delIter()
    {
        // The tree's own object is not in the map, so only table objects end their iterators here.
        Iterator it = subscriberMap.values().iterator();
        while(it.hasNext())
        {
            ((ObjCreation)it.next()).delIter();
        }
    }
}

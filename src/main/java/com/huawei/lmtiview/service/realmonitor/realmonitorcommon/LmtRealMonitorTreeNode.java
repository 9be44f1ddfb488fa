/*
 * A navigation-tree node for one real-time monitor type of a network element. It loads its normal
 * and selected icons from a resource path built from the element's version path, and keeps each
 * icon once loaded. The monitor type ID is returned as both panel ID and module ID. The node
 * supplies no panel; a left double-click on a leaf asks the monitor module to add a task for this
 * type.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LmtRealMonitorTreeNode extends LmtNaviTreeNode
{

    //lmtNeinfo
    private LmtNEInfo lmtNeInfo = null;

    private RealMonitorModule realMonitorModule = null;

    //框体名称
    private String strFrameName = null;

    //面板ID
    private String strMonitorTypeID;

    //Icon
    private ImageIcon nodeIcon;

    //SelectIcon
    private ImageIcon selectedNodeIcon;

    public LmtRealMonitorTreeNode(Object obj, String monitorTypeID, LmtNEInfo neInfo,
            RealMonitorModule realMonitorModule)
    {
        super(obj);
        // obj must be a String or this cast throws, since it also serves as the frame name.
        strFrameName = (String)obj;
        lmtNeInfo = neInfo;
        this.realMonitorModule = realMonitorModule;
        strMonitorTypeID = monitorTypeID;
        // Both icons start as null so they are loaded on first request, not when the node is
        // built.
        nodeIcon = null;
        selectedNodeIcon = null;
    }

    public boolean hasPanel()
    {
        // Returns false, in line with getPanel always returning null.
        return false;
    }

    public ImageIcon getNaviNodeIcon()
    {
        // The version path is looked up only on the first call; later calls return the cached
        // icon.
        if(null == nodeIcon)
        {
            String strLmtVersionPath = VersionPathManager.getInstance()
                    .getLmtVersionPath(this.lmtNeInfo);
            String strRealMonitorResPath = LmtResourceBundle.getAdaptorResourcePath(strLmtVersionPath);
            nodeIcon = new ImageIcon(strRealMonitorResPath + "realmonitor/image/node.gif");

        }

        return nodeIcon;
    }

    public ImageIcon getSelectNaviNodeIcon()
    {
        if(null == selectedNodeIcon)
        {
            String strLmtVersionPath = VersionPathManager.getInstance()
                    .getLmtVersionPath(this.lmtNeInfo);
            String strRealMonitorResPath = LmtResourceBundle.getAdaptorResourcePath(strLmtVersionPath);
            selectedNodeIcon = new ImageIcon(strRealMonitorResPath
                    + "realmonitor/image/open.gif");

        }
        return selectedNodeIcon;
    }

    /**
     * 获取panelID 
     */
    public String getPanelID()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"RealMonitor", "getPanelID()", strMonitorTypeID);
        return strMonitorTypeID;
    }

    /**
     * Returns the same value as getPanelID, so the panel and the module share one identifier.
     */
    public String getModuleID()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"RealMonitor", "getModuleID()", strMonitorTypeID);
        return strMonitorTypeID;
    }

    public JPanel getPanel(LmtNEInfo neInfo)
    {
        //内部框体函数在ui方法中，这里不需要
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"RealMonitor", "getPanel()", "return null");
        return null;
    }

    /**
     * 鼠标左键双击事件
     */
    public void processMouseClicked(MouseEvent event, LmtNEInfo neInfo)
    {
        if(SwingUtilities.isLeftMouseButton(event))
        {
            //左键点击
            if(event.getClickCount() == 2 && isLeaf())
            {
                //点击树叶子的时候才进行操作
                realMonitorModule.procAddTask(strMonitorTypeID);
            }
        }
    }

}

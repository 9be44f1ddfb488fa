/*
 * A navigation-tree leaf that, on a left double-click, asks the software management module to show
 * its internal frame for this node's label and the network element passed with the click. Both
 * icons are loaded once in the constructor from the module's open and close GIF paths, and are
 * then returned as the selected and unselected icons. The panel methods all report that there is
 * no panel: false, empty IDs and a null panel.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * <p>标题: 软件管理树节点类</p>
 * <p>描述: iLMT特性</p>
 */
public class SoftwareMgrTreeNode extends LmtNaviTreeNode
{
	/**
	 * 软件管理模块对象
	 */
	private SoftwareMgrMoudle smModule = null;
	/**
	 * 模块名称
	 */
	private String smNodeName = null;
	/**
	 * 选中的树节点图标
	 */
	private ImageIcon selectImageIcon = null;
	/**
	 * 未选中的树节点图标
	 */
	private ImageIcon closeImageIcon = null;
	
	/**
	 * 构造方法
	 * @param userObj
	 * @param smModule
	 * @param neInfo
	 */
	public SoftwareMgrTreeNode(Object userObj, SoftwareMgrMoudle smModule,
	        LmtNEInfo neInfo)
	{
		super(userObj);
		// The user object must be a String, because it is cast to become the label passed to
		// showSoftwareInternalFrame; any other type throws ClassCastException here.
		this.smNodeName = (String)userObj;
		this.smModule = smModule;
		this.selectImageIcon = new ImageIcon(
		        SoftwareMgrMoudle.openGifPath);
		this.closeImageIcon = new ImageIcon(
		        SoftwareMgrMoudle.closeGifPath);
	}
	
	/**
	 * 处理鼠标双击事件方法
	 */
	public void processMouseClicked(MouseEvent mouseevent, LmtNEInfo neInfo)
	{
		try
		{
			if (SwingUtilities.isLeftMouseButton(mouseevent))
			{
				// Only a click count of exactly 2 acts, so single clicks and a triple click (count
				// 3) do nothing.
				if (mouseevent.getClickCount() == 2)
				{
					if (isLeaf())
					{
						smModule.showSoftwareInternalFrame(neInfo,this.smNodeName);
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any exception from opening the frame is traced and swallowed, so the mouse handler
			// never propagates it.
			DebugTracer.trace(ex);
		}
	}
	
	/**
	 * 叶子节点，没有下级面板
	 */
	public boolean hasPanel()
    {
	    return false;
    }

	/**
	 * 获得选中节点状态显示图标
	 */
	public ImageIcon getSelectNaviNodeIcon()
	{
		return selectImageIcon;
	}
	
	/**
	 * 获得未选中节点状态显示图标
	 */
	public ImageIcon getNaviNodeIcon()
	{
		return closeImageIcon;
	}

	/**
	 * 不需要实现该方法
	 */
    public String getModuleID()
    {
	    return "";
    }
    
    /**
     * 叶子节点没有下级面板
     */
	public String getPanelID()
    {
	    return "";
    }
	
	/**
	 * 该叶子节点无下级面板
	 */
	public JPanel getPanel(LmtNEInfo neInfo)
    {
	    return null;
    }
}

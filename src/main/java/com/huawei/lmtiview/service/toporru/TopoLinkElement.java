/*
 * A topology link between two network elements, with helpers that set its media, SONET state, line
 * width, colors and wave label on the link's legend. registToTopoView computes the link's graphic
 * in the view manager's composite grapher and marks the link as shown. unRegistToTopoView removes
 * that graphic only if the link is registered. The tooltip text is kept in a field and is pushed
 * onto the graphic's interactions only while the link is registered and has a view manager.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.cpl.model.IlpObject;
import ilog.cpl.style.key.IlpKey;
import ilog.tgo.graphic.IltCompositeInteractions;
import ilog.tgo.graphic.IltLegend;
import ilog.tgo.model.IltLink;
import ilog.tgo.model.IltNetworkElement;
import ilog.tgo.model.IltObject;
import ilog.tgo.model.IltObjectInfo;
import ilog.tgo.model.IltSONET;
import ilog.tgo.model.IltSONETObjectState;

import java.awt.Color;

public class TopoLinkElement extends IltLink {
    /** 序列化必须的属性 */
	private static final long serialVersionUID = 1L;
	/**
	 * This is true between a successful registToTopoView and the next successful
	 * unRegistToTopoView. isShow and setToolTip depend on it.
	 */
	private boolean isRegistToTopoView = false;	//目前该item是否已经注册到拓扑上
	/**
	 * 链路的Tooltip及其他信息
	 */
	private String strToolTip = new String("");
	/**
	 * Both register calls set this, even when their argument is null. addToolTip uses it to find
	 * the composite grapher.
	 */
	protected TopoViewManager viewManager;

	public static IltObjectInfo metainfo = new IltObjectInfo(
			com.huawei.lmtiview.service.toporru.TopoLinkElement.class, com.huawei.lmtiview.service.toporru.TopoLinkElement.class
					.getName());

	public static IltObjectInfo GetIlpClass() {
		return metainfo;
	}

	public TopoLinkElement(Object identifier) {
		super(identifier);
	}

	public TopoLinkElement(IlpClass clazz, Object identifier) {
		super(clazz, identifier);
	}

	public TopoLinkElement(IltNetworkElement node1, IltNetworkElement node2) {
		// New links start in the Active SONET state with no media. setMediaType can assign a media
		// later.
		super(new IltSONETObjectState(IltSONET.State.Active), null);

		this.setMedia(null);

		this.setFrom(node1);
		this.setTo(node2);
		this.setLineWidth(2);
	}

	/**
	 * 注册并显示链路
	 * @param viewMgr 拓扑视图管理者
	 */
	public boolean registToTopoView(TopoViewManager viewMgr) {
		this.viewManager = viewMgr;
		if (null == viewMgr)
			return false;
		IltObject.StartDelayingComputeGraphic();
		computeGraphic(viewMgr.getCompositeGrapher());
		IltObject.EndDelayingComputeGraphic();
		isRegistToTopoView = true;
		return true;
	}

	public boolean unRegistToTopoView(TopoViewManager viewMgr) {	
		this.viewManager = viewMgr;
		// When the link was never registered, this returns false without touching the grapher, so
		// a repeated call changes nothing.
		if (null == viewMgr || false == this.isRegistToTopoView )
			return false;
		removeGraphic(viewMgr.getCompositeGrapher());
		isRegistToTopoView = false;
		return true;
	}

	public void setMediaType(int iMedia) {
		// Unknown codes map to fiber; for example, 9 gives Fiber.
		this.setMedia(TopoLinkProperty.getLnkMedia(iMedia));
	}

	public void setLnkState(int iState) {
		this.setState(TopoLinkProperty.getLnkState(iState));
	}

	public void setLineWidth(float width) {
		IltLegend legend = this.getLegend(); 
		// The width is stored twice: once as the legend's center width and once as the LineWidth
		// property.
		legend.setFloat(IltObject.CenterWidth, width);
		setProperty(IlpObject.LineWidth, new Float(width));
	}
	
	public void setForegroundColor(Color color) {
		IltLegend legend = this.getLegend();
		legend.setColor(IltObject.ForegroundColor, color);
	}

	public void setBackgroudColor(Color color) {
		IltLegend legend = this.getLegend();
		legend.setColor(IltObject.BackgroundColor, color);
	}
	
	public void setDynamicColor(Color color) {
		this.setProperty(IlpObject.AlternateColor, color);
	}
	
	public void setWave(int first, int second) {
		// For example, first 3 and second 5 give the label "3/5".
		String str = String.valueOf(first) + "/" + second;
		setProperty(IlpObject.Wave, str);

		
	}
	
	/**
	 * 设置示意图为动态，即鼠标点击不会选中整个链路面板
	 */
	public void setDynamicType() {
		this.setType(IltLink.Type.General);
	}
	
	/**
	 * 设置示意图为标准，点击时会选中整个链路面板
	 */
	public void setStandardType() {
		this.setType(IltLink.Type.Standard);
	}

	private void setProperty(IlpKey key, Object obj) {
		IltLegend legend = this.getLegend();
		legend.setValue(key, obj);
	}

	 /**
	 * 检查Link是否显示
	  * @return 显示返回true，否则返回false；
	 */
	 public boolean isShow() {
		 return isRegistToTopoView;
		}
	
	/**
	 * 设置对应链路的相应信息
	 * @param strInfo
	 */
	public void setToolTip(String strInfo) {
		this.strToolTip = strInfo;
		
		// Before registration the text is only stored here. It reaches the graphic when this
		// method is called again after registToTopoView.
		if (null != this.viewManager && true == this.isRegistToTopoView) //点击设置时链路已显示出来了才设置
		{
			this.addToolTip();
		}
	}
	
	private void addToolTip() {
		IltCompositeInteractions interactions = this
		.getGraphicInteractions(this.viewManager.getCompositeGrapher());
		interactions.setToolTipText(this.strToolTip); 
	}
}

/*
 * A link bundle that, like TopoLinkElement, adds or removes its graphic in a view manager's
 * composite grapher and tracks whether it is registered. Only the no-argument constructor sets a
 * link distance of 20; the identifier constructors keep the library default. Unlike
 * TopoLinkElement, registering keeps no reference to the view manager.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.tgo.model.IltLinkBundle;
import ilog.tgo.model.IltObject;
import ilog.tgo.model.IltObjectInfo;

/**
 * <p>
 * Title: ONT拓扑模块
 * </p>
 * <p>
 * Description: ONT拓扑LinkBundle
 * </p>
 * 
 */

public class TopoLinkElementBundle extends IltLinkBundle {

	private boolean isRegistToTopoView = false;	//目前该item是否已经注册到拓扑上
	 public static IltObjectInfo metainfo = new IltObjectInfo(
			 com.huawei.lmtiview.service.toporru.TopoLinkElementBundle.class, 
			 com.huawei.lmtiview.service.toporru.TopoLinkElementBundle.class.getName());
	 
	 public TopoLinkElementBundle() {
	  this.setLinkDistance(20);
	 }
	 
	 public static IltObjectInfo GetIlpClass() {
	  return metainfo;
	 }
	 
	 public TopoLinkElementBundle(Object identifier) {
	  super(identifier);
	 }
	 
	 public TopoLinkElementBundle(IlpClass clazz, Object identifier) {
	  super(clazz, identifier);
	 }
	 
	 /**
	  * 注册并显示LinkBundle
	  * @param viewMgr 拓扑视图管理者
	  */
	 public boolean registToTopoView(TopoViewManager viewMgr) {
	  if (null == viewMgr)
	   return false;
	  IltObject.StartDelayingComputeGraphic();
	  computeGraphic(viewMgr.getCompositeGrapher());
	  IltObject.EndDelayingComputeGraphic();
	  isRegistToTopoView = true;
	  return true;
	 }
	 
	 public boolean unRegistToTopoView(TopoViewManager viewMgr) {
	  // Unregistering a bundle that is not registered returns false and removes nothing.
	  if (null == viewMgr || false == this.isRegistToTopoView )
	   return false;
	  removeGraphic(viewMgr.getCompositeGrapher());
	  isRegistToTopoView = false;
	  return true;
	 }

	 /**
	 * 设置Expanded属性
	 * @param viewMgr 拓扑视图管理者
	 */
	public void setExpanded(TopoViewManager viewMgr)
	 {
		 // viewMgr must be non-null, or a NullPointerException is thrown. This method only ever
		 // expands the bundle, never collapses it.
		 setExpanded(viewMgr.getCompositeGrapher(), true);
	 }

}

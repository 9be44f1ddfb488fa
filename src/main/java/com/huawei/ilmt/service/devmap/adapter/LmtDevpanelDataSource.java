/*
 * Keeps a device panel's component tree, rooted at one shelf, and edits it in place for the panel
 * view. Frames are children of the shelf, boards are children of a frame, and ports are children
 * of a board. Ports are built from the adapter XML parser's per-slot settings. Callers add,
 * remove, find or retitle nodes by id through a depth-first search over the tree. Add, remove,
 * state, alarm and temperature changes are traced when debug is on and then passed to the parent
 * class's matching notify method, which updates the view.
 */
package com.huawei.ilmt.service.devmap.adapter;

import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.datasource.DataSource;
import com.huawei.iview.util.DebugTracer;

public final class LmtDevpanelDataSource extends DataSource
{
	//**************************************************************************
	//*****   Constants
	//**************************************************************************

	/**
	 * 下划线 '_'
	 */
	private static final char CHAR_UNDERLINE = '_';
	
	/**
	 * 两个空格，tooltip中的分隔符
	 */
	private static final String TWO_SPACE = "  ";
	
	/**
	 * 冒号 ':'
	 */
	private static final char CHAR_COLON = ':';
	
	//**************************************************************************
	//*****   Fields
	//**************************************************************************

	/**
	 * 网元信息
	 */
	private LmtNEInfo neInfo = null;
	
	/**
	 * 机架适配xml文件解析器对象
	 */
	private LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;
	
	//**************************************************************************
	//*****   Methods
	//**************************************************************************
	
	/**
	 * 构造函数，采用默认缺省参数，传进机架数据就可以了
	 * 
	 * @param lmtNeInfo LmtNEInfo对象		[IN]
	 * @param shelfData 机架数据			[IN]
	 */
	public LmtDevpanelDataSource(LmtNEInfo lmtNeInfo,ComponentData shelfData)
	{
		// The shelf is stored as the only root, so it always sits at index 0 of
		// getComponentDatas().
		super(new ComponentData[]{shelfData});
		this.neInfo = lmtNeInfo;
		// The parser is fetched once here and reused for every port lookup on this network
		// element.
		this.adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
	}
	
	/**
	 * 取得机架数据
	 * 
	 * @return 机架数据
	 */
	public ComponentData getShelfComponentData()
	{
		return super.getComponentDatas()[0];
	}
	
	/**
	 * 获取指定槽位框框的框信息
	 * 
	 * @param framePos 框在机架中的位置
	 * @param isEmulation true，模拟；false，非模拟
	 * 
	 * @return 框信息
	 */
	public ComponentData getFrameComponentData(int framePos,boolean isEmulation)
	{
		// framePos must be a valid index into the shelf's children, or the array access throws.
		ComponentData shelfCompData = getShelfComponentData();
		ComponentData frameCompData = shelfCompData.children[framePos];
		
		
		// 创建新实例对象，并赋值
		ComponentData newShelfCompData = new ComponentData();
		// The copy shares the shelf's id, type, info and type ids by reference, not by deep copy.
		newShelfCompData.id = shelfCompData.id;
		newShelfCompData.type = shelfCompData.type;
		newShelfCompData.info = shelfCompData.info;
		newShelfCompData.mainTypeID = shelfCompData.mainTypeID;
		newShelfCompData.subTypeID = shelfCompData.subTypeID;
		// The children array keeps the shelf's length, but only the slot at framePos is filled and
		// the rest stay null, so the result shows just one frame at its real position.
		newShelfCompData.children = new ComponentData[shelfCompData.children.length];		
		newShelfCompData.children[framePos] = frameCompData;
		
		
		
		// 非模拟或框下没有数据时，不需要添加板卡数据
		if(!isEmulation || null == frameCompData || null == frameCompData.children)
		{
			// In non-emulation mode the frame is returned as stored, with no ports added.
			return newShelfCompData;
		}
		
		
		// 给所有的槽位添加上板卡信息
		for(int i=0;i<frameCompData.children.length;i++)
		{
			// Each board is rebuilt in place, so the frame held by the stored shelf tree gains the
			// same ports as the returned copy.
			frameCompData.children[i] = getBoardComponentData(frameCompData.children[i]);
		}
		
		return newShelfCompData;
	}
	
	/**
	 * 获取板卡数据，给板卡添加上需要缺省显示的电口
	 * 
	 * @param boardCompData	板卡信息		[IN]
	 * 
	 * @return 板卡信息，板卡下面挂接上电口信息
	 */
	public ComponentData getBoardComponentData(ComponentData boardCompData)
	{
		// 板卡是不能为空的，板卡下的子对象不能为空的
		if(null == boardCompData || null == boardCompData.children)
		{
			// Boards with no child array are returned unchanged; a null board stays null.
			return boardCompData;
		}


		StringBuffer strbuf = new StringBuffer();
		
		// Every generated port gets the same state text, the "Port.Unknown" resource string.
		String portState = LmtDevpanelResource.getRes(neInfo).getString("Port.Unknown");

		ComponentData portCompData = null;
		int portType = -1;
		int portNo = -1;
		String portName = null;

		// 替换原有的板卡信息
		for(int i=0;i<boardCompData.children.length;i++)
		{
			// 将原有的板卡信息删除
			boardCompData.children[i] = null;

			// Slot i is cleared before this check, so a port not marked for default display leaves
			// its slot null.
			if(false == adapterXmlPaser.getPortDefaultShow(boardCompData.type,i))
			{
				continue;
			}

			portType = adapterXmlPaser.getPortType(boardCompData.type,i);



			// 看看该电口类型是否支持
			portName = adapterXmlPaser.getPortName(portType);
			// A port type with no name in the parser is treated as unsupported, and its slot stays
			// empty.
			if(null == portName)
			{
				continue;
			}
			
			// 取得电口序号
			portNo = adapterXmlPaser.getPortNo(boardCompData.type,i);

			// mainTypeID holds the port number and subTypeID holds the port type, both read from
			// the parser for this board type and slot.
			portCompData = new ComponentData();
			// One buffer is reused for both the id and the tooltip, so it is emptied before each
			// use.
			strbuf = strbuf.delete(0, strbuf.length());
			// The port id is the board id, an underscore and the slot index; for board "B1", slot
			// 3 gives "B1_3".
			strbuf.append(boardCompData.id).append(LmtDevpanelDataSource.CHAR_UNDERLINE).append(i);
			portCompData.id = strbuf.toString();
			portCompData.type = portName;
			portCompData.mainTypeID = portNo;
			portCompData.subTypeID = portType;
			
			
			
			// 计算出tooltip：板卡信息前缀 + "端口名称:端口号  状态"
			strbuf = strbuf.delete(0, strbuf.length());
			// This keeps the board text up to and including the first space of its last two-space
			// separator. For "A  B  C" the last "  " starts at 4, so "A  B " is kept. With no
			// separator, -1 + 1 gives 0 and nothing is kept.
			strbuf.append(boardCompData.info.substring(0,boardCompData.info.lastIndexOf(TWO_SPACE)+1));
			strbuf.append(adapterXmlPaser.getPortNameText(portCompData.type,boardCompData.type,i));
					strbuf.append(LmtDevpanelDataSource.CHAR_COLON).append(portNo);
			
			
			
			// The tooltip ends with two spaces and the state, the same separator
			// notifyComponentModify later splits on.
			strbuf.append(LmtDevpanelDataSource.TWO_SPACE).append(portState);
			portCompData.info = strbuf.toString();
			
			
			// Only ports that passed both checks are placed; every other slot was nulled above.
			boardCompData.children[i] = portCompData;
		}// end of 遍历board下所有的电口


		return boardCompData;
	}
	
	/**
	 * 清除指定槽位的电口信息
	 * 
	 * @param framePos 框在机架中的位置
	 */
	public void clearFrameComponentData(int framePos)
	{
		// 先把框信息取出来
		ComponentData shelfCompData = getShelfComponentData();
		// framePos must be a valid shelf child index.
		ComponentData frameCompData = shelfCompData.children[framePos];

		// 如果连框信息都为空，那么也就不用清除板卡的数据信息了
		if(null == frameCompData || null == frameCompData.children)
		{
			return;
		}
		
		// 删除板卡下面的电口信息
		ComponentData boardCompData = null;
		// Ports are set to null, but every array keeps its length, so addComponentData can later
		// fill the same slots.
		for(int i=0;i<frameCompData.children.length;i++)
		{
			boardCompData = frameCompData.children[i];
			
			if(null == boardCompData || null == boardCompData.children)
			{
				continue;
			}
			
			// 把板卡下的所有的电口信息都清除掉
			for(int j=0;j<boardCompData.children.length;j++)
			{
				boardCompData.children[j] = null;
			}
		}	
	}

	/**
	 * 添加数据到数据源<br>
	 * 
	 * @param parentID 父节点ID
	 * @param compData 需要添加的组件信息
	 * @param childIndex 插入的数据节点索引位置 从0开始
	 */
	public void notifyComponentAdded(String parentID, ComponentData compData, int childIndex)
	{
		// The parent's notifyComponentAdded is called whether or not the local insert worked; the
		// two outcomes differ only in the trace text.
		if(addComponentData(parentID,compData,childIndex))
		{
			if(DebugTracer.isEnableDebug())
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtDevpanelDataSource",
                              "notifyComponentAdded",
                              new StringBuffer().append("ParentID=").append(parentID).append("; ChildIndex=").append(childIndex).toString());
			}
		}
		else
		{
			if(DebugTracer.isEnableDebug())
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtDevpanelDataSource",
                              "notifyComponentAdded",
                              new StringBuffer().append("Emulational ParentID=").append(parentID).append("; ChildIndex=").append(childIndex).toString());
			}
		}// end of else
		
		
		
		// 更新界面
		super.notifyComponentAdded(parentID,compData,childIndex);
	}
	
	/**
	 * 将子对象添加到父对象下
	 * 
	 * @param parentID 父节点ID
	 * @param compData 需要添加的组件信息
	 * @param childIndex 插入的数据节点索引位置 从0开始
	 * 
	 * @return true，成功；false，失败
	 */
	private boolean addComponentData(String parentID,ComponentData compData,int childIndex)
	{
		// An insert fails for a negative index, an unknown parent, a parent with no child array,
		// an index past the array end, or a slot that is already taken. It never resizes the array
		// or overwrites a slot.
		if(0 > childIndex)
		{
			return false;
		}
		
		// 先找到父节点元素
		ComponentData findData = findComponentData(super.getComponentDatas(),parentID);
		if(null == findData)
		{
			return false;
		}
		
		ComponentData[] comps = findData.children;
		if(null == comps)
		{
			return false;
		}
		
		// 插入的索引，超过了内部数据规定的大小  
		if(childIndex >= comps.length)
		{
			return false;
		}
		
		// Only an empty slot is filled, so the node must be removed first before it can be
		// replaced.
		if(null == comps[childIndex])
		{
			comps[childIndex] = compData;
			return true;
		}
		
		// 该位置已有数据，未添加
		return false;
	}
	
	/**
	 * 从数据源中删除组件<br>
	 *
	 * @param compID	组件ID		[IN]
	 */
	public void notifyComponentRemoved(String compID)
	{
		// As with adding, the parent's notifyComponentRemoved runs even when no node with that id
		// was found.
		if(removeComponentData(super.getComponentDatas(),compID))
		{
			if(DebugTracer.isEnableDebug())
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtDevpanelDataSource",
                              "notifyComponentRemoved(String compID)",
                              new StringBuffer().append("CompID= ").append(compID).toString());
			}
		}
		else
		{
			if(DebugTracer.isEnableDebug())
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtDevpanelDataSource",
                              "notifyComponentRemoved(String compID)",
                              new StringBuffer().append("Emulational CompID= ").append(compID).toString());
			}
		}// end of else
	
		super.notifyComponentRemoved(compID);
	}
	
	/**
	 * 递归删除组件
	 * 
	 * @param compDatas	组件数据列表		[IN]
	 * @param id 组件ID					[IN]
	 * 
	 * @return true，成功；false，失败
	 */
	private boolean removeComponentData(ComponentData[] compDatas,String id)
	{
		// The search is depth-first in array order and stops at the first match. Only that one
		// node is cut, by setting its slot to null, which also drops its whole subtree.
		if(null == compDatas)
		{
			return false;
		}
		
		
		for(int i=0;i<compDatas.length;i++)
		{
			if(null == compDatas[i])
			{
				continue;
			}
			
			// 找到要删除的了
			if(compDatas[i].id.equals(id))
			{
				// The slot is set to null rather than removed, so sibling indexes do not shift.
				compDatas[i] = null;
				return true;
			}
			
			
			// 继续找，递归调用
			if(removeComponentData(compDatas[i].children,id))
			{
				// A match deeper in this subtree ends the search before later siblings are
				// visited.
				return true;
			}			
		}// end of for循环	
		
		
		
		return false;
	}
	
	/**
	 * 修改组件状态<br>
	 *
	 * @param itemIDs	状态组件ID数组		[IN]
	 * @param stateValues	状态值数组，和itemID数组一一对应	[IN]
	 */
	public void notifyStateChanged(String[] itemIDs,int[] stateValues)
	{
		// The trace names the id and value only when exactly one item is given; for more it logs
		// just the two array lengths.
		if(DebugTracer.isEnableDebug())
		{
			StringBuffer strbuf = new StringBuffer();
			// itemIDs and stateValues are read by index, so with one id there must be at least one
			// value.
			if(1 == itemIDs.length)
			{
				strbuf.append("CompID=").append(itemIDs[0]).append(", stateValue=").append(stateValues[0]);
			}
			else
			{
				strbuf.append("CompIDs=").append(itemIDs.length).append(", stateValues=").append(stateValues.length);
			}
			
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtDevpanelDataSource",
                              "notifyStateChanged(String[] itemIDs, int[] stateValues)",
                              strbuf.toString());
		}
		
		
		// The trace is only a side effect; every call is forwarded unchanged.
		super.notifyStateChanged(itemIDs,stateValues);
	}
	
	/**
	 * 修改组件告警状态<br>
	 *
	 * @param itemIDs	状态组件ID数组		[IN]
	 * @param alarmValues	状态值数组，和itemID数组一一对应	[IN]
	 */
	public void notifyAlarmChanged(String[] itemIDs,int[] alarmValues)
	{
		if(DebugTracer.isEnableDebug())
		{
			StringBuffer strbuf = new StringBuffer();
			if(1 == itemIDs.length)
			{
				strbuf.append("CompID=").append(itemIDs[0]).append(", alarmValue=").append(alarmValues[0]);
			}
			else
			{
				strbuf.append("CompIDs=").append(itemIDs.length).append(", alarmValues=").append(alarmValues.length);
			}
			
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtDevpanelDataSource",
                              "notifyAlarmChanged(String[] itemIDs, int[] alarmValues)",
                              strbuf.toString());
		}
		
		
		super.notifyAlarmChanged(itemIDs,alarmValues);
	}
	
	/**
	 * 修改组件温度告警值
	 *
	 * @param itemIDs	状态组件ID数组		[IN]
	 * @param temperatureValues	状态值数组，和itemID数组一一对应	[IN]
	 */
	public void notifyTemperatureChanged(String[] itemIDs,int[] temperatureValues)
	{
		if(DebugTracer.isEnableDebug())
		{
			StringBuffer strbuf = new StringBuffer();
			if(1 == itemIDs.length)
			{
				strbuf.append("CompID=").append(itemIDs[0]).append(", TemperatureValue=").append(temperatureValues[0]);
			}
			else
			{
				strbuf.append("CompIDs=").append(itemIDs.length).append(", TemperatureValues=").append(temperatureValues.length);
			}
			
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtDevpanelDataSource",
                              "notifyTemperatureChanged(String[] itemIDs, int[] temperatureValues)",
                              strbuf.toString());
		}
		
		// The same single-or-count tracing as state changes is applied before the call is
		// forwarded.
		super.notifyTemperatureChanged(itemIDs,temperatureValues);
	}
	

	
	/**
	 * 修改组件信息<br>
	 * 
	 * 传入的TipText值包含前缀信息，这里用传入值的前缀替换组件信息中最后一个分隔符之前的部分
	 * 
	 * @param compID	组件隐藏ID				[IN]
	 * @param strTooltip 组件信息(含前缀值，如lmt中机、框、槽等信息)		[IN]
	 */
	public void notifyComponentModify(String compID, String strTooltip)
	{
		// Null arguments, an unknown id, or a node with null info leave the tree as it is.
		if(null == compID || null == strTooltip)
		{
			return;
		}
		
		// 查找元素
		ComponentData findData = getComponentData(compID);
		if(null == findData || null == findData.info)
		{
			return;
		}
		
		
		// 找到前缀分隔符
		int index1 = strTooltip.lastIndexOf(TWO_SPACE);
		// The info text is split at its last two-space separator. The text from that separator
		// onward keeps the node's own status, and the prefix before it is taken from strTooltip.
		int index2 = findData.info.lastIndexOf(TWO_SPACE);

		if(-1 != index2)
		{
			// Worked case: info "X  Y  Up" and tooltip "P  Q  Down". The last separator in each is
			// at 4, giving "  Up" and "P  Q", so the new info is "P  Q  Up".
			findData.info = findData.info.substring(index2);
			if(-1 != index1)
			{
				findData.info = new StringBuffer().append(strTooltip.substring(0,index1)).append(findData.info).toString();
			}
			else
			{
				// With no separator in strTooltip, the whole tooltip becomes the prefix.
				findData.info = new StringBuffer().append(strTooltip).append(findData.info).toString();
			}
		}
		else
		{
			// With no separator in the current info, nothing of it is kept and the tooltip
			// replaces it whole.
			findData.info = strTooltip;
		}
	}
	
	/**
	 * 查找组件<br>
	 *
	 * @param compID	组件隐藏ID			[IN]
	 *
	 * @return 组件信息
	 */
	public ComponentData getComponentData(String compID)
	{
		// The search starts at the single shelf root and covers the whole tree.
		return findComponentData(super.getComponentDatas(),compID);
	}
	
	/**
	 * 递归查找组件
	 * 
	 * @param compDatas	组件数据列表		[IN]
	 * @param compID 组件ID					[IN]
	 * 
	 * @return 组件信息
	 */
	private ComponentData findComponentData(ComponentData[] compDatas,String compID)
	{
		if(null == compDatas)
		{
			return null;
		}
		
		
		ComponentData compData = null;
		// This is a pre-order, depth-first search: a node is checked before its children, and null
		// slots are skipped. With duplicate ids, the first node found wins.
		for(int i=0;i<compDatas.length;i++)
		{
			if(null == compDatas[i])
			{
				continue;
			}
			
			// 找到了
			if(compDatas[i].id.equals(compID))
			{
				return compDatas[i];
			}
			
			
			
			// 继续找，递归调用
			compData = findComponentData(compDatas[i].children,compID);
			if(null != compData)
			{
				return compData;
			}			
		}// end of for循环	
		
		
		
		return null;
	}	
}

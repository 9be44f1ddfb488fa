/*
 * Builds and refreshes a topology drawing of base-station devices and their links from the device
 * and line arrays held in TopoDataStructClass, and sends device positions back to the NE as binary
 * set-position commands. Two display modes exist: whole-building mode stacks every floor into
 * horizontal bands of height iGranularity_Y, and floor mode draws only devices whose PosZ equals
 * floorNum, using their stored coordinates directly. Drawn elements are indexed in neMap, lineMap
 * and cabinetBoardMap, all keyed by the decimal PhyPosID, CabinetNo, FrameNo and SlotNo strings
 * joined together. A full redraw must run sortFloors before drawNeNodes, because band positions
 * come from getFloorIndex over arrayFloors, and drawNeNodes before drawAllLines, because links are
 * attached only between nodes already in neMap.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.framework.integration.LmtIntegrationUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.toporru.struct.RruPosBinStruct;
import com.huawei.lmtiview.service.toporru.struct.SET_RRU_POSITION_REQ;
import com.huawei.lmtiview.service.toporru.struct.TopoRRUHeadFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**A TOPORRU GUI layout management class.
 */
public class TopoRRULayoutMgr {

	private static final int GRAPHIC_HEIGHT = 10;

	// the toporru main panel
	private TopoRRUPanel topoPanel;
	
	/**
	 * Only stored here and returned by getTopoModule.
	 */
	private TopoRRUModule topoModule;

	// the toporru drawing device panel
	private TopoMap topoMap;
	
	//ne information
	public LmtNEInfo neinfo;
	
	// TOPORRU message handler
	private TopoRRUMsgHandler topoMsgHandler;

	// TopoRRU internal frame
	private TopoRRUInternalFrame topoRRUInternalFrame;

	// NeNode/BBU/BASE_STATION
	private HashMap neMap;

	// the lines
	private HashMap lineMap;
	
	//Cabinet/HBBI/HBOI
	private HashMap cabinetBoardMap;

	// the topo state singleton
	public TopoState topoState;

	// the topo data structure
	public TopoDataStructClass topoDataStructClass;

	// a valuable Struct Class to manage floors devices
	public TopoFloorDevicesMgr floorDevicesMgr;

	// the sorted array to get y trace in different mode !
	private int[] arrayFloors;

	// The granularity for delimit Y is strand on Y
	private int iGranularity_Y = 150;

	// The height of floor
	private int FloorHight = 1000;

	// The current displaied floor number
	public int floorNum = Integer.MAX_VALUE;

	private String currenetTitle;

	private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	/**
	 * the constructor of the class.
	 * @param neinfo the ne info
	 */
	public TopoRRULayoutMgr(LmtNEInfo neinfo, TopoRRUMsgHandler topoMsgHandler, TopoRRUModule topoModule, TopoRRUTreeNode topoTreeNode) {
		this.topoModule = topoModule;
		// Placeholder until sortFloors replaces it with the sorted floor list; the single element
		// is 0.
		arrayFloors = new int[1];
		this.neinfo = neinfo;
		this.topoMsgHandler = topoMsgHandler;
		this.topoDataStructClass = new TopoDataStructClass();
		this.topoState = new TopoState();
		floorDevicesMgr = new TopoFloorDevicesMgr();

		// Any exception during panel construction is only traced, so later calls can find
		// topoPanel, topoMap or the maps still null.
		try {
			// create and layout the topo panel
			this.topoPanel = new TopoRRUPanel(this.neinfo, topoTreeNode);
			neMap = new HashMap();
			lineMap = new HashMap();
			cabinetBoardMap = new HashMap();
			// TopoMap receives this manager, and initButton below reads its iconButtonMap, so the
			// map must exist first.
			this.topoMap = new TopoMap(this, this.neinfo);
			this.topoPanel.add(new JScrollPane(topoMap), BorderLayout.CENTER);
			initButton();

			// The internal frame exists only in standalone mode; setTitle makes the same check
			// before using it.
			if (!ConfUtil.isRunEmbeded())
				topoRRUInternalFrame = new TopoRRUInternalFrame(this.topoPanel, this.neinfo);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "TopoRRULayoutMgr()", e.getMessage());
		}
	}

	/**
	 * Buttons are looked up by their localized label text, so these resource keys must match the
	 * ones TopoMap used to fill iconButtonMap. The whole-building, floor-picture and
	 * delete-picture buttons start disabled, and the selection tool starts pressed.
	 */
	private void initButton() {
		((JButton) topoMap.iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("120_TopoRRU_WholeBuildingMode"))).setEnabled(false);
		((JButton) topoMap.iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("113_TopoRRU_FloorPicture"))).setEnabled(false);
		((JButton) topoMap.iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("122_TopoRRU_DeleteFloorPicture"))).setEnabled(false);
		((TopoMap.BorderlessButton) topoMap.iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("110_TopoRRU_Selection"))).setPressed();
	}

	/**
	 * Reflesh button is one that show the real ne topo.
	 * @param flag
	 */
	public void setRefreshButtonVisible(boolean flag) {
		((JButton) topoMap.iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("114_TopoRRU_Refresh"))).setEnabled(flag);
	}

	public void clear() {
		// Clears only the drawing; neMap, lineMap and cabinetBoardMap keep their entries until
		// removeAllElements or a full refresh.
		topoMap.clearMap();
	}

	public void setBackGroundMap(boolean bMode) {
		// Passing false removes the background; true builds a path from the NE IP and the current
		// floorNum.
		if (false == bMode) {
			topoMap.setBackGroundMap(null);
		} else {
			// find the name of background picture
			String strPicName = this.neinfo.strNeIP + "-" + Integer.toString(floorNum);
			// The picture path is NEPATH + "common/" + IP + "-" + floor number, with no extension.
			// Until a floor is chosen floorNum is Integer.MAX_VALUE, which no short PosZ can
			// equal.
			String strDir = TopoRRUResource.NEPATH + "common" + "/";
			String strFileName = strDir + strPicName;

			topoMap.setBackGroundMap(strFileName);
		}
	}

	/**
	 * When ne has got a state signal changed topodata, refresh floor map, does not save the floor locations  
	 * @param bRereshAll
	 */
	public void refreshFloorMap(boolean bRereshAll) {
		// Nothing is drawn until both device and line data have arrived.
		if ((null == topoDataStructClass.getDeviceStruct()) || (null == topoDataStructClass.getLineStruct())) {
			return;
		}

		// A full rebuild in floor mode: drawNeNodes(true) skips devices whose PosZ differs from
		// floorNum and uses their stored X and Y directly, so no band height is set here. The
		// other branch only updates the state, name, tooltip and menu of nodes already drawn.
		if (bRereshAll) {
			try {
				topoMap.setToolbarEnable(false);
				topoMap.getTopoViewMgr().getCompositeGrapher().removeAllGraphics();
				neMap.clear();
				cabinetBoardMap.clear();
				lineMap.clear();
				// sortFloors also writes the sorted list back to floorDevicesMgr, keeping it in
				// the same order as arrayFloors.
				sortFloors();
				drawNeNodes(true);
				drawAllLines();
				topoMap.setToolbarEnable(true);
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "refreshWholeMap()", e.getMessage());
			}
		} else {
			try {
				refreshNeNodes(true);
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "refreshWholeMap()", e.getMessage());
			}
		}

		// Floor mode passes -1 where whole-building mode passes the band height.
		topoMap.setFloorLine(-1);
	}

	public void setSomeButtonsVisible(boolean flag) {
		((JButton) topoMap.iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("112_TopoRRU_FloorLocation")))
				.setEnabled(flag);
		((JButton) topoMap.iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("126_TopoRRU_SavePosition")))
				.setEnabled(flag);
	}

	/**
	 * Empties the graphics and all three lookup maps together, so that no later lookup in neMap or
	 * lineMap finds an element that is no longer drawn.
	 */
	public void removeAllElements(){
		topoMap.getTopoViewMgr().getCompositeGrapher().removeAllGraphics();
		neMap.clear();
		cabinetBoardMap.clear();
		lineMap.clear();
		topoMap.setFloorLine(-1);
		topoMap.repaint();
	}

	/**
	 * refresh the ne elements and line elemnets through the TopoDataStructClass Infomation.
	 */
	public void refreshWholeMap(boolean bRereshAll) {
		// Same guard as refreshFloorMap: without both arrays there is nothing to draw.
		if ((null == topoDataStructClass.getDeviceStruct()) || (null == topoDataStructClass.getLineStruct())) {
			return;
		}

		if (bRereshAll) {
			removeAllElements();
			try {
				topoMap.setToolbarEnable(false);
				sortFloors();
				// The band height depends on the floor count, so it must be set after sortFloors
				// and before drawNeNodes converts floor Y values into whole-map Y values.
				setGranularity_Y(floorDevicesMgr.arrFloorValue.size());
				drawNeNodes(false);
				drawAllLines();
				topoMap.setToolbarEnable(true);
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "refreshWholeMap()", e.getMessage());
			}
		} else {
			try {
				refreshNeNodes(false);
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "refreshWholeMap()", e.getMessage());
			}
		}

		// draw the floor info line;
		if ((floorDevicesMgr.arrFloorValue.size() > 1) && (floorDevicesMgr.arrFloorValue.size() < 1000)) {
			topoMap.setFloorLine(iGranularity_Y);
		}

		topoMap.repaintMap();
	}

	/**
	 * Judge whether the strUniqueID is in TopoDataStructClass Infomation.
	 * @param strUniqueID
	 * @return
	 */
	private boolean isIncludeNe(String strUniqueID) {
		// Linear scan over all devices, building the same joined ID string used as the key of
		// neMap.
		TopoDeviceStruct[] tmpDeviceStruct = topoDataStructClass.getDeviceStruct();
		for (int i = 0; i < tmpDeviceStruct.length; i++) {
			String strID = Integer.toString(tmpDeviceStruct[i].PhyPosID)
					+ Integer.toString(tmpDeviceStruct[i].CabinetNo)
					+ Integer.toString(tmpDeviceStruct[i].FrameNo) + Integer.toString(tmpDeviceStruct[i].SlotNo);
			if (strUniqueID.equalsIgnoreCase(strID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps a frame-type byte to the display name used in tooltips; any value not listed gives
	 * "Unknown". The case labels are cast to byte because values such as 0xAD are negative as
	 * signed bytes and must match the byte field as stored.
	 */
	private String GetNodeType(byte frameType) {
		String RRUType = "Unknown";
		switch (frameType) {
		case ((byte) 0xAD):// bbu
			RRUType = "BBU";
			break;
		case ((byte) 0xB3):// BBU3900 2U
			RRUType = "BBU3900";
			break;
		case ((byte) 0xB4):// BBU3900 1U
			RRUType = "BBU3900-1U";
			break;
		case ((byte) 0x87):// NBBI
			RRUType = "NBBI";
			break;
		case ((byte) 0xC7):// HBBI
			RRUType = "HBBI";
			break;
		case ((byte) 0xC8):// HBOI
			RRUType = "HBOI";
			break;
		case ((byte) 0xC4):// NBOI
			RRUType = "NBOI";
			break;
		case ((byte) 0xA5):// EBOI
			RRUType = "EBOI";
			break;
		case ((byte) 0xB0):// Pico RRU
			RRUType = "Pico RRU";
			break;
		case ((byte) 0xB1):// SRXU
			RRUType = "SRXU";
			break;
		case ((byte) 0xAF):// RHUB
			RRUType = "RHUB";
			break;
		case ((byte) 0xB7):// BBUC
			RRUType = "BBUC";
			break;
		case ((byte) 0xAE):// RRU3802C
			RRUType = "RRU3802C";
			break;
		case ((byte) 0xA6):// MRRU
			RRUType = "MRRU";
			break;
		case ((byte) 0xB5):// WRFU
			RRUType = "WRFU";
			break;
		case ((byte) 0xB6):// MRFU
			RRUType = "MRFU";
			break;
		default:
			RRUType = "Unknown";
			break;
		}
		return RRUType;
	}

	/**
	 * refresh all the ne nodes.
	 */
	private void refreshNeNodes(boolean bShowFloorDevices) {
		// Updates nodes already in neMap in place and does not move or re-register them, so
		// positions stay as drawn until a full refresh.
		TopoNeNodeBElement ne;
		String strRruType = "";

		if (null == neMap) {
			return;
		}

		// get all the BBU Ne Elements
		TopoDeviceStruct[] dTmpDeviceStruct = topoDataStructClass.getDeviceStruct();
		for (int i = 0; i < dTmpDeviceStruct.length; i++) {
			// In floor mode only devices on floorNum are updated; in whole-building mode every
			// device is.
			if (floorNum != dTmpDeviceStruct[i].PosZ) {
				if (bShowFloorDevices) {
					continue;
				}
			}
			// Rebuilds the key under which drawNeNodes stored this device's element.
			String strNe = Integer.toString(dTmpDeviceStruct[i].PhyPosID)
					+ Integer.toString(dTmpDeviceStruct[i].CabinetNo)
					+ Integer.toString(dTmpDeviceStruct[i].FrameNo) + Integer.toString(dTmpDeviceStruct[i].SlotNo);
			ne = (TopoNeNodeBElement) neMap.get(strNe);

			//Cabinet Board
			if (((byte) 0xA2 == dTmpDeviceStruct[i].FrameType) || ((byte) 0xC7 == dTmpDeviceStruct[i].FrameType)
					|| ((byte) 0xC8 == dTmpDeviceStruct[i].FrameType) || ((byte) 0x87 == dTmpDeviceStruct[i].FrameType)
					|| ((byte) 0xC4 == dTmpDeviceStruct[i].FrameType) || ((byte) 0xA5 == dTmpDeviceStruct[i].FrameType)) {
				ne.setNeState(dTmpDeviceStruct[i].DeviceState, true);
			} else {
				ne.setNeState(dTmpDeviceStruct[i].DeviceState, true);
			}

			ne.setName(dTmpDeviceStruct[i].strPhycialPosition);

			String strToolTip = "";
			// Only RRU-type nodes take their tooltip type from the frame-type byte; other nodes
			// show their element type name.
			if (ne.strNeType.equalsIgnoreCase("RRU")) {
				strRruType = GetNodeType(dTmpDeviceStruct[i].FrameType);
			} else {
				strRruType = ne.strNeType;
			}

			strToolTip = getDeviceToolTip(dTmpDeviceStruct[i].CabinetNo, dTmpDeviceStruct[i].FrameNo,
					dTmpDeviceStruct[i].SlotNo, dTmpDeviceStruct[i].DeviceState, strRruType);
			ne.setToolTip(strToolTip);

			// device Info
			TopoDeviceBasicInfo neNodeInfo = new TopoDeviceBasicInfo();
			neNodeInfo.iCabinet = dTmpDeviceStruct[i].CabinetNo;
			neNodeInfo.iFrame = dTmpDeviceStruct[i].FrameNo;
			neNodeInfo.iSlot = dTmpDeviceStruct[i].SlotNo;
			neNodeInfo.iPhyicID = dTmpDeviceStruct[i].PhyPosID;
			neNodeInfo.PosX = dTmpDeviceStruct[i].PosX;
			neNodeInfo.PosY = dTmpDeviceStruct[i].PosY;
			neNodeInfo.PosZ = dTmpDeviceStruct[i].PosZ;

			if (("RRU" != ne.strNeType) || ("Unknown" != strRruType)) {
				ne.setElementMenu(TopoRRUMenus.getTopoRRUMenu(ne.strNeType, dTmpDeviceStruct[i].DeviceState, neNodeInfo,
						this.neinfo, topoState, this));
			}
		}
	}

	/**
	 * Get the referenced signal NeNode
	 * 
	 * @param FrameType
	 * @param strPhycialPosition
	 * @return
	 */
	private TopoNeNodeBElement GetNewNeElement(int FrameType, String strPhycialPosition) {
		// FrameType is an int, but callers pass a byte, which sign-extends, so the byte-cast case
		// labels still match. Each listed type picks its element class and keeps its own type
		// code; any other value, including 0xFF, becomes a TopoRRUElement with type 0xFF.
		TopoNeNodeBElement neNode = null;
		switch (FrameType) {
		case ((byte) 0xAD):// bbu
			neNode = new TopoBBUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xAD);
			break;
		case ((byte) 0xB0):// Pico RRU
			neNode = new TopoRRUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xB0);
			break;
		case ((byte) 0xB1):// SRXU
			neNode = new TopoSRXUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xB1);
			break;
		case ((byte) 0xA6):// MRRU
			neNode = new TopoRRUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xA6);
			break;
		case ((byte) 0xAF):// RHUB
			neNode = new TopoRHubElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xAF);
			break;
		case ((byte) 0xB7):// BBUC
			neNode = new TopoBBUCElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xB7);
			break;
		case ((byte) 0xB3):// BBU3900 2U
			neNode = new TopoRRUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xB3);
			break;
		case ((byte) 0xB4):// BBU3900 1U
			neNode = new TopoRRUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xB4);
			break;
		case ((byte) 0xB5):// WRFU
			neNode = new TopoRRUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xB5);
			break;
		case ((byte) 0xB6):// MRFU
			neNode = new TopoRRUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xB6);
			break;
		case ((byte) 0xFF):// default type
		default:
			neNode = new TopoRRUElement(strPhycialPosition, "");
			neNode.setNeType((byte) 0xFF);
			break;
		}
		return neNode;
	}

	/**
	 * Returns true for the types drawn as cabinet boards: 0xA2, the board types 0xC7, 0xC8, 0x87,
	 * 0xC4 and 0xA5, and 0xB3, 0xB4, 0xB5 and 0xB6. drawNeNodes draws these as TopoCabinetElement
	 * instead of calling GetNewNeElement.
	 */
	private boolean isNotFrameType(TopoDeviceStruct tmpDeviceStruct) {
		return (byte) 0xA2 == tmpDeviceStruct.FrameType || (byte) 0xC7 == tmpDeviceStruct.FrameType
				|| (byte) 0xC8 == tmpDeviceStruct.FrameType || (byte) 0x87 == tmpDeviceStruct.FrameType
				|| (byte) 0xC4 == tmpDeviceStruct.FrameType || (byte) 0xB3 == tmpDeviceStruct.FrameType
				|| (byte) 0xB5 == tmpDeviceStruct.FrameType || (byte) 0xB6 == tmpDeviceStruct.FrameType
				|| (byte) 0xA5 == tmpDeviceStruct.FrameType || (byte) 0xB4 == tmpDeviceStruct.FrameType;
	}

	/**
	 * draw the ne nodes. including adding them to topoview and setting tootip etc.
	 */
	private void drawNeNodes(boolean bShowFloorDevices) {
		TopoNeNodeBElement neNode;

		// get all the BBU Ne Elements
		TopoDeviceStruct[] tmpDeviceStruct = topoDataStructClass.getDeviceStruct();
		for (int i = 0; i < tmpDeviceStruct.length; i++) {
			boolean bIsCabinetBoard = false;

			//Cabinet Board
			if (this.isNotFrameType(tmpDeviceStruct[i])) {
				bIsCabinetBoard = true;
				String strCabinetBoardUniqueID = Integer.toString(tmpDeviceStruct[i].PhyPosID)
						+ Integer.toString(tmpDeviceStruct[i].CabinetNo)
						+ Integer.toString(tmpDeviceStruct[i].FrameNo) + Integer.toString(tmpDeviceStruct[i].SlotNo);
				this.cabinetBoardMap.put(strCabinetBoardUniqueID, "Cabinet");
			}
			// In floor mode devices on other floors are skipped; they stay out of neMap, so links
			// to them are not drawn.
			if (floorNum != tmpDeviceStruct[i].PosZ) {
				if (bShowFloorDevices) {
					continue;
				}
			}

			if (bIsCabinetBoard) {
				neNode = new TopoCabinetElement(tmpDeviceStruct[i].strPhycialPosition, tmpDeviceStruct[i].FrameType);
				// These four types keep their own code on the cabinet element; every other board
				// is shown with the generic 0xA2 type.
				if (((byte) 0xB3 == tmpDeviceStruct[i].FrameType) || ((byte) 0xB5 == tmpDeviceStruct[i].FrameType)
						|| ((byte) 0xB6 == tmpDeviceStruct[i].FrameType) || ((byte) 0xB4 == tmpDeviceStruct[i].FrameType)) {
					neNode.setNeType(tmpDeviceStruct[i].FrameType);
				} else {
					neNode.setNeType((byte) 0xA2);
				}
				neNode.setNeState(tmpDeviceStruct[i].DeviceState, true);
			} else {
				//Frame Board
				neNode = this.GetNewNeElement(tmpDeviceStruct[i].FrameType, tmpDeviceStruct[i].strPhycialPosition);
				neNode.setNeState(tmpDeviceStruct[i].DeviceState, true);
			}

			if (!bShowFloorDevices) {
				int x = 0; 
				int y = 0;
				// A device counts as placed unless PosX or PosY is -1 or PosZ is 0x8000.
				if ((tmpDeviceStruct[i].PosX != -1) && (tmpDeviceStruct[i].PosY != -1)
						&& (tmpDeviceStruct[i].PosZ != (short) 0x8000)) {
					// Converts the 0 to 1000 floor Y into the floor's band on the whole map and
					// stores the result on the struct. For example, with 3 floors (band height
					// 300), floor index 1 and PosY 500, this gives 300 + 500*300/1000 = 450.
					tmpDeviceStruct[i].wholeMapPosY = FloorPY2WholePY(tmpDeviceStruct[i].PosY, arrayFloors.length, this
							.getFloorIndex(tmpDeviceStruct[i].PosZ));
					neNode.setPosition(TopoRRUUtilities.SignToUnsignU16(tmpDeviceStruct[i].PosX),tmpDeviceStruct[i].wholeMapPosY);
				} else {
					// Unplaced devices get random coordinates from -99 to 0, because Math.random()
					// is below 1 and the int cast truncates toward zero.
					x = (int) (Math.random() * 100.0 * -1.0);
					y = (int) (Math.random() * 100.0 * -1.0);
					neNode.setPosition(x, y);
				}
			} else {
				// since position floor will be relocated by user, default is (-1, -1)
				int x = 0; 
				int y = 0;
				// In floor mode the stored X and Y are used unchanged, since they are already in
				// the floor's own 0 to 1000 space.
				if ((tmpDeviceStruct[i].PosX != -1) && (tmpDeviceStruct[i].PosY != -1)
						&& (tmpDeviceStruct[i].PosZ != (short) 0x8000)) {
					neNode.setPosition(TopoRRUUtilities.SignToUnsignU16(tmpDeviceStruct[i].PosX),TopoRRUUtilities.SignToUnsignU16(tmpDeviceStruct[i].PosY));
				} else {
					x = (int) (Math.random() * 100.0 * -1.0);
					y = (int) (Math.random() * 100.0 * -1.0);
					neNode.setPosition(x, y);
				}
			}
			// Registering adds the node to the view that drawAllLines and the repaint calls work
			// on.
			neNode.registToTopoView(topoMap.getTopoViewMgr());

			String strToolTip = "";
			// This first value is replaced just below; RRU nodes get the name from the frame type
			// and other nodes get their element type name.
			String strRruType = GetNodeType(tmpDeviceStruct[i].FrameType);

			if (neNode.strNeType.equalsIgnoreCase("RRU")) {
				strRruType = GetNodeType(tmpDeviceStruct[i].FrameType);
			} else {
				strRruType = neNode.strNeType;
			}
			strToolTip = getDeviceToolTip(tmpDeviceStruct[i].CabinetNo, tmpDeviceStruct[i].FrameNo,
					tmpDeviceStruct[i].SlotNo, tmpDeviceStruct[i].DeviceState, strRruType);
			neNode.setToolTip(strToolTip);

			// device Info
			TopoDeviceBasicInfo neNodeInfo = new TopoDeviceBasicInfo();
			neNodeInfo.iCabinet = tmpDeviceStruct[i].CabinetNo;
			neNodeInfo.iFrame = tmpDeviceStruct[i].FrameNo;
			neNodeInfo.iSlot = tmpDeviceStruct[i].SlotNo;
			neNodeInfo.iPhyicID = tmpDeviceStruct[i].PhyPosID;
			neNodeInfo.PosX = tmpDeviceStruct[i].PosX;
			neNodeInfo.PosY = tmpDeviceStruct[i].PosY;
			neNodeInfo.PosZ = tmpDeviceStruct[i].PosZ;

			if (("RRU" != neNode.strNeType) || ("Unknown" != strRruType)) {
				neNode.setElementMenu(TopoRRUMenus.getTopoRRUMenu(neNode.strNeType, tmpDeviceStruct[i].DeviceState,
						neNodeInfo, this.neinfo, topoState, this));
			}

			String strNeUniqueID = Integer.toString(tmpDeviceStruct[i].PhyPosID)
					+ Integer.toString(tmpDeviceStruct[i].CabinetNo)
					+ Integer.toString(tmpDeviceStruct[i].FrameNo) + Integer.toString(tmpDeviceStruct[i].SlotNo);
			// A device whose joined ID matches an earlier one replaces that entry in neMap.
			neMap.put(strNeUniqueID, neNode);
		}
	}

	/**
	 * Draw connections between all NE nodes.
	 */
	private void drawAllLines() {
		TopoLinkElement link;
		byte bPort;
		// Each line entry names both ends with the same joined ID format as neMap.
		for (int j = 0; j < topoDataStructClass.getLineStruct().length; j++) {
			String strNe1 = Integer.toString(topoDataStructClass.getLineStruct()[j].PhyPosID1)
					+ Integer.toString(topoDataStructClass.getLineStruct()[j].CabinetNo1)
					+ Integer.toString(topoDataStructClass.getLineStruct()[j].FrameNo1)
					+ Integer.toString(topoDataStructClass.getLineStruct()[j].SlotNo1);
			String strNe2 = Integer.toString(topoDataStructClass.getLineStruct()[j].PhyPosID2)
					+ Integer.toString(topoDataStructClass.getLineStruct()[j].CabinetNo2)
					+ Integer.toString(topoDataStructClass.getLineStruct()[j].FrameNo2)
					+ Integer.toString(topoDataStructClass.getLineStruct()[j].SlotNo2);

			// A line whose two ends have the same ID is not drawn.
			if (strNe1.equalsIgnoreCase(strNe2)) {
				continue;
			}

			// Both ends must exist in the device array; otherwise the line is traced as incomplete
			// and skipped.
			if (true != isIncludeNe(strNe1)) {
				String strErrInfo = "The line between PhyID1" + strNe1 + " and PhyID2" + strNe2 + "is lack of"
						+ strNe1;
				DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "drawAllLines()", strErrInfo);
				continue;
			} else if (true != isIncludeNe(strNe2)) {
				String strErrInfo = "The line between PhyID1" + strNe1 + " and PhyID2" + strNe2 + "is lack of"
						+ strNe2;
				DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "drawAllLines()", strErrInfo);
				continue;
			}

			// both end nodes must have been drawn
			if ((null == (TopoNeNodeBElement) neMap.get(strNe1))
					|| (null == (TopoNeNodeBElement) neMap.get(strNe2))) {
				continue;
			}
			link = new TopoLinkElement((TopoNeNodeBElement) neMap.get(strNe1), (TopoNeNodeBElement) neMap.get(strNe2));

			// The upper nibble of PortNo1 picks the media: 0x00 gives type 0 in yellow, 0x20 gives
			// type 2 in blue at width 3, and anything else gives type 1. For example PortNo1 0x23
			// masks to 0x20. A negative port byte masks to a negative int and falls into type 1.
			bPort = topoDataStructClass.getLineStruct()[j].PortNo1;
			if ((bPort & (byte) 0xF0) == 0x00) {
				link.setMediaType(0);
				link.setForegroundColor(new Color(217, 217, 0));
			} else if ((bPort & (byte) 0xF0) == 0x20) {
				link.setMediaType(2);
				link.setForegroundColor(new Color(100, 188, 253));
				link.setLineWidth((float) (3.0));
			} else {
				link.setMediaType(1);
			}

			// A line state of 0 gives link state 2 at width 1. Down links of the 0x20 media type
			// are dropped here, before the link is registered or stored in lineMap.
			if (topoDataStructClass.getLineStruct()[j].LineState == (byte) 0x00) {
				link.setLnkState(2);
				link.setLineWidth((float) (1.0));

				if ((bPort & (byte) 0xF0) == 0x20) {
					continue;//remove the line between BBU and RRU is down
				}
			} else {
				link.setLnkState(0);
			}

			link.registToTopoView(topoMap.getTopoViewMgr());

			link.setToolTip(getLineToolTip(bPort, topoDataStructClass.getLineStruct()[j].LineState));

			// The link is labelled with the port number of whichever end is a cabinet board,
			// preferring end 1. The byte prints as a signed decimal including its upper nibble, so
			// 0x23 prints as 35.
			if(cabinetBoardMap.get(strNe1) != null)
			{
				link.setName(Integer.toString(topoDataStructClass.getLineStruct()[j].PortNo1));
			}
			else if(cabinetBoardMap.get(strNe2) != null)
			{
				link.setName(Integer.toString(topoDataStructClass.getLineStruct()[j].PortNo2));
			}

			// to support several lines between two ne: an existing link in either direction is bundled with the new one
			String strLineKey = strNe1 + strNe2;
			String strLineKeyReverse = strNe2 + strNe1;
			if(lineMap.get(strLineKey) != null)
			{
				if (lineMap.get(strLineKey) instanceof TopoLinkElementBundle) {
					((TopoLinkElementBundle) lineMap.get(strLineKey)).addLink(link);
				} else {
					// On the second link between a pair, the single stored link and the new one
					// are wrapped in a bundle, which is registered, expanded and stored under the
					// key that matched. Later links are added to that bundle.
					TopoLinkElementBundle lnkBundle = new TopoLinkElementBundle();
					lnkBundle.addLink((TopoLinkElement) lineMap.get(strLineKey));
					lnkBundle.addLink(link);
					lnkBundle.registToTopoView(topoMap.getTopoViewMgr());
					lnkBundle.setExpanded(topoMap.getTopoViewMgr());
					lineMap.put(strLineKey, lnkBundle);
				}
			}
			else if(lineMap.get(strLineKeyReverse) != null){
				if (lineMap.get(strLineKeyReverse) instanceof TopoLinkElementBundle) {
					((TopoLinkElementBundle) lineMap.get(strLineKeyReverse)).addLink(link);
				} else {
					TopoLinkElementBundle lnkBundle = new TopoLinkElementBundle();
					lnkBundle.addLink((TopoLinkElement) lineMap.get(strLineKeyReverse));
					lnkBundle.addLink(link);
					lnkBundle.registToTopoView(topoMap.getTopoViewMgr());
					lnkBundle.setExpanded(topoMap.getTopoViewMgr());
					lineMap.put(strLineKeyReverse, lnkBundle);
				}
			}
			else
			{
				// First link between this pair; it is stored alone until another link joins it.
				lineMap.put(strLineKey, link);
			}

		}
	}

	/**
	 * Builds a two-line tooltip: the media name, chosen by the same upper-nibble rule as
	 * drawAllLines, then the state, where 0 gives the Device_State_02 text and any other value
	 * gives Device_State_11.
	 */
	private String getLineToolTip(byte bPort, int iState) {
		String strLineType;

		if ((bPort & (byte) 0xF0) == 0x00) {
			strLineType = TopoRRUResource.RESOURCE_ROUNDLE.getString("117_TopoRRU_FrameType")
					+ TopoRRUResource.RESOURCE_ROUNDLE.getString("Legend_FiberLine");
		} else if ((bPort & (byte) 0xF0) == 0x20) {
			strLineType = TopoRRUResource.RESOURCE_ROUNDLE.getString("117_TopoRRU_FrameType")
					+ TopoRRUResource.RESOURCE_ROUNDLE.getString("Legend_BBULine");
		} else {
			strLineType = TopoRRUResource.RESOURCE_ROUNDLE.getString("117_TopoRRU_FrameType")
					+ TopoRRUResource.RESOURCE_ROUNDLE.getString("Legend_NetLine");
		}

		String strState;
		if (iState == 0) {
			strState = TopoRRUResource.RESOURCE_ROUNDLE.getString("124_TopoRRU_DeviceState")
					+ TopoRRUResource.RESOURCE_ROUNDLE.getString("Device_State_02");
		} else {
			strState = TopoRRUResource.RESOURCE_ROUNDLE.getString("124_TopoRRU_DeviceState")
					+ TopoRRUResource.RESOURCE_ROUNDLE.getString("Device_State_11");
		}

		return strLineType + "\n" + strState;
	}

	/**
	 * too tip method.
	 * 
	 * @param bCabinetNo
	 * @param sFrameNo
	 * @param bSlotNo
	 * @param iState
	 * @param frameType
	 * @return
	 */
	private String getDeviceToolTip(byte bCabinetNo, short sFrameNo, byte bSlotNo, int iState, String frameType) {
		String strTip = "";
		// These type names are compared without regard to case. Matching types get a tooltip that
		// also shows the slot number; all others show only cabinet, frame, type and state. The
		// numbers print as signed decimals.
		if (frameType.equalsIgnoreCase("Cabinet") || frameType.equalsIgnoreCase("HBBI") || frameType.equalsIgnoreCase("HBOI")
				|| frameType.equalsIgnoreCase("NBBI") || frameType.equalsIgnoreCase("NBOI") || frameType.equalsIgnoreCase("WRFU")
				|| frameType.equalsIgnoreCase("MRFU") || frameType.equalsIgnoreCase("EBOI"))
		{
			String strCabinetNo = TopoRRUResource.RESOURCE_ROUNDLE.getString("115_TopoRRU_CabinetNo")
					+ Integer.toString(bCabinetNo);
			String strFrameNo = TopoRRUResource.RESOURCE_ROUNDLE.getString("116_TopoRRU_FrameNo")
					+ Integer.toString(sFrameNo);
			String strSlotNo = TopoRRUResource.RESOURCE_ROUNDLE.getString("125_TopoRRU_SlotNo")
					+ Integer.toString(bSlotNo);
			String strFrameType = TopoRRUResource.RESOURCE_ROUNDLE.getString("117_TopoRRU_FrameType") + frameType;
			String strState = TopoRRUResource.RESOURCE_ROUNDLE.getString("124_TopoRRU_DeviceState")
					+ getDeviceStateString(iState);

			strTip = strCabinetNo + "\n" + strFrameNo + "\n" + strSlotNo + "\n" + strFrameType + "\n" + strState;
		}
		else
		{
			String strCabinetNo = TopoRRUResource.RESOURCE_ROUNDLE.getString("115_TopoRRU_CabinetNo")
				+ Integer.toString(bCabinetNo);
			String strFrameNo = TopoRRUResource.RESOURCE_ROUNDLE.getString("116_TopoRRU_FrameNo")
				+ Integer.toString(sFrameNo);
			String strFrameType = TopoRRUResource.RESOURCE_ROUNDLE.getString("117_TopoRRU_FrameType") + frameType;
			String strState = TopoRRUResource.RESOURCE_ROUNDLE.getString("124_TopoRRU_DeviceState")
				+ getDeviceStateString(iState);

			strTip = strCabinetNo + "\n" + strFrameNo + "\n" + strFrameType + "\n" + strState;
		}
		return strTip;
	}

	/**
	 * device state string get methods.
	 * 
	 * @param iState
	 * @return String the device state
	 */
	private String getDeviceStateString(int iState) {
		String[] strStateInfoTemp = null;
		// deviceStateMap maps the decimal state to a comma-separated string whose first field is
		// the resource key of the state text.
		HashMap stateMap = TopoParseTopoConfigFile.deviceStateMap;
		String strStateInfo = (String) stateMap.get(Integer.toString(iState));

		try{
			// When no entry exists for the state, strStateInfo is null, split throws, and the
			// fallback text Device_State_12 is returned.
			strStateInfoTemp = strStateInfo.split(",");
		}
		catch(Exception e){
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "getDeviceStateString()", "StrStateInfo is null!");
			return TopoRRUResource.RESOURCE_ROUNDLE.getString("Device_State_12");
		}
		return TopoRRUResource.RESOURCE_ROUNDLE.getString(strStateInfoTemp[0]);
	}

	/**
	 * to sort the floor.
	 * 
	 * @return
	 */
	private int[] sortFloors() {
		// Copies the floor values, sorts them ascending, and writes them back as a Vector so that
		// arrFloorValue and arrayFloors stay in the same order. With no floors, arrayFloors
		// becomes empty.
		arrayFloors = new int[floorDevicesMgr.arrFloorValue.size()];
		for (int i = 0; i < floorDevicesMgr.arrFloorValue.size(); i++) {
			arrayFloors[i] = ((Integer) (floorDevicesMgr.arrFloorValue.get(i))).intValue();
		}
		Arrays.sort(arrayFloors);
		Vector vectotTmp = new Vector();
		for (int i = 0; i < arrayFloors.length; i++)
			vectotTmp.add(new Integer(arrayFloors[i]));
		floorDevicesMgr.arrFloorValue = vectotTmp;
		return arrayFloors;
	}

	/**
	 * ne node floor have been layout.
	 */
	public void savePosition() {
		// ask for the position saving permission.
		boolean bYesNo;
		boolean bIsDragError = false;
		// The confirmation text depends on the mode; bTopoMapMode true means floor mode, and
		// declining returns before anything is sent.
		if (false == topoState.bTopoMapMode) {
			bYesNo = TopoRRUUtilities.showConfirmDialog(TopoRRUResource.RESOURCE_ROUNDLE
					.getString("Info_SavePosition_WholeBuildingMode"));
			if (!bYesNo)
				return;
		} else {
			bYesNo = TopoRRUUtilities.showConfirmDialog(TopoRRUResource.RESOURCE_ROUNDLE
					.getString("Info_SavePosition_FloorBuildingMode"));
			if (!bYesNo)
				return;
		}

		// helping structure to send orders.
		TopoRRUHeadFrame frameHead = new TopoRRUHeadFrame();
		// The header body size starts as the header size minus 4, and the position payload size is
		// added below. The buffer is sized as that body plus 4, so header and payload fill it
		// exactly.
		frameHead.sndFrameHead.serviceTag = 2;
		frameHead.sCmdCode = (short) 0x8405;
		frameHead.sndFrameHead.frameTag = 3;
		frameHead.sHandle = 0x0054;
		frameHead.sndFrameHead.dataSize = (short) (TopoRRUHeadFrame.getTopoRRUFrameHeadSize() - 4);

		// get all the BBU Ne Elements
		ArrayList list = new ArrayList();
		TopoDeviceStruct[] tmpDeviceStruct = topoDataStructClass.getDeviceStruct();
		for (int i = 0; i < tmpDeviceStruct.length; i++) {

			// Devices without position data are left out of the request.
			if (false == tmpDeviceStruct[i].hasPosition()) {
				continue;
			} // if device has no positon data, drop it.

			// In floor mode only devices on the displayed floor are saved.
			if (true == topoState.bTopoMapMode) {// floor mode
				if (floorNum != tmpDeviceStruct[i].PosZ) {
					continue;
				}
			}

			RruPosBinStruct positionInfo = new RruPosBinStruct();
			positionInfo.bCabinetNo = tmpDeviceStruct[i].CabinetNo;
			positionInfo.sFrameNo = tmpDeviceStruct[i].FrameNo;
			positionInfo.bReservedSlotNo = tmpDeviceStruct[i].SlotNo;
			positionInfo.FLR = tmpDeviceStruct[i].PosZ;

			// save Y position of the device, VT should be [0,1000]
			String strNeUniqueID = Integer.toString(tmpDeviceStruct[i].PhyPosID)
					+ Integer.toString(tmpDeviceStruct[i].CabinetNo)
					+ Integer.toString(tmpDeviceStruct[i].FrameNo) + Integer.toString(tmpDeviceStruct[i].SlotNo);
			TopoNeNodeBElement ne = (TopoNeNodeBElement) neMap.get(strNeUniqueID);

			// VT is the node's current on-screen Y. In floor mode it is clamped to 0 to 1000; in
			// whole-building mode it is converted from the floor's band back into floor space.
			positionInfo.VT = (short) (ne.getElementPosition().getY());
			if (topoState.bTopoMapMode == true) {
				// FloorPX should be (0,1000)
				if (positionInfo.VT > 1000) {
					positionInfo.VT = 1000;
				}
				if (positionInfo.VT < 0) {
					positionInfo.VT = 0;
				}
			} else {
				// Get the current floor index
				int FloorNum = floorDevicesMgr.arrFloorValue.size(); // The floor total number
				short TmpVT = (short) (ne.getElementPosition().getY());
				positionInfo.VT = WholePY2FloorPY(TmpVT, FloorNum, getFloorIndex(tmpDeviceStruct[i].PosZ));
			}

			// save X position of the device
			// HZ should be (0,1000)
			positionInfo.HZ = (short) ((int) (ne.getElementPosition().getX()));
			if (positionInfo.HZ > 1000) {
				positionInfo.HZ = 1000;
			}
			if (positionInfo.HZ < 0) {
				positionInfo.HZ = 0;
			}

			// The BBU slot number is saved as -1
			if ((byte) 0xB3 == tmpDeviceStruct[i].FrameType || (byte) 0xB4 == tmpDeviceStruct[i].FrameType) {
				positionInfo.bReservedSlotNo = (byte) 0xFF;
			}

			//check Y
			int y = (int) (ne.getElementPosition().getY());
			int indextmp = getFloorIndex(tmpDeviceStruct[i].PosZ);
			int min = indextmp * iGranularity_Y;
			int max = (indextmp + 1) * iGranularity_Y;
			if ((((short) 0x8000 != tmpDeviceStruct[i].PosZ ) && (y < min)) || (y > max)) {
				bIsDragError = true;
			}

			list.add(positionInfo);
		}

		// Nothing is sent when no device qualified.
		if (0 == list.size()) {
			return;
		} else {
			// go go go! save positon!!
			SET_RRU_POSITION_REQ posInfo = new SET_RRU_POSITION_REQ();
			// The count is cast to short and sizes the array of position records copied from the
			// list.
			posInfo.RruNumber = (short) list.size();
			posInfo.rruPosBinStruct = new RruPosBinStruct[posInfo.RruNumber];
			for (int j = 0; j < list.size(); j++) {
				posInfo.rruPosBinStruct[j] = (RruPosBinStruct) list.get(j);
			}
			posInfo.getByteArray();

			ByteBuffer binCmd = ByteBuffer.allocate(frameHead.sndFrameHead.dataSize + 4 + posInfo.getSize());
			frameHead.sndFrameHead.dataSize += posInfo.getSize();
			binCmd.put(frameHead.getByteArray());
			binCmd.put(posInfo.getByteArray());
			byte[] bysrc = binCmd.array();

			topoMsgHandler.sendAsynchronizedCmd(bysrc);
	
			try {
				// The one-second pause on the calling thread comes before the topology query,
				// giving the NE time to apply the positions so that the redraw reflects them.
				Thread.sleep(1000);
			} catch (Exception e) {
				//do nothing;
			}

			//refresh the layout
			topoMsgHandler.sendStartQueryTopoDataCmd();
			if(bIsDragError){
				// The warning appears after the positions have already been sent.
				JOptionPane.showMessageDialog(this.getPanel(), TopoRRUResource.RESOURCE_ROUNDLE.getString("Drag_Over_Floors"));
			}
		}
	}

	/**
	 * Save a single device's position.
	 * 
	 * @param CabinetNo
	 * @param FrameNo
	 * @param Slot
	 * @param FLR
	 * @param VT
	 * @param HZ
	 */
	public void saveSinglePosition(byte CabinetNo, short FrameNo, byte Slot, short FLR, short VT, short HZ) {
		// helping structure to send orders.
		TopoRRUHeadFrame frameHead = new TopoRRUHeadFrame();
		frameHead.sndFrameHead.serviceTag = 2;
		frameHead.sCmdCode = (short) 0x8405;
		frameHead.sndFrameHead.frameTag = 3;
		frameHead.sHandle = 0x0054;
		frameHead.sndFrameHead.dataSize = (short) (TopoRRUHeadFrame.getTopoRRUFrameHeadSize() - 4);

		RruPosBinStruct positionInfo = new RruPosBinStruct();

		positionInfo.bCabinetNo = CabinetNo;
		positionInfo.sFrameNo = FrameNo;
		positionInfo.bReservedSlotNo = Slot;
		positionInfo.FLR = FLR;
		positionInfo.VT = VT;
		positionInfo.HZ = HZ;

		// go go go! save positon!!
		SET_RRU_POSITION_REQ posInfo = new SET_RRU_POSITION_REQ();
		posInfo.RruNumber = (short) 1;
		posInfo.rruPosBinStruct = new RruPosBinStruct[1];
		posInfo.rruPosBinStruct[0] = positionInfo;
		posInfo.getByteArray();

		ByteBuffer binCmd = ByteBuffer.allocate(frameHead.sndFrameHead.dataSize + 4 + posInfo.getSize());
		frameHead.sndFrameHead.dataSize += posInfo.getSize();
		binCmd.put(frameHead.getByteArray());
		binCmd.put(posInfo.getByteArray());
		byte[] bysrc = binCmd.array();

		topoMsgHandler.sendAsynchronizedCmd(bysrc);

		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			//do nothing;
		}

		//refresh the layout
		topoMsgHandler.sendStartQueryTopoDataCmd();
	}

	/**
	 * topo panel get methods.
	 * 
	 * @return TopoPanel
	 */
	public TopoRRUPanel getPanel() {
		return this.topoPanel;
	}

	/**
	 * Convert the positon coordinate value from the whole building to the floor
	 * 
	 * @param WholePY
	 *            -- local position value on the whole building Y
	 * @param FloorNum
	 *            -- the total number of Floor
	 * @param CurrentFloor
	 *            -- the current floor index
	 * @return FloorPY, limited to [0,1000]
	 */
	private short WholePY2FloorPY(short WholePY, int FloorNum, int CurrentFloor) {
		// Inverse of FloorPY2WholePY: subtract the band start, then scale from band height to
		// 1000. With 3 floors, g 300, index 1 and WholePY 450 this gives (450-300)*1000/300 = 500.
		// With 0 or 1 floor the value passes through, and above 1000 floors it is logged and only
		// clamped. Integer division makes the round trip lossy: 501 goes to 450 and back to 500.
		short FloorPY = (short) 0;
		FloorPY = WholePY;

		if (FloorNum == 0 || FloorNum == 1) {
			FloorPY = WholePY;
		} else if (FloorNum > 1 && FloorNum <= 1000) {
			FloorPY -= (CurrentFloor) * iGranularity_Y;
			// The product is computed in int before the cast back to short.
			FloorPY = (short) ((FloorPY) * FloorHight / iGranularity_Y);
		} else {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "WholePY2FloorPX()", "Wrong FloorNum");
		}

		if (FloorPY < 0)
			FloorPY = 0;
		if (FloorPY > 1000)
			FloorPY = 1000;

		return FloorPY;
	}

	/**
	 * Convert the positon coordinate value from the floor to the whole building
	 * 
	 * @param FloorPY
	 *            -- local position value on the current floor Y
	 * @param FloorNum
	 *            -- the total number of Floor
	 * @param CurrentFloor
	 *            -- the current floor index
	 * @return WholePY
	 */
	private short FloorPY2WholePY(short FloorPY, int FloorNum, int CurrentFloor) {
		// Clamps the floor Y to 0 to 1000, then maps it into the band starting at CurrentFloor*g.
		// For example, g 200 with index 2 and FloorPY 1000 gives 400 + 200 = 600.
		short WholePY = (short) 0;
		short StartFloorPY = (short) 0;// The start y position value of the floor/whole building
		if (FloorPY > 1000) {
			FloorPY = 1000;
		} else if (FloorPY < 0) {
			FloorPY = 0;
		}

		StartFloorPY += CurrentFloor * iGranularity_Y;
		WholePY = (short) (StartFloorPY + (FloorPY * iGranularity_Y) / FloorHight);

		return WholePY;
	}

	/**
	 * Get the current floor index ,from up to down by order:0,1,2,...
	 * 
	 * @param FloorNo
	 * @return
	 */
	private int getFloorIndex(int FloorNo) {
		// Finds the floor's position in the ascending array and flips it, so the highest floor
		// gets index 0 and is drawn at the top. For floors {-1, 1, 2}, floor 2 gives 0 and floor
		// -1 gives 2. A floor not in the list keeps 0 and so maps to the bottom band.
		int index = 0;
		if (arrayFloors == null) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "getFloorIndex()", "The arrayFloors is null!");
		}
		for (int i = 0; i < arrayFloors.length; i++) {
			if (arrayFloors[i] == FloorNo) {
				index = i;
				break;
			}
		}
		index = arrayFloors.length - index - 1;

		// With an empty floor array the flipped index is -1; this is only logged and still
		// returned.
		if (index < 0 || index > arrayFloors.length) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULayoutMgr", "getFloorIndex()", "false floor index");
		}

		return index;
	}

	/**
	 * set the Granularity of the y when the amount of Floor changed
	 * 
	 * @param FloorNum
	 */
	private void setGranularity_Y(int FloorNum) {
		// The band height is chosen so the floors stack to roughly 1000 or less: 1 floor gets
		// 1000, 2 or 3 floors get 300 (900 for 3), 4 or 5 floors get 200 (1000 for 5), and 6 to
		// 1000 floors get 150. A count of 0 or below, or above 1000, also gets 150.
		if (FloorNum <= 0 || FloorNum > 1000) {
			iGranularity_Y = 150;
		} else if (FloorNum == 1) {
			iGranularity_Y = FloorHight;
		} else if (FloorNum > 1 && FloorNum < 4) {
			iGranularity_Y = 300; // 2 or 3 floors
		} else if (FloorNum == 4 || FloorNum == 5) {
			iGranularity_Y = 200; //4 floors and 5 floors
		} else {
			iGranularity_Y = 150; // 6 floors and over
		}
	}

	/**
	 * topoRRUInternalFrame getter method.
	 * 
	 * @return topoRRUInternalFrame the TopoRRUInternalFrame instance.
	 */
	public TopoRRUInternalFrame gettopoRRUInternalFrame() {
		return this.topoRRUInternalFrame;
	}

	/**
	 * topoMsgHandler getter method.
	 * 
	 * @return topoMsgHandler the TopoRRUMsgHandler instance.
	 */
	public TopoRRUMsgHandler gettopoMsgHandler() {
		return this.topoMsgHandler;
	}

	public void setTitle(String title) {
		// The title is stored for getTitle, then shown on the internal frame in standalone mode or
		// on the host tab through the integration utility when embedded.
		this.currenetTitle = title;
		if (!ConfUtil.isRunEmbeded())
			this.topoRRUInternalFrame.setTitle(title);
		else 
			LmtIntegrationUtil.getEmsIntegration().setTabTitle(neinfo, topoPanel, title);
	}

	public String getTitle() {
		return this.currenetTitle;
	}

	public TopoRRUModule getTopoModule() {
		return this.topoModule;
	}
}

/*
 * Base device-panel adapter that keeps the NE info and adapter XML interface set by initShelfTree,
 * and answers many LmtDevpanelAdapter callbacks with empty bodies or fixed values. Shelf, board
 * and fault data go through pre-processing. It can swap shelf and frame names for localized
 * resource strings, then calls the overridable setSlotNoChange hooks, then filters entries whose
 * slot lies outside the frame's range. Subclasses tune this with the protected setters and by
 * overriding setSlotNoChange and BoardTypeFilter. initShelfTree must run before any filtering,
 * because the slot checks read both stored fields.
 */
package com.huawei.lmtiview.adaptor.service.devmap;

import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapterXMLInterface;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FaultReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDR;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class DevpanelAdapterAbstract implements LmtDevpanelAdapter {

	/**
	 * Uses the runtime class, so traces and toString name the subclass. The substring keeps the
	 * text after the last dot; with no dot, lastIndexOf gives -1, so the whole name is kept.
	 */
	private final String sClassName = this.getClass().getName();
	private final String sShortClassName = sClassName.substring(sClassName
			.lastIndexOf(".") + 1);

	private static final String EnterMethod = "enter the method.";
	private static final String ExitMethod = "exit the method.";
	/**
	 * Board type written into faults whose slot is out of range; 0xFF is 255 as a short.
	 */
	private short m_sEmptyBoard = (short) 0xFF;
	/**
	 * Both naming flags are off by default, which leaves report names unchanged.
	 */
	private boolean m_bLocalShelfName = false;
	private boolean m_bLocalFrameName = false;

	/**
	 * The slot filters get frame names and back-board flags here, so calling them before
	 * initShelfTree throws NullPointerException.
	 */
	protected LmtDevpanelAdapterXMLInterface lmtDevpanelAdapterXMLInterface = null;

	protected LmtNEInfo lmtNeInfo = null;

	@Override
	public void initShelfTree(LmtNEInfo neInfo, JTree shelfTree,
			DefaultMutableTreeNode shelfRoot) {
		lmtNeInfo = neInfo;
		lmtDevpanelAdapterXMLInterface = LmtDevpanelUtilities
				.getAdapterXMLPaser(lmtNeInfo);
	}

	@Override
	public boolean updateShelfTree(ShelfReportStruct[] shelfReportStructArray) {

		// Only localizes names, as the flags allow; an empty array does nothing, and the result is
		// false either way.
		for (int i = 0; i < shelfReportStructArray.length; i++) {
			addShelfFrameName(shelfReportStructArray[i]);
		}

		return false;
	}

	@Override
	public boolean processReport(LmtDevpanelRespCDR respCDR) {
		return true;
	}

	@Override
	public void closeShelfTree() {
		// The XML interface is kept until the next initShelfTree.
		lmtNeInfo = null;
	}

	@Override
	public void initDevicePanel(LmtNEInfo neInfo) {
	}

	@Override
	public void preProcessShelfFrameDatas(ShelfReportStruct shelfReportStruct) {
		// The filter runs after the slot hook, so its range check sees the slot numbers the hook
		// leaves.
		addShelfFrameName(shelfReportStruct);
		setSlotNoChange(shelfReportStruct);
		BoardFilter(shelfReportStruct);
	}

	@Override
	public void postProcessShelfFrameDatas() {
	}

	@Override
	public void preProcessBoardDatas(ShelfReportStruct shelfReportStruct) {
		setSlotNoChange(shelfReportStruct);
		BoardFilter(shelfReportStruct);
	}

	@Override
	public void postProcessBoardDatas() {
	}

	@Override
	public void processBoardFailureReport(
			FaultReportStruct[] faultReportStructArray) {
		setSlotNoChange(faultReportStructArray);
		BoardFilter(faultReportStructArray);
	}

	@Override
	public void processBoardLoadReport(
			LoadShelfReportStruct[] loadShelfReportStructArray) {
	}

	@Override
	public void preProcessPortDatas(FrameReportStruct frameReport) {
		setSlotNoChange(frameReport);
	}

	@Override
	public void postProcessPortDatas() {
	}

	@Override
	public boolean isDoubleClickBoard(DevicePanelItem devicePanelItem) {
		return false;
	}

	/**
	 * An overload, not an override: calls whose argument has static type Card land here and get
	 * true, while the DevicePanelItem version gives false.
	 */
	public boolean isDoubleClickBoard(Card card) {
		return true;
	}

	@Override
	public void getRestrictInfo(DevicePanelComponent devicePanelComponent,
			String name, HashMap restrictInfo) {
	}

	@Override
	public void closeDevicePanel() {
	}

	@Override
	public String getBoardStateValue(int boardState) {
		return "";
	}

	@Override
	public String getPortStateValue(int portState) {
		return "";
	}

	protected void setSlotNoChange(FaultReportStruct[] faultReportStructArray) {
	}

	protected void setSlotNoChange(ShelfReportStruct shelfReportStruct) {

		for (int j = 0; j < shelfReportStruct.frames.length; j++) {
			FrameReportStruct frameReport = shelfReportStruct.frames[j];
			setSlotNoChange(frameReport);
		}
	}

	protected void setSlotNoChange(FrameReportStruct frameReport) {
		//do nothing
	}

	/**
	 * Subclass hook: returning true makes BoardFilter mark the board NONE_OPERATE, and the default
	 * keeps every type.
	 */
	protected boolean BoardTypeFilter(short boardType) {
		return false;
	}

	/**
	 * Returns true for a bad slot. The range size is the frame's front-board count, doubled when
	 * the frame has back boards. For example, 14 front boards with backs give 28 slots, valid 0 to
	 * 27, so slot 28 is logged and rejected. A byte slot above 127 reads as negative in Java and
	 * fails the lower bound.
	 */
	protected boolean BoardSlotNoFilter(int frameType, byte slotNo) {
		boolean returnValue = true;
		String FrameName = lmtDevpanelAdapterXMLInterface
				.getFrameName(frameType);
		int SlotCount = LmtDevpanelUtilities.getDevpanelPanel(lmtNeInfo).getFrameHasFrontBoardCount(FrameName);
		if (lmtDevpanelAdapterXMLInterface.isHasBack(FrameName))
			SlotCount = 2 * SlotCount;
		if (slotNo >= 0 && slotNo <= (SlotCount - 1))
			returnValue = false;
		else {
			addErrTrace("BoardSlotNoFilter", "slotNo " + slotNo + " is not in 0~" + (String.valueOf((SlotCount - 1))));
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Same range rule, taking the frame type and slot from the fault record.
	 */
	protected boolean BoardSlotNoFilter(FaultReportStruct faultReportStruct) {
		boolean returnValue = true;
		int slotNo = faultReportStruct.slotNo;
		String FrameName = lmtDevpanelAdapterXMLInterface
				.getFrameName(faultReportStruct.frameType);
		int SlotCount = LmtDevpanelUtilities.getDevpanelPanel(lmtNeInfo).getFrameHasFrontBoardCount(FrameName);
		if (lmtDevpanelAdapterXMLInterface.isHasBack(FrameName))
			SlotCount = 2 * SlotCount;
		if (slotNo >= 0 && slotNo <= (SlotCount - 1))
			returnValue = false;
		else {
			addErrTrace(
					"BoardSlotNoFilter", "slotNo " + slotNo + " is not in 0~"
							+ (String.valueOf((SlotCount - 1))));
			returnValue = true;
		}
		return returnValue;
	}

	protected void setLocalShelfName(boolean isLocalShelfName) {
		this.m_bLocalShelfName = isLocalShelfName;
	}

	protected void setLocalFrameName(boolean isLocalFrameName) {
		this.m_bLocalFrameName = isLocalFrameName;
	}

	protected void setEmptyBoard(short EmptyBoard) {
		this.m_sEmptyBoard = EmptyBoard;
	}

	protected short getEmptyBoard() {
		return this.m_sEmptyBoard;
	}

	protected void addTrace(String sMethod, String sCause) {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, sShortClassName, sMethod, sCause);
	}

	protected void addErrTrace(String sMethod, String sCause) {
		DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, sShortClassName, sMethod, sCause);
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public String toString() {
		return sShortClassName;
	}

	/**
	 * Every frame in the shelf gets the same "Frame" string, and the resource lookup repeats for
	 * each frame.
	 */
	private void addShelfFrameName(ShelfReportStruct shelfReportStruct) {
		if (m_bLocalShelfName) {
			shelfReportStruct.shelfName = LmtDevpanelResource
					.getRes(lmtNeInfo).getString("Shelf");
		}
		if (m_bLocalFrameName) {
			for (int j = 0; j < shelfReportStruct.frames.length; j++) {
				shelfReportStruct.frames[j].frameName = LmtDevpanelResource
						.getRes(lmtNeInfo).getString("Frame");
			}
		}
	}

	/**
	 * Flagged boards stay in the array with opType NONE_OPERATE. The type check runs first, so a
	 * rejected type skips the slot lookup.
	 */
	private void BoardFilter(ShelfReportStruct shelfReportStruct) {
		FrameReportStruct[] frames = shelfReportStruct.frames;
		int frameLen = frames.length;
		for (int i = 0; i < frameLen; i++) {
			BoardReportStruct[] boards = frames[i].boards;
			int boardLen = boards.length;
			for (int k = 0; k < boards.length; k++) {
				if (BoardTypeFilter(boards[k].boardType)
						|| BoardSlotNoFilter(frames[i].frameType,
								boards[k].slotNo)) {
					boards[k].opType = OperateType.NONE_OPERATE;
				}
			}
		}
	}

	/**
	 * Faults with an out-of-range slot keep their entry but get the empty-board code as their
	 * board type.
	 */
	private void BoardFilter(FaultReportStruct[] faultReportStructArray) {
		for (int i = 0; i < faultReportStructArray.length; i++) {
			if (BoardSlotNoFilter(faultReportStructArray[i])) {
				//false slotNo, so set to empty board
				faultReportStructArray[i].boardType = getEmptyBoard();
			}
		}
	}
}

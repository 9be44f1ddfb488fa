/*
 * Drives the Iub flux dialog for the 3836 base station as a chain of dependent choices. The slot
 * spinner fills the sub-board type list, the sub-board type fills the port type list, and the pair
 * of sub-board type and port type sets the allowed port numbers. dialogOpening registers one
 * listener per control and runs each fill once, so the dialog opens consistent. The listeners call
 * the private check methods directly. A subclass that overrides the public set...Range methods
 * therefore changes only what gets registered, while these private steps still run from
 * dialogOpening. All state lives in the controls reached through workable.getComponent.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 3836基站Iub接口流量监视对话框事件处理器
 */
public class IUBFluxDlgEventHandler_3836 extends IUBFluxDlgEventHandler {
    /**
     * 构造方法
     *
     * @param workable
     *            数据表控制接口实现类
     * @param paraInfo
     */
    public IUBFluxDlgEventHandler_3836(BuilderWorkable workable, MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    /**
     * 设置每个界面的可选范围或写入默认值
     *
     */
    @Override
    public void dialogOpening() {
        // Each step reads the control the step before it filled, so sub-board types must come
        // before port types and port types before port numbers. Each fill runs before the listener
        // for the control it changes is registered, so the opening fills do not trigger this
        // class's listeners; the explicit calls do that work.
        this.setSubBoardTypeRange();
        this.spinnerCheckAndSet_SlotNo();
        this.setPortTypeRange();
        this.spinnerCheckAndSet_SubBoardNo();
        this.setPortNoRange();
        this.spinnerCheckAndSet_PortNo();
    }

    /**
     * 设置子板型可选范围
     *
     */
    public void setSubBoardTypeRange() {
        // 获取SlotNo的Spinner控件
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
        // 设置槽位号事件
        ChangeListener slotChange = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // A slot change refreshes the whole chain in dependency order, so a new sub-board
                // type also brings its port types and port range.
                spinnerCheckAndSet_SlotNo();
                spinnerCheckAndSet_SubBoardNo();
                spinnerCheckAndSet_PortNo();
            }
        };
        slotNoSpinner.addChangeListener(slotChange);
    }

    /**
     * 根据槽位号设置子板类型可选值
     *
     */
    private void spinnerCheckAndSet_SlotNo() {
        // Slots 0 to 5 give E1_COVERBOARD and any other slot gives BASE_BOARD; for example, slot 5
        // gives E1_COVERBOARD and slot 6 gives BASE_BOARD. The list is cleared first, so it stays
        // empty when the spinner has no value. Text that is not an integer throws
        // NumberFormatException.
        MultiRangeSpinner slotNo = (MultiRangeSpinner) workable.getComponent("SlotNo");
        JComboBox subBoardType = (JComboBox) workable.getComponent("SubBoardType");
        subBoardType.removeAllItems();
        if (null != slotNo.getValue()) {
            int slot = Integer.parseInt(slotNo.getValue().toString());
            if (slot >= 0 && slot <= 5) {
                subBoardType.addItem("E1_COVERBOARD");
            } else {
                subBoardType.addItem("BASE_BOARD");
            }
        }
    }

    @Override
    public void setPortTypeRange() {
        // 子板类型变化时更新端口类型和端口号
        JComboBox subBoardTypeComboBox = (JComboBox) workable.getComponent("SubBoardType");
        // This listener runs on every item event of the sub-board type list. A Swing selection
        // change sends both a deselect and a select event, so the port refresh can run twice for
        // one change.
        ItemListener itemStateChanged = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                spinnerCheckAndSet_SubBoardNo();
                spinnerCheckAndSet_PortNo();
            }
        };
        subBoardTypeComboBox.addItemListener(itemStateChanged);
    }

    /**
     * 根据子板类型更新端口类型可选值
     *
     */
    private void spinnerCheckAndSet_SubBoardNo() {
        JComboBox subBoardTypeComboBox = (JComboBox) workable.getComponent("SubBoardType");
        // With no sub-board type selected, the port type list keeps its old entries; otherwise it
        // is rebuilt from scratch.
        if (null != subBoardTypeComboBox.getSelectedItem()) {
            String subBoardType = subBoardTypeComboBox.getSelectedItem().toString();
            JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");
            portTypeComboBox.removeAllItems();
            // BASE_BOARD and E1_COVERBOARD offer IMA, UNI and FRAATM, and CHANNELED_COVERBOARD
            // offers only IMA and UNI. Any other text leaves the list empty.
            if ("BASE_BOARD".equals(subBoardType)) {
                portTypeComboBox.addItem("IMA");
                portTypeComboBox.addItem("UNI");
                portTypeComboBox.addItem("FRAATM");
            } else if ("CHANNELED_COVERBOARD".equals(subBoardType)) {
                portTypeComboBox.addItem("IMA");
                portTypeComboBox.addItem("UNI");
            } else if ("E1_COVERBOARD".equals(subBoardType)) {
                portTypeComboBox.addItem("IMA");
                portTypeComboBox.addItem("UNI");
                portTypeComboBox.addItem("FRAATM");
            }
        }
    }

    @Override
    public void setPortNoRange() {
        JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");
        // Here only a port type change refreshes the port range; slot and sub-board type changes
        // reach it through the other two listeners.
        ItemListener change = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                spinnerCheckAndSet_PortNo();
            }
        };
        portTypeComboBox.addItemListener(change);
    }

    /**
     * 根据端口类型更新端口号可选值
     *
     */
    private void spinnerCheckAndSet_PortNo() {
        // 获取端口号Spinner控件
        MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable.getComponent("PortNo");
        JComboBox subBoardTypeComboBox = (JComboBox) workable.getComponent("SubBoardType");
        JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");
        // The current value is read before any range is applied, so the checks below can decide
        // whether to reset it.
        String strPortNo = this.getValue("PortNo");
        if (strPortNo == null || strPortNo.equals("")) {
            strPortNo = "-1";
        }
        // PortNo must hold integer text here. Null or empty text is read as -1, which lies
        // outside every range below, so the port number falls back to 0.
        int intPortNo = new Integer(strPortNo).intValue();
        // The collection is rebuilt on each call and gets exactly one range for a matched pair. An
        // unmatched pair or a missing selection leaves the spinner's range and value as they were.
        Collection portNoRanges = new ArrayList();
        if (null != portTypeComboBox.getSelectedItem() && null != subBoardTypeComboBox.getSelectedItem()) {
            String portType = portTypeComboBox.getSelectedItem().toString();
            String subBoardType = subBoardTypeComboBox.getSelectedItem().toString();
            // Port number table: BASE_BOARD allows 0-1 for IMA and 0-3 for UNI and FRAATM.
            // CHANNELED_COVERBOARD allows 0-1 for IMA and 0-62 for UNI. E1_COVERBOARD allows 0-3
            // for IMA and 0-7 for UNI and FRAATM.
            if ("BASE_BOARD".equals(subBoardType)) { // 子板型为BASE_BOARD
                if ("IMA".equals(portType)) {
                    portNoRanges.add(new Range(0L, 1L));
                    portNoSpinner.setRange(portNoRanges);
                    // Only a value outside the new range is reset; for example, BASE_BOARD with
                    // IMA turns port 2 into 0.
                    if (intPortNo > 1 || intPortNo < 0) {
                        // 若默认端口号不在范围内，则设置端口号为最小端口号
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                } else if ("UNI".equals(portType)) {
                    portNoRanges.add(new Range(0L, 3L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 3 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                } else if ("FRAATM".equals(portType)) {
                    portNoRanges.add(new Range(0L, 3L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 3 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                }
            } else if ("CHANNELED_COVERBOARD".equals(subBoardType)) { // 子板型为CHANNELED_COVERBOARD
                if ("IMA".equals(portType)) {
                    portNoRanges.add(new Range(0L, 1L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 1 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                } else if ("UNI".equals(portType)) {
                    portNoRanges.add(new Range(0L, 62L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 62 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                }
            } else if ("E1_COVERBOARD".equals(subBoardType)) { // 子板型为E1_COVERBOARD
                if ("IMA".equals(portType)) {
                    portNoRanges.add(new Range(0L, 3L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 3 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                } else if ("UNI".equals(portType)) {
                    portNoRanges.add(new Range(0L, 7L));
                    portNoSpinner.setRange(portNoRanges);
                    // For example, E1_COVERBOARD with UNI keeps port 5, but port 9, or the -1 that
                    // stands for an empty field, becomes 0.
                    if (intPortNo > 7 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                } else if ("FRAATM".equals(portType)) {
                    portNoRanges.add(new Range(0L, 7L));
                    portNoSpinner.setRange(portNoRanges);
                    if (intPortNo > 7 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                }
            }
        }
    }
}

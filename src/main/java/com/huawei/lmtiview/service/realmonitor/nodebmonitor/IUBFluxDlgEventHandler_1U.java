/*
 * Narrows the Iub flux dialog's choices for the 1U base station by replacing two steps of the
 * parent's dialogOpening: the slot spinner now decides the sub-board type list, and the port type
 * combo box decides the port number range. Each override fills its control at once and then
 * registers a listener that refills it on every change. Private methods are not overridden, so the
 * parent's dialogOpening still runs its own private checks between these overrides, in its fixed
 * order. As a result, the parent's slot and port checks run after the ones here during opening.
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
 * 1U基站Iub接口流量监视对话框事件处理器
 */
public class IUBFluxDlgEventHandler_1U extends IUBFluxDlgEventHandler_3836 {
    /**
     * 构造方法
     *
     * @param workable
     *            数据表控制接口实现类
     * @param paraInfo
     *            需要传入的参数信息
     */
    public IUBFluxDlgEventHandler_1U(BuilderWorkable workable, MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    @Override
    public void setSubBoardTypeRange() {
        // 获取SlotNo的Spinner控件
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
        // 首次加载，更新子板类型可选内容
        checkSubBoardType();
        // 设置槽位号事件
        ChangeListener slotChange = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                checkSubBoardType();
            }
        };
        slotNoSpinner.addChangeListener(slotChange);
    }

    /**
     * 根据槽位号设置子板类型可选值
     *
     */
    private void checkSubBoardType() {
        // The list is cleared first, so afterwards it holds exactly one entry, or none when the
        // spinner has no value. Slot 2 gives E1_COVERBOARD, while slot 3 or a negative slot gives
        // BASE_BOARD. Text that is not an integer makes parseInt throw NumberFormatException.
        MultiRangeSpinner slotNo = (MultiRangeSpinner) workable.getComponent("SlotNo");
        JComboBox subBoardType = (JComboBox) workable.getComponent("SubBoardType");
        subBoardType.removeAllItems();
        if (null != slotNo.getValue()) {
            int slot = Integer.parseInt(slotNo.getValue().toString());
            if (slot >= 0 && slot <= 2) {
                subBoardType.addItem("E1_COVERBOARD");
            } else {
                subBoardType.addItem("BASE_BOARD");
            }
        }
    }

    @Override
    public void setPortNoRange() {
        // Applies the range for the current selections right away. The listener then repeats this
        // whenever the port type selection changes, which the parent's refill of the port type
        // list can also cause.
        checkPortNoRange();
        JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");
        ItemListener change = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                checkPortNoRange();
            }
        };
        portTypeComboBox.addItemListener(change);
    }

    /**
     * 根据子板型和端口类型设置相应的值
     *
     */
    private void checkPortNoRange() {
        // 获取端口号Spinner控件
        MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable.getComponent("PortNo");
        JComboBox subBoardTypeComboBox = (JComboBox) workable.getComponent("SubBoardType");
        JComboBox portTypeComboBox = (JComboBox) workable.getComponent("PortType");
        String strPortNo = this.getValue("PortNo");
        if (strPortNo == null || strPortNo.equals("")) {
            strPortNo = "-1";
        }
        // PortNo must hold integer text at this point. Null or empty text was replaced by -1
        // above, which lies outside every range, so the value drops to 0.
        int intPortNo = new Integer(strPortNo).intValue();
        // Rebuilt on each call, the collection gets the single range for the matched pair and is
        // passed to setRange.
        Collection portNoRanges = new ArrayList();
        // If either combo box has no selection, or the pair matches no branch below (for example
        // E1_COVERBOARD with FRAATM), the spinner's range and value are left untouched.
        if (null != portTypeComboBox.getSelectedItem() && null != subBoardTypeComboBox.getSelectedItem()) {
            String portType = portTypeComboBox.getSelectedItem().toString();
            String subBoardType = subBoardTypeComboBox.getSelectedItem().toString();
            // Allowed port numbers on this board: BASE_BOARD takes 0-1 for IMA and 0-3 for UNI or
            // FRAATM. E1_COVERBOARD takes 0-3 for IMA and 0-7 for UNI.
            if ("BASE_BOARD".equals(subBoardType)) { // 子板型为BASE_BOARD
                if ("IMA".equals(portType)) {
                    portNoRanges.add(new Range(0L, 1L));
                    portNoSpinner.setRange(portNoRanges);
                    // Only an out-of-range value is reset. For example, BASE_BOARD with IMA turns
                    // port 3 into 0 but keeps port 1.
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
                    if (intPortNo > 7 || intPortNo < 0) {
                        portNoSpinner.setValue(String.valueOf(0));
                    }
                }
            }

        }
    }
}

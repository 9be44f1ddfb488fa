/*
 * Handles the Iub flux dialog for the BBU3806 base station, where only slots 0 and 1 map to a
 * sub-board type. dialogOpening registers the slot listener defined here and then runs the
 * inherited port type and port number steps. This class fills the sub-board type list only from
 * the listener, so the list changes on a slot change, not from dialogOpening itself.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 基站Iub接口流量监视对话框事件处理器
 */
public class IUBFluxDlgEventHandler_BBU3806 extends IUBFluxDlgEventHandler {
    /**
     * 构造方法
     *
     * @param workable
     *            数据表控制接口实现类
     * @param paraInfo
     *            需要传入的参数信息
     */
    public IUBFluxDlgEventHandler_BBU3806(BuilderWorkable workable, MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    /**
     * 设置每个界面的可选范围或写入默认值
     *
     */
    @Override
    public void dialogOpening() {
        this.setSubBoardTypeRange();
        this.setPortTypeRange();
        this.setPortNoRange();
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
                MultiRangeSpinner slotNo = (MultiRangeSpinner) workable.getComponent("SlotNo");
                JComboBox subBoardType = (JComboBox) workable.getComponent("SubBoardType");
                // Slot 0 gives BASE_BOARD and slot 1 gives CHANNELED_COVERBOARD. Because the list
                // is cleared first, any other slot or an empty spinner leaves it empty. Text that
                // is not an integer makes parseInt throw NumberFormatException.
                subBoardType.removeAllItems();
                if (null != slotNo.getValue()) {
                    int slot = Integer.parseInt(slotNo.getValue().toString());
                    switch (slot) {
                    case 0:
                        subBoardType.addItem("BASE_BOARD");
                        break;
                    case 1:
                        subBoardType.addItem("CHANNELED_COVERBOARD");
                        break;
                    default:
                        break;
                    }
                }
            }
        };
        slotNoSpinner.addChangeListener(slotChange);
    }

}

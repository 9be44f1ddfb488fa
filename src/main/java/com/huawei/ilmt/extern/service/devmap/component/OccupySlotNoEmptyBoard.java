/*
 * Acts as a filler board that is built with visibility disallowed and is stepped over by panel
 * navigation. The first, next, previous and last lookups each take the inherited answer and return
 * it when isSupportPick accepts it. When that answer is another board of this class or a
 * TemperatureEnvironmentItem, they step to its neighbour instead. A skipped board of this class
 * runs these same overrides when asked for its neighbour, so skipping carries on through dynamic
 * dispatch.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem;

import java.awt.Rectangle;

/**
 * 环境组件的填充卡件组件(以前占用槽位,后面又插满了)
 *
 */
public class OccupySlotNoEmptyBoard extends EmptyBoard implements UnshownSlotInterface {
    /**
     * @param boundParam
     *            布局区域
     */
    public OccupySlotNoEmptyBoard(Rectangle boundParam) {
        super(boundParam);
        // Set at construction, so every instance starts with visibility disallowed whatever bound
        // it is given.
        setVisibleAllowed(false);
    }

    /**
     * 是否可以被选择
     *
     * @param comp
     *            组件
     * @return 可以被选择
     */
    protected boolean isSupportPick(DevicePanelComponent comp) {
        // A null component passes this check, because instanceof is false for null, so each lookup
        // below returns a null inherited answer unchanged.
        return !(comp instanceof OccupySlotNoEmptyBoard) && !(comp instanceof TemperatureEnvironmentItem);
    }

    /**
     * 获取第一个设备组件
     *
     * @return 设备组件
     */
    @Override
    public DevicePanelComponent getFirstComponent() {
        DevicePanelComponent comp = super.getFirstComponent();
        if (isSupportPick(comp)) {
            return comp;
        }

        // The loop keeps asking the same skipped component for its next neighbour and returns the
        // first pickable answer. It ends only when that neighbour is the skipped component itself,
        // and that component is then returned.
        DevicePanelComponent firstComp = comp;
        comp = null;
        while (comp != firstComp) {
            comp = firstComp.getNextComponent();
            if (isSupportPick(comp)) {
                return comp;
            }
        }

        return firstComp;
    }

    /**
     * 获取下一个设备组件
     *
     * @return 设备组件
     */
    @Override
    public DevicePanelComponent getNextComponent() {
        DevicePanelComponent nextComp = super.getNextComponent();
        if (isSupportPick(nextComp)) {
            return nextComp;
        }

        DevicePanelComponent firstComp = nextComp;
        nextComp = null;
        while (nextComp != firstComp) {
            nextComp = firstComp.getNextComponent();
            if (isSupportPick(nextComp)) {
                return nextComp;
            }
        }

        return firstComp;
    }

    /**
     * 获取之前一个设备组件
     *
     * @return 设备组件
     */
    @Override
    public DevicePanelComponent getPreviousComponent() {
        DevicePanelComponent nextComp = super.getPreviousComponent();
        if (isSupportPick(nextComp)) {
            return nextComp;
        }

        // Same rule as the forward lookups, but it asks the skipped component for its previous
        // neighbour.
        DevicePanelComponent firstComp = nextComp;
        nextComp = null;
        while (nextComp != firstComp) {
            nextComp = firstComp.getPreviousComponent();
            if (isSupportPick(nextComp)) {
                return nextComp;
            }
        }
        return firstComp;
    }

    /**
     * 获取最后一个设备组件
     *
     * @return 设备组件
     */
    @Override
    public DevicePanelComponent getLastComponent() {
        DevicePanelComponent comp = super.getLastComponent();
        if (isSupportPick(comp)) {
            return comp;
        }

        // Walks backwards from the skipped last component by asking it for its previous neighbour,
        // and falls back to that component itself.
        DevicePanelComponent lastComp = comp;
        comp = null;
        while (comp != lastComp) {
            comp = lastComp.getPreviousComponent();
            if (isSupportPick(comp)) {
                return comp;
            }
        }
        return lastComp;
    }
}

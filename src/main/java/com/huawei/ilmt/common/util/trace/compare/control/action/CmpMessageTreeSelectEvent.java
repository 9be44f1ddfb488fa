package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.inf.CmpObservableImp;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.EventSourcePair;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectEventInterface;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectedEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Be used to deal with the event that tree send out with the
 * each tree node is selected, and the selected event will be listen by other
 * panel,and the other panel will select the corresponding <select-cell- uindex
 * base-line>.
 */

public final class CmpMessageTreeSelectEvent extends CmpObservableImp implements SelectEventInterface {
    /**
     * Holds at most two pairs, keyed by side: LEFTSIDE for the first registered pair and RIGHTSIDE
     * for the second.
     */
    private Map eventSourceList = new HashMap(MAP_SIZE);

    private static CmpMessageTreeSelectEvent instance;

    private static final int MAP_SIZE = 2;

    /**
     * Left table, means that one pair of compared message that will be compared
     */
    private static final String LEFTSIDE = "1";

    /**
     * Right table, means that the other pair of compared message that will be
     * compared
     */
    private static final String RIGHTSIDE = "2";

    private CmpMessageTreeSelectEvent() {
        super();
    }

    public static synchronized CmpMessageTreeSelectEvent getInstance() {
        if (null == instance) {
            instance = new CmpMessageTreeSelectEvent();
        }
        return instance;
    }

    /**
     * The first pair registered becomes the left side and the second becomes the right side. A
     * third call clears both and starts again on the left. For example, adding A, B and then C
     * leaves only C, stored as the left pair.
     */
    public void addSelectedListener(EventSourcePair listenerPair) {
        if (eventSourceList.size() == MAP_SIZE) {
            eventSourceList.clear();
        }
        if (eventSourceList.containsKey(LEFTSIDE)) {
            eventSourceList.put(RIGHTSIDE, listenerPair);
        } else {
            eventSourceList.put(LEFTSIDE, listenerPair);
        }
    }

    /**
     * A selection in one table of a side is mirrored to the other table of that side. The related
     * line is then selected on the opposite side. Observers are notified afterwards in every case,
     * even when the source matched neither pair.
     */
    public void fireSelectedChanged(TreeMessageLine msgLine, Object source) {
        EventSourcePair leftPair = (EventSourcePair) eventSourceList.get(LEFTSIDE);
        EventSourcePair rightPair = (EventSourcePair) eventSourceList.get(RIGHTSIDE);
        // the left message explain panel
        if (leftPair != null && source == leftPair.getMsgTable()) {
            leftPair.getHexTable().selectedChanaged(new SelectedEvent(leftPair.getMsgTable(), msgLine));
            firePanelSelect(msgLine, rightPair);
        } else if (leftPair != null && source == leftPair.getHexTable()) {
            leftPair.getMsgTable().selectedChanaged(new SelectedEvent(leftPair.getMsgTable(), msgLine));
            firePanelSelect(msgLine, rightPair);
        } else if (rightPair != null && source == rightPair.getMsgTable()) {
            // the right message explain panel
            rightPair.getHexTable().selectedChanaged(new SelectedEvent(rightPair.getMsgTable(), msgLine));
            firePanelSelect(msgLine, leftPair);
        } else if (rightPair != null && source == rightPair.getHexTable()) {
            rightPair.getMsgTable().selectedChanaged(new SelectedEvent(rightPair.getMsgTable(), msgLine));
            firePanelSelect(msgLine, leftPair);
        }
        this.setChanged();
        this.notifyObservers();
    }

    /**
     * Be used to cause the line relatived to the message selected to be
     * selected.
     */
    private void firePanelSelect(TreeMessageLine msgLine, EventSourcePair panelPair) {
        // If the line or the pair is empty, the other side is left unchanged and only a log entry
        // is written.
        if (!CompareUtil.isEmpty(msgLine) && !CompareUtil.isEmpty(panelPair)) {
            if (msgLine.relatedMsgLine != null) {
                panelPair.getMsgTable().selectedChanaged(new SelectedEvent(panelPair.getMsgTable(), msgLine.relatedMsgLine));
                panelPair.getHexTable().selectedChanaged(new SelectedEvent(panelPair.getHexTable(), msgLine.relatedMsgLine));
            } else {
                // With no related line, the other side's current selection is cleared so it does
                // not keep pointing at an unrelated line. A row of -1 means nothing is selected
                // there.
                int row = panelPair.getMsgTable().getSelectedRow();
                if (row != -1) {
                    panelPair.getMsgTable().removeRowSelectionInterval(row, row);
                }
                panelPair.getHexTable().removeSelectCells();
            }
        } else {
            CompareUtil.log(0, this.getClass().getName(),
                    "firePanelSelect(TreeMessageLine msgLine, EventSourcePair panelPair)",
                    "msgLine or panelPair is null!");
        }
    }

    public void clear() {

    }

    public void removeSelectedListener(EventSourcePair pair) {
        // pairs are stored as values under the side keys
        eventSourceList.values().remove(pair);
    }
}

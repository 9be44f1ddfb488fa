/*
 * Handles the OK action of an alarm query dialog built by the UI builder. Subclasses supply the
 * query parameters, a condition list and a title. okActionEvent then closes the dialog. If an open
 * query frame in the manager's shared list has equal parameters, that frame is brought forward and
 * maximized. Otherwise a new maximized frame is opened and added to the list. The dialog parameter
 * map in dlgparam is handed to the manager only when the new frame initializes successfully.
 */
package com.huawei.ilmt.extern.service.alarm.basedialog;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.service.alarm.frame.LmtMCTAlarmQueryFrame;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public abstract class AbstractAlarmMCTEventHandle extends AbstractEventHandler {
    // 保存创建界面参数
    protected HashMap dlgparam = new HashMap();

    public AbstractAlarmMCTEventHandle(BuilderWorkable workable) {
        super(workable);
    }

    public abstract Vector getParams();

    public abstract Collection getCondition();

    public abstract String getConditionTitle();

    /**
     * The three getters are read before the dialog closes, so subclasses may still read their
     * widgets inside them.
     */
    public void okActionEvent(ActionEvent e) throws OperationException {
        Vector params = this.getParams();
        String title = this.getConditionTitle();
        Collection displayCondition = this.getCondition();
        workable.closeDialog();
        LmtMCTAlarmQueryFrame tmp = null;
        // 当前client已打开的mct查询界面
        Vector MCTAlarmQueryFrameVec = LmtAlarmManager.getInstance().MCTAlarmQueryFrameVec;

        WindowManager manager = FrameworkUtilities.getWindowManager();
        // 激活指定的查询界面
        int size = MCTAlarmQueryFrameVec.size();
        for (int i = 0; i < size; i++) {
            tmp = (LmtMCTAlarmQueryFrame) MCTAlarmQueryFrameVec.elementAt(i);
            // Reuse depends on params.equals, so for a Vector a frame matches only when its
            // parameters are equal element by element and in the same order.
            if (!params.equals(tmp.getParams())) {
                continue;
            }
            manager.activateWindow(tmp.getWindowId());
            if (!tmp.isMaximum()) {
                tmp.setMaximum(true);
            }
            return;
        }
        // 创建新的查询界面
        LmtMCTAlarmQueryFrame tmpO = new LmtMCTAlarmQueryFrame();
        if (tmpO.initialize(params)) {
            LmtAlarmManager.getInstance().setMCTQueryParam(dlgparam);
            manager.registerWindow(tmpO);
            tmpO.setTitle(title);
            tmpO.setDisplayCondition(displayCondition);
            tmpO.setMaximum(true);
            MCTAlarmQueryFrameVec.add(tmpO);
        } else {
            tmpO.dispose();
            tmpO = null;
        }
    }
}

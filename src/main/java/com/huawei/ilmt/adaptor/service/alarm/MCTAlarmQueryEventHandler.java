package com.huawei.ilmt.adaptor.service.alarm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.alarm.basedialog.AbstractAlarmMCTEventHandle;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

/**
 * Handler of the MCT alarm query dialog (alarm/MCTdlg.xml): the active fault alarms of an alarm ID
 * range, at most the return amount of them.
 */
public class MCTAlarmQueryEventHandler extends AbstractAlarmMCTEventHandle {

    private static final String[] FIELDS = {"StartAlarmID", "EndAlarmID", "ReturnNum"};

    private static final String[] LABELS = {"Start_Alarm_ID_QDet", "End_Alarm_ID_QDet", "Dlg_Return_Account_Comm"};

    public MCTAlarmQueryEventHandler(BuilderWorkable workable) {
        super(workable);
    }

    /**
     * The query pairs of command 279: uncleared fault alarms (ClearFlag 1), then the dialog's fields.
     * The values are also kept in dlgparam, so the dialog opens with them next time.
     */
    public Vector getParams() {
        Vector params = new Vector(FIELDS.length + 2);
        params.add(pair("AlarmType", "1"));
        params.add(pair("ClearFlag", "1"));
        for (int i = 0; i < FIELDS.length; i++) {
            String value = workable.getComponentValue(FIELDS[i]);
            dlgparam.put(FIELDS[i], value);
            params.add(pair(FIELDS[i], value));
        }
        return params;
    }

    /** The conditions as the user gave them (label, value). */
    public Collection getCondition() {
        Collection condition = new ArrayList(FIELDS.length);
        for (int i = 0; i < FIELDS.length; i++) {
            condition.add(pair(LmtAlarmConstant.getString(LABELS[i]), workable.getComponentValue(FIELDS[i])));
        }
        return condition;
    }

    public String getConditionTitle() {
        return LmtAlarmConstant.getString("MCTAlarm");
    }

    private static LmtAlarmQueryPair pair(String name, String value) {
        LmtAlarmQueryPair pair = new LmtAlarmQueryPair();
        pair.name = name;
        pair.value = value;
        return pair;
    }
}

/*
 * Subclass of LmtAlarmQueryPair that adds no fields or methods.
 */
package com.huawei.ilmt.extern.service.alarm.struct;

import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;

public class LmtAlarmExtQueryPair extends LmtAlarmQueryPair {
}

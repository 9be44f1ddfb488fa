/*
 * Holds which of ten columns show in the fault, event, log and event log tables. Every column
 * starts visible except columns 2 and 8 of the event log table. The loop sets all four arrays
 * using the fault table's length, so they must stay the same size.
 */
package com.huawei.ilmt.service.alarm.struct;

public class LmtTableColumnConfig {

    public boolean[] faultTableColumnArray;
    public boolean[] eventTableColumnArray;
    public boolean[] logTableColumnArray;
    public boolean[] eventLogTableColumnArray;

    public LmtTableColumnConfig() {
        faultTableColumnArray = new boolean[10];
        eventTableColumnArray = new boolean[10];
        logTableColumnArray = new boolean[10];
        eventLogTableColumnArray = new boolean[10];
        for (int i = 0; i < faultTableColumnArray.length; i++) {
            faultTableColumnArray[i] = true;
            eventTableColumnArray[i] = true;
            logTableColumnArray[i] = true;
            eventLogTableColumnArray[i] = true;
        }

        eventLogTableColumnArray[2] = false;
        eventLogTableColumnArray[8] = false;
    }
}

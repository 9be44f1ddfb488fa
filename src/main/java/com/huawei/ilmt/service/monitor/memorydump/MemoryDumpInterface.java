/*
 * Contract for a memory dump query component: a module panel that also handles messages and
 * events, and is bound to its result table through initTable.
 */
package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;

public interface MemoryDumpInterface extends LmtModulePanel,LmtMsgHandler, EventProcesser{

   /**
    * init table
    * @param table from memory table.
    */
    public Object initTable(MomoryDumpTableInterface table);

}

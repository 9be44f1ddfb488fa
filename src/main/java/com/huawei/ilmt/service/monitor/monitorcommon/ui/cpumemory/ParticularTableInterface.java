/*
 * Adds a no-argument clear operation to the Observer contract.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.control.Observer;

public interface ParticularTableInterface extends Observer{

	abstract void clear();

}

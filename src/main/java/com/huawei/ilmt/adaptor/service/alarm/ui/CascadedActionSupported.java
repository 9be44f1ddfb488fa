/*
 * Contract for a component that takes its cascade setup from a property map and reports the
 * components it affects.
 */
package com.huawei.ilmt.adaptor.service.alarm.ui;

import java.util.Map;
import java.util.Set;

public interface CascadedActionSupported {
    public void initCascadedActionConf(Map properties);

    public Set getAffectedComponents();
}

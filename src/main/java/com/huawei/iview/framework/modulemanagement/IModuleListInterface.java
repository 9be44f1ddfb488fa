package com.huawei.iview.framework.modulemanagement;

import java.util.Vector;

/**
 * IModuleListInterface can be realized by any class which wants to make the
 * startup of specified modules.
 */
public interface IModuleListInterface
{

    /**
     * This method will return the list of the modules which needs to start the
     * system.
     * 
     * @return Vector - contains the list of modules.
     */
    Vector getModuleList();

}

package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.service.subscriber.util.SubscriberRes;

/**
 * The v5 interface node information.
 */
public class V5TreeNodeInfo {
    /**
     * Module no.
     */
    String iModuleNo = null;
    
    /**
     * Interface name.
     */
    String strInterface = null;
    
    /**
     * InstaneId.
     */
    int iIntanId = 0;

    /**
     * The constructor.
     * @param iModuleNo the module no.
     * @param strInterface the interface name.
     * @param iIntanId the instance id.
     */
    V5TreeNodeInfo(String iModuleNo, String strInterface, int iIntanId) {
        // V5Pane reads strInterface and iIntanId; the module number is stored but not shown by
        // toString.
        this.iModuleNo = iModuleNo;
        this.strInterface = strInterface;
        this.iIntanId = iIntanId;
    }

    /**
     * The method to transfer obj to string.
     * 
     * @return The string represent the object.
     */
    public String toString() {
        // The resource prefix is followed directly by the interface name with no separator. A null
        // name prints as "null".
        return new StringBuffer()
            .append(SubscriberRes.getInstance().TREE_V5_INTERFACE_INTERFACE)
            .append(strInterface).toString();
    }
}

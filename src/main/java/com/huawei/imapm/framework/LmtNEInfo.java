package com.huawei.imapm.framework;

/**
 * This class denotes the information of the NE
 * <p/>
 */
public class LmtNEInfo {

    /** NE type */
    public short neType;

    /** NE version */
    public short neVersion;

    /** NE ID */
    public Object neId;

    /** Node ID */
    public Object nodeId;

    /** URL for http */
    public Object param;

    /** NE IP address */
    public String strNeIP;

    /** Node Port */
    public short port;

    /** Proxy NE IP */
    public String ProxyNEIP;

    /** Security mode */
    public int securityMode;

    /**
     * NE information equality comparing method
     *
     * @param obj
     *            LmtNEInfo
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LmtNEInfo)) {
            return false;
        }
        LmtNEInfo ne = (LmtNEInfo) obj;
        // If either IP is null the result is false, unless an object is compared with itself.
        // Such objects can only be found by equals in collections through the same instance.
        if ((ne.strNeIP == null) || (strNeIP == null)) {
            return false;
        } else {
            return ne.strNeIP.equals(strNeIP) && ne.neType == neType;
        }
    }

    /**
     * Override HashCode method
     *
     * @return not null
     */
    public int hashCode() {
        StringBuffer strHash = new StringBuffer(String.valueOf(neType));
        strHash.append(strNeIP);
        return strHash.toString().hashCode();
    }
}

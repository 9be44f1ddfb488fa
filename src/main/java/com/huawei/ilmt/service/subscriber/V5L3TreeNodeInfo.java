package com.huawei.ilmt.service.subscriber;

/**
 * The class defines the V5 sub tree L3 node informatin.
 */
public class V5L3TreeNodeInfo {
    /**
     * Type.
     */
    String strType = null;
    
    /**
     * Begin address.
     */
    String strBeginAddress = null;
    
    /**
     * End address.
     */
    String strEndAddress = null;
    
    /**
     * The constructor.
     * @param strType type.
     * @param strBeginAddress begin address.
     * @param strEndAddress end address.
     */
    V5L3TreeNodeInfo(String strType, String strBeginAddress, String strEndAddress) {
        // Only strBeginAddress and strEndAddress are read by V5Pane and toString.
        this.strType = strType;
        this.strBeginAddress = strBeginAddress;
        this.strEndAddress = strEndAddress;
    }

    /**
     * The method to transfer obj to string.
     * 
     * @return The string represent the object.
     */
    public String toString() {
        // Shows the range as begin-end: begin "1" and end "9" give "1-9". A null bound prints as
        // "null".
        return new StringBuffer().append(strBeginAddress).append('-').append(strEndAddress).toString();
    }
}

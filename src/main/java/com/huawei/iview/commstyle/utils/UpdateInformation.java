package com.huawei.iview.commstyle.utils;

/**
 * One entry of an update list: the class and method to invoke and the serial number that orders
 * it among the other entries.
 */
public class UpdateInformation {

    private String className;

    private String methodName;

    private int serialNo;

    public UpdateInformation(String className, String methodName, int serialNo) {
        this.className = className;
        this.methodName = methodName;
        this.serialNo = serialNo;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getSerialNo() {
        return serialNo;
    }
}

package com.huawei.iview.framework.modulemanagement;

/**
 * One cross-invoke argument held in a ParameterList: a type name such as "int" or "String" (the
 * *_PARAM names of IModuleServicesInterface) and the value as text.
 */
public class Parameter {
    private String paramType = null;
    private String paramValue = null;

    public Parameter(String paramType, String paramValue) {
        this.paramType = paramType;
        this.paramValue = paramValue;
    }

    public String getParamType() {
        return paramType;
    }

    public String getParamValue() {
        return paramValue;
    }
}

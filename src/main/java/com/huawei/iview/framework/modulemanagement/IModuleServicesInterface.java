/*
 * Declares the services modules use to reach one another. It calls an operation by module, class
 * and operation name, with arguments given either as strings or as a ParameterList, and it
 * delivers events to one named module or to all of them. Only crossInvoke and sendEvent to a named
 * module declare ModuleManagementException; broadcastEvent declares none.
 */
package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.corbahelpers.InternalEvent;
import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;

public interface IModuleServicesInterface {
    /**
     * Type words spelled as Java's primitive type names, plus String, void and null.
     */
    public static final String INT_PARAM     = "int";
    public static final String VOID_PARAM    = "void";
    public static final String FLOAT_PARAM   = "float";
    public static final String DOUBLE_PARAM  = "double";
    public static final String LONG_PARAM    = "long";
    public static final String BOOLEAN_PARAM = "boolean";
    public static final String STRING_PARAM  = "String";
    public static final String CHAR_PARAM    = "char";
    public static final String SHORT_PARAM   = "short";
    public static final String NULL_PARAM    = "null";
    public Object crossInvoke(String module, String className, String operatioName, String[] parameters)
                throws CrossInvokeException, ModuleManagementException ;
    public void sendEvent(String moduleID, InternalEvent ievent) throws ModuleManagementException ;
    public void broadcastEvent(InternalEvent ievent);
    public void sendEvent(String moduleID, ICustomInternalEvent iEvent)
                                                throws ModuleManagementException ;

    public Object crossInvoke(final String module, final String className, final String operatioName,
                      final ParameterList params)
             throws CrossInvokeException, ModuleManagementException ;
}

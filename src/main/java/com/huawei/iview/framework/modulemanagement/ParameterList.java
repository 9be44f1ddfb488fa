/*
 * Ordered parameters for a cross-module call. The backing vector is created on the first add, so a
 * new list and an emptied one both count as empty.
 */
package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

public class ParameterList {
    private Vector parameters = null;
    public boolean isEmpty() {
        if (parameters == null) {
            return true;
        }

        if (parameters.size() == 0) {
            return true;
        }
        return false;
    }
    public void addParameter(Parameter param) {
        if (null == parameters) {
            parameters = new Vector();
        }
        parameters.add(param);
    }

    public Parameter getParameter(int index) {
        if (null == parameters) {
            return null;
        }
        // Only the upper bound is checked: an index past the end is traced and gives null, while a
        // negative index reaches Vector.get and throws.
        if (index >= parameters.size()) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ParameterList",
                              "getParameter",
                              "The index is out of range " + index);
            return null;
        }
        return (Parameter) parameters.get(index);
    }

    public int getParamCount() {
        if (null == parameters) {
            return 0;
        }
        return parameters.size();
    }

    public Vector getParameters() {
        return parameters;
    }
}

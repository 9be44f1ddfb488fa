/*
 * Checked exception, with a message, for module registration and loading failures.
 */
package com.huawei.iview.framework.modulemanagement;

public class ModuleManagementException extends Exception {
    public ModuleManagementException(final String message) {
        super(message);
    }
}

/*
 * Checked exception whose three constructors just pass nothing, a message or a cause up to
 * Exception.
 */
package com.huawei.ilmt.extern.service.trace.traceinterface;

public class NoImplementException extends Exception {
    public NoImplementException() {
        super();
    }

    public NoImplementException(String message) {
        super(message);
    }

    public NoImplementException(Exception ex) {
        super(ex);
    }
}

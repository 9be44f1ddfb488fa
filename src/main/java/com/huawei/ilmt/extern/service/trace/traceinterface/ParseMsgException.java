/*
 * Checked exception for failed message parsing; its constructors forward nothing, a message or a
 * cause to Exception.
 */
package com.huawei.ilmt.extern.service.trace.traceinterface;

public class ParseMsgException extends Exception {
    public ParseMsgException() {
        super();
    }

    public ParseMsgException(String message) {
        super(message);
    }

    public ParseMsgException(Exception ex) {
        super(ex);
    }
}

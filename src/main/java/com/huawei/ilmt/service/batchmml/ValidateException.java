/*
 * Error raised by the batch script checks; it stores the 0-based line number it is given and
 * builds its message from the text, that number plus one, and the closing text, in that order.
 */
package com.huawei.ilmt.service.batchmml;

/**
 * ValidateException.java
 */
public class ValidateException extends Exception {
    private int line;

    /**
     * @param message -
     * @param fullStop -
     * @param currentLine -
     */
    public ValidateException(String message, String fullStop, int currentLine) {
        // 位置信息以1-based为准
        super(new StringBuffer().append(message).append(currentLine + 1).append(fullStop).toString());
        // The stored line stays 0-based while the message shows it plus one; currentLine 4 appears
        // as 5.
        setLine(currentLine);
    }

    /**
     * Leaves line at 0 and the message null.
     */
    public ValidateException() {
        super();
    }

    /**
     * @param lineNumber lineNumber
     */
    public void setLine(int lineNumber) {
        this.line = lineNumber;
    }

    /**
     * @return line number
     */
    public int getLine() {
        return line;
    }

}

package com.huawei.iview.util;

/**
 * Growable character buffer for writing style files. Unlike StringBuffer it is not synchronized
 * and hands out its own array through getValue, so a writer can take the first length()
 * characters without a copy.
 */
public class IViewStringBuffer {

    /** Default capacity of the no-argument constructor. */
    private static final int DEFAULT_CAPACITY = 16;

    /** The characters; only the first count of them are in use. */
    private char[] value;

    /** Number of characters in use. */
    private int count;

    public IViewStringBuffer() {
        this(DEFAULT_CAPACITY);
    }

    public IViewStringBuffer(int capacity) {
        value = new char[Math.max(capacity, 1)];
    }

    /**
     * A null string is appended as "null", as StringBuffer does.
     */
    public IViewStringBuffer append(String str) {
        if (str == null) {
            str = "null";
        }
        int len = str.length();
        ensureCapacity(count + len);
        str.getChars(0, len, value, count);
        count += len;
        return this;
    }

    public IViewStringBuffer append(char c) {
        ensureCapacity(count + 1);
        value[count++] = c;
        return this;
    }

    public int length() {
        return count;
    }

    /**
     * Shortening keeps the array; lengthening fills the new places with '\0'.
     */
    public void setLength(int newLength) {
        if (newLength < 0) {
            throw new StringIndexOutOfBoundsException(newLength);
        }
        ensureCapacity(newLength);
        for (int i = count; i < newLength; i++) {
            value[i] = '\0';
        }
        count = newLength;
    }

    /**
     * Removes the characters from start up to, not including, end; an end past the length is
     * taken as the length.
     */
    public IViewStringBuffer delete(int start, int end) {
        if (end > count) {
            end = count;
        }
        if (start < 0 || start > end) {
            throw new StringIndexOutOfBoundsException(start);
        }
        System.arraycopy(value, end, value, start, count - end);
        count -= end - start;
        return this;
    }

    /**
     * Returns the internal array itself, which may be longer than length().
     */
    public char[] getValue() {
        return value;
    }

    public String toString() {
        return new String(value, 0, count);
    }

    private void ensureCapacity(int minimum) {
        if (minimum > value.length) {
            int newCapacity = Math.max(value.length * 2 + 2, minimum);
            char[] newValue = new char[newCapacity];
            System.arraycopy(value, 0, newValue, 0, count);
            value = newValue;
        }
    }
}

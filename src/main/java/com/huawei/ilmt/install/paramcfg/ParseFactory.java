/*
 * One parsed JVM option: type name, megabyte value and original token.
 */
package com.huawei.ilmt.install.paramcfg;

public interface ParseFactory {
    String getType();

    int getValue();

    String getParamString();
}

/*
 * Parses a single -XX: option written as name=size, such as "-XX:MaxPermSize=256m", into its type
 * ("-XX:MaxPermSize"), a megabyte value and the untouched token. The value is 256 here, or the
 * number × 1024 for a g unit. The name must be letters only and the '=' is required, so
 * "-XX:MaxPermSize256m" does not match. On no match or a null argument, the type stays "" and the
 * value -1, so JVMParamCfg.parseVerParam ignores it.
 */
package com.huawei.ilmt.install.paramcfg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ParseXXParam implements ParseFactory {
    private static final int INT_RATE = 1024;
    private String strType = "";
    private String strParam = "";
    private int iValue = -1;

    public ParseXXParam(String strJVMParam) {
        if (null == strJVMParam) {
            JVMParamCfg.getLogger().debug("ParseXXParam() | Param is null.");
            return;
        }
        try {
            Pattern pattern = Pattern.compile("(-XX:[a-zA-Z]{1,})=(\\d{1,})([m|M|g|G])", 128);
            Matcher matcher = pattern.matcher(strJVMParam);
            if (matcher.find()) {
                this.strParam = strJVMParam;
                this.strType = matcher.group(1);
                String strValue = matcher.group(2);
                this.iValue = Integer.valueOf(strValue).intValue();
                String strUnit = matcher.group(3);
                if ("g".equalsIgnoreCase(strUnit)) {
                    this.iValue *= INT_RATE;
                }
            }
        } catch (PatternSyntaxException ex) {
            JVMParamCfg.getLogger().debug(new StringBuffer().append("ParseXXParam() |").append(ex.toString()).toString());
        }
    }

    @Override
    public String getParamString() {
        return this.strParam;
    }

    @Override
    public String getType() {
        return this.strType;
    }

    @Override
    public int getValue() {
        return this.iValue;
    }
}

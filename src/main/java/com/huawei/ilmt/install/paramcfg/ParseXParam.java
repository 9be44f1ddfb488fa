/*
 * Parses a single -X size option such as "-Xmx2g" into its type ("-Xmx"), a value in megabytes (2
 * × 1024 = 2048) and the untouched token. The regex is applied with find, so the match may start
 * anywhere in the token. Letters, then a digit run, then the unit character are required, and only
 * a g unit is multiplied by 1024. On no match or a null argument, the type stays "" and the value
 * -1, which JVMParamCfg.parseVerParam rejects.
 */
package com.huawei.ilmt.install.paramcfg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ParseXParam implements ParseFactory {
    private static final int INT_RATE = 1024;
    private String strType = "";
    private String strParam = "";
    private int iValue = -1;

    public ParseXParam(String strJVMParam) {
        if (null == strJVMParam) {
            JVMParamCfg.getLogger().debug("ParseXParam() | Param is null.");
            return;
        }
        try {
            Pattern pattern = Pattern.compile("(-X[a-zA-Z]{1,})(\\d{1,})([m|M|g|G])", 128);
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
            JVMParamCfg.getLogger().debug(new StringBuffer().append("ParseXParam() | ").append(ex.toString()).toString());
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

/*
 * Defines what every trace filter function must do: test a numeric or string field value against a
 * filter value, optionally ignoring case, and report its display name and ID.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.func;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;

import java.util.regex.Pattern;

public abstract class BaseFilterFunc
{
    public abstract boolean executeFilter(FilterField field, long fieldValue,long filterValue);
    /**
     * By default the pattern-taking overload never matches.
     */
    public boolean executeFilter(FilterField field, String fieldValue,String filterValue, Pattern pattern,boolean isCaseSensitive)
    {
        return false;
    }
    public abstract boolean executeFilter(FilterField field, String fieldValue,String filterValue, boolean isCaseSensitive);
    public abstract String getFuncName();
    public abstract String getId();
}

/*
 * Tests membership: the filter value is a comma-separated list, and a string field matches when it
 * equals any entry in it. A single shared instance is handed out by getFunc.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.func;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;

public final class EnumerationFunc extends BaseFilterFunc
{
    
    public static final String Func_ID = "Enumeration";
    private static final EnumerationFunc func= new EnumerationFunc();
    
    private EnumerationFunc(){}
    
    
    public static EnumerationFunc getFunc()
    {
        return func;
    }

    /**
     * This overload never matches numeric values.
     */
    public boolean executeFilter(FilterField field, long fieldValue,long filterValue)
    {
        return false;
    }
    
    public boolean executeFilter(FilterField field, String fieldValue, String filterValue, boolean isCaseSensitive)
    {
        if(!isCaseSensitive)
        {
            fieldValue = fieldValue.toLowerCase();
            filterValue = filterValue.toLowerCase();
        }
        
        // Entries are trimmed but the field value is not. With filter "Error, Warn" and case
        // ignored, field "warn" matches the second entry, while " warn" does not.
        String[] enumValueArr = filterValue.split(",") ;
        for(int i = 0; i < enumValueArr.length; i++)
        {
            if(fieldValue.equals(enumValueArr[i].trim()))
                return true;
        }
        return false ;
    }
    
    public String getFuncName()
    {
        return FilterController.getString(Func_ID);
    }
    
    public String getId()
    {
        return Func_ID;
    }
    
    public String toString()
    {
        return this.getFuncName();
    }
    
}

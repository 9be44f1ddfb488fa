/*
 * Provides six relational comparisons as fixed shared instances, each identified by an ID string.
 * Callers get an instance by ID, or get the whole list, and then call executeFilter. The long
 * overload compares numerically and the string overload compares lexicographically. Both
 * executeFilter overloads branch on the instance's ID, so an instance's behaviour is fixed by the
 * ID it was built with.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.func;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.List;

public final class CompareFunc extends BaseFilterFunc
{


    /**
     * Chooses which comparison both executeFilter methods perform, and is also the key used to
     * look up the display name.
     */
    private String funcID = null;
    public static final String FuncID_Great = "great";
    public static final String FuncID_GreatEqual = "greatEqual";
    public static final String FuncID_Equal = "equal";
    public static final String FuncID_Unequal = "unequal";
    public static final String FuncID_Less = "less";
    public static final String FuncID_LessEqual = "lessEqual";
    
    /**
     * The constructor is private, so these six are the only instances, and getCompareFuncByID
     * hands them out.
     */
    private static final CompareFunc greatFunc = new CompareFunc(FuncID_Great);
    private static final CompareFunc greatEqualFunc = new CompareFunc(FuncID_GreatEqual);
    private static final CompareFunc equalFunc = new CompareFunc(FuncID_Equal);
    private static final CompareFunc unEqualFunc = new CompareFunc(FuncID_Unequal);
    private static final CompareFunc lessFunc = new CompareFunc(FuncID_Less);
    private static final CompareFunc lessEqualFunc = new CompareFunc(FuncID_LessEqual);
    
    private static final int COMPARE_RESULT = 0;
    
    private CompareFunc(String funcID)
    {
        this.funcID = funcID;
    }
    
    /**
     * Matches IDs exactly and with case; a null, empty or unrecognised ID logs a warning and
     * returns null, so callers must check the result.
     */
    public static CompareFunc getCompareFuncByID(String funcID)
    {
        if(null == funcID || "".equals(funcID))
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,"CompareFunc","getCompareFuncByID(String funcID)","funcID is null.");
            return null;
        }
        
        if(funcID.equals(FuncID_Great))
            return greatFunc;
        
        if(funcID.equals(FuncID_GreatEqual))
            return greatEqualFunc;
        
        if(funcID.equals(FuncID_Equal))
            return equalFunc;
        
        if(funcID.equals(FuncID_Unequal))
            return unEqualFunc;
        
        if(funcID.equals(FuncID_Less))
            return lessFunc;
        
        if(funcID.equals(FuncID_LessEqual))
            return lessEqualFunc;
        
        DebugTracer.trace(DebugTracer.WARNING_TRACE,"CompareFunc","getCompareFuncByID(String funcID)","funcID is error.");
        return null;
    }
    
    /**
     * Builds a new list on each call, in the order great, greatEqual, equal, unequal, less,
     * lessEqual.
     */
    public static List getAllCompareFuncs()
    {
        final int SIZE_6 = 6; 
        List list = new ArrayList(SIZE_6);
        list.add(greatFunc);
        list.add(greatEqualFunc);
        list.add(equalFunc);
        list.add(unEqualFunc);
        list.add(lessFunc);
        list.add(lessEqualFunc);
        return list;
    }
    
    /**
     * The display name comes from FilterController using the ID as its key, so it can differ from
     * the ID itself.
     */
    public String getFuncName()
    {
        return FilterController.getString(funcID);
    }
    
    public boolean executeFilter(FilterField field, String fieldValue,String filterValue, boolean isCaseSensitive)
    {
        // Ignoring case also changes the ordering. Case-sensitive "B" sorts before "a", but once
        // both are lowercased "b" follows "a", so Great holds.
        if(!isCaseSensitive)
        {
            fieldValue = fieldValue.toLowerCase();
            filterValue = filterValue.toLowerCase();
        }
        
        // Orders strings by character, not by number. "10" against "9" gives a negative result
        // because '1' sorts before '9', so Great returns false.
        int result = fieldValue.compareTo(filterValue);
        
        if(funcID.equals(FuncID_Great))
            return (0 < result );
        
        if(funcID.equals(FuncID_GreatEqual))
            return ( 0 < result || 0 == result );
        
        if(funcID.equals(FuncID_Equal))
            return ( 0 == result );
        
        if(funcID.equals(FuncID_Unequal))
            return ( 0 != result );
        
        if(funcID.equals(FuncID_Less))
            return (0 > result);
        
        if(funcID.equals(FuncID_LessEqual))
            return ( 0 > result || 0 == result);
        
        // Reached only if the ID matches none of the six constants; the method logs the problem
        // and rejects the value.
        DebugTracer.trace(DebugTracer.WARNING_TRACE,"CompareFunc","executeFilter(FilterField field, String fieldValue,String filterValue, boolean isCaseSensitive)","funcID is error.");
        
        return false;
        
        
    }
    
    public String toString()
    {
        return this.getFuncName();
    }
    
   
    /**
     * Uses the same six-way branching as the string overload, but on numbers: fieldValue 10
     * against filterValue 9 under Great returns true.
     */
    public boolean executeFilter(FilterField field, long fieldValue,long filterValue)
    {
        if(funcID.equals(FuncID_Great))
            return (fieldValue > filterValue );
        
        if(funcID.equals(FuncID_GreatEqual))
            return ( fieldValue > filterValue  || fieldValue == filterValue );
        
        if(funcID.equals(FuncID_Equal))
            return ( fieldValue == filterValue  );
        
        if(funcID.equals(FuncID_Unequal))
            return ( fieldValue != filterValue  );
        
        if(funcID.equals(FuncID_Less))
            return (fieldValue < filterValue );
        
        if(funcID.equals(FuncID_LessEqual))
            return ( fieldValue < filterValue  || fieldValue == filterValue );
        
        DebugTracer.trace(DebugTracer.WARNING_TRACE,"CompareFunc","executeFilter(FilterField field, long fieldValue,long filterValue)","funcID is error.");
        return false;
    }
    
    
    
    /**
     * Returns the raw ID, which FuncManager matches on; this is not the display name.
     */
    public String getId()
    {
        return funcID;
    }
    

}

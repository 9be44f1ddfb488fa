/*
 * Collects all filter functions into one list and looks them up by display name, by ID, or by
 * field type. Each lookup rebuilds the list from the shared instances, so it always searches the
 * same ten functions in a fixed order.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.func;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.List;

public class FuncManager
{
    private static final int INITIAL_SIZE = 9;
    private final static int DEFAULT_LENGTH = 1 ;
    
    /**
     * Order is the six comparisons, then include, no-include and equal, then enumeration; the
     * first match in this order wins.
     */
    public static List getAllFuncs()
    {
        List<BaseFilterFunc> list = new ArrayList<BaseFilterFunc>(INITIAL_SIZE);
        list.addAll(CompareFunc.getAllCompareFuncs());
        list.addAll(IncludeFunc.getAllStringFuncs());
        list.add(EnumerationFunc.getFunc());
        return list;
        
    }
    
 
    
    /**
     * Compares display names exactly and returns the ID of the first hit; an unknown name logs a
     * warning and returns null.
     */
    public static String getFuncIDByName(String name)
    {
        List list = getAllFuncs();
        int size = list.size();
        BaseFilterFunc func = null;
        for(int i=0;i<size;i++)
        {
            func = (BaseFilterFunc)list.get(i);
            if(func.getFuncName().equals(name))
            {
                return func.getId();
            }
            
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE,"FuncManager","getFuncIDByName(String name)",new StringBuffer().append("cannot find funcID by name,name is ").append(name).toString() );
        return null;
    }
    
    /**
     * Type names are matched ignoring case. Integer and TimeStamp both get the comparisons, and an
     * unknown type gets an empty list, not null.
     */
    public static List getAcceptedFuncs(String fieldType)
    {
        if(fieldType.equalsIgnoreCase("Integer"))
        {
            return CompareFunc.getAllCompareFuncs();
        }
        else if(fieldType.equalsIgnoreCase("String"))
        {
            return IncludeFunc.getAllStringFuncs();
        }
        else if(fieldType.equalsIgnoreCase("Enumeration"))
        {
            List<EnumerationFunc> funcList = new ArrayList<EnumerationFunc>(DEFAULT_LENGTH);
            funcList.add(EnumerationFunc.getFunc());
            return funcList ;
        }
        else if(fieldType.equalsIgnoreCase("TimeStamp"))
        {
            return CompareFunc.getAllCompareFuncs();
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE,"FuncManager","getAcceptedFuncs(String fieldType)", new StringBuffer().append("cannot supported fieldType:").append(fieldType).toString());
        return  new ArrayList<BaseFilterFunc>(0);
    }
    
    /**
     * IDs are case-sensitive, so "equal" finds the comparison and "Equal" finds the string
     * function.
     */
    public static BaseFilterFunc getFuncByID(String funcID)
    {
        List list = getAllFuncs();
        int size = list.size();
        BaseFilterFunc func = null;
        for(int i=0;i<size;i++)
        {
            func = (BaseFilterFunc)list.get(i);
            if(func.getId().equals(funcID))
            {
                return func;
            }
            
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE,"FuncManager","getFuncByID(String funcID)",new StringBuffer().append("cannot get func by id, id is ").append(funcID).toString() );
        return null;
    }
    
    
}

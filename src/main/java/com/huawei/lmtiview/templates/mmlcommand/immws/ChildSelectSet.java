/*
 * Describes one child selection set of a main MML parameter: CParamInputPanel reads its entries,
 * each "value = idx idx ...", through getCount and getValue, tracks the child indexes currently
 * shown, and asks for must-give indexes per selection value.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 描述MML命令里面的主参数的子选集
 */
public class ChildSelectSet
    extends ComBuffer {
    
    private static final int INITIAL_CAPACITY = 8;
    
    
    /** Must-give child parameters for each selection value */
    private Hashtable childMustGive = new Hashtable(INITIAL_CAPACITY);
    /**
     * CParamInputPanel walks this list from the end to remove the inputs, then empties it.
     */
    private Vector currentChild = new Vector(INITIAL_CAPACITY);
    
    /** Creates an instance of the child selection set
     * @param name name */
    public ChildSelectSet(String name) {
        super(name);
    }
    
    
    protected void addCurrentChild(String childID) {
        // Null or empty IDs are ignored.
        if (null == childID || "".equals(childID)) {
            return;
        }
        currentChild.add(childID);
        
        return;
    }
    
    protected Vector getCurrentChild() {
        return currentChild;
    }
    
    protected void clearCurrentChild() {
        currentChild.clear();
    }
    
    protected void addChildMustGive(String giveStr) {
        String key = null;
        String value = null;
        Vector v = new Vector(INITIAL_CAPACITY);
        // Parses "value = idx idx ..." into an uppercase key and a list of index strings; input
        // without '=' is ignored and a repeated key replaces the earlier list.
        int index = giveStr.indexOf("=");
        if (0 > index) {
            return;
        } else {
            key = giveStr.substring(0, index).trim().toUpperCase();
            value = giveStr.substring(index + 1).trim();
            StringTokenizer st = new StringTokenizer(value, " ");
            while (st.hasMoreTokens()) {
                v.add(st.nextToken().trim());
            }    
            
            childMustGive.put(key, v);
        }
    }    
    
    protected Vector getMustGiveVector(String key) {
        return (Vector)childMustGive.get(key.toUpperCase());
    }    

}

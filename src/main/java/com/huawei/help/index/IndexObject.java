/*
 * One index entry: display text plus a target passed to the content viewer, ordered by lowercase
 * text so that sorting and prefix search ignore case.
 */
package com.huawei.help.index;

public class IndexObject implements Comparable {
    public String text;
    
    public String target;
    
    private String lowerCaseText;
    
    public String toString() {
        return text;
    }
    
    public String getLowerCaseText() {
        // Computed once on first use, so text must be non-null by then.
        if (null == lowerCaseText) {
            lowerCaseText = text.toLowerCase();
        }
        return lowerCaseText;
    }
    
    public int compareTo(Object o) {
        IndexObject other = (IndexObject) o;
        return getLowerCaseText().compareTo(other.getLowerCaseText());
    }
}

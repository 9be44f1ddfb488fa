/*
 * Declares two accessors, one returning a Filter and one returning the current ObjCreation.
 */
package com.huawei.ilmt.service.subscriber;

public interface ToolBarInterface {
    public Filter getFilter();
    public ObjCreation getCurrentObj();
}

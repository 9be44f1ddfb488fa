/*
 * Mutable view flags held by TopoRRULayoutMgr; TopoRRUTreeNode sets and resets them.
 */
package com.huawei.lmtiview.service.toporru;

public class TopoState {

    public boolean bTopoMapMode = false;
    public boolean bIsOpenOverViewingWindow = false;    
    public boolean bInitialMacroFile = false;
    
}

/*
 * An empty board that reports a popup menu as not allowed at any coordinate.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import java.awt.Rectangle;

public class WithoutPopupMenuEmptyBoard extends EmptyBoard {
    public WithoutPopupMenuEmptyBoard(Rectangle bound) {
        super(bound);
    }
    public boolean isPopupMenuAllowed(int x, int y){
    	return false;
    }
}

/*
 * Lets one object serve as both mouse and motion listener, with drag events ignored.
 */
package com.huawei.lmtiview.service.scriptmodule.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

abstract class MyMouseAdaptor extends MouseAdapter implements MouseMotionListener{
	public void mouseDragged(MouseEvent e) {
		
	}
}

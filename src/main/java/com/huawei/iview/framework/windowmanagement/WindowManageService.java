/*
 * Operations a window manager offers: registering windows, adding or removing a left panel with
 * its configuration file, reaching the main frame, and closing, tiling and cascading windows.
 */
package com.huawei.iview.framework.windowmanagement;

import com.huawei.mdi.InternalLayer;

import javax.swing.JFrame;
import javax.swing.JPanel;

public interface WindowManageService 
{
	int registerWindow(InternalFrame aWindow);
	void registerWindow(ExtendWindow aWindow, InternalLayer aLayer);
	void registerWindow(ExtendWindow aWindow);
	
	void addLeftPanel(JPanel panel, String configFileName);
	void removeLeftPanel(JPanel panel);
	JFrame getJFrame();
	void closeAllWindows();
	void closeWindow();
	void horiTileWindows();
	void vertTileWindows();
	void cascadeWindows();
}

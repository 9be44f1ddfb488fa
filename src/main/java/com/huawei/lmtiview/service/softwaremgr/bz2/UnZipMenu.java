/*
 * Lazily created singleton that adds a decompress item to the Tool menu under ToolMenu, first
 * loading that menu from a resource file when the manager lacks it. Each click opens a new modal
 * UnZipDialog.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * ClassName:UnZipMenu 文件解压缩菜单类
 */
public class UnZipMenu {
	private static UnZipMenu unZipMenu = null;

	private UnZipMenu() {
	}

	public static UnZipMenu getInstance() {
		if (unZipMenu == null) {
			unZipMenu = new UnZipMenu();
		}

		return unZipMenu;
	}

	public void addMenu(MenuManager menuManager, String resPath) {
		try {
			// 如果iViewpad找得到MenuManager才添加这个菜单项.
			if (menuManager == null) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "UnZipMenu", "addMenu()",
						"MenuManager is null!");
				return;
			}

			JMenu menu = menuManager.getMenu(
							"ToolMenu",
							"Tool");
			if (menu == null) {
				String menuPath = resPath + "softwaremgr/FileDecompressMenu";
				// Keeps the path from the first "adaptor" on: resPath /opt/app/adaptor/res/ gives
				// adaptor/res/softwaremgr/FileDecompressMenu, which is then prefixed with
				// ../../../. Without "adaptor", substring throws and the catch below traces it.
				menuPath = menuPath.substring(menuPath.indexOf("adaptor"));
				menuManager.loadMenus("../../../" + menuPath,
								"ToolMenu");
				menuManager.addMenu("ToolMenu",
								"Tool");
				menu = menuManager.getMenu(
								"ToolMenu",
								"Tool");
			}

			// 新建一个菜单项目
			JMenuItem unZipMenu = new JMenuItem(
							SoftwareMgrRes.IDS_FILE_DECOMPRESS_MENU,
							KeyEvent.VK_D);

			unZipMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// 文件解压
					new UnZipDialog();
				}
			});

			menuManager.addMenuItem("ToolMenu",
							"Tool", unZipMenu);
		} catch (Exception e) {
			// Any exception from the menu calls ends here, so no item is added.
			DebugTracer.trace(e);
		}
	}
}

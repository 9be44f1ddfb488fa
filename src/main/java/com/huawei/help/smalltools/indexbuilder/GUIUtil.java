package com.huawei.help.smalltools.indexbuilder;

import com.huawei.help.common.Tools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * SWT helpers of the index builder windows.
 */
public final class GUIUtil {
	
	private GUIUtil() {
	}
	
	/**
	 * Centers the shell over its parent shell, or over the primary monitor when it has none.
	 */
	public static void setOnCenter(Shell shell) {
		Rectangle area = (shell.getParent() instanceof Shell)
			? shell.getParent().getBounds()
			: shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle size = shell.getBounds();
		shell.setLocation(area.x + Math.max(0, (area.width - size.width) / 2),
			area.y + Math.max(0, (area.height - size.height) / 2));
	}
	
	/**
	 * Shows an error box. May be called from any thread; it returns once the box is closed.
	 */
	public static void showErrorMessageBox(Shell shell, String message) {
		showMessageBox(shell, message, SWT.ICON_ERROR | SWT.OK);
	}
	
	/**
	 * Shows an information box. May be called from any thread; it returns once the box is closed.
	 */
	public static void showInfoMessageBox(Shell shell, String message) {
		showMessageBox(shell, message, SWT.ICON_INFORMATION | SWT.OK);
	}
	
	private static void showMessageBox(final Shell shell, final String message, final int style) {
		if(null == shell || shell.isDisposed())
			return;
		shell.getDisplay().syncExec(new Runnable() {
			public void run() {
				if(shell.isDisposed())
					return;
				MessageBox box = new MessageBox(shell, style);
				box.setText(Tools.getString("gui_dialog_title"));
				box.setMessage(message);
				box.open();
			}
		});
	}
}

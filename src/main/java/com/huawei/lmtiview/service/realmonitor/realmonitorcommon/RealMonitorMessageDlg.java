/*
 * Static helpers that show OptionPane message, warning and error dialogs only on the Swing event
 * dispatch thread. Called on that thread they show the dialog at once; called from any other
 * thread they queue it with invokeLater and return before it appears.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.iview.util.OptionPane;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * 在事件派发线程中显示提示对话框。
 */
public class RealMonitorMessageDlg {
	/**
	 * Parameters are final so the anonymous Runnable can capture them for the later call.
	 */
	public static void showMessageDialog(final java.awt.Component parentComponent, final Object msgInfo) {
		if (SwingUtilities.isEventDispatchThread()) {
			OptionPane.showMessageDialog(parentComponent, msgInfo);
		} else {
			// A caller off the dispatch thread does not wait for the dialog and cannot rely on it
			// being shown yet.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					OptionPane.showMessageDialog(parentComponent, msgInfo);
				}
			});
		}
	}
	public static void showWarningDialog(final java.awt.Component parentComponent, final Object msgInfo) {
		if (SwingUtilities.isEventDispatchThread()) {
			OptionPane.showWarningDialog(parentComponent, msgInfo);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					OptionPane.showWarningDialog(parentComponent, msgInfo);
				}
			});
		}
	}
	public static void showErrorDialog(final java.awt.Component parentComponent, final Object msgInfo) {
		if (SwingUtilities.isEventDispatchThread()) {
			OptionPane.showErrorDialog(parentComponent, msgInfo);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					OptionPane.showErrorDialog(parentComponent, msgInfo);
				}
			});
		}
	}
	/**
	 * title and messageType are passed to OptionPane unchanged.
	 */
	public static void showMessageDialog(final java.awt.Component parentComponent, final Object msgInfo,
			final String title, final int messageType) {
		if (SwingUtilities.isEventDispatchThread()) {
			OptionPane.showMessageDialog(parentComponent, msgInfo, title, messageType);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					OptionPane.showMessageDialog(parentComponent, msgInfo, title, messageType);
				}
			});
		}
	}
}

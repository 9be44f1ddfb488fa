/*
 * Shows question, message and error dialogs on the Swing event thread and blocks the calling
 * thread until the dialog closes. The caller stores the component and message in fields, which the
 * queued Runnable reads. The Runnable sets flag and notifies under lock, the caller waits on lock
 * until flag is true, and then flag is cleared so the next call starts fresh.
 */
package com.huawei.imapm.util;

import com.huawei.iview.util.OptionPane;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class SyncUtil {

	/**
	 * The monitor for the handshake: the event-thread task notifies on it and the caller waits on
	 * it.
	 */
	final Object lock = new Object();

	/**
	 * Set to true by the event-thread task once the dialog returns. Reset by the caller after
	 * waking.
	 */
	public boolean flag = false;

	Component parentComponent;

	String message;

	/**
	 * Written on the event thread inside lock. Because it is read after the caller reacquires
	 * lock, the caller sees the dialog's answer.
	 */
	int returnValue;

	public int showQuestionDialog(Component c, String s) {
		parentComponent = c;
		message = s;

		// On the event thread the dialog runs directly. Waiting here would block the very thread
		// that must show the dialog.
		if (SwingUtilities.isEventDispatchThread()) {
			returnValue = OptionPane.showQuestionDialog(parentComponent, message);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (lock) {
						returnValue = OptionPane.showQuestionDialog(
								parentComponent, message);
						flag = true;
						lock.notifyAll();
					}
				}
			});

			synchronized (lock) {
				boolean interrupted = false;
				// The loop covers a task that finishes before wait is reached, since flag is
				// already true, as well as wakeups without notification.
				while (!flag) {
					try {
						lock.wait();
					} catch (Exception ex) {
						LogUtil.trace(ex);
						interrupted = true;
					}
				}
				// The interrupt is recorded but the wait continues until the dialog closes. The
				// thread's interrupt status is then restored for the caller.
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
			}
			flag = false;
		}

		return returnValue;
	}

	public void showMessageDialog(Component c, String s) {
		parentComponent = c;
		message = s;

		if (SwingUtilities.isEventDispatchThread()) {
			OptionPane.showMessageDialog(parentComponent, message);

		} else {

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (lock) {
						OptionPane.showMessageDialog(parentComponent, message);

						flag = true;
						lock.notifyAll();
					}
				}
			});

			synchronized (lock) {
				boolean interrupted = false;
				while (!flag) {
					try {
						lock.wait();
					} catch (Exception ex) {
						LogUtil.trace(ex);
						interrupted = true;
					}
				}
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
			}

			flag = false;
		}
	}

	public void showErrorDialog(Component c, String s) {
		parentComponent = c;
		message = s;

		if (SwingUtilities.isEventDispatchThread()) {
			OptionPane.showErrorDialog(parentComponent, message);

		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (lock) {
						OptionPane.showErrorDialog(parentComponent, message);
						flag = true;
						lock.notifyAll();
					}
				}
			});

			synchronized (lock) {
				boolean interrupted = false;
				while (!flag) {
					try {
						lock.wait();
					} catch (Exception ex) {
						LogUtil.trace(ex);
						interrupted = true;
					}
				}
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
			}

			flag = false;
		}
	}

}

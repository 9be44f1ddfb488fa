/*
 * Shows a modal progress window for a background build and acts as its IMonitor: worker threads
 * call setProgress or addRowInfo, which use syncExec to append text on the UI thread. open builds
 * the window and runs its own event loop until the shell is disposed, so it blocks its caller.
 * updateCloseButton lets the worker disable Close during the build and enable it afterwards.
 * Messages sent before open has created the shell are dropped.
 */
package com.huawei.help.smalltools.indexbuilder;

import com.huawei.help.common.Constants;
import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.indexbuilder.IMonitor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ProcessDialog 
	extends Dialog implements IMonitor {
		
	private Text infoText;
	private Button closeButton;
	private Shell shell;
	
	public ProcessDialog(Shell parent) {
		super(parent, SWT.SYSTEM_MODAL);
	}
	
	public void addRowInfo(final String info) {
		// Returns early until open has created the shell, or after it has been closed.
		if(null == shell || shell.isDisposed()) return;
		getParent().getDisplay().syncExec(new Runnable() { 
			public void run() {
				// Checked again inside the runnable because the dialog can be closed between the
				// outer check and this run; syncExec makes the worker wait until the line is
				// appended.
				if(null == infoText || infoText.isDisposed()) return;
				infoText.append(new StringBuffer().append(info)
					.append(Constants.LINE_SEPARATOR).toString());
			}
		});
	}
	
	public Shell getShell(){
		return shell;
	}
	
	public void updateCloseButton(final boolean enable){
		if(null != closeButton && null != shell) {
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
					closeButton.setEnabled(enable);
				}
			});
		}
	}
	
	public void open() {
		// A new shell is created on each call, so the fields always point at the latest window.
		shell = new Shell(getParent(), SWT.TITLE | SWT.APPLICATION_MODAL);
		shell.setText(Tools.getString("gui_process_title"));
		GridLayout gl = new GridLayout();
		gl.marginBottom = 10;
		gl.marginTop = 10;
		gl.marginLeft = 10;
		gl.marginRight = 10;
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		shell.setLayout(gl);
		
		infoText = new Text(shell, SWT.READ_ONLY | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		infoText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
			GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
		
		closeButton = createButton(shell, Tools.getString("gui_process_close_button"));
		// Starts disabled; the worker enables it in its finally block once the build ends.
		closeButton.setEnabled(false);
		closeButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				shell.dispose();
			}
		});
		
		shell.setSize(600, 400);
		GUIUtil.setOnCenter(shell);
		shell.open();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if(!display.readAndDispatch())
				display.sleep();
		}
	}
	
	private Button createButton(Composite shell, String name) {
		Button button = new Button(shell, SWT.NONE);
		button.setText(name);
		GridData buttonGridData = new GridData();
		buttonGridData.heightHint = 22;
		buttonGridData.widthHint = 80;
		button.setLayoutData(buttonGridData);
		return button;
	}

	/**
	 * The progress range is ignored because progress is shown only as lines of text.
	 */
	public void setMaximum(int m) {
	}

	public void setMinimum(int m) {
	}

	/**
	 * nv is ignored; info is appended to the window and also written to the debug log.
	 */
	public void setProgress(int nv, String info) {
		addRowInfo(info);
		DebugTools.writeLog(1, ProcessDialog.class.getSimpleName(), 
			"setProgress", info);		
	}

}

/*
 * Shows a window with read-only text and an OK button. The caller sets the size, text and optional
 * icon through the setters, then calls open(). open() builds the shell, runs its own event loop
 * until the shell is disposed, and then frees the widgets, the background colour and the icon. The
 * Image passed to setImage is disposed when the dialog closes, so the caller cannot use it
 * afterwards.
 */
package com.huawei.help.smalltools.indexbuilder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AboutDialog extends Dialog
{
	/**
	 * Both stay 0 until setSize is called; open() reads them through getSize() to size the shell.
	 */
	private int width;
	private int height;
	/**
	 * Starts empty, so open() has text to show even if setText is never called.
	 */
	private String text = new String();
	private Image image;
	public AboutDialog(Shell parent)
	{
		super(parent);
	}

	public void open()
	{
		Display display = getParent().getDisplay();

		final Shell shell = new Shell(getParent());
		// The size comes from setSize; the grid layout then places the text area and button inside
		// it.
		shell.setSize(getSize());
		GridLayout gridLayout = new GridLayout();
		shell.setLayout(gridLayout);
		gridLayout.numColumns = 1;
		gridLayout.marginBottom = 10;
		gridLayout.marginLeft = 5;
		gridLayout.marginRight = 5;
		gridLayout.marginTop = 5;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.verticalSpacing = 12;

		final Text infoText = new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.BORDER);
		infoText.setText(text);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		infoText.setLayoutData(gridData);

		// A Color holds an OS resource, so it is kept in a variable and disposed after the event
		// loop ends.
		final Color background = new Color(display, new RGB(255,255,255));
		infoText.setBackground(background);

		final Button okButton = new Button(shell, SWT.NONE);
		okButton.setText("OK");
		GridData buttonData = new GridData();
		okButton.setLayoutData(buttonData);

		buttonData.widthHint = 80;
		buttonData.heightHint = 22;
		buttonData.horizontalAlignment = GridData.END;

		okButton.setFocus();
		okButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Closing the shell disposes it, which ends the event loop in open().
				shell.close();
			}
		});

		// Centering uses the shell size set above, so it must come after setSize.
		GUIUtil.setOnCenter(shell);
		if (null != image)
		{
			shell.setImage(image);
		}

		shell.open();
		// This loop keeps the caller inside open() until the dialog is closed, dispatching events
		// meanwhile.
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch())
			{
				display.sleep();
			}
		}

		// The icon supplied by the caller is disposed here, along with everything open() created.
		if (null != image)
		{
			image.dispose();
		}
		background.dispose();
		okButton.dispose();
		infoText.dispose();
		shell.dispose();
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public Point getSize()
	{
		return new Point(width, height);
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setImage(Image image)
	{
		this.image = image;
	}
}

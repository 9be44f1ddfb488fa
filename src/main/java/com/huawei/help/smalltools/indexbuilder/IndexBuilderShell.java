/*
 * Builds an SWT window where the user picks a helpset (.hs) file and then either packages it into
 * a jar with name, type, gather, product and version metadata, or only builds its index. initGUI
 * creates the widgets, wires their listeners and then runs the event loop. The build button checks
 * the helpset path and, depending on the radio choice, calls buildJarPackage or buildIndex. Each
 * of these reads its inputs on the UI thread, starts a worker thread that calls IndexBuilder with
 * a ProcessDialog as its monitor, and then blocks in the dialog's own event loop. Closing the
 * window or pressing Exit ends the whole process through System.exit.
 */
package com.huawei.help.smalltools.indexbuilder;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class IndexBuilderShell {
	
	/**
	 * Read-only field; its text is set only through the open-helpset button's file dialog.
	 */
	private Text hsText;
	private Button openHsButton;
	/**
	 * The jar-only label and input fields that the jar radio listener enables or disables
	 * together.
	 */
	private Label jarLabel;
	private Text jarText;
	private Button openJarButton;
	private Label helpNameLabel;
	private Text helpNameText;
	private Label helpTypeLabel;
	private Combo helpTypeCombo;
	private Label gatherLabel;
	private Text gatherText;
	private Label productLabel;
	private Text productText;
	private Label versionLabel;
	private Text versionText;
	private static final String[] CHARSET_LIST = new String[] {
		"GB2312", "GBK", "ISO-8859-1", "UTF-8", "US-ASCII", "UTF-16BE", "UTF-16LE", "UTF-16" };
	
	/**
	 * Does not return while the window is open, because initGUI runs the event loop; disposing the
	 * shell exits the JVM.
	 */
	public IndexBuilderShell() {
		initGUI();
	}
	
	private void initGUI() {
		Display display = Display.getDefault();
		final Shell shell = new Shell(display, SWT.TITLE | SWT.MIN);
		shell.setImage(new Image(display, getClass().getResourceAsStream("logomin.png")));
		
		// The loop at the end of initGUI waits for the display, not the shell, to be disposed, so
		// the process would keep running after the window closes without this exit.
		shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				System.exit(0);
			}
		});
		
		shell.setText(Tools.getString("gui_dialog_title"));
		
		Composite contentComposite = shell;
				
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginTop = 5;
		gridLayout.marginLeft = 10;
		gridLayout.marginRight = 10;
		gridLayout.marginBottom = 10;
		gridLayout.numColumns = 1;
		contentComposite.setLayout(gridLayout);
		
		final Composite topComposite = new Composite(contentComposite, SWT.NO_FOCUS);
		
		RowLayout rowLayout1 = new RowLayout();
		rowLayout1.spacing = 0;
		rowLayout1.pack = true;
		rowLayout1.justify = true;
		topComposite.setLayout(rowLayout1);
		// Both radios share one composite, so SWT treats them as a single group; only the jar
		// button is kept, because index mode is simply "jar not selected".
		final Button jarRadioButton = createRadioButton(topComposite, Tools.getString("gui_build_jar_text"));
		createRadioButton(topComposite, Tools.getString("gui_build_index_text"));
		jarRadioButton.setSelection(true);
		
		// SWT also fires this when the radio becomes deselected, so choosing index mode gives flag
		// false and greys out every jar-only field; the helpset row stays active because both
		// modes need it.
		jarRadioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean flag = jarRadioButton.getSelection();
				jarLabel.setEnabled(flag);
				openJarButton.setEnabled(flag);
				helpTypeLabel.setEnabled(flag);
				helpTypeCombo.setEnabled(flag);
				helpNameLabel.setEnabled(flag);
				helpNameText.setEnabled(flag);
				gatherLabel.setEnabled(flag);
				gatherText.setEnabled(flag);
				productLabel.setEnabled(flag);
				productText.setEnabled(flag);;
				versionLabel.setEnabled(flag);
				versionText.setEnabled(flag);
			}
		});
		
		// Three columns per row: label, input, then an open button or a blank label, so the next
		// label always starts a new row.
		Composite centerComposite = new Composite(contentComposite, SWT.NO_FOCUS);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginTop = 0;
		gridLayout1.numColumns = 3;
		centerComposite.setLayout(gridLayout1);
		
		fillLabel(centerComposite, Tools.getString("gui_helpset_path"));
		hsText = createText(centerComposite, Tools.getString("gui_helpset_path_info"));
		hsText.setEditable(false);
		openHsButton = createOpenButton(centerComposite);
		openHsButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fdg = new FileDialog(shell, SWT.OPEN);
				fdg.setFilterExtensions(new String[] { "*.hs" });
				String path = fdg.open();
				// For example, picking /docs/help/main.hs fills the helpset field and suggests
				// /docs/help.jar as the jar path.
				if(null != path) {
					hsText.setText(path);
					// default jar path: the helpset's folder with ".jar" appended
					jarText.setText(new StringBuffer().append(new File(path).getParent()).append(".jar").toString());
				}
			}
		});
		jarLabel = fillLabel(centerComposite, Tools.getString("gui_build_jar_path"));
		jarText = createText(centerComposite, Tools.getString("gui_build_jar_path_info"));
		jarText.setEditable(false);
		openJarButton = createOpenButton(centerComposite);
		openJarButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A SAVE dialog allows naming a jar that does not yet exist.
				FileDialog fdg = new FileDialog(shell, SWT.SAVE);
				fdg.setFilterExtensions(new String[] { "*.jar" });
				String path = fdg.open();
				if(null != path)
					jarText.setText(path);
			}
		});
		helpNameLabel = fillLabel(centerComposite, Tools.getString("gui_help_name"));
		helpNameText = createText(centerComposite, Tools.getString("gui_help_name_info"));
		fillBlankLabel(centerComposite);
		helpTypeLabel = fillLabel(centerComposite, Tools.getString("gui_help_type"));
		// The combo spans two columns itself, so this row needs no blank filler label.
		helpTypeCombo = createCombo(centerComposite, new String[]{ "subset", "main" }
			, Tools.getString("gui_help_type_info"));
		gatherLabel = fillLabel(centerComposite, Tools.getString("gui_help_set"));
		gatherText = createText(centerComposite, Tools.getString("gui_help_set_info"));
		// Pre-filled default that is passed unchanged to the jar build unless the user edits it.
		gatherText.setText("Public");
		fillBlankLabel(centerComposite);
		productLabel = fillLabel(centerComposite, Tools.getString("gui_product_name"));
		productText = createText(centerComposite, Tools.getString("gui_product_name_info"));
		fillBlankLabel(centerComposite);
		versionLabel = fillLabel(centerComposite, Tools.getString("gui_version"));
		versionText = createText(centerComposite, Tools.getString("gui_version_info"));
		fillBlankLabel(centerComposite);
				
		Composite buttomComposite = new Composite(contentComposite, SWT.NO_FOCUS);
		RowLayout rowLayout2 = new RowLayout();
		rowLayout2.spacing = 40;
		rowLayout2.marginWidth = 70;
		rowLayout2.justify = true;
		rowLayout2.fill = true;
		buttomComposite.setLayout(rowLayout2);
		Button buildButton = createButton(buttomComposite, Tools.getString("gui_build_button"));
		Button exitButton = createButton(buttomComposite, Tools.getString("gui_exit_button"));
		exitButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				System.exit(0);
			}
		});
		
		// Only the helpset path is checked here; jar mode applies its own checks in
		// buildJarPackage.
		buildButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				String helpsetText = hsText.getText();
				if(null == helpsetText || 0 == helpsetText.length()) {
					GUIUtil.showErrorMessageBox(shell, Tools.getString("gui_helpset_error"));
					return;
				}
				if(jarRadioButton.getSelection())
					buildJarPackage(shell, helpsetText);
				else
					buildIndex(shell, helpsetText);
			}
		});
		
		// pack sizes the shell from its widgets' preferred sizes, which must be done before
		// centering.
		shell.pack();
		GUIUtil.setOnCenter(shell);
		shell.open();
				
		while(!display.isDisposed()) 
			if(!display.readAndDispatch())
				display.sleep();
	}
	
	/**
	 * The index build runs on a new thread so that dialog.open, which runs its own event loop on
	 * the UI thread, can keep the window painting and show progress. The thread may start before
	 * open creates the dialog's button; updateCloseButton then does nothing, and open disables the
	 * button itself. The finally block re-enables Close after success or failure, and the user
	 * closing the dialog is what lets open return.
	 */
	private void buildIndex(final Shell shell, final String helpsetText){
		final ProcessDialog dialog = new ProcessDialog(shell);
		new Thread(){
			public void run(){
				dialog.updateCloseButton(false);
				try {
					com.huawei.help.core.indexbuilder.IndexBuilder.buildIndex(
						new File(helpsetText), dialog);
					GUIUtil.showInfoMessageBox(shell, 
						Tools.getString("gui_build_index_succeed"));
				} catch(Exception e) {
					DebugTools.writeLogWrap(e);
					GUIUtil.showErrorMessageBox(shell, 
						Tools.getString("gui_build_index_error"));
				} finally {
					dialog.updateCloseButton(true);
				}
			}
		}.start();
		dialog.open();
	}
	
	/**
	 * All widget values are read here on the UI thread before the worker starts, because SWT
	 * throws when widgets are accessed from another thread. An empty jar path or help name shows
	 * an error and returns without opening the progress dialog. Otherwise the work runs as in
	 * buildIndex, with the metadata passed through to IndexBuilder.buildJarPackage.
	 */
	private void buildJarPackage(final Shell shell, final String helpsetText){
		final String jarPath = jarText.getText();
		final String helpName = helpNameText.getText();
		if(null == jarPath || 0 == jarPath.length()) {
			GUIUtil.showErrorMessageBox(shell, 
				Tools.getString("gui_jar_error"));
			return;
		}
		if(null == helpName || 0 == helpName.length()) {
			GUIUtil.showErrorMessageBox(shell, 
					Tools.getString("gui_help_name_error"));
			return;
		}
		final String helpType = helpTypeCombo.getText();
		final String gathers = gatherText.getText();
		final String product = productText.getText();
		final String version = versionText.getText();
		final ProcessDialog dialog = new ProcessDialog(shell);
		new Thread(){
			public void run(){
				dialog.updateCloseButton(false);
				try {
					com.huawei.help.core.indexbuilder.IndexBuilder
						.buildJarPackage(new File(helpsetText),
							new File(jarPath), helpName, helpType, 
							gathers, product, version, dialog);
					GUIUtil.showInfoMessageBox(shell, 
						Tools.getString("gui_build_jar_succeed"));
				} catch(Exception e) {
					DebugTools.writeLogWrap(e);
					GUIUtil.showErrorMessageBox(shell, 
						Tools.getString("gui_build_jar_error"));
				} finally {
					dialog.updateCloseButton(true);
				}
			}
		}.start();
		dialog.open();
	}
	
	/**
	 * Gives a fixed 80x22 size through RowData, so it fits only parents that use a RowLayout.
	 */
	private Button createButton(Composite composite, String name) {
		Button button = new Button(composite, SWT.NONE);
		button.setText(name);
		button.setLayoutData(new RowData(80, 22));
		return button;
	}
	
	/**
	 * Small 20x20 "..." button placed in the third grid column next to a text field.
	 */
	private Button createOpenButton(Composite composite){
		Button button = new Button(composite, SWT.NONE);
		button.setText("...");
		GridData gridData = new GridData();
		gridData.widthHint = 20;
		gridData.heightHint = 20;
		button.setLayoutData(gridData);
		return button;
	}
	
	/**
	 * RowData size 150x16 so the two radio labels line up evenly in the top row.
	 */
	private Button createRadioButton(Composite composite, String name) {
		Button button = new Button(composite, SWT.RADIO);
		button.setText(name);
		button.setLayoutData(new RowData(150, 16));
		return button;
	}
	
	private Button createCheckButton(Composite composite, String name) {
		Button button = new Button(composite, SWT.CHECK);
		button.setText(name);
		return button;
	}
	
	/**
	 * Fills and grabs horizontal space in its grid cell, with a preferred width of 220 pixels.
	 */
	private Text createText(Composite composite, String tooltip) {
		Text text = new Text(composite, SWT.BORDER);
		text.setToolTipText(tooltip);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 220;
		text.setLayoutData(gridData);
		return text;
	}
	
	/**
	 * An empty label that only takes up a grid cell to keep the three-column rows aligned.
	 */
	private void fillBlankLabel(Composite composite){
		new Label(composite, SWT.NONE);
	}
	
	private Label fillLabel(Composite composite, String name){
		Label label = new Label(composite, SWT.NONE);
		label.setText(name);
		return label;
	}
	
	/**
	 * Read-only, and the first item is selected, so getText never returns empty; with the list
	 * used above the default is "subset".
	 */
	private Combo createCombo(Composite composite, String[] list, String info){
		Combo combo = new Combo(composite, SWT.READ_ONLY);
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 2;
		combo.setLayoutData(gridData2);
		combo.setToolTipText(info);;
		for(int i = 0; i < list.length; i++)
			combo.add(list[i]);
		combo.select(0);
		return combo;
	}
	
	/**
	 * Reads gather.dat from the working directory, one entry per line, using the platform default
	 * charset. Returns null when the file is missing or reading fails, and otherwise a list that
	 * may be empty.
	 */
	public List readGatherNames() {
		File gatherFile = new File("gather.dat");
		if(!gatherFile.exists())
			return null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new 
				FileInputStream(gatherFile)));
			String line = null;
			List al = new ArrayList(10);
			while(null != (line = reader.readLine()))
				al.add(line);
			return al;
		} catch(Exception e) {
			DebugTools.writeLogWrap(e);
			return null;
		} finally {
			if(null != reader)
				try { reader.close(); } catch(Exception e) { DebugTools.writeLogWrap(e); }
		}
	}
	
	/**
	 * Writes each element of names to gather.dat as a line, replacing any existing file. Elements
	 * must be Strings; a bad cast or null list is caught by the try and only logged, and so is any
	 * I/O failure.
	 */
	public void saveGatherNames(List names){
		File gatherFile = new File("gather.dat");
		if(gatherFile.exists()) {
			gatherFile.delete();
			try {
				gatherFile.createNewFile();
			} catch(IOException e) {
				DebugTools.writeLogWrap(e);
			}
		}
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new 
				FileOutputStream(gatherFile)));
			for(int i = 0, size = names.size(); i < size; i++){
				writer.write((String)names.get(i));
				writer.newLine();
			}
		} catch(Exception e) {
			DebugTools.writeLogWrap(e);
		} finally {
			if(null != writer)
				try { writer.close(); } catch(Exception e) {
					DebugTools.writeLogWrap(e);
				}
		}
	}
	
	public static void main(String[] args){
		// Debug settings are set up before the window is created, so logging from any later build
		// follows them.
		DebugTools.identifyDebugParam();
		new IndexBuilderShell();
	}
}

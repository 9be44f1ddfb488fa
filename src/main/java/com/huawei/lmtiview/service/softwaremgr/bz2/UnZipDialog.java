/*
 * Modal dialog that collects a compressed source file and a destination name, checks them and then
 * unpacks the source through Bz2Wrapper. The constructor builds the layout and calls show() last,
 * so it returns only after the dialog is disposed. The OK handler runs its checks in a fixed
 * order: non-empty fields, source extension, the local destination check (which may rewrite
 * destFilePath), then the native check. Only when all of them pass does it dispose the dialog and
 * call excuteUnZip with the busy cursor on. The browse buttons remember their last folder in
 * static fields shared by every instance.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * ClassName:UnZipDialog This class is the file decompress dialog. It contains a
 * source row and a destination row, each with a label, a text field and a browse
 * button, above a row with the OK and cancel buttons. The main panel uses a
 * BorderLayout.
 * 
 */
public class UnZipDialog extends JDialog {
	BorderLayout dialogBorderLayout = new BorderLayout();
	JPanel mainPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	BorderLayout mainPanelBorderLayout = new BorderLayout();
	GridBagLayout centerPanelGridBagLayout = new GridBagLayout();
	FlowLayout bottomFlowLayout = new FlowLayout();

	JPanel parameterPanel = new JPanel();
	JLabel sourceLabel = new JLabel();
	JLabel destinationLabel = new JLabel();
	JTextField sourceTextField = new JTextField();
	JTextField destTextField = new JTextField();
	JButton sourceBrowseButton = new JButton();
	JButton destBrowseButton = new JButton();

	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	/**
	 * Static, so the value returned by the last source browse carries over to later dialogs in the
	 * same JVM; it starts at the working directory.
	 */
	private static String srcDefaultPath = System.getProperty("user.dir");
	 

	private static String destDefaultPath = System.getProperty("user.dir");
	 

	/**
	 * Set from the trimmed fields when OK is pressed, then read by checkDestFileName and the
	 * native calls.
	 */
	private String srcFilePath = "";

	/**
	 * May be rewritten by checkDestFileName, which prefixes a bare name with the source's folder,
	 * so the messages and the unzip use the rewritten path.
	 */
	private String destFilePath = "";

	public UnZipDialog() {
		super(ImapWorkbench.getInstance().getMainFrame(), true);
		try {
			jbInit();
		} catch (Exception ex) {
			// An exception from jbInit is only printed; show() is the last step there, so the
			// dialog is then not shown.
			ex.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit() throws Exception {

		getContentPane().setLayout(dialogBorderLayout);

		// source label
		sourceLabel.setText(SoftwareMgrRes.IDS_SOURCE_LABEL);
		sourceLabel.setBounds(new Rectangle(10, 10, 100, 25));
		// destination label
		destinationLabel.setText(SoftwareMgrRes.IDS_DEST_LABEL);
		destinationLabel.setBounds(new Rectangle(10, 40, 100, 25));

		// source text field
		sourceTextField.setBounds(new Rectangle(85, 10, 300, 25));

		// destination text field
		destTextField.setBounds(new Rectangle(85, 40, 300, 25));

		sourceBrowseButton.setText(SoftwareMgrRes.IDS_SOURCE_BROWSE_BUTTON);
		sourceBrowseButton
						.addActionListener(new UnZipDialog_sourceBrowseButton_actionAdapter(
										this));
		sourceBrowseButton.setBounds(new Rectangle(390, 10, 90, 25));
		sourceBrowseButton.setPreferredSize(new Dimension(90, 25));
		sourceBrowseButton.setMnemonic('W');
		// destination browse button
		destBrowseButton.setText(SoftwareMgrRes.IDS_DEST_BROWSE_BUTTON);
		destBrowseButton.addActionListener(new UnZipDialog_destBrowseButton_actionAdapter(
						this));
		destBrowseButton.setBounds(new Rectangle(390, 40, 90, 25));
		destBrowseButton.setPreferredSize(new Dimension(90, 25));
		destBrowseButton.setMnemonic('E');
		// OK button
		okButton.setText(SoftwareMgrRes.IDS_OK_BUTTON);
		okButton.addActionListener(new UnZipDialog_okButton_actionAdapter(this));
		okButton.setPreferredSize(new Dimension(90, 25));
		okButton.setMnemonic('O');
		// cancel button
		cancelButton.setText(SoftwareMgrRes.IDS_CANCEL_BUTTON);
		cancelButton.addActionListener(new UnZipDialog_cancelButton_actionAdapter(
						this));
		cancelButton.setPreferredSize(new Dimension(90, 25));
		cancelButton.setMnemonic('C');

		centerPanel.setLayout(centerPanelGridBagLayout);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The internal padding of 475 by 60 is added to the panel's size in the grid, since the
		// panel has no layout manager to size it.
		centerPanel.add(parameterPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
						1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 475, 60));
		// With a null layout, the setBounds calls above place each child.
		parameterPanel.setLayout(null);
		parameterPanel.setBorder(BorderFactory.createEtchedBorder());
		parameterPanel.setDebugGraphicsOptions(0);
		parameterPanel.add(sourceTextField, null);
		parameterPanel.add(sourceLabel, null);
		parameterPanel.add(destinationLabel, null);
		parameterPanel.add(destTextField, null);
		parameterPanel.add(destBrowseButton, null);
		parameterPanel.add(sourceBrowseButton, null);

		mainPanel.setLayout(mainPanelBorderLayout);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.setPreferredSize(new Dimension(10, 30));
		bottomPanel.setLayout(bottomFlowLayout);
		bottomFlowLayout.setAlignment(FlowLayout.RIGHT);
		bottomFlowLayout.setHgap(10);
		bottomFlowLayout.setVgap(0);
		bottomPanel.add(okButton, null);
		bottomPanel.add(cancelButton, null);
		ScreenToolKit.setDefaultButtons(okButton, cancelButton); 
		// Both the close operation and the listener dispose the dialog, which ends the modal
		// show().
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				UnZipDialog.this.dispose();
			}
		});
		this.setTitle(SoftwareMgrRes.IDS_BZ2_DLG_TITLE);
		this.setSize(520, 155);
		ScreenToolKit.centerLocateToScreen(this);

		HelpManager.getInstance().enableHelpKey(getContentPane(),
						"iLMT.SoftwareMgr.UnZip");
		// Called last so every component, the size and the help key are set before the modal
		// show() blocks.
		this.show();
	}

	public static void main(String[] args) {
		new UnZipDialog();
	}

	void sourceBrowseButton_actionPerformed(ActionEvent e) {
		MyFileChooser myFileChooser = new MyFileChooser(false, true,
						2, srcDefaultPath);

		// The return value becomes the start folder for the next source browse in any instance.
		srcDefaultPath = myFileChooser.showFileChooser(sourceTextField);

	}

	void destBrowseButton_actionPerformed(ActionEvent e) {
		// Passes a file name suggested from the source field, or an empty name when that field is
		// empty.
		MyFileChooser myFileChooser = new MyFileChooser(false, false,
						-1, destDefaultPath,
						getDestDefaultName());

		destDefaultPath = myFileChooser.showFileChooser(destTextField);
	}

	private String getDestDefaultName() {
		String defaultName = "";

		if (sourceTextField.getText() != null
						&& sourceTextField.getText().length() != 0) {
			defaultName = getDestNameFromSrc(sourceTextField.getText());
		}

		return defaultName;
	}

	/**
	 * Example: "C:\pkg\image.GZ " is trimmed, passes the case-insensitive .gz test, loses its last
	 * three characters, and the part after the last backslash gives "image". Forward slashes are
	 * not split on, and a name without .gz gives an empty string.
	 */
	private String getDestNameFromSrc(String sourceName) {

		String defaultName = "";

		if (sourceName.toLowerCase().trim().endsWith(".gz")) {
			String beforeBZ2 = sourceName.trim().substring(0,
							sourceName.trim().length() - 3);
			int index = beforeBZ2.lastIndexOf("\\");
			if (index != -1) {
				defaultName = beforeBZ2.substring(index + 1);
			} else {
				defaultName = beforeBZ2;
			}

		}

		return defaultName;
	}

	/**
	 * Returns false for a directory, an invalid bare name or an unusable parent. When the source
	 * is not an existing absolute file it returns true and leaves everything to the native check.
	 * A bare name is resolved next to the source: folder C:\pkg and destination out.bin give
	 * C:\pkg\out.bin, written back to destFilePath. Any IOException gives false.
	 */
	private boolean checkDestFileName() {
		try {
			File srcFile = new File(srcFilePath);
			String srcParentPath = "";
			if (srcFile.exists() && srcFile.isFile() && srcFile.isAbsolute()) {
				srcParentPath = srcFile.getParent();
			} else {
				// the source file is left to the native check
				return true;
			}

			File destFile = new File(destFilePath);

			// if destFilePath is an existing absolute path:
			// a directory is rejected, a file is accepted
			if (destFile.exists() && destFile.isAbsolute()) {
				if (destFile.isDirectory()) {
					return false;
				} else {
					return true;
				}
			}

			// destFilePath is relative path or not exist

			// get parent path
			String destParentPath = destFile.getParent();

			// File.createTempFile is tried with the name plus a fixed suffix, which gives the
			// prefix at least the three characters that method requires; an IOException marks the
			// name as invalid. The test file lands in the default temporary folder and is deleted
			// at once.
			if (destParentPath == null || destParentPath.length() == 0) {
				// destFile is a bare file name
				try {
					String tempDestFilePath = destFilePath + "123";
					// destFile is not an absolute path and has no parent,
					// so File.createTempFile is used to test whether the name is valid.
					File tempDestFile = File.createTempFile(tempDestFilePath, "");
					tempDestFile.delete();
					
					// A backslash is inserted only when the parent lacks a trailing separator, so
					// the joined path never doubles it.
					if(srcParentPath.endsWith("\\") || srcParentPath.endsWith("/")) {
						destFilePath = srcParentPath + destFilePath;
					} else {
						destFilePath = srcParentPath + "\\" + destFilePath;
					}
					return true;
				} catch (IOException ioe) {
					// destFilePath is not a valid name
				return false;
				}

			} else {
				// destFilePath has a parent path
				if (destFile.getParentFile().exists()
								&& destFile.getParentFile().isAbsolute()) {
					// createNewFile tests writing into the existing parent, and the file is
					// deleted only if this call created it; an IOException from it reaches the
					// outer catch and gives false.
					if (destFile.getParentFile().isDirectory()) {

						// test whether the file can be created
						boolean createFlag = destFile.createNewFile();
						if (createFlag) {
							// delete the temp file
							destFile.delete();
						}
						return true;
					} else {
						// the parent exists but is not a directory
						return false;
					}

				} else {
					// Reached when the parent does not exist or is relative; true only when mkdirs
					// creates it and the parent is absolute, so a relative parent always gives
					// false.
					boolean createParentFlag = destFile.getParentFile().mkdirs();
					if (createParentFlag && destFile.getParentFile().isAbsolute()) {
						// the missing parent directories were created,
						// test whether the file can be created
						boolean createFlag = destFile.createNewFile();
						if (createFlag) {
							// delete the temp file
							destFile.delete();

						}

						return true;
					} else {
						// the parent directories could not be created
						return false;
					}
				}

			}

		} catch (IOException ioe) {
		}

		return false;
	}

	void okButton_actionPerformed(ActionEvent e) {
		// if source file name is null or ""
		srcFilePath = sourceTextField.getText().trim();
		destFilePath = destTextField.getText().trim();
		if (srcFilePath.length() == 0) {
			IViewMessageDialog
							.showFailureDialog(SoftwareMgrRes.IDS_BZ2_SRC_FILE_NEEDED,
											this);
			sourceTextField.requestFocus();
			return;
		} else if (destFilePath.length() == 0) {
			IViewMessageDialog
							.showFailureDialog(SoftwareMgrRes.IDS_BZ2_DST_FILE_NEEDED,
											this);
			destTextField.requestFocus();
			return;
		}

		// source file must end with the expected extension
		if (!isEndWithBz2(srcFilePath)) {
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes.IDS_END_WITH_BZ2,
											this);
			sourceTextField.requestFocus();
			return;
		}

		// checkDestFileName may rewrite destFilePath, so this message and every later step use the
		// resolved path.
		if (!checkDestFileName()) {
			// Each backslash is doubled before Format, so C:\pkg\out.bin is passed as
			// C:\\pkg\\out.bin.
			IViewMessageDialog
							.showFailureDialog(SoftwareMgrRes.Format(
											SoftwareMgrRes.IDS_MT_DEST_FILE_LOGICAL,
											destFilePath.replaceAll("\\\\", "\\\\\\\\")),
											this);
			destTextField.requestFocus();
			return;
		}

		// check file information
		boolean checkFlag = Bz2Wrapper.getInstance().checkFileInfo(srcFilePath,
						destFilePath, this);
		if (!checkFlag) {
			// getErrorType is asked once per test; SOURCE_FILE_ERROR focuses the source field,
			// DEST_FIEL_ERROR the destination field, and any other value leaves the focus alone.
			if (Bz2Utilities.getErrorType() == Bz2Utilities.SOURCE_FILE_ERROR) {
				sourceTextField.requestFocus();
			}
			if (Bz2Utilities.getErrorType() == Bz2Utilities.DEST_FIEL_ERROR) {
				destTextField.requestFocus();
			}
			return;

		} else {

			// change the dialog to not be shown
			this.dispose();

			// on the wait cursor
			ScreenToolKit.setComponentCursorBusy(ImapWorkbench.getInstance()
							.getMainFrame(), true);

			// Runs after dispose(); on a native error excuteUnZip has already shown that message,
			// and the summary below is shown as well.
			boolean unZipFlag = Bz2Wrapper.getInstance().excuteUnZip(srcFilePath,
							destFilePath, this);
			// off the wait cursor before any result dialog is shown
			ScreenToolKit
							.setComponentCursorBusy(ImapWorkbench.getInstance()
											.getMainFrame(), false);

			if (!unZipFlag) {
				IViewMessageDialog
								.showFailureDialog(SoftwareMgrRes.Format(
												SoftwareMgrRes.IDS_MT_UNZIP_FAIL,
												destFilePath
																.replaceAll("\\\\",
																				"\\\\\\\\")),
												this);
			} else {
				IViewMessageDialog
								.showSuccessDialog(SoftwareMgrRes.Format(
												SoftwareMgrRes.IDS_MT_UNZIP_OK,
												destFilePath
																.replaceAll("\\\\",
																				"\\\\\\\\")),
												this);
			}

			return;

		}
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		// Ends the modal show() without any file check or unzip.
		dispose();
		return;
	}

	private boolean isEndWithBz2(String fileName) {
		return fileName.trim().toLowerCase().endsWith(
						"." + SoftwareMgrRes.IDS_OPEN_FILE_EXTENSION);

	}

}

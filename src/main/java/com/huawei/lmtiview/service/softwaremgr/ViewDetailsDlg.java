/*
 * Shows two read-only tables, successful items and failed items, in a fixed-layout dialog. The
 * table models come from a HashMap under the keys "successfulData" and "failedData", and the label
 * texts come from SoftwareMgrMoudle.commandStrMap. Column widths are measured from the header and
 * cell text and then widened evenly to fill 427 pixels. resetDetailContent swaps in new models on
 * an open dialog. Every close path goes through dispose, which removes the dialog's title from
 * SoftwareMgrProcessPanel.openedDetailDlg.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Dialog showing the successful and failed items of a process.
 */
public class ViewDetailsDlg extends JDialog {

	private JLabel successLab = null;

	private JLabel failedLab = null;

	private JTable successInfoTab = null;

	private JTable failedInfoTab = null;

	private DefaultTableModel successfulModel = null;

	private DefaultTableModel failedModel = null;

	private JButton closeBtn = null;

	private JScrollPane successScrollPane = null;

	private JScrollPane failedScrollPane = null;

	private JPanel jPanel = null;

	// width available to the table columns
	private static final int LABLE_WIDTH = 427;

	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Measured widths per column, or null when the table has no model.
	 */
	int[] successColumnWidth = null;

	int[] failedColumnWidth = null;

	/**
	 * Also serves as the key removed from openedDetailDlg on dispose.
	 */
	private String title = "";

	/**
	 * @param detailsInfoMap
	 *            map holding the table models
	 */
	public ViewDetailsDlg(HashMap detailsInfoMap) {
		this(detailsInfoMap, SoftwareMgrRes.RESULT_TITLE, true);
	}

	/**
	 * @param detailsInfoMap
	 * @param title
	 * @param modal
	 */
	public ViewDetailsDlg(HashMap detailsInfoMap, String title, boolean modal) {
		super(com.huawei.imapm.framework.ImapWorkbench.getInstance()
				.getMainFrame(), modal);
		try {
			this.title = title;
			// The models are read before jbInit, which installs them and sizes the columns.
			getDetailModel(detailsInfoMap);
			jbInit();
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	/**
	 * Initializes the dialog.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.setTitle(title);
		// The window listener below calls dispose instead, so closing from the title bar still
		// runs the registry cleanup.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		successLab = new JLabel();
		failedLab = new JLabel();
		successInfoTab = new JTable();
		failedInfoTab = new JTable();
		jPanel = new JPanel();

		successScrollPane = new JScrollPane(successInfoTab);
		failedScrollPane = new JScrollPane(failedInfoTab);
		closeBtn = new JButton();

		// A null model leaves the table with JTable's default empty model, and no widths are set
		// for it.
		if (null != successfulModel) {
			successInfoTab.setModel(successfulModel);
		}
		if (null != failedModel) {
			failedInfoTab.setModel(failedModel);
		}

		// Both tables are disabled so they stay read-only and unselectable; turning off
		// auto-resize lets the preferred widths hold.
		failedInfoTab.setEnabled(false);
		failedInfoTab.setShowGrid(false);
		failedInfoTab.getTableHeader().setReorderingAllowed(false);
		failedInfoTab.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		successInfoTab.setEnabled(false);
		successInfoTab.setShowGrid(false);
		successInfoTab.getTableHeader().setReorderingAllowed(false);
		successInfoTab.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setTableColumnWidth();

		// Both keys must be present in commandStrMap, or toString is called on null.
		successLab.setText(SoftwareMgrMoudle.commandStrMap.get("successList").toString());
		failedLab.setText(SoftwareMgrMoudle.commandStrMap.get("failedList").toString());

		this.getContentPane().setLayout(borderLayout1);
		jPanel.setLayout(null);

		successLab.setBounds(new Rectangle(18, 4, 310, 21));
		failedLab.setBounds(new Rectangle(18, 155, 310, 21));

		// The success table scrolls horizontally as needed, so content wider than 427 pixels
		// stays reachable, while the failed table keeps the default policy.
		successScrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		successScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		successScrollPane.setBounds(new Rectangle(18, 27, 427, 120));

		failedScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		failedScrollPane.setBounds(new Rectangle(18, 177, 427, 120));

		closeBtn.setBounds(new Rectangle(355, 308, 90, 21));
		closeBtn.setMaximumSize(new Dimension(
				SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
				SoftwareMgrPanel.SoftwareSwingWidth));
		closeBtn.setMinimumSize(new Dimension(
				SoftwareMgrPanel.SoftwarePanelBottomButtonLength, 20));
		closeBtn.setPreferredSize(new Dimension(
				SoftwareMgrPanel.SoftwarePanelBottomButtonLength,
				SoftwareMgrPanel.SoftwarePanelBottomButtonWidth));
		closeBtn.setMnemonic('C');
		closeBtn.setText(SoftwareMgrRes.CLOSE_BTN_TEXT);
		closeBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeBtn_actionPerformed(e);
			}
		});

		jPanel.add(successScrollPane, null);
		jPanel.add(successLab, null);
		jPanel.add(failedLab, null);
		jPanel.add(failedScrollPane, null);
		jPanel.add(closeBtn, null);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				dispose();
			}
		});
		HelpManager.getInstance().enableHelpKey(this.getContentPane(),
				"iLMT.SoftwareMgr.SoftwareUpdate.ViewDetails");

		this.getContentPane().add(jPanel, BorderLayout.CENTER);

		this.setSize(new Dimension(465, 365));
		this.setResizable(false);

		ScreenToolKit.centerLocateToScreen(this);
		ScreenToolKit.setDefaultButtons(null, closeBtn);
		// Construction shows the dialog; for a modal dialog, Swing's show blocks the constructor
		// until the dialog closes.
		this.show();
	}

	/**
	 * Replaces the table models and recomputes the column widths.
	 * 
	 * @param detailsInfoMap
	 *            map holding the table models
	 */
	public void resetDetailContent(HashMap detailsInfoMap) {

		// Keys missing from the new map give null models; the tables then keep their old models
		// and the old column widths.
		getDetailModel(detailsInfoMap);

		if (null != successfulModel) {
			successInfoTab.setModel(successfulModel);
		}
		if (null != failedModel) {
			failedInfoTab.setModel(failedModel);
		}
		setTableColumnWidth();

		repaint();

	}

	/**
	 * Reads the table models from detailsInfoMap.
	 * 
	 * @param detailsInfoMap
	 *            map holding the table models
	 */
	private void getDetailModel(HashMap detailsInfoMap) {
		successfulModel = (DefaultTableModel) detailsInfoMap
				.get("successfulData");

		failedModel = (DefaultTableModel) detailsInfoMap
				.get("failedData");

	}

	/**
	 * Sets the column widths, spreading unused width evenly over the columns.
	 */
	private void setTableColumnWidth() {

		// Refreshes both width arrays from the current models before they are applied.
		getTableColumnWidth();

		if (null != successColumnWidth) {

			int totalWidth = 0;
			for (int i = 0; i < successColumnWidth.length; i++) {
				totalWidth = totalWidth + successColumnWidth[i];
			}

			int fillWidth = 0;
			// Example: measured widths 100 and 150 total 250, so fill is (427 - 250) / 2 = 88, and
			// the preferred widths become 187 and 237. When the total is 427 or more, fill stays
			// 0, and the success table scrolls sideways.
			if (LABLE_WIDTH > totalWidth) {
				fillWidth = (LABLE_WIDTH - totalWidth)
						/ successColumnWidth.length;
			}

			TableColumn column = null;
			for (int i = 0; i < successColumnWidth.length; i++) {

				column = successInfoTab.getColumnModel().getColumn(i);

				// The 1 pixel subtracted keeps the summed widths just under 427.
				column
						.setPreferredWidth(successColumnWidth[i] + fillWidth - 1);
			}
		}

		if (null != failedColumnWidth) {

			int totalWidth = 0;
			for (int i = 0; i < failedColumnWidth.length; i++) {
				totalWidth = totalWidth + failedColumnWidth[i];
			}

			int fillWidth = 0;
			// Same even fill as the success table; this pane keeps the default horizontal scroll
			// bar policy.
			if (LABLE_WIDTH > totalWidth) {
				fillWidth = (LABLE_WIDTH - totalWidth)
						/ failedColumnWidth.length;
			}

			TableColumn column = null;
			for (int i = 0; i < failedColumnWidth.length; i++) {

				column = failedInfoTab.getColumnModel().getColumn(i);

				column.setPreferredWidth(failedColumnWidth[i] + fillWidth - 1);
			}
		}
	}

	/**
	 * Computes the needed column widths of both tables.
	 */
	private void getTableColumnWidth() {

		successColumnWidth = getTableColumnWidth(successInfoTab,
				successfulModel);
		failedColumnWidth = getTableColumnWidth(failedInfoTab, failedModel);
	}

	/**
	 * Computes the needed width of each column from its header and contents.
	 * 
	 * @param table -
	 *            the table
	 * @param model -
	 *            the table model
	 */
	private int[] getTableColumnWidth(JTable table, DefaultTableModel model) {

		if (null == model) {
			return null;
		}

		// Cell text is measured with the header font too, so cells drawn in a different font may
		// not fit exactly.
		Font headerFont = table.getTableHeader().getFont();
		FontMetrics metrics = table.getTableHeader().getFontMetrics(headerFont);
		int[] columnWidthArr = new int[model.getColumnCount()];

		for (int i = 0; i < model.getColumnCount(); i++) {

			// text width plus 10 pixels of margin
			String columnHeaderStr = model.getColumnName(i);
			// The array starts at zeros, so the header width is always the first maximum, and each
			// cell can only widen the column.
			int columnWidth = metrics.stringWidth(columnHeaderStr) + 10;

			if (columnWidthArr[i] < columnWidth) {
				columnWidthArr[i] = columnWidth;
			}

			String contentStr = "";
			for (int j = 0; j < model.getRowCount(); j++) {

				// Cell values are cast to String, so a model holding any other type throws here.
				contentStr = (String) model.getValueAt(j, i);
				columnWidth = metrics.stringWidth(contentStr) + 10;

				if (columnWidthArr[i] < columnWidth) {
					columnWidthArr[i] = columnWidth;
				}
			}
		}

		return columnWidthArr;
	}

	/**
	 * Closes the dialog.
	 */
	public void dispose() {
		// Removes the entry before the window is disposed, so the title can be opened again.
		SoftwareMgrProcessPanel.openedDetailDlg.remove(title);
		super.dispose();
	}

	/**
	 * Routes the Close button through the overridden dispose so the registry cleanup runs.
	 */
	void closeBtn_actionPerformed(ActionEvent e) {
		this.dispose();
	}
}

/*
 * Modal dialog that lists the paged table's columns as a check tree and applies the chosen
 * visibility. The constructor lays out the dialog in jbInit, which fills the tree from the model's
 * allColumnInfoList through setListdata. OK reads the check states back with getVisibleArrays,
 * passes them to the table and writes the model's config file; Cancel only disposes. When the
 * model shows a row-number column, that column is left out of the tree and added back as always
 * visible, so tree child i maps to table column i+1.
 */
package com.huawei.iview.templates.pagedtable;

import com.huawei.iview.templates.filtertree.FilterTreeCell;
import com.huawei.iview.templates.filtertree.FilterTreeTemplate;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class is a dialog, which is used to show columns in Paged Table.
 *  
 */
public class ShowColumnSetDialog extends JDialog {
	/**
	 * Source of the column list and target of the new visibility.
	 */
	private PagedTable table = null;

	/** Show column dialog's confirm button. */
	JButton okButton = null;
	private JButton cancelButton = null;

	/** Tree which will be used to show column items. */
	FilterTreeTemplate columnTree = new FilterTreeTemplate();

	/** Root node of the column tree. */
	private DefaultMutableTreeNode columnTreeRootNode = null;

	private JPanel buttonPanel = new JPanel();
	
	/**
	 * A toggle click count this high means clicks never expand or collapse tree nodes.
	 */
	private static final int UNABLE_CLICK_COUNT = 100;

	/**
	 * Constructor of <code>ShowColumnSetDialog</code>.
	 * 
	 * @param table
	 *            PagedTable
	 * @param parent
	 *            JFrame
	 */
	public ShowColumnSetDialog(PagedTable table, JFrame parent) {
		super(parent,true);
		this.table = table;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		columnTreeRootNode = new DefaultMutableTreeNode(new FilterTreeCell(
				PagedTable.res.getString("Select_Column_Name")));

		// Exceptions from jbInit are only traced; the dialog is still sized even if partly built.
		try {
			jbInit();
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
		setSize(380, 380);
	}

	/**
	 * Reports true whatever the user changed.
	 */
	public boolean isModified() {
		return true;
	}

	private void jbInit() throws Exception {
		columnTree.setShowsRootHandles(false);
		columnTree.setToggleClickCount(UNABLE_CLICK_COUNT);
		
		this.setTitle(PagedTable.res.getString("ShowColumnSetDialog_Title"));
		okButton = new JButton(PagedTable.res.getString("okButton"));
		cancelButton = new JButton(PagedTable.res.getString("cancelButton"));

		getContentPane().setLayout(new BorderLayout());
		JPanel filterPanel = new JPanel(new GridBagLayout());

		JScrollPane filterScroll = new JScrollPane();

		filterScroll.getViewport().add(columnTree);
		JPanel filterParentPanel = new JPanel(new BorderLayout());
		filterParentPanel.add(filterScroll, BorderLayout.CENTER);
		filterParentPanel.add(filterPanel, BorderLayout.SOUTH);
		filterParentPanel.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white,
				new Color(134, 134, 134)),
				null), BorderFactory.createEmptyBorder(10, 10, 10, 10)));

		// The tree is filled from the model's full column list, including hidden columns, during
		// construction.
		this.setListdata(((PagedTableModel)table.getModel()).allColumnInfoList);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));
		Dimension buttondim = new Dimension(80, 21);
		okButton.setMaximumSize(buttondim);
		okButton.setMinimumSize(buttondim);
		okButton.setPreferredSize(buttondim);
		cancelButton.setMaximumSize(buttondim);
		cancelButton.setMinimumSize(buttondim);
		cancelButton.setPreferredSize(buttondim);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_mouseClicked(e);
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				canelButton_mouseClicked(e);
			}
		});
		ScreenToolKit.setDefaultButtons(okButton, cancelButton);

		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);

		this.getContentPane().add(filterParentPanel, java.awt.BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
		this.setResizable(false);
		// OK gets focus each time the dialog is activated.
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowActivated(WindowEvent e) {
				okButton.requestFocus();				
			}
		});
	}

	/**
	 * Show column data.
	 * 
	 * @param filter
	 *            ArrayList
	 */
	public void setListdata(ArrayList filter) {
		// Children are cleared before the null check, so a null list leaves the root with no
		// children.
		columnTreeRootNode.removeAllChildren();
		if (filter == null) {
			return;
		}
		ColumnInfo columnInfo = null;
		DefaultMutableTreeNode node = null;
		FilterTreeCell cell = null;
		int size = filter.size();
		boolean check = false;
		int state = 0;
		for (int i = 0; i < size; i++) {
			columnInfo = (ColumnInfo) filter.get(i);
			
			// Tree children start from model column 1 when a row-number column is shown.
			if(i==0&&((PagedTableModel)table.getModel()).isShowRowNOColumn())continue;//Row_No cannot be hidden
			
			check = columnInfo.getVisible();
			// Visible columns are checked (state 1), hidden ones unchecked (state 0).
			state = check ? 1 : 0;
			cell = new FilterTreeCell(columnInfo.getColumnName(), state);
			node = new DefaultMutableTreeNode(cell);
			columnTreeRootNode.add(node);
			if (check) {
				FilterTreeTemplate.refreshUp(node);				
			}
		}
		((DefaultTreeModel) columnTree.getModel()).setRoot(columnTreeRootNode);
	}
	

	/**
	 * When we click on the confirm button,this method is invoked.
	 */
	final void okButton_mouseClicked(ActionEvent e) {
		// A null result means nothing was checked; the dialog stays open and the table is
		// unchanged.
		boolean[] tableVisibles =getVisibleArrays();
		if(tableVisibles!=null){
			setTableVisible(tableVisibles);
			dispose();
		}
	}
	
	/**
	 * Returns null after a warning when the root state is 0, else one flag per tree child. With a
	 * row-number column, flags [true,false,true] become [true,true,false,true].
	 */
	private boolean[] getVisibleArrays(){
		FilterTreeCell cell = (FilterTreeCell) columnTreeRootNode.getUserObject();
		if (cell.getState() == 0) {
			OptionPane.showMessageDialog(ShowColumnSetDialog.this, PagedTable.res.getString("ShowColumnSetDialog_noselect"));
			// Focus goes back to the tree on the event thread after the message closes, selecting
			// the first row if none is selected.
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					columnTree.requestFocus();
					if (columnTree.isSelectionEmpty()) {
						columnTree.setSelectionInterval(0, 0);
		            }
				}
			});
			return null;
		}

		int size = columnTreeRootNode.getChildCount();
		DefaultMutableTreeNode node = null;
		FilterTreeCell refreshCell = null;
		boolean[] tableVisibles =null;
		tableVisibles = new boolean[size];
		for (int i = 0; i < size; i++) {
			node = (DefaultMutableTreeNode) columnTreeRootNode.getChildAt(i);
			refreshCell = (FilterTreeCell) node.getUserObject();
			// Any nonzero state counts as visible.
			tableVisibles[i] = refreshCell.getState() != 0;
		}
		node=null;
		if(((PagedTableModel)table.getModel()).isShowRowNOColumn()){
			boolean[] temp=new boolean[size+1];
			System.arraycopy(tableVisibles,0,temp,1,size);
			temp[0]=true;//row no col,always show
			tableVisibles=temp;
		}
		return tableVisibles;
	}
	
	

	/**
	 * Invoke PagedTable to set columns' visible.
	 * 
	 * @param tableVisibles
	 *            boolean[]
	 */
	protected void setTableVisible(boolean[] tableVisibles) {
		// Visibility is applied to the table first, then the model writes its config file.
		table.setColumnShowingEnable(tableVisibles);	
		((PagedTableModel)table.getModel()).writeConfigFile();
	}

	/**
	 * Cancel discards the tree's changes; the table keeps its current columns.
	 */
	final void canelButton_mouseClicked(ActionEvent e) {
		this.dispose();
	}
	
}

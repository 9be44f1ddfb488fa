/*
 * A dialog that lets the user choose which table columns are visible. It reads names, visibility
 * and configurability from the table's SortableTableModel and fills a FilterTreeTemplate with one
 * node per configurable column. Non-configurable columns get no node but keep their recorded
 * visibility. On OK, node states are mapped back through index into one flag per column and
 * applied to the table and the model; cancel just disposes.
 */
package com.huawei.iview.templates.extendedtable;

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

public class ShowColumnSetDialog extends JDialog
{
	private ExtendedTable table = null;
	private SortableTableModel model = null;
    JButton okButton = null;
    private JButton cancelButton = null;
    /**
     * Once any non-configurable column is seen, OK is allowed even when no node is checked.
     */
    private boolean haveDisable = false;
    /**
     * Maps each tree child position to its column index.
     */
    private int[] index = null;
    /**
     * Visibility for each column as loaded, which is the starting point for getVisibleArrays.
     */
    private boolean[] selectAll = null;
    FilterTreeTemplate columnTree = new FilterTreeTemplate();
    private DefaultMutableTreeNode columnTreeRootNode = null;
    private JPanel buttonPanel = new JPanel();

	private static final int PER_WIDTH = 380;
	private static final int PER_HEIGHT = 380;
	private static final int TOGGLE_CLICK_NUM = 100;//比较大的数，为了toggle click为0
	private static final Color SHADOW_COLOR = new Color(0x86, 0x86, 0x86);

	public ShowColumnSetDialog(ExtendedTable table, JFrame f)
	{		
		// The owner frame is derived from the table, and the dialog is modal.
		super(OptionPane.getFrameForComponent(table), true);
		this.table = table;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.columnTreeRootNode = new DefaultMutableTreeNode(new FilterTreeCell(ExtendedTable.res.getString("Select_Column_Name")));
		try
		{
			// A failure while building the layout is only traced, and the dialog is still sized.
			jbInit();
		}
		catch (Exception e)
		{
			DebugTracer.trace(e);
		}

		//设置对话框大小
		setSize(PER_WIDTH, PER_HEIGHT);
	}
    
    
    /**
     * Reports true regardless of any change.
     */
    public boolean isModified()
    {
        return true;
    }

 
	private void jbInit() throws Exception
	{
    	this.columnTree.setShowsRootHandles(false);
    	this.columnTree.setToggleClickCount(TOGGLE_CLICK_NUM);
		setTitle(ExtendedTable.res.getString("ShowColumnSetDialog_Title"));
		okButton = new JButton(ExtendedTable.res.getString("okButton"));
		cancelButton = new JButton(ExtendedTable.res.getString("cancelButton"));

		getContentPane().setLayout(new BorderLayout());
		JPanel upPanel = new JPanel(new GridBagLayout());

		JScrollPane scrollpane = new JScrollPane();
		scrollpane.getViewport().add(this.columnTree);
		JPanel selectPanel = new JPanel(new BorderLayout());
		selectPanel.add(scrollpane, BorderLayout.CENTER);
		selectPanel.add(upPanel, BorderLayout.SOUTH);
		selectPanel.setBorder(BorderFactory.createCompoundBorder(
                new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, SHADOW_COLOR), null), 
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));

		// The tree is filled inside jbInit, before the buttons are created and added.
		this.model = this.table.getSortableTableModel();
		this.setListdata(this.model.getColumnsName(), 
				this.model.getColumnsVisible(), 
				this.model.getColumnsConfigable());
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));
        final Dimension buttonSize = new Dimension(80,21);
		okButton.setMaximumSize(buttonSize);
		okButton.setMinimumSize(buttonSize);
		okButton.setPreferredSize(buttonSize);
		cancelButton.setMaximumSize(buttonSize);
		cancelButton.setMinimumSize(buttonSize);
		cancelButton.setPreferredSize(buttonSize);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_mouseClicked(e);
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canelButton_mouseClicked(e);
			}
		});
		ScreenToolKit.setDefaultButtons(okButton, cancelButton);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);

		getContentPane().add(selectPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setResizable(false);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent evt)
			{
				okButton.requestFocus();
			}
		});
	}

	/**
	 * 用列名、可见状态和可配置状态填充列选择树；不可配置的列不显示在树中。
	 */
	public void setListdata(final String[] sourceData, final boolean[] select,
			final boolean[] photoGray)
	{
        // Children are cleared first so repeated calls rebuild the tree; with null or empty names
        // the tree stays empty and index and selectAll keep their old contents.
        columnTreeRootNode.removeAllChildren();
		if (sourceData == null || sourceData.length == 0)
		{
			return;
		}

		FilterTreeCell rootDataNode = null;
		DefaultMutableTreeNode rootNode = null;

		// Both arrays are sized by photoGray, while the loop is bounded by sourceData and select,
		// so photoGray must be at least as long as the shorter of those two.
		this.selectAll = new boolean[photoGray.length];
		boolean[] selectAll = this.selectAll;
		this.index = new int[photoGray.length];
		int position = 0;
		for (int i = 0; i < sourceData.length && i < select.length; i++)
		{
			// A column marked not configurable gets no node, and only its current visibility is
			// recorded.
			if (!photoGray[i])
			{
				this.haveDisable = true;
				selectAll[i] = select[i];
			}
			else
			{
				String name = sourceData[i];
				boolean selected = select[i];
				// A node state of 1 means checked and 0 means unchecked.
				int state = 0;
				if (selected)
				{
					state = 1;
					selectAll[i] = true;
					// Both branches record the column, so for configurable flags [true, false,
					// true] index becomes [0, 2].
					this.index[position++] = i;
				}
				else
				{
					selectAll[i] = false;
					this.index[position++] = i;
				}

				rootDataNode = new FilterTreeCell(name, state);
				rootNode = new DefaultMutableTreeNode(rootDataNode);
				this.columnTreeRootNode.add(rootNode);
				if (selectAll[i])
				{
					// refreshUp runs only for checked nodes; getVisibleArrays later reads the root
					// state to detect an empty selection.
					FilterTreeTemplate.refreshUp(rootNode);
				}
			}
		}
		((DefaultTreeModel)this.columnTree.getModel()).setRoot(this.columnTreeRootNode);
	}

	final void okButton_mouseClicked(ActionEvent e)
	{
		boolean[] visibles = this.getVisibleArrays();
		// A null result leaves the dialog open so the user can correct the selection.
		if (visibles == null)
		{
			return;
		}
		this.setTableVisible(visibles);
		dispose();
	}

	private boolean[] getVisibleArrays()
	{
		// Entries for columns that have no tree node keep the visibility recorded in setListdata.
		boolean[] returnVisibleColumn = new boolean[this.model.getColumnsConfigable().length];
		if (this.selectAll != null)
		{
			System.arraycopy(this.selectAll, 0, returnVisibleColumn, 0,
					Math.min(this.selectAll.length, returnVisibleColumn.length));
		}
		// With nothing checked and every column configurable, a message is shown and no visibility
		// is applied.
		if (((FilterTreeCell)this.columnTreeRootNode.getUserObject()).getState() == 0 && !this.haveDisable)
		{
			OptionPane.showMessageDialog(this, ExtendedTable.res.getString("ShowColumnSetDialog_noselect"));			
            // Once the message is closed, focus returns to the tree and the first row is selected
            // if nothing is.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                	columnTree.requestFocus();
                    if (columnTree.isSelectionEmpty())
                        columnTree.setSelectionInterval(0, 0);
                }
                
            });

			return null;
		}
		DefaultMutableTreeNode nodeValue = null;
		FilterTreeCell rootDataNode = null;

		// The i-th child maps to column index[i], the order in which setListdata added them.
		int num = this.columnTreeRootNode.getChildCount();
		
		boolean visible = false;
		for (int i = 0; i < num; i++)
		{
			nodeValue = (DefaultMutableTreeNode)this.columnTreeRootNode.getChildAt(i);
			rootDataNode = (FilterTreeCell)nodeValue.getUserObject();
			// Any non-zero node state counts as visible.
			if (rootDataNode.getState() != 0 )
			{
				visible = true;
			}
			else
			{
				visible = false;
			}
			returnVisibleColumn[this.index[i]] = visible;
		}

		return returnVisibleColumn;
	}
	
    
	protected void setTableVisible(boolean[] values)
    {
        // The table is updated before the model with the same array.
        this.table.setColumnShowingEnable(values);
        this.model.setColumnsVisible(values);
    }

	final void canelButton_mouseClicked(ActionEvent e)
	{
		// Closes the dialog without applying any change.
		dispose();
	}

}

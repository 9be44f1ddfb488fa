/*
 * A Swing find dialog that searches a table model for typed text, case-insensitively, either as a
 * whole-cell match or as a substring. The search covers every column or one chosen column, and
 * moves down or up from the table's selected row. A hit is scrolled to the middle of the view and
 * selected. The isSearch flag makes each later find-next start one row past the previous hit, and
 * a change of column choice clears it. When the dialog is attached to a trace review frame,
 * find-all hands the trimmed text to a task queue instead. The static record keeps the last
 * searched text, which show restores, and updateTable rebuilds the column list and button states
 * when the table changes.
 */
package com.huawei.ilmt.service.tracereview.search;

import com.huawei.ilmt.common.utilcomponent.ExtendValidCharDocument;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.RecordableComboBox;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.service.tracereview.MessageResources;
import com.huawei.ilmt.service.tracereview.TraceReviewInternalFrame;
import com.huawei.ilmt.service.tracereview.search.findall.FindAllTask;
import com.huawei.ilmt.service.tracereview.search.findall.SearchAllProgressDialog;
import com.huawei.ilmt.service.tracereview.search.findall.TaskQueue;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class SearchDlg extends JDialog {
    /**
     * Capacity handed to the recordable combo box built just below.
     */
    private static final int TAB_LIMIT = 10;

    private LmtResourceBundle resourceBundle = null;

    /**
     * Whole-cell match when true, substring match when false; both ignore case. It is copied from
     * the checkbox by fullMatchCheckBox_actionPerformed.
     */
    boolean isFullMatch = false;

    /**
     * Set after any hit. It makes the next find-next step one row past the selected row, and on a
     * miss it chooses the "search complete" message over "not found". Cleared only when the column
     * choice changes.
     */
    boolean isSearch = false;

    /**
     * Row index of the last hit, written by findNextBtn_actionPerformed.
     */
    int condition = 0;

    JPanel panel1 = new JPanel();

    JLabel jLabel1 = new JLabel();

    /**
     * In updateTable, when this is true and no internal frame is attached, both find buttons are
     * disabled.
     */
    public boolean blSingleInstance = false;

    private RecordableComboBox recordComboBox = new RecordableComboBox(
            TAB_LIMIT) {
        // Pressing Enter in the editable text editor acts as a click on find-next, so the user can
        // search without leaving the field.
        protected void keyEventProcess(KeyEvent e) {
            super.keyEventProcess(e);
            if ((false != isEditable()) && (KeyEvent.VK_ENTER == e.getKeyCode())) {
                findNextBtn.doClick();
            }
        }
    };

    /** Text field for find, the editor of the recordable combo box. */
    JTextField findTxtFld = (JTextField)recordComboBox.getEditor().getEditorComponent();

    JLabel jLabel2 = new JLabel();

    /**
     * Item 0 is the "all fields" label, and item i+1 is model column i. For example, with columns
     * A and B, index 2 searches column B.
     */
    JComboBox colSelectedCombox = new JComboBox();

    JButton findNextBtn = new JButton();

    JButton findAllBtn = new JButton();

    JButton cancelBtn = new JButton();

    JCheckBox fullMatchCheckBox = new JCheckBox();

    /**
     * Supplied by the constructor and replaced by updateTable when the table changes. Rows and
     * cells are read from here during a search.
     */
    DefaultTableModel model = null;

    /**
     * Source of the selected row where a search starts, and the table that gets scrolled and
     * selected on a hit.
     */
    ExtendedTable table = null;

    /**
     * Field initialisers run in declaration order, so findTxtFld already exists here. Each
     * find-next overwrites this with the untrimmed text and may shorten it for the not-found
     * message.
     */
    String value = findTxtFld.getText().trim();

    int traceType = 0;

    /**
     * Supplies the "search complete", "not found" and empty-text messages.
     */
    private MessageResources message = MessageResources.getInstance();

    GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    private static final String KEY_FIND_FIRST = "findFirst";

    private static final String KEY_NEXT_BUTTON = "nextBtn";
    
    private static final String KEY_FIND_TXT = "findTxt";

    /** Maximum length of the search text shown in the "not found" message. */
    public static final int FIND_CONDITON_MAX_LEN = 128;

    /**
     * Joined with the platform separator, e.g. tracereview/tracereviewfindres on a Unix-like
     * system. getLmtResBundle loads this path lazily.
     */
    private static final String PATH_TRACEREVIEWFINDRES = new StringBuffer(
            "tracereview").append(File.separatorChar).append(
            "tracereviewfindres").toString();
    
    private JPanel directionPanel = new JPanel();
    
    private JRadioButton downRadioBtn = new JRadioButton();
    
    private JRadioButton upRadioBtn = new JRadioButton();
    
    private GridBagLayout directionGridBagLayout = new GridBagLayout();
    
    /**
     * Starts true to match the down radio button, which jbInit preselects. setSelected fires no
     * action event, so this initial value keeps the two in step.
     */
    private boolean isDirectionDown = true;
    
    /**
     * Recomputed from the table selection at the start of every find-next, then shifted by one if
     * the previous search hit.
     */
    private int iStartRow = 0;
    
	/**
	 * Mirrors colSelectedCombox's index through its item listener, with 0 meaning all columns. It
	 * is passed unchanged to FindAllTask.
	 */
	private int selectedItemIndex = 0;
    
	private static final String HELP_ID = "iLMT.trace.TableFindDialog";
	
    /**
	 * Last searched text, shared by all dialog instances.
	 */
	private static String record;
	
	/**
	 * Set through setTraceReviewInternalFrame. Find-all runs, and its button is enabled, only when
	 * this is a TraceReviewInternalFrame.
	 */
	private InternalFrame internalFrame;
	
	/**
	 * Restores the last searched text before showing the dialog.
	 */
    public void show(){
    		
        // The closing listener in jbInit clears the field, so reopening the dialog still shows the
        // last text kept in the static record.
        if (null != findTxtFld)
        {
            findTxtFld.setText((null == record) ? "" : record);
            
            // Preselecting the restored text lets new typing replace it at once.
            findTxtFld.selectAll();
        }
        
        super.show();
    }

    /**
     * Stores the model, table and trace type, then builds the dialog. Sizing has to follow layout,
     * so pack runs right after jbInit and before the dialog is placed on screen.
     */
    public SearchDlg(Frame frame, String title, boolean modal,DefaultTableModel model, ExtendedTable table, int traceType) {
        super(frame, title, modal);

        this.model = model;
        this.table = table;
        this.traceType = traceType;

        try {
            jbInit();
            pack();
            // The text field asks for focus first so typing can begin at once.
            findTxtFld.requestFocus(true);
            ScreenToolKit.centerLocateToScreen(this);
            ScreenToolKit.setDefaultButtons(findNextBtn, cancelBtn);
            
            HelpManager.getInstance().enableHelpKey(getRootPane(), HELP_ID);
            
            // This closing listener disposes the dialog. The one added in jbInit clears the text,
            // and both run on close.
            addWindowListener (new WindowAdapter () 
            {
		       public void windowClosing (WindowEvent e)
		       {
			       dispose();
		       }
		    });
         } catch (Exception ex) {
            // Any setup failure is only traced with its message, and the constructor still returns
            // normally.
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] -- SearchDlg","public SearchDlg(Frame frame, String title, boolean modal,DefaultTableModel model, ExtendedTable table, int traceType)",ex.getMessage());
        } 
    }
    
    /**
     * Focus order of the dialog, skipping disabled buttons.
     */
    private final class DlgFocusTraversalPolicy extends FocusTraversalPolicy
    {
    	/* (non-Javadoc)
    	 * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
    	 */
    	public Component getComponentAfter(Container aContainer,
    			Component aComponent){ 
    		
    		// Forward cycle: text field, find-next, column combo, find-all, checkbox, up, down,
    		// cancel, then back to the text field. A disabled find-next or find-all is skipped by
    		// jumping to the control after it.
    		if (aComponent == findTxtFld)
    		{
    			return findNextBtn.isEnabled() ? findNextBtn : colSelectedCombox;
    		}
    		
    		if (aComponent == colSelectedCombox)
    		{
    			return findAllBtn.isEnabled() ? findAllBtn
							: fullMatchCheckBox;
    		}
    		
    		if (aComponent == fullMatchCheckBox)
    		{
                return upRadioBtn;
            }
    		
    		if (aComponent == upRadioBtn)
    		{
                return downRadioBtn;
            }
    		
    		if (aComponent == downRadioBtn)
    		{
                return cancelBtn;
            }
            
    		if (aComponent == findNextBtn)
    		{
                return colSelectedCombox;
            }
            
    		if (aComponent == cancelBtn)
    		{
                return findTxtFld;
            }
            
    		if (aComponent == findAllBtn)
    		{
                return fullMatchCheckBox;
            }
    		
    		// A component not listed above sends focus to the text field.
    		return findTxtFld;
        }

    	/* (non-Javadoc)
    	 * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
    	 */
    	public Component getComponentBefore(Container aContainer,
    			Component aComponent){   		
    		
    		// Exact reverse of getComponentAfter, with the same skipping of disabled find buttons.
    		// Before the text field comes cancel, which closes the cycle.
    		if (aComponent == findTxtFld)
    		{
                return cancelBtn;
            }
    		
    		if (aComponent == colSelectedCombox)
    		{
                return findNextBtn.isEnabled() ? findNextBtn : findTxtFld;
            }
    		
    		if (aComponent == fullMatchCheckBox)
    		{
                return findAllBtn.isEnabled() ? findAllBtn
						: colSelectedCombox;
            }
    		
    		if (aComponent == upRadioBtn)
    		{
                return fullMatchCheckBox;
            }
    		
    		if (aComponent == downRadioBtn)
    		{
                return upRadioBtn;
            }
            
    		if (aComponent == findNextBtn)
    		{
                return findTxtFld;
            }
            
    		if (aComponent == cancelBtn)
    		{
                return downRadioBtn;
            }
            
    		if (aComponent == findAllBtn)
    		{
                return colSelectedCombox;
            }
    		
    		return findTxtFld;
        }

    	/* (non-Javadoc)
    	 * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
    	 */
    	public Component getFirstComponent(Container aContainer){
            // The cycle starts at the text field and ends at cancel, matching the wrap-around in
            // both directions above.
            return findTxtFld;
        }

    	/* (non-Javadoc)
    	 * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
    	 */
    	public Component getLastComponent(Container aContainer){
            return cancelBtn;
        }

    	/* (non-Javadoc)
    	 * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
    	 */
    	public Component getDefaultComponent(Container aContainer){
            return findTxtFld;
        }

    }
    
    private void jbInit() throws Exception {
    		// Installing the custom policy replaces the container's default focus order with the
    		// fixed cycle above.
    		setFocusTraversalPolicy(new DlgFocusTraversalPolicy());
    		
            setResizable(false);
            // The list order must match the index arithmetic in findNextBtn_actionPerformed, which
            // reads model column index-1 for any index above 0.
            int length = model.getColumnCount();
            colSelectedCombox.addItem(getLmtResBundle().getString(
                    "strAllField"));

            String temp = null;
            for (int i = 0; i < length; i++) {
                temp = model.getColumnName(i);
                colSelectedCombox.addItem(temp);
            }

            panel1.setLayout(gridBagLayout2);
            jLabel1.setText(getLmtResBundle().getString("strTextFind"));
            findTxtFld.setPreferredSize(new Dimension(11, 20));
         
    		findTxtFld.setText("");
    		// The limit of 1000 matches the range shown in the tooltip. Replacing the document
    		// discards anything attached to the old one.
    		findTxtFld.setDocument(new ExtendValidCharDocument(1000, "")); 
    		findTxtFld.setToolTipText(new StringBuffer().append(getLmtResBundle().getString(
				       "strToolTipText")).append(" [0, 1000]").toString());
    		
    		searchDlg_findTxtFld_document_Adaptor findTxtDocAdap = new searchDlg_findTxtFld_document_Adaptor(this);
    		// The listener goes on the new document; one added before setDocument would no longer
    		// hear edits.
    		findTxtFld.getDocument().addDocumentListener(findTxtDocAdap);
    		                        
            jLabel1.setDisplayedMnemonic(KeyEvent.VK_T);
            // The mnemonic T on the label moves focus to the text field.
            jLabel1.setLabelFor(findTxtFld);

            jLabel2.setText(getLmtResBundle().getString("strFindin"));
            colSelectedCombox.setPreferredSize(new Dimension(135, 20));
            jLabel2.setDisplayedMnemonic(KeyEvent.VK_N);
            jLabel2.setLabelFor(colSelectedCombox);
            
            // A selection change fires a deselect and a select event. Comparing against
            // selectedItemIndex makes only a real index change clear isSearch, so the next search
            // starts at the selected row instead of one row past it.
            colSelectedCombox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					int index = colSelectedCombox.getSelectedIndex();
					if(index != selectedItemIndex)
					{
						selectedItemIndex = index;
						isSearch = false;
					}
				}
            });
            // While the column list is open, Enter and Escape only close it and are consumed, so
            // the key is not handled further by the dialog.
            colSelectedCombox.addKeyListener(new KeyAdapter(){
            	public void keyPressed(KeyEvent e) 
            	{
					if (colSelectedCombox.isPopupVisible())
					{
						if((KeyEvent.VK_ENTER == e.getKeyCode() ) ||
								 (KeyEvent.VK_ESCAPE == e.getKeyCode())){ 
							
								colSelectedCombox.hidePopup();
								e.consume();
							}
					}
            	}
            });

            findNextBtn.setText(getLmtResBundle()
                    .getString("strFindNextButton"));
            findNextBtn.setMnemonic('F');
            findNextBtn.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    findNextBtn_actionPerformed();
                }
            });

            findNextBtn.setPreferredSize(new Dimension(90, 21));
            findNextBtn.setMargin(new Insets(2, 1, 2, 1));
            // GridBagLayout sets component bounds during layout, so these rectangles are replaced;
            // the preferred sizes are what count.
            findNextBtn.setBounds(new Rectangle(342, 12, 90, 21));
            // Find-next starts disabled, and updateTable or setComStatus turn it on later.
            findNextBtn.setEnabled(false);

            findAllBtn.setPreferredSize(new Dimension(90, 21));
            findAllBtn.setMargin(new Insets(2, 1, 2, 1));
            findAllBtn.setBounds(new Rectangle(342, 12, 90, 21));
            findAllBtn.setText(getLmtResBundle().getString("strFindAllButton"));
            findAllBtn.setMnemonic('A');
            findAllBtn.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    findAllBtn_actionPerformed();
                }
            });
            // Find-all also starts disabled. updateTable enables it only for a trace review frame.
            findAllBtn.setEnabled(false);

            cancelBtn.setText(getLmtResBundle().getString("strCancelButton"));
            cancelBtn.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelBtn_actionPerformed();
                }
            });

            cancelBtn.setPreferredSize(new Dimension(90, 21));
            cancelBtn.setMargin(new Insets(2, 1, 2, 1));
            cancelBtn.setBounds(new Rectangle(342, 12, 90, 21));
            
            directionPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), 
    				getLmtResBundle().getString("strDirectionTitle")));
    		
    		directionPanel.setLayout(directionGridBagLayout);
    		downRadioBtn.setText(getLmtResBundle().getString("strDownRadioButton"));
    		downRadioBtn.setMnemonic('D');
            
    		downRadioBtn.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    downRadioBtn_actionPerformed();
                }	
            });
    		
    		upRadioBtn.setText(getLmtResBundle()
                    .getString("strUpRadioButton"));
    		
            upRadioBtn.setMnemonic('U');
            upRadioBtn.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    upRadioBtn_actionPerformed();
                }	
            });
    		
            // The group keeps exactly one direction selected. The down button is preselected at
            // 449 to agree with isDirectionDown.
            ButtonGroup group = new ButtonGroup();
            
            fullMatchCheckBox
            .addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            fullMatchCheckBox_actionPerformed();
                        }
                    });
            
            fullMatchCheckBox.setMnemonic('M');
            
            group.add(upRadioBtn);
            group.add(downRadioBtn);
            
            downRadioBtn.setSelected(true);
               
            // The whole form sits in one panel on the west side of the content pane.
            getContentPane().add(panel1, BorderLayout.WEST);
            fullMatchCheckBox.setPreferredSize(new Dimension(90, 20));
            fullMatchCheckBox.setText(getLmtResBundle()
                    .getString("strCheckBox"));
            // Grid plan: column 0 holds the two labels and the checkbox, column 1 the text combo,
            // column combo and direction panel, and column 2 the three buttons, across rows 0 to
            // 2.
            panel1
            		.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.EAST,
                            GridBagConstraints.BOTH,
                            new Insets(12, 12, 6, 0), 10, 0));
                            
            panel1
                     .add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                             GridBagConstraints.EAST,
                             GridBagConstraints.BOTH,
                             new Insets(6, 12, 4, 0), 10, 0));              
           
            // Inside the direction panel, down sits in column 1 and up in column 0 (added at 489),
            // so up shows on the left.
            directionPanel.add(downRadioBtn, new GridBagConstraints(1, 0, 1, 1, 0.0,
             		0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
             		new Insets(0, 10, 5, 0), 0, 0));
            
            panel1
                   .add(fullMatchCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0,
                           0.0, GridBagConstraints.EAST,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(0, 12, 11, 0), 0, 0));
            panel1
                   .add(findNextBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                           GridBagConstraints.WEST,
                           GridBagConstraints.NONE, new Insets(12, 8, 6, 12),
                           0, 0));
            panel1.add(findAllBtn,new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            					GridBagConstraints.WEST, 	
            					GridBagConstraints.NONE, new Insets(6, 8, 4, 12),
            					0, 0)); 
            panel1.add(cancelBtn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.NORTH,
                            GridBagConstraints.NONE, new Insets(6, 8, 4, 12),
                            0, 0));
            directionPanel.add(upRadioBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 10, 5, 10), 0, 0));                
            // Weight 1.0 plus 100 pixels of internal padding let the text combo take the extra
            // width, despite its editor's small preferred size.
            panel1.add(recordComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                   new Insets(12, 0, 6, 4), 100, 0));
            panel1.add(colSelectedCombox, new GridBagConstraints(1, 1, 1, 1, 1.0,
                    0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(6, 0, 4, 4),
                    100, 0));
            // The negative vertical padding of -8 trims the titled panel's height so it fits the
            // row beside cancel.
            panel1.add(directionPanel, new GridBagConstraints(1, 2, 1, 1, 0.0,
             		 	0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
             		new Insets(0, 62, 11, 4), 0, -8));

            setTitle(getLmtResBundle().getString("strFind"));
            // Clearing the text on close does not lose it, because the static record still holds
            // the last searched text for show.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    findTxtFld.setText("");
                }

            });
            
        	// A fixed start position, set before the constructor's later screen placement.
        	setLocation(360,200);
        	
        	ScreenToolKit.setDefaultButtons(colSelectedCombox,findNextBtn, cancelBtn);
    }

    /**
     * Queues a search of all matches in the current trace review frame.
     */
    final void findAllBtn_actionPerformed(){
    	
		// Nothing happens unless the dialog is attached to a trace review frame.
		if (internalFrame instanceof TraceReviewInternalFrame)
		{
			// At 10 or more open find-all windows, the search is refused with a message, and the
			// text is reselected for editing.
			if(TraceReviewInternalFrame.getFindAllWindowCount() >= 10)
			{
				OptionPane.showMessageDialog(this,
				   getLmtResBundle().getString("strExceedLimit"));
				findTxtFld.selectAll();
				findTxtFld.requestFocus(true);
				return;
			}
			TraceReviewInternalFrame frame = (TraceReviewInternalFrame)internalFrame;
			frame.setNewOne(true);
			recordComboBox.saveInputKey();
			
			// Unlike find-next, find-all searches the trimmed text. This value also becomes the
			// shared record restored by show.
			record = findTxtFld.getText().trim();
			
			if (null != record)
			{	
				// Each task gets a new progress dialog owned by this dialog, plus the frame, the
				// text, the column index (0 for all) and the match mode. TaskQueue runs the task;
				// this method only queues it.
				TaskQueue.getInstance().addFindAllTask(new FindAllTask(
						new SearchAllProgressDialog(this), 
							frame, record,selectedItemIndex, isFullMatch, false));
				
			}
			else
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"com.huawei.ilmt.service.tracereview.search.SearchDlg",
						"final void findAllBtn_actionPerformed()",
						"The content of searching is null.");
			}
		}
    }

    /**
     * Selects the next matching row in the chosen direction.
     */
    final void findNextBtn_actionPerformed() {
    	
    	// The step is +1 when moving down and -1 when moving up, and it drives every row loop
    	// below.
    	int iStep = 1;

    	// With no selection (-1), the scan starts at the first row going down or at the last row
    	// going up. For example, with 50 rows and direction up, it starts at 49. On an empty table
    	// going up this gives -1, so no loop runs.
    	iStartRow = table.getSelectedRow();
    	
    	if(isDirectionDown)
    	{
    		iStep = 1;
    		
    		if(-1 == iStartRow)
    		{
    			iStartRow = 0;
    		}
    			
    	}
    	else
    	{
    		iStep = -1;
    		
    		if( -1 == iStartRow )
    		{
    			iStartRow = table.getRowCount() - 1;
    		}

    	}
    	
        // The raw text is used, so leading and trailing spaces must match. It is saved as the
        // shared record before searching.
        value = findTxtFld.getText();
        record = value;
        recordComboBox.saveInputKey();
        
        int currSelectedColIndex = selectedItemIndex;
        
        // Empty text skips the search and shows the FIND.EMPTY message instead.
        if ((!"".equals(value)) && (null != value)) {
            
            int rowNo = model.getRowCount();
            int colNo = model.getColumnCount();
            String temp = null;
            
            /* Continue past the row found by the previous search. */
            if(isDirectionDown)
            {
            	// After a hit on, say, row 4, the next search going down starts at 5. Going up, it
            	// would start at 3.
            	if(isSearch)
            	{
            		iStartRow++;
            	}
            }
            else
            {
            	if(isSearch)
            	{
            		iStartRow--;
            	}
            }
        
            /* Index 0 means search in all columns. */
            if (0 == currSelectedColIndex)
            {
            	// Each row is scanned across all columns from left to right, so the first matching
            	// cell in row order wins. The loop bound depends on direction: down stops at
            	// rowNo, up stops below 0.
            	if(isFullMatch)
            	{
            		for(int i = iStartRow;isDirectionDown?(i < rowNo):(0 <= i);i += iStep)
            		{
            			for (int j = 0; j < colNo; j++) 
            			{
            				temp = model.getValueAt(i, j).toString();
            				
            				// Upper-casing both sides makes the whole-cell comparison ignore case.
            				if (temp.toUpperCase().equals(value.toUpperCase())) 
            				{
            					isSearch = true;
            					condition = i;
            					
            					
            					scrollToCenter(table, i, 0);
            					
            					table.setRowSelectionInterval(i, i);  					
            					
            					return;
            				}
            				
            			}
            		}
            	}
            	else
            	{
            		// Same row walk as above, but each cell is tested for the text anywhere inside
            		// it.
            		for(int i = iStartRow;isDirectionDown?(i < rowNo):(0 <= i);i += iStep)
            		{
   
	                    for (int j = 0; j < colNo; j++) 
	                    {
	                        temp = model.getValueAt(i, j).toString();
	                        // This is the number of extra characters in the cell, so start offsets
	                        // 0 to length are tried. For cell "abcde" and text "CD", length is 3,
	                        // and offset 2 gives "cd", which matches.
	                        int length = temp.length() - value.length();
	                        
	                        // A cell shorter than the text cannot contain it and is skipped, which
	                        // also keeps substring within bounds.
	                        if (temp.length() >= value.length()) 
	                        {
	                            for (int k = 0; 
	                            (0 == k) || (k < (length + 1)); k++) 
	                            {
	                                if (temp.substring(k, (value.length() + k))
	                                     .toUpperCase().equals(value.toUpperCase())) 
	                                {
	                                    isSearch = true;		
	                                    condition = i;
	                                    
	                                    // Scroll first, then select, so the hit row lands in the
	                                    // middle of the view.
	                                    scrollToCenter(table, i, 0);
	                                    
	                                    table.setRowSelectionInterval(i, i);
	                                    
	                                    return;
	                                } //end if
	                                
	                            }
	                            
	                        } 
	
	                    } 
	                    
	                } 	
            	}
            	
            	// No further hit: if an earlier search had hit, the end of the table was reached
            	// and "search complete" is shown; otherwise "not found" is shown with the text
            	// substituted for %s.
            	if (isSearch)
                {
                    OptionPane.showLineWrapOptionDialog(
                            this,
                            ResUtil.wrapMsg(message.getString("MESSAGE.SEARCH.COMPETE")),
                            1);
                }
                else
                {
                	/* Shorten overlong search text for the message. */
                	if((null != value) && 
                			(FIND_CONDITON_MAX_LEN < value.length()))
                	{
                		value = new StringBuffer(value.substring(0, 
                				FIND_CONDITON_MAX_LEN)).append("...").toString();
                	}
                    
                    OptionPane.showLineWrapOptionDialog(
                            this,
                            ResUtil.wrapMsg(message.getString("MESSAGE.NOT.FOUND").replace("%s", value)),
                            1);
                    // After a miss, any selection is cleared, so the next search starts from the
                    // first or last row again.
                    if(0 <= table.getSelectedRow()){
                    	table.clearSelection();
                    }
                }
                
                findTxtFld.selectAll();
                findTxtFld.requestFocus(true);
                // This return keeps the all-columns branch from falling into the single-column
                // search below.
                return;
            } 
            
            /* Search in the single selected column. */
            if (isFullMatch) 
            {
            			// The combo index is one more than the model column because of the "all
            			// fields" entry, so index 3 reads model column 2.
            			for(int i = iStartRow;isDirectionDown?(i < rowNo):(0 <= i);i += iStep)
            			{
            				temp = model.getValueAt(i,
                        (currSelectedColIndex - 1)).toString();

            				if (temp.toUpperCase().equals(value.toUpperCase())) 
            				{
            					isSearch = true;
            					condition = i;

            					scrollToCenter(table, i, 0);
            					
            					table.setRowSelectionInterval(i, i);
            					
            					return;
            				}
            			}
            } 
            else 
            {
            			for(int i = iStartRow;isDirectionDown?(i < rowNo):(0 <= i);i += iStep)
            			{
            				temp = model.getValueAt(i,
                        (currSelectedColIndex - 1)).toString();
            				// Same start-offset range as in the all-columns substring scan, but
            				// applied to one column only.
            				int length = temp.length() - value.length();
            				if (temp.length() >= value.length()) 
            				{
            					for (int j = 0; 
                						(0 == j) || (j < (length + 1)); j++) 
            					{
									if (temp.substring(j, (value.length() + j))
									             .toUpperCase().equals(value.toUpperCase()))
									{
									    isSearch = true;
									    condition = i;
									    scrollToCenter(table, i, 0);
									    table.setRowSelectionInterval(i, i);
									    return;
									} //end if
								} // end for	
            				}
            			} 
            }
            // Reached only when the single-column scan found nothing, and the message choice
            // follows the same rules as the all-columns branch.
            if (isSearch) 
            {
                OptionPane.showLineWrapOptionDialog(this, 
                        ResUtil.wrapMsg(message.getString("MESSAGE.SEARCH.COMPETE")),
                        1);
            } 
            else 
            {
            	/* Shorten overlong search text for the message. */
            	if((null != value) && 
            			(FIND_CONDITON_MAX_LEN < value.length()))
            	{
            		value = new StringBuffer(value.substring(0, FIND_CONDITON_MAX_LEN))
            		.append("...").toString();
            	}
                
            	OptionPane.showLineWrapOptionDialog(
                        this,
                        ResUtil.wrapMsg(message.getString("MESSAGE.NOT.FOUND").replace("%s", value)),
                        1);
                if(0 <= table.getSelectedRow()){
                	table.clearSelection();
                }
            }
            // Selecting the text after a miss lets the user type a new search straight away.
            findTxtFld.selectAll();
            findTxtFld.requestFocus(true);
        } 
        else 
        {
        	// Focus goes back to the field, but the empty text is left as it is.
        	OptionPane.showLineWrapOptionDialog(this,
        			ResUtil.wrapMsg(message.getString("FIND.EMPTY")), 
        					1);
            findTxtFld.requestFocus(true);
        }
    }
    
    
    /**
	 * Scroll the view to center the specified cell
	 * 
	 * @param table
	 *            JTable
	 * @param rowIndex
	 *            int
	 * @param vColIndex
	 *            int
	 */
	private void scrollToCenter(JTable table, int rowIndex, int vColIndex) 
	{
		// Scrolling happens only when the table's direct parent is a viewport, as inside a scroll
		// pane; otherwise the method does nothing.
		if (!(table.getParent() instanceof JViewport)) 
		{
			return;
		}
		JViewport viewport = (JViewport) table.getParent();
	
		/* This rectangle is relative to the table where the northwest corner of cell (0,0) is always (0,0). */
		Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
	
		/* The location of the view relative to the table */
		Rectangle viewRect = viewport.getViewRect();
	
		/* Translate the cell location so that it is relative to the view,
		 *  assuming the northwest corner of the view is (0,0). */
		rect.setLocation(rect.x - viewRect.x, rect.y - viewRect.y);
	
		/* Calculate location of rect if it were at the center of view */
		int centerX = (viewRect.width - rect.width) / 2;
		// Example: with a view 200 high and a 16-high cell 500 below the view top, centerY is 92.
		// The rect moves to 592, and making its bottom (608) visible scrolls the view down by 408,
		// which leaves the cell 92 from the top with 92 below it.
		int centerY = (viewRect.height - rect.height) / 2;
	
		/* Fake the location of the cell so that scrollRectToVisible will
		 *  move the cell to the center, if the cell is wider/higher than
		 *  the view's extent, the portion that is not visible can not be helped. */
		if (rect.x < centerX) 
		{
			centerX = -centerX;
		}
		if (rect.y < centerY) 
		{
			// When the cell lies above the centre point, the offset is negated so the scroll goes
			// upward by the same margin.
			centerY = -centerY;
		}
		rect.translate(centerX, centerY);
		/* Scroll the area into view. */
		viewport.scrollRectToVisible(rect);
	}

    
    final void cancelBtn_actionPerformed() {
        // Closing does not clear the text field; the closing listener handles that on a window
        // close.
        this.dispose();
    }


    final void fullMatchCheckBox_actionPerformed() {
        // The flag follows the checkbox and applies from the next find-next or find-all.
        isFullMatch = fullMatchCheckBox.isSelected();
    }
    
    /**
     * Lazily loads the resource bundle of the find dialog.
     * @return 
     *          the resource bundle
     */
    private LmtResourceBundle getLmtResBundle()
    {
    		// The bundle is loaded on first use and cached for the life of the dialog.
    		if(null == resourceBundle)
    		{
    			resourceBundle = LmtResourceBundle.getLmtResBundle(PATH_TRACEREVIEWFINDRES);
    		}
    		
        return resourceBundle;
    }
    
	public void upRadioBtn_actionPerformed(){
		// Direction changes leave isSearch alone, so after a hit the next search steps one row
		// from the selected row in the new direction.
		isDirectionDown = false;
	}
	
	public void downRadioBtn_actionPerformed(){
		isDirectionDown = true;
	}
	
    public void updateTable(ExtendedTable table) {
		// Find-all is possible only with a trace review frame attached. The branch below may still
		// disable it.
		if (internalFrame instanceof TraceReviewInternalFrame) {
			findAllBtn.setEnabled(true);
		} else
			findAllBtn.setEnabled(false);
	
		String text = findTxtFld.getText();
		// Untrimmed text is checked here, so text made only of spaces still enables the buttons.
		if (("".equals(text)) ||
				(blSingleInstance && (null == internalFrame)))
		{
			findNextBtn.setEnabled(false);
			findAllBtn.setEnabled(false);
		}
		else
		{
			findNextBtn.setEnabled(true);
			if (internalFrame instanceof TraceReviewInternalFrame) {
				findAllBtn.setEnabled(true);
			} 
		}
			
		// Re-enables the column combo in case setComStatus(false) disabled it.
		colSelectedCombox.setEnabled(true);
	
		/* Rebuild the column list when the table changes, keeping the selection if possible. */
		if (!table.equals(this.table)) {
			this.table = table;
			this.model = table.getSortableTableModel();
	
			String strSelectItem = (String) colSelectedCombox.getSelectedItem();
			// Clearing and refilling the list fires item events, so the listener updates
			// selectedItemIndex as the selection moves through the rebuilt list.
			colSelectedCombox.removeAllItems();
	
			int length = model.getColumnCount();
			colSelectedCombox.addItem(getLmtResBundle().getString(
					"strAllField"));
	
			String temp = null;
			for (int i = 0; i < length; i++) {
				temp = model.getColumnName(i);
				colSelectedCombox.addItem(temp);
			}
	
			int iItemCount = colSelectedCombox.getItemCount();
			// Restores the previous choice by matching the label text. If no column of that name
			// exists, the selection the refill left stays.
			for (int i = 0; i < iItemCount; i++)
				if (colSelectedCombox.getItemAt(i).equals(strSelectItem)) {
					colSelectedCombox.setSelectedIndex(i);
					break;
				}
		}
	}

    /**
     * Enables or disables the search controls.
     * 
     * @param b true to enable, false to disable and close the column popup
     */
    public  void setComStatus(boolean b)
    {
    		// The open column list is closed before disabling, so no popup stays open over a
    		// disabled combo.
    		if(colSelectedCombox.getUI().isPopupVisible(colSelectedCombox) && !b)
    		{
    			colSelectedCombox.getUI().setPopupVisible(colSelectedCombox, b);
    		}
    		
        findNextBtn.setEnabled(b);
        colSelectedCombox.setEnabled(b);
        findAllBtn.setEnabled(b);
    }
    
    public void resumeFocus()
    {
    		// Reselects the text and returns focus to the field for a new search.
    		findTxtFld.selectAll();
        findTxtFld.requestFocus(true);
    }
    
	public void setTraceReviewInternalFrame(InternalFrame internalFrame) {
		// This frame decides whether find-all is allowed and how updateTable sets the buttons.
		this.internalFrame = internalFrame;
	}
	
	/**
	 * Returns the trimmed search text.
	 * @return	the search text, never null
	 */
	public String getSearchContent()
	{
		String content = findTxtFld.getText();
		
		// Trimmed like the text that find-all queues, and an empty string stands in for null.
		return (null == content ? "" : content.trim());
	}

	public InternalFrame getInternalFrame() {
		return internalFrame;
	}

	public boolean isBlSingleInstance() {
		return blSingleInstance;
	}

	public void setBlSingleInstance(boolean blSingleInstance) {
		this.blSingleInstance = blSingleInstance;
	}

}

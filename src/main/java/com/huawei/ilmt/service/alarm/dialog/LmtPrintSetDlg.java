/*
 * Builds a modal print-settings dialog from a snapshot of an alarm table, taken once in the
 * constructor: its row count, selected row, selected rows and visible columns. The user picks all
 * rows, the selected rows, or a start-to-end row span, and chooses the columns to print in an
 * LmtAlarmList panel. The Print button and the Enter key run the same checks. When they pass, they
 * fill the shared LmtAlarmSetInfo, record the confirmed mode in confirm, and close the dialog. A
 * caller can then read isSetInfo for the mode (-1 when nothing was confirmed) and getSetInfo for
 * the row range or row indexes plus the column indexes.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.service.alarm.childpanel.LmtAlarmList;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSetInfo;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtFieldText;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class LmtPrintSetDlg extends JDialog implements ActionListener
{
    /**
     * Confirmed mode. It stays -1 until Print or Enter passes validation, then becomes
     * ALL_RADIOBTN, SELECT_RADIOBTN or PART_RADIOBTN. Cancel, Escape and closing the window never
     * change it, so those all read as not confirmed.
     */
    private int confirm = -1;
    /**
     * Result object, written in place by the confirm paths. The all and part modes set startLine
     * and endLine, while the selected mode sets rowIndex instead. Every mode sets index, and
     * fields belonging to other modes are not written.
     */
    private LmtAlarmSetInfo info = new LmtAlarmSetInfo();
    /**
     * Column chooser. Every confirm path treats a null from its getItemArray as "no column chosen"
     * and refuses to close.
     */
    private LmtAlarmList listPanel = new LmtAlarmList(LmtAlarmConstant.tableColSet);
    private JPanel centerPanel = new JPanel();
    private Border border7;
    private JLabel totalLB = new JLabel();
    private LmtFieldText endTextField;
    private JRadioButton allRB = new JRadioButton();
    private JRadioButton selRB = new JRadioButton();
    private JPanel mainPanel = new JPanel();
    private JLabel endLabel = new JLabel();
    private JLabel startLabel = new JLabel();
    private JRadioButton partRB = new JRadioButton();
    private LmtFieldText startTextField;
    private JPanel buttonPanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private ButtonGroup btnGrp = new ButtonGroup();
    /**
     * Row count of the table when the dialog was built. It fills the total label and the default
     * end row, and it is the upper limit for a typed end row.
     */
    private int maxLine = 0;
    /**
     * Zero-based index of the table's selected row. It is shown plus one as the default start row.
     */
    private int selectLine = 0;
    /**
     * Selected row indexes, handed unchanged to info.rowIndex when the selected-rows mode is
     * confirmed.
     */
    private int[] selRows;
    /**
     * Visible-column flags from the table, used to preselect entries in the column list.
     */
    private boolean[] columnsSelected;
    private Border mainPanelBorder;
    private JLabel leftLabe = new JLabel();
    private JLabel rightLabel = new JLabel();    
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border centerPanelBorder;
    private Border buttonPanelBorder;
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Mode codes returned by isSetInfo. Each differs from the -1 that means not confirmed.
     */
    private static final int ALL_RADIOBTN = 1; 
    private static final int SELECT_RADIOBTN = 2;
    private static final int PART_RADIOBTN = 3;
       
    /**
     * Reads all table state before calling jbInit, because jbInit uses maxLine and selectLine to
     * fill the row fields and the total label.
     */
    public LmtPrintSetDlg(LmtAlarmTable alarmTable)
    {
        // Modal dialog owned by the application's main frame, so showing it blocks the caller
        // until it is hidden or disposed.
        super(ImapWorkbench.getInstance().getMainFrame(),
              LmtAlarmConstant.getString("Print_Set"), true);
        LmtAlarmConstant.helpComponent(getRootPane(), "iLmt.alarm.AlarmPrintSetDialog");
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtPrintSetDlg", "LmtPrintSetDlg(AlarmTable alarmTable)", "enter the method."); 
        maxLine  = alarmTable.getRowCount();
        selectLine = alarmTable.getSelectedRow();
        selRows = alarmTable.getSelectedRows();
        columnsSelected = alarmTable.getColumnsVisible();
        // Both row fields get 1 and maxLine, the same bounds the confirm checks enforce. They must
        // exist before jbInit sets their text.
        startTextField = new LmtFieldText(1L, maxLine);
        endTextField = new LmtFieldText(1L, maxLine);
        // Closing the window disposes the dialog without touching confirm, so isSetInfo still
        // returns -1.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(
                WindowEvent event)
            {
                if (WindowEvent.WINDOW_CLOSING == event.getID())
                    dispose();
            }
        });

        // A layout failure is only traced. The constructor still returns, possibly with a partly
        // built dialog.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtPrintSetDlg", "LmtPrintSetDlg(AlarmTable alarmTable)", e.getMessage());
        }
    }
    
    /**
     * Creates borders, texts, the radio group, the grid layout and the Escape/Enter key bindings.
     * Selected-rows mode is the default, so both row fields start disabled to match it.
     */
    private void jbInit() throws Exception
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtPrintSetDlg", "jbInit()", "enter the method.");
        buttonPanelBorder = BorderFactory.createEmptyBorder(0, 0, 6, 0);
        border7 = BorderFactory.createCompoundBorder(new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             LmtAlarmConstant.getString("Print_Column")),
                                             BorderFactory.createEmptyBorder(6, 0, 6, 4));
        mainPanelBorder = BorderFactory.createCompoundBorder(new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white,
                                             new Color(148, 145, 140)),
                                             LmtAlarmConstant.getString("Print_Range")),
                                             BorderFactory.createEmptyBorder(0, 0, 6, 0));
        // Converts the zero-based selected index to a one-based row number: selected index 4 shows
        // "5".
        startTextField.setText(String.valueOf(selectLine + 1));
        partRB.setText(LmtAlarmConstant.getString("Part_Row"));

        // All three radio buttons report to actionPerformed, which enables the row fields only for
        // the span mode.
        partRB.addActionListener(this);
        allRB.addActionListener(this);
        selRB.addActionListener(this);
        // The button group makes the three modes mutually exclusive, so exactly one of the
        // isSelected checks in the confirm paths is true.
        btnGrp.add(allRB);
        btnGrp.add(selRB);
        btnGrp.add(partRB);
        selRB.setSelected(true);
        startLabel.setText(LmtAlarmConstant.getString("Start_Row"));
        endLabel.setText(LmtAlarmConstant.getString("End_Row"));
        mainPanel.setLayout(gridBagLayout1);
        mainPanel.setBorder(mainPanelBorder);
        selRB.setText(LmtAlarmConstant.getString("Select_Row"));
        allRB.setText(LmtAlarmConstant.getString("All_Row"));
        // End row defaults to the last row, so the span initially runs from the selected row to
        // the end: with 50 rows and index 4 selected, it is 5 to 50.
        endTextField.setText(String.valueOf(maxLine));
        totalLB.setText(new StringBuffer().append(LmtAlarmConstant.getString("Total_Row"))
                                          .append(maxLine).toString());
        listPanel.setListSelect(columnsSelected);
        listPanel.setMinimumSize(new Dimension(180, 277));      
        // The size is set before centering, because the centering code reads getSize.
        setSize(440, 325);         
        setResizable(false);
        
        listPanel.setBorder(border7);       
        okButton.addActionListener(this);
        okButton.setMnemonic(KeyEvent.VK_ENTER); 
        cancelButton.addActionListener(this);
        // center the dialog on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();
        // Clamps the size to the screen, then centers the dialog. For example, a 1280x1024 screen
        // and a 440x325 dialog give location (420, 349), because integer division drops the half.
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
        okButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        getContentPane().setLayout(borderLayout1);
        centerPanel.setLayout(gridBagLayout2);
        okButton.setText(LmtAlarmConstant.getString("Print"));
        cancelButton.setText(LmtAlarmConstant.getString("Cancel"));
        centerPanel.setBorder(centerPanelBorder);
        centerPanel.setDebugGraphicsOptions(0);
        buttonPanel.setBorder(buttonPanelBorder);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        // Options grid: column 0 holds the radio buttons in rows 0 to 2 and the start/end labels
        // in rows 3 and 4. Column 1 holds the two text fields beside their labels and the total
        // label in row 5.
        mainPanel.add(totalLB, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 0, 63, 7), 51, 10));
        mainPanel.add(selRB, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 16, -2));
        mainPanel.add(endLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 32, 0, 0), 31, 12));
        mainPanel.add(startLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 33, 0, 9), 21, 10));
        mainPanel.add(partRB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 16, 3));
        mainPanel.add(startTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 97, -1));
        mainPanel.add(endTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 91, 1));
        mainPanel.add(allRB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 4, 0, 6), 11, 2));
        // The column list sits in cell 0 of the center panel, and the range options panel sits in
        // cell 1.
        centerPanel.add(listPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(4, 17, 0, 3), 0, 215));
        centerPanel.add(mainPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 17), 0, 0));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        getContentPane().add(leftLabe, BorderLayout.WEST);
        getContentPane().add(rightLabel, BorderLayout.EAST);
        // Disabled to match the default selected-rows mode. actionPerformed enables them only when
        // the span mode is picked.
        startTextField.setEnabled(false);
        endTextField.setEnabled(false);   
        //esc
        String escape = "ESCAPE";
        //enter
        String enter = "ENTER";
        // Bindings go on the content pane with WHEN_IN_FOCUSED_WINDOW, so Escape and Enter work
        // whichever child component has focus.
        JPanel contentpanel = (JPanel)this.getContentPane();
        InputMap imap = contentpanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = contentpanel.getActionMap();
        if(null != imap && null != amap)
        {
            // Escape hides the dialog without changing confirm, so it counts as not confirmed.
            imap.put(KeyStroke.getKeyStroke(escape), escape);
            amap.put(escape,new AbstractAction() {
                public void actionPerformed(ActionEvent actionEvent)
                {
                   setVisible(false);
                }
            });
        }
        if(null != imap && null != amap)
        {
            // Enter repeats the Print button's checks and results. Here every mode ends with
            // setVisible(false) rather than dispose.
            imap.put(KeyStroke.getKeyStroke(enter), enter);
            amap.put(enter,new AbstractAction() {
                public void actionPerformed(ActionEvent actionEvent)
                {
                   // Span mode checks in this order: start empty, start below 1, end empty, end
                   // below 1, end above maxLine, start above end, then no columns. The first
                   // failure shows a message and returns with confirm unchanged.
                   if(partRB.isSelected())
                   {
                	   if(partRB.isSelected())
                	   {
                		  if("".equals(startTextField.getText()))
                		  {
                			  Invalid_stRow();
                			  return;
                		  }
                	   }
                       // Text is trimmed before parsing, so " 3" is read as 3.
                       if(1 > Integer.parseInt(startTextField.getText().trim()))
                       {
                    	   Invalid_stRow();
                    	   return;
                       }
                       if(partRB.isSelected()) {
                    	   if("".equals(endTextField.getText())) 
                    	   {
                    		   Invalid_endRow();
                    		   return;  
                    	   }
                       }
                   	   if(1 > Integer.parseInt(endTextField.getText().trim()))
                   	   {
                   	   	   Invalid_endRow();
                   	   	   return;  
                   	   }
                       int stRow = Integer.parseInt(startTextField.getText().trim());
                       int endRow = Integer.parseInt(endTextField.getText().trim());
                       // With maxLine 50, an end row of 60 shows End_Row_beyond. A start of 20
                       // with an end of 10 shows St_Row_beyond. The column check runs only when
                       // both bounds are in range.
                       if (endRow > maxLine)
                       {
                           OptionPane.showMessageDialog(LmtPrintSetDlg.this,
                              LmtAlarmConstant.getString("End_Row_beyond"),
                              LmtAlarmConstant.getString("Title_Message"),
                              JOptionPane.INFORMATION_MESSAGE);
                           
                           return;
                       }
                       else if (stRow > endRow)
                       {
                           OptionPane.showMessageDialog(LmtPrintSetDlg.this,
                              LmtAlarmConstant.getString("St_Row_beyond"),
                              LmtAlarmConstant.getString("Title_Message"),
                              JOptionPane.INFORMATION_MESSAGE);
                           
                           return;
                       } 
                       else if (null == listPanel.getItemArray())
                       {
                           OptionPane.showMessageDialog(LmtPrintSetDlg.this,
                              LmtAlarmConstant.getString("No_Column_Selected"),
                              LmtAlarmConstant.getString("Title_Message"),
                              JOptionPane.INFORMATION_MESSAGE);

                           return;
                       }
                       
                       // Stores the typed rows as one-based inclusive bounds, for example start 5
                       // and end 12.
                       info.endLine = Integer.parseInt(endTextField.getText());
                       info.startLine = Integer.parseInt(startTextField.getText());
                       info.index = listPanel.getItemArray();
                       confirm = PART_RADIOBTN;
                       setVisible(false);
                   }
                   else if (selRB.isSelected())
                   {
                       // Selected-rows mode needs only a column choice. The row indexes come from
                       // the snapshot taken in the constructor.
                       if (null == listPanel.getItemArray())
                       {
                           OptionPane.showMessageDialog(LmtPrintSetDlg.this,
                              LmtAlarmConstant.getString("No_Column_Selected"),
                              LmtAlarmConstant.getString("Title_Message"),
                              JOptionPane.INFORMATION_MESSAGE);

                           return;
                       }
                       info.rowIndex = selRows;
                       info.index = listPanel.getItemArray();
                       confirm = SELECT_RADIOBTN;
                       setVisible(false);
                   }
                   else if (allRB.isSelected())
                   {
                       if (null == listPanel.getItemArray())
                       {
                           OptionPane.showMessageDialog(LmtPrintSetDlg.this,
                              LmtAlarmConstant.getString("No_Column_Selected"),
                              LmtAlarmConstant.getString("Title_Message"),
                              JOptionPane.INFORMATION_MESSAGE);

                           return;
                       }
                       // All-rows mode sets startLine to 1 and endLine to maxLine + 1, for example
                       // 1 and 51 for a 50-row table. Span mode, by contrast, stores the last row
                       // itself.
                       info.endLine = maxLine + 1;
                       info.startLine = 1;
                       info.index = listPanel.getItemArray();
                       confirm = ALL_RADIOBTN;
                       setVisible(false);
                   }
                }
            });
        }
    }
    
    /**
     * Shows the invalid-start message, then moves focus to the start field and selects its text so
     * the user can retype it at once.
     */
    private void Invalid_stRow()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtPrintSetDlg", "Invalid_stRow()", "Invalid Start Row!");
                        
        OptionPane.showMessageDialog(LmtPrintSetDlg.this,
                              LmtAlarmConstant.getString("Invalid_stRow"),
                              LmtAlarmConstant.getString("Title_Message"),
                              JOptionPane.INFORMATION_MESSAGE);
       
        startTextField.requestFocus();
        startTextField.selectAll();
    }    

    /**
     * Same as Invalid_stRow, but for the end field.
     */
    private void Invalid_endRow()
    {
    	DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtPrintSetDlg", "Invalid_stRow()", "Invalid End Row!");
    	                
        OptionPane.showMessageDialog(LmtPrintSetDlg.this,
                                     LmtAlarmConstant.getString("Invalid_endRow"),
                                     LmtAlarmConstant.getString("Title_Message"),
                                     JOptionPane.INFORMATION_MESSAGE);
       
        endTextField.requestFocus();
        endTextField.selectAll();
    }      

    /**
     * Dispatches on the event source. Each branch handles one component: cancel, one of the three
     * radio buttons, or Print.
     */
    public void actionPerformed(ActionEvent et)
    {
        // Cancel disposes the dialog and leaves confirm at -1.
        if (et.getSource().equals(cancelButton))
        {
        	DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtPrintSetDlg", "actionPerformed(ActionEvent et) ", "et.getSource() == cancelButton");
        	
            dispose();
        }
        if (et.getSource().equals(allRB))
        {
        	DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtPrintSetDlg", "actionPerformed(ActionEvent et) ", "et.getSource() == allRB");
            // The all-rows and selected-rows modes take no typed range, so the row fields are
            // disabled.
            startTextField.setEnabled(false);
            endTextField.setEnabled(false);
        }
        if (et.getSource().equals(selRB))
        {
            startTextField.setEnabled(false);
            endTextField.setEnabled(false);
        }
        if (et.getSource().equals(partRB))
        {
            // Span mode enables both fields and puts the cursor in the start field with its text
            // selected.
            startTextField.setEnabled(true);
            endTextField.setEnabled(true);
       		startTextField.requestFocus();
       		startTextField.selectAll();            
        }
        // Print runs the same validation chain as the Enter binding. Span mode then hides the
        // dialog, while the selected and all modes dispose it. The confirm value and info are set
        // before either.
        if (et.getSource().equals(okButton))
        {
           if(partRB.isSelected())
           {
        	   if("".equals(startTextField.getText()))
        	   {
        		   Invalid_stRow();
        		   startTextField.requestFocus();
        		   startTextField.selectAll(); 
        		   return;
        	   }
        	   if(1 > Integer.parseInt(startTextField.getText().trim()))
        	   {
        	   	   Invalid_stRow();
        	   	   startTextField.requestFocus();
               	   startTextField.selectAll();
        	   	   return;  
        	   }
               if("".equals(endTextField.getText())) 
               {
            	   Invalid_endRow();
            	   endTextField.requestFocus();
            	   endTextField.selectAll();
            	   return;  
               }
               if(1 > Integer.parseInt(endTextField.getText().trim()))
               {
               	   Invalid_endRow();
               	   endTextField.requestFocus();
               	   endTextField.selectAll();
               	   return;  
               }
        	   int stRow = Integer.parseInt(startTextField.getText().trim());
        	   int endRow = Integer.parseInt(endTextField.getText().trim());
        	   // The end bound is checked against maxLine before start is compared with end, so an
        	   // out-of-range end is reported first.
        	   if (endRow > maxLine)
        	   {
        		   OptionPane.showMessageDialog(LmtPrintSetDlg.this,           		  
        				                        LmtAlarmConstant.getString("End_Row_beyond"),
        				                        LmtAlarmConstant.getString("Title_Message"),
        				                        JOptionPane.INFORMATION_MESSAGE);
        		   endTextField.requestFocus();
        		   endTextField.selectAll();
        		   return;
        	   }
        	   else if (stRow > endRow)
        	   {
        		   OptionPane.showMessageDialog(LmtPrintSetDlg.this,       		   
        				                        LmtAlarmConstant.getString("St_Row_beyond"),
        				                        LmtAlarmConstant.getString("Title_Message"),
        				                        JOptionPane.INFORMATION_MESSAGE);
        		   startTextField.requestFocus();
        		   startTextField.selectAll();
        		   return;
        	   } 
        	   else if (null == listPanel.getItemArray())
        	   {
        		   OptionPane.showMessageDialog(LmtPrintSetDlg.this,        		  
        				                        LmtAlarmConstant.getString("No_Column_Selected"),
        				                        LmtAlarmConstant.getString("Title_Message"),
        				                        JOptionPane.INFORMATION_MESSAGE);
        		   return;
        	   }
        	   info.endLine = Integer.parseInt(endTextField.getText());
               info.startLine = Integer.parseInt(startTextField.getText());
               info.index = listPanel.getItemArray();
               confirm = PART_RADIOBTN;
               setVisible(false);
           }
           else if (selRB.isSelected())
           {
        	   if (null == listPanel.getItemArray())
        	   {
        		   OptionPane.showMessageDialog(LmtPrintSetDlg.this,        		  
        				   LmtAlarmConstant.getString("No_Column_Selected"),
        				   LmtAlarmConstant.getString("Title_Message"),
        				   JOptionPane.INFORMATION_MESSAGE);
        		   return;
        	   }
        	   // Uses the row indexes captured at construction, not the table's current selection.
        	   info.rowIndex = selRows;
        	   info.index = listPanel.getItemArray();
        	   confirm = SELECT_RADIOBTN;
        	   dispose();
           }
           else if (allRB.isSelected())
           {
        	   if (null == listPanel.getItemArray())
        	   {
        		   OptionPane.showMessageDialog(LmtPrintSetDlg.this,        		   
        				   LmtAlarmConstant.getString("No_Column_Selected"),
        				   LmtAlarmConstant.getString("Title_Message"),
        				   JOptionPane.INFORMATION_MESSAGE);
        		   return;
        	   }
        	   // Same all-rows values as the Enter path: startLine 1 and endLine maxLine + 1.
        	   info.endLine = maxLine + 1;
        	   info.startLine = 1;
        	   info.index = listPanel.getItemArray();
        	   confirm = ALL_RADIOBTN;
        	   dispose();
           }
        }
    }
    
    /**
     * Returns the confirmed mode code, or -1 if the dialog was cancelled, escaped or closed.
     */
    public int isSetInfo()
    {
        return confirm;
    }
    
    /**
     * Returns the same LmtAlarmSetInfo instance that the confirm paths filled. Its fields are
     * meaningful only when isSetInfo is not -1.
     */
    public LmtAlarmSetInfo getSetInfo()
    {
        return info;
    }
               
}

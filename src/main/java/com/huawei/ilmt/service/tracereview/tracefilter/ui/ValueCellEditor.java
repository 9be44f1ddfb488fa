/*
 * Edits the value column of a filter table. For each row, the editor is picked from the type of
 * the FilterField whose name sits in column 0: a multi-select TraceFilterCheckCombox for
 * Enumeration, a date chooser for TimeStamp, a bounded number field for Integer, and a
 * length-limited text field for String. The date, number and text editors copy every document
 * change straight into the cell through MyDocumentLisener, while getCellEditorValue reads the text
 * back from the editor built last. Each editor ends editing when it loses focus.
 * setValueCellEditing starts editing in column 3 with a synthetic double click, then focuses the
 * part that takes input.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.utilcomponent.ExtendValidCharDocument;
import com.huawei.ilmt.service.tracereview.tracefilter.Constants;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.templates.textfield.BoundedNumberTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.BadLocationException;

public final class ValueCellEditor extends AbstractCellEditor implements TableCellEditor
{
    /**
     * Length passed to the String editor's document and shown in its tooltip as the range [1, 32].
     */
    private static final int MAX_STR_LENGTH = 32;
    
    /**
     * The Integer editor is given the range 0 to this value, which is below Long.MAX_VALUE.
     */
    private static final long MAX_LONG_VALUE = 999999999999999999L;
    
    /**
     * Editor built by the latest getTableCellEditorComponent call. getCellEditorValue reads from
     * it, so one instance serves one edit at a time.
     */
    private Component component = null;
    
    /**
     * Field definitions, searched by name to choose the editor kind.
     */
    private FilterField[] fields = null;
    
    /**
     * Number of clicks a mouse event needs before editing starts. The default is one.
     */
    protected int clickCountToStart = 1;

    private static final String EMPTY_SPACE = "";
    
    ValueCellEditor(FilterField[] fields)
    {
        super();
        this.fields = fields;
    }
    
    /**
     * 在单元格处使用的 editor 的组件，这将重定向绘制这个单元格所需的 JTable.
     * {@inheritDoc}
     */
    public Component getTableCellEditorComponent(final JTable table, Object value,
                                                 boolean isSelected,
                                                 final int row,
                                                 final int column)
    {
        // Column 0 holds the field name, and that field's type decides the editor.
        Object name = table.getValueAt(row, 0);
        FilterField field = getFilterFieldByName(name.toString());
        if ("Enumeration".equals(field.getType()))
        {
            // A new combo is built for each edit, so its checked state comes only from the cell
            // text.
            TraceFilterCheckCombox iViewCheckComboBox =
                new TraceFilterCheckCombox(field.getValuesOfColumn());
            //下拉框的显示值
            if (value != null)
            {
                // Cell text such as "a,b" checks the items a and b.
                iViewCheckComboBox.initTxtFieldText(value.toString());
            }
            iViewCheckComboBox.setEditable(true);
            // The combo's editor text field is what holds focus, so its focus loss ends editing
            // here.
            iViewCheckComboBox.getTextField().addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    //its also necessary to call fireEditingStopped, because the editor does not in the case that the checbox
                    //focus is lost
                    fireEditingStopped();
                }
            });
            component = iViewCheckComboBox;
        }
        else if ("TimeStamp".equals(field.getType()))
        {
            // Starts at the current time, which stays when the cell is empty or its text does not
            // parse.
            GregorianCalendar calendar = new GregorianCalendar();
            
            try
            {
                if (value != null && !value.equals(""))
                {
                    Date date = Constants.dateFormat.parse((String)value);
                    calendar.setTime(date);
                }
            }
            catch (ParseException ex)
            {
                // Parse failures are only traced, and the chooser then opens on the current time.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
            InmDateChooser dateChooser =
                new InmDateChooser((byte) 3, calendar);
            dateChooser.addDocumentListener(new MyDocumentLisener(table, row, column));
            //开始时获得值。后续直接监听就可以获得。
            table.setValueAt(dateChooser.getTextField().getText(),row,column);
            component = dateChooser;
        }
        else if ("Integer".equals(field.getType()))
        {
            BoundedNumberTextField numberField =
                new BoundedNumberTextField(new long[][] { {0, MAX_LONG_VALUE } });
            if (value != null)
            {
                numberField.setText(value.toString());
            }
            numberField.getDocument().addDocumentListener(new MyDocumentLisener(table, row, column));
            component = numberField;
        }
        else if ("String".equals(field.getType()))
        {
            JTextField textField = new JTextField();
            // The document is built with MAX_STR_LENGTH as its length, matching the tooltip range.
            textField.setDocument(new ExtendValidCharDocument(MAX_STR_LENGTH, EMPTY_SPACE));
            textField.setToolTipText(FilterController.getString("ToolTipText")
                                     + " [1, " + MAX_STR_LENGTH + "]");
            if (value != null)
            {
                textField.setText(value.toString());
            }
            textField.getDocument().addDocumentListener(new MyDocumentLisener(table, row, column));
            component = textField;
        }
        else
        {
            //default return null
            return null;
        }

        // Added for every editor kind, so the combo box stops editing both from its text field and
        // from itself.
        component.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                //its also necessary to call fireEditingStopped, because the editor does not in the case that the checbox
                //focus is lost
                fireEditingStopped();
            }
        });
        
        return component;
    }
    
    private FilterField getFilterFieldByName(String fieldName)
    {
        // Linear search by exact name where the first match wins. No match is traced and returns
        // null.
        for (int i = 0; i < fields.length; i++)
        {
            if (fields[i].getName().equals(fieldName))
            {
                return fields[i];
            }
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "ValueCellEditor",
                          "getFilterFieldByName(String fieldName)",
                          "cannot find field by name,name=" + fieldName);
        return null;
    }
    
    /**
     * <p>方法名: setClickCountToStart </p>
     * <p>描述: 设置开始编辑所需的鼠标点击次数 </p>
     * 
     *
     * @param count 点击次数
     */
    public void setClickCountToStart(int count)
    {
        this.clickCountToStart = count;
    }
    
    public boolean isCellEditable(EventObject anEvent)
    {
        // Mouse events must reach clickCountToStart clicks, while key and other events always
        // start editing. With the default of 1, a single click edits, and setValueCellEditing's
        // event has a count of 2.
        if (anEvent instanceof MouseEvent)
        {
            return ((MouseEvent)anEvent).getClickCount() >= clickCountToStart;
        }
        return true;
    }
    
    /**
     * 返回组件值.
     * @return 组件值
     * {@inheritDoc}
     */
    public Object getCellEditorValue()
    {
        // The combo and the date chooser are checked first. The final cast takes every other
        // editor built here to be a JTextField.
        if (component instanceof TraceFilterCheckCombox)
        {
            return getMultiValue((TraceFilterCheckCombox)component);
        }
        else if (component instanceof InmDateChooser)
        {
            return ((InmDateChooser)component).getTextField().getText();
        }
        return ((JTextField)component).getText();
    }
    
    private String getMultiValue(TraceFilterCheckCombox checkcombox)
    {
        return checkcombox.getTxtFieldText();
    }
    
    /**
     * On every insert, remove or attribute change, copies the whole document text into one fixed
     * cell. The table therefore holds the latest text even if editing is cancelled.
     */
    private class MyDocumentLisener implements DocumentListener
    {
        private JTable table = null;
        private int row = -1;
        private int column = -1;
        
        public MyDocumentLisener(JTable table, int row, int column)
        {
            this.table = table;
            this.row = row;
            this.column = column;
        }
        
        public void insertUpdate(DocumentEvent e)
        {
            updateTableValue(e);
        }
        
        public void removeUpdate(DocumentEvent e)
        {
            updateTableValue(e);
        }
        
        public void changedUpdate(DocumentEvent e)
        {
            updateTableValue(e);
        }
        
        private void updateTableValue(DocumentEvent e)
        {
            try
            {
                // Reads the text from offset 0 to the document length, so the cell gets the full
                // current value and not just the changed part.
                String text = e.getDocument().getText(0, e.getDocument().getLength());
                table.setValueAt(text, row, column);
            }
            catch (BadLocationException ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
        }

    }

    /**
     * 
     * <p>方法名: setValueCellEditing </p>
     * <p>描述: 模拟双击使指定行的值单元格直接进入编辑状态，并让编辑组件获得焦点。 </p>
     * 
     *
     * @param row 行号
     * @param table 表格
     */
    public static void setValueCellEditing(int row, JTable table)
    {
        // Synthetic left-button event with a click count of 2, which passes isCellEditable as long
        // as clickCountToStart is 2 or less.
        MouseEvent event = new MouseEvent(table, 0, 0L, 0, 0, 0,
                                          2, false,
                                          MouseEvent.BUTTON1);
        
        // Editing always starts in column 3 of the given row.
        table.editCellAt(row, 3, event);
        Component com1 = table.getEditorComponent();
        if (null != com1)
        {
            // Focus goes to the chooser's button, to the combo's text field (whose focus listener
            // opens the popup), or else to the editor itself.
            if (com1 instanceof InmDateChooser)
            {
                InmDateChooser dateChooser = (InmDateChooser)com1;
                dateChooser.getButton().requestFocusInWindow();
            }
            else if (com1 instanceof TraceFilterCheckCombox)
            {
                TraceFilterCheckCombox box = (TraceFilterCheckCombox)com1;
                box.getTextField().requestFocusInWindow();
            }
            else
            {
                com1.requestFocusInWindow();
            }
        }
        
    }
}

/*
 * Builds an editable combo box whose editor is an integer text field, fills its items from a
 * configured default-value string, and dispatches its events to a handler object by reflection.
 * createComponent makes the combo, swaps in a UI whose popup widens to fit the widest item, and
 * sets a tooltip from the range string. It then loads the default items and hooks the configured
 * events, in that order. The integer field is made lazily by getInputField and is shared by the
 * editor, getValue and isInRange. Its variant and range are fixed when it is first made, so the
 * validation mode must be set before that. Afterwards, items change through broadcast messages and
 * change events.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.common.uibuilder.parser.RangeParser;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.imap12.util.InmIntegerTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.text.JTextComponent;

public class EditableComboBoxAdapter extends ComponentAdaptor implements NumericRangeInterface
{
    /**
     * Constructor: EditableComboBoxAdapter
     *
     * @param compDesc       ComponentAttribute
     * @param eventRsp       AbstractEventHandler
     */
    public EditableComboBoxAdapter(ComponentAttribute compDesc, AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);
    }
    
    /**
     * Override parent method: creating the component
     *
     * @return  JComboBox
     */
    @Override
    protected JComponent createComponent()
    {
        comBox = new JComboBox();
        comBox.setEditable(true);
        // The editor's constructor calls getInputField, so this is where the shared integer field
        // is normally first created, using the validation mode set so far.
        comBox.setEditor(new EditableComboBoxEditor());
        
        comBox.setPreferredSize(EnumConstant.COMBOBOX_SIZE);
        comBox.setMinimumSize(EnumConstant.COMBOBOX_SIZE);
        
        // Replaces the look-and-feel UI only to supply a popup whose width is computed from the
        // items instead of from the combo's own width.
        comBox.setUI(new MetalComboBoxUI()
        {
            @Override
            protected ComboPopup createPopup()
            {
                BasicComboPopup popup = new BasicComboPopup(comboBox)
                {
                    @Override
                    protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
                    {
                        // The width is the pixel width of the widest item's string plus padding.
                        // The result never shrinks the width passed in. Example: widest item 100
                        // px, 10 items and pw 90 give max(100 + 20, 90) = 120; with 5 items it
                        // would be 105.
                        final FontMetrics fm = comboBox.getFontMetrics(comboBox.getFont());
                        int maxWidth = 0;
                        final int itemCount = comboBox.getItemCount();
                        String item = null;
                        for (int ii = 0; ii < itemCount; ii++)
                        {
                            item = String.valueOf(comboBox.getItemAt(ii));
                            maxWidth = Math.max(maxWidth, fm.stringWidth(item));
                        }
                        if (8 >= itemCount)
                        {
                            pw = Math.max(maxWidth + width, pw);
                        }
                        else
                        {
                            pw = Math.max(maxWidth + scrollWidth, pw);
                        }
                        return super.computePopupBounds(px, py, pw, ph);
                    }
                };
                // Links the popup to the combo in the accessibility tree, since this popup
                // replaces the one the UI would have built.
                popup.getAccessibleContext().setAccessibleParent(comboBox);
                return popup;
            }
        });
        
        int index = 0;
        // Puts spaces around the first '~' for display, so "1~100" becomes "1 ~ 100". A range with
        // no '~' or starting with '~' is used unchanged, and later '~' characters are left as they
        // are. strRange must be non-null here.
        index = compDesc.strRange.indexOf("~");
        
        StringBuffer oldStrRange = new StringBuffer(compDesc.strRange);
        String newStrRange = null;
        if (0 == index || -1 == index)
        {   
            newStrRange = compDesc.strRange;
        }
        else
        {
            int start = compDesc.strRange.indexOf("~");
            int end = start + 1;
            String stSpaceRange = " ~ "; 
            oldStrRange = oldStrRange.replace(start, end, stSpaceRange);
            newStrRange = oldStrRange.toString();
        }
        
        // The tooltip is shown only when the spaced range passes RangeParser's check with the same
        // argument 1 used when the field's range is parsed; otherwise any tooltip is cleared.
        if(RangeParser.isValidRange(newStrRange, 1))
        {
            comBox.setToolTipText(newStrRange);
        }
        else
        {
            comBox.setToolTipText(null);
        }
        
        // Default items are loaded before events are hooked, so items returned by the INIT handler
        // are appended after them.
        this.initItems(compDesc.strDefValue);
        this.processEvent();
        return comBox;
    }
    
    /**
     * Process all kinds of events
     *
     */
    private void processEvent()
    {
        // Event types run in array order; a repeated ACTION entry adds another listener, a
        // repeated INIT entry adds the handler's items again, and other codes are ignored.
        if (null != compDesc.iEventTypes)
        {
            for (int ii = 0; ii < compDesc.iEventTypes.length; ii++)
            {
                switch (compDesc.iEventTypes[ii])
                {
                    case EnumConstant.INIT_EVENT:
                        this.adapterInitEvent();
                        break;
                    case EnumConstant.ACTION_EVENT:
                        this.adapterActionEvent();
                        break;
                    default:
                }
            }
        }
    }
    
    /**
     * adapter INIT_EVENT
     *
     */
    private void adapterInitEvent()
    {
        try
        {
            // The handler method is found by the name getMethodName gives and called with no
            // arguments. A String result is parsed like the default value, and a String[] is added
            // as is. Other Object[] results are added as their toString values, and any other
            // result, null included, adds nothing. Reflection failures are only traced, which
            // leaves the default items in place.
            String strMethod = this.getMethodName(EnumConstant.INIT_EVENT);
            Method method = eventRsp.getClass().getMethod(strMethod);
            Object obj = method.invoke(eventRsp);
            if (obj instanceof String)
            {
                this.initItems((String) obj);
            }
            else if (obj instanceof String[])
            {
                for (int ii = 0; ii < ((String[]) obj).length; ii++)
                {
                    comBox.addItem(((String[]) obj)[ii]);
                }
            }
            else if (obj instanceof Object[])
            {
                for (int ii = 0; ii < ((Object[]) obj).length; ii++)
                {
                    comBox.addItem(((Object[]) obj)[ii].toString());
                }
            }
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EditableComboBoxAdapter", "adapterInitEvent()",
                    "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EditableComboBoxAdapter", "adapterInitEvent()",
                    "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EditableComboBoxAdapter", "adapterInitEvent()",
                    "IllegalAccessException");
        }
    }
    
    /**
     * adapter ACTION_EVENT
     *
     */
    private void adapterActionEvent()
    {
        comBox.addActionListener(new ActionListener()
        {
            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // The method is looked up on each action by the event's runtime class, so the
                    // handler needs a public method whose single parameter has exactly that class.
                    String strMethod = EditableComboBoxAdapter.this.getMethodName(EnumConstant.ACTION_EVENT);
                    Method method = eventRsp.getClass().getMethod(strMethod, new Class[]
                    {
                        e.getClass()
                    });
                    // An ActionEvent[] is an Object[], so it becomes the varargs array itself and
                    // the handler receives e as its only argument. Exceptions the handler throws
                    // arrive wrapped as InvocationTargetException and are only traced.
                    method.invoke(eventRsp, new ActionEvent[]
                    {
                        e
                    });
                }
                catch (NoSuchMethodException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "EditableComboBoxAdapter", "adapterActionEvent()",
                            "NoSuchMethodException");
                }
                catch (InvocationTargetException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "EditableComboBoxAdapter", "adapterActionEvent()",
                            "InvocationTargetException");
                }
                catch (IllegalAccessException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "EditableComboBoxAdapter", "adapterActionEvent()",
                            "IllegalAccessException");
                }
            }
            
        });
    }
    
    /**
     * Initialize the items of the ComboBox
     *
     * @param defValue: the items of the ComboBox, optionally followed by ":" and the selected item
     */
    private void initItems(String defValue)
    {
        // The format is items separated by ';', then optionally ':' and the item to select. For
        // example, "a;b;c:b" adds a, b and c and selects b. Parts after the second are ignored,
        // and split drops trailing empty parts, so "a;b:" selects nothing.
        if (null == defValue)
        {
            return;
        }
        if (0 < defValue.length())
        {
            String[] parts = defValue.split(":");
            String[] items = parts[0].split(";");
            
            for (int ii = 0; ii < parts.length; ii++)
            {
                if (0 == ii)
                {
                    for (int jj = 0; jj < items.length; jj++)
                    {
                        comBox.addItem(items[jj]);
                    }
                }
                else if (1 == ii)
                {
                    // Because the combo is editable, the selected value need not be one of the
                    // items just added.
                    comBox.setSelectedItem(parts[ii]);
                }
            }
        }
    }
    
    /**
     * Override parent method: INVOKED METHOD
     *
     * @param strValue: the value of the setter method
     */   
    public void setValue(String strValue)
    {
        comBox.setSelectedItem(strValue);
    }
    
    /**
     * Override parent method: INVOKED METHOD
     *
     * @return  String: the value of the getter method
     */
    public String getValue()
    {   
        // Returns the editor's current text rather than the selected item, so typed text counts
        // even if it was never committed.
        return this.getInputField().getText();
        
    }
    
    /**
     * Get the InmIntegerTextField component
     * 
     * @return InmIntegerTextField: return the InmIntegerTextField component
     */
    private InmIntegerTextField getInputField()
    {
        if (null == inputField)
        {
            // The mode is read only here, on first creation, so a later setValidateMode call does
            // not change which variant is used.
            if (EnumConstant.OKBUTTON_MODE == iValidateMode)
            {
                inputField = new InmIntegerTextField()
                {
                    public void modifyText()
                    {
                    }
                };
            }
            else
            {
                inputField = new InmIntegerTextField();
            }
            // With an empty range string, no range is set and the field keeps its own limits.
            if( 0 < compDesc.strRange.length())
            {
                RangeParser parser = new RangeParser(compDesc.strRange, 1);
                inputField.setRange(parser.getMinValue(), parser.getMaxValue());
            }
            inputField.setDefaultEnabled(false);
            inputField.setFocusAfterError(false);
        }
        return inputField;
    }
    
    /**
     * Override parent method: RECEIVE MESSAGE of the broadcast
     *
     * @param objValue the message of the broadcast
     */
    public void processBroadcastMsg(Object objValue)
    {
        // A null message clears the list. A String[] or Object[] message replaces all items, and
        // Object[] items are added as objects, unlike the INIT path, which stores their toString.
        // Any other type keeps the items, but the selection is always cleared.
        if (null == objValue)
        {
            comBox.removeAllItems();
        }
        else if (objValue instanceof String[])
        {
            comBox.removeAllItems();
            String[] strItems = (String[]) objValue;
            for (int ii = 0; ii < strItems.length; ii++)
            {
                comBox.addItem(strItems[ii]);
            }
        }
        else if (objValue instanceof Object[])
        {
            comBox.removeAllItems();
            Object[] objItems = (Object[]) objValue;
            for (int ii = 0; ii < objItems.length; ii++)
            {
                comBox.addItem(objItems[ii]);
            }
        }
        comBox.setSelectedIndex(-1);
    }
    
    /**
     * Define class: EditableComboBoxEditor
     *
     */
    private class EditableComboBoxEditor extends BasicComboBoxEditor
    {
        public EditableComboBoxEditor()
        {
            // BasicComboBoxEditor builds its own text field first; replacing it makes the combo
            // edit the shared integer field that getValue and isInRange read.
            editor = getInputField();
        }
    }
    
    /**
     * Override parent method
     *
     * @param e ChangeEvent
     */
    public void valueChanged(ChangeEvent e)
    {
        // Events for other components are ignored. The value is converted to a string only for
        // CHANGE_EVENT; for adding and removing, the raw object is used, so removal matches by
        // equals on that object.
        if (e.getComponentName().equals(compDesc.strName))
        {
            if (EnumConstant.CHANGE_EVENT == e.getEventType()) // setItemText
            {
                this.setValue(e.getComponentValue().toString());
            }
            else if (EnumConstant.INIT_EVENT == e.getEventType()) // addItem
            {
                comBox.addItem(e.getComponentValue());
            }
            else if (EnumConstant.ACTION_EVENT == e.getEventType()) // removeItem
            {
                comBox.removeItem(e.getComponentValue());
            }
        }
    }
    
    /**
     * Valid the value between the Min and Max value
     *
     * @return boolean: true( in the range) or false
     */
    public boolean isInRange()
    {
        // Parses the editor text as an int and accepts it when min <= value <= max, both ends
        // included. Non-numeric, empty or out-of-int text makes parseInt throw, and the result is
        // false. With a range of 1 to 100, "100" is true, while "101" and "abc" are false.
        boolean blFlag = false;
        String value = inputField.getText();
        try
        {
            if (null != value)
            {
                int tmpValue = Integer.parseInt(value);
                if (inputField.getMin() <= tmpValue && inputField.getMax() >= tmpValue)
                {
                    blFlag = true;
                }
            }
        }
        catch (Exception e)
        {
            blFlag = false;
        }
        
        return blFlag;
    }
    
    @Override
    public void setValidateMode(int iMode)
    {
        // Only affects a field not yet created; see getInputField.
        iValidateMode = iMode;
    }
    
    @Override
    public int getValideMode()
    {
        return iValidateMode;
    }
    
    @Override
    public JTextComponent getInputComponent()
    {
        // Returns the field as it is, without creating it as getValue does.
        return inputField;
    }
    
    private JComboBox comBox = null;
    
    private InmIntegerTextField inputField = null;
    
    private int iValidateMode = EnumConstant.LOSTFOCUS_MODE;
    
    /**
     * Padding added to the widest item's width when the list has 8 or fewer items.
     */
    private static final int width = 5;
    
    /**
     * Larger padding used when the list has more than 8 items.
     */
    private static final int scrollWidth = 20;
}

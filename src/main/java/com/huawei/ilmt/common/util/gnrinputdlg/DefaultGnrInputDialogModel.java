/*
 * Keeps dialog parameters as an ordered list of name/value pairs and gives the panel a renderer,
 * an editor and a listener for each row. The numbered constructor fills the list with placeholder
 * entries named Parameter1 onward, each holding a random numeric string. addParameter and
 * insertParameter grow the list, and the index-based getters and setters read or change pairs in
 * place. The dialog registers itself as observer and calls clear when it closes, which empties the
 * list and drops the observer.
 */
package com.huawei.ilmt.common.util.gnrinputdlg;

import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.IPropertyFormListener;
import com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class DefaultGnrInputDialogModel implements GnrInputDialogModel
{
    private static final String EMPTY_STRING = "";
    private static final int CAPACITY = 10;
    // each element is an Object[] {name, value}
    protected Vector dataVector = new Vector(CAPACITY);
    
    protected Object observer;
    /**
     * Threshold compared with Math.random() in isParameterEditable, so each call returns true with
     * a probability of about 0.66.
     */
    private static final double randomNum = 0.66;
    /**
    *default constructor
    */
    public DefaultGnrInputDialogModel()
    {
    }
    /**
     * Any RuntimeException raised while filling the list is traced rather than thrown, so the
     * model may hold fewer than paraCount entries.
     */
    public DefaultGnrInputDialogModel(int paraCount)
    {
        try
        {
            initParaData(paraCount);
        }
        catch (RuntimeException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DefaultGnrInputDialogModel", "DefaultGnrInputDialogModel()",
                    e.getMessage());
        }
    }
    
    /**
     * For paraCount 3 this adds Parameter1, Parameter2 and Parameter3, each holding the string
     * form of a double in [0, 1); zero or a negative count adds nothing.
     */
    private void initParaData(int paraCount)
    {
        Object value = null;
        String name = null;
        for (int i = 0; i < paraCount; i++)
        {
            name = new StringBuffer().append("Parameter").append(i + 1)
                    .toString();
            value = String.valueOf(getRandomDouble());
            addParameter(name, value);
        }
    }
    
    private static double getRandomDouble()
    {
        return Math.random();
    }
    public void addParameter(String name, Object value)
    {
        // Using the current size as the index places the new pair after all existing ones.
        int index = getParameterCount(); 
        insertParameter(name,value, index);
    }
    /**
     * index must lie from 0 to the current size inclusive, or Vector throws; entries at and after
     * index shift up by one.
     */
    public void insertParameter(String name, Object value, int index)
    {
        Object[] paraData = new Object[2];
        paraData[0] = name;
        paraData[1] = value;
        dataVector.insertElementAt(paraData, index);
        
    }
    public int getParameterCount()
    {
        return dataVector.size();
    }
    public String getParameterName(int paraIndex)
    {
        // An out-of-range paraIndex makes elementAt throw; the cast relies on each element being
        // the two-slot array built by insertParameter.
        Object[] paraData = (Object[]) dataVector.elementAt(paraIndex);
        return (String) paraData[0];
    }
    
    public Object getParameterValue(int paraIndex)
    {
        Object[] paraData = (Object[]) dataVector.elementAt(paraIndex);
        return paraData[1];
    }
    /**
     * Changes the stored array itself, so positions and the element count stay the same.
     */
    public void setParameterName(String name, int index)
    {
        Object[] paraData = (Object[]) dataVector.elementAt(index);
        paraData[0] = name;
    }
    
    public void setParameterValue(Object value, int index)
    {
        Object[] paraData = (Object[]) dataVector.elementAt(index);
        paraData[1] = value;
    }
    
    public boolean isParameterEditable(int paraIndex)
    {
        // Each call makes a fresh random draw, so the same index can be editable on one call and
        // not on the next.
        return randomNum > Math.random();
    }
    
    public boolean isParameterMustGive(int paraIndex)
    {
        return false;
    }
    
    public boolean isParameterVisiable(int paraIndex)
    {
        return true;
    }
    
    public IRendererInterface getPropertyFormRenderer(Object value, int index)
    {
        return new InnerPropertyCellRenderer();
    }
    
    public IEditorInterface getPropertyFormEditor(Object value, int index)
    {
        return new InnerPropertyCellEditor();
    }
    
    public IPropertyFormListener getPropertyCellListener(Object value, int index)
    {
        return new InnerPropertyCellListener();
    }
    private static class InnerPropertyCellRenderer implements IRendererInterface
    {
        /**
         * A single label is reused for every value this renderer draws, and getRenderer overwrites
         * its text each time.
         */
        JLabel label = new JLabel();
        /* 
         * @see IRendererInterface#getRenderer(java.lang.Object)
         * 
         */
        
        public Component getRenderer(Object v)
        {
            label.setText(null == v ? EMPTY_STRING : v.toString());
            return label;
        }
    }
    
    private static class InnerPropertyCellEditor implements IEditorInterface
    {
        /**
         * The same field serves getEditor, getCellEditorValue and getValue, so both getters return
         * whatever the user has typed since the last getEditor call.
         */
        JTextField field = new JTextField();
        /* 
         * @see IEditorInterface#getCellEditorValue()
         * 
         */
        
        public Object getCellEditorValue()
        {
            return field.getText();
        }
        /* 
         * @see IEditorInterface#getEditor(java.lang.Object)
         * 
         */
        
        public JComponent getEditor(Object v)
        {
            field.setText(null == v ? EMPTY_STRING : v.toString());
            return field;
        }
        /* 
         * @see IEditorInterface#setParentEditor(PropertyFormCellEditor)
         * 
         */
        
        public void setParentEditor(PropertyFormCellEditor editor)
        {
            // Makes a single click start editing.
            editor.setClickCountToStart(1);
        }
        /* 
         * @see IEditorInterface#getValue()
         * 
         */
        
        public Object getValue()
        {
            return field.getText();
        }
    }
    
    private static class InnerPropertyCellListener implements
            IPropertyFormListener
    {
        /* 
         * @see IPropertyFormListener#valueChanged(PropertyFormTemplate, String, Object)
         * 
         */
        
        public void valueChanged(PropertyFormTemplate source,
                String propertyName, Object value)
        {
            //to do nothing
        }
    }
  
	/**
	 * Closing the owner hides it, clears this model and disposes the window.
	 */
	public void cancelButton_actionPerformed(ActionEvent e,
			GnrInputDialog owner) {
		owner.closeDialog();
	}
    
	/**
	 * Closes the owner the same way as cancel; the dialog has already recorded option type 1
	 * before this runs.
	 */
	public void okButton_actionPerformed(ActionEvent e, GnrInputDialog owner)
			throws OperationException {
		//depends on your self to do 
		owner.closeDialog(); 
	}
    
    /**
     * After this the model holds no pairs and getObserver returns null.
     */
    public void clear()
    {
        //dereference
        if(null != dataVector)
        {
            dataVector.clear();
        }
        observer = null;
    }
    
    public Object getObserver()
    {
        return observer;
    }
	public void setObserver(Object observer) {
        this.observer = observer;
		
	}
}

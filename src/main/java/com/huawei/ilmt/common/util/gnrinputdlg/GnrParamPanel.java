/*
 * Shows one slice of a dialog model's parameters, from beginIndex up to but not including
 * endIndex, as rows of a property form inside a scroll pane. Construction creates the form lazily
 * with one row name per parameter. It then copies each parameter's value, required mark, editable
 * flag, renderer, editor, listener and visibility into the form. updateParametersUI later re-reads
 * values and flags without replacing renderers or editors, and the focus methods hand off to the
 * form's own selection helpers. The model is cast both to DefaultGnrInputDialogModel and to
 * ODDialogModel, so it must be both.
 */
package com.huawei.ilmt.common.util.gnrinputdlg;

import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormStyleInformation;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;

public class GnrParamPanel extends JPanel
{
    private PropertyFormTemplate propertyForm;
    private JScrollPane jScrollPane;
    private GnrInputDialogModel model;
    private int beginIndex;
    private int endIndex;
    
    public GnrParamPanel(int beginIndex, int endIndex, GnrInputDialogModel model)
    {
        super(true);
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
        this.model = model;
        // The fields are assigned first because initialize already reads the model and the index
        // range.
        initialize();
    }
    
    private void initialize()
    {
        setLayout(new BorderLayout());
        // Adding the scroll pane builds the property form through getPropertyForm, so the form
        // exists before loadParameters fills it.
        add(getJScrollPane(), BorderLayout.CENTER);
        loadParameters();
    }
    
    private void loadParameters()
    {
        DefaultGnrInputDialogModel dModel = (DefaultGnrInputDialogModel)model;
        // For beginIndex 2 and endIndex 5 this loads model indexes 2, 3 and 4; j tracks the model
        // index while i only counts.
        int count = endIndex - beginIndex;
        int j = beginIndex;
        String name = null;
        Object value = null;
        for (int i = 0; i < count; i++, j++)
        {
            name = model.getParameterName(j);
            value = model.getParameterValue(j);
            // The names of required parameters are marked in red on the form.
            if (dModel.isParameterMustGive(j))
            {
                getPropertyForm().addNecessaryPropertyName(name, Color.RED);
            }
            getPropertyForm().setPropertyStatus(name,
                    dModel.isParameterEditable(j));
            getPropertyForm().setPropertyValue(name, value);
            
            getPropertyForm().setPropertyRenderer(name,
                    dModel.getPropertyFormRenderer(value,j));
            getPropertyForm().setPropertyEditor(name,
                    dModel.getPropertyFormEditor(value,j));
            getPropertyForm().addListener(name,
                    dModel.getPropertyCellListener(value,j));
            
            // Visibility is set by the model index j, not by the loop counter.
            getPropertyForm().setVisible(j, dModel.isParameterVisiable(j));
        }
    }
    
    protected void updateParametersUI()
    {
        DefaultGnrInputDialogModel dModel = (DefaultGnrInputDialogModel)model;
        int count = endIndex - beginIndex;
        // Existing red marks are removed first, so a parameter that is no longer required loses
        // its mark before the loop adds back the current ones.
        getPropertyForm().removeNecessaryPropertyName();
        int j = beginIndex;
        String name = null;
        Object value = null;
        for (int i = 0; i < count; i++, j++)
        {
            name = model.getParameterName(j);
            value = model.getParameterValue(j);
            if (dModel.isParameterMustGive(j))
            {
                getPropertyForm().addNecessaryPropertyName(name, Color.RED);
            }
            getPropertyForm().setPropertyStatus(name,
                    dModel.isParameterEditable(j));
            
            getPropertyForm().setPropertyValue(name, value);
            
            getPropertyForm().setVisible(j, dModel.isParameterVisiable(j));
        }
    }
    
    /**
     * Returns the row names in model order; an empty range gives an empty array.
     */
    private String[] getParameterNames()
    {
        int count = endIndex - beginIndex;
        String[] names = new String[count];
        int j = beginIndex;
        for (int i = 0; i < count; i++, j++)
        {
            names[i] = model.getParameterName(j);
        }
        return names;
    }
    
    private JScrollPane getJScrollPane()
    {
        if (null == jScrollPane)
        {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getPropertyForm());
        }
        return jScrollPane;
    }
    
    protected PropertyFormTemplate getPropertyForm()
    {
        // The form is built on the first call, and later calls return the same form.
        if (null == propertyForm)
        {
            PropertyFormStyleInformation info = new PropertyFormStyleInformation();
            info.setPropertyNames(getParameterNames());
            propertyForm = new LMTPropertyFormTemplate(info);    
            propertyForm.setShowPropertyToolTip(true);
            propertyForm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            //hide TableHeaderColumn
            propertyForm.setTableHeader(null);
            
            //Set FocusColor for the cell
            propertyForm.setHasFocusColor(propertyForm.getSelectionBackground());

            //the background is same,do not show the cell border
            propertyForm.setSameBackground(true);
            
            //Enable ToolTip for PropertyForm
            propertyForm.addMouseMotionListener(new MouseMotionAdapter()
            {
                // Turns the shared tooltip manager back on whenever the mouse moves over the form,
                // so property tooltips appear even if tooltips were disabled elsewhere.
                public void mouseMoved(MouseEvent e)
                {
                    if(!ToolTipManager.sharedInstance().isEnabled())
                        ToolTipManager.sharedInstance().setEnabled(true);
                }
            });
            // The model must be an ODDialogModel, or this cast throws.
            propertyForm.setPropertyMap(((ODDialogModel)model).getPropertyMap());
        }
            return propertyForm;
    }

    /**
     * add focus to local propertyform
     */
    public void localPropertyFormFocus()
    {
        ((LMTPropertyFormTemplate)propertyForm).processFocus(null);
    }
    /**
     * Relies on the form that initialize already built, since it uses the field directly.
     */
    public void resetFocus()
    {
        ((LMTPropertyFormTemplate)propertyForm).resetFocus();
    }
    
    /**
     * errorRow is a form row index; that row is selected together with its value column.
     */
    public void setFocusInRow(int errorRow)
    {
        ((LMTPropertyFormTemplate)propertyForm).setFocusInRow(errorRow);
    }
    
}

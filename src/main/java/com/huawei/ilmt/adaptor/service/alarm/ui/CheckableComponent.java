/*
 * Base for a filter field that pairs a JCheckBox with a content component supplied by the
 * subclass. Both constructors get the content from getContentComponet and then attach the
 * check-box listener; the labelled one also calls setAvail(true). Ticking the box enables the
 * content, and unticking disables it and clears the value with setValue(""). getContentComponet
 * runs inside this constructor, so a subclass's version must not rely on the subclass's own
 * instance fields, which are not yet set.
 */
package com.huawei.ilmt.adaptor.service.alarm.ui;

import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public abstract class CheckableComponent {

    /***
     * <p>
     * Returns the content value which is a serialized string.
     * </p>
     *
     * @return String the serialized string for assessment
     */
    public abstract String getValue();

    public abstract void setValue(String value);

    /**
     * A setup exception is only traced, not rethrown, so the object can exist with
     * theOtherComponent still null.
     */
    public CheckableComponent() {
        try {
            theOtherComponent = getContentComponet();
            jbInit();
        }
        catch (Exception ex) {
            final String FUNCTION_NAME = "public CheckableComponent()";
            final String CLASS_NAME = "public abstract class CheckableComponent";
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, FUNCTION_NAME, ex.toString());
            DebugTracer.trace(ex);

        }
    }

    /**
     * Ends with setAvail(true), so a labelled field starts ticked and enabled, with an empty
     * value.
     */
    public CheckableComponent(String checkBoxLabel) {
        try {
            theOtherComponent = getContentComponet();
            jbInit(checkBoxLabel);

            setAvail(true);
        }
        catch (Exception ex) {
            final String FUNCTION_NAME = "public CheckableComponent(String checkBoxLabel)";
            final String CLASS_NAME = "public abstract class CheckableComponent";
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, FUNCTION_NAME, ex.toString());
            DebugTracer.trace(ex);

        }

    }

    private void jbInit(String checkBoxLabel) throws Exception {
        jbInit();
        this.trigger.setText(checkBoxLabel);
    }

    /**
     * The listener is attached before setAvail runs, so ticking the box from setAvail already
     * enables the content through itemStateChanged.
     */
    private void jbInit() {
        CheckBoxLisener lisener = new CheckBoxLisener();
        this.trigger.addItemListener(lisener);

        this.trigger.setPreferredSize(CHECK_BOX_DIMENSION);
    }

    public JCheckBox getCheckBox() {
        return this.trigger;
    }

    public void initOtherComponent(String rangePattern) {

        setRange(rangePattern);
    }

    /**
     * Ticks and enables, or unticks and greys out, both the box and the content, and always clears
     * the value. For example, setAvail(false) leaves the box unticked and disabled and the value
     * "".
     */
    public void setAvail(boolean avail) {
        this.trigger.setSelected(avail);
        this.trigger.setEnabled(avail);
        this.theOtherComponent.setEnabled(avail);
        setValue("");
        this.isAvail = avail;
    }

    public boolean isAvail() {
        return isAvail;
    }

    public boolean isSelected() {
        return this.trigger.isSelected();
    }

    /**
     * When the field is available, the box follows the selection and the listener acts on it. When
     * it is not, the box stays as it is and the value is cleared. In both cases the content's
     * enabled state is set to the selection.
     */
    public void setSelected(boolean selection) {
        if (isAvail()) {
            this.trigger.setSelected(selection);
        }
        else {
            setValue("");
        }
        this.theOtherComponent.setEnabled(selection);
    }

    protected abstract JComponent getContentComponet();

    public abstract JComponent getContentPane();

    public abstract void setRange(String pattern);

    public abstract String getRange();


    public void setToolTipText(String tip) {
        this.theOtherComponent.setToolTipText(tip);
    }


    /**
     * After the request, miscellousActionWhenRequestFocus lets subclasses add their own steps.
     */
    public void setFocusOn() {

        this.theOtherComponent.requestFocus();

        miscellousActionWhenRequestFocus();
    }

    // hook for subclasses to act after the content component has requested focus
    protected void miscellousActionWhenRequestFocus() {
    }

    /**
     * Set once by the constructor from getContentComponet; subclasses cast it to their own Swing
     * type.
     */
    protected JComponent theOtherComponent = null;

    private JCheckBox trigger = new JCheckBox();
    /**
     * Preferred size of the check box.
     */
    private final Dimension CHECK_BOX_DIMENSION = new Dimension(85, 25);
    private boolean isAvail = false;

    /**
     * Keeps the content's enabled state in step with the box; unticking also clears the value.
     */
    class CheckBoxLisener
            implements ItemListener {
        public void itemStateChanged(ItemEvent itemEvent) {
            if (trigger.isSelected()) {
                theOtherComponent.setEnabled(true);
            }
            else {
                theOtherComponent.setEnabled(false);
                setValue("");
            }

        }

    }
}

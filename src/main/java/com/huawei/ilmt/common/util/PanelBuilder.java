/*
 * Ties JCheckBoxes to the input controls they govern: each binding overload registers an
 * ActionListener on the checkbox, and a click enables or disables the linked controls. The spinner
 * pairing also resets the spinner to a default when the box is unticked, the text field pairing
 * clears its text on every toggle, and the array pairing enables a group of components while any
 * of its checkboxes is ticked.
 */
package com.huawei.ilmt.common.util;

import com.huawei.ilmt.extern.common.utilcomponent.IntegerSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A PanelBuilder provide some methods used to initiate panel Component.
 */
public class PanelBuilder extends om.extern.common.util.PanelBuilder {
    /**
     * bind some operation for the netWork setting
     *
     * @param checkBox     ：JCheckBox
     * @param spinner      ：IntegerSpinner
     * @param defaultValue ：default value
     * @param starterState ：initial state
     */
    public static void binding(JCheckBox checkBox, IntegerSpinner spinner,
                               String defaultValue, boolean starterState) {
        // The listener is added before the initial state is applied, but setSelected fires no
        // ActionEvent, so the listener does not run for it.
        checkBox.addActionListener(new CheckBoxSpinnerAction(checkBox, spinner,
                defaultValue));
        checkBox.setSelected(starterState);
        // The listener is not triggered by setSelected, so the spinner's enabled state is set here
        // by hand to match starterState.
        spinner.setEnabled(starterState);
    }

    /**
     * bind some operation for the netWork setting
     *
     * @param checkBox    ：JCheckBox
     * @param radixIntTextField ：RadixIntTextField
     */
    public static void binding(JCheckBox checkBox, RadixIntTextField radixIntTextField) {
        // No initial state is applied here, so the text field keeps whatever enabled state it had
        // until the first click.
        checkBox.addActionListener(new CheckBoxTextFieldAction(checkBox,
                radixIntTextField));
    }

    /**
     * bind some operation for the netWork setting
     *
     * @param checkBoxs  ：JCheckBox
     * @param components ：JComponent
     */
    public static void binding(JCheckBox[] checkBoxs, JComponent[] components) {
        // Null arrays are traced at level 3 and nothing is bound.
        if (null == checkBoxs || null == components) {
            DebugTracer
                    .trace(
                            3,
                            "PanelBuilder",//NO18N
                            "binding()",//NO18N
                            "checkBoxs or components is null.");//NO18N
            return;
        }
        // One listener instance is shared by every checkbox, so any click re-checks the whole
        // group.
        CheckBoxsComponentAction checkBoxsComponentAction = new CheckBoxsComponentAction(
                checkBoxs, components);
        int iCheckBoxNum = checkBoxs.length;
        for (int i = 0; i < iCheckBoxNum; i++) {
            if (null != checkBoxs[i])
                checkBoxs[i].addActionListener(checkBoxsComponentAction);
        }
    }


    static private class CheckBoxSpinnerAction implements ActionListener {
        private JCheckBox checkBox;
        private IntegerSpinner spinner;
        private String defaultValue;

        public CheckBoxSpinnerAction(JCheckBox checkBox, IntegerSpinner spinner,
                                     String defaultValue) {
            this.checkBox = checkBox;
            this.spinner = spinner;
            this.defaultValue = defaultValue;
        }

        public void actionPerformed(ActionEvent e) {

            // Ticking enables the spinner and moves focus to it with its text selected; unticking
            // disables it, resets it to defaultValue, which must parse as a decimal integer, and
            // returns focus to the checkbox.
            if (checkBox.isSelected()) {
                spinner.setEnabled(true);
                spinner.requestFocus();
                spinner.selectAll();

            } else {
                spinner.setEnabled(false);
                spinner.getSpinner().setValue(new Integer(defaultValue));
                checkBox.requestFocus();
            }
            // This runs after either branch, so a spinner left without a value ends up holding 0.
            if (null == spinner.getValue()) {
                spinner.setValue(new Integer("0"));//NO18N
            }
        }
    }

    static private class CheckBoxTextFieldAction implements ActionListener {
        private JCheckBox checkBox;
        private RadixIntTextField text;

        public CheckBoxTextFieldAction(JCheckBox checkBox, RadixIntTextField text) {
            this.checkBox = checkBox;
            this.text = text;
        }

        public void actionPerformed(ActionEvent e) {

            if (checkBox.isSelected()) {
                text.setEnabled(true);
                // The text is cleared in both branches, so a value typed before a toggle never
                // survives it.
                text.setText("");//NO18N
                text.requestFocus();
                text.selectAll();
            } else {
                text.setEnabled(false);
                text.setText("");//NO18N
            }
        }
    }

    static private class CheckBoxsComponentAction implements ActionListener {
        private JCheckBox[] checkBoxs;
        private JComponent[] components;
        private int iCheckBoxNum = 0;
        /**
         * Lengths are read once in the constructor; a null array leaves its count at 0, so its
         * loop does nothing.
         */
        private int iJcomponentNum = 0;

        public CheckBoxsComponentAction(JCheckBox[] checkBoxs,
                                        JComponent[] components) {
            this.checkBoxs = checkBoxs;
            this.components = components;
            if (null != this.checkBoxs) {
                iCheckBoxNum = checkBoxs.length;
            }
            if (null != this.components) {
                iJcomponentNum = this.components.length;
            }
        }

        public void actionPerformed(ActionEvent e) {
            boolean blEnable = false;
            // The components are enabled if any non-null checkbox is ticked: with box A ticked and
            // box B unticked they are enabled, and with both unticked they are disabled.
            for (int i = 0; i < iCheckBoxNum; i++) {
                if (null != checkBoxs[i] && checkBoxs[i].isSelected()) {
                    blEnable = true;
                    break;
                }
            }
            for (int i = 0; i < iJcomponentNum; i++) {
                components[i].setEnabled(blEnable);
            }
        }
    }
}

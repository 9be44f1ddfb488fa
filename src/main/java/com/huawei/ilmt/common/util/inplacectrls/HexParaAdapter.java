/*
 * Binds a hexadecimal parameter to a RadixIntTextField in base 16, bounded by the attribute's low
 * and high limits. init takes the starting value from the constant or the default, or reads a
 * default that starts with '@' as a tooltip, then loads the field. Losing focus and calling
 * getValue both copy the field text back into strRealValue. getJComponent pushes strRealValue back
 * into the field before returning it, and format prefixes the value with H'.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

public class HexParaAdapter extends CParaItemAdapter {
    private RadixIntTextField textField = null;

    /**
     * Constructor.
     * 
     * @param inSParaItem SParaItem.
     */
    public HexParaAdapter(SParaItem inSParaItem) {
        super(inSParaItem);
        init();
    }

    /**
     * Format to MML.
     * 
     * @return MML.
     */
    @Override
    public String format() {
        StringBuffer strBufTemp = new StringBuffer("");

        if (paraItem.blConstant) {
            strRealValue = paraItem.strConstant;
        }

        // A value of 1A gives H'1A with no closing quote; an empty value gives an empty string.
        if (!"".equals(strRealValue)) {
            strBufTemp.append("H'");
            strBufTemp.append(strRealValue);
        }

        return strBufTemp.toString();
    }

    /**
     * Return if the para give value,if given return true esle false.
     * 
     * @return True if given else false.
     */
    @Override
    public boolean hasGive() {
        return !strRealValue.trim().equals("");
    }

    /**
     * Return the value of this para.
     * 
     * @return Value.
     */
    @Override
    public String getValue() {
        if (paraItem.blConstant) {
            return paraItem.strConstant;
        }

        strRealValue = textField.getText();

        // An empty field falls back to the default unless the default is a tip, so a tip default
        // leaves the value empty.
        if ("".equals(strRealValue) && !isDefValueForTipinfo()) {
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        }

        return strRealValue;
    }

    /**
     * Initial the JComponent.
     */
    private void init() {
        if (paraItem.blConstant) {
            strRealValue = paraItem.strConstant;
        } else if (isDefValueForTipinfo()) {
            // Drops the leading '@': "@range" gives the tip "range", while strRealValue stays
            // empty.
            strTipText = paraItem.oAttrItem.strDefaultValue.substring(1);
        } else {
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        }

        textField = new RadixIntTextField(paraItem.oAttrItem.iLowLimit, paraItem.oAttrItem.iUpLimit,
            16);
        textField.setToolTipText(strTipText);
        textField.setValidateMode(2);
        textField.setText(strRealValue);
        // Marked filled even when the starting value is empty, in which case strFillValue is "".
        blFilled = true;
        strFillValue = strRealValue;
        this.setIsLimitedRange(true);

        textField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                // The shared ToolTipManager is changed here, so the zero initial delay and
                // 10-second dismiss delay then apply to every tooltip in the application.
                ToolTipManager tipMgr = ToolTipManager.sharedInstance();
                tipMgr.setInitialDelay(0);
                tipMgr.setDismissDelay(10000);
                // Show the tip at once with a synthetic MOUSE_MOVED event.
                tipMgr.mouseMoved(new MouseEvent((JComponent) e.getSource(), 503, System.currentTimeMillis(),
                    MouseEvent.BUTTON1_DOWN_MASK, 0, 0, 0, false)); // Button 1 down.
            }
        });

        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Typed text reaches strRealValue only when focus leaves the field or when
                // getValue runs.
                strRealValue = ((RadixIntTextField) e.getComponent()).getText();
            }
        });
    }

    /**
     * Set value for the para.
     * 
     * @param strValue String value.
     */
    @Override
    public void setValue(String strValue) {
        // The text goes into the field unchecked; the field's own limits decide what it keeps.
        if ((null != strValue) && !paraItem.blConstant) {
            textField.setText(strValue);
            blFilled = true;
            strFillValue = strValue;
            strRealValue = strValue;
        }
    }

    /**
     * Return the JComponent.
     * 
     * @return JComponent
     */
    @Override
    public JComponent getJComponent() {
        // Reloads the last stored value and selects it, so the user's first keystroke replaces it.
        textField.setValue(strRealValue);
        textField.selectAll();

        return textField;
    }
}

/*
 * Adapts one phone-number parameter to an in-place PhoneNumTextField editor. init sizes the field
 * from iUpLimit, loads the constant or the default value, and builds a tooltip that always ends
 * with a length-limit line. strRealValue then tracks the field through setValue, focus loss and
 * getValue, and format turns it into the command text.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.extern.common.utilcomponent.PhoneNumTextField;
import com.huawei.iview.templates.utils.MultiRowToolTip;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class PhoneNumParaAdapter extends CParaItemAdapter {

    private PhoneNumTextField textField = null;

    public PhoneNumParaAdapter(SParaItem inSParaItem) {
        super(inSParaItem);
        init();
    }

    /**
     * Returns the value prefixed with K', e.g. 12345 gives K'12345, while an empty value gives an
     * empty string. A constant parameter first overwrites strRealValue with its constant.
     */
    public String format() {
        StringBuffer strBufTemp = new StringBuffer("");
        if (paraItem.blConstant) {
            strRealValue = paraItem.strConstant;
        }
        if (!"".equals(strRealValue)) {
            strBufTemp.append("K'");
            strBufTemp.append(strRealValue);
        }

        return strBufTemp.toString();
    }

    public boolean hasGive() {
        return !"".equals(strRealValue);
    }

    public String getValue() {
        if (paraItem.blConstant) {
            return paraItem.strConstant;
        } else {
            strRealValue = textField.getText();
        }

        // An empty field falls back to the default value, unless that default is only tip info.
        if ("".equals(strRealValue) && !isDefValueForTipinfo()) {
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        }
        return strRealValue;
    }

    private void init() {
        // A non-positive iUpLimit falls back to 200, the same limit that getLengthLimitTip later
        // shows.
        textField = new PhoneNumTextField(0 < paraItem.oAttrItem.iUpLimit ? paraItem.oAttrItem.iUpLimit : 200) {
            public JToolTip createToolTip() {
                MultiRowToolTip mulRowTip = new MultiRowToolTip();
                mulRowTip.setComponent(this);
                return mulRowTip;
            }
        };

        if (paraItem.blConstant) {
            strRealValue = paraItem.strConstant;
        } else if (isDefValueForTipinfo()) {
            strTipText = paraItem.oAttrItem.strDefaultValue.substring(1);
        } else {
            // The default goes through the field and is read back, so strRealValue and the stored
            // default both hold what the field accepted.
            textField.setText(paraItem.oAttrItem.strDefaultValue);
            strRealValue = textField.getText();
            paraItem.oAttrItem.strDefaultValue = strRealValue;
        }

        textField.setText(strRealValue);
        blFilled = true;
        strFillValue = strRealValue;
        // Any tip text from the default comes first, then the length-limit tip on a new line; with
        // no default tip, only the limit line is shown.
        if (null != strTipText && 0 < strTipText.length()) {
            strTipText = new StringBuffer(strTipText).append(
                    System.getProperty("line.separator")).append(
                    TextParaAdapter.getLengthLimitTip(0 < paraItem.oAttrItem.iUpLimit ? paraItem.oAttrItem.iUpLimit : 200)).toString();
        } else {
            strTipText = TextParaAdapter.getLengthLimitTip(0 < paraItem.oAttrItem.iUpLimit ? paraItem.oAttrItem.iUpLimit : 200);
        }
        textField.setToolTipText(strTipText);
        textField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                strRealValue = ((PhoneNumTextField) e.getComponent()).getText();
            }
        });
    }

    public void setValue(String strValue) {
        if (null != strValue && !paraItem.blConstant) {
            textField.setText(strValue);
            strRealValue = strValue;
            strFillValue = strValue;
            blFilled = true;
        }
    }

    public JComponent getJComponent() {

        textField.setText(strRealValue);
        textField.selectAll();

        return textField;
    }
}

/*
 * Binds an IP address parameter to an IPAddressTextField, converting between dotted text in
 * strRealValue and the field's list of parts. init loads the constant or the default, or takes a
 * default that starts with '@' as a tooltip, and resets the value when the field rejects it.
 * Losing focus and calling getValue read the parts back as dotted text, and a zero first part
 * reads as empty. getJComponent reloads the field from strRealValue before returning it, while
 * format wraps the value in double quotes.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.templates.textfield.ipaddress.InValideIPAddressException;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JComponent;

public class IPParaAdapter extends CParaItemAdapter {
    private IPAddressTextField ipTextField = null;
    /**
     * Initial list capacity only; the blank address built below uses four parts.
     */
    private static final int CAPACITY = 10;

    /**
     * Constructor.
     * 
     * @param inSParaItem Para item.
     */
    public IPParaAdapter(SParaItem inSParaItem) {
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

        // Unlike the date adapter there is no empty check, so an empty value gives two quote
        // characters.
        strBufTemp.append("\"");
        strBufTemp.append(strRealValue);
        strBufTemp.append("\"");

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

        try {
            // A rejected address clears both the field and the value; the default fallback below
            // then applies unless the default is a tip.
            strRealValue = arrayListToString(ipTextField.getValue());
        } catch (InValideIPAddressException ex) {
            strRealValue = "";
            ipTextField.clear();
        }

        if ("".equals(strRealValue) && !isDefValueForTipinfo()) {
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        }

        return strRealValue;
    }

    /**
     * Initial the JComponent.
     */
    private void init() {
        // Here the '@' must be the first character; see isDefValueForTipinfo.
        if (paraItem.blConstant) {
            strRealValue = paraItem.strConstant;
        } else if (isDefValueForTipinfo()) {
            strTipText = paraItem.oAttrItem.strDefaultValue.substring(1);
        } else {
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        }

        ipTextField = new IPAddressTextField();
        ipTextField.setIgnoreMaxValue(false);
        ipTextField.setToolTipText(strTipText);

        try {
            // An empty starting value becomes four empty parts, so the field shows a blank
            // address. If the field rejects the value, the value, fill flag and fill value are all
            // reset.
            ipTextField.setValue(stringsToArrayList(strRealValue));
            blFilled = true;
            strFillValue = strRealValue;
        } catch (InValideIPAddressException ex) {
            ipTextField.clear();
            strRealValue = "";
            blFilled = false;
            strFillValue = "";
        }

        ipTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Reads the field the same way getValue does, but without the default fallback, so
                // an empty or invalid entry sets strRealValue to "".
                try {
                    strRealValue = arrayListToString(((IPAddressTextField) e.getComponent()).getValue());
                } catch (InValideIPAddressException ex) {
                    ((IPAddressTextField) e.getComponent()).clear();
                    strRealValue = "";
                }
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
        if ((null != strValue) && !paraItem.blConstant) {
            try {
                // strRealValue changes only if the field accepts the parts; on rejection the
                // previous value stays and only a trace is written.
                ipTextField.setValue(stringsToArrayList(strValue));
                strRealValue = strValue;
                strFillValue = strValue;
                blFilled = true;
            } catch (InValideIPAddressException ex1) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "IPParaAdapter", "getJComponent()",
                    "Set value failed.");
            }
        }
    }

    /**
     * Return the JComponent.
     * 
     * @return JComponent
     */
    @Override
    public JComponent getJComponent() {
        // Keeps the field in step with strRealValue. If the field rejects the value, it keeps its
        // earlier content and the failure is only traced.
        if (null != strRealValue) {
            try {
                ipTextField.setValue(stringsToArrayList(strRealValue));
            } catch (InValideIPAddressException ex1) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "IPParaAdapter", "getJComponent()",
                    "Maybe default value is incorrect.");
            }
        }

        return ipTextField;
    }

    /**
     * Convert String to ArrayList.
     * 
     * @param strValue String value.
     * @return ArrayList of value.
     */
    private ArrayList stringsToArrayList(String strValue) {
        ArrayList arrayList = new ArrayList(CAPACITY);

        // Non-empty text is split on literal dots and the number of pieces is not checked, so
        // "10.20" yields two parts.
        if (strValue.equals("")) {
            arrayList.add("");
            arrayList.add("");
            arrayList.add("");
            arrayList.add("");
        } else {
            String[] ipValues = strValue.split("\\.");
            for (int i = 0; i < ipValues.length; i++) {
                arrayList.add(ipValues[i]);
            }
        }

        return arrayList;
    }

    /**
     * Convert ArrayList to String; a leading 0 gives an empty string.
     * 
     * @param arrayList Values.
     * @return String value.
     */
    private String arrayListToString(ArrayList arrayList) {
        StringBuffer strBuf = new StringBuffer();

        // A null list gives an empty string.
        if (null != arrayList) {
            int iSize = arrayList.size();
            int iValue = 0;
            for (int i = 0; i < iSize; i++) {
                // Expects each entry returned by the field to be an Integer.
                iValue = (Integer) arrayList.get(i);
                if ((0 == iValue) && (0 == i)) {
                    strBuf.append("");
                    break;
                } else {
                    strBuf.append(iValue);
                    if (i < (iSize - 1)) {
                        strBuf.append(".");
                    }
                }
            }
        }

        return strBuf.toString();
    }
}

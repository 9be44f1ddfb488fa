/*
 * Binds a date parameter to an InmDateChooser and keeps its text value in strRealValue. The
 * constructor runs init, which takes the starting value from the constant, from a default split at
 * '@' into value and tip, or from the plain default. init then loads that value into the chooser
 * and registers a listener that rereads the chooser after each text insertion. getValue also
 * rereads the chooser, while format wraps whatever strRealValue holds in double quotes.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.util.DebugTracer;

import java.text.SimpleDateFormat;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DateParaAdapter extends CParaItemAdapter {
    private InmDateChooser dateChooser = null;
    private static final int YEAR_MONTH_DAY = 3;
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    /**
     * Static and shared by every instance; the listener and getValue both use it, so text read
     * back from the chooser always has a four-digit year and two-digit month and day.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Constructor.
     * 
     * @param inSParaItem SParaItem.
     */
    public DateParaAdapter(SParaItem inSParaItem) {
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

        // The constant is copied into strRealValue so that hasGive and isCanFormat see it as well.
        if (paraItem.blConstant) {
            strRealValue = paraItem.strConstant;
        }

        // An empty value yields an empty string rather than a pair of quotes; a value X yields "X"
        // with its quotes.
        if (!"".equals(strRealValue)) {
            strBufTemp.append("\"");
            strBufTemp.append(strRealValue);
            strBufTemp.append("\"");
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
        // A value of only spaces counts as not given.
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

        // The chooser's current date replaces whatever init or setValue stored, so a later format
        // call emits the chooser's date.
        strRealValue = dateFormat.format(dateChooser.getCalendar().getTime());

        return strRealValue;
    }

    /**
     * Initial the JComponent.
     */
    private void init() {
        // Unlike the hex and IP adapters, the '@' may sit anywhere here: a default of "abc@hint"
        // gives the starting value "abc" and the tip "hint".
        if (paraItem.blConstant) {
            // stable para.
            strRealValue = paraItem.strConstant;
        } else if ((0 < paraItem.oAttrItem.strDefaultValue.length())
            && (-1 != paraItem.oAttrItem.strDefaultValue.indexOf('@'))) {
            // para has inm: tip directive
            int iTipPos = paraItem.oAttrItem.strDefaultValue.indexOf('@');

            if (0 <= iTipPos) {
                strRealValue = paraItem.oAttrItem.strDefaultValue.substring(0, iTipPos);
                strTipText = paraItem.oAttrItem.strDefaultValue.substring(iTipPos + 1);
            }
        } else {
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        }

        dateChooser = new InmDateChooser((byte) 16);
        dateChooser.setYearRange(1980, 2037);

        if ((null != strTipText) && (0 < strTipText.length())) {
            dateChooser.getTextField().setToolTipText(strTipText);
        }

        // The value counts as filled only when splitting on '-' gives at least three parts and the
        // first three parse as integers; any extra parts are ignored. On a parse failure the
        // adapter stays unfilled, but strRealValue keeps the text as it was given.
        if (!"".equals(strRealValue)) {
            try {
                String[] strYearMonthDay = strRealValue.split("-");  // yyyy-MM-dd

                if (YEAR_MONTH_DAY <= strYearMonthDay.length) {
                    dateChooser.setYear(Integer.parseInt(strYearMonthDay[YEAR]));
                    dateChooser.setMonth(Integer.parseInt(strYearMonthDay[MONTH]));
                    dateChooser.setDay(Integer.parseInt(strYearMonthDay[DAY]));
                    // strFillValue records the loaded value; for action types 5 and 8, isCanFormat
                    // formats only when the current value differs from it.
                    blFilled = true;
                    strFillValue = strRealValue;
                }
            } catch (NumberFormatException ex) {
                DebugTracer.trace(ex);
                blFilled = false;
                strFillValue = "";
            }
        }

        // Only insertions refresh strRealValue; removals and attribute changes leave it unchanged
        // until getValue is called.
        dateChooser.addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                strRealValue = dateFormat.format(dateChooser.getCalendar().getTime());
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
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
        // A null value or a constant parameter is ignored, and so is text with fewer than three
        // '-' parts. A part that is not a number throws NumberFormatException out of this method
        // before any field changes.
        if ((null != strValue) && !paraItem.blConstant) {
            String[] strYearMonthDay = strValue.split("-");  // yyyy-MM-dd

            if (YEAR_MONTH_DAY > strYearMonthDay.length) {
                return;
            }

            dateChooser.setYear(Integer.parseInt(strYearMonthDay[YEAR]));
            dateChooser.setMonth(Integer.parseInt(strYearMonthDay[MONTH]));
            dateChooser.setDay(Integer.parseInt(strYearMonthDay[DAY]));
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
        // Returns the chooser as it stands, without reloading strRealValue into it.
        return dateChooser;
    }
}

/*
 * Adapts one numeric parameter to an in-place MultiValueTextField editor for a property-form
 * table. init reads the parameter's flag set to choose between a list of ranges taken from the
 * MULTI_VALUE flag text and the single iLowLimit~iUpLimit range. It then builds the tooltip,
 * validates and loads the default value, and wires mouse, focus and document listeners.
 * strRealValue is the shared current value: the constructor, setValue, focus loss and getValue
 * refresh it, and format and hasGive read it. setLinkageChanged can later narrow the single range
 * by a key, and updateValue and fireEditingStoped reach the enclosing PropertyFormTemplate
 * directly.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.ilmt.extern.common.utilcomponent.MultiValueTextField;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MultiValueParaAdapter extends CParaItemAdapter {

    /**
     * Created in init, which every other method relies on.
     */
    private MultiValueTextField multiValueTextField = null;

    /**
     * Marker searched for in the parameter flag set; when it is present the editor switches to
     * multi-range mode.
     */
    public static final String NUMERIC_MULTI_FIELDS_PREFIX = "[MULTI_VALUE:";

    public static final String MULTIVALUE = "MULTIVALUE";

    private static final String RIGHT_MIDDLE_BRACKET = "]";

    /**
     * Set once by init; when true, setLinkageChanged leaves the ranges untouched.
     */
    private boolean multiFieldsSupported = false;

    public MultiValueParaAdapter(SParaItem inSParaItem) {
        super(inSParaItem);

        // Any exception from init is traced instead of thrown, so construction does not fail on
        // bad parameter data such as an unparsable range.
        try {
            init();
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    public String format() {
        // A constant parameter always formats as its constant; otherwise the last stored value is
        // returned without reading the field.
        if (paraItem.blConstant) {
            return paraItem.strConstant;
        }

        return strRealValue;
    }

    public boolean hasGive() {
        // A value made only of whitespace counts as not given.
        return !strRealValue.trim().equals("");
    }

    public String getValue() {
        if (paraItem.blConstant) {
            return paraItem.strConstant;
        } else {
            // Reads the field so that text typed but not yet committed by a focus loss is returned
            // and stored.
            strRealValue = multiValueTextField.getText();
        }
        return strRealValue;
    }

    private void init() {
        StringBuffer strTipBuf = new StringBuffer();

        multiFieldsSupported = isMultiValue(paraItem.strFlagSet);
        if (multiFieldsSupported) {
            // In multi-range mode the tooltip shows the raw ranges text in braces, and the field's
            // allowed ranges are parsed from that same text.
            String strTempMessage = getMultiRangString(paraItem.strFlagSet);
            strTipBuf.append("{").append(strTempMessage).append("}");

            multiValueTextField = new MultiValueTextField() {
                // Both field variants supply a MultiRowToolTip in place of the default tooltip.
                public JToolTip createToolTip() {
                    MultiRowToolTip mulRowTip = new MultiRowToolTip();
                    mulRowTip.setComponent(this);
                    return mulRowTip;
                }
            };
            multiValueTextField.setRange(getMultiRangs(strTempMessage));

        } else {
            // Single range from the attribute limits, e.g. limits 0 and 255 give the tooltip line
            // {0~255}.
            strTipBuf.append("{");
            strTipBuf.append(paraItem.oAttrItem.iLowLimit);
            strTipBuf.append("~");
            strTipBuf.append(paraItem.oAttrItem.iUpLimit);
            strTipBuf.append("}");

            multiValueTextField = new MultiValueTextField(
                    paraItem.oAttrItem.iLowLimit,
                    paraItem.oAttrItem.iUpLimit,
                    10) {
                public JToolTip createToolTip() {
                    MultiRowToolTip mulRowTip = new MultiRowToolTip();
                    mulRowTip.setComponent(this);
                    return mulRowTip;
                }
            };
        }
        // strTipText keeps only the braced range; default-value tip lines are appended afterwards
        // to the buffer alone, so they reach the field's tooltip but not strTipText.
        strTipText = strTipBuf.toString();

        // The default value is handled three ways: a constant parameter uses it as is, a default
        // that is tip info adds only tip lines after its first character, and any other default
        // may carry extra tip text after an '@'.
        if (paraItem.blConstant) {
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        } else if (isDefValueForTipinfo()) {
            strTipBuf.append('\n');
            // Each '] ' becomes ']' plus a newline so every bracketed entry gets its own tooltip
            // line, e.g. a[1~3] b[4~9] becomes two lines.
            String strExTip = paraItem.oAttrItem.strDefaultValue.substring(1).replaceAll("] ", "]" + Character.toString('\n'));
            strTipBuf.append(strExTip);
        } else {

            int iPositon = getIdentifierPosition();

            if (-1 == iPositon) {
                strRealValue = paraItem.oAttrItem.strDefaultValue;
            } else {
                // Example: the default 5@a[1~3] b[4~9] gives the value 5 and the tooltip lines
                // a[1~3] and b[4~9] under the range line.
                strRealValue = paraItem.oAttrItem.strDefaultValue.substring(0,
                        iPositon);
                strTipBuf.append('\n');
                String strExTip = paraItem.oAttrItem.strDefaultValue.substring(iPositon + 1).replaceAll("] ", "]" + Character.toString('\n'));
                strTipBuf.append(strExTip);
            }
        }

        // A default that the field rejects is traced and dropped, so the editor starts empty
        // rather than showing an out-of-range value.
        if (!multiValueTextField.isValidValue(10, strRealValue, false)) {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "MultiValueParaAdapter",
                    "init()",
                    "Invalid Default Value : Name = " + paraItem.strMmlName
                            + ", strRealValue = " + strRealValue);
            strRealValue = "";
        }

        multiValueTextField.setValidateMode(2);
        multiValueTextField.setText(strRealValue);

        // Marks the adapter as filled with the starting value, even when that value is empty.
        blFilled = true;
        strFillValue = strRealValue;
        multiValueTextField.setToolTipText(strTipBuf.toString());
        setIsLimitedRange(true);
        // On mouse entry the shared ToolTipManager's initial delay is set to zero and a synthetic
        // MOUSE_MOVED event is fed to it so the tooltip appears at once; the previous delay is
        // then restored so other components keep their normal timing.
        multiValueTextField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                ToolTipManager tipMgr = ToolTipManager.sharedInstance();
                int iInitDelay = tipMgr.getInitialDelay();
                tipMgr.setInitialDelay(0);
                MouseEvent mouseEvent = new MouseEvent((JComponent) e.getSource(), MouseEvent.MOUSE_MOVED,
                        System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 0, 0, 0, false);
                tipMgr.mouseMoved(mouseEvent);
                tipMgr.setInitialDelay(iInitDelay);
            }
        });
        multiValueTextField.addFocusListener(new FocusAdapter() {

            // Commits typed text to strRealValue when the field loses focus, so format and hasGive
            // see it without a getValue call.
            public void focusLost(FocusEvent e) {
                strRealValue = ((MultiValueTextField) e.getComponent()).getText();
            }
        });
        // Pushes each edit into the table as it happens, but only for parameters whose
        // blFlagCtrlPath is set.
        DocumentListenerAdapter documentListenerAdapter = new DocumentListenerAdapter();
        multiValueTextField.getDocument().addDocumentListener(documentListenerAdapter);
    }

    /**
     * Returns the index of the first '@' in the default value, or -1 when the default is null,
     * empty or has no '@'.
     */
    private int getIdentifierPosition() {
        if (null != paraItem.oAttrItem.strDefaultValue && 0 < paraItem.oAttrItem.strDefaultValue.length()) {
            return paraItem.oAttrItem.strDefaultValue.indexOf("@");
        }
        return -1;
    }

    /**
     * A null value, or any value for a constant parameter, is ignored; otherwise the field, the
     * current value and the fill value are set together.
     */
    public void setValue(String strValue) {
        if (null != strValue && !paraItem.blConstant) {
            multiValueTextField.setText(strValue);
            strRealValue = strValue;
            strFillValue = strValue;
            blFilled = true;
        }
    }

    /**
     * Reloads the field from strRealValue and selects all of its text, so the first keystroke
     * replaces the whole value.
     */
    public JComponent getJComponent() {

        multiValueTextField.setText(strRealValue);

        multiValueTextField.selectAll();

        return multiValueTextField;
    }

    /**
     * Acts only on single-range parameters whose default is tip text. An empty key restores
     * iLowLimit~iUpLimit. Otherwise only the first tip line whose name before '[' equals the key is
     * used. Example: key "b" with line "b[4~9]" sets range 4..9 and tooltip "{4~9}".
     */
    public void setLinkageChanged(String strKey) {
        if (!isDefValueForTipinfo() || multiFieldsSupported) {
            return;
        }
        // Rebuilds the tip lines the same way init does, one bracketed entry per line.
        String strExTip = paraItem.oAttrItem.strDefaultValue.substring(1).replaceAll("] ", "]" + Character.toString('\n'));
        if (null == strKey || 0 == strKey.trim().length()) {
            StringBuffer strTipBuf = new StringBuffer();
            strTipBuf.append("{");
            strTipBuf.append(paraItem.oAttrItem.iLowLimit);
            strTipBuf.append("~");
            strTipBuf.append(paraItem.oAttrItem.iUpLimit);
            strTipBuf.append("}");
            // strTipText gets only the braced range, while the tooltip also shows all the tip
            // lines.
            strTipText = strTipBuf.toString();
            strTipBuf.append('\n');
            strTipBuf.append(strExTip);
            multiValueTextField.setRange(paraItem.oAttrItem.iLowLimit, paraItem.oAttrItem.iUpLimit);
            multiValueTextField.setToolTipText(strTipBuf.toString());
            return;
        }
        int iLowLimit = -1;
        int iUpLimit = -1;
        // Each line is matched by its text before '[' (or the whole line if there is none),
        // ignoring surrounding spaces; the loop stops at the first match whether or not that
        // match's range parses.
        String[] strSpilt = strExTip.split(Character.toString('\n'));
        String[] strRange = null;
        for (int i = 0; i < strSpilt.length; i++) {
            int iKeyEnd = strSpilt[i].indexOf('[');
            String strName = (-1 == iKeyEnd) ? strSpilt[i] : strSpilt[i].substring(0, iKeyEnd);
            if (!strName.trim().equals(strKey.trim())) {
                continue;
            }
            int iStart = strSpilt[i].indexOf('[');
            int iEnd = strSpilt[i].indexOf(']');
            if (-1 != iStart && -1 != iEnd) {
                strRange = strSpilt[i].substring(iStart + 1, iEnd).split("~");
                // Only a pair of integers is accepted; anything else leaves -1, so the change
                // below is skipped.
                if (2 == strRange.length) {
                    try {
                        iLowLimit = Integer.parseInt(strRange[0]);
                        iUpLimit = Integer.parseInt(strRange[1]);
                    } catch (NumberFormatException e) {
                        iLowLimit = -1;
                        iUpLimit = -1;
                    }
                }
            }
            break;
        }
        // No match, an unparsable range or a low bound above the high bound keeps the current
        // range and tooltip; a bound of exactly -1 is treated the same way.
        if (-1 == iLowLimit || -1 == iUpLimit || iLowLimit > iUpLimit) {
            return;
        }
        StringBuffer strTipBuf = new StringBuffer();
        strTipBuf.append("{");
        strTipBuf.append(iLowLimit);
        strTipBuf.append("~");
        strTipBuf.append(iUpLimit);
        strTipBuf.append("}");

        // Unlike the empty-key case, the tooltip here shows only the new range, without the tip
        // lines.
        multiValueTextField.setRange(iLowLimit, iUpLimit);
        multiValueTextField.setToolTipText(strTipBuf.toString());

        strTipText = strTipBuf.toString();
        // A current value outside the new range is cleared through setValue, e.g. 12 against 4..9
        // becomes empty; an empty value is left alone.
        if (0 < strRealValue.length()) {
            int iCurValue = Integer.parseInt(strRealValue);
            if (iCurValue < iLowLimit || iCurValue > iUpLimit) {
                this.setValue("");
            }
        }
    }

    /**
     * True when the marker appears anywhere in the flag set.
     */
    private boolean isMultiValue(String strMultiValue) {
        return null != strMultiValue
                && -1 < strMultiValue.indexOf(NUMERIC_MULTI_FIELDS_PREFIX);
    }

    /**
     * Returns the text between the marker's ':' and the first ']' after the marker, which is the
     * ranges list used by init; a null flag set gives an empty string.
     */
    private String getMultiRangString(String strFlag) {
        if (null == strFlag) {
            return "";
        }
        int indexOfMutifield = strFlag.indexOf(NUMERIC_MULTI_FIELDS_PREFIX);
        int indexOfBracket = strFlag.indexOf(RIGHT_MIDDLE_BRACKET, indexOfMutifield);
        strFlag = strFlag.substring(indexOfMutifield, indexOfBracket + 1);
        return strFlag.substring(strFlag.indexOf(':') + 1, strFlag.length() - 1);
    }

    /**
     * Splits the ranges list on commas, drops the first and last character of each trimmed entry
     * and splits the rest on '~': one number gives a single-value range (5 becomes 5..5) and two
     * numbers give low..high. A non-numeric part makes Long.parseLong throw, and that exception
     * reaches the constructor's catch.
     */
    private Collection getMultiRangs(String rangString) {
        ArrayList list = new ArrayList(8);
        Range range = null;

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MultiValueParaAdapter",
                "getMultiRangs(String)", rangString);
        String[] rangAreas = rangString.split(",");
        String tempString = null;
        String[] strAreas = null;
        for (int i = 0; i < rangAreas.length; ++i) {
            tempString = rangAreas[i].trim().substring(1, rangAreas[i].trim().length() - 1);
            strAreas = tempString.split("~");
            if (1 == strAreas.length) {
                range = new Range(Long.parseLong(strAreas[0].trim()), Long.parseLong(strAreas[0].trim()));
            } else if (2 != strAreas.length) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "MultiValueParaAdapter",
                        "getMultiRangs(String)", strAreas.toString());
                return list;
            } else {
                range = new Range(Long.parseLong(strAreas[0].trim()), Long.parseLong(strAreas[1].trim()));
            }
            list.add(range);
        }
        return list;
    }

    /**
     * Writes the field text into the table cell being edited and reselects that row, but only when
     * the field's direct parent is a PropertyFormTemplate; otherwise it does nothing.
     */
    private void updateValue() {
        int focusRow = -1;
        int focusColumn = -1;
        PropertyFormTemplate parentTable = null;
        PropertyFormCellEditor cellEditor = null;

        if (multiValueTextField.getParent() instanceof PropertyFormTemplate) {
            parentTable = (PropertyFormTemplate) multiValueTextField.getParent();
            focusRow = parentTable.getEditingRow();
            focusColumn = parentTable.getEditingColumn();
            cellEditor = (parentTable.getCellEditor() instanceof PropertyFormCellEditor) ? (PropertyFormCellEditor) parentTable.getCellEditor() : null;

            // The cell is written only when the table's active editor is a PropertyFormCellEditor.
            if (null != cellEditor) {
                parentTable.setValueAt(multiValueTextField.getText(), focusRow, focusColumn);
            }

            // When no row is being edited the row is -1, which setRowSelectionInterval rejects;
            // the exception is traced along with the row count instead of escaping the document
            // listener.
            try {
                parentTable.setRowSelectionInterval(focusRow, focusRow);
            } catch (Exception ex1) {
                DebugTracer.trace(new IllegalArgumentException("The focusing row has a illegal value = "
                        + focusRow
                        + ",the row count of table is"
                        + parentTable.getRowCount()));
                DebugTracer.trace(ex1);
            }
        }
    }

    /**
     * Ends editing through the table's PropertyFormCellEditor, found the same way as in
     * updateValue; outside such a table the call has no effect.
     */
    public void fireEditingStoped() {
        PropertyFormTemplate parentTable = null;
        PropertyFormCellEditor cellEditor = null;
        if (multiValueTextField.getParent() instanceof PropertyFormTemplate) {
            parentTable = (PropertyFormTemplate) multiValueTextField.getParent();
            cellEditor = (parentTable.getCellEditor() instanceof PropertyFormCellEditor) ? (PropertyFormCellEditor) parentTable.getCellEditor() : null;
            if (null != cellEditor) {
                cellEditor.fireEditingStopped();
            }
        }
    }

    /**
     * Text insertions and removals both trigger updateValue; attribute-only changes leave the text
     * as it is and are ignored.
     */
    private class DocumentListenerAdapter implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            if (getParaItem().blFlagCtrlPath) {
                updateValue();
            }
        }

        public void changedUpdate(DocumentEvent e) {
        }

        public void removeUpdate(DocumentEvent e) {
            if (getParaItem().blFlagCtrlPath) {
                updateValue();
            }
        }
    }
}

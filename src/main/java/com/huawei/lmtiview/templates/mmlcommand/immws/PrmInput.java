/*
 * Builds one labelled input row for a single MML command parameter and converts values between
 * text and the row's editor widget. The constructor picks an editor component from the parameter's
 * input type code and applies the parameter's default and hint. It then attaches shared action,
 * document and focus listeners and loads any value for this parameter from the given table through
 * setParamValue. Edits reported through those listeners clear the editor's default-value flag and
 * ask the owning CParamInputPanel to rebuild its command text with showMML. getParamValue reads
 * the editor back as a NAME=value fragment, or null when it is empty or still holds its untouched
 * default.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Lays out with absolute bounds: the description label on the left and the editor to its right.
 * The same input type code drives the switches in the constructor, setParamValue, getParamValue
 * and setFocust, so a new type has to be handled in all four.
 */
public class PrmInput extends JPanel
{
    /**
     * One listener instance is shared by every document this row watches; it reads inputObj when
     * an event arrives, not the event source.
     */
    DocumentListenerAdapter   doclistener = new DocumentListenerAdapter();
	/**
	 * Parameter descriptor; its input type, data type, name and flags are read again on every get
	 * and set call rather than cached.
	 */
	CmmlParam m_cmp;
    /**
     * The concrete class depends on the input type code and is cast back to that class in each
     * switch; a cast to the wrong class throws ClassCastException.
     */
    JComponent inputObj;
    /**
     * Owning panel; showMML is called on it after each edit, so it has to be non-null once
     * listeners can fire.
     */
    CParamInputPanel m_CPI;
    /**
     * Shows the parameter description, in red when the parameter is mandatory and in black
     * otherwise.
     */
    JWrappingLabelAdvance JLabel1 = new JWrappingLabelAdvance();

    /**
     * valuetable maps upper-cased parameter names to value strings; when it is null or empty only
     * the defaults are shown.
     */
    public PrmInput(CmmlParam cmp, CParamInputPanel CPI, Hashtable valuetable)
    {
        super();
        if(null == cmp)
        {
            DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "PrmInput",
                "PrmInput",
                "null == cmp");
        }

        m_cmp = cmp;
        m_CPI = CPI;
        // Non-opaque with a null layout, so children are placed only by the setBounds calls below.
        setOpaque(false);
        setLayout(null);
        String sDesc = cmp.getdesc();
        // A veto from the label's property setters is only traced, and construction continues.
        try
        {
            JLabel1.setText(sDesc);
            JLabel1.setTextXAlignment(4);
            JLabel1.setTextYAlignment(0);
        }
        catch (PropertyVetoException e)
        {
            DebugTracer.trace(
                DebugTracer.EXCEPTION,
                "PrmInput",
                "PrmInput",
                "construct PrmInput instance fault.");
        }

        if (cmp.getbMustGive())
        {
            JLabel1.setForeground(Color.red);
        }
        else
        {
            JLabel1.setForeground(Color.black);
        }

        // The label takes 140 by 55 pixels at the origin; the editor is placed at x 143, leaving a
        // 3-pixel gap.
        JLabel1.setPreferredSize(new Dimension(140, 55));
        add(JLabel1);
        JLabel1.setBounds(0, 0, 140, 55);

        Object tempos1[] = null;
        Object tempos2[] = null;
        int Count;
        JTextField tempJFT = null;

        // Every case, including the default, assigns inputObj first, so the sizing code after the
        // switch never sees null.
        switch (cmp.getnInputType())
        {
        case 1: //Global.INPUTTYPE_INT
            inputObj = new JIntTextField();

            // The default is applied before the document listener is attached, so any document
            // events it raises do not clear the default flag or call showMML.
            if (null != cmp.getstrDefaultValue())
            {
                ((JIntTextField)inputObj).setDefaultValue(cmp.getstrDefaultValue());
            }

            ( (JIntTextField) inputObj).setToolTipText(cmp.getstrHint());
            ( (JIntTextField) inputObj).getDocument().addDocumentListener(doclistener);
            ( (JIntTextField) inputObj).addActionListener(new SymAction());
            ( (JIntTextField) inputObj).addFocusListener(
                new SymFocus());
            break;
        case 2: //Global.INPUTTYPE_STRING
            // Built the same way as type 12; type 5 and the default case pass false as the third
            // argument instead.
            inputObj = new LengthLimitTextField(cmp.getnLength(),
                                                cmp.getnMinLength(),
                                                true);

            if (null != cmp.getstrDefaultValue())
            {
                ((LengthLimitTextField)inputObj).setDefaultValue(cmp.getstrDefaultValue());
            }

            ((JTextField) inputObj).getDocument().addDocumentListener(doclistener);
            ( (JTextField) inputObj).setToolTipText(cmp.getstrHint());
            ((JTextField) inputObj).addActionListener(new SymAction());
            ((JTextField) inputObj).addFocusListener(new SymFocus());
            break;
        case 3: //Global.INPUTTYPE_LST
            tempos1 = cmp.getValues();
            Count = cmp.getCount();

            // optional parameters get an empty first entry
            if (!cmp.getbMustGive() && null != tempos1 && 0 < Count)
            {
                // Example: Count 3 with values a, b, c gives "", a, b, c; picking the empty entry
                // yields no fragment because getRealValue returns null for blank text.
                tempos2 = new Object[Count + 1];
                System.arraycopy(tempos1, 0, tempos2, 1, Count);
                tempos2[0] = "";
                tempos1 = tempos2;
            }

            inputObj = new stepComboBox(tempos1,m_CPI);

            // -1 means no matching item, the value getLstValueIdx returns on a miss.
            int selectidx = -1;

            // Without children the default index is applied now and the flag is set, so
            // getParamValue omits the value until the user picks something; with no default the
            // box starts with no selection.
            if (null != cmp.getstrDefaultValue() && !cmp.getHasChild())
            {
                selectidx = getLstValueIdx(cmp.getstrDefaultValue(),
                                            (JComboBox) inputObj);
                ((stepComboBox) inputObj).setHasDefaultValue(true);
                ((stepComboBox) inputObj).setDefaultValue(selectidx);
            }
            else
            {
                ((stepComboBox) inputObj).setSelectedIndex( -1);
            }

            // The editor is cast to JTextField and made read-only so only list entries can be
            // chosen; a failure is traced and construction continues.
            try
            {
                tempJFT = (JTextField)
                          ( (stepComboBox) inputObj).getEditor().getEditorComponent();
                tempJFT.setEditable(false);
                ((stepComboBox) inputObj).setToolTipText(cmp.getstrHint());
            }
            catch (Exception e)
            {
                DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "PrmInput",
                    "PrmInput",
                    "construct stepComboBox instance fault.");
            }

            ((stepComboBox) inputObj).addActionListener(new SymAction());

            ((stepComboBox) inputObj).addFocusListener(
                new SymFocus());
            ( (JTextField) ( (stepComboBox) inputObj).getEditor().
             getEditorComponent()).addFocusListener(new SymFocus());
            // With children the default index is applied only after the action listener is
            // attached and without setHasDefaultValue(true), unlike the branch above.
            if (null != cmp.getstrDefaultValue() && cmp.getHasChild())
            {
                selectidx = getLstValueIdx(cmp.getstrDefaultValue(),
                                            (JComboBox) inputObj);
                ((stepComboBox) inputObj).setDefaultValue(selectidx);
            }
            break;
        case 4: //Global.INPUTTYPE_MLS
            // Built with false as the second argument; type 6 passes true.
            inputObj = new checkcombox(cmp.getValues(),false);

            if (null != cmp.getstrDefaultValue())
            {
                // getLstValueIdx returns -1 when the default matches no item, and that -1 is
                // passed on to setDefaultValue unchanged.
                selectidx = getLstValueIdx(cmp.getstrDefaultValue(),
                                           (JComboBox) inputObj);
                ((checkcombox)inputObj).setDefaultValue(selectidx);
            }
            else
            {
                ((checkcombox) inputObj).setSelectedIndex( -1);
            }

            ((checkcombox) inputObj).addActionListener(new SymAction());

            try
            {

                // The editor field is made read-only and carries the hint and focus listener; this
                // type gets no document listener, so only the action listener reports changes.
                JTextField tempjtf = (JTextField)
                                     ((checkcombox) inputObj).getEditor().getEditorComponent();
                tempjtf.setEditable(false);
                tempjtf = (JTextField)
                          ((checkcombox) inputObj).getEditor().getEditorComponent();
                tempjtf.setToolTipText(cmp.getstrHint());
                ( (JTextField) ( (checkcombox) inputObj).getEditor().
                  getEditorComponent()).addFocusListener(new SymFocus());

            }
            catch (Exception e)
            {
                DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "PrmInput",
                    "PrmInput",
                    "construct checkcombox instance fault in case Global.INPUTTYPE_MLS.");
            }
            break;
        case 5: //Global.INPUTTYPE_STRING ONLY ASCII
            inputObj = new LengthLimitTextField(cmp.getnLength(),
                                                cmp.getnMinLength(),
                                                false);

            if (null != cmp.getstrDefaultValue())
            {
                ((LengthLimitTextField)inputObj).setDefaultValue(cmp.getstrDefaultValue());
            }

            ((JTextField) inputObj).getDocument().addDocumentListener(doclistener);
            ((JTextField) inputObj).setToolTipText(cmp.getstrHint());
            ((JTextField) inputObj).addActionListener(new SymAction());
            ((JTextField) inputObj).addFocusListener(new SymFocus());
            break;
        case 6: //Global.INPUTTYPE_BIT
            // Unlike type 4, the editor's document is also watched, so text changes there clear
            // the default flag and refresh the command text.
            inputObj = new checkcombox(cmp.getValues(),true);

            if (null != cmp.getstrDefaultValue())
            {
            	int selectidx1 = getLstValueIdx(cmp.getstrDefaultValue(),
                            (JComboBox) inputObj);
            	((checkcombox)inputObj).setDefaultValue(selectidx1);
            }
            else
            {
                ((checkcombox) inputObj).setSelectedIndex( -1);
            }

            ((checkcombox) inputObj).addActionListener(new SymAction());

            ((JTextField) ((checkcombox) inputObj).getEditor().getEditorComponent()).getDocument().addDocumentListener(doclistener);

            try
            {
                tempJFT = (JTextField)
                          ((checkcombox) inputObj).getEditor().getEditorComponent();
                tempJFT.setEditable(false);
                ((checkcombox) inputObj).setToolTipText(cmp.getstrHint());
                ( (JTextField) ( (checkcombox) inputObj).getEditor().
                  getEditorComponent()).addFocusListener(new SymFocus());

            }
            catch (Exception e)
            {
                DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "PrmInput",
                    "PrmInput",
                    "construct checkcombox instance fault in case Global.INPUTTYPE_BIT.");
            }
            break;

        case 7: //Global.INPUTTYPE_TEL_NUM
            // Types 7 and 8 follow the text-field pattern: default first, then hint and listeners.
            inputObj = new TelNumberTextField(cmp.getnLength(),
                                                cmp.getnMinLength());

            if (null != cmp.getstrDefaultValue())
            {
                ((TelNumberTextField)inputObj).setDefaultValue(cmp.getstrDefaultValue());
            }

            ((JTextField) inputObj).setToolTipText(cmp.getstrHint());
            ((TelNumberTextField) inputObj).getDocument().addDocumentListener(doclistener);
            ((JTextField) inputObj).addActionListener(new SymAction());
            ((JTextField) inputObj).addFocusListener(new SymFocus());

            break;
        case 8: //Global.INPUTTYPE_IP
            inputObj = new IPAddressTextFieldEx();

            if (null != cmp.getstrDefaultValue())
            {
                ((IPAddressTextFieldEx)inputObj).setDefaultValue(cmp.getstrDefaultValue());
            }

            ((JTextField) inputObj).setToolTipText(cmp.getstrHint());
            ((IPAddressTextFieldEx) inputObj).getDocument().addDocumentListener(doclistener);
            ((JTextField) inputObj).addActionListener(new SymAction());
            ((JTextField) inputObj).addFocusListener( new SymFocus());

            break;
        case 9: //Global.INPUTTYPE_PASSWD
            // The password field gets no default value, and setParamValue never writes into it.
            inputObj = new LengthLimitPasswordField(cmp.getnLength(),
                                                cmp.getnMinLength());
            ((JPasswordField) inputObj).setToolTipText(cmp.getstrHint());
            ((JPasswordField) inputObj).getDocument().addDocumentListener(doclistener);
            ((JPasswordField) inputObj).addActionListener(new SymAction());
            ((JPasswordField) inputObj).addFocusListener(new SymFocus());

            break;
        case 10: //Global.INPUTTYPE_TIME || Global.INPUTTYPE_DATE || Global.INPUTTYPE_DATETIME
            inputObj = new MmlDateChooser(cmp.getDateType());
            // read the year range from a "year{min~max}" value
            Object[] values = cmp.getValues();
            String value = null;
            int indexOne = 0;
            int indexSecond = 0;
            int minYear = 0;
            int mxaYear = 0;
            // A values entry such as year{1990~2037} gives minYear 1990 and maxYear 2037; entries
            // that do not start with year, in any letter case, are skipped.
            if (null != values)
            {
                // The try encloses the whole loop, so a malformed year entry, such as one missing
                // ~ or with non-numeric bounds, is traced and ends the scan of later entries.
                try
                {
                    for (int i =0; i < values.length; i++)
                    {
                        value = values[i].toString();
                        if (value.toLowerCase().startsWith("year"))
                        {
                            indexOne = value.indexOf("{");
                            indexSecond  = value.indexOf("~");
                            minYear = Integer.parseInt(value.substring(indexOne + 1,indexSecond));
                            indexOne = value.indexOf("}");
                            mxaYear = Integer.parseInt(value.substring(indexSecond + 1,indexOne));
                            ((MmlDateChooser)inputObj).setYearRange(minYear,mxaYear);
                        }
                        
                    }
                }
                catch (Exception e)
                {
                    DebugTracer.trace(
                        DebugTracer.EXCEPTION,
                        "PrmInput",
                        "PrmInput",
                        "construct MmlDateChooser instance fault.");
                }
            }
            
            ((MmlDateChooser)inputObj).addDocumentAction(doclistener);
            ((MmlDateChooser)inputObj).addCheckBoxAction(new SymAction());
            
            ((MmlDateChooser)inputObj).mySetToolTipText(cmp.getstrHint());
           
            ((MmlDateChooser)inputObj).getCheckBox().addFocusListener(new SymFocus());
            
            break;

        case 11: //Global.INPUTTYPE_MSPIN
            inputObj = new MutilNumericSpinner();

            // Hint, range and listeners share one try, so an exception from setRang skips
            // attaching the listeners and applying the default.
            try
            {
                ((MutilNumericSpinner) inputObj).setToolTipText(cmp.getstrHint());
                ((MutilNumericSpinner) inputObj).setRang(cmp.getValues());
                // the default value is used only if it is hex, octal or a decimal long
                boolean flg = true;
                // Example: H'1F or o'17 is accepted without parsing, 42 parses as a long, and 4.5
                // or an empty string sets flg false so no default is applied.
                if (null != cmp.getstrDefaultValue())
                {
                    if (!cmp.getstrDefaultValue().toUpperCase().startsWith("H'") &&
                        !cmp.getstrDefaultValue().toUpperCase().startsWith("O'"))
                    {
                        try
                        {
                            Long.parseLong(cmp.getstrDefaultValue());
                        }
                        catch (Exception e)
                        {
                            flg = false;
                        }
                    }
                }
                else
                {
                    flg = false;
                }
                ((MutilNumericSpinner) inputObj).tfValue.getDocument().addDocumentListener(doclistener);

                ((MutilNumericSpinner) inputObj).addActionListener(new SymAction());

                ((MutilNumericSpinner) inputObj).tfValue.addFocusListener(new SymFocus());

                if (flg)
                {
                    ((MutilNumericSpinner) inputObj).setDefaultValue(cmp.
                        getstrDefaultValue());
                    // With children the flag stays false even though the default text is set,
                    // unlike the childless case, so the flag check in getParamValue does not hold
                    // the value back.
                    if (cmp.getHasChild())
                    {
                        ((MutilNumericSpinner) inputObj).setHasDefaultValue(
                            false);
                    }
                    else
                    {
                        ((MutilNumericSpinner) inputObj).setHasDefaultValue(true);
                    }
                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "PrmInput",
                    "PrmInput",
                    "construct MutilNumericSpinner instance fault.");
            }
            break;

        case 12: //Global.INPUTTYPE_ALL_CHAR
            inputObj = new LengthLimitTextField(cmp.getnLength(),
                                                cmp.getnMinLength(),
                                                true);

            if (null != cmp.getstrDefaultValue())
            {
                ((LengthLimitTextField)inputObj).setDefaultValue(cmp.getstrDefaultValue());
            }

            ((JTextField) inputObj).getDocument().addDocumentListener(doclistener);
            ( (JTextField) inputObj).setToolTipText(cmp.getstrHint());
            ((JTextField) inputObj).addActionListener(new SymAction());
            ((JTextField) inputObj).addFocusListener(new SymFocus());
            break;

        default:
            inputObj = new LengthLimitTextField(cmp.getnLength(),
                                                cmp.getnMinLength(),
                                                false);

            if (null != cmp.getstrDefaultValue())
            {
                ((LengthLimitTextField)inputObj).setDefaultValue(cmp.getstrDefaultValue());
            }

            ((JTextField) inputObj).getDocument().addDocumentListener(doclistener);
            ( (JTextField) inputObj).setToolTipText(cmp.getstrHint());
            ((JTextField) inputObj).addActionListener(new SymAction());
            ((JTextField) inputObj).addFocusListener(new SymFocus());
            break;
        }

        // Every editor gets the same 150 by 22 size at x 143, y 18; the panel's 293-pixel width is
        // 143 plus 150.
        inputObj.setMinimumSize(new Dimension(150, 22));
        inputObj.setPreferredSize(new Dimension(150, 22));
        inputObj.setSize(new Dimension(150, 22));
        add(inputObj);
        inputObj.setBounds(143, 18, 150, 22);
        inputObj.setVisible(true);
        setMinimumSize(new Dimension(293, 55));
        setPreferredSize(new Dimension(293, 55));

        // Runs after every listener is attached, so for text fields the setText calls in
        // setParamValue raise document events that clear the default flag and call
        // m_CPI.showMML().
        setParamValue(valuetable);

    }
    /**
     * An action, such as Enter in a text field or a combo selection, marks its source as edited
     * when the source implements InterfaceDefaultValue, then refreshes the command text.
     */
    private final class SymAction implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            Object obj = event.getSource();
            if(obj instanceof InterfaceDefaultValue)
            {
                ((InterfaceDefaultValue)obj).setHasDefaultValue(false);
            }
            m_CPI.showMML();

        }

    }

    /**
     * Looks the value up by the parameter name in upper case; a null or empty table, or a missing
     * or empty value, leaves the editor as constructed.
     */
    public void setParamValue(Hashtable valuetable)
    {
        if (null == m_cmp || null == inputObj)
        {
            return;
        }
        if(null == valuetable || 0 == valuetable.size())
        {
            return;
        }
        String pvalue = (String) valuetable.get(m_cmp.getName().toUpperCase());

        checkcombox tempmccb = null;

        int index = 0;
        int selectidx = -1;
        if (null == pvalue || "".equals(pvalue))
        {
            return;
        }

        // Data types 2, 6 and 7 drop every double quote, type 5 only one surrounding pair: the
        // text "a"b" becomes a"b for type 5 and ab for type 2.
        if (2 == m_cmp.getnDataType() || 6 == m_cmp.getnDataType() || 7 == m_cmp.getnDataType())
        {
            
            pvalue = pvalue.replaceAll("\"","");
        }
        else if (5 == m_cmp.getnDataType())
        {
            if (pvalue.startsWith("\"") && pvalue.endsWith("\""))
            {
                pvalue = pvalue.substring(1, pvalue.length() - 1);
            }

        }
        
        switch (m_cmp.getnInputType())
        {
        case 1: //Global.INPUTTYPE_INT
            ((JIntTextField) inputObj).setText(pvalue);
            break;

        case 2: //Global.INPUTTYPE_STRING
             ( (JTextField) inputObj).setText(pvalue);
            break;

        case 3: //Global.INPUTTYPE_LST

            // An unmatched value gives index -1, which clears the selection.
            index = getLstValueIdx(pvalue, (stepComboBox) inputObj);

            ( (stepComboBox) inputObj).setSelectedIndex(index);

            break;
        case 4: //Global.INPUTTYPE_MLS
            // Example: a&b selects the items matching a and b; tokens that match nothing are
            // ignored, and the raw text, including the & separators, is copied into the editor.
            StringTokenizer st = new StringTokenizer(pvalue, "&");
            tempmccb = (checkcombox) inputObj;
            String ss = null;
            while (st.hasMoreTokens())
            {
                ss = st.nextToken().trim();
                if (m_cmp.getIsCmdList())
                {
                    ss = ss.replaceAll("\"", "");
                }
                selectidx = getLstValueIdx(ss, tempmccb);
                if (-1 != selectidx)
                {
                    ( (checkcombox.CheckableItem) tempmccb.getItemAt(selectidx)).
                        setSelected(true);
                }
            }

            ((JTextField)tempmccb.getEditor().getEditorComponent()).setText(pvalue);

            break;
        case 5: //Global.INPUTTYPE_STRING ONLY ASCII
            ((JTextField) inputObj).setText(pvalue);
            break;
        case 6: //Global.INPUTTYPE_BIT
            // each token is an item value followed by "-1" (set) or "-0" (clear)
            StringTokenizer stb = new StringTokenizer(pvalue, "&");
            tempmccb = (checkcombox) inputObj;
            String tempstr1 = null;
            String tempstr2 = null;
            checkcombox.CheckableItem item = null;
            while (stb.hasMoreTokens())
            {
                tempstr1 = stb.nextToken();
                // Example: A-1&B-0 enables and selects A and disables B; any suffix other than -1
                // disables, and a token shorter than two characters or whose name part matches no
                // item is skipped.
                if (2 > tempstr1.length())
                {
                    continue;
                }
                tempstr2 = tempstr1.substring(tempstr1.length() -2);

                selectidx = getLstValueIdx(tempstr1.substring(0, tempstr1.length() -2), tempmccb);
                if (0 > selectidx)
                {
                    continue;
                }
                item = ((checkcombox.CheckableItem)tempmccb.getItemAt(selectidx));

                if ("-1".equals(tempstr2))
                {
                    item.setEnable(true);
                    item.setSelected(true);
                }
                else
                {
                    item.setEnable(false);
                }
            }

            ((JTextField)tempmccb.getEditor().getEditorComponent()).setText(pvalue);

            break;

        case 7: //Global.INPUTTYPE_TEL
             // Removes every K' so the field holds only the number; getParamValue puts K' back in
             // front.
             pvalue = pvalue.replaceAll("K'","");
             ( (TelNumberTextField) inputObj).setText(pvalue);
            break;
        case 8://Global.INPUTTYPE_IP
            ( (IPAddressTextFieldEx) inputObj).setText(pvalue);
            break;
        // A stored password is never loaded back into the field.
        case 9://Global.INPUTTYPE_PASSWD
            break;
        case 10://Global.INPUTTYPE_TIME||Global.INPUTTYPE_DATE || Global.INPUTTYPE_DATETIME
            ( (MmlDateChooser) inputObj).setValue(pvalue);
            break;

        case 11: //Global.INPUTTYPE_MSPIN

            // Writes the inner text field directly, bypassing setDefaultValue; an exception is
            // traced.
            try
            {
                ( (MutilNumericSpinner) inputObj).tfValue.setText(pvalue);

            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                                  "PrmInput",
                                  "setParamValue",
                                  "set MutilNumericSpinner instance value fault.");
            }
            break;

        default:
            ((JTextField) inputObj).setText(pvalue);
            break;
        }
        return;

    }

    public boolean isMustGive()
    {
        return m_cmp.getbMustGive();
    }

    /**
     * Types 10 and 11 focus an inner component, the check box or the tfValue field, which carry
     * their focus listeners; other types focus inputObj itself.
     */
    public void setFocust()
    {
        switch (m_cmp.getnInputType())
        {
            case 10:
                ((MmlDateChooser) inputObj).getCheckBox().requestFocus(true);
                break;

            case 11:
                ((MutilNumericSpinner)inputObj).tfValue.requestFocus(true);
                break;

            default:
                inputObj.requestFocus(true);
                break;
        }
    }

    /**
     * Returns the NAME=value fragment for this parameter, or null when the descriptor or editor is
     * missing, the value is empty, or the editor still holds its untouched default; string-like
     * data types get their value quoted at the end.
     */
    public String getParamValue()
    {
        if (null == m_cmp)
        {
            return null;
        }
        if (null == inputObj)
        {
            return null;
        }

        String sv = null;
        String sResult = null;

        switch (m_cmp.getnInputType())
        {
        case 1: //Global.INPUTTYPE_INT
            sv = ((JIntTextField) inputObj).getText();
            // Example: name P and text 5 give P=5 once the default flag is cleared; while the
            // field still holds its default, null is returned.
            if(null != sv && (!"".equals(sv)) && !((JIntTextField)inputObj).getHasDefaultValue())
            {
                sResult = m_cmp.getName() + '=' + sv;
            }
            break;
        case 2: //Global.INPUTTYPE_STRING
            sv = ( (JTextField) inputObj).getText();
            
            if(null != sv && (!"".equals(sv)) && !((LengthLimitTextField)inputObj).getHasDefaultValue())
            {
                sResult = m_cmp.getName()  + '=' + sv;
            }
            break;
        case 3: //Global.INPUTTYPE_LST
            // A null selection makes toString throw, which is caught and reported as null;
            // getRealValue strips a ~ range or a ( suffix, so a(1) yields a.
            try
            {
                sv = ((stepComboBox) inputObj).getSelectedItem().toString();
                sv = getRealValue(sv);
                if(null != sv && (!"".equals(sv))&& !((stepComboBox) inputObj).getHasDefaultValue())
                {
                    sResult = m_cmp.getName() + '=' + sv;
                }
            }
            catch (Exception e)
            {
                sResult = null;
            }
            break;
        case 4: //Global.INPUTTYPE_MLS
            try
            {
                checkcombox tempccb = (checkcombox) inputObj;
                int itemcount = tempccb.getItemCount();
                String stempV = null;
                String stempResult = null;
                StringBuffer tempStrBuffet = new StringBuffer();
                checkcombox.CheckableItem cbt = null;

                // Items before index 2 are not read. Example: selected items a and b give a&b, or
                // "a"&"b" when the parameter is a command list.
                for(int i = 2; i < itemcount; i++)
                {
                    cbt = (checkcombox.CheckableItem) tempccb.getItemAt(i);

                    if (cbt.isSelected())
                    {
                        stempV = getRealValue(cbt.toString());
                        if(null != stempV)
                        {
                            if(m_cmp.getIsCmdList())
                            {
                                tempStrBuffet.delete(0, tempStrBuffet.length());
                                tempStrBuffet.append('"');
                                tempStrBuffet.append(stempV);
                                tempStrBuffet.append('"');
                                stempV = tempStrBuffet.toString();
                            }
                            if(null != stempResult)
                            {
                                tempStrBuffet.delete(0, tempStrBuffet.length());
                                tempStrBuffet.append(stempResult);
                                tempStrBuffet.append('&');
                                tempStrBuffet.append(stempV);
                                stempResult = tempStrBuffet.toString();
                            }
                            else
                            {
                                stempResult = stempV;
                            }
                        }
                    }
                }

                if(null != stempResult && !((checkcombox) inputObj).getHasDefaultValue())
                {
                    sResult = m_cmp.getName() + '=' + stempResult;
                }

                // Side effect: each read rewrites the editor text to the joined result, or clears
                // it when nothing is selected.
                try
                {
                    if(null != stempResult)
                    {
                        ((checkcombox) inputObj).getEditor().setItem(
                            stempResult);
                    }
                    else
                    {
                        ((checkcombox) inputObj).getEditor().setItem("");
                    }
                }
                catch (Exception e)
                {
                    DebugTracer.trace(
                        DebugTracer.EXCEPTION,
                        "PrmInput",
                        "getParamValue",
                        "setItem fault in case Global.INPUTTYPE_MLS.");
                }
            }
            catch (Exception e)
            {
                sResult = null;

                DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "PrmInput",
                    "getParamValue",
                    "get checkcombox instance value fault in case Global.INPUTTYPE_MLS.");
            }
            break;
        case 5: //Global.INPUTTYPE_STRING ONLY ASCII
            sv = ((JTextField) inputObj).getText();
            if(null != sv && (!"".equals(sv)) && !((LengthLimitTextField)inputObj).getHasDefaultValue())
            {
                sResult = m_cmp.getName() + '=' + sv;
            }
            break;
        case 6: //Global.INPUTTYPE_BIT
            try
            {
                checkcombox tempccb = (checkcombox) inputObj;
                int itemcount = tempccb.getItemCount();
                String stempV = null;
                String stempResult = null;
                StringBuffer tempStrBuffet = new StringBuffer();
                checkcombox.CheckableItem cbt = null;

                // Items before index 3 are not read; only enabled items are emitted, each suffixed
                // -1 when selected and -0 otherwise, for example A-1&B-0, the format setParamValue
                // parses.
                for(int i = 3; i < itemcount; i++)
                {

                    cbt = (checkcombox.CheckableItem) tempccb.getItemAt(i);

                    if (cbt.isEnable())
                    {
                        stempV = getRealValue(cbt.toString());
                        if(null != stempV)
                        {
                            if(cbt.isSelected())
                            {
                                tempStrBuffet.delete(0, tempStrBuffet.length());
                                tempStrBuffet.append(stempV);
                                tempStrBuffet.append("-1");
                                stempV = tempStrBuffet.toString();
                            }
                            else
                            {
                                tempStrBuffet.delete(0, tempStrBuffet.length());
                                tempStrBuffet.append(stempV);
                                tempStrBuffet.append("-0");
                                stempV = tempStrBuffet.toString();
                            }



                            if(null != stempResult)
                            {
                                tempStrBuffet.delete(0, tempStrBuffet.length());
                                tempStrBuffet.append(stempResult);
                                tempStrBuffet.append('&');
                                tempStrBuffet.append(stempV);
                                stempResult = tempStrBuffet.toString();
                            }
                            else
                            {
                                stempResult = stempV;
                            }
                        }
                    }
                }

                if(null != stempResult && !((checkcombox) inputObj).getHasDefaultValue())
                {
                    sResult = m_cmp.getName() + '=' + stempResult;
                }
                try
                {
                    if(null != stempResult)
                    {
                        ((checkcombox) inputObj).getEditor().setItem(
                            stempResult);
                    }
                    else
                    {
                        ((checkcombox) inputObj).getEditor().setItem("");
                    }
                }
                catch (Exception e)
                {
                    DebugTracer.trace(
                        DebugTracer.EXCEPTION,
                        "PrmInput",
                        "getParamValue",
                        "setItem fault in case Global.INPUTTYPE_BIT.");
                }
            }
            catch (Exception e)
            {
                sResult = null;
                DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "PrmInput",
                    "getParamValue",
                    "get checkcombox instance value fault in case Global.INPUTTYPE_BIT.");
            }
            break;

        case 7:
               // Prefixes K' to the number: name P and text 123 give P=K'123.
               sv = ((TelNumberTextField) inputObj).getText();
               if(null != sv && (!"".equals(sv))&& !((TelNumberTextField) inputObj).getHasDefaultValue())
               {
                    sResult = m_cmp.getName() + "=K'" + sv;
               }
            break;
        case 8:
          sv = ((IPAddressTextFieldEx) inputObj).getStrValue();
          // "   .   .   .   " is the empty address mask
          if(null != sv && (!"".equals(sv))&& !"   .   .   .   ".equals(sv)&& !((IPAddressTextFieldEx)inputObj).getHasDefaultValue())
          {
               // Spaces are removed only after the checks, so a padded address such as " 10.  1.
               // 2.  3" becomes 10.1.2.3.
               sv = sv.replaceAll(" ", "");
                sResult = m_cmp.getName()  + '=' + sv;
          }
            break;
        case 9:
                // masked copy for display, followed by the real value after '%'
                char[]  passwd = ((JPasswordField) inputObj).getPassword();
                if (null != passwd && 0 != passwd.length) {
                    // Example: name P and password abc give P="***"%P="abc"; an empty field
                    // returns null at once, skipping the quoting step below.
                    char[] echo = new char[passwd.length];
                    for (int i = 0; i < echo.length; i++) {
                        echo[i] = '*';
                    }
                    sResult = m_cmp.getName() + "=" + "\"" +
                              new String(echo) + "\"%" +
                              m_cmp.getName() + "=\"" +
                              new String(passwd) + "\"";
                }else{
                    return null;
                }
            break;
        case 10: //Global.INPUTTYPE_TIME || Global.INPUTTYPE_DATE || Global.INPUTTYPE_DATETIME
            // Date values are emitted whenever non-empty; this type has no default-flag check.
            sv = ( (MmlDateChooser) inputObj).getValue();
            if(null != sv && !"".equals(sv))
            {
                sResult = m_cmp.getName() + "=" + sv;
            }
            break;

        case 11: //Global.INPUTTYPE_MSPIN
             // Reads getText on the spinner itself, while setParamValue writes the text of
             // tfValue.
             sv = ((MutilNumericSpinner) inputObj).getText();

            if ((null != sv) && (!"".equals(sv)) && (!((MutilNumericSpinner) inputObj).getHasDefaultValue())) {
                sResult = m_cmp.getName() + "=" + sv;
            }
            break;
        case 12:
              sv = ((JTextField) inputObj).getText();
           
              if(null != sv && (!"".equals(sv)) && !((LengthLimitTextField)inputObj).getHasDefaultValue())
              {
                      sResult = m_cmp.getName()  + '=' + sv;
              }
            break;
        
        default:
            sv = ( (JTextField) inputObj).getText();
            
            if(null != sv && (!"".equals(sv))&& !((LengthLimitTextField)inputObj).getHasDefaultValue())
            {
                    sResult = m_cmp.getName()  + '=' + sv;
            }
            break;

        }

        // quote the value for string-like data types
        if (null != sResult && 4 != m_cmp.getnInputType())
		{
		 if (2 == m_cmp.getnDataType() || 6 == m_cmp.getnDataType() || 
             		5 == m_cmp.getnDataType() || 7 == m_cmp.getnDataType())
         	{
		        // Quotes go in after the first =, so P=abc becomes P="abc"; input type 4 is
		        // skipped, and its items are quoted only in the command-list case above.
		        int index = sResult.indexOf("=");
		        String temp = sResult.substring(0,index + 1) + '"' + 
		        		sResult.substring(index + 1,sResult.length()) + '"';
		        sResult = temp;
         	}
		}

        return sResult;
    }

    /**
     * inputObj has to implement InterfaceDefaultValue; otherwise the cast throws
     * ClassCastException.
     */
    public void showErrorMessage()
    {
        InterfaceDefaultValue validParameter = (InterfaceDefaultValue)inputObj;
        validParameter.showErrorMessage();
    }

    /**
     * Delegates validation to the editor; the same InterfaceDefaultValue cast rule applies.
     */
    public boolean isValidValue()
    {
        InterfaceDefaultValue validParameter = (InterfaceDefaultValue)inputObj;
        return validParameter.isValidValue();
    }

    /**
     * Returns the trimmed item text before its first ~ or, when there is none, before its first (;
     * a marker at position 0 is ignored. Examples: 1~10 gives 1, ON(1) gives ON, (x) stays (x),
     * and blank or null text gives null.
     */
    private String getRealValue(String sItem)
    {
        if (null == sItem)
        {
            return null;
        }
        sItem = sItem.trim();
        if ("".equals(sItem))
        {
            return null;
        }
        int idx1 = sItem.indexOf("~");
        if (0 < idx1)
        {
            return sItem.substring(0, idx1);
        }

        idx1 = sItem.indexOf("(");
        if (0 < idx1)
        {
            return sItem.substring(0, idx1);

        }

        return sItem;

    }

    /**
     * Returns the trimmed text between the first ( and the last ), or null when ( is missing or
     * first, or nothing lies between. Example: ON(1) gives 1, while ON() gives null.
     */
    private String getValueInToenail(String sItem)
    {
        if (null == sItem)
        {
            return null;
        }
        sItem = sItem.trim();
        if ("".equals(sItem))
        {
            return null;
        }
        int idx1 = sItem.indexOf("(");
        int idx2 = sItem.lastIndexOf(")");
        if (0 < idx1 && idx2 > idx1 + 1)
        {
            return sItem.substring(idx1 + 1, idx2).trim();

        }
        else
        {
            return null;
        }

    }

    /**
     * Returns the first index whose bracketed value or leading name equals sValue ignoring case,
     * or -1 when nothing matches, the box is empty, or sValue is null or empty. Example: with
     * items OFF(0) and ON(1), both 1 and on give index 1; on duplicates the earlier item wins.
     */
    final int getLstValueIdx(String sValue, JComboBox myComboBox)
    {
        int result = -1;
        if (null == myComboBox || 0 >= myComboBox.getItemCount())
        {
            return result;
        }

        if (null == sValue || "".equals(sValue))
        {
            return result;
        }

        int itemCount = myComboBox.getItemCount();

        String sTempItem = null;
        String sTempItemValue = null;
        String sRealValue = null;

        for (int i = 0; i < itemCount; i++)
        {
            sTempItem = myComboBox.getItemAt(i).toString();
            sTempItemValue = getValueInToenail(sTempItem);
            sRealValue = getRealValue(sTempItem);
            if (null != sTempItemValue && sValue.equalsIgnoreCase(sTempItemValue))
            {
                return i;
            }
            if (null != sRealValue && sValue.equalsIgnoreCase(sRealValue))
            {
                return i;
            }

        }

        return result;

    }

    /**
     * Returns the live editor component held in inputObj.
     */
    public JComponent getParaComponent()
    {
        return inputObj;
    }
    
    
    /**
     * When a watched component gains focus, asks this panel's ancestors to scroll so the editor's
     * bounds, which are in this panel's coordinates, become visible.
     */
    private final class SymFocus
    extends FocusAdapter
    {
    public void focusGained(FocusEvent event)
    {


        Rectangle r = inputObj.getBounds();

        Rectangle newR = new Rectangle(r.x, r.y, (int)r.getWidth(), (int)r.getHeight()); 
        scrollRectToVisible(newR);

    }
    }
    
    /**
     * Insertions and removals clear the editor's default flag and refresh the command text;
     * attribute changes are ignored.
     */
    private class DocumentListenerAdapter implements DocumentListener
    {
        public void insertUpdate(DocumentEvent e) {
            if(inputObj instanceof InterfaceDefaultValue)
            {
        	((InterfaceDefaultValue)inputObj).setHasDefaultValue(false);
            }
            m_CPI.showMML();

        }
        public void removeUpdate(DocumentEvent e) {
            if(inputObj instanceof InterfaceDefaultValue)
            {
        	((InterfaceDefaultValue)inputObj).setHasDefaultValue(false);
            }
            m_CPI.showMML();
        }
        public void changedUpdate(DocumentEvent e) {

        }

    }

}

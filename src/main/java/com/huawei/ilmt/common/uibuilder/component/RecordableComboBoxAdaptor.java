/*
 * Builds an editable recordable combo box whose text editor accepts only input that fully matches
 * the component's range pattern, and connects it to a handler object by reflection.
 * createComponent derives a per-handler, per-label text file path, swaps the editor's document for
 * a MatcherDocument, applies the default text and then runs the configured events. getValue,
 * setValue and both events work through the editor's text field. The path must be set before
 * createComponent runs, and saveInputKey passes on to the combo box once it exists.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.utilcomponent.RecordableComboBox;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>Description:   RecordableComboBoxAdaptor for adapt ui(the allow input key can store, and the next time can obtain
 * the last input key.) </p>
 */
@SuppressWarnings("deprecation")
public class RecordableComboBoxAdaptor extends ComponentAdaptor
{
    private RecordableComboBox combox = null;

    private JTextField textField = null;

    /**
     * Directory prefix for the recording file; it is joined to the file name with no separator
     * added, so "conf/" plus "MyHandler_Name.txt" gives "conf/MyHandler_Name.txt".
     */
    private String strConfFilePath = null;

    /**
     * <p>Look recordableComboBoxAdaptor.
     *
     * @param compDesc the compDesc
     * @param eventRsp the eventRsp
     */
    public RecordableComboBoxAdaptor(final ComponentAttribute compDesc, final AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);
    }

    /**
     * <p>Description: strConfFilePath setting</p>
     * <p></p>
     *
     * @param strConfFilePath strConFilePath to set
     */
    public void setStrConfFilePath(final String strConfFilePath)
    {
        // Read only when createComponent builds the combo box, so setting it afterwards does not
        // change the file in use.
        this.strConfFilePath = strConfFilePath;
    }

    /**
     * Strips the package from the handler's class name, e.g. "a.b.MyHandler" gives "MyHandler"; a
     * default-package name is returned whole, and no handler gives an empty string.
     */
    private String getHandlerName()
    {
        if (null != eventRsp)
        {
            String strHandlerNameTmp = eventRsp.getClass().getName();
            if (-1 != strHandlerNameTmp.lastIndexOf('.'))
            {
                return strHandlerNameTmp.substring(strHandlerNameTmp.lastIndexOf('.') + 1);
            }
            return strHandlerNameTmp;
        }
        return "";
    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor#createComponent()
     */
    protected JComponent createComponent()
    {
        // The invalid-character cleanup covers only the handler_label.txt part, never the
        // directory prefix.
        combox = new RecordableComboBox(new StringBuffer().append(this.strConfFilePath)
            .append(CommonUtil.removeInvalidCharInFileName(new StringBuffer().append(getHandlerName())
                .append('_').append(getLabelText()).append(".txt").toString())).toString(), 10);
        combox.setPreferredSize(EnumConstant.TEXTFIELD_SIZE);
        combox.setMinimumSize(EnumConstant.TEXTFIELD_SIZE);
        textField = (JTextField) combox.getEditor().getEditorComponent();
        // An absent or empty range falls back to ".*", which accepts any text.
        String strMatcher = null != compDesc.strRange && 0 != compDesc.strRange.length()
            ? compDesc.strRange
            : ".*";
        MatcherDocument document = new MatcherDocument(strMatcher);

        // Installed before the default value is set, so the default must also pass the pattern; a
        // default that fails leaves the field empty.
        textField.setDocument(document);
        textField.setText(compDesc.strDefValue);
        textField.setPreferredSize(EnumConstant.TEXTFIELD_SIZE);
        textField.setMinimumSize(EnumConstant.TEXTFIELD_SIZE);

        // Runs after the default text is set, so an init event's result replaces the default.
        processEvent();// Process the event.
        return combox;
    }

    /**
     * Handles iEventTypes in array order: 0 reads the initial text from the handler, 1 adds an
     * action listener (a repeated 1 adds another, so the handler runs once more per action), other
     * values are ignored.
     */
    private void processEvent()
    {
        if (null != compDesc.iEventTypes)
        {
            for (int i = 0; i < compDesc.iEventTypes.length; i++)
            {
                switch (compDesc.iEventTypes[i])
                {
                    case 0:
                        adapterInitEvent();
                        break;
                    case 1:
                        adpaterActionEvent();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @SuppressWarnings("boxing")
    private void adpaterActionEvent()
    {
        // The handler method is looked up on every action, by the name getMethodName(1) gives and
        // with exactly the event's runtime class as its only parameter, so a method declared with
        // a wider parameter type is not found; reflection failures are only traced.
        textField.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                try
                {
                    // 取得事件处理类中相应的方法名。
                    String strMethod = getMethodName(1);
                    // 获取相应的方法。
                    Method method = eventRsp.getClass().getMethod(strMethod, new Class[] {e.getClass()});
                    // 执行方法。
                    method.invoke(eventRsp, new Object[] {e});
                }
                catch (NoSuchMethodException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RecordableComboBoxAdaptor", "adpaterActionEvent()",
                        "NoSuchMethodException");
                }
                catch (InvocationTargetException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RecordableComboBoxAdaptor", "adpaterActionEvent()",
                        "InvocationTargetException");
                }
                catch (IllegalAccessException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RecordableComboBoxAdaptor", "adpaterActionEvent()",
                        "IllegalAccessException");
                }
            }
        });
    }

    @SuppressWarnings("boxing")
    private void adapterInitEvent()
    {
        // Needs a public no-argument handler method; its result's toString becomes the text, still
        // subject to the pattern, a null result clears the field, and on failure the default
        // stays.
        String strMethod = getMethodName(0);

        try
        {
            // 获得初始化方法。
            Method method = eventRsp.getClass().getMethod(strMethod, new Class[] {});

            // 获得该方法的返回值。
            Object obj = method.invoke(eventRsp, new Object[] {});

            // 设置组件的显示值。
            textField.setText(null == obj ? null : obj.toString());
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RecordableComboBoxAdaptor", "adapterInitEvent()",
                "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RecordableComboBoxAdaptor", "adapterInitEvent()",
                "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RecordableComboBoxAdaptor", "adapterInitEvent()",
                "IllegalAccessException");
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor#getValue()
     */
    public String getValue()
    {
        return textField.getText();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor#setValue(java.lang.String)
     */
    public void setValue(final String strValue)
    {
        // The value passes through MatcherDocument, so a value the pattern rejects leaves the
        // field empty.
        textField.setText(strValue);
    }

    /**
     * <p>Description: saveInputKey</p>
     */
    public void saveInputKey()
    {
        // Does nothing until createComponent has created the combo box.
        if (null != combox)
        {
            combox.saveInputKey();
        }
    }

    /************************************************************
     * 内部类
     ************************************************************/

    /**
     * 
     * <p>Title: 组件输入类型内部类</p>
     * <p>Description: 组件输入类型内部类</p>
     */
    private final class MatcherDocument extends PlainDocument
    {
        /**
         * Compiled once; an invalid range makes Pattern.compile throw here and so from
         * createComponent.
         */
        private Pattern pattern = null;

        private StringBuffer strBuf = new StringBuffer();

        public MatcherDocument(final String strMatcher)
        {
            super();
            pattern = Pattern.compile(strMatcher);
        }

        /**
         * {@inheritDoc}
         *
         * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
         */
        public void insertString(final int offs,
            final String str, final AttributeSet attrs) throws BadLocationException
        {
            // Builds the text as it would be after the insert and keeps the insert only if the
            // whole result matches: with "[0-9]{0,3}" and text "12", inserting "3" at 2 gives
            // "123" and is kept, then "4" gives "1234" and is dropped silently. The pattern must
            // also match each partial value typed on the way; removals are not checked.
            strBuf.delete(0, strBuf.length());
            strBuf.append(getText(0, getLength()));
            strBuf.insert(offs, str);
            String strValue = strBuf.toString();
            if (pattern.matcher(strValue).matches())
            {
                super.insertString(offs, str, attrs);
            }
        }
    }
}

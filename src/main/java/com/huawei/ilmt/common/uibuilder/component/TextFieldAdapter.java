/*
 * Builds a plain text field that accepts only input fully matching the component's range pattern,
 * and connects it to a handler object by reflection. createComponent installs a MatcherDocument,
 * applies the default text, then runs the configured events in order: type 0 fetches the initial
 * text from a no-argument handler method, type 1 forwards each action event to a handler method
 * taking that event. getValue and setValue read and write the same field, so they only work after
 * createComponent.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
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

@SuppressWarnings("deprecation")
public class TextFieldAdapter extends ComponentAdaptor
{

    private JTextField textField = null;

    /**
     * Creates a new instance of TextFieldAdaptor.
     */
    public TextFieldAdapter(final ComponentAttribute compDesc, final AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);

    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor#createComponent()
     */
    protected JComponent createComponent()
    {
        textField = new JTextField();

        // Null or empty range means ".*", so any input is accepted.
        String strMatcher = null != compDesc.strRange && 0 != compDesc.strRange.length()
            ? compDesc.strRange
            : ".*";
        MatcherDocument document = new MatcherDocument(strMatcher);

        // Installed before setText, so a default value that fails the pattern is rejected and the
        // field starts empty.
        textField.setDocument(document);
        textField.setText(compDesc.strDefValue);
        textField.setPreferredSize(EnumConstant.TEXTFIELD_SIZE);
        textField.setMinimumSize(EnumConstant.TEXTFIELD_SIZE);

        // 事件处理。
        processEvent();
        return textField;
    }

    /**
     * Entries run in array order; 0 reads initial text, 1 adds an action listener (a repeated 1
     * adds another), anything else is skipped.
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
        // Fires on Enter; the handler method is resolved on each event by name and by the exact
        // runtime class of the event, then invoked with it, and failures are only traced.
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
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TextFieldAdaptor", "adpaterActionEvent()",
                        "NoSuchMethodException");
                }
                catch (InvocationTargetException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TextFieldAdaptor", "adpaterActionEvent()",
                        "InvocationTargetException");
                }
                catch (IllegalAccessException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TextFieldAdaptor", "adpaterActionEvent()",
                        "IllegalAccessException");
                }
            }
        });
    }

    @SuppressWarnings("boxing")
    private void adapterInitEvent()
    {
        // Its result's toString replaces the default text and still has to pass the pattern; null
        // clears the field, and failures leave the default in place.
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
            DebugTracer.trace(DebugTracer.EXCEPTION, "TextFieldAdaptor", "adapterInitEvent()", "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TextFieldAdaptor", "adapterInitEvent()",
                "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TextFieldAdaptor", "adapterInitEvent()", "IllegalAccessException");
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
        // A value the pattern rejects leaves the field empty.
        textField.setText(strValue);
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
        private Pattern pattern = null;

        private StringBuffer strBuf = new StringBuffer();

        public MatcherDocument(final String strMatcher)
        {
            super();
            // An invalid range makes Pattern.compile throw, so createComponent fails.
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
            // Checks the whole would-be text, not just the inserted piece: with "[a-z]*" and text
            // "ab", inserting "C" at 1 gives "aCb", which fails, so nothing is inserted. A pattern
            // such as "[0-9]{4}" would reject every single keystroke, since no one-digit text
            // matches; deletions are never checked.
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

/*
 * Builds a date and time chooser and exchanges its value as "yyyy-MM-dd HH:mm" text.
 * createComponent makes the chooser and presets its calendar from a signed millisecond offset in
 * the default value. It then wires the events listed in the definition. Action events on the text
 * field, and the init event, are sent by reflection to handler methods on the event handler, named
 * through getMethodName. Reflection failures are logged through DebugTracer and otherwise ignored.
 * setValue parses text into the chooser's calendar, and getValue formats that calendar back into
 * the same pattern.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;

/**
 * 根据标签类型生成时间选择控件
 * 
 */
public class DateChooserAdapter extends ComponentAdaptor
{
    /**
     * Set only in createComponent, so setValue, getValue and getEditComponent need getComponent to
     * have run first.
     */
    private InmDateChooser dateChooser;
    
    /**
     * A single formatter shared by all instances through the static field; setValue uses it for
     * parsing only.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    /**
     * 构造器,生成UI
     * @param compDesc 控件定义
     * @param eventRsp 事件触发响应
     */
    public DateChooserAdapter(ComponentAttribute compDesc,
            AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);
    }
    
    /**
     * 创建控件并添加标签
     * @return 封装控件
     */
    protected JComponent createComponent()
    {
        this.dateChooser = new InmDateChooser((byte) 5);
        dateChooser.setYearRange(1980, 2037);
        dateChooser.setPreferredSize(EnumConstant.DATECHOOSER_SIZE);
        dateChooser.setMinimumSize(EnumConstant.DATECHOOSER_SIZE);
        // strDefValue is a sign followed by milliseconds. For example, "+3600000" presets the
        // chooser to one hour from now. One character or less leaves the chooser's own default
        // time.
        if (null != compDesc.strDefValue && 1 < compDesc.strDefValue.length())
        {
            // The text after the first character must be a number; otherwise NumberFormatException
            // leaves createComponent, since nothing here catches it.
            long lMS = Long.parseLong(compDesc.strDefValue.substring(1));
            
            // Calendar.getInstance starts at the current time, so a first character other than '+'
            // or '-' still sets the chooser to now, with the offset ignored.
            Calendar calendar = Calendar.getInstance();
            if (0 < compDesc.strDefValue.length() && '+' == compDesc.strDefValue.charAt(0))
            {
                Date date = new Date(System.currentTimeMillis() + lMS);
                calendar.setTime(date);
            }
            else if (0 < compDesc.strDefValue.length()
                    && '-' == compDesc.strDefValue.charAt(0))
            {
                Date date = new Date(System.currentTimeMillis() - lMS);
                calendar.setTime(date);
            }
            
            dateChooser.setCalendar(calendar);
        }

        // Runs after dateChooser is assigned, because the init handler's result goes to setValue
        // and the action listener is added to the chooser's text field.
        processEvent();
        
        return dateChooser;
    }
    
    /**
     * 响应事件处理
     */
    private void processEvent()
    {
        // Each listed type is wired in turn: 1 adds the action listener and 0 runs the init method
        // at once. A duplicate 1 adds a second listener, so the handler then runs twice per
        // action.
        if (null != compDesc.iEventTypes)
        {
            for (int i = 0; i < compDesc.iEventTypes.length; i++)
            {
                // 事件类型: 1 动作事件, 0 初始化事件
                switch (compDesc.iEventTypes[i])
                {
                    case 1:
                        adapterActionEvent();
                        break;
                    case 0:
                        adapterInitEvent();
                        break;
                    default:
                        // DO NOTHING
                }
            }
        }
    }
    
    /**
     * 调用对应的方法
     */
    private void adapterActionEvent()
    {
        dateChooser.getTextField().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    String strMethod = getMethodName(1);
                    
                    // getMethod finds only a public method whose single parameter type is exactly
                    // the event's runtime class, for example actionEvent_startTime(ActionEvent).
                    Method method = eventRsp.getClass().getMethod(strMethod,
                            new Class[] { e.getClass() });
                    method.invoke(eventRsp, new Object[] { e });
                }
                catch (NoSuchMethodException ex)
                {
                    // A missing handler or a handler that throws is logged by exception type and
                    // otherwise ignored, so the text field keeps working.
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                            "DateChooserAdapter",
                            "adapterActionEvent()",
                            "NoSuchMethodException");
                }
                catch (InvocationTargetException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                            "DateChooserAdapter",
                            "adapterActionEvent()",
                            "InvocationTargetException");
                }
                catch (IllegalAccessException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                            "DateChooserAdapter",
                            "adapterActionEvent()",
                            "IllegalAccessException");
                }
            }
        });
    }
    
    /**
     * 初始化赋值
     */
    private void adapterInitEvent()
    {
        try
        {
            String strMethod = this.getMethodName(0);
            
            // Looks for a public no-argument method named getInitValue_ plus the component name.
            Method method = eventRsp.getClass().getMethod(strMethod,
                    new Class[] {});
            
            Object obj = method.invoke(eventRsp, new Object[] {});
            
            // A null return leaves the preset time in place; any other value is turned into text
            // and must match yyyy-MM-dd HH:mm for setValue to parse it.
            if (null != obj)
            {
                setValue(obj.toString());
            }
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DateChooserAdapter",
                    "adapterInitEvent()",
                    "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DateChooserAdapter",
                    "adapterInitEvent()",
                    "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DateChooserAdapter",
                    "adapterInitEvent()",
                    "IllegalAccessException");
        }
    }
    
    /**
     * 取编辑控件<功能详细描述>
     * 
     * @return 编辑控件
     */
    public JComponent getEditComponent()
    {
        return dateChooser.getTextField();
    }
    
    /**
     * 给控件赋值
     * 
     * @param strValue yyyy-MM-dd HH:mm格式日期
     */
    public void setValue(String strValue)
    {
        try
        {
            // Changes the calendar object the chooser returns rather than giving it a new one;
            // getValue reads that same object back.
            dateChooser.getCalendar().setTime(dateFormat.parse(strValue));
        }
        catch (ParseException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DateChooserAdapter",
                    "setValue(String strValue)",
                    "arg format err!");
            // When parsing fails, the raw text is still shown in the text field while the calendar
            // keeps its earlier time, so getValue can differ from what is displayed.
            dateChooser.getTextField().setText(strValue);
        }
    }
    
    /**
     * 得到当前值,
     * @return 时间 格式：yyyy-MM-dd HH:mm
     */
    public String getValue()
    {
        // Returns null when the chooser has no calendar.
        return getTimeFromCalendar(this.dateChooser.getCalendar());
    }

    /**
     * 得到yyyy-MM-dd HH:mm格式的时间字符
     * @param calendar 时间
     * @return 指定格式的时间字符串
     */
    public String getTimeFromCalendar(Calendar calendar)
    {
        if (null == calendar)
        {
            return null;
        }
        
        StringBuffer buffer = new StringBuffer();
        // iSize marks where each field starts, so the added length tells whether the field needs a
        // leading zero.
        int iSize = 0;
        
        // The year is written unpadded; for example, year 2024 gives "2024".
        buffer.append(calendar.get(Calendar.YEAR));
        buffer.append('-');
        
        iSize = buffer.length();
        // Calendar months count from 0, so 1 is added. March is index 2, giving "3", which is one
        // character, so "0" is put before it to make "03".
        buffer.append(calendar.get(Calendar.MONTH) + 1);
        if (buffer.length() - iSize == 1)
        {
            buffer.insert(buffer.length() - 1, "0");
        }
        
        buffer.append('-');
        
        iSize = buffer.length();
        buffer.append(calendar.get(Calendar.DAY_OF_MONTH));
        if (buffer.length() - iSize == 1)
        {
            buffer.insert(buffer.length() - 1, "0");
        }
        
        buffer.append(' ');
        
        iSize = buffer.length();
        // HOUR_OF_DAY gives 0 to 23, so 9 pm becomes "21" and 7 am becomes "07".
        buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
        if (buffer.length() - iSize == 1)
        {
            buffer.insert(buffer.length() - 1, "0");
        }
        
        buffer.append(':');
        
        iSize = buffer.length();
        buffer.append(calendar.get(Calendar.MINUTE));
        if (buffer.length() - iSize == 1)
        {
            buffer.insert(buffer.length() - 1, "0");
        }
        
        // For example, 5 March 2024 at 07:04 gives "2024-03-05 07:04", the same pattern that
        // setValue parses.
        return buffer.toString();
    }
}

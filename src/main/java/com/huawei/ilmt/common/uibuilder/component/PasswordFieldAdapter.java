/*
 * Builds a Swing password field for a component description and keeps it as this adaptor's input.
 * createComponent sizes the field and fills in the default text. processEvent then reads the
 * description's event type codes and wires each code to a method on the event handler, found by
 * reflection. Code 0 calls a no-argument handler method once and writes its result into the field.
 * Code 1 calls a handler method on every action event. Reflection failures are only traced and
 * never reach the caller.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

/**
 * 密码框适配器类
 *        
 */
public class PasswordFieldAdapter extends ComponentAdaptor
{
    /**
     * Set only by createComponent, so setValue and getValue need that call to have happened first.
     */
    private JPasswordField passwordField = null;
    
    /**
     * 构造函数
     * 
     * @param compDesc 环境参数值
     * @param eventRsp 调用者对象
     */
    public PasswordFieldAdapter(ComponentAttribute compDesc, AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);
    }

    /**
     * 创建组件
     * 
     * @return 组件
     */
    protected JComponent createComponent()
    {
        passwordField = new JPasswordField();
        // 设置尺寸
        passwordField.setPreferredSize(EnumConstant.PASSWORD_SIZE);
        passwordField.setMinimumSize(EnumConstant.PASSWORD_SIZE);
        
        // A null default leaves the new field empty.
        if (null != compDesc.strDefValue) {
            passwordField.setText(compDesc.strDefValue);
        }
        
        // Runs after the default text is set, so an init handler's result replaces the default.
        processEvent();
        
        return passwordField;
    }
    
    
    /**
     * 事件处理
     */
    private void processEvent()
    {
        // A null code array registers nothing, and codes other than 0 and 1 are skipped. A
        // repeated 1 adds one more listener, so the handler method runs once per listener.
        if (null != compDesc.iEventTypes)
        {
            for (int i = 0; i < compDesc.iEventTypes.length; i++)
            {
                switch (compDesc.iEventTypes[i])
                {
                    case 0 : 
                        adapt_init_event();
                        break;
                    case 1 : 
                        adapt_action_event();
                        break;

                    default :
                        break;
                }
            }
        }
    }
    
    /**
     * 注册方法：ActionEvent，对用户交互进行监控
     */
    private void adapt_action_event()
    {
        passwordField.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Class.getMethod only finds a public method whose single parameter type is
                    // exactly the event's runtime class, and it is looked up again on each action.
                    String strMethod = getMethodName(1);
                    // 获得该方法
                    Method method = eventRsp.getClass().getMethod(strMethod, 
                                                                 new Class[] {e.getClass()});
                    // 执行该方法
                    method.invoke(eventRsp, new Object[] {e});                
                }
                catch (NoSuchMethodException ex)
                {
                    // Each failure is traced and swallowed, so the field keeps working but the
                    // handler is silently not called.
                    DebugTracer.trace(DebugTracer.EXCEPTION, "PasswordFieldAdapter",
                            "adapt_action_event()", "NoSuchMethodException");
                }
                catch (InvocationTargetException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "PasswordFieldAdapter",
                            "adapt_action_event()", "InvocationTargetException");
                }            
                catch (IllegalAccessException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "PasswordFieldAdapter",
                            "adapt_action_event()", "IllegalAccessException");
                }
            }
        });
    }
    
    /**
     * 注册方法：Init事件初始化当前值
     */
    private void adapt_init_event()
    {
        try
        {
            String strMethod = getMethodName(0);
            // 获得该方法
            Method method = eventRsp.getClass().getMethod(strMethod, new Class[]{});
            // 执行该方法
            Object obj = method.invoke(eventRsp, new Object[]{});
            // A null result is passed on as null rather than as the text "null".
            passwordField.setText((null == obj) ? null : obj.toString());
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "PasswordFieldAdapter",
                "adapt_init_event()", "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "PasswordFieldAdapter",
                "adapt_init_event()", "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "PasswordFieldAdapter",
                "adapt_init_event()", "IllegalAccessException");
        }
    }    

    /**
     * 赋值
     * 
     * @param strValue 值
     */
    public void setValue(String strValue)
    {
        passwordField.setText(strValue);
    }

    /**
     * 取值
     * 
     * @return 值
     */
    public String getValue()
    {
        // Builds a String from the field's character array.
        return String.valueOf(passwordField.getPassword());
    }

}

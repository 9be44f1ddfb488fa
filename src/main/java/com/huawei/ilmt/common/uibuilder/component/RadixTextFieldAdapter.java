/*
 * Builds a text field that accepts integers in base 2, 8, 10 or 16 and checks them against one or
 * more ranges. initializeComponent picks the base from the description's type code and parses the
 * brace-wrapped, comma-separated range list in that base. It creates a single-range field for one
 * range and a multi-range field otherwise. createComponent then runs processEvent, which wires the
 * init and action codes to handler methods found by reflection. The validate mode must be set
 * before createComponent, because it is read only while the field is built.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeTextField;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * 基数数值文本框适配器类
 *        
 */
public class RadixTextFieldAdapter extends ComponentAdaptor
    implements NumericRangeInterface
{
    /**
     * 组件的校验模式
     */
    private int iValidateMode = 0;
    
    /**
     * 基数文本框
     */
    private RadixIntTextField radixTextField = null;
    
    /**
     * 处理范围时范围容器初始长度
     */
    private static final int CAPACITY = 10;
    
    /**
     * 构造函数
     *        
     * @param compDesc 环境参数值
     * @param eventRsp 调用者对象
     */
    public RadixTextFieldAdapter(ComponentAttribute compDesc, 
            AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);
    }
    
    /**
     * 创建组件
     *        
     * @return 输入组件
     */
    protected JComponent createComponent()
    {
        // Building must come first: the event wiring below attaches to the field created here and
        // may overwrite its text.
        initializeComponent();
        
        processEvent();
        
        return radixTextField;
    }
    
    /**
     * 初始化当前基数输入框组件
     */
    private void initializeComponent()
    {
        // 起始值字符串
        String strMinValue = null;
        // 结束值字符串
        String strMaxValue = null;
        // 最小值
        long min = Long.MIN_VALUE;
        // 最大值
        long max = Long.MAX_VALUE;
        // 当前实例的合法取值范围的基数值
        int radix = 10;
        // A null range text is treated as empty. Splitting "" on commas yields one empty entry, so
        // the loop below still runs once and leaves min and max at the full long bounds, giving
        // one range over every long value.
        String strRanges = (null == compDesc.strRange) ? "" : compDesc.strRange;
        
        // Strips one leading '{' and one trailing '}' if present, so "{0~7}" and "0~7" parse the
        // same.
        if ((0 < strRanges.length()) && ('{' == strRanges.charAt(0))) {
            strRanges = strRanges.substring(1);
        }
        
        if (strRanges.endsWith("}")) {
            strRanges = strRanges.substring(0, (strRanges.length() - 1));
        }
        String[] ranges = strRanges.split(",");
        Collection rangeList = new ArrayList(CAPACITY);
        
        // 构建一个基数值序列
        for (int i=0 ; i<ranges.length ; i++) {
            // 每个基数范围
            String strRange = ranges[i];
            // 解析基数范围的起始值
            if ((null != strRange)
                    && (0 < strRange.length()) 
                    && (0 <= strRange.indexOf('~'))) {
                // Bounds are split at the first '~'. For types 13 to 16, Long.parseLong accepts no
                // spaces, so "1 ~ 5" throws NumberFormatException out of createComponent.
                strMinValue = strRange.substring(0, strRange.indexOf('~'));
                strMaxValue = strRange.substring(strRange.indexOf('~')+1,
                                            strRange.length());
            }
            
            // Type codes 13 to 16 select bases 2, 8, 10 and 16; any other code keeps base 10 and
            // leaves min and max unparsed. For code 16 and "0~FF", min is 0 and max is 255.
            switch (compDesc.iType) {
                // 二进制数
                case 13:
                    radix = 2;
                    if ((null != strMinValue) && (null != strMaxValue)) {
                        min = Long.parseLong(strMinValue, 2);
                        max = Long.parseLong(strMaxValue, 2);
                    }
                    break;
                // 八进制数
                case 14:
                    radix = 8;
                    if ((null != strMinValue) && (null != strMaxValue)) {
                        min = Long.parseLong(strMinValue, 8);
                        max = Long.parseLong(strMaxValue, 8);
                    }
                    break;
                // 十进制数
                case 15:
                    radix = 10;
                    if ((null != strMinValue) && (null != strMaxValue)) {
                        min = Long.parseLong(strMinValue, 10);
                        max = Long.parseLong(strMaxValue, 10);
                    }
                    break;
                // 十六进制数
                case 16:
                    radix = 16;
                    if ((null != strMinValue) && (null != strMaxValue)) {
                        min = Long.parseLong(strMinValue, 16);
                        max = Long.parseLong(strMaxValue, 16);
                    }
                    break;
                default:
                    break;
            }
            // Before any entry with '~' is read, min and max keep their full long bounds, so such
            // an entry adds a range from Long.MIN_VALUE to Long.MAX_VALUE.
            rangeList.add(new Range(min, max));
        }
        
        // 根据情况分别创建单一范围或多范围的基数文本输入组件
        if (1 == rangeList.size()) {
            // With exactly one range, min and max still hold that range's bounds from the last
            // loop pass. By contrast, two entries such as "{0~F,20~2F}" in base 16 give ranges 0
            // to 15 and 32 to 47 in a MultiRangeTextField.
            radixTextField = new RadixIntTextField(min, max, radix);
        } else {
            radixTextField = new MultiRangeTextField(rangeList, radix);
        }
        
        // 指定组件的校验模式
        if (1 == iValidateMode) {
            // Adaptor mode 1 maps to the field's mode 2 and every other value maps to 0;
            // getValideMode still returns the adaptor's own value.
            radixTextField.setValidateMode(2);
        } else {
            radixTextField.setValidateMode(0);
        }
        
        // 设置尺寸，并禁止组件的默认输入
        radixTextField.setPreferredSize(EnumConstant.RADIX_SIZE);
        radixTextField.setMinimumSize(EnumConstant.RADIX_SIZE);
        radixTextField.setNeedDefaultValue(false);
        
        // 赋值
        if (null != compDesc.strDefValue) {
            // A null default leaves the text unset; an init handler run later may still replace
            // it.
            radixTextField.setText(compDesc.strDefValue);
        }
        
        // 设置ToolTip
        if ((null == compDesc.strRange) || (0 == compDesc.strRange.length()))
        {
            // With no range text, a null tooltip removes any tooltip from the field.
            radixTextField.setToolTipText(null);
        }
    }
    
    /**
     * 事件处理
     */
    private void processEvent()
    {
        if (null != compDesc.iEventTypes)
        {
            for (int i = 0; i < compDesc.iEventTypes.length; i++)
            {
                // Code 0 runs the init handler once, now; code 1 adds a listener per occurrence;
                // other codes are ignored.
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
        radixTextField.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Looked up on each action. The handler method must be public with a single
                    // parameter of exactly the event's runtime class, and any reflection failure
                    // is only traced.
                    String strMethod = getMethodName(1);
                    // 获得该方法
                    Method method = eventRsp.getClass().getMethod(strMethod, 
                                                                 new Class[] {e.getClass()});
                    // 执行该方法
                    method.invoke(eventRsp, new Object[] {e});                
                }
                catch (NoSuchMethodException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RadixTextFieldAdapter",
                            "adapt_action_event()", "NoSuchMethodException");
                }
                catch (InvocationTargetException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RadixTextFieldAdapter",
                            "adapt_action_event()", "InvocationTargetException");
                }            
                catch (IllegalAccessException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RadixTextFieldAdapter",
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
            // Replaces any default text with the handler's result as a string; a null result is
            // passed on as null.
            radixTextField.setText((null == obj) ? null : obj.toString());
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RadixTextFieldAdapter",
                "adapt_init_event()", "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RadixTextFieldAdapter",
                "adapt_init_event()", "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RadixTextFieldAdapter",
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
        radixTextField.setText(strValue);
    }
    
    /**
     * 获得值
     *        
     * @return 值
     */
    public String getValue()
    {
        return radixTextField.getText();
    }

    /**
     * 指定文本框的取值是否在设定的范围内
     *        
     * @return true-在范围内 false-不在范围内
     */
    public boolean isInRange()
    {
        // Range checking is left to the field, which holds the parsed ranges and base.
        return this.radixTextField.isInRange();
    }

    /**
     * 设置校验模式
     *        
     * @param iMode 校验模式
     */
    public void setValidateMode(int iMode)
    {
        this.iValidateMode = iMode;
    }
    
    /**
     * 获得校验模式
     *        
     * @return 校验模式
     */
    public int getValideMode()
    {
        return this.iValidateMode; 
    }
    
    /**
     * 获得输入组件
     *        
     * @return 输入组件
     */
    public JTextComponent getInputComponent()
    {
        return this.radixTextField;
    }
    
}

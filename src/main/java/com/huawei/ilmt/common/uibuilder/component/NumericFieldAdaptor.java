package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.utilcomponent.Range;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * 十进制数值型文本框适配器类
 *        
 */
public class NumericFieldAdaptor extends ComponentAdaptor
        implements NumericRangeInterface {
    
    /**
     * 组件的校验模式
     */
    private int iValidateMode = 0;
    
    /**
     * Ranges容器的初始化的默认长度
     */
    private static final int INITIAL_CAPACITY = 10;
    
    
    /**
     * 范围间的分隔符
     */
    private static final char WAVE_SYMBOL = '~'; 
    
    /**
     * 数值文本框
     */
    private NumericField numericField;
    
    
    
    /**
     * 构造函数
     * 
     * @param compDesc 环境参数值
     * @param eventRsp 调用者对象
     */
    public NumericFieldAdaptor(ComponentAttribute compDesc, 
            AbstractEventHandler eventRsp) {
        super(compDesc, eventRsp);
    }
    
    
    
    /**
     * 创建组件
     * 
     * @return 组件对象
     */
    protected JComponent createComponent() {
        // iValidateMode is read only here, so setValidateMode must be called before the component
        // is created. Only mode 1 is passed through and any other value becomes 0.
        numericField = new NumericField();
        
        // 指定组件的校验模式
        if (1 == iValidateMode) {
            numericField.setValidateMode(1);
        } else {
            numericField.setValidateMode(0);
        }
        
        // 设置范围值
        String strRanges = compDesc.strRange;
        
        Collection rangeList = null;
        if ((null != strRanges) && (!"".equals(strRanges))) {
            rangeList = new ArrayList(INITIAL_CAPACITY);
            // 将范围字符串变换为范围序列
            if ((0 < strRanges.length())
                    && ('{' == strRanges.charAt(0))) {
                // Outer braces are optional. For example, "{1~5,10~20}" becomes "1~5,10~20" before
                // splitting on commas.
                strRanges = strRanges.substring(1);
            }
            
            if (strRanges.endsWith("}")) {
                strRanges = strRanges.substring(0, (strRanges.length() - 1));
            }
            
            String[] ranges = strRanges.split(",");
            long min = 0;
            long max = 0;
            String strRange = null;
            String strMinValue = null;
            String strMaxValue = null;
            // 遍历范围字符串数组
            for (int i = 0; i < ranges.length; i++) {
                strRange = ranges[i];
                // An entry without '~' is a single value used as both bounds. Both sides are parsed
                // as plain decimal longs with no spaces, so "1~5" gives Range(1, 5).
                strMinValue = (strRange.indexOf(WAVE_SYMBOL) < 0) ? strRange
                        : strRange.substring(0, strRange.indexOf(WAVE_SYMBOL));
                strMaxValue = strRange.substring(strRange.indexOf(WAVE_SYMBOL)+1, strRange.length());
                
                // 加入范围序列
                if ((null != strMinValue) && (null != strMaxValue)) {
                    min = Long.parseLong(strMinValue);
                    max = Long.parseLong(strMaxValue);
                    rangeList.add(new Range(min, max));
                }
            }
        }
        
        // A null or empty range string leaves rangeList null, so no range limits the value.
        numericField.setRanges(rangeList);
        
        // 设置默认值
        numericField.setText(compDesc.strDefValue);

        // 设置文本框的尺寸
        numericField.setPreferredSize(EnumConstant.TEXTFIELD_SIZE);
        numericField.setMinimumSize(EnumConstant.TEXTFIELD_SIZE);
        
        // 增加组件的提示支持
        if ((null != compDesc.strFlagSet) && (0 < compDesc.strFlagSet.length())) {
            // The flag text is used as the tooltip only when it is non-empty.
            numericField.setToolTipText(compDesc.strFlagSet);
        }
        
        return numericField;
    }
    
    
    
    /**
     * 赋值
     * 
     * @param strValue 值
     */
    public void setValue(String strValue) {
        numericField.setText(strValue);
    }
    
    
    
    /**
     * 取值
     * 
     * @return 值
     */
    public String getValue() {
        return numericField.getText();
    }


    /**
     * 指定文本框的取值是否在设定的范围内
     *        
     * @return true-在范围内 false-不在范围内
     */
	public boolean isInRange() {
		NumericDocument doc = (NumericDocument) numericField.getDocument();
		// The current text is checked again against the ranges by the field's document, which must
		// be a NumericDocument.
		return doc.updateValue(numericField.getText());
	}
	

	/**
	 * 设置校验模式
	 *        
	 * @param iMode 校验模式
	 */
	public void setValidateMode(int iMode) {
		this.iValidateMode = iMode;
	}
	
	
	/**
	 * 获得校验模式
	 *        
	 * @return 校验模式
	 */
	public int getValideMode() {
		return this.iValidateMode;
	}
	
	
	/**
	 * 获得输入组件
	 *        
	 * @return 输入组件
	 */
	public JTextComponent getInputComponent() {
	    return this.numericField;
	}
	
	
}

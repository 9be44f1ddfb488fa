/*
 * Builds an IP address field from a ComponentAttribute, can load a dotted default value, and
 * connects declared events to methods on the event handler looked up by reflection. Values come in
 * as dotted strings that stringToAddress splits into a list of segments for the field, and go out
 * as the field's text with spaces removed. createComponent must run first, since every other
 * method uses the field it assigns.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.templates.textfield.ipaddress.InValideIPAddressException;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.JComponent;

/******************************************************************************
 * 文件名称：IPAddressFieldAdapter
 * 内容摘要：IP地址框组件的适配器，主要用于完成IP地址框组件的装载和事件回调函数
 *           的注册
 *******************************************************************************/
public class IPAddressFieldAdapter extends ComponentAdaptor {
    /**
     * Sets only the starting size of the segment list; a longer split still fits because the list
     * grows.
     */
    private static final int DAFUALT_INITIAL_CAPACITY = 10;
    
    //IP地址框组件
    private IPAddressTextField ipAddTextField = null;

    /**
     * 构造函数
     * 
     * @param compDesc
     * @param eventRsp
     */
    public IPAddressFieldAdapter(ComponentAttribute compDesc,
                                 AbstractEventHandler eventRsp) {
        super(compDesc, eventRsp);
    }

    /**
     * 根据定义生成IP地址框的UI
     * 
     * @return 返回UI实例
     */
    protected JComponent createComponent() {
        // Each call creates a new field and replaces the reference that the other methods use.
        ipAddTextField = new IPAddressTextField();
        ipAddTextField.setIgnoreMaxValue(false);
        
        ipAddTextField.setPreferredSize(EnumConstant.IPADDRESS_SIZE);
        ipAddTextField.setMinimumSize(EnumConstant.IPADDRESS_SIZE);
        
        //如果设置了缺省值
        if (null != compDesc.strDefValue && 0 < compDesc.strDefValue.length()) {
            ArrayList arrayList = stringToAddress(compDesc.strDefValue);
            try{
                ipAddTextField.setValue(arrayList);
            }catch(InValideIPAddressException ex){
                // 缺省值不是合法的IP地址
                DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                        "createComponent()", "Invalid default IP address!"); // NOI18N
            }
        }

        // Code 0 loads the value from the init handler right away and code 1 registers an action
        // listener; other codes are ignored.
        if (null != compDesc.iEventTypes) {
            for (int i = 0; i < compDesc.iEventTypes.length; i++) {
                switch (compDesc.iEventTypes[i]) {
                    case 0: {
                        adapterInitEvent();
                    }
                        break;
                    case 1: {
                        adapterActionEvent();
                    }
                        break;
                    default:
                        break;
                }
            }
        }
        return ipAddTextField;
    }

    /**
     * 设置IP地址框的回车事件处理回调函数
     */
    private void adapterActionEvent() {
        // Finds a public handler method named by getMethodName(1) whose parameter is the event's
        // runtime class and invokes it; failures are traced, not rethrown.
        ipAddTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    String strMethod = getMethodName(1);
                    Method method = eventRsp.getClass().getMethod(strMethod,
                            e.getClass());
                    method.invoke(eventRsp, e);
                } catch (NoSuchMethodException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                            "adaperActionEvent()", "NoSuchMethodException"); // NOI18N
                } catch (InvocationTargetException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                            "adaperActionEvent()", "InvocationTargetException"); // NOI18N
                } catch (IllegalAccessException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                            "adaperActionEvent()", "IllegalAccessException"); // NOI18N
                }
            }
        });
    }

    /**
     * 设置IP地址框的初始化显示值回调函数
     */
    private void adapterInitEvent() {
        // A null or empty string result clears the field, a non-empty string is split and set, and
        // a result of any other type leaves the field untouched; reflection failures are only
        // traced.
        try {
            String strMethod = getMethodName(0);
            Method method = eventRsp.getClass().getMethod(strMethod);
            Object obj = method.invoke(eventRsp);
            if (null == obj) {
                ipAddTextField.clear();
            } else if (obj instanceof String) {
                if (0 < ((String) obj).length()) {
                    try {
                        ipAddTextField.setValue(stringToAddress((String) obj));
                    } catch(InValideIPAddressException ex1) {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                                "adapterInitEvent()", "Invalid initial IP address!"); // NOI18N
                    }
                } else {
                    ipAddTextField.clear();
                }
            }
        } catch (NoSuchMethodException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                    "adapterInitEvent()", "NoSuchMethodException"); // NOI18N
        } catch (InvocationTargetException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                    "adapterInitEvent()", "InvocationTargetException"); // NOI18N
        } catch (IllegalAccessException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                    "adapterInitEvent()", "IllegalAccessException"); // NOI18N
        }
    }

    /**
     * 设置IP地址框的值。
     * 为适配器组件预留的辅助方法，主要用于对外提供设置本组件的值。值为空时清空IP地址框。
     * 
     * @param strValue
     */
    public void setValue(String strValue) {
        // Follows the same rules as the init callback: null or empty clears the field, otherwise
        // the split value is set and an invalid address is traced.
        if (null == strValue || 0 == strValue.length()) {
            ipAddTextField.clear();
        } else {
            try {
                ipAddTextField.setValue(stringToAddress(strValue));
            } catch(InValideIPAddressException ex1) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "IPAddressFieldAdapter",
                        "setValue", ex1.toString());
            }
        }
    }

    /**
     * 返回IP地址框的显示值。
     * 为适配器组件预留的辅助方法，主要用于对外提供读取本组件的值。
     * 
     * @return
     */
    public String getValue() {
        //返回的文本去除空格
        return ipAddTextField.getText().replaceAll(" ", "");
    }

    /**
     * 检查IP地址是否合法
     * @return
     */
    public boolean isIPValid(){
        // Splits on literal dots and counts segments that are blank after trimming. Example: "10.
        // .1.2" gives "10", "  ", "1", "2", and the blank second segment makes the result false.
        String strIP = ipAddTextField.getText();
        String[] strIPValues = strIP.split("\\.");

        boolean isValid = true;
        int iNullSegNumber = 0;
        for(int i = 0;i < strIPValues.length;i++){
            if(0 == strIPValues[i].trim().length()){
                isValid = false;
                iNullSegNumber++;
            }
        }
        // 非必填且四段全为空时视为合法
        if(!isMustGive() && 4 == iNullSegNumber){
            return true;
        }
        return isValid;
    }
    
    /**
     * 将字符串转化成为列表。
     * @param strIPAddress 一个IP地址的字符串
     * @return 
     */
    private ArrayList stringToAddress(String strIPAddress) {
        ArrayList arrayList = new ArrayList(DAFUALT_INITIAL_CAPACITY);
        String[] ipArray = strIPAddress.split("\\.");
        for (int i = 0; i < ipArray.length; i++) {
            arrayList.add(ipArray[i]);
        }
        return arrayList;
    }
}

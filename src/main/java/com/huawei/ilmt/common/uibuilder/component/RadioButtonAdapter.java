/*
 * Wraps a Swing radio button whose selection is stored as the text "true" or "false" and can
 * switch other components on and off. The flag set names dependent component IDs. An item listener
 * looks each ID up in the shared component map and sets its enabled and must-give state from the
 * new selection. getComponent builds the button once and places it in a panel. processEvent adds
 * reflective handler calls for the init and item-change codes.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 单选框适配器类
 *        
 */
public class RadioButtonAdapter extends ComponentAdaptor
{
    /**
     * 分割符号
     */
    private static final String SPACE_SYMBOL = " ";
    
    /**
     * 组件表
     */
    private Map compMap = null;
    
    
    /**
     * 受该单选框影响的组件索引
     */
    private String[] strIDs = null;
    
    
    /**
     * 需要激活的组件索引
     */
    private String[] strEnableID = null;
    
    
    /**
     * 对应于该选择必须有值的组件索引
     */
    private String[] strMustGiveID = null;
    
    
    /**
     * Set by createComponent; setValue, getValue and the init handler all need it to exist.
     */
    private JRadioButton radioButton = null;
    
    /**
     * 构造函数
     * 
     * @param compDesc 环境参数值
     * @param eventRsp 调用者对象
     * @param compMap 组件表
     */
    public RadioButtonAdapter(ComponentAttribute compDesc, 
            AbstractEventHandler eventRsp, 
            Map compMap)
    {
        super(compDesc, eventRsp);
        // Maps Integer component IDs to their ComponentAdaptor. The dependency listener reads it
        // on every selection change, so it must hold every ID the flag set names.
        this.compMap = compMap;
    }

    /**
     * 创建组件
     *        
     * @return 组件对象
     */
    protected JComponent createComponent()
    {
        // 是否缺省选中
        boolean blSelected = Boolean.valueOf(compDesc.strDefValue).booleanValue();
        // Boolean.valueOf is true only for the text "true" in any case, so a null or other default
        // leaves the button unselected. The listener below is added after construction, so this
        // initial state does not update dependent components.
        radioButton = new JRadioButton(compDesc.strLabel, blSelected);
        radioButton.setPreferredSize(EnumConstant.RADIOBUTTON_SIZE);
        radioButton.setMinimumSize(EnumConstant.RADIOBUTTON_SIZE);
        radioButton.setMargin(new Insets(0, 0, 0, 0));
        radioButton.setActionCommand(compDesc.strLabel);
        
        if ((null != compDesc.strFlagSet)
                && (0 < compDesc.strFlagSet.length()))
        {
            // The flag set is split into affected IDs, IDs to enable and optional must-give IDs,
            // with each list space-separated. For "1 2 3;1 2;3", selecting the button enables
            // components 1 and 2 and makes 3 required; deselecting disables 1 and 2 and makes 3
            // optional.
            String[] strTmp = compDesc.strFlagSet.trim().split(";");
            // With fewer than two parts no dependency listener is added.
            if (2 <= strTmp.length)
            {
                strIDs = strTmp[0].split(SPACE_SYMBOL);
                strEnableID = strTmp[1].split(SPACE_SYMBOL);
                // Without a third part, the empty array makes every must-give search miss.
                strMustGiveID = (3 <= strTmp.length) ? 
                    strTmp[2].split(SPACE_SYMBOL) 
                    : new String[]{};
                // 二分查找要求数组有序
                Arrays.sort(strEnableID);
                // Both arrays are sorted as strings, matching the string comparison that
                // binarySearch uses below.
                Arrays.sort(strMustGiveID);
                // 在检查框选中时Enable相应的组件
                radioButton.addItemListener(new ItemListener(){
                    public void itemStateChanged(ItemEvent e)
                    {
                        Integer compID = null;
                        boolean blEnabled = false;
                        boolean blMustGive = false;
                        // 遍历所有被影响的组件
                        for (int i = 0; i < strIDs.length; i++)
                        {
                            // IDs are parsed as decimal integers to match the map's Integer keys.
                            // An enable or must-give ID not listed in the first part is never
                            // visited.
                            compID = new Integer(strIDs[i]);
                            // 该输入组件是否受影响需要激活
                            blEnabled = (0 <= Arrays.binarySearch(strEnableID, strIDs[i]));
                            // 如果受影响，则根据选择状态激活／非激活该组件
                            if (blEnabled)
                            {
                                ((ComponentAdaptor)compMap.get(compID)).setEnabled(
                                        (e.getStateChange() == ItemEvent.SELECTED));
                            }
                            
                            // 如果受影响，则根据选择状态设置该组件的值是否必须填写
                            blMustGive = (0 <= Arrays.binarySearch(strMustGiveID, strIDs[i]));
                            if (blMustGive)
                            {
                                ((ComponentAdaptor)compMap.get(compID)).setMustGive(
                                        (ItemEvent.SELECTED == e.getStateChange()));
                            }
                        }
                    }
                });
            }
        }
        
        processEvent();
        
        return radioButton;
    }
    
    /**
     * 获得组件
     * 
     * @return 组件
     */
    public JComponent getComponent()
    {
        if (null == component) {
            // Runs only on the first call; later calls return the same panel.
            component = (JRadioButton)createComponent();
            // 设置图形布局
            panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            // 只有当标签定义不为空时，才将组件加入面板
            if ((null != compDesc.strLabel) && (0 < compDesc.strLabel.length()))
            {
                // Weight 1.0 with horizontal fill lets the button stretch across the panel,
                // anchored west with insets of 10 on the left and 12 on the right. With no label
                // the panel stays empty.
                panel.add(component, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                        new Insets(0, 10, 0, 12), 0, 0));
            }
           
            // 设置Enabled状态
            component.setEnabled(compDesc.blEnabled);
        }
        
        // Callers get the wrapping panel, not the button itself.
        return panel;
    }

    /**
     * 赋值
     * 
     * @param strValue 值
     */
    public void setValue(String strValue)
    {
        // Only "true", ignoring case, selects the button; any other text, including null, clears
        // it. A change fires the item listeners, so dependent components follow.
        radioButton.setSelected(Boolean.valueOf(strValue));
    }


    /**
     * 获得值
     * 
     * @return 值
     */
    public String getValue()
    {
        return String.valueOf(radioButton.isSelected());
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
                // Code 0 runs the init handler now; code 3 adds a listener that forwards each item
                // event. Other codes are ignored.
                switch (compDesc.iEventTypes[i])
                {
                    case 0 : 
                        adapterInitEvent();
                        break;
                    case 3 : 
                        adaptItemStateChangedEvent();
                        break;
                    default :
                        break;
                }
            }
        }
    }
    
    /**
     * 注册方法：Init事件初始化当前值
     */
    private void adapterInitEvent()
    {
        try
        {
            String strMethod = getMethodName(0);
            // 获得该方法
            Method method = eventRsp.getClass().getMethod(strMethod, new Class[]{});
            // 执行该方法
            Object obj = method.invoke(eventRsp, new Object[]{});
            // Only a String result is applied; null or any other type leaves the selection
            // unchanged.
            if (obj instanceof String) {
                radioButton.setSelected(Boolean.valueOf((String)obj));
            }
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RaidoButtonAdapter",
                "adapterInitEvent()", "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RaidoButtonAdapter",
                "adapterInitEvent()", "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RaidoButtonAdapter",
                "adapterInitEvent()", "IllegalAccessException");
        }
    }
    
    /**
     * 注册方法：ItemEvent，对选择状态变化进行监控
     */
    private void adaptItemStateChangedEvent()
    {
        radioButton.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e)
            {
                try
                {
                    // The handler method must be public and take exactly the event's runtime class
                    // as its one parameter; failures are traced and dropped.
                    String strMethod = getMethodName(3);
                    // 获得该方法
                    Method method = eventRsp.getClass().getMethod(strMethod, 
                        new Class[] {e.getClass()});
                    // 执行该方法
                    method.invoke(eventRsp, new Object[] {e});                
                }
                catch (NoSuchMethodException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RaidoButtonAdapter",
                            "adaptItemStateChangedEvent()", "NoSuchMethodException");
                }
                catch (InvocationTargetException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RaidoButtonAdapter",
                            "adaptItemStateChangedEvent()", "InvocationTargetException");
                }            
                catch (IllegalAccessException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "RaidoButtonAdapter",
                            "adaptItemStateChangedEvent()", "IllegalAccessException");
                }
            }
        });
    }    
    
}

/*
 * Builds a Swing control from a ComponentAttribute page definition and wraps it in a GridBagLayout
 * panel, with a label when the definition has label text. Subclasses supply the control through
 * createComponent and move its text value through setValue and getValue. getComponent builds the
 * panel once, on first call, sizes the label and control from the strSize text, and then applies
 * the mandatory colour and enabled state from the definition. Each instance registers itself with
 * the event handler's change support when constructed. valueChanged passes a value into setValue
 * when the event names this component and has type 2. getMethodName builds handler method names
 * from the component name.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.Resource;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeListener;
import com.huawei.ilmt.extern.common.utilcomponent.RecordableComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * <页面定义信息--控件对应关系基类><功能详细描述>
 * 
 */
public abstract class ComponentAdaptor implements ChangeListener
{
    /**
     * ueu控件数据基类
     */
    final protected ComponentAttribute compDesc;
    /**
     * label+control
     */
    protected JPanel panel = null;
    /**
     * lable控件
     */
    protected JLabel label = null;
    /**
     * pui控件
     */
    protected JComponent component = null;
    /**
     * 控件事件触发响应类
     */
    protected AbstractEventHandler eventRsp = null;
    /**
     * 合法性标志位
     */
    protected boolean blValid = true;
    /**
     * 是否必须录入
     */
    protected boolean blMustGive = false;
    
    /**
     * Copied from the definition in the constructor and returned by isMnemonic; the shown code
     * reads it nowhere else.
     */
    protected boolean blMnemonic;

    /**
     * ComponentAdaptor构造函数, <功能详细描述>
     * 
     * @param compDesc
     * @param eventRsp
     */
    public ComponentAdaptor(ComponentAttribute compDesc,
            AbstractEventHandler eventRsp)
    {
        // The definition is kept for the whole life of the adaptor; type, name, label, size and
        // event settings are all read from it later.
        this.compDesc = compDesc;
        this.eventRsp = eventRsp;
        // Registers this adaptor for change events, so eventRsp must not be null; from here on,
        // valueChanged can be called for any component's events and filters by name itself.
        this.eventRsp.getChangeSupport().addListener(this);
        this.blMnemonic = compDesc.blMnemonic;
    }
    
    /**
     * 获取组件ID
     * @return 组件ID
     */
    public int getCompID()
    {
        // The ID comes straight from the definition; it is -1 when the definition never set it.
        return compDesc.iCompID;
    }
    
    /**
     * 获取组合后控件, <功能详细描述>
     * 
     * @return 组件
     */
    public JComponent getComponent()
    {
        // Builds the control only on the first call and returns the same panel afterwards, so
        // later changes to compDesc do not rebuild it. A type 26 control that is not mandatory is
        // cast to RecordableComboBox and asked to show its first item, so any subclass handling
        // type 26 must create that class.
        if (null == component)
        {
            // 获取带label的控件
            component = createComponent();
            
            // 如果是选择控件,请加载选择项
            if ((26 == compDesc.iType)
                    && !compDesc.blMustGive)
            {
                ((RecordableComboBox) component).showFirstItem();
            }
            
            // The returned panel, not the control, is what callers place on the page;
            // getEditComponent gives the bare control.
            panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            
            // 按照控件宽度画布局
            Dimension[] dimensions = getDimension(compDesc.strSize);
            if (null != compDesc.strLabel && 0 < compDesc.strLabel.length())
            {
                label = getFitLabel(compDesc.strLabel);
                // 修改控件大小
                if (null != dimensions)
                {
                    // With two or more sizes, the first is for the label and the second for the
                    // control. For example, "80,20;150,20" gives the label 80x20 and the control
                    // 150x20; any further entries are ignored.
                    if (1 < dimensions.length)
                    {
                        if (null != dimensions[0])
                        {
                            label.setPreferredSize(dimensions[0]);
                        }
                        if (null != dimensions[1])
                        {
                            component.setPreferredSize(dimensions[1]);
                        }
                    }
                    else if (1 == dimensions.length)
                    {
                        // With a single size, it goes to the control and the label keeps the size
                        // chosen by getFitLabel.
                        if (null != dimensions[0])
                        {
                            component.setPreferredSize(dimensions[0]);
                        }
                    }
                }
                
                // When sizes exist, the label goes in column 0, the control in column 1, and glue
                // in column 2. Only the glue has weight 1.0, so extra width collects to the right
                // and the pair stays at the left edge.
                if (null != dimensions && 1 <= dimensions.length)
                {
                    panel.add(label, new GridBagConstraints(0,
                            0,
                            1,
                            1,
                            0.0D,
                            0.0D,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets(0, 10, 0, 12),
                            0,
                            0));
                    
                    panel.add(component,
                            new GridBagConstraints(1,
                                    0,
                                    1,
                                    1,
                                    0.0D,
                                    0.0D,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 10),
                                    0,
                                    0));
                    // 填充
                    panel.add(Box.createHorizontalGlue(),
                            new GridBagConstraints(2,
                                    0,
                                    1,
                                    1,
                                    1.0D,
                                    0.0D,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 10),
                                    0,
                                    0));
                }
                else
                {
                    // Without sizes, the label's cell gets weight 1.0 and takes all extra width.
                    // The label stays at the west of that wide cell, which pushes the control to
                    // the right edge of the panel.
                    panel.add(label, new GridBagConstraints(0,
                            0,
                            1,
                            1,
                            1.0D,
                            0.0D,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets(0, 10, 0, 12),
                            0,
                            0));
                    
                    panel.add(component,
                            new GridBagConstraints(1,
                                    0,
                                    1,
                                    1,
                                    0.0D,
                                    0.0D,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 10),
                                    0,
                                    0));
                }
            }
            else
            {
                
                // Without a label, a usable first size puts the control at column 0 with glue at
                // column 1. Both have weight 1.0, so extra width is shared, and the control sits
                // west in its half.
                if (null != dimensions && 0 < dimensions.length)
                {
                    if (null != dimensions[0])
                    {
                        component.setPreferredSize(dimensions[0]);
                        
                        panel.add(component,
                                new GridBagConstraints(0,
                                        0,
                                        1,
                                        1,
                                        1.0D,
                                        0.0D,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 10, 0, 12),
                                        0,
                                        0));
                        // 填充
                        panel.add(Box.createHorizontalGlue(),
                                new GridBagConstraints(1,
                                        0,
                                        1,
                                        1,
                                        1.0D,
                                        0.0D,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 10),
                                        0,
                                        0));
                    }
                    else
                    {
                        // The first size entry failed to parse, so the control is placed alone and
                        // anchored EAST, which keeps it at the right edge.
                        panel.add(component,
                                new GridBagConstraints(0,
                                        0,
                                        1,
                                        1,
                                        1.0D,
                                        0.0D,
                                        GridBagConstraints.EAST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 10),
                                        0,
                                        0));
                    }
                }
                else
                {
                    panel.add(component,
                            new GridBagConstraints(0,
                                    0,
                                    1,
                                    1,
                                    1.0D,
                                    0.0D,
                                    GridBagConstraints.EAST,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 10),
                                    0,
                                    0));
                }
            }
            
            // Runs after the label exists, so the red or black label colour is applied to it;
            // setEnabled needs the control that createComponent just assigned.
            setMustGive(compDesc.blMustGive);
            setEnabled(compDesc.blEnabled);
        }
        
        return panel;
    }
    
    /**
     * 根据大小描述字符串生成控件宽度
     * @param strSize xx,yy;aa,bb 左右控件的大小
     */
    protected Dimension[] getDimension(String strSize)
    {
        // Parses "w,h;w,h" into one Dimension per ';' segment, in order. A null, blank or
        // whitespace-only text gives null rather than an empty array.
        if (null == strSize || "".equals(strSize.trim()))
        {
            return null;
        }
        
        String[] sizes = strSize.split(";");
        
        if (null == sizes || 0 == sizes.length)
        {
            return null;
        }
        
        // The array has one slot per segment, and a slot that fails to parse stays null. For
        // example, "abc;100,25" gives [null, 100x25], so callers must check each entry.
        Dimension[] dimens = new Dimension[sizes.length];
        
        int idx = 0;
        int width = 0;
        int height = 0;
        
        String strWidth = null;
        String strHeight = null;
        
        for (int i = 0; i < sizes.length; i++)
        {
            if (null == sizes[i])
            {
                continue;
            }
            
            idx = sizes[i].indexOf(',');
            // A segment with no comma (idx -1) or a leading comma (idx 0, as in ",20") has no
            // width part and is skipped.
            if (1 > idx)
            {
                continue;
            }
            
            strWidth = sizes[i].substring(0, idx);
            if (null != strWidth)
            {
                // A width that is not an integer skips the whole segment, so no Dimension is made
                // with only a height.
                width = -1;
                try
                {
                    width = Integer.parseInt(strWidth);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
            
            // Everything after the first comma is the height, so "80,20,5" fails to parse as an
            // integer and that segment is skipped.
            strHeight = sizes[i].substring(idx + 1);
            height = -1;
            try
            {
                height = Integer.parseInt(strHeight);
            }
            catch (Exception e)
            {
                continue;
            }
            
            dimens[i] = new Dimension(width, height);
        }
        
        return dimens;
    }
    
    /**
     * 获取组件
     * @return 组件
     */
    public JComponent getEditComponent()
    {
        // Returns the bare control, which is null until getComponent or createComponent has run;
        // subclasses may return an inner editor instead.
        return this.component;
    }
    
    /**
     * 返回合适大小为EnumConstant.LABEL_SIZE的Label
     * @param strText 显示的label
     * @return label
     */
    protected JLabel getFitLabel(String strText)
    {
        // Also stores the new label in the label field, so setMustGive later colours this
        // instance. The text shown is the Resource lookup of strText, not strText itself.
        label = new JLabel(Resource.getValue(strText));
        
        Dimension dm = null;
        // The width is the larger of the text's natural width and LABEL_SIZE.width, so long texts
        // are never cut. The height is always LABEL_SIZE.height; for example, text 150 pixels wide
        // against a narrower LABEL_SIZE gives 150 by LABEL_SIZE.height.
        int iWidth = label.getPreferredSize().width;
        if (iWidth > EnumConstant.LABEL_SIZE.width)
        {
            dm = new Dimension(iWidth, EnumConstant.LABEL_SIZE.height);
        }
        else
        {
            dm = EnumConstant.LABEL_SIZE;
        }
        
        // Setting the minimum as well stops GridBagLayout from shrinking the label below this size
        // when space is tight.
        label.setPreferredSize(dm);
        label.setMinimumSize(dm);
        
        return label;
    }
    
    /**
     * 获取响应方法名字, <功能详细描述>
     * 
     * @param iEventType 事件类型
     * @return 方法名称
     */
    protected String getMethodName(int iEventType)
    {
        // Maps an event type to a handler name by prefixing the component name: with strName
        // "startTime", type 1 gives "actionEvent_startTime" and type 0 gives
        // "getInitValue_startTime". Any other type returns null.
        String strMethod = null;
        
        String strName = compDesc.strName;
        
        switch (iEventType)
        {
            case 1:
                strMethod = "actionEvent_".concat(strName);
                break;
            case 3:
                strMethod = "itemStateChanged_".concat(strName);
                break;
            case 2:
                strMethod = "changeEvent_".concat(strName);
                break;
            case 0:
                strMethod = "getInitValue_".concat(strName);
                break;
            default:
                // DO NOTHING
        }
        
        return strMethod;
    }
    
    /**
     * 设置能否输入标志，改变颜色
     * @param blMustGive 能否输入
     */
    public void setMustGive(boolean blMustGive)
    {
        // The flag is stored even when there is no label; the colour only changes once getFitLabel
        // has created the label.
        this.blMustGive = blMustGive;
        
        if (null == label)
        {
            return;
        }
        
        if (blMustGive)
        {
            label.setForeground(Color.RED);
        }
        else
        {
            label.setForeground(Color.BLACK);
        }
    }
    
    /**
     * 是否必填项
     * @return 是否必填项
     */
    public boolean isMustGive()
    {
        return this.blMustGive;
    }
    
    /**
     * 返回组件的启用状态
     * @return 组件的启用状态
     */
    public boolean isEnabled()
    {
        // Reads the control's own state, so this throws NullPointerException until getComponent or
        // createComponent has set component.
        return component.isEnabled();
    }
    
    /**
     * 返回组件的可视化设置状态
     * @return 组件的可视化设置状态
     */
    public boolean isVisible()
    {
        // Like isEnabled, this needs the control to exist and reports only the control's
        // visibility, not the surrounding panel's.
        return component.isVisible();
    }
    
    /**
     * 设置合法性标志位
     * 
     * @param blValid 是否合法
     */
    public void setValid(boolean blValid)
    {
        // Only records the flag; nothing in this class changes the display or checks the value
        // when the flag changes.
        this.blValid = blValid;
    }
    
    /**
     * 检查合法性, <功能详细描述>
     * 
     * @return 合法性状态
     */
    public boolean isValid()
    {
        return this.blValid;
    }
    
    /**
     * 获取组件类型, <功能详细描述>
     * 
     * @return 组件类型
     */
    public int getComponentType()
    {
        // Subclasses branch on this type number to choose what they build and how getValue and
        // setValue behave.
        return compDesc.iType;
    }
    
    /**
     * 得到标签文本, <功能详细描述>
     * 
     * @return 标签
     */
    public String getLabelText()
    {
        // Returns the raw definition text, before the Resource lookup that getFitLabel applies for
        // display.
        return compDesc.strLabel;
    }
    
    /**
     * 设置可用状态, <功能详细描述>
     * 
     * @param blEnabled 是否可用
     */
    public void setEnabled(boolean blEnabled)
    {
        // Acts on the control rather than the panel, so the label stays enabled; this needs
        // component to be set.
        this.component.setEnabled(blEnabled);
    }
    
    /**
     * 广播消息, <功能详细描述>
     * 
     * @param objValue 消息对象
     */
    public void processBroadcastMsg(Object objValue)
    {
        
    }
    
    /**
     * 创建组件, <功能详细描述>
     * 
     * @return 组件
     */
    protected abstract JComponent createComponent();
    
    /**
     * 设置组件值, <功能详细描述>
     * 
     * @param strValue 组件值
     */
    public abstract void setValue(String strValue);
    
    /**
     * 添加可选值, <功能详细描述>
     * 
     * @param strValue 可选值
     */
    public void addValue(String[] strValue)
    {
        
    }
    
    /**
     * 获取资源Map, <功能详细描述>
     * 
     * @return 资源Map
     */
    public Map getResourceMap()
    {
        // Default returns null; subclasses with resource-backed values can override it.
        return null;
    }
    
    /**
     * 获取控件值, <功能详细描述>
     * 
     * @return 控件值
     */
    public abstract String getValue();
    
    /**
     * @see com.huawei.ilmt.extern.common.uibuilder.listener.ChangeListener#valueChanged(com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent)
     */
    @Override
    public void valueChanged(ChangeEvent e)
    {
        // Every registered adaptor receives every change event, so the name test keeps an event
        // from reaching the wrong component.
        String compName = e.getComponentName();
        
        // 事件类型2: 数据改变
        if ((compName.equals(this.compDesc.strName))
                && (2 == e.getEventType()))
        {
            // Event type 2 carries a new value; it is turned into text and handed to the
            // subclass's setValue. A null component value would throw here.
            setValue(e.getComponentValue().toString());
        }
    }
    
    public boolean isMnemonic()
    {
        // Returns the mnemonic setting taken from the definition when the adaptor was built.
        return blMnemonic;
    }
}

/*
 * Adapts a check combo box to the component framework. createComponent takes its entries from the
 * descriptor's ';'-separated default string, localising any '(key)' part, or from a String[]
 * returned by an init event handler. It then builds a CheckCombox sized to
 * THREESTATECOMBOBOX_SIZE, passing a multi-state flag that strFlagSet turns on. setValue and
 * getValue hand value strings straight to the combo box, and change events are ignored.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.common.utilcomponent.CheckCombox;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.Resource;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.iview.templates.beans.threestate.ItemState;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.swing.JComponent;

/**
 * 功能:复选组合框的适配器<br>
 */
public class CheckComboBoxAdapter extends ComponentAdaptor
{
    private static final int MAP_CAPACITY = 10;
    
    private CheckCombox checkCombox = null;
    /**
     * Maps the codes '0', '1' and '2' to item states; the static block fills it once when the
     * class loads, and all instances share it.
     */
    private static HashMap stateMap = new HashMap(MAP_CAPACITY);    
    private boolean bMutilState;
    
    static
    {
	    stateMap.put("0", ItemState.SELECTED_STATE);
	    stateMap.put("1", ItemState.UNSELECTED_STATE);
	    stateMap.put("2", ItemState.ORIGINAL_STATE);
    }

    public CheckComboBoxAdapter(ComponentAttribute p_compDesc, AbstractEventHandler p_eventRsp)
    {
        super (p_compDesc, p_eventRsp);
    }

    protected JComponent createComponent()
    {
    	String strMutilState = compDesc.strFlagSet;
    	// Only the exact, case-sensitive text 'true' sets the flag; anything else, including null,
    	// leaves it false.
    	if("true".equals(strMutilState))
    	{
    		bMutilState = true;
    	}
    	    	
        //根据缺省值串创建组件
    	Object[] items=null;        
        if((null==compDesc.strDefValue) || (0>=compDesc.strDefValue.length()))
        {
            items = new String[0];
        }
        else
        {
            items = getItems(compDesc.strDefValue);
        }        
      //处理initData事件
        if (null != compDesc.iEventTypes)
        {
        	String[] eventItem = null;
            // A handler's array replaces the default entries. If several type-0 entries are
            // listed, the last non-null result wins, and a null result keeps the current entries.
            for (int i = 0; i < compDesc.iEventTypes.length; i++)
            {
                switch (compDesc.iEventTypes[i])
                {
                case 0:
                	eventItem = adapterInitEvent();
                	if ((null != eventItem))
                    {
                		items = eventItem;
                    }
                    break;

                    default:
                        break;
                }
            }
        }        
        
        // setValue and getValue use checkCombox directly, so they need this method to have run
        // first.
        checkCombox = new CheckCombox(items, bMutilState); 
        checkCombox.setPreferredSize(EnumConstant.THREESTATECOMBOBOX_SIZE);
        checkCombox.setMinimumSize(EnumConstant.THREESTATECOMBOBOX_SIZE);
        return checkCombox;
    }    
    
    
    /**
     * Any result other than a String[], including null, returns null, and so does any reflection
     * failure, which is only traced; the caller then keeps its entries.
     */
    private String[] adapterInitEvent()
    {
        try
        {
            String strMethod = getMethodName(0);
            Method method = eventRsp.getClass().getMethod(strMethod);
            Object obj = method.invoke(eventRsp);
            if(!(obj instanceof String[]))
            {
            	return null;
            }
            return (String[])obj;
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ThreeStateComboBoxAdapter", "adapterInitEvent()",
                "NoSuchMethodException");            
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ThreeStateComboBoxAdapter", "adapterInitEvent()",
                "InvocationTargetException");            
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ThreeStateComboBoxAdapter", "adapterInitEvent()",
                "IllegalAccessException");            
        }
        return null;    	
    }
    
    
    /**
     * 功能:将字符串转换成组件的各项<br>
     * 
     * @param strItemsDesc 由';'分割的组件各项描述
     * @return 保存着组件各项的字符串数组
     */
    private String[] getItems(String strItemsDesc)
    {
        String[] items = strItemsDesc.split(";");
        String[] result = new String[items.length];
        //处理资源值
        String resourceKey = null;
        String resourceValue = null;
        int n = 0; //"("的位置
        int m = 0; //")"的位置
        for(int i=0; i<items.length;i++)
        {
        	// The text between the first '(' and the first ')' is looked up with
        	// Resource.getValue. For example, 'Port(k)' becomes 'Port(' + value + ')' with any
        	// trailing text kept. A missing bracket or a null lookup keeps the entry as written,
        	// and the first '(' must come before the first ')'.
        	n = items[i].indexOf("(");
        	m = items[i].indexOf(")");
        	if((-1==n) || (-1==m))
        	{
        		result[i] = items[i];
        	}
        	else
        	{
        		resourceKey = items[i].substring(n+1, m);
        		resourceValue = Resource.getValue(resourceKey);
        		if(null==resourceValue)
        		{
        			result[i] = items[i];
        		}
        		else
        		{
        			result[i] = new StringBuffer()
        						  .append(items[i].substring(0,n))
        						  .append('(')
        						  .append(resourceValue)
        						  .append(')')
        						  .append(items[i].substring(m+1))
        						  .toString();
        		}
        	}
        }
        
        return result;
    }

    public void setValue(String strValue)
    {
        //根据值串设置组件各项的状态
        checkCombox.setValue(strValue);
        return;
    }

    public String getValue()  
    {
    	return checkCombox.getValue();
    }

    public void valueChanged(ChangeEvent e)
    {
        //暂不处理
        return;
    }
}

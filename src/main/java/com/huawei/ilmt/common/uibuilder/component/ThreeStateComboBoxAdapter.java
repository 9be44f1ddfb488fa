/*
 * Shows a list of items, each in one of three states, in a ThreeStateComboBox and converts them to
 * and from the text form "element=state;element=state", where 0 is selected, 1 unselected and 2
 * original. createComponent builds the box from the default value or from the handler's init
 * method. It keeps the displayed item and tooltip set to a summary of the selected and unselected
 * items, refreshed when the popup opens or closes and, for a box built from the default value, on
 * every paint. setValue matches states to existing items by element name, getValue writes every
 * item back in list order, and valueChanged applies type 2 change events aimed at this component.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.iview.templates.beans.threestate.ItemObject;
import com.huawei.iview.templates.beans.threestate.ItemState;
import com.huawei.iview.templates.beans.threestate.ThreeStateComboBox;
import com.huawei.iview.util.DebugTracer;

import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * <p>Description: ThreeStateComboBoxAdapter </p>
 */
@SuppressWarnings("deprecation")
public class ThreeStateComboBoxAdapter extends ComponentAdaptor
{
    private static final int DEFAULT_INITIAL_CAPACITY = 10;

    private ThreeStateComboBox threeStateComboBox = null;

    private static HashMap stateMap = new HashMap(DEFAULT_INITIAL_CAPACITY);

    /**
     * State codes of the text form as used by parseString; getValue and getComboBoxViewValue write
     * the same digits as literals.
     */
    private static final int ITEMSTATE_SELECTED_STATE = 0;

    private static final int ITEMSTATE_UNSELECTED_STATE = 1;

    private static final int ITEMSTATE_ORIGINAL_STATE = 2;

    static
    {
        stateMap.put("0", ItemState.SELECTED_STATE);
        stateMap.put("1", ItemState.UNSELECTED_STATE);
        stateMap.put("2", ItemState.ORIGINAL_STATE);
    }

    /**
     * <p>ThreeStateComboBox.
     *
     * @param compDesc the compDesc
     * @param eventRsp the eventRsp
     */
    public ThreeStateComboBoxAdapter(final ComponentAttribute compDesc, final AbstractEventHandler eventRsp)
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
        // 设置组件显示数据。
        if (null != compDesc.strDefValue && 0 < compDesc.strDefValue.length())
        {
            // 使用缺省值构造三态ComboBox，绘制时刷新显示值。
            Object[] itemObjects = parseString(compDesc.strDefValue);
            // After each paint this subclass resets the displayed item to the current summary, so
            // state changes show without other refresh calls; only the box built here has this
            // override, and a box created by adapterInitEvent replaces it.
            threeStateComboBox = new ThreeStateComboBox(itemObjects)
            {
                public void paintComponent(final Graphics g)
                {
                    super.paintComponent(g);
                    setSelectedItem(getComboBoxViewValue());
                }
            };

            // 再次设置项目状态。
            for (int i = 0; i < itemObjects.length; i++)
            {
                // Copies each parsed state onto the box's item at the same index, so the parsed
                // order must match the box's item order.
                threeStateComboBox.getItemObjectAt(i).setState(((ItemObject) itemObjects[i]).getState());
            }
        }

        // Runs after the default box is built, so an init result replaces it; only event type 0 is
        // handled.
        if (null != compDesc.iEventTypes)
        {
            for (int i = 0; i < compDesc.iEventTypes.length; i++)
            {
                switch (compDesc.iEventTypes[i])
                {
                    case 0:
                        adapterInitEvent();
                        break;
                    default:
                        break;
                }
            }
        }

        // 尚未构造组件时使用空项目列表。
        if (null == threeStateComboBox)
        {
            // Reached with no default value and no usable init result, so that the calls below and
            // getValue, setValue and valueChanged still have a box to work on.
            threeStateComboBox = new ThreeStateComboBox(new ItemObject[0]);
        }

        // 刷新显示。
        threeStateComboBox.setSelectedItem(getComboBoxViewValue());

        threeStateComboBox.setPreferredSize(EnumConstant.THREESTATECOMBOBOX_SIZE);
        threeStateComboBox.setMinimumSize(EnumConstant.THREESTATECOMBOBOX_SIZE);
        
        // Added to the final box only, after any replacement; refreshing both on opening and on
        // closing keeps the summary in step with the item states.
        threeStateComboBox.addPopupMenuListener(new PopupMenuListener()
        {

            public void popupMenuCanceled(final PopupMenuEvent e)
            {
            }

            public void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
            {
                threeStateComboBox.setSelectedItem(getComboBoxViewValue());

            }

            public void popupMenuWillBecomeVisible(final PopupMenuEvent e)
            {
                threeStateComboBox.setSelectedItem(getComboBoxViewValue());

            }

        });
        return threeStateComboBox;
    }

    /**
     * 显示在ComboBox中的值，同时设置提示文字。
     * @return 选中与未选中项目的组合字符串
     */
    private String getComboBoxViewValue()
    {
        // Appends "&name=code" for each selected or unselected item, skips original ones, then
        // strips the leading "&": items a selected, b original, c unselected give "a=0&c=1". An
        // empty summary passes null to remove the tooltip, and the same string becomes the
        // displayed item.
        StringBuffer sb = new StringBuffer();
        int itemCount = threeStateComboBox.getItemCount();

        for (int i = 0; i < itemCount; i++)
        {
            ItemObject itemObj = threeStateComboBox.getItemObjectAt(i);
            if (itemObj.getState().equals(ItemState.SELECTED_STATE))
            {
                sb.append("&").append(itemObj.getElement().toString()).append("=0");
            }
            else if (itemObj.getState().equals(ItemState.UNSELECTED_STATE))
            {
                sb.append("&").append(itemObj.getElement().toString()).append("=1");
            }
            else if (itemObj.getState().equals(ItemState.ORIGINAL_STATE))
            {

            }
        }

        if (0 < sb.toString().length() && '&' == sb.toString().charAt(0))
        {
            sb.deleteCharAt(0);
        }
        threeStateComboBox.setToolTipText(0 == sb.toString().length() ? null : sb.toString());
        return sb.toString();
    }

    /**
     * Builds a new box from the handler's public no-argument method: null gives an empty box, a
     * String is parsed like the default value, and an ItemObject array is used as is. Any earlier
     * box is discarded, while reflection failures are traced and leave threeStateComboBox as it
     * was.
     */
    private void adapterInitEvent()
    {
        try
        {
            // 取得事件处理类中相应的方法名。
            String strMethod = getMethodName(0);

            // 获取相应的方法。
            Method method = eventRsp.getClass().getMethod(strMethod, new Class[] {});

            // 执行方法。
            Object obj = method.invoke(eventRsp, new Object[] {});
            ItemObject[] itemObjects = null;

            if (null == obj)
            {
                // The early return skips the state copy below, as an empty box has nothing to
                // copy.
                threeStateComboBox = new ThreeStateComboBox(new ItemObject[0]);
                return;
            }
            else if (obj instanceof String)
            {
                itemObjects = (ItemObject[]) parseString((String) obj);
                threeStateComboBox = new ThreeStateComboBox(itemObjects);
            }
            else if (obj instanceof ItemObject[])
            {
                itemObjects = (ItemObject[]) obj;
                threeStateComboBox = new ThreeStateComboBox(itemObjects);
            }

            // 再次设置项目状态。
            for (int i = 0; i < itemObjects.length; i++)
            {
                threeStateComboBox.getItemObjectAt(i).setState(itemObjects[i].getState());
            }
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
    }

    /**
     * Splits on ";" into items and each item on "=" into name and code, so a name cannot contain
     * either character; "a=0;b=2" gives a selected and b original. A code other than 0, 1 or 2 is
     * traced and sets no state. Both returns are ItemObject arrays, which the casts in callers
     * rely on.
     */
    private Object[] parseString(final String strItemDesc)
    {
        if (null == strItemDesc || 0 == strItemDesc.length())
        {
            return new ItemObject[0];
        }

        String[] itemTemps = strItemDesc.split(";");
        ItemObject[] itemObjects = new ItemObject[itemTemps.length];
        String[] temps = new String[2];

        for (int i = 0; i < itemTemps.length; i++)
        {
            // 每项格式为“元素=状态”。
            temps = itemTemps[i].split("=");

            itemObjects[i] = new ItemObject(temps[0]);
            switch (Integer.parseInt(temps[1]))
            {
                case ITEMSTATE_SELECTED_STATE:
                    itemObjects[i].setState(ItemState.SELECTED_STATE);
                    break;
                case ITEMSTATE_UNSELECTED_STATE:
                    itemObjects[i].setState(ItemState.UNSELECTED_STATE);
                    break;
                case ITEMSTATE_ORIGINAL_STATE:
                    itemObjects[i].setState(ItemState.ORIGINAL_STATE);
                    break;
                default:
                    DebugTracer.trace(DebugTracer.EXCEPTION, "ThreeStateComboBoxAdapter", "parseString()",
                        new StringBuffer().append("Illegal itemobject state value ")
                            .append(Integer.parseInt(temps[1])).append('.').toString());
                    break;
            }
        }
        
        return itemObjects;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor#setValue(java.lang.String)
     */
    public void setValue(final String strValue)
    {
        // Null or empty input leaves every state unchanged, whereas a value naming none of the
        // listed items resets all of them to original.
        if (null == strValue || 0 == strValue.length())
        {
            return;
        }

        // 解析传入的值。
        ItemObject[] itemObjects = (ItemObject[]) parseString(strValue);

        // 以元素名为键保存项目。
        HashMap itemObjectMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
        // Keyed by element text, so a repeated name keeps its last entry; names not in the box are
        // ignored and no items are ever added.
        for (int i = 0; i < itemObjects.length; i++)
        {
            itemObjectMap.put(itemObjects[i].getElement().toString(), itemObjects[i]);
        }

        int iListCount = threeStateComboBox.getListCount();
        ItemObject tempItemObject = null;
        Object temp = null;
        // Each item takes the state given for its name, or original when absent: box a, b, c with
        // value "a=1" gives a unselected and b, c original.
        for (int i = 0; i < iListCount; i++)
        {
            tempItemObject = threeStateComboBox.getItemObjectAt(i);
            temp = itemObjectMap.get(tempItemObject.getElement().toString());
            if (null != temp)
            {
                tempItemObject.setState(((ItemObject) temp).getState());
            }
            else
            {
                // 没有该项目。将该项目设置为原型。
                tempItemObject.setState(ItemState.ORIGINAL_STATE);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor#getValue()
     */
    public String getValue()
    {
        // Writes every item, original ones as 2, joined by ";" in list order, e.g. "a=0;b=2;c=1",
        // which setValue reads back; unlike the summary it keeps original items.
        StringBuffer strBuffer = new StringBuffer();
        int iListCount = threeStateComboBox.getListCount();

        ItemObject itemObject = null;
        for (int i = 0; i < iListCount; i++)
        {
            if (0 < i)
            {
                strBuffer.append(";");
            }

            itemObject = threeStateComboBox.getItemObjectAt(i);
            strBuffer.append(itemObject.getElement().toString()).append("=");
            if (itemObject.getState().equals(ItemState.SELECTED_STATE))
            {
                strBuffer.append("0");
            }
            else if (itemObject.getState().equals(ItemState.UNSELECTED_STATE))
            {
                strBuffer.append("1");
            }
            else if (itemObject.getState().equals(ItemState.ORIGINAL_STATE))
            {
                strBuffer.append("2");
            }
        }

        return strBuffer.toString();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor#valueChanged(com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent)
     */
    public void valueChanged(final ChangeEvent e)
    {
        // Handles only events carrying this component's name. Type 2 applies the value as text and
        // repaints, which for a box built from the default value also refreshes the summary; types
        // 0 and 1 are only traced, and other types are ignored.
        if (e.getComponentName().equals(compDesc.strName))
        {
            if (2 == e.getEventType())
            {
                // 设置组件值并重绘。
                setValue(e.getComponentValue().toString());
                threeStateComboBox.repaint();
            }
            else if (0 == e.getEventType())
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ThreeStateComboBoxAdapter", "valueChanged()",
                    "Component not support add operation.");
            }
            else if (1 == e.getEventType())
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ThreeStateComboBoxAdapter", "valueChanged()",
                    "Component not support remove operation.");
            }
        }
    }
}

/*
 * Builds and drives a check-box list with a combo box above it. The combo box offers select all,
 * clear all and custom, plus a default entry once default items exist, and it both sets the list
 * and follows it. getComponent creates everything once through createComponent: the panel is laid
 * out, the list is filled from the descriptor's default string, and an init event handler may then
 * supply another such string by reflection. Two listeners keep the pair in step: closing the popup
 * applies the combo box choice to the list, and list changes pick the matching combo box entry.
 * Values travel as ';'-separated text, written by getValue and read back by setValue by row
 * position.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.templates.beans.selectlist.SelectList;
import com.huawei.iview.templates.beans.selectlist.StateChangedListener;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class CheckBoxListAdapter extends ComponentAdaptor
{
    //容器
    private JPanel jpan = null;

    //全选、清空全部、自定义的组合框
    private JComboBox operationComboBox = null;

    //可变状态CheckBox列表
    private SelectList selectList = null;

    //保存默认选中的项
    private ArrayList defItemList = new ArrayList(LIST_CAPACITY);

    //选中状态改变监听器
    private StateChangedListener stateChangedListener = null;

    //选中项缺省容量
    private static final int LIST_CAPACITY = 10;

    //组合框高度
    private static final int iComboBoxHeigth = 20;

    //列表中各项的缺省高度
    private static final int checkboxHeight = 20;

    public CheckBoxListAdapter(ComponentAttribute p_compDesc, AbstractEventHandler p_eventRsp)
    {
        super (p_compDesc, p_eventRsp);
    }

    /**
     * Order matters: initList needs the combo box and list that initPanel creates, and
     * processEvent runs last so that a handler's string is parsed after the descriptor default.
     */
    protected JComponent createComponent()
    {
        //创建组件、初始化数据
        initPanel();

        //初始化复选列表
        initList(compDesc.strDefValue);

        //处理初始化事件
        processEvent();

        return jpan;
    }

    /**
     * Creates the component on the first call only and applies the descriptor's enabled flag at
     * that point; later calls return the same panel.
     */
    public JComponent getComponent()
    {
        if (null == jpan)
        {
            jpan = (JPanel)createComponent();
            //设置缺省可编辑属性
            setEnabled(compDesc.blEnabled);
        }

        return jpan;
    }

    private void initPanel()
    {
        jpan = new JPanel();
        selectList = new SelectList();
        //动态设置列表的宽度
        int iSelectListWidth = 0;
        int iSelectListHeight = 0;

        //如果CheckBoxList_SIZE的宽度超出int的范围，只记录日志，宽度保持为0
        if ((Integer.MIN_VALUE <= EnumConstant.CHECKBOXLIST_SIZE.getWidth())
            && (Integer.MAX_VALUE >= EnumConstant.CHECKBOXLIST_SIZE.getWidth()))
        {
            iSelectListWidth = (int)EnumConstant.CHECKBOXLIST_SIZE.getWidth();
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CheckBoxListAdapter", "initPanel()", "Width is double!");
        }

        // The list gets the configured total height minus the 20 pixels reserved for the combo
        // box, so the two rows together fill CHECKBOXLIST_SIZE; for example, a height of 200
        // leaves 180 for the list, and both share one width.
        iSelectListHeight = (int)EnumConstant.CHECKBOXLIST_SIZE.getHeight() - iComboBoxHeigth;
        Dimension listDimension = new Dimension(iSelectListWidth, iSelectListHeight);
        Dimension comboBoxDimension = new Dimension(iSelectListWidth, iComboBoxHeigth);
        selectList.setPreferredSize(listDimension);
        selectList.setMinimumSize(listDimension);

        //监听选中项的变化
        stateChangedListener = new SelectItemStateChangedListener();
        // Kept in a field so the popup handler can detach and reattach this same instance.
        selectList.addStateChangedListener(stateChangedListener);
        //全选项
        operationComboBox =
            new JComboBox(new String[] {ResWrap.SELECT_ALL, ResWrap.CLEAR_ALL, ResWrap.CUSTOM_SELECT});
        // Only the three fixed entries exist here; initList appends the default entry when default
        // items are given.
        operationComboBox.setPreferredSize(comboBoxDimension);
        operationComboBox.setMinimumSize(comboBoxDimension);

        //初始化操作选择组合框的事件监听器处理方法
        initComboBox();

        //设置布局
        jpan.setLayout(new GridBagLayout());
        // Grid row 0 holds the combo box and row 1 the list, both stretched horizontally with
        // 10-pixel side margins.
        jpan.add(operationComboBox,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 10), 0, 0));
        jpan.add(selectList,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 10), 0, 0));
    }

    private void initComboBox()
    {
        // Starting with no selection means a popup closed before any choice yields a null selected
        // item, so the handler returns without touching the list.
        operationComboBox.setSelectedIndex(-1);
        operationComboBox.addPopupMenuListener(new PopupMenuListener()
            {
                // Runs each time the popup closes and applies the chosen entry to the list. The
                // state listener is detached first so the bulk changes made here do not run
                // stateChanged and move the combo box mid-operation, for instance to clear all
                // after the selectAll(false) in the default branch. It is reattached on both exit
                // paths. Choosing custom leaves the list as it is.
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
                {
                    selectList.removeStateChangedListener(stateChangedListener);
                    if (null == operationComboBox.getSelectedItem())
                    {
                        selectList.addStateChangedListener(stateChangedListener);
                        return;
                    }
                    else if (operationComboBox.getSelectedItem().toString().equals(ResWrap.SELECT_ALL))
                    {
                        //全选
                        selectList.selectAll(true);
                    }
                    else if (operationComboBox.getSelectedItem().toString().equals(ResWrap.CLEAR_ALL))
                    {
                        //全清空
                        selectList.selectAll(false);
                    }
                    else if (operationComboBox.getSelectedItem().toString().equals(ResWrap.DEFAULT_SELECT))
                    {
                        //默认选择
                        selectList.selectAll(false);
                        int iRowCount = selectList.getRowCount();
                        String strValue = null;
                        for (int i = 0; i < iRowCount; i++)
                        {
                            // The cast holds because every element this class adds, from initList
                            // or valueChanged, is a String.
                            strValue = (String)selectList.getValueAt(i);
                            if (-1 != defItemList.indexOf(strValue))
                            {
                                selectList.setElementSelected(strValue, true);
                            }
                        }
                    }
                    selectList.addStateChangedListener(stateChangedListener);
                }

                public void popupMenuWillBecomeVisible(PopupMenuEvent e)
                {
                }

                public void popupMenuCanceled(PopupMenuEvent e)
                {
                }
            });
    }

    /**
     * Returns the inner list rather than the panel, and stays null until getComponent has built
     * that panel.
     */
    public JComponent getEditComponent()
    {
        return selectList;
    }

    /**
     * Only event type 0 is handled and other listed types are ignored; a null array means no
     * handler runs.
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

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Calls the public no-argument handler method named by getMethodName(0). A non-empty String
     * result is parsed by initList just like the descriptor default, while null, empty or
     * non-String results change nothing. An exception inside the handler arrives as
     * InvocationTargetException, and every reflection failure is only traced.
     */
    private void adapterInitEvent()
    {
        try
        {
            String strMethod = getMethodName(0);
            Method method = eventRsp.getClass().getMethod(strMethod);
            Object obj = method.invoke(eventRsp);
            if (null == obj)
            {
                return;
            }
            if ((obj instanceof String) && (0 < ((String)obj).length()))
            {
                initList((String)obj);
            }
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxListAdapter", "adapterInitEvent()", "NoSuchMethodException");
        }
        catch (InvocationTargetException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxListAdapter", "adapterInitEvent()",
                "InvocationTargetException");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CheckBoxListAdapter", "adapterInitEvent()",
                "IllegalAccessException");
        }
    }

    /**
     * Parses 'items:defaults' with ';'-separated items. A defaults text of 'true' or 'false', in
     * any case, checks or unchecks everything and picks the matching combo box entry. Any other
     * text lists the items to check; for example, 'a;b;c:b' adds a and c unchecked and b checked,
     * and records b in defItemList. Without a colon, or with one only at index 0, the whole string
     * is taken as unchecked items. An empty text after the colon adds no items.
     */
    private void initList(String p_strItemInf)
    {
        if ((null != p_strItemInf) && (0 < p_strItemInf.length()))
        {
            if (0 < p_strItemInf.indexOf(":"))
            {
                String strItem = p_strItemInf.substring(0, p_strItemInf.indexOf(":"));
                String strDefItem = p_strItemInf.substring(p_strItemInf.indexOf(":") + 1);
                String[] allItems = strItem.split(";");
                if (0 != strDefItem.length())
                {
                    if ("true".equalsIgnoreCase(strDefItem))
                    {
                        //全选
                        operationComboBox.setSelectedItem(ResWrap.SELECT_ALL);
                        for (int i = 0; i < allItems.length; i++)
                        {
                            selectList.addElement(allItems[i], true);
                        }
                    }
                    else if ("false".equalsIgnoreCase(strDefItem))
                    {
                        //全清空
                        operationComboBox.setSelectedItem(ResWrap.CLEAR_ALL);
                        for (int i = 0; i < allItems.length; i++)
                        {
                            selectList.addElement(allItems[i], false);
                        }
                    }
                    else
                    {
                        String[] defItems = strDefItem.split(";");
                        for (int i = 0; i < defItems.length; i++)
                        {
                            defItemList.add(defItems[i]);
                        }

                        for (int i = 0; i < allItems.length; i++)
                        {
                            selectList.addElement(allItems[i], (-1 == defItemList.indexOf(allItems[i])) ? false : true);
                        }
                    }
                }

                // While default items are recorded, the default entry is appended at most once,
                // since the last entry is checked first. It is selected only after addItem because
                // a non-editable JComboBox ignores setSelectedItem for an entry that is not in its
                // model.
                if (true != defItemList.isEmpty())
                {
                    //有默认选中项

                    if (false
                        == operationComboBox.getItemAt(operationComboBox.getItemCount() - 1)
                                            .equals(ResWrap.DEFAULT_SELECT))
                    {
                        operationComboBox.addItem(ResWrap.DEFAULT_SELECT);
                        operationComboBox.setSelectedItem(ResWrap.DEFAULT_SELECT);
                    }
                }
            }
            else
            {
                String[] allItems = p_strItemInf.split(";");
                for (int i = 0; i < allItems.length; i++)
                {
                    //全默认为不选中
                    selectList.addElement(allItems[i], false);
                }

                //只有可选项，设置为全清空
                operationComboBox.setSelectedItem(ResWrap.CLEAR_ALL);
            }
        }
    }

    /**
     * Tokens map to rows by position, not by name: token i sets row i, which is checked only when
     * the token's last character is '1'. So 'a=1;b=0' checks row 0 and unchecks row 1. Each token
     * must be non-empty because its last character is read, and rows past the last token keep
     * their state.
     */
    public void setValue(String strValue)
    {
        //为NULL或者长度为0时不做处理
        if ((null != strValue) && (0 < strValue.length()))
        {
            String[] items = strValue.split(";");
            boolean state = false;
            for (int i = 0; i < items.length; i++)
            {
                state = ('1' == items[i].charAt((items[i].length() - 1))) ? true : false;
                selectList.setRowSelected(i, state);
            }
        }
    }

    /**
     * Uses the panel, the combo box and the list, so it may only be called after initPanel has
     * created them; getComponent calls it right after creation.
     */
    public void setEnabled(boolean blEnabled)
    {
        jpan.setEnabled(blEnabled);
        operationComboBox.setEnabled(blEnabled);
        selectList.setEnabled(blEnabled);
    }

    /**
     * Writes each row as value=1 or value=0 followed by ';'. For example, a checked and b
     * unchecked give 'a=1;b=0;', and an empty list gives an empty string.
     */
    public String getValue()
    {
        StringBuffer strValueBuf = new StringBuffer();
        int rows = selectList.getRowCount();
        int state = 1;
        for (int i = 0; i < rows; i++)
        {
            state = (selectList.isRowSelected(i)) ? 1 : 0;
            strValueBuf.append(selectList.getValueAt(i)).append("=").append(state).append(";");
        }

        return strValueBuf.toString();
    }

    /**
     * 列表选中项改变事件监听器实现类
     */
    private class SelectItemStateChangedListener implements StateChangedListener
    {

        /**
         * iIndex从0开始，如果iIndex==-1,则表示为多项被同时改变，需要专门做一次判断
         * 
         * @param iIndex int
         */
        public void stateChanged(int iIndex)
        {
            // The entry is chosen in priority order. Nothing checked gives clear all, and
            // everything checked gives select all even when the defaults cover every row. A
            // checked set equal to the defaults gives default, and anything else gives custom. An
            // empty list has 0 selected and 0 rows, so it shows clear all.
            Object[] selectedObjects = selectList.getSelectedValues();
            if (0 == selectedObjects.length)
            {
                //none selected, set CLEAR_ALL
                operationComboBox.setSelectedItem(ResWrap.CLEAR_ALL);
            }
            else if (selectedObjects.length == selectList.getRowCount()) //all selected
            {
                operationComboBox.setSelectedItem(ResWrap.SELECT_ALL);
            }
            else if (selectedObjects.length == defItemList.size()) //need comparing
            {
                // Equal counts, plus every checked value being found in defItemList, is taken as
                // the checked set matching the defaults.
                for (int i = 0; i < selectedObjects.length; i++)
                {
                    if (-1 == defItemList.indexOf(selectedObjects[i]))
                    {
                        //since the selected items do not match the default ones, set CUSTOM_SELECT
                        operationComboBox.setSelectedItem(ResWrap.CUSTOM_SELECT);
                        return;
                    }
                }
                //all selected items equal the default ones, set DEFAULT_SELECT
                operationComboBox.setSelectedItem(ResWrap.DEFAULT_SELECT);
            }
            else
            {
                operationComboBox.setSelectedItem(ResWrap.CUSTOM_SELECT);
            }
        }
    }

    /**
     * 国际化资源类
     */
    private static class ResWrap 
    {
        private static final int SELECT_ALL_FLAG = 0;

        private static final int CLEAR_ALL_FLAG = 1;

        private static final int CUSTOM_SELECT_FLAG = 2;

        private static final int DEFAULT_SELECT_FLAG = 3;

        //国际化资源名称
        static final String SELECT_ALL = getResource(SELECT_ALL_FLAG);

        static final String CLEAR_ALL = getResource(CLEAR_ALL_FLAG);

        static final String CUSTOM_SELECT = getResource(CUSTOM_SELECT_FLAG);

        static final String DEFAULT_SELECT = getResource(DEFAULT_SELECT_FLAG);

        /**
         * The four labels are computed once, when ResWrap is first used, from the ResourceMng
         * locale language: 'zh' in any case gives Chinese text and anything else gives English.
         * The popup handler matches entries against these exact strings, and an unknown flag is
         * traced and yields an empty string.
         */
        static final String getResource(int iResType)
        {
            String strLanguage = ResourceMng.getInstance().getLocale().getLanguage();
            String res = null;
            switch (iResType)
            {
            case SELECT_ALL_FLAG:
                res = "zh".equalsIgnoreCase(strLanguage) ? "全部选中" : "Select All";
                break;

            case CLEAR_ALL_FLAG:
                res = "zh".equalsIgnoreCase(strLanguage) ? "全部清空" : "Clear All";
                break;

            case CUSTOM_SELECT_FLAG:
                res = "zh".equalsIgnoreCase(strLanguage) ? "自定义" : "Custom";
                break;

            case DEFAULT_SELECT_FLAG:
                res = "zh".equalsIgnoreCase(strLanguage) ? "默认" : "Default";
                break;

            default:
                DebugTracer.trace(new IllegalArgumentException(
                    new StringBuffer().append("wrong state,the state number is:").append(iResType).toString()));
                res = "";
                break;
            }

            return res;
        }

    }

    /**
     * Acts only on events naming this component. Type 2 sets check states by position through
     * setValue, type 0 adds one item, and type 1 removes the item whose text equals the value.
     */
    public void valueChanged(ChangeEvent e)
    {
        if (e.getComponentName().equals(compDesc.strName))
        {
            if (2 == e.getEventType())
            {
                setValue(e.getComponentValue().toString());
            }
            else if (0 == e.getEventType())
            {
                String item = e.getComponentValue().toString();
                if (null == item)
                {
                    return;
                }
                
                // Text after the first '=' decides the state and only exactly '1' checks the item.
                // For example, 'eth0=1' adds eth0 checked, while 'eth0=true' or plain 'eth0' add
                // it unchecked.
                int idx = item.indexOf("=");
                boolean state = false;					
                if(-1 != idx)
                {
					String strState = item.substring(idx+1);
					
					if("1".equals(strState))
					{
						state = true;
					}
					
					item = item.substring(0, idx); 
                }
                
                selectList.addElement(item, state);
                // Calling stateChanged(-1) directly recomputes the combo box entry from the whole
                // list after the change.
                this.stateChangedListener.stateChanged(-1);
            }
            else if (1 == e.getEventType())
            {
                String item = e.getComponentValue().toString();
                selectList.removeElement(item);
                this.stateChangedListener.stateChanged(-1);
            }
        }
    }
}

/*
 * Hands out one combo box of gather names per key, listing "ALL" first and then BookManager's
 * gather names, and keeps every box on the same selection. The box map and the last applied gather
 * name are static, so all callers and all boxes share them. When a selection yields a name that
 * differs from the last one applied, the name is passed to BookManager, the books are refreshed
 * and the choice is saved.
 */
package com.huawei.help.config;

import com.huawei.help.common.DebugTools;
import com.huawei.help.core.BookManager;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.JComboBox;

/**
 * 处置过滤条件下拉框。
 * <p>提供获取下拉框的方法给使用者。
 */
public class GatherBoxFactory
{
    //过滤框容器。
    private static HashMap filterBoxMap = new HashMap(10);

    //当前的过滤条件名。
    private static String currentGather = null;

    /**
     * 获取指定键值对应的过滤方案下拉框，不存在时新建。
     * @param key 用来区分两个不同容器的键值。
     * @return JComboBox 过滤方案的下拉框。
     */
    public static JComboBox getGatherBox(String key)
    {
        JComboBox box = null;
        if (filterBoxMap.containsKey(key))
        {
            box = (JComboBox)filterBoxMap.get(key);
        }
        else
        {
            box = new JComboBox();
            box.addItem("ALL");
            String[] gathers = BookManager.instance().getGatherNames();
            for(int i=0; i < gathers.length; i++)
            {
                box.addItem(gathers[i]);
                // If the current gather matches none of the names, the first item added, "ALL",
                // stays selected.
                if (gathers[i].equals(BookManager.instance().getCurrentGather()))
                {
                    box.setSelectedItem(gathers[i]);
                }
            }
            box.setPreferredSize(new Dimension(box.getPreferredSize().width, 20));
            box.setMinimumSize(new Dimension(box.getMinimumSize().width, 20));
            filterBoxMap.put(key, box);
        }
        // The listener is added after the items, so filling a new box fires no gather change.
        box.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (ItemEvent.SELECTED == e.getStateChange())
                {
                    JComboBox box = (JComboBox)e.getSource();
                    int selectIndex = box.getSelectedIndex();
                    // Setting the other boxes re-enters this listener for each box whose selection
                    // changes; the currentGather comparison below then lets the BookManager update
                    // run only once for a new name.
                    Object[] boxArray = filterBoxMap.values().toArray();
                    int boxLength = boxArray.length;
                    for (int i = 0; i < boxLength; i++)
                    {
                        ((JComboBox)boxArray[i]).setSelectedIndex(selectIndex);
                    }

                    if ((null == currentGather)
                        || !(currentGather.equals(e.getItem().toString())))
                    {
                        currentGather = e.getItem().toString();
                        DebugTools.writeDetailLog(new StringBuffer()
                        .append("set range = ")
                        .append(currentGather).toString());
                        BookManager.instance().setCurrentGather(currentGather);
                        BookManager.instance().refreshBookSetting();
                        BookManager.instance().saveCurrentGather();
                    }
                }
            }
        });
        return box;
    }

}

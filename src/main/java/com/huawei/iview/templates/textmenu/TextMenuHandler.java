/*
 * Attaches a right-click popup menu of text actions to one text component, creating a JTextArea
 * when none is given. The constructor builds the default items and records, for most of them,
 * whether they need selected text or any text. It then installs a mouse listener and a focus
 * listener. On each right click the component is focused, every recorded item's enabled state is
 * recomputed from that record, and the menu is shown. Losing focus while the menu is hidden clears
 * the selection, and callers may insert or remove components and reach the save and find items
 * through delegating setters.
 */
package com.huawei.iview.templates.textmenu;

import com.huawei.iview.util.IFileStateChecker;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * 文本组件(包括文本区, 文本框)增强功能的处理类.
 * 该类内部默认实现了复制, 查找, 另存为, 全选, 清除这几个功能. 提供的增强功能是希望用户在单
 * 击文本组件使弹出菜单时, 能够提供良好的用户体验.
 * <p>该类是为用户去创建了标准的功能, 同时保留了用户自己去创建菜单选项的能力, 这样用户可以通过构
 * 造一些主要的菜单选项, 比如 <code>CopyMenuItem</code>, <code>SelectAllMenuItem</code>,
 * <code>ClearMenuItem</code>, <code>FindMenuItem</code>, <code>SaveMenuItem</code>
 * , 然后利用 <code>addMenuComponent()</code> 方法将自己建立的选项简单地放置到合适的
 * 位置即可.
 * <br>即有:
 * <code>
 * JTextComponent textComponent = new JTextArea();
 * TextMenuHandler tmh = new TextMenuHandler(textComponent);
 * 
 * //设置用户自己的菜单.
 * JMenu menu = new JMenu();
 * menu.add(new JMenuItem("xxx"));
 * tmh.addMenuComponent(menu);
 * 
 * //设置用户默认的菜单.
 * FindMenuItem menuItem = new FindMenuItem(frame, textComponent);
 * tmh.addMenuComponent(menuItem, TextMenuHandler.POS_HEAD);
 * 
 * frame.getContentPane().add(textComponent);
 * </code>
 * 这样就可以实现增强的菜单功能效果
 *
 */
public class TextMenuHandler {

    /**
     * 文本组件.
     */
    JTextComponent textComponent = null;

    /**
     * 弹出菜单.
     */
    JPopupMenu popupMenu = null;

    /**
     * Maps each registered item to a Boolean: true means it is enabled only when there is selected
     * text, and false means it is enabled when the component has any text. Items not in the map,
     * such as the find item and anything added later, are never enabled or disabled here.
     */
    private HashMap menuItemConditionMap = new HashMap();

    /**
     * Set in createPopupMenu, which every constructor runs, so the delegating setters below never
     * see it null.
     */
    private SaveMenuItem saveItem = null;

    private FindMenuItem findItem = null;

    /**
     * 常量:菜单项的位置,表示在首位,在添加菜单标项的时候调用 addMenuComponent(menuComponent,
     * position) 方法时使用.
     */
    public static final int POS_HEAD = 0;

    /**
     * 常量:菜单项的位置,表示在末尾位,在添加菜单标项的时候调用 addMenuComponent(menuComponent,
     * position) 方法时使用.
     */
    public static final int POS_TAIL = java.lang.Integer.MAX_VALUE;

    /**
     * 构造方法
     */
    public TextMenuHandler() {
        this(null, null);
    }

    /**
     * 构造方法.
     * @param textComponent  文本组件, 为 null 时使用新建的 <code>JTextArea</code>
     */
    public TextMenuHandler(JTextComponent textComponent) {
        this(textComponent, null);
    }
    
    /**
     * 构造方法.
     * @param parentFrame  父窗体(如果有的话)
     */
    public TextMenuHandler(Frame parentFrame) {
        this(null, parentFrame);
    }
    
    /**
     * 构造方法.
     * @param textComponent  文本组件, 为 null 时使用新建的 <code>JTextArea</code>
     * @param parentFrame  父窗体(如果有的话)
     */
    public TextMenuHandler(JTextComponent textComponent, Frame parentFrame) {
        if (textComponent == null) {
            this.textComponent = new JTextArea();
        } else {
            this.textComponent = textComponent;
        }
        popupMenu = createPopupMenu(this.textComponent, parentFrame);
        this.textComponent.addMouseListener(new TextComponentListener(this,
                popupMenu, this.textComponent));
        
        this.textComponent.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent event) {
                //弹出菜单显示时失去焦点,则不清除选择
                if(popupMenu.isVisible()) return; 
                // setSelectionEnd(0) collapses the selection to offset 0. Skipping it while the
                // popup is visible keeps the selection that Copy will act on.
                TextMenuHandler.this.textComponent.setSelectionEnd(0);
            }
        });
    }

    /**
     * 创建默认弹出菜单.
     */
    private JPopupMenu createPopupMenu(JTextComponent jtextComponent, Frame parentFrame) {
        JPopupMenu popupMenu = new JPopupMenu();
        CopyMenuItem copyMenuItem = new CopyMenuItem(jtextComponent);
        // Copy depends on selected text, while the next three registered items depend only on the
        // component having text.
        setEnabledCondition(copyMenuItem, true);
        popupMenu.add(copyMenuItem);

        SelectAllMenuItem mi = new SelectAllMenuItem(jtextComponent);
        setEnabledCondition(mi, false);
        popupMenu.add(mi);

        ClearMenuItem clearMenuItem = new ClearMenuItem(jtextComponent);
        setEnabledCondition(clearMenuItem, false);
        popupMenu.add(clearMenuItem);
        
        // The find item is left out of the condition map, and parentFrame is passed through as
        // given, null included.
        findItem = new FindMenuItem(parentFrame, jtextComponent);
        popupMenu.add(findItem);
        
        saveItem = new SaveMenuItem(jtextComponent);
        setEnabledCondition(saveItem, false);
        popupMenu.add(saveItem);

        return popupMenu;
    }

    /**
     * 针对于用户去增加菜单项方法，可以指定菜单项在popup里面的位置.<br>
     * @param menuComponent  菜单标项
     * @param pos  位置
     */
    public void addMenuComponent(Component menuComponent, int pos) {
        if (menuComponent == null) {
            throw new IllegalArgumentException(
                "TextMenuHandler addMenuComponent failed: component is null.");
        }
        
        // With only the five default items (copy, select all, clear, find, save), pos 3 inserts
        // before find. Zero or any negative value puts the component first, and 5 or POS_TAIL
        // appends it.
        if (pos <= POS_HEAD) {
            popupMenu.add(menuComponent, 0);
        } else if (pos < popupMenu.getComponentCount()) {
            popupMenu.add(menuComponent, pos);
        } else {
            popupMenu.add(menuComponent);
        }
    }

    /**
     * 针对于用户去增加菜单项方法.<br>
     * @param menuComponent  菜单项
     */
    public void addMenuComponent(Component menuComponent) {
        // This always appends, since MAX_VALUE is never below the item count.
        addMenuComponent(menuComponent, java.lang.Integer.MAX_VALUE);
    }

    /**
     * 删除指定菜单项对象.
     * @param menuItem 指定的菜单项对象
     */
    public void removeMenuComponent(Component menuItem) {
        if (menuItem == null) {
            throw new IllegalArgumentException(
                    "TextMenuHandler removeMenuComponent failed: component is null.");
        }
        
        // A removed default item stays in the condition map, so later right clicks still update
        // its state although it is no longer shown.
        popupMenu.remove(menuItem);
    }

    /**
     * 设置菜单项可以工作的条件.
     */
    private void setEnabledCondition(JMenuItem menuItem, boolean isSelectedMode) {
        menuItemConditionMap.put(menuItem, Boolean.valueOf(isSelectedMode));
    }

    /**
     * 判断是否使成为无效工作状态.
     */
    private void checkMenuItemEnabled(JTextComponent textComponent) {
        Map.Entry me = null;
        for (Iterator it = menuItemConditionMap.entrySet().iterator(); it.hasNext();) {
            me = (Map.Entry) it.next();
            // Each entry's Boolean decides whether the selected text or the full text sets the
            // item's state.
            setMenuItemEnable(textComponent, (JMenuItem) me.getKey(), ((Boolean) me.getValue())
                    .booleanValue());
        }
    }

    /**
     * 设置菜单项可以工作的状态.
     */
    private void setMenuItemEnable(JTextComponent textComponent, JMenuItem menuItem,
            boolean isSelectedText) {
        String text = null;
        // getSelectedText() returns null when nothing is selected, and the check below treats that
        // as empty.
        if (isSelectedText) {
            text = textComponent.getSelectedText();
        } else {
            text = textComponent.getText();
        }

        //当文本组件有内容的时候,把相应的选项设置为可用状态
        if (text != null && text.length() > 0) {
            menuItem.setEnabled(true);
        } else {
            menuItem.setEnabled(false);
        }
    }
    
    /**
     * 设置检测文件状态的机制.
     */
    public void setFileStateChecker(IFileStateChecker checker) {
        // Delegates to the save item built in createPopupMenu, and takes effect from the next save
        // on.
        saveItem.setFileStateChecker(checker);
    }
    
    /**
     * 设置滚动面板.
     */
    public void setScrollPane(JScrollPane scrollPane) {
        // Delegates to the find item built in createPopupMenu.
        findItem.setScrollPane(scrollPane);
    }

    /**
     * 内部类:鼠标的监听器.
     */
    private static final class TextComponentListener extends MouseAdapter {

        private JPopupMenu popupMenu = null;

        private JTextComponent textComponent = null;
        
        /**
         * Held so that this static listener can call the handler's private checkMenuItemEnabled.
         */
        private final TextMenuHandler handler;

        /**
         * 构造方法.
         */
        public TextComponentListener(TextMenuHandler handler, JPopupMenu popupMenu, 
                JTextComponent textComponent) {
            this.handler = handler;
            this.popupMenu = popupMenu;
            this.textComponent = textComponent;
        }

        public void mouseClicked(MouseEvent event) {
            // Only right clicks act here. The component takes focus first, then item states are
            // refreshed so the menu matches the current text and selection when ScreenToolKit
            // shows it.
            if (SwingUtilities.isRightMouseButton(event)) {
                textComponent.requestFocus();
                handler.checkMenuItemEnabled(textComponent);
                ScreenToolKit.showPopupMenu(popupMenu, event);
            }
        }
    }
}

/*
 * Provides the single favorites panel: the FavoriteTree with delete and show buttons above a text
 * field holding the current topic name and an add button. Page changes reported by ContentViewer
 * fill the text field with the page's table-of-contents name or path, and
 * TextFieldDocumentListener enables both add actions only while the field is non-empty.
 * addCurrentPage combines the field text with the viewer's current target and hands a new
 * FavoriteNode to the tree. When BookManager notifies this observer, update reloads the favorites
 * from disk and clears the field. The other public methods forward to the tree's selected-node
 * operations.
 */
package com.huawei.help.favorite;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.AbstractViewPanel;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.actions.AddBookmarkAction;
import com.huawei.help.core.actions.FavoritesViewAction;
import com.huawei.help.core.browser.ui.ContentViewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>Title: FavoritesView</p>
 * <p>Description: 收藏夹面板。</p>
 */
public final class FavoritesView extends AbstractViewPanel
{     
    // 收藏夹树形结构
    private FavoriteTree favoriteTree;
    
    // 当前主题
    private JTextField currentTopicTextField;
    
    // 文本改变监听器
    private DocumentListener documentListener;

    // 添加书签
    private Action addBookmarkAction = new AddBookmarkAction();
    
    /**
     * Single instance created on the first getDefault call and returned by every later call.
     */
    private static FavoritesView defaultInstance;

    public static FavoritesView getDefault()
    {
        if (null == defaultInstance)
        {
            defaultInstance = new FavoritesView();
        }
        return defaultInstance;
    }
    
    /**
     * 构造函数
     */
    private FavoritesView()
    {
        // The view action passed to the superclass is also run by addFavorite before adding.
        super(new FavoritesViewAction());
        this.favoriteTree = new FavoriteTree();
        // Registering with BookManager makes it call update, which reloads the tree.
        BookManager.instance().addObserver(this);
        this.initGUI();
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable o, Object arg)
    {
        // 读取收藏夹
        this.favoriteTree.updateFavorites();
        // Clearing the field fires the document listener, which disables both add actions.
        this.currentTopicTextField.setText("");
    }

    /**
     * 重命名收藏夹
     * 
     */
    public void renameFavorite()
    {
        this.favoriteTree.renameSelectNode();
    }
    
    /**
     * 显示收藏夹
     * 
     */
    public void showFavorite()
    {
        this.favoriteTree.showSelectNode();
    }
    
    /**
     * 删除收藏夹
     * 
     */
    public void deleteFavorite()
    {
        this.favoriteTree.deleteSelectNode();
    }
    
    /**
     * 添加收藏夹
     * 
     * @param name 名字
     * @param target 目标
     */
    public void addFavorite(String name, String target)
    {
        // The view action runs first with a null event, even when the target then turns out to be
        // null and the favorite is dropped with a log entry.
        this.getViewAction().actionPerformed(null);
        if (null == target)
        {
            DebugTools.writeLog(1, "FavoritesView", "addFavorite",
                    "add Favorite error: target = null");
            return;
        }
        FavoriteNode node = new FavoriteNode(name, target);
        this.favoriteTree.addFavoriteNode(node);
    }
    
    /**
     * 得到添加收藏夹的动作
     * 
     * @return
     */
    public Action getAddFavoriteAction()
    {
        // The returned action is enabled only while the topic field has text.
        return this.addBookmarkAction;
    }
    
    /**
     * 为当前页添加书签
     */
    public void addCurrentPage()
    {
        // The name is whatever the field holds, including user edits; the target is the page
        // currently shown.
        String name = this.currentTopicTextField.getText();
        String target = ContentViewer.getDefault().getCurrentTarget();
        this.addFavorite(name, target);
    }

    /**
     * 判断是否可以添加收藏夹
     * 
     * @return
     */
    public boolean isCanAddFavorites()
    {
        // Adding is allowed when the topic field is non-empty.
        return 0 != this.currentTopicTextField.getDocument().getLength();
    }
    
    /**
     * 初始化GUI。
     * 
     */
    private void initGUI()
    {
        // 收藏夹树形结构
        this.setLayout(new GridBagLayout());
        // Rows from top: the tree filling spare space, the delete and show buttons, the label, the
        // topic field, then the add button.
        this.add(new JScrollPane(this.favoriteTree), new GridBagConstraints(0, 0, 1, 1,
                        1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                        new Insets(1, 1, 0, 0), 0, 0));
        JButton removeButton = Tools.createButton(this.favoriteTree.deleteFavoriteAction);
        JButton showButton = Tools.createButton(this.favoriteTree.showFavoriteAction);
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.add(removeButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                        GridBagConstraints.EAST, GridBagConstraints.LAST_LINE_END,
                        new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(showButton, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                        GridBagConstraints.EAST, GridBagConstraints.LAST_LINE_END,
                        new Insets(0, 5, 0, 0), 0, 0));
        this.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 1, 0,
                                0), 0, 0));

        // 收藏面板
        this.add(new JLabel(Tools.getString("nav_favorite_toc")),
                        new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0,
                                        0));
        this.currentTopicTextField = Tools.createTextField();
        this.documentListener = new TextFieldDocumentListener();
        this.currentTopicTextField.getDocument().addDocumentListener(
                        this.documentListener);
        this.add(this.currentTopicTextField, new GridBagConstraints(0, 3, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 1, 0, 0), 0, 0));

        // 添加按钮
        final JButton addButton = Tools.createButton(this.favoriteTree.addFavoriteAction);
        this.add(addButton, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.EAST,
                        GridBagConstraints.LAST_LINE_END, new Insets(5, 1, 3, 3), 0, 0));

        ContentViewer.getDefault().addChangeListener(new ChangeListener()
                            {
                                public void stateChanged(ChangeEvent e)
                                {
                                    // The name is the page's table-of-contents name, else its
                                    // path, else an empty string.
                                    final String target = ContentViewer.getDefault()
                                                    .getCurrentTarget();
                                    String name = BookManager.instance().findTocNameByTarget(
                                                    target);
                                    if (null == name)
                                    {
                                        name = ContentViewer.getDefault().getCurrentPath();
                                        if (null == name)
                                        {
                                            name = "";
                                        }
                                    }
                                    // The field is first cleared with the listener detached, so
                                    // only the following setText fires an event. Going from "A" to
                                    // "B" gives one insert, which enables the add actions; an
                                    // empty name fires a removal that disables them.
                                    if (0 != name.length())
                                    {
                                        currentTopicTextField.getDocument().removeDocumentListener(
                                                        documentListener);
                                        currentTopicTextField.setText("");
                                        currentTopicTextField.getDocument().addDocumentListener(
                                                        documentListener);
                                    }
                                    currentTopicTextField.setText(name);
                                }
                            });
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.help.core.AbstractViewPanel#selectViewPanel()
     */
    public void selectViewPanel()
    {
        super.selectViewPanel();
        // With favorites present the tree takes focus and row 0 is selected if nothing is;
        // otherwise focus goes to the topic field.
        if (this.favoriteTree.hasFavorite())
        {
            this.favoriteTree.grabFocus();
            if (this.favoriteTree.isSelectionEmpty())
            {
                this.favoriteTree.setSelectionRow(0);
            }
        } else
        {
            this.currentTopicTextField.grabFocus();
        }
    }
    
    /**
     * 得到窗口名字。
     * 
     * @return 窗口名字。
     */
    public String getViewName()
    {
        return Tools.getString("nav_tab_favorite");
    }

    /**
     * 得到窗口显示在tooltip里面的名字。
     * 
     * @return tooltip里面的名字。
     */
    public String getTooltip()
    {
        // The tooltip uses the same text as the tab name.
        return Tools.getString("nav_tab_favorite");
    }
    
    /**
     * 得到窗口的图标。
     * 
     * @return 窗口的图标。
     */
    public Icon getIcon()
    {
        return ImageTools.getIcon("com/huawei/help/images/note.gif");
    }
    
    /**
     * <p>
     * Title: TextFieldDocumentListener
     * </p>
     * <p>
     * Description: 文本框中文档改变的监听器，当文档改变时更新添加收藏的状态
     * </p>
     */
    private class TextFieldDocumentListener implements DocumentListener
    {

        /**
         * 改变时调用
         * 
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(final DocumentEvent evt)
        {
            // The update runs later on the event dispatch thread and reads the document length at
            // that time, keeping the bookmark action and the tree's add action enabled together
            // only for non-empty text.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    final boolean flag = 0 != evt.getDocument().getLength();
                    addBookmarkAction.setEnabled(flag);
                    favoriteTree.addFavoriteAction.setEnabled(flag);
                }
            });
        }

        /**
         * 插入时调用
         * 
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(final DocumentEvent evt)
        {
            // Inserts and removals share changedUpdate's enable logic.
            changedUpdate(evt);
        }

        /**
         * 删除时调用
         * 
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(final DocumentEvent evt)
        {
            changedUpdate(evt);
        }

    }
    
    

}

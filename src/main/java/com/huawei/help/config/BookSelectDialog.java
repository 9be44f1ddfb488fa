/*
 * Shows a modal dialog with a filter tree of every book from BookManager except its root book. On
 * OK, it writes the tree's selection back to each book's enable flag and then asks BookManager to
 * save and refresh. Book names containing '>' are split into a chain of nested nodes, so names
 * that share leading segments share parent nodes. nodeMap maps each full book name to its leaf
 * node, linking the tree built in initData to the reading done in refreshSetting. Cancel only
 * hides the dialog and leaves every book unchanged.
 */
package com.huawei.help.config;

import com.huawei.help.common.FilterTreePanel;
import com.huawei.help.common.Tools;
import com.huawei.help.core.Book;
import com.huawei.help.core.BookManager;
import com.huawei.iview.templates.filtertree.FilterTreeCell;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 选择启用哪些书籍的对话框。
 */
public class BookSelectDialog extends JDialog
{

    //产品名分隔符。
    private static final String PRODUCT_FLAG = "|";

    //过滤树面板。
    private FilterTreePanel ftp;

    //根节点。
    private DefaultMutableTreeNode root;

    //记录产品对应的节点。
    private Map productMap = new HashMap(10);

    //记录书籍对应的节点。
    private Map bookMap = new HashMap(10);

    //记录节点。
    private Map nodeMap = new HashMap(10);

    //记录中间路径对应的节点。
    private Map pathMap = new HashMap(10);

    /**
     * 构造函数。
     * @param parent 父窗口。
     */
    public BookSelectDialog(Frame parent)
    {
        super(parent);
        this.setResizable(false);
        this.setModal(true);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle(Tools.getString("helpset_dlg_title"));

        // initData must run before the layout code because it creates ftp, which is added to the
        // panel below.
        initData();

        Container c = this.getContentPane();
        c.setLayout(new BorderLayout());

        JPanel listPanel = new JPanel();
        c.add(listPanel, BorderLayout.CENTER);
        listPanel.setLayout(new GridBagLayout());
        listPanel.add(ftp,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(12, 12, 10, 12),
                0,
                0));

        JPanel buttonPanel = new JPanel();
        c.add(buttonPanel, BorderLayout.SOUTH);
        JButton okButton = Tools.makeButton("OK");
        JButton cancelButton = Tools.makeButton("Cancel");
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.add(okButton,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 10, 4),
                0,
                0));
        buttonPanel.add(cancelButton,
            new GridBagConstraints(
                1,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 10, 12),
                0,
                0));

        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Book flags are updated and saved before the dialog hides, so the blocking modal
                // setVisible(true) call returns only after the new setting is in place.
                refreshSetting();
                BookSelectDialog.this.setVisible(false);
            }
        });

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                BookSelectDialog.this.setVisible(false);
            }
        });

        setSize(300, 400);
        Tools.centerWindow(this, parent);
    }

    /**
     * 初始化数据。
     */
    private void initData()
    {
        //生成树数据模型。
        root = new DefaultMutableTreeNode(new FilterTreeCell(Tools.getString("helpset_dlg_topics")));
        // The root is stored under the empty name, so a book whose name is empty is treated as
        // already present and gets no node of its own.
        nodeMap.put("", root);
        ftp = new FilterTreePanel(root);

        List bookList = BookManager.instance().getBookList();
        int size = bookList.size();

        for (int i = 0; i < size; i++)
        {
            Book book = (Book)bookList.get(i);
            // The comparison is by identity, so only the exact object returned by getRootBook is
            // left out.
            if (book != BookManager.instance().getRootBook())
            {
                this.addBookTreeNode(book);
            }
        }

        ftp.setRootNode(root);
    }

    /**
     * 生成书籍的树节点。
     * @param book 书籍。
     */
    private void addBookTreeNode(Book book)
    {
        String bookName = book.getName();

        DefaultMutableTreeNode node = null;

        // A second book whose name is already in nodeMap is skipped; refreshSetting then gives
        // both books the state of the one shared node.
        if (nodeMap.containsKey(bookName))
        {
            return;
        }

        // A plain name becomes a direct child of the root. A top-level book "A" and the
        // intermediate path "A>" live in different maps under different keys, so they get separate
        // nodes.
        if (-1 == bookName.indexOf(">"))
        {
            node = new DefaultMutableTreeNode(new FilterTreeCell(bookName));
            root.add(node);
            nodeMap.put(bookName, node);
        }
        else
        {
            String[] splitNames = splitBookName(bookName);
            // For "A>B>C" the leaf shows only "C", while nodeMap still keys it by the full name.
            node = new DefaultMutableTreeNode(new FilterTreeCell(splitNames[splitNames.length - 1]));
            nodeMap.put(bookName, node);
            DefaultMutableTreeNode parentNode = root;
            String parentPath = "";

            for (int i = 0; i < splitNames.length - 1; i++)
            {
                // Intermediate keys are the segments each followed by ">". For "A>B>C" they
                // are "A>" and then "A>B>", so books sharing a prefix share these nodes.
                parentPath += splitNames[i] + ">";
                if (pathMap.containsKey(parentPath))
                {
                    parentNode = (DefaultMutableTreeNode)pathMap.get(parentPath);
                }
                else
                {
                    DefaultMutableTreeNode nextNode = new DefaultMutableTreeNode(new FilterTreeCell(splitNames[i]));
                    pathMap.put(parentPath, nextNode);
                    parentNode.add(nextNode);
                    parentNode = nextNode;
                }
            }

            // The leaf is attached after the loop, so it hangs under the deepest intermediate
            // node, which is "B" in the example.
            parentNode.add(node);
        }

        // Hands the panel the book's current enable flag for this node; this is the state the tree
        // shows when the dialog opens.
        ftp.changeSelect(node, book.isEnable());
    }

    /**
     * 获取指定产品的树节点。
     * @param productName String 产品名。
     * @return DefaultMutableTreeNode 指定产品的节点。
     */
    private DefaultMutableTreeNode getProductTreeNode(String productName)
    {
        // Each product name gets one node under the root, created on the first request and reused
        // after that.
        if (!productMap.containsKey(productName))
        {
            //创建一个新的产品节点。
            DefaultMutableTreeNode productNode =
                new DefaultMutableTreeNode(new FilterTreeCell(productName));
            productMap.put(productName, productNode);
            root.add(productNode);
        }
        return (DefaultMutableTreeNode)productMap.get(productName);
    }

    /**
     * 重整基于用户选择的设置。
     */
    public void refreshSetting()
    {
        List bookList = BookManager.instance().getBookList();
        int size = bookList.size();

        for (int i = 0; i < size; i++)
        {
            Book book = (Book)bookList.get(i);

            // Books with no node in nodeMap keep their current flag.
            DefaultMutableTreeNode bookNode = (DefaultMutableTreeNode)nodeMap.get(book.getName());

            if (null != bookNode)
            {
                book.setEnable(ftp.isSelected(bookNode));
            }
        }

        // Saving comes before the refresh, and both run even when no flag has changed.
        BookManager.instance().saveBookProperties();
        BookManager.instance().refreshBookSetting();
    }

    /**
     * 将书籍名按产品名分割开。
     * @param name String 书籍名。
     * @return String[] 分割好的书籍名。
     */
    public String[] splitBookName(String name)
    {
        // String.split treats '>' as a regular expression with no special meaning and drops
        // trailing empty pieces, so "A>B>" yields only "A" and "B".
        return name.split(">");
    }

    /**
     * 显示或隐藏该窗口。
     * @param visible boolean true 显示，false 隐藏。
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
    }
}

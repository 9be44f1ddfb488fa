package com.huawei.install.gui;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.filtertree.FilterTreeCell;
import com.huawei.install.filtertree.FilterTreeTemplate;
import com.huawei.install.filtertree.NodeCheckChangeEvent;
import com.huawei.install.filtertree.NodeCheckChangeListener;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageGroup;
import com.huawei.install.packagemgr.PackageManager;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Panel of the package selection page: a check box tree of the filtered packages and package
 * groups, and an info area for the node chosen last.
 * <p>
 * Level-1 groups hold level-2 groups and packages. A group of type aspackage is one check box;
 * its packages are chosen through it. When installing, the default selections of the package
 * descriptors are checked, and installed components are marked and cannot be chosen; when
 * uninstalling, nothing is checked and components that are not installed cannot be chosen.
 */
public class SelectPackagePanel extends JPanel
{
    private static final int INFO_ROWS = 4;

    private final InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
            "SelectPackage", InstallDisk.getInstance().getLocale());

    private final DefaultMutableTreeNode root;

    private JTextArea infoArea;

    /**
     * Builds the tree and shows it.
     */
    public SelectPackagePanel()
    {
        this(true);
    }

    /**
     * Builds the tree from the package manager, which also pushes the default selection of each
     * group that is not a package down to its packages.
     *
     * @param isShowTree false to build the tree without showing it (console mode)
     */
    public SelectPackagePanel(boolean isShowTree)
    {
        PackageManager pkgMgr = PackageManager.getInstance();
        root = new DefaultMutableTreeNode(new FilterTreeCell(
                InstallDisk.getInstance().isInstall() ? InstallDisk.getInstance().getProductDescription()
                        : InstallDisk.getInstance().getProductDescriptionUninstall()));

        ArrayList groups = new ArrayList(pkgMgr.getFilteredLevel1PkgGroups());
        groups.addAll(pkgMgr.getFilteredLevel2PkgGroups());
        ArrayList nodes = new ArrayList(groups.size());
        for (int i = 0; i < groups.size(); i++)
        {
            nodes.add(createNode(groups.get(i)));
        }
        for (int i = 0; i < groups.size(); i++)
        {
            PackageGroup group = (PackageGroup) groups.get(i);
            findParentNode(groups, nodes, group.parent).add((DefaultMutableTreeNode) nodes.get(i));
        }
        Iterator it = pkgMgr.getPackages().iterator();
        while (it.hasNext())
        {
            Package pkg = (Package) it.next();
            int index = indexOfGroup(groups, pkg.parent);
            if (index != -1 && ((PackageGroup) groups.get(index)).isAsPackage())
            {
                continue;
            }
            findParentNode(groups, nodes, pkg.parent).add(createNode(pkg));
        }
        // The groups take their states from their children.
        Enumeration leaves = root.depthFirstEnumeration();
        while (leaves.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) leaves.nextElement();
            if (node.isLeaf())
            {
                FilterTreeTemplate.refreshUp(node);
            }
        }

        if (isShowTree)
        {
            initUI();
        }
    }

    private int indexOfGroup(ArrayList groups, String name)
    {
        for (int i = 0; i < groups.size(); i++)
        {
            if (((PackageGroup) groups.get(i)).name.equals(name))
            {
                return i;
            }
        }
        return -1;
    }

    private DefaultMutableTreeNode findParentNode(ArrayList groups, ArrayList nodes, String name)
    {
        int index = indexOfGroup(groups, name);
        return index == -1 ? root : (DefaultMutableTreeNode) nodes.get(index);
    }

    /**
     * A node of a group or package, checked when it is selected by default (install only). A
     * component that cannot be chosen keeps a hidden check box and a tag in its name.
     */
    private DefaultMutableTreeNode createNode(Object component)
    {
        boolean isInstall = InstallDisk.getInstance().isInstall();
        boolean isDefault = false;
        boolean isSelectable = true;
        String resName = null;
        if (component instanceof PackageGroup)
        {
            PackageGroup group = (PackageGroup) component;
            isDefault = group.isDefaultSelect;
            resName = group.resName;
            if (group.isAsPackage())
            {
                isSelectable = group.installedState != 1;
            }
            else if (isInstall && group.isDefaultSelect)
            {
                pushDefaultSelect(group);
            }
        }
        else
        {
            Package pkg = (Package) component;
            isDefault = pkg.defaultSelect;
            resName = pkg.resName;
            isSelectable = pkg.installedState != 1;
        }
        FilterTreeCell cell = null;
        if (isSelectable)
        {
            cell = new FilterTreeCell(component, isInstall && isDefault ? FilterTreeCell.ALL_SELECT
                    : FilterTreeCell.NONE_SELECT);
        }
        else
        {
            String tag = resBundle.getString(isInstall ? "SelectPackage.IsInstall" : "SelectPackage.IsNotInstall");
            cell = new FilterTreeCell(new StringBuffer().append(resName.trim()).append('[').append(tag)
                    .append(']').toString(), FilterTreeCell.NONE_SELECT, true);
        }
        return new DefaultMutableTreeNode(cell);
    }

    /**
     * The packages of a default-selected group are selected by default too.
     */
    private void pushDefaultSelect(PackageGroup group)
    {
        Iterator it = PackageManager.getInstance().getPackages().iterator();
        while (it.hasNext())
        {
            Package pkg = (Package) it.next();
            if (group.name.equals(pkg.parent))
            {
                pkg.defaultSelect = true;
            }
        }
    }

    private void initUI()
    {
        final FilterTreeTemplate tree = new FilterTreeTemplate();
        tree.setModel(new DefaultTreeModel(root));
        for (int row = 0; row < tree.getRowCount(); row++)
        {
            tree.expandRow(row);
        }
        infoArea = new JTextArea(INFO_ROWS, 0);
        infoArea.setEditable(false);
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        infoArea.setBackground(getBackground());

        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                if (node != null)
                {
                    showInfo((FilterTreeCell) node.getUserObject());
                }
            }
        });
        tree.addNodeCheckChangeListener(new NodeCheckChangeListener()
        {
            public void nodeCheckChanged(NodeCheckChangeEvent e)
            {
                showInfo(e.getFilterTreeCell());
            }
        });

        setLayout(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(6, 12, 12, 12));
        add(new JScrollPane(tree), BorderLayout.CENTER);
        add(new JScrollPane(infoArea), BorderLayout.SOUTH);
    }

    /**
     * Shows the name of a node and, for a package, its size and the packages it depends on.
     */
    private void showInfo(FilterTreeCell cell)
    {
        Object obj = cell.getFilterObject();
        StringBuffer info = new StringBuffer().append(cell.toString());
        if (obj instanceof Package)
        {
            Package pkg = (Package) obj;
            info.append('\n').append(pkg.extractFileSize).append(" MB");
            if (pkg.dependency.length() > 0)
            {
                info.append('\n').append(pkg.dependency);
            }
        }
        infoArea.setText(info.toString());
    }

    /**
     * Clears the info area.
     */
    public void clearInfo()
    {
        if (infoArea != null)
        {
            infoArea.setText("");
        }
    }

    /**
     * @return the root of the tree; each node holds a FilterTreeCell
     */
    public DefaultMutableTreeNode getTreeRoot()
    {
        return root;
    }
}

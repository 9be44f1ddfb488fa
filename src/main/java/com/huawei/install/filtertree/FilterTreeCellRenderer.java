/*
 * Paints tree rows whose DefaultMutableTreeNode holds a FilterTreeCell as a panel with a checkbox
 * and a label, and hands every other value to the default label rendering. The checkbox icon shows
 * one of three states: none, all or partial selection. The same checkbox, label and panel are
 * reused for every row, so each call sets their text, icons, colours and visibility again. Cells
 * that hide their checkbox can swap in their own leaf, open and closed icons. The public setters
 * replace the state icons used on later paints.
 */
package com.huawei.install.filtertree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 功能描述: 过滤树的渲染器<br>
 */
public class FilterTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * 复选框
     */
    private JCheckBox checkBox = new JCheckBox();

    /**
     * 标签
     */
    private JLabel label = new JLabel();

    /**
     * 节点
     */
    private JPanel panel = new JPanel();

    /**
     * 未选中的图标
     */
    private Icon noneSelectIcon = null;

    /**
     * 全选中的图标
     */
    private Icon allSelectIcon = null;

    /**
     * 部分选中的图标
     */
    private Icon partSelectIcon = null;




    /**
     * Folder and leaf icons loaded in the constructor and installed as the renderer's defaults, so
     * getOpenIcon, getClosedIcon and getLeafIcon return them in the paint path.
     */
    private Icon closedIcon1 = null; //封闭的图标
    private Icon leafIcon1 = null;   //叶子的图标
    private Icon openedIcon = null;  //展开的图标

    /**
     * 构造函
     */
    public FilterTreeCellRenderer() {
        super();

        // 加载图片
        noneSelectIcon = new ImageIcon(this.getClass().getResource("none.gif"));
        // The image names are resolved relative to this class's package, so the files must sit
        // beside it on the classpath.
        allSelectIcon = new ImageIcon(this.getClass().getResource("all.gif"));
        partSelectIcon = new ImageIcon(this.getClass().getResource("part.gif"));
        closedIcon1 = new ImageIcon(this.getClass().getResource("closed.gif")); //封闭的图标
        leafIcon1 = new ImageIcon(this.getClass().getResource("leaf.gif"));   //叶子的图标
        openedIcon = new ImageIcon(this.getClass().getResource("opened.gif")); //展开
        setLeafIcon(leafIcon1);
        setClosedIcon(closedIcon1);
        setOpenIcon(openedIcon);

        // Left alignment with zero gaps keeps the checkbox and label flush against the row's left
        // edge.
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setBackground(this.getBackgroundNonSelectionColor());
        // A fixed 16 px width keeps the checkbox the same size on every row, whatever icon it
        // shows.
        checkBox.setPreferredSize(new Dimension(16, 20));
        checkBox.setBorderPainted(false);
        checkBox.setBackground(this.getBackgroundNonSelectionColor());
        label.setBackground(this.getBackgroundNonSelectionColor());
        panel.setBackground(this.getBackgroundNonSelectionColor());
        panel.add(checkBox);
        panel.add(label);
    }

    /**
     * 重画：getTreeCellRendererComponent
     * @param tree 
     * @param value 当前值
     * @param selected 是否被选中
     * @param expanded 是否展开
     * @param leaf 是否为树叶
     * @param row
     * @param hasFocus 是否有焦
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        String tipTxt = null;
        if (value instanceof DefaultMutableTreeNode) {
            // Only a FilterTreeCell payload gets the checkbox panel; any other user object falls
            // through to the default rendering at the end.
            Object obj = ((DefaultMutableTreeNode)value).getUserObject();
            if (obj instanceof FilterTreeCell) {
                FilterTreeCell cell = (FilterTreeCell)obj;
                label.setText(cell.getFilterObject().toString());

                // 设置复选
                int state = cell.getState();
                // Only ALL_SELECT marks the box as selected; PART_SELECT shows as unselected with
                // its own icon. A state outside the three constants leaves whatever the previous
                // row set on the shared checkbox.
                switch (state) {
                    case FilterTreeCell.NONE_SELECT:
                        checkBox.setSelected(false);
                        checkBox.setIcon(noneSelectIcon);
                        break;
                    case FilterTreeCell.ALL_SELECT:
                        checkBox.setSelected(true);
                        checkBox.setIcon(allSelectIcon);
                        break;
                    case FilterTreeCell.PART_SELECT:
                        checkBox.setSelected(false);
                        checkBox.setIcon(partSelectIcon);
                        break;
                    default:
                        break;
                }

                // The label greys out while the tree is disabled.
                label.setEnabled(tree.isEnabled());

                // 设置选中状
                if (selected) {
                    panel.setBackground(getBackgroundSelectionColor());
                    label.setForeground(getTextSelectionColor());
                } else {
                    panel.setBackground(getBackgroundNonSelectionColor());
                    label.setForeground(getTextNonSelectionColor());
                }

                // With a visible checkbox a leaf has no label icon, and a folder shows the open or
                // closed icon according to expansion.
                if (leaf) {
                    label.setIcon(null);
                } else if (expanded) {
                    label.setIcon(getOpenIcon());
                } else {
                    label.setIcon(getClosedIcon());
                }
                // The panel follows the tree's orientation, so a right-to-left tree also reverses
                // the checkbox and label order.
                panel.setComponentOrientation(tree.getComponentOrientation());

                // Rows with a visible checkbox return here and never apply the per-cell
                // uncheckable icons.
                if (!cell.isHideCheckbox()) {
                    checkBox.setVisible(true);
                    return panel;
                }

                checkBox.setVisible(false);

                // These setters change the renderer's shared icons, so an override stays in effect
                // for rows painted afterwards, including folder rows with visible checkboxes.
                if (cell.getUncheckableLeafIcon() != null)
                    setLeafIcon(cell.getUncheckableLeafIcon());

                if (cell.getUncheckableOpenedIcon() != null)
                    setOpenIcon(cell.getUncheckableOpenedIcon());

                if (cell.getUncheckableClosedIcon() != null)
                    setClosedIcon(cell.getUncheckableClosedIcon());
                if (tipTxt != null)
                    setToolTipText(tipTxt);
                else
                    setToolTipText(null);

                // Only leaves take the possibly overridden leaf icon here. A folder keeps the icon
                // chosen above, which was read before the overrides were applied.
                if (leaf) {
                    label.setIcon(getLeafIcon());
                    checkBox.setVisible(false);
                }

                return panel;
            }
        }
        // A value that is not a DefaultMutableTreeNode holding a FilterTreeCell gets
        // DefaultTreeCellRenderer's plain label.
        return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }

    /**
     * 
     * 设置未选中的图标
     * @param noneSelect 图标
     */
    public void setNoneSelectIcon(Icon noneSelect) {
        // The new icon is picked up on the next paint; nothing is repainted here.
        noneSelectIcon = noneSelect;
    }

    /**
     * 
     * 设置全选中的图标
     * @param allSelect 图标
     */
    public void setAllSelectIcon(Icon allSelect) {
        allSelectIcon = allSelect;
    }

    /**
     * 
     * 设置部分选中的图标
     * @param partSelect 图标
     */
    public void setPartSelectIcon(Icon partSelect) {
        partSelectIcon = partSelect;
    }
}

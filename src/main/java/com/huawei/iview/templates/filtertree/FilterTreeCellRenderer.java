/*
 * Draws filter tree nodes. A node whose user object is a FilterTreeCell becomes a panel holding a
 * checkbox, whose icon shows the cell's state and editability, and a label with the cell's text.
 * Other nodes, and cells with a hidden checkbox, are drawn by DefaultTreeCellRenderer. One
 * checkbox, label and panel are reconfigured and returned for every row, so each call must set
 * every property it relies on. Icons are loaded from image resources beside this class when the
 * renderer is built.
 */
package com.huawei.iview.templates.filtertree;

import java.awt.Color;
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
 * 树形条件渲染类
 */
public class FilterTreeCellRenderer extends DefaultTreeCellRenderer
{
    /** 复选框 */
    private JCheckBox checkBox = new JCheckBox();

    /** 标签 */
    private JLabel label = new JLabel();

    /** 面板 */
    private JPanel panel = new JPanel();

    /** 条件项全部不选中图片 */
    private Icon noneSelectIcon = new ImageIcon(getClass().getResource("none.gif"));

    /** 条件项全部选择图片 */
    private Icon allSelectIcon = new ImageIcon(getClass().getResource("all.gif"));

    /** 条件项部分选中图片 */
    private Icon partSelectIcon = new ImageIcon(getClass().getResource("part.gif"));
    
    /** 条件项全部不选中图片（不可编辑） */
    private Icon noneSelectIcon_notEditable = new ImageIcon(getClass().getResource("none_n.gif"));

    /** 条件项全部选择图片（不可编辑） */
    private Icon allSelectIcon_notEditable = new ImageIcon(getClass().getResource("all_n.gif"));

    /** 条件项部分选中图片（不可编辑） */
    private Icon partSelectIcon_notEditable = new ImageIcon(getClass().getResource("part_n.gif"));

    /** 父节点折叠图标 */
    protected Icon closedIcon = new ImageIcon(getClass().getResource("closed.gif"));

    /** 叶子节点图标 */
    protected Icon leafIcon = new ImageIcon(getClass().getResource("leaf.gif"));

    /** 父节点展开图标 */
    protected Icon openedIcon = new ImageIcon(getClass().getResource("opened.gif"));

    /**
     * Passes the folder and leaf images to the superclass setters, which DefaultTreeCellRenderer
     * draws with, then builds the checkbox-plus-label panel.
     */
    public FilterTreeCellRenderer()
    {
        super();

        setLeafIcon(leafIcon);
        setClosedIcon(closedIcon);
        setOpenIcon(openedIcon);

        // iPanle 为FlowLayout.LEFT居左对齐，0，0表示没有边框间隔
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setBackground(getBackgroundNonSelectionColor());

        // The 20 by 20 box matches the 20 pixel offset FilterTreeEventHandler uses to tell whether
        // a press landed on the checkbox.
        checkBox.setPreferredSize(new Dimension(20, 20));
        checkBox.setBorderPainted(false);
        checkBox.setBackground(getBackgroundNonSelectionColor());

        label.setBackground(getBackgroundNonSelectionColor());
        panel.setBackground(getBackgroundNonSelectionColor());

        panel.add(checkBox);
        panel.add(label);

    }

    /**
     * 重写DefaultTreeCellRenderer的getTreeCellRendererComponent方法
     * 
     * @param tree
     *            树型条件组件
     * @param value
     *            当前节点的值
     * @param selected
     *            此节点是否被选中
     * @param expanded
     *            此节点是否为展开状态
     * @param leaf
     *            此节点是否为叶子节点
     * @param row
     *            此节点在树型条件中的行数
     * @param hasFocus
     *            此节点是否有焦点
     * @return Component 渲染后生成的树节点的实例
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus)
    {
        // Only a DefaultMutableTreeNode carrying a FilterTreeCell gets the checkbox panel.
        if ((value instanceof DefaultMutableTreeNode)
                && (((DefaultMutableTreeNode) value).getUserObject() instanceof FilterTreeCell))
        {
            FilterTreeCell eachCellValue = (FilterTreeCell) ((DefaultMutableTreeNode) value).getUserObject();
            // The text comes from the filter object, so a null filter object throws here.
            label.setText(eachCellValue.getFilterObject().toString());
            
            // 根据状态设置复选框图标
            switch (eachCellValue.getState())
            {
                // A state outside the three constants matches no case and keeps the selection and
                // icon left by the previous call. The checkbox is marked selected only for
                // ALL_SELECT, so partial selection shows through its icon alone.
                case FilterTreeCell.NONE_SELECT:
                    checkBox.setSelected(false);
                    if (eachCellValue.isEditable()) {
                    	checkBox.setIcon(noneSelectIcon);
                    }else {
                    	checkBox.setIcon(noneSelectIcon_notEditable);
                    }
                    
                    break;

                case FilterTreeCell.ALL_SELECT:
                    checkBox.setSelected(true);
                    if (eachCellValue.isEditable()) {
                    	checkBox.setIcon(allSelectIcon);
                    }else {
                    	checkBox.setIcon(allSelectIcon_notEditable);
                    }                    
                    break;

                case FilterTreeCell.PART_SELECT:
                    checkBox.setSelected(false);
                    if (eachCellValue.isEditable()) {
                    	checkBox.setIcon(partSelectIcon);
                    }else {
                    	checkBox.setIcon(partSelectIcon_notEditable);
                    }
                    
                    break;
            }

            label.setEnabled(tree.isEnabled());
            
            // A row that the tree does not select is still highlighted when the cell's own
            // selectedState is true.
            if (false == selected){
                selected = eachCellValue.getSelectedState();
            }
            
            if (selected)
            {
                panel.setBackground(getBackgroundSelectionColor());
                label.setForeground(getTextSelectionColor());
            }
            else
            {
                panel.setBackground(getBackgroundNonSelectionColor());
                label.setForeground(getTextNonSelectionColor());
            }

            // Set after the selection colors, so a non-editable cell's text stays gray even on a
            // selected row.
            if (!eachCellValue.isEditable()) {
            	label.setForeground(Color.gray);
            }
            // 设置跟踪提示信息
            panel.setToolTipText(eachCellValue.getToolTipText());

            // 如果是无复选框节点
            if (eachCellValue.isHideCheckbox())
            {
                // The renderer's leaf, open and closed icons serve every row, so per-cell icons
                // are swapped in only around the super call and then restored for the next row. A
                // null per-cell icon keeps the current one.
                Icon leafIconInForce = getLeafIcon();
                Icon openIconInForce = getOpenIcon();
                Icon closedIconInForce = getClosedIcon();

                // 无复选框节点不可选图标
                if (eachCellValue.getUncheckableLeafIcon() != null)
                {
                    setLeafIcon(eachCellValue.getUncheckableLeafIcon());
                }

                // 无复选框父节点展开图标
                if (eachCellValue.getUncheckableOpenedIcon() != null)
                {
                    setOpenIcon(eachCellValue.getUncheckableOpenedIcon());
                }

                // 无复选框父节点折叠图标
                if (eachCellValue.getUncheckableClosedIcon() != null)
                {
                    setClosedIcon(eachCellValue.getUncheckableClosedIcon());
                }

                Component tecRenderer = super
                        .getTreeCellRendererComponent(tree, value, selected,
                                expanded, leaf, row, hasFocus);

                // 恢复原来的图标，供后续节点使用
                setLeafIcon(leafIconInForce);
                setOpenIcon(openIconInForce);
                setClosedIcon(closedIconInForce);

                // DefaultTreeCellRenderer returns itself, a JLabel, so the tooltip goes on it
                // instead of the panel.
                if (tecRenderer instanceof JLabel)
                {
                    ((JLabel) tecRenderer).setToolTipText(eachCellValue.getToolTipText());
                }
                return tecRenderer;
            }
            return panel;
        }
        else
        {
            return super.getTreeCellRendererComponent(tree, value, selected,
                    expanded, leaf, row, hasFocus);
        }
    }

    /**
     * 设置类所用的框全部不选的图片
     * 
     * @param icon
     *            框全部不选的图片
     */
    public void setNoneSelectIcon(Icon icon)
    {
        // Each of these setters replaces only the editable icon; the _notEditable variants keep
        // their resource images.
        this.noneSelectIcon = icon;
    }

    /**
     * 设置类所用的框全部选择的图片
     * 
     * @param icon
     *            框全部选择的图片
     */
    public void setAllSelectIcon(Icon icon)
    {
        this.allSelectIcon = icon;
    }

    /**
     * 设置类所用的框部分选择的图片
     * 
     * @param icon
     *            框部分选择的图片
     */
    public void setPartSelectIcon(Icon icon)
    {
        this.partSelectIcon = icon;
    }
}

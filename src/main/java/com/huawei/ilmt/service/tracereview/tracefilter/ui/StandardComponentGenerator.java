package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <p>
 * 类描述：过滤的基本componment产生器，所有的过滤界面尽量使用这里面的Component，使得页面风格统一
 * </p>
 *
 */
public final class StandardComponentGenerator
{
    /**
     * <p>
     * 函数描述：创建一个指定宽度、高度为21的按钮
     * </p>
     * 
     * @param name
     *            按钮名字
     * @param width
     *            按钮宽度
     * @return JButton 按钮
     */
    public static JButton createButton(String name, int width)
    {
        JButton button = new JButton(name);
        initSize(button, width);
        return button;
    }
    
    /**
     * <p>
     * 函数描述：把按钮的首选、最大、最小尺寸都设为指定宽度、高度21
     * </p>
     * 
     * @param button
     * @param width
     */
    private static void initSize(JButton button, int width)
    {
        // Preferred, maximum and minimum get the same size, so layouts can neither stretch nor
        // shrink the button.
        Dimension size = new Dimension(width, 21);
        button.setPreferredSize(size);
        button.setMaximumSize(size);
        button.setMinimumSize(size);
    }
    
    public static JButton createButton(String name)
    {
        // 80 is the default width, giving an 80 x 21 button.
        return createButton(name, 80);
    }
    
    /**
     * <p>
     * 函数描述：创建一个ok cancel panel
     * </p>
     * 
     * @param okAction
     *            ok action
     * @param cancelAction
     *            cancel action
     * @return JPanel
     */
    public static JPanel createOKCancelPanel(ActionListener okAction, ActionListener cancelAction,
      JComponent focusExptionComponent)
    {
        // The OK and Cancel labels are the localised strings from FilterController.
        return createOKCancelPanel(FilterController.getString("OKButtonStr"), okAction, FilterController.getString("CancelButtonStr"),
          cancelAction, focusExptionComponent);
    }
    
    /**
     * <p>
     * 函数描述：创建一个带空白边框的panel
     * </p>
     * 
     * @param layout
     * @return JPanel
     */
    public static JPanel createEmptyPanel(LayoutManager layout)
    {
        JPanel panel = new JPanel(layout);
        // Leaves a 10-pixel blank margin on all four sides.
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return panel;
    }
    
    /**
     * <p>
     * 函数描述：创建一个右对齐、带指定按钮名称的ok cancel panel
     * </p>
     * 
     * @param okButtonName
     * @param okAction
     * @param cancelButtonName
     * @param cancelAction
     * @return JPanel
     */
    public static JPanel createOKCancelPanel(String okButtonName, ActionListener okAction,
      String cancelButtonName, ActionListener cancelAction, JComponent focusExptionComponent)
    {
        FlowLayout rightLayout = new FlowLayout(FlowLayout.RIGHT);
        // The buttons sit right-aligned with a 4-pixel gap between them.
        rightLayout.setHgap(4);
        JPanel panel = new JPanel(rightLayout);
        
        JButton okButton = createButton(okButtonName);
        JButton cancelButton = createButton(cancelButtonName);
        okButton.addActionListener(okAction);
        cancelButton.addActionListener(cancelAction);
        panel.add(okButton);
        // OK is added first, so it appears to the left of Cancel.
        panel.add(cancelButton);
        
        // 键盘操作按钮
        ScreenToolKit.setDefaultButtons(focusExptionComponent,okButton,cancelButton);
        return panel;
    }
    
    /**
     * <p>
     * 函数描述：根据Action创建一个指定宽度的按钮
     * </p>
     * 
     * @param action
     * @param width
     * @return JButton
     */
    public static JButton createButton(Action action, int width)
    {
        // JButton(Action) takes its text and enabled state from the action.
        JButton button = new JButton(action);
        initSize(button, width);
        return button;
    }
    
    public static JButton createButton(Action action)
    {
        // Same 80-pixel default width as the name-based overload.
        return createButton(action, 80);
    }
    
}

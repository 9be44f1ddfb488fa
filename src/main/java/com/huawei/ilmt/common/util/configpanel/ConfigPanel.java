/*
 * Shows a configuration model as a tab pane of group pages, with the tabs at the bottom, above a
 * row holding a single submit button, and keeps that view in step with the model. setModel
 * registers the panel as the model's listener, clears the tabs and calls the model's
 * fireStructureChanged, then binds the submit action and fires the current operation state. After
 * that, each ModelEvent reaches modelChanged, which picks the insert, update or remove routine for
 * a group, operation or parameter page by index, then revalidates and repaints. Tab positions
 * follow the model's group indices, and each group's inner pages are handled by GroupPanel and
 * ParamTabbed. The model must be an AbstractConfigPanelModel, because several methods cast it to
 * that type.
 */
package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.configpanel.event.ModelEvent;
import com.huawei.ilmt.common.util.configpanel.event.ModelListener;
import com.huawei.iview.framework.util.FrameworkUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigPanel extends JPanel implements ModelListener
{
    /**
     * Null until setModel receives a model; while it is null the submit panel is hidden and no
     * listener is registered.
     */
    private ConfigPanelModel model = null;
    /**
     * These three components are created on first use by their getters, so initialize and every
     * later call share the same instances.
     */
    private JPanel submitPanel = null;
    private JButton submitButton = null;
    private JTabbedPane groupTabbed = null;



    /** 
     * 构造函数,
     */
    public ConfigPanel()
    {
        // Builds the panel with no model, which leaves the submit row hidden until setModel is
        // given one.
        this(null);
    }


    public ConfigPanel(ConfigPanelModel newModel)
    {
        // Double buffered; the components are laid out before setModel, so events fired by the
        // model find a tab pane to fill.
        super(true);
        initialize();
        setModel(newModel);
    }


    public ConfigPanel(int groupPageNumber, int operPageNumber, int paraPageNumber)
    {
        // The three counts go to DefaultConfigPanelModel, which builds that many groups,
        // operations per group and parameter pages per operation.
        this(new DefaultConfigPanelModel(groupPageNumber, operPageNumber, paraPageNumber));
    }


    private void initialize()
    {
        setLayout(new BorderLayout());

        add(getTabbedGroup(), BorderLayout.CENTER);
        add(getSubmitPanel(), BorderLayout.SOUTH);

        // Making the panel a focus cycle root keeps Tab-key traversal inside it, under the policy
        // set below.
        setFocusCycleRoot(true);

        // Focus stops only on components that pass the container-order default test and are also a
        // tabbed pane, tree property form, property form template or button, or a subclass of one.
        // Each class is looked up by name once and cached in a static field, and the || chain
        // short-circuits, so a class is loaded only after the earlier checks have failed for some
        // component.
        setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy() {
            protected boolean accept(Component comp)
            {
                boolean pass = (jTabbedPaneClass == null
                        ? (jTabbedPaneClass = loadClass("javax.swing.JTabbedPane"))
                        : jTabbedPaneClass).isAssignableFrom(comp.getClass())
                        || (treePropertyFormClass == null
                        ? (treePropertyFormClass = loadClass("com.huawei.iview.templates.treepropertyform.TreePropertyForm"))
                        : treePropertyFormClass).isAssignableFrom(comp.getClass())
                        || (propertyFormTemplateClass == null
                        ? (propertyFormTemplateClass = loadClass("com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate"))
                        : propertyFormTemplateClass).isAssignableFrom(comp.getClass())
                        || (jButtonClass == null
                        ? (jButtonClass = loadClass("javax.swing.JButton"))
                        : jButtonClass).isAssignableFrom(comp.getClass());
                return (super.accept(comp) && pass);
            }
        });
    }


    private JPanel getSubmitPanel()
    {
        if (null == submitPanel)
        {
            submitPanel = new JPanel();

            // The submit panel holds nothing but the submit button.
            submitPanel.add(getSubmitButton());
        }

        return submitPanel;
    }


    public JButton getSubmitButton()
    {
        if (null == submitButton)
        {
            submitButton = new JButton();
            // Fixed at 100 by 21; the button's text and behaviour come from the action set in
            // updatePageStatus.
            submitButton.setMinimumSize(new Dimension(100, 21));
            submitButton.setPreferredSize(new Dimension(100, 21));
        }

        return submitButton;
    }


    public JTabbedPane getTabbedGroup()
    {
        if (null == groupTabbed)
        {
            groupTabbed = new JTabbedPane();
            groupTabbed.setTabPlacement(JTabbedPane.BOTTOM);
            groupTabbed.addChangeListener(new ChangeListener()
            {
                // On each selection change, stores the selected group and that group's expanded
                // operation page as the model's current indices, then fires an operation state
                // change for that pair. getSelectedIndex returns -1 when nothing is selected, and
                // that is clamped to 0. The casts need every tab to be a GroupPanel and the model
                // to be a non-null AbstractConfigPanelModel.
                public void stateChanged(ChangeEvent e)
                {
                    int tabIndex = Math.max(0, groupTabbed.getSelectedIndex());
                    GroupPanel groupPanel = (GroupPanel)groupTabbed.getComponentAt(tabIndex);
                    AbstractConfigPanelModel aModel = ((AbstractConfigPanelModel)model);
                    aModel.setCurrentGroupPageIndex(tabIndex);

                    int expandIndex = groupPanel.getExpandPageIndex();
                    aModel.setCurrentOperPageIndex(expandIndex);

                    aModel.fireOperationStateChanged(tabIndex, expandIndex);
                }
            });
        }

        return groupTabbed;
    }


    public final ConfigPanelModel getModel()
    {
        return model;
    }


    public void setModel(ConfigPanelModel newModel)
    {
        // The outgoing model is cleared before it is replaced; for DefaultConfigPanelModel this
        // deletes every page from the bottom up and fires a delete event for each.
        if (null != model)
        {
            ((AbstractConfigPanelModel)model).clear();
        }

        model = newModel;

        if (null == model)
        {
            getSubmitPanel().setVisible(false);
        }
        else
        {
            // The panel registers before the structure rebuild, so events the model fires during
            // fireStructureChanged reach modelChanged.
            model.addModelListener(this);
            fireStructureChanged();
            updatePageStatus();
        }
    }


    private void updatePageStatus()
    {
        AbstractConfigPanelModel aModel = ((AbstractConfigPanelModel)model);
        // The model supplies the submit action for this panel; setAction makes the button take its
        // text, icon and enabled state from that action.
        Action action = aModel.getSubmitAction(this);
        getSubmitButton().setAction(action);

        int groupIndex = aModel.getCurrentGroupPageIndex();
        int operIndex = aModel.getCurrentOperPageIndex();

        // The submit row is shown only when the model has at least one group.
        getSubmitPanel().setVisible(0 < aModel.getGroupPageCount());
        aModel.fireOperationStateChanged(groupIndex, operIndex);
    }


    private void fireStructureChanged()
    {
        // Old tabs are dropped first, so only tabs created in response to the model's structure
        // event remain.
        getTabbedGroup().removeAll();

        AbstractConfigPanelModel aModel = ((AbstractConfigPanelModel)model);
        aModel.fireStructureChanged();

        // Every tab that exists after the model's call returns is told to reload its components.
        int tabCount = getTabbedGroup().getTabCount();
        for (int i = 0; i < tabCount; i++ )
        {
            ((GroupPanel)getTabbedGroup().getComponentAt(i)).reloadComponents();
        }
    }


    /**
     * 插入一组
     */
    protected void insertGroupPageUI(int groupIndex)
    {
        // The tab title comes from the model. The GroupPanel is inserted at the same index, so tab
        // index equals group index; groupIndex must lie between 0 and the current tab count.
        String name = model.getGroupPageName(groupIndex);

        GroupPanel groupPane = new GroupPanel(groupIndex, model);

        getTabbedGroup().insertTab(name, null, groupPane, null, groupIndex);
    }


    /**
     * 插入操作
     */
    protected void insertOperationPageUI(int groupIndex, int operIndex)
    {
        // The tab at groupIndex must be a GroupPanel; the operation page itself is built inside
        // it.
        GroupPanel groupPane = (GroupPanel)getTabbedGroup().getComponentAt(groupIndex);
        groupPane.insertOperationPageUI(operIndex);
    }


    /**
     * 插入参数
     */
    protected void insertParameterPageUI(int groupIndex, int operIndex, int paraIndex)
    {
        GroupPanel groupPane = (GroupPanel)getTabbedGroup().getComponentAt(groupIndex);
        // Parameter pages live in the ParamTabbed of operation operIndex within that group.
        ParamTabbed tabbed = groupPane.getParamTabbedAt(operIndex);
        tabbed.insertParameterPageUI(paraIndex);
    }


    /**
     * 删除一组
     */
    protected void removeGroupPageUI(int groupIndex)
    {
        // Removes the tab and its GroupPanel; later tabs shift down by one, as the model's vector
        // does.
        getTabbedGroup().removeTabAt(groupIndex);
    }


    /**
     * 删除一个操作
     */
    protected void removeOperationPageUI(int groupIndex, int operIndex)
    {
        GroupPanel groupPane = (GroupPanel)getTabbedGroup().getComponentAt(groupIndex);
        groupPane.removeOperationPageUI(operIndex);
    }


    /**
     * 删除一个参数
     */
    protected void removeParameterPageUI(int groupIndex, int operIndex, int paraIndex)
    {
        GroupPanel groupPane = (GroupPanel)getTabbedGroup().getComponentAt(groupIndex);
        ParamTabbed tabbed = groupPane.getParamTabbedAt(operIndex);
        tabbed.removeParameterPageUI(paraIndex);
    }


    /**
     * 更新一组
     */
    protected void updateGroupPageUI(int groupIndex)
    {
        String name = model.getGroupPageName(groupIndex);
        getTabbedGroup().setTitleAt(groupIndex, name);
    }


    /**
     * 更新一个操作
     */
    protected void updateOperationPageUI(int groupIndex, int operIndex)
    {
        // The group tab title is refreshed as well, since an operation event also carries its
        // group index.
        String name = model.getGroupPageName(groupIndex);
        getTabbedGroup().setTitleAt(groupIndex, name);

        GroupPanel groupPane = (GroupPanel)getTabbedGroup().getComponentAt(groupIndex);
        groupPane.updateOperationPageUI(operIndex);
    }


    /**
     * 更新一个参数
     */
    protected void updateParameterPageUI(int groupIndex, int operIndex, int paraIndex)
    {
        GroupPanel groupPane = (GroupPanel)getTabbedGroup().getComponentAt(groupIndex);
        ParamTabbed tabbed = groupPane.getParamTabbedAt(operIndex);
        tabbed.updateParameterPageUI(paraIndex);
    }


    /**
     * 重新初始化所有页面
     */
    private void reloadAllPage()
    {
        // Walks the model depth first, inserting each group tab, then its operations, then their
        // parameter pages, so every parent exists before its children are inserted.
        int pageCount2 = model.getGroupPageCount();

        for (int i = 0; i < pageCount2; i++ )
        {
            insertGroupPageUI(i);

            int pageCount1 = model.getOperationPageCount(i);

            for (int j = 0; j < pageCount1; j++ )
            {
                insertOperationPageUI(i, j);

                int pageCount = model.getParameterPageCount(i, j);

                for (int k = 0; k < pageCount; k++ )
                {
                    insertParameterPageUI(i, j, k);
                }
            }
        }
    }


    /**
     * 实现ModelListener
     * 页面类型: 0 全部, 1 组, 2 操作, 3 参数; 事件类型: -1 删除, 0 更新, 1 插入
     */
    public void modelChanged(ModelEvent e)
    {
        // Indices that do not apply to the page level arrive as -1 from DefaultConfigPanelModel.
        int page = e.getPage();
        int type = e.getType();
        int gIndex = e.getGroupPageIndex();
        int oIndex = e.getOperPageIndex();
        int pIndex = e.getParaPageIndex();

        // Example: page 3, type -1 and indices (1, 0, 2) remove the third parameter page of the
        // first operation in the second group. An unknown page or type value does nothing except
        // the repaint below.
        switch(page)
        {
        case 0:
            reloadAllPage();

            break;

        case 1:

            switch(type)
            {
            case 0:
                updateGroupPageUI(gIndex);

                break;

            case 1:
                insertGroupPageUI(gIndex);

                break;

            case -1:
                removeGroupPageUI(gIndex);

                break;
            }

            break;

        case 2:

            switch(type)
            {
            case 0:
                updateOperationPageUI(gIndex, oIndex);

                break;

            case 1:
                insertOperationPageUI(gIndex, oIndex);

                break;

            case -1:
                removeOperationPageUI(gIndex, oIndex);

                break;
            }

            break;

        case 3:

            switch(type)
            {
            case 0:
                updateParameterPageUI(gIndex, oIndex, pIndex);

                break;

            case 1:
                insertParameterPageUI(gIndex, oIndex, pIndex);

                break;

            case -1:
                removeParameterPageUI(gIndex, oIndex, pIndex);

                break;

            default:
                break;
            }

            break;
        default:
            break;
        }

        // Runs after every event, ignored ones included, so the layout is always refreshed.
        validateAndRepaint();
    }

    /**
     * 刷新
     */
    protected void validateAndRepaint()
    {
        // revalidate queues a layout pass for the changed children, and repaint redraws the panel.
        revalidate();
        repaint();
    }


    public void showMessageDialog(Object message, String title)
    {
        // Dialogs are modal and centred on the framework's main frame rather than on this panel.
        JOptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), message, title,
                                      JOptionPane.INFORMATION_MESSAGE);
    }


    public void showWarningDialog(Object message, String title)
    {
        JOptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), message, title,
                                      JOptionPane.WARNING_MESSAGE);
    }


    public void showErrorDialog(Object message, String title)
    {
        JOptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), message, title,
                                      JOptionPane.ERROR_MESSAGE);
    }


    public boolean showConfirmDialog(Object message, String title)
    {
        // True only when Yes is chosen; choosing No or closing the dialog gives false.
        return (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                                                                        message, title,
                                                                        JOptionPane.YES_NO_OPTION));
    }

    // cached classes, loaded on first use
    static Class jTabbedPaneClass;
    static Class treePropertyFormClass;
    static Class propertyFormTemplateClass;
    static Class jButtonClass;

    /**
     * Resolves a class by name for the focus policy. A missing class becomes a
     * NoClassDefFoundError with the original exception as its cause, and any Throwable is passed
     * on through rethrow, so it leaves unchanged without a throws clause.
     */
    static Class loadClass(String className)
    {
        try{
        	try
            {
        		return Class.forName(className);
            }
            catch (ClassNotFoundException ex)
            {
                throw new NoClassDefFoundError().initCause(ex);
            }}
        catch(Throwable t){
        	throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
    	throw (T)t;
    }
}

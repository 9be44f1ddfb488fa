/*
 * A Swing panel holding one row of filter controls: filter, undo-filter and refresh buttons, a
 * combo box of saved filters, and a customize button. It works against the ToolBarInterface last
 * passed to updateToolBar, which supplies the current object and its Filter; the handlers call
 * back into that object to open a condition browser, send a chosen filter's content, refresh or
 * update. The fields isFilterClick, lastFilterStruct and isCurFilterDelete carry filter state
 * between events, and updateToolBar turns that state plus the combo contents into the flags of a
 * CtrlState, which are then copied onto the controls. updateToolBar(inter, state) must run before
 * any handler, since the handlers dereference toolBarInterface and ctrlState, which are null after
 * construction.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * 
 * 
 *         The <code>ChildToolBar</code> includes the toolbars during the
 *         operation of LMT.
 * 
 */
public class ChildToolBar
    extends JPanel
{

    /**
     * Set by updateToolBar and null until its first call; every handler reaches the current object
     * and filter through it.
     */
    private ToolBarInterface toolBarInterface = null;

    private ToolBarJButton filterButton = new ToolBarJButton();

    /**
     * Raised when a filter is applied through the filter button or the combo box and cleared only
     * by the undo-filter handler; it keeps undo-filter enabled when no combo index is remembered.
     */
    private boolean isFilterClick = false;

    private ToolBarJButton unfilterButton = new ToolBarJButton();

    private ToolBarJButton refreshButton = new ToolBarJButton();

    private JComboBox filterComboBox = new JComboBox();

    /**
     * The state object last given to updateToolBar; the one-argument updateToolBar,
     * setUnfilterButtonState and the handlers reuse and change it in place.
     */
    private CtrlState ctrlState = null;

    private ToolBarJButton setFilterButton = new ToolBarJButton();

    /**
     * Built in jbInit but attached only by fillComBox; it is detached around programmatic
     * selection changes so those changes do not send a filter.
     */
    private ItemListener itemListener = null;

    /**
     * Copy of the filter last chosen in the combo box, kept so its name can be shown again after
     * the list is rebuilt, even if it has left the list.
     */
    private FilterStruct lastFilterStruct = null;

    /**
     * true:The current filter condition is deleted ,false:The current filter
     * condition is not deleted
     */
    private boolean isCurFilterDelete = false;

    /**
     * Builds and lays out the controls only; toolBarInterface and ctrlState stay null until
     * updateToolBar is called.
     */
    ChildToolBar()
    {
        jbInit();
    }

    /**
     * Styles the four buttons, places all five controls in a single GridBagLayout row at columns 0
     * to 4 with fixed sizes and no weights, and wires the listeners.
     */
    private void jbInit()
    {
        // filter button
        filterButton.setBorder(null);
        filterButton.setHorizontalAlignment(SwingConstants.CENTER);
        filterButton.setIcon(new ImageIcon(CommonDict.ICON_FILTER));
        filterButton.setPreferredSize(new Dimension(30, 21));
        filterButton.setToolTipText(SubscriberRes.getInstance().FILTER_TOOL_TIP);
        filterButton.setRequestFocusEnabled(false);

        // unfilterButton
        unfilterButton.setBorder(null);
        unfilterButton.setHorizontalAlignment(SwingConstants.CENTER);
        unfilterButton.setIcon(new ImageIcon(CommonDict.ICON_UNFILTER));
        unfilterButton.setPreferredSize(new Dimension(30, 21));
        unfilterButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                unfilterButton_actionPerformed(e);
            }
        });
        unfilterButton.setToolTipText(SubscriberRes.getInstance().UNDO_FILTER_TOOL_TIP);
        unfilterButton.setRequestFocusEnabled(false);
        // Undo-filter starts disabled until updateToolBar decides otherwise.
        unfilterButton.setEnabled(false);
        // refreshButton
        refreshButton.setBorder(null);
        refreshButton.setHorizontalAlignment(SwingConstants.CENTER);
        refreshButton.setIcon(new ImageIcon(CommonDict.ICON_REFRESH));
        refreshButton.setPreferredSize(new Dimension(30, 21));
        refreshButton.setToolTipText(SubscriberRes.getInstance().REFRESH_TOOL_TIP);
        refreshButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                refreshButton_actionPerformed(e);
            }
        });
        refreshButton.setRequestFocusEnabled(false);

        // custom button

        setFilterButton.setBorder(null);
        setFilterButton.setHorizontalAlignment(SwingConstants.CENTER);
        setFilterButton.setIcon(new ImageIcon(CommonDict.ICON_CUSTOMIZE));
        setFilterButton.setPreferredSize(new Dimension(30, 21));
        setFilterButton.setToolTipText(SubscriberRes.getInstance().CUSTOMIZE_FILTER_TOOL_TIP);
        setFilterButton.setRequestFocusEnabled(false);
        setFilterButton.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                setFilterButton_actionPerformed(e);
            }
        });
        this.setLayout(new GridBagLayout());

        // comboBox
        filterComboBox.setPreferredSize(new Dimension(80, 22));

        this.add(filterButton, new GridBagConstraints(0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(3, 0, 2, 0),
            0,
            0));
        this.add(unfilterButton, new GridBagConstraints(1,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(3, 0, 2, 0),
            0,
            0));
        this.add(refreshButton, new GridBagConstraints(2,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(3, 0, 2, 0),
            0,
            0));
        // The combo box sits 8 px right of the refresh button; the customize button gets 17 px on
        // its left and 34 px on its right.
        this.add(filterComboBox, new GridBagConstraints(3,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(3, 8, 2, 0),
            0,
            0));
        this.add(setFilterButton, new GridBagConstraints(4,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(3, 17, 2, 34),
            0,
            0));

        filterComboBox.addPopupMenuListener(new PopupMenuListener()
        {

            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                // Only when the shown item is a filter that has left the list does opening the
                // popup drop the kept filter and rebuild the items, so the stale name disappears
                // before the user picks.
                if (isCurFilterDelete)
                {
                    lastFilterStruct = null;
                    fillComBox();
                    isCurFilterDelete = false;
                }
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });

        filterButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Looks up the filter operation by its mark symbol, flags its command to require
                // confirmation, and asks the current object to rebuild its table before the
                // browser opens.
                int optID = toolBarInterface.getCurrentObj().getodContainer().getComObj().getOpIDByMarkSymbol(
                    "MARK_FILTER_OP");
                toolBarInterface.getCurrentObj().getodContainer().getComObj().getSCmdByOpID(optID).blMustConfirm = true;
                toolBarInterface.getCurrentObj().setNeedRebuildTable(true);
                filterComboBox.getSelectedIndex();
                try
                {
                    // With a filter list and a selected item, that item's key value is parsed into
                    // a RestrictInfo to preset the browser; the combo index is used directly as an
                    // index into getSubObjects().
                    if (null != toolBarInterface.getFilter()
                        && 0 <= filterComboBox.getSelectedIndex())
                    {
                        String strFilterCondition = ((FilterStruct) toolBarInterface.getFilter()
                            .getSubObjects()
                            .get(filterComboBox.getSelectedIndex())).getKeyValue();
                        toolBarInterface.getCurrentObj().invokeConditionBrowser(optID,
                            getRestrictInfo(strFilterCondition));
                    }
                    else
                    {
                        toolBarInterface.getCurrentObj().invokeConditionBrowser(optID,
                            null);
                    }
                }
                catch (Exception exception)
                {
                    // If the appended name of a removed filter is selected, its index lies past
                    // the end of the list, get throws, and this path logs it and opens the browser
                    // with no preset.
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                        "ChildToolBar",
                        "actionPerformed",
                        exception.toString());
                    toolBarInterface.getCurrentObj().invokeConditionBrowser(optID,
                        null);
                }
                // Marks that a filter was applied so updateToolBar keeps undo-filter enabled, then
                // refreshes the controls from the stored state.
                isFilterClick = true;
                updateToolBar(ctrlState);
            }
        });

        itemListener = new ItemListener()
        {

            public void itemStateChanged(ItemEvent e)
            {
                // Swing fires DESELECTED for the old item and SELECTED for the new one; only the
                // second is handled.
                if (e.getStateChange() == ItemEvent.DESELECTED)
                {
                    return;
                }
                // Stores the index on the current object so updateToolBar can restore it later.
                toolBarInterface.getCurrentObj().setComboboxCurrentItem(filterComboBox.getSelectedIndex());

                // The trimmed item text is matched by name against the filter list; the first
                // match is kept and its content sent, and with no match nothing is sent.
                String strSelect = ((String) filterComboBox.getSelectedItem()).trim();
                Vector vector = toolBarInterface.getFilter().getSubObjects();
                int iVectorSum = vector.size();
                FilterStruct filterStruct = null;
                for (int i = 0; i < iVectorSum; i++)
                {
                    filterStruct = (FilterStruct) vector.get(i);
                    if (filterStruct.getName().equals(strSelect))
                    {
                        // A new FilterStruct with the same name, content and key value, held apart
                        // from the list's own entry.
                        lastFilterStruct = new FilterStruct(filterStruct.getName(),
                            filterStruct.getContent(),
                            filterStruct.getKeyValue());
                        isFilterClick = true;
                        toolBarInterface.getCurrentObj().sendMMLDirect(filterStruct.getContent());
                        break;
                    }
                }
            }
        };
    }

    /**
     * Fill the elements of the combo box of tool bar with the data
     * 
     */
    private void fillComBox()
    {
        // Detached while the items are replaced, so the removals and selections below do not send
        // a filter.
        filterComboBox.removeItemListener(itemListener);
        filterComboBox.removeAllItems();
        Vector ObjectVec = toolBarInterface.getFilter().getSubObjectsName();
        int iObjectVecSum = ObjectVec.size();
        for (int k = 0; null != ObjectVec && k < iObjectVecSum; k++)
        {
            // Items follow the order of getSubObjectsName, which is fetched again for each index.
            filterComboBox.addItem(toolBarInterface.getFilter().getSubObjectsName().get(k));
        }
        // Starts with nothing selected.
        filterComboBox.setSelectedIndex(-1);
        // After a filter was applied its name is reselected; if it is no longer in the list it is
        // appended and selected and isCurFilterDelete is raised. Example: names [A, B], kept
        // filter C gives items [A, B, C] with C selected and the flag true.
        if (isFilterClick && null != lastFilterStruct && null != ObjectVec)
        {
            if (ObjectVec.contains(lastFilterStruct.getName()) == false)
            {
                String lastItemName = lastFilterStruct.getName();
                filterComboBox.addItem(lastItemName);
                filterComboBox.setSelectedItem(lastItemName);
                isCurFilterDelete = true;
            }
            else
            {
                filterComboBox.setSelectedItem(lastFilterStruct.getName());
            }
        }
        // Reattached last, so only later selections reach the listener.
        filterComboBox.addItemListener(itemListener);
    }

    /**
     * set button condition
     * 
     * @param ctrlState CtrlState
     */
    private void setButtonConditionToCtrlstate(CtrlState ctrlState)
    {
        // Together with the initial disable of undo-filter, this is the only place in the class
        // that enables or disables the controls.
        filterButton.setEnabled(ctrlState.filterState);
        unfilterButton.setEnabled(ctrlState.unFilterState);
        refreshButton.setEnabled(ctrlState.freshState);
        setFilterButton.setEnabled(ctrlState.customState);
        filterComboBox.setEnabled(ctrlState.comboBoxState);
    }

    /**
     * Set the combo box, toolBar and the button
     * 
     * 
     * @param inter ToolBarInterface
     * @param state CtrlState
     */
    final void updateToolBar(ToolBarInterface inter, CtrlState state)
    {
        // Adopts the interface and state as the current ones; the passed state object is changed
        // in place and kept.
        toolBarInterface = inter;
        ctrlState = state;

        // For a CommonTree the combo is not refilled and undo-filter, combo and customize are
        // turned off; refresh keeps the freshState it came with.
        if (inter instanceof CommonTree)
        {
            // set the CtrlStat in the state of can not click
            state.filterState = false;
            state.unFilterState = false;
            state.comboBoxState = false;
            state.customState = false;
        }
        else
        {
            // Otherwise the list is rebuilt, and undo-filter and the combo are enabled only when
            // it has at least one item.
            fillComBox();
            state.comboBoxState = true;
            state.customState = true;
            state.unFilterState = (0 < filterComboBox.getItemCount());// unfilterButton
            state.comboBoxState = (0 < filterComboBox.getItemCount());// filterComboBox
        }

        // Index stored by the item listener on the current object; -1, set by the undo handler,
        // means none.
        int iCurrentSlectedItem = toolBarInterface.getCurrentObj().getComboboxCurrentItem();
        // set the item which was selected last time
        if (-1 != iCurrentSlectedItem)
        {
            filterComboBox.removeItemListener(itemListener);
            // When the shown name is a filter that left the list, that name stays selected instead
            // of the stored index and undo-filter stays enabled.
            if (isCurFilterDelete && null != lastFilterStruct)
            {
                filterComboBox.setSelectedItem(lastFilterStruct.getName());
                state.unFilterState = true;
            }
            else
            {
                // The stored index must be below the current item count, since JComboBox rejects
                // larger indexes.
                filterComboBox.setSelectedIndex(iCurrentSlectedItem);
            }
            filterComboBox.addItemListener(itemListener);
        }
        else
        {
            // if the filter button is not clicked,disable the undo filter
            // button
            if (isFilterClick)
            {
                state.unFilterState = true;
                if (isCurFilterDelete)
                // if the current filter condition was deleted ,the combo box
                // can not be used
                {
                    // lastFilterStruct is non-null here: isCurFilterDelete is raised only when it
                    // is set, and both are cleared together in the popup listener and the undo
                    // handler.
                    filterComboBox.removeItemListener(itemListener);
                    filterComboBox.setSelectedItem(lastFilterStruct.getName());
                    filterComboBox.addItemListener(itemListener);
                    state.comboBoxState = false;
                }
            }
            else
            {
                state.unFilterState = false;
            }
        }
        // The filter button ends enabled in every branch before the flags are applied.
        state.filterState = true;
        setButtonConditionToCtrlstate(state);
    }

    /**
     * update the toolbar
     * 
     * @param state CtrlState
     */
    final void updateToolBar(CtrlState state)
    {
        // Repeats the full update with the interface already held, so a two-argument call must
        // come first.
        updateToolBar(toolBarInterface, state);
    }

    /**
     * 将过滤条件按;号截断后，按照key:value的格式分组存放于RestrictInfo对象
     * (key=key,value=value,iInfoType=2)中，并填入cmd
     * 
     * @param cmd 执行指令
     * @param strInfo 过滤条件
     * @return CCmd : cmd对象
     */
    final CCmd addRestrictInfoToCCmd(CCmd cmd,
        String strInfo)
    {
        // Null cmd or strInfo returns cmd unchanged. Example: "A:1;B:;C:2:3" gives keys [A, B, C]
        // and values ["1", "", "2"]; the trailing empty piece of "B:" is dropped by split, and
        // text after a second colon is lost.
        if (null != cmd && null != strInfo)
        {
            String[] keyValue = strInfo.split(";");
            if (null != keyValue && 0 < keyValue.length)
            {
                String[] key = new String[keyValue.length];
                String[] value = new String[keyValue.length];
                int iKeyValueSum = keyValue.length;
                for (int i = 0; i < iKeyValueSum; i++)
                {
                    key[i] = keyValue[i].split(":")[0];
                    if (1 == keyValue[i].split(":").length)
                    {
                        value[i] = "";
                    }
                    else
                    {
                        value[i] = keyValue[i].split(":")[1];
                    }
                }
                RestrictInfo info = new RestrictInfo(key,
                    value,
                    2);
                cmd.fillParaItemByRestrictInfo(info);
            }
        }
        return cmd;
    }

    /**
     * 将String中的过滤条件按;号截断后，按照key:value的形式分组存放于RestrictInfo对象
     * (key=key,value=value,iInfoType=2)中
     * 
     * @param strInfo 过滤条件
     * @return RestrictInfo对象
     */
    final RestrictInfo getRestrictInfo(String strInfo)
    {
        // Parses like addRestrictInfoToCCmd without a command; a null strInfo throws here, which
        // the filter button's catch turns into an unpreset browser.
        String[] keyValue = strInfo.split(";");
        if (null != keyValue && 0 < keyValue.length)
        {
            String[] key = new String[keyValue.length];
            String[] value = new String[keyValue.length];
            int iKeyValueSum = keyValue.length;
            for (int i = 0; i < iKeyValueSum; i++)
            {
                key[i] = keyValue[i].split(":")[0];
                if (1 == keyValue[i].split(":").length)
                {
                    value[i] = "";
                }
                else
                {
                    value[i] = keyValue[i].split(":")[1];
                }
            }
            return new RestrictInfo(key, value, 2);
        }
        // Reached when split yields no elements, as for ";;", where all pieces are empty and
        // trailing ones are removed.
        return null;
    }

    /**
     * create the filter dialog
     * 
     * @param filter filter
     * 
     */
    private void createCustomDlg(Filter filter)
    {
        StringBuffer sbuBufferTitle = new StringBuffer();
        // Title is CUSTOM_TITLE, the current object name minus its last character, the number of
        // saved filters (0 when the list is null) and TOTALLY_TITLE; a name of length 0 would make
        // substring throw.
        sbuBufferTitle.append(SubscriberRes.getInstance().CUSTOM_TITLE)
            .append(filter.getCurObjName().substring(0,
                filter.getCurObjName().length() - 1))
            .append(" ")
            .append(String.valueOf(null == filter.getSubObjects() ? 0 : filter.getSubObjects().size()))
            .append(" ")
            .append(SubscriberRes.getInstance().TOTALLY_TITLE);
        CustomizeFilterDlg dlg = new CustomizeFilterDlg(FrameworkUtilities.getMainFrame(),
            sbuBufferTitle.toString(),
            true,
            this,
            filter);
        dlg.setVisible(true);
    }

    /**
     * set the State of the unfilterButton
     * 
     * @param blState boolean
     */
    final void setUnfilterButtonState(boolean blState)
    {
        // Needs an earlier updateToolBar, because ctrlState is null until then and the flag is
        // rewritten by the update that follows.
        ctrlState.unFilterState = blState;
        updateToolBar(ctrlState);
    }

    /**
     * button
     */

    private final class ToolBarJButton
        extends JButton
    {

        ToolBarJButton()
        {
            // Shows an etched border while the pointer is over the button and removes it on exit.
            this.addMouseListener(new MouseAdapter()
            {

                public void mouseEntered(MouseEvent e)
                {
                    setBorder(BorderFactory.createEtchedBorder());
                }

                public void mouseExited(MouseEvent e)
                {
                    setBorder(null);
                }
            });
        }
    }

    /**
     * get toolBarInterface
     * 
     * @return ToolBarInterface
     */
    final ToolBarInterface getToolBarInterface()
    {
        return toolBarInterface;
    }

    /**
     * setFilterButton clicked
     * 
     * @param e ActionEvent
     */
    final void setFilterButton_actionPerformed(ActionEvent e)
    {
        // Opens the customize dialog for the current filter list.
        createCustomDlg(toolBarInterface.getFilter());
    }

    /**
     * refreshButton clicked
     * 
     * @param e ActionEvent
     */
    final void refreshButton_actionPerformed(ActionEvent e)
    {
        // Refresh is delegated entirely to the current object.
        toolBarInterface.getCurrentObj().doRefresh();
    }

    /**
     * unfilterButton clicked
     * 
     * @param e ActionEvent
     */
    final void unfilterButton_actionPerformed(ActionEvent e)
    {
        // set isFilterClick and lastFilterStruct to initial state
        isFilterClick = false;
        // All filter tracking and the remembered index are cleared before updateToolBar, so it
        // takes the not-clicked branch and disables undo-filter; setSelectedIndex(-1) fires only
        // DESELECTED, which the item listener ignores.
        lastFilterStruct = null;
        isCurFilterDelete = false;
        filterComboBox.setSelectedIndex(-1);
        ctrlState.unFilterState = false;
        toolBarInterface.getCurrentObj().setComboboxCurrentItem(-1);

        updateToolBar(ctrlState);

        // The current object updates only after the controls reflect the cleared state.
        toolBarInterface.getCurrentObj().update();
    }

    /**
     * When a filter error occurs, update the toolbar
     * 
     */
    final void filterErrorHandnd()
    {
        // Recomputes the controls from the stored state after a failed filter.
        updateToolBar(ctrlState);
    }

    public CtrlState getCtrlState()
    {
        return ctrlState;
    }
}

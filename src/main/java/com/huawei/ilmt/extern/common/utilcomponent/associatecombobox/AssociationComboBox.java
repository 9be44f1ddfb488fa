/*
 * Provides an always-editable combo box whose text field drives an auto-complete popup: each
 * insert into or removal from the editor document looks up the model items that begin with the
 * typed text and shows them in a separate AssociatePopup. Items are indexed in groupedItemMap by
 * first character, each group sorted with the prefix-aware comparator, and every model mutator
 * rebuilds that index. The editor document and the popup list model share one result list, which
 * refreshList clears, refills through findMatchedItems and then announces to the model.
 * isNeedRefreshFilterPopup gates refreshing, so setTextOnly and the Enter key handler can write
 * text without reopening the popup.
 */
package com.huawei.ilmt.extern.common.utilcomponent.associatecombobox;

import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <br>(掌柜计量)联想型下拉列表框，用法如同下拉列表框，自带文本框，在下拉表框中输入值时，自动根据输入的内容补全下拉 .
 * <br>======================================================
 * <br>类 名：AssociationComboBox
 * <br>
 */
@SuppressWarnings({"rawtypes", "serial", "unchecked"})
public class AssociationComboBox extends JComboBox {

    /**
     * 表示过滤不区分大小写
     */
    public final static int UNMATCH_CASE = 3;

    /**
     * 将过滤字母转换成大写来过滤
     */
    public final static int UPPER_CASE = 2;

    /**
     * 将过滤字母转换成小写来过滤
     */
    public final static int LOWER_CASE = 1;

    /**
     * 表示过滤区分大小写
     */
    public final static int ORIGINAL_CASE = 0;

    /**
     * 下拉列表框
     */
    private AssociatePopup filterPop = null;

    /**
     * 最大输入长度（字节数）
     */
    private int maxLength = Integer.MAX_VALUE;

    /**
     * 标识更新模式的标志，（true—输入时刷新。false-输入时不刷新）
     */
    private boolean isNeedRefreshFilterPopup = true;

    /**
     * 过滤字符时区别大小写(默认为0)<br>
     * 0－按原样过滤(区分大小写)<br>
     * 1－过滤字母转换成小写来过滤<br>
     * 2－将过滤字母转换成大写来过滤<br>
     * 3－不区分大小写<br>
     */
    private int matchCase = ORIGINAL_CASE;

    // ////////////////////////////////////////////////////////////
    // 以下变量用于优化联想效果

    /**
     * 一级索引,以各项首字符为键的分组Map
     */
    private Map groupedItemMap = null;

    /**
     * 比较器 {@link #matchCase} 对索引值进行各种比较
     */
    private Comparator comparator = new Comparator() {

        /**
         * 比较当前值是否以搜索值开头,用于简化匹配搜索结果List的计算和判断
         * @param objCurrent 当前从List中取出的字符串
         * @param objSearched 要搜索匹配的字符串
         * @return 当前字符串以搜索值开头(完全相等也是)时返回0,否则返回字符串比较结果
         */
        public int compare(Object objCurrent, Object objSearched) {
            // Both arguments are cast to String, so the comparator only works with models holding
            // String items.
            String strCurrent = (String) objCurrent;
            String strSearched = (String) objSearched;
            
            // 如果大小写不敏感的情况下,因为分组存储在字符串数组中,然后先按大写字母的ASCII 65-90,小写字母ASCII 97-122,的顺序,然后再
            // 是其他字符的顺序,所以造成大写字母和小写字母不连续的现象,所以如果大小写不匹配的时候,暂时全部转成大写(或小写)来进行比较。
            if (UNMATCH_CASE == matchCase) {
                // Example: with UNMATCH_CASE, comparing "Apple" with "ap" becomes "APPLE" against
                // "AP", which returns 0.
                strCurrent = strCurrent.toUpperCase();
                strSearched = strSearched.toUpperCase();
            }

            // Returning 0 for any item that starts with the searched text makes
            // Collections.binarySearch in findMatchedItems stop on any item with that prefix, not
            // only on an exact match; other items fall back to plain String ordering.
            if (strCurrent.startsWith(strSearched)) {
                return 0;
            }
            else {
                return strCurrent.compareTo(strSearched);
            }
        }
    };

    // ////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    public JToolTip createToolTip() {
        // Uses MultiRowToolTip instead of the default tooltip and binds it to this box, as Swing
        // expects from createToolTip.
        JToolTip tip = new MultiRowToolTip();
        tip.setComponent(this);
        return tip;
    }
    
    /**
     * 用默认不区分大小写的联想型输入下拉文本框构造函数
     */
    public AssociationComboBox(ComboBoxEditor editor) {
        // Starts from an empty item list with case-insensitive matching and installs the given
        // editor.
        this(new Vector(5), UNMATCH_CASE, editor);
    }

    /**
     * 联想型输入下拉文本框的构造函数
     * @param matchCase 匹配大小写标志，<br>
     * AssociationComboBox.UNMATCH_CASE—不区分大小写匹配<br>
     * 或
     * AssociationComboBox.ORIGINAL_CASE—大小写敏感<br>
     */
    public AssociationComboBox(int matchCase) {
        // A null editor keeps the editor the superclass created.
        this(new Vector(5), matchCase, null);
    }

    /**
     * 联想型输入下拉文本框的构造函数
     * @param aVector 用于初始化的数据
     * @param editor 编辑框代理，为空不代理
     * @param matchCase 匹配大小写标志，<br>
     * AssociationComboBox.UNMATCH_CASE—不区分大小写匹配<br>
     * 或
     * AssociationComboBox.ORIGINAL_CASE—大小写敏感<br>
     */
    public AssociationComboBox(Vector aVector, int matchCase, ComboBoxEditor editor) {
        super(aVector);
        // Values outside 0 to 3 are ignored, which leaves ORIGINAL_CASE in place.
        if (UNMATCH_CASE >= matchCase && ORIGINAL_CASE <= matchCase) {
            this.matchCase = matchCase;
        }
        if (null != editor) {
            // The editor is set before initialize because initialize replaces the document of
            // whichever editor component is installed at that point.
            setEditor(editor);
        }
        initialize();
    }

    /**
     * 使下拉表框使用UI处理类
     */
    public void updateUI() {
        // JComboBox calls this during construction and on look-and-feel changes, and it always
        // installs AssociateComboBoxUI whatever the current look and feel is.
        setUI(new AssociateComboBoxUI());
    }

    /**
     * 设置数据模型
     * @param aModel 新的数据模型
     */
    @Override
    public void setModel(ComboBoxModel aModel) {
        // The old index is dropped before the new model is installed, then rebuilt from the new
        // model.
        if (null != groupedItemMap) {
            groupedItemMap.clear();
            groupedItemMap = null;
        }
        super.setModel(aModel);
        initGroupedItemMap();
        // filterPop stays null until initialize runs, and the JComboBox constructor already calls
        // setModel, so the popup is only cleared once it exists.
        if (null != filterPop) {
            filterPop.clear();
        }
    }

    /**
     * 增加项到模型中<br>
     * 调用基类方法，并刷新{@link #groupedItemMap}
     * @param anObject 要加入的项
     */
    @Override
    public void addItem(Object anObject) {
        super.addItem(anObject);
        // Each mutator rebuilds the whole index from the model, so even a single add costs a full
        // pass and a sort over all items.
        initGroupedItemMap();
    }

    /**
     * 从模型中删除项<br>
     * 调用基类方法，并刷新{@link #groupedItemMap}
     * @param anObject 要删除的项
     */
    @Override
    public void removeItem(Object anObject) {
        super.removeItem(anObject);
        initGroupedItemMap();
    }

    /**
     * 从模型中删除指定索引的项<br>
     * 调用基类方法，并刷新{@link #groupedItemMap}
     * @param anIndex 要删除的项的索引
     */
    @Override
    public void removeItemAt(int anIndex) {
        super.removeItemAt(anIndex);
        initGroupedItemMap();
    }

    /**
     * 删除模型中所有项<br>
     * 调用基类方法，并刷新{@link #groupedItemMap}
     */
    @Override
    public void removeAllItems() {
        super.removeAllItems();
        initGroupedItemMap();
    }

    /**
     * 设置最大输入长度
     * @param maxLength 最大长度（字节数）
     */
    public void setMaxLength(int maxLength) {
        // Negative values are traced and ignored, keeping the previous limit; 0 is accepted and
        // makes every non-empty insert beep.
        if (0 > maxLength) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AssociationComboBox", "setMaxLength",
                    "Invalidate'maxLength' value " + maxLength);
            return;
        }
        this.maxLength = maxLength;
    }

    /**
     * 构造为可编辑的联想型下拉列表框
     * @param aFlag 标志联想型下拉列表框的可编辑标志
     */
    public void setEditable(boolean aFlag) {
        // aFlag is not used, so the box stays editable; the auto-complete works entirely through
        // the editor's document.
        super.setEditable(true);
    }

    /**
     * 设置快速查找区分的大小写<br>
     * 0－按原样过滤(区分大小写)<br>
     * 1－过滤字母转换成小写来过滤<br>
     * 2－将过滤字母转换成大写来过滤<br>
     * 3－不区分大小写<br>
     * @param matchCase 匹配大小写模式
     */
    public void setMatchCase(int matchCase) {
        if (UNMATCH_CASE >= matchCase && ORIGINAL_CASE <= matchCase) {
            this.matchCase = matchCase;
            // Group keys depend on the mode (uppercased only under UNMATCH_CASE), so the index is
            // rebuilt.
            initGroupedItemMap();
        }
    }

    /**
     * 只设置文本信息，但不触发过滤联想弹窗的重新过滤显示
     * @param text 要设置的文本内容
     */
    public void setTextOnly(String text) {
        // The flag is cleared only if it was set and is restored afterwards, so a caller that had
        // already turned refreshing off keeps it off; setItem then edits the document without
        // reopening the popup.
        if (isNeedRefreshFilterPopup) {
            isNeedRefreshFilterPopup = false;
            getEditor().setItem(text);
            isNeedRefreshFilterPopup = true;
        }
        else {
            getEditor().setItem(text);
        }
    }

    /**
     * 返回文本框中的内容
     * @return 文本框中的内容
     */
    public String getText() {
        // Casts the editor's item, so the editor must hold a String.
        return (String) getEditor().getItem();
    }

    /**
     * 设置过滤联想弹窗的显示/隐藏
     * @param visible true表示显示弹窗
     */
    public void setFilterPopupVisible(boolean visible) {
        // This and the other popup accessors need filterPop, which only exists after initialize
        // has run.
        filterPop.setVisible(visible);
    }

    /**
     * 返回过滤联想弹窗是否在显示
     * @return 是否在显示
     */
    public boolean getFilterPopupVisible() {
        return filterPop.isVisible();
    }

    /**
     * 设置过滤联想弹窗的当前选中索引
     * @param index 索引
     */
    public void setSelectedFilterPopupIndex(int index) {
        filterPop.setSelectedIndex(index);
    }

    /**
     * 返回过滤联想弹窗的当前选中索引
     * @return 索引
     */
    public int getSelectedFilterPopupIndex() {
        return filterPop.getSelectedIndex();
    }

    /**
     * 返回过滤联想弹窗的选项总个数
     * @return 选项个数
     */
    public int getFilterPopupItemCount() {
        return filterPop.getItemCount();
    }

    /**
     * 返回过滤联想弹窗中的当前选中选项
     * @return 选项对象
     */
    public Object getSelectedFilterPopupItem() {
        return filterPop.getSelectedItem();
    }

    /**
     * 返回过滤联想弹窗是否在显示
     * @return true表示显示
     */
    public boolean isFilterPopupVisible() {
        return filterPop.isVisible();
    }

    /**
     * 可以有 AssociationComboBoxEditorDocument 或子类设置刷新标志
     * @param isNeedRefresh 标识更新模式的标志，（true—输入时刷新。false-输入时不刷新）
     */
    protected void setNeedRefreshFilterPop(boolean isNeedRefresh) {
        isNeedRefreshFilterPopup = isNeedRefresh;
    }

    /**
     * 可以有 AssociationComboBoxEditorDocument 或子类读取刷新标志
     * @return true—输入时刷新。false-输入时不刷新
     */
    final boolean isNeedRefreshFilterPop() {
        return isNeedRefreshFilterPopup;
    }

    /**
     * 联想型下拉列表框初始化
     */
    private void initialize() {
        // Editing must be on before the editor component is configured below.
        super.setEditable(true);

        // 清除编辑组件的doNotCancelPopup属性
        ((JComponent) editor.getEditorComponent()).putClientProperty("doNotCancelPopup", null);
        // The popup and the custom document are created before the key listener, which reads
        // filterPop when Enter is pressed.
        addFilterPopup();
        installListener();
    }

    /**
     * 增加过滤联想的弹窗
     */
    private void addFilterPopup() {
        // resultData is the one list shared by the popup model, which reads it, and by the
        // document, which refills it on each edit.
        List resultData = new Vector<String>(5);
        AssociationPopupListModel model = new AssociationPopupListModel(resultData);
        
        filterPop = new AssociatePopup(this, model);
        
        PlainDocument document = new AssociationComboBoxEditorDocument(model, resultData);
        JTextField tf = (JTextField) getEditor().getEditorComponent();
        // Replacing the text field's document routes every typed or pasted character through
        // AssociationComboBoxEditorDocument.
        tf.setDocument(document);
    }

    // ////////////////////////////////////////////////////////////
    // 以下为优化联想效果的函数

    /**
     * 获取索引（组）Map {@link #groupedItemMap}的引用<br>
     * 如果未初始化,初始之
     * @return 引用
     */
    private Map getGroupedItemMap() {
        // Builds the index lazily whenever groupedItemMap is still null.
        if (null == groupedItemMap) {
            initGroupedItemMap();
        }
        return groupedItemMap;
    }

    /**
     * 初始化 {@link #groupedItemMap}，先分组，然后将所有分组排序
     */
    private void initGroupedItemMap() {
        // A fresh map is built on every call, so old groups are never reused.
        groupedItemMap = new HashMap<String, List<String>>(5);
        ComboBoxModel model = getModel();
        int size = model.getSize();
        List valueList = null;
        String firstCharString = null;
        String oneItem = null;
        for (int i = 0; i < size; i++) {
            // Items must be non-empty Strings, because substring(0, 1) needs one character to form
            // the group key.
            oneItem = (String) model.getElementAt(i);

            // 如果大小写不敏感的情况下,因为分组存储在字符串数组中,然后先按大写字母的ASCII 65-90,小写字母ASCII 97-122,的顺序,然后再
            // 是其他字符的顺序,所以造成大写字母和小写字母不连续的现象,所以如果大小写不匹配的时候,暂时全部转成大写(或小写)来进行比较。
            firstCharString = oneItem.substring(0, 1);
            if (UNMATCH_CASE == matchCase) {
                // Example: under UNMATCH_CASE, "apple" and "Avocado" both land in group "A"; in
                // the other modes they form separate groups "a" and "A".
                firstCharString = firstCharString.toUpperCase();
            }

            valueList = (List) groupedItemMap.get(firstCharString);
            if (null == valueList) {
                valueList = new ArrayList<String>(5);
                valueList.add(oneItem);
                groupedItemMap.put(firstCharString, valueList);
            }
            else {
                valueList.add(oneItem);
            }
        }

        // 用比较器对每个分组排序
        Iterator it = groupedItemMap.values().iterator();
        while (it.hasNext()) {
            // Each group is sorted with the same comparator that is later passed to binarySearch,
            // which the search relies on to land inside a run of matches.
            Collections.sort((List) it.next(), comparator);
        }
    }

    /**
     * 根据待匹配数列{@link #groupedItemMap}和配置{@link #matchCase},获得匹配项数列
     * @param dataList 存放匹配项的输出数列
     * @param text 需要匹配的字符串
     */
    private void findMatchedItems(List dataList, String text) {
        // 边界保护
        if (null == text || 0 == text.length()) {
            // Null or empty text adds nothing, so dataList stays empty.
            return;
        }

        // 如果大小写不敏感的情况下,因为分组存储在字符串数组中,然后先按大写字母的ASCII 65-90,小写字母ASCII 97-122,的顺序,然后再
        // 是其他字符的顺序,所以造成大写字母和小写字母不连续的现象,所以如果大小写不匹配的时候,暂时全部转成大写(或小写)来进行比较。
        String firstCharString = text.substring(0, 1);
        // The lookup key is normalized the same way as in initGroupedItemMap, so a typed "a" finds
        // group "A" under UNMATCH_CASE.
        if (UNMATCH_CASE == matchCase) {
            firstCharString = firstCharString.toUpperCase();
        }

        // 快速检索
        List matchedList = (List) getGroupedItemMap().get(firstCharString);

        // 如果首字母都没找到，肯定搜索结果为空了
        if (null == matchedList) {
            return;
        }

        // 如果过滤字符只有一个，那么结果就是该分组的全部数据
        if (1 == text.length()) {
            // With a single character every member of the group already matches, so no search is
            // needed: typing "a" yields the whole "A" group.
            dataList.addAll(matchedList);
            return;
        }

        // 查找匹配项使用二分搜索,返回值取决于{@link #comparator},不保证是第一个匹配项
        int pos = Collections.binarySearch(matchedList, text, comparator);

        // 没有匹配项则直接返回
        if (0 > pos) {
            // A negative result means binarySearch found no item starting with text.
            return;
        }
        else {
            // 获取完毕后直接比较好一些
            if (UNMATCH_CASE == matchCase) {
                // Uppercased once here so the outward scans compare the same way the comparator
                // does.
                text = text.toUpperCase();
            }
        }

        // 存在,则需要往前和往后找到搜索的项目
        String strTmp = "";

        // 往前找到第一个不匹配的项目
        int pos1;
        // Scans backwards from the hit until an item no longer starts with text, so pos1 ends one
        // before the first match or at -1. Example: group ["AB", "ABC", "ABD", "AC"] and text "AB"
        // with a hit at 1 give pos1 = -1 and pos2 = 3, so subList(0, 3) adds AB, ABC and ABD.
        for (pos1 = pos - 1; 0 <= pos1; pos1--) {
            strTmp = (String) matchedList.get(pos1);
            if (UNMATCH_CASE == matchCase) {
                strTmp = strTmp.toUpperCase();
            }
            if (!strTmp.startsWith(text)) {
                break;
            }
        }

        // 往后找到第一个不匹配的项目
        int pos2 = pos + 1;
        // Scans forwards in the same way; pos2 ends on the first non-matching item or at the group
        // size.
        for (int size = matchedList.size(); pos2 < size; pos2++) {
            strTmp = (String) matchedList.get(pos2);
            if (UNMATCH_CASE == matchCase) {
                strTmp = strTmp.toUpperCase();
            }
            if (!strTmp.startsWith(text)) {
                break;
            }
        }

        // 返回搜索到的部分,注意前面循环完之后都多移动了一位,所以需要回退一位
        dataList.addAll(matchedList.subList(pos1 + 1, pos2));
    }

    // ////////////////////////////////////////////////////////////
    // 以下为下拉表框中的弹窗功能用到的模型
    /**
     * <br>(掌柜计量)联想下拉列表弹窗附带的弹窗数据模型，同时也是基类数据模型的过滤数据模型
     * <br>======================================================
     * <br>类 名：AssociationPopupListModel
     * <br>
     */
    private class AssociationPopupListModel extends DefaultListModel {

        /**
         * 数据列表
         */
        private List dataList = null;

        /**
         * 构造过滤联想弹窗数据模型
         * @param dataList 数据数组
         */
        public AssociationPopupListModel(List dataList) {
            // Keeps a reference to the shared list; the inherited DefaultListModel storage stays
            // unused because getElementAt and getSize read dataList.
            this.dataList = dataList;
        }

        /**
         * 通知所有的监听者数据发生变化
         * @param source 事件发出者
         * @param index0 第一个变化项的索引
         * @param index1 最后一个变化项的索引
         */
        public void fireContentsChanged(Object source, int index0, int index1) {
            // Re-declared public so the editor document can announce refills, since the inherited
            // method is protected.
            super.fireContentsChanged(source, index0, index1);
        }

        /**
         * 从列表中返回指定索引位置的项
         * @param index 所请求的索引
         * @return 对象
         */
        public Object getElementAt(int index) {
            return dataList.get(index);
        }

        /**
         * 返回此数据模型中的项数
         * @return 数量
         */
        public int getSize() {
            // The size follows the shared list, so it already changes while refreshList refills
            // it, before the change event fires.
            return dataList.size();
        }
    }

    // ////////////////////////////////////////////////////////////
    // 以下为下拉表框中的联想文本框功能用到的文本模型
    /**
     * <br>(掌柜计量)联想下拉列表框附带的组合框文本编辑模型<br>
     * 主要处理输入的长度限制和执行的搜索流程<br>
     * <br>======================================================
     * <br>类 名：AssociationComboBoxEditorDocument
     * <br>
     */
    private class AssociationComboBoxEditorDocument extends PlainDocument {

        /**
         * 结果集数据
         */
        List dataList = null;

        /**
         * 结果集的弹窗数据
         */
        AssociationPopupListModel model = null;

        /**
         * 联想下拉列表框组合框文本编辑模型的构造函数，需要赋值
         */
        private AssociationComboBoxEditorDocument(AssociationPopupListModel model, List dataList) {
            // Holds the same list and model that addFilterPopup created.
            this.dataList = dataList;
            this.model = model;
        }

        /**
         * 插入字符串，并刷新匹配的弹窗数据
         * @param offset 开始索引
         * @param str 要插入的字符串
         * @param attributes 相关属性
         * @throws BadLocationException 插入位置无效时抛出
         */
        public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
            // UPPER_CASE and LOWER_CASE convert typed text before it enters the document, so the
            // field only holds one case; the items themselves are not converted.
            if (UPPER_CASE == matchCase) {
                str = str.toUpperCase();
            }
            else if (LOWER_CASE == matchCase) {
                str = str.toLowerCase();
            }

            if (maxLength == Integer.MAX_VALUE) {
                super.insertString(offset, str, attributes);
            }
            else {
                // The limit counts bytes in the platform default charset for the whole current
                // text plus the insert, and an insert that would exceed it is rejected entirely
                // with a beep. Example: with maxLength 5 and text "abc", pasting "xyz" gives 3 + 3
                // = 6, so nothing is inserted.
                if (maxLength < getText(0, getLength()).getBytes().length + str.getBytes().length) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }

                super.insertString(offset, str, attributes);
            }

            if (isNeedRefreshFilterPopup) {
                // The refresh searches with the full text after the insert, not just the inserted
                // part.
                refreshList(getText(0, getLength()));
            }
        }

        /**
         * 从模型中删除内容<br>
         * 删除后更新与之相关的弹窗显示
         * @param offs 开始索引
         * @param len 长度
         * @throws BadLocationException 删除位置无效时抛出
         */
        public void remove(int offs, int len) throws BadLocationException {
            super.remove(offs, len);

            try {
                // Clearing the field hides the popup instead of searching.
                if (0 == getLength() && isNeedRefreshFilterPopup) {
                    filterPop.setVisible(false);
                }
                else if (isNeedRefreshFilterPopup) {
                    refreshList(getText(0, getLength()));
                }
            }
            catch (BadLocationException e) {
                // A failing getText is only traced; the removal itself has already taken place.
                DebugTracer.trace(e);
            }
        }

        /**
         * 更新弹窗数据
         * @param text 用于搜索的文本
         */
        private void refreshList(String text) {
            // Cleared first so results never pile up across edits.
            dataList.clear();

            // 查找匹配结果,并加入到数据集中
            findMatchedItems(dataList, text);

            // Fired after the refill so listeners see the new contents; the -1 indices name no
            // specific range.
            model.fireContentsChanged(model, -1, -1);
            int index = -1;
            // Selects the first match, or -1 when there is none, which the Enter handler treats as
            // nothing to apply.
            if (dataList.size() > 0) {
                index = 0;
            }
            filterPop.setSelectedIndex(index);

            // Closes the standard combo popup so that only the filter popup shows.
            setPopupVisible(false);
            filterPop.adjustPopupSize();
            // The popup is sized before being shown, and hidden when there are no matches.
            if (0 >= model.getSize()) {
                filterPop.setVisible(false);
            }
            else {
                filterPop.showPopup();
            }
        }
    }

    /**
     * 安装键盘事件监听器，回车时将弹窗选中项设置到文本框
     */
    private void installListener() {
        // Listens on the editor component so Enter is seen while the user types.
        editor.getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Enter copies the selected popup item into the field through setTextOnly, which
                // keeps that edit from refreshing the popup again.
                if (e.getKeyCode() == KeyEvent.VK_ENTER && getSelectedFilterPopupIndex() >= 0) {
                    setTextOnly((String) getSelectedFilterPopupItem());
                }
            }
        });
    }
}

/*
 * A Swing combo box whose drop-down list can be wider than the box itself. Every add, insert,
 * model change or item array updates maxItemWidth from the pixel width of the widest item text.
 * The custom popup's show() then sizes itself from that width, opening leftwards or being clamped
 * when the optional container cframe has too little room to the right. Item text can be capped to
 * a byte count by getNewValue, which affects only the width measurement. After setItems the combo
 * runs on its own list model, and selection and clear-all then go through that model. createUI
 * picks a Metal-based or basic UI delegate; both install SteppedComboPopup and an arrow button
 * with multi-row tooltips, and init makes the editor text field non-editable.
 */
package com.huawei.ilmt.common.utilcomponent;

import com.huawei.iview.templates.utils.MultiRowToolTip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * <p>
 * Title: ExpandComboBox
 * </p>
 * <p>
 * Description: ComBox控件扩展类<br/>
 * 1、支持改变ComboBox的下拉列表框的宽度，当ComboBox的下拉列表的宽度不足以显示内容时，自动调整宽度以显示全部内容；<br/>
 * 2、支持设定下拉列表内容维护的能力，等价于DefaultComboBoxModel,作为内部属性；<br/>
 * 3、支持设定ComboBox下拉列表框中内容的最大字节个数<br/>
 * </p>
 * 
 */
public class ExpandComboBox extends JComboBox
{

    /**
     * Measured once, with the font in effect when field initialisers run, which is after the
     * JComboBox constructor returns. Every item width uses these metrics, so a later setFont does
     * not change them. The field is still null while the superclass constructor runs, and setModel
     * relies on that.
     */
    FontMetrics fm = getFontMetrics(getFont());

    /**
     * Set only by setItems. While it is non-null, getSelectedItem and removeAllItems work on this
     * model instead of taking the superclass path. setModel clears it whenever a different model
     * is installed.
     */
    myDefaultComboBoxModel mydataModel = null;

    /**
     * The pixel width the popup asks for: the widest item text plus MAXITEM_WIDTH, or the value
     * given to setmaxItemWidth. Zero means nothing has been measured yet, and show() then falls
     * back to the combo's own width.
     */
    private int maxItemWidth = 0;

    /**
     * Byte limit that getNewValue applies when measuring item text; zero or a negative value means
     * no limit.
     */
    private int iMaxBytesNumber = 0;

    // 为了实现超出部分的功能需要对Conbox的Popup的父控件进行计算.该父控件如果一层层的制定向上则必须将所有父控件的类型写为JComponent型才可.
    // 所以现将父控件默认为Contanier一般业务层来说.
    // 如果Conbox需要在其他控件上作为扩充使用请创建扩张类,setcframe()进行设置.
    protected Container cframe;

    /**
     * Holds the arrow button last created by whichever UI delegate is installed; both
     * createArrowButton overrides assign it.
     */
    private JButton button = null;

    /**
     * Becomes true in setmaxItemWidth and is not cleared anywhere in this class. While it is true,
     * addItem, insertItemAt and both resetMaxItemWidth overloads leave maxItemWidth untouched,
     * which freezes the manual width.
     */
    private boolean bFlag = false;

    /*
     * 用于选择默认值和一些配置文件中简单文本的开关.
     */
    private boolean hasDefaultValue = false;

    /*
     * 需要高度 根据不同movise时候调整这个值
     */
    private static final int NEED_HEIGTH = 16;

    /*
     * 需要宽度 根据不同movise时候调整这个值
     */
    private static final int MAXITEM_WIDTH = 12;

    /*
     * 当前缺省值下标 对于combox中本来就有空或者注释,缺省值不一定一定是下标0
     */
    private int defaultValueIndex = -1;

    /**
     * 构造函数 默认构造函数
     */
    public ExpandComboBox()
    {
        // 设定父类对象
        setcframe(getParent());

        // 初期化
        init();
    }

    /**
     * 设定下拉列表内容最大宽度
     * 
     * @param maxBytesNumber
     *            需要设定的宽度（字节）
     */
    public ExpandComboBox(int maxBytesNumber)
    {

        // 设定父类对象
        setcframe(getParent());

        // 设定显示字节数
        iMaxBytesNumber = maxBytesNumber;

        // 初期化
        init();
    }

    /**
     * 构造函数<br/>
     * 默认为父类构造，Container对象通过getParent（）获得;
     * 
     * @param aModel
     *            <br/>
     */
    public ExpandComboBox(ComboBoxModel aModel)
    {
        // The JComboBox constructor installs the model through the overridden setModel before
        // field initialisers run. fm is therefore null at that point and no width is measured, so
        // maxItemWidth stays 0 unless items are added later.
        super(aModel);

        // 设定父类对象
        setcframe(getParent());

        // 初期化
        init();
    }

    /**
     * 构造函数<br/>
     * 默认为父类构造，Container对象通过getParent（）获得;
     * 
     * @param items
     *            <br/>
     * 
     */
    public ExpandComboBox(Object[] items)
    {
        // 初期化父类
        super(items);

        // 设定父类对象
        setcframe(getParent());

        // 设定最大宽度
        resetMaxItemWidth(items);

        // 初期化
        init();
    }

    /**
     * 构造函数<br/>
     * 对控件初期化，Container对象在鼠标进入和离开控件时传入，
     * 
     * @param items
     *            <br/>
     * @param cframe
     *            <br/>
     * 
     */
    public ExpandComboBox(Object[] items, Container cframe)
    {
        // 初期化父类
        super(items);

        // 设定父类对象
        this.setcframe(cframe);

        // 设定最大宽度
        resetMaxItemWidth(items);

        // 初期化
        init();

    }

    /**
     * 构造函数<br/>
     * 
     * @param items
     *            构造ComBox的参数<br/>
     */
    public ExpandComboBox(Vector items)
    {
        // 初期化父类
        super(items);

        // 设定父类对象
        setcframe(getParent());

        // 设定最大宽度
        resetMaxItemWidth(items.toArray());

        // 初期化
        init();
    }

    /**
     * 构造函数<br/>
     * 对控件初期化，Container对象在进入时传入，
     * 
     * @param items
     *            构造ComBox的参数<br/>
     * @param cframe
     *            <br/>
     */
    public ExpandComboBox(Vector items, Container cframe)
    {
        // 初期化父类
        super(items);

        // 设定父类对象
        this.setcframe(cframe);

        // 设定最大宽度
        resetMaxItemWidth(items.toArray());

        // 初期化
        init();
    }

    /**
     * 构造函数 对控件初期化，Container对象在鼠标进入和离开控件时传入，
     * 
     * @param cframe
     *            <br/>
     */
    public ExpandComboBox(Container cframe)
    {
        // 设定父类对象
        this.setcframe(cframe);

        // 初期化
        init();
    }

    // =================================================
    // 内部
    // =================================================

    /**
     * 初期化
     */
    private void init()
    {
        // 采用自定义的ComboBoxUI
        setUI(createUI());

        // 设置为不可写，即不响应键盘事件
        ((JTextField) this.getEditor().getEditorComponent()).setEditable(false);

        // 设置ComboBox优先匹配键盘事件
        setKeySelectionManager(new KeySelectionManagerEX(this));
    }

    /**
     * 设置编辑框背景后显示下拉列表
     */
    public void showPopup()
    {
        // The colours are applied before the list opens, so the editor shows the default-value
        // shade while the list is visible.
        setEditorBg();
        // JComboBox forwards this to its UI delegate, which shows the popup; here that ends in
        // SteppedComboPopup.show.
        setPopupVisible(true);
    }

    /*
     * 根据情况显示编辑框背景
     */
    private void setEditorBg()
    {
        // The darker grey (182,182,182) marks a selection that is still the registered default
        // index. Any other selection, or no default at all (-1), gets the lighter (227,232,233)
        // background. Example: with defaultValueIndex 0, selecting item 0 gives grey and selecting
        // item 2 gives the lighter shade.
        if (this.getSelectedIndex() == this.getDefaultValueIndex()
                && -1 != this.getDefaultValueIndex())
        {
            ((JTextField) this.getEditor().getEditorComponent())
                    .setBackground(new Color(182, 182, 182));
            ((JTextField) this.getEditor().getEditorComponent())
                    .setForeground(Color.black);
        }
        else
        {
            ((JTextField) this.getEditor().getEditorComponent())
                    .setBackground(new Color(227, 232, 233));
            ((JTextField) this.getEditor().getEditorComponent())
                    .setForeground(Color.black);
        }

    }

    /**
     * 添加下拉列表项<br/>
     * 添加期间同时计算宽度最大项,
     * 
     * @param anObject
     *            <br/>
     * 
     */
    public void addItem(Object anObject)
    {
        // 如果对象为空直接返回
        if (null == anObject)
        {
            // Null items are dropped silently, so this method never puts null into the list.
            return;
        }

        // 直接追加项
        if (bFlag)
        {
            // Once a manual width is set, items are added without being measured.
            super.addItem(anObject);
            return;
        }

        // 如果为首项需要初期化宽度值
        if (1 > this.getItemCount())
        {
            // An empty list restarts the maximum, so the widths of items removed earlier do not
            // keep the popup wide.
            maxItemWidth = 0;
        }

        // 根据设定值判断是否需要进行内容重设，如果需要进行重设缓冲
        Object obj = getNewValue(anObject);

        // 比较最大宽度项,如果大于则更新之
        int tempwidth = fm.stringWidth(obj.toString()) + MAXITEM_WIDTH;

        // The width is measured on the possibly truncated text, while the untruncated object is
        // what gets stored. Example: with iMaxBytesNumber 5, the item "abcdefg" is measured as
        // "abcde"; if that is 30 px wide, the candidate width is 42.
        if (tempwidth > maxItemWidth)
        {
            maxItemWidth = tempwidth;
        }

        // 添加项到表中
        super.addItem(anObject);
    }

    /**
     * 添加下拉列表项<br/>
     * 添加期间同时计算宽度最大项
     * 
     * @param anObject
     *            <br/>
     * @param index
     *            <br/>
     * 
     */
    public void insertItemAt(Object anObject, int index)
    {
        // 如果对象为空直接返回
        if (null == anObject)
        {
            // Nulls are dropped as in addItem, but unlike addItem an empty list does not reset
            // maxItemWidth here.
            return;
        }

        // 直接追加项
        if (bFlag)
        {
            super.insertItemAt(anObject, index);
            return;
        }

        // 根据设定值判断是否需要进行内容重设，如果需要进行重设缓冲
        Object obj = getNewValue(anObject);

        // 比较最大宽度项,如果大于则更新之
        int tempwidth = fm.stringWidth(obj.toString()) + MAXITEM_WIDTH;

        // Only ever grows the maximum; the insert position plays no part in the width.
        if (tempwidth > maxItemWidth)
        {
            maxItemWidth = tempwidth;
        }

        // 添加项到表中
        super.insertItemAt(anObject, index);
    }

    /**
     * 根据某一具体串内容得到实际需要显示的串内容（超长的需要截掉）
     * 
     * @param objValue
     *            具体串内容
     */
    private Object getNewValue(Object objValue)
    {
        // 获得对象的字符串
        String strSelectText = objValue.toString();

        // 获得字符串显示字节个数
        int iLength = strSelectText.getBytes().length;
        // Byte counts come from String.getBytes with the platform default charset, so one
        // non-ASCII character can count as several bytes. When no limit is set, or the text is
        // already within it, the original object is returned rather than a string.
        if (0 >= iMaxBytesNumber || iLength <= iMaxBytesNumber)
        {
            return objValue;
        }

        // 截取部分的字节个数
        int iTempLength = -1;

        // 初期化i和strText
        int i = 0;
        String strTemp = "";

        // 遍历计算
        for (i = 0; i <= iLength; i++)
        {
            // The prefix grows one character at a time until its byte count passes the limit.
            // Because the whole text exceeds the limit, the break is reached before i goes past
            // the string length.
            strTemp = strSelectText.substring(0, i);
            iTempLength = strTemp.getBytes().length;

            // 将回位添加到跳出循环
            if (iTempLength > iMaxBytesNumber)
            {
                // Steps back to the last prefix that fitted. Example: with limit 5 and ASCII text
                // "abcdefg", prefixes of 0 to 5 characters fit; i=6 gives 6 bytes, so i becomes 5
                // and "abcde" is returned.
                i--;
                break;
            }
        }

        // 字符串截取
        strSelectText = strSelectText.substring(0, i);

        // 将值回传
        return strSelectText;

    }

    /**
     * 获取当前选中的项<br/>
     * 
     * @return 当前选中的项<br/>
     * 
     */
    public Object getSelectedItem()
    {
        // 使用自有数据模型时直接返回其选中项
        if (null != mydataModel)
        {
            // The own model's selection is returned as it is, even when its text is empty.
            return mydataModel.getSelectedItem();
        }

        // 空串视为未选中
        Object obj = super.getSelectedItem();
        // Without the own model, an item whose text is empty is reported as no selection (null).
        if (null != obj && "".equals(obj.toString()))
        {
            return null;
        }

        return obj;
    }

    /**
     * 清除全部列表项
     */
    public void removeAllItems()
    {
        // The own model is cleared directly and fires a single removal event for the whole old
        // range.
        if (null != mydataModel)
        {
            mydataModel.removeAllObjects();

            if (!isEditable())
            {
                // The selection is cleared only for a non-editable combo; an editable one keeps
                // the model's previous selected object.
                setSelectedItem(null);
            }
        }
        else
        {
            // 直接调用父类实现
            super.removeAllItems();
        }
    }

    /**
     * 设定数据模型,并根据下拉列表项的内容重设最大幅宽<br/>
     * 
     * @param aModel
     *            数据模型<br/>
     * 
     */
    public void setModel(ComboBoxModel aModel)
    {
        // Installing any model other than the own one drops the reference, so the overrides above
        // fall back to JComboBox behaviour. setItems assigns mydataModel before calling here, so
        // in that case the reference survives.
        if (aModel != mydataModel)
        {
            mydataModel = null;
        }
        super.setModel(aModel);
        // fm is null while the superclass constructor calls setModel, so width measuring is
        // skipped then.
        if (null != fm)
        {
            resetMaxItemWidth(aModel);
        }
    }

    /**
     * 获得最大现实项目<br/>
     * 
     * @param items
     *            来源数据<br/>
     */
    final void resetMaxItemWidth(Object[] items)
    {
        // 条件处理
        if (null == items || 0 == items.length)
        {
            // A null or empty array leaves the previous width in place.
            return;
        }

        // 直接返回
        if (bFlag)
        {
            return;
        }

        // 需要文字列的多寡很才可决定项目的大小
        int maxleni = 0;

        // 获最大文字列
        for (int i = 0; i < items.length; i++)
        {
            // The strict comparison keeps the first of several equally wide items. A null element
            // would throw NullPointerException at toString.
            if (fm.stringWidth(items[i].toString()) > fm
                    .stringWidth(items[maxleni].toString()))
            {
                maxleni = i;
            }
        }

        // No byte truncation is applied here, unlike addItem. Example: if the widest text is 88
        // px, maxItemWidth becomes 100.
        maxItemWidth = fm.stringWidth(items[maxleni].toString())
                + MAXITEM_WIDTH;
    }

    /**
     * 根据数据模型重设最大幅宽<br/>
     * 
     * @param aModel
     *            <br/>
     */
    final void resetMaxItemWidth(ComboBoxModel aModel)
    {
        // 取得模型中的项数
        final int size = aModel.getSize();

        // 条件处理
        if (0 == size)
        {
            // An empty model keeps the earlier width rather than resetting it.
            return;
        }

        // 直接返回
        if (bFlag)
        {
            return;
        }

        // 需要文字列的多寡很才可决定项目的大小
        int maxleni = 0;

        // 获最大文字列
        for (int i = 0; i < size; i++)
        {
            if (fm.stringWidth(aModel.getElementAt(i).toString()) > fm
                    .stringWidth(aModel.getElementAt(maxleni).toString()))
            {
                maxleni = i;
            }
        }

        // 多余的空格占用用空间
        maxItemWidth = fm.stringWidth(aModel.getElementAt(maxleni).toString())
                + MAXITEM_WIDTH;
    }

    /**
     * 以自有数据模型设定列表项<br/>
     * 
     * @param items
     *            要添加项
     */
    public void setItems(Object[] items)
    {

        // The model is assigned before setModel, so setModel's identity check keeps it as the own
        // model.
        mydataModel = new myDefaultComboBoxModel(items);
        this.setModel(mydataModel);
        resetMaxItemWidth(items);
    }

    /**
     * 获得当前数据模型的重设最大幅宽。
     * 
     * @return 获得当前数据模型的重设最大幅宽。<br/>
     * 
     */
    public int getmaxItemWidth()
    {
        return maxItemWidth;
    }

    /**
     * 设置当前数据模型的重设最大幅宽。<br/>
     * 方法：手动设定的Combox宽度有效，在现目录层级自动更新宽度直接设定处理
     * 
     * @param maxWidth
     *            手动设定的Combox宽度"setmaxItemWidth" <br/>
     * 
     */
    public void setmaxItemWidth(int maxWidth)
    {
        // The freeze flag is set first. From then on automatic measuring is skipped and show()
        // uses this width.
        bFlag = true;
        maxItemWidth = maxWidth;
    }

    /**
     * 设置Combox最大显示字节数<br/>
     * 
     * @param maxBytesNumber
     *            最大显示字节数 <br/>
     * 
     */
    public void setMaxBytesNumber(int maxBytesNumber)
    {
        // Affects only items measured after this call; the existing maxItemWidth is not
        // recomputed.
        iMaxBytesNumber = maxBytesNumber;
    }

    /**
     * 获取Combox最大显示字节数
     * 
     * @return 最大显示字节数 <br/>
     */
    public int getMaxBytesNumber()
    {
        return iMaxBytesNumber;
    }

    /**
     * @return cframe <br/>
     */
    public Container getcframe()
    {
        return cframe;
    }

    /**
     * @param cframe
     *            the cframe to set <br/>
     * 
     */
    public void setcframe(Container cframe)
    {
        // A null argument falls back to the current parent. A component not yet added to a
        // container has none, so cframe stays null and show() then skips the room check.
        if (null == cframe)
        {
            this.cframe = getParent();
        }
        else
        {
            this.cframe = cframe;
        }
    }

    /**
     * 设定缺省值的索引并选中该项
     * 
     * @param index
     *            数据
     */
    public void setDefaultValue(int index)
    {
        // The index is stored before selecting, so setEditorBg sees the new default.
        // setSelectedIndex accepts -1 to clear the selection and throws IllegalArgumentException
        // for indexes outside the list.
        defaultValueIndex = index;
        setSelectedIndex(index);
    }

    /**
     * 提供缺省值的索引
     * 
     * @return 索引下标
     */
    public int getDefaultValueIndex()
    {
        return this.defaultValueIndex;
    }

    /**
     * @param flg
     *            <br/>
     * 
     */
    public void setHasDefaultValue(boolean flg)
    {
        this.hasDefaultValue = flg;
    }

    /**
     * @return hasDefaultValue <br/>
     */
    public boolean getHasDefaultValue()
    {
        return this.hasDefaultValue;
    }

    /**
     * 数据有效性的检查
     * 
     */
    public boolean isValidValue()
    {
        // 默认始终有效
        return true;
    }

    /**
     * 出现错误时候的提示信息
     * 
     */
    public void showErrorMessage()
    {
        // 默认不显示任何信息
    }

    /**
     * 缺省UI
     * 
     * @return UI
     */
    private ComboBoxUI createUI()
    {
        // The choice is made by look-and-feel name: any look and feel whose name contains "Metal"
        // gets the delegate with MetalComboBoxButton, and all others get the basic one.
        if (UIManager.getLookAndFeel().getName().indexOf("Metal") > -1)
        {
            return new SteppedMetalComboBoxUI();
        }

        return new SteppedComboBoxUI();
    }

    /**
     * 检查使用的具体的数据模型是否为自有的数据模型
     */
    public void mycheckDefaultComboBoxModel()
    {
        // A null mydataModel also fails this test, so the error is thrown whenever setItems has
        // not installed the own model.
        if (mydataModel instanceof myDefaultComboBoxModel)
        {
            return;
        }

        // 这种情形下，不能使用本类中的本方法。
        throw new InternalError(
                "Cannot use this method with a TR's data model. ask tomreed for more.");
    }

    /**
     * 自有的数据模型
     * 
     */
    private class myDefaultComboBoxModel extends AbstractListModel implements
            ComboBoxModel, MutableComboBoxModel, Serializable
    {
        private static final int DEFAULT_INITIAL_CAPACITY = 10;

        /**
         * Backing list for the own model; items keep insertion order and may repeat.
         */
        Vector objects = new Vector(DEFAULT_INITIAL_CAPACITY);

        Object selectedObject;

        /**
         * constructor(default)
         */
        public myDefaultComboBoxModel()
        {

        }

        /**
         * constructor(object[])
         */
        public myDefaultComboBoxModel(Object items[])
        {
            // Copies the references from the array; a null array throws NullPointerException.
            int i = 0, c = 0;
            for (i = 0, c = items.length; i < c; i++)
            {
                objects.addElement(items[i]);
            }
        }

        /**
         * constructor(vector)
         */
        public myDefaultComboBoxModel(Vector v)
        {
            int i = 0, c = 0;
            for (i = 0, c = v.size(); i < c; i++)
            {
                objects.addElement(v.elementAt(i));
            }
        }

        // javax.swing.ComboBoxModel implementation
        public void setSelectedItem(Object anObject)
        {
            // The new selection is not checked against the list. The (-1,-1) contents-changed
            // event is how JComboBox learns that the selection changed and fires its own events.
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }

        public Object getSelectedItem()
        {
            return selectedObject;
        }

        // javax.swing.ListModel implementation
        public int getSize()
        {
            return objects.size();
        }

        public Object getElementAt(int index)
        {
            // An out-of-range index gives null instead of throwing.
            if (index >= 0 && index < objects.size())
            {
                return objects.elementAt(index);
            }

            return null;
        }

        /**
         * existed vector operation...
         */
        public int getIndexOf(Object anObject)
        {
            return objects.indexOf(anObject);
        }

        public void addObject(Object anObject)
        {
            objects.addElement(anObject);
            // The event index is the new last position.
            fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
        }

        public void insertObjectAt(Object anObject, int index)
        {
            objects.insertElementAt(anObject, index);
            fireIntervalAdded(this, index, index);
        }

        final void removeObjectAt(int index)
        {
            objects.removeElementAt(index);
            fireIntervalRemoved(this, index, index);
        }

        public void removeObject(Object anObject)
        {
            // Only the first equal element is removed; an object that is absent is ignored.
            int index = objects.indexOf(anObject);
            if (index != -1)
            {
                removeObjectAt(index);
            }
        }

        final void removeAllObjects()
        {
            int firstIndex = 0;
            // The size is read before clearing so the removal event covers the old range; on an
            // empty list the range is 0 to -1.
            int lastIndex = objects.size() - 1;
            objects.removeAllElements();
            fireIntervalRemoved(this, firstIndex, lastIndex);
        }

        /**
         * The MutableComboBoxModel methods delegate to the object-named ones, so both sets of
         * methods fire the same events.
         */
        public void addElement(Object anObject)
        {
            addObject(anObject);
        }

        public void insertElementAt(Object anObject, int index)
        {
            insertObjectAt(anObject, index);
        }

        public void removeElement(Object anObject)
        {
            removeObject(anObject);
        }

        public void removeElementAt(int index)
        {
            removeObjectAt(index);
        }
    }

    /**
     * 创建缺省的键盘选择管理器
     * 
     * @return the manager...
     */
    protected javax.swing.JComboBox.KeySelectionManager createDefaultKeySelectionManager()
    {
        // JComboBox calls this when it needs a key selection manager and none is set; init also
        // installs one directly.
        return new KeySelectionManagerEX(this);
    }

    // UI 实现
    /**
     * Editor实现
     */
    private class SteppedComboBoxUI extends BasicComboBoxUI
    {
        /**
         * @return BasicComboPopup <br/>
         */
        protected ComboPopup createPopup()
        {
            // Both UI delegates return this popup, so the width logic in SteppedComboPopup.show
            // applies under either look and feel.
            BasicComboPopup popup = new SteppedComboPopup(comboBox);
            popup.getAccessibleContext().setAccessibleParent(comboBox);
            return popup;
        }

        /**
         * @return button <br/>
         */
        protected JButton createArrowButton()
        {
            // The button is stored in the outer button field as well as returned to the UI.
            button = new BasicArrowButton(BasicArrowButton.SOUTH, UIManager
                    .getColor("ComboBox.buttonBackground"), UIManager
                    .getColor("ComboBox.buttonShadow"), UIManager
                    .getColor("ComboBox.buttonDarkShadow"), UIManager
                    .getColor("ComboBox.buttonHighlight"))
            {
                /**
                 * 创建多行提示
                 */
                public JToolTip createToolTip()
                {
                    // The arrow button's tooltip is a MultiRowToolTip bound to the button itself.
                    MultiRowToolTip tip = new MultiRowToolTip();
                    tip.setComponent(this);
                    return tip;
                }
            };
            return button;
        }
    }

    /**
     * <p>
     * Description: SteppedComboPopup
     * </p>
     * 
     */
    private class SteppedComboPopup extends BasicComboPopup
    {
        /**
         * @param cm
         */
        public SteppedComboPopup(JComboBox cm)
        {
            super(cm);
        }

        /**
         * 不处理按键释放事件的键盘监听器
         * 
         */
        private class myInvocationKeyListener extends KeyAdapter
        {
            /**
             * Key releases that reach the popup are ignored; this listener replaces the one
             * BasicComboPopup would otherwise create.
             */
            public void keyReleased(KeyEvent e)
            {

            }
        }

        /**
         * @return JScrollPane
         */
        protected JScrollPane createScroller()
        {
            // Horizontal scrolling is turned off because the popup is sized from maxItemWidth.
            // When the popup width is clamped, long items are cut off.
            JScrollPane scrollPane = new JScrollPane(getList(),
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            return scrollPane;
        }

        /**
         * @return KeyListener <br/>
         */
        protected KeyListener createKeyListener()
        {
            return new myInvocationKeyListener();
        }

        /**
         * 根据内容宽度和父容器的空间显示下拉列表
         */
        public void show()
        {
            // The popup starts out assumed to open to the right, aligned with the combo's left
            // edge.
            boolean isRightSide = true;
            Dimension popupSize = new Dimension();
            int needWidth = ExpandComboBox.this.getmaxItemWidth();
            int needHeigth = this
                    .getPopupHeightForRowCount(comboBox.getMaximumRowCount());

            // The popup is never narrower than the combo. The surrounding container is consulted
            // only when the items need more width than that.
            if (needWidth < ((ExpandComboBox) comboBox).getSize().width)
            {
                needWidth = ((ExpandComboBox) comboBox).getSize().width;
            }
            else
            {
                Container cparent = ((ExpandComboBox) comboBox).getcframe();

                if (null != cparent)
                {
                    Dimension parenSize;
                    parenSize = new Dimension(0, 0);

                    // JComponent.getSize(Dimension) fills in the object passed to it; other
                    // containers return a new Dimension.
                    if (cparent instanceof JComponent)
                    {
                        ((JComponent) cparent).getSize(parenSize);
                    }
                    else
                    {
                        parenSize = cparent.getSize();
                    }

                    // WidthRight is the room from the combo's left edge to cframe's right edge;
                    // WidthLeft is the room from cframe's left edge to the combo's right edge.
                    // Both use screen positions, so getLocationOnScreen throws
                    // IllegalComponentStateException unless the combo and cframe are showing.
                    int WidthRight = parenSize.width
                            - (((ExpandComboBox) comboBox).getLocationOnScreen().x - cparent
                                    .getLocationOnScreen().x);
                    int WidthLeft = parenSize.width - WidthRight
                            + ((ExpandComboBox) comboBox).getWidth();

                    // Example: cframe is 400 wide and the combo sits at offset 300 with width 80,
                    // so WidthRight is 100 and WidthLeft is 380. A need of 250 opens leftwards at
                    // full width. A need of 450 fits neither side, so the wider left side (380) is
                    // used and the height grows by NEED_HEIGTH.
                    if (needWidth > WidthRight)
                    {
                        if (needWidth < WidthLeft)
                        {
                            isRightSide = false;
                        }
                        else
                        {
                            if (WidthRight > WidthLeft)
                            {
                                needWidth = WidthRight;
                                needHeigth = needHeigth + NEED_HEIGTH;
                            }
                            else
                            {
                                needWidth = WidthLeft;
                                needHeigth = needHeigth + NEED_HEIGTH;
                                isRightSide = false;
                            }
                        }
                    }
                }
            }

            popupSize.setSize(needWidth, needHeigth);

            Rectangle popupBounds = null;

            if (isRightSide)
            {
                // A right-opening popup sits directly under the combo at x 0, with no screen
                // check.
                popupBounds = new Rectangle(0, comboBox.getBounds().height,
                        popupSize.width, popupSize.height);
            }
            else
            {
                // A left-opening popup is right-aligned with the combo: x is the combo width minus
                // the popup width, which is negative when the popup is wider. It then goes through
                // computePopupBounds, which may move it above the combo.
                popupBounds = computePopupBounds(comboBox.getBounds().width
                        - popupSize.width, comboBox.getBounds().height,
                        popupSize.width, popupSize.height);
            }

            // Fixing the scroller to the computed size before showing makes the popup lay out at
            // that size.
            scroller.setMaximumSize(popupBounds.getSize());
            scroller.setPreferredSize(popupBounds.getSize());
            scroller.setMinimumSize(popupBounds.getSize());
            list.invalidate();

            // Copies the combo's selection into the list, or clears it, and then scrolls the
            // selected row into view.
            int selectedIndex = comboBox.getSelectedIndex();
            if (selectedIndex == -1)
            {
                list.clearSelection();
            }
            else
            {
                list.setSelectedIndex(selectedIndex);
            }

            list.ensureIndexIsVisible(list.getSelectedIndex());

            setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());

            // 显示列表对象
            show(comboBox, popupBounds.x, popupBounds.y);

            // After showing, the popup is rebuilt. An empty combo uses its own width, and the
            // height is recomputed from the row count, so the NEED_HEIGTH extra only affected the
            // bounds used for placement.
            if (0 == comboBox.getItemCount())
            {
                needWidth = comboBox.getSize().width;
            }

            needHeigth = this
                    .getPopupHeightForRowCount(comboBox.getMaximumRowCount());

            popupBounds.setSize(popupBounds.getSize().width, needHeigth);

            // 取得展开后得弹出窗体
            BasicComboPopup basic = (BasicComboPopup) comboBox.getUI()
                    .getAccessibleChild(comboBox, 0);

            // The popup is taken as the UI's first accessible child, and its content is replaced
            // by a vertical box holding the scroller followed by glue, which keeps the list at the
            // top.
            basic.removeAll();

            basic.setLayout(new BorderLayout());
            basic.setPopupSize(needWidth, needHeigth);

            scroller.setMaximumSize(popupBounds.getSize());
            scroller.setMinimumSize(popupBounds.getSize());
            scroller.setPreferredSize(popupBounds.getSize());

            int iScrollBarWidth = scroller.getVerticalScrollBar().getSize().width;
            int iListWidth = getList().getSize().width;
            // The list is narrowed to leave room for the vertical scrollbar only when it is wider
            // than the popup.
            if (iListWidth > needWidth)
            {
                iListWidth = needWidth - iScrollBarWidth;
            }
            int iNum = getList().getModel().getSize();

            // 取得项目的高度
            Component component = (BasicComboBoxRenderer) list
                    .getCellRenderer().getListCellRendererComponent(list,
                            list.getModel().getElementAt(0), 0, true, true);

            // The row height comes from the renderer component for element 0, drawn as selected
            // and focused; the cast requires a BasicComboBoxRenderer. Example: 5 items of 18 px
            // give a list height of 90.
            int iCellHeight = component.getPreferredSize().height;
            int iListHeigth = iNum * iCellHeight;

            Dimension dimension = new Dimension(iListWidth, iListHeigth);

            getList().setMaximumSize(dimension);
            getList().setMinimumSize(dimension);
            getList().setPreferredSize(dimension);

            Box box = Box.createVerticalBox();
            box.add(scroller);
            box.add(Box.createGlue());
            basic.add(box, BorderLayout.CENTER);

            // Validating after the content swap lays out the new box, and the repaint shows it at
            // once.
            basic.validate();
            basic.repaint();

        }

        /**
         * @param px
         * @param py
         * @param pw
         * @param ph
         * @return Rectangle <br/>
         */
        protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
        {
            Rectangle absBounds = null;
            Rectangle r = new Rectangle(px, py, pw, ph);

            boolean inModalDialog = inModalDialog();

            Container cparent = null;

            // Only a JApplet ancestor limits the usable area; without one, the whole screen size
            // is used.
            for (Container tempcparent = ((ExpandComboBox) this.comboBox)
                    .getParent(); null != tempcparent; tempcparent = tempcparent
                    .getParent())
            {
                if (tempcparent instanceof JApplet)
                {
                    cparent = tempcparent;
                    break;
                }
            }

            Point p = null;
            Dimension scrSize = null;
            // 计算出最大显示尺寸
            absBounds = new Rectangle();

            if (null != cparent)
            {
                scrSize = cparent.getSize();
                p = cparent.getLocationOnScreen();
            }
            else
            {
                scrSize = Toolkit.getDefaultToolkit().getScreenSize();
                p = new Point(0, 0);
            }

            // The area's screen origin is converted into combo coordinates so it can be compared
            // with r, which is relative to the combo.
            SwingUtilities.convertPointFromScreen(p, comboBox);
            absBounds.x = p.x;
            absBounds.y = p.y;

            absBounds.width = scrSize.width;

            // 最大高度减去40
            absBounds.height = scrSize.height - 40;

            // The requested rectangle is returned if it fits the area, which is 40 px shorter than
            // the applet or screen. Otherwise the same rectangle is flipped above the combo, so a
            // popup 200 high gets y -200.
            if (SwingUtilities.isRectangleContainingRectangle(absBounds, r))
            {
                return r;
            }

            Rectangle r2 = new Rectangle(r.x, -r.height, r.width, r.height);

            if (SwingUtilities.isRectangleContainingRectangle(absBounds, r2))
            {
                return r2;
            }
            // inModalDialog only checks for a Dialog ancestor. Inside one, both candidates are
            // clipped to the area in place and the taller result wins; outside a dialog, the
            // placement above the combo is returned unclipped.
            if (inModalDialog)
            {
                SwingUtilities.computeIntersection(absBounds.x, absBounds.y,
                        absBounds.width, absBounds.height, r);
                SwingUtilities.computeIntersection(absBounds.x, absBounds.y,
                        absBounds.width, absBounds.height, r2);
                if (r.height > r2.height)
                {
                    return r;
                }
                else
                {
                    return r2;
                }
            }
            return r2;
        }

        /**
         * @return Dialog <br/>
         */
        private Dialog getDialog()
        {
            Container ret = null;
            Container parent = null;

            // The walk stops at the first Dialog or Window ancestor. Because a Dialog is a Window,
            // a Dialog is returned only when it is the nearest window, and null otherwise.
            for (parent = comboBox.getParent(); parent != null
                    && !(parent instanceof Dialog)
                    && !(parent instanceof Window); parent = parent.getParent())
            {
            }
            if (parent instanceof Dialog)
            {
                ret = (Dialog) parent;
            }

            return (Dialog) ret;
        }

        /**
         * @return boolean
         */
        private boolean inModalDialog()
        {
            Dialog dialog = getDialog();

            return (dialog == null) ? false : true;
        }

    }

    /**
     * Metal的 Editor实现
     */
    private class SteppedMetalComboBoxUI extends MetalComboBoxUI
    {
        /**
         * @see javax.swing.plaf.basic.BasicComboBoxUI#createPopup()
         */
        protected ComboPopup createPopup()
        {
            BasicComboPopup popup = new SteppedComboPopup(comboBox);
            popup.getAccessibleContext().setAccessibleParent(comboBox);
            return popup;
        }

        /**
         * @see javax.swing.plaf.basic.BasicComboBoxUI#createArrowButton()
         */
        protected JButton createArrowButton()
        {
            // currentValuePane and listBox are protected fields inherited from the combo UI. The
            // button is stored in the outer field, as in the basic version.
            button = new MetalComboBoxButton(comboBox,
                    new MetalComboBoxIcon(), comboBox.isEditable(),
                    currentValuePane, listBox)
            {
                /**
                 * 创建多行提示
                 */
                public JToolTip createToolTip()
                {
                    MultiRowToolTip tip = new MultiRowToolTip();
                    tip.setComponent(this);
                    return tip;
                }
            };

            // Insets give 0 top, 1 left, 1 bottom and 3 right around the Metal arrow icon.
            button.setMargin(new Insets(0, 1, 1, 3));
            return button;
        }

    }

}

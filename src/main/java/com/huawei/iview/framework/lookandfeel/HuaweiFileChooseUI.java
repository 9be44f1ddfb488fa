/*
 * Extends the Metal file chooser in two ways. It keeps the typed file name's extension in step
 * with the chosen filter, and it resizes the directory combo box. createFilterComboBoxModel
 * installs the inner model. When the user picks a filter, that model first sets the filter on the
 * chooser and then calls processResetFileName, which reads that new filter, so the order matters.
 * installComponents lets the superclass build the components and then adjusts the private
 * directory combo through reflection, logging and ignoring any failure.
 */
package com.huawei.iview.framework.lookandfeel;

import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * 该类为主界面上的文件选择框的默认模型
 *
 */
public class HuaweiFileChooseUI extends MetalFileChooserUI
{
    /**
     * 文件选择框中目录组合框最小宽度
     */
    private static final int MIN_SIZE = 60;

    /**
     * 文件选择框中目录组合框首选宽度
     */
    private static final int PRE_SIZE = 150;

    /**
     * 该构造方法为单参数的有参构造方法
     *
     * @param   c 文件选择框
     */
    public  HuaweiFileChooseUI(final JFileChooser c)
    {
        // The chooser is passed to the Metal constructor, which keeps it for later getFileChooser
        // calls.
        super(c);
    }
    /**
     * 创建该组件对应的模型
     *
     * @param   x  该组件
     * @return  新的文件选择框模型
     *
     * @see javax.swing.plaf.metal.MetalFileChooserUI#createUI(javax.swing.JComponent)
     */
    public static ComponentUI createUI(final JComponent x)
    {
        // The cast accepts only JFileChooser components; any other component throws
        // ClassCastException.
        return new HuaweiFileChooseUI((JFileChooser) x);
    }
    /**
     * 判断是否选择的目录
     *
     * @return  是否选择的目录
     */
    public boolean isDirectorySelected()
    {
        // Delegates unchanged to the superclass; declaring it public lets code outside the UI
        // class hierarchy call it.
        return super.isDirectorySelected();
    }



    /**
     * 过滤器组合框模型：切换过滤器时同步修改文件名的后缀
     */
    protected static class HuaWeiFilterComboBoxModel extends
                                                     MetalFileChooserUI.FilterComboBoxModel
    {
        /**
         * The owner is held so the model can reach the chooser and the file name field of the UI
         * that created it.
         */
        private final HuaweiFileChooseUI owner;

        /**
         * 单参数的有参构造方法
         *
         * @param   chooserUI 所属的文件选择框模型
         */
        protected HuaWeiFilterComboBoxModel(HuaweiFileChooseUI chooserUI)
        {
            // The qualified super call is needed because FilterComboBoxModel is an inner class of
            // MetalFileChooserUI and requires an enclosing UI instance.
            chooserUI.super();
            this.owner = chooserUI;
        }

        /**
         * 修改当前选中的过滤器
         *
         * @param   item   选中的过滤器
         *
         * @see javax.swing.plaf.metal.MetalFileChooserUI.FilterComboBoxModel#setSelectedItem(java.lang.Object)
         */
        public void setSelectedItem(Object item)
        {
            // A null selection is ignored, so the current filter stays and no change event fires.
            if (item != null)
            {
                this.owner.getFileChooser()
                        .setFileFilter((FileFilter) item);
                // This call must follow setFileFilter, because processResetFileName reads the
                // chooser's current filter to pick the new extension.
                this.owner.setFileName(this.owner.processResetFileName());
                // Indices -1, -1 are the Swing convention for a changed selection rather than
                // changed list items.
                fireContentsChanged(this, -1, -1);
            }
        }
    }
    /**
     * 创建过滤器组合框模型
     *
     * @return  过滤器组合框模型
     *
     * @see javax.swing.plaf.metal.MetalFileChooserUI#createFilterComboBoxModel()
     */
    protected MetalFileChooserUI.FilterComboBoxModel createFilterComboBoxModel()
    {
        return new HuaWeiFilterComboBoxModel(this);
    }
    /**
     * 重新设置文件名称
     * <p><p/>
     * 若文件名的后缀属于某个可选过滤器（描述中最后一个"."到")"之间的部分），
     * 则将其替换为当前过滤器的后缀。
     *
     * @return  处理后的文件名
     *
     */
    public String processResetFileName()
    {
        String fileName = getFileName();
        String suffix = null;
        String filterSuffix = null;
        // Returns the name unchanged if it has no dot, or if its extension matches no filter, or
        // if it already matches the current filter. Example: name "report.txt", filters "Text
        // (*.txt)" and "CSV (*.csv)", current filter CSV. The suffix ".txt" matches the first
        // filter, the current filter yields ".csv", and the result is "report.csv".
        FileFilter[] filters = getFileChooser().getChoosableFileFilters();
        String description = null;
        int i = 0;
        int j = 0;
        if (fileName != null)
        {
            i = fileName.lastIndexOf(".");
            if (i == -1)
            {
                return fileName;
            }
            suffix = fileName.substring(i);
            for (int k = 0; k < filters.length; k++)
            {
                description = filters[k].getDescription();
                // A filter's extension is taken as the text from the last "." up to the last ")";
                // descriptions lacking either are skipped.
                j = description.lastIndexOf(".");
                int m = description.lastIndexOf(")");
                if ((j == -1) || (m == -1))
                {
                    continue;
                }
                filterSuffix = description.substring(j, m);
                // Comparison ignores case, so "a.TXT" matches a "(*.txt)" filter.
                if (!filterSuffix.equalsIgnoreCase(suffix))
                {
                    continue;
                }

                // Only once the name's extension belongs to some filter is the current filter's
                // extension looked up.
                description = getFileChooser().getFileFilter().getDescription();
                j = description.lastIndexOf(".");
                m = description.lastIndexOf(")");
                if ((j == -1) || (m == -1))
                {
                    // If the current filter has no parsable extension, the name is kept as is.
                    break;
                }
                filterSuffix = description.substring(j, m);
                if (suffix.equalsIgnoreCase(filterSuffix))
                {
                    break;
                }
                // The old extension (from the last dot) is replaced by the current filter's
                // extension.
                fileName = String.valueOf(String.valueOf(fileName.substring(0, i))).concat(String.valueOf(String.valueOf(filterSuffix)));
                return fileName;
            }
        }
        return fileName;
    }

    /**
     * 安装组件后调整目录组合框的大小
     *
     * @param   fileChooser 文件选择框
     *
     * @see javax.swing.plaf.basic.BasicFileChooserUI#installComponents
     * @see javax.swing.plaf.metal.MetalFileChooserUI#installComponents
     */
    public void installComponents(final JFileChooser fileChooser)
    {
        super.installComponents(fileChooser);
        try
        {
            // Runs after super.installComponents, because the combo box field is filled there;
            // earlier it would still be null.
            fixJDKBug1_4_2();
        }
        catch (Exception e)
        {
            // Any reflection or cast failure is only logged, leaving the combo box at its default
            // size.
            DebugTracer.trace(e);
        }
    }
    /**
     * 通过反射设置目录组合框的最小宽度和首选宽度
     *
     * @see javax.swing.plaf.metal.MetalFileChooserUI
     * @see javax.swing.plaf.basic.BasicFileChooserUI
     */
    private void fixJDKBug1_4_2() throws Exception
    {
        // The private directoryComboBox field is declared on MetalFileChooserUI itself, so it is
        // looked up on that class rather than on this subclass.
        Class claz = Class
                .forName(
                        "javax.swing.plaf.metal.MetalFileChooserUI"
                );
        Field accessDirCombo = claz
                .getDeclaredField(
                        "directoryComboBox"
                );
        // Access must be granted because the field is private to the Metal class.
        accessDirCombo.setAccessible(true);
        JComboBox directoryComboBox = (JComboBox) accessDirCombo.get(
                this
        );
        // Only the widths change: minimum 60 and preferred 150. The heights keep the values the
        // combo box reports.
        Dimension minSize = directoryComboBox.getMinimumSize();
        minSize.width = MIN_SIZE;
        directoryComboBox.setMinimumSize(minSize);
        Dimension prefSize = directoryComboBox
                .getPreferredSize();
        prefSize.width = PRE_SIZE;
        directoryComboBox.setPreferredSize(prefSize);
    }
}

package com.huawei.iview.framework.lookandfeel;

import com.huawei.iview.util.DebugTracer;
import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.awt.Dimension;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * mainly used to resolve the problem of the file don't display when change the
 * filter for windows UI
 * <p>
 */
public class HuaweiWindowsFileChooserUI extends WindowsFileChooserUI {
    private static final int MIN_WIDTH = 60;
    private static final int PRE_WIDTH = 150;

    /**
     * Creates a WindowsFileChooserUI object for the specified component.
     * @param jfilechooser JFileChooser
     */
    public HuaweiWindowsFileChooserUI(JFileChooser jfilechooser) {
        super(jfilechooser);
    }

    /**
     * Returns true if the user has selected a directory.
     * <p>
     * This is a method to be used internally.
     * @return true if the user has selected a directory
     */
    @Override
    public boolean isDirectorySelected() {
        // Same behavior as the superclass, but callable as a public method.
        return super.isDirectorySelected();
    }

    /**
     * Creates a WindowsFileChooserUI object for the specified component.
     * @param comp JComponent
     * @return ComponentUI
     */
    public static ComponentUI createUI(JComponent comp) {
        // The component must be a JFileChooser; any other type throws ClassCastException.
        return new HuaweiWindowsFileChooserUI((JFileChooser) comp);
    }

    /**
     * inner class to resolve the problem of the selectedItem don't change when
     * choose filter in windows UI
     * <p>
     */
    protected static class HuaWeiWindowsFilterComboBoxModel extends FilterComboBoxModel {
        private final HuaweiWindowsFileChooserUI ui;

        /**
         * Create Model.
         * @param m HuaweiWindowsFileChooserUI
         */
        protected HuaWeiWindowsFilterComboBoxModel(HuaweiWindowsFileChooserUI m) {
            // FilterComboBoxModel is an inner class of the file chooser UI, so it needs m as its
            // enclosing instance.
            m.super();
            ui = m;
        }

        /**
         * set the selected Item
         * @param filter Object
         */
        @Override
        public void setSelectedItem(Object filter) {
            // A null selection is ignored. The filter is applied first so that
            // processResetFileName reads the new current filter. The -1, -1 range tells the combo
            // box that its selected item changed.
            if (filter != null) {
                ((BasicFileChooserUI) ((WindowsFileChooserUI) ui)).getFileChooser().setFileFilter((FileFilter) filter);
                ((WindowsFileChooserUI) ui).setFileName(ui.processResetFileName());
                this.fireContentsChanged(this, -1, -1);
            }
        }
    }

    /**
     * create the Model for this UI
     * @return Model
     */
    @Override
    protected FilterComboBoxModel createFilterComboBoxModel() {
        return new HuaWeiWindowsFilterComboBoxModel(this);
    }

    /**
     * mainly used to process the situation that selected filter is not equal
     * with the filter written in fileName filed in windows UI
     * @return the file name, with its suffix replaced by the one of the
     *         current filter if needed
     */
    public String processResetFileName() {
        // For example, with "report.txt" typed and filters "Text (*.txt)" and "Log (*.log)",
        // choosing Log gives "report.log". A null name comes back null, and a name without "."
        // comes back unchanged.
        String fileName = ((WindowsFileChooserUI) this).getFileName();
        String suffix = null;
        String postfix = null;
        FileFilter[] filters = ((BasicFileChooserUI) this).getFileChooser().getChoosableFileFilters();
        String description;

        // get the suffix filter from fileName filed
        if (fileName != null) {
            int startPointIndex = fileName.lastIndexOf(".");

            if (startPointIndex != -1) {
                suffix = fileName.substring(startPointIndex);

                // only a suffix belonging to one of the filters is reset
                for (int index = 0; index < filters.length; index++) {
                    description = filters[index].getDescription();
                    // A filter's suffix is the text from its description's last "." up to its last
                    // ")"; comparisons ignore case.
                    int descStartIndex = description.lastIndexOf(".");
                    int endpointIndex = description.lastIndexOf(")");

                    // Only a suffix that belongs to one of the choosable filters is replaced; any
                    // other suffix is kept.
                    if (descStartIndex != -1 && endpointIndex != -1
                            && description.substring(descStartIndex, endpointIndex).equalsIgnoreCase(suffix)) {
                        // resetting file name with current filter
                        description = ((BasicFileChooserUI) this).getFileChooser().getFileFilter().getDescription();
                        descStartIndex = description.lastIndexOf(".");
                        endpointIndex = description.lastIndexOf(")");

                        if (descStartIndex != -1 && endpointIndex != -1) {
                            postfix = description.substring(descStartIndex, endpointIndex);

                            // check equal or not
                            if (!suffix.equalsIgnoreCase(postfix)) {
                                fileName = fileName.substring(0, startPointIndex) + postfix;
                            }
                        }

                        // The loop ends at the first filter whose suffix matches.
                        return fileName;
                    }
                }
            }
        }

        return fileName;
    }

    /**
     * Installs the UI for a JFileChooser.
     * @param fc FileChooser
     */
    @Override
    public void installComponents(JFileChooser fc) {
        super.installComponents(fc);

        // A failure to resize the combo box is only traced; the chooser is still installed.
        try {
            fixJDKBug1_4_2();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /**
     * Uses reflection to set the minimum and preferred widths of the
     * directory combo box.
     * @throws Exception all exception
     */
    private void fixJDKBug1_4_2() throws Exception {
        // Reads the private field "directoryComboBox" by reflection. Any exception ends the
        // resize, and the caller only traces it.
        Class clazz = Class.forName("com.sun.java.swing.plaf.windows.WindowsFileChooserUI");
        Field field = clazz.getDeclaredField("directoryComboBox");
        field.setAccessible(true);

        JComboBox box = (JComboBox) field.get(this);
        // Only the widths change: minimum 60 and preferred 150, with the current heights kept.
        Dimension size = box.getMinimumSize();
        size.width = MIN_WIDTH;
        box.setMinimumSize(size);

        size = box.getPreferredSize();
        size.width = PRE_WIDTH;
        box.setPreferredSize(size);
    }
}

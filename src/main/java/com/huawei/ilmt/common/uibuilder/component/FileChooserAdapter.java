/*
 * Wraps a lazily built path field (a read-only text box plus a "..." button) as a form component
 * described by a ComponentAttribute, and connects its declared events to reflective calls on the
 * event handler. getComponent builds everything once: createComponent creates the inner
 * FileInputField, applies the default value and flag set, then runs processEvent, which may at
 * once call the handler's init method to replace the path. Clicking the button opens an open or
 * save chooser whose filters are rebuilt from the flag set and whose starting folder comes from
 * the current text, and an approved choice is written back into the field. The field text serves
 * as the component's value for getValue and setValue.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.Resource;
import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * 文件选择框组件的适配器
 * <p>
 */
public class FileChooserAdapter extends ComponentAdaptor {

    //文件输入框组件
    private FileInputField fileInputField = null;
    
    /**
     * Caps each single name in a path at 200 characters during validation, and is also the
     * preferred width in pixels of the text box.
     */
    private static final int MAX_LENGTH = 200;

    public FileChooserAdapter(ComponentAttribute compDesc,
            AbstractEventHandler eventRsp) {
        super(compDesc, eventRsp);
    }

    /**
     * 返回包含本组件的面板，用来显示在UI上
     * 如组件中含有文本标签，将标签和组件一起加入面板
     * 
     * @return 返回包含组件的面板
     */
    public JComponent getComponent() {
        // The UI is built only on the first call; later calls return the same panel, so changes
        // made to compDesc after that are not applied.
        if (null == component) {
            component = createComponent();
            panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            // With a non-empty label, the label sits in column 0 at its natural width and the
            // field in column 1 takes all extra width (weightx 1.0); without one, the field alone
            // fills column 0.
            if (null != compDesc.strLabel && 0 < compDesc.strLabel.length()) {
                label = getFitLabel(compDesc.strLabel);
                panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 10, 0, 12), 0, 0));
                panel.add(component, new GridBagConstraints(1, 0, 1, 1, 1.0,
                        0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10),
                        0, 0));
            } else {
                panel.add(component, new GridBagConstraints(0, 0, 1, 1, 1.0,
                        0.0, GridBagConstraints.EAST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10),
                        0, 0));
            }
            // These must come after createComponent, because setEnabled reads the inner field
            // directly and needs it to exist.
            setMustGive(compDesc.blMustGive);
            setEnabled(compDesc.blEnabled);
        }
        return panel;
    }

    /**
     * 根据定义生成适配器的UI
     * 
     * @return 返回生成的UI实例
     */
    protected JComponent createComponent() {
        // An empty or null default leaves the text as it was at construction.
        if (null != compDesc.strDefValue && 0 < compDesc.strDefValue.length()) {
            getFileInputField().setPath(compDesc.strDefValue);
        }
        // The flag set is only stored here; it is parsed into chooser filters each time the button
        // is clicked.
        getFileInputField().setFlagSet(compDesc.strFlagSet);
        // Event wiring runs after the default is applied, so a value returned by an init handler
        // overrides the default value.
        processEvent();
        return getFileInputField();
    }

    /**
     * 返回一个文件输入框组件
     * 
     * @return 返回一个文件输入框组件
     */
    private FileInputField getFileInputField() {
        // Type code 10 selects an open dialog and every other code a save dialog; the field is
        // created once and shared by every accessor.
        if (null == fileInputField) {
            fileInputField = new FileInputField(
                    (compDesc.iType == 10) ? FileInputField.OPEN_DIALOG
                            : FileInputField.SAVE_DIALOG);
            fileInputField.setPreferredSize(EnumConstant.FILECHOOSER_SIZE);
            fileInputField.setMinimumSize(EnumConstant.FILECHOOSER_SIZE);
        }
        return fileInputField;
    }

    /**
     * 处理对组件已声明要处理的事件
     */
    private void processEvent() {
        // Code 0 runs the init callback immediately and code 1 registers an Enter listener; other
        // codes are ignored, and a repeated code repeats its wiring.
        if (null != compDesc.iEventTypes) {
            for (int i = 0; i < compDesc.iEventTypes.length; i++) {
                switch (compDesc.iEventTypes[i]) {
                    case 0: {
                        adaperInitEvent();
                    }
                        break;
                    case 1: {
                        adapterActionEvent();
                    }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 代理面板中输入框的回车事件
     */
    private void adapterActionEvent() {
        // On Enter, finds a public handler method named by getMethodName(1) whose parameter is the
        // event's runtime class and invokes it with the event; lookup or invocation failures are
        // only traced, so nothing is dispatched and the UI keeps running.
        getFileInputField().getInputField().addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        try {
                            String strMethod = getMethodName(1);
                            Method method = eventRsp.getClass()
                                    .getMethod(strMethod, e.getClass());
                            method.invoke(eventRsp, e);
                        } catch (NoSuchMethodException ex) {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "FileChooserAdapter",
                                    "adapterActionEvent()",
                                    "NoSuchMethodException");
                        } catch (InvocationTargetException ex) {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "FileChooserAdapter",
                                    "adapterActionEvent()",
                                    "InvocationTargetException");
                        } catch (IllegalAccessException ex) {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "FileChooserAdapter",
                                    "adapterActionEvent()",
                                    "IllegalAccessException");
                        }
                    }
                });
    }

    /**
     * 设置组件是否可用
     * 
     * @param blEnabled true表示可用，false表示不可用
     */
    public void setEnabled(boolean blEnabled) {
        // Enables or disables each child of the inner panel (caption if any, text box and button)
        // rather than the panel itself.
        Component[] components = fileInputField.getComponents();

        for (int i = 0; i < components.length; i++) {
            components[i].setEnabled(blEnabled);
        }
    }

    /**
     * 代理面板完成初始化后的事件
     */
    private void adaperInitEvent() {
        // Calls the handler's no-argument method named by getMethodName(0) and shows the toString
        // of its result as the path; a null result empties the field, and failures are traced with
        // the text left as it was.
        String strMethod = getMethodName(0);

        try {
            Method method = eventRsp.getClass().getMethod(strMethod);
            Object obj = method.invoke(eventRsp);
            getFileInputField().setPath(null == obj ? null : obj.toString());
        } catch (NoSuchMethodException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FileChooserAdapter",
                    "adaperInitEvent()", "NoSuchMethodException");
        } catch (InvocationTargetException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FileChooserAdapter",
                    "adaperInitEvent()", "InvocationTargetException");
        } catch (IllegalAccessException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FileChooserAdapter",
                    "adaperInitEvent()", "IllegalAccessException");
        }
    }

    /**
     * 返回组件适配器中具有编辑性的组件成员编辑组件，用JComponent返回类型表示 对于组件中需要对外提供访问的就只有一个组件的情况，不需要扩展这个方法
     * 
     * @return 返回组件的编辑成员组件
     */
    public JComponent getEditComponent() {
        // Exposes the text box rather than the enclosing panel, so callers reach the text
        // component directly.
        return getFileInputField().getInputField();
    }

    /**
     * 设置组件的显示值
     * 
     * @param strValue 设置的组件显示值
     */
    public void setValue(String strValue) {
        // Goes through setPath so the tooltip follows the new text.
        getFileInputField().setPath(strValue);
    }

    /**
     * 返回组件的显示值
     * 
     * @return 组件的显示值
     */
    public String getValue() {
        // Returns the raw text without trimming, unlike getInputPath.
        return getFileInputField().getInputField().getText();
    }

    // 文件输入框的类定义。
    private class FileInputField extends JPanel {

        /**
         * 打开对话框
         */
        public static final int OPEN_DIALOG = 0;
        
        /**
         * 保存对话框
         */
        public static final int SAVE_DIALOG = 1;
        
        //对话框种类
        protected int dialogType;
        
        //显示文本
        protected String labelText;
        
        //默认路径
        protected String defaultPath;
        
        //输入框
        private JTextField inputField;
        
        //输入框旁的按钮
        private JButton inputButton;
        
        //操作文件的对话框
        private JFileChooser fileChooser;
        
        //鼠标移动到输入框上时是否显示ToolTip
        private boolean isShowToolTip;
        
        //使用标记集合
        private String strFlagSet;

        /**
         * Passes a null caption, so init adds no label.
         */
        public FileInputField(int dialogType) {
            this(null, dialogType);
        }

        /**
         * Order matters: init builds the children while isShowToolTip is still false, so the
         * initial path gets no tooltip; tooltips apply only to later setPath calls.
         */
        public FileInputField(String labelText, int dialogType) {
            this.labelText = labelText;
            this.dialogType = dialogType;
            init();
            setShowToolTip(true);
        }

        // 初始化
        private void init() {
            // Caption on the left, text box stretching in the centre, button on the right.
            setLayout(new BorderLayout());
            if (null != labelText) {
                add(new JLabel(labelText), BorderLayout.WEST);
            }
            add(getInputField(), BorderLayout.CENTER);
            add(getInputButton(), BorderLayout.EAST);
        }

        /**
         * 检查输入路径，必要时提示是否覆盖已有文件
         * 
         * @return 路径合法且无需覆盖或用户确认覆盖时返回true，路径不合法或用户不覆盖时返回false
         */
        public boolean confirmPathAndRewrite() {
            // Checks the trimmed current text against this field's own dialog type.
            return confirmPathAndRewrite(this.getInputPath(), this.getDialogType());
        }

        /**
         * 检查输入路径，必要时提示是否覆盖已有文件
         * 
         * @param path 要检查的路径
         * @param type 对话框类型，0为打开，1为保存
         * @return 路径合法且无需覆盖或用户确认覆盖时返回true，路径不合法或用户不覆盖时返回false
         */
        public boolean confirmPathAndRewrite(String path, int type) {
            // A valid path goes on to the overwrite prompt; an invalid one shows an error message
            // matching the dialog type and yields false. For a type that is neither open nor save,
            // an invalid path yields true with no message.
            if (confirmValidatePath(path, type)) {
                return confirmRewriteDialog(path, type);
            } else {
                if (OPEN_DIALOG == type) {
                    String msg = LmtTookit
                            .getString("FileInputField.OpenFilePathError");
                    OptionPane.showErrorDialog(SwingUtilities
                            .windowForComponent(this), msg);
                    return false;
                } else if (SAVE_DIALOG == type) {
                    String msg = LmtTookit
                            .getString("FileInputField.SaveFilePathError");
                    OptionPane.showErrorDialog(SwingUtilities
                            .windowForComponent(this), msg);
                    return false;
                }
                return true;
            }
        }

        /**
         * 检查路径和文件合法性
         * 
         * @param path
         * @param type
         * @return 如果符合规则，返回true
         */
        private boolean confirmValidatePath(String path, int type) {
            // Accepts only absolute drive-letter paths on a writable root. Example:
            // "c:\data\out.zip" has parent "c:\data", where ":\" is found at index 1, so theDisk
            // is "C:\" and thePathRemoveDisk is "data\out.zip". A bare "out.zip" has no parent and
            // is rejected at once, as is a parent with ":\" at index 0.
            if (null != path && !"".equals(path.trim())) {
                File tempFile = new File(path);
                String parent = tempFile.getParent();
                String name = tempFile.getName();
                if (null == parent || "".equals(parent.trim())
                        || 1 > parent.indexOf(":\\") || null == name
                        || "".equals(name.trim())) {
                    return false;
                }
                String theDisk = parent.substring(0, parent.indexOf(":\\") + 2)
                        .toUpperCase();
                String thePathRemoveDisk = path.substring(parent
                        .indexOf(":\\") + 2);
                int MAP_CAPACITY = 10;
                // Collects the paths of roots that are writable directories; with no such root
                // nothing can be accepted, and the drive check below relies on the set's size
                // growing only for an unknown drive.
                HashSet diskSet = new HashSet(MAP_CAPACITY);
                File[] diskList = File.listRoots();
                for (int diskindex = 0; diskindex < diskList.length; diskindex++) {
                    if (diskList[diskindex].canWrite()
                            && diskList[diskindex].isDirectory()) {
                        diskSet.add(diskList[diskindex].getPath());
                    }
                }
                int diskCount = diskSet.size();
                if (1 > diskCount) {
                    return false;
                }
                // 盘符不在可写根目录中时，集合会变大
                diskSet.add(theDisk);
                if (diskSet.size() > diskCount) {
                    return false;
                }
                // Names beginning with a dot, such as ".zip", are rejected.
                if (null == name || (0 < name.length() && '.' == name.charAt(0))) {
                    return false;
                }
                // Tests each character after the drive prefix on its own; any of / : * ? " < > |
                // fails the path, while backslash separators pass. For "data\out?.zip" the '?'
                // returns false.
                int length = thePathRemoveDisk.length();
                Pattern pattern;
                String regex = "[/:*?\"<>|]*";
                for (int i = 0; i < length; i++) {
                    pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(String
                            .valueOf(thePathRemoveDisk.charAt(i)));
                    if (matcher.matches()) {
                        return false;
                    }
                }
                // Walks from the file up through every parent, rejecting the path when any single
                // name is longer than MAX_LENGTH; the root's name is empty, so it never fails this
                // test.
                File aFile = tempFile;
                while (null != aFile) {
                    if (MAX_LENGTH < aFile.getName().length()) {
                        return false;
                    }
                    aFile = aFile.getParentFile();
                }
                // Only an open dialog requires the file to exist; a save path may name a new file.
                if (OPEN_DIALOG == type
                        && !tempFile.exists()) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * 当保存的文件已存在时，提示用户是否覆盖
         * 
         * @param path
         * @param type
         * @return
         */
        private boolean confirmRewriteDialog(String path, int type) {
            // Only a save dialog on an existing file asks the question; an answer of 1 is taken as
            // declining and returns false, any other answer proceeds. An empty or null path
            // returns false.
            if (null != path && 0 < path.length()) {
                if (SAVE_DIALOG == type) {
                    File file = new File(path);
                    if (file.exists()) {
                        String msg = LmtTookit
                                .getString("FileInputField.SaveFileAlreadyExist");
                        int option = OptionPane.showQuestionDialog(this, msg);
                        if (1 == option) {
                            return false;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        public String getDefaultPath() {
            return defaultPath;
        }

        /**
         * 用于设置默认显示文本
         * 
         * @param defaultPath 默认显示的文本
         */
        public void setDefaultPath(String defaultPath) {
            // Stores the default and shows it at once.
            this.defaultPath = defaultPath;
            setPath(defaultPath);
        }

        public String getInputPath() {
            // Trimmed, so surrounding spaces never reach validation or the chooser.
            return getInputField().getText().trim();
        }

        public void setMnemonic(int c) {
            getInputButton().setMnemonic(c);
        }

        public JButton getInputButton() {
            if (null == inputButton) {
                // A small fixed-size button; each click runs inputButtonActionEvent.
                inputButton = new JButton("...");
                inputButton.setPreferredSize(new Dimension(20, 21));
                inputButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        inputButtonActionEvent();
                    }
                });
            }
            return inputButton;
        }

        // 点击按钮事件
        private void inputButtonActionEvent() {
            // A new chooser is built on every click, replacing any earlier one, so filters from a
            // previous click do not pile up; parseFileFilter must come after this because it adds
            // to whichever chooser is current.
            if (SAVE_DIALOG == dialogType) {
                fileChooser = new SaveFileChooser();
            } else if (OPEN_DIALOG == dialogType) {
                fileChooser = new OpenFileChooser();
            } else {
                fileChooser = new JFileChooser();
            }
            // The chooser opens in the parent folder of the current text with its name
            // preselected; with empty text the parent is null, which JFileChooser treats as its
            // default directory.
            File currentFile = new File(getInputPath());
            parseFileFilter();
            fileChooser.setCurrentDirectory(currentFile.getParentFile());
            fileChooser.setSelectedFile(new File(currentFile.getName()));
            // For a dialog type that is neither open nor save, no dialog is shown and option stays
            // CANCEL_OPTION, so the field is left unchanged.
            int option = JFileChooser.CANCEL_OPTION;
            FileChooserDecorator decorator = new FileChooserDecorator(fileChooser);
            if (OPEN_DIALOG == dialogType) {
                option = decorator.showOpenDialog(SwingUtilities
                        .windowForComponent(this));
            } else if (SAVE_DIALOG == dialogType) {
                option = decorator.showSaveDialog(SwingUtilities
                        .windowForComponent(this));
            }
            // Only an approved choice replaces the text, and the tooltip follows it.
            if (JFileChooser.APPROVE_OPTION == option) {
                String selectPath = decorator.getSelectedFile().getPath();
                setPath(selectPath);
            }
        }

        private void setPath(String path) {
            // JTextField.setText(null) clears the text; the tooltip is the same path, or none when
            // tooltips are off.
            getInputField().setText(path);
            getInputField().setToolTipText(isShowToolTip ? path : null);
        }

        /**
         * 输入框
         * 
         * @return
         */
        public JTextField getInputField() {
            if (null == inputField) {
                inputField = new JTextField();
                // Read-only, so the text changes only through setPath: the chooser, setValue,
                // setDefaultPath or the init callback.
                inputField.setEditable(false);
                // inputField is already assigned at this point, so setPath calling back into
                // getInputField does not loop.
                this.setPath(getDefaultPath());
                inputField.setPreferredSize(new Dimension(MAX_LENGTH, 21));
            }
            return inputField;
        }

        /**
         * 获取对话框组件
         * 
         * @return
         */
        public JFileChooser getFileChooser() {
            // Lazily creates a chooser that matches the dialog type; inputButtonActionEvent
            // replaces it on every click.
            if (null == fileChooser) {
                if (SAVE_DIALOG == dialogType) {
                    fileChooser = new SaveFileChooser();
                } else if (OPEN_DIALOG == dialogType) {
                    fileChooser = new OpenFileChooser();
                } else {
                    fileChooser = new JFileChooser();
                }
            }
            return fileChooser;
        }
        
        /**
         * 设置使用标记集
         * @param strFlagSet 标记集字符串
         */
        public void setFlagSet(final String strFlagSet) {
            // Only stored; it is parsed on the next button click.
            this.strFlagSet = strFlagSet;
        }
        
        /**
         * 根据标记集描述来设置对话框的文件过滤规则
         */
        private void parseFileFilter() {
            /* 标记字符串的格式为：
             * [文件类型1|文件类型2|...|文件类型n,描述1][;文件类型4|文件类型5|...|文件类型m,描述2][;...]
             * 其中文件类型为具体的扩展名，例如zip文件格式扩展名为.zip，那么标记字符串为zip
             * 描述为资源文件中的Key
             */
            FileFilter[] filters = null;            // 过滤器Array
            String strDefaultFileDesc = null;       // 默认过滤器描述符
            String filterDesc = null;               // 遍历过滤器描述符
            String strFileName = null;
            File autoSaveFile = null;
            // Example: with the flag set "zip,ZipKey;rar|7z,ArcKey", entry 0 has no '|' and is not
            // "*", so ZipKey becomes the default and one filter is added with both strings passed
            // through Resource.getValue; entry 1 splits into "rar" and "7z" and adds one filter
            // whose description alone is resolved. An entry without exactly one comma is only
            // traced.
            if (null != strFlagSet && 0 < strFlagSet.length()) {
                String[] descArray = strFlagSet.split(";");
                String[] typeAndDescArray = null;
                for (int i=0;i<descArray.length;i++) {
                    typeAndDescArray = descArray[i].split(",");
                    if (2 == typeAndDescArray.length) {
                        if (0 > typeAndDescArray[0].indexOf('|')) {
                            // Only the first entry may be "*", which then adds no filter; a "*" in
                            // a later entry is added as an ordinary extension.
                            if (0 == i) {
                                // 第一个过滤器为*时跳过
                                if ("*".equals(typeAndDescArray[0])) {
                                    continue;
                                } else {
                                    strDefaultFileDesc = typeAndDescArray[1];   // 记住第一个默认描述
                                }
                            }
                            this.addChoosableFileFilter(
                                    Resource.getValue(typeAndDescArray[0]),
                                    Resource.getValue(typeAndDescArray[1]));
                        } else {
                            String[] fileTypes = typeAndDescArray[0].split("\\|");
                            if (0 == i) {
                                strDefaultFileDesc = typeAndDescArray[1];   // 记住第一个默认描述
                            }
                            this.addChoosableFileFilter(fileTypes,
                                    Resource.getValue(typeAndDescArray[1]));
                        }
                    } else {
                        // 进入这里看到标记字符串可能写错了
                        DebugTracer.trace(DebugTracer.EXCEPTION, "FileChooserAdapter", "setFileFilter",
                                "Bad file filter description of " + descArray[i]);
                    }
                    // Runs after each entry. While no default description has been recorded, the
                    // accept-all filter is selected; otherwise the current filters are searched
                    // for one matching the file named in the text box.
                    if (null == strDefaultFileDesc) {
                        this.getFileChooser().setFileFilter(
                                getFileChooser().getAcceptAllFileFilter());
                    } else { // 如果有文件过滤器     
                        int ifilterExtNameIndex; // 文件扩展名（后缀）
                        filters = getFileInputField().getFileChooser().
                                getChoosableFileFilters();
                        if (null != filters) {
                            filterDesc = null;
                            for(int index=0; index < filters.length; index++) {
                                filterDesc = filters[index].getDescription();
                                // For each filter whose description has '(' after its first
                                // character: an empty path or a file name without '.' stops the
                                // search, a matching extension selects the filter and stops it,
                                // and a mismatch moves on to the next filter.
                                if (0 < filterDesc.indexOf('(')) { // 遍历的过滤器是有扩展名的
                                    strFileName = null;
                                    autoSaveFile = null;
                                    String strFileNameTmp = getValue();
                                    if (null == strFileNameTmp  ||
                                            0 == strFileNameTmp.length()) { // 判断文件路径如果为空
                                        break;
                                    } else { // 判断文件路径不为空
                                        autoSaveFile = new File(strFileNameTmp);
                                        try {
                                            // The name is the part of the canonical path after the
                                            // last separator; if canonicalising throws, the name
                                            // stays null and the search stops below.
                                            String strTempFileName = autoSaveFile.getCanonicalPath();
                                            if (-1 != strTempFileName.indexOf(File.separatorChar)) {
                                                strFileName = strTempFileName.substring(
                                                        strTempFileName.lastIndexOf(File.separatorChar)+1);
                                            } else {
                                                strFileName = autoSaveFile.getCanonicalPath();
                                            }
                                        } catch (IOException e) { // 如果这个过程失败，返回文件名为null
                                            DebugTracer.trace(DebugTracer.EXCEPTION,"FileChooserAdapter",
                                                    "parseFileFilter()",e.toString());
                                        }
                                    }
                                    if (null != strFileName && -1 != strFileName.indexOf('.')) { // 文件名应带有扩展名
                                        // 取第一个'.'并且本过滤器的扩展名（后缀）和文件名匹配才显示这个过滤器
                                        ifilterExtNameIndex = filterDesc.indexOf('.');
                                        if (strFileName.substring(strFileName.lastIndexOf('.')+1).equals(
                                                filters[index].getDescription().
                                                substring(ifilterExtNameIndex+1,filterDesc.indexOf(')')))) {                                                
                                            this.getFileChooser().setFileFilter(filters[index]);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            } // for
                        } // filter不为空
                    }
                } // for
            } else {
                // With no flag set, the accept-all filter is selected, and the final step then
                // removes it from the choosable list.
                this.getFileChooser().setFileFilter(this.getFileChooser().getAcceptAllFileFilter());
            }
            // 去除默认的全部文件过滤器
            this.getFileChooser().removeChoosableFileFilter(this.getFileChooser().getAcceptAllFileFilter());
        }
        
        /**
         * 向对话框中添加可用的文件过滤器
         * @param extention 扩展名
         * @param description 描述
         */
        private void addChoosableFileFilter(String extention, String description) {
            // Wraps one extension and its description in a FileChooserFilter on the chooser that
            // is current at the time.
            getFileChooser().addChoosableFileFilter(new FileChooserFilter(extention, description));
        }
        
        /**
         * 向对话框中添加可用的文件过滤器
         * @param extentions 扩展名数组
         * @param description 描述
         */
        private void addChoosableFileFilter(String[] extentions, String description) {
            getFileChooser().addChoosableFileFilter(new FileChooserFilter(extentions, description));
        }
        
        /**
         * 返回对话框的类型
         * @return 打开对话框或保存对话框的标志
         */
        public int getDialogType() {
            return dialogType;
        }

        /**
         * 是否显示ToolTip
         * @return 是否显示ToolTip
         */
        public boolean isShowToolTip() {
            return isShowToolTip;
        }

        /**
         * 设置是否显示ToolTip
         * @param isShowToolTip 是否显示ToolTip
         */
        public void setShowToolTip(boolean isShowToolTip) {
            this.isShowToolTip = isShowToolTip;
        }
    }
}

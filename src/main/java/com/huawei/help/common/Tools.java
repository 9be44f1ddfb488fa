/*
 * Static helpers shared by a help viewer's desktop client: showing message dialogs on the Swing
 * event thread, centring windows, building buttons, menus, combo boxes and text fields, loading
 * locale-specific string bundles, and choosing where help configuration and search-index files
 * live. The directory helpers work as a chain of fallbacks. A system property is tried first, then
 * a folder under the working directory, then one under the user's home. Each is accepted only if a
 * probe file can be created in it. Index folders are also checked against Lucene index files and
 * an "autoindex.cfg" record of which help set built them.
 */
package com.huawei.help.common;

import com.huawei.help.core.DocCenterFrame;
import com.huawei.iview.templates.textfield.CharInputTextField;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.lucene.index.IndexFileNameFilter;

/**
 * 工具类
 */
public final class Tools {

    private static final String USER_DIR = "user.dir";

    private static final String USER_HOME = "user.home";

    /**
     * Read once when the class loads, e.g. "zh_CN", so the paths below do not follow later changes
     * to the default locale.
     */
    private static final String LOCALE = Locale.getDefault().toString();

    /**
     * Appended as a string to the user home path, e.g. a home of "/home/u" gives a path ending in
     * "helpconf/zh_CN" under a hidden help folder in that home.
     */
    private static final String USER_HOME_HELP_CONF_DIR
            = new StringBuffer().append("/.HuaweiHelp/helpconf/").append(LOCALE).toString();

    private static final String USER_HOME_HELP_INDEX_DIR
            = new StringBuffer().append("/.HuaweiHelp/helpindex/").append(LOCALE).toString();

    /**
     * Used as the child of new File(userDir, ...); File joins the leading slash, so "/opt/app"
     * becomes "/opt/app/helpdata/helpconf/zh_CN".
     */
    private static final String USER_DIR_HELP_CONF_DIR
            = new StringBuffer().append("/helpdata/helpconf/").append(LOCALE).toString();

    private static final String USER_DIR_HELP_INDEX_DIR
            = new StringBuffer().append("/helpdata/helpindex/").append(LOCALE).toString();

    private static final String UTF8 = "UTF-8";

    /**
     * 界面字符串资源（延迟加载）
     */
    private static ResourceBundle resBundle = null;

    /**
     * 异步显示信息对话框
     * @param info 信息
     */
    public static void showInfoDialog(final String info) {
        Runnable runnable = new Runnable() {
            public void run() {

                OptionPane.showMessageDialog(DocCenterFrame.getDefault(), info);

            }
        };
        // Runs the dialog at once on the event thread, otherwise queues it and returns without
        // waiting for the user.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * 显示信息对话框 - 同步
     * @param info 信息
     */
    public static void showSyncInfoDialog(final String info) {
        Runnable runnable = new Runnable() {
            public void run() {
                OptionPane.showMessageDialog(DocCenterFrame.getDefault(), info);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                // Blocks the calling thread until the dialog has been shown and closed on the
                // event thread; an interruption or a failure inside is only logged.
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception e) {
                DebugTools.writeLogWrap(e);
            }
        }
    }

    /**
     * 显示错误信息对话框，异步
     * @param error 错误信息
     */
    public static void showErrorDialog(final String error) {

        // Unlike showInfoDialog, this always queues the dialog, even when already on the event
        // thread, so it appears only after the current event finishes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                OptionPane.showErrorDialog(DocCenterFrame.getDefault(), error);
            }
        });
    }

    /**
     * 显示错误信息 - 同步
     * @param error 错误信息
     */
    public static void showSyncErrorDialog(final String error) {
        Runnable runnable = new Runnable() {
            public void run() {
                OptionPane.showErrorDialog(DocCenterFrame.getDefault(), error);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception e) {
                DebugTools.writeLogWrap(e);
            }
        }
    }

    /**
     * 同步调用
     * @param runnable 可执行实例
     */
    public static void syncInvoke(final Runnable runnable) {

        // The runnable is wrapped as a call that returns null and handed to SyncCommand.startCall
        // with the main frame as owner.
        SyncCommand syncCommand = new SyncCommand() {
            public Object call() {
                runnable.run();
                return null;
            }
        };
        syncCommand.startCall(DocCenterFrame.getDefault(), true);

    }

    /**
     * 组件居中
     * @param component 组件
     * @param owner 主窗口
     */
    public static void centerWindow(Component component, Container owner) {
        // Centres against the whole screen when there is no owner, otherwise against the owner's
        // bounds.
        Dimension size = null;
        if (null == owner) {
            size = Toolkit.getDefaultToolkit().getScreenSize();
        } else {
            size = owner.getSize();
        }

        Dimension sizeSelf = component.getSize();

        // Halving the leftover space gives the top-left corner. An 800x600 owner and a 200x100
        // component leave 600x500, so the point is (300,250) relative to the owner.
        size.width -= sizeSelf.width;
        size.height -= sizeSelf.height;

        Point point = new Point(size.width / 2, size.height / 2);

        if (null != owner) {
            // Turns the owner-relative point into screen coordinates, e.g. an owner at (100,50)
            // moves (300,250) to (400,300).
            SwingUtilities.convertPointToScreen(point, owner);
        }

        // A component larger than its owner or the screen gives a negative offset, which is
        // clamped to 0 so the top-left edge stays visible.
        if (0 > point.x) {
            point.x = 0;
        }

        if (0 > point.y) {
            point.y = 0;
        }

        component.setLocation(point);
    }

    /**
     * 取界面字符串
     * @param key key
     * @return 界面字符串
     */
    public static String getString(final String key) {

        if (null == resBundle) {
            resBundle = getResourceBundle(null, "res.property");
        }

        // With no bundle loaded, the key itself is shown as the text.
        if (null == resBundle) {
            return key;
        }

        String value = key;
        try {
            // A missing key throws, which is logged, and the key is shown instead.
            value = resBundle.getString(key);
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
            value = key;
        }
        return value;
    }

    /**
     * 对链接地址进行URL解码
     * @param url 链接地址
     * @return 链接地址
     */
    public static String fixUrl(String url) {

        try {
            // Decodes percent escapes and plus signs, e.g. "a%20b+c" becomes "a b c". If decoding
            // fails, the input is returned unchanged.
            url = URLDecoder.decode(url, UTF8);
        } catch (UnsupportedEncodingException e) {

            DebugTools.writeLogWrap(e);

        }

        return url;
    }

    /**
     * 取可用端口号
     * @return 端口号
     */
    public static int getFreePort() {
        ServerSocket socket = null;
        try {
            // Port 0 asks the system for any free port; the socket is closed in finally, so the
            // caller gets only the number, or -1 if binding failed.
            socket = new ServerSocket(0);

            return socket.getLocalPort();

        } catch (IOException e) {

            DebugTools.writeLogWrap(e);
            return -1;

        } finally {

            if (null != socket) {
                try {
                    socket.close();
                } catch (IOException e) {
                    DebugTools.writeLogWrap(e);
                }
            }
        }
    }

    /**
     * 取用户主目录
     * @return 用户主目录
     */
    public static String getUserHome() {

        return System.getProperty(USER_HOME);
    }

    /**
     * 取用户当前目录
     * @return 用户当前目录
     */
    public static String getUserDir() {

        return System.getProperty(USER_DIR);
    }

    /**
     * 返回帮助文档配置文件的目录
     * @return 目录
     */
    public static File getConfDir() {

        File confDir = null;
        // Tries three places in order: the "helpconfsavepath" property, helpdata/helpconf/<locale>
        // under the working directory, then the folder under the user's home. The first two must
        // pass the write probe, which also creates them if absent.
        String path = System.getProperty("helpconfsavepath");

        if (null != path) {
            confDir = new File(path);

            if (!checkDirectoryWriteRight(confDir)) {
                confDir = null;
            }
        }

        if (null == confDir) {
            confDir = new File(getUserDir(), USER_DIR_HELP_CONF_DIR);

            if (!checkDirectoryWriteRight(confDir)) {
                confDir = null;
            }
        }

        if (null == confDir) {
            // The home fallback is returned without any write check or creation.
            confDir = new File(new StringBuffer().append(getUserHome()).
                                append(USER_HOME_HELP_CONF_DIR).
                                toString());
        }

        return confDir;
    }

    /**
     * 返回索引文件保存目录的上一级目录<br>
     * 例如：d:/helpindex/index/ 此函数返回 d:/helpindex/
     * @param path 帮助文档路径名
     * @return 索引文件保存的路径
     */
    public static File getAutoIndexParentDir(String path) {
        File indexDirFile = null;

        DebugTools.writeLog(1, "Tools", "getAutoIndexParentDir(String path)", "path = " + path);

        // When a help set is configured, the index beside the help set is preferred, then one
        // under "helpindexsavepath" plus the sub-path. Each counts if it holds a valid index or
        // can be cleared and written.
        if (null != System.getProperty("help.hs")) {
            String indexDir = System.getProperty("path.help.hs");
            indexDirFile = new File(indexDir, "index/");
            if (checkIndexDirectoryValid(indexDirFile)) {
                return indexDirFile.getParentFile();
            }

            indexDir = System.getProperty("helpindexsavepath");
            if (null != indexDir) {
                indexDirFile = new File(Tools.getIndexParentDirectory(new File(indexDir), path), "index/");
                if (checkIndexDirectoryValid(indexDirFile)) {
                    return indexDirFile.getParentFile();
                }
            }
        }

        // A "jarhelpfilepath" property is returned as is, without adding the sub-path or checking
        // it.
        if (null != System.getProperty("jarhelpfilepath")) {
            return new File(System.getProperty("jarhelpfilepath"));
        }

        // With path "/winxp", a working directory of "/opt/app" and locale en_US, this probes
        // /opt/app/helpdata/helpindex/en_US/winxp/index/ and returns its parent folder ending in
        // "winxp".
        indexDirFile = new File(getIndexParentDirectory(new File(Tools.getUserDir(), USER_DIR_HELP_INDEX_DIR), path), "index/");
        if (checkDirectoryWriteRight(indexDirFile)) {
            return indexDirFile.getParentFile();
        }

        // The home fallback is returned as the parent itself, with no index/ child, creation or
        // write check.
        return getIndexParentDirectory(new File(Tools.getUserHome(), USER_HOME_HELP_INDEX_DIR), path);
    }

    /**
     * 删除索引文件
     * @param indexDirFile 索引文件目录
     */
    public static void deleteIndexFiles(File indexDirFile) {
        // Null, a plain file or a missing folder is left alone.
        if (null == indexDirFile
                || indexDirFile.isFile()
                || !indexDirFile.exists()) {
            return;
        }

        // Only names accepted by Lucene's index filter are removed; other files and subfolders
        // stay, and failed deletes are ignored.
        File[] indexFiles = indexDirFile.listFiles(IndexFileNameFilter.getFilter());
        if (null == indexFiles) {
            return;
        }

        for (int i = 0; i < indexFiles.length; i++) {
            indexFiles[i].delete();
        }
    }

    /**
     * 取索引文件目录父目录<br>
     * 设例 indexParentDirFile = d:/helpindex/<br>
     * path = /winxp <br>
     * 返回值为 d:/helpindex/winxp
     * @param indexParentDirFile 索引文件目录
     * @param path 子路径
     * @return 索引文件目录父目录
     */
    private static File getIndexParentDirectory(File indexParentDirFile, String path) {

        // A null or empty sub-path returns the base folder unchanged; otherwise the sub-path is
        // nested under it.
        if (null != path && 0 != path.length()) {

            indexParentDirFile = new File(indexParentDirFile, path);
        }
        return indexParentDirFile;
    }

    /**
     * 判断索引文件是否有效，如果无效但目录可写，则删除目录下的索引文件
     * @param indexDirFile 索引文件目录
     * @return boolean 是否有效
     */
    private static boolean checkIndexDirectoryValid(File indexDirFile) {

        // No help set is passed, so only the count of index files decides validity here.
        if (checkIndexFilesValid(indexDirFile, null)) {
            return true;
        }

        // An invalid index in a writable folder is cleared and still reported true, meaning the
        // folder can take a fresh index; false means it is neither valid nor writable.
        if (checkDirectoryWriteRight(indexDirFile)) {
            deleteIndexFiles(indexDirFile);
            return true;
        }

        return false;
    }

    /**
     * 判断索引文件是否有效<br>
     * 当使用d:/help/index/作为帮助索引的保存路径的时候，<br>
     * 最初建立索引的帮助集文件路径保存在 d:/help/autoindex.cfg 文件中。<br>
     * 如果传入了帮助集路径，还会检查autoindex.cfg的内容是否与之一致。
     * @param indexDirFile 索引文件保存路径，绝对路径
     * @param hsURL 帮助集路径
     * @return boolean 此目录是否有效
     */
    public static boolean checkIndexFilesValid(File indexDirFile, URL hsURL) {

        if (null == indexDirFile
                || !indexDirFile.exists()
                || !indexDirFile.isDirectory()) {
            return false;
        }

        File[] indexFiles = indexDirFile.listFiles(IndexFileNameFilter.getFilter());
        // Fewer than three Lucene index files in the folder counts as no usable index.
        if (null == indexFiles
                || 3 > indexFiles.length) {
            DebugTools.writeLog(1, "Tools", "checkIndexFilesValid(File indexDirFile, URL hsURL)", "index files is not valid.");
            return false;
        }

        // Without a help set URL, or with no "help.hs" property, the index is accepted without
        // reading autoindex.cfg.
        if (null == hsURL) {
            return true;
        }

        if (null == System.getProperty("help.hs")) {
            return true;
        }

        File helpsetFile = new File(hsURL.getPath());

        // autoindex.cfg sits one level above the index folder, e.g. d:/help/autoindex.cfg for
        // d:/help/index/.
        return checkAutoIndexFileValid(indexDirFile.getParentFile(), helpsetFile);

    }

    /**
     * 检查autoindex.cfg文件是否有效
     * @param indexParentDir index上一级目录
     * @param helpsetFile 帮助集文件
     * @return boolean 是否有效
     */
    private static boolean checkAutoIndexFileValid(File indexParentDir, File helpsetFile) {
        File autoIndexFile = new File(indexParentDir, "autoindex.cfg");
        // A missing record is treated as valid, so indexes built without one are kept.
        if (autoIndexFile.isDirectory() || !autoIndexFile.exists()) {
            DebugTools.writeLog(1, "Toos", "checkAutoIndexFileValid(File indexParentDir, File helpsetFile)", "autoindex.cfg is directory or not exists.");
            return true;
        }

        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(autoIndexFile));
            // Reads the two strings in the order writeAutoIndexFile writes them: the modification
            // time as decimal text, then the canonical path.
            String timeString = in.readUTF();
            long time = Long.parseLong(timeString);

            // Any change to the help set's modification time makes the index stale, e.g. a stored
            // "1000" against a file now reporting 2000 returns false.
            if (helpsetFile.lastModified() != time) {
                return false;
            }

            String helpsetFilePath = in.readUTF();
            if (null == helpsetFilePath
                    || !helpsetFilePath.equals(helpsetFile.getCanonicalPath())) {
                return false;
            }

            return true;

        } catch (Exception e) {

            // Unreadable content, a short file or a non-numeric time all count as invalid.
            DebugTools.writeLogWrap(e);

            return false;

        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {

                    DebugTools.writeLogWrap(e);

                }
                in = null;
            }
        }
    }

    /**
     * 保存autoindex.cfg文件<br>
     *  autoindex.cfg文件内容格式如下：<br>
     *  第一个字符串:   帮助集文件最后修改时间<br>
     *  第二个字符串: 帮助集文件的完整路径
     * @param indexParentDir index的上一级目录
     * @param helpsetFile 帮助集文件
     */
    public static void writeAutoIndexFile(File indexParentDir, File helpsetFile) {

        // Returns without writing when the parent is null or a file, or when the help set is null,
        // a folder or missing.
        if (null == indexParentDir || indexParentDir.isFile()) {
            DebugTools.writeLog(1, "Tools", "writeAutoIndexFile(File indexParentDir, File helpsetFile)", "indexParentDir == null || indexParentDir.isFile()");
            return;
        }

        if (null == helpsetFile || helpsetFile.isDirectory() || !helpsetFile.exists()) {
            DebugTools.writeLog(1, "Tools", "writeAutoIndexFile(File autoIndexFile, File helpsetFile)", "helpsetFile == null || helpsetFile.isDirectory() || !helpsetFile.exists()");
            return;
        }

        File autoIndexFile = new File(indexParentDir, "autoindex.cfg");

        DataOutputStream out = null;
        try {

            // The old record is deleted and recreated so the new content fully replaces it.
            if (autoIndexFile.exists()) {
                autoIndexFile.delete();
            }

            autoIndexFile.createNewFile();

            out = new DataOutputStream(new FileOutputStream(autoIndexFile));

            // Each writeUTF stores a two-byte length before the string's modified UTF-8 bytes,
            // which readUTF in checkAutoIndexFileValid expects.
            out.writeUTF(Long.toString(helpsetFile.lastModified()));
            out.writeUTF(helpsetFile.getCanonicalPath());

            out.flush();

        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    DebugTools.writeLogWrap(e);
                }
                out = null;
            }
        }
    }

    /**
     * 创建按钮
     * @param name 按钮名字
     * @return 新建按钮
     */
    public static JButton makeButton(final String name) {
        // Builds a button with no mnemonic and the shared 80x21 size.
        return Tools.createButton(name, null);
    }

    /**
     * 创建按钮
     * @param label 标签名
     * @param mnemonic 热键
     * @return 新建按钮
     */
    public static JButton createButton(String label, String mnemonic) {

       // Only the first character of the mnemonic string is used; null or empty leaves 0, meaning
       // no mnemonic.
       char mn = 0;
       if (null != mnemonic && 0 < mnemonic.length()) {
           mn = mnemonic.charAt(0);
       }

       JButton button = new JButton(label);
       button.setMnemonic(mn);
       // Preferred and minimum sizes are both fixed at 80x21 so buttons line up.
       button.setPreferredSize(new Dimension(80, 21));
       button.setMinimumSize(new Dimension(80, 21));
       return button;
    }

    /**
     * 创建按钮
     * @param action Action类型实例
     * @return JButton
     */
    public static JButton createButton(Action action) {

       JButton button = new JButton(action);
       button.setPreferredSize(new Dimension(80, 21));
       button.setMinimumSize(new Dimension(80, 21));
       return button;
    }

    /**
     * 创建 MenuItem
     * @param label 标签名
     * @param mnemonic 热键
     * @return 菜单项目
     */
    public static JMenuItem createMenuItem(final String label, String mnemonic) {

        // Same mnemonic rule as createButton: first character, or 0 when absent.
        char mn = 0;
        if (null != mnemonic && 0 < mnemonic.length()) {
            mn = mnemonic.charAt(0);
        }

        JMenuItem menuItem = new JMenuItem(label);
        menuItem.setMnemonic(mn);
        return menuItem;
    }

    /**
     * 创建Menu
     * @param label 标签名
     * @param mnemonic 热键
     * @return 菜单
     */
    public static JMenu createMenu(final String label, String mnemonic) {
        char mn = 0;
        if (null != mnemonic && 0 < mnemonic.length()) {
            mn = mnemonic.charAt(0);
        }

        JMenu menu = new JMenu(label);
        menu.setMnemonic(mn);
        return menu;
    }

    /**
     * 创建组合框
     * @return JComboBox
     */
    @SuppressWarnings("unchecked")
    public static JComboBox createComboBox() {
        final JComboBox comboBox = new JComboBox();

        comboBox.setRenderer(new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {

                Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // Sets each rendered cell's tooltip to its text, so entries cut off by the list
                // width can still be read.
                this.setToolTipText(getText());
                return comp;
            }

        });

        // Each time the popup opens, closes or is cancelled, all editor text is selected, so
        // typing replaces it.
        comboBox.addPopupMenuListener(new PopupMenuListener() {

            public void popupMenuCanceled(PopupMenuEvent e) {
                comboBox.getEditor().selectAll();
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                comboBox.getEditor().selectAll();
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                comboBox.getEditor().selectAll();
            }

        });

        return comboBox;
    }

    /**
     * 创建文本框
     * @return 文本框
     */
    public static JTextField createTextField() {

        // The tooltip repeats the whole text, and returns null when the field is empty so no
        // tooltip appears.
        final CharInputTextField textField = new CharInputTextField(0, 64, "") {
            public String getToolTipText() {

                if (0 != getDocument().getLength()) {
                    return getText();
                }
                return null;
            }
        };

        textField.getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(DocumentEvent e) {

               // Tooltips are turned on only once the text reaches 64 characters. With focus
               // already on the field, focusGained is called with null.
               if (e.getDocument().getLength() >= 64)  {
                   textField.setTooltipEnabled(true);

                   if (textField.isFocusOwner()) {
                       textField.focusGained(null);
                   }
               } else {
                   textField.setTooltipEnabled(false);
               }
            }

            // Inserts and removals take the same length check as attribute changes.
            public void insertUpdate(DocumentEvent e) {

                changedUpdate(e);
            }

            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

        });

        // Starts with tooltips off to match the empty document, and registers the field with the
        // shared tooltip manager so getToolTipText is consulted.
        textField.setTooltipEnabled(false);
        ToolTipManager.sharedInstance().registerComponent(textField);
        return textField;
    }

    /**
     * 检查目录是否具有写权限，目录不存在时先尝试创建
     * @param dir 目录
     * @return 如果无法在该目录中创建文件，返回false
     */
    public static boolean checkDirectoryWriteRight(final File dir) {

        // A null or a plain file fails. A missing folder is created with any missing parents, even
        // if the probe later fails.
        if (null == dir
                || dir.isFile()) {
            return false;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!dir.canWrite()) {
            return false;
        }

        File file = null;
        try {
            // Creating and deleting a real temporary file confirms that a file can be made here,
            // beyond what canWrite reports.
            file = File.createTempFile("test_write", null, dir);
        } catch (IOException e) {

            return false;
        } finally {
            if (null != file) {
                file.delete();
            }
        }

        return true;

    }

    /**
     * 取资源文件，依次尝试当前语言、en_US和无语言后缀的资源文件
     * @param c 返回的资源文件属于哪个类
     * @param path 基名
     * @return ResourceBundle 资源文件类
     */
    public static ResourceBundle getResourceBundle(Class c, final String path) {
        if (null == path  || 0 == path.length()) {
            return null;
        }

        if (null == c) {
            c = Tools.class;
        }

        // Strips the extension before adding locale suffixes. For "res.property" under zh_CN, this
        // tries res_zh_CN.property, then res_en_US.property, then res.property.
        int index = path.lastIndexOf('.');
        String baseName = path;
        if (-1 != index) {
            baseName = baseName.substring(0, index);
        }

        PropertyResourceBundle bundle = null;

        try {
            // Each name is resolved by Class.getResourceAsStream relative to the given class's
            // package, or this class when c is null. Any failure moves on to the next name, and
            // only the last is logged.
            bundle = loadBundle(c, baseName + '_' + Locale.getDefault().toString() + ".property");
        } catch (Exception e) {
            try {
                  bundle = loadBundle(c, baseName + "_en_US.property");
            } catch (Exception e1) {
                try {
                    bundle = loadBundle(c, baseName + ".property");
                } catch (Exception e2) {
                    DebugTools.writeLogWrap(e2);
                }
            }
        }
        return bundle;
    }

    private static PropertyResourceBundle loadBundle(Class c, String name) throws IOException {
        // A resource that is absent gives a null stream, which makes the bundle constructor throw
        // so the caller tries its next name.
        InputStream in = c.getResourceAsStream(name);
        try {
            return new PropertyResourceBundle(in);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugTools.writeLogWrap(e);
                }
            }
        }
    }

    /**
     * 读取properties文件
     * @param inputStream 文件输入流
     * @return properties的几个属性值
     */
    public static Properties readProperties(InputStream inputStream) {
        // Returns an empty Properties for a null stream or a read error, and leaves closing the
        // stream to the caller.
        Properties properties = new Properties();
        if (null != inputStream) {
            try {
                properties.load(inputStream);
            } catch (IOException e) {
                DebugTools.writeLogWrap(e);
            }
        }

        return properties;
    }

}

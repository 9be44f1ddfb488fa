/*
 * Validates file choices before a save or open dialog accepts them, appends the current filter's
 * suffix to typed names, can preview images or text, and remembers the last folder used. Control
 * enters at approveSelection, which passes save and open dialogs to saveFile or openFile. These
 * run isValidFileName, isValidNetPath and formatFilename, and call super.approveSelection only
 * when their checks pass. The path they return is stored as a JVM system property under
 * strIdentifierKey. createDialog reads that property to pick the starting folder, falling back to
 * the custom path and then to the output folder. Filters must be DefaultFileFilter instances or
 * the accept-all filter, because formatFilename reads the suffix from them.
 */
package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooserDlg extends JFileChooser
{
    
    /**初始化容器大小*/
    private static final int INI_CAPACITY = 10;
    
    /**保存文件名的初始化大小*/
    private static final int INI_NAME_MAXLEN = 100;
    
    /**1MB对应的字节数*/
    private static final long BASE_BYTE = 1024 * 1024;
    
    /**定义默认的文件过滤器*/
    private DefaultFileFilter fileFilter = new DefaultFileFilter();
    
    /**预览面板*/
    private PreviewPanel prePanel = null; 
    
    /**预览事件监听器*/
    private PropertyChangeListener previewChangListener = null;
    
    /**预览文本的文件后缀 */
    private ArrayList txtSuffixList = new ArrayList(INI_CAPACITY);
    
    /**预览图片的文件后缀 */
    private ArrayList picSuffixList = new ArrayList(INI_CAPACITY);
    
    /**根据文件后缀添加图标，自定义的文件图标显示器*/
    private DefaultFileView fileView = null;
    
    /**预览类型标志 -- 预览图片*/
    public static final int PREVIEW_PICTURE_ONLY = 1;
    
    /**预览类型标志 -- 预览文本*/
    public static final int PREVIEW_TEXT_ONLY = 2;
    
    /**预览类型标志 -- 同时预览图片和文本*/
    public static final int PREVIEW_PIC_TEXT = 3;
    
    /**预览类型标志 -- 不预览*/
    public static final int PREVIEW_NONE = 4;
    
    /**是否为只预览图片的标志*/
    private boolean blPreviewPicOnly = false;
    
    /**
     * Folder name appended to the resource base path by getDefaultDirectory.
     */
    private final String DEFAULT_DIRECTORY = "output"; // NOT UI字符
    
    /**
     * Placed between the file path and the localized text in every message built here.
     */
    private final String lineSeparator = System.getProperty("line.separator");
    
    /**
     * Kept in forward-slash form with a trailing slash, so it can be compared directly with the
     * path that approveSelection builds.
     */
    private String strCustomPath = null;
    
    /**
     * Name of the JVM system property that holds the last folder. Every instance created with the
     * same key shares it, and the static getLastPath reads it.
     */
    private String strIdentifierKey = null;
    
    /**
     * Static, so a change applies to every instance. saveFile checks it only for names that do not
     * exist yet.
     */
    private static int saveFileNameMaxLength = INI_NAME_MAXLEN;
    
    /**
     * Free-space threshold in MB; saveFile runs the check only when this value is above zero.
     */
    private int iCheckSize = -1;
    
    /**
     * FileChooserDlg的构造方法
     */
    public FileChooserDlg()
    {
        // Hidden files are listed as well.
        setFileHidingEnabled(false);
        // Goes through the overridden setFileFilter, which accepts this filter because it is a
        // DefaultFileFilter.
        setFileFilter(fileFilter);
        File defFileDir = new File(getDefaultDirectory());
        // mkdir creates only the last path element. setCurrentDirectory runs whether or not the
        // folder was created.
        if (!defFileDir.isDirectory())
        {
            defFileDir.mkdir();
        }
        setCurrentDirectory(defFileDir);
        // Tooltip text comes from a localized string.
        setDesktopTip(LmtTookit.getString("FileChooserDlg.DesktopTip"));
    }
    
    /**
     * FileChooserDlg的构造方法
     * 
     * @param strIdentifierKey
     *            标识键,如WizardItem.STR_KEY_LOGDIR_OF_NEW
     */
    public FileChooserDlg(String strIdentifierKey)
    {
        // The default setup runs first, so the key is not yet set while the constructor chooses
        // the starting folder.
        this();
        this.strIdentifierKey = strIdentifierKey;
    }
    
    /**
     * 设置指定了ID的右键帮助
     * 
     * @param helpID
     *            右键帮助ID，不能为空
     */
    public void setHelpID(String helpID)
    {
        if (null == helpID)
        {
            // A null ID is only traced, and the call below still runs with it.
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "setHelpID", "null == helpID");
        }
        HelpManager.getInstance().enableHelpKey(this, helpID);
    }
    
    /**
     * 设定特定的帮助ID,带网元信息
     * 
     * @param helpID
     * @param neInfo
     */
    public void setHelpID(String helpID, LmtNEInfo neInfo)
    {
        if (null == helpID || null == neInfo)
        {
            // Null arguments are only traced, and the help key is still registered.
            DebugTracer
                    .trace(0,
                    "FileChooserDlg", "setHelpID",
                    "null == helpID || null == neInfo");
        }
        ExHelpManager.getInstance().enableHelpKey(this, neInfo, helpID);
    }
    
    /**
     * 当按下保存或打开按钮时的事件处理
     */
    public void approveSelection()
    {
        String strPath = null;
        // Save and open dialogs validate before approving. Any other dialog type records the
        // selected file's folder and approves without checks.
        if (SAVE_DIALOG == getDialogType())
        {
            strPath = saveFile();
        }
        else if (OPEN_DIALOG == getDialogType())
        {
            strPath = openFile();
        }
        else
        {
            strPath = getSelectedFile().getParent();
            super.approveSelection();
        }
        
        // 保存最近访问文档的路径信息
        if ((null == strPath)
                || (0 == strPath.trim().length()))
        {
            return;
        }
        // Normalises to the setCustomPath form, e.g. "C:\data\logs" becomes "C:/data/logs/", so
        // the equality test below can match.
        strPath = strPath.replace('\\', '/').concat("/");
        // When the path equals the custom path, the property is removed, so the next createDialog
        // falls back to the custom path. Without a key, nothing is recorded.
        if (strPath.equals(getCustomPath()) || null == strIdentifierKey)
        {
            if (null != strIdentifierKey)
            {
                System.getProperties().remove(strIdentifierKey);
            }
            return;
        }
        System.setProperty(strIdentifierKey, strPath);
    }
    
    /**
     * 创建一个JDialog
     * 
     * @param parent
     *            父组件，不能为空
     */
    protected JDialog createDialog(Component parent)
            throws HeadlessException
    {
        if (null == parent)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "FileChooserDlg", "createDialog", "parent为null");
            // Without a parent the dialog is centred on the screen.
        }
        JDialog dialog = super.createDialog(parent);
        // Fixed size of 560 by 350, and the user cannot resize it.
        dialog.setSize(new Dimension(560, 350));
        dialog.setResizable(false);
        if (null == parent)
        {
            dialog.setLocationRelativeTo(null);
        }
        else
        {
            // Centres the dialog over the parent. For a parent 800x600 at (100,50): offX =
            // (800-560)/2 = 120 and offY = (600-350)/2 = 125, giving location (220,175). getX and
            // getY are in the parent's container coordinates.
            int offX = (parent.getWidth() - dialog.getWidth()) / 2;
            int offY = (parent.getHeight() - dialog.getHeight()) / 2;
            dialog.setLocation(parent.getX() + offX, parent.getY() + offY);
        }
        
        // 读取最近一次访问文档路径并显示
        String strCustomDir = null;
        if (null != strIdentifierKey)
        {
            // A remembered folder for this key takes priority over the custom path.
            strCustomDir = System.getProperty(strIdentifierKey);
            if ((null != strCustomDir) && (0 < strCustomDir.length()))
            {
                setCurrentDirectory(new File(strCustomDir));
            }
        }
        // The fallback runs only when no property exists; an empty stored value still skips it.
        if ((null == strCustomDir) && (null != getCustomPath()))
        {
            File produceDir = new File(getCustomPath());
            // A custom path naming a file is reduced to its folder, e.g. "D:/cfg/a.xml" becomes
            // "D:/cfg".
            produceDir = produceDir.isDirectory() ? produceDir
                    : new File(produceDir.getParent());
            // If that folder is missing, the chooser starts in the default output folder.
            setCurrentDirectory(produceDir.exists() ? produceDir
                    : new File(getDefaultDirectory()));
        }
        return dialog;
    }
    
    /**
     * 检查是否是符合规范的网络地址，并检查网络目录的状态 <BR>
     * 打开时检查文件是否存在且可读，保存时检查目录是否存在且可写
     * 
     * @param file
     *            完整路径的文件对象
     * @return 有效则返回true，否则返回false
     */
    private boolean isValidNetPath(File file)
    {
        if (null == file)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "isValidNetPath", "null == file");
        }
        // The two-backslash UNC prefix. Paths without it skip every check below and count as
        // valid.
        final String HEAD = "\\\\";
        boolean isValid = true;
        
        String strFilePath = file.getPath();
        if (strFilePath.startsWith(HEAD))
        {
            // The bare prefix, with no host, is rejected at once.
            if (strFilePath.equals(HEAD))
            {
                showMessageDialog(file.getPath(),
                        "FileChooserDlg.InvalidPath");
                return false;
            }
            
            // 网络路径须包含主机名及其后的路径
            strFilePath = strFilePath
                    .substring(strFilePath.indexOf(HEAD) + HEAD.length());
            // A backslash is required after at least one host character. "\\server\share" leaves
            // "server\share" (index 6), which is valid. "\\server" leaves no backslash (-1), which
            // is invalid.
            isValid = (0 < strFilePath.indexOf('\\'));
            if (isValid)
            {
                // For opening, the network file must already exist and be readable.
                if (OPEN_DIALOG == getDialogType()) // 打开或导入文件
                {
                    if (file.exists())
                    {
                        isValid = file.canRead();
                        if (!isValid)
                        {
                            showMessageDialog(file.getPath(),
                                    "FileChooserDlg.CannotReadNetPath");
                        }
                    }
                    else
                    {
                        isValid = false;
                        showMessageDialog(file.getPath(),
                                "FileChooserDlg.InvalidNetPath");
                    }
                }
                else if (SAVE_DIALOG == getDialogType()) // 另存或创建新文件
                {
                    // For saving, only the parent folder must exist; the target file itself may be
                    // new.
                    if (!file.getParentFile().exists())
                    {// 目录不存在
                        isValid = false;
                        showMessageDialog(file.getPath(),
                                "FileChooserDlg.InvalidNetPath");
                    }
                    else
                    {
                        // 创建加~前缀的临时文件以检查目录是否可写
                        File tempFile = null;
                        try
                        {
                            // Tests whether the folder is writable by creating a "~"-prefixed
                            // twin, e.g. "\\srv\share\a.txt" gives "\\srv\share\~a.txt". If a file
                            // with that name already exists, createNewFile returns false and the
                            // folder is treated as not writable.
                            tempFile = new File(
                                    new StringBuffer()
                                            .append(file.getParent())
                                            .append(File.separator)
                                            .append('~')
                                            .append(file
                                                    .getName()).toString());
                            isValid = tempFile.createNewFile();
                        }
                        catch (IOException ie)
                        {
                            isValid = false;
                        }
                        finally
                        {
                            try
                            {
                                // Deletes only when createNewFile returned true, that is, when the
                                // probe file was created here.
                                if (isValid)
                                {
                                    tempFile.delete();
                                }
                            }
                            catch (Exception e)
                            {
                                DebugTracer
                                        .trace(4,
                                        "FileChooserDlg",
                                        "isValidNetPath",
                                        e.toString());
                            }
                        }
                        if (!isValid)
                        {
                            showMessageDialog(file.getPath(),
                                    "FileChooserDlg.CannotWriteNetPath");
                        }
                    }
                }
            }
            else
            {
                showMessageDialog(file.getPath(),
                        "FileChooserDlg.NotIntegratedNetPath");
            }
        }
        return isValid;
    }
    
    /**
     * 根据相应的本地化字符串显示一个信息框
     * 
     * @param info
     *            要显示的字符串
     * @param messageKey
     *            与info共同组成消息框的显示信息
     * @return void
     */
    private void showMessageDialog(String info, String messageKey)
    {
        if (null == info || null == messageKey)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "showMessageDialog",
                    "null == info || null == messageKey");
        }
        // The message is the path or text, a line break, then the localized text for messageKey.
        StringBuffer strBuf = new StringBuffer(info);
        strBuf.append(lineSeparator);
        strBuf.append(LmtTookit.getString(messageKey));
        OptionPane.showMessageDialog(this, strBuf.toString());
    }
    
    /**
     * 保存文档
     * 
     * @return String 文档所在路径
     */
    private String saveFile()
    {
        File file = getSelectedFile();
        if (null != file)
        {
            // 对文件名的校验
            if (!isValidFileName(file))
            {
                StringBuffer strBuf = new StringBuffer(file.getPath());
                strBuf.append(lineSeparator);
                strBuf.append(LmtTookit
                        .getString("FileChooserDlg.InvalidChar"));
                OptionPane.showMessageDialog(this, strBuf.toString());
                return null;
            }
            
            // 对网络目录的特殊检查
            if (!isValidNetPath(file))
            {
                return null;
            }
            
            // Cuts off the name and one separator. For "C:\out\a.txt" (12 chars) with name "a.txt"
            // (5 chars), iEnd = 6, giving "C:\out".
            int iEnd = file.getPath().length() - file.getName().length()
                    - 1;
            File dir = new File(file.getPath().substring(0, iEnd));
            if (dir.isDirectory())
            {
                // The suffix is added before the existence and read-only checks, so those checks
                // apply to the name that will actually be written.
                file = formatFilename(file);
                // Makes super.approveSelection return the suffixed file, and switches to its
                // folder.
                setSelectedFile(file);
                if (file.exists())
                {
                    // 校验是否只读
                    if (!file.canWrite())
                    {
                        StringBuffer strBuf = new StringBuffer(
                                file.getPath());
                        strBuf.append(lineSeparator);
                        strBuf.append(LmtTookit
                                .getString("FileChooserDlg.ReadOnly"));
                        OptionPane.showMessageDialog(this,
                                strBuf.toString());
                        return null;
                    }
                    
                    String msg = MessageFormat
                            .format(LmtTookit
                                    .getString("FileChooserDlg.FileAlreadyExists"),
                                    file.getPath());
                    int iOption = OptionPane.showQuestionDialog(this,
                            msg);
                    // A result of 1 cancels the overwrite; any other value goes on to replace the
                    // file.
                    if (1 == iOption)
                    {
                        return null;
                    }
                    
                    try
                    {
                        // The existing file is deleted and recreated empty before approval. If the
                        // delete fails, the user is told and the save is refused. Exceptions are
                        // only traced, and approval still goes ahead.
                        if (!file.delete())
                        {
                            OptionPane.showMessageDialog(
                                    this,
                                    LmtTookit
                                            .getString("FileChooserDlg.CannotOverwrite"));
                            return null;
                        }
                        file.createNewFile();
                    }
                    catch (Exception ex)
                    {
                        DebugTracer
                                .trace(4,
                                "FileChooserDlg", "saveFile",
                                ex.toString());
                    }
                }
                else
                // 新文件名
                {
                    // 校验最大长度
                    if (file.getName().length() > saveFileNameMaxLength)
                    {
                        String strMsg = LmtTookit
                                .getString("FileChooserDlg.TooLangName");
                        strMsg = MessageFormat.format(strMsg,
                                new String[] { String
                                        .valueOf(saveFileNameMaxLength) });
                        OptionPane.showMessageDialog(this, strMsg);
                        return null;
                    }
                }
                
                // 如有配置，检查磁盘剩余空间是否足够，单位为MB
                if (0 < iCheckSize)
                {
                    String strPath = file.getPath();
                    // 取第一个路径分隔符之前的部分（盘符）
                    strPath = strPath.substring(0,
                            strPath.indexOf(File.separatorChar));
                    long lSize = OS.getOS().getFreeDiskSpace(strPath);
                    // The int is widened to long before multiplying, so large MB values do not
                    // wrap, e.g. 200 gives 209,715,200 bytes.
                    long lCheckSize = iCheckSize * BASE_BYTE;
                    // Low space only warns; the user can still continue with the save.
                    if (lSize < lCheckSize)
                    {
                        String strMsg = LmtTookit
                                .getString("FileChooserDlg.CheckSizeInfo");
                        strMsg = MessageFormat.format(strMsg,
                                new String[] { String
                                        .valueOf(iCheckSize) });
                        int iOption = OptionPane.showQuestionDialog(
                                this, strMsg);
                        if (1 == iOption)
                        {
                            return null;
                        }
                    }
                }
                super.approveSelection();
                // Returns the folder, which approveSelection records as the last path.
                return file.getParent();
            }
            // Reached when the text before the name is not an existing folder.
            StringBuffer strBuf = new StringBuffer(file.getPath());
            strBuf.append(lineSeparator);
            strBuf.append(LmtTookit
                    .getString("FileChooserDlg.InvalidPath"));
            OptionPane.showMessageDialog(this, strBuf.toString());
        }
        return null;
    }
    
    /**
     * 打开文档
     */
    private String openFile()
    {
        // With multi-selection, no checks run; the first file's folder is returned for recording.
        if (isMultiSelectionEnabled())
        {
            File[] files = getSelectedFiles();
            super.approveSelection();
            if (null != files && 0 < files.length)
            {
                return files[0].getParent();
            }
            return null;
        }
        File file = getSelectedFile();
        // Existing files are accepted as chosen. Only typed names that do not exist are validated
        // and given the filter suffix.
        if (!file.exists()) // 文件不存在，对路径及文件名进行校验
        {
            // 对网络目录的特殊检查
            if (!isValidNetPath(file))
            {
                return null;
            }
            // 对文件名的校验
            if (!isValidFileName(file))
            {
                StringBuffer strBuf = new StringBuffer(file.getPath());
                strBuf.append(lineSeparator);
                strBuf.append(LmtTookit
                        .getString("FileChooserDlg.InvalidChar"));
                OptionPane.showMessageDialog(this, strBuf.toString());
                return null;
            }
            // Typing "report" with filter suffix "log" looks for "report.log", which must exist as
            // a regular file.
            file = formatFilename(file);
            if (!file.isFile())
            {
                StringBuffer strBuf = new StringBuffer(file.getPath());
                strBuf.append(lineSeparator);
                strBuf.append(LmtTookit
                        .getString("FileChooserDlg.FileNotExists"));
                OptionPane.showMessageDialog(this, strBuf.toString());
                return null;
            }
            setSelectedFile(file);
        }
        super.approveSelection();
        // Returns the file's full path; approveSelection stores it as given, with "/" appended.
        return file.getPath();
    }
    
    /**
     * 格式化文件名,根据文件后缀过滤器格式化文件名,如果文件名没有后缀
     * 例如:file=/home/user/save, 在保存文件时，系统自动为你创建/home/user/save.OCD文件等
     * 
     * @param file
     *            完整路径的文件对象
     * @return 格式化后的文件对象
     */
    private File formatFilename(File file)
    {
        if (null == file)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "setHelpID", "null == file");
        }
        String strFileName = file.getName();
        String strSuffix = "";
        // Only a DefaultFileFilter supplies a suffix. With the accept-all filter the suffix stays
        // empty and the name is left unchanged.
        if (getFileFilter() instanceof DefaultFileFilter)
        {
            strSuffix = ((DefaultFileFilter) getFileFilter())
                    .getSuffix();
        }
        // With suffix "log": "save" becomes "save.log", "a.LOG" stays as it is because the
        // comparison ignores case, and "a.txt" becomes "a.txt.log".
        int iPoint = strFileName.lastIndexOf(".");
        if (-1 == iPoint)
        {
            if (!"".equals(strSuffix))
            {
                strFileName = new StringBuffer()
                        .append(file.getPath()).append('.')
                        .append(strSuffix).toString();
                file = new File(strFileName);
            }
        }
        else
        {
            String strCurSuffix = strFileName.substring(iPoint + 1,
                    strFileName.length());
            if (!strSuffix.equalsIgnoreCase(strCurSuffix)
                    && (0 < strSuffix.length()))
            {
                strFileName = new StringBuffer()
                        .append(file.getPath()).append('.')
                        .append(strSuffix).toString();
                file = new File(strFileName);
            }
        }
        return file;
    }
    
    /**===========================================================
    * 功能描述：通过传入格式过滤条件添加文件过滤器
    * 
    * @param strFileExtNames
    *            文件扩展名数组，不能为空
    * @param strFileTypeDesps
    *            文件类型描述数组，不能为空
    * @return void
    ===========================================================*/
    public void setFileFilterConditions(String[] strFileExtNames,
            String[] strFileTypeDesps)
    {
        // A null array adds nothing and leaves the current filter unchanged.
        if (null == strFileExtNames || null == strFileTypeDesps)
        {
            DebugTracer
                    .trace(1,
                    "FileChooserDlg",
                    "setFileFilterConditions",
                    "strFileExtNames或strFileTypeDesps为null");
            return;
        }
        // Arrays of different lengths add nothing, because extensions and descriptions are paired
        // by index.
        if (strFileExtNames.length != strFileTypeDesps.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "FileChooserDlg",
                    "setFileFilterConditions(()",
                    "文件扩展名数组和文件类型描述数组不匹配.");
            return;
        }
        for (int i = 0; i < strFileExtNames.length; i++)
        {
            addChoosableFileFilter(new DefaultFileFilter(
                    strFileExtNames[i], strFileTypeDesps[i]));
        }
        // Select the last added, as addChoosableFileFilter no longer does once a filter is set.
        setFileFilter(getChoosableFileFilters()[getChoosableFileFilters().length - 1]);
    }
    
    /**
     * 通过传入格式过滤条件添加单个文件过滤器
     * 
     * @param strFileExtName
     *            文件扩展名，不能为空
     * @param strFileTypeDesp
     *            文件类型描述，不能为空
     */
    public void addFileFilterCondition(String strFileExtName,
            String strFileTypeDesp)
    {
        // Null arguments are only traced; the filter is still built and added.
        if (null == strFileExtName || null == strFileTypeDesp)
        {
            DebugTracer
                    .trace(1,
                    "FileChooserDlg",
                    "addFileFilterCondition",
                    "strFileExtName或strFileTypeDesp为null");
        }
        addChoosableFileFilter(new DefaultFileFilter(strFileExtName,
                strFileTypeDesp));
    }
    
    /**
     * 设置是否根据文件名后缀进行预览
     * 
     * @param iType
     *            预览类型
     */
    public void setPreview(int iType)
    {
        // Each mode fills the suffix lists and attaches the preview panel. PREVIEW_NONE and any
        // unknown value turn preview off.
        switch (iType)
        {
            case PREVIEW_PICTURE_ONLY:
                
                // 默认预览gif,jpg文件
                blPreviewPicOnly = true;
                // Picture-only mode clears the text suffixes, so text files show the default
                // image.
                txtSuffixList.clear();
                picSuffixList.add("gif");
                picSuffixList.add("jpg");
                setPreviewProperty();
                break;
            case PREVIEW_TEXT_ONLY:
                
                // 默认预览txt文件
                blPreviewPicOnly = false;
                picSuffixList.clear();
                // Keeps any text suffixes set earlier through setSuffixToPreviewText, and adds
                // "txt" only when there are none.
                if (0 == txtSuffixList.size())
                {
                    txtSuffixList.add("txt");
                }
                setPreviewProperty();
                break;
            case PREVIEW_PIC_TEXT:
                
                // 默认预览txt（同setSuffixToPreviewText()接口默认）,gif,jpg文件
                blPreviewPicOnly = false;
                // Same default rule as the text-only case, but the image suffixes are kept and
                // extended.
                if (0 == txtSuffixList.size())
                {
                    txtSuffixList.add("txt");
                }
                picSuffixList.add("gif");
                picSuffixList.add("jpg");
                setPreviewProperty();
                break;
            case PREVIEW_NONE:
            default:
                
                // 关闭预览
                if (null != previewChangListener)
                {
                    this.setAccessory(null);
                    this.removePropertyChangeListener(previewChangListener);
                }
                break;
        }
    }
    
    /**===========================================================
    * 功能描述：绑定预览属性（匿名属性改变监听器）
    * 
    * @param void
    * @return void
    ===========================================================*/
    private void setPreviewProperty()
    {
        // Each call replaces the previous listener; previewChangListener holds the current one.
        if (null != previewChangListener)
        {
            this.removePropertyChangeListener(previewChangListener);
        }
        previewChangListener = new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                // Only selection changes update the preview; other chooser property events are
                // ignored.
                if (e.getPropertyName().equals(
                        JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
                {
                    File file = (File) e.getNewValue();
                    if (null != file)
                    {
                        String strSuffix = DefaultFileFilter
                                .getExtension(file);
                        // Image suffixes are checked first, so a suffix that appears in both lists
                        // is previewed as an image.
                        if (picSuffixList.contains(strSuffix)) // 图片文件
                        {
                            prePanel.getImagePreviewer().configure(
                                    file);
                        }
                        else if (txtSuffixList.contains(strSuffix)) // 文本文件
                        {
                            prePanel.getTextPreviewer().configure(
                                    file);
                        }
                        else
                        {
                            // 其他文件预览时显示缺省图片
                            prePanel.getImagePreviewer().configure(
                                    null);
                        }
                    }
                    else
                    {
                        prePanel.getImagePreviewer().configure(null);
                    }
                }
            }
        };
        // The panel is reused across calls, so its previewers are kept when the listener is
        // replaced.
        if (null == prePanel)
        {
            prePanel = new PreviewPanel();
        }
        // The panel is attached before the listener, so it exists by the time the first event
        // arrives.
        this.setAccessory(prePanel);
        this.addPropertyChangeListener(previewChangListener);
    }
    
    /**
     * 设置作为文本预览的文件后缀，只预览图片时不生效
     * 
     * @param strSuffixes
     * void
     * @throws NullPointerException
     *             数组元素为空时抛出
     */
    public void setSuffixToPreviewText(String[] strSuffixes)
    {
        // Ignored in picture-only mode. Otherwise the input replaces the whole list, and a null
        // element throws.
        if ((null == strSuffixes) || blPreviewPicOnly)
        {
            return;
        }
        txtSuffixList.clear();
        for (int i = 0; i < strSuffixes.length; i++)
        {
            txtSuffixList.add(strSuffixes[i].toLowerCase()); // 全部转换为小写
        }
    }
    
    /**
     * 设置文件图标
     * 
     * @param strSuffixes
     *            后缀名字符串数组
     * @param icons
     *            文件图标数组
     */
    public void setFileSuffixIcon(String[] strSuffixes, Icon[] icons)
    {
        if ((null == strSuffixes) || (null == icons))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "setFileSuffixIcon",
                    "null == strSuffixes || null == icons");
            return;
        }
        // A fresh view replaces the previous one, dropping any icons set by earlier calls,
        // including a directory icon.
        fileView = new DefaultFileView();
        fileView.setFileSuffixIcon(strSuffixes, icons);
        setFileView(fileView);
    }
    
    /**
     * 设置文件图标
     * 
     * @param strSuffixes
     *            后缀名字符串列表
     * @param icons
     *            文件图标列表
     */
    public void setFileSuffixIcon(ArrayList strSuffixes, ArrayList icons)
    {
        if ((null == strSuffixes) || (null == icons))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "setFileSuffixIcon",
                    "null == strSuffixes || null == icons");
            return;
        }
        fileView = new DefaultFileView();
        fileView.setFileSuffixIcon(strSuffixes, icons);
        setFileView(fileView);
    }
    
    /**
     * 设置文件图标
     * 
     * @param strSuffix
     *            后缀名
     * @param icon
     *            文件图标
     */
    public void setFileSuffixIcon(String strSuffix, Icon icon)
    {
        if ((null == strSuffix) || (null == icon))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "setFileSuffixIcon",
                    "null == strSuffix || null == icon");
            return;
        }
        fileView = new DefaultFileView();
        fileView.setFileSuffixIcon(strSuffix, icon);
        setFileView(fileView);
    }
    
    /**
     * 设置文件夹的图标
     * 
     * @param icon
     *            目录图标
     */
    public void setDirectoryIcon(Icon icon)
    {
        // Reuses the current view, so suffix icons set earlier are kept.
        if (fileView == null)
        {
            fileView = new DefaultFileView();
        }
        fileView.setDirectoryIcon(icon);
        setFileView(fileView);
    }
    
    /**
     * 设置是否允许新建文件夹，当前不做任何处理
     * 
     * @param blAutoCreateDir
     *            是否允许新建文件夹 void
     */
    public void setCreateDirectory(boolean blAutoCreateDir)
    {
    }
    
    /**
     * 检查文件名是否合法
     */
    private boolean isValidFileName(File file)
    {
        if (null == file)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "setFileSuffixIcon", "null == file");
        }
        String strFileName = file.getName();
        // Rejects backslash, slash, colon, asterisk, question mark, double quote, angle brackets
        // and pipe in the name part only, e.g. "a:b.txt" is invalid.
        String strInvalidChar = "\\/:*?\"<>|";
        int strInvalidCharLen = strInvalidChar.length();
        for (int i = 0; i < strInvalidCharLen; i++)
        {
            if (-1 != strFileName.indexOf(strInvalidChar.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }
    
    /** 
     * 设置桌面图标的帮助文本<br>
     * <br>
     */
    private void setDesktopTip(String strTooltip)
    {
        if (null == strTooltip)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "setDesktopTip", "null == strTooltip");
        }
        try
        {
            ((JButton) //
            ((Container) (((Container) getComponent(0)).getComponent(0))) //
                    .getComponent(2)) //
                    .setToolTipText(strTooltip);
        }
        catch (Exception exp)
        {
            DebugTracer
                    .trace(4,
                    "FileChooserDlg", "setDesktopTip", exp.toString());
        }
    }
    
    /**
     * 获取默认路径
     * 
     * @return 默认路径字符串
     */
    public String getDefaultDirectory()
    {
        StringBuffer strBuf = new StringBuffer();
        // The resource base URL's path plus "output/", always ending with a slash.
        strBuf.append(ResourceMng.getInstance().getBaseURL().getPath());
        strBuf.append(DEFAULT_DIRECTORY);
        strBuf.append("/");
        return strBuf.toString();
    }
    
    /**
     * 设置自定义路径
     * 
     * @param strPath
     *            自定义路径字符串 void
     */
    public void setCustomPath(String strPath)
    {
        // Null or blank input keeps the previous custom path.
        if ((null == strPath) || (0 == strPath.trim().length()))
        {
            return;
        }
        // E.g. "D:\work\logs" becomes "D:/work/logs/".
        strCustomPath = strPath.replace('\\', '/');
        if (!strCustomPath.endsWith("/"))
        {
            strCustomPath = strCustomPath.concat("/");
        }
    }
    
    /**
     * 获取自定义路径
     */
    public String getCustomPath()
    {
        return strCustomPath;
    }
    
    /**
     * 获取路径
     * 
     * @param strIdentifierKey
     *            标识的KEY，不能为空 静态方法
     * @throws NullPointerException
     *             空指针异常
     */
    public static String getLastPath(String strIdentifierKey)
    {
        if (null == strIdentifierKey)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "FileChooserDlg", "getLastPath",
                    "null == strIdentifierKey");
        }
        // A null key is only traced; System.getProperty then throws NullPointerException.
        return System.getProperty(strIdentifierKey);
    }
    
    /**
     * 获取路径
     */
    public String getLastPath()
    {
        // Returns null when the instance was created without a key.
        return (null == strIdentifierKey) ? null
                : System.getProperty(strIdentifierKey);
    }
    
    /**
     * 添加默认过滤器
     * 
     * @param filter
     *            文件过滤器对象，不能为空,必须是DefaultFileFilter类型
     */
    public void addChoosableFileFilter(FileFilter filter)
    {
        // A null filter is traced and ignored.
        if (null == filter)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "FileChooserDlg",
                    "addChoosableFileFilter", "filter为null");
            return;
        }
        // Only DefaultFileFilter instances and this chooser's accept-all filter are allowed; any
        // other filter throws IllegalArgumentException.
        if ((!(filter instanceof DefaultFileFilter)) && (!filter
                .equals(getAcceptAllFileFilter())))
        {
            throw new IllegalArgumentException(
                    "FileFilter must instanceof DefaultFileFilter");
        }
        super.addChoosableFileFilter(filter);
    }
    
    /**
     * 设置文件过滤器
     * 
     * @param filter
     *            文件过滤器对象，不能为空,必须是DefaultFileFilter类型
     */
    public void setFileFilter(FileFilter filter)
    {
        if (null == filter)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "FileChooserDlg", "setFileFilter", "filter为null");
            return;
        }
        // Same rule as addChoosableFileFilter, because formatFilename relies on DefaultFileFilter
        // suffixes.
        if ((!(filter instanceof DefaultFileFilter)) && (!filter
                .equals(getAcceptAllFileFilter())))
        {
            throw new IllegalArgumentException(
                    "FileFilter must instanceof DefaultFileFilter");
        }
        super.setFileFilter(filter);
    }
    
    /**
     * 保存文档名允许最大长度
     * 
     * @param length
     *            最大长度，iLength > 0 静态方法，在FileChooserDlg实例化前调用 void
     */
    public static void setSaveFileNameMaxLength(int length)
    {
        // No range check. A value of 0 rejects every non-empty new name.
        saveFileNameMaxLength = length;
    }
    
    /**
     * 设置保存时需检查的磁盘剩余空间
     * 
     * @param iSize
     *            文件大小，单位为Mb，iSize >= 0 void
     */
    public void setDiskspaceCheckSize(int iSize)
    {
        // Zero or negative values turn the free-space check off.
        iCheckSize = iSize;
    }
    
    /**
     * 设置选中的文件，并切换到其所在目录
     */
    public void setSelectedFile(File file)
    {
        // Null and folders are passed to the parent class without changing the current folder.
        if (null == file || file.isDirectory())
        {
            super.setSelectedFile(file);
            return;
        }
        File parent = file.getParentFile();
        File home = getFileSystemView().getHomeDirectory();
        if (null == parent || null == home)
        {
            super.setSelectedFile(file);
            return;
        }
        // When the parent is the home folder, the FileSystemView's home object is used rather than
        // the plain parent File.
        if (parent.getPath().equals(home.getPath()))
        {
            setCurrentDirectory(home);
        }
        else
        {
            setCurrentDirectory(parent);
        }
        // The folder is changed before selecting, so the selected file belongs to the folder being
        // shown.
        super.setSelectedFile(file);
    }
    
    /**
     * 切换到上级目录
     * 
     */
    public void changeToParentDirectory()
    {
        File oldValue = getCurrentDirectory();
        File parent = getFileSystemView().getParentDirectory(oldValue);
        File home = getFileSystemView().getHomeDirectory();
        // Without a parent or home folder, the standard behaviour is used.
        if (null == parent || null == home)
        {
            super.changeToParentDirectory();
            return;
        }
        // The selection is cleared first, so no file from the folder being left stays selected.
        setSelectedFile(null);
        if (parent.getPath().equals(home.getPath()))
        {
            setCurrentDirectory(home);
        }
        else
        {
            setCurrentDirectory(parent);
        }
    }
}

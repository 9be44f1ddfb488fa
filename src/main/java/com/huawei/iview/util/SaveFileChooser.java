/*
 * Extends FileChooser into a save dialog that validates the typed file name before accepting it.
 * init walks the component tree to find the name field, file list, save/open button and new-folder
 * button. It installs a validating document on the field and attaches listener classes that call
 * back into determineWhetherSetDir and setCheck. Those callbacks and the field listeners set
 * instance flags that the overridden setCurrentDirectory and approveSelection read and reset.
 * approveSelection then runs name, path-length, writability, existing-file and disk checks,
 * showing an error and refocusing the field on the first failure.
 */
package com.huawei.iview.util;

import com.huawei.iview.framework.lookandfeel.HuaweiFileChooseUI;
import com.huawei.iview.framework.lookandfeel.HuaweiWindowsFileChooserUI;
import com.huawei.iview.templates.textfield.SaveValidCharDocument;
import com.huawei.iview.templates.textfield.ValidCharDocument;
import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.Document;

public class SaveFileChooser extends FileChooser
{

    /**
     * Shared bundle for every dialog text and error string in this class; it is looked up once
     * when the class loads, so a missing bundle fails class initialization.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.util.Res");

    /**
     * Replaced only by a positive constructor argument or by setFileNameMaxLength; it is also the
     * limit passed to ValidCharDocument.isValidFilename in approveSelection.
     */
    private int fileNameLength = 255; //文件名的最大长度限制

    // 文件名中不能包含的特殊字符。
    String invalidStr = "*\"?/|<>";

    // 记录确定事件的发生是不是由文件名出错所引起的。
    private boolean isFileNameError = false;

    // 上一次设置的文件名。
    private String currentFileName = "";

    // 标识当前的操作是不是插入文本。
    boolean isInsert = false;

    // 标识相对于当前焦点事件的上一次焦点事件是不是选取事件。
    boolean isSelect = false;

    /**
     * Cached by initInputTextField; it stays null if no JTextField was found, and
     * getInputTextField then searches the tree again on each call.
     */
    JTextField inputTextFiled = null;

    //是否该设置路径。
    private boolean isNotSetDir = false;

    // 记录文件名的文档
    SaveValidCharDocument fileHeadDocument = null;

    // 保存或打开（根据不同的外观会显示不同的问题）按钮。
    private final int SAVEOROPENBTN        = 0;

    // 输入文件名的文本框。
    private final int FILENAMETEXTFIELD   = 1;

    // 文件列表框。
    private final int FILELIST             = 2;

    // 新建文件夹图标。
    private final int NEWFOLDERBTN         = 3;

    // 检查需不需要改变路径。
    private boolean isCheck = false;

    // 当前目录不可写时是否仍允许保存。
    private static boolean canWriteInReadOnly = true;

    /**检测文件状态的类**/
    private IFileStateChecker checker = FileLockTool.getInstance();

    /**
     * <p>
     * 默认构造函数
     * </p>
     * <p>
     * fileNameLength:文件名的最大长度，由用户指定
     * </p>
     * <p>
     * 输入文件名时，可使用的字符不允许有 *\"?/|<> 
     * </p>     
     * 
     * @param title 
     * @param fileNameLength 接受的最大文件名长度。如果传入的值不合法则用默认的最大长度限制。
     */
    public SaveFileChooser(String title, int fileNameLength)
    {
        super(title);
        
        // Zero or negative lengths keep the default of 255: SaveFileChooser(t, 0) keeps 255, while
        // SaveFileChooser(t, 64) limits names to 64 characters.
        if (fileNameLength > 0)//不合法的值不重新设置
        {
            this.fileNameLength = fileNameLength;
        }
        // init must run after fileNameLength is settled, because initInputTextField builds the
        // document and its too-long message from that value.
        init();
        // 不显示隐藏的文件或文件夹
        this.setFileHidingEnabled(false);
    }

    /**
     * <p>
     * 默认构造函数此文件名默认的最大长度为255
     * </p>
     * <p>
     * 输入文件名时，可使用的字符不允许有  *\"?/|<> 
     * </p>     
     * 
     * @param title 
     */
    public SaveFileChooser(String title)
    {
        super(title);
        init();
        setFileHidingEnabled(false);//不显示隐藏的文件或文件夹
    }

    /**
     * <p>
     * 默认构造函数此文件名默认的最大长度为255
     * </p>
     * <p>
     * 输入文件名时，可使用的字符不允许有  *\"?/|<> 
     * </p>         
     */
    public SaveFileChooser()
    {
        init();
        setFileHidingEnabled(false);//不显示隐藏的文件或文件夹
    }

    /**
     * <p>
     * 默认构造函数此文件名默认的最大长度为255
     * </p>
     * <p>
     * 输入文件名时，可使用的字符不允许有  *\"?/|<> 
     * </p>      
     * @param title 
     * @param isFileNameRadio 是否按照单按钮的格式显示
     */
    public SaveFileChooser(String title,boolean isFileNameRadio)
    {
        super(title, isFileNameRadio);
        init();
        setFileHidingEnabled(false);//不显示隐藏的文件或文件夹
    }

    /**
     * @param title
     * @param isFileNameRadioforUNIX
     * @param isFileNameRadiofor98
     */
    public SaveFileChooser(String title,boolean isFileNameRadioforUNIX,boolean isFileNameRadiofor98)
    {
        super(title, isFileNameRadioforUNIX,isFileNameRadiofor98);
        init();
        setFileHidingEnabled(false);//不显示隐藏的文件或文件夹
    }

    /**
     * 设置变量fileNameLength的值,并将此值传入文件名文档
     * @param fileNameLength 设置文件名的最大的长度，必须大于0
     */
    public void setFileNameMaxLength(int fileNameLength)
    {

        // With the current limit at 255, calling with 255 or -1 returns at once; calling with 100
        // continues.
        if ((fileNameLength <= 0) || (this.fileNameLength == fileNameLength))
        {
        	//设置的size不合法，或将要设置的长度等于之前所设置的长度则直接返回不进行操作
            return;
        }

        this.fileNameLength = fileNameLength;

        // getTextField walks the tree in the same depth-first order as getComponent, so it reaches
        // the same field initInputTextField installed its document on.
        Document doc = getTextField(this).getDocument();

        // If the field holds some other document type, only fileNameLength changes, and
        // approveSelection still applies the new limit.
        if (doc instanceof SaveValidCharDocument)
        {
            ((SaveValidCharDocument) doc).setMaxLength(fileNameLength);
            //运行时消息提示重新定义。
            String strLength = MessageFormat.format(res.getString("Length_too_long"), new Object[]
                {String.valueOf(fileNameLength)});
            ((SaveValidCharDocument) doc).setErrorInfo(strLength,
                    (res.getString("InvalidStr")) + invalidStr, null, res.getString("MoreSlashes"));
        }
    }

    /**
     * In a folders-only chooser the name field holds the folder's full path, so the path separator
     * is not refused there; file names keep the full check.
     * @param mode 选择模式
     */
    public void setFileSelectionMode(int mode)
    {
        // Set first: the look and feel puts the current folder's path in the field as the mode changes.
        if (fileHeadDocument != null)
        {
            // Where File.separator is "/", folder mode refuses *"?|<> but allows "/"; where it is
            // a backslash, invalidStr contains no backslash and stays unchanged.
            fileHeadDocument.setInValidCharString((DIRECTORIES_ONLY == mode) ? invalidStr.replace(File.separator, "")
                    : invalidStr);
        }

        super.setFileSelectionMode(mode);
    }

    /**
     * 重写基类的setFileFilter方法
     * @param extensions 扩展名的集合
     * @param description 扩展名相对应的文件类型
     */
    public void setFileFilter(String[] extensions, String[] description)
    {
        super.setFileFilter(extensions, description);
    }

    /**
     * 初始化输入框
     */
    private void initInputTextField()
    {
        // The first JTextField found depth-first is treated as the file-name field.
        Component cm = getComponent(this, FILENAMETEXTFIELD);

        //添加对输入文本框的控制
        if (cm != null)
        {
            //取得用于输入文件名的输入框
            inputTextFiled = (JTextField) cm;

            //为输入框设置校验文件名的文档
            fileHeadDocument = new SaveValidCharDocument(fileNameLength, invalidStr);
            fileHeadDocument.setParentComponent(this);

            // The too-long message is formatted with the current limit; setFileNameMaxLength
            // rebuilds it when the limit changes.
            String strLength = MessageFormat.format(res.getString("Length_too_long"), new Object[]
                {String.valueOf(fileNameLength)});
            fileHeadDocument.setErrorInfo(strLength,
                    (res.getString("InvalidStr")) + invalidStr, null, res.getString("MoreSlashes"));
            fileHeadDocument.setCheckFileName(true);
            // The document must be replaced before the listeners below are added, because the
            // DocumentListener is registered on whatever getDocument returns.
            inputTextFiled.setDocument(fileHeadDocument);

            //判断是不是插入文本。
            inputTextFiled.getDocument().addDocumentListener(new InsertStateListener(this));

            //当获取焦点时，如果是选取事件则全选输入框中的输入的文本而不出现选择框。
            inputTextFiled.addFocusListener(new FocusStateListener(this));

            //按下回车时判断是否需要改变路径。
            inputTextFiled.addKeyListener(new InputEnterKeyListener(this));
        }
    }

    /**
     * 对组件的初始化
     * 如要注意初始化顺序，优先对文本输入框初始化
     *
     */
    private void init()
    {
        // Any exception stops the remaining setup steps and is only traced, so the chooser still
        // opens with whatever listeners were already attached.
        try
        {
            //首先初始化输入框
            initInputTextField();

            //添加对文件列表框，保存或浏览按钮，新建文件夹按钮的监听
            initFileJList();
            initSaveOrOpenBtn();
            // Receives the document built above, or null if no text field was found.
            initNewFolderBtn(this.fileHeadDocument);
        }
        catch (Exception e)
        {
        	DebugTracer.trace(e);
        }
    }

    /**
     * 得到保存文件名称的文本框
     * 
     * @return 获取文本框
     * @param cComponent 文本框所在的容器
     */
    public JTextField getTextField(Component cComponent)
    {
        //判断是否是用于输入文件名的文本框
        if (cComponent instanceof JTextField)
        {
            return (JTextField) cComponent;
        }

        //遍历组件树得到符合特征的文本框
        if (cComponent instanceof Container)
        {
            Container container = (Container) cComponent;

            // Children are searched in order, depth-first, so the first text field found wins even
            // if later children hold others.
            for (int i = 0; i < container.getComponentCount(); i++)
            {
                Component cm = container.getComponent(i);
                JTextField tx = getTextField(cm);

                if (tx != null)
                {
                    return tx;
                }
            }
        }
        
        //没有找到文本框时返回null
        return null;
    }

    /**
     * <p>
     * 引入变量type来进行组件的区别，为了代码最大限度的重用，提供此函数来返回组件
     * 如果组件树中有重复的指定组件，只返回第一个出现的组件
     * </p>
     * 
     * @param type 此整型变量传递此类中常量，区别不同的组件
     * @param cm 代表组件树的根
     * @return Component
     */
    private Component getComponent(Component cm, int type)
    {
        // Pre-order search: the node is tested before its children, the first match in child order
        // is returned, and null means nothing matched.
        if (isEqual(cm, type))
        {
            return cm;
        }

        if (cm instanceof Container)
        {
            Container container = (Container) cm;

            for (int i = 0; i < container.getComponentCount(); i++)
            {
                Component component = getComponent(container.getComponent(i), type);

                if (component != null)
                {
                    return component;
                }
            }
        }

        return null;
    }

    /**
     * 判断组件cm是否为指定类型的组件
     * 
     * @param cm 需要判断的组件
     * @param type 组件的类型
     * @return 满足条件为<code>true</code> 
     */
    private boolean isEqual(Component cm, int type)
    {       
        switch (type)
        {
            //保存或打开按钮
            case SAVEOROPENBTN:
                if (cm instanceof JButton)
                {
                    // Matches by comparing the button text with the look and feel's save and open
                    // title strings for the default locale; a button whose text differs from both
                    // gets no listener.
                    Locale locale = Locale.getDefault();
                    String str = ((JButton) cm).getText();

                    if ((str != null) && (str.equals(UIManager.getString("FileChooser.saveDialogTitleText",locale)) || str.equals(UIManager.getString("FileChooser.openDialogTitleText",locale))))
                    {
                        return true;
                    }
                }

                return false;

                // 用于文件名的文本框
            case FILENAMETEXTFIELD:

                //如果是JTextField返回，正确的路径是取JDialog第一个出现的符合标准的即可
                return (cm instanceof JTextField);

                // 得到文件列表框
            case FILELIST:

                return (cm instanceof JList);

                // 得到新建文件夹图标
            case NEWFOLDERBTN:

                // Compared with equals against the look and feel's newFolderIcon; a button with a
                // null icon never matches.
                if ((cm instanceof JButton) && ((JButton) cm).getIcon() != null
                        && ((JButton) cm).getIcon().equals(UIManager.getIcon("FileChooser.newFolderIcon")))
                {
                    return true;
                }

                return false;

            default:
                break;
        }

        return false;
    }

    /**
     * 将系统中的setCurrentDirectory方法放弃,根据用户提供的文件名称是否符合标准，
     * 再确定是否改变路径来进行具体操作.
     * 如果输入的名称非法则出现错误信息对话框.
     * @param dir 路径
     */
    public void setCurrentDirectory(File dir)
    {

        // checkFileName
        if ((dir != null) && ((dir.getName()).equals(".") || (dir.getName()).equals("..")
                || !checkFileName((this.getInputTextField().getText()).trim())))
        {
            // A target named "." or "..", or typed text that fails checkFileName, shows the
            // invalid-name dialog. isFileNameError is set so that the next approveSelection
            // returns without a second dialog, and isSelect makes the refocused field select all
            // its text.
            OptionPane.showErrorDialog(this, res.getString("FileName_Invalid"));
            isCheck = false;
            isFileNameError = true;
            this.isSelect = true;
            this.getInputTextField().requestFocus(true);
            // Also drops any pending skip from determineWhetherSetDir, since this call has already
            // refused the change.
            isNotSetDir = false;

            return;
        }

        // Set by determineWhetherSetDir when the typed name is neither a folder nor inside the
        // current folder; it cancels exactly one directory change and is cleared here.
        if (isNotSetDir)
        {
            isNotSetDir = false;

            return;
        }

        // Clears the trailing-backslash flag before a real change, so a following approveSelection
        // does not report it.
        isCheck = false;
        super.setCurrentDirectory(dir);
    }

    /**
     * 将系统中的setSelectedFile方法放弃,即使用户指定此文件是不可用的仍需要
     * 上使文件名文本框中保留操作之前的信息。
     * @param file 选择文件
     */
    public void setSelectedFile(File file)
    {
        // 记住该次设置的文件名，并且复原文件名错误标志。
        this.currentFileName = getInputTextField().getText();
        // Any new selection starts clean, so approveSelection is no longer cut short by an earlier
        // name error.
        this.isSelect = false;
        this.isFileNameError = false;

        // Read before super.setSelectedFile, because the superclass may move to the file's folder,
        // and the restore check below resolves the typed text against the folder it was typed in.
        File curDir = this.getCurrentDirectory();
        super.setSelectedFile(file);

        //保留操作之前的信息
        try
        {
            FileSystemView fsv = getFileSystemView();
            // With current folder C:\docs and text "report", fl becomes C:\docs\report; if file
            // has that same path and name, the field gets "report" back instead of whatever the
            // superclass wrote.
            File fl = fsv.createFileObject(this.currentFileName);

            if (!fl.isAbsolute())
            {
                fl = fsv.getChild(curDir, this.currentFileName);
            }

            if ((file != null) && file.getAbsolutePath().equals(fl.getAbsolutePath())
                    && file.getName().equals(fl.getName()))
            {
                getTextField(this).setText(this.currentFileName);
            }
        }
        catch (Exception e)
        {         
        	DebugTracer.trace(e);
        }
    }

    /**
     * 对用户输入的文件名进行验证
     * @param strName 模拟windows文件系统, 判断输入的字符将形成的文件路径是否合法
     * @return 合法为<code>true</code>,反之为<code>false</code>
     */
    private boolean checkFileName(String strName)
    {
        // 处理例如不允许文件名为aa\\\aaaaaa.txt等形式
        if (strName.indexOf("\\\\\\") >= 0)
        {
            // The literal is three backslashes, so any name holding a run of three consecutive
            // backslashes is refused.
            return false;
        }

        // 处理形如D:\\\.txt不允许此方式
        if (strName.length() >= 2)
        {
            // Two consecutive backslashes are refused only from index 2 onward, so a leading pair
            // as in \\server\share passes, while D: followed by two backslashes fails.
            if (strName.substring(2).indexOf("\\\\") >= 0)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * 在最后完成验证文件路径是否正确。
     * 主要实现判断形成文件路径是否以及此路径是否可用
     * 如果有问题进行错误提示，没有问题则确认选择。
     */
    public void approveSelection()
    {
        // 首先判断文件名字传递是否成功。
        if (isFileNameError)
        {
            // Set by a rejected setCurrentDirectory that already showed its dialog; this one
            // approval is dropped and the flag is reset.
            isCheck = false;
            isFileNameError = false;
            return;
        }

        // 输入的文件名以反斜杠结尾时提示错误并返回。
        if (this.isCheck)
        {
            // isCheck comes from setCheck and means the typed text ends with a backslash.
            isCheck = false;
            OptionPane.showErrorDialog(this, OptionPane.separateStringWith(res.getString("SAVE_EXIT"), "\n"));
            this.isSelect = true;
            this.getInputTextField().requestFocus(true);

            return;
        }

        // getName here is the chooser's display-name lookup for a File, not the component name.
        String name = getName(getSelectedFile());
        javax.swing.filechooser.FileFilter fileFilter = getFileFilter();
        String exten = "";

        if (fileFilter instanceof FileChooserFilter)
        {
            // Only the first extension of a FileChooserFilter is used; with any other filter exten
            // stays "", endsWith("") is true, and nothing is appended.
            exten = ".".concat(String.valueOf((String) ((FileChooserFilter) fileFilter).getAllFilters().get(0)));
        }

        String path = getSelectedFile().getPath();

        // With filter "txt", C:\a\report becomes C:\a\report.txt, while C:\a\Report.TXT is left as
        // it is because the path is lowercased before the test.
        if (!path.toLowerCase().endsWith(exten))  //若无扩展名，自动为其添加扩展名
        {
            path = path.concat(exten);
            name = name.concat(exten);
        }

        File file = new File(path);

        //文件名太长处理方式
        if (ValidCharDocument.isValidFilename(name, fileNameLength, invalidStr) == 2)
        {
            // A too-long name is reported when the field has text or the last edit was not an
            // insertion; otherwise no dialog appears, and isInsert is cleared either way.
            if (((getInputTextField() != null) && (getInputTextField().getText().length() != 0)) || !isInsert)
            {
                OptionPane.showErrorDialog(this, res.getString("LongFileName"));
                this.isSelect = true;
                this.getInputTextField().requestFocus(true);
            }

            isInsert = false;

            return;
        }
        //文件名为空，以及文件扩展名前、后有空格。
        else if ((ValidCharDocument.isValidFilename(name, fileNameLength, invalidStr) == 3)
                || (ValidCharDocument.isValidFilename(name, fileNameLength, invalidStr) == 4))
        {
            //判断是不是无效的文件名。
            OptionPane.showErrorDialog(this, res.getString("FileName_Invalid"));
            this.isSelect = true;
            this.getInputTextField().requestFocus(true);

            return;
        }
        else if (file.getAbsolutePath().length() > 255)
        {
            // 文件的完整路径的长度不能大于255.
            OptionPane.showErrorDialog(this, res.getString("LongFileName"));
            // The 255 here is a fixed limit on the absolute path, separate from fileNameLength.
            this.isSelect = true;
            this.getInputTextField().requestFocus(true);

            return;
        }
        //文件名中不能包含冒号，如"aa:aa.txt"
        else if (file.getName().indexOf(":") >= 0)
        {
            // Only the final name component is checked, so the colon of a drive prefix such as C:
            // is not affected.
            DebugTracer.trace("The File Name is error" + ",Because it contain \":\" ");
            OptionPane.showErrorDialog(this, OptionPane.separateStringWith(res.getString("SAVE_EXIT"), "\n"));
            this.isSelect = true;
            this.getInputTextField().requestFocus(true);

            return;
        }
        //当前路径不可写时提示错误
        else if (!canWriteInReadOnly && !getCurrentDirectory().canWrite())
        {
            // Reached only after setCanWriteInReadOnly(false); the flag is static, so the default
            // true skips this check for all instances.
            DebugTracer.trace("The currentDirectory is not writable.");
            OptionPane.showErrorDialog(this, res.getString("SAVE_EXIT"));
            this.isSelect = true;
            this.getInputTextField().requestFocus(true);
            return;
        }
        //要保存的文件已经存在
        else if (file.exists())
        {
            //文件存在但不可写的情况下
            if (!file.canWrite())
            {
                OptionPane.showErrorDialog(this, res.getString("readOnly"));
                //选取事件处理不取消焦点。
                this.isSelect = true;
                this.getInputTextField().requestFocus(true);

                return;
            }

            // Without a checker rst stays 0, so an existing file always goes to the overwrite
            // prompt.
            int rst = 0;
            //判断文件状态
            if (checker != null)
            {
                rst = checker.checkFileState(file.getAbsolutePath());
            }

            switch (rst)
            {
                case 0:
                    if (!isConfirmOverwrite(file))
                    {
                        return;
                    }
                    //用户确认覆盖
                    break;

                // Result 1 cancels with no dialog here and returns focus to the field.
                case 1:
                    //不保存，返回输入框
                    this.isSelect = true;
                    this.getInputTextField().requestFocus(true);
                    return;

                // Result 2 accepts the existing file without asking.
                case 2:
                    break;

                // Any other result throws, so a custom checker must return only 0, 1 or 2.
                default:
                    throw new IllegalStateException("checkFileState return value undefined: "
                            + String.valueOf(rst));
            }
        }
        //要保存的文件还不存在
        else
        {
            //查看磁盘空间是否足够
            try
            {
                // Creating and then deleting an empty file shows that the target can be created;
                // any IOException goes to the catch below.
                BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                bw.close();
                file.delete();

                String fullPath = file.getAbsolutePath();
                // path1 is the absolute path up to the file's name, that is, the parent folder
                // with its trailing separator.
                String path1 = fullPath.substring(0, fullPath.lastIndexOf(this.getName(file)));
                String testFile = "diskSpaceTest";
                String fSeparator = System.getProperty("file.separator");
                StringBuffer fullPath1 = new StringBuffer();
                fullPath1.append(path1);
                fullPath1.append(testFile);
                fullPath1.append(fSeparator);

                File testPath = new File(fullPath1.toString());

                int index = 0;

                // If diskSpaceTest exists, the next names tried are diskSpaceTest0 and then
                // diskSpaceTest01, because each index is appended to the previous name.
                while (testPath.isDirectory())
                {
                    //If exist the test directory, then change the name of test
                    testFile = testFile.concat(String.valueOf(index++));
                    fullPath1.delete(0, fullPath1.length());
                    fullPath1.append(path1);
                    fullPath1.append(testFile);
                    fullPath1.append(fSeparator);

                    testPath = new File(fullPath1.toString());
                }

                boolean isValid = false;

                if (!testPath.isDirectory())
                {
                    // A successful mkdir is taken as enough free space, and the probe folder is
                    // removed right away.
                    isValid = testPath.mkdir();
                    if (isValid)
                    {
                        testPath.delete();
                    }
                    else
                    {
                        DebugTracer.trace("磁盘空间不足");
                        OptionPane.showErrorDialog(this, OptionPane.separateStringWith(res.getString("SAVE_EXIT"), "\n"));
                        this.isSelect = true;
                        this.getInputTextField().requestFocus(true);

                        return;
                    }
                }
            }
            catch (Exception e)
            {
            	// Any failure in the probes, including the file creation above, ends in the same
            	// save error dialog.
            	DebugTracer.trace(e);
                OptionPane.showErrorDialog(this, OptionPane.separateStringWith(res.getString("SAVE_EXIT"), "\n"));
                this.isSelect = true;
                this.getInputTextField().requestFocus(true);

                return;
            }
        }

        // Reached only when every check has passed or the overwrite was confirmed.
        super.approveSelection();
    }

    /**
     * <p>
     * 询问并让用户确定是否进行覆盖
     * </p>
     * <p>
     * 进行覆盖或返回，其中用户取消包含事件消失、按取消按钮
     * </p>
     * 
     * @param file 需要确认的文件
     * @return 确认为<code>true</code>,不确认为<code>false</code>
     */
    private boolean isConfirmOverwrite(File file)
    {
        // 0: 是/否选项；返回0表示用户选择"是"
        int choice = OptionPane.showExtConfirmDialog(this, res.getString("coverFile"), res.getString("confirmTitle"),
                0);

        // Any choice other than 0, including dismissing the dialog, goes to the else branch and
        // refuses the overwrite.
        if (choice == 0)
        {
            try
            {
                //以追加方式打开文件，检查文件是否可写
                BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                // Opening in append mode does not truncate the file; if it cannot be opened,
                // Save_Conflict is shown and approval stops.
                bw.close();
            }
            catch (Exception e)
            {
            	DebugTracer.trace(e);
                OptionPane.showErrorDialog(this, (res.getString("Save_Conflict")));
                this.isSelect = true;
                this.getInputTextField().requestFocus(true);

                return false;
            }
        }
        else
        {
            this.isSelect = true;
            // 仅对选取事件作处理。
            this.getInputTextField().requestFocus(true);

            return false;
        }

        return true;
    }

    /**
     * 获得输入文本框组件。
     * @return JTextField
     */
    private JTextField getInputTextField()
    {
        // Falls back to a fresh tree search when init found no field, and may return null.
        if (inputTextFiled != null)
        {
            return inputTextFiled;
        }

        Component cm = getComponent(this, FILENAMETEXTFIELD);
        JTextField tx = null;

        if (cm != null)
        {
            tx = (JTextField) cm;
        }

        return tx;
    }

    /**
     * 对文件列表框进行监听
     */
    private void initFileJList()
    {
        // Only the first JList in the tree gets the Enter listener.
        Component cm = getComponent(this, FILELIST);

        if (cm != null)
        {
            ((JList) cm).addKeyListener(new FileListEnterKeyListener(this));
        }
    }

    /**
     * 对保存或打开按钮进行监听
     *
     */
    private void initSaveOrOpenBtn()
    {
        // If no button text matches the save or open strings, clicks run neither
        // determineWhetherSetDir nor setCheck.
        Component cm = getComponent(this, SAVEOROPENBTN);

        if (cm != null)
        {
            ((JButton) cm).addActionListener(new ButtonActionListener(this));
        }
    }

    /**
     * 对新建文件夹图标进行监听
     *
     * @param doc 在输入文本框中接收列入特殊字符串的类的引用，此处用来判断是不是要创建文件夹。
     */
    private void initNewFolderBtn(SaveValidCharDocument doc)
    {
        Component cm = getComponent(this, NEWFOLDERBTN);

        if (cm != null)
        {
            ((JButton) cm).addMouseListener(new NewFolderMouseListener(doc));
        }
    }

    /**
     * 处理输入文件名回车的情况。判断是否需要改变路径。
     */
    final void determineWhetherSetDir()
    {
        try
        {
            // Reset first, so every early return below leaves directory changes allowed.
            this.isNotSetDir = false;

            String fileNameTmp = "";

            if (this.getUI() instanceof HuaweiFileChooseUI)
            {
                HuaweiFileChooseUI huaweiUI = ((HuaweiFileChooseUI) this.getUI());

                // 当前是否有目录选中。
                if (huaweiUI.isDirectorySelected())
                {
                    // With a folder selected in the list the flag stays false, so the next
                    // setCurrentDirectory goes ahead.
                    return;
                }

                fileNameTmp = huaweiUI.getFileName();
            }
            else if (this.getUI() instanceof HuaweiWindowsFileChooserUI)
            {
                HuaweiWindowsFileChooserUI huaweiUI = ((HuaweiWindowsFileChooserUI) this.getUI());

                // 文件名需通过WINDOWS的接口获取。
                // 当前是否有目录选中。
                if (huaweiUI.isDirectorySelected())
                {
                    return;
                }

                fileNameTmp = ((WindowsFileChooserUI) huaweiUI).getFileName();
            }
            else
            {
                // 其它外观不处理。
                return;
            }

            File oldPathFile = this.getCurrentDirectory();

            FileSystemView fsv = this.getFileSystemView();
            // With current folder C:\docs, text "sub" resolves to C:\docs\sub, while D:\x.txt is
            // absolute and kept as it is.
            File tempFile = fsv.createFileObject(fileNameTmp);

            if (!tempFile.isAbsolute())
            {
                tempFile = fsv.getChild(oldPathFile, fileNameTmp);
            }

            // 用户输入的文件名既不是文件夹，也不属于当前路径的子路径，则不改变路径。
            if (!tempFile.isDirectory() && !fsv.isParent(oldPathFile, tempFile))
            {
                // For D:\x.txt, which is neither a folder nor under C:\docs, the flag is set and
                // the next setCurrentDirectory is skipped; an existing folder such as C:\docs\sub
                // leaves it false.
                this.isNotSetDir = true;
            }
        }
        catch (Exception e)
        {
        	DebugTracer.trace(e);
            // If resolving the name throws, directory changes stay allowed.
            this.isNotSetDir = false;
        }
    }

    /**
     * 根据输入的文件名判断是否需要改变路径。
     *
     */
    final void setCheck()
    {
        try
        {
            this.isCheck = false;

            // Text such as "reports\" sets isCheck, so the next approveSelection shows the save
            // error instead of saving, unless a real setCurrentDirectory clears it first.
            if (this.getInputTextField().getText().endsWith("\\"))
            {
                isCheck = true;
            }
        }
        catch (Exception e)
        {
        	// If reading the field throws, the flag stays off.
        	this.isCheck = false;
        	DebugTracer.trace(e);            
        }
    }

    /**
     * 设置当前目录不可写时是否仍允许保存文件，默认允许。
     * @param   canWriteInReadOnly true表示当前目录不可写时仍允许保存
     */
    public static void setCanWriteInReadOnly (boolean canWriteInReadOnly)
    {
        // The field is static, so the setting applies to all instances, including those already
        // open.
        SaveFileChooser.canWriteInReadOnly = canWriteInReadOnly;
    }

    /**
     * 获得当前目录不可写时是否仍允许保存文件的标志。
     * @return true表示当前目录不可写时仍允许保存
     */
    public static boolean getCanWriteInReadOnly ()
    {
        return SaveFileChooser.canWriteInReadOnly;
    }

    /**
     * 设置用户自定义的文件状态检查
     * @param checker
     */
    public void setFileStateChecker (IFileStateChecker checker)
    {
        // Passing null turns off state checking, so existing files always get the overwrite
        // prompt.
        this.checker = checker;
    }
}

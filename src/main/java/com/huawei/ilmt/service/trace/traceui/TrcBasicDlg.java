package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * All trace dialog inherits this class, which mainly support some basic
 * display and operation, such as keeping track of time,auto saving file etc.
 * It also implements basic interface EventProcesser.
 *
 */
public abstract class TrcBasicDlg
    extends BaseDialog implements EventProcesser
{
    // Here define default value for space of boxlayout.
    public static final int DEFAULT_LEFT_SPACE_WIDTH = 15;

    public static final int DEFAULT_LEFT_LABEL_WIDTH = 80;

    public static final int DEFAULT_ROW_HIGHT = 20;

    public static final int DEFAULT_ROW_SPACE = 10;

    private static final int DEFAULT_TOP_SPACE = 5;

    private static final String LINE_SEPARATOR
        = System.getProperty("line.separator");

    /**
     * Task Type.
     */
    public short sTaskType = 0;

    /**
     * Trace Node Name.
     */
    public String strNodeName = null;

    /**
     * LMT NE information.
     */
    public LmtNEInfo lmtNEInfo = null;

    /**
     * Task manager.
     */
    public TraceTaskMgr taskMgr = null;

    /**
     * Resource file of dialog.
     */
    public TrcBasicDlgRes trcDlgRes = null;

    /**
     * Store the properties of application.
     */
    protected static Properties paramProperties = null;

    /**
     * Panel of time.
     */
    protected TrcTimePanel timePanel = null;

    /**
     * Panel of choosing file.
     */
    // Panel is for choosing file, while directory is needed to be checked.
    protected TrcFileChooserPanel fileChooserPanel = null;

    /**
     * Name of file to store properties.
     */
    private String paramFileName = null;

    /**
     * Stores the information of trace.
     */
    private TraceTaskStruct trcStruct = null;

    /**
     * Main content pane.
     */
    protected JPanel pane = null;

    // Here definite const as default value.
    // Number of items(key-value) contained by a TraceTaskStruct Object.
    private static final int DEFAULT_PROPERTY_LENGTH = 12;

    // Here are about intercepting String.
    private static final int DEFAULT_BUFFER_SIZE = 60;

    private static final String USER_DIR = "user.dir";

    private static final String DATA_FORMAT = "yy-MM-dd-HH-mm-ss";

    private static final String STR_UNDERLINE = "_";

    private static final String EMPTY_SPACE = "";

    private static final String SPACE = " ";

    private static final char UNDER_LINE = '_';

    private static final String SUFFIX = ".tmf";

    private static final char EMPTY_CHAR = ' ';

    private static final String COLON = ":";

    private static final String EQUALS = "=";

    // Constant Strings for getting parameters in properties.
    private static final String STR_BTRACE_TIME = "bTraceTime";

    private static final String STR_BAUTO_SAVETO_FILE = "bAutoSaveToFile";

    // Here is some instances of class.
    // Instance for changing the type of date .
    private static final SimpleDateFormat dateFormat
            = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Constructor.
     *
     * @param taskMgr
     *            The task manager.
     * @param strNodeName
     *            Trace Node Name
     * @param sTaskType
     *            Task Type
     */
    public TrcBasicDlg(final TraceTaskMgr taskMgr, final String strNodeName,
            final short sTaskType)
    {
        // The main frame is the owner, so the dialog stays tied to it and is centred on it below
        // and again when it opens.
        super(FrameworkUtilities.getMainFrame(), null);
        this.strNodeName = strNodeName;
        this.sTaskType = sTaskType;
        this.taskMgr = taskMgr;
        // taskMgr must not be null. The NE info it returns is needed by the resource loader and by
        // the error resource registration that follow.
        this.lmtNEInfo = this.taskMgr.getLmtNEInfo();
        this.trcDlgRes = new TrcBasicDlgRes(this.lmtNEInfo);
        // Set error code resource.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("trace");
        strBuf.append(File.separatorChar);
        strBuf.append("resource");
        strBuf.append(File.separatorChar);
        strBuf.append("errcodedesc");
        // Registers the "trace" error descriptions for this NE. Later OperationException("trace",
        // lmtNEInfo, code, ...) calls, such as code 150 in TrcFileChooserPanel, look their text up
        // here.
        OperationException.setAdaptorErrorResource("trace", this.lmtNEInfo,
                strBuf.toString());
        // Name of file to store properties.
        this.paramFileName = System.getProperty(USER_DIR);
        StringBuffer strBuf2 = new StringBuffer(DEFAULT_BUFFER_SIZE);
        // For example,
        // <user.dir>/<adaptorPath>/style/defaultstyle/conf/trace/historyInputs.properties. The
        // same file holds history for every node and task type, and keys are prefixed per node.
        this.paramFileName = strBuf2.append(this.paramFileName)
            .append(File.separator).append(taskMgr.getAdaptorPath())
            .append(File.separatorChar).append("style")
            .append(File.separatorChar).append("defaultstyle")
            .append(File.separatorChar).append("conf")
            .append(File.separatorChar).append("trace")
            .append(File.separatorChar).append("historyInputs.properties")
            .toString();

        // Reads the shared static history before any panel asks for stored values.
        this.loadProperties();
        this.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(final WindowEvent e)
            {
                TrcBasicDlg.this.dispose();
            }

            // trcStruct is created only here, when the window opens, so storeParam, setStructField
            // and getTempFileName need the dialog to have been shown first. Each open builds a
            // fresh struct and a fresh display vector.
            public void windowOpened(final WindowEvent e)
            {
                TrcBasicDlg.this
                    .setLocationRelativeTo(FrameworkUtilities.getMainFrame());
                // Create the task structure and fill in the stored inputs.
                TrcBasicDlg.this.trcStruct = TrcBasicDlg.this
                    .getTraceTaskStruct();
                // Uses the constructor argument, not the field, so a later change to
                // this.strNodeName does not reach the struct.
                TrcBasicDlg.this.trcStruct.strNodeName = strNodeName;
                TrcBasicDlg.this.trcStruct.propertyVector = new
                        Vector(DEFAULT_PROPERTY_LENGTH);
                // Subclass values load first, then the basic time and auto-save state.
                TrcBasicDlg.this.loadParams();
                TrcBasicDlg.this.loadBasicParams();
            }
        });
        // Builds timePanel and fileChooserPanel, which loadBasicParams uses when the window opens.
        // Subclass overrides run from here, before the subclass's own field initialisers.
        this.basicInit();
    }

    /**
     * Initialize.
     */
    protected void basicInit()
    {
        // Panel for containing main content pane panel and panel for time.
        JPanel basicPane = new JPanel();
        // One GridBagLayout instance lays out both basicPane and pane. It keeps constraints per
        // component, so sharing it does not mix the two panels' cells.
        GridBagLayout gridBagLayout = new GridBagLayout();
        basicPane.setLayout(gridBagLayout);
        this.getContentPane().add(basicPane);

        // Main content pane panel.
        this.pane = new JPanel();
        this.pane.setLayout(gridBagLayout);

        // These are all about panels inherited by this class.
        this.timePanel = new TrcTimePanel(this);

        this.fileChooserPanel = new TrcFileChooserPanel(this);

        GridBagConstraints gbConstraints = new GridBagConstraints();
        // Main pane constraints.
        gbConstraints.gridy = 0;
        // Row 0, the subclass content, takes all extra height. The time and file rows keep their
        // preferred height.
        gbConstraints.weighty = 1.0;
        gbConstraints.fill = GridBagConstraints.BOTH;
        gbConstraints.insets = new Insets(DEFAULT_TOP_SPACE, 0, 0, 0);
        basicPane.add(this.pane, gbConstraints);
        // Time pane constraints.
        gbConstraints.gridy = 1;
        gbConstraints.weighty = 0.0;
        // The constraints object is reused for each row. GridBagLayout copies it on add, so only
        // the insets need resetting. fill stays BOTH for all rows.
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        basicPane.add(this.timePanel, gbConstraints);
        // File chooser panel constraints.
        gbConstraints.gridy = 2;
        gbConstraints.weighty = 0.0;
        basicPane.add(this.fileChooserPanel, gbConstraints);
    }

    /**
     * Obtain panel.
     *
     * @return The JPanel.
     */
    public JPanel getPane()
    {
        return this.pane;
    }

    /**
     * Handler of operation when click ok button.
     *
     * @param e
     *            a ActionEvent object
     * @throws OperationException - an OptionException will be thrown
     * if any exception is caught during the operation.
     */
    public void okButton_actionPerformed(final ActionEvent e)
        throws OperationException
    {
        // Checking the validity of basic part.
        this.checkBasicValid();
        // Both checks run before anything is stored. A thrown OperationException leaves the
        // struct, the history and the dialog untouched.
        this.checkValid();
        // Storing the params.
        this.storeParams();
        // basic param
        this.storeBasicParams();
        this.dispose();
        // The struct is registered only after it is fully filled, and the history is written
        // afterwards.
        this.taskMgr.registerTraceTask(new TraceTaskStruct[] {trcStruct});
        this.saveProperties();
    }

    /**
     * Handler of operation when click cancel button.
     *
     * @param e - a ActionEvent object
     */
    public void cancelButton_actionPerformed(final ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Loads the stored input history from the properties file.
     */
    protected void loadProperties()
    {
        // Loading properties.
        if (null == paramProperties || 0 >= paramProperties.size())
        {
            // The history is static and loaded at most once. It is reloaded only while it is still
            // missing or empty. A missing or unreadable file is logged and leaves it empty, so the
            // next dialog tries again.
            paramProperties = new Properties();
            FileInputStream in = null;
            try
            {
                in = new FileInputStream(this.paramFileName);
                paramProperties.load(in);
            }
            catch (IOException ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Loading param error");
            }
            finally
            {
                if (null != in)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException ex)
                    {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Loading param error");
                    }
                }
            }
        }
    }

    /**
     * Saves the input history to the properties file in a background thread.
     */
    protected void saveProperties()
    {
        // Writes the whole shared history on a separate thread, so the OK handler does not wait
        // for disk I/O. A write error is only logged.
        Thread saveParamThread = new Thread(new Runnable()
        {
            public void run()
            {
                FileOutputStream out = null;
                try
                {
                    out = new FileOutputStream(TrcBasicDlg.this.paramFileName);
                    TrcBasicDlg.paramProperties.store(out, "");
                }
                catch (IOException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Storing param error");
                }
                finally
                {
                    if (null != out)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (IOException e)
                        {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Storing param error");
                        }
                    }
                }
            }
        });
        saveParamThread.start();
    }

    /**
     * Load non-basic parameters.
     */
    protected void loadParams()
    {
    }

    /**
     * Load basic param component.
     */
    protected void loadBasicParams()
    {
        // Loading time parameters.
        this.timePanel.setEnabled(this.getParamBooleanValue(STR_BTRACE_TIME));
        // Loading whether automatically save to file.
        this.fileChooserPanel
                .setEnabled(this.getParamBooleanValue(STR_BAUTO_SAVETO_FILE));
    }

    // Following method is used to store non-basic parameters.
    /**
     * Store non-basic parameters.
     */
    protected void storeParams()
    {
    }

    /**
     * Store basic parameters.
     */
    protected void storeBasicParams()
    {
        // Each key must match a public field name of the struct for setStructField to fill it. The
        // bSave=false calls fill the struct and the display list but are not written to the
        // history file.
        this.storeParam(STR_BTRACE_TIME, this.timePanel.isEnabled(),
                this.trcDlgRes.strTime);
        this.storeParam("startDateTime",
                dateFormat.format(this.timePanel.startInmDateChooser.getCalendar().getTime()),
                this.trcDlgRes.strStartTime, false);
        this.storeParam("endDateTime",
                dateFormat.format(this.timePanel.endInmDateChooser.getCalendar().getTime()),
                this.trcDlgRes.strEndTime, false);
        this.storeParam(STR_BAUTO_SAVETO_FILE,
                this.fileChooserPanel.isEnabled(), this.trcDlgRes.strAutoSaveToFile);
        this.storeParam("strFileName",
                this.fileChooserPanel.fileNameTextField.getText(), this.trcDlgRes.strAutoSaveToFile, false);
        this.trcStruct.sTaskType = this.sTaskType;
        this.trcStruct.sTaskTitleInfo = this.getTitleInfo();
        // bAutoSaveToFile was just set by reflection from the STR_BAUTO_SAVETO_FILE call above, so
        // that call must stay before this check.
        if (!this.trcStruct.bAutoSaveToFile)
        {
            // Use a file in the temp directory.
            this.trcStruct.strFileName = this.getTempFileName();
        }
        // With auto-save off, the temp directory is created without asking. With it on, the user
        // is asked.
        checkAndMakeDirectory(this.trcStruct.strFileName,this,this.fileChooserPanel.isEnabled());
    }

    // Below are some method involving in checking all parameters.
    /**
     * Checks the validity of non-basic parameters.
     *
     * @throws OperationException - an OptionException will be thrown
     * if any exception is caught during the operation.
     */
    protected void checkValid()
        throws OperationException
    {
    }

    /**
     * Checks the validity of basic parameters.
     *
     * @throws OperationException - an OptionException will be thrown
     * if any exception is caught during the operation.
     */
    protected void checkBasicValid()
        throws OperationException

    {
        this.timePanel.checkValid();
        this.fileChooserPanel.checkValid();
    }

    /**
     * Get temp file name.
     *
     * @return - a String of result
     */
    protected String getTempFileName()
    {
        String dir = System.getProperty(USER_DIR);
        StringBuffer sb = new StringBuffer(DEFAULT_BUFFER_SIZE);
        dir = sb.append(dir).append(File.separator).append(
                this.taskMgr.getAdaptorPath()).toString();

        try
        {
            // If canonicalisation fails, the joined path is kept as is.
            dir = new File(dir).getCanonicalPath();
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }

        SimpleDateFormat sdf = new SimpleDateFormat(DATA_FORMAT);
        String date = sdf.format(new Date());

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(dir);
        strBuf.append(File.separatorChar);
        strBuf.append("temp");
        strBuf.append(File.separatorChar);
        // Spaces become underscores. For node "RNC 1" the result is
        // <dir>/temp/RNC_1_yy-MM-dd-HH-mm-ss.tmf. The timestamp is per second, so two tasks for
        // the same node within one second share a name.
        strBuf.append(this.trcStruct.strNodeName.replaceAll(SPACE, UNDER_LINE + EMPTY_SPACE));
        strBuf.append(UNDER_LINE);
        strBuf.append(date);
        strBuf.append(SUFFIX);
        return strBuf.toString();
    }

    /**
     * Get TraceTaskStruct.
     *
     * @return
     *         The TraceTaskStruct,childs' classes should return their own
     *         specific TraceTaskStruct.
     */
    public TraceTaskStruct getTraceTaskStruct()
    {
        // Subclasses return their own struct type so that setStructField can reach their extra
        // public fields.
        return new TraceTaskStruct();
    }

    /**
     * Get parameters values rather than storing them.
     *
     * @param key
     *            Key
     * @return The result
     */
    protected String getParamStrValue(final String key)
    {
        StringBuffer propertiesMessage = new StringBuffer();
        // The stored key is "<node name, spaces as _>_<key>". For node "RNC 1" and key
        // "bTraceTime" it is "RNC_1_bTraceTime". strNodeName must not be null.
        propertiesMessage.append(this.strNodeName.replace(EMPTY_CHAR, UNDER_LINE));
        propertiesMessage.append(UNDER_LINE);
        propertiesMessage.append(key);
        // Returns "" when the key is absent.
        return this.paramProperties.getProperty(propertiesMessage.toString(), EMPTY_SPACE);
    }

    /**
     * Gets parameters values rather than storing them.
     *
     * @param key - a String
     * @return a boolean of result
     */
    protected boolean getParamBooleanValue(final String key)
    {
        StringBuffer propertiesMessage = new StringBuffer();
        propertiesMessage.append(this.strNodeName.replace(EMPTY_CHAR, UNDER_LINE));
        propertiesMessage.append(UNDER_LINE);
        propertiesMessage.append(key);
        String value = paramProperties.getProperty(propertiesMessage.toString(), EMPTY_SPACE);
        if (null != value && !EMPTY_SPACE.equals(value))
        {
            // Only "true", ignoring case and surrounding blanks, gives true. Any other text, or a
            // missing key, gives false.
            if ("true".equalsIgnoreCase(value.trim()))
            {
                return true;
            }
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "[Trace] TrcBasicDlg", "protected boolean getParamBooleanValue(String key)",
                    "Getting value matching key is false.");
            return false;
        }
        else
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("getProperty(strNodeName.replace(EMPTY_CHAR,UNDER_LINE) + \"_\"");
            strBuf.append(key);
            strBuf.append(", \"\")");
            strBuf.append("is null.");
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "[Trace] TrcBasicDlg", "protected boolean getParamBooleanValue(String key)",
                    strBuf.toString());
            return false;
        }

    }

    /**
     * Gets parameters values rather than storing them.
     *
     * @param key - a String
     * @return a int of result
     */
    protected int getParamIntValue(final String key)
    {
        StringBuffer propertiesMessage = new StringBuffer();
        propertiesMessage.append(this.strNodeName.replace(EMPTY_CHAR, UNDER_LINE));
        propertiesMessage.append(UNDER_LINE);
        propertiesMessage.append(key);
        String value = this.paramProperties.getProperty(propertiesMessage.toString(), EMPTY_SPACE);
        if (null != value && !EMPTY_SPACE.equals(value))
        {
            try
            {
                // The value is not trimmed, so " 5" fails to parse. Both a parse failure and a
                // missing key return -1, which cannot be told apart from a stored -1.
                return Integer.parseInt(value);
            }
            catch (Exception e)
            {
                DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR, e, "[Trace] Parsing the value error");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Store parameters.
     *
     * @param key
     *            Key
     * @param value
     *            Value
     * @param label
     *            Label
     */
    protected void storeParam(final String key, final String value,
            final String label)
    {
        this.storeParam(key, value, label, true);
    }

    /**
     * Stores parameters.
     *
     * @param key - a String
     * @param value - a String
     * @param bSave
     * @param label - a String
     */
    protected void storeParam(final String key, final String value,
            final String label, final boolean bSave)
    {
        this.setStructField(key, value);
        if (bSave)
        {
            StringBuffer propertiesMessage = new StringBuffer();
            propertiesMessage.append(this.strNodeName.replace(EMPTY_CHAR, UNDER_LINE));
            propertiesMessage.append(UNDER_LINE);
            propertiesMessage.append(key);
            // Properties rejects a null value, so value must be non-null when bSave is true.
            this.paramProperties.setProperty(propertiesMessage.toString(), value);
        }
        // If label is null,this parameter should not be displayed.
        if (null != label)
        {
            // Each display entry is a two-element Vector of [label, value]. The capacity is only
            // an initial size.
            Vector propertyPair = new Vector(DEFAULT_PROPERTY_LENGTH);
            propertyPair.addElement(label);
            propertyPair.addElement(value);
            this.trcStruct.propertyVector.add(propertyPair);
        }
    }

    /**
     * Stores parameters.
     *
     * @param key - a String
     * @param value - a boolean
     * @param label - a String
     */
    protected void storeParam(final String key, final boolean value,
        final String label)
    {
        this.storeParam(key, value, label, true);
    }

    /**
     * Store parameters.
     *
     * @param key
     *            Key
     * @param value
     *            Value
     * @param label
     *            Label
     * @param bSave
     *            Save
     */
    protected void storeParam(final String key, final boolean value,
        final String label, final boolean bSave)
    {
        // The value is boxed so reflection can assign it. Field.set unwraps it into a primitive
        // boolean field.
        Boolean bValue = (value) ? Boolean.TRUE : Boolean.FALSE;
        this.setStructField(key, bValue);
        if (bSave)
        {
            StringBuffer propertiesMessage = new StringBuffer();
            propertiesMessage.append(this.strNodeName.replace(EMPTY_CHAR, UNDER_LINE));
            propertiesMessage.append(UNDER_LINE);
            propertiesMessage.append(key);
            this.paramProperties.setProperty(propertiesMessage.toString(), Boolean.toString(value));
        }
        if (null != label)
        {
            Vector propertyPair = new Vector(DEFAULT_PROPERTY_LENGTH);
            propertyPair.addElement(label);
            propertyPair.addElement(bValue);
            this.trcStruct.propertyVector.add(propertyPair);
        }
    }

    /**
     * Store parameters.
     *
     * @param key
     *            Key
     * @param value
     *            Value
     * @param label
     *            Label
     */
    protected void storeParam(final String key, final int value,
            final String label)
    {
        this.storeParam(key, value, label, true);
    }

    /**
     * Store parameters.
     *
     * @param key
     *            Key
     * @param value
     *            Value
     * @param label
     *            Label
     * @param bSave
     *            Save
     */
    protected void storeParam(final String key, final int value,
            final String label, final boolean bSave)
    {
        Integer iValue = new Integer(value);
        this.setStructField(key, iValue);
        if (bSave)
        {
            this.paramProperties
                    .setProperty(new StringBuffer()
                            .append(
                                    this.strNodeName.replace(EMPTY_CHAR,
                                            UNDER_LINE)).append(UNDER_LINE)
                            .append(key).toString(), Integer.toString(value));
        }
        // 如果显示标签为null，说明这个参数不需要显示
        if (null != label)
        {
            Vector propertyPair = new Vector(DEFAULT_PROPERTY_LENGTH);
            propertyPair.addElement(label);
            propertyPair.addElement(iValue);
            this.trcStruct.propertyVector.add(propertyPair);
        }
    }

    /**
     * Set each field of TraceTask Struct.
     *
     * @param fieldName - a String
     * @param value - an Object
     */
    protected void setStructField(final String fieldName, final Object value)
    {
        Class c = this.trcStruct.getClass();
        try
        {
            // getField finds public fields only, including inherited ones. A missing name or an
            // incompatible type is logged and ignored, while the history and display entries are
            // still written.
            Field field = c.getField(fieldName);
            field.set(this.trcStruct, value);
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
        }
    }

    /**
     * Checks whether the directory is exists.
     * @param fileName - a String
     * @param superFrame - a Component
     * @param autoSave - a boolean
     */
    public static void checkAndMakeDirectory(final String fileName,
        final Component superFrame, final boolean autoSave)
    {
        File file = new File(fileName);
        // fileName must have a parent directory. A bare file name gives a null parent here.
        File parentDirectory = file.getParentFile();
        // 是否存在父文件夹
        if (!autoSave)
        {
            if (!parentDirectory.exists())
            {
                // The mkdirs result is not checked. If creation fails, the caller still goes
                // ahead.
                parentDirectory.mkdirs();
            }
        }
        else
        {
            if (!parentDirectory.exists())
            {
                // 询问是否创建存储目录
                StringBuffer confirmMessage = new StringBuffer();
                confirmMessage.append("The directory ");
                confirmMessage.append(parentDirectory);
                confirmMessage.append(LINE_SEPARATOR);
                confirmMessage.append("is not exist, do you want to make it?");
                int result = OptionPane.showConfirmDialog(superFrame, confirmMessage.toString(),
                    "Creating directory", JOptionPane.YES_NO_OPTION);
                // 创建文件夹
                if (JOptionPane.YES_OPTION != result)
                {
                    // Declining leaves the directory absent. The caller is not told and continues.
                    return;
                }
                parentDirectory.mkdirs();
            }
            else
            {
                if (file.exists())
                {
                    return;
                }
            }
        }

    }

    /**
     * Returns the description of column.
     *
     * @return The String value.
     */
    public String getTitleInfo()
    {
        // Subclasses override this to supply the task title stored in sTaskTitleInfo.
        return EMPTY_SPACE;
    }

    /**
     * Changes the String.
     *
     * @param strLabel - a String
     * @return the label with colons replaced by equals signs
     */
    public static String changedLabel(final String strLabel)
    {
        // The colon has no special meaning as a regex, so every ":" is replaced. For example,
        // "Time: 5" becomes "Time= 5".
        return strLabel.replaceAll(COLON, EQUALS);
    }
}

/*
 * Shows a dialog that asks the user to pick an external product version for a trace file read
 * through TMFReader. OK maps that choice to a best internal version and then does one of two
 * things: it loads the matching adaptor library, or in convert mode it records the chosen product
 * version. Either init or initConvtDlg must be called first and return true, because they create
 * cbVersion and fix neType from the header's "ntyp" block. okButton_actionPerformed then reads the
 * "nver" block, and if neType is still 0 it resolves the product through
 * getExternalVesionsorneTypeID. The OK and Cancel handlers share strSelectExternalVer, neType and
 * bConvertDlg, and they pause, resume or delete through the reader and the converted-file maps of
 * TraceReviewModule.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Holds one version choice for one TMFReader and keeps its outcome in blLoadLibSucceed, canceled
 * and strConvtProductVer, which stay readable after the dialog is disposed.
 */
public class TraceReviewVersionDlg
        extends BaseDialog {

    /**
     * Keeps only the low byte of the header value, so the product ID stays in 0..255 even when
     * Java reads the byte as negative.
     */
    private static final int HEX_FF = 0xff;

    private static final long serialVersionUID = -5986115748579130533L;

    /**
     * Becomes true only when OK loads the adaptor library in normal mode. It stays false on
     * cancel, in convert mode and when the load fails.
     */
    public boolean blLoadLibSucceed = false;

    /**
     * Stands for the container used to load the widgets.
     */
    private JPanel versionPanel = new JPanel();

    /**
     * Is used to contain versions.
     */
    private JComboBox cbVersion = null;

    /**
     * Supplies the header blocks and file names, and holds the paused, open-finish and
     * adaptor-path state that the buttons change.
     */
    private TMFReader tmfReader = null;

    /**
     * show the information
     */
    private JTextArea infoText = new JTextArea();
    /**
     * Hint shown under the combo box; init and initConvtDlg fill it from different message keys.
     */
    private JTextArea warningText = new JTextArea();

    /**
     * Product type ID. e.g. ME60
     */
    private short neType = 0;

    /**
     * Used to check whether the user has canceled this dialog.
     */
    private boolean canceled = false;

    /**
     * Set only when initConvtDlg succeeds. It switches OK and Cancel to the convert branch, which
     * records a product version instead of loading a library.
     */
    private boolean bConvertDlg = false;

    /**
     * Result of convert mode: the description name of the best internal version after OK, an empty
     * string after Cancel, and null if neither has run.
     */
    private String strConvtProductVer = null;


    /**
     * The initial capacity of the external version set.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 10;

    /**
     * None of the constructors builds widgets; init or initConvtDlg must still be called before
     * the dialog is shown.
     */
    public TraceReviewVersionDlg(TMFReader tmfReader) {
        this.tmfReader = tmfReader;
    }

    public TraceReviewVersionDlg(Frame frame, String title, TMFReader tmfReader) {
        super(frame, title);
        this.tmfReader = tmfReader;
    }

    public TraceReviewVersionDlg(Dialog dlg, String title, TMFReader tmfReader) {
        super(dlg, title);
        this.tmfReader = tmfReader;
    }

    /**
     * Builds the normal-mode layout. It returns false after disposing the dialog when the header
     * has no "ntyp" block, and returns false without disposing when the product has no external
     * versions.
     */
    public boolean init() {
        // 填入提示信息
        MessageResources message = MessageResources.getInstance();
        MessageFormat formatter = new MessageFormat("");
        formatter.setLocale(message.getLocale());
        formatter.applyPattern(message.getString("TMF.CHOOSE.VERSION"));
        Object[] msgArguments = {tmfReader.getFileNames()};

        // If the open file came from an earlier conversion, this map links it back to its source
        // path, and the prompt then shows the source file's name instead of the converted one.
        String srcConvertFilePathName = (String) TraceReviewModule.getConvertedFileMap().get(tmfReader.getMutiFileName());

        if (null != srcConvertFilePathName) {
            msgArguments[0] =
                new File(srcConvertFilePathName).getName();
        }

        infoText.setText(formatter.format(msgArguments));
        infoText.setEditable(false);
        infoText.setBackground(FrameworkUtilities.getMainFrame().getBackground());
        infoText.setLineWrap(true);
        infoText.setWrapStyleWord(true);
        infoText.setFocusable(false);
        infoText.setColumns(38);

        warningText.setText(MessageResources.getInstance().getString("TMF.CHOOSE.HINT"));
        warningText.setEditable(false);
        warningText.setBackground(FrameworkUtilities.getMainFrame().getBackground());
        warningText.setLineWrap(true);
        warningText.setWrapStyleWord(true);
        warningText.setFocusable(false);
        warningText.setColumns(38);

        // 获取产品编号
        byte[] btNeType = tmfReader.getBlockContent("ntyp");

        if (null == btNeType) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVersionDlg",
                "private String[] getAllVersion()", "The block id 'ntyp' in the TMF header does not exist.");
            dispose();
            return false;
        }
        // Array.getInt widens the first byte with its sign, so a byte 0xE0 reads as -32; masking
        // with 0xff turns that into product ID 224.
        neType = (short) (Array.getInt(btNeType, 0) & HEX_FF);

        List externalVersionLst = VersionUtil.getInstance(neType).getAllExternalVersion();

        if (null == externalVersionLst || 0 == externalVersionLst.size()) {
            return false;
        }

        cbVersion = new JComboBox(externalVersionLst.toArray());
        cbVersion.setPreferredSize(new Dimension(300, 20));
        cbVersion.setMaximumSize(new Dimension(300, 20));
        Container c = getContentPane();
        // 给窗口加入控件
        c.setLayout(new BorderLayout());
        Box box = Box.createVerticalBox();
        box.add(infoText);
        box.add(cbVersion);
        box.add(warningText);
        versionPanel.add(box);
        // This empty panel only adds space above the scroll pane in the North slot.
        c.add(new JPanel(), "North");
        JScrollPane scrollPane = new JScrollPane(versionPanel);

        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(BorderFactory.createEtchedBorder());
        c.add(scrollPane, "Center");

        setSize(365, 250);
        setResizable(false);
        setButtonAlignment(1);
        setTitle(MessageResources.getInstance().getString("APPNAME"));

        return true;
    }

    /**
     * Builds the convert-mode layout. Unlike init, a missing "ntyp" block is not fatal here: the
     * combo box then lists the versions of every product, and neType stays 0 so that OK can
     * resolve it from the chosen version.
     */
    public boolean initConvtDlg() {
        // 填入提示信息
        MessageResources message = MessageResources.getInstance();
        MessageFormat formatter = new MessageFormat("");
        formatter.setLocale(message.getLocale());
        formatter.applyPattern(message.getString("TMF.CHOOSE.CONVERTVERSION"));
        Object[] msgArguments = {tmfReader.getFileNames()};
        infoText.setText(formatter.format(msgArguments));
        infoText.setEditable(false);
        infoText.setBackground(FrameworkUtilities.getMainFrame().getBackground());
        infoText.setLineWrap(true);
        infoText.setWrapStyleWord(true);
        infoText.setFocusable(false);
        infoText.setColumns(38);

        warningText.setText(MessageResources.getInstance().getString("TMF.CHOOSE.CONVERTHINT"));
        warningText.setEditable(false);
        warningText.setBackground(FrameworkUtilities.getMainFrame().getBackground());
        warningText.setLineWrap(true);
        warningText.setWrapStyleWord(true);
        warningText.setFocusable(false);
        warningText.setColumns(38);

        // 获取产品编号
        Object[] allExternalVersions = null;
        byte[] btNeType = tmfReader.getBlockContent("ntyp");

        if (null == btNeType) {
            // A null argument never takes the early return, so this always gets the collected set,
            // possibly empty.
            Set allExternalVersionSet = this.getAllExternalVesions();

            if ((null == allExternalVersionSet) || (0 == allExternalVersionSet.size())) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] -- TracerReviewVersionDlg", "public boolean initConvtDlg()",
                    "allExternalVersionSet is null or empty.");

                return false;
            }

            allExternalVersions = allExternalVersionSet.toArray();
            // HashSet iteration order is arbitrary, so sorting gives the list a stable order; the
            // elements must be mutually Comparable for Arrays.sort.
            Arrays.sort(allExternalVersions);

        } else {
            neType = (short) (Array.getInt(btNeType, 0) & HEX_FF);

            List allexternalVersionLst = VersionUtil.getInstance(neType).getAllExternalVersion();

            allExternalVersions = allexternalVersionLst.toArray();
        }

        // Catches a product whose header block exists but whose version list is empty.
        if ((null == allExternalVersions) || (0 == allExternalVersions.length)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TracerReviewVersionDlg", "public boolean initConvtDlg()",
                "getting allExternalVersions are null or allExternalVersions.length is zero.");

            return false;
        }


        cbVersion = new JComboBox(allExternalVersions);
        cbVersion.setPreferredSize(new Dimension(300, 20));
        cbVersion.setMaximumSize(new Dimension(300, 20));

        Container c = getContentPane();
        // 给窗口加入控件
        c.setLayout(new BorderLayout());
        Box box = Box.createVerticalBox();
        box.add(infoText);
        box.add(cbVersion);
        box.add(warningText);
        versionPanel.add(box);
        versionPanel.setBorder(null);
        c.add(new JPanel(), "North");
        JScrollPane scrollPane = new JScrollPane(versionPanel);

        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(BorderFactory.createEtchedBorder());
        c.add(scrollPane, "Center");

        setSize(365, 250);
        setResizable(false);
        setButtonAlignment(1);
        setTitle(MessageResources.getInstance().getString("APPNAME"));

        // Set only at the very end, so a false return leaves the dialog in normal mode.
        this.bConvertDlg = true;

        return true;
    }


    /**
     * Version chosen for OK. It is filled from the combo box or from setStrSelectExternalVer, and
     * cleared only when a library load fails.
     */
    private String strSelectExternalVer = null;

    /**
     * Reads the header's internal version and combines it with the chosen external version. In
     * convert mode it stores a description name; otherwise it loads the adaptor library and keeps
     * the dialog open if the load fails.
     */
    public void okButton_actionPerformed(final ActionEvent e) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewVersionDlg",
            "public void okButton_actionPerformed(ActionEvent e)", "$Entering......");

        // A version set through setStrSelectExternalVer takes precedence over the combo box. Once
        // filled, it is kept for later clicks of OK on this dialog until a library load fails.
        if(null == strSelectExternalVer){
            strSelectExternalVer = (String) cbVersion.getSelectedItem();
        }

        String strInternalVersion = null;
        byte[] internalVersion = tmfReader.getBlockContent("nver");

        if (null != internalVersion) {
            strInternalVersion = new String(internalVersion);
            // neType is still 0 when the header had no "ntyp" block or its byte was zero. The
            // product is then looked up by the chosen external version; if no product lists it,
            // neType stays 0.
            if (0 == neType) {
                setneTypeIDbyExternalVer(strSelectExternalVer);
            }

        } else {
            DebugTracer.trace(
                DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewVersionDlg",
                "public void okButton_actionPerformed(ActionEvent e)",
                "tmfReader.getBlockContent(\"nver\") is null");

            // 产品编号未知时，根据所选外部版本确定产品编号
            if(0 == neType){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] -- TracerReviewVersionDlg", "okButton_actionPerformed()",
                    "neType = 0");
                setneTypeIDbyExternalVer(strSelectExternalVer);
            }
        }

        // A missing or empty "nver" block becomes an empty string, so trim and
        // getBestInternalVersion always receive a non-null value.
        if ((null == strInternalVersion) || ("".equals(strInternalVersion))) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewVersionDlg",
                "public void okButton_actionPerformed(ActionEvent e)", "strInternalVersion is null or empty");
            strInternalVersion = "";
        }

        strInternalVersion = strInternalVersion.trim();

        String strBestInternalVersion = null;

        // Convert mode never touches the reader's library or pause state; it only records the
        // description name and closes.
        if (this.bConvertDlg) {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] -- TracerReviewVersionDlg", "okButton_actionPerformed()", "bConvertDlg is true.");
            strBestInternalVersion = VersionUtil.getInstance(neType).getBestInternalVersion(strInternalVersion,
                strSelectExternalVer);

            strConvtProductVer = VersionUtil.getInstance(neType).getVersionDescName(strBestInternalVersion);

            dispose();

        } else {
            // The reader is resumed before the load attempt and paused again if the load fails, so
            // it waits while the user tries another version.
            tmfReader.setPaused(false);

            strBestInternalVersion = VersionUtil.getInstance(neType).getBestInternalVersion(strInternalVersion,
                strSelectExternalVer);

            String strVersionDescName = null;

            if ((null != strBestInternalVersion) && (!("".equals(strBestInternalVersion.trim())))) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVerisonDlg", "okButton_actionPerformed",
                    "strBestInternalVersion is null or empty");

                strVersionDescName = VersionUtil.getInstance(neType).getVersionDescName(strBestInternalVersion);
            }

            if ((null == strVersionDescName) || ("".equals(strVersionDescName.trim()))) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVerisonDlg", "okButton_actionPerformed",
                    "strVersionDescName is null or empty");
            }

            // The path is built even when the description name is null or empty; whether
            // loadLibrary accepts it decides between success and the error message.
            tmfReader.setAdaptorPapth(
                VersionPathManager.getInstance().getLmtVersionPath(neType, strVersionDescName));

            if (tmfReader.loadLibrary(tmfReader.getAdaptorPapth())) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewVerisonDlg", "okButton_actionPerformed", "loadLibrary succeed.");
                blLoadLibSucceed = true;

                this.dispose();

            } else {
                tmfReader.setPaused(true);
                // Clearing the remembered version makes the next OK read the combo box again, so
                // the user can pick a different one.
                strSelectExternalVer = null;
                // 填入提示信息
                MessageResources message = MessageResources.getInstance();
                MessageFormat formatter = new MessageFormat("");
                formatter.setLocale(message.getLocale());
                formatter.applyPattern(message.getString("VERSION.JAR.LOADFAILD"));

                // The message names the current combo box item, which can differ from a version
                // preset through setStrSelectExternalVer.
                Object[] msgArguments = {(String) cbVersion.getSelectedItem()};
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), formatter.format(msgArguments),
                    message.getString("PROMPT"),
                    1);
            }

        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewVerisonDlg", "okButton_actionPerformed", "$End: ......");

    }

    /**
     * On Cancel
     * @param e ActionEvent
     */
    public void cancelButton_actionPerformed(final ActionEvent e) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewVersionDlg",
            "public void cancelButton_actionPerformed(ActionEvent e)",
            "$Entering......");
        // canceled is set in both modes before the dialog is disposed.
        canceled = true;
        // 取消时删除已转换的文件并移除转换记录
        if (bConvertDlg) {
            // An empty string, not null, tells the caller that the conversion choice was
            // cancelled.
            strConvtProductVer = "";
        } else {
            // Resumes the reader and marks the open as finished so it does not keep waiting for a
            // version.
            tmfReader.setPaused(false);
            tmfReader.setOpenFinish(true);

            // For a file produced by conversion, cancelling deletes that converted file and drops
            // both records. The to-convert entry is keyed by the source path stored in the
            // converted map, so it must be removed before the converted entry that supplies that
            // key.
            if (TraceReviewModule.getConvertedFileMap().containsKey(tmfReader.getMutiFileName())) {

                new File(tmfReader.getMutiFileName()).delete();

                TraceReviewModule.getToConvertFileMap()
                    .remove(TraceReviewModule.getConvertedFileMap().get(tmfReader.getMutiFileName()));

                TraceReviewModule.getConvertedFileMap().remove(tmfReader.getMutiFileName());
            }

        }

        this.dispose();

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewVersionDlg",
            "public void cancelButton_actionPerformed(ActionEvent e)",
            "$End: ......");
    }

    // 获取外部版本号
    private Set getAllExternalVesions() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVersionDlg", "getAllExternalVesions",
            "enter to getAllExternalVesions()");

        return getExternalVesionsorneTypeID(null);

    }

    private void setneTypeIDbyExternalVer(String strExternalVersion) {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVersionDlg", "setneTypeIDbyExternalVer",
            "enter to setneTypeIDbyExternalVer(), strExternalVersion is : " + strExternalVersion);

        // The returned set is ignored here; only the side effect on neType matters.
        this.getExternalVesionsorneTypeID(strExternalVersion);
    }

    /**
     * Collects the external versions of all products. If strExternalVersion is given and found,
     * sets neType to that product's ID and returns null.
     */
    private Set getExternalVesionsorneTypeID(String strExternalVersion) {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVersionDlg", "getExternalVesionsorneTypeID",
            "enter to getExternalVesionsorneTypeID()");

        ImapProductPlugin product = null;

        // The HashSet merges external versions that several products share, so each appears once
        // in the combo box.
        Set externalVersionSet = new HashSet(DEFAULT_INITIAL_CAPACITY);
        // The plugin manager is initialized before the product count is read, so the count and
        // index lookups below work on a loaded product list.
        ImapPluginMgr.getInstance().initialize();

        int iProductNum = ImapPluginMgr.getInstance().getProductNum();

        for (int i = 0; i < iProductNum; i++) {
            product = ImapPluginMgr.getInstance().getProductByIndex(i);

            if (null == product) {

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVersionDlg", "getAllExternalVesions", "product is null");
                continue;
            }

            int iVersionNum = product.getVersionNum();

            // Products without versions add nothing and are skipped before their ID is queried.
            if (0 == iVersionNum) {
                continue;
            }

            short iProductID = product.getProductID();

            externalVersionSet.addAll(VersionUtil.getInstance(iProductID).getAllExternalVersion());

            if(null != strExternalVersion){
                if (externalVersionSet.contains(strExternalVersion)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewVersionDlg", "getAllExternalVesions",
                    "strExternalVersion is :\u3000" + strExternalVersion + "iProductID is : " + iProductID);

                    neType = iProductID;

                    return null;
                }
            }
        }

        return externalVersionSet;
    }


    /**
     * True after Cancel in either mode, and false until then.
     */
    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Meaningful only in convert mode; see strConvtProductVer for its three possible states.
     */
    public String getSelectedProductVer() {
        return strConvtProductVer;
    }

    public String getStrSelectExternalVer() {
        return strSelectExternalVer;
    }

    /**
     * Presets the version so the next OK uses it instead of the combo box selection.
     */
    public void setStrSelectExternalVer(String strSelectExternalVer) {
        this.strSelectExternalVer = strSelectExternalVer;
    }

}

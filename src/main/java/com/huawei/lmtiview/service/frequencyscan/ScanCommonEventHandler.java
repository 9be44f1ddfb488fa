/*
 * Drives the frequency-scan settings dialog. It builds the save-directory row and restores earlier
 * input from a saved file. It keeps the start and end number fields tied to the selected band and
 * validates them. On OK it copies the dialog values into the shared FreScanStruct and
 * MonitorParaInfo. The constructor must run first because it registers the save-directory field
 * with the Serialization helper; dialogOpening then lays out that field, restores saved values and
 * installs the band-aware documents. Band changes go through itemStateChanged_Band, and
 * okActionEvent runs checkValid and then setPara, which also writes the dialog state back to the
 * same file.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.textfield.SaveValidCharDocument;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScanCommonEventHandler extends AbstractEventHandler {

    /**
     * Documents installed on the StartNo and EndNo fields by addTextListener; setDocParaBand
     * passes them the band index and setDocParaText links each one to its frequency field.
     */
    private ADocument startDoc = new ADocument();
    private ADocument endDoc = new ADocument();
    /**
     * True until the first dialogOpening finishes; while it is true, setTipAndBandRange only sets
     * tooltips, so start and end values restored from the file are not overwritten by the band's
     * min and max.
     */
    private boolean bIsFirstStart = true;
    protected FreScanMgr taskMgr;
    private LmtNEInfo lmtNEInfo;
    private JTextField inputField;
    private JButton inputButton;
    private JPanel panel;
    protected FreScanResource scanDlgRes;
    protected FreScanStruct freScanStruct;
    protected Serialization ser;
    protected String fileName;

    private JFileChooser chooser;
    protected MonitorParaInfo monitorParaInfo;
    private static final int BAND_OFFSET = 23;

    /**
     * Length limit passed to the document that inputButtonActionEvent puts on the file chooser's
     * name field.
     */
    private final int fileNameLength=122;

    /**
     * Index of the selected Band combo entry, refreshed on opening and on each band change; it
     * picks the tooltip key and the FreqInfo used for range resets.
     */
    public int iCurrentBand;

    /**
     * 构造函数用于对成员变量初始化
     */
    public ScanCommonEventHandler(BuilderWorkable workable, FreScanMgr taskMgr,
            FreScanStruct freScanStruct, MonitorParaInfo paraMap) {
        super(workable);
        // 获得FreScanMgr参数
        this.taskMgr = taskMgr;
        // 获得NEInfo参数
        this.lmtNEInfo = taskMgr.getLmtNEInfo();
        // 获取资源
        FreScanResource.initResource(lmtNEInfo);
        // 获得资源实例
        this.scanDlgRes = FreScanResource.getInstance();
        // Settings file shared by readComponentData on opening and writeComponentData in setPara,
        // so saved dialog values carry over between openings.
        this.fileName = FreScanUtility.getVersionPath(lmtNEInfo)
                + "style/defaultstyle/conf/frescan/dlg/freScan.dsf";
        // 缓存类初始化
        this.ser = new Serialization(workable);
        // Registering under the dialog's SaveDir name makes Serialization save and restore the
        // path through this text field rather than through the workable's SaveDir panel;
        // getInputField creates the field here, so the same instance is later placed in that
        // panel.
        ser.registerSerializableComponent("SaveDir", getInputField());
        this.monitorParaInfo = paraMap;
        this.freScanStruct = freScanStruct;
    }

    /**
     * 描述：窗体打开事件
     */
    @Override
    public void dialogOpening() {
        panel = (JPanel) workable.getComponent("SaveDir");

        if (panel == null) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanEventHandler",
                    "void dialogOpening()", "panel == null!!");
        }
        panel.setLayout(new GridBagLayout()); // 设置布局
        JLabel label = new JLabel(scanDlgRes.getString("strFilePath")); // 设置面板内面的标签
        chooser = new JFileChooser();

        // 把组件添加到面板
        panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 12), 0, 0));

        // Only the path field has horizontal weight 1.0, so it takes all extra width while the
        // label and button keep their preferred size.
        panel.add(getInputField(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 20, 0, 0), 0, 0));

        panel.add(getInputButton(), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 10), 0, 0));

        // 设置面板内面的文本框默认值
        getInputField().setText(getDefaultSaveDir());
        // Runs after the default directory has been set, so a saved SaveDir value replaces the
        // default when the file can be read; if the file is missing or unreadable, the default
        // stays.
        ser.readComponentData(fileName);
        // 获取文本stFilePath的内容
        getInputField().setToolTipText(getInputField().getText());
        // 设置频点范围和提示信息
        iCurrentBand = getSelectBand();
        // Order matters: first the band index, then the tooltips (with no range reset on first
        // opening), then the documents get the band and frequency fields, and only then are they
        // swapped onto the number fields.
        setTipAndBandRange();
        setDocParaBand();
        setDocParaText();
        addTextListener();

        // From here on, each band change overwrites the start and end fields with the new band's
        // range.
        bIsFirstStart = false;
    }

    protected String getValue(String key) {
        return workable.getComponentValue(key);
    }

    /**
     * 为起止频点文本框设置文档，保留原有内容
     */
    private void addTextListener() {
       // setDocument replaces a field's content with that of the new document, so each field's
       // text is read first and written back afterwards; this keeps the values restored from the
       // file.
       String strTemp="";

       RadixIntTextField start=(RadixIntTextField)workable.getComponent("StartNo");
       strTemp=start.getText();
       start.setDocument(startDoc);
       start.setText(strTemp);

       RadixIntTextField end=(RadixIntTextField)workable.getComponent("EndNo");
       strTemp=end.getText();
       end.setDocument(endDoc);
       end.setText(strTemp);
    }

    /**
     * 将起止频率文本框关联到对应的文档
     */
    public void setDocParaText() {
        JTextField startFreq = (JTextField) workable
                .getComponent("StartFreq");
        startDoc.setFreqTextField(startFreq);

        JTextField endFreq = (JTextField) workable.getComponent("EndFreq");
        endDoc.setFreqTextField(endFreq);
    }

    public JTextField getInputField() {
        // Created lazily and then reused: the constructor's call creates it and later calls return
        // the same instance. It is not editable, so the path changes only through the chooser or
        // through restored data.
        if (null == inputField) {
            inputField = new SerializableTextField();
            inputField.setEditable(false);
            inputField.setPreferredSize(new Dimension(300, 21));
        }
        return inputField;
    }

    /**
     * 可自动保存内容的文本框
     */
    private class SerializableTextField extends JTextField
            implements
                SerializableComponent {
        /**
         * Serialization calls these two methods to save and restore the path field's text;
         * SetComponentValue always reports success.
         */
        public String getComponentValue() {
            return super.getText();
        }

        public boolean SetComponentValue(String value) {
            super.setText(value);
            return true;
        }
    }

    public JButton getInputButton() {
        if (null == inputButton) {
            inputButton = new JButton("...");
            inputButton.setPreferredSize(new Dimension(20, 21));
            // The listener relies on chooser, which is created in dialogOpening, so the button
            // only works once the dialog has opened.
            inputButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    inputButtonActionEvent();
                }
            });
        }
        return inputButton;
    }

    /**
     * 设置FreScanMgr参数
     */
    private void setPara() {
        String strCN = workable.getComponentValue("CN");
        // The localized master label becomes MASTER; any other CN value becomes SLAVE.
        if (strCN.equals(scanDlgRes.getString("strMaster"))) {
            freScanStruct.strCN = "MASTER";
        } else {
            freScanStruct.strCN = "SLAVE";
        }
        try {
            // If one parse fails, the fields before it are already updated while the fields after
            // it keep their earlier values; the failure is only logged.
            freScanStruct.iSN = Integer.parseInt(workable
                    .getComponentValue("SN"));// 扫频板槽号
            freScanStruct.iSRN = Integer.parseInt(workable
                    .getComponentValue("SRN"));// 扫频板子框号
            freScanStruct.iBand = getSelectBand();
            freScanStruct.iStartNo = Integer.parseInt(workable
                    .getComponentValue("StartNo"));
            freScanStruct.iEndNo = Integer.parseInt(workable
                    .getComponentValue("EndNo"));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanEventHandler",
                    "void setPara()", "Number Format Exception");
        }
        freScanStruct.strFilePath = getInputField().getText().trim();// 取FTPServer中的配置信息

        // Only the third-party choice takes the IP and credentials from the dialog; any other
        // choice uses the loopback address with an empty user name and password.
        if (workable.getComponentValue("FTPServer").equals(
                scanDlgRes.getString("strThirdPart"))) {
            freScanStruct.isDefaultFTP = false;
            freScanStruct.strIP = workable.getComponentValue("IP");
            freScanStruct.strUserName = workable.getComponentValue("UserName");
            freScanStruct.strPassword = workable.getComponentValue("Password");
        } else {
            freScanStruct.isDefaultFTP = true;
            freScanStruct.strIP = "127.0.0.1";
            freScanStruct.strUserName = "";
            freScanStruct.strPassword = "";
        }
        // Saves the current dialog values, including the path field through its registered
        // handler, to the settings file that is read on the next opening.
        ser.writeComponentData(fileName);
        try {
            // 取ModuleType中的配置信息
            String moduleType = workable.getComponentValue("ModuleType");
            // Takes the text between the last '[' and the last "dBm": for a value ending in
            // "[10dBm]" the substring is "10", so compensator becomes 10. Text that does not parse
            // as a number resets it to 0. The field is static, so the value is shared by every
            // user of FreScanUtility.
            int beginIndex = moduleType.lastIndexOf('[') + 1;
            int endIndex = moduleType.lastIndexOf("dBm");
            FreScanUtility.compensator = Integer.parseInt(moduleType.substring(beginIndex,
                    endIndex));
        } catch (NumberFormatException e) {
            FreScanUtility.compensator = 0;
            e.printStackTrace();
        }

    }

    /**
     * 描述: 频段切换时更新频点范围和提示信息
     */
    public void itemStateChanged_Band(ItemEvent e) {
        // The event object itself is not read; the band comes from the combo box. The documents
        // get the new index before setTipAndBandRange writes the band's min and max into the
        // fields.
        iCurrentBand = getSelectBand();
        setDocParaBand();
        setTipAndBandRange();
    }

    /**
     * 将当前频段设置到起止频点文档
     */
    public void setDocParaBand() {
        startDoc.setSelectIndex(iCurrentBand);
        endDoc.setSelectIndex(iCurrentBand);
    }

    /**
     * 描述：设置频点提示信息，非首次打开时重置频点范围
     */
    private void setTipAndBandRange() {

        JTextField start = (JTextField) workable.getComponent("StartNo");
        JTextField end = (JTextField) workable.getComponent("EndNo");
        // Band index 0 reads the key strTipBand1, index 1 reads strTipBand2, and so on.
        String strTipKey = "strTipBand"
                + (new Integer(iCurrentBand + 1)).toString();
        String strTipTextTemp = scanDlgRes.getString(strTipKey);
        FreqInfo freqInfoTemp = null;
        freqInfoTemp = FreqInfoFactory.getFreqInfoInstance(iCurrentBand);
        start.setToolTipText(strTipTextTemp);
        end.setToolTipText(strTipTextTemp);
        if (!bIsFirstStart) {
            start.setText((Integer.toString(freqInfoTemp.minRange)));
            end.setText(Integer.toString(freqInfoTemp.maxRange));
        }
    }

    /**
     * 取到当前选择的频段
     *
     * @return iIndex 当前选择的频段的index
     */
    public int getSelectBand() {
        JComboBox band = (JComboBox) workable.getComponent("Band");
        return band.getSelectedIndex();
    }

    /**
     * 描述：选择文件路径窗口
     */
    private void inputButtonActionEvent() {
        String filePath = inputField.getText();
        chooser.setCurrentDirectory(new File(filePath));// 打开默认路径
        // Browsing starts at the current path, and only directories can be chosen.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);// 只允许选目录
        String invalidStr = "*\"?/|<>";
        // The chooser's own name field, the first JTextField found in its component tree, gets a
        // new document built from the 122 limit and the characters *"?/|<> on each click.
        SaveValidCharDocument fileHeadDocument = new SaveValidCharDocument(
                fileNameLength, invalidStr);

        JTextField textField = this.getTextField(chooser);
        textField.setDocument(fileHeadDocument);

        int returnVal = chooser.showOpenDialog(panel);
        // Cancel or close leaves both the path and its tooltip unchanged.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            inputField.setText(chooser.getSelectedFile().getAbsolutePath());
            inputField.setToolTipText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * 取<code>Component<code>对应的<code>JTextField<code>,
     * 如果取不到，则取其子组件作分析，直至遍历完整个树。
     * 
     * @return <code>Component<code>对应的<code>JTextField<code>，如果取不到，则返回null。
     */
    private JTextField getTextField(Component comp) {
        JTextField textField = null;
        // Depth-first search that returns the first JTextField it meets, visiting a container's
        // children in index order; a component that is neither a text field nor a container yields
        // null.
        if (comp instanceof JTextField) {
            textField = (JTextField) comp;
        } else if (comp instanceof Container) {
            Container cont = (Container) comp;
            for (int i = 0; i < cont.getComponentCount(); i++) {
                textField = getTextField(cont.getComponent(i));
                if (textField != null) {
                    break;
                }
            }
        } else {
            textField = null;
        }
        return textField;
    }

    @Override
    public void okActionEvent(ActionEvent actionEvent)
            throws OperationException {
        // checkValid has already shown a message for invalid input, and returning here keeps the
        // dialog open so the user can correct it.
        if (!checkValid()) {
            return;
        }
        // isOKClick is set only when setPara and the map creation finish without an exception; the
        // dialog closes either way.
        try {
            setPara();// 取得参数
            // 定制化
            monitorParaInfo.setParaMap(createMonitorParaHashMap());
            // 界面信息正确保存
            freScanStruct.isOKClick = true;

        } catch (Exception e) {
            // 捕获异常
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanEventHandler",
                    "okActionEvent", "The Exception is: " + e);
        }
        workable.closeDialog();
    }

    /**
     * 描述：关闭窗口
     */
    public void cancelActionEvent(ActionEvent e) {
        // Only clears isOKClick; nothing is written to freScanStruct or to the settings file.
        freScanStruct.isOKClick = false;
    }

    /**
     * 检验数据是否有效
     */
    public boolean checkValid() {
        // Checks run in order and stop at the first failure, showing a message on the field
        // concerned. Both numbers must parse and be valid for the band, start must not exceed end,
        // a special frequency is allowed only as a single point, and a single point must not sit
        // on the band's min or max.
        int start;
        int end;
        try {
            start = Integer.parseInt(workable.getComponentValue("StartNo"));
        } catch (NumberFormatException e) {
            workable.showMessageDialog("StartNo", scanDlgRes
                    .getString("strStartFreqNotValid"));
            return false;
        }
        try {
            end = Integer.parseInt(workable.getComponentValue("EndNo"));
        } catch (NumberFormatException e) {
            workable.showMessageDialog("EndNo", scanDlgRes
                    .getString("strEndFreqNotValid"));
            return false;
        }
        int index = getSelectBand();
        FreqInfo freqInfo = null;
        freqInfo = FreqInfoFactory.getFreqInfoInstance(index);
        if (!freqInfo.isValid(start)) {
            workable.showMessageDialog("StartNo", scanDlgRes
                    .getString("strStartFreqNotValid"));
            return false;
        }
        if (!freqInfo.isValid(end)) {
            workable.showMessageDialog("EndNo", scanDlgRes
                    .getString("strEndFreqNotValid"));
            return false;
        }
        if (start > end) {
            workable.showMessageDialog("StartNo", scanDlgRes
                    .getString("strMinMaxFreqNoError"));
            return false;
        }
        // For example, start = end = a special number passes, while a special start with end =
        // start + 1 fails.
        if (freqInfo.isSpecFreq(start) || freqInfo.isSpecFreq(end)) {
            // 起止频点含特殊频点时，只允许扫描单个频点
            if (start != end) {
                workable.showMessageDialog("StartNo", scanDlgRes
                        .getString("strOnlyOneDisFreqError"));
                return false;
            }
        }
        JComboBox comboBox = null;
        comboBox = (JComboBox) workable.getComponent("Band");
        int iSelectedIndex = comboBox.getSelectedIndex();
        // start = end = the band's minRange (or maxRange) fails, while start = end strictly inside
        // the range passes.
        if (start == end) {
            // 频段范围太窄
            if ((start == freqInfo.maxRange) || (start == freqInfo.minRange)) {
                workable.showMessageDialog("StartNo", scanDlgRes
                        .getString("strBandTooNarrow"));
                return false;
            }
        }
        return true;
    }

    /**
     * 描述：取默认保存目录，不存在时创建
     */
    private String getDefaultSaveDir() {
        // Returns the version path plus "output" even if the directory could not be made; the
        // result is null only when building the path throws. mkdir creates only the last directory
        // level.
        String strDir = null;

        try {
            strDir = FreScanUtility.getVersionPath(lmtNEInfo)
                    + "output";
            File filedir = new File(strDir);
            if (filedir.exists() == true) {
                if (filedir.isFile() == true) {
                    filedir.mkdir();
                }
            } else {
                filedir.mkdir();
            }

        } catch (Exception e) {
            DebugTracer.trace(e);
        }
        return strDir;
    }

    
    /**
	 * 取得选择该项时下拉列表的index
	 */
	public int getSelectIndex(String ComponentName) {
		// Works like getSelectBand for any named component, which must be a JComboBox or the cast
		// fails.
		JComboBox component = (JComboBox) workable.getComponent(ComponentName);
		return component.getSelectedIndex();
		
	}
	
	 public HashMap createMonitorParaHashMap(){
	        // Copies the raw text of CN, SRN, SN, StartNo and EndNo under their component names;
	        // unlike setPara, CN is not mapped to MASTER or SLAVE and the numbers stay unparsed
	        // strings.
	        HashMap dataMap= new HashMap();
	    	String strRackNo = workable.getComponentValue("CN");
	    	dataMap.put("CN", strRackNo);//机框号
	    	
	    	String strFrameNo = workable.getComponentValue("SRN");
	    	dataMap.put("SRN", strFrameNo);//子机框号
	    	
	    	String strSlotNo = workable.getComponentValue("SN");
	    	dataMap.put("SN", strSlotNo);//子架槽号
	    	
	    	String strStartFreq = workable.getComponentValue("StartNo");
	    	dataMap.put("StartNo", strStartFreq);//起始频率
	    	
	    	String strEndFreq = workable.getComponentValue("EndNo");
	    	dataMap.put("EndNo", strEndFreq);//结束频率
	        
	        return dataMap;
	    }
	    
	
}

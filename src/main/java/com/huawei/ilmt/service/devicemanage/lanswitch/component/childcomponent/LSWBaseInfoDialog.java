/*
 * Shows a lan switch's base information in a dialog table and lets the user save that table as a
 * fixed-width text file. The constructor fills a JTable from an LSWBaseInfoModel, labels button 1
 * as save-as and button 2 as close, and binds Enter and Escape keys. Button 1 or Enter runs
 * okButton_actionPerformed, which shows a save chooser wrapped by a FileChooserDecorator that is
 * built on the first call and reused afterwards. The blCanShowChooser flag makes a second request
 * return while the chooser is open. saveTableToFile pads every cell to its column's widest byte
 * length. closeDialog sets isClosed and cancels a showing chooser before disposing.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchBaseInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.SyncCommand;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * <p>Title:LSWBaseInfoDialog.java</p>
 */
public class LSWBaseInfoDialog extends BaseDialog
{
    private static final long serialVersionUID = 2763519399852372962L;
    /**
     * Holds the dialog's model; saveTableToFile reads the cells back from it as Strings.
     */
    private JTable table = null;
    
    /**
     * Ends every line of the saved file, including each dash separator line.
     */
    private static final String LINT_SEPARATOR = System.getProperty("line.separator");
    /**
     * Null until the first save request; once set, later requests reuse decoratedChooser instead
     * of configuring a new chooser.
     */
    private FileChooserDecorator decorator = null;
    /**
     * History key given to the decorator: "OD", or a key derived from neInfo by
     * HistorySupport.pathKey.
     */
    private String strIdentifier = null;
    /**
     * False only while showSaveDialog is running, so a repeated save request returns early instead
     * of opening a second chooser.
     */
    private boolean blCanShowChooser = true;
    private LmtNEInfo neInfo;
    
    /**
     * Set for the length of one save request and cleared at its end; closeDialog uses it to cancel
     * a chooser still on screen.
     */
    private SaveFileChooser chooser = null;
    /**
     * The chooser instance the decorator wraps, kept so later requests show the same configured
     * chooser.
     */
    private SaveFileChooser decoratedChooser = null;
    /**
     * Set by closeDialog so that a save request reaching the isClosed check afterwards returns
     * without showing the chooser.
     */
    private boolean isClosed = false;
    
    private static final String HELP_ID = "iLMT.devicemanage.LSWBaseInfoDisplayView";
    
    /**
     * Constructor
     */
    public LSWBaseInfoDialog(LanSwitchBaseInfoReport info, String strTitle, JFrame parent, LmtNEInfo neInfo) 
    {
        super(parent, strTitle);
        this.isClosed = false; 
        this.neInfo = neInfo;
        LSWBaseInfoModel baseInfoModel = new LSWBaseInfoModel(info);
        this.table = new JTable(baseInfoModel);
        this.table.setRowHeight(20);
        this.table.getTableHeader().setReorderingAllowed(false);
        addPanel(new JScrollPane(this.table));
        // Button 1 becomes the save-as button with mnemonic S and button 2 the close button; the
        // other methods rely on these indices.
        setButtonText(1, LmtTookit.getString("ResultInfoDlg.savaAsBtn"), new Character('S'));
        setButtonText(2, LmtTookit.getString("ResultInfoDlg.closeBtn"), null);
        
        setEnterKeyEnable(true);
        setSize(480, 300);
        // Initial focus goes to the close button.
        setFocusComponent(getButton(2));
        
        // Registers the Enter and Escape bindings on the table and both buttons.
        bindKeyAction();
        ExHelpManager.getInstance().enableHelpKey(getRootPane(), neInfo, HELP_ID);
    }
    
    public void closeDialog(){
        // The flag is set before anything else, so a save request that checks isClosed from here
        // on gives up.
        isClosed = true;
        if(chooser != null){
            if(chooser.isShowing()){
                // cancelSelection dismisses a chooser that is still on screen before the dialog is
                // disposed.
                chooser.cancelSelection();
            }
            chooser = null;
        }
        dispose();
    }
    
    public  boolean postProcessKeyEvent(KeyEvent e)
    {
        return false;
    }
    
    /** 
     * 重载父类的函数，完成保存文件操作
     * @param e ActionEvent
     * @see BaseDialog#okButton_actionPerformed(ActionEvent ae)
     */
    public  void okButton_actionPerformed(final ActionEvent e) 
    {
        // Tooltips are switched on while the chooser is open; the previous state b is restored
        // after showSaveDialog returns and on the isClosed exit.
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        boolean b = ttm.isEnabled();
        ttm.setEnabled(true);
        
        // A fresh chooser is built on every call, but it is only kept and decorated on the first
        // call; later calls swap back to decoratedChooser.
        chooser = new SaveFileChooser();
        chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
        
        // First call only: pick the history key, wrap the chooser and restrict it to .txt files.
        if (null == decorator)
        {
            if (null == strIdentifier)
            {   
                if (neInfo == null) {
                    strIdentifier = "OD";
                }
                else {
                    strIdentifier = HistorySupport.pathKey(neInfo, "OD");
                }
                
            }
            decorator = new FileChooserDecorator(chooser, strIdentifier);
            decoratedChooser = chooser;
            
            chooser.setFileFilter(new FileChooserFilter("txt", LmtTookit.getString("DefaultFileFilter.TextFiles")));
            // With the accept-all filter removed, the txt filter is the only choice.
            chooser.setAcceptAllFileFilterUsed(false);
        }
        else
        {
            chooser = decoratedChooser;
            // blCanShowChooser is false when an earlier call is still inside showSaveDialog, so
            // this request is dropped.
            if (!blCanShowChooser)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(), "okButton_actionPerformed(ActionEvent e)", "the fileChooser has opened.");
                return;
            }
        }
        
        // Cleared before the chooser opens and set back to true once showSaveDialog returns.
        blCanShowChooser = false;
        
        if (isClosed) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(), "okButton_actionPerformed(ActionEvent e)", "the BaseInfoDialog has been closed.");
            ttm.setEnabled(b);
            return ;
        }
        
        // Blocks until the user approves or cancels; only APPROVE_OPTION leads to a write.
        int iOption = decorator.showSaveDialog(this);
        
        ttm.setEnabled(b);
        
        blCanShowChooser = true;
        
        if (JFileChooser.APPROVE_OPTION == iOption)
        {
            final File file = decorator.getSelectedFile();

            if (null == file)
            {           
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(), "okButton_actionPerformed(ActionEvent e)", "selected file is null.");
                return;
            }
            
            // On the event dispatch thread the write is wrapped in a SyncCommand and started with
            // startCall; on any other thread saveTableToFile runs directly.
            if (SwingUtilities.isEventDispatchThread())
            {
                SyncCommand comm = new SyncCommand()
                {

                    @Override
                    public Object call() throws Exception
                    {
                        saveTableToFile(file);
                        return null;
                    }
                };
                comm.startCall();
            }
            else
            {
                saveTableToFile(file);
            }
        }
        
        // Cleared so closeDialog no longer tries to cancel this chooser; decoratedChooser still
        // holds it for the next request.
        chooser = null;
    }
    
    /**
     * Writes a header (save time, dialog title, record count) and then a bordered text table with
     * one dash line after every row. Column widths are byte lengths in the platform default
     * charset, so text with multi-byte characters is aligned by bytes, not by characters.
     */
    private void  saveTableToFile(File file)
    {
        if (null == file)
        {         
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(), "saveTableToFile()", "null == file");
        }
        
        // 整理数据
        int iSpaceAfterCell = 7; // 单元格之后多余空格数
        String strBeforecell = "|  ";
        
        int iRowCount = table.getRowCount();
        int iColumnCount = table.getColumnCount();
        int[] maxLenArr = new int[iColumnCount];  //每列的最大宽度
        
        for (int i = 0; i < iColumnCount; i++)
        {
            // Each column's width starts at the byte length of its header name.
            maxLenArr[i] = table.getColumnName(i).getBytes().length;
        }
        
        for (int i = 0; i < iRowCount; i++)
        {
            for (int j = 0; j < iColumnCount; j++)
            {
                // Every cell must be a non-null String, because the value is cast and trimmed here
                // and again when the rows are written.
                String str = ((String)table.getValueAt(i, j)).trim();
                
                if (maxLenArr[j] < str.getBytes().length)
                {
                    maxLenArr[j] = str.getBytes().length; //本列的最大宽度
                }
            }
        }
        
        StringBuffer rowDataStrBuff = new StringBuffer("");
        int len = 1; // 行宽：各列宽度、分隔符和空格之和，再加行末的"|"
        for (int i = 0; i< iColumnCount; i++)
        {
            // Each column takes "|  " (3 bytes) plus its width plus 7 spaces. For widths 4 and 6:
            // len = 1 + (4+3+7) + (6+3+7) = 31.
            len += maxLenArr[i] + strBeforecell.getBytes().length + iSpaceAfterCell;
        }

        // 写文件标题
        rowDataStrBuff.append(LmtTookit.getString("ResultInfoDlg.saveTime")); //保存时间
        rowDataStrBuff.append(": ");
        rowDataStrBuff.append(Constant.convertCalendarToStr(Calendar.getInstance(), null));
        rowDataStrBuff.append(LINT_SEPARATOR);
        rowDataStrBuff.append(LINT_SEPARATOR);
        rowDataStrBuff.append(getTitle());
        rowDataStrBuff.append(LINT_SEPARATOR);
        rowDataStrBuff.append(LINT_SEPARATOR);
        rowDataStrBuff.append(LmtTookit.getString("ResultInfoDlg.total")); //总共
        rowDataStrBuff.append(" ");
        rowDataStrBuff.append(table.getRowCount());
        rowDataStrBuff.append(" ");
        rowDataStrBuff.append(LmtTookit.getString("ResultInfoDlg.record")); //记录
        rowDataStrBuff.append(LINT_SEPARATOR);
        rowDataStrBuff.append(LINT_SEPARATOR);
        rowDataStrBuff.append(getCharLine('-', len)); //分割线
        
        // 写列名 每列名称前面的分界符和空格必须添加到字符串中且只能此处处理
        
        int spaceCount = 0;
        // Header row: for a width-4 column, name "ab" is written as "|  ab" followed by 7 + 2 = 9
        // spaces, 14 characters in all.
        for (int i = 0; i < iColumnCount; i++)
        {
            rowDataStrBuff.append(strBeforecell);
            String str = table.getColumnName(i).trim();
            spaceCount = maxLenArr[i] - str.getBytes().length;

            rowDataStrBuff.append(str);
            
            for (int k = 0; k < iSpaceAfterCell + spaceCount; k++)
            {
                rowDataStrBuff.append(" ");
            }
        }

        // The closing bar brings the row to exactly len characters, matching the dash lines.
        rowDataStrBuff.append("|");
        rowDataStrBuff.append(LINT_SEPARATOR);
        rowDataStrBuff.append(getCharLine('-', len)); //分割线

        // 写对应条目
        int rc = iRowCount;
        // Data rows use the same padding as the header row, so the bars line up under the header.
        for (int i = 0; i < rc; i++) //按行
        {
            for (int j = 0; j < iColumnCount; j++)
            {
                rowDataStrBuff.append(strBeforecell);
                String str = ((String)table.getValueAt(i, j)).trim();
                spaceCount = maxLenArr[j] - str.getBytes().length;

                rowDataStrBuff.append(str);
                
                for (int k = 0; k < iSpaceAfterCell + spaceCount; k++)
                {
                    rowDataStrBuff.append(" ");
                }
            }
            rowDataStrBuff.append("|");
            rowDataStrBuff.append(LINT_SEPARATOR);
            rowDataStrBuff.append(getCharLine('-', len)); //分割线
        }
        
        { // 磁盘空间不足时也能捕获异常并提示
            FileWriter writer = null;
            try
            {
                 // FileWriter writes in the platform default charset, the same charset used to
                 // measure the widths above.
                 writer = new FileWriter(file);
                 writer.write(rowDataStrBuff.toString());
                 rowDataStrBuff = null;
                 writer.close();
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().toString(), "saveTableToFile(File file)", ex.toString());
                // Any failure to open, write or close shows the disk-space message with the file's
                // absolute path; the exception is only traced.
                OptionPane.showErrorDialog(this, LanSwitchConstant.getString("SaveFile_noEnoughDiskSpaceTip", file.getAbsolutePath()));  
            }
            finally
            {
                try
                {
                    // Runs even after the close in the try block; any exception raised here is
                    // traced and nothing more.
                    writer.close();
                }
                catch (Exception ce)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().toString(), "saveTableToFile", ce.toString());
                }
            }
        }
        
    }


    /**
     * Returns iCount copies of ch followed by a line separator; for iCount 0 only the separator is
     * returned.
     */
    private  String getCharLine(char ch, int iCount)
    {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < iCount; i++)
        {
            bf.append(ch);
        }
        bf.append(LINT_SEPARATOR);

        return bf.toString();
    }
    
    /**
     * Enter on the table starts the same save path as button 1. Escape on the table or either
     * button calls cancelButton_actionPerformed. getInputMap() is the WHEN_FOCUSED map, so each
     * binding only fires while its component has focus.
     */
    private  void bindKeyAction()
    {
        Action enterKeyAction = new AbstractAction(){
            private static final long serialVersionUID = -5621571938150825972L;

            public void actionPerformed(ActionEvent event){
                okButton_actionPerformed(event);
            }
        };
        
        Action cancelKeyAction = new AbstractAction(){
            private static final long serialVersionUID = 171964544683956813L;

            public void actionPerformed(ActionEvent event){
                cancelButton_actionPerformed(event);
            }
        };
        
        putAction(table, KeyEvent.VK_ENTER, "enter action", enterKeyAction);
        putAction(table, KeyEvent.VK_ESCAPE, "cancel action", cancelKeyAction);
        putAction(getButton(1), KeyEvent.VK_ESCAPE, "cancel action", cancelKeyAction);
        putAction(getButton(2), KeyEvent.VK_ESCAPE, "cancel action", cancelKeyAction);
    }
    
    private  void putAction(JComponent component, int iKeyCode, String strKey, Action action)
    {
        // Binds the key with no modifiers to strKey, then strKey to the action; all callers share
        // the two key names, so the same action object is reused.
        component.getInputMap().put(KeyStroke.getKeyStroke(iKeyCode, 0), strKey);
        component.getActionMap().put(strKey, action);
    }
}

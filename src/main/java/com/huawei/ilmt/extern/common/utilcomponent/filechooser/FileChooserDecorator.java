/*
 * Wraps a JFileChooser so that it opens in a directory remembered under a history key, and adds a
 * filter extension to the chosen file name. Each constructor stores the chooser and handler, then
 * registers the key with HistorySupport and moves the chooser to any path stored for it. After an
 * approved open or save dialog, the selected file's directory is normalised to end with a
 * separator and saved back under that key. The chooser may be null and is then taken from the
 * handler on first use, so internal code reaches it only through getChooser.
 */
package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Description:  文件选择对话框装饰类<br>
 * 该类提供给文件选择对话框添加一些通用的方法
 * 
 */
public class FileChooserDecorator{
    /**
     * Only read through getChooser, which fills it from handler when it is still null.
     */
    private JFileChooser chooser;//文件对话框
    
    /**
     * Set only by the constructors that take a handler; used only when chooser is null.
     */
    private TrcEventHandler handler = null;
    
    /**
     * Field initialisers run before the constructor bodies, so usageHistoryPath can already use
     * this object.
     */
    private HistorySupport historySupport = new HistorySupport(this);//收藏历史记录
    
    /**
     * 构造函数<br>
     * 设置chooser。不使用历史保存
     *
     * @param chooser JFileChooser 文件选择对话框
     */
    public FileChooserDecorator(JFileChooser chooser){
        // Passes a null key, so usageHistoryPath returns at once and no directory is restored or
        // later saved.
        this(chooser,null);
    }
    /**
     * 构造函数<br>
     * 设置chooser，值使用简单的使用历史保存
     *
     * @param chooser JFileChooser 文件选择对话框
     * @param historyKey 配置key，用于保存文件选择对话框的使用历史保存
     */
    public FileChooserDecorator(JFileChooser chooser,String historyKey){
        // The null check only writes a trace; construction goes on with the values as given.
        if( null == chooser || null == historyKey){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileChooserDecorator", "FileChooserDecorator", "chooser or historyKey is null.");
        }
        this.chooser = chooser;
        
        // No history file id is passed here.
        usageHistoryPath(historyKey,null);
    }
    /**
     * 构造函数<br>
     * 设置chooser，值使用简单的使用历史保存
     *
     * @param chooser JFileChooser 文件选择对话框
     * @param historyKey 配置key，用于保存文件选择对话框的使用历史保存
     */
    public FileChooserDecorator(JFileChooser chooser,String historyKey,String historyFileId){
        if( null == chooser || null == historyKey){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileChooserDecorator", "FileChooserDecorator", "chooser or historyKey is null.");
        }    
        this.chooser = chooser;
        
        usageHistoryPath(historyKey,historyFileId);
    }
    /**
     * 构造函数<br>
     * 设置chooser，使用历史保存
     *
     * @param chooser JFileChooser 文件选择对话框
     * @param historyKey 配置key，用于保存历史文件路径
     * @param handler TrcEventHandler 调用该类的事件处理对象
     */
    public FileChooserDecorator(JFileChooser chooser,String historyKey,TrcEventHandler handler){
        this(chooser, historyKey, handler, null);
    }
    
    /**
     * 构造函数
     */
    public FileChooserDecorator(JFileChooser chooser,String historyKey,TrcEventHandler handler , String historyFileId){
        // Only traces nulls; all three values are still stored.
        if( null == chooser || null == historyKey || null== handler ){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileChooserDecorator", "FileChooserDecorator", "chooser or historyKey or handler is null");
        }
        // Handler is stored before usageHistoryPath runs, so a null chooser can already be fetched
        // from it there.
        this.handler = handler;
        this.chooser = chooser;
        usageHistoryPath(historyKey,historyFileId);
    }
    /**
     * 使用保存的使用历史路径设置chooser的路径
     * @param key String 
     */
    private void usageHistoryPath(String key, String historyFileId){
        if(null == key){
            return;
        }
        // The key is registered before the read, and storeHistoryPath saves only when
        // getUsageHistoryKey returns non-null.
        getHistorySupport().setUsageHistoryKey(key,historyFileId);
        String path = getHistorySupport().getPath(key);
        // With no stored path, the chooser keeps its own starting directory.
        if(null != path){
            getChooser().setCurrentDirectory(new File( path));
        }
    }

    
    /**
     * 该方法被调用时将现在的目录路径存储到配置文件中，已供下次使用
     *
     * @param path String 目录路径
     */
    private void storeHistoryPath(String path){
        String hisKey = getHistorySupport().getUsageHistoryKey();
        // No key was registered, as with the one-argument constructor, so nothing is saved.
        if(null != hisKey){
            getHistorySupport().addPath(hisKey, path);
        }
    }
    public HistorySupport getHistorySupport(){
        return historySupport;
    }
    
    
    /**
     * 显示open文件选择对话框
     *
     * @param c Component 父窗口的对象
     */
    public int showOpenDialog(Component c) throws HeadlessException{
        if(null == c){
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FileChooserDecorator", "showOpenDialog", "null == c");
        }
        // Blocks until the dialog closes; only APPROVE_OPTION records history, and cancel or error
        // codes are returned untouched.
        int oper = getChooser().showOpenDialog(c);
        if(JFileChooser.APPROVE_OPTION == oper ){
            //--start,将当前所选择的文件路径经过处理后保存到历史路径记录中
            File file = getChooser().getSelectedFile();
            if(null == file){
                return oper;
            }
            String path = "";
            // The stored path always ends with the separator; for example, selecting file
            // C:\data\a.log on Windows stores C:\data\, while a selected root C:\ already ends
            // with it and is kept as is.
            if (file.isDirectory()) {
                if (file.getPath().endsWith(File.separator)) {
                    path = file.getPath();
                } else {
                    path = new StringBuffer().append(file.getPath()).append(File.separator).toString();
                }
            } else {
                // For a plain file the parent directory, not the file itself, is remembered.
                if (file.getParent().endsWith(File.separator)) {
                    path = file.getParent();
                } else {
                    path = new StringBuffer().append(file.getParent()).append(File.separator).toString();
                }
            }
            storeHistoryPath(path);
            //--end,将当前所选择的文件路径经过处理后保存到历史路径记录中
        }
        return oper;
    }
    
    /**
     * 显示save文件选择对话框
     *
     * @param c Component 父窗口的对象
     */
    public int showSaveDialog(Component c) throws HeadlessException{
        if(null == c){
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FileChooserDecorator", "showSaveDialog", "null == c");
        }        
        // Same history handling as showOpenDialog, applied after a save dialog.
        int oper = getChooser().showSaveDialog(c);
        if(JFileChooser.APPROVE_OPTION == oper ){
            //--start,将当前所选择的文件路径经过处理后保存到历史路径记录中
            File file = getChooser().getSelectedFile();
            if(null == file){
                return oper;
            }
            String path = "";
            if (file.isDirectory()) {
                if (file.getPath().endsWith(File.separator)) {
                    path = file.getPath();
                } else {
                    path = new StringBuffer().append(file.getPath()).append(File.separator).toString();
                }
            } else {            
                if (file.getParent().endsWith(File.separator)) {
                    path = file.getParent();
                } else {
                    path = new StringBuffer().append(file.getParent()).append(File.separator).toString();
                }
            }
            storeHistoryPath(path);
            //--end,将当前所选择的文件路径经过处理后保存到历史路径记录中
        }
        return oper;
    }

    /**
     * 该方法用于获取选择文件。该方法返回的结果跟chooser的{@link FileChooserFilter}过滤器配置有关。
     * Return the first (or only) selected file from the file chooser.
     *
     * @return File 返回文件对象
     */
    public File getSelectedFile() {
        // A null selection is traced and returned as null without touching the filter.
        if(null == getChooser().getSelectedFile()){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileChooserDecorator", "getSelectedFile", "chooser.getSelectedFile()返回null");
            return null;
        }
        String selectPath = getChooser().getSelectedFile().getAbsolutePath();
        //---start,增加对过滤扩展名自动增加的处理--------
        FileFilter filter = getChooser().getFileFilter();
        if (filter instanceof FileChooserFilter) {
            FileChooserFilter fter = (FileChooserFilter) filter;
            // The extension is the first entry of getAllFilters with a dot in front, so an entry
            // txt becomes .txt; the test is case-insensitive, so report.TXT is kept and report
            // becomes report.txt.
            String extion = new StringBuffer().append('.').append(fter.getAllFilters().get(0).toString()).toString();
            if(null != selectPath && null != extion && !selectPath.toLowerCase().endsWith(extion.toLowerCase())){
                selectPath = new StringBuffer().append(selectPath).append(extion).toString();
            }
        }        
        //-----end,增加对过滤扩展名自动增加的处理
        return new File(selectPath);
    }
    
    /**
     * Binds the help id to the chooser's root pane; a null id is only traced.
     */
    public void setHelpID(String helpID){
        if(null == helpID){
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FileChooserDecorator", "setHelpID", "null == helpID");
        }
        HelpManager.getInstance().enableHelpKey(getChooser().getRootPane(), helpID);
    }

    /**
     * Like setHelpID(String), but the key is enabled through ExHelpManager together with the NE
     * info.
     */
    public void setHelpID(String helpID, LmtNEInfo neInfo) {
        if (null == helpID || null == neInfo) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FileChooserDecorator", "setHelpID", "null == helpID || null == neInfo");
        }
        ExHelpManager.getInstance().enableHelpKey(getChooser().getRootPane(), neInfo, helpID);
    }
    
    /**
     * Replacing the chooser does not apply the remembered directory again; that happens only in
     * the constructors.
     */
    public void setChooser(JFileChooser chooser){
        this.chooser = chooser;
    }
    
    private JFileChooser getChooser(){
        // Lazily takes the chooser from the handler the first time it is needed and keeps it.
        if(null == chooser){
            chooser = handler.getFileChooser();
        }
        return chooser;
    }
}

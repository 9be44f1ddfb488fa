/*
 * Builds and drives the right-click context menu of a telnet terminal view. The constructor
 * registers a mouse listener and this object as a data-change listener on the given TelnetManager.
 * The first single right-click builds the menu lazily, and each later popup recomputes which items
 * are enabled on the event thread just before showing it. Every menu item forwards to a
 * TelnetPopupMenuAction built from the same manager. While the redirect check item is selected,
 * each data change reported by the manager is handed to that action, and removing the listener
 * releases the redirection.
 */
package com.huawei.ilmt.extern.service.telnet;

import com.huawei.ilmt.common.telnet.util.TelnetConstant;
import com.huawei.ilmt.extern.common.telnet.TelnetCommImpl;
import com.huawei.ilmt.extern.common.telnet.TelnetDataChangeListener;
import com.huawei.ilmt.extern.common.telnet.TelnetManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.service.telnet.main.TelnetPopupMenuAction;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TelnetPopupMenuManager implements TelnetDataChangeListener{

    /**
     * Localized label strings loaded from TelnetConstant.RES_PATH; they are read only when the
     * menu is built.
     */
    private LmtResourceBundle res = null;
    
    private TelnetPopupMenuAction telnetPopupMenuAction = null;
    
    /**
     * Null until initPopMenu runs on the first right-click, so code outside the popup path has to
     * allow for the items not existing yet.
     */
    private JPopupMenu popupMenu = null;
    
    private JMenuItem copyMenuItem = null;
    
    private JMenuItem pasteMenuItem = null;
    
    private JMenuItem selectAllMenuItem = null;
    
    private JMenuItem clearAllMenuItem = null;
    
    private JMenuItem saveMenuItem = null;
    
    /**
     * Its selected state decides whether incoming telnet data is redirected; setItemEnable never
     * changes its enabled state.
     */
    private JCheckBoxMenuItem redirectMenuItem = null;
    
    private JMenuItem importMenuItem = null;
    
    private JMenuItem settingMenuItem = null;
    
    private TelnetManager telnetManager = null;
    
    /**
     * telnetManager must not be null, because both listeners are registered on it before anything
     * else is set up.
     */
    public TelnetPopupMenuManager(LmtNEInfo lmtNEInfo, TelnetManager telnetManager){
        this.telnetManager = telnetManager;
        this.telnetManager.addPopupMenuListener(new DefaultMouseListener());
        this.telnetManager.addDataChangeListener(this);
        this.telnetPopupMenuAction = new TelnetPopupMenuAction(lmtNEInfo,telnetManager);
        this.res = LmtResourceBundle.getLmtResBundle(TelnetConstant.RES_PATH);
    }
    
    /**
     * Only a single right-button click opens the menu; right double-clicks and clicks with other
     * buttons are ignored.
     */
    private class DefaultMouseListener extends MouseAdapter{

        @Override
        public void mouseClicked(final MouseEvent event) {
            if(SwingUtilities.isRightMouseButton(event) && 1 == event.getClickCount()){
                TelnetPopupMenuManager.this.displayPopupMenu(event);
            }
        }
        
    }
    
    /**
     * Builds the menu on first use, then defers both the enable-state update and the display to a
     * later event-queue turn, so the states are computed just before the menu appears.
     */
    private void displayPopupMenu(final MouseEvent event){
        if(null == popupMenu){
            initPopMenu();
        }
        
        SwingUtilities.invokeLater(new Runnable(){

            public void run() {
                setItemEnable();
                ScreenToolKit.showPopupMenu(popupMenu, event);
            }
        });
    }
    
    /**
     * Creates eight items and gives each one a listener that calls the matching
     * TelnetPopupMenuAction method. It adds them in three groups split by separators: copy, paste,
     * select all and clear; save and redirect; import and settings.
     */
    private void initPopMenu(){
        //init all the items
        copyMenuItem = new JMenuItem(res.getString("copyMenuItem"));
        pasteMenuItem = new JMenuItem(res.getString("pasteMenuItem"));
        selectAllMenuItem = new JMenuItem(res.getString("selectAllMenuItem"));
        clearAllMenuItem = new JMenuItem(res.getString("clearAllMenuItem"));
        saveMenuItem = new JMenuItem(res.getString("saveAsMenuItem"));
        redirectMenuItem = new JCheckBoxMenuItem(res.getString("redirectMenuItem"));
        importMenuItem = new JMenuItem(res.getString("importMenuItem"));
        settingMenuItem = new JMenuItem(res.getString("paraSettingMenuItem"));
        
        //init Action
        copyMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                 telnetPopupMenuAction.doCopyAction();
            }
        });        
        
        pasteMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                telnetPopupMenuAction.doPasteAction();
            }
        });
        
        selectAllMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                telnetPopupMenuAction.doSelectAllAction();
            }
        });
        
        clearAllMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                telnetPopupMenuAction.doClearAllAction();
            }
        });
        
        saveMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                telnetPopupMenuAction.doSaveAction();
            }
        });
        
        redirectMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                // The check item itself is passed to the action together with the click.
                telnetPopupMenuAction.doRedirectAction(redirectMenuItem);
            }
        });
        
        importMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                telnetPopupMenuAction.doImportAction();
            }
        });
        
        settingMenuItem.addActionListener(new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                telnetPopupMenuAction.doShowSettingDialogAction();
            }
        });        
        
        //init the popupmenu
        popupMenu = new JPopupMenu();
        popupMenu.add(copyMenuItem);
        popupMenu.add(pasteMenuItem);
        popupMenu.add(selectAllMenuItem);
        popupMenu.add(clearAllMenuItem);
        popupMenu.addSeparator();
        popupMenu.add(saveMenuItem);
        popupMenu.add(redirectMenuItem);
        popupMenu.addSeparator();
        popupMenu.add(importMenuItem);
        popupMenu.add(settingMenuItem);
        
        //init the mnemonic
        initMnemonic();
    }
    
    /**
     * Must run after initPopMenu has created the items, since it dereferences each item field.
     */
    private void initMnemonic(){
        copyMenuItem.setMnemonic(KeyEvent.VK_C);
        pasteMenuItem.setMnemonic(KeyEvent.VK_P);
        selectAllMenuItem.setMnemonic(KeyEvent.VK_A);
        clearAllMenuItem.setMnemonic(KeyEvent.VK_R);
        saveMenuItem.setMnemonic(KeyEvent.VK_V);
        redirectMenuItem.setMnemonic(KeyEvent.VK_E);
        importMenuItem.setMnemonic(KeyEvent.VK_I);
        settingMenuItem.setMnemonic(KeyEvent.VK_S);
    }
    
    /**
     * Starts by disabling six content-dependent items and then re-enables each one only when its
     * condition holds; redirect and settings are not touched here. Example: with text on screen,
     * no selection and a telnet state other than 1, only select all, clear and save become enabled
     * among the six.
     */
    private void setItemEnable(){
        copyMenuItem.setEnabled(false);
        pasteMenuItem.setEnabled(false);
        selectAllMenuItem.setEnabled(false);
        clearAllMenuItem.setEnabled(false);
        saveMenuItem.setEnabled(false);
        importMenuItem.setEnabled(false);
        
        String strSelectedText  = null;
        String strText = null;
        
        if(null != this.telnetManager){
            strSelectedText = this.telnetManager.getSelectedText();
            strText = this.telnetManager.getText();
        }
        
        if(null != strSelectedText && 0 < strSelectedText.length()){
            copyMenuItem.setEnabled(true);
        }
        
        // The system clipboard is read on every popup, so paste reflects data copied most
        // recently, including from other applications.
        Clipboard sysClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transferable = sysClipboard.getContents(this);
        
        // telnet state 1: connected
        if(1 
                == ((TelnetCommImpl)this.telnetManager.getTelnetCommmImpl()).getTelnetState() 
                && this.telnetManager.isCanProcess()){
            // Import needs the state check and isCanProcess; paste also needs plain-text (string
            // flavor) data on the clipboard.
            importMenuItem.setEnabled(true);
            if(null != transferable 
                    && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)){
                pasteMenuItem.setEnabled(true);
            }
        }
        
        if(null != strText && 0 < strText.length()){
            selectAllMenuItem.setEnabled(true);
            clearAllMenuItem.setEnabled(true);
            saveMenuItem.setEnabled(true);
        }
        
    }
    
    /**
     * Data is forwarded only while redirect is checked; the null check covers the time before the
     * menu is first built, when redirection cannot be active.
     */
    public void notifyTelnetDataChanged(String str){
        if(null != redirectMenuItem && redirectMenuItem.isSelected()){
            this.telnetPopupMenuAction.saveToRedirection(str);
        }
    }
    
    /**
     * Releases an active redirection; nothing happens if the menu was never built or redirect is
     * unchecked.
     */
    public void notifyRemoveListener(){
        if(null != redirectMenuItem && redirectMenuItem.isSelected()){
            this.telnetPopupMenuAction.releaseRedirectMenuItem();
        }
    }
    
    
}

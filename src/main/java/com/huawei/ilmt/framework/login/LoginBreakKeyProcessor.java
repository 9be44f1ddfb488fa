package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.main.DefaultImapCommPluginImpl;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.iview.util.DebugTracer;

import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 *
 * to processor ctrl + break event, interrupt login
 * 
 */
final class LoginBreakKeyProcessor implements KeyEventPostProcessor {
    /** ImapLoginMgr management */
    private ImapLoginMgr loginMgr = null;
    
    /** loginPort thread */
    private Thread loginPortThread = null;
    
    /** thread running flag */
    private boolean blRunning = true;
    
    /** error code */
    private int iErrCode = 0;
    
    /** semaphore */
    private Object loginPortSemaphore = new Object();    
    
    /**
     * constructor
     * 
     * @param loginMgr ImapLoginMgr management
     */
    LoginBreakKeyProcessor(ImapLoginMgr loginMgr) {
        this.loginMgr = loginMgr;
        
        // register self for DefaultKeyboardFocusManager
        KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();        
        // Registration happens on construction and is undone when execute finishes normally or on
        // Ctrl+Break.
        mgr.addKeyEventPostProcessor(this);       
    }    
    
    /**
     * new thread to loginPort
     * 
     * @param onlineEntry online entry
     * @param iPortImeTimout login flag
     * @param tempPortInfo common report
     * @return ErrCode
     */ 
    final int execute(final ImapOnlineModel onlineEntry, final int iPortImeTimout, final CommonReport tempPortInfo) {        
        
        // The login runs on its own thread so that postProcessKeyEvent can stop it.
        loginPortThread = new Thread("login port") {            
            public void run() {                
                // process login request
                try {
                iErrCode = loginMgr.loginPort(onlineEntry, iPortImeTimout, tempPortInfo);
                } catch (RuntimeException ex) {
                    // A failed send throws; -1 reports that the link to the server failed.
                    DebugTracer.trace(DebugTracer.EXCEPTION, "LoginBreakKeyProcessor", "execute", ex.toString());
                    iErrCode = -1;
                }
                
                // The flag is set and waiters are notified under the same lock used for waiting,
                // so the wake-up cannot be lost.
                synchronized (loginPortSemaphore) {
                    blRunning = false;
                    loginPortSemaphore.notifyAll();
                }
            }            
        };        
        loginPortThread.start();
        
        // wait loginPort
        try {
            synchronized (loginPortSemaphore) {
                // The loop also covers a login that already finished before the wait begins, and
                // spurious wake-ups.
                while (blRunning) {
                    loginPortSemaphore.wait();
                }
            }            
            // remove key processor
            removeKeyProcessor();     
            
            // This is the login result, or Integer.MAX_VALUE when Ctrl+Break ended the wait.
            return iErrCode;
            
        } catch (InterruptedException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LoginBreakKeyProcessor", "execute", e.toString());
            // Integer.MAX_VALUE is also returned when the waiting thread is interrupted.
            return Integer.MAX_VALUE;
        }
    }    
    
    /**
     * process key event
     * 
     * @param e key event
     * @return return false will go on process key event for other processor
     */
    public boolean postProcessKeyEvent(KeyEvent e) {
        // While the exit prompt is showing, every key event is consumed here.
        if (loginMgr.getLoginDlg().isExitPromptDlgShow()) {
            return true;
        }
    
        // VK_CANCEL is the Break key code. Only the press is handled, so the matching release does
        // not trigger a second abort.
        if (e.isControlDown() && KeyEvent.VK_CANCEL == e.getKeyCode() && KeyEvent.KEY_PRESSED == e.getID()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), "postProcessKeyEvent", "ctrl+break interrupt login.");
            
            // stop loginPort thread
            if (null != loginPortThread && loginPortThread.isAlive()) {
                // This ends the login thread mid-call, so it never reaches its own notify; the
                // wake-up is done below instead.
                loginPortThread.stop();
                DefaultImapCommPluginImpl.getInstance().clear();
            }
            
            // dispose the communication manager
            if (null != ImapCommMgr.getInstance()) {
                try {
                    ImapCommMgr.getInstance().dispose();                    
                } catch (Exception ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "postProcessKeyEvent", ex.toString());                    
                }
            }
            
            removeKeyProcessor();
            
            // Wakes execute(), which then returns Integer.MAX_VALUE.
            synchronized (loginPortSemaphore) {
                iErrCode = Integer.MAX_VALUE;
                blRunning = false;
                loginPortSemaphore.notifyAll();
            }
            
            return true;
        }
        
        // Returning false lets other processors see every key except Ctrl+Break.
        return false;
    }    
    
    /** remove key processor */
    private void removeKeyProcessor() {
        KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();        
        mgr.removeKeyEventPostProcessor(this);
    }
}

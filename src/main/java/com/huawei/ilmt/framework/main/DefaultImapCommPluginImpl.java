/*
 * Keeps one status-bar display of how many MML commands are pending, in a single shared instance
 * that registers itself with LmtCommPluginManager as both comm plugin and MML processor. Commands
 * are tracked as MMLQueueData records in one shared queue, whose flag moves from increased to
 * decreased to pre-sent. The running count rises when commands are queued or a new command is
 * pre-sent, and falls when a pre-sent command completes or a failed one is removed. Every count
 * change is checked against the current session ID, then pushed to a JLabel and a JProgressBar on
 * the Swing event thread. refreshStatusBarItem reads product configuration and either has init
 * build the components and register the instance, or has removeStatusBarItem clear them and
 * unregister it.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.common.datastruct.MMLQueueData;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.templates.statusbar.StatusBarItem;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

/**
 * <p>功能描述：显示命令进度条</p>
 */
public final class DefaultImapCommPluginImpl implements LmtCommPlugin, LmtMMLProcessor
{
    /**
     * 增加MML
     */
    private static final int IncreaseMMLFlag = 0;
    
    /**
     * 减少MML
     */
    private static final int DecreaseMMLFlag = 1;
    
    /**
     * 预发送MML
     */
    private static final int PreSendMMLFlag = 2;
    
    /**
     * 后发送MML
     */
    private static final int PostSendMMLFlag = 3;
    
    /**
     * Shared queue of MMLQueueData records, each holding an index, the password-masked command
     * text and one of the four flag values above. decreaseMML and removeFailedMML match records by
     * index; preSendMML and postSendMML match them by text. reset does not empty it.
     */
    private Vector mmlDataVect = null;
    
    /**
     * 当前MML命令总数
     */
    private int iCurrentMMLNum = 0;
    
    /**
     * 记录MML命令标识，防止重复MML入队列
     */
    private List currentMMLRequestIDList = new LinkedList();
    
    /**
     * 单例对象
     */
    private static DefaultImapCommPluginImpl instance = null;
    
    /**
     * MML命令总数显示部件
     */
    private JLabel numLabel = null;
    
    /**
     * MML命令组装进度显示部件
     */
    private JProgressBar progressBar = null;
    
    /**
     * 是否已经完成了初始化
     */
    private boolean blInited = false;
    
    /**
     * Session whose messages are counted; message headers whose SessionID differs are ignored by
     * the count and queue updates.
     */
    private int iSessionID = 0;
    
    /**
     * 构造函数
     */
    private DefaultImapCommPluginImpl()
    {
        // The constructor is private, so getInstance is the only way to obtain the object.
        mmlDataVect = new Vector();
    }
    
    /**
     * <p>功能描述：是否已经成功完成了初始化</p>
     * @return 是否已经成功完成了初始化，ture表示已经初始化
     */
    public boolean isInited()
    {
        synchronized (this)
        {
            return blInited;
        }
    }
    
    /**
     * <p>功能描述：当前会话ID</p>
     * @param iSessionID 当前会话ID
     */
    public void setSessionID(int iSessionID)
    {
        synchronized (this)
        {
            // Later message headers must carry this same SessionID, otherwise changeCurrentMMLNum,
            // decreaseMML, preSendMML and postSendMML ignore them.
            this.iSessionID = iSessionID;
        }
    }

    /**
     * <p>功能描述：获取状态栏组件，并重置</p>
     * @return                 true表示初始化成功
     */
    public boolean init()
    {
        synchronized (this)
        {
            // The session goes back to 0 before reset, so the refresh that reset queues carries 0
            // and is dropped if setSessionID changes the session before that task runs.
            iSessionID = 0;
            // blInited only records whether the status bar item was found; the count is reset even
            // when it was not.
            blInited = initStatusComponent();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "init", "initStatusComponent() return "
                    + blInited);
            reset();
            
            return blInited;
        }
    }
    
    /**
     * <p>功能描述：移除全部状态Item</p>
     */
    public void removeStatusBarItem()
    {
        synchronized (this)
        {
            // Cleared before the item is looked up, so isInited reports false even when no item
            // exists. numLabel and progressBar are kept, so a later init re-adds the same
            // components.
            blInited = false;
            final StatusBarItem item = getStatusBarItem();
            if (null == item)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "removeStatusBarItem",
                        "StatusBarItem is null");
            }
            else
            {
                // The item is emptied on the event thread; when called from another thread, this
                // method returns before the removal has happened.
                runInSwing(new Runnable()
                {
                    public void run()
                    {
                        item.removeAll();
                        item.repaint();
                    }
                });
            }
        }
    }
    
    /**
     * Looks up the manager stored under "mainstatusbarmanager" and, from it, the item
     * "CurrentMMLCMDNumber". A missing manager or any exception is traced and gives null, which
     * callers treat as no display being available.
     */
    private StatusBarItem getStatusBarItem()
    {
        StatusBarItem barItem = null;
        StatusBarManager statusBarManager = null;
        try
        {
            statusBarManager = (StatusBarManager) ImapLoginMgr.getInstance().getLocalReference("mainstatusbarmanager");
            if (null == statusBarManager)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "getStatusBarItem",
                "statusBarManager is null");
                return null;
            }
            barItem = statusBarManager.getStatusBarItem("CurrentMMLCMDNumber");
            
            return barItem;
        }
        catch (ModuleManagementException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "getStatusBarItem", e
                    .toString());
            return null;
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "getStatusBarItem", e
                    .toString());
            return null;
        }
    }
    
    /**
     * <p>功能描述：创建状态栏组件</p>
     */
    private boolean initStatusComponent()
    {
        // Without the item nothing is built and init reports failure.
        final StatusBarItem item = getStatusBarItem();
        if (null == item)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "initStatusComponent",
                    "StatusBarItem is null");
            return false;
        }
        
        // 1.向该组件集合中添加Jlabel对象，该Jlabel显示当前正在组装的MML命令数目
        if (null == numLabel)
        {
            // Built only once and reused by later init calls. Minimum, preferred and maximum size
            // are all 20x20, so the layout gives the label exactly that size.
            Dimension dim = new Dimension(20, 20);
            
            numLabel = new JLabel()
            {
                // Holds the most recently created tooltip so getToolTipLocation can compute a
                // position against it.
                private JToolTip tip = null;
                
                public JToolTip createToolTip()
                {
                    tip = new MultiRowToolTip();
                    tip.setComponent(this);
                    return tip;
                }
                
                // If no tooltip exists yet, one is created first so LmtFrameworkUtilities has a
                // tooltip to place.
                public Point getToolTipLocation(MouseEvent event)
                {
                    if (null == tip)
                    {
                        createToolTip();
                    }
                    return LmtFrameworkUtilities.getToolTipLocation(this, tip, event);
                }
            };
            
            numLabel.setSize(20, 20);
            numLabel.setPreferredSize(dim);
            numLabel.setMaximumSize(dim);
            numLabel.setMinimumSize(dim);
        }
        
        // 2.向该组件集合中添加JProgressBar，该JProgressBar显示当前正在组装的MML命令进度
        if (null == progressBar)
        {
            Dimension dim = new Dimension(100, 20);
            // Range 0 to 20: setValue clamps larger counts, so the bar is full at 20 or more
            // pending commands while the label still shows the exact number.
            progressBar = new JProgressBar(0, 20);
            progressBar.setSize(new Dimension(100, 20));
            
            progressBar.setPreferredSize(dim);
            progressBar.setMaximumSize(dim);
            progressBar.setMinimumSize(dim);
        }
        
        // 使用SWING线程比较安全
        runInSwing(new Runnable()
        {
            public void run()
            {
                // Clearing the item first means repeated init calls re-add the two components
                // instead of adding them a second time.
                item.removeAll();
                item.setLayout( new BorderLayout());
                item.add(numLabel, BorderLayout.WEST);
                item.add(progressBar, BorderLayout.CENTER);
                item.repaint();
            }
        });
        
        return true;
    }
    
    /**
     * <p>功能描述：重置</p>
     */
    private void reset()
    {
        // Only the count and the request IDs are reset; records in mmlDataVect stay, so later text
        // or index matches can still find them.
        iCurrentMMLNum = 0;
        currentMMLRequestIDList.clear();
        
        refreshProgressBar("reset", iSessionID);
    }
    
    /**
     * Public entry to reset under the instance lock: it zeroes the count, forgets request IDs and
     * redraws, but keeps the current session and the queued records.
     */
    public void clear()
    {
        synchronized (this)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "clear", "clear status bar");
            reset();
        }
    }
    
    /**
     * Lazily creates the single instance; the method is synchronized on the class, so concurrent
     * first calls still create only one object.
     */
    public synchronized static DefaultImapCommPluginImpl getInstance()
    {
        if (null == instance)
        {
            instance = new DefaultImapCommPluginImpl();
        }
        
        return instance;
    }
    
    /**
     * <p>功能描述：当前请求的个数改变，刷新显示</p>
     * @param iMMLNum 改变的个数
     * @param iSessionID 会话ID
     */
    public void changeCurrentMMLNum(int iMMLNum, int iSessionID)
    {
        synchronized (this)
        {
            // Updates for another session are dropped entirely, neither counted nor redrawn.
            if (this.iSessionID != iSessionID)
            {
                debug("changeCurrentMMLNum()", "Current SessionID is error");
                return;
            }
            setCurrentMMLNum(iMMLNum);
            refreshProgressBar("changeCurrentMMLNum", iSessionID);
        }
    }
    
    /**
     * Adds a delta rather than setting a value: +3 from increaseMML with three commands, then -1
     * from postSendMML, leaves 2.
     */
    private synchronized void setCurrentMMLNum(int mmlNum)
    {
        iCurrentMMLNum = iCurrentMMLNum + mmlNum;
    }
    
    /**
     * Synchronized on the instance, so the Swing task reads the count under the same lock used to
     * write it.
     */
    private synchronized int getCurrentMMLNum()
    {
        return iCurrentMMLNum;
    }
    
    /**
     * Raises the count by the list size and appends one IncreaseMMLFlag record per command. Each
     * record copies the command's index and stores its text with passwords masked, so text
     * comparisons in preSendMML see the same form. mmlList must be a Vector of MMLQueueData; a
     * null header or list does nothing except the exit trace.
     */
    public void increaseMML(LmtMsgHeader lmtMsgHeader, List mmlList)
    {
        if ((null == lmtMsgHeader) || (null == mmlList) || (null == mmlDataVect))
        {
            // 程序执行到此，说明消息包格式错误
            // 没有处理的必要
        }
        else
        {
            // 当前request对应的命令数增加
            Vector dataVector = (Vector)mmlList;
            changeCurrentMMLNum(mmlList.size(), lmtMsgHeader.SessionID);
            MMLQueueData data = null;
            MMLQueueData mmlData = null;
            // 把命令存入队列
            int iLoop = dataVector.size();
            for (int i = 0; i < iLoop; i++)
            {
               
                data = ( MMLQueueData)dataVector.get(i);
                
                mmlData = new MMLQueueData();
                
                mmlData.index = data.index;
                
                mmlData.strMML = FrameworkUtil.hidePassword(data.strMML);
                
                mmlData.flag = IncreaseMMLFlag;
                mmlDataVect.add(mmlData);
            }
            
        }
        
        debug("increaseMML()", "increaseMML Exit.");
    }
    
    /**
     * Uses only the first record of mmlList. Queued records with that index are flagged
     * DecreaseMMLFlag, which makes them candidates for preSendMML; the count is not changed here.
     * mmlList must be a non-empty Vector, because get(0) on an empty one throws.
     */
    public synchronized void decreaseMML(LmtMsgHeader lmtMsgHeader, List mmlList)
    {
        // 如果是无效包或格式错误，没有处理的必要
        if ((null == lmtMsgHeader) || (lmtMsgHeader.SessionID != iSessionID) || (null == mmlList))
        {
            // 没处理的必要，直接退出
            debug("decreaseMML()", "lmtMsgHeader = null or SessionID is error or mmlList = null.");
            return;
        }
        else
        {
            Vector dataVector = (Vector)mmlList;
            MMLQueueData data = (MMLQueueData)dataVector.get(0);
            // 将队列中与该命令标识相同的记录标记为出队
            if ((null == data) || (null == data.index))
            {
                debug("decreaseMML()", "data = null or data.index = null.");
            }
            else
            {
                int iLoop = mmlDataVect.size();
                for (int i = 0; i < iLoop; i++)
                {
                    MMLQueueData mmlData = (MMLQueueData)mmlDataVect.get(i);
                    
                    // The loop does not stop at the first match, so every record with this index
                    // is flagged.
                    if (data.index.equals(mmlData.index))
                    {
                        mmlData.flag = DecreaseMMLFlag;
                    }
                }
                
                debug("decreaseMML()", "decreaseMML Exit.");
            }
        }
    }
    
    /**
     * 更新 JProgressBar的进度，以及 JLabel显示的MML命令数目
     * 
     * @param strMML 触发刷新的来源，用于调试输出
     * @param iSessionID 会话ID，与当前会话ID不一致时不刷新
     */
    private void refreshProgressBar(final String strMML, final int iSessionID)
    {
        // 使用SWING线程比较安全
        runInSwing(new Runnable()
        {
            public void run()
            {
                synchronized (this)
                {
                    // 组件尚未初始化时不刷新
                    if ((null == numLabel) || (null == progressBar))
                    {
                        // Components exist only after initStatusComponent has run once with an
                        // item present; refreshes before that are skipped.
                        return;
                    }

                    // iSessionID here is the value captured when the refresh was requested. If the
                    // session changed before this queued task runs, the stale refresh is dropped.
                    if(iSessionID != DefaultImapCommPluginImpl.this.iSessionID)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "refreshProgressBar",
                        "LmtMsgHeader SessionID not equal Current SessionID :" + iSessionID);
                        return;
                    }

                    // 1.刷新MML命令总数
                    numLabel.setText(String.valueOf(getCurrentMMLNum()));
                    numLabel.setToolTipText(String.valueOf(getCurrentMMLNum()));

                    // 2.进度条显示当前正在执行的命令数目
                    progressBar.setValue(getCurrentMMLNum());

                    if (0 == DebugTracer.getTraceLogLevel())
                    {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "DefaultImapCommPluginImpl", "refreshProgressBar",
                                numLabel.getText() + ':' + getCurrentMMLNum() + ':' + strMML);
                    }
                }
            }
        });
    }

    /**
     * <p>功能描述：在SWING线程中执行代码
     * <br/>
     * 当前线程为事件派发线程时直接执行，否则提交到事件派发线程异步执行
     * </p>
     * @param runObj 需要执行的object
     */
    private void runInSwing(Runnable runObj)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runObj.run();
        }
        else
        {
            SwingUtilities.invokeLater(runObj);
        }
    }
    
    /**
     * 新建MML入队
     */
    public int preSendMML(LmtMsgHeader lmtMsgHeader, String strMML, MMLReport mMLReport)
    {
        // Masked before locking, so traces and all comparisons use the same form of the text as
        // the records stored by increaseMML.
        final String strMmlNoPasswd = FrameworkUtil.hidePassword(strMML);
        synchronized (this)
        {
            // 消息头无效时不处理
            if (null == lmtMsgHeader)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "preSendMML",
                        "LmtMsgHeader is null :" + strMmlNoPasswd);
                return -1;
            }
            
            if (iSessionID != lmtMsgHeader.SessionID)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "preSendMML",
                        "LmtMsgHeader SessionID not equal Current SessionID " + strMmlNoPasswd);
                return -1;
            }
            
            // The masked text is checked, so an empty or blank command is ignored before its
            // request ID is recorded.
            if ((null == strMmlNoPasswd) || (0 == strMmlNoPasswd.trim().length()))
            {
                // 空命令，不需要处理
                return -1;
            }
            // 记录请求标识，同一请求只处理一次
            String strRequestID = String.valueOf(lmtMsgHeader.RequestID);
            // A RequestID seen again before it is released ends here, so each request is counted
            // once. The ID is released only by a matching postSendMML or by reset. Example: two
            // preSendMML calls with RequestID 7 add one record and raise the count by 1.
            if (!(currentMMLRequestIDList.contains(strRequestID)))
            {
                currentMMLRequestIDList.add(strRequestID);
            }
            else
            {
                return -1;
            }
            
            // 在preSend里面队列里面加该MML的flag
            boolean blMMLQueueFlag = true;
            
            MMLQueueData mmlData = null;
            int iLoop = mmlDataVect.size();
            for (int i = 0; i < iLoop; i++)
            {
                mmlData = (MMLQueueData)mmlDataVect.get(i);
                // Only records flagged by decreaseMML are candidates; records still flagged as
                // increased, or already pre-sent, are skipped.
                if (DecreaseMMLFlag != mmlData.flag)
                {
                    continue;
                }
                
                // The first record with equal masked text is reused, so a command that increaseMML
                // already counted is not counted again.
                if (strMmlNoPasswd.equals(mmlData.strMML))
                {
                    // 已在队列中的命令变为下发状态，命令数不变
                    mmlData.flag = PreSendMMLFlag;
                    
                    blMMLQueueFlag = false;
                    break;
                }
            }
            
            // 队列中没有对应记录，作为新命令加入
            if (blMMLQueueFlag)
            {
                // 增加一条命令
                mmlData = new MMLQueueData();
                mmlData.index = mmlData.toString();
                mmlData.flag = PreSendMMLFlag;
                mmlData.strMML = strMmlNoPasswd;
                
                // Only a newly added record raises the count; the reuse path above leaves it
                // unchanged.
                mmlDataVect.add(mmlData);
                
                // 在界面显示
                changeCurrentMMLNum(1, lmtMsgHeader.SessionID);
            }
            
            debug("preSendMML()", "strMML = " + strMmlNoPasswd);
            
            // Every path returns -1, including the successful ones.
            return -1;
        }
    }
    
    /**
     * 后发送
     */
    public int postSendMML(LmtMsgHeader lmtMsgHeader, String strMML, MMLReport mMLReport, int errCode)
    {
        final String strMmlNoPasswd = FrameworkUtil.hidePassword(strMML);
        synchronized (this)
        {
            if (null == lmtMsgHeader)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "postSendMML",
                        "LmtMsgHeader is null :" + strMmlNoPasswd);
                return -1;
            }
            
            if (iSessionID != lmtMsgHeader.SessionID)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "postSendMML",
                        "LmtMsgHeader SessionID not equal Current SessionID " + strMmlNoPasswd);
                return -1;
            }
            
            if (null == mMLReport)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "postSendMML",
                        "MMLReport is null :" + strMmlNoPasswd);
                return -1;
            }
            
            // 1.执行成功但回显还不完整时，暂不处理
            if ((0 == errCode) && (mMLReport.HasMore))
            {
                // A successful report with more output pending leaves the command counted until
                // its final report. A nonzero errCode goes on even when HasMore is set, so a
                // failure is closed at once.
                return -1;
            }
            
            // 2.从队列尾部查找对应的预发送命令并删除
            for (int i = mmlDataVect.size(); 0 <= i - 1; i--)
            {
                // Index i-1 walks from the last record down to 0, so the newest pre-sent record
                // with this text is closed. Example: with [A pre, B pre, A pre], a report for A
                // removes the third record.
                MMLQueueData mmlData = (MMLQueueData)mmlDataVect.get(i - 1);
                if ((null == mmlData))
                {
                    continue;
                }
                
                if (PreSendMMLFlag == mmlData.flag)
                {
                    // Only the text is compared, not the RequestID, so a report for the same
                    // command text closes the newest such record whichever request queued it.
                    if (strMmlNoPasswd.equals(mmlData.strMML))
                    {
                        // 对应记录设为后发送
                        mmlData.flag = PostSendMMLFlag;
                        
                        // Releasing the request ID lets a later preSendMML with the same RequestID
                        // be counted again.
                        String strRequestID = String.valueOf(lmtMsgHeader.RequestID);
                        changeCurrentMMLNum(-1, lmtMsgHeader.SessionID);
                        currentMMLRequestIDList.remove(strRequestID);
                        
                        // The method returns directly after this removal, so the shifted indices
                        // are never read.
                        mmlDataVect.remove(mmlData);
                        
                        debug("postSendMML()", "strMML = " + strMmlNoPasswd);
                        
                        return -1;
                    }
                }
                
            }
            
            return -1;
        }
    }
    
    /**
     * Reads need_show_currentmmlnum from section MAIN, item CurrentMMLCMDNumber of
     * common/productCfg.xml under the product path for the NE type of currentModel. Any failure
     * along the way (null model, unknown product, null info, an exception) leaves the value null,
     * which counts as showing the display.
     */
    public void refreshStatusBarItem(ImapOfficeModel currentModel)
    {
        
        String strNeedStatusBarItem = null;
        
        if (null == currentModel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "refreshStatusBarItem",
                    "currentModel is null");
        }
        else
        {
            ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByName(currentModel.neTypeName);
            if (null == product)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "refreshStatusBarItem",
                "product is null");
            }
            else
            {
                // 取得配置文件的路径
                String strProductPath = product.getProductPath() + "common" + File.separator + "productCfg.xml" ;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "refreshStatusBarItem", strProductPath);
                
                try
                {// 从配置文件中读出是否显示
                    CommStyleInfo info = null;
                    info = CommStyleManager.getInstance().getCommonStyleFileByPath(strProductPath,false);
                    if(null == info)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "refreshStatusBarItem",
                        "null == info");
                    }
                    else
                    {
                        strNeedStatusBarItem = info.getParasItemValue("MAIN", "CurrentMMLCMDNumber", "need_show_currentmmlnum");
                    }
                }
                catch(Exception ex)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "refreshStatusBarItem", ex.toString());
                }
            }
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultImapCommPluginImpl", "refreshStatusBarItem",
                "strNeedStatusBarItem is " +strNeedStatusBarItem);
        // Boolean.valueOf is true only for "true" in any letter case. So a present value such as
        // "false", "no" or "0" hides the display, while "TRUE" or no value keeps it.
        if((null != strNeedStatusBarItem) && (!Boolean.valueOf(strNeedStatusBarItem)))
        {
            // 配置为不显示时，移除状态栏组件并注销
            removeStatusBarItem();
            LmtCommPluginManager.getInstance().unRegisterLmtMMLProcessor(this);
            LmtCommPluginManager.getInstance().unRegisterLmtCommPlugin(this);
        }
        else
        {
            // Registration follows init's result: without the status bar item the instance stays
            // unregistered even when display is wanted.
            if(init())
            {
                LmtCommPluginManager.getInstance().registerLmtMMLProcessor(this);
                LmtCommPluginManager.getInstance().registerLmtCommPlugin(this);
            }
            else
            {
                LmtCommPluginManager.getInstance().unRegisterLmtMMLProcessor(this);
                LmtCommPluginManager.getInstance().unRegisterLmtCommPlugin(this);
            }
        }
    }

    public int getPriority()
    {
        return 1;
    }

    /**
     * Takes the index of the first record in mmlList, removes the newest queued record with that
     * index and lowers the count by 1. Only one record is removed even if several share the index.
     * The backward scan returns at the first null record or null index it meets, so records before
     * that point are not searched. mmlList must be a non-empty Vector.
     */
    public synchronized void removeFailedMML(LmtMsgHeader lmtMsgHeader, List mmlList)
    {
        if ((null == lmtMsgHeader) || (null == mmlList))
        {
            // 程序执行到此，说明消息包格式错误
            // 没有处理的必要
        }
        else
        {
            Vector dataVector = (Vector)mmlList;
            MMLQueueData data = (MMLQueueData)dataVector.get(0);
            // 从队列尾部查找与该命令标识相同的记录并删除
            if ((null == data) || (null == data.index))
            {
                debug("removeFailedMML()", "data is null or data is not init.");
                return;
            }
            else
            {
                MMLQueueData mmlData = null;
                for (int i = mmlDataVect.size(); 0 <= i - 1; i--)
                {
                    mmlData = (MMLQueueData)mmlDataVect.get(i - 1);
                    
                    if ((null == mmlData) || (null == mmlData.index))
                    {
                        debug("removeFailedMML()", "mmlData is null or mmlData is not init.");
                        return ;
                    }
                    
                    if (data.index.equals(mmlData.index))
                    {
                        // changeCurrentMMLNum applies the -1 only for the current session; the
                        // record below is removed in either case.
                        changeCurrentMMLNum(-1, lmtMsgHeader.SessionID);
                        // The loop breaks right after the removal, so the shifted positions are
                        // never read.
                        mmlDataVect.remove(mmlData);
                        break;
                    }
                }
            }
        }
        
        debug("removeFailedMML()", "removeFailedMML Exit.");        
    }

    /**
     * Traces under the label "[framework] DefaultImapCommPluginImpl"; the direct DebugTracer calls
     * elsewhere in this class use the bare class name.
     */
    private void debug(String methodName, String msg)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[framework] DefaultImapCommPluginImpl", methodName, msg);
    }
}

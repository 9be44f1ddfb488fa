/*
 * Plugs an RF test tool into the framework's navigation tree and opens its test window.
 * getTreeNode must run first: it records the network element, derives the version and adaptor
 * paths, loads the shared resources into res, and registers a message handler when the element is
 * online. A double click on the tree node calls showN141Window, which loads the native shell
 * library and then runs showNewRFWindow. That method asks for confirmation, sends setup messages
 * to the native shell, finds the active board slot through a synchronous MML query, and registers
 * a single window whose ID is kept in iFrameID.
 */
package com.huawei.lmtiview.service.nodeb141.n141mgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.lmtiview.common.VersionGetManager;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_ClearData;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_SetActiveSlotNo;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_SetSector;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.RFTestShell;
import com.huawei.lmtiview.service.nodeb141.n141commgr.N141Command;
import com.huawei.lmtiview.service.nodeb141.n141commgr.N141MsgHandler;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Frame;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141OutputText;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Res;
import com.huawei.lmtiview.service.nodeb141.n141gui.SectorSelector;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class N141Module extends BaseModule implements LmtModule {
     /**
      * Static, so one frame is shared by every module instance; it is set when the window opens
      * and reset to null by unregisterN141Window.
      */
     public static N141Frame n141InternalFrame = null;
     /**
      * Window manager ID of the open test window; -1 means none is registered, and showNewRFWindow
      * uses this to choose between creating and activating.
      */
     private  int iFrameID = -1 ;
    /**
     * Static and first set in getTreeNode; the dialog and slot lookup methods read it, so they
     * rely on getTreeNode having run before them.
     */
    private static N141Res res = null;
    private static final String N141_MODULE_NAME = "N141Module";
    private LmtNEInfo lmtNEInfo = null;

    private ImapCommMgr lmtFramework = null;
    private String strN141VerPath = null;
    private String strAdaptorResPath = null;

    /**
     * Created at most once while non-null, and only when the element is online; clear unregisters
     * it and sets it back to null so a later getTreeNode can create it again.
     */
    public N141MsgHandler n141MsgHandler = null;
    /**
     * Timeout written into the message header by sendMML; together with MMLCOMMONDID below it
     * overrides the header values for every MML sent from this class.
     */
    private static short DSPBRDTIMEOUT = 30;
    private static int MMLCOMMONDID = 8;

    /**
     * BTS的型号
     */
    public static final String BTS3812 = "BTS3812" ;
    public static final String BTS3812E = "BTS3812E" ;
    public static final String BTS3806 = "BTS3806" ;
    public static final String BTS3806A = "BTS3806A";
    public static final String BBU3806 = "BBU3806";
    public static final String BBU3806C = "BBU3806C";
    public static final String BTS3812A = "BTS3812A"; 


    public N141Module(ModuleManager moduleMgr) throws ModuleManagementException {
        super(moduleMgr) ;
    }

    /**
     * Keeps the shared communication manager and registers this module under its fixed name; an
     * exception is only traced, so lmtFramework may stay null.
     */
    public void initialize() {
        try{
            lmtFramework = ImapCommMgr.getInstance();
            LmtFrameworkUtilities.addModule( N141_MODULE_NAME, this );
        } catch( Exception e ) {
            DebugTracer.trace( e );
        }
    }

    public void reinitialize() {
        initialize() ;
    }

    public String getVersionID() {
        VersionGetManager versionManager = VersionGetManager.getInstance();
        // Without a version manager an empty string is returned, so the model comparison in
        // showNewRFWindow simply fails instead of throwing.
        if(null == versionManager) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,N141_MODULE_NAME,"getVersionID()","versionManager is null");
            return "";
        } else {
            return versionManager.getVersion();
        }
    }
    
    public int getIR() {
        VersionGetManager versionManager = VersionGetManager.getInstance();
        if(null == versionManager) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,N141_MODULE_NAME,"getIR()","versionManager is null");
            return 0;
        } else {
            return versionManager.getIR();
        }
    }
    
    public int getIC() {
        VersionGetManager versionManager = VersionGetManager.getInstance();
        if(null == versionManager) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,N141_MODULE_NAME,"getIC()","versionManager is null");
            return 0;
        } else {
            return versionManager.getIC();
        }
    }


    /**
     * Stops the frame's activity first, then unregisters the handler's commands, then releases the
     * shared resources; the window itself is not unregistered here, so iFrameID keeps its value.
     */
    public void clear()
    {
        if(n141InternalFrame != null)
        {
            n141InternalFrame.stopAll() ;
        }
        if (n141MsgHandler!=null) {
            n141MsgHandler.unRegistCmd();
            n141MsgHandler=null;
        }
        N141Res.releaseRes();
    }
    public void stop()
    {
        clear() ;
    }

    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {
        LmtNaviTreeNode treeRoot = null;
        try {
            this.lmtNEInfo = lmtNEInfo;

            // The relative version path may contain backslashes; replacing them and collapsing
            // doubled slashes gives a forward-slash path, e.g. a\\b\\ becomes a/b/. It is later
            // joined directly with lib/N141/ and icon paths, with no separator added.
            String strTemp = ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType).getVersionByID(lmtNEInfo.neVersion).getRelativeVerPath() ;
            strN141VerPath = strTemp.replace('\\','/').replaceAll("//","/") ;
            strAdaptorResPath = LmtResourceBundle.getAdaptorResourcePath(strN141VerPath);
            res = N141Res.getInstance();
            // The node reads getVersionPath in its constructor, so strN141VerPath must already be
            // set before this line.
            treeRoot = new N141NaviTreeNode(res.strNodeTitle,this);
            N141Command.init(lmtNEInfo,lmtFramework);
            // The null check stops repeated tree builds from registering a second handler.
            if (n141MsgHandler == null && CommunicateUtil.isOnline(lmtNEInfo))
            {
                n141MsgHandler = new N141MsgHandler(lmtFramework,lmtNEInfo) ;
                n141MsgHandler.registCmd() ;
            }
        } catch (Exception e) {
            // Any failure is only traced, and treeRoot may then be returned as null.
            DebugTracer.trace(e);
        }
        return treeRoot;
    }

    public String getModuleName()
    {
        return N141_MODULE_NAME;
    }
    public String getVersionPath()
    {
        return strN141VerPath;
    }
    public String getAdaptorPath()
    {
        return strAdaptorResPath;
    }
    /**
     * Returns true only for the YES answer; any other choice cancels the start.
     */
    private boolean isStart141Test()
    {
        String strInfo =  res.strConfirmStart ;
        int response = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), strInfo,res.strConfirmTitle, 2);
        if(response==JOptionPane.YES_OPTION)
            return true ;
        else
            return false ;
    }

    private boolean isResendCmd(int indexCmd)
    {
        String strInfo =  res.strConfirmStart;
        if (0 == indexCmd)
            strInfo =  res.strSendStartFailed;
        else
            strInfo =  res.strSendStopFailed;
        int response = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), strInfo, res.strResendCmd, 2);
        if(response==JOptionPane.YES_OPTION) {
            return true ;
        } else {
            return false ;
        }
    }

    private void showNewRFWindow()
    {
        // Only one test window is kept; if one is already registered, it is brought to the front
        // instead.
        if(iFrameID == -1)
        {

            boolean startFlag = isStart141Test() ;
            if( startFlag== false )
                return;

            int iRet = 0 ;
            // The busy cursor is cleared in the finally block, so every early return below still
            // restores it.
            ScreenToolKit.setComponentCursorBusy( FrameworkUtilities.getMainFrame(), true );

            try
            {
                // Clears the native shell's data before the new session's sector and slot are sent
                // to it.
                RFTestShell.MessageToRF(new JNIMsg_ClearData());
                // A sector is asked for only when the version ID equals this model constant; other
                // models go straight to the slot lookup.
                if( getVersionID().equals(BTS3812) )
                {
                    SectorSelector sector = new SectorSelector(FrameworkUtilities.getMainFrame()) ;
                    int iSector = sector.iSector ;
                    
                    // -1 from the selector means no sector was chosen, so the window is not opened
                    // and iFrameID stays -1, letting a later call start over.
                    if( iSector == -1 )
                    {
                        sector = null ;
                        return ;
                    }
                    RFTestShell.MessageToRF(new JNIMsg_SetSector(iSector));
                    sector = null ;
                }

                // The slot comes from a live DSP BRD query, so this returns -1 when the element
                // gives no usable report.
                int iActiveSlotNo = getActiveBRDSlotNo(lmtNEInfo);
                if(-1 == iActiveSlotNo)
                {
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), res.strDSPBRDFailed );
                    return ;
                }
                RFTestShell.MessageToRF( new JNIMsg_SetActiveSlotNo( iActiveSlotNo ) ) ;

                String bzh_CN =  ImapWorkbench.getInstance().getLang(); 
                // Passes true only when the workbench language is exactly "zh".
                iRet = RFTestShell.InitRFTestFlow(bzh_CN.equals("zh")) ; //根据当前语言加载相应语言文件

                // -1 and -2 are the two failure codes handled here, each reported with the file it
                // refers to; any other value lets the window open.
                if( iRet == -1 )
                {
                    String strError = res.Format( res.strLoadScirptFail, "RFTestFlow.py");
                    N141Trc.Error( "N141Module::showNewRFDlg", strError ) ;
                    OptionPane.showErrorDialog( FrameworkUtilities.getMainFrame(), strError ) ;
                    return ;
                }
                else if( iRet == -2 )
                {
                    String strError = res.Format( res.strParseXMLFail, "RFTest.XML");
                    N141Trc.Error( "N141Module::showNewRFDlg", strError ) ;
                    OptionPane.showErrorDialog( FrameworkUtilities.getMainFrame(), strError ) ;
                    return ;
                }

                n141InternalFrame = new N141Frame(res.strDlgTitle,this);
                // Storing the registered ID marks the window as open for later calls to this
                // method.
                iFrameID = FrameworkUtilities.getWindowManager().registerWindow(n141InternalFrame);

                FrameworkUtilities.getWindowManager().maximizeWindow(iFrameID);
                n141InternalFrame.resizedWhenLoad();
                n141InternalFrame.setVisible(true) ;
                N141Frame.startCmdOutputText = new N141OutputText() ;

                // A non-zero result is only logged; the window stays open.
                iRet = RFTestShell.SendStartCmd(0) ;  // 先下发内部自检命令;
                if( iRet != 0 )
                {
                    N141Trc.Error("N141Module::showNewRFDlg", "send stop inner adit failed!");
                }

            } finally
            {
                ScreenToolKit.setComponentCursorBusy( FrameworkUtilities.getMainFrame(), false );
            }
        } else {
            FrameworkUtilities.getWindowManager().activateWindow(iFrameID);
        }
    }


    /**
     * Resets both fields so the next showN141Window builds a fresh window.
     */
    public void unregisterN141Window()
    {
        FrameworkUtilities.getWindowManager().unregisterWindow(iFrameID);
        iFrameID = -1 ;
        n141InternalFrame = null ;
    }


    public void showN141Window() {
        // The native library is loaded from lib/N141/ under the version path; if loading fails, an
        // error is shown and no window is opened.
        if (!RFTestShell.loadRFTestShell(strN141VerPath +"lib/N141/"))
        {
            String strError = res.Format(res.strLoadDllFail, "RFTestShell.dll");
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strError);
            return;
        }
        showNewRFWindow();
    }

    /**
     * This and the following LmtModule methods return null or false, or do nothing; the module
     * offers its UI only through its tree node and its own window.
     */
    public JPanel getTreePanel( LmtNEInfo lmtNeInfo )
    {
        return null ;
    }

    public JPanel getModulePanel( LmtNEInfo lmtNeInfo, String panelName, Object param )
    {
        return null;
    }

    public JDialog getModuleDialog( LmtNEInfo lmtNeInfo,String panelName, Object param )
    {
        return null;
    }

    public void activateModuleWindow( LmtNEInfo lmtNeInfo, String panelName, Object param )
    {
    }

    public void processCommonEvent( int eventId, Object eventData )
    {
    }

    public boolean isSinglePanelInstance( String panelName )
    {
        return false;
    }

    private boolean isV18(){
        VersionGetManager versionManager = VersionGetManager.getInstance();
        if(null == versionManager) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,N141_MODULE_NAME,"isV18","versionManager is null");
            return true;
        } else {
            return versionManager.isV18();
        }
    }

  

    /**
     * Scans the first report element. A column whose name matches res.strSlotNo gives the slot
     * column, and any value in any column matching res.strActive gives the row. E.g. with columns
     * Slot No. {2,3} and Standby Status {standby, active}, the row is 1 and the result is 3.
     * Returns -1 when the report is null or either index is not found.
     */
    public int getActiveBRDSlotNo( LmtNEInfo lmtNeInfo )
    {
       MMLReport DSPBRDRpt = getActiveBRDRpt( lmtNeInfo );
       if( null == DSPBRDRpt ) {
               DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, N141_MODULE_NAME, "getActiveBRDSlotNo", "DSP BRD report is null." );
               return -1;
       }
       ReportElement[] Elements = DSPBRDRpt.Elements;
       PairProperty[] Properties = Elements[0].Properties;
      int iStandbyStatusRow = -1, iSlotNoArrange = -1;
       //寻找active board的Slot No.和Standby Status属性的列号；
       for( int j = 0; j < Properties.length; j++ )
       {
             if( Properties[j].Name.equalsIgnoreCase( res.strSlotNo )) {
                   iSlotNoArrange = j;
                   DebugTracer.trace( DebugTracer.DEBUG_TRACE, N141_MODULE_NAME, "getActiveBRDSlotNo", "active_board's Slot No. = " + j );
               }
               //寻找active所在行
               for( int k = 0; k < Properties[j].Values.length; k++ )
               {
                     if( Properties[j].Values[k].equalsIgnoreCase( res.strActive )) {
                       iStandbyStatusRow = k;
                       DebugTracer.trace( DebugTracer.DEBUG_TRACE, N141_MODULE_NAME, "getActiveBRDSlotNo", "active_board's Standby Status Row = " + k );
                   }
               }
        }   

       // Both indices are needed; each missing one is traced separately before -1 is returned.
       if( iStandbyStatusRow!=-1 && iSlotNoArrange!=-1 )
       {
             String SlotNo = Properties[iSlotNoArrange].Values[iStandbyStatusRow];
           return Integer.parseInt( SlotNo );
       } else
       {
           //-1表示没找到
            if ( -1 == iSlotNoArrange )
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, N141_MODULE_NAME, "getActiveBRDSlotNo", "can't find active_board's Slot No. in DSP BRD report." );
            if( -1 == iStandbyStatusRow )
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, N141_MODULE_NAME, "getActiveBRDSlotNo", "can't find active_board's Standby Status row in DSP BRD report." );
       }
       return -1;
    }

         //send "DSP BRD:;" to get the Board Status Report
      private static MMLReport getActiveBRDRpt( LmtNEInfo lmtNeInfo)
      {
            // The report object is filled in by the synchronous send and is returned only when the
            // send code is 0, ResultCode is 0 and HasMore is false; otherwise null is returned.
            MMLReport DSPBRDRpt=new MMLReport();
           int iRet;

            String DSPBRD = new String( "DSP BRD:;" );
          iRet = sendMML( lmtNeInfo, DSPBRD, MMLCOMMONDID, DSPBRDRpt );
         if( iRet != 0 ) {
               String strSendFailed = "Failed to send DSP BRD command, the retcode is: " + Integer.toString( iRet );
              DebugTracer.trace( DebugTracer.EXCEPTION, N141_MODULE_NAME, "getActirvBRD", strSendFailed );
                 return null;
         } else {
                 DebugTracer.trace( DebugTracer.DEBUG_TRACE, N141_MODULE_NAME, "getActirvBRD", DSPBRDRpt.Report );
                 // A report flagged HasMore is rejected in the same way as a non-zero result code.
                 if (DSPBRDRpt.ResultCode == 0 && DSPBRDRpt.HasMore==false) {
                      return DSPBRDRpt;
               } else {
                      String strReturnErr = "Failed to execute DSP BRD command, the result is: " + DSPBRDRpt.ResultDesc;
                      DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, N141_MODULE_NAME, "getActirvBRD", strReturnErr );
                   return null;
               }
       }
      }

         //send MML and return its return code
      private static int sendMML( LmtNEInfo lmtNeInfo, String strMML, int CommandID, MMLReport lmtMMLReport )
         {
               // Takes the element's header and overrides its command ID and timeout with the
               // class constants before sending and waiting for the report.
               LmtMsgHeader header = CommunicateUtil.getMsgHeader(lmtNeInfo);
             header.CommandID = CommandID;
             header.TimeOut = DSPBRDTIMEOUT;
             return CommunicateUtil.sendSynchronizedMML(header, strMML, lmtMMLReport);
       }

    /**
     * Returns null; this module supplies no such mapping.
     */
    public HashMap getNodeIDAndNeID() {
        return null;
    }
}

package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.inplacectrls.CComObj;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.od.MMLListener;
import com.huawei.ilmt.extern.common.util.od.ODContainerInterface;
import com.huawei.ilmt.extern.common.util.od.RestrictInfoInterface;
import com.huawei.ilmt.extern.common.util.od.RetCodePropertyListener;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Container;

import javax.swing.JFrame;

/**
 * 说明：该类代表着一个OD的容器，完成业务code和OD平台的交互功能。<br>
 * 功能：<br>
 * 1.记录Od创建信息（主要是OBJID信息）。<br>
 * 2.进行OD的显示（ObjMgr）<br>
 * 3.维护数据动态更新的数据（DynData）<br>
 * 4.维护命令处理的数据（CmdManager）<br>
 * <br>
 * OD的创建步骤：<br>
 * 1.首先通过ODContainer构造函数完成类的初始化。<br>
 * 2.添加OD调用返回消息的侦听器(addMMLListener)。<br>
 * 3.OD进行初始化：ODContainer的初始化函数，主要有initByRestrictInfo、initByMML、initWithNoBrowser和initEx。<br>
 */
public class ODContainer implements ODContainerInterface {
    /**
     * Built from the network element's version path and the object ID. Every mark-symbol and
     * act-type lookup of an op ID goes through it.
     */
    private CComObj cComObj;
    private DynData dynData;
    private ObjMgr objMgr;
    private CmdManager cmdManager;
    /**
     * This field is public and can be reassigned. initWithNoBrowser builds its new ObjMgr with
     * whatever frame this holds at that moment, not necessarily the one given to the constructor.
     */
    public Container frame;
    //是否同步ProcessMML
    private boolean blSynchronizedProcessMML = true;
    private LmtNEInfo imapNEInfo;
    //Behavior before creater ODContainer.
    private static final int OD_NOT_CREATER = -1;
    private static final int OD_NO_ADDMMLLISTENER = 0;
    private static final int OD_NO_INIT = 1;
    //normal state
    private static final int OD_HAS_INIT = 2;
    /**
     * This is kept apart from OD_HAS_INIT. Operations that check for OD_HAS_INIT refuse a
     * container set up by initEx, and invokeInitExOperation refuses one set up by the other inits.
     * Only invokeForLmtMMLReport(int, RestrictInfo) accepts both.
     */
    private static final int OD_HAS_INITEX = 4;
    private int iOdCreateState = OD_NOT_CREATER;
    /**
     * Starts empty rather than null, so getHelpID does not return null when the public constructor
     * got a null help ID.
     */
    private String strHelpID = "";

    //Login Information
    private ImapLoginMgr loginMgr = null;

    //是否进行修改反查
    private boolean isNeedListBeforeMod = true;
    private boolean isNeedShowModCheckDlg = false;

    /**
     * @param iObjID  - object ID.
     * @param imapNE  - 网元信息
     * @param helpID  - HELP ID.
     * @param loginMg - 用户登录管理器
     */
    public ODContainer(int iObjID, ImapLoginMgr loginMg, LmtNEInfo imapNE, String helpID) {
        // The public constructor always uses the main frame as the parent.
        this(iObjID, loginMg, imapNE, FrameworkUtilities.getMainFrame());
        // The help ID is applied only after delegation, because the delegated constructor leaves
        // it at its default.
        if (null != helpID) {
            this.strHelpID = helpID;
        }
    }

    /**
     * 功能：构造函数，初始化所有组件.<br>
     *
     * @param iObjID
     *            object ID<br>
     * @param imapNE
     *            网元属性<br>
     * @param jframe
     *            父框架<br>
     * @param loginMg
     *            登录管理器
     */
    protected ODContainer(int iObjID, ImapLoginMgr loginMg, LmtNEInfo imapNE, JFrame jframe) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "ODContainer", new StringBuffer()
                .append("param1:").append(String.valueOf(iObjID)).append("param3:").append(String.valueOf(imapNE)).toString());

        this.loginMgr = loginMg;

        this.imapNEInfo = imapNE;
        this.frame = jframe;
        this.cComObj = new CComObj(VersionPathManager.getInstance().getLmtVersionPath(imapNE), iObjID);

        if (null == this.cComObj) {
            DebugTracer.trace(new NullPointerException("can't create comobj by objID"));
            return;
        }
        // All three helpers are handed this while construction is still running. The frame,
        // network element and login fields are already set by then, but fields assigned after this
        // point are not.
        this.objMgr = new ObjMgr(this, jframe);
        this.dynData = new DynData(this);
        this.cmdManager = new CmdManager(this);
        // Reached only after all three helpers exist.
        iOdCreateState = OD_NO_ADDMMLLISTENER;
    }

    /*
     * invoke Operation
     */

    /**
     * 注意在调用本方法之前必须使用addMMLListener方法注册MMLListener.<br>
     *功能：使用Restrict Info初始化OD,调用本方法前必须使用addMMLListener方法添加MMLListener，<br>
     * 否则返回false.<br>
     * 
     * @param initRestrictInfo 初始化时的迁移消息<br>
     * @return 初始化是否成功<br>
     */
    public boolean initByRestrictInfo(RestrictInfo initRestrictInfo){
    	boolean blResult = false;
    	// Every init method requires exactly OD_NO_INIT. This refuses a call before any listener
    	// is added and also a second init after a success, until a listener is added again. A
    	// refused call only traces and returns false; nothing is thrown.
    	if (OD_NO_INIT !=iOdCreateState) {
    		DebugTracer.trace(new UnsupportedOperationException("you must invoke addMMLListener() first"));
    	}else{
    		// Passes 1 with an empty MML and the restrict info, while initByMML passes 200 with
    		// the MML and no restrict info.
    		blResult = objMgr.init(1, "", initRestrictInfo);
    		if(blResult){
    			this.iOdCreateState=OD_HAS_INIT;
    		}
    	}
    	return blResult;
    }


    /**
     * 注意在调用本方法之前必须使用addMMLListener方法注册MMLListener.<br>
     * 功能：使用InitMML初始化OD。<br>
     * 调用本方法前必须使用addMMLListener方法添加MMLListener，<br>
     * 否则返回false.<br>
     * 
     * @param strInitMML initmml消息<br>
     * @return 初始化是否成功<br>
     */
    public boolean initByMML(String strInitMML){
    	boolean blResult = false;
    	if (OD_NO_INIT !=iOdCreateState) {
    		DebugTracer.trace(new UnsupportedOperationException("you must invoke addMMLListener() first"));
    	}else{
    		blResult = objMgr.init(200, strInitMML, null);
    		if(blResult){
    			iOdCreateState=OD_HAS_INIT;
    		}
    	}
    	return blResult;
    }

    /**
     * 注意在调用本方法之前必须使用addMMLListener方法注册MMLListener.<br>
     * 功能：重建ObjMgr和DynData，并使用Restrict Info进行不带浏览的初始化,<br>
     * 调用本方法前必须使用addMMLListener方法添加MMLListener，否则返回false.<br>
     * 
     * @param initRestrictInfo 初始化时的迁移消息<br>
     * @return 初始化是否成功<br>
     */
    public boolean initWithNoBrowser(RestrictInfo initRestrictInfo){
    	boolean blResult = false;
    	if (OD_NO_INIT !=iOdCreateState) {
    		DebugTracer.trace(new UnsupportedOperationException("you must invoke addMMLListener() first"));
    	}else{
    	    // Fresh ObjMgr and DynData replace the ones built by the constructor before this
    	    // initialisation runs. They are replaced even if the initialisation then fails.
    	    objMgr = new ObjMgr(this,frame);
    	    dynData = new DynData(this);
    		blResult = objMgr.initWithNoBrowser(initRestrictInfo);
    		if(blResult){
    			this.iOdCreateState=OD_HAS_INIT;
    		}
    	}
    	return blResult;
    }

    /**
     * 注意在调用本方法之前必须使用addMMLListener方法注册MMLListener.<br>
     * 功能：使用EXTERN  Restrict Info初始化OD,调用本方法前必须使用addMMLListener方法添加MMLListener，<br>
     * 否则返回false.<br>
     * 
     * @param initRestrictInfo 初始化时的迁移消息(EXTERN need) <br>
     * @return 初始化是否成功<br>
     */
    public boolean initEx(RestrictInfoInterface initRestrictInfo){
    	boolean blResult = false;
    	if (OD_NO_INIT != this.iOdCreateState) {
    		DebugTracer.trace(new UnsupportedOperationException("you must invoke addMMLListener() first"));
    	}else{
    		// Callers must pass a RestrictInfo. Any other RestrictInfoInterface implementation
    		// fails here with ClassCastException.
    		blResult = this.objMgr.initEx((RestrictInfo)initRestrictInfo);
    		if(blResult){
    			this.iOdCreateState=OD_HAS_INITEX;
    		}
    	}
    	return blResult;
    }


    /**
     * clears the object manager and the dynamic data.<br>
     */
    public void clear(){
    	// Leaves the creation state unchanged, so operations allowed before clear remain allowed
    	// afterwards.
    	objMgr.clear();
    	dynData.clear();
    }

    /**
     * return ComObj in odcontainer.<br>
     */
    public final CComObj getComObj() {
        return cComObj;
    }

    /**
     * return DynData in odcontainer.<br>
     * 
     */
    final protected DynData getDynData() {
        return dynData;
    }

    final protected ObjMgr getObjMgr() {
        return objMgr;
    }

    /**
     * @return - LmtNEInfo Object.
     */
    public LmtNEInfo getLmtNEInfo() {
        return imapNEInfo;
    }
   
    /**
     * @return CmdManager.
     */
    public CmdManager getCmdManager() {
        return cmdManager;
    }

    /*
     * exc operation
     */
    /**
     * performance the operation.<br>
     * 
     * @param iOpID
     *            - Operation ID.
     * @param iCMDCodeType
     *            - Cmd Code.
     * @return - When sucess, return true.<br>
     *         When fail, return false.<br>
     */
    public boolean invokeInitExOperation(int iOpID, int iCMDCodeType) {
        // Only a container set up by initEx gets past this check. One set up by the other init
        // methods is refused with false.
        if (OD_HAS_INITEX != this.iOdCreateState) {
            DebugTracer.trace(new UnsupportedOperationException("you must invoke initEx() first"));
            return false;
        }
        return objMgr.invokeInitExOperation(iOpID, iCMDCodeType);
    }


    /**
     * exc operation.<br>
     * 
     * @param iOpID
     *            - Operation ID.
     * @return - When sucess, return true.<br>
     *         When fail, return false.<br>
     */
    public boolean invokeInitExOperation(int iOpID) {
        // The default command code type is 8. The mark-symbol overload without a code type uses
        // the same default.
        return this.invokeInitExOperation(iOpID, 8);
    }

    /**
     * 通过MarkSymbol查找对应的opid并执行操作.<br>
     * 
     * @param strMarkSymbol MarkSymbol
     * @param iCMDCodeType Cmd Code.
     * @return 操作是否成功
     */
    public boolean invokeInitExOperation(String strMarkSymbol, int iCMDCodeType) {

    	// A lookup result of -1 means the mark symbol is unknown. That case returns false before
    	// any creation state is checked.
    	int iOpID = cComObj.getOpIDByMarkSymbol(strMarkSymbol);
        if (-1 == iOpID) {
            DebugTracer.trace(new UnsupportedOperationException(
                    new StringBuffer().append('"').append(strMarkSymbol).append('"').append("didn't defined in Switch32")
                            .toString()));
            return false;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ODContainer", "invokeInitExOperation(String,int)", new StringBuffer(
                "MarkSymbo:").append(strMarkSymbol).append(",op:").append(iOpID).append("CMDCodeType:").append(
                iCMDCodeType).toString());

        // The creation-state check happens in the int overload.
        return this.invokeInitExOperation(iOpID, iCMDCodeType);

    }

    /**
     * 通过MarkSymbol查找对应的opid并执行操作.<br>
     * 
     * @param strMarkSymbol
     *            MarkSymbol
     * @return 操作是否成功
     */
    public boolean invokeInitExOperation(String strMarkSymbol) {

        return this.invokeInitExOperation(strMarkSymbol, 8);
    }

     /**
     * perform operation.<br>
     * 
     * @param iOpID
     *            - Op ID.
     * @param iInstID
     *            - Inst IDs.
     * @return - When sucess, return true.<br>
     *         When fail, return false.<br>
     */
    public boolean invokeOperation(int iOpID, int iInstID[]) {
        // Requires OD_HAS_INIT. A container set up by initEx is refused here.
        if (OD_HAS_INIT != iOdCreateState) {
            DebugTracer.trace(new UnsupportedOperationException("you must invoke init() od first"));
            return false;
        }
        return objMgr.invokeOperation(iOpID, iInstID);
    }
    /**
     * 该方法用调用配置域的操作<br>
     * 
     * @param cmd
     *            命令类型
     * @param iInstID
     *            - Inst ID.
     * @return - When sucess, return true.
     */
    public boolean invokeConfigOperation (CCmd cmd,int iInstID){
		 if(OD_HAS_INIT !=iOdCreateState){
			 DebugTracer.trace(new UnsupportedOperationException("you must invoke init() od first"));
			 return false;
		 }
		 return this.objMgr.invokeConfigOperation(cmd,iInstID);

	 }
    
    /**
     * 
     * @param iInstID row id
     * @param isFresh whether fresh od
     * @return 是否成功调用成功
     */
    public boolean invokeConfigDetailView (int iInstID,boolean isFresh){
    	// The op ID for act type 2 is passed on unchecked.
    	int iOpID = this.getComObj().getOpIDByActType(2);
    	return invokeConfigDetailView(iOpID,iInstID,isFresh);
    }
    
    /**
     * 该方法用调用详细域的操作<br>
     * 
     * @param iOpID
     *            - Op ID.
     * @param iInstID
     *            - Inst ID.
     * @param isFresh
     *            - whether fresh od
     * @return - When sucess, return true.
     */

    public boolean invokeConfigDetailView(int iOpID,int iInstID,boolean isFresh){
    	 if(OD_HAS_INIT !=iOdCreateState){
			 DebugTracer.trace(new UnsupportedOperationException("you must invoke init() od first"));
			 return false;
		 }
		 return objMgr.invokeConfigDetailView(iOpID,iInstID,isFresh);
    }


    
     /**
     * 
     * @return - boolean.When sucess, return true.
     */
    public boolean invokeUpdate(){
    	if(OD_HAS_INIT !=iOdCreateState){
			 DebugTracer.trace(new UnsupportedOperationException("you must invoke init() od first"));
			 return false;
    	}
        // Records are removed before the update runs. They stay removed even if invokeUpdate
        // returns false.
        dynData.removeAllRecord();
    	return objMgr.invokeUpdate();
    }
    /**
     * 基于OD平台发送命令<br>
     * exe the operation. <br>
     * 
     * @param strMML
     *            - Send the MML to ILMT.
     * @return - When sucess, return true.
     */
    public boolean sendMMLThroughOD(int iActType, String strMML) {

        if (OD_HAS_INIT != iOdCreateState) {
            DebugTracer.trace(new UnsupportedOperationException("you must invoke init() od first"));
            return false;
        }
        return objMgr.sendMMLThroughOD(iActType, strMML);
    }

    /**
     * 基于OD平台发送命令.
     * 
     * @param iOpID
     * @param strMML
     * @return 返回发送结果
     */
    public boolean sendMMLThroughOD(int iActType, int iOpID, String strMML) {
        if (OD_HAS_INIT != iOdCreateState) {
            DebugTracer.trace(new UnsupportedOperationException("you must invoke init() od first"));
            return false;
        }
        return objMgr.sendMMLThroughOD(iActType, iOpID, strMML);
    }

    
    
    /**
     * @Description: get MMLReport.
     * @param strMarkSymbol 
     *                  Operation MarkSymbol.
     * @param attachInfo
     *                  constraints.
     * @return MMLReport, or null if the MarkSymbol is not defined
     */
    public MMLReport invokeForLmtMMLReport(String strMarkSymbol,RestrictInfo attachInfo){
        
    	int iOpID = this.cComObj.getOpIDByMarkSymbol(strMarkSymbol);
        if(-1 ==iOpID){
            DebugTracer.trace(new UnsupportedOperationException("strMarkSymbol didn't defined in Switch32"));
            return null;
        }else{
            return this.invokeForLmtMMLReport(iOpID, attachInfo);
        }
    }
    
    /**
     * @Description: get MMLReport.
     * @param iOpID 
     *                  Operation ID.
     * @param attachInfo
     *                  constraints.
     * @return MMLReport 
     */
    public MMLReport invokeForLmtMMLReport(int iOpID,RestrictInfo attachInfo){
        
        // Accepts either init state, unlike the other invoke methods, which accept only one.
        if(OD_HAS_INIT != this.iOdCreateState && OD_HAS_INITEX != this.iOdCreateState){
            DebugTracer.trace(new UnsupportedOperationException("you must init first"));
            return null;
        }
        return objMgr.invokeForLmtMMLReport(iOpID,attachInfo);
    }

    /**
     * @param strMarkSymbol    markSymbol of a operation
     * @param iInstID          Inst ID
     * @return RestrictInfo, or null if the MarkSymbol is not defined
     */
    public RestrictInfo invokeForSwitchInfo(String strMarkSymbol,int iInstID) {
         
        int iOpID = this.cComObj.getOpIDByMarkSymbol(strMarkSymbol);
     
        // Unlike the int overload, this path calls ObjMgr directly without checking the creation
        // state.
        if(-1 == iOpID){
            DebugTracer.trace(new UnsupportedOperationException("strMarkSymbol didn't defined in Switch32"));
            return null;
        }else{
             return objMgr.invokeForSwitchInfo(iOpID,iInstID);  
        }
    }
    
    /**
     * @param iOpID   Op ID
     * @param iInstID Inst ID
     * @return RestrictInfo
     */
    public RestrictInfo invokeForSwitchInfo(int iOpID,int iInstID) {
        if(OD_HAS_INIT != this.iOdCreateState){
            DebugTracer.trace(new UnsupportedOperationException("you must init first"));
            return null;
        }
       return objMgr.invokeForSwitchInfo(iOpID,iInstID);
    }

    /**
     * 该方法用于条件浏览或者搜索类的操作。<br>
     * 
     * @param iOpID 操作ID
     * @param attachInfo 带入的约束信息
     * @param blNeedClearBrowserInfo 是否需要清除浏览信息
     */
    public boolean invokeConditionBrowser(int iOpID, RestrictInfo attachInfo, boolean blNeedClearBrowserInfo) {
    	
        return objMgr.invokeConditionBrowser(iOpID, attachInfo, blNeedClearBrowserInfo);
    }

    /*
     * add Listener
     */

    /**
     * 添加监听器的语义是，实现MMLListener接口者要获得OD返回的消息。<br>
     * 添加后才能进行OD的初始化。<br>
     * 
     * @param mmlListener
     *            mmlListener
     */
    public void addMMLListener(MMLListener mmlListener) {
        // Sets OD_NO_INIT from any state before registering. Calling this after an init reopens
        // init and makes state-checked operations refuse until one of the init methods succeeds
        // again.
        this.iOdCreateState=OD_NO_INIT;
        dynData.addMMLListener(mmlListener);
    }


    /**
     * @param mmlListener mmlListener to be removed.
     */
    public void removeMMLListener(MMLListener mmlListener) {
        this.dynData.removeMMLListener(mmlListener);
    }


    /**
     * add RetCodePropertyListener.<br>
     * 
     * @param retCodePropertyListener
     */
    public void addRetCodePropertyListener(RetCodePropertyListener retCodePropertyListener) {
        // Resets the state the same way as addMMLListener, so registering either kind of listener
        // allows init.
        this.iOdCreateState=OD_NO_INIT;
        this.cmdManager.addRetCodePropertyListener(retCodePropertyListener);
    }

    /**
     * remove RetCodePropertyListener.<br>
     * 
     * @param retCodePropertyListener
     */
    public void removeRetCodePropertyListener(RetCodePropertyListener retCodePropertyListener) {
        this.cmdManager.removeRetCodePropertyListener(retCodePropertyListener);
    }

    /*
     * Get Data from OD
     */
    public InstData[] getAllInstData() {

        return this.dynData.getAllInstData();

    }

    /**
     * return instane count in instane list.<br>
     */
    public int getInstCount() {
        return this.dynData.getInstCount();
    }

    /**
     * 截取指定区间的实例数据.<br>
     * 
     * @param iFromInstIndex
     *            开始下标
     * @param iToInstIndex
     *            结束下标
     * @return 区间内的实例数据
     */
    public Object[] subInstData(int iFromInstIndex, int iToInstIndex) {
        return this.dynData.subInstData(iFromInstIndex, iToInstIndex);
    }

    public InstData getInstData(int iInstIndex) {
        return this.dynData.getInstData(iInstIndex);
    }

    /**
     * @param iInstIndex instane index in instane list.<br>
     * @return detail data.
     */
    public DetailData getDetailData(int iInstIndex) {
        return this.dynData.getDetailData(iInstIndex);
    }

    public String[] getDisplayHeader() {
        return this.dynData.getDisplayHeader();
    }

    /**
     * return browser info.<br>
     * 
     */
    public final RestrictInfo getRestrictInfo() {
        return objMgr.getRestrictInfo();
    }

    /**
     * return invoke RealInitMML.<br>
     * 
     */
    public final String getInitMML() {
        return objMgr.getInitMML();
    }

    /**
     * @return login manager
     */
    public ImapLoginMgr getImapLoginMgr() {

        return loginMgr;
    }

    public final boolean containDetailData(int iInstIndex) {
        return dynData.containDetailData(iInstIndex);
    }

    /**
     * return 是否同步ProcessMML 还是异步ProcessMML.<br>
     */
    public final boolean isSynchronizedProcessMML() {
        return blSynchronizedProcessMML;
    }

    public final void setSynchronizedProcessMML(boolean blSynchronizedProcessMML) {
        this.blSynchronizedProcessMML = blSynchronizedProcessMML;
    }

    /**
     * @return the Help Id.<br>
     */
    public String getHelpID() {
        return this.strHelpID;
    }

	/**
	 * @param isNeedListBeforeMod the isNeedListBeforeMod to set
	 * 是否需要在修改之前反查
	 */
	public final void setNeedListBeforeMod(boolean isNeedListBeforeMod) {
	    DebugTracer.trace("Set " + this.cComObj.getSComObj().iObjID + "'s field \"isNeedListBeforeMod\" as " +  isNeedListBeforeMod);
		this.isNeedListBeforeMod = isNeedListBeforeMod;
	}

	/**
	 * @return the isNeedListBeforeMod
	 * 是否需要在修改之前反查
	 */
	public final boolean getNeedListBeforeMod() {
		return this.isNeedListBeforeMod;
	}

    /**
     * @param isNeedShowModCheckDlg the isNeedShowModCheckDlg to set
     * 是否需要显示修改确认对话框
     */
    public final void setNeedShowModCheckDlg(boolean isNeedShowModCheckDlg) {
        DebugTracer.trace("Set " + this.cComObj.getSComObj().iObjID + "'s field \"isNeedShowModCheckDlg\" as " +  isNeedShowModCheckDlg);
        this.isNeedShowModCheckDlg = isNeedShowModCheckDlg;
    }
    
    /**
     * @return the isNeedShowModCheckDlg
     * 是否需要显示修改确认对话框
     */
    public final boolean getNeedShowModCheckDlg() {
        return this.isNeedShowModCheckDlg;
    }
}

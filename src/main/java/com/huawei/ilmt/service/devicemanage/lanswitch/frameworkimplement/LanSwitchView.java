/*
 * Shows one window per LAN switch location of a network element and tracks which of those windows
 * is active. Each window is keyed by the location string in its status report. openView builds or
 * reuses the window for a location and closes any earlier window for it that was set aside on the
 * LanSwitchDeviceObject. When running embedded it only records the window as active; otherwise it
 * goes through the main frame's window manager. updateView turns numeric event codes into window
 * state: connection flags, error panels, data refreshes, and removal of windows whose switch
 * became invalid. Wherever both locks are held, the map lock is taken before activeFrameLockObj.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement;

import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.ilmt.service.devicemanage.framework.ViewPanel;
import com.huawei.ilmt.service.devicemanage.lanswitch.component.LanSwitchInternFrame;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.PortDataReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LanSwitchView extends ViewPanel implements View
{
	private static final long serialVersionUID = 1L;

	public static final String VIEW_TYPE = "LanSwitchView";

	/**
	 * Counter shared by all instances. Each constructor takes its current value and then
	 * increments it, so views get IDs 0, 1, 2 and so on in construction order.
	 */
	private static int iViewNum = 0;

	/**
	 * Fixed at construction; getViewID and getViewName are built from it, so the third view built
	 * is named "LanSwitchView2".
	 */
	private int iViewInstanceID = 0;
    
	/**
	 * Maps the location string from LanSwitchInfo.strLocation to its LanSwitchInternFrame. Every
	 * access synchronizes on the map itself.
	 */
	private Map lanSwitchInternalFrameMap = new HashMap();
	
	/**
	 * Window whose content pane getViewPanel supplies, and whose ID getPanelID and getModuleID
	 * return. Every read and write holds activeFrameLockObj.
	 */
	private LanSwitchInternFrame activeInternalFrame = null;

	/**
	 * Separate lock for activeInternalFrame, so changing the active window does not require
	 * holding the map lock.
	 */
	private Object activeFrameLockObj = new Object();

	/**
	 * Network element used to look up the LanSwitchDeviceObject. openView sets it and closeView
	 * clears it.
	 */
	private LmtNEInfo currentLmtNEInfo = null;

	/**
	 * Set by the connection-loss events and handed to updateCpuMemInf on the next normal status
	 * report, which then clears it.
	 */
	private boolean blBAMConnectInterrupted = false;

	public LanSwitchView()
	{
		iViewInstanceID = iViewNum++;
	}
	
	public LmtNEInfo getCurrentLmtNEInfo()
	{
		return currentLmtNEInfo;
	}
	
	public void setActiveInternalFrame(LanSwitchInternFrame activeInternalFrame) {
		synchronized(activeFrameLockObj)
		{
			this.activeInternalFrame = activeInternalFrame;
		}
	}
	
	/**
	 * Drops the element info, all map entries and the active window. The windows themselves are
	 * not closed here.
	 */
	public void closeView()
	{
		currentLmtNEInfo = null;			
		synchronized (lanSwitchInternalFrameMap) {
			lanSwitchInternalFrameMap.clear();
		}
		synchronized (activeFrameLockObj) {
			activeInternalFrame = null;
		}
	}
	
	public String getViewID()
	{
		return String.valueOf(iViewInstanceID);
	}

	public String getViewName()
	{
		return new StringBuffer().append(getViewType()).append(getViewID()).toString();
	}

	public String getViewType()
	{
		return VIEW_TYPE;
	}

	/**
	 * Expects a List holding the status report at index 1 and the element info at index 2; index 0
	 * is not read. Returns false when the argument is not a List or the report is null.
	 */
	public boolean openView(Object paramObj)
	{
		if (null == paramObj || !(paramObj instanceof List))
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "openView", "paramObj is illegal");
			return false;
		}

		// index 1: status report, index 2: NE info
		LanSwitchStatusInfoReport statusInf = (LanSwitchStatusInfoReport) ((List) paramObj)
				.get(1);
		// Assigned before the report is checked for null, so a failed call still replaces the
		// current element info.
		currentLmtNEInfo = (LmtNEInfo) ((List) paramObj).get(2);

		if (null == statusInf)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "openView", "null == statusInf");
			return false;
		}

		InternalFrame internalframe = null;
		String strID = statusInf.lanSwitchInf.strLocation;
		synchronized (lanSwitchInternalFrameMap) {
            // A second open for the same location reuses the window already in the map instead of
            // building a new one.
            if (lanSwitchInternalFrameMap.containsKey(strID)) {
                internalframe = (InternalFrame)lanSwitchInternalFrameMap.get(strID);
            } else {
                internalframe = new LanSwitchInternFrame(this, statusInf);
                lanSwitchInternalFrameMap.put(strID, internalframe);
            }
            
            //删除device对象中的已删除InternalFrame
            DeviceObject devObj = DeviceManager.getInstance().
                getDeviceObject(currentLmtNEInfo,LanSwitchDeviceObject.ID);
            // When updateView dropped an earlier window for this location after its switch went
            // invalid, that window was set aside on the device object. It is taken back and closed
            // here, whether the current window is new or reused, so only one window per location
            // stays open.
            if (null != devObj && devObj instanceof LanSwitchDeviceObject) {
                InternalFrame deletedInterFrm = ((LanSwitchDeviceObject)devObj).
                    removeDeletedInternalFrame(strID);
                if (null != deletedInterFrm) {
                    deletedInterFrm.closeWindow();
                }
            }
		}
        // Embedded mode uses no window manager. The window only becomes active, so that
        // getViewPanel can return its content pane.
        if (ConfUtil.isRunEmbeded()) {
            synchronized(activeFrameLockObj) {
                activeInternalFrame = (LanSwitchInternFrame)internalframe; 
            }
        } else {
            WindowManager windowManager = ((MDIFrame)(Object)FrameworkUtilities.getMainFrame()).getWindowManager();
            // Registering and maximizing happen only the first time a window is shown; later opens
            // only activate it.
            if (!internalframe.isRegistered()) {
                windowManager.registerWindow(internalframe);
                windowManager.maximizeWindow(internalframe.getWindowId());
            }
            windowManager.activateWindow(internalframe.getWindowId());
        }
		return true;
	}

	/**
	 * Dispatches on the event code. Returns false only when event 111 carries a non-List payload,
	 * or when an invalid switch's removal empties the map; every other path returns true.
	 */
	public boolean updateView(int iEventType, Object obj, boolean blFinished, List resultList)
	{
		switch (iEventType)
		{
		// Connection-loss codes. Every window is marked disconnected. When the batch has finished
		// and any result is TRUE, every window also shows the refresh-failed error. resultList is
		// read only when blFinished is true.
		case 11:
		case 15:
		case 17:
		case 20:
		case 66:
		{
			// Stays set until the next normal status report in event 111.
			blBAMConnectInterrupted = true;
			synchronized(lanSwitchInternalFrameMap) {
                LanSwitchInternFrame tempInternalFrame = null;
                Iterator iterInternalFrame = lanSwitchInternalFrameMap.values().iterator();
                while (iterInternalFrame.hasNext()) {
                    tempInternalFrame = (LanSwitchInternFrame)iterInternalFrame.next();
                    tempInternalFrame.setChannelConnected(false);
                }
			}
			if (blFinished) {
                if (resultList.contains(Boolean.TRUE))
                {
                    synchronized(lanSwitchInternalFrameMap) {
                        LanSwitchInternFrame tempInternalFrame = null;
                        Iterator iterInternalFrame = lanSwitchInternalFrameMap.values().iterator();
                        while (iterInternalFrame.hasNext()) {
                            tempInternalFrame = (LanSwitchInternFrame)iterInternalFrame.next();
                            tempInternalFrame.setValidStatus(true);
                            tempInternalFrame.setErrorPanelInf(true, LanSwitchConstant.getString("EmuViewRefreshFailed"));
                        }
                    }
                }
            }
			break;
		}
		// Connection-restored codes mark every window as connected. The interrupted flag is left
		// unchanged here.
		case 12:
		case 16:
		case 21:
		case 22:
		{
			synchronized (lanSwitchInternalFrameMap) {
                LanSwitchInternFrame tempInternalFrame = null;
                Iterator iterInternalFrame = lanSwitchInternalFrameMap.values().iterator();
                while (iterInternalFrame.hasNext()) {
                    tempInternalFrame = (LanSwitchInternFrame)iterInternalFrame.next();
                    tempInternalFrame.setChannelConnected(true);
                }
			}
			break;
		}
		// Event 116 changes nothing and returns true.
		case 116:
		{
			break;
		}
		// The payload is a list with one status report per switch. Each report is matched to the
		// window stored under its location, and reports with no matching window have no effect.
		case 111:
		{
			if (null == obj || !(obj instanceof List))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "processEvent", "(null == Obj) || !(Obj instanceof BinReport)");
                return false;
            }

			LanSwitchInternFrame tempInternalFrame = null;
			String strLocation = null;
			LanSwitchStatusInfoReport lanSwitchStatusInf = null;
			List lanSwitchStatusInfList = (List) obj;
			int iStatus = 0;
			int iPortStatus = 0;
			//list中有几个lanswitch的数据，就会处理几次
			for (Iterator iterStatusInf = lanSwitchStatusInfList.iterator(); iterStatusInf.hasNext();)
			{
			    lanSwitchStatusInf = (LanSwitchStatusInfoReport) iterStatusInf.next();
                // Null entries are traced and skipped; the rest of the list is still handled.
                if (null == lanSwitchStatusInf)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "processEvent", "null == lanSwitchStatusInf");
                    continue;
                }
                
				strLocation = lanSwitchStatusInf.lanSwitchInf.strLocation;
				synchronized (lanSwitchInternalFrameMap) {
				    String strTempID = null;
				    // Walks the keys with an explicit iterator rather than calling get, so the
				    // invalid-switch branch can remove the entry through iter.remove without
				    // breaking the loop.
				    Iterator iter = lanSwitchInternalFrameMap.keySet().iterator();
				    while (iter.hasNext()) {
				    	strTempID = (String) iter.next();
	                    if (strTempID.equals(strLocation)) {
	                        
	                        iStatus = lanSwitchStatusInf.lanSwitchInf.iStatus;
	                        //判断Status
	                        iPortStatus = lanSwitchStatusInf.iPortDataRefreshStatus;
	                        // A normal switch whose port refresh status is nonzero is treated as
	                        // status 1. For example, iStatus 0 with iPortStatus 2 becomes 1 and
	                        // shows the monitor-failed error.
	                        if (0 != iPortStatus 
	                                && 0 == iStatus) {
	                            //只要端口采集失败，状态就是非正常
	                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "updateView", new StringBuffer().append("LanSwitchBaseInfoReport.NORMAL == iStatus && iPortStatus = ").append(iPortStatus).toString());
	                            iStatus = 1;
	                        }
	                        
	                        tempInternalFrame = (LanSwitchInternFrame) lanSwitchInternalFrameMap.get(strTempID);
	                        switch (iStatus)
	                        {
	                         // Status 0 clears the error panel. Basic, CPU/memory and port data
	                         // are refreshed only if preUpdateAllComponent returns true.
	                         case 0:
	                         {
	                             tempInternalFrame.setValidStatus(true);
	                             tempInternalFrame.setErrorPanelInf(false, null);
	                             boolean blResult = tempInternalFrame.preUpdateAllComponent(lanSwitchStatusInf);
	                             if (blResult) {
	                                 tempInternalFrame.updateBasInf(lanSwitchStatusInf.lanSwitchInf);
	                                 // Free memory as a percentage: 256 free of 1024 gives
	                                 // 100*256.0/1024 = 25.0. The cast makes this a floating-point
	                                 // division, so a zero lMemSize yields Infinity or NaN rather
	                                 // than an exception.
	                                 tempInternalFrame.updateCpuMemInf(lanSwitchStatusInf.lanSwitchInf.bamTimeBytesArr,
	                                         lanSwitchStatusInf.lanSwitchInf.iCpuPercent,
	                                         100*(double)lanSwitchStatusInf.lanSwitchInf.lFreeMemSize/lanSwitchStatusInf.lanSwitchInf.lMemSize,
	                                         blBAMConnectInterrupted);
	                                 PortDataReport[] portDatas = lanSwitchStatusInf.portInf;
	                                 tempInternalFrame.updatePortInf(portDatas);
	                             }
	                             // Cleared even when blResult is false. After the first normal
	                             // report is handled, later updateCpuMemInf calls receive false
	                             // until another connection-loss event arrives.
	                             blBAMConnectInterrupted = false;
	                             break;
	                         }
	                         // Statuses 1 and 4 show the monitor-failed error, but the window
	                         // stays valid and stays in the map.
	                         case 1:
	                         case 4:
	                         {
	                             //只要不是正常就显示错误信息
	                             tempInternalFrame.setValidStatus(true);
	                             tempInternalFrame.setErrorPanelInf(true, LanSwitchConstant.getString("EmuViewMonitorFailed"));
	                             break;
	                         }
	                         // Statuses 2 and 3 mark the window invalid and show the cancellation
	                         // message. The window stops being active if it was, leaves the map
	                         // and is set aside on the device object, so the next openView for
	                         // this location closes it.
	                         case 2:
	                         case 3:
	                         {
	                             DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "updateView", new StringBuffer().append("Lanswitch is invalid, id is ").append(strLocation).toString());
	                             //刷新无效状态并且提示关闭面板
	                             tempInternalFrame.setValidStatus(false);
	                             tempInternalFrame.setErrorPanelInf(true, LanSwitchConstant.getString("EmuViewMonitorCancelled"));
	                             synchronized(activeFrameLockObj){
	                                 if (tempInternalFrame.equals(activeInternalFrame)) {
	                                	 activeInternalFrame = null;
	                                 }
	                             }
	                             iter.remove();
	                             //将已删除的InternalFrame加入到Device对象中
	                             DeviceObject devObj = DeviceManager.getInstance().
	                                 getDeviceObject(currentLmtNEInfo,LanSwitchDeviceObject.ID);
	                             if (null != devObj && devObj instanceof LanSwitchDeviceObject) {
	                                 ((LanSwitchDeviceObject)devObj).setDeletedInternalFrame(
	                                         strTempID,tempInternalFrame);
	                             }
	                             // Returns false as soon as the last window is removed, and any
	                             // reports still in the list go unprocessed.
	                             if (lanSwitchInternalFrameMap.isEmpty()) {
	                            	 return false;
	                             } else {
	                            	 break;
	                             }
	                         }
	                            
	                         // Unknown statuses are only traced; the window is left as it was.
	                         default:
	                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "updateView", new StringBuffer().append("unknown lanSwitchStatusInf status: ").append(iStatus).toString());
	                            break;
	                        }
	                    }
				    }
				}
			}

			return true;
		}
		// Codes 112 and 114 show the refresh-failed error on every window without checking
		// blFinished or the results.
		case 112:
		case 114:
		{
			synchronized (lanSwitchInternalFrameMap) {
                LanSwitchInternFrame tempInternalFrame = null;
                Iterator iterInternalFrame = lanSwitchInternalFrameMap.values().iterator();
                while (iterInternalFrame.hasNext()) {
                    tempInternalFrame = (LanSwitchInternFrame)iterInternalFrame.next();
                    tempInternalFrame.setValidStatus(true);
                    tempInternalFrame.setErrorPanelInf(true, LanSwitchConstant.getString("EmuViewRefreshFailed"));
                }
            }

			break;
		}
		// Codes 115 and 117 show the refresh-failed error only when the batch has finished and at
		// least one result is FALSE. This is the opposite test to the connection-loss group, which
		// checks for TRUE.
		case 115:
		case 117:
		{
			if (blFinished)
            {
				if (resultList.contains(Boolean.FALSE))
                {
					synchronized (lanSwitchInternalFrameMap) {
					    String strErrorInf = LanSwitchConstant.getString("EmuViewRefreshFailed");
					    LanSwitchInternFrame frame = null;
					    Iterator iter = lanSwitchInternalFrameMap.values().iterator();
					    while (iter.hasNext()) {
					    	frame = (LanSwitchInternFrame) iter.next();
					        frame.setValidStatus(true);
					        frame.setErrorPanelInf(true, strErrorInf);
					    }
                    }
				}
			}
			break;
		}
		// Window-activation event. The payload is a Vector with the location string at index 1.
		// The active window changes only if the map holds a window for that location; a non-Vector
		// payload or an unknown location leaves it unchanged.
		case 51:
		{
		    if (null != obj && obj instanceof Vector) {
		        String strID = (String)((Vector)obj).get(1);
		        DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "updateView", new StringBuffer().append("LmtEventID.ACTIVE_WINDOW param is ").append(strID).toString());
		        if (null != strID) {
                    synchronized (lanSwitchInternalFrameMap) {
                        LanSwitchInternFrame tempFrame = (LanSwitchInternFrame) lanSwitchInternalFrameMap.get(strID);
                        if (null != tempFrame) {
                            synchronized (activeFrameLockObj) {
                                activeInternalFrame = tempFrame;
                            }
                        }
                    }
                }
		    }
			break;
		}

		default:
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "updateView", new StringBuffer().append(
					"unknown event type: ").append(iEventType).toString());
			break;
		}

		return true;
	}

	/**
	 * Adds the active window's content pane to this panel and returns this panel. Returns null
	 * when no window is active, for example after closeView or after an invalid switch removed the
	 * active window.
	 */
	public ViewPanel getViewPanel()
	{
		synchronized(activeFrameLockObj) {
            if (null == activeInternalFrame)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "getViewPanel", "null == activeInternalFrame");
                return null;
            }

            this.add(activeInternalFrame.getContentPane());
            return this;
        }
	}

    /**
     * Only removes the map entry; activeInternalFrame is not cleared even if it pointed at the
     * removed window.
     */
    public void removeInternalFrame(String strID) {
        synchronized (lanSwitchInternalFrameMap) {
            lanSwitchInternalFrameMap.remove(strID);
        }
    }

    public boolean noInternalFrameExist() {
        synchronized (lanSwitchInternalFrameMap) {
            return lanSwitchInternalFrameMap.isEmpty();
        }
    }

    /**
     * The first window stored for a location is kept; a duplicate is only traced and discarded.
     */
    public void addInternalFrame(String strID, LanSwitchInternFrame internalframe) {
        synchronized (lanSwitchInternalFrameMap) {
            if (lanSwitchInternalFrameMap.containsKey(strID)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, VIEW_TYPE, "addInternalFrame", new StringBuffer().append(strID).append(" internalframe already exist").toString());
            } else {
                lanSwitchInternalFrameMap.put(strID, internalframe);
            }
        }
    }

    public LanSwitchInternFrame getInternalFrame(String strID) {
        synchronized (lanSwitchInternalFrameMap) {
            return (LanSwitchInternFrame) lanSwitchInternalFrameMap.get(strID);
        }
    }

    /**
     * Hands the close to the active window with a null event while holding the active lock, and
     * returns true whether or not a window was active.
     */
    public boolean closePanel()
    {
        synchronized (activeFrameLockObj) {
            if (null != activeInternalFrame) {
                activeInternalFrame.internalFrameClosed(null);
            }
        }
        return true;
    }

    /**
     * The module ID is the active window's ID, so it is null whenever no window is active.
     */
    public String getModuleID() {
        return getPanelID();
    }
    
    /**
     * 
     * @return 若activeInternalFrame为null，就返回null
     */
    public String getPanelID() {
        synchronized (activeFrameLockObj) {
            if (null == activeInternalFrame) {
                return null;
            } else {
                return activeInternalFrame.getID();
            }
        }
    }
}

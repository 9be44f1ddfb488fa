package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * <p>
 * Title: LMTIview
 * <p>
 * Description: LMTIview on Java platform
 * <p>
 * 在IVIEW中，有些非事件响应线程主动去调用Swing组件的方法，特别是对Dailog等，<br>
 * 此时需要将需要Swing的操作提到EventDispatchThread中进行。<br>
 * 本类就是将一些Swing的操作用工厂方式封装到EventDispatchThread线程，<br>
 * 并实现两个功能：1.同步或异步执行；2.自动判断网络状态，如果不在线且showFlag为false则返回。<br>
 * 开发者无需为每个操作人工根据网络状态加以判断，具体使用方法如下：<br>
 * <p>
 * IViewSwingThread thread = new IViewSwingThread(){<br>
 *     public Object call() {<br>
 *         ... while(...)<br>
 *         ...<br>
 *         return "aaa";<br>
 *     }<br>
 * };<br>
 * thread.startCall(true, true);<br>  
 * String res = (String)thread.getResult(); <br>  
 * <p>
 * <b/>startCall()默认waitFlag为false，因此如果不传入参数，默认异步执行！<b/>
 * 存在的问题：<br>
 * 异步情况下代价大：<br>
 * 需要传递大量的参数，Class变量里面不可用性：<br>
 * 再具体操作中不能对class变量进行操作，否则就不是线程安全了，失去了异<br>
 * 步的意义。典型用法：<br>
 * /--------------------------------<br>
 * Frame.show(); <br>
 * Thread show{<br>
 *   Object res = new IViewSwingThread(){<br>
 *     public Object call(){<br>
 *       swingItem.op();...<br>
 *       <br>
 *       B = new Object();<br>
 *       return B;<br>
 *     }<br>
 *   }.getResult();<br>
 *   A = res;--？<br>
 *  }<br>
 * -------------------------------/ <br>
 * 隐式的将class变量改了...<br>
 * <p>
 */
public abstract class IViewSwingThread {

	/* Fields of the class. */	
	private  boolean successFlag = true;
	/**
	 * Written by call() on the event thread and read by the caller. After invokeLater it may still
	 * be null when read.
	 */
	private  Object returnRes = null;
	
	/* Constructors of the class. */
	public IViewSwingThread() {
		successFlag = true;
		returnRes = null;
	}

  	/**
  	 * 使用默认参数执行操作：异步执行，不在线时仍然执行
  	 * 
  	 * @return 是否执行成功
  	 */
  	public boolean startCall() {
		// Defaults are asynchronous, and the call runs even when offline.
		return startCall(false,true);
	}
  	
	/**
	 * 根据情况，要求整个过程同步或者异步工作，该方法会首先判断网络状态。
	 * 
	 * @param waitFlag
     *        是否同步执行
     * @param showFlag
     *        CommunicateUtil.isOnline为false时是否仍然执行
	 */
	public boolean startCall(boolean waitFlag, boolean showFlag) {
        try {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, 
                    "IViewSwingThread: PostMessageBox", "waitFlag is " + waitFlag, "showFlag is " + showFlag);
            // The offline check comes first. With showFlag false, nothing is scheduled and false
            // is returned.
            if (!CommunicateUtil.isOnline(SoftwareMgrMoudle.getLmtNEInfo())) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, 
                        "IViewSwingThread: PostMessageBox", "CommunicateUtil.isOnline", "false");
                if (!showFlag) {
                    return false;
                }
            }
            // When already on the event thread, call() runs directly and waitFlag has no effect.
            // An exception from call() then reaches the outer catch and returns false.
            if (! SwingUtilities.isEventDispatchThread()) {
                //在swing界面工作
                Runnable doSwingWork = new Runnable() {
                    
                    public void run() {
                        try {
                            returnRes = call();
                        } catch (Exception ex) {
                        	DebugTracer.trace(ex);
                            // Exceptions from call() are caught here, so invokeAndWait does not
                            // wrap them in InvocationTargetException; the failure shows only
                            // through successFlag.
                            successFlag = false;
                        }
                    }
                };
                if (waitFlag) {
                    SwingUtilities.invokeAndWait(doSwingWork);
                } else {
                    SwingUtilities.invokeLater(doSwingWork);
                }
            } else {
                returnRes = call();
            }
        } catch (InvocationTargetException ex1) {
        	DebugTracer.trace(ex1);
            return false;
        } catch (InterruptedException ex2) {
        	DebugTracer.trace(ex2);
            return false;
        } catch (Exception ex3) {
            DebugTracer.trace(ex3);
            return false;
        }
        // After invokeLater, run() may not have executed yet, so true then only means the work was
        // scheduled.
        if(! successFlag){
            return false;
        }
        return true;
	}
	
	/**
     * 获取返回值,默认使用后立即返回为null，如果调用invokeAndWait，则获取需要执行后的结果
	 * @see SwingUtilities.invokeAndWait()
	 * @return 使用者自定义的结果，返回对象
	 */
	public Object getResult() {
		return returnRes;
	}
    
    /**
     * 获取整型返回值,默认使用后立即返回为null，如果调用invokeAndWait，则获取需要执行后的结果
     * @see SwingUtilities.invokeAndWait()
     * @return 使用者自定义的结果，返回对象:Integer
     */
    public int getIntResult() {
        // Unboxing throws NullPointerException when no result is set, and ClassCastException when
        // call() returned something other than an Integer.
        return (Integer)getResult();
    }
	
	/**
	 * 用于定义需要在EventDispatchThread中执行的操作
	 * 
	 * @return 需要操作的结果值，类型可以自定义
	 */
	public abstract Object call() throws Exception;
}

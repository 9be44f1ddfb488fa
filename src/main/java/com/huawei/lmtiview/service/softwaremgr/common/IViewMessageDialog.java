package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * <p>
 * Title: LMTIview
 * <p>
 * Description: LMTIview on Java platform
 * 
 * 这里针对IView里面不同的Dialog进行简单的封装，这样不仅是保证错误信息显示的<br>
 * 风格一致及消息体文件集中维护；并且如果界面里面调用后台接口，后台接口的返回值<br>
 * 经常是一个MMLReport，因此把结果的错误码及描述统一拼接到消息中显示。 <br>
 * 一般来说本方法中提供4类dialog：<br>
 * 1、简单的消息提示框，IViewMessageDialog.showxxxxDialog(String message)<br>
 * 2、复杂的消息提示框，IViewMessageDialog.showxxxxDialog(String message,<br>
 *     MMLReport report)<br>
 * 3、确认框，IViewMessageDialog.showConfirmDialog(String,"int messageType");<br>
 * 4、额外扩展Dialog设计，IViewMessageDialog.showExtConfirmDialog(...);<br>
 * 这个里面主要还是做了线程同步的工作，如果以后有功能扩充的时候也可以简单的<br>
 * 实现，再其中就不需要再考虑异步调用或者与IView的连接情况<br>
 * 
 */

public class IViewMessageDialog {
 
	/* Constructors of the class. */
	public IViewMessageDialog() {
	}

	/**
	 * 成功时候弹出信息：默认消息顺序执行
	 * 
	 * @param message
	 *            消息
	 */
	public static void showSuccessDialog(String message) {
		// Success dialogs default to waitFlag true, so a caller off the event thread blocks until
		// call() has returned.
		showSuccessDialog(message,true);
	}
    
    /**
     * 成功时候弹出信息：默认消息顺序执行
     * 
     * @param message
     *            消息
     * @param focusComponet
     *            焦点控件
     */
    public static void showSuccessDialog(String message,Component focusComponet) {
        showSuccessDialog(message,true,focusComponet);
    }

	/**
	 * 成功时候弹出信息
	 * 
	 * @param message
	 *            消息
	 * @param waitFlag
	 *            消息是否顺序执行
	 */
	public static void showSuccessDialog(String message,boolean waitFlag) {
		showSuccessDialog(message,waitFlag,null);
	}

    /**
     * 成功时候弹出信息
     * 
     * @param message
     *            消息
     * @param waitFlag
     *            消息是否顺序执行
     * @param focusComponet
     *            焦点控件
     */
    public static void showSuccessDialog(String message,boolean waitFlag, Component focusComponet) {
        // All success variants end here, shown as INFORMATION_MESSAGE.
        showDetailDialog(message, JOptionPane.INFORMATION_MESSAGE, waitFlag, focusComponet);
    }
    
	/**
	 * show失败信息默认忽略结果转换，无mmlreport，默认同步执行
	 * 
	 * @param message
	 *            消息
	 * 
	 */
	public static void showFailureDialog(String message) {
		// There is no report, so transFlag has no effect; the message is shown as given, and the
		// caller waits.
		showFailureDialog(message,null,false,true);
	}
    
    /**
     * show失败信息默认忽略结果转换，无mmlreport，默认同步执行
     * 
     * @param message
     *            消息
     * @param focusComponet
     *            焦点控件
     */
    public static void showFailureDialog(String message, Component focusComponet) {
        showFailureDialog(message,null,false,true, focusComponet);
    }

	/**
	 * show失败信息默认转换结果，mmlreport，默认同步执行
	 * 
	 * @param message
	 *            消息
	 * @param report
	 *            result
	 * 
	 */
	public static void showFailureDialog(String message, MMLReport report) {
		// With a report, the result description goes through convertChToEn before it is shown.
		showFailureDialog(message,report,true,true);
	}

    /**
     * show失败信息默认转换结果，mmlreport，默认同步执行
     * 
     * @param message
     *            消息
     * @param report
     *            result
     * 
     * @param focusComponet
     *            焦点控件
     */
    public static void showFailureDialog(String message, MMLReport report, Component focusComponet) {
        showFailureDialog(message,report,true,true, focusComponet);
    }

	/**
	 * show失败信息，mmlreport
	 * 
	 * @param message
	 *            消息
	 * @param report
	 *            result
	 * @param transFlag
	 *            是否转换结果
	 * @param waitFlag
	 *            是否同步执行
	 * 
	 */
	public static void showFailureDialog(String message, MMLReport report,
			boolean transFlag, boolean waitFlag) {
        showFailureDialog(message,report,transFlag,waitFlag, null);
	}
    
    /**
     * show失败信息，mmlreport
     * 
     * @param message
     *            消息
     * @param report
     *            result
     * @param transFlag
     *            是否转换结果
     * @param focusComponet
     *            焦点控件
     * @param waitFlag
     *            是否异步还是串行
     */
    public static void showFailureDialog(String message, MMLReport report,
            boolean transFlag, boolean waitFlag, Component focusComponet) {
        // A null message becomes "", so the text never starts with "null".
        if (message == null) {
            message = "";
        }
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(message);
        if (report != null) {
            String desc = null;
            if (transFlag) {
                desc = SoftwareMgrMoudle
                        .convertChToEn(report.ResultDesc);
            } else {
                desc = report.ResultDesc;
            }
            // Text layout: message, STRING_POINT, three spaces, ERROR_CODE, result code,
            // STRING_POINT, newline, DISCRIPTION, description.
            strBuf.append(SoftwareMgrRes.STRING_POINT).append("   ").append(
                            SoftwareMgrRes.ERROR_CODE).append(report.ResultCode)
                    .append(SoftwareMgrRes.STRING_POINT).append("\n").append(
                            SoftwareMgrRes.DISCRIPTION)
                    .append(desc);
        }

        // All failure variants end here, shown as ERROR_MESSAGE.
        showDetailDialog(strBuf.toString(), JOptionPane.ERROR_MESSAGE,
                waitFlag, focusComponet);
    }
    
    /**
     * show失败信息，mmlreport，V18时描述取自报告的元素属性
     * 
     * @param message 消息
     * @param report result
     * @param transFlag 是否转换结果
     * @param waitFlag 是否同步执行
     */
    public static void showDetailFailureDialog(String message, MMLReport report,
            boolean transFlag, boolean waitFlag, Component focusComponet) {
        if (message == null) {
            message = "";
        }
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(message);
        if (report != null) {
            String desc = null;
            // For V18 the description is read from the first value of the third property of the
            // first element, not from ResultDesc. With no element, or fewer than three properties,
            // this throws ArrayIndexOutOfBoundsException, which is not caught here.
            if (SoftwareMgrMoudle.isV18()) {
                if (transFlag) {
                    desc = SoftwareMgrMoudle.convertChToEn(
                            report.Elements[0].Properties[2].Values[0]);
                } else {
                    desc = report.Elements[0].Properties[2].Values[0];
                }
            } else if (transFlag) {
                desc = SoftwareMgrMoudle
                        .convertChToEn(report.ResultDesc);
            } else {
                desc = report.ResultDesc;
            }
            strBuf.append(SoftwareMgrRes.STRING_POINT).append("   ").append(
                            SoftwareMgrRes.ERROR_CODE).append(report.ResultCode)
                    .append(SoftwareMgrRes.STRING_POINT).append("\n").append(
                            SoftwareMgrRes.DISCRIPTION)
                    .append(desc);
        }

        showDetailDialog(strBuf.toString(), JOptionPane.ERROR_MESSAGE,
                waitFlag, focusComponet);
    }

	/**
	 * 对外部Dialog出入消息进行处理，异步，线程安全
	 * 
	 * @param message
	 *            消息
	 * @param messageType
	 *            消息种类
	 */
	private static void showDetailDialog(String message, int messageType) {
		// This overload defaults to asynchronous, unlike the public success and failure wrappers,
		// which default to waitFlag true.
		showDetailDialog(message,messageType,false);
	}
    
    /**
     * 对外部Dialog出入消息进行处理，线程安全
     * 
     * @param message 消息
     * @param messageType 消息种类
     * @param waitFlag 是否同步执行
     */
    private static void showDetailDialog(final String message,
            final int messageType, final boolean waitFlag) {
        showDetailDialog(message,messageType,waitFlag,null);
    }

    
    /**
     * 对外部Dialog出入消息进行处理，线程安全
     * 
     * @param message 消息
     * @param messageType 消息种类
     * @param waitFlag 是否同步执行
     * @param focusComponet 焦点
     */
    private static void showDetailDialog(String message, final int messageType,
            final boolean waitFlag, Component focusComponet) {
        if (message == null) {
            message = "";
        }

        final String messageFinal = message;
        Component tmpComponent = null;
        // Without a focus component, the dialog is parented on the main frame.
        if (null == focusComponet) {
            tmpComponent = FrameworkUtilities.getMainFrame();
        } else {
            tmpComponent = focusComponet;
        }
        // Copied into final locals so the anonymous IViewSwingThread can capture them.
        final Component component = tmpComponent;
        IViewSwingThread swingThread = new IViewSwingThread() {

            public Object call() {
                OptionPane.showMessageDialog(component, 
                        messageFinal,
                        SoftwareMgrRes.OPTIONPANEL_CONFIRM_TITLE,
                        messageType);
                return null;
            }
            
        };
        // showFlag false: when the element is offline, the message is dropped and no dialog
        // appears.
        swingThread.startCall(waitFlag, false);
    }    

	/**
	 * 对外确认框二次封装，显示确认框
	 * 
	 * @param message
	 *            消息
	 * @param messageType
	 *            消息种类
	 * @return
	 *         int型返回值。选定YES：0
	 *                    选定NO：1
	 *                    选定CANCEL：2
	 *                    关闭：-1
	 */
	public static int showConfirmDialog (String message,final int messageType) {
		// Confirmation defaults to synchronous, because the answer is read back right after
		// startCall.
		return showConfirmDialog(message, messageType, true);
	}

    /**
	 * 对外确认框二次封装，显示确认框
	 * 
	 * @param message
	 *            消息
	 * @param messageType
	 *            消息种类
     * @param focusComponet
	 *            焦点控件
     * @return
     *         int型返回值。选定YES：0
     *                    选定NO：1
     *                    选定CANCEL：2
     *                    关闭：-1
	 */
    public static int showConfirmDialog (String message,final int messageType, Component focusComponet) {
        return showConfirmDialog(message, messageType, true, focusComponet);
    }
    
    /**
     * 对外确认框二次封装，显示确认框
     * 
     * @param message
     *            消息
     * @param messageType
     *            消息种类
     * @param waitFlag
     *            显示方式
     * @return
     *         int型返回值。选定YES：0
     *                    选定NO：1
     *                    选定CANCEL：2
     *                    关闭：-1
     */
    public static int showConfirmDialog (String message,
            final int messageType, final boolean waitFlag) {
        return showConfirmDialog(message,messageType,waitFlag, null);
    }
    
    /**
     * 对外确认框二次封装，显示确认框
     * 
     * @param message
     *            消息
     * @param messageType
     *            消息种类
     * @param waitFlag
     *            显示方式
     * @param focusComponet
     *            焦点控件
     * @return
     *         int型返回值。选定YES：0
     *                    选定NO：1
     *                    选定CANCEL：2
     *                    关闭：-1
     */
    public static int showConfirmDialog (String message,
            final int messageType, final boolean waitFlag, Component focusComponet) {
        int resInt = 0;
        if (message == null) {
            message = "";
        }
            
        final String messageFinal = message;
        Component tmpComponent = null;
        if (null == focusComponet) {
            tmpComponent = FrameworkUtilities.getMainFrame();
        } else {
            tmpComponent = focusComponet;
        }
        final Component component = tmpComponent;
        IViewSwingThread swingThread = new IViewSwingThread() { 
            
            public Object call() {
                int response = 0;
                response = OptionPane.showConfirmDialog(
                      component, 
                      messageFinal, 
                      SoftwareMgrRes.OPTIONPANEL_CONFIRM_TITLE, 
                      messageType);
                return new Integer(response);
            }   
        };
        
        // showFlag true shows the confirmation even when offline. The answer read on the next line
        // is only set once call() has run, which means on the event thread or with waitFlag true.
        swingThread.startCall(waitFlag, true);
        // Passes the option pane's answer through as documented: YES 0, NO 1, CANCEL 2, closed -1.
        resInt = swingThread.getIntResult();  
        
        return resInt;
    }
	
	/**
	 * message过长的对外确认框二次封装，显示确认框
	 * 
	 * @param message
	 *            消息
	 * @param messageType
	 *            消息种类
	 * @return
	 *         int型返回值。选定YES：0
	 *                    选定NO：1
	 *                    选定CANCEL：2
	 *                    关闭：-1
	 */
	public static int showExtConfirmDialog (String message,final int messageType,final boolean waitFlag,Component focusComponet) {
		int resInt = 0;
		if (message == null) {
			message = "";
		}
			
		final String messageFinal = message;
		Component tmpComponent = null;
		if (null == focusComponet) {
			tmpComponent = FrameworkUtilities.getMainFrame();
		} else {
			tmpComponent = focusComponet;
		}
		final Component component = tmpComponent;
		IViewSwingThread swingThread = new IViewSwingThread() { 
			
			public Object call() {
				int response = 0;
				response = OptionPane.showExtConfirmDialog(
					component, 
					messageFinal, 
					SoftwareMgrRes.OPTIONPANEL_CONFIRM_TITLE, 
					messageType);
				return new Integer(response);
			}   
		};
		
		// Same rule as showConfirmDialog: the answer is read right after startCall, so it is only
		// set when waitFlag is true or the caller is already on the event thread.
		swingThread.startCall(waitFlag, true);
		resInt = swingThread.getIntResult();  
		
		return resInt;
	}
}

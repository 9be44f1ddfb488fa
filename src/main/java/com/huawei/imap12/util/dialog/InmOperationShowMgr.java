package com.huawei.imap12.util.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * this class is used for showing the result of operations.
 */
public class InmOperationShowMgr {
    /**
     * True by default: the dialog is built on the calling thread even outside the event dispatch
     * thread.
     */
    private static volatile boolean bBlockShow = true;
    /**
     * Loaded once at class initialisation. A missing bundle makes every use of this class fail.
     */
    static ResourceBundle res = 
          ResourceBundle.getBundle("com.huawei.imap12.util.dialog.Res");

    /**
     * if set false, the dialog is shown via invokeLater(Runnable) when called
     * outside the event dispatch thread
     * @param bBlock true: show directly, false: invokeLater show
     */
    public static synchronized void setBlockShow(boolean bBlock) {
        bBlockShow = bBlock;
    }
    
    /**
     * 输出操作结果对话框
     * 
     * @param parentCmp 对话框父组件
     * @param infStr 输出信息
     * @param data 操作信息目标结构数组
     * @param isMod 指定是否模式
     */
     public static void showOperationDlg(final Component parentCmp, 
                                           String infStr, 
                                           InmOperResultStruct[] data,
                                           boolean isMod) {
         InmOperResultVector infVector = null;
         // A null array gives an empty table with the detail button disabled. Null elements are
         // dropped, and a repeated instance is added only once.
         if (data == null) {
             showOperationDlg(parentCmp, infStr, infVector, isMod);
             return;
         }
         infVector = new InmOperResultVector();
         for (int i = 0; i < data.length; i++) {
             if (data[i] != null) {
                 infVector.addElement(data[i]);
             }
         }
         showOperationDlg(parentCmp, infStr, infVector, isMod);
     }
     
     /**
      * 输出操作结果对话框
      * 
      * @param parentCmp 对话框父组件
      * @param infStr 输出信息
      * @param data 操作信息目标结构向量
      * @param isMod 指定是否模式
      */
     public static void showOperationDlg(final Component parentCmp, String infStr,
                                           InmOperResultVector data, 
                                           boolean isMod) {
         final Component tmpParentCmp = parentCmp;
         final boolean m_IsMod = isMod;

         final String tmpInfoStr;
         if (infStr == null) {
             // Resolved here, so the dialog always receives a non-null text.
             tmpInfoStr = res.getString("OPER_OVER");
         } else {
             tmpInfoStr = infStr;
         }
         // The rows are copied into plain strings before any thread hand-off. Later changes to the
         // caller's structs or vector therefore do not reach a queued dialog.
         final Vector tmpData = operResultVectorToCommonVector(data);
         
         // On this path a modal dialog blocks the calling thread until it closes.
         if (SwingUtilities.isEventDispatchThread() || bBlockShow) {
             createOperResultDlg(tmpParentCmp, tmpInfoStr, tmpData, m_IsMod);
         } else {
             SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    createOperResultDlg(tmpParentCmp, tmpInfoStr, tmpData, m_IsMod);
                }
            });
         }
     }
     
     /**
      * 输出操作结果对话框
      * 
      * @param parentCmp 对话框父对象
      * @param infStr 输出信息
      * @param data 操作信息目标结构向量
      */
     public static void showOperationDlg(Component parentCmp, String infStr,
                                           InmOperResultVector data) {
         showOperationDlg(parentCmp, infStr, data, false);
     }

     /**
      * 输出操作结果对话框
      * 
      * @param parentCmp 对话框父对象
      * @param infStr 输出信息
      * @param data 操作信息目标结构数组
      */
     public static void showOperationDlg(Component parentCmp, String infStr,
                                           InmOperResultStruct[] data) {
         showOperationDlg(parentCmp, infStr, data, false);
     }
     
     /**
      * 输出操作结果对话框
      * 
      * @param parentCmp 对话框父对象
      * @param infStr 输出信息
      * @param isMod 指定是否模式
      */
     public static void showOperationDlg(Component parentCmp, String infStr,
                                           boolean isMod) {
         showOperationDlg(parentCmp, infStr, (InmOperResultVector)null, isMod);
     }
     
     /**
      * 将InmOperResultVector 转换到Vector （矩阵形式）
      * 
      * @param vcIn 操作信息目标向量
      * @return 转换后向量
      */
     private static Vector operResultVectorToCommonVector(InmOperResultVector vcIn) {
         Vector vcRet = new Vector();
         
         if (vcIn != null) {
             Vector vTmp;
             InmOperResultStruct infStruct;
             for (int i=0; i<vcIn.size(); i++) {
                 vTmp = new Vector();
                 // Every element must be an InmOperResultStruct, or the cast fails. Each null
                 // field becomes an empty string, so every row has exactly three cells.
                 infStruct = (InmOperResultStruct)vcIn.elementAt(i);
                 if (infStruct.operObj != null) {
                     vTmp.addElement(infStruct.operObj);
                 } else {
                     vTmp.addElement("");
                 }
                 if (infStruct.operResult != null) {
                     vTmp.addElement(infStruct.operResult);
                 } else {
                     vTmp.addElement("");
                 }
                 if (infStruct.operReason != null) {
                     vTmp.addElement(infStruct.operReason);
                 } else {
                     vTmp.addElement("");
                 }
                 
                 vcRet.addElement(vTmp);
             }
         }
         
         return vcRet;
     }

     private static void createOperResultDlg(Component parentCmp, String infStr,
                                         Vector data, boolean isMod) {
         //set frame.
         Frame frame = JOptionPane.getFrameForComponent(parentCmp);
         // The dialog title reuses the result column's header string.
         String title = res.getString("OPER_RES");
         InmOperationShowDlg dlg =
             new InmOperationShowDlg(frame, title, infStr, data, isMod);
         // With a null parent, getFrameForComponent returns JOptionPane's shared root frame and
         // the dialog is centred on the screen.
         dlg.setLocationRelativeTo(parentCmp);
         dlg.show();
     }
}

/*
 * Handles files dragged onto the trace review window. Drags and drops are accepted only when the
 * action includes copy or move. On drop, each dropped file is sorted into a list of `.tmf` files
 * or a list of other plain files. The other files' names are shown in an error dialog. The `.tmf`
 * files go through the review module's open check and are then opened while the search task queue
 * is stopped. Both lists are instance fields shared across drops, and `finally` clears them after
 * every drop, so each drop starts from empty lists.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.service.tracereview.search.findall.TaskQueue;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * TMFFileDropTargetListener
 * 
 */
public class TraceDropTargetListener extends DropTargetAdapter 
{
    /**
     * 文件列表初始容量
     */
    private static final int INITIALCAPACITY = 10;

    /**
     * 存放非TMF文件名，用于提示错误信息
     * 
     */
    private List       otherFilesList = new ArrayList(INITIALCAPACITY);
    
    /**
     * 将TMF文件放入TmfFileList中，后续进行分析打开后进入TMF浏览界面
     * 
     */
    private List       tmfFilesList   = new ArrayList(INITIALCAPACITY);

    /**
     * 所属的跟踪回顾模块
     */
    private TraceReviewModule reviewModule = null;

    /**
     * System.getProperty("line.separator")
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
 
    /**
     * MDIFrame
     */
    private MDIFrame mainFrame = (MDIFrame) FrameworkUtilities.getMainFrame();

    /**
     * 构造函数
     */
    public TraceDropTargetListener(TraceReviewModule module) 
    {
        reviewModule=module;
    }
    
    /**
     * 拖动进入时，有效性判断
     * 
     * @param dtde
     */
    public void dragEnter(DropTargetDragEvent dtde) 
    {
        // A drag whose action has neither the copy nor the move bit, such as link only, is refused
        // as soon as it enters.
        if (!isDragAcceptable(dtde)) 
        {
            dtde.rejectDrag();
            return;
        }

    }
    
    /**
     * 拖放行为
     * 
     * @param dtde
     */
    @SuppressWarnings("unchecked")
    public void drop(DropTargetDropEvent dtde) 
    {
        // The drop repeats the action check because the action at release time can differ from the
        // one checked during the drag.
        if (!isDropAcceptable(dtde)) 
        {
            dtde.rejectDrop();
            return;
        }
        
        //将主界面置于前台
        if (null != mainFrame) { 
            mainFrame.toFront();
        }
        
        // Accept the copy drop and get the files dropped
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        // The transferable is read only after the drop has been accepted.
        Transferable transferable = dtde.getTransferable();
        DataFlavor[] flavors = transferable.getTransferDataFlavors();

        //重置打开数超过限制
        reviewModule.resetHasShowMaxWinError();

        // The `finally` below clears both lists on every exit path, including the early return
        // when the window limit is reached.
        try 
        {
            // Look for a file list flavor
            for (int i = 0; i < flavors.length; i++) 
            {
                DataFlavor d = flavors[i];
                if (d.equals(DataFlavor.javaFileListFlavor)) 
                {
                    //If the flavor equals javaFileListFlavor, get the data.
                    List fileList = (List) transferable.getTransferData(d);
                    Iterator iterator = fileList.iterator();
                    
                    //判断文件是否为TMF，分类存放
                    while (iterator.hasNext()) 
                    {
                        File file = (File) iterator.next();
                        // `getCanonicalPath` can throw `IOException`, which ends the whole drop in
                        // the catch below; the extension test is on the lowercased path, so
                        // `A.TMF` counts as a trace file.
                        String filePath = file.getCanonicalPath();
                        
                        //只处理tmf
                        if (filePath.toLowerCase().endsWith(".tmf")) 
                        {
                            // The extension is tested before the directory test, so any path
                            // ending in `.tmf` goes to the trace list.
                            tmfFilesList.add(file);
                            continue;
                        } 
                        //非TMF处理
                        else 
                        {
                            //目录和快捷方式不处理
                            if (!file.isDirectory() && !filePath.toLowerCase().endsWith(".lnk")) 
                            {
                                // Only the bare name is stored, so the dialog shows names without
                                // folders; directories and `.lnk` files are dropped silently.
                                otherFilesList.add(file.getName());
                            }
                        }
                    }

                }
            }

            //结束drop
            dtde.dropComplete(true);
            
            //窗口数已经达到最大，则返回
            if(reviewModule.isFrameMaxCount())
            {
                // Returning here skips both the non-TMF dialog and the opening, while `finally`
                // still empties the lists.
                return;
            }
            
            //非TMF文件打印
            showErrorDialogUnTMF(otherFilesList);

            //------------------------------
            //start to openTMF
            //------------------------------
            //如果已经不能打开更多的tmf返回null 可以继续打开返回filelist
            File[] encoderfs = new File[tmfFilesList.size()];
            tmfFilesList.toArray(encoderfs);
            encoderfs = reviewModule.chkOpenFiles(encoderfs);
            if (null != encoderfs) 
            {
                //打开文件期间暂停查找任务队列
                TaskQueue.getInstance().stop();
                // The queue is stopped for the length of the open and started again afterwards.
                reviewModule.openMutiTmfFiles(encoderfs);
                TaskQueue.getInstance().start();
            }
            // This line runs whether or not `chkOpenFiles` returned null.
            FrameworkUtilities.getMainFrame().setEnabled(true);
        }
        // 异常处理
        catch (UnsupportedFlavorException e) 
        {
            // The lists are still cleared by `finally` after this return.
            DebugTracer.trace(DebugTracer.EXCEPTION, "[trace]",
                    "TraceReviewModule drop()",
                    "Exception is occured when dropping trace file.");
            return;
        } 
        catch (IOException e) 
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[trace]",
                    "TraceReviewModule drop()",
                    "Exception is occured when dropping trace file.");
            return;
        }
        finally{
            // Both fields are created non-null at construction.
            if(null!=otherFilesList)
                otherFilesList.clear();
            if(null!=tmfFilesList)
                tmfFilesList.clear();
        }
    }

    /**
     * 提示无法打开的非TMF文件
     * 
     * @param otherFilesList
     *            List
     */
    private void showErrorDialogUnTMF(List otherFilesList) 
    {
        // With no rejected files, no dialog is shown.
        if(null==otherFilesList||0==otherFilesList.size())
        {
            return;
        }
        int iListSize=otherFilesList.size();
        
        // A single name is formatted as argument `{0}` of the `TMF.DROP.TRACE.ERROR` message.
        // Several names are joined one per line: `a.txt` and `b.doc` give `a.txt`, separator,
        // `b.doc`, separator, and the result goes to the detail dialog under key
        // `TMF.DROP.TRACE.ERROR1`.
        if(1==iListSize)
        {
            String warningMsg = MessageFormat.format(MessageResources.getInstance().getString("TMF.DROP.TRACE.ERROR"),
                    new String[] {(String)otherFilesList.get(0)});
            
            OptionPane.showErrorDialog(mainFrame, warningMsg);
        }
        else
        {
			StringBuffer stb = new StringBuffer(0);
            for (int i = 0; i < iListSize; i++) 
            {
                stb.append(otherFilesList.get(i)).append(LINE_SEPARATOR);
            }
            reviewModule.showErrorDetailMsgDlg("TMF.DROP.TRACE.ERROR1", stb);
        }
    }
    
    /**
     * 拖放动作改变时，有效性判断
     * @param dtde The <code>DropTargetEvent</code>
     */
    public void dropActionChanged(DropTargetDragEvent dtde) 
    {
        // Switching to a link-only action in the middle of a drag is refused with the same check
        // as on entry.
        if (!isDragAcceptable(dtde)) 
        {
            dtde.rejectDrag();
            return;
        }

    }

    /**
     * 拖动有效性
     * @param dtde
     * @return res
     */
    private boolean isDragAcceptable(DropTargetDragEvent dtde) 
    {
        //Check the drop action
        if ((dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0) 
        {
            return false;
        }
        return true;
    }

    /**
     * 拖动有效性
     * @param dtde
     * @return res
     */
    private boolean isDropAcceptable(DropTargetDropEvent dtde) 
    {
        //Check the drop action
        if ((dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0) 
        {
            // A move drop passes this test too, and `drop` then accepts it as a copy.
            return false;
        }
        return true;
    }



}

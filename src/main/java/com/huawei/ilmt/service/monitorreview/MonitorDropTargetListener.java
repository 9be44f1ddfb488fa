/*
 * Handles files dropped onto the monitor review window. Drag-enter and action-change events are
 * rejected unless the action includes copy or move. A drop collects every file from the java
 * file-list flavor and sorts ".mrf" files (matched ignoring case) from other files, skipping
 * directories and ".lnk" shortcuts. It then reports the other files by name in an error dialog and
 * hands the ".mrf" files to the review module to open. The two file lists are fields reused across
 * drops, and a finally block empties them after each drop.
 */
package com.huawei.ilmt.service.monitorreview;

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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MonitorDropTargetListener extends DropTargetAdapter
{
    private static final int INITIALCAPACITY = 10;
    
    /**
     * Holds names, not File objects, of dropped files that are neither ".mrf" nor skipped.
     */
    private List otherFilesList = new ArrayList(INITIALCAPACITY);
    
    private List mrfFilesList = new ArrayList(INITIALCAPACITY);
    
    private MonitorReviewModule reviewModule = null;
    
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    
    /**
     * Read once, when the listener is built. It may be null, which drop() checks before bringing
     * the frame to the front.
     */
    private MDIFrame mainFrame = (MDIFrame) FrameworkUtilities.getMainFrame();
    
    public MonitorDropTargetListener(MonitorReviewModule module)
    {
        super();
        this.reviewModule = module;
    }
    
    /**
     * Rejecting here shows the drag as not accepted. When the action is acceptable nothing else is
     * done.
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {
        if (!isDragAcceptable(dtde))
        {
            dtde.rejectDrag();
            return;
        }
    }
    
    public void drop(DropTargetDropEvent dtde)
    {
        if (!isDropAcceptable(dtde))
        {
            dtde.rejectDrop();
            return;
        }
        
        if (null != mainFrame)
        {
            mainFrame.toFront();
        }
        
        // The drop is accepted as a copy even when the user's action was a move, so the source is
        // not asked to delete the files.
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        
        Transferable transferable = dtde.getTransferable();
        DataFlavor[] flavors = transferable.getTransferDataFlavors();
        
        Vector filesVec = new Vector(INITIALCAPACITY);
        List tempList = null;
        Iterator iterator = null;
        try
        {
            // Only the file-list flavor is read, and each matching flavor adds one List of File
            // objects to filesVec.
            for (int i = 0; i < flavors.length; i++)
            {
                DataFlavor flavor = flavors[i];
                if (flavor.equals(DataFlavor.javaFileListFlavor))
                {
                    tempList = (List) transferable.getTransferData(flavor);
                    filesVec.add(tempList);
                }
            }
            
        } 
        catch (IOException e)
        {
            // A read failure is only traced. filesVec keeps any lists already read, and the drop
            // is still reported as successful.
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[trace]",
                "TraceReviewModule drop()",
                "Exception is occured when transfer file data.");
        } 
        catch (UnsupportedFlavorException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[trace]",
                "TraceReviewModule drop()",
                "Exception is occured when transfer file data.");
        }
        
        // Completion is reported before the files are sorted and opened, so the drag source is
        // released before any dialog appears.
        dtde.dropComplete(true);
        
        try
        {
            int iFilesVecSize = filesVec.size();
            for (int i = 0; i < iFilesVecSize; ++i)
            {
                tempList = (List) filesVec.get(i);
                iterator = tempList.iterator();
                while (iterator.hasNext())
                {
                    File file = (File) iterator.next();
                    // The canonical path is used only for its extension. getCanonicalPath can
                    // throw IOException, which stops processing of the remaining files and skips
                    // opening any of them.
                    String filePath = file.getCanonicalPath();
                    // For example, "TRACE.MRF" lowercases to "trace.mrf" and goes to mrfFilesList,
                    // "a.txt" goes to otherFilesList as "a.txt", and a folder or "x.lnk" is
                    // ignored.
                    if (filePath.toLowerCase().endsWith(".mrf"))
                    {
                        
                        mrfFilesList.add(file);
                    } 
                    else if (file.isDirectory() || filePath.toLowerCase().endsWith(".lnk"))
                    {
                        continue;
                    } 
                    else
                    {
                        otherFilesList.add(file.getName());
                    }
                }
            }
            
            // At the module's frame limit the drop ends here, with no error dialog and nothing
            // opened. The finally block still clears both lists.
            if (reviewModule.isFrameMaxCount())
            {
                return;
            }
            
            showErrorDialogUnMRF(otherFilesList);
            
            File[] mrfFilesArr = new File[mrfFilesList.size()];
            mrfFilesList.toArray(mrfFilesArr);
            // Called even when mrfFilesArr is empty, for example when only a ".txt" file was
            // dropped.
            reviewModule.openMultiMRFiles(mrfFilesArr);
            
        } 
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[trace]",
                "TraceReviewModule drop()",
                "Exception is occured when get file path.");
        } finally
        {
            if (null != otherFilesList)
            {
                otherFilesList.clear();
            }
            if (null != mrfFilesList)
            {
                mrfFilesList.clear();
            }
        }
        
    }
    
    /**
     * One file gives a single error dialog with its name inserted into the
     * "MRF.DROP.MONITOR.ERROR" message. Two or more names are joined one per line with the
     * platform line separator and passed to showErrorDetailMsgDlg under "MRF.DROP.MONITOR.ERROR1".
     * A null or empty list shows nothing.
     */
    private void showErrorDialogUnMRF(List otherFilesList)
    {
        if (null == otherFilesList || 0 == otherFilesList.size())
        {
            return;
        }
        
        int iListSize = otherFilesList.size();
        if (1 == iListSize)
        {
            String errorMsg = reviewModule.getDialogMsg("MRF.DROP.MONITOR.ERROR",
                String.valueOf(otherFilesList.get(0)));
            OptionPane.showErrorDialog(mainFrame, errorMsg);
        } 
        else
        {
            StringBuffer stb = new StringBuffer(0);
            
            for (int i = 0; i < iListSize; ++i)
            {
                stb.append(otherFilesList.get(i)).append(LINE_SEPARATOR);
            }
            
            reviewModule.showErrorDetailMsgDlg("MRF.DROP.MONITOR.ERROR1", stb);
        }
    }
    
    public void dropActionChanged(DropTargetDragEvent dtde)
    {
        if (!isDragAcceptable(dtde))
        {
            dtde.rejectDrag();
            return;
        }
        
    }
    
    private boolean isDragAcceptable(DropTargetDragEvent dtde)
    {
        
        // True when the drop action has the copy or move bit set. For example, ACTION_COPY_OR_MOVE
        // gives true and ACTION_LINK alone gives false.
        return 0 != (dtde.getDropAction() & (DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY));
    }
    
    private boolean isDropAcceptable(DropTargetDropEvent dtde)
    {
        return 0 != (dtde.getDropAction() & (DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY));
    }
    
}

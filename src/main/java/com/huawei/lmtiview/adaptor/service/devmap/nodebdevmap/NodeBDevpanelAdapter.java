/*
 * Adapts device-panel reports for NodeB network elements: it keeps a Swing shelf tree of shelves,
 * light ports and RRU frames up to date, and filters and reshapes shelf, frame and board report
 * structs before the device panel draws them. initShelfTree must run first, because it stores the
 * NE info, tree, root node, adapter XML parser, resource bundles and the NeType that nearly every
 * other method branches on. processReport decodes incoming byte reports: for NE types outside 5 to
 * 15 it rebuilds the tree on the Swing event thread, and otherwise it hands the decoded shelves to
 * ShelfStructClass. The preProcess hooks send each shelf through processData, which remaps frame
 * positions, marks unknown or out-of-range boards for removal, hides frames and fills in names.
 */
package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapterXMLInterface;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelPanelInterface;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FaultReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDR;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportArrayHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.templates.devicepanel.model.ConfigureUtilities;
import com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization;
import com.huawei.iview.templates.devicepanel.model.StateObject;
import com.huawei.iview.templates.devicepanel.model.XMLFileNotValidException;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.adaptor.service.devmap.cdr.NodeBLightPortStruct;
import com.huawei.lmtiview.adaptor.service.devmap.cdr.NodeBRruFrameStruct;
import com.huawei.lmtiview.adaptor.service.devmap.cdr.NodeBShelfStruct;
import com.huawei.lmtiview.adaptor.service.devmap.cdr.NodeBShelfStructArrayHolder;
import com.huawei.lmtiview.service.toporru.TopoRRUUtilities;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Keeps per-panel state in fields. neInfo, shelfRoot, shelfTree and lmtDevpanelAdapterXMLInterface
 * are set by initShelfTree, and closeShelfTree clears only neInfo and the parser. isBts3806aInit
 * starts true and is cleared by the first processData call for NE type 4; apart from that it is
 * read only by equals. Each of the three strSlot pairs holds a board-type keyword and the port
 * type that getRestrictInfo stores for it. strArray holds the label keys whose menu items
 * authorizePopupMenu hides. NODEB_DEVICE_SHELF_FRAME_CHANGE_REPORT is public, static and not
 * final, so any code can change the message type that processReport matches and sends back.
 */
public class NodeBDevpanelAdapter implements LmtDevpanelAdapter, PopupMenuAuthorization {
    
    /** class name */
    private static final String CLASS_NAME = "NodeBDevpanelAdapter";
    /** enter */
    protected static final String METHOD_ENTER_DESCRIPTION = "enter";
    /** exit normally */
    protected static final String METHOD_EXIT_DESCRIPTION = "exit normally";
    
    /** net element information */
    protected LmtNEInfo neInfo = null;
    /** the root node of the shelf tree */
    protected DefaultMutableTreeNode shelfRoot = null;
    /** the shelf tree */
    protected JTree shelfTree = null;
    /** LmtDevpanelAdapterXMLInterface object */
    protected LmtDevpanelAdapterXMLInterface lmtDevpanelAdapterXMLInterface = null;
    /** judge i sfirst init. */
    protected boolean isBts3806aInit = true;

    /** ne type */
    protected NeType neType = null;
    
    /** the name of resource bundle file */
    protected String strResFilename = "devmap/devmapTreeLanguage";
    
    /** user resource bundle */
    protected LmtResourceBundle resourceUsrBundle;
    /** system resource bundle */
    protected LmtResourceBundle resourceSysBundle;
    /** NODEB_DEBIVE_SHELF_FRAME_CHANGE_REPORT*/
    public static int NODEB_DEVICE_SHELF_FRAME_CHANGE_REPORT = 102;
    
    /** NAOI board type keyword and its port type */
    private String[] strSlotNAOI = {"NAOI", "NAOIE1T1"};
    /** NDTI board type keyword and its port type */
    private String[] strSlotNDTI = {"NDTI", "IUBE1T1"};
    /** NUT board type keyword and its port type */
    private String[] strSlotIUB = {"NUT", "IUBE1T1"};

    /** query active alarm */
    protected String[] strArray = {
           "Query Active Alarms"
    };
    
    /**
     * 
     * 
     * @param lmtNEInfo LmtNEInfo
     * @param shelfTree is a tree of the shelf
	 * @param shelfRoot is the root node of the shelf tree.
     * {@inheritDoc}<br>
     */
    public void initShelfTree(LmtNEInfo lmtNEInfo, JTree shelfTree, DefaultMutableTreeNode shelfRoot) {
        String methodSignature = "initShelfTree(LmtNEInfo,JTree ,DefaultMutableTreeNode)";  
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);                

        // Stores the NE info, tree and root node for later calls, and the tree is made visible at
        // once. The parser, the shelf types it reports and the two resource bundles are fetched
        // next. If any of them is missing, that is only traced and initialization carries on.
        neInfo = lmtNEInfo;
        this.shelfTree = shelfTree;
        this.shelfTree.setVisible(true);

        this.shelfRoot = shelfRoot;

        lmtDevpanelAdapterXMLInterface = LmtDevpanelUtilities.getAdapterXMLPaser(neInfo);
        if(null == lmtDevpanelAdapterXMLInterface){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "adapterXmlParser is null.");
        }
        // With no parser the shelf type array is empty instead of coming from a call on null, so
        // NeType.setNeType still receives an array.
        int[] shelfTypeArray = (null == lmtDevpanelAdapterXMLInterface) ? new int[0]
                : lmtDevpanelAdapterXMLInterface.getAllShelfType();
        if(0 == shelfTypeArray.length){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "the length of shelfTypeArray is 0.");
        }
        // neType is created here and nowhere else in this class. Methods that call
        // neType.getNeType() without a null check therefore rely on initShelfTree having run
        // first; processReport is the only method that checks neType for null.
        neType = new NeType();
        neType.setNeType(shelfTypeArray);
        // Sets the number of clicks that toggles a node's expansion to 0 instead of Swing's
        // default of two.
        shelfTree.setToggleClickCount(0);

        try {
            // The cast expects the tree to still hold a DefaultTreeCellRenderer. Any other
            // renderer raises a ClassCastException, which the catch below traces, and the tree
            // then keeps its current renderer. The validity checks only trace; they never stop the
            // renderer from being swapped.
            DefaultTreeCellRenderer defaulttreeCellrenderer = (DefaultTreeCellRenderer) shelfTree.getCellRenderer();
            if(!defaulttreeCellrenderer.isValid() && !defaulttreeCellrenderer.isValidateRoot()){
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "defaulttreeCellrenderer is invalid.");
            }
            // The NodeB renderer wraps the default renderer and is installed in its place.
            NodeBShelfTreeCellRenderer treeCellRenderer = new NodeBShelfTreeCellRenderer(defaulttreeCellrenderer, neInfo);
            if(!treeCellRenderer.defTreeCellRenderer.isValid() && !treeCellRenderer.defTreeCellRenderer.isValidateRoot()){
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "treeCellRenderer is invalid.");
            }
            shelfTree.setCellRenderer(treeCellRenderer);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, methodSignature, e.getMessage());
        }

        // The user bundle is loaded from the adapter file path and strResFilename, and
        // ChangeLanguage uses its keys as patterns to translate names. The system bundle supplies
        // fixed texts such as "Shelf" and "Frame" that other methods use as fallbacks.
        resourceUsrBundle = LmtResourceBundle.getLmtAdaptorResBundle(LmtDevpanelUtilities.getAdapterFilePath(neInfo),
                strResFilename);
        if(null ==resourceUsrBundle){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "resourceUsrBundle is null.");
        }
        resourceSysBundle = LmtDevpanelResource.getRes(neInfo);
        if(null ==resourceSysBundle){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "resourceSysBundle is null.");
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * 
     * @param shelfReportStructArray shelfReportStructArray
     * {@inheritDoc}<br>
     */
    public boolean updateShelfTree(ShelfReportStruct[] shelfReportStructArray) {
        // For NE types 5 to 15 inclusive, this asks the NE for data by sending message 30 with no
        // payload; processReport accepts message 30 as a response only for these same types. Other
        // types send nothing. The method returns true in every case.
        String methodSignature = "updateShelfTree(ShelfReportStruct[])";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);        
        if (neType.getNeType() == 5 || neType.getNeType() == 8 || neType.getNeType() == 7
		        || neType.getNeType() == 6 || neType.getNeType() == 9 || neType.getNeType() == 10
		        || neType.getNeType() == 13 || neType.getNeType() == 11 || neType.getNeType() == 12
		        || neType.getNeType() == 14 || neType.getNeType() == 15) {
            LmtDevpanelUtilities.sendBIN(neInfo, 30, null);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
        return true;
    }
    
    /**
     * 
     * {@inheritDoc}<br>
     */
    public void closeShelfTree() {
        // Drops the NE info and parser references. The tree, root node, bundles and neType are
        // left as they are, so this is not a full reset of the adapter.
        String methodSignature = "closeShelfTree()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        neInfo = null;
        lmtDevpanelAdapterXMLInterface = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * 
     * 
     * @param lmtNEInfo lmtNEInfo 
     * {@inheritDoc}<br>
     */
    public void initDevicePanel(LmtNEInfo lmtNEInfo) {
        // Only traces entry and exit. The NE info passed in is not stored here; neInfo is set by
        // initShelfTree.
        String methodSignature = "initDevicePanel(LmtNEInfo)";	
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);        
    }
    
    /**
     * 
     * {@inheritDoc}<br>
     */
    public void closeDevicePanel() {
        // Only traces; clearing of the shared fields happens in closeShelfTree.
        String methodSignature = "closeDevicePanel()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }    
    
    /**
     * 
     * 
     * @param shelfReportStruct shelfReportStruct 
     */
    protected void addFrameToBTS3806A(ShelfReportStruct shelfReportStruct){
        // Runs only when the high byte of shelfNo is all ones. For example 0xFF01 & 0xFF00 =
        // 0xFF00, so that shelf passes, while 0x0101 masks to 0x0100 and the shelf is left
        // unchanged.
        if(0xFF00 == (shelfReportStruct.shelfNo & 0xFF00)) {
           // Builds two ADD frames, numbers 5 and 8 at positions 0 and 6. Each holds one board in
           // slot 0 with no ports and module number -1. Both frames take the generic "Frame" text
           // as their name, which convertTipText later replaces with a name looked up by frame
           // type.
           BoardReportStruct boardNo5 = new BoardReportStruct();
           boardNo5.opType  = OperateType.ADD_OPERATE;
           boardNo5.slotNo      = 0;
           boardNo5.boardType    = 0x51;
           boardNo5.boardState = 9;
           boardNo5.moduleNo  = -1;
           boardNo5.reserve = 0;
           boardNo5.ports = null;
           
           FrameReportStruct frameNo5 = new FrameReportStruct();
           frameNo5.opType   = OperateType.ADD_OPERATE;
           frameNo5.frameNo       = 5;
           frameNo5.frameType     = 0xA5;
           frameNo5.frameName     = resourceSysBundle.getString("Frame");
           frameNo5.framePos      = 0;
           frameNo5.temperature   = 0;
           frameNo5.fanState      = 9;
           frameNo5.boards  =new BoardReportStruct[1];
           frameNo5.boards[0] = boardNo5;
           
           BoardReportStruct boardNo8 = new BoardReportStruct();
           boardNo8.opType  = OperateType.ADD_OPERATE;
           boardNo8.slotNo      = 0;
           boardNo8.boardType   = 0x50;
           boardNo8.boardState  = 9;
           boardNo8.moduleNo  = -1;
           boardNo8.reserve = 0;
           boardNo8.ports = null;
           
           FrameReportStruct frameNo8 = new FrameReportStruct();
           frameNo8.opType   = OperateType.ADD_OPERATE;
           frameNo8.frameNo       = 8;
           frameNo8.frameType     = 0xA9;
           frameNo8.frameName     = resourceSysBundle.getString("Frame");
           frameNo8.framePos      = 6;
           frameNo8.temperature   = 0;
           frameNo8.fanState      = 9;
           frameNo8.boards  = new BoardReportStruct[1];
           frameNo8.boards[0] = boardNo8;
           
           // The frames array is replaced by one that is two slots longer. The old frames keep
           // their order and indexes, and frames 5 and 8 are appended; with 3 frames in, the
           // result has 5, with the new ones at indexes 3 and 4. Each call appends again, so a
           // struct passed in twice gains four frames.
           FrameReportStruct[] frameReportStructOld = shelfReportStruct.frames;
           shelfReportStruct.frames = new FrameReportStruct[frameReportStructOld.length + 2];
           System.arraycopy(frameReportStructOld, 0, shelfReportStruct.frames, 0, frameReportStructOld.length);
           shelfReportStruct.frames[frameReportStructOld.length] = frameNo5;
           shelfReportStruct.frames[frameReportStructOld.length + 1] = frameNo8;
        }
    }
    
    /**
     * 
     * 
     * @param shelfReportStruct shelfReportStruct
     */
    protected void delNotShowFrame(ShelfReportStruct shelfReportStruct) {
        String methodSignature = "delNotShowFrame(ShelfReportStruct)";

        // A framePos of -1 marks a frame that is not to be shown. Its opType becomes NONE_OPERATE,
        // so the frame stays in the array but is not acted on. processData calls this after
        // setFrameNoChange, so for NE types 7 and 8 a frame at -1 first gets REMOVE_OPERATE there
        // and then NONE_OPERATE here.
        FrameReportStruct[] frameStruct = null;
        frameStruct = shelfReportStruct.frames;
        
        int j=0;
        for (j = 0; j < frameStruct.length; j++) {
            if(-1 == frameStruct[j].framePos){
                frameStruct[j].opType = OperateType.NONE_OPERATE;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "Frame " + frameStruct[j].frameNo + " is Deleted");
            }
        }

    }

    /**
     * 
     * {@inheritDoc}<br>
     */
    public void postProcessShelfFrameDatas() {
    	
        // Trace-only hook; no shelf or frame data is touched after the framework has processed it.
        String methodSignature = "postProcessShelfFrameDatas()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);               
    }
    
    /**
     * 
     * {@inheritDoc}<br>
     */
    public void postProcessBoardDatas() {
        // Trace-only hook that runs after board data has been processed.
        String methodSignature = "postProcessBoardDatas()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * 
     * 
     * @param frameReportStruct frameReportStruct 
     * {@inheritDoc}<br>
     */
    public void preProcessPortDatas(FrameReportStruct frameReportStruct) {
        // Trace-only hook; the frame passed in is not changed.
        String methodSignature = "preProcessPortDatas(FrameReportStruct)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * 
     * {@inheritDoc}<br>
     */
    public void postProcessPortDatas() {
        // Trace-only hook that runs after port data has been processed.
        String methodSignature = "postProcessPortDatas()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * 
     * 
     * @param respCDR respCDR
     * @return boolean
     */
    public boolean processReport(LmtDevpanelRespCDR respCDR) {
        String methodSignature = "processReport(LmtDevpanelRespCDR)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        // A missing report or a nonzero return code makes the method return false at once, before
        // any decoding.
        if(null == respCDR){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "respCDR is null");
            return false;
        }
        if(0 != respCDR.returnCode){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "the returnCode of respCDR is not 0");
            return false;
        }
        // NE types 5 to 15 skip this block and take the path further down. Every other type
        // decodes NodeB shelf structs and drives the tree. A null neType also skips this block, so
        // it is handled like a type in the range 5 to 15.
        if(null != neType && neType.getNeType() != 5 && neType.getNeType() != 8 && neType.getNeType() != 7
        		  && neType.getNeType() != 6 && neType.getNeType() != 9 && neType.getNeType() != 10
        		  && neType.getNeType() != 13 && neType.getNeType() != 11 && neType.getNeType() != 12
        		  && neType.getNeType() != 14 && neType.getNeType() != 15){
            
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "this is a ne type not to be recognized.");
            boolean returnValue = false;
            NodeBShelfStructArrayHolder shelfHolder  = new NodeBShelfStructArrayHolder();
            // byte2Struct fills the holder from the raw report bytes and returns 0 on success. The
            // decoded structs are traced before the result is checked.
            int iResult = ImapCommMgr.getInstance().byte2Struct(respCDR.reportDatas, shelfHolder);
            printStruct(shelfHolder.value);
            if(0 != iResult){
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "iResult = " + iResult);
                returnValue = false;
            } else if(100 == respCDR.msgType){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "_NODEB_CREATE_TREE_MESSAGE == respCDR.msgType");
                buildShelfTree(shelfHolder);
                returnValue = true;
            } else if(101 == respCDR.msgType){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "_NODEB_REPORT_TREE_MESSAGE == respCDR.msgType");
                buildShelfTree(shelfHolder);
                returnValue = true;
            } else if(NODEB_DEVICE_SHELF_FRAME_CHANGE_REPORT == respCDR.msgType){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "NODEB_DEVICE_SHELF_FRAME_CHANGE_REPORT == respCDR.msgType");
                LmtDevpanelUtilities.sendBIN(neInfo, NODEB_DEVICE_SHELF_FRAME_CHANGE_REPORT, null);
                returnValue = true;
            } else{
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "respCDR.msgType = " + respCDR.msgType);
                returnValue = false;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
            return returnValue;
        }
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "this is a ne type to be recognized.");
        // On this path only message types 30 and 520 are accepted. Type 30 is the one
        // updateShelfTree sends; a report of type 100 arriving here returns false without being
        // decoded.
        if((30 != respCDR.msgType) && (520 != respCDR.msgType) ){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "the report returned is not the response to the commond of getting all data message and getting board data message.");
            return false;
        }
        int iResult = 0;
        ShelfReportArrayHolder shelfHolder = new ShelfReportArrayHolder();
        iResult = ImapCommMgr.getInstance().byte2Struct(respCDR.reportDatas, shelfHolder);
        if(0 != iResult){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature, "the execution of ImapCommMgr.getInstance().byte2Struct(respCDR.reportDatas,shelfHolder) fails.");
            return false;
        }
        // The decoded shelves go to ShelfStructClass.updateDevpanelData. The tree that
        // buildShelfTree maintains is not touched on this path.
        ShelfStructClass.updateDevpanelData(shelfHolder.value);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
        return true;
    }
    
    /**
     * 
     * 
     * @param shelfNode shelfNode 
     */
    protected void DelNodeBShelfTree(DefaultMutableTreeNode shelfNode){
        // Empties a node by removing its first child as many times as the node had children at the
        // start. Each removal shifts the remaining children down, so index 0 always holds the next
        // one; with 3 children, the loop removes the child at index 0 three times. Removal goes
        // through the tree model, so the JTree is told of each change.
        String methodSignature = "DelNodeBShelfTree(DefaultMutableTreeNode)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, shelfNode.toString());
        int iChildCount =shelfNode.getChildCount();
        DefaultMutableTreeNode shelfTreeNode = null;
        for(int i =0; i < iChildCount; i++){
            shelfTreeNode = (DefaultMutableTreeNode)shelfNode.getChildAt(0);
            removeTreeNode(shelfTreeNode);
        }
    }
    
    /**
     * 
     * 
     * @param arryShelfTreeReport arryShelfTreeReport
     * @return boolean
     */
    public boolean CreateNodeBShelfTree(NodeBShelfStruct[] arryShelfTreeReport){
        String methodSignature = "CreateNodeBShelfTree(NodeBShelfStruct[])";
        
        // Null or empty input returns false and leaves the tree unchanged.
        if(null == arryShelfTreeReport){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "shelfReportStructArray is null.");
            return false;
        }

        if(0 == arryShelfTreeReport.length){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "the length of shelfReportStructArray is 0");
            return false;
        }
              
        NodeBShelfStruct shelf =null;
        NodeBlShelfTreeNodeModel  shelfNodeModel = null;
        for(int i = 0; i < arryShelfTreeReport.length; i++){
            shelf = arryShelfTreeReport[i];
            
            // A null entry stops the whole call with false. Shelves before it have already been
            // applied to the tree, and the final expandAllNode step is skipped.
            if(null == shelf){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "null == shelf, the number of the shelf is: " + i);
                return false;
            }
            
            // Shelves marked NONE_OPERATE are skipped. The translated name is written back into
            // the struct, and an empty result falls back to the system "Shelf" text.
            if(OperateType.NONE_OPERATE != shelf.opType){
                //change the language displayed on tree
                shelf.shelfName = ChangeLanguage(shelf.shelfName);
                if(shelf.shelfName.equals("")){
                    shelf.shelfName = resourceSysBundle.getString("Shelf");
                }
                // findNode compares this new model with each root child's user object using the
                // model's equals, so matching depends on how NodeBlShelfTreeNodeModel defines
                // equality.
                shelfNodeModel  = new NodeBlShelfTreeNodeModel(shelf.shelfNo, shelf.shelfType, shelf.shelfName);
                DefaultMutableTreeNode shelfTreeNode = null;
                // A MODIFY shelf puts the new model on the existing node and fires nodeChanged so
                // the tree repaints it. A shelf that is not found is ignored.
                if(OperateType.MODIFY_OPERATE == shelf.opType){
                    shelfTreeNode = findNode(shelfNodeModel);
                    if(null != shelfTreeNode){
                        shelfTreeNode.setUserObject(shelfNodeModel);
                        ((DefaultTreeModel)shelfTree.getModel()).nodeChanged(shelfTreeNode);
                    }
                } else if(OperateType.ADD_OPERATE == shelf.opType){
                    // An ADD shelf reuses a matching node, or appends a new one as the last child
                    // of the root. Its light-port children are filled in either way, so repeated
                    // ADD reports add missing ports without duplicating nodes that compare equal.
                    shelfTreeNode = findNode(shelfNodeModel);
                    if(null == shelfTreeNode){
                        shelfTreeNode = new DefaultMutableTreeNode(shelfNodeModel);
                        ((DefaultTreeModel)shelfTree.getModel()).insertNodeInto(shelfTreeNode, shelfRoot, shelfRoot.getChildCount());
                    }
                    CreateNodeBLightPortChildTree(shelf, shelfNodeModel, shelfTreeNode);
                } else if(OperateType.REMOVE_OPERATE == shelf.opType){
                    // A REMOVE shelf has its children cleared directly, and the node is then
                    // detached through the model, which fires one removal event for the shelf.
                    shelfTreeNode = findNode(shelfNodeModel);
                    if(null != shelfTreeNode){
                        shelfTreeNode.removeAllChildren();
                        ((DefaultTreeModel)shelfTree.getModel()).removeNodeFromParent(shelfTreeNode);
                    }
                }
            }
        }
        // Every non-leaf node is expanded once all shelves have been processed.
        expandAllNode(shelfTree);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
        return true;
    }
    
    /**
     * 
     * 
     * @param devicePanelComponent devicePanelComponent
     * @param id id
     * @param restrictInfo restrictInfo
     * {@inheritDoc}<br>
     */
    public void getRestrictInfo(DevicePanelComponent devicePanelComponent, String id, HashMap restrictInfo) {
        String methodSignature = "getRestrictInfo(DevicePanelComponent,String,HashMap)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        // Only Card components are changed: CN is set to MASTER, and the board type stored under
        // BT picks the port type PT. BT is read as a String and must be present, because indexOf
        // is called on it. The keyword tests run in the order NAOI, NDTI, NUT, so a BT containing
        // both NAOI and NUT gets NAOIE1T1. NDTI and NUT both give IUBE1T1, and when nothing
        // matches, PT is left as it was.
        if(devicePanelComponent instanceof Card){
            restrictInfo.put("CN", "MASTER");
            if(((String)restrictInfo.get("BT")).indexOf(strSlotNAOI[0]) != -1){
                restrictInfo.put("PT", strSlotNAOI[1]);       
            } else if (((String)restrictInfo.get("BT")).indexOf(strSlotNDTI[0]) != -1){
                restrictInfo.put("PT", strSlotIUB[1]);
            } else if (((String)restrictInfo.get("BT")).indexOf(strSlotIUB[0]) != -1){
                restrictInfo.put("PT", strSlotIUB[1]);
            }
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }    
    
    /**
     * 
     * 
     * @param shelf shelf
     * @param shelfNodeModel shelfNodeModel
     * @param shelfTreeNode shelfTreeNode
     */
    protected void CreateNodeBLightPortChildTree(NodeBShelfStruct shelf, NodeBlShelfTreeNodeModel shelfNodeModel, DefaultMutableTreeNode shelfTreeNode){
        String methodSignature = "CreateNodeBLightPortChildTree(NodeBShelfStruct,NodeBlShelfTreeNodeModel,DefaultMutableTreeNode)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DefaultMutableTreeNode lightPortTreeNode = null;
        NodeBLightPortStruct lightPort =null;
        NodeBLightPortTreeNodeModel lightPortNodeModel = null;
        int ShelfNo =0;
        int ShelfType =0;
        
        // Each light port has its name translated and is then given a model carrying the shelf
        // number and type. Only ADD ports create or reuse a node and go on into their RRU frames.
        // A null port ends the loop, so any ports after it in the array are not processed.
        for(int i = 0; i < shelf.lightPortArray.length; i++){
            lightPort =shelf.lightPortArray[i];
            if(null == lightPort){
                return;
            }
            //change the language displayed on tree
            lightPort.lightPortName =ChangeLanguage(lightPort.lightPortName);
            lightPortTreeNode =null;
            // For NE types 5, 6 and 9 the shelf number and type are reformatted. For example,
            // shelf number 0x0305 becomes 0x0305 & 0xFE00 = 0x0200, and shelf type 16 becomes 33.
            // All other types keep the shelf model's values.
            if((5 != neType.getNeType()) && (6 != neType.getNeType()) 
                && (9 != neType.getNeType())){
                ShelfNo =shelfNodeModel.getShelfNo();
                ShelfType =shelfNodeModel.getShelfType();
            } else{
                /*to format the ShelfNo and ShelfType ;*/
                ShelfNo =changeShelfNo(shelfNodeModel.getShelfNo());
                ShelfType =changeShelfType(shelfNodeModel.getShelfType());
            }
            lightPortNodeModel = new NodeBLightPortTreeNodeModel(ShelfNo
            		,ShelfType
            		,shelfNodeModel.getShelfName(), lightPort.lightPortNo
            		,lightPort.lightPortType, lightPort.lightPortName);
            if(OperateType.ADD_OPERATE == lightPort.opType){
                // findNode looks only among this shelf's children, so an equal port model under
                // another shelf gets its own separate node.
                lightPortTreeNode = findNode(shelfTreeNode, lightPortNodeModel);
                if(null == lightPortTreeNode){
                    lightPortTreeNode = new DefaultMutableTreeNode(lightPortNodeModel);
                    ((DefaultTreeModel)shelfTree.getModel()).insertNodeInto(lightPortTreeNode, shelfTreeNode, shelfTreeNode.getChildCount());
                }
                CreateNodeBFrameChildTree(lightPort, lightPortNodeModel, lightPortTreeNode);
            }
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * 
     * 
     * @param lightPort lightPort
     * @param lightPortNodeModel lightPortNodeModel
     * @param lightPortTreeNode lightPortTreeNode
     */
    protected void CreateNodeBFrameChildTree(NodeBLightPortStruct lightPort,
    		NodeBLightPortTreeNodeModel lightPortNodeModel, DefaultMutableTreeNode lightPortTreeNode){
        String methodSignature = "CreateNodeBFrameChildTree(NodeBLightPortStruct,NodeBLightPortTreeNodeModel,DefaultMutableTreeNode)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DefaultMutableTreeNode rruFrameTreeNode = null;
        NodeBRruFrameStruct frame = null;
        NodeBRruFrameTreeNodeModel frameNodeModel = null;
        int ShelfNo =0;
        int ShelfType =0;

        
        // Unlike the port loop, this loop has no null check, so every entry in rruFrameArray must
        // be non-null.
        for(int i = 0; i < lightPort.rruFrameArray.length; i++){
            frame = lightPort.rruFrameArray[i];
            frame.frameName =ChangeLanguage(frame.frameName);
            rruFrameTreeNode = null;
            // For NE types 1, 2 and 4 the number combines the frame and the shelf: frame 3 with
            // shelf 0x0105 gives 3 * 256 | 0x05 = 0x0305. The type goes through changeShelfType,
            // so 80 becomes 49. Other types take the port model's values unchanged.
            if((2 != neType.getNeType()) && (4 != neType.getNeType()) 
                && (1 != neType.getNeType())){
                ShelfNo =lightPortNodeModel.getShelfNo();
                ShelfType =lightPortNodeModel.getShelfType();
            } else{
                /*to format the ShelfNo and ShelfType ;*/
                ShelfNo =changeShelfNo(frame.frameNo ,lightPortNodeModel.getShelfNo());
                ShelfType =changeShelfType(lightPortNodeModel.getShelfType());
            }
            frameNodeModel = new NodeBRruFrameTreeNodeModel(ShelfNo
            		,ShelfType ,frame.frameNo
            		,frame.frameType ,frame.frameName, frame.frameState);
            // Only ADD frames reach the tree. An equal frame model already under the port is
            // reused, so each frame appears once per port.
            if(OperateType.ADD_OPERATE == frame.opType){
                rruFrameTreeNode = findNode(lightPortTreeNode, frameNodeModel);
                if(null == rruFrameTreeNode){
                    rruFrameTreeNode = new DefaultMutableTreeNode(frameNodeModel);
                    ((DefaultTreeModel)shelfTree.getModel()).insertNodeInto(rruFrameTreeNode, lightPortTreeNode, lightPortTreeNode.getChildCount());
                }
            }
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * 
     * 
     * @param shelfNodeModel shelfNodeModel
     * @return DefaultMutableTreeNode
     */
    protected DefaultMutableTreeNode findNode(NodeBlShelfTreeNodeModel  shelfNodeModel){
        // Scans only the root's direct children and returns the first whose user object equals the
        // model, or null if none does. Deeper nodes are never searched.
        DefaultMutableTreeNode node = null;
        Enumeration it = shelfRoot.children();
        while(it.hasMoreElements()){
            node = (DefaultMutableTreeNode)it.nextElement();
            if(shelfNodeModel.equals(node.getUserObject())){
                return node;
            }
        }
        return null;
    }
    
    /**
     * 
     * 
     * @param shelfTreeNode shelfTreeNode
     * @param lightPortNodeModel lightPortNodeModel
     * @return DefaultMutableTreeNode
     */
    protected DefaultMutableTreeNode findNode(DefaultMutableTreeNode shelfTreeNode, NodeBLightPortTreeNodeModel lightPortNodeModel){
        // Uses the same scan as the shelf lookup, but over one shelf node's children, comparing
        // light-port models.
        DefaultMutableTreeNode node = null;
        Enumeration it = shelfTreeNode.children();
        while(it.hasMoreElements()){
            node = (DefaultMutableTreeNode)it.nextElement();
            if(lightPortNodeModel.equals(node.getUserObject())){
                return node;
            }
        }
        return null;
    }
    
    /**
     * 
     * 
     * @param lightPortTreeNode lightPortTreeNode
     * @param frameNodeModel frameNodeModel
     * @return DefaultMutableTreeNode
     */
    protected DefaultMutableTreeNode findNode(DefaultMutableTreeNode lightPortTreeNode, NodeBRruFrameTreeNodeModel frameNodeModel){
        // Uses the same scan over one light-port node's children, comparing RRU frame models.
        DefaultMutableTreeNode node = null;
        Enumeration it = lightPortTreeNode.children();
        while(it.hasMoreElements()){
            node = (DefaultMutableTreeNode)it.nextElement();
            if(frameNodeModel.equals(node.getUserObject())){
                return node;
            }
        }
        return null;
    }
    
    /**
     * 
     * @param obj LmtDevpanelAdapter
     * @return boolean
     */
    public boolean equals(Object obj){
        // Two adapters are equal when their NE info, root node, tree, parser and neType are equal
        // and their isBts3806aInit flags match. The argument is cast directly to this class and
        // its fields are dereferenced, so it must be an initialized NodeBDevpanelAdapter.
        NodeBDevpanelAdapter adapter = (NodeBDevpanelAdapter)obj;
        return (((adapter.neInfo.equals(this.neInfo)) && (adapter.shelfRoot.equals(this.shelfRoot))) 
                && (adapter.shelfTree.equals(this.shelfTree))
                && (adapter.lmtDevpanelAdapterXMLInterface.equals(this.lmtDevpanelAdapterXMLInterface))
                && (adapter.isBts3806aInit == this.isBts3806aInit)
                && (adapter.neType.equals(this.neType)));
    }
    
    /**
     * 
     * @return String
     */
    public String toString(){
        // Returns the fixed class name, with no per-instance state.
        return CLASS_NAME;
    }
    
    /**
     * 
     * @param org_string org_string
     * @return org_string
     */
    protected String ChangeLanguage(String org_string)
    {
        String methodSignature = "ChangeLanguage(String)";
        // With no user bundle, only the character conversion is applied.
        if ( null == resourceUsrBundle )
        {
            return converCode(org_string);
        }
        // Each bundle key is used as a regular expression, and every match is replaced by that
        // key's value, in the order getKeys returns the keys. An earlier replacement can therefore
        // create or remove a match for a later key. For example, a key "Shelf" with the value
        // "Rack" turns "Shelf 1" into "Rack 1". Values go through replaceAll, so a $ or a
        // backslash in a value is read as a group reference or an escape.
        Enumeration hResourceKeys = resourceUsrBundle.getKeys();
        while (hResourceKeys.hasMoreElements())
        {
            String src_string = (String) hResourceKeys.nextElement();
            try
            {
                org_string = org_string.replaceAll(src_string,
                		resourceUsrBundle.getString(src_string));
            }
            catch (PatternSyntaxException ex)
            {
                // A key that is not a valid pattern ends translation at that point: the text
                // translated so far is converted and returned, and later keys are not applied.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, 
                		"failed to change language:" + "the key is "+src_string );
                return converCode(org_string);
            }
        }
        return converCode(org_string);
    }
    
    /**
     * 
     * @param text text
     * @return text
     */
    public String converCode(String text){
        // Encodes the text as ISO-8859-1 and decodes the bytes with the platform default charset,
        // so each char below 256 is reread as one byte. Characters outside ISO-8859-1 become '?'
        // in the byte array. On any exception, including a null text, the input is returned
        // unchanged.
        String temp=text;
        try {
            temp = new String(text.getBytes("ISO-8859-1"));
            
        } catch (Exception e) {
            //Ignore exception here is no need to deal with.
        } 
        return temp;
    }
    
    /**
     * 
     * 
     * @param stateValue stateValue
     * @return value
     */
    public String getBoardStateValue(int stateValue) {
        // Starts from the "Board.Unknown" text and loads the state objects from the first adapter
        // file through the adapter's class loader. It then takes the resource text named by the
        // first state whose value equals stateValue. An invalid XML file is traced and leaves
        // sbList null, in which case the unknown text is returned.
        String methodSignature = "getBoardStateValue(int)";
        LmtResourceBundle res = LmtDevpanelResource.getRes(neInfo);
        String value = res.getString("Board.Unknown");
        LmtDevpanelAdapterXMLPaser adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
        String devpanelFilePath = LmtDevpanelUtilities.getAdapterFilePath(neInfo);
        ConfigureUtilities boardCfgUtilities = null;
        StateObject[] sbList = null;
        StateObject sb = null;

        try {
            boardCfgUtilities = ConfigureUtilities.getInstance(devpanelFilePath, 
            		LmtDevpanelResource.adapterFileName1,adapterXmlPaser.getAdapterClassLoader());
            sbList = boardCfgUtilities.getAllStateObject();
        } catch (XMLFileNotValidException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, methodSignature, 
                    "ConfigureUtilities.getInstance() == null" );
        }        
        for(int i=0; sbList != null && i < sbList.length; i++) {
            // The first matching state wins; states after it with the same value are never read.
            if( sbList[i].getValue() == stateValue) {
                value = res.getString(sbList[i].getName());
                break;
            }
        }

        // Each pair of spaces becomes one space in a single left-to-right pass. "A  B" gives "A
        // B", but three spaces give two, because the leftover single space has no partner.
        return value.replaceAll("  ", " ");
    }
    
    /**
     * 
     * 
     * @param stateValue stateValue
     * @return value
     */
    public String getPortStateValue(int stateValue) {
        // Works like getBoardStateValue, but reads the second adapter file and defaults to
        // "Port.Unknown"; the same space collapsing is applied at the end.
        String methodSignature = "getPortStateValue(int)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        LmtResourceBundle res = LmtDevpanelResource.getRes(neInfo);
        String value = res.getString("Port.Unknown");
        
        String devpanelFilePath = LmtDevpanelUtilities.getAdapterFilePath(neInfo);
        LmtDevpanelAdapterXMLPaser adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
        ConfigureUtilities emulationCfgUtilities = null;
        StateObject[] sbList = null;

        try {
            emulationCfgUtilities = ConfigureUtilities.getInstance(
                    devpanelFilePath, LmtDevpanelResource.adapterFileName2,adapterXmlPaser.getAdapterClassLoader());
            sbList = emulationCfgUtilities.getAllStateObject();
        } catch (XMLFileNotValidException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, methodSignature, e.getMessage());
        }       
        
        for (int i = 0; sbList != null && i < sbList.length; i++) {
            if (sbList[i].getValue() == stateValue) {
                value = res.getString(sbList[i].getName());
                break;
            }
        }

        value = value.replaceAll("  ", " ");

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION); 
        return value;
    }
    
    /**
     * 
     * 
     * @param shelfReportStruct shelfReportStruct 
     */
    public void preProcessShelfFrameDatas(ShelfReportStruct shelfReportStruct) {
        String methodSignature = "preProcessShelfFrameDatas(ShelfReportStruct)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);

        /* get the device panel object */
        if (shelfReportStruct.opType != OperateType.ADD_OPERATE) {
            // For any shelf whose opType is not ADD, the panel is asked to show shelf (-1, -1)
            // before the data is processed.
            LmtDevpanelPanelInterface devpanelPanel = LmtDevpanelUtilities.getDevpanelPanel(neInfo);
            devpanelPanel.showShelf((short) -1, (short) -1);
        }
        
        // processData runs for every shelf, so the reduction below sees frames that have already
        // been filtered, repositioned and named.
        processData(shelfReportStruct);
        
        /* only shelf types 49 and 96 are reduced to the current RRU frame */
        if(shelfReportStruct.shelfType != 49 && shelfReportStruct.shelfType != 96 ){
            return;
        }
                
            FrameReportStruct[] frames = new FrameReportStruct[1];
            // The frame kept is the first whose frameNo appears among the values of
            // TopoRRUUtilities.sCurrentDeviceFrameNo. frameNo is boxed as a Short for the check,
            // so it matches only if the stored values are Shorts.
            for(int j = 0; j < shelfReportStruct.frames.length; j++){                
                if(TopoRRUUtilities.sCurrentDeviceFrameNo.containsValue(new Short(shelfReportStruct.frames[j].frameNo))){                    
                    frames[0] = shelfReportStruct.frames[j];
                    break;
                }   
            }
            // After this the shelf holds at most one frame, placed at position 0.
            if (null == frames[0]) {
                frames = new FrameReportStruct[0];
            } else {
                frames[0].framePos = 0;
            }
            shelfReportStruct.frames = frames;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * 
     * 
     * @param shelfReportStruct shelfReportStruct
     */
    public void preProcessBoardDatas(ShelfReportStruct shelfReportStruct) {
     // Board data goes through the same processData steps as shelf and frame data, but without the
     // RRU frame reduction.
     String methodSignature = "preProcessBoardDatas(ShelfReportStruct)";    
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
         processData(shelfReportStruct);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * 
     * 
     * @param faultReportStructArray faultReportStructArray 
     */
    public void processBoardFailureReport(FaultReportStruct[] faultReportStructArray) {
        String methodSignature = "processBoardFailureReport(FaultReportStruct[])";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION); 
        // Keeps only the low byte of each fault's shelf number, changing it in place: 0x0203
        // becomes 0x03. The array must not be null.
        for (int i = 0; i < faultReportStructArray.length; i++) {
        	faultReportStructArray[i].shelfNo = (short)(faultReportStructArray[i].shelfNo & (short)0x00ff);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);  
    }
    
    /**
     * 
     * 
     * @param devicePanelItem devicePanelItem
     * @return isDclk
     */
    public boolean isDoubleClickBoard(DevicePanelItem devicePanelItem) {
        // Returns false for every item, after tracing.
        String methodSignature = "isDoubleClickBoard(DevicePanelItem)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);
        return false;
    }
    
    /**
     * 
     * 
     * @param loadShelfReportStructArray loadShelfReportStructArray
     */
    public void processBoardLoadReport(LoadShelfReportStruct[] loadShelfReportStructArray) {
        // Trace-only hook; the load reports are not read or changed.
        String methodSignature = "processBoardLoadReport(LoadShelfReportStruct[])";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_ENTER_DESCRIPTION);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, METHOD_EXIT_DESCRIPTION);   
    }
    
    /**
     * 
     * 
     * @param shelfReportStruct shelfReportStruct
     */
    protected void processData(ShelfReportStruct shelfReportStruct) {
        String methodSignature = "processData(ShelfReportStruct)";      
        // A null shelf is traced and skipped.
        if(null == shelfReportStruct ){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "null == shelfReportStructArray");
            return;
        }
        // For NE type 4, two extra frames are appended first, so they also pass through every
        // later step.
        if(4 == neType.getNeType()){
            addFrameToBTS3806A(shelfReportStruct);
            if(true == isBts3806aInit){
                isBts3806aInit = false;
            }
        }

        // The steps run in this order: frame positions are remapped for types 7 and 8, each board
        // is filtered, frames at position -1 are set to NONE_OPERATE, and frame names are filled
        // in. The frames array and each frame's boards array must be non-null, because both loops
        // index them directly.
        setFrameNoChange(shelfReportStruct);
        for(int j = 0; j < shelfReportStruct.frames.length; j++){
            	BoardFilter(shelfReportStruct.frames[j]);
        }  
        
        /*Remove the Frame not Shown*/
        delNotShowFrame(shelfReportStruct);
        convertTipText(shelfReportStruct.frames);
        // The suffix uses the low byte of the shelf number, so "Shelf" with shelfNo 0x0102 becomes
        // "Shelf:2". It is added on every call, so a struct processed twice gets two suffixes.
        shelfReportStruct.shelfName = shelfReportStruct.shelfName + ":" + (shelfReportStruct.shelfNo & 0xFF);
    }
    
    /**
     * 
     * 
     * @param frame frame
     */
    protected void BoardFilter(FrameReportStruct frame){
        // Each board first has its type checked against the parser, and then its slot checked by
        // the filter for the current NE type. Types 6 and 9 share the BTS3812AV16 rules, types 7
        // and 8 the BBU3806 rules, and types 10 and 13 the DBS3900 rules. A type with no branch
        // here, such as 3, gets only the type check. The filters only ever set REMOVE_OPERATE, so
        // a board removed by the type check stays removed.
        BoardReportStruct[] boards = frame.boards;
        for(int k = 0; k < boards.length; k++){
            BoardTypeFilter(boards[k]);
            
            if(7 == neType.getNeType() || 8 == neType.getNeType()){
                BoardSlotNoFilter_BBU3806(frame.frameType, boards[k]);
            } else if(10 == neType.getNeType() || 13 == neType.getNeType()){
                BoardSlotNoFilter_DBS3900(frame.frameType, boards[k]);
            } else if(11 == neType.getNeType()){
                BoardSlotNoFilter_BTS3900(frame.frameType, boards[k]);
            } else if(12 == neType.getNeType()){
                BoardSlotNoFilter_BTS3900A(frame.frameType, boards[k]);
            } else if(5 == neType.getNeType()){
                BoardSlotNoFilter_BTS3812EV16(frame.frameType, boards[k]);
            } else if(6 == neType.getNeType()){
                BoardSlotNoFilter_BTS3812AV16(frame.frameType, boards[k]);
            } else if(9 == neType.getNeType()){
                BoardSlotNoFilter_BTS3812AV16(frame.frameType, boards[k]);
            } else if(2 == neType.getNeType()){
                BoardSlotNoFilter_BTS3806V16(frame.frameType, boards[k]);
            } else if(4 == neType.getNeType()){
                BoardSlotNoFilter_BTS3806AV16(frame.frameType, boards[k]);
            } else if(1 == neType.getNeType()){
                BoardSlotNoFilter_BTS3812V16(frame.frameType, boards[k]);
            } else if(15 == neType.getNeType()){
                BoardSlotNoFilter_DBS3900_1U(frame.frameType, boards[k]);
            } else if(14 == neType.getNeType()){
            	BoardSlotNoFilter_BTS3900_1U(frame.frameType, boards[k]);
            }
        }
    }
    
    /**
     * 
     * 
     * @param board board
     */
    protected void BoardTypeFilter(BoardReportStruct board){
        // A board type for which the parser has no name is marked REMOVE_OPERATE; known types are
        // left untouched.
        String methodSignature = "BoardTypeFilter(BoardReportStruct)";
        if(null == lmtDevpanelAdapterXMLInterface.getBoardName(board.boardType)){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "boardType:" + String.valueOf(board.boardType) + " is not exist!");
            board.opType = OperateType.REMOVE_OPERATE;
        }
    }
    
    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BBU3806(int frameType, BoardReportStruct board){
        // Only the upper bound is checked: slots 0 and 1 pass, slot 2 and above are removed, and a
        // negative slot passes.
        String methodSignature = "BoardSlotNoFilter_BBU3806(int,BoardReportStruct)";
        if(board.slotNo > 1){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
            board.opType = OperateType.REMOVE_OPERATE;
        }
    }
    
    /**
     * 
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_DBS3900(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_DBS3900(int,BoardReportStruct)";
        // On frame type 0xB3, slots 0 to 7 plus 0x10, 0x12 and 0x13 are kept, so slot 8 or 0x11 is
        // removed. Every other frame type falls back to the BBU3806 check.
        if(0xB3 == frameType){
            if(!((board.slotNo >= 0 && board.slotNo <= 7) || (0x10 == board.slotNo) || (0x12 == board.slotNo) || (0x13 == board.slotNo))){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
            }
        } else  {
            BoardSlotNoFilter_BBU3806(frameType, board);
        }
    }
    
    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_DBS3900_1U(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_DBS3900_1U(int,BoardReportStruct)";
        // Frame type 0xB4 keeps slots 0 to 3, 0x10 and 0x12. Other frame types go to the DBS3900
        // rules, which in turn fall back to BBU3806 for anything other than 0xB3.
        if(0xB4 == frameType){
            if(!((board.slotNo >= 0 && board.slotNo <= 3) || (0x10 == board.slotNo) || (0x12 == board.slotNo))){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
            }
        } else  {
            BoardSlotNoFilter_DBS3900(frameType, board);
        }
    }

    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3900(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_BTS3900(int,BoardReportStruct)";
        // Each known frame type allows a fixed slot range: 0xA1, 0xA6 and 0xB1 allow only slot 0,
        // 0xA7 allows slots 0 to 3, 0xB2 allows slots 0 to 5, and 0xB3 uses the DBS3900 rules. Any
        // frame type not listed removes the board whatever its slot is.
        switch(frameType){
            case 0xA1:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA6:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA7:{
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            // every slot is accepted on these frame types
            case 0xAD:
            case 0xAE:
            case 0xAF:
            case 0xB0:
            break;
            case 0xB1:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            
            case 0xB2:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xB3:{
                BoardSlotNoFilter_DBS3900(frameType, board);
            }
            break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
                break;
        } 
    }
    
    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3900_1U(int frameType, BoardReportStruct board){
    	// Adds frame type 0xB4, with the DBS3900_1U rules, on top of the BTS3900 table. All other
    	// frame types, including 0xB3, go to BTS3900.
    	switch(frameType){
        	case 0xB4:{
        		BoardSlotNoFilter_DBS3900_1U(frameType, board);
        	}
        	break;
        	default:
        		BoardSlotNoFilter_BTS3900(frameType, board);
        		break;
    	}
    }
    
    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3900A(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_BTS3900A(int,BoardReportStruct)";
        // Uses its own table: slot 0 only on 0xA1, 0xA5, 0xA6, 0xA8, 0xAC and 0xB1; slots 0 to 3
        // on 0xA7; slots 0 to 5 on 0xA9, 0xAA and 0xB2; and the DBS3900 rules on 0xB3. Frame types
        // 0xAD to 0xB0, which BTS3900 accepts, fall to the default branch here and are removed.
        switch(frameType){
            case 0xA1:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA5:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }        
            break;
            case 0xA6:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA7:{
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA8:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA9:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xAA:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;      
            case 0xAC:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }        
            break;
            case 0xB1:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xB2:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xB3:{
                BoardSlotNoFilter_DBS3900(frameType, board);
            }
            break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
                break;
        } 
    }
    
    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3812EV16(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_BTS3812EV16(int,BoardReportStruct)";
        // Allows slot 0 only on 0xA1, 0xA6 and 0xB1; for 0xB1 the test slot < 0 or slot >= 1 is
        // the same as slot != 0. Allows slots 0 to 17 on 0xA2, 0 to 3 on 0xA7, and 0 to 5 on 0xA9
        // and 0xAA. Any other frame type removes the board.
        switch(frameType){
            case 0xA1:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA2:{
                if((board.slotNo < 0 || 17 < board.slotNo)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA6:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA7:{
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA9:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xAA:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;          
            case 0xB1:{
                if((board.slotNo < 0 || board.slotNo >= 1)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;      
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
                break;
        } 
    }
    
    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3806V16(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_BTS3806V16(int,BoardReportStruct)";
        // Table for NE type 2: 0xA0 and 0xA5 allow slot 0 only, 0xA1 slots 0 to 1, 0xA2 slots 0 to
        // 16, 0xA3 slots 0 to 11, and 0xA4 and 0xA6 slots 0 to 3. Any other frame type removes the
        // board.
        switch(frameType){
            case 0xA0:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA1:{
                if((board.slotNo < 0 || board.slotNo > 1)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA2:{
                if((board.slotNo < 0 || board.slotNo > 16)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA3:{
                if((board.slotNo < 0 || board.slotNo > 11)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA4:{
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA5:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA6:
            {
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }        
            break;          
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
                break;
        } 
    }
    
    /**
     * 
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3806AV16(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_BTS3806AV16(int,BoardReportStruct)";
        // Table for NE type 4: 0xA1 allows slots 0 to 1, 0xA2 slots 0 to 16, 0xA3 slots 0 to 11,
        // 0xA4 slots 0 to 5, 0xA5 and 0xA8 slot 0, 0xA6 and 0xA9 slots 0 to 3, 0xA7 slots 0 to 9,
        // and 0xF7 slots 0 to 8. The frames appended by addFrameToBTS3806A have types 0xA5 and
        // 0xA9 with a board in slot 0, which both ranges keep.
        switch(frameType){
            case 0xA1:{
                if((board.slotNo < 0 || board.slotNo > 1)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA2:{
                if((board.slotNo < 0 || board.slotNo > 16)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA3:{
                if((board.slotNo < 0 || board.slotNo > 11)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA4:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA5:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA6:{
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA7:{
                if((board.slotNo < 0 || board.slotNo > 9)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA8:{
                if((board.slotNo < 0 || board.slotNo != 0)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA9:{
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xF7:{
                if((board.slotNo < 0 || board.slotNo > 8)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
                break;
        } 
    }
    
    /**
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3812V16(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_BTS3812V16(int,BoardReportStruct)";
        // Table for NE type 1: 0xA0 and 0xA5 allow slot 0, 0xA1 slots 0 to 2, 0xA2 slots 0 to 25,
        // 0xA3 slots 0 to 19, 0xA4 slots 0 to 5, and 0xA6 slots 0 to 3. Any other frame type
        // removes the board.
        switch(frameType){
            case 0xA0:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA1:{
                if((board.slotNo < 0 || board.slotNo > 2)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA2:{
                if((board.slotNo < 0 || board.slotNo > 25)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA3:{
                if((board.slotNo < 0 || board.slotNo > 19)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA4:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA5:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA6:{
                if((board.slotNo < 0 || board.slotNo > 3)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;        
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + "is error!");
                board.opType = OperateType.REMOVE_OPERATE;
                break;
        } 
    }
    
    /**
     * 
     * @param frameType frameType
     * @param board board
     */
    protected void BoardSlotNoFilter_BTS3812AV16(int frameType, BoardReportStruct board){
        String methodSignature = "BoardSlotNoFilter_BTS3812AV16(int,BoardReportStruct)";
        // Table shared by NE types 6 and 9: slot 0 only on 0xA1, 0xA5, 0xA6, 0xA8, 0xAC and 0xB1;
        // slots 0 to 17 on 0xA2; slots 0 to 7 on 0xA7; and slots 0 to 5 on 0xA9 and 0xAA. Any
        // other frame type removes the board.
        switch(frameType){
            case 0xA1:{
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA2:{
                if((board.slotNo < 0 || board.slotNo > 17)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA5:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA6:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA7:
            {
                if((board.slotNo < 0 || board.slotNo > 7)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA8:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xA9:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xAA:{
                if((board.slotNo < 0 || board.slotNo > 5)){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xAC:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            case 0xB1:
            {
                if(board.slotNo != 0){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                    board.opType = OperateType.REMOVE_OPERATE;
                }
            }
            break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature, "frameType:" + String.valueOf(frameType) + " board.slotNo:" + String.valueOf(board.slotNo) + " is error!");
                board.opType = OperateType.REMOVE_OPERATE;
                break;
                
        } 
    }
    
    /**
     * set frame no
     * @param shelfReportStruct shelfReportStruct
     */
    protected void setFrameNoChange(ShelfReportStruct shelfReportStruct){
        // Only NE types 7 and 8 have their frame positions remapped; other types keep the
        // positions as reported.
        if(7 == neType.getNeType() || 8 == neType.getNeType()){
            for(int j = 0; j < shelfReportStruct.frames.length; j++){
                FrameReportStruct frameReport = shelfReportStruct.frames[j];
                setFrameNoChange_BBU3806(frameReport);
            }
        }
    }
    
    
    /**
     * 
     * @param frameReport frameReport
     */
    protected void setFrameNoChange_BBU3806(FrameReportStruct frameReport){
        // Positions 0 and 1 are kept, and positions 4 to 27 move down by two, so 4 becomes 2 and
        // 27 becomes 25. Any other position, including 2, 3 and -1, marks the frame REMOVE_OPERATE
        // and leaves its position as it is.
        if((0 != frameReport.framePos) && (1 != frameReport.framePos)){
            if(4 <= frameReport.framePos && 27 >= frameReport.framePos){
                frameReport.framePos = (byte)(frameReport.framePos - 2);
            } else{
                frameReport.opType = OperateType.REMOVE_OPERATE;
            }
        }
    }
    
    /**
     * 
     * @param frameReport
     */
    protected void setFrameNoChange_BTS3812A(FrameReportStruct frameReport){
        if((1 > frameReport.framePos) && (48 < frameReport.framePos)){
            if(105 <= frameReport.framePos && 128 >= frameReport.framePos){
                frameReport.framePos = (byte)(frameReport.framePos - 56);
            } else{
                frameReport.opType = OperateType.REMOVE_OPERATE;
            }
        }
    }
    
    /**
     * change shelfNo
     * @param ShelfNo
     * @return
     */
    protected int changeShelfNo(int ShelfNo){
        // Clears the lowest nine bits and keeps bits 9 to 15: 0x0305 gives 0x0200, and 0x01FF
        // gives 0.
        return (ShelfNo & 0xFE00);
    }
    
    /**
     * change ShelfType
     * @param ShelfType
     * @return int
     */
    protected int changeShelfType(int ShelfType){
        // Three types map to fixed values: 80 to 49, and both 16 and 64 to 33. Every other type is
        // incremented by one, so 32 also gives 33 and 48 gives 49.
        if(ShelfType == 80){
            return 49;    
        } else if(ShelfType == 16){
            return 33;
        } else if(ShelfType == 64){
            return 33;
        }else {
            return (ShelfType+1);
        }
    }
    
    /**
     * 
     * @param FrameNo
     * @param ShelfNo
     * @return
     */
    protected int changeShelfNo(int FrameNo,int ShelfNo){    
        // Places the frame number in the second byte and keeps the shelf number's low byte: frame
        // 3 and shelf 0x0105 give 0x0300 | 0x05 = 0x0305. A frame number of 256 or more spills
        // into higher bits.
        return ((FrameNo * 256) | (ShelfNo & 0x00FF));    
    }
    
    /**
     * 
     * @param treeNode
     */
    protected void removeTreeNode(DefaultMutableTreeNode treeNode){
        
        DefaultMutableTreeNode mtreeNode = treeNode;
        // A null node, or one with no parent such as the root, is ignored, because the model can
        // only detach a node from a parent. Removing the node through the model notifies the tree.
        if(treeNode == null || treeNode.getParent() == null){
            return;
        }
        DefaultTreeModel model = (DefaultTreeModel)shelfTree.getModel();
        model.removeNodeFromParent(mtreeNode);
        
    }
    
    protected void expandAllNode(JTree tree){
        // Breadth-first order visits each parent before its children, so non-leaf paths are
        // expanded from the top down. Leaves are skipped because they have nothing to expand.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
        Enumeration enumElement = root.breadthFirstEnumeration();
        while(enumElement.hasMoreElements()){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumElement.nextElement();
            if(!node.isLeaf()){
                tree.expandPath(new TreePath(node.getPath()));
                }
        }
    }
    
    protected void printShelfTree(JTree tree){
        // Writes one line per node in preorder, indented by one tab per level, and traces the
        // whole text as a single string. The nodes are read from the shelfTree field.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "printShelfTree()", METHOD_ENTER_DESCRIPTION);
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("\r\n");
        Enumeration enumElement = ((DefaultMutableTreeNode)shelfTree.getModel().getRoot()).preorderEnumeration();
        DefaultMutableTreeNode node =null;
        while(enumElement.hasMoreElements()){
            node = (DefaultMutableTreeNode)enumElement.nextElement();
            int Level = node.getLevel();
            for(int i = 0; i < Level; i++){
                strbuf.append("\t");
            }
            strbuf.append("|--------").append(node.toString()).append("\r\n");
            
        }
        DebugTracer.trace(strbuf.toString());
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "printShelfTree()", METHOD_EXIT_DESCRIPTION);
    }
    protected void printStruct(NodeBShelfStruct[] arrayShelfTreeReport){
        // Builds a tab-separated dump, with a header line before each shelf's values, then goes
        // down into that shelf's light ports and their frames. Everything is traced at once at the
        // end.
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("\r\n");
        int i=0;
        for(i= 0; i < arrayShelfTreeReport.length; i++){
            strbuf = strbuf.append('\t').append("shelfNo").append('\t').append('\t').append("shelfState").append('\t').append("shelfType").append('\t').append("shelfName")
        	.append("\r\n");
            strbuf = strbuf.append('\t').append(arrayShelfTreeReport[i].shelfNo).append('\t').append('\t').append(arrayShelfTreeReport[i].shelfState).append('\t').append('\t')
				    .append(arrayShelfTreeReport[i].shelfType).append('\t').append('\t').append(arrayShelfTreeReport[i].shelfName)
				    .append("\r\n");
            printStruct(arrayShelfTreeReport[i].lightPortArray, strbuf);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "printStruct()", strbuf.toString());
    }
    protected void printStruct(NodeBLightPortStruct[] lightPortArray, StringBuffer strbuf){
        int i=0;
        // Appends, into the caller's buffer, a header line and a value line indented by two tabs
        // for each light port, followed by that port's RRU frames.
        for(i= 0; i < lightPortArray.length; i++){
            strbuf = strbuf.append('\t').append('\t').append("lightPortNo").append('\t').append("lightPortState").append('\t').append("lightPortType").append('\t').append("lightPortName")
        		.append("\r\n");
		    strbuf = strbuf.append('\t').append('\t').append(lightPortArray[i].lightPortNo).append('\t').append('\t').append(lightPortArray[i].lightPortState).append('\t').append('\t')
				    .append(lightPortArray[i].lightPortType).append('\t').append('\t').append(lightPortArray[i].lightPortName)
				    .append("\r\n");
		    printStruct(lightPortArray[i].rruFrameArray, strbuf);
        }
    }
    protected void printStruct(NodeBRruFrameStruct[] rruFrameArray, StringBuffer strbuf){
        int i=0;
        // Appends, into the caller's buffer, a header line and a value line indented by three tabs
        // for each RRU frame, including its position.
        for(i= 0; i < rruFrameArray.length; i++){
            strbuf = strbuf.append('\t').append('\t').append('\t').append("frameNo").append('\t').append('\t').append("frameState").append('\t').append("frameType").append('\t').append("framePos").append('\t')
        		.append("frameName").append("\r\n");
		    strbuf = strbuf.append('\t').append('\t').append('\t').append(rruFrameArray[i].frameNo).append('\t').append('\t').append(rruFrameArray[i].frameState).append('\t').append('\t')
				    .append(rruFrameArray[i].frameType).append('\t').append('\t').append(rruFrameArray[i].framePos).append('\t').append('\t').append(rruFrameArray[i].frameName)
				    .append("\r\n");
        }
    }
    
    protected void buildShelfTree(final NodeBShelfStructArrayHolder shelfHolder) {
        // The rebuild first removes every shelf under the root, so CreateNodeBShelfTree starts
        // from an empty root. ADD shelves are therefore all inserted fresh, while MODIFY and
        // REMOVE shelves find no node and change nothing.
        Runnable runnable = new Runnable() {
			public void run() {
				DelNodeBShelfTree(shelfRoot);
				CreateNodeBShelfTree(shelfHolder.value);
			}
        };

        // Tree changes must happen on the Swing event thread. If the caller is already on it, the
        // rebuild runs at once; otherwise it is queued and runs later, after processReport has
        // already returned true.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
             SwingUtilities.invokeLater(runnable);
        }
    }

    /**
	 * update Label Name 
	 * @param frameID  frameID
	 * @param oldLable oldLable
	 * @param newLabel newLabel
	 * @param isEmlue isEmlue
	 */
    protected void updateFrameLabel(String frameID,String oldLable,String newLabel, boolean isEmlue){
        String methodSignature="updateFrameLabel(String,String,String,boolean)";
        // Looks up the component by its ID and the emulation flag; if none is found, that is
        // traced and nothing changes. The component is cast to Shelf, so the ID must name a shelf
        // component.
        LmtDevpanelPanelInterface devpanelPanel =LmtDevpanelUtilities.getDevpanelPanel(neInfo);
        DevicePanelComponent frameComp =devpanelPanel.getDevicePanelComponent(frameID, isEmlue);
        if(frameComp==null){
        	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature,"frameComp == null");
        	return;
        }
        Shelf runShelf=(Shelf)frameComp;
        runShelf.setLabel(newLabel);
        // After the label changes, the panel redraws the component. Then every node in the
        // component's related tree subtree, including the subtree root, has each occurrence of
        // oldLable in its tooltip replaced by newLabel. oldLable is used as a regular expression,
        // so characters such as . or ( act as pattern syntax.
        devpanelPanel.updateComponent(frameComp.getID(), isEmlue);
        DefaultMutableTreeNode rootNode =frameComp.getRelatedTreeNode();
        Enumeration it =rootNode.depthFirstEnumeration();
        DefaultMutableTreeNode node =null;
        DevicePanelComponent comp =null;
        String strToolTip =null;
        while(it.hasMoreElements()){
            node =(DefaultMutableTreeNode)it.nextElement();
            comp =(DevicePanelComponent)node.getUserObject();
            strToolTip =comp.getToolTipText();
            if(strToolTip != null){
                comp.setToolTipText(strToolTip.replaceAll(oldLable,newLabel));
            }
        }    	
    }
    /**
     * @param frameStruct frameStruct
     * convert the FrameType to the Frame Name
     */
    protected void convertTipText(FrameReportStruct[] frameStruct){
        String strFrameName = null;
        // Frames with an empty name, or with the generic "Frame" text, get a name looked up by
        // frame type. The parser's name has its spaces turned into dots and is upper-cased to form
        // a system bundle key, so "Rru Frame" becomes the key "RRU.FRAME". When the parser has no
        // name, the frame keeps its old one.
        for(int i=0; i<frameStruct.length; i++){
            if(frameStruct[i].frameName.equals("") 
            		|| frameStruct[i].frameName.equals(resourceSysBundle.getString("Frame"))){
                strFrameName = lmtDevpanelAdapterXMLInterface.getFrameName(frameStruct[i].frameType);
                if(null != strFrameName){
                    strFrameName = strFrameName.replaceAll(" ", ".").toUpperCase(); // Blank to Point;
                    frameStruct[i].frameName = resourceSysBundle.getString(strFrameName);
                }
            }
        }
    }
    
    public JPopupMenu authorizePopupMenu(JPopupMenu jPopupMenu,
            ActionListener actionListener,
            DevicePanelComponent devicePanelComponent)
            {
        //When running embedded, hide every menu item whose text matches
        //a label text defined in the device panel configuration.
        
        if(! ConfUtil.isRunEmbeded()) return jPopupMenu;
        
        String tmpStr = null;
        // Each top-level element is cast to JMenuItem and compared, ignoring case, with the label
        // text configured for each strArray key; keys with no configured label are skipped.
        // Matching items are hidden rather than removed, and the same menu object is returned.
        MenuElement menuElement[] = jPopupMenu.getSubElements();
        
        
        for(int i = 0; i< menuElement.length; i++)
        {
            JMenuItem menuItem = (JMenuItem)(menuElement[i].getComponent());
            
            
            for(int j = 0; j < strArray.length; j++)
            {
                tmpStr = lmtDevpanelAdapterXMLInterface.getLabelText(strArray[j].trim());
                
                if(null != tmpStr)
                {
                    if(menuItem.getText().equalsIgnoreCase(tmpStr))
                    {
                        menuItem.setVisible(false);
                    }
                }
            }
            
        }
        
        return jPopupMenu;
    }
}

/*
 * Builds and runs NodeB 141 RF test flows. The window holds a tree of cell and test nodes, a
 * parameter table with start, delete, modify and extra-action buttons, and output tabs below.
 * Starting a flow validates the table values and converts them to doubles, then has RFTestShell
 * check them. It then reserves a unique name, allocates a free short handle, registers the node's
 * output text in the static handleTextMap, and sends add-param and run-test messages. currFlowInfo
 * is the working copy of the selected node's data: edits are written back to the node with
 * setFlowData and shown again by updateUIData. Local cell reports arrive in updateLocalCellInfo,
 * which rewrites the cell-creation defaults and warns when a created cell's reported info has
 * changed since creation.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser.LOCALCELLINFORPTFRAME;
import com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser.LocalCellInfoParser;
import com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser.LocalParam2xmlstyle;
import com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser.Paraminfo;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_AddParam;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_CheckParam;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_RunExFlow;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_RunTest;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_Stop141Test;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_StopTest;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.RFTestShell;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Module;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Trc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class N141Frame extends InternalFrame {

    /**
     * Holds the name last accepted by getNodeName; startFlow reads it afterwards to rename the
     * tree node, title the output tab and key flowNameMap.
     */
    private String strInputFlowName = "";

    /**
     * Maps flow names to handles; getNodeName rejects any name already present, and the common
     * output tab's name is put here at construction so no flow can take it.
     */
    private Hashtable flowNameMap = new Hashtable();

    /**
     * Static, so it is shared by every N141Frame instance: handle to output text. createHandle
     * treats a handle as free only when it is absent here, and stopAll sends a stop for every key.
     */
    public static Hashtable handleTextMap = new Hashtable();

    /**
     * Exclusive upper bound for handles; createHandle wraps to 0 on reaching it, so allocated flow
     * handles stay within 1 to 8190.
     */
    private final short sMaxHandle = 8191;

    /**
     * Last handle handed out; 0 is the handle of the common output text registered in the
     * constructor.
     */
    private short sHandle = 0;

    private N141Module n141Module = null;

    /**
     * Selected tree node, set from outside through setCurrCellTreeNode; start, delete and modify
     * act on it and on its parent.
     */
    private CellTreeNode currCellTreeNode = null;

    private N141Res res = null;

    private CellTreeNode treeRoot = null;

    /**
     * Working copy of the selected node's flow data shown in the table and buttons; changes reach
     * the tree node only through setFlowData.
     */
    public TestFlowInfo currFlowInfo = new TestFlowInfo();

    /**
     * Built by getParamInfo as test item name, then parameter name, then attribute name to
     * attribute value; null until that method runs.
     */
    private Hashtable testItemTable = null;

    public LocalCellInfoParser cellinfoparser = null;

    public LocalParam2xmlstyle cellParam = null;

    public LOCALCELLINFORPTFRAME localcellinforptframe = null;

    /**
     * Latest reported cell info keyed by cell id; each report replaces the whole map.
     */
    private HashMap LocalcellInfoMap = new HashMap();
    /**
     * Snapshot of a cell's reported info taken when its creation flow starts, compared with later
     * reports in updateLocalCellInfo.
     */
    private HashMap cellCreatedInfoMap = new HashMap();

    /**
     * Flow type keys; strCellCreat is also the testItemTable key whose defaults resetCellParaminfo
     * rewrites.
     */
    public static final String strCellCreat = "IDS_FLOW_CREATE_CELL";

    public static final String strPowerStep = "B_IDS_FLOW_CRATE_DLPOWERSTEPCTL";

    public static final String strDPCH= "IDS_FLOW_CRATE_ULDPCH";

    public static final String strRACH = "IDS_FLOW_CRATE_ULRACH";

    public static final String strHSDPCCH = "IDS_FLOW_CRATE_HS_DPCCH";

    public static final String strEDCH = "IDS_FLOW_CRATE_E_DCH";

    private boolean showDLGflag = false;

    JScrollPane treeScrollPane = new JScrollPane();
    JCellTree cellTree = null;

    JScrollPane tableScrollPane = new JScrollPane();
    JParamTable paramTable = new JParamTable();

    JLabel cellName = new JLabel();
    JLabel cellNameLabel = new JLabel();

    JButton startButton = new JButton();
    JButton deleteButton = new JButton();
    JButton modifyButton = new JButton();
    JButton exFlowButton = new JButton();

    JTabbedPane outputTabbedPane = new JTabbedPane(JTabbedPane.BOTTOM,
        JTabbedPane.SCROLL_TAB_LAYOUT);
    JScrollPane strandOutputScrollPane = new JScrollPane();

    /**
     * Static text shared by all frames; the constructor makes it the common output text of this
     * frame.
     */
    public static N141OutputText startCmdOutputText = new N141OutputText();
    N141OutputText strandOutputText = new N141OutputText();

    BorderLayout MainLayout = new BorderLayout();
    JSplitPane VerSplitPane = new JSplitPane();
    JPanel TTBPanel = new JPanel();
    BorderLayout TTBLayout2 = new BorderLayout();
    JPanel OutputPanel = new JPanel();
    BorderLayout OutputLayout = new BorderLayout();
    JSplitPane HSplitPane = new JSplitPane();
    JPanel TreePanel = new JPanel();
    BorderLayout TreeLayout = new BorderLayout();
    JPanel TLBPanel = new JPanel();
    BorderLayout TLBLayout = new BorderLayout();
    JPanel LabelPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel ButtonPanel = new JPanel();
    JPanel TablePanel = new JPanel();
    BorderLayout TableLayout = new BorderLayout();
    FlowLayout ButtonLayout = new FlowLayout();

    /**
     * @param strTitle frame title
     * @param n141Modeule owning N141 module
     */
    public N141Frame(String strTitle, N141Module n141Modeule)
    {
        super(strTitle);
        n141Module = n141Modeule;
        res = N141Res.getInstance();
        // root node of the test flow tree
        TestFlowInfo testFlowInfo = new TestFlowInfo();
        // Root node data: type 0, marked created and successful, with placeholder name.
        testFlowInfo.strFlowType = "ROOT";
        testFlowInfo.iNodeType = 0;
        testFlowInfo.strCellName = "  ";
        testFlowInfo.bCreateSucceed = true;
        // Registers this frame with the module's cell info parser; doDefaultCloseAction removes it
        // again before disposing.
        n141Modeule.n141MsgHandler.LocalCellInfoParser.registerObservers(this);
        currFlowInfo.setData(testFlowInfo);

        treeRoot = new CellTreeNode(res.strTreeRoot, testFlowInfo, this);
        cellTree = new JCellTree(treeRoot);

        strandOutputText.addMouseListener(new OutputMouseListener(this,
            strandOutputText, res.strCommonOut));
        // Reserves the common output name under handle 0 so getNodeName refuses it.
        flowNameMap.put(res.strCommonOut,new Short(sHandle));
        startCmdOutputText.addMouseListener(new OutputMouseListener(this,
            startCmdOutputText, res.strCommonOut));
        // From here on the common output tab shows the shared static text, not the instance
        // created with the field.
        strandOutputText = startCmdOutputText;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "N141Frame",
                                  "N141Frame():handle", String.valueOf(sHandle));
        // Handle 0 now maps to the common text, so createHandle never returns 0 and stopAll also
        // stops handle 0.
        handleTextMap.put(new Short(sHandle),strandOutputText);
        try
        {
            // jbInit must run before updateUIData, which selects the common output tab that jbInit
            // adds.
            jbInit();
            setButtonInof();
            updateUIData();
            // The extra-action button stays hidden until a flow type that uses it is selected.
            exFlowButton.setVisible(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public JParamTable getJParamTable()
    {
        return paramTable;
    }

    /**
     * Reads the test item parameter descriptions from RFTestParam.xml.
     * @return Hashtable test item name to its parameter table
     */
    public Hashtable getParamInfo()
    {
    	// A new table on every call, replacing the previous one in the field.
    	testItemTable = new Hashtable();
        try
        {

            CommStyleInfo info = null;
            // Reads the XML under the module's version path; the area name is suffixed with the
            // workbench language, so each language has its own descriptions.
            info = CommStyleManager.getInstance().
                   getAbsCommStyleFile(n141Module.getVersionPath() +
                                       "lib/N141/RFTestParam.xml");
            AreaDescContainer trcNodeAreaContainer = info.
                getAreaDescContainer("RFTestParam_" +
                                     ImapWorkbench.getInstance().getLang());
            DescContainer[] testItemNodeContainer = trcNodeAreaContainer.
                getDescContainer();
            // Each test item node becomes one entry of parameter tables; names and values are
            // trimmed before use as keys.
            for (int i = 0; i < testItemNodeContainer.length; i++) {
                String strTestItemName = (testItemNodeContainer[i].getDescName()).trim();
                DescContainer[] paramNodeContainer = testItemNodeContainer[i].
                    getDescContainer();

                Hashtable paramNameTable = new Hashtable();
                for (int j = 0; j < paramNodeContainer.length; j++)
                {
                    String strParamName = (paramNodeContainer[j].getDescName()).trim();

                    Hashtable paramInfoTable = new Hashtable();
                    for (int k = 0; k < (paramNodeContainer[j]).
                         getParasItemCount(); k++) {
                        String paramInfoName = (paramNodeContainer[j].getParasItem(k).
                                                getName()).trim();
                        String paramInfoValue = (paramNodeContainer[j].getParasItem(k).
                                                 getValue()).trim();
                        paramInfoTable.put(paramInfoName, paramInfoValue);
                    }
                    paramNameTable.put(strParamName, paramInfoTable);
                }
                testItemTable.put(strTestItemName, paramNameTable);
            }
            
            // Applies an earlier cell report now; when the report came first, updateLocalCellInfo
            // stopped because testItemTable was still null.
            if(cellParam != null)
            {
            	resetCellParaminfo();
            }
        }
        catch (Exception e)
        {
            // On any failure the same table object is emptied and returned, so callers see no test
            // items.
            testItemTable.clear();
            N141Trc.Error("readParamXmlFile", "Parse param xml failed");
            DebugTracer.trace(e);
        }
        return testItemTable;
    }

    /**
     * @return N141Module
     */
    public N141Module getModule()
    {
        return n141Module;
    }

    /**
     * @return TestFlowInfo
     */
    public TestFlowInfo getCurrFlowInfo()
    {
        return currFlowInfo;
    }

    public void doDefaultCloseAction()
    {
        // Only a response of 0 stops the tests and closes the frame; any other answer keeps it
        // open.
        int response = OptionPane.showConfirmDialog(FrameworkUtilities.
            getMainFrame(), res.strExit141, res.strConfirmTitle,
            2);
        if (response == 0)
        {
            getModule().n141MsgHandler.LocalCellInfoParser.removeObservers(this);
            stopAll();
            dispose();
        }
    }

    /**
     * Stops every running test flow and the 141 test itself.
     */
    public void stopAll()
    {
        // Because handleTextMap is static, this stops the handles of every frame, including handle
        // 0, before clearing the map.
        Set entrySet = handleTextMap.entrySet();
        Iterator it = entrySet.iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            Short sHandle = (Short) entry.getKey();
            RFTestShell.MessageToRF(new JNIMsg_StopTest(sHandle));
        }
        handleTextMap.clear();

        n141Module.unregisterN141Window();
        // After the per-flow stops, the 141 test itself is stopped and the shared check command
        // reset.
        RFTestShell.MessageToRF(new JNIMsg_Stop141Test());
        RFTestShell.strCheckCmd = "";
    }

    /**
     * Overrides the cell creation parameter defaults with the reported local cell values.
     */
    private void resetCellParaminfo()
    {
    	// Expects getParamInfo to have built testItemTable with a cell-creation entry and
    	// cellParam to be set.
    	Hashtable cellparamtable = new Hashtable();
    	cellparamtable = (Hashtable)testItemTable.get(strCellCreat);
    	Set keyset = cellparamtable.entrySet();
    	Hashtable paramInfoTable = new Hashtable();
    	Iterator it = keyset.iterator();
        while (it.hasNext()) {
        	Map.Entry entry = (Map.Entry) it.next();
        	paramInfoTable = (Hashtable)entry.getValue();
        	// Only parameters whose ID appears in the reported parameter map are changed; others
        	// keep their XML defaults.
        	if(paramInfoTable != null && cellParam.paramCellMap.get(paramInfoTable.get("ID")) != null)
            {
        		// For parameter ID 6 the reported value replaces Range instead of DefaultValue.
        		if(((String)paramInfoTable.get("ID")).equals("6"))
        		{
        			paramInfoTable.put("Range", ((Paraminfo)cellParam.paramCellMap.get(paramInfoTable.get("ID"))).DefValue());
        		}
        		else
        		{
        			String strNewDef = ((Paraminfo)cellParam.paramCellMap.get(paramInfoTable.get("ID"))).DefValue();
        			// The reported default is the text before the first ';', e.g. "2;x" gives "2".
        			String strDefValue = strNewDef.substring(0,strNewDef.indexOf(";"));
        			String strText = (String) paramInfoTable.get("DefaultValue");
        			// A '-' after the first character marks an enumerated list
        			// "label-value;label-value"; a leading '-' such as a negative number is taken
        			// as a plain value.
        			int index = strText.indexOf("-");        	
	        		if(index != -1 && index != 0 )
	        		{
	        			// enumerated default: pick the entry whose value matches the reported one
	        			paramInfoTable.put("ENUMValue",strText);            		
	        			
	        			// Example: DefaultValue "A-1;B-2" and reported "2;..." yield suffixes "1"
	        			// and "2", so DefaultValue becomes "B-2" while ENUMValue keeps the full
	        			// list.
	        			String strValue[] = strText.split(";");
	        			boolean chgflag = false;
	        			for (int i = 0; i < strValue.length; i++) {
	        				if(strValue[i].substring(strValue[i].indexOf("-") + 1,strValue[i].length()).equalsIgnoreCase(strDefValue))
	        				{
	        					paramInfoTable.put("DefaultValue", strValue[i]);
	        					chgflag = true;
	        					break;
	        				}
	        				else
	        				{
	        					chgflag = false;
	        				}
	        			}
	        			if(!chgflag)
	        			{
	        				// No entry matched, so the whole reported string is stored as the
	        				// default.
	        				paramInfoTable.put("DefaultValue", strNewDef);
	        			}
	        		}
	        		else
	        		{
	        			paramInfoTable.put("DefaultValue", strNewDef);
	        		}
        		}
        		// The reported FlagSet is copied only when non-empty; continue just moves on to
        		// the next parameter.
        		if (((Paraminfo) cellParam.paramCellMap.get(paramInfoTable.get("ID"))).FlagSet().equals(""))
        		{
        			continue;
        		}
        		else
        		{
            		paramInfoTable.put("FlagSet", ((Paraminfo) cellParam.paramCellMap.get(paramInfoTable.get("ID"))).FlagSet());           		            		
        		}
            }
        }
    }
    
    /**
     * Updates the local cell information and warns about created cells whose information changed.
     * @param LocalCellInfoRptFrame LOCALCELLINFORPTFRAME reported local cell information
     */
    public void updateLocalCellInfo(
        final LOCALCELLINFORPTFRAME LocalCellInfoRptFrame)
    {
        Vector cellchangedIDVec = null;
        Vector cellNodechangedVec = null;

        HashMap tempMap = LocalcellInfoMap;
        localcellinforptframe = LocalCellInfoRptFrame;
        // The report's map replaces the previous one entirely before any comparison.
        LocalcellInfoMap = localcellinforptframe.cellInfoMap;

        // A report with no cells skips the default rewrite but still runs the comparison, so every
        // created cell that has a snapshot is then flagged as changed.
        if (localcellinforptframe.byLocalCellNum != 0)
        {
            cellParam = new LocalParam2xmlstyle(localcellinforptframe);
            // When the parameter XML has not been read yet the method stops here, skipping the
            // change check as well; getParamInfo applies cellParam later.
            if (null == cellParam || null == testItemTable)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "N141Frame",
                                  "updateLocalCellInfo()",
                                  "localcell information first rpts.");
                return;
            }

            resetCellParaminfo();

        }

        final String strRefresh;
        TestFlowInfo cellflowinfo = null;
        CellTreeNode currentNode = null;
        JParamTable currParamTable = null;
        // Only direct children of the root, the cell nodes, are compared.
        Vector cellTreeVec = treeRoot.getChildern();
        cellchangedIDVec = new Vector();
        cellNodechangedVec = new Vector();

        if (null == cellTreeVec)
        {
            return;
        }

        // collect created cells whose reported information differs from the one at creation
        for (int i = 0; i < cellTreeVec.size(); i++) {
            currentNode = (CellTreeNode) cellTreeVec.get(i);
            cellflowinfo = currentNode.getTestFlowInfo();
            // The cell id is the node's first parameter value, the same key saveCreatedCellInfo
            // uses.
            Object currentCellID = cellflowinfo.paramValueVector.get(0);
           // A cell is flagged when it was created, has a stored snapshot, and the new report
           // either lacks its id or holds different info.
           if (cellflowinfo.bCreated == true && cellCreatedInfoMap.get(currentCellID) != null && (LocalcellInfoMap.get(currentCellID)==null || !cellCreatedInfoMap.get(currentCellID).equals(LocalcellInfoMap.get(currentCellID))))
            {
                cellNodechangedVec.addElement(currentNode);
                cellchangedIDVec.addElement(currentCellID);

            }
        }

        if (cellchangedIDVec.size() == 0)
        {
            return;
        }
        else
        {
            String strCellIDChanged = " ";
            for (int j = 0; j < cellchangedIDVec.size(); j++)
            {
                // Example: changed ids 1 and 3 build " (1) (3) ", which is formatted into the
                // warning text.
                strCellIDChanged = strCellIDChanged + "(" + cellchangedIDVec.get(j).toString() + ") ";
            }
            strRefresh = res.Format(res.strCellRefreshed, strCellIDChanged);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "N141Frame",
                "updateLocalCellInfo()", "localcell information changed: " +  strCellIDChanged);

        }

        Runnable doSwingWork = new Runnable()
        {
            public void run()
            {
                try
                {
                    OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(), strRefresh);
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(ex);
                }

            }
        };
        // The warning is posted to the Swing event thread, whatever thread delivered the report.
        SwingUtilities.invokeLater(doSwingWork);
    }

    private boolean isRightFrame()
    {
        // Reads the last stored report; true only when it lists at least one cell.
        if (0 == localcellinforptframe.byLocalCellNum)
        {
            return false;
        }
        return true;
    }

    public boolean isRightFrame(LOCALCELLINFORPTFRAME CellRptFrame)
    {
        // Same test on a given report, with an error dialog when it lists no cells.
        if (0 == CellRptFrame.byLocalCellNum)
        {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                res.strNoValidCell,
                res.strErrorTitle, 0); ;
            return false;
        }

        return true;
    }

    public void updateUIData(TestFlowInfo testFlowInfo)
    {
        // The same currFlowInfo object is cleared and refilled, so later writes through it reach
        // setFlowData with the new data.
        currFlowInfo.clearData();
        currFlowInfo.setData(testFlowInfo);
        updateUIData();
    }

    /**
     * Refreshes the table, name label and buttons from the current flow.
     */
    private void updateUIData()
    {
        // Redraws the table, the name label and the button states from currFlowInfo.
        paramTable.updateParam(currFlowInfo);

        cellName.setText(currFlowInfo.strCellName);
        cellName.setToolTipText(cellName.getText());

        startButton.setEnabled(currFlowInfo.bStartEnable);
        deleteButton.setEnabled(currFlowInfo.bDelEnable);
        modifyButton.setEnabled(currFlowInfo.bModifyEnable);
        exFlowButton.setEnabled(currFlowInfo.bSettingEnable);

        // Hidden by default; power-step flows show it as the setting action (mnemonic C), and the
        // four channel flows show it as clear-statistics (mnemonic R).
        exFlowButton.setVisible(false);
        if (currFlowInfo.strFlowType.equals(strPowerStep))
        {
            exFlowButton.setVisible(true);
            exFlowButton.setText(res.strSetting);
            exFlowButton.setMnemonic('C');
            exFlowButton.setToolTipText(res.strSetting);
        }
        if (currFlowInfo.strFlowType.equals(strRACH)||
        	currFlowInfo.strFlowType.equals(strDPCH)|| 
        	currFlowInfo.strFlowType.equals(strHSDPCCH)||
        	currFlowInfo.strFlowType.equals(strEDCH))
        {
            exFlowButton.setVisible(true);
            exFlowButton.setText(res.strClearStat);
            exFlowButton.setMnemonic('R');
            exFlowButton.setToolTipText(res.strClearStat);
        }


        // Selects the flow's own output tab, or the common tab for nodes that have none, such as
        // the root or uncreated nodes.
        if (currFlowInfo.testSP != null)
        {
            outputTabbedPane.setSelectedComponent(currFlowInfo.testSP);
        }
        else
        {
            outputTabbedPane.setSelectedComponent(strandOutputScrollPane);
        }
    }
    private double[] getParamValue(TestFlowInfo testFlowInfo)
    {
        // Sized by currFlowInfo's parameter count; the shown callers pass currFlowInfo or a copy
        // made from it.
        double[] valueArray = new double[currFlowInfo.paramValueVector.size()];

        for (int i = 0; i < testFlowInfo.paramValueVector.size(); i++)
        {
            double lParamValue = 0;
            try
            {
                // Type 1 is an enumerated value: the editor's valueMap is keyed by parameter name
                // plus displayed text, e.g. "Mode"+"Fast" gives "ModeFast"; a mapped "2" yields
                // 2.0, otherwise the text itself is parsed.
                Integer iType = (Integer)testFlowInfo.valueCellEditor.typeVector.get(i);
                // type 1: enumerated value, mapped through the editor's value map
                if (iType.intValue() == 1)
                {
                    String strParamName = (String)testFlowInfo.paramNameVector.get(i);
                    String strText = (String)testFlowInfo.paramValueVector.get(i);
                    String strValue = (String) testFlowInfo.valueCellEditor.valueMap.get(strParamName + strText);

                    if (strValue != null)
                    {
                        lParamValue = Double.parseDouble(strValue);
                    }
                    else
                    {
                        lParamValue = Double.parseDouble(strText);
                    }
                }
                else
                {
                    Integer bHex = (Integer)testFlowInfo.valueCellEditor.bHexVector.get(i);
                    String strValue = testFlowInfo.paramValueVector.get(i).toString();
                    // Hex values are decoded with their sign: "1F" becomes "0x1F" = 31, and "-1F"
                    // becomes "-0x1F" = -31.
                    if (bHex.intValue() == 1)
                    {
                        if (strValue.startsWith("-"))
                        {
                            lParamValue = Long.decode(strValue.replaceFirst("-", "-0x")).longValue();
                        }
                        else
                        {
                            lParamValue = Long.decode("0x" + strValue).longValue();
                        }
                    }
                    else
                    {
                        lParamValue = Double.parseDouble(strValue);
                    }
                }
            }
            catch (NumberFormatException nex)
            {
                // A value that fails to parse leaves 0 in its slot; only NumberFormatException is
                // caught here.
                nex.printStackTrace();
            }

            valueArray[i] = lParamValue;
        }
        return valueArray;
    }

    public void setCurrCellTreeNode(CellTreeNode currCellTreeNode)
    {
        this.currCellTreeNode = currCellTreeNode;
    }

    public CellTreeNode getCurrCellTreeNode()
    {
        return currCellTreeNode;
    }

    public CellTreeNode getRootNode()
    {
        return treeRoot;
    }

    public void removeCurrTreeNodes(CellTreeNode treenode)
    {
        // Removes each direct child and then the node itself, freeing their output tabs, handles
        // and names.
        Vector children = treenode.getChildern();
        CellTreeNode _currTreeNode = null;
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                _currTreeNode = (CellTreeNode) children.get(i);
                removeOneNode(_currTreeNode);
            }
        }
        removeOneNode(treenode);
    }

    private void removeOneNode(CellTreeNode currnode)
    {
        CellTreeNode parentTreeNode = (CellTreeNode) currnode.getParent();
        // Works on a copy of the node's data; no stop message is sent, only the UI and maps are
        // updated.
        TestFlowInfo _currFlowInfo = new TestFlowInfo();
        _currFlowInfo.setData(currnode.getTestFlowInfo());
        outputTabbedPane.remove(_currFlowInfo.testSP);
        handleTextMap.remove(new Short(_currFlowInfo.sHandle));
        flowNameMap.remove(_currFlowInfo.strCellName);
        cellTree.removeNode(parentTreeNode, currnode);
        // Selection data falls back to the parent after removal.
        currFlowInfo.setData(parentTreeNode.getTestFlowInfo());
    }

    public void removeCurrTestFlow()
    {

        // A node with children cannot be deleted; its children must go first.
        if (currCellTreeNode.getChildCount() > 0)
        {
            String strError = res.strRemoveFlowErr;
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                       strError);
            return;
        }

        int response = OptionPane.showConfirmDialog(FrameworkUtilities.
            getMainFrame(), res.strDelFlowConfirm,
            res.strConfirmTitle,
            2);
        if (response == 0)
        {
            // a node that was never created only has to leave the tree
            if (!currCellTreeNode.getTestFlowInfo().bCreated)
            {
                CellTreeNode parentTreeNode = (CellTreeNode) currCellTreeNode.
                                              getParent();
                cellTree.removeNode(parentTreeNode, currCellTreeNode);
                currFlowInfo.setData(parentTreeNode.getTestFlowInfo());

                return;
            }

            // The stop uses currFlowInfo's handle, so currFlowInfo must hold the selected node's
            // data at this point.
            RFTestShell.MessageToRF(new JNIMsg_StopTest(currFlowInfo.
                sHandle));
            outputTabbedPane.remove(currFlowInfo.testSP);
            CellTreeNode parentTreeNode = (CellTreeNode) currCellTreeNode.getParent();
            // Test type 0, cell creation, drops the creation snapshot; types 1 and 2 clear the
            // parent's up or down flag that sendStartCmdList set.
            if(0 == currCellTreeNode.getTestFlowInfo().iTestType)
            delCreatedCellInfo(currCellTreeNode.getTestFlowInfo());
            if (currCellTreeNode.getTestFlowInfo().iTestType ==
                1)
            {
                parentTreeNode.bStartUpTest = false;
            }
            if (currCellTreeNode.getTestFlowInfo().iTestType ==
                2)
            {
                parentTreeNode.bStartDownTest = false;
            }
            // Freeing the handle and name lets createHandle and getNodeName reuse them.
            handleTextMap.remove(new Short(currFlowInfo.sHandle));
            flowNameMap.remove(currFlowInfo.strCellName);
            cellTree.removeNode(parentTreeNode, currCellTreeNode);
            currFlowInfo.setData(parentTreeNode.getTestFlowInfo());
        }
    }

    private String sendStartCmdList(String strFlowType, short sParentHandle,
                                    short sHandle,boolean bModify)
    {
        try
        {
            // An empty reply means the run succeeded; any text is a failure.
            String strRet = RFTestShell.MessageToRF(new
                JNIMsg_RunTest(strFlowType, sParentHandle, sHandle));
            // The failure updates below sit inside the null check, so they happen only when the
            // handle has an output text.
            N141OutputText outText = (N141OutputText)handleTextMap.get(new Short(sHandle));
            CellTreeNode parentNode = (CellTreeNode)currCellTreeNode.getParent();

            if (strRet.length() == 0)
            {
                currFlowInfo.bCreateSucceed = true;
                currFlowInfo.bModifyEnable = true;

                if (outText != null)
                {
                    String strCreInfo = res.Format(res.strCreFlowSucceed,
                        currFlowInfo.strCellName);
                    if (bModify)
                    {
                        strCreInfo = res.Format(res.strModFlowSucceed,
                            currFlowInfo.strCellName);
                    }
                    outText.append(strCreInfo +
                        "\r\n\r\n", new Color(0, 128, 0));
                }

                currFlowInfo.bSettingEnable = true;
            }
            else
            {
                if (outText != null)
                {
                    String strCreInfo = res.Format(res.strCreFlowFailed,
                        currFlowInfo.strCellName);
                    // A failed flow is stopped at once.
                    RFTestShell.MessageToRF(new JNIMsg_StopTest(sHandle));
                    if (bModify)
                    {
                        strCreInfo = res.Format(res.strModFlowFailed,
                            currFlowInfo.strCellName);
                        // A failed modify leaves the flow created but unsuccessful, so startFlow
                        // takes its restart branch and reuses the same handle.
                        currFlowInfo.bModifyEnable = false;
                        currFlowInfo.bCreateSucceed = false;
                        currFlowInfo.bSettingEnable = false;
                        currFlowInfo.bStartEnable = true;
                    }
                    else
                    {
                        currFlowInfo.bStartEnable = true;
                    }

                    outText.append(strCreInfo, Color.RED);
                    outText.append("\r\n\r\n");
                }
            }
            // The parent's up or down flag is set whether or not the run succeeded.
            if (currFlowInfo.iTestType == 1)
            {
                parentNode.bStartUpTest = true;
            }
            if (currFlowInfo.iTestType == 2)
            {
                parentNode.bStartDownTest = true;
            }
            // A flow without parameters has nothing to modify.
            if (currFlowInfo.paramNameVector.size() == 0)
            {
                currFlowInfo.bModifyEnable = false;
            }

            currFlowInfo.bDelEnable = true;
            // Writes the updated flags back to the node before redrawing.
            currCellTreeNode.setFlowData(currFlowInfo);
            updateUIData();
            cellTree.repaint();
        }
        catch (Exception ex)
        {
            N141Trc.Error("sendCmdList", "sendCmdList Exception");
            DebugTracer.trace(ex);
        }

        // Always returns an empty string; exceptions are only logged.
        return "";
    }

    // advances sHandle to the next handle not in use, wrapping below sMaxHandle
    private void createHandle()
    {
        while(true)
        {
            sHandle++;
            // Example: from 8190 the next value 8191 reaches the bound, wraps to 0 without a
            // check, then becomes 1, which is returned if not in handleTextMap.
            if (sHandle >= sMaxHandle)
            {
                sHandle = 0;
                continue;
            }
            if (handleTextMap.get(new Short(sHandle)) == null)
            {
                return;
            }
        }
    }

    public void startFlow()
    {
        String strFlowType = currFlowInfo.strFlowType;
        double dataArray[] = null;
        // The parameter table check runs first; a failure leaves the flow untouched.
        if (!paramTable.checkSetParam(currFlowInfo))
        {
            return;
        }

        if (strFlowType.equalsIgnoreCase(strCellCreat))
        {
            // The snapshot is taken before the flow is sent, from the latest report; if no report
            // holds this cell, null is stored and the cell is never flagged.
            saveCreatedCellInfo();
        }

        dataArray = getParamValue(currFlowInfo);
        CellTreeNode parentTreeNode = (CellTreeNode) currCellTreeNode.getParent();
        short sParentHandle = parentTreeNode.getTestFlowInfo().sHandle;
        // false marks a new flow rather than a modify; a non-empty reply is an error message that
        // is shown and located in the table.
        String strRet = RFTestShell.MessageToRF(new JNIMsg_CheckParam(
            strFlowType, dataArray, false, sParentHandle));

        if (strRet.length() > 0)
        {
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                       strRet);
            paramTable.lookupParamLocal(strRet);
            return;
        }

        // a flow that was created but failed is restarted under its existing handle
        if (currFlowInfo.bCreated && !currFlowInfo.bCreateSucceed)
        {
            sHandle = currFlowInfo.sHandle;
            RFTestShell.MessageToRF(new JNIMsg_AddParam(sHandle,
                strFlowType, dataArray));
            currFlowInfo.bStartEnable = false;
        }
        else
        {
            // A new flow first needs an accepted name; cancelling leaves the node uncreated.
            if (!getNodeName(currFlowInfo.iNodeType))
            {
                return;
            }
            currFlowInfo.bCreated = true;
            currCellTreeNode.setFlowData(currFlowInfo);
            cellTree.resetNodeName(currCellTreeNode, strInputFlowName);

            createHandle();
            RFTestShell.MessageToRF(new JNIMsg_AddParam(sHandle,
                strFlowType, dataArray));
            currFlowInfo.strCellName = strInputFlowName;
            currFlowInfo.bStartEnable = false;
            updateUIData();

            // output tab of the new flow
            N141OutputText testText = new N141OutputText();
            // Each flow gets its own output tab titled with its name, and its output text is
            // registered under the handle.
            testText.addMouseListener(new OutputMouseListener(this, testText,
                strInputFlowName));
            JScrollPane testSP = new JScrollPane();
            testSP.getViewport().add(testText, null);
            outputTabbedPane.add(testSP, strInputFlowName);
            currFlowInfo.testSP = testSP;

            testText.strTestType = currFlowInfo.strFlowType;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "N141Frame",
                              "startFlow():handle", String.valueOf(sHandle));
            handleTextMap.put(new Short(sHandle),testText);
            flowNameMap.put(strInputFlowName, new Short(sHandle));

            currFlowInfo.sParentHandle = sParentHandle;
            currFlowInfo.sHandle = sHandle;
        }
        currCellTreeNode.setFlowData(currFlowInfo);
        updateUIData();

        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The wait cursor covers the blocking run message; sendStartCmdList catches its own
        // exceptions, so the cursor is restored.
        sendStartCmdList(strFlowType, currFlowInfo.sParentHandle,
                         currFlowInfo.sHandle, false);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    void startButton_actionPerformed(ActionEvent e)
    {
        startFlow();
    }

    void deleteButton_actionPerformed(ActionEvent e)
    {
        removeCurrTestFlow();
    }

    private boolean arrayEquals(double oldData[], double newData[])
    {
        if (oldData.length != newData.length)
        {
            return false;
        }

        for (int i = 0; i < oldData.length; i++)
        {
            if (oldData[i] != newData[i])
            {
                return false;
            }
        }
        return true;
    }

    void exFlowButton_actionPerformed(ActionEvent e)
    {
        // The extra flow is sent for any flow type, but only the power-step reply is reported in
        // the output.
        String strRet = RFTestShell.MessageToRF(new JNIMsg_RunExFlow(currFlowInfo.strFlowType, currFlowInfo.sHandle));

        if (currFlowInfo.strFlowType.equals(strPowerStep))
        {
            N141OutputText outText = (N141OutputText)handleTextMap.get(new Short(currFlowInfo.sHandle));

            if (outText == null)
            {
                return;
            }

            if (strRet.length() == 0)
            {
                outText.append(res.strSetSucceed + "\r\n",new Color(0,128,0));
                // A successful power-step setting disables the button until the flow is run again.
                currFlowInfo.bSettingEnable = false;
                currCellTreeNode.setFlowData(currFlowInfo);
                updateUIData();
            }
            else
            {
                outText.append(res.strSetFailed + "\r\n", Color.red);
            }
        }
    }

    void modifyButton_actionPerformed(ActionEvent e)
    {
        // Same rule as deletion: a node with children cannot be modified.
        if (currCellTreeNode.getChildCount() > 0)
        {
            String strError = res.strRemoveFlowErr;
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                       strError);
            return;
        }

        String strFlowType = currFlowInfo.strFlowType;

        // Old values come from currFlowInfo, while the table check goes into a copy, so
        // currFlowInfo keeps its data until the user confirms.
        double oldData[] = getParamValue(currFlowInfo);
        TestFlowInfo tempFlowInfo = new TestFlowInfo();
        tempFlowInfo.setData(currFlowInfo);
        if (!paramTable.checkSetParam(tempFlowInfo))
        {
            return;
        }
        double dataArray[] = getParamValue(tempFlowInfo);

        // Exact, element-by-element comparison of the doubles; an unchanged set is rejected.
        if (arrayEquals(oldData, dataArray))
        {
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                res.strDataEquals);
            return;
        }

        // test nodes are checked against their parent cell's handle
        short sHandle = currFlowInfo.sHandle;
        if (currFlowInfo.iNodeType == 2)
        {
            CellTreeNode parentTreeNode = (CellTreeNode) currCellTreeNode.
                                          getParent();
            sHandle = parentTreeNode.getTestFlowInfo().sHandle;
        }
        String strRet = RFTestShell.MessageToRF(new JNIMsg_CheckParam(
            strFlowType, dataArray, true, sHandle));
        if (strRet.length() > 0)
        {
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                       strRet);
            paramTable.lookupParamLocal(strRet);
            return;
        }

        String strModInfo = res.Format(res.strModFlow, currFlowInfo.strCellName);
        int response = OptionPane.showConfirmDialog(FrameworkUtilities.
            getMainFrame(), strModInfo,
            res.strConfirmTitle,
            2);

        if (response == 0)
        {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Stop, wait two seconds, re-add the parameters under the same handle, then run again
            // with bModify set so success or failure uses the modify messages.
            RFTestShell.MessageToRF(new JNIMsg_StopTest(currFlowInfo.
                sHandle));

            try
            {
                Thread.sleep(2000);
            }
            catch (InterruptedException ex)
            {
            }
            RFTestShell.MessageToRF(new JNIMsg_AddParam(currFlowInfo.
                sHandle, strFlowType, dataArray));
            // The confirmed values replace the working copy only now.
            currFlowInfo.setData(tempFlowInfo);
            updateUIData();

            sendStartCmdList(strFlowType, currFlowInfo.sParentHandle, currFlowInfo.sHandle,true);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    // asks the user for a unique, non-empty flow name; false if cancelled
    private boolean getNodeName(int iNodeType)
    {
        String strTitle = "";
        String strDefaultName = "";

        // Cell nodes default to res.strCell plus the value in row 0, column 1 of the table.
        if (iNodeType == 1)
        {
            strDefaultName = res.strCell;

            String strVersion = n141Module.getVersionID();
            int intR = n141Module.getIR();
            int intC = n141Module.getIC();
            if(strVersion.equals("BTS3812"))
            {
                strDefaultName = strDefaultName + paramTable.getModel().
                                 getValueAt(0, 1);
            	// For BTS3812 the value is appended twice, e.g. strCell "Cell" and value 5 give
            	// "Cell5(5)"; every other branch gives "Cell5".
            	strDefaultName = strDefaultName + "(" + paramTable.getModel().
                getValueAt(0, 1) + ")";
            }
            else if (strVersion.equals("BTS3806")
                     || strVersion.equals("BTS3806A")
            )
            {
                strDefaultName = strDefaultName + paramTable.getModel().
                                 getValueAt(0, 1);
            }
            else if (((strVersion.equals("BBU3806C") || strVersion.equals("BBU3806")) && (intR == 7) && (intC == 3)))
            {
                strDefaultName = strDefaultName + paramTable.getModel().
                                 getValueAt(0, 1);
            }
            else if (((strVersion.equals("BBU3806C") || strVersion.equals("BBU3806")
            		  || strVersion.equals("BTS3812A") || strVersion.equals("BTS3812E")) && (intR == 8) ))
            {
            	strDefaultName = strDefaultName + paramTable.getModel().
                getValueAt(0, 1);
            }
            else
            {
                strDefaultName = strDefaultName + paramTable.getModel().
                                 getValueAt(0, 1);

            }

            strTitle = res.strInputCellTitle;
        }

        if (iNodeType == 2)
        {
            strTitle = res.strInputTestTitle;
            // Test nodes default to parentName-currentName.
            strDefaultName = ((CellTreeNode) currCellTreeNode.getParent()).getTestFlowInfo().strCellName + "-" + currFlowInfo.strCellName;
        }

        while (true)
        {
        	strInputFlowName = MyOptionPane.showInputDialog(FrameworkUtilities.
                    getMainFrame(), strTitle, strDefaultName);
            if (strInputFlowName == null)
            {
                return false;
            }

            // Loops until the trimmed name is non-empty and unused; null means the dialog was
            // cancelled.
            strInputFlowName = strInputFlowName.trim();
            if (strInputFlowName.trim().length() == 0)
            {
                String strError = res.strFlowError;
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                           strError);
            }
            else if (flowNameMap.get(strInputFlowName) == null)
            {
                // The accepted name is reserved at once so a second request cannot take it.
                flowNameMap.put(strInputFlowName,new Short(sHandle));
                return true;
            }
            else
            {
                String strError = res.strFlowRepeat;
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                           strError);
            }
        }
    }

    public String getNoCreateNodeName(TestFlowInfo testFlowInfo)
    {
        String strDefaultName = "";
        String strNoCreate = res.strNoCreate;
        // Type 1 gives strCell-strNoCreate, type 2 gives the node's name-strNoCreate, and any
        // other type or an empty name gives strNoCreate alone.
        if (testFlowInfo.iNodeType == 1)
        {
            strDefaultName = N141Res.getInstance().strCell;
        }
        if (testFlowInfo.iNodeType == 2)
        {
            strDefaultName = testFlowInfo.strCellName;
        }
        if (strDefaultName == null || strDefaultName.length() == 0)
        {
            return strNoCreate;
        }
        else
        {
            return strDefaultName + "-" + strNoCreate;
        }
    }
    public String getInvalidatedNodeName(TestFlowInfo testFlowInfo)
    {
        String strDefaultName = "";
        String strInvalidtion = res.strInvalidtion;
        // Same pattern as getNoCreateNodeName, with the invalidation text as suffix.
        if (testFlowInfo.iNodeType == 1)
        {
            strDefaultName = N141Res.getInstance().strCell;
        }
        if (testFlowInfo.iNodeType == 2)
        {
            strDefaultName = testFlowInfo.strCellName;
        }
        if (strDefaultName == null || strDefaultName.length() == 0)
        {
            return strInvalidtion;
        }
        else
        {
            return strDefaultName + "-" +strInvalidtion;
        }
    }
    private void setButtonInof()
    {
        // Mnemonics S, D and M; the extra button's text and mnemonic are set per flow type in
        // updateUIData.
        startButton.setText(res.strStart);
        startButton.setMnemonic('S');
        startButton.setToolTipText(res.strStart);

        deleteButton.setText(res.strDel);
        deleteButton.setMnemonic('D');
        deleteButton.setToolTipText(res.strDel);

        modifyButton.setText(res.strModify);
        modifyButton.setMnemonic('M');
        modifyButton.setToolTipText(res.strModify);
    }

    private void jbInit() throws Exception
    {
        getContentPane().setLayout(MainLayout);
        HelpManager.getInstance().enableHelpKey(this, "iLMT.NodeB141Test.InternalFrame.Operator");
        // Vertical split: tree and table on top, output tabs below; the horizontal split puts the
        // tree left of the table.
        VerSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        VerSplitPane.setPreferredSize(new Dimension(91, 300));
        cellNameLabel.setText(res.strFlowName);
        TTBPanel.setMinimumSize(new Dimension(10, 10));
        TTBPanel.setPreferredSize(new Dimension(0, 200));
        TTBPanel.setLayout(TTBLayout2);
        OutputPanel.setLayout(OutputLayout);
        TreePanel.setLayout(TreeLayout);
        TreePanel.setPreferredSize(new Dimension(170, 0));
        TLBPanel.setLayout(TLBLayout);
        LabelPanel.setLayout(borderLayout2);
        LabelPanel.setPreferredSize(new Dimension(0, 20));
        TablePanel.setLayout(TableLayout);
        ButtonPanel.setLayout(ButtonLayout);
        ButtonPanel.setPreferredSize(new Dimension(10, 40));
        ButtonPanel.setMinimumSize(new Dimension(400, 40));
        ButtonLayout.setAlignment(FlowLayout.LEFT);
        ButtonLayout.setHgap(10);
        ButtonLayout.setVgap(10);
        OutputPanel.setPreferredSize(new Dimension(74, 49));
        startButton.setPreferredSize(new Dimension(80, 20));
        deleteButton.setPreferredSize(new Dimension(80, 20));
        modifyButton.setPreferredSize(new Dimension(80, 20));
        exFlowButton.setPreferredSize(new Dimension(100,20));
        getContentPane().add(VerSplitPane, BorderLayout.CENTER);
        VerSplitPane.add(TTBPanel, JSplitPane.TOP);
        VerSplitPane.add(OutputPanel, JSplitPane.BOTTOM);

        OutputPanel.add(outputTabbedPane, BorderLayout.CENTER);
        // The common output tab is added first, so updateUIData can select it for nodes without
        // their own tab.
        outputTabbedPane.add(strandOutputScrollPane, res.strCommonOut);
        strandOutputScrollPane.getViewport().add(strandOutputText, null);

        TTBPanel.add(HSplitPane, BorderLayout.CENTER);
        HSplitPane.add(TreePanel, JSplitPane.LEFT);
        TreePanel.add(treeScrollPane, BorderLayout.CENTER);
        treeScrollPane.getViewport().add(cellTree, null);

        HSplitPane.add(TLBPanel, JSplitPane.RIGHT);
        TLBPanel.add(LabelPanel, BorderLayout.NORTH);
        LabelPanel.add(cellNameLabel, BorderLayout.WEST);
        LabelPanel.add(cellName, BorderLayout.CENTER);
        TLBPanel.add(ButtonPanel, BorderLayout.SOUTH);
        ButtonPanel.add(startButton, null);
        ButtonPanel.add(deleteButton, null);
        ButtonPanel.add(modifyButton, null);
        ButtonPanel.add(exFlowButton,null);
        TLBPanel.add(TablePanel, BorderLayout.CENTER);
        TablePanel.add(tableScrollPane, BorderLayout.CENTER);
        tableScrollPane.getViewport().add(paramTable, null);

        startButton.addActionListener(new N141Frame_startButton_actionAdapter(this));
        deleteButton.addActionListener(new N141Frame_stopButton_actionAdapter(this));
        modifyButton.addActionListener(new N141Frame_modifyButton_actionAdapter(this));
        exFlowButton.addActionListener(new N141Frame_exFlowButton_actionAdapter(this));

        // Every resize re-places both dividers through this_componentResized.
        addComponentListener(new N141Frame_this_componentAdapter(this));
    }

    void this_componentResized(ComponentEvent e)
    {
        int iW = (int)this.getSize().getWidth();
        int iH = (int)this.getSize().getHeight();
        // Dividers at 5/7 of the height and 7/30 of the width, e.g. a 700 by 600 frame gives 428
        // and 163 with integer division.
        VerSplitPane.setDividerLocation(5 * iH / 7);
        HSplitPane.setDividerLocation(7 * iW / 30);
    }

    /**
     * Places the split pane dividers according to the current frame size.
     */
    public void resizedWhenLoad()
    {
        // Same ratios as this_componentResized, for placing the dividers once the frame has its
        // first size.
        int iW = (int)this.getSize().getWidth();
        int iH = (int)this.getSize().getHeight();
        VerSplitPane.setDividerLocation(5 * iH / 7);
        HSplitPane.setDividerLocation(7 * iW / 30);
     
    }
    private void saveCreatedCellInfo()
    {
        // Keyed by the string form of the cell id, the first parameter; the stored value is the
        // cell's latest reported info, possibly null.
        Object cellid= String.valueOf(currFlowInfo.paramValueVector.get(0));
        cellCreatedInfoMap.put(cellid,LocalcellInfoMap.get(cellid));
    }
    
    private void delCreatedCellInfo(TestFlowInfo cellFlowinfo)
    {
        // Dropping the snapshot stops updateLocalCellInfo from flagging the deleted cell.
        Object cellid = String.valueOf(cellFlowinfo.paramValueVector.get(0));
        cellCreatedInfoMap.remove(cellid);
    }
}

/*
 * Shows a check tree in which the user picks which trace leaves are common, and keeps the names of
 * the checked leaves in commonTrcVector. Construction first scans the service tree model for the
 * Tracing node, which matches TrcModule.rootNode, and its CommonTrace child. It seeds the vector
 * with those CommonTrace children that appear in trcLeafNodeList. It then builds a filter tree
 * from the Tracing node's listed children, pre-checking leaves already in the vector. Each check
 * change rewrites the vector through setCommonNode, and callers read the result through
 * getCommonTrcVector, isBlOKAction and isClickFilterTreeNode. initCommonTrcVector must run before
 * initFilterTree, which reads both trcTreeRootNode and the vector.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.filtertree.FilterTreeCell;
import com.huawei.iview.templates.filtertree.FilterTreeTemplate;
import com.huawei.iview.templates.filtertree.NodeCheckChangeEvent;
import com.huawei.iview.templates.filtertree.NodeCheckChangeListener;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 功能描述:公共trace配置对话框
 *
 */
public class CommonTrcSettingDlg extends BaseDialog 
{
    
    /** 切换节点展开状态所需的鼠标点击次数 */
    private static final int TOGGLE_CLICKCOUNT = 100;
    
    /** 默认容量 */
    private static final int DEFAULT_CAPCITY = 5;
    
    /** 内容面板 */
    private JPanel contentPanel = new JPanel();
    
    /** 滚动面板 */
    private JScrollPane scrollPane = new JScrollPane();
    
    /** 树控件根节点 */
    private DefaultMutableTreeNode filterTreeRootNode = null;

    /**
     * Filter-tree node for the Tracing child being built in initFilterTree; it is reassigned on
     * each pass, so afterwards it holds the last child added.
     */
    private DefaultMutableTreeNode childFilterNode = null;

    /** Tracing模块根节点 */
    public DefaultMutableTreeNode trcTreeRootNode = null;
    
    /** Tracing tree  */
    private FilterTreeTemplate trcFilterTree = new FilterTreeTemplate();

    /** 模式树 */
    private DefaultTreeModel serviceTreeModel = null;

    /** 存放公共tracing的Vector */
    private Vector commonTrcVector = new Vector(DEFAULT_CAPCITY);

    /** 判断若用户未选择确定按钮，则不进行下一步操作 */
    private boolean blOKAction = false;
    
    /** 需要参与公共tracing设置的节点集合 */
    private List trcLeafNodeList = null;
   
    /** 定义标志位，判断当前树的节点是否发生了变化,false:没变化；true:发生了变化 */
    private boolean isClickFilterTreeNode = false;
    /** Trace leaf node count */
    private int iTrcLeafNodeCount = 0;
    
    
    /**
     * 功能描述:公共trace配置对话框构造函数
     *
     * @param serviceTreeModel 服务树模型
     * @param trcLeafNodeList  tracing树中所有需要参与公共择取的最底层节点的集合
     * @param iTrcLeafNodeCount  tracing树中所有需要参与公共择取的最底层节点个数
     */
    public CommonTrcSettingDlg(DefaultTreeModel serviceTreeModel,
                         List trcLeafNodeList, int iTrcLeafNodeCount) 
	{
        super(FrameworkUtilities.getMainFrame(), TraceRes.getInstance().strCommonTracesSetting);
        this.serviceTreeModel = serviceTreeModel;
	this.trcLeafNodeList = trcLeafNodeList;
	this.iTrcLeafNodeCount = iTrcLeafNodeCount;

		// The dialog-specific help key is registered only after initial() returns; if initial()
		// throws, only the welcome key has been registered.
		HelpManager.getInstance().enableHelpKey(getRootPane(), "welcome");

        try 
		{
        	initial();
			HelpManager.getInstance().enableHelpKey(getRootPane(), "iLMT.Trace.CommonTrcSettingDlg");
        }
        catch (Exception e) 
		{
            // Exceptions are logged and swallowed, so the dialog is still created, possibly with
            // an empty or partly built tree.
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommonTrcSettingDlg", "CommonTrcSettingDlg", e.toString());
        }
    }
    
    
    /**
     * 功能描述:为所有需要参与公共tracing设置的叶子节点都分配一个公共tracing节点；
     * 实现原理:通过服务树节点的遍历找到Tracing;从Tracing开始向下遍历找到CommonTrace节点；
     * 再从CommonTrace节点开始向下遍历就可以获取到所有需要参与公共tracing
     * 设置的叶子节点了.
     *
     */
    private void initCommonTrcVector() 
	{
    	DefaultMutableTreeNode serviceTreeRootNode = (DefaultMutableTreeNode)serviceTreeModel.getRoot();
        DefaultMutableTreeNode servicedNode = null;
        DefaultMutableTreeNode childNode = null;
        DefaultMutableTreeNode commonNode = null;
        Enumeration e = serviceTreeRootNode.children();
        while (e.hasMoreElements()) 
		{
            servicedNode = (DefaultMutableTreeNode)e.nextElement();
            // Matching is by equals on the user objects; if no child matches, trcTreeRootNode
            // stays null and the loop in initFilterTree throws, which the constructor logs.
            if (servicedNode.getUserObject().equals(TrcModule.rootNode.getUserObject())) 
			{
                trcTreeRootNode = servicedNode;
                for (Enumeration enu = trcTreeRootNode.children(); enu.hasMoreElements();) 
				{
                    childNode = (DefaultMutableTreeNode)enu.nextElement();
                    // Only the first CommonTrace child is used because of the break below, and
                    // only its direct children are examined.
                    if (childNode.getUserObject().equals(TraceRes.getInstance().strCommonTrace)) 
					{
                        for (Enumeration commonNodeEnum = childNode.children(); commonNodeEnum.hasMoreElements();) 
						{
                            commonNode = (DefaultMutableTreeNode)commonNodeEnum.nextElement();
                            
                            // 只对需要参与公共tracing设置的叶子节点进行设置
                            if (trcLeafNodeList.contains(commonNode.getUserObject()))
                            {
                            	commonTrcVector.add(commonNode.getUserObject());
                            }
                        }
                         // 只要找到公共tracing节点后就没必要遍历服务树节点了
                        break;
                    }
                }
                // 找到服务树中的trace节点后就没必要继续向下找了
                break;
            }
        }
        
    }
    
    /**
     * 功能描述:初始化公共tracing树控件，并将服务树中的公共tracing状态进行统一设置,
     * 保证两个树的数据一致性.
     *
     */
    private void initFilterTree() 
	{
		// Cells start at state 0; addNodeNameToVector treats 0 as not common and 1 or 2 as common.
		FilterTreeCell rootFilterTreeCell = new FilterTreeCell(TrcModule.rootNode.getUserObject(), 0, false);
		filterTreeRootNode = new DefaultMutableTreeNode(rootFilterTreeCell);
		
		// Set mouse click count for the toggle.
		trcFilterTree.setToggleClickCount(TOGGLE_CLICKCOUNT);

		// Add root node to tree model.
		((DefaultTreeModel)trcFilterTree.getModel()).setRoot(filterTreeRootNode);
		//Add nodeCheckChangeListener.
		trcFilterTree.addNodeCheckChangeListener(new NodeCheckChangeListener()
		{
		    public void nodeCheckChanged(NodeCheckChangeEvent event) 
		    {
	            // Update the common trace vector for the checked node.
	            TreePath path = event.getPath();
	            DefaultMutableTreeNode checkedNode = 
	                (DefaultMutableTreeNode)path.getLastPathComponent();
	            // setCommonNode reads each affected leaf's current cell state, so this runs after
	            // the template has updated the checked node.
	            setCommonNode(checkedNode);
		    }
        });
		
		    FilterTreeCell nodeFilterTreeCell = null;
		    FilterTreeCell leafFilterTreeCell = null;
		    DefaultMutableTreeNode leafFilterNode = null;
		    DefaultMutableTreeNode leafNode = null;
		    int iChildrenCount = 0;
		    int i = 0;
		    String childNodeName = null;
		    String leafNodeName = null;
		    
		    // These children come from the service tree's Tracing node, not from CommonTrace; a
		    // child is copied only if its name is in trcLeafNodeList.
		    for (Enumeration e = trcTreeRootNode.children(); e.hasMoreElements();) 
		    {
		        DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)e.nextElement();
		        // User objects are cast to String, so the Tracing subtree must hold string names.
		        childNodeName = (String)childNode.getUserObject();
		        
		        // 当且仅当前子节点在需要设置公共tracing的子节点列表中时才继续下面的设置过程
		        if (trcLeafNodeList.contains(childNodeName))
		        {
		        	nodeFilterTreeCell = new FilterTreeCell(childNodeName, 0, false);
		        	childFilterNode = new DefaultMutableTreeNode(nodeFilterTreeCell);
		         
		        	// A listed child with no children gets a filter node with no children, and it
		        	// stays unchecked.
		        	if (!childNode.isLeaf()) 
		        	{
		        		iChildrenCount = childNode.getChildCount();
		        		// i counts the common leaves of this child alone and is reset for each
		        		// child.
		        		i = 0;
		        		for (Enumeration enu = childNode.children(); enu.hasMoreElements();) 
		        		{
		        			leafNode = (DefaultMutableTreeNode)enu.nextElement();
		        			leafNodeName = (String)leafNode.getUserObject();
		        			// 初始化各树节点的状态(哪些是公共的，哪些不是)
		        			if (commonTrcVector.contains(leafNodeName)) 
		        			{
		        				leafFilterTreeCell = new FilterTreeCell(leafNodeName, 1, false);
		        				nodeFilterTreeCell.changeState(2);
		        				// As soon as any leaf is common, both its parent and the root get
		        				// state 2.
		        				rootFilterTreeCell.changeState(2);
		        				i++;
		        			}
		        			else
		        			{
		        				leafFilterTreeCell = new FilterTreeCell(leafNodeName, 0, false);
		        			}
		        			leafFilterNode = new DefaultMutableTreeNode(leafFilterTreeCell);
		        			childFilterNode.add(leafFilterNode);
		         		}
		        		
		        		// With 3 leaves of which 2 are in the vector, i is 2 and the parent stays
		        		// at 2; with all 3 in the vector, i is 3 and the parent becomes 1.
		        		if (i == iChildrenCount) 
		        		{
		        			nodeFilterTreeCell.changeState(1);
		        		}
		        	}
		        	filterTreeRootNode.add(childFilterNode);
		      }
		}
		    // Check if all leaf node are selected.
		    if (iTrcLeafNodeCount == commonTrcVector.size()) 
		    {
		    	rootFilterTreeCell.changeState(1);
		    }
		    // Expansion runs after every node has been added so that all of them open.
		    trcFilterTree.expandAllNodes();
    }
    
    /**
     * 功能描述:初始化
     *
     */
    private void initial() 
	{
		// 初始化公共tracing节点向量
		initCommonTrcVector();
		
		// 初始化公共tracing树结构
		initFilterTree();
		
		// The BorderLayout panel makes the tree fill the scroll pane's viewport.
		JPanel trcTreePanel = new JPanel();
		trcTreePanel.setLayout(new BorderLayout());
		trcTreePanel.add(trcFilterTree, BorderLayout.CENTER);
		
		//The size of the dialogue
	    scrollPane.setPreferredSize(new Dimension(260, 360));
	    scrollPane.getViewport().add(trcTreePanel);
	    
		//The content panel
		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(scrollPane);
		addPanel(contentPanel);
		
		// pack sizes the dialog around the scroll pane's 260x360 preferred size, and
		// setResizable(false) then keeps that size.
		pack();

	    setResizable(false);
    }

    /**
     * 功能描述:确定公共节点
     * 
     * @param checkedNode 设置公共tracing的树节点,只把当前需要设置的节点加入公共tracing向量中,
     * 至于选中的根节点和子节点并不需要专门添加到向量中，因为当前节点的父节点或者孩子节点，只要它们
     * 不被添加到向量中，那么它们就不是公共tracing,只要它们中的一个被添加到向量中，则它们都会成为公共tracing
     *
     */
    private void setCommonNode(DefaultMutableTreeNode checkedNode) 
	{
    	// get the leaf node of the root node
        DefaultMutableTreeNode leafNode = null;
        // A filter node with no children counts as a leaf here, so a childless Tracing child adds
        // or removes its own name.
        if (checkedNode.isLeaf()) 
		{
            addNodeNameToVector(checkedNode);
        }
        else 
		{
            // getFirstLeaf and getNextLeaf walk leaves in tree order, and getLeafCount bounds the
            // walk to this subtree; with 3 leaves, the first is handled here and the loop makes 2
            // more steps.
            leafNode = checkedNode.getFirstLeaf();
            addNodeNameToVector(leafNode);
            int iLeafCount = checkedNode.getLeafCount();
            for (int i = 1; i < iLeafCount; i++) 
			{
                leafNode = leafNode.getNextLeaf();
                if (leafNode.isLeaf()) 
				{
                    addNodeNameToVector(leafNode);
                }
            }
        }
    }
    
    /**
     * 功能描述:根据节点的勾选状态，将该叶子节点加入commonTrcVector或从中删除.
     *
     * @param node 判断该叶子节点是否存在于commonTrcVector中
     */
    private void addNodeNameToVector(DefaultMutableTreeNode node) 
	{
    	// The flag is set on any check change, even when the vector ends up unchanged.
    	isClickFilterTreeNode = true;
        FilterTreeCell nodeFilterTreeCell = (FilterTreeCell)node.getUserObject();
        String strNodeName = (String)nodeFilterTreeCell.getFilterObject();
        
        // Remove the trace node in the commonTrcVector
        if (0 == nodeFilterTreeCell.getState() && commonTrcVector.contains(strNodeName))
        {
        	commonTrcVector.remove(strNodeName);
        }
        
        // Add trace node to the commonTrcVector when select a tree node or leaf node
        if ((1 == nodeFilterTreeCell.getState() ||
        		2 == nodeFilterTreeCell.getState()) && !commonTrcVector.contains(strNodeName))
        {
        	commonTrcVector.add(strNodeName);
        }
    }
    
    /**
     * 功能描述:获取公共tracing节点向量
     * 
     * @return 公共tracing节点向量
     */
    public Vector getCommonTrcVector() 
	{
        // Returns the field itself, so changes made later through the tree are visible to the
        // holder.
        return commonTrcVector;
    }
    
    /**
     * 功能描述:确定按钮监听函数
     *
     * @param e 动作事件
     * @throws OperationException 报告错误
     */
    public void okButton_actionPerformed(ActionEvent e) throws OperationException 
	{  
        // The flag is set before dispose so that it reads true once the dialog closes; if this
        // handler never runs, it stays false.
        setBlOKAction(true);
        dispose();
    }
    
    /**
     * 功能描述:设置确定操作标志
     *
     * @param blAction 确定操作标志
     */
    public void setBlOKAction(boolean blAction) 
	{
        blOKAction = blAction;
    }
    
    /**
     * 功能描述:判断用户是否选择了确定按钮
     * 
     * @return 确定按钮是否被选择了
     */
    public boolean isBlOKAction() 
	{
        return blOKAction;
    }

    /**
     * 功能描述:判断用户在公共tracing树中是否进行了选择操作
     * 
     * @return 是否选择了tracing节点
     */
    public boolean isClickFilterTreeNode() 
	{
		return isClickFilterTreeNode;
	}
}

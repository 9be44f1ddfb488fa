/*
 * Turns the tree template into a tri-state check tree whose nodes carry FilterTreeCell user
 * objects with state 0 (unchecked), 1 (checked) or 2 (partial). Both constructors install the
 * event handler, the renderer, the row height and a do-nothing space-key binding. The static
 * refreshDown pushes a state down a subtree and applies a radio policy when a checked radio cell
 * should keep only one child. It calls refreshUp, which folds sibling states into each ancestor up
 * to the root, and the two methods call each other. Static extractors copy the checked or
 * unchecked nodes into a new tree, and listeners registered here receive a NodeCheckChangeEvent
 * through fireNodeCheckChanged.
 */
package com.huawei.iview.templates.filtertree;

import com.huawei.iview.templates.tree.ITreeStyleInterface;
import com.huawei.iview.templates.tree.TreeTemplate;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FilterTreeTemplate extends TreeTemplate
{
   /** 响应空格键. */
   protected String keyString = "SPACE";

   /** 空格键的映射关键字. */
   protected String actionMapKey = "SPACE";

   /** 是否支持多选 */
   private boolean multiSelectable = true;

   /** 树的单选策略 - 不选择任何节点. */
   public static final int RADIO_SELECT_NONE = 0;

   /** 树的单选策略 - 选择第一个节点. */
   public static final int RADIO_SELECT_FIRST = 1;

   /** 树的单选策略 - 选择最后一个节点. */
   public static final int RADIO_SELECT_LAST = -1;

   /** 树的选择状态通知策略 - 父节点. */
   public static final int NOTIFY_PARENT_NODE = 0;

   /** 树的选择状态通知策略 - 上级节点. */
   public static final int NOTIFY_SUPERIOR_NODE = 1;

   /** 树格中的每个cell的展示样式.*/
   protected FilterTreeCellRenderer cellRenderer = new FilterTreeCellRenderer();

   /** 树的默认行高,如：为树的每个节点设定特殊图标，默认的行高就显得太小了，显得比较拥挤，效果不好。*/
   private static final int DEFAULT_ROW_HIGHT = 20;

   /** 选择状态的通知策略. */
   private int notifyPolicy = NOTIFY_PARENT_NODE;

   /** 联动标识. */
   private boolean linkageFlag = false;

   /** 队JTree所绑定的事件,这里什么都不做(this.keyString).*/
   protected AbstractAction action = new AbstractAction() {
      public void actionPerformed(ActionEvent e) { }
   };

   /**
     * 按指定的配置文件手工创建树。
     * @param oITreeStyleInterface 树的配置信息。
     * @throws Exception 解析失败。
     */
	public FilterTreeTemplate(ITreeStyleInterface oITreeStyleInterface) throws Exception
	{
		// Field initializers such as cellRenderer, keyString and action run after this super call
		// returns, so they are ready for the lines below but not while the super constructor runs.
		super(oITreeStyleInterface);
		setTreeEventHandler(new FilterTreeEventHandler(this));
		setCellRenderer(cellRenderer);
		setShowsRootHandles(true);
		setRowHeight(DEFAULT_ROW_HIGHT);
		// Puts the space keystroke into the input map and the no-op action into the action map
		// under the same key; the binding needs both entries to take effect.
		setKeyDefaultAction(KeyStroke.getKeyStroke(keyString) , actionMapKey,action);
	}

   /**
     * 用默认的构造函数创建树。
     */
	public FilterTreeTemplate()
	{
		// Same setup as the configured constructor, after an implicit no-argument super call; keep
		// the two in step when changing either one.
		setTreeEventHandler(new FilterTreeEventHandler(this));
		setCellRenderer(cellRenderer);
		setShowsRootHandles(true);
		setRowHeight(DEFAULT_ROW_HIGHT);
		setKeyDefaultAction(KeyStroke.getKeyStroke(keyString) , actionMapKey,action);
	}

	/**
	 * 根据父节点的状态自动刷新子节点的状态,
     * 如果子节点状态有改变的话,状态通过通知方式刷新其兄节点和父节点的状态.
	 * @param node 父节点
     * @param check 父节点的状态
	 */
  public static void refreshDown(DefaultMutableTreeNode node, int check)
  {
		// Uses RADIO_SELECT_FIRST, so a checked radio node keeps its first visible child checked.
		refreshDown(node, check, RADIO_SELECT_FIRST);
  }

  /**
   * 根据父节点的状态自动刷新子节点的状态.
   * @param node 父节点
   * @param check 父节点的状态
   * @param radioSelect 选中的单选节点是否选中一个子节点(RADIO_SELECT_FIRST),否则不选择任何子节点(RADIO_SELECT_NONE)
   */
  public static void refreshDown(DefaultMutableTreeNode node, int check, boolean radioSelect)
  {
		// true maps to RADIO_SELECT_FIRST and false to RADIO_SELECT_NONE; RADIO_SELECT_LAST cannot
		// be chosen through this overload.
		refreshDown(node, check, radioSelect ? RADIO_SELECT_FIRST : RADIO_SELECT_NONE);
  }

  /**
   * 根据父节点的状态自动刷新子节点的状态,如果子节点状态有改变的话,
   * 状态通过通知方式刷新其兄节点和父节点的状态.
   * 单选节点被选中时,按单选策略只保留一个子节点为选中状态,其余子节点刷成未选择状态.
   * @param node 父节点
   * @param check 父节点的状态
   * @param policy 树的单选策略
   */
  public static void refreshDown(DefaultMutableTreeNode node,
                                 int check, int policy)
  {
      // 部分选择状态(2)不向下刷新.
      // 这里不做回路检测, 树中存在环路时会无限递归.
	  if(check==2){ return;}
	// A node without a FilterTreeCell ends the descent, so its children are left as they are.
	if(! (node.getUserObject() instanceof FilterTreeCell)) return;
    FilterTreeCell c = (FilterTreeCell) node.getUserObject();
    // The radio branch below needs at least two children and a check of 1; a radio with zero or
    // one child, or any uncheck, falls through to the plain cascade at the end.
    int count = node.getChildCount();
    // 如果是单选框且被选中(1)
    if (c.isRadio() && count >= 2 && check == 1)
    {
      DefaultMutableTreeNode tempNode = null;

      // RADIO_SELECT_LAST has its own case; any value other than 0 and -1 takes the
      // RADIO_SELECT_FIRST path through default.
      switch (policy)
      {
          // 不选择任何子节点,将子节点全部刷成未被选择的
          case RADIO_SELECT_NONE:
          {
              for (int i = 0; i < count; i++)
              {
                  tempNode = (DefaultMutableTreeNode) node.getChildAt(i);
                  if (null != tempNode)
                      refreshDown(tempNode,
                                  0,
                                  policy);
              }

              // In this case the radio node itself ends at 0 even though check was 1, and
              // refreshUp then recomputes its ancestors.
              c.changeState(0);
              refreshUp(node);
              break;
          }
          // 提供单选,选择第一个节点,并将其兄节点全部刷成未被选择的(其他策略值同样处理)
          case RADIO_SELECT_FIRST:
          default:
          {
              // Set once the first eligible child has been given check; every later child is
              // forced to 0.
              boolean first = false;

              for (int i = 0; i < count; i++)
              {
                  tempNode = (DefaultMutableTreeNode) node.getChildAt(i);

                  // A child is eligible when it is non-null, holds a FilterTreeCell and shows its
                  // checkbox, so hidden-checkbox children are passed over; for example, children A
                  // (hidden), B and C end as A=0, B=1, C=0.
                  if ( (null != tempNode) && (false == first)
                      && (tempNode.getUserObject() instanceof FilterTreeCell)
                      && ( ( (FilterTreeCell) tempNode.getUserObject()).
                          isHideCheckbox() == false) // 不是隐藏节点
                      )
                  {
                      refreshDown(tempNode, check, policy);
                      first = true;
                  }
                  else
                  {
                      refreshDown(tempNode,
                                  0,
                                  policy);
                  }
              }

              // 因为自己内部含有选中的子节点，所以自己被改为部分选择状态
              c.changeState(2);
              //向上刷新
              refreshUp(node);
              // Ends the switch so the radio node does not fall into the RADIO_SELECT_LAST loop as
              // well.
              break;
          }
          // 提供单选，选择最后一个节点，并将其兄节点全部刷成未被选择的
          case RADIO_SELECT_LAST:
          {
              boolean last = false;

              // Walks backwards, so the last eligible child is the one kept checked; for example,
              // children A, B and C (hidden) end as C=0, B=1, A=0.
              for (int i = count - 1; i >= 0; i--)
              {
                  tempNode = (DefaultMutableTreeNode) node.getChildAt(i);

                  if ( (null != tempNode) && (false == last)
                      && (tempNode.getUserObject() instanceof FilterTreeCell)
                      && ( ( (FilterTreeCell) tempNode.getUserObject()).
                          isHideCheckbox() == false) // 不是隐藏节点
                      )
                  {
                      refreshDown(tempNode, check, policy);
                      last = true;
                  }
                  else
                  {
                      refreshDown(tempNode,
                                  0,
                                  policy);
                  }
              }

              // 因为自己内部含有选中的子节点，所以自己被改为部分选择状态
              c.changeState(2);
              //向上刷新
              refreshUp(node);
              break;
          }
      }
    }
    else
    {
      // For a non-radio node, an uncheck, or a radio with fewer than two children, the node takes
      // check itself and each non-null child gets the same value recursively, with no refreshUp
      // call here.
      c.changeState(check);

      DefaultMutableTreeNode tempNode = null;
      for (int i = 0; i < count; i++)
      {
        tempNode = (DefaultMutableTreeNode) node.getChildAt(i);
        if (null != tempNode)
          refreshDown(tempNode, check, policy);
      }
    }
  }

  /**
   * 根据子节点的状态向上刷新父节点的状态.
   * 如果父节点是单选框且该节点为选中或部分选择状态,则将其兄节点刷成未选择状态.
   * @param n 子节点
   */
  public static void refreshUp(DefaultMutableTreeNode n)
  {
    if (null == n)
      return;

    DefaultMutableTreeNode parentNode = null;
    parentNode = (DefaultMutableTreeNode) n.getParent();

    // parent may be null when bottom is root.
    if (parentNode == null)
      return;

    FilterTreeCell c;
    // 父节点不是FilterTreeCell时不做处理
    if (! (parentNode.getUserObject() instanceof FilterTreeCell))
    {
      return;
    }
    else
    {
      c = (FilterTreeCell) parentNode.getUserObject();
    }
    int count = parentNode.getChildCount();

    // Under a radio parent, a child that is checked or partial forces every other sibling that
    // holds a FilterTreeCell down to 0 through refreshDown, which leaves one active choice.
    if (c.isRadio())
    {
      // 如果兄节点中有选中的节点为了只保留一个选中的节点就将其它的兄弟节点刷成未选择状态
      if ( ( (FilterTreeCell) n.getUserObject()).getState()
          == 1 ||
          ( (FilterTreeCell) n.getUserObject()).getState() ==
          2)
      {
        DefaultMutableTreeNode tempNode = null;
        for (int i = 0; i < count; i++)
        {
          tempNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
          if ( (tempNode != n) && (null != tempNode) &&
              (tempNode.getUserObject() instanceof FilterTreeCell))
            refreshDown(tempNode, 0);
        }
      }
    }

    // -1 表示尚无状态
    int state = -1;
    DefaultMutableTreeNode tempNode = null;
    int tempState = -1;
    // Folds the child states into one value: the first child sets it, and a partial child or any
    // mismatch turns it into 2 and stops the loop. For example, children 1,1,0 give 1 and then 2,
    // children 0,0 give 0, and a single child at 2 gives 2.
    for (int i = 0; i < count; i++)
    {
      tempNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
      tempState = -1;
      if (null != tempNode)
      {
        Object oTestObject = tempNode.getUserObject();
        if (oTestObject instanceof FilterTreeCell)
        {
          FilterTreeCell oFilterTreeCell = (FilterTreeCell) oTestObject;
          tempState = oFilterTreeCell.getState();
        }
      }

      if (tempState == -1)
      {
        break; // 遇到不是FilterTreeCell类的子节点时停止统计
      }

      if (state == -1)
      {
        state = tempState;
      }
      else
      {
        if (2 == tempState ||
            state != tempState)
        {
          state = 2;
          break;
        }
      }
    }

    // If the first child has no FilterTreeCell, state stays -1 and the parent keeps its old state.
    if (state != -1)
      // 子节点状态全部相同时取该状态,否则为部分选择状态
      c.changeState(state);

    // Recurses even when the parent did not change, so each call climbs all the way to the root.
    refreshUp(parentNode);
  }

  /**
   * 添加树节点状态改变监听器
   * @param listener 树节点状态改变监听器
   */
  public void addNodeCheckChangeListener(NodeCheckChangeListener listener)
  {
      // The listener Class is loaded once by name and cached in the static field; the list stores
      // it paired with the listener so fireNodeCheckChanged can pick out these entries.
      listenerList.add( (null == nodeCheckChangeListenerClass ?
                         nodeCheckChangeListenerClass = loadClass(
              "com.huawei.iview.templates.filtertree.NodeCheckChangeListener") :
                         nodeCheckChangeListenerClass),
                       listener);
  }

  /**
   * 删除树节点状态改变监听器
   * @param listener 树节点状态改变监听器
   */
  public void removeNodeCheckChangeListener(NodeCheckChangeListener listener)
  {
      // Uses the same cached Class as the add method, so the stored pair matches.
      listenerList.remove( (null == nodeCheckChangeListenerClass ?
                            nodeCheckChangeListenerClass = loadClass(
              "com.huawei.iview.templates.filtertree.NodeCheckChangeListener") :
                            nodeCheckChangeListenerClass),
                          listener);
  }

  /**
   * 让树节点状态改变监听器做出相应的
   * @param path 被改变的节点的路径
   * @param c    被改变的节点
   * @param newState 树节点现在的状态
   * @param oldState 树节点原来的状态
   */
  public void fireNodeCheckChanged(TreePath path, FilterTreeCell c,
                                   int newState, int oldState)
  {
      // The array alternates Class and listener, so each Class sits at an even index and its
      // listener at the next odd index.
      Object[] listeners = listenerList.getListenerList();
      // One event object is built before the loop and shared by every listener.
      NodeCheckChangeEvent scEvent = new NodeCheckChangeEvent(this, path, c, newState, oldState);

    // Walking from the end notifies the most recently added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
        if (listeners[i] == (null == nodeCheckChangeListenerClass?
                             nodeCheckChangeListenerClass = loadClass(
                "com.huawei.iview.templates.filtertree.NodeCheckChangeListener") :
                             nodeCheckChangeListenerClass))
      {
        ( (NodeCheckChangeListener) listeners[i + 1]).nodeCheckChanged(scEvent);
      }
    }
  }

  /**
   * 读取所有没有被选择的树的内容
   * @param n 他一般是整棵树的根节点
   * @return 所有没有被选择的树的内容
   */
  public static TreeNode getAllUnCheckedNodes(DefaultMutableTreeNode n)
  {
	  Object oUserObject = n.getUserObject();
	  if(oUserObject instanceof FilterTreeCell)
	  {
		  // This can still return null, because unCheckedTreeNode rejects a root whose state is 1.
		  return unCheckedTreeNode(n);
	  }
    return null;
  }

  /**
   * 读取所有没有被选择的树的内容
   * @param n 他一般是整棵树的根节点
   * @return 所有没有被选择的树的内容
   */
  public static DefaultMutableTreeNode unCheckedTreeNode(DefaultMutableTreeNode n)
  {
    DefaultMutableTreeNode rtnNode = null;
    DefaultMutableTreeNode node = null;

    // A node qualifies when its state is anything but 1, so partial nodes (2) appear here and also
    // in checkedTreeNode.
    if (n.getUserObject() instanceof FilterTreeCell &&
        ( (FilterTreeCell) n.getUserObject()).getState() != 1)
    {
      // clone gives a copy with no parent and no children that shares the same FilterTreeCell, so
      // the children added below change only the copy.
      rtnNode = (DefaultMutableTreeNode) n.clone();

      Enumeration enu = (Enumeration) n.children();
      while (enu.hasMoreElements())
      {
        Object obj = enu.nextElement();
        if (obj instanceof DefaultMutableTreeNode)
        {
          Object oUserObject = ((DefaultMutableTreeNode) obj).getUserObject();
          if(oUserObject instanceof FilterTreeCell)
		  {
			  FilterTreeCell oFilterTreeCell = (FilterTreeCell) oUserObject;
			  // Only FilterTreeCell children are considered, so other children and their subtrees
			  // are dropped; for example, a root at 2 with children at 1 and 0 yields the root and
			  // the 0 child.
			  if (oFilterTreeCell.getState() != 1)
			  {
				  node = unCheckedTreeNode( (DefaultMutableTreeNode) obj);
				  if (null != node)
				  {
					  rtnNode.add(node);
				  }
			  }
		  }
        }
      }
    }

    return rtnNode;
  }

  /**
   * 读取所有被选择的树的内容
   * @param n 他一般是整棵树的根节点
   * @return 所有被选择的树的内容
   */
  public static TreeNode getAllCheckedNodes(DefaultMutableTreeNode n)
  {
    Object oUserObject = n.getUserObject();
	if(oUserObject instanceof FilterTreeCell)
	{
		return checkedTreeNode(n);
	}
	return null;
  }

  /**
   * 读取所有被选择的树的内容
   * @param n 他一般是整棵树的根节点
   * @return 所有被选择的树的内容
   */
  public static DefaultMutableTreeNode checkedTreeNode(DefaultMutableTreeNode n)
  {
    DefaultMutableTreeNode rtnNode = null;
    DefaultMutableTreeNode node = null;

    // Mirror of unCheckedTreeNode: anything but 0 qualifies. For example, a root at 2 with
    // children at 1, 0 and 2 yields the root, the 1 child and the 2 child, each with its
    // qualifying descendants.
    if (n.getUserObject() instanceof FilterTreeCell &&
        ( (FilterTreeCell) n.getUserObject()).getState() != 0)
    {
      rtnNode = (DefaultMutableTreeNode) n.clone();

      Enumeration enu = (Enumeration) n.children();
      while (enu.hasMoreElements())
      {
        Object obj = enu.nextElement();
        if (obj instanceof DefaultMutableTreeNode)
        {
          Object oUserObject = ((DefaultMutableTreeNode) obj).getUserObject();
          if(oUserObject instanceof FilterTreeCell)
		  {
			  FilterTreeCell oFilterTreeCell = (FilterTreeCell) oUserObject;
			  if (oFilterTreeCell.getState() != 0)
			  {
				  node = checkedTreeNode( (DefaultMutableTreeNode) obj);
				  if (null != node)
				  {
					  rtnNode.add(node);
				  }
			  }
		  }
        }
      }
    }

    return rtnNode;
  }

  /**
   * 读取所有没有被选择的树的内容
   * @return 所有没有被选择的树的内容
   */
  public TreeNode getAllUnCheckedNodes()
  {
    // Expects the model root to be a DefaultMutableTreeNode, or the cast fails.
    return getAllUnCheckedNodes( (DefaultMutableTreeNode) getModel().getRoot());
  }

  /**
   * 读取所有被选择的树的内容
   * @return 所有被选择的树的内容
   */
  public TreeNode getAllCheckedNodes()
  {
    return getAllCheckedNodes( (DefaultMutableTreeNode) getModel().getRoot());
  }

  /**
   * 树的多选框为全不选状态的图标
   * @param icon 图标
   */
  public void setNoneSelectIcon(Icon icon)
  {
    // All the icon setters write into the one renderer installed by the constructors, so a change
    // shows on every row the next time the tree paints.
    cellRenderer.setNoneSelectIcon(icon);
  }

  /**
   * 树的多选框为全选状态的图标
   * @param icon 图标
   */
  public void setAllSelectIcon(Icon icon)
  {
    cellRenderer.setAllSelectIcon(icon);
  }

  /**
   * 树的多选框为部分选状态的图标
   * @param icon 图标
   */
  public void setPartSelectIcon(Icon icon)
  {
    cellRenderer.setPartSelectIcon(icon);
  }

  /**
   * 不可选的叶子节点的图标
   * @param icon 图标
   */
  public void setUncheckableLeafIcon(Icon icon)
  {
      // The icons for uncheckable nodes go into the renderer's leaf, open and closed slots.
      cellRenderer.setLeafIcon(icon);
  }


    /**
     * 不可选的分支节点打开时显示的图标
     * @param icon 图标
     */
    public void setUncheckableOpenedIcon(Icon icon)
    {
        cellRenderer.setOpenIcon(icon);
    }

  /**
   * 不可选的分支节点关闭时显示的图标
   * @param icon 图标
   */
  public void setUncheckableClosedIcon(Icon icon)
  {
      cellRenderer.setClosedIcon(icon);
  }

  /**
   * 为树绑定按键及其动作
   * @param keyStroke keyStroke
   * @param keyId    Id
   * @param keyActions keyActions
   */
  public void setKeyDefaultAction(final KeyStroke keyStroke,
                                  final Object keyId,
                                  final Action keyActions)
  {
      // getInputMap returns the focused-condition map, so the key works only while the tree has
      // focus; a later call with the same keystroke replaces the mapping.
      getInputMap().put(keyStroke, keyId);
      getActionMap().put(keyId, keyActions);
  }

  /**
   * 设定是否能多选
   * @param multiSelectable 是否能多选标识
   */
  public void setMultiSelectable(boolean multiSelectable)
  {
    this.multiSelectable = multiSelectable;
  }

  /**
   * 设定联动标识
   * @param linkageFlag 联动标识
   */
  public void setLinkageFlag(boolean linkageFlag)
  {
    this.linkageFlag = linkageFlag;
  }

  /**
   * 返回是否能多选标识
   * @return 是否能多选标识
   */
  public boolean getMultiSelectable()
  {
    return multiSelectable;
  }

  /**
   * 返回联动标识
   * @return 联动标识
   */
  public boolean isLinkageFlag()
  {
	return linkageFlag;
  }

  /**
   * 设定树节点是否可以手工编辑
   * @param node 节点
   * @param editable 节点是否可以手工编辑
   */
  public void setNodeEditable(DefaultMutableTreeNode node, boolean editable)
  {
    if (node == null)
      return;

    Object oUserObject = node.getUserObject();
    if(oUserObject instanceof FilterTreeCell)
    {
    	FilterTreeCell filterCell = (FilterTreeCell) oUserObject;
	    // Returning early when nothing changes avoids a needless validate and repaint; a node
	    // without a FilterTreeCell is ignored without any error.
	    if (filterCell.isEditable() == editable)
	    	return;

	    filterCell.setEditable(editable);

	    // The flag lives in the cell and not in the model, so no model event fires and the tree is
	    // redrawn directly.
	    validate();
	    repaint();
    }
  }

  /**
   * 返回树节点是否可以手工编辑
   * @param node 节点
   * @return 节点是否可以手工编辑
   */
  public boolean getNodeEditable(DefaultMutableTreeNode node)
  {
    // A null node and a node without a FilterTreeCell both report false.
    if (node == null)
      return false;

    Object oUserObject = node.getUserObject();
    if(oUserObject instanceof FilterTreeCell)
    {
    	return ((FilterTreeCell) oUserObject).isEditable();
    }
    return false;
  }

  /**
   * 设定树的选择状态通知策略
   * @param policy 树的选择状态通知策略
   */
  public void setNotifyPolicy(int policy)
  {
    // Only NOTIFY_PARENT_NODE (0) and NOTIFY_SUPERIOR_NODE (1) are stored; any other value throws
    // and keeps the previous policy.
    if (policy == NOTIFY_PARENT_NODE || policy == NOTIFY_SUPERIOR_NODE)
      this.notifyPolicy = policy;
    else
      throw new IllegalArgumentException("policy must be one of the " +
                                         "'NOTIFY_SUPERIOR_NODE' or " +
                                         "'NOTIFY_PARENT_NODE'.");
  }

  /**
   * 树的选择状态通知策略
   * @return 树的选择状态通知策略
   */
  public int getNotifyPolicy()
  {
    return notifyPolicy;
  }

  /** 缓存已经加载过的监听器Class. */
  private static Class nodeCheckChangeListenerClass = null;

  /**
   * 加载一个类.
   * @param className 待加载的类名称
   * @return 加载完成的类
   */
  static Class loadClass(String className){
	  try {
		  // The checked ClassNotFoundException is rethrown as an Error with the same message, so
		  // callers need no throws clause.
		  return Class.forName(className);
	  }catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	  }
  }

}

package com.huawei.iview.templates.tree;

import com.huawei.iview.templates.utils.GenericListener;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
*
* Implementation for all tree functions.
*
**/
public class TreeTemplate extends JTree {

  /**  Application event handler for all customizable events */
  protected ITreeEventHandler treeEventHandler = null;

  /** Tree style information read from style file */
  protected TreeStyleInformation treeStyleInfo = null;

  /** Manager class of the style information  */
  protected ITreeStyleInterface manager = null;

  /** tree clip board for all tree node operations */
  protected DefaultMutableTreeNode[] treeNodeClipBoard = null;

  /** tag to indicate the tree node role */
  protected int treeNodeClipBoardTag = 0;

  /** tag for the empty clip board */
  protected static final int CLIP_BOARD_EMPTY = 0;

  /** tag for the cut tree nodes on the clip board  */
  protected static final int CLIP_BOARD_WITH_A_CUT_NODES = 1;

  /** tag for the copy tree nodes on the clip board  */
  protected static final int CLIP_BOARD_WITH_A_COPIED_NODES = 2;

  public TreeTemplate() {
    // JTree(TreeNode) installs a DefaultTreeModel, which the casts to DefaultTreeModel in the add,
    // remove and paste methods rely on.
    super(new DefaultMutableTreeNode());
  }


  /**
   * Starts with an empty root in a DefaultTreeModel, as the constructor above does.
   */
  public TreeTemplate( ITreeStyleInterface manager ) throws Exception {
    super(new DefaultMutableTreeNode());
    try {
      // treeStyleInfo must be set before loadTreeStyleInformation, which reads it; manager is
      // stored only once loading succeeds. Every catch below logs and rethrows the same exception.
      treeStyleInfo = manager.loadInformation();
      this.manager = manager;
      loadTreeStyleInformation();
    } catch( ClassNotFoundException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "TreeTemplate (ITreeStyleInterface)", ex.toString() );
      throw ex;
    } catch( IOException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "TreeTemplate (ITreeStyleInterface)", ex.toString() );
      throw ex;
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "TreeTemplate (ITreeStyleInterface)", ex.toString() );
      throw ex;
    } catch( SecurityException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "TreeTemplate (ITreeStyleInterface)", ex.toString() );
      throw ex;
    } catch( Exception ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "TreeTemplate (ITreeStyleInterface)", ex.toString() );
      throw ex;
    }
  }


  /**
  *
  * Load style information vector for tree template.
  *
  * @exception NullPointerException when some essential pointer is null
  *
  */
  public void loadTreeStyleInformation() throws NullPointerException
  {
    // A missing style section throws NullPointerException partway through; settings applied before
    // it stay in effect, and the exception is logged and rethrown.
    try {
      // Set up the common column of the tree
      this.setEditable( treeStyleInfo.isEditable() );
      // Reads the editable flag set just above, so these two lines must stay in this order.
      this.setInvokesStopCellEditing( this.isEditable());
      this.setBackground( treeStyleInfo.getBackground() );
      this.setRootVisible( treeStyleInfo.isRootVisible() );
      this.setShowsRootHandles( treeStyleInfo.isShowsRootHandles());
      this.setRowHeight( treeStyleInfo.getRowHeight());
      this.setVisibleRowCount( treeStyleInfo.getVisibleRowCount());

      // Setup tree renderer
      TreeStyleInformation.DefaultTreeCellRendererStyle defaultTreeCellRendererStyle = treeStyleInfo.getDefaultTreeCellRendererStyle();
      this.setCellRenderer( new TemplateDefaultTreeCellRenderer( defaultTreeCellRendererStyle) );

      // Setup tree editor
      TreeStyleInformation.DefaultTreeCellEditorStyle defaultTreeCellEditorStyle = treeStyleInfo.getDefaultTreeCellEditorStyle();
      // The cast relies on the renderer set just above; the editor is built after it so it shares
      // that renderer.
      DefaultTreeCellEditor treeEditor = new DefaultTreeCellEditor( this, (DefaultTreeCellRenderer)this.getCellRenderer());
      treeEditor.setFont( defaultTreeCellEditorStyle.getFont() );
      treeEditor.setBorderSelectionColor( defaultTreeCellEditorStyle.getBorderSelectionColor() );
      this.setCellEditor( treeEditor );

      // Setup tree selection model
      TreeStyleInformation.TreeSelectionModelStyle treeSelectionModelStyle = treeStyleInfo.getTreeSelectionModelStyle();
      // The cast relies on the DefaultTreeSelectionModel that JTree installs by default; the same
      // instance is set back on the next line.
      DefaultTreeSelectionModel selectionModel = (DefaultTreeSelectionModel)this.getSelectionModel();
      selectionModel.setSelectionMode( treeSelectionModelStyle.getSelectionMode() );
      this.setSelectionModel( selectionModel );

      this.updateUI();
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "loadTreeStyleInformation", ex.toString() );
      throw ex;
    }
  }


  /**
  *
  * Set the app. event handler for customizable events by the app.
  *
  * @param treeEventHandler The app. event handler.
  *
  */
  public void setTreeEventHandler( ITreeEventHandler treeEventHandler )
  {
      this.treeEventHandler = treeEventHandler;
      // Each call adds another full set of listeners and none are removed, so calling this twice
      // registers every listener again.
      setupCustomizableListeners();
  }


  /**
  *
  *  Get the tree style information vector.
  *
  *  @return The tree style information vector.
  *
  */
  public TreeStyleInformation getTreeStyleInformation()
  {
      return treeStyleInfo;
  }


  /**
  *
  * Set the tree style information vector.
  *
  * @param treeStyleInfo The tree style information vector.
  *
  * @exception NullPointerException when some essential pointer is null
  *
  */
  public void setTreeStyleInformation( TreeStyleInformation treeStyleInfo )
    throws NullPointerException
  {
    // The new style is stored before loading, so it stays in place even if loading throws.
    this.treeStyleInfo = treeStyleInfo;
    try {
      loadTreeStyleInformation();
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "setTreeStyleInformation", ex.toString() );
      throw ex;
    }
  }


  public boolean addObject( Object child ) throws NullPointerException
  {
    return addObject( child, true );
  }


  public boolean addObject( DefaultMutableTreeNode parent,  Object child )
  {
    return addObject( parent, child, true, true );
  }


  private DefaultMutableTreeNode getParentNode() throws NullPointerException
  {
    DefaultMutableTreeNode parentNode = null;

    // getSelectionPath returns null when nothing is selected, so the next line throws
    // NullPointerException, which callers log and rethrow.
    TreePath parentPath = this.getSelectionPath();
    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
    // A selected node that does not allow children gets a new sibling instead. If that node is the
    // root, the parent is null and the later insert throws NullPointerException.
    if( selectedNode.getAllowsChildren() ) {
      parentNode = selectedNode;
    } else {
      parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
    }

    return parentNode;
  }


  /**
  *
  * Add a child to the selected parent node on the Tree with a specified child value.
  *
  * @param child           The object child for the node
  * @param shouldBeVisible  When true, the new node allows children
  *
  * @return true if adding successful
  *
  * @exception NullPointerException when no parents node is found
  *
  */
  public boolean addObject( Object child, boolean shouldBeVisible ) throws NullPointerException
  {
    DefaultMutableTreeNode parentNode = null;

    try {
      // Get the tree node position where to add the child
      parentNode = getParentNode();
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "addObject(Object child, boolean allowsChildren)", ex.toString() );
      parentNode = null;
      throw ex;
    }

    return addObject( parentNode, child, shouldBeVisible, true );
  }


  public boolean addObject( DefaultMutableTreeNode parent,  Object child, boolean shouldBeVisible )
    throws NullPointerException
  {
    return addObject( parent, child, shouldBeVisible, true );
  }


  public boolean addObject( DefaultMutableTreeNode parent,
                 Object child,
                 boolean shouldBeVisible,
                 boolean bFireNodeStructureChanged ) throws NullPointerException {
    // shouldBeVisible is passed as the new node's allowsChildren flag.
    DefaultMutableTreeNode newNode = new DefaultMutableTreeNode( child, shouldBeVisible );
    return addNode( parent, newNode, bFireNodeStructureChanged );
  }


  public boolean addNode( DefaultMutableTreeNode newNode ) throws NullPointerException
  {
    DefaultMutableTreeNode parentNode = null;
    try {
      // Get the tree node position where to add the child
      parentNode = getParentNode();
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "addNode(DefaultMutableTreeNode child)", ex.toString() );
      throw ex;
    }

    return addNode( parentNode, newNode, true );
  }


  public boolean addNode( DefaultMutableTreeNode parent,
                 DefaultMutableTreeNode newNode) throws NullPointerException
  {
    return addNode( parent, newNode, true );
  }


  public boolean addNode( DefaultMutableTreeNode parent,
                 DefaultMutableTreeNode newNode,
                 boolean bFireNodeStructureChanged) throws NullPointerException
  {

    DefaultTreeModel treeModel = (DefaultTreeModel)this.getModel();
    int index = 0;
    int nodeIndex = 0;

    try {
      // Add a node to the tree node
      treeModel.insertNodeInto( newNode, parent, parent.getChildCount());
      if( bFireNodeStructureChanged ) {
        // Expand the tree and make the node visible
        this.scrollPathToVisible( new TreePath( newNode.getPath() ));
      }
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "addNode(DefaultMutableTreeNode, DefaultMutableTreeNode, boolean )", ex.toString() );
      throw ex;
    }

    // Always true; failures surface as exceptions.
    return true;
  }


  /**
  *  Remove the current selected tree node.
  *  Note: Multi selection is supported so two or more nodes can be deleted
  *
  *  @exception IllegalArgumentException index is < 0, or greater
  *  than the highest explicitly set element in the array
  */
  public void removeCurrentNode() throws IllegalArgumentException, NullPointerException
  {
    TreePath[] selectionPath = this.getSelectionPaths();

    try {
      for( int i = 0; i < selectionPath.length; i++ ) {
        // Nodes are removed in selection order. The root has no parent, so selecting it throws
        // IllegalArgumentException, and nodes removed before it stay removed. No selection throws
        // NullPointerException.
        removeTreeNode((DefaultMutableTreeNode)selectionPath[i].getLastPathComponent());
        this.updateUI();
      }
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "removeCurrentNode", ex.toString() );
      throw ex;
    } catch( IllegalArgumentException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "removeCurrentNode", ex.toString() );
      throw ex;
    }
  }


  /**
  *  Remove the tree in the tree.
  *
  *  @param node  The tree node to be remove
  *
  *  @exception IllegalArgumentException index is < 0, or greater
  *  than the highest explicitly set element in the array
  */
  public void removeTreeNode( DefaultMutableTreeNode node ) throws IllegalArgumentException, NullPointerException
  {
    try {
      DefaultTreeModel treeModel = (DefaultTreeModel)this.getModel();
      treeModel.removeNodeFromParent(node);
      this.updateUI();
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "removeTreeNode", ex.toString() );
      throw ex;
    } catch( IllegalArgumentException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "removeTreeNode", ex.toString() );
      throw ex;
    }
  }


  /**
  *  Copy the tree nodes to the clip board. Note multi selection of tree node is
  *  supported so more than one node can be "copied" in the tree node clip board
  */
  public void copyTreeNode() throws NullPointerException
  {
    TreePath[] selectedTreeNode = this.getSelectionPaths();
    try {
      // getSelectionPaths returns null when nothing is selected, so this throws
      // NullPointerException and the previous clipboard stays as it was.
      treeNodeClipBoard = new DefaultMutableTreeNode[selectedTreeNode.length];
      for( int i = 0; i < selectedTreeNode.length; i++ ) {
        // Only references are stored; the copies are made at paste time, so changes to these nodes
        // before the paste show up in what is pasted.
        treeNodeClipBoard[i] = (DefaultMutableTreeNode)selectedTreeNode[i].getLastPathComponent();
        treeNodeClipBoardTag = CLIP_BOARD_WITH_A_COPIED_NODES;
      }
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "copyTreeNode", ex.toString() );
      throw ex;
    }
  }


  /**
  *  Cut the tree node to the clip board. Note multi selection of tree node is
  *  supported so more than one node can be "cut" in the tree node clip board
  *
  *  @exception IllegalArgumentException index is < 0, or greater
  *  than the highest explicitly set element in the array
  */
  public void cutTreeNode() throws NullPointerException
  {
    TreePath[] selectedTreeNode = this.getSelectionPaths();
    try {
      // With no selection this throws NullPointerException and the previous clipboard stays as it
      // was.
      treeNodeClipBoard = new DefaultMutableTreeNode[selectedTreeNode.length];
      for( int i = 0; i < selectedTreeNode.length; i++ ) {
        // Each node is detached from the tree right after it is stored. If a removal throws, the
        // nodes handled before it stay removed.
        treeNodeClipBoard[i] = (DefaultMutableTreeNode)selectedTreeNode[i].getLastPathComponent();
        treeNodeClipBoardTag = CLIP_BOARD_WITH_A_CUT_NODES;
        removeTreeNode( treeNodeClipBoard[i] );
      }
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cutTreeNode", ex.toString() );
      throw ex;
    } catch( IllegalArgumentException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cutTreeNode", ex.toString() );
      throw ex;
    }
  }


  /**
  *  Get the tree nodes from the clip board and add them to the tree.
  *  @param selectedNode  The tree node where paste should be made
  *  @param cutPasteClear  Should the clip board be cleared after paste operation
  *
  *  @exception NoSuchMethodException 	when a particular method cannot be found.
  *  @exception IllegalAccessException when an application tries to reflectively create an instance
  *  (other than an array), set or get a field, or
  *  invoke a method, but the currently executing method
  *  does not have access to the definition of the specified
  *  class, field, method or constructor.
  *  @exception InvocationTargetException when an exception thrown by an invoked method or constructor.
  *
  */
  public void pasteTreeNode(DefaultMutableTreeNode selectedNode, boolean cutPasteClear, boolean bFireNodeStructureChanged ) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException
  {
    try {
      // With an empty clipboard or no target node the call does nothing and reports nothing.
      if( treeNodeClipBoard != null && treeNodeClipBoardTag != CLIP_BOARD_EMPTY && selectedNode != null ) {
        int selectedNodeChildCount = selectedNode.getChildCount();
        DefaultTreeModel treeModel = (DefaultTreeModel)this.getModel();

        // Only a cut pasted with cutPasteClear moves the original node instances. Every other case
        // inserts fresh clones, so copied nodes, or cut nodes pasted without clearing, can be
        // pasted any number of times.
        if( treeNodeClipBoardTag == CLIP_BOARD_WITH_A_CUT_NODES && cutPasteClear == true ) {
          // If a cut has been made then just take the node as the new valid object
          for( int i = 0; i < treeNodeClipBoard.length; i++ ) {
            // Indexes start after the existing children so the clipboard order is kept; with 3
            // children and 2 clipboard nodes they land at 3 and 4.
            treeModel.insertNodeInto( treeNodeClipBoard[i], selectedNode, selectedNodeChildCount + i );
            if( bFireNodeStructureChanged ) {
              this.scrollPathToVisible( new TreePath( treeNodeClipBoard[i].getPath()) );
            }
          }
          // Only the tag is reset; the array still holds the moved nodes, but a later paste is
          // skipped by the tag test above.
          treeNodeClipBoardTag = CLIP_BOARD_EMPTY;
        } else {
          // If no cut has been made earlier create a copy node for the copy operation
          DefaultMutableTreeNode pasteNode = null;
          for( int i = 0; i < treeNodeClipBoard.length ; i++ ) {
            pasteNode = cloneTreeNode( treeNodeClipBoard[i] );
            treeModel.insertNodeInto( pasteNode, selectedNode, selectedNodeChildCount + i );
            if( bFireNodeStructureChanged ) {
              this.scrollPathToVisible( new TreePath(pasteNode.getPath()));
            }
          }
        }
      }
    } catch( NoSuchMethodException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "paste", ex.toString() );
      throw ex;
    } catch( IllegalAccessException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "paste", ex.toString() );
      throw ex;
    }catch( InvocationTargetException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "paste", ex.toString() );
      throw ex;
    }
  }


  /**
  *  Get the tree nodes from the clip board and add them to the tree.
  *
  *  @exception NullPointerException  when the passed in argument is null
  *  @exception NoSuchMethodException 	when a particular method cannot be found.
  *  @exception IllegalAccessException when an application tries to reflectively create an instance
  *  (other than an array), set or get a field, or
  *  invoke a method, but the currently executing method
  *  does not have access to the definition of the specified
  *  class, field, method or constructor.
  *  @exception InvocationTargetException when an exception thrown by an invoked method or constructor.
  *
  */
  public void pasteTreeNode() throws NullPointerException, InvocationTargetException, IllegalAccessException, NoSuchMethodException
  {
    pasteTreeNode( true );
  }


  /**
  *  Get the tree nodes from the clip board and add them to the tree.
  *  @param cutPasteClear  Should the clip board be cleared after paste operation
  *
  *  @exception NullPointerException  when the passed in argument is null
  *  @exception NoSuchMethodException 	when a particular method cannot be found.
  *  @exception IllegalAccessException when an application tries to reflectively create an instance
  *  (other than an array), set or get a field, or
  *  invoke a method, but the currently executing method
  *  does not have access to the definition of the specified
  *  class, field, method or constructor.
  *  @exception InvocationTargetException when an exception thrown by an invoked method or constructor.
  *
  */
  public void pasteTreeNode( boolean cutPasteClear ) throws NullPointerException, InvocationTargetException, IllegalAccessException, NoSuchMethodException
  {
    TreePath selectedTreePath = this.getSelectionPath();
    try {
      // No selection gives a NullPointerException here. The pasted nodes are not scrolled into
      // view.
      pasteTreeNode( (DefaultMutableTreeNode)selectedTreePath.getLastPathComponent(), cutPasteClear, false );
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "pasteTreeNode(boolean bCutPasteClear)", ex.toString() );
      throw ex;
    }

  }


  /**
  *  Clone the selected tree node on the tree.
  *  Note: The clone has the same children as the original node and also
  *  the clone is returned.
  *  @param node    The original node to be cloned
  *
  *  @exception NoSuchMethodException 	when a particular method cannot be found.
  *  @exception IllegalAccessException when an application tries to reflectively create an instance
  *  (other than an array), set or get a field, or
  *  invoke a method, but the currently executing method
  *  does not have access to the definition of the specified
  *  class, field, method or constructor.
  *  @exception InvocationTargetException when an exception thrown by an invoked method or constructor.
  *  @exception NullPointerException  when the passed in argument is null
  *  @exception SecurityException  Throws a security exception if and only if the caller's class loader is not the same as or an ancestor of the class loader for the current class and invocation of s.checkPackageAccess() denies access to the package of this class.
  *
  *  @return The cloned tree node
  *
  */
  private DefaultMutableTreeNode cloneTreeNode( DefaultMutableTreeNode node ) throws NullPointerException, InvocationTargetException, IllegalAccessException, NoSuchMethodException
  {
    // DefaultMutableTreeNode.clone is shallow: the copy has no parent and no children and shares
    // the user object, which the next steps replace.
    DefaultMutableTreeNode cloneNode = (DefaultMutableTreeNode)node.clone();
    Object cloneObject = null;

    try {
      // A null user object makes cloneObject throw NullPointerException, so such a node cannot be
      // pasted as a copy.
      cloneNode.setUserObject( cloneObject( node.getUserObject()) );
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneTreeNode)", ex.toString() );
      cloneObject = null;
      cloneNode = null;
      throw ex;
    } catch( NoSuchMethodException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneTreeNode", ex.toString() );
      cloneObject = null;
      cloneNode = null;
      throw ex;
    }catch( IllegalAccessException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneTreeNode", ex.toString() );
      cloneObject = null;
      cloneNode = null;
      throw ex;
    }catch( InvocationTargetException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneTreeNode", ex.toString() );
      cloneObject = null;
      cloneNode = null;
      throw ex;
    }

    if( cloneNode != null ) {
      // Children are cloned recursively and appended in their original order, giving a deep copy
      // of the whole subtree.
      Enumeration children = node.children();
      while( children.hasMoreElements() ) {
        cloneNode.add( cloneTreeNode( (DefaultMutableTreeNode)children.nextElement() ) );
      }
    }

    return cloneNode;
  }


  /**
  *  Clone the object used in a tree node to another tree node.
  *
  *  @param object    The object to be cloned
  *
  *  @return The cloned object
  *
  *  @exception NoSuchMethodException 	when a particular method cannot be found.
  *  @exception IllegalAccessException when an application tries to reflectively create an instance
  *  (other than an array), set or get a field, or
  *  invoke a method, but the currently executing method
  *  does not have access to the definition of the specified
  *  class, field, method or constructor.
  *  @exception InvocationTargetException when an exception thrown by an invoked method or constructor.
  *  @exception NullPointerException  when the passed in argument is null
  *
  */
  private Object cloneObject( Object object ) throws NullPointerException, InvocationTargetException, IllegalAccessException, NoSuchMethodException
  {
    Object cloneObj = null;
    Class cloneClass = object.getClass();
    Class[] parameters = new Class[0];
    Method cloneMethod = null;

    try {
      // Class.getMethod sees only public methods, and Object.clone is protected, so the user
      // object's class must declare a public clone. A String user object, for example, fails here
      // with NoSuchMethodException.
      cloneMethod = cloneClass.getMethod( "clone", parameters );
    } catch( NoSuchMethodException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneObject", ex.toString() );
      cloneMethod = null;
      throw ex;
    }

    try {
      // The empty Class array also serves as the empty argument list. A CloneNotSupportedException
      // or any other failure inside clone arrives wrapped in InvocationTargetException.
      cloneObj = cloneMethod.invoke( object, parameters );
    } catch( NullPointerException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneObject)", ex.toString() );
      cloneMethod = null;
      throw ex;
    }catch( IllegalAccessException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneObject", ex.toString() );
      cloneMethod = null;
      throw ex;
    }catch( InvocationTargetException ex ) {
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeTemplate", "cloneObject", ex.toString() );
      cloneMethod = null;
      throw ex;
    }

    return cloneObj;
  }


  /**
  *
  * Setup listeners for customizables events.
  *
  */
  private void setupCustomizableListeners()
  {

      // Set up 'TreeSelectionListener' listener
      addTreeSelectionListener( (TreeSelectionListener)GenericListener.create(treeSelectionListenerClass==null?
          treeSelectionListenerClass=classForName("javax.swing.event.TreeSelectionListener"):
          treeSelectionListenerClass,
          "valueChanged",
           treeEventHandler, "treeSelectionAction"));

      // Set up 'TreeWillExpandListener' listener
      addTreeWillExpandListener( (TreeWillExpandListener)GenericListener.create( treeWillExpandListenerClass==null?
          treeWillExpandListenerClass=classForName("javax.swing.event.TreeWillExpandListener"):
          treeWillExpandListenerClass,
          "treeWillExpand",
           treeEventHandler, "treeWillExpandAction"));

      // Setup 'KeyListener' for key pressed
      addKeyListener((KeyListener)GenericListener.create(keyListenerClass == null?
          keyListenerClass=classForName("java.awt.event.KeyListener"):
          keyListenerClass,
          "keyPressed",
           treeEventHandler,"keyAction"));


      // Setup 'MouseListener' for mouse entry and latter pressed
      addMouseListener( (MouseListener)GenericListener.create( mouseListenerClass==null?
          mouseListenerClass=classForName("java.awt.event.MouseListener"):
          mouseListenerClass,
          "mouseEntered",
           treeEventHandler, "mouseEnteredAction"));

      // A separate MouseListener is built for each of the four mouse methods; the interface class
      // is looked up once and cached in the static field.
      addMouseListener( (MouseListener)GenericListener.create( mouseListenerClass==null?
          mouseListenerClass=classForName("java.awt.event.MouseListener"):
          mouseListenerClass,
          "mousePressed",
           treeEventHandler, "mousePressedAction"));

      // Setup 'MouseListener' for mouse entry and latter clicked
      addMouseListener( (MouseListener)GenericListener.create( mouseListenerClass==null?
          mouseListenerClass=classForName("java.awt.event.MouseListener"):
          mouseListenerClass,
          "mouseClicked",
           treeEventHandler, "mouseClickedAction"));

    // Setup 'MouseListener' for mouse entry and lately pressed and lately not pressed

    addMouseListener( (MouseListener)GenericListener.create( mouseListenerClass==null?
          mouseListenerClass=classForName("java.awt.event.MouseListener"):
          mouseListenerClass,
          "mouseReleased",
           treeEventHandler, "mouseReleasedAction"));
  }


  /**
  * Search the node for the matching entry.
  *
  * @param target The search target.
  * @param selectNode When true select the matching node.
  * @param searcher Search helper class for the matching object.
  *
  * @return If node has been found then the path of the matching node is
  * returned, otherwise null
  */
  public TreePath searchTreeNode( Object target,  boolean selectNode, ISearchHelper searcher )
  {
    TreePath foundTreePath = null;
    DefaultMutableTreeNode foundNode = null;

    TreePath[] selectedPath = this.getSelectionPaths();
    DefaultMutableTreeNode node = null;

    if( selectedPath != null ) {
      // Selections are tried in order and the first hit wins.
      for( int i = 0; i < selectedPath.length; i++ ) {
        node = (DefaultMutableTreeNode)selectedPath[i].getLastPathComponent();
        if( node != null ) {
          DefaultMutableTreeNode startNode = null;
          // A selected leaf starts the search from its parent so its siblings are covered too; a
          // root that is a leaf gives the searcher a null start node.
          if( node.isLeaf() ) {
            startNode = (DefaultMutableTreeNode)node.getParent();
          } else {
            startNode = node;
          }
          foundTreePath = searcher.searchNode( startNode, target );
          if( foundTreePath != null ) {
            break;
          }
        }
      }
    } else {
      // With no selection the whole tree is searched from the root.
      DefaultMutableTreeNode startNode = (DefaultMutableTreeNode)this.getModel().getRoot();
      foundTreePath = searcher.searchNode( startNode, target );
    }

    if( foundTreePath != null && selectNode == true ) {
      this.setSelectionPath( foundTreePath );
      this.scrollPathToVisible( foundTreePath );
    }

    return foundTreePath;
  }


  public void expandAllNodes()
  {
    // getRowCount is read on each pass. Expanding row i adds its children as later rows, so the
    // loop reaches them and the whole tree ends up expanded.
    for( int i = 0; i < this.getRowCount(); i++ ) {
      this.expandRow(i);
    }
  }


  public void collapseAllNodes()
  {
    // Collapsing row i hides its descendants' rows, so only the rows visible at each step are
    // collapsed. Nested nodes keep their expanded state and show expanded again when their parent
    // reopens.
    for( int i = 0; i < this.getRowCount(); i++ ) {
      this.collapseRow(i);
    }
  }


  public static void main( String[] args )
  {
    String xmlFileName = "samples/style/defaultstyle/conf/tree/main_tree_en.xml";
    String objFileName = "samples/style/defaultstyle/conf/tree/main_tree_en.obj";
    // Any failure is swallowed and the dialog is not shown.
    try {
      TreeXMLFileReader reader = new TreeXMLFileReader();
      reader.readXMLFile( xmlFileName );
      // The XML style is written to the object file that the manager then reads back.
      reader.saveInformation( objFileName );

      TreeStyleInformationManager manager = new TreeStyleInformationManager( objFileName );

      TreeTemplate tpm = new TreeTemplate( manager );
      // The constructor has already loaded the style; this applies it a second time.
      tpm.loadTreeStyleInformation();

      //////////////////////////////////////////////////////////
      // ONLY TEST
      //////////////////////////////////////////////////////////

      // Create a dummy dialog where we can test/play with the
      // Template dialog
      final JDialog dialog = new JDialog();
      dialog.setSize( 300, 200 );

      // Overrides the style's root visibility for this test.
      tpm.setRootVisible(true);

      Container contentPane = dialog.getContentPane();
      contentPane.setLayout(new BorderLayout());
      final JScrollPane contentScrollpane = new JScrollPane( tpm );
      contentPane.add( contentScrollpane, BorderLayout.CENTER );

      dialog.setLocation(300, 250);
      dialog.show();
    } catch( Exception ex ) {
    }
  }


    /**
     * Shared by all instances and filled on first use by setupCustomizableListeners.
     */
    static Class treeSelectionListenerClass;
    static Class keyListenerClass;
    static Class mouseListenerClass;
    static Class treeWillExpandListenerClass;

    // Resolves a listener interface by name; a missing class is a linkage error
    static Class classForName(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException ex) {
            // Rethrowing as an unchecked error lets classForName sit inside the expressions in
            // setupCustomizableListeners without a try.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}

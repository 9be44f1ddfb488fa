/*
 * Builds and runs a navigation tree panel for one network element, whose nodes are loaded in bulk
 * and shown under a fixed root. Callers queue nodes with addNaviTreeNode and then call
 * showAllNodes, which adds them to the root on the Swing event thread. Mouse releases and the
 * Enter key go through nodeAction, which checks the login status and either hands the node to the
 * NaviTreeListener or lets the node handle the event itself. A key combination toggles "special"
 * nodes after a password check, and closePanel toggles them back and empties the node list.
 */
package com.huawei.ilmt.framework.panel;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.framework.dialog.InputPasswordDlg;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.NaviTreeListener;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.framework.LmtNaviTreePanel;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class NaviTreePanel extends JPanel implements LmtNaviTreePanel {
	private static final int VECTOR_DEFAULT_INITIAL_CAPACITY = 5;

	private static final int MOUSE_CLICK_COUNT = 2;

	private static final int DOUBLE_CLICK = 2;

	private JTree tree;

	/**
	 * True while the special nodes are toggled on; each flip calls setSpecialVisible on every
	 * queued node, so this flag and the nodes' state must change together.
	 */
	private boolean blDisplaySpecialNode = false;

	/**
	 * Nodes queued by addNaviTreeNode; showAllNodes copies them under the root, and closePanel
	 * empties the list.
	 */
	private Vector nodeVct = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);

	private LmtNaviTreeNode root;

	private DefaultTreeModel treeModel;

	private NaviTreeListener naviTreeListener;

	private static final ResourceBundle res=ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");


	private LmtNEInfo lmtNEInfo = null;

	/**
	 * Re-entry guard for keyPressed: while one key press is being handled, further presses are
	 * traced and dropped.
	 */
	private boolean blPressed=false;

	public NaviTreePanel(LmtNEInfo neInfo) {
		this.lmtNEInfo = neInfo;
		root = new RootTreeNode(res.getString("root"));
		treeModel = new DefaultTreeModel(root);
		// Anonymous JTree whose tooltip is the text of the node under the pointer, or no tooltip
		// when the pointer is not over a row.
		tree = new JTree(treeModel) {


			public String getToolTipText(MouseEvent ev) {
				if (null == ev) {
					return null;
				}

				TreePath path =getPathForLocation(ev.getX(), ev.getY());
				if (null != path) {
					return path.getLastPathComponent().toString();
				}
				return null;
			}
		};

		// JTree shows no tooltips until it is registered with the shared ToolTipManager; clear()
		// undoes this.
		ToolTipManager.sharedInstance().registerComponent(tree);

		tree.setCellRenderer(new NaviTreeCellRenderer());

		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addMouseListener(new TreeMouseListener());
		JScrollPane scrollPane = new JScrollPane(tree);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		ExHelpManager.getInstance().enableHelpKey(this, this.lmtNEInfo, "iLMT.Common.NavigationTreePanel");
		tree.addKeyListener(new KeyListenerEx());
		tree.setShowsRootHandles(true);
	}


	/**
	 * Removes the tree from the ToolTipManager that the constructor registered it with.
	 */
	public void clear(){
		ToolTipManager.sharedInstance().unregisterComponent(tree);
	}
	public void setActionListener(NaviTreeListener naviTreeListener) {
		this.naviTreeListener = naviTreeListener;
	}

	/**
	 * A null node is traced and skipped, so the queue never holds null.
	 */
	public void addNaviTreeNode(LmtNaviTreeNode newNode) {
		if (null != newNode) {
			nodeVct.add(newNode);
		} else {
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "NaviTreePanel",
					"addNaviTreeNode", "newNode is null");
		}
	}


	public void showAllNodes() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Runs later on the event thread, so nodes added after this call but before the
				// task runs are included as well.
				int iSize = nodeVct.size();
				LmtNaviTreeNode lmtNaviTreeNode = null;
				LmtNaviTreeNode[] treeNodes = new LmtNaviTreeNode[iSize];
				nodeVct.toArray(treeNodes);
				// Nodes are sorted with their own ordering only if every position is zero or more;
				// a single negative position keeps the order they were added in. For example,
				// positions 3, 1, 2 are sorted, while 3, -1, 2 stay as added.
				boolean blNeedSortFlg = true;
				for (int i = 0; i < iSize; i++) {
					if (0 > treeNodes[i].getPosition()) {
						blNeedSortFlg = false;
						break;
					}
				}
				if (blNeedSortFlg) {
					Arrays.sort(treeNodes);
				}

				for (int i = 0; i < iSize; i++) {
					lmtNaviTreeNode = treeNodes[i];
					if (null != lmtNaviTreeNode) {
						root.add(lmtNaviTreeNode);
					} else {
						DebugTracer.trace(DebugTracer.WARNING_TRACE, "NaviTreePanel",
								"addNaviTreeNode", "NaviTreeNode is null");
					}
				}
				// Row 0 is the root, so this expands the root to show the nodes just added.
				tree.expandPath(tree.getPathForRow(0));
			}
		});
	}

	public Vector getNaviNodes(){
		return this.nodeVct;
	}

	public boolean getDisplaySpecialNode(){
		return this.blDisplaySpecialNode;
	}


	public DefaultTreeModel getTreeModel(){
		return this.treeModel;
	}


	public JTree getTree(){
		return this.tree;
	}


	public String getTabName() {
		return res.getString("NaviTreeManager tab1");
	}

	public String getServiceID() {
		return "";
	}

	public void activatePanel() {
	}

	/**
	 * In embedded mode, special nodes that are still shown are toggled back first, because the
	 * list holding them is cleared next.
	 */
	public void closePanel() {
		if (ConfUtil.isRunEmbeded()) {
			if (blDisplaySpecialNode) {
				Iterator element = nodeVct.iterator();
				LmtNaviTreeNode newnode;
				while (element.hasNext()) {
					newnode = (LmtNaviTreeNode) element.next();
					newnode.setSpecialVisible(getTreeModel());
				}
				blDisplaySpecialNode = false;
			}

		}
		nodeVct.clear();

	}

	/**
	 * Root node of the navigation tree; it has no panel and ignores mouse clicks.
	 */
	private final class RootTreeNode extends LmtNaviTreeNode {
		private ImageIcon nodeImage;
		public RootTreeNode(String root) {
			super(root);
			// The configuration path is joined directly to "imapm", so it must already end with a
			// file separator; the same icon is used for both the normal and the selected state.
			String confPath = Constant.getConfPath();
			nodeImage = new ImageIcon(new StringBuffer().append(confPath).
					   append("imapm").append(File.separator).append("image").
					   append(File.separator).append("serviceNode.gif").
					   toString());
		}

		public String getModuleID(){
			return "";
		}

		public String getPanelID(){
			return "";
		}

		public ImageIcon getNaviNodeIcon() {
			return nodeImage;
		}

		public ImageIcon getSelectNaviNodeIcon() {
			return nodeImage;
		}

		public boolean hasPanel() {
			return false;
		}

		public JPanel getPanel(LmtNEInfo neInfo){
			return null;
		}

		public void processMouseClicked(MouseEvent e, LmtNEInfo neInfo){
		}
	}

	/**
	 * Status 2 is handled first: only a plain left double-click goes on. InputEvent.BUTTON1_MASK
	 * is 16, so this check requires that no other modifier is held. Statuses 2 and 6 are blocked
	 * when offline use is not supported, and only leaf nodes show the not-logged-in prompt. Any
	 * other status falls through.
	 */
	private void nodeAction(MouseEvent e, LmtNaviTreeNode topnode){
		int curStatus = ImapLoginMgr.getInstance().getStatus();
		boolean isSupportOffLine = NaviTreeManager.getInstance().isSupportOffLine();

		switch (curStatus){
		case 2:// off-line mode
			if (16 == e.getModifiers()
					&& (DOUBLE_CLICK == e.getClickCount())) {
				if(!isSupportOffLine){
					if (topnode.isLeaf()) {
						FrameworkUtil.promptNotLogin();
					}
					return;
				}
			} else {
				return;
			}
			break;
		case 6:// disconnection status
			if(!isSupportOffLine){
				if (topnode.isLeaf()) {
					FrameworkUtil.promptNotLogin();
				}
				return;
			}
			break;
		}

		// In embedded mode, a left double-click goes to the listener and a right click goes to the
		// node; a left single click does nothing. Outside embedded mode, the node receives every
		// event.
		if (ConfUtil.isRunEmbeded()) {

			if (null != naviTreeListener &&
					DOUBLE_CLICK == e.getClickCount() && (SwingUtilities.isLeftMouseButton(e))) {
				naviTreeListener.actionPerformed(topnode);
			}

			if(SwingUtilities.isRightMouseButton(e)){
				topnode.processMouseClicked(e, lmtNEInfo);
			}

		} else {
			topnode.processMouseClicked(e, lmtNEInfo);
		}
	}


	private final class TreeMouseListener extends MouseAdapter {
		public void mouseReleased(MouseEvent e) {

			// A right release first selects the row under the pointer, so the node's popup
			// handling acts on the clicked node. If no row is there, no selection path results and
			// the event is dropped.
			if (SwingUtilities.isRightMouseButton(e)) {
				JTree tree = (JTree) e.getSource();
				int rowLocation = tree.getRowForLocation(e.getX(), e.getY());
				tree.setSelectionRow(rowLocation);
				TreePath treepathselect = tree.getSelectionPath();
				if( null == treepathselect ){
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NaviTreePanel$TreeMouseListener", "mouseReleased", "null == treepathselect");
					return;
				}
				LmtNaviTreeNode currentnode = (LmtNaviTreeNode) treepathselect.getLastPathComponent();

				nodeAction(e, currentnode);

			}
			else if (MOUSE_CLICK_COUNT == e.getClickCount()) {
				try {
					JTree tree = (JTree) e.getSource();

					int rowLocation = tree.getRowForLocation(e.getX(), e.getY());
					TreePath treepathcurrent = tree.getPathForRow(rowLocation);
					TreePath treepathselect = tree.getSelectionPath();
					if (null==treepathcurrent || null==treepathselect) {
						DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NaviTreePanel$TreeMouseListener", "mouseReleased", "treepathcurrent or treepathselect is null.");
						return;
					}
					// A double-click acts only when the row under the pointer is the selected row,
					// so a double-click on empty space does nothing.
					if (treepathcurrent.equals(treepathselect)) {
						LmtNaviTreeNode currentnode = (LmtNaviTreeNode) treepathcurrent.getLastPathComponent();

						nodeAction(e,currentnode);

					}
				}
				catch (RuntimeException e1) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "NaviTreePanel$TreeMouseListener", "mouseReleased","mouseReleased is failed"+e1.toString());
				}

			}
		}
	}


	private final class KeyListenerEx extends KeyAdapter{
		private static final String CANCELF12 = "CancelF12";

		public void keyPressed(KeyEvent e) {
			if (blPressed) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,"NaviTreePanel.KeyListenerEx","keyReleased", "" + e.getKeyCode());

				return;
			}

			blPressed = true;
			if (KeyEvent.VK_ENTER == e.getKeyCode()) {

				TreePath treepath = getTree().getSelectionPath();
				if (null != treepath)
				{

					LmtNaviTreeNode selectnode = (LmtNaviTreeNode) treepath.getLastPathComponent();
                    // Builds a synthetic left-button event with a click count of 2, so Enter goes
                    // through nodeAction the same way a left double-click does.
                    MouseEvent mouseEvent = new MouseEvent(getTree(), MouseEvent.MOUSE_PRESSED, 6543210L, 1040, 10, 10, 2, false,MouseEvent.BUTTON1);



					nodeAction(mouseEvent,selectnode);


				}
			}




			// The text that is matched is the modifier text followed by the key text, and it is
			// compared with CANCELF12.
			String key = new StringBuffer().append(
					KeyEvent.getKeyText(e.getModifiers())).append(
					KeyEvent.getKeyText(e.getKeyCode())).toString();

			// Toggles the special nodes; showing them requires the system password
			if (CANCELF12.equals(key)){
				// The toggle works only while the element is online. Hiding the special nodes
				// needs no password, but showing them needs the entered password to match,
				// ignoring case.
				if (ImapLoginMgr.getInstance().isOnline(lmtNEInfo)){
					if( blDisplaySpecialNode ){
						updateNode();

						blDisplaySpecialNode = false;
					} else {
						String syspass = "<SYSTEM_PASSWORD>";

						InputPasswordDlg imapInputPassword = new InputPasswordDlg();
						imapInputPassword.setVisible(true);

						if( imapInputPassword.isConfirm() ){
							String password = imapInputPassword.getPassword();
							if (syspass.equalsIgnoreCase(password) ){
								updateNode();
								blDisplaySpecialNode = true;
							} else {
								String title = NaviTreePanel.res.getString("Title_Message");
								String message = res.getString("password_error");
								int messageType = 0;
								int optionType = -1;
								String [] options={res.getString("Ok")};
								// On a wrong password, a message with one OK option is shown over
								// the password dialog, and the special nodes stay hidden.
								OptionPane.showOptionDialog(imapInputPassword, message, title, optionType, messageType, null, options, options[0]);
							}
						}

						imapInputPassword.dispose();
						e.consume();
					}

				} else {
					FrameworkUtil.promptNotLogin();
					// This branch returns early, so it must reset the guard itself.
					blPressed=false;
					return;
				}
			}
			blPressed=false;
		}




		/**
		 * Calls setSpecialVisible on every queued node with the tree model; the caller then flips
		 * blDisplaySpecialNode to match.
		 */
		private void updateNode(){
			LmtNaviTreeNode newnode;
			Iterator element = nodeVct.iterator();
			while (element.hasNext()) {
				newnode = (LmtNaviTreeNode) element.next();
				newnode.setSpecialVisible(getTreeModel());
			}
		}

	}



}

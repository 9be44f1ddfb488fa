/*
 * Shows a flat list of favorites as the children of a hidden root and keeps that list in sync with
 * favorites.xml in the configuration directory. loadFavorites fills the root from the file without
 * model events, so updateFavorites reloads the model afterwards. saveFavorites rebuilds the whole
 * file from the root's children. Adding and deleting save directly, while a committed rename
 * reaches saveFavorites through the model's treeNodesChanged event. Keys, mouse clicks and the
 * popup menu all route to showSelectNode, deleteSelectNode and renameSelectNode, and
 * FavoriteCellEditor and addFavoriteNode both reject entries that getSameFavorite finds already
 * present.
 */
package com.huawei.help.favorite;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.HelpParser;
import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.actions.AddFavoriteAction;
import com.huawei.help.core.actions.DeleteFavoriteAction;
import com.huawei.help.core.actions.RenameFavoriteAction;
import com.huawei.help.core.actions.ShowFavoriteAction;
import com.huawei.help.core.browser.ui.ContentViewer;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * <p>
 * Title: FavoriteTree
 * </p>
 * <p>
 * Description: 用于显示收藏夹
 * </p>
 */
class FavoriteTree extends JTree 
{
	// 根节点
	private DefaultMutableTreeNode root;

	private DefaultTreeModel model;

	// 弹出菜单
	private JPopupMenu popupMenu;

	// 显示收藏夹
	final Action showFavoriteAction = new ShowFavoriteAction();

	// 添加收藏夹
	final Action addFavoriteAction = new AddFavoriteAction();

	// 删除收藏夹
	final Action deleteFavoriteAction = new DeleteFavoriteAction();

	// 重命名收藏夹
	final Action renameFavoriteAction = new RenameFavoriteAction();

	// XML 转化器
	private Transformer transformer;

	// 收藏夹文件
	private File favoritesFile;

	/**
	 * 构造函数
	 * 
	 */
	FavoriteTree() 
	{
		// The root's label is never shown because the root is hidden below; its children are the
		// favorites.
		this.root = new DefaultMutableTreeNode("Favorites");
		this.setEditable(true);
		// Ending an edit by clicking elsewhere or changing selection calls stopCellEditing instead
		// of cancelling, so FavoriteCellEditor's checks and commit run in those cases too.
		this.setInvokesStopCellEditing(true);
		this.setRowHeight(18);
		ToolTipManager.sharedInstance().registerComponent(this);
		this.model = new DefaultTreeModel(this.root);
		this.setModel(this.model);
		// The root is expanded while it is still row 0, so its children stay displayed once it is
		// hidden.
		this.expandRow(0);
		this.setRootVisible(false);
		DefaultTreeCellRenderer renderer = new FavoriteCellRenderer();
		this.setCellRenderer(renderer);
		// DefaultTreeCellEditor draws the renderer's icon beside the editing field and hands the
		// text editing to FavoriteCellEditor.
		this.setCellEditor(new DefaultTreeCellEditor(this, renderer,
				new FavoriteCellEditor(Tools.createTextField())));
		this
				.getSelectionModel()
				.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.popupMenu = new JPopupMenu();
		this.popupMenu.setLightWeightPopupEnabled(false);
		this.popupMenu.add(new JMenuItem(this.showFavoriteAction));
		this.popupMenu.add(new JMenuItem(this.addFavoriteAction));
		this.popupMenu.add(new JMenuItem(this.deleteFavoriteAction));
		this.popupMenu.add(new JMenuItem(this.renameFavoriteAction));

		this.addKeyListener(new KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				int key = e.getKeyCode();
				if (KeyEvent.VK_ENTER == key) 
				{
					showSelectNode();
				} 
				else if (KeyEvent.VK_DELETE == key) 
				{
					deleteSelectNode();
				} 
				else if (KeyEvent.VK_F2 == key) 
				{
					renameSelectNode();
				} 
				else if (KeyEvent.VK_CONTEXT_MENU == key) 
				{
					// With no usable selection the popup opens at the top-left corner of the
					// visible area.
					Rectangle visibleRect = getVisibleRect();
					int x = visibleRect.x;
					int y = visibleRect.y;
					TreePath path = getSelectionPath();
					if (null != path) 
					{
						Rectangle rect = getPathBounds(path);
						if (null != rect && visibleRect.intersects(rect)) 
						{
							// The visible area is widened by one row above and one below, so a row
							// clipped at an edge still counts as contained. For example, with a
							// row height of 18 and a visible area at y=100 with height 200, the
							// test area becomes y=82 with height 236.
							visibleRect.y -= getRowHeight();
							visibleRect.height += getRowHeight() * 2;
							if (visibleRect.contains(rect)) 
							{
								x = rect.x + rect.width / 3;
							} 
							else 
							{
								x = visibleRect.x + visibleRect.width / 3;
							}
							// The menu opens just under the selected row, at one third of the
							// row's width if the row is shown, otherwise one third across the
							// view.
							y = rect.y + rect.height;
						}
					}
					popupMenu.show(FavoriteTree.this, x, y);
				}
			}
		});
		this.model.addTreeModelListener(new TreeModelListener() 
		{
			// Rename commits change a node's value and arrive here, so the file is rewritten; a
			// failure is only logged.
			public void treeNodesChanged(TreeModelEvent e) 
			{
				try 
				{
					saveFavorites();
				} 
				catch (Exception ex) 
				{
					DebugTools.writeLog(2, "FavoriteTree",
							"model.addTreeModelListene()", "save favorites error");
					DebugTools.writeLogWrap(ex);
				}
			}

			// Inserts and removals are only logged because addFavoriteNode and deleteSelectNode
			// save on their own.
			public void treeNodesInserted(TreeModelEvent e) 
			{
				DebugTools.writeLog(1, "FavoriteTree",
						"model.addTreeModelListene()", "treeNodesInserted");
			}

			public void treeNodesRemoved(TreeModelEvent e) 
			{
				DebugTools.writeLog(1, "FavoriteTree",
						"model.addTreeModelListene()", "treeNodesRemoved");
			}

			public void treeStructureChanged(TreeModelEvent e) 
			{
				 DebugTools.writeLog(1, "FavoriteTree",
				 "model.addTreeModelListene()", "treeStructureChanged");
			}
		});

		addTreeSelectionListener(new TreeSelectionListener() 
		{
			public void valueChanged(TreeSelectionEvent e) 
			{
				// Show, delete and rename need a selected node; the add action is enabled
				// separately from the view's text field.
				boolean flag = null != getSelectionPath();
				showFavoriteAction.setEnabled(flag);
				deleteFavoriteAction.setEnabled(flag);
				renameFavoriteAction.setEnabled(flag);
			}

		});
		addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) 
			{
				if (SwingUtilities.isLeftMouseButton(e)) 
				{
					// A left click on empty space clears the selection; a single click on a row is
					// left to the tree's normal selection handling, and only a double click opens
					// the page.
					TreePath path = getPathForLocation(e.getX(), e.getY());
					if (null == path) 
					{
						clearSelection();
						return;
					}
					else if (2 > e.getClickCount()) 
					{
						return;
					}
					
					// 显示对应的内容
					showSelectNode();
				}
				if (SwingUtilities.isRightMouseButton(e)) 
				{
					// A right click selects the row under the pointer first so the menu actions
					// apply to it; the menu still opens on empty space.
					final TreePath path = getPathForLocation(e.getX(), e.getY());
					if (null != path) 
					{
						setSelectionPath(path);
					}
					popupMenu.show(FavoriteTree.this, e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * 是否有收藏夹
	 * 
	 * @return
	 */
	boolean hasFavorite() 
	{
		// The list is non-empty when the root has at least one child.
		return (!root.isLeaf());
	}

	/**
	 * 显示选中的节点
	 */
	void showSelectNode() 
	{
		TreePath selectionPath = getSelectionPath();
		if (null == selectionPath) 
		{
			return;
		}
		// 获得应读文件的绝对路径
		FavoriteNode node = (FavoriteNode) selectionPath.getLastPathComponent();
		// The stored target is resolved to a page URL; an unknown target is logged and reported in
		// an error dialog instead of opening a page.
		String pagePath = BookManager.instance().findURLByTarget(node.getTarget());
		if (null == pagePath) 
		{
			DebugTools.writeLog(2, "FavoriteTree",
					"showSelectNode", "help page not exist, target = " + node.getTarget()
							+ "name = " + node.getName());
			Tools.showErrorDialog(Tools.getString("help_page_not_exist"));
		} 
		else 
		{
			ContentViewer.getDefault().viewPage(pagePath, null);
		}
	}

	/**
	 * 重命名选中的节点
	 * 
	 */
	void renameSelectNode() 
	{
		startEditingAtPath(getSelectionPath());
	}

	/**
	 * 删除选中的节点
	 * 
	 */
	void deleteSelectNode() 
	{
		TreePath treePath = getSelectionPath();
		if (null == treePath) 
		{
			return;
		}

		// 删除后需要选中的节点，首先找前面一个节点，如果没有则找后面一个
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
		// The neighbour to select must be found before removal, since the removed node no longer
		// has siblings. Deleting B from A, B, C selects A; deleting A selects B.
		DefaultMutableTreeNode selectTreeNode = treeNode.getPreviousSibling();
		if (null == selectTreeNode) 
		{
			selectTreeNode = treeNode.getNextSibling();
		}
		model.removeNodeFromParent(treeNode);
		if (null != selectTreeNode) 
		{
			setSelectionPath(new TreePath(selectTreeNode.getPath()));
		}
		try 
		{
			saveFavorites();
		} 
		catch (Exception e) 
		{
			DebugTools.writeLog(2, "FavoriteTree",
					"deleteSelectNode", "save favorites error");
			DebugTools.writeLogWrap(e);
		}
	}

	/**
	 * 得到与指定收藏夹相同的另一个收藏夹
	 * 
	 * @param favorite
	 *            收藏夹
	 * @return
	 */
	private FavoriteNode getSameFavorite(FavoriteNode favorite) 
	{

		// Every node in the tree, the root included, is compared with equals; the same instance is
		// skipped, and the first match or null is returned.
		for (Enumeration it = root.depthFirstEnumeration(); it.hasMoreElements();) 
		{
			final Object o = it.nextElement();
			if (favorite != o && favorite.equals(o)) 
			{
				return (FavoriteNode) o;
			}
		}
		return null;
	}

	/**
	 * 添加收藏夹
	 * 
	 * @param favorite
	 *            收藏夹
	 */
	void addFavoriteNode(FavoriteNode favorite) 
	{

		// A duplicate is selected and reported, and nothing is inserted or saved.
		FavoriteNode sameFavorite = getSameFavorite(favorite);
		if (null != sameFavorite) 
		{
			setSelectionPath(new TreePath(sameFavorite.getPath()));
			Tools.showErrorDialog(Tools.getString("nav_favorite_add_error"));
			return;
		}
		// New favorites are appended after the last child; insertNodeInto notifies the view.
		model.insertNodeInto(favorite, root, root.getChildCount());
		final TreePath treePath = new TreePath(favorite.getPath());
		setSelectionPath(treePath);
		try 
		{
			saveFavorites();
		} 
		catch (Exception e) {
			DebugTools.writeLog(2, "FavoriteTree", "addFavoriteNode",
					"save favorites error");
			DebugTools.writeLogWrap(e);
		}
	}

	/**
	 * 选中指定位置的节点
	 * 
	 * @param treePath
	 */
	public void setSelectionPath(TreePath treePath) {
		super.setSelectionPath(treePath);
		// After selecting, the view scrolls vertically to the row but keeps its current horizontal
		// offset by replacing rect.x. When the row has no bounds, scrollPathToVisible is used
		// instead.
		Rectangle rect = getPathBounds(treePath);
		if (null != rect) {
			rect.x = getVisibleRect().x;
			scrollRectToVisible(rect);
		} else {
			scrollPathToVisible(treePath);
		}

	}

	/**
	 * 保存收藏夹
	 * 
	 * @throws TransformerException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws TransformerConfigurationException
	 * 
	 */
	private void saveFavorites() throws ParserConfigurationException,
			IOException, TransformerException {
		DebugTools.writeLog(1, "FavoriteTree", "saveFavorites",
				"saveing favorites");
				
		// A fresh document is built each time, holding the root's FavoriteNode children in display
		// order.
		Document doc = HelpParser.getDocumentBuilder().newDocument();
		final Element rootEle = doc.createElement("favorites");
		doc.appendChild(rootEle);
		DefaultMutableTreeNode node = null;
		int cout = root.getChildCount();
		for (int i = 0; i < cout; i++)
		{
			node = (DefaultMutableTreeNode) root.getChildAt(i);
			if (node instanceof FavoriteNode) {
				saveFavorite(doc, rootEle, (FavoriteNode) node);
			}
		}
		File f = getFavoritesFile();
		// The old file is deleted and an empty one created, after creating any missing parent
		// directories.
		if (f.exists()) {
			f.delete();
		}
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		f.createNewFile();
		PrintWriter writer = null;
		try {
			// The writer's charset matches the ISO-8859-1 encoding that getTransformer declares in
			// the XML header.
			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "ISO-8859-1"));
			getTransformer().transform(new DOMSource(doc), new StreamResult(writer));
		} finally {
			if (null != writer) {
				writer.close();
			}
		}
		DebugTools.writeLog(1, "FavoriteTree", "saveFavorites",
				"save favorites complete");
	}

	/**
	 * 保存指定的收藏夹
	 * 
	 * @param doc
	 *            文档
	 * @param rootEle
	 *            根元素
	 * @param node
	 *            收藏夹
	 */
	private void saveFavorite(Document doc, Element rootEle, FavoriteNode node) {
		// Each entry becomes a favorite element with name and target child elements holding text
		// nodes, the shape loadFavorite reads back.
		Element favoriteEle = doc.createElement("favorite");
		Element nameEle = doc.createElement("name");
		Element targetEle = doc.createElement("target");
		nameEle.appendChild(doc.createTextNode(node.getName()));
		targetEle.appendChild(doc.createTextNode(node.getTarget()));
		favoriteEle.appendChild(nameEle);
		favoriteEle.appendChild(targetEle);
		rootEle.appendChild(favoriteEle);
	}

	/**
	 * 得到收藏夹文件
	 * 
	 * @return
	 */
	private File getFavoritesFile() {
		// The file is resolved once and cached; updateFavorites clears the cache so the
		// configuration directory is read again.
		if (null == favoritesFile) {
			favoritesFile = new File(Tools.getConfDir(), "favorites.xml");
		}
		return favoritesFile;
	}

	/**
	 * 更新收藏夹
	 * 
	 */
	void updateFavorites() {
		// Children are removed directly on the root, which fires no model events, so the view is
		// refreshed by model.reload afterwards.
		root.removeAllChildren();
		favoritesFile = null;
		try {
			loadFavorites();
		} catch (Exception e) {
			DebugTools.writeLog(2, "FavoriteTree", "updateFavorites",
					"load favorites error");
			DebugTools.writeLogWrap(e);
		}
		// The reload and the selection of row 0, the first favorite since the root is hidden, run
		// later on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				model.reload();
				setSelectionRow(0);
			}
		});
	}

	/**
	 * 得到转换器
	 * 
	 * @return
	 * @throws TransformerConfigurationException
	 */
	private Transformer getTransformer()
			throws TransformerConfigurationException {
		// One Transformer is created on first use and reused for every save, set to write indented
		// XML 1.0 in ISO-8859-1.
		if (null == transformer) {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			transformer = tFactory.newTransformer();
			Properties properties = transformer.getOutputProperties();
			properties.setProperty(OutputKeys.ENCODING, "ISO-8859-1");
			properties.setProperty(OutputKeys.VERSION, "1.0");
			properties.setProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperties(properties);
		}
		return transformer;
	}

	/**
	 * 加载收藏夹
	 * 
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * 
	 */
	private void loadFavorites() 
					throws ParserConfigurationException, SAXException, IOException 
	{
		DebugTools.writeLog(1, "FavoriteTree", "loadFavorites",
						"loading favorites...");
		File f = getFavoritesFile();
		// A missing file leaves the list empty without any error.
		if (!f.exists()) 
		{
			DebugTools.writeLog(1, "FavoriteTree", "loadFavorites",
					"favorites is not exists. file = " + f.getPath());
			return;
		}
		Document doc = HelpParser.parseXml(f.toURL());
		// Only the first favorites element is read, and among its children only elements named
		// favorite; whitespace text from indentation is skipped.
		NodeList favoritesList = doc.getElementsByTagName("favorites");
		if (null == favoritesList || 0 == favoritesList.getLength()) 
		{
			return;
		}
		NodeList favoriteList = favoritesList.item(0).getChildNodes();
		Node node = null;
		int length = favoriteList.getLength();
		for (int i = 0; i < length; i++) 
		{
			node = favoriteList.item(i);
			if (node instanceof Element) 
			{
				Element element = (Element) node;
				if ("favorite".equals(element.getNodeName())) 
				{
					loadFavorite(element.getChildNodes());
				}
			}
		}
		DebugTools.writeLog(1, "FavoriteTree", "loadFavorites",
				"load favorites complete");
	}

	/**
	 * 加载单个收藏夹
	 * 
	 * @param nodeList
	 */
	private void loadFavorite(NodeList nodeList) 
	{
		Node node = null;
		String name = null;
		String target = null;
		Node firstChild = null;
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) 
		{
			// The text of the first child of each name or target element is taken; a repeated
			// element overwrites the earlier value.
			node = nodeList.item(i);
			if (node instanceof Element) 
			{
				firstChild = node.getFirstChild();
				if (null != firstChild) 
				{
					if ("name".equals(node.getNodeName())) 
					{
						name = firstChild.getNodeValue();
					}
					if ("target".equals(node.getNodeName())) 
					{
						target = firstChild.getNodeValue();
					}
				}
			}
		}
		// An entry without a target is logged and dropped; one without a name is still added with
		// a null name. root.add fires no model event, so loading does not trigger a save.
		if (null != target) 
		{
			root.add(new FavoriteNode(name, target));
		} 
		else 
		{
			DebugTools.writeLog(1, "FavoriteTree", "loadFavorite",
					"Favorite error: name = " + name + " target = " + target);
		}
	}

	/**
	 * Edits a favorite's name, remembering the name shown when editing began and committing only a
	 * non-empty, changed name that does not duplicate another favorite.
	 */
	private final class FavoriteCellEditor extends DefaultCellEditor 
	{

		/**
		 * Name shown when the current edit started, used to detect an unchanged entry.
		 */
		private String value;

		/**
		 * Tree being edited, set when editing starts; null until the first edit.
		 */
		private JTree tree;

		/**
		 * 构造函数
		 * 
		 * @param textFiled
		 *            文本框
		 */
		public FavoriteCellEditor(JTextField textFiled) {
			super(textFiled);
			textFiled.addFocusListener(new FocusListener() 
			{
				// Focus selects the whole name so typing replaces it; losing focus during an edit
				// tries to commit it.
				public void focusGained(FocusEvent e) 
				{
					textFiled.selectAll();
				}

				public void focusLost(FocusEvent e) 
				{
					if ((null != tree) && tree.isEditing()) 
					{
						stopCellEditing();
					}
				}

			});
			setClickCountToStart(1);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.DefaultCellEditor#getTreeCellEditorComponent(javax.swing.JTree,
		 *      java.lang.Object, boolean, boolean, boolean, int)
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row) 
		{
			// A FavoriteNode is edited by its name rather than by the tree's display text.
			if (value instanceof FavoriteNode) 
			{
				this.value = ((FavoriteNode) value).getName();
			} 
			else 
			{
				this.value = tree.convertValueToText(value, isSelected,
						expanded, leaf, row, true);
			}
			this.tree = tree;
			return super.getTreeCellEditorComponent(tree, this.value,
					isSelected, expanded, leaf, row);
		}

		/**
		 * 停止编辑
		 * 
		 * @see javax.swing.CellEditor#stopCellEditing()
		 */
		public boolean stopCellEditing() 
		{
			String obj = (String) this.getCellEditorValue();
			// Empty or unchanged text cancels the edit and returns false. Editing "Intro" and
			// leaving it as "Intro" changes nothing, so no model event or save happens.
			if (null == obj || 0 == obj.length() || obj.equals(value)) 
			{
				super.cancelCellEditing();
				return false;
			}

			TreePath treePath = tree.getEditingPath();
			if (null == treePath) 
			{
				super.cancelCellEditing();
				return false;
			}
			FavoriteNode treeNode = (FavoriteNode) treePath.getLastPathComponent();

			// A candidate with the new name and the old target is checked against the whole tree;
			// a match is reported and the edit cancelled.
			final FavoriteNode newFavorite = new FavoriteNode(obj,
					treeNode.getTarget());
			FavoriteNode sameFavorite = getSameFavorite(newFavorite);
			if (null != sameFavorite) 
			{
				Tools.showErrorDialog(Tools.getString("nav_favorite_rename_error"));
				tree.setSelectionPath(treePath);
				super.cancelCellEditing();
				return false;
			}
			tree.setSelectionPath(treePath);
			// Committing lets the tree pass the new text to the model, whose change event saves
			// the file.
			super.stopCellEditing();
			return true;
		}

	}

	private class FavoriteCellRenderer extends DefaultTreeCellRenderer 
	{

		/**
		 * The favorite icon is loaded once per renderer.
		 */
		private Icon leafIcon2 = ImageTools.getIcon("com/huawei/help/images/favorite.gif");

		/**
		 * 构造函数
		 */
		public FavoriteCellRenderer() 
		{
		}

		/**
		 * Configures the renderer based on the passed in components.
		 * 
		 * 
		 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
		 *      java.lang.Object, boolean, boolean, boolean, int, boolean)
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) 
		{
			JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel,
					expanded, leaf, row, hasFocus);

			// The tooltip repeats the row's text, so clipped names can still be read.
			setToolTipText(getText());
			if (value instanceof FavoriteNode) 
			{
				String text = ((FavoriteNode) value).getName();
				// A favorite with an empty name keeps the default icon; every other row gets the
				// favorite icon when one was loaded.
				if (0 == text.length()) 
				{
					return label;
				}
			}
			if (null != leafIcon2 && !leafIcon2.equals(label.getIcon())) 
			{
				label.setIcon(leafIcon2);
			}
			return label;
		}
	}

}

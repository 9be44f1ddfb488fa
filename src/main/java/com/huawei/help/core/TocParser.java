package com.huawei.help.core;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.HelpParser;
import com.huawei.help.search.IndexItem;
import com.huawei.help.toc.TocObject;

import java.net.URL;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * TocParser utility for parsing Toc.xml files
 * 
 *
 */
final class TocParser {
	/**
	 * toc node
	 */
	private final static String TOC = "toc";

	/**
	 * tocitem node
	 */
	private final static String TOC_ITEM = "tocitem";

	/**
	 * root node
	 */
	private final static String ROOT = "root";

	
	/**
	 * parse toc description file.
	 * 
	 * @param helpSet
	 *            helpSet.xml parse result
	 * @param tocUrl
	 *            toc description XML file url
	 * @param book
	 *            book used to resolve targets
	 * @param path
	 *            path
	 * @return the result after parse tocUrl 
	 */
	public static DefaultMutableTreeNode parse(HelpSet helpSet, URL tocUrl, Book book, String path) {
	    // The elapsed time from here is logged at level 1 once the tree has been built.
	    long startTime = System.currentTimeMillis();
		Document doc = null; 
		try {
			doc = HelpParser.parseXml(tocUrl);
		} catch (Exception e) {
			DebugTools.writeLog(
					2,
					"TocParser",
					"DefaultMutableTreeNode",
					"TocParser parse: parse xml file error");
			DebugTools.writeLogWrap(e);
		}
		if (null == doc) {
			return null;
		}
		// getElementsByTagName searches the whole document; only the first "toc" element in
		// document order is used.
		NodeList tocNodeList = doc.getElementsByTagName(TOC);
		Node tocNode = null;
		int nodeLength = tocNodeList.getLength();
		for (int i = 0; i < nodeLength; i++) {
			if (tocNodeList.item(i) instanceof Element) {
				tocNode = tocNodeList.item(i);
				break;
			}
		}
		// The returned tree always has a node holding the string "root", with the TOC entries
		// added beneath it.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT);
		parseChildNode(helpSet, root, tocNode, book, path);
		DebugTools.writeLog(
				1,
				"TocParser",
				"DefaultMutableTreeNode",
				"TocParser parse lost time = "	+ (System.currentTimeMillis() - startTime));
		return root;
	}

	/**
	 * parse recursion node of xml file
	 * 
	 * @param helpSet
	 *            helpSet.xml parse result
	 * @param parentTreeNode
	 *            tree node
	 * @param parentNode
	 *            xml document node
	 * @param book
	 *            book used to resolve targets
	 * @param tocFileRelativPath
	 *            parentNode's relativ path include file name relative to
	 *            package
	 */
	private static void parseChildNode(HelpSet helpSet,
			DefaultMutableTreeNode parentTreeNode, Node parentNode, 
			Book book, String tocFileRelativPath) {
		// Every child Element becomes a tree node, whatever its tag name. Text and comment nodes
		// are skipped, and the tree follows the XML nesting.
		NodeList nodeList = parentNode.getChildNodes();
		TocObject tocObject = null;
		DefaultMutableTreeNode treeNode = null;
		int nodeLength = nodeList.getLength();
		for (int i = 0; i < nodeLength; i++) {
			if (nodeList.item(i) instanceof Element) {
				Node node = nodeList.item(i);
				Element e = (Element) node;
				tocObject = new TocObject();
				// The target is normalised by the help set before it is stored and resolved, so
				// the tree holds the normalised form.
				String target = helpSet.getRightTarget(e.getAttribute("target"));
				tocObject.setAttribute("target", target);
				tocObject.setAttribute("text", e.getAttribute("text"));
				// "path" is set only when the book resolves the target. Otherwise the entry has no
				// path attribute.
				String url = book.findURLByTarget(target);
				if (null != url) {
					tocObject.setAttribute("path", url);
				}
				String image = e.getAttribute("image");
				if (null != image) {
					// The image value is resolved through the book like a target. An unresolved
					// image is left off the entry.
					image = book.findURLByTarget(image);
					if (null != image) {
						tocObject.setAttribute("image", image);
					}					
				}
				treeNode = new DefaultMutableTreeNode(tocObject);
				parentTreeNode.add(treeNode);
				// Leaf elements stop here. Whitespace text also counts as a child, and recursing
				// on it adds no nodes.
				if (0 < node.getChildNodes().getLength()) {
					parseChildNode(helpSet, treeNode, node, book, tocFileRelativPath);
				}

			}
		}
	}

	/**
	 * translate Toc.xml target to text map
	 * @param helpSet helpSet object
	 * @param targetToTocMap return target to toc text
	 * @param tocUrl toc.xml URL
	 * @throws Exception any exception
	 */
	static void loadTargetToTocMap(HelpSet helpSet, Map targetToTocMap,
			URL tocUrl) throws Exception {
		// Unlike parse, parsing errors propagate to the caller. Items at any depth are read, and a
		// repeated target keeps the text of the last item in document order.
		Document doc = HelpParser.parseXml(tocUrl);
		NodeList itemList = doc.getElementsByTagName(TOC_ITEM);
		int lenght = itemList.getLength();
		for (int i = 0; i < lenght; i++) {
			if (itemList.item(i) instanceof Element) {
				Element e = (Element) itemList.item(i);
				String target = helpSet.getRightTarget(e.getAttribute("target"));
				String tocName = e.getAttribute("text");
				targetToTocMap.put(target, tocName);
			}
		}
	}

	/**
	 * make path to IndexItem map while load TOC.xml
	 * 
	 * @param helpSet
	 *            helpSet.xml parse result
	 * @param indexItemMap
	 *            path to IndexItem map
	 * @param gather gather name
	 * @param targetToURLMap Target to URL map
	 * @param tocUrl
	 *            toc.xml URL
	 * @throws Exception any exception
	 */
	static void makeIndexItemMap(HelpSet helpSet, Map indexItemMap,
			String gather, Map targetToURLMap, URL tocUrl) throws Exception {
		// An item is added only when its target maps to a path and the class loader finds that
		// resource. The map is keyed by path, so a later item with the same path replaces the
		// earlier one.
		Document doc = HelpParser.parseXml(tocUrl);
		NodeList itemList = doc.getElementsByTagName(TOC_ITEM);
		IndexItem item = null;
		String target = null;
		String path = null;
		URL url = null;
		ClassLoader classLoader = BookManager.instance().getBookClassLoader();
		int length = itemList.getLength();
		for (int i = 0; i < length; i++) {
			if (itemList.item(i) instanceof Element) {
				Element e = (Element) itemList.item(i);
				target = helpSet.getRightTarget(e.getAttribute("target"));
				path = (String) targetToURLMap.get(target);
				if (null != path) {
					url = classLoader.getResource(path);
					if(null != url) {
						item = new IndexItem();
						item.setTarget(target);
						item.setTopicTitle(e.getAttribute("text"));
						item.setUrl(url);
						item.setTopicPath(HelpParser.getPath(e));
						item.setGather(gather);
						indexItemMap.put(path, item);
					}
				}
			}
		}
	}
}

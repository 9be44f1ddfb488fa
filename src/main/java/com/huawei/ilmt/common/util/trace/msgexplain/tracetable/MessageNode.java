/*
 * Builds the message tree: each node wraps one TreeMessageLine, keeps a parent link and an ordered
 * child list, and carries comparison flags and a key/value split of its description. Parent links
 * are set whenever a child is added, and getPath and getParentPathToRoot follow them up to the
 * node whose parent is null. depthFirstEnumeration walks a subtree children first and parent last,
 * which MessageTable uses to find a node by its message line. reset clears the flags and the
 * cached key and value so the node can be compared again.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/** 类说明: 消息树节点的数据，表示消息树中每一个节点 <p>
*/
//每一个结点是一个MessageNode（对应一行数据），而每个结点的根结点就是结点的父结点
public class MessageNode {
    /**
     * 该节点对应的消息行
     */
    private TreeMessageLine messageLine;
    /**
     * 存储该MessageNode的父节点
     */
    private MessageNode parent; //父节点
    /**
     * 用于存储记录对象
     */
    public Object userObject = null;
    /**
     * 该节点是否展开
     */
    private boolean isExpand;

    /**
     * Children in insertion order; the add and insert methods point each child's parent field
     * here.
     */
    private Vector childrenList = new Vector(10);

    //代表该消息行中:前面的字符串
    public String leafKey;
    //代表该消息行中从:开始的字符串
    public String leafValue;

    /**
     * Neither flag is set to true in this class; reset puts both back to false.
     */
    public boolean bCompared = false;
    public boolean bMarkRed = false;

    /**
     * Shared enumeration that is always empty; each new PostorderEnumeration starts with it as its
     * subtree.
     */
    public static final Enumeration EMPTY_ENUMERATION = new Enumeration() {
        public boolean hasMoreElements() {
            return false;
        }

        public Object nextElement() {
            throw new NoSuchElementException("No more elements");
        }
    };
    public MessageNode(TreeMessageLine msgLine) {
        this(msgLine, null);
    }

    public MessageNode(TreeMessageLine msgLine, MessageNode parent) {
        // 创建结点时便设定该结点的父结点
        this.messageLine = msgLine;
        this.parent = parent;
    }

    /**
     * 设置新的子节后,会把该子节点的父节点设为该树节点
     *
     */
    public void addChild(MessageNode node) {
        childrenList.add(node);
        node.setParent(this);
    }

    /**
     * @param index 插入节点的序号
     * @param node  插入节点
     */
    public void insertChild(int index, MessageNode node) {
        // index must be from 0 to the current child count, otherwise Vector throws
        // ArrayIndexOutOfBoundsException.
        childrenList.insertElementAt(node, index);
        node.setParent(this);
    }

    /**
     * 添加多个子节点
     *
     * @param childNodes
     */
    public void addChildren(ArrayList childNodes) {
        // All nodes are appended before any parent is set; every element must be a MessageNode, or
        // the cast throws after the list has already been changed.
        childrenList.addAll(childNodes);
        Iterator iter = childNodes.iterator();
        while (iter.hasNext()) {
            MessageNode node = (MessageNode)iter.next();
            node.setParent(this);
        }
    }

    /**
     * 取得消息行描述信息，即消息行
     *
     * @return 消息行描述信息
     */
    public String toString() {
        return messageLine.description;
    }

    /**
     * 消息行数据
     *
     * @return
     */
    public TreeMessageLine getMessageLine() {
        return messageLine;
    }

    /**
     * 返回子节点
     *
     * @return
     */
    public MessageNode[] getChildren() {
        // Returns a new array, so changing it does not change the child list.
        return (MessageNode[])childrenList.toArray(new MessageNode[0]);
    }

    /**
     * 获取父节点
     *
     * @return 树节点
     */
    public MessageNode getParent() {
        return parent;
    }

    /**
     * 设置父节点
     *
     * @param parent 父节点
     */
    public void setParent(MessageNode parent) {
        this.parent = parent;
    }

    /**
     * 当前节点是否展开
     *
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 展开当前节点
     *
     * @param isExpand true表示展开，false表示收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * 取得从根节点到当前节点的路径信息
     *
     */
    public MessageNode[] getPath() {
        // The path runs from the root at index 0 down to this node, which comes last.
        return getPathToRoot(this, 0);
    }

    public Enumeration depthFirstEnumeration() {
        return new PostorderEnumeration(this);
    }
    /** getPathToRoot 取得从根节点到该节点的路径
     *
     * @param MessageNode aNode 确定该路径的节点
     * @param int depth 节点深度
     *
     * @return MessageNode[] 该节点的路径部分
     */
    private MessageNode[] getPathToRoot(MessageNode aNode, int depth) {
        // The recursion counts depth on the way up, allocates the array at the null above the
        // root, and each node fills its slot on return. Example for root A, child B and grandchild
        // C: the array gets length 3, A goes to 3-3=0, B to 3-2=1 and C to 3-1=2.
        MessageNode[] retNodes = null;
        // 第一次调用时如果节点为空,则返回空
        if (null == aNode) {
            if (0 == depth) {
                return null;
            } else {
                retNodes = new MessageNode[depth];

            }
        } else {
            depth++;
            retNodes = getPathToRoot(aNode.getParent(), depth);
            retNodes[retNodes.length - depth] = aNode;
        }

        return retNodes;
    }

    private final class PostorderEnumeration implements Enumeration {

        protected MessageNode root;

        protected Enumeration children;

        protected Enumeration subtree;

        /**
         * Each enumeration covers one subtree: its root's children are taken one at a time, and
         * each is wrapped in its own enumeration.
         */
        public PostorderEnumeration(MessageNode rootNode) {
            super();
            root = rootNode;
            children = rootNode.childrenList.elements();
            subtree = EMPTY_ENUMERATION;
        }

        // Returns true if more elements exist to enumerate.
        public boolean hasMoreElements() {
            // More elements remain until the root itself has been returned, which happens last.
            return root != null;
        }

        // Returns the next object in the enumeration as a generic Object. 
        // We must rebuild the enumeration tree each time we drill down a level
        // in order to generate the proper enumeration. 
        public Object nextElement() {
            Object retval = null;

            // Example: for A with children B and C, both without children, the order is B, C, A.
            if (subtree.hasMoreElements()) {
                retval = subtree.nextElement();
            } else if (children.hasMoreElements()) {
                subtree = new PostorderEnumeration((MessageNode)children.nextElement());
                retval = subtree.nextElement();
            } else {
                retval = root;
                root = null;
            }
            return retval;
        }

    }
    /**
     * 判断当前节点是否叶子节点
     *
     * @return true 是, false 不是
     */
    public boolean isLeaf() {
        // A node with no children but an empty or null description is not a leaf.
        return hasDiscription() && 0 == childrenList.size();
    }

    /**
     * 判断当前节点是否是根节点
     *
     * @return true 是, false 不是
     */
    public boolean isRoot() {
        return null == parent;
    }

    /**
     * 是否有报文描述
     *
     * @return
     */
    public boolean hasDiscription() {
        return null != getMessageLine().description && 0 < getMessageLine().description.length();
    }

    /**
     * Joins the descriptions of all ancestors from the root down to the parent, with no separator
     * and skipping empty ones; a root gets an empty string. Example: a root with an empty
     * description, then X, then Y, then this node, gives XY.
     */
    public String getParentPathToRoot() {
        MessageNode node = this;
        if (node.isRoot()) {
            return "";
        }
        MessageNode parent = null;
        StringBuffer fullPath = new StringBuffer();
        do {
            parent = node.getParent();
            if (parent.hasDiscription()) {
                fullPath = new StringBuffer(parent.getMessageLine().description).append(fullPath);
            }
            node = parent;
        } while (!node.isRoot());
        return fullPath.toString();
    }

    /**
     * 判断两个节点的消息行描述是否相同
     *
     * @param node
     * @return true 相同, false 不同
     */
    public boolean equalsTo(MessageNode node) {
        // False when this node's description is null, even if the other node's description is null
        // too.
        return null != this.messageLine.description
                && this.messageLine.description.equals(node.messageLine.description);
    }

    /**
     * 设置MessageNode的leafKey和leafValue值
     *
     */
    public void setLeafKeyValue() {
        // Values are cached: once leafKey is set, later calls do nothing until reset clears it.
        // Non-leaf nodes keep a null key and value.
        if (null != leafKey) {
            // 如果已设置过leafKey值,则直接返回
            return;
        }
        if (isLeaf()) {
            String leaf = messageLine.description;
            if (leaf.indexOf(":") != -1) {
                // Splits at the first colon and keeps the colon in the value, so "len: 4" gives
                // the key "len" and the value ": 4".
                this.leafKey = leaf.substring(0, leaf.indexOf(":"));
                this.leafValue = leaf.substring(leaf.indexOf(":"), leaf.length());
            } else {
                this.leafKey = leaf;
                this.leafValue = "";
            }
        }
    }

    /**
     * 重置节点数据
     */
    public void reset() {
        this.leafKey = null;
        this.leafValue = null;
        this.bCompared = false;
        this.bMarkRed = false;
        // Also resets the wrapped message line.
        this.messageLine.reset();
    }

}

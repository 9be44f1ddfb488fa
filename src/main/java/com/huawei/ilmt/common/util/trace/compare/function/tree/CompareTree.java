/*
 * Compares two message trees node by node and records the differences as left/right pairs in one
 * shared TreeCompareResult. compare flattens each tree into a preorder array that numbers every
 * node. It then runs passes whose order matters: matching described inner nodes, marking unmatched
 * inner subtrees, matching leaves by key and flagging differing values, and finally marking
 * leftover described nodes. Each pass skips nodes whose bCompared flag an earlier pass set. The
 * result is sorted and, when debug tracing is on, dumped to a file; every call clears and refills
 * the same result object that earlier calls returned.
 */
package com.huawei.ilmt.common.util.trace.compare.function.tree;

import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.inf.Comparable;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public final class CompareTree implements Comparable
{
	/**
	 * Single result object reused by every compare call, so a caller holding an earlier result
	 * sees it overwritten by the next comparison.
	 */
	private TreeCompareResult compareRst = new TreeCompareResult();
	private static CompareTree instance;

	/**
	 * 构造方法为私有构造方法，仅允许持有对本类对象的唯一引用。
	 */
	private CompareTree()
	{
	}

	/**
	 * 获取本类的对象的唯一实例.
	 * @return CompareTree 本类的对象的唯一实例
	 */
	public static synchronized CompareTree getInstance()
	{
		if(CompareUtil.isEmpty(instance))
		{
			instance = new CompareTree();
		}

		return instance;
	}

	/**
	 * 比较算法方法.
	 * @param leftRootNode 左树的根节点
	 * @param rightRootNode 右树的根节点
	 * @return 比较结果对象
	 */
	public CompareResult compare(Object leftRootNode, Object rightRootNode)
	{
		// Empties the pending pair list before any pass adds to it; the sorted array from the
		// previous call stays in place until sort runs again.
		compareRst.clear();

		if(! ((leftRootNode instanceof MessageNode) && (rightRootNode instanceof MessageNode)))
		{
			CompareUtil.log(3, getClass().getName(), "compare", "Wrong Parameter!");
			return compareRst;
		}

		final MessageNode leftRoot = (MessageNode)leftRootNode;
		final MessageNode rightRoot = (MessageNode)rightRootNode;

		// Each tree gets its own list seeded with its root, so the root takes number 0 and its
		// descendants follow in preorder.
		ArrayList nodeList = new ArrayList();
		nodeList.add(leftRoot);

		MessageNode[] leftNodeArray = getDescendentNode(leftRoot, nodeList);

		nodeList = new ArrayList();
		nodeList.add(rightRoot);

		MessageNode[] rightNodeArray = getDescendentNode(rightRoot, nodeList);

		//根节点不同时，两棵树的全部节点均标记为差异
		if(leftRoot.hasDiscription() && rightRoot.hasDiscription() && (! leftRoot.equalsTo(rightRoot)))
		{
			markDescendant(leftRoot, 0);
			markDescendant(rightRoot, 1);
			compareRst.sort();

			return compareRst;
		}

		// The passes must run in this order because each relies on bCompared flags set by the
		// earlier ones, so leaves under an unmatched inner node are already marked before
		// compareLeaf reaches them.
		findCommonNodes(leftNodeArray, rightNodeArray);
		findRedundantNodes(leftNodeArray, rightNodeArray);
		compareLeaf(leftNodeArray, rightNodeArray);
		findRedundLeaf(leftNodeArray, rightNodeArray);
		compareRst.sort();

		writeCompareRstToFile();

		return compareRst;
	}

	/*
	 * 前序遍歷节点树，并将遍歷得到的非根节点添加到節點列表，同时给树中的节点序号赋值。其中树中的节点序号，是在根节点为"0"节点的前提
	 * 下，子节点按照遍歷顺序从"1"开始递增，父节点的序号要小于子节点，处于同一层的兄弟节点，其序号由左到右顺序递增。
	 */
	private MessageNode[] getDescendentNode(MessageNode node, ArrayList nodeList)
	{
		// Runs on each node as it is reached, before any pass reads that node's flags.
		node.reset();

		MessageNode[] childrenNode = node.getChildren();

		for(int i = 0; i < childrenNode.length; i++)
		{
			nodeList.add(childrenNode[i]);
			getDescendentNode(childrenNode[i], nodeList);
		}

		// Every recursive call also builds an array and renumbers the list gathered so far, but
		// only the outermost call's numbering is final: root A with children B (child C) and D
		// ends with A=0, B=1, C=2, D=3.
		MessageNode[] nodesArray = new MessageNode[nodeList.size()];
		nodeList.toArray(nodesArray);

		int len = nodesArray.length;

		for(int i = 0; i < len; i++)
		{
			nodesArray[i].getMessageLine().lineIndex = i;
		}

		return nodesArray;
	}

	/**
	 * Pairs described inner nodes at the same depth under the same parent path when equalsTo
	 * holds, and links their message lines both ways. Each left node takes the first free right
	 * candidate in preorder, and the break stops further matching, so no node is paired twice.
	 */
	private void findCommonNodes(final MessageNode[] leftNodeArray, final MessageNode[] rightNodeArray)
	{
		MessageNode leftNode = null;
		MessageNode rightNode = null;

		final int leftNodesTotal = leftNodeArray.length;
		final int rightNodesTotal = rightNodeArray.length;

		for(int i = 0; i < leftNodesTotal; i++)
		{
			leftNode = leftNodeArray[i];

			if (leftNode.bCompared || leftNode.isLeaf() || (! leftNode.hasDiscription()))
			{
				continue;
			}

			for(int j = 0; j < rightNodesTotal; j++)
			{
				rightNode = rightNodeArray[j];

				if (rightNode.bCompared || rightNode.isLeaf() || (! rightNode.hasDiscription()))
				{
					continue;
				}

				if(! hasSameParentPath(leftNode, rightNode))
				{
					continue;
				}

				if(leftNode.equalsTo(rightNode))
				{
					leftNode.getMessageLine().relatedMsgLine = rightNode.getMessageLine();
					rightNode.getMessageLine().relatedMsgLine = leftNode.getMessageLine();
					leftNode.bCompared = true;
					rightNode.bCompared = true;
					break;
				}
			}
		}
	}

	/**
	 * Marks each inner node left unmatched, together with its described descendants, as present on
	 * one side only; side 0 puts the line on the left of the pair, side 1 on the right.
	 */
	private void findRedundantNodes(final MessageNode[] leftNodeArray, final MessageNode[] rightNodeArray)
	{
		MessageNode leftNode = null;
		MessageNode rightNode = null;

		final int leftNodesTotal = leftNodeArray.length;
		final int rightNodesTotal = rightNodeArray.length;

		for(int i = 0; i < leftNodesTotal; i++)
		{
			leftNode = leftNodeArray[i];

			if(leftNode.bCompared)
			{
				continue;
			}

			if(! leftNode.isLeaf())
			{
				markDescendant(leftNode, 0);
			}
		}

		for(int i = 0; i < rightNodesTotal; i++)
		{
			rightNode = rightNodeArray[i];

			if(rightNode.bCompared)
			{
				continue;
			}

			if(! rightNode.isLeaf())
			{
				markDescendant(rightNode, 1);
			}
		}
	}

	/**
	 * Matches leaves by key under the same parent path. A matched pair with equal values is only
	 * linked, while differing values are marked red and recorded as a two-sided pair; leaves
	 * already marked by findRedundantNodes are skipped through bCompared.
	 */
	private void compareLeaf(final MessageNode[] leftNodeArray, final MessageNode[] rightNodeArray)
	{
		MessageNode leftNode = null;
		MessageNode rightNode = null;

		final int leftNodesTotal = leftNodeArray.length;
		final int rightNodesTotal = rightNodeArray.length;

		for(int i = 0; i < leftNodesTotal; i++)
		{
			leftNode = leftNodeArray[i];

			if(leftNode.bCompared || (! leftNode.isLeaf()))
			{
				continue;
			}

			leftNode.setLeafKeyValue();

			for(int j = 0; j < rightNodesTotal; j++)
			{
				rightNode = rightNodeArray[j];

				if(rightNode.bCompared || (! rightNode.isLeaf()))
				{
					continue;
				}

				// The right leaf's key and value are recomputed for every left leaf that reaches
				// it, not cached once.
				rightNode.setLeafKeyValue();

				if(hasSameParentPath(leftNode, rightNode) && leftNode.leafKey.equals(rightNode.leafKey))
				{
					leftNode.bCompared = true;
					rightNode.bCompared = true;
					leftNode.getMessageLine().relatedMsgLine = rightNode.getMessageLine();
					rightNode.getMessageLine().relatedMsgLine = leftNode.getMessageLine();

					if(! leftNode.leafValue.equals(rightNode.leafValue))
					{
						markRed(leftNode);
						markRed(rightNode);
						compareRst.add(new CompareNodePair(leftNode.getMessageLine(), rightNode.getMessageLine()));
					}

					break;
				}
			}
		}
	}

	private boolean hasSameParentPath(MessageNode leftNode, MessageNode rightNode)
	{
		// Equal path lengths keep both nodes at the same depth, and the parent paths must also be
		// equal.
		if((leftNode.getPath().length == rightNode.getPath().length) && leftNode.getParentPathToRoot().equals(rightNode.getParentPathToRoot()))
		{
			return true;
		}

		return false;
	}

	/**
	 * Recursion stops at a node without a description, so nothing in its subtree is recorded; any
	 * side other than 0 is treated as the right side.
	 */
	private void markDescendant(MessageNode node, int side)
	{
		if (node.hasDiscription())
		{
			markRed(node);

			if (side == 0)
			{
				compareRst.add(new CompareNodePair(node.getMessageLine(), null));
			}
			else
			{
				compareRst.add(new CompareNodePair(null, node.getMessageLine()));
			}

			final MessageNode[] childNode = node.getChildren();
			final int len = childNode.length;

			for (int i = 0; i < len; i++)
			{
				markDescendant(childNode[i], side);
			}
		}
	}

	private void markRed(MessageNode node)
	{
		// Setting bCompared here makes every later pass skip the marked node.
		node.bCompared = true;
		node.bMarkRed = true;
		node.getMessageLine().bRed = true;
	}

	/**
	 * By this point every unmatched described inner node has already been marked, so what remains
	 * are described leaves with no partner; each becomes a one-sided pair.
	 */
	private void findRedundLeaf(final MessageNode[] leftNodeArray, final MessageNode[] rightNodeArray)
	{
		MessageNode leftNode = null;
		MessageNode rightNode = null;

		final int leftNodesTotal = leftNodeArray.length;
		final int rightNodesTotal = rightNodeArray.length;

		for (int i = 0; i < leftNodesTotal; i++)
		{
			leftNode = leftNodeArray[i];

			if(leftNode.bCompared || (! leftNode.hasDiscription()))
			{
				continue;
			}

			markRed(leftNode);
			compareRst.add(new CompareNodePair(leftNode.getMessageLine(), null));
		}

		for (int i = 0; i < rightNodesTotal; i++)
		{
			rightNode = rightNodeArray[i];

			if(rightNode.bCompared || (! rightNode.hasDiscription()))
			{
				continue;
			}

			markRed(rightNode);
			compareRst.add(new CompareNodePair(null, rightNode.getMessageLine()));
		}
	}

	private void writeCompareRstToFile()
	{
		// Dumps only when debugging is enabled with a trace level above 0.
		if(! (DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() > 0))
		{
			return;
		}

		final File file = new File("temp\\treeCompareResult.txt");
		FileOutputStream fout = null;

		try
		{
			fout = new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			CompareUtil.log(4, getClass().getName(), "writeCompareRstToFile()", new StringBuffer("When creating the file, there is an error. [").append(e.toString()).append(']').toString());
			return;
		}

	    final FileChannel fcout = fout.getChannel();
	    // The text is one pair per line from TreeCompareResult.toString, encoded with the platform
	    // default charset.
	    final ByteBuffer buffer = ByteBuffer.wrap(compareRst.toString().getBytes());

	    try
	    {
		    // A channel write may send only part of the buffer, so the loop repeats until no bytes
		    // remain.
		    while(buffer.hasRemaining())
		    {
		    	fcout.write(buffer);
		    }
	    }
	    catch (IOException ex)
	    {
			CompareUtil.log(4, getClass().getName(), "writeCompareRstToFile()", new StringBuffer("When writing the compare result to file, there is an error. [").append(ex.toString()).append(']').toString());
	    }
	    finally
	    {
	    	try
	    	{
				fcout.close();
				fout.close();
	    	}
	    	catch (IOException ex)
	    	{
				CompareUtil.log(4, getClass().getName(), "writeCompareRstToFile()", new StringBuffer("When closing the channel or stream, there is an error. [").append(ex.toString()).append(']').toString());
	    	}
	    }
	}
}

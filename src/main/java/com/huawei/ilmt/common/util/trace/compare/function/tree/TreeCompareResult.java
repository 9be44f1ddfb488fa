/*
 * Holds the pairs produced by a tree comparison and lets a viewer step through them from a
 * selected node. Pairs are appended to a list with add and become visible only after sort copies
 * them into an array, orders it by CompareNodePair's own ordering and empties the list. Every
 * lookup and navigation method reads that array. The caller sets the selected left and right node
 * numbers, and getNextDiff and getPreviousDiff then find the pair holding both, or else the
 * nearest pair past the selection. In this code, a side index of -1 means the pair has no node on
 * that side.
 */
package com.huawei.ilmt.common.util.trace.compare.function.tree;

import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class TreeCompareResult implements CompareResult
{
	/**
	 * Node numbers of the current selection; -1 means nothing is selected on that side.
	 */
	private int selectedLeftIndex = -1;
	private int selectedRightIndex = -1;
	private List nodePairsList = Collections.synchronizedList(new LinkedList());
	/**
	 * Sorted pairs used for navigation; only sort replaces it, so clear leaves it intact.
	 */
	private CompareNodePair[] array = new CompareNodePair[0];

	/**
	 * 构造方法.
	 */
	public TreeCompareResult()
	{
	}

	/**
	 * 在类的内部向列表末尾直接添加比较结果对象.
	 * @param toAddNodePair 待添加的比较结果对象。
	 */
	public void add(CompareNodePair toAddNodePair)
	{
		nodePairsList.add(toAddNodePair);
	}

	/**
	 * 在类的内部对列表进行排序（以实现按照左树或右树的序号顺序排序）.
	 */
	public void sort()
	{
		// Copies the list into a fresh array and then clears the list, so a second sort with no
		// new adds yields an empty array.
		final int len = nodePairsList.size();
		array = new CompareNodePair[len];
		nodePairsList.toArray(array);
		clear();

		if(len > 1)
		{
			Arrays.sort(array);
		}
	}

	/**
	 * 按照相应的序号顺序添加元素.
	 * @param toAddNodePair 待添加的元素
	 */
	public void addElementSequential(CompareNodePair toAddNodePair)
	{
		// Inserts into the pending list, not the sorted array, keeping pairs with a left node
		// ordered by left index and right-only pairs by right index.
		if(CompareUtil.isEmpty(toAddNodePair))
		{
			CompareUtil.log(1, getClass().getName(), "addElement", "To be added not is null.");
			return;
		}

		CompareNodePair existedNode = null;
		int size;

		// Adding (2,-1) to [(1,-1),(-1,4)] first passes index 0 because 2 is greater than 1. It
		// then reaches the right-only pair and, having no right side of its own, is inserted at
		// index 1.
		if(-1 < toAddNodePair.leftIndex)
		{
			size = nodePairsList.size();

			for(int i = 0; i < size; i++)
			{
				existedNode = (CompareNodePair)nodePairsList.get(i);

				if(-1 == existedNode.leftIndex)
				{
					if(-1 == toAddNodePair.rightIndex)
					{
						nodePairsList.add(i, toAddNodePair);
						return;
					}

					if(toAddNodePair.rightIndex <= existedNode.rightIndex)
					{
						nodePairsList.add(i, toAddNodePair);
						return;
					}
				}
				else
				{
					if(toAddNodePair.leftIndex <= existedNode.leftIndex)
					{
						nodePairsList.add(i, toAddNodePair);
						return;
					}
				}
			}

			nodePairsList.add(toAddNodePair);
		}
		else
		{
			// A right-only pair goes before the first pair whose right index is at least its own,
			// or else at the end.
			size = nodePairsList.size();

			for(int i = 0; i < size; i++)
			{
				existedNode = (CompareNodePair)nodePairsList.get(i);

				if(toAddNodePair.rightIndex <= existedNode.rightIndex)
				{
					nodePairsList.add(i, toAddNodePair);
					return;
				}
			}

			nodePairsList.add(toAddNodePair);
		}
	}

	/**
	 * 设置当前左树节点序号.
	 * @param index 左树节点序号
	 */
	public void setLeftIndex(int index)
	{
		selectedLeftIndex = index;
	}

	/**
	 * 设置当前右树节点序号.
	 * @param index 右树节点序号
	 */
	public void setRightIndex(int index)
	{
		selectedRightIndex = index;
	}

	/**
	 * 获得上一条比较结果节点对象.
	 * @return 上一条节点比较结果对象
	 */
	public Object getPreviousDiff()
	{
		// An exact match on both selected numbers means the selection is itself a pair, so its
		// neighbour in the array is the answer, or null at the start.
		int index = getIndex(selectedLeftIndex, selectedRightIndex);

		if(-1 != index)
		{
			if(index > 0)
			{
				return getObj(index - 1);
			}

			return null;
		}

		int preIndex = -1;

		CompareNodePair nodePair = null;
		int size;

		// Otherwise it scans lower left numbers from the selection downward and returns the first
		// pair holding one. With no left selection, the same scan runs on right numbers, and runs
		// zero times when neither side is selected.
		if(-1 != selectedLeftIndex)
		{
			for(int i = selectedLeftIndex - 1; i >= 0; i--)
			{
				size = array.length;

				for(int j = 0; j < size; j++)
				{
					nodePair = (CompareNodePair)getObj(j);

					if(! CompareUtil.isEmpty(nodePair))
					{
						if(nodePair.leftIndex == i)
						{
							preIndex = j;
							break;
						}
					}
				}

				if(-1 != preIndex)
				{
					return getObj(preIndex);
				}
			}
		}
		else
		{
			for(int i = selectedRightIndex - 1; i >= 0; i--)
			{
				size = array.length;

				for(int j = 0; j < size; j++)
				{
					nodePair = (CompareNodePair)getObj(j);

					if(! CompareUtil.isEmpty(nodePair))
					{
						if(nodePair.rightIndex == i)
						{
							preIndex = j;
							break;
						}
					}
				}

				if(-1 != preIndex)
				{
					return getObj(preIndex);
				}
			}
		}

		// With no lower pair found, it takes the pair just before the next difference; when there
		// is none, getIndex gives -1 and getObj(-2) returns null.
		CompareNodePair nextLeft = getNextNullLeftNodePair();
		CompareNodePair nextRight = getNextNullRightNodePair();
		CompareNodePair nextNodePair = getMinIndexNodePair(nextLeft, nextRight);
		int postion = getIndex(nextNodePair);
		CompareNodePair preNodePair = (CompareNodePair)getObj(postion - 1);

		return preNodePair;
	}

	/**
	 * 获得下一条比较结果节点对象.
	 * @return 下一条节点比较结果对象
	 */
	public Object getNextDiff()
	{
		final int index = getIndex(selectedLeftIndex, selectedRightIndex);

		if(-1 != index)
		{
			if(index < (array.length - 1))
			{
				return getObj(index + 1);
			}

			return null;
		}

		// Otherwise, of the first pair past the left selection and the first past the right
		// selection, it returns the one that comes earlier in the array.
		final CompareNodePair nextLeft = getNextNullLeftNodePair();
		final CompareNodePair nextRight = getNextNullRightNodePair();

		return getMinIndexNodePair(nextLeft, nextRight);
	}

	/**
	 * 获得第一条比较结果节点对象.
	 * @return 第一条节点比较结果对象
	 */
	public Object getFristDiff()
	{
		if(hasDiffs())
		{
			return array[0];
		}

		return null;
	}

	/**
	 * 获得最后一条比较结果节点对象.
	 * @return 最后一条节点比较结果对象
	 */
	public Object getLastDiff()
	{
		if(hasDiffs())
		{
			return getObj(array.length - 1);
		}

		return null;
	}

	/**
	 * 获得节点比较结果列表中指定索引处的节点比较结果对象.
	 * @param index 指定的索引号
	 * @return 指定索引号的节点比较结果对象
	 */
	public Object getObj(int index)
	{
		if(index > -1 && index < array.length)
		{
			return array[index];
		}
		else
		{
			return null;
		}
	}

	/**
	 * 返回比较结果类型，本类为树比较。
	 * @return 返回比较结果类型，本类为树比较。
	 */
	public int getResultType()
	{
		return 1;
	}

	/**
	 * 对于树比较，返回为null.
	 * @return 树比较返回null.
	 */
	public Object getSelectedObj()
	{
		return null;
	}

	/**
	 * 对于树比较，返回为-1.
	 * @return 树比较返回-1.
	 */
	public int getSelectedRowIndex()
	{
		return -1;
	}

	/**
	 * 判断是否存在比较结果列表.
	 * @return boolean 若存在比较结果列表，则返回true；否则返回false.
	 */
	public boolean hasDiffs()
	{
		return array.length > 0;
	}

	/**
	 * 判断当前节点比较结果对象后面是否还存在比较结果对象.
	 * @return boolean 若当前节点比较结果对象后面还存在比较结果对象，则返回true；否则返回false.
	 */
	public boolean hasNextDiff()
	{
		// Reruns the whole getNextDiff search, so each call costs at least one scan of the array.
		return null != getNextDiff();
	}

	/**
	 * 判断当前节点比较结果对象前面是否还存在比较结果对象.
	 * @return boolean 若当前节点比较结果对象前面还存在比较结果对象，则返回true；否则返回false.
	 */
	public boolean hasPreviousDiff()
	{
		return null != getPreviousDiff();
	}

	/**
	 * 树比较不使用选中行，本方法不做任何处理.
	 * @param index 选中行的索引号
	 */
	public void setSelectedRowIndex(int index)
	{
		return;
	}

	/**
	 * 获得已排序的两个节点比较结果对象中序号最小的一个。
	 * @param node1 节点比较结果对象1
	 * @param node2 节点比较结果对象2
	 * @return 若<br>(1)两个参数均为空，则返回空；<br>
	 *         (2)参数1为空，则返回参数2；<br>
	 *         (3)参数2为空，则返回参数1；<br>
	 *         (4)参数1和参数2都不为空，则返回参数1和参数2中序号较小的节点比较结果对象。<br>
	 */
	private CompareNodePair getMinIndexNodePair(CompareNodePair node1, CompareNodePair node2)
	{
		if(CompareUtil.isEmpty(node1) && CompareUtil.isEmpty(node2))
		{
			return null;
		}

		if(CompareUtil.isEmpty(node1))
		{
			return node2;
		}

		if(CompareUtil.isEmpty(node2))
		{
			return node1;
		}

		// Order here is position in the sorted array, found through equals.
		if(getIndex(node1) <= getIndex(node2))
		{
			return node1;
		}

		return node2;
	}

	/**
	 * 获取第一个左树序号大于当前左树节点序号的节点比较结果对象.
	 * @return 符合条件的节点比较结果对象，未选中左树节点或不存在时返回null.
	 */
	private CompareNodePair getNextNullLeftNodePair()
	{
		if(-1 != selectedLeftIndex)
		{
			final int size = array.length;

			for(int i = 0; i < size; i++)
			{
				// Right-only pairs carry leftIndex -1, so they are never found here while a left
				// number of 0 or more is selected.
				if(((CompareNodePair)getObj(i)).leftIndex > selectedLeftIndex)
				{
					return (CompareNodePair)getObj(i);
				}
			}
		}

		return null;
	}

	/**
	 * 获取第一个右树序号大于当前右树节点序号的节点比较结果对象.
	 * @return 符合条件的节点比较结果对象，未选中右树节点或不存在时返回null.
	 */
	private CompareNodePair getNextNullRightNodePair()
	{
		if(-1 != selectedRightIndex)
		{
			final int size = array.length;

			for(int i = 0; i < size; i++)
			{
				if(((CompareNodePair)getObj(i)).rightIndex > selectedRightIndex)
				{
					return (CompareNodePair)getObj(i);
				}
			}
		}

		return null;
	}

	/**
	 * 获得相应左右树节点所在的节点比较结果对象的索引号.
	 * @param leftIndex 左树的节点序号
	 * @param rightIndex 右树的节点序号
	 * @return 相应的左右树节点所在的节点比较结果对象的索引号，若列表中不存在相应的节点比较结果列表，则返回-1。
	 */
	private int getIndex(int leftIndex, int rightIndex)
	{
		CompareNodePair nodePair = null;
		final int size = array.length;

		for(int i = 0; i < size; i++)
		{
			nodePair = (CompareNodePair)getObj(i);

			if(CompareUtil.isEmpty(nodePair))
			{
				continue;
			}

			if((nodePair.leftIndex == leftIndex) && (nodePair.rightIndex == rightIndex))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * 获得指定节点比较结果对象的索引号.
	 * @param nodePair 指定的节点比较结果对象
	 * @return 指定的节点比较结果对象的索引号，若列表中不存在该对象，则返回-1。
	 */
	private int getIndex(CompareNodePair nodePair)
	{
		if(nodePair == null)
		{
			return -1;
		}

		for(int i = 0, len = array.length; i < len; i++)
		{
			if(array[i].equals(nodePair))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * 获得节点比较结果对象列表.
	 * @return 节点比较结果对象列表.
	 */
	public CompareNodePair[] getNodePairsList()
	{
		// Returns the sorted array itself, not a copy.
		return array;
	}

	/**
	 * 清除节点比较结果对象列表.
	 */
	public void clear()
	{
		nodePairsList.clear();
	}

	/**
	 * 字符串描述.
	 * @return 本对象元素的字符串表示.
	 */
	public String toString()
	{
		CompareNodePair cnp = null;
		StringBuffer strbuf = new StringBuffer();

		// Writes one pair per line with the system line separator; CompareTree writes this text to
		// its debug file.
		for(int i = 0, len = array.length; i < len; i++)
		{
			cnp = (CompareNodePair)getObj(i);
			strbuf.append(cnp).append(System.getProperty("line.separator"));
		}

		return strbuf.toString();
	}
}

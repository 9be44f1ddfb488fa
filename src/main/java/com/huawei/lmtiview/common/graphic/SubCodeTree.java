/*
 * Lays out and paints one subtree of a code tree as a grid of Cell objects seven columns deep.
 * Column d holds 2^d cells with spreading factor 4·2^d, 127 cells in all. The constructor computes
 * each cell's rectangle and first code number from the subtree index and origin. refreshData
 * routes new data to the matching cell by spreading factor and code number, and paintComponent and
 * getStringTips walk the same grid. Sizes come from the owning CodeTreeViewPanel's iCellWidth and
 * iCellHeight.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.util.DebugTracer;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**

 * <p>Title: RealMonitor</p>

 * <p>Description: 子码树面板，按7层、每层最多64个Cell组织码树中的数据并负责绘制</p>

 */



public class SubCodeTree extends JPanel {



	private CELL_CODE_INFO_STRU[] data;



	private int iIndex; // 0~63序号



	public CodeTreeViewPanel codeTreeView;



	private Point ptOrg;



	/**
	 * Indexed by depth, then position. Only the first 2^depth slots of each row are filled and the
	 * rest stay null, so every loop stops at 2^depth and checks for null.
	 */
	private Cell[][] cells;



    /**

     * 描述：构造函数

     */



	SubCodeTree(int index, Point pt, CodeTreeViewPanel codeTreeView) {

		iIndex = index;

		ptOrg = pt;

		this.codeTreeView = codeTreeView;



		cells = new Cell[7][64];



		Point ptCellOrg = new Point(ptOrg);

		int iCellWidth = codeTreeView.iCellWidth;

		// Depth 0 has one cell 64 cell heights tall, and the height halves at each depth, so every
		// column is 64·iCellHeight tall. Example with iIndex 3 at depth 2: spreading factor 16,
		// codes 12 to 15, each cell 16·iCellHeight high.
		int iCellHeight = codeTreeView.iCellHeight

				* 64; // SrcCell尺寸

		for (int iDepth = 0; iDepth < 7; iDepth++) {

			ptCellOrg.y = ptOrg.y;

			short sf = (short)(4 * Math.pow(2, iDepth));

			//每层子码树的第一个CellCode的码号

			short codeNo = (short)(iIndex * Math.pow(2, iDepth));

			// Stops after 2^depth cells; the < 64 bound is only reached at depth 6, where both
			// limits equal 64.
			for (int iHeight = 0; iHeight < 64
					&& iHeight != Math.pow(2, iDepth); iHeight++) {

				Rectangle2D rect = new Rectangle2D.Double(ptCellOrg.x,

						ptCellOrg.y, iCellWidth, iCellHeight);

				CELL_CODE_INFO_STRU data = new CELL_CODE_INFO_STRU(sf,

						codeNo);



				cells[iDepth][iHeight] = new Cell(rect, data, this);

				ptCellOrg.y += iCellHeight;

				codeNo++;

			}

			ptCellOrg.x += codeTreeView.iCellWidth;

			iCellHeight /= 2;

		}

	}



	/**

	 * 获取CodeTreeView的信息

	 * @return CodeTreeView CodeTreeView

	 */

	public CodeTreeViewPanel getCodeTreeView() {

		return codeTreeView;

	}



	public String toString() {

		StringBuffer buf = new StringBuffer();

		buf.append("subNo:" + iIndex);



		return buf.toString();

	}



	public boolean contains(Point pt) {

		double d = ptOrg.x;

		double d1 = ptOrg.y;

		// Tests the subtree's whole block, 7 cell widths by 64 cell heights from ptOrg, not the
		// individual cells.
		double d2 = 7

				* codeTreeView.iCellWidth;

		double d3 = 64

				* codeTreeView.iCellHeight;

		Rectangle2D rect = new Rectangle2D.Double(d, d1, d2, d3);



		return rect.contains(pt);

	}



	/**

	 * 获取指定点数据的提示信息

	 * @param pt Point型，鼠标的当前位置

	 * @return String 指定点数据的提示信息(String型)

	 */

	public String getStringTips(Point pt) {

		// Returns the tips of the first cell containing pt, or null when no cell does.
		for (int iDepth = 0; iDepth < 7; iDepth++) {

			for (int iHeight = 0; iHeight < 64

					&& iHeight != Math.pow(2, iDepth); iHeight++) {



				if (cells[iDepth][iHeight] != null

						&& cells[iDepth][iHeight].contains(pt)) {



                	return cells[iDepth][iHeight].getStringTips(pt);

				}

			}

		}

		return null;

	}



	/**

	 * 刷新指定子码树内指定码号的Cell的显示

	 * @param data CELL_CODE_INFO_STRU型, 刷新的数据

	 * @return boolean 刷新是否成功

	 */

	public boolean refreshData(CELL_CODE_INFO_STRU data) {

		short sf = data.usSf;

		short codeNo = data.usCodeNo;

		// At each spreading factor this subtree owns codes sf/4·iIndex through sf/4·(iIndex+1)−1.
		// Example: iIndex 1, sf 32, code 10 gives range 8 to 15, depth log2(32)−2 = 3 and position
		// 2. The method also returns true when the target cell is null.
		short sub_codeNo_begin = (short) (sf / 4 * iIndex);

		short sub_codeNo_end = (short) (sf / 4 * (iIndex + 1) - 1);

		short sub_sf_begin = 4;

		short sub_sf_end = 256;



		if (sf < sub_sf_begin || sf > sub_sf_end) // data不属于本子码树

			return true;

		if (codeNo < sub_codeNo_begin || codeNo > sub_codeNo_end) // data的码号不属于本子码树



			return false;

		int iDepth = (int) (Math.log(sf) / Math.log(2)) - 2;

		int iHeight = codeNo - sub_codeNo_begin;

		if (cells[iDepth][iHeight] != null) {

			cells[iDepth][iHeight].refreshData(data);



		}

		return true;



	}



	/**

	 * 刷新指定子码树内的每个Cell的显示

	 * @param data CELL_CODE_INFO_STRU[]型, 用来刷新的数据数组

	 */

	public void refreshData(CELL_CODE_INFO_STRU[] data) {

		if (data.length != 127) {

			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",

					"SubCodeTree.refreshData",

					"error: data array length is not 127!");



			return;

		}



		// This local iIndex shadows the subtree number and counts positions in data from 0 to 126,
		// in the constructor's depth-then-position order. It advances even when an entry or cell
		// is null.
		int iIndex = 0;

		for (int iDepth = 0; iDepth < 7; iDepth++)

			for (int iHeight = 0; iHeight < 64

					&& iHeight != Math.pow(2, iDepth); iHeight++) {

				if (cells[iDepth][iHeight] != null && data[iIndex] != null)

					cells[iDepth][iHeight].refreshData(data[iIndex]);

				iIndex++;

			}

	}



	/**

	 * 绘制整棵子码树模型的所有Cell

	 * @param g Graphics型,画笔

	 */

	protected void paintComponent(Graphics g) {

		// Paints the panel background first, then each existing cell on top.
		super.paintComponent(g);



		for (int iDepth = 0; iDepth < 7; iDepth++)

			for (int iHeight = 0; iHeight < 64

					&& iHeight != Math.pow(2, iDepth); iHeight++) {



				if (cells[iDepth][iHeight] != null) {

					cells[iDepth][iHeight].paintComponent(g);

				}

			}

	}



}

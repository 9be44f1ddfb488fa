package com.huawei.iview.templates.extendedtable;

import java.util.ArrayList;

/**
 * <p>
 * Title : DiscontinueSelectionModel
 * </p>
 * <p>
 * Description :DiscontinueSelectionModel
 * </p>
 * 
 * 
 */
public class DiscontinueSelectionModel {
	/**
	 * 选择行向量
	 */
	private ArrayList selections = new ArrayList();

	/**
	 * 添加或取消单元格的选择。
	 * 
	 * @param row
	 *            int
	 * @param col
	 *            int
	 * @param unselect
	 *            boolean
	 */
	public void changeSelection(int row, int col, boolean unselect) {
		// Each call builds a new Selection, so remove and contains match stored entries only
		// through Selection.equals.
		Selection newPaste = new Selection(row, col);
		if (unselect) {
			selections.remove(newPaste);
		} else {
			// Adding does not check for duplicates. If a cell is selected twice, one unselect
			// removes only one entry and the cell still counts as selected.
			selections.add(newPaste);
		}
	}

	/**
	 * 判断单元格是否已被选择。
	 * 
	 * @param row
	 *            int
	 * @param col
	 *            int
	 * @return boolean
	 */
	public boolean containsSelection(int row, int col) {
		return selections.contains(new Selection(row, col));
	}

	/**
	 * 判断是否包含该选择。
	 * 
	 * @param selection
	 *            Selection
	 * @return boolean
	 */
	public boolean containsSelection(Selection selection) {
		return selections.contains(selection);
	}

	/**
	 * 返回选择的数目
	 * 
	 * @return int
	 */
	public int size() {
		return selections.size();
	}

	/**
	 * 返回指定位置的选择。
	 * 
	 * @param i
	 *            int
	 * @return Selection
	 */
	public Selection getSelection(int i) {
		// i is a position in insertion order, from 0 to size()-1. Out of range throws
		// IndexOutOfBoundsException.
		return (Selection) selections.get(i);
	}

	/**
	 * 清除所有选择
	 */
	public void clear() {
		selections.clear();
	}
}

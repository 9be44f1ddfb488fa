package com.huawei.iview.templates.extendedtable;

/**
* 
* 描述：点（行、列）<BR>
*/

final class Selection {

	private int row = -1;
	private int col = -1;
	/**
	 * 构造函数的描述 <br>
	 *
	 * @param r	行
	 * @param c	列
	 */
	Selection(int r, int c) {
		super();
		row = r;
		col = c;
	}

    /**
     * 方法的描述：如果两个对象相等则返回为 true <BR>
     */
    @Override
	public boolean equals(Object obj) {

        boolean value = false;

        if (obj instanceof Selection) {
        	Selection select = (Selection) obj;
            value = row == select.row && col == select.col;
        }
        return value;
    }

    /**
     * 方法的描述： 返回哈希码 <br>
     */
    @Override
	public int hashCode() {
        // Equal row and column give equal hashes, as equals needs; (1, 2) hashes to 4.
        return row + row +col;
    }

}

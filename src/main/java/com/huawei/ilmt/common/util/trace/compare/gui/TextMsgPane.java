/*
 * Shows one side of a text comparison as a scrollable, row-based Swing component, and keeps row
 * selection in step with linked panes through an observer list. Content arrives either as a
 * compare result through setCompareResultMsg, which turns each compare line into a list of
 * InnerTextBlocks colored by block type and sameness, or as plain text through setText, which
 * makes one block per line. paint draws only the rows near the visible rectangle, and draws
 * hatched rows in place of synthetic lines made only of slashes. Mouse clicks and the up and down
 * keys move the selection through selectRow, which recolors rows, scrolls and notifies observers.
 * A pane receiving update copies the source pane's row count and selection without notifying back,
 * so two panes that observe each other do not loop.
 */
package com.huawei.ilmt.common.util.trace.compare.gui;

import com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextBlock;
import com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompareResult;
import com.huawei.ilmt.common.util.trace.compare.inf.CmpObservable;
import com.huawei.ilmt.common.util.trace.compare.inf.CmpObserver;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.inf.text.TextBlock;
import com.huawei.ilmt.common.util.trace.compare.inf.text.TextCompareLine;
import com.huawei.ilmt.common.util.trace.compare.inf.text.Update;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Acts as both observable and observer so that a pane can be registered with its counterpart, and
 * as Scrollable to control viewport sizing and scroll steps.
 */
public class TextMsgPane extends JComponent implements CmpObservable,
		CmpObserver, Update, Scrollable {

	/**
	 * Compared against getVisibleRect in adjustVisiable; a pane that has not been laid out yet
	 * reports this empty rectangle.
	 */
	private static final Rectangle INIT_VIEW_PORT = new Rectangle(0, 0, 0, 0);

	/**
	 * Index into content of the highlighted row. It is reset to 0 whenever content is replaced,
	 * and its row is given back its original background when another row is selected.
	 */
	private int selectedRowIndex;

	/**
	 * "/+"正则表达式
	 */
	private static final Pattern slashPattern = Pattern.compile("/+");

	/**
	 * Registered CmpObservers without duplicates, notified in insertion order.
	 */
	private Vector obs;

	/**
	 * Row count used for bounds checks, preferred height and key navigation. setCompareResultMsg
	 * sets it from the content size, setText sets it only when compared is true, and update copies
	 * it from the notifying pane, so it can differ from content.size().
	 */
	private int totalRows;

	// if up/down key pressed then isKeyPressed == true
	private boolean isKeyPressed;

	// 字体
	private static final Font monoFont = new Font("Monospaced", Font.PLAIN, 12);

	/**
	 * The platform line separator, used both to join rows in getText and to split text in
	 * convert2StrArray.
	 */
	private static final String SPACE_LINE;

	// 浅红色
	private static final Color lightRedColor = new Color(254, 235, 235);

	// 合成行颜色
	private static final Color SYNTHETIC_ROW_COLOR = new Color(192, 192, 192);

	// i-view背景颜色
	private static final Color iviewBGColor = new Color(227, 232, 233);

	// 选择行颜色
	private static final Color selectColor = new Color(204, 255, 204);

	/**
	 * Update codes passed to observers; update compares them by intValue, so receivers match them
	 * by value.
	 */
	public static final Integer NO_CHANGE_ONLY_SELECT = new Integer(2);

	public static final Integer CHANGE_CONTENT_AND_COMPARE = new Integer(1);

	public static final Integer CHANGE_CONTENT_NO_COMPARE = new Integer(0);

	public static final Integer SELECT_FIRST_DIFF = new Integer(3);

	/**
	 * 行记录数
	 */
	private List content;

	/**
	 * 是否被比较过
	 */
	private boolean isCompared;

	/**
	 * 原始的信息
	 */
	private String text;

	/**
	 * 合成行的间隔
	 */
	private static final short SYNTHETIC_ROW_GAP = 6;

	/**
	 * Screen size widened by 2000 pixels, used as the filled row width and as the preferred width.
	 */
	private static final Dimension SCREEM_SIZE;

	static {
		SPACE_LINE = System.getProperty("line.separator");
		SCREEM_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
		SCREEM_SIZE.width += 2000;
	}

	/**
	 * 绘制合成行
	 * 
	 * @param x, X坐标
	 * @param y, Y坐标
	 * @param width, 宽度
	 * @param height, 高度
	 * @param bkColor, 背景色
	 * @param fontColor， 字体色
	 * @param g， Graphics
	 */
	private void drawSyntheticRow(Graphics g, int x, int y, int width,
			int height, Color bkColor, Color fontColor) {
		// Fills the row, then draws anti-diagonal hatching lines spaced SYNTHETIC_ROW_GAP apart.
		g.setColor(bkColor);
		g.fillRect(x, y, width, height);
		g.setColor(fontColor);
		int b = width + height;
		int deltX = SYNTHETIC_ROW_GAP;
		// incr runs 0, 6, 12 and so on while it is below width plus height. Each line starts on
		// the top edge at (x+incr, y) while incr is at most width, otherwise on the right edge. It
		// ends on the left edge at (x, y+incr) while incr is below height, otherwise on the bottom
		// edge. Example: with height 15 and incr 18, the line runs from (x+18, y) to (x+3, y+15).
		for (int i = 1, incr = 0; incr < b; incr = i * deltX, i++) {
			if (incr <= width && incr < height) {
				g.drawLine(incr + x, y, x, incr + y);
			} else if (incr <= width && incr >= height) {
				g.drawLine(incr + x, y, incr - height + x, height + y);
			} else if (incr > width && incr < height) {
				g.drawLine(width + x, incr - width + y, x, incr + y);
			} else {
				g.drawLine(width + x, incr - width + y, incr - height + x,
						height + y);
			}
		}
	}

	/**
	 * 绘制比较结果
	 */
	public void paint(Graphics g) {
		super.paint(g);
		FontMetrics fm = g.getFontMetrics();
		int FONT_HEIGHT = fm.getHeight();
		if (content != null) {
			Rectangle view = getVisibleRect();
			// region is the number of visible rows plus 10 spare rows, and start is the row at the
			// top of the view. Example: view.y 300, height 200, font height 15 gives region
			// 13+10=23 and start 20.
			int region = view.height / FONT_HEIGHT + 10;
			int start = view.y / FONT_HEIGHT;
			int totalRows = content.size();
			int end = 0;
			if (totalRows > region) {
				// If fewer than region rows remain after start, start is pulled back so that the
				// last region rows are drawn; end is inclusive.
				start = ((totalRows - start) > region) ? start : (totalRows - region);
				end = start + region - 1;
			} else {
				// All rows fit within region, so every row is drawn.
				start = 0;
				end = totalRows - 1;
			}
			Color c = g.getColor();
			// Row i covers y from i*FONT_HEIGHT to (i+1)*FONT_HEIGHT; offsety is the bottom of
			// that band, and text is drawn 5 pixels above it.
			for (int i = start, offsety = (FONT_HEIGHT * (start + 1)); i <= end
					&& i <= totalRows - 1; i++, offsety += FONT_HEIGHT) {
				List blocks = (List) content.get(i);
				// The first block decides whether the whole row is synthetic and supplies the row
				// background; synthetic rows draw no text.
				InnerTextBlock temp = (InnerTextBlock) blocks.get(0);
				if (temp.isSyntheticRow()) {
					drawSyntheticRow(g, 0, offsety - FONT_HEIGHT,
							SCREEM_SIZE.width, FONT_HEIGHT, temp
									.getBackGroundColor(), temp
									.getFontColor());
				} else {
					g.setColor(temp.getBackGroundColor());
					g.fillRect(0, offsety - FONT_HEIGHT, SCREEM_SIZE.width, FONT_HEIGHT);
					int size = blocks.size();
					// Blocks are drawn left to right, each one starting where the previous
					// string's width ended.
					for (int j = 0, offsetx = 0; j < size; j++) {
						InnerTextBlock block = (InnerTextBlock) blocks.get(j);
						String str = block.getContent();
						g.setColor(block.getFontColor());
						// 绘制文字
						g.drawString(str, offsetx, offsety - 5);
						// 改变X坐标
						offsetx += fm.stringWidth(str);
					}
				}
			}
			g.setColor(c);
		}
	}

	/**
	 * 根据比较结果生成原始的比较结果字符串信息
	 */
	private String getText(List content) {
		// Skips synthetic blocks but still appends a separator for their rows, so the text has one
		// line per row, with a separator after the last row too.
		assert content != null;
		StringBuffer sb = new StringBuffer();
		int length = content.size();
		for (int i = 0; i < length; i++) {
			List blocks = (List) content.get(i);
			int size = blocks.size();
			for (int j = 0; j < size; j++) {
				InnerTextBlock block = (InnerTextBlock) blocks.get(j);
				String str = block.getContent();
				if (!(block.isSynthetic)) {
					sb.append(str);
				}
			}
			sb.append(SPACE_LINE);
		}
		return sb.toString();
	}

	/**
	 * 获取左侧文件的TextBlock
	 * 
	 * @param result,
	 *            比较结果
	 * @return List， TextBlock
	 */
	private List getLeftInnerTextBlocks(AdvancedTextCompareResult result) {
		return getTextBlocks(result, 0);
	}

	/**
	 * 获取右侧文件的TextBlock
	 * 
	 * @param result，
	 *            比较结果
	 * @return List, TextBlock
	 */
	private List getRightInnerTextBlocks(AdvancedTextCompareResult result) {
		return getTextBlocks(result, 1);
	}

	/**
	 * 根据左、右区分TextBlock
	 * 
	 * @param result,
	 *            比较结果
	 * @param direction,
	 *            左、右侧
	 * @return List，TextBlock
	 */
	private List getTextBlocks(AdvancedTextCompareResult result, int direction) {
		ArrayList resultList = new ArrayList();
		// Direction 0 takes each line's left blocks and any other value takes its right blocks;
		// each line becomes one row list.
		if (direction == 0) {
			List list = result.getTextLines();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				TextCompareLine line = (TextCompareLine) list.get(i);
				resultList.add(covertToInner(line.getLeftTextBlocks(), line
						.getIsSame()));
			}
		} else {
			List list = result.getTextLines();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				TextCompareLine line = (TextCompareLine) list.get(i);
				resultList.add(covertToInner(line.getRightTextBlocks(), line
						.getIsSame()));
			}
		}
		return resultList;
	}

	/**
	 * 转换为内部类型TextBlock
	 * 
	 * @param bs
	 * @return List
	 */
	private List covertToInner(List bs, boolean flag) {
		ArrayList ret = new ArrayList();
		boolean isSyn = false;
		int size = bs.size();
		for (int i = 0; i < size; i++) {
			TextBlock block = (TextBlock) bs.get(i);
			if (i == 0) {
				// A row is synthetic only if its line differs, has exactly one block, and that
				// block consists only of slashes. The flag is decided on the first block and given
				// to every block of the row.
				isSyn = (!flag) && size == 1 && isSyntheticRow(block.getContent());
			}
			ret.add(new InnerTextBlock(block, flag, isSyn));
		}
		return ret;
	}

	/**
	 * 是否是合成行
	 * 
	 * @param str
	 * @return boolean
	 */
	private static final boolean isSyntheticRow(String str) {
		if (str == null) {
			return false;
		}
		// matches() requires the whole string to be slashes: "///" matches, while "// a" and "" do
		// not.
		return slashPattern.matcher(str).matches();
	}

	/**
	 * 设置比较结果
	 * 
	 * @param result
	 * @param direction
	 */
	public void setCompareResultMsg(CompareResult result, int direction) {
		List temp;
		// The result is cast to AdvancedTextCompareResult. Direction 0 shows the left side and any
		// other value the right side.
		if (direction == 0) {
			temp = getLeftInnerTextBlocks((AdvancedTextCompareResult) result);
		} else {
			temp = getRightInnerTextBlocks((AdvancedTextCompareResult) result);
		}
		// Text and row count are derived before content is replaced. The selection resets to 0
		// without recoloring any row. Observers then get CHANGE_CONTENT_AND_COMPARE, so each one
		// copies the row count and selects the same row.
		text = getText(temp);
		totalRows = temp.size();
		isCompared = true;
		content = temp;
		selectedRowIndex = 0;
		repaint();
		notifyObservers(CHANGE_CONTENT_AND_COMPARE);
	}

	/**
	 * 将信息以行为单位转化为字符串数组
	 * 
	 * @param str
	 * @return String[]，字符串数组
	 */
	private static final String[] convert2StrArray(String str) {
		assert str != null;
		ArrayList list = new ArrayList();
		// Splits on the exact separator string and keeps empty pieces. The piece after the last
		// separator is always added, so "a", sep, "b", sep gives ["a","b",""], and an empty string
		// gives one empty line.
		int constatnt = SPACE_LINE.length();
		int index = str.indexOf(SPACE_LINE);
		while (index != -1) {
			list.add(str.substring(0, index));
			str = str.substring(index + constatnt, str.length());
			index = str.indexOf(SPACE_LINE);
		}
		list.add(str);
		String[] ret = new String[list.size()];
		list.toArray(ret);
		return ret;
	}

	/**
	 * 设置信息
	 * 
	 * @param str, 被设置的信息
	 * @param compared, 是否更新行数
	 */
	public void setText(String str, boolean compared) {
		String[] strs = convert2StrArray(str);
		content = new ArrayList();
		int length = strs.length;
		for (int i = 0; i < length; i++) {
			List temp = new ArrayList();
			// Each line becomes one row with a single block, marked same and not synthetic.
			temp.add(new InnerTextBlock(new AdvancedTextBlock(0, strs[i], 0, i), true, false));
			content.add(temp);
		}
		text = str;
		// With isCompared false, mouse and key selection are disabled.
		isCompared = false;
		// When compared is false the previous row count is kept, so getRowCount and the preferred
		// height may not match the new lines.
		if (compared) {
			totalRows = strs.length;
		}
		selectedRowIndex = 0;
		repaint();
		notifyObservers(CHANGE_CONTENT_NO_COMPARE);
	}

	public void setText(String text) {
		setText(text, true);
	}

	/**
	 * 设置选择时的颜色
	 * 
	 * @param index, 行号
	 * @param c, 背景色
	 */
	private void changeColor(int index, Color c) {
		// Sets the background of every block in the row; paint uses only the first block's
		// background to fill the row.
		if (content == null) {
			return;
		}
		List blocks = (List) content.get(index);
		int length = blocks.size();
		for (int i = 0; i < length; i++) {
			InnerTextBlock block = (InnerTextBlock) blocks.get(i);
			block.setBackGroundColor(c);
		}
	}

	public TextMsgPane() {
		setBackground(iviewBGColor);
		setFont(monoFont);
		obs = new Vector();
		// 添加鼠标监听器
		addMouseListener(new MouseAdapter() {
			// Single left clicks select the row under the pointer only once a compare result is
			// shown. The pane then takes keyboard focus so that arrow keys reach its key listener.
			public void mouseClicked(MouseEvent e) {
				if (isCompared && e.getButton() == MouseEvent.BUTTON1
						&& e.getClickCount() == 1) {
					int index = getSelectIndex(e.getPoint());
					selectRow(index);
					getKeyBoardFocus();
				}
			}
		});

		// 键盘事件监听器
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Up and down move the selection one row; at the first or last row the same row is
				// selected again, which still notifies and scrolls. isKeyPressed is set before
				// selecting, and observers copy it in update.
				if (isCompared && e.getKeyCode() == KeyEvent.VK_UP) {
					isKeyPressed = true;
					int row = selectedRowIndex;
					if (row > 0) {
						selectRow(row - 1);
					} else if (row == 0) {
						selectRow(0);
					}
				} else if (isCompared && e.getKeyCode() == KeyEvent.VK_DOWN) {
					isKeyPressed = true;
					int row = selectedRowIndex;
					int tRows = getRowCount();
					if (row < tRows - 1) {
						selectRow(row + 1);
					} else if (row == tRows - 1) {
						selectRow(row);
					}
				}
			}
		});
	}

	/**
	 * 获取键盘焦点
	 */
	private void getKeyBoardFocus() {
		// Clears the global focus owner before requesting focus, and does so only when this pane
		// lacks focus.
		if (!hasFocus()) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.clearGlobalFocusOwner();
			requestFocusInWindow();
		}
	}

	/**
	 * 调整可见区
	 * 
	 * @param isSelectFirstDiff, 是否选择第一个不同处
	 */
	private void adjustVisiable(boolean isSelectFirstDiff) {
		int FONT_HEIGHT = getFontMetrics(getFont()).getHeight();
		Rectangle view = getVisibleRect();
		// y is the top pixel of the selected row.
		int y = selectedRowIndex * FONT_HEIGHT;
		if (isSelectFirstDiff) {
			// For a first-diff selection, a screen-sized rectangle starting at the row is
			// requested, which puts the row at the top of the viewport as far as scrolling allows.
			view.y = y;
			view.x = 0;
			view.height = SCREEM_SIZE.height;
			view.width = SCREEM_SIZE.width;
			scrollRectToVisible(view);
		} else if (view.equals(INIT_VIEW_PORT)
				|| (view.y <= y && (view.y + view.height) >= (y + FONT_HEIGHT))) {
			// Before layout, or when the row is already fully visible, the current view is
			// requested unchanged.
			scrollRectToVisible(view);
		} else {
			if (y <= view.y) {
				// up
				view.y = y;
				scrollRectToVisible(view);
			} else {
				// down
				int span = view.height / FONT_HEIGHT;
				view.y = y - span * FONT_HEIGHT + FONT_HEIGHT;
				scrollRectToVisible(view);
			}
		}

	}

	/**
	 * 选择某行
	 * 
	 * @param index, 行号
	 */
	public void selectRow(int index) {
		// The range is checked against getRowCount, not the content size; out-of-range indexes
		// throw.
		if (index >= 0 && index < getRowCount()) {
			selectRowNotNotify(index);
			notifyObservers(NO_CHANGE_ONLY_SELECT);
		} else {
			throw new IndexOutOfBoundsException("index=" + index);
		}
	}

	/**
	 * 选择某个不同处
	 * 
	 * @param index, 行号
	 */
	public void selectFirstDiff(int index) {
		if (index >= 0 && index < getRowCount()) {
			// Scrolls the row to the top, then notifies SELECT_FIRST_DIFF so observers scroll the
			// same way.
			select(index, true);
			notifyObservers(SELECT_FIRST_DIFF);
		} else {
			throw new IndexOutOfBoundsException("index=" + index);
		}
	}

	/**
	 * 选择某一行， 不通知观察者
	 * 
	 * @param index, 行号
	 */
	public void selectRowNotNotify(int index) {
		select(index, false);
	}

	private void select(int index, boolean isSelectFirstDiff) {
		if (content != null) {
			// Gives the old row its original background and then highlights the new row;
			// selectedRowIndex must still be a valid content index. Nothing happens when content
			// is null.
			Color bc = ((InnerTextBlock) ((List) content.get(selectedRowIndex))
					.get(0)).getOriginBackGroundColor();
			changeColor(selectedRowIndex, bc);
			selectedRowIndex = index;
			changeColor(index, selectColor);
			repaint();
			adjustVisiable(isSelectFirstDiff);
		}
	}

	/**
	 * 获取选择的行
	 * 
	 * @param p, 位置
	 * @return int, 行号
	 */
	private int getSelectIndex(Point p) {
		assert p != null;
		if (content == null) {
			return -1;
		}
		int FONT_HEIGHT = getFontMetrics(getFont()).getHeight();
		int y = p.y;
		// The row is y divided by font height; for example, y=47 at height 15 gives row 3. Points
		// outside the content height give the last row.
		if (y >= 0 && y < (content.size() * FONT_HEIGHT)) {
			return y / FONT_HEIGHT;
		}
		return content.size() - 1;
	}

	/**
	 * 获取选择的行
	 * 
	 * @return int, 行号
	 */
	public int getSelectedRow() {
		return selectedRowIndex;
	}

	/**
	 * 获取行数
	 * 
	 * @return int, 行数
	 */
	public int getRowCount() {
		return totalRows;
	}

	/**
	 * 设置行数
	 * 
	 * @param totalRows, 行数
	 */
	public void setRowCount(int totalRows) {
		this.totalRows = totalRows;
	}

	/**
	 * 添加观察者
	 * 
	 * @param o, 观察者
	 */
	public void addObserver(CmpObserver o) {
		// Null observers are rejected and duplicates are ignored.
		if (o == null)
			throw new NullPointerException();
		if (!obs.contains(o)) {
			obs.addElement(o);
		}
	}

	/**
	 * 移除观察者
	 * 
	 * @param o, 观察者
	 */
	public void deleteObserver(CmpObserver o) {
		obs.removeElement(o);
	}

	/**
	 * 通知观察者
	 */
	public void notifyObservers() {
		notifyObservers(null);
	}

	/**
	 * 通知观察者
	 * 
	 * @param arg， 更新信息
	 */
	public void notifyObservers(Object arg) {
		// Calls update synchronously in registration order; notifyObservers() passes null as arg.
		Iterator it = obs.iterator();
		while (it.hasNext()) {
			((CmpObserver) it.next()).update(this, arg);
		}
	}

	/**
	 * 删除所有观察者
	 */
	public void deleteObservers() {
		obs.removeAllElements();
	}

	/**
	 * 设置更新
	 */
	public void setChanged() {
	}

	/**
	 * 清除更新
	 */
	public void clearChanged() {
	}

	/**
	 * 是否有更新
	 * 
	 * @return boolean
	 */
	public boolean hasChanged() {
		// No change flag is kept; notification never depends on it.
		return false;
	}

	/**
	 * 观察者的数量
	 * 
	 * @return int
	 */
	public int countObservers() {
		return obs.size();
	}

	/**
	 * 更新模式
	 * 
	 * @param o,
	 *            被观察的Object
	 * @param arg,
	 *            更新信息
	 */
	public void update(CmpObservable o, Object arg) {
		// Codes 1 and 2 copy the source pane's row count and key flag and select its row without
		// notifying back. Code 3 does the same but scrolls the row to the top, and code 0 is
		// ignored. o must be a TextMsgPane and arg an Integer.
		int v = ((Integer) arg).intValue();
		if (v == NO_CHANGE_ONLY_SELECT.intValue()
				|| v == CHANGE_CONTENT_AND_COMPARE.intValue()) {
			TextMsgPane pane = (TextMsgPane) o;
			totalRows = pane.totalRows;
			isKeyPressed = pane.isKeyPressed;
			selectRowNotNotify(pane.selectedRowIndex);
		} else if (v == SELECT_FIRST_DIFF.intValue()) {
			TextMsgPane pane = (TextMsgPane) o;
			totalRows = pane.totalRows;
			isKeyPressed = pane.isKeyPressed;
			select(pane.selectedRowIndex, true);
		}
	}

	/**
	 * 更新
	 * 
	 * @param textLineList,
	 *            TextLine
	 */
	public void update(List textLineList) {

	}

	/**
	 * implements javax.swing.Scrollable.getPreferredScrollableViewportSize
	 */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	/**
	 * overrides javax.swing.JComponent.getPreferredSize
	 */
	public Dimension getPreferredSize() {
		// Height grows with totalRows; for example, 100 rows at 15 pixels gives 1500.
		return new Dimension(SCREEM_SIZE.width, totalRows * getFontMetrics(getFont()).getHeight());
	}

	/**
	 * implements javax.swing.Scrollable.getScrollableBlockIncrement
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		switch (orientation) {
		case SwingConstants.VERTICAL:
			// A block step scrolls by one full visible extent.
			return visibleRect.height;
		case SwingConstants.HORIZONTAL:
			return visibleRect.width;
		default:
			throw new IllegalArgumentException("Invalid orientation: "
					+ orientation);
		}
	}

	/**
	 * implements javax.swing.Scrollable.getScrollableTracksViewportWidth
	 */
	public boolean getScrollableTracksViewportWidth() {
		if (getParent() instanceof JViewport) {
			// The component tracks the viewport width only when the viewport is wider than the
			// preferred width, so the component then fills it; otherwise it scrolls.
			return (((JViewport) getParent()).getWidth() > getPreferredSize().width);
		}
		return false;
	}

	/**
	 * implements javax.swing.Scrollable.getScrollableTracksViewportHeight
	 */
	public boolean getScrollableTracksViewportHeight() {
		if (getParent() instanceof JViewport) {
			return (((JViewport) getParent()).getHeight() > getPreferredSize().height);
		}
		return false;
	}

	/**
	 * implements javax.swing.Scrollable.getScrollableUnitIncrement
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		switch (orientation) {
		case SwingConstants.VERTICAL:
			// The vertical step comes from getIncUnit; the horizontal step is a tenth of the
			// visible width.
			return getIncUnit(visibleRect);
		case SwingConstants.HORIZONTAL:
			return visibleRect.width / 10;
		default:
			throw new IllegalArgumentException("Invalid orientation: "
					+ orientation);
		}
	}

	private int getIncUnit(Rectangle visibleRect) {
		int ret;
		// Right after an arrow key, the next vertical unit step is 0 and the flag is cleared, so
		// only one request is affected. Otherwise the step is a tenth of the visible height, for
		// example 20 for 200.
		if (isKeyPressed) {
			ret = 0;
		} else {
			ret = visibleRect.height / 10;
		}
		isKeyPressed = false;
		return ret;
	}

	/**
	 * 获取原始的信息
	 * 
	 * @return java.lang.String
	 */
	public String getText() {
		return text;
	}

	/**
	 * 展示类型
	 */
	private static class InnerTextBlock {
		/**
		 * 原始的TextBlock
		 */
		private TextBlock block;

		/**
		 * 背景色
		 */
		private Color bc;

		/**
		 * 字体颜色
		 */
		private Color fc;

		/**
		 * 原始的字体颜色
		 */
		private Color ofc;

		/**
		 * 是否相同
		 */
		private boolean isSame;

		/**
		 * 是否是合成行
		 */
		private boolean isSynthetic;

		public InnerTextBlock(TextBlock block, boolean isSame, boolean isSynthetic) {
			this.block = block;
			this.isSame = isSame;
			this.isSynthetic = isSynthetic;
			// isSame and isSynthetic are assigned before the color lookups because both lookups
			// read them; ofc keeps the initial font color.
			fc = getFontColorByType(block.getType());
			bc = getBackGroundColorByType(block.getType());
			ofc = fc;
		}

		/**
		 * 根据类型获取背景色
		 * 
		 * @param type, 类型，见TextBlock.type
		 * @return Color, 背景色
		 */
		private Color getBackGroundColorByType(int type) {
			Color ret = null;
			// Types 1 and 2 get light red. Type 3 gets light red only for differing, non-synthetic
			// lines. Type 0 gets the pane background. Other types are logged and give null.
			switch (type) {
			case 1:
			case 2:
				ret = lightRedColor;
				break;
			case 3:
				ret = (isSyntheticRow()) ? iviewBGColor
						: isSame ? iviewBGColor : lightRedColor;
				break;
			case 0:
				ret = iviewBGColor;
				break;
			default:
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.common.util.trace.compare.gui.TextMsgPane.InnerTextBlock",
						"private Color getBackGroundColorByType(int type)",
						"Unknow type!");
				break;
			}
			return ret;
		}

		/**
		 * 根据类型获取字体色
		 * 
		 * @param type
		 * @return Color
		 */
		private Color getFontColorByType(int type) {
			Color ret = null;
			// Type 1 is red. Type 3 is grey when synthetic and black otherwise. Types 0 and 2 are
			// black. Other types are logged and give null.
			switch (type) {
			case 1:
				ret = Color.RED;
				break;
			case 3:
				ret = isSyntheticRow() ? SYNTHETIC_ROW_COLOR : Color.BLACK;
				break;
			case 0:
			case 2:
				ret = Color.BLACK;
				break;
			default:
				DebugTracer
						.trace(
								1,
								"com.huawei.ilmt.common.util.trace.compare.gui.TextMsgPane.InnerTextBlock" ,"private Color getFontColorByType(int type)"
								,"Unknow TextBlock type!");
				break;
			}
			return ret;
		}

		/**
		 * 获取背景色
		 * 
		 * @return Color，背景色
		 */
		public Color getBackGroundColor() {
			return bc;
		}

		/**
		 * 获取TextBlock的内容
		 * 
		 * @return String, 内容
		 */
		public String getContent() {
			return block.getContent();
		}

		/**
		 * 获取字体色
		 * 
		 * @return Color, 字体色
		 */
		public Color getFontColor() {
			return fc;
		}

		/**
		 * 设置背景色
		 * 
		 * @param c， 背景色
		 */
		public void setBackGroundColor(Color c) {
			bc = c;
		}

		/**
		 * 获取类型，见TextBlock.type
		 * 
		 * @return int, 类型
		 */
		public int getType() {
			return block.getType();
		}

		/**
		 * 获取原始的字体色
		 * 
		 * @return Color, 字体色
		 */
		public Color getOriginFontColor() {
			return ofc;
		}

		/**
		 * 获取原始背景色
		 * 
		 * @return Color
		 */
		public Color getOriginBackGroundColor() {
			// Ignores the block type: same lines and synthetic rows get the pane background, all
			// others light red. select uses this to remove the highlight.
			return isSame ? iviewBGColor
					: (isSyntheticRow()) ? iviewBGColor : lightRedColor;
		}

		/**
		 * 是否相同
		 * 
		 * @return boolean
		 */
		public boolean isSame() {
			return isSame;
		}

		/**
		 * 是否是合成行
		 * 
		 * @return boolean
		 */
		public boolean isSyntheticRow() {
			return isSynthetic;
		}
	}
}

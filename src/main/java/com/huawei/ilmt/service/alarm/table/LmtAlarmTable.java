/*
 * Shows alarm records from an LmtAlarmTableModel in a fixed-layout Swing table, with preset column
 * widths and a multi-row tooltip that describes the whole row under the pointer. While the tooltip
 * switch is on, getToolTipText returns row text only on every other call, and returns nothing
 * while isWheelRoll is set; setWheelRoll sets that flag from outside and any mouse move clears it.
 * getToolTipLocation builds the tooltip if needed, fills in its text and puts it below the
 * pointer, or above it when it would pass the bottom of the main frame.
 */
package com.huawei.ilmt.service.alarm.table;

import com.huawei.ilmt.common.utilcomponent.BaseTable;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * <p>Description: the class is the lmt Alarm Table</p>
 */
public class LmtAlarmTable extends BaseTable
{
	/**
	 * Off by default, so getToolTipText returns null until setToolTipSwitch(true) is called.
	 */
	private boolean blShowToolTip = false;
	protected static final int ROW_HEIGHT = 21;
	/*the column index of AlarmID*/
	protected static final int CONF_ALARM_ID             =0;
	protected static final int CONF_ALARM_SERVERITY =3;
	protected static final int SHIELDFLAG_FLAG =4;
	protected static final int TO_ALARM_BOX =5;
	protected static final int MODIFY_FLAG=6;

	private MultiRowToolTip toolTip = null;
	/**
	 * Row the tooltip was last placed for; -1 matches no row, so the first request always
	 * positions a tooltip.
	 */
	private int iToolTipRow = -1;
	/**
	 * Flipped by each getToolTipText call while the switch is on, so that calls alternate between
	 * null and row text.
	 */
	private boolean isNeedResetToolTip = false;
	
	/**
	 * While true, getToolTipText returns null; only the mouse-move listener below resets it to
	 * false.
	 */
	private boolean isWheelRoll = false;
	
	/**
	 * the constructor of Lmt Alarm record table;set the properties to the table
	 * @param pTableModel LmtAlarmTableModel
	 */
	public LmtAlarmTable(LmtAlarmTableModel pTableModel)
	{
		super(pTableModel);

		ToolTipManager tipmanager = ToolTipManager.sharedInstance();
		// The ToolTipManager is shared by the whole application, so a zero reshow delay applies to
		// every component, not just this table.
		tipmanager.setReshowDelay(0);

		// With auto-resize off, the preferred widths from setColumnsWidth are kept and extra
		// columns scroll instead of being squeezed.
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.setRowHeight(ROW_HEIGHT);
		this.getTableHeader().setReorderingAllowed(false);
		this.setGridColor(new Color(192, 192, 192));
		
		this.addMouseMotionListener(new MouseMotionListener(){

			public void mouseDragged(MouseEvent e) {
				
			}

			public void mouseMoved(MouseEvent e) {
				isWheelRoll = false;				
			}
						
		});

		// Runs after super(pTableModel) so that the column model already holds the model's
		// columns.
		setColumnsWidth();
	}


	/**
	 * if the sort of column is alarm ID or SerialNo, then need sort as Digital mode
	 *
	 * @param strSortName String
	 * @return boolean
	 */
	protected boolean isDigitalSort(String strSortName)
	{
		// Compares against the localized column names, so a sort name matches only if it is
		// spelled as LmtAlarmConstant returns it.
		return (LmtAlarmConstant.getString("AlarmID").equals(strSortName) ||
				LmtAlarmConstant.getString("Alarm_SerialNo").equals(strSortName));
	}
	public String getToolTipText(java.awt.event.MouseEvent event)
	{
		String strRet = null;
		if(isWheelRoll)
			{
				return strRet;
			}
		if (blShowToolTip)
		{
			// every second request returns no text so that the tooltip is reset
			if(isNeedResetToolTip){
				isNeedResetToolTip = false;				
				return null;				
			}
			isNeedResetToolTip = true;
			Point p = event.getPoint();
			int iRow = rowAtPoint(p);
			int iCol = columnAtPoint(p);
			// rowAtPoint and columnAtPoint return -1 outside the cells, so this rejects points
			// beside or below the data.
			if (0 > iRow || getRowCount() <= iRow || 0 > iCol || getColumnCount() <= iCol)
			{
				return null;
			}
			// The global tooltip setting must also be on; otherwise null is returned, and the next
			// call returns null as well because the reset flag is still set.
			if(LmtAlarmManager.getInstance().getsystConfig().blShowToolTips){
				strRet = LmtAlarmConstant.getRowInfo(this, iRow);
			}
		}

		return strRet;

	}
	/**
	 * set if show the tip of the table
	 * @param blToolTip boolean
	 */
	public void setToolTipSwitch(boolean blToolTip)
	{
		blShowToolTip = blToolTip;
	}

	/**
	 * to see if the toolTip is show
	 * @return boolean
	 */
	public boolean isToolTipOn()
	{
		 return blShowToolTip;
	}
	public JToolTip createToolTip()
	{
		// Each call replaces the field, so getToolTipLocation always works on the newest tooltip.
		toolTip=new MultiRowToolTip();
		toolTip.setComponent(this);
		return toolTip;

	}

	public void setColumnsShown(){

		DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtAlarmTable","setColumnsShown()","enther the method.");
		// 控制显示列为所有的列
		boolean[] columnShown = new boolean[dataModel.getColumnCount()];
		Arrays.fill(columnShown, true);
		// Marks every model column as visible; the array is sized from the model, not from the
		// currently shown columns.
		setColumnsVisible(columnShown);
		
		
	}


	/**
	 * set the width of the columns
	 */
	public void setColumnsWidth()
	{
		DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtAlarmTable","setColumnsWidth()","enter the method.");
		// Widths: column 0 = 77, 1 = 200, 2 = 105. For a "configAlarm" model, columns 3–5 are 200
		// with original alarm config support, else 135, 120, 120; column 6 is 120 and later ones
		// 95. For other models, 3 = 135, 4 = 220, 5 and 6 = 80, the rest 95.
		int count = getColumnCount();
		for (int i = 0; i < count; i++) {
			if (CONF_ALARM_ID == i) {
				getColumnModel().getColumn(i).setPreferredWidth(77);
			} else if (1 == i) {
				getColumnModel().getColumn(i).setPreferredWidth(200);
			} else if(2==i){
				getColumnModel().getColumn(i).setPreferredWidth(105);
			} else {
				/*
				 * 从第四列起，列宽取决于显示表格的面板
				 */
				if(("configAlarm").equals(getLmtAlarmTableModel().getInvokeProgramID()))
				{
					// The base model's getInvokeProgramID returns "", so this branch runs only for
					// a model subclass that returns "configAlarm".
					boolean blSupportOriginalAlmCfg = LmtAlarmManager.getInstance().isSupportOriginalAlmCfg();
					if(blSupportOriginalAlmCfg)
					{
						if((3==i)||(4==i)||(5==i)){
							getColumnModel().getColumn(i).setPreferredWidth(200);
						}
					}else
					{
						if(3==i){
						//如果为第四列的话，告警级别列
						getColumnModel().getColumn(i).setPreferredWidth(135);
						}else if((4==i)||(5==i)){
							getColumnModel().getColumn(i).setPreferredWidth(120);
						}
					}
					// Applied in both support cases, so columns 6 and up get the same widths
					// either way.
					if(6==i){
					//第七列，修改标志列
					getColumnModel().getColumn(i).setPreferredWidth(120);
					}else if(6<i){
						getColumnModel().getColumn(i).setPreferredWidth(95);
					}
				}
				else
				{
					if(3 == i)
					{
						//如果为第四列的话，告警级别列
						getColumnModel().getColumn(i).setPreferredWidth(135);			
					}else if(4==i)
					{
						getColumnModel().getColumn(i).setPreferredWidth(220);
					}else if((5 == i)||(6 == i))
					{
						getColumnModel().getColumn(i).setPreferredWidth(80);	
					}else
					{
						getColumnModel().getColumn(i).setPreferredWidth(95);
					}	
				}
					
			}
			
		}

	}


	public LmtAlarmTableModel getLmtAlarmTableModel(){
		// Casts, so a sortable model that is not an LmtAlarmTableModel raises ClassCastException.
		return (LmtAlarmTableModel)getSortableTableModel();
	}

	public Point getToolTipLocation(MouseEvent event){
		if(null== toolTip)
			this.createToolTip();
		//前后两次响应的Tooltip为同一行时，不提示
		if(toolTip.isShowing()&&iToolTipRow == rowAtPoint(event.getPoint())){
						
			// Returning null leaves the visible tooltip where it is while the pointer stays on the
			// same row.
			return null;
		}
		iToolTipRow = rowAtPoint(event.getPoint());		
		Point returnPoint = null;
		Point point = this.getLocationOnScreen();
		JFrame maiFrame = FrameworkUtilities.getMainFrame();
		Rectangle mainRec = maiFrame.getBounds();
		// The text is set before getPreferredSize so that the height used below fits this row's
		// text.
		toolTip.setTipText(LmtAlarmConstant.getRowInfo(this, iToolTipRow));
		Dimension size = toolTip.getPreferredSize();
		// Screen y of the tooltip's bottom edge. Example: table at screen y 100, pointer y 500,
		// tip height 80 gives 700; with the frame bottom at 680, the tip goes above the pointer at
		// table y 500-80-10 = 410.
		int iToolTipYPoint = (point.y +event.getY()) + 20 + size.height;
		int iFrameYPoint = mainRec.y + mainRec.height;
		// show the tooltip above the pointer when it would leave the main frame
		if(iToolTipYPoint>iFrameYPoint){
			// The returned point is in table coordinates; the screen values are used only for the
			// frame test.
			returnPoint = new Point(event.getX(), event.getY() - size.height -10);
		}else{
			returnPoint = new Point(event.getX(), event.getY() + 20);
		}
		return returnPoint;
	}

	public void setWheelRoll(boolean isWheel){
		this.isWheelRoll = isWheel;
	}
}

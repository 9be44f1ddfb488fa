/*
 * Shows file read/write progress in a read-only table of name, progress bar and status, with a
 * status label below and a right-click menu that stops or closes the scan task through the owning
 * FreScanInternalFrame. Callers report progress by file name through sendProgressDesc, which
 * matches only the last row, so files are expected to be reported one after another. The popup
 * menu and its items are outer fields filled by the PopupPanel built in the constructor.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;

/**
 *用于管理和显示读写文件的界面类
 *
 */
public class FilePanel extends JPanel {
  private DefaultTableModel dm;
  private TableWithTooltip fileTable;
  private JLabel fileStatus;
  /** 表格进度条的最小值 */
  private static final int MIN = 0;
  /** 表格进度条的最大值 */
  private static final int MAX = 100;
  private Vector dataVec = new Vector(3);
  private LmtNEInfo lmtNEInfo;
  private FreScanResource resource;
  private JPopupMenu menu = null;

  private JMenuItem stopTaskItem = null;
  private JMenuItem closeTaskItem = null;
  private FreScanInternalFrame internalFrame;
  
  /**
   * 构造方法
   * @param lmtNEInfo 网元信息
   * @param internalFrame 扫描任务窗口
   */
  public FilePanel(final LmtNEInfo lmtNEInfo, FreScanInternalFrame internalFrame) {
    // 初始化资源文件
    this.lmtNEInfo = lmtNEInfo;
    this.internalFrame = internalFrame;
    
    // The header labels and PopupPanel's menu texts both read resource, so it is initialized with
    // the NE info before either is built.
    FreScanResource.initResource(this.lmtNEInfo);

    this.resource = FreScanResource.getInstance();
    // 设置布局
    this.setLayout(new BorderLayout());
    // 初始化表格
    dm = new DefaultTableModel() {
      public Class getColumnClass(int col) {
    	switch (col) {
		case 0: return String.class;
		case 1: return Integer.class;
		case 2: return String.class;

		default:
			return Object.class;
		}

      }
      // 该表格不可编辑
      public boolean isCellEditable(int row, int col) {
        return false;
      }
    };
    // 设置表头
    Vector headerVec = new Vector(3);
    headerVec.add(resource.getString("FileName"));
    headerVec.add(resource.getString("FileProgress"));
    headerVec.add(resource.getString("FileStatus"));
    // A null data vector starts the table with no rows but with the three headers.
    dm.setDataVector(null, headerVec);
    fileTable = new TableWithTooltip(dm);
    // 进度条
    IndicatorCellRenderer renderer = new IndicatorCellRenderer(MIN, MAX);
    renderer.setStringPainted(true);
    renderer.setBackground(fileTable.getBackground());
    fileTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
    fileTable.getTableHeader().setReorderingAllowed(false);
    JScrollPane filePane = new JScrollPane(fileTable);
    // 右键菜单: on the rows and on the empty area below them
    PopupPanel popupPanel = new PopupPanel();
    fileTable.addMouseListener(popupPanel);
    filePane.addMouseListener(popupPanel);
    // 状态栏
    fileStatus = new JLabel();
    // 添加表格到界面
    this.add(filePane, BorderLayout.CENTER);
    // 添加状态栏到界面
    this.add(fileStatus, BorderLayout.SOUTH);
  }

  /**
   * 创建文件记录
   * @param fileName 文件名
   */
  public void createFileRecord(String fileName) {
    // This local vector shadows the field and holds only the name and 0 percent; addRow pads the
    // status cell with null until sendProgressDesc fills it.
    Vector dataVec = new Vector();
    dataVec.add(0, fileName);
    // 百分比进度条的初始值为0
    dataVec.add(1, new Integer(0));
    // 默认表格实现添加数据
    dm.addRow(dataVec);
    // 刷新表格
    dm.fireTableDataChanged();

  }

  /**
   * 报告进度信息
   *
   * @param fileName 文件名
   * @param percent 表格进度条百分比
   * @param desc 表格文件状态描述信息
   */
  public void sendProgressDesc(String fileName, int percent, String desc) {

    // 查找有无该文件记录
    if (!search(fileName)) {
      // 无则新建文件记录
    	createFileRecord(fileName);

    }
    // 更新数据
    dm.setValueAt(new Integer(percent), dm.getRowCount() - 1, 1);
    // Both updates go to the last row, which after the search above is the record for fileName:
    // reports for a.dat, a.dat, b.dat give two rows, but a later a.dat adds a third row rather
    // than revisiting the first.
    dm.setValueAt(desc, dm.getRowCount() - 1, 2);

    // 刷新表格
    dm.fireTableDataChanged();

  }

  /**
   * 设置该状态的描述
   * 并通知状态栏
   *
   * @param status 状态
   */
  public void setStatusNotify(int status) {
    // 通知状态栏显示
    fileStatus.setText(getStatusDesc(status));
  }

  /**
   * 获取该状态的描述信息
   *
   * @param status 状态
   * @return String 该状态的描述信息
   */
  private String getStatusDesc(int status) {
    // The key is built from the number, so status 3 reads resource key status_3.
    return resource.getString("status_" + status);
  }

  /**
   * 查找有无该文件的记录
   * @param fileName 文件名
   * @return boolean 在表格中，将只会找到最后一个记录
   */
  public boolean search(String fileName) {
    // An empty table has no last row, so any name is reported missing and a new record is created.
    if (dm.getRowCount() > 0) {
      String lastFileName = (String) dm.getValueAt(dm.getRowCount() - 1, 0);
      return lastFileName.equals(fileName);
    }
    return false;

  }

  /**
   * Builds the popup menu into FilePanel's menu and item fields, wires the items to the task
   * frame, and opens the menu wherever a mouse event reports the platform's popup trigger.
   */
  class PopupPanel extends JPanel implements MouseListener,PopupMenuListener{
    public PopupPanel(){

      //设置右键菜单

      menu = new JPopupMenu();
      stopTaskItem = new JMenuItem(resource.getString("StopTaskItem"));
      closeTaskItem = new JMenuItem(resource.getString("closeTaskItem"));

      // 设置快捷键

      stopTaskItem.setMnemonic('S');
      closeTaskItem.setMnemonic('C');
      stopTaskItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK));
      closeTaskItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK, false));
      
      menu.add(stopTaskItem);
      menu.add(closeTaskItem);

      stopTaskItem.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent e)
        {
          internalFrame.stopTask();
        }
      });
      
      closeTaskItem.addActionListener(new ActionListener(){

          public void actionPerformed(ActionEvent e)
          {
        	  internalFrame.closeTask();
          }
        });
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
		
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		
	}

	/**
	 * Pressed, released and clicked all check the trigger because platforms differ in which mouse
	 * event carries isPopupTrigger.
	 */
	public void mouseClicked(MouseEvent me){
      checkPopup(me);
    } //点击

   public void mouseEntered(MouseEvent e) {

   }

   public void mouseExited(MouseEvent e) {

   }

   public void mousePressed(MouseEvent me) {
     checkPopup(me);
   }

   public void mouseReleased(MouseEvent me) {
     checkPopup(me);
   }

   /**
    * 判断是否显示菜单
    * @param me MouseEvent
    */
   private void checkPopup(MouseEvent me) {
     // 弹出菜单
     if (me.isPopupTrigger()) {
       // Coordinates are relative to the component that was clicked, so the menu appears at the
       // pointer over either the table or the scroll pane.
       menu.show(me.getComponent(), me.getX(), me.getY());
     }

   }

  }
    
  /**
   * The field is set when the constructor builds PopupPanel, so this works on any constructed
   * panel.
   */
  public void disableStopMenu()
  {
    this.stopTaskItem.setEnabled(false);
  }

}

/*
 * Read-only text panel that collects report text, trims itself past a size limit, can append each
 * report to rolling .txt log files, and offers a right-click menu for copy, select all, clear,
 * autosave and autoscroll. Text arrives through addReport, which trims the editor, appends,
 * optionally calls saveRecord and then moves the caret to the end when autoscroll is on. The popup
 * items exist only after popMenuAdd runs, and the mouse listener installed by both constructors
 * calls them, so popMenuAdd must run before the first popup trigger reaches the editor. Saving
 * needs the two-argument constructor, because the other leaves the log path null.
 */
package com.huawei.lmtiview.service.nodebtest;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NodeBInternalPanel extends JPanel {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1556162130604249629L;
	
	/** 资源. */
	protected NodeBTestRes res = null;
	
	/** 弹出菜单. */
	protected JPopupMenu popMenu = null;

	/** 复制菜单项. */
	protected JMenuItem copyItem = null;
	
	/** 全选菜单项. */
	protected JMenuItem selectAllItem = null;
	
	/** 清空菜单项. */
	protected JMenuItem clearMenuItem = null;
	
	/** 自动保存菜单项. */
	protected JCheckBoxMenuItem saveMenuItem = new JCheckBoxMenuItem();


	/** 自动滚屏菜单项. */
	protected JCheckBoxMenuItem autoScrollMenuItem = null;
	
	/** 自动滚屏标志. */
	protected boolean autoScrollFlag = true;
	
	/** 输出编辑器. */
	protected JTextArea editor = new JTextArea();
	
	/** 日志文件最大长度. */
	private static final int FILE_MAX_LENGTH = 10000000;
	
	/** 编辑器的长度限制. */
	private static final int EDITOR_LENGTH_LIMIT = 1024 * 1024;
	
	/** 自动保存文件路径 */
	protected String saveLogFilePath = null;
	
	/** 基本文件名称. */
	protected String baseLogFileName = null;
	
	/** 文件编号. */
	private int logFileNum = 0;




	/**
	 * 构造函数.
	 */
	public NodeBInternalPanel() {
		// If this is the first getInstance call, the shared instance is built from a null
		// LmtNEInfo; otherwise the existing instance is returned.
		res = NodeBTestRes.getInstance(null);
		setLayout( new BorderLayout() );
		editor.setEditable( false );
		editor.addMouseListener( new EsrOutMouseListener() );	
		JScrollPane textScrollPane = new JScrollPane( editor );
		add( textScrollPane, BorderLayout.CENTER );
		// Autosave starts unchecked here; popMenuAdd later replaces this item with one that starts
		// checked.
		saveMenuItem.setState( false );
	}
	
	
	
	
	/** 
	 * 构造函数.
	 * @param initSaveLogFilePath String 日志文件路径
	 * @param initBaseLogFileName String 基本日志文件名称
	 */
	public NodeBInternalPanel( final String initSaveLogFilePath,
			final String initBaseLogFileName ) {
        
        res = NodeBTestRes.getInstance(null);        
		setLayout( new BorderLayout() );
		editor.setEditable( false );
		editor.addMouseListener( new EsrOutMouseListener() );	
		JScrollPane textScrollPane = new JScrollPane( editor );
		add( textScrollPane, BorderLayout.CENTER );
		// saveRecord joins this path directly to baseLogFileName, so it needs a trailing separator
		// to name a file inside that directory.
		saveLogFilePath = initSaveLogFilePath;
		baseLogFileName = initBaseLogFileName;	
	}
	
	/**
	 * 编辑框监听函数类.	
	 */
	private class EsrOutMouseListener extends MouseAdapter
	{
	
		/** 鼠标按下: the popup trigger on some platforms (X11).
		 * @param e MouseEvent
		 */
		public void mousePressed(final MouseEvent e)
		{
			// Routing presses through mouseReleased lets one isPopupTrigger check cover platforms
			// that fire the trigger on either event.
			mouseReleased(e);
		}

		/** 鼠标释放.
		 * @param e MouseEvent
		 * 
		 */
		public void mouseReleased(final MouseEvent e)
		{
			if (e.isPopupTrigger()) {
				// With no text every action except autoscroll is disabled; copy additionally needs
				// a non-empty selection.
				if ( null == editor.getText()
						|| editor.getText().equalsIgnoreCase("")) {
					copyItem.setEnabled(false);
					selectAllItem.setEnabled(false);
					clearMenuItem.setEnabled(false);
					saveMenuItem.setEnabled(false);
				} else {
					String strSelected = editor.getSelectedText();
					if ( null == strSelected || strSelected.length() == 0 ) {
					    copyItem.setEnabled(false);
					} else {
					    copyItem.setEnabled(true);
					}
					
					selectAllItem.setEnabled(true);
					clearMenuItem.setEnabled(true);
					saveMenuItem.setEnabled(true);
				}
				popMenu.show(e.getComponent(), e.getX(), e.getY() );
			}
		}	
	}
	
	/**
	 * Create the menu item. 
	 */
	public void popMenuAdd() {
		// An existing menu, such as one given to setPopMenu, is reused, so calling this again
		// appends a second set of items and listeners to it.
		if ( null == popMenu ) {
		    popMenu = new JPopupMenu();
		}
		copyItem = new JMenuItem(res.getString("strcopy")); 
		selectAllItem = new JMenuItem(res.getString("strselectAll")); 
		clearMenuItem = new JMenuItem(res.getString("strclear")); 
		// The new autosave item starts checked, so once this runs addReport saves by default
		// whenever a log path is set; the unchecked item from the field initializer is dropped.
		saveMenuItem = new JCheckBoxMenuItem( res.getString("strsave"), true); 
		autoScrollMenuItem = new JCheckBoxMenuItem(res.getString("strautoScroll"), autoScrollFlag);
		popMenu.add(copyItem);
		popMenu.add(selectAllItem);      
		popMenu.add(clearMenuItem);
		popMenu.add(saveMenuItem);	
		popMenu.addSeparator();
		popMenu.add(autoScrollMenuItem);	
			
		// Sets the same enabled states that the mouse listener recomputes before each popup.
		if ( null == editor.getText() || editor.getText().equalsIgnoreCase("")) {
            copyItem.setEnabled(false);
            selectAllItem.setEnabled(false);
            clearMenuItem.setEnabled(false);
            saveMenuItem.setEnabled(false);
        } else {
            String strSelected = editor.getSelectedText();
            if ( null == strSelected || strSelected.length() == 0 ) {
                copyItem.setEnabled(false);
            } else {
                copyItem.setEnabled(true);
            }            
            selectAllItem.setEnabled(true);
            clearMenuItem.setEnabled(true);
            saveMenuItem.setEnabled(true);
        }
        	
        autoScrollMenuItem.setEnabled(true);		
					
		copyItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				editor.copy();
			}
		});
		
		saveMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				saveMenuItem.setState( saveMenuItem.getState() );
			}
		});
		
		selectAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				editor.selectAll();
			}
		});
		
		clearMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				editor.setText("");			
			}
		});		
		autoScrollMenuItem.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						// The flag is the source of truth: the check mark is set from it after the
						// toggle, and setAutoScroll follows new text only while it is true.
						autoScrollFlag = !autoScrollFlag;
						autoScrollMenuItem.setState(autoScrollFlag);
						editor.setAutoscrolls(autoScrollFlag);
					}
				});
		}
	
	/**
	 * 添加报表.
	 * @param report 文本内容
	 */
	public void addReport(final String report) {
		// Trimming happens once per call and before the append, removing the first 524,288
		// characters: 1,100,000 characters become 575,712 and then grow by the report, so the text
		// can stay above the limit until the next call.
		if (editor.getText().length() > EDITOR_LENGTH_LIMIT ) {
			editor.select(0, EDITOR_LENGTH_LIMIT / 2);
			editor.replaceSelection("");
		}
		editor.append(report);
		// The report is shown even when saving is off or fails; it reaches disk only with a log
		// path and a checked autosave item.
		if ( null != saveLogFilePath && saveMenuItem.getState() ) {
			saveRecord(report);
		}
		setAutoScroll();
	}
	
	/** 
	 * 保存消息. 
	 * 
	 * @param record 保存的消息 
	 */
	private void saveRecord( final String record ) {
		
	    final String FILE_TYPE = ".txt";
	    final String UNDER_LINE = "_";
	
		// replaceAll removes the suffix only for file number 0: number 0 gives base.txt, 1 gives
		// base_1.txt and 10 gives base_10.txt, since "_10" contains no "_0".
		String currentPath = saveLogFilePath + baseLogFileName 
		        + ( UNDER_LINE + logFileNum ).replaceAll( UNDER_LINE + 0, "" ) + FILE_TYPE;		

		PrintWriter saveLogOutput = null;

		File savaFile = new File( currentPath );

		// Only the current file is checked: once it exceeds 10,000,000 bytes the number advances
		// and this record starts the next file, which is not size-checked until the following
		// call.
		if ( savaFile.isFile() && savaFile.length() > FILE_MAX_LENGTH ) {
		    logFileNum = logFileNum + 1;
			currentPath = saveLogFilePath + baseLogFileName
							+ UNDER_LINE + logFileNum + FILE_TYPE;
		}
		try {
			// Each record opens the file in append mode and closes it again, so nothing stays open
			// between reports; an IOException loses only this record from the file.
			saveLogOutput = new PrintWriter( new FileWriter( currentPath, true ) );
			saveLogOutput.write( record );			
			saveLogOutput.close();			
		} catch ( IOException ex ) {
			ex.printStackTrace();			
		}
	}
	
	/**
	 * 设置滚动条在最下面. 
	 */
	private void setAutoScroll() { 
		if ( autoScrollFlag ) {
			// Moving the caret to the end makes the scroll pane follow the newest text.
			editor.setCaretPosition( editor.getText().length() );
		}
    }
	
    /**
     * 获取弹出菜单.
     * @return JPopupMenu 弹出菜单
     */
    public JPopupMenu getPopMenu() {
        return popMenu;
    }

    /**
     * 设置弹出菜单.
     * @param popMenu 弹出菜单
     */
    public void setPopMenu(final JPopupMenu popMenu) {
        // A menu set before popMenuAdd receives the items; one set afterwards does not, and the
        // item fields keep referring to the old menu's entries.
        this.popMenu = popMenu;
    }
    
    /**
     * 添加事件.
     * @param editorListener MouseAdapter
     */
    public void addEditorMouseListener( final MouseAdapter editorListener ) {
    	// Extra listeners run alongside the built-in popup listener rather than replacing it.
    	editor.addMouseListener( editorListener );
    }
}

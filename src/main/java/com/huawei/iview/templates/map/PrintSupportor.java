/*
 * Print and preview each run on a new background thread that reads the default page format, builds
 * a Book from a MapPrintable for the given manager, view and strategy, and hands it on. A book
 * with no pages shows a warning instead. Swing dialogs are opened through invokeLater, except the
 * printer dialog, which is called from the worker thread. Preview shares two static fields: the
 * dialog size and the one preview dialog kept open.
 */
package com.huawei.iview.templates.map;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

import java.awt.Dimension;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * 本类是印出及打印预览作业的启动的支持类, 
 * <BR>打印及打印预览作业的页面划分交给当前Map视图对应的IPrintStrategy实例,
 * <BR>由此控制打印范围等参数.
 */
public class PrintSupportor {

	// --Globalization
	static ResourceBundle res = ResourceBundle
			.getBundle("com.huawei.iview.templates.map.Res");

	/**
	 * Passed to each new preview dialog when it is created, so a change only affects previews
	 * opened afterwards.
	 */
	static Dimension _previewDialogSize = new Dimension(500, 400); 
	/**
	 * Only the most recently opened preview; it is read and replaced only inside invokeLater
	 * tasks.
	 */
	static PrintPreviewDialog _printPreviewDialog = null;
	
	/**
	 * 印出当前的地图视图.
	 */
	public static void print(final IlvManager manager, final IlvManagerView view, final IPrintStrategy strategy){
		new Thread(){
			public void run(){
				PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();				
				// The cast truncates, so an imageable side under one unit counts as zero and the
				// thread ends with no message.
				if ((int)pageFormat.getImageableWidth() == 0 
						|| (int)pageFormat.getImageableHeight() == 0)
					return;
				
				//退出编辑状态
				manager.deSelectAll(true);

				// 取得现在对应的地图视图的Pageable
				final Pageable pageable = makePageable(pageFormat, manager,view,strategy);
				//如果没有大于0的Page,则显示警告提示框
				if (pageable.getNumberOfPages() == 0){
					final JFrame mainFrame = FrameworkUtilities.getMainFrame();
					// 创建提示弹出框
					// 要在EDT中操作
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							OptionPane.showMessageDialog(mainFrame,
									res.getString("EmptyPage"));
						}
					});
					//退出
					return;
				}
				
				// This is a second job; the one above only supplied the default page format.
				PrinterJob job = PrinterJob.getPrinterJob();
				job.setPageable(pageable);
				//显示打印对话框, 包含相关参数的设置
				if (job.printDialog()){
					// Only reached when the user confirms the printer dialog; cancelling ends the
					// thread silently.
					try{
						job.print();
					}catch(PrinterException pe){
						System.out.println("PrintException Occur And Can Not Print");
						final JFrame errorFrame = FrameworkUtilities.getMainFrame();
						// 要在EDT中操作
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								OptionPane.showMessageDialog(errorFrame,
										"PrintException Occur And Can Not Print");
							}
						});
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Preview When Work.
	 */
	public static void printPreview(final IlvManager manager,
			final IlvManagerView view, final IPrintStrategy strategy) {
		new Thread(){
			public void run(){
				PageFormat pageFormat = PrinterJob.getPrinterJob()
						.defaultPage();
				if ((int) pageFormat.getImageableWidth() == 0
						|| (int) pageFormat.getImageableHeight() == 0)
					return;

				//取得此mainFrame
				final JFrame mainFrame = FrameworkUtilities.getMainFrame();				
				//取得现在对应的地图视图的Pageable
				final Pageable pageable = makePageable(pageFormat, manager,
						view, strategy);
				// 如果没有大于0的Page,则显示警告提示框
				if (pageable.getNumberOfPages() == 0){
					// 要在EDT中操作
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							OptionPane.showMessageDialog(mainFrame,
									res.getString("EmptyPage"));
						}
					});
					return;
				}
				

				// 要在EDT中操作
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// 先判断preview dialog是否已经被initialize, 如果initialized, 判断是否visible
						if (_printPreviewDialog != null && _printPreviewDialog.isVisible()) {
							// Closing a visible preview before making a new one keeps at most one
							// preview window on screen.
							_printPreviewDialog.windowClosing();
						}

						// 取得preview dialog, 并显示
						_printPreviewDialog = new PrintPreviewDialog(
								mainFrame, pageable, _previewDialogSize,manager,view,strategy);
						_printPreviewDialog.setVisible(true);
					}
				});
			}
		}.start();
	}

	/**
	 * get Preview Dialog Size
	 */
	public static Dimension getPreviewDialogSize() {
		return _previewDialogSize;
	}

	/**
	 * set Preview Dialog Size
	 */
	public static void setPreviewDialogSize(Dimension dim) {
		// A null size is ignored, so the previous size stays in use.
		if (dim == null) {
			System.out
					.println("In PrintSupportor.setPreviewDialogSize() : the param is null and ignore");
			return;
		}
		_previewDialogSize = dim;
	}
	
	static Pageable makePageable(PageFormat format,IlvManager manager, IlvManagerView view,
			IPrintStrategy strategy) {
		Book book = new Book();
		MapPrintable mp = new MapPrintable(manager,view,strategy);
		// One PageFormat is shared by all pages, and the count comes from MapPrintable. A count of
		// zero leaves the book empty, which both callers treat as nothing to print.
		book.append(mp, format, mp.getPageCount(format));		
		return book;
	}
}

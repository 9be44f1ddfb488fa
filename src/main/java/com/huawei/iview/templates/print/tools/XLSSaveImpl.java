/*
 * Writes report data into one or more Excel workbooks through jxl, keeping a shared column/row
 * cursor (x, y) and the current workbook and sheet in fields that every write method advances.
 * writeTitle must run first: it works out how many files are needed, opens the first workbook and
 * writes the title row. write() then places the header, data and total line in the order set by
 * the parent calculator's total position, and closes the workbook. While writing data, writeData
 * polls until each row has been analyzed, sleeping one second between checks. It starts a new
 * numbered workbook, with the header repeated, whenever the sheet reaches the per-file row limit.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.dialog.DetailMessageDlg;
import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.format.NumberFormatUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.CellValue;

/**
 * 把数据保存为XLS格式的文件
 */
public class XLSSaveImpl extends TXTSaveImpl
{
	/**
	 * Replaced by initWorkbook for every file; sureWrite closes it, so after that a new one must
	 * be opened before more cells are added.
	 */
	private WritableWorkbook workbook = null;

	private WritableSheet sheet = null;

	private Label label = null;

	private jxl.write.Number number = null;

	// 可以设置字体，边框，背景原色，字体颜色
	private WritableCellFormat myCellFormat = new WritableCellFormat(
			new WritableFont(WritableFont.createFont("宋体")));

	/**
	 * initSheetName starts from this value, so a file name with no dot after its last separator
	 * keeps the previous sheet name.
	 */
	private String sheetName = "Sheet1";

	// 列坐标
	private int x = 0;

	// 行坐标
	private int y = 0;

	// 文件名
	private String fileName = null;

	// 要保存的文件
	private File file = null;

	// 需要生成多少个XLS文件
	private int totalWorkbook = 0;

	// 多文件名数组
	private String[] fileNames = null;

	// 当前文件号
	private int index = 0;

	// 从1开始的文件ID
	private int currentFileNo = 1; 

	// 1秒钟
	private static final int ONE_SECOND = 1000;

	// 标识保存是否完成
	private boolean isSaveOver = false;

	// 父公式计算类 好多东西都从父类中获取 所以在此做一个表面说明
	private FormatCalculator parentFormatCalculator = null;

	// 总的要写入的记录数 
	private int writeTotalCount = 0;

	/**
	 * 构造器，使用父FormatCalculator的XLS格式计算类
	 * 
	 * @param parent
	 *            父FormatCalculator
	 */
	public XLSSaveImpl(FormatCalculator parent)
	{
		// 获得参数父类型的XLS的FormatCalculator
		super(parent.getXLSFormatCalculator());

		this.parentFormatCalculator = parent;
		
		// Default count shown in the total line; write replaces it when the parent supplies an
		// explicit total, and writeData replaces it when it finishes or stops.
		writeTotalCount = parentFormatCalculator.getTotalRowsCount() - parentFormatCalculator.getAdjustInt();
	}

	/**
	 * 计算出需要生成的文件个数 ，并且把文件名指定到fileNames数组里
	 * 
	 * @param recordCount
	 *            要保存的记录行数
	 */
	private void calculatorFiles(int recordCount)
	{
		// Splitting happens only above the per-file maximum. For example, with a maximum of 100, a
		// count of 250 gives 250/100+1 = 3 files, and a count of 200 gives exactly 2.
		if (recordCount > formatCalculator.getMaxRecordsCountPerFile())
		{
			File tempFile = new File(fileName);

			if (tempFile.exists()) // 如果文件已经存在
			{
				tempFile.delete(); // 删除此文件
			}

			if (recordCount % formatCalculator.getMaxRecordsCountPerFile() == 0)
			{
				totalWorkbook = recordCount
						/ formatCalculator.getMaxRecordsCountPerFile();
			}
			else
			{
				totalWorkbook = recordCount
						/ formatCalculator.getMaxRecordsCountPerFile() + 1;
			}

			// Only slot 0 is filled here; writeData fills later slots as it opens new files, and
			// unused slots stay null.
			fileNames = new String[totalWorkbook];
			// 第一个文件就是选择的文件名
			fileNames[0] = fileName;

		}
		else
		{
			fileNames = new String[] { fileName };
		}
		// 把文件数组保存到PrintSupportor类中
		PrintSupportor.setCsvOrXlsFileNames(fileNames);
	}

	/**
	 * 计算出需要输出的数据行数
	 * 
	 * @return 要输出的行数
	 */
	private int calculatorAllOutputRows()
	{
		return formatCalculator.getTotalRowCount() + 8;
	}

	/**
	 * 初始化工作簿,在这里主要是指定EXCEL文件，创建WorkBook等
	 * 
	 * @param fName
	 *            要保存的文件名称
	 * @throws IOException
	 *             IO异常
	 */
	private void initWorkbook(String fName) throws IOException
	{
		file = new File(fName);
		if (!file.exists()) // 如果文件不存在
		{
			// Creates an empty file when none exists; createWorkbook then writes over whatever is
			// at that path.
			file.createNewFile();
		}

		sheetName = initSheetName(fName);
		workbook = Workbook.createWorkbook(file); // Workbook类的工厂方法，创建可写入的Excel工作薄
		// Each workbook gets a single sheet at index 0, named after the file.
		sheet = workbook.createSheet(sheetName, 0); // 建立一个新的Sheet
	}

	/**
	 * 负责调用其他的write方法，完成数据的最终保存
	 * 
	 * @throws WriteException
	 *             无法写入异常
	 * @throws IOException
	 *             IO异常
	 */
	public void write() throws WriteException, IOException
	{
		// 先空一行
		y++;

		// 如果总计在下面，先写表头和数据
		if (parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN)
		{
			// With the total at the bottom, the header and data come first. If writeData splits
			// the output, the total line lands in the last workbook opened.
			writeHeader();

			writeData();

			// 写完数据后空一行
			y++;
		}

		// 如果有总计
		if (parentFormatCalculator.getTotalRecordCount() != -1)
		{

			// -1 means no explicit total, so the count computed from rows is kept.
			writeTotalCount = parentFormatCalculator.getTotalRecordCount();
		}
		// The plural "Records" key is used only when the shown count exceeds 1.
		if (writeTotalCount > 1)
		{
			StringBuffer dataBuffer = new StringBuffer();
			// "共";
			dataBuffer.append(PrintSupportor.res.getString("Total"));

			// 总计
			dataBuffer.append(NumberFormatUtil.getFormatNumber(writeTotalCount));

			// "条记录";
			dataBuffer.append(PrintSupportor.res.getString("Records"));

			// Both branches build the same text and differ only in the Record/Records resource
			// key; the label is formatted and added once, after the branches.
			label = new Label(x, y, dataBuffer.toString());

			y++;
		}
		else
		{
			StringBuffer dataBuffer = new StringBuffer();
			// "共";
			dataBuffer.append(PrintSupportor.res.getString("Total"));

			// 总计
			dataBuffer.append(NumberFormatUtil.getFormatNumber(writeTotalCount));

			// "条记录";
			dataBuffer.append(PrintSupportor.res.getString("Record"));

			label = new Label(x, y, dataBuffer.toString());

			y++;
		}
		((CellValue) label).setCellFormat(myCellFormat);
		sheet.addCell(label);

		// 如果总计在上面，写完总计后再写表头和数据
		if (parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
		{
			// With the total at the top, a blank row separates it from the header.
			y++;
			writeHeader();

			writeData();

		}

		// 调用最终的写数据
		sureWrite();
	}

	/**
	 * 此方法就是真正的写数据
	 * 
	 * @throws IOException
	 *             IO异常
	 * @throws WriteException
	 *             关闭文件时的写入异常
	 */
	private void sureWrite() throws IOException, WriteException
	{
		try
		{
			// close runs in finally, so the file is released even when write throws.
			workbook.write();
		}
		finally
		{
			workbook.close();
		}

		if (isSaveOver)
		{
		}
	}

	/**
	 * 把标题写入xls文件
	 * 
	 * @param fName
	 *            要输出的文件名
	 * @throws WriteException
	 *             写入文件时的异常
	 * @throws IOException
	 *             输入输出异常
	 */
	public void writeTitle(String fName) throws WriteException, IOException
	{
		fileName = fName;
		calculatorFiles(calculatorAllOutputRows());
		// index becomes 1 after the first file, so the first extra file gets suffix 1.
		initWorkbook(fileNames[index]);
		index++;

		label = new Label(x, y, formatCalculator.getTitle());

		y++;
		((CellValue) label).setCellFormat(myCellFormat);
		sheet.addCell(label);
	}

	/**
	 * 空实现，不写总计附加信息
	 * 
	 * @throws WriteException
	 *             写入文件时的异常
	 */
	public void writeTotalExtraInfo() throws WriteException
	{

	}

	/**
	 * 填写附加信息，包括时间，用户名，说明等
	 * 
	 * @throws WriteException
	 *             写入文件异常
	 */
	public void writeExtraInfo() throws WriteException
	{
		// The resource text "saveTime" serves as the prefix for the formatted time.
		StringBuffer timeBuffer = new StringBuffer(PrintSupportor.res
				.getString("saveTime"));
		timeBuffer.append(formatCalculator.getTime());
		label = new Label(x, y, timeBuffer.toString());

		y++;
		((CellValue) label).setCellFormat(myCellFormat);
		sheet.addCell(label);

		// 总计在上面时加一个空行
		if (parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
		{
			y++;
		}

		StringBuffer userBuffer = new StringBuffer(PrintSupportor.res
				.getString("userName").trim());
		userBuffer.append(formatCalculator.getUserName().trim());
		label = new Label(x, y, userBuffer.toString());

		y++;
		((CellValue) label).setCellFormat(myCellFormat);
		sheet.addCell(label);
		// The summary is written only when it is not blank, and a blank row comes before it.
		if (formatCalculator.getSummary().trim().length() > 0)
		{
			// 说明
			y++;
			StringBuffer summaryBuffer = new StringBuffer("");
			summaryBuffer.append(formatCalculator.getSummary().trim());
			label = new Label(x, y, summaryBuffer.toString());

			y++;
			((CellValue) label).setCellFormat(myCellFormat);
			sheet.addCell(label);
		}
	}

	/**
	 * 写表格头
	 * 
	 * @throws WriteException
	 *             写入文件异常
	 */
	protected void writeHeader() throws WriteException
	{
		// 写表格头
		String[] tableHeader = formatCalculator.getTableHeaders();

		for (int i = 0; i < tableHeader.length; i++)
		{
			label = new Label(x, y, tableHeader[i]);

			x++;
			((CellValue) label).setCellFormat(myCellFormat);
			sheet.addCell(label);
		}

		// Resets the column to 0 and moves one row down, so data starts on the row below the
		// header.
		x = 0;
		y++;
	}

	/**
	 * 写数据
	 * 
	 * @throws WriteException
	 *             写文件异常
	 * @throws IOException
	 *             IO异常
	 */
	protected void writeData() throws WriteException, IOException
	{
		LinkedList tempData = null;

		// The bound is re-evaluated on every pass, using the total row count minus the parent's
		// adjust value.
		for (int i = 0; i < formatCalculator.getTotalRowCount()
				- (parentFormatCalculator.getAdjustInt()); i++)
		{
			int newItem = -1;

			// Waits until row i is among the analyzed rows, checking once per second; isOver ends
			// the wait.
			while (!isOver()) // 如果还没被取消
			{
				// Reaching the bound inside the wait ends the whole write, with the same
				// bookkeeping as a normal finish.
				if (i >= formatCalculator.getTotalRowCount() 
						- (parentFormatCalculator.getAdjustInt()))
				{
					writeTotalCount = parentFormatCalculator.getTotalRowsCount() 
							- (parentFormatCalculator.getAdjustInt());
					// Each exit from this method negates the parent's adjust value once.
					parentFormatCalculator.setAdjustInt(-parentFormatCalculator.getAdjustInt());
					
					if (!parentFormatCalculator.getDeleteFileFlag())
					{
						showMutiFilesInfo();
					}
					return;
				}

				newItem = i;

				// 此行已经被解析完成，可以取数据了
				if (newItem >= 0 && newItem < formatCalculator.getAnalyzedRowCount())
				{
					break;
				}
				try
				{
					Thread.sleep(ONE_SECOND);
				}
				catch (InterruptedException e)
				{
					DebugTracer.trace(e);
				}
			}
			
			if (isOver())
			{
				// On cancellation, the count reported is the number of rows already written, i.
				writeTotalCount = i;
				parentFormatCalculator.setAdjustInt(-parentFormatCalculator.getAdjustInt());
				
				if (!parentFormatCalculator.getDeleteFileFlag())
				{
					showMutiFilesInfo();
				}
				return;
			}

			// Each element of the returned list is one column, held as a LinkedList whose first
			// element is the cell text.
			tempData = formatCalculator.getAndDeleteAnalyzedRowLinkList(newItem);

			for (Iterator ii = tempData.iterator(); ii.hasNext();) // 遍历列表
			{
				// 每一列是一个列表，取其第一个元素作为单元格内容
				LinkedList cell = (LinkedList) ii.next();

				// 录入数据时根据用户设置的度量即FormatCalculator类中的tableHeadersProperty
				// 属性值 分别分成string型或double型

				if (parentFormatCalculator.getTableHeadersProperty() != null
						&& parentFormatCalculator.getTableHeadersProperty()[x] == 1)
				{
					try
					{
						// 读出为字符串 可以尝试转为double型
						double d = Double.parseDouble((String) cell.getFirst());

						number = new jxl.write.Number(x, y, d);

						x++;
						sheet.addCell(number);
					}
					catch (Exception e) // 转型出现异常 说明不能转出出数字型
					{
						label = new Label(x, y, (String) cell.getFirst());

						x++;

						((CellValue) label).setCellFormat(myCellFormat);
						sheet.addCell(label);
					}
				}
				else
				// string型
				{
					label = new Label(x, y, (String) cell.getFirst());

					x++;

					((CellValue) label).setCellFormat(myCellFormat);
					sheet.addCell(label);
				}
			}

			// Records the last row written so the calculator can track progress.
			formatCalculator.setLastPrintedRowIndex(i);
			y++; // 一行输出完毕，输出指针换行
			x = 0; // 重新定位列指针开头

			// 如果不是最后一行才进行文件判断
			if (y >= formatCalculator.getMaxRecordsCountPerFile()
					&& i != formatCalculator.getTotalRowCount() 
							- (parentFormatCalculator.getAdjustInt()) - 1)
			{
				// 这里放在新文件创建之前把最后的数据存入文件,并刷新缓存
				sureWrite();

				// Drops the last four characters of the chosen name and appends the index. For
				// example, data.xls with index 1 becomes data1.xls; if that name exists, the loop
				// below raises the index until an unused name is found.
				String tempName = String.valueOf(new StringBuffer(String
						.valueOf(String.valueOf(fileName.substring(0, fileName
								.length() - 4)))).append(index).append(".xls"));

				index++;

				StringBuffer indexBuffer = new StringBuffer();

				// 如果新的文件名已经存在,
				while (new File(tempName).exists())
				{
					indexBuffer.delete(0, indexBuffer.length());

					indexBuffer.append(fileName.substring(0, fileName
							.length() - 4));
					indexBuffer.append(index);
					indexBuffer.append(".xls");

					tempName = indexBuffer.toString();

					// 下次如果tempName也存在,可以继续加index
					index++;
				}

				// currentFileNo starts at 1 because slot 0 holds the chosen file.
				fileNames[currentFileNo] = tempName;

				currentFileNo++;
				PrintSupportor.setCsvOrXlsFileNames(fileNames);

				initWorkbook(tempName);

				// 文件内部y计算又从0开始
				x = 0;
				y = 0;

				// Each new file starts at row 0 with the header repeated.
				writeHeader();
			}
		}

		// 标记保存已完成
		isSaveOver = true;

		// 说明已经写到最后了 总的写入数据就是 总的行数 - 调整行数
		writeTotalCount = parentFormatCalculator.getTotalRowsCount() 
				- (parentFormatCalculator.getAdjustInt());
		
		// 算完就一定要恢复现场
		parentFormatCalculator.setAdjustInt(-parentFormatCalculator.getAdjustInt());

		// 如果需要显示文件信息，那么就显示
		if (!parentFormatCalculator.getDeleteFileFlag())
		{
			showMutiFilesInfo();
		}
	}

	/**
	 * 负责显示多个文件的文件名 若只有一个文件 则不显示
	 */
	private void showMutiFilesInfo()
	{
		// 如果有2个以上文件名 则显示
		if (fileNames != null && fileNames.length > 1)
		{
			StringBuffer sb = new StringBuffer();

			sb.append(PrintSupportor.res.getString("fileNames"));

			// The separator position comes from the first name and is applied to every name.
			// Generated names share that directory prefix, so each one is cut to its bare file
			// name.
			int pos = fileNames[0]
					.lastIndexOf(System.getProperty("file.separator"));

			int count = 0;

			// 统计非空的文件名
			for (int i = 0; i < fileNames.length; i++)
			{
				if (fileNames[i] != null && fileNames[i].length() > 0)
				{
					count++;
				}
			}

			// Entries are filled in order, so the first count slots are the non-null ones; fewer
			// than two real files means there is nothing to list.
			if (count < 2)
			{
				return;
			}

			// 除最后一个文件外，文件名之间以逗号分隔
			for (int i = 0; i < count - 1; i++)
			{
				sb.append(fileNames[i].substring(pos + 1));
				sb.append(",");
			}

			sb.append(fileNames[count - 1].substring(pos + 1));
			sb.append(".");

			final String s = sb.toString();

			// The dialog is built on the Swing event thread, because this method is reached from
			// the writing loop.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					DetailMessageDlg dlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(), 
							PrintSupportor.res
							.getString("Prompt"),
					PrintSupportor.res
							.getString("fileNamesInfo"), s);
					
					dlg.pack();
					dlg.show();
				}
			});
		}

	}

	/**
	 * Returns the file currently being written: currentFileNo-1 points at the most recently opened
	 * slot. It falls back to the chosen name when there is no array or that slot is empty.
	 */
	public String getCurrentFileName()
	{
		String selectFileName = fileName;

		if (fileNames != null && currentFileNo - 1 < fileNames.length)
		{
			// 在多个文件时，更新为当前正在写的文件
			selectFileName = fileNames[currentFileNo - 1];
		}

		if (selectFileName == null || selectFileName.length() == 0)
		{
			selectFileName = fileName;
		}

		return selectFileName;
	}

	/**
	 * 根据文件名初始Sheet名字
	 * 
	 * @param aFileName
	 *            数据文件的完整的路径和文件名字
	 * @return 数据文件的Sheet名字
	 */
	private String initSheetName(String aFileName)
	{
		String s = sheetName;
		int sepIndex = aFileName.lastIndexOf(System.getProperty("file.separator"));
		int dotIndex = aFileName.lastIndexOf('.');

		// A base name is used only when a dot follows the last separator. For example,
		// /tmp/report.xls gives "report".
		if (sepIndex < dotIndex)
		{
			s = aFileName.substring(sepIndex + 1, dotIndex);
		}

		// 由于Sheet的名字限制长度31，所以在此切除一下
		if (s.length() > 31)
		{
			s = s.substring(0, 31);
		}

		return s;
	}
}

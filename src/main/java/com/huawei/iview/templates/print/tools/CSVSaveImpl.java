/*
 * Writes a query result as CSV text: a quoted title, quoted extra-info lines, a quoted total line,
 * then a header row and data rows joined by commas. The constructor passes the parent calculator's
 * CSV calculator to the superclass for titles, headers and rows, and keeps the parent for totals,
 * the adjust offset and where the total line goes. setFileName and isFiles must run before write,
 * because isFiles sizes fileNames, which the rollover in writeData fills. writeData polls the
 * calculator, which a producer thread fills, and starts a numbered file when the current one nears
 * the per-file limit. The single tempBufForData is reused by every write method, so calls on one
 * instance must not overlap.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.dialog.DetailMessageDlg;
import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.IViewStringBuffer;
import com.huawei.iview.util.format.NumberFormatUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

/**
 * Writes print data to CSV files.
 * 
 */

public class CSVSaveImpl extends TXTSaveImpl {

	/**
	 * Separates cells in header and data rows; data cells are written as the calculator supplies
	 * them, without added quotes.
	 */
	private final static char TXT_SEPARATOR_CHAR = ',';

	private static final String QUOTATION_MARK = "\"";

	/**
	 * CSV escaping: each quote inside a quoted field is doubled, so Say "a" becomes "Say ""a""".
	 */
	private static final String DOUBLE_QUOTATION_MARKS = "\"\"";
	
	/**
	 * Poll interval in milliseconds while writeData waits for the producer thread to analyze a
	 * row.
	 */
	private static final int ONE_SECOND = 1000;
	
	/**
	 * Added to the row count in isFiles so the title, info and total lines count toward the
	 * per-file limit.
	 */
	private static final int EXTRA_INFO_ROWS = 10;

	// Primary file name.
	private String fileName = null;

	// Table file counts of the query result.
	private int filesCount = 1;

	// All file names of the query result.
	private String[] fileNames = null;

	// Current file NO.
	private int currentFileNo = 1;

	// Part of file name which increase one by one.
	private int filenameEx = 1;

	//Controls whether BufferedWriter is closed after write.
	private boolean isCloseStream = false;
	
	//FormatCalculator
	private FormatCalculator parentFormatCalculator = null;
	
	//Temp StringBuffer for data
	private StringBuffer tempBufForData = new StringBuffer();
	
	//When set, blank lines are written before the title.
	private boolean multiFiles = false;
	
	/**
	 * Count printed in the total line; write() replaces it with the parent's total record count
	 * unless that is -1, and writeData resets it when it finishes.
	 */
	private int writeTotalCount = 0;
	
	/**
	 * Writer in current use; writeData swaps in a new one on rollover so write() can close the
	 * last file.
	 */
	private BufferedWriter _out = null;
	   
	/**
	 * CSVSaveImpl.
	 * 
	 */
	public CSVSaveImpl(FormatCalculator formatCalculator) {
		// The inherited formatCalculator is the CSV variant, while parentFormatCalculator keeps
		// the caller's calculator.
		super(formatCalculator.getCsvFormatCalculator());
		parentFormatCalculator = formatCalculator;
		writeTotalCount = parentFormatCalculator.getTotalRowsCount()
			- parentFormatCalculator.getAdjustInt() ;
	}

	/**
	 * Write title.
	 * 
	 * 
	 * @return void
	 */
	public void writeTitle(BufferedWriter outBuf) throws IOException {
		// In multi-file mode two blank lines separate this title from what precedes it.
		if(multiFiles){
			outBuf.write(FormatCalculator.LINE_CHANGER);
			outBuf.write(FormatCalculator.LINE_CHANGER);
		}
		
		tempBufForData.delete(0, tempBufForData.length());
		
		tempBufForData.append(QUOTATION_MARK);
		tempBufForData.append(formatCalculator.getTitle().replaceAll(QUOTATION_MARK,
				DOUBLE_QUOTATION_MARKS));
		tempBufForData.append(QUOTATION_MARK);
		
		outBuf.write(tempBufForData.toString());
		outBuf.write(FormatCalculator.LINE_CHANGER);
	}

	/**
	 * Write total extras info.
	 * 
	 * 
	 * @return void
	 */
	public void writeTotalExtraInfo(BufferedWriter outBuf, String totalExtraInfo)
			throws IOException {
		// CRLF pairs become a single LF so a multi-line value stays inside one quoted CSV cell.
		outBuf.write(QUOTATION_MARK + totalExtraInfo.replaceAll(QUOTATION_MARK,
				DOUBLE_QUOTATION_MARKS).replaceAll("\r\n", "\n") + QUOTATION_MARK);
		outBuf.write(FormatCalculator.LINE_CHANGER);
		outBuf.write(FormatCalculator.LINE_CHANGER);
		
		StringBuffer saveTimeBuffer = new StringBuffer(PrintSupportor.res.getString("saveTime"));
		saveTimeBuffer.append(formatCalculator.getTime());
		outBuf.write(QUOTATION_MARK + saveTimeBuffer.toString().replaceAll(
				QUOTATION_MARK, DOUBLE_QUOTATION_MARKS) + QUOTATION_MARK);
		outBuf.write(FormatCalculator.LINE_CHANGER);

		StringBuffer userNameBuffer = new StringBuffer(PrintSupportor.res.getString("userName")
				.trim());
		userNameBuffer.append(formatCalculator.getUserName().trim()
				.replaceAll("\r\n", "\n"));
		outBuf.write(QUOTATION_MARK + userNameBuffer.toString().replaceAll(
				QUOTATION_MARK, DOUBLE_QUOTATION_MARKS) + QUOTATION_MARK);

		outBuf.write(FormatCalculator.LINE_CHANGER);
		outBuf.write(FormatCalculator.LINE_CHANGER);
		
		// Third line break after the two above leaves blank lines before the table section.
		outBuf
		.write(FormatCalculator.LINE_CHANGER);
		
	}

	/***************************************************************************
	 * This method is to write Extra Information to output stream.
	 * 
	 */
	public void writeExtraInfo(BufferedWriter outBuf) throws IOException {
		StringBuffer saveTimeBuffer = new StringBuffer(PrintSupportor.res.getString("saveTime"));
		saveTimeBuffer.append(formatCalculator.getTime());
		tempBufForData.delete(0, tempBufForData.length());
		
		tempBufForData.append(QUOTATION_MARK);
		tempBufForData.append(saveTimeBuffer.toString()
				.replaceAll(QUOTATION_MARK, 
						DOUBLE_QUOTATION_MARKS));
		tempBufForData.append(QUOTATION_MARK);
		
		outBuf.write(tempBufForData.toString());
		outBuf.write(FormatCalculator.LINE_CHANGER);

		StringBuffer userNameBuffer = new StringBuffer(PrintSupportor.res.getString("userName")
				.trim());
		// Unlike writeTotalExtraInfo, CRLF pairs in the user name are kept as they are.
		userNameBuffer.append(formatCalculator.getUserName().trim());
		
		tempBufForData.delete(0, tempBufForData.length());
		
		tempBufForData.append(QUOTATION_MARK);
		tempBufForData.append(userNameBuffer.toString()
						.replaceAll(QUOTATION_MARK, 
								DOUBLE_QUOTATION_MARKS));
		tempBufForData.append(QUOTATION_MARK);
		
		outBuf.write(tempBufForData.toString());
		outBuf.write(FormatCalculator.LINE_CHANGER);

		tempBufForData.delete(0, tempBufForData.length());
		
		tempBufForData.append(QUOTATION_MARK);
		tempBufForData.append(formatCalculator.getSummary()
						.replaceAll(QUOTATION_MARK, 
								DOUBLE_QUOTATION_MARKS));
		tempBufForData.append(QUOTATION_MARK);
		
		outBuf.write(tempBufForData.toString());
		
		// Ends with the platform line separator rather than FormatCalculator.LINE_CHANGER.
		outBuf.write(System.getProperty("line.separator"));
	}

	/**
	 * Write table sheet in BufferedWriter.
	 * 
	 * 
	 * @param bw
	 *            BufferedWriter
	 * @return void
	 */
	public void write(BufferedWriter bw) throws IOException {
		
        // Stored in a field so a rollover inside writeData can replace it and this method then
        // closes the newest file.
        _out = bw;        
        _out.write(FormatCalculator.LINE_CHANGER);
        // DOWN puts header and rows before the total line; UP, checked below, puts them after it.
        if(parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN){
			writeHeader(_out);
			writeData(_out);
			_out.write(FormatCalculator.LINE_CHANGER);
		}
		
		tempBufForData.delete(0, tempBufForData.length());
		
		tempBufForData.append(QUOTATION_MARK);
		tempBufForData.append(PrintSupportor.res.getString("Total").replaceAll(QUOTATION_MARK, 
						DOUBLE_QUOTATION_MARKS));
		if(parentFormatCalculator.getTotalRecordCount() != -1){
			writeTotalCount = parentFormatCalculator.getTotalRecordCount();
		}
		_out.write(tempBufForData.toString());
		_out.write(NumberFormatUtil
				.getFormatNumber(writeTotalCount));

		// Singular or plural is chosen from writeTotalCount, the number printed beside it.
		if(writeTotalCount > 1){
			tempBufForData.delete(0, tempBufForData.length());
			tempBufForData.append(PrintSupportor.res.getString("Records").
					replaceAll(QUOTATION_MARK, DOUBLE_QUOTATION_MARKS));
			// This closing quote ends the field opened before "Total", so the label, the formatted
			// count and the record word form one cell.
			tempBufForData.append(QUOTATION_MARK);
			_out.write(tempBufForData.toString());
		}else{
			tempBufForData.delete(0, tempBufForData.length());
			tempBufForData.append(PrintSupportor.res.getString("Record").
					replaceAll(QUOTATION_MARK, DOUBLE_QUOTATION_MARKS));
			tempBufForData.append(QUOTATION_MARK);
			_out.write(tempBufForData.toString());
		}
		_out.write(FormatCalculator.LINE_CHANGER);

        _out.write(FormatCalculator.LINE_CHANGER);
        if(parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.UP){
			writeHeader(_out);	
			writeData(_out);
		}

        // When no rollover happened _out and bw are the same writer; closing a BufferedWriter a
        // second time has no effect.
        if (isCloseStream()) {
        	//Close the writers.
            bw.close();
            _out.close();
        } else if (_out != bw) {
            // A writer opened here on rollover cannot be reached by the caller, so it is closed.
            _out.close();
        }
        
	}

	/**
	 * Write table header.
	 * 
	 * 
	 * @param bw1
	 *            BufferedWriter
	 * @return void
	 */
	protected void writeHeader(BufferedWriter bw1) throws IOException {
		// Loops over txtColumnWidths, so tableHeaders needs at least that many entries.
		int[] txtColumnWidths = formatCalculator.getTxtColumnWidths();
		String[] tableHeaders = formatCalculator.getTableHeaders();
		Object tempObj = null;

		for (int i = 0; i < txtColumnWidths.length; i++) {
				String headerWord = tableHeaders[i];
				
				// Line breaks are stripped so each header stays on the single header line.
				headerWord = headerWord.replaceAll("\n", "");
				headerWord = headerWord.replaceAll("\r", "");
				if(headerWord.contains("\"")){
					headerWord = String.valueOf(headerWord
							.replaceAll("\"", DOUBLE_QUOTATION_MARKS));
				}
				tempBufForData.delete(0, tempBufForData.length());
				tempBufForData.append(QUOTATION_MARK);
				tempBufForData.append(headerWord);
				tempBufForData.append(QUOTATION_MARK);
				bw1.write(tempBufForData.toString());
				
			// No separator follows the last column.
			if(i != txtColumnWidths.length - 1){
				bw1.write(TXT_SEPARATOR_CHAR);
			}

		}
		bw1.write(FormatCalculator.LINE_CHANGER);
	}

	/***************************************************************************
	 * This method is to write table data to output stream. Starts a new file
	 * when the current one reaches the maximum record count.
	 * 
	 * 
	 * @param bw1
	 *            BufferedWriter
	 * @return void
	 */
	protected void writeData(BufferedWriter bw1) throws IOException {
		IViewStringBuffer stb = new IViewStringBuffer();
		// Rows counted in addition to the data when deciding to start a new file.
		int reservedRows = 11;
		Object tempObj = null;
		// Rows to write are the CSV calculator's total less the parent's adjust offset.
		for (int i = 0; i < formatCalculator.getTotalRowCount() - parentFormatCalculator.getAdjustInt(); i++) {
			int nJ = -1;
			int index = 0;
			int index1 = 0;

			// Wait until the producer thread has analyzed this row.
			while (!this.isOver()) {
				// The bound is read again on each pass rather than taken from the loop header.
				if (i >= formatCalculator.getTotalRowCount() - parentFormatCalculator.getAdjustInt()) {
					writeTotalCount = parentFormatCalculator.getTotalRowsCount()
						- parentFormatCalculator.getAdjustInt();
					// Each finish of writeData negates the adjust offset, so a value of 3 becomes
					// -3 for the next call.
					parentFormatCalculator.setAdjustInt(-parentFormatCalculator.getAdjustInt());
					if (isCloseStream && parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.UP) {
						bw1.close();
					}
					if (!parentFormatCalculator.getDeleteFileFlag()) {
						showMutiFilesInfo();
					}
					return;
				}
				nJ = i;
				if (nJ >= 0 && nJ < formatCalculator.getAnalyzedRowCount()) {
					break;
				}
				try {
					Thread.sleep(ONE_SECOND);
				} catch (InterruptedException ex) {
					DebugTracer.trace(ex);
				}
			}

			// Once the producer reports it is done, rows from i on are not written and the total
			// line reports i rows.
			if (this.isOver()) {
				writeTotalCount = i;
				parentFormatCalculator.setAdjustInt(-parentFormatCalculator.getAdjustInt());
				if (parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.UP && isCloseStream) {
					bw1.close();
				}
				if (!parentFormatCalculator.getDeleteFileFlag()) {
					showMutiFilesInfo();
				}
				return;
			}

			// The row leaves the calculator's analyzed list; each element is a list of line
			// strings for one cell.
			AbstractSequentialList oneRow = formatCalculator.getAndDeleteAnalyzedRowLinkList(nJ);

			// Each cell may span several lines; find the tallest one.
			int maxHeight = 0;
			for (Iterator it = oneRow.iterator(); it.hasNext();) {
				LinkedList linkedList = (LinkedList) it.next();
				if (maxHeight < linkedList.size()) {
					maxHeight = linkedList.size();
				}
			}

			// One output line per cell line: with cells of 2 and 1 lines, two lines are written
			// and the second leaves the shorter cell empty.
			for (int lineIndex = 0; lineIndex < maxHeight; lineIndex++) {
				Iterator it = oneRow.iterator();
				stb.delete(0, stb.length());
				// Cells are counted by tableHeaders, while the separator test uses
				// getColumnWidths.
				for (int i2 = 0; i2 < formatCalculator.getTableHeaders().length; i2++) {
					LinkedList linkedList = (LinkedList) it.next();
					if (lineIndex < linkedList.size()) {
						stb.append((String) linkedList.get(lineIndex));
					}
					if (i2 != formatCalculator.getColumnWidths().length - 1) {
						stb.append(TXT_SEPARATOR_CHAR);
					}
				}
				stb.append(FormatCalculator.LINE_CHANGER);
				bw1.write(stb.getValue(), 0, stb.length());
				// Flushing each line makes written rows reach the file while the producer keeps
				// reading.
				bw1.flush();
			}
			formatCalculator.setLastPrintedRowIndex(i);

			// Not done on the last row, so no file is opened with only a header.
			if (i + reservedRows >= formatCalculator.getMaxRecordsCountPerFile() * currentFileNo
					&& i != formatCalculator.getTotalRowCount() - parentFormatCalculator.getAdjustInt() - 1) {
				currentFileNo++;
				bw1.close();
				reservedRows = 12;
				// Drops the last four characters, taken as the extension, and appends a counter:
				// report.csv gives report1.csv, report2.csv, skipping names that already exist.
				String nextFileName = fileName.substring(0, fileName.length() - 4)
					+ filenameEx + ".csv";
				filenameEx++;
				StringBuffer nameBuffer = new StringBuffer();
				while (new File(nextFileName).exists()) {
					nameBuffer.delete(0, nameBuffer.length());
					nameBuffer.append(fileName.substring(0, fileName.length() - 4));
					nameBuffer.append(Integer.toString(filenameEx));
					nameBuffer.append(".csv");
					nextFileName = nameBuffer.toString();
					filenameEx++;
				}
				// fileNames was sized by calculatorFiles; slot currentFileNo - 1 is the file just
				// opened.
				fileNames[currentFileNo - 1] = nextFileName;
				PrintSupportor.setCsvOrXlsFileNames(fileNames);
				// A continuation file gets only the header row, not the title or extra info.
				bw1 = new BufferedWriter(new FileWriter(nextFileName));
				_out = bw1;
				writeHeader(bw1);
			}
		}

		// Normal finish: every row was written, so the total comes from the parent's row count.
		writeTotalCount = parentFormatCalculator.getTotalRowsCount()
			- parentFormatCalculator.getAdjustInt() ;
		parentFormatCalculator.setAdjustInt(-parentFormatCalculator.getAdjustInt());
		if (parentFormatCalculator.getTotleRecordsPosition() == FormatCalculator.UP &&  isCloseStream) {
			bw1.close();
		}
		if (!parentFormatCalculator.getDeleteFileFlag()){
			showMutiFilesInfo();
		}
	}

	/**
	 * Show  multiple file info
	 * 
	 * @return void
	 */
	private void showMutiFilesInfo() {
		// A dialog is wanted only when the output was split over more than one file.
		if(fileNames != null && fileNames.length > 1){
            
            StringBuffer info = new StringBuffer();
            info.append(PrintSupportor.res.getString("fileNames"));

            // The separator position from the first name is applied to every name, which assumes
            // they share a directory.
            int start = fileNames[0].lastIndexOf(System.getProperty("file.separator"));
            int yy = 0;
            
            for(int i = 0; i < fileNames.length; i++){
            	if(fileNames[i] != null && fileNames[i].length() > 0){
            		yy++;
            	}
            }
            // Counts filled slots and lists the first yy of them, relying on rollover filling
            // slots in order.
            if(yy < 2){
            	return;
            }
            
            for(int i = 0; i < yy - 1; i++){
                info.append(fileNames[i].substring(start + 1));
                info.append(",");
            }
            info.append(fileNames[yy - 1].substring(start + 1));
            info.append(".");
            final String information = info.toString();

            // The dialog is built and shown on the Swing event thread, as Swing requires.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    DetailMessageDlg dlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(),
                                                                PrintSupportor.res.getString("Prompt"),
                                                                PrintSupportor.res.getString("fileNamesInfo"),
                                                                information);
                    dlg.pack();
                    dlg.show();
                }
            });
            
        }
		
	}

	/**
	 * This method is to calculate output files.
	 * 
	 */
	private void calculatorFiles(int rowCount) {
		// Ceiling division: 2500 rows at 1000 per file give 3 files; only slot 0 is set here and
		// rollover fills the rest.
		if (rowCount > formatCalculator.getMaxRecordsCountPerFile()) {
			if (rowCount % formatCalculator.getMaxRecordsCountPerFile() == 0) {
				filesCount = rowCount/formatCalculator.getMaxRecordsCountPerFile();
			} else {
				filesCount = rowCount/formatCalculator.getMaxRecordsCountPerFile() + 1;
			}
			fileNames = new String[filesCount];
			fileNames[0] = fileName;
		} else {
			fileNames = new String[1];
			fileNames[0] = (fileName);
		}
		PrintSupportor.setCsvOrXlsFileNames(fileNames);
}

	/**
	 * This method is to set fileName.
	 * 
	 * @param fileName
	 *            String
	 * @return void
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * This method is to return file counts of the query result.
	 * 
	 * @return boolean
	 */
	public boolean isFiles() {
		//Calculator count
		calculatorFiles(formatCalculator.getTotalRowCount() + EXTRA_INFO_ROWS);
		if(fileNames.length > 1){
			return true;
		}
		return false;
	}

	/**
	 * To get whether BufferedWriter is closed after write.
	 * 
	 * @return boolean
	 */
	public boolean isCloseStream() {
		return isCloseStream;
	}

	/**
	 * To set whether BufferedWriter is closed after write.
	 * 
	 * @param b
	 *            boolean
	 * @return void
	 */
	public void setCloseStream(boolean b) {
		this.isCloseStream = b;
	}

	/**
	 * Get current file name to write info.
	 * 
	 * @return String
	 */
	public String getCurrentFileName() {
		String _str = fileName;
		// currentFileNo is 1-based; an empty or missing slot falls back to the primary file name.
		if (fileNames != null && currentFileNo - 1 < fileNames.length) {
			_str = fileNames[currentFileNo - 1];
		}
		if ((_str == null || _str.length() == 0)) {
			_str = fileName;
		}
		return _str;
	}
	
	/**
	 * Read by writeTitle to decide whether blank lines precede the title.
	 */
	public void setMultiFiles(boolean isMulti){
		multiFiles = isMulti;
	}
	
	public boolean isMultiFiles(){
		return multiFiles;
	}
}

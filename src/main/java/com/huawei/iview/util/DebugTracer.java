/*
 * Writes timestamped, level-filtered trace lines either to standard output or to a rotating series
 * of trace files, keeping all state in static fields. Settings come from a style config read once
 * at class load and from command-line name/value pairs parsed by identifyDebugParam. Enabling
 * debug and choosing file output both pass through setDisplayMode and redirectOutputStream, which
 * swap the shared writer and System.err. While a file is the target, each trace line adds its
 * character count to a running size. Once the count or the file length reaches 5 MB, a new
 * @-numbered file is opened, and the lowest-numbered file is deleted first when 20 or more files
 * share the base name.
 */
package com.huawei.iview.util;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class DebugTracer {
	
	/**
	 * Read once at class load and only consulted by logActionCost, which skips the enableDebug and
	 * level checks.
	 */
	public static boolean PerformanceTest = "true".equalsIgnoreCase(System
			.getProperty("PerformanceTest"));

	/**
	 * These option names are matched case-insensitively by processSetting, and each one takes the
	 * following non-dash argument as its value.
	 */
	public static final String DEBUG_LEVEL_PARAM_NAME = "-debuglevel";

	public static final String SHOW_TRACE_PARAM_NAME = "-showtrace";

	public static final String TRACE_FILE_PARAM_NAME = "-tracefile";

	public static final String ENABLE_DEBUG_PARAM_NAME = "-enabledebug";

	/**
	 * Folder, relative to the working directory, used when the name given to setOutputFileName
	 * contains no separator.
	 */
	final static String DEFAULT_TRACE_FILE_DIR = "tracefile";

	/**
	 * Levels ascend in severity, and a message prints only when its level is at or above
	 * traceLogLevel.
	 */
	public static final int DETAIL_TRACE = 0;

	public static final int DEBUG_TRACE = 1;

	public static final int WARNING_TRACE = 2;

	public static final int SOFTWARE_ERROR = 3;

	public static final int EXCEPTION = 4;

	// The trace levels by number, as TraceReviewModule names them.
	public static final int LEVEL_0 = DETAIL_TRACE;

	public static final int LEVEL_1 = DEBUG_TRACE;

	public static final int LEVEL_2 = WARNING_TRACE;

	public static final int LEVEL_3 = SOFTWARE_ERROR;

	public static final int LEVEL_4 = EXCEPTION;

	/**
	 * Every trace line goes through this writer, which redirectOutputStream replaces; autoflush
	 * covers println only, so the write calls flush explicitly.
	 */
	protected static PrintWriter osWriter = new PrintWriter(System.out, true);

	/**
	 * Also installed as System.err, so stack traces printed there carry the same thread and time
	 * prefix as trace lines.
	 */
	protected static PrintStream osStream = null;

	/**
	 * Null while output goes to the console; trace compares currentOutputStream with it to decide
	 * whether size counting and rotation apply.
	 */
	protected static FileOutputStream fileStream = null;

	/**
	 * Changes to an @-numbered name on each rotation, while firstOutputFileName keeps the base.
	 */
	protected static String outputFileName = null;

	/**
	 * The default of DEBUG_TRACE drops detail messages until the level is lowered to 0.
	 */
	protected static int traceLogLevel = DEBUG_TRACE;

	protected static boolean dispLogOnScreen = true;

	protected static boolean enableDebug = false;

	/**
	 * Lets a repeated redirect to the same stream return without reopening writers.
	 */
	protected static OutputStream currentOutputStream = null;

	/**
	 * 5242880 is 5 × 1024 × 1024, compared both with the count of characters written and with the
	 * file length on disk.
	 */
	private static final long MAX_FILE_CAPABILITY = 5242880; // 5mb
	/**
	 * checkFileNumber compares this with the number of files in the folder whose names start with
	 * the first file's base name.
	 */
	private static final int MAX_FILE_NUMBER = 20;

	/**
	 * Rotation starts at 1 because the first file carries no @ number.
	 */
	private static int fileNumber = 1;
	private static String firstOutputFileName = null;

	private static Vector files = new Vector();

	/**
	 * Counts characters, not bytes, written since the current file was opened; reset to 0 on
	 * rotation.
	 */
	private static long fileSize=0;

	private static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	/**
	 * Scratch buffer that trace(Throwable) prints stack traces into and empties after each use.
	 */
	private static StringWriter strWriter = new StringWriter();

	private static PrintWriter printWriter = new PrintWriter(strWriter);

	private static File currentFile = null;

	/**
	 * Limit in MB, compared with getFolderSize before a new trace file is opened.
	 */
	private static int maxFolderSize = 500;
	/**
	 * Passed as is to DirectorySizeChecker when the folder exceeds maxFolderSize.
	 */
	private static int noOfFileToBeRemoved = 20;
	private static boolean isDTFileToBeRemoved = false;

	static {
		// If the config is absent, the three defaults above stay in force.
		CommStyleInfo info = CommStyleManager.getInstance()
				.getCommonStyleFile("conf/mainfrm/debugtracerfileconf");
		if (info != null) {
			// Only area 0 of the config is read for the deletion settings.
			DescContainer dc = info.getAreaDescContainer(0)
					.getDescContainer("debugTracerFileDelete");
			isDTFileToBeRemoved = "true".equalsIgnoreCase(dc
					.getParasItemValue("isDTFileToBeRemoved"));
			try {
				maxFolderSize = Integer.parseInt(dc
						.getParasItemValue("maxSize"));
			} catch (NumberFormatException ne) {
				// enableDebug is still false at class load, so this returns early and prints
				// nothing; that also keeps it away from constructPrefix, since gregorianCalendar
				// is initialized later in the class.
				trace(ne);
				// default folder size limit of 500 MB
				maxFolderSize = 500;
			}
			try {
				noOfFileToBeRemoved = Integer.parseInt(dc
						.getParasItemValue("totalNoOfFileToRemove"));
			} catch (NumberFormatException e) {
				trace(e);
				noOfFileToBeRemoved = 20;
			}

		}
	}

	/**
	 * Writes "Time of id=cost" directly to the writer, bypassing enableDebug, the level threshold
	 * and file rotation.
	 */
	public static void logActionCost(String id, long itemCost) {
		if (PerformanceTest) {
			StringBuffer info = new StringBuffer(
					"*****Peformance Test*****:Time of ");
			info.append(id).append('=').append(itemCost);
			info.append(System.getProperty("line.separator"));
			osWriter.write(info.toString());
			osWriter.flush();
		}
	}

	public static void redirectOutputStream(OutputStream os) {        
		
		if (currentOutputStream == os)
			{
			return;
            
		    }
		// The announcement goes to the old System.out before the writers are switched.
		if (!(dispLogOnScreen) && fileStream != null) {
			System.out.println("Tracing will be written into: file "
					+ outputFileName);
		} else
			System.out.println("Tracing will be written into: System.out");
		osWriter = new PrintWriter(os, true);
		// Prefixes a Throwable passed to println, for example System.err.println(ex), with the
		// thread and time stamp that trace uses.
		osStream = new PrintStream(os, true) {
			public void println(Object x) {
				if (x instanceof Throwable) {
					StringBuffer prefix = new StringBuffer();
					constructPrefix(prefix);
					prefix.append(' ');
					super.print(prefix.toString());
				}
				super.println(x);
			}
		};
		// From here on, anything written to stderr lands in the same stream as the trace output.
		System.setErr(osStream);
		currentOutputStream = os;
	}

	public synchronized static void trace(int level, String className,
			String methodName, String msg) {
		// A threshold of EXCEPTION returns here for every call, EXCEPTION-level ones included.
		if ((!enableDebug) || traceLogLevel == EXCEPTION){
			return;
		}
		// With the default threshold of DEBUG_TRACE (1), a warning (2) prints and a detail message
		// (0) is dropped.
		if (level >= traceLogLevel) {
			StringBuffer output = new StringBuffer();
			constructPrefix(output);
			// Detail, debug and exception lines all get an empty label column.
			if (level == SOFTWARE_ERROR)
				output.append(" | ERROR | ");
			else if (level == WARNING_TRACE)
				output.append(" | WARNING | ");
			else
				output.append(" |  | ");
			// Null parts become a blank, so a line always has the shape "[thread]M-D-YYYY H:M:S |
			// WARNING | class | method | msg".
			output.append((className == null) ? " " : className);
			output.append(" | ").append(
					(methodName == null) ? " " : methodName).append(" | ");
			output.append((msg == null) ? " " : msg);
			output.append(LINE_SEPARATOR);
			// The size check runs before the write, so the line that crosses 5 MB is counted
			// against the old file but written into the new one.
			if (outputFileName != null
					&& currentOutputStream == fileStream){
				
				recordSize(output);
				checkFileSize();
				osWriter.write(output.toString());
				osWriter.flush();	
			}else {
				osWriter.write(output.toString());
				osWriter.flush();
			}
		}

	}

	/**
	 * Fields are not zero-padded, so 9:05:03 renders as 9:5:3; synchronized because the single
	 * shared calendar is reset on every call.
	 */
	static synchronized StringBuffer constructPrefix(StringBuffer output) {

		output.append('[');
		output.append(Thread.currentThread().getName());
		output.append(']');
		gregorianCalendar.setTimeInMillis(System.currentTimeMillis());
		output.append(gregorianCalendar.get(Calendar.MONTH) + 1);
		output.append('-');
		output.append(gregorianCalendar.get(Calendar.DATE));
		output.append('-');
		output.append(gregorianCalendar.get(Calendar.YEAR));
		output.append(' ');
		output.append(gregorianCalendar.get(Calendar.HOUR_OF_DAY));
		output.append(':');
		output.append(gregorianCalendar.get(Calendar.MINUTE));
		output.append(':');
		output.append(gregorianCalendar.get(Calendar.SECOND));
		return output;
	}

	/**
	 * Adds the line's character count, which matches the byte count only for single-byte
	 * encodings.
	 */
	private static void recordSize(StringBuffer output) {
		fileSize += output.length();	
	}
	public static void traceDetail(String str) {
		// Repeats trace's threshold test so a filtered call returns before any string is built.
		if ((!enableDebug) ||(traceLogLevel > DETAIL_TRACE) )
			return;
		trace(DETAIL_TRACE, "", "", str);
	}

	public static void trace(String str) {
		if ((!enableDebug) ||(traceLogLevel > DEBUG_TRACE) )
			return;

		trace(DEBUG_TRACE, "", "", str);
	}

	public static void traceWarning(String str) {
		if ((!enableDebug) ||(traceLogLevel > WARNING_TRACE) )
			return;

		trace(WARNING_TRACE, "", "", str);
	}

	public static void traceError(String str) {
		if ((!enableDebug) ||(traceLogLevel > SOFTWARE_ERROR) )
			return;

		trace(SOFTWARE_ERROR, "", "", str);

	}

	/**
	 * Writes two EXCEPTION lines: a header containing e.toString(), then the whole stack trace
	 * captured in strWriter, which is emptied afterwards so the next exception does not repeat it.
	 */
	public synchronized static void trace(Throwable e) {
		if(!enableDebug)
			return;
		if (e == null)
			return;
		e.printStackTrace(printWriter);
		printWriter.flush();
		trace(EXCEPTION, "", "", "Exception trace in DebugTracer "
				+ e.toString());
		trace(EXCEPTION, "", "", strWriter.toString());
		strWriter.getBuffer().setLength(0);
	}

	public static void trace(Exception e) {
		trace((Throwable) e);
	}

	public static int getTraceLogLevel() {
		return traceLogLevel;
	}

	public static void setTraceLogLevel(int traceLogLevel) {
		// Accepts exactly 0 to 4; anything else throws, which processSetting catches and reports.
		if (traceLogLevel == DETAIL_TRACE || traceLogLevel == DEBUG_TRACE
				|| traceLogLevel == SOFTWARE_ERROR
				|| traceLogLevel == WARNING_TRACE||traceLogLevel == EXCEPTION)
			DebugTracer.traceLogLevel = traceLogLevel;
		else
			throw new IllegalArgumentException(
					"Trace log level should be value of DEBUG_TRACE,WARNING_TRACE or SOFTWARE_ERROR.");
	}

	public static boolean isEnableDebug() {
		return enableDebug;
	}

	public static void setEnableDebug(boolean enableDebug) {
		// Returns when the state is unchanged; otherwise re-applies the display mode, which
		// redirects output when enabling and returns early, without closing anything, when
		// disabling.
		if ((DebugTracer.enableDebug && enableDebug)
				|| (!DebugTracer.enableDebug && !enableDebug))
			return;
		DebugTracer.enableDebug = enableDebug;
		try {
			setDisplayMode(dispLogOnScreen);
		} catch (Exception e) {
			System.out.println("Failed to set the debug log properties: "
					+ e.toString());
		}
	}

	public static boolean isDisplayMode() {
		return dispLogOnScreen;
	}

	public static synchronized void setDisplayMode(boolean dispScreen)
			throws FileNotFoundException {
		dispLogOnScreen = dispScreen;
		if (!enableDebug)
			return;
		// Without a file name, file mode falls back to System.out.
		if (!dispLogOnScreen) {
			if (fileStream == null && outputFileName == null) {
				redirectOutputStream(System.out);
				return;
			}
			if (fileStream == null){
				checkAndDeleteFiles();
				// Appends, so turning debug back on continues the same file instead of truncating
				// it.
				fileStream = new FileOutputStream(outputFileName,true);
				currentFile = new File(outputFileName);
			}
			redirectOutputStream(fileStream);
		} else {
			redirectOutputStream(System.out);
		}
	}

	private static String toTimeString(GregorianCalendar cal) {
		int hour = -1;
		int minute = -1;
		int second = -1;
		StringBuffer timeString = new StringBuffer();

		// HOUR runs 0 to 11, so adding 12 for PM gives 0 to 23; 3:07:09 PM becomes 15#07#09.
		hour = cal.get(Calendar.HOUR);
		if (cal.get(Calendar.AM_PM) == Calendar.PM)
			hour += 12;
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);

		if (hour < 10)
			timeString.append("0");
		timeString.append(hour);
		timeString.append("#");
		if (minute < 10)
			timeString.append("0");
		timeString.append(minute);
		timeString.append("#");
		if (second < 10)
			timeString.append("0");
		timeString.append(second);

		return timeString.toString();
	}

	/**
	 * Builds the year-month-day_HH#MM#SS stamp that setOutputFileName inserts into the file name.
	 */
	private static String createTimeString(GregorianCalendar cal) {
		StringBuffer timeString = new StringBuffer();
		timeString.append(CommonUtil.toYearString(cal));
		timeString.append("-");
		timeString.append(CommonUtil.toMonthString(cal));
		timeString.append("-");
		timeString.append(CommonUtil.toDateString(cal));
		timeString.append("_");
		timeString.append(toTimeString(cal));
		return timeString.toString();
	}

	/**
	 * The name is stamped before its extension: "app.log" becomes tracefile/app_<stamp>.log, and a
	 * name containing the separator, such as logs/app.log, becomes logs/app_<stamp>.log.
	 */
	public synchronized static void setOutputFileName(String fileName)
			throws IOException {
		// Any previously open file is closed first, even if opening the new one later fails.
		closeFileStream();
		String suffix = null;
		String parentPath = null;
		Vector fileNames = new Vector();
		// A name containing the platform separator is used as a path, and its missing parent
		// folders are created.
		if (fileName.indexOf(File.separator) != -1) {
			parentPath = fileName;
			File configFile = new File(parentPath);
			File parentFile = configFile.getParentFile();
			if (!parentFile.exists())
				parentFile.mkdirs();
		} else {
			File file = new File(DEFAULT_TRACE_FILE_DIR);
			if (!file.exists())
				file.mkdir();
			if (file.isDirectory()) {
				String[] names = file.list();
				for (int i = 0; i < names.length; i++) {
					fileNames.add(names[i]);
				}
				parentPath = new StringBuffer(DEFAULT_TRACE_FILE_DIR).append(
						File.separator).append(fileName).toString();
			} else {
				// If "tracefile" exists as a plain file, the bare name is used in the working
				// directory instead.
				parentPath = fileName;
			}
		}
		// Splits at the last dot, so "a.b.log" keeps "log" as its extension.
		int dotIndex = parentPath.lastIndexOf(".");
		if (dotIndex != -1) {
			suffix = parentPath.substring(dotIndex + 1);
			parentPath = parentPath.substring(0, dotIndex);
		}
		String time = createTimeString(new GregorianCalendar());
		parentPath = new StringBuffer(String.valueOf(parentPath)).append("_")
				.append(time).toString();
		parentPath = (suffix == null) ? parentPath : new StringBuffer(String
				.valueOf(parentPath)).append(".").append(suffix).toString();
		outputFileName = parentPath;
		// Rotated names are derived from this stamped name.
		firstOutputFileName = outputFileName;
		// The name is stored even while tracing is off; setDisplayMode opens the file later.
		if (!enableDebug)
			return;
		if (!dispLogOnScreen) {
			checkAndDeleteFiles();
			currentFile = new File(outputFileName);
			// Opened without append, unlike the reopen in setDisplayMode.
			fileStream = new FileOutputStream(outputFileName);
			redirectOutputStream(fileStream);
		}
	}

	/**
	 * Closes the trace file and points System.err back at System.out.
	 */
	public synchronized static void cleanup() {
		closeFileStream();
	}

	/**
	 * The failure line is logged at DEBUG_TRACE and can be filtered, but the stack trace of a
	 * fresh Exception, which shows the caller's location, always goes to osWriter.
	 */
	public synchronized static void assertTrue(boolean b) {
		if ((!enableDebug) )
			return;
		if (!b) {
			trace(DEBUG_TRACE, "DebugTracer", "assertTrue", "ASSERTION FAILED");
			Exception e = new Exception();
			e.printStackTrace(osWriter);
		}
	}

	public synchronized static void assertTrue(boolean b, String msg) {
		if ((!enableDebug) )
			return;
		if (!b) {
			trace(DEBUG_TRACE, "DebugTracer", "assertTrue",
					"ASSERTION FAILED: " + msg);
			Exception e = new Exception();
			e.printStackTrace(osWriter);
		}
	}

	/**
	 * For {"-debuglevel","0","-tracefile","run.log"}, the second dash applies the level 0
	 * collected so far, and the last index applies "run.log"; settings therefore take effect in
	 * argument order.
	 */
	public static void identifyDebugParam(String[] args) {
		if (args == null)
			return;
		int length = args.length;
		String config = null;
		Vector vec = new Vector();
		String current = null;
		for (int i = 0; i < length; i++) {
			current = args[i];
			// A null element stops parsing, and the setting still pending is never applied.
			if (current == null)
				break;
			if (current.startsWith("-")) {
				processSetting(config, vec);
				config = current;
				vec.clear();
			} else
				vec.add(current);
			if (i == length - 1)
				processSetting(config, vec);
		}
	}

	/**
	 * Only the first value is used, and unknown option names are ignored without a message.
	 */
	private static void processSetting(String name, Vector value) {
		if (name == null)
			return;
		if (value == null) {
			System.out.println("Unidentified input : " + name);
			return;
		}
		if (value.size() <= 0) {
			System.out.println("The Value of " + name + "must be setted");
			return;
		}
		if (name.equalsIgnoreCase(DEBUG_LEVEL_PARAM_NAME)) {
			String v = value.firstElement().toString();
			if (v != null) {
				try {
					setTraceLogLevel(Integer.parseInt(v));
				} catch (Exception e) {
					System.out
							.println("The input of " + name + " is error. "
									+ "Unidentified value : " + v);
				}

			} else {
				System.out.println("The Value of " + name + " must be set");
			}
		} else if (name.equalsIgnoreCase(SHOW_TRACE_PARAM_NAME)) {
			String v = value.firstElement().toString();
			if (v != null) {
				try {
					// Boolean.valueOf treats anything but "true" in any case as false, which
					// selects file output.
					setDisplayMode(Boolean.valueOf(v).booleanValue());
				} catch (Exception e) {
					System.out
							.println("The input of " + name + " is error. "
									+ "Unidentified value : " + v);
				}
			} else {
				System.out.println("The Value of " + name + " must be setted");
			}

		} else if (name.equalsIgnoreCase(TRACE_FILE_PARAM_NAME)) {
			String v = value.firstElement().toString();

			if (v != null) {
				try {
					// The previous file is already closed by the time any failure here is
					// reported.
					setOutputFileName(v);
				} catch (Exception e) {
					trace(e.toString());
					System.out
							.println("The input of " + name + " is error. "
									+ "Unidentified value : " + v);
				}
			} else {
				System.out.println("The Value of " + name + " must be setted");
			}
		} else if (name.equalsIgnoreCase(ENABLE_DEBUG_PARAM_NAME)) {
			String v = value.firstElement().toString();

			if (v != null) {

				if (v.equalsIgnoreCase("true"))
					setEnableDebug(true);
				else
					setEnableDebug(false);
			} else {
				System.out
						.println("The Value of " + name + " must be set.");
			}
		}
	}

	/**
	 * Points the size check at the given name without opening a stream, then returns the name,
	 * which has changed if rotation was triggered.
	 */
	public static String forTest(String fileName)
	{
		outputFileName = fileName;
		firstOutputFileName = fileName;
		checkFileSize();
		return outputFileName;
	}


	private static void checkFileSize(){
		// Either measure can trigger rotation: the in-memory count, or the on-disk length, which
		// also covers a file reopened in append mode that already holds data.
		if(currentFile != null && currentFile.isFile()&&(fileSize >= MAX_FILE_CAPABILITY ||currentFile.length()>=MAX_FILE_CAPABILITY) ){
				checkFileNumber();
				// With fileNumber 3, tracefile/app_<stamp>.log becomes
				// tracefile/app_<stamp>@3.log.
				outputFileName=createFileName(firstOutputFileName, fileNumber);
				if (!enableDebug)
					return;
				if (!dispLogOnScreen) {
					closeFileStream();
					try {
						checkAndDeleteFiles();
						fileStream = new FileOutputStream(outputFileName);
						currentFile = new File(outputFileName);
					} catch (IOException ioe) {
						// If the new file cannot be opened, output moves to System.out and
						// fileNumber is not advanced.
						System.out.println("DebugTracer catch exception "+ioe.toString());
						redirectOutputStream(System.out);
						return;
					}
					fileNumber++;
					fileSize = 0;
					redirectOutputStream(fileStream);
				}
			}
	}
	
	// deletes the oldest trace file once the maximum number of trace files is reached
	private static void checkFileNumber()
	{
		String firstFileName = null;
		String firstFilePrefix=null;

		// Cuts at the first dot and then drops the folder part, so the prefix matches the bare
		// names returned by the folder listing.
		int dotIndex = firstOutputFileName.indexOf(".");
		if (dotIndex != -1)
			firstFilePrefix = firstOutputFileName.substring(0, dotIndex);
		else
			firstFilePrefix = firstOutputFileName;
		int folderIndex = firstFilePrefix.lastIndexOf(File.separator);
		if (folderIndex != -1){
			firstFilePrefix = firstFilePrefix.substring(folderIndex + 1);
		}

		int fileCount = getExitFileNumber(firstOutputFileName, firstFilePrefix);
		// With 20 matching files, the lowest @ number found is deleted; number 0 stands for the
		// first, un-numbered file.
		if ((fileCount - MAX_FILE_NUMBER) >= 0) {
			int fNumber = Integer.parseInt(getMinFileNumber(firstOutputFileName,
					firstFilePrefix));
			
			firstFileName = (fNumber == 0) ? firstOutputFileName
					: createFileName(firstOutputFileName, fNumber);

			if (firstFileName != null){
				File f=new File(firstFileName);
				if(f.exists() && f.isFile())
					f.delete();
			}
		}
	}

	/**
	 * Counts only plain files directly in the folder whose names start with the prefix; the count
	 * is 0 when the folder is missing.
	 */
	private static int getExitFileNumber(String filePath,final String filterString){
		File firstFile=new File(filePath);
		File folder=firstFile.getParentFile();
		int fileNumber=0;
		File[] retrieveFiles=null;
		FileFilter fileFilter=new FileFilter(){
			public boolean accept(File file) {
				
				if(file.isFile()&&file.getName().indexOf(filterString)==0)
					return true;
				return false;
			}
		};
		if(folder.exists() && folder.isDirectory())
		{
			retrieveFiles=folder.listFiles(fileFilter);
			fileNumber=retrieveFiles.length;
		}
		return fileNumber;
	}
	
	// returns the smallest "@" sequence number among the trace files ("0" for the first file)
	private static String getMinFileNumber(String filePath,final String filterString){
		File firstFile=new File(filePath);
		File folder=firstFile.getParentFile();
		File[] retrieveFiles=null;
		Vector vec=new Vector();
		String suffix=null;
		FileFilter fileFilter=new FileFilter(){
			public boolean accept(File file) {
				
				if(file.isFile()&&file.getName().indexOf(filterString)==0)
					return true;
				return false;
			}
		};
		
		
		if(folder.exists() && folder.isDirectory())
		{
			retrieveFiles=folder.listFiles(fileFilter);
		}
		for (int i = 0; i < retrieveFiles.length; i++) {
			String fileName=retrieveFiles[i].getName();
			int dotIndex=fileName.lastIndexOf(".");
			if(dotIndex!=-1){
				fileName=fileName.substring(0,dotIndex);
			}
			int atIndex=fileName.lastIndexOf("@");
			if(atIndex!=-1){
				suffix =fileName.substring(atIndex+1) ;
			}else{
				suffix ="0";
			}
			vec.add(suffix);
		}
		// Compares numerically, so "10" sorts after "9" where a string sort would put it first.
		Collections.sort(vec, new Comparator() {
		      public int compare(Object a, Object b) {
		    	int num1=Integer.parseInt(a.toString());
		    	int num2=Integer.parseInt(b.toString());
		        return (num1<num2)?-1: (num1>num2)?1:0;
		      }});
		return vec.get(0).toString();
	}
	
	private static String createFileName(String midName, int newNumber) {
		String suffix=null;
		String fileName=null;
		
		
		if (midName != null) {
			fileName=midName;
			int dotIndex=midName.lastIndexOf(".");
			if(dotIndex!=-1){
				suffix=midName.substring(dotIndex + 1);
				fileName=midName.substring(0,dotIndex);
			}
			fileName=new StringBuffer(String.valueOf(fileName)).append("@").append(newNumber).toString();
			fileName=(suffix==null)?fileName:new StringBuffer(String.valueOf(fileName)).append(".").append(suffix).toString();
			
		}
		return fileName;
	}


	private static void closeFileStream() {
		try {
			if (fileStream != null) {
				// stderr is pointed back at System.out before the file closes, so it never writes
				// to the closed stream.
				System.setErr(System.out);
				fileStream.flush();
				fileStream.close();
				fileStream = null;
			}
		} catch (IOException e1) {
			e1.printStackTrace();

		}
	}

	/**
	 * A single instance shared by every call to constructPrefix.
	 */
	private static GregorianCalendar gregorianCalendar = new GregorianCalendar();

	public static void resetCalendar() {
		// A new GregorianCalendar picks up the current default time zone and locale.
		gregorianCalendar = new GregorianCalendar();
		DebugTracer.trace("DebugTracer, reset Calendar");
	}

	private static void checkAndDeleteFiles() {
		File configFile = CommonUtil.getAbsoluteFile(outputFileName);
		// Cleanup runs only when the config enables it and the folder holds at least maxFolderSize
		// MB; it is called before each new trace file is opened.
		if (isDTFileToBeRemoved) {
			double filesSize = getFolderSize(configFile);
			if (filesSize >= maxFolderSize) {
				checkAndRemoveFiles(configFile);
			}
		}
	}

	/**
	 * Sums plain files directly in the folder, not in subfolders; three files of 200 MB give
	 * 600.0, above the default of 500.
	 */
	private synchronized static double getFolderSize(File currentFile) {
		double fileSizeInMB = 0.0;
		double fileSizeInBytes = 0.0;
		File parentFile = currentFile.getParentFile();
		if (parentFile.exists() && parentFile.isDirectory()) {
			File[] filesList = parentFile.listFiles();
			int noOfFiles = filesList.length;
			for (int i = 0; i < noOfFiles; i++) {
				if (filesList[i].isFile()) {
					fileSizeInBytes = fileSizeInBytes + filesList[i].length();
				}
			}
		}
		fileSizeInMB = fileSizeInBytes / (1024 * 1024);
		return fileSizeInMB;
	}

	private synchronized static void checkAndRemoveFiles(File f) {
		String extension = null;
		int dotIndex = f.getName().lastIndexOf(".");
		if (dotIndex != -1)
			extension = f.getName().substring(dotIndex + 1);

		final String localSuffix = extension;

		FileFilter filter = new FileFilter() {
			public boolean accept(File f) {
				// Keeps files that share the current file's extension, or files with no dot at all
				// when the name has none, so only files that look like trace files are candidates.
				if ((f.isFile())&& (localSuffix == null ? f.getName().indexOf('.') == -1 : f.getName().endsWith(localSuffix)))
					return true;
				return false;
			}
		};
		// Hands the folder, the MB limit, the number of files to delete and the filter to
		// DirectorySizeChecker.
		DirectorySizeChecker.checker(f.getParent(), maxFolderSize,
				noOfFileToBeRemoved, filter);
	}

	/**
	 * Exercises argument parsing, a detail trace, Throwable tracing and an exception thrown on the
	 * Swing event thread.
	 */
	public static void main(String[] args) throws Exception {
        identifyDebugParam(args);
		DebugTracer.traceDetail("test Detail msg b");
        
        try
        {
           throw  new OutOfMemoryError("oh, no memory");
       	}
        catch(Throwable e)
        {
           DebugTracer.trace(e);
           SwingUtilities.invokeLater( new Runnable (){
           public void run(){
        	   throw new NullPointerException();
       
           }
           });
       }
        
	}

}

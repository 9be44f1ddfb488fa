/*
 * Sorts a user's selection of trace message files into groups that can each be shown in one frame,
 * and loads the frame class that displays them from an adaptor jar. filesGrouping reads each file
 * header through the shared TraceReviewTool and places the file in one of several lists: to
 * upgrade, to convert, newer than the tool, failed, or openable. Openable files are then grouped
 * by matching header keys. mergeTmfFiles builds the final groups, asking the user by dialog
 * whether to merge, and getTmfFileGroup hands them out as File arrays.
 * loadInternalFrameFromAdaptor and loadLibrary read the adaptor's internalFrame.properties and
 * build the frame by reflection.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.service.trace.traceui.MsgDialogUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 *DESC:TraceReviewMgr is a manager class for the whole function of TraceReview.<br>
 * 
 */
public class TraceReviewMgr
{
	private static final int INIT_SIZE = 11;

	/**
	 * Input selection, kept as the same array reference; filesGrouping and the file-count check in
	 * mergeTmfFiles both read it.
	 */
	private File[] aryFiles;

	/**
	 * Error text for the caller through getErrInfo; mergeTmfFiles resets it before its file-count
	 * message, while loadLibrary appends to whatever is already there.
	 */
	StringBuffer strErrInfo = new StringBuffer();

	private MessageResources message = MessageResources.getInstance();

	private TraceReviewTool traceReviewTool = new TraceReviewTool();

	/**
	 * Final result: each element is a list of File that opens as one frame. mergeTmfFiles adds to
	 * it, and getTmfFileGroup converts it.
	 */
	private ArrayList tmfGroupList = new ArrayList(INIT_SIZE);

	/**
	 * Holds bare file names as Strings, not File objects, for files that are missing or whose
	 * header could not be read and that are not convertible.
	 */
	private ArrayList tmfErrList = new ArrayList(INIT_SIZE);

	/**
	 * Keeps the class loader created by the most recent successful loadLibrary call.
	 */
	private ClassLoader loader = null;

	/**
	 * mergeTmfFiles refuses more than this many selected files; exactly ten is still accepted.
	 */
	private final int MAX_FILECNT = 10;

	public String Version_Path = ".";

    private static final String DEFAULT_OPEN_PATH = ".";
    //task type value of user status traces
    private static final int USERSTATUS_TRC = 0x18;
    //NE type value of user status traces
    private static final int NETYPE = 0x08;

    /**
     * Relative path style/defaultstyle/conf/internalFrame.properties, built with the platform
     * separator; getResBundle resolves it first under the adaptor path and then against the
     * working directory.
     */
    private static final String PATH_INTERNAL_FRAME_PROPERTIES =
        new StringBuffer("style").append(File.separatorChar).append("defaultstyle")
            .append(File.separatorChar).append("conf").append(File.separatorChar)
            .append("internalFrame.properties").toString();

    /**
     * Side lists filled by filesGrouping for files that do not go into any group: files to
     * convert, files to upgrade, and files whose version is newer than the tool.
     */
    private ArrayList tmfConvertList = new ArrayList(INIT_SIZE);
	private ArrayList tmfUpgList = new ArrayList(INIT_SIZE);
	private ArrayList newerThanLatestLst = new ArrayList(INIT_SIZE);
	/**
	 * Return codes of judgeFileToUpgOrConvert.
	 */
	public static final int TO_UPG = 0X00000001;
	public static final int TO_CONVERT = 0X00000000;
	public static final int CAN_OPENED_DIRECT = -1;
	public static final int NERER_VERSION = 2;
    /**
     * Working list in mergeTmfFiles; after the user-status filter it is the same object as
     * convertFileList.
     */
    private ArrayList fileList = new ArrayList(INIT_SIZE);
    private TrcDisColumnSettingDlg trcSetColumnDlg = null;
    private boolean isMergeDifTypes = false;
    //title of the internal frame opened in merged state
    private String strMergeInternalFrameTitle = null;
    /**
     * Filled and returned by removeUserStatusFromFileList, which clears it at the start of each
     * call.
     */
    private ArrayList convertFileList = new ArrayList(INIT_SIZE);

	public TraceReviewMgr(File[] aryFiles)
	{
		this.aryFiles = aryFiles;
	}

	/**
     * DESC:to grouping the whole files.<br>
     * <UL>
     * <LI>Parameter :none.
     * <LI>Return :
     * <LI>ArrayList
     * </UL>
     */
	private ArrayList filesGrouping()
    {
        // A fresh header object is made for each file so that the header stored in tmfHeadList is
        // not overwritten by the next file.
        MsgfileHeaderInfo msgFileHeaderInfo = null;
        ArrayList tmfFileList = new ArrayList(INIT_SIZE);
        ArrayList tmfHeadList = new ArrayList(INIT_SIZE);
        String strTmfFile = null;

        // First pass: classify every file; only files with a readable header that need neither
        // upgrade nor a newer tool reach tmfFileList, with their header at the same index in
        // tmfHeadList.
        for (int i = 0; i < aryFiles.length; i++)
        {
            msgFileHeaderInfo = new MsgfileHeaderInfo();
            strTmfFile = aryFiles[i].getAbsolutePath();

            if (traceReviewTool.CheckFileExist(strTmfFile))
            {
                if (traceReviewTool.ReadFileHead(strTmfFile, msgFileHeaderInfo))
                {
                    // isToUpgrade and isFileVerNewerThanCurrTool take no file argument and are
                    // asked right after ReadFileHead on the same tool, so this call order must be
                    // kept.
                    if (traceReviewTool.isToUpgrade())
                    {
                        tmfUpgList.add(aryFiles[i]);
                    }
                    else if (traceReviewTool.isFileVerNewerThanCurrTool())
                    {
                        newerThanLatestLst.add(aryFiles[i]);
                    }
                    else
                    {
                        tmfFileList.add(aryFiles[i]);
                        tmfHeadList.add(msgFileHeaderInfo);
                    }
                }
                else
                {
                    // An unreadable header still marks the file as convertible if the file is
                    // non-empty and its start flag differs from the expected constant; otherwise,
                    // for example with an empty file, only its name goes to tmfErrList.
                    if ((0L < aryFiles[i].length()) && (null != msgFileHeaderInfo)
                        && (msgFileHeaderInfo.iStartFlag != 0xf634f634))
                    {
                        tmfConvertList.add(aryFiles[i]);
                    }
                    else
                    {
                        tmfErrList.add(getFileName(strTmfFile));
                    }
                }
            }
            else
            {
                // Missing files are reported by name only, using getFileName.
                tmfErrList.add(getFileName(strTmfFile));
            }
        }

        short firstVersion = 0;
        short firstTaskType = 0;
        byte firstNEType = 0;
        String firstNEVersion = "";
        String nextNEVersion = "";
        String strNeTZ = "";

        ArrayList tmfTempGroupList = new ArrayList(INIT_SIZE);
        ArrayList tmfTypeList = null;

        // Second pass: each round takes the first remaining file as the seed of a new group and
        // pulls every later file whose header matches it into that group.
        while (0 < tmfFileList.size())
        {
            tmfTypeList = new ArrayList(INIT_SIZE);
            tmfTypeList.add(tmfFileList.remove(0));

            msgFileHeaderInfo = (MsgfileHeaderInfo) tmfHeadList.remove(0);
            firstVersion = msgFileHeaderInfo.sVersion;
            firstTaskType = msgFileHeaderInfo.sTaskType;
            firstNEType = msgFileHeaderInfo.btNEType;
            //NE version
            firstNEVersion = new String(msgFileHeaderInfo.btNETypes).trim();
            //NE time zone
            strNeTZ = msgFileHeaderInfo.getStrNeTZ();

            // Both lists are kept parallel, so removal always happens at the same index in
            // tmfFileList and tmfHeadList.
            int i = 0;
            while ((0 < tmfFileList.size())
                && (i < tmfFileList.size()))
            {
                msgFileHeaderInfo = (MsgfileHeaderInfo) tmfHeadList.get(i);
                nextNEVersion = new String(msgFileHeaderInfo.btNETypes).trim();

                // Files match only when header version, trimmed NE version string, NE type, task
                // type and NE time zone are all equal.
                if ((firstVersion == msgFileHeaderInfo.sVersion)
                    && firstNEVersion.equals(nextNEVersion)
                    && (firstNEType == msgFileHeaderInfo.btNEType)
                    && (firstTaskType == msgFileHeaderInfo.sTaskType)
                    && strNeTZ.equals(msgFileHeaderInfo.getStrNeTZ()))
                {
                    // Removing shifts the next file down to index i, so i is not advanced here; it
                    // moves only past a file that does not match.
                    tmfTypeList.add(tmfFileList.remove(i));
                    tmfHeadList.remove(i);
                }
                else
                {
                    i++;
                }
            }

            tmfTempGroupList.add(tmfTypeList);
        }

        // Example: A, B and C where A and C share all five keys and B differs gives [[A, C], [B]],
        // with groups in the order of their first file.
        return tmfTempGroupList;
    }

	/**
	 * DESC:merge files.<br>
	 * <UL>
	 * <LI>Parameter :none.
	 * <LI>Return :boolean
	 * </UL>
	 */
	public boolean mergeTmfFiles()
	{
		// More than ten files stops the work before any header is read; strErrInfo then holds only
		// the limit message and false is returned.
		if (MAX_FILECNT < aryFiles.length)
		{
			strErrInfo.setLength(0);
			strErrInfo.append(message.getString("TMF.OPEN.MAX"));
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace]-- TraceReviewMgr",
                    "public boolean tmfGrouping()",
                    "File count is larger than MAX_FILECNT.");
			return false;
		}

		List tmfTempGroupList = filesGrouping();

        // One group means every openable file shares the same header keys; more than one group
        // means mixed types.
        int tmfTempGroupSize = tmfTempGroupList.size();
        ArrayList tempList = null;
        ArrayList aList = null;


        //Files of different types: each file is opened alone,
        //and the user is asked whether to merge them.
        if(1 < tmfTempGroupSize)
        {
            // Mixed types: every file from every group is flattened into fileList and also given
            // its own single-file group, whatever the user later answers.
            fileList.clear();

            List tmpList = null;
            for(int i = 0; i < tmfTempGroupSize; i++)
            {
                tmpList = (List)tmfTempGroupList.get(i);
                fileList.addAll(tmpList);
            }
            int aListSize = fileList.size();
            for(int j = 0; j < aListSize; j++)
            {
                tempList = new ArrayList(1);
                tempList.add(fileList.get(j));
                tmfGroupList.add(tempList);
            }
            //pop up a dialog, to ask user select if to merge the files with different task type ...
            fileList = removeUserStatusFromFileList(fileList);
            // The merge question is asked only when at least two files remain after user-status
            // traces and unreadable files are taken out.
            if(1 < fileList.size())
            {
            // JOptionPane.YES_OPTION and OK_OPTION are both 0, so a Yes answer on this Yes/No
            // dialog passes the check below.
            int iResult = showConfirmDialog(fileList, message.getString("TMF.OPEN.DIFTYPECONFIRM"));
            if(JOptionPane.OK_OPTION == iResult)
            {
                // A merge of different types is only recorded and prepared through the column
                // dialog here; tmfGroupList still holds the single-file groups added above.
                setMergeDifTypes(true);

                //display the dlg, to select the column to display.
                showTrcSetColumnDlg(fileList);
            }
        }
        }
        else{
        // A single group loops once. A group of two or more files asks the user; Yes keeps it
        // whole, and any other answer, including closing the dialog, splits it into single-file
        // groups.
        for (int i = 0; i < tmfTempGroupSize; i++)
        {
            aList = (ArrayList) tmfTempGroupList.get(i);
            if (1 < aList.size())
            {
                //pop up a dialog, to ask user select if to merge them...
                int iResult = showConfirmDialog(aList, message.getString("TMF.OPEN.TYPECONFIRM"));
                if (JOptionPane.OK_OPTION == iResult)
                {
                    tmfGroupList.add(aList);
                }
                else
                {
                    int aListSize = aList.size();

                    for     (int j = 0; j < aListSize; j++)
                    {
                        tempList = new ArrayList(1);
                        tempList.add(aList.get(j));
                        tmfGroupList.add(tempList);
                    }

                }
            }
            else if (1 == aList.size())
            {
                // A one-file group is added as it is, with no question. With no openable files at
                // all nothing is added, and true is still returned.
                tmfGroupList.add(aList);
            }
        }
        }

		return true;
	}


	/**
	 * Confirm if to merge the files.<br>
	 * 
	 * @param fileList
	 *            List
	 * @param strMergeConfirm
	 *            String
	 * @return int
	 */
	private int showConfirmDialog(List fileList, String strMergeConfirm)
	{
		// Uses the shared confirm title resource with Yes/No buttons and a question icon.
		return showConfirmDialog(fileList,strMergeConfirm,
                MessageResources.getInstance().getString("TMF.OPEN.CONFIRM"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
	}

    private int showConfirmDialog(List fileList, String strMergeConfirm, String strDlgTitle, int optionType, int messageType)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMgr",
            "enter to showConfirmDialog()",new StringBuffer("fileList is : ").append((null == fileList)? null: fileList.toString()).toString());
        // The message pattern gets one argument, {0}, which is the list of file names joined with
        // the localized comma, for example "a.tmf, b.tmf".
        Object[] messageArguments = new Object[]{getFileNameFromList(fileList)};

        // The formatter takes its locale from the message resources, so any numbers or dates in
        // the pattern follow the UI language.
        MessageFormat formatter = new MessageFormat("");
        formatter.setLocale(MessageResources.getInstance().getLocale());
        formatter.applyPattern(strMergeConfirm);

        String msg = formatter.format(messageArguments) ;

        msg = MsgDialogUtil.separateDlgString(msg);

        // The dialog is parented to the main frame, and its raw option value is returned to the
        // caller unchanged.
        int iResult = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                msg,
                strDlgTitle,
                optionType,
                messageType);

        return iResult;
    }

    /**
	 * DESC:To remove the files with User Status from the list.<br>
	 * <UL>
	 * <LI>Parameter :<code>List fileList</code>,
	 * <LI>Return : <code>ArrayList</code>
	 * </UL>
	 */
    private ArrayList removeUserStatusFromFileList(List fileList)
	{
		// The field is cleared and refilled, and the same object is returned; so a list kept by a
		// caller changes on the next call.
		convertFileList.clear();
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMgr",
	            "enter to removeUserStatusFromFileList(fileList)",
	            new StringBuffer("fileList is : ").append((null == fileList)? null: fileList.toString()).toString());

		// An empty or null input gives back the emptied field, not null.
		if ((null == fileList) || (0 == fileList.size()))
		{
			return convertFileList;
		}

		MsgfileHeaderInfo msgFileHeaderInfo = null;

        for (Iterator itr = fileList.iterator();itr.hasNext();)
        {
			File fileTmp = (File) itr.next();

			msgFileHeaderInfo = new MsgfileHeaderInfo();
            String strTmfFile = fileTmp.getAbsolutePath();

			// Files that are missing or whose header cannot be read are dropped from the result as
			// well.
			if (traceReviewTool.CheckFileExist(strTmfFile)
                && traceReviewTool.ReadFileHead(strTmfFile,msgFileHeaderInfo))
			{
                // A file is removed only when both its task type and its NE type equal the
                // user-status values; matching just one of them keeps it.
                if( (msgFileHeaderInfo.sTaskType != USERSTATUS_TRC)
                    ||(msgFileHeaderInfo.btNEType != NETYPE))
				{
					convertFileList.add(fileTmp);
				}
			}
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMgr",
	            "end of removeUserStatusFromFileList(fileList)",
	            new StringBuffer("convertFileList is : ").append((null == convertFileList)? null: convertFileList.toString()).toString());


		return convertFileList;
	}

	/**
	 * DESC:get the grouping result.<br>
	 * <UL>
	 * <LI>Parameter :none.
	 * <LI>Return :
	 * <LI>ArrayList
	 * </UL>
	 */
	public ArrayList getTmfFileGroup()
	{
		// Each group list becomes a File array in the same order, so the caller gets one array per
		// frame to open.
		ArrayList fileList = new ArrayList(INIT_SIZE);
		int size = tmfGroupList.size();
		File[] tempFiles = null;
		ArrayList aList = null;

		for (int i = 0; i < size; i++)
		{
			aList = (ArrayList) tmfGroupList.get(i);
			tempFiles = new File[aList.size()];
			aList.toArray(tempFiles);
			fileList.add(tempFiles);
		}

		return fileList;
	}

	/**
	 * DESC:get the file name from the path.<br>
	 * <UL>
	 * <LI>Parameter :<code>String strPath</code>
	 * <LI>Return :<code>String</code>
	 * </UL>
	 */
	public static String getFileName(String strPath)
	{
		String strRet = strPath;
		// Splits on the platform separator. For example, "/tmp/x.tmf" gives index 4 and returns
		// "x.tmf"; a path with no separator is returned whole.
		int index = strPath.lastIndexOf(File.separator);

		if (0 < index)
		{
			return strRet.substring(index + 1, strPath.length());
		}

		return strRet;
	}

	/**
	 * DESC:get the file name from the list.<br>
	 * <UL>
	 * <LI>Parameter :<code>List filesList</code>
	 * <LI>Return :<code>String</code>
	 * </UL>
	 */
	public static String getFileNameFromList(List filesList)
	{
		StringBuffer strRet = new StringBuffer();
		int size = filesList.size();

		for (int i = 0; i < size; i++)
		{
			// The comma resource goes after every name but the last, so three files give "a, b, c"
			// with no trailing comma.
			if (i == filesList.size() - 1)
			{
				strRet.append(((File) filesList.get(i)).getName());
			}
			else
			{
				strRet.append(((File) filesList.get(i)).getName())
					.append(MessageResources.getInstance().getString("comma"));
			}
		}

		return strRet.toString();
	}


	/**
	 * Load the module jar.<br>
	 * 
	 * @param moduleManager
	 *            TraceReviewModule
	 * @param tmfReader
	 *            TMFReader
	 * @return Object
	 */
	public Object loadInternalFrameFromAdaptor(final TraceReviewModule moduleManager,
			TMFReader tmfReader)
	{

	    String strLoadFromAdaptor = null;
		boolean blLoadFromAdaptor = false;

		// The properties come from getResBundle, so a missing adaptor file falls back to the
		// default path relative to the working directory.
		strLoadFromAdaptor =
            getResBundle(tmfReader.getAdaptorPapth()).getProperty("LOAD_FROM_ADAPTOR");

		if (null != strLoadFromAdaptor)
		{
			// Boolean.valueOf is true only for "true", ignoring case; any other value, or a
			// missing key, leaves loading off and null is returned.
			blLoadFromAdaptor = Boolean.valueOf(strLoadFromAdaptor.trim())
				.booleanValue();
		}

		if (blLoadFromAdaptor)
		{
			return loadLibrary(moduleManager, tmfReader);
		}
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace]-- TraceReviewMgr",
            "public Object loadInternalFrameFromAdaptor(final TraceReviewModule moduleManager, TMFReader tmfReader)",
            "Load failed!");

		return null;
	}

    /**
     * Get the resource bundle.<br>
     *
     * @param path String
     * @return Properties
     */
    private Properties getResBundle(String path)
    {
        // Loading from the adaptor path is tried first, and a successful load returns at once; an
        // IOException falls through to the default path.
        Properties res = new Properties();

        if ((null != path) && (0 != path.length()))
        {
            try
            {
                // The adaptor path is joined to the relative path with no separator, so it has to
                // end with one for the file to be found under it.
                loadProperties(res, new File(
                		new StringBuffer(path).append(PATH_INTERNAL_FRAME_PROPERTIES).toString())
                        .getCanonicalFile());

                return res;
            }
            catch (IOException ioe)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe,
                    "[Trace]-- Loading the resource failed when getting resource bundle from adaptor path.");
            }
        }

        try
        {
            loadProperties(res, new File(
            		PATH_INTERNAL_FRAME_PROPERTIES).getCanonicalFile());
        }
        catch (IOException ioe)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe, "[Trace]");
        }

        // If neither file can be read, an empty Properties is returned and every getProperty call
        // on it gives null.
        return res;
    }

    private static void loadProperties(Properties res, File file) throws IOException
    {
        FileInputStream in = new FileInputStream(file);
        try
        {
            res.load(in);
        }
        finally
        {
            // The stream is closed in finally, so it is released even when load throws.
            in.close();
        }
    }

    /**
	 * DESC:load library .<br>
	 * <UL>
	 * <LI>Parameter :<code>TraceReviewModule moduleManager</code>,<code>TMFReader tmfReader</code>
	 * <LI>Return :<code>Object</code>
	 * </UL>
	 */
	public Object loadLibrary(final TraceReviewModule moduleManager, TMFReader tmfReader)
	{

		Class internalFrame = null;
		String jarPath = null;
		String packagePath = null;
		String verPath = null;

		verPath = tmfReader.getAdaptorPapth();

	    // getResBundle is called twice, once for each key, so the properties file is read twice.
	    jarPath = getResBundle(verPath).getProperty("ADAPTOR_JAR_PATH");

		packagePath = getResBundle(verPath).getProperty("PACKAGE_AND_CLASS");

        // Both keys are needed; if either is absent nothing is loaded, strErrInfo is left as it
        // is, and null is returned.
        if ((null != jarPath) && (null != packagePath))
		{
			try
			{
	            // The jar path from the properties is appended directly to the adaptor path, and
	            // the new loader replaces the loader field.
	            loader = DynClassLoader.createClassLoader(new StringBuffer().append(verPath).append(
	                jarPath).toString());
	            internalFrame = loader
                        .loadClass(packagePath);

            	// Both parameter classes are looked up once through classForName and cached in
            	// static fields for later calls.
            	Class[] types = new Class[] { traceReviewModuleClass == null ? (traceReviewModuleClass = classForName("com.huawei.ilmt.service.tracereview.TraceReviewModule")) : traceReviewModuleClass, tmfReaderClass == null ? (tmfReaderClass = classForName("com.huawei.ilmt.extern.service.tracereview.TMFReader")) : tmfReaderClass };
                Constructor cons = null;

				// The adaptor frame class needs a public constructor taking exactly
				// (TraceReviewModule, TMFReader), in that order.
				cons = internalFrame.getConstructor(types);

                Object[] args = new Object[] { moduleManager, tmfReader };
                return cons.newInstance(args);
			}
			catch (Exception ex)
			{
				// Any reflective or loading failure, including a missing constructor or an
				// exception thrown inside it, appends the version error text and returns null.
				strErrInfo.append(message.getString("TMF.VERSION.ERROR"));
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");

				return null;
			}
		}
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace]-- TraceReviewMgr",
            "public Object loadLibrary(final TraceReviewModule moduleManager, TMFReader tmfReader)",
            "jarPath == null || packagePath == null");

		return null;
	}

	/**
	 * DESC:get the error files list.<br>
	 * <UL>
	 * <LI>Parameter :none.
	 * <LI>Return :<code>ArrayList</code>
	 * </UL>
	 */
	public ArrayList getTmfErrList()
	{
		return tmfErrList;
	}

	/**
	 * Returns strErrInfo.toString()<br>
	 * 
	 * @return String
	 */
	public String getErrInfo()
	{
		return strErrInfo.toString();
	}

	/**
	 * @return the tmfConvertList
	 */
	public ArrayList getTmfConvertList()
	{
		return tmfConvertList;
	}


    /**
	 * @return the tmfUpgList
	 */
	public ArrayList getTmfUpgList()
	{
		return tmfUpgList;
	}
	/**
	 * @return the newerVerFileList
	 */
	public ArrayList getNewerVerFileList()
	{
		return newerThanLatestLst;
	}
	/**
	 * DESC:judge if the file to convert or ...<br>
	 * <UL>
	 * <LI>Parameter :<code>String filePathName</code>
	 * <LI>Return :<code>int</code>
	 * </UL>
	 */
	public int judgeFileToUpgOrConvert(String filePathName)
	{
		// Uses the same tests as the first pass of filesGrouping, but on one path and with no
		// check that the file exists.
		MsgfileHeaderInfo msgFileHeaderInfo = new MsgfileHeaderInfo();

		if (traceReviewTool.ReadFileHead(filePathName, msgFileHeaderInfo))
		{
			// As in filesGrouping, the tool is asked straight after ReadFileHead, so the call
			// order matters.
			if (traceReviewTool.isToUpgrade())
			{
				return TO_UPG;
			}
			else if (traceReviewTool.isFileVerNewerThanCurrTool())
			{
				return NERER_VERSION;
			}

			return CAN_OPENED_DIRECT;
		}
		else
		{
			// An unreadable header whose start flag differs from the constant means TO_CONVERT; an
			// unreadable header that carries the constant falls back to CAN_OPENED_DIRECT.
			if ((null != msgFileHeaderInfo)
                && (msgFileHeaderInfo.iStartFlag != 0xf634f634))
			{
				return TO_CONVERT;
			}

			return CAN_OPENED_DIRECT;
		}
	}

	/**
	 * DESC:show TrcDisColumnSetting Dialog.<br>
	 * <UL>
	 * <LI>Parameter :<code>ArrayList aList</code>
	 * <LI>Return :<code>void</code>
	 * </UL>
	 */
	private void showTrcSetColumnDlg(ArrayList aList)
	{
		// The dialog is built before the list is checked, so on every early return it is disposed
		// rather than shown.
		trcSetColumnDlg = new TrcDisColumnSettingDlg(aList);

		if ((null == aList) || (0 == aList.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMgr",
                "[UCD] enter showTrcSetColumnDlg()",
                "aList is : null, return to FileChooser Dialog.");

			trcSetColumnDlg.dispose();

            return;
        }

		// The merged frame title comes from the dialog and is kept in a field;
		// delFileNameFromMergeName later edits it.
		strMergeInternalFrameTitle = trcSetColumnDlg.getMergeFrameTitle();

		// If a frame with this title is already open, the dialog is dropped without showing, and
		// the title is still stored.
		if (TraceReviewModule.OpenFileMap.containsKey(strMergeInternalFrameTitle))
		{

			trcSetColumnDlg.dispose();

			return;
		}

		// With no shared columns among the files there is nothing to choose, so the dialog is
		// dropped.
		if (0 == trcSetColumnDlg.getUniteColumnVct().size())
		{

			trcSetColumnDlg.dispose();

			return;
		}

        // The dialog is centred on the screen and made visible only once it passes every check
        // above.
        ScreenToolKit.centerLocateToScreen(trcSetColumnDlg);
		trcSetColumnDlg.setVisible(true);
	}

	/**
	 * DESC:get the column setting dialog
     * . <UL>
	 * <LI>Parameter :<code>none</code>
	 * <LI>Return :<code>TrcDisColumnSettingDlg</code>
	 * </UL>
	 */
	public TrcDisColumnSettingDlg getTrcSetColumnDlg()
	{
		return this.trcSetColumnDlg;
	}

    public boolean isMergeDifTypes()
    {
        return isMergeDifTypes;
    }

    public void setMergeDifTypes(boolean isMergeDifTypes)
    {
        this.isMergeDifTypes = isMergeDifTypes;
    }

    public String getStrMergeInternalFrameTitle()
    {
        return strMergeInternalFrameTitle;
    }

    public void setStrMergeInternalFrameTitle(String strMergeInternalFrameTitle)
    {
        this.strMergeInternalFrameTitle = strMergeInternalFrameTitle;
    }

    public ArrayList getConvertFileList()
	{
		return convertFileList;
	}

    /**
	 * DESC:delete a strFileName from MergeName.<br>
	 * <UL>
	 * <LI>Parameter :<code>String strOrgTitle</code>
	 * <LI>Return :<code>void</code>
	 * </UL>
	 */
	public void delFileNameFromMergeName(String strOrgTitle)
	{
		String strMergeFrameTitle = this.getStrMergeInternalFrameTitle();

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceReviewMgr",
	            "[UCD] enter delFileNameFromMergeName()",
	            new StringBuffer("strMergeFrameTitle is : ").append(strMergeFrameTitle).toString());

		// With no merged title, for example before showTrcSetColumnDlg has run, there is nothing
		// to edit.
		if ((null == strMergeFrameTitle) || (0 == strMergeFrameTitle.trim().length()))
		{
			return;
		}

		StringBuffer strConvertFileName = new StringBuffer();
		String strFileName = null;
		// The file name is taken after the last platform separator in the given title.
		int iPos = strOrgTitle.lastIndexOf(File.separatorChar);

		if (0 <= iPos)
		{
			strFileName = strOrgTitle.substring(iPos + 1, strOrgTitle.length());
		}

		// The title is the TMF.MERGEFRAME prefix followed by file names, with two characters
		// between names; the position arithmetic below relies on that layout.
		int iMergeFrameMsgLength = MessageResources.getInstance().getString("TMF.MERGEFRAME").length();

		//the fileName is the first at the title.
		if (iMergeFrameMsgLength == (iPos = strMergeFrameTitle.indexOf(strFileName)))
		{
			// First name: with prefix length P and "a.tmf", P + 5 + 2 skips the name and the two
			// characters after it, so prefix + "a.tmf" + two characters + "b.tmf" becomes prefix +
			// "b.tmf".
			int iPositon = strFileName.length() + iMergeFrameMsgLength + 2;

			if (iPositon <= strMergeFrameTitle.length())
			{
				strConvertFileName.append(MessageResources.getInstance().getString("TMF.MERGEFRAME"))
						.append(strMergeFrameTitle.substring(strFileName.length()
								+ iMergeFrameMsgLength + 2));
			}
			else
			{
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceReviewMgr",
                        "delFileNameFromMergeName()",
                        (new StringBuffer("strFileName is : ").append(strFileName)).toString());
			}

            // If the name was the only one, the new title is empty, because nothing was appended
            // to the buffer.
            setStrMergeInternalFrameTitle(strConvertFileName.toString());

		}
		else if (iMergeFrameMsgLength < (iPos = strMergeFrameTitle.indexOf(strFileName)))//the fileName is not the first at the title.
		{

			// Later name: the title is kept up to two characters before the name. Removing "b.tmf"
			// from prefix + "a.tmf" + two characters + "b.tmf" keeps prefix + "a.tmf".
			strConvertFileName.append(strMergeFrameTitle.substring(0, iPos - 2));

			// Whatever follows the removed name is appended unchanged, which keeps the separators
			// of any names after it.
			if (iPos + strFileName.length() <= strMergeFrameTitle.length())
			{
				strConvertFileName.append(strMergeFrameTitle.substring(iPos + strFileName.length()));
			}

			strMergeFrameTitle = strConvertFileName.toString();
			setStrMergeInternalFrameTitle(strMergeFrameTitle);
		}

	}

    /**
     * Lazily filled caches for the constructor parameter types used in loadLibrary; each is null
     * until its first use.
     */
    static Class traceReviewModuleClass;
    static Class tmfReaderClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException
            // as its cause, so callers need not catch a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

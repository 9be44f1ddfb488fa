/*
 * Writes a task's monitoring results to a text or CSV report file, rolling over to numbered files
 * of about 5 MiB each. The constructor opens the file in append mode and locks it. Each
 * writeRptDataToFile or writeRptCodeTreeDataToFile call first checks the size limit, then writes
 * the file head and the table or legend head once per file, then the data for that call. All
 * output goes through WriteStringToFile, which keeps lFileSize up to date. The calls share
 * outputFile, fileOutStream, lFileSize, isFileHeadDataAdded and iExtendedFileIndex, so
 * closeSaveFile must run before createSaveFile.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class WriteTxtFile
{
    /**
     * Size limit of 5 * 1024 * 1024 = 5,242,880 bytes. Once the current file reaches it, the next
     * write call rolls over to a new numbered file.
     */
    private static final long MAXFILELENGTH = 5 * 1024 * 1024;
    /**
     * Separator between code tree entries in a .txt file; CSV output uses a comma instead.
     */
    private static final String STR_CODETREE_SPACE = "    ";
    /**
     * Four tabs that come before each column value in .txt tables.
     */
    private static final String STR_TABLE = "\t\t\t\t";
    private static final String STR_COMMA = ",";
    /**
     * Written in place of a value when a subtask's state is 2.
     */
    private static final String STR_NULL = "<NULL>";
    private static final String STR_LINEFEED = "\r\n";
    private static final String STR_TXT_POSTFIX = ".txt";
    private static final String STR_CSV_POSTFIX = ".csv";
    private String strOriginFileName;
    private File outputFile;
    private FileOutputStream fileOutStream;
    FileChannel channel;
    /**
     * Number for the next rolled-over file's suffix. It starts at 1 and rises after each name is
     * built, so names run _0001, _0002 and so on.
     */
    private int iExtendedFileIndex;
    /**
     * Becomes true once the current file has its file head and column head. It is reset on
     * rollover so every new file gets its own head.
     */
    private boolean isFileHeadDataAdded;
    /**
     * Bytes this instance has written to the current file. It starts at 0 even when appending to
     * an existing file, so the rollover test also checks outputFile.length().
     */
    private long lFileSize;

    public WriteTxtFile(String strFileName) throws IOException
    {
        this.strOriginFileName = strFileName;
        this.iExtendedFileIndex = 1;
        this.lFileSize = 0;
        this.isFileHeadDataAdded = false;

        outputFile = new File(strOriginFileName);

        // A file already locked by this program or another process is refused with an IOException
        // before anything is opened.
        if (isFileLocked(outputFile))
        {
            throw new IOException();
        }

        // Failures from here on are only traced, not thrown. fileOutStream can then stay null, and
        // later writes are dropped in WriteStringToFile.
        try
        {
            File parentDirectory = outputFile.getParentFile();
            if (parentDirectory != null && !parentDirectory.isDirectory())
            {
                parentDirectory.mkdirs();
            }
            // Append mode keeps any existing content; new report lines go after it.
            this.fileOutStream = new FileOutputStream(outputFile, true);
            channel = fileOutStream.getChannel();
            // The lock stays held for as long as the channel is open. This lets isFileLocked in
            // another instance see this file as busy.
            channel.lock();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "WriteTxtFile",
                    "WriteTxtFile.WriteTxtFile", "Create file failed while construct WriteTxtFile");
        }
    }

    /**
     * Closes the stream and its channel, then removes the file from disk. An exception at any step
     * is traced and the later steps are skipped.
     */
    public void delete()
    {
        try
        {
            if (null != this.fileOutStream)
            {
                this.fileOutStream.close();
            }
            channel.close();
            this.outputFile.delete();
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * This returns true only when the file exists and tryLock returns null, meaning another
     * process holds an overlapping lock, or throws OverlappingFileLockException, meaning this
     * program holds it. A null or missing file, or an IOException, gives false.
     * Append mode keeps the probe from truncating the file.
     */
    private static boolean isFileLocked(File file)
    {
        if (null == file)
        {
            return false;
        }
        if (file.exists())
        {
            try
            {
                FileOutputStream outputStream = new FileOutputStream(file, true);
                try
                {
                    FileChannel fileChannel = outputStream.getChannel();
                    FileLock fileLock = null;
                    fileLock = fileChannel.tryLock();

                    if (null == fileLock)
                    {
                        outputStream.close();
                        return true;
                    }
                    outputStream.close();
                    fileLock.release();
                    return false;
                }
                catch (OverlappingFileLockException e)
                {
                    return true;
                }
                finally
                {
                    outputStream.close();
                }
            }
            catch (IOException e)
            {
                DebugTracer.trace(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Appends one report for the task as table rows. The layout depends on the task's save type. A
     * null task or a null outputFile leaves the method early with only a trace.
     */
    public void writeRptDataToFile(Task task)
    {
        if (null == task)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "WriteTxtFile.writeRptDataToFile",
                    "task is null.");
            return;
        }

        if (null == outputFile)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "WriteTxtFile.writeRptDataToFile",
                    "outputFile is null.");
            return;
        }

        // Rollover happens when either this instance's byte count or the on-disk length has
        // reached the limit. The head flag and byte count are reset first so the new file starts
        // with its own head.
        if (outputFile.isFile() && (lFileSize >= MAXFILELENGTH || outputFile.length() >= MAXFILELENGTH))
        {
            isFileHeadDataAdded = false;
            lFileSize = 0;
            closeSaveFile();
            createSaveFile(task);
        }

        // File head and column head are written only once per file, on the first call after
        // opening or rollover.
        if (!isFileHeadDataAdded)
        {
            writeFileHead(task);
            writeTableHead(task);
            isFileHeadDataAdded = true;
        }

        writeTableData(task);
    }

    /**
     * Picks the suffix from the original file name. A name ending in neither .txt nor .csv is
     * traced and no new file is opened, so outputFile stays null after closeSaveFile and later
     * write calls return early.
     */
    public void createSaveFile(Task task)
    {
        String fileName = strOriginFileName;
        if (fileName.endsWith(STR_TXT_POSTFIX))
        {
            createNewSaveFile(STR_TXT_POSTFIX);
        }
        else if (fileName.endsWith(STR_CSV_POSTFIX))
        {
            createNewSaveFile(STR_CSV_POSTFIX);
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "WriteTxtFile",
                    "public void writeRptDataToFile(Task task)", "file Name is invalid!");
        }
    }

    /**
     * Appends one snapshot of code tree entries. The legend head is written once per file.
     * Rollover follows the same rules as writeRptDataToFile.
     */
    public void writeRptCodeTreeDataToFile(Task task, CELL_CODE_INFO_STRU[] codeTreeDataArray)
    {
        if (null == task)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "WriteTxtFile.writeRptCodeTreeDataToFile",
                    "task is null.");
            return;
        }

        if (null == codeTreeDataArray)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "WriteTxtFile.writeRptCodeTreeDataToFile",
                    "codeTreeDataArray is null.");
            return;
        }

        if (null == outputFile)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "WriteTxtFile.writeRptCodeTreeDataToFile",
                    "outputFile is null.");
            return;
        }

        if (outputFile.isFile() && (lFileSize >= MAXFILELENGTH || outputFile.length() >= MAXFILELENGTH))
        {
            isFileHeadDataAdded = false;
            lFileSize = 0;
            closeSaveFile();
            createSaveFile(task);
        }

        if (!isFileHeadDataAdded)
        {
            writeFileHead(task);
            writeCodeTreeHeadData(task);
            isFileHeadDataAdded = true;
        }

        writeCodeTreeData(task, codeTreeDataArray);
    }

    /**
     * Builds the next file name by inserting _NNNN before the last occurrence of the suffix. For
     * example, report.csv with index 1 gives report_0001.csv, and the index then becomes 2. A new
     * File and stream are made only when the fields are null, as they are after closeSaveFile.
     */
    public void createNewSaveFile(String postfix)
    {
        DecimalFormat numberFormat = new DecimalFormat("0000");
        String strFileIndex = numberFormat.format(iExtendedFileIndex);
        int iLastIndex = strOriginFileName.lastIndexOf(postfix);
        String strNewFileName = strOriginFileName.substring(0, iLastIndex);
        strNewFileName = strNewFileName + "_" + strFileIndex + postfix;
        iExtendedFileIndex++;
        try
        {
            if (null == this.outputFile)
            {
                this.outputFile = new File(strNewFileName);
            }
            File parentDirectory = outputFile.getParentFile();
            if (parentDirectory != null && !parentDirectory.isDirectory())
            {
                parentDirectory.mkdirs();
            }
            if (null == this.fileOutStream)
            {
                this.fileOutStream = new FileOutputStream(this.outputFile, true);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "WriteTxtFile.createNewSaveFile",
                    "Create new file failed.");
        }
    }

    /**
     * Closes the current stream and clears both fields so createNewSaveFile builds a new file. If
     * the stream is already null, the NullPointerException is caught and traced, and the fields
     * are left as they were.
     */
    public void closeSaveFile()
    {
        try
        {
            this.fileOutStream.close();
            this.fileOutStream = null;
            this.outputFile = null;
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "WriteTxtFile.closeSaveFile",
                    "Close file failed, exception is:");
            DebugTracer.trace(e);
        }
    }

    /**
     * Writes the header lines from constructFileHeadSeg, followed by one blank line.
     */
    private void writeFileHead(Task task)
    {
        String strFileHead = "";

        strFileHead = constructFileHeadSeg(task);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDateTime = sdf.format(new Date());
        // Only the file head text and two line breaks reach the file.
        strDateTime = strFileHead + "\r\n\r\n";
        WriteStringToFile(strDateTime);
    }

    /**
     * Save type 0 uses the fixed-subtask column head; every other type uses the
     * fixed-plus-variable head.
     */
    private void writeTableHead(Task task)
    {
        if (task.getTaskSaveType() == 0)
        {
            writeTableHead_SubtaskFixed(task);
        }
        else
        {
            writeTableHead_SubtaskVariable(task);
        }
    }

    /**
     * Save types 0, 1 and 3 each have their own row layout. Any other value, 2 included, uses the
     * layout that packs several subtasks into one line.
     */
    private void writeTableData(Task task)
    {
        switch (task.getTaskSaveType())
        {
        case 0:
            writeTableData_SubtaskFixed(task);
            break;
        case 1:
            writeTableData_SubtaskVariable(task);
            break;
        case 3:
            writeTableData_Var_MultiSubtaskPerLine(task);
            break;
        default:
            writeTableData_MultiSubtaskPerLine(task);
            break;
        }
    }

    /**
     * Writes one line per data ID: the time, the ID, then the DATAY value or <NULL> of each
     * subtask with that ID, in vector order. Nothing is written if the VariableTableHead entry is
     * missing.
     */
    private void writeTableData_Var_MultiSubtaskPerLine(Task task)
    {
        StringBuffer tempString = new StringBuffer(128);
        String fileName = task.getSaveFileName();
        String strHostTime = task.getRptHostTime();
        tempString.append(createDateTimeInfo(strHostTime));

        SubTask tempSubTask = null;
        HashMap saveDataFormatMap = task.getSaveDataInfoMap();

        HashMap tableHeadMap = (HashMap) saveDataFormatMap.get("VariableTableHead");
        if (null == tableHeadMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "WriteTxtFile.writeTableData_MultiSubtaskPerLine", "tableHeadMap is null.");
            return;
        }

        // Group the subtasks by the ID in the first field of their data string
        int size = task.getSubTaskVec().size();
        HashMap dataMap = new HashMap();
        for (int i = 0; i < size; i++)
        {
            tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);
            HashMap subTaskRptDataMap = tempSubTask.getRptDataMap();
            String strDataString = (String) subTaskRptDataMap.get("DATASTR");
            String[] strRptTableDataArry = null;
            // A DATASTR containing a comma is split on commas; otherwise it is split on
            // semicolons, and a string with neither gives one field.
            if (-1 != strDataString.indexOf(","))
            {
                strRptTableDataArry = strDataString.split(",");
            }
            else
            {
                strRptTableDataArry = strDataString.split(";");
            }
            String dataID = strRptTableDataArry[0];
            if (dataMap.containsKey(dataID))
            {
                ((Vector) dataMap.get(dataID)).add(tempSubTask);
            }
            else
            {
                Vector dataVec = new Vector();
                dataVec.add(tempSubTask);
                dataMap.put(dataID, dataVec);
            }
        }

        Set keySet = dataMap.keySet();
        Object[] keyArray = keySet.toArray();
        // Keys are sorted as strings, so "10" comes before "9".
        Arrays.sort(keyArray);

        for (int i = 0; i < keyArray.length; i++)
        {
            String strKey = (String) keyArray[i];
            Vector value = (Vector) dataMap.get(strKey);
            // The buffer is cleared and the time written again at each ID, so the time appended at
            // the start of the method is not written out.
            tempString.delete(0, tempString.length());
            tempString.append(createDateTimeInfo(strHostTime));
            appendString(tempString, fileName, strKey);

            int dataSize = value.size();
            for (int j = 0; j < dataSize; j++)
            {
                tempSubTask = (SubTask) value.get(j);
                if (tempSubTask.getSubTaskState() == 2)
                {
                    appendString(tempString, fileName, STR_NULL);
                }
                else
                {
                    HashMap subTaskRptDataMap = tempSubTask.getRptDataMap();
                    String strYData = (String) subTaskRptDataMap.get("DATAY");
                    appendString(tempString, fileName, strYData);
                }
            }
            tempString.append(STR_LINEFEED);
            WriteStringToFile(tempString.toString());
        }
    }

    /**
     * Writes the column head line for save type 0. With no VariableTableHead map, the columns are
     * the names of the subtasks whose type is not 3, matching the rows from
     * writeTableData_SubtaskFixed.
     */
    private void writeTableHead_SubtaskFixed(Task task)
    {
        StringBuffer tempString = new StringBuffer(128);
        String fileName = task.getSaveFileName();

        if (null != task.getLmtResourceBundle())
        {
            tempString.append(task.getLmtResourceBundle().getString("STR_DataViewTimeColumnTitle"));
        }

        HashMap saveDataFormatMap = task.getSaveDataInfoMap();
        HashMap tableHeadMap = null;
        if (null != saveDataFormatMap)
        {
            tableHeadMap = (HashMap) saveDataFormatMap.get("VariableTableHead");
        }

        if (null == tableHeadMap)
        {
            SubTask tempSubTask = null;
            int size = task.getSubTaskVec().size();
            for (int i = 0; i < size; i++)
            {
                tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);
                if (3 != tempSubTask.getSubTaskType())
                {
                    String strColumnHeadName = tempSubTask.getSubTaskName();
                    appendString(tempString, fileName, strColumnHeadName);
                }
            }
        }
        else
        {
            String strColumnHeadName = null;
            int size = tableHeadMap.size();
            // Head maps use the String keys "1" to "n", read in numeric order. A missing key puts
            // the text "null" into the line.
            for (int i = 1; i <= size; i++)
            {
                strColumnHeadName = (String) tableHeadMap.get(i + "");
                appendString(tempString, fileName, strColumnHeadName);
            }
        }

        tempString.append(STR_LINEFEED);
        WriteStringToFile(tempString.toString());
    }

    /**
     * Uses the report's host time when it is given. A null or empty host time is replaced by the
     * local time now, as yyyy-MM-dd HH:mm:ss.
     */
    private String createDateTimeInfo(String strHostTime)
    {
        if ((null == strHostTime) || strHostTime.equals(""))
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(new Date());
        }
        return strHostTime;
    }

    /**
     * Writes one row: the time, then one value per subtask whose type is not 3, in vector order. A
     * subtask in state 2 gives <NULL> in place of its DATAY.
     */
    private void writeTableData_SubtaskFixed(Task task)
    {
        SubTask tempSubTask = null;
        StringBuffer tempString = new StringBuffer(128);

        String strHostTime = task.getRptHostTime();

        tempString.append(createDateTimeInfo(strHostTime));

        String fileName = task.getSaveFileName();
        for (int i = 0; i < task.getSubTaskVec().size(); i++)
        {
            tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);
            if (3 != tempSubTask.getSubTaskType())
            {
                if (tempSubTask.getSubTaskState() == 2)
                {
                    appendString(tempString, fileName, STR_NULL);
                }
                else
                {
                    HashMap subTaskRptDataMap = tempSubTask.getRptDataMap();
                    String strYData = (String) subTaskRptDataMap.get("DATAY");
                    appendString(tempString, fileName, strYData);
                }
            }
        }
        tempString.append(STR_LINEFEED);
        WriteStringToFile(tempString.toString());
    }

    /**
     * Writes the time title, then the FixedTableHead columns, then the VariableTableHead columns,
     * each in key order "1" to "n". With no save data map, only the time title line is written.
     */
    private void writeTableHead_SubtaskVariable(Task task)
    {
        StringBuffer tempString = new StringBuffer(128);
        String fileName = task.getSaveFileName();

        if (null != task.getLmtResourceBundle())
        {
            tempString.append(task.getLmtResourceBundle().getString("STR_DataViewTimeColumnTitle"));
        }

        HashMap saveDataFormatMap = task.getSaveDataInfoMap();
        if (null == saveDataFormatMap)
        {
            tempString.append(STR_LINEFEED);
            WriteStringToFile(tempString.toString());
            return;
        }

        HashMap tableHeadMap = (HashMap) saveDataFormatMap.get("FixedTableHead");
        String strTableHeadName = null;
        if (null != tableHeadMap)
        {
            int size = tableHeadMap.size();
            for (int i = 1; i <= size; i++)
            {
                strTableHeadName = (String) tableHeadMap.get(i + "");
                appendString(tempString, fileName, strTableHeadName);
            }
        }

        tableHeadMap = (HashMap) saveDataFormatMap.get("VariableTableHead");
        if (null != tableHeadMap)
        {
            int size = tableHeadMap.size();
            for (int i = 1; i <= size; i++)
            {
                strTableHeadName = (String) tableHeadMap.get(i + "");
                appendString(tempString, fileName, strTableHeadName);
            }
        }

        tempString.append(STR_LINEFEED);
        WriteStringToFile(tempString.toString());
    }

    /**
     * The separator goes before each value, so a row begins with the time column and every later
     * value is tab- or comma-led. The choice depends on the task's save file name, not on the
     * original name given to the constructor.
     */
    private void appendString(StringBuffer buffer, String fileName, String data)
    {
        if (fileName.endsWith(STR_TXT_POSTFIX))
        {
            buffer.append(STR_TABLE).append(data);
        }
        else
        {
            buffer.append(STR_COMMA).append(data);
        }
    }

    /**
     * Rows for save type 1. Subtasks with attribute 0 give the shared fixed columns. Each
     * attribute 1 subtask with new data then gives its own line: that prefix, its DATASTR fields
     * and its DATAY.
     */
    private void writeTableData_SubtaskVariable(Task task)
    {
        StringBuffer tempString = new StringBuffer(128);
        String strHostTime = task.getRptHostTime();
        String fileName = task.getSaveFileName();

        tempString.append(createDateTimeInfo(strHostTime));

        HashMap saveDataFormatMap = task.getSaveDataInfoMap();
        SubTask tempSubTask = null;

        Vector subTaskVec = task.getSubTaskVec();
        int size = subTaskVec.size();

        // Builds the shared prefix: the time, then the DATAY or <NULL> of each attribute 0
        // subtask.
        for (int i = 0; i < size; i++)
        {
            tempSubTask = (SubTask) subTaskVec.elementAt(i);
            if (tempSubTask.getRptAttribure() == 0)
            {
                if (tempSubTask.getSubTaskState() == 2)
                {
                    appendString(tempString, fileName, STR_NULL);
                }
                else
                {
                    HashMap subTaskRptDataMap = tempSubTask.getRptDataMap();
                    String strYData = (String) subTaskRptDataMap.get("DATAY");
                    appendString(tempString, fileName, strYData);
                }
            }
        }

        StringBuffer buffData = new StringBuffer(128);
        buffData.append(tempString);
        String strDataString = null;
        boolean isHaveMaybeRptSubtask = false;
        boolean isMaybeRptHasNewData = false;

        for (int i = 0; i < size; i++)
        {
            // The line buffer is set back to the shared prefix on every pass, so after the loop it
            // holds only the prefix.
            buffData.delete(0, buffData.length());
            buffData.append(tempString);
            tempSubTask = (SubTask) subTaskVec.elementAt(i);

            if (tempSubTask.getRptAttribure() == 1)
            {
                isHaveMaybeRptSubtask = true;

                if (tempSubTask.getSubTaskState() != 2)
                {
                    isMaybeRptHasNewData = true;
                    HashMap subTaskRptDataMap = tempSubTask.getRptDataMap();
                    strDataString = (String) subTaskRptDataMap.get("DATASTR");
                    String[] strRptTableDataArry = null;
                    if (-1 != strDataString.indexOf(","))
                    {
                        strRptTableDataArry = strDataString.split(",");
                    }
                    else
                    {
                        strRptTableDataArry = strDataString.split(";");
                    }

                    if (null != strRptTableDataArry)
                    {
                        int iIndex = -1;
                        // Each field keeps only the text after its first colon. For example,
                        // "ID:5,Name:abc" becomes the two values 5 and abc, while a field with no
                        // colon is kept whole.
                        for (int j = 0; j < strRptTableDataArry.length; j++)
                        {
                            iIndex = strRptTableDataArry[j].indexOf(":");
                            if (-1 == iIndex)
                            {
                                appendString(buffData, fileName, strRptTableDataArry[j]);
                            }
                            else
                            {
                                appendString(buffData, fileName, strRptTableDataArry[j].substring(iIndex + 1));
                            }
                        }
                    }

                    String strYData = (String) subTaskRptDataMap.get("DATAY");
                    appendString(buffData, fileName, strYData);
                    buffData.append(STR_LINEFEED);
                    WriteStringToFile(buffData.toString());
                }
            }
        }

        // If every attribute 1 subtask is in state 2, one line of the prefix plus one <NULL> per
        // variable column is written. If no attribute 1 subtask exists, the prefix alone makes the
        // line. If some had data, their lines are already written.
        if (isHaveMaybeRptSubtask && !isMaybeRptHasNewData)
        {
            HashMap tableHeadMap = (HashMap) saveDataFormatMap.get("VariableTableHead");
            for (int i = 0; i < tableHeadMap.size(); i++)
            {
                appendString(buffData, fileName, STR_NULL);
            }
            buffData.append(STR_LINEFEED);
            WriteStringToFile(buffData.toString());
        }
        else
        {
            if (!isHaveMaybeRptSubtask)
            {
                buffData.append(STR_LINEFEED);
                WriteStringToFile(buffData.toString());
            }
        }
    }

    /**
     * Packs consecutive subtasks into lines of iCount values, each line led by the time and by the
     * ID taken from the first field of the group's first DATASTR. Subtasks of type 3 add no value
     * but still count toward the group position.
     */
    private void writeTableData_MultiSubtaskPerLine(Task task)
    {
        StringBuffer tempString = new StringBuffer(128);
        SubTask tempSubTask = null;
        String fileName = task.getSaveFileName();
        String strHostTime = task.getRptHostTime();

        tempString.append(createDateTimeInfo(strHostTime));

        HashMap saveDataFormatMap = task.getSaveDataInfoMap();
        HashMap tableHeadMap = (HashMap) saveDataFormatMap.get("VariableTableHead");
        if (null == tableHeadMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "WriteTxtFile.writeTableData_MultiSubtaskPerLine", "tableHeadMap is null.");
            return;
        }

        // Number of value columns per line; the first column holds the ID
        int iCount = tableHeadMap.size() - 1;

        boolean isIDValueSaved = false;
        boolean isHasNewData = false;

        for (int i = 0; i < task.getSubTaskVec().size(); i++)
        {
            tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);
            HashMap subTaskRptDataMap = tempSubTask.getRptDataMap();
            if (3 != tempSubTask.getSubTaskType())
            {
                if (!isIDValueSaved)
                {
                    String strDataString = (String) subTaskRptDataMap.get("DATASTR");

                    String[] strRptTableDataArry = null;
                    if (-1 != strDataString.indexOf(","))
                    {
                        strRptTableDataArry = strDataString.split(",");
                    }
                    else
                    {
                        strRptTableDataArry = strDataString.split(";");
                    }

                    if (null != strRptTableDataArry)
                    {
                        appendString(tempString, fileName, strRptTableDataArry[0]);
                        isIDValueSaved = true;
                    }
                }

                if (tempSubTask.getSubTaskState() == 2)
                {
                    appendString(tempString, fileName, STR_NULL);
                }
                else
                {
                    String strYData = (String) subTaskRptDataMap.get("DATAY");
                    appendString(tempString, fileName, strYData);
                    isHasNewData = true;
                }

                // A line ends at vector positions iCount, 2*iCount and so on. It is written only
                // if at least one of its subtasks had new data; the buffer is reset either way.
                if (0 == (i + 1) % iCount)
                {
                    if (isHasNewData)
                    {
                        tempString.append(STR_LINEFEED);
                        WriteStringToFile(tempString.toString());
                    }

                    tempString.delete(0, tempString.length());
                    tempString.append(createDateTimeInfo(strHostTime));
                    isIDValueSaved = false;
                    isHasNewData = false;
                }
            }
        }
    }

    /**
     * Writes the legend that maps the numbers used in code tree entries to their localized names,
     * followed by a blank line. Without a resource bundle, only the blank line is written.
     */
    private void writeCodeTreeHeadData(Task task)
    {
        StringBuffer result = new StringBuffer(128);

        LmtResourceBundle lmtResourceBundle = task.getLmtResourceBundle();

        if (null != lmtResourceBundle)
        {
            result.append("0: ").append(lmtResourceBundle.getString("STR_Legend_CodeFree")).append(STR_LINEFEED);
            result.append("1: ").append(lmtResourceBundle.getString("STR_Legend_CodeCCH")).append(STR_LINEFEED);
            result.append("2: ").append(lmtResourceBundle.getString("STR_Legend_CodeDCH")).append(STR_LINEFEED);
            result.append("3: ").append(lmtResourceBundle.getString("STR_Legend_CodeUnavailable")).append(STR_LINEFEED);
            result.append("4: ").append(lmtResourceBundle.getString("STR_Legend_CodeReserved")).append(STR_LINEFEED);
            result.append("5: ").append(lmtResourceBundle.getString("STR_Legend_CodeHSPDSCH")).append(STR_LINEFEED);
            result.append("6: ").append(lmtResourceBundle.getString("STR_Legend_CodeHSSCCH")).append(STR_LINEFEED);
            result.append("7: ").append(lmtResourceBundle.getString("STR_Legend_CodeEAGCH")).append(STR_LINEFEED);
            result.append("8: ").append(lmtResourceBundle.getString("STR_Legend_CodeERGCH")).append(STR_LINEFEED);
            result.append("9: ").append(lmtResourceBundle.getString("STR_Legend_CodeFDPCH")).append(STR_LINEFEED);
            result.append("10: ").append(lmtResourceBundle.getString("STR_Legend_CodeMBMS")).append(STR_LINEFEED);
            result.append("11: ").append(lmtResourceBundle.getString("STR_Legend_CodeUnknow")).append(STR_LINEFEED);
        }

        result.append(STR_LINEFEED);
        WriteStringToFile(result.toString());
    }

    /**
     * Writes a time line, then each entry as C(sf, code): legend number, with both numbers padded
     * to three digits. For example, usSf 4 and usCodeNo 12 give "C(004, 012): ". Entries are
     * grouped eight per line and the block ends with a blank line.
     */
    private void writeCodeTreeData(Task task, CELL_CODE_INFO_STRU[] codeTreeDataArray)
    {
        String fileName = task.getSaveFileName();
        String strTime = "";
        LmtResourceBundle lmtResourceBundle = task.getLmtResourceBundle();
        if (null != lmtResourceBundle)
        {
            strTime += lmtResourceBundle.getString("STR_DataViewTimeColumnTitle");
        }
        strTime += ": " + task.getRptHostTime();

        strTime += STR_LINEFEED;

        WriteStringToFile(strTime);
        DecimalFormat numberFormat = new DecimalFormat("000");
        String strCodeState = "";
        for (int i = 0; i < codeTreeDataArray.length; i++)
        {
            // In CSV the entry is wrapped in quotes because it contains a comma of its own.
            if (fileName.endsWith(STR_CSV_POSTFIX))
            {
                strCodeState += "\"";
            }

            strCodeState += ("C(" + numberFormat.format(codeTreeDataArray[i].usSf) + ", "
                    + numberFormat.format(codeTreeDataArray[i].usCodeNo) + "): ");

            // Map code state and channel type to the legend numbers written in the file head
            if (codeTreeDataArray[i].ucCodeState == 0)
            {
                // State 0 maps to 0, state 2 to 3, and other states to 11. State 1 maps by channel
                // type: type 0 to 1, type 1 to 2, and types 2 to 8 to 4 through 10. Any other type
                // gives 11.
                strCodeState += "0";
            }
            else if (codeTreeDataArray[i].ucCodeState == 1)
            {
                if (codeTreeDataArray[i].ucChType == 0)
                {
                    strCodeState += "1";
                }
                else if (codeTreeDataArray[i].ucChType == 1)
                {
                    strCodeState += "2";
                }
                else if (codeTreeDataArray[i].ucChType == 2)
                {
                    strCodeState += "4";
                }
                else if (codeTreeDataArray[i].ucChType == 3)
                {
                    strCodeState += "5";
                }
                else if (codeTreeDataArray[i].ucChType == 4)
                {
                    strCodeState += "6";
                }
                else if (codeTreeDataArray[i].ucChType == 5)
                {
                    strCodeState += "7";
                }
                else if (codeTreeDataArray[i].ucChType == 6)
                {
                    strCodeState += "8";
                }
                else if (codeTreeDataArray[i].ucChType == 7)
                {
                    strCodeState += "9";
                }
                else if (codeTreeDataArray[i].ucChType == 8)
                {
                    strCodeState += "10";
                }
                else
                {
                    strCodeState += "11";
                }
            }
            else if (codeTreeDataArray[i].ucCodeState == 2)
            {
                strCodeState += "3";
            }
            else
            {
                strCodeState += "11";
            }

            if (fileName.endsWith(STR_CSV_POSTFIX))
            {
                strCodeState += "\"";
            }

            // Every eighth entry ends its line; the others are followed by four spaces in .txt
            // files, or by a comma in any other file.
            if (0 == (i + 1) % 8)
            {
                strCodeState += STR_LINEFEED;
            }
            else
            {
                if (fileName.endsWith(STR_TXT_POSTFIX))
                {
                    strCodeState += STR_CODETREE_SPACE;
                }
                else
                {
                    strCodeState += STR_COMMA;
                }
            }
        }

        strCodeState += "\r\n\r\n";

        WriteStringToFile(strCodeState);
    }

    /**
     * Writes the text using the platform's default charset and adds its byte count to lFileSize,
     * which drives rollover. With no open stream the text is dropped and traced. A write failure
     * is traced and the count is not changed.
     */
    private void WriteStringToFile(String strText)
    {
        if (null == fileOutStream)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "WriteTxtFile.WriteStringToFile",
                    "fileOutStream is null.");
            return;
        }

        try
        {
            this.fileOutStream.write(strText.getBytes());
            lFileSize += strText.getBytes().length;
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RealMonitor", "WriteTxtFile.WriteStringToFile",
                    "Write string error.");
        }
    }

    /**
     * Takes the name of the second-to-last backslash-separated part of the path. For example,
     * A\B\C gives B, in its original case. A path with no backslash is returned upper-cased whole.
     * For English, a result with no dot gets ENG inserted before its last C0, or added at the end
     * if it has no C0.
     */
    private String getLmtVersion(String strVersionPath)
    {
        String strVersion = strVersionPath.toUpperCase();
        int iIndex = strVersion.lastIndexOf("\\");
        if (-1 != iIndex)
        {
            strVersion = strVersionPath.substring(0, iIndex);

            iIndex = strVersion.lastIndexOf("\\");
            if (-1 != iIndex)
            {
                strVersion = strVersion.substring(iIndex + 1);
            }
        }

        String strLanguage = ResourceMng.getInstance().getLocale().getLanguage();
        if ("en" == strLanguage || strLanguage.equals("en"))
        {
            if (-1 == strVersion.indexOf("."))
            {
                iIndex = strVersion.lastIndexOf("C0");
                if (-1 != iIndex)
                {
                    strVersion = strVersion.substring(0, iIndex) + "ENG" + strVersion.substring(iIndex);
                }
                else
                {
                    strVersion += "ENG";
                }
            }
        }

        return strVersion;
    }

    /**
     * Builds "label:value" lines, one per key in the FileHeadNameKey array, in array order. Labels
     * come from FileHeadName and values from the task parameters. The Version key takes its value
     * from getLmtVersion instead. Other keys are skipped unless both label and value exist.
     * Missing maps or a missing key array give an empty string.
     */
    private String constructFileHeadSeg(Task task)
    {
        String strFileHeadSeg = "";

        HashMap taskParaMap = task.getTaskParaMap();
        if (null == taskParaMap)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "WriteTxtFile.constructFileTitleSeg",
                    "taskParaMap is null.");
            return strFileHeadSeg;
        }

        HashMap saveDataFormatMap = task.getSaveDataInfoMap();

        if (null == saveDataFormatMap)
        {
            return strFileHeadSeg;
        }

        if (saveDataFormatMap.get("FileHeadName") != null)
        {
            HashMap fileHeadNameMap = (HashMap) saveDataFormatMap.get("FileHeadName");
            String[] strFileHeadNameKeyArry = (String[]) saveDataFormatMap.get("FileHeadNameKey");
            if (null == strFileHeadNameKeyArry)
            {
                return strFileHeadSeg;
            }

            String strHeadNameKey = "";
            for (int i = 0; i < strFileHeadNameKeyArry.length; i++)
            {
                strHeadNameKey = strFileHeadNameKeyArry[i];
                if ((null != strHeadNameKey) && !strHeadNameKey.equals(""))
                {
                    String strHeadName = (String) fileHeadNameMap.get(strHeadNameKey);
                    if (strHeadNameKey.equals("Version"))
                    {
                        String strVersion = getLmtVersion(task.getVersionPath());

                        strFileHeadSeg += (strHeadName + ":" + strVersion + "\r\n");
                    }
                    else
                    {
                        String strParaValue = (String) taskParaMap.get(strHeadNameKey);
                        if ((null != strHeadName) && (null != strParaValue))
                        {
                            strFileHeadSeg += (strHeadName + ":" + strParaValue + "\r\n");
                        }
                    }
                }
            }
        }

        return strFileHeadSeg;
    }

    /**
     * outputFile is null after closeSaveFile until a new file is created, so this call needs an
     * open or newly created file.
     */
    public String getCurrentSaveFileName()
    {
        return outputFile.getAbsolutePath();
    }
}

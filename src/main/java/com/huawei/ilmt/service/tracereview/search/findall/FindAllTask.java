/*
 * Searches each row of a trace-review message table for a text on a worker thread, and shows every
 * matching row in the frame through the Swing event thread. With search type 0 it checks every
 * table column, and when none hits it checks the message's explain result. That result comes from
 * zip cache files named data plus digits in the frame's cache directory, or is built afresh and
 * appended to the cache through CacheDataUtil. Other types check one column only. run opens the
 * cache zips and sets the lowercase text and letter flag that ignoreMatches reads before any
 * matching. interrupt and invalidate set flags that the row loop checks under this object's lock,
 * and freeResource closes the zips afterwards.
 */
package com.huawei.ilmt.service.tracereview.search.findall;

import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.service.tracereview.MessageResources;
import com.huawei.ilmt.service.tracereview.TraceReviewInternalFrame;
import com.huawei.ilmt.service.tracereview.TraceReviewModule;
import com.huawei.ilmt.service.tracereview.search.SearchDlg;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.zip.ZipException;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * <p>
 * <code>FindAllTask</code>是"全部查找"的任务。
 * </p>
 */
public class FindAllTask implements Task
{
	
    /**
     * <p>
     * <code>CacheFileFilter</code> 只接受名为 data+数字 的缓存文件.
     * </p>
     */
    private static class CacheFileFilter implements FilenameFilter
    {
        /**
         * Accepts only plain files whose whole name is data followed by digits, such as data0 or
         * data12; data1.zip fails both the pattern and the dot test, and a directory named data3
         * is rejected too.
         */
        public boolean accept(File dir, String name)
        {
            return (NAME.matcher(name).matches()
                    && !(new File(dir, name).isDirectory()) && name.indexOf('.') == -1);
        }
    }
	
    /**
     * Used with matches(), so the whole name must fit, not just a prefix.
     */
    private static final Pattern NAME = Pattern.compile("data\\d+");
	
    /**
     * Returned by getExplainResult and findInCache when no text can be obtained, so the matchers
     * get an empty string instead of null on those paths.
     */
    private static final String NULL = "";
	
    /**
     * The frame's message table model; column 0 holds the message sequence number that update and
     * getExplainResult parse.
     */
    private TableModel tModel;
	
    /**
     * The frame's message list; getExplainResult uses contain to choose between cache and a fresh
     * build, removes numbers it is about to write, and calls the recover methods when cache
     * writing fails.
     */
    private MessageList msgList;
	    
    private TraceReviewInternalFrame internalFrame;
	
    private boolean caseSensitive;
	
    private boolean isFullMatch;
	
    /**
     * 0 means all columns plus the explain result; a value n from 1 to the column count means
     * column n-1 only.
     */
    private int searchType;
	
    private String searchContent;
	
    private File cacheDir;
	
    /**
     * Number of hits, raised by incCount and read by hasResult to decide whether promptUser shows
     * the not-found message.
     */
    private int count;
	
    /**
     * Set by interrupt under this object's lock and read by isOut inside the row loop's
     * synchronized block.
     */
    private boolean interrupted;
	
    /**
     * Cleared by invalidate; nothing in this class sets it back to true.
     */
    private boolean isValid = true;
	
    /**
     * Set when run stops on a cancel check or after a finished scan, and reported through
     * isComplete().
     */
    private boolean isComplete;
	
    /**
     * While true, explain results built by this task are written to the cache; cleared when a
     * write fails, when disk space runs short, or after a type 0 scan closes dataUtil.
     */
    private boolean isSaving = true;
	
    /**
     * Filled lazily by getCacheFiles and then reused.
     */
    private File[] cacheFiles;
    private static final FilenameFilter filter = new CacheFileFilter();
    private static final File[] EMPTY = new File[0];
    private static final ZipFile[] EMPTY_ZIPS = new ZipFile[0];
	
    /**
     * Writes newly built explain results into the cache directory; its output is opened lazily by
     * initDataUtil and closed when saving stops.
     */
    private CacheDataUtil dataUtil;	

    /**
     * One open zip per cache file, in sorted order; set by initCacheFile, replaced by EMPTY_ZIPS
     * when opening fails, and closed and nulled by freeResource.
     */
    private ZipFile[] fileList;

	
    /**
     * Set in run before the scan; ignoreMatches compares lowercase values against it.
     */
    private String lowCaseOfSearchContent;
    private boolean hasLetter;

	private SearchAllProgressDialog progressBar;
	
	/**
	 * listFiles returns null when the directory is missing or cannot be read, which becomes EMPTY.
	 * Sorting uses File's pathname order, so data10 comes before data2.
	 */
	private File[] getCacheFiles()
    {
        if (cacheFiles == null)
        {
            cacheFiles = cacheDir.listFiles(filter);
            if (cacheFiles == null)
            {
                cacheFiles = EMPTY;
            }
            else
            {
                Arrays.sort(cacheFiles);
            }
        }
        return cacheFiles;
    }
	
	/**
     * 判断是否有缓存的文件
     * @return true 有；false 没有
     */
    private boolean hasCacheFiles()
    {
        // False when fileList is still null, when initCacheFile failed, or when the directory held
        // no cache files.
        return fileList != null ? (fileList.length > 0) : false;
    }
	
    /**
     * Cache directory, table model and message list are all read from the frame once, here, and
     * reused for the task's whole life.
     */
    public FindAllTask(SearchAllProgressDialog progressBar, TraceReviewInternalFrame internalFrame,
                       String searchContent, int searchType, boolean isFullMatch, boolean caseSensitive)
    {
        this.progressBar = progressBar;
        this.internalFrame = internalFrame;
        this.searchContent = searchContent;
        this.searchType = searchType;
        this.isFullMatch = isFullMatch;
        this.caseSensitive = caseSensitive;
        this.cacheDir = new File(internalFrame.getCacheDir());
        this.dataUtil = new CacheDataUtil();
        this.tModel = internalFrame.getMessageTable().getModel();
        this.msgList = internalFrame.getMsgListOrg();
    }

	/**
     * <p>重写<code>toString</code></p>
     *
     */
    public String toString()
    {
        // Used as the task description in every trace line this class writes.
        return new StringBuffer()
            .append("FindAllTask: ")
            .append("dir=")
            .append(cacheDir.getAbsolutePath())
            .append(" searchContent=")
            .append(searchContent)
            .append(" searchType=")
            .append(searchType)
            .append(" fullMatch=")
            .append(isFullMatch)
            .append(" caseSensitive=")
            .append(caseSensitive)
            .toString();
    }

    /**
     * Order matters: cache zips are opened, the search text is prepared, the queue lock is
     * notified, and only then does the row loop start. The row count is read once, so rows added
     * during the scan are not searched.
     */
    public void run()
    {
	    long t1 = System.currentTimeMillis();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
            .append("Task begin running. ")
            .append(toString())
            .toString());
	    
        // When the cache cannot be opened, the message list is initialized and the cache directory
        // deleted; fileList is then empty, so every explain result is built afresh.
        if (!initCacheFile())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
                .append("Initialize cache error.")
                .toString());
            msgList.initialize();
            FindAllUtil.delete(new File(internalFrame.getCacheDir()));
        }

        TraceReviewInternalFrame tempFrame = internalFrame;
        TableModel model = tModel;
        int type = searchType;
        String sContent = searchContent;
        boolean fullMatch = isFullMatch;
        boolean sensitive = caseSensitive;

        SearchAllProgressDialog bar = progressBar;

        final int rowCount = model.getRowCount();
        final int columnCount = model.getColumnCount();
        
        SearchDlg searchDialog = TraceReviewModule.getSearchDlg(tempFrame);

        // Sequence number of the frame's first message; getExplainResult subtracts it from a row's
        // number to find the message's position.
        final int startSeq = tempFrame.getIStartMsgSeq();

        msgList.clearBack();

        // Must be set before any ignoreMatches call, which reads both fields instead of lowering
        // the search text per cell.
        hasLetter = hasLetter(sContent);
        lowCaseOfSearchContent = sContent.toLowerCase();

        // Wakes one thread waiting on the task queue's monitor; notify requires holding that
        // monitor, hence the synchronized block.
        Object lock = TaskQueue.getInstance().getQueue();
        synchronized (lock)
        {
            lock.notify();
        }

        bar.startProcessBar(rowCount);
	    
        // Type 0: all columns, then the explain result for rows with no column hit.
        if (type == 0)
        {
            for (int row = 0; row < rowCount; row++)
            {
                try
                {
                    // Pauses 5 ms per row; an InterruptedException is only logged and the scan
                    // continues, because stopping goes through the interrupted and isValid flags
                    // instead.
                    Thread.sleep(5);
                }
                catch(InterruptedException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", "Task be interrupted.");
                }

                // Checked under the same lock that interrupt and invalidate take, so a flag set on
                // another thread is seen at the next row.
                synchronized (this)
                {
                    if (isOut())
                    {
                        // Closes the cache output before leaving; if closing fails the message
                        // list is restored with recoverAll.
                        if (isSaving)
                        {
                            try
                            {
                                dataUtil.close();
                            }
                            catch(IOException e)
                            {
                                msgList.recoverAll();
                                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                                    .append("IOException: ")
                                    .append(e.toString())
                                    .toString());
                            }
                        }
                        isComplete = true;
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
                            .append("Task end running. ")
                            .append(toString())
                            .toString());
                        // Shows the not-found message only if no row has matched so far; the
                        // progress bar is not ended on this path.
                        promptUser(tempFrame, searchDialog);
                        return;
                    }
                }
                // 表格各列都没有命中时，再在报文的解析结果中查找
                boolean enter = true;
                // The first hit in a row records it and ends this loop; a null cell logs an error
                // and also ends the loop but leaves enter true, so that row's explain result is
                // still searched.
                for (int column = 0; column < columnCount; column++)
                {
                    Object cellValue = model.getValueAt(row, column);
                    String value = cellValue == null ? null : cellValue.toString();
                    if (value == null)
                    {
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
                            .append("Error. row: ")
                            .append(row)
                            .append("column: ")
                            .append(column)
                            .toString());
                        break;
                    }
                    // The same four modes as search: exact or contains, each case-sensitive or
                    // not.
                    if (fullMatch)
                    {
                        if (sensitive)
                        {
                            if (sContent.equals(value))
                            {
                                update(tempFrame, model, row);
                                enter = false;
                                break;
                            }
                        }
                        else
                        {
                            if (sContent.equalsIgnoreCase(value))
                            {
                                update(tempFrame, model, row);
                                enter = false;
                                break;
                            }
                        }
                    }
                    else
                    {
		        if (sensitive)
		        {
		            if (value.indexOf(sContent) != -1)
		            {
                                update(tempFrame, model, row);
                                enter = false;
                                break;
                            }
                        }
                        else
			{
			    // ignoreMatches gives a case-insensitive contains check without lowering the
			    // search text again per cell.
			    if (ignoreMatches(sContent, value))
			    {
                                update(tempFrame, model, row);
                                enter = false;
                                break;
                            }
                        }
                    }
                }
                // No column hit or a null cell was met, so the message's explain result is matched
                // instead.
                if (enter)
		{
                    searchCache(tempFrame, model, sContent, fullMatch, sensitive, row, startSeq);
                }
                bar.setValue(row + 1);
            }
	    
            // After the last row the cache output is closed and saving stops, so no later call
            // writes into it.
            if (isSaving)
            {
                try
                {
                    dataUtil.close();
                }
                catch(IOException e)
                {
                    msgList.recoverAll();
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                        .append("IOException: ")
                        .append(e.toString())
                        .toString());
                }
                isSaving = false;
            }
        }
        else
        {
            // Only types from 1 to the column count name a column; anything else returns without
            // scanning.
            if (type > columnCount || type < 1)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
                    .append("out of searching tyep! searchType=")
                    .append(type)
                    .toString());
                return;
            }
            for (int row = 0; row < rowCount; row++)
            {
	        synchronized(this)
		{
                    if (isOut())
                    {
                        isComplete = true;
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
                            .append("Task end running. ")
                            .append(toString())
                            .toString());
                        promptUser(tempFrame, searchDialog);
                        return;
                    }
		}
                // Only column type-1 is matched here; the explain result is not consulted for
                // these types.
                search(tempFrame, model, sContent, fullMatch, sensitive, row, model.getValueAt(row, type - 1).toString());
                bar.setValue(row + 1);
            }
        }

        // The bar is ended before the not-found prompt is queued.
        progressBar.endProcessBar();
        promptUser(tempFrame, searchDialog);

        isComplete = true;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
            .append("Task end running. ")
            .append(toString())
            .toString());

	// Elapsed time in whole seconds by integer division, e.g. 2500 ms logs 2.
	long t2 = System.currentTimeMillis();
	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
			  .append("time: ")
			  .append(String.valueOf((t2 - t1) / 1000))
			  .toString());
    }

    /**
     * <p>
     * <code>promptUser</code> 没有查找结果时提示用户.
     * </p>
     *
     * @param tempFrame
     * @param searchDialog
     * 
     */
    private void promptUser(final TraceReviewInternalFrame tempFrame, final SearchDlg searchDialog)
    {
        // Runs on the task thread but shows the dialog through invokeLater on the Swing event
        // thread; the text is read from the search dialog at that time.
        if (!hasResult())
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        SearchDlg dlg = TraceReviewModule.getSearchDlg(tempFrame);
                        String searchContent = (searchDialog).getSearchContent();
			   // Long texts are cut for display, e.g. a 200-character text shows its first 128
			   // characters followed by "...".
			   if(128 < searchContent.length())
			   {
			       searchContent = new StringBuffer().append(searchContent.substring(0, 128)).append("...").toString();
			   }
                        // The %s placeholder in the MESSAGE.NOT.FOUND text is replaced with the
                        // search text before wrapping.
                        OptionPane.showLineWrapOptionDialog(dlg, ResUtil.wrapMsg(MessageResources.getInstance().getString("MESSAGE.NOT.FOUND").replace("%s", searchContent)), 1);
                        dlg.resumeFocus();
                    }
                });
        }
    }

    /**
     * <p>
     * <code>initCacheFile</code> 打开缓存目录中的缓存文件.
     * </p>
     *
     * @return true 成功；false 失败
     * 
     */
    private boolean initCacheFile()
    {
        // Opens every cache file as an Apache zip; on any failure the files opened so far are
        // closed and fileList becomes EMPTY_ZIPS, so later code sees no cache.
        File[] files = getCacheFiles();
        fileList = new ZipFile[files.length];
        try
        {
            for (int i = 0, length = files.length; i < length; i++)
            {
                // If opening file i fails, slots i and above stay null, which closeOpenedFiles
                // skips.
                fileList[i] = new ZipFile(files[i]);
            }
        }
        catch (ZipException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private boolean initCacheFile()", e.toString());
            closeOpenedFiles();
            fileList = EMPTY_ZIPS;
            return false;
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private boolean initCacheFile()", e.toString());
            closeOpenedFiles();
            fileList = EMPTY_ZIPS;
            return false;
        }
        return true;
    }

    /**
     * Closes the zips opened before a failure, logging but ignoring close errors.
     */
    private void closeOpenedFiles()
    {
        for (int i = 0, length = fileList.length; i < length; i++)
        {
            if (fileList[i] != null)
            {
                try
                {
                    fileList[i].close();
                }
                catch (IOException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private boolean initCacheFile()", e.toString());
                }
            }
        }
    }

    /**
     * 判断是否手动终止任务或无效
     * @return true 终止或无效；false 未终止
     */
    private boolean isOut()
    {
        // True once the task is interrupted or invalidated; callers hold this object's lock while
        // checking.
        return interrupted || !isValid;
    }
	
	/**
     * <p>
     * <code>searchCache</code> 在存盘文件中查找.
     * </p>
     *
     * @param tempFrame
     * @param model
     * @param sContent
     * @param fullMatch
     * @param sensitive
     * @param row
     * @param start
     */
    private void searchCache(TraceReviewInternalFrame tempFrame, TableModel model, String sContent, boolean fullMatch, boolean sensitive, int row, int start)
    {
        // Gets the row's explain result (from cache or built afresh) and matches it with the same
        // rules as a column value.
        String str = getExplainResult(row, start);
        search(tempFrame, model, sContent, fullMatch, sensitive, row, str);
    }
	
	/**
     * <p>
     * <code>search</code> 查找.
     * </p>
     *
     * @param tempFrame
     * @param model
     * @param sContent
     * @param fullMatch
     * @param sensitive
     * @param row
     * @param value
     */
    private void search(TraceReviewInternalFrame tempFrame, TableModel model, String sContent, boolean fullMatch, boolean sensitive, int row, String value)
    {
        // Records one hit for the row when value matches: fullMatch uses equals or
        // equalsIgnoreCase, otherwise a substring check, case-insensitive through ignoreMatches.
        if (fullMatch)
        {
            if (sensitive)
            {
                if (sContent.equals(value))
                {
                    update(tempFrame, model, row);
                }
            }
            else
            {
                if (sContent.equalsIgnoreCase(value))
                {
                    update(tempFrame, model, row);
                }
            }
        }
        else
        {
            if (sensitive)
            {
                if (value.indexOf(sContent) != -1)
                {
		    update(tempFrame, model, row);
                }
            }
            else
            {
                if (ignoreMatches(sContent, value))
                {
                    update(tempFrame, model, row);
                }
            }
        }
    }
	
	/**
     * <p>
     * <code>update</code> 记录一次命中并在界面上显示该报文.
     * </p>
     *
     * @param tempFrame
     * @param model
     * @param row
     */
    private void update(TraceReviewInternalFrame tempFrame, TableModel model, int row)
    {
        // The hit count rises on the task thread; the view is updated later on the Swing event
        // thread.
        incCount();
        // Column 0 must hold a decimal sequence number; a non-numeric value throws
        // NumberFormatException.
        int index = Integer.parseInt(model.getValueAt(row, 0).toString());

        SwingUtilities.invokeLater(new UpdateView(tempFrame, index));
    }

    /**
     * <p>
     * <code>freeResource</code> 释放任务占用的资源.
     * </p>
     */
    public void freeResource()
    {
        // Expects fileList to be set, as run does through initCacheFile; it closes every zip and
        // clears references, and count drops to 0, so hasResult is false afterwards.
        this.internalFrame = null;
        this.progressBar = null;
        this.count = 0;
        for (int i = 0, length = fileList.length; i < length; i++)
        {
            try
            {
                fileList[i].close();
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void freeResource()", new StringBuffer()
                    .append("Closing ")
                    .append(fileList[i])
                    .append(" error. IOException: ")
                    .append(e).toString());
            }
        }
        this.fileList = null;
    }
    
    /**
     * Stops run at its next row check; the flag is set under this object's lock, matching the
     * check in run.
     */
    public void interrupt()
    {
        synchronized(this)
        {
            this.interrupted = true;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void interrupt()", new StringBuffer("Interrupt ")
            .append(toString())
            .toString());    
    }
	
	/**
     * 重置终止标志
     */
    public void reset()
    {
        // Clears only the interrupt flag; a task cleared by invalidate stays out.
        this.interrupted = false;
    }
    
    /**
     * 重写<code>hashCode</code>
     */
    public int hashCode()
    {
        // Hashes by cache directory while equals compares frames by identity.
        return this.cacheDir.hashCode();
    }
    
    public boolean equals(Object o)
    {
	if (o == this)
	    return true;
	if (o instanceof FindAllTask)
	{
	    FindAllTask temp = (FindAllTask) o;
	    // Two tasks are equal when they serve the same frame object, whatever their search
	    // settings.
	    return (this.internalFrame == temp.internalFrame);
	}
	return false;
    }
	
	/**
     * 得到任务有效状态
     * 
     * @return true 有效；false 无效
     */
    public boolean isValid()
    {
        return isValid;
    }
    
    /**
     * 判断任务是否完成
     * 
     * @return true 完成；false 未完成
     */
    public boolean isComplete()
    {
        return isComplete;
    }
	
	/**
     * <p>
     * <code>invalidate</code> 使任务无效.
     * </p>
     */
    public void invalidate()
    {
        // Permanent: run stops at its next row check and isValid() reports false from then on.
        synchronized(this)
	{
            this.isValid = false;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void invalidate()", new StringBuffer("Invalidate ")
            .append(toString())
            .toString());    
    }
    
    /**
     * <p>
     * <code>getExplainResult</code> 根据序号、规约、解码算法得到报文的解析结果.
     * </p>
     *
     * @param index
     * @return 解析后的报文明细.
     */
    private String getExplainResult(int index, int start)
    {
        // Row index is a table row; column 0 gives the message sequence number used as the cache
        // entry name and for msgList lookups.
        String indexStr = tModel.getValueAt(index, 0).toString();
	// Position of the message from the frame's first sequence number, e.g. start 100 and number
	// 105 give 5.
	int tempIndex = Integer.parseInt(indexStr) - start;
        PreExplainTask task = internalFrame.getPreExplainTask();
        // The cache is read when zips are open and either the frame's pre-explain task is complete
        // or the number is not in the message list; otherwise the result is built afresh.
        if (hasCacheFiles() && (task.isComplete() || !msgList.contain(indexStr)))
        {
            return findInCache(indexStr);
        }
        if (isSaving)
        {
            // Opens the cache output on first use and removes the number from the list before it
            // is written.
            initDataUtil();
            if (!msgList.remove(indexStr))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                    .append("indexStr: ")
                    .append(indexStr)
                    .append(" is not exist.")
                    .toString());
            }
        }

        // Explain parameters for the message: raw bytes, display file name, parse file type and
        // the adapter flag.
        HashMap detailPara = internalFrame.getExplainParameterByPreExplain(tempIndex);
	
        // Missing or empty message bytes give the empty result without a build.
        byte[] value = (byte[]) detailPara.get("byDetailParseMsg");
        if (value == null || value.length == 0)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                .append("The value of explain is illegal. ")
                .append("frameTitle=")
                .append(internalFrame.getTitle())
                .append(" msgIndex=")
                .append(indexStr)
                .append(" value=")
                .append(value)
                .toString());
            return NULL;
        }

        String strShowFileName= (String) detailPara.get("detailExplainShowFileName");
        String strShowFilePathName= internalFrame.getShowFilePathName(strShowFileName);

        String fileType = (String) detailPara.get("detailParseFileName");
	String strNeedAdapterExplain = "";
	try{ 
		// The cast is guarded so a non-string value only logs and leaves the flag as the empty
		// string.
		strNeedAdapterExplain = (String) detailPara.get("needAdapterExplain");
	}catch(Exception ex){
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- FindAllTask", "getExplainResult Exception", new StringBuffer().append("Get error adapterExplainMsg is: ")
				.append( detailPara.get("needAdapterExplain") )
				.toString());
	}        
        // A blank parse file type gives the empty result.
        if (null == fileType || fileType.trim().length() == 0)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                .append("The value of fileType is illegal. ")
                .append("frameTitle=")
                .append(internalFrame.getTitle())
                .append(" msgIndex=")
                .append(indexStr)
                .append(" fileType=")
                .append(fileType)
                .toString());
            return NULL;
        }
	
        fileType = fileType.trim();
        String dllFile = null;
	
        File parseFile = internalFrame.getParseFile(fileType, false);
        // A type ending in txt passes even when its file does not exist; other types need an
        // existing file.
        if (parseFile == null || (!fileType.toLowerCase().endsWith("txt") && !parseFile.exists()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                .append("The value of parseFile is illegal. ")
                .append("frameTitle=")
                .append(internalFrame.getTitle())
                .append(" msgIndex=")
                .append(indexStr)
                .append(" parseFile=")
                .append(parseFile)
                .toString());
            return NULL;
        }
        dllFile = parseFile.getAbsolutePath();
        // Builds the explain text from the bytes and the parse file path; null means the build
        // failed.
        String eResult = FindAllUtil.getExplainResult(value, dllFile, strShowFilePathName, strNeedAdapterExplain);
        if (eResult == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                .append("The value of eResult is null. ")
                .append("frameTitle=")
                .append(internalFrame.getTitle())
                .append(" msgIndex=")
                .append(tempIndex)
                .toString());
            return NULL;
        }
        // The frame's convertor, when present, rewrites the whole explain text before it is
        // matched and cached.
        if (null != internalFrame.getExpalinConvertor())
        {
            eResult = internalFrame.getExpalinConvertor().getConvertedAllMsgStr(eResult);
        }
        // The text is cached under its sequence number only while saving is on and
        // FindAllUtil.verifyDiskSpace passes.
        if (isSaving)
        {
            if (FindAllUtil.verifyDiskSpace())
            {
                try
                {
                    dataUtil.write(indexStr, eResult);
                }
                catch (IOException e)
                {
                    // A failed write restores the whole list and turns saving off for the rest of
                    // the task.
                    msgList.recoverAll();
                    isSaving = false;
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                        .append("IOException: ")
                        .append(e.toString())
                        .toString());
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", "The free space of disk is not enough.");
                // Short disk space stops saving; closing the output then restores the last list
                // entry, and a close failure restores all of them.
                isSaving = false;
                try
                {
                    dataUtil.close();
                    msgList.recoverLast();
                }
                catch (IOException e)
                {
                    msgList.recoverAll();
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "private String getExplainResult(int index)", new StringBuffer()
                        .append("IOException: ")
                        .append(e.toString())
                        .toString());
                }
            }
        }
        return eResult;
    }
    
    private void initDataUtil()
    {
        // Opens the cache output in the frame's cache directory only if it is not already enabled,
        // so repeated calls reuse one stream.
        if (!dataUtil.enable())
	{
            dataUtil.createOutputStream(internalFrame.getCacheDir());
	}
    }
    
    /**
     * Returns the entry named by the sequence number from the first zip, in sorted file order,
     * that contains it, e.g. entry 105. The entry's getSize bytes are read one at a time and
     * turned into a String with the platform's default charset. A read error moves on to the next
     * zip, and no match gives the empty result.
     */
    private String findInCache(final String index)
    {
        for (int i = 0, length = fileList.length; i < length; i++)
        {
            ZipFile f = fileList[i];
            ZipEntry entry = f.getEntry(index);
            if (entry != null)
            {
                InputStream in = null;
                try
                {
                    in = f.getInputStream(entry);
                    byte[] buffer = new byte[(int)entry.getSize()];
                    for (int j = 0, bLength = buffer.length; j < bLength; j++)
		    {
                        buffer[j] = (byte)in.read();
                    }
                    return new String(buffer);
                }
                catch (IOException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
                        .append("ZipFile: ")
                        .append(f)
			.append(" IOException: ")
                        .append(e)
                        .toString());
                    continue;
                }
                finally
                {
                    if (in != null)
		    {
                        try
                        {
                            in.close();
                        }
                        catch (IOException e)
			{
                            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.FindAllTask", "public void run()", new StringBuffer()
                                .append("Closing error. ")
                                .append("IOException: ")
                                .append(e)
                                .toString());
			}
                    }
                }
            }
        }
        return NULL;
    }
//--------------------------------------------------------------------------
    /**
    * <p><code>UpdateView</code> 在界面上显示一条查找结果.
    * </p>
    */
   private static class UpdateView implements Runnable
   {

      /**
       * Sequence number parsed from column 0, passed to the frame's showFindAllResult.
       */
      private int index;

      private TraceReviewInternalFrame tempFrame;

      private UpdateView(TraceReviewInternalFrame tempFrame, int index)
      {
         this.tempFrame = tempFrame;
         this.index = index;
      }

      /**
       * Runs on the Swing event thread through invokeLater in update.
       */
      public void run()
      {
         tempFrame.showFindAllResult(index);
      }
   }

   /**
    * Case-insensitive contains check built on the hasLetter and lowCaseOfSearchContent fields set
    * in run, so it must not run before them.
    */
   private final boolean ignoreMatches(String content, String value)
   {
      if (null == content || null == value)
         throw new NullPointerException();
      // A search text longer than the value cannot be inside it.
      if (content.length() > value.length())
         return false;
      if (hasLetter == true)
      {
         // An exact-case hit returns without lowering the value; otherwise the lowered value is
         // searched, e.g. Abc in xxABCyy fails first and then finds abc in xxabcyy.
         if (value.indexOf(content) != -1)
            return true;
         value = value.toLowerCase();
         return value.indexOf(lowCaseOfSearchContent) != -1;
      }
      else //没有字母的情况下，就不必转换大小写了。
         return value.indexOf(content) != -1;
   }
   /**
    * Only ASCII letters count, so a text with no A-Z or a-z, such as 123, skips lowering in
    * ignoreMatches and is matched by a plain substring check.
    */
   private final static boolean hasLetter(String str)
   {
      char c;
      for (int i = 0, length = str.length(); i < length; i++)
      {
          c = str.charAt(i);
          if (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z'))
              return true;
      }
      return false;
   }

    
    /**
	 * 查看是否有结果产生
	 * @return true 有结果；false 无结果
	 */
	private boolean hasResult()
	{
		// Read by promptUser on the task thread to decide whether to show the not-found message.
		return (count > 0);
	}
    
    private void incCount()
    {
        // Called only from update, on the task thread that runs the scan.
        count++;
    }
    //--------------------------------------------------------------------------
}

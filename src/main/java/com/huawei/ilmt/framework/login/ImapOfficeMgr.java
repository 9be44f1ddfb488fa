package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapViewMgr;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * <p>
 * Manage all the office-related operations
 * </p>
 * 
 * <p>
 * The main interface for changing the office configuration is provided by this class
 * </p>
 * 
 */
public class ImapOfficeMgr implements ImapViewMgr
{
    /**
     *  The "office" directory symbol, which is the inner directory name in product directory.
     */
    private static final String OFFICE_SYMBOL = "office";
    
    /**
     *  The "common" directory symbol, which is the inner directory name in product directory.
     */
    private static final String COMMON_SYMBOL = "common";
    
    /**
     *  extention name of the office xml file .
     */
    private static final String XML_EXT_NAME = ".xml";
    
    /**
     *  extention name of the office ini file .
     */
    private static final String INI_EXT_NAME = ".ini";

    /**
     * The empty string
     */
    private static final String EMPTY_STRING = "";

    /**
     * Static Instance.
     */
    private static ImapOfficeMgr instance = null;

    /*
     * one item manage object.
     */
    private ImapOfficeItemMgr officeItemMgr = ImapOfficeItemMgr.getInstance();

    /**
     * Table model instance.
     */
    ImapOfficeTableModel officeTableModel = null;

    /**
     * The column index in office table used in sorting.
     */
    private int iOfficeColumn = -1;

    /**
     * A flag used to determine whether the column in office table to be sorted in a descend.
     */
    private boolean blDescend = false;

    /**
     * The dialog box of <code>ImapOfficeMgr</code>
     */
    private ImapOfficeMgrDlg myView = null;
    
    /*
     * the selected office
     */
    private ImapOfficeModel selectedOffice = null;

    /**
     * Default size of hash map's initial capacity.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    /*
     * the tool to parse office ini file
     */
    private ImapOfficeIni officeIni = new ImapOfficeIni();

    /**
     * the extention name string of ini file.
     */
    public static final String EXT_INI = "INI";
    
    /**
     * the extention name string of zip file.
     */
    public static final String EXT_ZIP = "ZIP";

    /**
     * The directory separator in zip file
     */
    private static final char ZIP_ENTRY_SEPERATE = '/';
    
    /**
     * The new line string 
     */
    private static final String NEW_LINE_STRING = System.getProperty("line.separator");
    
    /**
     * The size of buffer 
     */
    private static final int READ_BUFFER_SIZE = 256;
    
    /**
     * Invoked by LoginDlg.
     * 
     * @return The singleton ImapOfficeMgr instance
     */
    public static ImapOfficeMgr getInstance()
    {
        // The instance is created on the first call. Every caller then shares it, together with
        // its dialog, table model and saved sort state.
        if (null == instance)
        {
            instance = new ImapOfficeMgr();
        }
        return instance;
    } 
    

    /**
     *  Obtain the office path map of all products
     * 
     * @return the map contains the office absolute path of all product
     */
    private Map getProductOfficePathMap()
    {
        Map filePathMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
                
        File officeFile = null;
        
        StringBuffer strPathBuffer = new StringBuffer();
        
        StringBuffer strZipInnerPathBuffer = new StringBuffer();
        
        String strProductPath = null;
        
        ImapProductPlugin product = null;
        
        int iProdustNum = ImapPluginMgr.getInstance().getProductNum();
        for(int i = 0; i < iProdustNum; ++i)
        {
            product = ImapPluginMgr.getInstance().getProductByIndex(i);
            if(null == product)
            {
                continue;
            }
            
            strProductPath = product.getProductPath();
            
            // The product path is joined without adding a separator, so it must already end with
            // one. For example, "/opt/p/" gives "/opt/p/common/office/" followed by the ini file
            // name.
            strPathBuffer.setLength(0);
            strPathBuffer.append(strProductPath);
            strPathBuffer.append(COMMON_SYMBOL);
            strPathBuffer.append(File.separator);
            strPathBuffer.append(OFFICE_SYMBOL);
            strPathBuffer.append(File.separator);
            strPathBuffer.append(ImapOfficeIni.getOfficeIniFileName(product));
                        
            officeFile = new File(strPathBuffer.toString());
            // Products without an ini file are only traced and left out of the map. An export from
            // such an installation holds fewer entries than there are products.
            if(officeFile.exists())
            {
                strZipInnerPathBuffer.setLength(0);
                // The zip key uses '/' whatever the platform, as zip entry names require. The
                // value is the absolute file path. Two products with the same name would share one
                // key, and the later one would replace the earlier.
                strZipInnerPathBuffer.append(product.getProductName());
                strZipInnerPathBuffer.append(ZIP_ENTRY_SEPERATE);
                strZipInnerPathBuffer.append(ImapOfficeIni.getOfficeIniFileName(product));
                
                filePathMap.put(strZipInnerPathBuffer.toString(), strPathBuffer.toString());
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "getProductOfficePathMap", "" +
                        product.getProductName() + " office not exist");
            }
        }
        
        //    Release variable.

        officeFile = null;
        
        strPathBuffer.setLength(0);
        strPathBuffer = null;
        strProductPath = null;
        product = null;
        strZipInnerPathBuffer.setLength(0);
        strZipInnerPathBuffer = null;
        
        return filePathMap;
    }
    
    /**
     * Export the office ini files of all products into one zip file.
     * 
     * @param strDesFileName The name of target file
     *            
     * @return The status of exporting office  
     */
    final boolean exportOffice(String strDesFileName)
    {
        if (null == strDesFileName)
        {
            return false;
        }
        
        //get all product's office data
        Map officeMap = getProductOfficePathMap();
        if(null == officeMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "exportOffice", "null == officeMap");            
            return false;
        }
        // With no product ini files there is nothing to write, so no zip file is created and the
        // export reports failure.
        if(0 == officeMap.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "exportOffice", "0 == officeMap.size()");
            return false;
        }
        
        //Declare variable
        Iterator iter = officeMap.keySet().iterator();
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ZipOutputStream zipOutputStream = null;
        ZipEntry entry = null;
        ByteBuffer readBuffer = ByteBuffer.allocate(READ_BUFFER_SIZE);
        String strSrcFilename = null;
        String strZipEntryName = null;
        FileChannel readFileChannel = null;
        int iReturn = 0;
        
        try
        {
            //generate the target zip file.
            outputStream = new FileOutputStream(strDesFileName);
            zipOutputStream = new ZipOutputStream(outputStream);

            while (iter.hasNext())
            {   
                strZipEntryName = (String) iter.next();
                strSrcFilename = (String) officeMap.get(strZipEntryName);
                
                // Get the file read channel.
                inputStream = new FileInputStream(strSrcFilename);
                readFileChannel = inputStream.getChannel();
                
                // Read and write zip entry file.
                entry = new ZipEntry(strZipEntryName);
                zipOutputStream.putNextEntry(entry);
                
                // The single 256-byte buffer is reused for every chunk and every file, so it must
                // be cleared before each read. Only iReturn bytes of the backing array are
                // written. A 600-byte file goes out as chunks of 256, 256 and 88.
                readBuffer.clear();
                iReturn = readFileChannel.read(readBuffer);
                while (-1 != iReturn) // Reading EOF
                {
                    readBuffer.flip();
                    zipOutputStream.write(readBuffer.array(), 0, iReturn);
                    readBuffer.clear();
                    iReturn = readFileChannel.read(readBuffer);
                }
                zipOutputStream.closeEntry();
                
                //Release resource.
                inputStream.close();
                
                readFileChannel.close();
            }

            if (null != zipOutputStream)
            {
                zipOutputStream.flush();
                zipOutputStream.close();
            }
            
            if (null != outputStream)
            {
                outputStream.flush();
                outputStream.close();
            }
        }
        catch (FileNotFoundException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "outputOffice()", e.toString());
            return false;
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "outputOffice()", e.toString());
            return false;
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "outputOffice()", e.toString());
            return false;
        }
        finally
        {
            try
            {
                if (null != inputStream)
                {
                    inputStream.close();
                }
                if (null != readFileChannel)
                {
                    readFileChannel.close();
                }
                if (null != zipOutputStream)
                {
                    zipOutputStream.flush();
                    zipOutputStream.close();
                }
                if (null != outputStream)
                {
                    outputStream.flush();
                    outputStream.close();
                }
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "outputOffice()", e.toString());
            }
                    
            iter = null;
            officeMap.clear();
            officeMap = null;
            inputStream = null;
            outputStream = null;
            zipOutputStream = null;
            entry = null;
            readBuffer = null;
            strSrcFilename = null;
            readFileChannel = null;
        }
        return true;
    }

    /**
     * The interface of importing office data.
     *           
     * @param strSrcFileNames The name of source file
     * @param strResultBuffer The buffer to store the result of importing office operation
     * @param strExt The extention name of source file
     * @return The result of importing office operation
     */
    final boolean importOffice(String strSrcFileNames, StringBuffer strResultBuffer, String strExt)
    {
        if (null == strSrcFileNames)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice", "strSrcFileNames is null");
            return false;
        }
        
        if (null == strExt)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice", "strExtBuffer is null");
            return false;
        }
        
        if (null == strResultBuffer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice", "strResultBuffer is null");
            return false;
        }
        // The caller's buffer is always emptied first, so on any early false below it holds no
        // text from an earlier call.
        strResultBuffer.setLength(0);
        
        //    Declare variable
        InputStream officeInputStream = null;
        ZipFile officeBakZipFile = null;
        ZipEntry entry = null;
        Enumeration officeEntries = null;    
        String strIniFileName = null;       
        StringBuffer strTempResultBuffer = new StringBuffer();

        try
        {
            int iReturn = 0;
            //succeed-tag : at least one officeIni merging succeeded.
            boolean blSucceed = false;
            //failed-tag : there is at least one officeIni merging failed.
            boolean blFailed = false;
            //partSucceed : at least one officeIni merging succeeded only partly.
            boolean blPartSucceed = false;
            int iStrLength = 0;
            
            if (EXT_ZIP.equalsIgnoreCase(strExt))
            {// Process zip file
                officeBakZipFile = new ZipFile(strSrcFileNames);
                officeEntries = officeBakZipFile.getEntries();

                while (officeEntries.hasMoreElements())
                {
                    entry = (ZipEntry) officeEntries.nextElement();
                    //use overall zip file entry name as system file name.
                    if (entry.isDirectory())
                    {   // ignore zip entry directory.                       
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice",
                                new StringBuffer().append("entry is directory:").append(entry.getName()).toString());
                        continue;
                    }
                    
                    strIniFileName = entry.getName();
                    iStrLength = strIniFileName.length();
                    //do not process non-ini file.
                    if (iStrLength < INI_EXT_NAME.length()
                            || !INI_EXT_NAME.equalsIgnoreCase(strIniFileName.substring(iStrLength - 4, iStrLength)))
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice",
                                new StringBuffer().append(
                                        "zip entry file is not ini file. It's name is ").append(strIniFileName).toString());
                        continue;
                    }

                    officeInputStream = officeBakZipFile.getInputStream(entry);
                    if (null == officeInputStream)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice",
                                new StringBuffer().append(
                                        "officeInputStream is null.zip entry file name is ").append(strIniFileName).toString());
                        continue;
                    }

                    // The whole entry name, product directory included (for example
                    // "PRODUCT/x.ini"), goes in as the ini file name. This matches the
                    // "productName/iniFileName" entry names written by exportOffice.
                    iReturn = officeIni.mergeOfficeIni(officeInputStream, strIniFileName, strTempResultBuffer);
                    // Each merge result is followed by the platform line separator, so every
                    // entry's messages start on their own line in the text handed back.
                    strTempResultBuffer.append(NEW_LINE_STRING);
                    
                    // mergeOfficeIni results are read as 0 = fully merged, 1001 = merged in part,
                    // and any other value = failed. The three flags only collect which outcomes
                    // occurred across all entries.
                    if(0 == iReturn)
                    {
                        blSucceed = true;
                    }
                    else if(1001 == iReturn)
                    {
                        blPartSucceed = true;
                    }
                    else
                    {
                        blFailed = true;
                    }
                    officeInputStream.close();
                }
                
                // A partial merge outweighs every other outcome. If any entry returned 1001, the
                // call reports true and hands back the collected messages, even if other entries
                // failed.
                if (blPartSucceed)
                {// at least one ini file was merged only partly (return value 1001).
                    strResultBuffer.append(strTempResultBuffer);
                    return true;
                }
                // Mixed results still count as success, but the caller gets the messages. Only an
                // all-failed import returns false with messages. A fully successful import returns
                // true with an empty buffer.
                if(blSucceed && blFailed)
                {// some ini files are process successful ,some failed.
                    strResultBuffer.append(strTempResultBuffer);
                    return true;
                }
                else if(!blSucceed && blFailed)
                {// no ini file is process successful.
                    strResultBuffer.append(strTempResultBuffer);
                    return false;
                }
                else if(blSucceed && !blFailed)
                {// all ini files are process successful
                    strResultBuffer.setLength(0);
                    return true;
                }
                else 
                {//there is no ini file in zip file;
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice",
                            "officeEntries.hasMoreElements() is false");
                    strResultBuffer.setLength(0);
                    return false;                    
                }
            }
            else if (EXT_INI.equalsIgnoreCase(strExt))
            {// Process ini file
                officeInputStream = new FileInputStream(strSrcFileNames);
                // For a single ini file only the last path component is passed as the name, for
                // example "x.ini" from "/tmp/in/x.ini". Unlike the zip case, it carries no product
                // directory.
                strIniFileName = new File(strSrcFileNames).getName();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice", new StringBuffer()
                        .append("office file name is ").append(strIniFileName).toString());
                iReturn = officeIni.mergeOfficeIni(officeInputStream, strIniFileName, strTempResultBuffer);
                
                if (0 == iReturn)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice",
                            "ini file process succeed");
                    strResultBuffer.setLength(0);
                    return true;
                }
                else if (1001 == iReturn)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice",
                            new StringBuffer().append("ini file process failed: ").append(iReturn).toString());
                    strResultBuffer.append(strTempResultBuffer);
                    return true;
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice",
                            new StringBuffer().append("ini file process failed: ").append(iReturn).toString());
                    strResultBuffer.append(strTempResultBuffer);
                    return false;
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice", "strExtBuffer is unknow");
                strResultBuffer.setLength(0);
                return false;
            }
        }
        catch (IOException e)
        {
            // On any exception the result buffer is emptied, so callers cannot tell a thrown
            // failure from an unknown extension by the buffer alone.
            DebugTracer.trace(e);
            strResultBuffer.setLength(0);
            return false;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            strResultBuffer.setLength(0);
            return false;
        }
        finally
        {
            //Release resource.
            try
            {
                if (null != officeInputStream)
                {
                    officeInputStream.close();
                }
                if (null != officeBakZipFile)
                {
                    officeBakZipFile.close();
                }
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "importOffice", e.toString());
            }
            officeInputStream = null;
            officeBakZipFile = null;
            entry = null;
            officeEntries = null;
            strIniFileName = null;
            strTempResultBuffer.setLength(0);
            strTempResultBuffer = null;
        }
    }
    
    /**
     * The interface of showing the view.
     * 
     * @param title Ignore the parameter.
     * @param model The model of table.
     * @return Always 0.
     * @see com.huawei.imapm.framework.ImapViewMgr#showView(java.lang.String, java.lang.Object)
     */
    public int showView(String title, Object model)
    {
        if (null == myView)
        {
            myView = new ImapOfficeMgrDlg(this);

        }
        else
        {
            // An existing dialog is reused and renewed rather than rebuilt. It is rebuilt only
            // after dispose has dropped it.
            myView.renewInstance();
        }

        // initializeTableModel returns early on a null model, so showView(title, null) keeps
        // whatever model the table already has.
        initializeTableModel(model);

        ImapOfficeModel loginSelectedOffice = null;
        try
        {
            // The login dialog's current office is preselected in this dialog. Any failure
            // reaching it (for example no login dialog yet) is only traced, and no row is
            // preselected.
            loginSelectedOffice = (ImapOfficeModel) ImapLoginMgr.getInstance().getLoginDlg().officeComboBox
                    .getSelectedItem();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ImapOfficeMgr", "showView", new StringBuffer().append(
                    "No office is selected").append(e.toString()).toString());
        }

        if (null != loginSelectedOffice)
        {
            selectByOffice(loginSelectedOffice);
        }
        
        // selectedOffice is reset before the refresh, so it is set again only by a later add or
        // modify in this session.
        selectedOffice = null;
        // A null model makes doRefresh keep the current table model. It only re-sorts, repaints
        // and toggles the buttons.
        refreshView(null);
        myView.setVisible(true);

        return 0;
    }
    
   /**
    * Automatically called by showView.
    * 
    * @param model Data model.
    */
    private void initializeTableModel(Object model)
    {
        if (null == model)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "initializeTableModel",
                    "parameter \"model\" is null");
            return;
        }

        officeTableModel = (ImapOfficeTableModel) model;
        myView.officeTable.setModel(officeTableModel);

        int iColCount = officeTableModel.getColumnCount();
        for (int i = 0; i < iColCount; ++i)
        {
            myView.officeTable.setColumnSortable(i, true);
        }
        myView.officeTable.setSortableClickCount(1);

        // iOfficeColumn stays -1 and blDescend false until saveSortState records the table's
        // state. The saved sort is reapplied every time a model is installed.
        officeTableModel.sortByColumn(iOfficeColumn, blDescend);
        myView.officeTable.refurbishTable();
    }

    /**
     * Get current table model.
     * 
     * @return The current model data.
     */
    public Object getModelData()
    {
        return officeTableModel;
    }

    /**
     * Get current selected office.
     * 
     * @return The office currently selected.
     */
    public ImapOfficeModel getCurrentOffice()
    {
        int selectedRow = myView.officeTable.getSelectedRow();
        if (-1 == selectedRow)
        {
            return null;
        }
        return officeTableModel.getOfficeModel(selectedRow);
    }

    /**
     *  Refresh the view.
     * 
     * @param model The table model.
     */
    public void refreshView(Object model)
    {

        // On the event dispatch thread the refresh is handed to SyncCommand. Off that thread it
        // runs directly. The visible office dialog is the parent window when there is one, and the
        // login dialog otherwise.
        if (SwingUtilities.isEventDispatchThread())
        {
            // The anonymous SyncCommand can capture only an effectively final local, hence this
            // copy of the parameter.
            Object finalObj = model;
            SyncCommand sync = new SyncCommand()
            {
                public Object call()
                {
                    doRefresh(finalObj);
                    return null;
                }
            };

            Component parentWindow = null;
            if (null != myView && myView.isVisible())
            { // view may be not displayed.
                parentWindow = myView;
            }
            else
            {
                parentWindow = ImapLoginMgr.getInstance().getLoginDlg();
            }
            sync.startCall(parentWindow, true);
        }
        else
        {
            doRefresh(model);
        }
    }

    /**
     * Reload the table and enable or disable the view depending on whether it has rows.
     * 
     * @param model The table model.
     * 
     */
    private void doRefresh(Object model)
    {
        // This is reached with a null model from the add, delete and modify handlers. The current
        // model is then kept and only redisplayed.
        initializeTableModel(model);

        myView.officeTable.updateUI();

        // Rows enable the edit, search and export controls. An empty table disables them and
        // clears the search text.
        if (0 < myView.officeTable.getRowCount())
        {
            enableView();
            // refurbish current select row
            myView.officeTable.scrollRectToVisible(myView.officeTable.getCellRect(myView.officeTable.getSelectedRow(),
                    myView.officeTable.getSelectedColumn(), true));
        }
        else
        {
            disableView();
        }
    }

    /**
     * Checks the input value of the view.
     * 
     * @param errmsg The message of error.
     * @return The selected row, or -1 if no row is selected.
     */
    public int checkViewInput(StringBuffer errmsg)
    {
        // Returns -1 when no row is selected. The errmsg buffer is not filled here, so callers
        // pass null.
        int selectedRow = myView.officeTable.getSelectedRow();
        if (-1 == selectedRow)
        {
            return -1;
        }
        return selectedRow;
    }

    /**
     *  Disable all other components.
     * 
     * @see com.huawei.imapm.framework.ImapViewMgr#disableView()
     */
    public void disableView()
    {
        myView.btnDel.setEnabled(false);
        myView.btnMod.setEnabled(false);
        myView.btnFind.setEnabled(false);
        myView.searchTextField.setEnabled(false);
        myView.searchTextField.setText("");
        myView.exportButton.setEnabled(false);
    }

    /**
     * Enable the components.
     * 
     */
    public void enableView()
    {
        myView.btnDel.setEnabled(true);
        myView.btnMod.setEnabled(true);
        myView.searchTextField.setEnabled(true);
        myView.exportButton.setEnabled(true);
    }

    /**
     * Save current sort state of the <code>officeTable</code>.
     * 
     */
    final void saveSortState()
    {
        // Recorded here so the next initializeTableModel call restores the same column and
        // direction.
        iOfficeColumn = officeTableModel.getSortedColumn();
        blDescend = officeTableModel.sortStateIsDescend();
    }

    /**
     * Add a new office.
     * 
     */
    final void addOfficeCB()
    {
        int result = officeItemMgr.showView(ResUtil.getString("Add_Office_Title"), null);

        if (0 == result)
        {
            ImapOfficeModel officeModel = (ImapOfficeModel) officeItemMgr.getModelData();
            officeModel.neIpAddress = MiscUtil.translateToAbsoluteIp(officeModel.neIpAddress);
            ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByName(officeModel.neTypeName);

            // The file name is the office name upper-cased plus ".xml", for example "ne1" gives
            // "NE1.xml". addOffice upper-cases neName itself, so the two agree.
            officeModel.fileName = new StringBuffer().append(officeModel.neName.toUpperCase()).append(XML_EXT_NAME)
                    .toString();
            
            int iErrCode = addOffice(officeModel, product);
            // Only -1002 is handled as a failure here. Any other code returned by addOffice is
            // taken as success, and the row is added to the table.
            if (-1002 == iErrCode)
            {
                OptionPane.showErrorDialog(myView, ResUtil.getString("Add_office_failure"));
                // After a failure the office list is read again from the ini data.
                getInstance().getOffices();
            }
            else
            {
                officeTableModel.addOfficeRow(officeModel);
                selectedOffice = officeModel;
                selectByOffice(selectedOffice);
                refreshView(null);
            }
        }
    }

    /**
     * Delete an office.
     * 
     */
    final void delOfficeCB()
    {
        int selectedRow = checkViewInput(null);
        if (-1 == selectedRow)
        {
            OptionPane.showErrorDialog(myView, ResUtil.getString("Must_Select_Office"));
            return;
        }

        int result = OptionPane.showQuestionDialog(myView, ResUtil.getString("Del_Office_Affirm"));
        // Anything but 0 from the question dialog is treated as a cancel, and nothing is deleted.
        if (0 != result)
        {
            return;
        }

        ImapOfficeModel currentOffice = getCurrentOffice();
        // The name is kept before deletion because the login history is removed by name after the
        // row and office are gone.
        String neName = currentOffice.neName;
        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(currentOffice.neTypeID);

        int iErrCode = delOffice(currentOffice, product);
        if (-1003 == iErrCode)
        {
            OptionPane.showErrorDialog(myView, ResUtil.getString("Del_office_failure"));
            getInstance().getOffices();
        }
        else
        {
            officeTableModel.removeRow(selectedRow);
            selectedOffice = null;

            myView.officeTable.clearSelection();

            // After a deletion the first remaining row is selected, so the view keeps a selection
            // whenever rows exist.
            if (0 < myView.officeTable.getRowCount())
            {
                myView.officeTable.setRowSelectionInterval(0, 0);
            }
            refreshView(null);

            // remove the local login history for this office 
            LoginHistoryInfoMgr loginHistoryInfoMgr = new LoginHistoryInfoMgr();
            loginHistoryInfoMgr.removeLocalOffice(neName);
        }
    }

    /**
     * Modify an office.
     * 
     */
    final void modifyOfficeCB()
    {
        int selectedRow = checkViewInput(null);
        if (-1 == selectedRow)
        {
            OptionPane.showErrorDialog(myView, ResUtil.getString("Must_Select_Office"));
            return;
        }

        ImapOfficeModel currentOfficeBeforeModify = getCurrentOffice();
        int result = officeItemMgr.showView(ResUtil.getString("Mod_Office_Title"), currentOfficeBeforeModify);

        if (0 == result)
        {
            ImapOfficeModel currentOfficeAfterModify = (ImapOfficeModel) officeItemMgr.getModelData();
            currentOfficeAfterModify.neIpAddress = MiscUtil.translateToAbsoluteIp(currentOfficeAfterModify.neIpAddress);

            ImapProductPlugin product = null;
            
            currentOfficeAfterModify.fileName = new StringBuffer().append(currentOfficeAfterModify.neName.toUpperCase()).append(
                    XML_EXT_NAME).toString();
            
            //  remove the office with OLD fileName 
            product = ImapPluginMgr.getInstance().getProductByID(currentOfficeBeforeModify.neTypeID);
            int iErrCode = delOffice(currentOfficeBeforeModify, product);
            if (-1003 == iErrCode)
            {
                OptionPane.showErrorDialog(myView, ResUtil.getString("Modify_office_failure"));
                getInstance().getOffices();
                return;
            }
        
            //  add the office with NEW fileName 
            product = ImapPluginMgr.getInstance().getProductByID(currentOfficeAfterModify.neTypeID);
            // By this point the old entry is already deleted, so a failure here leaves neither the
            // old nor the new office in the ini data.
            iErrCode = addOffice(currentOfficeAfterModify, product);
            if (-1002 == iErrCode || -1003 == iErrCode)
            {
                OptionPane.showErrorDialog(myView, ResUtil.getString("Modify_office_failure"));
                getInstance().getOffices();
                return;
            }

            officeTableModel.modifyRow(selectedRow, currentOfficeAfterModify);
            selectedOffice = currentOfficeAfterModify;
            selectByOffice(selectedOffice);
            refreshView(null);
        }
    }

    /**
     * Select an office without affecting the main screen OfficeList.
     * 
     * @param officeModel Office data model.
     */
    public void selectByOffice(ImapOfficeModel officeModel)
    {
        String tempOfficeName = null;
        int iOfficeTableRowCount = myView.officeTable.getRowCount();
        for (int i = 0; i < iOfficeTableRowCount; ++i)
        {
            // Column 0 is compared with neName. The first equal row is selected, and with no match
            // the current selection is left unchanged.
            tempOfficeName = (String) myView.officeTable.getValueAt(i, 0); // col 0
            if (officeModel.neName.equals(tempOfficeName))
            {
                myView.officeTable.setRowSelectionInterval(i, i);
                break;
            }
        }
    }

    /**
     * Interface of Add a new office.
     * 
     * 
     * @param officeModel The office data model
     * @param product The product plug in to which the office belongs.
     * @return The result of adding operation, -1002 if a parameter is null
     */
    public synchronized int addOffice(ImapOfficeModel officeModel, ImapProductPlugin product)
    {
        if (null == officeModel || null == product)
        {
            return -1002;
        }
        
        // make the upper-case name
        if (null != officeModel.neName)
        {
            officeModel.neName = officeModel.neName.toUpperCase();
        }
        
        // write into ini file now!        
        return officeIni.addOffice(officeModel, product);
    }
    
    /**
     * Write office into office xml file.
     * 
     * @param officeModel The data of office
     * @param product The product to which the office belongs
     * @return The result of operation
     */
    public static synchronized int addOfficeXML(ImapOfficeModel officeModel, ImapProductPlugin product)
    {
        // Declare variables
        CommStyleInfo office_style;
        StringBuffer abs_filename;
        AreaDescContainer office_area;
        DescContainer office_desc;

        if (null == officeModel || null == product)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "addOfficeXML",
                    "officeModel = null or product = null");
            return -1;
        }
        
        try
        {
            office_style = new CommStyleInfo();

            // Unlike addOffice, neName is used here exactly as given, so the xml file name keeps
            // the caller's case.
            String filename = new StringBuffer().append(officeModel.neName).append(XML_EXT_NAME).toString();

            abs_filename = new StringBuffer(product.getProductPath());
            abs_filename.append(COMMON_SYMBOL).append(File.separator).append(OFFICE_SYMBOL).append(File.separator)
                    .append(filename);

            office_style.setFileName(abs_filename.toString());
            office_area = new AreaDescContainer(OFFICE_SYMBOL);
            office_desc = new DescContainer(officeModel.neName);

            // para_names and para_values are parallel arrays. They must keep the same length and
            // order, because the loop pairs them by index and is bounded by para_values.
            String[] para_names = new String[]
                { "ne_ip", "ne_type", "proxy_ip", "port", "sLocalPort", "eLocalPort" };
            String[] para_values = new String[]
                { officeModel.neIpAddress, Short.toString(officeModel.neTypeID), officeModel.proxyIpAddress,
                        Short.toString(officeModel.port), Integer.toString(officeModel.sLocalPort),
                        Integer.toString(officeModel.eLocalPort) };

            int iPara_valuesLength = para_values.length;
            for (int i = 0; i < iPara_valuesLength; i++)
            {
                office_desc.setParasItem(para_names[i], para_values[i], true);
            }

            office_area.setDescContainer(office_desc, true);
            office_style.setAreaDescContainer(office_area, true);
            office_style.writeStyle(abs_filename.toString(), false);

            if (office_style.isWriteStyleInfoSuccess())
            {
                return 0;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "addOfficeXML", "Failed to write file");
            return -1;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            return -1;
        }
    }
      
    /**
     * Interface of Del an office.
     * 
     * 
     * @param officeModel The office data model
     * @param product The product plug in to which the office belongs.
     * @return The result of deleting operation, -1003 if a parameter is null
     */
    public synchronized int delOffice(ImapOfficeModel officeModel, ImapProductPlugin product)
    {
        if (null == officeModel || null == product)
        {
            return -1003;
        }

        // remove the specified configuration lines
        return officeIni.delOffice(officeModel, product);
    }
    
    /**
     * Delete office in office xml file.
     * 
     * @param officeModel The data of office
     * @param product The product to which the office belongs
     * @return The result of operation
     */
    public static int delOfficeXML(ImapOfficeModel officeModel, ImapProductPlugin product)
    {
        // Declare variables
        StringBuffer path;
        File office;
        boolean blReturn;
        
        // An empty fileName would make the path name the office directory itself. It is therefore
        // rejected along with a null file name or product.
        if (null == officeModel.fileName || "".equals(officeModel.fileName) || null == product)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "delOffice",
                    "Failed to delete office. office filename is null");
            return -1;
        }
        
        // delete the xml file.
        path = new StringBuffer(product.getProductPath()).append(COMMON_SYMBOL).append(File.separator)
                .append(OFFICE_SYMBOL).append(File.separator).append(officeModel.fileName);

        office = new File(path.toString());
        blReturn = false;
        // A missing file is reported as -1, the same as a failed delete. A return of 0 always
        // means the file existed and was removed.
        if (office.exists())
        {
            blReturn = office.delete(); // delete file
            return (blReturn ? 0 : -1);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "delOffice",
                new StringBuffer().append("ImapProductPlugin-delOffice,. Failed to delete file ").append(path).toString());
        return -1;
    }


    /**
     * The interface of getting office list.
     * 
     * @return The list of office, sorted by name.
     */
    public ArrayList getOffices()
    {
        // If the ini layer returns null, sortArrayList passes that null on to the caller.
        ArrayList tmpList = officeIni.getAllOfficeModelList();
        return sortArrayList(tmpList);
    }
    
    /**
     * The interface of dispose the view.
     * 
     * @see com.huawei.imapm.framework.ImapViewMgr#dispose()
     */
    public void dispose()
    {
        // Dropping the dialog makes the next showView build a new one.
        myView = null;
    }
    
    
    /**
     * Sort the office list by office name.
     * 
     * @param list The list of offices, sorted in place
     * @return The sorted list, or null if the list is null
     * 
     */
    private ArrayList sortArrayList(ArrayList list)
    {
        if(null == list)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr", "sortArrayList", "parameter \"list\" is null");
            return null;
        }
        
        int iListSize = list.size();
        // The elements are sorted in a copy and then written back. The same list object is
        // returned, in name order.
        Object[] offices = list.toArray();
        
        // compare offices by name
        Comparator officeComparator = new Comparator()
        {   
              public int compare(Object obj1, Object obj2)
              {   
                  ImapOfficeModel office1 = (ImapOfficeModel) obj1;   
                  ImapOfficeModel office2 = (ImapOfficeModel) obj2;   
                  // String.compareTo is case-sensitive, so upper-case names sort before lower-case
                  // ones. A null neName throws.
                  return office1.neName.compareTo(office2.neName);   
              }   
         }; 
           
         // Arrays.sort on objects is stable, so offices with equal names keep their previous
         // relative order.
         Arrays.sort(offices, officeComparator); // sorting   
         
         list.clear();
         for(int i = 0; i < iListSize; ++i)
         {
             list.add(offices[i]);
         }
         return list; 
    }

}

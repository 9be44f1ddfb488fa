/*
 * Saves or prints selected table rows by building a TablePrintable from the column names and the
 * rows' cell strings. saveFile and printFile return false when no rows are given. Up to 5000 rows
 * are converted in one pass on the calling thread. Larger selections go to a SaveAndPrintTask
 * thread that appends rows in blocks of 2000 while the caller shows a progress dialog. The task
 * and the dialog's stop callback share running, isSuccess, printable and blockDialog, and the
 * caller returns isSuccess once show() returns.
 */
package com.huawei.iview.templates.extendedtable;

import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.SaveAndPrintParameters;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.templates.progressdialog.IStop;
import com.huawei.iview.templates.progressdialog.ProgressDialogTemplate;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SaveAndPrintFile
{
	private Component parent;
    /**
     * Supplies the "Saving" and "Printing" dialog titles.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.extendedtable.Res");
    private ExtendedTable m_oTable = null;
    private static String Csv_Surfix = ".csv";
    private static String Txt_Surfix = ".txt";
    private static String Xls_Surfix = ".xls";

    private String fileName = "";
    private String fileType = "";
    private String userName = "";
    private String summary = "";
    private String m_szTitle = "";
    /**
     * Row indices passed straight to m_oTable.getValueAt.
     */
    private int[] _rows = null;
    private JFrame mainFrame;
    boolean running = false;
    private IStop cancelListener = null;
    /**
     * Set by saveFile, printFile or the task, and reset to null by the task when it finishes.
     */
    TablePrintable printable;
    ProgressDialogTemplate blockDialog = null;
    private static final int SHOW_DIALOG_THRESHOLD = 5000;
    /**
     * Starts true and is written by the task and the cancel callback; the large-selection paths
     * return it.
     */
    boolean isSuccess = true;
    private SaveAndPrintParameters _saveAndPrintParameters;
    /**
     * These listeners are attached only in the small-save path of saveFile.
     */
    private PropertyChangeListener[] PrintablePropChangeListeners = null;
    public SaveAndPrintFile(ExtendedTable table)
    {
        m_oTable = table;
    }
    
    /**
     * A null title, user or summary becomes "", while the file name and type are stored as given.
     */
    public SaveAndPrintFile(ExtendedTable table, Component p, int[] rows, String title, String user,String summary, String name, String type)
    {
        m_oTable = table;
        this.parent = p;
        this._rows = rows;
        m_szTitle = (title == null) ? "" : title;
        this.userName = (user == null) ? "" : user;
        this.summary = (summary == null) ? "" : summary;
        fileName = name;
        fileType = type;
    }
    
    /**
     * Builds the progress dialog and a stop callback that clears running, marks failure, flags the
     * current printable as over and canceled, and closes the dialog.
     */
    private void createBlockDialog(String title)
    {
        blockDialog = new ProgressDialogTemplate(getMainFrame(), title, "", null);
        
        cancelListener = new IStop(){
            public void stop()
            {
                running = false;
                isSuccess = false;
                // The field is read once into a local, so a null written by the task between the
                // check and the use cannot be dereferenced.
                TablePrintable current = printable;
                if (current != null)
                {
                    current.setDataOver(true);
                    current.setSaveCanceled(true);
                }
                blockDialog.dispose();
            }
        };
        
        blockDialog.setStop(cancelListener);
    }

    boolean saveFile()
    {
        if (!checkPreSaveorPrint())
        {
            return false;
        }
        // _rows is non-null here because checkPreSaveorPrint passed.
        int len = this._rows.length;
        
        // 数据不超过5000条时，不需要显示进度条
        if (len <= SHOW_DIALOG_THRESHOLD)
        {
            String[] title = getColumnNames();
            Vector data = getTablePartData(_rows, 0, _rows.length);
            // All rows are already in data, so the printable is complete and its listeners are
            // added before the save.
            printable = getSaveAndPrintParameters().createTablePrintable(title, data, len, true);
            if(PrintablePropChangeListeners!=null&&PrintablePropChangeListeners.length!=0)
            {
            	for(int i=0;i<PrintablePropChangeListeners.length;i++)
            	{
            		printable.addPropertyChangeListener(PrintablePropChangeListeners[i]);
            	}
            }
            return PrintSupportor.saveToFileNoCheck(getMainFrame(), this.fileName, printable, fileType);
        }
        else{
            // The dialog must exist before the task starts, because the task only sets up the
            // progress bar when blockDialog is non-null.
            createBlockDialog(res.getString("Saving"));
            new SaveAndPrintTask(this, _rows, true).start();
            ScreenToolKit.centerLocateToScreen(blockDialog);
            // isSuccess is read after show() returns, by which point the task or the cancel
            // callback may have written it.
            blockDialog.show();
            return isSuccess;
        }
    }

    boolean printFile()
    {
        if (!checkPreSaveorPrint())
        {
            return false;
        }
        int len = this._rows.length;
        String[] title = getColumnNames();
        Collection data = null;

        // 数据不超过5000条时，不需要显示进度条
        if (len <= SHOW_DIALOG_THRESHOLD)
        {
            Vector partData = getTablePartData(_rows, 0, _rows.length);
            printable = getSaveAndPrintParameters().createTablePrintable(title, partData, len, false);

            return PrintSupportor.print(getMainFrame(), printable, printable
                    .getPageCount());
        }
        else
        {
            // Large print builds an empty printable directly from the title, user and summary. The
            // print call comes first, and only when it returns true does the task append the rows
            // to this same printable.
            printable = new TablePrintable(m_szTitle, userName, summary, title, data, len, false);
            if (PrintSupportor.print(getMainFrame(), printable, printable
                    .getPageCount()))
            {
                createBlockDialog(res.getString("Printing"));
                new SaveAndPrintTask(this, _rows, false).start();
                ScreenToolKit.centerLocateToScreen(blockDialog);
                blockDialog.show();
                return isSuccess;
            }
            else
            {
                return false;
            }
        }
    }

    public String[] getColumnNames()
    {
        // Names come from the table in column index order.
        String[] columnNames = new String[m_oTable.getColumnCount()];

        for (int i = 0; i < columnNames.length; i++)
        {
            columnNames[i] = m_oTable.getColumnName(i);
        }

        return columnNames;
    }

    /**
     * offset is a count, so begin 2000 and offset 2000 read rows[2000] to rows[3999]; null cells
     * become two spaces.
     */
    private Vector getTablePartData(int[] rows, int begin, int offset)
    {
        Collection data = new Vector();
        Vector rowData = null;
        int num = begin + offset;
        Object columnValue = null;
        int columnCount = m_oTable.getColumnModel().getColumnCount();
        
        for (int i = begin; i < num; i++)
        {
            rowData = new Vector();
            for (int j = 0; j < columnCount; j++)
            {
                columnValue = m_oTable.getValueAt(rows[i], j);
                rowData.add((columnValue == null) ? "  " : columnValue.toString());
            }
            data.add(rowData);
        }
        return (Vector)data;
    }

    public void setTitle(String title)
    {
        // A null title is ignored and the previous title is kept.
        if (title != null)
        {
            this.m_szTitle = title;
        }
    }

    /**
     * Cached after the first lookup; stays null while the table's window is not a JFrame and no
     * frame was set.
     */
    public JFrame getMainFrame()
    {
        if (mainFrame == null)
        {
            Window window = SwingUtilities.windowForComponent(m_oTable);
            if (window instanceof JFrame)
            {
                mainFrame = (JFrame)window;
            }
        }
        return mainFrame;
    }

    private boolean checkPreSaveorPrint()
    {
        // A null or empty row array means there is nothing to save or print.
        if (_rows == null
                || _rows.length == 0)
        {           
            return false;
        }
        return true;
    }


    public void setMainFrame(JFrame frame)
    {
        // Overrides the window lookup; passing null makes getMainFrame look the window up again.
        mainFrame = frame;
    }

    static final class SaveAndPrintTask extends Thread
    {
        private static final int ONCE_SAVE_SIZE = 2000;
        private int[] rows;
        /**
         * true saves to file, false prints into the printable already set by printFile.
         */
        private boolean flag = true;
        final SaveAndPrintFile file;

        public SaveAndPrintTask(SaveAndPrintFile f, int[] rows, boolean save)
        {
            file = f;
            this.rows = rows;
            flag = save;
        }

        public void run()
        {
            Vector data = new Vector();
            
            String[] title = file.getColumnNames();

            int len = rows.length;
            boolean firstSave = true;
            // In save mode an empty printable is created and saved before any rows are appended;
            // in print mode firstSave stays true.
            if (flag)
            {
                file.printable = file.getSaveAndPrintParameters().createTablePrintable(title, data, len, flag);
                firstSave = PrintSupportor.saveToFileNoCheck(file.getMainFrame(), file.fileName, file.printable, file.fileType);
            }

            // If the initial save fails, no rows are appended and only the cleanup runs.
            if (!firstSave)
            {
                file.isSuccess = false;
            }
            else
            {
                if (file.blockDialog != null)
                {
                    final int total = len;
                    // Progress bar changes run on the event thread, with the maximum set to the
                    // total row count.
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run()
                        {
                            if (file.blockDialog != null)
                            {
                                file.blockDialog.getProgressBar().setStringPainted(true);
                                file.blockDialog.getProgressBar().setMinimum(0);
                                file.blockDialog.getProgressBar().setMaximum(total);
                                file.blockDialog.setCurrentValue(0);
                            }
                        }
                    });
                }
                file.running = true;
                file.isSuccess = true;
                Vector part = null;
                int partSize = 0;
                int i = 0;

                // Stops on cancel, on an append failure, when every row is done, or when the
                // printable reports it is over.
                while (file.running && i < rows.length
                        && !file.printable.isOver())
                {
                    // The block size is the smaller of the remaining rows and 2000, so 5001 rows
                    // give blocks of 2000, 2000 and 1001.
                    partSize = (rows.length - i < ONCE_SAVE_SIZE) ? rows.length - i
                            : ONCE_SAVE_SIZE;

                    part = file.getTablePartData(rows, i, partSize);
                    try
                    {
                        file.printable.append(part, true);
                        if (file.blockDialog != null)
                        {
                            // The block's row count is captured in a final local so the
                            // event-thread update adds exactly that many.
                            final int count = part.size();
                            SwingUtilities.invokeLater(new Runnable(){
                                public void run()
                                {
                                    if (file.blockDialog != null)
                                    {
                                        file.blockDialog.incrementValue(count);
                                    }
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception stops the loop, records failure and marks the printable's
                        // data as over.
                        DebugTracer.trace(e);
                        file.running = false;
                        file.isSuccess = false;
                        file.printable.setDataOver(true);
                    }
                    // i advances by 2000 even after a shorter final block, which pushes it past
                    // rows.length and ends the loop.
                    i = i + ONCE_SAVE_SIZE;
                }
            }
            // Closing the dialog on the event thread ends the caller's show(); the field is
            // cleared so later checks see no dialog.
            SwingUtilities.invokeLater(new Runnable(){

                public void run()
                {
                    if (file.blockDialog != null)
                    {
                        file.blockDialog.setCurrentValue(0);
                        file.blockDialog.dispose();
                        file.blockDialog = null;
                    }
                }
                
            });
            
            file.printable = null;
        }
    }

	public void setSaveAndPrintParameters(
			SaveAndPrintParameters printParameter) {
		this._saveAndPrintParameters = printParameter;
	}
	
	/**
	 * Without explicit parameters, a new object is built on every call from the current fields, so
	 * later changes to the title or rows are picked up.
	 */
	public SaveAndPrintParameters getSaveAndPrintParameters()
	{
		if(this._saveAndPrintParameters ==null)
		{
			return new SaveAndPrintParameters(m_oTable, parent, _rows, m_szTitle, userName, summary, fileName);
		}
		else
		{
			return this._saveAndPrintParameters;
		}
	}

	public void setPrintablePropChangeListeners(PropertyChangeListener[] printablePropChangeListeners) {
		PrintablePropChangeListeners = printablePropChangeListeners;
	}
			
}

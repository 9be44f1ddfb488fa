package com.huawei.ilmt.service.trace.traceui;

import com.huawei.iview.util.OptionPane;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Show text with a report dialog which available for user
 * 
 */
public class MsgDialogUtil
{
    /**
     * the line separator of the platform
     */
    private static final String LINE_SPARATOR = System.getProperty("line.separator");
    
    /**
     * the empty string
     */
    private static final String EMPTY_SPACE = "";
    
    /**
     * the number of characters per line of a converted message
     */
    private static final int COUNT = 60;
    

    
    /**
     * add the word to clip board.
     * @param info the information which needed to copy to clip board
     */
    public static void copyToClipboard(String info)
    {
        Toolkit toolkit= Toolkit.getDefaultToolkit();
        Clipboard sysClip=toolkit.getSystemClipboard();
        StringSelection clipString = new StringSelection(info);
        // The StringSelection serves as both the contents and its own clipboard owner.
        sysClip.setContents(clipString,clipString);
    }


    
    /**
     * copies the selected rows, or all rows if none is selected, to the clip board
     * @param table JTable for user to choose
     */
    public static void copySelectedToClipboard(JTable table)
    {
        // With no row selected, every row of the table is copied.
        String str = getSelectRowsString(table);

        copyToClipboard(str);
    }
    
    /**
     * get the values of a row with tab as delimiter
     * @param ordinal the row index
     * @param table the table 
     * @return the String composed of values in whole row.
     */
    public static String getRowString(int ordinal, JTable table)
    {
        StringBuffer buffer = new StringBuffer();

        addRowString(buffer, ordinal, table);

        return buffer.toString();
    }
    
    /**
     * splits the string with OptionPane and joins the parts with line separators
     * @param srcStr the string which needed to convertor
     * @return the String after convertor
     */
    public static String separateDlgString(String srcStr)
    {
        if(null == srcStr)
        {
            return null;
        }

        // The list is consumed from the front. Separators go only between parts, so ["ab","cd"]
        // becomes "ab", a separator, then "cd", with none at the end. Null input returns null.
        List list = OptionPane.separateString(srcStr);
        StringBuffer temp = new StringBuffer();
        while(!list.isEmpty())
        {
            temp.append((String)list.remove(0));
            if(!list.isEmpty())
            {
                temp.append(LINE_SPARATOR);
            }
        }

        return temp.toString();
    }
    
    /**
     * show message diaog
     * @param parent <code>Frame</code> object
     * @param title title of the message dialog
     * @param info the message in the dialog
     * @param modal <code>true</code>for modal dialog<br>
     * 				<code>false</code>for modeless dialog
     */
    public static void showMessagDialog(Frame parent, String title, String info, boolean modal)
    {
        String msg = convertMessage(info);
        if(modal)
        {
            JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            JOptionPane optionPane = new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE);
            JDialog dialog = optionPane.createDialog(parent, title);
            // createDialog returns a modal dialog, so modality is turned off before showing it to
            // keep this call from blocking.
            dialog.setModal(false);
            dialog.setVisible(true);
        }
        
    }
    
    /**
     * returns the specified value in the specified row and column，
     * if the value is null， this method will return an empty string.
     * @return the specified value
     */
    public static String getValue(int row, int column, JTable table)
    {
        Object value = table.getModel().getValueAt(row, column);
        String ret = EMPTY_SPACE;
        if(null != value)
        {
            ret = value.toString();
        }
        return ret;
    }

    /**
     * get the information of the message
     * @param table JTable for a user to choose the message
     * @return String which include infomation of selecting rows
     */
    private static String getSelectRowsString(JTable table)
    {
        String strRet = null;

        int selectRow = table.getSelectedRow();
        if (-1 == selectRow) 
        {
            strRet = MsgDialogUtil.getAllRowsString(table);
        }
        else
        {
            strRet = MsgDialogUtil.getRowsString(table);
        }  

        return strRet;
    }

    /**
     * gets all rows when user select no item
     * @param table JTable user chooses in
     * @return String including all infomation of this table
     */
    private static String getAllRowsString(JTable table)
    {
        StringBuffer buffer = new StringBuffer();

        int rows = table.getRowCount();
        for (int i = 0; i < rows; i++)
        {
            addRowString(buffer, i, table);

            // Every row, including the last, ends with '\n' rather than the platform line
            // separator. getRowString adds no newline.
            buffer.append('\n');
        }

        return buffer.toString();
    }

    /**
     * gets the selected rows from table
     * @param table JTable for a user to choose the message
     * @return String which include infomation of selecting rows
     */
    private static String getRowsString(JTable table)
    {
        StringBuffer selected = new StringBuffer();

        int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
        {
            MsgDialogUtil.addRowString(selected, rows[i], table);

            selected.append('\n');
        }

        return selected.toString();
    }
    
    /**
     * appends the values of a row, separated by tabs
     * @param buffer the buffer to append to 
     * @param row the row which to get information from 
     * @param table the table to read from 
     */
    private static void addRowString(StringBuffer buffer, int row, JTable table)
    {
        int columns = table.getColumnCount();
        int column = 0;
        // Tabs go only between columns; with three columns the row reads "a\tb\tc". The last read
        // always happens, so at least one column is expected.
        for (; column < columns - 1; column++)
        {
            String value = getValue(row, column, table);

            buffer.append(value);
            buffer.append('\t');
        }

        String value = getValue(row, column, table);


        buffer.append(value);
    }
    
    /**
     * breaks the message into lines of COUNT characters
     * @param msg Message which needed to be convert
     * @return Message after convert
     */
    private static String convertMessage(String msg)
    {
        if(null == msg)
        {
            return msg;
        }

        String temp = msg;
        StringBuffer info = new StringBuffer();
        // Text is cut every 60 characters, even inside words. With 130 characters the result is
        // 60, a separator, 60, a separator, 10. With exactly 60 characters nothing is inserted.
        while(COUNT < temp.length())
        {
            info.append(temp.substring(0, COUNT)).append(LINE_SPARATOR);
            temp = temp.substring(COUNT, temp.length());
        }
        info.append(temp);

        return  info.toString();

    }
}

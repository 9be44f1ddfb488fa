/*
 * A text combo box that remembers what the user typed: saveInputKey puts the trimmed editor text
 * at the top of a history list and trims the list to the maximum row count. When a file name is
 * given, it writes the list to that file, one entry per line, and the constructor reads it back
 * the next time. The history vector backs the combo box model, so edits to it show in the
 * drop-down. Focus listeners select all text on entry and clear the selection on a lasting focus
 * loss. Each key pressed in the editor goes to the overridable keyEventProcess hook.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class RecordableComboBox extends JComboBox
{
   private Vector historyKeyVct = null;
   private DefaultComboBoxModel comboBoxModel = null;
   private String strFileName = null;
   private JTextField comboField = null;

   /**
    * Without a file name the history lives only as long as this component and is never read or
    * written.
    */
   public RecordableComboBox(int iMaxLine)
   {
       this(null, iMaxLine);
   }
   
   /**
    * Returns a multi-row tooltip so long entries, shown as tooltips by the renderer, can wrap over
    * several lines.
    */
   public JToolTip createToolTip()
   {
       JToolTip tip = new MultiRowToolTip();
       tip.setComponent(this);
       return tip;
   }
   
   public RecordableComboBox(String strFileName, int iMaxLine)
   {
       setEditable(true);
       // This must run before getHistoryKeys, because the maximum row count limits how many lines
       // are read from the file.
       setMaximumRowCount(iMaxLine);
       setRenderer(new ComboBoxRenderer());
       
       comboField = (JTextField)this.getEditor().getEditorComponent();
       
       this.strFileName = strFileName;
       
       historyKeyVct = getHistoryKeys(strFileName);
       
       // Every key press in the editor is passed to keyEventProcess, which does nothing here
       // unless a subclass overrides it.
       comboField.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e)
           {
               keyEventProcess(e);
           }
       });

       comboBoxModel = new DefaultComboBoxModel(historyKeyVct);
       // Clearing the selection leaves the editor empty at start even when history was loaded.
       comboBoxModel.setSelectedItem(null);
       this.setModel(comboBoxModel);

       comboField.addFocusListener(new FocusAdapter() {
           public void focusGained(FocusEvent e)
           {
               comboField.selectAll();
           }
           
           public void focusLost(FocusEvent e)
           {
               // A temporary loss, such as focus moving to the popup, keeps the selection. A
               // lasting loss moves the selection start to the text end, clearing the highlight
               // from focusGained.
               if (!e.isTemporary())
               {
                   if (null != comboField.getText())
                   {
                       comboField.setSelectionStart(comboField.getText().length());
                   }
                   else
                   {
                       comboField.setSelectionStart(0);
                   }
               }
           }
       });
   }
   
   public String getText() 
   {
       return comboField.getText();
   }
   
   /**
    * Blank or whitespace-only input is ignored. A repeated key is moved to the front instead of
    * duplicated. Example with maximum 3 and history [a, b, c]: saving "b" gives [b, a, c], then
    * saving "d" gives [d, b, a, c], trimmed to [d, b, a].
    */
   public void saveInputKey()
   {
       String strInputKey = comboField.getText();
       strInputKey = (null != strInputKey) ? strInputKey.trim() : null;
       
       if ((null == strInputKey) || strInputKey.equals(""))
       {
           return;
       }

       if (historyKeyVct.contains(strInputKey))
       {
           historyKeyVct.remove(strInputKey);
       }

       historyKeyVct.add(0, strInputKey);

       while (super.maximumRowCount < historyKeyVct.size())
       {
           historyKeyVct.remove(historyKeyVct.size() - 1);
       }
       
       // The vector was changed directly rather than through the model's methods, so the model is
       // set again and index 0 selected to show the newly saved key.
       this.setModel(comboBoxModel);
       this.setSelectedIndex(0);

       if (null != strFileName)
       {
           writeKeysToFile();
       }
   }

   /**
    * Reads up to maximumRowCount lines and stops at the first empty line or at end of file. A read
    * error is traced and the lines read so far are kept. A null name or a missing file gives an
    * empty history.
    */
   private Vector getHistoryKeys(String strFileName)
   {
       BufferedReader bufferedreader = null;
       Vector vector = null;
       
       if (null == strFileName)
       {
           return new Vector();
       }

       File file = new File(strFileName);
       if (!file.exists())
       {
           return new Vector();
       }
       vector = new Vector();
       
       try
       {
           bufferedreader = new BufferedReader(new FileReader(strFileName));

           String strInput = null;

           int iLineCount = 0;

           while (iLineCount < super.maximumRowCount)
           {
               strInput = bufferedreader.readLine();

               if ((null != strInput) && !strInput.equals(""))
               {
                   iLineCount++;
                   vector.add(strInput);
               }
               else
               {
                   break;
               }
           }
       }
       catch (Exception exception)
       {
           DebugTracer.trace(exception);
       }
       finally
       {
           if (null != bufferedreader)
           {
               try
               {
                   bufferedreader.close();
               }
               catch (IOException e)
               {
                   DebugTracer.trace(e);
               }
           }
       }
       return vector;
   }
   
   private void writeKeysToFile()
   {
       PrintWriter printwriter = null;
       try
       {
           File file = new File(strFileName);
           File confDir = file.getParentFile();
           // Parent directories are created on demand. If that fails, nothing is written and the
           // old file, if any, stays as it was.
           if (null != confDir && !confDir.exists() && !confDir.mkdirs())
           {
               DebugTracer.trace(DebugTracer.EXCEPTION, "RecordableComboBox", "writeKeysToFile()", "Make diretory failed : " + confDir.getPath());
               return;
           }
           // FileWriter truncates the file, so it always holds only the current list, newest
           // first.
           printwriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
           
           int iLength = Math.min(super.maximumRowCount, historyKeyVct.size());
           for (int iIndex = 0; iIndex < iLength; iIndex++)
           {
               printwriter.println(historyKeyVct.get(iIndex));
           }
       }
       catch (Exception exception)
       {
           DebugTracer.trace(exception);
       }
       finally
       {
           if (null != printwriter)
           {
               try
               {
                   printwriter.close();
               }
               catch (Exception e)
               {
                   DebugTracer.trace(e);
               }
           }
       }
   }
   
   /**
    * Empty hook that subclasses override to react to keys typed in the editor.
    */
   protected void keyEventProcess(KeyEvent keyevent)
   {
   }
   
   private final class ComboBoxRenderer extends BasicComboBoxRenderer
   {
       public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
       {
           if (isSelected)
           {
               this.setBackground(list.getSelectionBackground());
               this.setForeground(list.getSelectionForeground());
               // The highlighted entry becomes the list's tooltip, so a text too wide for the
               // popup can still be read in full.
               list.setToolTipText(value.toString());
           }
           else
           {
               this.setBackground(list.getBackground());
               this.setForeground(list.getForeground());
           }

           this.setFont(list.getFont());
           // A null item is drawn as empty text.
           this.setText((value == null) ? "" : value.toString());
           return this;
       }
   }

   public void showFirstItem()
   {
       // The guard is needed because setSelectedIndex(0) on an empty combo box throws
       // IllegalArgumentException.
       if (this.getItemCount() > 0)
       {
           this.setSelectedIndex(0);
       }
   }
}

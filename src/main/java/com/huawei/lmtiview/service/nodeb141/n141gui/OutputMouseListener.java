/*
 * Right-click context menu for an N141OutputText log pane. mouseReleased builds a fresh popup on
 * each right-button release, with copy, select-all, clear, save and auto-scroll entries enabled
 * from the pane's current text and selection. The save entry runs saveFile, which asks for a path
 * and writes the whole text. The auto-scroll flag is kept here and pushed to the pane on each
 * toggle; both start as true.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Trc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

class OutputMouseListener extends MouseAdapter
{
	private N141Res res = null;
	private N141Frame parent = null;
	private N141OutputText testText = null;
	private String strFileName = null;
	/**
	 * Mirror of the pane's auto-scroll setting, used to set the checkbox state each time the menu
	 * is built; only the checkbox changes it.
	 */
	boolean bAutoScroll = true;
	
	OutputMouseListener(N141Frame parent, N141OutputText testText, String strFileName)
	{
		this.parent = parent;
		this.testText = testText;
		this.strFileName = strFileName;
		res = N141Res.getInstance();
	}
	
	
	private void saveFile()
	{
		// Nothing is offered for saving when the pane is empty.
		if(testText.getText().length() == 0)
			return;
		
		String defaultPath = VersionPathManager.getInstance().getDefaultOutputPath();
		SaveFileChooser fileChooser = new SaveFileChooser(defaultPath, true);
		
		FileChooserFilter fileChooserFilter = new  FileChooserFilter("txt", res.strTXTFile);
		fileChooser.addChoosableFileFilter(fileChooserFilter);
		
		// strFileName is only the suggested name; the chooser starts in the default output path.
		fileChooser.setSelectedFile(new File(strFileName));
		
		FileOutputStream fileOutStream = null;
		try
		{
			 int result = fileChooser.showSaveDialog(ImapWorkbench.getInstance().getMainFrame());
			 if(result == JFileChooser.APPROVE_OPTION)
			 {
				 String path = fileChooser.getSelectedFile().getAbsolutePath();
				 if(path != null)
				 {
					 // When a FileChooserFilter is selected, its first extension is appended
					 // unless the path already ends with it, ignoring case: with txt, "log"
					 // becomes "log.txt" but "LOG.TXT" is kept.
					 if (fileChooser.getFileFilter() instanceof FileChooserFilter) 
					 {
						 fileChooserFilter = (FileChooserFilter)fileChooser.getFileFilter();
						 String usedFilter = (String)fileChooserFilter.getAllFilters().get(0);
						 usedFilter = "." + usedFilter;
						 if(!path.toLowerCase().endsWith(usedFilter))
							 path = path + usedFilter;
					}
				}
				
				File file = new File(path);
				fileOutStream = new FileOutputStream(file);
				// getBytes() with no charset encodes the text with the platform default charset.
				fileOutStream.write(testText.getText().getBytes());
			 }
		}
		catch(IOException ex)
		{
			// Write failures are logged and traced, not shown to the user.
			N141Trc.Error("OutPut","Save "+strFileName+" failed");
			DebugTracer.trace(ex);
		}
		finally
		{
			// The stream is closed even when writing failed; a close failure is only logged.
			if(fileOutStream != null)
				try
				{
					fileOutStream.close();
				}
				catch(IOException ex)
				{
					N141Trc.Error("OutPut","Save "+strFileName+" failed");
				}
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		// Focus moves to the pane on any button release, so a following copy or select-all acts on
		// it.
		testText.requestFocus();
				
		if(SwingUtilities.isRightMouseButton(e))
		{
			//create a pop up menu
			JPopupMenu outPopMenu = new JPopupMenu();
			
			//copy to clipbord
			JMenuItem copyItem = new JMenuItem(res.strCopy,KeyEvent.VK_C);
			outPopMenu.add(copyItem);
			copyItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					testText.copy();
				}
			});

			//select all of the text
			JMenuItem selectAllItem = new JMenuItem(res.strSelectAll,KeyEvent.VK_A);
			outPopMenu.add(selectAllItem);
			selectAllItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					testText.select(0,testText.getText().length());
				}
			});

			//remove the text of the log panel 
			JMenuItem clearItem = new JMenuItem(res.strRemove,KeyEvent.VK_R);
			outPopMenu.add(clearItem);
			clearItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					testText.setText("");
				}
			});
			
			//save the log to a file
			JMenuItem saveItem = new JMenuItem(res.strSave,KeyEvent.VK_S);
			outPopMenu.add(saveItem);
			saveItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					saveFile();					
				}
			});

			outPopMenu.add(new JSeparator());//separator ======
			
			//auto scroll to the end or not
			JCheckBoxMenuItem autoScollItem = new JCheckBoxMenuItem(res.strAutoScroll);
			autoScollItem.setMnemonic('L');
			// Since the menu is rebuilt on every click, the checkbox always shows the stored flag.
			autoScollItem.setState(bAutoScroll);
			outPopMenu.add(autoScollItem);
			
			autoScollItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The toggle flips the local copy first, then hands it to the pane so new
					// appends follow it.
					bAutoScroll = !bAutoScroll;
					testText.setAutoScroll(bAutoScroll);					
				}				
			});
			
			// Save, select-all and clear need text; copy needs a selection.
			if(testText.getText().length() == 0)
			{
				saveItem.setEnabled(false);
				selectAllItem.setEnabled(false);
				clearItem.setEnabled(false);
			}
			else
			{
				saveItem.setEnabled(true);
				selectAllItem.setEnabled(true);
				clearItem.setEnabled(true);
			}

			if(testText.getSelectedText()!= null)
			{
				copyItem.setEnabled(true);
			}
			else
				copyItem.setEnabled(false);

			// The menu is shown at the click point, in the pane's coordinates.
			outPopMenu.show(testText,e.getX(),e.getY());	
		}
	}

}

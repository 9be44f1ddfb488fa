/*
 * The GUI summary wizard page. initUI places a read-only, word-wrapped text area in a scroll pane
 * and then runs two resource checks: a memory shortfall only shows a warning, while a disk-space
 * shortfall shows an error and makes initUI return false. doAfterInitUI fills the text from
 * SummaryUtil.getSummary and scrolls back to the top. Pressing Enter on the scroll pane or on
 * either scroll bar clicks the frame's Next button. toContinue calls
 * SummaryUtil.isCreateShortcutOnDesk only on systems that are neither Unix nor Linux, and only
 * when the install info enables the shortcut dialog.
 */
package com.huawei.install.page;

import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SummaryUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Summary extends GUIWizardPage {

	private JScrollPane jScrollPaneSummary = new JScrollPane();
	private JTextArea txtSummary = new JTextArea();
	private GridBagLayout gridBagLayout = new GridBagLayout();

	public boolean initUI() {
		setLayout(gridBagLayout);
		// A single cell with weight 1.0 in both directions and fill BOTH, so the scroll pane takes
		// all the page's space, with 12-pixel gaps on the left, bottom and right and none on top.
		add(jScrollPaneSummary,new GridBagConstraints(
			0,
			0,
			1,
			1,
			1.0,
			1.0,
			GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,
			new Insets(0, 12, 12, 12),
			0,
			0));
		txtSummary.setMargin(new Insets(20, 10, 10, 10));
		jScrollPaneSummary.getViewport().add(txtSummary, null);
		txtSummary.setLineWrap(true);
		// The text area cannot take focus, so focus stays on the scroll pane, where the Enter
		// listeners are registered.
		txtSummary.setFocusable(false);
		txtSummary.setWrapStyleWord(true);
		txtSummary.setEditable(false);
		// The same Enter handler goes on the pane and on both scroll bars, so Enter advances the
		// wizard whichever of the three holds focus.
		jScrollPaneSummary.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						getScrollBarActionPerform();
					}
				}
			});
		jScrollPaneSummary.getVerticalScrollBar().addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						getScrollBarActionPerform();
					}
				}
			});
		jScrollPaneSummary.getHorizontalScrollBar().addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						getScrollBarActionPerform();
					}
				}
			});

        // A failed memory check is only a warning, and the disk check still runs.
        try {
            SummaryUtil.checkMemory();
        } catch (InstallException e) {
            OptionPane.showWarnDialog(e.getMessage());
            installLogger.debug(e);
        }

        // Only the disk check decides the result: true when it passes, false after the error
        // dialog when it throws.
        try {
            SummaryUtil.checkDiskSpace();
            return true;
        } catch (InstallException e) {
            OptionPane.showErrorDialog(e.getMessage());
            installLogger.debug(e);
            return false;
        }
	}

	public void doAfterInitUI() {
		jScrollPaneSummary.requestFocus(true);
		initUIOrNot = true;
		txtSummary.setText(SummaryUtil.getSummary());
		// Moves the caret back to 0 after setText, so the view opens at the start of the summary.
		txtSummary.setCaretPosition(0);		
		installLogger.debug("Summary page init completed.");
	}

   public boolean toContinue() {
   		if(!OS.getOS().isUnix() && !OS.getOS().isLinux() && InstallInfo.getInstallInfo().isShowCreateShortcutDialog()) {
   			SummaryUtil.isCreateShortcutOnDesk();     				
   		}
        return true;
   } 

   public String getTitle() {
   	    return resBundle.getString("Summary.Title");
   }
   
   /**
    * Clicks the frame's Next button, so Enter acts exactly like pressing Next.
    */
   public void getScrollBarActionPerform(){
		GUIWizardFrame.getInstance().getNextButton().doClick();
   	}
}

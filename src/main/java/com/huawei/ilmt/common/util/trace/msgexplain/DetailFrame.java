/*
 * Hosts an ExplainPanel in a top-level window whose title is the "messagebrowser" resource string
 * plus the current trace protocol name, optionally with a serial number. The constructor sets the
 * icon, help keys, a 465 x 500 size and a centred position. It also hooks a global key
 * post-processor that hides the frame when Escape is pressed while it is the active window.
 * setExplainPanel must run before updateData, because updateData calls the stored panel directly.
 */
package com.huawei.ilmt.common.util.trace.msgexplain;

import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Image;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFrame;

public class DetailFrame extends JFrame {
    /**the explainpanel*/
    private ExplainPanel explainPanel = null;

    private static final String DASH = "-";

    /**
     * Relative path, so Toolkit resolves it against the process's working directory rather than
     * the classpath.
     */
    public static final String AIMAGE_PATH = new StringBuffer(".").
              append(File.separatorChar).append("style").append(File.separatorChar)
                  .append("defaultstyle").append(File.separatorChar).append("locale").
                      append(File.separatorChar).append("en_US").append(File.separatorChar)
                          .append("ilmtcommon").append(File.separatorChar).
                              append("pmon_omcb.gif").toString();

    public DetailFrame() {
        HelpManager.getInstance().enableHelpKey(getRootPane(), "welcome");

        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.getImage(AIMAGE_PATH);
        this.setIconImage(img);
        updateFrameTitleStr();

        this.setSize(465, 500);
        ScreenToolKit.centerLocateToScreen(this);
        // The processor is registered with the shared KeyboardFocusManager, so it sees key events
        // from every window, not just this frame.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new
                KeyEventPostProcessor() {
            public boolean postProcessKeyEvent(KeyEvent e) {
                // Checking KEY_PRESSED and isFrameActive makes Escape in another window leave this
                // frame alone; setVisible(false) only hides it, so it can be shown again.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE &&
                    e.getID() == KeyEvent.KEY_PRESSED && isFrameActive()) {
                    DetailFrame.this.setVisible(false);
                }
                // Returning false lets any later post-processors still handle the event.
                return false;
            }
        });
        
        HelpManager.getInstance().enableHelpKey(this.getRootPane(),
        		"iLMT.Tracereview.MessageExplanation");
    }

    private boolean isFrameActive() {
        return this == KeyboardFocusManager.
                          getCurrentKeyboardFocusManager().getActiveWindow();
    }

    /**
     * setExplain Panel
     * @param explainPanel
     */
    public void setExplainPanel(ExplainPanel explainPanel) {
        // Inserted at index 0 of the content pane; the field keeps this panel for getExplainPanel
        // and updateData.
        this.getContentPane().add(explainPanel, 0);
        this.explainPanel = explainPanel;
    }

    /**
     * getExplain Panel
     * @return explain Panel
     */
    public ExplainPanel getExplainPanel() {
        return this.explainPanel;
    }

    /**
     * update data to display..
     *
     */
    public void updateData() {
        this.explainPanel.updateData("MSG_EXPLAIN", false);
    }

    /**
     * Updates the frame title.
     *
     */
    public void updateFrameTitleStr() {
        ExplainManager manager = ExplainManager.getInstance();
        StringBuffer buffer = new StringBuffer(ExplainManager.
                                               getResourceStr("messagebrowser"));
        buffer.append(DASH).append("[").append(manager.getTrceMsgProtocolName()).
                append("]");
        this.setTitle(buffer.toString());
    }

    /**
     * Updates the frame title with a serial number.
     *
     * @param sn int
     */
    public void updateFrameTitleStr(int sn) {
        ExplainManager manager = ExplainManager.getInstance();
        StringBuffer buffer = new StringBuffer(ExplainManager.
                                               getResourceStr("messagebrowser"));
        // With serial number 3 the title reads "<messagebrowser>-3-[<protocol>]"; the other
        // overload omits the "-3".
        buffer.append(DASH).append(sn).append(DASH).append("[").append(manager.
                getTrceMsgProtocolName()).append("]");
        this.setTitle(buffer.toString());
    }
}

/*
 * Builds and runs a modal print-preview window. The constructor wraps a PreviewPanel in that
 * panel's scroll pane, adds a strip of paging, zoom, print and close buttons, and centres the
 * dialog on screen. Each button listener changes the PreviewPanel's page or scale, then sets
 * button enablement and the page label from the panel's new state. Printing copies the Pageable
 * into a PageableTool and passes it to PrintSupportor. The Close button and the window-closing
 * event both end in closeWindow, which detaches listeners, hides the dialog and disposes it.
 */
package com.huawei.iview.templates.print;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

final class PreviewDialog extends JDialog{
    /**
     * Shared bundle for the title, button captions and the page-info pattern; the PagesInfor
     * pattern takes {0} as the total page count and {1} as the one-based current page.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.print.Res");
    private JFrame parentFrame = null;
    private PreviewPanel previewPanel = null;
    private JLabel pageInfo = new JLabel();
    private JButton nextButton = new JButton();
    private JButton previousButton = new JButton();
    private JButton zoomOutButton = new JButton();
    private JButton zoomInButton = new JButton();
    private JButton printButton = new JButton();
    private JButton closeButton = new JButton();
    /**
     * Source of pages for the preview panel and for the print action; the print action reads its
     * page count and page 0's printable and format.
     */
    private Pageable pageable = null;

    private ActionListener nextActionListener = new NextActionListener();
    private ActionListener previousActionListener = new PreviousActionListener();
    private ActionListener printActionListener = new PrintActionListener();
    private ActionListener zoomOutActionListener = new ZoomOutActionListener();
    private ActionListener zoomInActionListener = new ZoomInActionListener();
    private ActionListener closeActionListener = new CloseActionListener();
    private WindowListener windowListener = new PrintPreviewWindowListener();

    private static final int THREE_SECONDS = 3000;
    private static final int WIDTH = 800;
    private static final int HEIGHT = 560;
    private static final int BTN_HEIGHT = 21;
    private static final int SPACE_WIDTH = 10;
    /**
     * Upper bound on zoomCount; starting at 2 with steps of one, Zoom in disables after 13 clicks,
     * at a scale of about 0.6 + 13 × 0.2 = 3.2.
     */
    private static final int MAX_ZOOM_COUNT = 15;
    private static final int MIN_ZOOM_COUNT = 0;

    private PrintPreviewPanel printPreviewPanel = new PrintPreviewPanel();
    private static final int PAGEINFOR_MAX_LENGTH = 240;

    /**
     * Counts zoom steps above the lowest allowed level. It starts at 2, so Zoom out allows two
     * clicks before disabling, taking the scale from 0.6 to 0.4 to about 0.2.
     */
    private int zoomCount = 2;
    /**
     * Set while the print action runs, so a repeated click during printing returns at once; the
     * finally block always clears it.
     */
    private boolean isRun = false;

    PreviewDialog(JFrame parent, Pageable pageable) {
        // The true flag makes the dialog modal, so setVisible(true) blocks its caller until the
        // dialog closes.
        super(parent, res.getString("Print_Preview"), true);
        HelpManager.getInstance().enableHelpKey(getRootPane(), "iVIEW.topo.preview");

        this.parentFrame = parent;
        this.pageable = pageable;
        this.addWindowListener(windowListener);

        printPreviewPanel.setLayout(new BorderLayout());
        // The panel must exist before getControlPanel runs, because that method reads the panel's
        // page state to set the page label and the initial state of the paging buttons.
        this.previewPanel = new PreviewPanel(pageable);
        printPreviewPanel.add(previewPanel.getScrollPane(),BorderLayout.CENTER);
        printPreviewPanel.add(getControlPanel(),BorderLayout.SOUTH);
        printPreviewPanel.setCloseButton(closeButton);

        this.setSize(WIDTH, HEIGHT);
        Container parentContainer = this.getContentPane();
        parentContainer.setLayout(new BorderLayout());
        parentContainer.add(printPreviewPanel, BorderLayout.CENTER);
        this.setResizable(true);

        Dimension di1 = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on the screen; for example, on a 1920×1080 screen the 800×560 dialog
        // is placed at (560, 260).
        this.setLocation((di1.width - this.getWidth()) / 2,
                      (di1.height - this.getHeight()) / 2);
        // Stops the user from shrinking the dialog below its minimum width and height.
        this.addComponentListener(new PreviewDialogSizeLimiter(this));
    }

    public JPanel getPrintPreviewPanel() {
        return printPreviewPanel;
    }

    public JPanel getPreviewPanel() {
        return previewPanel;
    }

    /**
     * Builds the bottom strip, with the page label on the left and right-aligned buttons on the
     * right. It also attaches each button's listener, so every call adds one more listener to the
     * same shared buttons; the constructor calls it once.
     */
    public final JPanel getControlPanel() {
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BorderLayout());
        controlPanel.setBorder(BorderFactory.createEtchedBorder());

        String pageStr2 = this.getLabelText();
        this.pageInfo.setText(pageStr2);
        this.pageInfo.setForeground(Color.black);
        controlPanel.add(pageInfo, BorderLayout.WEST);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,  5, 5));

        // previousPage
        String prePage = res.getString("previous");
        this.previousButton.setText(prePage);
        this.previousButton.addActionListener(previousActionListener);
        this.previousButton.setMnemonic('P');
        buttonPanel.add(previousButton);

        // nextPage
        String nextPage = res.getString("next");
        this.nextButton.setText(nextPage);
        this.nextButton.addActionListener(nextActionListener);
        this.nextButton.setMnemonic('N');
        buttonPanel.add(this.nextButton);

        // zoomIn
        String zoomInStr = res.getString("ZoomIn");
        this.zoomInButton.setText(zoomInStr);
        this.zoomInButton.addActionListener(zoomInActionListener);
        this.zoomInButton.setMnemonic('I');
        buttonPanel.add(zoomInButton);

        // zoomOut
        String zoomOutStr = res.getString("ZoomOut");
        this.zoomOutButton.setText(zoomOutStr);
        this.zoomOutButton.setMargin(new Insets(this.zoomOutButton.getMargin().top, 2, this.zoomOutButton.getMargin().bottom, 2));
        this.zoomOutButton.addActionListener(zoomOutActionListener);
        this.zoomOutButton.setMnemonic('O');
        buttonPanel.add(zoomOutButton);

        // Print
        String printStr = res.getString("print");
        this.printButton.setText(printStr);
        this.printButton.addActionListener(printActionListener);
        this.printButton.setMnemonic('R');
        buttonPanel.add(printButton);

        // Close
        String closeStr = res.getString("close");
        this.closeButton.setText(closeStr);
        this.closeButton.addActionListener(closeActionListener);
        this.closeButton.setMnemonic('C');
        ScreenToolKit.setDefaultButtons(null,closeButton);
        buttonPanel.add(closeButton);

        // Every button takes the Previous button's preferred width plus 2 pixels and a fixed
        // height of 21, so the row lines up even when caption lengths differ.
        Dimension buttonSize = new Dimension(this.previousButton.getPreferredSize().width + 2,
                                            BTN_HEIGHT);
        this.nextButton.setPreferredSize(buttonSize);
        this.previousButton.setPreferredSize(buttonSize);
        this.printButton.setPreferredSize(buttonSize);
        this.zoomOutButton.setPreferredSize(buttonSize);
        this.zoomInButton.setPreferredSize(buttonSize);
        this.closeButton.setPreferredSize(buttonSize);

        // With a single page both paging buttons start disabled; with several pages only Previous
        // does, since the panel starts on page 0.
        if (!this.previewPanel.hasNext()) {
            nextButton.setEnabled(false);
        }

        if (!this.previewPanel.hasPrevious()) {
            previousButton.setEnabled(false);
        }
        controlPanel.add(buttonPanel, BorderLayout.EAST);
        return controlPanel;
    }

    /**
     * Detaches the paging, print and close listeners and the window listener, drops the Escape
     * binding from the Close button, clears the listener fields, then hides and disposes the
     * window. It is reached from the Close button, from the window-closing event, and from
     * PreviewThread when a new preview replaces a visible one.
     */
    final void closeWindow() {
        this.nextButton.removeActionListener(nextActionListener);
        this.previousButton.removeActionListener(previousActionListener);
        this.printButton.removeActionListener(printActionListener);
        this.closeButton.removeActionListener(closeActionListener);
        KeyStroke end = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,true);
        this.closeButton.unregisterKeyboardAction(end);
        this.removeWindowListener(windowListener);

        nextActionListener = null;
        previousActionListener = null;
        printActionListener = null;
        closeActionListener = null;
        windowListener = null;

        setVisible(false);
        dispose();
    }

    /**
     * Formats the label text from the resource pattern, then measures it one character at a time
     * with the label's font metrics. When the running width reaches 240 pixels at index i, it
     * keeps the characters before index i−1, appends an ellipsis and puts the full text in the
     * tooltip; for example, reaching the limit at i = 30 keeps characters 0 to 28.
     */
    private String getLabelText() {
        // The two leading spaces give the label a left margin, and they count toward the measured
        // width.
        String infor = "  " + res.getString("PagesInfor");
        // The page number is shown one-based, so internal page 0 reads as 1.
        Object[] messageArguments = { pageable.getNumberOfPages() + "", (previewPanel.getCurrentPage() + 1) + ""};
        MessageFormat formatter = new MessageFormat("");
        formatter.applyPattern(infor);
        String pageStr = formatter.format(messageArguments);
        int length1 = pageStr.length();
        int i = 0;
        int cha_width = 0;
        FontMetrics fm = pageInfo.getFontMetrics(pageInfo.getFont());
        // Truncate the text once it grows wider than the allowed pixel width
        while (i < length1) {
            cha_width += fm.charWidth(pageStr.charAt(i));
            if (cha_width >= PAGEINFOR_MAX_LENGTH) {
                pageInfo.setToolTipText(pageStr);
                return pageStr.substring(0,i-1) + "...";
            }
            i++;
        }
        return pageStr;
    }

    private class NextActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // flipPage ignores a move past the last page, so Next's state is recomputed from the
            // panel rather than assumed. After a forward move a previous page always exists, so
            // Previous is re-enabled.
            previewPanel.flipPage(1);
            if (!previewPanel.hasNext()) {
                nextButton.setEnabled(false);
            }
            previousButton.setEnabled(true);
            String pageStr = getLabelText();
            pageInfo.setText(pageStr);
        }
    }

    private class PreviousActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // Mirror of the next action: Previous disables on page 0, and Next is re-enabled
            // because a later page now exists.
            previewPanel.flipPage(-1);
            if (!previewPanel.hasPrevious()) {
                previousButton.setEnabled(false);
            }
            nextButton.setEnabled(true);
            String pageStr = getLabelText();
            pageInfo.setText(pageStr);
        }
    }

    private class ZoomOutActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Each click lowers the scale by 0.2 and the step count by one. Zoom out disables once
            // the count reaches 0, which keeps the scale positive, and Zoom in is re-enabled.
            previewPanel.setScale(previewPanel.getScale() - 0.2);
            zoomCount--;
            if (zoomCount <= 0) {
                zoomOutButton.setEnabled(false);
            }
            zoomInButton.setEnabled(true);
            // The repaint draws the page at the new scale and resets the panel's preferred size,
            // so the scroll pane adjusts to the new page size.
            previewPanel.repaint();
        }
    }

    private class ZoomInActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Raises the scale by 0.2 per click until the count reaches MAX_ZOOM_COUNT, then
            // disables Zoom in and re-enables Zoom out.
            previewPanel.setScale(previewPanel.getScale() + 0.2);
            zoomCount++;
            if (zoomCount >= MAX_ZOOM_COUNT) {
                zoomInButton.setEnabled(false);
            }
            zoomOutButton.setEnabled(true);
            previewPanel.repaint();
        }
    }

    private class PrintActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            if (isRun == true) {
                return;
            }
            isRun = true;
            try {
                // The print job gets its own PageableTool, built from page 0's printable and
                // format together with the total page count, instead of printing the preview's
                // Pageable directly.
                PageableTool pt = new PageableTool();
                append(pt, pageable.getPrintable(0), pageable.getPageFormat(0), pageable.getNumberOfPages());

                PrintSupportor.print(parentFrame, pt);
            } catch (Exception e) {
                // Any failure is only traced, with no message to the user, and isRun is still
                // reset.
                DebugTracer.trace(e);
            } finally {
                isRun = false;
            }
        }

        /**
         * A PrintableTool is cloned before it is appended, so the print job holds a different
         * instance from the one the preview draws; any other Printable is appended as it is.
         */
        private void append(PageableTool pt, Printable printable, PageFormat pageformat, int j) {
            if (printable instanceof PrintableTool) {
                PrintableTool tmp1 = (PrintableTool) ((PrintableTool) printable).clone();
                pt.append(tmp1, pageformat, j);
            } else {
                pt.append(printable, pageformat, j);
            }
        }
    }

    private class CloseActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            closeWindow();
        }
    }

    /**
     * This listener is static and holds no dialog reference. It finds the dialog from the event
     * source and sends the window's close box through the same teardown as the Close button.
     */
    private static class PrintPreviewWindowListener extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            ((PreviewDialog)e.getSource()).closeWindow();
        }
    }

    interface Placeholder{}

}

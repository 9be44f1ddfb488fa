/*
 * Shows a modal dialog with a PreviewPanel over the given Pageable and a control bar below it for
 * stepping through pages, printing and closing. The Next and Previous listeners move the panel's
 * current page, then refresh the button states and the page label from it, so the panel alone
 * holds the page position. The Print listener disposes the dialog and passes the stored manager,
 * view and strategy to PrintSupportor.print. Closing by button or by window event goes through
 * windowClosing, which detaches the listeners before disposing.
 */
package com.huawei.iview.templates.map;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.Pageable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog showing a page-by-page print preview of the map.
 */
@SuppressWarnings("serial")
class PrintPreviewDialog extends JDialog
{
    
    /**
     * Loaded once when the class initializes; every caption here is looked up in it by key, and a
     * missing key makes getString throw MissingResourceException.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.map.Res");
    
    /**
     * Created in the constructor before getControlPanel runs, because the control bar reads its
     * page state.
     */
    private PreviewPanel _previewPanel = null;
    
    private JLabel _label = new JLabel();
    
    private JButton _nextButton = new JButton();
    
    private JButton _previousButton = new JButton();
    
    private JButton _closeButton = new JButton();
    
    private JButton _printButton = new JButton();
    
    private Pageable _pageable = null;
    
    /**
     * The listeners are kept in fields so windowClosing can remove the exact instances that were
     * added.
     */
    private ActionListener _nextActionListener = new NextActionListener();
    
    private ActionListener _previousActionListener = new PreviousActionListener();
    
    private ActionListener _printActionListener = new PrintActionListener();
    
    private ActionListener _closeActionListener = new CloseActionListener();
    
    /**
     * Built during field initialization with a reference to this dialog, so a window close event
     * reaches windowClosing.
     */
    private WindowListener _windowListener = new PrintPreviewWindowListener(this);
    
    /**
     * Kept only to hand on to PrintSupportor.print when the Print button is pressed.
     */
    private IlvManagerView _managerView = null;
    
    private IlvManager _manager = null;
    
    private IPrintStrategy _printStrategy = null;
    
    /**
     * Constructor
     * @param frame JFrame
     * @param pageable Pageable
     * @param dimension Dimension
     * @param manager IlvManager
     * @param managerView IlvManagerView
     * @param printStrategy IPrintStrategy
     */
    PrintPreviewDialog(JFrame frame, Pageable pageable, Dimension dimension,
        IlvManager manager, IlvManagerView managerView,
        IPrintStrategy printStrategy)
    {
        // The true argument makes the dialog modal, so while it is visible it blocks input to the
        // owner frame.
        super(frame,
            res.getString("Print_Preview"),
            true);
        this._manager = manager;
        this._managerView = managerView;
        this._printStrategy = printStrategy;
        _pageable = pageable;
        this.addWindowListener(_windowListener);
        Container c = this.getContentPane();
        c.setLayout(new BorderLayout());
        // Must come before getControlPanel, which calls getLabelText and hasNext on the panel;
        // with the order swapped those calls would throw NullPointerException.
        _previewPanel = new PreviewPanel(pageable);
        c.add(_previewPanel, BorderLayout.CENTER);
        c.add(getControlPanel(), BorderLayout.SOUTH);
        this.setSize(dimension);
    }
    
    /**
     * Builds the bar with the page label and the navigation, print and close buttons.
     * @return JPanel
     */
    JPanel getControlPanel()
    {
        JPanel controlBar = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        flowLayout.setHgap(5);
        flowLayout.setVgap(5);
        controlBar.setLayout(flowLayout);
        controlBar.setBorder(BorderFactory.createEtchedBorder());
        Font controlFont = new Font("Dialog", Font.PLAIN, 12);
        // Right after construction the panel's index is 0, so the label first shows current page
        // 1.
        String str = getLabelText();
        _label.setText(str);
        _label.setFont(controlFont);
        _label.setForeground(Color.black);
        controlBar.add(_label);
        str = res.getString("next");
        _nextButton.setText(str);
        _nextButton.setFont(controlFont);
        _nextButton.addActionListener(_nextActionListener);
        _nextButton.setMnemonic('N');
        controlBar.add(_nextButton);
        str = res.getString("previous");
        _previousButton.setText(str);
        _previousButton.setFont(controlFont);
        _previousButton.addActionListener(_previousActionListener);
        _previousButton.setMnemonic('v');
        controlBar.add(_previousButton);
        str = res.getString("print");
        _printButton.setText(str);
        _printButton.setFont(controlFont);
        _printButton.addActionListener(_printActionListener);
        _printButton.setMnemonic('P');
        controlBar.add(_printButton);
        str = res.getString("close");
        _closeButton.setText(str);
        _closeButton.setFont(controlFont);
        _closeButton.addActionListener(_closeActionListener);
        _closeButton.setMnemonic('C');
        controlBar.add(_closeButton);
        
        // Sets the starting button states: at page 0 Previous is disabled, and Next is disabled
        // too when the Pageable has one page.
        if (!_previewPanel.hasNext())
        {
            _nextButton.setEnabled(false);
        }
        if (!_previewPanel.hasPrevious())
        {
            _previousButton.setEnabled(false);
        }
        return controlBar;
    }
    
    /**
     * Detaches all listeners and closes the dialog.
     */
    void windowClosing()
    {
        // Removes the same listener instances added in getControlPanel and the constructor, then
        // drops the references, so no further events reach these handlers.
        _nextButton.removeActionListener(_nextActionListener);
        _previousButton.removeActionListener(_previousActionListener);
        _printButton.removeActionListener(_printActionListener);
        _closeButton.removeActionListener(_closeActionListener);
        this.removeWindowListener(_windowListener);
        _nextActionListener = null;
        _previousActionListener = null;
        _printActionListener = null;
        _closeActionListener = null;
        _windowListener = null;
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * Builds the text showing the total page count and the current page number.
     * @return String
     */
    private String getLabelText()
    {
        String totalPageText = res.getString("TotalPages");
        String currentPageText = res.getString("CurrentPage");
        // The index is zero-based, hence the +1; with 3 pages and index 1 this reads the
        // TotalPages text, " : 3 , ", the CurrentPage text and " : 2".
        return totalPageText + " : " + _pageable.getNumberOfPages()
            + " , " + currentPageText + " : "
            + (_previewPanel.getCurrentPage() + 1);
    }
    
    class NextActionListener implements ActionListener
    {
        
        /**
         * {@inheritDoc}
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent ae)
        {
            // flipPage moves only when the target page exists, so the index never passes the last
            // page.
            _previewPanel.flipPage(1);
            // Next is disabled once the last page is reached; Previous is re-enabled because a
            // forward step leaves a page behind.
            if (!_previewPanel.hasNext())
            {
                _nextButton.setEnabled(false);
            }
            _previousButton.setEnabled(true);
            String str = getLabelText();
            _label.setText(str);
        }
    }
    
    class PreviousActionListener implements ActionListener
    {
        
        /**
         * {@inheritDoc}
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent ae)
        {
            // Mirrors the Next handler: steps back, disables Previous at page 0 and re-enables
            // Next.
            _previewPanel.flipPage(-1);
            if (!_previewPanel.hasPrevious())
            {
                _previousButton.setEnabled(false);
            }
            _nextButton.setEnabled(true);
            String str = getLabelText();
            _label.setText(str);
        }
    }
    
    class PrintActionListener implements ActionListener
    {
        /**
         * {@inheritDoc}
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent ae)
        {
            // 关闭预览窗口
            dispose();
            // Runs after dispose with the manager, view and strategy given to the constructor;
            // this path does not go through windowClosing.
            PrintSupportor.print(_manager, _managerView, _printStrategy);
        }
    }
    
    class CloseActionListener implements ActionListener
    {
        /**
         * {@inheritDoc}
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent ae)
        {
            // Sends the Close button through the same cleanup as closing the window.
            windowClosing();
        }
    }
    
    /**
     * Static nested class with an explicit dialog reference, forwarding the window close event to
     * the dialog's windowClosing.
     */
    static class PrintPreviewWindowListener extends WindowAdapter {
        
        private final PrintPreviewDialog dialog;
        
        PrintPreviewWindowListener(PrintPreviewDialog dialog) {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent e) {
            dialog.windowClosing();
        }
    }
}

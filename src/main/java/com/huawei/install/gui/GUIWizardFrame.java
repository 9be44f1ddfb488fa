/*
 * Builds and runs the single Swing window of an install or uninstall wizard, with a left picture,
 * a title banner, a middle area where the current page is swapped in, and Previous, Next and
 * Cancel buttons. Pages come from the WizardPageManager singleton: Next asks the current page
 * whether it may continue, keeps its summary, fetches the next page and shows it if its init
 * succeeds, while Previous goes back and drops the last summary. summaryInfos holds one summary
 * per page passed forward, and getPageSummary joins them into one text. Cancel sets static flags,
 * asks for confirmation, then cancels the passed pages on a worker thread and exits. display must
 * be called first, because jbInit builds the layout and loads the first page.
 */
package com.huawei.install.gui;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.WizardFrame;
import com.huawei.install.WizardPageManager;
import com.huawei.install.util.OptionPane;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public final class GUIWizardFrame extends JFrame implements WizardFrame {

    /**
     * Assigned in jbInit and registered there as the frame's only close handler, so it stays null
     * until display has run.
     */
    public WindowAdapter windowAdapter = null;
	
	JButton cancelButton = new JButton();

    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    /**
     * Static and created at most once, lazily, by initListeners, so every frame in the JVM shares
     * the same keystroke object.
     */
    protected static KeyStroke enterKeyStroke = null;

    /**
     * Shared by all frames; when run, it clicks whichever AbstractButton fired the event.
     */
    protected static ActionListener genericKeyListener = null;

    private InstallResourceBundle resBundle;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GUIWizardFrame instance;

    /**
     * The page now shown; it is null until jbInit's final call to nextButton_actionPerformed loads
     * the first page.
     */
    private GUIWizardPage curPage;

    private WizardPageManager pageManager;

    private JButton previousButton = new JButton();

    private JButton nextButton = new JButton();

    private ActionListener nextButtonActionListener = null;

    private ActionListener previousButtonActionListener = null;

    private ActionListener cancelButtonActionListener = null;

    /**
     * One summary string per page passed forward. Previous pops the last one, and a failed page
     * init truncates back to the size it had before.
     */
    private Vector summaryInfos = new Vector(16);

    private JPanel ButtonPanel = new JPanel();

    private JPanel titlePanel = new JPanel();

    private JPanel midPanel = new JPanel();

    private GridBagLayout gridBagLayout3 = new GridBagLayout();

    private JPanel userPanel = new JPanel();

    private JPanel leftPanel = new JPanel();

    private JProgressBar progressBarInFrame = new JProgressBar();

    private JLabel jLTitleUp = new JLabel();

    private JLabel jLTitleRight = new JLabel();

    private JTextArea jLTitle = new JTextArea();

    private JLabel jTimeUpdataLabel = new JLabel();

    private JLabel jCurrentTimeUpdata = new JLabel();

    private JLabel jInstallVersionInfo = new JLabel();

    private JLabel jInstallVersionInfoLabel = new JLabel();

    private JLabel jL_leftPicture = new JLabel();

    /**
     * Lays out userPanel, which holds exactly one page at a time, added as the "Root" pane.
     */
    private PaneLayout paneLayout1 = new PaneLayout();

    private GUIWizardFrame() {
    // The bundle must be loaded here, before jbInit runs, because every title, button text and
    // icon in jbInit is read from it.
    resBundle = InstallResourceBundle.getBundle("WizardFrame", InstallDisk
        .getInstance().getLocale());
	
	Runtime.getRuntime().addShutdownHook(new Thread() {
        public void run() {
            }
        });
    }

    /**
     * Lazy singleton. The frame is not built until display is called on the returned instance.
     */
    public static GUIWizardFrame getInstance() {
         if (instance == null) {
             instance = new GUIWizardFrame();
         }
         return instance;
    }

    /**
     * Builds the UI and centres the frame. For a 1920x1080 screen and an 800x500 frame, the
     * location is (560, 290). Any exception is logged at debug level and shown in an error dialog.
     */
    public void display() {
        try {
            // jbInit ends by loading the first page, so pack then sizes the frame around the
            // 720x460 content pane set there.
            jbInit();
            this.pack();
            Dimension dScreen = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dComponent = this.getSize();
            Point pos = new Point();
            pos.x = (int) (dScreen.getWidth() / 2 - dComponent.getWidth() / 2);
            pos.y = (int) (dScreen.getHeight() / 2 - dComponent.getHeight() / 2);
            this.setLocation(pos);
            this.show();
            // The first page may already have disabled Next during its init, so focus is only
            // requested when the button is enabled.
            if (this.nextButton.isEnabled())
                this.nextButton.requestFocus();
        } catch (Exception e) {
            logger.debug(e);
            JOptionPane.showMessageDialog(null, String.valueOf(e), getTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    public void setPageTitle(String title) {
        // The title is a non-editable, word-wrapping JTextArea, so long page titles wrap inside
        // midPanel instead of being clipped.
        jLTitle.setText(title);
    }

    public void setNextEnabled(boolean b) {
        nextButton.setEnabled(b);
    }

    public void setNextFocus(boolean b) {
        // Passing false does nothing; it never moves focus away from Next.
        if (b)
            nextButton.requestFocus();
    }

    public void setPreEnabled(boolean b) {
        previousButton.setEnabled(b);
    }

    public void setCancelEnabled(boolean b) {
        cancelButton.setEnabled(b);
    }
	
    public void setNextButtonText(String str) {
        nextButton.setText(str);
    }

    public JLabel getJTimeUpdata() {
        return jCurrentTimeUpdata;
    }

    public JLabel getJTimeUpdataLabel() {
        return jTimeUpdataLabel;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public JButton getcancelButton() {
        return cancelButton;
    }

    public JProgressBar getProgressBar() {
        return progressBarInFrame;
    }

    public void setProgressBarVisible(boolean visible) {
        progressBarInFrame.setVisible(visible);
    }

    public void setTimeVisible(boolean visible) {
        // The caption and the value are always shown or hidden together.
        jTimeUpdataLabel.setVisible(visible);
        jCurrentTimeUpdata.setVisible(visible);
    }

    /**
     * Joins the non-blank summaries in order, putting the platform line separator after each one,
     * including the last. For ["A", "  ", "B"] the result is "A", separator, "B", separator. Each
     * entry must be non-null, because trim is called on it.
     */
    public String getPageSummary() {
		
		
        int l = summaryInfos.size();
        StringBuffer sb = new StringBuffer("");
        String tmp = null;
		for (int i = 0; i < l; i++) {
            tmp = (String) summaryInfos.elementAt(i);
            if (!"".equals(tmp.trim())) {
                sb.append(tmp);
				sb.append(System.getProperty("line.separator"));
            }    
        }
		return sb.toString();
    }

    public void finishedExit() {
        // Disposes the frame, and with it any dialogs it owns, such as the canceling dialog,
        // before the InstallDisk exit call.
        this.dispose();
        InstallDisk.exit(0);
    }
    /**
     * Component initialization
     * 
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {

        Font titleFont = new Font("Default", Font.PLAIN, 20);
        Font buttonFont = new Font("Default", Font.PLAIN, 12);
        this.getContentPane().setLayout(gridBagLayout3);
        String titleHeader = "";
        // Install mode with jar verification uses the Verify header, plain install uses the
        // install header, and uninstall uses its own. When neither mode is set, the header stays
        // empty.
        if (InstallDisk.getInstance().isInstall()) {
				if (InstallDisk.getInstance().isVerifyJar()){
				  titleHeader = resBundle.getString("WizardFrame.Verify");
				}
				else{
				  titleHeader = resBundle.getString("WizardFrame.install");	
        }
        }    
        else if (InstallDisk.getInstance().isUninstall()) {
            titleHeader = resBundle.getString("WizardFrame.uninstall");
        }
        jLTitle.setFont(titleFont);
        // Copies the frame background so the text area reads as a label rather than an input
        // field.
        jLTitle.setBackground(getBackground());
        jLTitle.setLineWrap(true);
        jLTitle.setWrapStyleWord(true);
        jLTitle.setEditable(false);
        jLTitle.setFocusable(false);
     
        // UIManager.put is global, so this label applies to every JFileChooser the pages open
        // after this point.
        UIManager.put("FileChooser.filesOfTypeLabelText",
                resBundle.getString("WizardFrame.Filetype"));
        

        StringBuffer title = new StringBuffer();
        title.append(titleHeader);
        title.append(" ");
        // Only one of the two descriptions is appended. In neither mode the window title is just a
        // single space.
        if (InstallDisk.getInstance().isInstall()) {      
			title.append(InstallDisk.getInstance().getProductDescription());
		}  
		if(InstallDisk.getInstance().isUninstall()) {      
			title.append(InstallDisk.getInstance().getProductDescriptionUninstall());
		}  
	    this.setTitle(title.toString());

        previousButton.setName("previousButton");
        nextButton.setName("nextButton");
        cancelButton.setName("cancelButton");
        // Closing the window does nothing by default; all handling goes through windowAdapter
        // below, which may ask for confirmation first.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Content grid: leftPanel is column 0 across rows 0 to 1, titlePanel is row 0 and midPanel
        // is row 1 in columns 1 to 3, and ButtonPanel spans all four columns in row 2.
        getContentPane().add(
                leftPanel,
                new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0,
                        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                        new Insets(12, 12, 0, 12), 0, 0));

        getContentPane().add(
                titlePanel,
                new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(12, 0, 0, 12), 0, 0));
        getContentPane().add(
                midPanel,
                new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0,
                        GridBagConstraints.EAST, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 12), 0, 0));
        getContentPane().add(
                ButtonPanel,
                new GridBagConstraints(0, 2, 4, 1, 1.0, 0.0,
                        GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                        new Insets(12, 12, 12, 12), 0, 0));
        windowAdapter = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // The static flags stop re-entry while a cancel is already in progress, whether it
                // started from this close box or from the Cancel button or Escape.
                if(isCloseButtonAction || isCancelAction)
				{
				   return;
				}
				else
				{
				  // Setting this flag makes cancelButton_actionPerformed ignore Escape or Cancel
				  // while the confirmation dialog is open.
				  isCloseButtonAction=true;
				}
                // The close box cancels only when Cancel is enabled; otherwise the click is
                // ignored, which keeps the window open during non-cancellable steps.
                if (cancelButton.isEnabled()) {
                    doCancel(true);
                }
                isCloseButtonAction=false;
				
				    
            }
        };
        this.addWindowListener(windowAdapter);
        String txtNext = resBundle.getString("WizardFrame.next");
        String txtPre = resBundle.getString("WizardFrame.previous");
        String txtCancel = resBundle.getString("WizardFrame.cancel");
        // For languages other than English, the mnemonic letter is appended as a visible hint. For
        // example, the next text becomes text + "(N)" and then gets ">" appended below; English
        // keeps just text + ">".
        if (!"en".equalsIgnoreCase(InstallDisk
                .getInstance().getLanguage())) {
            txtNext = new StringBuffer(txtNext).append("(N)").toString();
            txtPre = new StringBuffer(txtPre).append("(P)").toString();
        }
        // Add listeners for previousButton and nextButton
        StringBuffer text = new StringBuffer();
        text.append(txtNext);
        text.append(">");
        nextButton.setText(text.toString());
        nextButton.setFont(buttonFont);
        nextButton.setPreferredSize(new Dimension(100, 21));
        nextButtonActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Drops a second Next that arrives while the first is still running, for example
            	// one dispatched while a page shows a modal dialog from toContinue or init.
            	if (isNextAction){
                   return;
            	}    
            	isNextAction = true;
            	nextButton_actionPerformed();
            	isNextAction = false;
            }
        };
        nextButton.addActionListener(nextButtonActionListener);

        previousButton.setText(txtPre);
        previousButton.setFont(buttonFont);
        previousButton.setPreferredSize(new Dimension(100, 21));
        previousButtonActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	if (isPreviousAction){
                   return;
            	}    
            	isPreviousAction = true;
            	previousButton_actionPerformed();
            	isPreviousAction = false;
            }
        };
        previousButton.addActionListener(previousButtonActionListener);
        cancelButton.setText(txtCancel);
        cancelButton.setFont(buttonFont);
        cancelButton.setPreferredSize(new Dimension(100, 21));
        cancelButtonActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This listener is also bound to Escape. When Cancel is disabled but Next carries
                // the 'F' mnemonic set by setFinishButton, Escape finishes the wizard instead,
                // without passing through the isNextAction guard.
                if (cancelButton.isEnabled()){
					if (isCancelAction){
                       return;
            	    }    
            	    cancelButton_actionPerformed();
		        }
				else if ( nextButton.getMnemonic() == 'F'){
                  nextButton_actionPerformed();
			    }
            }
        };
        cancelButton.addActionListener(cancelButtonActionListener);

        previousButton.setMnemonic('P');
        nextButton.setMnemonic('N');
        ((JComponent) (getContentPane())).registerKeyboardAction(
                cancelButtonActionListener, KeyStroke.getKeyStroke(
                        KeyEvent.VK_ESCAPE, 0, false),
                        JComponent.WHEN_IN_FOCUSED_WINDOW);

        // None of the buttons can become the root pane's default button, so Enter never triggers
        // Next or Cancel implicitly.
        previousButton.setDefaultCapable(false);
        nextButton.setDefaultCapable(false);
        cancelButton.setDefaultCapable(false);
        	((JPanel) getContentPane()).setPreferredSize(new Dimension(720,
                460));        

        initListeners();
        GridBagLayout gridBagButton = new GridBagLayout();
        ButtonPanel.setLayout(gridBagButton);

        // Previous has weightx 1.0 with an EAST anchor, so it takes all spare width and pushes the
        // three buttons to the right edge.
        ButtonPanel.add(previousButton, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 4), 0, 0));
        ButtonPanel.add(nextButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
        		0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        		new Insets(0, 0, 5, 5), 0, 0));
        ButtonPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 5, 5, 0), 0, 0));
            
        midPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        GridBagLayout gridBagMid = new GridBagLayout();
        midPanel.setLayout(gridBagMid);
        midPanel.add(jLTitle, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 0, 0), 0, 0));
        midPanel.add(userPanel, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0,
                        0, 0, 0), 0, 0));

        userPanel.setLayout(paneLayout1);
        leftPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        GridBagLayout gridBagLeft = new GridBagLayout();
        leftPanel.setLayout(gridBagLeft);
        leftPanel.add(jL_leftPicture, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        String leftIconName = "";
        // Uninstall shows a separate left picture; every other mode uses the default one.
        if(InstallDisk.getInstance().isUninstall()) {
	  		leftIconName = "left_picture_un";  
        }else {
			leftIconName = "left_picture";
        }
        jL_leftPicture.setIcon(resBundle.getIcon(leftIconName, true));

        GridBagLayout gridBagTitle = new GridBagLayout();

        titlePanel.setLayout(gridBagTitle);
        titlePanel.add(jLTitleUp, new GridBagConstraints(0, 0, 2, 3, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0,
                        0, 6, 0), 0, 0));
        titlePanel.add(jLTitleRight, new GridBagConstraints(2, 0, 1, 3, 0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0,
                        0, 12, 0), 0, 0));
    
	    // The version row is added only when there is a non-empty version string. Its negative top
	    // inset of -14 pulls the row up over the banner image.
	    if (!"".equals(InstallInfo.getInstallInfo().getInstallProductShowVersion())) 
        {
			jInstallVersionInfoLabel.setFont(new Font("Default", Font.PLAIN, 12));
			jInstallVersionInfoLabel.setPreferredSize(new Dimension(80, 14));
			jInstallVersionInfoLabel.setText(resBundle.getString("WizardFrame.InstallProductShowLable"));
			titlePanel.add(jInstallVersionInfoLabel, new GridBagConstraints(0, 3,
                1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(-14, 0, 2, 0), 0, 0));
		    jInstallVersionInfo.setFont(new Font("Default", Font.PLAIN, 12));
			jInstallVersionInfo.setPreferredSize(new Dimension(280, 14));
			jInstallVersionInfo.setText(InstallInfo.getInstallInfo().getInstallProductShowVersion());
			jInstallVersionInfo.setToolTipText(new StringBuffer()
                .append(resBundle.getString("WizardFrame.InstallProductShowLable"))
                .append(" ")
				.append(InstallInfo.getInstallInfo().getInstallProductShowVersion())
                .toString()
               );
		    titlePanel.add(jInstallVersionInfo, new GridBagConstraints(1, 3, 1, 1,
                0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(-14, -42, 2, 0), 0, 0));
		    // Adding a component that is already in the container moves it, so this second add
		    // replaces the constraints above. The left inset is -42 for "zh" and -32 for every
		    // other language.
		    if (!"zh".equals(InstallDisk.getInstance().getLanguage())) 
            {
                titlePanel.add(
                        jInstallVersionInfo,
                        new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.HORIZONTAL, new Insets(-14, -32, 2, 0),
                                0, 0));
            }
        }
        String titleUp = "";
        if(InstallDisk.getInstance().isUninstall()) {
	  		titleUp = "uptitle_un";  
        }else {
			titleUp = "uptitle";
        }
        // Falls back to the default "uptitle" icon when the bundle has no uninstall variant. The
        // logo below uses the same fallback with "logo".
        if(null==resBundle.getIcon(titleUp, true))
            jLTitleUp.setIcon(resBundle.getIcon("uptitle", true));
        else
            jLTitleUp.setIcon(resBundle.getIcon(titleUp, true));
        String titleRight = ""; 
        if(InstallDisk.getInstance().isUninstall()) {
	  		titleRight = "logo_un";  
        }else {
			titleRight = "logo";
        }  
        if(null==resBundle.getIcon(titleRight, false))
	  	jLTitleRight.setIcon(resBundle.getIcon("logo", false));
        else
	  	jLTitleRight.setIcon(resBundle.getIcon(titleRight, false));

        this.setIconImage(resBundle.getImage("MainFrameIcon", false));
        // add progressBarInFrame
        midPanel.add(progressBarInFrame, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(
                        0, 12, 12, 12), 0, 0));
        progressBarInFrame.setStringPainted(true);
        progressBarInFrame.setVisible(false);
        // This repeats the add above with gridwidth 4, and because re-adding moves the component,
        // these constraints are the ones in effect. The bar stays hidden until a page shows it.
        midPanel.add(progressBarInFrame, new GridBagConstraints(0, 2, 4, 1,
                1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 12, 12), 0, 0));
        progressBarInFrame.setStringPainted(true);
        progressBarInFrame.setVisible(false);

        jTimeUpdataLabel.setText(resBundle.getString("WizardFrame.residualTime"));
        // The remaining-time caption and its value sit on row 3 under the progress bar and are
        // hidden until setTimeVisible(true) is called.
        midPanel.add(jTimeUpdataLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        12, 0, 4), 0, 0));
        jTimeUpdataLabel.setVisible(false);

        jCurrentTimeUpdata.setText("");
        midPanel.add(jCurrentTimeUpdata, new GridBagConstraints(1, 3, 3, 1, 0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 12), 0, 0));
        jCurrentTimeUpdata.setVisible(false);

        KeyStroke f1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0);
        // Binds the key to a no-op so it does nothing in the frame.
        ActionListener action = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            	}
        };
        this.setResizable(false);
        // Registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the F10 binding
        // applies whichever child has focus.
        this.getRootPane().registerKeyboardAction(action, f1KeyStroke,
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // init curPage
        nextButton_actionPerformed();
    }

    /**
     * Static flags shared by the close handler, the Cancel listener, doCostTimeWork and doCancel.
     * isCancelAction stays true from the start of a cancel until the user declines it, or for good
     * once the cancel goes ahead.
     */
    static boolean isCancelAction = false;
	static boolean isCloseButtonAction=false;
    /**
     * Serializes cancelButton_actionPerformed and is exposed through getLockObj so pages can
     * synchronize on the same object.
     */
    private Object lockObj = new Object();

    /**
     * Suspends the current page, then works out sel. Index 0 of ob means Yes, and the default is
     * ob[1], No. An install with Cancel disabled, or a call with isNeedConfirm false, goes ahead
     * without asking. Uninstall and the remaining update case always ask.
     */
    public void doCancel(boolean isNeedConfirm) {
        // display a dialog
        isCancelAction = true;
        curPage.suspend(true);
        int sel = 0;
        if (isNeedConfirm) {
			String errorLabel=OptionPane.STRING_CONFIRMATION;
           String errorTxt = "";
            Object[] ob = {OptionPane.STRING_YES,OptionPane.STRING_NO};
            char[] keys = {'Y', 'N'};
            if (InstallDisk.getInstance().isInstall()) {
                if (cancelButton.isEnabled()) {
                    if (InstallDisk.getInstance().isVerifyJar())
                       errorTxt = resBundle.getString("WizardFrame.VerifyAffirmCancel");
					else 	
					  errorTxt = resBundle.getString("WizardFrame.InstallAffirmCancel");
					sel = OptionPane.showOptionDialog(this,errorTxt,errorLabel,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,ob,ob[1],keys);
			   } else {
                    sel=0;
                }
            } else if (InstallDisk.getInstance().isUninstall()) {
                errorTxt = resBundle.getString("WizardFrame.UninstallAffirmCancel");
				sel = OptionPane.showOptionDialog(this,errorTxt,errorLabel,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,ob,ob[1],keys);
            } else {
                errorTxt = resBundle.getString("WizardFrame.UpdateAffirmCancel");
				sel = OptionPane.showOptionDialog(this,errorTxt,errorLabel,JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE,null,ob,ob[1],keys);
            }
            
        } else {
            sel = 0;
        }
        if (sel == 0) {
            // The worker cancels the passed pages newest-first, then sets isDisposeDialog and
            // calls finishedExit. Meanwhile this thread shows the modal "canceling" dialog.
            Thread thread = new Thread() {

                public void run() {
                    List passedPages = WizardPageManager.getInstance()
                            .getPassedPages();
                    GUIWizardPage page = null;
                    for (int i = passedPages.size(); i > 0; i--) {
                        page = (GUIWizardPage) passedPages.get(i - 1);
                        logger.debug(new StringBuffer().append("Page name: ")
                                .append(page.getClass().getName()).toString());
                        page.cancel();
                    }
                    isDisposeDialog = true;
                    finishedExit();
                }
            };
            thread.start();

            final JDialog dialog = new JDialog(this,
                    resBundle.getString("WizardFrame.hint"), true);
            JLabel cancellLabel = new JLabel(
                    new StringBuffer().append("  ").append(
                            resBundle.getString("WizardFrame.IsCanceling"))
                            .toString());
            cancellLabel.setHorizontalAlignment(SwingConstants.CENTER);
            dialog.getContentPane().add(cancellLabel);
            // Centers the 170x80 dialog on the frame. For a frame at x=560 that is 800 wide, the
            // dialog's x is 560 + 400 - 85 = 875.
            dialog.setBounds(bounds().x + bounds().width / 2 - 85,
                    bounds().y + bounds().height / 2 - 40, 170, 80);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            // The dialog ignores its close box; the shown code only ends it when finishedExit
            // disposes the owner frame.
            dialog.addWindowListener(new WindowAdapter() {

               public void windowClosing(WindowEvent e) {

                }

                
            });
            dialog.setResizable(false);
            OptionPane.showDoCostTimeWorkDlgBegin(dialog);
            // If the worker has already set isDisposeDialog, the dialog is skipped, so it is not
            // shown after the exit has begun.
            if (!isDisposeDialog) {
                dialog.show();
            }
            OptionPane.showDoCostTimeWorkDlgEnd();
        } else {
            // The user declined, so the page resumes and new cancel requests are accepted again.
            curPage.suspend(false);
            isCancelAction = false;
        }
    }
		
    /**
     * Records the summary count, then returns false if the current page refuses to continue.
     * Otherwise it stores that page's summary and fetches and initializes the next page. If init
     * fails, it steps the manager back with getPrePage and truncates summaries; for example, 2
     * summaries become 3, and setSize(2) drops the new one. It returns true in both of those
     * cases, and false on refusal or on any exception, which is only logged at debug level.
     */
    final boolean nextButton_actionPerformed() {// Next page or Exit (finish)
		try{
        int summaryCount = summaryInfos.size();
		
        // On the very first call curPage is null, so no summary is recorded for the page before
        // the first one.
        if (curPage != null) {
            if (!curPage.toContinue()) {
                return false;
            }
            String summary = curPage.getSummary();
            summaryInfos.add(summary);
        }
        

		pageManager = WizardPageManager.getInstance();
        curPage = (GUIWizardPage) pageManager.getNextPage();
		if (curPage.init()) { 
            // progressBarInFrame processing...
            progressBarInFrame.setVisible(false);
            progressBarInFrame.setValue(0);

            // Replaces whatever page was shown, resets and hides the progress bar, then lets the
            // page wire itself to the frame before doAfterInitUI runs.
            userPanel.removeAll();
            userPanel.add(curPage, new PaneConstraints("",
                    "", "Root", 1));
            curPage.setWizardFrame();
            if (nextButton.isEnabled())
                nextButton.requestFocus();
            // The work to do after the page will be displayed.
            curPage.doAfterInitUI();
            userPanel.updateUI();
            pageManager.setCurPageLoaded(true);
            setPageTitle(curPage.getTitle());
        } else {
            curPage = (GUIWizardPage) WizardPageManager.getInstance().getPrePage();
            summaryInfos.setSize(summaryCount);
        }
	    
	    return true;
		}catch(Exception e)
		{
		   logger.debug(e);
		   return false;
		}
    }

    /**
     * Lets a page advance the wizard by itself; this path skips the isNextAction guard used by the
     * button.
     */
    public void notifyContinue() {
        nextButton_actionPerformed();
    }

    /**
     * Relabels Next as Finish, adding "(F)" outside English, and sets the 'F' mnemonic. That
     * mnemonic also makes Escape finish once Cancel is disabled. Always returns true.
     */
    public boolean setFinishButton() {
        StringBuffer tmp = new StringBuffer();
        tmp.append(resBundle.getString("WizardFrame.Finish"));
        if (!"en".equalsIgnoreCase(InstallDisk
                .getInstance().getLanguage())) {
            tmp.append("(F)");
        }

        nextButton.setText(tmp.toString());
        nextButton.setMnemonic('F');

        return true;
    }

    final void previousButton_actionPerformed() { // Previous page

        // The page is told first, then the manager is stepped back. If the manager returns null,
        // the method returns with curPage left null and the panel and summaries unchanged.
        curPage.previous();
        curPage = (GUIWizardPage) WizardPageManager.getInstance().getPrePage();
        if (curPage == null)
            return;
        userPanel.removeAll();
        userPanel.add(curPage, new PaneConstraints("",
                "", "Root", 1));
        setPageTitle(curPage.getTitle());
        curPage.setWizardFrame();
        userPanel.updateUI();

        // Pops the summary recorded when this page was passed forward, guarded so that an empty
        // vector is left alone.
        if ((summaryInfos.size() - 1) >= 0)
            summaryInfos.remove(summaryInfos.size() - 1);
	}

    final void cancelButton_actionPerformed() {
        // Ignored while a close or cancel is already in progress, so one confirmation dialog
        // appears at a time.
        if ( isCloseButtonAction || isCancelAction){
          return;
        }
        synchronized (lockObj) {
            // Rechecked under lockObj because Cancel may have been disabled between the click and
            // acquiring the lock.
            if (cancelButton.isEnabled()) {
              doCancel(true);
            }
        }
    }

    /**
     * Creates the shared click listener and the ENTER keystroke once per JVM. The true argument
     * makes the keystroke fire on key release.
     */
    private void initListeners() {

        // The action listener for normal keys.
        if (genericKeyListener == null) {
            genericKeyListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ((AbstractButton) e.getSource()).doClick();
                }
            };
        }

        // Key stroke for ENTER.
        if (enterKeyStroke == null) {
            enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
        }

    }

    /**
     * Refuses to start, returning false, while a cancel or close is in progress. It disables all
     * three buttons, shows DoCostTimeWorkDlg for the page, reads its result, and then restores
     * each button's previous enabled state.
     */
    public boolean doCostTimeWork(GUIWizardPage page, String strTitle, String strNote) {
    	if (isCancelAction || isCloseButtonAction)
		  return false;
		
		boolean originallyNextButtonState = nextButton.isEnabled();
  
        boolean originallyPreviousButtonState = previousButton.isEnabled();

        boolean originallycancelButtonState = cancelButton.isEnabled();
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);
        cancelButton.setEnabled(false);

        DoCostTimeWorkDlg dlg = new DoCostTimeWorkDlg(page,strTitle, strNote);
        OptionPane.showDoCostTimeWorkDlgBegin(dlg);
        dlg.show();
        boolean isSuccess = dlg.getResult();
        
        nextButton.setEnabled(originallyNextButtonState);
        previousButton.setEnabled(originallyPreviousButtonState);
        cancelButton.setEnabled(originallycancelButtonState);
        
        // Called after the buttons are restored, matching the Begin call made before the dialog
        // was shown.
        OptionPane.showDoCostTimeWorkDlgEnd();
        
        return isSuccess;
    }

    /**
     * formatFlag is not read; the call only re-adds the progress bar with a bottom inset of 2
     * instead of 12.
     */
    public void setTimeFormat(boolean formatFlag) {
        midPanel.add(progressBarInFrame, new GridBagConstraints(0, 2, 4, 1,
                1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 2, 12), 0, 0));

    }

    
    /**
       Return the lock object
    */
    public Object getLockObj(){
        return lockObj;
    }
    
    /**
     * Re-entry guards for the Next and Previous listeners, each set only while its handler runs.
     */
    boolean isNextAction = false;
    boolean isPreviousAction = false;
    /**
     * Set by the cancel worker thread just before finishedExit, and read by doCancel to decide
     * whether to show the canceling dialog.
     */
    boolean isDisposeDialog = false;
}

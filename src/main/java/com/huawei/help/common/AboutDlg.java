package com.huawei.help.common;

import com.huawei.iview.framework.util.OneSideEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * The simple about dialog
 *
 */
public class AboutDlg extends JDialog
{
    // Initial capacity for property HashMap
    private final static int DEFAULT_INITIAL_CAPACITY = 5;
       
    private JLabel topLabel = new JLabel();
    private JPanel mainPanel = new JPanel();
    private JPanel textAndWarnPanel = new JPanel();
    /**
     * Default header image; the four-argument constructor replaces it only when its topImage
     * argument is non-null.
     */
    private Icon topImage = ImageTools.getTempIcon(
            "com/huawei/help/images/about_title.gif");
    private Icon logoImage = ImageTools.getTempIcon(
            "com/huawei/help/images/logo.png");
    private JPanel textPanel = new JPanel();
    private JPanel warnPanel = new JPanel();
    private JScrollPane warnScrPane = new JScrollPane();
    private JTextArea warnTextArea = new JTextArea();
    private JLabel productNameLabel = new JLabel();
    private JLabel productVersionLabel = new JLabel();
    private JLabel cprtLbl = new JLabel();
    
    /** information of about dialog */ 
    private HashMap aboutMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
    private JPanel logoPanel = new JPanel();    
    private JLabel logoLabel = new JLabel();    
    private FlowLayout logoFlowLayout = new FlowLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private JLabel emptyLabel = new JLabel();
    private JPanel jPanel6 = new JPanel();
    private JLabel webLinkLabel = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel logoLb = new JLabel();
    private JPanel logoLabelPanel = new JPanel();
    
    
    
    private static final int WIDTH = 424;    
    private static final int HEIGHT = 333;    
    /**
     * Filled by jbInit from the Website entry, then used both as the link label's text and as the
     * argument handed to the browser launcher.
     */
    private String strWebAddr = "";
    private String strVersionInfo = "";
    /**
     * Chooses which form the next Ctrl+Shift+F12 press shows: true means the full version name,
     * false the short one. It flips after every press, so presses alternate, starting with the
     * full name.
     */
    private boolean blDspFullVer = true; 
    private String strTitle = null;     
    private String strVersionName = null;      
    /**
     * Cleared by jbInit when the bundle has no Version entry; the version label is then never
     * added to the text panel.
     */
    private boolean isDisplayVersionInfo = true; 
    
    /**
     * key event process 
     */
    private KeyEventPostProcessor keyProcessor = new KeyEventPostProcessor()
    {
        /**
         * key post process method
         * {@inheritDoc}
         */
        public boolean postProcessKeyEvent(KeyEvent e)
        {
            // ESC key
            if ( KeyEvent.VK_ESCAPE == e.getKeyCode())
            {
                // Any Escape key event closes the dialog; unlike F12, the event id is not checked.
                dispose();
                return true;
            }
            
            // Events without both Ctrl and Shift are returned unconsumed. Every Ctrl+Shift event,
            // F12 or not, reaches the final return true and is consumed.
            if (!( e.isControlDown()
                   && e.isShiftDown()))
            {
                return false;
            }
            
            
            // CTRL+SHIFT+F12 toggles between the full and the short version
            if (( KeyEvent.VK_F12 == e.getKeyCode())
                && ( KeyEvent.KEY_PRESSED == e.getID()))
            {
                // The label always shows strVersionInfo followed by the chosen name. If
                // strVersionName is null or empty, getShortVer also returns null, so only
                // strVersionInfo is shown.
                String ver = strVersionName;
                if ( !blDspFullVer)
                {
                    ver = getShortVer( strVersionName);		
                } 
                
                if ( null != ver)
                {
                    productVersionLabel.setText(	new StringBuffer()   
								               .append( strVersionInfo)    
								               .append(ver)    
								               .toString()   
								               );                   
                }
                else
                {
                    productVersionLabel.setText( strVersionInfo);
                }
                
                
                // The flag is flipped only after the label is set, so it always describes the
                // press that comes next.
                blDspFullVer = !blDspFullVer;
            }
            
            
            return true;
        }
    };
    
    
    /**
     * Delegates with null image, product name and version name, so the bundle values and the
     * default header image are used.
     */
    public AboutDlg( JFrame parent )
    {
        this( parent, null, null, null);
    }


    public AboutDlg( JFrame parent, 
                        Icon topImage, 
                        String productName, 
                        String aboutVersionName)
    {
        // The dialog is modal, so a blocking setVisible(true) call returns only once the dialog is
        // hidden or disposed.
        super( parent, true);
        if ( null != topImage)
        {
            this.topImage = topImage;
        }
        
        strTitle = productName;
        strVersionName = aboutVersionName;																  
        
        /**
         * Dispose dialog if window is closing
         */
        this.addWindowListener( new WindowAdapter(){
            public void windowClosing ( WindowEvent event)
            {
                if ( WindowEvent.WINDOW_CLOSING == event.getID())
                {
                    dispose();
                }                
            }
        });   
        
        // Any exception from building the UI is only logged, so construction still completes,
        // possibly with a partly built dialog.
        try
        {
            jbInit();
        }
        catch ( Exception e )
        {
            DebugTools.writeLogWrap(e);
        }
    }
    
    private void jbInit()
    {
        this.setSize( new Dimension( WIDTH, HEIGHT));
        this.setResizable( false);
        this.setDefaultCloseOperation( DISPOSE_ON_CLOSE);

        // Get the screen size of the display
        Toolkit tool = Toolkit.getDefaultToolkit();
        Dimension screenSize = tool.getScreenSize();

        // The clamped copy is used only to compute a centred location; the dialog keeps the fixed
        // size set above.
        Dimension frameSize = this.getSize();
        if ( frameSize.height > screenSize.height )
        {
            frameSize.height = screenSize.height;
        }

        if ( frameSize.width > screenSize.width )
        {
            frameSize.width = screenSize.width;
        }

        // Put this dialog at the center of the screen
        this.setLocation( ( screenSize.width-frameSize.width )/2,
                          ( screenSize.height-frameSize.height )/2 );
        
        //read about information for initial
        readAboutInfo( aboutMap);
        
        // A null product name falls back to the bundle's AboutTitle. For the product name label
        // further down, an empty string also falls back, to ProductName.
        if ( null == strTitle)
        {
            this.setTitle(( String)aboutMap.get("AboutTitle"));
        }
        else
        {
            this.setTitle( strTitle);
        }
        
        // The Website entry is stored without a scheme, so an http prefix is added here before the
        // link label and the browser launcher use it.
        strWebAddr =    new StringBuffer()
				       .append("http://")
				       .append(( String)aboutMap.get("Website"))
				       .toString();

        topLabel.setIcon(topImage);
        logoLabel.setIcon(logoImage);
        textPanel.setLayout( new BoxLayout( textPanel, BoxLayout.Y_AXIS));
        this.getContentPane().setLayout( new BorderLayout());
        mainPanel.setLayout( new BorderLayout());
        textAndWarnPanel.setBackground( SystemColor.activeCaptionBorder);
        textAndWarnPanel.setDebugGraphicsOptions( 0);

        warnPanel.setLayout( new BorderLayout());
        warnPanel.setBorder( new OneSideEtchedBorder()
        {
            public void paintBorder ( Component c,
                                      Graphics g,
                                      int x,
                                      int y,
                                      int width,
                                      int height )
            {
                // The border is painted shifted 5 pixels right and 15 pixels wider than the panel.
                super.paintBorder( c, g, x+5, y, width+15, height );
            }
        } );

        warnTextArea.setOpaque( false);
        warnTextArea.setVerifyInputWhenFocusTarget(true);
        warnTextArea.setEditable( false);		
        // The warning text is read-only and wraps at word boundaries; both scroll bars are off, so
        // text beyond the visible area is not reachable by scrolling.
        warnTextArea.setText((String)aboutMap.get("Warning"));
        warnTextArea.setSelectionStart( 1);
        warnTextArea.setSelectionEnd( 1);
        warnTextArea.setLineWrap(true);  
        warnTextArea.setWrapStyleWord(true);
        if ( null != strTitle && !"".equals( strTitle))
        {
            productNameLabel.setText( strTitle);    
        }
        else
        {
            productNameLabel.setText( (String)aboutMap.get("ProductName"));    
        }

        productNameLabel.setFont( new java.awt.Font( "Dialog", Font.BOLD, 14));

        productNameLabel.setForeground( UIManager.getColor(
                "desktop"));
        
        // strVersionInfo is only the bundle's Version prefix. The version name itself is appended
        // later by the key processor.
        strVersionInfo = (String)aboutMap.get("Version");
        if ( null == aboutMap.get( "Version") )
        {
        	isDisplayVersionInfo = false;
        }
        productVersionLabel.setText( strVersionInfo);
        productNameLabel.setBounds( new Rectangle( 112, 5, 34, 16));
        productVersionLabel.setBounds( new Rectangle( 112, 29, 34, 16));
		
		String cpryright = new StringBuffer()
						   .append("<html>")
						   .append( (String)aboutMap.get("Copyright"))
						   .append("</html>")
						   .toString();
        warnScrPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        warnScrPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        warnScrPane.setEnabled( false);
        warnScrPane.setBorder( null);
        warnScrPane.setVerifyInputWhenFocusTarget( true);
        logoPanel.setLayout( logoFlowLayout);
        gridLayout2.setColumns( 1);
        gridLayout2.setHgap( 0);
        gridLayout2.setRows( 5);
        jPanel6.setLayout( new GridLayout());
        // The label is styled as an html anchor, but opening the page is done by the mouse
        // listener below, not by the label.
        webLinkLabel.setText( new StringBuffer()
        					 .append("<html><a href=")
        					 .append( strWebAddr)
        					 .append('>')
        					 .append( strWebAddr)
        					 .append("</a></html>")
        					 .toString());
        webLinkLabel.setForeground( Color.BLUE);
        
        
        //close dialog automatically when the mouse is clicked except webLinkLabel   
        MouseAdapter mouseAdapter = new MouseAdapter()
        {
			public void mouseClicked(MouseEvent e)           
			{
				if ( MouseEvent.BUTTON1 == e.getButton())
				{
					if ( !e.getSource().equals( webLinkLabel))
					{
						dispose();
					}
				}
			}  
        };
        
        this.addMouseListener( mouseAdapter);
        warnTextArea.addMouseListener( mouseAdapter);
        cprtLbl.addMouseListener( mouseAdapter); 
        
        // The link label gets its own listener: a left click opens the address, and the cursor
        // becomes a hand only while the pointer is over the label.
        webLinkLabel.addMouseListener( new MouseAdapter()
        {
			public void mouseClicked(MouseEvent e)
			{
				if ( MouseEvent.BUTTON1 == e.getButton())
				{
					doWebLinkAction( e);
				}
			}
	
			/**
			 * {@inheritDoc}
			 */
			public void mouseEntered(MouseEvent e)
			{
				webLinkLabel.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR));
			}
	
			/**
			 * {@inheritDoc}
			 */
			public void mouseExited(MouseEvent e)
			{
				webLinkLabel.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
			}
        	
        });
        
        jLabel3.setText( "");
        logoLb.setText( " ");
        logoLabelPanel.setLayout( new FlowLayout());

        this.getContentPane().add( topLabel, "North");
        this.getContentPane().add( mainPanel, "Center");
        textAndWarnPanel.setLayout( new BorderLayout());
        mainPanel.add( textAndWarnPanel, "Center");
        textAndWarnPanel.add( textPanel, "North");
        
		// Each text row sits in its own left-aligned FlowLayout panel stacked by the Y-axis
		// BoxLayout. The version row panel is still added when empty, so the rows below keep their
		// places.
		JPanel tempPanel = null;		
		tempPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
		tempPanel.add( emptyLabel);
		textPanel.add( tempPanel);

		tempPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
		tempPanel.add( productNameLabel);
		textPanel.add( tempPanel);
		
		
        //No version information will display if no version information config
        //in the binding config file
		tempPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));		
        if (isDisplayVersionInfo)
        {
        	tempPanel.add(productVersionLabel);
        }
        textPanel.add(tempPanel);
        
		tempPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));        
        cprtLbl.setText( cpryright);
        tempPanel.add( cprtLbl);
        textPanel.add(tempPanel);
        
		tempPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
        tempPanel.add(webLinkLabel);
        textPanel.add(tempPanel);

        textAndWarnPanel.add( warnPanel, "Center");
        warnPanel.add( warnScrPane, "Center");
        mainPanel.add(logoPanel, "West");
        logoPanel.add(logoLabel, null);
        mainPanel.add(logoLabelPanel, "East");
        logoLabelPanel.add(logoLb, null);
        
        warnTextArea.setMargin( new Insets(0, 4, 0, 0));
        warnScrPane.getViewport().add(warnTextArea, null);
    }
    
    /**
     * Is which operate system
     * @param osName name of the operate system 
     * @return if satisfy return true,otherwise return false
     */
    private boolean isWhichOS( String osName)
    {
        // Plain case-sensitive substring tests on the os.name value; for example "SunOS" or
        // "Linux" match, while "Mac OS X" does not.
        return ( -1 != osName.indexOf( "Solaris")
                || -1 != osName.indexOf( "SunOS")
                || -1 != osName.indexOf( "Linux")
                || -1 != osName.indexOf( "HP-UX"));   
    } 
	/**
	 * Web link action when clicked webLinkLabel
	 * @param e mouse click event 
	 */
	private void doWebLinkAction( MouseEvent e)
	{

		String osName = System.getProperty( "os.name");        		
		if ( null != osName)
		{
			// Unix-like systems get the address passed to a netscape executable. Names starting
			// with W or w use the Windows URL handler. Any other system does nothing.
			if ( isWhichOS( osName))
			{		
				// The array form of exec passes the address as one argument without splitting it
				// on spaces.
				String[] execString = new String[ 2];
				execString[ 0] = "netscape";
				execString[1] = strWebAddr;
						
				try
				{							
					Runtime.getRuntime().exec( execString);
				}
				catch ( Exception ex)
				{
					DebugTools.writeLogWrap( ex);
				}
			}
			else
			{
				char osCharName = osName.charAt( 0);
				if ( 'W' == osCharName 
						|| 'w' == osCharName)
				{

					try
					{		
						// Here the command is one string that exec splits on whitespace, giving
						// rundll32, url.dll,FileProtocolHandler and the address.
						Process helpWeb = Runtime.getRuntime().exec( 
													new StringBuffer()
												   .append( "rundll32 url.dll,FileProtocolHandler")
												   .append( ' ')
												   .append( strWebAddr)
												   .toString()
												   );
						// waitFor blocks the calling thread until the launcher process exits; when
						// called from the click listener, that is the Swing event thread.
						helpWeb.waitFor();
					}
					catch ( Exception ex)
					{
						DebugTools.writeLogWrap( ex);
					}
				}	
			}
        }
	}
	
	/**
	 * The key processor is registered with the global KeyboardFocusManager only while the dialog
	 * is shown and removed when it is hidden, so it does not stay in effect after the dialog goes
	 * away.
	 */
	public void setVisible( boolean blVisiable)
	{
		if ( blVisiable)
		{
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
								.addKeyEventPostProcessor( keyProcessor);
			super.setVisible( true);	
		}
		else
		{
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
								.removeKeyEventPostProcessor( keyProcessor); 			
			super.setVisible( false);								
		}
	}
	
	/**
	 * Escape, a left click and window closing can all reach dispose, and window closing with
	 * DISPOSE_ON_CLOSE may reach it more than once, so each step must tolerate a repeat call.
	 */
	public void dispose()
	{
		if ( null != aboutMap)
		{
			aboutMap.clear();
		}
		
		// Hiding first goes through the override above, which removes the key processor before the
		// window resources are released.
		setVisible( false);
		
		super.dispose();
	}	
	
	/**
	 * Get the short version string from full version string which got from 
	 * file.
	 * Version string maybe like as:
	 * iView B05R39SP7D030
	 * iView V100R002C10SPC300_testforB05R38SP2D101
	 * iView V100R002C10SPC300_test
	 * The short version(nomenclature) looks like CMU V200R003....
	 * @param strFullVer the full version string
	 * @return short version string
	 */
	private static String getShortVer( String strFullVer)
	{
		// Scans the name from its last capital R backwards. It keeps everything up to and
		// including the first run of digits after an R, and trailing parts with no R followed by a
		// digit are dropped.
		int iNextChPos = 0;
		if ( null == strFullVer || "".equals( strFullVer))
		{
			DebugTools.writeLog( DebugTools.DEBUG_TRACE, 
								 "AboutDlg",
								 "getShortVer(String strFullVer",
								 "full version string is empty");
			return null;
		}
		String strOriFullVer = strFullVer;
		
		iNextChPos = 0;
		int iLastRpos = -1;
		int iFullVer = -1;
		
		// For example "iView V100R002C10SPC300_test": the last R is the one before 002, digits run
		// until C, giving "iView V100R002". For "iView B05R39SP7D030" it gives "iView B05R39".
		while( 0 < strFullVer.length())
		{
			// The search is case-sensitive, so in "..._testforB05R38SP2D101" the lowercase r of
			// "for" is skipped and the result ends at "B05R38".
			iLastRpos = strFullVer.lastIndexOf( "R");
			
			// There is no R exist in the string
			if ( -1 == iLastRpos)
			{
				DebugTools.writeLog( DebugTools.DEBUG_TRACE, 
									 "AboutDlg",
									 "getShortVer(String strFullVer)",
									 "There is no R exist in the version string");
				
				// When no usable R is left, the untrimmed input is returned, so "ABR" comes back
				// unchanged.
				return strOriFullVer;
			}
			
			
			
			// R just is the last char of full version string
			if ( iLastRpos == strFullVer.length() - 1)
			{
				// A trailing R has no digit after it; it is cut off and the search goes on with
				// the shorter string.
				strFullVer = strFullVer.substring( 0, iLastRpos);
				continue;
			}
			
			// After R must be a digit
			if ( Character.isDigit( strFullVer.charAt( iLastRpos + 1)))
			{
				// The default end is the whole string, so "AR5", whose digit after R is the last
				// character, returns "AR5".
				iFullVer = strFullVer.length();
				// a single digit at the end keeps the whole string
				iNextChPos = iFullVer;
				for ( int i = iLastRpos + 2; i < iFullVer; i++) 
				{					
					if ( !Character.isDigit( strFullVer.charAt( i)))
					{
						iNextChPos = i;
						break;
					}			
					
					// A digit run reaching the end keeps the whole remaining string.
					if ( i == strFullVer.length() - 1) 
					{
						iNextChPos = strFullVer.length();
						break;
					}
				}
				
				return strFullVer.substring( 0, iNextChPos);
			}
			else
			{
				// An R followed by a non-digit is cut off together with everything after it. For
				// example "XR1YRZ" becomes "XR1Y", and the next pass returns "XR1".
				strFullVer = strFullVer.substring( 0, iLastRpos);
			}
		} 
		
		// Reached only when the string has shrunk to empty, as for "R" or "RR"; the result is then
		// the empty string.
		return strFullVer.substring( 0, iNextChPos);
	}
	
/**
	 * Reads the contents (key-value pairs) of the file about.property.
	 * The results are stored in a hash map, which is passed as argument.
	 * @param aboutList The following keys are read:
	 * 		<ul>
	 *  		<li>"AboutTitle"
	 *  		<li>"ProductName"
	 *  		<li>"Version"
	 *  		<li>"Copyright"
	 *  		<li>"Website"
	 *  		<li>"Warning"
	 * 		</ul>
	 */
	public static void readAboutInfo( Map aboutList)
    {
		
        // The bundle is looked up relative to this class. If it cannot be loaded, the map is left
        // as it was, and later lookups in jbInit get null.
        ResourceBundle bundle = Tools.getResourceBundle( AboutDlg.class,
        												 "/about.property");
        if (null == bundle)
        {
        	DebugTools.writeLog( DebugTools.DEBUG_TRACE, 
        						 "AboutDlg",
        						 "readAboutInfo(Map aboutList)",
        						 "read about info error");
        	
            return;
        }
        
        // getString throws for a missing key, and all the puts share one try, so the first missing
        // key leaves every later key out of the map.
        try
        {
	        aboutList.put( "AboutTitle", 
	        				bundle.getString( "AboutTitle"));
	        aboutList.put( "ProductName", 
	        				bundle.getString( "ProductName"));
	        aboutList.put( "Version", 
	        				bundle.getString( "Version")); 
	        aboutList.put( "Copyright", 
	        				bundle.getString( "Copyright"));
	        aboutList.put( "Website", 
	        				bundle.getString( "Website")); 
	        aboutList.put( "Warning", 
	        				bundle.getString( "Warning"));

        }
        catch (Exception ex)
		{
	        DebugTools.writeLogWrap( ex);
		}
		
    }
}

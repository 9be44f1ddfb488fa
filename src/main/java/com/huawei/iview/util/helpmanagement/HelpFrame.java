/*
 * Shows a JavaHelp viewer in its own window with a menu bar. The constructor sets the icon and
 * places the JHelp in the center through addJHelp. It then builds the menu bar and adds it to the
 * north side of the content pane, not as the frame's menu bar. createMenuBar reads both helpSet
 * and the help field, so both must be assigned before it runs. Menu items carry localized action
 * commands that HelpMenuListener compares against the same resource strings to pick a handler. A
 * static initializer probes the runtime once to choose which print handler class the Print item
 * gets.
 */
package com.huawei.iview.util.helpmanagement;

import com.huawei.iview.util.DebugTracer;
import com.sun.java.help.impl.JHelpPrintHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.JHelpNavigator;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

//******************************************************************************
/**
 *　外部参照用フレームのクラスです。
 */
public class HelpFrame extends JFrame 
{
	/**
	 * Navigator names are used both for HelpSet.getNavigatorView and for matching
	 * JHelpNavigator.getNavigatorName, so a View item and its handler refer to the same view name.
	 */
	private static final String TOCString = "TOC";
	private static final String IndexString = "Index";
	private static final String SearchString = "Search";
	/**
	 * Read once when the class loads, so later changes in HelpManager do not reach frames; a null
	 * icon only produces a warning in the constructor.
	 */
	protected static ImageIcon frameIcon = HelpManager.getHelpFrameIcon();
	/**
	 * Fully qualified class name of the About dialog, instantiated by reflection on first use;
	 * when null, the About item only logs a warning.
	 */
	protected static String aboutDlgClassName = 
		HelpManager.getAboutDlgClassName();
	/**
	 * The getMenu override of the menu bar, the print handler construction and all three navigator
	 * handlers read this field, so it must be set before createMenuBar runs.
	 */
	JHelp help = null;
    private HelpSet helpSet = null;
	JMenu menu_HelpFrame_View = null;
	/**
	 * Each of these stays null when the help set has no view of that name, and the selection sync
	 * skips null items.
	 */
	JRadioButtonMenuItem directoryMenuItem = null;
	JRadioButtonMenuItem indexMenuItem = null;
	JRadioButtonMenuItem searchMenuItem = null;
    /**
     * About dialog created lazily and reused on later About selections.
     */
    private JDialog dlg = null;

	//***************************************************************************
    /**
	　　　*コンストラクタです。
    　　* @param title String
    　　* @param helpset HelpSet
    　　* @param help JHelp
    　　*/    
    public HelpFrame(String title, HelpSet helpset, JHelp help) 
    {
		super(title);
        try
        {
			if ( frameIcon != null )
            	setIconImage(frameIcon.getImage()); 
			else
				DebugTracer.traceWarning("FrameIcon is null.");	
            getContentPane().setLayout(new BorderLayout());
            helpSet = helpset;
            // Must come before createMenuBar, because the print handler is constructed with the
            // help field that addJHelp assigns.
            addJHelp(help);
            getContentPane().add(createMenuBar(), "North");
        }catch(Exception e)
        {
			// Any failure during setup is only traced, so the frame can still be shown without a
			// viewer or menu bar.
			DebugTracer.trace(e);
        }
    }
    
	//***************************************************************************
    /**
	　　　*JhelpをHelpFrameに貼り付けます。
    　　* @param help JHelp
    　　*/  
    public void addJHelp( JHelp help )
    {
        try
        {
			this.help = help;
			getContentPane().add(this.help, "Center");
			// Lays the container out again so the viewer appears even when the frame is already
			// visible.
			validate();
        }catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.iview.util.helpmanagement", 
            "addJHelp()", "ravlid error!");
			DebugTracer.trace(e);
        }
    }	

    //***************************************************************************
    /**
    　　* メニューバーを生成します。
    　　* @return JMenuBar
    　　*/    
    private JMenuBar createMenuBar() 
    {
		// Overriding getMenu refreshes the View radio items each time the bar is asked for a menu
		// by index, so they follow navigator changes made inside the viewer; for example, if the
		// current navigator is named Index, only indexMenuItem ends up selected.
		JMenuBar menuBar = new JMenuBar(){
			public JMenu getMenu(int i)
			{
				JMenu menu = super.getMenu(i);
				if ( menu.equals(menu_HelpFrame_View) ){
					String navName = help.getCurrentNavigator().
					                                        getNavigatorName();
					// Each item is updated in its own try, so a failure on one still lets the
					// others refresh.
					try
					{
						if ( directoryMenuItem != null )
							directoryMenuItem.setSelected( navName.equals(
							TOCString ) );
					}catch(Exception e){ 
						DebugTracer.trace(e);
					}
					try
					{
						if ( indexMenuItem != null )
							indexMenuItem.setSelected( navName.equals(
							IndexString ) );
					}catch(Exception e){ 
						DebugTracer.trace(e);
					}
					try
					{
						if ( searchMenuItem != null )
							searchMenuItem.setSelected( navName.equals(
							SearchString ) );
					}catch(Exception e){ 
						DebugTracer.trace(e);
					}
				}
				return menu;
			}
		};
		HelpMenuListener listener = new HelpMenuListener();
		JMenuItem item = null;
		JMenu menu = null;

		// File
		menu = new JMenu(HelpManager.res.getString("HelpFrame_File"));
		menu.setMnemonic('F');
		item = new JMenuItem(HelpManager.res.getString("HelpFrame_Print"));
		item.setMnemonic('P');
		item.setActionCommand(HelpManager.res.getString("HelpFrame_Print"));
		JHelpPrintHandler printHandler =  null;
		try{
			// on1dot1 comes from the static initializer and picks JHelpPrintHandler or
			// JHelpPrintHandler1_2; both are built by reflection with the JHelp as the only
			// constructor argument, and the JHelp Class object is cached in jHelpClass.
			if (on1dot1)
			{
				printHandler = (JHelpPrintHandler)
					Class.forName("com.sun.java.help.impl.JHelpPrintHandler")
					.getConstructor(new Class[] { ( jHelpClass == null ? 
					jHelpClass=loadClass("javax.help.JHelp") : jHelpClass ) } )
					.newInstance(new Object[] { help });
			}
			else
			{
				printHandler = (JHelpPrintHandler)
					Class.forName("com.sun.java.help.impl.JHelpPrintHandler1_2")
					.getConstructor(new Class[] { (jHelpClass==null?
					jHelpClass=loadClass("javax.help.JHelp") : jHelpClass) } )
					.newInstance(new Object[] { help });
			}
		}catch(Throwable e) {
			DebugTracer.trace(e);
		}
		item.addActionListener(printHandler);
		menu.add(item);
		item = new JMenuItem(HelpManager.res.getString("HelpFrame_Exit"));
		item.setMnemonic('E');
		item.setActionCommand(HelpManager.res.getString("HelpFrame_Exit"));
		item.addActionListener(listener);
		menu.add(item);
		menuBar.add(menu);

		// View
		menu_HelpFrame_View = new JMenu(HelpManager.res.getString("HelpFrame_View"));
		menu_HelpFrame_View.setMnemonic('V');
		// Each View item is created only when the help set declares a navigator view of that name;
		// a help set with TOC and Search views gets two items, and indexMenuItem stays null.
		if ( helpSet.getNavigatorView( TOCString ) != null )
		{
			directoryMenuItem = new JRadioButtonMenuItem(HelpManager.res.
			getString("HelpFrame_Directory"));
			directoryMenuItem.setMnemonic('T');
			directoryMenuItem.setActionCommand(HelpManager.res.
			getString("HelpFrame_Directory"));
			directoryMenuItem.addActionListener(listener);
			menu_HelpFrame_View.add(directoryMenuItem);
		}
		if ( helpSet.getNavigatorView( IndexString ) != null )
		{
			indexMenuItem = new JRadioButtonMenuItem(HelpManager.res.
			getString("HelpFrame_Index"));
			indexMenuItem.setMnemonic('I');
			indexMenuItem.setActionCommand(HelpManager.res.
			getString("HelpFrame_Index"));
			indexMenuItem.addActionListener(listener);
			menu_HelpFrame_View.add(indexMenuItem);
		}
		if ( helpSet.getNavigatorView( SearchString ) != null ){
			searchMenuItem = new JRadioButtonMenuItem(HelpManager.res.
			getString("HelpFrame_Search"));
			searchMenuItem.setMnemonic('S');
			searchMenuItem.setActionCommand(HelpManager.res.
			getString("HelpFrame_Search"));
			searchMenuItem.addActionListener(listener);
			menu_HelpFrame_View.add(searchMenuItem);
		}
		menuBar.add(menu_HelpFrame_View);

		// Help
		if( HelpManager.getShowHelpMenuFlg() ){
			menu = new JMenu(HelpManager.res.getString("HelpFrame_Help"));
			menu.setMnemonic('H');
			item = new JMenuItem(HelpManager.res.getString("HelpFrame_About"));
			item.setMnemonic('A');
			item.setActionCommand(HelpManager.res.getString("HelpFrame_About"));
			item.addActionListener(listener);
			menu.add(item);
			menuBar.add(menu);
		}
		return menuBar;
    }

	//***************************************************************************
    /**
	　　　*HelpFrameのEXITメニューが選択された時の処理です。<br>
	　　　*HelpFrameを閉じます。
    　　*/  
    private void exit_actionPerformed() 
    {
		// Closes only this frame.
		dispose();
    }
    
    //***************************************************************************
    /**
	　　　*HelpFrameのDIRECTORYメニューが選択された時の処理です。<br>
	　　　*HelpSetに格納されている目次ファイルから目次を表示します。
    　　*/  
    private void directory_actionPerformed() 
    {
		// Walks the viewer's navigators and makes the first one named TOC current; nothing changes
		// if none matches.
		Enumeration navigators = help.getHelpNavigators();
		while (navigators.hasMoreElements()) 
		{
			JHelpNavigator nav = (JHelpNavigator) navigators.nextElement();
		    if (nav.getNavigatorName().equals(TOCString)) 
			{
				help.setCurrentNavigator(nav);
				break;
	        }
		}
    }
    
	//***************************************************************************
    /**
	　　　*HelpFrameのINDEXメニューが選択された時の処理です。<br>
	　　　*HelpSetに格納されている索引ファイルから索引を表示します。
    　　*/  
    private void index_actionPerformed() 
    {
		// Same scan as directory_actionPerformed, for the navigator named Index.
		Enumeration navigators = help.getHelpNavigators();
		while (navigators.hasMoreElements()) 
		{
			JHelpNavigator nav = (JHelpNavigator) navigators.nextElement();
		    if (nav.getNavigatorName().equals(IndexString)) 
			{
				help.setCurrentNavigator(nav);
				break;
	        }
		}
    }
    
	//***************************************************************************
    /**
	　　　*HelpFrameのSEARCHメニューが選択された時の処理です。<br>
	　　　*検索ナビゲータを表示します。
    　　*/  
    private void search_actionPerformed() 
    {
		// Same scan as directory_actionPerformed, for the navigator named Search.
		Enumeration navigators = help.getHelpNavigators();
		while (navigators.hasMoreElements()) 
		{
			JHelpNavigator nav = (JHelpNavigator) navigators.nextElement();
		    if (nav.getNavigatorName().equals(SearchString)) 
			{
				help.setCurrentNavigator(nav);
				break;
	        }
		}
    }

    //***************************************************************************
    /**
	　　　*HelpFrameのAbout...メニューが選択された時の処理です。<br>
	　　　*設定されたクラス名からAboutダイアログを生成して表示します。<br>
    　　*/  
    private void about_actionPerformed() 
    { 
		// The dialog is created through its constructor that takes a JFrame, with this frame
		// passed in. If creation fails, the method returns early and dlg stays null, so the next
		// selection tries again.
		if ( dlg == null && aboutDlgClassName != null )
		{
			try
			{
				Class dlgClass = Class.forName( aboutDlgClassName );
				dlg = (JDialog) dlgClass.getConstructor( new Class[] {
				( jFrameClass==null? jFrameClass=loadClass("javax.swing.JFrame") :
				jFrameClass ) } ).newInstance( new Object[] {this} );
			}catch(Exception e) 
			{
				DebugTracer.trace( DebugTracer.WARNING_TRACE, "HelpFrame", "about_actionPerformed", 
				"reflect Class error: "+aboutDlgClassName );	
				DebugTracer.trace(e);
				return;
			}
		}
		// dlg is null here only when no class name is configured.
		if (dlg != null)
		{
			dlg.setVisible( true );
		}else
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "HelpFrame", "about_actionPerformed", 
			"not defined aboutDialog." );
		}
    }
    //***************************************************************************
    /**
　　* メニュー選択に対する応答を実現します。
　　*/
    private class HelpMenuListener implements ActionListener 
    {
	    //***********************************************************************
        /**
　　　　* メニューからのイベントを受け取り処理します。
　　　　* @param event ActionEvent
　　　　*/    
        public void actionPerformed(ActionEvent event) 
        {
            // Commands are the localized texts set on the items, so each branch re-reads the same
            // resource key; if two keys resolve to the same text, the earlier branch wins, and
            // unknown commands are ignored.
            String cmd = event.getActionCommand();
			if (cmd.equals( HelpManager.res.getString("HelpFrame_Exit") ))
			{
				exit_actionPerformed(); 
			}else if ( cmd.equals( HelpManager.res.getString(
			"HelpFrame_Directory") ) )
			{
		       	directory_actionPerformed(); 
			}else if (cmd.equals( HelpManager.res.getString("HelpFrame_Index") ))
			{
		       	index_actionPerformed();
			}else if (cmd.equals( HelpManager.res.getString("HelpFrame_Search") ))
			{
		       	search_actionPerformed();
			}else if (cmd.equals( HelpManager.res.getString("HelpFrame_About") ))
			{
		       	about_actionPerformed();
			}
        }
    }
	/**
	 * Set by the static initializer; true when java.awt.Toolkit has no getMaximumCursorColors
	 * method.
	 */
	private static boolean on1dot1 = false;
	private static boolean noPageSetup = false;
	/**
	 * Class objects cached lazily by the conditional expressions that call loadClass.
	 */
	static Class toolkitClass;
        static Class dataFlavorClass;
        static Class jHelpClass;
        static Class jFrameClass;
	
	static
	{
		try{
			// A missing method is reported through NoSuchMethodException, whose catch sets both
			// flags to true.
			Method method = (toolkitClass==null?
			toolkitClass=loadClass("java.awt.Toolkit") :
			toolkitClass).
			getMethod("getMaximumCursorColors",null);
			noPageSetup = (method == null);
			on1dot1 = (method == null);
		}catch(NoSuchMethodException e) {
			noPageSetup = true;
			on1dot1 = true;
		}
        // Runs only when getMaximumCursorColors exists. noPageSetup then becomes true when
        // DataFlavor lacks getTextPlainUnicodeFlavor and os.name contains Solaris, SunOS, Linux or
        // HP-UX.
        if (!noPageSetup) {
			// Determine if PageFormat works
			boolean willFail = false;
			try{
				Method method = (dataFlavorClass==null?
				dataFlavorClass=loadClass(
				"java.awt.datatransfer.DataFlavor") : dataFlavorClass).getMethod(
				"getTextPlainUnicodeFlavor",null);
				if (method ==null)
					willFail = true;
			}catch(NoSuchMethodException e){
				willFail=true;
			}
			final String[] osNames = {""};
			
        	osNames[0] = System.getProperty("os.name");
			if (osNames[0] != null && 
				( osNames[0].indexOf("Solaris")!=-1 ||
				osNames[0].indexOf("SunOS")!=-1 ||
				osNames[0].indexOf("Linux")!=-1 ||
				osNames[0].indexOf("HP-UX")!=-1)
             )			
			{
				if ( willFail )
					noPageSetup=true;
			}
		}
	}
	
	/**
	 * Wraps Class.forName so callers need not handle the checked ClassNotFoundException; a missing
	 * class surfaces as NoClassDefFoundError.
	 */
	static Class loadClass(String className) 
	{
		try 
		{
			return Class.forName(className);
		}catch (ClassNotFoundException cex)
		{
			throw new NoClassDefFoundError(cex.getMessage());
		}
	}
}

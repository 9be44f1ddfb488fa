package com.huawei.iview.util.helpmanagement;

import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.templates.utils.timer.IviewTimerTask;
import com.huawei.iview.templates.utils.timer.IviewUtilTimer;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.helpmanagement.xml.Index;
import com.huawei.iview.util.helpmanagement.xml.Indexitem;
import com.huawei.iview.util.helpmanagement.xml.MapID;
import com.huawei.iview.util.helpmanagement.xml.Toc;
import com.huawei.iview.util.helpmanagement.xml.Tocitem;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * <p>HelpManager provides the help function for iView products. It loads a
 * helpset (hs file) from the help directory of the current locale, maps
 * logic help IDs to physical help IDs via ./help/helpid.properties and
 * forwards help requests to a separate help process via {@link HelpClient}
 * and {@link HelpServer}.
 * </p>
 * <p>If a product help implementation is given with the runtime argument
 * -DProductHelpClass, all help requests are delegated to it instead.
 * </p>
 * <p>Before loading, the index, toc and map files found in the plugin
 * directories are merged into the base files of each language.
 * </p>
 * @see javax.help.Map
 * @see javax.help.HelpBroker
 * @see HelpClient
 * @see HelpServer
 * @see com.huawei.iview.util.helpmanagement.IViewHelpBroker
 */
@SuppressWarnings("all")
public class HelpManager implements IHelpManager {
	// internal infomation of class
	static ResourceBundle res = ResourceBundle.getBundle(
			"com.huawei.iview.util.helpmanagement.Res");

	/**
	 * separator between topic ID and anchor ID.
	 */
	public static final String ANCHOR_SEPARATOR = "ANCHOR200703130318";

	/**
	 * help id property of iview client.
	 */
	public static final String HELP_ID_PROPERTY = "HELP_ID_PROPERTY";

	/**
	 * This is the header of the merged output files and of the .hs file that is loaded.
	 */
	private static String DestinationFileNameHeader = "help";

	/**
	 * ending help with confirmation.
	 */
	public static final String CONFIRMEXITCMD = "mainprogramexitwithconfirm";

	/**
	 * ending help
	 */
	public static final String ENDFLG = "mainprogramexit";

	/**
	 * change help set command.
	 */
	public static final String CHANGEHELPSET = "changehelpsetcommand";

	/**
	 * handler shake.
	 */
	public static final String SHAKEHANDCOMMAND = "shakehandcommand";

	/**
	 * help menu show flg
	 */
	public static final String SHOWHELPMENUFLG = "showhelpmenuflg";

	/**
	 * help set path and name
	 */
	public static final String HELPSETPATHANDNAME = "helpsetpathandname";

	/**
	 * This is the header of the base files read by merge. The constructor sets it to "base".
	 */
	static String BaseFileNameHeader = "base";

	/**
	 * index suffix.
	 */
	public static final String Index_suffix = "_index.xml";

	/**
	 * toc suffix.
	 */
	public static final String Toc_suffix = "_toc.xml";

	/**
	 * map suffix.
	 */
	public static final String Map_suffix = "_map.jhm";

	/**
	 * dir for help en_us.
	 */
	public static final String en_US_Dir = "help/en_US/";

	/**
	 * dir for help zh_ch.
	 */

	public static final String zh_CN_Dir = "help/zh_CN/";

	/**
	 * dir for index.
	 */

	public static final String Index_Dir = "plugin/index/";

	/**
	 * dir for toc.
	 */
	public static final String Toc_Dir = "plugin/toc/";

	/**
	 * dir for map.
	 */
	public static final String Map_Dir = "plugin/map/";
	// extra buffer length
	static final int BUFFER_LENGTH = 1024;
	private static JFrame defaultMainFrame = null;
	private IViewHelpBroker helpBroker = null;
	private HelpSet helpSet = null;
	private static HelpClient helpClient = null;
	private static HelpServer helpServer = null;
	private static boolean showHelpMenuFlg = true;
	private static String mainClassName = "com.huawei.iview.util.helpmanagement.HelpAdapter";
	private static ImageIcon helpFrameIcon = null;
	private static String aboutDlgClassName = "javax.swing.JDialog";
	private static String helpSetName = "";
	/**
	 * These flags are volatile so that a change made on one thread is seen by others.
	 */
	private volatile boolean started = false;
	private volatile boolean starting = false;
	private static String startTime = null;
	static ResourceBundle helpIDRes = null;
	/**
	 * The value is in milliseconds (30000 = 30 s). It is used as both the delay and the period of
	 * the stop timer.
	 */
	private static long INTERVAL = 30000;
	private static final String HELP_CLASSNAME_PARAM_NAME = "-DProductHelpClass";
	private static IHelpIntegrator productHelpImp = null;

	static {		
		// This block runs before the instance field below is initialised, because static
		// initialisers run in textual order. The constructor reads productHelpImp, so the product
		// implementation must be resolved here first; moving the instance declaration above this
		// block would build the instance with productHelpImp still null.
		productHelpImp = getPruductHelpImp();

		if (productHelpImp == null) {

			BufferedInputStream sourVer = null;
			try {
				sourVer = new BufferedInputStream(new FileInputStream(
						"./help/helpid.properties"));
				// This bundle is read relative to the working directory, and only when no product
				// implementation is set.
				helpIDRes = new PropertyResourceBundle(sourVer);
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,
						"HelpManager",
						"initializer",
						"Read resource file helpid.properties error: ");

				DebugTracer.trace(e);
			}

			finally {
				try {
					sourVer.close();
					sourVer = null;
				} catch (Exception e) {
					DebugTracer.trace(e);
				}
			}
		}
	}

	// declare a help system object
	private static HelpManager instance = new HelpManager();

	// private constructor
	private HelpManager() {
		// Plugin files are merged before the helpset is loaded, so the loaded helpset sees the
		// merged index, toc and map files.
		if (productHelpImp == null) {
			merge(BaseFileNameHeader);
			// load default help system
			loadHelpSet();
		}
		// register a hook to ensure the help system is closed when JVM exit
		Runtime.getRuntime().addShutdownHook(new Thread() {
			// The hook removes the read lock, then sends ENDFLG to the help process. With no
			// client yet, sendRemoteHelp drops ENDFLG, so shutting down never creates a client.
			// With a product implementation, the call goes to productHelpImp instead.
			public void run() {
				HelpManagerUtil.getInstance().removeReadLock();
				getInstance().launchHelper(HelpManager.ENDFLG);
				DebugTracer.cleanup();
			}
		});
	}

	/**
	 * Returns the instance of HelpManager who responsible for manage helping.
	 * @return HelpManager HelpManager, the unique representative of the help
	 *         system.
	 */
	public static HelpManager getInstance() {
		// The static initializer already creates the instance, so this branch is reached only by a
		// call made before that assignment.
		if (instance == null) {
			instance = new HelpManager();
		}
		return instance;
	}

	/********************************************************************
	 * The function Interface for iView area
	 ********************************************************************/
	/**
	 * Set the default locale. If the locale is null then Locale.US is used.
	 * @param locale
	 *            The new default languages and countries
	 * @see Locale
	 */
	public static void setDefaultLocale(Locale locale) {
		try {
			// Locale.setDefault throws NullPointerException for null, which is how null is mapped
			// to Locale.US.
			Locale.setDefault(locale);
		} catch (NullPointerException e) {
			Locale.setDefault(Locale.US);
		}
	}

	/**
	 * Set the destination file's Name Header. The helpset filename used by
	 * the help system is helpHeader.hs in the directory of the default locale.
	 * A null value is ignored.
	 * @param helpHeader
	 *            The helpset base filename
	 * @see #merge
	 * @see #loadHelpSet
	 */
	public static void setDestinationFileNameHeader(String helpHeader) {
		if (helpHeader != null) {
			DestinationFileNameHeader = helpHeader;
		}
	}

	/**
	 * The main frame of the help for the modal dialog to take supplementary.
	 * @param theMainFrame
	 *            The frame of iView
	 * @see javax.swing.JFrame
	 */
	public static void setMainFrame(JFrame theMainFrame) {
		defaultMainFrame = theMainFrame;
	}

	/**
	 * Return the Main Frame of iView for help.
	 * @return theMainFrame The frame of iView
	 * @see javax.swing.JFrame
	 */
	public static JFrame getMainFrame() {
		return defaultMainFrame;
	}

	/**
	 * Set the icon of the help frame.
	 * @param theHelpFrameIcon
	 *            The help frame icon
	 * @see javax.swing.ImageIcon
	 */
	public static void setHelpFrameIcon(ImageIcon theHelpFrameIcon) {
		helpFrameIcon = theHelpFrameIcon;
	}

	/**
	 * Return the icon of the help frame.
	 * @return theHelpFrameIcon The help frame icon
	 * @see javax.swing.ImageIcon
	 */
	public static ImageIcon getHelpFrameIcon() {
		return helpFrameIcon;
	}

	/**
	 * Set the class name of the about dialog.
	 * @param theName
	 *            The about box class name
	 * @see javax.swing.JDialog
	 */
	public static void setAboutDlgClassName(String theName) {
		aboutDlgClassName = theName;
	}

	/**
	 * Return the class name of the about dialog.
	 * @return aboutDlgClassName The about box class name
	 * @see javax.swing.JDialog
	 */
	public static String getAboutDlgClassName() {
		return aboutDlgClassName;
	}

	/**
	 * Set the name of the class which execute the product function
	 * @param theName
	 *            The name of the class
	 */
	public static void setMainClassName(String theName) {
		mainClassName = theName;
	}

	/**
	 * Return the class name that execute the main function of the product.
	 * @return mainClassName The name of the class
	 */
	public static String getMainClassName() {
		return mainClassName;
	}

	/**
	 * Builds the helpset name help/locale/destinationHeader.hs for the
	 * default locale and sets it as the current helpset.
	 * @see #setHelpSetName
	 */
	public static void updateHelpSet() {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"com.huawei.iview.util.helpmanagement HelpManager",
				"updateHelpSet", "invoke the updateHelpSet() method!");
		// This builds a relative name, for example Locale zh_CN with header "help" gives
		// help/zh_CN/help.hs. A header that already ends in ".hs" is not given a second suffix.
		StringBuffer helpSetNameStr = new StringBuffer("");
		helpSetNameStr.append("help");
		helpSetNameStr.append(File.separator);
		helpSetNameStr.append(Locale.getDefault().toString());
		helpSetNameStr.append(File.separator);

		try {
			helpSetNameStr.append(DestinationFileNameHeader);

			if (!(helpSetNameStr.toString()).endsWith(".hs")) {
				helpSetNameStr.append(".hs");
			}

			setHelpSetName(helpSetNameStr.toString());
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	/**
	 * Set a definite helpset refer to the its path and filename.
	 * @param theHelpSetName
	 *            The path and filename of the helpset file
	 **/
	public static void setHelpSetName(String theHelpSetName) {
		// The order matters. The running help process is ended first; then the name is stored, the
		// ID bundle and helpset are reloaded, and the change command is sent last. Without a
		// client, both messages are dropped.
		getInstance().launchHelper(HelpManager.ENDFLG);
		helpSetName = theHelpSetName;
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "HelpManager",
				"setHelpSetName", "invoke setHelpSetName()");
		getInstance().reloadHelpIdRes(HelpManager.helpSetName);
		getInstance().loadHelpSet(HelpManager.helpSetName);
		// The message is the command prefix directly followed by the name, for example
		// "changehelpsetcommand" + "help/en_US/help.hs". A null name becomes "null".
		sendRemoteHelp(HelpManager.CHANGEHELPSET + String.valueOf(
				theHelpSetName));

	}

	/**
	 * Get the helpset path and its filename.
	 * @return The path and filename of the helpset.
	 **/
	public static String getHelpSetName() {
		return helpSetName;
	}

	/**
	 * Set whether the help menu item is shown.
	 * @param flg
	 *            Help menu item is shown
	 * @see com.huawei.iview.util.widgets.menumanagement.EzJMenu
	 */
	public static void setShowHelpMenuFlg(boolean flg) {
		showHelpMenuFlg = flg;
	}
	
	/**
     * get whether the help menu item is shown.
     * @return the help menu show flag.
	 */
	public static boolean getShowHelpMenuFlg() {
		return showHelpMenuFlg;
	}

	/**
	 * 根据类名称获取helpid.properties文件对应的value
	 * @param className string of class name
	 * @return string of resources value
	 */
	public String getHelpID(String className) {
		// This requires a loaded helpid.properties. An unknown class name makes getString throw
		// MissingResourceException.
		return helpIDRes.getString(className);
	}

	/**
	 * launch helper for special id in the modal dialog.
	 * @param dialog
	 *            The dialog help to take it with the supplementary of
	 * @param id
	 *            The help ID
	 * @see javax.swing.JDialog
	 */
	public void launchHelper(JDialog dialog,String id) {
		// The dialog is used only by a product implementation; the remote path sends the ID alone.
		if (productHelpImp == null) {
			try {
				// A new string to be passed to the help client
				HelpManager.sendRemoteHelp(id);
			} catch (Exception e) {
				DebugTracer.trace(e);
			}
		} else {
			productHelpImp.launchHelper(dialog, id);
		}
	}

	/**
	 * launch helper for special id.
	 * @param id
	 *            The help ID
	 */
	public synchronized void launchHelper(String id) {
		if (productHelpImp == null) {
			try {
				// A new string to be passed to the help client
				HelpManager.sendRemoteHelp(id);
			} catch (Exception e) {
				DebugTracer.trace(e);
			}
		} else {
			productHelpImp.launchHelper(id);
		}
	}

	/**
	 * Open help window for a topic, optionally at an anchor.
	 * @param topicID
	 *            The help ID
	 * @param anchorID
	 *            The mark in help hs file
	 * @see HelpBroker
	 */
	public synchronized void launchHelper(String topicID, String anchorID) {
		// A HelpIntegrator gets topic and anchor separately. Everyone else gets one ID, topicID +
		// ANCHOR_SEPARATOR + anchorID, or the topic alone when the anchor is null or empty.
		if (productHelpImp instanceof HelpIntegrator) {
			((HelpIntegrator) productHelpImp).launchHelper(topicID, anchorID);
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(topicID);

			if (anchorID != null && !"".equals(anchorID)) {
				sb.append(ANCHOR_SEPARATOR);
				sb.append(anchorID);
			}

			launchHelper(sb.toString());
		}
	}

	/**
	 * Open help window and select the homepage of the hs file.
	 */
	public void launchHelper() {
		if (productHelpImp == null) {
			// getHomeID returns null when there is no helpset or home ID, and that null is passed
			// on as the message.
			launchHelper(getHomeID());
		} else {
			productHelpImp.launchHelper();
		}
	}

	/**
	 * Launches help for the given help ID when the button is pressed.
	 * @param comp
	 *            The button, an AbstractButton or java.awt.Button
	 * @param id
	 *            The resource file help ID
	 * @see com.huawei.iview.util.widgets.EzJButton
	 */
	public void enableHelpOnButton(Component comp, String id) {
		if (productHelpImp == null) {

			// The component type is checked before the ID lookup, so a null or unsupported
			// component throws IllegalArgumentException without touching helpIDRes.
			if (!(comp instanceof AbstractButton) &&
				!(comp instanceof java.awt.Button)) {
				throw new IllegalArgumentException(
						"Invalid Component");
			}

			// An ID missing from helpid.properties, or a missing bundle, leaves the raw ID in use.
			try {
				if (helpIDRes != null) {
					id = helpIDRes.getString(id);
				}
			}catch (Exception e) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,
						"HelpManager", "enableHelpOnButton",
						"Can not find the resource for help ID " + id + " in file ./help/helpid.properties");
			}

			// The listeners below capture the ID, so it needs a final copy; id itself is
			// reassigned above.
			final String helpId = id;
			// A null id makes getString throw; that exception is caught and logged above, so the
			// null reaches this check.
			if (helpId == null) {
				throw new NullPointerException("id");
			}

			if (comp instanceof AbstractButton) {
				((AbstractButton) comp).addActionListener(
						new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						HelpManager.this.launchHelper(helpId);
					}
				});
			} else if (comp instanceof java.awt.Button) {
				((java.awt.Button) comp).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						HelpManager.this.launchHelper(helpId);
					}
				});
			}
		} else {
			productHelpImp.enableHelpOnButton(comp, id);
		}
	}

	/**
	 * Launches help for the given help ID when the menu item is selected.
	 * @param comp
	 *            The menu item
	 * @param id
	 *            The resource file help ID
	 * @see com.huawei.iview.util.widgets.menumanagement.EzJMenuItem
	 * @see com.huawei.iview.util.widgets.menumanagement.EzMenu
	 * @see com.huawei.iview.util.widgets.menumanagement.EzMenuItem
	 * @see com.huawei.iview.util.widgets.menumanagement.EzPopupMenu
	 */
	public void enableHelpOnButton(MenuItem comp, String id) {
		if (productHelpImp == null) {
			if (comp == null) {
				throw new IllegalArgumentException(
						"Invalid Component");
			}

			try {
				if (helpIDRes != null) {
					id = helpIDRes.getString(id);
				}
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,
						"HelpManager", "enableHelpOnButton",
						"Can not find the resource for help ID " + id + " in file ./help/helpid.properties");
			}

			final String helpId = id;
			if (helpId == null) {
				throw new NullPointerException("id");
			}

			comp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					HelpManager.this.launchHelper(helpId);
				}
			});
		} else {
			productHelpImp.enableHelpOnButton(comp, id);
		}
	}

	/**
	 * Enables the help key on the component. For an internal frame, or the
	 * root pane of one, the help key is also enabled on its content pane.
	 * The ID is first looked up in helpid.properties; if not found it is
	 * used as it is.
	 * @param component
	 *            The component on which the help key is enabled
	 * @param id
	 *            The help ID
	 * @see javax.swing.JDialog
	 */
	public void enableHelpKey(Component component, String id) {
		if (productHelpImp == null) {
			// An internal frame, or its root pane, also gets the help key on its content pane.
			// Processing then continues, so the component itself is registered as well.
			if (component instanceof InternalFrame) {
				enableHelpKey(((InternalFrame) component).getContentPane(), id);
			} else if (component instanceof JRootPane) {
				if (((JRootPane) component).getParent() instanceof InternalFrame) {
					enableHelpKey(((JRootPane) component).getContentPane(), id);
				}
			}

			// Any exception, either a missing key or one thrown by the broker, falls through to
			// registering the raw ID.
			if (helpIDRes != null) {
				try {
					helpBroker.enableHelpKey(component,
							helpIDRes.getString(id), helpSet);

					return;
				} catch (Exception e) {
					DebugTracer.trace(DebugTracer.WARNING_TRACE,
							"HelpManager", "enableHelpKey",
							"Can not find the resource for help ID " + id + " in file ./help/helpid.properties");
				}
			}

			try {
				helpBroker.enableHelpKey(component, id, helpSet);
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "HelpManager",
						"enableHelpKey",
						"Can not find the help ID " + id);
			}
		} else {
			productHelpImp.enableHelpKey(component, id);
		}
	}

	/**
	 * Enables the help key on the component for a topic, optionally at an
	 * anchor.
	 * @param component
	 *            The component on which the help key is enabled
	 * @param topicID
	 *            The help id.
	 * @param anchorID
	 *            The jhm file mark.
	 * @see javax.swing.JDialog
	 */
	public void enableHelpKey(Component component, String topicID,
			String anchorID) {
		if (productHelpImp instanceof HelpIntegrator) {
			((HelpIntegrator) productHelpImp).enableHelpKey(component, topicID,
					anchorID);
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(topicID);

			// The ID is joined the same way as in launchHelper(String, String). The joined ID is
			// then looked up in helpid.properties like any other ID.
			if (anchorID != null && !"".equals(anchorID)) {
				sb.append(ANCHOR_SEPARATOR);
				sb.append(anchorID);
			}

			enableHelpKey(component, sb.toString());
		}
	}

	/**
	 * @return IViewHelpBroker help helpbroker
	 * @see com.huawei.iview.util.helpmanagement.IViewHelpBroker
	 */
	public IViewHelpBroker getHelpBroker() {
		return helpBroker;
	}

	/**
	 * @return HelpSet help helpset.
	 * @see javax.help.HelpSet
	 */
	public HelpSet getHelpSet() {
		return helpSet;
	}

	/**
	 * Loads the helpset help/locale/destinationHeader.hs of the default
	 * locale.
	 */
	public void loadHelpSet() {
		// This uses the same naming rule as updateHelpSet, but loads locally and does not restart
		// the help process.
		StringBuffer helpSetNameStr = new StringBuffer("");
		helpSetNameStr.append("help");
		helpSetNameStr.append(File.separator);
		helpSetNameStr.append(Locale.getDefault().toString());
		helpSetNameStr.append(File.separator);

		try {
			helpSetNameStr.append(DestinationFileNameHeader);

			if (!(helpSetNameStr.toString()).endsWith(".hs")) {
				helpSetNameStr.append(".hs");
			}

			loadHelpSet(helpSetNameStr.toString());
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	/**
	 * Loads the specifies hs file.
	 * @param helpsetName
	 *            The hs file path, relative to the working directory
	 */
	public void loadHelpSet(String helpsetName) {
		ClassLoader cl = getClass().getClassLoader();
		StringBuffer helpSetNameStr = new StringBuffer("");
		URL hsURL = null;
		// The URL is built from the working directory. For example, user.dir "/opt/app" and name
		// "help/en_US/help.hs" give "file:/opt/app/help/en_US/help.hs".
		helpSetNameStr.append("file:");
		helpSetNameStr.append(System.getProperty("user.dir"));
		helpSetNameStr.append(File.separator);
		helpSetNameStr.append(helpsetName);

		try {
			if (!helpSetNameStr.toString().endsWith(".hs")) {
				helpSetNameStr.append(".hs");
			}

			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"HelpManager", "loadHelpSet(String helpsetname)",
					"helpSetName=" + helpSetNameStr.toString());
			// The class loader lookup is tried first. The file URL built above is used only when
			// it finds nothing.
			hsURL = HelpSet.findHelpSet(cl, helpSetNameStr.toString());

			if (hsURL == null) {
				try {
					hsURL = new URL(helpSetNameStr.toString());
				} catch (MalformedURLException e) {
					DebugTracer.trace(e);
				}
			}

			helpSet = new HelpSet(cl, hsURL);

			// The existing broker is kept and only switched to the new helpset, so the object
			// returned by getHelpBroker stays current.
			if (helpBroker == null) {
				helpBroker = new IViewHelpBroker(helpSet);
			} else {
				helpBroker.setHelpSet(helpSet);
			}
		} catch (Exception e) {
			// If the HelpSet constructor throws, helpSet and the broker keep their previous
			// values.
			DebugTracer.trace(e);
		}
	}

	/**
	 * Reloads the help ID resource bundle from the helpid.properties file
	 * two levels above the given helpset.
	 * @param helpsetName
	 *            The hs file path
	 */
	public void reloadHelpIdRes(String helpsetName) {
		StringBuffer helpSetNameStr = new StringBuffer("");
		helpSetNameStr.append(System.getProperty("user.dir"));
		helpSetNameStr.append(File.separator);
		helpSetNameStr.append(helpsetName);

		// The ID file is two directory levels above the helpset. For example, "help/en_US/help.hs"
		// gives the parent "help/en_US", then "help", so <user.dir>/help/helpid.properties is
		// read.
		File helpSetIDFile = new File(helpSetNameStr.toString());
		File helpID = helpSetIDFile.getParentFile();
		String helpSetIDStr = helpID.getParent();
		BufferedInputStream sourVer = null;
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"HelpManager", "reloadHelpIdRes",
				"Invoke ReloadHelpIDRes method.");

		try {
			sourVer = new BufferedInputStream(new FileInputStream(helpSetIDStr +
					"/helpid.properties"));
			// If reading fails, helpIDRes keeps the bundle loaded before.
			helpIDRes = new PropertyResourceBundle(sourVer);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"HelpManager", "initializer",
					"Read resource file helpid.properties error: ");

			DebugTracer.trace(e);
		}

		finally {
			try {
				sourVer.close();
				sourVer = null;
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Enables context help for the component. The ID is first looked up in
	 * helpid.properties; if not found it is used as it is.
	 * @param comp
	 *            The component on which help is enabled
	 * @param id
	 *            The help ID
	 * @see javax.swing.JDialog
	 */
	public void enableHelp(Component comp, String id) {
		if (productHelpImp == null) {
			if (helpIDRes != null) {
				try {
					helpBroker.enableHelp(comp, helpIDRes.getString(id),
							helpSet);

					return;
				} catch (Exception e) {
					DebugTracer.trace(DebugTracer.WARNING_TRACE,
							"HelpManager", "enableHelp",
							"Can not find the resource for help ID " + id + " in file ./help/helpid.properties");
				}
			}

			try {
				helpBroker.enableHelp(comp, id, helpSet);
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "HelpManager",
						"enableHelp",
						"Can not find the help ID " + id);
			}
		} else {
			productHelpImp.enableHelp(comp, id);
		}
	}

	/**
	 * Enables context help for the menu item. The ID is first looked up in
	 * helpid.properties; if not found it is used as it is.
	 * @param comp
	 *            The menu item on which help is enabled
	 * @param id
	 *            The help ID
	 * @see javax.swing.JDialog
	 */
	public void enableHelp(MenuItem comp, String id) {
		// With a product implementation no local broker is loaded, and the product interface has
		// no menu item overload, so there is nothing to register here.
		if (productHelpImp != null) {
			return;
		}

		if (helpIDRes != null) {
			try {
				helpBroker.enableHelp(comp, helpIDRes.getString(id), helpSet);

				return;
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,
						"HelpManager", "enableHelp",
						"Can not find the resource for help ID " + id + " in file ./help/helpid.properties");
			}
		}

		try {
			helpBroker.enableHelp(comp, id, helpSet);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "HelpManager",
					"enableHelp",
					"Can not find the help ID " + id);
		}
	}

	/**
	 * Sets the current ID of the helpBroker to the help ID of the component.
	 * @param c
	 *            The component whose help ID is used
	 */
	public void setCurrentID(Component c) {
		helpBroker.setCurrentID(CSH.getHelpIDString(c));
	}

	/**
	 * Specify help ID for helpBroker.
	 * @param id
	 *            Help system item ID
	 * @see HelpBroker
	 */
	public void setCurrentID(String id) {
		helpBroker.setCurrentID(id);
	}

	/**
	 * Gets help homepage ID of current helpset.
	 * @return String module help homepage ID, or null if there is none
	 */
	public String getHomeID() {
		String id = null;

		try {
			// Any exception, such as no helpset or no home ID, yields null.
			id = helpSet.getHomeID().id;
		} catch (Exception ex) {
		}

		return id;
	}

	/**
	 * Set help homepage ID of current helpset.
	 * @param homeId
	 *            Help system item ID
	 */
	public void setHomeID(String homeId) {
		helpSet.setHomeID(homeId);
	}

	/**
	 * Controls helpbroker's show or no show.
	 * @param b
	 *            the boolean flg of show or no show
	 * @see HelpBroker
	 */
	public void setDisplayed(boolean b) {
		helpBroker.setDisplayed(b);
	}

	/**
	 * Returns whether show or no show of help system which helpbroker.
	 * @return boolean to show
	 * @see HelpBroker
	 */
	public boolean isDisplayed() {
		return helpBroker.isDisplayed();
	}

	/**
	 * Returns the font of help system.
	 * @return Font the assigned font
	 */
	public Font getFont() {
		return helpBroker.getFont();
	}

	/**
	 * The font of the certain help system is assigned.
	 * @param font
	 *            The font to use it with the certain help system
	 * @see java.awt.Font
	 */
	public void setFont(Font font) {
		helpBroker.setFont(font);
	}

	/**
	 * The dimension of help system is returned.
	 * @return Dimension The Dimension of the certain help system
	 * @see java.awt.Dimension
	 **/
	public Dimension getSize() {
		return helpBroker.getSize();
	}

	/**
	 * The dimension of help system is specified.
	 * @param size
	 *            The dimension which designated help window to use oneself
	 * @see java.awt.Dimension
	 */
	public void setSize(Dimension size) {
		helpBroker.setSize(size);
	}

	/**
	 * Returns the current ID of the helpBroker.
	 * @return The current help ID
	 * @see Map.ID
	 */
	public Map.ID getCurrentID() {
		return helpBroker.getCurrentID();
	}

	/**
	 * Sets whether the navigator view of the help window is displayed.
	 * @param value
	 *            The boolean values that if the view is displayed
	 * @see HelpBroker
	 */
	public void setViewDisplayed(boolean value) {
		helpBroker.setViewDisplayed(value);
	}

	/********************************************************************
	 * internal function for operating server and client
	 ********************************************************************/

	/**
	 * Sends a message to the help process. The help client is created on
	 * first use; while there is no client, exit and change helpset messages
	 * are dropped.
	 * @param message
	 *            The string message
	 */
	static void sendRemoteHelp(String message) {
		// The client is created on first use. Exit and helpset change messages never create one,
		// because there is no help process to stop or switch. If the HelpClient constructor
		// throws, the message is lost and the next call tries again.
		if (helpClient == null) {
			DebugTracer.trace("HelpManger sendRemoteHelp");

			if (ENDFLG.equals(message)) {
				return;
			}

			if (message != null && message.startsWith(CHANGEHELPSET)) {
				return;
			}

			try {
				helpClient = new HelpClient();
			} catch (Exception e) {
				DebugTracer.trace(e);

				return;
			}
		}

		helpClient.sendMessage(message);
	}

	// start the HelpServer
	/**
	 * Starts the help server on the port given by the system property
	 * helpport (default 5000). If the server can not be started, the home ID
	 * is sent to the already running help process.
	 * @return boolean The flag of starting up
	 */
	public static boolean startHelpServer() {
		// A missing or non-numeric "helpport" property falls back to 5000, because
		// Integer.parseInt throws for both.
		int port = 5000;

		try {
			try {
				port = Integer.parseInt(System.getProperty("helpport"));
			} catch (Exception e) {
				port = 5000;
			}

			DebugTracer.trace(
					"port=" + port);

			// Any exception here is taken to mean that a help process already owns the port. The
			// home ID is sent to that process on the same port, and false makes main exit.
			helpServer = new HelpServer(port);
			startTime = String.valueOf(System.currentTimeMillis());
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"HelpManager", "startHelpServer",
					"startTime = " + startTime);
			// The start time is stored in a file keyed by the port. stopHelpServer deletes that
			// file with the same port, so the two must agree.
			HelpManagerUtil.getInstance().writeTimeStrToFile(port,
					startTime);
		} catch (Exception e) {
			HelpManagerUtil.getInstance()
					.sendMsg(getInstance().getHomeID(),
							port);

			return false;
		}

		return true;
	}

	/**
	 * Set the flag of starting up
	 * @param flg the started flag
	 */
	public void setStartFlg(boolean flg) {
		this.started = flg;
	}

	/**
	 * Get the flag of starting up
	 * @return boolean the started flag
	 */
	public boolean getStartFlg() {
		return started;
	}

	public void setStartingFlg(boolean flg) {
		this.starting = flg;
	}

	public boolean getStartingFlg() {
		return starting;
	}

	/**
	 * Service class, end up the HelpServer process.
	 */
	public static void stopHelpServer() {
		// Order on stop: delete the port file, close the server, close the client, then exit. This
		// method never returns normally.
		if (helpServer != null) {
			HelpManagerUtil.getInstance()
					.deleteFile(helpServer.getPort());
			helpServer.close();
			helpServer = null;
		}

		if (helpClient != null) {
			helpClient.close();
			// helpClient is cleared before System.exit, so when the shutdown hook later calls
			// launchHelper(ENDFLG), sendRemoteHelp finds no client and drops the message instead
			// of creating a new client.
			helpClient = null;
		}

		// close all threads and end the service route
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"HelpManager", "stopHelpServer", "HelpManager exit.");
		DebugTracer.cleanup();
		System.exit(0);
	}

	/**
	 * Stops the help server. If the help window is not shown, the server is
	 * stopped directly; otherwise the confirm message is shown and the
	 * server is stopped when the dialog is closed or at the latest after
	 * 30 seconds.
	 * @param confirmMsg
	 *            The confirm string
	 * @see #INTERVAL
	 */
	public static void stopServerWithConfirm(final String confirmMsg) {
		final HelpBroker hb = HelpManager.getInstance().getHelpBroker();

		// If help frame has been closed or not created, then stop server
		// directly.
		if (!hb.isDisplayed()) {
			DebugTracer.trace(
					"HelpFrame is not show,so stop the server directly.");
			stopHelpServer();

		} else {
			// Timer task here.
			IviewUtilTimer t = new IviewUtilTimer();
			// The timer is a fallback. If the confirm dialog is never closed, the server is
			// stopped after INTERVAL (30 s). Whichever comes first, the timer or the dialog close,
			// calls System.exit, which ends the other path as well.
			t.schedule(new IviewTimerTask() {
				public void run() {
					DebugTracer.trace("Timer is run , to stop server.");
					stopHelpServer();
				}
			}, INTERVAL, INTERVAL);

			// If is event dispatch thread, then show dialog for confirming.
			if (SwingUtilities.isEventDispatchThread()) {
				OptionPane.showMessageDialog(((IViewHelpBroker) hb)
						.getHelpWindow(), confirmMsg);
				DebugTracer.trace(
						"Close confrim dialog to stop server.");
				stopHelpServer();

			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						OptionPane.showMessageDialog(((IViewHelpBroker) hb)
								.getHelpWindow(), confirmMsg);
						DebugTracer.trace(
								"Close confrim dialog to stop server.");
						stopHelpServer();
					}
				});

			}
		}
	}

    /**
     * set value of the startTime.
     * @param theStartTime string of time.
     */
	public static void setStartTime(String theStartTime) {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"HelpManager", "setStartTime",
				"startTime is " + theStartTime);
		startTime = theStartTime;
	}

	/**
	 * get value of the startTime.
	 * @return string of time.
	 */
	public static String getStartTime() {
		return startTime;
	}

	/**
	 * Removes the context help of the given object.
	 * @param component
	 *            The object whose context help is removed
	 **/
	public void removeHelpKey(Object component) {
		CSH.removeObject(component);
	}

	/**
	 * Entry point of the help process. Starts the help server, exits if a
	 * help process is already running, then loads the helpset and launches
	 * help. The system properties helpid, showhelpmenuflg and
	 * helpsetpathandname select the help ID to show, whether the help menu
	 * is shown and the helpset to load.
	 * @param args
	 *            The command line parameters, used for the debug settings
	 */
	public static void main(String[] args) {
		DebugTracer.identifyDebugParam(args);
		// main is a method of this class, so the class, and with it the constructor's merge, is
		// already initialised with the header "base" before this line runs. This setting only
		// affects later calls of merge().
		HelpManager.setBaseFileNameHeader("help");
		HelpManager.setDefaultLocale(Locale.getDefault());
		HelpManager.setMainFrame(new JFrame());
		HelpManager.setHelpFrameIcon(new ImageIcon("./help/helpicon.gif"));
		HelpManager.setAboutDlgClassName("javax.swing.JDialog");
		String helpId = System.getProperty("helpid");
		String showHelpMenuFlg = System.getProperty("showhelpmenuflg");
		String helpSetPathAndName = System.getProperty(
				"helpsetpathandname");
		// The server is started before any helpset is loaded, so a second help process exits
		// early.
		boolean flags = HelpManager.startHelpServer();

		if (!flags) {
			DebugTracer.traceWarning(
					"The process of HelpManager has been running");
			System.exit(0);
		}

		// Only "false", in any case, hides the help menu. Any other value keeps the default true.
		if (showHelpMenuFlg != null && showHelpMenuFlg.equalsIgnoreCase("false")) {
			HelpManager.setShowHelpMenuFlg(false);
		}

		// A non-empty helpsetpathandname property replaces the default helpset of the locale.
		if (helpSetPathAndName != null && !helpSetPathAndName.equals("")) {
			HelpManager.getInstance().loadHelpSet(helpSetPathAndName);
		} else {
			HelpManager.getInstance().loadHelpSet();
		}

		// Without a helpid property, the home page of the helpset is shown.
		if (helpId != null && !helpId.equals("")) {
			HelpManager.getInstance().launchHelper(helpId);
		} else {
			HelpManager.getInstance().launchHelper();
		}
	}

	/**
	 * Set the header of the base file names used by merge.
	 * @param helpHeader
	 *            The base filename header
	 */
	public static void setBaseFileNameHeader(String helpHeader) {
		BaseFileNameHeader = helpHeader;
	}

	/**
	 * Merges the index, toc and map files of the plugin directories into the
	 * base files, for en_US and zh_CN. Expected directory structure:
	 * help/lang/ with the base files and help/lang/plugin/index,
	 * help/lang/plugin/toc, help/lang/plugin/map.
	 */
	public static void merge() {
		// Only en_US and zh_CN are merged, whatever the default locale is. All index files are
		// merged before toc, and toc before map.
		mergeIndex(en_US_Dir);
		mergeIndex(zh_CN_Dir);

		mergeToc(en_US_Dir);
		mergeToc(zh_CN_Dir);

		mergeMap(en_US_Dir);
		mergeMap(zh_CN_Dir);
	}

	/**
	 * Sets the base file name header and merges.
	 * @param baseFileNameHeader
	 *            The base file header
	 * @see #merge()
	 */
	public static void merge(String baseFileNameHeader) {
		setBaseFileNameHeader(baseFileNameHeader);
		merge();
	}

	/**
	 * Merge all of the index files. The base file baseHeader_index.xml and
	 * the files of plugin/index are merged and written to
	 * destinationHeader_index.xml.
	 * @param theDir
	 *            The dir which value is different lang
	 */
	private static void mergeIndex(String theDir) {
		// find plugin files to merge
		String pluginDir = String.valueOf(theDir) + Index_Dir;

		try {
			File[] files = new File(pluginDir).listFiles();
			StringBuffer sbBaseFileName = new StringBuffer(String.valueOf(
					theDir));
			sbBaseFileName.append(BaseFileNameHeader);
			sbBaseFileName.append(Index_suffix);

			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"HelpManager", "mergeIndex(String)",
					"Base file name = " + sbBaseFileName);

			File fBaseIndexFileName = new File(sbBaseFileName.toString());

			// The merge is skipped only when the base file is missing and the plugin directory is
			// empty or absent. A null result from unmarshal starts from an empty Index.
			if (!fBaseIndexFileName.exists() && ((files == null) || (files.length == 0))) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"HelpManager",
						"mergeIndex(" + theDir + ")",
						"The base file and the plugin files are not existing. Merge is ignored.");
			} else {
				Index xmlIndexTocv = Index.unmarshal(fBaseIndexFileName);

				if (xmlIndexTocv == null) {
					xmlIndexTocv = new Index();
				}

				if ((files != null) && (files.length > 0)) {
					// merge all index file to base index file
					Index transferTocv = null;

					// File.listFiles gives no guaranteed order, so plugin files are merged in an
					// unspecified order. Every entry in the plugin directory is unmarshalled.
					for (int i = 0; i < files.length; i++) {
						transferTocv = Index.unmarshal(files[i]);

						if (transferTocv != null) {
							mergeHelpIndex(xmlIndexTocv, transferTocv);
						}
					}
				}

				try {
					// The output goes to the destination header, not the base header. For example,
					// theDir "help/en_US/" with header "help" writes help/en_US/help_index.xml,
					// while the default base file is help/en_US/base_index.xml.
					xmlIndexTocv.marshal(theDir + DestinationFileNameHeader +
							Index_suffix);
				} catch (IOException ex) {
					DebugTracer.trace(ex);
				}
			}
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	/**
	 * Merge all of the toc files. The base file baseHeader_toc.xml and the
	 * files of plugin/toc are merged and written to destinationHeader_toc.xml.
	 * @param theDir
	 *            The dir which value is different lang
	 */
	private static void mergeToc(String theDir) {
		// find plugin files to merge
		String pluginDir = String.valueOf(theDir) + Toc_Dir;

		try {
			File[] files = new File(pluginDir).listFiles();
			StringBuffer sbBaseFileName = new StringBuffer(String.valueOf(
					theDir));
			sbBaseFileName.append(BaseFileNameHeader);
			sbBaseFileName.append(Toc_suffix);
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"HelpManager", "mergeToc(String)",
					"Base file name = " + sbBaseFileName.toString());

			File fBaseTocFileName = new File(sbBaseFileName.toString());

			if (!fBaseTocFileName.exists() && ((files == null) || (files.length == 0))) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"HelpManager",
						"mergeToc(" + theDir + ")",
						"The base file and the plugin files are not existing. Merge is ignored.");
			} else {
				Toc xmlTocToc = Toc.unmarshal(fBaseTocFileName.toString());

				if (xmlTocToc == null) {
					xmlTocToc = new Toc();
				}

				if ((files != null) && (files.length > 0)) {
					// merge all toc files to base toc file
					Toc transferTocv = null;

					for (int i = 0; i < files.length; i++) {
						transferTocv = Toc.unmarshal(files[i].getAbsolutePath());

						if (transferTocv != null) {
							mergeHelpToc(xmlTocToc, transferTocv);
						}
					}
				}

				try {
					xmlTocToc.marshal(theDir + DestinationFileNameHeader +
							Toc_suffix);
				} catch (IOException ex) {
					DebugTracer.trace(ex);
				}
			}
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	/**
	 * Merge all of the map files. The base file baseHeader_map.jhm and the
	 * files of plugin/map are merged and written to destinationHeader_map.jhm.
	 * @param theDir
	 *            The dir which value is different lang
	 */
	private static void mergeMap(String theDir) {
		// find plugin files to merge
		String pluginDir = String.valueOf(theDir) + Map_Dir;

		try {
			File[] files = new File(pluginDir).listFiles();
			StringBuffer sbBaseFileName = new StringBuffer(String.valueOf(
					theDir));
			sbBaseFileName.append(BaseFileNameHeader);
			sbBaseFileName.append(Map_suffix);
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"HelpManager", "mergeMap(String)",
					"Base file name = " + sbBaseFileName.toString());

			File fBaseMapFileName = new File(sbBaseFileName.toString());

			if (!fBaseMapFileName.exists() && ((files == null) || (files.length == 0))) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"HelpManager",
						"mergeMap(" + theDir + ")",
						"The base file and the plugin files are not existing. Merge is ignored.");
			} else {
				com.huawei.iview.util.helpmanagement.xml.Map xmlMapToc =
						com.huawei.iview.util.helpmanagement.xml.Map.unmarshal(fBaseMapFileName);

				if (xmlMapToc == null) {
					xmlMapToc = new com.huawei.iview.util.helpmanagement.xml.Map();
				}

				if ((files != null) && (files.length > 0)) {
					// merge all map files to base map file
					com.huawei.iview.util.helpmanagement.xml.Map transferMapv = null;

					for (int i = 0; i < files.length; i++) {
						transferMapv = com.huawei.iview.util.helpmanagement.xml.Map.unmarshal(
								files[i].getAbsolutePath());

						if (transferMapv != null) {
							mergeHelpMap(xmlMapToc, transferMapv);
						}
					}
				}

				try {
					xmlMapToc.marshal(theDir + DestinationFileNameHeader +
							Map_suffix);
				} catch (IOException ex) {
					DebugTracer.trace(ex);
				}
			}
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	/**
	 * Merge rule for each top-level item: if the base contains it, its children are merged
	 * recursively. If no child has its text yet, it is appended. The same text without contains()
	 * being true throws, which aborts the merge of that whole language.
	 */
	static void mergeHelpIndex(Index xmlIndexTocv, Index transferTocv)
			throws RuntimeException {
		Indexitem[] transferTocItems = transferTocv.getIndexitem();
		Indexitem tocItem = null;
		String key;

		for (int i = 0; i < transferTocItems.length; i++) {
			tocItem = transferTocItems[i]; // next tocitem of current root item

			if (tocItem != null) {
				key = tocItem.getText();

				if (xmlIndexTocv.contains(tocItem)) {
					mergeHelpIndex(xmlIndexTocv.getChild(key),
							tocItem);
				} else {
					if (xmlIndexTocv.getChild(key) == null) {
						xmlIndexTocv.addIndexitem(tocItem);
					} else {
						throw new RuntimeException(
								"There has wrong with the index files: duplicate text = \"" + key + "\" with different values");
					}
				}
			}
		}
	}

	static void mergeHelpToc(Toc xmlTocToc, Toc transferTocv)
			throws RuntimeException {
		Tocitem[] transferTocItems = transferTocv.getTocitem();
		Tocitem tocItem = null;
		String key;

		for (int i = 0; i < transferTocItems.length; i++) {
			tocItem = transferTocItems[i]; // next tocitem of current root item

			if (tocItem != null) {
				key = tocItem.getText();

				if (xmlTocToc.contains(tocItem)) {
					mergeHelpToc(xmlTocToc.getChild(key),
							tocItem);
				} else {
					if (xmlTocToc.getChild(key) == null) {
						xmlTocToc.addTocitem(tocItem);
					} else {
						throw new RuntimeException(
								"There has wrong with the toc files: duplicate text = \"" + key + "\" with different values");
					}
				}
			}
		}
	}

	/**
	 * This applies the same rule as the Index overload, one level down, to the children of two
	 * matching items.
	 */
	static void mergeHelpIndex(Indexitem curItem, Indexitem mergeItem)
			throws RuntimeException {
		Indexitem[] subItems = mergeItem.getIndexitem();
		Indexitem tocItem = null;
		String key;

		for (int i = 0; i < subItems.length; i++) {
			tocItem = subItems[i]; // next tocitem of current root item

			if (tocItem != null) {
				key = tocItem.getText();

				if (curItem.contains(tocItem)) {
					mergeHelpIndex(curItem.getChild(tocItem.getText()),
							tocItem);
				} else {
					if (curItem.getChild(key) == null) {
						curItem.addIndexitem(tocItem);
					} else {
						throw new RuntimeException(
								"There has wrong with the index files: duplicate text = \"" + key + "\" with different values");
					}
				}
			}
		}
	}

	static void mergeHelpToc(Tocitem curItem, Tocitem mergeItem)
			throws RuntimeException {
		Tocitem[] subItems = mergeItem.getTocitem();
		Tocitem tocItem = null;
		String text;

		for (int i = 0; i < subItems.length; i++) {
			tocItem = subItems[i]; // next tocitem of current root item

			if (tocItem != null) {
				text = tocItem.getText();

				if (curItem.contains(tocItem)) {
					mergeHelpToc(curItem.getChild(tocItem.getText()),
							tocItem);
				} else {
					if (curItem.getChild(text) == null) {
						curItem.addTocitem(tocItem);
					} else {
						throw new RuntimeException(
								"There has wrong with the toc files: duplicate text = \"" + text + "\" with different values");
					}
				}
			}
		}
	}

	/**
	 * Map entries are flat. An entry the base already contains is skipped, a new target is
	 * appended, and a known target with a different entry throws.
	 */
	static void mergeHelpMap(com.huawei.iview.util.helpmanagement.xml.Map xmlMapToc,
			com.huawei.iview.util.helpmanagement.xml.Map transferMapv)
			throws RuntimeException {
		MapID[] transferMapItems = transferMapv.getMapID();
		MapID tocItem = null;
		String target;

		for (int i = 0; i < transferMapItems.length; i++) {
			tocItem = transferMapItems[i]; // next map item of current root item

			if (tocItem != null) {
				target = tocItem.getTarget();

				if (xmlMapToc.contains(tocItem)) {
					continue;
				} else {
					if (xmlMapToc.getChild(target) == null) {
						xmlMapToc.addMapID(tocItem);
					} else {
						throw new RuntimeException(
								"There has wrong with the toc files: duplicate text = \"" + target + "\" with different values");
					}
				}
			}
		}
	}

	private void setComponentCursorBusy(RootPaneContainer relpc, boolean busy) {
		// A null container is ignored rather than failing.
		if (relpc == null) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"HelpManager", "setComponentCursorBusy",
					"The RootPaneContainer is null, the call of setComponentCursorBusy is ignored.");
			return; // avoid NPE here.
		}

		if (busy) {
			relpc.getGlassPane().setVisible(true);
			relpc.getGlassPane().setCursor(
					new Cursor(Cursor.WAIT_CURSOR));
		} else {
			relpc.getGlassPane().setVisible(false);
			relpc.getGlassPane().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * This searches the runtime arguments for "-DProductHelpClass" followed by a class name, for
	 * example {"-DProductHelpClass", "my.pkg.ProductHelp"}. The class needs a public no-argument
	 * constructor and must implement IHelpIntegrator. Any failure, including the flag being the
	 * last argument, is logged and yields null, which selects the built-in help.
	 */
	private static IHelpIntegrator getPruductHelpImp() {
		Main iViewInstance = Main.instance();
		if (iViewInstance == null)
			return null;

		String args[] = iViewInstance.getRuntimeArgs();
		
		if (args == null)
			return null;

		try {
			for (int i = 0; i < args.length; i++) {
				if (HELP_CLASSNAME_PARAM_NAME.equals(args[i].trim())) {
					// the argument after the parameter name is the class name
					i++;
					if (args[i] != null) {
						return (IHelpIntegrator) Class.forName(
								args[i].trim()).newInstance();
					}
					return null;
				}
			}
		} catch (Exception e) {
			DebugTracer.trace(e);
		}

		return null;
	}
}

/*
 * Opens help pages in a separate SWT window that runs its own Display and event loop on a
 * background thread. openUrl rewrites helproot/ and HelpID URLs into help server URLs. It then
 * either starts that thread through initBrowser, or, when a window is open or starting, hands the
 * URL to setUrl. The opening flag marks that state and is cleared when the event loop ends. The
 * volatile fields let other threads see the widgets that the SWT thread creates and clears.
 */
package com.huawei.help.lauch;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.browser.server.HelpServer;
import com.huawei.help.smalltools.indexbuilder.GUIUtil;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class HelpBrowser {
	/**
	 * Marker after which the rest of the URL is taken as the help ID.
	 */
	private static final String HELP_ID = "help?HelpID=";

    /**
     * the shell,display and browser.
     */
    private volatile Shell shell;
    
    private volatile Display display;
    
    private volatile Browser browser;
    
    private volatile boolean opening;
    
    
    public void openHelpID(String helpID) {
    	String path = BookManager.instance().getURLByHelpID(helpID);
    	DebugTools.writeLog(1, "HelpBrowser", "openHelpID",
                "open Help id---file path = " + path);
    	// The path looked up for the help ID is appended to the server's URL head.
    	String url = HelpServer.instance().getURLHead() + path;
    	openUrl(url);
    }
    
    /**
     * open a web page by a URL.
     * @param urlStringIn the url string
     */
    
    public void openUrl(String urlStringIn) {
    	// rebuild url string by http request
    	String url = urlStringIn;
    	if (url.startsWith("helproot/")) {
       	 	// Example: "helproot/main/a.htm" becomes the URL head followed by "main/a.htm".
       	 	url = url.replaceFirst("helproot/", HelpServer.instance().getURLHead());
        }
    	if (isHelpIDRequest(url)) {
    		url = converUrl(url);
    	}
    	final String requestUrl = url;
    	boolean exists;
    	// The flag is read and set in one step under the lock, so only one caller starts a window.
    	synchronized (this) {
    		exists = opening;
    		opening = true;
    	}
    	// The window already exists or is being built, so once it is ready it is restored and
    	// raised on its SWT thread through syncExec, and the page is loaded.
    	if (exists) {
    		setUrl(requestUrl);
    	} else {
    		Thread proThread = new Thread() {
        		public void run() {
        			try {
        				initBrowser(requestUrl);
        			} finally {
        				// Also after a failed start, so the next request tries again.
        				opening = false;
        			}
        		}
        	};
        	proThread.start();
    	}
    }
    
    // initing the browswer
    private void initBrowser(String url) {
    	DebugTools.writeLog(1, "HelpBrowser", "initBrowser", "initing browser...");
		// The Display is made on this thread, so this thread runs the event loop and all widget
		// calls; other threads must go through display.syncExec.
		display = new Display();
        shell = new Shell(display);
        shell.setText(Tools.getString("oms_help_frame_title"));
        shell.setLayout(new FillLayout(512));
        browser = new Browser(shell, 16777216);
        browser.setUrl(url);
        // set the image and size
        InputStream in = getClass().getResourceAsStream("title.gif");
        Image image;
        try {
            // The stream is closed whether or not building the image succeeds.
            image = new Image(display, in);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugTools.writeLogWrap(e);
                }
            }
        }
        shell.setImage(image);
        shell.setSize(500, 560);
        GUIUtil.setOnCenter(shell);
        shell.open();
        
        shell.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                shell.close();
                shell.dispose();
                browser.dispose();
            }
        });
        
        // Blocks here until the window is disposed; only then does the finally block in openUrl
        // clear opening.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        
        // Clears the fields so that setUrl sees no window and stops waiting.
        image.dispose();
        image = null;
        shell = null;
        browser = null;
        display.dispose();
        display = null;
    }
    
    private void setUrl(final String url) {
    	// Polls every 200 ms while the window is still being built, and returns if opening ends
    	// without a browser.
    	while (null == browser && opening) {
            try {
            	Thread.sleep(200);
            } catch (Exception e) {
            	DebugTools.writeLogWrap(e);
            }
        }
    	if (null == browser) {
    		return;
    	}
    	// Runs on the SWT thread and blocks the caller until the window is restored, raised and
    	// loading the URL.
    	display.syncExec(new Runnable() {
			public void run() {
				shell.setMinimized(false);
				shell.forceActive();
				browser.setUrl(url);
			}
    	});
    }
    
    private boolean isHelpIDRequest(String url) {
    	if (-1 != url.indexOf(HELP_ID)) {
    		return true;
    	}
    	return false;
    }
    
    // convert the url(id) request to a url 
    private String converUrl(String url) {
    	// Example: "x/help?HelpID=abc" yields the ID "abc", which is everything after the marker.
    	int index = url.indexOf(HELP_ID);
    	index += HELP_ID.length();
    	String helpID = url.substring(index);
    	String path = BookManager.instance().getURLByHelpID(helpID);
    	url = HelpServer.instance().getURLHead() + path;
    	return url;
    }
    
}

/*
 * Shows help pages in an SWT Browser hosted in a single shared Swing panel, and tracks which topic
 * is on screen. BrowserFactory supplies the browser through setBrowser, which starts the local
 * HelpServer and listens for top-level page loads. Each load updates the back and forward actions,
 * the current path and target, and notifies ChangeListeners. viewTarget turns a target into a path
 * through BookManager, and viewPage builds the server URL and loads it on the SWT thread. Printing
 * and disposal also route their browser calls through that thread.
 */
package com.huawei.help.core.browser.ui;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.actions.BackAction;
import com.huawei.help.core.actions.ForwardAction;
import com.huawei.help.core.browser.server.HelpServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationAdapter;
import org.eclipse.swt.browser.LocationEvent;

public class ContentViewer extends JPanel
{
    /**
     * Script run in the page by printPreview through Browser.execute.
     */
    private static final String  printPreviewScript = "document.all.WebBrowser.ExecWB(7,1)";

    /**
     * Script run in the page by printPage, which opens the browser's print dialog.
     */
    private static final String  printScrip = "window.print()";

    // ContentViewer default instance, only one
    private static ContentViewer defaultInstance = null;

    // Browser
    private Browser              browser;

    // Back Action
    private Action               backAction         = new BackAction();

    // Forward Action
    private Action               forwardAction      = new ForwardAction();

    // current path
    private String               currentPath;

    // current searchWords
    private String               currentSearchWords;

    // current target
    private String               currentTarget;

    /**
     * get the ContentViewer default instance, only one
     * @return ContentViewer
     */
    public static ContentViewer getDefault()
    {
        // The instance is created on first call; every later call returns the same panel.
        if (null == defaultInstance)
        {
            defaultInstance = new ContentViewer();
        }

        return defaultInstance;
    }

    /**
     * Default Construct
     */
    private ContentViewer()
    {
        // BorderLayout is needed because BrowserFactory adds the browser canvas at CENTER.
        this.setLayout(new BorderLayout());
        this.setMinimumSize(new Dimension(100, 100));
        this.setPreferredSize(new Dimension(500,500));
    }
    
    /**
     * add ChangeListener
     * @param listener
     */
    public void addChangeListener(ChangeListener listener)
    {
        listenerList.add(ChangeListener.class, listener);
    }

    /**
     * remove ChangeListener
     * @param listener
     */
    public void removeChangeListener(ChangeListener listener)
    {
        listenerList.remove(ChangeListener.class, listener);
    }

    /**
     * Send ChangeEvent to ChangeListeners
     */
    protected void fireChangeEvent()
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // The event is built only if at least one ChangeListener is found, and that one object is
        // shared by all listeners in this pass.
        ChangeEvent changeEvent = null;
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; 0 <= i; i -= 2)
        {
            // The listener list holds pairs of class and listener, so even slots hold classes and
            // the next slot holds the listener; the loop steps back two at a time for this reason.
            if (ChangeListener.class == listeners[i])
            {
                // Lazily create the event:
                if (null == changeEvent)
                {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    /**
     * set Browser
     * @param browser
     */
    final void setBrowser(final Browser browser)
    {
        // A null browser is ignored, leaving any earlier browser and its listener in place.
        if (null == browser)
        {
            return;
        }
        this.browser = browser;

        //begin Server
        if (!HelpServer.instance().isRunning())
        {
            // The server must be running before pages load, because every URL built by viewPage
            // points at it.
            HelpServer.instance().start();
        }

        // The listener runs on the SWT thread, so ChangeListeners are also notified on that
        // thread, not on the Swing event thread.
        browser.addLocationListener(new LocationAdapter()
        {
            public void changed(LocationEvent event)
            {
                //only handle top level
                if (!event.top)
                {
                    // Frame and iframe loads are ignored, so only the main page decides the
                    // current topic.
                    return;
                }

                DebugTools
                        .writeLog(
                                1,
                                "ContentViewer",
                                "setBrowser",
                                new StringBuffer(
                                        "Browser Locaction changed : ")
                                        .append(event.location).toString());
                // The action states are refreshed on every top-level load, blank pages included,
                // so they follow the browser's own history.
                getBackAction().setEnabled(browser.isBackEnabled());
                getForwardAction().setEnabled(browser.isForwardEnabled());
                // An empty or missing location clears both path and target before listeners are
                // told.
                if (null == event.location || 0 == event.location.length())
                {
                    currentPath = "";
                    currentTarget = "";
                    fireChangeEvent();
                    return;
                }

                String location = Tools.fixUrl(event.location);
                
                currentPath = getPathFromUrl(location);
                // When no book entry matches the path, the path itself is used as the target, so
                // currentTarget is never null after a non-empty load.
                String target = BookManager.instance().findTargetByPath(
                        currentPath);
                if (null == target)
                {
                    target = currentPath;
                }

                DebugTools.writeLog(1,
                        "ContentViewer",
                        "setBrowser(final Browser browser)", 
                        new StringBuffer("target=")
                                .append(target).toString()
                        );
                
                currentTarget = target;
                fireChangeEvent();
                return;
            }
        });

    }

    /**
     * get Browser
     * @return Browser
     */
    public Browser getBrowser()
    {
        return browser;
    }

    /**
     * get Forward command
     * @return Action
     */
    public Action getForwardAction()
    {
        return forwardAction;
    }

    /**
     * get Back command
     * @return Action
     */
    public Action getBackAction()
    {
        return backAction;
    }

    /**
     * view target topic
     * @param target
     * @param searchText
     */
    public void viewTarget(String target, String searchText)
    {
        // A target unknown to BookManager loads nothing and leaves the current page as it is.
        String path = BookManager.instance().findURLByTarget(target);
        if (null != path)
        {
            viewPage(path, searchText);
        }
    }

    /**
     * view url page
     * @param path
     * @param searchText
     */
    public void viewPage(String path, String searchText)
    {
        // Before BrowserFactory has supplied a browser, requests are dropped.
        if (null == browser)
        {
            return;
        }
        //wait for server startup
        while (!HelpServer.instance().isRunning())
        {
            try
            {
                DebugTools
                        .writeLog(
                                1,
                                "ContentViewer",
                                "viewPage(String path, String searchText)",
                                "wait, the help web server is not runing");
                // The caller is held here, polling every 100 ms, until the server reports it is
                // running; an interrupt is logged and polling goes on.
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                DebugTools.writeLogWrap(e);
            }
        }

        // path exists
        if (null != path && path.equals(currentPath))
        {
            // same path
            if (null != searchText && searchText.equals(currentSearchWords))
            {
                // same search words, then do nothing
                return;
            }
        }
        // The request is recorded here, before the URL is built; the location listener later
        // replaces currentPath with the path it reads back from the loaded URL.
        currentPath = path;
        currentSearchWords = searchText;

        // Example: with path "book/a.html" and search text "a b", the URL becomes the server head
        // followed by "book/a.html?searchText=a+b". If encoding fails, the URL has no query.
        path = new StringBuffer().append(HelpServer.instance().getURLHead())
                .append(path).toString();
        if (null != searchText)
        {
            try
            {
                path = new StringBuffer().append(path).append("?searchText=")
                        .append(URLEncoder.encode(searchText, "utf-8"))
                        .toString();
            }
            catch (UnsupportedEncodingException e)
            {
                DebugTools.writeLog(2,
                        "ContentViewer",
                        "viewPage(String path, String searchText)",
                        new StringBuffer(
                                "URLEncoder.encode() error,searchText = ")
                                .append(searchText).toString());
                DebugTools.writeLogWrap(e);
            }

        }

        final String destUrl = path;
        final Browser browser = getBrowser();
        if (null != browser)
        {
            // syncExec runs setUrl on the SWT thread and blocks the caller until it has been
            // issued.
            browser.getDisplay().syncExec(new Runnable()
            {
                public void run()
                {
                    browser.setUrl(destUrl);
                }
            });

        }
        else
        {
            DebugTools.writeLog(2,
                    "ContentViewer",
                    "viewPage(String path, String searchText)",
                    "Browser Not started!");
        }

        return;
    }

    /**
     * close content viewer
     */
    public void dispose()
    {
        // The server is stopped before the browser is disposed; the dispose itself runs on the SWT
        // thread, and the field is then cleared so later view and print calls do nothing.
        if (HelpServer.instance().isRunning())
        {
            HelpServer.instance().stop();
        }
        if (null != browser)
        {
            browser.getDisplay().syncExec(new Runnable()
            {
                public void run()
                {
                    browser.dispose();
                }
            });
            browser = null;
        }
    }

    /**
     * get effective path
     * @param _url
     * @return String
     */
    private String getPathFromUrl(String _url)
    {
        // get effective path
        int headLength = HelpServer.instance().getURLHead().length();
        // Only the lengths are compared: the first headLength characters are removed without
        // checking that they match the server head. A URL no longer than the head gives an empty
        // path.
        if (null != _url && _url.length() > headLength)
        {

            // The path ends at the first '?' or '#' after the head, whichever comes first.
            // Example: head + "b/x.html#s?q" gives "b/x.html", and head + "b/x.html" gives
            // "b/x.html" unchanged.
            int index1 = _url.indexOf('?', headLength);
            if (-1 == index1)
            {
                index1 = _url.length();
            }
            int index2 = _url.indexOf('#', headLength);
            if (-1 == index2)
            {
                index2 = _url.length();
            }
            if (index1 > index2)
            {
                index1 = index2;
            }

            _url = _url.substring(headLength, index1);
        }
        else
        {
            // illegal path

            _url = "";
        }

        return _url;
    }

    /**
     * get target of current topic
     * @return String
     */
    public String getCurrentTarget()
    {
        // This value is set by the location listener, so it is null until the first top-level page
        // load.
        return currentTarget;
    }

    /**
     * get path of current topic
     * @return String
     */
    public String getCurrentPath()
    {
        return currentPath;
    }
    
    /**
     *print current page
     */
    public void printPage()
    {
        // Without a browser, nothing happens and nothing is logged.
        if(null != browser)
        {
            browser.getDisplay().syncExec(new Runnable()
            {
                public void run()
                {
                    // Browser.execute returns whether the script ran, which is only logged and not
                    // returned to the caller.
                    boolean b = browser.execute(printScrip);
                    if(b)
                    {
                        DebugTools.writeLog(1,
                                "ContentViewer",
                                "printPage",
                                "print success");
                    } 
                    else
                    {
                        DebugTools.writeLog(1,
                                "ContentViewer",
                                "printPage",
                                "print faild");
                    }
                }
            });
        }
    }

    
    /**
     * print preview of current page
     */
    public void printPreview()
    {
        if(null != browser)
        {
            browser.getDisplay().syncExec(new Runnable()
            {
                public void run()
                {
                    // The result is only logged; the caller cannot tell whether the preview
                    // opened.
                    boolean b = browser.execute(printPreviewScript);
                    if(b)
                    {
                        DebugTools.writeLog(1,
                                "ContentViewer",
                                "printPreview",
                                "print preview success");
                    } 
                    else
                    {
                        DebugTools.writeLog(1,
                                "ContentViewer",
                                "printPreview",
                                "print preview faild");
                    }
                }
            });
        }
    }
}

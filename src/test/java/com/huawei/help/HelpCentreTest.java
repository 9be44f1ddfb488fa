/*
 * Starts the help centre and drives it as a user would, through the contents tree, the index
 * field, a search and the favourites button and view, checking after each step the page the
 * embedded browser shows. Swing components are read and changed only on the event thread through
 * edt and invokeAndWait, and the browser only on its own display thread in shows. Because pages
 * load asynchronously, each step waits on a condition through await before the next.
 */
package com.huawei.help;

import static com.huawei.help.TestKit.await;
import static com.huawei.help.TestKit.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.help.common.Tools;
import com.huawei.help.core.DocCenterFrame;
import com.huawei.help.core.Main;
import com.huawei.help.core.actions.AddBookmarkAction;
import com.huawei.help.core.actions.DeleteFavoriteAction;
import com.huawei.help.core.browser.ui.ContentViewer;
import com.huawei.help.favorite.FavoritesView;
import com.huawei.help.index.IndexView;
import com.huawei.help.search.SearchView;
import com.huawei.help.toc.TocView;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.eclipse.swt.browser.Browser;
import org.junit.jupiter.api.Test;

/** The help centre (core.Main) on the packed sample book in help/: TOC, index, search, favourites. */
class HelpCentreTest {
    /**
     * Path prefix under which every page of the sample book must appear in the browser address.
     */
    private static final String PAGES = "/sample/pages/";

    private static final String TITLE = "return document.title";

    @Test
    void browsesTheBookByTocIndexSearchAndFavourites() throws Exception {
        File favourites = new File(Tools.getConfDir(), "favorites.xml");
        // Deleting the saved favourites first means the later checks see only the favourite this
        // run adds.
        favourites.delete();
        Main.main(new String[0]);
        DocCenterFrame frame = DocCenterFrame.getDefault();
        try {
            await("the home page", () -> shows("home.html", TITLE, "Maintenance Terminal"));
            assertEquals("Maintenance Terminal Help", frame.getTitle());

            // contents: a click on a topic shows its page
            JTree toc = edt(() -> find(TocView.getDefault(), JTree.class, t -> true));
            int[] row = {-1};
            // The loop reads getRowCount anew on each pass, so expanding a row lets its children
            // be visited in the same pass; being inside await, it is retried while the tree is
            // still filling.
            await("the topic in the contents", () -> edt(() -> {
                for (int i = 0; i < toc.getRowCount(); i++) {
                    toc.expandRow(i);
                    if ("Message Tracing".equals(toc.getPathForRow(i).getLastPathComponent().toString())) {
                        row[0] = i;
                    }
                }
                return 0 <= row[0];
            }));
            click(toc, edt(() -> toc.getRowBounds(row[0])), 1);
            await("the TOC page", () -> shows("trace.html", TITLE, "Message Tracing"));

            // index: typing a keyword selects the first entry that starts with it; Enter shows its page
            IndexView index = IndexView.getDefault();
            JTextField key = edt(() -> find(index, JTextField.class, t -> true));
            SwingUtilities.invokeAndWait(index::selectViewPanel);
            await("the index field to take the focus", () -> edt(key::isFocusOwner));
            for (char c : "pass".toCharArray()) {
                type(key, KeyEvent.getExtendedKeyCodeForChar(c), c);
            }
            assertEquals("password", edt(() -> find(index, JList.class, l -> true).getSelectedValue().toString()));
            type(key, KeyEvent.VK_ENTER, '\n');
            await("the index page", () -> shows("login.html", TITLE, "Logging In"));

            // search: the hits of a word are listed; a double click shows the page with the word marked
            SearchView search = SearchView.getDefault();
            SwingUtilities.invokeAndWait(() -> {
                search.selectViewPanel();
                find(search, JTextField.class, t -> true).setText("signalling");
                find(search, JButton.class, b -> true).doClick();
            });
            JList<?> hits = edt(() -> find(search, JList.class, l -> true));
            await("the hits", () -> edt(() -> 1 == hits.getModel().getSize()));
            assertEquals("Message Tracing", edt(() -> hits.getModel().getElementAt(0).toString()));
            // A click count of 2 makes the events on the first cell a double click.
            click(hits, edt(() -> hits.getCellBounds(0, 0)), 2);
            // The marked word is found through the helphighlight class and must read exactly
            // "signalling".
            await("the hit page", () -> shows("trace.html?searchText=signalling",
                    "return document.querySelector('.helphighlight').textContent", "signalling"));

            // favourites: the toolbar button adds the shown topic, Remove takes it out; both are saved
            JButton add = edt(() -> find(frame.getContentPane(), JButton.class,
                    b -> b.getAction() instanceof AddBookmarkAction));
            await("the add button", () -> edt(add::isEnabled));
            SwingUtilities.invokeAndWait(add::doClick);
            JTree favs = edt(() -> find(FavoritesView.getDefault(), JTree.class, t -> true));
            // The root must hold exactly one child, the topic just added.
            await("the favourite", () -> edt(() -> 1 == favs.getModel().getChildCount(favs.getModel().getRoot())));
            String saved = Files.readString(favourites.toPath());
            assertTrue(saved.contains("<name>Message Tracing</name>"), saved);
            JButton remove = edt(() -> find(FavoritesView.getDefault(), JButton.class,
                    b -> b.getAction() instanceof DeleteFavoriteAction));
            SwingUtilities.invokeAndWait(remove::doClick);
            // After Remove the root is empty again and the saved file holds no favorite element,
            // so removal is written out as well.
            assertEquals(0, (int) edt(() -> favs.getModel().getChildCount(favs.getModel().getRoot())));
            assertFalse(Files.readString(favourites.toPath()).contains("<favorite>"));
        } finally {
            // Disposing the frame in finally closes the window even when a step fails.
            frame.dispose();
        }
    }

    /** Whether the browser shows the page (address relative to the book's pages) and the script gives the value. */
    private static boolean shows(String page, String script, String value) {
        // Gives false while there is no browser yet; a script that throws because the page is
        // still loading also gives false, so await tries again.
        Browser b = ContentViewer.getDefault().getBrowser();
        boolean[] r = {false};
        if (null != b) {
            // syncExec runs on the SWT display thread, which owns the browser, and blocks until
            // done, so r[0] is set before it is read.
            b.getDisplay().syncExec(() -> {
                try {
                    r[0] = b.getUrl().endsWith(PAGES + page) && value.equals(b.evaluate(script));
                } catch (RuntimeException e) {
                    // not loaded yet
                }
            });
        }
        return r[0];
    }

    /**
     * Runs the callable on the Swing event thread and waits; an exception it throws is carried
     * back and rethrown on the calling thread, so a failing lookup fails the test at the step that
     * asked for it.
     */
    private static <T> T edt(Callable<T> c) throws Exception {
        Object[] r = new Object[1];
        Exception[] e = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                r[0] = c.call();
            } catch (Exception x) {
                e[0] = x;
            }
        });
        if (null != e[0]) {
            throw e[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) r[0];
        return t;
    }

    private static void click(Component c, Rectangle r, int clicks) throws Exception {
        // The centre of the given bounds; for example a row at (0, 20) sized 100 by 18 is clicked
        // at (50, 29).
        int x = r.x + r.width / 2;
        int y = r.y + r.height / 2;
        SwingUtilities.invokeAndWait(() -> {
            // Press, release and click are sent in the order a real click produces them, all with
            // the same click count.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                        x, y, clicks, false, MouseEvent.BUTTON1));
            }
        });
    }

    private static void type(Component c, int code, char ch) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            long now = System.currentTimeMillis();
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
            // The typed event carries the character with VK_UNDEFINED, as AWT requires of
            // KEY_TYPED events; Swing text fields insert text from this event.
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
        });
    }
}

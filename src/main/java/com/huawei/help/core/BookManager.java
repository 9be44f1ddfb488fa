/*
 * Holds the one process-wide set of help books read through a class loader, picks the root book,
 * orders the books and groups them into named gathers. It also merges their table-of-contents
 * trees under one shared root node and tells observers when that tree is rebuilt. initializtion
 * drives the load: dispose, then readBookFromClassPath (either one helpset named by the "help.hs"
 * system property or every help.conf resource parsed by parseHelpConf), sortBookList using the
 * root book's order.conf, recoverAllData for saved hidden flags and gather, and finally
 * refreshBookSetting, which rebuilds tocRootNode through addNode's merge by "text" attribute. The
 * lookup methods scan bookList in its sorted order and return the first book's hit, so book order
 * decides which mapping wins. A search index can be built only while exactly one book is loaded
 * through a BookClassLoader.
 */
package com.huawei.help.core;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.HelpParser;
import com.huawei.help.common.Tools;
import com.huawei.help.config.UserConfig;
import com.huawei.help.core.indexbuilder.IMonitor;
import com.huawei.help.core.indexbuilder.IndexBuilder;
import com.huawei.help.toc.TocObject;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A singleton class.
 * @ClassName: BookManager
 */
public final class BookManager extends Observable {
    /**
     * parseJarHelp cuts this many leading characters (six) off a jar entry's path to turn it into
     * a plain directory string.
     */
    private static final String FILE_PROTOCOL = "file:/";
    /**
     * Only the starting capacity of the list built by getIndexItemList; it does not limit how many
     * items are returned.
     */
    private static final int DEFAULT_INDEX_ITEM_LIST_SIZE = 64;

    /**
     * A singleton object.
     */
    private static final BookManager instance = new BookManager();
    /**
     * In order.conf, a trimmed line whose first character is this is skipped as a comment line.
     */
    private static final char JUMP = '#';
    /**
     * Passed to String.split, which treats it as a regular expression; a semicolon has no special
     * meaning there, so the gathers text is split literally and trailing empty pieces are dropped.
     */
    private static final String SPLIT_FLAG = ";";

    /** all book . */
    private List bookList = new ArrayList(10);

    /** root book . */
    private Book rootBook;

    /** toc root node . */
    private DefaultMutableTreeNode tocRootNode;

    /** current book gather name . */
    private String currentGatherName;

    /**
     * key is gather name,value is a list that has all book in the gather.
     */
    private HashMap gatherMap = new HashMap(10);

    /**
     * Private constructor.
     */
    private BookManager() {
        // This root node is kept for the manager's whole life; refreshBookSetting and dispose only
        // remove its children, so a reference from getRootNode stays valid across reloads.
        tocRootNode = new DefaultMutableTreeNode(new TocObject());
    }

    /**
     * Use this method to get the only instance BookManager.
     * @return BookManager
     */
    public static BookManager instance() {
        // The instance is created eagerly when the class is loaded, so every caller shares the
        // same book list, gathers and TOC tree.
        return instance;
    }

    /**
     * Check whether need build index.
     * @param force build even if the book does not ask for it
     * @return true-need build index false-not need build
     */
    public boolean needBuildIndex(boolean force) {
        // Requires exactly one loaded book, so get(0) is never reached on an empty list and two
        // books return false even when forced. The loader must be a BookClassLoader because
        // buildIndex casts it for IndexBuilder.
        if (1 == bookList.size() && (force || ((Book) bookList.get(0)).needBuildIndex()) && (bookClassLoader instanceof BookClassLoader)) {
            return true;
        }
        return false;
    }

    /**
     * build search index for the only book.
     * @param monitor IMonitor
     * @param isAutoIndex is auto index
     */
    public void buildIndex(IMonitor monitor, boolean isAutoIndex) throws IOException {

        // only can build one book index
        if (!needBuildIndex(true)) {
            // buildIndex passes force as true, so this is reached only when the book count is not
            // one or the loader is of another type.
            throw new IllegalStateException("index file can't build.");
        }

        Book book = (Book) bookList.get(0);

        File indexParentDirFile = null;
        File indexDirFile = null;

        // Automatic mode places the index in an "index/" folder under a directory derived from the
        // book path. Valid existing files are reused without rebuilding; an unwritable folder
        // shows an error dialog and still points the book at that folder without building.
        if (isAutoIndex) {

            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "buildIndex(IMonitor monitor, boolean isAutoIndex)",
                    "book.getPath() = " + book.getPath());

            indexParentDirFile = Tools.getAutoIndexParentDir(book.getPath());

            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "buildIndex(IMonitor monitor, boolean isAutoIndex)",
                    "indexParentDirFile = " + indexParentDirFile);

            indexDirFile = new File(indexParentDirFile, "index/");

            if (Tools.checkIndexFilesValid(indexDirFile, book.getHsURL())) {
                book.setIndexUrl(indexDirFile.toURL(), false);
                return;
            } else {
                if (!Tools.checkDirectoryWriteRight(indexDirFile)) {
                    Tools.showErrorDialog(Tools.getString("index_progress_error"));
                    book.setIndexUrl(indexDirFile.toURL(), false);
                    return;
                }
            }
        } else {

            // Manual mode takes its directory from the "path.help.hs" system property; the
            // property must be set, since new File(null) throws NullPointerException.
            indexParentDirFile = new File(System.getProperty("path.help.hs"));

            indexDirFile = new File(indexParentDirFile, "index/");

            // Only the parent directory's write right is checked here, and failure throws instead
            // of showing a dialog as the automatic branch does.
            if (!Tools.checkDirectoryWriteRight(indexParentDirFile)) {
                throw new IOException(indexParentDirFile.getPath() + " dir is not write right.");
            }

            // delete old index
            Tools.deleteIndexFiles(indexDirFile);
        }

        // The builder gets the parent directory, not the index folder; the book is then pointed at
        // parent/index/, where the built files are expected.
        Map indexItemMap = book.makeIndexItemMap();

        IndexBuilder.buildIndex(indexParentDirFile, (BookClassLoader) this.bookClassLoader, indexItemMap, monitor);

        // Only a freshly built index passes isAutoIndex through; both early returns above pass
        // false.
        book.setIndexUrl(indexDirFile.toURL(), isAutoIndex);
    }

    /**
     * class loader the books are read from.
     */
    private ClassLoader bookClassLoader;

    /**
     * @return classLoader
     */
    public ClassLoader getBookClassLoader() {
        // Null before the first initializtion and after dispose.
        return bookClassLoader;
    }

    /**
     * Get book that in gather.
     * @param gatherName
     *            gather name
     * @return List
     */
    public List getBooksByGatherName(String gatherName) {
        // A null or "ALL" name returns the live bookList field itself, so changes to it change the
        // manager's list. A gather that no book declared gives null, so callers must handle null.
        if (null == gatherName || "ALL".equals(gatherName)) {
            return bookList;
        }

        if (gatherMap.containsKey(gatherName)) {
            return (List) gatherMap.get(gatherName);
        } else {
            return null;
        }
    }

    /**
     * Get book that in current gather.
     * @return List
     */
    public List getBooksInCurrentGather() {
        // currentGatherName is null after dispose, and that maps to all books.
        return getBooksByGatherName(currentGatherName);
    }

    /**
     * Get index items of the root book and of all other enabled books.
     * @return List
     */
    public List getIndexItemList() {
        // Root book items come first, then each other enabled book in bookList order; the root
        // book's items are added without checking its enable flag.
        List tempList = new ArrayList(DEFAULT_INDEX_ITEM_LIST_SIZE);
        if (null == getRootBook()) {
            return tempList;
        }

        tempList.addAll(getRootBook().getIndexList());

        int size = bookList.size();

        Book book = null;
        for (int i = 0; i < size; i++) {
            book = (Book) bookList.get(i);
            // Identity comparison keeps the root book's items from being added a second time.
            if (book == getRootBook()) {
                continue;
            }

            if (book.isEnable()) {
                tempList.addAll(book.getIndexList());
            }
        }

        return tempList;
    }

    /**
     * Get book list.
     * @return List
     */
    public List getBookList() {
        return bookList;
    }

    /**
     * Put a book in this manager.
     * @param book
     *            book
     */
    private void addBook(Book book) {
        // No duplicate check: adding the same book twice, or a book whose gathers array repeats a
        // name, puts it in the list or that gather more than once.
        bookList.add(book);

        if (null == book.getGathers()) {
            return;
        }

        int size = book.getGathers().length;
        for (int i = 0; i < size; i++) {
            addBookToGather(book, book.getGathers()[i]);
        }
    }

    /**
     * Put a book in gather map.
     * @param book
     *            book
     * @param gatherName
     *            gather name
     */
    private void addBookToGather(Book book, String gatherName) {
        // Gather lists are created the first time a name appears; gatherMap never holds a name
        // with an empty list.
        if (!gatherMap.containsKey(gatherName)) {
            gatherMap.put(gatherName, new ArrayList(10));
        }
        List gatherList = (List) gatherMap.get(gatherName);
        gatherList.add(book);
    }

    /**
     * Get all gather name.
     * @return String[]
     */
    public String[] getGatherNames() {
        // Names come out in HashMap key order, which is not the order the books declared them.
        String[] keyArray = new String[gatherMap.size()];
        gatherMap.keySet().toArray(keyArray);
        DebugTools.writeDebugLog("keyArray..." + "=" + keyArray);
        return keyArray;
    }

    /**
     * Set current gather name.
     * @param gatherName
     *            gatherName
     */
    public void setCurrentGather(String gatherName) {
        // A null name is stored as "ALL"; the name is not checked against gatherMap, and an
        // unknown one makes getBooksInCurrentGather return null.
        if (null == gatherName) {
            gatherName = "ALL";
        }
        currentGatherName = gatherName;
    }

    /**
     * Get current gather name.
     * @return String
     */
    public String getCurrentGather() {
        // Lazily defaults the field itself to "ALL", so a later saveCurrentGather stores "ALL"
        // rather than null.
        if (null == currentGatherName) {
            currentGatherName = "ALL";
        }
        return currentGatherName;
    }

    /**
     * recover the last current gather.
     */
    private void recoverOldCurrentGather() {
        DebugTools.writeDebugLog("BookManager recover old gather : ");
        // Restores the saved gather. With none saved, or with a saved name that no loaded book
        // declares, it falls back to "ALL".
        currentGatherName = UserConfig.getUserGather();

        if (null == currentGatherName) {
            DebugTools.writeDebugLog("get user gather = null");
            currentGatherName = "ALL";
            DebugTools.writeDebugLog("set current gather = ALL");
            return;
        }

        if (!gatherMap.containsKey(currentGatherName)) {
            // "ALL" is normally not a gatherMap key, so this keeps it without writing the warning
            // meant for vanished gathers.
            if ("ALL".equals(currentGatherName)) {
                return;
            }
            DebugTools.writeWarningLog("BookManager-recover last save gather,but the last gather is not exist in current gather,last gather name:" + currentGatherName);
            currentGatherName = "ALL";
            DebugTools.writeDebugLog("set current gather = ALL");
        }
    }

    /**
     * save user current gather name.
     */
    public void saveCurrentGather() {
        // Stores the field as it stands, which is null if no gather was set since dispose.
        UserConfig.saveUserGather(currentGatherName);
    }

    /**
     * recover last time run settings.
     */
    private void recoverOldBookProperties() {
        DebugTools.writeDebugLog("reading last time book properties");
        try {
            // Entries are keyed by book name. Boolean.valueOf gives true only for "true" in any
            // letter case, so any other stored text disables the book, and books with no entry
            // keep their current flag.
            Properties hideBooks = UserConfig.getHideBooks();
            String enable = null;
            int size = bookList.size();
            Book book = null;
            for (int i = 0; i < size; i++) {
                book = (Book) bookList.get(i);
                enable = hideBooks.getProperty(book.getName());
                if (null != enable) {
                    book.setEnable(Boolean.valueOf(enable).booleanValue());
                    DebugTools.writeDebugLog("hide book : " + book.getPath());
                }
            }

            DebugTools.writeDebugLog("read last time book properties complete");
        } catch (IOException e) {
            DebugTools.writeWarningLog("recover book properties error");
            DebugTools.writeLogWrap(e);
        }
    }

    /**
     * Save user settings: what books are hidden.
     */
    public void saveBookProperties() {

        DebugTools.writeDebugLog("starting save book properties");
        // Only disabled books are collected and passed on, so a book absent from the saved data
        // keeps its current flag on the next recoverOldBookProperties.
        List hideBookList = new ArrayList(10);
        int size = bookList.size();
        Book book = null;
        for (int i = 0; i < size; i++) {
            book = (Book) bookList.get(i);
            if (!book.isEnable()) {
                hideBookList.add(book);
                DebugTools.writeDebugLog("hide " + book.getPath());
            }
        }

        try {
            UserConfig.saveHideBooks2(hideBookList);
            DebugTools.writeDebugLog("save book properties complete");
        } catch (IOException e) {
            DebugTools.writeWarningLog("save book properties error.");
            DebugTools.writeLogWrap(e);
        }
    }

    /**
     * Refresh book settings.
     */
    public void refreshBookSetting() {

        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "refreshBookSetting()", "starting refresh book Setting");
        // The shared tree is rebuilt from scratch: children are cleared, the root book's nodes are
        // merged first so its top-level entries lead, and then each qualifying book follows in
        // bookList order.
        tocRootNode.removeAllChildren();
        // With no root book, observers are still notified, and they see an empty tree.
        if (null == rootBook) {
            setChanged();
            notifyObservers();
            return;
        }

        rootBook.refreshTocNode();
        DefaultMutableTreeNode[] tocNodes = rootBook.getTocNode();
        // The length check guards tocNodes[0]; merging element zero and then the rest handles the
        // same nodes as mergeAddTreeNode(tocNodes) would.
        if (0 != tocNodes.length) {
            mergeAddTreeNode(tocNodes[0]);
            for (int i = 1; i < tocNodes.length; i++) {
                mergeAddTreeNode(tocNodes[i]);
            }
        }

        int size = bookList.size();
        Book book = null;
        for (int i = 0; i < size; i++) {
            book = (Book) bookList.get(i);
            // Skips disabled books, the root book itself, and books outside a chosen gather. The
            // root book is merged regardless of its own enable flag and gathers.
            if (!book.isEnable() || book.equals(rootBook) || (null != currentGatherName && !"ALL".equals(currentGatherName) && !book.isInGather(currentGatherName))) {
                continue;
            }

            book.refreshTocNode();
            mergeAddTreeNode(book.getTocNode());
            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "refreshBookSetting()", "root book add child book,book path = " + book.getPath());
        }

        // Observable.notifyObservers does nothing unless the changed flag is set, so setChanged
        // must come first; the flag is cleared after notifying.
        setChanged();
        notifyObservers();
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "refreshBookSetting()", "refresh book setting complete");
    }

    /**
     * Get root book.
     * @return Book
     */
    public Book getRootBook() {
        return rootBook;
    }

    /**
     * Get book title.
     * @return String
     */
    public String getHelpTitle() {
        // Null when no root book was found.
        if (null == rootBook) {
            return null;
        }
        return rootBook.getHelpTitle();
    }

    /**
     * Set book root Book.
     * @param rootBook
     *            book
     */
    private void setRootBook(Book rootBook) {
        this.rootBook = rootBook;
        // The log line calls getHsURL, so the argument must not be null.
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "setRootBook", "set root book : " + rootBook.getHsURL());
    }

    /**
     * recover book old settings.
     */
    private void recoverAllData() {
        // Hidden flags come before the gather; both need bookList and gatherMap filled, so this
        // must run after readBookFromClassPath.
        recoverOldBookProperties();
        recoverOldCurrentGather();
    }

    /**
     * Find book by path.
     * @param path
     *            book path
     * @return return that book
     */
    public Book findBookByPath(String path) {
        // Returns the first book in sorted order whose path equals the argument; a null argument
        // matches nothing.
        int size = bookList.size();
        for (int i = 0; i < size; i++) {
            if (((Book) bookList.get(i)).getPath().equals(path)) {
                return (Book) bookList.get(i);
            }
        }
        return null;
    }

    /**
     * Initialize books form classloader.
     * @param classLoader
     *            classLoader
     * @throws BookException
     */
    public void initializtion(ClassLoader classLoader) throws BookException {

        // A null argument falls back to the loader that loaded this class.
        if (null == classLoader) {
            classLoader = BookManager.class.getClassLoader();
        }

        // Identity check: passing the current loader again keeps the loaded books and settings.
        // After dispose the field is null, so any loader triggers a full reload.
        if (classLoader == bookClassLoader) {
            return;
        }

        // dispose sets bookClassLoader to null, so the new loader must be assigned after it and
        // before reading books.
        dispose();

        /* init class loader */
        this.bookClassLoader = classLoader;

        // Read errors are caught inside and surface here only as a missing root book. Because the
        // loader is already stored, a second call with the same loader returns at the identity
        // check instead of reading again.
        readBookFromClassPath();
        if (null == getRootBook()) {
            DebugTools.writeLog(3, BookManager.class.getSimpleName(), "initializtion", "=====The Root Book is null!, NOT ANY BOOK!!!!=====");
            throw new BookException("The root book is null, not any book!");
        }

        recoverAllData();
        refreshBookSetting();
    }

    /**
     * scan books in classpath.
     */
    private void readBookFromClassPath() {
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "readBookFromClassPath", "ready to read books from classpath...");

        try {
            Enumeration e;
            URL helpConfUrl = null;
            Book book = null;
            // With "help.hs" set, exactly one book is built from that resource, with path "",
            // empty product and version, and a name from "helpname" (default ""); it always
            // becomes the root.
            if (null != System.getProperty("help.hs")) {
                URL hsUrl = this.bookClassLoader.getResource(System.getProperty("help.hs"));

                DebugTools.writeDebugLog("BookManager readBookFromClassPath hsUrl = " + hsUrl);

                book = Book.newInstance("", hsUrl);

                book.setEnable(true);
                book.setProduct("");
                book.setVersion("");
                book.setName(System.getProperty("helpname", ""));

                addBook(book);
                setRootBook(book);
                DebugTools.writeLog(1, BookManager.class.getSimpleName(), "readBookFromClassPath", "auto build the book, book's helpset file = " + book.getHsURL());
            } else {
                // Otherwise every help.conf resource visible through the loader is read. A failure
                // in one file is logged and the remaining files are still read.
                e = this.bookClassLoader.getResources("help.conf");
                Document doc = null;

                while (e.hasMoreElements()) {
                    helpConfUrl = (URL) e.nextElement();
                    DebugTools.writeLog(1, BookManager.class.getSimpleName(), "readBookFromClassPath", "help.conf = " + helpConfUrl);
                    try {
                        doc = HelpParser.parseXml(helpConfUrl);
                        book = parseHelpConf(doc, helpConfUrl);
                        // A file whose help elements all fail to resolve yields no book and is
                        // skipped.
                        if (null == book) {
                            DebugTools.writeLog(2, BookManager.class.getSimpleName(), "readBookFromClassPath", "no book in help conf, help.conf = " + helpConfUrl);
                            continue;
                        }
                        addBook(book);
                        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "readBookFromClassPath", "find a book,book's helpset file = " + book.getHsURL());
                    } catch (Exception ex) {
                        DebugTools.writeLog(2, BookManager.class.getSimpleName(), "readBookFromClassPath", "read help conf error.");
                        DebugTools.writeLogWrap(ex);
                    }

                }
            }

            // Sorting also picks a root book when no help.conf marked one as main.
            sortBookList();
            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "readBookFromClassPath", "read books form class path complete");

        } catch (Exception e) {
            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "readBookFromClassPath", "read book from classpath error.");
            DebugTools.writeLogWrap(e);
        }

    }

    /**
     * Parser help.conf file.
     * @param doc
     *            Document
     * @param helpConfUrl
     *            help.conf file url
     * @return Book
     */
    private Book parseHelpConf(Document doc, URL helpConfUrl) {
        // Only direct child elements of the document root are examined; text, comment and other
        // non-element children are skipped.
        NodeList nodeList = doc.getDocumentElement().getChildNodes();
        Book book = null;

        String hsPath = null;
        URL hsUrl = null;
        String type;
        String product = null;
        String version = null;
        String nameStr;
        String[] gathers = null;
        Node hsNode = null;
        Element element = null;

        int length = nodeList.getLength();
        for (int i = 0; i < length; i++) {

            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            element = (Element) nodeList.item(i);
            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "parseHelpConf", "nodename..." + "=" + element.getNodeName());
            if ("help".equals(element.getNodeName())) {
                hsNode = element.getFirstChild();
                // The helpset location is the text of the first child of the help element,
                // resolved as a resource of the book class loader.
                hsPath = hsNode.getNodeValue();
                hsUrl = this.bookClassLoader.getResource(hsPath);
                DebugTools.writeLog(1, BookManager.class.getSimpleName(), "parseHelpConf", "hsUrl..." + "=" + hsUrl);
                // An unresolvable helpset skips this element; book keeps whatever an earlier help
                // element produced, or null.
                if (null == hsUrl) {
                    DebugTools.writeLog(1, BookManager.class.getSimpleName(), "parseHelpConf", "hsUrl..." + "= is null, help.conf = " + helpConfUrl);
                    continue;
                }

                // The book path is the part before the first slash, e.g. "docs/en/help.hs" gives
                // "docs", and a name with no slash gives "". This is the value order.conf lines
                // and findBookByPath compare with.
                String path = "";
                int index = hsPath.indexOf('/');
                if (-1 != index) {
                    path = hsPath.substring(0, index);
                }

                // May set the "jarhelpfilepath" system property as a side effect, so the last
                // jar-based book read decides its value.
                parseJarHelp(hsUrl);
                book = Book.newInstance(path, hsUrl);

                product = element.getAttribute("product");
                book.setProduct(product);

                version = element.getAttribute("version");
                book.setVersion(version);

                // The display name gets version, then product, prefixed with '>' each: product
                // "P", version "2", name "Guide" gives "P>2>Guide". An empty or missing product or
                // version adds no prefix.
                nameStr = element.getAttribute("name");
                if (null != version && 0 != version.length()) {
                    nameStr = version + '>' + nameStr;
                }

                if (null != product && 0 != product.length()) {
                    nameStr = product + '>' + nameStr;
                }
                book.setName(nameStr);

                type = element.getAttribute("type");
                // A "main" book becomes the root. If several files mark a main book, the last one
                // read wins, and a later help element in the same file replaces book, so only the
                // last resolved one is returned.
                if ("main".equals(type)) {
                    setRootBook(book);
                }

            }
            // May appear before or after the help element, since gathers are applied after the
            // loop. E.g. "A;B" gives "A" and "B"; pieces are not trimmed, so "A; B" gives " B".
            if ("gathers".equals(element.getNodeName()) && null != element.getFirstChild()) {
                String str = element.getFirstChild().getNodeValue();
                str = str.trim();
                if (!"".equals(str)) {
                    gathers = str.split(SPLIT_FLAG);
                }
            }

        }

        if (null != book) {
            // A book that declares no gathers is put in the "Public" gather.
            if (null == gathers) {
                gathers = new String[] { "Public" };
            }
            book.setGathers(gathers);
        }

        return book;
    }

    /**
     * Get url by help id.
     * @param helpID
     *            help id
     * @return url
     */
    public String getURLByHelpID(String helpID) {
        // Without a root book the id is returned unchanged.
        if (null == getRootBook()) {
            return helpID;
        }

        // A null or empty id resolves to the root book's home target.
        if (null == helpID || 0 == helpID.length()) {
            return findURLByTarget(getRootBook().getHomeTarget());
        }

        String url = null;
        int size = bookList.size();
        Book book = null;
        // The first book in sorted order that maps the id wins; disabled books are searched too.
        for (int i = 0; i < size; i++) {
            book = (Book) bookList.get(i);
            url = book.getURLByHelpID(helpID);
            if (null != url) {
                break;
            }
        }

        if (null != url) {
            return url;
        }

        DebugTracer.trace("getURLByMapID(" + helpID + ") = null");
        // An unmapped id falls back to the root book's home page, not to null.
        return findURLByTarget(getRootBook().getHomeTarget());
    }

    /**
     * @param target
     *            target attribute
     * @return toc name
     */
    public String findTocNameByTarget(String target) {
        // Books are searched in sorted order and the first TOC name found is returned; null when
        // no book knows the target.
        String tocName = null;
        int size = bookList.size();
        for (int i = 0; i < size; i++) {
            Book book = (Book) bookList.get(i);
            tocName = book.findTocByTarget(target);
            if (null != tocName) {
                return tocName;
            }
        }

        return null;
    }

    /**
     * find a url by target attribute.
     * @param target
     *            target form help system.
     * @return a html or xhtml file url
     */
    public String findURLByTarget(String target) {
        // No product or version filter, so every book is searched.
        return findURLByTarget(target, null, null);
    }

    /**
     * Reverse.
     * @param path
     *            html file url
     * @return target
     */
    public String findTargetByPath(String path) {
        // A null path is searched as "". When no book maps the path, the path itself is returned,
        // so the result is never null.
        if (null == path) {
            path = "";
        }
        String target = null;
        int size = bookList.size();
        for (int i = 0; i < size; i++) {
            Book book = (Book) bookList.get(i);
            target = book.findTargetByURL(path);
            if (null != target) {
                return target;
            }
        }

        return path;
    }

    /**
     * Find a html file url by target attribute in specified book.
     * @param target
     *            target
     * @param product
     *            product
     * @param version
     *            version
     * @return path String
     */
    public String findURLByTarget(String target, String product, String version) {

        String url = null;
        int size = bookList.size();
        Book book = null;
        for (int i = 0; i < size; i++) {
            book = (Book) bookList.get(i);
            // A null product or version acts as a wildcard; e.g. product "P" with version null
            // searches every book whose product is "P".
            if ((null != product && !product.equals(book.getProduct())) || (null != version && !version.equals(book.getVersion()))) {
                continue;
            }
            url = book.findURLByTarget(target);
            if (null != url) {
                return url;
            }
        }

        // When no book maps the target, it is tried as a plain resource name of the book class
        // loader and returned unchanged if found; otherwise null.
        if (null != this.bookClassLoader.getResource(target)) {
            return target;

        }

        return null;
    }

    /**
     * sort book in order.conf.
     */

    private void sortBookList() {
        // With no main book, the first book discovered becomes root; this must happen first
        // because order.conf is read from the root book's path.
        if (null == getRootBook()) {
            if (0 >= bookList.size()) {
                return;
            }
            setRootBook((Book) bookList.get(0));
        }

        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "sortBookList", "starting sort book list");

        // With no order file or no usable lines, books stay in discovery order.
        String[] orders = loadBookOrder();
        if (null == orders || 0 == orders.length) {
            return;
        }

        List sortBookList = new ArrayList(this.bookList.size());
        // Each order entry moves the first remaining book with that path into the new list. E.g.
        // entries "b","a" over books a,b,c give b,a and then the leftover c. Entries matching no
        // book are ignored.
        for (int i = 0; i < orders.length; i++) {
            if (null == orders[i]) {
                continue;
            }

            // The size is re-read for every entry because each move shrinks the old list.
            int size = bookList.size();
            for (int j = 0; j < size; j++) {
                if (orders[i].equals(((Book) this.bookList.get(j)).getPath())) {
                    sortBookList.add(this.bookList.get(j));
                    this.bookList.remove(j);
                    break;
                }

            }
        }

        // Books not named in order.conf keep their discovery order after the named ones.
        while (0 != this.bookList.size()) {
            sortBookList.add(this.bookList.get(0));
            this.bookList.remove(0);

        }

        bookList = null;
        // The field now points to a new list; a list obtained earlier from getBookList is the old
        // one, which has been emptied by the moves above.
        bookList = sortBookList;
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "sortBookList", "sort complete");
    }

    /**
     * load book order form order.conf.
     */
    private String[] loadBookOrder() {
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "loadBookOrder", "starting load book order");
        if (null == this.rootBook) {
            return null;
        }

        // The order file is the resource "<root book path>/order.conf", e.g. "docs/order.conf";
        // with a root path of "" the name is "/order.conf".
        StringBuffer orderFilePath = new StringBuffer().append(rootBook.getPath()).append('/').append("order.conf");
        InputStream is = this.bookClassLoader.getResourceAsStream(orderFilePath.toString());
        if (null == is) {
            return null;
        }

        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "loadBookOrder", "bookOrder.." + "=" + orderFilePath);
        String line = null;
        BufferedReader bis = null;

        List orderList = new ArrayList(10);
        try {
            // InputStreamReader without a charset decodes with the platform default encoding.
            bis = new BufferedReader(new InputStreamReader(is));
            while (null != (line = bis.readLine())) {
                line = line.trim();
                // Lines are trimmed first, so indented comments and whitespace-only lines are
                // skipped as well.
                if (0 == line.length() || JUMP == line.charAt(0)) {
                    continue;
                }
                orderList.add(line);
                DebugTools.writeLog(1, BookManager.class.getSimpleName(), "loadBookOrder", "orderlist.." + "=" + orderList);
            }
        }

        catch (Exception e) {
            DebugTools.writeLog(2, BookManager.class.getSimpleName(), "loadBookOrder", "read order file error");
            DebugTools.writeLogWrap(e);
        } finally {
            // Closing the reader also closes the resource stream it wraps.
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    DebugTools.writeLogWrap(e);
                }
            }
        }

        String[] orderArray = new String[orderList.size()];
        orderList.toArray(orderArray);
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "loadBookOrder", "read books order complete:");

        for (int i = 0; i < orderArray.length; i++) {
            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "loadBookOrder", "" + i + " = " + orderArray[i]);
        }

        return orderArray;
    }

    /**
     * @param tocNodes
     *            TreeNode[]
     */
    private void mergeAddTreeNode(DefaultMutableTreeNode[] tocNodes) {
        // Each node's children are merged individually; the nodes themselves are not added to the
        // shared root.
        for (int i = 0; i < tocNodes.length; i++) {
            mergeAddTreeNode(tocNodes[i]);
        }
    }

    /**
     * @param treeNode
     *            node whose children are merged into the toc root
     */
    private void mergeAddTreeNode(DefaultMutableTreeNode treeNode) {
        // Children are copied into an array first because DefaultMutableTreeNode.add detaches a
        // node from its old parent, which would shift the indices while iterating.
        DefaultMutableTreeNode[] childs = new DefaultMutableTreeNode[treeNode.getChildCount()];
        for (int i = 0; i < childs.length; i++) {
            childs[i] = (DefaultMutableTreeNode) treeNode.getChildAt(i);
        }
        for (int i = 0; i < childs.length; i++) {
            // Only the children join the shared root, so a book's top-level container node itself
            // never appears in the merged tree.
            addNode(tocRootNode, childs[i], true);
        }
    }

    /**
     * @param parentNode
     *            TreeNode
     * @param node
     *            The TreeNode that will added.
     * @param doMerge
     *            merge
     */
    private void addNode(DefaultMutableTreeNode parentNode, DefaultMutableTreeNode node, boolean doMerge) {
        if (null == node || null == parentNode) {
            return;
        }
        // Merge rule: if the parent already has a child with the same "text", the node's children
        // are merged into that child and the node itself is dropped. E.g. two books each with a
        // top "Guide" produce one "Guide" holding both books' children. A node with no text is
        // always added.
        String text = TocObject.getTocObject(node).getAttribute("text");
        if (null != text && doMerge) {
            int count = parentNode.getChildCount();
            for (int i = 0; i < count; i++) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
                if (text.equals(TocObject.getTocObject(childNode).getAttribute("text"))) {
                    // Copied before moving, for the same reason as in mergeAddTreeNode; only the
                    // first child with matching text receives the merge.
                    DefaultMutableTreeNode[] grandsonNodes = new DefaultMutableTreeNode[node.getChildCount()];
                    for (int k = 0; k < grandsonNodes.length; k++) {
                        grandsonNodes[k] = (DefaultMutableTreeNode) node.getChildAt(k);
                    }
                    for (int k = 0; k < grandsonNodes.length; k++) {
                        addNode(childNode, grandsonNodes[k], true);
                    }
                    return;
                }
            }
        }

        // Adding detaches the node from its book's own tree; refreshBookSetting calls
        // refreshTocNode on a book before each merge.
        parentNode.add(node);
    }

    /**
     * @param target
     *            toc target
     * @return toc tree node
     */
    public DefaultMutableTreeNode findNodeByTarget(String target) {
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "findNodeByTarget", "target = " + target);
        // The timing is only written to the log.
        long startTime = System.currentTimeMillis();
        DefaultMutableTreeNode retNode = findNodeByTarget(target, tocRootNode);
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "findNodeByTarget", "lost time = " + (System.currentTimeMillis() - startTime));
        return retNode;
    }

    /**
     * @param target
     * @param parentNode
     * @return TreeNode
     */
    private DefaultMutableTreeNode findNodeByTarget(String target, DefaultMutableTreeNode parentNode) {
        // Depth-first search in child order, testing each node before its descendants, so the
        // first match in that order is returned. Every node's user object must be a TocObject or
        // the cast fails.
        if (null == target || null == parentNode) {
            return null;
        }

        int count = parentNode.getChildCount();
        DefaultMutableTreeNode treeNode;
        for (int i = 0; i < count; i++) {
            treeNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
            TocObject tocObject = (TocObject) treeNode.getUserObject();
            if (target.equals(tocObject.getAttribute("target"))) {
                return treeNode;

            }

            treeNode = findNodeByTarget(target, treeNode);

            if (null != treeNode) {
                return treeNode;
            }
        }
        return null;
    }

    /**
     * If the help is inside a jar, store the directory of that jar in a system property.
     * @param helpConfUrl
     */
    private void parseJarHelp(URL helpConfUrl) {
        // Called with the helpset URL. E.g. the path "file:/opt/app/help.jar!/docs/x.hs" is cut to
        // "file:/opt/app/help", then to "file:/opt/app", then to "opt/app", which becomes
        // "jarhelpfilepath". The slash of "file:/" is among the characters stripped.
        if ("jar".equals(helpConfUrl.getProtocol())) {
            // 取出原url的路径
            String tempstr = helpConfUrl.getPath();

            int jarindex = tempstr.indexOf(".jar");
            // 剥离.jar后取出上级目录
            if (jarindex > 0) {
                tempstr = tempstr.substring(0, jarindex);
                int lastindex = tempstr.lastIndexOf("/");
                if (lastindex > 0) {
                    tempstr = tempstr.substring(0, tempstr.lastIndexOf("/"));
                    int protocollength = FILE_PROTOCOL.length();
                    // 剥离file协议头
                    if (tempstr.length() > protocollength) {
                        tempstr = tempstr.substring(protocollength);
                        System.setProperty("jarhelpfilepath", tempstr);
                    }
                }
            }
            // Written for every jar URL, whether or not the property was set above.
            DebugTools.writeLog(1, BookManager.class.getSimpleName(), "parseHelpConf(Document doc, URL helpConfUrl)", "the help is in jar file,but the helpConfUrl is wrong. helpConfUrl = "
                    + helpConfUrl);
        }

    }

    /**
     * @param path
     *            toc path
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode findNodeByPath(String path) {
        // Searches the shared tree by the "path" attribute; the timing is only logged.
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "findNodeByPath", "path = " + path);
        long startTime = System.currentTimeMillis();
        DefaultMutableTreeNode retNode = findNodeByPath(path, tocRootNode);
        DebugTools.writeLog(1, BookManager.class.getSimpleName(), "findNodeByPath", "lost time = " + (System.currentTimeMillis() - startTime));
        return retNode;
    }

    /**
     * @param path
     * @param parentNode
     * @return DefaultMutableTreeNode
     */
    private DefaultMutableTreeNode findNodeByPath(String path, DefaultMutableTreeNode parentNode) {
        // Same depth-first order as the target search: each node is tested before its descendants,
        // and the first "path" match is returned.
        if (null == path || null == parentNode) {
            return null;
        }

        int count = parentNode.getChildCount();
        DefaultMutableTreeNode treeNode;
        for (int i = 0; i < count; i++) {
            treeNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
            TocObject tocObject = (TocObject) treeNode.getUserObject();
            if (path.equals(tocObject.getAttribute("path"))) {
                return treeNode;

            }

            treeNode = findNodeByPath(path, treeNode);

            if (null != treeNode) {
                return treeNode;
            }
        }
        return null;
    }

    /**
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode getRootNode() {
        // Always the same node object; refreshBookSetting replaces only its children.
        return tocRootNode;
    }

    /**
     * Dispose this manager.
     */
    public void dispose() {
        // Each book is disposed before the lists are cleared. No observers are notified here;
        // initializtion notifies them later through refreshBookSetting.
        currentGatherName = null;
        Book book = null;
        int size = bookList.size();
        for (int i = 0; i < size; i++) {
            book = (Book) bookList.get(i);
            book.dispose();
        }
        bookList.clear();

        gatherMap.clear();
        rootBook = null;
        tocRootNode.removeAllChildren();
        // Clearing the loader lets the next initializtion reload even with the same loader as
        // before.
        bookClassLoader = null;
    }
}

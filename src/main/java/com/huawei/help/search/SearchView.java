package com.huawei.help.search;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.AbstractViewPanel;
import com.huawei.help.core.Book;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.DocCenterFrame;
import com.huawei.help.core.actions.SearchViewAction;
import com.huawei.help.core.browser.ui.ContentViewer;
import com.huawei.help.core.indexbuilder.GuageMonitor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Searcher;

/**
 * Search tab: finds the words typed in the search indexes of the books of the current gather and
 * lists the topics that hold all of them. A listed topic opens with the words highlighted.
 */
public class SearchView extends AbstractViewPanel {
    /**
     * Most hits taken from one book.
     */
    private static final int MAX_HITS = 100;
    
    /**
     * Joins the words; the web server splits the highlight text on it.
     */
    private static final String AND = " AND ";
    
    private static SearchView defaultInstance;
    
    private JTextField searchText = Tools.createTextField();
    
    private JButton searchButton;
    
    private JList resultList = new JList();
    
    private JLabel resultLabel = new JLabel(" ");
    
    /**
     * Query of the listed results, passed on as the highlight text.
     */
    private String currentQuery;
    
    public static SearchView getDefault() {
        if (null == defaultInstance) {
            defaultInstance = new SearchView();
        }
        return defaultInstance;
    }
    
    private SearchView() {
        super(new SearchViewAction());
        // Results belong to the loaded books, so they are cleared whenever the books change.
        BookManager.instance().addObserver(this);
        initGUI();
    }
    
    public void update(Observable o, Object arg) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showResults(new ArrayList(0), null);
                resultLabel.setText(" ");
            }
        });
    }
    
    private void initGUI() {
        setLayout(new GridBagLayout());
        add(new JLabel(Tools.getString("nav_search_find")), new GridBagConstraints(0, 0, 2, 1,
                1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 1, 0, 0), 0, 0));
        add(searchText, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 1, 0, 0), 0, 0));
        searchButton = Tools.createButton(Tools.getString("nav_search_button"),
                Tools.getString("nav_search_button_mnemonic"));
        add(searchButton, new GridBagConstraints(1, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(1, 3, 0, 0), 0, 0));
        add(resultLabel, new GridBagConstraints(0, 2, 2, 1,
                1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 1, 0, 0), 0, 0));
        add(new JScrollPane(resultList), new GridBagConstraints(0, 3, 2, 1,
                1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(3, 1, 0, 0), 0, 0));
        
        resultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {
                Component comp = super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                // The tooltip shows where the topic sits in the TOC.
                setToolTipText(((SearchResult) value).topicPath);
                return comp;
            }
        });
        
        ActionListener searchListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                search(searchText.getText());
            }
        };
        searchButton.addActionListener(searchListener);
        searchText.addActionListener(searchListener);
        
        resultList.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && 2 <= e.getClickCount()) {
                    viewSelect();
                }
            }
        });
        resultList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                    viewSelect();
                }
            }
        });
    }
    
    /**
     * Searches the words of the text in a worker thread and lists the hits. The index of a single
     * book that has none yet is built first, with a progress dialog.
     * 
     * @param text words to find, all of which a topic must hold
     */
    public void search(String text) {
        final String query = toQuery(text);
        if (null == query) {
            return;
        }
        searchButton.setEnabled(false);
        resultLabel.setText(Tools.getString("nav_search_searching"));
        
        Thread worker = new Thread("Search Thread") {
            public void run() {
                List results = null;
                try {
                    if (BookManager.instance().needBuildIndex(false)) {
                        GuageMonitor monitor = new GuageMonitor(DocCenterFrame.getDefault());
                        try {
                            BookManager.instance().buildIndex(monitor, true);
                        } finally {
                            monitor.close();
                        }
                    }
                    results = find(query);
                } catch (ParseException e) {
                    DebugTools.writeLogWrap(e);
                    Tools.showErrorDialog(Tools.getString("nav_search_error"));
                } catch (Exception e) {
                    DebugTools.writeLogWrap(e);
                    Tools.showErrorDialog(Tools.getString("index_progress_error"));
                }
                
                final List hits = results;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        searchButton.setEnabled(true);
                        if (null == hits) {
                            resultLabel.setText(" ");
                            return;
                        }
                        showResults(hits, query);
                        resultLabel.setText(Tools.getString("nav_search_result").replaceAll("%d%",
                                String.valueOf(hits.size())));
                    }
                });
            }
        };
        worker.start();
    }
    
    /**
     * @param text words separated by blanks
     * @return the words joined by AND, or null when there are none
     */
    private static String toQuery(String text) {
        if (null == text) {
            return null;
        }
        String[] words = text.trim().split("\\s+");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < words.length; i++) {
            if (0 == words[i].length()) {
                continue;
            }
            if (0 != sb.length()) {
                sb.append(AND);
            }
            sb.append(words[i]);
        }
        return 0 == sb.length() ? null : sb.toString();
    }
    
    /**
     * Searches the enabled books of the current gather, book by book in book order.
     */
    private List find(String queryText) throws Exception {
        QueryParser parser = new MultiFieldQueryParser(new String[] {
                IndexItem.FIELD_TITLE, IndexItem.FIELD_CONTENTS }, new StandardAnalyzer(new String[0]));
        parser.setDefaultOperator(QueryParser.AND_OPERATOR);
        Query query = parser.parse(queryText);
        
        List results = new ArrayList(MAX_HITS);
        List books = BookManager.instance().getBooksInCurrentGather();
        if (null == books) {
            return results;
        }
        for (int i = 0; i < books.size(); i++) {
            Book book = (Book) books.get(i);
            Searcher searcher = book.isEnable() ? book.getSearcher() : null;
            if (null == searcher) {
                continue;
            }
            ScoreDoc[] hits = searcher.search(query, null, MAX_HITS).scoreDocs;
            for (int j = 0; j < hits.length; j++) {
                Document doc = searcher.doc(hits[j].doc);
                String path = findPath(book, doc.get(IndexItem.FIELD_TARGET));
                if (null != path) {
                    results.add(new SearchResult(doc.get(IndexItem.FIELD_TITLE),
                            doc.get(IndexItem.FIELD_TOPIC_PATH), path));
                }
            }
        }
        return results;
    }
    
    /**
     * Finds the page of a hit. An index is built for a book read from its helpset file, where the
     * book path is empty: its targets are ".id" for topics of the TOC and the page path otherwise.
     * In a packed book both are taken relative to the book path.
     * 
     * @return the page path, or null when the book has no such page
     */
    private static String findPath(Book book, String target) {
        if (null == target || 0 == target.length()) {
            return null;
        }
        String path = book.findURLByTarget(target);
        if (null != path) {
            return path;
        }
        String bookPath = book.getPath();
        if ('.' == target.charAt(0)) {
            return book.findURLByTarget(bookPath + target);
        }
        path = 0 == bookPath.length() ? target : bookPath + '/' + target;
        return null == BookManager.instance().getBookClassLoader().getResource(path) ? null : path;
    }
    
    private void showResults(List results, String query) {
        currentQuery = query;
        resultList.setListData(results.toArray());
        if (0 < results.size()) {
            resultList.setSelectedIndex(0);
        }
    }
    
    private void viewSelect() {
        SearchResult result = (SearchResult) resultList.getSelectedValue();
        if (null != result) {
            ContentViewer.getDefault().viewPage(result.path, currentQuery);
        }
    }
    
    public void selectViewPanel() {
        super.selectViewPanel();
        searchText.grabFocus();
    }
    
    public String getViewName() {
        return Tools.getString("nav_tab_search");
    }
    
    public String getTooltip() {
        return Tools.getString("nav_tab_search");
    }
    
    public Icon getIcon() {
        return ImageTools.getIcon("com/huawei/help/images/search.gif");
    }
    
    /**
     * One listed topic.
     */
    private static final class SearchResult {
        private final String title;
        
        private final String topicPath;
        
        private final String path;
        
        SearchResult(String title, String topicPath, String path) {
            this.title = title;
            this.topicPath = topicPath;
            this.path = path;
        }
        
        public String toString() {
            return null == title || 0 == title.length() ? path : title;
        }
    }
}

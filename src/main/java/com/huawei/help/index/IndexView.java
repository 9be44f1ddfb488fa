/*
 * Index tab of the help navigator: a find field above the index list, plus a show button. When
 * BookManager notifies, update reloads all index entries into the list. Keystrokes in the field
 * search the list through IndexList.setSelectedValue. Arrow keys move the selection and copy its
 * text into the field, and Enter, a double click or the button opens the selected entry.
 */
package com.huawei.help.index;

import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.AbstractViewPanel;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.actions.IndexViewAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class IndexView extends AbstractViewPanel {
    /**
     * Single instance, created on the first call to getDefault.
     */
    private static IndexView defaultInstance;
    
    private IndexList indexList = new IndexList();
    private JTextField indexInputText = Tools.createTextField();
    
    /**
     * The array handed to IndexList, which sorts it in place in the background.
     */
    private IndexObject[] indexItems;
    
    /**
     * Lowercase text of the last search, so unchanged input is not searched again. It is null when
     * the field was last filled from the list, so the next typed text always searches.
     */
    private String currentIndexText;
    
    private JButton showButton;
    
    public static IndexView getDefault() {
        if (null == defaultInstance) {
            defaultInstance = new IndexView();
        }
        return defaultInstance;
    }
    
    private IndexView() {
        super(new IndexViewAction());
        
        // One listener instance serves both the field and the list, so its isTyped flag is shared
        // between them.
        KeyListener keyListener = new IndexKeyListener();
        indexInputText.addKeyListener(keyListener);
        indexList.addKeyListener(keyListener);
        
        // Registers before the GUI is built; each later notification runs update.
        BookManager.instance().addObserver(this);
        initGUI();
    }
    
    public void update(Observable o, Object arg) {
        List tempList = BookManager.instance().getIndexItemList();
        // Copies the book manager's list into a fresh array. Any element that is not an
        // IndexObject makes toArray throw ArrayStoreException.
        indexItems = new IndexObject[tempList.size()];
        tempList.toArray(indexItems);
        indexList.setIndexListData(indexItems);
        // Clears the field and the search memory so that old text is not matched against the new
        // entries.
        indexInputText.setText("");
        currentIndexText = null;
    }
    
    private void initGUI() {
        // set find label and input text field
        setLayout(new GridBagLayout());
        // All cells sit in column 0, rows 0 to 3. Only the list row has vertical weight, so it
        // takes any extra height.
        add(new JLabel(Tools.getString("nav_index_find")), new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(1, 1, 0, 0), 0, 0));
        add(indexInputText,
                new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(1, 1, 0, 0), 0, 0));
        // set index list view
        add(new JScrollPane(indexList),
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(3, 1, 0, 0), 0, 0));
        showButton = Tools.createButton(Tools.getString("nav_index_showbutton"),
                Tools.getString("nav_index_showbutton_mnemonic"));
        // Starts disabled; the selection listener below enables it only while the list has a
        // selection.
        showButton.setEnabled(false);
        showButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                indexList.viewSelect();
            }
        });
        indexList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                showButton.setEnabled(!indexList.isSelectionEmpty());
            }
        });
        add(showButton,
                new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST,
                		GridBagConstraints.NONE, new Insets(5, 1, 5, 0), 0, 0));
        indexList.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
            	// A left release copies the selected entry into the field; a double click also
            	// opens it.
            	if (SwingUtilities.isLeftMouseButton(e)) {
            		Object obj = indexList.getSelectedValue();
            		if (null != obj) {
            			indexInputText.setText(obj.toString());
            			currentIndexText = null;
            		}
            		if (2 <= e.getClickCount()) {
            			indexList.viewSelect();
            		}
            	}
            }
        });
    }
    
    private class IndexKeyListener extends KeyAdapter {

        /**
         * Set by keyTyped and cleared by keyReleased, so a search runs only after keys that
         * produce characters, not after arrows or Enter alone.
         */
        private boolean isTyped;
        
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();
            if (KeyEvent.VK_ENTER == key) {
                indexList.viewSelect();
            } else if (KeyEvent.VK_DOWN == key) {
                // With no selection getSelectedIndex is -1, so index becomes 0 and the guard
                // leaves the list unchanged; at the last row index equals the size and nothing
                // moves.
                int index = indexList.getSelectedIndex() + 1; 
                if (0 < index && index < indexList.getModel().getSize()) {
                    indexList.setSelectedIndex(index);
                    indexList.ensureIndexIsVisible(index);
                }
                Object obj = indexList.getSelectedValue();
                if (null != obj) {
                    indexInputText.setText(obj.toString());
                    currentIndexText = null;
                }
                // Consumed so that the list or field does not also handle the arrow and move the
                // selection a second time.
                e.consume();
            } else if (KeyEvent.VK_UP == key) {
                // From row 0 the index becomes -1 and nothing moves.
                int index = indexList.getSelectedIndex() - 1; 
                if (0 <= index && index < indexList.getModel().getSize()) {
                    indexList.setSelectedIndex(index);
                    indexList.ensureIndexIsVisible(index);
                }
                Object obj = indexList.getSelectedValue();
                if (null != obj) {
                    indexInputText.setText(obj.toString());
                    currentIndexText = null;
                }
                e.consume();
            }
        }
        
        public void keyTyped(KeyEvent e) {
            isTyped = true;
        }
        
        public void keyReleased(KeyEvent e) {
        	if (!isTyped) {
        		return;
        	}
        	isTyped = false;
            // Searches only when the key came from the field, not from the list.
            if (indexInputText.isFocusOwner()) {
                String inputText = indexInputText.getText();
                if (null == inputText || 0 == inputText.length()) {
                    // Empty input jumps back to the first row and forgets the last search.
                    indexList.setFirstSelectedIndex(0);
                    currentIndexText = null;
                    return;
                }
                inputText = inputText.toLowerCase();
                if (inputText.equals(currentIndexText)) {
                    return;
                }
                currentIndexText = inputText;
                indexList.setSelectedValue(inputText, true);
            }
        }
    }
    
    public void selectViewPanel() {
        super.selectViewPanel();
        // Puts focus in the find field whenever the tab is shown.
        indexInputText.grabFocus();
    }
    
    public String getViewName() {
        return Tools.getString("nav_tab_index");
    }

    public String getTooltip() {
        return Tools.getString("nav_tab_index");
    }

    public Icon getIcon() {
        return ImageTools.getIcon("com/huawei/help/images/index.gif");
    }
}

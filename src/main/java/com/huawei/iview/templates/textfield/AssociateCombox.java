package com.huawei.iview.templates.textfield;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Editable combo box that completes typed text with the first model entry starting with it.
 * AlphaDocument always upper-cases the text, and entries are compared in upper case. Each
 * insertion starts an Associate thread, and the button given to setButton stays disabled while any
 * run is unfinished.
 */
public class AssociateCombox extends JComboBox {
    /**
     * notice a asscaite finished
     */
    static boolean isNotAssociate = false;

    /**
     * component textfield
     */
    JTextField comboField = (JTextField) this.getEditor().getEditorComponent();

    /**
     * model,user for store datas
     */
    AssociateComboxModel model = null;

    /**
     * the latest associate thread
     */
    Associate associate = null;

    /**
     * whether associating is enabled
     */
    public boolean isAssociateEnabled = true;

    /**
     * are there copy operation
     */
    transient boolean isCopy = false;

    /**
     * are there paste operation
     */
    transient boolean isPaste = false;

    /**
     * item data seted
     */
    String selItem = "";

    /**
     * start position inserting text
     */
    int startPos = 0;

    /**
     * cursor postion foucus
     */
    int caretPos = 0;

    /**
     * store temp
     */
    String tempStr = "";

    /**
     * lock, used to synchronize.
     */
    final Object lock = new Object();

    /**
     * the number of associate runs not yet finished.
     */
    volatile int count = 0;

    /**
     * the button disabled while associating is running.
     */
    JButton btn = new JButton();

    /**
     * constructor function.
     */
    public AssociateCombox() {
        model = new AssociateComboxModel();
        setModel(model);
        initCombox();
    }

    /**
     * constructor function.
     * 
     * @param data
     *            vector
     */
    public AssociateCombox(Vector data) {
        model = new AssociateComboxModel(data);
        setModel(model);
        initCombox();
    }

    /**
     * constructor function.
     * 
     * @param data
     *            object[]
     */
    public AssociateCombox(Object[] data) {
        model = new AssociateComboxModel(data);
        setModel(model);
        initCombox();
    }

    /**
     * Initialize this combobox.
     */
    public void initCombox() {
        // isNotAssociate is static, so this reset affects every instance.
        isNotAssociate = false;
        setSelectedItem("");
        setEditable(true);
        comboField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
              // Enter is consumed in the editor so the key event goes no further.
              if (ke.getKeyCode() == KeyEvent.VK_ENTER) ke.consume();
            }
        });
        // The listener is added after the document is replaced, so it watches AlphaDocument.
        comboField.setDocument(new AlphaDocument(this));
        comboField.getDocument().addDocumentListener(documentListener);
        // Child 0 is taken to be the arrow button, as BasicComboBoxUI adds it first. A UI that
        // puts another component there makes this cast fail.
        JButton button = (JButton) getComponent(0);
        button.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Clicking the arrow completes the text. An exact match wins over the first prefix
                // match in model order. With entries ABC and AB, text AB gives AB; with ABC and
                // ABD, text A gives ABC.
                String str = comboField.getText();
                if (str.length() == 0) {
                    setSelectedIndex(-1);
                    setSelectedItem("");
                } else {
                    String value = "";
                    int size = model.getSize();
                    for (int i = 0; i < size; i++) {
                        // tempStr is a field read later on the event thread. Returning right after
                        // scheduling keeps the loop from overwriting it.
                        tempStr = model.getObejcts().elementAt(i).toString()
                            .toUpperCase();
                        if (tempStr.startsWith(str)) {
                            if (tempStr.equals(str)) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        setSelectedItem(tempStr);
                                        // Association is switched off around setText so that
                                        // writing the completion does not start another Associate
                                        // run.
                                        setAssociateEnabled(false);
                                        comboField.setText(tempStr);
                                        setAssociateEnabled(true);
                                        // Moving the caret to the end and then the selection start
                                        // to 0 selects the whole text.
                                        comboField
                                            .setCaretPosition(tempStr.length());
                                        comboField.setSelectionStart(0);
                                    }
                                });
                                return;
                            } else {
                                if (value.length() == 0) {
                                    value = tempStr;
                                }
                            }
                        }
                    }
                    if (value.length() != 0) {
                        final String temp = value;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setSelectedItem(temp);
                                setAssociateEnabled(false);
                                comboField.setText(temp);
                                setAssociateEnabled(true);
                                comboField.setCaretPosition(temp.length());
                                comboField.setSelectionStart(0);
                            }
                        });
                    }
                }
            }
        });
        comboField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // After a copy or paste, the current selection is kept once and the flag cleared.
                // Otherwise gaining focus selects all.
                if (comboField.getSelectedText() != null && isCopy)
                    isCopy = false;
                else if (isPaste)
                    isPaste = false;
                else
                    comboField.selectAll();
            }

            public void focusLost(FocusEvent e) {
                // On permanent focus loss the selection collapses to the end of the text.
                if (!e.isTemporary()) {
                    if (comboField.getText() != null)
                        comboField.setSelectionStart(comboField.getText()
                            .length());
                    else
                        comboField.setSelectionStart(0);
                }
            }
        });
    }

    /**
     * Set the button that is disabled while associating is running.
     * 
     * @param btn
     *            the button
     */
    public void setButton(JButton btn) {
        this.btn = btn;
    }

    /**
     * Specify if the copy operation is done.
     * 
     * @param isCopy
     *            true if operation is copy
     */
    public void setIsCopy(boolean isCopy) {
        this.isCopy = isCopy;
    }

    /**
     * Specify if the past operation is done.
     * 
     * @param isPaste
     *            true if operation is paste
     */
    public void setIsPaste(boolean isPaste) {
        this.isPaste = isPaste;
    }

    /**
     * the document listener that listens the type data event
     */
    private DocumentListener documentListener = new DocumentListener() {
        public void changedUpdate(DocumentEvent e) {
        }

        public void removeUpdate(DocumentEvent e) {
        }

        // Only insertions start a run. Every run increments count here and decrements it exactly
        // once on each of its exit paths, and btn is re-enabled when count reaches zero.
        public void insertUpdate(DocumentEvent e) {
            // get all data of itemcomboField
            selItem = comboField.getText();
            startPos = selItem.length();
            caretPos = comboField.getCaretPosition();

            if (isAssociateEnabled) {
                // Associate sets this just before it writes its completion. The insertion caused
                // by that write is skipped once instead of starting a new run.
                if (isNotAssociate) {
                    isNotAssociate = false;
                    return;
                } else {
                    // An older run still in progress is told to stop. Its pending update checks
                    // isContinue and is dropped.
                    if (associate != null && associate.isAlive()) {
                        associate.setStop();
                    }
                    count++;
                    btn.setEnabled(false);
                    associate = new Associate(AssociateCombox.this, selItem,
                        startPos, caretPos);
                }
            }
        }
    };

    /**
     * Return the index of the selected item, ignoring case.
     * 
     * @return int
     */
    public int getSelectedIndex() {
        // Case-insensitive lookup: selected item abc matches entry ABC. A null or empty selection
        // gives -1.
        Object value = getModel().getSelectedItem();
        if (value == null || value.toString().length() == 0) return -1;

        int len = getModel().getSize();
        Object content = null;
        for (int i = 0; i < len; i++) {
            content = getModel().getElementAt(i);
            if (content != null
                && content.toString().toUpperCase().equals(
                    value.toString().toUpperCase())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Set the data.
     * 
     * @param data
     *            object[]
     */
    public void setDatas(Object[] data) {
        // The local model shadows the field, and the field is updated only after setModel.
        AssociateComboxModel model = new AssociateComboxModel(data);
        setModel(model);
        this.model = model;
    }

    /**
     * Set the data.
     * 
     * @param data
     *            vector
     */
    public void setDatas(Vector data) {
        AssociateComboxModel model = new AssociateComboxModel(data);
        setModel(model);
        this.model = model;
    }

    /**
     * Set the text.
     * 
     * @param temp
     *            the text will be set.
     */
    public void setText(String temp) {
        // Upper-cased here too, matching what AlphaDocument stores.
        comboField.setText(temp.toUpperCase());
    }

    /**
     * Get the text
     * 
     * @return text
     */
    public String getText() {
        return comboField.getText();
    }

    /**
     * Specify if the associate thread is enabled.
     * 
     * @param isAssociateEnabled
     *            boolean value
     */
    public void setAssociateEnabled(boolean isAssociateEnabled) {
        this.isAssociateEnabled = isAssociateEnabled;
    }

    /**
     * the document class that turns inserted text into upper case.
     */
    private static final class AlphaDocument extends PlainDocument {

        /**
         * the combox parent of this document.
         */
        private final AssociateCombox combox;

        /**
         * the only constructor that initializes the parent is the constructor.
         * 
         * @param combox
         *            AssociateCombox
         */
        private AlphaDocument(final AssociateCombox combox) {
            super();
            this.combox = combox;
        }

        /**
         * Processes the String being inserted into the document at offset
         * location In a thread safe manner, modifies the text String so that no
         * lower case are entered and the text becomes upper case.
         * 
         * @param offset
         *            the offset into the document to insert the content >= 0.
         *            All positions that track change at or after the given
         *            location will move.
         * @param text
         *            the String to insert into the document
         * @param attrib
         *            the attributes to associate with the inserted content.
         *            This may be null if there are no attributes.
         * @exception BadLocationException
         *                the given insert position is not a valid position
         *                within the document
         */
        public void insertString(int offset, String text, AttributeSet attrib)
            throws BadLocationException {
            // Uses the same lock as the completion runnable in Associate, so stopping the run and
            // inserting text cannot interleave with it. That runnable's own setText also lands
            // here; the lock is reentrant, so this does not block.
            synchronized (combox.lock) {
                // stop the Associate thread if it running
                if (combox.associate != null) {
                    // Any insertion stops the current run, so a completion computed for older text
                    // is not applied.
                    combox.associate.isContinue = false;
                }

                // transform the text into uppercase
                text = text.toUpperCase();

                // call the super class method to use existing document
                // functionality
                super.insertString(offset, text, attrib);
            }
        }

    }

    /**
     * Assciate thread class.
     */
    static final class Associate extends Thread {

        /**
         * define whether the thread will continue associating data.
         */
        volatile boolean isContinue;

        /**
         * selected item.
         */
        private String selectedItem;

        /**
         * integer start position.
         */
        int startPosition;

        /**
         * caret position.
         */
        private int caretPosition;

        /**
         * Temporary item
         */
        String temp;

        /**
         * reference to the enclosing asscociate combox
         */
        final AssociateCombox combox;

        /**
         * constructor function.
         * 
         * @param combox
         *            AssociateCombox
         * @param selectedItem
         *            selectedItem
         * @param startPosition
         *            startPosition
         * @param caretPosition
         *            caretPosition
         */
        Associate(AssociateCombox combox, String selectedItem,
            int startPosition, int caretPosition) {
            super();
            this.combox = combox;
            isContinue = true;
            this.selectedItem = "";
            this.startPosition = 0;
            this.caretPosition = 0;
            temp = "";

            this.selectedItem = selectedItem;
            this.startPosition = startPosition;
            this.caretPosition = caretPosition;

            // The thread starts from the constructor, after all fields are set.
            start();
        }

        /**
         * Stop the current thread.
         */
        public void setStop() {
            this.isContinue = false;
        }

        /**
         * implementation run thread.
         */
        public void run() {
            int length = combox.model.getSize();
            int i = 0;

            // Stops as soon as isContinue is cleared. The first entry in model order that starts
            // with the typed text wins.
            for (i = 0; (isContinue && i < length); i++) {
                temp = (combox.model.getObejcts().elementAt(i)).toString()
                    .toUpperCase();
                // can find such a matches string for selectedItem
                if (temp.startsWith(selectedItem)) {
                    // find a exact matches string,dont need to display
                    if (temp.equals(selectedItem)) {
                        // Exact match: the text is already complete, so nothing is written.
                        finishLater();
                        return;

                    }
                    // make the different image
                    else {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                synchronized (combox.lock) {
                                    // while associating, there will be other
                                    // events occur.
                                    if (!isContinue) {
                                        // New input arrived after scheduling, so the result is
                                        // dropped.
                                        combox.count--;
                                        if (combox.count == 0)
                                            combox.btn.setEnabled(true);
                                        return;
                                    }

                                    // Set just around setText so the insertion it causes is not
                                    // taken as typing. The flag is static and shared by all
                                    // instances, so it is cleared right after.
                                    isNotAssociate = true;
                                    combox.comboField.setText(temp);
                                    isNotAssociate = false;
                                    // Selects the completed tail so the next keystroke replaces
                                    // it. Typed AB (startPosition 2) with match ABCD leaves CD
                                    // selected.
                                    combox.comboField.setSelectionStart(startPosition);
                                    combox.comboField.setSelectionEnd(temp
                                        .length());
                                    combox.setSelectedItem(temp);

                                    combox.count--;

                                    if (combox.count == 0)
                                        combox.btn.setEnabled(true);
                                }

                            }
                        });
                        return;
                    }
                }
            }

            // Reached when no entry matches or the run was stopped.
            finishLater();
        }

        /**
         * Count this run as finished on the event thread.
         */
        private void finishLater() {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    combox.count--;
                    if (combox.count == 0)
                        combox.btn.setEnabled(true);
                }
            });
        }
    }

}

/*
 * Shows an editable address as a row of two-character hex fields separated by dash labels. The
 * number of fields comes from the number of dash-separated groups in the address given to the
 * constructor. The constructor builds the fields, lays them out alternately with the labels and
 * then fills them from the address. Each MACField handles its own keys: arrow keys and Backspace
 * move focus across group edges, and typing a full group moves to the next one. Before moving
 * focus by arrow key, a field sets the owner's isForward or isBackward flag, and the receiving
 * field reads that flag to place its caret.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.FocusManager;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.MaskFormatter;

/**
 * MACAddressTextField is a panel containing one 
 * JTextField per address group, to present a MAC address like 
 * <i>00-1a-2b-3c-4d-5e</i>.
 * 
 */
public class MACAddressTextField extends JPanel {

    /**
     * Six groups, so the no-argument constructor builds six fields and five labels.
     */
    private static final String DEFAULT_VALUE = "00-00-00-00-00-00";
    /**
     * One field per group; field.length is always label.length + 1, and getMACAddress depends on
     * that.
     */
    private JTextField[] field = null;
    private JLabel[] label = null;
    /**
     * Set by a MACField just before it moves focus by arrow key, then read and cleared by the
     * receiving field's focusGained.
     */
    boolean isBackward = false;
    boolean isForward = false;

    /**
     * Requires field to be allocated already. Each group gets its own "HH" mask of two hex
     * characters, and setAllowsInvalid(false) makes the formatter reject keystrokes that break the
     * mask.
     */
    private void initTextField() {
        try {
            MaskFormatter macFormat = null;
            boolean canFocusNext = false;
            boolean canFocusPre = false;
            int fieldLength = field.length;

            for (int i = 0; i < fieldLength; i++) {
                macFormat = new MaskFormatter("HH");
                macFormat.setAllowsInvalid(false);
                // The last field cannot move forward and the first cannot move back, so arrow keys
                // stay inside the row; with six fields, field 0 gets (next true, prev false) and
                // field 5 gets (false, true).
                canFocusNext = (i == field.length - 1) ? false : true;
                canFocusPre = (i == 0) ? false : true;
                field[i] = new MACField(this, macFormat, canFocusNext,
                        canFocusPre);
                Dimension dm = field[i].getPreferredSize();
                field[i].setPreferredSize(new Dimension(dm.width + 10,
                        dm.height));
                field[i].setBorder(null);
            }
        } catch (Exception e) {
            // A mask or setup exception is traced here and is not rethrown to the constructor.
            DebugTracer.trace(e);
        }
    }

    private void initLabel() {
        for (int i = 0; i < label.length; i++) {
            label[i] = new JLabel("- ", JLabel.CENTER);
            label[i].setForeground(UIManager.getColor("TextField.foreground"));
        }
    }

    /**
     * @param defaultValue the initial address,
     *          i.e. <i>00-33-ff-4b-00-00</i>
     */
    public MACAddressTextField(String defaultValue) {
        // gbc is used for labels (no fill, no weight) and gbcTemp for fields (fill BOTH, weightx
        // 0.25), so extra width goes to the fields.
        GridBagConstraints gbc = null;

        this.setLayout(new GridBagLayout());

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;

        GridBagConstraints gbcTemp = new GridBagConstraints();
        gbcTemp.anchor = GridBagConstraints.CENTER;
        gbcTemp.fill = GridBagConstraints.BOTH;
        gbcTemp.gridheight = 1;
        gbcTemp.gridwidth = 1;
        gbcTemp.gridy = 0;
        gbcTemp.insets = new Insets(0, 0, 0, 0);
        gbcTemp.ipadx = 0;
        gbcTemp.ipady = 0;
        gbcTemp.weightx = 0.25;
        gbcTemp.weighty = 0;

        String str = defaultValue;
        // For "00-33-ff-4b-00-00" this counts 6, giving 6 fields and 5 labels; StringTokenizer
        // skips empty tokens, so "00--11" counts 2.
        int macItemCount = new StringTokenizer(str, "-").countTokens();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MACAddressTextField",
                "MACAddressTextField", "address = " + str + "; "
                        + "size = " + macItemCount);
        field = new JTextField[macItemCount];
        label = new JLabel[macItemCount - 1];

        initTextField();
        initLabel();

        int i = 0;
        int len = label.length;
        // Adds the fields and labels alternately; afterwards i equals label.length, so the next
        // line adds the last field.
        for (i = 0; i < len; i++) {
            this.add(field[i], gbcTemp);
            this.add(label[i], gbc);
        }
        this.add(field[i], gbcTemp);
        // Taken after every child is added, so the minimum size covers the whole row.
        this.setMinimumSize(this.getPreferredSize());

        this.setForeground(UIManager.getColor("TextField.foreground"));
        this.setBackground(UIManager.getColor("TextField.background"));
        this.setBorder(UIManager.getBorder("TextField.border"));

        // Fills the groups only after the fields exist.
        setMACAddress(defaultValue);
    }

    /**
     * Same as MACAddressTextField("00-00-00-00-00-00").
     */
    public MACAddressTextField() {
        this(DEFAULT_VALUE);
    }

    /**
     * The loop covers every field but the last, which is set separately. Labels copy the field
     * colour and the panel copies field 0's background, so the row follows the fields' editable
     * look.
     */
    public void setEditable(boolean editable) {
        int i = 0;
        int len = label.length;
        for (i = 0; i < len; i++) {
            field[i].setEditable(editable);
            label[i].setForeground(field[i].getForeground());
        }
        int fieldLen = field.length;
        field[fieldLen - 1].setEditable(editable);
        this.setBackground(field[0].getBackground());
    }

    /**
     * Reading field 0 is enough because setEditable sets every field alike.
     */
    public boolean isEditable() {
        return field[0].isEditable();
    }

    /**
     * Joins the field texts with '-', for example "00","1a","2b" gives "00-1a-2b".
     */
    public String getMACAddress() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < label.length; i++) {
            sb.append(field[i].getText()).append('-');
        }
        sb.append(field[label.length].getText());
        return sb.toString();
    }

    /**
     * Null is ignored. Tokens are trimmed and written from field 0 onward; fields past the last
     * token keep their text, and "" changes nothing.
     */
    public void setMACAddress(String macAddress) {
        if (macAddress == null) return;

        StringTokenizer tkz = new StringTokenizer(macAddress, "-");
        int i = 0;
        while (tkz.hasMoreElements()) {
            field[i++].setText(tkz.nextToken().trim());
        }
    }

    /**
     * Formats one group and listens to its own focus so it can place the caret when focus arrives.
     */
    static class MACField extends JFormattedTextField implements FocusListener {
        private boolean next, prev;

        final MACAddressTextField owner;

        public MACField(MACAddressTextField owner, AbstractFormatter format,
                boolean next, boolean prev) {
            super(format);
            this.owner = owner;
            this.next = next;
            this.prev = prev;
            this.addFocusListener(this);
        }

        protected void processKeyEvent(KeyEvent e) {
            // if there is no focusmanager then just return
            if (!FocusManager.isFocusManagerEnabled()) {
                return;
            }

            // this code is for allowing arrow key presses
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                int key = e.getKeyCode();
                int caretPos = this.getCaretPosition();

                // Right arrow with the caret after the last character hands focus to the next
                // field; the key is not passed to super.
                if (next && key == KeyEvent.VK_RIGHT) {
                    if (caretPos == this.getText().length()) {
                        owner.isForward = true;
                        FocusManager.getCurrentManager().focusNextComponent(
                                this);
                        return;
                    }
                } else if (prev
                        && (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_BACK_SPACE)
                        && caretPos == 0) {
                    // Left or Backspace at caret 0 moves to the previous field; the event is
                    // consumed and not passed to super, so nothing is deleted.
                    owner.isBackward = true;
                    FocusManager.getCurrentManager().focusPreviousComponent(
                            this);
                    e.consume();
                    return;
                }
            } else if (this.next && (e.getID() == KeyEvent.KEY_TYPED)) {
                char c = e.getKeyChar();

                if (isValid(c)) {
                    String str = this.getText();
                    // Empty text becomes two spaces so that charAt(0) and charAt(1) below exist.
                    if (str.equals("")) {
                        this.setValue("  ");
                        str = this.getText();
                    }

                    char c2 = str.charAt(1);
                    char c1 = str.charAt(0);

                    // If the second slot is blank and the caret is at 0, the document is rewritten
                    // by remove, insert and remove, and the caret is put back at 0 before the
                    // formatter handles the typed digit.
                    if (c2 == ' ' && this.getCaretPosition() == 0) {
                        try {
                            this.getDocument().remove(1, 1);
                            str = "".concat(String.valueOf(String.valueOf(c1)));

                            this.getDocument().insertString(1, str, null);

                            this.getDocument().remove(0, 1);
                            this.setCaretPosition(0);
                        } catch (Exception ble) {
                            DebugTracer.trace(DebugTracer.EXCEPTION,
                                    "MACAddressTextField", "processKeyEvent()",
                                    "BadLocationException !");
                            DebugTracer.trace(ble);
                        }
                    }
                }

                // After the formatter takes the key, a plain hex digit that leaves two characters
                // with the caret at the end moves focus on. No flag is set, so the next field puts
                // its caret at 0 directly.
                super.processKeyEvent(e);

                // jump to the next field once this one is filled
                if (e.getModifiers() == 0 && isValid(c)
                        && this.getText().length() == 2
                        && this.getCaretPosition() == 2)
                    FocusManager.getCurrentManager().focusNextComponent(
                            this);

                return;
            }

            // All other events reach super first; Delete then moves the caret afterwards.
            super.processKeyEvent(e);

            if (e.getID() == KeyEvent.KEY_PRESSED
                    && e.getKeyCode() == KeyEvent.VK_DELETE) {
                // After Delete, caret 0 moves to 1; caret 1 rewrites the trimmed text at the start
                // and returns to 0; caret 2 goes to 0 if the group is blank, otherwise to 1.
                if (this.getCaretPosition() == 0) {
                    this.setCaretPosition(1);
                } else if (this.getCaretPosition() == 1) {
                    String tpStr = this.getText().trim();
                    try {
                        this.getDocument().remove(0, 2);
                        this.getDocument().insertString(0, tpStr, null);
                    } catch (Exception ble) {
                        DebugTracer.trace(DebugTracer.EXCEPTION,
                                "MACAddressTextField", "processKeyEvent()",
                                "BadLocationException !");
                        DebugTracer.trace(ble);
                    }
                    this.setCaretPosition(0);
                } else if (this.getCaretPosition() == 2) {
                    if ("".equals(this.getText().trim())) {
                        this.setCaretPosition(0);
                    } else {
                        this.setCaretPosition(1);
                    }
                }
            }
        }

        /**
         * Returns the displayed text, padding spaces included, not a committed formatter value.
         */
        public Object getValue() {
            return this.getText();
        }

        /**
         * Accepts ASCII '0'-'9', 'a'-'f' and 'A'-'F'.
         */
        private boolean isValid(char c) {
            return (
            // 0~9
                    (c >= 0x30 && c <= 0x39) ||
                    // a~f
                    (c >= 0x61 && c <= 0x66) ||
                    // A~F
                    (c >= 0x41 && c <= 0x46));
        }

        /**
         * After an arrow-key move, caret placement runs later on the event thread: at the end of
         * the trimmed text when moving back, at 0 when moving forward, and the flag is then
         * cleared. Any other focus gain puts the caret at 0 at once.
         */
        public void focusGained(FocusEvent e) {
            if (owner.isBackward || owner.isForward) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        if (owner.isBackward) {
                            setCaretPosition(getText().trim().length());
                            owner.isBackward = false;
                        } else {
                            setCaretPosition(0);
                            owner.isForward = false;
                        }
                    }
                });
            } else
                setCaretPosition(0);
        }

        public void focusLost(FocusEvent e) {
        }
    }

    /**
     * Demonstration: the address has nine groups, so nine fields are built, and setMACAddress("")
     * leaves them unchanged.
     */
    public static void main(String[] args) {

        JFrame fm = new JFrame();
        JPanel jp = new JPanel();
        MACAddressTextField ip = new MACAddressTextField("23-23-23-ac-ad-af-ed-fd-a");

        ip.setEditable(true);
        System.out.println("".concat(String.valueOf(String.valueOf(ip.getMACAddress()))));
        ip.setMACAddress("");
        jp.add(ip);
        fm.getContentPane().add(jp);
        fm.setSize(500, 400);
        fm.show();

    }
}

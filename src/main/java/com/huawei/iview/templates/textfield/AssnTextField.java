package com.huawei.iview.templates.textfield;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.Collator;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.text.PlainDocument;

/**
 * assiciate text field: while text is keyed in, the history data starting
 * with that text is offered in a popup.
 * 
 */
public class AssnTextField extends BasicAssnTextField {
    /**
     * history data file path.
     */
    private static final String DEFAULT_DIR = "style/defaultstyle/conf/asshistorydata/";

    /**
     * suffix type.
     */
    private static final String SUFFIX = ".dat";

    /**
     * true while an up or down navigation key is being processed
     */
    private boolean isNagtivKey = false;

    /**
     * fit data
     */
    private Vector fitDatas = new Vector();

    /**
     * Checked by valueChangeProcess. When false, the popup is never filled or shown.
     */
    private boolean isShowPop = true;

    /**
     * focus listener
     */
    private FocusListener focusListener = new FocusListener() {
        public void focusGained(FocusEvent e) {
            // not implemented here
        }

        // Hides the popup once the field loses focus. The popup's parts never take focus, so using
        // the list does not trigger this.
        public void focusLost(FocusEvent e) {
            if (popup.isVisible()) {
                popup.setVisible(false);
            }
        }
    };

    /**
     * constructor function.
     * 
     * @param name
     *            componet name
     */
    public AssnTextField(String name) {
        // The delegated constructor already adds focusListener, so it is registered twice.
        // focusLost only hides a visible popup, so the second call has no further effect.
        this(name, 10);
        addFocusListener(focusListener);
    }

    /**
     * constructor function.
     * 
     * @param name
     *            component name
     * @param maxSize
     *            MAX size
     */
    public AssnTextField(String name, int maxSize) {
        // Name "5004" gives "style/defaultstyle/conf/asshistorydata/5004.dat".
        super(new StringBuffer(DEFAULT_DIR).append(name).append(SUFFIX)
            .toString(), maxSize);
        addFocusListener(focusListener);
    }

    /**
     * Set whether this text field should show popup.
     * 
     * @param showPop
     *            value
     */
    public void setShowPop(boolean showPop) {
        this.isShowPop = showPop;
    }

    /**
     * Return whether this text field should show popup.
     * 
     * @return the showpop value
     */
    public boolean isShowPop() {
        return isShowPop;
    }

    /**
     * Get the fit data by any key event.
     * 
     * @param text
     *            the value
     */
    protected void valueChangeProcess(String text) {
        // the popup is only shown while the text field is showing and popups are enabled
        if (isShowing() && isShowPop) {
            // Text written into the field while an arrow key is handled must not refilter the
            // list, else the list would shrink to the chosen row.
            if (isNagtivKey)
                return;

            Vector vt = getFitData(text);
            popup.setListData(vt);
        }
    }

    /**
     * get the fifit data .
     * 
     * @param prefix
     *            prefix
     * @return vector
     */
    private Vector getFitData(String prefix) {
        String value = null;
        // The same Vector is cleared and returned on every call. JList.setListData keeps a
        // reference to the Vector it is given, so the rows shown are the current contents of
        // fitDatas.
        fitDatas.clear();

        // A null or empty prefix yields no rows, which hides the popup.
        if (prefix == null || "".equals(prefix))
            return fitDatas;
        // The prefix match is case-sensitive, and duplicate history entries stay duplicated. The
        // scan order is replaced by the locale-aware sort below.
        for (int i = historyDatas.size() - 1; i >= 0; i--) {
            value = (String) historyDatas.get(i);

            if (value.startsWith(prefix))
                fitDatas.add(value);
        }

        // sort the data in abc
        Collections.sort(fitDatas, Collator.getInstance());

        return fitDatas;
    }

    /**
     * Process the key event, which used to process the special input key, like
     * the arrow, enter and escape keys.
     * 
     * @param e
     *            the key event
     */
    protected void keyEventProcess(KeyEvent e) {
        // A non-editable field leaves the popup alone.
        if (!isEditable()) {
            return;
        }
        int key = e.getKeyCode();

        // when is up or down key
        if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN) {
            // The flag brackets the call so that the text set from the selected row is not treated
            // as new input.
            isNagtivKey = true;
            popup.processNavigationKey(key);
            isNagtivKey = false;
        } else if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_ESCAPE) {
            popup.setVisible(false);
        } else if (key == KeyEvent.VK_RIGHT
            && getCaretPosition() == this.getText().length()) {
            popup.setVisible(false);
        }


    }

    /**
     * main function.
     * 
     * @param p_arrStr
     *            String[]
     */
    public static void main(String[] p_arrStr) {
        // create the main frame and initialize
        JFrame f = new JFrame("Test Frame");
        AbstractButton btn1 = new JButton("enter1");
        AbstractButton btn2 = new JButton("enter2");
        final AssnTextField tf1 = new AssnTextField("5004");
        final AssnTextField tf2 = new AssnTextField("5002");

        // set the perferred size
        tf1.setPreferredSize(new Dimension(120, 25));
        tf2.setPreferredSize(new Dimension(120, 25));

        tf1.setDocument(new PlainDocument());

        tf1.setText("pang");
        tf1.setText("");

        // in some case the double click listenere is need
        tf1.setDoubleClick(true);
        f.getContentPane().setLayout(new FlowLayout());

        // add the gui components to frame
        f.getContentPane().add(tf1);
        f.getContentPane().add(btn1);
        f.getContentPane().add(tf2);
        f.getContentPane().add(btn2);

        // add the button listener
        btn1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tf1.saveInput();
            }
        });

        // add the button listener
        btn2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tf2.saveInput();
            }
        });

        f.setBounds(0, 0, 300, 300);

        // when close the frame exit the system
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
}

package com.huawei.iview.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Message, confirm and option dialogs of the terminal. Titles default to the entries "Message",
 * "Error", "Warning" and "Confirm" of com.huawei.iview.util.Res, every dialog is hosted by an
 * OptionPaneDialog that stays on the screen, and the line-wrap variants break long text into
 * lines of at most LINE_WIDTH pixels.
 */
public class OptionPane extends JOptionPane {

    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.util.Res");

    /**
     * Widest line, in pixels of the message font, that separateString leaves unbroken.
     */
    private static final int LINE_WIDTH = 400;

    public OptionPane(Object message, int messageType) {
        super(message, messageType);
    }

    public OptionPane(Object message, int messageType, int optionType) {
        super(message, messageType, optionType);
    }

    public OptionPane(Object message, int messageType, int optionType, Icon icon,
            Object[] options, Object initialValue) {
        super(message, messageType, optionType, icon, options, initialValue);
    }

    /**
     * Builds a modal OptionPaneDialog around this pane, owned by the window of parentComponent
     * (the shared root frame when there is none). Choosing an option or closing the window hides
     * the dialog; closing leaves the value null.
     */
    public JDialog createDialog(Component parentComponent, String title) {
        Window window = (parentComponent instanceof Window) ? (Window) parentComponent
                : (parentComponent == null ? null : SwingUtilities.getWindowAncestor(parentComponent));
        final OptionPaneDialog dialog;
        if (window instanceof Dialog) {
            dialog = new OptionPaneDialog((Dialog) window, title, true);
        } else {
            dialog = new OptionPaneDialog((window instanceof Frame) ? (Frame) window
                    : getRootFrame(), title, true);
        }
        dialog.setComponentOrientation(getComponentOrientation());
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(this, BorderLayout.CENTER);
        dialog.setResizable(false);
        dialog.pack();
        dialog.setLocationRelativeTo(parentComponent);

        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (getValue() == UNINITIALIZED_VALUE) {
                    setValue(null);
                }
            }

            public void windowOpened(WindowEvent e) {
                selectInitialValue();
            }
        });
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (dialog.isVisible() && VALUE_PROPERTY.equals(event.getPropertyName())
                        && event.getNewValue() != null
                        && event.getNewValue() != UNINITIALIZED_VALUE) {
                    dialog.setVisible(false);
                }
            }
        });
        return dialog;
    }

    /**
     * Information message titled "Message".
     */
    public static void showMessageDialog(Component parentComponent, Object message) {
        showMessageDialog(parentComponent, message, res.getString("Message"), INFORMATION_MESSAGE);
    }

    public static void showMessageDialog(Component parentComponent, Object message, String title,
            int messageType) {
        showPane(parentComponent, message, title, DEFAULT_OPTION, messageType, null, null, null);
    }

    /**
     * Error message titled "Error".
     */
    public static void showErrorDialog(Component parentComponent, Object message) {
        showMessageDialog(parentComponent, message, res.getString("Error"), ERROR_MESSAGE);
    }

    /**
     * Warning message titled "Warning".
     */
    public static void showWarningDialog(Component parentComponent, Object message) {
        showMessageDialog(parentComponent, message, res.getString("Warning"), WARNING_MESSAGE);
    }

    /**
     * Yes/No question titled "Confirm"; returns YES_OPTION, NO_OPTION or CLOSED_OPTION.
     */
    public static int showQuestionDialog(Component parentComponent, Object message) {
        return showQuestionDialog(parentComponent, message, YES_NO_OPTION);
    }

    /**
     * Question titled "Confirm" with the buttons of optionType, e.g. OK_CANCEL_OPTION.
     */
    public static int showQuestionDialog(Component parentComponent, Object message, int optionType) {
        return showPane(parentComponent, message, res.getString("Confirm"), optionType,
                QUESTION_MESSAGE, null, null, null);
    }

    public static int showConfirmDialog(Component parentComponent, Object message, String title,
            int optionType) {
        return showConfirmDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE);
    }

    public static int showConfirmDialog(Component parentComponent, Object message, String title,
            int optionType, int messageType) {
        return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);
    }

    public static int showConfirmDialog(Component parentComponent, Object message, String title,
            int optionType, int messageType, Icon icon) {
        return showPane(parentComponent, message, title, optionType, messageType, icon, null, null);
    }

    public static int showOptionDialog(Component parentComponent, Object message, String title,
            int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        return showPane(parentComponent, message, title, optionType, messageType, icon, options,
                initialValue);
    }

    /**
     * Message dialog whose text is first broken into lines by separateString. The title follows
     * messageType: "Error", "Warning", "Confirm" for a question, "Message" otherwise.
     */
    public static void showLineWrapOptionDialog(Component parentComponent, String message,
            int messageType) {
        String title;
        switch (messageType) {
            case ERROR_MESSAGE:
                title = res.getString("Error");
                break;
            case WARNING_MESSAGE:
                title = res.getString("Warning");
                break;
            case QUESTION_MESSAGE:
                title = res.getString("Confirm");
                break;
            default:
                title = res.getString("Message");
                break;
        }
        showMessageDialog(parentComponent, wrap(message), title, messageType);
    }

    /**
     * Confirm dialog for long messages: the text is broken into lines before it is shown.
     */
    public static int showExtConfirmDialog(Component parentComponent, Object message, String title,
            int optionType) {
        return showExtConfirmDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE);
    }

    public static int showExtConfirmDialog(Component parentComponent, Object message, String title,
            int optionType, int messageType) {
        return showConfirmDialog(parentComponent, wrap(message), title, optionType, messageType);
    }

    /**
     * Option dialog whose text is broken into lines when lineWrap is set.
     */
    public static int showExtOptionDialog(Component parentComponent, Object message, String title,
            int optionType, int messageType, Icon icon, Object[] options, Object initialValue,
            boolean lineWrap) {
        return showOptionDialog(parentComponent, lineWrap ? wrap(message) : message, title,
                optionType, messageType, icon, options, initialValue);
    }

    /**
     * Splits text into lines no wider than LINE_WIDTH pixels of the message font, breaking at
     * blanks where possible; line breaks already in the text are kept. The list is a new
     * modifiable ArrayList; null text gives an empty list.
     */
    public static List separateString(String text) {
        List lines = new ArrayList();
        if (text == null) {
            return lines;
        }
        Font font = UIManager.getFont("OptionPane.messageFont");
        if (font == null) {
            font = UIManager.getFont("Label.font");
        }
        if (font == null) {
            font = new Font("Dialog", Font.PLAIN, 12);
        }
        String wrapped = ScreenToolKit.getLineWrapString(text, LINE_WIDTH, font);
        String[] parts = wrapped.split("\r\n|\r|\n", -1);
        for (int i = 0; i < parts.length; i++) {
            lines.add(parts[i]);
        }
        return lines;
    }

    /**
     * The lines of separateString joined by separator, with none after the last line.
     */
    public static StringBuffer separateStringWith(String text, String separator) {
        StringBuffer result = new StringBuffer();
        List lines = separateString(text);
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                result.append(separator);
            }
            result.append(lines.get(i));
        }
        return result;
    }

    /**
     * Line-wraps a message given as text; any other message object is shown as it is.
     */
    private static Object wrap(Object message) {
        if (message instanceof String || message instanceof StringBuffer) {
            return separateStringWith(message.toString(), "\n").toString();
        }
        return message;
    }

    /**
     * Shows a modal pane and returns the index of the chosen option, or for the standard
     * buttons their YES/NO/OK/CANCEL value; CLOSED_OPTION when the dialog was closed.
     */
    private static int showPane(Component parentComponent, Object message, String title,
            int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        OptionPane pane = new OptionPane(message, messageType, optionType, icon, options,
                initialValue);
        pane.setInitialValue(initialValue);
        JDialog dialog = pane.createDialog(parentComponent, title);
        pane.selectInitialValue();
        dialog.setVisible(true);
        dialog.dispose();

        Object selectedValue = pane.getValue();
        if (selectedValue == null) {
            return CLOSED_OPTION;
        }
        if (options == null) {
            return (selectedValue instanceof Integer) ? ((Integer) selectedValue).intValue()
                    : CLOSED_OPTION;
        }
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(selectedValue)) {
                return i;
            }
        }
        return CLOSED_OPTION;
    }
}

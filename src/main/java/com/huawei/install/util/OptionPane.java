package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallDiskLocale;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.gui.OptionPaneUI;
import com.huawei.install.gui.ShowDetailDialog;
import com.huawei.install.os.OS;

import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This util class creates option dialog.
 */
public class OptionPane
{
    /**
     * OptionPane log.
     */
    private static InstallLogger logger = InstallLogger
            .getInstallLogger("OptionPane");
    
    /**
     * for install, we will load it with the installing disk 's locale.
     */
    private static InstallResourceBundle resBundle = InstallResourceBundle
            .getBundle("OptionPane", InstallDiskLocale.getInstance()
                    .getLocale());
    
    /**
     * String "yes".
     */
    public static final String STRING_YES = resBundle
            .getString("OptionPane.yes");
    
    /**
     * String "no".
     */
    public static final String STRING_NO = resBundle
            .getString("OptionPane.no");
    
    /**
     * String "allyes".
     */
    public static final String STRING_ALLYES = resBundle.getString(
            "OptionPane.AllYes");
    
    /**
     * String "allno".
     */
    public static final String STRING_ALLNO = resBundle.getString(
            "OptionPane.AllNo");
    
    /**
     * String "cancel".
     */
    public static final String STRING_CANCEL = resBundle
            .getString("OptionPane.cancel");
    
     /**
     * String "ok".
     */
    public static final String STRING_OK = resBundle.getString("OptionPane.ok");
        
    /**
     * String "info".
     */
    public static final String STRING_INFO = resBundle
            .getString("OptionPane.info");
    
    /**
     * String "warn".
     */
    public static final String STRING_WARN = resBundle
            .getString("OptionPane.warn");
    
    /**
     * String "error".
     */
    public static final String STRING_ERROR = resBundle
            .getString("OptionPane.error");
    
    /**
     * String "prompt".
     */
    public static final String STRING_PROMPT = resBundle
            .getString("OptionPane.prompt");
    
    /**
     * String "Confirmation".
     */
    public static final String STRING_CONFIRMATION = resBundle
            .getString("OptionPane.Confirmation");
    
    /**
     * String "showdetail".
     */
    public static final String STRING_SHOWDETAIL = resBundle
            .getString("OptionPane.ShowDetail");
    
    /**
     * String "Exit".
     */
    public static final String STRING_EXIT = resBundle
            .getString("OptionPane.Exit");
    
    /**
     * String "Continue".
     */
    public static final String STRING_CONTINUE = resBundle
            .getString("OptionPane.Continue");
    
    /**
     * String "detail".
     */
    public static final String STRING_DETAIL = resBundle
            .getString("OptionPane.Detail");
    
    /**
     * String "Retry".
     */
    public static final String STRING_RETRY = resBundle
            .getString("OptionPane.Retry");
    
    /**
     * String "Ignore".
     */
    public static final String STRING_IGNORE = resBundle
            .getString("OptionPane.Ignore");
    
    /**
     * Constant for represent <code>ok</code>.
     */
    public static final int OK_OPTION = 0;
    
    /**
     * Constant for represent <code>no</code>.
     */
    public static final int NO_OPTION = 1;
    
    /**
     * Constant for represent <code>yes</code>.
     */
    public static final int YES_OPTION = 0;
    
    /**
     * Constant for represent <code>allyes</code>.
     */
    public static final int ALLYES_OPTION = 2;
    
    /**
     * Constant for represent <code>allno</code>.
     */
    public static final int ALLNO_OPTION = 3;
    
    /**
     * Constant for represent <code>escape</code>.
     */
    public static final int ESCAPE_OPTION = 4;
    
    /**
     * Constant for represent <code>YES_NO_CANCEL_OPTION</code>.
     */
    public static final int YES_NO_CANCEL_OPTION = 1;
    
    /**
     * Constant for represent <code>YES_NO_OPTION</code>.
     */
    public static final int YES_NO_OPTION = 0;
    
    /**
     * Constant for represent <code>OK_CANCEL_OPTION</code>.
     */
    public static final int OK_CANCEL_OPTION = 2;
    
    /**
     * Constant for represent <code>DEFAULT_OPTION</code>.
     */
    public static final int DEFAULT_OPTION = -1;
        
    /**
     * Constant for represent <code>YES_NO_ALLYES_ALLNO_OPTION</code>.
     */
    public static final int YES_NO_ALLYES_ALLNO_OPTION = 11;
    
    /**
     * Constant for represent <code>ERROR_MESSAGE</code>.
     */
    public static final int ERROR_MESSAGE = 0;
    
    /**
     * Constant for represent <code>INFORMATION_MESSAGE</code>.
     */
    public static final int INFORMATION_MESSAGE = 1;
    
    /**
     * Constant for represent <code>WARNING_MESSAGE</code>.
     */
    public static final int WARNING_MESSAGE = 2;
    
    /**
     * Constant for represent <code>QUESTION_MESSAGE</code>.
     */
    public static final int QUESTION_MESSAGE = 3;
    
    /**
     * Constant for represent <code>PLAIN_MESSAGE</code>.
     */
    public static final int PLAIN_MESSAGE = -1;
    
    /**
     * the Use for report parentComponent of OptionPaneUI.
     */
    private static JDialog owner = null;

    /**
     * whether it create DoCostTimeWork Dialog.
     */
    private static boolean isShowDoCostTimeWorkDlg = false;
    
    /**
     * If we do some cost time work, this method will be invocked to receive
     * Dialog component.
     * 
     * @param parent
     *            the Dialog component.
     */
    public static void showDoCostTimeWorkDlgBegin(JDialog parent)
    {
        // While the flag is set, every dialog in this class uses this dialog as its owner instead
        // of the parent the caller passes in.
        owner = parent;
        isShowDoCostTimeWorkDlg = true;
    }
    
    /**
     * When cost time work over, this method will be invocked to reset Dialog
     * component to parentComponent.
     */
    public static void showDoCostTimeWorkDlgEnd()
    {
        // Only the flag is cleared; owner keeps the old dialog, but it is ignored until the next
        // showDoCostTimeWorkDlgBegin call sets the flag again.
        isShowDoCostTimeWorkDlg = false;
    }
    
    /**
     * show info message.
     * 
     * @param message
     *            a parm
     */
    public static void showInfoDialog(String message)
    {
        showInfoDialog(message, null);
    }
    
    /**
     * show warn message.
     * 
     * @param message
     *            a param
     */
    public static void showWarnDialog(String message)
    {
        showWarnDialog(message, null);
    }
    
    /**
     * show error message.
     * 
     * @param message
     *            a param
     */
    public static void showErrorDialog(String message)
    {
        showErrorDialog(message, null);
    }
    
    /**
     * show info message.
     * 
     * @param message
     *            a param
     * @param title
     *            a param
     */
    public static void showInfoDialog(String message, String title)
    {
        if (title == null)
        {
            title = resBundle.getString("OptionPane.info");
        }
        // The one-argument and two-argument variants always pass a null parent, so the dialog is
        // owned by owner during cost time work and has no parent otherwise.
        showMessageDialog(null, message, title, INFORMATION_MESSAGE);
    }
    
    /**
     * show the message dialog.
     * 
     * @param parentComponent
     *            parent component
     * @param message
     *            message
     * @param title
     *            message title
     * @param msgType
     *            message type
     */
    public static void showMessageDialog(Component parentComponent,
            String message, String title, int msgType)
    {
        // In GUI mode a single OK button is shown; otherwise the text goes to standard output and
        // nothing is read back.
        if (InstallDisk.getInstance().isGUIMode())
        {
            Object[] options = { STRING_OK };
            char[] mnemonicKeys = null;
            
           OptionPaneUI ui=null;            
            if (isShowDoCostTimeWorkDlg)
            {
               
                  // message must not be null on this path, because it is not passed through
                  // checkMessage before toString() is called.
                  ui=OptionPaneUI.createOptionPaneUI(owner, message.toString(), title, msgType, null, options,
                        options[0], mnemonicKeys,false);
             
            }
            else
            {
                ui=OptionPaneUI.createOptionPaneUI(parentComponent, message.toString(), title, msgType, null, options,
                        options[0], mnemonicKeys,false);
            }            
            ui.show();
        }
        else
        {
            // The console form is "title:message", for example "Error:Disk full".
            System.out.println(title + ':' + message);
        }
        // The message is logged in both GUI and console mode.
        logger.debug("showMessageDialog():" + title + ':'
                + message);
    }
    
    /**
     * show warn message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     */
    public static void showWarnDialog(String message, String title)
    {
        if (title == null)
        {
            title = resBundle.getString("OptionPane.warn");
        }
        showMessageDialog(null, message, title, WARNING_MESSAGE);
    }
    
    /**
     * show error message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     */
    public static void showErrorDialog(String message, String title)
    {
        if (title == null)
        {
            title = resBundle.getString("OptionPane.error");
        }
        showMessageDialog(null, message, title, ERROR_MESSAGE);
    }
    
    /**
     * show info confirm message.
     * 
     * @param message
     *            param
     * 
     * @return the selection
     */
    public static int showInfoConfirmDialog(String message)
    {
        return showInfoConfirmDialog(message, null);
    }
    
    /**
     * show warn confirm message.
     * 
     * @param message
     *            param
     * 
     * @return the selection
     */
    public static int showWarnConfirmDialog(String message)
    {
        return showWarnConfirmDialog(message, null);
    }
    
    /**
     * show error confirm message.
     * 
     * @param message
     *            param
     * 
     * @return the selection
     */
    public static int showErrorConfirmDialog(String message)
    {
        return showErrorConfirmDialog(message, null);
    }
    
    /**
     * show info confirm message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     * 
     * @return the selection
     */
    public static int showInfoConfirmDialog(String message, String title)
    {
        // Info confirm defaults to Yes/No, while the warn and error variants default to
        // Yes/No/Cancel.
        return showInfoConfirmDialog(message, title, YES_NO_OPTION);
    }
    
    /**
     * show warn confirm message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     * 
     * @return the selection
     */
    public static int showWarnConfirmDialog(String message, String title)
    {
        return showWarnConfirmDialog(message, title, YES_NO_CANCEL_OPTION);
    }
    
    /**
     * show error confirm message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     * 
     * @return the selection
     */
    public static int showErrorConfirmDialog(String message, String title)
    {
        return showErrorConfirmDialog(message, title, YES_NO_CANCEL_OPTION);
    }
    
    /**
     * show info confirm message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     * @param optionType
     *            param
     * 
     * @return the selection
     */
    public static int showInfoConfirmDialog(String message, String title,
            int optionType)
    {
        if (title == null)
        {
            title = resBundle.getString("OptionPane.info");
        }
        // Info confirm dialogs use QUESTION_MESSAGE rather than INFORMATION_MESSAGE, and ESC
        // handling is off.
        return showConfirmDialog(null, message, title, optionType,
                QUESTION_MESSAGE,false);
    }
    /**
     * show info confirm message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     * @param optionType
     *            param
     * 
     * @return the selection
     */
    public static int showInfoConfirmDialog(String message, String title,
            int optionType,boolean bHandleESCEvent)
    {
        if (title == null)
        {
            title = resBundle.getString("OptionPane.info");
        }
        return showConfirmDialog(null, message, title, optionType,
                QUESTION_MESSAGE,bHandleESCEvent);
    }
    
    /**
     * show warn confirm message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     * @param optionType
     *            param
     * 
     * @return the selection
     */
    public static int showWarnConfirmDialog(String message, String title,
            int optionType)
    {
        if (title == null)
        {
            title = resBundle.getString("OptionPane.warn");
        }
        return showConfirmDialog(null, message, title, optionType,
                WARNING_MESSAGE,false);
    }
    
    /**
     * show error confirm message.
     * 
     * @param message
     *            param
     * @param title
     *            param
     * @param optionType
     *            param
     * 
     * @return the selection
     */
    public static int showErrorConfirmDialog(String message, String title,
            int optionType)
    {
        if (title == null)
        {
            title = resBundle.getString("OptionPane.error");
        }
        return showConfirmDialog(null, message, title, optionType, ERROR_MESSAGE,false);
    }
    
    /**
     * show the confirm dialog.
     * 
     * @param parentComponent
     *            param
     * @param message
     *            param
     * @param title
     *            param
     * @param optionType
     *            param
     * @param messageType
     *            param
     * @return the return value
     * @throws HeadlessException
     *             param
     */
    public static int showConfirmDialog(Component parentComponent,
            Object message, String title, int optionType, int messageType,boolean bHandleESCEvent)
            throws HeadlessException
    {
        Object[] options = null;
        char[] mnemonicKeys = null;
        // The position of each label is the value returned to the caller, so YES_OPTION and
        // OK_OPTION (0) must stay first, NO_OPTION (1) second, and ALLYES_OPTION (2) and
        // ALLNO_OPTION (3) at the matching positions in the four-button layout.
        switch (optionType)
        {
            case DEFAULT_OPTION:
                options = new Object[1];
                options[0] = STRING_OK;
                break;
            case YES_NO_OPTION:
                options = new Object[2];
                options[0] = STRING_YES;
                options[1] = STRING_NO;
                // The mnemonic array runs parallel to options; index i is the key for options[i]
                // and also the key typed in console mode.
                mnemonicKeys = new char[2];
                mnemonicKeys[0] = 'Y';
                mnemonicKeys[1] = 'N';
                break;
            case YES_NO_CANCEL_OPTION:
                options = new Object[3];
                options[0] = STRING_YES;
                options[1] = STRING_NO;
                options[2] = STRING_CANCEL;
                mnemonicKeys = new char[3];
                mnemonicKeys[0] = 'Y';
                mnemonicKeys[1] = 'N';
                mnemonicKeys[2] = 'C';
                break;
            // OK/Cancel has no mnemonics, so in console mode the choices are typed as "0" and "1".
            case OK_CANCEL_OPTION:
                options = new Object[2];
                options[0] = STRING_OK;
                options[1] = STRING_CANCEL;
                break;
            case YES_NO_ALLYES_ALLNO_OPTION:
                options = new Object[4];
                options[0] = STRING_YES;
                options[1] = STRING_NO;
                options[2] = STRING_ALLYES;
                options[3] = STRING_ALLNO;
                mnemonicKeys = new char[4];
                mnemonicKeys[0] = 'Y';
                mnemonicKeys[1] = 'N';
                mnemonicKeys[2] = 'A';
                mnemonicKeys[3] = 'O';
                break;
            // An unknown optionType falls back to OK/Cancel and only logs a warning; the caller
            // still gets an index into these two buttons.
            default:
                options = new Object[2];
                options[0] = STRING_OK;
                options[1] = STRING_CANCEL;
                logger
                        .warn("showConfirmDialog: wrong optionType :"
                                + "must be one of DEFAULT_OPTION // OK_CANCEL_OPTION "
                                + "// YES_NO_OPTION // YES_NO_CANCEL_OPTION.");
                break;
        }
        if (InstallDisk.getInstance().isGUIMode())
        {
            OptionPaneUI ui=null;
            // A cost time work dialog in progress overrides parentComponent as the owner.
            if (isShowDoCostTimeWorkDlg)
            {
                
                 ui=OptionPaneUI.createOptionPaneUI(owner, message.toString(), title, messageType, null, options,
                        options[0], mnemonicKeys,bHandleESCEvent);
                
            }
            else
            {
                ui=OptionPaneUI.createOptionPaneUI(parentComponent, message.toString(), title, messageType, null,
                        options, options[0], mnemonicKeys,bHandleESCEvent);
            }  
            // With ESC handling requested, closing the window through its frame is disabled.
            if(bHandleESCEvent)
            {
                ui.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                ui.validate();
            }
            ui.show();
            // The value from the UI is returned unchanged to the caller.
            return  ui.getValue();
        }
        else
        {
            // Console mode reuses the same labels, mnemonics and first-option default, and passes
            // a null parent.
            return showOptionDialog(null, message, title, optionType,
                    messageType, null, options, options[0], mnemonicKeys);
        }
    }
    
    /**
     * show option Dialog.
     * 
     * @param parentComponent
     *            param
     * @param message
     *            param
     * @param title
     *            param
     * @param optionType
     *            param
     * @param messageType
     *            param
     * @param icon
     *            param
     * @param options
     *            param
     * @param initialValue
     *            param
     * @param mnemonicKeys
     *            param
     * 
     * @return the return value
     */
    public static int showOptionDialog(Component parentComponent,
            Object message, String title, int optionType, int messageType,
            Icon icon, Object[] options, Object initialValue, char[] mnemonicKeys)
    {
        // Null title and message become empty strings, and null or empty options become OK/Cancel,
        // so the steps below can call toString() and read options.length.
        OptionPaneUI ui = null;
        
        title = checkTitle(title);
        
        message = checkMessage(message);
        
        options = checkOptions(options);
        
        logger.debug("showOptionDialog.message :" + message);
        // Builds a log entry of index and label pairs, for example "0:Yes 1:No ".
        StringBuffer optionstr = new StringBuffer();
        int i = 0;
        for (i = 0; i < options.length; i++)
        {
            optionstr.append(i + ":");
            optionstr.append(options[i] + " ");
        }
        logger.debug("showOptionDialog.options :" + optionstr.toString());
        int sel = -1;
        
        if(optionType == YES_NO_ALLYES_ALLNO_OPTION)
        {
            optionType = YES_NO_OPTION;
        }
        
        if (InstallDisk.getInstance().isGUIMode())
        {
            // The owner set by showDoCostTimeWorkDlgBegin takes precedence over parentComponent.
            if (isShowDoCostTimeWorkDlg)
            {
                ui = OptionPaneUI.createOptionPaneUI(owner, message.toString(),
                        title, messageType, null, options, initialValue, mnemonicKeys,false);
                ui.show();
                sel = ui.getValue();
            }
            else
            {
                ui = OptionPaneUI.createOptionPaneUI(parentComponent, message
                        .toString(), title, messageType, null, options,
                        initialValue, mnemonicKeys,false);
                ui.show();
                sel = ui.getValue();
            }
        }
        else
        {
            // The default index stays 0 when initialValue is null or matches no option; a later
            // match overwrites an earlier one.
            int defaultValueIndex = 0;
            String defaultValue = "";
            // check the defaultvalue
            if (initialValue != null)
            {
                for (i = 0; i < options.length; i++)
                {
                    if (initialValue.equals(options[i]))
                    {
                        defaultValueIndex = i;
                        defaultValue = Integer.toString(defaultValueIndex);
                    }
                }
            }           
            // When a mnemonic exists for the default index, the default shown on the console is
            // that key in lower case, for example 'Y' becomes "y"; otherwise it is the index as a
            // string, or "" when nothing matched.
            if (mnemonicKeys != null && mnemonicKeys.length > defaultValueIndex)
            {
                defaultValue = String.valueOf(mnemonicKeys[defaultValueIndex])
                        .toLowerCase();
            }
            // The console prompt is "title:message" followed by the platform wrap character.
            CComboBox cmdOptionPane = new CComboBox(title + ':' + message + OS.getOS().getWrapChar(), defaultValue);
            for (i = 0; i < options.length; i++)
            {
                // Options covered by the mnemonic array are keyed by their lower-case letter, and
                // any later options by their index. A null option is skipped only when it has a
                // mnemonic; an option keyed by index must not be null.
                if (mnemonicKeys != null && mnemonicKeys.length > i)
                {
                    if (options[i] != null) {
                        cmdOptionPane.addItem(String.valueOf(mnemonicKeys[i])
                                .toLowerCase(), options[i].toString());
                    }
                }
                else
                {
                    cmdOptionPane.addItem(String.valueOf(i), options[i].toString());
                }
            }            
            
            cmdOptionPane.show();
            // Silent mode never reads input and returns the default index.
            if (InstallDisk.getInstance().isSilentMode())
            {
                // the default value
                sel = defaultValueIndex;
            }
            else
            {
                try
                {
                    // keep asking until the user enters a valid input
                    while (true) {
                        // input() returning false means the entry was not accepted, so the prompt
                        // is shown again and the loop repeats until an entry is accepted.
                        if (cmdOptionPane.input()) {
                            break;
                        }
                        cmdOptionPane.show();
                    }
                }
                catch (Exception ex)
                {
                    logger.error("showOptionDialog input error.", ex);
                    // Any input failure is logged and treated as the first option, OK_OPTION (0).
                    return OK_OPTION;
                }
                String returnValue = cmdOptionPane.getValue();
                // Keys are matched case-insensitively and the last matching index wins; if no key
                // matches, sel stays -1.
                if (mnemonicKeys != null)
                {
                    for (i = 0; i < mnemonicKeys.length; i++)
                    {
                        if (returnValue.equalsIgnoreCase(String
                                .valueOf(mnemonicKeys[i])))
                        {
                            sel = i;
                        }
                    }
                }
                else
                {
                    // Without mnemonics the items were keyed by index, so the entered key is
                    // parsed as the option index.
                    sel = Integer.parseInt(returnValue);
                }
            }
        }
        logger.debug("showOptionDialog.selectedValue :" + sel);
        return sel;
    }
    
    /**
     * param message.
     * 
     * @param message
     *            a parm
     * @return the result
     */
    private static Object checkMessage(Object message)
    {
        if (message == null)
        {
            logger.debug("showOptionDialog: message is null.");
            message = "";
        }
        return message;
    }
    
    /**
     * param title.
     * 
     * @param title
     *            a parm
     * @return the result
     */
    private static String checkTitle(String title)
    {
        if (title == null)
        {
            logger.debug("showOptionDialog: title is null.");
            title = "";
        }
        return title;
    }
    
    /**
     * param options.
     * 
     * @param options
     *            a parm
     * @return the result
     */
    private static Object[] checkOptions(Object[] options)
    {
        // A null or empty array is replaced with OK/Cancel, so options always has at least one
        // element.
        if (options == null || options.length == 0)
        {
            options = new Object[2];
            options[0] = STRING_OK;
            options[1] = STRING_CANCEL;
        }
        return options;
    }
    
    /**
     * show the details.
     * 
     * @param dialogTitle
     *            param
     * @param message
     *            param
     * @param msgDetail
     *            param
     * @param messageType
     *            param
     * @param isShowTwoBtn
     *            param
     * @param btnOneText
     *            param
     * @param btnTwoText
     *            param
     * @param keys
     *            param
     */
    public static void showDetailDialog(String dialogTitle, String message,
            String msgDetail, int messageType, boolean isShowTwoBtn,
            String btnOneText, String btnTwoText, char[] keys)
    {
        // The GUI detail dialog is always modal; its parent is owner during cost time work,
        // otherwise UIUtil.getParentFrame().
        if (InstallDisk.getInstance().isGUIMode())
        {
            ShowDetailDialog dialog = null;
            if (isShowDoCostTimeWorkDlg)
            {
                dialog = new ShowDetailDialog(owner, dialogTitle, message,
                        msgDetail, messageType,
                true, isShowTwoBtn, btnOneText, btnTwoText,
                        keys);
            }
            else
            {
                dialog = new ShowDetailDialog(UIUtil.getParentFrame(),
                        dialogTitle, message, msgDetail, messageType,
                true, isShowTwoBtn, btnOneText, btnTwoText,
                        keys);
            }
            dialog.show();
        }
        else
        {
            // In console mode the user is asked whether to show the details. Info and question
            // types offer Yes/No, while warn and error types offer Yes/No/Cancel.
            int sel = -1;
            switch (messageType)
            {
                case ERROR_MESSAGE:
                    sel = showErrorConfirmDialog(message
                            + OS.getOS().getWrapChar() + STRING_SHOWDETAIL + '?',
                            dialogTitle);
                    break;
                case INFORMATION_MESSAGE:
                    sel = showInfoConfirmDialog(message
                            + OS.getOS().getWrapChar() + STRING_SHOWDETAIL + '?',
                            dialogTitle);
                    break;
                case WARNING_MESSAGE:
                    sel = showWarnConfirmDialog(message
                            + OS.getOS().getWrapChar() + STRING_SHOWDETAIL + '?',
                            dialogTitle);
                    break;
                case QUESTION_MESSAGE:
                    sel = showInfoConfirmDialog(message
                            + OS.getOS().getWrapChar() + STRING_SHOWDETAIL + '?',
                            dialogTitle);
                    break;
                case PLAIN_MESSAGE:
                default:
                    sel = showInfoConfirmDialog(message
                            + OS.getOS().getWrapChar() + STRING_SHOWDETAIL + '?',
                            dialogTitle);
                    break;
            }
            // Only an explicit Yes prints the detail text, always as an info message.
            if (sel == YES_OPTION)
            {
                showInfoDialog(msgDetail);
            }
        }
    }
    
    /**
     * show the detail dialog.<br>
     * 
     * @param parent
     *            the frame.
     * @param dialogTitle
     *            the dialogtitle
     * @param message
     *            the message.
     * @param msgDetail
     *            the message detail info.
     * @param icon
     *            icon
     * @param modal
     *            boolean
     * @param isShowTowBtn
     *            if the dialog has two button.
     * @param leftBtnText
     *            string
     * @param rightBtnText
     *            String
     * @return an integer.
     */
    public static int showDetailDialogWithOption(Frame parent,
            String dialogTitle, String message, String msgDetail, Icon icon,
            boolean modal, boolean isShowTowBtn, String leftBtnText,
            String rightBtnText)
    {
        // In console mode, index 0 (left button) is keyed 'N', index 1 (right button) 'Y', and
        // index 2 (show detail) 'D'.
        char[] keys =                       
        {  'N', 'Y', 'D' };
        
        if (InstallDisk.getInstance().isGUIMode())
        {
            ShowDetailDialog dialog = null;
            if (isShowDoCostTimeWorkDlg)
            {
                dialog = new ShowDetailDialog(owner, dialogTitle, message,
                        msgDetail, icon, modal, isShowTowBtn,
                        leftBtnText, rightBtnText, keys);
            }
            else
            {
                dialog = new ShowDetailDialog(parent, dialogTitle, message,
                        msgDetail, icon, modal, isShowTowBtn,
                        leftBtnText, rightBtnText, keys);
            }
            // The selected option is read after show() returns, so it depends on the dialog being
            // modal; callers passing modal false get whatever value the dialog holds at that
            // point.
            int selectResult = 0;
            dialog.show();
            selectResult = dialog.getSelectedOption();
            return selectResult;
        }
        else
        {
            // The third choice shows the details instead of returning a result.
            Object[] options =
            {  leftBtnText, rightBtnText, STRING_SHOWDETAIL };
            
            // The left button is the default, so silent mode returns 0 at once and never enters
            // the detail loop.
            int sel = showOptionDialog(null, message, dialogTitle,
                    YES_NO_OPTION, ERROR_MESSAGE, null, options, options[0], keys);
            // any choice other than the two buttons shows the details and asks again
            while (sel != YES_OPTION && sel != NO_OPTION)
            {
                // Details are shown as an error dialog titled STRING_DETAIL, and then the same
                // question is asked again.
                showErrorDialog(msgDetail, STRING_DETAIL);
                sel = showOptionDialog(null, message, dialogTitle,
                YES_NO_OPTION, ERROR_MESSAGE, null, options, options[0], keys);
            }
            return sel;
        }
    }
    
    /**
     * show the detail dialog.<br>
     * 
     * @param dialogTitle
     *            the dialogtitle
     * @param message
     *            the message.
     * @param msgDetail
     *            the message detail info.
     * @param messageType
     *            the message type.
     * @param modal
     *            boolean
     * @param isShowTowBtn
     *            if the dialog has two button.
     * @param leftBtnText
     *            string
     * @param rightBtnText
     *            String
     * @param mneKeys
     *            mBtns mnemonic key
     * @return an integer.
     */
    public static int showDetailDialogWithOption(String dialogTitle,
            String message, String msgDetail, int messageType, boolean modal,
            boolean isShowTowBtn, String leftBtnText, String rightBtnText,
            char[] mneKeys)
    {
        if (InstallDisk.getInstance().isGUIMode())
        {
            ShowDetailDialog dialog = null;
            if (isShowDoCostTimeWorkDlg)
            {
                dialog = new ShowDetailDialog(owner, dialogTitle, message,
                        msgDetail, messageType, modal,
                        isShowTowBtn, leftBtnText, rightBtnText, mneKeys);
            }
            else
            {
                dialog = new ShowDetailDialog(UIUtil.getParentFrame(),
                        dialogTitle, message, msgDetail, messageType, modal,
                        isShowTowBtn, leftBtnText, rightBtnText, mneKeys);
            }
            int selectResult = 0;
            dialog.show();
            selectResult = dialog.getSelectedOption();
            return selectResult;
        }
        else
        {
            // With null mneKeys the keys stay null, so the console keys become "0", "1" and "2".
            // Otherwise mneKeys must have at most three entries, and index 2 is always set to 'D'
            // for the detail choice.
            char[] keys = null;
            if (mneKeys != null)
            {
                keys = new char[3];
                for (int i = 0; i < mneKeys.length; i++)
                {
                    keys[i] = mneKeys[i];
                }
                keys[2] = 'D';
            }
            // The order matches the keys: left button, right button, then show detail.
            Object[] options =
            {  leftBtnText, rightBtnText, STRING_SHOWDETAIL };
            
            int sel = showOptionDialog(null, message, dialogTitle,
                    YES_NO_OPTION, ERROR_MESSAGE, null, options, options[0], keys);
            // any choice other than the two buttons shows the details and asks again
            while (sel != YES_OPTION && sel != NO_OPTION)
            {
                showErrorDialog(msgDetail, STRING_DETAIL);
                sel = showOptionDialog(null, message, dialogTitle,
                YES_NO_OPTION, ERROR_MESSAGE, null, options, options[0], keys);
            }
            return sel;
        }
    }
    
    /**
     * get the rootFrame.
     * 
     * @return the frame.
     */
    public static Frame getRootFrame()
    {
        // In console mode there is no root frame and null is returned.
        if (InstallDisk.getInstance().isGUIMode())
        {
            return JOptionPane.getRootFrame();
        }
        else
        {
            return null;
        }
    }
}

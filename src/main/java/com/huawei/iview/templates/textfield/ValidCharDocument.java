/*
 * A Swing PlainDocument that checks each insert, and for file names each removal, before passing
 * it to the superclass. A rejected edit leaves the text unchanged. insertString checks, in this
 * order: multi-byte characters, total length, a blacklist or else a whitelist, and backslash runs.
 * remove checks only backslash runs. When a rule fails and its message in infos is non-empty, a
 * matching Show*Error runnable is queued with SwingUtilities.invokeLater, so the dialog runs after
 * the edit call returns and then sets isOk true.
 */
package com.huawei.iview.templates.textfield;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that restricts input length and characters.
 */
public class ValidCharDocument extends PlainDocument
{
    /**
     * File-name blacklist for isValidFilename; it equals the default inValidChar minus '.',
     * because that method handles dots with its own leading-dot and double-dot rules.
     */
    public static final String defaultInVaildFileNameChar = "`~!@#$%^&*()\":;?/\\,|{}[]<> '+=-";

    /**
     * Blacklist for insertString; because it contains the backslash, the isCheckFileName backslash
     * rules only see new backslashes once this set is changed. Null or empty hands the check to
     * validChar.
     */
    private String inValidChar = "`~!@#$%^&*()\":;?/\\,.|{}[]<> '+=-";
    private String validChar;
    private static final int DEFAULT_MAX_LENGTH = 50;
    private int maxLength = DEFAULT_MAX_LENGTH;

    // Error information
    String[] infos = new String[4];
    private boolean isCheckFileName = false;
    /**
     * One-shot flag: the next insert that reaches the length check clears it, and if that insert
     * is too long its length dialog is skipped.
     */
    private boolean isClickNewFolder = false;
    private boolean isSupportChinese = true;
    private boolean isLanguageRelative = false;
    /**
     * Set true by each error runnable after its dialog call returns; callers read it with getOk
     * and reset it with setOk.
     */
    boolean isOk = false;
    
    /**
     * Parent for error dialogs; when null the runnables use FrameworkUtilities.getMainFrame()
     * instead.
     */
    Component component = null;
    
    public ValidCharDocument()
    {
    }

    /**
     * Zero or a negative length throws IllegalArgumentException from setMaxLength.
     */
    public ValidCharDocument(int maxLength)
    {
        this.setMaxLength(maxLength);
    }

    public ValidCharDocument(int maxLength, String inValidCharString)
    {
        this.setMaxLength(maxLength);
        this.setInValidCharString(inValidCharString);
    }
    
    public boolean getOk()
    {
        return isOk;
    }
    
    public void setOk(boolean isOk)
    {
        this.isOk = isOk;
    }

    /**
     * Set check file name
     * @param isCheckFileName
     */
    public void setCheckFileName(boolean isCheckFileName)
    {
        this.isCheckFileName = isCheckFileName;
    }

    /**
     * Set current is click creating new folder, the folder default name is too long
     * @param isClickNewFolder
     */
    public void setIsClickNewFolder(boolean isClickNewFolder)
    {
        this.isClickNewFolder = isClickNewFolder;
    }

    /**
     * Set is support Chinese or not
     * @param isSupportChinese
     */
    public void setIsSupportChinese(boolean isSupportChinese)
    {
        this.isSupportChinese = isSupportChinese;
    }

    /**
     * when set flag to true then lengths are measured in bytes of the
     * default charset.
     * 
     * @param isLanguageRelative
     *            boolean
     */
    public void setLanguageRelative(boolean isLanguageRelative)
    {
        this.isLanguageRelative = isLanguageRelative;
    }

    public void insertString(int offset, String str, AttributeSet attributeset)
            throws BadLocationException
    {
        try
        {
            // Bytes come from the platform default charset: any character encoding to more than
            // one byte drops the whole insert with no message, and leaves isClickNewFolder set.
            if (!isSupportChinese)
            {
                if (str.getBytes().length != str.length())
                {
                    return;
                }
            }

            // Any exception from here to the end of the try, including BadLocationException, makes
            // the insert silently do nothing.
            String oldString = this.getText(0, this.getLength());
            int oldStringLength = 0;
            if (oldString != null)
            {
                if (isLanguageRelative)
                {
                    oldStringLength = oldString.getBytes().length;
                }
                else
                {
                    oldStringLength = oldString.length();
                }
            }

            int insertStringLength = 0;
            if (str != null)
            {
                if (isLanguageRelative)
                {
                    insertStringLength = str.getBytes().length;
                }
                else
                {
                    insertStringLength = str.length();
                }
            }

            // The insert is refused whole, never truncated: with maxLength 50, 48 existing
            // characters plus a 3-character paste gives 51, so nothing is inserted. With
            // isLanguageRelative both sides count default-charset bytes.
            if (oldStringLength + insertStringLength > maxLength)
            {
                // A null or empty length message refuses the insert without a dialog.
                if (infos[0] != null && infos[0].length() > 0)
                {
                    if (isClickNewFolder)
                    {
                        isClickNewFolder = false;
                        return;
                    }

                    SwingUtilities.invokeLater(new ShowLengthError(this));
                }

                isClickNewFolder = false;
                return;
            }

            // Cleared whether the length check passes or fails, so the new-folder suppression
            // lasts for a single insert.
            isClickNewFolder = false;

            // The blacklist wins: the whitelist is used only when inValidChar is null or empty,
            // which setValidCharString arranges.
            if (inValidChar != null && inValidChar.length() > 0)
            {
                int l = str.length();
                for (int k = 0; k < l; k++)
                {
                    if (inValidChar.indexOf(String.valueOf(str.charAt(k))) >= 0)
                    {
                        if (infos[1] != null && infos[1].length() > 0)
                        {
                            SwingUtilities.invokeLater(new ShowInvalidCharError(
                                    this));
                        }

                        return;
                    }
                }
            }
            else if (validChar != null && validChar.length() > 0)
            {
                int l = str.length();
                for (int k = 0; k < l; k++)
                {
                    if (validChar.indexOf(String.valueOf(str.charAt(k))) < 0)
                    {
                        if (infos[2] != null && infos[2].length() > 0)
                        {
                            SwingUtilities.invokeLater(new ShowValidCharError(
                                    this));
                        }

                        return;
                    }
                }
            }

            // Checks the text as it would read after the insert, so a backslash typed next to an
            // existing one is caught.
            if (this.isCheckFileName) // Check file name
            {
                String newString = String.valueOf((new StringBuffer(
                        String.valueOf(oldString.substring(0, offset)))).append(
                        str).append(oldString.substring(offset)));

                if (newString.indexOf("\\\\\\") >= 0)
                {
                    if (infos[3] != null && infos[3].length() > 0)
                    {
                        SwingUtilities
                                .invokeLater(new ShowInsertTripleBackslashError(
                                        this));
                    }
                    return;
                }
                else if (newString.length() >= 2
                        && newString.substring(1).indexOf("\\\\") >= 0)
                {
                    if (infos[3] != null && infos[3].length() > 0)
                    {
                        SwingUtilities
                                .invokeLater(new ShowInsertDoubleBackslashError(
                                        this));
                    }
                    return;
                }
            }
        }
        catch (Exception e)
        {
            return;
        }
        // Reached only when every check passed; this is the single place the text changes.
        super.insertString(offset, str, attributeset);
    }

    public void remove(int i, int j) throws BadLocationException
    {
        // Unlike insertString, a BadLocationException from getText here reaches the caller.
        if (isCheckFileName) // Check file name
        {
            // Text before and after the removed span; joining them gives the text as it would read
            // after removal.
            String oldString = this.getText(0, i);
            String oldString1 = this.getText(i + j, this.getLength() - i - j);

            String newString = String.valueOf(String.valueOf(oldString))
                    .concat(String.valueOf(String.valueOf(oldString1)));
            if (newString.indexOf("\\\\\\") >= 0)
            {
                if (infos[3] != null && infos[3].length() > 0)
                {
                    SwingUtilities
                            .invokeLater(new ShowRemoveTripleBackslashError(
                                    this));
                }
                return;
            }
            else if (newString.indexOf("\\\\") > 0)
            {
                if (infos[3] != null && infos[3].length() > 0)
                {
                    SwingUtilities
                            .invokeLater(new ShowRemoveDoubleBackslashError(
                                    this));
                }
                return;
            }
            else if (newString.length() >= 2
                    && newString.substring(2, newString.length())
                            .indexOf("\\\\") >= 0)
            {
                if (infos[3] != null && infos[3].length() > 0)
                {
                    SwingUtilities
                            .invokeLater(new ShowRemoveSubstringBackslashError(
                                    this));
                }
                return;
            }
        }

        super.remove(i, j);
    }

    public void setMaxLength(int _maxLength)
    {
        // Zero is rejected as well as negatives, so any accepted maximum is at least 1.
        if (_maxLength <= 0)
        {
            throw new IllegalArgumentException(
                    "_maxLength can not less then 0");
        }

        maxLength = _maxLength;
    }

    public void setInValidCharString(String _inValidChar)
    {
        inValidChar = _inValidChar;
    }

    /**
     * Nulling inValidChar is what turns on the whitelist in insertString; a later
     * setInValidCharString with a non-empty string makes the whitelist ignored again.
     */
    public void setValidCharString(String _validChar)
    {
        this.validChar = _validChar;
        this.inValidChar = null;
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    public String getInValidCharString()
    {
        return inValidChar;
    }
    
    public static int isValidFilename(String fileName, int maxLength)
    {
        return isValidFilename(fileName, maxLength, defaultInVaildFileNameChar);
    }
    // 0 valid, 1 fileName is null, 2 empty or longer than maxLength,
    // 3 leading dot or consecutive dots before the extension, 4 invalid char
    public static int isValidFilename(String fileName, int maxLength,
            String invalidChars)
    {
        if (fileName == null)
        {
            return 1;
        }

        // Trimming comes before every check, so "  ab  " with maxLength 2 passes the length test,
        // and edge spaces never hit the space in the blacklist.
        fileName = fileName.trim();
        if (fileName.length() == 0 || fileName.length() > maxLength)
        {
            return 2;
        }
        if(fileName.charAt(0) == '.')
        {
        	return 3;
        }
        // Reject names such as "a..txt" where the part before the last dot ends with a dot
        if((fileName.lastIndexOf(".") > 0) && (fileName.substring(0, fileName.lastIndexOf(".")).endsWith(".")))
        {
        	return 3;
        }
        
        // A null or empty invalidChars skips the character scan, leaving only the length and dot
        // rules.
        if (invalidChars != null && invalidChars.length() > 0)
        {
            int l = fileName.length();
            for (int k = 0; k < l; k++)
            {
                if (invalidChars.indexOf(String.valueOf(fileName
                        .charAt(k))) >= 0)
                {
                    return 4;
                }

            }

        }
        return 0;
    }
    
    

    public String getValidCharString()
    {
        return validChar;
    }

    /**
     * Index meanings are fixed: 0 length, 1 blacklisted character, 2 character outside the
     * whitelist, 3 every backslash rule in insert and remove. A null or empty entry makes that
     * rule reject edits without a dialog.
     */
    public void setErrorInfo(String lengthError, String invalidCharError,
            String validCharError, String fileError)
    {
        infos[0] = lengthError;
        infos[1] = invalidCharError;
        infos[2] = validCharError;        
        infos[3] = fileError;
    }
    
    public void setParentComponent(Component comp)
    {
        this.component = comp;
    }
}

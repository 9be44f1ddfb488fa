/*
 * A Swing password field that rejects keystrokes or pastes that would break its input rules. The
 * field installs its own document. Every insertion is checked against a 32-byte limit and a
 * single-byte-character rule. It is also checked against a pattern of forbidden characters. The
 * pattern check is skipped when the logged-in product's productCfg.xml marks passwords as
 * unlimited. Any rejected insertion is dropped silently and changes nothing.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.util.DebugTracer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import om.extern.common.util.CommonUtil;

/**
 * new PasswordField
 */
public class LMTPasswordField extends JPasswordField
{

    /**
     * Constructor
     */
    public LMTPasswordField()
    {
        super();

        // Replacing the document routes all typing and pasting through
        // TextFieldDocument.insertString.
        this.setDocument(new TextFieldDocument());
    }

    /**
     * TextField Document
     */
    private class TextFieldDocument extends PlainDocument
    {
        /**
         * password length
         */
        private static final int PWD_LENGTH = 32;

        /**
         * MML password regular expression string
         */
        private static final String MML_PWD_REGEX = "'|,|\"|=|;|%%|  ";

        /**
         * pattern
         */
        private Pattern pattern = null;

        /**
         * default constructor
         */
        public TextFieldDocument()
        {
            super();
        }

        /**
         * get Pattern object
         */
        private Pattern getPattern()
        {
            // The pattern is compiled on first use and then cached for later insertions.
            if (null == this.pattern)
            {
                try
                {
                    // The alternatives are single quote, comma, double quote, equals sign,
                    // semicolon, "%%" and two consecutive spaces.
                    this.pattern = Pattern.compile(MML_PWD_REGEX, Pattern.CASE_INSENSITIVE);
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "LMTPasswordField", "getPattern", ex.toString());
                }
            }

            return this.pattern;
        }

        /**
         * method for filtering input string
         *
         * @param offs
         *            int
         * @param str
         *            String
         * @param a
         *            AttributeSet
         * @throws BadLocationException
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
            if (null == str)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LMTPasswordField", "insertString()", "null == str");
            }

            String strText = getText(0, getLength()); // 取得输入的信息
            StringBuffer strTextAndStr = new StringBuffer(strText);
            // The candidate text includes the existing content, so a match that spans the join is
            // caught. For example, typing one space after an existing space forms the forbidden
            // double space.
            strTextAndStr.insert(offs, str); // 完整的新字符串

            Matcher matcher = getPattern().matcher(strTextAndStr);

            // 输入的总信息
            int byteLength = (strText.getBytes().length + str.getBytes().length);

            // Lengths are counted in default-charset bytes. For example, 30 existing bytes plus 3
            // new bytes is 33, which is over 32, so the whole insertion is refused.
            if (PWD_LENGTH < byteLength)
            {
                return;
            }

            // This refuses any string containing a character that encodes to more than one byte.
            // Under UTF-8, "é" is 2 bytes but 1 char.
            if (str.getBytes().length != str.length())
            {
                return;
            }

            ImapOnlineModel onlineEntry = (ImapOnlineModel)ImapLoginMgr.getInstance().getModelData();

            // 过滤非法字符
            if (!isPwdUnlimited(onlineEntry) && matcher.find())
            {
                // The whole insertion is refused, not just its forbidden characters. The length
                // and byte checks above still apply to unlimited products.
                return ;
            }

            super.insertString(offs, str, a);
        }

        /**
         * isPwdUnlimited
         * @param onlineEntry
         * @return boolean
         */
        private boolean isPwdUnlimited(ImapOnlineModel onlineEntry)
        {
            boolean isNeed = false;
            try
            {
                // The config folder is the product path for the session's NE type with "common"
                // appended directly.
                String strProductPath = VersionPathManager.getInstance().getLmtProductPath(onlineEntry.neTypeID);
                String serProcfg = new StringBuffer().append(strProductPath).append("common").toString();
                String[] pwdlimit = CommonUtil.getValueFromXML(serProcfg, "productCfg.xml", "PasswordUnlimited", new String[]{"Unlimited"});
                // Boolean.valueOf gives true only for "true", ignoring case. Any other value gives
                // false.
                isNeed = Boolean.valueOf(pwdlimit[0]);
            }
            catch(Exception ex)
            {
                // On any failure the result stays false, so the forbidden-character check remains
                // active.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LMTPasswordField", "isPwdUnlimited", "failed to read configuration item from productCfg.xml");
            }

            return isNeed;
        }
    }
}

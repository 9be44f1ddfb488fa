package com.huawei.ilmt.framework.ilmtUtil;

import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

/**
 * Looks up internationalized strings and wraps messages into lines.
 */
public class ResUtil {
    /**
     * ImapFrameRes File
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.ilmtUtil.ImapFrameRes");

    /**
     * Get the associated resource information from ImapFrameRes.
     * If fail, return key.
     */
    public static final String getString(String key) {
        String value = "";
        try {
            // The key is trimmed, so " Login " finds "Login". A null key throws
            // NullPointerException inside this try, and a missing key throws
            // MissingResourceException, and both are caught below.
            value = res.getString(key.trim());
        } catch (Exception e) {
            // On any failure the caller gets the key back exactly as passed, untrimmed or null, so
            // a missing entry shows up on screen as its key.
            return key;
        }
        return value;
    }

    /** The default wrap width. */
    private static final int WRAPWIDTH_DEFAULT = 300;

    /**
     * This function wrap the msg into several lines with different length.
     * @param msg the message should be wrapped in.
     * @param width the width of the line.
     * @return the wrapped String
     */
    public static String wrapMsgWithWidth(String msg, int width) {
        // A null message is logged and returned as null, with no wrapping tried.
        if (null == msg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResUtil", "wrapMsgWithWidth()", "The input para msg is null");
            return null;
        }
        Font font = null;
        try {
            // This uses the login dialog's font so that the wrapped widths match the text shown
            // there. Any exception, including a NullPointerException if there is no dialog, falls
            // back below.
            font = ImapLoginMgr.getInstance().getLoginDlg().getFont();
        } catch (Exception e) {
            // Fall back to the default font of an off-screen graphics context
            Graphics2D standardGraphisc = (new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB)).createGraphics();
            // The 10x10 image only supplies a Graphics2D, and its size does not affect the font.
            font = standardGraphisc.getFont();
        }
        String strSplitMsg = ScreenToolKit.getLineWrapString(msg, width, font);
        if (null == strSplitMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResUtil",
                              "wrapMsgWithWidth()", "OptionPane.separateString() return null");
            // If wrapping yields null, the unwrapped text is returned, so a non-null msg never
            // gives a null result.
            return msg;
        }
        return strSplitMsg;
    }

    /**
     * This function wrap the msg into several lines.
     * @param msg the message should be wrapped in.
     * @return the wrapped String
     */
    public static String wrapMsg(String msg) {
        // This uses the default width of 300.
        return wrapMsgWithWidth(msg, WRAPWIDTH_DEFAULT);
    }
}

/*
 * Checks a batch script command by command, taking each comment-stripped line from
 * ValidateCommentUtil. Each command is checked, in order, for a second semicolon, for a final
 * semicolon and for a colon after the first character, and checking stops at the first failure.
 * Results come back through the caller's array and the returned localized message, which is null
 * when every command passes.
 */
package com.huawei.ilmt.service.batchmml;

import java.util.ResourceBundle;

// Verify whether the input string is MML command
public class ValidateScriptUtil {
    private static final ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.service.batchmml.Res");

    /**
     * @param reader script input
     * @param commands -
     * @return - 
     * @throws Exception -
     */
    public static String validateCommand(BatchScriptReader reader, int[] commands) throws Exception {
        // commands needs at least three slots: [0] gets the count of commands when all pass and is
        // left untouched on failure, [1] gets the reader line minus one on failure, and [2] the
        // same value after each passing command. Exceptions other than ValidateException are
        // passed on to the caller.
        int totalCommand = 0;
        ValidateCommentUtil util = new ValidateCommentUtil(reader);

        try {
            String command = null;
            final String fullStop = res.getString("fullStop");

            while (null != (command = util.getNextCommand())) {
                if (isMultiSemicolon(command)) {
                    // The reader line minus one is passed because ValidateException adds one back
                    // when it writes the message.
                    throw new ValidateException(res.getString("Two semicolon error"), fullStop, util.getCurrentLineNumber() - 1);
                }

                if (!isSemicolonValid(command)) {
                    throw new ValidateException(res.getString("Command not end with semicolon"), fullStop, util.getCurrentLineNumber() - 1);
                }

                if (!isColonValid(command)) {
                    throw new ValidateException(res.getString("Command word not end with colon"), fullStop, util.getCurrentLineNumber() - 1);
                }

                commands[2] = reader.getCurrentLineNumber() - 1;

                totalCommand++;
            }

            commands[0] = totalCommand;
        } catch (ValidateException e) {
            commands[1] = reader.getCurrentLineNumber() - 1;

            return e.getMessage();
        }

        return null;

    }

    /**
     * True when two or more semicolons appear anywhere; for "A:B;C;" the first is at 3 and the
     * last at 5.
     */
    private static boolean isMultiSemicolon(String text) {
        text = text.trim();

        int firstIndex = text.indexOf(";");
        int lastIndex = text.lastIndexOf(";");

        if ((0 <= firstIndex) && (firstIndex < lastIndex)) {
            return true;
        }

        return false;
    }

    /**
     * The very last character must be ';', and no trimming is done here, so any trailing character
     * makes the check fail.
     */
    private static boolean isSemicolonValid(String text) {
        int len = text.length();

        if ((0 < len) && (text.charAt(len - 1) == ';')) {
            return true;
        }

        return false;
    }

    /**
     * A colon only at index 0 fails: ":A;" is rejected, while "A:;" passes.
     */
    private static boolean isColonValid(String text) {
        int index = text.lastIndexOf(":");

        if (0 < index) {
            return true;
        }

        return false;
    }

}

package com.huawei.ilmt.service.batchmml;

import java.io.IOException;

// Delete comment from input string and verify whether it is command
public class ValidateCommentUtil {
    /**
     * Scanner state shared across lines: NO_MARK, inside a quoted string, or inside a block
     * comment; close resets it.
     */
    private byte m_btType = 0;
    private BatchScriptReader reader = null;
    /**
     * Holds at most two pieces of non-comment text from the current line; getCommand reads only as
     * many slots as it filled for that line.
     */
    private String[] arrStr = new String[2];

    private static final byte QUOTATION_MARK     = 0x01;//escape character:"
    private static final byte MULTI_COMMENT_MARK = 0x02;//escape character:/**/
    private static final byte NO_MARK            = 0x00;//no escape character

    /**
     * @param reader script reader
     */
    public ValidateCommentUtil(BatchScriptReader reader) {
        this.reader = reader;
    }

    private int addFragment(int iCnt, String fragment) {
        if (iCnt < arrStr.length) {
            arrStr[iCnt] = fragment;
            return iCnt + 1;
        }

        arrStr[iCnt - 1] = arrStr[iCnt - 1].concat(fragment);
        return iCnt;
    }

    private String getCommand(String str) {
        str = str.trim();
        int iStrLength = str.length();
        int iPos = 0;
        int iBegin = 0;
        int iIndex = -1;
        int iCnt = 0;

        while (iPos < iStrLength) {
            switch (m_btType) {
                case QUOTATION_MARK:

                    // iBegin is not moved here, so quoted text, and any comment marker inside it,
                    // stays part of the current piece.
                    iIndex = str.indexOf("\"", iPos);

                    if (iIndex != -1) {
                        iPos = iIndex + 1;
                        this.m_btType = 0;
                    } else {
                        iPos = iStrLength;
                    }

                    break;

                case MULTI_COMMENT_MARK:

                    iIndex = str.indexOf("*/", iPos);

                    if (iIndex != -1) {
                        iPos = iIndex + 2;
                        iBegin = iPos;
                        this.m_btType = 0;
                    } else {
                        iPos = iStrLength;
                        iBegin = iPos;
                    }

                    break;

                default:

                    char ch = str.charAt(iPos);

                    switch (ch) {
                        case '"':

                            iPos++;
                            this.m_btType = QUOTATION_MARK;

                            break;

                        case '/':

                            if (iPos + 1 < iStrLength) {
                                // Keeps the text before "//" and ends the scan, discarding the
                                // rest of the line.
                                if (str.charAt(iPos + 1) == '/') {
                                    if (iBegin != iPos) {
                                        iCnt = addFragment(iCnt, str.substring(iBegin, iPos));
                                    }

                                    iPos = iStrLength;
                                    iBegin = iPos;
                                } else if (str.charAt(iPos + 1) == '*') {
                                    if (iBegin != iPos) {
                                        iCnt = addFragment(iCnt, str.substring(iBegin, iPos));
                                    }

                                    iPos = iPos + 2;
                                    iBegin = iPos;
                                    this.m_btType = MULTI_COMMENT_MARK;
                                } else {
                                    iPos++;
                                }
                            } else {
                                iPos++;
                            }

                            break;

                        default:
                            iPos++;
                    }
            }
        }

        if (iBegin != iPos) {
            iCnt = addFragment(iCnt, str.substring(iBegin, iPos));
        }

        String ret = null;

        // When no piece was collected, null is returned and getNextCommand moves on to the next
        // line.
        if (iCnt == 1) {
            ret = arrStr[0];
        } else if (iCnt == 2) {
            ret = arrStr[0].concat(arrStr[1]);
        }

        if (this.m_btType == QUOTATION_MARK) {
            // Two quotation marks should be the same line.
            this.m_btType = NO_MARK;
        }

        return ret;
    }

    /**
     * get next command
     * @return next command
     * @throws IOException throws exception when reading from file
     */
    public String getNextCommand() throws IOException {
        String line = null;

        while (null != (line = reader.readLine())) {
            String command = getCommand(line);

            if (null != command) {
                return command;
            }
        }

        return null;
    }

    /**
     * @return return command and line number informaiton
     * @throws IOException :Exception when reading
     */
    public CmdInfo getNextCommandInfo() throws IOException {
        // The line number is taken after the command has been read, so it reflects the reader
        // position at that point.
        String nextCommand = getNextCommand();

        if (null == nextCommand) {
            return null;
        }

        return new CmdInfo(getCurrentLineNumber(), nextCommand);
    }

    /**
     * @return current line number
     */
    public int getCurrentLineNumber() {
        return reader.getCurrentLineNumber();
    }

    /**
     * close the file
     */
    public void close() {
        reader.close();
        // Clearing the state keeps a block comment left open at the end of one script from hiding
        // text when this instance is used again.
        this.m_btType = 0;
    }
}

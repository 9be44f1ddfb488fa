package com.huawei.ilmt.common.util.trace.msgexplain;

/**
 * A line of the explained message tree.
 * 
 */
public class TreeMessageLine {
    public String binaryContent = null;
    
    public String atFlag = "";
    
    public String description = "";

    /**
     * Start bit of the line's code in the message.
     */
    public int codeStartIndex;

    /**
     * Length of the line's code in bits.
     */
    public int codeLength;

    public String ieNodeValue = null;

    public int lineStructNo = -1;

    public int lineIndex = -1;

    public int indentLevel = -1;

    private static final String SPACE = " ";

    public boolean bRed = false;

    public TreeMessageLine relatedMsgLine = null;

    /**
     * @return String
     */
    public String toString() {
        // binaryContent must be non-null here. Layout: binary content, 4 spaces, atFlag, 8 spaces,
        // description.
        StringBuffer buffer = new StringBuffer(this.binaryContent);
        buffer.append(getSpecialStr(SPACE, 4));
        buffer.append(this.atFlag);
        buffer.append(getSpecialStr(SPACE, 8));
        buffer.append(this.description);
        return buffer.toString();
    }

     /**
      * Repeats a string.
      * @param strType String
      * @param num int
      * @return strType repeated num times
      */
     private String getSpecialStr(String strType, int num) {
         StringBuffer specialStrBuf = new StringBuffer();
         for (int i = 0; i < num; i++) {
             specialStrBuf.append(strType);
         }
         return specialStrBuf.toString();
     }

     /**
      * Clears only the highlight flag and the related line; position and text fields are kept.
      */
     public void reset() {
         this.bRed = false;
         this.relatedMsgLine = null;
     }
}

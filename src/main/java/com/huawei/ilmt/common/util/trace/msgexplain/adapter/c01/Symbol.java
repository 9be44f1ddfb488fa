package com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01;

public interface Symbol {

    public static final char Space_char = ' ';                                //space for char

    public static final String Space_one = " ";                                //space for one char
    public static final String Space_two = "  ";                               //space for two char 
    public static final String Space_three = "   ";                             //space for three char
    public static final String Space_eight = "        ";                        //space for eight char
    
    public static final char Bit_0 = '0';                                     //0 bit
    public static final char Bit_1 = '1';                                     //1 bit
    public static final char Bit__ = '-';                                     //- bit                            
    public static final char Flag_indent = '.';                               //'.', for indent flag char
    public static final String Flag_name = ">>";                               //">>", for name flag character.
    public static final String Flag_error_info = "!!";                         //"!!", for error flag character.
    /**
     * Flag_error begins with Flag_error_info, so a test for "!!" alone must also rule out "!! ".
     */
    public static final String Flag_error = "!! ";                              //"!! ", for error flag character.
    public static final String Flag_error2 = ">>> ";                            //">>>", for error-name flag character.
    /**
     * This ends a byte-row index. A line containing Flag_name anywhere is never a byte row.
     */
    public static final char Flag_byteIndex = '>';
    
    public static final String Star_eight = "********";

    public static final int File_buffer_maxSize = 3000000;

    public static final String Message_File_Name = "_explert.txt";            //消息文件名

    public static final String EMPTY_STR = "";
    public static final String DASH_STR = "-";
    
    public static final char   PLUS_CH       = '+';
    public static final String PLUS_STR      = "+";
    
    public static final String SPACE_STR     = " ";    
    public static final char   SPACE_CH      = ' ';
    
    public static final String GREATER_STR   = ">";
    
    /**
     * This is the indent char: each pair of leading dots is one tree level.
     */
    public static final char DOT_CH          = '.';    //'.'
    
    /**
     * These are matched as case-sensitive line prefixes, and only in the new layout.
     */
    public static final String Error_line1 = "Error";
    public static final String Error_line2 = "Failed";
    public static final String Error_line3 = "Warning!";
}

package com.huawei.lmtiview.templates.mmlcommand.immws;

import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * limit the size of input value
 * 用于限制字节数的
 */
public class LengthLimitDocument extends PlainDocument
{
    //max length value of hole text 
    private int iMaxLength = -1;
    /**
     * The insert is rejected when the inserted string occurs within this set, as with a single
     * typed comma or quote.
     */
    private static String invalidString = ",;='\"";
    //value of before input
    private String sOld;
    //whether invalid characters, double spaces and %% are rejected
    private boolean limited = false;
    
    /**
     *constructor of LengthLimitDocument
     * @param _iMaxLength - max length of edit control in bytes
     * @param _limited - reject invalid characters, double spaces and %%
     */
    public LengthLimitDocument(int _iMaxLength, boolean _limited)
    {
        super();
        // A negative maximum keeps -1, meaning no byte limit; a maximum of 0 refuses any non-empty
        // insert.
        if(0 <= _iMaxLength)
        {
            iMaxLength = _iMaxLength;
        }
        limited = _limited;
    }//end of the constructor 
    
    /**
     * inherit from PlainDocument,implement the text limite method
     * @param offset
     * @param s
     * @param attributeSet
     * @throws BadLocationException
     */
    public synchronized void insertString(int offset, String s,
                                          AttributeSet attributeSet) throws BadLocationException
    {
        if(limited) //if invalid input is filtered
        {
            // This check compares the inserted string against invalidString; an empty insert also
            // matches it.
            if(-1 != invalidString.indexOf(s))
            {
                //contains invalied string
                return ; 
            }//end of if
        
            //sOld - text after the insertion
            if(getLength() > offset) //if the start position is less than the current length
            {
                
                // The text is rebuilt as it would look after the insert, so a double space or "%%"
                // formed across the join is caught. Inserting " " after "a " is refused silently,
                // without a beep.
                StringBuffer temp = new StringBuffer();
                temp.append(getText(0,getLength()));
                temp.insert(offset,s);
                sOld = temp.toString();
                temp = null;
            }//end of if
            else //if the start position is at the end
            {
                //add string at the end of current string
                sOld = getText(0,getLength()) + s;
            }//end of else
            if(-1 != sOld.indexOf("  ") || -1 != sOld.indexOf("%%"))
            {
                return;
            }
        }//end of if
     
        //for bytes number
        sOld = getText(0,getLength()); 
        
        // Bytes come from the platform default charset, so multi-byte characters count more than
        // once. With a limit of 10 and 8 bytes present, a 3-byte insert beeps.
        int tempSize = sOld.getBytes().length+ s.getBytes().length ;
        if(-1<iMaxLength && tempSize > iMaxLength)
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }//end of if
        // The filter sees the current text with s inserted at the offset.
        if(!accept(new StringBuffer(sOld).insert(offset, s).toString()))
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }//end of if
        super.insertString(offset, s, attributeSet);
        
    }//end of method insertString
    
    //vector of invalied strings
    private Vector vLimitStrings = null;
    /**
     * whether the input string available
     * @param s
     * @return
     */
    public boolean accept(String s)
    {
        // Any listed string found in the text rejects it; empty text always passes.
        if(null != vLimitStrings)
        {
            Enumeration enumertation = vLimitStrings.elements();
            Object obj = null;
            String sObj = null;
            while(enumertation.hasMoreElements())
            {
                obj = enumertation.nextElement();
                sObj = obj.toString() ;
                if(null != sObj)
                {
                    if(!"".equals(s))
                    {
                        if(0 <= s.indexOf(sObj))
                        {
                            //is invalied string
                            return false;
                        }
                    }
                }//end of if
            }//end of while
        }//end of if
        //valid string
        return true;
    }
    
    /**
     * add a collection for string list
     * @param v - vector of invalied string
     */
    public synchronized void addFilterStringList(Vector v)
    {
        // The caller's vector is kept as is, so later changes to it, including addFilterString,
        // act on that same vector.
        vLimitStrings = v;
    }
    
    /**
     * add stirng to the list
     * @param obj
     */
    public synchronized void addFilterString(Object obj)
    {
        if(null == obj)
        {
            return;
        }
        // Empty strings are skipped because indexOf("") matches every text and would block all
        // input.
        if("".equals(obj.toString()))
        {
            return;
        }
        if(null == vLimitStrings)
        {
            vLimitStrings = new Vector(10);
        }
        vLimitStrings.add(obj);
    }
    
    /**
     * clear all the strings of the collection
     */
    public synchronized void removeFilterString()
    {
        // Null turns filtering off.
        vLimitStrings = null;
    }
    
    /**
     * remove a string
     * @param obj
     */
    public synchronized void removeFilterString(Object obj)
    {
        if(null == obj)
        {
            return;
        }
        if(null != vLimitStrings)
        {
            vLimitStrings.remove(obj);
        }
    }
}//end of LengthLimitDocument

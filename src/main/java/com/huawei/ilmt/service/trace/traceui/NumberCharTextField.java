package com.huawei.ilmt.service.trace.traceui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field accepting only digits and the filter characters<br>
 * 
 */
public class NumberCharTextField extends JTextField
{
    /**
     * Set before the document is installed, because the document's insertString reads it on every
     * insert.
     */
    String strFilter = null;
    /**
     * Constructor class NumberCharTextField.
     * 
     * @param limitCount the input length
     * @param strFilter characters allowed besides digits
     */
    public NumberCharTextField(int limitCount, String strFilter)
    {
        this.strFilter = strFilter;
        setDocument(new NumberCharDocument(limitCount));
    }
    /**
     * document limiting the input length and characters<br>
     * 
     */
    class NumberCharDocument extends PlainDocument
    {
        /**
         * length
         */
        private int iLen = 0;
    
        /**
         * @see javax.swing.text.PlainDocument#insertString(int,String,AttributeSet)
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
           char[] number = str.toCharArray();
           // strFilter must not be null. If it is empty, the inner loop never runs and only digits
           // are accepted.
           char[] charFilter = strFilter.toCharArray();
           int pos = offs;
           for (int i = 0; i <number.length; i++) 
           {
              boolean bValid = ('0' <= number[i] && '9' >= number[i]) && getLength() < iLen;
              for (int j = 0; j < charFilter.length; j++) 
              {
                  // The length limit is checked for each character, so extra characters in a paste
                  // are dropped while earlier ones are kept.
                  boolean flag = (('0' <= number[i] && '9' >= number[i]) || number[i] == charFilter[j])&&getLength() < iLen;
                  if (flag)
                  {
                           bValid = true;
                  }
              }
  
              if (bValid)
              {
                  super.insertString(pos, String.valueOf(number[i]), a);
                  // pos moves only when a character is kept, so accepted characters stay next to
                  // each other. With filter "-", pasting "12a3" inserts "123".
                  pos++;
              }
    
           } 
                    
        }

        /**
         * Constructor class NumberCharDocument.
         * @param iLen length
         */
        public NumberCharDocument(int iLen)
        {
            this.iLen = iLen;
        }
    }
}

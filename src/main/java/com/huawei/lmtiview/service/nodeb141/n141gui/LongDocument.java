/*
 * Filters typing in a LongTextFiled so its text stays a number in the current radix and within the
 * field's range. insertString builds the text that would result and refuses the insertion silently
 * unless it passes, in order, the leading "00" test, checkDot, checkInput and checkRange. Accepted
 * text is inserted in upper case. The radix and float flag are set from the field, and checkRange
 * reads the field's strMin and strMax at each insertion. remove is not overridden, so deletions
 * are not checked.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *
 * <p>Title: </p>
 *
 *
 */
public class LongDocument extends PlainDocument
{
	//是否是浮点类型
	private boolean bFloat = false;

    //最大值
    private long lMax;
    //小数点后的精确度，默认为2
    private int pointAfterLimit = 2;

	//当前的基准类型
	private int iCurRadix = 10;

    //定义保存正式内容的StringBuffer
    private StringBuffer strBuf = new StringBuffer();

    /**
     * 加上引用传递
     */
    LongTextFiled longfield = null;

    /**
     * The field is kept so checkRange can read its current bounds, which setRange may change after
     * construction.
     */
    public LongDocument(LongTextFiled longfield)
    {
        this.longfield = longfield;
    }

    /**
     * 设定当前的基准
     * @param iRadix int
     */
    public void setRadix(int iRadix)
    {
    	iCurRadix = iRadix;
    }

    /**
     * 判断所输入的是否是十进制的数字
     * @param strDecNum String
     * @return boolean
     */
    private boolean isDecNumber(String strDecNum)
    {
        // An empty string passes, so a lone "-" survives checkInput; in float mode a '.' is
        // allowed anywhere, and how many there are is left to checkDot.
        for(int i = 0;i < strDecNum.length();i++)
        {
            char cNum = strDecNum.charAt(i);

            if(bFloat)
            {
            	if(('0' > cNum || cNum > '9') &&
            		(cNum != '.'))
            	{
            		return false;
            	}

            }
            else
            {
	            if('0' > cNum || cNum > '9')
	            {
	                return false;
	            }
            }
        }

        return true;
    }

    public void setFloat(boolean bFloat)
    {
    	this.bFloat = bFloat;
    }

    /**
     * 判断所输入的是否是十六进制的数字
     * @param strHexNum String
     * @return boolean
     */
    private boolean isHexNumber(String strHexNum)
    {
    	//全部转换成大写字符
    	String strTemp = strHexNum.toUpperCase();

        // Upper-casing first makes the test case-insensitive, so "1a" and "1A" both pass; an empty
        // string passes.
        for(int i = 0;i < strTemp.length();i++)
        {
            char cNum = strTemp.charAt(i);

    		//如果属于'0'~'9' 或者 'A'~'F'之间的话
            if(('0' <= cNum && cNum <= '9') ||
            		('A' <= cNum && cNum <= 'F'))
            {
            	continue;
            }

    		return false;
        }

        return true;
    }

    /**
     * 测试内容是否是合格的数字
     * @param strNewValue String
     * @return boolean
     */
    private boolean checkInput(String strNewValue)
    {
    	//首先测试值的概要类型
		if(strNewValue.startsWith("-"))
		{
			
        	// A leading minus is stripped before the digit test. Only radix 16 and 10 are tested:
        	// for any other radix this method returns true, and checkRange then refuses the text.
        	switch(iCurRadix)
        	{
        		case 16:
            		if(!isHexNumber(strNewValue.substring(1)))
            		{
            			return false;
            		}   		
            		
            		break;
        		case 10:
            		if(!isDecNumber(strNewValue.substring(1)))
            		{
            			return false;
            		}
            		
            		break;
        	}
        	
		}
		else
		{
        	switch(iCurRadix)
        	{
        		case 16:
        			if(!isHexNumber(strNewValue))
        			{
        				return false;
        			}
            		
            		break;
        		case 10:
        			if(!isDecNumber(strNewValue))
        			{
            			return false;
            		}
        			
            		break;
        	}
		}

		return true;
    }

    /**
     * 覆盖父类函数，在String插入之前进行的判断
     * @param offs int
     * @param str String
     * @param attributes AttributeSet
     * @throws BadLocationException
     */
    public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException
    {
        //取出原先的内容，然后判断是否加在这些内容后面是否合法
        String oldValue = this.getText(0, getLength());

        //清除原有的内容
        strBuf.delete(0,strBuf.length());
        // strBuf is reused on every call and cleared first; the candidate text is the old content
        // with str inserted at offs.
        strBuf.append(oldValue);

        //在指定的位置插入输入的字串
        strBuf.insert(offs,str);

        //取出新合成的内容
        String strNewValue = strBuf.toString();

		//检查第一位是不是负号和抽取内容判断的保留值
		String tempString = null;
		
		//首先测试值的概要类型
		if(strNewValue.startsWith("-"))
		{
			// The "00" test ignores a leading minus, so "00" and "-007" are refused while "0",
			// "01" and "-0" are allowed.
			tempString = strNewValue.substring(1);
        	
		}
		else
		{
			tempString = strNewValue;
		}
		
        //检查逻辑是否有意义，是否存在00等引首的数
        //如果长度超过1并且以"00"开头，则返回
        if(tempString.length() > 1 && tempString.startsWith("00"))
        {
            return;
        }
        
        //判断小数位是否正确
        if(!checkDot(strNewValue))
        {
            return;
        }

        //判断合成后的数字是否正确
        if(!checkInput(strNewValue))
        {
        	return;
        }

        //检查范围是否正确
        if(!checkRange(strNewValue))
        {
            return;
        }

        // Hex letters are stored as capitals; the checks above already accepted either case.
        super.insertString(offs, str.toUpperCase(), attributes);
    }

    /*
     * 判断小数位是否正确
     */
    private boolean checkDot(String value)
    {
        // At most one '.' and at most pointAfterLimit (2) characters after it: "1.23" gives 4 - 1
        // = 3 and passes, while "1.234" gives 5 - 1 = 4 and is refused.
        int iDotIndex = value.indexOf(".");

        //如果没有包含点,则直接返回
        if(iDotIndex == -1)
        {
            return true;
        }

        //判断是只否有两个小数点存在
        if(value.indexOf(".",iDotIndex + 1) != -1)
        {
            return false;
        }

        //直接判断大小
        if(value.length() - iDotIndex > (pointAfterLimit + 1))
        {
            return false;
        }

        return true;
    }

    /**
     * 判断输入的字串是否在指定的范围之间
     * @param value String
     */
    private boolean checkRange(String value)
    {
        //检查是否在指定的范围之间
        try
        {
        	// Only one bound is tested for each sign: non-negative text against strMax and
        	// negative text against strMin. A partial entry such as "1" on the way to "150" with
        	// minimum 100 is therefore not refused, and a lone "-" passes when the minimum is
        	// negative so typing can go on.
        	switch(iCurRadix)
        	{
        		case 16:
		            long longValue = 0;
		            // Bounds go through Long.decode, so they may be decimal or 0x-prefixed, while
		            // the typed text gets "0x" added: "-1F" becomes "-0x1F" (-31).
		            long minValue = Long.decode(longfield.strMin).longValue();
		
		            if(value.startsWith("-"))
		            {
			            if (minValue >= 0) // 指定范围没有负数
			            {
			                return false;
			            }

			            // 如果最小值为负数，则给他一个机会
			            if (value.equals("-"))
			            {
			                return true;
			            }

			            longValue = Long.decode(value.replaceFirst("-","-0x")).longValue();
			
			            if(longValue < Long.decode(longfield.strMin).longValue())
			            {
			                return false;
			            }

			            return true;
		            }
		            else
		            {
		            	longValue = Long.decode("0x" + value).longValue();
		            	
			            if(longValue > Long.decode(longfield.strMax).longValue())
			            {
			                return false;
			            }
			
			            return true;
		            }

        		case 10:
        			double doubleValue = 0;
        			// Text such as "." or "-." does not parse and ends in the catch, returning
        			// false, while "1." parses as 1.0 and is accepted.
        			double minValue1 = Double.parseDouble(longfield.strMin);
        			
		            if(value.startsWith("-"))
		            {
		            	 // 指定范围没有负数
			            if (minValue1 >= 0) 
			            {
			                return false;
			            }
			            
			            if(value.equals("-"))
		            {
		            	return true;
		            }

			            doubleValue = Double.parseDouble(value);
			
			            if(doubleValue < Double.parseDouble(longfield.strMin))
			            {
			                return false;
			            }
			
			            return true;
		            }
		            else
		            {
		            	doubleValue = Double.parseDouble(value);
		            	
			            if(doubleValue > Double.parseDouble(longfield.strMax))
			            {
			                return false;
			            }

			            return true;
		            }		        		
        	}

	    } catch (NumberFormatException e)
	    {
	    	// Any bound or text that cannot be parsed refuses the insertion.
	    	return false;
	    }   
	    
    	//如果其他的情况，全部返回false，避免出错
    	return false;  
    }
}

/*
 * Append-only coloured log pane. The append calls can come from any thread; they are routed onto
 * the Swing event thread, where appendNormal sets the colour on one shared Style and inserts the
 * text at the document end. It then moves the caret if auto-scroll is on and trims the oldest
 * lines. Lines are the child elements of the document's root element: getLineCount, getElement and
 * the offset helpers read them, and the trimming relies on them.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class N141OutputText extends JTextPane
{
	DefaultStyledDocument doc = new DefaultStyledDocument();
	Style ss = null;
	boolean bAutoScroll = true;

	public String strTestType = "";
	
	/**
	 * When the line count goes above 5000, the oldest lines are dropped until about LEAVE_LINE_NUM
	 * remain; 5000*2/3 is 3333 in integer arithmetic.
	 */
	private int MAX_LINE_NUM = 5000;
	private int LEAVE_LINE_NUM = MAX_LINE_NUM*2/3;
	
	public N141OutputText()
	{
		this.setDocument(doc);
		ss = doc.addStyle(null,null);
	}

	public void setAutoScroll(boolean bAutoScroll)
	{
		this.bAutoScroll = bAutoScroll;
	}
	
	public void append(String strText)
	{
		append(strText,Color.BLACK);
	}
	
	public void append(final String strText,final Color  textColor)
	{
		final String fStrText = strText;
		final Color  fTextColor = textColor;
		// Document changes run on the event dispatch thread. Calls from other threads are queued
		// with invokeLater, so their text appears later, in call order.
		if(!SwingUtilities.isEventDispatchThread())
			SwingUtilities.invokeLater( new Runnable() {public void run() {appendNormal(fStrText,fTextColor);}});
		else
			appendNormal(fStrText,fTextColor);
	}
	
	private void appendNormal(String strText,Color  textColor)
	{
		//get the current operating document
		//insert the string at the end 

		try {
			// The single Style ss is reused, so each call overwrites its foreground colour before
			// inserting.
			ss.addAttribute (StyleConstants.Foreground , textColor) ;
			doc.insertString( doc.getLength(),strText, ss );
			// Putting the caret at the end makes the pane scroll to the newest text.
			if(bAutoScroll)
			{
				//set the caret at the last character of the current document, in order to the scrolling the view pane. 
				int len = doc.getLength();
				this.setCaretPosition(len-1);
			}
			checkLineCountLimit();
		} catch( Exception ex ) {
			ex.printStackTrace();
		}
	}
	
	private void checkLineCountLimit() throws BadLocationException
	{
		int lineCount = getLineCount();
		if (lineCount > MAX_LINE_NUM) {
		        int offSetBegin = this.getLineStartOffset(0);
		        int offSetEnd =  this.getLineStartOffset(MAX_LINE_NUM - LEAVE_LINE_NUM);
		        int removeLength = offSetEnd - offSetBegin;
		        doc.replace(offSetBegin, removeLength, "", null);//remove the oldest lines
		    }
	}
	
	public int getLineCount()
	{
		   Element map = doc.getDefaultRootElement();
		   return map.getElementCount();
	}
	
	public int getLineStartOffset(int line) throws BadLocationException
	{
		    Element lineElem = getElement(line);
		    	return lineElem.getStartOffset();
	}
	
	public int getLineLength(int line) throws BadLocationException
	{
		    Element lineElem = getElement(line);
		    return lineElem.getEndOffset() - lineElem.getStartOffset();
	}
	
	/**
	 * Rejects a negative index or one at or past the line count with BadLocationException, so
	 * callers get a checked error instead of a missing element.
	 */
	public Element getElement(int line) throws BadLocationException
	{
		   	int lineCount = getLineCount();
		    if (line < 0) {
		      throw new BadLocationException("Negative line", -1);
		    } else if (line >= lineCount) {
		      throw new BadLocationException("No such line", getDocument().getLength()+1);
		    } else {
		        Element map = doc.getDefaultRootElement();
		    	return map.getElement(line);
		    }
	}
}

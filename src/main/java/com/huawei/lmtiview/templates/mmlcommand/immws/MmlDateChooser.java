/*
 * Combines a check box with an InmDateChooser so a date, time or date-time value can be switched
 * on and off as a unit. The format string picks a numeric type code once, in the constructor. That
 * code then drives two things: how getValue rewrites the chooser's text into fields joined by "&",
 * and which chooser fields setValue fills from such a string. The chooser is enabled only while
 * the check box is ticked. A focus listener on the check box sets hasFocuse, and paint reads it to
 * draw a frame around the box.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

public class MmlDateChooser extends JPanel implements InterfaceDefaultValue
{
    	/**
    	 * Format strings accepted by getIntType, compared ignoring case; the "&" separators match
    	 * the form getValue returns and setValue reads.
    	 */
    	private static final String YMD = "YYYY&MM&DD";
    	private static final String YMDHMS = "YYYY&MM&DD&HH&NN&SS";
    	private static final String HMS = "HH&MM&SS";
    	private static final String HM = "HH&MM";

		/**
		 * Type code: 2 for YMD, 3 for YMDHMS, 4 for HMS, 6 for HM; it selects the separator
		 * rewriting in getValue and the field order in setValue.
		 */
		private byte iType = 2;
		private InmDateChooser dateChooser = null;
		private JCheckBox selectCheckBox = new JCheckBox();

 		/**
         * Creates the chooser for one of the formats YMD (year month day),
         * YMDHMS (year month day hour minute second), HMS (hour minute
         * second) or HM (hour minute).
         *
         * @param sType  the format string
         */
        public MmlDateChooser(String sType)
        {
            // The type must be resolved before the chooser is built because it is passed to the
            // chooser's constructor; sType must be non-null, and an unrecognised string falls back
            // to 2 (YMD).
            iType = getIntType(sType);
            dateChooser = new InmDateChooser(iType);
            // Starts disabled to match the unticked check box; the action listener below keeps the
            // two in step afterwards.
            dateChooser.setEnabled(false);
            setLayout(new GridBagLayout());
            // The check box keeps its natural size in column 0; the chooser in column 1 has
            // weightx 1.0 and HORIZONTAL fill, so it takes all extra width.
            add(selectCheckBox,
                new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
            add(dateChooser,
                new GridBagConstraints(1, 0, 1, 2, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
            selectCheckBox.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(
                        java.awt.event.ActionEvent event)
                    {
                        // isSelected reads the check box, so the chooser is editable exactly while
                        // the box is ticked.
                        dateChooser.setEnabled(isSelected());
                    }
                });
         // Focus is tracked on the check box only; SymFocus flips hasFocuse and repaints, so paint
         // draws or clears the frame.
         selectCheckBox.addFocusListener(new SymFocus());
        }
        
        /**
         * Removes the first occurrence of the Chinese prompt prefix and of the English one, then
         * puts the tooltip on the chooser's text field rather than on this panel; replaceFirst
         * reads its pattern as a regex, which matches literally here since neither prefix has
         * metacharacters.
         */
        public void mySetToolTipText(String text)
        {
            text = text.replaceFirst("提示:", "");
            text = text.replaceFirst("Tip:", "");
            dateChooser.getTextField().setToolTipText(text);
        }

        /**
         * Draws after normal painting so the frame sits on top, inset one pixel; e.g. a 20x20
         * check box at (0,0) gets a rectangle at (1,1) sized 17x17, drawn to x 18. The old
         * Graphics colour is restored so later painting is unaffected.
         */
        public void paint(Graphics g)
        {
            super.paint(g);
            if (hasFocuse && null != dateChooser)
            {
                Color color = g.getColor();
                g.setColor(new Color(109, 106, 205));
                g.drawRect(selectCheckBox.getX() + 1, selectCheckBox.getY()
                        + 1, selectCheckBox.getWidth() - 3, selectCheckBox
                        .getHeight() - 3);
                g.setColor(color);
            }
        }
        
        /**
         * Written by SymFocus on check box focus changes and read by paint.
         */
        private boolean hasFocuse = false;
        private final class SymFocus extends java.awt.event.FocusAdapter
        {
            public void focusLost(java.awt.event.FocusEvent event)
            {
                hasFocuse = false;
                repaint();
            }

            public void focusGained(java.awt.event.FocusEvent event)
            {
                hasFocuse = true;
                repaint();
            }
        }		
		
	/**
	 * describe method <code>setDefaultValue()</code>
	 * 
	 * @param sValue a <code>String</code> value
	 */
	public void setDefaultValue(String sValue)
	{
		
	}

	/**
	 * describe method <code>setDefaultValue()</code>
	 * 
	 * @param iValue an <code>int</code> value
	 */
	public void setDefaultValue(int iValue)
	{
		
	}

	/**
	 * describe method <code>setDefaultValue()</code>
	 * 
	 * @param lValue a <code>long</code> value
	 */
	public void setDefaultValue(long lValue)
	{
		
	}

	/**
	 * describe method <code>setHasDefaultValue()</code>
	 * 
	 * @param flg a <code>boolean</code> value
	 */
	public void setHasDefaultValue(boolean flg)
	{
		
	}

	/**
	 * describe method <code>getHasDefaultValue()</code>
	 * 
	 * @return a <code>boolean</code> value
	 */
	public boolean getHasDefaultValue()
	{
		
		// Constant result; no default-value state is kept in this class.
		return false;
	}

	/**
	 * describe method <code>isValidValue()</code>
	 * 
	 * @return a <code>boolean</code> value
	 */
	public boolean isValidValue()
	{
		
		// Constant result: every value, including the empty one from an unticked box, is reported
		// valid.
		return true;
	}

	/**
	 * describe method <code>showErrorMessage()</code>
	 */
	public void showErrorMessage()
	{
		
	}
 
	 public JCheckBox getCheckBox()
	 {
		 return selectCheckBox;
	 }
                                            
                                            
	 /**
	  * Listeners added here run in addition to the constructor's listener that enables or disables
	  * the chooser.
	  */
	 public void addCheckBoxAction(ActionListener listener)
	 {
		 selectCheckBox.addActionListener(listener);
	 }

	 /**
	  * Attaches to the chooser text field's document, so it reports edits to the displayed text.
	  */
	 public void addDocumentAction(DocumentListener listener)
	 {
		 dateChooser.getTextField().getDocument().
			 addDocumentListener(listener);
	 }

	 public boolean isSelected()
	 {
		 return selectCheckBox.isSelected();
	 }

	 /**
		 * Returns the chosen value with its fields joined by "&amp;", or an
		 * empty string when the check box is not selected.
		 * 
		 * @return  the value
		 */
	 public String getValue()
	 {
		 if (!selectCheckBox.isSelected())
		 {
			 return "";
		 }

		 // The displayed text, trimmed, is the starting point; its separators are then rewritten
		 // according to the type code.
		 String sValue = dateChooser.getTextField().getText().trim();

		 switch (iType)
		 {
			 // YMDHMS: dashes, spaces and colons all become "&", so a date followed by a time
			 // yields six fields.
			 case 3:

				 sValue = sValue.replaceAll("-", "&");

				 sValue = sValue.replaceAll(" ", "&");

				 sValue = sValue.replaceAll(":", "&");

				 break;

			 // YMD: only dashes are rewritten; any other separator is kept as is.
			 case 2:
				 sValue = sValue.replaceAll("-", "&");

				 break;

			 // HMS: e.g. 12:30:45 becomes 12&30&45.
			 case 4:
				 sValue = sValue.replaceAll(":", "&");

				 break;

			 // HM: e.g. 08:15 becomes 08&15.
			 case 6:
				 sValue = sValue.replaceAll(":", "&");

				 break;
		 }

		 return sValue;
	 }

	 /**
		 * Sets the value from fields joined by "&amp;" and selects the check box.
		 * 
		 * @param ss  the value
		 */
	 public void setValue(String ss)
	 {
		 // Splits on "&"; StringTokenizer skips the empty tokens between adjacent separators.
		 StringTokenizer st = new StringTokenizer(ss, "&");
		 int[] tempArray = new int[st.countTokens()];

		 int index = 0;

		 try
		 {
			 while (st.hasMoreTokens())
			 {
				 // A non-numeric token throws here, before the box is ticked, so the catch leaves
				 // the control as it was.
				 tempArray[index] = Integer.parseInt(st.nextToken().trim());
				 index++;
			 }

			 // With no tokens, for example from an empty string, the box stays unticked and the
			 // chooser is untouched.
			 if (1 > tempArray.length)
			 {
				 return;
			 }

			 // setSelected fires no action event, so the chooser is enabled directly here instead
			 // of through the listener.
			 selectCheckBox.setSelected(true);
			 dateChooser.setEnabled(isSelected());

			 // Fields are assigned by position. Missing tokens leave those fields unchanged, and
			 // extra tokens are ignored; e.g. HM with 8&15 sets hour 8 and minute 15.
			 switch (iType)
			 {
				 case 3:
					 setYear(tempArray, 0);
					 setMonth(tempArray, 1);
					 setDay(tempArray, 2);
					 setHoure(tempArray, 3);
					 setMinute(tempArray, 4);
					 setSecond(tempArray, 5);

					 break;

				 case 2:
					 setYear(tempArray, 0);
					 setMonth(tempArray, 1);
					 setDay(tempArray, 2);

					 break;

				 case 4:
					 setHoure(tempArray, 0);
					 setMinute(tempArray, 1);
					 setSecond(tempArray, 2);

					 break;

				 case 6:
					 setHoure(tempArray, 0);
					 setMinute(tempArray, 1);

					 break;
			 }
		 }
		 catch (Exception ex)
		 {
			 // Any failure is only traced; nothing is rethrown to the caller.
			 DebugTracer.trace(ex);
		 }
	 }

	 /**
	  * Compares against the four format strings ignoring case; any other string gives 2, the YMD
	  * code.
	  */
	 private byte getIntType(String sType)
	 {
		 byte type = 2;

		 if (sType.equalsIgnoreCase(YMD))
		 {
			 type = 2;
		 }
		 else if (sType.equalsIgnoreCase(YMDHMS))
		 {
			 type = 3;
		 }
		 else if (sType.equalsIgnoreCase(HMS))
		 {
			 type = 4;
		 }
		 else if (sType.equalsIgnoreCase(HM))
		 {
			 type = 6;
		 }

		 return type;
	 }

	 /**
	  * Each of these setters checks the index first, so a token array shorter than the format
	  * needs never throws.
	  */
	 private void setYear(int[] temp, int index)
	 {
		 if (temp.length > index)
		 {
			 dateChooser.setYear(temp[index]);
		 }
	 }

	 private void setMonth(int[] temp, int index)
	 {
		 if (temp.length > index)
		 {
			 dateChooser.setMonth(temp[index]);
		 }
	 }

	 private void setDay(int[] temp, int index)
	 {
		 if (temp.length > index)
		 {
			 dateChooser.setDay(temp[index]);
		 }
	 }

	 private void setHoure(int[] temp, int index)
	 {
		 if (temp.length > index)
		 {
			 dateChooser.setHour(temp[index]);
		 }
	 }

	 private void setMinute(int[] temp, int index)
	 {
		 if (temp.length > index)
		 {
			 dateChooser.setMinute(temp[index]);
		 }
	 }

	 private void setSecond(int[] temp, int index)
	 {
		 if (temp.length > index)
		 {
			 dateChooser.setSecond(temp[index]);
		 }
	 }

	 /**
	  * Passes the year bounds straight to the chooser; callable from subclasses and the package.
	  */
	 protected void setYearRange(int earliest, int latest)
	 {
		 dateChooser.setYearRange(earliest, latest);
	 }        	
}

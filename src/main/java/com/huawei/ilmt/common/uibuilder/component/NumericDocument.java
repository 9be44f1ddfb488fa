/*
 * Filters typing into a NumericField. Each insertion is checked against the text it would produce
 * and is dropped unless that text stays a parsable number within the field's limits. Text may
 * start with "h'" for hexadecimal or "o'" for octal and is otherwise decimal; a leading minus is
 * allowed only when the field's minimum is negative. insertString also admits partial input, such
 * as a prefix letter or a lone "-". updateValue re-parses a whole text and checks it against the
 * field's ranges. getValue returns the number last parsed by either method.
 */
package com.huawei.ilmt.common.uibuilder.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class NumericDocument extends PlainDocument
{
	private long value;
	private NumericField numericField;
	private int status;

	private static final int radixNumberH = 16;
	private static final int radixNumberD = 10;
	private static final int radixNumberE = 8;
	private static final char CHARACTER_O = 'o';
	private static final char CHARACTER_H = 'h';
	private static final String PREFIXS_H = "h'";
	private static final String PREFIXS_O = "o'";

	private static final char MINUS_SYMBOL = '-';
	private static final String EMPTY_SYMBOL = "";

	NumericDocument(final NumericField numericField)
	{
		this.numericField = numericField;
	}

	public void insertString(final int offs, String str, final AttributeSet attributes) throws BadLocationException
	{
		int minus = 1;
		int radix = radixNumberD;

		str = str.trim();
		final String oldValue = getText(0, getLength());
		final StringBuffer sbf = new StringBuffer();
		sbf.append(oldValue);
		sbf.insert(offs, str);
		final String newValue = sbf.toString();

		if (0 == offs)
		{
			// At offset 0, a lone 'h' or 'o' is admitted unchecked as the start of a prefix unless
			// the text already begins with 'h' or 'o'. For example, typing "h" into an empty field
			// inserts it, and "'" then makes "h'".
			if (!String.valueOf(CHARACTER_H).equals(str.toLowerCase()) || 0 < oldValue.toLowerCase().length() && CHARACTER_O == oldValue.toLowerCase().charAt(0)
					|| 0 < oldValue.toLowerCase().length() && CHARACTER_H == oldValue.toLowerCase().charAt(0))
			{
			    if (!String.valueOf(CHARACTER_O).equals(str.toLowerCase()) || 0 < oldValue.toLowerCase().length() && CHARACTER_O == oldValue.toLowerCase().charAt(0)
		                || 0 < oldValue.toLowerCase().length() && CHARACTER_H == oldValue.toLowerCase().charAt(0))
			    {
			    }
			    else
			    {
			        super.insertString(offs, str, attributes);
		            return;
			    }
			}
			else
			{
				super.insertString(offs, str, attributes);
				return;
			}
		}

		final String[] prefixs = new String[] { PREFIXS_H, PREFIXS_O};

		final PrefixParser parser = new PrefixParser(newValue.toLowerCase(), prefixs);
		status = parser.getStatus();

		if (1 == parser.getStatus())
		{
			super.insertString(offs, str, attributes);
			return;
		}

		String numericStr = newValue;
		// In status 2 the parser matched a prefix, and its letter selects the radix: "h'ff" parses
		// "ff" in base 16 to 255.
		if (2 == parser.getStatus())
		{
			if (PREFIXS_H.equals(parser.getPrefix()))
			{
				radix = radixNumberH;
			}
			else if (PREFIXS_O.equals(parser.getPrefix()))
			{
				radix = radixNumberE;
			}
			numericStr = newValue.substring(parser.getNumericOffset());
			
            // A bare prefix such as "h'" is inserted here; parsing the empty digits below then
            // fails and returns without a second insert.
            if (EMPTY_SYMBOL.equals(numericStr))
			{
				super.insertString(offs, str, attributes);
			}
		}

		if (numericStr.startsWith("--"))
		{
			return;
		}
		if ((0 < numericStr.length()) && (MINUS_SYMBOL == numericStr.charAt(0)))
		{
			numericStr = numericStr.substring(1);
			// Negatives are refused while the field's overall minimum is not below zero.
			if (0 <= numericField.getMin())
			{
				return;
			}

			if (EMPTY_SYMBOL.equals(numericStr))
			{
				super.insertString(offs, str, attributes);
				return;
			}
			minus = -1;
		}

		try
		{
			// Values past the field's overall extremes are dropped, e.g. -5 when the minimum is
			// -3; parse errors and long overflow are caught and the insertion is dropped.
			final long parsed = Long.parseLong(numericStr, radix) * minus;
            if (numericField.reachedMax(parsed))
            {
                return;
            }
			value = parsed;
		}
		catch (final Exception e)
		{
			return;
		}

		super.insertString(offs, str, attributes);
	}

	/**
	 * Returns true only when the whole text parses and falls in one of the field's ranges. An
	 * empty digit part, a lone "-", a disallowed negative or bad digits give false.
	 */
	public boolean updateValue(String newValue)
	{
		int minus = 1;
		int radix = radixNumberD;

		String[] prefixs = new String[] { PREFIXS_H, PREFIXS_O };

		final PrefixParser parser = new PrefixParser(newValue.toLowerCase(), prefixs);
		status = parser.getStatus();

		if (1 == parser.getStatus())
		{
		    return false;
		}

		String numericStr = newValue;
		if (2 == parser.getStatus())
		{
			if (PREFIXS_H.equals(parser.getPrefix()))
			{
				radix = radixNumberH;
			}
			else if (PREFIXS_O.equals(parser.getPrefix()))
			{
				radix = radixNumberE;
			}
			numericStr = newValue.substring(parser.getNumericOffset());
			
			if (EMPTY_SYMBOL.equals(numericStr))
			{
				return false;
			}
		}
		
		if ((0 < numericStr.length()) && (MINUS_SYMBOL == numericStr.charAt(0)))
		{
			numericStr = numericStr.substring(1);
			if (0 <= numericField.getMin())
			{
				return false;
			}

			if (EMPTY_SYMBOL.equals(numericStr))
			{
				return false;
			}
			minus = -1;
		}
		
		try
		{
			// value is stored before the range check, so getValue returns the parsed number even
			// when false is returned.
			value = Long.parseLong(numericStr, radix);
			value *= minus;
			if (numericField.isInRange(value))
			{
			    return true;
			}
		}
		catch (final Exception e)
		{
			return false;
		}
		
		return false;
	}

	public int getStatus()
	{
		return status;
	}

	public long getValue()
	{
		return value;
	}
}

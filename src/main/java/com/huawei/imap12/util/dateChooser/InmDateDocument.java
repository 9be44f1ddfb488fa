/*
 * Checks each edit to a fixed-layout date or time text field before it is applied, and maps a text
 * offset to the Calendar field it falls in. The active layout is picked by comparing the inherited
 * initString with the static pattern strings and, for most layouts, by also checking the inherited
 * type code. Each pattern has a matching array of separator positions. validate overlays the
 * proposed characters on the current text and checks the separators through isSeparatorValidate.
 * It then cuts the text into fields at those positions, fills blank fields with placeholder values
 * and passes them to InmCommonUtil.validateDate and validateTime. setYearRange, setTimeZone and
 * setEnableHour24 set the per-instance values those calls receive.
 */
package com.huawei.imap12.util.dateChooser;

import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;

/**
 * Each layout is a pattern string, a separator array and a branch in each of
 * getCalendarValueWithOffset, validate and isSeparatorValidate, so adding or changing a layout
 * means keeping all of these in step.
 */
public class InmDateDocument extends InmFormatDocument 
{
    /**
     * Public, static and not final, so a change applies to every instance at once; the time
     * branches of validate refuse any edit whose text equals this value.
     */
    public static String dateSeparator = "-"; //$NON-NLS-1$
    /**
     * isSeparatorValidate does not compare against this value; it compares against the character
     * the pattern string holds at each separator position.
     */
    public static String timeSeparator = ":"; //$NON-NLS-1$
    public static byte defaultType = 3;
    public static boolean isAM_PMEnable = false;
    public static String[] time_AM_PM_symbols = {"AM", "PM"}; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Layouts are chosen by initString.equals on these pattern strings, which are static and not
     * final, so a change here applies to every instance. When two patterns hold the same text, the
     * earlier branch in each chain wins unless a type code tells them apart.
     */
    public static String YEARINITSTR;
    
    public static String YMINITSTR;
    public static String YMDINITSTR;
    public static String DMYINITSTR;
    public static String MDYINITSTR;
    public static String YMDHMINITSTR;
    /**
     * A pattern name ending in a second T pairs with a separator array ending in SEPT, which has
     * one more position than its plain counterpart; validate never slices the text after that
     * extra separator.
     */
    public static String YMDHMINITSTRT;
    public static String DMYHMINITSTR;
    public static String DMYHMINITSTRT;
    public static String MDYHMINITSTR;
    public static String MDYHMINITSTRT;
    public static String HMINITSTR;
    public static String HMINITSTRT;
    public static String TIMEINITSTR;
    public static String TIMEINITSTRT;
    
    /**
     * Six-field layouts (year, month, day, hour, minute, second) that take their field order from
     * the Calendar arrays below.
     */
    public static String YMDTINITSTR;
    public static String DMYTINITSTR;
    public static String MDYTINITSTR;
    public static String YMDTINITSTRT;
    public static String DMYTINITSTRT;
    public static String MDYTINITSTRT;

    /**
     * Index of each separator character in the pattern; validate takes each field as the text
     * strictly between two of them. Here the year is at 0 to 3, month 5 to 6, day 8 to 9, hour 11
     * to 12, minute 14 to 15 and second from 17 to the end.
     */
    public static final int []  YMDTSEP = { 4
                                          , 7
                                          , 10
                                          , 13
                                          , 16
                                         };
    /**
     * Same as YMDTSEP plus a separator at 19, so the seconds end at 19; isSeparatorValidate also
     * accepts a space at that last position.
     */
    public static final int []  YMDTSEPT = { 4
                                           , 7
                                           , 10
                                           , 13
                                           , 16
                                           , 19
                                         };
    /**
     * Day at 0 to 1, month 3 to 4, four-digit year 6 to 9, then hour, minute and second at the
     * same positions as in YMDTSEP.
     */
    public static final int []  DMYTSEP = { 2
                                          , 5
                                          , 10
                                          , 13
                                          , 16
                                         };
    /**
     * Same positions as DMYTSEP; only the field order differs, with month first and day second.
     */
    public static final int []  MDYTSEP = { 2
                                          , 5
                                          , 10
                                          , 13
                                          , 16
                                         };
    /**
     * DMYTSEP plus a final separator at 19, after which validate reads nothing.
     */
    public static final int []  DMYTSEPT = { 2
                                           , 5
                                           , 10
                                           , 13
                                           , 16
                                           , 19
                                         };
    public static final int []  MDYTSEPT = { 2
                                           , 5
                                           , 10
                                           , 13
                                           , 16
                                           , 19
                                         };
    public static final int []  YEARSEP = {
    };
    /**
     * Year at 0 to 3 and month from 5 to the end of the text.
     */
    public static final int []  YMSEP = {4};
    /**
     * Year at 0 to 3, month 5 to 6 and day from 8 to the end.
     */
    public static final int []  YMDSEP = { 4
                                         , 7
                                         };
    /**
     * Two-character first and second fields at 0 to 1 and 3 to 4, with a year from 6 to the end;
     * MDYSEP holds the same positions.
     */
    public static final int []  DMYSEP = { 2
                                         , 5
                                         };
    public static final int []  MDYSEP = { 2
                                         , 5
                                         };
    /**
     * Hour at 0 to 1, minute 3 to 4 and second from 6 to the end.
     */
    public static final int []  TIMESEP = { 2
                                         , 5
                                         };
    /**
     * Hour, minute and second as in TIMESEP, followed by a separator at 8; validate slices the
     * seconds as 6 to 7 and reads nothing after index 8.
     */
    public static final int []  TIMESEPT = { 2
                                         , 5
                                         , 8
                                         };
    /**
     * Date as in YMDSEP, hour at 11 to 12 and minute from 14 to the end; validate fixes the
     * seconds at 0 for the hour-minute layouts.
     */
    public static final int []  YMDHMSEP = { 4
                                           , 7
                                           , 10
                                           , 13
                                         };
    /**
     * YMDHMSEP plus a separator at 16 that ends the minute field.
     */
    public static final int []  YMDHMSEPT = { 4
                                           , 7
                                           , 10
                                           , 13
                                           , 16
                                         };
    /**
     * Day at 0 to 1, month 3 to 4, year 6 to 9, hour 11 to 12 and minute from 14 to the end.
     */
    public static final int []  DMYHMSEP = { 2
                                           , 5
                                           , 10
                                           , 13
                                         };
    public static final int []  DMYHMSEPT = { 2
                                           , 5
                                           , 10
                                           , 13
                                           , 16
                                         };
    /**
     * Same positions as DMYHMSEP, with month first and day second.
     */
    public static final int []  MDYHMSEP = { 2
                                           , 5
                                           , 10
                                           , 13
                                         };
    public static final int []  MDYHMSEPT = { 2
                                           , 5
                                           , 10
                                           , 13
                                           , 16
                                         };
    /**
     * Hour at 0 to 1 and minute from 3 to the end.
     */
    public static final int []  HMSEP = { 2
                                        };
    /**
     * Adds a separator at 5 that ends the minute field; the text after it is not parsed.
     */
    public static final int []  HMSEPT = { 2
                                         , 5
                                        };
    
    
    /**
     * Static bounds shared by all instances; the per-instance minY and maxY below start at the
     * same numbers from their own literals, so assigning these does not move them.
     */
    public static int minYear = 1;
	public static int maxYear = 9999;
   
    /**
     * Per-instance year bounds set through setYearRange; maxY is the upper bound passed to every
     * validateDate call in validate.
     */
    private int minY = 1;
    private int maxY = 9999;
    
    /**
     * Passed as it is to every validateDate call; it stays null until setTimeZone is called.
     */
    private TimeZone tz = null;
    
    /**
     * Calendar field for each field index of a year-first layout. getCalendarValueWithOffset reads
     * entry n + 1, where n is the index of the separator before the offset, so entry 0 covers the
     * text before the first separator.
     */
    public static final int []  YMDTCALENDER = {
                                                 Calendar.YEAR,
                                                 Calendar.MONTH,
                                                 Calendar.DATE,
                                                 Calendar.HOUR,
                                                 Calendar.MINUTE,
                                                 Calendar.SECOND
                                               };
    /**
     * Same role for day-first layouts: index 0 is the day, 1 the month, 2 the year, then hour,
     * minute and second.
     */
    public static final int []  DMYTCALENDER = {
                                                 Calendar.DATE,
                                                 Calendar.MONTH,
                                                 Calendar.YEAR,
                                                 Calendar.HOUR,
                                                 Calendar.MINUTE,
                                                 Calendar.SECOND
                                               };
    /**
     * Same role for month-first layouts: month, then day, then year, then the three time fields.
     */
    public static final int []  MDYTCALENDER = {
                                                 Calendar.MONTH,
                                                 Calendar.DATE,
                                                 Calendar.YEAR,
                                                 Calendar.HOUR,
                                                 Calendar.MINUTE,
                                                 Calendar.SECOND
                                               };
    /**
     * Used by the time-only and hour-minute layouts, whose first field is the hour.
     */
    public static final int []  TIMECALENDER = {
                                                 Calendar.HOUR,
                                                 Calendar.MINUTE,
                                                 Calendar.SECOND
                                               };

    /**
     * Sets the flag that validate forwards to every InmCommonUtil.validateTime call.
     */
    public void setEnableHour24(boolean enable24Hr)
    {
      this.enableHour24 = enable24Hr;
    }

    /**
     * Delegates to InmFormatDocument without a type code; the branches below that require a
     * particular this.type match only if the inherited type holds that code.
     */
    public InmDateDocument(JTextComponent textComponent, String initStr, int[] filters)
    {
        super(textComponent, initStr, filters);
    }

    /**
     * Delegates with a type code as well. The branches below compare the inherited this.type with
     * fixed codes such as 4, 12 or 15. When no code fits, getCalendarValueWithOffset returns -255
     * and validate accepts the edit after the separator check.
     */
    public InmDateDocument(JTextComponent textComponent, String initStr, int[] filters, byte type)
    {
        super(textComponent, initStr, filters, type);
    }

    /**
     * Package-private and false by default; it is read only where validate calls validateTime.
     */
    boolean enableHour24 = false;
    
    /**
     * A blank or whitespace-only string placed exactly at the pattern's length is accepted at once
     * without any parsing; for example, with a 10-character pattern, " " at offset 10 returns
     * true. Every other edit goes through validate, which also receives okDefault for its
     * validateTime calls.
     */
    protected boolean isValidated(int offset, String str, AttributeSet attributeSet, boolean okDefault)
    {
        if(str.trim().equals("") && (offset == initString.length()))   //$NON-NLS-1$
        {
            return true;
        }
        return validate(offset, str, okDefault);
    }
    
    /**
     * Picks the first branch whose pattern equals initString and, where required, whose type code
     * matches. The private overload then gives the separator index before the offset, and that
     * index plus one selects the entry in the layout's Calendar array. Example with YMDINITSTR and
     * YMDSEP {4,7}: offset 6 is past 4 and not past 7, so index 0 plus one gives YMDTCALENDER[1],
     * Calendar.MONTH. Offset 3 gives -1 plus one, Calendar.YEAR, and offset 9 gives Calendar.DATE.
     * When nothing matches, the result is -255.
     */
    protected int getCalendarValueWithOffset(int offset)
    {
        // The year-month, year-month-day, year-only and both six-field year-first layouts match on
        // the pattern alone; every other branch also needs its type code.
        if(initString.equals(YMINITSTR))
        {
          return YMDTCALENDER[getCalendarValueWithOffset(offset, YMSEP) + 1];
        }
        else if(initString.equals(YMDINITSTR))
        {
            return YMDTCALENDER[getCalendarValueWithOffset(offset, YMDSEP) + 1];
        }
        else if(initString.equals(DMYINITSTR) && (this.type == 15))
        {
            return DMYTCALENDER[getCalendarValueWithOffset(offset, DMYSEP) + 1];
        }
        else if(initString.equals(MDYINITSTR) && (this.type == 16))
        {
            return MDYTCALENDER[getCalendarValueWithOffset(offset, MDYSEP) + 1];
        }
        else if(initString.equals(TIMEINITSTR) && (this.type == 4))
        {
            // Time layouts map through TIMECALENDER, so index 0 is HOUR, 1 MINUTE and 2 SECOND.
            return TIMECALENDER[getCalendarValueWithOffset(offset, TIMESEP) + 1];
        }
        else if(initString.equals(TIMEINITSTRT) && (this.type == 12))
        {
            return TIMECALENDER[getCalendarValueWithOffset(offset, TIMESEPT) + 1];
        }
        else if(initString.equals(YMDHMINITSTR) && (this.type == 5))
        {
            // Hour-minute layouts reuse the six-entry Calendar arrays; their separator arrays have
            // four or five entries, so the SECOND entry is reached only through the T variant's
            // extra separator.
            return YMDTCALENDER[getCalendarValueWithOffset(offset, YMDHMSEP) + 1];
        }
        else if(initString.equals(YMDHMINITSTRT) && (this.type == 13))
        {
            return YMDTCALENDER[getCalendarValueWithOffset(offset, YMDHMSEPT) + 1];
        }
        else if(initString.equals(DMYHMINITSTR) && (this.type == 17))
        {
            return DMYTCALENDER[getCalendarValueWithOffset(offset, DMYHMSEP) + 1];
        }
        else if(initString.equals(DMYHMINITSTRT) && (this.type == 18))
        {
            return DMYTCALENDER[getCalendarValueWithOffset(offset, DMYHMSEPT) + 1];
        }
        else if(initString.equals(MDYHMINITSTR) && (this.type == 19))
        {
            return MDYTCALENDER[getCalendarValueWithOffset(offset, MDYHMSEP) + 1];
        }
        else if(initString.equals(MDYHMINITSTRT) && (this.type == 20))
        {
            return MDYTCALENDER[getCalendarValueWithOffset(offset, MDYHMSEPT) + 1];
        }
        else if(initString.equals(HMINITSTR) && (this.type == 6))
        {
            // The hour-minute-only layout: an offset before or at position 2 gives HOUR and a
            // later one gives MINUTE.
            return TIMECALENDER[getCalendarValueWithOffset(offset, HMSEP) + 1];
        }
        else if(initString.equals(HMINITSTRT) && (this.type == 14))
        {
            return TIMECALENDER[getCalendarValueWithOffset(offset, HMSEPT) + 1];
        }
        else if(initString.equals(YEARINITSTR))
        {
          // A year-only text has a single field, so the offset is not examined.
          return Calendar.YEAR;
        }
        else if(initString.equals(YMDTINITSTR))
        {
            return YMDTCALENDER[getCalendarValueWithOffset(offset, YMDTSEP) + 1];
        }
        else if(initString.equals(DMYTINITSTR) && (this.type == 8))
        {
            return DMYTCALENDER[getCalendarValueWithOffset(offset, DMYTSEP) + 1];
        }
        else if(initString.equals(MDYTINITSTR) && (this.type == 10))
        {
            return MDYTCALENDER[getCalendarValueWithOffset(offset, MDYTSEP) + 1];
        }
        else if(initString.equals(YMDTINITSTRT))
        {
            return YMDTCALENDER[getCalendarValueWithOffset(offset, YMDTSEPT) + 1];
        }
        else if(initString.equals(DMYTINITSTRT) && (this.type == 9))
        {
            return DMYTCALENDER[getCalendarValueWithOffset(offset, DMYTSEPT) + 1];
        }
        else if(initString.equals(MDYTINITSTRT) && (this.type == 11))
        {
            return MDYTCALENDER[getCalendarValueWithOffset(offset, MDYTSEPT) + 1];
        }
        else
            return -255;
    }
    
    // Index of the separator preceding offset, or -1 if offset lies in the first field
    private int getCalendarValueWithOffset(int offset, int[] sep)
    {
        // An offset equal to a separator position counts as part of the field before it, because
        // the test is strictly greater. An offset past the last separator returns that separator's
        // index, and an empty array returns -1. With {4,7}: offset 4 gives -1, offsets 5 to 7 give
        // 0, and 8 or more give 1.
        for (int i = 0; i < sep.length; i++) {
            if (offset > sep[i])
            {
              if((i == (sep.length - 1)) || (offset <= sep[i + 1]))
              {
                return i;
              }
            }
        }
      
        return -1;
    }
    
    /**
     * Builds the text the field would hold after the edit by overwriting, not inserting, the
     * characters of s from offset on, so the length never changes. The result must pass
     * isSeparatorValidate. The branch chosen by initString and type then slices it at the
     * separator positions, replaces blank fields and checks the values through InmCommonUtil.
     */
    private boolean validate(int offset, String s, boolean okDefault)
    {
        // toCharArray returns a new array, so the overlay below works on a private copy and a
        // refused edit leaves the component's text as it was.
        char[] temp = textComponent.getText().toCharArray();
        for (int i = 0; i < s.length(); i++) {
            if(i + offset < temp.length)
            {
              temp[i + offset] = s.toCharArray()[i];
            }
            else
            {
              // Refuses any edit that would reach past the current end. For example, with 10
              // characters of text, a 2-character s at offset 9 needs index 10 and returns false.
              return false;
            }
        }
        String str = new String(temp);
        // A separator mismatch refuses the edit before any field is sliced or parsed.
        if(!isSeparatorValidate(str))
          return false; 
        
        // Blank fields get placeholders (year 2000, month 1) so that a value still being typed is
        // checked only on what is present; the day is fixed at 1 because this layout has no day
        // field.
        if(initString.equals(YMINITSTR))
        {
          String y = str.substring(0, YMSEP[0]);
          String m = str.substring(YMSEP[0] + 1);
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          // maxY comes from setYearRange and tz from setTimeZone; both are forwarded unchanged,
          // here and in every other date branch.
          return InmCommonUtil.validateDate(y, m, "1", maxY, tz); //$NON-NLS-1$
        }
        else if(initString.equals(YMDINITSTR))
        {
            String y = str.substring(0, YMDSEP[0]);
            String m = str.substring(YMDSEP[0] + 1, YMDSEP[1]);
            String d = str.substring(YMDSEP[1] + 1);
            
            // Each field is tested on its trimmed text but passed untrimmed. A field of only
            // spaces becomes its placeholder, so a typed year with blank month and day is checked
            // as that year, month 1 and day 1.
            if (d.trim().equals("")) //$NON-NLS-1$
            {
              d = "1"; //$NON-NLS-1$
            }
            if (m.trim().equals("")) //$NON-NLS-1$
            {
              m = "1"; //$NON-NLS-1$
            }
            if (y.trim().equals(""))  //$NON-NLS-1$
            {
              y = "2000"; //$NON-NLS-1$
            }
            return InmCommonUtil.validateDate(y, m, d, maxY, tz);
        }
        else if(initString.equals(DMYINITSTR) && (this.type == 15))
        {
            // Day-first slicing: day at 0 to 1, month 3 to 4 and year from 6 to the end; the
            // arguments are reordered into year, month, day for validateDate.
            String d = str.substring(0, DMYSEP[0]);
            String m = str.substring(DMYSEP[0] + 1, DMYSEP[1]);
            String y = str.substring(DMYSEP[1] + 1);
            
            if (d.trim().equals("")) //$NON-NLS-1$
            {
              d = "1"; //$NON-NLS-1$
            }
            if (m.trim().equals("")) //$NON-NLS-1$
            {
              m = "1"; //$NON-NLS-1$
            }
            if (y.trim().equals("")) //$NON-NLS-1$
            {
                y = "2000"; //$NON-NLS-1$
            }
            return InmCommonUtil.validateDate(y, m, d, maxY, tz);
        }
        else if(initString.equals(MDYINITSTR) && (this.type == 16))
        {
            // Month-first slicing: month at 0 to 1, day 3 to 4 and year from 6 to the end, again
            // handed over in year, month, day order.
            String m = str.substring(0, MDYSEP[0]);
            String d = str.substring(MDYSEP[0] + 1, MDYSEP[1]);
            String y = str.substring(MDYSEP[1] + 1);
            
            if (d.trim().equals("")) //$NON-NLS-1$
            {
              d = "1"; //$NON-NLS-1$
            }
            if (m.trim().equals(""))//$NON-NLS-1$
            {
              m = "1"; //$NON-NLS-1$
            }
            if (y.trim().equals(""))//$NON-NLS-1$
            {
                y = "2000"; //$NON-NLS-1$
            }
            return InmCommonUtil.validateDate(y, m, d, maxY, tz);
        }
        else if(initString.equals(TIMEINITSTR) && (this.type == 4))
        {
            // An edit whose whole text equals the date separator is refused outright in this time
            // layout, wherever it is placed.
            if (s.equals(dateSeparator))
                return false;

            // Hour, minute and second each default to 0 when blank, so a partly typed time is
            // checked on the digits present.
            String h = str.substring(0, TIMESEP[0]);
            String m = str.substring(TIMESEP[0] + 1, TIMESEP[1]);
            String s1 = str.substring(TIMESEP[1] + 1);
            
            if (s1.trim().equals("")) //$NON-NLS-1$
            {
              s1 = "0"; //$NON-NLS-1$
            }
            if (m.trim().equals("")) //$NON-NLS-1$
            {
              m = "0"; //$NON-NLS-1$
            }
            if (h.trim().equals(""))  //$NON-NLS-1$
            {
              h = "0"; //$NON-NLS-1$
            }
            
            // okDefault from isValidated and enableHour24 from setEnableHour24 are both forwarded
            // here and in every other time check.
            return InmCommonUtil.validateTime(h, m, s1, enableHour24, okDefault);
        }
        else if(initString.equals(TIMEINITSTRT) && (this.type == 12))
        {
            if (s.equals(dateSeparator))
              return false;

            // h, m and a are the text at 0 to 1, 3 to 4 and 6 to 7. a goes to validateTime in the
            // seconds position, and nothing after the separator at 8 is read.
            String h = str.substring(0, TIMESEPT[0]);
            String m = str.substring(TIMESEPT[0] + 1, TIMESEPT[1]);
            String a = str.substring(TIMESEPT[1] + 1, TIMESEPT[2]);
            if (h.trim().equals("")) //$NON-NLS-1$
            {
              h = "0"; //$NON-NLS-1$
            }
            if (m.trim().equals("")) //$NON-NLS-1$
            {
              m = "0"; //$NON-NLS-1$
            }
            if (a.trim().equals("")) //$NON-NLS-1$
            {
              a = "0"; //$NON-NLS-1$
            } 
            // h was already replaced by 0 when blank, so this parses the trimmed hour and refuses
            // the edit when it is above 12 or fails to parse; "13" is refused and "09" passes.
            // Every T layout with an hour applies the same cap, whatever enableHour24 is set to.
            if(h != null)
            {
              try
              {
                int num = Integer.parseInt(h.trim());
                if(num > 12) return false;
              }
              catch(Exception e)
              {
                return false;
              }
            } 
            return InmCommonUtil.validateTime(h, m, a, enableHour24, okDefault); 
        }
        else if(initString.equals(YMDHMINITSTR) && (this.type == 5))
        {
          // Five fields with no seconds in the text, so s1 is fixed at 0 for validateTime.
          String y = str.substring(0, YMDHMSEP[0]);
          String m = str.substring(YMDHMSEP[0] + 1, YMDHMSEP[1]);
          String d = str.substring(YMDHMSEP[1] + 1, YMDHMSEP[2]);
          String h = str.substring(YMDHMSEP[2] + 1, YMDHMSEP[3]);
          String m1 = str.substring(YMDHMSEP[3] + 1);
          String s1 = "0"; //$NON-NLS-1$

          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          // Both checks must pass; because && stops early, validateTime is not called when the
          // date is refused.
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(YMDHMINITSTRT) && (this.type == 13))
        {
          // Minute is the text at 14 to 15; anything after the separator at 16 is not parsed.
          String y = str.substring(0, YMDHMSEPT[0]);
          String m = str.substring(YMDHMSEPT[0] + 1, YMDHMSEPT[1]);
          String d = str.substring(YMDHMSEPT[1] + 1, YMDHMSEPT[2]);
          String h = str.substring(YMDHMSEPT[2] + 1, YMDHMSEPT[3]);
          String m1 = str.substring(YMDHMSEPT[3] + 1 , YMDHMSEPT[4]);
          String s1 = "0"; //$NON-NLS-1$
            
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          // The hour cap runs before either InmCommonUtil check, so an hour above 12 is refused
          // even when the date part is valid.
          if(h != null)
          {
            try
            {
              int num = Integer.parseInt(h.trim());
              if(num > 12) return false;
            }
            catch(Exception e)
            {
              return false;
            }
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(DMYHMINITSTR) && (this.type == 17))
        {
          // Day-first five-field slicing: day at 0 to 1, month 3 to 4, year 6 to 9, hour 11 to 12
          // and minute from 14 to the end.
          String d = str.substring(0, DMYHMSEP[0]);
          String m = str.substring(DMYHMSEP[0] + 1, DMYHMSEP[1]);
          String y = str.substring(DMYHMSEP[1] + 1, DMYHMSEP[2]);
          String h = str.substring(DMYHMSEP[2] + 1, DMYHMSEP[3]);
          String m1 = str.substring(DMYHMSEP[3] + 1);
          String s1 = "0"; //$NON-NLS-1$
          
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(DMYHMINITSTRT) && (this.type == 18))
        {
          // Day-first counterpart of the year-first branch with the extra separator, with the
          // minute ending at 16 and the same hour cap.
          String d = str.substring(0, DMYHMSEPT[0]);
          String m = str.substring(DMYHMSEPT[0] + 1, DMYHMSEPT[1]);
          String y = str.substring(DMYHMSEPT[1] + 1, DMYHMSEPT[2]);
          String h = str.substring(DMYHMSEPT[2] + 1, DMYHMSEPT[3]);
          String m1 = str.substring(DMYHMSEPT[3] + 1 , DMYHMSEPT[4]);
          String s1 = "0"; //$NON-NLS-1$
          
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if(h != null)
          {
            try
            {
              int num = Integer.parseInt(h.trim());
              if(num > 12) return false;
            }
            catch(Exception e)
            {
              return false;
            }
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(MDYHMINITSTR) && (this.type == 19))
        {
          // Month-first five-field slicing, identical to the day-first one except that the first
          // two fields are month and day.
          String m = str.substring(0, MDYHMSEP[0]);
          String d = str.substring(MDYHMSEP[0] + 1, MDYHMSEP[1]);
          String y = str.substring(MDYHMSEP[1] + 1, MDYHMSEP[2]);
          String h = str.substring(MDYHMSEP[2] + 1, MDYHMSEP[3]);
          String m1 = str.substring(MDYHMSEP[3] + 1);
          String s1 = "0"; //$NON-NLS-1$
          
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }

          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(MDYHMINITSTRT) && (this.type == 20))
        {
          // Month-first layout with the extra separator at 16, checked with the same hour cap of
          // 12.
          String m = str.substring(0, MDYHMSEPT[0]);
          String d = str.substring(MDYHMSEPT[0] + 1, MDYHMSEPT[1]);
          String y = str.substring(MDYHMSEPT[1] + 1, MDYHMSEPT[2]);
          String h = str.substring(MDYHMSEPT[2] + 1, MDYHMSEPT[3]);
          String m1 = str.substring(MDYHMSEPT[3] + 1 , MDYHMSEPT[4]);
          String s1 = "0"; //$NON-NLS-1$
          
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if(h != null)
          {
            try
            {
              int num = Integer.parseInt(h.trim());
              if(num > 12) return false;
            }
            catch(Exception e)
            {
              return false;
            }
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(HMINITSTR) && (this.type == 6))
        {
          // Hour at 0 to 1 and minute from 3 to the end. s1 starts as 0, so the blank test on it
          // below leaves it unchanged.
          if (s.equals(dateSeparator))
              return false;

          String h = str.substring(0, HMSEP[0]);
          String m = str.substring(HMSEP[0] + 1);
          String s1 = "0"; //$NON-NLS-1$
          
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }

          return InmCommonUtil.validateTime(h, m, s1, enableHour24, okDefault);          
        }
        else if(initString.equals(HMINITSTRT) && (this.type == 14))
        {
          if (s.equals(dateSeparator))
              return false;

          // The minute ends at the separator at 5 and the text after it is not read; the hour cap
          // of 12 applies as in the other T layouts.
          String h = str.substring(0, HMSEPT[0]);
          String m = str.substring(HMSEPT[0] + 1, HMSEPT[1]);
          String s1 = "0"; //$NON-NLS-1$
          
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }
          if(h != null)
          {
            try
            {
              int num = Integer.parseInt(h.trim());
              if(num > 12) return false;
            }
            catch(Exception e)
            {
              return false;
            }
          }
          return InmCommonUtil.validateTime(h, m, s1, enableHour24, okDefault);          
        }
        else if(initString.equals(YEARINITSTR))
        {
          // The whole text is passed as the year, with month and day 1. Unlike the other branches,
          // a blank year is not replaced by 2000 here.
          return InmCommonUtil.validateDate(str, "1", "1", maxY, tz); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else if(initString.equals(YMDTINITSTR))
        {
          // Six fields sliced at YMDTSEP, with the seconds running from 17 to the end of the text.
          String y = str.substring(0, YMDTSEP[0]);
          String m = str.substring(YMDTSEP[0] + 1, YMDTSEP[1]);
          String d = str.substring(YMDTSEP[1] + 1, YMDTSEP[2]);
          String h = str.substring(YMDTSEP[2] + 1, YMDTSEP[3]);
          String m1 = str.substring(YMDTSEP[3] + 1, YMDTSEP[4]);
          String s1 = str.substring(YMDTSEP[4] + 1);
          
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(DMYTINITSTR) && (this.type == 8))
        {
          // Day-first six-field slicing: day, month, year, then hour, minute and second, with the
          // seconds running from 17 to the end.
          String d = str.substring(0, DMYTSEP[0]);
          String m = str.substring(DMYTSEP[0] + 1, DMYTSEP[1]);
          String y = str.substring(DMYTSEP[1] + 1, DMYTSEP[2]);
          String h = str.substring(DMYTSEP[2] + 1, DMYTSEP[3]);
          String m1 = str.substring(DMYTSEP[3] + 1, DMYTSEP[4]);
          String s1 = str.substring(DMYTSEP[4] + 1);
          
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(MDYTINITSTR) && (this.type == 10))
        {
          // Month-first six-field slicing, with the same positions as the day-first branch.
          String m = str.substring(0, MDYTSEP[0]);
          String d = str.substring(MDYTSEP[0] + 1, MDYTSEP[1]);
          String y = str.substring(MDYTSEP[1] + 1, MDYTSEP[2]);
          String h = str.substring(MDYTSEP[2] + 1, MDYTSEP[3]);
          String m1 = str.substring(MDYTSEP[3] + 1, MDYTSEP[4]);
          String s1 = str.substring(MDYTSEP[4] + 1);
          
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(YMDTINITSTRT))
        {
          // Seconds end at 19 and the hour cap applies; like YMDTINITSTR, this branch matches on
          // the pattern alone, without a type code.
          String y = str.substring(0, YMDTSEPT[0]);
          String m = str.substring(YMDTSEPT[0] + 1, YMDTSEPT[1]);
          String d = str.substring(YMDTSEPT[1] + 1, YMDTSEPT[2]);
          String h = str.substring(YMDTSEPT[2] + 1, YMDTSEPT[3]);
          String m1 = str.substring(YMDTSEPT[3] + 1, YMDTSEPT[4]);
          String s1 = str.substring(YMDTSEPT[4] + 1, YMDTSEPT[5]);
          
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }
          if(h != null)
          {
            try
            {
              int num = Integer.parseInt(h.trim());
              if(num > 12) return false;
            }
            catch(Exception e)
            {
              return false;
            }
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(DMYTINITSTRT) && (this.type == 9))
        {
          // Day-first six-field layout with the extra separator at 19 and the hour cap.
          String d = str.substring(0, DMYTSEPT[0]);
          String m = str.substring(DMYTSEPT[0] + 1, DMYTSEPT[1]);
          String y = str.substring(DMYTSEPT[1] + 1, DMYTSEPT[2]);
          String h = str.substring(DMYTSEPT[2] + 1, DMYTSEPT[3]);
          String m1 = str.substring(DMYTSEPT[3] + 1, DMYTSEPT[4]);
          String s1 = str.substring(DMYTSEPT[4] + 1,DMYTSEPT[5]);
          
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }
          if(h != null)
          {
            try
            {
              int num = Integer.parseInt(h.trim());
              if(num > 12) return false;
            }
            catch(Exception e)
            {
              return false;
            }
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else if(initString.equals(MDYTINITSTRT) && (this.type == 11))
        {
          // Month-first six-field layout with the extra separator at 19 and the hour cap.
          String m = str.substring(0, MDYTSEPT[0]);
          String d = str.substring(MDYTSEPT[0] + 1, MDYTSEPT[1]);
          String y = str.substring(MDYTSEPT[1] + 1, MDYTSEPT[2]);
          String h = str.substring(MDYTSEPT[2] + 1, MDYTSEPT[3]);
          String m1 = str.substring(MDYTSEPT[3] + 1 ,MDYTSEPT[4]);
          String s1 = str.substring(MDYTSEPT[4] + 1 ,MDYTSEPT[5]);
          
          if (m.trim().equals("")) //$NON-NLS-1$
          {
            m = "1"; //$NON-NLS-1$
          }
          if (d.trim().equals("")) //$NON-NLS-1$
          {
            d = "1"; //$NON-NLS-1$
          }
          if (y.trim().equals("")) //$NON-NLS-1$
          {
            y = "2000"; //$NON-NLS-1$
          }
          if (h.trim().equals("")) //$NON-NLS-1$
          {
            h = "0"; //$NON-NLS-1$
          }
          if (m1.trim().equals("")) //$NON-NLS-1$
          {
            m1 = "0"; //$NON-NLS-1$
          }
          if (s1.trim().equals("")) //$NON-NLS-1$
          {
            s1 = "0"; //$NON-NLS-1$
          }
          if(h != null)
          {
            try
            {
              int num = Integer.parseInt(h.trim());
              if(num > 12) return false;
            }
            catch(Exception e)
            {
              return false;
            }
          }
          return((InmCommonUtil.validateDate(y, m, d, maxY, tz)) && (InmCommonUtil.validateTime(h, m1, s1, enableHour24, okDefault)));
        }
        else
        {
            // Reached for an unlisted pattern or a type code none of the branches expects; the
            // edit is accepted once the separator check has passed.
            return true;
        }
      }

    /**
     * Requires the candidate text to hold, at every separator position, the same character as the
     * pattern string; the only exception is that the last separator of each T layout may also be a
     * space. The layout is chosen from initString alone, without the type codes validate uses, so
     * this check can refuse an edit even when validate would fall through to accepting it.
     * Patterns not listed here, such as YEARINITSTR, pass. With YMDSEP {4,7}, characters 4 and 7
     * of s must equal characters 4 and 7 of YMDINITSTR.
     */
    private boolean isSeparatorValidate(String s)
    {
      int[] sep = null;
      String format = null;
      if(initString.equals(YMINITSTR))
      {
        sep = YMSEP;
        format = YMINITSTR;
      }
      else if(initString.equals(YMDINITSTR))
      {
        sep = YMDSEP;
        format = YMDINITSTR;
      }
      else if(initString.equals(DMYINITSTR))
      {
        sep = DMYSEP;
        format = DMYINITSTR;
      }
      else if(initString.equals(MDYINITSTR))
      {
        sep = MDYSEP;
        format = MDYINITSTR;
      }
      else if(initString.equals(TIMEINITSTR))
      {
        sep = TIMESEP;
        format = TIMEINITSTR;
      }
      else if(initString.equals(YMDHMINITSTR))
      {
        sep = YMDHMSEP;
        format = YMDHMINITSTR;
      }
      else if(initString.equals(YMDHMINITSTRT))
      {
        sep = YMDHMSEPT;
        format = YMDHMINITSTRT;
      }
      else if(initString.equals(DMYHMINITSTR))
      {
        sep = DMYHMSEP;
        format = DMYHMINITSTR;
      }
      else if(initString.equals(DMYHMINITSTRT))
      {
        sep = DMYHMSEPT;
        format = DMYHMINITSTRT;
      }
      else if(initString.equals(MDYHMINITSTR))
      {
        sep = MDYHMSEP;
        format = MDYHMINITSTR;
      }
      else if(initString.equals(MDYHMINITSTRT))
      {
        sep = MDYHMSEPT;
        format = MDYHMINITSTRT;
      }
      else if(initString.equals(HMINITSTR))
      {
        sep = HMSEP;
        format = HMINITSTR;
      }
      else if(initString.equals(HMINITSTRT))
      {
        sep = HMSEPT;
        format = HMINITSTRT;
      }
      else if(initString.equals(YMDTINITSTR))
      {
        sep = YMDTSEP;
        format = YMDTINITSTR;
      }
      else if(initString.equals(DMYTINITSTR))
      {
        sep = DMYTSEP;
        format = DMYTINITSTR;
      }
      else if(initString.equals(MDYTINITSTR))
      {
        sep = MDYTSEP;
        format = MDYTINITSTR;
      }
      else if(initString.equals(TIMEINITSTRT))
      {
        sep = TIMESEPT;
        format = TIMEINITSTRT;
      }
      else if(initString.equals(YMDTINITSTRT))
      {
        sep = YMDTSEPT;
        format = YMDTINITSTRT;
      }
      else if(initString.equals(DMYTINITSTRT))
      {
        sep = DMYTSEPT;
        format = DMYTINITSTRT;
      }
      else if(initString.equals(MDYTINITSTRT))
      {
        sep = MDYTSEPT;
        format = MDYTINITSTRT;
      }
      else
      {
        return true;
      }
      // Only the separator positions are compared; the characters between them are left to
      // validate's field checks.
      for (int i = 0; i < sep.length; i++) 
      {
        int position = sep[i];
        // The one-character substrings require s to have at least position + 1 characters.
        // validate keeps s at the current text length, so that length must reach the last
        // separator.
        if(!(s.substring(position, position + 1).equals(format.substring(position, position + 1))))
        {
          // A space instead of the pattern character is accepted at the last separator of
          // TIMEINITSTRT (index 2), of HMINITSTRT (index 1), of the three date ...HMINITSTRT
          // layouts (index 4) and of the three ...TINITSTRT layouts (index 5).
          if(!((initString.equals(TIMEINITSTRT)) && (i == 2) && s.substring(position, position + 1).equals(" ")))
          {
            // Each nested test has the form "other layout, or other index, or not a space", so
            // control moves to the next exception only when the mismatch is not the allowed space.
            if(!(initString.equals(YMDHMINITSTRT) || initString.equals(DMYHMINITSTRT) || initString.equals(MDYHMINITSTRT)) || !(i == 4) || !(s.substring(position, position + 1).equals(" ")) )
            {
              if(!(initString.equals(HMINITSTRT)) || !(i == 1) || !(s.substring(position, position + 1).equals(" ")))
              {
                if(!(initString.equals(YMDTINITSTRT) || initString.equals(DMYTINITSTRT) || initString.equals(MDYTINITSTRT)) || !(i == 5) || !(s.substring(position, position + 1).equals(" ")) )
                {
                  // Reached only when none of the four space exceptions applies to this mismatch.
                  return false;
                }
              }
            }
          }
        }
      }
      return true;
    }
     
    /**
     * Each bound is applied only when it lies between 1 and 9999; an out-of-range value leaves
     * that bound as it was. The two bounds are set independently, with no test that min is at most
     * max. For example, setYearRange(0, 2100) keeps minY unchanged and sets maxY to 2100.
     */
    public void setYearRange(int min, int max)
    {
       if(min > 0 && min < 10000){
          minY = min;
       }
       if(max > 0 && max < 10000){
          maxY = max;
       }
    }
    
    /**
     * Stored for the validateDate calls in validate; passing null returns the instance to its
     * initial state.
     */
    public void setTimeZone(TimeZone tz)
    {
        this.tz = tz;
    }

}

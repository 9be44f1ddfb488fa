/*
 * Keeps a Calendar value and shows it as text in a JTextField whose InmDateDocument fixes the
 * character layout picked by a dateType code; layouts with a day also get a button that opens a
 * popup month grid. The static block fills the blank template texts of InmDateDocument before any
 * document is built, and each chooser picks its template and separator table by code. Values go in
 * through setCalendar, which formats with CalendarToolkit into the document, and come out through
 * getCalendar, which parses the current text back over a copy of the stored value. The
 * single-field setters and the day buttons all read the value, change one field and write it back.
 */
package com.huawei.imap12.util.dateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

/**
 * Date and time entry field: a text field with the fixed layout of an InmDateDocument and, for
 * layouts that hold a date, a button that opens a month view to pick the day. The layout is one
 * of the dateType codes 0 to 20 of CalendarToolkit; any other code gives
 * InmDateDocument.defaultType.
 */
public class InmDateChooser extends JPanel
{
    /**
     * Empty text of each layout: the separator characters at the places their separator table
     * names, blanks elsewhere.
     */
    static
    {
        // Each template uses the date and time separators of InmDateDocument; with one-character
        // separators the year-month-day text is 10 characters (4, 1, 2, 1, 2), and a space plus
        // the 8-character time makes 19.
        String d = InmDateDocument.dateSeparator;
        String t = InmDateDocument.timeSeparator;
        InmDateDocument.YEARINITSTR = "    ";
        InmDateDocument.YMINITSTR = "    " + d + "  ";
        InmDateDocument.YMDINITSTR = "    " + d + "  " + d + "  ";
        InmDateDocument.DMYINITSTR = "  " + d + "  " + d + "    ";
        // Day-month-year and month-day-year have the same widths (two, two and four characters),
        // so they share one blank text; the combined month-day-year texts below reuse the
        // day-month-year ones for the same reason.
        InmDateDocument.MDYINITSTR = InmDateDocument.DMYINITSTR;
        InmDateDocument.TIMEINITSTR = "  " + t + "  " + t + "  ";
        // Layouts whose names end in T add three blanks after the time part; the combined texts
        // below are built from these pieces, so each keeps the widths of its parts.
        InmDateDocument.TIMEINITSTRT = InmDateDocument.TIMEINITSTR + "   ";
        InmDateDocument.HMINITSTR = "  " + t + "  ";
        InmDateDocument.HMINITSTRT = InmDateDocument.HMINITSTR + "   ";
        InmDateDocument.YMDHMINITSTR = InmDateDocument.YMDINITSTR + " " + InmDateDocument.HMINITSTR;
        InmDateDocument.YMDHMINITSTRT = InmDateDocument.YMDINITSTR + " " + InmDateDocument.HMINITSTRT;
        InmDateDocument.DMYHMINITSTR = InmDateDocument.DMYINITSTR + " " + InmDateDocument.HMINITSTR;
        InmDateDocument.DMYHMINITSTRT = InmDateDocument.DMYINITSTR + " " + InmDateDocument.HMINITSTRT;
        InmDateDocument.MDYHMINITSTR = InmDateDocument.DMYHMINITSTR;
        InmDateDocument.MDYHMINITSTRT = InmDateDocument.DMYHMINITSTRT;
        InmDateDocument.YMDTINITSTR = InmDateDocument.YMDINITSTR + " " + InmDateDocument.TIMEINITSTR;
        InmDateDocument.DMYTINITSTR = InmDateDocument.DMYINITSTR + " " + InmDateDocument.TIMEINITSTR;
        InmDateDocument.MDYTINITSTR = InmDateDocument.DMYTINITSTR;
        InmDateDocument.YMDTINITSTRT = InmDateDocument.YMDINITSTR + " " + InmDateDocument.TIMEINITSTRT;
        InmDateDocument.DMYTINITSTRT = InmDateDocument.DMYINITSTR + " " + InmDateDocument.TIMEINITSTRT;
        InmDateDocument.MDYTINITSTRT = InmDateDocument.DMYTINITSTRT;
    }

    /**
     * Layout code, 0 to 20 once the constructor has checked it; it picks the template, the
     * separator table, whether the button is shown, and how CalendarToolkit formats and parses the
     * text.
     */
    private byte dateType;

    /** Value shown; the text field holds its text form. */
    private Calendar calendar;

    private JTextField textField = new JTextField();

    /**
     * Built for this field and set as its document, so insertions by setCalendar go through it as
     * well as typed ones.
     */
    private InmDateDocument document;

    /**
     * Exists for every layout and getButton returns it, but it is only placed in the panel for
     * layouts with a day.
     */
    private JButton button = new JButton(new InmTriangleIcon(Color.black, InmTriangleIcon.DOWN));

    /** Owner of the month view; when null the view opens under the button. */
    private Frame parentFrame = null;

    /**
     * Shows the current date and time.
     */
    public InmDateChooser(byte dateType)
    {
        this(dateType, Calendar.getInstance());
    }

    public InmDateChooser(byte dateType, Calendar calendar)
    {
        super(new BorderLayout());
        // The code is checked as a signed byte: e.g. 25 or -1 becomes InmDateDocument.defaultType.
        this.dateType = (dateType < 0 || dateType > 20) ? InmDateDocument.defaultType : dateType;
        // The document must exist and be installed before setCalendar at the end, which inserts
        // into it.
        document = new InmDateDocument(textField, getInitString(this.dateType),
            getSeparators(this.dateType), this.dateType);
        textField.setDocument(document);
        add(textField, BorderLayout.CENTER);

        button.setMargin(new Insets(0, 2, 0, 2));
        // Not focusable, so clicking it leaves keyboard focus in the text field.
        button.setFocusable(false);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showMonthView();
            }
        });
        // time-only layouts have no day to pick
        if (hasDate(this.dateType))
        {
            add(button, BorderLayout.EAST);
        }
        // A null start value becomes the current time, so calendar is set after construction and
        // getCalendar can clone it.
        setCalendar(calendar == null ? Calendar.getInstance() : calendar);
    }

    /**
     * The value of the text as it reads now. Fields the layout does not show keep the value last
     * set; text that cannot be read gives that value unchanged.
     */
    public Calendar getCalendar()
    {
        // Works on a copy so callers never change the stored value.
        Calendar result = (Calendar) calendar.clone();
        CalendarToolkit toolkit = new CalendarToolkit();
        try
        {
            // The toolkit leaves -1 in each field it did not read, and only the others overwrite
            // the copy: if only hour 9 and minute 30 are read, only those two fields change.
            toolkit.analyseTimeStr(textField.getText(), dateType, false, false);
        }
        catch (RuntimeException e)
        {
            return result;
        }
        if (toolkit.year != -1)
            result.set(Calendar.YEAR, toolkit.year);
        if (toolkit.month != -1)
            result.set(Calendar.MONTH, toolkit.month);
        if (toolkit.date != -1)
            result.set(Calendar.DAY_OF_MONTH, toolkit.date);
        if (toolkit.hour != -1)
            result.set(Calendar.HOUR_OF_DAY, toolkit.hour);
        if (toolkit.min != -1)
            result.set(Calendar.MINUTE, toolkit.min);
        if (toolkit.sec != -1)
            result.set(Calendar.SECOND, toolkit.sec);
        // The toolkit gives no milliseconds, so zeroing them makes two reads of the same text
        // compare equal.
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    /**
     * Shows a copy of the given value; null empties the field and keeps the previous value.
     */
    public void setCalendar(Calendar value)
    {
        if (value != null)
        {
            // Stored as a copy, so later changes to the caller's Calendar do not reach this
            // chooser.
            calendar = (Calendar) value.clone();
        }
        try
        {
            // The formatter gets another copy so it cannot alter the stored value; a failure here
            // is traced, not thrown, and calendar keeps the new value even then.
            document.insertString(0, CalendarToolkit.convertCalendarToStr(
                value == null ? null : (Calendar) calendar.clone(), dateType), null);
        }
        catch (Exception e)
        {
            com.huawei.iview.util.DebugTracer.trace(e);
        }
    }

    public JTextField getTextField()
    {
        return textField;
    }

    public JButton getButton()
    {
        return button;
    }

    /**
     * Years outside min..max are refused while typing.
     */
    public void setYearRange(int min, int max)
    {
        document.setYearRange(min, max);
    }

    public void setYear(int year)
    {
        setField(Calendar.YEAR, year);
    }

    /**
     * @param month the month counting from 1
     */
    public void setMonth(int month)
    {
        // Calendar.MONTH counts from 0, so 1 becomes JANUARY (0) and 12 becomes DECEMBER (11).
        setField(Calendar.MONTH, month - 1);
    }

    public void setDay(int day)
    {
        setField(Calendar.DAY_OF_MONTH, day);
    }

    /**
     * @param hour the hour of the day, 0 to 23
     */
    public void setHour(int hour)
    {
        setField(Calendar.HOUR_OF_DAY, hour);
    }

    public void setMinute(int minute)
    {
        setField(Calendar.MINUTE, minute);
    }

    public void setSecond(int second)
    {
        setField(Calendar.SECOND, second);
    }

    public void setParentFrame(Frame frame)
    {
        this.parentFrame = frame;
    }

    public void setEnabled(boolean enabled)
    {
        // JPanel.setEnabled does not reach child components, so the field and the button are
        // switched too.
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    /**
     * The listener is told of every change of the text.
     */
    public void addDocumentListener(DocumentListener listener)
    {
        document.addDocumentListener(listener);
    }

    private void setField(int field, int value)
    {
        // Starts from the parsed text, not the stored value, so edits typed but not yet set are
        // kept. Calendar.getInstance gives a lenient Calendar, so out-of-range values roll over:
        // setMonth(13) sets month index 12, which reads back as January of the next year.
        Calendar c = getCalendar();
        c.set(field, value);
        setCalendar(c);
    }

    /**
     * Opens a month view of the shown date under the button. Choosing a day keeps the time; the
     * arrows move a month back or forward.
     */
    private void showMonthView()
    {
        final JPopupMenu popup = new JPopupMenu();
        // The month shown starts at the parsed value; the arrows move this copy, not the chooser's
        // value.
        final Calendar shown = getCalendar();
        final JPanel view = new JPanel(new BorderLayout());
        fillMonthView(popup, view, shown);
        popup.add(view);
        // When a frame was given and the chooser is not on screen, the popup opens at the frame's
        // top-left corner instead of under the chooser.
        if (parentFrame != null && !isShowing())
        {
            popup.show(parentFrame, 0, 0);
        }
        else
        {
            popup.show(this, 0, getHeight());
        }
    }

    private void fillMonthView(final JPopupMenu popup, final JPanel view, final Calendar shown)
    {
        // Called again by the arrow buttons, so the view is cleared and rebuilt for the new month
        // each time.
        view.removeAll();
        JPanel header = new JPanel(new BorderLayout());
        JButton previous = new JButton("<");
        JButton next = new JButton(">");
        previous.setMargin(new Insets(0, 4, 0, 4));
        next.setMargin(new Insets(0, 4, 0, 4));
        // getMonths is indexed by Calendar.MONTH, 0 to 11.
        String[] months = new DateFormatSymbols().getMonths();
        JLabel title = new JLabel(months[shown.get(Calendar.MONTH)] + " " + shown.get(Calendar.YEAR),
            SwingConstants.CENTER);
        header.add(previous, BorderLayout.WEST);
        header.add(title, BorderLayout.CENTER);
        header.add(next, BorderLayout.EAST);
        previous.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // add normalises, so moving back from January gives December of the previous year.
                shown.add(Calendar.MONTH, -1);
                fillMonthView(popup, view, shown);
            }
        });
        next.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                shown.add(Calendar.MONTH, 1);
                fillMonthView(popup, view, shown);
            }
        });

        JPanel days = new JPanel(new GridLayout(0, 7));
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        // getShortWeekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7), giving the grid's
        // seven columns, so the week starts on Sunday whatever the locale.
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++)
        {
            days.add(new JLabel(weekdays[i], SwingConstants.CENTER));
        }
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // One blank cell for each day before the first of the month: if the first falls on a
        // Wednesday (4), cells 1 to 3 stay empty.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++)
        {
            days.add(new JLabel());
        }
        // The real length of that month, e.g. 29 for February of a leap year.
        int dayCount = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= dayCount; day++)
        {
            final int chosen = day;
            JButton dayButton = new JButton(String.valueOf(day));
            dayButton.setMargin(new Insets(1, 1, 1, 1));
            // GridLayout makes every cell as large as the largest preferred size, so this sets the
            // size of each day cell.
            dayButton.setPreferredSize(new Dimension(32, 20));
            dayButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Calendar c = getCalendar();
                    // The time comes from the parsed text; the day goes to 1 first so no step
                    // pairs the new month with a day it lacks, such as 31 with February.
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(Calendar.YEAR, shown.get(Calendar.YEAR));
                    c.set(Calendar.MONTH, shown.get(Calendar.MONTH));
                    c.set(Calendar.DAY_OF_MONTH, chosen);
                    setCalendar(c);
                    // Closes the popup after a choice; the arrow buttons leave it open.
                    popup.setVisible(false);
                }
            });
            days.add(dayButton);
        }
        view.add(header, BorderLayout.NORTH);
        view.add(days, BorderLayout.CENTER);
        view.revalidate();
        // pack resizes the popup, since a month may need five or six rows.
        popup.pack();
        view.repaint();
    }

    /**
     * True for the layouts that show a day: all but year, year-month and the time-only ones.
     */
    private static boolean hasDate(byte type)
    {
        return type != 0 && type != 1 && type != 4 && type != 6 && type != 12 && type != 14;
    }

    /**
     * Kept in the same code order as getSeparators, so a template and its separator table describe
     * the same layout.
     */
    private static String getInitString(byte type)
    {
        switch (type)
        {
        case 0: return InmDateDocument.YEARINITSTR;
        case 1: return InmDateDocument.YMINITSTR;
        case 2: return InmDateDocument.YMDINITSTR;
        case 3: return InmDateDocument.YMDTINITSTR;
        case 4: return InmDateDocument.TIMEINITSTR;
        case 5: return InmDateDocument.YMDHMINITSTR;
        case 6: return InmDateDocument.HMINITSTR;
        case 7: return InmDateDocument.YMDTINITSTRT;
        case 8: return InmDateDocument.DMYTINITSTR;
        case 9: return InmDateDocument.DMYTINITSTRT;
        case 10: return InmDateDocument.MDYTINITSTR;
        case 11: return InmDateDocument.MDYTINITSTRT;
        case 12: return InmDateDocument.TIMEINITSTRT;
        case 13: return InmDateDocument.YMDHMINITSTRT;
        case 14: return InmDateDocument.HMINITSTRT;
        case 15: return InmDateDocument.DMYINITSTR;
        case 16: return InmDateDocument.MDYINITSTR;
        case 17: return InmDateDocument.DMYHMINITSTR;
        case 18: return InmDateDocument.DMYHMINITSTRT;
        case 19: return InmDateDocument.MDYHMINITSTR;
        // Reached by code 20, or by defaultType if that lies outside 0 to 19.
        default: return InmDateDocument.MDYHMINITSTRT;
        }
    }

    private static int[] getSeparators(byte type)
    {
        switch (type)
        {
        case 0: return InmDateDocument.YEARSEP;
        case 1: return InmDateDocument.YMSEP;
        case 2: return InmDateDocument.YMDSEP;
        case 3: return InmDateDocument.YMDTSEP;
        case 4: return InmDateDocument.TIMESEP;
        case 5: return InmDateDocument.YMDHMSEP;
        case 6: return InmDateDocument.HMSEP;
        case 7: return InmDateDocument.YMDTSEPT;
        case 8: return InmDateDocument.DMYTSEP;
        case 9: return InmDateDocument.DMYTSEPT;
        case 10: return InmDateDocument.MDYTSEP;
        case 11: return InmDateDocument.MDYTSEPT;
        case 12: return InmDateDocument.TIMESEPT;
        case 13: return InmDateDocument.YMDHMSEPT;
        case 14: return InmDateDocument.HMSEPT;
        case 15: return InmDateDocument.DMYSEP;
        case 16: return InmDateDocument.MDYSEP;
        case 17: return InmDateDocument.DMYHMSEP;
        case 18: return InmDateDocument.DMYHMSEPT;
        case 19: return InmDateDocument.MDYHMSEP;
        default: return InmDateDocument.MDYHMSEPT;
        }
    }
}

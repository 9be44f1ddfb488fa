/*
 * Stand-in for the outside library package com.klg.jclass.util.value, which can't be had.
 * Written from its callers (DateTimeChooser): a value model holding a Calendar.
 */
package com.klg.jclass.util.value;

import java.util.Calendar;

public class CalendarValueModel extends MutableValueModel
{
    public CalendarValueModel()
    {
        super(Calendar.class, null);
    }
}

/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers: the title text of an axis.
 */
package com.klg.jclass.chart;

public class JCAxisTitle
{
    private final String text;

    public JCAxisTitle(String text)
    {
        this.text = text;
    }

    String getText()
    {
        return text;
    }
}

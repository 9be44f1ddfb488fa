/*
 * Stand-in for the outside library package com.klg.jclass.util.legend, which can't be had.
 * Written from its callers (the chart templates): the names of the legend positions and the
 * anchor value of each, in the same order.
 */
package com.klg.jclass.util.legend;

import javax.swing.SwingConstants;

public final class JCLegendEnumMappings
{
    public static final String[] anchor_strings = { "North", "NorthEast", "East", "SouthEast", "South",
            "SouthWest", "West", "NorthWest" };

    public static final int[] anchor_values = { SwingConstants.NORTH, SwingConstants.NORTH_EAST,
            SwingConstants.EAST, SwingConstants.SOUTH_EAST, SwingConstants.SOUTH, SwingConstants.SOUTH_WEST,
            SwingConstants.WEST, SwingConstants.NORTH_WEST };

    private JCLegendEnumMappings()
    {
    }
}

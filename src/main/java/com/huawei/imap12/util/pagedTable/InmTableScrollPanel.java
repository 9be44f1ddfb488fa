/*
 * Lays out the scroll pane in the center with its separate vertical scroll bar along the east
 * edge.
 */
package com.huawei.imap12.util.pagedTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class InmTableScrollPanel extends JPanel
{
    public InmTableScrollPanel(InmTableScrollPane aInmTableScrollPane)
    {
       setLayout(new BorderLayout());
       add("Center", aInmTableScrollPane);
       add("East", aInmTableScrollPane.getInmVerticalScrollBar());
    }
}

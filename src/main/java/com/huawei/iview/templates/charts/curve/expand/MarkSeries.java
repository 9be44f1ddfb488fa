package com.huawei.iview.templates.charts.curve.expand;

import java.util.TreeMap;

/**
 * Labels for x values of the horizontal axis, kept in x order. When more than the maximum number
 * of items are held, the items with the smallest x are dropped.
 */
public class MarkSeries
{
    private final TreeMap items = new TreeMap();

    private int maximumItemCount = Integer.MAX_VALUE;

    /**
     * @param maximumItemCount the most items kept
     */
    public MarkSeries(int maximumItemCount)
    {
        this.maximumItemCount = maximumItemCount;
    }

    /**
     * Adds an item; an item whose x is already marked is ignored.
     */
    public void add(MarkItem item)
    {
        if (item == null || items.containsKey(item.getX()))
        {
            return;
        }
        items.put(item.getX(), item);
        trim();
    }

    public void add(double x, String xLabel)
    {
        add(new MarkItem(new Double(x), xLabel));
    }

    /**
     * Sets the label of x, adding the item when x is not marked yet.
     */
    public void addOrUpdate(double x, String xLabel)
    {
        MarkItem item = (MarkItem)items.get(new Double(x));
        if (item != null)
        {
            item.setXLabel(xLabel);
        }
        else
        {
            add(x, xLabel);
        }
    }

    public void clear()
    {
        items.clear();
    }

    public int getItemCount()
    {
        return items.size();
    }

    public int getMaximumItemCount()
    {
        return maximumItemCount;
    }

    public void setMaximumItemCount(int maximumItemCount)
    {
        this.maximumItemCount = maximumItemCount;
        trim();
    }

    /**
     * The label of x, or an empty string when x has none.
     */
    public String getXLabel(double x)
    {
        MarkItem item = (MarkItem)items.get(new Double(x));
        if (item == null || item.getXLabel() == null)
        {
            return "";
        }
        return item.getXLabel();
    }

    private void trim()
    {
        while (items.size() > maximumItemCount)
        {
            items.remove(items.firstKey());
        }
    }
}

package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Manages the size of an {@link IPv6TextField}. The fields of each address mode keep their own
 * widths; a preferred width given to the control goes to the blank area at the end of each mode's
 * row, so the control is that wide in every mode. When the width is too small even for the fields,
 * the change mode button is hidden until the components are resumed.
 */
public class IPv6SizeManager
{
    //The managed control
    private IPv6TextField txtEditor = null;

    //The preferred size last given, null for none
    private Dimension preferredSize = null;

    //Whether the change mode button was hidden to save room
    private boolean hideComp = false;

    /**
     * @param textField the managed control
     */
    public IPv6SizeManager(IPv6TextField textField)
    {
        this.txtEditor = textField;
    }

    /**
     * The smallest width showing all fields of the current mode and the change mode button.
     */
    public int getMinimalWidth()
    {
        return getRowWidth(txtEditor.mode) + getFrameWidth();
    }

    /**
     * Whether components were hidden because the preferred width was too small.
     */
    public boolean hasHideComp()
    {
        return hideComp;
    }

    /**
     * Shows the hidden components again.
     */
    public void resumeAllComp()
    {
        if (hideComp)
        {
            txtEditor.changeModeBtn.setVisible(true);
            hideComp = false;
        }
    }

    /**
     * Sets the width of each IPv6 group field.
     */
    public void setIPv6FieldPreferredWidth(int width)
    {
        for (int i = 0; i < txtEditor.IPv6Fields.length; i++)
        {
            setWidth(txtEditor.IPv6Fields[i], width);
        }
        setPreferredSize(preferredSize);
    }

    /**
     * Sets the width of each IPv4 segment field.
     */
    public void setIPv4FieldPreferredWidth(int width)
    {
        for (int i = 0; i < txtEditor.IPv4Fields.length; i++)
        {
            setWidth(txtEditor.IPv4Fields[i], width);
        }
        setPreferredSize(preferredSize);
    }

    /**
     * Sizes the blank areas so that the control takes the given width in every mode; null keeps
     * the current areas.
     */
    public void setPreferredSize(Dimension preferredSize)
    {
        this.preferredSize = preferredSize;
        if (preferredSize == null)
        {
            return;
        }
        resumeAllComp();
        int frame = getFrameWidth();
        if (txtEditor.containChangeModeBtn
            && preferredSize.width < getRowWidth(txtEditor.mode) + frame)
        {
            txtEditor.changeModeBtn.setVisible(false);
            hideComp = true;
            frame = frame - getButtonWidth();
        }
        txtEditor.createNewArea(preferredSize.width - frame - getRowWidth(IPv6TextField.MODE_BASIC),
            preferredSize.width - frame - getRowWidth(IPv6TextField.MODE_PREFIX),
            preferredSize.width - frame - getRowWidth(IPv6TextField.MODE_IPv6_4),
            preferredSize.width - frame - getRowWidth(IPv6TextField.MODE_IPv4));
        txtEditor.revalidate();
    }

    /**
     * Width of the fields and separators of a mode's row.
     */
    private int getRowWidth(int mode)
    {
        int width = 0;
        if (mode == IPv6TextField.MODE_BASIC || mode == IPv6TextField.MODE_PREFIX)
        {
            for (int i = 0; i < txtEditor.IPv6Fields.length; i++)
            {
                width += widthOf(txtEditor.IPv6Fields[i]);
            }
            for (int i = 0; i < txtEditor.IPv6Labels.length; i++)
            {
                width += widthOf(txtEditor.IPv6Labels[i]);
            }
            if (mode == IPv6TextField.MODE_PREFIX)
            {
                width += widthOf(txtEditor.prefixLengthLabel) + widthOf(txtEditor.prefixTextField);
            }
        }
        else
        {
            if (mode == IPv6TextField.MODE_IPv6_4)
            {
                // the first six groups, each followed by its separator
                for (int i = 0; i < txtEditor.IPv6Fields.length - 2; i++)
                {
                    width += widthOf(txtEditor.IPv6Fields[i]) + widthOf(txtEditor.IPv6Labels[i]);
                }
            }
            for (int i = 0; i < txtEditor.IPv4Fields.length; i++)
            {
                width += widthOf(txtEditor.IPv4Fields[i]);
            }
            for (int i = 0; i < txtEditor.IPv4Labels.length; i++)
            {
                width += widthOf(txtEditor.IPv4Labels[i]);
            }
        }
        return width;
    }

    /**
     * Width of the border of the input row and of the change mode button.
     */
    private int getFrameWidth()
    {
        Insets insets = txtEditor.inputPane.getInsets();
        int width = insets.left + insets.right;
        if (txtEditor.containChangeModeBtn)
        {
            width += getButtonWidth();
        }
        return width;
    }

    private int getButtonWidth()
    {
        // the button sits one pixel right of the input row
        return widthOf(txtEditor.changeModeBtn) + 1;
    }

    private static int widthOf(Component component)
    {
        return (component == null) ? 0 : component.getPreferredSize().width;
    }

    private static void setWidth(Component component, int width)
    {
        Dimension size = new Dimension(width, component.getPreferredSize().height);
        component.setPreferredSize(size);
        component.setMinimumSize(size);
        component.setMaximumSize(size);
    }
}

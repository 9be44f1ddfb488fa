/*
 * Describes a date chooser bean to builder tools. The bean class is loaded by name once and cached
 * in a static field, then used to build explicit property descriptors. Icon requests are served
 * from image resources. A descriptor given only a getter is read-only, and one given only a setter
 * is write-only.
 */
package com.huawei.imap12.util.dateChooser;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InmDateChooserBeanInfo extends SimpleBeanInfo
{
    /**
     * Resolved when the first instance is created and shared through the static cache afterwards.
     * A missing class surfaces from loadClass as NoClassDefFoundError rather than as a checked
     * exception.
     */
    Class beanClass = inmDateChooserClass == null ? (inmDateChooserClass = loadClass("com.huawei.imap12.util.dateChooser.InmDateChooser")) : inmDateChooserClass;
    String iconColor16x16Filename = "InternationalClockIconColor32.gif";
    String iconColor32x32Filename = "InternationalClockIconColor32.gif";
    String iconMono16x16Filename = "InternationalClockIconColor32.gif";
    String iconMono32x32Filename = "InternationalClockIconColor32.gif";
    static Class inmDateChooserClass;

    /**
     * Of the ten properties, button and textField are read-only, calendar is read-write and the
     * rest are write-only. If any descriptor cannot be built, the stack trace is printed and null
     * is returned, which tells the Introspector to fall back to reflection.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor _button = new PropertyDescriptor("button", beanClass, "getButton", null);
            PropertyDescriptor _calendar = new PropertyDescriptor("calendar", beanClass, "getCalendar", "setCalendar");
            PropertyDescriptor _day = new PropertyDescriptor("day", beanClass, null, "setDay");
            PropertyDescriptor _hour = new PropertyDescriptor("hour", beanClass, null, "setHour");
            PropertyDescriptor _minute = new PropertyDescriptor("minute", beanClass, null, "setMinute");
            PropertyDescriptor _month = new PropertyDescriptor("month", beanClass, null, "setMonth");
            PropertyDescriptor _parentFrame = new PropertyDescriptor("parentFrame", beanClass, null, "setParentFrame");
            PropertyDescriptor _second = new PropertyDescriptor("second", beanClass, null, "setSecond");
            PropertyDescriptor _textField = new PropertyDescriptor("textField", beanClass, "getTextField", null);
            PropertyDescriptor _year = new PropertyDescriptor("year", beanClass, null, "setYear");
            return new PropertyDescriptor[] { _button, _calendar, _day, _hour, _minute, _month, _parentFrame, _second, _textField, _year };
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Each known kind loads its resource through SimpleBeanInfo.loadImage, relative to this class;
     * a null file name or an unknown kind yields null.
     */
    public java.awt.Image getIcon(int iconKind)
    {
        switch (iconKind)
        {
        case BeanInfo.ICON_COLOR_16x16:
            return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
        case BeanInfo.ICON_COLOR_32x32:
            return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
        case BeanInfo.ICON_MONO_16x16:
            return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
        case BeanInfo.ICON_MONO_32x32:
            return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }

    /**
     * Wraps the checked ClassNotFoundException in an error so that a field initializer can call
     * this method.
     */
    static Class loadClass(String cn)
    {
        try
        {
            return Class.forName(cn);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

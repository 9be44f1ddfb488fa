package com.huawei.ilmt.service.trace.tracedefinefiles;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Byte size of a wire structure as it is written big-endian without padding: the sum of the
 * instance fields of the object's class and its superclasses, each primitive by its size
 * (boolean and byte 1, char and short 2, int and float 4, long and double 8) and each array by
 * its elements. Static fields, null fields and other object fields (parts written by themselves)
 * count 0. A boxed primitive gives the size of its primitive: sizeof(1) is 4.
 */
public final class Sizeof
{
    private static final Map PRIMITIVE_SIZES = new HashMap();

    static
    {
        PRIMITIVE_SIZES.put(boolean.class, Integer.valueOf(1));
        PRIMITIVE_SIZES.put(byte.class, Integer.valueOf(1));
        PRIMITIVE_SIZES.put(char.class, Integer.valueOf(2));
        PRIMITIVE_SIZES.put(short.class, Integer.valueOf(2));
        PRIMITIVE_SIZES.put(int.class, Integer.valueOf(4));
        PRIMITIVE_SIZES.put(float.class, Integer.valueOf(4));
        PRIMITIVE_SIZES.put(long.class, Integer.valueOf(8));
        PRIMITIVE_SIZES.put(double.class, Integer.valueOf(8));
        PRIMITIVE_SIZES.put(Boolean.class, Integer.valueOf(1));
        PRIMITIVE_SIZES.put(Byte.class, Integer.valueOf(1));
        PRIMITIVE_SIZES.put(Character.class, Integer.valueOf(2));
        PRIMITIVE_SIZES.put(Short.class, Integer.valueOf(2));
        PRIMITIVE_SIZES.put(Integer.class, Integer.valueOf(4));
        PRIMITIVE_SIZES.put(Float.class, Integer.valueOf(4));
        PRIMITIVE_SIZES.put(Long.class, Integer.valueOf(8));
        PRIMITIVE_SIZES.put(Double.class, Integer.valueOf(8));
    }

    private Sizeof()
    {
    }

    public static int sizeof(Object obj)
    {
        if (null == obj)
        {
            return 0;
        }
        Integer size = (Integer) PRIMITIVE_SIZES.get(obj.getClass());
        if (null != size)
        {
            return size.intValue();
        }
        int total = 0;
        for (Class c = obj.getClass(); null != c && Object.class != c; c = c.getSuperclass())
        {
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++)
            {
                if (Modifier.isStatic(fields[i].getModifiers()))
                {
                    continue;
                }
                Class type = fields[i].getType();
                if (type.isPrimitive())
                {
                    total += ((Integer) PRIMITIVE_SIZES.get(type)).intValue();
                }
                else if (type.isArray())
                {
                    total += sizeofArray(valueOf(fields[i], obj));
                }
            }
        }
        return total;
    }

    private static int sizeofArray(Object array)
    {
        if (null == array)
        {
            return 0;
        }
        int length = Array.getLength(array);
        Class component = array.getClass().getComponentType();
        if (component.isPrimitive())
        {
            return length * ((Integer) PRIMITIVE_SIZES.get(component)).intValue();
        }
        int total = 0;
        for (int i = 0; i < length; i++)
        {
            Object element = Array.get(array, i);
            total += component.isArray() ? sizeofArray(element) : sizeof(element);
        }
        return total;
    }

    private static Object valueOf(Field field, Object obj)
    {
        try
        {
            field.setAccessible(true);
            return field.get(obj);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}

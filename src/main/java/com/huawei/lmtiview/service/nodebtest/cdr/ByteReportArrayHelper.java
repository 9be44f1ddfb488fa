/*
 * Marshals a byte array as a CORBA alias of an unbounded octet sequence, which goes on the wire as
 * a ulong count followed by that many octets. read and write do the stream work for
 * ByteReportArrayHolder and for the inputstring member of the struct helpers in this package.
 * extract first looks for a holder already stored in the Any, using the Any's extract_Streamable
 * method. getExtract finds that method by reflection and caches it per Any class, and extract
 * unmarshals from the Any's stream only when that path yields nothing.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

import java.lang.reflect.Method;

import org.omg.CORBA.Any;

//byte数组(ByteReportArray)的Helper
public class ByteReportArrayHelper
{
  /**
   * Pairs held in a flat array: an Any implementation class at each even index, followed by its
   * no-argument extract_Streamable Method, or null if the lookup failed. A published array is
   * replaced and never changed in place.
   */
  private static Object[] _extractMethods = null;
  static {
    
      {
          Class clazz = null;
          Object clsLoader = null;
          Method meth  = null;

          try
          {
              // 通过线程上下文的class loader加载OpenORB的Any实现
              clsLoader = Thread.currentThread().getContextClassLoader();
              // A missing class or a null context class loader ends in the catch below.
              clazz = ((java.lang.ClassLoader) clsLoader).loadClass("org.openorb.CORBA.Any");
              meth  = clazz.getMethod("extract_Streamable", null);

              _extractMethods = new Object[2];
              _extractMethods[0] = clazz;
              _extractMethods[1] = meth;
          }
          // 如果异常, 则从空的方法缓存开始
          catch(Exception e)
          {            
          }
          
          if (_extractMethods == null) 
              _extractMethods = new Object[0];
      }

  }
  
  //定义类成员变量
  private static org.omg.CORBA.TypeCode _tc;

  // 静态方法, 根据入参类型返回对应的  extract_Streamable方法对象. 
  private static Method getExtract(Class clazz)
  {
      // The unlocked pass sees only the entries that were present when the length was read.
      int len = _extractMethods.length;
      for (int i = 0 ; i < len ; i += 2)
      {
          if (clazz.equals(_extractMethods[i]))
              return (Method)_extractMethods[i + 1];
      }

      synchronized (Any.class)
      {
          /* make sure they weren't added after the sync */
          for (int i = len ; i < _extractMethods.length ; i += 2)
          {
              if (clazz.equals(_extractMethods[i]))
                  return (Method)_extractMethods[i + 1];
          }

          // 重建一个extract方法数组. 将参数clazz对应的方法对象提取到新数组最后一个位置.
          // 新数组存入静态缓存, 以便下次调用可避免反射查找. 结构: [Any class, extract_Streamable Method]
          Object[] methods = new Object[_extractMethods.length + 2];
          System.arraycopy(_extractMethods, 0, methods, 0, _extractMethods.length);
          methods[_extractMethods.length] = clazz;
          try
          {
              // If getMethod throws, the class is still cached with a null Method, so later calls
              // for it return null without retrying the lookup.
              methods[_extractMethods.length + 1] = clazz.getMethod("extract_Streamable", null);
          }
          catch(Exception e)
          {
          }
          _extractMethods = methods;
          return (Method)_extractMethods[_extractMethods.length - 1];
      }
  }

  public ByteReportArrayHelper ()
  {
  }

  public static void insert (org.omg.CORBA.Any a, byte[] that)
  {
    // 以Holder形式插入Streamable
    a.insert_Streamable(new ByteReportArrayHolder(that));
  }

  public static byte[] extract (org.omg.CORBA.Any a)
  {
    if (!a.type().equal(type())) {
        throw new org.omg.CORBA.MARSHAL();
    }

    // openorb 的优化extract方式. 提高效率.
    java.lang.reflect.Method extractMethod = getExtract(a.getClass());

    // With a null Method, each call reads the stream afresh and nothing is put back into the Any.
    if (extractMethod != null) {
        try
        {
            // A null result, or a Streamable of another class, falls through to the stream read
            // below.
            org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)extractMethod.invoke(a, null);
            if (s instanceof ByteReportArrayHolder) {
                return((ByteReportArrayHolder)s).value;
            }
        }
        catch(IllegalAccessException e)
        {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
        catch(IllegalArgumentException e)
        {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
        catch(java.lang.reflect.InvocationTargetException e)
        {
            // Errors and unchecked causes are rethrown as they are, while checked causes become
            // INTERNAL.
            Throwable cause = e.getTargetException();
            // BAD_INV_ORDER falls back to the stream read below, as in the struct helpers.
            if (cause instanceof org.omg.CORBA.BAD_INV_ORDER) {
            }
            else if (cause instanceof Error)
                throw (Error)cause;
            else if (cause instanceof RuntimeException)
                throw (RuntimeException)cause;
            else
                throw new org.omg.CORBA.INTERNAL(cause.toString());
        }

        // extract_Streamable() returned another Streamable so we'll try to replace it with a ByteReportArrayHolder
        // and return its contents.
        ByteReportArrayHolder ph = new ByteReportArrayHolder(read(a.create_input_stream()));
        // Reinserting the holder lets the next extract on this Any return it directly.
        a.insert_Streamable(ph);
        return ph.value;
    }

    return read(a.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
    {
      // ORB.init() with no arguments gives the singleton ORB, which is used here only to create
      // TypeCodes.
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      // A bound of 0 makes the sequence unbounded, and the alias adds id() and the name, so
      // extract and the struct TypeCodes all use this exact TypeCode.
      _tc = orb.create_alias_tc(id(), "ByteReportArray", orb.create_sequence_tc(0, orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)));    
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  private static final String _id = "IDL:ByteReportArray:1.0";

  // 分段读取时每次读取的字节数, 数组按实际读到的数据逐步扩展
  private static final int READ_CHUNK = 64 * 1024;

  public static byte[] read (org.omg.CORBA.portable.InputStream istream)
  {
    byte[] value = null;
    // read_ulong yields a Java int, so counts above 2147483647 arrive negative and get MARSHAL.
    int _len0 = istream.read_ulong();
    if (_len0 < 0) {
        throw new org.omg.CORBA.MARSHAL();
    }
    // The buffer starts at one chunk at most, so a huge count is not allocated in full before any
    // bytes arrive. A count of 0 returns an empty array and skips the loop.
    value = new byte[Math.min(_len0, READ_CHUNK)];
    int off = 0;
    while (off < _len0) {
        int n = Math.min(_len0 - off, READ_CHUNK);
        if (off + n > value.length) {
            // Growth doubles the buffer but stops at _len0. For _len0 = 150000 the buffer goes
            // 65536, 131072, 150000 while chunks of 65536, 65536 and 18928 bytes are read.
            int newLen = (int)Math.min((long)_len0, Math.max(2L * value.length, (long)(off + n)));
            byte[] grown = new byte[newLen];
            System.arraycopy(value, 0, grown, 0, off);
            value = grown;
        }
        istream.read_octet_array(value, off, n);
        off += n;
    }
    return value;
  }

  public static void write (final org.omg.CORBA.portable.OutputStream _out, byte[] _svalue)
  {
    // A null array throws NullPointerException here.
    _out.write_ulong(_svalue.length);
    _out.write_octet_array(_svalue, 0, _svalue.length);
  }

}

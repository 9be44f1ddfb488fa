/*
 * Marshals RespFileDirInfo, whose only member is a FileDirInfo sequence handled by
 * FileDirInfoSeqHelper. Values enter an Any wrapped in RespFileDirInfoHolder. extract rejects a
 * wrong TypeCode, then looks up extract_Streamable for the Any's class through a cached reflection
 * table to return a held value directly. When that is not possible, it decodes the Any's stream
 * and stores the result back as a holder. The TypeCode is built once and cached, with a flag that
 * handles re-entry during the build.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
* CORBA结构"RespFileDirInfo"的Helper类
*/
public class RespFileDirInfoHelper
{
  /**
   * Pairs of Any class and Method, or null when the class has no extract_Streamable; replaced as a
   * whole, never edited after publication.
   */
  private static java.lang.Object[] _extractMethods = null;
  
  static
  {
    // 获取将被反射调用的抽取方法引用
    try
    {
      final Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
      Method meth = clz.getMethod("extract_Streamable", null);
      _extractMethods = new Object[]{clz, meth};
    }
    catch (final Exception ex)
    {
    }
    
    // Ensures a non-null table even when the preload above threw.
    if (_extractMethods == null)
    {
      _extractMethods = new Object[0];
    }
  }
  
  /**
   * Unlocked scan first; on a miss, a locked rescan of only the newly appended pairs, then append
   * this class and its method, which may be null.
   */
  private static Method getExtract(final Class clz)
  {
    final int len = _extractMethods.length;
    int i;
    
    for (i = 0; i < len; i += 2)
    {
      if (clz.equals(_extractMethods[i]))
      {
        return (Method)_extractMethods[i + 1];
      }
    }
    
    synchronized (anyClass == null ? anyClass = classForName("org.omg.CORBA.Any"): anyClass)
    {
      for (i = len; i < _extractMethods.length; i += 2)
      {
        if (clz.equals(_extractMethods[i]))
        {
          return (Method)_extractMethods[i + 1];
        }
      }
      
      // Example: a table of length 4 (two pairs) becomes length 6, with the class at index 4 and
      // the method at index 5.
      final Object[] tmp = new Object[_extractMethods.length + 2];
      System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
      tmp[_extractMethods.length] = clz;
      
      try
      {
        // getMethod failures are ignored, leaving a cached null that later calls return without
        // looking up again.
        tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
      }
      catch (Exception ex)
      {
      }
      
      _extractMethods = tmp;
      
      return (Method)_extractMethods[_extractMethods.length - 1];
    }
  }
  
  public static void insert(final Any any, final RespFileDirInfo value)
  {
    any.insert_Streamable(new RespFileDirInfoHolder(value));
  }
  
  public static RespFileDirInfo extract(final Any any)
  {
    // MARSHAL for any Any not carrying this struct's TypeCode.
    if (!any.type().equal(type()))
    {
      throw new MARSHAL();
    }
    Method meth = getExtract(any.getClass());
    
    if (meth != null)
    {
      try
      {
        Streamable s = (Streamable)meth.invoke(any, (java.lang.Object[])null);
        
        // The Any holds this holder type, so its stored object is returned without decoding.
        if (s instanceof RespFileDirInfoHolder)
        {
          return ((RespFileDirInfoHolder)s).value;
        }
      }
      catch (final IllegalAccessException e)
      {
        throw new INTERNAL(e.toString());
      }
      catch (final IllegalArgumentException e)
      {
        throw new INTERNAL(e.toString());
      }
      catch (final InvocationTargetException e)
      {
        Throwable rex = e.getTargetException();
        
        // Only BAD_INV_ORDER is treated as "no streamable to extract" and falls through to
        // decoding; other failures propagate.
        if (!(rex instanceof BAD_INV_ORDER))
        {
          if (rex instanceof Error)
          {
            throw (Error)rex;
          }
          else if (rex instanceof RuntimeException)
          {
            throw (RuntimeException)rex;
          }
          else
          {
            throw new INTERNAL(rex.toString());
          }
        }
      }
      
      // Decodes a fresh value and reinserts it as a holder, so later extracts from the same Any go
      // through the direct path.
      RespFileDirInfoHolder h =
          new RespFileDirInfoHolder(read(any.create_input_stream()));
      
      any.insert_Streamable(h);
      
      return h.value;
    }
    else
    {
      // No extract method for this Any class, so every call decodes anew.
      return read(any.create_input_stream());
    }
  }
  
  private static volatile TypeCode _tc = null;
  /**
   * Marks a build in progress; a nested type() call on the same thread during the build gets a
   * recursive TypeCode for id().
   */
  private static boolean _working = false;
  private static final String _id = "IDL:RespFileDirInfo:1.0";
  
  /**
   * Return the RespFileDirInfo TypeCode.
   * @return a <code>TypeCode</code> value
   */
  public static TypeCode type()
  {
    if (_tc == null)
    {
      synchronized (typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode"): typeCodeClass)
      {
        if (_tc != null)
        {
          return _tc;
        }
        
        if (_working)
        {
          return ORB.init().create_recursive_tc(id());
        }
        else
        {
          _working = true;
        }
        
        final ORB orb = ORB.init();
        final StructMember[] _members = new StructMember[1];
        
        _members[0] = new StructMember();
        _members[0].name = "FileDirInfoValue";
        // FileDirInfoSeqHelper.type() runs under this lock with _working set, so a re-entrant call
        // back to this method gets the recursive TypeCode.
        _members[0].type = FileDirInfoSeqHelper.type();
        _tc = orb.create_struct_tc(id(), "RespFileDirInfo", _members);
        _working = false;
      }
    }
    
    return _tc;
  }
  
  /**
   * Return the RespFileDirInfo IDL ID.
   * @return an <code>String</code> value
   */
  public static String id()
  {
    return _id;
  }
  
  /**
   * Read RespFileDirInfo from a marshalled stream.
   * @param istream the input stream
   * @return the read RespFileDirInfo value
   */
  public static RespFileDirInfo read(final InputStream istream)
  {
    final RespFileDirInfo new_one = new RespFileDirInfo();
    
    // The sequence is the entire wire form; read and write must use the same sequence helper.
    new_one.FileDirInfoValue = FileDirInfoSeqHelper.read(istream);
    
    return new_one;
  }
  
  /**
   * Write RespFileDirInfo into a marshalled stream.
   * @param ostream the output stream
   * @param value RespFileDirInfo value
   */
  public static void write(final OutputStream ostream, final RespFileDirInfo value)
  {
    // A null value throws NullPointerException because its field is read directly.
    FileDirInfoSeqHelper.write(ostream, value.FileDirInfoValue);
  }
  
  // Class objects used as lock monitors, loaded lazily
  static Class anyClass;
  static Class typeCodeClass;
  
  /**
   * Turns a missing lock class into an unchecked NoClassDefFoundError that keeps the cause, so it
   * can be thrown inside the synchronized expressions.
   */
  static Class classForName(final String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (final ClassNotFoundException e)
    {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
  
}

/*
 * Marshals CommSendCMD as a CORBA struct of four octets, an unsigned short and a ByteReportArray,
 * and carries it in an Any. read, write and the member list in type() share one order: cabinetNo,
 * frameNo, slotID, cpuNo, inputstringlen, inputstring. A change to any one of them must be made in
 * all three. extract returns the holder already in the Any when that Any class's
 * extract_Streamable, cached per class, yields a CommSendCMDHolder. Otherwise it unmarshals the
 * struct and stores a new holder back.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

import java.lang.reflect.Method;

import org.omg.CORBA.Any;

//发送命令下发的结构
public class CommSendCMDHelper
{
  /**
   * Cache of alternating Any class and extract_Streamable Method entries, where a null Method
   * means the lookup failed; the whole array is replaced when a class is added.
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
              // The context loader may be null or may lack the class, and either way the catch
              // below is taken.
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
  private static volatile org.omg.CORBA.TypeCode _tc;

  // 静态方法, 根据入参类型返回对应的  extract_Streamable方法对象. 
  private static Method getExtract(Class clazz)
  {
      // The length is read once, so the unlocked scan covers a fixed prefix, and entries appended
      // later are found by the second scan under the lock.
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
          // Example: with one cached pair the old length is 2 and the copy has length 4, so the
          // new class and its Method go to slots 2 and 3.
          System.arraycopy(_extractMethods, 0, methods, 0, _extractMethods.length);
          methods[_extractMethods.length] = clazz;
          try
          {
              // A failed getMethod leaves the slot null but the class stays cached, so extract
              // uses the stream read for it without retrying the lookup.
              methods[_extractMethods.length + 1] = clazz.getMethod("extract_Streamable", null);
          }
          catch(Exception e)
          {
          }
          _extractMethods = methods;
          return (Method)_extractMethods[_extractMethods.length - 1];
      }
  }

  public CommSendCMDHelper ()
  {
  }

  public static void insert (org.omg.CORBA.Any a, CommSendCMD that)
  {
    // 以Holder形式插入Streamable
    a.insert_Streamable(new CommSendCMDHolder(that));
  }

  public static CommSendCMD extract (org.omg.CORBA.Any a)
  {
    // An Any whose TypeCode differs gets MARSHAL.
    if (!a.type().equal(type())) {
        throw new org.omg.CORBA.MARSHAL();
    }

    // openorb 的优化extract方式. 提高效率.
    java.lang.reflect.Method extractMethod = getExtract(a.getClass());

    if (extractMethod != null) {
        try
        {
            // If the Any already holds a CommSendCMDHolder, its value is returned with no
            // unmarshalling.
            org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)extractMethod.invoke(a, null);
            if (s instanceof CommSendCMDHolder) {
                return((CommSendCMDHolder)s).value;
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
            // The reflective wrapper is peeled off so the caller sees the real Error or
            // RuntimeException, and anything else becomes INTERNAL.
            Throwable cause = e.getTargetException();
            if (cause instanceof org.omg.CORBA.BAD_INV_ORDER) {
                // 回退到从Any的输入流中读取
            }
            else if(cause instanceof Error)
                throw (Error)cause;
            else if(cause instanceof RuntimeException)
                throw (RuntimeException)cause;
            else
                throw new org.omg.CORBA.INTERNAL(cause.toString());
        }

        // extract_Streamable() returned another Streamable so we'll try to replace it with a CommSendCMDHolder
        // and return its contents.
        CommSendCMDHolder ph = new CommSendCMDHolder(read(a.create_input_stream()));
        // The holder built from the stream replaces the Any's content, so the next extract returns
        // it directly.
        a.insert_Streamable(ph);
        return ph.value;
    }

    return read(a.create_input_stream());
  }

  /**
   * True only while type() is building the TypeCode under the lock; a call that finds it true gets
   * a recursive TypeCode for id().
   */
  private static boolean _working = false;

  /* synchronized -- TypeCodes are not MT safe */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
    {
      // Lock and recheck, so that only one caller builds the struct TypeCode and the rest return
      // the published _tc.
      synchronized(org.omg.CORBA.TypeCode.class) {
        if(_tc != null) {
          return _tc;
        } if (_working) {
          org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
          return orb.create_recursive_tc(id());
        }
        _working = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
          org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[6];
    
          _members[0] = new org.omg.CORBA.StructMember ();
          _members[0].name = "cabinetNo";
          _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members[1] = new org.omg.CORBA.StructMember ();
          _members[1].name = "frameNo";
          _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members[2] = new org.omg.CORBA.StructMember ();
          _members[2].name = "slotID";
          _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members[3] = new org.omg.CORBA.StructMember ();
          _members[3].name = "cpuNo";
          _members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members[4] = new org.omg.CORBA.StructMember ();
          _members[4].name = "inputstringlen";
          _members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
          _members[5] = new org.omg.CORBA.StructMember ();
          _members[5].name = "inputstring";
          // The last member uses the ByteReportArray alias TypeCode, the same one that
          // ByteReportArrayHelper marshals.
          _members[5].type = ByteReportArrayHelper.type ();
          _tc = orb.create_struct_tc(id(), "CommSendCMD", _members);
        _working = false;
      }
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  private static final String _id = "IDL:CommSendCMD:1.0";

  public static CommSendCMD read (org.omg.CORBA.portable.InputStream istream)
  {
    CommSendCMD value = new CommSendCMD ();
    // Fields are read in the same order that write emits them. Octets fill Java bytes, so 200 on
    // the wire reads as -56.
    value.cabinetNo = istream.read_octet ();
    value.frameNo = istream.read_octet ();
    value.slotID = istream.read_octet ();
    value.cpuNo = istream.read_octet ();
    value.inputstringlen = istream.read_ushort ();
    value.inputstring = ByteReportArrayHelper.read (istream);
    return value;
  }

  public static void write (final org.omg.CORBA.portable.OutputStream _out, CommSendCMD _svalue)
  {
    _out.write_octet (_svalue.cabinetNo);
    _out.write_octet (_svalue.frameNo);
    _out.write_octet (_svalue.slotID);
    _out.write_octet (_svalue.cpuNo);
    _out.write_ushort (_svalue.inputstringlen);
    // The array's ulong count comes from its length, not from inputstringlen, and a null
    // inputstring throws NullPointerException.
    ByteReportArrayHelper.write (_out, _svalue.inputstring);
  }

}

package com.huawei.imapm.stub;

/**
 * Type code and wire marshalling for the DownloadInfo struct: a short followed by two strings.
 * Used element by element by DownloadInfoSeqHelper.
 */
public class DownloadInfoHelper
{
  private static org.omg.CORBA.TypeCode _tc = null;
  private static boolean _working = false;
  private static final java.lang.String _id = "IDL:DownloadInfo:1.0";

  public static org.omg.CORBA.TypeCode type()
  {
    // Built once while holding the TypeCode class lock. If building re-enters type(), _working
    // makes it return a recursive type code for this id.
    if (_tc == null)
      synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
        if (_tc != null)
          return _tc;
        // Guard against recursive type definitions while the type code is being built
        if (_working)
          return org.omg.CORBA.ORB.init().create_recursive_tc(id());
        _working = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
        org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
        _members[0] = new org.omg.CORBA.StructMember();
        _members[0].name = "Type";
        _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
        _members[1] = new org.omg.CORBA.StructMember();
        _members[1].name = "RemoteName";
        _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
        _members[2] = new org.omg.CORBA.StructMember();
        _members[2].name = "LocalName";
        _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
        _tc = orb.create_struct_tc(id(), "DownloadInfo", _members);
        _working = false;
      }
    return _tc;
  }

  public static String id()
  {
    return "IDL:DownloadInfo:1.0";
  }

  public static DownloadInfo read(org.omg.CORBA.portable.InputStream istream)
  {
    DownloadInfo new_one = new DownloadInfo();
    // Type, RemoteName, LocalName: the same order as write and the member order in type().
    new_one.Type = istream.read_short();
    new_one.RemoteName = istream.read_string();
    new_one.LocalName = istream.read_string();
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, DownloadInfo value)
  {
    ostream.write_short(value.Type);
    ostream.write_string(value.RemoteName);
    ostream.write_string(value.LocalName);
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class typeCodeClass = null;
}

/*
 * Lets an iLMT_Event_Register_Rpt_CDR travel as a Streamable, for example inside an Any or as an
 * out parameter: _read and _write delegate to the helper's read and write, and _type returns the
 * helper's cached TypeCode.
 */
package com.huawei.ilmt.common.cdr.eventsubscribe;

/**
 * Streamable wrapper that carries a iLMT_Event_Register_Rpt_CDR in a request or reply; value starts as null.
 */
public final class iLMT_Event_Register_Rpt_CDRHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.ilmt.common.cdr.eventsubscribe.iLMT_Event_Register_Rpt_CDR value = null;

  public iLMT_Event_Register_Rpt_CDRHolder ()
  {
  }

  public iLMT_Event_Register_Rpt_CDRHolder (com.huawei.ilmt.common.cdr.eventsubscribe.iLMT_Event_Register_Rpt_CDR initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Assigns a newly decoded instance, replacing whatever value held before.
    value = com.huawei.ilmt.common.cdr.eventsubscribe.iLMT_Event_Register_Rpt_CDRHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.eventsubscribe.iLMT_Event_Register_Rpt_CDRHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.eventsubscribe.iLMT_Event_Register_Rpt_CDRHelper.type ();
  }

}

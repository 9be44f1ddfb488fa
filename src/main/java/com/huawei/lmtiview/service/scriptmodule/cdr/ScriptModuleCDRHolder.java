/*
 * Streamable holder for one ScriptModuleCDR, stored by ScriptModuleCDRHelper.insert and looked for
 * by extract. _read decodes a new struct into value, _write encodes value, and _type returns the
 * struct TypeCode, all through the helper, so a null value makes _write throw.
 */
package com.huawei.lmtiview.service.scriptmodule.cdr;

public final class ScriptModuleCDRHolder implements org.omg.CORBA.portable.Streamable {
  public com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDR value = null;

  public ScriptModuleCDRHolder() {
  }

  public ScriptModuleCDRHolder(com.huawei.lmtiview.service.scriptmodule.cdr
              .ScriptModuleCDR initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDRHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDRHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDRHelper.type();
  }

}

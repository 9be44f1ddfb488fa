/*
 * Stores a name and an ordered list of values in an array that is reallocated on every add or
 * delete, with Count kept equal to the number of live entries. Lookups by name compare each
 * value's toString text, ignoring case; for ComBuffer and its subclasses that text is the name.
 * Default field serialization is used, so subclasses carry the stored name, values and enumeration
 * table with them.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * <p>Title: ComBuffer</p>
 * <p>Description:  class storage</p>
 */

public class ComBuffer
    implements Serializable {
  private String Name;
  private int Count = 0;
  private Object[] Values;
  private Hashtable EnumerateValueNames;
  private final static int NOT_FOUND = -2;
 // 序列化
  private void writeObject(ObjectOutputStream out)
	  throws IOException {
	  out.defaultWriteObject();
  }


	// 反序列化
	private void readObject(ObjectInputStream in)
	  throws ClassNotFoundException, IOException {
	  in.defaultReadObject();
  }

  public ComBuffer() {
    Name = new String();
  }

  public ComBuffer(String N) {
    Name = N;
  }

  public int getCount() {
    return Count;
  }

  public String getName() {
    return Name;
  }

  public void setName(String N) {
    Name = N;
  }

  public Object getValue(int idx) throws Exception {
    // An index at or past Count throws the checked Exception; a negative index is not checked here
    // and fails on the array access.
    if (idx < Count) {
      return Values[idx];
    }
    throw new Exception("Index Error In getValue");
  }

  public Object getValue(String ValueName) {
    int i = findValue(ValueName);
    return (0 <= i ? Values[i] : null);
  }

  public int findValue(String ValueName) {
    int i = 0;
    // Returns -1 for a null name and -2 when nothing matches, so callers test for any negative
    // index; when names repeat, the first match wins.
    if (null == ValueName) {
      return -1;
    }
    for (i = 0; i < Count; i++) {
      if (ValueName.equalsIgnoreCase(Values[i].toString())) {
        return i;
      }
    }
    return NOT_FOUND;
  }

  public void AddValue(Object Value) {
    // Grows by exactly one slot and copies, so n adds cost O(n²) copying in total; Values stays
    // null until the first add.
    Object[] tempABs = new Object[Count + 1];
    if (0 < Count) {
      System.arraycopy(Values, 0, tempABs, 0, Count);
    }
    tempABs[Count] = Value;
    Values = tempABs;
    Count++;
  }

  public int modValue(Object Value, int idx) {
    if (0 > idx || idx >= Count) {
      return -1;
    }
    Values[idx] = Value;
    return 1;
  }

  public int modValue(Object Value, String oldValueName) {
    int idx = findValue(oldValueName);
    if (0 > idx || idx >= Count) {
      return -1;
    }
    Values[idx] = Value;
    return 1;
  }

  public void delValue(String ValueName) throws Exception {
    int idx = findValue(ValueName);
    if (0 > idx) {
      throw new Exception("delAttrib: Name no fount");
    }
    delValue(idx);
  }

  public void delValue(int idx) throws Exception {
    if (idx >= Count || 0 > idx) {
      throw new Exception("delAttrib: Name no fount");
    }
    {
      // Removes an entry by copying the parts on each side of idx, e.g. with Count 4 and idx 1,
      // entries 0, 2 and 3 are kept.
      Object[] tempABs = new Object[Count - 1];
      System.arraycopy(Values, 0, tempABs, 0, idx);
      System.arraycopy(Values, idx + 1, tempABs, idx, Count - idx - 1);
      Values = tempABs;
      Count--;
    }
  }

  public void removeAllValue() throws Exception {
    Values = null;
    Count = 0;
  }

  public Object[] getValues() {
    return Values;
  }

  public void setValues(Object[] objs) {
    // The given array is kept, not copied, and Count follows its length. Later changes to the
    // caller's array therefore show here, and clear() nulls its entries.
    Values = objs;
    if(null!=Values){
      Count=Values.length;
    }else{
      Count=0;
    }
  }


  public void setEnumeValueNames(Hashtable EnumeValueNames) {
    EnumerateValueNames = EnumeValueNames;
  }

  public Hashtable getEnumeValueNames() {
    return EnumerateValueNames;
  }

  public String toString() {
    return Name;
  }

  public void clear() {
    if (null != Values) {
      for (int i = 0; i < Values.length; i++) {
        Values[i] = null;
      }
      Values = null;
    }
    Count = 0;
  }
}

/*
 * Holds a set of commands as a ComBuffer of Cmml objects, together with shared tables for
 * confirmation text, system commands and commands without local support. Commands are found by
 * name through a binary search over the stored order, or by numeric code through a linear scan.
 * getValue(String) switches between name lookup and code lookup according to loadMode. sortCmmlUP
 * puts the values in ascending name order with a selection sort that swaps entries through
 * modValue. loadMode is transient, so after deserialization it is 0, the NORMAL_MODE value.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * <p>Title: Cmmlset</p>
 * <p>Description:  the object of command line cluster </p>
 */

public class Cmmlset extends ComBuffer {
  public final static int NORMAL_MODE = 0;
  public final static int AUTO_MODE = 1;
  private final static int INITIAL_CAPACITY = 8;
  public HashMap confirmInfo = new HashMap(INITIAL_CAPACITY);
  public Hashtable systemCommand = new Hashtable(INITIAL_CAPACITY);
  //是否不支持本地命令
  public HashMap noLocalCMD = new HashMap(INITIAL_CAPACITY);
  public static final String NO_LMT_LOCALCMD_PROPERTY = "0";
  /**
   * Starts as "0" and is replaced by setVersion with one character taken from a version string.
   */
  private String version = NO_LMT_LOCALCMD_PROPERTY;
  private transient int loadMode;//根据此值判断查找命令的方式
  private Collection mmlProxys;//后台代理集合
  private static final long serialVersionUID = 1000L;

  public Cmmlset() {
  }

  public Cmmlset(String N) {
    super(N);
  }

  public Cmml findCmml(String smmlname) throws Exception {
    int CourentPlace = 0;
    int area1 = 0;
    //初始化查找范围的区间
    int area2 = getCount() - 1;
    // Matching ignores case because the target and every probed name are upper-cased, and the
    // search is only correct when the values are in ascending order of upper-cased name. Both ends
    // are checked first because the loop below stops once area1 and area2 are equal or adjacent
    // and never probes them.
    smmlname = smmlname.toUpperCase();
    String CurrentName = null;
    if (0 > area2) {
      return null;
    }
    CurrentName = ( (Cmml) getValue(area1)).getName().toUpperCase();
    if (0 == smmlname.compareTo(CurrentName)) {
      return (Cmml) getValue(area1);
    }
    CurrentName = ( (Cmml) getValue(area2)).getName().toUpperCase();
    if (0 == smmlname.compareTo(CurrentName)) {
      return (Cmml) getValue(area2);
    }
    int result = 0;
    // Each step keeps the half that can hold the target. With 5 commands, indexes 0 and 4 are
    // checked first, then 2, then 1 or 3; once no inner index is left, the name is reported absent
    // with null.
    while (area1 != area2 - 1 && area1 != area2) {
      CourentPlace = (area1 + area2) / 2;
      CurrentName = ( (Cmml) getValue(CourentPlace)).getName().toUpperCase();
      result = smmlname.compareTo(CurrentName);
      if (0 < result) {
        area1 = CourentPlace;
      }
      else if (0 <= result) {
        return (Cmml) getValue(CourentPlace);
      }
      else {
        area2 = CourentPlace;
      }
    }
    return null;
  }

  /**
   * 根据mmlProxy中的代理id，获取自动命令集中的命令
   * @param ValueName String
   * @return Object
   */
  public Object getValue(String ValueName) {
    // Any mode other than NORMAL_MODE reads the argument as a numeric code, so text that is not an
    // integer yields null.
    if (NORMAL_MODE == loadMode) {//普通加载模式，自动命令集中的命令需要全量加载
      return super.getValue(ValueName);
    }
    //其他加载模式根据mmlProxy的代理id（命令码）去查找命令对象后返回
    return findCmmlByCode(ValueName);
  }

  /**
   * 根据命令码，查找自动命令集（Cmmlset）中的命令
   * @param smmlcode int
   * @return Cmml
   */
  public Cmml findCmmlByCode(int smmlcode) {
    try {
      // getValues() is null on an empty set, so the length lookup throws and the catch returns
      // null after a trace; when codes repeat, the first matching command wins.
      int valuesLength = this.getValues().length;
      Cmml mml = null;
      for (int i = 0; i < valuesLength; i++) {
        mml = (Cmml) this.getValue(i);
        if (smmlcode == mml.getmacro_code()) {
          return mml;
        }
      }
    }
    catch (Exception ex) {
      DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Cmmlset", "findCmmlByCode", "find Cmml bu code fault.");
    }
    return null;
  }

  /**
   * 根据命令码，查找自动命令集（Cmmlset）中的命令
   * @param smmlcode String
   * @return Cmml
   */
  public Cmml findCmmlByCode(String smmlcode) {
    int code = 0;
    try {
      // Text that is not an integer returns null without a trace.
      code = Integer.parseInt(smmlcode);
    }
    catch (Exception e) {
      return null;
    }
    return findCmmlByCode(code);
  }
  /**
   * 按命令名升序排序
   */
  public boolean sortCmmlUP() {
    int iTotal = getCount();
    int minC = 0;
    String min_mmlName = null;
    String temp_Name = null;
    try {
      // Selection sort by case-sensitive String.compareTo: for each position it finds the smallest
      // remaining name and swaps it in, so [C, A, B] becomes [A, C, B] and then [A, B, C]. Any
      // exception, such as a null name, stops the sort partway and returns false.
      for (int i = 0; i < iTotal; i++) {
        minC = i;
        min_mmlName = ( (Cmml) getValue(i)).getName();
        for (int j = i + 1; j < iTotal; j++) {
          temp_Name = ( (Cmml) getValue(j)).getName();
          if (0 > temp_Name.compareTo(min_mmlName)) {
            minC = j;
            min_mmlName = temp_Name;
          }

        }

        if (minC != i) {
          Cmml cmp1 = (Cmml) getValue(i);
          modValue( (Cmml) getValue(minC), i);
          modValue(cmp1, minC);
        }
      }
    }
    catch (Exception e) {
        return false;
    }
    return true;
  }

  public Hashtable getSystemCommandTable() {
    return systemCommand;
  }

  public HashMap getNoLocalCMD() {
    return noLocalCMD;
  }

  protected void setVersion(String _version) {
    // Keeps only the third-from-last character, e.g. "ABCDE" gives "C"; a string shorter than
    // three characters throws StringIndexOutOfBoundsException.
    version = _version.substring(_version.length() - 3, _version.length() - 2);
  }

  public String getVersion() {
    return version;
  }

  public void clear() {
    // After clearing, the three tables are set to null, so any later use of them, including a
    // second clear, throws NullPointerException.
    super.clear();
    confirmInfo.clear();
    systemCommand.clear();
    noLocalCMD.clear();
    confirmInfo = null;
    systemCommand = null;
    noLocalCMD = null;
  }

  public int getLoadMode() {
    return loadMode;
  }

  public void setLoadMode(int loadMode) {
    this.loadMode = loadMode;
  }

  public Collection getMMLProxys() {
    return mmlProxys;
  }
}

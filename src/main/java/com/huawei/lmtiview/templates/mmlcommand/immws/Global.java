/*
 * Gathers shared input-type and layout constants with helpers for the command templates: string
 * replacement, reading the next meaningful line of a possibly encrypted text file, and finding the
 * dialog that encloses a component. It also holds an instance-level decoder for text packed six
 * bits per character. The decoder takes its key from the first byte, rotates the instance's code
 * table by that key, maps each later byte to its table position and repacks the six-bit groups
 * into bytes. Each decode rotates the code table again, so results depend on earlier calls on the
 * same Global.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JDialog;

/**
 * <p>Title: Global</p>
 * <p>Description: const or function about mml factory </p>
 */

public class Global {

  protected static final int SINGLEPAM_WIDTH = 305;
  protected static final int SINGLEPAM_HEIGHT = 65;
  protected static final int LABLE_WIDTH = 140;
  protected static final int LABLE_HEIGHT = 55;
  protected static final int INPUTCP_WIDTH = 150;
  protected static final int INPUTCP_HEIGHT = 22;
  protected static final int GRAP_WIDTH = 3;
  protected static final int WHOLD_WIDTH = 293;
  protected static final int WHOLD_HEIGHT = LABLE_HEIGHT;
  protected static final int INPUTCP_Y_POS = 18;
  protected static final int DATATYPE_DAT = 0;
  protected static final int DATATYPE_TEL = 1;
  protected static final int DATATYPE_STR = 2;
  protected static final int DATATYPE_ALL = 5;
  protected static final int DATATYPE_CPX = 4;
  protected static final int DATATYPE_CPX_ELSE = 9;
  protected static final int DATATYPE_IP = 6;
  protected static final int DATATYPE_PWD = 8;
  protected static final int DATATYPE_IPV6 = 7;
  protected static final int INPUTTYPE_INT = 1;
  protected static final int INPUTTYPE_STR = 2;
  protected static final int INPUTTYPE_ERE = 11;
  protected static final int INPUTTYPE_LST = 3;
  protected static final int INPUTTYPE_MLS = 4;
  protected static final int INPUTTYPE_ALL = 5;
  protected static final int INPUTTYPE_BIT = 6;
  protected static final int INPUTTYPE_BCD = 7;
  protected static final int INPUTTYPE_IP = 8;
  protected static final int INPUTTYPE_PWD = 9;
  /**
   * CmmlParam.getDateType compares its input type against this value.
   */
  protected static final int INPUTTYPE_DATE = 10;
  protected static final int INPUTTYPE_COMPLEX_ELSE = 13;
  protected static final int INPUTTYPE_IPV6 = 12;
  public static final String PWD_SYMBOL = "PWDSYMBOL:";
  public static final int INITIAL_CAPACITY = 10;

  private final static int offset_64 = 64;
  private final static int offset_0xFF = 0xff;
  private byte[]
		  g_caCodeTblex = new byte[65];
  private final static int defCodeLen = 65;
  /**
   * Created lazily on the first decrypting readLine and then shared by every later call.
   */
  private static MmlEncryptMgr encryptMgr;

  protected static final boolean isdebug = false;

  protected static String replace( String source, String sFind, String sReplace ) {
    int sFindidx = 0;

	  if( null == source || null == sFind || null == sReplace ){
		return null;
	  }

	  if( "".equals( sFind ) ){
		return null;
	  }

	  // Replaces every occurrence and resumes searching after the inserted text, so a replacement
	  // that contains sFind is not replaced again. For example, "aXbX" with "X" to "YY": the match
	  // at 1 gives "aYYbX", the search restarts at 3, finds 4 and gives "aYYbYY".
	  sFindidx = source.indexOf( sFind );
	  while( 0 <= sFindidx ){
		  if( 0 < sFindidx ){
			source = ( source.substring( 0, sFindidx ) ) + sReplace + source.substring( sFindidx + sFind.length() );
		  }
		  else{
			source = sReplace + source.substring( sFindidx + sFind.length() );
		  }
		sFindidx = source.indexOf( sFind, sFindidx + ( sReplace.length() ) );
	  }

    return source;
  }

  protected static void printDebug(String s) {
  }

  public static String readLine(BufferedReader tempRF, boolean isDecrypt) {
    String LineString = null;
    try {
      // Skips lines that are blank or start with # or ; after trimming, and returns the first
      // other line; end of stream or an IOException returns null. With isDecrypt set, each raw
      // line is decoded before it is trimmed and tested.
      while (true) {
        LineString = tempRF.readLine();

		if( isDecrypt ){
		  if( null == encryptMgr ){
            encryptMgr = new MmlEncryptMgr();
          }
        LineString = encryptMgr.decodeex( LineString );
      }
        if (null == LineString) {
          return null;
        }
        LineString = LineString.trim();
        if (null != LineString && !"".equalsIgnoreCase(LineString) &&
            '#' != LineString.charAt(0) && ';' != LineString.charAt(0)) {
          return LineString;
        }
      }
    }
    catch (IOException ie) {
      DebugTracer.trace(ie);
      return null;
    }
  }

  /*
   *   解码函数
   *   @param strCode 待解码的字符串参数
   *   @param isEncrypt 是否需要解码
   *   @return 返回解码后的字符串
   */
  public String decodeex( String strCode ,boolean isEncrypt) {
    int iReturnCode = 0;
    int i = 0, j = 0;
    byte ucKey = 0;
    byte[] pcaCode, pcaPass;
    long accum, value, shift;
    int nSize;

	  if( null == strCode||!isEncrypt ){
		return strCode;
	  }


    pcaCode = strCode.getBytes();
    // Each character after the key carries six bits, rounded up to whole bytes, plus one spare
    // slot. For example, a 9-byte input has 8 coded characters, 48 bits and 6 bytes, so nSize is
    // 7.
    nSize = 6 * (pcaCode.length - 1);
    if (0 == (nSize % 8))
      nSize /= 8;
    else
      nSize = nSize / 8 + 1;
    nSize++;
    pcaPass = new byte[nSize];

    //     密匙在第一个字节
    ucKey = GetKeyex( pcaCode );
    // Only keys from 'A' to 'Z' (65 to 90) are accepted; anything else returns null.
    if( 90 < ucKey || 65 > ucKey ){return null;}

    //  根据密匙重建解码表，返回码为0表示成功
    if (0 != (iReturnCode = Rebuild_CodeTblex(ucKey))) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE,
							"MmlEncryptMgr","decodeex()","Rebuild_CodeTblex() failed return code：" + iReturnCode);
    }

    //0号位为KEY，不参加转换
    for (i = 1, j = 0, accum = 0, value = 0, shift = 0; i < pcaCode.length;
        i++) {
      // overflow
      if (j >= nSize) {
        return null;
      }

      // 根据解码表，获取密文第i位编码
      // 密文code[i]中出现不属于解码表的符号，判定转码失败
      value = cvt_codeex( pcaCode[i] );
      if( -1 == value ){return null;}

      // Bits enter accum six at a time and leave in eight-bit groups from the top of the unread
      // bits, so four coded characters yield three bytes.
      accum <<= 6;
      shift += 6;
      accum |= value;  // 从右侧将value加入至缓存
      while (shift >= 8) { // 当存在8位或更多时，右移出低八位
        shift -= 8;
        value = (accum >> (int) shift) & offset_0xFF;
        pcaPass[j] = (byte)value;
        j++;
      }
    }

	  // The last two bytes of the buffer are left out of the result, so with nSize 7 the string is
	  // built from 5 bytes using the platform default charset.
	  return new String( pcaPass, 0, pcaPass.length - 2 );
  }

  // 取密码片段开头的密匙符号
  private byte GetKeyex(byte[] pcaCode) {
    byte ucKey = 0;

    ucKey = pcaCode[0];

    return ucKey;
   }

  // 根据密匙重建解码表，以密匙对应位置作为字符表的起始字符
  // 先把表尾的数据转移过来，再把头部数据转移过来
  private int Rebuild_CodeTblex(byte ucKey) {
    int i = - 1, j = - 1;

    // Reduces the key modulo 64, so 'C' (67) becomes 3, then rotates the first 64 entries left by
    // that amount: entries 3 to 63 move to the front and entries 0 to 2 follow.
    while( offset_64<=ucKey ){
      ucKey -= offset_64;
    }

    byte[] caBuf = new byte[defCodeLen];
    //  j遍历caBuf，i遍历g_caCodeTblex，在尾部密匙对应位置往后
    for( i = ucKey, j = 0; offset_64>i; i++, j++ ){
      caBuf[j] = g_caCodeTblex[i];
    }

    //  caBuf的填充，头密匙段位数据
    for( i = 0; i < ucKey; i++, j++ ){
      caBuf[j] = g_caCodeTblex[i];
    }

    //  重建g_caCodeTblex
    System.arraycopy( caBuf, 0, g_caCodeTblex, 0, caBuf.length );

    return 0;
  }

  // 在解码表中查找字符对应的序号，找不到返回-1
  private int cvt_codeex(byte code) {
    // The position found is the character's six-bit value; a byte absent from the first 64 entries
    // gives -1, which decodeex treats as failure.
    for (int i = 0; i < offset_64; i++) {
      if (code == g_caCodeTblex[i]) {
        return i;
      }
    }
    return -1;
  }

  /**
   * get JDialog from one component
   *
   * @return JDialog
   */
  public static JDialog getJDialogForComponent(Component component) {
    // Starts from the parent, so a component that is itself a JDialog is not returned; null means
    // no ancestor is a JDialog.
    Container p = component.getParent();
    while (null != p) {
      if (p instanceof JDialog) {
        return (JDialog) p;
      }
      p = p.getParent();
    }
    return null;
  }
}

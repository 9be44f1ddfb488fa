/*
 * Decodes a string written in a base64-style alphabet that has been rotated by a key character
 * stored at position 0. decodeex first resets the shared table g_caCodeTblex to the standard A–Z,
 * a–z, 0–9, +, / order and reads the key. It then rotates the table left by the key mod 64, maps
 * each later character back to its 6-bit index and packs those bits into bytes. When isEncrypt is
 * false or the input is null, the input is returned unchanged.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

public class MmlEncryptMgr {
    // 宏定义全局变量
    private final static int defCodeLen = 65;

    private final static int iniCodeLen = 64;

    private final static int offset_a = 26;

    private final static int offset_0 = 52;

    private final static int offset_add = 62;

    private final static int offset_63 = 63;

    private final static int offset_0xFF = 0xFF;

    private final static int offset_64 = 64;

    // 全局变量
    private byte[] g_caCodeTblex = new byte[defCodeLen];
    
    private boolean isEncrypt = false;

    /**
     * <p>description:根据默认编码表初始化新的编码表</p>
     * 
     */
    private void Initial_CodeTblex() {
        // Indexes 0, 26, 52, 62 and 63 start new runs; every other entry is the previous one plus
        // 1, so e.g. index 1 is 'B' and index 27 is 'b'.
        for (int i = 0; iniCodeLen > i; i++) {
            if (0 == i) {
                g_caCodeTblex[i] = 'A';
            } else if (offset_a == i) {
                g_caCodeTblex[i] = 'a';
            } else if (offset_0 == i) {
                g_caCodeTblex[i] = '0';
            } else if (offset_add == i) {
                g_caCodeTblex[i] = '+';
            } else if (offset_63 == i) {
                g_caCodeTblex[i] = '/';
            } else {
                g_caCodeTblex[i] = (byte) (g_caCodeTblex[i - 1] + 1);
            }
        }
    }

    /**
     * <p>description:扩展解密用户名或密码</p>
     * 
     * @param strCode 编码串
     * @return 解码后的串
     */
    public String decodeex(String strCode) {
        if(null == strCode || !isEncrypt)
        {
            return strCode;
        }
        
        byte[] pcaCode = strCode.getBytes();

        // Each character after the key carries 6 bits. The buffer holds those bits as bytes plus
        // one spare byte when they divide evenly, or two when they don't; e.g. 4 data characters
        // give 24 bits, so nSize is 3 + 1 = 4.
        int nSize = 6 * (pcaCode.length - 1);

        if (0 == (nSize % 8)) {
            nSize = (nSize / 8) + 1;
        } else {
            nSize = (nSize / 8) + 2;
        }

        byte[] pcaPass = new byte[nSize];

        byte ucKey = 0;

        int i = 0;

        int j = 0;
        
        int iReturnCode = 0;

        long accum = 0;

        long value = 0;

        long shift = 0;

        // 初始化新的编码表码表
        Initial_CodeTblex();

        // 得到校验码
        ucKey = GetKeyex(pcaCode);
        // The key must be an uppercase ASCII letter, codes 65 to 90; any other key gives null.
        if (90 < ucKey || 65 > ucKey) {
            return null;
        }

        // 根据校验码生成新的编码表
        iReturnCode = Rebuild_CodeTblex(ucKey);
        if (0 != iReturnCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr", "decodeex()", "Rebuild_CodeTblex() failed return code："+iReturnCode);
        }

        i = 0;

        j = 0;

        accum = 0;

        value = 0;

        shift = 0;

        // Bits are added 6 at a time, and whenever 8 or more are pending the top 8 are emitted as
        // one byte. E.g. 4 characters emit bytes at the 2nd, 3rd and 4th character, with pending
        // bits going 6, 4, 2, 0.
        for (i = 1; i < pcaCode.length; i++) {
            // Stops before writing past the buffer; more output bytes than nSize allows means the
            // input is rejected.
            if (j >= nSize) {
                return null;
            }

            // 计算密码的长度 注意这里应按照新的编码表来还原编码后对应的索引号
            value = cvt_codeex(pcaCode[i]);
            // A character that is not in the rotated 64-entry table makes the whole input invalid.
            if (-1 == value) {
                return null;
            }

            accum <<= 6;
            shift += 6;
            accum |= value;

            if (8 <= shift) {
                shift -= 8;
                value = (accum >> shift);
                value &= 0xFF;
                pcaPass[j] = (byte) value;
                j++;
            }
        }

        // 返回密码，去除校验码以及后面多余的一个字节
        return new String(pcaPass, 0, pcaPass.length - 2);
    }

    /**
     * <p>description: 扩展的将编码表中码替换回索引的函数</p>
     * 
     * @param code 编码
     * @return 索引，找不到时为-1
     */
    private int cvt_codeex(byte code) {
        // Searches the current, already rotated table, so the index returned is the one under the
        // active key.
        for (int i = 0; iniCodeLen > i; i++) {
            if (code == g_caCodeTblex[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>description: 根据校验码重建新的编码表</p>
     * 
     * @param ucKey：校验码
     * @return 0
     */
    private int Rebuild_CodeTblex(byte ucKey) {
        int i = 0;

        int j = 0;

        byte[] caBuf = new byte[defCodeLen];

        // For keys 65–90 this leaves 1–26, the left rotation count. E.g. 'C' (67) gives 3, so the
        // table then starts at 'D' and ends with 'A', 'B', 'C'.
        while (offset_64 <= ucKey) {
            ucKey -= 64;
        }

        i = ucKey;

        j = 0;

        // ucKey~~64对应的码表数组位置上的值存为临时数组caBuf的起始部分
        while (64 > i) {
            caBuf[j] = g_caCodeTblex[i];
            i++;
            j++;
        }

        i = 0;

        // 0~~ucKey-1对应的码表数组位置上的值存为临时数组caBuf的后续部分
        while (ucKey > i) {
            caBuf[j] = g_caCodeTblex[i];
            i++;
            j++;
        }

        // 将caBuf的值覆盖缺省的全局编码
        System.arraycopy(caBuf, 0, g_caCodeTblex, 0, caBuf.length);

        return 0;
    }

    /**
     * <p>description: 扩展的从base64编码串中取得校验码</p>
     * 
     * @param pcaCode base64编码串
     * @return 取得的校验码
     */
    private byte GetKeyex(byte[] pcaCode) {
        byte ucKey = 0;

        // The first character is the key and not data, which is why decodeex starts its data loop
        // at index 1.
        ucKey = pcaCode[0];

        return ucKey;
    }
}

/*
 * Encodes and decodes MML text with a Base64-style 6-bit scheme. Its 64-symbol table is rotated by
 * a random per-message key. The scheme is active only when the MmlEncrypt entry of versionCfg.xml
 * reads true; otherwise encodeex and decodeex return their input unchanged. The constructor reads
 * that flag once. Each codec call first resets the shared table with Initial_CodeTblex and then
 * rotates it with Rebuild_CodeTblex, so every call starts from the same base table whatever key
 * the previous call used. The key travels in clear as the first character of the encoded text, and
 * decodeex uses it to rebuild the same rotation.
 */
package com.huawei.ilmt.common.main;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.util.Random;

/**
 * <p/> 描述: MML通信加密算法. <br>
 * <p/> 是否加密由versionCfg.xml中MmlEncrypt配置项决定。<br>
 */
public class MmlEncryptMgr implements MmlEncryptInterface
{

	/**
	 * 长度
	 */
	private static final int defCodeLen = 65;

	/**
	 * 长度
	 */
	private static final int iniCodeLen = 64;

	/**
	 * Table positions where a new run of symbols starts: lowercase letters at 26, digits at 52,
	 * then '+' at 62 and '/' at 63.
	 */
	private static final int offset_a = 26;

	private static final int offset_0 = 52;

	private static final int offset_add = 62;

	private static final int offset_63 = 63;

	private static final int offset_256 = 256;

	private static final int offset_0x3F = 0x3f;

	private static final int offset_0xFF = 0xff;

	private static final int offset_64 = 64;

	private static final int offset_1000 = 1000;

	private static final int offset_26 = 26;

	private static final int offset_65 = 65;

	/**
	 * Description：<br>
	 * g_caCodeTblex字典编码表
	 */
	private byte g_caCodeTblex[] = new byte[offset_65];

	/**
	 * Set only by parseXML. It stays false when the config file, its first area or the MmlEncrypt
	 * entry is missing, and then both codec methods pass text through.
	 */
	private boolean isEncrypt = false;

	private final String strDescNameXML = "MmlEncrypt";

	private final String strVerCfgFileName = "versionCfg.xml";

	/**
	 * MmlEncryr初始化
	 * 
	 * @param strPath
	 *            String 路径
	 */
	public MmlEncryptMgr(String strPath)
	{
		// strPath is joined directly to the file name, so it must end with a path separator.
		parseXML(strPath);
	}

	/**
	 * 字典初始化。
	 */
	private void Initial_CodeTblex()
	{
		// Builds 'A'-'Z', 'a'-'z', '0'-'9', '+', '/' in that order. Each run start is set
		// explicitly and every other slot is the previous byte plus one, so slot 1 is 'B' and slot
		// 53 is '1'. Slot 64 is never written and stays zero.
		for (int i = 0; offset_64 > i; i++)
		{
			if (0 == i)
			{
				g_caCodeTblex[i] = 'A';
			} else if (offset_a == i)
			{
				g_caCodeTblex[i] = 'a';
			} else if (offset_0 == i)
			{
				g_caCodeTblex[i] = '0';
			} else if (offset_add == i)
			{
				g_caCodeTblex[i] = '+';
			} else if (offset_63 == i)
			{
				g_caCodeTblex[i] = '/';
			} else
			{
				g_caCodeTblex[i] = (byte) (g_caCodeTblex[i - 1] + 1);
			}
		}
	}

	/**
	 * Description:<br>
	 * 将MML编码，编码后的MML会比原来的MML大。
	 * 
	 * @param strPass
	 *            需要编码的MML
	 * @return 返回编码后的MML,如果失败，则返回null
	 */
	public String encodeex(String strPass)
	{
		// Null input or disabled encryption returns the argument as is, so callers can call this
		// unconditionally.
		if ((null == strPass) || (!isEncrypt))
		{
			return strPass;
		}

		// The reset must come before the rotation, because Rebuild_CodeTblex rotates whatever the
		// field still holds from the previous call.
		Initial_CodeTblex();
		// 生成编码密钥。
		byte ucKey = MakeKeyex();
		int iReturnCode = Rebuild_CodeTblex(ucKey);

		if (0 != iReturnCode)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr", "encodeex()",
					"Rebuild_CodeTblex() failed return code：" + iReturnCode);
		}

		byte[] tempPass = strPass.getBytes();
		// One zero byte is appended so that any bits left over after the last full 6-bit group
		// belong to this padding and never to the text.
		byte[] pcaPass = new byte[tempPass.length + 1];
		System.arraycopy(tempPass, 0, pcaPass, 0, tempPass.length);

		// Output is one key character plus one symbol per full 6-bit group. For "AB" plus padding:
		// 24 bits, 24 % 6 == 0, so nSize = 4 + 1 = 5. For "A" plus padding: 16 bits give 16 / 6 +
		// 2 = 4 slots, of which only 3 are filled.
		int nSize = pcaPass.length * 8;

		if (0 == (nSize % 6))
		{
			nSize = (nSize / 6) + 1;
		} else
		{
			nSize = (nSize / 6) + 2;
		}

		byte[] pcaCode = new byte[nSize];

		int i = 0;
		int j = 1;

		int shift = 0;
		int accum = 0;
		int value = 0;

		// Slot 0 carries the key letter in clear, and symbols start at slot 1.
		pcaCode[0] = ucKey;

		for (i = 0; i < pcaPass.length; i++)
		{
			if (j >= nSize)
			{
				return null;
			}

			value = (int) pcaPass[i];

			// Java bytes are signed, so negative values are lifted into 0..255 before being
			// shifted into the accumulator.
			if (0 > value)
			{
				value += offset_256;
			}

			accum <<= 8;
			accum |= value;
			shift += 8;

			// Emits one symbol per complete 6 bits, highest pending bits first. accum is never
			// cleared and older bits shift out of the int, which does no harm because only the
			// lowest shift + 6 bits are read. Fewer than 6 leftover bits are dropped after the
			// loop.
			while (6 <= shift)
			{
				shift -= 6;
				value = accum >> shift;
				value &= offset_0x3F;
				pcaCode[j] = g_caCodeTblex[value];
				j++;
			}
		}

		// Only j slots were written, so the unused tail of pcaCode is cut off.
		return new String(pcaCode, 0, j);
	}

	/**
	 * Description:<br>
	 * MML的解码函数。
	 * 
	 * @param strCode
	 *            需要解码的MML密文
	 * @return 解码后的MML明文，如果失败，则返回null
	 */
	public String decodeex(String strCode)
	{
		if ((null == strCode) || (!isEncrypt))
		{
			return strCode;
		}

		byte[] pcaCode = strCode.getBytes();
		// The buffer size mirrors encodeex: every character after the key carries 6 bits. For the
		// 5-character encoding of "AB" that is 24 bits, 24 % 8 == 0, so 3 + 1 = 4 bytes.
		int nSize = 6 * (pcaCode.length - 1);

		if (0 == (nSize % 8))
		{
			nSize = (nSize / 8) + 1;
		} else
		{
			nSize = (nSize / 8) + 2;
		}

		byte[] pcaPass = new byte[nSize];
		byte ucKey = 0;

		Initial_CodeTblex();
		ucKey = GetKeyex(pcaCode);

		// Only keys in the range encodeex draws from, 'A' to 'Z', are accepted; any other first
		// character yields null.
		if ((('Z' < ucKey) || ('A' > ucKey)))
		{
			return null;
		}

		int iReturnCode = Rebuild_CodeTblex(ucKey);

		if (0 != iReturnCode)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr", "decodeex()",
					"Rebuild_CodeTblex() failed return code：" + iReturnCode);
		}

		int i = 0;
		int j = 0;

		long accum = 0;
		long value = 0;
		long shift = 0;

		for (i = 1; i < pcaCode.length; i++)
		{
			if (j >= nSize)
			{
				return null;
			}

			// Maps the symbol back to its index in the rotated table. A character that is not in
			// the table makes the whole decode return null.
			value = cvt_codeex(pcaCode[i]);

			if (-1 == value)
			{
				return null;
			}

			accum <<= 6;
			shift += 6;
			accum |= value;

			// At most one byte can complete per 6-bit symbol, so an if is enough here, where
			// encodeex needs a loop.
			if (8 <= shift)
			{
				shift -= 8;
				value = accum >> shift;
				value &= offset_0xFF;
				pcaPass[j] = (byte) value;
				j++;
			}
		}

		// Drops the two slots the size formula adds beyond the text. For "AB", the four slots hold
		// 'A', 'B', the padding zero and one unused byte, and two bytes are returned. For "A", the
		// 3-character code gives 12 bits, a 3-slot buffer and one byte back.
		return new String(pcaPass, 0, pcaPass.length - 2);
	}

	/**
	 * Description:<br>
	 * 查找编码字符在字典中的位置。
	 * 
	 * @param code
	 *            编码字符
	 * @return 字典中的位置，找不到返回-1
	 */
	private int cvt_codeex(byte code)
	{
		// Linear search over the 64 live entries of the current, rotated table, so the result
		// depends on the key applied just before.
		for (int i = 0; offset_64 > i; i++)
		{
			if (code == g_caCodeTblex[i])
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Description:<br>
	 * 生成密钥
	 * 
	 * @return 返回编码密钥。
	 */
	private byte MakeKeyex()
	{
		byte ucKey = 0;

		// The seed is the millisecond part of the clock, 0 to 999, and only the first draw from it
		// is used.
		Random rand = new Random(System.currentTimeMillis() % offset_1000);
		int next = rand.nextInt();
		next = 0 > next ? -next : next;
		// The draw is made non-negative, reduced mod 26 and offset by 65, the code of 'A', to
		// match the 'A'..'Z' range that decodeex checks for.
		ucKey = (byte) ((next % offset_26) + 65);

		return ucKey;
	}

	/**
	 * Description:<br>
	 * 重新构造字典
	 * 
	 * @param ukey
	 *            构造密匙
	 * @return 构造字典状态码，0为成功，非0为各种失败。
	 */
	private int Rebuild_CodeTblex(byte ukey)
	{

		int i = 0;
		int j = 0;

		byte[] caBuf = new byte[offset_65];

		// Reduces the key modulo 64, so 'A' (65) rotates by 1 and 'Z' (90) by 26.
		while (offset_64 <= ukey)
		{
			ukey -= offset_64;
		}

		// Rotates left. With key 'C' the shift is 3, so the new table starts 'D', 'E', ... and
		// ends '/', 'A', 'B', 'C'.
		for (i = ukey, j = 0; i < offset_64; i++, j++)
		{
			caBuf[j] = g_caCodeTblex[i];
		}

		for (i = 0; i < ukey; i++, j++)
		{
			caBuf[j] = g_caCodeTblex[i];
		}

		// All 65 slots are copied back. Slot 64 is zero in both arrays, so only the 64 symbols
		// change.
		System.arraycopy(caBuf, 0, g_caCodeTblex, 0, caBuf.length);

		return 0;
	}

	/**
	 * Description:<br>
	 * 得到编码的密匙
	 * 
	 * @param pcaCode
	 *            编码后的字节
	 * @return 返回密钥。
	 */
	private byte GetKeyex(byte[] pcaCode)
	{
		byte ucKey = 0;
		// The key is the first byte of the encoded text, where encodeex wrote it into pcaCode[0].
		ucKey = pcaCode[0];
		return ucKey;
	}

	/**
	 * 解析XML配置文件
	 * 
	 * @param strVerAdaptorPath
	 *            String 文件路径
	 */
	private void parseXML(String strVerAdaptorPath)
	{
		// The file is looked up as strVerAdaptorPath + versionCfg.xml. Each missing level (file,
		// first area, MmlEncrypt entry) is traced and leaves isEncrypt false.
		CommStyleManager manager = CommStyleManager.getInstance();
		CommStyleInfo styleInfo = manager
				.getCommonStyleFileByPath(
						(strVerAdaptorPath + strVerCfgFileName), false);

		if (null == styleInfo)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr",
					"parseXML(String strVerAdaptorPath)", strVerCfgFileName
							+ " file can't found.");
			return;
		}

		AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);

		if (null == areaContainer)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr",
					"parseXML(String strVerAdaptorPath)",
					" AreaDesc descname = " + strDescNameXML + " can't find.");
			return;
		}

		DescContainer descName = areaContainer
				.getDescContainer(strDescNameXML);

		if (null == descName)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr",
					"parseXML(String strVerAdaptorPath)", " DESC descname = "
							+ strDescNameXML + " can't find.");
			return;
		}

		// Only the first parameter of the MmlEncrypt entry is read. It is lower-cased before the
		// comparison, so "TRUE" and "True" also enable encoding.
		String value = descName.getPARAS().getPARA(0).getValue();

		if ((null != value) && "true".equals(value.toLowerCase()))
		{
			isEncrypt = true;
		}
	}

}

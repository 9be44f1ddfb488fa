/*
 * Static helpers for dotted IPv4 strings: a shape check, a contiguous-mask check, a first-octet
 * check, conversions between dotted text and a packed int or long with the first octet in the high
 * byte, and network start, end and same-network calculations built on those conversions. Parsers
 * trim each token, so padded text from the text field can be passed in.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.util.StringTokenizer;

public class IPAddressUtil
{
	public static boolean isValidIP(String address)
	{
		// True only for a non-empty string with exactly four non-blank tokens; the digits
		// themselves are not checked. StringTokenizer skips empty tokens, so "1..2.3" has three
		// tokens and fails.
		if (address == null || "".equals(address))
		{
			return false;
		}
		StringTokenizer st = new StringTokenizer(address, ".");

		if (!(st.countTokens() == 4))
		{
			return false;
		}
		while (st.hasMoreTokens())
		{
			String temp = st.nextToken();
			if (temp == null || "".equals(temp.trim()))
			{
				return false;
			}
		}
		return true;
	}

	public static boolean isValidSubMask(String address)
	{
		// once a set bit is seen from the low end, every higher bit must be set too
		int temp = IPAddressUtil.translateIPtoInt(address);
		int bit = 1;
		int flag = 0;
		for (int i = 0; i < 32; i++)
		{
			if ((temp & bit) != 0)
			{
				if (flag == 0)
				{
					flag = 1;
				}
			}
			else if (flag != 0)
			{
				return false;
			}
			bit <<= 1;
		}
		return true;
	}

	public static boolean isValidIP(String address, String mask)
	{
		// Only the first token of address is read; a first octet of 0, of 127, or of 224 and above
		// is rejected.
		StringTokenizer st = new StringTokenizer(address, ".");

		int data1 = Integer.parseInt(st.nextToken().trim());

		if (((data1 == 127) || (data1 >= 224) || (data1 == 0)))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public static int translateIPtoInt(String address)
	{
		int length = 0;
		int result = 0;

		StringTokenizer st = new StringTokenizer(address, ".");
		length = st.countTokens();

		for (int i = 0; i < length; i++)
		{
			result |= Integer.parseInt(st.nextToken().trim());
			if (i == (length - 1))
			{
				break;
			}
			result <<= 8;
		}
		return result;
	}

	public static String translateIntToIP(int address)
	{
		StringBuffer strBuffer = new StringBuffer();
		int[] masks =
		{ 0XFF000000, 0XFF0000, 0XFF00, 0XFF };

		for (int i = 0; i < 4; i++)
		{
			strBuffer.append((address & masks[i]) >>> (8 * (3 - i)));
			if (i == 3)
			{
				break;
			}
			strBuffer.append(".");
		}
		return strBuffer.toString();
	}

	public static long translateIPtoLong(String address)
	{
		int length = 0;
		long result = 0;

		StringTokenizer st = new StringTokenizer(address, ".");
		length = st.countTokens();

		for (int i = 0; i < length; i++)
		{
			result |= (long) Integer.parseInt(st.nextToken().trim());
			if (i == (length - 1))
			{
				break;
			}
			result <<= 8;
		}
		return result;
	}

	public static String translateLongToIP(long address)
	{

		StringBuffer strBuffer = new StringBuffer();
		long[] masks =
		{ 0XFF000000, 0XFF0000, 0XFF00, 0XFF };

		for (int i = 0; i < 4; i++)
		{
			strBuffer.append((address & masks[i]) >>> (8 * (3 - i)));
			if (i == 3)
			{
				break;
			}
			strBuffer.append(".");
		}
		return strBuffer.toString();
	}

	public static String calculateStartIP(String address, String mask)
	{
		int ip = IPAddressUtil.translateIPtoInt(address);
		int submask = IPAddressUtil.translateIPtoInt(mask);

		// Clearing the host bits gives the network address.
		return IPAddressUtil.translateIntToIP(ip & submask);
	}

	public static String calculateEndIP(String address, String mask)
	{
		int ip = IPAddressUtil.translateIPtoInt(address);
		int submask = IPAddressUtil.translateIPtoInt(mask);

		return IPAddressUtil.translateIntToIP((ip & submask) | (~submask));
	}

	public static boolean verifyIPSeg(String staip, String endip, String mask)
	{
		int startip = IPAddressUtil.translateIPtoInt(staip);
		int stopip = IPAddressUtil.translateIPtoInt(endip);
		int submask = IPAddressUtil.translateIPtoInt(mask);

		// True when both addresses have the same network part under the mask.
		if ((startip & submask) == (stopip & submask))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static String convertIPAddress(String ipaddr)
	{

		String convertedIpaddr;
		StringBuffer temp = new StringBuffer();

		StringTokenizer st = new StringTokenizer(ipaddr, ".");

		while (st.hasMoreTokens())
		{
			convertedIpaddr = st.nextToken().trim();
			temp.append(convertedIpaddr);
			temp.append(".");
		}

		ipaddr = temp.toString().substring(0, (temp.toString().length() - 1));

		return ipaddr;
	}

}

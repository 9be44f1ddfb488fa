/*
 * Holds one scan job's parameters, set through public fields, and turns them into MML command
 * strings. getScanMML computes the frequency numbers to scan on first use and returns one start
 * command per call, advancing taskIndex until the list is used up. The download, file-name and
 * current-number methods act on the number getScanMML returned last, so each download follows a
 * scan call. The IQ download must come before the power download, because only the IQ branch
 * builds both file names. The FTP target is the local host and the built-in FTP account when
 * isDefaultFTP is set, otherwise the given IP and credentials.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.ftpserver.FTPServerModule;
import com.huawei.lmtiview.service.ftpserver.UserInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class FreScanStruct
{
	public int freqNo[];

	public int iBand;

	public int iSRN;

	public int iSN;

	public int iStartNo;

	public int iEndNo;

	public String strCN;

	public String strIP;

	public String strUserName;

	public String strPassword;

	public boolean isDefaultFTP;

	public String strFilePath;

	public boolean isOKClick;

	/**
	 * Set only when calcFreqNo builds a multi-point list; it stays 0 for a single point.
	 */
	private int taskCount;

	/**
	 * Index of the next freqNo entry for getScanMML, which is one past the number issued last.
	 */
	private int taskIndex = 0;

	public static final int IQ_FILE_TYPE = 0;

	public static final int POWER_FILE_TYPE = 1;

	private static String mmlParaDelimiter = ", ";

	/**
	 * 描述：文件名IqData_CN_SN_SRN_xx.dat中的专用分隔符
	 */
	private static char fileParaDelimiter = '_';

	public static final int FREQNO_LEFT_OFFSET = 9;

	public static final int FREQNO_RIGHT_OFFSET = 10;

	public static final int FREQNO_STEP = 19;

	private StringBuffer strbufMML = new StringBuffer(128);

	private String strCurrentIqFile;

	private String strCurrentPowerFile;

	public String getScanMML()
	{
		FreqInfo freqInfoTemp = FreqInfoFactory.getFreqInfoInstance(iBand);

		// calculate freqno array
		if (freqNo == null)
		{
			calcFreqNo(freqInfoTemp.minRange, freqInfoTemp.maxRange);
		}

		// Stops once every computed number has been issued. With taskCount 0 (a single-point list)
		// the first call still passes because taskIndex is also 0, and the second returns null:
		// with iStartNo = iEndNo = 100, call one issues 100 and call two gets null.
		if (taskIndex >= taskCount && (taskIndex != 0 || taskCount != 0))
		{
			return null;
		}

		StringBuffer result = new StringBuffer(100);
		result.append("STR INTFDETECT: ");
		result.append("CN=").append(strCN).append(mmlParaDelimiter);
		result.append("SRN=").append(iSRN).append(mmlParaDelimiter);
		result.append("SN=").append(iSN).append(mmlParaDelimiter);
		result.append("CM=POW_IQ_MODE").append(mmlParaDelimiter);
		result.append("PSP=9").append(mmlParaDelimiter);
		result.append("PST=ONESECOND").append(mmlParaDelimiter);
		// The frequency FreqInfo gives for the current number is multiplied by 5 and truncated to
		// an int.
		result.append("ULFREQ=").append(
				(new Float(freqInfoTemp.getFreq(freqNo[taskIndex]) * 5.0F)).intValue()).append(';');

		taskIndex++;
		return result.toString();
	}

	public String getDownloadMML(int fileType)
	{
		// The shared buffer is emptied first because getStopMML reuses it; the String returned is
		// a separate copy.
		strbufMML.delete(0, strbufMML.length());
		strbufMML.append("ULD FILE:DSTF").append("=\"");
		switch (fileType)
		{
			case IQ_FILE_TYPE:
				String fileName;
				if (strFilePath.endsWith("\\"))
				{
					fileName = strFilePath + getFileName("Iqdata");
				}
				else
				{
					fileName = strFilePath + File.separator + getFileName("Iqdata");
				}
				strbufMML.append(fileName);
				strbufMML.append("\", ");
				strbufMML.append("CN=").append(strCN).append(mmlParaDelimiter);
				strbufMML.append("SRN=").append(iSRN).append(mmlParaDelimiter);
				strbufMML.append("SN=").append(iSN).append(mmlParaDelimiter);
				strbufMML.append("FLAG=IQDATA");
				break;
			case POWER_FILE_TYPE:
				if (strFilePath.endsWith("\\"))
				{
					fileName = strFilePath + getFileName("Rxpower");
				}
				else
				{
					fileName = strFilePath + File.separator + getFileName("Rxpower");
				}
				strbufMML.append(fileName);
				strbufMML.append("\", ");
				strbufMML.append("CN=").append(strCN).append(mmlParaDelimiter);
				strbufMML.append("SRN=").append(iSRN).append(mmlParaDelimiter);
				strbufMML.append("SN=").append(iSN).append(mmlParaDelimiter);
				strbufMML.append("FLAG=RFPWR");
				break;
			default:
				DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanStruct", "public String getDownloadMML(int fileType)",
						"file Type not exist");
				return null;
		}
		getUserName();
		getPassword();
		strbufMML.append(", IP=\"").append(getIpAddress()).append("\",");
		strbufMML.append(" USR=\"").append(getUserName()).append("\",");
		strbufMML.append(" PWD=\"").append(getPassword()).append("\"");
		strbufMML.append(';');
		return strbufMML.toString();
	}

	public String getFileName(String fileType)
	{
		// For "Iqdata" this builds both names from the number issued last: strCN "0", iSN 2, iSRN
		// 1 and frequency 109 give IqData_0_2_1_109.dat and RxPower_0_2_1_109.dat. Any other type
		// returns the power name built by the last "Iqdata" call, or null if there was none.
		StringBuffer strbufMML = new StringBuffer(128);
		if (fileType.equals("Iqdata"))
		{
			strbufMML.append(fileParaDelimiter);
			strbufMML.append(strCN);
			strbufMML.append(fileParaDelimiter);
			strbufMML.append(iSN);
			strbufMML.append(fileParaDelimiter);
			strbufMML.append(iSRN);
			strbufMML.append(fileParaDelimiter);
			strbufMML.append(freqNo[taskIndex - 1]);
			strbufMML.append(".dat");
			strCurrentIqFile = "IqData" + strbufMML.toString();
			strCurrentPowerFile = "RxPower" + strbufMML.toString();
			return strCurrentIqFile;
		}
		return strCurrentPowerFile;
	}

	/**
	 * 功能描述：计算待扫描的频点号
	 * 
	 * @param minFreqNo int
	 * @param maxFreqNo int
	 */
	private void calcFreqNo(int minFreqNo, int maxFreqNo)
	{
		if (iStartNo == iEndNo)
		{
			freqNo = new int[1];
			freqNo[0] = iStartNo;
			return;
		}

		// 待测范围中频率点的个数
		int count = (iEndNo - iStartNo) / FREQNO_STEP;

		// 待测范围中未处理的频率点数小于19
		if (count == 0)
		{
			freqNo = new int[1];
			// A span shorter than 19, such as 100 to 110, scans only its midpoint 105, pulled
			// inside the band limits by processSingleNo.
			freqNo[0] = processSingleNo((iStartNo + iEndNo) / 2, minFreqNo, maxFreqNo);
			return;
		}

		// Points sit 9 above the start in steps of 19; a leftover partial step adds one more point
		// placed 10 below the end.
		int start = iStartNo + FREQNO_LEFT_OFFSET;
		int end = iEndNo - FREQNO_RIGHT_OFFSET;

		if (((iEndNo - iStartNo) % FREQNO_STEP) != 0)
		{
			count++;
		}
		taskCount = count;
		freqNo = new int[count];

		// For example, 100 to 157 spans 57, exactly 3 steps, giving 109, 128 and 147; 100 to 150
		// spans 50, which is 2 steps plus 12, so count becomes 3 and gives 109, 128 and 140.
		if (((iEndNo - iStartNo) % FREQNO_STEP) == 0)
		{
			for (int i = 0; i < count; i++)
			{
				freqNo[i] = start + i * FREQNO_STEP;
			}
		}
		else
		{
			for (int i = 0; i < (count - 1); i++)
			{
				freqNo[i] = start + i * FREQNO_STEP;
			}

			freqNo[count - 1] = end;
		}
	}

	/**
	 * Clamps into [minFreqNo + 9, maxFreqNo - 10]; with a minimum of 0, the midpoint 5 becomes 9.
	 */
	private int processSingleNo(int singleNo, int minFreqNo, int maxFreqNo)
	{
		// 小于频带下限加9
		if (singleNo < (minFreqNo + FREQNO_LEFT_OFFSET))
		{
			return (minFreqNo + FREQNO_LEFT_OFFSET);
		}

		// 大于频带上限减10
		if (singleNo > (maxFreqNo - FREQNO_RIGHT_OFFSET))
		{
			return (maxFreqNo - FREQNO_RIGHT_OFFSET);
		}

		return singleNo;
	}

	/**
	 * 功能描述：获取本机IP地址<br>
	 * 
	 * @return String 返回IP地址
	 */
	public String getIpAddress()
	{
		String ip = null;

		if (isDefaultFTP)
		{
			try
			{
				InetAddress address = InetAddress.getLocalHost();
				ip = address.getHostAddress();
				if (ip == null)
				{
					ip = "127.0.0.1";
				}
				return ip;
			}
			catch (UnknownHostException e)
			{
				DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanStruct", "public String getIpAddress()",
						"The Exception is: ");
				DebugTracer.trace(e);

				if (ip == null)
				{
					ip = "127.0.0.1";
				}

				return ip;
			}
			finally
			{
				if (ip == null)
				{
					ip = "127.0.0.1";
				}
				return ip;
			}
		}
		else
		{
			ip = strIP;
		}

		return ip;
	}

	public String getUserName()
	{
		if (isDefaultFTP)
		{
			// Uses the built-in FTP server's account, and returns null when it has none.
			UserInfo user = FTPServerModule.getFTPUserPass();
			if (user == null)
			{
				return null;
			}
			return user.strUserName;
		}
		return strUserName;
	}

	public String getPassword()
	{
		if (isDefaultFTP)
		{
			UserInfo user = FTPServerModule.getFTPUserPass();
			if (user == null)
			{
				return null;
			}
			return user.strPassword;
		}
		return strPassword;
	}

	public String getStopMML()
	{
		strbufMML.delete(0, strbufMML.length());
		strbufMML.append("STP INTFDETECT: ");
		strbufMML.append("CN=").append(strCN).append(mmlParaDelimiter);
		strbufMML.append("SRN=").append(iSRN).append(mmlParaDelimiter);
		strbufMML.append("SN=").append(iSN).append(';');
		return strbufMML.toString();
	}

	public String getStopFTPMML(String sessionID)
	{
		StringBuffer buffer = new StringBuffer(32);
		buffer.append("STP FTP: ");
		buffer.append("SE=" + sessionID);
		buffer.append(", IP=\"");
		buffer.append(getIpAddress());
		buffer.append("\";");

		return buffer.toString();
	}

	/**
	 * 功能描述：获得当前频率点号
	 * 
	 * @return int
	 */
	public int getCurrentFreqNo()
	{
		// Valid only after getScanMML has issued at least one number, since taskIndex 0 gives
		// index -1.
		int index = taskIndex - 1;
		return freqNo[index];
	}

	/**
	 * 功能描述：获得当前下载的IQ文件
	 * 
	 * @return String
	 */
	public String getCurrentIqFile()
	{
		if (strFilePath.endsWith("\\"))
		{
			return (strFilePath + strCurrentIqFile);
		}

		return strFilePath + File.separator + strCurrentIqFile;
	}

	/**
	 * 功能描述：获得当前下载的功率文件
	 * 
	 * @return String
	 */
	public String getCurrentPowerFile()
	{
		if (strFilePath.endsWith("\\"))
		{
			return (strFilePath + strCurrentPowerFile);
		}

		return strFilePath + File.separator + strCurrentPowerFile;
	}

	public boolean isLastScan()
	{
		// True once getScanMML has issued the last entry, because taskIndex then equals the list
		// length.
		if (taskIndex == freqNo.length)
		{
			return true;
		}

		return false;
	}
}

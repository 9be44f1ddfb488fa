/*
 * Static helpers for three jobs: converting between Calendar values and fixed "dd-MM-yyyy HH:mm"
 * text, checking, normalising and packing dotted four-part IPv4 strings, and searching a directory
 * tree for files by exact name within a depth range. convertStrToCalendar feeds compareTime.
 * splitString feeds the IP checks, and isRealIp uses translateIPtoLong to reject an all-zero
 * address. A pair of encoding methods re-decode a string between ISO-8859-1 and the platform
 * file.encoding. No state is shared between calls.
 */
package com.huawei.imapm.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class MiscUtil
{
    /**
     * Only the initial capacity of the Vector built by splitString; it still grows past this.
     */
    private static final int DEFAULT_VECTOR_SIZE = 16;

    public MiscUtil()
    {
    }

    /**
     * Pads a single character string with a leading zero.
     *
     * @param str
     * @return
     */
    public static String format(String str)
    {
        // Only one-character strings are padded, so "7" becomes "07", while "" and "12" come back
        // unchanged.
        if (str.length() == 1)
        {
            str = '0' + str;
        }

        return str;
    }

    /**
     * Formats the calendar as "dd-MM-yyyy HH:mm".
     *
     * @param calendar
     * @return
     */
    public static String convertCalendarToStr(Calendar calendar)
    {
        // Month is shifted by 1 because Calendar months count from 0. The year is not padded.
        return format(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))) + '-' +
            format(String.valueOf(calendar.get(Calendar.MONTH) + 1)) + '-' +
            String.valueOf(calendar.get(Calendar.YEAR)) + ' ' +
            format(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))) + ':' +
            format(String.valueOf(calendar.get(Calendar.MINUTE)));
    }

    /**
     * Parses a "dd-MM-yyyy HH:mm" string into the given calendar.
     *
     * @param strTime
     * @param calender
     */
    public static void convertStrToCalendar(String strTime, Calendar calender)
    {
        // Fields are read at fixed positions: day at 0-1, month at 3-4, year at 6-9, hour at 11-12
        // and minute at 14-15. The separator characters are never checked. Input shorter than 16
        // characters throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        String stY = strTime.substring(6, 10);
        String stMon = strTime.substring(3, 5);
        String stD = strTime.substring(0, 2);
        String stH = strTime.substring(11, 13);
        String stMin = strTime.substring(14, 16);

        int y = Integer.parseInt(stY);
        // Subtracting 1 converts the 1-based text month to Calendar's 0-based month.
        int mon = Integer.parseInt(stMon) - 1;
        int d = Integer.parseInt(stD);
        int h = Integer.parseInt(stH);
        int min = Integer.parseInt(stMin);
        // This set call leaves the MILLISECOND field as it was in the passed calendar, so callers
        // must clear it themselves.
        calender.set(y, mon, d, h, min, 0);
    }

    /**
     * Returns true if endTime is after startTime.
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean compareTime(String startTime, String endTime)
    {
        Calendar stCalender = (Calendar) Calendar.getInstance().clone();
        convertStrToCalendar(startTime, stCalender);

        Calendar endCalender = (Calendar) Calendar.getInstance().clone();
        convertStrToCalendar(endTime, endCalender);
        // Each calendar comes from its own getInstance call, so their milliseconds could differ.
        // Zeroing them makes two equal strings compare as not after, so the method returns false
        // when the times are equal.
        stCalender.set(Calendar.MILLISECOND, 0);
        endCalender.set(Calendar.MILLISECOND, 0);
        return endCalender.after(stCalender);
    }

    public static boolean isIp(String ipString)
    {
        boolean result = true;

        String ip = ipString;

        // check if lenth < 7
        if (ip.length() < 7)
        {
            result = false;

            return result;
        }

        // check if not having four segments
        Vector ipVector = splitString(ip, ".");
        int ipSegment = ipVector.size();

        if (ipSegment != 4)
        {
            result = false;

            return result;
        }

        // check if every segment between 0-255
        for (int i = 0; i < ipSegment; i++)
        {
            String subSeg = (String) ipVector.elementAt(i);

            // a segment should not be -0
            if ("-0".equals(subSeg))
            {
                result = false;

                return result;
            }

            try
            {
                // Each segment is trimmed before parsing, so spaces around segments are accepted.
                // An empty segment, as in "1..2.3", throws and is rejected by the catch.
                int subSegNum = Integer.parseInt(subSeg.trim());

                if ((subSegNum > 255) || (subSegNum < 0))
                {
                    result = false;

                    return result;
                }
            }
            catch (Exception e)
            {
                result = false;

                return result;
            }
        }

        return result;
    }

    public static boolean isRealIp(String ipString)
    {
        String ip = ipString.replaceAll(" ", "");

        // check if lenth < 7
        if (ip.length() < 7)
        {
            return false;
        }

        // check if not having four segments
        Vector ipVector = splitString(ip, ".");
        int ipSegment = ipVector.size();

        if (ipSegment != 4)
        {
            return false;
        }

        // check if every segment is a number between 0-255
        for (int i = 0; i < ipSegment; i++)
        {
            String subSeg = null;

            try
            {
                subSeg = (String) ipVector.elementAt(i);

                int subSegNum = Integer.parseInt(subSeg);

                if ((subSegNum > 255) || (subSegNum < 0))
                {
                    return false;
                }
            }
            catch (Exception e)
            {
                return false;
            }
        }

        if ((translateIPtoLong(ipString) != 0) && !"255.255.255.255".equals(ip))
        {
            return true;
        }

        return false;
    }

    public static String translateToAbsoluteIp(String ipString)
    {
        StringBuffer ip = new StringBuffer();

        if (!isRealIp(ipString))
        {
            return ipString;
        }

        ipString = ipString.replaceAll(" ", "");

        Vector ipVector = splitString(ipString, ".");
        int ipSegment = ipVector.size();

        // rebuild the address from the numeric value of each segment
        for (int i = 0; i < ipSegment; i++)
        {
            String subSeg = (String) ipVector.elementAt(i);
            int subSegNum = Integer.parseInt(subSeg);
            ip.append(String.valueOf(subSegNum));

            if (i < (ipSegment - 1))
            {
                ip.append(".");
            }
        }

        return ip.toString();
    }

    /**
     * Empty pieces are kept: "1..2" gives ["1", "", "2"], and "" gives [""], so the result always
     * has at least one element. Each cut skips exactly one character after the match, which suits
     * the single-character "." used by callers here.
     */
    public static Vector splitString(String stringParam, String splitSymbol)
    {
        Vector vSplit = new Vector(DEFAULT_VECTOR_SIZE);
        String left = null;
        String right = stringParam;
        int frontLocation = 0;

        while ((frontLocation = right.indexOf(splitSymbol)) != -1)
        {
            left = right.substring(0, frontLocation);
            right = right.substring(frontLocation + 1);
            vSplit.add(left);
        }

        vSplit.add(right);

        return vSplit;
    }

    public static int translateIPtoInt(String szIP) 
    {
        int iIP = 0;
        StringTokenizer st = new StringTokenizer(szIP, ".");
        int iCount = st.countTokens();

        for (int i = 0; i < iCount; i++) 
        {
            String s = st.nextToken().trim();
            iIP |= Integer.parseInt(s);

            if (i == iCount - 1) 
            {
                break;
            }

            iIP <<= 8;
        }

        return iIP;
    }

    public static String translateIntToIP(int iIP) 
    {
        // Each mask isolates one byte, highest first. The unsigned shift then brings that byte
        // down to 0-255, so a negative int from translateIPtoInt still prints as a positive first
        // segment.
        int[] oMask = { -16777216, 0x00FF0000, 0x0000FF00, 0x000000FF };
        StringBuffer szIP = new StringBuffer();

        for (int i = 0; i < 4; i++) 
        {
            int iTmp = iIP & oMask[i];
            iTmp = iTmp >>> (8 * (3 - i));
            szIP.append(iTmp);

            if (i == 3) 
            {
                break;
            }

            szIP.append(".");
        }

        return szIP.toString();
    }

    public static long translateIPtoLong(String szIP) 
    {
        long lIP = 0;
        StringTokenizer st = new StringTokenizer(szIP, ".");
        int iCount = st.countTokens();

        for (int i = 0; i < iCount; i++) 
        {
            String s = st.nextToken().trim();
            // The accumulation happens in a long, so four segments of 0-255 always give a
            // non-negative value of up to 32 bits.
            lIP |= (long) Integer.parseInt(s);

            if (i == iCount - 1) 
            {
                break;
            }

            lIP <<= 8;
        }

        return lIP;
    }

    public static String translateLongToIP(long lIP) 
    {
        long[] oMask = { -16777216L, 0x00FF0000, 0x0000FF00, 0x000000FF };
        StringBuffer szIP = new StringBuffer();

        for (int i = 0; i < 4; i++) 
        {
            long lTmp = lIP & oMask[i];
            lTmp = lTmp >>> (8 * (3 - i));
            szIP.append(lTmp);

            if (i == 3) 
            {
                break;
            }

            szIP.append(".");
        }

        return szIP.toString();
    }

    /**
     * Removes the spaces around the segments of a dotted address.
     *
     * @param ip
     * @return
     */
    public static String getIP(String ip)
    {
        int frist = ip.indexOf(".");
        String two = ip.substring(frist + 1);
        int second = two.indexOf(".");
        String three = two.substring(second + 1);
        int thrid = three.indexOf(".");
        String one = ip.substring(0, frist);
        String two2 = ip.substring(frist, frist + second + 1);
        String three3 = ip.substring(frist + second + 1,
            frist + second + thrid + 2);

        String four = ip.substring(frist + second + thrid + 2);

        String newIp = new StringBuffer().append(one.trim()).append(two2.trim())
                                         .append(three3.trim()).append(four.trim())
                                         .toString();

        return newIp;
    }

    public static ArrayList lookUp(String parentFile, String filename,
                                   int maxLevel, int startLevel)
    {
        ArrayList files = new ArrayList(10);
        File parent = new File(parentFile);
        // parentFile's own entries count as level 1. findFile stops listing once a directory's
        // level exceeds maxLevel.
        findFile(parent, filename, files, 1, maxLevel, startLevel);

        return files;
    }

    /**
     * Recursively collects the files named filename found between
     * startLevel and maxLevel below parent.
     */
    private static void findFile(File parent, String filename,
                                 ArrayList files, int Level, int maxLevel, int startLevel)
    {
        // this is a file
        if (parent.isFile())
        {
            // This branch is reached only when lookUp is called on a plain file, since the loop
            // below recurses only into directories. That is also why a file is never added twice.
            if (parent.getName().equals(filename) && (Level >= startLevel))
            {
                files.add(parent);
            }

            return;
        }

        if (Level > maxLevel)
        {
            return;
        }

        // listFiles returns null when the path is not a directory or cannot be read. The null
        // check below then ends this branch quietly.
        File[] child = parent.listFiles();

        if (child == null)
        {
            return;
        }

        for (int i = 0; i < child.length; i++)
        {
            // For example, with maxLevel 2 and startLevel 2, parent/a/x is added at level 2.
            // parent/x is skipped as level 1, and parent/a/b/x is never listed because level 3
            // exceeds maxLevel.
            if (child[i].isFile() && child[i].getName().equals(filename) &&
                    (Level >= startLevel))
            {
                files.add(child[i]);
            }

            if (child[i].isDirectory())
            {
                findFile(child[i], filename, files, Level + 1, maxLevel,
                         startLevel);
            }
        }
    }

    /**
     * Converts the encoding from iso8859-1 to file.encoding.
     *
     * @param inputStr
     *        String
     * @return String
     */
    public static String convertEncode(String inputStr)
    {
        String fileEncoding = System.getProperty("file.encoding");

        try
        {
            // The characters are first turned back into ISO-8859-1 bytes, then decoded with the
            // platform encoding. An unsupported encoding, or a missing property, lands in the
            // catch and returns the input as is.
            return new String(inputStr.getBytes("iso8859-1") ,
                fileEncoding);
        }
        catch (Exception ex)
        {
            return inputStr;
        }
    }

    /**
     * Converts the encoding from file.encoding to iso8859-1.
     *
     * @param inputStr
     *        String
     * @return String
     */
    public static String convertEncode2(String inputStr)
    {
        String fileEncoding = System.getProperty("file.encoding");

        try
        {
            // This reverses convertEncode. Bytes in the platform encoding are read back one char
            // per byte as ISO-8859-1.
            return new String(inputStr.getBytes(fileEncoding), "iso8859-1");
        }
        catch (Exception ex)
        {
            return inputStr;
        }
    }
}

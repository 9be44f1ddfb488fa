package com.huawei.iview.templates.textfield.ipaddress;

import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * This class is IP address toolkit utility.<BR>
 * IP address length is 16 bytes.<BR>
 * There are three kinds of text format:<BR>
 * 1. 1080:0000:0000:0000:0008:0800:200C:417A; this kind of text format is
 * MODE_BASIC and is created by the <code>numericToTextFormat(byte[], int,
 * boolean, boolean)</code> function with 'mode' MODE_BASIC.<BR>
 * 2. 1080:0:0:0:8:800:200C:417A/96; this kind of text format is MODE_PREFIX.
 * When created by the <code>numericToTextFormat(byte[], int, boolean,
 * boolean)</code> function with 'mode' MODE_PREFIX, the value of prefix is 0.<BR>
 * 3. 0:0:0:0:0:0:13.1.68.3; this kind of text format is MODE_IPv6_4 and is
 * created by the <code>numericToTextFormat(byte[], int, boolean,
 * boolean)</code> function with 'mode' MODE_IPv6_4.<BR>
 * When these three formats are converted from bytes to text, two parameters
 * control the result:<BR>
 * a. omitZero; if it is true, each item will not display 0 at begin. For
 * example: 1:02:03:000:4:05:6:7 becomes 1:2:3:0:4:5:6:7.<BR>
 * b. useDoubleColon; only valid if omitZero is true.<BR>
 * A run of contiguous zero sections is replaced by "::".
 * For example: 1:0:0:0:5:6:7:0 will be processed to 1::5:6:7:0.<BR>
 * c. Text is verified by
 * <code>checkIPAddress(String, int, boolean, boolean)</code>; for the format
 * 1080:0:0:0:8:800:200C:417A/96 the prefix is checked not to exceed 128.
 */
public class IPv6Address implements Comparable
{
    /**
     * Loaded once when the class is first used. A missing bundle fails class loading, and a
     * missing key makes getString throw MissingResourceException.
     */
    private static ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.iview.templates.textfield.ipaddress.Res");

    /**
     * IPv6 basic format, such as 1080:0000:0000:0000:0008:0800:200C:417A.
     */
    public static final int MODE_BASIC = 0;

    /**
     * IPv6 prefix format, such as 1080:0000:0000:0000:0008:0800:200C:417A/96.
     */
    public static final int MODE_PREFIX = 1;

    /**
     * IPv6/IPv4 mixed format, such as 0:0:0:0:0:0:13.1.68.3.
     */
    public static final int MODE_IPv6_4 = 2;

    /**
     * IPv4 format, such as 13.1.68.3.
     */
    public static final int MODE_IPv4 = 3;

    /**
     * illegal IP address, the value is -1.
     */
    public static final int ILLEGAL_IP_ADDRESS = -1;

    /**
     * Always 16 bytes, zero until the constructor copies into it.
     */
    private byte[] ipaddress = new byte[INADDRSZ];

    private int mode = MODE_BASIC;

    private boolean trimZero = false;

    private boolean useDoubleColon = false;

    /**
     * IP address length.
     */
    private static final int INADDRSZ = 16;

    /**
     * hexadecimal radix.
     */
    private static final int HEX = 16;

    /**
     * constructor IPv6Address class with a byte array address.
     * 
     * @param address
     *            byte array as a parameter.
     * @exception IllegalArgumentException
     *                -address is null.
     */
    public IPv6Address(byte[] address)
    {
        if (address == null)
        {
            throw new IllegalArgumentException("address can not be null.");
        }
        // Copies at most 16 bytes. A shorter array leaves the remaining bytes zero, and a longer
        // one is cut to its first 16 bytes.
        System.arraycopy(address, 0, ipaddress, 0,
                (address.length > INADDRSZ) ? INADDRSZ : address.length);
    }

    private byte[] getIPAddress()
    {
        return ipaddress;
    }

    /**
     * Compare two IPv6Address objects byte by byte as unsigned values.
     * 
     * @param o
     *            IPv6Address object used to compare with.
     * @return the value 0 if the two IPv6Address are equal; a value less than 0
     *         if this IPv6Address is numerically less than the IPv6Address
     *         argument; and a value greater than 0 if this IPv6Address is
     *         numerically greater than the IPv6Address argument.
     */
    public int compareTo(Object o)
    {
        // A null argument also fails instanceof and gets this exception.
        if (!(o instanceof IPv6Address))
        {
            throw new IllegalArgumentException(
                    "o is not IPv6Address type.");
        }

        byte[] thisIPaddres = getIPAddress();
        byte[] anotherIPaddress = ((IPv6Address) o).getIPAddress();

        for (int i = 0; i < INADDRSZ; i++)
        {
            // Adding 0x100 and taking the remainder maps a signed byte to 0..255, e.g. -1 becomes
            // 255. This makes addresses compare as unsigned numbers.
            if ((thisIPaddres[i] + 0x100) % 0x100 > (anotherIPaddress[i] + 0x100) % 0x100)
            {
                return 1;
            }
            else if ((thisIPaddres[i] + 0x100) % 0x100 < (anotherIPaddress[i] + 0x100) % 0x100)
            {
                return -1;
            }
        }
        return 0;
    }

    /**
     * set address mode.
     * 
     * @param mode
     *            mode
     * @exception IllegalArgumentException
     *                mode not supported.
     */
    public void setAddressMode(int mode)
    {
        // MODE_IPv4 is refused here; it is used only to check text.
        if (mode == MODE_BASIC || mode == MODE_PREFIX
                || mode == MODE_IPv6_4)
        {
            this.mode = mode;
        }
        else
        {
            throw new IllegalArgumentException(
                    "mode must be one of the 'MODE_BASIC','MODE_PREFIX','MODE_IPv6_4'.");
        }
    }

    /**
     * get address mode.
     * 
     * @return address mode.
     */
    public int getAddressMode()
    {
        return mode;
    }

    /**
     * get omit the 0 at begin. before, ip address is 0108:0000:0000:0000:0008:0800:200c:417a
     * and now is 108:0:0:0:8:800:200c:417a
     * 
     * @return boolean trimZero
     */
    public boolean getTrimZero()
    {
        return trimZero;
    }

    /**
     * get connect the continuous zero to''::''.
     * before, ip address is 108:0:0:0:0:0:0:417A
     * and now is 108::417A
     * @return boolean useDoubleColon
     */
    public boolean getUseDoubleColon()
    {
        return useDoubleColon;
    }

    /**
     * set the abbreviation options of this IP.
     * 
     * @param trimZero boolean.
     * @param useDoubleColon boolean.
     */
    public void useAbbreviatory(boolean trimZero, boolean useDoubleColon)
    {
        this.trimZero = trimZero;
        this.useDoubleColon = useDoubleColon;
    }

    /**
     * set the abbreviation options of this IP, without "::".
     * 
     * @param trimZero
     *            boolean.
     */
    public void useAbbreviatory(boolean trimZero)
    {
        // useDoubleColon has an effect only together with trimZero.
        useAbbreviatory(trimZero, false);
    }

    /**
     * Override method 'toString'.
     * 
     * @return string of 'IPv6Address' object.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        if (trimZero == false)
        {
            // First,set IPV6 address
            for (int i = 0; i < 6; i++)
            {
                // Each group is printed as exactly four lowercase hex digits.
                buffer.append(byteToHexString(ipaddress[i * 2], ipaddress[i * 2 + 1]));
                buffer.append(":");
            }
        }
        else
        {
            // First,set IPV6 address
            for (int i = 0; i < 6; i++)
            {
                buffer.append(trimZeroString(byteToHexString(ipaddress[i * 2],
                        ipaddress[i * 2 + 1])));
                buffer.append(":");
            }
        }
        if (mode != MODE_IPv6_4)
        {
            if (trimZero == false)
            {
                for (int i = 6; i < 8; i++)
                {
                    buffer.append(byteToHexString(ipaddress[i * 2], ipaddress[i * 2 + 1]));
                    buffer.append(":");
                }
            }
            else
            {
                for (int i = 6; i < 8; i++)
                {
                    buffer.append(trimZeroString(byteToHexString(ipaddress[i * 2],
                            ipaddress[i * 2 + 1])));
                    buffer.append(":");
                }
            }

            // Removes the colon left after the eighth group.
            buffer.setLength(buffer.length() - 1);
            if (mode == MODE_PREFIX)
            {
                // The prefix length is not stored, so this form always ends in "/0".
                buffer.append("/");
                buffer.append("0");
            }
        }
        else
        {
            if (trimZero == true)
            {
                for (int i = 12; i < 16; i++)
                {
                    // Without trimming, the dotted parts are printed as unsigned decimals;
                    // negative bytes get 0x100 added.
                    if (ipaddress[i] >= 0)
                    {
                        buffer.append(ipaddress[i]);
                    }
                    else
                    {
                        buffer.append((int) ipaddress[i] + 0x100);
                    }
                    buffer.append(".");
                }

            }
            else
            {
                for (int i = 0; i < 4; i++)
                {
                    if (ipaddress[i + 12] >= 0)
                    {
                        // Without trimming, each dotted part is padded to three digits, e.g. 13
                        // becomes 013.
                        buffer.append(fillZeroString(
                                Byte.toString(ipaddress[i + 12]), 3));
                    }
                    else
                    {
                        buffer.append(fillZeroString(Integer
                                .toString((int) ipaddress[i + 12] + 0x100), 3));
                    }
                    buffer.append(".");
                }
            }
            // Removes the dot left after the last part.
            buffer.setLength(buffer.length() - 1);
        }

        // Abbreviation is applied only with trimZero, because getDoubleColonString looks for ":0:"
        // groups, and those appear only after leading zeros are trimmed.
        if ((true == trimZero) && (true == useDoubleColon))
        {
            // Use abbreviation
            return getDoubleColonString(buffer.toString());
        }

        return buffer.toString();
    }

    /**
     * Convert IP string to"::" mode string.
     * 
     * @param string
     *            ip string.
     * @return "::" abbreviation mode IP string
     */
    private static final String getDoubleColonString(String string)
    {
        String host = null;
        String netMask = null;
        if (string.indexOf(".") != -1)
        {
            // Have''.'',it is mixed format
            host = new StringBuffer().append(':').append(
                    string.substring(0, string.lastIndexOf(":") + 1)).toString();
            netMask = string.substring(string.lastIndexOf(":") + 1);
        }
        else if (string.indexOf("/") != -1)
        {
            // Have ''/'',it is prefix format
            host = new StringBuffer().append(':').append(
                    string.substring(0, string.lastIndexOf("/"))).append(':').toString();
            netMask = string.substring(string.lastIndexOf("/"));

        }
        else
        {
            // The extra colons at both ends let a zero run in the first or last group match
            // ":0:...:0:" just like an inner run.
            host = new StringBuffer().append(':').append(string).append(':').toString();
            netMask = "";
        }
        StringBuffer origin = new StringBuffer(":0:0:0:0:0:0:0:0:"); // 8"0"
        // Tries runs of eight zero groups down to two, removing one ":0" from the pattern on each
        // pass. The longest run is therefore replaced, and a single zero group never is. When two
        // runs are equally long, replaceFirst picks the leftmost.
        for (int i = 8; i > 1; i--)
        {
            if (host.indexOf(origin.toString()) != -1)
            {
                String slave = host.replaceFirst(origin.toString(), "::");
                // Drops the added leading colon, unless the run started at the first group and the
                // text now begins with "::".
                if ((slave.charAt(0) == ':') && (slave.startsWith("::") == false))
                {
                    slave = slave.substring(1);
                }
                if ((slave.endsWith(":") == true) && (slave.endsWith("::") == false))
                {
                    // The trailing colon is dropped only for plain and prefix text. In the mixed
                    // form it separates the groups from the dotted part. Example: 1:0:0:0:5:6:7:0
                    // becomes :1::5:6:7:0:, then 1::5:6:7:0.
                    if ((netMask.length() == 0) || (netMask.charAt(0) == '/'))
                    {
                        slave = slave.substring(0, slave.length() - 1);
                    }
                }
                return new StringBuffer().append(slave).append(netMask).toString();
            }
            else
            {
                origin.setLength(origin.length() - 2);
            }
        }
        // If no run of two or more zero groups exists, the text is returned as is.
        return string;
    }

    /**
     * Convert 2 bytes to 4 characters hexadecimal string.
     * 
     * @param high
     *            first byte.
     * @param low
     *            second byte.
     * @return string of hexadecimal.
     */
    private String byteToHexString(byte high, byte low)
    {
        StringBuffer stringBuffer = new StringBuffer();

        String sHexString = null;

        // Negative bytes get 0x100 added, so every byte is two hex digits, e.g. (0x08, 0x00)
        // becomes "0800".
        if (high >= 0x00)
        {
            sHexString = Integer.toHexString((int) high);
        }
        else
        {
            sHexString = Integer.toHexString((int) high + 0x100);
        }
        stringBuffer.append(IPv6Address.fillZeroString(sHexString.toLowerCase(), 2));

        if (low >= 0x00)
        {
            sHexString = Integer.toHexString((int) low);
        }
        else
        {
            sHexString = Integer.toHexString((int) low + 0x100);
        }
        stringBuffer.append(IPv6Address.fillZeroString(sHexString.toLowerCase(), 2));

        return stringBuffer.toString();
    }

    /**
     * Remove string's the '0' at begin, but the length of string least one
     * character.
     * 
     * @param value
     *            string
     * @return String string without "0".
     */
    static final String trimZeroString(String value)
    {
        // At least one character is kept, so "0000" becomes "0" and "0800" becomes "800".
        while (value.length() > 1)
        {
            if (value.charAt(0) == '0')
            {
                value = value.substring(1);
            }
            else
            {
                break;
            }
        }
        return value;
    }

    /**
     * Format the string to'Length'length, if string's length is smaller
     * 'Length', then fill zero,else return the original string.
     * 
     * @param string
     *            src string.
     * @param length
     *            char number.
     * @return string fill zero string.
     */
    static final String fillZeroString(String string, int length)
    {
        if (string.length() == length)
        {
            return string;
        }
        else
        {
            StringBuffer sbuffer = new StringBuffer(4);

            // Pads with zeros on the left. If the string is already longer than length, n is
            // negative and the string comes back unchanged.
            for (int i = 0, n = length - string.length(); i < n; i++)
            {
                sbuffer.append('0');
            }
            sbuffer.append(string);

            return sbuffer.toString();
        }
    }

    /**
     * Format the string to'Length'length, if string's length is smaller
     * 'Length', then append spaces,else return the original string.
     * 
     * @param source
     *            string.
     * @param length
     *            char number.
     * @return fill space string.
     */
    static final String fillspaceString(String source, int length)
    {
        if (source.length() == length)
        {
            return source;
        }
        else
        {
            StringBuffer sbuffer = new StringBuffer(source);

            // Pads with spaces on the right. Longer input comes back unchanged.
            for (int i = 0, n = length - source.length(); i < n; i++)
            {
                sbuffer.append(" ");
            }
            return sbuffer.toString();
        }
    }

    /**
     * Verify the IP string's mode.
     * 
     * @param string
     *            IP string.
     * @param isDoubleColonNotation
     *            Is allow abbreviation.
     * @param isBlankForZero
     *            whether permit any 0 is empty string.
     * @return The IP mode.
     */
    public static int getIPAddressMode(String string,
            boolean isDoubleColonNotation, boolean isBlankForZero)
    {
        if (string != null && string.length() != 0)
        {
            // The order matters because the first mode that validates wins: basic, then prefix,
            // then mixed, then IPv4. Null or empty text gives ILLEGAL_IP_ADDRESS.
            if (checkIPAddress(string, MODE_BASIC,
                    isDoubleColonNotation, isBlankForZero))
            {
                return MODE_BASIC;
            }
            if (checkIPAddress(string, MODE_PREFIX,
                    isDoubleColonNotation, isBlankForZero))
            {
                return MODE_PREFIX;
            }
            if (checkIPAddress(string, MODE_IPv6_4,
                    isDoubleColonNotation, isBlankForZero))
            {
                return MODE_IPv6_4;
            }
            if (checkIPAddress(string, MODE_IPv4,
                    isDoubleColonNotation, isBlankForZero))
            {
                return MODE_IPv4;
            }
            return ILLEGAL_IP_ADDRESS;
        }
        else
        {
            return ILLEGAL_IP_ADDRESS;
        }
    }

    /**
     * Verify the IP string
     * 
     * @param string
     *            IP string.
     * @param mode
     *            IP mode.
     * @param isDoubleColonNotation
     *            whether allow abbreviation.
     * @param isBlankForZero
     *            whether permit any 0 is empty string.
     * @return boolean true if validity otherwise false.
     * @exception IllegalArgumentException
     *                mode not supported.
     */
    public static boolean checkIPAddress(String string, int mode,
            boolean isDoubleColonNotation, boolean isBlankForZero)
    {
        // The mode is checked before the text, so an unknown mode throws even when the string is
        // null.
        if (mode != MODE_BASIC && mode != MODE_PREFIX
                && mode != MODE_IPv6_4 && mode != MODE_IPv4)
        {
            throw new IllegalArgumentException("The mode must be one of"
                    + " the 'MODE_BASIC','MODE_PERFIX'," + "'MODE_IPv6_4' or 'MODE_IPv4'.");
        }
        if (isDoubleColonNotation == false)
        {
            if (string != null)
            {
                if (string.indexOf("::") != -1)
                {
                    return false;
                }
            }
        }
        if (mode == MODE_BASIC)
        {
            return checkBasicIP(string, isBlankForZero);
        }
        else if (mode == MODE_PREFIX)
        {
            return checkPerfixIP(string, isBlankForZero);
        }
        else if (mode == MODE_IPv6_4)
        {
            return checkIPv6_4(string, isBlankForZero);
        }
        else
        {
            return checkIPv4(string, isBlankForZero);
        }
    }

    /**
     * Check the string byte code.
     * 
     * @param string
     *            ip string
     * @param mode
     *            ip mode.
     * @return boolean true if validity otherwise false.
     */
    private static boolean check(String string, int mode)
    {
        String regEx = null;
        Pattern p = null;
        if (string == null)
        {
            return false;
        }
        if (string.indexOf("//") != -1)
        {
            return false;
        }

        if ((string.indexOf("..") != -1)||(string.indexOf(":::")!= -1))
        {
            return false;
        }

        // Removing the first "::" and finding another one means the text uses "::" more than once.
        String tmpString = string.replaceFirst("::", "");
        if (tmpString.indexOf("::") != -1)
        {
            return false;
        }

        tmpString = string.replaceFirst("/", "");
        if (tmpString.indexOf("/") != -1)
        {
            return false;
        }

        // Only the plain form may end with "::".
        if ((mode != MODE_BASIC) && (string.endsWith("::") == true))
        {
            return false;
        }

        // 0-9, a,b,c,d,e,f both include upper case
        if (mode == MODE_BASIC)
        {
            regEx = "[0-9a-f: ]*";
        }
        else if (mode == MODE_PREFIX)
        {
            regEx = "[0-9a-f:/ ]*";
        }
        else if (mode == MODE_IPv6_4)
        {
            regEx = "[0-9a-f:/. ]*";
        }
        else
        {
            // 0-9
            regEx = "[0-9. ]*";
        }
        p = Pattern.compile(regEx);
        // The text is lowercased before matching, so upper-case hex digits are also accepted.
        // Spaces are allowed so that blank groups can reach the isBlankForZero checks.
        return p.matcher(string.toLowerCase()).matches();
    }

    /**
     * Base Method:Format String of IPv6/IPv4 mixed format, such as
     * 0:0:0:0:0:0:13.1.68.3.
     * 
     * @param string
     *            ipstring
     * @param isBlankForZero
     *            Boolean whether permit any 0 is empty string
     * @return boolean true if validity otherwise false.
     */
    private static boolean checkIPv6_4(String string, boolean isBlankForZero)
    {
        if (string != null)
        {
            if (string.indexOf(":") != -1)
            {
                String globalUnicast = string.substring(0, string.lastIndexOf(":") + 1);
                String local = string.substring(string.lastIndexOf(":") + 1);
                // Appending "0:0" after the last colon stands in for the two groups held by the
                // IPv4 part. This lets the IPv6 part be checked as a full basic address, e.g. "::"
                // becomes "::0:0".
                globalUnicast = new StringBuffer().append(globalUnicast).append("0:0").toString();

                if (checkBasicIP(globalUnicast, isBlankForZero))
                {
                    if (checkIPv4(local, isBlankForZero))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
            return false;
        }
        else
        {

            return false;

        }
    }

    /**
     * Base Method:Verify basic IPv6 string,such as
     * 1080:0000:0000:0000:0008:0800:200C:417A.
     * 
     * @param string
     *            ipstring
     * @param isBlankForZero
     *            Boolean whether permit any 0 is empty string.
     * @return boolean true if validity otherwise false.
     */
    private static boolean checkBasicIP(String string, boolean isBlankForZero)
    {
        if (check(string, MODE_BASIC) == false)
        {
            return false;
        }
        StringTokenizer tokenizer = new StringTokenizer(string, ":");
        // StringTokenizer skips empty tokens, so "::" adds no token. Without it exactly eight
        // groups are needed; with it at most six explicit groups are accepted.
        if (string.indexOf("::") == -1)
        {
            if (tokenizer.countTokens() != 8)
            {
                return false;
            }
        }
        else
        {
            if (tokenizer.countTokens() >= 7)
            {
                return false;
            }
        }

        String temString = null;
        while (tokenizer.hasMoreTokens())
        {
            temString = tokenizer.nextToken();
            // Spaces are allowed only around a group, never inside one. Group length is counted
            // without them, so " 1a " counts as two characters.
            if (temString.trim().length() != temString.trim().replaceAll(" ", "").length())
            {
                return false;
            }
            if (temString.trim().length() > 4)
            {
                return false;
            }

            /*
             * ''::'' Sign may be a null string
             */
            if (temString.length() == 0)
            {
                return false;
            }
            // A group made only of spaces counts as zero, and only when isBlankForZero is set.
            if ((isBlankForZero == false) && (temString.trim().length() == 0))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Base Method:Verify prefix format string, such as
     * 1080:0000:0000:0000:0008:0800:200C:417A/96 or
     * 1080::0008:0800:200C:417A/ 96. Considering the form: "1080::/ "
     * or "1080::b3/12".
     * 
     * @param string
     *            ipstring
     * @param isBlankForZero
     *            Boolean whether permit any 0 is empty string
     * @return boolean check value
     */
    private static boolean checkPerfixIP(String string, boolean isBlankForZero)
    {
        if (string != null)
        {
            if (string.indexOf("/") != -1)
            {
                // Only the text before the first "/" must be a valid basic address.
                String globalUnicast = string.substring(0, string.indexOf("/"));
                if (checkBasicIP(globalUnicast, isBlankForZero) == false)
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        String perfixString = string.substring(string.indexOf("/") + 1);
        // With isBlankForZero, a prefix made only of spaces is accepted. An empty prefix, such as
        // a trailing "/", is not.
        if ((isBlankForZero == true) && (perfixString.trim().length() == 0)
                && (perfixString.length() != 0))
        {
            return true;
        }
        if (perfixString.trim().length() == perfixString.trim().replaceAll(" ", "").length())
        {
            if (perfixString.trim().length() > 3)
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        if ((perfixString.length() == 0)
                || ((isBlankForZero == false) && (perfixString.trim().length() == 0)))
        {
            return false;
        }
        else if ((isBlankForZero == true) && (perfixString.trim().length() == 0))
        {
            // \s*
            return true;
        }

        try
        {
            // The prefix must be decimal text no longer than three characters and not above 128.
            // Hex digits or other text make parseInt fail, and the check returns false.
            int temp = Integer.parseInt(perfixString.trim());
            if ((temp > 128) || perfixString.trim().startsWith("-"))
            {
                return false;
            }
            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }

    /**
     * Base Method: Verify IPv4 format string, such as 13.1.68.3.
     * 
     * @param string
     *            ipstring
     * @param isBlankForZero
     *            Boolean whether permit "any 0" is empty string
     * @return boolean check value
     */
    private static boolean checkIPv4(String string, boolean isBlankForZero)
    {
        if (string == null)
        {
            return false;
        }
        /*
         * Reject empty parts such as "13..1.68.3".
         */
        if (string.indexOf("..") != -1)
        {
            return false;
        }
        StringTokenizer tokenizer = new StringTokenizer(string, ".");
        // StringTokenizer ignores dots at either end, so exactly four non-empty parts are
        // required.
        if (tokenizer.countTokens() != 4)
        {
            return false;
        }
        String temString = null;
        try
        {
            while (tokenizer.hasMoreTokens())
            {
                temString = tokenizer.nextToken();
                if (temString.trim().length() != temString.trim().replaceAll(" ", "").length())
                {
                    return false;
                }
                if (temString.trim().length() > 3)
                {
                    return false;
                }
                if (temString.length() == 0)
                {
                    return false;
                }
                if ((isBlankForZero == false) && (temString.trim().length() == 0))
                {
                    return false;
                }
                if ((isBlankForZero == true) && (temString.trim().length() == 0))
                {
                    // \s*
                    continue;
                }
                // A part must parse as a decimal value not above 255. Any other text lands in the
                // catch and returns false.
                int temp = Integer.parseInt(temString.trim());
                if ((temp > 255) || temString.trim().startsWith("-"))
                {
                    return false;
                }
            }

            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }

    /**
     * check byte[] and pad it with zeros to 16 bytes.
     */
    private static byte[] checkAddress(byte[] address)
    {
        // Null or more than 16 bytes throws. Unlike the constructor, this never cuts the array
        // short.
        if ((address == null) || (address.length > INADDRSZ))
        {
            throw new IllegalArgumentException(
                    "ipaddress can not benull and ipaddress's length can not more than 16.");
        }
        // A shorter array is padded with zeros at the end, e.g. four bytes leave bytes 4 to 15 as
        // zero.
        if (address.length < INADDRSZ)
        {
            byte[] bs = new byte[INADDRSZ];

            System.arraycopy(address, 0, bs, 0, address.length);

            for (int i = address.length; i < INADDRSZ; i++)
            {
                bs[i] = 0;
            }

            return bs;
        }
        // An array of exactly 16 bytes is returned as is, not copied.
        return address;
    }

    /**
     * Convert 16 bytes length array to the String type, such as
     * 1080:0000:0000:0000:0008:0800:200C:417A.
     * 
     * @param address
     *            The byte array of address.
     * @param mode
     *            Ip mode.
     * @param omitZero
     *            Omit 0.
     * @param useDoubleColon
     *            Whether exchange, such as "xx:0:0:0:0:0:0:xx" exchange to
     *            "xx::xx".
     * @return ip string
     */
    public static String numericToTextFormat(byte[] address, int mode,
            boolean omitZero, boolean useDoubleColon)
    {
        if (mode != MODE_BASIC && mode != MODE_PREFIX && mode != MODE_IPv6_4)
        {
            throw new IllegalArgumentException("The mode must be one of the"
                    + " 'MODE_BASIC','MODE_PERFIX' or 'MODE_IPv6_4'.");
        }

        // Unlike checkAddress, the constructor accepts any length and cuts it to 16 bytes.
        IPv6Address ip = new IPv6Address(address);
        ip.setAddressMode(mode);
        ip.useAbbreviatory(omitZero, useDoubleColon);

        return ip.toString();

    }

    /**
     * Convert 16 bytes length array to the String type, such as
     * 1080:0000:0000:0000:0008:0800:200C:417A.
     * 
     * @param address
     *            The byte array of address.
     * @param mode
     *            Ip mode.
     * @param omitZero
     *            Omit 0.
     * @return ip string.
     */
    public static String numericToTextFormat(byte[] address, int mode,
            boolean omitZero)
    {
        return numericToTextFormat(address, mode, omitZero, false);
    }

    /**
     * Convert compress format string to the full format string, such as
     * 1080::xx to 1080:0:0:0:0:0:0:xx.
     * 
     * @param pString
     *            IP string.
     * @return full format string
     */
    static final String doubleColon2basic(String pString)
    {
        String string = pString;
        String suffixString = "";
        boolean isIpv4 = false;

        int suffix = string.indexOf("/");

        if (string.indexOf(".") != -1)
        {
            // For the mixed form the suffix starts at the last colon, so only six hex groups are
            // left to expand.
            suffix = string.lastIndexOf(":");
            isIpv4 = true;
        }

        if (suffix != -1)
        {
            suffixString = string.substring(suffix);
            // keep "::" whole when it directly precedes the IPv4 part
            string = string.substring(0,
                    (isIpv4 && suffix > 0 && string.charAt(suffix - 1) == ':') ? suffix + 1 : suffix);
        }
        else
        {
            suffixString = "";
        }

        StringTokenizer st = new StringTokenizer(string, ":");

        StringBuffer suffixBuffer = new StringBuffer();
        int index = 8;

        if (isIpv4 == true)
        {
            index = 6;
        }

        // Adds one "0:" for each group left out. For example, 1::2 has two tokens, which gives six
        // zeros. countTokens does not consume tokens, so the bound stays fixed inside the loop.
        for (int i = 0; i < (index - st.countTokens()); i++)
        {
            suffixBuffer.append("0:");
        }
        if (string.startsWith("::"))
        {
            // Leading "::": the zeros come first. For "::" alone, the result ends with a colon,
            // which is then removed.
            string = suffixBuffer.toString() + string.substring(2);
            if (string.endsWith(":") == true)
            {
                string = string.substring(0, string.length() - 1);
            }
        }
        else if (string.endsWith("::"))
        {
            // Keeps the text up to the first colon of "::" and appends the zeros. For example,
            // 1080::/64 becomes 1080:0:0:0:0:0:0:0/64.
            string = string.substring(0, string.indexOf("::") + 1) + suffixBuffer;
            if (string.endsWith(":") == true)
            {
                string = string.substring(0, string.length() - 1);
            }
        }
        else if (string.indexOf("::") != -1)
        {
            suffix = string.indexOf("::") + 1;
            // The separator before the right-hand groups already comes from the kept "::", so the
            // last colon of the padding is dropped. For example, 1::2 becomes 1:0:0:0:0:0:0:2.
            suffixBuffer.setLength(suffixBuffer.length() - 1);
            string = new StringBuffer().append(string.substring(0, suffix)).append(
                    suffixBuffer.toString()).append(string.substring(suffix)).toString();
        }
        // Text without "::" comes back unchanged, with its suffix reattached.
        return string + suffixString;
    }

    /**
     * Convert text format to numeric format of 16 bytes array. If the string is
     * not a valid IPv6 string, null is returned.
     * 
     * @param string
     *            IP string.
     * @return The numeric format of 16 bytes array.
     */
    public static byte[] textToNumericFormat(String string)
    {
        // Blank groups are not allowed here, so every token is non-empty and parseInt gets real
        // digits. The prefix text is checked but not stored.
        if (checkIPAddress(string, MODE_BASIC, true, false) == true
                || checkIPAddress(string, MODE_PREFIX, true, false) == true)
        {
            string = doubleColon2basic(string);
            byte[] address = new byte[INADDRSZ];

            // Only the first eight tokens are read; the prefix token after "/" is skipped.
            StringTokenizer tokenizer = new StringTokenizer(string, ":/");
            String temp = null;

            for (int i = 0; i < 8; i++)
            {
                temp = tokenizer.nextToken().trim();
                // Pads each group to four hex digits. For example, "8" becomes "0008", which gives
                // bytes 0x00 and 0x08.
                temp = IPv6Address.fillZeroString(temp, 4);
                address[i * 2] = (byte) Integer.parseInt(temp.substring(0, 2), 16);
                address[i * 2 + 1] = (byte) Integer.parseInt(temp.substring(2), 16);
            }
            return address;
        }
        else if (checkIPAddress(string, MODE_IPv6_4, true, false) == true)
        {
            string = doubleColon2basic(string);
            byte[] address = new byte[INADDRSZ];

            StringTokenizer tokenizer = new StringTokenizer(string, ":.");
            String temp = null;

            for (int i = 0; i < 6; i++)
            {
                temp = tokenizer.nextToken().trim();
                temp = IPv6Address.fillZeroString(temp, 4);
                address[i * 2] = (byte) Integer.parseInt(temp.substring(0, 2), 16);
                address[i * 2 + 1] = (byte) Integer.parseInt(temp.substring(2), 16);
            }
            for (int i = 0; i < 4; i++)
            {
                temp = tokenizer.nextToken().trim();
                // Zero padding does not change the decimal value. The byte cast stores values
                // above 127 as negatives, e.g. 200 is stored as -56.
                temp = IPv6Address.fillZeroString(temp, 3);
                address[i + 12] = (byte) Integer.parseInt(temp);
            }

            return address;
        }
        // Text that is valid in no IPv6 mode, including pure IPv4, gives null.
        return null;
    }

    /**
     * isAnyLocalAddress.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is the unspecified address, otherwise the
     *         translated message.
     */
    public static String isAnyLocalAddress(byte[] source)
    {
        // All of these checks return null when the condition holds, and a message from the
        // resource bundle when it does not.
        byte[] address = checkAddress(source);

        byte any = 0;
        for (int i = 0; i < INADDRSZ; i++)
        {
            any |= address[i];
        }

        // The OR is zero only if every one of the 16 bytes is zero.
        if (any == 0)
        {
            return null;
        }

        return res.getString("isAnyLocalAddress");
    }

    /**
     * isIPv4CompatibleAddress.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is IPv4 compatible, otherwise the translated
     *         message.
     */
    public static String isIPv4CompatibleAddress(byte[] source)
    {
        byte[] address = checkAddress(source);

        // Only the first twelve bytes are checked, so the all-zero and loopback addresses also
        // pass.
        boolean isIPv4CompatibleAddress = ((address[0] == 0) && (address[1] == 0)
                && (address[2] == 0) && (address[3] == 0) && (address[4] == 0)
                && (address[5] == 0) && (address[6] == 0) && (address[7] == 0)
                && (address[8] == 0) && (address[9] == 0) && (address[10] == 0) && (address[11] == 0));

        if (isIPv4CompatibleAddress == false)
        {
            return res.getString("isIPv4CompatibleAddress");
        }
        else
        {
            return null;
        }
    }

    /**
     * isIPv4MappedAddress.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is IPv4 mapped, otherwise the translated
     *         message.
     */
    public static String isIPv4MappedAddress(byte[] source)
    {
        byte[] address = checkAddress(source);

        // Ten zero bytes followed by 0xff, 0xff; the last four bytes are not checked.
        boolean isIPv4MappedAddress = ((address[0] == 0) && (address[1] == 0)
                && (address[2] == 0) && (address[3] == 0) && (address[4] == 0)
                && (address[5] == 0) && (address[6] == 0) && (address[7] == 0)
                && (address[8] == 0) && (address[9] == 0) && (address[10] == (byte) 0xff) && (address[11] == (byte) 0xff));

        if (isIPv4MappedAddress == false)
        {
            return res.getString("isIPv4MappedAddress");
        }
        else
        {
            return null;
        }
    }

    /**
     * isLinkLocalAddress.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is link local, otherwise the translated
     *         message.
     */
    public static String isLinkLocalAddress(byte[] source)
    {
        byte[] address = checkAddress(source);

        // 0xfe followed by a second byte with top bits 10, i.e. 0x80 to 0xbf.
        boolean isLinkLocalAddress = (((address[0] & 0xff) == 0xfe) && ((address[1] & 0xc0) == 0x80));

        if (isLinkLocalAddress == false)
        {
            return res.getString("isLinkLocalAddress");
        }
        else
        {
            return null;
        }
    }

    /**
     * isLoopbackAddress.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is the loopback address, otherwise the
     *         translated message.
     */
    public static String isLoopbackAddress(byte[] source)
    {
        byte[] address = checkAddress(source);

        byte loopback = 0;
        int i;
        for (i = 0; i < INADDRSZ - 1; i++)
        {
            loopback |= address[i];
        }

        // After the loop i is 15, so this tests the last byte: fifteen zero bytes followed by 1.
        if ((loopback == 0) && (address[i] == 0x01))
        {
            return null;
        }

        return res.getString("isLoopbackAddress");
    }

    /**
     * isMCGlobal.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is a global multicast address, otherwise the
     *         translated message.
     */
    public static String isMCGlobal(byte[] source)
    {
        byte[] address = checkAddress(source);

        // Multicast prefix 0xff; the low four bits of the second byte give the scope, and 0xe
        // here.
        boolean isMCGlobal = (((address[0] & 0xff) == 0xff) && ((address[1] & 0x0f) == 0x0e));

        if (isMCGlobal == false)
        {
            return res.getString("isMCGlobal");
        }
        else
        {
            return null;
        }
    }

    /**
     * isMCLinkLocal.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is a link local multicast address, otherwise
     *         the translated message.
     */
    public static String isMCLinkLocal(byte[] source)
    {
        byte[] address = checkAddress(source);

        boolean isMCLinkLocal = (((address[0] & 0xff) == 0xff) && ((address[1] & 0x0f) == 0x02));

        if (isMCLinkLocal == false)
        {
            return res.getString("isMCLinkLocal");
        }
        else
        {
            return null;
        }
    }

    /**
     * isMCNodeLocal.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is a node local multicast address, otherwise
     *         the translated message.
     */
    public static String isMCNodeLocal(byte[] source)
    {
        byte[] address = checkAddress(source);

        boolean isMCNodeLocal = (((address[0] & 0xff) == 0xff) && ((address[1] & 0x0f) == 0x01));

        if (isMCNodeLocal == false)
        {
            return res.getString("isMCNodeLocal");
        }
        else
        {
            return null;
        }
    }

    /**
     * isMCOrgLocal.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is an organization local multicast address,
     *         otherwise the translated message.
     */
    public static String isMCOrgLocal(byte[] source)
    {
        byte[] address = checkAddress(source);

        boolean isMCOrgLocal = (((address[0] & 0xff) == 0xff) && ((address[1] & 0x0f) == 0x08));

        if (isMCOrgLocal == false)
        {
            return res.getString("isMCOrgLocal");
        }
        else
        {
            return null;
        }
    }

    /**
     * isMCSiteLocal.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is a site local multicast address, otherwise
     *         the translated message.
     */
    public static String isMCSiteLocal(byte[] source)
    {
        byte[] address = checkAddress(source);

        boolean isMCSiteLocal = (((address[0] & 0xff) == 0xff) && ((address[1] & 0x0f) == 0x05));

        if (isMCSiteLocal == false)
        {
            return res.getString("isMCSiteLocal");
        }
        else
        {
            return null;
        }
    }

    /**
     * isMulticastAddress.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is a multicast address, otherwise the
     *         translated message.
     */
    public static String isMulticastAddress(byte[] source)
    {
        byte[] address = checkAddress(source);

        boolean isMulticastAddress = ((address[0] & 0xff) == 0xff);

        if (isMulticastAddress == false)
        {
            return res.getString("isMulticastAddress");
        }
        else
        {
            return null;
        }

    }

    /**
     * isSiteLocalAddress.
     * 
     * @param source
     *            The byte array of IPv6Address.
     * @return null if the address is site local, otherwise the translated
     *         message.
     */
    public static String isSiteLocalAddress(byte[] source)
    {
        byte[] address = checkAddress(source);

        // 0xfe followed by a second byte with top bits 11, i.e. 0xc0 to 0xff.
        boolean isSiteLocalAddress = (((address[0] & 0xff) == 0xfe) && ((address[1] & 0xc0) == 0xc0));

        if (isSiteLocalAddress == false)
        {
            return res.getString("isSiteLocalAddress");
        }
        else
        {
            return null;
        }
    }

}

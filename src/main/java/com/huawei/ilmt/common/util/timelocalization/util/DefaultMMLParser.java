/*
 * Turns daylight-saving settings into SimpleTimeZone objects from two sources: the text of a SET
 * TZ command, and the name/value properties of a LST EMSTZ report, given as an MMLReport, a
 * key=value string or a Map. Each parse first loads the pairs into the instance's map, then reads
 * them with removeValue, which removes each key as it is read. DSTDate calls back into removeValue
 * while filling start and end dates, so the map must be loaded before a DSTDate is created. The
 * properties of the last report are kept in pairProperties so that getLstEmsTzReport can rebuild
 * them as a string for the String parser. The map and pairProperties belong to the instance, so
 * each parse overwrites what the previous one left.
 */
package com.huawei.ilmt.common.util.timelocalization.util;

import com.huawei.ilmt.common.util.timelocalization.initialize.BytesableTimeZone;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * <pre><b>description：</b>  该类主要用于解析mml命令返回的结果<pre>   
 */
public class DefaultMMLParser implements Parser
{
    /**
     * Properties of the last report read by getPairProperties; null until then.
     */
    private PairProperty[] pairProperties = null;

    private static final int MINUTE_PER_HOUR = 60;

    /**
     * Initial capacity of the map.
     */
    private static final int MML_PROPERTIES_SIZE = 16;

    private static final int MINUTE_MILLS = 1000 * 60;

    /**
     * Keys to values for the parse in progress; a raw map whose values must be Strings, since
     * removeValue casts them.
     */
    private Map map;
    
    /**
     * 构造一个无参对象。
     */
    public DefaultMMLParser()
    {
        map = new HashMap(MML_PROPERTIES_SIZE);
    }

    /**
     * 解析set tz命令，获取合法的时区
     * <p>
     * @param setTzCmd
     *            “SET TZ” 命令行
     * @param defaultTimeZone
     *            命令中未给出时区或夏令时参数时使用的时区对象
     * @return 合法的时区
     * @throws MMLException
     */
    public SimpleTimeZone parseTimeZone(String setTzCmd, SimpleTimeZone defaultTimeZone)
        throws MMLException
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "DefaultMMLParser",
            "parseTimeZone()",
            "Begin to parse SET TZ report: " + setTzCmd);
        // 参数非空校验
        if (null == setTzCmd) {
            throw new MMLException("The cmd to parse is null!");
        }
        
        // 从命令中获取生成合法时区的参数
        setBroadcastToMap(setTzCmd, "SET TZ:");
        
        DebugTracer.trace(DebugTracer.EXCEPTION, "DefaultMMLParser",
            "parseTimeZone",
            "Begin to parse SET TZ:; report: " + map);
        
        // The offset starts from the default zone and is replaced when the command names a zone
        // ID; TimeZone.getTimeZone returns GMT for an unknown ID, so an unrecognized ZONET gives
        // offset 0.
        int rawOffset = defaultTimeZone.getRawOffset();
        String ID = removeValue("ZONET");
        if("".equals(ID)) {
            ID = defaultTimeZone.getID();
        } else {
            rawOffset = TimeZone.getTimeZone(ID).getRawOffset();
        }
        String useDST = removeValue("DST");
        String no = "NO";
        // DST=NO gives a zone without daylight saving; no DST parameter at all keeps the default
        // zone's rules and changes only its offset and ID.
        if (no.equalsIgnoreCase(useDST))
        {
            SimpleTimeZone tz = BytesableTimeZone.createTimeZone(rawOffset,
                ID);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DefaultMMLParser",
                "parseTimeZone()",
                "succeeds to parse SET TZ report: " + tz);
            return tz;
        }
        else if ("".equals(useDST))
        {
            // Modifies and returns the caller's object rather than a new zone.
            defaultTimeZone.setRawOffset(rawOffset);
            // 重新设置时区名称
            defaultTimeZone.setID(ID);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DefaultMMLParser",
                "parseTimeZone()",
                "succeeds to parse SET TZ report: " + defaultTimeZone);
            return defaultTimeZone;
        }
        else
        {
            // 夏令时生效
            try
            {
                // Keys SM and EM carry the mode for the start and end dates.
                DSTDate start = createDstDateForSend(DSTDate.START);
                DSTDate end = createDstDateForSend(DSTDate.END);
                // TO is the saving in minutes, so TO=60 gives 3,600,000 ms; a missing TO reads as
                // "" and fails to parse here.
                int dstSavings = MINUTE_MILLS * Integer.parseInt(removeValue("TO"));
                SimpleTimeZone tz = BytesableTimeZone.createSimpleTimeZone(rawOffset,
                    ID,
                    start,
                    end,
                    dstSavings);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "DefaultMMLParser",
                    "parseTimeZone()",
                    "succeeds to parse SET TZ report: " + tz);
                return tz;
            }
            catch (NumberFormatException e)
            {
                String msg = "error in mml report." + e.getMessage();
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DefaultMMLParser",
                    "parseTimeZone(String setTzCmd, SimpleTimeZone dstZone)",
                    "Failed to parse SET TZ report," + e);
                DebugTracer.trace(e);
                throw new MMLException(msg);

            }
        }
    }

    /**
     * 根据LST EMSTZ命令返回的报文生成合法的时区
     * <p>
     * @param report
     *            LST EMSTZ命令所执行的MML返回结果
     * @throws MMLException
     */
    public SimpleTimeZone parseTimeZoneByLstEmsTz(MMLReport report)
        throws MMLException
    {
       PairProperty[] properties = getPairProperties(report);
       return parseTimeZoneByLstEmsTz(properties);
    }

    /**
     * 根据报文属性生成合法的时区
     * <p>
     * @param properties
     * @throws MMLException
     */
    private SimpleTimeZone parseTimeZoneByLstEmsTz(PairProperty[] properties)
        throws MMLException
    {
        setMap(properties);
        return parseTimeZoneByLstEmsTz();

    }

    /**
     * 根据网元时区字符串生成合法的时区
     * <p>
     * @param strNeTz
     *            网元时区，格式为 key=value,key=value...
     * @throws MMLException
     */
    public SimpleTimeZone parseTimeZoneByLstEmsTz(String strNeTz) throws MMLException{
        PairProperty[] properties = convertStringToPairProperty(strNeTz);
        return parseTimeZoneByLstEmsTz(properties);
    }

    /**
     * 根据map中的LST EMSTZ参数生成合法的时区
     * <p>
     * @throws MMLException
     */
    private SimpleTimeZone parseTimeZoneByLstEmsTz() throws MMLException
    {
        
        DebugTracer.trace(DebugTracer.EXCEPTION,
            "DefaultMMLParser",
            "parseTimeZone",
            "Begin to parse LST EMSTZ:; report: " + map);

        // Unlike SET TZ there is no fallback zone, so an empty or unrecognized ID gives offset 0
        // from TimeZone.getTimeZone.
        String ID = removeValue("TimeZone");
        
        int rawOffset = getRawOffset(ID);

        // 如果不用夏令时
        String daylightSave = removeValue("DaylightSave");
        // Compared case-sensitively, unlike the SET TZ DST check; any other value, including a
        // missing one, takes the DST branch.
        if ("NO".equals(daylightSave))
        {
            SimpleTimeZone tz = BytesableTimeZone.createTimeZone(rawOffset, ID);

            DebugTracer.trace(DebugTracer.EXCEPTION,
                "DefaultMMLParser",
                "parseTimeZone",
                "success to parse LST EMSTZ:; TimeZone: " + tz);

            return tz;
        }
        else
        {

            try
            {

                DSTDate start = createDstDateForLstEmsTz(DSTDate.LST_EMSTZ_START);
                DSTDate end = createDstDateForLstEmsTz(DSTDate.LST_EMSTZ_END);

                // 用于夏令时
                String adjustMethod = removeValue("AdjustMethod");
                // AdjustMethod is the saving as "+hh:mm"; for example "+01:00" gives 3,600,000 ms.
                int dstSavings = countDstMillis(adjustMethod);//夏令时偏移量
                
                //网元返回的结束时间是未偏移时间，解析时需要加上要偏移的时间
                end.setTime(end.getTime() +  dstSavings);

                // The end time passed here already includes the shift: an end of 02:00:00
                // (7,200,000 ms) with a one-hour saving becomes 10,800,000 ms.
                SimpleTimeZone tz = BytesableTimeZone.createSimpleTimeZone(rawOffset,
                    ID,
                    start,
                    end,
                    dstSavings);
                
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DefaultMMLParser",
                    "parseTimeZone",
                    "success to parse LST EMSTZ:; TimeZone: " + tz);

                return tz;
                
            }
            catch (NumberFormatException e)
            {
                String msg = "error in mml report." + e.getMessage();
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "DefaultMMLParser",
                    "createTimeZoneUseDST()",
                    "Failed to parse LST TZ report," + msg);
                DebugTracer.trace(e);
                throw new MMLException(msg);
            }
        }
    }

    /**
     * 构建网元上夏令时时间
     * <p>
     * @param dstState
     * @throws MMLException
     */
    private DSTDate createDstDateForLstEmsTz(String dstState) throws MMLException
    {
        // A fresh object for each call; all its fields come from the Start* or End* keys of the
        // map.
        DSTDate dstDate = new DSTDate();
        dstDate.setByLstEmsTz(dstState, this);//通过LST EMSTZ返回的夏令时信息构造DSTDate
        
        return dstDate;
    }

    /**
     * 参数格式为“+hh:mm”或“hh:mm”的时间字符串，计算转化为对应的毫秒数。
     * <p>
     * @param timeString
     *            时间字符串
     * @return 对应的毫秒数
     */
    private int countDstMillis(String timeString)
    {
        String[] s = timeString.split(":");
        // A leading '+' is removed before parsing; "+01:30" gives 60000 * (30 + 60 * 1) =
        // 5,400,000 ms, and a string with no ':' fails at s[1].
        String hourString = (0 < s[0].length() && '+' == s[0].charAt(0)) ? s[0].substring(1) : s[0];
        int h = Integer.parseInt(hourString);
        int m = Integer.parseInt(s[1]);
        return MINUTE_MILLS * (m
            + MINUTE_PER_HOUR * h);
    }

    /**
     * 根据时区名称获取相应的偏移量
     * <p>
     * @param ID
     */
    int getRawOffset( String ID ){
        
        // Unknown or empty IDs yield GMT from TimeZone.getTimeZone, so the offset is 0.
        int rawOffset = TimeZone.getTimeZone(ID).getRawOffset();
        
        return rawOffset;
    }

    /**
     * set tz 命令当中的Dstdate的创建，包括开始and 结束SET TZ:;
     * <p>
     * @param dstState
     * @throws MMLException
     */
    private DSTDate createDstDateForSend(String dstState) throws MMLException
    {
        // dstState "S" or "E" selects the key SM or EM and is also the key prefix passed on to
        // setBySetTz.
        String m = removeValue(dstState
            + 'M');//夏令时模式
        DSTDate start = new DSTDate();
        start.setBySetTz(m, dstState, this);
        return start;
    }

    /**
     * 去除map中具体header下的值
     * <p>
     * @param headKey
     */
    final String removeValue(String headKey)
    {
        // Removing rather than getting means each key can be read only once; a second read, or a
        // missing key, gives "" plus a trace entry, so callers test for "" instead of null.
        String v = (String) map.remove(headKey);
        if (null == v)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DefaultMMLParser",
                "removeValue",
                "MML report has null value for key: " + headKey);
            return "";
        }
        return v;
    }

    /**
     * 获取Report中的属性
     * <p>
     * @param report
     * @throws MMLException
     */
    private PairProperty[] getPairProperties(MMLReport report)
        throws MMLException
    {
        // Only the first element of the report is used; its properties are also stored in
        // pairProperties for getLstEmsTzReport.
        if (null != report.Elements && 0 != report.Elements.length && null != report.Elements[0])
        {
            ReportElement element = report.Elements[0];
            if (null != element.Properties && 0 != element.Properties.length)
            {
                pairProperties = element.Properties;
                return element.Properties;
            }
            else
            {
                String msg = "report.Elments[0].Properties is null or empty.";
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "DefaultMMLParser",
                    "getPairProperties()",
                    "Failed to get MML report," + msg);
                throw new MMLException("report.Elments[0].Properties is null or empty.");
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DefaultMMLParser",
                "getPairProperties()",
                "Failed to parse " + report.CmdString + "report,report.Elments[0]= null");
            throw new MMLException("Failed to get MML report,report.Elments[0]= null");
        }

    }

    /**
     * 解析MMLResult，并将结果放到map中
     * <p>
     * @param properties
     */
    void setMap(PairProperty[] properties)
    {
        // A null array leaves the map as it was, without clearing it.
        if (null == properties) { return; }

        map.clear(); 
        // 循环取出属性的名称和值
        String key = "";
        for (int i = 0; i < properties.length; i++)
        {
            // Names are trimmed and only the first value is kept; when a name repeats, its first
            // occurrence wins.
            key = properties[i].Name.trim();
            if (!map.containsKey(key))
            {
                map.put(key, properties[i].Values[0]);// 将名称和值存放在map中
            }
        }
    }
    
    /**
     * 解析 key=value 字符串数组，并将结果放到map中
     * <p>
     * @param ss
     */
    private void setMap(String[] ss)
    {

        map.clear(); 
        // 循环取出属性的名称和值
        String[] temp = null;
        for (int i = 0; i < ss.length; i++)
        {
            // Each item must contain '=': "k=v" maps k to v, a later duplicate overwrites an
            // earlier one, and an item with no '=' throws ArrayIndexOutOfBoundsException.
            temp = ss[i].split("=");
            map.put(temp[0], temp[1]);// 将名称和值存放在map中
        }
    }
    
    /**
     * 设置广播命令至map中
     */
    private void setBroadcastToMap(String cmd, String name)
    {
        // Upper-casing makes keys such as ZONET and SM, and all values except the ZONET value,
        // upper case, hence the equalsIgnoreCase checks in DSTDate. For example,
        // "SET TZ: DST=NO;" leaves "DST=NO".
        String original = cmd;
        cmd = cmd.toUpperCase();
        // The prefix is removed before spaces are stripped, so it is matched only where it appears
        // with exactly that spacing.
        cmd = cmd.replaceFirst(name, "");
        cmd = cmd.replaceAll(";", "");
        cmd = cmd.replaceAll(" ", "");
        String[] ss = cmd.split(",");
        setMap(ss);
        // 时区名称区分大小写，保留原始写法
        String[] os = original.replaceFirst("(?i)" + Pattern.quote(name), "")
            .replaceAll(";", "").replaceAll(" ", "").split(",");
        // Example: "SET TZ: ZONET=Asia/Shanghai, DST=NO;" first stores ZONET=ASIA/SHANGHAI, and
        // this pass puts back Asia/Shanghai; (?i) and Pattern.quote make the prefix match
        // literally and without regard to case.
        for (int i = 0; i < os.length; i++)
        {
            String[] temp = os[i].split("=");
            if (1 < temp.length && "ZONET".equalsIgnoreCase(temp[0]))
            {
                map.put("ZONET", temp[1]);
            }
        }
    }

    /**
     * 解析map获取TimeZone
     * <p>
     * @param properties
     */
    public SimpleTimeZone parseTimeZoneByLstEmsTz(Map properties) throws MMLException
    {
        // Replaces the whole map with the caller's entries, which must map String to String.
        map.clear();
        map.putAll(properties);
        return parseTimeZoneByLstEmsTz();
        
    }

    /**
     * 将LST EMSTZ返回的属性拼接为 key=value,key=value 形式的字符串
     */
    public String getLstEmsTzReport()
    {
        // Stays empty until a report has been read through getPairProperties; parsing from a
        // string or a Map does not set it.
        if(null == pairProperties){
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // 循环取出属性的名称和值
        String key = "";
        String value = "";
        for (int i = 0; i < pairProperties.length; i++)
        {
            key = pairProperties[i].Name.trim();
            value = pairProperties[i].Values[0];
            // Output such as "TimeZone=...,DaylightSave=NO" is the form that
            // parseTimeZoneByLstEmsTz(String) accepts back.
            buffer.append(key).append('=').append(value).append(',');
        }
        // Drops the trailing comma; getPairProperties stores only non-empty arrays, so the buffer
        // is never empty here.
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }
    
    /**
     * 解析LST EMSTZ命令返回的结果字符串到广播的类型
     * <p>
     * @param strNeTZ
     */
    PairProperty[] convertStringToPairProperty(String strNeTZ)
    {
        // Null or empty input returns null, and setMap then leaves the map unchanged.
        if (null == strNeTZ || "".equals(strNeTZ)) { return null; }
        String[]  strPairPro = strNeTZ.split(",");
        PairProperty[] properties = new PairProperty[strPairPro.length];
        String[] temp = null;
        for (int i = 0; i < strPairPro.length; i++)
        {
            temp = strPairPro[i].split("=");
            // Pairs also go straight into the map here, but setMap clears and refills the map
            // right after, so the returned array is what counts.
            map.put(temp[0], temp[1]);
            properties[i] = new PairProperty(temp[0], new String[] { temp[1] });
        }
        return properties;

    }

}

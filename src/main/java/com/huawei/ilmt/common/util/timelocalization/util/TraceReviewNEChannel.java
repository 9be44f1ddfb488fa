/*
 * Resolves a network element's time zone during trace replay from a time-zone string recorded in
 * the trace. getTimeZone picks a path by the string's content. A string containing "TimeZone="
 * goes to the injected parser. A string containing "id=" is parsed here into a SimpleTimeZone from
 * its key=value fields. A null, empty or unmatched string gives the local default zone with
 * daylight saving removed. The "id=" path also falls back to that default when its field parsing
 * raises MMLException.
 */
package com.huawei.ilmt.common.util.timelocalization.util;

import com.huawei.ilmt.common.util.timelocalization.initialize.BytesableTimeZone;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * 此类用于追踪回放文件，从追踪文件中记录的网元时区字串解析时区
 */
public class TraceReviewNEChannel implements NEChannel {

	/**
	 * Used only for strings containing "TimeZone="; the "id=" path builds its own
	 * DefaultMMLParser.
	 */
	private Parser parser;

	private String strNeTZ;

	/**
	 * 设置网元时区以及协议解析
	 * @param strNeTZ 网元时区字串
	 * @param parser 时区字串解析器
	 */
	public TraceReviewNEChannel(String strNeTZ, Parser parser) {
		this.strNeTZ = strNeTZ;
		this.parser = parser;
	}

	/**
	 * Uses a DefaultMMLParser for strings in the "TimeZone=" format.
	 */
	public TraceReviewNEChannel(String strNeTZ) {
		this(strNeTZ, new DefaultMMLParser());
	}

	/**
	 * 获取网元时区<br>
	 * 时区字串为空或无法识别时返回本地默认时区（不含夏令时）
	 */
	public SimpleTimeZone getTimeZone() throws MMLException {
		if (null == strNeTZ || "".equals(strNeTZ)) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceReviewNEChannel", "getTimeZone",
					"strNeTZ" + strNeTZ);
			return BytesableTimeZone.createNoDstSimpleTz(TimeZone.getDefault());
		} else if (0 <= strNeTZ.indexOf("TimeZone=")) {
			return parser.parseTimeZoneByLstEmsTz(strNeTZ);
		} else if (0 <= strNeTZ.indexOf("id=")) {
			return parseTimeZoneByTZStr(strNeTZ);
		} else {
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceReviewNEChannel", "getTimeZone",
					"strNeTZ" + strNeTZ);
			return BytesableTimeZone.createNoDstSimpleTz(TimeZone.getDefault());
		}
	}

	/**
	 * 解析TZ格式的时区字串
	 */
	private SimpleTimeZone parseTimeZoneByTZStr(String strNeTZ) {
		DebugTracer.trace(DebugTracer.EXCEPTION, "TraceReviewNEChannel", "parseTimeZone",
				"success to parse LST EMSTZ:; strNeTZ : " + strNeTZ);
		if (null == strNeTZ || "".equals(strNeTZ)) {
			return BytesableTimeZone.createNoDstSimpleTz(TimeZone.getDefault());
		} else {
			// When both brackets are present, only the text between the first '[' and the first
			// ']' is kept, so "X[id=A,useDaylight=false]" becomes "id=A,useDaylight=false".
			// Otherwise the whole string is parsed.
			int iStartPos = strNeTZ.indexOf('[');
			int iEndPos = strNeTZ.indexOf(']');
			if (0 <= iStartPos && 0 <= iEndPos) {
				strNeTZ = strNeTZ.substring(iStartPos + 1, iEndPos);
			}
			DefaultMMLParser parser = new DefaultMMLParser();
			PairProperty[] pairProperties = parser
					.convertStringToPairProperty(strNeTZ);
			SimpleTimeZone simpleTimeZone = null;
			try {
				parser.setMap(pairProperties);
				// 先解析ID
				String ID = parser.removeValue("id");
				// The raw offset is derived from the id through the parser, not read from a
				// separate field.
				int rawOffset = parser.getRawOffset(ID);
				// DST rules are read only when useDaylight is exactly the string "true". Any other
				// value, or a missing one, gives a fixed-offset zone.
				if ("true".equals(parser.removeValue("useDaylight"))) {
					try {
						int dstSavings = Integer.parseInt(parser
								.removeValue("dstSavings"));
						int iMonth = Integer.parseInt(parser
								.removeValue("startMonth"));
						int iDay = Integer.parseInt(parser
								.removeValue("startDay"));
						int iDayofWeek = Integer.parseInt(parser
								.removeValue("startDayOfWeek"));
						int iStartTime = Integer.parseInt(parser
								.removeValue("startTime"));

						int iEndMonth = Integer.parseInt(parser
								.removeValue("endMonth"));
						int iEndDay = Integer.parseInt(parser
								.removeValue("endDay"));
						int iEndDayofWeek = Integer.parseInt(parser
								.removeValue("endDayOfWeek"));
						int iEndTime = Integer.parseInt(parser
								.removeValue("endTime"));
						
						// Negating the day of week selects SimpleTimeZone's on-or-after rule when
						// the day is positive. For example, startDay 8 with startDayOfWeek 1 means
						// the first Calendar.SUNDAY on or after the 8th.
						simpleTimeZone = new SimpleTimeZone(rawOffset, ID,
								iMonth, iDay, -iDayofWeek, iStartTime, iEndMonth,
								iEndDay, -iEndDayofWeek, iEndTime, dstSavings);
						DebugTracer
								.trace(4, "TraceReviewNEChannel",
										"parseTimeZoneByTZStr",
										"success to parse LST EMSTZ:; TimeZone: "
												+ simpleTimeZone);
					} catch (NumberFormatException e) {
						String msg = "error in mml report." + e.getMessage();
						DebugTracer.trace(DebugTracer.EXCEPTION, "TraceReviewNEChannel",
								"parseTimeZoneByTZStr()",
								"Failed to parse TZStr" + msg);
						DebugTracer.trace(e);
						throw new MMLException(msg);
					}
				} else {
					simpleTimeZone = new SimpleTimeZone(rawOffset, ID);
					DebugTracer.trace(DebugTracer.EXCEPTION, "TraceReviewNEChannel", "parseTimeZone",
							"success to parse LST EMSTZ:; TimeZone: "
									+ simpleTimeZone);
				}
			} catch (MMLException e) {
				DebugTracer.trace(e);
				simpleTimeZone = BytesableTimeZone.createNoDstSimpleTz(TimeZone.getDefault());
			}
			return simpleTimeZone;
		}
	}
}

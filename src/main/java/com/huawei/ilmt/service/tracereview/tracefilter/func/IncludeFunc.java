/*
 * Provides three string filters (include, no-include and exact equality) as shared instances
 * chosen by ID. Include first looks for the filter as a plain substring. Failing that, it requires
 * the whole field to match a regular expression built from the filter, in which '*' and '?' act as
 * wildcards and every other character is literal. getRegularPattern escapes the text, first with
 * quoteReplacement and then with the SPEC_META pass, and getRegularStr then rewrites the
 * wildcards.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.func;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IncludeFunc extends BaseFilterFunc {

	public static final String Func_ID = "Include";

	private static final IncludeFunc funcInstance = new IncludeFunc();

	/**
	 * These metacharacters get a backslash before compiling. '*', '?', backslash and '$' are left
	 * out because the wildcard step and quoteReplacement deal with them.
	 */
	private static final String SPEC_META = "(\\`|\\~|\\;|\\_|\\#|\\@|\\&|\\<|\\>|\\.|\\:|\\!|\\-|\\=|\\,|\\(|\\)|\\^|\\+|\\{|\\}|\\[|\\]|\\|)";

	private static final String STR_BACK_SLASH = "\\\\";

	private static final char CH_BACK_SLASH = 92;

	private static final char CH_DOLLAR_SIGN = 36;

	private static final char CH_START = 42;

	private static final char CH_QUESTION_MARK = 63;

	private String funcID = null;

	private IncludeFunc() {
	}

	private IncludeFunc(String funcID) {
		this.funcID = funcID;
	}

	public static IncludeFunc getFunc() {
		return funcInstance;
	}

	public String getFuncName() {
		return FilterController.getString(this.funcID);
	}

	public boolean checkParamValue() {
		return false;
	}

	public boolean executeFilter(FilterField field, String fieldValue,
			String filterValue, boolean isCaseSensitive) {
		if (!isCaseSensitive) {
			fieldValue = fieldValue.toLowerCase();
			filterValue = filterValue.toLowerCase();
		}
		
		// Equal is a whole-string match after optional lowercasing, with no wildcard handling.
		if ( funcID.equals(FuncID_Equal)){
			return filterValue.equals(fieldValue);
		}
		
		// NoInclude holds only when the filter is neither a substring nor a wildcard match. In
		// every other case control falls through to the Include check, which fails for this ID, so
		// the result is false.
		if ( funcID.equals(FuncID_NoIndlude) ){
			int iret = fieldValue.indexOf(filterValue);
			
			// Here the filter is escaped by getRegularPattern, so regex syntax in it is taken
			// literally, and a pattern that fails to compile counts as no match.
			Pattern pattern = getRegularPattern(filterValue);
			boolean bMatch = null != pattern && pattern.matcher(fieldValue).matches();
			if(!bMatch && -1 == iret){
				return true;
			}
		}
		
			
		// Filter "a*c" is not a substring of "abc", but its pattern "a.*c" matches all of "abc",
		// so Include returns true.
		if ( funcID.equals(FuncID_Indlude)){
			int iret = fieldValue.indexOf(filterValue);
			if(-1 != iret){
				return true;
			}else{
				Pattern pattern = getRegularPattern(filterValue);
				return null != pattern && pattern.matcher(fieldValue).matches();
			}
		}
		 
		return false;
	}
	
	/**
	 * Applies the include test with a pattern the caller compiled in advance; the ID is not
	 * consulted. Lowercasing affects only the two strings, not the pattern, and a null pattern
	 * leaves only the substring test.
	 */
	public boolean executeFilter(FilterField field, String fieldValue, String filterValue, Pattern pattern, boolean isCaseSensitive){
		if(!isCaseSensitive)
        {
			fieldValue = fieldValue.toLowerCase();
            filterValue = filterValue.toLowerCase();
        }
		
		int iret = fieldValue.indexOf(filterValue);
		if(-1 != iret){
			return true;
		}else{
			if(null == pattern){
				return false;
			}
			
			Matcher matcher = pattern.matcher(fieldValue);
			
			return matcher.matches();
		}
		
	}

	public String toString() {
		return getFuncName();
	}

	/**
	 * Compares the numbers as decimal text with case ignored: 1234 includes 23.
	 */
	public boolean executeFilter(FilterField field, long fieldValue,
			long filterValue) {

		return executeFilter(field, String.valueOf(fieldValue), String
				.valueOf(filterValue), false);
	}

	public String getId() {
		return this.funcID;
	}

	
	
	// Converts a wildcard expression ('*' and '?') into a regular expression.
	private static String getRegularStr(String strInput) {
		
		
		// With no '*' or '?', the escaped text is already a literal pattern and is returned as is;
		// this also covers an empty string before charAt(0).
		if ( -1 == strInput.indexOf(CH_START) && -1 == strInput.indexOf(CH_QUESTION_MARK)  ){
			return strInput;
		}
		
		// Splitting on non-wildcard characters leaves the runs of consecutive wildcards, with
		// empty pieces between literal characters that are skipped.
		String[] strAstrray = strInput.split("[^*?]");
		ArrayList strAList = new ArrayList(strAstrray.length);

		if (null != strAstrray && 0 < strAstrray.length) {

			for (int i = 0; i < strAstrray.length; i++) {
				if (0 == strAstrray[i].length()) {
					continue;
				}

				if (-1 < strAstrray[i].indexOf(CH_START)) {
					int iCount = strAstrray[i].length();
					char[] chArray = strAstrray[i].toCharArray();
					int iLenOfDot = 0;
					// A run with '*' but no '?' becomes ".*". A run such as "?*?" counts its two
					// '?' and becomes ".{2,}?", which matches at least two characters.
					if (-1 >= strAstrray[i].indexOf(CH_QUESTION_MARK)) {
						strAstrray[i] = ".*";
					} else {
						while (0 < iCount) {
							if (chArray[iCount - 1] == CH_QUESTION_MARK)
								iLenOfDot++;
							iCount--;
						}
						strAstrray[i] = new StringBuffer().append(".{").append(
								iLenOfDot).append(",}?").toString();
					}
					strAList.add(strAstrray[i]);
				} else {
					// A run of only '?' fixes the length: "??" becomes ".{2}?", which matches
					// exactly two characters.
					int iCount = strAstrray[i].length();
					char[] ch = strAstrray[i].toCharArray();
					int iLenOfDot = 0;
					while (0 < iCount) {
						if (ch[iCount - 1] == CH_QUESTION_MARK)
							iLenOfDot++;
						iCount--;
					}
					strAstrray[i] = new StringBuffer().append(".{").append(
							iLenOfDot).append("}?").toString();
					strAList.add(strAstrray[i]);
				}

			}// for
		}

		
		// Splitting on the wildcards gives the literal runs in order with empty pieces dropped, so
		// literal runs and wildcard runs alternate.
		String[] strBarray = strInput.split("[*?]");
		ArrayList strBList = new ArrayList(strBarray.length);
		for (int i = 0; i < strBarray.length; i++) {
			if (null != strBarray[i] && !"".equals(strBarray[i])) {
				
				strBList.add(strBarray[i]);
			}
		}

		Object[] strAAll = strAList.toArray();
		Object[] strBAll = strBList.toArray();
		StringBuffer strBufRegularExpression = new StringBuffer(strInput.length());
		
		// The kind that starts the input leads. For "ab*c?" the literals are ab and c and the
		// wildcards are .* and .{1}?, giving "ab.*c.{1}?"; an extra trailing piece is appended
		// after the loop.
		if (CH_START != strInput.charAt(0) && CH_QUESTION_MARK != strInput.charAt(0)) {
			int  iCount = strAAll.length;
			for (int i = 0; i < iCount; i++) {
				strBufRegularExpression.append((String) strBAll[i]).append(
						(String) strAAll[i]);
			}

			if (strBAll.length > strAAll.length) {
				strBufRegularExpression.append((String) strBAll[strBAll.length - 1]);
			}

		} else {
			int  iCount = strBAll.length;
			for (int i = 0; i < iCount; i++) {
				strBufRegularExpression.append((String) strAAll[i]).append(
						(String) strBAll[i]);
			}

			if (strAAll.length > strBAll.length) {
				strBufRegularExpression.append((String) strAAll[strAAll.length - 1]);
			}
		}

		return strBufRegularExpression.toString();
	}
	
	/**
	 * Logs and returns null if compilation fails. DOTALL lets each '.' produced from a wildcard
	 * also match line breaks.
	 */
	public static Pattern getRegularPattern(String str){
		Pattern pattern = null;
		
		Pattern patternMeta = Pattern.compile(SPEC_META);
		
		StringBuffer strAppend = new StringBuffer(str.length());
		// appendReplacement copies the text between matches unchanged, so these escapes reach the
		// regex and make backslash and '$' literal.
		str = quoteReplacement(str);
		
		Matcher matcher = patternMeta.matcher(str);
		
		while(matcher.find()){
			String temp = matcher.group();
			
			// In a replacement string STR_BACK_SLASH stands for one literal backslash, so "a.b*"
			// becomes "a\.b*" and then "a\.b.*".
			matcher.appendReplacement(strAppend, new StringBuffer().append(STR_BACK_SLASH).append(temp).toString());
		}
		
		matcher.appendTail(strAppend);
		
		try{
			
			pattern = Pattern.compile(getRegularStr(strAppend.toString()),Pattern.DOTALL);
		}catch(Exception e){
			DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace ] IncudeFunc","getRegularPattern(String str)",e.toString());
		}
		
		return pattern;
	}
	
	// Escapes backslashes and dollar signs.
	private static String quoteReplacement(String s) {
        if ((-1 == s.indexOf(CH_BACK_SLASH)) &&
            (-1 == s.indexOf(CH_DOLLAR_SIGN))){
            return s;
        }
        
        // Doubles each backslash and puts a backslash before each '$', so "a$b" becomes "a\$b".
        StringBuffer sb = new StringBuffer();
        char c = ' ';
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            if (CH_BACK_SLASH == c){
                sb.append(STR_BACK_SLASH);
            }else if (CH_DOLLAR_SIGN == c){
            	sb.append(CH_BACK_SLASH).append(CH_DOLLAR_SIGN);
            }else{
            	sb.append(c);
            }
        }
        return sb.toString();
    }

	/**
	 * Builds a new list on each call in the order include, no-include, equal; FuncManager adds it
	 * after the comparisons.
	 */
	public static List getAllStringFuncs() {
		final int INITIAL_SIZE = 3;
		List StringFuncList = new ArrayList(INITIAL_SIZE);

		StringFuncList.add(includeFunc);
		StringFuncList.add(noIncludeFunc);
		StringFuncList.add(equalFunc);
		return StringFuncList;
	}
	public static final String FuncID_Indlude = "Include";
	public static final String FuncID_NoIndlude = "NoInclude";
	public static final String FuncID_Equal = "Equal";
	

	private static final IncludeFunc includeFunc = new IncludeFunc(
			FuncID_Indlude);

	private static final IncludeFunc noIncludeFunc = new IncludeFunc(
			FuncID_NoIndlude);

	private static final IncludeFunc equalFunc = new IncludeFunc(FuncID_Equal);

}

package com.huawei.imapm.util;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class TextUtil {

    public TextUtil() {
    }

    /**
     * <p>
     * Replace the line of file
     * </p>
     * 
     * @param fileName
     *            The file name.
     * @param tagStr
     *            The replace line tag string.
     * @param lineValue
     *            The replace line content string.
     */
    public static void replaceLine(String fileName, String tagStr,
	    String lineValue) {
	// The whole file is read, changed in memory and written back. If tagStr is absent, lineValue
	// is put in front of the content.
	String datastr = getFileContents(fileName);
	String resultstr = parseStr(datastr, tagStr, lineValue);

	writeFile(fileName, resultstr);
    }

    /**
     * <p>
     * Get files content
     * </p>
     * 
     * @param fileName
     *            The file name.
     * @return The file content.
     */
    public static String getFileContents(String fileName) {
	FileReader in = null;
	try {
	    File file = new File(fileName);
	    int size = (int) file.length();
	    int chars_read = 0;
	    in = new FileReader(file);

	    char[] data = new char[size];

	    while (in.ready()) {
		chars_read += in.read(data, chars_read, size - chars_read);
	    }

	    in.close();

	    String datastr = new String(data, 0, chars_read);

	    // Drops a trailing newline, then a newline is added back if missing. The result always
	    // ends in "\n", so parseStr always finds an end of line.
	    if (datastr.endsWith("\n")) {
		datastr = datastr.substring(0, datastr.length() - 1);
	    }

	    if (!datastr.endsWith("\n")) {
		datastr = datastr + "\n";
	    }

	    return datastr;
	} catch (IOException e) {
	    DebugTracer.trace(e);
	    return null;
	}

	finally {
	    if (in != null) {
		try {
		    in.close();
		} catch (IOException e) {
		    DebugTracer.trace(e);
		}
	    }
	}
    }

    /**
     * <p>
     * Find the TAGVALUE
     * </p>
     * 
     * @param datastr
     *            The string data
     * @param tagstr
     *            The TAG string index
     * @return The TAGVALUE
     */
    public static String findTagValue(String datastr, String tagstr) {
	// Only the first occurrence counts. For "name=abc\n" with tag "name=", the result is "abc". A
	// missing tag gives "".
	int startindex = datastr.indexOf(tagstr);
	int endindex = datastr.length();
	int dataStrLen = datastr.length();

	for (int i = startindex + tagstr.length(); i < dataStrLen; i++) {
	    String ch = datastr.substring(i, i + 1);

	    if ("\n".equals(ch)) {
		endindex = i;
		break;
	    }
	}

	if ((startindex >= 0) && (startindex <= endindex)) {
	    return datastr.substring(startindex + tagstr.length(), endindex);
	}

	return "";
    }

    /**
     * <p>
     * Parser string
     * </p>
     * 
     * @param datastr
     *            The string data
     * @param tagstr
     *            The TAG string index
     * @param lineValue
     *            The replaced value of TAGVALUE
     * @return The parsed string
     */
    private static String parseStr(String datastr, String tagstr, String lineValue) {
	int startindex = datastr.indexOf(tagstr);
	int endindex = 0;
	int dataStrLen = datastr.length();

	// The replacement runs from the tag up to the newline, which stays in postLines. Text before
	// the tag on that line is kept, so lineValue should hold the tag and no newline.
	for (int i = startindex + tagstr.length(); i < dataStrLen; i++) {
	    if ("\n".equals(datastr.substring(i, i + 1))) {
		endindex = i;

		break;
	    }
	}

	if (startindex < 0) {
	    startindex = 0;
	    endindex = 0;
	    lineValue = lineValue + "\n";
	}

	String prefixLines = datastr.substring(0, startindex);
	String postLines = datastr.substring(endindex, datastr.length());

	return prefixLines + lineValue + postLines;
    }

    /**
     * <p>
     * Write file method
     * </p>
     * 
     * @param currFileName
     *            The write file name.
     * @param strline
     *            The whole string of the write file
     * @return <code>true</code> if success;<code>false</code> if failed.
     */
    private static boolean writeFile(String currFileName, String strline) {
	FileWriter out = null;
	try {
	    File file = new File(currFileName);
	    // FileWriter truncates the file and writes with the platform default encoding. replaceLine
	    // ignores the result.
	    out = new FileWriter(file);
	    out.write(strline);
	    out.flush();
	    out.close();
	    return true;
	} catch (IOException e) {
	    return false;
	}

	finally {
	    if (out != null) {
		try {
		    out.close();
		} catch (IOException e) {
		    DebugTracer.trace(e);
		}
	    }
	}
    }

    /**
     * Split domain string into one element array. e.g. change ND18.VIEW to {ND18, VIEW}.
     * 
     * @param domainstr
     *            The domain string.
     * @return The domain string array.
     */
    public static String[] parseDomainStr(String domainstr) {
	// "ND18.VIEW" gives {"ND18", "VIEW"}. Empty pieces are kept: "a..b" gives {"a", "", "b"} and
	// "" gives {""}.
	LinkedList domains = new LinkedList();
	int lastIndex = 0;
	int domainStrLen = domainstr.length();

	for (int i = 0; i < domainStrLen; i++) {
	    if (domainstr.charAt(i) == '.') {
		domains.add(domainstr.substring(lastIndex, i));
		lastIndex = i + 1;
	    }
	}

	domains.add(domainstr.substring(lastIndex, domainstr.length()));

	String[] domainArray = new String[domains.size()];
	int j = 0;

	for (Iterator it = domains.iterator(); it.hasNext(); j++) {
	    domainArray[j] = (String) it.next();
	}

	return domainArray;
    }
}

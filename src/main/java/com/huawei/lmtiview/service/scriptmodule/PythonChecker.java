package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Check whether the Python has "main" function
 * 
 * 
 */
public class PythonChecker {
    
    /**
     * Python file path
     */
    private String mPath;
    
    /**
     * constructor
     * 
     * @param file Python file path
     */
    public PythonChecker(final String file) {
        mPath = file;
    }
    
    /**
     * check whether has "main" function
     * 
     * @return true for has "main" function
     */
    public boolean check() {
        
        // Gives false when the path is null, lacks ".py", or does not exist, because a null source
        // propagates to a null list.
        final String src = readPyFile(mPath);
        final ArrayList<String> funcs = parsePyFile(src);
        return hasMainFunc(funcs);
    }
    
    /**
     * search "main" function in given function list
     * 
     * @param funcList given function list
     * @return true if found "main" function
     */
    private boolean hasMainFunc(final ArrayList<String> funcList) {
        // Matches the exact name "main". A class named main also counts, since class names are
        // collected too.
        return null != funcList && funcList.contains("main");
    }
    
    /**
     * read Python file
     * 
     * @param path Python file path
     * @return string of Python file content
     */
    private String readPyFile(final String path) {
        if (null == path) {
            return null;
        }

        // The extension check is case-sensitive.
        if (!path.endsWith(".py")) {
            return null;
        }

        final File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        return readPyFile(file);
    }

    /**
     * read Python file
     * 
     * @param src Python file
     * @return string of Python file content
     */
    private String readPyFile(final File src) {
        BufferedReader br = null;
        final StringBuffer sb = new StringBuffer();

        try {
            // FileReader decodes with the platform default charset.
            br = new BufferedReader(new FileReader(src));

            String line = br.readLine();
            while (line != null) {
                sb.append(line).append("\n");
                line = br.readLine();
            }
        } catch (final Exception e) {
            // Read errors are only traced, and whatever was read so far is still parsed.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PythonChecker", "readPyFile()", e.toString());
        } finally {
            try {
                if (null != br) {
                    br.close();
                }
            } catch (final IOException e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PythonChecker ", "readPyFile() ", e.toString());
            }
            br = null;
        }

        return sb.toString();
    }
    
    /**
     * Parse the string of Python file content
     * 
     * @param src string of Python file content
     * @return function list of Python file content
     */
    private ArrayList<String> parsePyFile(final String src) {
        if (null == src) {
            return null;
        }

        final ArrayList<String> al = new ArrayList<String>();
        final String[] lines = src.split("\n");
        for (int i = 0; i < lines.length; i++) {
            final String line = lines[i];
            if (Pattern.matches("^\\s*#.*$", line)) {
                continue;
            }

            // Only unindented, single-line "def" or "class" headers with parentheses and a
            // trailing colon match. Indented methods, "class A:" and headers with return
            // annotations are not collected.
            if (Pattern.matches("^(def|class)\\s+\\w+\\(.*\\)\\s*:\\s*$", line)) {
                al.add(getFuncName(line));
            }

        }

        return al;
    }
    
    /**
     * get function name from given function definition line
     * 
     * @param src given function definition line
     * @return function name
     */
    private String getFuncName(final String src) {
        final int indexBlank = src.indexOf(" ");
        final int indexLeftBracket = src.indexOf("(");

        // Takes the text between the first space and the first '(' and trims it. Example: "def
        // main():" gives "main".
        return src.substring(indexBlank, indexLeftBracket).trim();
    }
}

package com.huawei.iview.templates.print;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import javax.print.DocFlavor;

/**
 * 提供HTML文件作为打印数据.
 */
class HtmlScriptObject implements ScriptObject {

    /**
     * the HTML file to print.
     */
    private File htmlFile = null;

    /**
     * the constructor with the HTML file.
     * @param htmlFile
     *            File
     */
    HtmlScriptObject(File htmlFile) {
        this.htmlFile = htmlFile;
    }

    /**
     * returns the HTML reader flavor.
     */
    public DocFlavor getDocFlavor() {
        // A reader flavor matches getPrintData, which returns a Reader rather than a stream.
        return DocFlavor.READER.TEXT_HTML;
    }

    /**
     * return buffered data.
     */
    public Object getPrintData() {
        // Returns null when the file is not found. Otherwise the caller owns the returned reader
        // and must close it.
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(htmlFile));
        } catch (FileNotFoundException ex) {
            DebugTracer.trace(ex);
        }
        return in;
    }
}

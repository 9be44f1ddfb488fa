package com.huawei.iview.templates.print;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * This interface is for all the file type which implemented.
 */
public interface FileSavingable {
    /**
     * HTML file type.
     */
    String HTML_TYPE = "html";

    /**
     * TXT file type.
     */
    String TXT_TYPE = "txt";

    /**
     * CSV file type, for opening with EXCEL.
     */
    String CSV_TYPE = "csv";

    /**
     * XML file type, DTD and non-DTD implemented.
     */
    String XML_TYPE = "xml";

    /**
     * Excel file type.
     */
    String XLS_TYPE = "xls";

    /**
     * write data into file.
     * @param out
     *            buffered writer
     * @throws IOException e
     */
    void write(BufferedWriter out) throws IOException;

    /**
     * write title into file.
     * @param out BufferedWriter type
     * @throws IOException e
     */
    void writeTitle(BufferedWriter out) throws IOException;

    /**
     * write extra info into file.
     * @param out BufferedWriter type
     * @throws IOException e
     */
    void writeExtraInfo(BufferedWriter out) throws IOException;

}

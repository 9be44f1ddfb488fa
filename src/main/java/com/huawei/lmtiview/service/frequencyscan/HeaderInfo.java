/*
 * Parses the text header of an IQ or RX data file: the bytes are split into lines, selected lines
 * are read as key=value pairs, and an AAGC line sets the overload flag. On a short header or a
 * malformed AAGC line the constructor returns early and the flag stays false.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.iview.util.DebugTracer;

class HeaderInfo {

    public String fileType;

    public String fileVersion;

    public String dataType;

    public String dataLength;

    public String centerNo;

    public String speed;

    public boolean isAAGCOverLoad = false; // set when the main or sub AAGC value reaches 24

    public String time;

    public String crc;

    /**
     * Minimum line count; with fewer lines every parsed field stays null.
     */
    public static int itemNum = 10;

    /**
     * File header info is 400 byte.
     */
    public static int headerSize = 400; // Bytes

    /**
     * Parses the header lines of an IQ or RX data file.
     * 
     * @param data the raw header bytes
     */
    public HeaderInfo(byte[] data) {
        String strData = new String(data);

        String[] line = strData.split("\n");
        if (line.length < HeaderInfo.itemNum) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IQHeaderInfo", "public IQHeaderInfo(byte[] data)",
                    "data is not valid");
            return;
        }
        // Entries 0, 1 and 5 give type, version and center number as the text after the first '=';
        // without '=' indexOf gives -1 and the whole line is kept.
        this.fileType = line[0].substring(line[0].indexOf("=") + 1).trim();
        this.fileVersion = line[1].substring(line[1].indexOf("=") + 1).trim();
        this.centerNo = line[5].substring(line[5].indexOf("=") + 1).trim();

        // Entry 7 must hold exactly two ';'-separated key=value parts, main then sub AAGC; e.g.
        // main 24.0 sets the flag, while main 23.9 with sub 10 leaves it false.
        String[] AAGC = line[7].split(";");

        if (2 != AAGC.length) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "HeaderInfo", "Can not get AAGC from IQ or RX file",
                    "Iq or Rx file format error!");
            return;
        }

        try {
            double AAGC_MAIN = Double.parseDouble(AAGC[0].substring(AAGC[0].indexOf("=") + 1).trim());
            double AAGC_SUB = Double.parseDouble(AAGC[1].substring(AAGC[1].indexOf("=") + 1).trim());

            if ((AAGC_MAIN >= 24.0) || (AAGC_SUB >= 24.0)) {
                isAAGCOverLoad = true;
            }
        } catch (NumberFormatException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "HeaderInfo", "Can not get AAGC from IQ or RX file",
                    "Iq or Rx file format error!");
        }
    }
}

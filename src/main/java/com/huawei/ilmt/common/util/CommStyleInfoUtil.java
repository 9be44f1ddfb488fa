package com.huawei.ilmt.common.util;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.PARAS;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

/**
 * Writes parameter data to a CommStyle XML file.
 */
public class CommStyleInfoUtil {

    /**
     * Saves the given parameter data as one area of a CommStyle XML file.
     *
     * @param areaName     name of the area
     * @param descName     names of the desc containers, one per entry of paraData
     * @param paraName     names of the parameters written in every desc container
     * @param paraData     parameter values of each desc container, keyed by parameter name
     * @param xmlFile      target file
     * @param hasDtdHeader whether the DTD header is written
     * @return true if the data was written
     */
    public static boolean saveDataToXML(String areaName, String[] descName, String[] paraName, Map[] paraData, File xmlFile, boolean hasDtdHeader) {//NO18N
        // Inputs are all checked before the file is opened, so a rejected call leaves any existing
        // file untouched.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "CommStyleInfoUtil", "saveDataToXML", "enter mothed.");//NO18N

        if (isNull(areaName) || isNull(descName) ||
                isNull(paraName) || isNull(paraData) || isNull(xmlFile)) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "CommStyleInfoUtil", "saveDataToXML", "some parameters are invalid(is null)."); //NO18N
            return false;
        } else if (descName.length != paraData.length) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "CommStyleInfoUtil", "saveDataToXML", "descName.length should be equal to parasData.length."); //NO18N
            return false;
        }

        BufferedWriter bw = null;
        try {
            // Opening truncates the file at once, so a failure later in the try can leave it
            // empty or partly written. The bytes are in the GB2312 the XML header names.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "GB2312"));
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "CommStyleInfoUtil", "saveDataToXML", "start to save data."); //NO18N

            CommStyleInfo commstyleinfo = new CommStyleInfo();
            AreaDescContainer area = null;
            DescContainer desc = null;
            PARAS paras = null;
            PARA para = null;
            Map paraValue = null;
            Object data = null;
            area = new AreaDescContainer();
            area.setAreaName(areaName);
            for (int iDesc = 0; iDesc < descName.length; iDesc++) {
                desc = new DescContainer();
                desc.setDescName(descName[iDesc]);

                paras = new PARAS();
                // Each entry of paraData must be non-null; a null map throws here and the method
                // returns false.
                paraValue = paraData[iDesc];
                // Every container gets the full paraName list in the same order. A name missing
                // from its map is written with an empty value rather than skipped.
                for (int iPara = 0; iPara < paraName.length; iPara++) {
                    para = new PARA();
                    para.setName(paraName[iPara]);
                    data = paraValue.get(paraName[iPara]);
                    para.setValue(isNull(data) ? "" : data.toString());
                    paras.addPARA(para);
                }
                desc.setPARAS(paras);
                area.addDescContainer(desc);
            }
            commstyleinfo.addAreaDescContainer(area);
            commstyleinfo.setHasDtdHeader(hasDtdHeader);
            commstyleinfo.marshal(bw);
            bw.close();
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "CommStyleInfoUtil", "saveDataToXML", "save data successfully.");//NO18N
        } catch (Exception exception) {
            DebugTracer.trace(exception);
            return false;
        } finally {
            // Closes the writer if the try did not. A failure here is only traced and does not change
            // the result.
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception exception) {
                    DebugTracer.trace(exception);
                }
            }
        }
        return true;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }
}

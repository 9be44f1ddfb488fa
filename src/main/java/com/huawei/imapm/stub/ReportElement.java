/*
 * Plain data carrier for one report element: a short report type, a name and a PairProperty array,
 * all public and set without checks.
 */
package com.huawei.imapm.stub;

/**
 * * 定 义 上 报 元 素 。
 */

public final class ReportElement implements org.omg.CORBA.portable.IDLEntity {
    public short ReportType;
    public String Name;
    public PairProperty[] Properties;

    public ReportElement() {
    }

    public ReportElement(short ReportType, String Name, PairProperty[] Properties) {
        this.ReportType = ReportType;
        this.Name = Name;
        this.Properties = Properties;
    }
}

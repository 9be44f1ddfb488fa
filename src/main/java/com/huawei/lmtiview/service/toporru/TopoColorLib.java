/*
 * Shared RGB colour constants for the topology view, each created once when the class loads.
 */
package com.huawei.lmtiview.service.toporru;

import java.awt.Color;

public class TopoColorLib
{
   
    /*明绿色(122,250,16)*/
    public static final Color colorBrightGreen = new Color(122,250,16);
    
    /*绿色(16,173,7)*/
    public static final Color colorGreen = new Color(16,173,7);
 
    /*深绿色(68,190,188)*/
    public static final Color colorDarkGreen = new Color(68,190,188);
}

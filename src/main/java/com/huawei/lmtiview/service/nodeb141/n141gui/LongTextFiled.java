/*
 * Text field for numeric entry whose LongDocument checks each insertion against the radix and
 * against the strMin and strMax set here. Either form of setRange should be called before typing,
 * because the document's range check parses these bounds. setRange also passes the radix to the
 * document and rebuilds the tooltip.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import javax.swing.JTextField;

/**
 * 自定义JTextField是为了方便数值范围的限制
 *
 *
 */
class LongTextFiled extends JTextField
{
    /**
     * Radix values for setRange and the tooltip; the document's checks handle only DEC and HEX,
     * and under BIN or OCT its range check refuses all input.
     */
    public static final int BIN = 2;
    public static final int OCT = 8;
    public static final int DEC = 10;
    public static final int HEX = 16;

    //表示字段的最大值和最小值
    public String strMin;
    /**
     * Both bounds are read directly by LongDocument.checkRange on every insertion; under HEX they
     * go through Long.decode, so they may be decimal or 0x-prefixed.
     */
    public String strMax;

    //Document对象
    private LongDocument document = null;

    //记录当前的基准类型
    private int iCurRadix = DEC;

    public LongTextFiled()
    {
        //构造更新文本框的Document
        document = new LongDocument(this);
        // The document needs this field for its bounds, so it is created here with this.
        setDocument(document);
    }

    /**
     * 设置所能接收数据的范围
     *
     * @param strMinValue
     *            最小值
     * @param strMaxValue
     *            最大值
     */
    public void setRange(String strMinValue, String strMaxValue)
    {
        // This form always resets the radix to DEC, replacing any radix set earlier by the
        // three-argument form.
        strMin = strMinValue;
        strMax = strMaxValue;
        //设定缺省的基准为10
        iCurRadix = DEC;
        document.setRadix(iCurRadix);
        changedTooltip(iCurRadix);
    }
    
    /**
     * 设置所接收的数据的类型
     * @param bFloat boolean
     */
    public void setFloat(boolean bFloat)
    {
    	// True lets the document accept a decimal point, with up to two digits after it, in
    	// decimal mode.
    	document.setFloat(bFloat);
    }

    /**
     * 设置所能够接收的数字的范围
     *
     * @param strMinValue
     *            最小的数字
     * @param strMaxValue
     *            最大的数字
     * @param iRadix
     *            按照什么规则进行范围
     */
    public void setRange(String strMinValue, String strMaxValue, int iRadix)
    {
        strMin = strMinValue;
        strMax = strMaxValue;
        iCurRadix = iRadix;
        document.setRadix(iCurRadix);
        changedTooltip(iCurRadix);
    }

    /**
     * 修改当前编缉框的提示
     *
     * @param iRadix
     *            int
     */
    private void changedTooltip(int iRadix)
    {
        // For example setRange("0", "255") gives the tooltip "DEC:{0 ~ 255}", and a radix other
        // than the four constants leaves an empty tooltip.
        StringBuffer strTipBuf = new StringBuffer();


        switch(iRadix)
        {
            case BIN:
                //二进制提示
                strTipBuf.append("BIN:{");
                strTipBuf.append(strMin);
                strTipBuf.append(" ~ ");
                strTipBuf.append(strMax);
                strTipBuf.append("}");
                break;
            case OCT:
                //八进制提示
                strTipBuf.append("OCT:{");
                strTipBuf.append(strMin);
                strTipBuf.append(" ~ ");
                strTipBuf.append(strMax);
                strTipBuf.append("}");
                break;
            case DEC:
                //十进制提示
                strTipBuf.append("DEC:{");
                strTipBuf.append(strMin);
                strTipBuf.append(" ~ ");
                strTipBuf.append(strMax);
                strTipBuf.append("}");
                break;
            case HEX:
                //十六进制提示
                strTipBuf.append("HEX:{");
                strTipBuf.append(strMin);
                strTipBuf.append(" ~ ");
                strTipBuf.append(strMax);
                strTipBuf.append("}");
                break;
            default:
                ;
        }
        setToolTipText(strTipBuf.toString());
    }
}

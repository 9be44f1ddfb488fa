/*
 * Holds a complex sample with add, subtract and multiply, each returning a new object, and
 * converts its squared magnitude to a dB power.
 */
package com.huawei.lmtiview.service.frequencyscan;

public class ComplexNum 
{
  public double iRe;
  public double iIm;
  /*
   * 返回一个功率值，单位为dBm：对线性功率取常用对数乘以10，
   * 再减去固定偏移量，并加上补偿值compensator
   */
  public int getValue()
  {
      // The offsets sum to -81: re=1000, im=0 gives 60-81 = -21 plus compensator; a zero sample
      // gives log10(0) = -Infinity, which the cast turns into Integer.MIN_VALUE.
      return (int)(10*Math.log10((iRe*iRe+iIm*iIm))-53+8-36+FreScanUtility.compensator);
  }
  
  public ComplexNum(double re,double im)
  {
    iRe = re;
    iIm = im;
  }
  public ComplexNum()
  {
    iRe = 0;
    iIm = 0;
  }
  public ComplexNum add(ComplexNum adder)
  {
    return new ComplexNum(iRe+adder.iRe,iIm+adder.iIm);
  }
  public ComplexNum sub(ComplexNum adder)
  {
    return new ComplexNum(iRe-adder.iRe,iIm-adder.iIm);
  }
  public ComplexNum multi(ComplexNum adder)
  {
    double re = iRe*adder.iRe-iIm*adder.iIm;
    double im = iRe*adder.iIm+iIm*adder.iRe;
    return new ComplexNum(re,im);
  } 
}

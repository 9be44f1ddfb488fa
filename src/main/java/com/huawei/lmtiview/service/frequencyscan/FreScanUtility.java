/*
 * Turns an IQ sample file into plot rows for a frequency-scan chart. processData reads the whole
 * file, splits it into header lines and a binary body, and picks a layout by the header version:
 * "0.91" holds one set of 512 I/Q shorts, while "0.9" holds interleaved main and branch sets. Each
 * set runs through the 512-point dataFFT2, is centred and cropped by postProcessData, and is
 * passed to getGraphicInfo, which builds one map per point with an X value from getX. The static
 * fields index and isAAGCOverLoad are written on each processData call and shared by all callers.
 * Further helpers resolve resource paths, re-encode strings, read a file into bytes, pull a file
 * name out of an MML command and split a scan range into frequency numbers.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.common.graphic.GraphicXmlInfoReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class FreScanUtility
{
    /**
     * IQ文件头的行数
     */
    public static final int IQFILE_HEADER_LEN = 10;
    /**
     * 需要处理的数据个数，FFT变化
     */
	public static final int IQFILE_DATA_COUNT = 512;
	
	/**
	 * 需要处理的数据个数，2的次幂的指数，512 = 2 ^ 9
	 */
	public static final int IQFILE_DATA_BASE = 9;
    /**
     * 高字节中指数所在位的掩码，取出后右移一位即为2的指数。
     */
    private static int powerMask = 62;
    
    /**
     * 最后一位为符号位。0正数，1负数。
     */
    private static int numberMask = 1;
    /**
     * IQ data version 0.9
     */
    public static String V9 = "0.9";
    /**
     * IQ data version 0.91
     */
    public static String V91 = "0.91";
    /**
     * 换算频率所用到的系数
     */
    public static double FREQ_TO_MHZ_FACTOR = 0.2;
    
    
    /**
     * 处理数据时取有效数据的开始位置偏移量
     */
    public static int START_DATA_OFFSET = 103;
    
    /**
     * 有效数据个数
     */
    public static int DATA_COUNT = 307;
    
    /**
     * 后台中频本地测试时，每个频率点所对应的数据个数
     */
    public static double COUNT_FOR_FREQNO = 13.3478;
    
    /**
     * 消除float double 误差时允许的误差值
     */
    public static double EPSON = 0.0075;
    
    /**
     * 数据之间所相隔的距离
     */
    public static double DATA_DISTANCE = 0.015;
    
    /**
     * 判断时间内是否有AAGC过载
     */
    public static boolean isAAGCOverLoad = false;
    
    /**
     * 补偿因子，测试时用，暂定为0
     */
    public static int compensator = 0;
    
    /**
     * 如有多个频段时所用的频段号
     */
    public static int index;
    /**
     * 通过版本号得到各个版本在当前IView运行的资源包的绝对路径.
     * @param lmtNEInfo 网元信息
     * @return  指定版本号在当前IView运行的资源包的绝对路径
     */
    public static String getResPath(LmtNEInfo lmtNEInfo){        
      
        // The LMT version path for the given LmtNEInfo selects which adaptor resource root is
        // returned; callers append relative paths such as the tree-node icon files.
        String strLmtVersionPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        //资源文件的根路径
        return LmtResourceBundle.getAdaptorResourcePath(strLmtVersionPath);
    }
    
    /**
     * 对Iq文件的合法性进行验证，目前总是返回true。
     * @param freqBandNum   选择的频段
     * @param strFileName   Iq文件名
     * @return  文件是否通过
     */
    public static boolean checkFileValid(int freqBandNum , String strFileName)
    {
        // Both arguments are ignored; every call returns true.
        return true;
    }
	
	
	/**
	 * 处理Iq data数据，对Iq数据进行FFT变化，用最后的节能数据绘图。
	 * @param freScanStruct 当前实例，用到其中的私有成员主集和分集IQ数据文件名
	 * @param freScanResource   包含国际化所用到的文字资源
	 * @return  画图所需要的数据，或者为null(数据有错误时)
	 */
	public static Vector processData(FreScanStruct freScanStruct , FreScanResource freScanResource)
	{	   
		// index is static, so it holds the band of the most recent processData call for all
		// callers, and it is set before any failure path can return null.
		index = freScanStruct.iBand;
        String IQFile;
        // Any exception while reading, parsing or transforming, including a non-numeric centre
        // number in the header reaching Integer.parseInt, is traced and turns into a null result.
        try
        {
            //获取IQ文件路径
            IQFile = freScanStruct.getCurrentIqFile();
            //通过IQ文件路径获取IQ文件
            File file = new File(IQFile);
            //将字节数组取出
            byte[] data = getBytesFromFile(file);
            //获取文件头
            byte [] header = getDataHeader(data);
            //将文件头信息封装好
            HeaderInfo headInfo = new HeaderInfo(header);
            //获取文件内容
            byte [] body = getDataBody(data,FreScanUtility.IQFILE_HEADER_LEN);
            //文件版本未知
            if(headInfo.fileVersion == null || headInfo.fileVersion.length() == 0)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility",
                        "boolean processData()","read Iq data error: unknow file version");
                return null;
            }
            
            // Version "0.91" carries only the main set; a version other than "0.91" or "0.9"
            // reaches the final else and yields null.
            if(headInfo.fileVersion.equals(FreScanUtility.V91))
            {                
                //每个点占4个字节(I和Q各一个short)
                if(body.length < 4 * FreScanUtility.IQFILE_DATA_COUNT)
                {
                    // 512 points times 4 bytes gives a minimum body of 2048 bytes; bytes after the
                    // first 512 points are not read.
                    DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility",
                            "boolean processData()","read Iq data error: data is less than 512");
                    return null;
                }                
                
                //使用ByteBuffer可以将buf中的数按照ByteOrder转换为short               
                ByteBuffer bufData = ByteBuffer.wrap(body);               
                
                //主集数据，中间变量
                ComplexNum[] mainDataArray = new ComplexNum[FreScanUtility.IQFILE_DATA_COUNT];                
                ComplexNum[] resultMainData = new ComplexNum[FreScanUtility.IQFILE_DATA_COUNT];
                
                //初始化
                for(int i = 0; i < FreScanUtility.IQFILE_DATA_COUNT; i++)
                {
                    mainDataArray[i] = new ComplexNum();                  
                     
                }
                
                 //循环次数
                int i = 0;
                //循环中数据偏移量
                int j = 0;
                
                //取出十进制数据为I和Q
                while(i < FreScanUtility.IQFILE_DATA_COUNT)
                {
                    mainDataArray[i].iRe = bufData.getShort();
                    mainDataArray[i].iIm = bufData.getShort();                    
  
                    i++;
                    j += 8;                   
                }
                //对取出的数据进行FFT变化
                dataFFT2(mainDataArray,resultMainData , IQFILE_DATA_BASE);
                //对变化后的数据进行最后的处理(数据移位)
                resultMainData = postProcessData(resultMainData);
                                   
                // The single-set rows cover all 307 points left after postProcessData.
                return getGraphicInfo(resultMainData,headInfo,freScanResource);
            }
            //如IQ文件为0.9
            else if(headInfo.fileVersion.equals(FreScanUtility.V9))
            {                
                //每个点占8个字节(主集和分集的I和Q各一个short)
                if(body.length < 8 * FreScanUtility.IQFILE_DATA_COUNT)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility",
                            "boolean processData()","read Iq data error: data is less than 512");
                    return null;
                }                
                
                //使用ByteBuffer可以将buf中的数按照ByteOrder转换为short               
                ByteBuffer bufData = ByteBuffer.wrap(body);               
                
                //主集数据，中间变量
                ComplexNum[] mainDataArray = new ComplexNum[FreScanUtility.IQFILE_DATA_COUNT];
                //分集数据，中间变量
                ComplexNum[] branchDataArray = new ComplexNum[FreScanUtility.IQFILE_DATA_COUNT];
                //画图需要的最终数据，主集
                ComplexNum[] resultMain = new ComplexNum[FreScanUtility.IQFILE_DATA_COUNT];
                //画图需要的最终数据，分集
                ComplexNum[] resultBranch = new ComplexNum[FreScanUtility.IQFILE_DATA_COUNT];                               
                
                //初始化
                for(int i = 0; i < FreScanUtility.IQFILE_DATA_COUNT; i++)
                {
                    mainDataArray[i] = new ComplexNum();                   
                    branchDataArray[i] = new ComplexNum();   
                }
                 
                //取出十进制数据为I和Q
                for(int i = 0; i < FreScanUtility.IQFILE_DATA_COUNT; i++)
                {
                    mainDataArray[i].iRe = bufData.getShort();
                    mainDataArray[i].iIm = bufData.getShort();
                    branchDataArray[i].iRe = bufData.getShort();
                    branchDataArray[i].iIm = bufData.getShort();
                }
                
                // sqrt(2) * 32767 is about 46339.8, so a full-scale short of 32767 becomes about
                // 0.7071 and a point with I = Q = 32767 has magnitude 1.
                double maxValue = Math.sqrt(2)*32767d;
                
                for(int i = 0; i < FreScanUtility.IQFILE_DATA_COUNT; i++)
                {
                    mainDataArray[i].iRe /= maxValue;
                    mainDataArray[i].iIm /= maxValue;   
                    branchDataArray[i].iRe /= maxValue;
                    branchDataArray[i].iIm /= maxValue;
                }
                
                //对取出的数据进行FFT变化
                dataFFT2(mainDataArray,resultMain , IQFILE_DATA_BASE);
                // Both sets use the same size and post-processing, so index i in either result
                // refers to the same frequency bin.
                dataFFT2(branchDataArray,resultBranch , IQFILE_DATA_BASE);
                //对变化后的数据进行最后的处理(数据移位)
                resultMain = postProcessData(resultMain);
                resultBranch = postProcessData(resultBranch);
                //记录是否出现过AAGC过载
                isAAGCOverLoad = isAAGCOverLoad || headInfo.isAAGCOverLoad;
                // The overload flag above is OR-ed, so once any 0.9 file reports overload it stays
                // true for later calls; these methods never set it back to false.
                return getGraphicInfo(resultMain,resultBranch,headInfo,freScanResource);
            }            
            else
            {
                return null;
            }             
        }catch(Exception ex)
        {
            // The exception text goes into the trace, and the result is null just as on the
            // explicit error paths.
            DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility","public static Vector processData(...)","The exception is: " + ex);
            return null;
        }		
	}
	
	/**
	 * 取出主集和分集节能数据，进行最后的数据处理(FFT之后的数据在数组中重新排列)
	 * @param data  待处理的数据
	 * @return 用于画图的有效数据
	 */
    private static ComplexNum[] postProcessData(ComplexNum data[]) {
        // Holds DATA_COUNT = 307 points starting at START_DATA_OFFSET = 103, so indices 103 to 409
        // of the shifted spectrum, 153 bins on each side of the centre bin 256; the input needs at
        // least 410 entries.
        ComplexNum[] result = new ComplexNum[DATA_COUNT];

        // The swap works in place on the caller's array: for 512 points data[i] trades with data[i
        // + 256], which moves the zero-frequency bin from index 0 to 256 and puts the upper half
        // of the bins first.
        int middle = data.length / 2;
        for (int i = 0; i < middle; i++) {
            ComplexNum temp = data[i];
            data[i] = data[i + middle];
            data[i + middle] = temp;
        }

        /**
         * 从FFT变换后的数据从START_DATA_OFFSET开始取，向后取DATA_COUNT个点画图
         */
        System.arraycopy(data, START_DATA_OFFSET, result, 0, DATA_COUNT);
        // System.arraycopy copies references, so the returned array shares its ComplexNum objects
        // with the input array.
        return result;
    }
	
	/**
	 * 得到IQ data 所在版本的绝对路径
	 * @param lmtNEInfo	   网元信息
	 * @return String deviceAbsPath
	 */
	 public static String getVersionPath(LmtNEInfo lmtNEInfo)
	 {
	    String path = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        // Unlike getResPath, this resolves the same version path to an absolute path through
        // VersionPathManager.
        return VersionPathManager.getInstance().getAbsolutePath(path);
	 }
	
	 /**
     * 同步方法：字符转换，将按系统编码得到的字节以iso8859-1解码
     * 
     * @param str 待转换的字符串
     * @return 转换后的字符串，str为null时返回空串，出错时返回null
     */
    public static synchronized String convertEnToCh(String str)
    {
        // A null input gives "" but a failure, such as an unsupported file.encoding, gives null,
        // so callers must handle both. Both converters are static synchronized and so share one
        // lock on the class.
        if (str == null)
        {
            return "";
        }

        // Decoding as ISO-8859-1 maps every byte to one char, so a character that takes several
        // bytes in the system encoding becomes several chars.
        try
        {
            // 取系统编码
            String strCode = System.getProperty("file.encoding");
            // 用系统编码的字节数组按iso8859-1解码
            return new String(str.getBytes(strCode), "iso8859-1");
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

        return null;
    }
    
    /**
     * 同步方法：字符转换，将iso8859-1的字节按系统编码解码
     * 
     * @param s 待转换的字符串
     * @return 转换后的字符串，s为null时返回空串，出错时返回原串
     */
    public static synchronized String convertChToEn(String s){

        // A null input gives "" and any failure returns the original string unchanged.
        if (s == null)
            return "";

        String s1 = s;
        // Characters above 0xFF cannot be encoded in ISO-8859-1 and become '?' bytes before being
        // decoded with the system encoding.
        try
        {
            // 系统编码
            String s2 = System.getProperty("file.encoding");
            // (用地编码的字节数组由安装在系统上的字符集转换)
            s1 = new String(s1.getBytes("iso8859-1"), s2);
        }
        catch (Exception exception)
        {
            DebugTracer.trace(exception);
        }
        return s1;
    }

	
    /**
	 * 获取所关注字段的资源内容。<br>
	 * 
	 * @return 资源内容
	 */
    public static GraphicXmlInfoReader getGraphicXmlInfoReader()
    {
        // The reader is restricted to these two monitor type IDs.
        String[] strMonitorTypeIDArry = new String[]{"DisturbIQGraphic",
                    "DisturbPowerGraphic"};
        return new GraphicXmlInfoReader(strMonitorTypeIDArry);
    }
    
    public static byte[] getBytesFromFile(File file) throws IOException {
        // A file that cannot be opened gives null instead of an exception, while a read error or a
        // short read throws IOException, so callers must handle both outcomes.
        InputStream is = null;
        try
        {
            is = new FileInputStream(file);
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility"
                    ,"public static byte[] getBytesFromFile(...)"
                    ,"Create FileInputStream error, the Exception is: " + ex);
            return null;
        }
        long length = file.length();

        // You cannot create an array using a long type.
        // It needs to be an int type.
        // Before converting to an int type, check
        // to ensure that file is not larger than Integer.MAX_VALUE.
        if (length > Integer.MAX_VALUE) {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility",
                    "public static byte[] getBytesFromFile(...)",
                    "File is too large");
            is.close();
            return null;
        }
        // Create the byte array to hold the data
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        try
        {
            // read may return fewer bytes than requested, so the loop keeps going until the array
            // is full or read returns -1 at end of stream.
            while (offset < bytes.length
                   && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) 
            {
                offset += numRead;
            }
        }
        catch (IOException ex)
        {
            is.close();
            throw ex;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            // offset stays below the length taken earlier when the file yields fewer bytes than
            // file.length() reported.
            is.close();
            throw new IOException("Could not completely read file "+file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }
    
    public static String getFileNameFromMML(String strMML)
    {
        String fileName = null;
        // For a command such as ...DSTF="iq.dat",... the result is iq.dat; if there is no "DSTF=",
        // or no pair of double quotes after it, the result is null, and a null strMML throws
        // NullPointerException.
        int startIndex = strMML.indexOf("DSTF=");
        if(startIndex != -1)
        {
            String strRemain = strMML.substring(startIndex) ;
            // Quotes are searched from "DSTF=" onward, so the first quoted text anywhere after the
            // key is taken, even when the key's own value is unquoted.
            int midIndex = strRemain.indexOf('"');
            if(midIndex != -1)
            {
                int endIndex = strRemain.indexOf('\"' , midIndex + 1);
                if(endIndex !=-1)
                {
                    return strRemain.substring(midIndex + 1, endIndex);
                }
            }
        }
        return null;
    }
    
    /**
     * 获取IQ数据文件的数据内容
     * @param data
     * @return
     */
    public static byte [] getDataBody(byte [] data , int headerSize)
    {
        // These error traces do not stop the method; processing continues with the same data.
        if(data == null || data.length == 0)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility",
                    "public static byte[] getDataBody(...)",
                    "data == null or data.length == 0");
        }
        
        int lineNum = 0;
        int i;
        // The loop stops right after the headerSize-th newline, so i indexes the first body byte;
        // for "h1\nh2\nBODY" with headerSize 2, i is 6 and the body is "BODY".
        for(i = 0; lineNum < headerSize && i < data.length; i++)
        {
            if(data[i] == '\n')
                lineNum++;
        }
        // Fewer than headerSize newlines, or a header that ends on the last byte, leaves i equal
        // to data.length; this is traced and an empty body is returned, which processData rejects
        // as too short.
        if(i == data.length)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanUtility",
                    "public static byte[] getDataBody(byte[] data, int headerSize)",
                    "Data Error, No dataBody");
        }
      
        byte [] dataBody = new byte[data.length - i];
        System.arraycopy(data, i, dataBody, 0, data.length - i);
        return dataBody;                
    }
    
    /**
     * 对数组dataArray按下标位反转的顺序重新排列，输出结果为dataArray，用于FFT变化前的处理。
     * @param dataArray 数据数组
     * @param dataSize  数组dataArray的数据数量，即下标从0～dataSize-1
     */
    public static void reverseOrder( ComplexNum[] dataArray , int dataSize )
    {
        // i and j are 1-based, and j tracks the bit reversal of i; swapping only when i < j
        // exchanges each pair once. For dataSize 8, 0-based index 1 (001) swaps with 4 (100) and 3
        // (011) with 6 (110), while 2 (010) and 5 (101) stay put. dataSize must be a power of two.
        for (int j = 1,i=1; i <= dataSize-1; i++)
        {            
            if (i < j)
            {
                ComplexNum complexNum = dataArray[j-1];
                dataArray[j-1] = dataArray[i-1];
                dataArray[i-1] = complexNum; 
            }
            // This loop adds one to j in reversed bit order: it starts at the top bit dataSize/2,
            // clears each set bit it meets and carries one bit lower until it can set a clear bit.
            int k=dataSize/2;
            while (k<j) 
            {                  
                j=j-k;
                k=k/2;
            }
            j=j+k;
        }
    }
    
    /**
     * Performs the Fast Fourier Transform (FFT) on the data set dataArray
     * in place, for n=2^powerNum data points.
     * @param dataArray
     * @param powerNum
     */
    public static void dataFFT(ComplexNum[] dataArray, int powerNum )
    {
        ComplexNum complexA = new ComplexNum();
        ComplexNum complexB = new ComplexNum();
        ComplexNum complexC = new ComplexNum();
        
        // n = 2^powerNum, and dataArray must hold at least n entries; it is bit-reversed first and
        // then transformed in place.
        int dataCount = (int)Math.pow(2,powerNum);        
        //对输入的FFT数据进行处理
        reverseOrder(dataArray,dataCount);        
        // Stage k merges butterflies of span kmp = 2^(k-1) into blocks of km = 2^k; complexB is
        // the step exp(-i*pi/kmp) and complexA the running twiddle, reset to 1 for each stage.
        for (int k=1;k <= powerNum ; k++)
        {
            int km = (int)Math.pow(2,k);
            int kmp=km/2;
            complexA.iRe=1;
            complexA.iIm=0;
            complexB.iRe=Math.cos(Math.PI/(1.0*kmp));            
            complexB.iIm=-1.0*Math.sin(Math.PI/(1.0*kmp));           
            //精度问题，将浮点数精度压缩
            if(Math.abs(complexB.iRe)< 1.0e-12)
                complexB.iRe=0;
            // Tiny rounding residues are zeroed, so for kmp = 2 the value cos(pi/2), about
            // 6.1e-17, becomes exactly 0.
            if(Math.abs(complexB.iIm)< 1.0e-12)
                complexB.iIm=0;
           
            for (int j=1;j<=kmp;j++)
            {
                for (int i0=j;i0<= dataCount; i0+=km)
                {
                    
                    int ip=i0+kmp;
                    // complexC is the lower input times the twiddle. The lower slot is written
                    // first, from the still unchanged upper values, and only then is the upper
                    // slot updated.
                    complexC.iRe=dataArray[ip-1].iRe*complexA.iRe-dataArray[ip-1].iIm*complexA.iIm;
                    complexC.iIm=dataArray[ip-1].iRe*complexA.iIm+dataArray[ip-1].iIm*complexA.iRe;
                    dataArray[ip-1].iRe=dataArray[i0-1].iRe-complexC.iRe;
                    dataArray[ip-1].iIm=dataArray[i0-1].iIm-complexC.iIm;
                    dataArray[i0-1].iRe=dataArray[i0-1].iRe+complexC.iRe;
                    dataArray[i0-1].iIm=dataArray[i0-1].iIm+complexC.iIm;                    
                }
                // The old real part is saved because iRe is overwritten before iIm is computed
                // from it.
                double realValue=complexA.iRe;
                complexA.iRe=complexA.iRe*complexB.iRe-complexA.iIm*complexB.iIm;
                complexA.iIm=realValue*complexB.iIm+complexA.iIm*complexB.iRe;
            }
        }
    }
    
    /**
     * 双集数据
     * @param mainSet 主集数据
     * @param branchSet 分集数据
     * @return Vector
     */
    public static Vector getGraphicInfo(ComplexNum[] mainSet, ComplexNum[] branchSet, HeaderInfo headerInfo , FreScanResource freScanResource)
    { 
    	// For the 307-point arrays from postProcessData, freqLength = (int)(307 * 3.8 / 4.6) = 253
    	// and startFreq = (int)(307 * 0.4 / 4.6) = 26, so points 26 to 278 are emitted as 253
    	// rows.
    	int freqLength = (int) (((double)mainSet.length) * 3.8 / 4.6);
    	int startFreq = (int) (((double)mainSet.length) * 0.3999999999999999 / 4.6);
    				
    	//建立存放所有数据点的Vector，是GRAPHICGZIP的DATAVEC
        Vector dataVec = new Vector(mainSet.length);
        //建立一个存放某一频率点所有图形信息，GRAPHICGZIP中TEMPMAP
        HashMap tempMap = new HashMap();
        //存放主集数据点的一些信息
        HashMap mainDotMap = new HashMap();
        //存放分集数据点的一些信息
        HashMap branchDotMap = new HashMap();
        
        //中心频点
        int iCenterNo = Integer.parseInt(headerInfo.centerNo);
    	for(int i = startFreq; i< freqLength + startFreq;i++)
        {
    		//main set	
            tempMap.put("TASKNO","0");
            // DATANUM "2" states that each row carries two series, under keys "0" for main and "1"
            // for branch; TASKNO is always "0".
            tempMap.put("DATANUM",new String("2"));
            
            mainDotMap.put("FLAG","1");
            mainDotMap.put("DATASTR",freScanResource.getString("StrMainSet"));
            mainDotMap.put("DATAX",FreScanUtility.getX(iCenterNo,i));
            mainDotMap.put("DATAY",String.valueOf(mainSet[i].getValue()));
            // tempMap and the dot maps are reused on every pass, so each is cloned when stored;
            // without the clones every row in dataVec would refer to the same maps and show only
            // the last point.
            tempMap.put("0",mainDotMap.clone());

            //branch set
            branchDotMap.put("FLAG","1");
            branchDotMap.put("DATASTR",freScanResource.getString("strBranchSet"));
            // X depends only on the centre number and i, so the main and branch points in a row
            // share the same X.
            branchDotMap.put("DATAX",FreScanUtility.getX(iCenterNo,i));
            branchDotMap.put("DATAY",String.valueOf(branchSet[i].getValue()));
            tempMap.put("1",branchDotMap.clone());            

            dataVec.add(tempMap.clone());
        }
        // mainSet.length is only the initial capacity; the Vector holds freqLength rows.
        return dataVec;
    }
    
    /**
     * 单主集集数据
     * @param mainSet 主集数据
     * @return Vector
     */
    public static Vector getGraphicInfo(ComplexNum[] mainSet, HeaderInfo headInfo , FreScanResource freScanResource)
    {    	
    				
    	//建立存放所有数据点的Vector，是GRAPHICGZIP的DATAVEC
        Vector dataVec = new Vector(mainSet.length);
        //建立一个存放某一频率点所有图形信息，GRAPHICGZIP中TEMPMAP
        HashMap tempMap = new HashMap();
        //存放主集数据点的一些信息
        HashMap mainDotMap = new HashMap();        
        
        //中心频点
        int iCenterNo = Integer.parseInt(headInfo.centerNo);
    	// Every point of mainSet is emitted, which is 307 rows for postProcessData output, each
    	// with DATANUM "1" and only key "0".
    	for(int i = 0; i < mainSet.length; i++)
        {
    		//main set	
            tempMap.put("TASKNO","0");
            tempMap.put("DATANUM",new String("1"));
            
            mainDotMap.put("FLAG","1");
            mainDotMap.put("DATASTR",freScanResource.getString("StrMainSet"));
            mainDotMap.put("DATAX",FreScanUtility.getX(iCenterNo,i));
            mainDotMap.put("DATAY",String.valueOf(mainSet[i].getValue()));
            tempMap.put("0",mainDotMap.clone());

            dataVec.add(tempMap.clone());
        }
        return dataVec;
    }
    
    /**
     * 计算各点的X轴坐标值，因为各点之间的取值精度为DATA_DISTANCE，可能出现0.9000000001的情况。
     * @param centerNo   中心频点号
     * @param dataNo  数据点的序号
     * @return  该点的X坐标值
     */
    private static String getX(int centerNo , int dataNo)
    {
        //中心频率(MHz)
    	
        double centerFreq = (double) centerNo / 5.0;
        // dataNo + START_DATA_OFFSET is the index in the shifted 512-point spectrum and 256 is its
        // centre bin, so the difference is the bin distance from centre. With centerNo 10000 the
        // centre is 2000.0; dataNo 0 gives 2000 - 153 * 0.015 = 1997.705 and dataNo 153 gives
        // 2000.0.
        double realX = centerFreq + (dataNo + START_DATA_OFFSET -256) * DATA_DISTANCE;
        double roundX = Math.round(realX);
        //与整数足够接近时取整
        if(Math.abs(roundX - realX) <= EPSON)
        {
            // EPSON is half of DATA_DISTANCE (0.0075 against 0.015); a value such as 1998.9999999
            // within it of a whole number snaps to 1999.0.
            realX = roundX;
        }
        //相同值取字符串时会出现浮点误差产生：
        // 2420.9000000001 的情况
        return Double.toString(realX);
    }
    /**
     * 获取双精度数值
     * @param b0 高位byte值
     * @param b1 低位byte值
     */
    public static double getDoubleNum(byte b0,byte b1)
    {
        // b0中含指数和符号位，b1为数值部分，符号位为1时数值为(数值-256)
        int iExp = (b0&powerMask);//取指数位
        // powerMask 62 keeps bits 1 to 5, so the exponent after the shift is between 0 and 31.
        // Example: b0 = 0x05 and b1 = 0x10 give exponent (5 & 62) >>> 1 = 2, sign bit 1, value 16
        // - 256 = -240 and a result of -960.0.
        iExp = iExp >>> 1 ;//右移一位得到指数
        
        int iShort = b0&numberMask;//符号位
        
        int iValue = b1;
        // b1 is a signed byte, so a negative value is masked back into the range 0 to 255.
        if(iValue < 0)    iValue = (0xff)&b1;//低八位数值
        // With the sign bit set the value is shifted down by 256, so the mantissa lies in 0 to 255
        // for sign 0 and in -256 to -1 for sign 1.
        if(iShort == 0)     iValue +=0 ;
        else  iValue +=-256; ;
        
        
        double retValue = iValue*Math.pow(2,iExp);              
        
        return retValue; 
    }
    
    /**
     * 通过频率扫描起始点号iStartNo、结束点号iEndNo，
     * 计算出当前带宽的待扫点号，返回待扫频率点号数组
     * @param iStartNo
     * @param iEndNo
     * @return 本次扫描所扫频率点号数组
     */
    public static int[] calcFreqNo(int iStartNo, int iEndNo)
    {
        // Equal start and end numbers give that single number unchanged.
        if (iStartNo == iEndNo)
        {
            int[] freqNo = new int[1];
            freqNo[0] = iStartNo;
            return freqNo;
        }

        //起始点号
        int start = iStartNo + 9;
        //结束点号
        int end = iEndNo - 10;
        //求本次扫描的频率次数
        int count = (end - start) / 19;

        //只扫描一次时，取起止点号的中点
        if (count == 0)
        {
            // The range is first narrowed by 9 at the start and 10 at the end, and count = (end -
            // start) / 19; for 100 to 130 this gives 109 to 120 and count 0, so the single point
            // is (109 + 120) / 2 = 114.
            int[] freqNo = new int[1];
            freqNo[0] = (start +end)/2;
            return freqNo;
        }
        // For 100 to 200 the narrowed range is 109 to 190 and count = 81 / 19 = 4, which gives
        // 109, 128, 147 and 166. An iEndNo below iStartNo makes count negative, and this
        // allocation then throws NegativeArraySizeException.
        int[] freqNo = new int[count];
        for(int i = 0; i < count; i ++)
        {
            //19 点间隔
            freqNo[i] = start + i * 19;
        }
        return freqNo;
    }
    
    /**
     * 优化后的FFT变化程序
     * @param dataArray
     * @param result
     * @param power
     */
    public static void dataFFT2(ComplexNum[] dataArray , ComplexNum[] result , int power)
    {
    	//长度
        int count = (1<<power);
        //旋转因子
        ComplexNum[] twiddle = new ComplexNum[count/2];
        //输入参数
        ComplexNum[] current = new ComplexNum[count];
        //输出参数
        ComplexNum[] next = new ComplexNum[count];
        
        // This is a radix-2 decimation-in-frequency FFT: the butterflies run first on
        // natural-order input and a bit-reversal reorders the output at the end.
        int i,j,k,p;
        
        //旋转因子初始化
        for(i = 0;i < count/2; i++)
        {
        	double angle=-i*3.1415926*2/count;
            // twiddle[i] = exp(-2*pi*i*i/count), with pi written as 3.1415926; count/2 factors
            // cover every index used below.
            twiddle[i] = new ComplexNum(Math.cos(angle),Math.sin(angle));
        }

        // current starts as dataArray itself, so after the first swap next is the caller's array,
        // and the stages from the second on overwrite its slots; the input is not preserved when
        // power is 2 or more.
        current = dataArray;
        for(k = 0;k < power;k++)
        {
        	for(j = 0;j<(1<<k);j++)
        	{
        		// Stage k has 2^k blocks of size bfsize = 2^(power-k); each butterfly stores the
        		// sum in the upper half and the difference times twiddle[i * 2^k] in the lower
        		// half. For power 9, stage 0 is one block of 512 and stage 8 is 256 blocks of 2
        		// that use only twiddle[0].
        		int bfsize = (1 << (power - k));
        		for(i = 0;i < bfsize / 2;i++)
        		{
        			p=j*bfsize;
        			next[i + p] = current[i+p].add(current[i+p+bfsize/2]);
        			next[i + p + bfsize/2] = (current[i+p].
        					sub(current[i+p+bfsize/2])).
        					multi(twiddle[i *(1<<k)]);
        		}
        	}
        	// The arrays swap so the next stage reads what this stage wrote; after the last stage
        	// current holds the transformed values.
        	ComplexNum[] temp = current;
        	current = next;
        	next = temp;
        }
        //重新排序
        for(j=0;j<count;j++)
        {
        	// p is j with its low power bits reversed, e.g. for power 3, j = 1 (001) reads p = 4
        	// (100) and j = 6 (110) reads p = 3 (011); result receives references to the objects
        	// in current.
        	p=0;
        	for(i=0;i<power;i++)
        	{
        		if((j & (1<<i))!= 0)
        			p+=1<<(power-i-1); 
        	}
        	result[j]=current[p];
        }
    }
    /**
     * 用于调试
     * @param mainDataArray
     */
    public static void traceData(ComplexNum mainDataArray[])
    {
        int count = 0;
        StringBuffer databuf = new StringBuffer(3000);
        // The array must hold at least 512 entries; each is written as "re,im", six to a line.
        for(int i = 0; i < FreScanUtility.IQFILE_DATA_COUNT; i++)
        {
            
            databuf.append(mainDataArray[i].iRe +","+mainDataArray[i].iIm + "  ");
            count ++;
            if(count%6 == 0)
                databuf.append('\n');
        }
        DebugTracer.trace(databuf.toString());
    }
    
	/**
	 * 获取IQ data头信息
	 * @param data IQ文件的全部数据
	 * @return 文件头数据，数据有误时返回null
	 */
    public static byte[] getDataHeader(byte []data)
    {
		// Null data, or data shorter than HeaderInfo.headerSize bytes, gives null.
		if (data == null)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FreScanUtility","public static void getHeaderInfo(IQHeaderInfo headerInfo, byte[] data)","data is null");
		    return null;
		}
	    else if (data.length < HeaderInfo.headerSize)
	    {
	        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FreScanUtility","public static void getHeaderInfo(IQHeaderInfo headerInfo, byte[] data)","data is incorrect, size too small");
	        return null;
	    }
	    int lineNum = 0;
	    int i;
	    // The bytes up to and including the itemNum-th newline are copied, or the whole array if
	    // it has fewer lines; with itemNum 2, "a\nb\nc" yields "a\nb\n".
	    for(i = 0; lineNum < HeaderInfo.itemNum && i < data.length; i++)
	    {
	        if(data[i] == '\n')
	            lineNum++;
	    }
	    
	    byte [] dataHeader = new byte[i];
	    System.arraycopy(data, 0, dataHeader, 0, i);
	    return dataHeader;
    }
}

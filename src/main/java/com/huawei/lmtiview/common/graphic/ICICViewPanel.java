/*
 * Turns ICIC measurement reports into numbered data entries for a graph and draws a
 * legend-and-grid view of the same data. processICICData copies each reported name/value pair into
 * valueMap and splits the dash-separated TypeBit, StructNum, CellID and RBNum strings. It fills
 * the per-entry caption and RB strings and returns entries made by cloning the shared tempHashMap,
 * which setHashMap refills each time. When processing succeeds it clears firstOpen, and
 * paintComponent, run through the repaint in sendRptDataNotify, rebuilds up to four absolutely
 * placed sub-panels from those fields. Nothing is drawn until processICICData has succeeded once,
 * and the other observer callbacks do nothing.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each paint throws away and recreates all child components, so the only lasting state is held in
 * the fields that processICICData writes.
 */
public class ICICViewPanel extends JPanel implements IRefreshObserver
{
    // 测量类型标记字段
    private static final String TypeBit = "TypeBit";
    // 定义结构字段
    private static final String StructNum = "StructNum";
    // 小区标识字段
    private static final String CellID = "CellID";
    // RB数量字段
    private static final String RBNum = "RBNum";
    // 占用高能量RB的比例字段
    private static final String HighRBProportion = "HighRBProportion";
    // 测量类型数量
    private static final int testBitNum = 3;
    // 分隔符
    private static final String SPLIT = "-";
    // X值
    private String strDATAX;
    // 表示曲线是否不显示的标记字段
    private static String FLAG = "FLAG";
    // 表示曲线不显示
    private static String FLAG_NOLINE = "255";
    // 表示曲线显示
    private static String FLAG_LINE = "1";
    // 标签的位置
    private static String TOP_LEFT = "TopLeft"; //标签在顶部左边
    /**
     * An HII RB entry equal to this value is drawn in the edge-frequency colour, freqColor[1]; any
     * other value gets the centre-frequency colour.
     */
    private static final String TEST = "1";

    // 图形区远点坐标
    private static final Point PT_GRAPH_ORG = new Point(20, 0);
    // 绘图宽高
    private static final int ICICSwingHeight = 25; // 每行高度
    private static final int sampleRectWidth = 22; // 样本矩形宽度
    private static final int sampleRectHeight = 13; // 样本矩形高度
    private static final int infoRectWidth = 20; // 指示矩形宽度
    private static final int infoRectHeight = 20; // 指示矩形高度
    /**
     * Used as the gap below the head-info and HII sections, and as the vertical gap between
     * stacked sub-panels in the placement branches of paintComponent.
     */
    private static final int paneldistance = 23; // 各个Panel之间的距离
    private static final int commonHeight = 10; // 面板顶端与第一排内容的距离高度
    // 间隔宽度
    private static final int labelToNext = 100; // first Label to next Label
    private static final int shapeToText = 28; // between shape to text
    private static final int shapeToShape = 130; // between shape to next shape
    
    // 缺省字体
    private static final Font LEGEND_FONT = new Font("Serif", Font.PLAIN, 12);
    
    // 选项卡面板
    private GraphicPanel graphicPanel;
    
    // 国际化信息
    private LmtResourceBundle lmtResourceBundle;
    
    // 存放曲线类型
    HashMap tempHashMap = new HashMap();
    // 存储上报数据的哈希表
    private HashMap valueMap = new HashMap();
    
    // 表示任务是否在监视的字段
    private String strMonitorOrNot;
    // 表示任务实际的监视情况
    private String[] strMonitorInfoText;
    // 任务监视的文本描述与监视的情况合并后的数组，明确各个监视类型的监视情况
    private String[] strMonitorInfoTotal = new String[testBitNum];
    // 定义测量类型的标记字符串数组
    private String[] typeBit;
    // 频率的字样
    private String strFreqBand;
    // 表示频率段的字样
    private String[] strFreqBandType;
    // 颜色数组
    private Color[] freqColor;
    
    // 干扰等级字样
    private String strInterfer;
    // 干扰类型，分为高、中、低干扰
    private String[] strInterfType;
    // 干扰类型的颜色数组
    private Color[] interfColor;
    
    // 上报精细信息字符串
    private String[] strInfo;
    // 上报粗略信息字符串
    private String[] strRBInfo;
    // 用于存储各个类型的结构几
    private int[] iStructNum;
    
    // 占高能量RB的比例
    private String strHighRBInterfer;
    // 标志变量，用来判断函数转入的次数，true为转入第一次，false为转入多次
    private boolean firstOpen = true;
    
    // 布局
    GridBagLayout gridBagLayout = new GridBagLayout();
    
    /**
     * 功能描述：构造方法
     * @param g 选项卡面板
     */
    public ICICViewPanel(GraphicPanel g)
    {
        if (g != null)
        {
            // 选项卡面板
            graphicPanel = g;
            graphicPanel.registPanels(this);
            
            // 国际化信息
            lmtResourceBundle = g.getLmtResourceBoundle();
        }
        // initICICView reads every caption from lmtResourceBundle, so it has to run after the
        // bundle has been taken from g above.
        initICICView();
    }
    
    /**
     * ICIC优化绘图面板的初始化
     */
    public void initICICView()
    {
        // 设置控件的尺寸
        Dimension icicViewDimension = new Dimension(1070, 900);
        // The preferred size is fixed whatever the content; the sub-panels are also given a width
        // of 1070.
        this.setPreferredSize(icicViewDimension);
        
        // 表示任务是否在监视的字段，再从资源中获取
        strMonitorOrNot = lmtResourceBundle.getString("STR_MonitorOrNot");
        
        // The three captions are kept in the same order as the three TypeBit positions (HII, OI,
        // high-energy RB proportion), because setMonitorInfo pairs them by index.
        strMonitorInfoText = new String[testBitNum];
        strMonitorInfoText[0] = lmtResourceBundle.getString("STR_HII");
        strMonitorInfoText[1] = lmtResourceBundle.getString("STR_OI");
        strMonitorInfoText[2] = lmtResourceBundle.getString("STR_HighRBProportionForStatic");
        
        // 频点的字样
        strFreqBand = lmtResourceBundle.getString("STR_Freq");
        // 频点的字样及其对应的颜色
        strFreqBandType = new String[2];
        // The captions and freqColor are paired by index: index 0 is grey for the centre frequency
        // and index 1 is red for the edge frequency, which is also the colour of RBs equal to
        // TEST.
        strFreqBandType[0] = lmtResourceBundle.getString("STR_CenterFreq");
        strFreqBandType[1] = lmtResourceBundle.getString("STR_EdgeFreq");
        // 频点颜色
        freqColor = new Color[2];
        freqColor[0] = new Color(138, 138, 138);
        freqColor[1] = new Color(209, 33, 36);
        // 干扰等级字样
        strInterfer = lmtResourceBundle.getString("STR_DisturbLevel");
        // 几种干扰类型
        strInterfType = new String[3];
        // The low, middle and high captions line up with interfColor and with the OI grid values
        // "0", "1" and anything else.
        strInterfType[0] = lmtResourceBundle.getString("STR_LevelLow");
        strInterfType[1] = lmtResourceBundle.getString("STR_LevelMiddle");
        strInterfType[2] = lmtResourceBundle.getString("STR_LevelHigh");
        // 不同干扰类型的颜色
        interfColor = new Color[3];
        interfColor[0] = new Color(138, 138, 138);
        interfColor[1] = new Color(135, 184, 150);
        interfColor[2] = new Color(209, 33, 36);
        
    }
    
    /**
     * paintComponent
     * 
     * @param g Graphics
     */
    public void paintComponent(Graphics g)
    {
        // The background is cleared before the early return, so the panel stays blank until the
        // first data arrives.
        super.paintComponent(g); // must have
        
        // firstOpen is cleared only by a successful processICICData; until then typeBit,
        // iStructNum, strInfo and strRBInfo are still null and the code below reads all of them.
        if (firstOpen)
        {
            return;
        }
        
        // 每次绘图先清除对象
        removeAll();
        // 直接设置布局
        this.setLayout(null);
        
        // 存放任务的信息
        JPanel panelHeadInfo = new JPanel(null);
        // 存储高干扰接口的信息图例
        JPanel panelHII = new JPanel(null);
        // 存储干扰接口的信息图例
        JPanel panelOI = new JPanel(null);
        // 存储高能量RB的占比
        JPanel panelRBHighInterf = new JPanel(null);
        
        // 控件坐标
        Point pt = new Point(PT_GRAPH_ORG);
        // 分析任务的基本信息部分
        pt.y += paneldistance;
        // 分析任务是否在监视
        JLabel labelIsMonitor = new JLabel();
        // pt starts at (20, 0) and has already moved down 23, so this header sits at y 23.
        labelIsMonitor.setText(strMonitorOrNot);
        labelIsMonitor.setBounds(new Rectangle(pt.x, pt.y, 400, ICICSwingHeight));
        panelHeadInfo.add(labelIsMonitor);
        
        pt.y += ICICSwingHeight;
        // 指示的信息
        for (int i = 0; i < testBitNum; i++)
        {
            // The three status labels sit on one row at y 48, at x 20, 120 and 220, and show the
            // texts built by setMonitorInfo.
            JLabel labelMonitorInfo = new JLabel();
            labelMonitorInfo.setText(strMonitorInfoTotal[i]);
            labelMonitorInfo.setBounds(new Rectangle(pt.x, pt.y, 400, ICICSwingHeight));
            pt.x += labelToNext;
            panelHeadInfo.add(labelMonitorInfo);
        }
        
        // 间隔以便区分任务基本信息和指示测量类型的用途
        pt.y += 35;
        
        // With the values above, the head height is 23 + 25 + 35 = 83, so the first section below
        // it starts at 83 + 23 = 106.
        int panelHeadInfoHeight = pt.y;
        // 接口指示部分
        pt.x = PT_GRAPH_ORG.x;
        // Each sub-panel has its own coordinates, so pt restarts from the origin for every
        // section.
        pt.y = PT_GRAPH_ORG.y;
        JLabel labelFreq = new JLabel();
        labelFreq.setText(strFreqBand);
        labelFreq.setBounds(new Rectangle(pt.x, pt.y, 100, ICICSwingHeight));
        // Legend layout on x: label at 20, centre swatch at 120, its caption at 148, edge swatch
        // at 278, its caption at 306.
        SampleShape sampleCenterFreq = new SampleShape(0, 4, sampleRectWidth,
            sampleRectHeight, freqColor[0], "");
        pt.x += labelToNext;
        sampleCenterFreq.setBounds(new Rectangle(pt.x, pt.y, 50, ICICSwingHeight));
        pt.x += shapeToText;
        
        // 指示{中心频率}
        JLabel labelCenterFreq = new JLabel();
        labelCenterFreq.setText(strFreqBandType[0]);
        labelCenterFreq.setBounds(new Rectangle(pt.x, pt.y, 100, ICICSwingHeight));
        pt.x += shapeToShape;
        
        // 指示{边缘频率}
        SampleShape sampleEdgeFreq = new SampleShape(0, 4, sampleRectWidth, sampleRectHeight,
            freqColor[1], "");
        sampleEdgeFreq.setBounds(new Rectangle(pt.x, pt.y, 23, ICICSwingHeight));
        pt.x += shapeToText;
        
        JLabel labelEdgeFreq = new JLabel();
        labelEdgeFreq.setText(strFreqBandType[1]);
        labelEdgeFreq.setBounds(new Rectangle(pt.x, pt.y, 100, ICICSwingHeight));
        
        pt.y += ICICSwingHeight;
        
        // 将对应的图例加入到panel中
        panelHII.add(labelFreq);
        panelHII.add(sampleCenterFreq);
        panelHII.add(labelCenterFreq);
        panelHII.add(sampleEdgeFreq);
        panelHII.add(labelEdgeFreq);

        pt.x = PT_GRAPH_ORG.x;
        pt.y += commonHeight;
        // HII entries are counted only when bit 0 is "1"; they take the first num slots of strInfo
        // and strRBInfo, because processICICData fills HII before OI.
        int num = "1".equals(typeBit[0]) ? iStructNum[0] + iStructNum[1] : 0;
        // 显示HII发送端和接收端的相关信息
        for (int i = 0; i < num; i++)
        {
            JLabel labelDetailInfo = new JLabel();
            labelDetailInfo.setText(strInfo[i]);
            labelDetailInfo.setBounds(new Rectangle(pt.x, pt.y, 300, ICICSwingHeight));
            panelHII.add(labelDetailInfo);
            pt.y += ICICSwingHeight;
            // 根据各个信息Rect绘制符合条件的矩形框，以便区分
            if (null != strRBInfo[i] && !strRBInfo[i].equals(""))
            {
                // Each dash-separated field is one RB, drawn as a 20 by 20 square, stepped 21 px
                // apart and labelled with its index j.
                String[] rbInfo = strRBInfo[i].split(SPLIT);
                
                for (int j = 0; j < rbInfo.length; j++)
                {
                    Color colorPara = null;
                    if (rbInfo[j] != null & rbInfo[j].equals(TEST))
                    {
                        colorPara = freqColor[1];
                    }
                    else
                    {
                        colorPara = freqColor[0];
                    }
                    SampleShape infoRect = new SampleShape(0, 0, infoRectWidth,
                        infoRectHeight, colorPara, String.valueOf(j));
                    infoRect.setBounds(new Rectangle(pt.x, pt.y, infoRectWidth + 1,
                        infoRectHeight + 1));
                    panelHII.add(infoRect);
                    pt.x += infoRectWidth + 1;
                    
                    // The row wraps only once, after the 50th square, and only when there are more
                    // than 50; for example, 60 RBs give a first row from x 20 to 1070 and 10
                    // squares on a second row, and any squares past index 99 carry on along that
                    // second row.
                    if (j > 0 && j == 49 && (rbInfo.length > 50))
                    {
                        pt.x = PT_GRAPH_ORG.x;
                        pt.y += infoRectHeight + 1;
                    }
                }
                // pt.y is still the top of the last square row, so adding 35 leaves room for the
                // 20 px squares plus a 15 px gap.
                pt.x = PT_GRAPH_ORG.x;
                pt.y += ICICSwingHeight + 10;
            }
        }
        
        // 通过调整面板的高度来根据需求扩大图标的需要
        Rectangle rectBounds = panelHII.getBounds();
        // These bounds are replaced in the placement branches below, which use panelHIIHeight
        // instead.
        panelHII.setBounds(rectBounds.x, rectBounds.y, rectBounds.width, pt.y);
        // 间隔以便区分任务基本信息和指示测量类型的用途
        pt.y += paneldistance;
        
        // This height includes an extra 23 px gap; the OI height taken below does not.
        int panelHIIHeight = pt.y;
        
        // 接口指示部分
        pt.x = PT_GRAPH_ORG.x;
        pt.y = PT_GRAPH_ORG.y;
        
        JLabel labelInterferLevel = new JLabel();
        labelInterferLevel.setText(strInterfer);
        labelInterferLevel.setBounds(new Rectangle(pt.x, pt.y, 300, ICICSwingHeight));
        pt.x += labelToNext;
        panelOI.add(labelInterferLevel);
        // The three swatch and caption pairs land at x 120/148, 278/306 and 436/464.
        for (int i = 0; i < 3; i++)
        {
            SampleShape sampleRect = new SampleShape(0, 4, sampleRectWidth, sampleRectHeight,
                interfColor[i], "");
            sampleRect.setBounds(new Rectangle(pt.x, pt.y, 23, ICICSwingHeight));
            panelOI.add(sampleRect);
            pt.x += shapeToText;
            JLabel labelInterfType = new JLabel();
            labelInterfType.setText(strInterfType[i]);
            labelInterfType.setBounds(new Rectangle(pt.x, pt.y, 100, ICICSwingHeight));
            pt.x += shapeToShape;
            panelOI.add(labelInterfType);
        }
        
        pt.y += ICICSwingHeight + 10;

        // The OI count is the number of send entries plus receive entries, iStructNum[2] +
        // iStructNum[3]; these entries follow the first num slots of strInfo, so iStructNum needs
        // at least four elements.
        int newNum = iStructNum[2] + iStructNum[3];
        for (int i = 0; i < newNum; i++)
        {
            // x is reset for each entry because an entry without an RB string skips the reset that
            // follows the grid.
            pt.x = PT_GRAPH_ORG.x;
            JLabel labelDetailInfo = new JLabel();
            labelDetailInfo.setText(strInfo[i + num]);
            labelDetailInfo.setBounds(new Rectangle(pt.x, pt.y, 500, ICICSwingHeight));
            panelOI.add(labelDetailInfo);
            pt.y += ICICSwingHeight;
            if (null != strRBInfo[i + num] && !strRBInfo[i + num].equals(""))
            {
                String[] rbInfo = strRBInfo[i + num].split(SPLIT);
                
                for (int j = 0; j < rbInfo.length; j++)
                {
                    Color colorPara = null;
                    // "0" is drawn as low, "1" as middle, and any other value as high
                    // interference.
                    if (null != rbInfo[j] & rbInfo[j].equals("0"))
                    {
                        colorPara = interfColor[0];
                    }
                    else if (null != rbInfo[j] & rbInfo[j].equals("1"))
                    {
                        colorPara = interfColor[1];
                    }
                    else
                    {
                        colorPara = interfColor[2];
                    }
                    
                    SampleShape infoRect = new SampleShape(0, 0, infoRectWidth,
                        infoRectHeight, colorPara, String.valueOf(j));
                    infoRect.setBounds(new Rectangle(pt.x, pt.y, infoRectWidth + 1,
                        infoRectHeight + 1));
                    panelOI.add(infoRect);
                    pt.x += infoRectWidth + 1;
                    // Same single wrap after the 50th square as in the HII grid.
                    if (j > 0 & j == 49 & (rbInfo.length > 50))
                    {
                        pt.x = PT_GRAPH_ORG.x;
                        pt.y += infoRectHeight + 1;
                    }
                }
                
                pt.x = PT_GRAPH_ORG.x;
                pt.y += ICICSwingHeight + 10;
            }
        }

        int panelOIHeight = pt.y;
        
        // 显示占用高能量RB的占比
        pt.x = PT_GRAPH_ORG.x;
        pt.y = PT_GRAPH_ORG.y;
        
        // 显示占用高能量的比例，字体要进行动态设置
        JLabel labelHighInterf = new JLabel();
        // The caption keeps the label's default font name and style but is 10 points larger, while
        // the label height stays at 25.
        Font oldFont = labelHighInterf.getFont();
        labelHighInterf.setFont(new Font(oldFont.getFontName(), oldFont.getStyle(), oldFont.getSize() + 10));
        // The text joins the static caption with the HighRBProportion value from the last
        // processed report.
        labelHighInterf.setText(strMonitorInfoText[2] + " " + strHighRBInterfer);
        labelHighInterf.setBounds(new Rectangle(pt.x, pt.y, 400, ICICSwingHeight));
        pt.y += ICICSwingHeight;
        
        panelRBHighInterf.add(labelHighInterf);
        
        int panelRBHighInterfHeight = pt.y;
        
        // The head panel is always added, at the top.
        panelHeadInfo.setBounds(new Rectangle(0, 0, 1070, panelHeadInfoHeight));
        this.add(panelHeadInfo, null);

        // Each branch stacks the sections whose bit is "1", in HII, OI, RB order, and places each
        // one 23 px below the bottom of the one above. For example, with all three bits set and no
        // HII entries, HII sits at y 106 with height 58, and OI starts at 106 + 58 + 23 = 187.
        if (null != typeBit[0] && typeBit[0].equals("1") && null != typeBit[1]
            && typeBit[1].equals("1") && null != typeBit[2] && typeBit[2].equals("1"))// 定义的三种类型都走过了
        {
            panelHII.setBounds(new Rectangle(0, panelHeadInfo.getY() + panelHeadInfo.getHeight()
                + paneldistance, 1070, panelHIIHeight));
            panelOI.setBounds(new Rectangle(0, panelHII.getY() + panelHII.getHeight()
                + paneldistance, 1070, panelOIHeight));
            panelRBHighInterf.setBounds(new Rectangle(0, panelOI.getY() + panelOI.getHeight()
                + paneldistance, 1070, panelRBHighInterfHeight));
            
            this.add(panelHII, null);
            this.add(panelOI, null);
            this.add(panelRBHighInterf, null);
        }
        else if (null != typeBit[0] && typeBit[0].equals("1") && null != typeBit[1]
            && typeBit[1].equals("1") && null != typeBit[2] && (!typeBit[2].equals("1")))// 第一，二种测量类型
        {
            panelHII.setBounds(new Rectangle(0, panelHeadInfo.getY() + panelHeadInfo.getHeight()
                + paneldistance, 1070, panelHIIHeight));
            panelOI.setBounds(new Rectangle(0, panelHII.getY() + panelHII.getHeight()
                + paneldistance, 1070, panelOIHeight));
            
            this.add(panelHII, null);
            this.add(panelOI, null);
        }
        else if (null != typeBit[0] && typeBit[0].equals("1") && null != typeBit[1]
            && (!typeBit[1].equals("1")) && null != typeBit[2] && typeBit[2].equals("1"))// 第一、三种测量类型
        {
            panelHII.setBounds(new Rectangle(0, panelHeadInfo.getY() + panelHeadInfo.getHeight()
                + paneldistance, 1070, panelHIIHeight));
            panelRBHighInterf.setBounds(new Rectangle(0, panelHII.getY() + panelHII.getHeight()
                + paneldistance, 1070, panelRBHighInterfHeight));
            
            this.add(panelHII, null);
            this.add(panelRBHighInterf, null);
        }
        else if (null != typeBit[0] && typeBit[0].equals("1") && null != typeBit[1]
            && (!typeBit[1].equals("1")) && null != typeBit[2] && (!typeBit[2].equals("1")))
        {
            panelHII.setBounds(new Rectangle(0, panelHeadInfo.getY() + panelHeadInfo.getHeight()
                + paneldistance, 1070, panelHIIHeight));
            
            this.add(panelHII, null);
        }
        else if (null != typeBit[0] && (!typeBit[0].equals("1")) && null != typeBit[1]
            && typeBit[1].equals("1") && null != typeBit[2] && typeBit[2].equals("1"))
        {
            panelOI.setBounds(new Rectangle(0, panelHeadInfo.getY() + panelHeadInfo.getHeight()
                + paneldistance, 1070, panelOIHeight));
            panelRBHighInterf.setBounds(new Rectangle(0, panelOI.getY() + panelOI.getHeight()
                + paneldistance, 1070, panelRBHighInterfHeight));
            
            this.add(panelOI, null);
            this.add(panelRBHighInterf, null);
        }
        else if (null != typeBit[0] && (!typeBit[0].equals("1")) && null != typeBit[1]
            && typeBit[1].equals("1") && null != typeBit[2] && (!typeBit[2].equals("1")))
        {
            panelOI.setBounds(new Rectangle(0, panelHeadInfo.getY() + panelHeadInfo.getHeight()
                + paneldistance, 1070, panelOIHeight));
            
            this.add(panelOI, null);
        }
        else if (null != typeBit[0] && (!typeBit[0].equals("1")) && null != typeBit[1]
            && (!typeBit[1].equals("1")) && null != typeBit[2] && typeBit[2].equals("1"))
        {
            panelRBHighInterf.setBounds(new Rectangle(0, panelHeadInfo.getY()
                + panelHeadInfo.getHeight() + paneldistance, 1070, panelRBHighInterfHeight));
            
            this.add(panelRBHighInterf, null);
        }
        else
        {
            // This branch is reached when no bit is "1" or when any bit is null, because every
            // condition above requires all three to be non-null; in that case only the head panel
            // is shown.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "ICICViewPanel.paintComponent()",
                "No monitor information!");
        }
    }
    
    /**
     * 增加任务信息
     * 
     * @param taskInfo Task
     */
    public void sendAddTaskNotify(Task taskInfo)
    {
        // 无实现
    }
    
    /**
     * 删除任务信息
     * 
     * @param numberStr Number
     */
    public void sendDelTaskNotify(int numberStr)
    {
        // 无实现
    }
    
    /**
     * 表明删除的是分析任务的哪一个子任务
     *
     * @param numberStr int
     * @param moStr String
     */
    public void sendDelTaskNotify(int numberStr, String moStr)
    {
        // 无实现
    }
    
    /**
     * 数据分发通知
     * 
     * @param map HashMap
     */
    public void sendRptDataNotify(HashMap map)
    {
        // The map is not read; the repaint only redraws whatever the last successful
        // processICICData left in the fields.
        repaint();
    }
    
    /**
     * 开始任务信息
     * 
     * @param numberStr Number
     */
    public void sendStartTaskNotify(int numberStr)
    {
        // 无实现
        
    }
    
    /**
     * 停止任务信息
     * 
     * @param numberStr Number
     */
    public void sendStopTaskNotify(int numberStr)
    {
        // 无实现
        
    }
    
    /**
     * 任务状态信息
     * 
     * @param numberStr int
     * @param taskStatesStr byte
     */
    public void sendTaskStatesNotify(int numberStr, byte taskStatesStr)
    {
        // 无实现
    }
    
    /**
     * 改变任务信息是否保存的信息
     * 
     * @param numberStr Number
     */
    public void sendChangTaskSaveNotify(int numberStr)
    {
        // 无实现
    }
    
    /**
     *功能描述：处理ICIC的上报数据 
     * @param testDataValue Hashmap
     * @return Hashmap
     */
    public HashMap processICICData(HashMap testDataValue)
    {
        HashMap resultMap = new HashMap();
        try
        {
            // DATANUM is a decimal string and the children are keyed "0" up to DATANUM - 1.
            // valueMap keeps its entries across calls, so a name missing from a new report keeps
            // its earlier value.
            int dataNum = Integer.parseInt((String) testDataValue.get("DATANUM"));
            for (int index = 0; index < dataNum; index++)
            {
                HashMap childMap = (HashMap) testDataValue.get(String.valueOf(index));
                String key = (String) childMap.get("DATASTR");
                String value = (String) childMap.get("DATAY");
                valueMap.put(key, value);
            }
            // 获取X值
            strDATAX = (String) ((HashMap) testDataValue.get("0")).get("DATAX");
            // 利用测量类型判断长度来确定上报几个信息点
            // 表明测量类型的字符串的最后一个字符是-号的，需去掉
            String strTypeBit = (String) valueMap.get(TypeBit);
            // For example, "1-0-1-" becomes "1-0-1", which splits into "1", "0" and "1".
            if (strTypeBit.endsWith(SPLIT))
            {
                strTypeBit = strTypeBit.substring(0, strTypeBit.length() - 1);
            }
            typeBit = strTypeBit.split(SPLIT);
            // 如果解析出来定义的测量类型组不是3个，则直接返回null
            if (typeBit.length != testBitNum)
            {
                // This returns without clearing firstOpen, but typeBit has already been replaced
                // by the new array.
                return null;
            }
            // 数组化，对应传来的测量类型
            setMonitorInfo(typeBit, strMonitorInfoText);
            // 将包含的左右对应的数据和横坐标放入临时的hashmap表，以备使用
            setHashMap(lmtResourceBundle.getString("STR_TypeBit"), strTypeBit);
            // Entry "0" carries the type bits, and its FLAG is set to the no-line value,
            // overriding the FLAG_LINE that setHashMap just wrote.
            tempHashMap.put(FLAG, FLAG_NOLINE);
            
            // A clone is taken because setHashMap overwrites the same tempHashMap on its next
            // call.
            resultMap.put("0", tempHashMap.clone());
            
            String strStructNum = (String) valueMap.get(StructNum);
            String strCellID = (String) valueMap.get(CellID);
            String strRBNum = (String) valueMap.get(RBNum);
            
            // StructNum gives the counts in the order send HII, receive HII, send OI, receive OI;
            // cellID and RBNum are indexed by the running entry number across all of those
            // sections.
            String[] structNum = strStructNum.split(SPLIT);
            String[] cellID = strCellID.split(SPLIT);
            String[] RBNum = strRBNum.split(SPLIT);

            String[] strHalfDataName = new String[4];
            strHalfDataName[0] = lmtResourceBundle.getString("STR_SendHII");
            strHalfDataName[1] = lmtResourceBundle.getString("STR_ReceiveHII");
            strHalfDataName[2] = lmtResourceBundle.getString("STR_SendOI");
            strHalfDataName[3] = lmtResourceBundle.getString("STR_ReceiveOI");
            String strRB = lmtResourceBundle.getString("STR_RBNum");
            String strDataName;
            iStructNum = new int[structNum.length];
            for (int i = 0; i < structNum.length; i++)
            {
                iStructNum[i] = Integer.parseInt(structNum[i]);
            }
            
            int numIndex = 0;
            int structIndex = 0;
            int total = 0;
            for(int i=0;i < iStructNum.length; i++)
            {
                total += iStructNum[i];
            }
            // The arrays are sized from all four counts, even those of sections whose bit is not
            // "1", so slots that are never filled stay null.
            strInfo = new String[total];
            strRBInfo = new String[total];
            // Only bits 0 (HII) and 1 (OI) produce per-cell entries; bit 2 only decides whether
            // paintComponent draws the proportion panel.
            for (int typeBitIndex = 0; typeBitIndex < 2; typeBitIndex++)
            {
                if (typeBit[typeBitIndex] != null & typeBit[typeBitIndex].equals("1"))
                {
                    // structIndex is 0 and then 1 for HII, and 2 and then 3 for OI: first the send
                    // count, then the receive count.
                    structIndex = typeBitIndex * 2;
                    for (int i = 0; i < iStructNum[structIndex]; i++)
                    {
                        // Entry keys are numIndex + 1 because key "0" already holds the type-bit
                        // entry.
                        strDataName = strHalfDataName[structIndex] + " " + cellID[numIndex] + " "
                            + strRB;
                        setHashMap(strDataName, RBNum[numIndex]);
                        resultMap.put(String.valueOf(numIndex + 1), tempHashMap.clone());
                        strInfo[numIndex] = strDataName.concat(" ").concat(RBNum[numIndex]);
                        if(typeBitIndex == 0)
                        {
                            // Every send entry of a type shares one RB string, while each receive
                            // entry reads its own string, suffixed with its position i.
                            strRBInfo[numIndex] = (String) valueMap.get("SendHIIInfo");
                        }
                        else
                        {
                            strRBInfo[numIndex] = (String) valueMap.get("SendOIInfo");
                        }
                        numIndex++;
                    }
                    structIndex ++;
                    for (int i = 0; i < iStructNum[structIndex]; i++)
                    {
                        strDataName = strHalfDataName[structIndex] + " " + cellID[numIndex] + " "
                            + strRB;
                        setHashMap(strDataName, RBNum[numIndex]);
                        resultMap.put(String.valueOf(numIndex + 1), tempHashMap.clone());
                        strInfo[numIndex] = strDataName.concat(" ").concat(RBNum[numIndex]);
                        if(typeBitIndex == 0)
                        {
                            strRBInfo[numIndex] = (String) valueMap.get("ReceiveHIIInfo" + String.valueOf(i));
                        }
                        else
                        {
                            strRBInfo[numIndex] = (String) valueMap.get("ReceiveOIInfo" + String.valueOf(i));
                        }
                        numIndex++;
                    }
                    structIndex ++;
                }
            }

            strHighRBInterfer = (String) valueMap.get(HighRBProportion);
            // 占用高干扰指示的字样
            setHashMap(lmtResourceBundle.getString("STR_HighRBProportionForDyn"), strHighRBInterfer);
            // Example: with StructNum "1-2-0-0" and TypeBit "1-0-0", the keys are "1" for send and
            // "2" and "3" for receive, numIndex ends at 3, the proportion entry takes key "4", and
            // DATANUM becomes "5".
            numIndex++;
            resultMap.put(String.valueOf(numIndex), tempHashMap.clone());
            
            // The task number is passed through unchanged from the input map.
            resultMap.put("TASKNO", testDataValue.get("TASKNO"));
            resultMap.put("DATANUM", String.valueOf(numIndex + 1));
            
        }
        catch (Exception e)
        {
            // Any failure, such as a missing name, a non-numeric count, a wrong value type or an
            // index past the end of cellID or RBNum, is traced and gives null. Fields assigned
            // before the failure keep their new values, and firstOpen is left as it was.
            DebugTracer.trace(DebugTracer.EXCEPTION,"ProcessSpecialData","HashMap processICICData",
                "The Exception is: ");
            DebugTracer.trace(e);
            
            return null;
        }
        // Painting is enabled only here, after every field that paintComponent reads has been
        // filled.
        firstOpen = false;
        return resultMap;
    }
    
    /**
     * 功能描述：设置存储数据的hashmap
     * @param strDataName 数据名
     * @param strData 数据内容
     */
    public void setHashMap(String strDataName, String strData)
    {
        // All five keys are overwritten on each call, so a caller has to clone tempHashMap before
        // calling again.
        tempHashMap.put(FLAG, FLAG_LINE);
        tempHashMap.put("DATASTR", strDataName);
        tempHashMap.put("DATAX", strDATAX);
        tempHashMap.put("DATAY", strData);
        tempHashMap.put("YBIND", TOP_LEFT);
    }

    /**
     * 方法描述：对应字符串数组和标识数组
     * @param typeBit 测量类型组
     * @param strMonitorInfo 监视显示数组
     */
    public void setMonitorInfo(String[] typeBit,String[] strMonitorInfo)
    {
        // Each status text is a caption followed directly by its bit; for example, the HII caption
        // followed by "1". Both arrays need at least three elements.
        for(int i = 0; i < testBitNum; i++)
        {
            strMonitorInfoTotal[i] = strMonitorInfo[i] + typeBit[i];
        }
    }

}

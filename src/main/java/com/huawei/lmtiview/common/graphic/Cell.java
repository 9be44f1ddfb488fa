/*
 * Draws one code block of a code tree as a Swing panel and answers hit tests and tooltip text for
 * it. The constructor stores the block's rectangle and code data, takes string resources from the
 * owning tree's view and derives a tree depth from the spreading factor. paintComponent draws a
 * border, fills the inside with a state color taken from the same view and writes "SF,codeNo" in a
 * font that shrinks with depth. refreshData swaps in new data only for the same code. Both the
 * tooltip and the color pick their case from ucCodeState and, for busy codes, from ucChType.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * 功能描述：单独一个码树码资源块子类
 * 表示单个码字资源块的类コードツリ枝を描画するパネル 
 *
 */
public class Cell extends JPanel
{
    /**
     * 使用字符串资源文件
     */
    private LmtResourceBundle lmtResourceBundle;
    /**
     * 此区域码字及相关信息
     */
    private CELL_CODE_INFO_STRU cellData;
    /**
     * 由此区域的左上角和它的宽度和高度所定义的 Rectangle2D.
     */
    private Rectangle2D rect;
    /**
     * 码树枝的边框（上下左右）颜色常量
     */
    private static final Color LINE_COLOR = new Color(38,38,38);
    /**
     * 码树枝的边框（上下左右）厚度
     */
    private static final int LINE_WIDTH = 1;
    /**
     * 码树枝所属码树
     */
    private SubCodeTree subCodeTree;
    /**
     * 此单格对应码树深度
     */
    private int iDepth;
    
    /**
     * Constructor
     * @param rt  此区域的位置
     * @param aData  码字及相关信息
     */    
    public Cell(Rectangle2D rt , CELL_CODE_INFO_STRU aData, SubCodeTree subCodeTree)
    {
        rect = rt;
        this.subCodeTree = subCodeTree;
        // subCodeTree must not be null here, since its view is read at once; the colors used when
        // painting come from the same view.
        lmtResourceBundle = subCodeTree.getCodeTreeView().getLmtResourceBundle();
        cellData = aData;
        // Depth is log2(SF) minus 2: SF 4 gives 0, SF 8 gives 1 and SF 512 gives 7. An SF that is
        // not a power of two is truncated, so SF 12 gives about 1.58, which becomes 1.
        iDepth = (int)(Math.log(cellData.usSf) / Math.log(2) - 2);
        // An out-of-range depth, and a code number not below SF, are only traced. The cell is
        // still built, and the depth still sets the font size.
        if ((iDepth < 0) || (iDepth > 7))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Cell.Cell", "iDepth is <0 or >7.");
        }
        
        if (cellData.usCodeNo >= cellData.usSf)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Cell.Cell", "cellData is invalid: codeNo >= sf.");
        }
    }
    
    /**
     * 功能描述：刷新数据
     */
    public void refreshData(CELL_CODE_INFO_STRU newCellData)
    {
        if (newCellData == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Cell.refreshData", "Para newCellData is null.");
            return;
        }
        
        if (cellData == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Cell.refreshData", "Member cellData is null.");
            return;
        }
        
        // Only data with the same SF and code number is accepted, so a cell never changes which
        // code it shows. On a mismatch the old data stays.
        if ((newCellData.usSf != cellData.usSf) || (newCellData.usCodeNo != cellData.usCodeNo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Cell.refreshData", "Para newCellData is not the same code with the cellData!");
            return;
        }
        
        // The new object replaces the old reference and the next paint uses it; nothing here asks
        // for a repaint.
        cellData = newCellData;
    }
    
    /**
     * 功能描述： 描述包含节点的实例的字符串
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        
        buf.append("cell:");
        buf.append("sf/codeNo " + cellData.usSf + "/" + cellData.usCodeNo);

        return buf.toString();
    }
    
    /**
     * 功能描述：判断特定点是否在当前单独码字块区域内
     * 参数：pt 目标位置
     * 返回值：是否包含在当前码字块里
     */
    public boolean contains(Point pt)
    {
        boolean bRet = false;
        
        // The test uses the stored rectangle, not the panel's bounds, so pt must be in the same
        // coordinates as that rectangle.
        bRet = rect.contains(pt.getX(), pt.getY());
        
        return bRet;
    }
    
    /**
     * 功能描述：获取Tip显示的内容
     */    
    public String getStringTips(Point pt)
    {
        StringBuffer strTipTextBuf = new StringBuffer();
        
        strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeSF"));
        strTipTextBuf.append(cellData.usSf);
        strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeNo"));
        strTipTextBuf.append(cellData.usCodeNo);
        // The tip reads SF label, SF, code label, code number, then state. State 0 is free, 1 is
        // busy and named by channel type, 2 is unavailable, and any other value gives the unknown
        // text. Channel type 2 reads as reserved, and channel types outside 0 to 8 also give
        // unknown.
        if (cellData.ucCodeState == 0)
        {
            strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateFree"));
        }
        else if (cellData.ucCodeState == 1)
        {   
            if (cellData.ucChType == 0)
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateCCH"));
            }
            else if (cellData.ucChType == 1)
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateDCH"));
            }
            else if (cellData.ucChType == 3)
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateHSPDSCH"));
            }
	    	else if (cellData.ucChType == 4)
	        {
	            strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateHSSCCH"));
	        } 
	        else if (cellData.ucChType == 2)
	        {
	            strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateReserved"));
	        } 
            //enhanced AGCH/RGCH/FDPCH
            else if (cellData.ucChType == 5)
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateEAGCH"));
            }
            else if (cellData.ucChType == 6)
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateERGCH"));
            }
            else if (cellData.ucChType == 7)
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateFDPCH"));
            }
            else if (cellData.ucChType == 8)
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateMBMS"));
            }
            else
            {
                strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateUnknow"));
            }
        }
        else if (cellData.ucCodeState == 2)
        {
            strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateUnavailable"));
        }
        else
        {
            strTipTextBuf.append(lmtResourceBundle.getString("STR_Tip_CodeStateUnknow"));
        }
        
        return strTipTextBuf.toString();
    }
    
    /**
     * 功能描述：绘图
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        Color clrState;

        // The border is drawn first; the inset fill that follows covers only the inside, so the
        // outline stays visible.
        paintCell(g);
        
        clrState = getCellColor();
        
        Graphics2D g2 = (Graphics2D)g;        
        
        Color oldColor = g2.getColor();
        
        g2.setColor(clrState);
        
        // The fill is inset one pixel on every side so the one-pixel border survives. For example,
        // a 40x20 rect gets a 38x18 fill starting at (x+1, y+1).
        Rectangle2D rect1 = new Rectangle2D.Double(rect.getX() + 1, rect.getY() + 1, rect.getWidth() - 2 , rect.getHeight() - 2);
        g2.fill(rect1);

        g2.setColor(oldColor);
        
        //以码树枝块SF,codeNo格式为字符，显示在码树枝的中部：
        
        
        //准备码树枝显示字符
        StringBuffer   acTextDisp       =   new   StringBuffer();
        // The label reads SF, then the code number, for example "128,5".
        acTextDisp.append((long)cellData.usSf);
        //朝此Disp字符串追加‘，’
        acTextDisp.append(',');
        acTextDisp.append(cellData.usCodeNo);
        
        //修改字符大小
        Font oldFont = g2.getFont();
        // Font size is 14 minus depth, so SF 4 draws at 14 points, SF 128 (depth 5) at 9 and SF
        // 512 at 7. The text starts 2 pixels inside the fill, with its baseline 2 pixels below the
        // vertical middle.
        g2.setFont(new Font(oldFont.getName(), oldFont.getStyle(), getCellFontSize()));
        //在码树枝Disp写入其中部
        g2.drawString(acTextDisp.toString(), (int)(rect1.getX() + 2), (int)(rect1.getY() + rect1.getHeight() / 2.0 + 2));
        //恢复字符显示大小
        g2.setFont(oldFont);
        
    }

    /**
     * 功能描述：根据码字类型和状态获取码树枝的绘制颜色
     * 返回值：返回应该绘制的颜色
     */    
    private Color getCellColor()
    {
        // White is kept when the state or channel type matches no case, so bad data paints white
        // instead of failing.
        Color cellColor = new Color(255, 255, 255);
        
        //1.空き
        if (cellData.ucCodeState == 0)
        {
            cellColor = subCodeTree.getCodeTreeView().clr_free;
        }
        //2.使用中
        else if (cellData.ucCodeState == 1)
        {

            // The channel type numbers match those in getStringTips. Type 2 takes the reserved
            // color rather than a busy color.
            switch(cellData.ucChType)
            {
                //CCH
                case 0:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_CCH;
                    break;
                }
                //DCH
                case 1:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_DCH;
                    break;
                }
                //Reserved
                case 2:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_reserved;
                    break;
                }
                //HSPDSCH
                case 3:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_HSPDSCH;
                    break;
                }
                //HSSCCH
                case 4:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_HSSCCH;
                    break;
                }
                //EAGCH
                case 5:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_EAGCH;
                    break;
                }
                //ERGCH
                case 6:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_ERGCH;
                    break;
                }
                //FDPCH
                case 7:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_FDPCH;
                    break;
                }
                //MBMS
                case 8:
                {
                    cellColor = subCodeTree.getCodeTreeView().clr_busy_MBMS;
                    break;
                }
                default:
                { 
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Cell.getCellColor", "Chanel type of report codeTree data is invalid.");
                    break;
                }
            }
        }
        //3.使用不可
        else if (cellData.ucCodeState == 2)
        {
            cellColor = subCodeTree.getCodeTreeView().clr_unavailabel;
        }
        
        else
        {
            // 状态错误
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "Cell.getCellColor", "Code state of report codeTree data is invalid.");
        }
        
        return (cellColor);
    }
    
    /**
     * 功能描述：根据当前码树枝深度计算显示字号的大小
     */
    private int getCellFontSize()
    {
        return (14 - iDepth); 
    }
    
    /**
     * 功能描述：绘制码树枝的边框（上下左右）
     */
    private void paintCell(Graphics g)
    {
       //Create a Graphics2D to do the graphics manipulation
       Graphics2D g2 = (Graphics2D)g;

       Color lineColor = LINE_COLOR;
       g2.setColor(lineColor);
       // Outlines the rectangle in LINE_COLOR. paintComponent sets the fill color right after, so
       // this color does not carry into the fill.
       g2.draw(rect);//ユニットの枠線
    }    
}

/*
 * Paints the color legend for the code tree as eleven swatches, each a black-outlined box filled
 * with a color from the owning view and followed by that view's matching label. init copies the
 * colors once in a fixed order, and paintComponent pairs clrState[i] with
 * codeTreeView.strLedgend[i]. The view's label array must therefore follow the same order and hold
 * at least eleven entries. Layout runs left to right from ptOrg, with label widths estimated from
 * each label's byte length.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * 功能描述：コードツリーの色の凡例
 *
 */
public class CodeTreeLedgend
extends JPanel
{
    /**
     * 枠長さ定義
     */
    private static final int LEGEND_WIDTH = 20;
    /**
     * 枠高さ定義
     */
    private static final int LEGEND_HEIGHT = 12;
    /**
     * 枠とテキストの距離
     */
    private static final int LEGEND_SPACE = 5;
    /**
     * 英字対応ピクセル
     */
    private static final int CHAR_PIXEL_NUM_ENG = 6;
    /**
     * 中国語対応ピクセル 
     */
    private static final int CHAR_PIXEL_NUM_CHS = 8;
    /**
     * 英字対応凡例間距離
     */
    private static final int LEGEND_DISTANCE_ENG = 10;
    /**
     * 中国語対応凡例間距離
     */
    private static final int LEGEND_DISTANCE_CHS = 22;
    private static final int LEGEND_DISTANCE_ROW = 10;
    /**
     * 文字フォント
     */
    private static final Font LEGEND_FONT = new Font("Serif", Font.PLAIN, 12);
    
    /**
     * 凡例原点左上
     */
    private Point ptOrg;
    /**
     * Legendを所属するコードツリー資源
     */
    private CodeTreeViewPanel codeTreeView;
    /**
     * 状態色
     */
    private Color[] clrState;
    /**
     * コンストラクタ
     * 引数: pt    凡例原点左上
     *       codeTreeView    Legendを所属する画面
     */
    public CodeTreeLedgend(Point pt, CodeTreeViewPanel codeTreeView)
    {
        ptOrg = pt;
        this.codeTreeView = codeTreeView;
        init();
    }
    
    /**
     * 機能の説明：コントロール画面初期化
     */
    public void init()
    {
        // This count and the loop bound in paintComponent are both 11 and must change together.
        int iStateSum = 11;
        
        clrState = new Color[iStateSum];
        
        // Color references are copied here, so if the view later reassigns its color fields the
        // legend keeps the old colors until init runs again.
        clrState[0] = codeTreeView.clr_free;
        
        clrState[1] = codeTreeView.clr_busy_CCH; 
        
        clrState[2] = codeTreeView.clr_busy_DCH;
        
        clrState[3] = codeTreeView.clr_unavailabel;
        
        clrState[4] = codeTreeView.clr_reserved;
        
        //HS_PDSCHため凡例追加
        clrState[5] = codeTreeView.clr_busy_HSPDSCH;
        
        clrState[6] = codeTreeView.clr_busy_HSSCCH;
        
        clrState[7] = codeTreeView.clr_busy_EAGCH;
        
        clrState[8] = codeTreeView.clr_busy_ERGCH;
        
        clrState[9] = codeTreeView.clr_busy_FDPCH;
        
        clrState[10] = codeTreeView.clr_busy_MBMS;
    }
        
    /**
     * 機能の説明：コードツリーの色の凡例を画面へ描画
     * パラメータ    g    Graphicsインタフェース(JComponentのpaintComponentにより渡される)
     */
    protected void paintComponent(Graphics g) 
    {
        super.paintComponent(g);
        
        Graphics2D g2 = (Graphics2D)g;
                
        //画面のカラーと凡例の色を保存
        Font oldFont = g2.getFont();
        Color oldColor = g2.getColor();
        
        //凡例原点左上をコピー
        Point ptOrgOfLedgend = new Point(ptOrg);
                
        //凡例領域
        Rectangle2D rectLegend;
        
        //凡例色
        Color colorIndex;
        //枠線色
        Color blackColor = new Color(0, 0, 0);
        //凡例と次凡例の距離
        int iLegendDistance;
        
        // The loop moves ptOrgOfLedgend, a copy of ptOrg, so ptOrg stays untouched and every
        // repaint and every new row starts from the original origin.
        int i = 0;
        while (i < 11)
        {
            //ターゲット
            String strTempLegend;            
            
            //フォントを変更
            g2.setFont(LEGEND_FONT);
            
            //枠領域設定
            rectLegend = new Rectangle2D.Double(ptOrgOfLedgend.x, ptOrgOfLedgend.y + LEGEND_HEIGHT, LEGEND_WIDTH, LEGEND_HEIGHT);
            
            //枠描画
            g2.setColor(blackColor);
            // The box is 20 by 12 pixels and sits one box height below the current origin point.
            // Its color fill is inset one pixel inside this outline, and the label's baseline is
            // later placed at the box's bottom edge.
            g2.draw(rectLegend);
            //凡例描画
            //凡例色を取得し、
            colorIndex = clrState[i];
            //色塗る
            g2.setColor(colorIndex);
            //凡例領域設定(枠領域より周囲１ピクセル小さい)
            Rectangle2D rectFrame = new Rectangle2D.Double(rectLegend.getX() + 1, rectLegend.getY() + 1, rectLegend.getWidth() - 2, rectLegend.getHeight() - 2);
            //色塗る
            g2.fill(rectFrame);
            
            
            //凡例テキスト
            //凡例テキストを取得
            strTempLegend = codeTreeView.strLedgend[i];
            //対応の凡例テキストバイト数を取得
            byte[] chTempLegendArry = strTempLegend.getBytes();
            //対応の凡例テキスト文字列長さ、バイト数
            int iStrLen;     
            int iCharLen;
            int iStrRectWidth;
            iStrLen = strTempLegend.length();
            // The byte count uses the platform default charset. When it differs from the character
            // count, the label is treated as multibyte text.
            iCharLen = chTempLegendArry.length;
            // Example: a 4-character ASCII label has 4 bytes, so it gets 24 pixels and the next
            // swatch starts 20+5+24+10 = 59 pixels further right. A two-character label encoded as
            // 4 bytes gets 32 pixels and a 22-pixel gap.
            iStrRectWidth = iCharLen * CHAR_PIXEL_NUM_ENG;
            iLegendDistance = LEGEND_DISTANCE_ENG;  

            //マルチバイト文字を含む場合
            if (iStrLen != iCharLen)
            {
                iStrRectWidth = iCharLen * CHAR_PIXEL_NUM_CHS;
                iLegendDistance = LEGEND_DISTANCE_CHS;
            }
            
            //テキスト描画
            //文字色黒を設定
            g2.setColor(blackColor);
            //枠領域設定
            rectLegend.setRect(rectLegend.getX() + LEGEND_WIDTH + LEGEND_SPACE, rectLegend.getY(), iStrRectWidth, LEGEND_HEIGHT);
            //テキスト表示
            g2.drawString(strTempLegend, (int)rectLegend.getX(), (int)(rectLegend.getY() + rectLegend.getHeight()));
            //凡例テキストの左上位置調整
            ptOrgOfLedgend.x = ptOrgOfLedgend.x + LEGEND_WIDTH + LEGEND_SPACE + iStrRectWidth + iLegendDistance;
            
            //次行に開始
            if (i > 0)
            {
                // Rows break after items 5 and 10, so the first row shows items 0 to 5 (six
                // swatches) and the second shows items 6 to 10. Each new row starts at ptOrg.x and
                // 22 pixels lower.
                if (i % 5 == 0)
                {
                    ptOrgOfLedgend.x = ptOrg.x;
                    ptOrgOfLedgend.y += 22;
                }
            }
            i++;
        }
        
        //画面の色を元に戻し
        g2.setColor(oldColor);
        
        //フォントを元に戻す
        g2.setFont(oldFont);
    }
}

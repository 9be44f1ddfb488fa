package com.huawei.iview.templates.textfield;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * 获取在同一组件中，labels的文字部分所需的最大的像素长度.
 * 
 */
public class LabelTextLength {

	/**
	 * 获取给定一组标签的文字的最大长度.
	 * 
	 * @param labels 一组标签
	 * @param strings 标签的文字数组
	 * @return 最大长度
	 */
	public static int getMaxTextLengthOfGroup(Vector labels, Vector strings){
		
		int max = 0;//最大的像素长度
		int len = 0;//某一字符串的像素长度
		// Labels and strings are paired by index, so strings needs at least as many entries as
		// labels. An empty group returns 0.
		int count = labels.size();

		for(int index=0;index<count;++index){
			len = getLabelTextLength((JLabel)labels.get(index),(String)strings.get(index));
			if(len>max)max = len;	
		}
		
		return max;
	}
	

	/**
	 * 获取给定标签和文字的像素长度.
	 * 
	 * @param label 标签
	 * @param text 文字
	 * @return 长度
	 */
	public static int getLabelTextLength(JLabel label,String text){
		
		//获取到标签的字体
		Font font = label.getFont();
		
        //利用工具类来获得该字体的宽度
        FontMetrics fontMetrics =  label.getFontMetrics (font);
        
        //计算出文字的像素宽度
        int stringWidth = SwingUtilities.computeStringWidth(fontMetrics,text);
        
        // The pixel width uses each label's own font, so labels with different fonts give
        // different widths for the same text.
        return stringWidth;
	}
}

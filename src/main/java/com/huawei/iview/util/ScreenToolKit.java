/*
 * Swing helpers that fall into four groups. The first group truncates and wraps text to a pixel
 * width, using font metrics taken from an offscreen image. The second places windows and popup
 * menus within the screen or their root window. The third shows a busy cursor and binds ENTER,
 * ESCAPE and mnemonic keys to buttons. The fourth shows an internal frame full screen by lending
 * its content pane to an undecorated main frame. The full-screen mode keeps its state in static
 * fields, so showFullScreen and closeFullScreenFrame must be called in pairs. While full screen, a
 * keyboard post-processor lets ESCAPE call closeFullScreenFrame.
 */
package com.huawei.iview.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentInputMapUIResource;

/**
 * Only static members; the private constructor below stops anyone from creating an instance.
 */
public class ScreenToolKit {
    /**
     * Save front mode.
     * 保留前面。
     */
    public static final int SAVE_FRONT = 0;

    /**
     * Save back mode.
     * 保留后面。
     */
    public static final int SAVE_BACK = 1;
    /**
     * Punctuation that isSeparator treats as ending a phrase, in both full-width and ASCII forms;
     * the wrapping code avoids starting a new line with one of these.
     */
    private static char[] punctuations = { '，', '。', '；', '？', '！', '：', '”', '）', '》', '’', ',', '.', ';', '?', '!', ':', '"', ')', '>' };

    private ScreenToolKit() 
    {
    }

    /**
     * 返回显示宽度不超过指定长度的缩略描述信息。
     * @param oriTxt 描述信息。
     * @param desplaysize 长度。
     * @param font 字体。
     * @return 描述信息。
     */
    public static String getAbbreviatoryString(String oriTxt, int desplaysize, Font font) 
    {
        // Defaults to SAVE_FRONT, so the start of the text is kept and "..." is added at the end.
        return getAbbreviatoryString(oriTxt, desplaysize, font, SAVE_FRONT);
    }

    /**
     * Returns oriTxt unchanged if it already fits in desplaysize pixels; otherwise keeps the
     * longest prefix (SAVE_FRONT) or suffix (SAVE_BACK) that fits and joins "..." to it. Null text
     * or font, a negative size or an unknown mode throws IllegalArgumentException before any
     * measuring is done.
     */
    public static String getAbbreviatoryString(String oriTxt, int desplaysize, Font font, int mode) 
    {

        if ((oriTxt == null) || (font == null)) 
        {
            throw new IllegalArgumentException("original and font can not be null.");
        }
        else if (desplaysize < 0) 
        {
            throw new IllegalArgumentException("length can not less then 0.");
        }
        else if ((mode != SAVE_FRONT) && (mode != SAVE_BACK)) 
        {
            throw new IllegalArgumentException("mode must be one of the 'MODE_FRONT' or " + "'MODE_BACK'.");
        }
    
        //用于获取字体度量。
        BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        // A small offscreen image supplies a Graphics2D, so fonts can be measured without a
        // displayed component.
        Graphics2D hgc = img.createGraphics();
        FontMetrics fm = hgc.getFontMetrics(font);
    
        int length = oriTxt.length();
    
        if (fm.stringWidth(oriTxt) <= desplaysize) 
        {
            return oriTxt;
        }
        else if (mode == SAVE_BACK) 
        { //保留后面
            // Counts down from the full length; substring(length) is the suffix, starting as "" of
            // width 0. Example with 10px chars, size 25 and "abcdef": the suffixes "", "f" and
            // "ef" fit, "def" (30) does not, so the loop stops at length 3.
            while (fm.stringWidth(oriTxt.substring(length)) <= desplaysize) 
            {
                length--;
    
                if (length < 0) 
                {
                    break;
                }
            }
    
            // length now points one char before the longest fitting suffix, so length + 1 gives
            // "ef" in the example. The break at length < 0 stops a call to substring(-1); it
            // cannot happen here, because the whole text was already found too wide.
            return "..." + oriTxt.substring(length + 1);
        }
        else 
        { //保留前面
            length = 0;
    
            // Counts up while the prefix of length chars fits. Example with 10px chars and size
            // 25: "", "a" and "ab" fit, "abc" (30) does not, so length ends at 3.
            while (fm.stringWidth(oriTxt.substring(0, length)) <= desplaysize) 
            {
                length++;
    
                if (length > oriTxt.length()) 
                {
                    break;
                }
            }
    
            // length - 1 is the longest fitting prefix, giving "ab..." in the example. The break
            // above keeps substring from going past the end of the text.
            return oriTxt.substring(0, length - 1) + "...";
        }
    }

    /**
     * 分行字串显示处理
     * @param oriTxt 描述信息。
     * @param desplaysize 每行的最大长度。
     * @param font 字体。
     * @return 描述信息。
     */
    public static String getLineWrapString(String oriTxt, int desplaysize, Font font) 
    {
        return getLineWrapString(oriTxt, desplaysize, font, false);
    }
    
    /**
     * Splits the text at \r and \n and copies those breaks as they are. Each segment wider than
     * desplaysize is cut into pieces that fit, joined with the platform line separator. With
     * isChinese the cut points are chosen by byte length in the default charset instead of by
     * spaces. Throws if the text or font is null, the size is not positive, or one char is wider
     * than the size.
     */
    public static String getLineWrapString(String oriTxt, int desplaysize, Font font, boolean isChinese) 
    {
    
        if ((oriTxt == null) || (font == null)) 
        {
            throw new IllegalArgumentException("original or font can not be null.");
        }
        else if (desplaysize <= 0) 
        {
            throw new IllegalArgumentException("maxLengthPerLine must be more then 0.");
        }
    
        int strLength;
        int lineLength; //每行的字符个数
    
        //用于获取字体度量。
        BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D hgc = img.createGraphics();
        FontMetrics fm = hgc.getFontMetrics(font);
        String oLine;
        String sLine;
    
        String displayText = oriTxt;
    
        StringBuffer strBuffer = new StringBuffer();
    
        // Breaks added by wrapping use the platform separator, while breaks already in the text
        // keep their own \r or \n.
        String newLine = System.getProperty("line.separator");
        
        String grp = "\r\n";
        StringTokenizer st = new StringTokenizer(displayText, grp, true);
        while (st.hasMoreTokens()) 
        {
            oLine = st.nextToken();
            
            if(!("\r".equals(oLine)) && !("\n".equals(oLine)))
            {
    
                strLength = fm.stringWidth(oLine);
        
        			// A segment that fits is copied whole; only wider segments enter the cutting
        			// loop.
        			if (strLength <= desplaysize) 
        			{
        						strBuffer.append(oLine);
        			}
        			else 
        			{
                //如果strLength > desplaysize, 就只把前desplaysize个显示, 剩下的分行打印
            			while (strLength > desplaysize) 
            			{
                			// If the first char alone is too wide, no piece could ever fit and the
                			// loop would make no progress, so this throws instead. It also ensures
                			// that lineLength below is at least 2.
                			if (fm.stringWidth(oLine.substring(0, 1)) > desplaysize) 
                			{
                        throw new IllegalArgumentException("maxLengthPerLine must be more then " + desplaysize + '.');
            				}
                    		lineLength = 0; //每行的字符个数
                    		strLength = oLine.length();
                    		int nextword = 0;
    
                    		// Stops at the first prefix too wide, or at the segment length, so the
                    		// first lineLength - 1 chars fit. Example with 10px chars and size 75
                    		// on "hello world": "hello w" (70) fits and "hello wo" (80) does not,
                    		// so lineLength is 8.
                    		while ((lineLength < strLength) && (fm.stringWidth(oLine.substring(0, lineLength)) <= desplaysize)) 
                    		{
                        		lineLength++;
                    		}
    
                    		if(isChinese)
                    		{
                        		String str = oLine.substring(0, lineLength);
                        		String str1 = str.substring(str.length()-2);
                        		if(str1.getBytes().length > 2)
                        		{	
                        			//如果最后的字符是结束符号   避免回退可能造成分开
                            		if(isSeparator(str.charAt(str.length()-1)) && lineLength > 2)
                            		{
                            			// The char at lineLength - 1 is the first one that did not
                            			// fit. If it is punctuation, this moves one more char to
                            			// the next line, so the punctuation does not open the new
                            			// line alone. Example: with "你好。" and "。" not fitting, the
                            			// piece becomes "你" and the next line is "好。".
                            			lineLength--;
                            		}
                            		// A nonzero nextword means the cut is final, which skips the
                            		// moving back to a word boundary below.
                            		nextword = 1;
                        		}
                    		}
                    		// The last space before the overflowing char is a possible break point
                    		// for English text; with isChinese it is replaced by the last
                    		// multi-byte char or space.
                    		int index = oLine.substring(0, lineLength - 1).lastIndexOf(" ");
                    		if(isChinese)
                    		{
                        			index = getLastDouByteChar(oLine.substring(0, lineLength - 1));
                    		}
                    		if(nextword == 0)
                    		{
                        		if(isChinese)
                        		{
                            		if(getLastDouByteChar(oLine.charAt(lineLength - 1) + "") == -1)
                            		{
                                		if(index != -1)
                                		{
                                    		// lineLength = index + 2 makes the piece substring(0,
                                    		// index + 1), which ends with the break char at index;
                                    		// everything after it moves to the next line.
                                    		lineLength = index+2;
    
                                		}
                            		}
                        		}
                        		else
                        		{
                            		//按空格分隔英文
                            		if((oLine.charAt(lineLength - 1) != ' ') && (index != -1)) 
                            		{
                                		// Example: in "hello world" the overflow char 'o' is not a
                                		// space and index is 5, so lineLength becomes 7. The piece
                                		// is "hello " and "world" goes on.
                                		lineLength = index+2;
    
                            		}
                        		}
                    		}
    
                    		// The piece is always lineLength - 1 chars, whichever branch set
                    		// lineLength.
                    		sLine = oLine.substring(0, lineLength - 1);
                    		strBuffer.append(sLine);
                    		strBuffer.append(newLine);
    
                    		// The remainder starts at the first char not written; the outer loop
                    		// runs again while it is still wider than desplaysize.
                    		oLine = oLine.substring(lineLength - 1);
                    		strLength = fm.stringWidth(oLine);
            			}
    
            			// Whatever is left after the last cut fits, and is appended without a
            			// trailing separator.
            			strBuffer.append(oLine);
        		}
            }
            else
            {
            	// \r and \n tokens are copied as they are, so the original line breaks stay in
            	// place.
            	strBuffer.append(oLine);
            }
    	}
        return strBuffer.toString();
    }
    
    /**
     * Scans from the last index down to index 1 for a char whose default-charset encoding is
     * longer than one byte, or for a space. Returns its index, or -1 if none is found. Index 0 is
     * never tested, so a one-char string always gives -1.
     */
    private static int getLastDouByteChar(String str)
    {
        int pos = str.length() - 1;
        while(pos > 0)
        {
            // The tail from pos holds only chars already passed over as single-byte, so a length
            // mismatch here is caused by the char at pos itself.
            if((str.substring(pos).getBytes().length != str.substring(pos).length())
               || str.charAt(pos) == ' ')
            {
                return pos;
            }
            pos--;
        }
        return -1;
    }
    
    /**
     * Linear search of punctuations; true when ch is one of them.
     */
    private static boolean isSeparator(char ch)
    {
    	for(int i = 0; i < punctuations.length; i++)
    	{
    		if(punctuations[i] == ch)
    		{
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * 在画面中央显示传入的component
     * @param comtoLocate Component
     * 画面中央显示传入的component
     */
    public static void centerLocateToScreen(Component comtoLocate) 
    {
        // Uses the component's current size, so it must be sized before this call. Example: screen
        // 1280x1024 and component 400x300 give location (440, 362); a component larger than the
        // screen gets negative coordinates.
        Point centerPoint = new Point();

        if (comtoLocate == null) 
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ScreenToolKit", "centerLocateToScreen", "comtoLocate is null!");
            return;
        }

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension comtoLocateDim = comtoLocate.getSize();

        centerPoint.x = (int) (screenDim.getWidth() / 2 - comtoLocateDim.getWidth() / 2);
        centerPoint.y = (int) (screenDim.getHeight() / 2 - comtoLocateDim.getHeight() / 2);

        comtoLocate.setLocation(centerPoint);
    }

    /**
     * 根据屏幕的尺寸调整传入的上层Component的尺寸
     * @param comtoSize Container
     * 根据屏幕的尺寸调整传入的上层Component的尺寸
     */
    public static void adjustToScreen(Container comtoSize) 
    {

        if (comtoSize == null) 
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ScreenToolKit", "adjustToScreen", "comtoSize is null!");
            return;
        }

        // Full screen width and screen height minus 30 pixels, placed at the top-left corner.
        comtoSize.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 30);
        comtoSize.setLocation(0, 0);
    }
    
    /**
     * 获取屏幕宽度
     * @return int
     * 屏幕宽度
     */
    public static int getScreenWidth()
    {		
    	// Reads the default toolkit's screen size on every call; nothing is cached.
    	return Toolkit.getDefaultToolkit().getScreenSize().width;
    }
    
    /**
     * 获取屏幕高度
     * @return int
     * 屏幕高度
     */
    public static int getScreenHeight()
    {
    	return Toolkit.getDefaultToolkit().getScreenSize().height;
    }

    /**
     * 根据传入的MouseEvent的显示弹出菜单(按照e的Component所在的根窗口边界进行调整)
     * 
     * @param curMenu
     *            要显示的菜单
     * @param e
     *            弹出事件
     */
    public static void showPopupMenu(JPopupMenu curMenu, MouseEvent e) 
    {
        // Shows the menu at the event point, moved up or left as needed so its bottom and right
        // edges stay inside the topmost ancestor of the event component. The coordinates stay
        // relative to the event component, as show expects.
        int x = 0;
        int y = 0;
        int menuw = 0;
        int menuh = 0;
        
        Component compFrm = null;
        
        x = e.getX();
        y = e.getY();

        // pack and validate let getSize give the real menu size before it is shown; the preferred
        // size is the fallback when that size is still zero.
        curMenu.pack();
        curMenu.validate();
        
        Dimension dim = curMenu.getSize();
        menuw = dim.width;
        menuh = dim.height;

        // If menu isn't showing, we need to check for a default
        // size (eq. laf changed).
        if ((menuw == 0) || (menuh == 0)) 
        {
            dim = curMenu.getPreferredSize();
            menuw = dim.width;
            menuh = dim.height;
        }

         Component compr = e.getComponent();
         Point compp = compr.getLocationOnScreen();

         if (compFrm == null) 
         {
            compFrm = compr;
            while (compFrm.getParent() != null) 
            {
                compFrm = compFrm.getParent();
            }
        }
        
        Point compFrmPos = compFrm.getLocationOnScreen();
        Dimension compFrmDim = compFrm.getSize();


        Insets menuInsets = new Insets(0, 0, 0, 0);

        if (curMenu.isBorderPainted()) 
        {
            menuInsets = curMenu.getBorder().getBorderInsets(curMenu);
        }

        Insets compFrmInsets = ((Container) compFrm).getInsets();

        int menuTail = 1;
        // The space reserved below and to the right is the menu's border inset, plus the root's
        // inset, plus one pixel.
        int bottom = (menuInsets.bottom + compFrmInsets.bottom) + menuTail;
        int right = (menuInsets.right + compFrmInsets.right) + menuTail;

        // Compares screen positions: the component's screen y plus the relative y gives the menu's
        // screen top.
        if ((compp.y + y + menuh + bottom) > (compFrmPos.y + compFrmDim.height)) 
        {
            // Example: root at screen y 0 with height 600, component at screen y 500, click y 80,
            // menu height 100, insets 0. Since 500 + 80 + 100 + 1 = 681 > 600, y becomes 600 - 100
            // - 1 - 500 = -1, so the menu opens just above the click. Only the bottom and right
            // edges are checked.
            y = (compFrmPos.y + compFrmDim.height) - menuh - bottom - compp.y;
        }

        if ((compp.x + x + menuw + right) > (compFrmPos.x + compFrmDim.width)) 
        {
            x = (compFrmPos.x + compFrmDim.width) - menuw - right - compp.x;
        }

        curMenu.show(e.getComponent(), x, y);
     }

    /**
     * 在指定位置显示弹出菜单(按照e的Component所在的根窗口边界进行调整)
     * 
     * @param curMenu
     *            要显示的菜单
     * @param e
     *            弹出事件
     * @param p
     *            菜单显示位置
     */
    public static void showPopupMenu(JPopupMenu curMenu, MouseEvent e, Point p) 
    {
        // Same fitting as the method above, but starting from p instead of the event coordinates.
        // p is taken as relative to e.getComponent(), because the menu is shown on that component.
        int x = 0;
        int y = 0;
        int menuw = 0;
        int menuh = 0;
        x = p.x;
        y = p.y;
        Component compFrm = null;

        curMenu.pack();
        curMenu.validate();
        Dimension dim = curMenu.getSize();
        menuw = dim.width;
        menuh = dim.height;

        // If menu isn't showing, we need to check for a default
        // size (eq. laf changed).
        if ((menuw == 0) || (menuh == 0)) 
        {
            dim = curMenu.getPreferredSize();
            menuw = dim.width;
            menuh = dim.height;
        }

        // 利用MouseEvent取根窗口
        if (compFrm == null) 
        {
            compFrm = e.getComponent();

            while (compFrm.getParent() != null) 
            {
                compFrm = compFrm.getParent();
            }
        }

        Point compFrmPos = compFrm.getLocationOnScreen();
        Dimension compFrmDim = compFrm.getSize();

        Insets menuInsets = new Insets(0, 0, 0, 0);

        if (curMenu.isBorderPainted()) 
        {
            menuInsets = curMenu.getBorder().getBorderInsets(curMenu);
        }

        Insets compFrmInsets = ((Container) compFrm).getInsets();

        int menuTail = 1;
        int bottom = (menuInsets.bottom + compFrmInsets.bottom) + menuTail;
        int right = (menuInsets.right + compFrmInsets.right) + menuTail;

        // The event component's screen position turns the relative p into screen terms for the
        // edge tests.
        Point compp = e.getComponent().getLocationOnScreen();
        if ((compp.y + y + menuh + bottom) > (compFrmPos.y + compFrmDim.height)) 
        {
            y = (compFrmPos.y + compFrmDim.height) - menuh - bottom - compp.y;
        }

        if ((compp.x + x + menuw + right) > (compFrmPos.x + compFrmDim.width)) 
        {
            x = (compFrmPos.x + compFrmDim.width) - menuw - right - compp.x;
        }

        curMenu.show(e.getComponent(), x, y);
    }
    
    /**
     *用于放在绝对定位的面板上时，计算弹出式菜单的位置
     * @param comp Component
     *要计算的菜单是相对于此元素的位置，一般传递此弹出式菜单的激活元素对象
     * @param popupMenu JPopupMenu
     * 要弹出的菜单对象
     * @param x int
     *单击激活元素的相对鼠标位置横坐标
     * @param y int
     * 单击激活元素的相对鼠标位置纵坐标
     */
    public static Point getPopupMenuShowupPosition(Component comp, JPopupMenu popupMenu, int x, int y)
    {
        // Only computes the position and does not show the menu. It uses the menu's preferred size
        // and the full screen, not the root window. The returned point is relative to comp.
        int poX = (int)comp.getLocationOnScreen().getX() + x;
        int poY = (int)comp.getLocationOnScreen().getY() + y;
        int compY = (int)comp.getLocationOnScreen().getY();
        int menuWidth = (int) popupMenu.getPreferredSize().getWidth();
        int menuHeight = (int) popupMenu.getPreferredSize().getHeight();
        if((poX + menuWidth) > ScreenToolKit.getScreenWidth())
        {
            // Past the right screen edge, the menu is moved to open leftward from the click.
            x = x - menuWidth;
        }
        // The bottom limit is 30 pixels above the screen bottom; the top limit below is 30 pixels
        // from the screen top.
        if((poY + menuHeight) > (ScreenToolKit.getScreenHeight() - 30))
        {
            // Example: comp at screen y 700, y 50, menu height 200, screen height 768. Since 750 +
            // 200 > 738, y becomes -150, which puts the top at screen y 550; that is at least 30,
            // so it stays.
            y = y - menuHeight;
            if(30 > (y + compY)) 
            {
                //菜单顶端不能高于屏幕顶端下方30像素处
                y = 30 - compY;
            }
        }
        return new Point(x, y);
    }

     /**
      * Shared cursor instances, so setComponentCursorBusy creates no new cursor on each call.
      */
     private static final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
     private static final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

     /**
      * 等待主窗口glass指针显示
      * @param rpc RootPaneContainer
      * 主窗口
      */
     public static void setComponentCursorBusy(RootPaneContainer rpc, boolean busy) 
     {
         // A null container is logged and ignored, which also covers the JComponent overload when
         // a root pane has no parent.
         if (null == rpc) 
         {
             DebugTracer.trace(DebugTracer.WARNING_TRACE, "ScreenToolKit", "setComponentCursorBusy", "The RootPaneContainer is null, the call of setComponentCursorBusy is ignored.");
             return;
         }

         // Busy shows the glass pane with the wait cursor, so that cursor appears over the whole
         // root pane; not busy hides it again.
         if (busy) 
         {
             rpc.getGlassPane().setVisible(true);
             rpc.getGlassPane().setCursor(waitCursor);
         } 
         else 
         {
             rpc.getGlassPane().setVisible(false);
             rpc.getGlassPane().setCursor(defaultCursor);
         }
     }
     
     /**
      * 等待组件的顶层组件glass指针显示
      * @param jc JComponent
      * 组件
      */
     public static void setComponentCursorBusy(JComponent jc, boolean busy) 
     {
        // jc must already be inside a root pane, and the root pane's parent is cast to
        // RootPaneContainer (for example a JFrame or JInternalFrame).
        Component rpc = jc.getRootPane().getParent();
        setComponentCursorBusy((RootPaneContainer)rpc, busy);
     }
     
     
     /**
     * make the preferred sizes of the given array of buttons the same width
     * @param buttons JButton[]
     * @param height int
     */
    public static void setPreferredSizeofButtons (JButton[] buttons, int height) {
        // Gives all buttons the widest preferred width, with a floor of 80 pixels, and the given
        // height. Example: widths 60, 95 and 70 become 95; widths 50 and 60 become 80.
        if ((null == buttons) || (0 == buttons.length)) return;
        int width = 0;
        int length = buttons.length;
        for (int i = length - 1; i >= 0; i--) {
            int buttonWidth = buttons[i].getPreferredSize().width;
            width = (width > buttonWidth) ? width : buttonWidth;
        }

        width = (width > 80) ? width : 80;

        // A second pass is needed because the final width is known only after every button has
        // been read.
        for (int i = length - 1; i >= 0; i--) {
            buttons[i].setPreferredSize(new Dimension(width, height));
        }
    }
    
    /**
     * make button1 as default button, when ENTER is pressed in its window it
     * will be automatically clicked. make button2 as the button which is clicked when ESCAPE is pressed
     * @param button1 AbstractButton
     * @param button2 AbstractButton
     * 有可能需要激活的按钮是null
     */
    public static void setDefaultButtons(AbstractButton button1, AbstractButton button2) 
    {
    // ENTER on button1 and ESCAPE on button2 work from anywhere in the focused window. Both go
    // through the same shared action under the same action key; a null button is skipped.
    if(button1 != null)
    	{
            button1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, ActionMapKey);
            button1.getActionMap().put(ActionMapKey, action);
    	}
    if(button2 != null)
    	{
            button2.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, ActionMapKey);
            button2.getActionMap().put(ActionMapKey, action);
    	}
    }

    /**
     * Shared by every binding made under ActionMapKey; it finds which button fired from the event
     * source.
     */
    static final Action action = new AbstractAction() 
    {
        public void actionPerformed(ActionEvent e) 
        {
            // The source is the button, because the binding lives in that button's own input and
            // action maps.
            AbstractButton button = (AbstractButton) e.getSource();

            // The check looks at the source button's bindings, not at which key was pressed. So
            // any key routed here to a button bound for ENTER gets this focus filter.
            if (button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(enterKeyStroke) != null) 
            {
                Component focusOwner = null;
                // The focus owner is looked up in the window or internal frame that holds the
                // button's root pane.
                Container container = button.getRootPane().getParent();
                if (container != null) 
                {
                    if (container instanceof Window) 
                    {
                        focusOwner = ((Window) container).getFocusOwner();
                    } 
                    else if (container instanceof JInternalFrame) 
                    {
                        focusOwner = ((JInternalFrame) container).getFocusOwner();
                    }
                }

                // 没有焦点或焦点在多行文本区域时，ENTER不触发默认按钮
                if (focusOwner == null || focusOwner instanceof TextArea || focusOwner instanceof JEditorPane || focusOwner instanceof JTextArea) 
                {
                    return;
                }
            }

            // doClick fires the button's listeners just as a mouse click would.
            button.doClick();
        }
    };
    /**
     * One action key shared by the ENTER and ESCAPE bindings, so both map to the shared action.
     */
    static final String ActionMapKey = "ActionMapKey";
    /**
     * Both keystrokes fire on key press, not on release.
     */
    static final KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    static final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

    /**
     * Used both as the text for KeyStroke.getKeyStroke(String) and as the action map key for the
     * bindings on jc.
     */
    private static final String enter = "ENTER";
    private static final String escape = "ESCAPE";
    /**
     * make button1 as default button, when ENTER is pressed in its window it
     * will be automatically clicked. make button2 as the button which is clicked when ESCAPE is pressed
     * @param jc JComponent
     * @param button1 AbstractButton
     * @param button2 AbstractButton
     * 如果在 Table/Tree/EditorPane/TextArea/TextField   等元素时，按Enter也会触发所设定的
     * 默认的按钮事件
     */
    
    public static void setDefaultButtons(JComponent jc, final AbstractButton button1, final AbstractButton button2) 
    {
    	// Besides the window-wide bindings, puts ENTER and ESCAPE into jc's own focused input map.
    	// These fire doClick directly, with no focus filter, so while jc has focus ENTER clicks
    	// button1 even in text components. jc must be non-null if either button is.
    	if(button1 != null)
    	{
	        button1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, ActionMapKey);
	        button1.getActionMap().put(ActionMapKey, action);
	        // jc's own focused binding is matched before the button's window-wide binding, which
	        // also replaces any ENTER binding jc has at this level.
	        jc.getInputMap().put(KeyStroke.getKeyStroke(enter), enter);

	        jc.getActionMap().put(enter, new AbstractAction()
	        {
	            public void actionPerformed(ActionEvent e)
	            {
	                button1.doClick();
	            }
	        });
    	}
    	if(button2 != null)
    	{
	        button2.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, ActionMapKey);
	        button2.getActionMap().put(ActionMapKey, action);
            jc.getInputMap().put(KeyStroke.getKeyStroke(escape), escape);

            jc.getActionMap().put(escape, new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    button2.doClick();
                }

            });
    	}
    }
    
    /**
     * make button1 as default button, when ENTER is pressed in its window it
     * will be automatically clicked. make button2 as the button which is clicked when ESCAPE is pressed
     * @param jc JComponent[]
     * 可以为null
     * @param button1 AbstractButton
     * @param button2 AbstractButton
     * 有可能需要激活的按钮是null
     * 有可能不需要绑定其他组件，只绑定按钮
     */
    public static void setDefaultButtons(JComponent[] jc, final AbstractButton button1, final AbstractButton button2) 
    {
    	// Same as the single-component overload, but for an array. A null or empty array binds
    	// only the buttons, and every element must be non-null.
    	if(button1 != null)
    	{
	        button1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, ActionMapKey);
	        button1.getActionMap().put(ActionMapKey, action);
	        
	        if(jc != null && jc.length > 0)
	        {
		        // One action instance is shared by all components in the array.
		        Action a = new AbstractAction()
		        {
		            public void actionPerformed(ActionEvent e)
		            {
		                button1.doClick();
		            }
		        };
		        for (int i = 0; i < jc.length; i++)
		        {
		            jc[i].getInputMap().put(KeyStroke.getKeyStroke(enter), enter);
		            jc[i].getActionMap().put(enter, a);
		        }
	        }
    	}
    	if(button2 != null)
    	{
	        button2.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, ActionMapKey);
	        button2.getActionMap().put(ActionMapKey, action);
	        if(jc != null && jc.length > 0)
	        {
		        Action a = new AbstractAction()
		        {
		            public void actionPerformed(ActionEvent e)
		            {
		                button2.doClick();
		            }
		        };
		        for (int i = 0; i < jc.length; i++)
		        {
		            jc[i].getInputMap().put(KeyStroke.getKeyStroke(escape), escape);
		            jc[i].getActionMap().put(escape, a);
		        }
	        }
    	}
    }

    /**
     * make a button with key map for mnemonic and modifiers.
     * @param button AbstractButton
     * @param modifiers int
     * @param mnemonic char
     */
    public static void setKyeMap(AbstractButton button, int modifiers, char mnemonic) 
    {
        // Makes sure the button's window-wide UI input map is a ComponentInputMapUIResource bound
        // to this button, creating and installing one if needed.
        InputMap newMap = SwingUtilities.getUIInputMap(button, JComponent.WHEN_IN_FOCUSED_WINDOW);
        if ((newMap == null) || !(newMap instanceof ComponentInputMapUIResource)) 
        {
            newMap = new ComponentInputMapUIResource(button);
            SwingUtilities.replaceUIInputMap(button, JComponent.WHEN_IN_FOCUSED_WINDOW, newMap);
        }

        // Clearing removes every binding already in this UI map, so afterwards only the three
        // strokes below remain.
        newMap.clear();

        if (mnemonic >= 'a' && mnemonic <= 'z') 
        {
            // The char is used as a key code, and VK_A to VK_Z equal the uppercase ASCII letters.
            // Example: 's' (115) becomes 'S' (83), which is VK_S.
            mnemonic = Character.toUpperCase(mnemonic);
        }

        newMap.put(KeyStroke.getKeyStroke(mnemonic, modifiers, false), "pressed");
        newMap.put(KeyStroke.getKeyStroke(mnemonic, modifiers, true), "released");
        // A release without the modifiers also maps to "released", so letting go of the modifier
        // first still ends the press.
        newMap.put(KeyStroke.getKeyStroke(mnemonic, 0, true), "released");
    }
    
    /**
     * set mnemonic for an abstractButton as iView style
     * @param button AbstractButton 
     * @param mnemonic char
     */
    public static void setIViewStyleMnemonic (AbstractButton button, char mnemonic) {
        // setMnemonic takes a key code, so lowercase ASCII 97 to 122 is moved down by 32 to
        // uppercase. Example: 'f' (102) becomes 70, which is VK_F; other chars pass unchanged.
        int m = (int) mnemonic;
        if (m >= 97 && m <= 122) {
            m = m - 32;
        }
        button.setMnemonic(m);
    }
    
    
    //state for full screen display
    private static JFrame srcMainFrame = null;
    /**
     * The internal frame shown full screen; it is null whenever full-screen mode is off.
     */
    private static JInternalFrame srcInternalFrame = null;
    private static boolean fullScreenFlg = false;
    /**
     * The main frame's own content pane, put back by closeFullScreenFrame.
     */
    private static Container frmContainer = null;
    /**
     * Filled in place by getBounds(oriBounds), then used to restore the main frame's bounds.
     */
    private static Rectangle oriBounds = new Rectangle();
    /**
     * The internal frame's content pane, lent to the main frame while in full-screen mode and
     * given back on close.
     */
    private static Container ifrmContainer = null;
    
    /**
     * Synchronized on the class, like closeFullScreenFrame, so the flag checks and frame swaps
     * never interleave. Returns without change when already full screen or when an argument is
     * null. The main frame must have a menu bar.
     */
    static public synchronized void showFullScreen(JFrame mainFrame, 
    		JInternalFrame srcFrmx) {

    	if(getFullScreenFlg()) {
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ScreenToolKit", "showFullScreen()",
    				"It's already full screen. Just return here.");
    		return;
    	}
    	if(mainFrame == null || srcFrmx == null) {
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ScreenToolKit", "showFullScreen()",
    				"Parameters is null");
    		return;
    	}

    	srcMainFrame = mainFrame;
    	srcInternalFrame = srcFrmx;
    	
    	// save some stuff
    	frmContainer = srcMainFrame.getContentPane();
    	// The original bounds and both content panes are saved before any change, because
    	// closeFullScreenFrame needs all of them to undo the swap.
    	srcMainFrame.getBounds(oriBounds);
    	ifrmContainer = srcInternalFrame.getContentPane();
    	
    	// point the content pane of srcMainFrame to the content pane of srcInternalFrame
    	// then the display of srcInternalFrame will appear in srcMainFrame.
    	srcMainFrame.setContentPane(ifrmContainer);
    	
    	// close the menu bar also
    	srcMainFrame.getJMenuBar().setVisible(false);

    	// here we have to call dispose. otherwise, we can't change the full screen attribute
		srcMainFrame.dispose();
		// setUndecorated throws IllegalComponentStateException while the frame is displayable,
		// which is why dispose comes first.
		srcMainFrame.setUndecorated(true);
    	
    	// and full screen sized
    	Toolkit tk = Toolkit.getDefaultToolkit();
    	Dimension scrDim = tk.getScreenSize();
    	// The frame covers the whole screen and cannot be resized; no decorations are left to
    	// resize it with.
    	srcMainFrame.setBounds(0, 0, scrDim.width, scrDim.height);
    	srcMainFrame.setResizable(false);

    	// setup KeyEvent listener.
    	KeyboardFocusManager curManager = KeyboardFocusManager
			.getCurrentKeyboardFocusManager();
    	// Registered before the frame is shown, so ESCAPE works as soon as full-screen mode is
    	// visible.
    	curManager.addKeyEventPostProcessor(m_oKeyProcessor);

    	srcMainFrame.setVisible(true);
    	
    	// set the full screen flag true
    	setFullScreenFlg(true);
    }

    static public synchronized void closeFullScreenFrame() {
    	// Undoes showFullScreen and does nothing if full-screen mode is not on.
    	if(!getFullScreenFlg()) {
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ScreenToolKit", "closeFullScreenFrame()",
    				"It's not yet full screen. Just return here.");
    		return;
    	}

    	// remove key listener
    	// and do other things necessary for the Full Screen Mode
    	if(srcInternalFrame != null) {
        	srcInternalFrame.setContentPane(ifrmContainer);
        	srcInternalFrame = null;
    	}
    	if(srcMainFrame != null) {
    		// The steps mirror showFullScreen: show the menu bar, dispose so decorations can
    		// change, then restore the bounds and resizing.
    		srcMainFrame.getJMenuBar().setVisible(true);
    		srcMainFrame.dispose();
    		srcMainFrame.setUndecorated(false);
        	srcMainFrame.setBounds(oriBounds);
        	srcMainFrame.setResizable(true);
        	
        	// clear key listener
            KeyboardFocusManager curMinager = KeyboardFocusManager
    			.getCurrentKeyboardFocusManager();
            // The ESCAPE handler is removed only here, inside the main-frame branch.
            curMinager.removeKeyEventPostProcessor(m_oKeyProcessor);
            
        	// Restores the saved pane before showing the frame again; clearing the fields
        	// afterwards leaves them null when not full screen.
        	srcMainFrame.setContentPane(frmContainer);
        	srcMainFrame.setVisible(true);
        	srcMainFrame = null;
    	}
    	
    	// set the full screen flag false
    	setFullScreenFlg(false);
    }

    /**
     * Only the two synchronized methods change the flag, each as its last step.
     */
    private static void setFullScreenFlg(boolean fullScreenFlg) {
		ScreenToolKit.fullScreenFlg = fullScreenFlg;
	}

	static public boolean getFullScreenFlg() {
		return fullScreenFlg;
	}

	/**
	 * The internal frame now shown full screen, or null when full-screen mode is off.
	 */
	static public JInternalFrame getSrcChildFrame() {
    	return srcInternalFrame;
    }

    /**
     * Closes the full screen display when ESCAPE is pressed.
     */
    private static KeyEventPostProcessor m_oKeyProcessor = new KeyEventPostProcessor() 
    {

        // Always returns false, so the focus manager goes on with its usual handling of every key
        // event.
        public boolean postProcessKeyEvent(KeyEvent e) 
        {
            // Only the press is acted on, so one ESCAPE leaves full-screen mode only once.
            if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE) 
            {
            	// Returns early when full-screen mode was never entered or has just been closed.
            	if(srcMainFrame == null)
            		return false;
                // Closes full-screen mode only when the main frame is the active window, so ESCAPE
                // in a dialog does not close it.
                if (srcMainFrame.isActive()) 
                {
                	//如果当前焦点在MainFrame
                	closeFullScreenFrame();
                }
            }

            return false;
        }
    };
}

/*
 * Prints image files one per page, each centered on its page. Each path is checked and loaded into
 * an ImageIcon when it is appended; getPageCount reports one page per loaded image and drawPage
 * paints the image whose list position equals the page index.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.PrintableTool;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * 该类用于打印图片文件
 */
public class ImagePrintable extends PrintableTool {
    /** 图片的ArrayList */
    private ArrayList imageIconArrayList = new ArrayList();

    /**
     * 构造方法
     * 
     * @param title
     *            打印的图片的标题
     * @param footer
     *            打印的图片页尾
     */
    public ImagePrintable(String title, String footer) {
        super(title, footer);
    }

    /**
     * 构造方法
     * 
     * @param title
     *            打印的图片的标题
     * @param footer
     *            打印的图片页尾
     * @param filePath
     *            要打印的图片路径列表
     */
    public ImagePrintable(String title, String footer, String[] filePath) {
        this(title, footer);
        for (int i = 0; i < filePath.length; i++) {
            append(filePath[i]);
        }
    }

    /**
     * 添加打印的图片路径
     * 
     * @param filePath
     *            要打印的图片路径
     */
    public void append(String filePath) {
        File file = new File(filePath);
        // A missing file is rejected before the extension check; the extension test is
        // case-sensitive, so a name ending in ".JPG" is also rejected.
        if (!file.exists()) {
            StringBuffer exceptionInfo = new StringBuffer("The image file '");
            exceptionInfo.append(file.getName());
            exceptionInfo.append("' not exists");
            throw new IllegalArgumentException(exceptionInfo.toString());
        } else if (filePath.endsWith(".gif") || filePath.endsWith(".jpg") || filePath.endsWith(".png")) {
            imageIconArrayList.add(new ImageIcon(filePath));
        } else {
            throw new IllegalArgumentException(String.valueOf(String.valueOf((new StringBuffer(
                    "The file of ")).append(filePath).append(" is not a image file"))));
        }
    }

    /**
     * 打印的图片数
     * 
     * @return 打印的图片数
     */
    public int getPageCount() {
        // Page indexes passed to drawPage must be below this count.
        return imageIconArrayList.size();
    }

    /**
     * 绘制要打印的图片
     * 
     * @param graphics
     *            Graphics2D对象
     * @param pageFormat
     *            PageFormat对象
     * @param pageIndex
     *            页号
     */
    protected void drawPage(Graphics2D graphics, PageFormat pageFormat, int pageIndex) {
        // paintImage
        ImageIcon image = (ImageIcon) imageIconArrayList.get(pageIndex);
        // Horizontal centering within the imageable width, e.g. a 300 pixel wide image on a 500
        // wide area starts at x 100; the vertical offset adds the header height before halving.
        image.paintIcon(null, graphics, (int) ((pageFormat.getImageableWidth() - image.getIconWidth()) / 2), (int) ((getHeadHeight()
                + pageFormat.getImageableHeight() - image.getIconHeight()) / 2));
    }
}

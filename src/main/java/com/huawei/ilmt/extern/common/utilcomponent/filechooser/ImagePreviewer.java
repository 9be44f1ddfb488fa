package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Shows a picture file, scaled down to fit the previewer when it is larger.
 */
public class ImagePreviewer extends JLabel {

    public ImagePreviewer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Shows the image in the file; null clears the previewer.
     */
    public void configure(File file) {
        if (null == file) {
            setIcon(null);
            return;
        }
        ImageIcon icon = new ImageIcon(file.getPath());
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0 && (icon.getIconWidth() > w || icon.getIconHeight() > h)) {
            icon = new ImageIcon(icon.getImage().getScaledInstance(
                    icon.getIconWidth() * h > icon.getIconHeight() * w ? w : -1,
                    icon.getIconWidth() * h > icon.getIconHeight() * w ? -1 : h, Image.SCALE_SMOOTH));
        }
        setIcon(icon);
    }
}

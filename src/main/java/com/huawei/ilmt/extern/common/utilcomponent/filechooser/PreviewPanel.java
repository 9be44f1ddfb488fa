/*
 * Shows a preview of a chosen file in a fixed-width side panel, with a caption label on top and a
 * card area below it. The card area swaps between an image previewer and a text previewer.
 * configure picks the card from the file's extension and hands the file to that previewer. The two
 * getters also bring their card to the front before returning it, so fetching a previewer changes
 * what the user sees.
 */
package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PreviewPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();

    private JLabel declareLabel = new JLabel();

    private ImagePreviewer imagePreviewer = new ImagePreviewer();

    private TextPreviewer textPreviewer = new TextPreviewer();

    private Border border1;
    private Border border2;

    private CardLayout cardLayout = new CardLayout();
    private JPanel componentPanel = new JPanel();

    /**
     * If jbInit throws, the exception is only traced, so the panel is left partly laid out and
     * construction still succeeds.
     */
    public PreviewPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "PreviewPanel", "PreviewPanel", e.toString());
        }
    }
    
    private void jbInit() throws Exception {
        border1 = BorderFactory
                .createEtchedBorder(Color.white,
                        new Color(148, 145, 140));
        border2 = BorderFactory
                .createEtchedBorder(Color.white,
                        new Color(148, 145, 140));
        declareLabel.setEnabled(true);
        declareLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        declareLabel.setForeground(Color.black);
        declareLabel.setBorder(border1);
        declareLabel.setDebugGraphicsOptions(0);
        declareLabel.setDoubleBuffered(false);
        declareLabel.setMaximumSize(new Dimension(34, 16));
        declareLabel.setToolTipText("");
        declareLabel.setInputVerifier(null);
        declareLabel.setDisplayedMnemonic('0');
        declareLabel.setHorizontalAlignment(SwingConstants.CENTER);
        declareLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        declareLabel.setText(LmtTookit.getString("PreviewPanel.FilePreview"));
        // The card names added here must match the strings passed to cardLayout.show in the
        // getters and in configure; CardLayout.show does nothing for an unknown name.
        componentPanel.setLayout(cardLayout);
        componentPanel.add("imagePreviewer", imagePreviewer);
        componentPanel.add("textPreviewer", textPreviewer);
        this.setLayout(borderLayout1);
        this.setBorder(border2);
        this.add(declareLabel, BorderLayout.NORTH);
        this.add(componentPanel, BorderLayout.CENTER);
        // A preferred height of 0 fixes only the width at 150 and leaves the height to the
        // enclosing layout.
        this.setPreferredSize(new Dimension(150, 0));
    }

    /**
     * Calling this only to get a reference still switches the visible card to the image previewer.
     */
    public ImagePreviewer getImagePreviewer() {
        cardLayout.show(componentPanel, "imagePreviewer");
        return imagePreviewer;
    }

    public TextPreviewer getTextPreviewer() {
        cardLayout.show(componentPanel, "textPreviewer");
        return textPreviewer;
    }

    public void configure(File file) {//gif和jpg文件显示为图片，其余按文本预览
        // A null file is traced and ignored, so the card and content from the previous preview
        // stay on screen.
        if (null == file) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PreviewPanel", "configure", "file为null");
            return;
        }
        
        String suffix = DefaultFileFilter.getExtension(file);
        // The match is exact against "gif" and "jpg". For example, "photo.jpg" gives "jpg" and
        // shows the image card, while "notes.txt", a png or a name with no extension falls to the
        // text previewer, which reads the file as text.
        if ("gif".equals(suffix) || "jpg".equals(suffix)) {
            cardLayout.show(componentPanel, "imagePreviewer");
            imagePreviewer.configure(file);
        } else {
            cardLayout.show(componentPanel, "textPreviewer");
            textPreviewer.configure(file);
        }
    }
}

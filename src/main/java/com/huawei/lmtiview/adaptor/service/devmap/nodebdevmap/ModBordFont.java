package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.service.devmap.component.MiddleBoard;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Font;
import java.awt.Rectangle;

/**
 * This class defines the merge board font.
 */
public class ModBordFont extends MiddleBoard {
    
    /** definition of Font of Board. */
    private final int iBordFontSize = 12;
    
    /** definition of Font of Board. */
    private final String strFontName = "Monospaced";

    /** Board Label Font Offset. */
    private final int iLableLeftOffset = -1;

    /** maxLength BordName. */
    private final int iMAXbORDNAMELEN = 10;

    /**
     * To ModBordFont.
     * 
     * @param name - to ModBordFont
     * @param type - to ModBordFont
     * @param bounds - to ModBordFont
     */
    public ModBordFont(String name, String type, Rectangle bounds) {
        super(name, type, bounds);
        // Runs after super() so the label uses the 12-point plain monospaced font set here.
        SetBordFont();
    }

    /**
     * Constructs the board.
     *
     * @param componentData the component data
     * @param bounds the bounds
     */
    public ModBordFont(ComponentData componentData, Rectangle bounds) {
        super(componentData, bounds);
        SetBordFont();
        // Only this constructor adjusts spacing. A type name of 11 or more characters gets label
        // spacing -1, and 10 or fewer keeps the default. componentData.type must be non-null.
        if (componentData.type.length() > this.iMAXbORDNAMELEN) {
            setLableFontSpace(this.iLableLeftOffset);
        }
    }
    
    /**
     * Usage to SetBordFont.
     *
     */
    private void SetBordFont(){
        Font fBordFont = new Font(strFontName, Font.PLAIN, iBordFontSize);
        if (fBordFont == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Devmap/ModBordFont/",
                    "SetBordFont/",
                    "fBordFont is null!");
            return;
        }
        setLableFont(fBordFont);
        fBordFont = null;
    }

    /**
     * usage to main.
     * 
     * @param args - usage to main.
     */
    public static void main(String[] args) {
    }
}

package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.service.devmap.component.CombinationFrame;
import com.huawei.ilmt.extern.service.devmap.component.UnopenEmulableInterface;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Rectangle;

/**
 * This class defines the combination frame definition and emulate unopen frame.
 */
public class ComFrameAndUnEmulableFrame 
    extends CombinationFrame implements UnopenEmulableInterface{
    
    /**
     * Instantiates a new combination frame and unemulable frame.
     *
     * @param name the name
     * @param type the type
     * @param bounds the bounds
     */
    public ComFrameAndUnEmulableFrame(String name, String type, Rectangle bounds){
        // All frame state lives in CombinationFrame, so the arguments are passed through
        // unchanged; the only addition is the UnopenEmulableInterface marker.
        super(name, type, bounds);        
    }      
    
    /**
     * Instantiates a new com frame and un emulable frame.
     * 
     * @param componentData the component data
     * @param bounds the bounds
     */
    public ComFrameAndUnEmulableFrame(ComponentData componentData, Rectangle bounds){
        // Same pass-through for frames built from component data; no fields of this class are set.
        super(componentData, bounds);
    }
}

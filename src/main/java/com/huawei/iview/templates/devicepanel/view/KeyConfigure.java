/*
 * Reads key bindings from a device panel XML file into maps, keeping one instance per file name.
 * Each keystroke entry is parsed into a key code plus Alt, Ctrl and Shift modifiers. Its action
 * value maps to a pressed KeyStroke, the action value plus 5 maps to the matching released
 * KeyStroke, and the action value also maps to the key name in lower case.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.templates.devicepanel.model.XMLFileNotValidException;
import com.huawei.iview.templates.devicepanel.view.xml.AltDown;
import com.huawei.iview.templates.devicepanel.view.xml.CtrlDown;
import com.huawei.iview.templates.devicepanel.view.xml.DevicePanelKey;
import com.huawei.iview.templates.devicepanel.view.xml.KeyStroke;
import com.huawei.iview.templates.devicepanel.view.xml.ShiftDown;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class KeyConfigure {
    
    private String xmlFileName = null;
    /**
     * Cache keyed by file name; it is static and unsynchronized, so it is shared by every caller.
     */
    private static HashMap instanceHashMap = new HashMap();
    private HashMap keyStrokeHashMap = new HashMap();
    private HashMap keyNameToAction = new HashMap();
    
    /**
     * A file that fails to load throws before anything is cached, so a later call for that name
     * tries again.
     */
    public static KeyConfigure getInstance(String xmlFileName) throws XMLFileNotValidException{
        KeyConfigure keyConf = (KeyConfigure)instanceHashMap.get(xmlFileName);
        if(keyConf == null) {
            keyConf = new KeyConfigure(xmlFileName);
            instanceHashMap.put(xmlFileName, keyConf);
        }
        return keyConf;
    }
    
    
    /**
     * Unmarshals the file and reads its key section; a null or invalid document raises
     * XMLFileNotValidException.
     */
    private KeyConfigure(String fileName) throws XMLFileNotValidException{
        xmlFileName = fileName;
        String file = fileName;
        com.huawei.iview.templates.devicepanel.view.xml.DevicePanel devicePanel = com.huawei.iview.templates.devicepanel.view.xml.DevicePanel.unmarshal(file);
        if(devicePanel != null && ((XmlObject)devicePanel).isValid())
        {
            DevicePanelKey keyConfigure= devicePanel.getDevicePanelKey();
            readKeyConfigure(keyConfigure);
        }
        else {
            throw new XMLFileNotValidException("The file '"+fileName+"' is not valid");
        }
    }
    
    private void readKeyConfigure(DevicePanelKey keyConfigure) {
        for (int i = 0; i < keyConfigure.getKeyStroke().length; i++) {
            initKeyStroke(keyConfigure.getKeyStroke(i));
        }
    }
    
    
    
    public HashMap getKeyStrokeHashMap() {
        return keyStrokeHashMap;
    }
    
    /**
     * Example: key name "F5", action value "10", Ctrl "true" gives "10" mapped to pressed Ctrl+F5,
     * "15" mapped to released Ctrl+F5, and "10" mapped to "f5". An entry without a key name is
     * skipped.
     */
    private void initKeyStroke(KeyStroke keyStroke) {
        String altDown = null;
        String ctrlDown = null; 
        String shiftDown = null;
        AltDown altDown1 = null;
        CtrlDown ctrlDown1 = null;
        ShiftDown shiftDown1 = null;
        javax.swing.KeyStroke ks = null;
        String keyNameText = keyStroke.getKeyNameText();
        if (keyNameText == null) {
            return;
        }
        // Key names use javax.swing.KeyStroke string syntax; an unparsable name yields null there,
        // and getKeyCode then throws NullPointerException.
        int keycode = javax.swing.KeyStroke.getKeyStroke(keyNameText).getKeyCode();
        String actionValueText = keyStroke.getActionValueText();
        keyNameToAction.put(actionValueText, keyNameText.toLowerCase());        
        altDown1 = keyStroke.getAltDown();
        if (altDown1 != null) {
            altDown = altDown1.getKeyPressedText(); 
        }
        ctrlDown1= keyStroke.getCtrlDown();
        if (ctrlDown1 != null) {
            ctrlDown = ctrlDown1.getKeyPressedText(); 
        }
        shiftDown1= keyStroke.getShiftDown();
        if (shiftDown1 != null) {
            shiftDown = shiftDown1.getKeyPressedText(); 
        }
        int modifiers = 0;
        // A modifier counts only when its text is exactly "true"; any other text or a missing
        // element leaves it off.
        if (altDown != null && altDown.equals("true")) {
            modifiers = modifiers|ActionEvent.ALT_MASK;
        }
        if (ctrlDown != null && ctrlDown.equals("true")) {
            modifiers = modifiers|ActionEvent.CTRL_MASK;
        }
        if (shiftDown != null && shiftDown.equals("true")) {
            modifiers = modifiers|ActionEvent.SHIFT_MASK;
        }
        ks = javax.swing.KeyStroke.getKeyStroke(keycode,modifiers,false);
        javax.swing.KeyStroke ksReleased = javax.swing.KeyStroke.getKeyStroke(keycode,modifiers,true);
        keyStrokeHashMap.put(actionValueText,ks);
        // The action value must parse as an integer, or NumberFormatException is thrown after the
        // pressed entry is already stored.
        actionValueText = String.valueOf(Integer.parseInt(actionValueText)+5);
        
        keyStrokeHashMap.put(actionValueText,ksReleased);
    }
    
    /**
     * Returns the live map from action value to lower-case key name.
     */
    public HashMap getKeyName() {
        return keyNameToAction;
    }
}

/*
 * Loads MML command definitions from a macro file into a table keyed by command name and looks
 * them up by command string. Callers share one instance from getInstance; getCMML finds nothing
 * until initialize has loaded the set, and unInstall drops the instance so the next getInstance
 * starts empty and unloaded.
 */
package com.huawei.lmtiview.service.mmlpanel;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmml;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmmlset;
import com.huawei.lmtiview.templates.mmlcommand.immws.MMLReader;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Macro reader.
 *
 */
public class MacroReader {

    private Hashtable macroCommandHashTable = null;
    private Cmmlset mmlset = null;
    private HashMap conHashMap = null;


    private static MacroReader instance = null;
    private boolean bInitialize = false;

    /**
     *
     * @return the single instance of MacroReader.
     */
    static MacroReader getInstance() {
        if (instance == null) {
            instance = new MacroReader();
        }
        return instance;
    }

    /**
     * The next getInstance builds a new reader whose table is empty and whose flag is false.
     */
    static void unInstall() {
        instance = null;
    }

    /**
     * Constructs a MacroReader object.
     */
    public MacroReader() {
        macroCommandHashTable = new Hashtable();
    }

    /**
     * To get the Cmml of a command.
     * @param commandStr command string.
     * @return return the instance of Cmml.
     */
    public Cmml getCMML(String commandStr) {
        if (commandStr == null) {
            return null;
        }
        // Only the text before the first colon is the key. For example, "ADD CELL:ID=1" looks up
        // "ADD CELL". A colon at index 0 leaves the whole string as the key.
        int index = commandStr.indexOf(":");
        String cmd = commandStr;
        if (index > 0) {
            cmd = commandStr.substring(0, index);
        }
        if (null == cmd || cmd.equals("")) {
            return null;
        } else {
            // The key is uppercased here but stored as getName returns it, so only names stored in
            // uppercase can match.
            return (Cmml) macroCommandHashTable.get(cmd.toUpperCase());
        }
    }

    boolean initialize() {
        // Once loading succeeds, later calls return at once without rereading the file.
        if (bInitialize) {
            return true;
        }
        macroCommandHashTable.clear();
        mmlset = getMMLSet();
        if (mmlset != null) {
            Object[] values = mmlset.getValues();
            Cmml mml = null;
            for (int i = 0; i < values.length; i++) {
                mml = (Cmml) values[i];
                macroCommandHashTable.put(mml.getName(), mml);
            }
            bInitialize = true;
            return bInitialize;
        }
        // The flag stays false on failure, so a later call tries again; mmlset is still null then,
        // so the file is read again.
        bInitialize = false;
        return bInitialize;
    }



    /**
     * To get the cmmlset.
     *
     * @return  cmmlset  return the cmmlset.
     */
   private Cmmlset getMMLSet(){
       if(mmlset==null){
           // The path comes from the NE info that MMLPanelUtilities.initialize sets before calling
           // initialize.
           mmlset = getMMLSet(MMLPanelUtilities.getMacroPath());
       }
       return mmlset;
   }

   /**
     * To get the cmmlset.
     *
     * @param macFilename The macro file path.
     * @return Cmml return the cmmlset.
     */
    private Cmmlset getMMLSet(String macFilename) {
        try {
            MMLReader reader = new MMLReader(conHashMap);
            return reader.makemmlset(macFilename, "ne1");
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LMTIVIEW_MacroReader", "getMMLSet()", "Failed to get Cmmlset!");
            DebugTracer.trace(e);
        }
        return null;
    }
}

package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.MsgTypeArray;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;

/**
 * Utilities for operating over dialogs
 */
public class DialogUtility
{
    
    /**
     * Verify if any item of msgTypeArray is selected.
     * 
     * @param workable Builder talks with UI through method
     * @return true if any item is selected, otherwise false
     */
    public static boolean verifyMsgTypeArray(MsgTypeArray msgTypeArray, BuilderWorkable workable, String message)
    {
            
        // An item counts as selected when its component value is "true", ignoring case.
        for(int i = 0; i < msgTypeArray.size; i++)
        {
            if(workable.getComponentValue(msgTypeArray.getAt(i)).equalsIgnoreCase("true"))
            {
                return true;
            }
        }
        
        // The warning is shown against the first item's component.
        workable.showMessageDialog(msgTypeArray.getAt(0),  message);
        return false;
    }
    
    /***
     * Verify if any item of msgTypeArray is selected.
     * 
     * @param workable Builder talks with UI through method
     * @return true if any item is selected, otherwise false
     */
    public static boolean verifyMsgTypeArray(MsgTypeArray msgTypeArray, BuilderWorkable workable, String PreciseComponent, String message)
    {
        // Uses the selection flag kept in the array instead of reading the components.
        if(msgTypeArray.getIsAnySelected())
        {
            return true;
        }
        
        workable.showMessageDialog(PreciseComponent, message);
        return false;
    }
    
    /***
     * Update the trace flags of msgTypeArray from a component value.
     * 
     * @param panelComponentName is a jpanel comprising several jcomponent name, with messagetype
     * equalied to jcomponent value
     */
    public static void updateMsgType(String panelComponentName, MsgTypeArray msgTypeArray)
   {
       // Input looks like "A=1;B=0". With it, A is traced and B is not.
       String[] msgSelectionSet = panelComponentName.split(";");
       String[] msgSelection = null;
       for (int index = 0; index < msgSelectionSet.length; index++)
       {
           msgSelection = msgSelectionSet[index].split("=");
           // Pieces without exactly one '=' are ignored. A value that is not an integer throws
           // NumberFormatException.
           if( 2 == msgSelection.length)
           {
               for(int i = 0; i < msgTypeArray.size; i++)
               {
                   // Item names are trimmed but the key is not. Every matching item is updated.
                   if(msgTypeArray.getAt(i).trim().equals(msgSelection[0]))
                   {
                       msgTypeArray.setIsTraceAt(i,Integer.parseInt(msgSelection[1]) > 0);
                   }
               }
           }
       }
   }
}

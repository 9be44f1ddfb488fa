package com.huawei.ilmt.adaptor.service.trace.util;

public class FormatChange {

   /**
    * Function:   format the item of combobox
    * @param strKey the string of the item from combobox
    * @param isSelected true if the item is selected
    * @return the formated string
    */
   public static String formatComboBoxItem(String strKey, Boolean isSelected){
           // Unboxes isSelected, so a null flag or key throws; e.g. " Rate " selected gives
           // "Rate=1".
           if(isSelected == true){
              return strKey.trim() + "=1";
           }else{
               return strKey.trim() + "=0";
           }
   }

}

package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter;
import com.huawei.ilmt.common.util.inplacectrls.IntegerParaAdapter;
import com.huawei.ilmt.common.util.inplacectrls.ListParaAdapter;
import com.huawei.ilmt.common.util.inplacectrls.MultiValueParaAdapter;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class deals with the specific attribute and how to do with it.
 * 
 */
public class FlagSet
{

   /**
    * Prefix of the control flag string.
    */
   private static final String HEAD = "[VAR_OF_CONTROL:";

   /**
    * Suffix of the control flag string.
    */
   private static final String END = "]";

   /**
    * Separator of order numbers.
    */
   private static final String SPACE_STRING = " ";

   /**
    * Separator of attribute entries, as a string.
    */
   private static final String SEM_STRING = ";";

   /**
    * Separator between editable and must give orders, as a string.
    */
   private static final String CMA_STRING = ",";

   /**
    * Opening brace of a value range.
    */
   private static final char LEFT_BIG_BRACKET = '{';

   /**
    * Closing brace of a value range.
    */
   private static final char RIGHT_BIG_BRACKET = '}';

   /**
    * Separator between the bounds of a value range.
    */
   private static final char WAVE_SIGN = '~';

   /**
    * Prefix of a hexadecimal value in upper case.
    */
   private static final String UPPER_FORMAT_HEX_STRING = "H'";

   /**
    * Prefix of a hexadecimal value in lower case.
    */
   private static final String LOWER_FORMAT_HEX_STRING = "h'";

   /**
    * Prefix of an octal value in upper case.
    */
   private static final String UPPER_FORMAT_OCTAL_STRING = "O'";

   /**
    * Prefix of an octal value in lower case.
    */
   private static final String LOWER_FORMAT_OCTAL_STRING = "o'";

   /**
    * Blank used to enclose the order lists.
    */
   private static final char BLK = ' ';

   /**
    * Separator of attribute entries.
    */
   private static final char SEM = ';';

   /**
    * Separator between an attribute and its orders.
    */
   private static final char EQU = '=';

   /**
    * Separator between editable and must give orders.
    */
   private static final char CMA = ',';

   /**
    * Initial capacity of the collections.
    */
   private static final int CAPACITY = 10;

   /**
    * 
    * This is field which is fetched from HashMap indicating an special
    * attribute.
    * 
    */
   private String flag;

   /**
    * 
    * It stores editable attributes of field.
    * 
    */
   private HashMap editableFlagMap = new HashMap(CAPACITY);

   /**
    * 
    * It stores must give attributes of field.
    * 
    */
   private HashMap mustGiveFlagMap = new HashMap(CAPACITY);

   /**
    * 
    * Octal numeration system.
    * 
    */
   private static final int OCTAL = 8;

   /**
    * 
    * hexadecimal numeration system.
    * 
    */
   private static final int HEX = 16;

   /**
    * ParaItem Adapter instance.
    */
   CParaItemAdapter paraItemAdapter = null;

   /**
    * 
    * It stores Child Select attributes of field.
    * 
    */
   private HashMap fieldChildMap = null;

   /**
    * 
    * Must Give attributes of Select Child Field.
    * 
    */
   private HashMap fieldChildMustGiveMap = null;

   /**
    * 
    * This array records the orders of all related parameters.
    * 
    */
   private int[] branchParas = null;

   /**
    * 
    * This constructs the FlagSet for the field.
    * 
    * @param flag
    *           Auxiliary information about the field.
    */
   public FlagSet(String flag) {
      this.flag = flag;
      analyze();
      // Parsing must run first, because getCtrlPathOrders reads only the maps that analyze fills.
      // branchParas is computed once here and is never refreshed.
      branchParas = this.getCtrlPathOrders();
   }

   /**
    * 
    * This constructs the FlagSet for the field, there are 3 type config item to
    * be handled
    * 1.IntegerParaAdapter
    * 2.MultiValueParaAdapter
    * 3.ListParaAdapter
    * For above 3 type, flag have different format.
    * 
    * @param param
    *           Auxiliary information about the field.
    */
   public FlagSet(CParaItemAdapter param) {
      this.paraItemAdapter = param;
      // For an adapter that is not an Integer, MultiValue or List adapter, analyzeChildSelect
      // fills nothing, so every map stays empty and branchParas becomes an empty array.
      this.flag = param.getParaItem().strSelPaths;
      this.analyzeChildSelect();
      branchParas = this.getCtrlPathOrders();
   }

   /**
    * 
    * This analyzes the every relation about HZ parameters and select child
    * parameters
    * of field.
    * 
    */
   private void analyze() {
      // The flag must begin with HEAD and end with END. Only their lengths are used, so the
      // wrapper text itself is not checked. For "[VAR_OF_CONTROL:1=2 3,4;5=6]" this leaves "1=2
      // 3,4;5=6".
      this.flag = flag.substring(HEAD.length(), flag.length() - END.length());
      // A trailing ';' is ensured so that the loop below also reads the last entry.
      this.flag = flag.endsWith(SEM_STRING) ? flag : new StringBuffer().append(flag).append(SEM)
            .toString();

      int i;
      int offset;
      String attrFlag = null;
      int equIndex = -1;
      String key = null;
      String sets = null;
      int cmaIndex = -1;
      String editableFlag = null;
      String mustgiveFlag = null;
      i = 0;
      // Each entry has the form key=editable,mustGive. An entry without '=' makes substring(0, -1)
      // throw StringIndexOutOfBoundsException. A later entry with the same key replaces the
      // earlier one.
      while (0 <= (offset = flag.indexOf(SEM, i))) {
         attrFlag = flag.substring(i, offset);
         equIndex = attrFlag.indexOf(EQU);
         key = attrFlag.substring(0, equIndex).trim();
         sets = attrFlag.substring(equIndex + 1, attrFlag.length()).trim();
         // Without a comma the whole list counts as editable and the must-give list is empty:
         // "5=6" gives editable " 6 " and must-give "  ".
         sets = (0 > sets.indexOf(CMA)) ? sets.concat(CMA_STRING) : sets;

         cmaIndex = sets.indexOf(CMA);
         // Lists are padded with one blank at each end. This lets isEditable and isMustGive match
         // " 3 " as a whole number and never inside " 13 ".
         editableFlag = new StringBuffer().append(BLK).append(sets.substring(0, cmaIndex).trim()).append(
               BLK).toString();
         editableFlagMap.put(key, editableFlag);

         mustgiveFlag = new StringBuffer().append(BLK).append(
               sets.substring(cmaIndex + 1, sets.length()).trim()).append(BLK).toString();
         mustGiveFlagMap.put(key, mustgiveFlag);

         i = offset + 1;
      }

   }

   /**
    * 
    * This analyzes the each select child field's value.
    * 
    */
   private void analyzeChildSelect() {
      // IntegerParaAdapter and MultiValueParaAdapter has the same Select Child
      // info rules
      if ((paraItemAdapter instanceof IntegerParaAdapter) || (paraItemAdapter instanceof MultiValueParaAdapter)) {
         int i;
         int offset;
         // This follows the same unwrapping and trailing ';' rule as analyze.
         flag = flag.substring(HEAD.length(), flag.length() - END.length());
         flag = flag.endsWith(SEM_STRING) ? flag : new StringBuffer().append(flag).append(SEM)
               .toString();

         i = 0;
         while (0 <= (offset = flag.indexOf(SEM, i))) {
            String attrFlag = flag.substring(i, offset);

            int equIndex = attrFlag.indexOf(EQU);
            String childSelectValue = attrFlag.substring(0, equIndex).trim();
            String childSelectEmun = attrFlag.substring(equIndex + 1, attrFlag.length()).trim();
            childSelectEmun = (0 > childSelectEmun.indexOf(CMA)) ? childSelectEmun
                  .concat(CMA_STRING) : childSelectEmun;

            int cmaIndex = childSelectEmun.indexOf(CMA);
            String commonChildSelectEmun = new StringBuffer().append(BLK).append(
                  childSelectEmun.substring(0, cmaIndex).trim()).append(BLK).toString();

            String mustgiveChildSelectEmun = new StringBuffer().append(BLK).append(
                  childSelectEmun.substring(cmaIndex + 1, childSelectEmun.length()).trim()).append(BLK)
                  .toString();
            // check if this key is only one single value or a value related to
            // another field as value
            int iLeftBigBracketIndex = childSelectValue.indexOf(LEFT_BIG_BRACKET);
            String strTempValue = null;
            // A plain value such as "H'10" is stored in the editable map under its decimal form,
            // "16".
            if (0 > iLeftBigBracketIndex) {
               strTempValue = convertDecimalValue(childSelectValue);
               this.editableFlagMap.put(strTempValue, commonChildSelectEmun);
               this.mustGiveFlagMap.put(strTempValue, mustgiveChildSelectEmun);
            } else {
               // if there is multiple value for a Select Child Field
               // if it is {{m..n},{p..q}} format, then it means for below
               // parameter values, it will trigger this branch active
               // for {m..n},in which m~n, and for {p..q}, in which p~q also
               // m~n
               // registry it into fieldChildMap

               // for {m~n} type format, then it will not exist nesting braces
               // judge if it is HZ parameter,first character must be brace
               Vector valuesVector = null;
               // This checks whether the first non-blank character after the opening brace is
               // another brace. "{{1~3},{7}}" gives 0 and takes the double-brace path; "{1~3}"
               // does not.
               iLeftBigBracketIndex = childSelectValue.substring(iLeftBigBracketIndex + 1).trim().indexOf(
                     LEFT_BIG_BRACKET);
               if (0 == iLeftBigBracketIndex) {
                  valuesVector = parseDoubleBrace(childSelectValue);
               } else {
                  valuesVector = parseOneBrace(childSelectValue);
               }
               // The maps are created lazily, so both stay null when no entry uses braces.
               if (null == fieldChildMap) {
                  fieldChildMap = new HashMap(CAPACITY);
               }
               // Keys are Vectors of bound pairs. Vectors with equal contents are equal keys, so a
               // later entry with the same ranges replaces the earlier one.
               fieldChildMap.put(valuesVector, commonChildSelectEmun);
               if (null == fieldChildMustGiveMap) {
                  fieldChildMustGiveMap = new HashMap(CAPACITY);
               }
               fieldChildMustGiveMap.put(valuesVector, mustgiveChildSelectEmun);
            }
            i = offset + 1;
         }
      } else {
         // ListParaAdapter has the same format as common select child parameter
         if (paraItemAdapter instanceof ListParaAdapter) {
            analyze();
         }
      }
   }

   /**
    * 
    * get all the related paths order of the field's value.
    * 
    * @return the order array of the related paths.
    */
   public int[] getCtrlPathOrders() {
      ArrayList orderList = new ArrayList(CAPACITY);
      int[] iOrders = null;
      Integer value = null;
      String attribute = null;
      // This collects the union of editable orders from plain keys and brace ranges, keeping
      // first-seen order and dropping duplicates. Must-give orders are not included. HashMap
      // iteration order is unspecified, so the order of the result is not stable.
      for (Iterator iter = editableFlagMap.keySet().iterator(); iter.hasNext(); ) {
         attribute = (String) iter.next();
         iOrders = getEditableOrders(attribute);
         for (int i = 0; i < iOrders.length; i++) {
            value = new Integer(iOrders[i]);
            if (!orderList.contains(value)) {
               orderList.add(value);
            }
         }
      }

      // get all the order numbers for child select parameters relation
      if ((null != fieldChildMap) && (!fieldChildMap.isEmpty())) {
         int size = fieldChildMap.size();
         String strValue = null;
         for (int i = 0; i < size; i++) {

            // There is no empty check here, so every range needs at least one editable order. An
            // empty list trims to "" and Integer.valueOf then throws NumberFormatException.
            strValue = fieldChildMap.values().toArray()[i].toString();
            String[] strOrders = strValue.trim().split(SPACE_STRING);
            for (int j = 0; j < strOrders.length; j++) {
               value = Integer.valueOf(strOrders[j].trim());
               if (!orderList.contains(value)) {
                  orderList.add(value);
               }
            }
         }

      }

      Integer[] iObjs = (Integer[]) orderList.toArray(new Integer[0]);
      int[] orders = new int[iObjs.length];
      for (int i = 0; i < orders.length; i++) {
         orders[i] = iObjs[i].intValue();
      }
      return orders;
   }

   /**
    * 
    * get editable path orders for HZ value.
    * 
    * @param attribute
    *           the attribute of HZ parameter value.
    * 
    * @return orders array of the attribute.
    */
   public int[] getEditableOrders(String attribute) {
      if (!editableFlagMap.containsKey(attribute)) {
         return new int[0];
      } else {
         String flag = (String) editableFlagMap.get(attribute);
         // A key with an empty list holds two blanks, which trim to "" and give no orders.
         if (0 == flag.trim().length()) {
            return new int[0];
         }
         // Orders must be separated by single blanks. Two blanks in a row produce an empty token,
         // and Integer.valueOf then throws NumberFormatException.
         String[] strOrders = flag.trim().split(SPACE_STRING);
         int[] iOrders = new int[strOrders.length];
         for (int i = 0; i < iOrders.length; i++) {
            iOrders[i] = Integer.valueOf(strOrders[i].trim()).intValue();
         }
         return iOrders;
      }
   }

   /**
    * 
    * get must give path orders for HZ parameter value.
    * 
    * @param attribute
    *           the attribute of parameter value
    * 
    * @return orders array of the attribute.
    */
   public int[] getMustGiveOrders(String attribute) {
      if (!mustGiveFlagMap.containsKey(attribute)) {
         return new int[0];
      } else {
         String flag = (String) mustGiveFlagMap.get(attribute);
         if (0 == flag.trim().length()) {
            return new int[0];
         }
         // The same single-blank rule applies to must-give lists.
         String[] strOrders = flag.trim().split(SPACE_STRING);
         int[] iOrders = new int[strOrders.length];
         for (int i = 0; i < iOrders.length; i++) {
            iOrders[i] = Integer.valueOf(strOrders[i].trim()).intValue();
         }
         return iOrders;
      }
   }

   /**
    * 
    * get editable flag for parameter value.
    * 
    * @param attribute
    *           the attribute of parameter value.
    * 
    * @return editable flag array of the attribute.
    */
   private String getEditableFlag(String attribute) {
      // Exact keys are tried before ranges. The range lookup returns "" when the attribute is not
      // a decimal number or when no range covers it.
      if (editableFlagMap.containsKey(attribute)) { return (String) editableFlagMap.get(attribute); }
      if (null != fieldChildMap) { return getChildEnumeValue(fieldChildMap, attribute.trim()); }
      return "";
   }

   /**
    * 
    * get must give flag for parameter value.
    * 
    * @param attribute
    *           the attribute of parameter value.
    * 
    * @return must give flag array of the attribute.
    */
   private String getMustGiveFlag(String attribute) {
      if (mustGiveFlagMap.containsKey(attribute)) { return (String) mustGiveFlagMap.get(attribute); }
      if (null != fieldChildMustGiveMap) { return getChildEnumeValue(fieldChildMustGiveMap, attribute.trim()); }
      return "";
   }

   /**
    * 
    * test if the check box flag bit is set.
    * 
    * @param attribute
    *           the attribute of parameter value.
    * @param number
    *           the number to test whether it's the editable bit.
    * @param defaultSet
    *           value returned when no flag is defined for the attribute.
    * @return true if the flag bit is set; false otherwise.
    */
   public boolean isEditable(String attribute, int number, boolean defaultSet) {
      String attribFlag = getEditableFlag(attribute);
      // The default applies only when nothing matches. A matching key with an empty list holds "
      // ", not "", so it returns false rather than defaultSet.
      if (attribFlag.equals("")) { return defaultSet; }
      return (0 <= attribFlag.indexOf(new StringBuffer().append(BLK).append(String.valueOf(number)).append(
            BLK).toString()));
   }

   /**
    * 
    * test if the check box flag bit is set.
    * 
    * @param attribute
    *           the attribute of parameter value.
    * @param number
    *           the number to test whether it's the must give bit.
    * @param defaultSet
    *           value returned when no flag is defined for the attribute.
    * @return true if the flag bit is set; false otherwise.
    */
   public boolean isMustGive(String attribute, int number, boolean defaultSet) {
      String attribFlag = getMustGiveFlag(attribute);
      if (attribFlag.equals("")) { return defaultSet; }
      return (0 <= attribFlag.indexOf(new StringBuffer().append(BLK).append(String.valueOf(number)).append(
            BLK).toString()));
   }

   /**
    * 
    * To judge whether a parameter is related one.(eg.: RELATED_PARA.)
    * 
    * @param iParaOrder
    *           the reference order number
    * 
    * @return true if the parameter is related to the current related parameter.
    */
   public boolean isBranchPara(int iParaOrder) {
      // branchParas is fixed at construction, so this reflects the flag as it was parsed then.
      for (int i = 0; i < branchParas.length; i++) {
         if (branchParas[i] == iParaOrder) { return true; }
      }
      return false;
   }

   /**
    * 
    * This changes the HZ parameter to decimal parameter.
    * 
    * @param value
    *           original HZ parameter value.
    * 
    * @return the decimal value of HZ parameter.
    */
   private String convertDecimalValue(String value) {
      long lValue = 0;
      if ((null != value) && (0 < value.length())) {
         // Only the H'/h' and O'/o' prefixes are converted: "H'1F" gives "31" and "o'17" gives
         // "15". Anything else, including null and "", comes back unchanged.
         if ((value.startsWith(UPPER_FORMAT_HEX_STRING)) || (value.startsWith(LOWER_FORMAT_HEX_STRING))) {
            try {
               lValue = Long.parseLong(value.substring(2), HEX);
               return String.valueOf(lValue);
            } catch (NumberFormatException ex) {
               // On a bad digit the input is traced and returned as written.
               DebugTracer.trace(DebugTracer.EXCEPTION, "MMLReader", "convertDecimalValue", new StringBuffer(value)
                     .append(":Changed Error").toString());
               return value;
            }
         } else if ((value.startsWith(UPPER_FORMAT_OCTAL_STRING)) || (value.startsWith(LOWER_FORMAT_OCTAL_STRING))) {
            try {
               lValue = Long.parseLong(value.substring(2), OCTAL);
               return String.valueOf(lValue);
            } catch (NumberFormatException ex) {
               DebugTracer.trace(DebugTracer.EXCEPTION, "MMLReader", "convertDecimalValue", new StringBuffer(value)
                     .append(":Changed Error").toString());
               return value;
            }
         }
      }
      return value;
   }

   /**
    * 
    * This is function to process a double brace"{xx..xx,xx..xx}", and
    * it will return a string list with "xx..xx" format.
    * 
    * @param inputString
    *           HZ self defined parameter
    * 
    * @return Vector formatted parameter.
    */
   private Vector parseDoubleBrace(String inputString) {
      // This takes the text between the first '{' and the last '}' and splits it on commas.
      // "{{1~3},{7}}" yields "{1~3}" and "{7}", so the result is ["1","3","7","7"].
      String sub = inputString.substring(inputString.indexOf(LEFT_BIG_BRACKET) + 1, inputString
            .lastIndexOf(RIGHT_BIG_BRACKET));
      Vector returnString = new Vector(CAPACITY);
      Vector temp = null;
      StringTokenizer tokenizer = new StringTokenizer(sub, CMA_STRING);
      while (tokenizer.hasMoreTokens()) {
         temp = parseOneBrace(tokenizer.nextToken());
         returnString.addAll(temp);
      }
      return returnString;

   }

   /**
    * 
    * This is function to process a "{xx..xx}", and it will return a string with
    * "xx..xx"
    * format.
    * 
    * @param inputString
    *           HZ self defined parameter
    * 
    * @return Vector formatted parameter.
    */
   private Vector parseOneBrace(String inputString) {
      Vector returnString = new Vector(CAPACITY);
      String strTemp = null;
      int index1 = 0;
      int index2 = 0;
      // Only the first '{', '~' and '}' in the text are used.
      if (-1 != inputString.indexOf(WAVE_SIGN)) {
         index1 = inputString.indexOf(LEFT_BIG_BRACKET);
         index2 = inputString.indexOf(WAVE_SIGN);
         // Bounds are upper-cased before conversion, so "{h'a~h'f}" becomes "H'A" and "H'F", which
         // give "10" and "15".
         strTemp = inputString.substring(index1 + 1, index2).trim().toUpperCase();
         returnString.add(convertDecimalValue(strTemp));

         index1 = inputString.indexOf(RIGHT_BIG_BRACKET);
         strTemp = inputString.substring(index2 + 1, index1).trim().toUpperCase();
         returnString.add(convertDecimalValue(strTemp));
      } else {
         index1 = inputString.indexOf(LEFT_BIG_BRACKET);
         index2 = inputString.indexOf(RIGHT_BIG_BRACKET);
         strTemp = inputString.substring(index1 + 1, index2).trim().toUpperCase();
         // A single value is stored twice so that every range is a [min, max] pair: "{7}" gives
         // ["7","7"].
         returnString.add(convertDecimalValue(strTemp));
         returnString.add(convertDecimalValue(strTemp));
      }
      return returnString;
   }

   /**
    * 
    * get the field child map.
    * 
    * @return fieldChildMap FlagSet field Child map.
    */
   public HashMap getFieldChildMap() {
      // This returns the map itself, or null when no key used braces.
      return this.fieldChildMap;
   }

   /**
    * 
    * get the field childs Must Give map.
    * 
    * @return fieldChildMustGiveMap FlagSet field Child's mustgive map.
    */
   public HashMap getFieldChildMustGiveMap() {
      return this.fieldChildMustGiveMap;
   }

   /**
    * 
    * get all branch relation parameter order of current.
    * 
    * @return order array of selectchild, all related ones.
    */
   public int[] getAllChildSelectPara() {
      return this.branchParas;
   }

   /**
    * 
    * check if the switch value is in m..n format of {m..n}.
    * 
    * @param v
    *           Vector to store.
    * @param value
    *           value to check.
    * @return isContainSwitchValue if include the child select parameter values.
    */
   private boolean isContainSwitchValue(Vector v, int value) {
      int min = 0;
      int max = 0;
      final int constValue = 2;
      // The Vector holds [min, max] pairs at even and odd indices. Bounds are inclusive, and a
      // trailing unpaired element is ignored. For example, ["1","3","7","7"] matches 2 and 7 but
      // not 5.
      int size = v.size() / constValue;
      for (int i = 0; i < size; i++) {
         min = Integer.parseInt((String) v.get(i * constValue));
         max = Integer.parseInt((String) v.get(i * constValue + 1));
         if ((min <= value) && (value <= max)) { return true; }
      }
      return false;
   }

   /**
    * 
    * get the value as the child, check which one match the value defined.
    * 
    * @param hashMap
    *           HashMap to store.
    * @param inputValue
    *           the original value.
    * @return String the corent value match.
    */
   private String getChildEnumeValue(Map hashMap, String inputValue) {
      boolean isSwitchValue = false;
      Vector v = null;
      int seque_num = -1;
      // seque_num counts the keys visited, so the matching value can be taken from values() at the
      // same position. This relies on keySet and values iterating an unmodified HashMap in the
      // same order. When ranges overlap, the first match wins, and which one comes first is
      // unspecified.
      for (Iterator iterator = hashMap.keySet().iterator(); iterator.hasNext();) {
         try {
            v = (Vector) iterator.next();
            isSwitchValue = isContainSwitchValue(v, Integer.parseInt(inputValue));
         } catch (NumberFormatException ex) {
            // Non-decimal input, or a bound that was not converted to decimal, ends the search
            // with "". Callers then fall back to their default.
            return "";
         }
         seque_num++;
         if (isSwitchValue) {
            break;
         }
      }
      return (isSwitchValue) ? hashMap.values().toArray()[seque_num].toString() : "";
   }

}

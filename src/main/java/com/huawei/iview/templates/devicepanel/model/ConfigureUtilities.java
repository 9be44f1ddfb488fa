/*
 * Reads one device panel XML file into an in-memory configuration for drawing and driving a device
 * panel: component types, panel size and colours, label fonts, state and alarm legends, localized
 * labels, and Swing popup menus bound to ResponseObject handlers. Instances are cached in a static
 * map keyed by the file's path, so each path is parsed once per class loader lifetime of this
 * class. The private constructor sets the order: type descriptors first, then the assembly
 * descriptor. Within the assembly, labels are loaded before anything that looks them up, and the
 * panel descriptor is read before alarms and popup menus because both use values it sets. Response
 * object classes are loaded by reflection, first by name and then through an optional ClassLoader,
 * and each class is instantiated once per instance.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.borland.xml.toolkit.TextElement;
import com.huawei.iview.templates.devicepanel.datasource.ResponseObject;
import com.huawei.iview.templates.devicepanel.model.xml.Alarm;
import com.huawei.iview.templates.devicepanel.model.xml.AlarmDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.AssemblyDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.xml.Card;
import com.huawei.iview.templates.devicepanel.model.xml.DevicePanel;
import com.huawei.iview.templates.devicepanel.model.xml.EmulationalPanelDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.EnvItem;
import com.huawei.iview.templates.devicepanel.model.xml.Frame;
import com.huawei.iview.templates.devicepanel.model.xml.LocaleDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.Menu;
import com.huawei.iview.templates.devicepanel.model.xml.Menuitem;
import com.huawei.iview.templates.devicepanel.model.xml.Pair;
import com.huawei.iview.templates.devicepanel.model.xml.PanelDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.Popupmenu;
import com.huawei.iview.templates.devicepanel.model.xml.PopupmenuDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.Port;
import com.huawei.iview.templates.devicepanel.model.xml.Separator;
import com.huawei.iview.templates.devicepanel.model.xml.Shelf;
import com.huawei.iview.templates.devicepanel.model.xml.ShelfLableFont;
import com.huawei.iview.templates.devicepanel.model.xml.Size;
import com.huawei.iview.templates.devicepanel.model.xml.SlotLableFont;
import com.huawei.iview.templates.devicepanel.model.xml.State;
import com.huawei.iview.templates.devicepanel.model.xml.StateDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.TypeDescriptor;
import com.huawei.iview.templates.devicepanel.model.xml.Value;
import com.huawei.iview.templates.devicepanel.view.KeyConfigure;
import com.huawei.iview.templates.devicepanel.view.ResPropertiesBundle;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Reads a device panel XML file and holds the configuration built from it
 */
public class ConfigureUtilities {

  /**
   * Maps a path key to its ConfigureUtilities. The key is xmlFileName, or resourceDirectory +
   * xmlFileName when a directory is given. Entries are only ever added in this class, so a parsed
   * configuration lives as long as the class does.
   */
  private static HashMap instanceHashMap = new HashMap();

  /**
   * get the instance of ConfigureUtilities
   * @param xmlFileName String
   * @return ConfigureUtilities 
   * @throws XMLFileNotValidException
   */
  public synchronized static ConfigureUtilities getInstance(String xmlFileName)throws XMLFileNotValidException {
    // Delegates with a null directory, so the cache key is the file name alone and no extra class
    // loader is available for response object classes.
    return getInstance(null, xmlFileName);
  }

  /**
   * This overload is not declared synchronized, but the three-argument method it calls is, so the
   * lookup and insertion still run under the class lock.
   */
  public static ConfigureUtilities getInstance(String xmlFileName,
      ClassLoader classLoader) throws XMLFileNotValidException {
    return getInstance(null, xmlFileName, classLoader);
  }

  /**
   * get a instance of ConfigureUtilities according to resourceDirectory and xmlFilename, 
   * if the instance has been created before,not new one instance again.
   * @param resourceDirectory String
   * @param xmlFileName String
   * @return ConfigureUtilities 
   * @throws XMLFileNotValidException
   */
  public synchronized static ConfigureUtilities getInstance(String resourceDirectory, String xmlFileName)
      throws XMLFileNotValidException {
    // The key is plain concatenation, e.g. "panels/" + "dev.xml" gives "panels/dev.xml". "panels"
    // + "dev.xml" gives a different key, "panelsdev.xml".
    String tmpKey = (resourceDirectory == null) ? xmlFileName :
                                               (resourceDirectory + xmlFileName);
    ConfigureUtilities retInstance = (ConfigureUtilities) instanceHashMap.get(tmpKey);
    // A constructor that throws leaves nothing in the map, so the next call with the same key
    // parses the file again.
    if(retInstance == null){
      retInstance = new ConfigureUtilities(resourceDirectory, xmlFileName);
      instanceHashMap.put(tmpKey, retInstance);
    }
    return retInstance;
  }
  
  public synchronized static ConfigureUtilities getInstance(String resourceDirectory,
      String xmlFileName, ClassLoader classLoader) throws
      XMLFileNotValidException {
    String tmpKey = (resourceDirectory == null) ? xmlFileName :
        (resourceDirectory + xmlFileName);
    ConfigureUtilities retInstance = (ConfigureUtilities) instanceHashMap.get(
        tmpKey);
    if (retInstance == null) {
      // The class loader matters only when the instance is first built. A later call with the same
      // key but a different loader gets the cached instance and its original loader.
      retInstance = new ConfigureUtilities(resourceDirectory, xmlFileName,
                                           classLoader);
      instanceHashMap.put(tmpKey, retInstance);
    }
    return retInstance;
  }
  
  /**
   * get PopupMenuResponseObjectPair by the structure which used in this pair
   * @param structName String
   * @return PopupMenuResponseObjectPair 
   */
  public PopupMenuResponseObjectPair getPopupMenuResponseObjectPair(String structName){
    // Keys are popup menu name texts from the XML, and the match is case-sensitive. An unknown
    // name returns null.
    return (PopupMenuResponseObjectPair) popupMenuResponseObjectPairHashMap.get(structName);
  }
    
  /**
   * get panel size of the LTP
   * @return Dimension 
   */
  public Dimension getPanelSize() {
    // Both getter and setter copy the Dimension, so no caller can change the stored size through a
    // shared reference.
    return new Dimension(this.panelSize);
  }

  /**
   * set the LTP size
   * @param size Dimension
   */
  public void setPanelSize(Dimension size) {
    this.panelSize = new Dimension(size);
  }

  /**
   * get the background color
   * @return Color 
   */
  public Color getBackground() {
    // After a successful parse this is the panel descriptor's colour. The default (212, 214, 199)
    // remains only for instances made with the no-argument constructor.
    return this.background;
  }

  /**
   * get the directory of resource files
   * @return String 
   */
  public String getResourceDirectory() {
    // This is the XML's resource directory text, prefixed by the constructor's resourceDirectory
    // argument when one was given. Alarm icon paths are built by appending to it.
    return this.resourceDirectory;
  }

  /**
   * get the font of the shelf lable
   * @return Font 
   */
  public Font getShelfLableFont() {
    // Null when the panel descriptor has no shelf label font, or when any of its font or colour
    // values failed to parse. Font and colour are always null together in that case.
    return this.shelfLableFont;
  }

  /**
   * get the color of the shelf lable
   * @return Color 
   */
  public Color getShelfLableColor() {
    return this.shelfLableColor;
  }

  /**
   * get the font of the slot lable
   * @return Font 
   */
  public Font getSlotLableFont() {
    // Same null rule as the shelf label font, taken from the slot label font element.
    return this.slotLableFont;

  }

  /**
   * get the color of the slot lable
   * @return Color 
   */
  public Color getSlotLableColor() {
    return this.slotLableColor;

  }

  /**
   * get the font of the emulational panel shelf lable
   * @return Font 
   */
  public Font getEmulationalShelfLableFont() {
    // Null when there is no emulational panel descriptor, no shelf label font in it, or any of its
    // values failed to parse.
    return this.emulationalShelfLableFont;
  }

  /**
   * get the color of the emulational panal shelf lable
   * @return Color 
   */
  public Color getEmulationalShelfLableColor() {
    return this.emulationalShelfLableColor;
  }

  /**
   * get the font of the emulational panel slot lable
   * @return Font 
   */
  public Font getEmulationalSlotLableFont() {
    // Null under the same conditions as the emulational shelf label font, taken from the slot
    // label font element.
    return this.emulationalSlotLableFont;

  }

  /**
   * get the color of the emulational panel slot lable
   * @return Color 
   */
  public Color getEmulationalSlotLableColor() {
    return this.emulationalSlotLableColor;

  }

  /**
   * get all state object
   * @return StateObject[] 
   */
  public StateObject[] getAllStateObject() {
    // Copies the list into a new array in XML declaration order. An empty state descriptor gives a
    // zero-length array.
    StateObject[] retObjects = new StateObject[stateObjectLinkedList.size()];
    int index = 0;
    for (Iterator itr = stateObjectLinkedList.iterator(); itr.hasNext(); ) {
      retObjects[index++] = (StateObject) itr.next();
    }
    return retObjects;
  }

  /**
   * get the state object according to value of the state
   * @param sateValue the value of the state in the xml file
   * @return StateObject 
   */
  public StateObject getStateObject(int sateValue) {
    // Linear scan. Duplicate values are not rejected when states are read, so the first declared
    // state with the value wins. Returns null when no state matches.
    for (Iterator itr = stateObjectLinkedList.iterator(); itr.hasNext(); ) {
      StateObject stateObject = (StateObject) itr.next();
      if (stateObject.getValue() == sateValue) {
        return stateObject;
      }
    }
    return null;
  }

  /**
   * get all alarm object
   * @return AlarmObject[] 
   */
  public AlarmObject[] getAllAlarmObject() {
    AlarmObject[] retObjects = new AlarmObject[alarmObjectLinkedList.size()];
    int index = 0;
    for (Iterator itr = alarmObjectLinkedList.iterator(); itr.hasNext(); ) {
      retObjects[index++] = (AlarmObject) itr.next();
    }
    return retObjects;
  }

  /**
   * return the LTP  the state of  the alarm legend is allowed to display
   * default is allowed display alarmLegend
   * @return boolean 
   */
  public boolean isAllowedVisiableAlarmLegend() {
    // True unless the alarm descriptor's display legend text is exactly "false" (case-sensitive).
    return this.allowedVisiableAlarmLegend;
  }

  /**
   * get the alarm object according to value of the alarm
   * @param alarmValue int
   * @return AlarmObject 
   */
  public AlarmObject getAlarmObject(int alarmValue) {
    // Linear scan with the first declared match winning. Returns null when nothing matches.
    for (Iterator itr = alarmObjectLinkedList.iterator(); itr.hasNext(); ) {
      AlarmObject alarmObject = (AlarmObject) itr.next();
      if (alarmObject.getValue() == alarmValue) {
        return alarmObject;
      }
    }
    return null;
  }

  /**
   * get a  value without alarm
   * @return int 
   */
  public int getWithoutAlarmValue() {
    // Returns -1 when no without-alarm value parsed. Otherwise it returns the first one in XML
    // order, e.g. values "0" and "7" give 0.
    if (withoutAlarmValues.isEmpty()) {
      return -1;
    }
    else {
      return ( (Integer) withoutAlarmValues.getFirst()).intValue();
    }
  }

  /**
   * get all value without alarm
   * @return LinkedList 
   */
  public LinkedList getWithoutAlarmValues() {
    // Returns the internal list itself, so a caller's changes to it change what
    // getWithoutAlarmValue returns.
    return this.withoutAlarmValues;
  }

  /**
   * get all response object
   * @return ResponseObject[] 
   */
  public ResponseObject[] getAllResponseObjects() {
    // Order follows HashMap iteration, not XML order. The map holds one entry per distinct class
    // name that was successfully instantiated.
    ResponseObject[] retObjects = new
        ResponseObject[responseObjectHashMap.size()];
    int index = 0;
    for (Iterator itr = responseObjectHashMap.values().iterator(); itr.hasNext(); ) {
      retObjects[index++] = (ResponseObject) itr.next();
    }
    return retObjects;
  }

  /**
   * get the component type according to type
   * @param type String
   * @return ComponentType 
   */
  public ComponentType getComponentType(String type) {
    return (ComponentType) typeHashMap.get(type);
  }

  /**
   * get the card label according to type
   * @param type String
   * @return String 
   */
  public String getCardLabel(String type) {
    // Returns an empty string for a null type, an unknown type, or a type that is not a card type.
    // Only CardType entries supply a label.
    String label = "";
    if (type != null) {
      ComponentType componentType = (ComponentType) typeHashMap.get(type);
      if (componentType != null && componentType instanceof CardType) {
        label = componentType.getLabelText();
      }
    }
    return label;
  }

  /**
   * check a card is occupied two slots according to card type.
   * @param type String
   * @return boolean 
   */
  public boolean isOccupiedTwoSlots(String type) {
    // False for null, empty, unknown or non-card types. Only a CardType can report that it spans
    // two slots.
    if ((type == null) || (type.length() == 0)) {
      return false;
    }

    ComponentType componentType = getComponentType(type);
    if ( (componentType != null) && (componentType instanceof CardType)) {
      return ( (CardType) componentType).isOccupiedTwoSlots();
    }
    return false;
  }

  /**
   * Builds an empty configuration that reads no file and is never put in the cache. It has a
   * 500x500 panel, the default background, no types, no labels and null fonts.
   */
  public ConfigureUtilities(){
      
}

  /**
   * Constructor
   * @param resourceDirectory String
   * @param xmlFileName String
   * @param classLoader ClassLoader
   * @throws XMLFileNotValidException
   */
  private ConfigureUtilities(String resourceDirectory, String xmlFileName, ClassLoader classLoader) throws
      XMLFileNotValidException {
    // Must be assigned before readTypeDescriptor, which hands the loader to every type object, and
    // before popup menus resolve response classes through getResponseObject.
    this.classLoader = classLoader;
    this.xmlFileName = (resourceDirectory == null) ? xmlFileName :
        (resourceDirectory + xmlFileName);
    // The full combined path is parsed, but the error message below names only the xmlFileName
    // argument.
    DevicePanel devicePanel = DevicePanel.unmarshal(this.xmlFileName);
    if ( (devicePanel == null) || (!devicePanel.isValid())) {
      StringBuffer errorMsg = new StringBuffer();
      errorMsg.append("The file '");
      errorMsg.append(xmlFileName);
      errorMsg.append("' is not valid");
      throw new XMLFileNotValidException(errorMsg.toString());
    }
    // Only the exact text "true" marks a facility file. Null or any other text keeps the default
    // false.
    String isfacilityPanelText = devicePanel.getIsfacilityPanelText();
    if (isfacilityPanelText != null && isfacilityPanelText.equals("true")) {
      this.isFacility = true;
    }
    readTypeDescriptor(devicePanel.getTypeDescriptor());
    // Must be set before readAssemblyDescriptor, because readPanelDescriptor prefixes the XML's
    // resource directory with it.
    this.resourcePath = resourceDirectory;
    readAssemblyDescriptor(devicePanel.getAssemblyDescriptor());

    // These paths were chosen in getLabelHashMap. They stay null when no locale in the file
    // matched the system locale, or when it matched a locale other than zh_CN or en_US. The calls
    // are made on the ResPropertiesBundle class, not on this instance, on every construction of a
    // non-facility file.
    if (!this.isFacility) {
      ResPropertiesBundle.setResPropertiesFile(resPropertiesDirectory);
      ResPropertiesBundle.setProductDirResFile(productResFile);
    }
  }

  private ConfigureUtilities(String resourceDirectory, String xmlFileName) throws
      XMLFileNotValidException {
    // Passes a null class loader, so response object classes can only be found through
    // Class.forName.
    this(resourceDirectory, xmlFileName, null);
  }

  public boolean getIsFacility() {
    return isFacility;
  }

//--------------- private methods for build ConfigureUtilities ---------------------

  /**
   * build the ComponentType relevan elements
   * @param typeDescriptor TypeDescriptor
   * @throws XMLFileNotValidException
   */
  private void readTypeDescriptor(TypeDescriptor typeDescriptor) throws
      XMLFileNotValidException {
    // Registers types in a fixed order: frames, env items, shelves, cards, buckled cards, then
    // ports. Every type text shares one namespace. A frame "A" followed by a card "A" throws when
    // the card is checked, and nothing is cached for that file.
    Frame frame = null;
    for (int i = 0; i < typeDescriptor.getFrameCount(); i++) {
      frame = typeDescriptor.getFrame(i);
      checkType(frame.getTypeText());
      typeHashMap.put(frame.getTypeText(), new FrameType(frame, classLoader));
    }
    EnvItem envItem = null;
    EnvItemType envItemType = null;
    for (int i = 0; i < typeDescriptor.getEnvItemCount(); i++) {
      envItem = typeDescriptor.getEnvItem(i);
      checkType(envItem.getTypeText());
      envItemType = new EnvItemType(envItem, classLoader);
      // A missing font size leaves the env item's own default untouched. An unparsable one is
      // traced and stored as 0.
      if (envItem.getFontSizeText() != null) {
        try {
          int fontSize = Integer.parseInt(envItem.getFontSizeText());
          envItemType.setFontSize(fontSize);
        }
        catch (Exception ex) {
          DebugTracer.trace(ex);
          envItemType.setFontSize(0);
        }
      }
      typeHashMap.put(envItem.getTypeText(), envItemType);
    }

    Shelf shelf = null;
    for (int i = 0; i < typeDescriptor.getShelfCount(); i++) {
      shelf = typeDescriptor.getShelf(i);
      checkType(shelf.getTypeText());
      typeHashMap.put(shelf.getTypeText(), new ShelfType(shelf, classLoader));
    }

    Card card = null;
    for (int i = 0; i < typeDescriptor.getCardCount(); i++) {
      card = typeDescriptor.getCard(i);
      checkType(card.getTypeText());
      typeHashMap.put(card.getTypeText(), new CardType(card, classLoader));
    }

    BuckledCard buckledCard = null;
    for (int i = 0; i < typeDescriptor.getBuckledCardCount(); i++) {
      buckledCard = typeDescriptor.getBuckledCard(i);
      checkType(buckledCard.getTypeText());
      typeHashMap.put(buckledCard.getTypeText(),
                      new BuckledCardType(buckledCard, classLoader));
    }

    Port port = null;
    for (int i = 0; i < typeDescriptor.getPortCount(); i++) {
      port = typeDescriptor.getPort(i);
      checkType(port.getTypeText());
      typeHashMap.put(port.getTypeText(), new PortType(port, classLoader));
    }
  }

  /**
   * check a typeText 
   * @param type String
   * @throws XMLFileNotValidException
   */
  private void checkType(String type) throws XMLFileNotValidException {
    // Any earlier registration of the same type text, of whatever kind, makes the file invalid.
    // The message names the repeated type.
    if (typeHashMap.get(type) != null) {
      StringBuffer errorMsg = new StringBuffer();
      errorMsg.append("There are two node have the same type of '");
      errorMsg.append(type);
      errorMsg.append("' in XML file");
      throw new XMLFileNotValidException(errorMsg.toString());
    }
  }

  /**
   * build the AssemblyDescriptor descriptor
   * @param assemblyDescriptor AssemblyDescriptor
   * @throws XMLFileNotValidException
   */
  private void readAssemblyDescriptor(AssemblyDescriptor assemblyDescriptor) throws
      XMLFileNotValidException {
    // Labels are loaded first because the state, alarm and popup menu readers below translate
    // names through getLabelText.
    labelHashMap = getLabelHashMap(assemblyDescriptor.getLocaleDescriptor());

    // Must run before readAlarmDescriptor, which builds icon paths from resourceDirectory, and
    // before readPopupmenuDescriptor, which compares menu names with devicePanelPopName.
    readPanelDescriptor(assemblyDescriptor.getPanelDescriptor());

    // The emulational panel descriptor is the only child checked for null here.
    if (assemblyDescriptor.getEmulationalPanelDescriptor() != null) {
      readEmulationalPanelDescriptor(assemblyDescriptor.
                                     getEmulationalPanelDescriptor());
    }

    readStateDescriptor(assemblyDescriptor.getStateDescriptor());
    readAlarmDescriptor(assemblyDescriptor.getAlarmDescriptor());
    readPopupmenuDescriptor(assemblyDescriptor.getPopupmenuDescriptor());

  }

  /**
   * build the  panel descriptor
   * @param panelDescriptor PanelDescriptor
   * @throws XMLFileNotValidException
   */
  private void readPanelDescriptor(PanelDescriptor panelDescriptor) throws
      XMLFileNotValidException {
    Size size = panelDescriptor.getSize();
    // A non-numeric width, height or colour component throws NumberFormatException. That is
    // unchecked, so it leaves the constructor as-is rather than as XMLFileNotValidException.
    int width = Integer.parseInt(size.getWidthText());
    int height = Integer.parseInt(size.getHeightText());
    setPanelSize(new Dimension(width, height));

    com.huawei.iview.templates.devicepanel.model.xml.Color color =
        panelDescriptor.getBackground().getColor();
    int redNumber = Integer.parseInt(color.getRText());
    int greenNumber = Integer.parseInt(color.getGText());
    int blueNumber = Integer.parseInt(color.getBText());
    // java.awt.Color rejects components outside 0 to 255 with IllegalArgumentException, which is
    // also not caught here.
    this.background = new Color(redNumber, greenNumber, blueNumber);
    if (panelDescriptor.getPopupmenuRef() != null) {
      // Stores the referenced popup menu's name. readPopupmenuDescriptor later marks the popup
      // whose name matches it, ignoring case, as the panel's own menu.
      devicePanelPopName = ( (TextElement) (panelDescriptor.getPopupmenuRef())).
          getText();
    }
    // Joined with no separator added, e.g. resourcePath "conf/" and XML text "images/" give
    // "conf/images/". The argument therefore needs its own trailing separator.
    if (resourcePath == null) {
      resourceDirectory = panelDescriptor.getResourceDirectoryText();
    }
    else {
      resourceDirectory = resourcePath + panelDescriptor.
          getResourceDirectoryText();
    }
    // read shelf lable font and set
    ShelfLableFont sLFont = panelDescriptor.getShelfLableFont();
    // Holds only the text for the debug trace. It is reused by the slot label block below.
    String fontInfo = "";
    if (sLFont != null) {
      // Any failure in this block resets both the font and the colour to null, even if the font
      // was already built. Callers then see either both values or neither and can use system
      // defaults.
      try {
        shelfLableFont = xmlFont2Font(sLFont.getFont());
        int shelfLableFontColor_r = Integer.parseInt(sLFont.getColor().getRText());
        int shelfLableFontColor_g = Integer.parseInt(sLFont.getColor().getGText());
        int shelfLableFontColor_b = Integer.parseInt(sLFont.getColor().getBText());
        shelfLableColor = new Color(shelfLableFontColor_r, shelfLableFontColor_g, shelfLableFontColor_b);
        fontInfo = new StringBuffer("set shelf lable font to  font.name: ").append(shelfLableFont.getFontName())
            .append("\tfont.size: ").append(shelfLableFont.getSize())
            .append("\tfont.color RGB: ").append(String.valueOf(shelfLableColor.getRed()) + " ")
            .append(String.valueOf(shelfLableColor.getGreen()) + " ").append(shelfLableColor.getBlue()).toString();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities",
                          "readPanelDescriptor", fontInfo);
      }
      catch (Exception ex) {
        shelfLableFont = null;
        shelfLableColor = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities",
                          "readPanelDescriptor",
                          "set shelf lable font to system default seting");
      }
    }
    // read slot lable font and set
    SlotLableFont slLFont = panelDescriptor.getSlotLableFont();
    // Same all-or-nothing handling as the shelf label block, applied to the slot label font and
    // colour.
    if (slLFont != null) {
      try {
        slotLableFont = xmlFont2Font(slLFont.getFont());
        int slotLableFontColor_r = Integer.parseInt(slLFont.getColor().getRText());
        int slotLableFontColor_g = Integer.parseInt(slLFont.getColor().getGText());
        int slotLableFontColor_b = Integer.parseInt(slLFont.getColor().getBText());
        slotLableColor = new Color(slotLableFontColor_r, slotLableFontColor_g, slotLableFontColor_b);
        fontInfo = new StringBuffer("set slot lable font to  font.name:").append(slotLableFont.getFontName())
            .append("\tfont.size:").append(slotLableFont.getSize())
            .append("\tfont.color RGB: ").append(String.valueOf(slotLableColor.getRed()) + " ")
            .append(String.valueOf(slotLableColor.getGreen()) + " ").append(slotLableColor.getBlue()).toString();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities", "readPanelDescriptor", fontInfo);
      }
      catch (Exception ex) {
        slotLableFont = null;
        slotLableColor = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities", "readPanelDescriptor",
                          "set slot lable font to system default seting");
      }
    }
  }

  /**
   * build the emulation panel descriptor
   * @param emulationalPanelDescriptor EmulationalPanelDescriptor
   * @throws XMLFileNotValidException
   */
  private void readEmulationalPanelDescriptor(EmulationalPanelDescriptor
                                              emulationalPanelDescriptor) throws
      XMLFileNotValidException {

    // read shelf lable font and set
    com.huawei.iview.templates.devicepanel.model.xml.ShelfLableFont shelfLableFont =
        emulationalPanelDescriptor.getShelfLableFont();
    String fontInfo = "";
    // Mirrors readPanelDescriptor, but fills the separate emulational fields. The normal panel
    // fonts are never changed here.
    if (shelfLableFont != null) {
      try {
        emulationalShelfLableFont = this.xmlFont2Font(shelfLableFont.getFont());
        int shelfLableFontColor_r = Integer.parseInt(shelfLableFont.getColor().
            getRText());
        int shelfLableFontColor_g = Integer.parseInt(shelfLableFont.getColor().
            getGText());
        int shelfLableFontColor_b = Integer.parseInt(shelfLableFont.getColor().
            getBText());
        emulationalShelfLableColor = new Color(shelfLableFontColor_r,
                                               shelfLableFontColor_g,
                                               shelfLableFontColor_b);
        fontInfo = new StringBuffer().append(
            "set emulational shelf lable font to  font.name:").
            append(emulationalShelfLableFont.getFontName()).append(
            "\tfont.size:").append(emulationalShelfLableFont.getSize()).append(
            "\tfont.color RGB: ").append(
            String.valueOf(emulationalShelfLableColor.getRed()) + " ").append(
            String.valueOf(emulationalShelfLableColor.getGreen()) + " ").
            append(emulationalShelfLableColor.getBlue()).toString();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities",
                          "readEmulationalPanelDescriptor", fontInfo);
      }
      catch (Exception ex) {
        // Resetting both fields keeps font and colour paired after a partial failure, e.g. a valid
        // font with a missing colour element.
        emulationalShelfLableFont = null;
        emulationalShelfLableColor = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities",
                          "readEmulationalPanelDescriptor",
                          "set emulational shelf lable font to system default seting");
      }
    }

    // read slot lable font and set
    com.huawei.iview.templates.devicepanel.model.xml.SlotLableFont
        slotLableFont = emulationalPanelDescriptor.getSlotLableFont();
    // Same paired handling for the emulational slot label font and colour.
    if (slotLableFont != null) {
      try {
        emulationalSlotLableFont = this.xmlFont2Font(slotLableFont.getFont());
        int slotLableFontColor_r = Integer.parseInt(slotLableFont.getColor().
            getRText());
        int slotLableFontColor_g = Integer.parseInt(slotLableFont.getColor().
            getGText());
        int slotLableFontColor_b = Integer.parseInt(slotLableFont.getColor().
            getBText());
        emulationalSlotLableColor = new Color(slotLableFontColor_r,
                                              slotLableFontColor_g,
                                              slotLableFontColor_b);
        fontInfo = new StringBuffer().append(
            "set emulational slot lable font to  font.name:").
            append(emulationalSlotLableFont.getFontName()).append(
            "\tfont.size:").append(emulationalSlotLableFont.getSize()).append(
            "\tfont.color RGB: ").append(
            String.valueOf(emulationalSlotLableColor.getRed()) + " ").append(
            String.valueOf(emulationalSlotLableColor.getGreen()) + " ").append(
            emulationalSlotLableColor.getBlue()).toString();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities",
                          "readEmulationalPanelDescriptor", fontInfo);
      }
      catch (Exception ex) {
        emulationalSlotLableFont = null;
        emulationalSlotLableColor = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities",
                          "readEmulationalPanelDescriptor",
                          "set emulational slot lable font to system default seting");
      }
    }
  }

  /**
   * xml font to system font
   * @param sFont com.huawei.iview.templates.devicepanel.model.xml.Font
   * @throws XMLFileNotValidException
   * @return Font
   */
  private Font xmlFont2Font(com.huawei.iview.templates.devicepanel.model.xml.Font
                            sFont) throws XMLFileNotValidException {
    // No check is made on the name here. java.awt.Font substitutes a default family when the name
    // is unknown to the platform.
    String fontName = sFont.getFontNameText();
    // A non-numeric size throws NumberFormatException, and each caller's catch block turns that
    // into a null font and colour.
    int fontSize = Integer.parseInt(sFont.getFontSizeText());
    int fontStyle = Font.PLAIN;
    String fStyle = sFont.getFontStyleText();
    // Style matching ignores case. Any other text, including an empty one, gives Font.PLAIN. A
    // null style throws, and the callers catch that as a fallback to the default font.
    if (fStyle.equalsIgnoreCase("Bold")) {
      fontStyle = Font.BOLD;
    }
    else if (fStyle.equalsIgnoreCase("Italic")) {
      fontStyle = Font.ITALIC;
    }
    else if (fStyle.equalsIgnoreCase("Bold Italic") ||
             fStyle.equalsIgnoreCase("BoldItalic")) {
      fontStyle = Font.BOLD | Font.ITALIC;
    }
    // Style flags are OR-ed. "BoldItalic" gives Font.BOLD | Font.ITALIC, i.e. 1 | 2 = 3.
    return new Font(fontName, fontStyle, fontSize);
  }

  /**
   * build state descriptor
   * @param stateDescriptor StateDescriptor
   * @throws XMLFileNotValidException
   */
  private void readStateDescriptor(StateDescriptor stateDescriptor) throws
      XMLFileNotValidException {
    // States are appended in XML order and duplicate values are kept. That is why the getters
    // return the first match.
    for (int i = 0; i < stateDescriptor.getStateCount(); i++) {
      State state = stateDescriptor.getState(i);
      String diaplayState = state.getAllowedDisplayText();
      boolean isAllowedDisplay = true;
      // A state is displayable unless its allowed-display text is exactly "false".
      if (diaplayState != null && diaplayState.equals("false")) {
        isAllowedDisplay = false;
      }

      int value = Integer.parseInt(state.getValueText());
      // Falls back to the raw name when the active locale has no label for it.
      String labelText = getLabelText(state.getNameText());
      com.huawei.iview.templates.devicepanel.model.xml.Color color = state.
          getColor();
      int redNumber = Integer.parseInt(color.getRText());
      int greenNumber = Integer.parseInt(color.getGText());
      int blueNumber = Integer.parseInt(color.getBText());

      Color stateColor = new Color(redNumber, greenNumber, blueNumber);
      stateObjectLinkedList.add(new StateObject(value, labelText, stateColor,
          isAllowedDisplay));
    }
  }

  /**
   * build alarm descriptor
   * @param alarmDescriptor AlarmDescriptor
   * @throws XMLFileNotValidException
   */
  private void readAlarmDescriptor(AlarmDescriptor alarmDescriptor) throws
      XMLFileNotValidException {
    // A value that is not an integer is traced and skipped, so "1", "x", "3" yields [1, 3].
    // Parsing goes through each value's TextElement text.
    Value[] values = alarmDescriptor.getWithoutAlarm().getValue();
    Value value = null;
    for (int i = 0; i < values.length; i++) {
      try {
        value = values[i];
        withoutAlarmValues.add(new Integer( ( (TextElement) value).getText()));
      }
      catch (NumberFormatException ex) {
        DebugTracer.trace(ex);
      }
    }
    String diaplayAlarm = alarmDescriptor.getDisplayAlarmLegendText();
    if (diaplayAlarm != null && diaplayAlarm.equals("false")) {
      this.allowedVisiableAlarmLegend = false;
    }
    else {
      this.allowedVisiableAlarmLegend = true;
    }

    for (int i = 0; i < alarmDescriptor.getAlarmCount(); i++) {
      Alarm alarm = alarmDescriptor.getAlarm(i);
      // Unlike without-alarm values, a bad alarm value is not caught and aborts construction.
      int alarmNumber = Integer.parseInt(alarm.getValueText());
      String labelText = getLabelText(alarm.getNameText());
      // check icon file exists? if it not exists throw exception
      File iconFile = new File(resourceDirectory +
                                               alarm.getIconText());
      // Checked as a file system path, so a relative resourceDirectory resolves against the
      // process's working directory. One missing icon invalidates the whole file and nothing is
      // cached.
      if (!iconFile.exists()) {
        StringBuffer errorMsg = new StringBuffer();
        errorMsg.append("The alarm icon file '");
        errorMsg.append(iconFile.getName());
        errorMsg.append("' not exists");
        throw new XMLFileNotValidException(errorMsg.toString());
      }
      // Uses the same string that passed the existence check.
      ImageIcon icon = new ImageIcon(resourceDirectory + alarm.getIconText());
      alarmObjectLinkedList.add(new AlarmObject(alarmNumber, labelText, icon));
    }
  }

  /**
   * build popup menu descriptor        
   * @param popupmenuDescriptor PopupmenuDescriptor
   * @throws XMLFileNotValidException
   */
  private void readPopupmenuDescriptor(PopupmenuDescriptor popupmenuDescriptor) throws
      XMLFileNotValidException {
    Popupmenu popupmenu = null;
    Menuitem menuitem = null;
    JPopupMenu jPopupMenu = null;
    JMenuItem jMenuItem = null;
    // Each popup menu becomes a JPopupMenu whose children keep document order. Menuitems become
    // JMenuItems and separators become separators; any other child is cast to Menu and built
    // recursively by getMenu.
    for (int i = 0; i < popupmenuDescriptor.getPopupmenuCount(); i++) {
      popupmenu = popupmenuDescriptor.getPopupmenu(i);
      String structName = popupmenu.getNameText();
      jPopupMenu = new JPopupMenu(structName);
      Object obj = null;
      for (Iterator itr = popupmenu.getSequentChildren().iterator();
           itr.hasNext(); ) {
        obj = itr.next();
        if (obj instanceof Menuitem) {
          menuitem = (Menuitem) obj;
          // The action command carries the XML method name and the component name carries the item
          // name. Handlers can read either back from the JMenuItem.
          jMenuItem = new JMenuItem(getLabelText(menuitem.getLabelTextText()));
          jMenuItem.setActionCommand(menuitem.getMethodNameText());
          jMenuItem.setName(menuitem.getNameText());
          jPopupMenu.add(jMenuItem);
          //mnemonic
          if (menuitem.getMnemonicText() != null && !menuitem.getMnemonicText().
              equals("")) {
            // Only the first character is used, e.g. mnemonic text "Open" gives 'O'.
            jMenuItem.setMnemonic(menuitem.getMnemonicText().charAt(0));
          }
          String responseObjectName = menuitem.getResponseObjectClassNameText();
          if ( (responseObjectName != null) &&
              (!responseObjectName.equals(""))) {
            ResponseObject responseObject = null;
            try {
              // At this top level, a response class that cannot be loaded or instantiated is only
              // traced. The item then gets a null "ResponseObject" client property and
              // construction continues.
              responseObject = getResponseObject(responseObjectName);
            }
            catch (XMLFileNotValidException ex) {
              DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "ConfigureUtilities", "readPopupmenuDescriptor",
                                "Error:" + String.valueOf(ex.toString()));
            }
            // The property is set only when a class name is given. Items without one carry no
            // "ResponseObject" property at all.
            jMenuItem.putClientProperty("ResponseObject", responseObject);
          }
        }
        else if (obj instanceof Separator) {
          jPopupMenu.addSeparator();
        }
        else {
          // Errors from getMenu are not caught here. A bad response class inside a nested menu
          // therefore aborts construction, unlike one on a top-level item.
          jPopupMenu.add(getMenu( (Menu) obj));
        }
      }
      // The duplicate check runs after the menu is built, so a repeated name throws only once its
      // whole subtree has been constructed. Name comparison here is case-sensitive.
      if (popupMenuResponseObjectPairHashMap.get(structName) != null) {
        StringBuffer errorMsg = new StringBuffer();
        errorMsg.append("In xml file of '");
        errorMsg.append(xmlFileName);
        errorMsg.append("' there are two popup menu descriptors ");
        errorMsg.append("have same referrence name : '");
        errorMsg.append(structName);
        errorMsg.append("', this means the xml file is not valid and all referrence ");
        errorMsg.append("name must be unique");
        throw new XMLFileNotValidException(errorMsg.toString());
      }
      // The popup's own response object is resolved like an item's. On failure it is traced and
      // the pair is built with a null response object.
      String responseObjectName = popupmenu.getResponseObjectClassNameText();
      ResponseObject responseObject = null;
      try {
        responseObject = getResponseObject(responseObjectName);
      }
      catch (XMLFileNotValidException ex2) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ConfigureUtilities",
                          "readPopupmenuDescriptor",
                          "Error:" + String.valueOf(ex2.toString()));
      }
      PopupMenuResponseObjectPair responseObjectPair = null;
      // The three-argument constructor is used only for the popup named by the panel descriptor's
      // popup reference. The match ignores case, e.g. "MainPop" matches "mainpop".
      if (devicePanelPopName != null
          && devicePanelPopName.equalsIgnoreCase(structName)) {
        responseObjectPair = new PopupMenuResponseObjectPair(jPopupMenu,
            responseObject, true);
      }
      else {
        responseObjectPair = new PopupMenuResponseObjectPair(jPopupMenu,
            responseObject);
      }
      // Registered under the case-sensitive name used by getPopupMenuResponseObjectPair.
      popupMenuResponseObjectPairHashMap.put(structName, responseObjectPair);
    }
  }

  /**
   * Get menu according to   the element menu
   * @param menu Menu
   * @throws XMLFileNotValidException
   * @return JMenu
   */
  private JMenu getMenu(Menu menu) throws XMLFileNotValidException {
    // Builds one JMenu, recursing for nested Menu children, so nesting depth follows the XML. It
    // applies the same label, mnemonic, name and action command rules as top-level items.
    Menuitem menuitem = null;
    JMenuItem jMenuItem = null;

    //Menu info
    JMenu jMenu = new JMenu(getLabelText(menu.getLabelTextText()));
    jMenu.setName(menu.getNameText());
    // Mnemonic
    if (menu.getMnemonicText() != null && !menu.getMnemonicText().equals("")) {
      jMenu.setMnemonic(menu.getMnemonicText().charAt(0));
    }

    Object obj = null;
    // traversal the sequentChildrenList of the menu
    for (Iterator itr = menu.getSequentChildren().iterator(); itr.hasNext(); ) {
      obj = itr.next();
      if (obj instanceof Menuitem) {
        menuitem = (Menuitem) obj;
        jMenuItem = new JMenuItem(getLabelText(menuitem.getLabelTextText()));
        //mnemonic
        if (menuitem.getMnemonicText() != null &&
            !menuitem.getMnemonicText().equals("")) {
          jMenuItem.setMnemonic(menuitem.getMnemonicText().charAt(0));
        }
        String responseObjectClassName = menuitem.getResponseObjectClassNameText();
        if ( (responseObjectClassName != null) &&
            (!responseObjectClassName.equals(""))) {
          // Here a failure from getResponseObject is not caught. It propagates through every
          // enclosing getMenu call and out of readPopupmenuDescriptor.
          ResponseObject responseObject = getResponseObject(
              responseObjectClassName);
          jMenuItem.putClientProperty("ResponseObject", responseObject);
        }
        jMenuItem.setName(menuitem.getNameText());
        jMenuItem.setActionCommand(menuitem.getMethodNameText());
        jMenu.add(jMenuItem);
      }
      else if (obj instanceof Separator) {
        jMenu.addSeparator();
      }
      else {
        // Recursion function
        jMenu.add(getMenu( (Menu) obj));
      }
    }

    return jMenu;
  }

  /**
   * get the response oblect according to class name
   * @param className String
   * @throws XMLFileNotValidException
   * @return ResponseObject 
   */
  private ResponseObject getResponseObject(String className) throws
      XMLFileNotValidException {
    // Instances are cached by class name, so every menu item and popup naming the same class
    // shares one ResponseObject within this configuration.
    ResponseObject responseObject = (ResponseObject) responseObjectHashMap.
        get(className);
    if (responseObject == null) {

      Class clazz = null;
      try {
        // Class.forName uses this class's own loader. The supplied classLoader is tried only after
        // that fails.
        clazz = Class.forName(className);
      }
      catch (Exception e) {

        StringBuffer errorMsg = new StringBuffer();
        errorMsg.append("Can not find the class of ");
        errorMsg.append(className);

        // With no supplied loader, a class not visible to Class.forName makes the file invalid.
        if (classLoader == null) {
          throw new XMLFileNotValidException(errorMsg.toString());
        }
        try {
          clazz = classLoader.loadClass(className);
        }
        catch (ClassNotFoundException ex) {
          errorMsg.append("and classLoader load class faile");
          throw new XMLFileNotValidException(errorMsg.toString());
        }
        // Guards against a loader that returns null instead of throwing.
        if (clazz == null) {
          errorMsg.append("and classLoader load a null class ");
          throw new XMLFileNotValidException(errorMsg.toString());
        }
      }

      //check if object is an instance of ResponseObject
      Class interFaceClazz = null;
      // The ResponseObject interface class is resolved once and kept in a static field shared by
      // all instances. classForName turns a missing class into NoClassDefFoundError.
      if (responseObjectClass == null) {
        interFaceClazz =
        classForName("com.huawei.iview.templates.devicepanel.datasource.ResponseObject");
        responseObjectClass = interFaceClazz;
      }
      else {
        interFaceClazz = responseObjectClass;
      }
      // Accepts any class implementing ResponseObject, directly or through a superclass or
      // subinterface. A class that fails this check is never instantiated.
      boolean isInstanceOf = interFaceClazz.isAssignableFrom(clazz);

      if (!isInstanceOf) {
        StringBuffer errorMsg = new StringBuffer();
        errorMsg.append("The class name of '");
        errorMsg.append(className);
        errorMsg.append(
            "' is not valid, because this class has not implemented the interface of ResponseObject");
        throw new XMLFileNotValidException(errorMsg.toString());
      }
      try {
        // Needs an accessible no-argument constructor. Any failure, including an exception thrown
        // by that constructor, is reported with the same message.
        responseObject = (ResponseObject) clazz.newInstance();
      }
      catch (Exception ex2) {
        StringBuffer errorMsg = new StringBuffer();
        errorMsg.append("Can not create an instance with the class of '");
        errorMsg.append(clazz.toString());
        errorMsg.append(
            "', because it has no public default constructor which contains none parameters");
        throw new XMLFileNotValidException(errorMsg.toString());
      }
      // Only successful instances are cached. A failing class name is retried, and fails again, on
      // every later lookup.
      responseObjectHashMap.put(className, responseObject);
    }

    return responseObject;
  }

  /**
   * build the name-to-label map of the locale matching the system default locale
   * @param localeD LocaleDescriptor
   * @return HashMap 
   */
  private HashMap getLabelHashMap(LocaleDescriptor localeD) {
    // A file without a locale descriptor gets an empty map, so every label falls back to its name
    // and both resource property paths stay null.
    HashMap labelHashMap = new HashMap(50);
    if (localeD == null) {
      return labelHashMap;
    }
    Locale systemLocale = Locale.getDefault();
    // Builds the key as language_country from the JVM default locale, e.g. language "zh" and
    // country "CN" give "zh_CN".
    StringBuffer systemLocaleStr = new StringBuffer(systemLocale.getLanguage());
    systemLocaleStr.append('_');
    systemLocaleStr.append(systemLocale.getCountry());
    String languageCountryText = systemLocaleStr.toString();

    com.huawei.iview.templates.devicepanel.model.xml.Locale matchedLocale = null;
    for
        (Iterator itr = localeD.getLocaleList().iterator(); itr.hasNext(); ) {
      com.huawei.iview.templates.devicepanel.model.xml.Locale locale =
          (com.huawei.iview.templates.devicepanel.model.xml.Locale)
          itr.next();
      // Exact, case-sensitive comparison. The first locale element with the same key wins and
      // later ones are ignored.
      if (languageCountryText.equals(locale.getLanguageCountryText())) {
        matchedLocale = locale;
        break;
      }
    }
    // If no locale matched, both resource property paths keep their current values and the label
    // map stays empty.
    if (matchedLocale != null) {
      // resource property files exist only for zh_CN and en_US
      if ("zh_CN".equalsIgnoreCase(languageCountryText)) {
        resPropertiesDirectory =
            "style/defaultstyle/locale/zh_CN/mainfrm/iview/templates/devicepanel/view/Res.properties";
        productResFile =
            "style/productstyle/locale/zh_CN/mainfrm/iview/templates/devicepanel/view/Res.properties";
      }
      else if ("en_US".equalsIgnoreCase(languageCountryText)) {
        resPropertiesDirectory =
            "style/defaultstyle/locale/en_US/mainfrm/iview/templates/devicepanel/view/Res.properties";
        productResFile =
            "style/productstyle/locale/en_US/mainfrm/iview/templates/devicepanel/view/Res.properties";
      }
      else {
        resPropertiesDirectory = null;
        productResFile = null;
      }

      Pair pair = null;
      for (Iterator itr = matchedLocale.getPairList().iterator(); itr.hasNext(); ) {
        pair = (Pair) itr.next();
        // A name repeated within the matched locale keeps its last label.
        labelHashMap.put(pair.getNameText(), pair.getLabelText());
      }
    }
    return labelHashMap;
  }

  /**
   * get a text according to name     
   * @param name String
   * @return String 
   */
  public String getLabelText(String name) {
    // Null-safe for instances made with the no-argument constructor, whose label map is never
    // built.
    String labelText = (labelHashMap == null) ? null : (String) labelHashMap.get(name);
    // Unknown names come back unchanged, e.g. "port.up" with no pair returns "port.up". A null
    // name returns null.
    return (labelText == null) ? name : labelText;
  }

  /**
   *  get  the chilren count of a comonent according  to  type
   * @param type String
   * @return int 
   */
  public int getComponentChildrenCount(String type) {
    // Returns 0 for a null type, an unknown type, or a type without child positions. Otherwise it
    // returns the number of declared child positions.
    if (type == null) {
      return 0;
    }
    ComponentType componentType = getComponentType(type);
    if (componentType == null) {
      return 0;
    }
    ChildPositionType[] positionTypes = componentType.getChildPositionTypes();
    if (positionTypes == null) {
      return 0;
    }
    return positionTypes.length;
  }

  /**
   * set the key config information
   * @param config KeyConfigure
   */
  public void setKeyConfigure(KeyConfigure config) {
    // Not read from the XML. It stays null until a caller supplies it.
    this.keyConfigure = config;
  }

  /**
   * getKeyConfigure
   * @return KeyConfigure 
   */
  public KeyConfigure getKeyConfigure() {
    return this.keyConfigure;
  }

  /**
   * Null when the panel descriptor has no popup menu reference.
   */
  public String getDevicePanelPopName() {
    return this.devicePanelPopName;
  }

  /**
   * Converts ClassNotFoundException into an Error, so callers need no checked-exception handling
   * for classes that must be present.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**the xml file name*/
  private String xmlFileName = null;

  /**the typedescriptor,each ComponentType has a unique typeText attribute it is a key */
  private HashMap typeHashMap = new HashMap();

  /**the popupmenuDescriptor relevant */
  // popupMenu reference name--->PopupMenuResponseObjectPair
  private HashMap popupMenuResponseObjectPairHashMap = new HashMap();
  /**
   * Class name to the single ResponseObject created for it, filled only by getResponseObject.
   */
  private HashMap responseObjectHashMap = new HashMap();

   /**the devicePanel info relevant */
  private Dimension panelSize = new Dimension(500, 500);
  /**
   * Used only when readPanelDescriptor never runs, i.e. for the no-argument constructor.
   */
  private Color background = new Color(212, 214, 199);
  private String resourceDirectory = null;

  /**the instance stateobject*/
  private LinkedList stateObjectLinkedList = new LinkedList();
  /**the instance alarmobject*/
  private LinkedList alarmObjectLinkedList = new LinkedList();
  /**some withoutAlarm value*/
  private LinkedList withoutAlarmValues = new LinkedList();
  /**the state of  the alarm legend is allowed to display*/
  private boolean allowedVisiableAlarmLegend = true;

  // file type.(facility xml file or not.)
  private boolean isFacility = false;

  private KeyConfigure keyConfigure = null;
  /**
   * The constructor's resourceDirectory argument. It is kept apart from resourceDirectory, which
   * combines this with the XML's directory text.
   */
  private String resourcePath = null;

  private Font shelfLableFont = null;
  private Color shelfLableColor = null;

  private Font slotLableFont = null;
  private Color slotLableColor = null;

  private Font emulationalShelfLableFont = null;
  private Color emulationalShelfLableColor = null;

  private Font emulationalSlotLableFont = null;
  private Color emulationalSlotLableColor = null;

  /**
   * Null when built through the overloads that take no loader. In that case getResponseObject
   * relies on Class.forName alone.
   */
  private ClassLoader classLoader = null;

  /**
   * Set only by getLabelHashMap and handed to ResPropertiesBundle by the constructor for
   * non-facility files.
   */
  private String resPropertiesDirectory = null;
  private String productResFile = null;
  private String devicePanelPopName = null;
  /**
   * Stays null only for the no-argument constructor. Parsed instances always get a map, possibly
   * an empty one.
   */
  private HashMap labelHashMap = null;
  /**cached class of the ResponseObject interface*/
  static Class responseObjectClass;
}

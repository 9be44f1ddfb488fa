/*
 * Holds a style document as an ordered list of AreaDescContainer children, and reads and writes it
 * as XML text or as a serialized Java object. The static unmarshal overloads parse a root element
 * and rebuild the children. A static entity resolver supplies the built-in DTD whenever a document
 * names commini.dtd, which is also the system id this class writes into its DOCTYPE. The XML and
 * object writers both follow the same sequence: check for a foreign lock, copy a non-empty target
 * to a .iviewbak backup, write under a file lock, then drop the backup or restore it. Each writer
 * records its outcome in writeStyleInfoSuccess. Lookups by area name, desc name and parameter name
 * report failure as null instead of throwing.
 */
package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.XmlObject;
import com.borland.xml.toolkit.XmlUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.CommonUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.IViewStringBuffer;
import com.huawei.iview.util.OptionPane;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CommStyleInfo extends XmlObject implements Printable {

  /**
   * DTD text for the COMMINIDATA document: one or more AREADESC areas, nested DESC entries, a
   * PARAS list of PARA items, and VALUE leaves.
   */
  private static final String  dtdString
          = "<?xml version='1.0' encoding='GB2312' ?><!ELEMENT COMMINIDATA ( AREADESC+ ) ><!ELEMENT AREADESC "
            + "( DESC* ) ><!ATTLIST AREADESC areaname CDATA #IMPLIED ><!ELEMENT DESC ( PARAS, DESC* ) >"
            + "<!ATTLIST DESC descname CDATA #IMPLIED ><!ELEMENT PARAS ( PARA* ) ><!ELEMENT PARA ( VALUE* ) >"
            + "<!ATTLIST PARA name CDATA #REQUIRED ><!ATTLIST PARA type CDATA #IMPLIED ><!ATTLIST PARA value CDATA "
            + "#IMPLIED ><!ELEMENT VALUE EMPTY ><!ATTLIST VALUE type CDATA #IMPLIED ><!ATTLIST VALUE value CDATA "
            + "#REQUIRED >";

  /**
   * A stream and an InputSource built from the DTD text. Each resolution of commini.dtd builds its
   * own from dtdString.
   */
  private static final StringBufferInputStream dtdStream
                                                       = new StringBufferInputStream(CommStyleInfo.dtdString);

  private static final InputSource source      = new InputSource(CommStyleInfo.dtdStream);
  static {

    // serve the built-in DTD whenever a document refers to commini.dtd
    XmlUtil.setEntityResolver(new EntityResolver() {


        // The match is by substring, so a system id such as "dir/commini.dtd" also gets the
        // built-in text. Returning null for any other id leaves resolution to the parser's default
        // behaviour.
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
          if (systemId.indexOf("commini.dtd") >= 0)
            return new InputSource(new StringBufferInputStream(CommStyleInfo.dtdString));
          else
            return null;
        }
      });

  }
  /**
   * Shared bundle that holds only the two fragments used to build the read-only-file message,
   * "The_File_" and "_Is_ReadOnly_And_Can".
   */
  static ResourceBundle      thisRes               = ResourceBundle
          .getBundle("com.huawei.iview.commstyle.commini.Res");
  /**
   * Bundles are kept in the order they were added. getResString searches them in that order, and
   * getResourceBundle returns the first one.
   */
  Vector                     styleRes              = new Vector();
  /**
   * Path of the XML form, stored as given and resolved to an absolute path only when written;
   * writePersonlStyle replaces it with the personal path.
   */
  private String             fileName              = null;

  /**
   * Path of the serialized-object form; writeObjetToFile and both writeStyle variants write here
   * in object mode, whatever name they were handed.
   */
  private String             objFileName           = null;

  /**
   * Charset name used both in the XML declaration from headString and for the OutputStreamWriter
   * in marshal(File), so the two always agree.
   */
  private String             encoding              = "GB2312";

  /**
   * Only headString reads this, so it affects the toString-based writers and not
   * marshal(OutputStream).
   */
  private boolean            hasDtdHeader          = true;
  /**
   * Appended to the full target path, so /a/menu.xml is backed up as /a/menu.xml.iviewbak, beside
   * the original.
   */
  private static final String                BACKUP_FILE_EXT       = ".iviewbak";

  /**
   * Every write path clears this first and sets it at the end, so it reports only the most recent
   * write; a call that returns early leaves it false.
   */
  private volatile boolean              writeStyleInfoSuccess = false;


  public void setHasDtdHeader(boolean hasDtd) {
    hasDtdHeader = hasDtd;
  }


  public boolean hasDtdHeader() {
    return hasDtdHeader;
  }


  /**
   * Stored without checks; resolution to an absolute path happens at write time through
   * CommonUtil.
   */
  public void setFileName(String name) {
    fileName = name;
  }


  void setObjFileName(String name) {
    objFileName = name;
  }


  /**
   * Appends rather than replaces, so repeated calls build a search chain and the same bundle may
   * appear twice.
   */
  void setResourceBundle(ResourceBundle resBundle) {
    styleRes.addElement(resBundle);
  }


  ResourceBundle getResourceBundle() {
    if (styleRes.size() > 0) {
      return (ResourceBundle) styleRes.elementAt(0);
    }

    return null;
  }


  Vector getResourceBundleVector() {
    return styleRes;
  }


  /**
   * Returns the value from the first bundle that has the key. Any exception, such as a missing
   * key, counts as "not here", and the search moves on. The result is null when the list is empty
   * or no bundle has the key.
   */
  String getResString(String key) {
    ResourceBundle resBundle = null;
    String         resString = null;

    for (int i = 0; i < styleRes.size(); i++) {
      resBundle = (ResourceBundle) styleRes.elementAt(i);

      try {
        resString = resBundle.getString(key);
      } catch (Exception e) {
        resString = null;
      }

      if (resString != null) {
        break;
      }
    }

    return resString;
  }


  public void setEncoding(String code) {
    encoding = code;
  }


  public int getAreaDescCount() {
    return getAreaDescContainerCount();
  }


  /**
   * An existing area with the same name is replaced in place, keeping its position. Otherwise the
   * container is appended only when can_add_new is true, and the method returns false when it is
   * not.
   */
  public boolean setAreaDescContainer(AreaDescContainer _container, boolean can_add_new) {
    int index = getIndexFromName(_container.getAreaName());
    if (index != -1) {
      setAreaDescContainer(index, _container);
      return true;
    } else if (can_add_new) {
      return addAreaDescContainer(_container);
    } else {
      return false;
    }
  }


  /**
   * Removes only the first area with that name; later duplicates stay.
   */
  public void removeAreaDescContainer(String _areaName) {
    int count = this.getAreaDescContainerCount();
    for (int i = 0; i < count; i++) {
      if (getAreaDescContainer(i).getAreaName().equals(_areaName)) {
        removeAreaDescContainer(i);
        break;
      }
    }
  }


  public void removeAreaDescContainer() {
    clearAreaDescContainerList();
  }


  /**
   * Returns the first area whose name equals the argument, or null. The removeDesc overloads
   * dereference this result directly, so their area must exist.
   */
  public AreaDescContainer getAreaDescContainer(String _areaName) {
    int count = this.getAreaDescContainerCount();
    for (int i = 0; i < count; i++) {
      if (getAreaDescContainer(i).getAreaName().equals(_areaName)) {
        return getAreaDescContainer(i);
      }
    }
    return null;
  }


  /**
   * Index of the first area with that name, or -1; setAreaDescContainer(AreaDescContainer,
   * boolean) uses -1 to decide whether to append.
   */
  private int getIndexFromName(String _areaName) {
    int count = this.getAreaDescContainerCount();
    for (int i = 0; i < count; i++) {
      if (getAreaDescContainer(i).getAreaName().equals(_areaName)) {
        return i;
      }
    }
    return -1;
  }


  public String getFileName() {
    return fileName;
  }


  public String getObjFileName() {
    return objFileName;
  }


  public void removeDesc(String _areaName) {
    getAreaDescContainer(_areaName).clear();
  }


  public void removeDesc(String _areaName, String _descName) {
    getAreaDescContainer(_areaName).removeDescContainer(_descName);
  }


  public void removeDesc(String _areaName, int _descIndex) {
    getAreaDescContainer(_areaName).removeDescContainer(_descIndex);
  }


  /**
   * Writes the XML form and then the object form, each only if its path is set; the success flag
   * ends up reflecting whichever ran last.
   */
  public void writeBack() {
    if (fileName != null) {
      writeBackToFile(false);
    }

    if (objFileName != null) {
      writeBackToFile(true);
    }
  }


  /**
   * Each set path is mapped to its personal counterpart. writeStyle(String) then picks XML or
   * object output from STYLE_TYPE_SWITCH, not from which of the two names was mapped.
   */
  public void writeBackPersonal() {
    if (fileName != null) {
      String perFileName = CommStyleManager.getInstance().checkPersonalStyleFile(this.fileName);
      writeStyle(perFileName);
    }

    if (objFileName != null) {
      String perFileName = CommStyleManager.getInstance().checkPersonalStyleFile(this.objFileName);
      writeStyle(perFileName);
    }
  }


  /**
   * Resolves the name to an absolute path and makes sure its directory exists. An absent file is
   * created empty; a read-only one produces a dialog and an early return with the flag left false.
   */
  private synchronized void writeStyle(String _fileName) {
    writeStyleInfoSuccess = false;
    String filename = CommonUtil.getAbsolutePath(_fileName);

    CommStyleManager.checkDirectory(filename);
    File file = new File(filename);
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writeBackToFile();",
                          "Error : Can not create File " + String.valueOf(fileName));
        DebugTracer.trace(e);
        return;
      }
    } else if (!file.canWrite()) {
      String msg = thisRes.getString("The_File_") + filename + thisRes.getString("_Is_ReadOnly_And_Can");

      OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), msg);

      return;
    }

    // Switch value 0 writes XML to the resolved path, and 1 writes the serialized object to
    // objFileName instead of the given name. Any other value writes nothing, and the flag stays
    // false.
    if (CommStyleManager.STYLE_TYPE_SWITCH == 0) {
      try {
        marshal(filename);
      } catch (Exception e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writeStyle();", "can not write xml style");
        DebugTracer.trace(e);
      }
    } else if (CommStyleManager.STYLE_TYPE_SWITCH == 1) {
      writeObjetToFile(objFileName);
    }
  }


  /**
   * In object mode the existence and write checks, and the write, all target objFileName; fileName
   * only supplies the directory that checkDirectory prepares.
   */
  public synchronized void writeStyle(String fileName, boolean isObj) {
    writeStyleInfoSuccess = false;
    String nfileName = CommonUtil.getAbsolutePath(fileName);

    CommStyleManager.checkDirectory(nfileName);
    String targetName = isObj ? objFileName : nfileName;

    File file = new File(targetName);
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writeBackToFile();",
                          "Error : Can not create File " + String.valueOf(this.fileName));
        return;
      }
    } else if (!file.canWrite()) {
      String msg = thisRes.getString("The_File_") + nfileName + thisRes.getString("_Is_ReadOnly_And_Can");

      OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), msg);
      return;
    }

    if (!isObj) {
      try {
        marshal(nfileName);
      } catch (Exception e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writeStyle();", "can not write xml style");
        DebugTracer.trace(e);
      }
    } else {
      writeObjetToFile(objFileName);
    }
  }


  /**
   * Writes to the full path that CommStyleManager builds from a bare style name.
   */
  public void writeDefaultStyle(String styleFileName) {
    writeStyle(CommStyleManager.getFullFileName(styleFileName));
  }


  /**
   * On success this.fileName becomes the personal path, so later writeBack calls go there too.
   * When no personal directory is available, nothing is written and the flag is false.
   */
  public void writePersonlStyle(String _fileName) {
    String personalFullName = CommStyleManager.getInstance().getPersonalFullFileName(_fileName);

    if (personalFullName != null) {
      this.fileName = personalFullName;
      writeStyle(personalFullName);
    } else {
      writeStyleInfoSuccess = false;
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writePersonlStyle();",
                        "can not get the personal directory");
    }
  }


  /**
   * Synchronized with the writeStyle methods, so two writes on one instance cannot interleave.
   * Nothing is written when the path needed for the chosen form is null.
   */
  synchronized void writeBackToFile(boolean isObj) {
    writeStyleInfoSuccess = false;

    if (!isObj) {
      if (fileName != null) {
        File file = CommonUtil.getAbsoluteFile(fileName);
        if (!file.exists()) {
          try {
            file.createNewFile();
          } catch (IOException e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writeBackToFile();",
                              "Error : Can not create File " + String.valueOf(fileName));
            return;
          }
        }

        if (!file.canWrite()) {
          String msg = thisRes.getString("The_File_") + fileName + thisRes.getString("_Is_ReadOnly_And_Can");

          OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), msg);
          return;
        }

        try {
          // marshal(File) does the backup, locking and restore, and it sets the success flag.
          marshal(file);
        } catch (Exception e) {
          DebugTracer.trace(e);
        }
      }
    } else if (objFileName != null) {
      File file = CommonUtil.getAbsoluteFile(objFileName);

      if (!file.exists()) {   // if the .obj style doesn't exist yet, create it
        try {
          file.createNewFile();
        } catch (IOException e) {
          DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writeBackToFile();",
                            "Error : Can not create File " + String.valueOf(objFileName));
          return;
        }
      }

      if (!file.canWrite()) {
        String msg = thisRes.getString("The_File_") + objFileName + thisRes.getString("_Is_ReadOnly_And_Can");

        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), msg);
        return;
      }

      writeObjetToFile(objFileName);
    }
  }


  /**
   * Protocol: delete any stale backup, refuse a file locked elsewhere, copy a non-empty target to
   * the backup, then truncate and serialize under a lock. Afterwards the backup is dropped on
   * success or renamed back on failure. If the target was empty, no backup exists, so a failed
   * write just deletes the target.
   */
  private void writeObjetToFile(String fname) {
      writeStyleInfoSuccess = false;
      boolean fileWriteSuccess = false;

      File orginFile = CommonUtil.getAbsoluteFile(fname);

      File bakFile = new File(orginFile.getAbsolutePath() + BACKUP_FILE_EXT);

      // A leftover backup is cleared first so that the failure path can only restore a copy taken
      // by this call, never an older one.
      if (bakFile.exists()) {
          bakFile.delete();
          DebugTracer.trace(bakFile.getPath() + " is exist, and delete it to backup the latest one.");

      }

      // Returning here happens before anything is opened, so the file is untouched and the flag
      // stays false.
      if (isFileLocked(orginFile)) {
          DebugTracer.trace("File is locked, cannot be renamed.");
          return;
      }

      if (orginFile.length() > 0) {
        // backup local file if needs.
        bakFile = backupFile(orginFile);
        if (bakFile == null) {
            DebugTracer.trace(orginFile.getPath() + " backup failed.");
            return;
        }
      }

      FileOutputStream  fos = null;
      ObjectOutputStream  oos = null;
      FileChannel channel = null;

      try {

          // Opening without append truncates the file at once, which is why the backup had to be
          // complete before this line.
          fos = new FileOutputStream(orginFile);
          channel = fos.getChannel();
          // tryLock gives null when another process holds the lock; a lock obtained here is
          // released when the channel is closed in finally.
          FileLock lock = channel.tryLock();
          if (lock != null && lock.isValid()) {
            oos = new ObjectOutputStream(fos);
            oos.writeObject(this);
            oos.flush();
            fileWriteSuccess = true;
          } else {
              DebugTracer.trace(DebugTracer.WARNING_TRACE, "CommStyleInfo", "marshal",
                                      "Because failed to get file lock, failed to write back file:" + String.valueOf(fname));
          }

      }
      catch(Exception ex) {

          DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "writeObjetToFile();", "can not write obj style");
          DebugTracer.trace(ex);

      } finally {
          // oos.flush() ran before success was recorded and fos is unbuffered, so closing the
          // channel and stream before the object stream loses no written bytes.
          try {
              if (channel != null) {
                  channel.close();
                  channel = null;
              }
          } catch (Exception ex) {
              DebugTracer.trace(ex);
          }
          try {
              if (null != fos) {
                  fos.close();
                  fos = null;
              }
          } catch (Exception ex) {
              DebugTracer.trace(ex);
          }
          try {
              if (null != oos) {
                  oos.close();
                  oos = null;
              }
          } catch (Exception ex) {
              DebugTracer.trace(ex);
          }

          if (fileWriteSuccess) {
              if (orginFile.exists()) {
                  bakFile.delete();
              }
          } else  {
              // If the rename fails, the backup stays on disk and is deleted at the start of the
              // next write.
              orginFile.delete();
              if (bakFile.renameTo(orginFile)) {
                  bakFile.delete();
              }
          }

          // Set inside finally, so an exception anywhere above still ends with the flag false.
          writeStyleInfoSuccess = fileWriteSuccess;
      }
  }


  public boolean isWriteStyleInfoSuccess() {
    return writeStyleInfoSuccess;
  }


  /**
   * Copies every parameter name and value of one desc into a new map, where a repeated name keeps
   * its last value. Any exception, such as an unknown area name, makes the whole result null
   * rather than a partial map.
   */
  public HashMap getParasItemHash(String areaName, String descName) {
    HashMap  hash = new HashMap();

    try {
      DescContainer  desc = getAreaDescContainer(areaName).getDescContainer(descName);
      int            count = desc.getParasItemCount();
      for (int i = 0; i < count; i++) {
          hash.put(desc.getParasItem(i).getName(), desc.getParasItem(i).getValue());
      }
    } catch (Exception e) {
      hash = null;
    }
    return hash;
  }


  /**
   * Returns null and logs when the area or desc cannot be reached.
   */
  public String getParasItemValue(String areaName, String descName, String parasItemName) {
    String  parasItemValue = null;

    try {
      DescContainer  desc = getAreaDescContainer(areaName).getDescContainer(descName);
      parasItemValue = desc.getParasItemValue(parasItemName);
    } catch (Exception e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "getParasItemValue", " can not get" + " [areaName:"
                          + areaName + " descName:" + descName + " parasItemName:" + parasItemName
                          + "], null will be return.");
    }
    return parasItemValue;
  }


  /**
   * Always looks in the first area; with no areas, the index error is caught and null is returned.
   */
  public String getParasItemValue(String descName, String parasItemName) {
    String  parasItemValue = null;

    try {
      DescContainer  desc = getAreaDescContainer(0).getDescContainer(descName);
      parasItemValue = desc.getParasItemValue(parasItemName);
    } catch (Exception e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "getParasItemValue", " can not get" + " [areaName "
                          + ":index 0" + ", descName:" + descName + " parasItemName:" + parasItemName
                          + "], null will be return.");
    }
    return parasItemValue;
  }


  /**
   * Keys are cast to String and values converted with String.valueOf. A failure partway through
   * leaves the keys already processed applied, because nothing is rolled back.
   */
  public void setParasItemHash(String areaName, String descName, Hashtable parasItemHash) {
    try {
      DescContainer  desc  = getAreaDescContainer(areaName).getDescContainer(descName);
      Enumeration    keys  = parasItemHash.keys();
      for (; keys.hasMoreElements(); ) {
        String key = (String) keys.nextElement();
        desc.setParasItem(key, String.valueOf(parasItemHash.get(key)), true);
      }
    } catch (Exception e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "setParasItemHash();", "set the value failed");
    }
  }


  /**
   * Swaps the last four characters for ".obj", so "style/menu.xml" becomes "style/menu.obj". A
   * name shorter than four characters throws inside the try, and only a stack trace is printed.
   * This path takes no lock, makes no backup and does not touch the success flag.
   */
  public synchronized void saveInObjFormat() {
    if (fileName != null) {
      try {
        String r     = fileName.substring(0, fileName.length() - 4)+".obj";
        FileOutputStream  fos = new FileOutputStream(CommonUtil.getAbsolutePath(r));
        ObjectOutputStream  oos = new ObjectOutputStream(fos);
        oos.writeObject(this);
        oos.flush();
        oos.close();
        fos.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Failures, such as an unknown area, are logged and otherwise ignored.
   */
  public void setParasItemValue(String areaName, String descName, String parasItemName, String value) {
    try {
      DescContainer  desc  = getAreaDescContainer(areaName).getDescContainer(descName);
      desc.setParasItem(parasItemName, value, true);
    } catch (Exception e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "setParasItemValue();", "set the value failed");
    }
  }


  /**
   * Same as above, but always targets the first area.
   */
  public void setParasItemValue(String descName, String parasItemName, String value) {
    try {
      DescContainer  desc  = getAreaDescContainer(0).getDescContainer(descName);
      desc.setParasItem(parasItemName, value, true);
    } catch (Exception e) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommStyleInfo", "setParasItemValue();", "set the value failed");
    }
  }


  // Public constructor
  public CommStyleInfo() {
    // A static XmlUtil setting made on every construction, including the one inside unmarshal; it
    // is separate from the encoding field used when writing.
    XmlUtil.setEncoding("GB2312");
  }


  // Public access methods
  public AreaDescContainer[] getAreaDescContainer() {
    // toArray returns a new array, so changing the array does not change the child list.
    return (AreaDescContainer[]) _objAreaDescContainer.toArray(new AreaDescContainer[0]);
  }


  /**
   * A null or empty array clears the list. Otherwise the list is replaced by a fresh copy; null
   * entries are kept but not parented, and marshal and toString skip them.
   */
  public void setAreaDescContainer(AreaDescContainer[] _objAreaDescContainerArray) {
    if ((_objAreaDescContainerArray == null) || (_objAreaDescContainerArray.length == 0))
      _objAreaDescContainer.clear();
    else {
      _objAreaDescContainer = new ArrayList(Arrays.asList(_objAreaDescContainerArray));
      for (int __i = 0; __i < _objAreaDescContainerArray.length; __i++)
        if (_objAreaDescContainerArray[__i] != null)
          ((XmlObject) _objAreaDescContainerArray[__i])._setParent(this);
    }
  }


  public AreaDescContainer getAreaDescContainer(int index) {
    return (AreaDescContainer) _objAreaDescContainer.get(index);
  }


  /**
   * Passing null removes the entry at index, which shifts later areas down by one.
   */
  public void setAreaDescContainer(int index, AreaDescContainer _objAreaDescContainer) {
    if (_objAreaDescContainer == null)
      removeAreaDescContainer(index);
    else {
      this._objAreaDescContainer.set(index, _objAreaDescContainer);
      ((XmlObject) _objAreaDescContainer)._setParent(this);
    }
  }


  public int getAreaDescContainerCount() {
    return _objAreaDescContainer.size();
  }


  public boolean isNoAreaDescContainer() {
    return (_objAreaDescContainer.size() == 0);
  }


  /**
   * Read-only view backed by the live list, so later additions show through it.
   */
  public List getAreaDescContainerList() {
    return Collections.unmodifiableList(_objAreaDescContainer);
  }


  /**
   * Null is rejected with false. The parent is set before the add, so the child always points back
   * to this object.
   */
  public boolean addAreaDescContainer(AreaDescContainer _objAreaDescContainer1) {
    if (_objAreaDescContainer1 == null)
      return false;
    ((XmlObject) _objAreaDescContainer1)._setParent(this);
    return this._objAreaDescContainer.add(_objAreaDescContainer1);
  }


  public AreaDescContainer removeAreaDescContainer(int index) {
    return (AreaDescContainer) this._objAreaDescContainer.remove(index);
  }


  /**
   * Removes the first element that equals the argument and reports whether one was found.
   */
  public boolean removeAreaDescContainer(AreaDescContainer _objAreaDescContainer) {
    return this._objAreaDescContainer.remove(_objAreaDescContainer);
  }


  public void clearAreaDescContainerList() {
    _objAreaDescContainer.clear();
  }


  // Marshal/Unmarshal methods
  public void marshal(OutputStream out) throws IOException {
    // Writes the toolkit element tree from marshal() with the DocType ids. It does not use
    // headString, the backup protocol or the success flag.
    XmlUtil.writeDocument(out, this.marshal(), this.getPublicId(), this.getSystemId());
  }


  /**
   * Resolves the path first, then goes through the backup-and-lock writer for files.
   */
  public void marshal(String out) throws IOException {
    marshal(CommonUtil.getAbsoluteFile(out));
  }

  /**
   * Check whether the local file is locked.
   *
   * @return whether the file is locked.
   */
  private boolean isFileLocked(File file) {

      // Reports true only when another process holds a lock on an existing file. An IOException
      // while probing is logged and counts as not locked, and a missing file is never reported as
      // locked.
      boolean isLocked = false;

      file = file.getAbsoluteFile();
      if (file == null) {
          throw new IllegalArgumentException("File cannot be null.");
      }

      // only when file exists.
      if (file.exists()) {
          FileOutputStream fos = null;
          FileLock flock = null;
          FileChannel fc = null;

          try {
              // Append mode keeps the probe from truncating the file it is testing.
              fos = new FileOutputStream(file, true);
              fc = fos.getChannel();
              flock = fc.tryLock();
              if (flock == null) {
                  isLocked = true;
              }
          } catch (IOException ioe) {
              DebugTracer.trace(ioe);
          } finally {
              // The probe lock is released at once; it only tests whether one can be taken.
              if (flock != null) {
                  try {
                      flock.release();
                      flock = null;
                  } catch (IOException ioe) {
                      DebugTracer.trace(ioe);
                  }
              }

              if (fc != null) {
                  try {
                      fc.close();
                      fc = null;
                  } catch (IOException ioe) {
                      DebugTracer.trace(ioe);
                  }
              }

              if (fos != null) {
                  try {
                      fos.close();
                      fos = null;
                  } catch (IOException ioe) {
                      DebugTracer.trace(ioe);
                  }
              }
          }
      }
      return isLocked;
  }

  /**
   * Uses the same backup-and-restore sequence as writeObjetToFile, writing text in the encoding
   * field's charset. An unknown charset name throws after truncation, which is caught as an
   * IOException, so the backup is restored.
   */
  public void marshal(java.io.File out) throws IOException {

      writeStyleInfoSuccess = false;
      boolean fileWriteSuccess = false;
      out = out.getAbsoluteFile();

      File bakFile = new File(out.getAbsolutePath() + BACKUP_FILE_EXT);
      if (bakFile.exists()) {
          bakFile.delete();
          DebugTracer.trace(bakFile.getPath() + " is exist, and delete it to backup the latest one.");
      }

      if (isFileLocked(out)) {
          DebugTracer.trace("File is locked, cannot be renamed.");
          return;
      }

      if (out.length() > 0) {
        // backup local file if needs.
        bakFile = backupFile(out);
        if (bakFile == null) {
            DebugTracer.trace(out.getPath() + " backup failed.");
            return;
        }
      }

      FileOutputStream os = null;
      BufferedWriter w = null;
      FileChannel channel = null;
      try {
          os = new FileOutputStream(out);
          channel = os.getChannel();
          FileLock lock = channel.tryLock();
          if (lock != null && lock.isValid()) {
            w = new BufferedWriter(new OutputStreamWriter(os, encoding));
            // marshal(Writer) sets the flag to true, but the finally block below overwrites it
            // with fileWriteSuccess.
            this.marshal(w);
            fileWriteSuccess = true;
          } else {
              DebugTracer.trace(DebugTracer.WARNING_TRACE, "CommStyleInfo", "marshal",
                                      "Because failed to get file lock, failed to write back file:" + String.valueOf(out.getAbsolutePath()));
          }
      } catch (IOException ioe) {
          DebugTracer.trace(out.getPath() + " write failed.");
          DebugTracer.trace(ioe);
      } finally {
          // marshal(Writer) flushed w before returning, so closing the channel and os before w
          // drops no buffered text.
          try {
              if (channel != null) {
                  channel.close();
                  channel = null;
              }
          } catch (IOException ioe) {
              DebugTracer.trace(ioe);
          }

          try {
              if (os != null) {
                  os.close();
                  os = null;
              }
          } catch (IOException ioe) {
              DebugTracer.trace(ioe);
          }

          try {
              if (w != null) {
                  w.close();
                  w = null;
              }
          } catch (IOException ioe) {
              DebugTracer.trace(ioe);
          }

          // An empty target that fails to write is deleted, and there is no backup to restore.
          if (fileWriteSuccess) {
              if (out.exists()) {
                  bakFile.delete();
              }
          } else {
              out.delete();
              if (bakFile.renameTo(out)) {
                  bakFile.delete();
              }
          }
          writeStyleInfoSuccess = fileWriteSuccess;
      }
  }


  /**
   * Swallows and logs IOException; writeContent below lets it propagate instead.
   */
  protected static void writeDocument(Writer w, char fileContent[], int startPos, int charLength) {
    try {
      w.write(fileContent, startPos, charLength);
      w.flush();
    } catch (IOException ioe) {
      DebugTracer.trace(ioe);
    }
  }


  /**
   * Propagates IOException, so a failure inside toString aborts the whole marshal and leaves the
   * flag false.
   */
  static void writeContent(Writer w, char fileContent[], int startPos, int charLength) throws IOException {
    w.write(fileContent, startPos, charLength);
    w.flush();
  }


  /**
   * A null writer returns with the flag false. The flag becomes true only when every write and the
   * final flush complete without exception.
   */
  public void marshal(java.io.Writer w) throws IOException {
	writeStyleInfoSuccess = false;
	if(w == null){
		return;
	}
    // toString empties this buffer into w after each area, so it holds only the header plus one
    // area at a time; the remainder written below is the closing root tag.
    IViewStringBuffer strb = new IViewStringBuffer(1024 * 10);
    this.toString(w, strb);
    w.write(strb.getValue(), 0, strb.length());
    w.flush();
    writeStyleInfoSuccess = true;
  }


  // Unmarshal methods
  public static com.huawei.iview.commstyle.commini.CommStyleInfo unmarshal(InputStream in) {
    // Each overload parses to a root element and delegates to unmarshal(Element), which returns
    // null for a null element.
    return com.huawei.iview.commstyle.commini.CommStyleInfo
        .unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
  }


  public static com.huawei.iview.commstyle.commini.CommStyleInfo unmarshal(File file) {
    return com.huawei.iview.commstyle.commini.CommStyleInfo
        .unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(file.getAbsoluteFile()));
  }


  /**
   * Relative names are resolved through CommonUtil before parsing.
   */
  public static com.huawei.iview.commstyle.commini.CommStyleInfo unmarshal(String file) {
    return com.huawei.iview.commstyle.commini.CommStyleInfo
        .unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(CommonUtil.getAbsolutePath(file)));
  }


  public static com.huawei.iview.commstyle.commini.CommStyleInfo unmarshal(Reader in) {
    return com.huawei.iview.commstyle.commini.CommStyleInfo
        .unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
  }


  // DocType methods
  public String getPublicId() {
    return publicId;
  }


  public void setPublicId(String id) {
    publicId = id;
  }


  /**
   * Defaults to "commini.dtd", which headString writes into the DOCTYPE and the static resolver
   * intercepts, so a written file can be read back with the built-in DTD.
   */
  public String getSystemId() {
    return systemId;
  }


  public void setSystemId(String id) {
    systemId = id;
  }


  /**
   * Builds an element tree of the areas in list order, skipping null entries.
   */
  public com.borland.xml.toolkit.Element marshal() {
    com.borland.xml.toolkit.Element root = new com.borland.xml.toolkit.Element(get_TagName());

    java.util.Iterator itele = _objAreaDescContainer.iterator();
    for (; itele.hasNext(); ) {
      AreaDescContainer  desc = (AreaDescContainer) itele.next();
      if (desc != null)
        root.addContent(desc.marshal());
    }
    return root;
  }


  /**
   * Only children carrying AreaDescContainer's tag name become areas, and a null result is
   * rejected by addAreaDescContainer. The new object keeps default ids, encoding and DTD flag, not
   * the source document's.
   */
  public static com.huawei.iview.commstyle.commini.CommStyleInfo unmarshal(com.borland.xml.toolkit.Element element) {
    if (element == null)
      return null;

    CommStyleInfo  unmObject = new CommStyleInfo();

    java.util.Iterator  itSub = element.getChildren(AreaDescContainer._tagName).iterator();
    while (itSub.hasNext())
      unmObject
          .addAreaDescContainer(AreaDescContainer.unmarshal((com.borland.xml.toolkit.Element) itSub.next()));
    return unmObject;
  }


  /**
   * With no areas, the result is one error naming the AreaDescContainer class. Otherwise each
   * area's own validation result is added, and fast mode stops at the first non-empty result. The
   * method returns null, not an empty list, when nothing is found.
   */
  public com.borland.xml.toolkit.ErrorList validate(boolean fast) {
    com.borland.xml.toolkit.ErrorList
              errors = new com.borland.xml.toolkit.ErrorList();

    if (_objAreaDescContainer.size() == 0) {
      // The Class object is loaded on first use and cached in a static field for later calls.
      errors.add(new com.borland.xml.toolkit.ElementError(this,
                 (CommStyleInfo.areaDescContainerClass == null)
                 ? (CommStyleInfo.areaDescContainerClass = loadClass(
                     "com.huawei.iview.commstyle.commini.AreaDescContainer"))
                 : CommStyleInfo.areaDescContainerClass));
      if (fast) {
        return errors;
      }
    } else {
      java.util.Iterator itele = _objAreaDescContainer.iterator();
      for (; itele.hasNext(); ) {
        AreaDescContainer  desc = (AreaDescContainer) itele.next();
        if (desc != null) {
          errors.add(desc.validate(fast));
          if (fast && errors.size() > 0) {
            return errors;
          }
        }
      }
    }
    return (errors.size() != 0) ? errors : null;
  }


  /**
   * The result holds the child list itself as a single element, or nothing when there are no
   * areas.
   */
  public List _getChildren() {
    List  children = new ArrayList();

    if ((_objAreaDescContainer != null) && (_objAreaDescContainer.size() > 0))
      children.add(_objAreaDescContainer);
    return children;
  }


  public String get_TagName() {
    return _tagName;
  }


  /**
   * Prints only page 0: returns Printable.NO_SUCH_PAGE for later pages and PAGE_EXISTS
   * otherwise. Lines are drawn 10 units apart from y = 10, with no wrapping or further pages.
   * Marshalling here also resets writeStyleInfoSuccess.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
    if (pageIndex > 0) {
      return Printable.NO_SUCH_PAGE;
    }
    Graphics2D  g2d = (Graphics2D) g;
    // Moves the origin to the printable area's corner, so the text at x = 10 sits inside the page
    // margins.
    g2d.translate(pf.getImageableX(), pf.getImageableY());
    StringWriter  mywriter = new StringWriter();
    try {
      // The text comes from marshal(Writer), so it includes the XML declaration and DOCTYPE lines.
      marshal(mywriter);
      StringReader  myreader = new StringReader(mywriter.toString());
      BufferedReader  br = new BufferedReader(myreader);
      int            ypos = 10;
      String         line = br.readLine();
      for (; line != null; ypos += 10) {
        g2d.drawString(line, 10, ypos);
        line = br.readLine();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Printable.PAGE_EXISTS;
  }


  /**
   * Uses the default page format and no print dialog; a PrinterException is dropped without any
   * report.
   */
  public void toPrinter() {
    PrinterJob  printJob = PrinterJob.getPrinterJob();
    printJob.setPrintable(this, printJob.defaultPage());
    try {
      printJob.print();
    } catch (PrinterException pe) {}
  }


  /**
   * Writes the header and the open root tag with the first area, so with two areas the writes are
   * header+open+area1, then area2; the closing tag stays in sb for marshal(Writer) to write.
   */
  void toString(Writer w, IViewStringBuffer sb) throws IOException {
    sb.append(headString() + lineSeparator);
    sb.append(CommStyleInfo.leftXMLBracket);
    sb.append(this.get_TagName());
    sb.append(CommStyleInfo.rightXMLBracket);
    sb.append(lineSeparator);
    int tabsize = 1;
    java.util.Iterator itele = _objAreaDescContainer.iterator();
    for (; itele.hasNext(); ) {
      AreaDescContainer  desc = (AreaDescContainer) itele.next();
      if (desc != null) {
        desc.toString(w, sb, tabsize);
        sb.append(lineSeparator);
      }
      // Runs even for a null entry, draining whatever the buffer holds.
      writeContent(w, sb.getValue(), 0, sb.length());
      sb.setLength(0);
    }
    sb.append(CommStyleInfo.endLeftXMLBracket);
    sb.append(this.get_TagName());
    sb.append(CommStyleInfo.rightXMLBracket);
  }


  /**
   * With the defaults this yields <?xml version="1.0" encoding="GB2312"?>, a line separator, then
   * <!DOCTYPE COMMINIDATA SYSTEM "commini.dtd">. The DOCTYPE root name is fixed text, and publicId
   * is not used.
   */
  private String headString() {
    StringBuffer strB = new StringBuffer();
    strB.append("<?xml version=\"1.0\" " + "encoding="
              + "\"" + encoding + "\"");
    strB.append("?>");
    strB.append(lineSeparator);
    if (hasDtdHeader) {
      strB.append("<!DOCTYPE COMMINIDATA SYSTEM \"");
      strB.append(systemId + "\">");
    }
    return strB.toString();
  }


  /**
   * Escaped copy of s; null gives an empty string.
   */
  public static String normalize(String s) {
    com.huawei.iview.util.IViewStringBuffer str = new com.huawei.iview.util.IViewStringBuffer();
    normalizeToStrBuffer(str, s);
    return str.toString();
  }


  /**
   * Escapes the five XML predefined characters, and null adds nothing. For example, a<"b" becomes
   * a&lt;&quot;b&quot;.
   */
  public static void normalizeToStrBuffer(com.huawei.iview.util.IViewStringBuffer str, String s) {
    int len = (s != null) ? s.length() : 0;
    for (int i = 0; i < len; i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '<':
          str.append("&lt;");
          break;
        case '>':
          str.append("&gt;");
          break;
        case '&':
          str.append("&amp;");
          break;
        case '"':
          str.append("&quot;");
          break;
        case '\'':
          str.append("&apos;");
          break;

        default:
          str.append(ch);
          break;
      }
    }
  }


  /**
   * Appends i copies of SPACESTR, so i = 2 adds eight spaces; zero or a negative count adds
   * nothing.
   */
  public static void appSPACE(com.huawei.iview.util.IViewStringBuffer sb, int i) {
    for (int j = 0; j < i; j++)
      sb.append(SPACESTR);
  }


  /**
   * A named source area merges into this object's area of the same name. An unnamed one merges by
   * position. An unmatched source is added itself, not copied, and re-parented to this object.
   */
  public void mergeCommStyleInfo(CommStyleInfo cd) {
    if (cd == null)
      return;
    AreaDescContainer  areaDescContainer = null;
    AreaDescContainer  src_areaDescContainer = null;

    for (int i = 0; i < cd.getAreaDescContainerCount(); i++) {
      src_areaDescContainer = cd.getAreaDescContainer(i);
      // The count grows as areas are added, so positional matching sees them: with this = [A] and
      // cd = [C, ""], C is appended at index 1 and the unnamed second area then merges into C.
      if ((src_areaDescContainer.getAreaName() == null) || (src_areaDescContainer.getAreaName().length() < 1))
        areaDescContainer = (i < getAreaDescContainerCount()) ? getAreaDescContainer(i) : null;
      else
        areaDescContainer = getAreaDescContainer(src_areaDescContainer.getAreaName());
      if (areaDescContainer != null)
        areaDescContainer.mergeAreaDesc(src_areaDescContainer);
      else
        addAreaDescContainer(src_areaDescContainer);
    }
  }


  /**
   * Backup file
   *
   * @param originalFile file
   * @return back up file
   */
  private File backupFile(File originalFile) {
      // Copies the file in 4096-byte chunks to the .iviewbak path. Errors are only logged; the
      // length comparison below decides the result, so an unreadable original also yields null.
      BufferedInputStream bInput = null;
      BufferedOutputStream bOutput = null;
      FileOutputStream fos = null;

      File backupFile = new File(originalFile.getAbsolutePath() + BACKUP_FILE_EXT);
      int bufferSize = 4096;
      try {
          bInput = new BufferedInputStream(new FileInputStream(originalFile), bufferSize);

          //backup file.
          fos = new FileOutputStream(backupFile);
          bOutput = new BufferedOutputStream(fos, bufferSize);

          byte buf[] = new byte[bufferSize];
          int len;
          while ((len = bInput.read(buf, 0, bufferSize)) >= 0) {
              bOutput.write(buf, 0, len);
          }
          bOutput.flush();

      } catch (FileNotFoundException fnfe) {
          DebugTracer.trace(originalFile.getPath() + " read failed.");
          DebugTracer.trace(fnfe);
      } catch (IOException ioe) {
          DebugTracer.trace(backupFile.getPath() + " write failed.");
          DebugTracer.trace(ioe);
      } finally {
          try {
              if (bInput != null) {
                  bInput.close();
                  bInput = null;
              }
          } catch (IOException ioe) {
              DebugTracer.trace(ioe);
          }

          try {
              if (fos != null) {
                  fos.close();
                  fos = null;
              }
          } catch (IOException ioe) {
              DebugTracer.trace(ioe);
          }

          try {
              if (bOutput != null) {
                  bOutput.close();
                  bOutput = null;
              }
          } catch (IOException ioe) {
              DebugTracer.trace(ioe);
          }
      }

      // an incomplete copy is not a usable backup
      if (backupFile.length() != originalFile.length()) {
          backupFile = null;
      }
      return backupFile;
  }


  /**
   * Reads popupmenu.xml, changes the encoding, writes myfirst.xml through the backup-and-lock path
   * and prints the elapsed milliseconds; a null parse prints "is null".
   */
  public static void main(String args[]) {
	  DebugTracer.identifyDebugParam(args);
    CommStyleInfo  me = CommStyleInfo.unmarshal("popupmenu.xml");
    if (me != null) {
      try {
        long  stime = System.currentTimeMillis();
        me.setEncoding("ISO885-1");
        me.marshal("myfirst.xml");
        System.out.println(System.currentTimeMillis() - stime);
      } catch (Exception e) {}
    } else
      System.out.println("is null");
  }


  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so validate
   * needs no checked handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  // Instance variables
  protected java.util.ArrayList _objAreaDescContainer = new ArrayList();
  /**
   * Passed only to XmlUtil.writeDocument in marshal(OutputStream); headString ignores it.
   */
  protected String              publicId              = "";
  protected String              systemId              = "commini.dtd";

  // Class wide variables
  public static String                 _tagName                  = "COMMINIDATA";
  /**
   * One indentation unit for appSPACE.
   */
  public static final String           SPACESTR                  = "    ";
  /**
   * Taken from the running platform, so the line endings of written files differ between operating
   * systems.
   */
  public static final String           lineSeparator             = System.getProperty("line.separator");
  public static final String           leftXMLBracket            = "<";
  public static final String           rightXMLBracket           = ">";
  public static final String           endXMLBracket             = "/>";
  public static final String           endLeftXMLBracket         = "</";
  public static final String           equal                     = "=";
  public static final String           leftQuota                 = "\"";
  public static final String           rightQuota                = "\"";
  public static final String           rightQuotaAndSpace        = "\" ";
  public static final String           oneSpace                  = " ";
  // Static Class objects
  static Class                         areaDescContainerClass;


}

package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * ReserveFilesManager
 * <p>Title: ReserveFilesManager</p>
 * <p>Description: Reserve the directories or files that not to be delete
 * while uninstall or repair.</p>
 */
public final class ReserveFilesManager
{
  /**
   * object instance of this class
   * only one instance is created
   */
  private static ReserveFilesManager instance;

  /**
   * Logger
   */
  private static InstallLogger logger = InstallLogger.getInstallLogger("ReserveFilesManager");
  
  /**
   * get the operation system type,true is unix/linux,false is windows
   */
  private static boolean isUnix = OS.getOS().isUnix();

  private static final int ARRAYLIST_CAPACITY = 16;

  private static ArrayList reserveFiles = new ArrayList(ARRAYLIST_CAPACITY);

  private boolean isHaveReserveFile = false;

  /**
   * A private constructor methods
   */
  private ReserveFilesManager()
  {
  }

  /**
   * Get the objects
   * @return return object
   */
  public static ReserveFilesManager getInstance()
  {
    // Created on first call; later calls return the same object.
    if (instance == null)
    {
      instance = new ReserveFilesManager();
    }
    return instance;
  }

  /**
   * Load the reserve files to an arraylist.
   * @param packages ArrayList , package object arraylist
   * @return ArrayList : the reserve file list.
   */
  private ArrayList getReserveFiles(ArrayList packages)
  {
    // Builds a new list each call. Null or non-Package entries are skipped, and duplicates across
    // packages are kept.
    ArrayList reserveFiles = new ArrayList(ARRAYLIST_CAPACITY);
    Object tmpObj = null;
    Package tmpPkg = null;

    if (packages == null || packages.size() == 0)
      return reserveFiles;

    Iterator itorPkgs = packages.iterator();
    while (itorPkgs.hasNext())
    {
      tmpObj = itorPkgs.next();
      if (tmpObj != null && tmpObj instanceof Package)
      {
        tmpPkg = (Package) tmpObj;
        if (tmpPkg.reserveFiles.size() > 0)
        {
          reserveFiles.addAll(tmpPkg.reserveFiles);
        }
      }
    }

    return reserveFiles;
  }

  /**
   * To decide whether the specified File is reserved
   * @param fileName String
   * @param reserveFiles ArrayList
   * @return boolean: true, the specified file is reserved; false, not
   */
  public boolean isFileReserved(String fileName, ArrayList reserveFiles)
  {
    if (reserveFiles == null || reserveFiles.size() == 0)
    {
      logger.debug("isFileReserved():Reserve filelist is null .");
      return false;
    }
    
    if( fileName == null )
    {
      logger.debug("isFileReserved():Reserve fileName is null .");
      return false;
    }
    
    if( fileName.trim().length() == 0 )
    {
      logger.debug("isFileReserved():Reserve fileName is null .");
      return false;
    }
    
    // Directories never count as reserved here; isDirectoryReserved and
    // isAnyReservedInTheDirectory handle them. This check uses the absolute name, before it is
    // made relative.
    File f = new File(fileName);
    if(f.isDirectory())
    {
      return false;
    }
    
    // From here on the name is relative to the install directory, the same form as the reserve
    // entries. A path outside the install directory becomes an empty string.
    fileName = getOppositePath(fileName);

    File curFile = new File(fileName);
    File tmpReserveFile = null;
    File tmpReserveParentDir = null;
    String tmpReserveFileName = null;
    File curParent = null;

    int size = reserveFiles.size();
    for (int i = 0; i < size; i++)
    {
      tmpReserveFileName = reserveFiles.get(i).toString();
      tmpReserveFileName = matchThePath(tmpReserveFileName, fileName);
      // An entry naming a directory reserves everything below it. The separator is appended so
      // that an entry log covers log/a.txt but not logs.txt.
      if( fileName.startsWith(tmpReserveFileName + File.separator) )
      {
        return true;
      }
      if (tmpReserveFileName.indexOf("*") == -1
          && tmpReserveFileName.indexOf("?") == -1)
      {
        //check if the fileName is the same as the reserved file. if
        //so, return true , means fit.
        tmpReserveFile = new File(tmpReserveFileName);
        // File.equals compares paths case-sensitively on Unix and case-insensitively on Windows.
        if (curFile.equals(tmpReserveFile))
        {
          logger.info(
                "isFileReserved(): file " + fileName + " fit "
              + "reserve file name " + tmpReserveFileName);
          return true;
        }
      }
      else
      {
        //check whether the path of the fileName is the same as the path
        //of the reserved file. if so, return true , means fit.
        curParent = curFile.getParentFile();
        // A relative name with no separator lies directly in the install directory. An entry with
        // no separator gets the same default below, so *.log matches a top-level a.log.
        if (curParent == null)
        {
          curParent = new File(InstallDisk.getInstance().getInstallDir());
        }
        int parentIndex = tmpReserveFileName.lastIndexOf(File.separator);
        if (parentIndex == -1)
        {
          tmpReserveParentDir = new File(InstallDisk.getInstance()
              .getInstallDir());
        }
        else
        {
          tmpReserveParentDir = new File(tmpReserveFileName.substring(0,
              tmpReserveFileName.lastIndexOf(File.separator)));
        }

        if (curParent.equals(tmpReserveParentDir))
        {
          //extract the part of fileName . example *.txt
          String patternString = tmpReserveFileName.substring(
              tmpReserveFileName.lastIndexOf(File.separator) + 1);
          //replace \\.->\\\\. | \\*->.* | \\?->.?
          patternString
              = patternString.replaceAll("\\.", "\\\\.");
          // Dots were escaped before this step; the other order would also escape the dot that .*
          // introduces.
          patternString = patternString.replaceAll("\\*", ".*");
          // ? becomes .?, which matches zero or one character: app?.txt gives app.?\.txt,
          // accepting both app.txt and app1.txt.
          patternString = patternString.replaceAll("\\?", ".?");
          String curFileName = fileName.substring(fileName
              .lastIndexOf(File.separator) + 1);
          // matches() must cover the whole name, so *.txt does not accept a.txt.bak.
          if (curFileName != null
              && curFileName.trim().length() > 0
                && curFileName.matches(patternString))
          {
            logger.info(
                "isFileReserved(): file " + fileName + " fit "
                + "reserve file pattern " + tmpReserveFileName);
            return true;
          }
        }
      }
    }//end for

    return false;
  }

  /**
   * To decide whether the specified Directory have the file reserved 
   * @param dirName String
   * @param reserveFiles ArrayList
   * @return boolean: true, the specified directory have reserved file; 
   *                  false, not
   */
  public boolean isAnyReservedInTheDirectory(
    String dirName, ArrayList reserveFiles)
  {
    if (reserveFiles == null || reserveFiles.size() == 0)
    {
      logger.debug("isDirectoryReserved():Reserve filelist is null .");
      return false;
    }
    
    if( dirName == null )
    {
      logger.debug("isDirectoryReserved():Reserve dirName is null .");
      return false;
    }
    
    if( dirName.trim().length() == 0 )
    {
      logger.debug("isDirectoryReserved():Reserve dirName is null .");
      return false;
    }
    
    // Made relative, then tested as a plain string prefix of each expanded entry. Any reserved
    // entry beneath the directory makes this true.
    dirName = getOppositePath(dirName);

    File curFile = new File(dirName);
    
    String tmpReserveFileName = null;

    int size = reserveFiles.size();
    for (int i = 0; i < size; i++)
    {
      tmpReserveFileName = reserveFiles.get(i).toString();
      tmpReserveFileName = matchThePath(tmpReserveFileName, dirName);
      if( tmpReserveFileName.startsWith(dirName + File.separator) )
      {
        return true;
      }
    }//end for

    return false;
  }
  
  /**
   * Get all files which can be deleted in specified directory by comparing the files
   * in specified directory and files in reserved file list
   * @param strInstallDir String, the specified directory
   * @return ArrayList
   */
  public ArrayList getAllUnReserveFilesByPackage( String strInstallDir )
  {
    // Uses the shared list filled by one of the init methods. While that list is empty, every
    // entry of the directory is returned.
    ArrayList reserveFiles = getReserveFiles();
    return getAllUnReserveFilesByFileList( reserveFiles, strInstallDir );
  }
  
  
  /**
   * Get all files which can be deleted in specified directory by comparing the files
   * in specified directory and files in reserved file list
   * @param reserveFiles ArrayList, reserved files
   * @param strInstallDir String, the specified directory
   * @return ArrayList
   */
   private ArrayList getAllUnReserveFilesByFileList( ArrayList reserveFiles, String strInstallDir )
  {
    ArrayList unReserveFiles = new ArrayList(ARRAYLIST_CAPACITY);
    
    File installDir = new File( strInstallDir );
    // A missing directory gives an empty list, as does one whose listing fails and returns null.
    if( installDir.exists() == false )
    {
      return unReserveFiles;
    }
    
    //get all files and deletable  
    File tmpFile = null;
    File[] files = installDir.listFiles();
    if( files != null && files.length > 0 )
    {
      for( int fileIndex = 0; fileIndex < files.length; fileIndex ++ )
      {
        tmpFile = files[fileIndex];
        // A reserved directory is left out together with all its contents.
        if( tmpFile.isDirectory() == true )
        {
          //tmpFile is directory . 
          // if the directory is a reserved directory , then do nothing
          // else if the tmpFile have any reserved files ,  
          // then recursive to add directory into list
          // else, no reserved file found in directory, add directory itself
          if( isDirectoryReserved( tmpFile.getPath(), reserveFiles ) == false )
          {
            // A directory holding a reserved entry is walked recursively, so only its unreserved
            // contents are returned. Otherwise the whole directory is returned as one item and its
            // contents are not listed.
            if( isAnyReservedInTheDirectory( tmpFile.getPath(), reserveFiles ) == true )
            {
              unReserveFiles.addAll( getAllUnReserveFilesByFileList( reserveFiles,
                  strInstallDir + File.separator + tmpFile.getName() ) );
            }
            else
            {
              unReserveFiles.add( tmpFile );
            }
          }
        }
        else //tmpFile not directory
        {
          String filePath = tmpFile.getPath();
          if( isFileReserved( filePath, reserveFiles ) == false )
          {
            //if tmpFile is a file which is not reserved , add into list
            unReserveFiles.add( tmpFile );
          }
        }
      }
    }
    
    return unReserveFiles;
  }
  
  /**
   * To decide whether the specified directory is reserved
   * @param dirName String
   * @param reserveFileList ArrayList
   * @return boolean: true, the specified directory is reserved; false, not
   */
  public boolean isDirectoryReserved(String dirName, ArrayList reserveFileList)
  {
    if (reserveFiles == null || reserveFiles.size() == 0)
    {
      logger.debug("isDirectoryReserved():Reserve filelist is null .");
      return false;
    }
    
    if( dirName == null )
    {
      logger.debug("isDirectoryReserved():Reserve dirName is null .");
      return false;
    }
    
    if( dirName.trim().length() == 0 )
    {
      logger.debug("isDirectoryReserved():Reserve dirName is null .");
      return false;
    }
    
    dirName = getOppositePath(dirName);

    File curFile = new File(dirName);
    
    String tmpReserveFileName = null;

    int size = reserveFiles.size();
    for (int i = 0; i < size; i++)
    {
      tmpReserveFileName = reserveFiles.get(i).toString();
      tmpReserveFileName = matchThePath(tmpReserveFileName, dirName);
      // Names are first compared ignoring case. On Unix and Linux the exact case must also match;
      // on Windows the case-insensitive match is enough.
      if (dirName.equalsIgnoreCase(tmpReserveFileName))
      {
        if( OS.getOS().isUnix() || OS.getOS().isLinux() )
        {
          if( dirName.equals(tmpReserveFileName))
          {
            logger.debug("isDirectoryReserved(): Directory "
              + dirName + " fit " + "reserve file name " + tmpReserveFileName);
            return true;
          }
        }
        else
        {
          logger.debug("isDirectoryReserved(): Directory "
              + dirName + " fit " + "reserve file name " + tmpReserveFileName);
          return true;
        }
      }
    }//end for

    return false;
  }
  

  /**
   * To get the opposite path, which is the relative path to InstallDisk path.
   * @param absolutePath    the absolute path.
   * @return                the opposite path. 
   */
  private static String getOppositePath( String absolutePath )
  {

    String oppositePath = "";
    String installDir = InstallDisk.getInstance().getInstallDir();

    // On Windows the install-directory prefix is matched ignoring case. The extra 1 drops the
    // separator after it: with install directory /opt/app, /opt/app/log/a.txt gives log/a.txt. The
    // install directory itself throws StringIndexOutOfBoundsException, which is caught, so it
    // yields an empty string.
    try{
      if( isUnix == false && !OS.getOS().isLinux() )
      {
        if (absolutePath.toUpperCase().startsWith(    
          InstallDisk.getInstance().getInstallDir().toUpperCase() ))
        {
          oppositePath = absolutePath.substring( installDir.length() + 1 );
        }
      }
      else
      {
        if (absolutePath.startsWith(InstallDisk.getInstance().
            getInstallDir()))
        {
          oppositePath = absolutePath.substring( installDir.length() + 1 );
        }
      }
    }
    catch( StringIndexOutOfBoundsException strIndexOutOfBoundsEx )
    {
      logger.debug( strIndexOutOfBoundsEx.toString() );
    }

    return oppositePath;
  }
  
  /**
  * Get the method variable
  * @return boolean , true is have reserved file,false is none.
  */
  public boolean isHaveReserveFile()
  {
    return isHaveReserveFile;
  }
 
  /**
  * Set the method variable.
  * @param isHaveReserveFile boolean , true is have reserved file,false is none.
  */
  public void setHaveReserveFile(boolean isHaveReserveFile)
  {
    this.isHaveReserveFile = isHaveReserveFile;
  }
  
  /**
   * init the reserved file list of all packages which are shown.
   */
  public void initReserveFileListWithAllPkg()
  {
    // The shared list is cleared in place before rebuilding, so any holder of it sees it empty. If
    // nothing is found or an exception occurs, it stays empty.
    getReserveFiles().clear();
    try
    {
      ArrayList reserveFileList = getInstance()
          .getReserveFiles(PackageManager.getInstance().getPackages());
      // Entries recorded for packages already removed are kept as well.
      reserveFileList.addAll(getRemovedPkgResFileList());
      
      // otherProResFile alone is enough to set the flag; setReserveFiles merges it in.
      if ((null != reserveFileList  && reserveFileList.size() > 0)
          || Package.otherProResFile.size() > 0)
      {
        getInstance().setHaveReserveFile(true);
        this.setReserveFiles(reserveFileList);
      }
      else
      {
        getInstance().setHaveReserveFile(false);
      }
    }
    catch (Exception e)
    {
      logger.debug(e);
    }
  }

  /**
   * init the reserved file list of all packages which are selected by users.
   */
  public void initReserveFileListWithSelectedPkg()
  {
    // Same as initReserveFileListWithAllPkg, but limited to the packages the user selected.
    getReserveFiles().clear();
    try
    {
      ArrayList reserveFileList = getInstance().getReserveFiles(
          PackageManager.getInstance().getSelectedPackage());
      reserveFileList.addAll(getRemovedPkgResFileList());
      
      if ((null != reserveFileList && reserveFileList.size() > 0)
          || Package.otherProResFile.size() > 0)
      {
        getInstance().setHaveReserveFile(true);
        this.setReserveFiles(reserveFileList);
      }
      else
      {
        getInstance().setHaveReserveFile(false);
      }
    }
    catch (Exception e)
    {
      logger.debug(e);
    }
  }

  public ArrayList getReserveFiles()
  {
    return reserveFiles;
  }

  public void setReserveFiles(ArrayList reserveFiles)
  {
    String reserveFile = "";
    // Adds each otherProResFile entry as a string unless an equal string is present. This changes
    // the list passed in, and that list itself becomes the shared list.
    if (Package.otherProResFile.size() > 0)
    {
      for (int i = 0; i < Package.otherProResFile.size(); i++)
      {
        reserveFile = new String(Package.otherProResFile.get(i).toString());
        if (!reserveFiles.contains(reserveFile))
        {
          reserveFiles.add(reserveFile);
        }
      }
    }
    ReserveFilesManager.reserveFiles = reserveFiles;
  }
  
  /**
 * Set the match path from reserve list.
  * @param  configPath the selectedDestDir to be check reserved or not.
  * @param  currentlyPath the path the reserve path is matched against.
  * @return the relativeFile without \\*\\ in it if with the specified char.
  */
  private String matchThePath(String configPath, String currentlyPath)
  {
    int beforeTheMatchs = 0;
    String[] tmpReserveFileNameJudge = null;
    String[] dirNameJudge = null;
    
    /**
     * get the os and the reserve file configField info.
     */
    if (OS.getOS().isLinux() ||OS.getOS().isUnix() )
    {
      beforeTheMatchs = configPath.indexOf("/*/");
      if (InstallDisk.getInstance().isInstall() && beforeTheMatchs != -1)
      {
        logger.debug("the reserve path have symbol /*/, change it.");
        tmpReserveFileNameJudge = configPath.split("/");
        dirNameJudge = currentlyPath.split("/");
        for (int j = 0; j < tmpReserveFileNameJudge.length; j++)
        {
          /**
           * change the reserve path to fit each path that will do the 
           * reserve judge.
           */
          if (tmpReserveFileNameJudge[j].equals("*")
              && currentlyPath.startsWith(configPath
                  .substring(0, beforeTheMatchs))
              && dirNameJudge.length >= j + 1)
          {
            configPath = configPath.replaceFirst("/\\*/", "/" + dirNameJudge[j]
                + "/");
            logger.debug("the reserve path change to " + configPath + " .");
          }
        }
      }
    }
    else
    {
      beforeTheMatchs = configPath.indexOf("\\*\\");
      if (InstallDisk.getInstance().isInstall() && beforeTheMatchs != -1)
      {
        logger.debug("the reserve path have symbol /*/, change it.");
        tmpReserveFileNameJudge = configPath.split("\\\\");
        dirNameJudge = currentlyPath.split("\\\\");

        for (int j = 0; j < tmpReserveFileNameJudge.length; j++)
        {
          if (tmpReserveFileNameJudge[j].equals("*")
              && currentlyPath.startsWith(configPath
                  .substring(0, beforeTheMatchs))
              && dirNameJudge.length >= j + 1)
          {
            // The backslash before the segment only escapes its first character, so *\ becomes the
            // segment plus \, and data\*\conf turns into data\node1\conf.
            configPath = configPath.replaceFirst("\\*\\\\", "\\"
                + dirNameJudge[j] + "\\\\");
            logger.debug("the reserve path change to " + configPath + " .");
          }
        }
      }
    }
    
    return configPath;
  }
  /**
    * get the remove packages reserve file info,which are stored in the 
    * remove product's path etc/package/packages_01/removed_pkg_reservefile.xml
    * @return the installed reserved file list.
    */
  private ArrayList getRemovedPkgResFileList()
  {
    //the reserve file list
    ArrayList reserveFileList = new ArrayList(ARRAYLIST_CAPACITY );
    //the reserved file xml
    File reserveXmlFile = new File(InstallDisk.getInstance().getInstallDir()
        + "/uninstall/etc/package/packages_01/removed_pkg_reservefile.xml");

    try
    {
      // A missing file gives an empty list.
      if (reserveXmlFile.exists())
      {
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document document = builder.build(reserveXmlFile);
        Element root = document.getRootElement();
        if (null == root)
        {
          root = new Element("Reserve_file");
        }

        Iterator it = root.getChildren().iterator();
        Element tmp = null;
        String tmpReserveFile = null;
        while (it.hasNext())
        {
          tmp = (Element) it.next();
          // Each child element's trimmed text is one entry; element names are not checked and
          // blank texts are dropped.
          tmpReserveFile = tmp.getTextTrim();
          if (null != tmpReserveFile && !"".equals(tmpReserveFile))
          {
            reserveFileList.add(tmpReserveFile);
          }
        }
      }
    }
    catch (IOException e)
    {
      // Read and parse failures are logged, not thrown; entries collected so far are returned.
      logger.error("getRemovedPkgResFileList() : Exception occur while "
          + reserveXmlFile.getName() + " operating .", e);
    }
    catch (Exception e)
    {
      logger.error("getRemovedPkgResFileList() : Exception occur while "
          + reserveXmlFile.getName() + " operating .", e);
    }
    
    return reserveFileList;
  }

}

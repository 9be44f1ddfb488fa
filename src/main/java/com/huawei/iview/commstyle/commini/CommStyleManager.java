/*
 * Finds, loads and saves style files that are stored either as serialized objects (.obj) or as XML
 * (.xml), under a default directory, a product directory and a per-user directory. One shared
 * instance from getInstance holds the user name and user directory. getCommonStyleFile tries the
 * user directory first. Only when nothing loads there does it read the default and product copies
 * and merge the product data into the default one. Lookups by base name prefer the .obj file and
 * fall back to .xml. Most failures are traced and returned as null, while the XML writers throw
 * CommException.
 */
package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.XmlUtil;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.PARAS;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.CommonUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * <p>Description: 该类管理通用ini格式样式文件的读取和存储。</p>
 */
public final class CommStyleManager {

    /**
     * 标识xml格式ini样式文件，主要用于xml所保存的样式文件中
     */
    public static final int XML_STYLE = 0;

    /**
     * 标识object格式ini样式文件，主要用于非xml(obj)格式ini样式文件保存
     */
    public static final int OBJ_STYLE = 1;

    /**
     * 标识公用ini样式文件的格式
     */
    public static int STYLE_TYPE_SWITCH = XML_STYLE;

    /**
     * 编码格式
     */
    public static final String ENCODING_SWITCH = "GB2312";

    /**
     * iview公共资源目录(默认目录)
     */
    public static final String LOCALE_DIR = "style/defaultstyle/locale/";

    /**
     * iview公共ini文件目录(默认目录)
     */
    public static final String DEFAULT_STYLE_DIR = "style/defaultstyle/";

    /**
     * iview公共用户数据目录
     */
    public static final String USER_STYLE_DIR = "style/users/";

    /**
     * 产品iview公共ini文件所在目录
     */
    public static final String PRODUCT_STYLE_DIR = "style/productstyle/";

    /**
     * 用户名
     */
    private String username;

    /**
     * 用户iview公共ini文件所在目录
     */
    private String userdir;

    /**
     * <code>CommStyleManager</code> object instance，单例模式
     */
    private static CommStyleManager instance = null;

    /**
     * 操作，目前定义了删除、修改、增加
     */
    public static final String PARAM_OPERATION  = "operation";

    /**
     * 删除
     */
    public static final String DELETE_OPERATION = "delete";

    /**
     * 修改
     */
    public static final String MODIFY_OPERATION = "modify";

    /**
     * 增加
     */
    public static final String ADD_OPERATION    = "add";

    /**
     * 产品定制iview公共ini文件所在目录，该目录下的样式文件将与默认目录下的iview公共ini文件合并
     */
    private String productStyleDir = PRODUCT_STYLE_DIR;

    /**
     * 根据文件获得<code>CommStyleInfo</code>对象信息
     * @param fileName 当boolean为true时，FileName为ObjectFile，此时不会产生fileName,否则fileName为XmlFile
     * @param isObjFormat boolean,当该参数为true时，为Obj方式加载；为false时，为Xml方式加载.
     * @return CommStyleInfo.
     */
    public synchronized CommStyleInfo getCommonStyleFileByPath(String fileName, boolean isObjFormat) {
        // Any exception in either branch is traced and turned into null, so callers cannot tell a
        // missing file from a damaged one. The object branch records the name through
        // setObjFileName and the XML branch through setFileName, so which name is set depends on
        // the format that was loaded.
        CommStyleInfo commStyle = null;
        if (isObjFormat) {
            FileInputStream fis = null;
            ObjectInputStream objIn = null;
            try {
                fis = new FileInputStream(CommonUtil.getAbsolutePath(fileName));
                objIn = new ObjectInputStream(fis);
                // If the stream holds some other type, the cast throws ClassCastException. The
                // generic catch below turns that into a null return.
                commStyle = (CommStyleInfo) objIn.readObject();
                commStyle.setObjFileName(fileName);
            } catch (Exception e) {
                DebugTracer.trace(e);
                return null;
            } finally {
                // The object stream is closed before the file stream beneath it. Both close
                // helpers skip null, so a failure while opening either stream still reaches here
                // without a NullPointerException.
                close(objIn);
                close(fis);
            }
        } else {
            try {
                commStyle = CommStyleInfo.unmarshal(fileName);
                // unmarshal can yield null, and that null is passed back unchanged.
                if (commStyle != null) {
                    commStyle.setFileName(fileName);
                }
            } catch (Exception e) {
                DebugTracer.trace(e);
                return null;
            }
        }
        return commStyle;
    }

    /**
     * 获取CommStyleManager实例对象，单例模式
     * @return instance CommStyleManager的实例对象
     */
    public static synchronized CommStyleManager getInstance() {
        // Lazy creation inside a static synchronized method, so concurrent first callers share one
        // instance and one user state.
        if (instance == null) {
            instance = new CommStyleManager();
        }
        return instance;
    }

    /**
     * 基于给定的文件名称组成默认路径
     * 首先查看是否有用户数据目录下的文件，如果有则使用。否则合并缺省目录与产品目录下的文件
     * @param strName 文件名称
     * @return CommStyleInfo
     */
    public synchronized CommStyleInfo getCommonStyleFile(String strName) {
        CommStyleInfo strCommonStyle = null;

        // Paths are built by plain concatenation with no extension. For example "grid/main" gives
        // "style/defaultstyle/grid/main", and the private loader then appends ".obj" or ".xml".
        String strDefCommFile = DEFAULT_STYLE_DIR + strName;
        String strProductCommFile = productStyleDir + strName;

        CommStyleInfo productCommon = null;
        CommStyleInfo defCommon = null;

        //获取用户个性化配置信息
        CommStyleInfo userCommonInfoStyle = getUserCommonStyleFile(strName);

        // A user copy wins outright: the default and product files are neither loaded nor merged
        // into it.
        if (userCommonInfoStyle != null) {
            return userCommonInfoStyle;
        }

        //合并获取公用信息
        defCommon = getCommonStyleFileByPath(strDefCommFile);
        // Each of the two may be null on its own. The merge returns whichever exists, or the
        // default copy with the product data merged into it.
        productCommon = getCommonStyleFileByPath(strProductCommFile);

        // When both exist, defCommon itself is changed and returned, not a copy.
        strCommonStyle = mergeCommStyleInfo(defCommon, productCommon);

        if (strCommonStyle == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommStyleManager", "getCommonStyleFile",
                    "Commmon Style File is not existed or cannot be loaded: " + strName);
        }
        return strCommonStyle;
    }

    /**
     * 基于给定的路径加载样式文件
     * 首先尝试加载obj文件，若不存在或加载失败，则加载xml文件
     * @param strName 文件名称
     * @return CommStyleInfo
     */
    private CommStyleInfo getCommonStyleFileByPath(String strName) {
        // Looks up a base name without an extension. For "style/defaultstyle/x" it tries
        // "style/defaultstyle/x.obj" and then "style/defaultstyle/x.xml".
        CommStyleInfo strCommonStyle = null;

        File file = null;

        String strCommFile = strName + ".obj";
        file = CommonUtil.getAbsoluteFile(strCommFile);
        if (file.exists()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommStyleManager", "getCommonStyleFileByPath",
                    file.getAbsolutePath() + " is exist, and starting to load it to memery.");
            strCommonStyle = getCommonStyleFileByPath(strName + ".obj", true);
        }
        // The XML fallback also covers an .obj file that exists but fails to deserialize, because
        // that load returns null as well.
        if (strCommonStyle == null) { // if .obj file is missing or could not be loaded
            //非obj的ini文件
            strCommFile = strName + ".xml";
            file = CommonUtil.getAbsoluteFile(strCommFile);
            if (file.exists()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommStyleManager", "getCommonStyleFileByPath",
                    file.getAbsolutePath() + " is exist, and starting to load it to memery.");
                strCommonStyle = getCommonStyleFileByPath(strName + ".xml", false);
            }
        }
        return strCommonStyle;
    }

    /**
     * 获取CommStyleInfo(可指定具体路径文件)
     * @param strFileFullName 处理的文件名称
     * @return CommStyleInfo
     */
    public CommStyleInfo getAbsCommStyleFile(String strFileFullName) {
        // Null or empty input returns null without touching the disk.
        if (strFileFullName == null || "".equals(strFileFullName)) {
            return null;
        }
        if (strFileFullName.lastIndexOf(".") >= 0) {
            // The length check needs more than the bare suffix. A name that is just ".xml" (length
            // 4) is not read as XML here; it falls through and probes ".xml.obj" and then
            // ".xml.xml".
            if (strFileFullName.endsWith(".xml") && strFileFullName.length() > 4) {
                return getCommonStyleFileByPath(strFileFullName, false);
            }
            if (strFileFullName.endsWith(".obj") && strFileFullName.length() > 4) {
                return getCommonStyleFileByPath(strFileFullName, true);
            }
        }
        // Names with any other extension, or none, are treated as base names. For example "a.b"
        // probes "a.b.obj" and then "a.b.xml", preferring the object form.
        File fileObj = CommonUtil.getAbsoluteFile(strFileFullName + ".obj");
        if (fileObj.exists()) {
            return getCommonStyleFileByPath(strFileFullName + ".obj", true);
        }
        File fileXml = CommonUtil.getAbsoluteFile(strFileFullName + ".xml");
        if (fileXml.exists()) {
            return getCommonStyleFileByPath(strFileFullName + ".xml", false);
        }
        return null;
    }

    /**
     * 从用户数据目录加载给定名称的样式文件
     * 首先尝试加载obj文件，若不存在或加载失败，则加载xml文件
     * @param strName 文件名称
     * @return CommStyleInfo
     */
    public CommStyleInfo getUserCommonStyleFile(String strName) {
        // getUserInfoStyleDir may return the PathManager path instead of the users/<name>/
        // directory. On that fallback it also rewrites the userdir field.
        String strUserCommFile = getUserInfoStyleDir() + strName;
        CommStyleInfo strCommonStyle = null;
        File file = null;

        // If the user directory is not on disk, nothing is probed and null is returned, which
        // makes getCommonStyleFile fall back to the merged default and product copies.
        if (isUserDirExist()) {
            String strCommFile = strUserCommFile + ".obj";
            file = CommonUtil.getAbsoluteFile(strCommFile);
            if (file.exists()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "CommStyleManager", "getUserCommonStyleFile",
                        file.getAbsolutePath() + " is exist, and starting to load it to memery.");
                strCommonStyle = getCommonStyleFileByPath(strUserCommFile + ".obj", true);
            }
            if (strCommonStyle == null) { // if .obj file is missing or could not be loaded
                //非obj的ini文件
                strCommFile = strUserCommFile + ".xml";
                file = CommonUtil.getAbsoluteFile(strCommFile);
                if (file.exists()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "CommStyleManager", "getUserCommonStyleFile",
                        file.getAbsolutePath() + " is exist, and starting to load it to memery.");
                    strCommonStyle = getCommonStyleFileByPath(strUserCommFile + ".xml", false);
                }
            }
        }
        return strCommonStyle;
    }

    /**
     * 将文件保存到objectFile
     */
    public void saveInObjFormat(CommStyleInfo commStyleInfo) {
        // Does nothing when the info carries no file name. The actual writing is left to
        // CommStyleInfo.saveInObjFormat.
        if (commStyleInfo.getFileName() != null) {
            commStyleInfo.saveInObjFormat();
        }
    }

    /**
     * 判断是否存在该用户目录
     * @return true表示存在，false表示不存在
     */
    private boolean isUserDirExist() {
        // Checks the directory chosen by getUserInfoStyleDir, which may differ from the userdir
        // field when a PathManager path is set.
        return CommonUtil.getAbsoluteFile(getUserInfoStyleDir()).exists();
    }

    /**
     * 构造方法，默认用户名称为guest，该方法为private类型
     */
    private CommStyleManager() {
        // Sets the XML toolkit's encoding to ENCODING_SWITCH once, when the single instance is
        // built. This matches the encoding that saveDataToXML(String) gives its writer.
        XmlUtil.setEncoding(ENCODING_SWITCH);
        username = "guest";
        // To avoid the username is null
        if (username != null) {
            // With the default name, this yields "style/users/guest/".
            userdir = new StringBuffer(USER_STYLE_DIR).append(username).append('/').toString();
        }
    }

    /**
     * 将obj内容存储在文件中
     *
     * @param object Object
     * @param strFileName String
     */
    public synchronized void storeObject(Object object, String strFileName) {
        // Always writes into the user directory, so name "opts" becomes "<user dir>opts.obj". That
        // is the first place getLoadObjFileName looks.
        String fileName = getSaveObjFileName(strFileName);
        // Parent directories are created first so the FileOutputStream can open the file. Creating
        // them also makes isUserDirExist true for later loads.
        checkDirectory(fileName);

        FileOutputStream fos = null;
        ObjectOutputStream objOut = null;

        try {
            fos = new FileOutputStream(CommonUtil.getAbsolutePath(fileName));
            objOut = new ObjectOutputStream(fos);
            objOut.writeObject(object);
            objOut.flush();
        } catch (Exception e) {
            DebugTracer.trace(e);
            // Errors are traced and swallowed, so the caller gets no signal that nothing was
            // written.
            return;
        } finally {
            close(objOut);
            close(fos);
        }
    }

    /**
     * 获取obj文件内容
     * @param strFileName String
     * @return Object
     */
    public synchronized Object loadObject(String strFileName) {
        Object Object = null;
        FileInputStream fis = null;
        ObjectInputStream objIn = null;
        try {
            // The file is resolved through getLoadObjFileName: the user copy first, then the
            // default copy. Any failure to open or read yields null.
            fis = new FileInputStream(CommonUtil.getAbsolutePath(getLoadObjFileName(strFileName)));
            objIn = new ObjectInputStream(fis);
            Object = objIn.readObject();
        } catch (Exception e) {
            DebugTracer.trace(e);
            return null;
        } finally {
            close(objIn);
            close(fis);
        }
        return Object;
    }

    /**
     * 查找要读取的obj文件名称
     * @param fileName String
     * @return String
     */
    public String getLoadObjFileName(String fileName) {
        // The product directory is not consulted here. For "opts", this returns "<user
        // dir>opts.obj" if it exists, otherwise "style/defaultstyle/opts.obj" if that exists,
        // otherwise null.
        String strUserObjFile = getUserInfoStyleDir() + fileName;
        String strDefObjFile = DEFAULT_STYLE_DIR + fileName;

        if (isUserDirExist() && CommonUtil.getAbsoluteFile(strUserObjFile + ".obj").exists()) {
            return strUserObjFile + ".obj";
        }
        if (CommonUtil.getAbsoluteFile(strDefObjFile + ".obj").exists()) {
            return strDefObjFile + ".obj";
        }
        return null;
    }

    /**
     * 获取要保存的obj文件名称
     *
     * @param fileName String
     * @return String
     */
    public String getSaveObjFileName(String fileName) {
        return new StringBuffer(getUserInfoStyleDir()).append(fileName).append(".obj").toString();
    }

    /**
     * 将指定对象内容保存到指定用户目录下的obj文件
     *
     * @param object Object
     * @param strObjName String
     * @param strUser String
     */
    public synchronized void saveUserObject(Object object, String strObjName, String strUser) {
        // Uses USER_STYLE_DIR with the given user and ignores any PathManager path. For example
        // ("layout", "admin") writes "style/users/admin/layout.obj".
        String strObjFile = new StringBuffer(USER_STYLE_DIR).append(strUser).append('/').append(strObjName).append(".obj").toString();
        checkDirectory(strObjFile);

        FileOutputStream fos = null;
        ObjectOutputStream objOut = null;
        try {
            fos = new FileOutputStream(CommonUtil.getAbsolutePath(strObjFile));
            objOut = new ObjectOutputStream(fos);
            objOut.writeObject(object);
            objOut.flush();
        } catch (Exception e) {
            DebugTracer.trace(e);
            return;
        } finally {
            close(objOut);
            close(fos);
        }

    }

    /**
     * 将指定内容保存到默认目录下的obj文件
     *
     * @param object Object
     * @param strObjName String
     */
    public synchronized void saveDefaultObject(Object object, String strObjName) {
        // Writes under the default directory, so name "layout" becomes
        // "style/defaultstyle/layout.obj". This can replace the shared default read by every user.
        String strObjFile = new StringBuffer(DEFAULT_STYLE_DIR).append(strObjName).append(".obj").toString();
        checkDirectory(strObjFile);

        FileOutputStream fos = null;
        ObjectOutputStream objOut = null;
        try {
            fos = new FileOutputStream(CommonUtil.getAbsolutePath(strObjFile));
            objOut = new ObjectOutputStream(fos);
            objOut.writeObject(object);
            objOut.flush();
        } catch (Exception e) {
            DebugTracer.trace(e);
            return;
        } finally {
            close(objOut);
            close(fos);
        }
    }

   /**
    * 从指定用户目录读取指定的obj文件
    *
    * @param strObjFileName String
    * @param strUserName String
    * @return Object
    */
    public synchronized Object loadUserObject(String strObjFileName, String strUserName) {
        // Builds the same path as saveUserObject, so an object saved for a user is read back with
        // the same name pair.
        String strObjFile = new StringBuffer(USER_STYLE_DIR).append(strUserName).append('/') .
                append(strObjFileName).append(".obj").toString();

        Object Object = null;
        FileInputStream fis = null;
        ObjectInputStream objIn = null;
        try {
            fis = new FileInputStream(CommonUtil.getAbsolutePath(strObjFile));
            objIn = new ObjectInputStream(fis);
            Object = objIn.readObject();
        } catch (Exception e) {
            DebugTracer.trace(e);
            return null;
        } finally {
            close(objIn);
            close(fis);
        }
        return Object;
    }

    /**
     * 从默认目录读取指定的obj文件
     * @param strObjFileName String
     * @return Object
     */
    public synchronized Object loadDeafultObject(String strObjFileName) {
        // Builds the same path as saveDefaultObject. The method name is spelled as it stands and
        // callers must use that spelling.
        String strObjFile = new StringBuffer(DEFAULT_STYLE_DIR).append(strObjFileName).append(".obj").toString();

        Object object = null;
        FileInputStream fis = null;
        ObjectInputStream objIn = null;
        try {
            fis = new FileInputStream(CommonUtil.getAbsolutePath(strObjFile));
            objIn = new ObjectInputStream(fis);
            object = objIn.readObject();
        } catch (Exception e) {
            DebugTracer.trace(e);
            return null;
        } finally {
            close(objIn);
            close(fis);
        }
        return object;
    }

    /**
     * 根据给定路径创建路径目录
     * @param path String
     */
    static void checkDirectory(String path) {
        // The path is resolved to an absolute file and its parent is taken. The mkdirs result is
        // only traced, and it is false when the directory already exists or cannot be made. A real
        // failure shows up later when the stream is opened.
        String parent = CommonUtil.getAbsoluteFile(path).getParent();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommStyleManager", "checkDirectory();", "Parent:" + parent);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "CommStyleManager", "checkDirectory();", "result:" + CommonUtil.getAbsoluteFile(parent).mkdirs());
    }

    /**
     * 检查是否客户定义样式
     * @param name String
     * @return String
     */
    String checkPersonalStyleFile(String name) {
        // Only paths under the default directory are redirected. For example
        // "style/defaultstyle/a/b.xml" becomes "<user dir>a/b.xml", and any other path comes back
        // unchanged.
        String res = name;
        // We suppose that USER definitions are ONLY ALLOWED over common styles
        if (res.startsWith(DEFAULT_STYLE_DIR)) {
            String userDir = getUserInfoStyleDir();
            // User has a folder of personal styles
            if (userDir != null && userDir.length() > 0) {
                String resName = res.substring(DEFAULT_STYLE_DIR.length());
                res = userDir + resName;
            }
        }
        return res;
    }

    /**
     * 获取文件名
     * @param name String
     * @return String
     */
    public static String getFullFileName(String name) {
        // STYLE_TYPE_SWITCH is a mutable public static, so changing it alters the suffix for every
        // later call. Under XML_STYLE, "x" gives "style/defaultstyle/x.xml".
        String suffix = STYLE_TYPE_SWITCH == XML_STYLE ? ".xml" : ".obj";
        return new StringBuffer(DEFAULT_STYLE_DIR).append(name).append(suffix).toString();
    }

    /**
     * 获取个性化文件名
     * @param name String
     * @return String
     */
    public String getPersonalFullFileName(String name) {
        // Same suffix rule as getFullFileName, but rooted in the directory from
        // getUserInfoStyleDir.
        String suffix = STYLE_TYPE_SWITCH == XML_STYLE ? ".xml" : ".obj";
        String userDir = getUserInfoStyleDir();
        // User has a folder of personal styles
        if (userDir != null && userDir.length() > 0) {
            return new StringBuffer(userDir).append(name).append(suffix).toString();
        } else {
           return null;
        }
    }

    /**
     * 获取用户目录
     * @return String
     */
    public String getUserDir() {
        // Returns the field as last set. That is by setUserName, by the constructor, or by the
        // fallback in getUserInfoStyleDir. It is not the PathManager path even when one is in use.
        return userdir;
    }

    /**
     * 设置用户名称
     * @param userName String
     */
    public void setUserName(String userName) {
        this.username = userName;
        // The user directory is rebuilt from the new name, so setUserName("admin") gives
        // "style/users/admin/". Passing null would give "style/users/null/".
        this.userdir = new StringBuffer(USER_STYLE_DIR).append(username).append('/').toString();

        // Removes all UI object style info held by UIObjMng after the user changes.
        UIObjMng.getInstance().removeAllUIObjStyleInfo();
    }

    /**
     * 获取用户名称
     * @return String
     */
    public String getUsername() {
        return username;
    }

    /**
     * 根据给定内容保存到xml文件
     * @param allDatas 所有数据，每个元素为一个区域的行集合
     * @param allColumnNames 所有数据的列名称
     * @param tableNames 所有ini文件名称
     * @param fileFullName String
     * @throws CommException 异常捕获
     */
    public synchronized void saveDataToXML(Collection[] allDatas, ArrayList allColumnNames,
            String[] tableNames, String fileFullName) throws CommException {
        BufferedWriter bWriter = null;
        try {
            // The file is written with the same encoding that the constructor gives the XML
            // toolkit.
            bWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(CommonUtil.getAbsolutePath(fileFullName)), ENCODING_SWITCH));
            // The delegate also closes this writer. The close in finally covers the case where the
            // call is never reached.
            saveDataToXML(allDatas, allColumnNames, tableNames, bWriter);
        } catch (IOException ex) {
            DebugTracer.trace(ex);
            // Only an IOException from opening the file is wrapped here. A CommException from the
            // delegate passes through unchanged.
            throw new CommException("CommonStyleManager : saveDataToXML error occured");
        } finally {
            close(bWriter);
        }
    }

    /**
     * 根据给定内容保存到xml文件
     * @param allDatas 所有数据，每个元素为一个区域的行集合
     * @param allColumnNames ArrayList
     * @param tableNames String[]
     * @param bWriter BufferedWriter
     * @throws CommException 异常捕获
     */
    public synchronized void saveDataToXML(Collection[] allDatas, ArrayList allColumnNames,
            String[] tableNames, BufferedWriter bWriter) throws CommException {
        // Defaults to writing the DTD header.
        saveDataToXML(allDatas, allColumnNames, tableNames, bWriter, true);
    }

    /**
     * 根据给定内容保存到xml文件
     * @param hasDtdHeader whether the written xml has a DTD header
     * @param allDatas Collection[]
     * @param allColumnNames ArrayList
     * @param tableNames String[]
     * @param bWriter BufferedWriter
     * @throws CommException 异常捕获
     */
    public synchronized void saveDataToXML(Collection[] allDatas, ArrayList allColumnNames,
                        String[] tableNames, BufferedWriter bWriter, boolean hasDtdHeader) throws CommException {
        // The inputs are parallel by index: allDatas[i], tableNames[i] and allColumnNames.get(i)
        // describe the same area, so both name lists need at least allDatas.length entries.
        CommStyleInfo commStyleInfo = new CommStyleInfo();
        try {
            // Area
            for (int i = 0; i < allDatas.length; i++) {
                AreaDescContainer adc = new AreaDescContainer();
                adc.setAreaName(tableNames[i]);
                // A null collection still produces an area carrying its name, just with no rows.
                if (allDatas[i] ==  null) {
                    commStyleInfo.addAreaDescContainer(adc);
                    continue;
                }
                Iterator itData = allDatas[i].iterator();
                Object[] objColumNames = (Object[]) allColumnNames.get(i);
                // Description in any area if it is not the pure description  in <DescContainer>
                // 1. Row or Record
                while (itData.hasNext()) {
                    DescContainer dc = new DescContainer();
                    PARAS paras = new PARAS();
                    // Each row is itself a Collection of field values, paired with column names by
                    // position.
                    Iterator itRow = ((Collection) itData.next()).iterator();
                    // 2. Field or Column
                    int index = 0;
                    while (itRow.hasNext()) {
                        PARA para = new PARA();
                        // For example, columns {"id","name"} and row [7,"a"] give PARA id=7 and
                        // PARA name=a. A row longer than the column array throws, which is caught
                        // and rethrown as CommException.
                        para.setName(objColumNames[index].toString());
                        para.setValue((itRow.next()).toString());
                        paras.addPARA(para);
                        index++;
                    }
                    dc.setPARAS(paras);
                    adc.addDescContainer(dc);
                }
                commStyleInfo.addAreaDescContainer(adc);
            }
            commStyleInfo.setHasDtdHeader(hasDtdHeader);
            // One CommStyleInfo collects every area in order, and it is marshalled to the writer
            // only after all rows are built.
            commStyleInfo.marshal(bWriter);
        } catch (Exception ex) {
            // The underlying exception is not traced or chained; only the fixed message reaches
            // the caller.
            throw new CommException("CommonStyleManager : saveDataToXML error occured");
        } finally {
            // The caller's writer is closed here in every case, so it cannot be written to after
            // this call.
            close(bWriter);
        }
    }

    /**
     * 关闭流
     *
     */
    private void close(BufferedWriter writer) {
        // Unlike the stream helpers, this catches any Exception raised by close.
        if (writer !=  null) {
            try {
                writer.close();
            } catch (Exception ex) {
                DebugTracer.trace(ex);
            }
        }
    }

    /**
     * 设置产品公用ini目录
     * @param productStyleDir String
     */
    public void setProductStyleDir(String productStyleDir)  {
        // The value is joined directly to file names, so it needs a trailing separator. For
        // example "style/p" + "x" gives "style/px".
        this.productStyleDir  = productStyleDir;
    }

    /**
     * 获取产品公用ini目录
     * @return String
     */
    public String getProductStyleDir()  {
        return productStyleDir;
    }

    /**
     * 组合不同的CommStyleInfo对象信息
     * @param mergeBase CommStyleInfo
     * @param mergeInfo CommStyleInfo
     * @return CommStyleInfo if both are null, returns null
     */
    public CommStyleInfo mergeCommStyleInfo(CommStyleInfo mergeBase, CommStyleInfo mergeInfo)  {
        // The base is changed in place and returned. When only one argument is non-null, that one
        // comes back as is, and two nulls give null.
        if ((mergeBase != null) && (mergeInfo != null)) {
            mergeBase.mergeCommStyleInfo(mergeInfo);
            return mergeBase;
        } else if (mergeBase != null) {
            return mergeBase;
        } else {
           return mergeInfo;
        }
    }

    /**
     * 获取用户信息地址，不存在的话，默认为USER_STYLE_DIR/username
     *
     * @return String
     */
    private String getUserInfoStyleDir() {
        // A non-empty PathManager path takes precedence. Otherwise the fallback rebuilds userdir
        // from username, so getUserDir then agrees with the directory used here.
        String strPath = PathManager.getInstance().getUserInfoPath();
        // 若存在用户个性化配置样式，则加载
        if ((strPath != null && strPath.length() > 0)) {
            return strPath;
        } else {
            userdir = new StringBuffer(USER_STYLE_DIR).append(username).append('/').toString();
            return userdir;
        }
    }

    /**
     * 关闭流
     * @param os OutputStream
     */
    private void close(OutputStream os) {
        // Close failures are traced but not rethrown, so a finally block that closes several
        // streams still reaches every close.
        if (os != null) {
            try {
                os.close();
            } catch (IOException ex) {
                DebugTracer.trace(ex);
            }
        }
    }

    /**
     * 关闭流
     * @param is InputStream
     */
    private void close(InputStream is) {
        // Same rule as the output-stream helper: null is skipped and an IOException is only
        // traced.
        if (is != null) {
            try {
                is.close();
            } catch (IOException ex) {
                DebugTracer.trace(ex);
            }
        }
    }

    /**
     * 获取资源文件全名
     * @param name String
     * @return String
     */
    public static String getLocaleFullFileName(String name) {
        // Plain concatenation, so the resource directory returned by ResourceMng must end with a
        // separator.
        return ResourceMng.getInstance().getResourceDir() + name;
    }

    /**
     * Provides user-definitions of the current locale resource
     */
    public String getUserLocalFullFileName(String name) {
        Locale currentLocale = Locale.getDefault();
        // Uses the userdir field, not getUserInfoStyleDir, so a PathManager path is not applied
        // here.
        StringBuffer buffer = new StringBuffer(getUserDir());
        buffer.append("locale/");
        buffer.append(currentLocale.getLanguage());
        buffer.append("_");
        // For user guest in locale zh_CN, "msg.properties" gives
        // "style/users/guest/locale/zh_CN/msg.properties". A locale with no country gives a folder
        // such as "en_".
        buffer.append(currentLocale.getCountry());
        buffer.append('/');
        buffer.append(name);
        return buffer.toString();
    }
}

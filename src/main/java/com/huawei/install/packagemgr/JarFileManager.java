/*
 * Maintains the installed copies of client package jars and the merged upgrade descriptor that
 * lists them. At install, packageForInstall sorts the selected packages that need repackaging into
 * ones copied as they are and ones rebuilt from a per-package file list. It then merges the
 * etc/upgrade XML fragments into conf/upgrade.xml, keeping only jar references to selected
 * packages, and copies or zips the jars into the private data directory. At uninstall,
 * delJarForUninstall strips references to the selected jars from upgrade.xml and deletes the jar
 * files. Both flows depend on the singleton's two package lists, filled by initPackagesNeedRejar,
 * and on the descriptor layout: item, DESC with a descname, PARAS, then PARA with a value.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.filter.Filter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 安装包重新打包管理类：<br>
 * <br>
 * <li>在安装时，将选择的安装包从安装程序的data目录拷贝到私有目录(<installdir>/{packagedirectory}/data)；
 * 需要重新打包的安装包根据配置文件(<installdir>/uninstall/data)重新打包，
 * 并将升级包的描述信息合并写入upgrade.xml。</li>
 * <li>在卸载时，从upgrade.xml中删除对应的描述信息，并删除生成的压缩包。</li>
 */
public final class JarFileManager {
    /**
     * Gate for packageForInstall; it stays false until setNeedRejar(true) is called, and while
     * false the install path does nothing at all. Uninstall does not look at it.
     */
    private boolean isNeedRejar = false;

    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    /**
     * Every error dialog in this class, including those raised from the inner helper, shows the
     * InitPackage.ReJarError text from this bundle in the install disk's locale.
     */
    protected InstallResourceBundle resBundle = InstallResourceBundle
            .getBundle("InitPackage", InstallDisk.getInstance().getLocale());

    /**
     * Holds one <name>.xml per rebuilt package, whose child elements list the files to zip. Like
     * the other path constants, it is computed once when the class loads, so InstallDisk and
     * InstallInfo must already hold their values by the first call to getInstance.
     */
    private static final String PACKAGE_FILES_CONFIG_PATH = new StringBuffer()
            .append(InstallDisk.getInstance().getInstallDir()).append(File.separator).append("uninstall")
            .append(File.separator).append("data").toString();

    /**
     * Private target directory for every copied or rebuilt jar; uninstall deletes jars from the
     * same place, so both flows must agree on this path.
     */
    private static final String PACKAGE_FILES_PATH = new StringBuffer()
            .append(InstallDisk.getInstance().getInstallDir()).append(File.separator)
            .append(InstallInfo.getInstallInfo().getPackageDirectory()).append(File.separator).append("data")
            .toString();

    /**
     * Directory of the merged upgrade.xml and its copied commini.dtd.
     */
    private static final String PACKAGE_CONF_FILES_PATH = new StringBuffer()
            .append(InstallDisk.getInstance().getInstallDir()).append(File.separator)
            .append(InstallInfo.getInstallInfo().getPackageDirectory()).append(File.separator).append("conf")
            .toString();

    /**
     * Source jars are resolved against the JVM working directory, so the installer must be started
     * from its own root for copies to find data/<jar>.
     */
    private static final String PACKAGE_SOURCE_FILES_PATH = new StringBuffer().append(System.getProperty("user.dir"))
            .append(File.separator).append("data").toString();

    /**
     * Source of the XML fragments merged into upgrade.xml and of commini.dtd.
     */
    private static final String PACKAGE_SOURCE_CONF_FILES_PATH = new StringBuffer()
            .append(System.getProperty("user.dir")).append(File.separator).append("etc").append(File.separator)
            .append("upgrade").toString();

    /**
     * Only the initial capacity of the working lists and map; they still grow past 16 entries.
     */
    private static final int ARRAYLIST_CAPACITY = 16;

    /**
     * 不用重新打包就拷贝到私有目录的安装包列表
     */
    private ArrayList packageNeedCopy = new ArrayList(ARRAYLIST_CAPACITY);

    /**
     * 需要重新打包后再拷贝到私有目录的安装包列表
     */
    private ArrayList packageNeedRejar = new ArrayList(ARRAYLIST_CAPACITY);

    /** JarFileManager类的本身 */
    private static JarFileManager instance = null;

    /**
     * 定义为单例模式，获取单例方法
     * 
     * @return JarFileManager类的本身
     */
    public static JarFileManager getInstance() {
        // Created on first call; later calls return the same object and therefore the same,
        // already filled package lists.
        if (instance == null) {
            instance = new JarFileManager();
        }

        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the shared lists.
     */
    private JarFileManager() {}

    /**
     * 卸载时删除生成的Package Jar文件
     */
    public void delJarForUninstall() {
        // 需要进行操作的压缩包列表
        initPackagesNeedRejar();

        // 申请选择的包个数为0 <br>
        // 不存在要操作的文件
        if (packageNeedCopy.size() == 0 && packageNeedRejar.size() == 0) {
            // Both lists empty means no selected package is flagged for repackaging, so neither
            // upgrade.xml nor any jar is touched.
            logger.debug("JarFileManager : delJarForUninstall() : No package jarfile need del.");
            return;
        }

        File packagePath = new File(PACKAGE_FILES_PATH);
        // A missing data directory means nothing was installed there, so upgrade.xml is also left
        // as it is.
        if (!packagePath.exists()) {
            logger.debug("JarFileManager : delJarForUninstall() : jarfile directory is not exist .");
            return;
        }

        // Runs in uninstall mode: every UpgradePackageFile entry naming a selected jar is removed,
        // and items left with no such entry are dropped, before the jars themselves are deleted.
        delJarFileXml(new StringBuffer().append(PACKAGE_CONF_FILES_PATH).append(File.separator).append("upgrade.xml")
                .toString(), getSelectPackageJarFile());

        // 删除需要重新打包的源文件
        logger.debug("JarFileManager : delJarForUninstall : Delete Repackage files start : ");
        // Both lists are passed so that copied and rebuilt jars are deleted alike, since both
        // kinds were written under PACKAGE_FILES_PATH with their packageFile name.
        deleteJarFile(packageNeedCopy, packageNeedRejar);
        logger.debug("JarFileManager : delJarForUninstall : Delete Repackage files over . ");
    }

    /**
     * 缩包文件删除
     * @param packageCopy Arraylist 存放需要直接删除的压缩包名
     * @param packageRejar Arraylist 存放已经重新打包的压缩包名
     */
    private void deleteJarFile(ArrayList packageCopy, ArrayList packageRejar) {
        // Appends the rebuilt packages into the list passed as packageCopy, which is the
        // packageNeedCopy field, so after uninstall that field holds both sets.
        packageCopy.addAll(packageRejar);
        Package tmpPkg = null;
        File tmpFile = null;
        Iterator itorPackage = packageCopy.iterator();
        while (itorPackage.hasNext()) {
            tmpPkg = (Package) itorPackage.next();

            // 由于是存放为私有目录，所以可以采用此方式进行删除
            tmpFile = new File(new StringBuffer().append(PACKAGE_FILES_PATH).append(File.separator)
                    .append(tmpPkg.packageFile).toString());
            // A missing file is skipped without a message, and a failed delete is not reported;
            // only a successful delete is logged.
            if (tmpFile.exists()) {
                if (tmpFile.delete()) {
                    logger.debug(new StringBuffer().append("JarFileManager : package jarfile ").append(tmpFile)
                            .append(" deleted .").toString());
                }
            }
        }
    }

    /**
     * 安装过程中生成压缩包，<br>
     * 将data下的文件拷贝或重新打包到私有目录中
     */
    public void packageForInstall() {
        // Returns before any list is filled unless setNeedRejar(true) ran earlier.
        if (!isNeedRejar) {
            return;
        }

        // 需要进行安装的压缩包列表
        initPackagesNeedRejar();

        // 申请选择的包个数为0 <br>
        // 不存在要操作的文件
        if (packageNeedCopy.size() == 0 && packageNeedRejar.size() == 0) {
            // No selected package needs repackaging, so upgrade.xml is not written and no jar is
            // produced.
            logger.debug("JarFileManager : No package need repackage.");
            return;
        }

        File packagePath = new File(PACKAGE_FILES_PATH);
        if (!packagePath.exists()) {
            // If the private data directory cannot be created, the whole step is abandoned before
            // upgrade.xml is merged, so no descriptor refers to jars that were never written.
            if (!packagePath.mkdirs()) {
                logger.error(new StringBuffer().append("JarFileManager : Error while creating package diretory :")
                        .append(PACKAGE_FILES_PATH).append(". The cilent packages will not be repackage!")
                        .toString());
                return;
            }
        }

        File packageConfPath = new File(PACKAGE_CONF_FILES_PATH);
        // Result ignored; if the directory is still missing, opening upgrade.xml for writing fails
        // and addJarFileXml logs the IOException.
        packageConfPath.mkdirs();

        File sourcePackageConfPath = new File(PACKAGE_SOURCE_CONF_FILES_PATH);
        if (sourcePackageConfPath.exists()) {
            // The merge runs only when etc/upgrade exists and is not empty; otherwise the jars are
            // still copied but upgrade.xml is not touched.
            if (sourcePackageConfPath.list().length > 0) {
                ArrayList xmlFiles = new ArrayList(ARRAYLIST_CAPACITY);
                File[] tmpConfFiles = sourcePackageConfPath.listFiles();
                String tmpConfFilePath = null;
                for (int i = 0; i < tmpConfFiles.length; i++) {
                    tmpConfFilePath = tmpConfFiles[i].getAbsolutePath();
                    // Case-insensitive suffix test, so A.XML is merged too. listFiles gives no
                    // fixed order, and the first XML file taken becomes the base document of the
                    // merge.
                    if (tmpConfFilePath.toLowerCase().endsWith(".xml")) {
                        xmlFiles.add(tmpConfFilePath);
                    }
                }
                // Merges every fragment into <conf>/upgrade.xml, filtered to the jar names of all
                // selected packages, not only those that need repackaging.
                addJarFileXml(xmlFiles, new StringBuffer().append(packageConfPath.getAbsolutePath())
                        .append(File.separator).append("upgrade.xml").toString(), getSelectPackageJarFile());
            }
        }
        logger.info("Start Repackage...");
        if (packageNeedCopy.size() > 0) {
            // Copying runs before rebuilding; the two lists never share a package, because
            // initPackagesNeedRejar puts each package into one list only.
            CopyPackageFiles(packageNeedCopy);
        }
        if (packageNeedRejar.size() > 0) {
            PackageFiles(packageNeedRejar);
        }
        logger.info("Repackage is over.");
    }

    /**
     * Maps each selected package to its packageFile jar name, in selection order. Returns null
     * rather than an empty list when nothing is selected.
     */
    private ArrayList getSelectPackageJarFile() {
        ArrayList selectedPackages = PackageManager.getInstance().getSelectedPackage();
        if (selectedPackages.size() == 0) {
            return null;
        }

        ArrayList result = new ArrayList(ARRAYLIST_CAPACITY);
        Iterator itorPkgs = selectedPackages.iterator();
        Package tmpPkg = null;

        while (itorPkgs.hasNext()) {
            tmpPkg = (Package) itorPkgs.next();
            result.add(tmpPkg.packageFile);
        }

        return result;
    }

    /**
     * 复制压缩文件
     * @param packageNeedCopy Arraylist 存放不需要重新打包、直接拷贝的包
     */
    private void CopyPackageFiles(ArrayList packageNeedCopy) {
        Package tmpPkg = null;
        Iterator itorPackage = packageNeedCopy.iterator();
        // Each package is copied on its own: a failure shows a dialog and the loop moves on, so
        // one bad jar does not stop the others.
        while (itorPackage.hasNext()) {
            tmpPkg = (Package) itorPackage.next();
            logger.debug(new StringBuffer().append("JarFileManager : Copying ").append(tmpPkg.packageFile)
                    .append(" .").toString());

            // 从安装程序的data目录拷贝到私有目录
            try {
                // A failed copy is reported as an error, and the next package is still
                // copied.
                FileUtil.copyWithoutCount(new StringBuffer().append(PACKAGE_SOURCE_FILES_PATH).append(File.separator)
                        .append(tmpPkg.packageFile).toString(), new StringBuffer().append(PACKAGE_FILES_PATH)
                        .append(File.separator).append(tmpPkg.packageFile).toString());
            } catch (IOException e) {
                logger.error(new StringBuffer().append("JarFileManager : Error while copying ")
                        .append(tmpPkg.packageFile).toString(), e);
                // The dialog appears once per failed package, so three failed copies show it three
                // times.
                OptionPane.showErrorDialog(resBundle.getString("InitPackage.ReJarError"));
            }
        }
    }

    /**
     * 根据xml文件进行重新打包
     * @param packages Arraylist 存放需要重新打包的包名
     */
    private void PackageFiles(ArrayList packages) {
        // Rebuilds each package jar from the file list in its descriptor; a package whose
        // descriptor cannot be read is skipped and its target is not written.
        ArrayList files = null;
        // One parser is reused for every descriptor.
        SAXBuilder builder = new SAXBuilder();
        FileInputStream fis = null;
        Document doc = null;
        Element root = null;
        Iterator itorElement = null;
        Element child = null;

        Package tmpPkg = null;
        // The helper is an inner class, so it uses this manager's logger and resource bundle.
        JarFileHelper jarHelper = new JarFileHelper();
        Iterator itorPkgs = packages.iterator();
        while (itorPkgs.hasNext()) {
            tmpPkg = (Package) itorPkgs.next();
            // A fresh list per package keeps one package's file list from leaking into the next
            // jar.
            files = new ArrayList(ARRAYLIST_CAPACITY);
            try {
                // The descriptor is looked up by the package's name, not by its jar name: a
                // package named core with jar core-1.jar reads
                // <installdir>/uninstall/data/core.xml.
                fis = new FileInputStream(new StringBuffer().append(PACKAGE_FILES_CONFIG_PATH).append(File.separator)
                        .append(tmpPkg.name).append(".xml").toString());
                doc = builder.build(fis);
                root = doc.getRootElement();
                // The names of the root's children are not checked; the text of every child is
                // taken as one file path.
                itorElement = root.getChildren().iterator();

                while (itorElement.hasNext()) {
                    child = (Element) itorElement.next();
                    files.add(child.getText());
                }
            } catch (Exception e) {
                logger.error(new StringBuffer().append("Error while initializing jar file ").append(tmpPkg.name)
                        .toString(), e);
                OptionPane.showErrorDialog(resBundle.getString("InitPackage.ReJarError"));
                // Skips createJarFile for this package; the finally block still closes the stream
                // before the next package.
                continue;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        logger.info("PackageFiles():IOException ", e);
                    }
                }
            }

            // The jar is written only when the xml was read in full; otherwise the existing
            // target is left as it is.
            logger.debug(new StringBuffer().append("Repackaging(): ").append(tmpPkg.packageFile).append(" .")
                    .toString());
            // The listed paths are expected to lie under the install directory, because getFiles
            // cuts the install-dir prefix off each one to form the entry name.
            jarHelper.createJarFile(new StringBuffer().append(PACKAGE_FILES_PATH).append(File.separator)
                    .append(tmpPkg.packageFile).toString(), files);
            logger.debug(new StringBuffer().append("Repackaging(): ").append(tmpPkg.packageFile).append(" over.")
                    .toString());
        }
    }

    /**
     * 初始化生成的压缩包，分类为新建、需要重新打包
     */
    private void initPackagesNeedRejar() {
        // Appends to the two field lists and never clears them, so their contents reflect every
        // call made so far on the singleton.
        ArrayList selectedPackages = PackageManager.getInstance().getSelectedPackage();
        // With no selection, both lists keep whatever they already held.
        if (selectedPackages == null || selectedPackages.size() == 0) {
            return;
        }

        Iterator itorPkgs = selectedPackages.iterator();
        Package tmpPkg = null;

        while (itorPkgs.hasNext()) {
            tmpPkg = (Package) itorPkgs.next();
            // Packages not flagged for repackaging go into neither list and so are neither copied
            // nor deleted by this class.
            if (tmpPkg.isNeedRepackage) {
                // A package with no configFiles is copied as it is. Any other is rebuilt, and the
                // files zipped for it come from uninstall/data/<name>.xml, not from configFiles.
                if (tmpPkg.configFiles == null || tmpPkg.configFiles.size() == 0) {
                    packageNeedCopy.add(tmpPkg);
                } else {
                    packageNeedRejar.add(tmpPkg);
                }
            }
        }
    }

    /**
     * 从xml文件中删除含有指定名称的压缩包文件<br>
     * <br>
     * @param xmlFileName 需要读取的 xml 文件
     * @param selectedPkg 需要删除的压缩包文件的名称的集合
     */
    private void delJarFileXml(String xmlFileName, ArrayList selectedPkg) {

        // Without an existing upgrade.xml there is nothing to strip, so the error is logged and
        // the jars are still deleted by the caller.
        File xmlFile = new File(xmlFileName);
        if (!xmlFile.exists()) {
            logger.error(new StringBuffer().append("JarFileManager : The xml file ").append(xmlFileName)
                    .append(" is not exist !").toString());
            return;
        }

        SAXBuilder builder = new SAXBuilder();
        FileOutputStream fos = null;
        try {
            // Parses from the File so the same path can be overwritten below.
            final Document document = builder.build(xmlFile);
            final Element rootElement = document.getRootElement();

            // 根据相关的UpgradePackageFile根据安装脚本内容
            removeContent(rootElement, selectedPkg, false);

            // 去除空Element
            EmptyElementFilter emptyElementFilter = new EmptyElementFilter();
            // Items whose UpgradePackageFile list became empty after the removal are dropped as a
            // whole.
            rootElement.removeContent(emptyElementFilter);

            XMLOutputter xop = null;
            // The raw format keeps the existing whitespace, so only the removed entries change in
            // the file's layout.
            Format format = Format.getRawFormat();
            format.setEncoding("ISO-8859-1");
            xop = new XMLOutputter(format);

            // Opening the stream truncates upgrade.xml; a failure while writing after this point
            // can leave it partly written.
            fos = new FileOutputStream(xmlFile);
            xop.output(document, fos);
            // Closed here for the normal path; the finally block closes it again, and on the error
            // path.
            fos.close();
        } catch (JDOMException e) {
            logger.error(new StringBuffer().append("JarFileManager : Exception occur while ").append(xmlFileName)
                    .append(" parsing .").toString(), e);
        } catch (IOException e) {
            logger.error(new StringBuffer().append("JarFileManager : Exception occur while ").append(xmlFileName)
                    .append(" parsing .").toString(), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }
    }

    /**
     * 向xml文件中添加新的含有指定名称的压缩包文件<br>
     * <br>
     * @param xmlFileNames 需要读取的xml文件
     * @param targetXmlFile 添加压缩包文件名称集合的目标
     * @param selectedPkg 需要添加的压缩包文件的名称的集合
     */
    private final void addJarFileXml(ArrayList xmlFileNames, String targetXmlFile, ArrayList selectedPkg) {
        // With no fragments, upgrade.xml is left as it is.
        if (xmlFileNames.size() == 0) {
            return;
        }
        SAXBuilder builder = new SAXBuilder();
        FileOutputStream fos = null;
        try {
            Element rootElement = null;
            Document document = null;
            final int size = xmlFileNames.size();
            File tmpXmlFile = null;
            Document tmpDocument = null;
            Element tmpRootElement = null;

            for (int i = 0; i < size; i++) {
                tmpXmlFile = new File(xmlFileNames.get(i).toString());
                // The first fragment parsed becomes the base document; every later fragment only
                // contributes its root's child items.
                if (rootElement == null) {
                    document = builder.build(tmpXmlFile);
                    rootElement = document.getRootElement();
                } else {
                    tmpDocument = builder.build(tmpXmlFile);
                    tmpRootElement = tmpDocument.getRootElement();

                    // 将其他xml的子元素合并到第一个xml的根元素下
                    Object[] tmpRootChildren = tmpRootElement.getChildren().toArray();
                    Element tmpChild = null;
                    for (int childIndex = 0; childIndex < tmpRootChildren.length; childIndex++) {
                        tmpChild = (Element) tmpRootChildren[childIndex];
                        // detach is required because a JDOM element can have only one parent;
                        // copying the children into an array first keeps the loop independent of
                        // the source list shrinking.
                        rootElement.addContent(tmpChild.detach());
                    }

                }
            }

            // 根据相关的UpgradePackageFile根据安装脚本内容
            removeContent(rootElement, selectedPkg, true);

            // 去除空Element
            EmptyElementFilter emptyElementFilter = new EmptyElementFilter();
            // Removes items left with an empty UpgradePackageFile list. For example, with a.jar
            // selected, an item listing only b.jar loses its PARA and then the whole item.
            rootElement.removeContent(emptyElementFilter);

            // 查看源xml中是否有配置需要替换的jar包
            ArrayList replaceJarFileList = getReplaceJarFiles(rootElement);

            // 移除需要替换的Jar包
            removeContent(rootElement, replaceJarFileList, false);
            // A second pass is needed because removing the replaced jars can empty more
            // UpgradePackageFile lists.
            rootElement.removeContent(emptyElementFilter);

            // 添加已经存在的目标xml内容
            File targetFile = new File(targetXmlFile);
            if (targetFile.exists()) {
                // The existing upgrade.xml gets the same replaced-jar cleanup, so a jar named in a
                // new ReplacePackageFile disappears from old items too.
                Document tmpDocument1 = builder.build(targetFile);
                Element targetRoot = tmpDocument1.getRootElement();

                // 移除需要替换的Jar包
                removeContent(targetRoot, replaceJarFileList, false);
                targetRoot.removeContent(emptyElementFilter);

                // Merges the new items into the existing root; the written document becomes the
                // existing one, holding both.
                addRootContent(rootElement, targetRoot);
                // When no target exists yet, document still refers to the merged first fragment
                // and is written as it is.
                document = tmpDocument1;
            }

            XMLOutputter xop = null;
            // Pretty format here, unlike the raw format used at uninstall.
            Format format = Format.getPrettyFormat();
            format.setEncoding("ISO-8859-1");
            xop = new XMLOutputter(format);
            // Truncates the target before writing, even when it was parsed just above.
            fos = new FileOutputStream(targetXmlFile);
            xop.output(document, fos);
            fos.close();

            // 拷贝对应的dtd
            File dtdFile = new File(new StringBuffer().append(PACKAGE_SOURCE_CONF_FILES_PATH).append(File.separator)
                    .append("commini.dtd").toString());
            // The DTD is copied beside upgrade.xml only when the source has one, so the file can
            // still resolve commini.dtd where it now lives.
            if (dtdFile.exists()) {
                FileUtil.copyWithoutCount(dtdFile.getAbsolutePath(), new StringBuffer().append(targetFile.getParent())
                        .append(File.separator).append("commini.dtd").toString());
            }
        } catch (JDOMException e) {
            logger.error("JarFileManager : JDOMException occur while parsing Package xml file .", e);
        } catch (IOException e) {
            logger.error("JarFileManager : IOException occur while parsing Package xml file .", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }
    }

    /**
     * Merges source items into targetRoot by the value of their UpgradeItemName. Matching items
     * receive the source's Dependency, UpgradePackageFile and ReplacePackageFile PARAs without
     * duplicates, and unmatched items are moved over whole. Each item on both sides must have an
     * UpgradeItemName PARA, or get(0) throws.
     */
    private void addRootContent(Element srcRootElement, Element targetRoot) {
        Iterator itorSrcElements = srcRootElement.getChildren().iterator();
        Iterator itorTargetElements = targetRoot.getChildren().iterator();

        ArrayList elemToAdd = new ArrayList(ARRAYLIST_CAPACITY);
        boolean isElemExist = false;

        while (itorSrcElements.hasNext()) {
            String curSrcUpgradeItemName = null;
            final Element curSrcElement = (Element) itorSrcElements.next();

            // Takes the first PARA under the UpgradeItemName DESC as the item's identity; the
            // match below on this value is case-sensitive.
            ArrayList itemNames = getElementAreaValue(curSrcElement, "UpgradeItemName");
            final Element curItemNameElem = (Element) itemNames.get(0);
            curSrcUpgradeItemName = curItemNameElem.getAttributeValue("value");

            // The target list is re-read for each source item, so items appended earlier are not
            // seen, since appending waits until after the loop.
            itorTargetElements = targetRoot.getChildren().iterator();
            isElemExist = false;

            while (itorTargetElements.hasNext()) {

                final Element curTargetElement = (Element) itorTargetElements.next();
                final ArrayList itemTargetNames = getElementAreaValue(curTargetElement, "UpgradeItemName");
                final Element curTargetItemNameElem = (Element) itemTargetNames.get(0);
                final String curTargetUpgradeItemName = curTargetItemNameElem.getAttributeValue("value");
                // On a match, each of the three areas is merged into the target item's DESC of the
                // same descname; a target without that DESC gains nothing from that area.
                if (curSrcUpgradeItemName.equals(curTargetUpgradeItemName)) {
                    final ArrayList itemDependency = getElementAreaValue(curSrcElement, "Dependency");
                    addContent(curTargetElement, "Dependency", itemDependency);

                    final ArrayList itemUpgradePackageFile = getElementAreaValue(curSrcElement, "UpgradePackageFile");
                    addContent(curTargetElement, "UpgradePackageFile", itemUpgradePackageFile);

                    final ArrayList itemReplacePackageFile = getElementAreaValue(curSrcElement, "ReplacePackageFile");
                    addContent(curTargetElement, "ReplacePackageFile", itemReplacePackageFile);

                    isElemExist = true;
                }
            }

            // Collected rather than moved now, because detaching from the source while its child
            // list is being iterated would change that list under the iterator.
            if (!isElemExist) {
                elemToAdd.add(curSrcElement);
            }
        }

        // Appended at the end of targetRoot in source order, after all merging is done.
        if (elemToAdd.size() > 0) {
            final int size = elemToAdd.size();
            for (int i = 0; i < size; i++) {
                targetRoot.addContent(((Element) elemToAdd.get(i)).detach());
            }
        }
    }

    /**
     * Returns the children of PARAS under every DESC whose descname equals areaName, ignoring
     * case. The result is a new list, so callers can detach its elements without disturbing the
     * source element's own child lists. A matching DESC without PARAS throws.
     */
    private ArrayList getElementAreaValue(Element level1Element, String areaName) {
        ArrayList result = new ArrayList(ARRAYLIST_CAPACITY);
        List DESCs = level1Element.getChildren("DESC");
        Iterator itorDESC = DESCs.iterator();
        Element tmpLevel2Element = null;
        Element tmpLevel3Element = null;

        while (itorDESC.hasNext()) {
            tmpLevel2Element = (Element) itorDESC.next();

            if (areaName.equalsIgnoreCase(tmpLevel2Element.getAttributeValue("descname"))) {
                tmpLevel3Element = tmpLevel2Element.getChild("PARAS");
                // Gathers from every matching DESC, so two Dependency DESCs contribute the
                // children of both.
                result.addAll(tmpLevel3Element.getChildren());
            }
        }

        return result;
    }

    /**
     * 从xml文件的元素中删除含有指定名称的UpgradePackageFile或ReplacePackageFile的元素
     * 
     * @param level1Element
     *            xml 文档的第一级元素，一般是根元素
     * @param descname
     *            需要匹配的描述名称, 如UpgradePackageFile或ReplacePackageFile
     * @param values
     *            需要删除的UpgradePackageFile或ReplacePackageFile的名称集合
     */
    private void removeContent(Element level1Element, String descname, ArrayList values) {
        // Works on the DESC elements directly under level1Element, unlike the overload taking a
        // boolean, which walks the root's item children. Matches descname exactly and removes
        // PARAs whose value appears in values.
        final List installScrpitElement = level1Element.getChildren("DESC");
        final Iterator itorElem = installScrpitElement.iterator();
        Element curDESC = null;
        String tmpDescname = null;
        Element level2Elem = null;
        List level3Elems = null;
        Iterator itorLevel3Elems = null;
        Element tmpLevel3Elem = null;
        String replaceFileName = null;

        while (itorElem.hasNext()) {
            curDESC = (Element) itorElem.next();
            tmpDescname = curDESC.getAttributeValue("descname");
            if (tmpDescname.equals(descname)) {
                level2Elem = curDESC.getChild("PARAS");
                level3Elems = level2Elem.getChildren("PARA");
                itorLevel3Elems = level3Elems.iterator();
                while (itorLevel3Elems.hasNext()) {
                    tmpLevel3Elem = (Element) itorLevel3Elems.next();
                    replaceFileName = tmpLevel3Elem.getAttributeValue("value");
                    // Blank or missing values are never removed, even if values holds an empty
                    // string.
                    if (replaceFileName != null && replaceFileName.trim().length() > 0) {
                        // The value must match exactly: Core.jar in values does not remove
                        // core.jar.
                        if (values.contains(replaceFileName)) {
                            level2Elem.removeContent(tmpLevel3Elem);
                        }
                    }
                }
            }
        }
    }

    /**
     * 从xml文件的元素中添加含有指定名称的UpgradePackageFile或ReplacePackageFile的元素<br>
     * <br>
     * 1.传入的元素descename为UpgradePackageFile或ReplacePackageFile的PARA节点<br>
     * 2.先检查已经存在Element中是否存在名称相同的元素
     * 
     * @param level1Elem xml文档的第一级元素，一般是根元素
     * @param descname 需要匹配的描述名称, 如UpgradePackageFile或ReplacePackageFile
     * @param newElemens 需要插入的DESC元素名称集合，
     */
    private void addContent(Element level1Elem, String descname, List newElemens) {
        // Called with a target item and PARAs taken from a source item. For each DESC with this
        // descname, every new PARA with a non-blank value is moved in unless one with the same
        // value, ignoring case, is already there.
        final List installScrpitElement = level1Elem.getChildren("DESC");
        final Iterator itorElem = installScrpitElement.iterator();
        Element curDESC = null;
        String tmpDescname = null;
        Element level2Elem = null;
        Element tmpNewElem = null;
        String tmpElementValue = null;

        while (itorElem.hasNext()) {
            curDESC = (Element) itorElem.next();
            tmpDescname = curDESC.getAttributeValue("descname");
            if (tmpDescname.equals(descname)) {
                level2Elem = curDESC.getChild("PARAS");
                final Iterator itorNewElem = newElemens.iterator();
                while (itorNewElem.hasNext()) {
                    tmpNewElem = (Element) itorNewElem.next();
                    tmpElementValue = tmpNewElem.getAttributeValue("value");
                    // A new PARA with a blank or missing value is skipped and stays where it was.
                    if (tmpElementValue == null || tmpElementValue.trim().length() == 0) {
                        continue;
                    }
                    // Only the new value is trimmed: an existing A.jar matches a new "a.jar "
                    // after trimming, but an existing "a.jar " does not match a new a.jar.
                    tmpElementValue = tmpElementValue.trim();
                    List level3Elems = level2Elem.getChildren("PARA");
                    Iterator itorLevel3Elems = level3Elems.iterator();
                    Element tmpLevel3Elem = null;
                    String replaceFileName = null;
                    boolean isHasSameElem = false;
                    // The existing list is re-read for each new element, so a PARA added earlier
                    // in this loop also blocks a later duplicate.
                    while (itorLevel3Elems.hasNext()) {
                        tmpLevel3Elem = (Element) itorLevel3Elems.next();
                        replaceFileName = tmpLevel3Elem.getAttributeValue("value");

                        if (replaceFileName.equalsIgnoreCase(tmpElementValue)) {
                            isHasSameElem = true;
                        }
                    }

                    // detach moves the element out of its source item, so the source loses it.
                    if (!isHasSameElem) {
                        level2Elem.addContent(tmpNewElem.detach());
                    }
                }
            }
        }
    }

    /**
     * 从xml文件中取得需要替换的ReplacePackageFile列表
     * 
     * @param rootElement xml根元素
     * @return 需要进行替换的Jar文件的名称集合
     */
    private ArrayList getReplaceJarFiles(Element rootElement) {
        // Collects distinct, non-blank value strings from every ReplacePackageFile DESC of every
        // item under the root, in first-seen order. Duplicates are found by exact string match.
        ArrayList replaceFileList = new ArrayList(ARRAYLIST_CAPACITY);

        final List elements = rootElement.getChildren();
        final Iterator itorElement = elements.iterator();

        while (itorElement.hasNext()) {
            final Element tmpElement = (Element) itorElement.next();

            final List installScrpitElement = tmpElement.getChildren("DESC");
            final Iterator itorElem = installScrpitElement.iterator();
            Element curDESC = null;
            String tmpDescname = null;

            while (itorElem.hasNext()) {
                curDESC = (Element) itorElem.next();
                tmpDescname = curDESC.getAttributeValue("descname");
                if ("ReplacePackageFile".equals(tmpDescname)) {
                    final Element PackageFiles = curDESC.getChild("PARAS");
                    final List replaceFileElems = PackageFiles.getChildren("PARA");
                    final Iterator itorReplaceFile = replaceFileElems.iterator();
                    Element tmpReplaceFile = null;
                    String replaceFileName = null;

                    while (itorReplaceFile.hasNext()) {
                        tmpReplaceFile = (Element) itorReplaceFile.next();
                        replaceFileName = tmpReplaceFile.getAttributeValue("value");
                        if (replaceFileName != null && replaceFileName.trim().length() > 0) {
                            // contains keeps the list free of duplicates, so removeContent checks
                            // each name only once.
                            if (!replaceFileList.contains(replaceFileName)) {
                                replaceFileList.add(replaceFileName);
                            }
                        }
                    }
                }
            }
        }

        return replaceFileList;
    }

    /**
     * 除去xml文件中不需要处理的内容
     * @param rootElement xml文件的根元素
     * @param selectedPkg 筛选的Jar文件列表
     */
    private void removeContent(Element rootElement, ArrayList selectedPkg, boolean isInstall) {
        // Filters the UpgradePackageFile PARAs of each item under the root. Install mode keeps
        // only values in selectedPkg, and uninstall mode removes exactly those values. Matching is
        // exact. Items are never removed here; EmptyElementFilter drops those left empty.
        final Iterator itorElement = rootElement.getChildren().iterator();

        while (itorElement.hasNext()) {
            final Element tmpElement = (Element) itorElement.next();

            final List installScrpitElement = tmpElement.getChildren("DESC");
            Iterator itorElem = installScrpitElement.iterator();
            Element curDESC = null;
            String tmpDescname = null;
            String upgradeItemName = "";
            Element tmpEle = null;

            // The first pass only finds UpgradeItemName for the log lines; an item without it logs
            // an empty name.
            while (itorElem.hasNext()) {
                curDESC = (Element) itorElem.next();
                tmpDescname = curDESC.getAttributeValue("descname");
                if ("UpgradeItemName".equals(tmpDescname)) {
                    tmpEle = curDESC.getChild("PARAS");
                    tmpEle = tmpEle.getChild("PARA");
                    upgradeItemName = tmpEle.getAttributeValue("value");
                    logger.debug(new StringBuffer().append("JarXmlFilter.matches() : Parsing Package : ")
                            .append(upgradeItemName).toString());
                }
            }

            // 根据UpgradePackageFile进行筛选
            itorElem = installScrpitElement.iterator();

            // A second iterator over the same DESC list, since the first pass is used up.
            while (itorElem.hasNext()) {
                curDESC = (Element) itorElem.next();
                tmpDescname = curDESC.getAttributeValue("descname");
                if ("UpgradePackageFile".equals(tmpDescname)) {
                    final Element PackageFiles = curDESC.getChild("PARAS");
                    final ArrayList chileElemNeedDel = new ArrayList(ARRAYLIST_CAPACITY);
                    final List packageFileElems = PackageFiles.getChildren("PARA");
                    final Iterator itorPackageFile = packageFileElems.iterator();
                    Element tmpPackageFile = null;
                    String packageJarFile = null;

                    while (itorPackageFile.hasNext()) {
                        tmpPackageFile = (Element) itorPackageFile.next();
                        packageJarFile = tmpPackageFile.getAttributeValue("value");
                        // Install example: selectedPkg [a.jar] and PARAs a.jar and b.jar leave
                        // only a.jar.
                        if (isInstall) {
                            if (selectedPkg.contains(packageJarFile)) {
                                logger
                                        .debug(new StringBuffer()
                                                .append("JarXmlFilter.matches() : Package ")
                                                .append(upgradeItemName)
                                                .append(" was accepted because UpgradePackageFile ")
                                                .append(packageJarFile).toString());
                            } else {
                                logger
                                        .debug(new StringBuffer()
                                                .append("JarXmlFilter.matches() : Package ")
                                                .append(upgradeItemName)
                                                .append(" was accepted because UpgradePackageFile ")
                                                .append(packageJarFile).toString());
                                chileElemNeedDel.add(tmpPackageFile);
                            }
                        } else {
                            // Uninstall example: the same input leaves only b.jar.
                            if (selectedPkg.contains(packageJarFile)) {
                                logger
                                        .debug(new StringBuffer()
                                                .append("JarXmlFilter.matches() : Package ")
                                                .append(upgradeItemName)
                                                .append(" was accepted because UpgradePackageFile ")
                                                .append(packageJarFile).toString());
                                chileElemNeedDel.add(tmpPackageFile);
                            } else {
                                logger
                                        .debug(new StringBuffer()
                                                .append("JarXmlFilter.matches() : Package ")
                                                .append(upgradeItemName)
                                                .append(" was accepted because UpgradePackageFile ")
                                                .append(packageJarFile).toString());
                            }
                        }
                    }

                    // 需要删除不需要的PARA元素
                    Iterator itorDelElem = chileElemNeedDel.iterator();
                    // Removal waits until the scan ends, so the live PARA list is not changed
                    // while its iterator is in use.
                    while (itorDelElem.hasNext()) {
                        PackageFiles.removeContent((Content) itorDelElem.next());
                    }
                }
            }
        }
    }

    /** 
     * <b>功能 : </b>DC中对Jar文件筛选的Filter对象
     */
    public class JarXmlFilter implements Filter {
        /** 筛选的Jar文件列表 */
        private ArrayList packageFileList;

        /**
         * Chooses which result matches returns, so one filter class can select items either to
         * drop at install or to drop at uninstall.
         */
        private boolean isInstall = true;

        /**
         * Initializes an instance of JarXmlFilter.
         * 
         * @param jarFileNames 选择的Jar的名称集合
         * @param isForInstall 执行安装动作还是卸载动作
         */
        public JarXmlFilter(ArrayList jarFileNames, boolean isForInstall) {
            // A null list is replaced by an empty one, so matches never has to check for null.
            if (jarFileNames == null) {
                packageFileList = new ArrayList(ARRAYLIST_CAPACITY);
            } else {
                packageFileList = jarFileNames;
            }

            StringBuffer tmpSb = new StringBuffer();
            Iterator itorArr = packageFileList.iterator();
            while (itorArr.hasNext()) {
                tmpSb.append(new StringBuffer().append(itorArr.next().toString()).append(' ').toString());
            }
            logger.debug(new StringBuffer().append("JarXmlFilter : Selected package jar files : ").append(tmpSb)
                    .toString());

            // With isForInstall true, the filter matches items that do not reference a selected
            // jar.
            isInstall = isForInstall;
        }

        /**
         * Matchs the element to check.
         * 
         * @param obj the element to check
         * @return true if the element matches the filter
         */
        public boolean matches(Object obj) {
            // Text, comments and other non-element content never match, so removeContent(Filter)
            // leaves them in place.
            if (!(obj instanceof Element)) {
                return false;
            }

            final Element tmpElement = (Element) obj;

            final List installScrpitElement = tmpElement.getChildren("DESC");
            Iterator itorElem = installScrpitElement.iterator();
            Element curDESC = null;
            String tmpDescname = null;
            String upgradeItemName = "";
            Element tmpEle = null;

            while (itorElem.hasNext()) {
                curDESC = (Element) itorElem.next();
                tmpDescname = curDESC.getAttributeValue("descname");
                if ("UpgradeItemName".equals(tmpDescname)) {
                    tmpEle = curDESC.getChild("PARAS");
                    tmpEle = tmpEle.getChild("PARA");
                    upgradeItemName = tmpEle.getAttributeValue("value");
                    logger.debug(new StringBuffer().append("JarXmlFilter.matches() : Parsing Package : ").append(
                            upgradeItemName).toString());
                }
            }

            // 根据UpgradePackageFile进行筛选
            itorElem = installScrpitElement.iterator();

            while (itorElem.hasNext()) {
                curDESC = (Element) itorElem.next();
                tmpDescname = curDESC.getAttributeValue("descname");
                if ("UpgradePackageFile".equals(tmpDescname)) {
                    final Element PackageFiles = curDESC.getChild("PARAS");
                    final List packageFileElems = PackageFiles.getChildren("PARA");
                    final Iterator itorPackageFile = packageFileElems.iterator();
                    Element tmpPackageFile = null;
                    String packageJarFile = null;

                    while (itorPackageFile.hasNext()) {
                        tmpPackageFile = (Element) itorPackageFile.next();
                        packageJarFile = tmpPackageFile.getAttributeValue("value");
                        // The first UpgradePackageFile PARA whose value is in the list decides the
                        // result; the remaining PARAs are not examined.
                        if (packageFileList.contains(packageJarFile)) {
                            logger.debug(new StringBuffer().append("JarXmlFilter.matches() : Package ").append(
                                    upgradeItemName).append(" was accepted because UpgradePackageFile ").append(
                                    packageJarFile).toString());
                            // Install mode returns false, so an item referencing a selected jar is
                            // kept; uninstall mode returns true, so such an item is selected for
                            // removal.
                            return !isInstall;
                        }
                    }
                }
            }

            logger.debug(new StringBuffer().append("JarXmlFilter : Package ").append(upgradeItemName).append(
                    " has been denied .").toString());
            // No selected jar referenced: install mode matches, so the item is removed; uninstall
            // mode keeps it. An item with no UpgradePackageFile at all falls through to this line.
            return isInstall;
        }
    }

    /** 
     * <b>功能 : </b>筛选没有任何UpgradePackageFile的元素的Filter对象
     */
    public class EmptyElementFilter implements Filter {
        /**
         * Matchs the element to check.
         * 
         * @param obj the element to check
         * @return true if the element has an empty UpgradePackageFile
         */
        public boolean matches(Object obj) {
            // Non-element content is never matched, so only empty items are removed.
            if (!(obj instanceof Element)) {
                return false;
            }

            final Element tmpElement = (Element) obj;

            final List installScrpitElement = tmpElement.getChildren("DESC");
            Iterator itorElem = installScrpitElement.iterator();
            Element curDESC = null;
            String tmpDescname = null;
            String upgradeItemName = "";
            Element tmpEle = null;

            while (itorElem.hasNext()) {
                curDESC = (Element) itorElem.next();
                tmpDescname = curDESC.getAttributeValue("descname");
                if ("UpgradeItemName".equals(tmpDescname)) {
                    tmpEle = curDESC.getChild("PARAS");
                    tmpEle = tmpEle.getChild("PARA");
                    upgradeItemName = tmpEle.getAttributeValue("value");
                    logger.debug(new StringBuffer().append("JarXmlFilter.matches() : Parsing Package : ").append(
                            upgradeItemName).toString());
                }
            }

            // 根据UpgradePackageFile进行筛选
            itorElem = installScrpitElement.iterator();

            while (itorElem.hasNext()) {
                curDESC = (Element) itorElem.next();
                tmpDescname = curDESC.getAttributeValue("descname");
                if ("UpgradePackageFile".equals(tmpDescname)) {
                    final Element PackageFiles = curDESC.getChild("PARAS");
                    final List packageFileElems = PackageFiles.getChildren("PARA");
                    // Matches as soon as any UpgradePackageFile DESC has no PARA children. An item
                    // that has no UpgradePackageFile DESC at all does not match and is kept.
                    if (packageFileElems == null || packageFileElems.size() == 0) {
                        logger
                                .debug("EmptyElementFilter.matches():Package UpgradeItemName has been delete because it hasn't any UpgradePackageFile.");
                        return true;
                    }
                }
            }

            // Every UpgradePackageFile DESC still holds at least one PARA, so the item stays.
            return false;
        }
    }

    /**
     * <b>功能 : </b>jar文件打包工具类
     */
    public class JarFileHelper {
        /** 缓冲区大小 */
        private static final int BUFFER_SIZE = 65535;

        /**
         * 产生压缩文件
         * 
         * @param zipFileName 压缩文件名
         * @param fileNameList 需要添加的原文件名
         */
        public void createJarFile(String zipFileName, List fileNameList) {
            // Writes a zip (the .jar name does not change the format) from the given absolute
            // paths. Each path becomes an entry named by its part below the install directory, and
            // a per-file failure only skips that file.
            FileOutputStream fileOut = null;
            ZipOutputStream outputStream = null;
            FileInputStream in = null;
            String tmpFileName = "";

            try {
                // Creates or truncates the target at once, so a package whose files all fail to
                // read still leaves an empty archive.
                fileOut = new FileOutputStream(zipFileName);
                outputStream = new ZipOutputStream(fileOut);

                // The map's keys are entry names and its values are the files; HashMap iteration
                // order decides the entry order inside the archive.
                HashMap sourceFileNames = getFiles(fileNameList);

                final Iterator itorFile = sourceFileNames.keySet().iterator();

                File tmpFile = null;

                while (itorFile.hasNext()) {
                    in = null;

                    try {
                        tmpFileName = (String) itorFile.next();
                        tmpFile = (File) sourceFileNames.get(tmpFileName);

                        // Only empty directories reach this point, because getFiles drops
                        // non-empty ones; each one gets an entry with a trailing slash, such as
                        // conf/empty/.
                        if (tmpFile.isDirectory()) {
                            tmpFileName = tmpFileName.replace('\\', '/');
                            outputStream.putNextEntry(new ZipEntry(new StringBuffer().append(tmpFileName).append('/')
                                    .toString()));
                            // No data is written for a directory; the open entry is closed by the
                            // next putNextEntry or by close.
                            continue;
                        } else {
                            in = new FileInputStream(tmpFile);
                        }

                        // Zip entry names use forward slashes, so lib\a.jar under Windows becomes
                        // lib/a.jar.
                        tmpFileName = tmpFileName.replace('\\', '/');
                        outputStream.putNextEntry(new ZipEntry(tmpFileName));
                        // A fresh 65535-byte buffer per file; read may fill less, and count limits
                        // each write to the bytes actually read.
                        final byte[] data = new byte[BUFFER_SIZE];
                        int count = 0;

                        while ((count = in.read(data)) != -1) {
                            outputStream.write(data, 0, count);
                        }

                        in.close();
                        // Closing the entry finishes its size and CRC data before the next entry
                        // starts.
                        outputStream.closeEntry();
                    } catch (IOException e) {
                        // A failed file shows a dialog and the loop continues with the next file,
                        // so the archive can lack some entries.
                        logger.error(new StringBuffer().append("JarFileManager : Error while repackaging ").append(
                                zipFileName).append(" : add file ").append(tmpFileName).toString(), e);
                        OptionPane.showErrorDialog(resBundle.getString("InitPackage.ReJarError"));
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                logger.debug(e);
                            }
                        }
                    }
                }

                // Closing the zip stream writes the central directory; without it the archive
                // would not be readable.
                outputStream.close();
            } catch (IOException ioe) {
                logger.error(new StringBuffer().append("JarFileManager : Error while repackaging ").append(zipFileName)
                        .toString(), ioe);
                OptionPane.showErrorDialog(resBundle.getString("InitPackage.ReJarError"));
            } finally {
                // fileOut is opened before outputStream, so whenever outputStream exists fileOut
                // does too; closing streams that are already closed happens here after the normal
                // path.
                if (fileOut != null || outputStream != null) {
                    try {
                        fileOut.close();
                        outputStream.close();
                    } catch (IOException e) {
                        logger.debug(e);
                    }
                }
            }
        }

        /**
         * 分解文件名字，只收集文件和空目录
         * @param fileNameList 需要添加的原文件名
         * @return 所有文件列表
         */
        private HashMap getFiles(List fileNameList) {
            // A null list gives a null map.
            if (fileNameList == null) {
                return null;
            }

            HashMap fileList = new HashMap(ARRAYLIST_CAPACITY);

            String fileName = null;
            File tmpFile = null;
            int size = fileNameList.size();
            for (int index = 0; index < size; index++) {
                fileName = (String) fileNameList.get(index);
                tmpFile = new File(fileName);
                // Missing paths are left out with only a debug line, so a wrong entry in the
                // descriptor silently shrinks the archive.
                if (!tmpFile.exists()) {
                    logger.debug(new StringBuffer().append(tmpFile.getAbsolutePath()).append(" is not exist.")
                            .toString());
                    continue;
                } else {
                    if (tmpFile.isDirectory()) {
                        // A directory with contents is skipped; its files must each be listed on
                        // their own to be included, while an empty directory is kept as an entry.
                        if (tmpFile.listFiles().length != 0) {
                            continue;
                        }
                    }
                }

                // Cuts the install directory and one separator: with install dir /opt/app (8
                // characters), /opt/app/lib/x.jar becomes lib/x.jar. The path must begin with the
                // install directory for this to give a correct name.
                fileName = fileName.substring(InstallDisk.getInstance().getInstallDir().length() + 1);
                // Duplicate paths collapse into one map key, so each entry is written once.
                fileList.put(fileName, tmpFile);
            }

            return fileList;
        }
    }
    /**
     * Must be called with true before packageForInstall for any jar to be produced.
     */
    public void setNeedRejar(boolean isNeedRejar) {
        this.isNeedRejar = isNeedRejar;
    }
}

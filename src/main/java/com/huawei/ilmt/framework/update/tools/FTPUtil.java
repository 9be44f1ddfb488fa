/*
 * Static helpers for an update process: CRC32 hashes of strings, MD5 checksums of files, reading
 * an expected MD5 from a checksum file, looking up key/value properties, normalizing paths and
 * deleting directory trees. The path helpers build on one another: resolvePath normalizes
 * separators, getFileNameFromPath and getRelatePath call it, and matchFileName calls
 * getFileNameFromPath. Version cleanup starts at deleteDiscardVersion, which walks the "download"
 * directory under the parent of the working directory. It passes each subdirectory to
 * deleteOneVerion, which deletes only directories holding the "_.del" marker. No mutable state is
 * shared; the class holds only constants.
 */
package com.huawei.ilmt.framework.update.tools;

import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;

public class FTPUtil {

	/**
	 * An MD5 digest is 16 bytes, so its hex form is 32 characters; getMD5Value rejects first lines
	 * of any other length.
	 */
	private static final int MD5_STRING_SIZE = 32; // MD5字符串长度

	private static final int INPUT_BUFFER = 1024; // 读取文件的缓存大小

	/**
	 * Name of the marker file whose presence inside a version directory makes deleteOneVerion
	 * delete that directory.
	 */
	private static final String VERSION_DEL_FLAG_FILENAME = "_.del";

	/**
	 * <功能描述> CRC32校验值生成算法
	 * 
	 * @param versionName
	 *            用以生成保持HASH值的字符串
	 * 
	 * @return String
	 */
	public static String CRC32Hash(String versionName) {
		// Null or whitespace-only input yields null rather than a hash.
		if (null == versionName || 0 == versionName.trim().length()) {
			return null;
		}

		CRC32 crc = new CRC32();
		// getBytes uses the platform default charset, so non-ASCII names can hash differently on
		// different platforms.
		crc.update(versionName.getBytes());

		// toHexString drops leading zeros, so the result is up to 8 hex digits; a CRC value of
		// 0x0abc comes back as "abc".
		return Long.toHexString(crc.getValue());
	}

	/**
	 * <功能描述> 删除给定目录及其下面的所有文件
	 * 
	 * @param rootDir
	 *            需要删除的目录
	 * @return void
	 */
	public static void deletDirs(File rootDir) {
		try {
			// With false, failed deletions are skipped silently, so no IOException is raised and
			// the catch below only logs.
			recursionDeletDir(rootDir, false);
		} catch (IOException e) {
			DebugTracer
					.trace(1, "FTPUtil", "deletDirs", //$NON-NLS-1$ //$NON-NLS-2$
							new StringBuffer().append("delete exception.").append(e.toString())// $NON-NLS-1$
									.toString());
		}
	}

	/**
	 * <功能描述> 递归删除目录
	 * 
	 * @param rootDir
	 *            当前递归中的目录
	 * @param blIgnoreError
	 *            为true时删除失败抛出异常
	 * @return void
	 */
	private static void recursionDeletDir(File rootDir, boolean blIgnoreError) throws IOException {
		// Children are deleted before the directory itself, because File.delete fails on a
		// non-empty directory. When blIgnoreError is true, the first failed delete throws and
		// aborts the rest of the walk.
		if (null == rootDir || !rootDir.exists()) return;

		// listFiles returns null on an I/O error or when rootDir is not a directory; the directory
		// delete below is still attempted.
		File[] subFiles = rootDir.listFiles();
		if (null != subFiles && 0 != subFiles.length) {
			int iSubFileNum = subFiles.length;
			for (int i = 0; i < iSubFileNum; i++) {
				if (subFiles[i].isDirectory()) {
					recursionDeletDir(subFiles[i], blIgnoreError);
				} else {
					if (!subFiles[i].delete() && blIgnoreError) {
						throw new IOException(new StringBuffer().append("delet ").append(// $NON-NLS-1$
								subFiles[i].getAbsolutePath()).append(" file failed.").toString());// $NON-NLS-1$
					}
				}
			}
		}
		if (!rootDir.delete() && blIgnoreError) {
			throw new IOException(new StringBuffer().append("delet ").append(// $NON-NLS-1$
					rootDir.getAbsolutePath()).append(" dir failed.").toString());// $NON-NLS-1$
		}
	}

	public static void main(String[] args) {
	}
	
	/**
	 * <功能描述> 计算文件的MD5校验值
	 * 
	 * @param file
	 *            待计算MD5值的文件
	 * 
	 * @return String
	 *            指定文件的MD5校验值，32位16进制字符串
	 */
	public static String generateMD5CheckSum(File file) {
		if (null == file || !file.exists() || !file.canRead()) return null;

		FileInputStream fis = null;
		DigestInputStream dis = null;
		String strReturn = null;
		try {
			byte[] buf = new byte[INPUT_BUFFER];// 每次读取数据的缓存
			fis = new FileInputStream(file);
			// A file reported as having no available bytes returns "" instead of a digest.
			if (0 == fis.available()) return ""; // $NON-NLS-1$
			MessageDigest md5Digest = MessageDigest.getInstance("MD5"); // $NON-NLS-1$
			dis = new DigestInputStream(fis, md5Digest);

			// Reading through the DigestInputStream feeds every byte into md5Digest; the buffer
			// contents are discarded.
			while (dis.read(buf, 0, INPUT_BUFFER) != -1)
				/* do nothing, 计算 */;
			byte[] fileDigest = md5Digest.digest();

			StringBuffer checksumSb = new StringBuffer();
			for (int i = 0; i < fileDigest.length; i++) {
				// Masking with 0xFF stops sign extension: byte -1 becomes "ff", not "ffffffff".
				// Byte 5 gives "5", which the check below pads to "05", keeping the result at 32
				// characters.
				String hexStr = Integer.toHexString(0xFF & fileDigest[i]);
				if (hexStr.length() < 2) {
					checksumSb.append("0");// $NON-NLS-1$
				}
				checksumSb.append(hexStr);
			}
			strReturn = checksumSb.toString();

		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPUtil", //$NON-NLS-1$
					"generateMD5CheckSum", //$NON-NLS-1$
					new StringBuffer().append("io opration Exception:").append(e)// $NON-NLS-1$
							.toString());
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
				if (null != dis) {
					dis.close();
				}
			} catch (IOException e) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPUtil", //$NON-NLS-1$
						"generateMD5CheckSum", //$NON-NLS-1$
						new StringBuffer().append("close inputStream exception:").append(e)// $NON-NLS-1$
								.toString());
			}
		}

		return strReturn;
	}

	/**
	 * <功能描述> 获取指定的.md5文件中的md5校验值
	 * 
	 * @param md5File
	 *            装有md5校验值的文件
	 * 
	 * @return String
	 *            从md5文件中获取的md校验值，不符合校验规则则返回null
	 */
	public static String getMD5Value(File md5File) {
		if (null == md5File || !md5File.exists() || !md5File.canRead()) return null;

		String strMD5Value = null;
		LineNumberReader lineReader = null;
		try {
			lineReader = new LineNumberReader(new FileReader(md5File));
			strMD5Value = lineReader.readLine();
			// Only the first line is read, and only its length is checked, not whether it holds
			// hex digits; null is returned for an empty file or a line that is not exactly 32
			// characters.
			if (null == strMD5Value || MD5_STRING_SIZE != strMD5Value.length()) {
				strMD5Value = null;
			}

		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPUtil", //$NON-NLS-1$
					"getMD5Value", new StringBuffer().append("Exception:").append(e).toString()); //$NON-NLS-1$
		} finally {
			try {
				if (null != lineReader) {
					lineReader.close();
				}
			} catch (IOException e) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPUtil", //$NON-NLS-1$
						"getMD5Value", new StringBuffer().append("close lineReader exception:").append(e)// $NON-NLS-1$
								.toString());
			}
		}
		return strMD5Value;
	}

	/**
	 * <功能描述> 获取节点属性值
	 * 
	 * @param strKey
	 *            属性名
	 * @param properties
	 *            属性节点数组
	 * @param blMustGetKey
	 *            指定要获取的属性是否必须存在
	 * 
	 * @return String 指定要获取的属性不存在，返回null，若属性值为空，返回""
	 */
	public static String getPairPropertyValue(String strKey,
			PairProperty[] properties, boolean blMustGetKey) throws Exception {
		String strRetValue = null;
		int iPropertiesLength = properties.length;
		for (int i = 0; i < iPropertiesLength; i++) {
			// Null entries or entries without a name are logged and skipped instead of stopping
			// the search.
			if (null == properties[i] || null == properties[i].Name) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPUtil",// $NON-NLS-1$
						"getPairPropertyValue",// $NON-NLS-1$
						new StringBuffer().append("properties[").append(i)// $NON-NLS-1$
								.append("] or name is null").toString());// $NON-NLS-1$
				continue;
			}

			// The stored name is trimmed and compared case-insensitively, but strKey itself is not
			// trimmed. The first matching entry ends the search, and only its first value is used.
			if (properties[i].Name.trim().equalsIgnoreCase(strKey)) {
				if (null == properties[i].Values
						|| 0 == properties[i].Values.length) {
					strRetValue = null;
				} else {
					strRetValue = properties[i].Values[0];
				}
				break;
			}

		}

		// A missing or blank value throws only when blMustGetKey is true; otherwise the value is
		// returned as found, which may be null or whitespace.
		if ((null == strRetValue || 0 == strRetValue.trim().length())
				&& blMustGetKey) {
			throw new Exception(new StringBuffer().append("can't find given ")// $NON-NLS-1$
					.append(strKey).append("'s value").toString());// $NON-NLS-1$
		} else {
			return strRetValue;
		}

	}

	/**
	 * <功能描述> 根据给定的两个路径，获取第一个路径除去第二个路径后的相对路径
	 * 
	 * @param strFullPath
	 *            绝对路径，待处理的路径
	 * @param strPrePath
	 *            前缀路径，从绝对路径中去除这个路径
	 * 
	 * @return String 第一个路径除去第二路径后的相对路径
	 */
	public static String getRelatePath(String strFullPath, String strPrePath) {
		if (null == strFullPath || null == strPrePath) return null;

		strFullPath = resolvePath(strFullPath);

		strPrePath = resolvePath(strPrePath);

		// indexOf finds the prefix anywhere, not only at the start. With '/' as separator, full
		// "/a/b/c.txt" and prefix "/a/b" give "/c.txt", keeping the leading separator.
		int iFirstIndex = strFullPath.indexOf(strPrePath);
		if (-1 == iFirstIndex) return null;

		return strFullPath.substring(iFirstIndex + strPrePath.length());
	}

	/**
	 * 文件名过滤功能：对指定文件名进行过滤 <功能描述>
	 * 
	 * @param strFilePath
	 *            文件路径
	 * 
	 * @param strFileNames
	 *            文件名列表
	 * @return boolean 遇到文件列表中的文件或当前文件为空返回true，否则返回false
	 */
	public static boolean matchFileName(String strFilePath,
			String[] strFileNames) {
		// Null inputs count as a match, as does a path with no file name.
		if (null == strFilePath || null == strFileNames) return true;

		String strFileName = FTPUtil.getFileNameFromPath(strFilePath);

		if (null == strFileName) return true;

		for (int i = 0; i < strFileNames.length; i++) {
			if (null == strFileNames[i] || strFileNames[i].length() == 0) continue;

			// for example, strFileNames[i] = ".jar", if file name ends with
			// ".jar", return true;
			if (strFileNames[i].charAt(0) == '.') {
				if (strFileName.toLowerCase().endsWith(
						strFileNames[i].toLowerCase())) {
					return true;
				}

			} else if (strFileNames[i].equalsIgnoreCase(strFileName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the parent of the working directory, or null when the working directory is a root
	 * and has no parent.
	 */
	public static String getLMTRootDir() {
		String strClientDir = System.getProperty("user.dir");// $NON-NLS-1$
		if (null == strClientDir) {
			return null;
		} else
			return new File(strClientDir).getParent();
	}

	/*
	 * 去除路径中的 连续分隔符 以及 其他系统的分隔符 <功能描述>
	 * 
	 * @param strPath
	 *            未作处理的路径
	 * 
	 * @return String 处理好的路径
	 */
	public static String resolvePath(String strPath) {
		if (null == strPath) {
			return null;
		}

		// 将路径中的分隔符转换成本系统的分隔符
		strPath = strPath.replace('\\', File.separatorChar);
		strPath = strPath.replace('/', File.separatorChar);

		StringBuffer sb = new StringBuffer();
		// 去除路径中的冗余的分割符
		int iLength = strPath.length();
		for (int i = 0; i < iLength; i++) {

			// On a separator, i moves to the last separator of the run, so the append below writes
			// one separator per run. On a '/' system, "a\\\\b//c" becomes "a/b/c".
			if (File.separatorChar == strPath.charAt(i)) {
				int iStartSlash = i;
				while (iStartSlash + 1 < iLength
						&& File.separatorChar == strPath.charAt(iStartSlash + 1)) {
					iStartSlash++;
				}

				i = iStartSlash;
			}

			sb.append(strPath.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * <功能描述> 从一个文件路径中分离出文件名并返回
	 * 
	 * @param strFilePath
	 *            含有文件名的路径
	 * 
	 * @return String 从文件路径中截取的文件名，若路径不存在文件名，返回null
	 */
	public static String getFileNameFromPath(String strFilePath) {
		strFilePath = resolvePath(strFilePath);

		// A path ending in a separator names a directory, so null is returned; for "dir/x.txt" the
		// result is "x.txt", and a path with no separator is returned whole.
		if (null == strFilePath || 0 == strFilePath.length()
				|| File.separatorChar == strFilePath.charAt(strFilePath.length() - 1))
			return null;

		int iLastSlashIndex = strFilePath.lastIndexOf(File.separatorChar) ;
		if (-1 == iLastSlashIndex) {
			return strFilePath;
		}
		return strFilePath.substring(iLastSlashIndex + 1);
	}
	
	/**
	 * 删除所有标志为待删版本的目录
	 */
	public static void deleteDiscardVersion() {
		// If getLMTRootDir returns null, the File constructor treats "download" as a path relative
		// to the working directory.
		File downloadDir = new File(FTPUtil.getLMTRootDir(),"download");
		if (null == downloadDir || !downloadDir.exists() || !downloadDir.isDirectory())
			return;
		
		File[] versions = downloadDir.listFiles();
		int iFileNum = versions.length;
		for (int i = 0; i < iFileNum; i++) {
			if (!versions[i].isDirectory())
				continue;
			deleteOneVerion(versions[i]);
		}
	}
	
	/**
	 * 删除指定路径下的版本
	 * @param verDir
	 *            需要删除的版本目录
	 */
	public static void deleteOneVerion(File verDir) {
		if (null == verDir || !verDir.exists() || !verDir.isDirectory())
			return;
		
		File deletFlagFile = new File(verDir,VERSION_DEL_FLAG_FILENAME);
		if (!deletFlagFile.exists()) 
			return;
		
		File[] childFiles = verDir.listFiles();
		int iChildNum = childFiles.length;
		// Set to false when any child fails to delete, which keeps the marker and the directory so
		// a later call finds the marker and tries again.
		boolean blVerOK = true;
		// 删除标记文件以外的所有子文件和子目录
		for (int i = 0; i < iChildNum; i++) {
			// The marker is skipped here so it survives until every other child has been removed.
			if (childFiles[i].equals(deletFlagFile))
				continue;
			
			if (childFiles[i].isDirectory()) {
				// 删除子目录
				try {
					// True makes a failure inside the subdirectory throw, so it is recorded in
					// blVerOK instead of being ignored.
					recursionDeletDir(childFiles[i], true);
				} catch (IOException e) {
					blVerOK = false;
				}
			} else {
				if (!childFiles[i].delete()) {
					blVerOK = false;
				}
			}
		}
		
		if (blVerOK) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPUtil", "deleteVerion", "delete _.del");
			// The marker goes last, leaving the directory empty so the next line can delete
			// verDir, which is the marker's parent.
			deletFlagFile.delete(); // 删除标记文件
			deletFlagFile.getParentFile().delete();
		}
	}
}

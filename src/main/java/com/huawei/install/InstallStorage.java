/*
 * Keeps installer key/value settings in a Properties object that persists as an encrypted file
 * under the install directory's uninstall/data folder. getInstance builds the one instance lazily.
 * The constructor reads the file only in reinstall or uninstall mode, and loadInitialValues then
 * rebuilds the created-database list from it. add, del and get change only memory until store
 * writes everything back. The database list is merged or pruned against Database, written into the
 * properties as a colon-joined string and stored.
 */
package com.huawei.install;

import com.huawei.install.db.Database;
import com.huawei.install.util.DES;
import com.huawei.install.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

/**
 * 单例类，用于保存和读取安装过程的一些信息。包括用户数据、解压缩目录、
 * 创建的每个数据库的名字、每个反安装数据库脚本的名字等。
 * 该类将使用Properties存放<Key, Value>的对，其中Key为你想定义的名字，必须是唯一的，
 * Value为你想存放的值
 * <p>
 * 如：InstallStorage.getInstance().add("REG_FILE_PATH", "reg/uml_server.reg")
 * <p>
 * InstallStorage.getInstance().store();
 * <p>
 * <p>
 * 
 */
public final class InstallStorage
{
	/**
	 * 借用log类打日志
	 */
	protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());  
	
	/**
	 * InstallStorage实例对象
	 * 
	 */
	private static InstallStorage storage;
	
	/**
	 * The encrypted file that is kept. The second path holds the plain text only while store runs.
	 */
	private static final String STORAGE_PATH = "/uninstall/data/InstallStorage.properties";
	private static final String STORAGE_PATH_NOT_ENCODE = "/uninstall/data/InstallStorage1.properties";
	private Properties storageValues;

	/**
	 * 数据库是否已经创建
	 */
	private boolean isDatabaseCreated=false;
	
	/**
	 * 已经创建的数据库列表
	 */
	public List dbsCreated = new ArrayList();
	
	/**
	 * 默认构造函数
	 */
	private InstallStorage()
	{
		storageValues = new Properties();
		
		InstallDisk installDisk = InstallDisk.getInstance();
		// On a fresh install no earlier data is read, so the settings start empty.
		if(installDisk.isInstallAgain() || installDisk.isUninstall()) // 安装信息数据文件在覆盖安装或删除模式下才会存在
		{
			
			try
			{
				// A missing file is created empty first, so the read below has something to open.
				if(!fileOrDirIsExist(installDisk.getInstallDir()+ STORAGE_PATH))
				{
					mkDirAndFile(installDisk.getInstallDir()+ STORAGE_PATH, "/");
				}
				File storageFile = new File(installDisk.getInstallDir() + STORAGE_PATH);			
				String strEncode = FileUtil.getContent(storageFile);
				DES des = new DES();
				String strNotEncode = null;
				/**
				 * 为了兼容原来未经加密的InstallStorage.properties
				 * 所以变通下先进行解密，判断其内容是否合法，
				 * 如果不合法，则直接读取
				 */
				try 
				{
					// Content that fails to decrypt with an ArrayIndexOutOfBoundsException is
					// treated as plain, unencrypted properties and loaded as it is. Any other
					// error goes to the outer catch and leaves the settings empty.
					strNotEncode = des.decrypt(strEncode);
				}catch(ArrayIndexOutOfBoundsException ex)
				{
					strNotEncode = strEncode;
					this.logger.debug("The InstallStorage.properties is not encrypted");
				}
				
				InputStream fis = new ByteArrayInputStream(strNotEncode
						.getBytes());
				storageValues.load(fis);
				fis.close();
			} catch (Exception e)
			{
				logger.debug(e);
			}
		}
	}
	
	/**
	 * 判断文件或目录是否存在
	 * @param	path	文件或目录路径
	 * @return	true	目录存在
	 * 			false	目录不存在
	 */
	public boolean fileOrDirIsExist(String path)
	{
		File file = new File(path);
		if(!file.exists())
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 根据给出的目录名称和分隔符，一级一级的创建文件夹
	 * @param	path		路径名称
	 * @param	splitChar	路径前的分隔符
	 * @return	true		文件夹或目录创建成功
	 * 			false		文件夹或目录创建失败
	 */
	public boolean mkDirAndFile(String path, String splitChar)
	{
		//用分割字符串，将path分割成数组
		String []pathParts = path.split(splitChar);
		StringBuffer strBuffer = new StringBuffer();
		File fileTmp = null;
		
		// Each part is appended after File.separator and then checked. For "a/b/c.txt" the code
		// ensures "/a", then "/a/b", then "/a/b/c.txt". Only the last part, and only if it holds a
		// ".", becomes an empty file; every other missing part is made as a directory. The method
		// returns false as soon as a mkdir or createNewFile fails, but an IOException is only
		// logged and the loop goes on.
		for(int i = 0; i < pathParts.length;i++)
		{
			strBuffer.append(File.separator);
			strBuffer.append(pathParts[i]);
			fileTmp = new File(strBuffer.toString());
	        //判断是否存在，不存在则创建
			if(!fileTmp.exists())
			{
				//包含.的为文件，文件最后创建
				if(pathParts[i].indexOf(".") != -1 && i == (pathParts.length - 1))
				{
					try
					{
						if(!fileTmp.createNewFile())
						{
							return false;
						}
					} catch (IOException e)
					{
						this.logger.debug(e);
					}
				}
				//没有.的为目录，逐层创建
				else
				{
					if(!fileTmp.mkdir())
					{
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 返回InstallStorage的实例。
	 * 
	 * @return 返回InstallStorage的实例
	 */
	public static InstallStorage getInstance()
	{
		if (storage == null)
		{
			// The static field must be set before loadInitialValues runs, because that method
			// calls getInstance again. With the field still null, the two calls would recurse
			// without end.
			storage = new InstallStorage();
			storage.loadInitialValues();
		}
		return storage;
	}

	/**
	 * 添加要存在的项值<key, value>
	 * 
	 * @param key
	 *            项名
	 * @param value
	 *            项对应的值
	 */
	public void add(String key, String value)
	{
		// This changes memory only; nothing reaches disk until store is called.
		storageValues.setProperty(key, value);
	}
	
	/**
	 * 根据key查找value
	 * 
	 * @param key
	 *            要查找的项名
	 * @return
	 *             key对应的值，如果不存在，返回null
	 */
	public String get(String key)
	{
		return storageValues.getProperty(key);
	}
	
	/**
	 * 根据key删除相应的项
	 * 
	 * @param key
	 *            唯一确定项名
	 */
	public void del(String key)
	{
		storageValues.remove(key);
	}
	
	/**
	 * 根据key删除相应的项， 删除之后将加密文件同步
	 * @param key 唯一确定项名
	 */
	public void remove(String key)
	{
		storageValues.remove(key);
		// Unlike del, this writes the whole set back to the encrypted file straight away.
		store();
	}

	/**
	 * 将存入的项值保存在文件中
	 */
	public void store()
	{
		FileOutputStream fos = null;
		try
		{
			// 此处必须先写到没有加密过的文件中，待写完后，在进行加密
			fos = new FileOutputStream(InstallDisk.getInstance()
					.getInstallDir()
					+ STORAGE_PATH_NOT_ENCODE);
			// The properties are first written in plain text, then read back and encrypted into
			// STORAGE_PATH, and then the plain copy is deleted. Any failure is only logged at
			// debug level, and the plain file may be left in place.
			storageValues.store(fos, null);
			fos.close();
			
			File notEncodeFile = new File(InstallDisk.getInstance()
					.getInstallDir()
					+ STORAGE_PATH_NOT_ENCODE);		
			String strNotEncode = FileUtil.getContent(notEncodeFile);
			DES des = new DES();
			String strEncode = des.encrypt(strNotEncode);
			FileUtil.write(InstallDisk.getInstance().getInstallDir()
					+ STORAGE_PATH, strEncode, false);
			notEncodeFile.delete();
		} catch (Exception e)
		{
			logger.debug(e);
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				} catch (IOException e)
				{
					logger.debug(e);
				}
			}
		}
	}
	
	/**
	 * 创建DB的信息写入InstallStorage文件
	 */
	private void writeDBsCreatedInstallStorage()
	{
		StringBuffer dbsCreatedStringBuf = new StringBuffer();
		int noOfDBsCreated = dbsCreated.size();

		if (0 < noOfDBsCreated) // one or more db created
		{
			InstallStorage.getInstance().add("isCreateDatabase", "Yes");
			for (int index = 0; index < noOfDBsCreated; index++)
			{
				// Each name is followed by ":". For example, [db1, db2] becomes "db1:db2:", and
				// loadInitialValues drops the empty piece after the last colon when splitting.
				dbsCreatedStringBuf.append(dbsCreated.get(index)).append(":"); // delimiter
																				// for
																				// loading
																				// dbs
																				// created
			}
		}
		else
		{
			InstallStorage.getInstance().add("isCreateDatabase", "No");
		}
		
		InstallStorage.getInstance().add("CreatedDBs", dbsCreatedStringBuf.toString()); // this
																						// value
																						// will
																						// be
																						// empty
																						// string
																						// when
																						// no
																						// db
																						// is
																						// created
	}
	
	/**
	 * 判断是否创建了数据库
	 * 
	 * @return isDatabaseCreated
	 */
	public boolean isDatabaseCreated()
	{
		return isDatabaseCreated;
	}
	
	/**
	 * 从InstallStorage文件中加载数据库信息
	 */
	private void loadInitialValues()
	{
		// The flag is true only when the stored value equals "Yes", ignoring case. A missing key
		// leaves it false.
		if ("Yes".equalsIgnoreCase(InstallStorage.getInstance().get("isCreateDatabase"))) 
		{
			isDatabaseCreated=true;
		}
		
		String dbsCreatedString= InstallStorage.getInstance().get("CreatedDBs");
		
		if (null!=dbsCreatedString) // value will be empty string when no db is created
		{
		  String[] dbArray= dbsCreatedString.split(":");
		  int noOfDBs=dbArray.length;
		  // Blank pieces are skipped, so an empty string or a trailing ":" adds nothing to the
		  // list.
		  for (int index=0; index<noOfDBs; index++) // process created dbs string, and convert it back to a list
				if(null!=dbArray[index] && 0<dbArray[index].trim().length())
					dbsCreated.add(dbArray[index]);
		}
	}
	
	/**
	 * 返回list
	 * 
	 * @return dbsCreated
	 */
	public List getDbsCreated()
	{
		return dbsCreated;
	}
	
	/**
	 * 将当前安装过程产生的数据库列表，合并到InstallStorage对象记录的数据库列表中，
	 * 注意合并之前首先要加载已安装的其他包产生的数据库列表
	 */
	public void addToInstallStorageDBsCreatedList()
	{
		if(null!=Database.getDatabase())
		{
			ArrayList dbCreatedForThisInstallation=Database.getDatabase().getDbsCreatedForThisInstallation();
			
			if(null!=dbCreatedForThisInstallation && 0<dbCreatedForThisInstallation.size())
			{
				// The HashSet drops duplicate names when the old and new lists overlap. The merged
				// list then follows the set's iteration order, not the order of insertion.
				HashSet tempHashSet=new HashSet(3);
				tempHashSet.addAll(this.dbsCreated); // 以前添加到InstallStorage中的数据库列表
				tempHashSet.addAll(dbCreatedForThisInstallation); // 本次安装创建的数据库列表
				this.dbsCreated.clear();
				this.dbsCreated.addAll(tempHashSet);
			}				
			// The list is written into the properties even when nothing new was created, but store
			// is not called here.
			writeDBsCreatedInstallStorage();
		}
	}
	
	 
	/**
	 * 在删除数据库之后，将其从InstallStorage.properties中的创建数据库容器中删除
	 */
	public void removeFromInstallStorageDBsCreatedList()
	{
		if(null!=Database.getDatabase())
		{
			// Uninstall removes the databases dropped in this run. Any other mode removes the ones
			// created in this run.
			if(InstallDisk.getInstance().isUninstall())
				this.dbsCreated.removeAll(Database.getDatabase().getDbsDroppedForThisUnInstallation());
			else
				this.dbsCreated.removeAll(Database.getDatabase().getDbsCreatedForThisInstallation());
			writeDBsCreatedInstallStorage();
			store(); //写入到文件中,保存本次所创建的数据库信息
		}
	}
}

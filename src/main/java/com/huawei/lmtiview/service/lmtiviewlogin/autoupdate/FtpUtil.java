package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * This util is for accessing the FTP-Server.
 */
public class FtpUtil {
	
	/**
	 * The default initial capacity of an array-list is too large
	 * when we use one array to store only the names of the directories or files.
	 * So the initial capacity is made smaller.
	 */
	private static final int ARRAYLIST_DEFAULT_INITIAL_CAPACITY = 5;
	/** The FTP-Client. */
    private FTPClient client = null;
    
    /** The directory of working. */
    private String workPath = null;
    
    /** The default-server port for FTP. */
    private static final int DEFAULT_PORT = 21;
    
    /** The default size of buffer while downloading files. */
    private static final int BUFFER_SIZE = 64 * 1024;
    
    /**
     * The minimum number of tokens of a valid file line in the response
     * corresponding to the command:LIST 
     */
    private static final  int LAST_NUM = 3;
    
    /**
     * Directory names accepted by listRNCorNodeBDirectoryNames for type 0x63. A name matches only
     * on an exact, case-sensitive equals.
     */
    private String [] strArrNodeBType = {
            "NodeB3812",
            "NodeB12",
            "NodeB3806",
            "NodeB3806A",
            "NodeB3802C",
            "NodeB3812E",
            "NodeB3812A",
            "NodeB3812AE",
            "DBS3836",
            "NodeB3836",
            "NodeB3836A",
            "NodeB3836AE",
            "DBS3800",
            "Horizon_3G-n_macro_indoor",
            "Horizon_3G-n_macro_outdoor",
            "Horizon_3G-n_fiber",
            "DBS3900",
            "NodeB3900",
            "NodeB3900A",
            "NodeB3900AE",
            "Horizon_3G-nx_macro_Indoor",
            "Horizon_3G-nx_fiber"
    }; 
	
	/**
	 * Construct a client object. 
	 */
	public FtpUtil(){
		// One client per FtpUtil. openServer and then login must come before any listing or get.
		client = new FTPClient();
	}	
		
	/**
	 * Open the connection with the FTP Server.
	 * 
	 * @param serverName  the IP of the server 
	 * @param port the port of the server
	 * @throws IOException 
	 */
	public void openServer(String serverName,int port) throws IOException{
		client.connect(serverName, port);
		client.enterLocalPassiveMode();
	}
	
	/**
	 * Open the connection with the FTP Server.
	 * Use the default port: 21
	 * 
	 * @param serverName  the IP of the server
	 * @throws IOException 
	 */
	public void openServer(String serverName) throws IOException{
		openServer(serverName,DEFAULT_PORT);
	}
	
	/**
	 * Check the userName and password.
	 * 
	 * @param name the userName to login the server.
	 * @param password the password of the userName.
	 * @throws IOException 
	 */
	public void login(String name, String password) throws IOException{
		if(!client.login(name, password)){
			throw new IOException(client.getReplyString());
		}
		// workPath holds the login directory. Every list and get call first changes back to it, so
		// relative paths do not depend on where the previous call left the server.
		workPath = client.printWorkingDirectory();
	}
	
	/**
	 * Lists the immediate sub-directories of the given path, not recursively.
	 * 
	 * @param path the path of the directory, relative to the work-path.
	 * @return List the paths of the sub-directories.
	 */
	public List listDirectoryNames(String path){
		return listDirectoryNames(path, false);
	}
	
	/**Use directory as the main information to get its sub-directory names
     * The default sub-directory or file name format list such as following by return stream.
     * 
     * The information contains chmod ... user ... group ... size Date name.
     * So one record may be the following one.
     * drwxr-xr-x 1 user group     0 Nov 24 12:30 abc1 2
     * -rwxrwxrwx 1 user group     0 Nov 24 12:30 abc3.txt
     * 
     * This method is used to get the directories from the directory path.
     * 
     * @param path the path of the directory.
     * 		  It is a relative path to the work-path.
     * @param isRecursion 
     *        If true, it will list sub-directories under the directory recursively.
     * 		  Else just list the names of the immediate 
     * 		  sub-directories under the directory.
     * @return List list contains the path of the directories which are in the directory.
     */
	public List listDirectoryNames(String path,boolean isRecursion){		
		BufferedReader br = null;
		List directoryList = null;
		try {
			directoryList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
			cd(workPath);
			// path is resolved against workPath, because of the cd on the line above.
			cd(path);
			br = new BufferedReader(new InputStreamReader(list()));
			String line = null;
			while( null != (line = br.readLine()) ){
				// In Unix-style LIST output only directory lines start with 'd'. Files, links and
				// a "total" header line are skipped here.
				if( 0 == line.indexOf("d") ){
					//Get the last token as the directory name
					StringTokenizer st = new StringTokenizer(line," ");
					String directoryName = null;
					int count = 0;
					//see the format of the items of a line in the response
					//corresponding to the command:LIST
					while( st.hasMoreTokens() ){
						/**
						 * Tokens after the ninth belong to a directory name containing spaces
						 */
						if(9 >= ++count ){
							directoryName = st.nextToken();
						}else{
							directoryName = directoryName + " " + st.nextToken();
						}											
					}// end while( st.hasMoreTokens() )
					/**
					 * Omit the directory with name of "." or ".." or a name
					 * that is not a single path component
					 */
					if( !isSingleNameComponent(directoryName) ){
						continue;
					}
					// Entries are path + "/" + name, so they stay relative to workPath and can be
					// passed back into these methods.
					directoryList.add(path + "/" + directoryName );
					if( isRecursion ){
						// Depth-first: each subtree is appended right after its root entry.
						directoryList.addAll(listDirectoryNames(path +"/" +directoryName,true)); 
					}
				}//END if
			}//END while
		}catch (IOException ioex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "FtpUtil", "listDirectoryNames", ioex.toString());
		}finally{
			try {
				if(null == br){
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FtpUtil", "listDirectoryNames", "br is null, fail to close.");
				}else{
					br.close();
				}
			} catch (IOException e) {	
					StringBuffer strbuf = new StringBuffer();
					strbuf.append("List directory names in the given path").append(" Excecption :[")
					.append(e.toString()).append(']');
					DebugTracer.trace(DebugTracer.EXCEPTION, "FtpUtil", "listDirectoryNames", strbuf.toString());
			}
		}
		return directoryList;
	}
	
	    
    /**
     * Lists the Lmt directories of an RNC or of the NodeB types.
     * @param path
     * @param iNeType
     * @return
     */
    public List listRNCorNodeBDirectoryNames(String path,short iNeType){
        // Type 0x02 lists path/RNC/Lmt. Type 0x63 lists path/<name>/Lmt for every subdirectory
        // whose name is in strArrNodeBType. Any other type returns an empty list. The LIST of path
        // is read only for 0x63.
        BufferedReader br = null;
        List directoryList = null;
        try {
            directoryList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
            cd(workPath);
            cd(path);
            br = new BufferedReader(new InputStreamReader(list()));
            String line = null;
            /*
             * 如果是RNC则定位至/RNC/Lmt目录下，如果是NodeB类型则定位至
             * 动态数组中的名称／Lmt目录下
             * 根据目录名sitepath(NetworkType)动态生成路径xxx/LMT 
             */
            switch(iNeType){
                case 0x02://RNC
                    directoryList.addAll(listDirectoryNames(path+"/"+"RNC"+"/"+"Lmt",false));
                    break;
                case 0x63://NODE_B_ALL:
                    while( null != (line = br.readLine()) ){
                        if( 0 == line.indexOf("d") ){
                        //get the last token as the directory name
                            StringTokenizer st = new StringTokenizer(line," ");
                            String directoryName = null;
                            int count = 0;
                            //see the format of the items of a line in the response corresponding to the command:LIST
                            while( st.hasMoreTokens() ){
                                if(9 >= ++count ){
                                    directoryName = st.nextToken();
                                }else{
                                    directoryName = directoryName + " " + st.nextToken();
                                }                                          
                            }// end while( st.hasMoreTokens() )
                            //Omit the directory with name of "." or ".."
                            if( "." .equals(directoryName) || ".." .equals(directoryName) ){
                                continue;
                            }
                            // The array entries are distinct, so each directory is listed at most
                            // once. A missing Lmt directory adds nothing, because
                            // listDirectoryNames traces its own failures.
                            for (int i=0; i<strArrNodeBType.length;++i){
                                if(strArrNodeBType[i].equals(directoryName)){
                                    directoryList.addAll(listDirectoryNames(path+"/"+directoryName+"/"+"Lmt",false));
                                }
                            }
                        }//END if
                }
                    break;
                default:
                    break;
            }
        }catch (IOException ioex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FtpUtil", "listDirectoryNames", ioex.toString());
        }finally{
            try {
                if(null == br){
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FtpUtil", "listDirectoryNames", "br is null, fail to close.");
                }else{
                    br.close();
                }
            } catch (IOException e) {    
                    StringBuffer strbuf = new StringBuffer();
                    strbuf.append("List directory names in the given path").append(" Excecption :[")
                    .append(e.toString()).append(']');
                    DebugTracer.trace(DebugTracer.EXCEPTION, "FtpUtil", "listDirectoryNames", strbuf.toString());
            }
        }
        return directoryList;
    }// END public List listRNCorNodeBDirectoryNames()
	
	/**
	 * Use directory as the main information to get the sub-file names
     * The default sub-file or name format list such as following by return stream.
     * 
     * The information contains chmod ... user ... group ... size Date name.
     * so one record may be the following one.
     * -rwxrwxrwx 1 user group     0 Nov 24 12:30 abc1 2
     * -rwxrwxrwx 1 user group     0 Nov 24 12:30 abc3.txt
     * 
     * This method is used to get the names of the files from the directory path.
     * 
	 * @param path the path of the directory.
	 *        This is a relative path to the work-path.
	 * @return list the path(List of String) which contains the names of the files in directory.
	 * @throws IOException 
	 */
	public List listFileNames(String path) throws IOException{		
		// Unlike the directory listers, an IOException here propagates to the caller.
		BufferedReader br = null;
		List fileList = null;
		try {
			fileList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
			cd(workPath);
			cd(path);
			br = new BufferedReader(new InputStreamReader(list()));
			String line = null;
			while( null != (line = br.readLine()) ){
				if( 0 == line.indexOf("d") ){	
					continue;
				}else{
					//Get the tokens from the ninth on as the file name
					StringTokenizer st = new StringTokenizer(line," ");	
					/*
					 * At least three tokens are needed for it is a valid file-listing line.
					 */
					if( LAST_NUM > st.countTokens() ){
						continue;
					}
					String fileName = null;
					int count = 0;
					while( st.hasMoreTokens() ){
						// Tokens after the ninth belong to a file name containing spaces, so
						// "-rw-r--r-- 1 user group 0 Nov 24 12:30 abc1 2" gives "abc1 2".
						if(9 >= ++count ){
							fileName = st.nextToken();
						}else{
							fileName = fileName + " " + st.nextToken();
						}
					}
					if( !isSingleNameComponent(fileName) ){
						continue;
					}
					fileList.add(path + "/" + fileName);
				}//END if else
			}//END while
		}finally{
			if(null != br){
				br.close();
			}
		}// END try finally
		return fileList;
	}
	
	public void get(String localFileName, String remoteFileName ) throws IOException{
		 BufferedInputStream bis = null;
		 BufferedOutputStream  bos = null;		
		try {
			// remoteFileName is resolved against workPath. Binary mode copies the bytes unchanged.
			cd(workPath);
			client.setFileType(FTP.BINARY_FILE_TYPE);
			bis = new BufferedInputStream(retrieve(remoteFileName));
			File localFile = new File(localFileName);
			File parentDir = localFile.getParentFile();
			// Missing local parent directories are created. An existing local file is overwritten,
			// not appended to.
			if(null != parentDir && !parentDir.exists()){
				 parentDir.mkdirs();
			}
			bos = new BufferedOutputStream(new FileOutputStream(localFileName,false));
			byte [] buffer = new byte[BUFFER_SIZE];
			int count = 0;
			while( -1 != (count = bis.read(buffer)) ){
				bos.write(buffer,0,count); 
			};
		} finally{
			if(null != bos){				
				bos.close();
			}
			if( null != bis ){
				bis.close();
			}
		}
	}
	
	public void logout() throws IOException{
		// Does nothing if no connection is open.
		if(client.isConnected()){
			client.disconnect();
		}		
	}
	
	/**
	 * Checks that a name from a LIST response is one path component.
	 */
	private static boolean isSingleNameComponent(String name){
		// Rejects null, empty, "." and "..", and any name with '/' or '\\', so appending the name
		// to a path goes down exactly one level.
		return null != name
			&& name.length() > 0
			&& !".".equals(name)
			&& !"..".equals(name)
			&& name.indexOf('/') < 0
			&& name.indexOf('\\') < 0;
	}

	/**
	 * Changes the server's directory; a refusal is an IOException.
	 */
	private void cd(String path) throws IOException{
		if(!client.changeWorkingDirectory(path)){
			throw new IOException(client.getReplyString());
		}
	}

	/**
	 * The LIST lines of the server's current directory.
	 */
	private InputStream list() throws IOException{
		StringBuffer lines = new StringBuffer();
		FTPFile[] files = client.listFiles();
		for(int i = 0; i < files.length; i++){
			lines.append(files[i].getRawListing()).append('\n');
		}
		return new ByteArrayInputStream(lines.toString().getBytes());
	}

	/**
	 * Reads a file of the server whole; a refusal is an IOException.
	 */
	private InputStream retrieve(String remoteFileName) throws IOException{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		if(!client.retrieveFile(remoteFileName, data)){
			throw new IOException(client.getReplyString());
		}
		return new ByteArrayInputStream(data.toByteArray());
	}
	
}

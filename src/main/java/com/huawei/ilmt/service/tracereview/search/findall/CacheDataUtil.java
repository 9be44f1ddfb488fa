/*
 * Caches search results as entries of a temporary zip archive on disk. createOutputStream must run
 * first: it closes any archive still open, creates the directory if needed, opens a new numbered
 * file and writes a placeholder entry, and only then sets enable to true. write then adds one
 * named entry per call, and close finishes the archive. If opening, writing or closing fails, the
 * file in progress is deleted through FindAllUtil.delete.
 */
package com.huawei.ilmt.service.tracereview.search.findall;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 将搜索到的结果写入临时zip文件中。
 */
public final class CacheDataUtil {

    /**
     * The directory from the last createOutputStream call that got past the directory check;
     * toString reports it.
     */
    private File dir;

    /**
     * Placeholder entry written at the start of every new archive, before any write call.
     */
    private static final ZipEntry NULL = new ZipEntry("NULL"); // 新建文件时先写入的空条目
    private static final byte[] BYTES = "".getBytes();

    /**
     * Path prefix for archive files, made of the directory plus fileName; the counter is appended
     * to it to name each file.
     */
    private String cacheDir;
    
    /**
     * True only between a successful createOutputStream and the next close or createOutputStream
     * call.
     */
    private boolean enable;
    
	//  缓存文件名前缀
    static  String fileName = "data";
    
    /**
     * The archive opened most recently; it is deleted if a later write or close fails.
     */
    private File savingFile;
    
    /**
     * 自增的缓存文件的数量
     */
    private static int count;
	/**
	 * fileOut is the raw file stream that out wraps, so closing out also closes fileOut.
	 */
	private FileOutputStream fileOut;
    private ZipOutputStream out;
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Returns the directory's absolute path while enabled, otherwise null; close logs this
        // value before it clears enable.
        return (enable) ? dir.getAbsolutePath() : null;
    }
    
    /**
     * If has an opened OutputStream, we close it.
     */
    public boolean createOutputStream(String path) {
    	// An archive that is still open is closed first so its streams are not left dangling when
    	// new ones replace them; close failures are only logged.
    	if(enable) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                    "public static OutputStream createOutputStream(String path)",
                    "Please Closed before creating a new output stream.");
    		if(out != null) {
    			try {
					out.close();
				} catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                            "public static OutputStream createOutputStream(String path)",
                            "The out closed error. " + e.toString());
				}
    		}
    		if(fileOut != null) {
    			try {
					fileOut.close();
				} catch (IOException e) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                            "public static OutputStream createOutputStream(String path)",
                            "The fileOut closed error. " + e.toString());
				}
    		}
    		// enable stays false from here until a new archive is fully opened, so every failure
    		// path below returns with enable false.
    		enable = false;
    	}
        // A null path returns false after any previous archive has already been closed above.
        if(path != null) {
        	File f = new File(path);
        	if(!f.exists()) {
        		// mkdirs also creates missing parent directories; if it fails, no file is opened.
        		if(!f.mkdirs()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                            "public static OutputStream createOutputStream(String path)",
                            "mkdir fail! dir: " + path);
        			return false;
        		}else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                            "public static OutputStream createOutputStream(String path)",
                            "mkdir successful! dir =" + path);
                }
        	}
        	dir = f;
            // cacheDir is rebuilt only when it differs from path plus fileName. For example, path
            // /tmp/c gives /tmp/c/data, which is kept on later calls with the same path.
            if(cacheDir == null || !cacheDir.equals(path + File.separator + fileName)) {
                cacheDir = path + File.separator + fileName;
            }
        	// count is static, so file numbers rise across all instances and only on success: with
        	// cacheDir /tmp/c/data and count 0 the file is /tmp/c/data0, then count becomes 1 and
        	// the next open creates /tmp/c/data1. An existing file with that name is truncated.
        	String fileTempName = cacheDir + count;
        	f = new File(fileTempName);
    		try {
	        	fileOut = new FileOutputStream(f);
	            out = new ZipOutputStream(fileOut);
	            // The placeholder entry is written at once, so the archive holds an entry even if
	            // write is never called.
	            out.putNextEntry(NULL);
	            out.write(BYTES);
	            out.closeEntry();
	            // savingFile and count change only after the placeholder is written, so a failed
	            // open neither advances the number nor points savingFile at a deleted file.
	            savingFile = f;
	            count++;
	        } catch (FileNotFoundException e) {
	        	// The file could not be created or opened; any stream is closed, the file is
	        	// deleted and false is returned.
	        	DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                        "public static OutputStream createOutputStream(String path)",
                        "Create fileOut error. " + e.toString());
	        	if(fileOut != null) {
	        		try {
						fileOut.close();
					} catch (IOException e1) {
						DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
		                        "public static OutputStream createOutputStream(String path)",
		                        "Close fileOut error. " + e1.toString());
					}
	        	}
	        	fileOut = null;
	        	FindAllUtil.delete(f);
                return false;
	        } catch (IOException e) {
	        	// Writing the placeholder failed; the streams are closed, both fields are cleared,
	        	// the file is deleted and false is returned.
	        	DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                        "public static OutputStream createOutputStream(String path)",
                        "Output data error. " + e.toString());
	        	if(out != null) {
	        		try {
						out.close();
					} catch (IOException e1) {
						DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
		                        "public static OutputStream createOutputStream(String path)",
		                        "Close out error. " + e1.toString());
		        		if(fileOut != null) {
		        			try {
								fileOut.close();
							} catch (IOException e2) {
								DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
				                        "public static OutputStream createOutputStream(String path)",
				                        "Close fileOut error. " + e2.toString());
							}
		        		}
					}
	        	}
				fileOut = null;
	        	out = null;
	        	FindAllUtil.delete(f);
                return false;
			}
    		// Reached only when both streams are open and the placeholder entry is complete.
    		enable = true;
            return true;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                "public static OutputStream createOutputStream(String path)",
                "path is null!");
        return false;
    }
    
    /**
     * 每次写入的条目以strIndex命名
	 * @param strIndex 条目名称
	 * @param str
	 */
    public void write(String strIndex, String str) throws IOException {
    	// Requires a successful createOutputStream first; the JVM checks the assert only when
    	// assertions are enabled.
    	assert enable : "Initialization Error!";
    	ZipEntry entry = new ZipEntry(strIndex);
    	try {
	        out.putNextEntry(entry);
	        // getBytes uses the platform default charset, so the stored bytes depend on the JVM's
	        // encoding.
	        byte[] buffer = str.getBytes();
	        out.write(buffer, 0, buffer.length);
	        out.closeEntry();
    	}catch (IOException e) {
    		// On failure the archive is closed, the partly written file is deleted and the
    		// exception is rethrown to the caller.
    		DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                    "public void write(int index, String str) throws IOException",
                    "Writing error. IOException: " + e);
    		try{
    			out.close();
    		}catch (IOException ee) {
    			DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                        "public void write(int index, String str) throws IOException",
                        "Closing out error. IOException: " + ee);
				if(fileOut != null) {
					try {
						fileOut.close();
					} catch (IOException eee) {
						DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
		                        "public void write(int index, String str) throws IOException",
		                        "Closing fileOut error. IOException: " + eee);
					}
				}
    		}
    		FindAllUtil.delete(savingFile);
    		throw e;
    	} 
    }
    
    /**
     * 保存功能是否可用
     * @return
     */
    boolean enable() {
    	return enable;
    }
    
    /**
     * 如果不再使用此缓存器，最好执行此方法。
     */
    public void close() throws IOException {
    	// Calling close when no archive is open, or a second time, returns without doing anything.
    	if(!enable) {
    		return ;
    	}
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                "public void close()",
                "Closing complete. " + toString());
    	// enable is cleared before closing, so later calls return early even if this close fails.
    	enable = false;
    	try {
    		// Closing out completes the zip structure and closes fileOut; on success the archive
    		// file stays on disk.
    		out.close();
    	}catch (IOException e) {
    		DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
                    "public void close()",
                    "out closing error! " + e.toString());
	    	if(fileOut != null) {
	    		try {
					fileOut.close();
				} catch (IOException e1) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.CacheDataUtil", 
		                    "public void close()",
		                    "fileOut closing error! " + e1.toString());
				}
	    	}
    		// After a failed close the incomplete archive is deleted before the exception goes
    		// back to the caller.
    		FindAllUtil.delete(savingFile);
    		throw e;
    	}
    }
}

package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

/**
 * the PathManager class use to set the path of current String style and return this path.
 * 
 */
public class PathManager {
    /**
     * Created when the class initializes, and every caller shares this one instance.
     */
    private static final PathManager instance = new PathManager();
    /**
     * in the UserInfoPath : style/usersettings/.
     */
    private String userInfoPath = null;
    public static final String PREFIX_USERPATH = "style/usersettings/";

    
    private PathManager() {
    }

    /**
     * return the instance for the PathManager.
     * 
     * @return the instance for the PathManager.
     */
    public static PathManager getInstance() {
        return instance;
    }

    /**
     * set the path for current style.
     * 
     * @param _path
     *            user info file relative path(can not be null ):path relative to "style/usersettings/"
     * @throws IllegalArgumentException
     *             if invalid path
     */
    public void setUserInfoPath(String _path) {
        // Null and empty are rejected before filterPath, so the stored path always ends with "/".
        if (_path == null || _path.length() == 0) {
            throw new IllegalArgumentException("Invalid path: " + _path);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PathManager", "setUserInfoPath", "Begin: the path is " + _path);

        // Example: "/ab\cd\e/f" gives "style/usersettings/ab/cd/e/f/".
        userInfoPath = PREFIX_USERPATH + filterPath(_path);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PathManager", "setUserInfoPath", "End: the path is " + userInfoPath);
    }

    /**
     * Null and empty are returned unchanged. Every other result ends with "/" and has no
     * backslash.
     */
    public String filterPath(String _path){
        //  格式化path为"A/B/C/"的格式

        if (_path==null || _path.length()==0){
            return _path;
        }

        // 将路径中的所有的"\"转换为"/"
        if (_path.indexOf("\\") != -1){
            _path = _path.replace('\\','/');
        }
        // 如果路径以"/" 开头，则去掉开头"/"
        if (_path.startsWith("/")){
            // Only one leading "/" is removed: "//a" gives "/a/".
            _path = _path.substring(1);
        }

        //  确保路径的末尾有"/"
        if (!_path.endsWith("/")){
            _path += "/";
        }

        return _path;
    }


    /**
     * return the path for current style.
     * 
     * @return the path for current style.
     */
    public String getUserInfoPath() {

        // Null until setUserInfoPath succeeds.
        return userInfoPath;
    }

    /**
     * the debug main function.
     * @param args
     */
    public static void main(String[] args) {
    	DebugTracer.identifyDebugParam(args);
        PathManager pathManager = PathManager.getInstance();
        String path = "/ab\\cd\\e/f/g/h";
        pathManager.setUserInfoPath(path);
        String result = pathManager.getUserInfoPath();
    }

}

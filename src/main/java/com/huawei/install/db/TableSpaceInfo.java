/*
 * Plain record of one tablespace's name, file, owner, group and size settings, all held as
 * strings.
 */
package com.huawei.install.db;

final class TableSpaceInfo {
    public String name;
    public String filePath;
    public String fileName;
    public String userName;
    public String groupName;
    public String size;
    public String maxSize;
    public String fileGrowth;

}

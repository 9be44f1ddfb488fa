/*
 * Makes the superclass's constructors available in this package: each constructor with arguments
 * passes them unchanged to the matching superclass constructor, and no behaviour of its own is
 * added.
 */
package com.huawei.ilmt.common.util;

import java.awt.Component;
import java.io.File;

/**
 * This class provide methods to auto display file state.
 */
public class FileStateChecker extends om.extern.common.util.FileStateChecker {
    /**
     * Only the superclass's no-argument constructor runs here, so no parent component or file is
     * set.
     */
    public FileStateChecker() {
    }

    public FileStateChecker(Component parent, File needCheckFile) {
        super(parent, needCheckFile);
    }

    public FileStateChecker(Component parent, File needCheckFile, String lastFileName) {
        super(parent, needCheckFile, lastFileName);
    }

    public FileStateChecker(Component parent, String needCheckFileName, char concat) {
        super(parent, needCheckFileName, concat);
    }

    public FileStateChecker(Component parent, String needCheckFileName, String lastFileName, char concat) {
        super(parent, needCheckFileName, lastFileName, concat);
    }


}

/*
 * A yes/no console prompt. show prints the text with the current choice as the default in
 * brackets, and input reads one line and maps it back onto the choice. Every accepted answer is
 * recorded as consoleInput y or n, so page conditions can match on those letters. When the install
 * flag is set, the box becomes a plain line of text and input accepts without reading.
 */
package com.huawei.install.cui;

import com.huawei.install.InstallDisk;

import java.io.IOException;

public class CCheckBox extends CComponent {
    private boolean value = true;

    private String  text  = "";

    private Object  obj    = null;

    private Object  pkg    = null;

    private boolean installflag = false;

    public CCheckBox(String txt, boolean selected) {
        this.value = selected;
        this.text = txt;
        this.installflag = false;
    }

    public boolean getValue() {
        return this.value;

    }

    public void setSelect(boolean isSelect) {
        this.value = isSelect;
    }

    public void show() {
        if (this.installflag) {
            System.out.println(text);
        } else {
            if (value) {
                System.out.print(text + "[y:Yes, n:No, y]: ");
                // In silent mode nobody types an answer, so the prompt ends its own line here.
                if (InstallDisk.getInstance().isSilentMode()) {
                    System.out.print("\n");

                }
            } else {
                System.out.print(text + "[y:Yes, n:No, n]: ");
                if (InstallDisk.getInstance().isSilentMode()) {
                    System.out.print("\n");

                }
            }
        }
    }

    public boolean input() throws IOException {
        if (this.installflag) {
            return true;
        } else {
            String tmp = readLine();
            tmp=tmp.trim();

            // The trimmed raw text is stored first. It stays as the console input only when the
            // answer is rejected.
            setConsoleInput(tmp);

            // An empty answer keeps the current choice. For example, a box built with
            // selected=true records y.
            if ("".equals(tmp)) {
                if (this.value) {
                    setConsoleInput("y");
                } else {
                    setConsoleInput("n");
                }
                return true;
            } else if ("yes".equalsIgnoreCase(tmp) || "y".equalsIgnoreCase(tmp)) {
                this.value = true;
                setConsoleInput("y");
                return true;
            } else if ("no".equalsIgnoreCase(tmp) || "n".equalsIgnoreCase(tmp)) {
                this.value = false;
                setConsoleInput("n");
                return true;
            } else {
                // Any other text, such as "yes please", returns false. CMDWizardPage.show then
                // displays and reads this box again.
                return false;
            }
        }
    }

    public void setUserObject(Object userObject) {
        this.obj = userObject;
    }

    public Object getUserObject() {
        return this.obj;
    }

    /**
     * @param packageGroup the pkg to set
     */
    public void setPkg(Object packageGroup) {
        pkg = packageGroup;
    }

    /**
     * @return the pkg
     */
    public Object getPkg() {
        return pkg;
    }

    /**
     * @param flag the installflag to set
     */
    public void setInstallFlag(boolean flag) {
        this.installflag = flag;
    }

}

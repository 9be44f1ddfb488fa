/*
 * Holds one command's definition as a ComBuffer of its parameters, plus command-level settings: a
 * numeric code, a name, flags, an end marker, the indexes of parameters that take ID lists, and a
 * growable array of expanded parameter indexes. Two arrays grow by one copy per add. Confirmation
 * text is looked up by the numeric code in a map that is supplied from outside. The confirmation
 * map and pos are transient, so after deserialization getConfirmString returns null and pos is 0
 * until they are set again.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * <p>Title: Cmml</p>
 * <p>Description: the object of a command line</p>
 */

public class Cmml extends ComBuffer {
    private int macro_code;
    private String macro_name;
    //是否在客户端执行的属性
    private String IsNotShow = "0";
    //是否本地命令
    private String localCmdProperty;
    private int para_num;
    private int[] maindisplay;
    private ComBuffer[] childsel;
    private transient HashMap confirmInfo;
    //结束标志 ; or :;
    private String endString = ":;";
    //是否有ID列表参数的属性
    private boolean hasCmdListParam = false;
    //保存ID列表参数的序号
    private int[] cmdListParams = new int[0];
    private int expendParaNum = 0;
    private int sumParaNum;
    private int[] oExpandPara;
    private transient long pos;

    public Cmml() {

    }

    public Cmml(String N) {
        super(N);
    }

    public void setmacro_code(String mc) {
        try {
            // A string that does not parse as an int leaves the previous code in place (0 for a
            // new object) and only writes a trace, so callers get no error.
            macro_code = Integer.parseInt(mc);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Cmml", "setmacro_code", "set macro code fault.");
        }
    }

    public int getmacro_code() {
        return macro_code;
    }

    public void setmacro_name(String mn) {
        macro_name = mn;
    }

    public String getmacro_name() {
        return macro_name;
    }

    public void setIsNotShow(String isnotShow) {
        // The value is stored trimmed, so " 1 " becomes "1"; a null argument throws
        // NullPointerException.
        IsNotShow = isnotShow.trim();
    }

    public String getIsNotShow() {
        return IsNotShow;
    }

    public void setLocalCmdProperty(String localCmdProperty) {
        this.localCmdProperty = localCmdProperty;
    }

    public String getLocalCmdProperty() {
        return localCmdProperty;
    }

    public void setpara_num(int pn) {
        para_num = pn;
    }

    public int getpara_num() {
        return para_num;
    }

    public void setmaindisplay(int[] md) {
        maindisplay = md;
    }

    public int[] getmaindisplay() {
        return maindisplay;
    }

    public void setchildsel(ComBuffer[] cs) {
        childsel = cs;
    }

    public ComBuffer[] getchildsel() {
        return childsel;
    }

    public void setHasCmdListParam(boolean flg) {
        hasCmdListParam = flg;
    }

    public boolean getHasCmdListParam() {
        return hasCmdListParam;
    }

    public void addCmdListParam(int paramIndex) {
        // Appends by copying into an array one slot longer, e.g. [2, 5] plus 7 gives [2, 5, 7];
        // duplicates are kept and the order of calls is preserved.
        int count = cmdListParams.length;
        int[] tmp = new int[count + 1];
        System.arraycopy(cmdListParams, 0, tmp, 0, count);
        tmp[count] = paramIndex;
        cmdListParams = tmp;
    }

    public int[] getCmdListParams() {
        return cmdListParams;
    }

    public void setConfirmInfo(HashMap confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public String getConfirmString() {
        if (null != confirmInfo) {
            // The key is the decimal text of macro_code, so code 1234 looks up "1234"; a missing
            // key also yields null.
            return (String) confirmInfo.get(String.valueOf(macro_code));
        } else {
            return null;
        }

    }

    public void setEndString(String endstr) {
        endString = endstr;
    }

    public String getEndString() {
        return endString;
    }

    public void setExpendParaNum(int exParaNum) {
        expendParaNum = exParaNum;
    }

    public int getExpendParaNum() {
        return expendParaNum;
    }

    public void setSumParaNum(int sumPara) {
        sumParaNum = sumPara;
    }

    public int getSumParaNum() {
        return sumParaNum;
    }

    public void addExpandPara(int expandPara) {
        // expendParaNum doubles as the used length of oExpandPara, so it must match the array
        // length: setExpendParaNum with a larger number makes the copy throw, and a smaller one
        // drops entries. Starting from 0, adding 4 then 9 gives [4, 9] and a count of 2.
        int[] tempABs = new int[expendParaNum + 1];
        if (0 < expendParaNum) {
            System.arraycopy(oExpandPara, 0, tempABs, 0, expendParaNum);
        }
        tempABs[expendParaNum] = expandPara;
        oExpandPara = tempABs;
        expendParaNum++;
    }

    public int[] getExpandPara() {
        return oExpandPara;
    }
    // 序列化
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    // 反序列化
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }
}

package com.huawei.ilmt.common.util.trace.compare.function.text.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Computes the longest common substring of two strings with a suffix tree and caches the last result.
 */
public final class LongestCommonSubstring {
    private static final String NULL = "";

    private static String previousA;

    private static String previousB;

    private static String cache;

    private static boolean hasComputed;

    /**
     * separator strings appended to the source strings; they must be different from each other and
     * must not appear in the original document strings.
     */
    private static final String[] seprator;

    /**
     * replacement for separator characters found in a source string.
     */
    private static final String CTRL_STR = "\u0002";

    static {
        seprator = new String[] {String.valueOf('\u0000'), String.valueOf('\u0001')};
    }

    /**
     * Checks whether the arguments, in either order, are the ones of the cached result.
     * @param a the left content.
     * @param b the right content.
     * @return true if the cached result belongs to a and b.
     */
    private static boolean check(String a, String b) {
        return (a.equals(previousA) && b.equals(previousB)) || (a.equals(previousB) && b.equals(previousA));
    }

    /**
     * Rejects null arguments.
     * @param a the left content.
     * @param b the right content.
     */
    private static void checkParameter(String a, String b) {
        if (a == null || b == null) {
            throw new IllegalArgumentException(new StringBuffer().append(" a=").append(a).append("  b=").append(b)
                    .toString());
        }
    }

    /**
     * Builds a suffix tree containing the suffixes of all given strings.
     * @param ss the source strings; each one gets its separator appended.
     * @return the root of the suffix tree.
     */
    private static SuffixTreeNode buildSuffixTree(String[] ss) {
        assert ss.length <= seprator.length;
        HashMap map = new HashMap();
        map.put("0", "");
        SuffixTreeNode SuffixTree = new SuffixTreeNode(-1, "", 0, map);
        // generate a suffix tree(using compact trie) contains the substrings
        // of each string
        for (int i = 0; i < ss.length; i++) {
            ss[i] = new StringBuffer().append(ss[i]).append(seprator[i]).toString();
            map = new HashMap();
            map.put(new StringBuffer().append(NULL).append(i + 1).toString(), NULL);
            for (int index = 0; index < ss[i].length(); index++) {
                String str = ss[i].substring(index);
                SuffixTree.insert(index, str, 0, map);
            }
        }
        return SuffixTree;
    }

    /**
     * Finds the longest label path shared by all source strings.
     * @param suffixtree the first node of the level to search.
     * @param count the number of source strings.
     * @return the longest common substring below this level.
     */
    private static String findLCSubstring(SuffixTreeNode suffixtree, int count) {
        String result = NULL;
        SuffixTreeNode SuffixTree = suffixtree;
        while (SuffixTree != null) {
            String result2 = null;
            int flag = 0;
            for (int i = 0; i < count; i++) {
                if (SuffixTree.htflag.get(new StringBuffer().append(NULL).append(i + 1).toString()) != null) {
                    flag++;
                }
            }
            // only nodes reached by suffixes of every source string count
            if (flag == count) {
                if (SuffixTree.child == null) {
                    if (result.length() < SuffixTree.label.length()) {
                        result = SuffixTree.label;
                    }
                } else {
                    result2 = findLCSubstring(SuffixTree.child, count);
                    if (result.length() < SuffixTree.label.length() + result2.length()) {
                        result = new StringBuffer().append(SuffixTree.label).append(result2).toString();
                    }
                }
            }
            SuffixTree = SuffixTree.next;
        }
        return result;
    }

    /**
     * Finds the longest common substring of a and b.
     * @param a the left content.
     * @param b the right content.
     * @return the longest common substring.
     */
    public static final String findLCSubstring(String a, String b) {
        checkParameter(a, b);
        if (hasComputed && check(a, b)) {
            return cache;
        }
        String[] source = {a, b};
        SuffixTreeNode st = buildSuffixTree(source);
        cache = findLCSubstring(st.child, source.length);
        hasComputed = true;
        previousA = a;
        previousB = b;
        return cache;
    }

    /**
     * Replaces every separator character in the string with the control string.
     * @param src the source string.
     * @return the string without separator characters.
     */
    public static String checkIllegalChar(String src) {
        if (src == null) {
            throw new NullPointerException();
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < seprator.length; i++) {
            if (src.indexOf(seprator[i]) != -1) {
                Pattern p = Pattern.compile(seprator[i]);
                Matcher m = p.matcher(src);

                while (m.find()) {
                    m.appendReplacement(sb, CTRL_STR);
                }
                m.appendTail(sb);
                src = sb.toString();
            }
            sb.setLength(0);
        }
        return src;
    }

    /**
     * Reads a file with the platform encoding.
     * @param path the file path.
     * @return the file content.
     * @throws IOException if the file cannot be read.
     */
    private static String getTextContent(String path) throws IOException {
        FileInputStream rf = null;
        try {
            File f = new File(path);
            rf = new FileInputStream(f);
            byte[] temp = new byte[(int)f.length()];
            rf.read(temp);
            return new String(temp, System.getProperty("file.encoding"));
        } finally {
            if (rf != null) {
                rf.close();
            }
        }
    }

    public static void main(String[] args) throws IOException {
        String left = getTextContent("F:\\left.txt");
        String right = getTextContent("F:\\right.txt");
        long t1 = System.currentTimeMillis();
        String result = findLCSubstring(left, right);
        long t2 = System.currentTimeMillis();
        System.out.println(t2 - t1);
        if (result.equals(NULL)) {
            System.out.println("No common string!");
        } else {
            System.out.println(new StringBuffer().append("The longest common substring is : \r\n").append(result)
                    .toString());
        }
    }

    /**
     * the node of suffix tree (a compact trie,also called a Patricia tree).
     */
    private static final class SuffixTreeNode {
        private int index; // the index of suffix in its string

        private String label; // label of the node

        private SuffixTreeNode next; // the next node in the same level

        private SuffixTreeNode child; // the first child

        private int level; // node level start from 0

        /**
         * keys of the source strings whose suffixes pass through this node.
         */
        private HashMap htflag = null;

        /**
         * @param index the index of suffix in its string.
         * @param lable the label of the node.
         * @param level the node level.
         * @param flag the source string keys.
         */
        private SuffixTreeNode(int index, String lable, int level, HashMap flag) {
            this.index = index;
            this.label = lable;
            this.level = level;
            if (this.htflag == null) {
                this.htflag = new HashMap();
            }
            this.htflag.putAll(flag);
        }

        private boolean isLeaf() {
            return this.child == null;
        }

        /**
         * insert a new suffix node.
         * suffix must not be prefixed by any other suffix in tree.
         * @param ind      the index of suffix in its string.
         * @param str      the string.
         * @param level    the node level.
         * @param flag     the source string keys.
         */
        private void insert(int ind, String str, int level, HashMap flag) {
            SuffixTreeNode newnode = null;
            SuffixTreeNode temp = null;
            SuffixTreeNode prev = null;
            String strtemp = null;
            String prefix = null;
            int ii = 0;
            if (this.child == null) {
                // insert as first child
                newnode = new SuffixTreeNode(ind, str, level + 1, flag);
                this.child = newnode;
            } else {
                temp = this.child;
                if (temp.label.charAt(0) > str.charAt(0)) {
                    // insert as the first node
                    newnode = new SuffixTreeNode(ind, str, level + 1, flag);
                    this.child = newnode;
                    newnode.next = temp;
                } else {
                    prev = temp;
                    while (temp != null && temp.label.charAt(0) < str.charAt(0)) {
                        prev = temp;
                        temp = temp.next;
                    }
                    if (temp == null) {
                        // insert as the next node of prev node
                        newnode = new SuffixTreeNode(ind, str, level + 1, flag);
                        prev.next = newnode;
                    } else if (temp.label.charAt(0) > str.charAt(0)) {
                        // insert in front of temp node
                        newnode = new SuffixTreeNode(ind, str, level + 1, flag);
                        prev.next = newnode;
                        newnode.next = temp;
                    } else {
                        for (ii = 1; ii < temp.label.length() && temp.label.charAt(ii) == str.charAt(ii); ii++) {
                            // just continue to find the index begin to diff
                        }
                        if (ii == temp.label.length()) {
                            strtemp = str.substring(ii);
                            if (str == temp.label) {
                                // not possible
                                return;
                            }
                            temp.insert(ind, strtemp, level + 1, flag);
                            temp.htflag.putAll(flag);
                        } else {
                            // pick up thecommon prefix
                            prefix = temp.label.substring(0, ii);
                            // pick up the postfix
                            strtemp = temp.label.substring(ii);
                            // insert a new node
                            prev = new SuffixTreeNode(temp.index, strtemp, level + 1, temp.htflag);
                            prev.child = temp.child;
                            temp.child = prev;
                            temp.index = -1;
                            temp.label = prefix;
                            temp.htflag.putAll(flag);
                            prev.decreaseLevel();
                            strtemp = str.substring(ii);
                            temp.insert(ind, strtemp, level + 1, flag);
                        }
                    }
                }
            }
        }

        /**
         * Increments the level of the inner nodes of this subtree after a node split.
         */
        private void decreaseLevel() {
            if (this.child == null) {
                return;
            }
            this.level++;
            SuffixTreeNode temp = this.child;
            while (temp != null) {
                temp.decreaseLevel();
                temp = temp.next;
            }
        }
    }
}

/*
 * Finds where one string occurs inside another, searching upward or downward from a start
 * position. searchMatchingString checks its input and picks searchUp or searchDown. Both slide a
 * window the length of the search string across the target and first accept a window that matches
 * ignoring case. They then apply the optional exact-case test and the whole-word test before
 * returning the window's start index. The whole-word test accepts only the characters listed in
 * isSeparator, or the string's ends, on either side of the window.
 */
package com.huawei.iview.templates.textmenu;

/**
 * 本类存放的是已经封装成为服务方法的字符串查找的逻辑, 可实现用户提供字符串给定查找方向, 有
 * 关是否区分大小写的设置, 有关是否严格匹配的设置, 这样输出应该是第一次出现指定字符串的位置
 * , 如果不存在的话则输出为 <code>NOT_FOUND</code>. 该类为工具类, 为所有方法提供了静态的
 * 服务.
 *
 */
public class Searcher {

    /**
     * 向上搜索匹配的枚举.
     */
    static final int DIRECTION_UP = 1;

    /**
     * 向下搜索匹配的枚举.
     */
    static final int DIRECTION_DOWN = 2;

    /**
     * 没有找到则返回 -1.
     */
    static final int NOT_FOUND = -1;

    /**
     * 查找匹配的字符串.
     * @param searchStr  查找的字符串
     * @param targetStr  要匹配的字符串
     * @param isMatchCase    是否区分大小写
     * @param isMatchWholeWords  是否严格匹配
     * @param direction      查找方向 See {@link #DIRECTION_UP}
     *                                {@link #DIRECTION_DOWN}
     * @param startPos       查找起始位置
     * @return 返回查找的位置,找不到的话则返回 -1.
     */
    public static int searchMatchingString(String searchStr, String targetStr, boolean isMatchCase, 
            boolean isMatchWholeWords, int direction, int startPos) {
        //字符串为空,或者targetStr小于searchStr则不可能出现匹配
        if (searchStr == null || targetStr == null 
                || targetStr.length() < searchStr.length()) {
            // Null input, or a search string longer than the target, returns NOT_FOUND before
            // startPos is checked, so a bad offset is not reported in that case.
            return NOT_FOUND;
        }
        
        // startPos may equal the target length, which lets an upward search cover the whole
        // string.
        if (startPos < 0 || startPos > targetStr.length()) {
            throw new IllegalArgumentException("Offset is out of range: " + startPos);
        }
        
        // Any value other than DIRECTION_UP, including an invalid one, searches downward.
        if (direction == DIRECTION_UP) {
            return searchUp(searchStr, targetStr, isMatchCase, isMatchWholeWords, startPos);
        } else {
            return searchDown(searchStr, targetStr, isMatchCase, isMatchWholeWords, startPos);
        }
    }

    /**
     * 向上搜索.
     */
    private static int searchUp(String searchStr, String targetStr, boolean isMatchCase, 
            boolean isMatchWholeWords, int startPos) {
        String checkStr;
        int i;
        // A match must end at or before startPos. In abcabc with bc and startPos 4, i starts at 2
        // (ca), then i = 1 gives bc and returns 1.
        for (i = startPos - searchStr.length(); i >= 0; i--) {

            checkStr = targetStr.substring(i, i + searchStr.length());
            // Both directions first filter case-insensitively, and isMatchCase only narrows that
            // result.
            if (!checkStr.equalsIgnoreCase(searchStr)) {
                continue;
            }

            //找到了一个匹配串,这时候必须在是否匹配大小写,是否严格匹配
            if (isMatchCase && !isMatchCaseSearch(searchStr, checkStr)) {
                continue;
            }

            if (isMatchWholeWords 
                    && !isMatchWholeWordSearch(searchStr, targetStr, i)) {
                continue;
            }
            
            return i;
        }
        return NOT_FOUND;
    }

    /**
     * 向下查找.
     */
    private static int searchDown(String searchStr, String targetStr, 
            boolean isMatchCase, boolean isMatchWholeWords, int startPos) {
        String checkStr;
        int tail = targetStr.length() - searchStr.length();

        // A match may start at startPos itself. In abcabc with bc and startPos 2, the windows ca
        // and ab fail and 4 is returned.
        for (int i = startPos; i <= tail; i++) {
            checkStr = targetStr.substring(i, i + searchStr.length());
            if (!checkStr.equalsIgnoreCase(searchStr)) {
                continue;
            }
            
            //找到了一个匹配串,这时候必须在是否匹配大小写,是否严格匹配
            if (isMatchCase && !isMatchCaseSearch(searchStr, checkStr)) {
                continue;
            }

            if (isMatchWholeWords 
                    && !isMatchWholeWordSearch(searchStr, targetStr, i)) {
                continue;
            }

            return i;
        }
        return NOT_FOUND;
    }

    /**
     * 判断是否完全匹配.
     */
    private static boolean isMatchCaseSearch(String searchStr, String targetStr) {
        return searchStr.equals(targetStr);
    }

    /**
     * 判断是否严格匹配: 位于 index 处的 searchStr 在 targetStr 中的前一个字符和后一个字符
     * 必须是 <code>isSeparator</code> 定义的分隔符, 或者是字符串的边界.
     */
    private static boolean isMatchWholeWordSearch(String searchStr, String targetStr, 
            int index) {
        // checking left boundary to verify WholeWord.
        if (index >= 1 && false == isSeparator(targetStr.charAt(index - 1))) {
            // At index 0 there is no character to the left, so the left side passes.
            return false;
        }

        //已到达字符串末尾,这时候认为右边界是满足的.
        if (index + searchStr.length() == targetStr.length()) {
            // For foo.bar and bar at 4 the window reaches the end, so the right side passes
            // without reading past it. For foo at 0 the next character, '.', is checked below
            // instead.
            return true;
        }
        // checking right boundary to verify WholeWord.
        if (!isSeparator(targetStr.charAt(index + searchStr.length()))) {
            return false;
        }

        return true;
    }

    /**
     * 定义的标准分隔符.
     */
    private static boolean isSeparator(char c) {
        // A fixed set of separators: any character not listed, letters and digits included, counts
        // as part of the word.
        return c == ' ' 
            || c == '\n'
            || c == '\r'
            || c == '\t'
            || c == ';'
            || c == ','
            || c == '.'
            || c == '!'
            || c == '?'
            || c == ':'
            || c == 0xff01
            || c == 0x3002
            || c == 0xff1f
            || c == 0x3002
            || c == 0xff1a
            || c == 0xff0c
            || c == 0xff1b
            || c == '\"'
            || c == '='
            || c == '@'
            || c == '#'
            || c == '$'
            || c == '%'
            || c == '^'
            || c == '&'
            || c == '*'
            || c == '('
            || c == ')'
            || c == '_'
            || c == '+'
            || c == '|'
            || c == '~'
            || c == '`'
            || c == '-'
            || c == '/'
            || c == '<'
            || c == '>'
            || c == '\''
            || c == '\\';
    }
}

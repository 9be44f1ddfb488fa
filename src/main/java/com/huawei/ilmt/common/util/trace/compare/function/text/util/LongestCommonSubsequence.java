package com.huawei.ilmt.common.util.trace.compare.function.text.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes the longest common subsequence of two strings and caches the last result.
 */
public final class LongestCommonSubsequence {
    /**
     * Shared buffer that getLCS appends into; it is cleared before each trace, so a result is only
     * valid until the next computation.
     */
    private static StringBuffer sb = new StringBuffer();

    private static final String NULL = "";

    private static final String SPACE = " ";

    /**
     * positions of the characters of the last computed LCS.
     */
    private static ArrayList pos = new ArrayList();

    private static String previousA;

    private static String previousB;

    private static String cache;

    private static boolean hasComputed;

    /**
     * Checks whether the arguments are the ones of the cached result.
     * @param a the left content.
     * @param b the right content.
     * @return true if the cached result belongs to a and b.
     */
    private static boolean check(String a, String b) {
        return a.equals(previousA) && b.equals(previousB);
    }

    /**
     * Rejects null arguments.
     * @param a the left content.
     * @param b the right content.
     */
    private static void checkParameters(String a, String b) {
        if (a == null || b == null) {
            throw new IllegalArgumentException(new StringBuffer().append(" a=").append(a).append("  b=").append(b)
                    .toString());
        }
    }

    /**
     * Logic of finding LCS algorithm.
     * @param a the left content.
     * @param b the right content.
     * @return the longest common subsequence between a and b.
     */
    public static String findLCSequence(String a, String b) {
        checkParameters(a, b);
        // The cache is reused only when both arguments equal the last pair in the same order.
        // Swapped arguments are recomputed because the positions differ.
        if (hasComputed && check(a, b)) {
            return cache;
        } else if (NULL.equals(a) || NULL.equals(b)) {
            // An empty side gives an empty LCS. The positions are cleared too, so getLCSPosition
            // returns an empty list for it.
            previousA = a;
            previousB = b;
            hasComputed = true;
            cache = NULL;
            pos.clear();
            return cache;
        }
        // a leading space makes the strings 1-based for the dynamic programming table
        char[] x = new StringBuffer().append(SPACE).append(a).toString().toCharArray();
        char[] y = new StringBuffer().append(SPACE).append(b).toString().toCharArray();
        // Holds 1 for a match, and 2 or 3 for the side the length came from. Row and column 0 stay
        // 0, which ends the trace there.
        byte[][] bit = new byte[x.length][y.length];
        getLCSLength(x, y, bit);
        // Both the buffer and the positions must be emptied here, because getLCS only appends.
        sb.setLength(0);
        pos.clear();
        getLCS(x.length - 1, y.length - 1, x, bit);
        previousA = a;
        previousB = b;
        hasComputed = true;
        cache = sb.toString();
        return cache;
    }

    /**
     * The positions of the LCS characters in a and b.
     * @param a the left content.
     * @param b the right content.
     * @return {@link java.util.ArrayList<LCSPosition>}.
     */
    public static List getLCSPosition(String a, String b) {
        findLCSequence(a, b);
        // This is the shared static list, which the next call clears and refills. Copy it to keep
        // the positions.
        return pos;
    }

    /**
     * Fills the direction table used to trace back the LCS.
     * @param x the left characters, 1-based.
     * @param y the right characters, 1-based.
     * @param b the direction table.
     */
    private static void getLCSLength(char[] x, char[] y, byte[][] b) {
        int xMaxIndex = x.length - 1;
        int yMaxIndex = y.length - 1;
        // Row and column 0 stay 0 as the lengths for empty prefixes. Example: "ab" and "b" give
        // count[1][1]=0 and count[2][1]=1, so the LCS is "b".
        int[][] count = new int[xMaxIndex + 1][yMaxIndex + 1];
        // count[i][j] the length of current common subsequence.
        for (int i = 1; i <= xMaxIndex; i++) {
            for (int j = 1; j <= yMaxIndex; j++) {
                if (x[i] == y[j]) {
                    // LCS append one postition.
                    count[i][j] = count[i - 1][j - 1] + 1;
                    b[i][j] = 1;
                } else if (count[i - 1][j] >= count[i][j - 1]) {
                    count[i][j] = count[i - 1][j];
                    // left side.
                    b[i][j] = 2;
                } else {
                    count[i][j] = count[i][j - 1];
                    // upper side.
                    b[i][j] = 3;
                }
            }
        }
    }

    /**
     * Traces back the direction table and collects the LCS and its positions.
     * @param i the index in the left characters.
     * @param j the index in the right characters.
     * @param x the left characters, 1-based.
     * @param b the direction table.
     */
    private static void getLCS(int i, int j, char[] x, byte[][] b) {
        if (i == 0 || j == 0) {
            return;
        }
        // Recursing before appending yields the characters in left-to-right order. Recursion depth
        // grows up to the sum of both lengths.
        if (b[i][j] == 1) {
            getLCS(i - 1, j - 1, x, b);
            sb.append(x[i]);
            // Indexes move back to 0-based positions in a and b. For "ab" and "b" this gives (1,
            // 0).
            pos.add(new LCSPosition(i - 1, j - 1));
            // save the position of the lcs fragment that was founded.
        } else if (b[i][j] == 2) {
            getLCS(i - 1, j, x, b);
        } else if (b[i][j] == 3) {
            getLCS(i, j - 1, x, b);
        }
    }

    public static void main(final String[] args) {
        System.out.println(findLCSequence("ACK sip:203.0.113.60:5062;user=phone;ttl=0 SIP/2.0", "SIP/2.0 200 OK"));
    }
}

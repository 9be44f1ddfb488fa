/*
 * Holds one FreqInfo per band, built lazily on the first lookup and kept in a static list from
 * then on; callers pick a band by its zero-based position in that list, so the order of the adds
 * in init defines the band indexes.
 */
package com.huawei.lmtiview.service.frequencyscan;

import java.util.ArrayList;

public class FreqInfoFactory {

    private static ArrayList<FreqInfo> freqInfoList = null;

    /**
     * band must be 0 to 8, matching the nine adds in init; any other index makes the list throw
     * IndexOutOfBoundsException.
     */
    public static FreqInfo getFreqInfoInstance(int band) {
        if (null == freqInfoList) init();
        return freqInfoList.get(band);
    }

    private static void init() {

        freqInfoList = new ArrayList<FreqInfo>(9);

        FreqInfo tmpFreqInfo = new FreqInfo(9612, 9888, 0f, 0f, new int[] {});
        freqInfoList.add(tmpFreqInfo);

        tmpFreqInfo = new FreqInfo(9262, 9538, 0f, 1850.1f, new int[] { 12, 37, 62, 87, 112, 137, 162, 187, 212, 237,
                262, 287 });
        freqInfoList.add(tmpFreqInfo);

        // E.g. channel 1000 here is a normal number, so 1000 / 5 + 1525 gives 1725.0.
        tmpFreqInfo = new FreqInfo(937, 1288, 1525f, 0f, new int[] {});
        freqInfoList.add(tmpFreqInfo);

        tmpFreqInfo = new FreqInfo(1312, 1513, 1450f, 1380.1f, new int[] { 1662, 1687, 1712, 1737, 1762, 1787, 1812,
                1837, 1862 });
        freqInfoList.add(tmpFreqInfo);

        tmpFreqInfo = new FreqInfo(4132, 4233, 0f, 670.1f, new int[] { 782, 787, 807, 812, 837, 862 });
        freqInfoList.add(tmpFreqInfo);

        // Its range and special list lie inside those of the previous entry, yet it keeps its own
        // index.
        tmpFreqInfo = new FreqInfo(4162, 4188, 0f, 670.1f, new int[] { 812, 837 });
        freqInfoList.add(tmpFreqInfo);

        tmpFreqInfo = new FreqInfo(2012, 2338, 2100f, 2030.1f, new int[] { 2362, 2387, 2412, 2437, 2462, 2487, 2512,
                2537, 2562, 2587, 2612, 2637, 2662, 2687 });
        freqInfoList.add(tmpFreqInfo);

        tmpFreqInfo = new FreqInfo(2712, 2863, 340f, 0f, new int[] {});
        freqInfoList.add(tmpFreqInfo);

        tmpFreqInfo = new FreqInfo(8762, 8912, 0f, 0f, new int[] {});
        freqInfoList.add(tmpFreqInfo);

    }
}

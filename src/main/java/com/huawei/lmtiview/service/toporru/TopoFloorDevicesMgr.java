package com.huawei.lmtiview.service.toporru;

import java.util.HashMap;
import java.util.Vector;

/**
 * This tracks, per floor key, a device count and the PosY range. Integer keys with equal values
 * share an entry.
 */
public class TopoFloorDevicesMgr
{
    /**
     * the vector of the floor value
     */
    public Vector arrFloorValue = new Vector();

    /**
     * the hashMap about the number of devices on each floor
     */
    private HashMap floorDevicesMap = new HashMap();
    
    /**
     * a hashmap using for storing the max and min position y
     */
    public HashMap floorPosYMaxMinMap = new HashMap();

    /**
     * addFloor
     * 
     * @param iFloor
     *            the floor value
     * @param posY
     *            the position y of the device
     */
    public void addFloor(Integer iFloor, int posY)
    {
        //if hashMap has the key
        if (floorDevicesMap.containsKey(iFloor))
        {
            // Integer is immutable, so the count is replaced with a new object rather than changed
            // in place.
            Integer integerTmp = (Integer) floorDevicesMap.get(iFloor);
            int iTmp = integerTmp.intValue();
            iTmp++;
            integerTmp = new Integer(iTmp);
            floorDevicesMap.put(iFloor, integerTmp);
            
            //get the min and max
            int[] arrMinMax = (int[]) floorPosYMaxMinMap.get(iFloor);
            int iMin = arrMinMax[0];
            int iMax = arrMinMax[1];
            if (iMin > posY)
            {
                iMin = posY;
            }
            if (posY > iMax)
            {
                iMax = posY;
            }
            //add the new value
            arrMinMax[0] = iMin;
            arrMinMax[1] = iMax;
            
            floorPosYMaxMinMap.put(iFloor, arrMinMax);
        }
        //if hashMap does not have the key
        else
        {
            // The first device on a floor sets count 1 and min = max = posY. For example, PosY 3,
            // 7, 5 ends with count 3 and range [3, 7].
            floorDevicesMap.put(iFloor, new Integer(1));
            
            int iMin = posY;
            int iMax = posY;
            
            int [] arrMinMax = new int[2];
            arrMinMax[0] = iMin;
            arrMinMax[1] = iMax;
            floorPosYMaxMinMap.put(iFloor, arrMinMax);
        }
        return;
    }

    /**
     * get hashMap about the number of devices on each floor
     * 
     * @return the floor devices map
     */
    public HashMap getFloorDevicesMap()
    {
        // This returns the live map, not a copy.
        return floorDevicesMap;
    }
}

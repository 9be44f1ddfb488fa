package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

/**
 * This class defines the node type informations.
 */
public class NeType {

    /** NE type. */
    private int iNeType;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3812 = 1;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3806 = 2;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3802C = 3;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3806A = 4;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3812E = 5;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3812A = 6;
    
    /** definition of Node Type. */
    public static final int NETYPE_BTS3812AE = 9;

    /** definition of Node Type. */
    public static final int NETYPE_BBU3806 = 7;
    
    /** definition of Node Type. */
    public static final int NETYPE_DBS3800 = 7;
    
    /** definition of Node Type. */
    public static final int NETYPE_BBU3806C = 8;
    
    /** definition of Node Type. */
    public static final int NETYPE_BTS3812AC = 6;
    
    /** definition of Node Type. */
    public static final int NETYPE_DBS3900 = 10;
    
    /** definition of Node Type. */
    public static final int NETYPE_BTS3900 = 11;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3900A = 12;

    /** definition of Node Type. */
    public static final int NETYPE_TGW1000 = 13;

    /** definition of Node Type. */
    public static final int NETYPE_BTS3900_1U = 14;
    
    /** definition of Node Type. */
    public static final int NETYPE_DBS3900_1U = 15;

    /** definition of Shelf Type. */
    public static final int SHELFTYPE_BTS3812 = 32;

    /** definition of Shelf Type. */
    public static final int SHELFTYPE_BTS3806 = 16;

    /** definition of Shelf Type. */
    public static final int SHELFTYPE_BTS3802C = 0;

    /** definition of Shelf Type. */
    public static final int SHELFTYPE_BTS3806A = 64;
    
    /** definition of Shelf Type: BTS3812E. */
    public static final int SHELFTYPE_BTS3812E = 48;

    /** definition of Shelf Type: BTS3812A. */
    public static final int SHELFTYPE_BTS3812A = 80;

    /** definition of Shelf Type: BTS3812AE. */
    public static final int SHELFTYPE_BTS3812AE = 144;
    
    /** definition of Shelf Type: BBU3806. */
    public static final int SHELFTYPE_BBU3806 = 96;
    
    /** definition of Shelf Type: BBU3806C. */
    public static final int SHELFTYPE_BBU3806C = 96;

    /** definition of Shelf Type: BTS3812AC. */
    public static final int SHELFTYPE_BTS3812AC = 128;

    /** definition of Shelf Type: BTS3900. */
    public static final int SHELFTYPE_BTS3900145 = 145;

    /** definition of Shelf Type: BTS3900. */
    public static final int SHELFTYPE_BTS3900149 = 149;
    
    /** definition of Shelf Type: BTS3900A. */
    public static final int SHELFTYPE_BTS3900A = 146;    
    
    /** definition of Shelf Type: DBS3900. */
    public static final int SHELFTYPE_DBS3900 = 147;

    /** definition of Shelf Type: TGW1000. */
    public static final int SHELFTYPE_TGW1000 = 148;

    /** definition of Shelf Type: BTS3900 1U. */
    public static final int SHELFTYPE_BTS3900_1U = -10;
    
    /** definition of Shelf Type: DBS3900 1U. */
    public static final int SHELFTYPE_DBS3900_1U = -20;
    
    /**
     * Instantiates a new node type.
     */
    public NeType() {
        // 0 equals none of the NETYPE_ constants.
        iNeType = 0;
    }

    /**
     * Instantiates a new node type.
     * 
     * @param neType the ne type
     */
    public NeType(int neType) {
        this.iNeType = neType;
    }

    /**
     * Sets the ne type.
     * 
     * @param neType the new ne type
     */
    public void setNeType(int neType) {
        this.iNeType = neType;
    }

    /**
     * Sets the ne type.
     * 
     * @param shelfType the new ne type
     */
    public void setNeType(int[] shelfType) {
        // The 1U codes are checked across the whole array before anything else, so they win over
        // any other shelf code in the same report. shelfType must be non-null: contains()
        // tolerates null, but the loops below read shelfType.length.
        if(contains(shelfType,SHELFTYPE_BTS3900_1U)){
            this.iNeType = NETYPE_BTS3900_1U;
            return;
        }
        if(contains(shelfType,SHELFTYPE_DBS3900_1U)){
            this.iNeType = NETYPE_DBS3900_1U;
            return;
        }
        // Second pass: the first 3900-family or TGW1000 code in array order decides. Shelf codes
        // 145 and 149 both give NETYPE_BTS3900 (11).
        for (int i = 0; i < shelfType.length; i++) {
            switch (shelfType[i]) {
            case SHELFTYPE_BTS3900145 : 
                this.iNeType = NETYPE_BTS3900;
                return;    
            case SHELFTYPE_BTS3900149 : 
                this.iNeType = NETYPE_BTS3900;
                return;
            case SHELFTYPE_BTS3900A : 
                this.iNeType = NETYPE_BTS3900A;
                return;                
            case SHELFTYPE_DBS3900 :  
                this.iNeType = NETYPE_DBS3900;  
                return;
            case SHELFTYPE_TGW1000 :
                this.iNeType = NETYPE_TGW1000;
                return;
            default:
                break;
            }
        }
        // Third pass for the older shelf types: the first element matching any code decides, and
        // non-matching elements are skipped. If nothing matches in any pass, iNeType keeps its
        // previous value. A shelf code of 0 yields NETYPE_BTS3802C.
        for (int i = 0; i < shelfType.length; i++) {
            if (SHELFTYPE_BTS3806A == shelfType[i]) {
                this.iNeType = NETYPE_BTS3806A;
                break;
            }
            if (SHELFTYPE_BTS3812 == shelfType[i]) {
                this.iNeType = NETYPE_BTS3812;
                break;
            }
            if (SHELFTYPE_BTS3806 == shelfType[i]) {
                this.iNeType = NETYPE_BTS3806;
                break;
            }
            if (SHELFTYPE_BTS3802C == shelfType[i]) {
                this.iNeType = NETYPE_BTS3802C;
                break;
            }
            if (SHELFTYPE_BTS3812E == shelfType[i]) {
                this.iNeType = NETYPE_BTS3812E;
                break;
            }
            if (SHELFTYPE_BTS3812A == shelfType[i]) {
                this.iNeType = NETYPE_BTS3812A;
                break;
            }
            if (SHELFTYPE_BTS3812AE == shelfType[i]) {
                this.iNeType = NETYPE_BTS3812AE;                
            } else if (SHELFTYPE_BBU3806 == shelfType[i]) {                
                // NETYPE_BBU3806 and NETYPE_DBS3900 share value 7, so callers cannot tell them
                // apart from getNeType().
                this.iNeType = NETYPE_BBU3806;
            } else if (SHELFTYPE_BBU3806C == shelfType[i]) {
                this.iNeType = NETYPE_BBU3806C;
            } else if (SHELFTYPE_BTS3812AC == shelfType[i]) {
                this.iNeType = NETYPE_BTS3812AC;
            } else {
                continue;
            }
            // The matched branches above fall through to this break; unmatched elements took the
            // continue.
            break;
        }
    }

        /**
         * Checks whether the array contains the value.
         * 
         * @param intArray - the array to search
         * @param intValue - the value to look for
         * @return boolean.
         */
        private static boolean contains(int[] intArray, int intValue) {
            // A null or empty array counts as no match.
            if ((null == intArray) || (0 == intArray.length)) {
                return false;
            }
            for (int i = 0; i < intArray.length; i++) {
                if (intArray[i] == intValue) {
                    return true;
                }
            }
            return false;
        }
    /**
     * Gets the ne type.
     * 
     * @return the ne type
     */
    public int getNeType() {
        return iNeType;
    }
}

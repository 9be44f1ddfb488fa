/*
 * Wraps one host identifier string and compares it without regard to case, either with the
 * HOST_FREE_ID constant, which checkHostId treats as matching any host, or with another HostId's
 * string.
 */
package com.n2k.license;

/**
 * <p>
 * Title:HostId
 * </p>
 * <p>
 * Description: HostId
 * </p>
 */
public class HostId {
    public static final String HOST_FREE_ID = "000000000000000000000000000000000000000000000000";

    private String hostId = null;

    public HostId() {
        super();
    }

    public HostId(String hostId) {
        super();
        this.hostId = hostId;
    }

    public String getHostId() {
        return this.hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /**
     * Calls compareToIgnoreCase on hostId, so hostId must have been set first; a null hostId
     * throws NullPointerException.
     */
    public boolean matchAllHosts() {
        if (0 == hostId.compareToIgnoreCase(HOST_FREE_ID)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes a HostId rather than Object, so it is picked where the argument's static type is
     * HostId, as in checkHostId; a null other or null id throws.
     */
    public boolean equals(HostId other) {
        if (0 == hostId.compareToIgnoreCase(other.getHostId())) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return 0;
    }

    public String toString() {
        return getHostId();
    }
}

/*
 * Collects the string keys, error codes and protocol names for the SSL utilities as constants in
 * nested static classes, so callers refer to them by field name rather than repeating the
 * literals.
 */
package com.huawei.imap.ssl.util;

/**
 * Define some constants used by the SSL utilities.
 */
public final class Constants
{
    // Define some SSL configuration item names here.
    public final static class SSLConfigItems
    {
        /**
         * Item names are exact, case-sensitive literals: KEYSTORE is mixed case while TRUST and
         * CRL are lower case.
         */
        public static final String TRUST    = "trust";

        public static final String CRL      = "crl";

        public static final String KEYSTORE = "keyStore";
    }

    // Define some config item' elements.
    public final static class SSLConfigNames
    {
        /**
         * Element names are also case-sensitive; the field KEYPASSOWRD holds the value
         * keyPassword, so refer to it by that field name as it stands.
         */
        public static final String FILE          = "file";

        public static final String TYPE          = "type";

        public static final String STOREPASSWORD = "storePassword";
        
        public static final String KEYPASSOWRD = "keyPassword";
    }
    
    // Define error code here.
    public final static class ErrorCode
    {
        /**
         * Codes run from 1 to 17 with no gaps or repeats, so each value identifies exactly one
         * failure kind.
         */
        public final static int UNSUPPORTED_KEYSTORE_TYPE = 1;

        public final static int TAMPERED_KEYSTORE_OR_WRONG_PWD = 2;

        public final static int KEYSTORE_FILE_NOT_EXIST = 3;

        public final static int UNSUPPORTED_CERT_TYPE = 4;

        public final static int TRUST_CERT_FILE_NOT_EXIST = 5;

        public final static int CRL_FILE_NOT_EXIST = 6;

        public final static int UNSUPPORTED_CRL_TYPE = 7;

        public final static int TAMPERED_CRL = 8;

        public final static int KEY_MANAGER_INIT_ERROR = 9;

        public final static int WRONG_PRIVATE_KEY_PWD = 10;

        public final static int NO_TRUSTED_CERT = 11;

        public final static int UNSUPPORTED_PROTOCOL_VERSION = 12;
        
        public final static int PEER_CERT_EXPIRIED = 13;
        
        public final static int PEER_CERT_REVOKED = 14;
        
        public final static int ID_CERT_NOT_TRUSTED = 15;
        
        public final static int PEER_CERT_VERIFY_FAILED = 16;
        
        public static final int CRL_INVALID = 17;
    }

    /**
     * Define SSL protocol versions.
     */
    public final static class SSLVersion
    {
        /**
         * Each value equals its field name exactly, e.g. TLSv1 holds "TLSv1".
         */
        public static final String SSLv3 = "SSLv3";

        public static final String TLSv1 = "TLSv1";

        public static final String SSLv2 = "SSLv2";
    }
}

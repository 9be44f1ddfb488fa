package com.huawei.ilmt.extern.service.security;

public interface UserLevelChecker {

    /**
     * 
     * @param i_sToken the token
     * @return retrun true when token is admin permission else return false
     */
    boolean isAdmin(String i_sToken);

    /**
     * 
     * @param i_sToken the token
     * @return retrun true when token is operater permission else return false
     */
    boolean isOperater(String i_sToken);

    /**
     * 
     * @param i_sToken the token
     * @return retrun true when token is user permission else return false
     */
    boolean isUser(String i_sToken);

    /**
     * 
     * @param i_sToken the token
     * @return retrun true when token is guest permission else return false
     */
    boolean isGuest(String i_sToken);

	/**
	 *
	 * @param i_sToken the token
	 * @return retrun true when token is custom permission else return false
	 */
	boolean isCustom(String i_sToken);
}

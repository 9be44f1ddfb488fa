/*
 * Adds nothing; every login step comes from MultiPortModeRosaLmtiViewLogin.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

public class BTS3706LmtiViewLogin extends MultiPortModeRosaLmtiViewLogin
{

}

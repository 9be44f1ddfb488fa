/*
 * Holds the process-wide installer locale: on creation it takes the system default if its language
 * is Chinese, otherwise English, and setLocale ignores null so a locale is always set.
 */
package com.huawei.install;

import java.util.Locale;

public final class InstallDiskLocale {	
	
	private Locale locale;
	private String language;
	
	private static InstallDiskLocale instance;
	
	private InstallDiskLocale(){
		locale = Locale.getDefault();
		language = locale.getLanguage();
		
		if(!"zh".equals(language)){
			locale = Locale.ENGLISH;
			language = locale.getLanguage();
		}
	}
	
	public static InstallDiskLocale getInstance(){
		if(instance==null)
			instance = new InstallDiskLocale();
		return instance;
	}
	
	public void setLocale(Locale newLocale){
		if(newLocale!=null){
			this.locale=newLocale;
			this.language=this.locale.getLanguage();
		}
	}
	
	public Locale getLocale(){
		return locale;
	}
	
	public String getLanguage(){
		return language;
	}	
}

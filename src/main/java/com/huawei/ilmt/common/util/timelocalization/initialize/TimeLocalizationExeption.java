/*
 * Checked exception raised when a time zone or time-localization source cannot be obtained. Its
 * constructors mirror those of Exception.
 */
package com.huawei.ilmt.common.util.timelocalization.initialize;

public class TimeLocalizationExeption extends Exception
{

	public TimeLocalizationExeption()
	{
	}

	public TimeLocalizationExeption(String msg)
	{
		super(msg);
	}

	public TimeLocalizationExeption(Throwable cause)
	{
		super(cause);
	}

	public TimeLocalizationExeption(String msg, Throwable cause)
	{
		super(msg, cause);
	}

}

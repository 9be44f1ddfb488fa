/*
 * Validates the FTP settings entered during installation: the server IP's format and reachability,
 * the user name and the remote directory. Each check returns true on success; on failure it loads
 * a localized message from the bundle given to the constructor, keeps it in errorMessage and shows
 * it in an error dialog before returning false.
 */
package com.huawei.install.util;

import com.huawei.install.InstallException;
import com.huawei.install.InstallResourceBundle;

import java.net.ConnectException;

public class SetFTPParamUtil
{
	private InstallResourceBundle resBundle = null;

	/**
	 * Holds the text of the last failure shown; each failing check overwrites it, and a passing
	 * check leaves it unchanged.
	 */
	private String errorMessage = "";

	public SetFTPParamUtil(InstallResourceBundle aBundle)
	{
		this.resBundle = aBundle;
	}

	public boolean ipIsValid(String ftpServerIP)
	{
		try
		{
			ServerConfigUtil.ipIsValid(ftpServerIP);
			return true;
		}
		catch (InstallException ex)
		{
			// Any InstallException from the IP check, whatever its cause, is reported with the
			// empty-address message.
			errorMessage = resBundle.getString("SetFTPParam.IpAddressCanNotbeEmpty");
			OptionPane.showErrorDialog(errorMessage);
			return false;
		}
	}

	public boolean ipIsUseful(String ftpServerIP)
	{
		try
		{
			ServerConfigUtil.ipIsUseful(ftpServerIP);
			return true;
		}
		catch (ConnectException ex)
		{
			errorMessage = resBundle.getString("SetFTPParam.FTPServerIPIsNotUseful");
			OptionPane.showErrorDialog(errorMessage);
			return false;
		}
	}

	public boolean ftpUserNameIsValid(String ftpUserName)
	{
		// Only an empty name is rejected, and the argument must not be null, because length() is
		// called on it directly.
		if (ftpUserName.length() == 0)
		{
			errorMessage = resBundle.getString("SetFTPParam.FTPUserNameCanNotbeEmpty");
			OptionPane.showErrorDialog(errorMessage);
			return false;
		}
		else
		{
			return true;
		}
	}

	public boolean isPathValid(String path)
	{
		if ((null == path) || (0 == path.length()))
		{
			errorMessage = resBundle.getString("SetFTPParam.DirectoryCanNotbeEmpty");
			OptionPane.showErrorDialog(errorMessage);
			return false;
		}

		// Non-empty paths that are longer than 60 characters or do not start with a slash also end
		// here, because checkPath rejects them.
		if (!checkPath(path))
		{
			errorMessage = resBundle.getString("SetFTPParam.DirectoryMustBeCharAndNum");
			OptionPane.showErrorDialog(errorMessage);
			return false;
		}
		return true;
	}

	private boolean checkPath(String strPath)
	{
		if (strPath == null)
		{
			return false;
		}
		if ((strPath.length() == 0) || (strPath.length() > 60))
		{
			return false;
		}
		if (!"/".equals(strPath.substring(0, 1)))
		{
			return false;
		}
		// Accepts letters, digits, underscore, hyphen, space and slash; any other character at or
		// below code 255 rejects the path. For example "/data/ftp" passes, while "/data.ftp" fails
		// on the dot.
		int k = 0;
		char aChar = 0;
		for (int j = 0; j < strPath.length(); j++)
		{
			aChar = strPath.charAt(j);
			k = aChar;
			if ((aChar < 'a') || (aChar > 'z'))
			{
				if ((aChar < 'A') || (aChar > 'Z'))
				{
					if ((aChar < '0') || (aChar > '9'))
					{
						if ((aChar != '_') && (aChar != '-'))
						{
							// characters beyond the 8-bit range are accepted
							if (k > 255)
							{
								continue;
							}
							else if (((k > 47) && (k < 58)) || ((k > 64) && (k < 91))
									|| ((k > 96) && (k < 123)))
							{
								continue;
							}
							else if ((aChar == '_') || (aChar == '-') || (k == 32) || aChar == '/')
							{
								continue;
							}
							else
							{
								return false;
							}
						}
					}
				}
			}
		}
		// No slash-separated segment may end in a space: "/my dir /x" splits into "", "my dir "
		// and "x", and the second segment rejects it.
		String[] tmpArray = strPath.split("/");
		for (int i = 0; i < tmpArray.length; i++)
		{
			if (tmpArray[i].endsWith(" "))
			{
				return false;
			}
		}

		return true;
	}

}

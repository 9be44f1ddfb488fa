/*
 * Sums the lengths of regular files directly in a directory and, when the total in whole megabytes
 * reaches maxSize, starts a background thread that deletes up to maxRemove filter-matched entries,
 * oldest files first; true means that thread was started.
 */
package com.huawei.iview.util;

import java.io.File;
import java.io.FileFilter;

public class DirectorySizeChecker
{
	public static boolean checker (String path, int maxSize, int maxRemove, FileFilter fileFilter)
	{
		File baseDir = CommonUtil.getAbsoluteFile(path);
		if (!baseDir.exists() || !baseDir.isDirectory())
		{
			return false;
		}
		File[] folders = baseDir.listFiles();
		double size = 0;
		for (int i = 0; i < folders.length; i++)
		{
			if (folders[i].isFile())
			{
				size += (double)folders[i].length();
			}
		}
		// Truncates to whole megabytes, so 1.9 MB counts as 1 and does not reach a maxSize of 2.
		int mSize = (int)(size/(1024*1024));
		if (maxSize <= mSize)
		{
			File[] deletingFolders = baseDir.listFiles(fileFilter);
			if (deletingFolders.length == 0)
			{
				return false;
			}
			sortOnModifiedTime(deletingFolders);
			// Caps the count at the number of matches, e.g. 3 matches with maxRemove 10 deletes 3.
			final int removeCount = maxRemove > deletingFolders.length ? deletingFolders.length:maxRemove;
			final File[] filesToDelete = deletingFolders;
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					for (int i = 0; i < removeCount; i++)
					{
						if(filesToDelete[i].exists())
						{
							System.out.println("Delete trace file: " + filesToDelete[i].getName());
							filesToDelete[i].delete();
						}
					}
				}
			});
			thread.start();
			return true;
		}
		return false;
	}

	private static void sortOnModifiedTime(File[] oFiles)
	{
		
		int len = oFiles.length;
		for (int i = 0; i < len; i++)
		{
			for (int j = i + 1; j < len; j++)
			{
				if (oFiles[j].isFile() && oFiles[i].isFile() && oFiles[j].lastModified() < oFiles[i].lastModified())
				{
					File temp = oFiles[i];
					oFiles[i] = oFiles[j];
					oFiles[j] = temp;
				}
			}
		}
	}
}

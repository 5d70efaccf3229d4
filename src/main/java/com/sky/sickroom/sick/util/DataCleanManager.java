package com.sky.sickroom.sick.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager
{
	/** 清除本应用内部缓存(/data/data/包名/cache) */
	public static void cleanInternalCache(Context context)
	{
		deleteFilesByDirectory(context.getCacheDir());
	}

	// Deletes what the folder holds, sub folders included; the folder itself stays.
	private static void deleteFilesByDirectory(File directory)
	{
		if (directory != null && directory.exists() && directory.isDirectory())
		{
			for (File item : directory.listFiles())
			{
				if (item.isDirectory())
				{
					deleteFilesByDirectory(item);
				}
				item.delete();
			}
		}
	}
}

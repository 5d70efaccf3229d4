package com.sky.sickroom.sick.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 上传图片工具类
 */
public class UploadFile
{
	/**
	 * 图片转Base64字符串。NO_WRAP keeps it on one line, since it is joined between the
	 * |*****fengeshuxing*****| separators. A missing or unreadable file gives "".
	 */
	public static String imgToBase64(String filePath)
	{
		if (filePath == null || !new File(filePath).isFile())
		{
			return "";
		}
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(filePath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e)
		{
			e.printStackTrace();
			return "";
		} finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}

package com.sky.sickroom.sick.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片并保存到sd卡
 */
public class DownloadTools
{
	/**
	 * GET请求图片，返回输入流；an answer other than 200 gives null.
	 */
	public static InputStream getImageStream(String url) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
		{
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * 保存图片为 img+序号.png. A null bitmap (failed download) removes any older file of that
	 * index, so the stale image is not uploaded again.
	 */
	public static void saveImage(Bitmap bmp, int index) throws IOException
	{
		File file = new File(getFilePath() + "/img" + index + ".png");
		if (bmp == null)
		{
			file.delete();
			return;
		}
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally
		{
			out.close();
		}
	}

	/**
	 * 图片保存目录，不存在时创建
	 */
	public static String getFilePath()
	{
		String filePath = Environment.getExternalStorageDirectory() + "/sickroom/img";
		File file = new File(filePath);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return filePath;
	}
}

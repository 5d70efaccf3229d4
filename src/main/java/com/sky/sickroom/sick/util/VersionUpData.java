/*
 * Offers an app update in a non-cancelable dialog and, if the user confirms, downloads the URL
 * into Apk/sky.apk on external storage on a new thread. Progress goes to apkHandler as a message
 * with what 2000 once per chunk written. Completion is a message with what 2001 whose obj is the
 * File on success and null on an I/O failure. Both buttons set AppStore.toMainAgain, except that
 * confirming without mounted storage only shows a toast.
 */
package com.sky.sickroom.sick.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dandelion.lib.UI;
import com.sky.sickroom.sick.state.AppStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionUpData
{
	// 获取sd卡路径
	private static String getSdPath()
	{
		String sdPath;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// Any state other than mounted, read-only included, yields the sentinel "-1", which
		// downloadApk compares against instead of a path.
		if (sdCardExist == false)
		{
			sdPath = "-1";
		} else
		{
			sdPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdPath;
	}
	/**
	 * Returns as soon as the dialog is shown, and the download runs later on a new thread.
	 * apkHandler delivers its messages on its own Looper, not on the download thread.
	 */
	public static void downloadApk(final String url,
			Context con, final Handler apkHandler)
	{

		final String sdPath = getSdPath();

		AlertDialog dialog = new AlertDialog.Builder(con)
				.setTitle("提示更新")
				.setInverseBackgroundForced(true)
				.setMessage("可升级为更高版本,是否升级？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener()
						{

							public void onClick(DialogInterface dialog,
									int which)
							{
								if (sdPath.equals("-1"))
								{
									// 没有插入SD卡
									UI.showToast("未识别到SD卡，下载失败！");
								} else
								{
									AppStore.toMainAgain = true;
									UI.showToast("正在下载……");

									new Thread(new Runnable()
									{

										@Override
										public void run()
										{
											HttpClient client = new DefaultHttpClient();
											HttpGet get = new HttpGet(url);
											HttpResponse res;
											FileOutputStream fos = null;
											InputStream is = null;

											File packagePath = new File(sdPath
													+ "/Apk");
											if (!packagePath.exists())
											{
												packagePath.mkdirs();
											}
											try
											{
												File apkPath = new File(
														packagePath
																+ "/sky.apk");
												// An existing file is deleted rather than appended
												// to, and the FileOutputStream opened below creates
												// it anew in either case.
												if (!apkPath.exists())
												{
													apkPath.createNewFile();
												}
												else{
													apkPath.delete();
												}
												res = client.execute(get);
												is = res.getEntity()
														.getContent();
												fos = new FileOutputStream(
														apkPath);

												FileInputStream in = new FileInputStream(
														apkPath);
												long fileLength = in.available();
												in.close();
												byte[] bytes = new byte[2048];
												int count = 0;

												// Copies in reads of up to 2048 bytes until read
												// returns -1. Each chunk sends a bare 2000 message
												// with no byte count, so a handler can count chunks
												// but cannot compute a percentage.
												while (true)
												{
													count = is.read(bytes);
													if (count == -1)
													{
														break;
													} else
													{
														fos.write(bytes, 0,
																count);
														Message msg = new Message();
														msg.what = 2000;
														apkHandler
																.sendMessage(msg);
													}
												}
												System.out
														.println("更新文件下载完成！");

												if (is != null)
												{
													is.close();
												}
												if (fos != null)
												{
													fos.close();
												}
												// Sent only after both streams are closed, so the
												// file is complete when the handler receives it. The
												// failure path also sends 2001, but with a null obj,
												// which is how the two cases are told apart.
												Message msg = new Message();
												msg.what = 2001;
												msg.obj = apkPath;
												apkHandler.sendMessage(msg);

											} catch (IOException e)
											{
												e.printStackTrace();
												// no partial file is left, and the caller hears
												// of the end with no file
												new File(packagePath + "/sky.apk").delete();
												apkHandler.sendEmptyMessage(2001);
											} finally
											{
												// Covers the case where an exception skipped the
												// closes above; on success the streams are closed a
												// second time here.
												try
												{
													if (fos != null)
													{
														fos.close();
													}
													if (is != null)
													{
														is.close();
													}
												} catch (IOException e)
												{
													e.printStackTrace();
												}

											}

										}
									}).start();

									dialog.dismiss();
								}

							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int which)
					{
						AppStore.toMainAgain = true;
						dialog.dismiss();
					}
				}).setCancelable(false).create();
		dialog.show();
	}

}

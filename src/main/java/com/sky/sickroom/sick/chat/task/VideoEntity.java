package com.sky.sickroom.sick.chat.task;

public class VideoEntity {
	public int ID;		//在文件夹中的id
	public String filePath;		//视频文件的绝对路径
	public String title;		//视频文件名称
	/**
	 * If this is stored in bytes, an int caps it at 2147483647, about 2 GB.
	 */
	public int size;		//视频文件大小
	public int duration;	//视频时间长度
}

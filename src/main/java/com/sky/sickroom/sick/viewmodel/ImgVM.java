/*
 * Pairs an image name with its path and declares no view class.
 */
package com.sky.sickroom.sick.viewmodel;

public class ImgVM {

	public String imgname;
	public String imgpath;
}

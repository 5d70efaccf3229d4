// Stand-in for the missing com.dandelion framework: the activity that receives a camera photo.
package com.dandelion;

/**
 * Implemented by an activity that calls L.device.takePhoto(). filePath is a local file.
 */
public interface AppTakePhotoEvent {
	void appTakePhoto(String filePath);
}

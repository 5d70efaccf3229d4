// Stand-in for the missing com.dandelion framework: the activity that receives a gallery photo.
package com.dandelion;

/**
 * Implemented by an activity that calls L.device.pickPhoto(). filePath is a local file.
 */
public interface AppPickPhotoEvent {
	void appPickPhoto(String filePath);
}

// Stand-in for the missing com.dandelion framework: the service, overlay dialog and device entry points.
package com.dandelion.lib;

import com.dandelion.operations.Device;
import com.dandelion.service.Service;

public class L {
	public static final Service service = new Service();
	public static final DialogManager dialog = new DialogManager();
	public static final Device device = new Device();
}

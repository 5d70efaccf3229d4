// Stand-in for the missing com.dandelion framework: the outcome of a service request.
package com.dandelion.service;

public class ServiceContext {
	private boolean succeeded;

	ServiceContext(boolean succeeded) {
		this.succeeded = succeeded;
	}

	/** True when the server answered 200 with a readable body. */
	public boolean isSucceeded() {
		return succeeded;
	}
}

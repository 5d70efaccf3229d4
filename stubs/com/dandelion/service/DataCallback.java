// Stand-in for the missing com.dandelion framework: the callback of a service request.
package com.dandelion.service;

/**
 * Runs once per request, on the main thread. data is null when the request failed.
 */
public interface DataCallback<T> {
	void run(ServiceContext context, T data);
}

// Stand-in for the rh network_common HTTP library: request/response byte hooks, taken from the request's Context.
package com.rh.android.network_common.Interface;

public interface IHttpInterceptor {

	byte[] requestProcess(byte[] postBody);

	byte[] responseProcess(byte[] response);
}

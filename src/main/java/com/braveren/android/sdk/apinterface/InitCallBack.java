/*
 * Setup outcome: success gets the activation data, failure a message.
 */
package com.braveren.android.sdk.apinterface;

public interface InitCallBack {

	void initSuccess(String json, String biz);

	void initFaile(String json);
}

/*
 * Checked IOException subtype that carries an int error code, fixed at construction and read back
 * through getErrCode.
 */
package com.branoro.iot.sdk.common.sst.exception;

import java.io.IOException;

public class SstException extends IOException {
	
	private static final long serialVersionUID = 1L;
	
	private int mErrCode ;
	public SstException(int errCode) {
		this.mErrCode = errCode;
	}
	
	public int getErrCode(){
		return mErrCode;
	}
}

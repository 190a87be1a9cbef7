/*
 * Unchecked exception that carries the server error code beside its message. GsonResponseConverter
 * throws it, and ResultObserver hands it to onFailure unchanged.
 */
package com.module.net.bean;

public class ResultException extends RuntimeException {
    private String errCode = "";

    public ResultException(String errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}

/*
 * Gson target for an error body. GsonResponseConverter reads only ErrMsg from it and takes the
 * code from ResultResponse.
 */
package com.module.net.bean;

public class ErrResponse {
    private String ErrCode;
    private String ErrMsg;

    public String getErrCode() {
        return ErrCode;
    }

    public void setErrCode(String errCode) {
        ErrCode = errCode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }
}

/*
 * Minimal Gson target that reads only ErrCode, so the converter can check for an error before
 * parsing the full type.
 */
package com.module.net.bean;

public class ResultResponse {
    private String ErrCode;

    public String getErrCode() {
        return ErrCode;
    }

    public void setErrCode(String errCode) {
        ErrCode = errCode;
    }
}

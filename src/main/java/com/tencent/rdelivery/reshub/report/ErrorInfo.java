/*
 * Carries the code, message and cause of a failed load. The code is reported, and it is turned
 * into ResLoadError for callers.
 */
package com.tencent.rdelivery.reshub.report;

/**
 * 资源加载错误信息：errorCode 为 0 表示成功
 */
public class ErrorInfo {

    /**
     * Defaults to 0, so a new instance counts as success until a code is set.
     */
    private int errorCode;

    private String extraMessage;

    private Throwable exception;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public boolean isResLoadSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        // The exception is left out, so only code and message appear in logs and reports.
        return "ErrorInfo(code=" + errorCode + ", message=" + extraMessage + ")";
    }
}

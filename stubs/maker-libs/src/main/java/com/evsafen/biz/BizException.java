/* Stand-in for the maker's business exception: a message with an error code. */
package com.evsafen.biz;

public class BizException extends RuntimeException {
    private final int errorCode;

    public BizException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

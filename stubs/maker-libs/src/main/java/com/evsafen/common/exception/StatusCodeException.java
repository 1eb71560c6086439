/* Stand-in for the maker's exception that carries a Status. */
package com.evsafen.common.exception;

import com.evsafen.api.pojo.Status;

public class StatusCodeException extends RuntimeException {
    private final Status statusCode;

    public StatusCodeException(Status statusCode) {
        super(statusCode == null ? null : statusCode.getReason());
        this.statusCode = statusCode;
    }

    public Status getStatusCode() {
        return statusCode;
    }
}

/* Stand-in for the maker's status: a code and its reason. */
package com.evsafen.api.pojo;

public class Status {
    private final int status;
    private final String reason;

    public Status(int status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}

/* Stand-in for the maker's API answer: status 0 with data, or an error status with a message; read and written as JSON. */
package com.evsafen.biz;

public class APIResponse<T> {
    private static final int ERROR = -1;

    private int status;
    private String message;
    private T data;

    public static <T> APIResponse<T> error(BizException e) {
        return error(e.getErrorCode(), e.getMessage());
    }

    public static <T> APIResponse<T> error(String message) {
        return error(ERROR, message);
    }

    public static <T> APIResponse<T> error(int status, String message) {
        APIResponse<T> response = new APIResponse<>();
        response.setStatus(status);
        response.setMessage(message);
        return response;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

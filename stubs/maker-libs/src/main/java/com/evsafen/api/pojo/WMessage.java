/* Stand-in for the maker's message type: a code and its description. */
package com.evsafen.api.pojo;

public interface WMessage {
    int getCode();

    String getDesc();
}

/* Stand-in for the maker's money type; the library only names it. */
package com.evsafen.api.pojo;

import java.io.Serializable;

public class Money implements Serializable {
}

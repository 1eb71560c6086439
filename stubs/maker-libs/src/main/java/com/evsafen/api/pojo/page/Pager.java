/* Stand-in for the maker's page of results; the library only names it. */
package com.evsafen.api.pojo.page;

import java.io.Serializable;

public class Pager<T> implements Serializable {
}

/* Stand-in for the maker's date type; the library only names it. */
package com.evsafen.api.pojo.date;

import java.io.Serializable;

public class ShortDate implements Serializable {
}

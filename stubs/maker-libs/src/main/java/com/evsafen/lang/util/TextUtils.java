/* Stand-in for the maker's text helpers. */
package com.evsafen.lang.util;

import com.google.common.base.Splitter;

public class TextUtils {
    public static final Splitter commaSplitter = Splitter.on(',').trimResults().omitEmptyStrings();
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.evsafen.cvs.usercenter.api.client;

public class SessionReferenceServiceHolder {
}

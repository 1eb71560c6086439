/*
 * Generic one-method contract that converts a value of type F into a value of type T.
 */
package com.evsafen.cvs.usercenter.api.common;

public interface Adapter<F, T> {
    T adaptFrom(F from);
}

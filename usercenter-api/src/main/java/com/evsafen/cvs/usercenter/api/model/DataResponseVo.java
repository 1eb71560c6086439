package com.evsafen.cvs.usercenter.api.model;

import java.io.Serializable;

/**
 * Has no fields or methods, so an instance carries no state when serialized.
 */
public class DataResponseVo<T> implements Serializable {
}

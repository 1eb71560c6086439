package com.evsafen.cvs.usercenter.api.model.param;

import java.io.Serializable;

/**
 * Has no fields or methods, so an instance carries no state when serialized.
 */
public class PrepaidCardQuery implements Serializable {
}

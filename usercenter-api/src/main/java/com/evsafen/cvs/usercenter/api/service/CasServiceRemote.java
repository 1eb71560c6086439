/*
 * Adds nothing to CasService; gives its ticket operations a remote-service type.
 */
package com.evsafen.cvs.usercenter.api.service;

public interface CasServiceRemote extends CasService {
}

/*
 * Declares a single call that turns a QR code request into a QR code response.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.param.QrCodeRequest;
import com.evsafen.cvs.usercenter.api.model.vo.QrCodeResponse;

public interface WeixinRemote {
	
	QrCodeResponse generateQrCode(QrCodeRequest qrCodeRequest);
	
	
}

package com.branoro.ai.toshiba.bean.retrofit;

/**
 * Validate qr code result bean
 */
public class ValidateQrCodeResBean extends BaseResBean {
}

/*
 * Runs key agreement with a device over an already connected SstSocket. Each variant first builds
 * a message through SstKeyAgreeMsgDealer: one from a fresh 32-byte random encrypted under the
 * Wi-Fi derived key, the other from the device's stored token. getKey then sends it, reads the
 * fixed 72-byte reply and hands that reply to SstPacketAnalyze together with a secret k0. The
 * resulting hex key is stored in SstKeyManager against the socket and returned.
 */
package com.branoro.iot.sdk.common.sst.keyagreement;

import com.branoro.iot.sdk.common.sst.SstSocket;
import com.branoro.iot.sdk.common.sst.algorithmAES.SstPacketAnalyze;
import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.exception.SstExceptionErrorCode;
import com.branoro.iot.sdk.common.sst.keymanager.SstDevice;
import com.branoro.iot.sdk.common.sst.keymanager.SstKeyManager;
import com.branoro.iot.sdk.common.sst.keymanager.SstUtil;
import com.branoro.iot.sdk.common.sst.keymanager.SstWifiInfo;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.Arrays;

public class SstTcpKeyAgreement {

	private SstKeyAgreeMsgDealer mKaMsgDealer = new SstKeyAgreeMsgDealer();

	/**
	 * 根据设备信息和Wifi信息，与设备进行秘钥协商
	 *
	 * @param wifiInfo
	 * @param devInfo
	 * @return
	 * @throws SstException
	 */
	public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice devInfo, SstSocket tcpSocket) throws SstException {
		byte[] MAC = SstUtil.hexStringToBytes(devInfo.getMac());
		// Returns null, not an exception, when Wi-Fi data is missing or the MAC decodes to null;
		// nothing is written to the socket in that case.
		if (wifiInfo == null || wifiInfo.getSsid() == null || wifiInfo.getPassword() == null || MAC == null)
			return null;

		String k3 = mKaMsgDealer.getR3(wifiInfo.getSsid(), wifiInfo.getPassword(), MAC);//get k3,获取WiFi码密钥
		DOFLogUtils.d("socket_connect_info", "SST TCP Key", "doKeyAgree wifi String k computed");
		// The random is both encrypted into the first message and passed to getKey as k0, so the
		// reply is analyzed against the same 32 bytes.
		byte[] random = new byte[32];
		SecureRandom sr = new SecureRandom();
		sr.nextBytes(random);

		byte[] kaMsg = mKaMsgDealer.kaMsg2Sst(random, k3);//get first authenticate package,脱机包密钥协商

		String tcpKey = getKey(kaMsg, random, tcpSocket, devInfo);//get k2
		// This line runs only after getKey succeeded, because every failure in getKey throws
		// first.
		SstKeyManager.getInstance().saveTcpKeyBySocket(tcpSocket, tcpKey);
		DOFLogUtils.i("socket_connect_info", "SST TCP Key", "doKeyAgree wifi key agreed");
		return tcpKey;
	}

	public String doKeyAgree(SstDevice devInfo, SstSocket tcpSocket) throws SstException {
		if (devInfo == null) {
			DOFLogUtils.e("socket_connect_info", "SST TCP Key", "device is null");
			return null;
		}
		String TCP_TOKEN = devInfo.getToken();
		DOFLogUtils.i("socket_connect_info", "SST TCP Key", "TCP token present: " + (TCP_TOKEN != null));
		if (TCP_TOKEN == null) {
			DOFLogUtils.e("socket_connect_info", "SST TCP Key", "Token is null");
			return null;
		}
		// In the token variant, the device's stored K1 takes the place of the random as k0.
		byte[] K1 = SstUtil.hexStringToBytes(devInfo.getK1());
		DOFLogUtils.d("socket_connect_info", "SST TCP Key", "doKeyAgree  ip:" + devInfo.getIp() + " udPid:" + devInfo.getUpdKeyID());

		byte[] kaMsgToken = mKaMsgDealer.kaToken2Sst(SstUtil.hexStringToBytes(TCP_TOKEN));

		// A null from kaToken2Sst, meaning the token decoded to null, ends the attempt before
		// anything is sent.
		if (kaMsgToken == null)
			return null;

		String tcpKey = getKey(kaMsgToken, K1, tcpSocket, devInfo);
		SstKeyManager.getInstance().saveTcpKeyBySocket(tcpSocket, tcpKey);
		return tcpKey;
	}

	private String getKey(byte[] kaMsg, byte[] k0, SstSocket tcpSocket, SstDevice devInfo) throws SstException {
		String k = null;
		try {
			tcpSocket.getOutputStream().write(kaMsg);
			// The 5 s timeout is set after the write, so it governs only the read. When it
			// expires, the read raises SocketTimeoutException, which is an IOException rather than
			// a SocketException, so it maps to RECVTIMEOUT below.
			tcpSocket.setSoTimeout(5000);
			DOFLogUtils.i("socket_connect_info", "SST TCP Key", "getKeyTcp 0 start tcpSocket:" + tcpSocket + "\ngetKeyTcp data len:" + kaMsg.length);
			byte[] byteBuffers = new byte[128];

			final int secondHandshakeLength = 72;
			// Reads until the 72-byte reply is in, as TCP may hand it over in parts.
			int len = tcpSocket.readFully(byteBuffers, 0, secondHandshakeLength);
			DOFLogUtils.i("socket_connect_info", "SST TCP Key", "getKeyTcp 1  len:" + len);
			// A short read, for example the peer closing after 40 bytes, fails the agreement;
			// otherwise exactly the first 72 bytes are passed on.
			if (len < secondHandshakeLength)
				throw new SstException(SstExceptionErrorCode.KEYAGREEMENT_FAIL);
			else {
				byte[] kaMsgToken = Arrays.copyOfRange(byteBuffers, 0, len);
				k = SstUtil.bytesToHexString(new SstPacketAnalyze().tcpDataAnalyze(kaMsgToken, devInfo, tcpSocket, k0));
			}

		} catch (SocketException e) {
			// Socket errors pause 3 s before failing, and so do SstExceptions in the next branch;
			// timeouts and other I/O errors fail at once.
			mySleep();
			DOFLogUtils.e("socket_connect_info", "SST TCP Key", "getKeyTcp AGREEMENT_FAIL tcpSocket:" + tcpSocket);
			throw new SstException(SstExceptionErrorCode.KEYAGREEMENT_FAIL);
		} catch (IOException e) {
			// An SstException caught here is rethrown with its original error code.
			if (e instanceof SstException) {
				SstException e1 = (SstException) e;
				DOFLogUtils.e("socket_connect_info", "SST TCP Key", "getKeyTcp SstException：" + e1.getErrCode() + " tcpSocket:" + tcpSocket);
				mySleep();
				throw new SstException(e1.getErrCode());
			} else if (e instanceof SocketTimeoutException) {
				DOFLogUtils.e("socket_connect_info", "SST TCP Key", "getKeyTcp TIMEOUT tcpSocket:" + tcpSocket);
				throw new SstException(SstExceptionErrorCode.RECVTIMEOUT);
			} else {
				DOFLogUtils.e("socket_connect_info", "SST TCP Key", "Write or Read failed in SstTcpKeyAgreement" + e);
				throw new SstException(SstExceptionErrorCode.RECVORSND_FAIL);
			}
		}
		return k;
	}

	/**
	 * Blocks the calling thread; an interrupt ends the pause early and is only printed.
	 */
	private void mySleep() {
		DOFLogUtils.i("socket_connect_info", "SST TCP Key", "mySleep 3000");
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
}

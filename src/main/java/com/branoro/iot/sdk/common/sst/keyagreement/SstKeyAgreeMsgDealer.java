/*
 * Builds the outgoing key-agreement messages and checks the device's replies. Every outgoing
 * message is the fixed 8-byte header from getHead followed by one of two payloads: a device token,
 * or a random encrypted with AES plus the hash of that random. The key for the second payload is
 * the hex string from getR3. The analyze methods work the other way: they cut the cipher out of a
 * reply, decrypt it with k1 and append the next 32 reply bytes. SstAlgorithmHash.checkHash must
 * accept that 64-byte result before the decrypted key is returned.
 */
package com.branoro.iot.sdk.common.sst.keyagreement;

import com.branoro.iot.sdk.common.sst.algorithmAES.SstAlgorithmAES;
import com.branoro.iot.sdk.common.sst.algorithmAES.SstAlgorithmHash;
import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.exception.SstExceptionErrorCode;
import com.branoro.iot.sdk.common.sst.keymanager.SstUtil;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.net.DatagramPacket;
import java.util.Arrays;

public class SstKeyAgreeMsgDealer {
	
	/**
	 * Every encryption and decryption in this class goes through the object
	 * SstAlgorithmAES.getInstance returns.
	 */
	private SstAlgorithmAES mAesInstance = SstAlgorithmAES.getInstance();
	
	//token转换为sst协议数据包
	protected byte[] kaToken2Sst(byte[] token){
		// A null token yields null rather than an exception; SstTcpKeyAgreement checks for that
		// null and gives up.
		if(token == null){
			LogUtils.e("token is null");
			return null;
		}
		byte[] sstHead = getHead();
		byte[] sstToken = new byte[sstHead.length + token.length];
		System.arraycopy(sstHead, 0, sstToken, 0, sstHead.length);
		System.arraycopy(token, 0, sstToken, sstHead.length, token.length);
		return sstToken;
	}
	
	//将一次密钥协商包转换为sst数据包
	protected byte[] kaMsg2Sst(byte[] random,String k3) throws SstException{

		byte[] sstHead = getHead();//get head
		// Layout is header, AES cipher of random under the bytes of the hex string k3, then the
		// hash of the plain random. k3 must therefore be a hex string, such as the one getR3
		// returns.
		byte[] sstHash = SstAlgorithmHash.computeHash(random);//get hash
		byte[] sstRandomCipher = mAesInstance.encryptAES(random,SstUtil.hexStringToBytes(k3));// get random cipher
		
		byte[] kaMsg = new byte[sstHead.length + sstRandomCipher.length + sstHash.length];
		System.arraycopy(sstHead, 0, kaMsg, 0, sstHead.length);
		System.arraycopy(sstRandomCipher, 0, kaMsg, sstHead.length, sstRandomCipher.length);
		System.arraycopy(sstHash, 0, kaMsg,sstHead.length + sstRandomCipher.length, sstHash.length);
		
		return kaMsg;
	}
	
	/**
	 * 分析sst二次握手协议是否正确
	 * @param kaMsg
	 * @param k1
	 * @return
	 * @throws SstException
	 */
	protected byte[] kaUdpAnalyze(DatagramPacket kaMsg,String k1) throws SstException {
		
		byte[] byteBuffers = Arrays.copyOfRange(kaMsg.getData(), 0, kaMsg.getLength());
		// The minimum is 88 bytes: an 8-byte header, 32 cipher bytes up to offset 40, 32 check
		// bytes and a 16-byte tail. For example, an 88-byte packet gives cipher 8..40 and check
		// bytes 40..72, and bytes 72..88 are ignored.
		if (byteBuffers.length < 40 + 0x20 + 16) {
			LogUtils.e("kagreement", "udp packet length error: " + byteBuffers.length);
			throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
		}
		byte[] ucipher = getUdpCipher(byteBuffers);
		byte[] secondAuthCipher = Arrays.copyOfRange(byteBuffers, 40, byteBuffers.length - 16);

		byte[] udpKeysign = new byte[64];
		byte[] udpkey = mAesInstance.decryptAES(ucipher, SstUtil.hexStringToBytes(k1));
		// The decrypted key plus 32 check bytes must fit the 64-byte buffer, so keys longer than
		// 32 bytes are refused. A shorter key leaves zero bytes at the end of udpKeysign.
		if (udpkey == null || udpkey.length + 0x20 > udpKeysign.length) {
			LogUtils.e("kagreement", "udp key length error");
			throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
		}

		System.arraycopy(udpkey, 0, udpKeysign, 0, udpkey.length);
		System.arraycopy(secondAuthCipher, 0, udpKeysign, udpkey.length, 0x20);

		// A failed hash check is reported as DEVICE_INFO_NOT_FOUND, not as a length error.
		if (!SstAlgorithmHash.checkHash(udpKeysign)) {
			LogUtils.e("kagreement", "udp hash校验失败");
			throw new SstException(SstExceptionErrorCode.DEVICE_INFO_NOT_FOUND);
		}
		return udpkey;
	}

	public byte[] kaTcpAnalyze(byte[] byteBuffers, String k1) throws SstException {
		LogUtils.d("kagreement", "收到的Tcp报文为：" + SstUtil.bytesToHexString(byteBuffers));
		// TCP replies have no 16-byte tail, so 72 bytes is the minimum, with the cipher at 8..40
		// and the 32 check bytes from offset 40.
		if (byteBuffers == null || byteBuffers.length < 40 + 0x20) {
			LogUtils.e("kagreement", "tcp packet length error");
			throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
		}
		byte[] ucipher = getTcpCipher(byteBuffers);
		byte[] tcpkey = mAesInstance.decryptAES(ucipher, SstUtil.hexStringToBytes(k1));
		if (tcpkey == null || tcpkey.length + 0x20 > 64) {
			LogUtils.e("kagreement", "tcp key length error");
			throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
		}
		LogUtils.d("kagreement", "收到的明文长度为：" + tcpkey.length);

		// Only the first 32 bytes from offset 40 are used; any later bytes are ignored.
		byte[] secondAuthCipher = Arrays.copyOfRange(byteBuffers, 40, byteBuffers.length);
		byte[] tcpKeysign = new byte[64];

		System.arraycopy(tcpkey, 0, tcpKeysign, 0, tcpkey.length);
		System.arraycopy(secondAuthCipher, 0, tcpKeysign, tcpkey.length, 0x20);

		if (!SstAlgorithmHash.checkHash(tcpKeysign)) {
			LogUtils.d("kagreement", "tcp hash校验失败");
			throw new SstException(SstExceptionErrorCode.DEVICE_INFO_NOT_FOUND);
		}
		LogUtils.d("kagreement", "tcp hash校验成功");

		return tcpkey;
	}


	private byte[] getUdpCipher(byte[] kaMsg){
		// The cipher runs from the end of the header up to the last 48 bytes, which are the 32
		// check bytes plus the 16-byte tail.
		return Arrays.copyOfRange(kaMsg, 8, kaMsg.length - 32 - 16);
	}
	private byte[] getTcpCipher(byte[] kaMsg){
		return Arrays.copyOfRange(kaMsg, 8, kaMsg.length - 32);
	}
	
	
	//get head sst package
	private byte[] getHead(){
		// The result is 83 70 00 40 20 00 00 00: head, a fixed length field, then version, with
		// byte 5 written zero again. Both builders send this header unchanged, whatever payload
		// they append.
		byte[] head = {(byte)0x83,(byte)0x70};
		byte[] version = {(byte)0x20,(byte)0x00};
		byte[] sstHead = new  byte[8];
		byte[] len = {(byte)0x00,(byte)0x40};
		
		System.arraycopy(head, 0, sstHead, 0, 2);
		System.arraycopy(len, 0, sstHead, 2, 2);
		System.arraycopy(version, 0, sstHead, 4, 2);
		sstHead[5] = 0x00;
		
		sstHead[6] = 0x00;
		sstHead[7] = 0x00;
 		
		return sstHead;
	}
	
	public String getR3(String wifiName, String wifiPwd, byte[] mac) throws SstException{
		LogUtils.d("sstwzs","getR3 ssid:"+wifiName+" mac："+ Util.bytesToHexString(mac));
		// SSID and password are joined and then encoded with the platform default charset. The MAC
		// bytes are appended and the whole array is hashed, and the hex of that hash is the k3
		// that kaMsg2Sst encrypts with.
		byte[] pwd = (wifiName + wifiPwd).getBytes();
		byte[] wifiGP5BArray = new byte[pwd.length + mac.length];
		System.arraycopy(pwd, 0, wifiGP5BArray, 0, pwd.length);
		System.arraycopy(mac, 0, wifiGP5BArray, pwd.length, mac.length);
		
		byte[] k3Byte = SstAlgorithmHash.computeHash(wifiGP5BArray);
	    String k3String = SstUtil.bytesToHexString(k3Byte);
 		return k3String;
	}
}

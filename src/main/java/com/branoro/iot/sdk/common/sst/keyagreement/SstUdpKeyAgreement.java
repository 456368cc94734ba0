/*
 * Runs key agreement with a device over UDP. The two doKeyAgree variants build the first message
 * the same way as the TCP ones: a random encrypted under the Wi-Fi key, or the stored token with
 * K1. getKey sends the message from a new DatagramSocket to the device IP and port, then waits on
 * that same socket for a reply from that IP. The key recovered through
 * SstKeyAgreeMsgDealer.kaUdpAnalyze is stored on the device with setUdpKey and returned.
 */
package com.branoro.iot.sdk.common.sst.keyagreement;

import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.exception.SstExceptionErrorCode;
import com.branoro.iot.sdk.common.sst.keymanager.SstDevice;
import com.branoro.iot.sdk.common.sst.keymanager.SstUtil;
import com.branoro.iot.sdk.common.sst.keymanager.SstWifiInfo;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

public class SstUdpKeyAgreement {
	private SstKeyAgreeMsgDealer mKaMsgDealer = new SstKeyAgreeMsgDealer();
	
	/**
	 * 根据设备信息和Wifi信息，与设备进行秘钥协商 
	 * @param wifiInfo
	 * @param devInfo
	 * @return
	 * @throws SstException 
	 */
	public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice devInfo,int port) throws SstException {
		
		byte[] MAC = SstUtil.hexStringToBytes(devInfo.getMac());
		
		String k3 = mKaMsgDealer.getR3(wifiInfo.getSsid(),wifiInfo.getPassword(),MAC);//get k3
	
		byte[] random = new byte[32];
		SecureRandom sr = new SecureRandom();
		sr.nextBytes(random);
        
		byte[] kaMsg = mKaMsgDealer.kaMsg2Sst(random,k3);//get first authenticate package

		// random is passed as k0, so the reply's key is decrypted with these same bytes and then
		// combined with them.
		String k = getKey(kaMsg, devInfo, port, random);//get k2
		devInfo.setUdpKey(k);
		return k;
	}
	
	public String doKeyAgree( SstDevice devInfo, int port ) throws SstException{
		
		String K0_UDP = devInfo.getToken();
		DOFLogUtils.i("socket_connect_info", "SST UDP KEY", "UDP token received");
		
		if (K0_UDP == null) {
			DOFLogUtils.e("socket_connect_info", "SST UDP KEY", "Token is null");
			return null;
		}
		
		byte[] K1 = SstUtil.hexStringToBytes(devInfo.getK1());
        byte [] kaMsgToken =  mKaMsgDealer.kaToken2Sst(SstUtil.hexStringToBytes(K0_UDP));
	
        // With the token, K1 is both the decryption key and the value combined with the result. A
        // token that decodes to null leaves kaMsgToken null, so getKey returns null and null is
        // stored as the UDP key.
        String k = getKey(kaMsgToken, devInfo, port, K1);
        devInfo.setUdpKey(k);
		return k;
	}
	private String getKey(byte[] kaMsg,SstDevice devInfo,int port,byte[] k0) throws SstException{
		//check input parameters.
		if(kaMsg == null){
			return null;
		}
		final String targetIp = devInfo.getIp(); 

 		DatagramSocket sweepSocket = null;
		int localPort;
		boolean sent = false;
		try{
			// An unbound DatagramSocket takes a free local port, and the reply must come back to
			// that port, so the socket stays open after a successful send.
			sweepSocket = new DatagramSocket();
			sweepSocket.send(new DatagramPacket(kaMsg, kaMsg.length, InetAddress.getByName(targetIp), port) );
			localPort = sweepSocket.getLocalPort();
			sent = true;
    	} catch (UnknownHostException e) {
    		DOFLogUtils.e("socket_connect_info","SST UDP KEY", "KeyAgreement failed in SstUdpKeyAgreement:" + e.getMessage());
			throw new SstException(SstExceptionErrorCode.DSOCKETINITIAL_FAIL);
		} catch (IOException e) {
			 DOFLogUtils.e("socket_connect_info","SST UDP KEY", "Udp Send failed in SstUdpKeyAgreement:" + e);
			throw new SstException(SstExceptionErrorCode.RECVORSND_FAIL);
		}finally{
			// Only a failed send closes the socket here; after a successful send, the finally of
			// the receive block closes it.
			if(sweepSocket!=null && !sent){
				sweepSocket.close();
			}
		}
			
		// Keep the same socket open to receive the reply.
			
		try {
			// Each receive waits at most 5 s. The clock check below also ends the loop when
			// packets that don't match keep arriving for longer than 5 s.
			sweepSocket.setSoTimeout(5000);
			byte byteBuffers[]  = new byte[128];
			DatagramPacket packet = new DatagramPacket(byteBuffers,byteBuffers.length);
			long time1 = new Date().getTime();

			//loop until receive correct k2
			while (true) {
				DOFLogUtils.i("socket_connect_info","SstUdpKeyAgreement getKey");
				sweepSocket.receive(packet);

				// Packets from another address, or shorter than 24 bytes (8-byte header plus
				// 16-byte tail), are ignored and the loop reads again.
				if ( targetIp.equals(packet.getAddress().getHostAddress()) && packet.getLength() >= 8 + 16 ) {
					byte[] content = Arrays.copyOfRange(packet.getData(),0,packet.getLength());
					byte[] udpContent = getUdpPlainText(content);
					// If the bytes between header and tail spell ERROR, the device has refused;
					// the stored UDP key is cleared before failing.
					if ("ERROR".equals(new String(udpContent))) {
						devInfo.setUdpKey(null);
						throw new SstException(SstExceptionErrorCode.RECV_ERROR);
					}	
					// Byte 5 set to 0x01 marks the expected reply. Any other value from the device
					// fails with RECVWRONGCMD at once instead of waiting for another packet.
					if(content[5] == 0x01){
						String k = SstUtil.bytesToHexString(k0);
						// kaUdpAnalyze decrypts with the bytes of this hex string, which are k0
						// itself, and it needs at least 88 bytes. A reply of 24 to 87 bytes
						// therefore ends in PACKAGE_LEN_ERROR. The checked key is combined with k0
						// through SstUtil.oR and returned as hex.
						k = SstUtil.bytesToHexString(SstUtil.oR(k0,mKaMsgDealer.kaUdpAnalyze(packet,k)));
						
						DOFLogUtils.d("socket_connect_info","SST UDP KEY", "getKey success");
						return k;
					}
					else{
						throw new SstException(SstExceptionErrorCode.RECVWRONGCMD);
					}		
				}

				long time2 = new Date().getTime();
				if((time2 - time1) > 5000){
					throw new SstException(SstExceptionErrorCode.RECVTIMEOUT);
				}
			}
		}catch (SocketException e) {
			DOFLogUtils.e("socket_connect_info","SST UDP KEY", "In SstUdpKeyAgreement:" + e);
			throw new SstException(SstExceptionErrorCode.KEYAGREEMENT_FAIL);
		} catch (IOException e) {
			DOFLogUtils.e("socket_connect_info","SST UDP KEY", "In SstUdpKeyAgreement:" + e);
			// SstExceptions thrown in the loop keep their code, and a receive timeout becomes
			// RECVTIMEOUT.
			if(e instanceof SstException){
				throw new SstException(((SstException) e).getErrCode());
			}
			else if(e instanceof SocketTimeoutException){
				throw new SstException(SstExceptionErrorCode.RECVTIMEOUT);
			}
			else{
				throw new SstException(SstExceptionErrorCode.RECVORSND_FAIL);
			}
		}finally{
			if(sweepSocket != null)
				sweepSocket.close();
		}
	}
	
	protected static byte[] getUdpPlainText(byte[] kaMsg) {
		// Strips the 8-byte header and the 16-byte tail, so a 29-byte packet leaves 5 bytes. Input
		// shorter than 24 bytes would give a negative array size, which the caller's length check
		// prevents.
		byte[] udpPlainText = new byte[kaMsg.length - 8 - 16];
		System.arraycopy(kaMsg, 8, udpPlainText, 0, udpPlainText.length);
		return udpPlainText;
	}
}

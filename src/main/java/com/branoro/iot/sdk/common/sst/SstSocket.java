/*
 * Provides a TCP socket that, after connecting, finds the device record by the peer's IP and
 * completes key negotiation based on the device's legacy flag and status. Outgoing messages are
 * wrapped by the packet analyzer. Incoming data is read as an 8-byte header plus body and decoded
 * by the same analyzer. Send and receive counters are stored modulo 65535 for the analyzer. close
 * clears the key held for this socket in SstKeyManager.
 */
package com.branoro.iot.sdk.common.sst;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.sst.algorithmAES.SstAnalyze;
import com.branoro.iot.sdk.common.sst.algorithmAES.SstPacketAnalyze;
import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.keymanager.SstDevice;
import com.branoro.iot.sdk.common.sst.keymanager.SstKeyManager;
import com.branoro.iot.sdk.common.sst.keymanager.SstSetting;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Class: SST加密Socket，连接设备并完成密钥协商后进行加密通信。
 */
public class SstSocket extends Socket {

	/**
	 * One analyzer per socket handles both packing outgoing data and decoding incoming data.
	 */
	private SstPacketAnalyze mTcpAnalyze;
	/**
	 * Kept modulo 65535 by setSendCount.
	 */
	private int mSendCount;
	private int mRecvCount;
	private SstDevice mDevice;
	private SstKeyManager mKeyManager;
	/**
	 * Volatile so a thread calling isHandShakeOver sees the last value written.
	 */
	private volatile boolean mHandShakeOver;
	private SstDeviceManager mDeviceManager;

	public SstSocket() {
		mTcpAnalyze = new SstPacketAnalyze();
		mHandShakeOver = false;
		mKeyManager = SstKeyManager.getInstance();
		mDeviceManager = SstDeviceManager.getInstance();
	}

	/**
	 * 连接设备，完成密钥协商
	 *
	 * @param remoteAddr 远程服务地址
	 * @return 连接成功或失败，
	 * @throws IOException
	 */
	public boolean sstConnect(SocketAddress remoteAddr) throws IOException {
		// The two-argument overload resets the flag again; the timeout 0 means the connect waits
		// with no limit.
		setHandShakeDone(false);
		return sstConnect(remoteAddr, 0);
	}

	/**
	 * 建立TCP连接，并完成密钥协商
	 *
	 * @param remoteAddr 服务器地址
	 * @param timeout    超时时间
	 * @return 成功或失败，
	 * 当成功时，可以通过send()和receive()发送接受数据。
	 * @throws IOException
	 */
	public boolean sstConnect(SocketAddress remoteAddr, int timeout) throws IOException {
		//每次连接前，将握手标志位置为false
		setHandShakeDone(false);

		// Throws on failure, so the false branch below runs only if the connect call returns
		// without connecting.
		super.connect(remoteAddr, timeout);

		if(!isConnected()) {
			DOFLogUtils.d("socket_connect_info", "连接失败");

			//连接未成功，返回false
			return false;
		}

		// remoteAddr must be an InetSocketAddress, and its host must already be resolved, or this
		// line fails.
		String deviceIP = ((InetSocketAddress) remoteAddr).getAddress()
				.getHostAddress();
		// The device must already be registered by IP, for example via setDeviceIdMacIpSn, or
		// SstException 115 is thrown.
		mDevice = mDeviceManager.getDeviceByIp(deviceIP);

		DOFLogUtils.d("socket_connect_info", "sstConnect deviceIp:" + deviceIP + " Device:" + mDevice);

		if (null == mDevice) {
			//未找到对应的设备
			throw new SstException(115);
		}

		DOFLogUtils.d("socket_connect_info", "sstConnect isLegacy:" + mDevice.isLegacy() + " status:" + mDevice.getStatus());

		// Legacy devices skip key negotiation when legacy support is enabled; otherwise they get
		// SstException 401.
		if (mDevice.isLegacy()) {
			if(SstSetting.SUPPORT_LEGACY) {
				//支持老设备，直接视为握手完成
				setHandShakeDone(true);
				return isConnected();
			}
			else {
				//不支持老设备，抛出异常
				throw new SstException(401);
			}
		} else {
			// Status 0 marks the handshake done with no key fetch, status 1 requires a TCP key,
			// and any other status gives SstException 400.
			int status = mDevice.getStatus();

			switch (status) {
				case 0:
					break;
				case 1:
					DOFLogUtils.d("socket_connect_info", "Before KeyManager.getKeyByTcpSocket, socket = " + this.hashCode());
					// Gets the key negotiated over this socket; the argument 3 is passed as-is.
					String key = mKeyManager.getKeyByTcpSocket(this, 3);

					DOFLogUtils.d("socket_connect_info", "End KeyManager.getKeyByTcpSocket, socket = " + this.hashCode());

					// An empty key returns false with the socket still open and the handshake flag
					// still false.
					if (TextUtils.isEmpty(key)){
						return false;
					}
					break;
				default:
					throw new SstException(400);
			}
		}
		setHandShakeDone(true);

		return isConnected();
	}

	/**
	 * 直接发送原始数据，SST组件将自动进行加密
	 *
	 * @param sendMSG 需要发送的数据
	 * @throws IOException 发送失败，抛出异常告知详细原因。
	 *                     通常情况下，可能是连接断开。
	 */
	public void send(byte[] sendMSG) throws IOException {
		DOFLogUtils.d("socket_connect_info", "SstSocketwzs sendMSG:" + Util.bytesToHexString(sendMSG));

		// A null message is rejected before encryption.
		if (sendMSG == null) {
			throw new IllegalArgumentException("Send message is null");
		}

		// A null result from the analyzer means nothing is written.
		byte[] sendBuf = mTcpAnalyze.msg2TcpSst(this, sendMSG, mDevice);

		if (sendBuf != null) {
			getOutputStream().write(sendBuf);
		} else {
			DOFLogUtils.d("socket_connect_info", "sendBuf is null");
		}
	}

	/**
	 * 接收对端返回的数据
	 *
	 * @param recvBuf 返回的数据,空间由调用方自行管理，
	 *                在数据预期长度不确定时，
	 *                需要保证数据空间尽可能大
	 * @return -1 表示连接已关闭
	 * 0 已接收到，但未解析出有效数据
	 * 值>0 recvBuf中的有效长度为返回的值，
	 * 超过recvBuf长度的数据不会解析，不会返回
	 * @throws IOException
	 */
	public int receive(byte[] recvBuf) throws IOException {
		DOFLogUtils.d("socket_connect_info", "ReceiveDataLocalSocketPort:" + this.getLocalPort() + "  " + Util.bytesToHexString(recvBuf));

		// Buffers under 8 bytes return 0, because they cannot even hold the header.
		if (null == recvBuf || recvBuf.length < 8) {
			LogUtils.e("revBuf == null || revBuf.length < SstSetting.HEAD_LENGTH");
			return 0;
		} else {
			// A fresh header buffer per call, so no header data carries over from an earlier read.
			byte[] headLen = new byte[SstSetting.HEAD_LENGTH];
			// Reads are repeated until 8 bytes arrive; fewer than 8 only happens when the stream
			// ends, and that case returns 0.
			int len = readFully(headLen, 0, SstSetting.HEAD_LENGTH);

			if (len == -1) { //连接已关闭
				LogUtils.d("receive len == -1" + ", socket = " + this + " len = " + len);
				return -1;
			} else if (len < SstSetting.HEAD_LENGTH) { //读取8个字节不到，表示头长字符不足
				DOFLogUtils.d("socket_connect_info", "receive len <= SstSetting.HEAD_LENGTH" + ", socket = " + this + " len = " + len);
				return 0;
			} else {
				// Sized for a plain reply; an SST body replaces it below with its exact length.
				byte[] revb = new byte[recvBuf.length - SstSetting.HEAD_LENGTH];
				// Only the first 8 bytes decide whether the frame is SST ciphertext.
				boolean isSst = mTcpAnalyze.isSstPackage(headLen);
				if(isSst) { //SST密文
					SstAnalyze sstAnalyze = new SstAnalyze("tcp");
					// Body length declared in the header. Example: with a 100-byte recvBuf and a
					// 120-byte body, 120 + 8 > 100, so 120 bytes are skipped and 0 is returned.
					int lengthBody = sstAnalyze.getLength(headLen);

					// When the header plus body would not fit in recvBuf, the body is read and
					// discarded, and 0 is returned.
					if (lengthBody + len > recvBuf.length) { //buffer区长度不够，先丢弃数据
						DOFLogUtils.d("socket_connect_info", "recvBuf 数据长度不够，需要: " + recvBuf.length + len);
						// skip may return fewer bytes than asked, so it loops; the loop stops
						// early when skip returns 0 or less.
						long remain = lengthBody;
						while (remain > 0) {
							long skipped = getInputStream().skip(remain);
							if (skipped <= 0) {
								break;
							}
							remain -= skipped;
						}
						return 0;
					}
					else {
						// Sized exactly to the declared body so readFully stops at the frame end
						// and leaves the next frame unread.
						revb = new byte[lengthBody];
					}
				}

				// An SST body is read until its full length arrives; otherwise this is a single
				// read. Only the bytes actually read are passed on to the analyzer.
				len = isSst ? readFully(revb, 0, revb.length) : getInputStream().read(revb, 0, revb.length);

				// Header and the bytes actually read are rejoined, because the analyzer decodes
				// the whole frame.
				if (len > 0) {
					byte[] recvSstBuf = new byte[SstSetting.HEAD_LENGTH + len];
					System.arraycopy(headLen, 0, recvSstBuf, 0, SstSetting.HEAD_LENGTH);
					System.arraycopy(revb, 0, recvSstBuf, SstSetting.HEAD_LENGTH, len);

					// The decoded result is copied into the start of recvBuf, and its length is
					// returned.
					byte[] recevByte = mTcpAnalyze.tcpDataAnalyze(recvSstBuf, mDevice, this, null);

					// Null or empty output from the analyzer is reported as 0, meaning data was
					// received but none was usable.
					if (recevByte != null && recevByte.length > 0) {
						System.arraycopy(recevByte, 0, recvBuf, 0, recevByte.length);
						return recevByte.length;
					} else {
						return 0;
					}
				} else {
					DOFLogUtils.d("socket_connect_info", "receive len <= 0" + ", socket = " + this.hashCode());

					return len;
				}
			}
		}
	}

	@Override
	public void close() throws IOException {
		// The key is dropped before the socket closes, so a reconnect must negotiate again.
		mKeyManager.clearTcpKeyBySocket(this);
		mHandShakeOver = false;
		super.close();
	}

	public boolean isHandShakeOver() {
		return mHandShakeOver;
	}

	/**
	 * Returns count on success. If the stream ends, it returns -1 when nothing was read, and
	 * otherwise the partial total.
	 */
	public int readFully(byte[] buf, int off, int count) throws IOException {
		int total = 0;
		while (total < count) {
			int n = getInputStream().read(buf, off + total, count - total);
			// Returning the partial total lets callers tell a closed stream from a short frame.
			if (n == -1) {
				return total == 0 ? -1 : total;
			}
			total += n;
		}
		return total;
	}

	/**
	 * 上一次发包的包序号
	 */
	public int getSendCount() {
		return mSendCount;
	}

	/**
	 * 本次发送包的包序号
	 */
	public synchronized void setSendCount(int sendCount) {

		DOFLogUtils.d("socket_connect_info", "socket = " + this.hashCode() + ". setSendCount = " + sendCount);

		//为了防止整数溢出，这里对65535取模后记录
		int maxShort = 65535;
		// Non-negative values stay in 0..65534; for example 65535 becomes 0 and 65536 becomes 1.
		this.mSendCount = sendCount % maxShort;
	}

	public synchronized void setHandShakeDone(boolean handShakeDone) {
		mHandShakeOver = handShakeDone;
	}

	/***
	 * 上一次收包的包序号
	 */
	public int getRecvCount() {
		return mRecvCount;
	}

	/***
	 * 更新最近一次收包的包序号
	 */
	public synchronized void setRecvCount(int recvCount) {
		//为了防止整数溢出，这里对65535取模后记录
		int maxShort = 65535;
		// Same wrap as setSendCount: a receive count of 65540 is stored as 5.
		this.mRecvCount = recvCount % maxShort;
	}

}

/*
 * Static helpers for pairing a phone with appliances. They pull a model, serial, device type or
 * access-point name out of scanned QR-code strings, check and parse Wi-Fi SSIDs and scan results,
 * and convert between bytes, hex, decimal strings and little-endian integers. The length-based QR
 * parsers first strip a trailing MODE suffix, then choose a branch by string length or by query
 * parameters. The hex helpers feed each other: getDeviceType(String) uses hexStringToBytes,
 * getDeviceId uses intToBytes and bytesToHexString, and the decimal/hex converters chain
 * hexStringToBytes, bytesToLong and longToBytes. No state is kept between calls.
 */
package com.branoro.ai.toshiba.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 手机和设备辅助类
 */
public class BindDeviceUtil {

	private static final String HEX_LC = "0123456789abcdef";
	private static final String HEX_UC = "0123456789ABCDEF";
	private static final String TAG = "BindDeviceUtils";

	public static boolean isRaise6AndroidSystem() {
		return true;
	}

	public static String getDviceModel(String qrCode) {
		// 从 cd= 参数中截取设备型号
		String deviceModel = null;
		if (qrCode.contains("cd=")) {
			qrCode = qrCode.substring(qrCode.indexOf("cd=") + 3);
			if (qrCode.contains("&")) {
				qrCode = qrCode.substring(0, qrCode.indexOf("&"));
			}
			// Takes characters 4–5 and 9–16 of the cd value, giving a 10-character model; a cd
			// value shorter than 17 characters throws StringIndexOutOfBoundsException, and a null
			// qrCode throws at contains.
			deviceModel = qrCode.substring(4, 6) + qrCode.substring(9, 17);
			deviceModel = deviceModel.toLowerCase();
		}
		return deviceModel;
	}

	/**
	 * 从激活二维码的 type 参数中解析设备类型
	 */
	public static String getDeviceTypeFromQrcode(String qrcode) {
		if (qrcode == null || TextUtils.isEmpty(qrcode)) {
			return null;
		}
		//全部小写
		qrcode = qrcode.toLowerCase();

		String prex = "http://qrcode.vendor.example/";

		//验证前缀
		if (!qrcode.startsWith(prex)) {
			return null;
		}

		// indexOf gives -1 when there is no query; after the prefix check a '?' can never be at 0,
		// so in practice only the missing case returns null here.
		int index = qrcode.indexOf("?");
		if (index <= 0) {
			return null;
		}

		qrcode = qrcode.substring(index + 1);
		String[] params = qrcode.split("&");

		//参数列表为空
		if (params == null || params.length == 0) {
			return null;
		}

		Map<String, String> map = new HashMap<String, String>();
		//分割参数
		for (String para : params) {
			String[] paraArray = para.split("=");

			// A parameter with no value or with two '=' signs, such as "a=" or "a=b=c", rejects
			// the whole code rather than being skipped.
			if (paraArray == null || paraArray.length != 2) {
				return null;
			}

			map.put(paraArray[0], paraArray[1]);
		}

		//验证必要参数
		if (!(map.containsKey("v")) || !(map.containsKey("type"))) {
			return null;
		}

		String deviceType = null;
		try {
			deviceType = map.get("type");

			if (deviceType == null) {
				return null;
			}

			if (deviceType.length() < 6) {
				return null;
			}

			// Example: type=ab12cd34 gives "0xcd", characters 4 and 5 of the already lowercased
			// value.
			return "0x" + deviceType.substring(4, 6);
		} catch (NumberFormatException exception) {
			return null;
		}
	}

	//从二维码中获取模组设备型号和设备类型
	public static String getDeviceModelInGroupUnitQrode(String qrcode) {
		if (TextUtils.isEmpty(qrcode))
			return null;

		//全部小写
		qrcode = qrcode.toLowerCase();

		String prex = "http://qrcode.vendor.example/";

		//验证前缀
		if (!qrcode.startsWith(prex)) {
			return null;
		}

		int index = qrcode.indexOf("?");
		if (index <= 0) {
			return null;
		}

		qrcode = qrcode.substring(index + 1);
		String[] params = qrcode.split("&");

		//参数列表为空
		if (params == null || params.length == 0) {
			return null;
		}

		Map<String, String> map = new HashMap<String, String>();
		//分割参数
		for (String para : params) {
			String[] paraArray = para.split("=");

			if (paraArray == null || paraArray.length != 2) {
				return null;
			}

			map.put(paraArray[0], paraArray[1]);
		}

		//验证必要参数
		if (!(map.containsKey("v")) || !(map.containsKey("type"))) {
			return null;
		}

		String deviceType = null;
		try {
			deviceType = map.get("type");

			if (deviceType == null) {
				return null;
			}

			if (deviceType.length() < 10) {
				return null;
			}

			// Returns the last eight characters, though at least ten are required; for
			// type=0a1b2c3d4e5f that is "2c3d4e5f".
			return deviceType.substring(deviceType.length() - 8);
		} catch (NumberFormatException exception) {
			return null;
		}
	}


	/**
	 * MODE is removed only when it is the exact suffix; a code carrying it elsewhere comes back
	 * unchanged.
	 */
	private static String getQRCodeWithoutMode(String code) {
		String result = code;
		if (result.endsWith(MODE)) {
			result = result.substring(0, result.length() - MODE.length());
		}
		return result;
	}

	public static String getSSIDFromQRCode(String code) {
		code = getQRCodeWithoutMode(code);
		// The branch depends only on the length after stripping; any other length yields the empty
		// string, never null.
		if (code.length() == 22 || code.length() == 64 
				|| code.length() == 70 || code.length() == 69) {
			return "midea_ac_" + code.substring(code.length() - 4, code.length());
		} else if (code.length() == 106 || code.length() == 109) {
			// 取后13位
			return code.substring(code.length() - 13, code.length());
		} else {
			return "";
		}
	}

	public static String getDeviceTypeFromQRCode(String code) {
		code = getQRCodeWithoutMode(code);
		if (code.length() == 22 || code.length() == 64 
				|| code.length() == 70 || code.length() == 69) {
			return "0xac";
		} else if (code.length() == 106 || code.length() == 109) {
			// Takes the two characters just before the last five, so a code ending in "ac12345"
			// gives "0xac".
			return "0x" + code.substring(code.length() - 7,
					code.length() - 5);
		} else {
			return "";
		}
	}

	public static String getSNFromQRCode(String sn) {
		sn = getQRCodeWithoutMode(sn);
		try {
			// Only codes containing "http:" in any case are rewritten; anything else is returned
			// with just MODE stripped.
			if (sn.toLowerCase().contains("http:")) {
				// 新版二维码，需要在 cd= 后读取字串
				if (sn.contains("cd=")) {
					String[] splite = sn.split("cd=");
					if (splite.length > 1) {
						String seg2 = splite[1];
						String[] value = seg2.split("&");
						if (value.length > 1) {
							// The cd value ends at the first '&'; with no '&', the whole remainder
							// after "cd=" is used.
							sn = value[0];
						} else
							sn = splite[1];
					}
				} else if (sn.contains("id=info")) {
					// Keeps the last 22 characters; a shorter string throws, which the catch logs
					// before returning the stripped input.
					sn = sn.substring(sn.length() - 22, sn.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sn;
	}

	public static boolean isMSCDeviceFromQRCode(String code) {
		// Looks at the raw code, before any stripping, for the MODE suffix.
		if (code.endsWith(MODE)) {
			return true;
		}
		return false;
	}

	public static String getSSIDFromWifiInfo(WifiInfo info) {
		if (info == null) {
			return null;
		}
		String result = info.getSSID();
		// Android's getSSID wraps a UTF-8 name in double quotes; removing them lets callers
		// compare the bare name.
		if (result.startsWith("\"") && result.endsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		return result;
	}

	public final static String DEFAULT_MIDEA_PASSWORD = "12345678";
	public final static String MIDEA = "midea";
	public final static String DEFAULT_QR_CODE = "http://www.vendor.example/vendor_XX/index.html?cd=1234567890123456789012345678901234567890&SSID=midea_XX_YYYY";
	/**
	 * Suffix stripped by getQRCodeWithoutMode and detected by isMSCDeviceFromQRCode.
	 */
	private final static String MODE = "&mode=1";

	public static boolean isMideaDevice(String ssid) {
		boolean result = false;
		// 格式：midea_ + 2位十六进制设备类型 + _ + 4位后缀，共13位
		if (ssid != null && ssid.length() == 13) {
			if (ssid.charAt(5) == '_' && ssid.charAt(8) == '_') {
				// The prefix is tested only after length and underscore positions pass, so
				// "abcde_ac_1234" gets this far and is rejected here.
				if (!ssid.startsWith(MIDEA)) {
					return false;
				}
				// Characters 6 and 7 must both be hex digits in either case; the four-character
				// tail is not checked.
				if ((ssid.charAt(6) >= '0' && ssid.charAt(6) <= '9') 
						|| (ssid.charAt(6) >= 'A' && ssid.charAt(6) <= 'F') 
						|| (ssid.charAt(6) >= 'a' && ssid.charAt(6) <= 'f')) {
					if ((ssid.charAt(7) >= '0' && ssid.charAt(7) <= '9') 
							|| (ssid.charAt(7) >= 'A' && ssid.charAt(7) <= 'F') 
							|| (ssid.charAt(7) >= 'a' && ssid
							.charAt(7) <= 'f')) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	public static ScanResult getMaxLevel(List<ScanResult> scanResults) {
		ScanResult result = null;
		if (scanResults == null || scanResults.size() == 0) {
			return result;
		}
		result = scanResults.get(0);
		for (ScanResult item : scanResults) {
			// Keeps the entry with the highest level, i.e. the strongest signal in dBm; ties keep
			// the earlier entry.
			if (item.level > result.level) {
				result = item;
			}
		}
		return result;
	}

	public static String covertScanResultToString(ScanResult sr) {
		if (sr == null) {
			return "null\n";
		}
		return "SSID = " + sr.SSID + " | BSSID = " + sr.BSSID
				+ " | capabilities = " + sr.capabilities + " | level = "
				+ sr.level + "\n";
	}

	public static int calculateWifiSignalLevel(ScanResult sr) {
		int level = 0;
		if (sr == null) {
			return level;
		}
		// Integer.MAX_VALUE is reported as -1, apart from the 0..3 range calculateSignalLevel
		// gives with 4 levels; a null result gives 0.
		if (sr.level == Integer.MAX_VALUE) {
			level = -1;
		} else {
			level = WifiManager.calculateSignalLevel(sr.level, 4);
		}
		return level;
	}

	public static boolean ping(String ip, int timeout) {
		// Runs one system ping and returns true only when it exits with status 0; any exception
		// leaves false, and the final log compares elapsed milliseconds against timeout*1000.
		HelperLog.d("BindDeviceUtils", "ping host timeout:"+ip+timeout);
		long st = System.currentTimeMillis();
		boolean flag = false;
		try {
			// 以参数数组传入，避免主机参数被拆分成额外的命令参数
			Process process = Runtime.getRuntime().exec(
					new String[]{"ping", "-c", "1", "-w", String.valueOf(timeout), ip});
			// Blocks the calling thread until the ping process exits.
			int status = process.waitFor();
			if (status == 0) {
				flag = true;
			} else {
				flag = false;
			}
			HelperLog.d("BindDeviceUtils", "ping  host status:" + ip + status);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long time = System.currentTimeMillis() - st;
		HelperLog.d("BindDeviceUtils", "ping  " + (time < timeout * 1000 ? 0 : 1) + "  host time:"
				+ ip + time);
		return flag;
	}

	/**
	 * Writes bytes little-endian and stops at the first zero remainder, so 0x1234 gives {0x34,
	 * 0x12} and 0 gives an empty array; negative values keep all 8 bytes because the arithmetic
	 * shift never reaches zero.
	 */
	public static byte[] longToBytes(long x) {
		byte[] buffer = new byte[8];
		for (int i = 0; i < buffer.length; i++) {
			if (x == 0) {
				byte[] b = new byte[i];
				System.arraycopy(buffer, 0, b, 0, i);
				return b;
			}
			buffer[i] = new Long(x & 0xff).byteValue(); // 将最低位保存在最低位
			x = x >> 8; // 向右移8位
		}
		return buffer;
	}

	public static String byteToUcHexString(byte ib) {
		char[] ob = new char[2];
		// The nibble is masked after the shift so a negative byte such as 0xF3 still indexes 'F'
		// instead of a negative position.
		ob[0] = HEX_UC.charAt((ib >> 4) & 0X0f);
		ob[1] = HEX_UC.charAt(ib & 0X0f);
		return new String(ob);
	}

	public static String byteToLcHexString(byte ib) {
		char[] ob = new char[2];
		ob[0] = HEX_LC.charAt((ib >> 4) & 0X0f);
		ob[1] = HEX_LC.charAt(ib & 0X0f);
		return new String(ob);
	}

	public static String byteToHexString(byte ib) {
		StringBuilder sb = new StringBuilder("");
		// Masking with 0xFF turns a negative byte into 0..255 before formatting; a single digit
		// gets a leading zero, so 0x05 gives "05".
		String str = Integer.toHexString(ib & 0XFF);
		if (str.length() < 2) {
			sb.append(0);
		}
		sb.append(str);
		return sb.toString();
	}

	public static String getDeviceTypeFromSSID(String ssid) {
		// A parse failure returns -1 from getDeviceType, which shows here as "0xFF".
		return "0x" + byteToHexString(getDeviceType(ssid)).toUpperCase();
	}

	public static String getDeviceType(byte type) {
		return "0x" + byteToHexString(type);
	}

	// SSID 第7、8位为十六进制设备类型，无法解析时返回-1
	public static byte getDeviceType(String ssid) {
		if (ssid != null && ssid.length() > 7) {
			try {
				// For an SSID whose characters 6 and 7 are "ac" this returns (byte)0xAC, i.e. -84;
				// a real "ff" also yields -1, the same as the failure value.
				return hexStringToBytes(ssid.substring(6, 8))[0];
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}

	// 临时设备ID：哈希值的十六进制 + 设备类型 + "ff"
	public static String getDeviceId(String ssid, String seed) {
		StringBuilder sb = new StringBuilder("");
		// Requires the 13-character SSID layout checked by isMideaDevice, so the type sits at
		// characters 6 and 7.
		if (ssid != null && ssid.length() == 13 && seed != null) {
			// seed.hashCode() becomes 4 little-endian bytes, 8 hex characters, then the 2 type
			// characters and "ff" make 12, the shape isTemporaryDeviceId accepts; the fallback of
			// 12 zeros is not accepted by it.
			sb.append(bytesToHexString(intToBytes(seed.hashCode())));
			sb.append(ssid.substring(6, 8));
			sb.append("ff");
		} else {
			sb.append("000000000000");
		}
		return sb.toString();
	}

	public static boolean isHexWepKey(String key) {
		int length = key.length();
		// Only the length is checked, not whether the characters are hex digits.
		return length == 10 || length == 26 || length == 58;
	}

	public static String bytesToUcHexString(byte[] b) {
		if (b == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(BindDeviceUtil.byteToUcHexString(b[i]));
		}
		return sb.toString();
	}

	public static String bytesToLcHexString(byte[] b) {
		if (b == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(BindDeviceUtil.byteToLcHexString(b[i]));
		}
		return sb.toString();
	}
	
	public static String bytesToHexString(byte[] src) {   
	    StringBuilder stringBuilder = new StringBuilder("");   
	    // Unlike bytesToUcHexString, an empty array yields null rather than an empty string.
	    if (src == null || src.length <= 0) {   
	        return null;   
	    }   
	    for (int i = 0; i < src.length; i++) {   
	        int v = src[i] & 0xFF;   
	        String hv = Integer.toHexString(v);   
	        if (hv.length() < 2) {   
	            stringBuilder.append(0);   
	        }   
	        stringBuilder.append(hv);   
	    }   
	    return stringBuilder.toString();   
	}

	/**
	 * 自定义十六进制打印，需要分割的字符
	 */
	public static String bytesToHexString(byte[] src, String patter) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
			// The separator follows every byte, including the last: {0x01, 0xAB} with ":" gives
			// "01:ab:".
			stringBuilder.append(patter);
		}
		return stringBuilder.toString();
	}

	public static String bytesToSpaceHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
			stringBuilder.append(" ");
		}
		return stringBuilder.toString();
	}

	/**
	 * Reads character pairs; an odd trailing character is ignored and a non-hex pair throws
	 * NumberFormatException. Example: "0aff" gives {10, -1}.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		int hexStringLen = hexString.length();
		int bufLen = hexStringLen / 2;
		byte[] buf = new byte[bufLen];
		for (int i = 0; i < bufLen; i++) {
			String v = hexString.substring(i * 2, i * 2 + 2);
			buf[i] = Integer.valueOf(v, 16).byteValue();
		}
		return buf;
	}

	public static String hexStringToByteString(String hexString) {
		int hexStringLen = hexString.length();
		int bufLen = hexStringLen / 2;
		byte[] buf = new byte[bufLen];
		for (int i = 0; i < bufLen; i++) {
			String v = hexString.substring(i * 2, i * 2 + 2);
			buf[i] = (byte) (Integer.valueOf(v, 16).byteValue() & 0xFF);
		}
		// new String(buf) decodes the bytes with the platform default charset.
		return new String(buf);
	}

	/**
	 * 检查系统语言是否为英文，英文返回false，其他返回true
	 */
	public static boolean checkChineseLanguage(Context context) {
		String language = context.getResources().getConfiguration().locale
				.getLanguage();
		// Any language other than English returns true, not only Chinese.
		if (language.startsWith("en")) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isTemporaryDeviceId(String deviceId) {
		if (deviceId.length() != 12) {
			return false;
		}

		// Matches the "ff" ending that getDeviceId appends.
		if (deviceId.substring(10, 12).equals("ff")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Little-endian, the same as intToByte: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			bytes[i] = new Integer(value & 0xFF).byteValue();
			value = value >> 8; // 向 右移8位
		}
		return bytes;
	}

	public static int bytesToInt(byte[] bytes) {
		if (bytes == null) {
			return 0;
		}
		int[] ints = new int[4];
		// Bytes past the fourth are ignored and missing ones stay 0, so {0x01} gives 1.
		for (int i = 0; i < bytes.length && i < 4; i++) {
			ints[i] = new Integer(bytes[i] & 0x000000FF);
		}
		int result = 0;
		for (int i = 0; i < 4; i++) {
			result |= (ints[i] << (i * 8));
		}
		return result;
	}

	/**
	 * 生成0~65535之间的随机数，以十六进制字符串返回
	 */
	public static String getRandomNumber() {
		Random random = new Random();
		int ret = random.nextInt(65536);
		// No zero padding: 10 becomes "a", so the result is 1 to 4 characters long.
		return Integer.toHexString(ret);
	}

	/**
	 * Byte64位和long转换，Byte32和整数转换，Byte16和short转换
	 */
	public static long bytesToLong(byte[] bytes) {
		if (bytes == null) {
			return 0;
		}
		long[] longs = new long[8];
		for (int i = 0; i < bytes.length && i < 8; i++) {
			// Masking stops sign extension, so byte -1 contributes 0xFF instead of all ones.
			longs[i] = 0x00000000000000FFL & bytes[i];
		}
		long result = 0;
		for (int i = 0; i < 8; i++) {
			result |= longs[i] << (i * 8);
		}
		return result;
	}

	public static byte[] intToByte(int number) {
		int temp = number;
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++) {
			b[i] = new Integer(temp & 0xff).byteValue();
			// 将最低位保存在最低位
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	/**
	 * 将16进制转化成的10进制数按逗号“，”分开
	 */
	public static byte[] decStringToBytes(String str) {
		if (str == null) {
			return null;
		}
		String[] strs = str.split(",");
		byte[] bytes = new byte[strs.length];
		for (int i = 0; i < strs.length; i++) {
			try {
				// A bad entry is logged and leaves 0 in its slot; values outside -128..127 are
				// truncated by the cast, so 200 gives -56.
				bytes[i] = (byte) Integer.parseInt(strs[i]);
			} catch (Exception e) {
				HelperLog.i("decStringToBytes", e.getMessage());
			}
		}
		return bytes;
	}

	public static byte[] shortToByte(short number) {
		int temp = number;
		byte[] b = new byte[2];
		for (int i = 0; i < b.length; i++) {
			b[i] = new Integer(temp & 0xff).byteValue();
			// 将最低位保存在最低位
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	public static short byteToShort(byte[] b) {
		short result = 0;
		short temp = (short) (b[0] & 0xFF);
		// b[1] is sign-extended before the shift, but |= casts back to short and keeps only 16 bits,
		// so the result is the little-endian signed value; arrays shorter than 2 throw.
		temp |= (b[1] << 8);
		result = temp;
		return result;
	}

	public static byte charToByte(char c) {
		// Only uppercase hex digits map to 0..15; any other character, lowercase included, gives
		// -1.
		return (byte) HEX_UC.indexOf(c);
	}

	public static String timeFormat(int second) {
		StringBuilder timeLength = new StringBuilder();
		// Minutes and seconds use absolute values, so -75 gives "01:15"; minutes above 99 print
		// more than two digits.
		String minute = String.valueOf((short) Math.abs(second / 60));
		String sec = String.valueOf((short) Math.abs(second % 60));
		if (minute.length() < 2) {
			timeLength.append("0");
			timeLength.append(minute);
		} else {
			timeLength.append(minute);
		}
		timeLength.append(":");
		if (sec.length() < 2) {
			timeLength.append("0");
			timeLength.append(sec);
		} else {
			timeLength.append(sec);
		}
		return timeLength.toString();
	}

	public static String hexToDecString(String hexStr) {
		// The hex string is read as little-endian bytes: "0a01" gives {10, 1}, then 10 + 1*256 =
		// "266".
		byte[] decBytes = BindDeviceUtil.hexStringToBytes(hexStr);
		long decLong = BindDeviceUtil.bytesToLong(decBytes);
		String decStr = String.valueOf(decLong);
		return decStr;
	}

	public static String decToHexString(String decStr) {
		// The inverse of hexToDecString: "266" gives {0x0a, 0x01}, then "0a01"; "0" gives an empty
		// array and so null.
		long decLong = Long.parseLong(decStr);
		byte[] decBytes = BindDeviceUtil.longToBytes(decLong);
		String hexStr = BindDeviceUtil.bytesToHexString(decBytes);
		return hexStr;
	}

	public static String bytesToDecString(byte[] values) {
		String dec = "";
		for (int i = 0; i < values.length; i++) {
			// Bytes print signed, so 0xFF appears as -1; an empty array gives "".
			int bit = values[i];
			dec = dec + bit;
			if (i != values.length - 1) {
				dec = dec + ",";
			}
		}
		return dec;
	}

	/**
	 * 合并两个数组
	 */
	public static byte[] combine(byte[] strOne, byte[] strTwo) {
		if (strOne != null && strTwo != null) {
			byte[] combine = new byte[strOne.length + strTwo.length];
			System.arraycopy(strOne, 0, combine, 0, strOne.length);
			System.arraycopy(strTwo, 0, combine, strOne.length, strTwo.length);
			return combine;
		} else {
			// With one input null, the other array itself is returned without copying; both null
			// give null.
			return strOne != null ? strOne : strTwo;
		}
	}

	public static byte StringToByte(String str) {
		// Expects a two-character prefix such as "0x" and parses characters 2–3 as hex, so "0xac"
		// gives (byte)0xAC.
		return (byte) Integer.parseInt(str.substring(2, 4), 16);
	}

}

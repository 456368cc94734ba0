/*
 * Resolves a Lua protocol script for a device and runs it through LuaManager, either to encode
 * query or control maps into hex data or to decode raw device bytes into a status map. Scripts
 * live in the app's assets and in a local files folder. init copies any asset script whose version
 * is newer than the local copy. Each protocol call goes through prepareLocalLuaFile, which checks
 * an in-memory cache, then local files, then assets, using keys built from the manufacturer code,
 * device type, slices of the SN and the subtype. File names are parsed into LuaFile records, and
 * the version in each name picks the newest file per type. init must run before any other call,
 * because the Context it stores is needed for paths and assets.
 */
package com.branoro.iot.apnetworksdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.interface_sdk.BuildConfig;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.access.protocol.lua.LuaManager;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.network.request.DeviceRequest;
import com.branoro.iot.sdk.common.network.response.DevProtocolLuaGetResult;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton implementation of DeviceProtocolManager. Every public protocol method answers with a
 * map keyed by KEY_CODE and KEY_MESSAGE, plus extra keys on success.
 */
public class ProtocolControlManager implements DeviceProtocolManager {
    /**
     * Values placed under KEY_CODE: zero means success and the negative values name the failing
     * stage.
     */
    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_PROTOCOL_ILLEGAL = -1;
    public static final int ERROR_JSON_ILLEGAL = -2;
    public static final int ERROR_FILE_NOT_FOUND = -3;

    /**
     * Created lazily by getInstance under a class-level lock.
     */
    private static ProtocolControlManager sInstance;

    /**
     * Public keys of the result maps returned to callers.
     */
    public static final String KEY_DEVICE_STATUS = "device_status";
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DEVICE_TYPE = "deviceType";
    public static final String KEY_DEVICE_SUB_TYPE = "deviceSubType";
    public static final String KEY_DATA = "data";

    /**
     * Keys of the JSON document handed to the Lua encoder and decoder, so their spelling must
     * match what the scripts read.
     */
    private static final String KEY_DEVICE_INFO = "deviceinfo";
    private static final String KEY_QUERY = "query";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MSG = "msg";
    private static final String KEY_CONTROL="control";
    /**
     * Used twice: as the default assets subfolder and as the folder name under the app's files
     * directory.
     */
    private static final String DEFAULT_LOCAL_PATH = "lua";

    /**
     * Set only by init; getLocalLuaPath, copyAssetsFileToLocal and getAssetsLuaFiles all call
     * get() on it, so they need init to have run first.
     */
    private SoftReference<Context> mContext;
    /**
     * Resolved lazily by getLocalLuaPath when null or empty; setLocalLuaPath can override it.
     */
    private String mLocalLuaPath;
    /**
     * Assets subfolder to scan; an empty value means the assets root, and getAssetsLuaFiles turns
     * null into empty.
     */
    private String mPresetLuaPath = DEFAULT_LOCAL_PATH; 


    /**
     * Maps a lookup key (luaCacheKey, or the 2500 key) to the chosen script. It is cleared by init
     * after copying and touched only under this object's monitor.
     */
    private final Map<String, LuaFile> mCacheLuaFile = new HashMap<String, LuaFile>();

    /**
     * Performs the actual script-driven encode and decode and reads file bytes, using the app key
     * taken from SDKContext.
     */
    private final LuaManager mLuaManager;

    /**
     * Double-checked locking, so the first call builds the instance and later calls return the
     * same object.
     */
    public static ProtocolControlManager getInstance() {
        if (sInstance == null) {
            synchronized (ProtocolControlManager.class) {
                if (sInstance == null) {
                    sInstance = new ProtocolControlManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the app key from SDKContext, so SDKContext must be ready before the first getInstance
     * call.
     */
    private ProtocolControlManager() {
        mLuaManager = new LuaManager(SDKContext.getInstance().getAppKey());
    }

    /**
     * 将assets中较新的lua脚本文件同步到本地目录
     *
     * @param context 应用Context
     */
    public synchronized void init(final Context context) {
        DOFLogUtils.i("weex_lua_info","Init protocol control manager");
        // Stores the application context, not the caller's context, for later asset and files-dir
        // access.
        mContext = new SoftReference<Context>(context.getApplicationContext());

        // Both maps are keyed by fileType (the uppercased name without the version part), and each
        // keeps only the highest version found.
        final Map<String, LuaFile> assetsLuaFiles = getAssetsLuaFiles();
        if (assetsLuaFiles != null && assetsLuaFiles.size() > 0) {
            final Map<String, LuaFile> localLuaFiles = getLocalLuaFiles();
            for (String fileName : assetsLuaFiles.keySet()) {
                final LuaFile assetLuaFile = assetsLuaFiles.get(fileName);
                final LuaFile localLuaFile = localLuaFiles.get(fileName);

                // Skips the copy when the local version is equal or higher. For example, local
                // version 12 against asset version 12 is kept, while local 10 against asset 12 is
                // replaced.
                if (localLuaFile != null && localLuaFile.version >= assetLuaFile.version) {
                    continue;
                }

                try {
                    if (localLuaFile != null) {
                        // The old file is deleted first because the new name differs in its
                        // version part; otherwise both files would stay in the folder.
                        boolean result = new File(getLocalLuaPath() + File.separator + localLuaFile.fileName).delete();
                        if (!result) {
                            DOFLogUtils.e("weex_lua_info","Delete exist lua file failed!");
                        }
                    }
                } catch (Exception e) {
                    DOFLogUtils.e("weex_lua_info",e.toString());
                }

                // Builds the asset path relative to the assets root, for example "lua/<name>" with
                // the default preset path.
                final String assetLuaFilePathWithName = TextUtils.isEmpty(mPresetLuaPath) ?
                        assetLuaFile.fileName
                        : (mPresetLuaPath + File.separator + assetLuaFile.fileName);
                final String localLuaFilePathWithName = getLocalLuaPath() + File.separator + assetLuaFile.fileName;

                DOFLogUtils.i("weex_lua_info","Copy assets file " + assetLuaFile.fileName + " to local " + localLuaFilePathWithName);

                // The boolean result is ignored; a failed copy is only logged, and the next lookup
                // falls back to whatever is on disk.
                copyAssetsFileToLocal(assetLuaFilePathWithName, localLuaFilePathWithName);
            }

            // Drops cached lookups so the next prepareLocalLuaFile re-reads the folder and sees
            // the newly copied versions. This happens only when assets held any scripts.
            mCacheLuaFile.clear();
        }
    }

    @Override
    public Map<String, Object> getQueryStatusProtocol(String manufacturerCode, String deviceType, String deviceSubType, String deviceSN, Map<String, Object> protocol) {
        DOFLogUtils.i("weex_lua_info","Get query device status protocol");

        if (TextUtils.isEmpty(manufacturerCode) || TextUtils.isEmpty(deviceType)) {
            throw new IllegalArgumentException();
        }

        try {
            // An empty subtype is sent to the script and used in lookup keys as "0".
            if (TextUtils.isEmpty(deviceSubType)) {
                deviceSubType = "0";
            }

            // Removes every "0x" occurrence, so "0xAC" becomes "AC". The lookup keys uppercase it
            // later.
            deviceType = deviceType.replace("0x", "");

            // Starts as ERROR_SUCCESS with a null message; prepareLocalLuaFile writes into it only
            // when a lookup fails.
            final ErrorMsg errorMsg = new ErrorMsg();

            //返回数据
            final Map<String, Object> resultMap = new HashMap<String, Object>();

            final LuaFile targetLuaFile = prepareLocalLuaFile(manufacturerCode, deviceType, deviceSubType, deviceSN, errorMsg);
            if (targetLuaFile == null) {
                //本地还未下载，或者下载过程中出错
                DOFLogUtils.e("weex_lua_info","Get query device status protocol failed: lua file not found!");

                // The failure result carries the type and subtype but no KEY_DATA entry.
                resultMap.put(KEY_CODE, errorMsg.code);
                resultMap.put(KEY_MESSAGE, errorMsg.message);
                resultMap.put(KEY_DEVICE_TYPE, deviceType);
                resultMap.put(KEY_DEVICE_SUB_TYPE, deviceSubType);

            } else {
                DOFLogUtils.i("weex_lua_info","Found lua file: " + targetLuaFile.fileName);

                try {
                    //查询状态
                    final JSONObject deviceInfoJson = new JSONObject();
                    deviceInfoJson.put(KEY_DEVICE_TYPE, deviceType);
                    deviceInfoJson.put(KEY_DEVICE_SUB_TYPE, deviceSubType);
                    // A null protocol map becomes an empty "query" object rather than failing.
                    final JSONObject queryJson = convertMapToJson(protocol);

                    final JSONObject queryStatusJson = new JSONObject();
                    queryStatusJson.put(KEY_DEVICE_INFO, deviceInfoJson);
                    queryStatusJson.put(KEY_QUERY, queryJson);

                    final String protocolJSONStr = queryStatusJson.toString();
                    DOFLogUtils.i("weex_lua_info","protocolJSONStr: " + protocolJSONStr);

                    // The script is addressed by its absolute path in the local folder, so it must
                    // already have been copied or downloaded there.
                    final String targetLuaFilePathWithName = getLocalLuaPath() + File.separator + targetLuaFile.fileName;
                    final String hexString = mLuaManager.encodeJsonToBytes(targetLuaFilePathWithName, protocolJSONStr);
                    // An empty encode result is reported here as ERROR_PROTOCOL_ILLEGAL, while
                    // getControlStatusProtocol reports the same case as ERROR_JSON_ILLEGAL.
                    if (hexString == null || hexString.length() <= 0) {
                        resultMap.put(KEY_CODE, ERROR_PROTOCOL_ILLEGAL);
                        resultMap.put(KEY_MESSAGE, "Encode result is empty!");
                        DOFLogUtils.e("weex_lua_info","Encode json to bytes failed,result is empty!");
                    } else {
                        resultMap.put(KEY_CODE, ERROR_SUCCESS);
                        resultMap.put(KEY_MESSAGE, "Success");
                        resultMap.put(KEY_DEVICE_TYPE, deviceType);
                        resultMap.put(KEY_DEVICE_SUB_TYPE, deviceSubType);
                        resultMap.put(KEY_DATA, hexString);
                        DOFLogUtils.e("weex_lua_info","Encode json to bytes success!");
                    }

                } catch (Exception e) {
                    // Any exception from building the JSON or encoding ends up here, with the
                    // exception message as the result message.
                    resultMap.put(KEY_CODE, ERROR_JSON_ILLEGAL);
                    resultMap.put(KEY_MESSAGE, e.getMessage());
                    DOFLogUtils.e("weex_lua_info","Encode json to bytes failed: " + e.toString());
                }
            }

            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, Object> getControlStatusProtocol(final String manufacturerCode, String deviceType, String deviceSubType, String deviceSN, Map<String, Object> status, Map<String, Object> protocol) {
        DOFLogUtils.i("weex_lua_info","Get control device status protocol");

        if (TextUtils.isEmpty(manufacturerCode) || TextUtils.isEmpty(deviceType) ||  protocol == null || protocol.size() == 0) {
            throw new IllegalArgumentException();
        }

        try {
            if (TextUtils.isEmpty(deviceSubType)) {
                deviceSubType = "0";
            }

            deviceType = deviceType.replace("0x", "");

            final ErrorMsg errorMsg = new ErrorMsg();

            //返回数据
            final Map<String, Object> resultMap = new HashMap<String, Object>();

            final LuaFile targetLuaFile = prepareLocalLuaFile(manufacturerCode, deviceType, deviceSubType, deviceSN, errorMsg);
            if (targetLuaFile == null) {
                //本地还未下载，或者下载过程中出错
                DOFLogUtils.e("weex_lua_info","Get control device status protocol failed: lua file not found!");

                resultMap.put(KEY_CODE, errorMsg.code);
                resultMap.put(KEY_MESSAGE, errorMsg.message);
                resultMap.put(KEY_DEVICE_TYPE, deviceType);
                resultMap.put(KEY_DEVICE_SUB_TYPE, deviceSubType);

            } else {
                DOFLogUtils.i("weex_lua_info","Found lua file: " + targetLuaFile.fileName);
                try {
                    //控制状态

                    final JSONObject deviceInfoJson = new JSONObject();
                    deviceInfoJson.put(KEY_DEVICE_TYPE, deviceType);
                    deviceInfoJson.put(KEY_DEVICE_SUB_TYPE, deviceSubType);
                    // The control values come from the protocol argument, and the current device
                    // state comes from status.
                    final JSONObject controlJson = convertMapToJson(protocol);

                    final JSONObject statusJson = convertMapToJson(status);

                    final JSONObject controlStatusJson = new JSONObject();
                    controlStatusJson.put(KEY_DEVICE_INFO, deviceInfoJson);
                    controlStatusJson.put(KEY_CONTROL, controlJson);
                    controlStatusJson.put(KEY_STATUS, statusJson);
                    final String protocolJSONStr = controlStatusJson.toString();
                    DOFLogUtils.i("weex_lua_info","控制状态 protocolJSONStr: " + protocolJSONStr);
                    final String targetLuaFilePathWithName = getLocalLuaPath() + File.separator + targetLuaFile.fileName;
                    final String hexString = mLuaManager.encodeJsonToBytes(targetLuaFilePathWithName, protocolJSONStr);
                    DOFLogUtils.i("weex_lua_info","c语言返回结果 控制状态 bytes: " + hexString);
                    // An empty result is coded ERROR_JSON_ILLEGAL, unlike the query path.
                    if (hexString == null || hexString.isEmpty()) {
                        resultMap.put(KEY_CODE, ERROR_JSON_ILLEGAL);
                        resultMap.put(KEY_MESSAGE, "Encode result is empty!");
                        DOFLogUtils.e("weex_lua_info","Encode json to bytes failed,result is empty!");
                    } else {
                        resultMap.put(KEY_CODE, ERROR_SUCCESS);
                        resultMap.put(KEY_MESSAGE, "OK");
                        resultMap.put(KEY_DEVICE_TYPE, deviceType);
                        resultMap.put(KEY_DEVICE_SUB_TYPE, deviceSubType);
                        resultMap.put(KEY_DATA, hexString);
                        DOFLogUtils.e("weex_lua_info","Encode json to bytes success!");
                    }

                } catch (Exception e) {
                    DOFLogUtils.e("weex_lua_info","Get control device status protocol failed as exception: " + e.toString());
                    resultMap.put(KEY_CODE, ERROR_JSON_ILLEGAL);
                    resultMap.put(KEY_MESSAGE, e.getMessage());
                }
            }

            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, Object> parseDeviceStatus(String manufacturerCode, String deviceType, String deviceSubType, String deviceSN, byte[] protocol) {
        DOFLogUtils.i("weex_lua_info","Parse device device status protocol");

        if (TextUtils.isEmpty(manufacturerCode) || TextUtils.isEmpty(deviceType) || protocol == null || protocol.length == 0) {
            // Logs the rejected inputs before returning null, so no result map is built for them.
            DOFLogUtils.i("weex_lua_info","code: " + manufacturerCode + "  devType: " + deviceType + "  devSubType: " + deviceSubType + "  data: " + Util.bytesToHexString(protocol));
            return null;
        }

        try {
            if (TextUtils.isEmpty(deviceSubType)) {
                deviceSubType = "0";
            }

            deviceType = deviceType.replace("0x", "");

            final ErrorMsg errorMsg = new ErrorMsg();

            //返回数据
            final Map<String, Object> resultMap = new HashMap<String, Object>();

            final LuaFile targetLuaFile = prepareLocalLuaFile(manufacturerCode, deviceType, deviceSubType, deviceSN, errorMsg);
            if (targetLuaFile == null) {
                //本地还未下载，或者下载过程中出错

                resultMap.put(KEY_CODE, errorMsg.code);
                resultMap.put(KEY_MESSAGE, errorMsg.message);
                resultMap.put(KEY_DEVICE_TYPE, deviceType);
                resultMap.put(KEY_DEVICE_SUB_TYPE, deviceSubType);

            } else {
                DOFLogUtils.i("weex_lua_info","Found lua file: " + targetLuaFile.fileName);
                try {
                    //解析设备状态
                    final JSONObject deviceInfoJson = new JSONObject();
                    deviceInfoJson.put(KEY_DEVICE_TYPE, deviceType);
                    deviceInfoJson.put(KEY_DEVICE_SUB_TYPE, deviceSubType);
                    final JSONObject msgJson = new JSONObject();
                    // The script receives the frame as a hex string produced by
                    // Util.bytesToHexString, not as raw bytes.
                    msgJson.put(KEY_DATA, Util.bytesToHexString(protocol));
                    final JSONObject queryStatusJson = new JSONObject();
                    queryStatusJson.put(KEY_DEVICE_INFO, deviceInfoJson);
                    queryStatusJson.put(KEY_MSG, msgJson);
                    final String protocolJSONStr = queryStatusJson.toString();
                    DOFLogUtils.i("weex_lua_info","修改状态 protocolJSONStr: " + protocolJSONStr);
                    final String targetLuaFilePathWithName = getLocalLuaPath() + File.separator + targetLuaFile.fileName;
                    final String resultStr = mLuaManager.decodeBytesToJson(targetLuaFilePathWithName, protocolJSONStr);
                    DOFLogUtils.i("weex_lua_info","c语言返回结果 修改状态 bytes: " + resultStr);

                    // The decoder output must be a JSON object holding a "status" object. A parse
                    // failure or a missing key throws, and the exception is reported as
                    // ERROR_JSON_ILLEGAL.
                    final JSONObject deviceStatusJsonObj = new JSONObject(resultStr);
                    // The conversion is shallow: nested objects or arrays inside status stay as
                    // org.json values in the map.
                    final Map<String, Object> statusMap = convertJsonToMap(deviceStatusJsonObj.getJSONObject(KEY_STATUS));

                    // Copies whatever prepareLocalLuaFile left in errorMsg. When no lookup step
                    // failed, that is ERROR_SUCCESS with a null message.
                    resultMap.put(KEY_CODE, errorMsg.code);
                    resultMap.put(KEY_MESSAGE, errorMsg.message);
                    resultMap.put(KEY_DEVICE_STATUS, statusMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    DOFLogUtils.e("weex_lua_info","Parse device status protocol failed as exception: " + e.toString());
                    resultMap.put(KEY_CODE, ERROR_JSON_ILLEGAL);
                    resultMap.put(KEY_MESSAGE, e.getMessage());
                }
            }
            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param manufacturerCode 厂商码
     * @param deviceType       设备类型
     * @param deviceSubType    设备子类型
     * @param deviceSN         设备SN
     * @param errorMsg         错误信息
     * @return 找到的lua文件，找不到时返回null
     */

    private LuaFile prepareLocalLuaFile(String manufacturerCode, String deviceType, String deviceSubType, String deviceSN, ErrorMsg errorMsg) {
    // Locks on the same monitor as the synchronized init, so cache updates and asset copies from
    // both paths never interleave.
    synchronized (this) {
        DOFLogUtils.i("weex_lua_info","SN： " + deviceSN);
        LuaFile targetLuaFile = null;
        //返回数据
        if (deviceSN.equals("-1") || TextUtils.isEmpty(deviceSN)) {
        } else {
            // Both slices assume an SN of at least 17 characters. Indexes 7 to 10 give a
            // 4-character subtype marker and indexes 9 to 16 give the 8-character SN8, so the two
            // slices overlap.
            String luaFileSubtype = deviceSN.substring(7, 11);
            String luaSN8 = deviceSN.substring(9, 17);
            // Keys use the "CBCT_" prefix when BuildConfig.IS_USE_AES_CBC is set and "T_"
            // otherwise. For example, manufacturer "0000", type "ac", SN8 "12345678" and subtype
            // "0" give "T_0000_AC_12345678_0", which is used only for the in-memory cache.
            String luaCacheKey = String.format(BuildConfig.IS_USE_AES_CBC ? "CBCT_%s_%s_%s_%s" : "T_%s_%s_%s_%s", manufacturerCode, deviceType.toUpperCase(), luaSN8, deviceSubType);
            // The SN8, subtype and common keys are built to equal the fileType of script names.
            // For example, "T_0000_AC_3.lua" has fileType "T_0000_AC", the common key. Since
            // fileType is uppercased, these keys only match when their parts are uppercase too.
            String luaSN8Key = String.format(BuildConfig.IS_USE_AES_CBC ? "CBCT_%s_%s_%s" : "T_%s_%s_%s", manufacturerCode, deviceType.toUpperCase(), luaSN8);
            String luaSubtypeKey = String.format(BuildConfig.IS_USE_AES_CBC ? "CBCT_%s_%s_%s" : "T_%s_%s_%s", manufacturerCode, deviceType.toUpperCase(), deviceSubType);
            String luaCommonKey = String.format(BuildConfig.IS_USE_AES_CBC ? "CBCT_%s_%s" : "T_%s_%s", manufacturerCode, deviceType.toUpperCase());
            DOFLogUtils.i("weex_lua_info","---> luaCacheKey: " + luaCacheKey + "\nluaSN8Key: " + luaSN8Key + "\nluaSubtypeKey: " + luaSubtypeKey + "\nluaCommonKey: " + luaCommonKey);
            // 首先看缓存中是否有
            targetLuaFile = mCacheLuaFile.get(luaCacheKey);

            DOFLogUtils.i("weex_lua_info","luaFile is null?==>" + (targetLuaFile == null));

            if (targetLuaFile == null) {
                // Looks up from most to least specific: a script for this SN8, then one for this
                // subtype, then the common script for the device type.
                Map<String, LuaFile> localLuaFiles = getLocalLuaFiles();
                LuaFile localLuaFile = localLuaFiles.get(luaSN8Key);
                if (localLuaFile == null) {
                    localLuaFile = localLuaFiles.get(luaSubtypeKey);
                    if (localLuaFile == null) {
                        localLuaFile = localLuaFiles.get(luaCommonKey);
                    }
                }
                // Only when nothing is on disk does it fall back to assets. It copies the match
                // and then re-scans, so the returned LuaFile always describes a file in the local
                // folder.
                if (localLuaFile == null) {
                    // 如果本地也没有，从assets中查找
                    final Map<String, LuaFile> assetsLuaFiles = getAssetsLuaFiles();
                    LuaFile assetLuaFile = assetsLuaFiles.get(luaSN8Key);
                    if (assetLuaFile == null) {
                        assetLuaFile = assetsLuaFiles.get(luaSubtypeKey);
                        if (assetLuaFile == null) {
                            assetLuaFile = assetsLuaFiles.get(luaCommonKey);
                        }
                    }

                    //assets中存在
                    if (assetLuaFile != null) {
                        final String assetLuaFilePathWithName = TextUtils.isEmpty(mPresetLuaPath) ?
                                assetLuaFile.fileName
                                : (mPresetLuaPath + File.separator + assetLuaFile.fileName);
                        // The copy result is ignored. If the copy fails, the re-scan finds nothing
                        // and the not-found error below is set.
                        copyAssetsFileToLocal(assetLuaFilePathWithName, getLocalLuaPath() + File.separator + assetLuaFile.fileName);

                        localLuaFiles = getLocalLuaFiles();
                        localLuaFile = localLuaFiles.get(luaSN8Key);
                        if (localLuaFile == null) {
                            localLuaFile = localLuaFiles.get(luaSubtypeKey);
                            if (localLuaFile == null) {
                                localLuaFile = localLuaFiles.get(luaCommonKey);
                            }
                        }
                    }
                }

                targetLuaFile = localLuaFile;
                DOFLogUtils.i("weex_lua_info","localLuaFile is not null?==>" + (targetLuaFile != null));

                // Caches under the SN-and-subtype key, so later calls with the same device skip
                // the folder scan.
                if (targetLuaFile != null) {
                    //保存最新的lua文件信息到缓存
                    mCacheLuaFile.put(luaCacheKey, targetLuaFile);
                } else {
                    if(errorMsg != null){
                        errorMsg.code = ERROR_FILE_NOT_FOUND;
                        errorMsg.message = "Lua file not found in local!";
                    }
                }

                // When the SN's subtype marker is "2500", the result is replaced by a script
                // looked up under "T_<manufacturer>_2500_<TYPE>", a key that matches fileType
                // values from the five-part 2500 names. If that script is absent, the call returns
                // null even when a general script was found. With IS_USE_AES_CBC the format has
                // only two placeholders, so the key becomes "CBCT_<manufacturer>_2500".
                if (luaFileSubtype.equals("2500")) {
                    String luaNewSubtypeKey = String.format(BuildConfig.IS_USE_AES_CBC ? "CBCT_%s_%s" : "T_%s_%s_%s", manufacturerCode, luaFileSubtype, deviceType.toUpperCase());
                    DOFLogUtils.i("weex_lua_info"," luaFile == null 新lua脚本文件脚本key ："+luaNewSubtypeKey);
                    // Looks in the map from the first scan, or from the re-scan when assets were
                    // copied; files copied from assets are visible only in the second case.
                    localLuaFile = localLuaFiles.get(luaNewSubtypeKey);
                    if (localLuaFile == null){
                       if(errorMsg != null){
                           errorMsg.code = ERROR_FILE_NOT_FOUND;
                           errorMsg.message = "Lua file not found in local!";
                       }
                       return null;
                    }else {
                        DOFLogUtils.i("weex_lua_info"," luaFile == null 新lua脚本  localLuaFile name："+localLuaFile.fileName);
                        // Cached under the 2500 key rather than luaCacheKey; the cache-hit path
                        // below re-reads the folder for this key instead of using this entry.
                        mCacheLuaFile.put(luaNewSubtypeKey, localLuaFile);
                    }
                }
                DOFLogUtils.i("weex_lua_info","Found lua file name: " + (localLuaFile == null ? "null" : localLuaFile.fileName));
                return localLuaFile;
            }
            // On a cache hit with a 2500 SN, the cached file is discarded and the local folder is
            // listed again on every call.
            if (luaFileSubtype.equals("2500")) {
                String luaNewSubtypeKey = String.format(BuildConfig.IS_USE_AES_CBC ? "CBCT_%s_%s" : "T_%s_%s_%s", manufacturerCode, luaFileSubtype, deviceType.toUpperCase());
                DOFLogUtils.i("weex_lua_info"," luaFile != null 新lua脚本文件脚本key："+luaNewSubtypeKey);
                targetLuaFile = getLocalLuaFiles().get(luaNewSubtypeKey);
                if (targetLuaFile == null){
                    if(errorMsg != null){
                        errorMsg.code = ERROR_FILE_NOT_FOUND;
                        errorMsg.message = "Lua file not found in local!";
                    }
                    return null;
                }else {
                    DOFLogUtils.i("weex_lua_info","2500 Found lua file name: " + targetLuaFile.fileName);
                }
            }
            return targetLuaFile;
        }
    }
        // Reached when the SN is empty or "-1": the result is null and errorMsg reports the file
        // as not found.
        if(errorMsg != null){
            errorMsg.code = ERROR_FILE_NOT_FOUND;
            errorMsg.message = "Device SN is empty or invalid!";
        }
        return null;
    }

    /**
     * Asks the server for the newest script, passing the local version, or "0" when there is no
     * local file, and a "0x"-prefixed device type. It downloads the script when the decision rules
     * below allow, and checks the MD5. It returns the new LuaFile on success and otherwise the
     * localLuaFile it was given.
     */
    private LuaFile checkDownloadLastLuaFile(String manufacturerCode, String deviceType, String deviceSubType, String deviceSN, LuaFile localLuaFile) {
        String localVersion = "0";

        if (localLuaFile != null) {
            localVersion = Integer.toString(localLuaFile.version);
        }

        //去云端获取最新的lua文件信息
        final DeviceRequest deviceRequest = new DeviceRequest();
        final HttpSession<DevProtocolLuaGetResult> session = deviceRequest.getDevProtocolLuaReqContext(manufacturerCode, "0x" + deviceType, deviceSubType, deviceSN, localVersion).submitRequest(null);
        if (session.getResponse().isSuccess()) {
            final DevProtocolLuaGetResult result = session.getResponse().getResult();
            if (result != null) {
                //下载文件，并判断合法性
                final LuaFile lastLuaFile = parseLuaFileName(result.fileName);

                // 确定要不要下载最新的节点
                boolean needDownload = false;
                //1.没有本地文件的，直接下载
                if (localLuaFile == null) {
                    needDownload = true;
                }
                //2.通用 -> 专用
                if (localLuaFile != null && lastLuaFile != null) {
                    // A switch from a common script to a specific one downloads regardless of
                    // versions.
                    if (localLuaFile.isCommon && !lastLuaFile.isCommon) {
                        needDownload = true;
                    }
                }
                //3.版本升级
                if (localLuaFile != null && lastLuaFile != null) {
                    // Upgrades happen only between scripts of the same kind. For example, local
                    // common v3 with remote common v5 downloads, while local specific v5 with
                    // remote common v9 never does.
                    if (localLuaFile.isCommon && lastLuaFile.isCommon && localLuaFile.version < lastLuaFile.version) {
                        needDownload = true;
                    }
                }
                //4.版本升级
                if (localLuaFile != null && lastLuaFile != null) {
                    if (!localLuaFile.isCommon && !lastLuaFile.isCommon && localLuaFile.version < lastLuaFile.version) {
                        needDownload = true;
                    }
                }

                if (needDownload) {
                    final File newLuaFile = downloadFile(result.url, getLocalLuaPath(), result.fileName);
                    if (newLuaFile != null) {
                        //校验md5
                        boolean validLuaFileResult = true;
                        // Hashes the bytes LuaManager reads from the new file and compares them
                        // with the server's value using a case-sensitive equals.
                        final String md5 = SecurityUtils.encodeMD5(mLuaManager.readFileData(newLuaFile.getAbsolutePath()));
                        if (md5 == null || !md5.equals(result.md5)) {
                            validLuaFileResult = false;
                        }

                        if (validLuaFileResult) {
                            DOFLogUtils.i("weex_lua_info","The md5 is correct for file:" + newLuaFile.getAbsolutePath());
                            return lastLuaFile;
                        } else {
                            //不合法，删除
                            if (newLuaFile.exists()) {
                                // A file that fails the check is removed, and control falls
                                // through to return the old local script.
                                newLuaFile.delete();
                            }

                            DOFLogUtils.i("weex_lua_info","The md5 is incorrect for file:" + newLuaFile.getAbsolutePath());
                        }
                    }
                }

            }
        }

        return localLuaFile;
    }

    /**
     * Defaults to "<filesDir>/lua". The folder check runs on every call, so a deleted folder is
     * recreated on the next access.
     */
    public String getLocalLuaPath() {
        if (mLocalLuaPath == null || mLocalLuaPath.length() == 0) {
            mLocalLuaPath = mContext.get().getFilesDir() + File.separator + DEFAULT_LOCAL_PATH;
        }

        //检查路径是否存在，创建路径
        final File luaFileFolder = new File(mLocalLuaPath);
        if (!luaFileFolder.exists()) {
            boolean result = luaFileFolder.mkdirs();
            if (result) {
                DOFLogUtils.i("weex_lua_info","Local lua folder not exists,create it!");
            }
        }

        return mLocalLuaPath;
    }

    /**
     * Null or empty brings back the default on the next getLocalLuaPath. Files already found are
     * neither moved nor evicted from the cache.
     */
    public void setLocalLuaPath(String path) {
        mLocalLuaPath = path;
    }

    /**
     * Streams the URL body into path/name and returns the File, or null on any exception. An
     * existing file of that name is overwritten.
     */
    public File downloadFile(String link, String path, String name) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final URL url = new URL(link);

            // Open a connection to that URL.
            final HttpURLConnection ucon = (HttpURLConnection) url.openConnection();

            // Define InputStreams to read from the URLConnection.
            inputStream = ucon.getInputStream();

            final String fileName;
            if (name == null || name.length() == 0) {
                // With no name given, it uses the last segment of the URL's file part.
                final java.io.File targetFile = new java.io.File(url.getFile());
                fileName = targetFile.getName();
            } else {
                fileName = name;
            }

            final File targetFile = new File(path, fileName);
            // Rejects names that resolve outside the target folder. For example, "../x.lua"
            // canonicalises to the parent folder and raises IOException.
            if (!isInsideFolder(new File(path, "."), targetFile)) {
                throw new IOException("File name leads outside of target folder: " + fileName);
            }
            // createNewFile returns false when the file exists; the FileOutputStream below
            // truncates it either way.
            if (targetFile.createNewFile()) {
                DOFLogUtils.i("weex_lua_info","Create new file success: " + targetFile.getAbsolutePath());
            }


            outputStream = new FileOutputStream(targetFile);

            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();

            // The finally block closes both streams before the caller receives the File, so the
            // content has been flushed and closed.
            return targetFile;
        } catch (Exception e) {
            DOFLogUtils.e("weex_lua_info","Download file to local failed: " + e.toString());
        } finally {
            //保证流关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DOFLogUtils.e("weex_lua_info",e.toString());
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    DOFLogUtils.e("weex_lua_info",e.toString());
                }
            }
        }

        return null;
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        // The trailing separator stops a sibling such as ".../lua2" from passing the prefix test
        // against ".../lua".
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Copies one asset to the given absolute path, replacing any existing content. It returns true
     * on success and false after logging any exception; the callers in this class ignore the
     * result.
     */
    private boolean copyAssetsFileToLocal(String assetLuaFilePathWithName, String localLuaFilePathWithName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = mContext.get().getAssets().open(assetLuaFilePathWithName);
            final File targetFile = new File(localLuaFilePathWithName);
            if (targetFile.createNewFile()) {
                DOFLogUtils.i("weex_lua_info","Create new local lua file!");
            }

            outputStream = new FileOutputStream(localLuaFilePathWithName);

            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();

            return true;
        } catch (Exception e) {
            DOFLogUtils.e("weex_lua_info","Copy assets file to local failed: " + e.toString());
        } finally {
            //保证流关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DOFLogUtils.e("weex_lua_info",e.toString());
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    DOFLogUtils.e("weex_lua_info",e.toString());
                }
            }
        }

        return false;
    }

    /**
     * Lists the assets folder and keeps, for each fileType, the highest-version script whose name
     * passes the filter and parses. An IOException yields whatever was collected, usually an empty
     * map.
     */
    private Map<String, LuaFile> getAssetsLuaFiles() {
        final Map<String, LuaFile> luaFileTypeMap = new HashMap<String, LuaFile>();
        try {
            // Also writes the normalised value back, so later asset paths use the same folder.
            mPresetLuaPath = mPresetLuaPath == null ? "" : mPresetLuaPath;
            final String[] luaFileNames = mContext.get().getAssets().list(mPresetLuaPath);
            if (luaFileNames != null && luaFileNames.length > 0) {
                for (String fileName : luaFileNames) {
                    String tmp = fileName.toUpperCase();
                    // Only names starting with "T" or "CBCT_" and ending in ".lua", in any case,
                    // are considered.
                    if (tmp.endsWith(".LUA") && (tmp.startsWith("T") || tmp.startsWith("CBCT_"))) {
                        final LuaFile luaFile = parseLuaFileName(fileName);
                        if (luaFile != null) {
                            final LuaFile tmpLuaFile = luaFileTypeMap.get(luaFile.fileType);
                            if (tmpLuaFile == null || tmpLuaFile.version < luaFile.version) {
                                luaFileTypeMap.put(luaFile.fileType, luaFile);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            DOFLogUtils.e("weex_lua_info",e.toString());
        }

        return luaFileTypeMap;
    }

    /**
     * Builds the same fileType-to-newest-script map as getAssetsLuaFiles, but from the local
     * folder. getLocalLuaPath also creates the folder if it is missing.
     */
    private Map<String, LuaFile> getLocalLuaFiles() {
        final Map<String, LuaFile> luaFileTypeMap = new HashMap<String, LuaFile>();
        try {
            //遍历本地lua目录
            final File file = new File(getLocalLuaPath());
            final String[] luaFileNames = file.list(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    String tmp = s.toUpperCase();
                    return tmp.endsWith(".LUA") && (tmp.startsWith("T") || tmp.startsWith("CBCT_"));
                }
            });

            if (luaFileNames != null && luaFileNames.length > 0) {
                for (String fileName : luaFileNames) {
                    final LuaFile luaFile = parseLuaFileName(fileName);
                    if (luaFile != null) {
                        final LuaFile file2 = luaFileTypeMap.get(luaFile.fileType);
                        // When two local files share a fileType, for example versions 3 and 5 of
                        // the same script, the higher one wins regardless of listing order.
                        if (file2 == null || file2.version < luaFile.version) {
                            luaFileTypeMap.put(luaFile.fileType, luaFile);
                        }
                    }
                }
            }

        } catch (Exception e) {
            DOFLogUtils.e("weex_lua_info",e.toString());
        }

        return luaFileTypeMap;
    }

    /**
     * Drops the last four characters (".lua") and splits the rest on "_". Four parts means a
     * common script <prefix>_<manufacturer>_<type>_<version>. Five parts with "2500" anywhere in
     * the name means <prefix>_<manufacturer>_<subtype>_<type>_<version>. Any other five-part name
     * is a specific script whose fourth part is an SN8 or subtype. A non-numeric version or any
     * other shape returns null.
     */
    private LuaFile parseLuaFileName(String fileName) {
        try {
            String name = fileName.substring(0, fileName.length() - 4);
            final String[] nameParts = name.split("_");
            if (nameParts.length == 4) {
                final LuaFile luaFile = new LuaFile();
                luaFile.fileName = fileName;
                // The fileType is everything before the last underscore, uppercased. For example,
                // "T_0000_AC_12.lua" gives fileType "T_0000_AC" and version 12.
                luaFile.fileType = fileName.substring(0, fileName.lastIndexOf("_")).toUpperCase();
                luaFile.manufacturerCode = nameParts[1];
                luaFile.devType = nameParts[2];
                luaFile.version = Integer.parseInt(nameParts[3]);
                luaFile.isCommon = true;
                return luaFile;
            } else if (nameParts.length == 5 && fileName.contains("2500")) {
                final LuaFile luaFile = new LuaFile();
                luaFile.fileName = fileName;
                luaFile.fileType = fileName.substring(0, fileName.lastIndexOf("_")).toUpperCase();
                luaFile.manufacturerCode = nameParts[1];
                luaFile.deviceSubType = nameParts[2];
                luaFile.devType = nameParts[3];
                luaFile.version = Integer.parseInt(nameParts[4]);
                luaFile.isCommon = true;
                return luaFile;
            } else if (nameParts.length == 5) {
                final LuaFile luaFile = new LuaFile();
                luaFile.fileName = fileName;
                luaFile.fileType = fileName.substring(0, fileName.lastIndexOf("_")).toUpperCase();
                luaFile.manufacturerCode = nameParts[1];
                luaFile.devType = nameParts[2];
                luaFile.devSN8OrSubtype = nameParts[3];
                luaFile.version = Integer.parseInt(nameParts[4]);
                luaFile.isCommon = false;
                return luaFile;
            }
        } catch (Exception e) {
            DOFLogUtils.e("weex_lua_info",e.toString());
        }

        DOFLogUtils.e("weex_lua_info","Lua file name illegal: " + fileName);

        return null;
    }

    /**
     * Copies only the top-level entries, so nested values stay JSONObject or JSONArray, and
     * JSONObject.NULL entries are kept as they are.
     */
    public static Map<String, Object> convertJsonToMap(JSONObject jsonObject) throws JSONException {
        Iterator<?> iterator = null;
        iterator = jsonObject.keys();
        final Map<String, Object> jsonMap = new HashMap<String, Object>();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            jsonMap.put(key, jsonObject.get(key));
        }
        return jsonMap;
    }

    /**
     * A null map yields an empty object. Per org.json put semantics, a null value removes the key
     * instead of storing it.
     */
    private static JSONObject convertMapToJson(Map<String, Object> map) throws JSONException {
        final JSONObject jsonObj = new JSONObject();
        if(map != null){
            for (final String key : map.keySet()) {
                jsonObj.put(key, map.get(key));
            }
        }
        return jsonObj;
    }

    /**
     * A mutable out-parameter through which prepareLocalLuaFile reports why no script was
     * returned.
     */
    private class ErrorMsg {
        public int code = ERROR_SUCCESS;
        public String message = null;
    }

    /**
     * A parsed script name. fileType is the lookup key, version decides which file of a type wins,
     * and isCommon drives the download rules.
     */
    private class LuaFile {
        public String fileName;
        public String fileType;
        public boolean isCommon;
        public String manufacturerCode;
        /**
         * Keeps "2100" unless the name was parsed by the 2500 branch, which fills it from the
         * name.
         */
        public String deviceSubType = "2100";
        public String devType;
        /**
         * Set only for specific scripts; it holds the name's fourth part, either an SN8 or a
         * subtype.
         */
        public String devSN8OrSubtype;
        public int version;
    }
}

/*
 * Looks up per-device-type settings in the DeviceProtocol.xml asset and keeps each parsed node in
 * a list for later calls. Each string getter scans that list with findByDeviceType, falls back to
 * readFromXml, and returns "" when neither yields a node. The int getters feed the matching string
 * getter's result to ConvertToResId to get an Android resource ID. getStatus and getEndListForm
 * return null.
 */
package com.branoro.ai.toshiba.data.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.ai.toshiba.util.HelperLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

class DeviceProtocolManagerImpl implements DeviceProtocolManager {
    private final Context mContext;
    /**
     * Cache of parsed nodes, each a map of attributes and nested child maps. Lookups search it
     * before touching the XML, and it only grows.
     */
    private List<Map<String, Object>> DeviceProtocolList = null;
    /**
     * DeviceProtocol.xml
     */
    private static final String SETTING_FILE_PATH = "DeviceProtocol.xml";
    private XmlNodeParser parser = null;
    private String tag = "XMLNodeParser";


    /**
     * The parser keeps just the AssetManager and path; the asset itself is opened again on each
     * readFromXml call.
     */
    public DeviceProtocolManagerImpl(Context context) {

        initList();
        mContext = context;
        parser = new XmlNodeParser(context.getAssets(), SETTING_FILE_PATH);


    }


    /**
     * 获取某一设备类型名字
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getDeviceName(String deviceType_) {
        HelperLog.d("", "deviceType==" + deviceType_);
        Map<String, Object> map = findByDeviceType(deviceType_);
        if (map == null) {
            map = readFromXml(deviceType_);
        }
        // A type that is missing from both the cache and the XML, or that fails to parse, gives ""
        // instead of null.
        if (map == null) return "";
        Object o = map.get(DeviceProtocol.Attribute.NAME);
        return o != null ? o.toString() : "";
    }

    /**
     * 获取某一设备类型设置界面URL
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getSettingUrl(String deviceType_) {
        HelperLog.d("", "deviceType==" + deviceType_);
        Map<String, Object> map = findByDeviceType(deviceType_);
        if (map == null) {
            map = readFromXml(deviceType_);
        }
        if (map == null) return "";
        Object o = map.get(DeviceProtocol.Attribute.SETTING_URL);
        return o != null ? o.toString() : "";
    }

    /**
     * 获取某一设备类型URL
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getUrl(String deviceType_) {
        HelperLog.d("", "deviceType==" + deviceType_);
        Map<String, Object> map = findByDeviceType(deviceType_);
        if (map == null) {
            map = readFromXml(deviceType_);
        }
        // Unlike getDeviceName, a node without a url key yields the text "null" from the
        // concatenation; only a missing node gives "".
        return map != null ? map.get(DeviceProtocol.Attribute.URL) + "" : "";

    }

    /**
     * 获取某一设备类型ICON
     * @return
     */
    @Override
    public String getIconRes(String deviceType_) {
        Map<String, Object> map = findByDeviceType(deviceType_);
        if (map == null) {
            map = readFromXml(deviceType_);
        }
        if (map == null) return "";
        HelperLog.e("deviceType==" + deviceType_ + "id==" + map.get(DeviceProtocol.Attribute.ICON));
        // Concatenation turns a missing icon key into "null". ConvertToResId then splits that into
        // one part and returns 0.
        return map.get(DeviceProtocol.Attribute.ICON) + "";
    }


    /**
     * 获取某一设备类型ICON
     *
     * @param deviceType_
     * @return
     */

    @Override
    public int getIconResId(String deviceType_) {
        HelperLog.e("deviceType==" + deviceType_);
        // Example: an icon value "R.mipmap.ic_a" becomes the mipmap ID of ic_a in this app's
        // package, while "" or a missing key gives 0.
        String path = getIconRes(deviceType_);
        return ConvertToResId(path);

    }


    /**
     * 获取某一设备类型IMAGE
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getImageRes(String deviceType_) {
        HelperLog.d("", "deviceType==" + deviceType_);
        Map<String, Object> map = findByDeviceType(deviceType_);
        if (map == null) {
            map = readFromXml(deviceType_);
        }
        if (map == null) return "";
        return map.get(DeviceProtocol.Attribute.IMAGE) + "";
    }

    /**
     * 获取某一设备类型IMAGE
     *
     * @param deviceType_
     * @return
     */
    @Override
    public int getImageResId(String deviceType_) {
        HelperLog.d("", "deviceType==" + deviceType_);
        String path = getImageRes(deviceType_);
        return ConvertToResId(path);
    }

    /**
     * 获取某一设备类型layout Res
     *
     * @param deviceType_
     * @return
     */
    @Override
    public String getLayoutRes(String deviceType_) {
        HelperLog.d("", "deviceType==" + deviceType_);
        Map<String, Object> map = findByDeviceType(deviceType_);
        if (map == null) {
            map = readFromXml(deviceType_);
        }
        if (map == null) return "";
        return map.get(DeviceProtocol.Attribute.LAYOUT) + "";
    }

    /**
     * 获取某一设备类型layout Res Id
     *
     * @param deviceType_
     * @return
     */
    @Override
    public int getLayoutResId(String deviceType_) {
        HelperLog.d("", "deviceType==" + deviceType_);
        String path = getLayoutRes(deviceType_);
        return ConvertToResId(path);
    }


    @Override
    public List<Map<String, Object>> getEndListForm(String deviceType) {
        return null;
    }

    @Override
    public String getStatus(String deviceType) {
        return null;
    }

    /**
     * Runs from the constructor before any lookup, so findByDeviceType always iterates a non-null
     * list.
     */
    private void initList() {
        synchronized (this) {
            if (DeviceProtocolList == null) {
                DeviceProtocolList = new ArrayList<>();
            }
        }
    }

    /**
     * Linear scan in insertion order; the first cached node whose type attribute equals the
     * argument wins. A null deviceType throws NullPointerException here.
     */
    private Map findByDeviceType(String deviceType) {
        for (Map<String, Object> map : DeviceProtocolList) {
            if (deviceType.equals(map.get(DeviceProtocol.Attribute.TYPE))) {
                return map;
            }

        }
        return null;
    }


    /**
     * A type absent from the file makes readTypeNodeXml throw XmlPullParserException, which is
     * caught here. Null is then returned and nothing is cached, so the file is scanned again on
     * the next call for that type.
     */
    private Map<String, Object> readFromXml(String deviceType) {
        Map<String, Object> node = null;
        try {
            node = parser.readTypeNodeXml(deviceType);
            if (node != null) {
                DeviceProtocolList.add(node);
            }
        } catch (XmlPullParserException e) {

        } catch (IOException e) {
            // An IOException, such as a failure opening the asset, is printed and the lookup
            // returns null.
            e.printStackTrace();
        }
        return node;

    }

    // 资源串形如 "R.drawable.name"，按类型查找对应的资源ID
    private int ConvertToResId(String res) {
        if (TextUtils.isEmpty(res)) return 0;
        // Splits on a literal dot: "R.layout.main" gives ["R","layout","main"], so the type is
        // layout and the name is main. Any other part count returns 0.
        String[] sp = res.split("\\.");
        if (sp.length == 3) {
            String resName = sp[2];
            String resType = sp[1];
            String pkName = mContext.getPackageName();
            int resId = 0;
            // Only layout, mipmap and drawable are resolved, and any other type leaves 0.
            // getIdentifier also returns 0 when no resource of that name exists.
            if ("layout".equals(resType)) {
                resId = mContext.getResources().getIdentifier(resName, "layout", pkName);
            } else if ("mipmap".equals(resType)) {
                resId = mContext.getResources().getIdentifier(resName, "mipmap", pkName);
            } else if ("drawable".equals(resType)) {
                resId = mContext.getResources().getIdentifier(resName, "drawable", pkName);
            }
            HelperLog.d("", "res==" + res + "\n resId==" + resId);
            return resId;
        }
        return 0;
    }


}

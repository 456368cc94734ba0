/*
 * Names the device kind values and the attribute keys under which XmlNodeParser stores XML
 * attributes and DeviceProtocolManagerImpl reads them. NAME and EVENT_NAME share the key "name".
 */
package com.branoro.ai.toshiba.data.protocol;

public class DeviceProtocol {
    public class Type {
        public static final String TYPE_WIFI_DEVICE = "WifiDevice";
        public static final String TYPE_CHILD_DEVICE = "ChildDevice";

    }

    public class Attribute {
        public static final String TYPE = "type";
        public static final String URL = "url";
        public static final String NAME = "name";

        public static final String EVENT_NAME = "name";
        public static final String ICON = "icon";
        public static final String IMAGE = "image";
        public static final String LAYOUT = "layout";
        public static final String SETTING_URL = "settingUrl";
    }
}

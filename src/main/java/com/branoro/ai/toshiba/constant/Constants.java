package com.branoro.ai.toshiba.constant;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;

/**
 * App-wide constants: the build environment, the storage folder, the appliance status flags sent
 * to the service pages, and the value sets the cloud uses for sex and email status.
 */
public class Constants {

    /**
     * The environment this build talks to; AboutActivity marks the "-sit" and "-dev" builds.
     */
    public static final String ENV_DEFAULT = "toshiba-app-prod";

    /**
     * Folder of the app on external storage (logs and file cache).
     */
    public static final String MAIN_DIR = "Toshiba";

    /**
     * Status flags of each appliance kind, passed to the service pages as a, f, o, w, r, wt, wi.
     */
    public static String TYPE_AIRCONDITION_STATUS = "0";
    /**
     * Not final, so other code may replace these values; each one starts as "0".
     */
    public static String TYPE_REFRIGERATOR_STATUS = "0";
    public static String TYPE_WEIBOLU_STATUS = "0";
    public static String TYPE_WASHMACHINE_STATUS = "0";
    public static String TYPE_RICE_COOKER_STATUS = "0";
    public static String TYPE_WASHMACHINE_WT_STATUS = "0";
    public static String TYPE_WASHMACHINE_WI_STATUS = "0";

    /**
     * The user's sex as the cloud codes it: "0" not set, "1" male, "2" female.
     */
    public enum SexType {
        Type_unsetsex("0"), Type_Male("1"), Type_Female("2");

        private final String value;

        SexType(String value) {
            this.value = value;
        }

        /**
         * The code string the cloud expects, not the constant's name.
         */
        public String get() {
            return value;
        }
    }

    /**
     * The emailStatus of user/email/used: "0" the email is not registered, "2" it is registered
     * and activated.
     */
    public enum EmailStatusCode {
        /**
         * content is a string resource id, turned into text only when getContent is called, not
         * stored as text.
         */
        UNREGISTERED("0", R.string.login_email_error), ACTIVATED("2", R.string.already_registered);

        private final String code;
        private final int content;

        EmailStatusCode(String code, int content) {
            this.code = code;
            this.content = content;
        }

        public String getCode() {
            return code;
        }

        /**
         * The text to show for a status code; an unknown code gives the common error text.
         */
        public static String getContent(String code) {
            for (EmailStatusCode status : values()) {
                // The constant's code is on the left, so a null code matches nothing and falls
                // through to the common error text instead of throwing.
                if (status.code.equals(code)) {
                    return MainApplication.getInstance().getString(status.content);
                }
            }
            // Also reached for a code the enum does not list, for example "1".
            return MainApplication.getInstance().getString(R.string.common_error);
        }
    }

    /**
     * Default place and hints offered when an appliance of the given name is registered.
     */
    public enum AppliancesDefValue {
        ;

        private final String name;
        private final String address;
        private final String hintName;
        private final String hintAddress;

        AppliancesDefValue(String name, String address, String hintName, String hintAddress) {
            this.name = name;
            this.address = address;
            this.hintName = hintName;
            this.hintAddress = hintAddress;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getHintName() {
            return hintName;
        }

        public String getHintAddress() {
            return hintAddress;
        }
    }
}

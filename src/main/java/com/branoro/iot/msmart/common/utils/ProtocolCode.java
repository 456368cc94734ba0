/*
 * Holds result codes and a result carrier for the SDK. Result2 pairs a numeric code and a message
 * with an optional Bundle of extras. composeCode, and the private constructor, build a code by
 * placing a Category digit and a Source digit in front of a sequence number. The nested CodeGroup
 * classes publish fixed codes as static ints that are not final, so they can be reassigned at
 * runtime. Several groups also hold private reserved ints that are left at 0.
 */
package com.branoro.iot.msmart.common.utils;

import android.os.Bundle;

public class ProtocolCode {

    private static String defaultId = "00000000000000000000000000000001";

    /**
     * The result carrier. data stays null unless a Bundle, or at least one key/value pair, is
     * supplied.
     */
    public static class Result2 {
        private static int counter;
        private int code;
        private String message;
        private Bundle data;

        public Result2() {
        }

        /**
         * Leaves data null.
         */
        private Result2(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public Result2(int code, String message, Bundle bundle) {
            this.code = code;
            this.message = message;
            this.data = bundle;
        }

        // The varargs are read as key/value pairs.
        public Result2(int code, String message, String... data) {
            this.code = code;
            this.message = message;
            // Fewer than two values leaves data null rather than an empty Bundle.
            if (data.length > 1) {
                this.data = new Bundle();
                // i visits each odd index, so the key sits at i-1. A trailing value without a
                // partner is skipped: ("k1","v1","k2") stores only k1.
                for (int i = 1; i < data.length; i += 2) {
                    this.data.putString(data[i - 1], data[i]);
                }
            }
        }

        public int getCode() {
            return code;
        }

        /**
         * Replaces the whole Bundle; existing entries are not merged.
         */
        public void setData(Bundle data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public Bundle getData() {
            return data;
        }
    }


    /**
     * Holds the Category digit, not the enum itself.
     */
    private int category;

    private int source;

    private int sequence;

    /**
     * Set only by the private constructor; the public no-arg constructor leaves all four fields at
     * 0.
     */
    private int code;

    public ProtocolCode() {
    }

    /**
     * Concatenates decimal strings. CONFIG_NET(1), SRC_SDK(1) and sequence 23 give "1123", which
     * is 1123. composeCode gives 110023 for the same input, so the two are not interchangeable. A
     * negative sequence, for example "11-5", or a string beyond int range makes parseInt throw
     * NumberFormatException.
     */
    private ProtocolCode(Category category, Source source, int sequence) {
        this.category = category.value;
        this.source = source.value;
        this.sequence = sequence;
        this.code = Integer.parseInt(this.category + "" + this.source + "" + this.sequence);

    }

    // Places the category and source digits in front of the sequence digits.
    public static int composeCode(Category category, Source source, int sequence) {
        // Sequences with |sequence| < 10000 (integer division truncates toward zero) use a fixed
        // five-digit slot. TRANSPORT(2), SRC_APP(2) and sequence 42 give 200000 + 20000 + 42 =
        // 220042.
        if ((sequence / 10000) == 0) {
            return category.value * 100000 + source.value * 10000 + sequence;
        } else {
            // Longer sequences shift the two digits above the sequence's own digit count n. For
            // 12345, n=5 gives 2·10^6 + 2·10^5 + 12345 = 2212345. A negative sequence counts its
            // minus sign in n. Results past int range saturate at Integer.MAX_VALUE when the
            // double is cast.
            int bitCount = String.valueOf(sequence).length();
            return (int) (category.value * Math.pow(10d, bitCount + 1) + source.value * Math.pow(10d, bitCount) + sequence);
        }
    }


    /**
     * value is the single digit that composeCode places first.
     */
    public static enum Category {

        CONFIG_NET(1),
        TRANSPORT(2),
        NETWORK(3),
        OTHER(4);
        int value;

        Category(int value) {
            this.value = value;
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name and
         * NullPointerException for null.
         */
        private static Category fromName(String name) {
            return Category.valueOf(Category.class, name);
        }

        /**
         * values() already returns a fresh array, so clone adds a second copy.
         */
        private static Category[] cloneValues() {
            return Category.values().clone();
        }
    }

    /**
     * value, 1 through 8, is the digit composeCode places after the category.
     */
    public static enum Source {

        SRC_SDK(1),
        SRC_APP(2),
        SRC_IOT(3),
        SRC_MAS(4),
        SRC_MUC(5),
        SRC_MPM(6),
        SRC_CSS(7),
        SRC_MODULE(8);
        int value;

        Source(int value) {
            this.value = value;
        }

        private static Source fromName(String name) {
            return Source.valueOf(Source.class, name);
        }

        private static Source[] cloneValues() {
            return Source.values().clone();
        }
    }

    /**
     * Only CODE_9004 is public; the other codes here are private.
     */
    public static final class CodeGroup9000s {
        private static int reservedB;

        private static int CODE_9002 = 9002;

        private static int CODE_9003 = 9003;

        public static int CODE_9004 = 9004;

        private static int CODE_9005 = 9005;

    }

    /**
     * Only CODE_6024 is reachable from outside; the reserved fields stay 0.
     */
    public static final class CodeGroup6000s {
        private static int reservedB;

        private static int reservedC;

        private static int reservedD;

        private static int reservedE;

        private static int reservedF;

        private static int reservedG;

        private static int reservedH;

        private static int reservedI;

        private static int reservedJ;

        private static int reservedK;

        private static int reservedL;

        private static int reservedM;

        private static int reservedN;

        private static int reservedO;

        private static int reservedP;

        private static int reservedQ;

        private static int reservedR;

        private static int reservedS;

        private static int reservedT;

        private static int reservedU;

        private static int reservedV;

        private static int reservedW;

        public static int CODE_6024 = 6024;

    }

    public static final class CodeGroup4180 {
        public static int CODE_4180 = 4180;
    }

    public static final class CodeGroup4186 {
        public static int CODE_4186 = 4186;
    }


    /**
     * CODE_DEFAULT_RESULT holds the same 4054 as CODE_4054. CODE_LAN_ONLINE holds the same 4169 as
     * CodeGroup4003s.CODE_4169. These are separate fields, so reassigning one leaves the others
     * unchanged.
     */
    public static final class CodeGroup4050s {
        private static int reservedAl;
        private static int reservedAm;
        private static int reservedAn;
        private static int reservedAo;
        private static int reservedAp;
        private static int reservedAq;
        private static int reservedAr;
        private static int reservedAs;
        private static int reservedAt;
        private static int reservedAu;
        public static int CODE_4140 = 4140;
        public static int CODE_DEFAULT_RESULT = 4054;
        public static int CODE_LAN_ONLINE = 4169;

        public static int CODE_4141 = 4141;

        public static int CODE_4142 = 4142;

        public static int CODE_4143 = 4143;

        public static int CODE_4144 = 4144;

        public static int CODE_4145 = 4145;

        /**
         * The hex literals equal the decimals in the names: 0x1000 is 4096, and 0x1013 is 4096 +
         * 19 = 4115.
         */
        public static int CODE_4097 = 0x1001;

        public static int CODE_4096 = 0x1000;

        public static int CODE_4098 = 0x1002;

        public static int CODE_4099 = 0x1003;

        public static int CODE_4100 = 0x1004;

        public static int CODE_4101 = 0x1005;

        public static int CODE_4115 = 0x1013;

        public static int CODE_4116 = 0x1014;

        public static int CODE_4117 = 0x1015;

        public static int CODE_4118 = 0x1016;

        public static int CODE_4119 = 0x1017;

        public static int CODE_4120 = 0x1018;

        public static int CODE_4121 = 0x1019;

        public static int CODE_4146 = 4146;

        public static int CODE_4147 = 4147;

        public static int CODE_4148 = 4148;

        public static int CODE_4149 = 4149;

        public static int CODE_4150 = 4150;

        public static int CODE_4164 = 4164;

        public static int CODE_4165 = 4165;

        public static int CODE_4050 = 4050;

        public static int CODE_4051 = 4051;

        public static int CODE_4052 = 4052;

        public static int CODE_4053 = 4053;
        /**
         * Placed among the 405x codes, but it holds 4154.
         */
        public static int CODE_4154 = 4154;

        public static int CODE_4054 = 4054;

        public static int CODE_4055 = 4055;
        public static int CODE_4056 = 4056;

        public static int CODE_4057 = 4057;

        public static int CODE_4058 = 4058;

        public static int CODE_4059 = 4059;
        public static int CODE_4060 = 4060;

        public static int CODE_4061 = 4061;

        public static int CODE_4062 = 4062;

        public static int CODE_4063 = 4063;

        public static int CODE_4064 = 4064;

        public static int CODE_4065 = 4065;

        public static int CODE_4066 = 4066;

        public static int CODE_4084 = 4084;

        public static int CODE_4082 = 4082;

        public static int CODE_4093 = 4093;

        public static int CODE_4094 = 4094;

        public static int CODE_4130 = 4130;

        public static int CODE_4123 = 4123;
        public static int CODE_4170 = 4170;

        public static int CODE_4124 = 4124;
        public static int CODE_4182 = 4182;

        public static int CODE_4125 = 4125;
        public static int CODE_4171 = 4171;

        public static int CODE_4166 = 4166;
        public static int CODE_4167 = 4167;
        public static int CODE_4168 = 4168;
        public static int CODE_4172 = 4172;
        public static int CODE_4173 = 4173;
        public static int CODE_4174 = 4174;
        public static int CODE_4175 = 4175;
        public static int CODE_4176 = 4176;

    }

    public static final class CodeGroup4031s {
        public static int CODE_4045 = 4045;

        public static int CODE_4046 = 4046;

        public static int CODE_4047 = 4047;

        public static int CODE_4048 = 4048;

        public static int CODE_4049 = 4049;

        public static int CODE_4031 = 4031;

    }

    public static final class CodeGroup4003s {
        private static int reservedAx;

        private static int reservedAy;

        public static int CODE_4090 = 4090;

        public static int CODE_4135 = 4135;

        public static int CODE_4029 = 4029;

        public static int CODE_4003 = 4003;

        public static int CODE_4004 = 4004;

        public static int CODE_4005 = 4005;

        public static int CODE_4013 = 4013;

        /**
         * Same value as CODE_4013 but a separate field, so changing one does not change the other.
         */
        public static int DEFAULT_CODE = 4013;

        public static int CODE_4032 = 4032;

        private static int reservedBa;

        private static int reservedBb;

        private static int reservedBe;

        private static int reservedBf;

        private static int reservedBg;

        private static int reservedBh;

        private static int reservedBi;

        private static int reservedBj;

        private static int reservedBk;

        public static int CODE_4136 = 4136;

        public static int CODE_4137 = 4137;

        public static int CODE_4138 = 4138;

        public static int CODE_4139 = 4139;

        public static int CODE_4160 = 4160;

        public static int CODE_4033 = 4033;

        public static int CODE_4034 = 4034;

        public static int CODE_4008 = 4008;

        public static int CODE_4009 = 4009;

        public static int CODE_4010 = 4010;

        public static int CODE_4011 = 4011;

        public static int CODE_4038 = 4038;

        public static int CODE_4039 = 4039;

        public static int CODE_4016 = 4016;

        public static int CODE_4017 = 4017;

        public static int CODE_4014 = 4014;

        public static int CODE_4015 = 4015;

        public static int CODE_4018 = 4018;

        public static int CODE_4040 = 4040;

        public static int CODE_4041 = 4041;

        public static int CODE_4043 = 4043;

        public static int CODE_4044 = 4044;

        public static int CODE_4026 = 4026;

        public static int CODE_4027 = 4027;

        public static int CODE_4025 = 4025;

        public static int CODE_4024 = 4024;

        public static int CODE_4023 = 4023;
        public static int CODE_4127 = 4127;

        public static int CODE_4128 = 4128;

        public static int CODE_4129 = 4129;

        public static int CODE_4169 = 4169;

        public static int CODE_4183 = 4183;

        public static int CODE_4028 = 4028;

    }

    /**
     * Contains only private static ints left at 0, so it exposes no codes.
     */
    public static final class ReservedCodesH {
        private static int reservedA;
        private static int reservedB;
        private static int reservedC;
        private static int reservedD;
        private static int reservedE;
        private static int reservedF;
        private static int reservedG;
        private static int reservedH;
        private static int reservedI;
        private static int reservedJ;
        private static int reservedK;
        private static int reservedL;
        private static int reservedM;
    }

    public static final class ReservedCodesJ {
        private static int reservedA;
        private static int reservedB;
        private static int reservedC;
        private static int reservedD;
        private static int reservedE;
        private static int reservedF;
        private static int reservedG;
        private static int reservedH;
        private static int reservedI;
        private static int reservedJ;
        private static int reservedK;
    }

    /**
     * Only CODE_4151 is public.
     */
    public static final class CodeGroup4151 {
        private static int reservedB;
        private static int reservedC;

        public static int CODE_4151 = 4151;


    }

}

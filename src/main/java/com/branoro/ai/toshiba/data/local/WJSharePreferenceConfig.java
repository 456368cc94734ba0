/*
 * Declares the contract of a typed key-value settings store. Each value type has a getter that
 * takes a default and a setter, each addressable either by string key or by an int patternIndex,
 * plus clear and removal by one or several keys.
 */
package com.branoro.ai.toshiba.data.local;

public interface WJSharePreferenceConfig {
    void loadConfig();
    void loadConfig(String configName);


    int getInt(String key, int defValue);
    int getInt(int patternIndex, int defValue);
    void setInt(String key, int value);
    void setInt(int patternIndex, int value);

    /**
     * Defaults for float, short, long, double and boolean are boxed while the return types are
     * primitive, so handling a null default is left to implementations; setBoolean also takes a
     * boxed Boolean.
     */
    float getFloat(String key, Float defValue);
    float getFloat(int patternIndex, Float defValue);
    void setFloat(String key, float value);
    void setFloat(int patternIndex, float value);

    byte[] getByte(String key, byte[] defValue);
    byte[] getByte(int patternIndex, byte[] defValue);
    void setByte(String key, byte[] value);
    void setByte(int patternIndex, byte[] value);

    short getShort(String key, Short defValue);
    short getShort(int patternIndex, Short defValue);
    void setShort(String key, short value);
    void setShort(int patternIndex, short value);

    long getLong(String key, Long defValue);
    long getLong(int patternIndex, Long defValue);
    void setLong(String key, long value);
    void setLong(int patternIndex, long value);

    double getDouble(String key, Double defValue);
    double getDouble(int patternIndex, Double defValue);
    void setDouble(String key, double value);
    void setDouble(int patternIndex, double value);

    boolean getBoolean(String key, Boolean defValue);
    boolean getBoolean(int patternIndex, Boolean defValue);
    void setBoolean(String key, Boolean value);
    void setBoolean(int patternIndex, Boolean value);

    String getString(String key, String defValue);
    String getString(int patternIndex, String defValue);
    void setString(String key, String value);
    void setString(int patternIndex, String value);

    void clear();
    void remove(String... keys);
    void remove(String key);
}

/*
 * Holds plain string constants: two skill identifier values, the keys luaQuery and luaControl, and
 * two Japanese washing-machine notification texts.
 */
package com.branoro.ai.toshiba.constant;

public class PluginKey {
    //amazon
    public static final String skillId_value = "YOUR_ALEXA_SKILL_ID";
    public static final String skillId_value_pro = "YOUR_ALEXA_SKILL_ID_PRO";
    public static final String LUA_QUERY = "luaQuery";
    public static final String LUA_CONTROL = "luaControl";
    //洗衣机
    public static final String new_wash_machine_content_1 = "洗剤の残量が少なくなっています";
    public static final String new_wash_machine_content_2 = "柔軟剤の残量が少なくなっています";
}

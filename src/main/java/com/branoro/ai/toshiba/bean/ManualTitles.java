package com.branoro.ai.toshiba.bean;

import java.io.Serializable;

/**
 * Manual title settings of an appliance type; the app reads none of its fields.
 */
public class ManualTitles implements Serializable {


}

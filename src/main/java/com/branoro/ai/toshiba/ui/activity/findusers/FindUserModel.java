package com.branoro.ai.toshiba.ui.activity.findusers;

/**
 * Describe: 查找用户
 */

public class FindUserModel {

}

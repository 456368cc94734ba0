/*
 * Gives each data-binding property name a distinct int id, numbered consecutively from 0 to 47, so
 * binding code can name a property by constant rather than by string.
 */
package com.chad.library;

public class BR {
  /**
   * Id 0 is the data-binding value meaning that all properties of an object changed, rather than
   * one named property.
   */
  public static final int _all = 0;

  /**
   * Names after _all are ordered by character code, so uppercase View takes 1 ahead of lowercase
   * act at 2.
   */
  public static final int View = 1;

  public static final int act = 2;

  public static final int address = 3;

  public static final int apartmentStatus = 4;

  public static final int applianceId = 5;

  public static final int applianceName = 6;

  public static final int applianceType = 7;

  public static final int belongToRoom = 8;

  public static final int birthYear = 9;

  public static final int category = 10;

  public static final int categoryId = 11;

  public static final int childStatus = 12;

  public static final int color = 13;

  public static final int createTime = 14;

  /**
   * View-model entries such as deviceInfoVM share one numbering with plain field names, so their
   * ids do not form a separate range.
   */
  public static final int deviceInfoVM = 15;

  public static final int email = 16;

  public static final int familySize = 17;

  public static final int guideImage = 18;

  public static final int id = 19;

  public static final int isDeviceOwner = 20;

  public static final int isNeedMatchOtherAppliance = 21;

  public static final int isNeedSetRoom = 22;

  public static final int jobNature = 23;

  public static final int leftIcon = 24;

  public static final int leftIconVisible = 25;

  public static final int maritalStatus = 26;

  public static final int matchApplianId = 27;

  public static final int matchApplianName = 28;

  public static final int model = 29;

  public static final int modelNumber = 30;

  public static final int newAddDevice = 31;

  public static final int place = 32;

  public static final int productModel = 33;

  public static final int profilePicUrl = 34;

  public static final int rightIcon = 35;

  public static final int rightIconVisible = 36;

  public static final int sex = 37;

  public static final int ssid = 38;

  public static final int subTitle = 39;

  public static final int subTitleVisible = 40;

  public static final int title = 41;

  public static final int toolbarVM = 42;

  public static final int userInfo = 43;

  public static final int viewMainModel = 44;

  public static final int viewModel = 45;

  public static final int visibility = 46;

  /**
   * wifiPassword holds the highest id, 47, so the 48 constants fill 0 through 47 with no gaps or
   * duplicates.
   */
  public static final int wifiPassword = 47;
}

/*
 * Integer IDs for the bindable property names used by this package's Data Binding layouts,
 * numbered 0 to 40 in alphabetical order of the names. Every entry matches the table in
 * com.zendabex.baselibrary, so a binding call using either class passes the same number for a
 * given name.
 */
package com.zendabex.student.ai;

public class BR {
  /**
   * _all is 0, which Data Binding treats as "every property changed". The constants are
   * compile-time values, so code that reads them holds the numbers inline rather than looking them
   * up.
   */
  public static final int _all = 0;
  public static final int adapter = 1;
  public static final int btnText = 2;
  public static final int coinTotal = 3;
  public static final int copyRight = 4;
  public static final int courseLevel = 5;
  public static final int courseName = 6;
  public static final int cover = 7;
  public static final int current = 8;
  public static final int data = 9;
  public static final int formatDate = 10;
  public static final int fragmentStateAdapter = 11;
  public static final int imageBackUrl = 12;
  public static final int imageDefaultUrl = 13;
  public static final int imageFrontUrl = 14;
  public static final int imageUrl = 15;
  public static final int isNew = 16;
  public static final int isOwn = 17;
  public static final int isUnlocked = 18;
  public static final int item = 19;
  public static final int lessonName = 20;
  public static final int mAdapter = 21;
  public static final int max = 22;
  public static final int medal = 23;
  public static final int medalGroup = 24;
  public static final int pageText = 25;
  public static final int price = 26;
  public static final int progressBarValue = 27;
  public static final int progressCurrent = 28;
  public static final int progressMax = 29;
  public static final int roadIcon = 30;
  public static final int roadName = 31;
  public static final int roadNameEn = 32;
  public static final int roleGroup = 33;
  public static final int sentenceNumber = 34;
  public static final int showProgress = 35;
  public static final int unlockTime = 36;
  public static final int userAvatar = 37;
  public static final int versionNameString = 38;
  public static final int viewModel = 39;
  public static final int wordNumber = 40;
}

/*
 * Checks phone, password, SMS code and email input on the device before any request is sent. Each
 * check method tests its rules in a fixed order and stops at the first one that fails. On a
 * failure it shows a short toast through the application context and returns false; true means
 * every rule passed. Both checkInput overloads use isMobileNumber, so changing the phone pattern
 * there affects both.
 */
package com.pg.publishinggroup.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.ibaselib.utils.ToastUtils;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.app.App;

public class CheckInfoUtils {
  public static boolean checkInput(String phone, String psd, int minLength, int maxLength) {
    boolean result = false;
    if (TextUtils.isEmpty(phone)){
      Toast.makeText(App.getContext(), R.string.tip_phone_can_not_be_empty,
          Toast.LENGTH_SHORT).show();
    } else if (!isMobileNumber(phone)) {
      Toast.makeText(App.getContext(), R.string.tip_phone_regex_not_right, Toast.LENGTH_SHORT).show();
    } else if (psd == null || psd.trim().equals("")) {
      Toast.makeText(App.getContext(), R.string.tip_password_can_not_be_empty,
          Toast.LENGTH_SHORT).show();
    } else if (psd.length() < minLength || psd.length() > maxLength || TextUtils.isEmpty(psd)) {
      Toast.makeText(App.getContext(), R.string.tip_please_input_length_password,
          Toast.LENGTH_SHORT).show();
    } else {
      result = true;
    }

    return result;
  }

  /**
   * Checks only the password's length. Unlike the checkInput overloads, a password made of spaces
   * is not treated as empty here; it is measured as it is.
   */
  public static boolean checkInputParams(String psdNew, int min, int max) {
    boolean result = false;
    String psd = psdNew;
    if (TextUtils.isEmpty(psd)) {
      Toast.makeText(App.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
    } else if (psd.length() < min || psd.length() > max) {
      Toast.makeText(App.getContext(), R.string.tip_please_input_length_password,
          Toast.LENGTH_SHORT).show();
    } else {
      result = true;
    }

    return result;
  }

  /**
   * Uses the same order as the four-argument form, with the code checked between the phone and the
   * password. The code only has to be non-blank; its length is not checked.
   */
  public static boolean checkInput(String phone, String code, String password, int psdMinLength,
      int psdMaxLength) {
    boolean result = false;
    if (TextUtils.isEmpty(phone)) {
      Toast.makeText(App.getContext(), R.string.tip_phone_can_not_be_empty,
          Toast.LENGTH_SHORT).show();
    } else if (!isMobileNumber(phone)) {
      Toast.makeText(App.getContext(), R.string.tip_phone_regex_not_right, Toast.LENGTH_SHORT).show();
    } else if (code == null || code.trim().equals("")) {
      Toast.makeText(App.getContext(), R.string.tip_code_can_not_be_empty,
          Toast.LENGTH_SHORT).show();
    } else if (password == null || password.trim().equals("")) {
      Toast.makeText(App.getContext(), R.string.tip_password_can_not_be_empty,
          Toast.LENGTH_SHORT).show();
    } else if (password.length() < psdMinLength || password.length() > psdMaxLength
        || TextUtils.isEmpty(password)) {
      // This branch shows its message through ToastUtils instead of Toast.makeText, with the same
      // string resource.
      ToastUtils.showShort(R.string.tip_please_input_length_password);
    } else {
      result = true;
    }

    return result;
  }

  /**
   * @验证手机号
   */
  public static boolean isMobileNumber(String mobiles) {
    // The number must start with one of the listed prefixes (13x, 15x except 154, 18x, 170 to 178,
    // 145, 147) and be followed by exactly 8 digits, 11 digits in all. For example, 13812345678
    // matches, while 15412345678 and any 12-digit string do not.
    String telRegex =
        "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
    if (TextUtils.isEmpty(mobiles)) return false;
    else return mobiles.matches(telRegex);
  }
  /**
   * 判断email格式是否正确
   *
   * @param strEmail
   * @return
   */
  public static boolean isEmail(String strEmail) {
    String strPattern =
        "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

    if (TextUtils.isEmpty(strEmail)) {
      return false;
    } else {
      return strEmail.matches(strPattern);
    }
  }
}

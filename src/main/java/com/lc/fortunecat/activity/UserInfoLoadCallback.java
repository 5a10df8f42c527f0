/*
 * Volley success listener that copies the user's profile fields from the JSON reply into
 * MainInfoActivity, builds display strings for sex and birthday, then posts refreshTask to the
 * handler.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

/** 加载已保存的信息 */
class UserInfoLoadCallback implements com.android.volley.Response.Listener<String> {
    final MainInfoActivity activity;

    UserInfoLoadCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        String data = (String) result;
        try {
            JSONObject obj = new JSONObject(data);
            activity.userPhone = obj.optString("mobile");
            int sex = obj.optInt("sex");
            String year = obj.optString("birth_year");// 年
            String month = obj.optString("birth_month");// 月
            String day = obj.optString("birth_day");// 日
            activity.userInviteCode = obj.optString("invitecode");
            activity.userAddress = obj.optString("dizhi");
            activity.userAlipay = obj.optString("alipay");
            activity.userName = obj.optString("truename");
            activity.userBankCard = obj.optString("bankcard");
            // A missing sex field reads as 0 and so shows the male label; every other number shows
            // the female label.
            if (sex == 0) {
                activity.userSex = "男";
            } else {
                activity.userSex = "女";
            }
            // If any part is -1 or empty, the not-filled text is shown; otherwise, for example,
            // year 1990, month 5 and day 3 give 1990-5-3.
            if ("-1".equals(year) || "-1".equals(month) || ("".equals(year)) || ("".equals(month)) || ("-1".equals(day)) || ("".equals(day))) {
                activity.userBirthday = "暂未填写";
            } else {
                // 拼接字符串
                activity.userBirthday = year + "-" + month + "-" + day;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted even after a parse error, so the screen refreshes with whatever fields were set
        // before the exception.
        activity.handler.post(activity.refreshTask);
    }
}

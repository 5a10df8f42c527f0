// Stand-in for ShareSDK (sharing service): the app-extend content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}

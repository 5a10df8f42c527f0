// Stand-in for ShareSDK (sharing service): the SMS target's name.
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}

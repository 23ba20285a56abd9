/*
 * Stand-in for ShareSDK's Yixin message type.
 */
package cn.sharesdk.yixin.utils;

public class YXMessage {
}

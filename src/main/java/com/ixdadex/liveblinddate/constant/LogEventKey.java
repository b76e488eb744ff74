/*
 * Holds the string names of logged events, such as a heartbeat stopping during a call, clicks in
 * the like-guest flow, bottom gift and rose taps, room actions and pay-interception prompts.
 */
package com.ixdadex.liveblinddate.constant;

public class LogEventKey {
    // 通话时心跳中断
    public static final String EVENT_HEARTBEAT_STOP = "heartbeatStop";
    /**
     * The left and right variants are separate string values, so a caller must choose the side
     * explicitly for each click.
     */
    public static final String EVENT_LEFTCLICKLIKEGUEST = "leftClickLikeGuest";
    public static final String EVENT_RIGHTCLICKLIKEGUEST = "rightClickLikeGuest";

    public static final String EVENT_SHOWLIKEGUESTDIALOG = "showLikeGuestDialog";

    // 点击底部送礼
    public static final String EVENT_BOTTOMGIFT = "bottomGift";
    // 点击底部送玫瑰
    public static final String EVENT_BOTTOMROSE = "bottomRose";
    // 送礼后回复礼物并添加好友
    public static final String EVENT_GIFTANDFRIENDS = "giftAndFriends";

    public static final String EVENT_ROOM_SHARE = "roomShare";
    public static final String EVENT_ROOM_FOLLOW = "roomFollow";
    public static final String EVENT_ROOMINVITE = "roomInvite";

    // 房间女号送礼/玫瑰
    public static final String EVENT_HOSTGIFT = "hostGift";
    /**
     * Host gift and rose keys come in plain, girl and boy forms with distinct values, so each form
     * is recorded as a separate event.
     */
    public static final String EVENT_HOSTROSE = "hostRose";
    public static final String EVENT_HOSTGIRLGIFT = "hostGirlGift";
    public static final String EVENT_HOSTGIRLROSE = "hostGirlRose";
    public static final String EVENT_HOSTBOYGIFT = "hostBoyGift";
    public static final String EVENT_HOSTBOYROSE = "hostBoyRose";
    // 房间付费拦截支付弹窗展示事件
    public static final String EVENT_ROOMGIFTPAYINTERCEPTION = "roomGiftPayInterception";

    // 1v1 付费拦截弹窗展示事件
    public static final String EVENT_REQUESTPAYINTERCEPTION = "requestPayInterception";
    // 用户接受邀请被拦截跳转付费弹窗
    public static final String EVENT_ACCEPTINVITE = "acceptInvite";

}

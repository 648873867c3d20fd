/*
 * Holds the MiLink command names grouped by area in nested classes. Of these classes, only Login
 * declares members. Its command strings are picked from Constants.channelType, so one build uses a
 * single command namespace. Each ONLINE name and its TEST or DEV counterpart differ only in the
 * prefix; the part after the second dot is the same.
 */
package com.valletro.zalrivo.common.rpc;

import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.rpc.milink.ChannelType;

/**
 * milink 协议接口
 *
 */
public class RPCCommand {

    /**
     * The fields are computed when Login is first loaded, so Constants.channelType must hold its
     * final value before any code touches Login; a later change to it leaves these strings as they
     * were.
     */
    public static class Login {

        /**
         * ONLINE builds use the bsgsdk.account prefix. TEST and DEV both use zalrivo.account.
         */
        public static String loginCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.login"
                : "zalrivo.account.login";

        /**
         * Example: ONLINE gives "bsgsdk.account.loginbyphone", while TEST and DEV give
         * "zalrivo.account.loginbyphone"; every other field here follows the same pattern.
         */
        public static String loginByPhoneCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.loginbyphone"
                : "zalrivo.account.loginbyphone";

        public static String getCaptchaCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.getcaptcha"
                : "zalrivo.account.getcaptcha";

        public static String changeBindPhoneCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.changebindphone"
                : "zalrivo.account.changebindphone";

        public static String checkBindStateCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.checkbindstate"
                : "zalrivo.account.checkbindstate";

        public static String bindOpenAccountInfoCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.bindopenaccountinfo"
                : "zalrivo.account.bindopenaccountinfo";

        public static String refreshH5TokenCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.refreshh5token"
                : "zalrivo.account.refreshh5token";

        public static String bindPhoneCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.bindphone"
                : "zalrivo.account.bindphone";

        public static String verifyCaptchaCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.verifycaptcha"
                : "zalrivo.account.verifycaptcha";

        /**
         * Adding a command means repeating the same ternary with both prefixes, since no shared
         * code builds the prefix.
         */
        public static String permissionLoginCommand = Constants.channelType == ChannelType.ONLINE ? "bsgsdk.account.permissionlogin"
                : "zalrivo.account.permissionlogin";

    }


    public static class Account {

    }

    public static class User {

    }

    public static class UserMate {

    }

    public static class Horn {

    }

    public static class FileUpload {

    }

    public static class Recharge {

    }

    public static class Nobility {

    }

    public static class Room {

    }

    public static class Activity {

    }

    public static class Gift {

    }

    public static class Feedback {

    }

    /**
     * 信令服务器协议
     */
    public static class Signal {

    }

    public static class NetState {

    }

    public static class RelationC2S {

    }

    public static class System {

    }

    public static class AppUser {

    }

    public static class Message {

    }

    public static class Order {

    }

    public static class OrderComment {

    }

    public static class Skill {

    }

    public static class DispatchOrder {

    }

    public static class TREASURE {

    }

    public static class Templatedate {
    }

    public static class Top {

    }

    public static class Search {

    }

    public static class ClientLocal {

    }

    public static class AppMsg {

    }

    public static class Filter {
    }

    public static class RoomSense {
    }

    /**
     * 声鉴定
     */
    public static class Voice {

    }

    public static class VoiceQuestion {

    }

    public static class RoomMode {

    }

    public static class SplashAd {

    }

    public static class DressUp {

    }

    /**
     * gif接口
     */
    public static class Gif {

    }

    public static class Topic {

    }

    public static class MagicBox {

    }

    public static class RedPacket {

    }

}

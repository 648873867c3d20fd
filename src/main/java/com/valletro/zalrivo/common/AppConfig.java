package com.valletro.zalrivo.common;

import com.valletro.zalrivo.common.rpc.milink.ChannelType;

/**
 * Addresses of the server's web pages. They hang off one web base, the system property
 * zalrivo.web_base (default this machine, http://127.0.0.1/); selectEnvironmentUrls picks the
 * pages of the current environment. The rank URLs are replaced by what the server sends.
 */
public final class AppConfig {
    public static String environment = "";

    public static String USER_AGREEMENT_URL = webBase() + "agreement/user.html";
    public static String PRIVACY_POLICY_URL = webBase() + "agreement/privacy.html";
    public static String MY_GROUP_URL = webBase() + "guild/index.html";
    /** Formatted with the user's id. */
    public static String CUSTOMER_SERVICE_URL = webBase() + "service/index.html?uid=%s";
    public static String RANK_CONTRIBUTION_URL = webBase() + "rank/contribution.html";
    public static String RANK_CHARM_URL = webBase() + "rank/charm.html";

    public static String userAgreementUrl = USER_AGREEMENT_URL;
    public static String privacyShareUrl = webBase() + "agreement/share.html";
    public static String privacyDistributionUrl = webBase() + "agreement/distribution.html";
    public static String guildSettlementUrl = webBase() + "guild/settlement.html";
    public static String withdrawalUrl = webBase() + "wallet/withdrawal.html";
    /** Formatted with the user's id. */
    public static String answerUrl = webBase() + "service/answer.html?uid=%s";

    public static String currentRainRuleUrl;
    public static String currentIncomeBillUrl;
    public static String currentConsumptionBillUrl;

    public static String costTopListUrl = RANK_CONTRIBUTION_URL;
    public static String incomeTopListUrl = RANK_CHARM_URL;
    public static String contributionRankUrl = RANK_CONTRIBUTION_URL;
    public static String charmRankUrl = RANK_CHARM_URL;

    private AppConfig() {
    }

    public static String webBase() {
        String base = System.getProperty("zalrivo.web_base", "http://127.0.0.1/");
        return base.endsWith("/") ? base : base + "/";
    }

    /** The pages of the environment Constants.channelType names. */
    public static void selectEnvironmentUrls() {
        environment = Constants.channelType.name();
        String base = webBase() + (Constants.channelType == ChannelType.ONLINE ? "" : environment.toLowerCase() + "/");
        currentRainRuleUrl = base + "redpacket/rule.html";
        currentIncomeBillUrl = base + "wallet/income.html";
        currentConsumptionBillUrl = base + "wallet/consumption.html";
    }
}

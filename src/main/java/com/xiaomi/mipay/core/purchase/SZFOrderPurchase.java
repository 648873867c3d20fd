/*
 * Extends OrderPurchase with a card number, card password, card type and card money, so it also
 * carries miOrderId, the fee value, the display name and the shared Purchase fields. All four card
 * values are Strings stored as given, and none is transient, so they are written out whenever the
 * object is serialized.
 */
package com.xiaomi.mipay.core.purchase;

public class SZFOrderPurchase extends OrderPurchase {

    public String cardNo;
    public String cardPwd;
    public String cardType;
    public String cardMoney;

    public SZFOrderPurchase() {

    }

    public String getCardMoney() {
        return cardMoney;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}

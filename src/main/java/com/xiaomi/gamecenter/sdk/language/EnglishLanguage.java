/*
 * Supplies English text for the same integer codes that ChineseLanguage maps, using one switch
 * that returns fixed literals. The two tables must keep the same keys: a code added to only one of
 * them gets real text in one language and the unknown-error default in the other.
 */
package com.xiaomi.gamecenter.sdk.language;

public class EnglishLanguage extends BaseLanguage {
    @Override
    public final String getMessage(int errorCode) {
        switch (errorCode) {
            // 200 is the only success code in the low range; 100 to 106 describe request and order
            // problems, and 105 has no case, so it yields Unknown error.
            case 200:
                return "Requested successfully";
            case 106:
                return "Create overseas order timeout";
            case 100:
                return "Some parameters were incorrect";
            case 101:
                return "An order error occurred";
            case 102:
                return "App ID error";
            case 103:
                return "Product codes don't match";
            case 104:
                return "Game Party order ID error";
            case 1001:
                return "Server error";
            case 1002:
                return "Couldn't verify token";
            case 1003:
                return "Too many requests";
            case 2001:
                return "You can add only one account";
            case 2002:
                return "A third party account was associated with your guest account. Guest account will be deleted";
            case 2003:
                return "OpenID error. Please login with guest account.";
            case 2004:
                return "Couldn't verify guest account";
            case 2005:
                return "Couldn't sign in";
            case 2006:
                return "A sign-in error occurred";
            case 2007:
                return "An error in the sign-in json structure occurred";
            case 2008:
                return "App info is blank";
            case 2009:
                return "App ID is blank";
            case 2010:
                return "Account type is blank";
            case 2011:
                return "This account doesn't exist";
            case 2012:
                return "Mi Link account is blank";
            case 2013:
                return "Sign-in info is blank";
            case 3001:
                return "Couldn't create order";
            case 3002:
                return "Couldn't get payment info";
            case 3003:
                return "Couldn't get order info";
            case 3004:
                return "Sign in first";
            case 3005:
                return "The parameter is invalid";
            case 3006:
                return "Async parameter error";
            case 3007:
                return "Payment isn't completed";
            case 3008:
                return "Paid successfully";
            case 3009:
                return "Payment is closed";
            // 3010 and 3014 return identical text, so a caller that needs to tell them apart must
            // compare the codes, not the messages.
            case 3010:
                return "Couldn't complete payment";
            case 3011:
                return "Payment request timed out";
            case 3012:
                return "This order already exists";
            case 3013:
                return "A payment error occurred";
            case 3014:
                return "Couldn't complete payment";
            case 3015:
                return "Requesting payment…";
            // 3101 to 3103 describe steps still in progress rather than outcomes, which is why
            // their text ends with an ellipsis character.
            case 3101:
                return "Creating order…";
            case 3102:
                return "Getting payment info…";
            case 3103:
                return "Getting order info…";
            // From 100001 upward the codes name interface labels, such as account types and dialog
            // buttons. 100022 stands apart from the 100001 to 100009 run, and the codes between
            // them have no case.
            case 100001:
                return "Select account";
            case 100002:
                return "Add account";
            case 100003:
                return "Signing in…";
            case 100004:
                return "Google";
            case 100005:
                return "Guest";
            case 100006:
                return "Facebook";
            case 100007:
                return "Switch accounts";
            case 100008:
                return "A different guest account is associated with this third party account.";
            case 100009:
                return "Couldn't sign in using Google account. Make sure Google Play Services are installed or update to their latest version.";
            case 100022:
                return "Mi Account";
            // 1000011 has no case, so getMessage(1000011) returns Unknown error, while its
            // neighbours 1000010 and 1000012 return their own text.
            case 1000010:
                return "Couldn't sign in automatically. Sign in manually. A data error occurred.";
            case 1000012:
                return "Signing in";
            case 1000013:
                return "Cancel signing in?";
            case 1000014:
                return "Stay signed in";
            case 1000015:
                return "Cancel";
            case 1000016:
                return "Invalid code";
            case 1000017:
                return "Couldn't connect to the network. Couldn't sign in.";
            case 1000018:
                return "Connect to the network and try again";
            case 1000019:
                return "Invalid data";
            case 1000020:
                return "Current time";
            case 1000021:
                return "Just a sec…";
            // Any code without a case, for example 0 or a negative value, returns this text.
            default:
                return "Unknown error";
        }
    }
}

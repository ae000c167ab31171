/*
 * Collects the strings the app shares: full endpoint URLs on one backend host, followed by key
 * names for request parameters and stored values. Nothing here builds or sends a request; callers
 * combine these strings themselves. Each endpoint spells out the host and path prefix in full
 * instead of building on BaseUrl1, so moving the backend means editing every URL.
 */
package com.example.rajgames.utils;

public class Constant {

    /*API Constants  */

    public static final String BaseUrl1="https://app-backend.example/admin/api/v1/";
    public static final String BidHistory="https://app-backend.example/admin/api/v1/BidHistory";
    /**
     * AuthKey and PlayerID are key names, not endpoints, even though they sit among the URLs.
     */
    public static final String AuthKey="AuthKey";
    public static final String PlayerID="PlayerID";
    public static final String HowToPlayLink="https://app-backend.example/admin/api/v1/HowToPlayLink";
    public static final String NotificationHistory="https://app-backend.example/admin/api/v1/NotificationHistory";
    public static final String LogIn="https://app-backend.example/admin/api/v1/login";
    public static final String CheckAlredyLogIn="https://app-backend.example/admin/api/v1/check-player-id";
    public static final String Register="https://app-backend.example/admin/api/v1/register";
    public static final String Otp="https://app-backend.example/admin/api/v1/Otp";
    public static final String ForgetPassword="https://app-backend.example/admin/api/v1/ForgetPassword";
    public static final String ForgetUserName="https://app-backend.example/admin/api/v1/ForgetUserName";
    public static final String ApprovedFundHistory="https://app-backend.example/admin/api/v1/ApprovedFundHistory";
    /**
     * AddFundRequest and AddWallet (below) hold the identical AddWallet URL, so either constant
     * reaches the same endpoint.
     */
    public static final String AddFundRequest="https://app-backend.example/admin/api/v1/AddWallet";
    public static final String AddFundHistory="https://app-backend.example/admin/api/v1/FundHistory";
    public static final String WithdrawlHistory="https://app-backend.example/admin/api/v1/WithdrawlReport";
    public static final String ApprovedWithdrawlReport="https://app-backend.example/admin/api/v1/ApprovedWithdrawlReport";


    public static final String GameType="https://app-backend.example/admin/api/v1/game-types";

    public static final String AccountDetail="https://app-backend.example/admin/api/v1/AccountDetail";
    public static final String AddAccountDetail="https://app-backend.example/admin/api/v1/AddAccountNumber";
    public static final String Gamerates="https://app-backend.example/admin/api/v1/Gamerates";
    public static final String AddWallet="https://app-backend.example/admin/api/v1/AddWallet";
    public static final String AddWithdrawl="https://app-backend.example/admin/api/v1/AddWithdrawl";
    public static final String AddBidRecord="https://app-backend.example/admin/api/v1/AddBidRecord";
    public static final String MarketStatus="https://app-backend.example/admin/api/v1/MarketStatus";
    public static final String ResetPassword="https://app-backend.example/admin/api/v1/reset-password";
    public static final String Markets="https://app-backend.example/admin/api/v1/markets";

    /**
     * The path spells "resent-otp", so callers get exactly that path and not "resend".
     */
    public static final String RESEND_OTP="https://app-backend.example/admin/api/v1/resent-otp";
    public static final String TransactionData="https://app-backend.example/admin/api/v1/transaction-data";
    public static final String myTransaction="https://app-backend.example/admin/api/v1/online-transaction";
    public static final String GetMobileNumber="https://app-backend.example/admin/api/v1/GetMobileNumber";
    public static final String GET_UPI="https://app-backend.example/admin/api/v1/get-upi";


    /**
     * This URL ends in "?version=" so a caller appends the version value directly; "version" is
     * also the name held by Version below.
     */
    public static final String StatusManage="https://app-backend.example/admin/api/v1/status-manage?version=";


    public static final String GETDATE="https://app-backend.example/admin/api/v1/getDates";
    public static final String getUpdatedWalletAmount="https://app-backend.example/admin/api/v1/getUpdatedWalletAmount";

    /*Params*/


    public static final String Version="version";

    /**
     * MarketId maps to the plain key "id", which the server response or request must use for a
     * market's identifier.
     */
    public static final String MarketId="id";
    /**
     * MarketName and Name both hold "name", so they read and write the same key.
     */
    public static final String MarketName="name";

    public static final String Name="name";
    public static final String Mobile="mobile";
    public static final String Email="email";
    public static final String Password="password";
    /**
     * The open_at and close_at keys carry a market's opening and closing times.
     */
    public static final String OpenTime="open_at";
    public static final String CloseTime="close_at";
    public static final String BidResult="bid_result";

    public static final String GAMETYPE="gametype";

    public static final String Points="points";
    public static final String Panna="panna";

    public static final String SelectType="selecttype";
    public static final String SelectDate="selectdate";

    public static final String UserName="username";
    /**
     * user_id is the only parameter key here written in lower-case snake style as its constant
     * name.
     */
    public static final String user_id="user_id";
    public static final String AdminMobile="admin_mobile";
    public static final String address="address";
    public static final String city="city";
    public static final String pinCode="pin_code";
    public static final String bankName="bank_name";
    public static final String accountNo="account_num";
    public static final String ifscCode="ifsc_code";
    public static final String acHolderName="ac_holder_name";
    public static final String walletAmount="wallet_amount";
    public static final String paytmNo="paytm_no";
    public static final String googlePayNo="google_pay";
    public static final String phonePayNo="phone_pay";
    public static final String AfterLogOutName="after_logout_name";
    /**
     * Key for the stored login flag; FireBaseMessagingService reads the same "isLogin" key, with
     * false by default, to choose between the main and login screens.
     */
    public static final String isLogin="isLogin";



}

/*
 * Holds the app-wide keys and codes that screens share: Bundle extra keys, storage keys such as
 * TOKEN read through SPUtils, event-bus codes, result codes and numeric type codes. Only the
 * fields marked final are compile-time constants; the others are plain static fields. Numeric
 * values repeat across groups. For instance, 1 is TYPE_LOGIN_PSD, TYPE_CODE_REGISTER,
 * TYPE_REGISTER_NORMAL, SOURCE_SINGLE and EVENT_CODE_MAIN, so a value only has meaning together
 * with the key or call it goes with.
 */
package com.pg.publishinggroup.constant;

public class Constant {

    public static String BASE_URL = "http://203.0.113.10";

    public static String WeChatAppID = "YOUR_WECHAT_APP_ID";
    public static String LOGIN = "LOGIN";
    /**
     * Key of the stored login token; MemberCardActivity reads it through SPUtils and sends it with
     * the card request.
     */
    public static String TOKEN = "TOKEN";
    public static String USER = "USER";
    public static String MOBILE = "MOBILE";

    public static String IS_SET_PAY_PSD = "is_set_pay_psd";
    public static String REGISTER_TAB = "register_tab";
    public static String MONEY_TYPE = "money_type";

    public static String SEARCH_KEY = "search";

    public static final String BOOK_TYPE_PAGE = "page";//page (1 实体书) / ebook (2 电子书))
    public static final String BOOK_TYPE_EBOOK = "ebook";//page (1 实体书) / ebook (2 电子书))
    public static String EBOOK_TAB = "ebook_tab";
    public static String BOOK_TYPE = "type";//page (1 实体书) / ebook (2 电子书))
    /**
     * Numeric counterparts of BOOK_TYPE_PAGE and BOOK_TYPE_EBOOK; unlike those two, these are not
     * final.
     */
    public static int BOOK_TYPE_PAGE_INT = 1;
    public static int BOOK_TYPE_EBOOK_INT = 2;
    public static String PAY_RESULT = "pay_result";//支付结果
    /**
     * The hex codes in this block all differ from one another, e.g. PAY_SUCCESS is 0x10001 (65537)
     * and PAY_FAIL is 0x10002 (65538), so comparing by value never confuses them.
     */
    public static final int PAY_SUCCESS = 0x10001;//支付结果
    public static final int PAY_FAIL = 0x10002;//支付结果
    public static final int PAY_FAIL_REVIEW = 0x11112;//共读支付失败
    public static final int COUPON_SUCCESS = 0x11223;//优惠卷
    public static final int READ_BOOK_CHARGE = 0x89567;//消费跳
    public static final int APPCASH = 0x11113;

    public static final String RECHARGE = "充值";
    public static final String WITHDRAW = "提现";

    public static final int PLAY_FINISH = 0x12345;//刷新支付结果

    /**
     * Bundle key for a SOURCE_BUY_* value; MemberCardActivity puts SOURCE_BUY_CARD under it before
     * opening ChoicePayActivity.
     */
    public static String SOURCE_PAY = "source_pay";

    /**
     * These are numbered 3 to 6, so they never equal SOURCE_SINGLE (1) or SOURCE_SHOPPING_CART
     * (2).
     */
    public static final int SOURCE_BUY_CARD = 3;//支付页，购买会员卡
    public static final int SOURCE_BUY_EBBOK = 4;//支付页，购买电子书
    public static final int SOURCE_BUY_PBOOK = 5;//支付页，购买实体书
    public static final int SOURCE_BUY_REVIEW = 6;//支付页，共读


    public static final int REFRESH_ORDER = 0x10009;//去支付后刷新订单

    public static final int REQUEST_ALBUM_CODE = 10003;

    /**
     * MemberCardActivity stores the card's id and amount under these two keys as strings.
     */
    public static String CARD_ID = "card_id";//会员卡id
    public static String CARD_PRICE = "card_price";//会员卡价格
    public static String ORDER_ID = "order_id";//订单id
    public static String ORDER_PRICE = "order_price";//订单价格
    public static String ORDER_PIC = "order_pic";
    public static String SINGLE_ID = "single_id";//单买id
    public static String SINGLE_PRICE = "single_price";//单买价格
    public static String BOOK_ID = "book_id";

    public static final String PAY_PWD_RESET = "pay_pwd_reset";
    public static final String PAY_PWD_FORGET = "pay_pwd_forget";

    /**
     * The four numeric payment types line up by name with the four string types below: 1 balance,
     * 2 weixin, 3 alipay, 4 unionpay.
     */
    public static final int TYPE_INT_BALANCE = 1;//余额支付
    public static final int TYPE_INT_WECHAT = 2;
    public static final int TYPE_INT_ALI = 3;
    public static final int TYPE_INT_UNION = 4;

    public static final String TYPE_BALANCE = "balance";//余额支付
    public static final String TYPE_PAY_WECHAT = "weixin";
    public static final String TYPE_PAY_ALI = "alipay";
    public static final String TYPE_PAY_UNION = "unionpay";

    /**
     * The login types and the verification-code types both use 1 and 2, so a value alone does not
     * tell which set it came from.
     */
    public static final int TYPE_LOGIN_PSD = 1;
    public static final int TYPE_LOGIN_CODE = 2;
    public static final int TYPE_CODE_REGISTER = 1;//验证码类型
    public static final int TYPE_CODE_LOGIN = 2;//验证码类型
    //1普通读者 2作者 3编辑
    public static final int TYPE_REGISTER_NORMAL = 1;//注册类型
    public static final int TYPE_REGISTER_AUTHOR = 2;//注册类型
    public static final int TYPE_REGISTER_EDITOR = 3;//注册类型

    /**
     * These share 3 and 4 with other groups here; for example, TYPE_RESET_LOGIN_PSD equals
     * TYPE_REGISTER_EDITOR and TYPE_INT_ALI.
     */
    public static final int TYPE_RESET_LOGIN_PSD = 3;
    public static final int TYPE_SET_PAY_PSD = 4;

    public static String ADDRESS_TYPE = "address_type";//地址类型
    public static final String ADDRESS_EDIT = "address_edit";//编辑/添加
    public static final String ADDRESS_ADD = "address_add";//编辑/添加
    public static final int SOURCE_SHOPPING_CART = 2;//购物车
    public static final int SOURCE_SINGLE = 1;//单买
    public static String ADDRESS_CHANGE = "address_change";//购买/切换
    public static String ADDRESS_NEW = "address_new";//初始新建
    public static String ADDRESS_ID = "address_id";
    public static String ADDRESS_BEAN = "address_bean";
    /**
     * A plain static int, not final like most other codes here; 0x187 is 391.
     */
    public static int ADDRESS_RESULT = 0x187;//地址返回码

    public static String INTEGRAL_TAB = "integral_tab";//积分详情
    public static String INTERACT_TAB = "interact_tab";//互动详情
    /*tab*/
    public static String SEARCH_TAB = "search_tab";//搜索
    public static String BOOKLIST_TAB = "booklist_tab";//本地
    public static String MINE_ORDER_TAB = "mine_order_tab";//我的订单
    public static String BILLBOARD_TAB = "billboard_tab";// 书架 / 排行榜
    /*阅读设置*/
    public static final int ADD_SHELF_SUCCESS =0x98932;//加入书架
    public static String TEXT_SIZE = "text_size";
    /**
     * The key text is "line_apace", and stored values are found only under that exact spelling.
     */
    public static String LINE_SPACE = "line_apace";
    public static String TEXT_BG = "text_bg";
    public static String TEXT_IS_NIGHT = "is_night";
    public static String BOOK_EXIT_TAG = "exit_read";//退出阅读

    public static String SHELF_ADD = "shelf_add";

    public static String REVIEW_PRICE = "review_price";
    public static String REVIEW_ID = "review_id";//任务id
    public static String TYPE_REVIEW = "type_review";//用于判断是书评列表还是书评详情
    /**
     * The two values stored under the TYPE_REVIEW key.
     */
    public static final String TYPE_REVIEW_LIST = "review_list";
    public static final String TYPE_REVIEW_DETAIL = "review_detail";
    public static String REVIEW_LIST_ID = "review_list_id";//共读列表id
    public static String REVIEW_LIST_NAME = "review_list_name";//共读列表名称
    public static String REVIEW_CONTENT = "review_content";//提交的内容
    public static String REVIEW_BOOK_ID = "review_book_id";//共读书籍id
    public static String REVIEW_ORDER_ID = "review_order_id";//共读订单id
    /*订单中心*/
    public static String BOOK_ORDER_TYPE = "book_order_type";
    public static String BOOK_BUY_NOW_BEAN = "book_bean";
    public static String MEMBER_READ_BEAN = "member_read_bean";
    public static final String BOOK_ORDER_SHOPPING_CART = "book_order_shopping_cart";
    public static final String BOOK_ORDER_BUY_NOW = "book_order_buy_now";
    public static final String BOOK_SHOPPING_CART = "book_shopping_cart";
    public static final String BOOK_SHELF = "book_shelf";

    public static final String COMMENT_PAGE = "comment_page";
    public static final String COMMENT_EBOOK = "comment_ebook";

    /*阅读
 * 跳转标识
 * */
    public static String BOOK_TAG = "book_tag";
    public static String BOOK_CHAPTER_ID = "chapter_id";
    public static String BOOK_CHAR_INDEX = "char_index";
    public static String BOOK_TAG_TITLE = "book_tag_title";
    public static String BOOK_PAGE_INDEX = "book_page_index";
    public static String BOOK_PAGE_SUM = "book_page_sum";
    public static String PAY_PWD_TYPE = "pay_pwd_type";
    public static String ADDRESS_TYPE_1 = "address_type_1";
    public static String LOGIN_BOOLEAN_BACK = "login_boolean_back";
    public static String COMMENT_TYPE = "comment_type";

    /*event bus*/
    public static final int EVENT_CODE_MAIN = 1;
    public static final int EVENT_CODE_COMMENT = 2;
    public static final int CODE_FINISH_LOGIN = 0x13834;
    public static final int EVENT_COUPON = 803;
    public static final int EVENT_CODE_ORDER_CANCEL = 804;
    public static final int EVENT_FP = 805;
    //登录是否可退出
    public static final String LOGIN_CAN_BACK = "login_can_back";
    public static final String LOGIN_CAN_NOT_BACK = "login_can_not_back";

}

/*
 * Declares the Retrofit service for a publishing and bookstore backend. The string constants are
 * server paths, and each method binds one of them to an HTTP call whose arguments become request
 * fields. Retrofit builds the implementation at runtime. Each method returns an RxJava 2
 * Observable that sends its request on every subscription and emits the reply, either converted
 * into a bean or left as a raw ResponseBody for the caller to parse. Most calls are form-encoded
 * POSTs, and many carry a token field. Several paths are shared by more than one method, so
 * requests on such a path differ only in the fields they send.
 */
package com.pg.publishinggroup.apiservices;

import com.pg.publishinggroup.apiservices.model.AboutBookBean;
import com.pg.publishinggroup.apiservices.model.AddressBean;
import com.pg.publishinggroup.apiservices.model.ArticleBean;
import com.pg.publishinggroup.apiservices.model.BillBean;
import com.pg.publishinggroup.apiservices.model.BookChoiceBean;
import com.pg.publishinggroup.apiservices.model.BookCommentBean;
import com.pg.publishinggroup.apiservices.model.BookContentBean;
import com.pg.publishinggroup.apiservices.model.BookDetailBean;
import com.pg.publishinggroup.apiservices.model.BookReViewBean;
import com.pg.publishinggroup.apiservices.model.BookTypeBean;
import com.pg.publishinggroup.apiservices.model.CallMeBean;
import com.pg.publishinggroup.apiservices.model.CardBean;
import com.pg.publishinggroup.apiservices.model.ChapterBean;
import com.pg.publishinggroup.apiservices.model.ChildBookTypeBean;
import com.pg.publishinggroup.apiservices.model.ChoiceReViewBean;
import com.pg.publishinggroup.apiservices.model.CouponsBean;
import com.pg.publishinggroup.apiservices.model.CreditDetailBean;
import com.pg.publishinggroup.apiservices.model.GetMineBean;
import com.pg.publishinggroup.apiservices.model.IdentityBean;
import com.pg.publishinggroup.apiservices.model.InteractBean;
import com.pg.publishinggroup.apiservices.model.InteractDetailBean;
import com.pg.publishinggroup.apiservices.model.LoginBean;
import com.pg.publishinggroup.apiservices.model.MemberReadBean;
import com.pg.publishinggroup.apiservices.model.MineBookBean;
import com.pg.publishinggroup.apiservices.model.MineCardBean;
import com.pg.publishinggroup.apiservices.model.MineCommentBean;
import com.pg.publishinggroup.apiservices.model.MineReViewBean;
import com.pg.publishinggroup.apiservices.model.MineWalletBean;
import com.pg.publishinggroup.apiservices.model.OrderCommentBean;
import com.pg.publishinggroup.apiservices.model.OrderDetailBean;
import com.pg.publishinggroup.apiservices.model.PageChapterBean;
import com.pg.publishinggroup.apiservices.model.PayPsdBean;
import com.pg.publishinggroup.apiservices.model.ReViewInfoBean;
import com.pg.publishinggroup.apiservices.model.RegisterBean;
import com.pg.publishinggroup.apiservices.model.ReviewListBean;
import com.pg.publishinggroup.apiservices.model.SearchBean;
import com.pg.publishinggroup.apiservices.model.ShoppingCartBean;
import com.pg.publishinggroup.apiservices.model.SingleDownListBean;
import com.pg.publishinggroup.apiservices.model.SingleDownLoadBean;
import com.pg.publishinggroup.apiservices.model.SingleListBean;
import com.pg.publishinggroup.apiservices.model.SingleListDetailBean;
import com.pg.publishinggroup.apiservices.model.SortThreeBean;
import com.pg.publishinggroup.apiservices.model.SubjectBean;
import com.pg.publishinggroup.apiservices.model.SubjectDetailBean;
import com.pg.publishinggroup.apiservices.model.SureOrderBean;
import com.pg.publishinggroup.apiservices.model.VoteDetailBean;
import com.pg.publishinggroup.apiservices.model.YongHuXieYiBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiServices {

    String IMAGE ="try";//图片地址
    /**
     * sendCode posts mobile and type here. register, login, resetPsd, setPayPsd, forgetPsd and
     * forgetPayPwd each carry a separate code field.
     */
    String SENDCODE ="/index.php/Public/sendSms";//获取验证码

    /**
     * Paths that start with "/" are resolved against the host of the base URL, so any path segment
     * in the base URL is dropped for them.
     */
    String REGISTER ="/index.php/Public/register";//注册

    String LOGIN ="/index.php/Public/login";//登录

    String RESET_PSD ="/index.php/User/update_pwd";//密码重设

    /**
     * This is the same path as SET_PAY_PSD. forgetPayPwd sends mobile, password and code, while
     * setPayPsd sends token, code, password and confirm_pwd.
     */
    String FORGET_PAY_PWD ="/index.php/User/pay_pwd";//忘记密码

    String FORGET_PWD ="/index.php/Public/forget_paw";//忘记密码

    /**
     * requestMain posts only the token and gets back an unparsed ResponseBody.
     */
    String MAIN ="/index.php/Index/index";//首页,请求首页需要token

    String BOOK_TYPE ="/index.php/Book/index";//书籍分类

    String BOOK_LIST ="/index.php/Book/book";//书籍列表

    String BOOK_DETAIL ="/index.php/Book/detail";//书籍详情

    String COMMENT ="/index.php/Book/comment";//书籍评论列表

    String RECOMMEND ="/index.php/Book/recommend";//推荐列表

    String BOOK_ADD_COMMENT ="/index.php/Book/addComment";//添加评论

    String CARTBOOKLIST ="/index.php/Cart/index";

    String BOOK_BUY ="/index.php/Cart/cart_order";//购买书籍

    String ADDCART ="/index.php/Cart/addCart";//加入购物车

    String  DELCARTBOOK="/index.php/Cart/delCartBook";//删除购物车书籍

    /**
     * sureOrder sends only the token, so the server must get the selected cart contents from its
     * own state, which cartSelectedBook and changeNum write to.
     */
    String SUREORDER ="/index.php/Cart/Cart2";//结算,校验合法

    /**
     * checkCount sends the same token, address_id, coupon_id and pay_points fields that start
     * commitOrder's parameter list.
     */
    String CHECK_COUNT="/index.php/Cart/check_count_order_money";//查询数量

    String GET_MINE ="/index.php/User/profile";//获取个人信息

    String ADDRESS ="/index.php/User/address";//获取收银地址

    String ADD_ADDRESS ="/index.php/User/addAddress";//添加收货地址

    String COUPON ="/index.php/User/coupon";//优惠券

    String ORDER_NUM ="/index.php/User/order_stype_count";//数量

    String DEL_ADDRESS ="/index.php/User/delAddress";//删除收货地址

    String CREDIT ="/index.php/User/credit";//积分明细

    String EXCHANGE ="/index.php/User/exchange";//兑换券

    String SPECIAL ="/index.php/Book/special";//专题

    String UPLOADAVATAR ="/index.php/User/update_avatar";//修改头像

    String CHANGE_NICK ="/index.php/User/update_nickname";//修改用户昵称

    String ORDERDETAIL ="/index.php/User/detail";

    String PAPER_CHAPTER ="/index.php/Book/paper_content";//纸质书章节

    String APPLY_CASH ="/index.php/User/applyCash";//提现

    String TORECHARGE ="/index.php/User/toRecharge";//充值

    String EDIT_ADDRESS ="/index.php/User/editAddress";//编辑地址

    String SET_ADDRESS ="/index.php/User/setAddress";//设为默认地址

    String CONFIRMORDER ="/index.php/User/confirmOrder";//确定收货

    String MINEORDER ="/index.php/User/order";//我的订单

    String DELORDER ="/index.php/User/delOrder";//删除订单

    String CANCELORDER ="/index.php/User/cancelOrder";//取消订单

    String PAYORDER ="/index.php/Cart/payOrder";//去支付

    /**
     * commitOrder posts to this path with the address, coupon, points and invoice fields in one
     * request.
     */
    String COMMITORDER ="/index.php/Cart/cart3";//提交订单

    String ADDSHELF ="/index.php/Book/addShelf";//加入书架

    String MEMBERREAD ="/index.php/Book/shelf";//成员阅读

    String BOOKCONTENT ="/index.php/Book/content";//书籍章节内容

    String BOOKCHAPTER ="/index.php/Book/chapter";//书籍章节

    String ARTICLE ="/index.php/Index/article";//协议文章

    String BUYEBOOK ="/index.php/Cart/ebookBuy";//购买电子书

    String MINECOMMENT ="/index.php/User/comment";//我的评论

    String SINGLELIST ="/index.php/Book/single";//单本书

    String SINGLEDETAIL ="/index.php/Book/singleDetail";//单本书详情

    String MESSAGE ="/index.php/Interact/message";//读者互动箱

    /**
     * VOTE and RECORD share the same trailing comment but are separate paths. vote lists by page,
     * and record posts a single id.
     */
    String VOTE ="/index.php/Interact/vote";//投票

    String RECORD ="/index.php/Interact/record";//投票

    String DELETESHELF ="/index.php/Book/delShelf";//删除书架

    String NEWS ="/index.php/Interact/news";//公司展厅

    String NEWS_DETAIL ="/index.php/Interact/detail_news";//公司展厅详情

    String SEARCH ="/index.php/Book/search";//搜索

    String SPECIAL_DETAIL ="/index.php/Book/specialDetail";//专题详情

    String CHANGENUM ="/index.php/Cart/changeNum";//修改购物车数量

    String RELATE ="/index.php/Book/relate";//相关书籍

    String RANK ="/index.php/Index/rank";//排行榜

    /**
     * This is shared with FORGET_PAY_PWD. setPayPsd is parsed into PayPsdBean, while forgetPayPwd
     * returns a raw body.
     */
    String SET_PAY_PSD ="/index.php/User/pay_pwd";//设置支付密码

    String VERIFY_PAY_PSD ="/index.php/User/verifyPaypwd";//校验支付密码

    String SHARE ="/index.php/User/share";//分享

    String ORDERCOMMENT ="/index.php/Book/orderComment";//订单评论

    String DELIMPRESS ="/index.php/Book/delImpress";//删除印象

    /**
     * This has the same value as REVIEWER, which is the constant that reviewer and reviewerType
     * use.
     */
    String REVIEWRE  = "/index.php/Book/reviewer";//推荐书评

    String REVIEW ="/index.php/Book/book_impress";//书评

    String SENDSHARE ="/index.php/Public/send_partook";

    String IDENTITY ="/index.php/Public/profile";//身份确认

    String BOOKSELECTED ="/index.php/Book/selected";//书籍精选

    /**
     * voteDetail and interactDetail both post id and token here. Only the bean each reply is
     * parsed into differs.
     */
    String INTERACT_DETAIL ="/index.php/Interact/detail";

    String CARD ="/index.php/Book/card";//电子卡

    String BUYCARD ="/index.php/Book/buyCard";//购买电子读书卡

    String SINGLEDOWNLOAD ="/index.php/Book/singleDownload";//单本书下载前获取信息

    String SINGLEDOWNLOADRECORD ="/index.php/Book/download";//单本书下载记录

    String DELSINGLEDOWNLOADRECORD ="/index.php/Book/delDownload";

    String GETYONGHU ="/index.php/Public/get_register_info";//用户协议

    String GETLIANXI ="/index.php/Public/get_service_info";//联系我们

    String MINEEBOOK ="/index.php/User/myEbook";//我的电子书

    String MINECARD ="/index.php/User/myCard";//我的电子卡

    String MINEWALLET ="/index.php/User/balance";//我的钱包

    String MINEIMPRESS ="/index.php/User/impress";//我的书评

    String CARTSELECTBOOK ="/index.php/Cart/choose_cart";//购物车选择购买的书

    String ADDIMPRESS ="/index.php/Book/addImpress";//添加书评

    String INVOICE_INQUIRY ="/index.php/Cart/select_electronic";//电子发票

    /**
     * INVOICE_DELETE, INVOICE_ELE_INFO and INVOICE_MINE_INFO share one path. invoiceDelete and
     * invoiceMineInfo both send only the token, so their requests are identical. invoiceEleInfo
     * sends whatever map the caller builds.
     */
    String INVOICE_DELETE ="/index.php/User/appreciation_electronic";//删除发票

    String INVOICE_ELE_INFO ="/index.php/User/appreciation_electronic";//电子发票

    String INVOICE_MINE_INFO ="/index.php/User/appreciation_electronic";//我的发票

    String INVOICE_INSTRUCTION ="/index.php/User/electronic_instruction";//电子发票说明

    String INVOICE_SHENHE ="/index.php/User/check_appreciation_electronic";//审核

    String INVOICE_SHUOMING ="/index.php/User/appreciation_electronic_instruction";//说明

    String SEARCHSINGLELIST ="/index.php/Book/searchSingle";//电子书单本列表搜索

    String REVIEWER = "/index.php/Book/reviewer";

    String SINGLEBUY="/index.php/Book/singleBuy";

    String PR_INVOICE_MINE_INFO="/index.php/User/get_user_electronic";

    String PR_INVOICE_ELE_INFO="/index.php/User/user_electronic";

    String REVIEW_LIST="index.php/Book/get_reviewer";//书评人推荐列表


    /**
     * This also has no leading "/", so it is resolved relative to the base URL's path in the same
     * way as REVIEW_LIST.
     */
    String REVIEW_INFO="index.php/Public/writer_info";//书评人信息

    String UPLOAD_IMG="/index.php/Public/uploadImage";//上传图片


    @FormUrlEncoded
    @POST(CARTBOOKLIST)
    Observable<ShoppingCartBean> bookListInShoppingcart(@Field("token") String token);

    /**
     * order_id is sent as an int here and in cancelOrder. confirmOrder, delOrder, orderComment,
     * payOrder and invoiceInquiry take it as a String, which is dropped from the body when null.
     */
    @FormUrlEncoded
    @POST(ORDERDETAIL)
    Observable<OrderDetailBean> orderDetail(@Field("token") String token,  @Field("order_id") int orderId);

    /**
     * This uses the same page and token fields as singleList plus title, and the reply is parsed
     * into the same SingleListBean. A null title is left out of the body.
     */
    @FormUrlEncoded
    @POST(SEARCHSINGLELIST)
    Observable<SingleListBean> serchsingleList(@Field("page") int page, @Field("token") String token, @Field("title") String title);

    @FormUrlEncoded
    @POST(SINGLELIST)
    Observable<SingleListBean> singleList(@Field("page") int page, @Field("token") String token);

    @FormUrlEncoded
    @POST(PAPER_CHAPTER)
    Observable<PageChapterBean> pageChapter(@Field("token") String token, @Field("id") int id);

    /**
     * vote, message and news all parse into InteractBean. news sends only the page, with no token.
     */
    @FormUrlEncoded
    @POST(VOTE)
    Observable<InteractBean> vote(@Field("page") int page, @Field("token") String token);

    @FormUrlEncoded
    @POST(RECORD)
    Observable<ResponseBody> record(@Field("token") String token, @Field("id") int id);

    @FormUrlEncoded
    @POST(MESSAGE)
    Observable<InteractBean> message(@Field("page") int page, @Field("token") String token);

    @FormUrlEncoded
    @POST(INVOICE_DELETE)
    Observable<ResponseBody> invoiceDelete(@Field("token") String token);

    @FormUrlEncoded
    @POST(MEMBERREAD)
    Observable<MemberReadBean> memberRead(@Field("token") String token);

    @FormUrlEncoded
    @POST(DELSINGLEDOWNLOADRECORD)
    Observable<ResponseBody> delSingleDownRecord(@Field("token") String token, @Field("id") int id);

    @FormUrlEncoded
    @POST(CONFIRMORDER)
    Observable<ResponseBody> confirmOrder(@Field("token") String token, @Field("order_id") String id);

    @FormUrlEncoded
    @POST(ORDERCOMMENT)
    Observable<OrderCommentBean> orderComment(@Field("order_id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST(DELORDER)
    Observable<ResponseBody> delOrder(@Field("token") String token, @Field("order_id") String id);

    /**
     * The reply is returned unparsed, so the caller reads the order list from the raw body. Both
     * type and page are ints and are always sent.
     */
    @FormUrlEncoded
    @POST(MINEORDER)
    Observable<ResponseBody> mineOrder(@Field("token") String token, @Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST(MINECARD)
    Observable<MineCardBean> mineCard(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST(MINEEBOOK)
    Observable<MineBookBean> mineBook(@Field("token") String token);

    @FormUrlEncoded
    @POST(MINEWALLET)
    Observable<MineWalletBean> mineWallet(@Field("token") String token, @Field("page") int page);

    /**
     * cat_id is the only field, so this request carries no session token.
     */
    @FormUrlEncoded
    @POST(RECOMMEND)
    Observable<ResponseBody> reCommend(@Field("cat_id") int catId);

    /**
     * Every entry in the map becomes a form field named by its key. Retrofit throws
     * IllegalArgumentException if the map, any key or any value is null, so optional entries must
     * be left out of the map rather than set to null.
     */
    @FormUrlEncoded
    @POST(INVOICE_ELE_INFO)
    Observable<ResponseBody> invoiceEleInfo( @FieldMap HashMap<String ,String>strMap);

    @FormUrlEncoded
    @POST(INTERACT_DETAIL)
    Observable<VoteDetailBean> voteDetail(@Field("id") int id ,@Field("token") String token);//投票详情

    @FormUrlEncoded
    @POST(PR_INVOICE_MINE_INFO)
    Observable<ResponseBody> invoicePrMineInfo(@Field("token") String token);

    /**
     * The map rules match invoiceEleInfo, but this posts to PR_INVOICE_ELE_INFO, whose path
     * differs from the shared appreciation_electronic one.
     */
    @FormUrlEncoded
    @POST(PR_INVOICE_ELE_INFO)
    Observable<ResponseBody> invoicePrEleInfo(@FieldMap HashMap<String ,String>strMap);

    @FormUrlEncoded
    @POST(INVOICE_SHENHE)
    Observable<ResponseBody> invoiceShenHe(@Field("token") String token);

    @FormUrlEncoded
    @POST(INTERACT_DETAIL)
    Observable<InteractDetailBean> interactDetail(@Field("id") int id ,@Field("token") String token);

    /**
     * This posts only the id to NEWS_DETAIL and reuses InteractDetailBean for the reply.
     */
    @FormUrlEncoded
    @POST(NEWS_DETAIL)
    Observable<InteractDetailBean> newDetail( @Field("id") int id );


    /**
     * This field-based overload sends bid and rid as ints, which are always present, while a null
     * content or pay_code is omitted.
     */
    @FormUrlEncoded
    @POST(ADDIMPRESS)
    Observable<ResponseBody> addImpress( @Field("token") String token, @Field("bid") int bid,
                                         @Field("content") String content  ,  @Field("rid")int rid,  @Field("pay_code") String payCode );//添加评论

    /**
     * The map overload takes Object values, which Retrofit turns into field text with toString. An
     * Integer 7 is sent as "7", for example. Null keys or values throw instead of being skipped.
     */
    @FormUrlEncoded
    @POST(ADDIMPRESS)
    Observable<ResponseBody> addImpress(@FieldMap HashMap<String ,Object> impressMap);//添加书评

    /**
     * cid is a String, so passing null omits the field rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST(BUYCARD)
    Observable<ResponseBody> buyCard( @Field("token") String token, @Field("cid") String cid, @Field("pay_code") String payCode );

    @FormUrlEncoded
    @POST(CARD)
    Observable<CardBean> card(@Field("token") String token);//电子卡


    /**
     * Both ids are ints and are always sent. With id 5 and bookNum 3, the body carries id=5 and
     * book_num=3 alongside the token.
     */
    @FormUrlEncoded
    @POST(CHANGENUM)
    Observable<ResponseBody> changeNum(@Field("token") String token, @Field("id") int id , @Field("book_num") int bookNum );


    /**
     * Shares CHANGENUM with changeNum but sends id as a String and is_special instead of
     * book_num. A null id or null flag is left out of the body.
     */
    @FormUrlEncoded
    @POST(CHANGENUM)
    Observable<ResponseBody> changeFreeBook(@Field("token") String token, @Field("id") String id , @Field("is_special") String isSpecial );

    /**
     * The page is sent as an int on every call, so paging state lives with the caller, which
     * increments the number between calls.
     */
    @FormUrlEncoded
    @POST(CREDIT)
    Observable<CreditDetailBean> credit(@Field("token") String token, @Field("page") int page );


    @FormUrlEncoded
    @POST(INVOICE_SHUOMING)
    Observable<ResponseBody> invoiceShuoMing(@Field("token") String token);



    /**
     * bookChapter and bookContent post identical token and id fields to different paths and parse
     * the replies into ChapterBean and BookContentBean respectively.
     */
    @FormUrlEncoded
    @POST(BOOKCHAPTER)
    Observable<ChapterBean> bookChapter(@Field("token") String token, @Field("id") int id);//书籍章节

    @POST(REVIEWER)
    Observable<ResponseBody> reviewer();

    /**
     * This issues a GET to the same REVIEWER path as reviewer and parses the reply into
     * ChoiceReViewBean.
     */
    @GET(REVIEWER)
    Observable<ChoiceReViewBean> reviewerType();


    /**
     * cart_id is a String, so a caller can pass one id or whatever combined form the server
     * accepts. check_status is an int and is always sent.
     */
    @FormUrlEncoded
    @POST(CARTSELECTBOOK)
    Observable<ResponseBody> cartSelectedBook(@Field("token") String token, @Field("cart_id") String cartId , @Field("check_status") int checkStatus );


    @FormUrlEncoded
    @POST(SINGLEDOWNLOAD)
    Observable<SingleDownLoadBean> singleDown(@Field("token") String token, @Field("id") int id);



    /**
     * Download records are paged by an int page. delSingleDownRecord removes one record by int id.
     */
    @FormUrlEncoded
    @POST(SINGLEDOWNLOADRECORD)
    Observable<SingleDownListBean> singleDownRecord( @Field("token") String token,  @Field("page") int page);

    @FormUrlEncoded
    @POST(BOOKCONTENT)
    Observable<BookContentBean> bookContent(@Field("token") String token, @Field("id") int id);//书籍章节内容

    /**
     * The password is posted as a plain form field. The outcome comes back as a raw body for the
     * caller to inspect.
     */
    @FormUrlEncoded
    @POST(VERIFY_PAY_PSD)
    Observable<ResponseBody> verifyPayPsd(@Field("token") String token, @Field("password") String psd);//验证支付密码

    /**
     * editAddress and addAddress both take a String map. Each key becomes a field name, and a null
     * key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST(EDIT_ADDRESS)
    Observable<ResponseBody> editAddress(@FieldMap Map<String ,String>addressMap);//修改地址

    @FormUrlEncoded
    @POST(NEWS)
    Observable<InteractBean> news(@Field("page") int page);


    /**
     * The avatar is sent as a String form field, not as a file part. File bytes go through
     * uploadImg's multipart request instead.
     */
    @FormUrlEncoded
    @POST(UPLOADAVATAR)
    Observable<ResponseBody> uploadAvatar(@Field("token") String token, @Field("avatar") String avatar);


    /**
     * article, getyonghuxieyi and getlinxi send no token. getlinxi is a GET with no parameters at
     * all.
     */
    @FormUrlEncoded
    @POST(ARTICLE)
    Observable<ArticleBean> article(@Field("id") int id);//用户协议



    /**
     * bookSelected, special and specialDetail each send a single int and no token.
     */
    @FormUrlEncoded
    @POST(BOOKSELECTED)
    Observable<BookChoiceBean> bookSelected(@Field("page") int page);//书籍精选

    @FormUrlEncoded
    @POST(SPECIAL)
    Observable<SubjectBean> special(@Field("page") int page);//专题


    @FormUrlEncoded
    @POST(SPECIAL_DETAIL)
    Observable<SubjectDetailBean> specialDetail(@Field("id") int id);//专题详情


    @FormUrlEncoded
    @POST(ORDER_NUM)
    Observable<ResponseBody> orderNum(@Field("token") String token, @Field("type") int type);


    @FormUrlEncoded
    @POST(EXCHANGE)
    Observable<ResponseBody> exChange(@Field("token") String token, @Field("id") int id);


    /**
     * address_id is an int here but a String in setAddress. A null String id in setAddress is
     * omitted, whereas this int is always sent.
     */
    @FormUrlEncoded
    @POST(DEL_ADDRESS)
    Observable<ResponseBody> delAddress(@Field("token") String token, @Field("address_id") int addressId);//删除地址

    @FormUrlEncoded
    @POST(ADDRESS)
    Observable<AddressBean> address(@Field("token") String token);//地址

    /**
     * Age and sex are primitives, so they are always sent.
     */
    @FormUrlEncoded
    @POST(IDENTITY)
    Observable<IdentityBean> postIdentity(@Field("user_id") int userId,
                                                                   @Field("username") String username,
                                                                   @Field("age") int age,
                                                                   @Field("sex") int sex,
                                                                   @Field("card") String card,
                                                                   @Field("telephone") String telephone,
                                                                   @Field("write_direct") String writeDirect,
                                                                   @Field("publish_info") String publishInfo,
                                                                   @Field("publish_direct") String publishDirect,
                                                                   @Field("education") String education,
                                                                   @Field("cert") String cert
    );//请求最新的身份认证

    /**
     * This map overload of postIdentity returns a raw body instead of IdentityBean. Its map keys
     * must match the field names the field-based overload uses. Null keys or values throw.
     */
    @FormUrlEncoded
    @POST(IDENTITY)
    Observable<ResponseBody> postIdentity(@FieldMap Map<String,String> map);


    @FormUrlEncoded
    @POST(CHANGE_NICK)
    Observable<ResponseBody> changeNick(@Field("token") String token, @Field("nickname") String nickName);


    /**
     * The Object values are converted with toString. A Float 12.5f, for example, is sent as
     * "12.5".
     */
    @FormUrlEncoded
    @POST(APPLY_CASH)
    Observable<ResponseBody> applyCash(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(MINEIMPRESS)
    Observable<MineReViewBean> impress(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST(INVOICE_MINE_INFO)
    Observable<ResponseBody> invoiceMineInfo(@Field("token") String token);


    @FormUrlEncoded
    @POST(INVOICE_INSTRUCTION)
    Observable<ResponseBody> invoiceInstruction(@Field("token") String token);


    /**
     * A null order_id is dropped, leaving only the token in the body.
     */
    @FormUrlEncoded
    @POST(INVOICE_INQUIRY)
    Observable<ResponseBody> invoiceInquiry(@Field("token") String token,@Field("order_id") String orderId);


    @FormUrlEncoded
    @POST(GETYONGHU)
    Observable<YongHuXieYiBean> getyonghuxieyi(@Field("sign") String sign);

    @GET(GETLIANXI)
    Observable<CallMeBean> getlinxi();

    /**
     * buyEBook sends only the book id, while singleBuy also sends pay_code and pay_pwd. A null
     * payPwd is omitted.
     */
    @FormUrlEncoded
    @POST(BUYEBOOK)
    Observable<ResponseBody> buyEBook(@Field("token") String token , @Field("book_id") int bookId );

    @FormUrlEncoded
    @POST(SET_ADDRESS)
    Observable<ResponseBody> setAddress(@Field("token") String token , @Field("address_id") String addressId );

    /**
     * code, password and confirm_pwd are all Strings. Any that are null are left out, and the
     * server receives only what remains.
     */
    @FormUrlEncoded
    @POST(RESET_PSD)
    Observable<ResponseBody> resetPsd(@Field("token") String token, @Field("code") String code, @Field("password") String psd, @Field("confirm_pwd") String confirmPsd);//密码重设


    @FormUrlEncoded
    @POST(ADDSHELF)
    Observable<ResponseBody> addShelf(@Field("token") String token , @Field("id") int id );


    /**
     * delImpress takes its id as a String, whereas delShelf and addShelf use int ids.
     */
    @FormUrlEncoded
    @POST(DELIMPRESS)
    Observable<ResponseBody> delImpress(@Field("token") String token , @Field("id") String id );


    @FormUrlEncoded
    @POST(REVIEW)
    Observable<BookReViewBean> review(@Field("token") String token , @Field("id") int id, @Field("page") int page);


    @FormUrlEncoded
    @POST(DELETESHELF)
    Observable<ResponseBody> delShelf(@Field("token") String token , @Field("id") int id );

    @FormUrlEncoded
    @POST(SHARE)
    Observable<ResponseBody> share(@Field("token") String token , @Field("type") String type );

    @FormUrlEncoded
    @POST(CANCELORDER)
    Observable<ResponseBody> cancelOrder(@Field("token") String token , @Field("order_id") int orderId );

    @FormUrlEncoded
    @POST(SINGLEDETAIL)
    Observable<SingleListDetailBean> singleDetail(@Field("token") String token , @Field("id") int bookId );

    @FormUrlEncoded
    @POST(SINGLEBUY)
    Observable<ResponseBody> singleBuy(@Field("token") String token, @Field("id") int bookId , @Field("pay_code") String payCode, @Field("pay_pwd") String payPwd);

    /**
     * amount is a float converted with Float.toString. 10f is sent as "10.0" and 9.99f as "9.99".
     */
    @FormUrlEncoded
    @POST(TORECHARGE)
    Observable<ResponseBody> toReCharge(@Field("token") String token , @Field("amount") float amount ,@Field("pay_code") String payCode   );

    @FormUrlEncoded
    @POST(ADD_ADDRESS)
    Observable<ResponseBody> addAddress(@FieldMap Map<String,String> addressMap);

    @FormUrlEncoded
    @POST(SUREORDER)
    Observable<SureOrderBean> sureOrder(@Field("token") String token );

    /**
     * address_id and pay_points are ints and are always sent. Each String invoice field that is
     * null is omitted, so callers can leave out invoice details by passing null for them.
     */
    @FormUrlEncoded
    @POST(COMMITORDER)
    Observable<ResponseBody> commitOrder(@Field("token") String token , @Field("address_id") int addressId ,
                                         @Field("coupon_id") String couponId,
                                         @Field("pay_points") int payPoints,
                                         @Field("electronic_type") String electronicType,
                                         @Field("electronic_head") String electronicHead,
                                         @Field("identify_number") String identifyNumber,
                                         @Field("company_name") String companyName,
                                         @Field("get_address") String getAddress,
                                         @Field("get_bank") String getBank,
                                         @Field("get_bank_account") String getBankAccount,
                                         @Field("get_phone") String getPhone,
                                         @Field("get_email") String getEmail

                                         );

    @FormUrlEncoded
    @POST(SET_PAY_PSD)
    Observable<PayPsdBean> setPayPsd(@Field("token") String token , @Field("code") String code ,
                                         @Field("password") String payPwd,
                                         @Field("confirm_pwd") String confirmPwd

    );//设置支付密码

    @FormUrlEncoded
    @POST(FORGET_PWD)
    Observable<ResponseBody> forgetPsd(@Field("mobile") String mobile , @Field("password") String password ,
                                     @Field("code") String code

    );//忘记密码

    @FormUrlEncoded
    @POST(FORGET_PAY_PWD)
    Observable<ResponseBody> forgetPayPwd(@Field("mobile") String mobile , @Field("password") String password ,
                                       @Field("code") String code

    );//忘记支付密码



    /**
     * order_id is a String here, matching confirmOrder and delOrder, while pay_code and pay_pwd
     * follow the same pattern as singleBuy.
     */
    @FormUrlEncoded
    @POST(PAYORDER)
    Observable<ResponseBody> payOrder(@Field("token") String token , @Field("order_id") String orderId ,
                                         @Field("pay_code") String payCode,
                                         @Field("pay_pwd") String payPwd );


    /**
     * All three of token, page and type are sent on every call, because page and type are ints.
     */
    @FormUrlEncoded
    @POST(COUPON)
    Observable<CouponsBean> coupon(@Field("token") String token, @Field("page") int page , @Field("type") int type );


    @FormUrlEncoded
    @POST(MINECOMMENT)
    Observable<MineCommentBean> mineComment(@Field("token") String token , @Field("page") int page);


    /**
     * addCart sends int book_id and book_num. bookBuy sends the same two names as Strings, and a
     * null String in bookBuy is omitted.
     */
    @FormUrlEncoded
    @POST(ADDCART)
    Observable<ResponseBody> addCart(@Field("token") String token , @Field("book_id") int bookId , @Field("book_num") int bookNum);

    /**
     * page is a String here, unlike the int pages elsewhere, so passing null drops paging from the
     * request.
     */
    @FormUrlEncoded
    @POST(SEARCH)
    Observable<SearchBean> search(@Field("type") int type, @Field("title") String title, @Field("page") String page);

    @FormUrlEncoded
    @POST(DELCARTBOOK)
    Observable<ResponseBody> delCartBook(@Field("token") String token, @Field("id") String bookId);

    @FormUrlEncoded
    @POST(CHECK_COUNT)
    Observable<ResponseBody> checkCount(@Field("token") String token , @Field("address_id") int addressId ,
                                        @Field("coupon_id") String couponId,
                                        @Field("pay_points") int payPoints);

    @FormUrlEncoded
    @POST(BOOK_BUY)
    Observable<ResponseBody> bookBuy(@Field("token") String token, @Field("book_num") String bookNum, @Field("book_id") String bookId);

    /**
     * bookType and childBookType send the same pid field to BOOK_TYPE and differ only in the bean
     * the reply is parsed into.
     */
    @FormUrlEncoded
    @POST(BOOK_TYPE)
    Observable<BookTypeBean> bookType(@Field("pid") int id);

    @FormUrlEncoded
    @POST(BOOK_TYPE)
    Observable<ChildBookTypeBean> childBookType(@Field("pid") int id);

    /**
     * cat_id is a String and is omitted when null. sort and page are ints and are always sent.
     */
    @FormUrlEncoded
    @POST(BOOK_LIST)
    Observable<SortThreeBean> bookList(@Field("cat_id") String id, @Field("sort") int sort, @Field("page") int page);

    @FormUrlEncoded
    @POST(BOOK_DETAIL)
    Observable<BookDetailBean> bookDetail(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST(COMMENT)
    Observable<BookCommentBean> comment(@Field("id") int id, @Field("page") int page);//书籍评论列表

    @FormUrlEncoded
    @POST(RELATE)
    Observable<AboutBookBean> relate(@Field("id") int id);//相关书籍

    @FormUrlEncoded
    @POST(RANK)
    Observable<BillBean> rank(@Field("type") int type);//排行榜


    /**
     * This adds order_id to the same fields bookAddComment sends to BOOK_ADD_COMMENT. A null
     * images or order_id value is left out.
     */
    @FormUrlEncoded
    @POST(BOOK_ADD_COMMENT)
    Observable<ResponseBody> orderAddComment(@Field("token") String token, @Field("bid") int bid, @Field("content") String content
            , @Field("images") String images, @Field("order_id") String orderid);

    @FormUrlEncoded
    @POST(BOOK_ADD_COMMENT)
    Observable<ResponseBody> bookAddComment(@Field("token") String token, @Field("bid") int bid, @Field("content") String content
    , @Field("images") String images);

    /**
     * type is always sent. password and code are Strings, so either one can be null and is then
     * left out of the body.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    Observable<LoginBean> login(@Field("type") int type, @Field("mobile") String phone, @Field("password") String password,
                                @Field("code") String code
    );

    /**
     * rule_id is an int and is always present. reviewList sends a field with the same name to
     * REVIEW_LIST.
     */
    @FormUrlEncoded
    @POST(REGISTER)
    Observable<RegisterBean> register(@Field("mobile") String phone, @Field("password") String password,
                                @Field("code") String code, @Field("rule_id") int ruleId
    );

    @FormUrlEncoded
    @POST(GET_MINE)
    Observable<GetMineBean> getMine(@Field("token") String token
    );

    @FormUrlEncoded
    @POST(SENDCODE)
    Observable<ResponseBody> sendCode(@Field("mobile") String phone,
                                   @Field("type") int type
    );

    @FormUrlEncoded
    @POST(SENDSHARE)
    Observable<ResponseBody> sendShare(@Field("token") String token
    );

    /**
     * The raw body is returned, so the caller parses the home page data itself.
     */
    @FormUrlEncoded
    @POST(MAIN)
    Observable<ResponseBody> requestMain(@Field("token") String token);

    @FormUrlEncoded
    @POST(REVIEW_LIST)
    Observable<ReviewListBean> reviewList(@Field("rule_id") int ruleId, @Field("page") int page, @Field("token") String token);

    @FormUrlEncoded
    @POST(REVIEW_INFO)
    Observable<ReViewInfoBean> reviewInfo(@Field("id") int id);


    @Multipart
    @POST(UPLOAD_IMG)
    Observable<ResponseBody> uploadImg(@Part MultipartBody.Part file);


}

/*
 * Binds the book detail screen's views from a layout to the fields of a BookDetailActivity2, wires
 * twelve of them to its single onClick handler, and undoes all of it on unbind. The constructor
 * first lets the base binding run. It then looks up each view by id and casts it to the field's
 * declared type. For the clickable views it also keeps the raw view in a field of this class, so
 * that their listeners can be removed later. unbind may be called only once; afterwards the
 * activity's bound fields are null and the clickable views hold no listener.
 */
package com.pg.publishinggroup.commen.ui;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;
import com.pg.publishinggroup.views.ViewPagerForScrollView;

public class BookDetailActivity2_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BookDetailActivity2 target;

  /**
   * These twelve views are kept only so unbind can clear their listeners; the activity's own
   * fields hold the same views cast to their widget types.
   */
  private View backBookDetailView;
  private View shoppingCartView;
  private View homeView;
  private View shareView;
  private View bookTryView;
  private View bookInCaseView;
  private View bookInScView;
  private View bookBuyView;
  private View ebookInView;
  private View ebookTryReadView;
  private View commentView;
  private View iCommentView;

  /**
   * Binds against the whole window by using the decor view as the search root, so every id below
   * must exist somewhere in the activity's content view.
   */
  @UiThread
  public BookDetailActivity2_ViewBinding(BookDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity2_ViewBinding(final BookDetailActivity2 target, View source) {
    // The base binding runs before any lookup here, so the fields it binds are already set when
    // this class's lookups start.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error message; castView then throws if the view found is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_book_detail, "field 'backBookDetail' and method 'onClick'");
    target.backBookDetail = Utils.castView(view, R.id.back_book_detail, "field 'backBookDetail'", LinearLayout.class);
    backBookDetailView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // been posted back to the main thread, so a quick double tap on any of these views reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick with the tapped view, so onClick has
        // to tell them apart, for example by view id.
        target.onClick(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
    // call and keeps no extra reference, since no listener has to be removed later.
    target.tNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'tNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopping_cart, "field 'shoppingCart' and method 'onClick'");
    target.shoppingCart = Utils.castView(view, R.id.shopping_cart, "field 'shoppingCart'", RelativeLayout.class);
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onClick'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", LinearLayout.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paperActions = Utils.findRequiredViewAsType(source, R.id.z, "field 'paperActions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.book_try, "field 'bookTry' and method 'onClick'");
    target.bookTry = Utils.castView(view, R.id.book_try, "field 'bookTry'", TextView.class);
    bookTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_in_case, "field 'bookInCase' and method 'onClick'");
    target.bookInCase = Utils.castView(view, R.id.book_in_case, "field 'bookInCase'", TextView.class);
    bookInCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_in_sc, "field 'bookInSc' and method 'onClick'");
    target.bookInSc = Utils.castView(view, R.id.book_in_sc, "field 'bookInSc'", TextView.class);
    bookInScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_buy, "field 'bookBuy' and method 'onClick'");
    target.bookBuy = Utils.castView(view, R.id.book_buy, "field 'bookBuy'", TextView.class);
    bookBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id here: ebook_in is bound to bookIn, and ebook_try_read
    // below is bound to bookTryRead, while the saved views keep names based on the ids.
    view = Utils.findRequiredView(source, R.id.ebook_in, "field 'bookIn' and method 'onClick'");
    target.bookIn = Utils.castView(view, R.id.ebook_in, "field 'bookIn'", TextView.class);
    ebookInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ebook_try_read, "field 'bookTryRead' and method 'onClick'");
    target.bookTryRead = Utils.castView(view, R.id.ebook_try_read, "field 'bookTryRead'", TextView.class);
    ebookTryReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ebookActions = Utils.findRequiredViewAsType(source, R.id.e, "field 'ebookActions'", LinearLayout.class);
    target.bookPic = Utils.findRequiredViewAsType(source, R.id.book_pic, "field 'bookPic'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.bookSource = Utils.findRequiredViewAsType(source, R.id.book_source, "field 'bookSource'", TextView.class);
    target.bookType = Utils.findRequiredViewAsType(source, R.id.book_type, "field 'bookType'", TextView.class);
    target.bookPrice = Utils.findRequiredViewAsType(source, R.id.book_price, "field 'bookPrice'", TextView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.detailAll = Utils.findRequiredViewAsType(source, R.id.detail_all, "field 'detailAll'", TextView.class);
    target.showInfo = Utils.findRequiredViewAsType(source, R.id.show, "field 'showInfo'", Button.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.d_info, "field 'infoContainer'", LinearLayout.class);
    target.bNumber = Utils.findRequiredViewAsType(source, R.id.b_number, "field 'bNumber'", TextView.class);
    target.bTime = Utils.findRequiredViewAsType(source, R.id.b_time, "field 'bTime'", TextView.class);
    target.bSize = Utils.findRequiredViewAsType(source, R.id.b_size, "field 'bSize'", TextView.class);
    target.bFontNum = Utils.findRequiredViewAsType(source, R.id.b_font_num, "field 'bFontNum'", TextView.class);
    target.bType = Utils.findRequiredViewAsType(source, R.id.b_type, "field 'bType'", TextView.class);
    target.bPage = Utils.findRequiredViewAsType(source, R.id.b_page, "field 'bPage'", TextView.class);
    // Only the RecyclerView widgets are attached here; this binding sets no adapter or layout
    // manager on cRecyclerView, aRecyclerView or commRecyclerView.
    target.cRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_c, "field 'cRecyclerView'", RecyclerView.class);
    target.catLog = Utils.findRequiredViewAsType(source, R.id.catlog, "field 'catLog'", LinearLayout.class);
    target.showCatlog = Utils.findRequiredViewAsType(source, R.id.show_catlog, "field 'showCatlog'", Button.class);
    target.aboutContainer = Utils.findRequiredViewAsType(source, R.id.d_about, "field 'aboutContainer'", ConstraintLayout.class);
    target.aRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_a, "field 'aRecyclerView'", RecyclerView.class);
    target.noAbout = Utils.findRequiredViewAsType(source, R.id.tip_no_about, "field 'noAbout'", TextView.class);
    target.pCContainer = Utils.findRequiredViewAsType(source, R.id.d_comment, "field 'pCContainer'", ConstraintLayout.class);
    target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_comm, "field 'commRecyclerView'", RecyclerView.class);
    // p_comment and comment_i further down are the only clickable views bound after the book
    // information block, and both go to the same onClick.
    view = Utils.findRequiredView(source, R.id.p_comment, "field 'comment' and method 'onClick'");
    target.comment = Utils.castView(view, R.id.p_comment, "field 'comment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipNo = Utils.findRequiredViewAsType(source, R.id.tip_no, "field 'tipNo'", TextView.class);
    target.eCContainer = Utils.findRequiredViewAsType(source, R.id.d_tab, "field 'eCContainer'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_i, "field 'iComment' and method 'onClick'");
    target.iComment = Utils.castView(view, R.id.comment_i, "field 'iComment'", TextView.class);
    iCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view at this id must be the app's ViewPagerForScrollView, not a plain ViewPager, or the
    // cast fails and the lookup throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerForScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.l, "field 'contentLayout'", LinearLayout.class);
    target.fail = Utils.findRequiredViewAsType(source, R.id.tip_fail, "field 'fail'", TextView.class);
  }

  /**
   * Clears in order: drop the target reference, null every field bound on the activity, detach and
   * drop each saved clickable view, and only then let the base binding clear its own bindings.
   */
  @Override
  public void unbind() {
    BookDetailActivity2 target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout; any later use of these fields in the activity will meet null.
    target.backBookDetail = null;
    target.tNum = null;
    target.shoppingCart = null;
    target.home = null;
    target.share = null;
    target.paperActions = null;
    target.bookTry = null;
    target.bookInCase = null;
    target.bookInSc = null;
    target.bookBuy = null;
    target.bookIn = null;
    target.bookTryRead = null;
    target.ebookActions = null;
    target.bookPic = null;
    target.bookName = null;
    target.bookAuthor = null;
    target.bookSource = null;
    target.bookType = null;
    target.bookPrice = null;
    target.member = null;
    target.detail = null;
    target.detailAll = null;
    target.showInfo = null;
    target.infoContainer = null;
    target.bNumber = null;
    target.bTime = null;
    target.bSize = null;
    target.bFontNum = null;
    target.bType = null;
    target.bPage = null;
    target.cRecyclerView = null;
    target.catLog = null;
    target.showCatlog = null;
    target.aboutContainer = null;
    target.aRecyclerView = null;
    target.noAbout = null;
    target.pCContainer = null;
    target.commRecyclerView = null;
    target.comment = null;
    target.tipNo = null;
    target.eCContainer = null;
    target.tabLayout = null;
    target.iComment = null;
    target.viewPager = null;
    target.contentLayout = null;
    target.fail = null;

    // Removing the listeners breaks the path from each view back to the activity through the
    // anonymous DebouncingOnClickListener.
    backBookDetailView.setOnClickListener(null);
    backBookDetailView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    bookTryView.setOnClickListener(null);
    bookTryView = null;
    bookInCaseView.setOnClickListener(null);
    bookInCaseView = null;
    bookInScView.setOnClickListener(null);
    bookInScView = null;
    bookBuyView.setOnClickListener(null);
    bookBuyView = null;
    ebookInView.setOnClickListener(null);
    ebookInView = null;
    ebookTryReadView.setOnClickListener(null);
    ebookTryReadView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    iCommentView.setOnClickListener(null);
    iCommentView = null;

    // The base class is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}

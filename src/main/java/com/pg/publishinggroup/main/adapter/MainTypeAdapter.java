/*
 * Drives a home-page RecyclerView of eleven fixed rows in which each position equals its view
 * type: a banner, tab and marquee header, a recommend grid, a featured "meet" book, seven
 * book-category sections and a liked-books grid. Callers push data through the set methods, which
 * refill the adapter's own lists and call notifyDataSetChanged so every row rebinds; the id
 * setters only store a value that click handlers read later. Each bind builds a fresh child
 * adapter for the row's nested grid and attaches click listeners. These listeners look up the
 * clicked entry and start a detail or list activity from mContext. Section headings come from two
 * string arrays indexed by view type minus one.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.example.ibaselib.views.marquee.MarqueeFactory;
import com.example.ibaselib.views.marquee.MarqueeView;
import com.example.ibaselib.views.recyclerviewbanner.BannerLayout;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractBean;
import com.pg.publishinggroup.apiservices.model.MainBean;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.commen.ui.ChoiceActivity;
import com.pg.publishinggroup.commen.ui.SubjectActivity;
import com.pg.publishinggroup.commen.ui.SubjectDetailActivity;
import com.pg.publishinggroup.commen.ui.billboard.BillboardActivity;
import com.pg.publishinggroup.commen.ui.interact.NewsDetailActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.interfaces.OnMultiClickListener;
import com.pg.publishinggroup.main.model.MainMarqueeModel;
import com.pg.publishinggroup.main.ui.sort.SortDetailActivity;
import com.pg.publishinggroup.main.ui.sort.SortMoreActivity;
import com.pg.publishinggroup.views.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "== MainType=";
    /**
     * Used to inflate rows, read the heading arrays, build grid layout managers and start every
     * activity; intents are started from it with no FLAG_ACTIVITY_NEW_TASK added.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One row per view type constant, BANNER (0) through ITEM10 (10); getItemCount adds
     * getContentNum, which returns 0, so positions run 0 to 10.
     */
    private int itemCount = 5 + 6;
    /**
     * Indexed by view type minus one: ITEM1 reads index 0, ITEM5 reads index 4 and ITEM10 reads
     * index 9, so each resource array needs at least ten entries or a bind throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] headArr;
    private String[] subHeadArr;
    /**
     * The setters for this and the other list fields clear and refill the same list object rather
     * than reassigning it, so these fields stay non-null and bind code can test size() instead of
     * null.
     */
    private List<MainBean.DataBean.IndexBean> banners=new ArrayList<>();
    private List<MainBean.DataBean.RecommendBean> recommends = new ArrayList<>();
    private MainBean.DataBean.MeetBean meetBean = null;
    private List<MainBean.DataBean.NewbookBean> newBooks = new ArrayList<>();
    private List<MainBean.DataBean.AllCateBean.BooksBean> masterPieces = new ArrayList<>();
    /**
     * Category id for the ITEM4 "more" link; like the other id fields it is read only inside a
     * click handler, so its setter needs no rebind.
     */
    private String masterId="";

    private List<MainBean.DataBean.AllCateBean.BooksBean> childList = new ArrayList<>();
    private String childId="";
    private List<MainBean.DataBean.AllCateBean.BooksBean> humanIties = new ArrayList<>();
    private String humanId="";
    private List<MainBean.DataBean.AllCateBean.BooksBean> administereds = new ArrayList<>();
    private String adminId="";
    private List<MainBean.DataBean.AllCateBean.BooksBean> goodBooks = new ArrayList<>();
    private String goodId="";
    private List<MainBean.DataBean.AllCateBean.BooksBean> educations = new ArrayList<>();
    private String educationId="";
    /**
     * The only list whose setter replaces the reference, so it holds whatever list the caller
     * passed, possibly null; bindLikeViewHolder checks for null before using it.
     */
    private List<MainBean.DataBean.LikeBean> likes=new ArrayList<>();
    /**
     * Ads are used by index: entry 0 under the ITEM4 section, entry 1 under ITEM6 and entry 2
     * under ITEM8. With two ads, for example, ITEM8 shows its ad slot without loading an image,
     * and its click does nothing.
     */
    private List<MainBean.DataBean.AdBean> ads=new ArrayList<>();
    private List<InteractBean.DataBean.ListBean> news=new ArrayList<>();

    /**
     * Both heading arrays are read once here, so changing them later needs a new adapter.
     */
    public MainTypeAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        headArr = mContext.getResources().getStringArray(R.array.main_head);
        subHeadArr = mContext.getResources().getStringArray(R.array.main_subhead);
    }

    /**
     * All list setters follow this pattern: clear, then addAll copies the elements into the
     * adapter's own list, then notifyDataSetChanged rebinds all eleven rows, including rows that
     * do not read this list. A null argument makes addAll throw NullPointerException.
     */
    public void setBanners(List<MainBean.DataBean.IndexBean> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }
    /**
     * Feeds the marquee in the banner row. Because the same list object is refilled, the marquee
     * click handler created in setMarquee reads the current contents at click time.
     */
    public void setNews(List<InteractBean.DataBean.ListBean> news) {
        this.news.clear();
        this.news.addAll(news);
        notifyDataSetChanged();
    }
    /**
     * Order matters here: the position of each ad decides which section shows it, as described on
     * the ads field.
     */
    public void setAds(List<MainBean.DataBean.AdBean> data) {
        ads.clear();
        ads.addAll(data);
        notifyDataSetChanged();
    }

    public void setRecommend(List<MainBean.DataBean.RecommendBean> recommend) {
        recommends.clear();
        recommends.addAll(recommend);
        notifyDataSetChanged();
    }

    /**
     * Stores the reference as given; null is accepted and leaves the meet row with only its
     * headings set.
     */
    public void setMeet(MainBean.DataBean.MeetBean data) {
        meetBean = data;
        notifyDataSetChanged();
    }
    public void setNewBooks(List<MainBean.DataBean.NewbookBean> data){
        newBooks.clear();
        newBooks.addAll(data);
        notifyDataSetChanged();
    }

    public void setMasterPieces(List<MainBean.DataBean.AllCateBean.BooksBean> data) {
        this.masterPieces.clear();
        this.masterPieces.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Plain assignment with no notify, because the id is only read when the ITEM4 "more" link is
     * clicked; a value set after binding still takes effect.
     */
    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setChildList(List<MainBean.DataBean.AllCateBean.BooksBean> data) {

        childList.clear();
        childList.addAll(data);
        notifyDataSetChanged();
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setHumanIties(List<MainBean.DataBean.AllCateBean.BooksBean> data) {
        humanIties.clear();
        humanIties.addAll(data);
        notifyDataSetChanged();
    }

    public void setHumanId(String humanId) {
        this.humanId = humanId;
    }

    public void setAdministereds(List<MainBean.DataBean.AllCateBean.BooksBean> data) {
        administereds.clear();
        administereds.addAll(data);
        notifyDataSetChanged();
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setGoodBooks(List<MainBean.DataBean.AllCateBean.BooksBean> data) {
        goodBooks.clear();
        goodBooks.addAll(data);
        notifyDataSetChanged();
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setEducations(List<MainBean.DataBean.AllCateBean.BooksBean> data) {
        educations.clear();
        educations.addAll(data);
        notifyDataSetChanged();
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    /**
     * Keeps the caller's list object and does not call notifyDataSetChanged, so the like row shows
     * the new list only on its next bind, for example after another setter notifies.
     */
    public void setLikes(List<MainBean.DataBean.LikeBean> lists) {
        this.likes=lists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (getItemViewType(viewType)) {
            case BANNER:
                view = inflater.inflate(R.layout.adapter_main_type_banner, parent, false);//推荐及banner
                holder = new BannerViewHolder(view);
                break;
            case ITEM1:
                view = inflater.inflate(R.layout.adapter_main_type_1, parent, false);
                holder = new RecommendViewHolder(view);
                break;
            case ITEM2:
                view = inflater.inflate(R.layout.adapter_main_type_2, parent, false);
                holder = new MeetViewHolder(view);
                break;
            case ITEM3:
            case ITEM5:
            case ITEM7:
            case ITEM8:
                view = inflater.inflate(R.layout.adapter_main_type_3578, parent, false);//新书、儿童读物、经管励志、译文好书
                holder = new ViewHolder3(view);
                break;
            case ITEM4:
            case ITEM6:
            case ITEM9:
                view = inflater.inflate(R.layout.adapter_main_type_46910, parent, false);//名家名作、人文社科、亲子教育
                holder = new ViewHolder4(view);
                break;
            case ITEM10:
                view = inflater.inflate(R.layout.adapter_main_type_46910, parent, false);//猜你喜欢
                holder = new LikeViewHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerViewHolder) {
            bindBanner(((BannerViewHolder) holder));
        } else if (holder instanceof RecommendViewHolder) {
            bindRecommendHolder(((RecommendViewHolder) holder));
        }else if (holder instanceof MeetViewHolder) {
            bindMeetHolder(((MeetViewHolder) holder));
        }else if (holder instanceof ViewHolder3) {
            bindViewHolder3(((ViewHolder3) holder), position);
        } else if (holder instanceof ViewHolder4) {
            bindHolder4(((ViewHolder4) holder), position);
        }else if (holder instanceof LikeViewHolder) {
            bindLikeViewHolder(((LikeViewHolder) holder));
        }
    }

    /**
     * Rebuilds the carousel adapter, tab grid and marquee on every bind of row 0. Image URLs are
     * collected in the same order as banners, so a carousel click position indexes straight back
     * into banners.
     */
    private void bindBanner(BannerViewHolder holder) {
        holder.banner.setCenterScale(1.2f);
        holder.banner.setShowIndicator(false);
        holder.banner.setItemSpace(10);
        if (banners != null) {
            List<String> bannerList = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                MainBean.DataBean.IndexBean indexBean = banners.get(i);
                String imgUrl = indexBean.getImage();
                bannerList.add(imgUrl);
            }
            WebBannerAdapter webBannerAdapter = new WebBannerAdapter(mContext, bannerList);
            // Routes on data_type. "1" opens SubjectDetailActivity and "2" opens
            // BookDetailActivity2, both with data_id as the "id" extra; "0" and any other value do
            // nothing. data_type must not be null, because a switch on a null String throws
            // NullPointerException.
            webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    MainBean.DataBean.IndexBean indexBean = banners.get(position);
                    String type=indexBean.getData_type();
                    Intent intent=new Intent();
                    switch (type){
                        case "0":
                            break;
                        case "1":
                            intent.setClass(mContext, SubjectDetailActivity.class);
                            intent.putExtra("id",indexBean.getData_id());
                            mContext.startActivity(intent);
                            break;
                        case "2":
                            intent.setClass(mContext, BookDetailActivity2.class);
                            intent.putExtra("id",indexBean.getData_id());
                            mContext.startActivity(intent);
                            break;

                    }

                }
            });
            holder.banner.setAdapter(webBannerAdapter);
        }
        // A four-column tab grid with a new AdapterTypeBannerTab each bind; this class passes it
        // no data.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        holder.recyclerView.setLayoutManager(manager);
        AdapterTypeBannerTab typeBannerTab = new AdapterTypeBannerTab(mContext);
        holder.recyclerView.setAdapter(typeBannerTab);
        setMarquee(holder.marqueeView);
    }

    /**
     * Heading index 0. The activity opened depends only on the clicked position (0 choice, 1
     * billboard, 2 subject), not on the bean at that position, so reordering recommends does not
     * change where each cell leads.
     */
    private void bindRecommendHolder(RecommendViewHolder holder) {
        holder.tHead.setText(headArr[0]);
        holder.tSubhead.setText(subHeadArr[0]);
        AdapterType1 adapterType1 = new AdapterType1(mContext, recommends);
        holder.recyclerView.setAdapter(adapterType1);
        adapterType1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                Intent intent=new Intent();
                switch (position){
                    case 0:
                        intent.setClass(mContext, ChoiceActivity.class);
                        break;
                    case 1:
                        intent.setClass(mContext, BillboardActivity.class);
                        break;
                    case 2:
                        intent.setClass(mContext, SubjectActivity.class);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
    }

    private void bindMeetHolder(MeetViewHolder holder) {
        holder.tHead.setText(headArr[1]);
        holder.tSubhead.setText(subHeadArr[1]);
        // Without a meetBean the cover, texts and both click listeners are left as the layout or a
        // previous bind set them.
        if(meetBean!=null){
            ImageLoaderOptions op = new ImageLoaderOptions
                    .Builder(holder.logo,meetBean.getCover())
                    .placeholder(R.drawable.ic_launcher_background).build();
            GlideImageLoader.getInstance().showImage(op);
            holder.name.setText("《"+meetBean.getName()+"》");
            holder.author.setText(meetBean.getAuthor()+"  著");
            holder.des.setText(meetBean.getDescribe());
            // Reads meetBean at click time. An is_virtual of "0" adds BOOK_TYPE "page", "1" adds
            // "ebook", and any other value adds no book type. An empty or null id shows a toast
            // instead of opening the detail screen.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看详情
                    String id=meetBean.getId();
                    String isv=meetBean.getIs_virtual();
                    Intent intent=new Intent(mContext, BookDetailActivity2.class);
                    if("0".equals(isv)){
                        intent.putExtra(Constant.BOOK_TYPE,"page");
                    }else if("1".equals(isv)){
                        intent.putExtra(Constant.BOOK_TYPE,"ebook");
                    }
                    if(!TextUtils.isEmpty(id)){
                        intent.putExtra("id",id);
                        mContext.startActivity(intent);
                    }else {
                        Toast.makeText(mContext, "获取详情异常", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Opens SortMoreActivity with type 2; the ITEM3 "more" link opens the same activity
            // with type 1.
            holder.aweek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, SortMoreActivity.class);
                    intent.putExtra("type",2);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    private void bindViewHolder3(ViewHolder3 holder, int position1) {
        // Positions equal types, so position 5 gives ITEM5 and reads heading index 4.
        final int type = getItemViewType(position1);
        holder.tHead.setText(headArr[type - 1]);
        holder.tSubhead.setText(subHeadArr[type - 1]);
        // The header card opens the first book of the section's list, the same book the card
        // displays; with an empty list the click does nothing.
        holder.h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,BookDetailActivity2.class);
                String id="";
                switch (type){
                    case ITEM3:
                        if(newBooks.size()>0){
                            id=newBooks.get(0).getId();
                            intent.putExtra("id",id);
                            mContext.startActivity(intent);
                        }
                        break;
                    case ITEM5:
                        if(childList.size()>0){
                            id=childList.get(0).getId();
                            intent.putExtra("id",id);
                            mContext.startActivity(intent);
                        }
                        break;
                    case ITEM7:
                        if(administereds.size()>0){
                            id=administereds.get(0).getId();
                            intent.putExtra("id",id);
                            mContext.startActivity(intent);
                        }
                        break;
                    case ITEM8:
                        if(goodBooks.size()>0){
                            id=goodBooks.get(0).getId();
                            intent.putExtra("id",id);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        });
        // New three-column AdapterMainGrid per bind. It only receives data when the section has
        // more than one book, so with zero or one book the grid is left with whatever the new
        // adapter starts with.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        AdapterMainGrid adapter = new AdapterMainGrid(mContext);
        holder.recyclerView.setAdapter(adapter);

        // Each section here puts its first book in the header card and the rest in the grid; ITEM3
        // hands the grid NewbookBean items through setNewBookDatas and the others use
        // setChildLists.
        switch (type) {
            case ITEM3:
                if (newBooks.size() > 0) {
                    holder.i.setVisibility(View.VISIBLE);
                    holder.bookName.setVisibility(View.VISIBLE);
                    holder.bookDes.setVisibility(View.VISIBLE);
                    holder.author.setVisibility(View.VISIBLE);
                    holder.bookType.setVisibility(View.VISIBLE);
                    MainBean.DataBean.NewbookBean first = newBooks.get(0);
                    ImageLoaderOptions ops = new ImageLoaderOptions
                            .Builder(holder.i, first.getCover())
                            .build();
                    GlideImageLoader.getInstance().showImage(ops);
                    holder.bookName.setText(first.getName());
                    holder.bookDes.setText(first.getDescribe());
                    // String concatenation turns a null editor, author or translator into the text
                    // "null" in this line.
                    holder.author.setText("   编:" + first.getEditor() + "\\著:" + first.getAuthor() + "\\译: " + first.getTranslator());
                    holder.bookType.setText(first.getCat_name());
                    // subList(1, size) skips the header book: with 7 new books the grid gets
                    // indices 1 to 6, six books; with 1 book it is empty and the grid gets
                    // nothing. subList returns a view backed by newBooks, not a separate list.
                    List<MainBean.DataBean.NewbookBean> bList = newBooks.subList(1, newBooks.size());

                    if (bList.size() > 0) {
                        adapter.setNewBookDatas(bList);
                    }
                }else{
                    // With no books, the header card fields are hidden so the empty card does not
                    // show stale text or a stale cover.
                    holder.i.setVisibility(View.GONE);
                    holder.bookName.setVisibility(View.GONE);
                    holder.bookDes.setVisibility(View.GONE);
                    holder.author.setVisibility(View.GONE);
                    holder.bookType.setVisibility(View.GONE);
                }
                // ITEM3, ITEM5 and ITEM7 show the divider and hide the ad image; only ITEM8 does
                // the reverse.
                holder.divider.setVisibility(View.VISIBLE);
                holder.iAd.setVisibility(View.GONE);

                break;
            case ITEM5:
                if (childList.size() > 0) {
                    holder.i.setVisibility(View.VISIBLE);
                    holder.bookName.setVisibility(View.VISIBLE);
                    holder.bookDes.setVisibility(View.VISIBLE);
                    holder.author.setVisibility(View.VISIBLE);
                    holder.bookType.setVisibility(View.VISIBLE);
                    MainBean.DataBean.AllCateBean.BooksBean singleBean = childList.get(0);
                    ImageLoaderOptions ops = new ImageLoaderOptions
                            .Builder(holder.i, singleBean.getCover())
                            .build();
                    GlideImageLoader.getInstance().showImage(ops);
                    holder.bookName.setText(singleBean.getName());
                    holder.bookDes.setText(singleBean.getDescribe());
                    holder.author.setText("   编:"+ singleBean.getEditor()+"\\著:"+singleBean.getAuthor()+"\\译:"+singleBean.getTranslator());
                    holder.bookType.setText(singleBean.getCat_name());
                    List<MainBean.DataBean.AllCateBean.BooksBean> bList = childList.subList(1, childList.size());

                    if (bList.size() > 0) {
                        adapter.setChildLists(bList);
                    }
                }else{
                    holder.i.setVisibility(View.GONE);
                    holder.bookName.setVisibility(View.GONE);
                    holder.bookDes.setVisibility(View.GONE);
                    holder.author.setVisibility(View.GONE);
                    holder.bookType.setVisibility(View.GONE);
                }
                holder.divider.setVisibility(View.VISIBLE);
                holder.iAd.setVisibility(View.GONE);
                break;
            case ITEM7:
                if(administereds.size()>0){
                    holder.i.setVisibility(View.VISIBLE);
                    holder.bookName.setVisibility(View.VISIBLE);
                    holder.bookDes.setVisibility(View.VISIBLE);
                    holder.author.setVisibility(View.VISIBLE);
                    holder.bookType.setVisibility(View.VISIBLE);
                    MainBean.DataBean.AllCateBean.BooksBean bookBean=administereds.get(0);
                    ImageLoaderOptions ops = new ImageLoaderOptions
                            .Builder(holder.i, bookBean.getCover())
                            .build();
                    GlideImageLoader.getInstance().showImage(ops);
                    holder.bookName.setText(bookBean.getName());
                    holder.bookDes.setText(bookBean.getDescribe());
                    holder.author.setText("   编:"+ bookBean.getEditor()+"\\著:"+bookBean.getAuthor()+"\\译: "+bookBean.getTranslator());
                    holder.bookType.setText(bookBean.getCat_name());
                    List<MainBean.DataBean.AllCateBean.BooksBean>  bList=administereds.subList(1,administereds.size());
                    if(bList.size()>0){
                        adapter.setChildLists(bList);
                    }
                }else {
                    holder.i.setVisibility(View.GONE);
                    holder.bookName.setVisibility(View.GONE);
                    holder.bookDes.setVisibility(View.GONE);
                    holder.author.setVisibility(View.GONE);
                    holder.bookType.setVisibility(View.GONE);
                }
                holder.divider.setVisibility(View.VISIBLE);
                holder.iAd.setVisibility(View.GONE);
                break;
            case ITEM8:
                if (goodBooks.size() > 0) {
                    holder.i.setVisibility(View.VISIBLE);
                    holder.bookName.setVisibility(View.VISIBLE);
                    holder.bookDes.setVisibility(View.VISIBLE);
                    holder.author.setVisibility(View.VISIBLE);
                    holder.bookType.setVisibility(View.VISIBLE);
                    MainBean.DataBean.AllCateBean.BooksBean first = goodBooks.get(0);
                    ImageLoaderOptions ops = new ImageLoaderOptions
                            .Builder(holder.i, first.getCover())
                            .build();
                    GlideImageLoader.getInstance().showImage(ops);
                    holder.bookName.setText(first.getName());
                    holder.bookDes.setText(first.getDescribe());
                    holder.author.setText("   编:" + first.getEditor() + "\\著:" + first.getAuthor() + "\\译: " + first.getTranslator());
                    holder.bookType.setText(first.getCat_name());
                    List<MainBean.DataBean.AllCateBean.BooksBean> bList = goodBooks.subList(1, goodBooks.size());

                    if (bList.size() > 0) {
                        adapter.setChildLists(bList);
                    }
                }else {
                    holder.i.setVisibility(View.GONE);
                    holder.bookName.setVisibility(View.GONE);
                    holder.bookDes.setVisibility(View.GONE);
                    holder.author.setVisibility(View.GONE);
                    holder.bookType.setVisibility(View.GONE);
                }
                // ITEM8 shows the ad slot and loads ads.get(2) only when at least three ads exist
                // and that entry is non-null.
                holder.divider.setVisibility(View.GONE);
                holder.iAd.setVisibility(View.VISIBLE);
                if(ads.size()>2){
                    MainBean.DataBean.AdBean data=ads.get(2);
                    if(data != null){
                        ImageLoaderOptions ops = new ImageLoaderOptions
                                .Builder(holder.iAd,data.getImage())
                                .build();
                        GlideImageLoader.getInstance().showImage(ops);
                    }
                }
                break;
        }
        // Looks up the clicked book in the grid adapter's own list at the grid position. The grid
        // starts at the section's second book, so grid position 0 is list index 1 of the section.
        // With an empty list no id is put in the bundle, but BookDetailActivity2 still opens.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position2) {
                Bundle bundle=new Bundle();
                switch (type) {
                    case ITEM3:
                        List<MainBean.DataBean.NewbookBean> data3=adapter.getNewBooks();
                        if(data3.size()>0){
                            bundle.putString("id",data3.get(position2).getId());
                        }
                        break;
                    case ITEM5:
                    case ITEM7:
                    case ITEM8:
                        List<MainBean.DataBean.AllCateBean.BooksBean> data5=adapter.getChildLists();
                        if(data5.size()>0){
                            bundle.putString("id",data5.get(position2).getId());
                        }
                        break;
                }
                toGo(BookDetailActivity2.class,bundle);

            }
        });
        // Attached in every ViewHolder3 section but acts only for ITEM8, the only section that
        // shows the ad; it uses the same data_type routing as the banner.
        holder.iAd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(type==ITEM8){
                    if(ads.size()>2){
                        MainBean.DataBean.AdBean adBean=ads.get(2);
                        String dataType=adBean.getData_type();//1: 专题详情 2:图书详情
                        Intent intent=new Intent();
                        switch (dataType){
                            case "0":
                                break;
                            case "1":
                                intent.setClass(mContext, SubjectDetailActivity.class);
                                intent.putExtra("id",adBean.getData_id());
                                mContext.startActivity(intent);
                                break;
                            case "2":
                                intent.setClass(mContext, BookDetailActivity2.class);
                                intent.putExtra("id",adBean.getData_id());
                                mContext.startActivity(intent);
                                break;

                        }
                    }
                }
            }
        });

        // ITEM3 opens SortMoreActivity with type 1. The other sections open SortDetailActivity
        // with the category id from the matching setter and a fixed title, both read at click
        // time.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==ITEM3){
                    Intent intent=new Intent(mContext, SortMoreActivity.class);
                    intent.putExtra("type",1);
                    mContext.startActivity(intent);
                }else {
                    //跳到分类详情页，展示该分类的图书列表
                    Intent intent=new Intent(mContext, SortDetailActivity.class);
                    switch (type){
                        case ITEM5:
                            intent.putExtra("cat_id",childId);
                            intent.putExtra("title","儿童读物");
                            break;
                        case ITEM7:
                            intent.putExtra("cat_id",adminId);
                            intent.putExtra("title","经管励志");
                            break;
                        case ITEM8:
                            intent.putExtra("cat_id",goodId);
                            intent.putExtra("title","译文好书");
                            break;

                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sections ITEM4, ITEM6 and ITEM9 have no header card: the whole list goes to the grid through
     * setData4.
     */
    private void bindHolder4(ViewHolder4 holder, final int position) {
        final int type = getItemViewType(position);
        holder.tHead.setText(headArr[type - 1]);
        holder.tSubhead.setText(subHeadArr[type - 1]);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        holder.recyclerView.setLayoutManager(manager);
        AdapterMainGrid adapter = new AdapterMainGrid(mContext);
        holder.recyclerView.setAdapter(adapter);

        // The ad entry is chosen per section; ITEM9 takes none, so data stays null and no image
        // loads.
        MainBean.DataBean.AdBean data = null;
        switch (type) {
            case ITEM4:
                if (masterPieces.size() > 0) {
                    adapter.setData4(masterPieces);
                }
                if(ads.size()>0){
                    data=ads.get(0);
                }
                // ITEM4 and ITEM6 hide the divider and show the ad image; ITEM9 does the reverse.
                holder.divider.setVisibility(View.GONE);
                holder.iAd.setVisibility(View.VISIBLE);
                break;
            case ITEM6:
                if (humanIties.size() > 0) {
                    adapter.setData4(humanIties);
                }
                if (ads.size() > 1) {
                    data = ads.get(1);
                }

                holder.divider.setVisibility(View.GONE);
                holder.iAd.setVisibility(View.VISIBLE);
                break;
            case ITEM9:
                if (educations.size() > 0) {
                    adapter.setData4(educations);
                }
                holder.divider.setVisibility(View.VISIBLE);
                holder.iAd.setVisibility(View.GONE);
                break;
        }
        if(data!=null){
            ImageLoaderOptions ops = new ImageLoaderOptions
                    .Builder(holder.iAd,data.getImage())
                    .build();
            GlideImageLoader.getInstance().showImage(ops);
        }

        // Indexes the grid adapter's getData4 list by the clicked position with no size check, so
        // the position must lie within that list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                //跳转到详情
                Bundle bundle = new Bundle();
                switch (type) {
                    case ITEM4:
                    case ITEM6:
                    case ITEM9:
                        List<MainBean.DataBean.AllCateBean.BooksBean> exchangeList = adapter.getData4();
                        String id = "";
                        id = exchangeList.get(position).getId();
                        bundle.putString("id", id);
                        break;

                }
                toGo(BookDetailActivity2.class, bundle);
            }
        });
        // ITEM4 routes on ads.get(0) and ITEM6 on ads.get(1), each only if that index exists;
        // ITEM9 matches no case, so its hidden ad never acts.
        holder.iAd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch(type){
                    case ITEM4:
                        if(ads.size()>0){
                            MainBean.DataBean.AdBean adBean=ads.get(0);
                            String dataType=adBean.getData_type();//1: 专题详情 2:图书详情
                            Intent intent=new Intent();
                            switch (dataType){
                                case "0":
                                    break;
                                case "1":
                                    intent.setClass(mContext, SubjectDetailActivity.class);
                                    intent.putExtra("id",adBean.getData_id());
                                    mContext.startActivity(intent);
                                    break;
                                case "2":
                                    intent.setClass(mContext, BookDetailActivity2.class);
                                    intent.putExtra("id",adBean.getData_id());
                                    mContext.startActivity(intent);
                                    break;

                            }
                        }
                        break;
                    case ITEM6:
                        if(ads.size()>1){
                            MainBean.DataBean.AdBean adBean=ads.get(1);
                            String dataType=adBean.getData_type();//1: 专题详情 2:图书详情
                            Intent intent=new Intent();
                            switch (dataType){
                                case "0":
                                    break;
                                case "1":
                                    intent.setClass(mContext, SubjectDetailActivity.class);
                                    intent.putExtra("id",adBean.getData_id());
                                    mContext.startActivity(intent);
                                    break;
                                case "2":
                                    intent.setClass(mContext, BookDetailActivity2.class);
                                    intent.putExtra("id",adBean.getData_id());
                                    mContext.startActivity(intent);
                                    break;

                            }
                        }

                        break;
                }
            }
        });

        // Picks the category id and a fixed title per section when clicked; each id is whatever
        // its setter stored last, empty if it was never set.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SortDetailActivity.class);
                switch (type){
                    case ITEM4:
                        intent.putExtra("cat_id",masterId);
                        intent.putExtra("title","名家名作");
                        break;
                    case ITEM6:
                        intent.putExtra("cat_id",humanId);
                        intent.putExtra("title","人文社科");
                        break;
                    case ITEM9:
                        intent.putExtra("cat_id",educationId);
                        intent.putExtra("title","亲子教育");
                        break;
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Heading index 9. The two-column layout manager installed in the constructor is replaced
     * here, and a new AdapterType10 gets likes only when it is non-null.
     */
    private void bindLikeViewHolder(LikeViewHolder holder) {
        holder.tHead.setText(headArr[9]);
        holder.tSubhead.setText(subHeadArr[9]);
        AdapterType10 adapter10 = new AdapterType10(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(adapter10);
        if (likes != null) {
            adapter10.setDatas(likes);
        }
        adapter10.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                //通过adapter中的datas获取id
                List<MainBean.DataBean.LikeBean> likeBeans=adapter10.getDatas();
                MainBean.DataBean.LikeBean data=likeBeans.get(position);
                Intent intent=new Intent(mContext,BookDetailActivity2.class);
                intent.putExtra("id",data.getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemCount + getContentNum();
    }

    //获取内容项目的条数
    private int getContentNum() {
        // Returns 0, so no rows beyond the eleven fixed sections.
        return 0;
    }

    /**
     * Each constant equals the row position that uses it and, minus one, the heading index for
     * that row.
     */
    private static final int BANNER = 0;
    private static final int ITEM1 = 1;
    private static final int ITEM2 = 2;
    private static final int ITEM3 = 3;
    private static final int ITEM4 = 4;
    private static final int ITEM5 = 5;
    private static final int ITEM6 = 6;
    private static final int ITEM7 = 7;
    private static final int ITEM8 = 8;
    private static final int ITEM9 = 9;
    private static final int ITEM10 = 10;


    @Override
    public int getItemViewType(int position) {
        //根据position设置，该条目对应的type值
        if (position == 0) {
            return BANNER;
        }
        if (position == 1) {
            return ITEM1;
        }
        if (position == 2) {
            return ITEM2;
        }
        if (position == 3) {
            return ITEM3;
        }
        if (position == 4) {
            return ITEM4;
        }
        if (position == 5) {
            return ITEM5;
        }
        if (position == 6) {
            return ITEM6;
        }
        if (position == 7) {
            return ITEM7;
        }
        if (position == 8) {
            return ITEM8;
        }
        if (position == 9) {
            return ITEM9;
        }
        if (position == 10) {
            return ITEM10;
        }

        return position;
    }

    /**
     * Fields bound by ButterKnife from adapter_main_type_2; aweek is the link to SortMoreActivity
     * type 2.
     */
    class MeetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.t_head)
        TextView tHead;
        @BindView(R.id.t_subhead)
        TextView tSubhead;
        @BindView(R.id.des)
        TextView des;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.detail)
        TextView detail;
        @BindView(R.id.aweek)
        TextView aweek;

        public MeetViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound from adapter_main_type_46910. The three-column manager set here is replaced by another
     * one on every bindHolder4.
     */
    class ViewHolder4 extends RecyclerView.ViewHolder {
        @BindView(R.id.t_head)
        TextView tHead;
        @BindView(R.id.t_subhead)
        TextView tSubhead;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.recyclerView)
        NewRecyclerView recyclerView;
        @BindView(R.id.i_ad)
        ImageView iAd;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder4(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mContext is reachable because this is an inner class of the adapter.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Bound from adapter_main_type_3578. h is the header card container whose click opens the
     * first book, and i is its cover; bindViewHolder3 installs the grid layout manager.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.t_head)
        TextView tHead;
        @BindView(R.id.t_subhead)
        TextView tSubhead;
        @BindView(R.id.more)
        TextView more;

        @BindView(R.id.i)
        ImageView i;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.book_type)
        TextView bookType;
        @BindView(R.id.book_des)
        TextView bookDes;
        @BindView(R.id.h)
        RelativeLayout h;
        @BindView(R.id.recyclerView)
        NewRecyclerView recyclerView;
        @BindView(R.id.i_ad)
        ImageView iAd;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder3(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The three-column manager is set once here, and bindRecommendHolder only swaps in a new
     * adapter.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.t_head)
        TextView tHead;
        @BindView(R.id.t_subhead)
        TextView tSubhead;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(manager);

        }
    }

    /**
     * Uses findViewById instead of ButterKnife, so adapter_main_type_banner must contain views
     * with ids banner, recyclerView and marquee, or these fields stay null.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        BannerLayout banner;
        RecyclerView recyclerView;
        MarqueeView marqueeView;
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            //初始化banner、tab（recyclerview）以及滚动消息
            banner = itemView.findViewById(R.id.banner);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            marqueeView = itemView.findViewById(R.id.marquee);
        }
    }

    /**
     * Shares adapter_main_type_46910 with ViewHolder4. The divider v, the ad image and the "more"
     * link are hidden once here because the like row binds none of them.
     */
    class LikeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.t_head)
        TextView tHead;
        @BindView(R.id.t_subhead)
        TextView tSubhead;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.i_ad)
        View iAd;
        @BindView(R.id.v)
        View v;

        public LikeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            v.setVisibility(View.GONE);
            iAd.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(manager);
        }


    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Creates a new marquee factory on every banner bind and gives it news only when the list is
     * non-empty. The click handler looks up news by the marquee position and parses the id with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException; an empty id shows a
     * toast. Flipping starts only after the animations and factory are set.
     */
    private void setMarquee(MarqueeView marqueeView) {
        //首页滚动消息
        MarqueeFactory<View, InteractBean.DataBean.ListBean> marqueeFactory = new MainMarqueeModel(mContext);
        if(news.size()!=0){
            marqueeFactory.setData(news);
        }
        marqueeView.setOnItemClickListener(new com.example.ibaselib.views.marquee.util.OnItemClickListener() {
            @Override
            public void onItemClickListener(View mView, Object mData, int mPosition) {
                InteractBean.DataBean.ListBean data=news.get(mPosition);

                String fid=data.getId();
                Bundle bundle=new Bundle();
                if(!TextUtils.isEmpty(fid)){
                    bundle.putInt("id",Integer.parseInt(fid));
                    toGo(NewsDetailActivity.class,bundle);
                }else {
                    Toast.makeText(mContext, "获取详情失败", Toast.LENGTH_SHORT).show();
                }


            }
        });
        marqueeView.setInAndOutAnim(R.anim.in_bottom, R.anim.out_top);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();
    }

    /**
     * Opens the class with no extras.
     */
    protected void toGo(Class<?> clx) {
        toGo(clx, null);
    }

    /**
     * Builds an explicit intent for the class; a null bundle adds no extras, otherwise every
     * bundle entry is copied into the intent before starting it from mContext.
     */
    protected void toGo(Class<?> clx, Bundle bundle) {
        Intent intent = new Intent(mContext, clx);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

}

/*
 * Carries an e-book's chapter list and can be flattened into an Android Parcel and rebuilt from
 * one. Writing goes through writeToParcel, which writes status, then msg, then the chapter list.
 * Reading goes through CREATOR and the protected Parcel constructor, which must read the same
 * fields in the same order. The nested chapter type repeats this pattern for its four strings, and
 * the outer list write and read delegate to it for each element.
 */
package com.pg.publishinggroup.apiservices.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Book/content: the chapters of an e-book.
 */
public class BookContentBean implements Parcelable {
    private int status;
    private String msg;
    private List<DataBean> data;

    public BookContentBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, a string, then a typed list.
     * Swapping any two would misread every later field.
     */
    protected BookContentBean(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        // Uses the chapter CREATOR to rebuild each element. A list written as null comes back
        // null, and an empty list comes back empty.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR to unmarshal the class.
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<BookContentBean> CREATOR = new Creator<BookContentBean>() {
        @Override
        public BookContentBean createFromParcel(Parcel in) {
            return new BookContentBean(in);
        }

        @Override
        public BookContentBean[] newArray(int size) {
            return new BookContentBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One chapter; is_need_buy is "1" for a paid chapter not bought yet.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String title;
        private String bid;
        private String is_need_buy;

        public DataBean() {
        }

        /**
         * Reads id, title, bid and is_need_buy in the order writeToParcel writes them. A field
         * added to one side must be added at the same position on the other.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            bid = in.readString();
            is_need_buy = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(bid);
            dest.writeString(is_need_buy);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getIs_need_buy() {
            return is_need_buy;
        }

        public void setIs_need_buy(String is_need_buy) {
            this.is_need_buy = is_need_buy;
        }
    }
}

/*
 * Models the shelf response: status and msg describe the call, and data is a list of DataBean
 * rows. Each row implements Parcelable, so a single shelf book can be put in an Intent or Bundle
 * and rebuilt on the other side, while the outer response is not parcelable.
 */
package com.pg.publishinggroup.apiservices.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Book/shelf: the books on the user's shelf.
 */
public class MemberReadBean {
    private int status;
    private String msg;
    private List<DataBean> data;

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
     * One shelf book; order_book is 1 when the user has bought it.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String name;
        private String cover;
        private String is_virtual;
        /**
         * A primitive, so a row with no order_book key reads 0, the not-bought value.
         */
        private int order_book;

        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, four strings then an int;
         * reordering one side without the other shifts every value, so name would come back in id.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            cover = in.readString();
            is_virtual = in.readString();
            order_book = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(cover);
            dest.writeString(is_virtual);
            dest.writeInt(order_book);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        /**
         * Android looks up a static field with this exact name to rebuild DataBean from a Parcel,
         * so it cannot be renamed.
         */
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIs_virtual() {
            return is_virtual;
        }

        public void setIs_virtual(String is_virtual) {
            this.is_virtual = is_virtual;
        }

        public int getOrder_book() {
            return order_book;
        }

        public void setOrder_book(int order_book) {
            this.order_book = order_book;
        }
    }
}

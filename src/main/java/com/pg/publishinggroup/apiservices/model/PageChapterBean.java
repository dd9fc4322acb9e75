/*
 * Holds the sample chapters response and can travel between Android components as a Parcel.
 * writeToParcel writes status, msg and the list in that order, and the Parcel constructor reads
 * them back in the same order. Each row is a BookContentBean.DataBean subtype with its own
 * CREATOR.
 */
package com.pg.publishinggroup.apiservices.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Book/paper_content: the sample chapters of a paper book.
 */
public class PageChapterBean implements Parcelable {
    private int status;
    private String msg;
    private List<DataBean> data;

    public PageChapterBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines would misread every
     * later value.
     */
    protected PageChapterBean(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        // Uses the subclass CREATOR so rows come back as PageChapterBean.DataBean; a null list
        // written by writeTypedList reads back as null.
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
        // The contents hold no file descriptors, so the flag is 0.
        return 0;
    }

    public static final Creator<PageChapterBean> CREATOR = new Creator<PageChapterBean>() {
        @Override
        public PageChapterBean createFromParcel(Parcel in) {
            return new PageChapterBean(in);
        }

        @Override
        public PageChapterBean[] newArray(int size) {
            return new PageChapterBean[size];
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
     * One sample chapter; id and title come from BookContentBean.DataBean.
     */
    public static class DataBean extends BookContentBean.DataBean {
        public DataBean() {
        }

        /**
         * Adds no fields, so the parcel layout is whatever the parent reads.
         */
        protected DataBean(Parcel in) {
            super(in);
        }

        /**
         * Needed so typed lists rebuild this subtype rather than the parent class.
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
    }
}

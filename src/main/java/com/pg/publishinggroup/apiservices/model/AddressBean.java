/*
 * Holds the address-list response. Only its entries are Parcelable, so a single address can be put
 * in an Intent or Bundle but the whole response cannot. An entry is written to a Parcel field by
 * field as strings and read back through CREATOR in the same order.
 */
package com.pg.publishinggroup.apiservices.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * User/address: the user's delivery addresses.
 */
public class AddressBean {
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
     * One delivery address; is_default is "1" for the default one.
     */
    public static class DataBean implements Parcelable {
        private String address_id;
        private String consignee;
        private String mobile;
        private String address;
        private String address2;
        /**
         * Kept as a string, not a boolean.
         */
        private String is_default;

        /**
         * No-argument constructor for building entries outside a Parcel.
         */
        public DataBean() {
        }

        /**
         * Reads must follow the order of writeToParcel exactly. A field added in one place must go
         * at the same position in the other, or every later field is read into the wrong slot.
         */
        protected DataBean(Parcel in) {
            address_id = in.readString();
            consignee = in.readString();
            mobile = in.readString();
            address = in.readString();
            address2 = in.readString();
            is_default = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address_id);
            dest.writeString(consignee);
            dest.writeString(mobile);
            dest.writeString(address);
            dest.writeString(address2);
            dest.writeString(is_default);
        }

        @Override
        public int describeContents() {
            // 0: the entry carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static field by its name to rebuild entries from a Parcel;
         * newArray serves typed arrays of them.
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

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}

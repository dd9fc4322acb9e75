/*
 * Models the login response: status and msg describe the call, and data holds the token and
 * account fields of the user. Only the inner DataBean implements Serializable, so that object can
 * be written out and read back on its own while the outer response cannot.
 */
package com.pg.publishinggroup.apiservices.model;

import java.io.Serializable;

/**
 * Public/login: the token and account of the user who logged in.
 */
public class LoginBean {
    private int status;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The login result, stored whole in SPUtils.
     */
    public static class DataBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps stored copies readable after compatible edits; changing
         * it makes earlier serialized copies fail with InvalidClassException when read.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Token is an ordinary String field, so it is written out with the rest of the object
         * whenever DataBean is serialized.
         */
        private String token;
        private String mobile;
        private String nickname;
        private String avatar;
        private String is_pay_psw;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIs_pay_psw() {
            return is_pay_psw;
        }

        public void setIs_pay_psw(String is_pay_psw) {
            this.is_pay_psw = is_pay_psw;
        }
    }
}

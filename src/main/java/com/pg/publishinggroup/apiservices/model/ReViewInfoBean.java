/*
 * Wraps one reviewer's profile: status and msg around a single data object whose fields are all
 * text, plus a list of certificate image URLs. Setters store and getters return values unchanged.
 * Nothing is parsed, so age stays a string, and absent keys leave null.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Public/writer_info: a reviewer's audit data.
 */
public class ReViewInfoBean {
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
     * The reviewer; sex is "0" female, "1" male; cert holds image URLs.
     */
    public static class DataBean {
        private String username;
        /**
         * Age is text, so a numeric check needs parsing and must handle null.
         */
        private String age;
        /**
         * Held as a string, so compare it with "0" or "1", not with ints.
         */
        private String sex;
        /**
         * These three text fields and education are stored as received, with no length or format
         * rule applied here.
         */
        private String write_direct;
        private String publish_info;
        private String publish_direct;
        private String education;
        /**
         * Null when absent; the getter returns the same list, so changes made through it affect
         * this object.
         */
        private List<String> cert;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getWrite_direct() {
            return write_direct;
        }

        public void setWrite_direct(String write_direct) {
            this.write_direct = write_direct;
        }

        public String getPublish_info() {
            return publish_info;
        }

        public void setPublish_info(String publish_info) {
            this.publish_info = publish_info;
        }

        public String getPublish_direct() {
            return publish_direct;
        }

        public void setPublish_direct(String publish_direct) {
            this.publish_direct = publish_direct;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public List<String> getCert() {
            return cert;
        }

        public void setCert(List<String> cert) {
            this.cert = cert;
        }
    }
}

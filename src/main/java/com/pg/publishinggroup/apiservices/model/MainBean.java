/*
 * Models the home page response: status and msg describe the call, and data holds six lists, for
 * banners, recommendations, new books, liked books, ad slots and category blocks. Each list
 * element is its own nested class whose fields are strings, and AllCateBean nests a further
 * BooksBean list, so the page is a two-level tree. MeetBean is not a field of DataBean, so binding
 * the body never fills it; it is built separately and populated through its setters.
 */
package com.pg.publishinggroup.apiservices.model;

import java.util.List;

/**
 * Index/index: the home page blocks, parsed with Gson from the raw body.
 */
public class MainBean {
    private int status;
    private String msg;
    /**
     * Holds every block; if the response lacks data this is null, so callers check it before
     * reading any list.
     */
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
     * The home page lists; the meet block is read by hand into MeetBean.
     */
    public static class DataBean {
        /**
         * Each list is null, not empty, when its key is absent, so a null check comes before
         * size() or iteration.
         */
        private List<IndexBean> index;
        private List<RecommendBean> recommend;
        private List<NewbookBean> newbook;
        private List<LikeBean> like;
        private List<AdBean> ad;
        /**
         * The snake_case name matters: with a field-name binder such as Gson, renaming it to
         * allCate would stop it matching its key and leave it null.
         */
        private List<AllCateBean> all_cate;

        public List<IndexBean> getIndex() {
            return index;
        }

        public void setIndex(List<IndexBean> index) {
            this.index = index;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<NewbookBean> getNewbook() {
            return newbook;
        }

        public void setNewbook(List<NewbookBean> newbook) {
            this.newbook = newbook;
        }

        public List<LikeBean> getLike() {
            return like;
        }

        public void setLike(List<LikeBean> like) {
            this.like = like;
        }

        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public List<AllCateBean> getAll_cate() {
            return all_cate;
        }

        public void setAll_cate(List<AllCateBean> all_cate) {
            this.all_cate = all_cate;
        }

        /**
         * One banner; data_type "1" opens a subject, "2" a book.
         */
        public static class IndexBean {
            private String image;
            /**
             * Kept as a String, so branching on it compares text with equals; a value other than
             * "1" or "2" matches neither of the two cases.
             */
            private String data_type;
            /**
             * The id of whatever data_type names, a subject or a book, so the two fields are read
             * together.
             */
            private String data_id;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getData_type() {
                return data_type;
            }

            public void setData_type(String data_type) {
                this.data_type = data_type;
            }

            public String getData_id() {
                return data_id;
            }

            public void setData_id(String data_id) {
                this.data_id = data_id;
            }
        }

        /**
         * One recommendation tile.
         */
        public static class RecommendBean {
            /**
             * Carries only an image, with no id or type, so a tile has nothing of its own to route
             * a tap.
             */
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * One new book.
         */
        public static class NewbookBean {
            /**
             * Shares its eight fields, names and types with AllCateBean.BooksBean but is a
             * separate class, so one cannot be passed where the other is expected and a field
             * added to one is not added to the other.
             */
            private String id;
            private String cover;
            private String name;
            /**
             * describe, editor, author and translator are all strings and any may be null when the
             * response leaves them out, so display code guards each one.
             */
            private String describe;
            private String editor;
            private String author;
            private String translator;
            private String cat_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getEditor() {
                return editor;
            }

            public void setEditor(String editor) {
                this.editor = editor;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getTranslator() {
                return translator;
            }

            public void setTranslator(String translator) {
                this.translator = translator;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }
        }

        /**
         * One book in the 猜你喜欢 grid.
         */
        public static class LikeBean {
            /**
             * A cut-down book record of id, cover and name only, so details such as author are not
             * available from this list.
             */
            private String id;
            private String cover;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One ad slot; data_type as in IndexBean.
         */
        public static class AdBean {
            /**
             * Same three fields as IndexBean but again a separate class, so code handling both
             * repeats the data_type check for each.
             */
            private String image;
            private String data_type;
            private String data_id;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getData_type() {
                return data_type;
            }

            public void setData_type(String data_type) {
                this.data_type = data_type;
            }

            public String getData_id() {
                return data_id;
            }

            public void setData_id(String data_id) {
                this.data_id = data_id;
            }
        }

        /**
         * One category block with its books.
         */
        public static class AllCateBean {
            /**
             * Block id and name are strings; books is the nested list, null when its key is
             * absent.
             */
            private String id;
            private String name;
            /**
             * Each block carries its own books list, so a page with three blocks holds three
             * independent lists, one per AllCateBean.
             */
            private List<BooksBean> books;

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

            public List<BooksBean> getBooks() {
                return books;
            }

            public void setBooks(List<BooksBean> books) {
                this.books = books;
            }

            /**
             * One book of the block.
             */
            public static class BooksBean {
                /**
                 * Same fields as NewbookBean; the two are bound separately, so a change to the
                 * book format has to be made in both.
                 */
                private String id;
                private String cover;
                private String name;
                private String describe;
                private String editor;
                private String author;
                private String translator;
                private String cat_name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }

                public String getEditor() {
                    return editor;
                }

                public void setEditor(String editor) {
                    this.editor = editor;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public String getTranslator() {
                    return translator;
                }

                public void setTranslator(String translator) {
                    this.translator = translator;
                }

                public String getCat_name() {
                    return cat_name;
                }

                public void setCat_name(String cat_name) {
                    this.cat_name = cat_name;
                }
            }
        }

        /**
         * The featured book, filled by hand from data.meet.
         */
        public static class MeetBean {
            /**
             * Fields are set one by one through the setters below, so any the code does not set
             * stay null, and a field added here is not filled until a matching setter call is
             * added.
             */
            private String id;
            private String name;
            /**
             * is_virtual is a String flag, compared as text; among these models only MeetBean and
             * the MemberReadBean rows carry it, and NewbookBean does not.
             */
            private String is_virtual;
            private String describe;
            private String author;
            private String editor;
            private String translator;
            private String cover;

            /**
             * An explicit no-argument constructor, so new MeetBean() stays available even if
             * another constructor is added.
             */
            public MeetBean() {
            }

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

            public String getIs_virtual() {
                return is_virtual;
            }

            public void setIs_virtual(String is_virtual) {
                this.is_virtual = is_virtual;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getEditor() {
                return editor;
            }

            public void setEditor(String editor) {
                this.editor = editor;
            }

            public String getTranslator() {
                return translator;
            }

            public void setTranslator(String translator) {
                this.translator = translator;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}

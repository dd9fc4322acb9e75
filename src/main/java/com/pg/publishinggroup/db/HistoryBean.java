/*
 * A greenDAO entity with a nullable auto-increment key and one text column, read and written by
 * HistoryBeanDao.
 */
package com.pg.publishinggroup.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity: one stored search keyword.
 */
@Entity
public class HistoryBean {
    /**
     * The id is null until the row is inserted. The database then assigns it, and HistoryBeanDao
     * writes it back through setId.
     */
    @Id(autoincrement = true)
    private Long id;
    private String content;

    /**
     * HistoryBeanDao.readEntity builds instances through this constructor, passing null for NULL
     * columns.
     */
    public HistoryBean(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Bookshelf entry for one book, stored through a greenDAO ShelfBookDao and linked to a
 * ShelfBookGroup by groupId. Once __setDaoSession attaches a session, getShelfBookGroup loads the
 * group lazily and caches it together with the key it was loaded for. delete, refresh and update
 * forward to the DAO, and on a detached entity all of them throw DaoException. Several getters
 * turn null columns into defaults, and getBookImg builds and keeps a cover URL from UrlManager
 * when none was set.
 */
package com.ixneren.readerapi.entity;

import android.text.TextUtils;

import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.db.ShelfBookDao;
import com.ixneren.readerapi.network.UrlManager;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class ShelfBook implements IBook, Serializable {
    private Long id;//书架本地id
    private String bookId;//书id
    private String bookName;//书名
    private String authorId;//作者Id
    private String authorName;//作者名字
    private Long lastReadTime;//上次阅读时间
    private Integer bookType;//书籍类型
    private Integer updateCount = 0;//更新数量
    private Long updateTime;//更新时间
    private String groupId;//书架分组
    private Integer isRed;//小红点

    private ShelfBookGroup shelfBookGroup;
    /**
     * The groupId value the cached shelfBookGroup was loaded for, compared on each access so that
     * a changed groupId triggers a reload.
     */
    private String shelfBookGroup__resolvedKey;
    /**
     * Used to resolve relations
     */
    private transient ReaderDaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ShelfBookDao myDao;

    /**
     * Full constructor that sets every column. Unlike the no-arg constructor, it can leave
     * updateCount null, which getUpdateCount reports as 0.
     */
    public ShelfBook(Long id, String bookId, String bookName, String authorId, String authorName, Long lastReadTime,
            Integer bookType, Integer updateCount, Long updateTime, String groupId, Integer isRed) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.authorId = authorId;
        this.authorName = authorName;
        this.lastReadTime = lastReadTime;
        this.bookType = bookType;
        this.updateCount = updateCount;
        this.updateTime = updateTime;
        this.groupId = groupId;
        this.isRed = isRed;
    }

    public ShelfBook() {
    }

    public ShelfBook(Long id) {
        this.id = id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ShelfBookGroup getShelfBookGroup() {
        String __key = this.groupId;
        // This compares references, not string contents, so an equal but distinct groupId string
        // also causes a reload. A null resolved key reloads on every call, which covers every call
        // while groupId is null.
        if (shelfBookGroup__resolvedKey == null || shelfBookGroup__resolvedKey != __key) {
            final ReaderDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the swap of the cached group and its key is
            // synchronized.
            ShelfBookGroup shelfBookGroupNew = (ShelfBookGroup) daoSession.getShelfBookGroupDao().load(__key);
            synchronized (this) {
                shelfBookGroup = shelfBookGroupNew;
                shelfBookGroup__resolvedKey = __key;
            }
        }
        return shelfBookGroup;
    }

    public void setShelfBookGroup(ShelfBookGroup shelfBookGroup) {
        synchronized (this) {
            this.shelfBookGroup = shelfBookGroup;
            // Setting the group also rewrites groupId and marks it as resolved, so the next
            // getShelfBookGroup returns this object without a load.
            groupId = shelfBookGroup == null ? null : shelfBookGroup.getGroupId();
            shelfBookGroup__resolvedKey = groupId;
        }
    }



    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    @Override
    public Long getLastReadTime() {
        // A null read time reads as 0, and a null bookType or updateCount below also reads as 0.
        if (lastReadTime == null) {
            return 0L;
        }
        return lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public Integer getBookType() {
        if (bookType == null) {
            return 0;
        }
        return this.bookType;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    public Integer getUpdateCount() {
        if (updateCount == null) {
            return 0;
        }
        return this.updateCount;
    }

    public void setUpdateCount(Integer updateCount) {
        this.updateCount = updateCount;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getIsRed() {
        // An unset isRed reads as 1, unlike the other nullable numbers, which default to 0.
        if (isRed == null) {
            return 1;
        }
        return this.isRed;
    }

    public void setIsRed(Integer isRed) {
        this.isRed = isRed;
    }

    @Override
    public String getPinYinHeadChar() {
        return null;
    }

    @Override
    public int getSort() {
        return 0;
    }

    private String bookImgUrl;

    @Override
    public String getBookImg() {
        // Built once from bookId while empty and then kept, so a later setBookId does not change
        // it unless the URL is cleared with setBookImgUrl.
        if (TextUtils.isEmpty(bookImgUrl)) {
            bookImgUrl = UrlManager.getBookCoverImg(null, bookId);
        }
        return bookImgUrl;
    }

    public void setBookImgUrl(String bookImgUrl) {
        this.bookImgUrl = bookImgUrl;
    }

    public void setCustomBookType(BookType type) {
        // Stores the enum's ordinal, so reordering BookType constants changes what is saved and
        // read back.
        this.setBookType(type.ordinal());
    }

    /**
     * delete, refresh and update all need an attached DAO and throw DaoException otherwise.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(ReaderDaoSession daoSession) {
        // Both session fields are transient, so a deserialized entity is detached until this runs
        // again; passing null detaches it and clears myDao.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getShelfBookDao() : null;
    }
}

package com.ixneren.readerapi.entity;

import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.db.ShelfBookDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * A shelf group (greenDAO active entity of ShelfBookGroupDao, keyed by groupId). Its books are the
 * shelf books whose groupId is this group's id. On the shelf it sorts by groupCreateTime, which
 * BookshelfManager moves to the last read time of a book taken out of it.
 */
public class ShelfBookGroup implements IBook {

    private String groupId;
    private String groupName;
    private Long groupCreateTime;

    private List<ShelfBook> books;

    /** Used to resolve relations */
    private transient ReaderDaoSession daoSession;

    public ShelfBookGroup() {
    }

    public ShelfBookGroup(String groupId, String groupName, Long groupCreateTime) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupCreateTime = groupCreateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(ReaderDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(Long groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    /**
     * To-many relationship, loaded on first access and then kept. getDataBaseBooks loads it again.
     */
    public List<ShelfBook> getBooks() {
        if (books == null) {
            List<ShelfBook> booksNew = queryBooks();
            synchronized (this) {
                if (books == null) {
                    books = booksNew;
                }
            }
        }
        return books;
    }

    /**
     * Reads the group's books from the database now and keeps them as the list getBooks returns.
     */
    public List<ShelfBook> getDataBaseBooks() {
        List<ShelfBook> booksNew = queryBooks();
        synchronized (this) {
            books = booksNew;
        }
        return booksNew;
    }

    private List<ShelfBook> queryBooks() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        ShelfBookDao targetDao = daoSession.getShelfBookDao();
        return targetDao._queryShelfBookGroup_Books(groupId);
    }

    /**
     * Null reads as 0L, as for ShelfBook.
     */
    @Override
    public Long getLastReadTime() {
        if (groupCreateTime == null) {
            return 0L;
        }
        return groupCreateTime;
    }

    @Override
    public String getPinYinHeadChar() {
        return null;
    }

    @Override
    public int getSort() {
        return 0;
    }

    /**
     * The composed group cover is cached under this key.
     */
    @Override
    public String getBookImg() {
        return groupId;
    }
}

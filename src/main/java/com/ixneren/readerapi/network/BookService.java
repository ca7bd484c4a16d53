package com.ixneren.readerapi.network;

import android.database.SQLException;

import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Config;
import com.ixneren.readerapi.entity.Extras;
import com.ixneren.readerapi.entity.IntroductionBook;
import com.ixneren.readerapi.entity.BookGroup;
import com.ixneren.readerapi.entity.Session;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.TextPair;
import com.ixneren.readerapi.entity.Volume;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Server operations for shelves, books, chapters and rankings. Most methods declare Exception, but
 * syncShelf declares JSON, server-error, SQL and I/O failures separately. The lastUpd and after
 * values are ints in yyyyMMdd form, so a later day is always numerically greater. Volume lists
 * join ids with "-": "3-5-7" asks for volumes 3, 5 and 7. checkBookIds returns only the ids
 * already bought from the given list. In getRecommendBooks, pos accepts 0 through 5 and limit is
 * passed as a String. In getRanking, pgIndex is a String while pgSize and rpId are ints.
 * isBookOnShelf, getBookmarks and getIntroduction take their request fields as one JSON string
 * rather than separate arguments.
 */
public interface BookService {

    /**
     * 添加图书到书架
     *
     * @param bookId   图书id
     * @param token    认证信息
     * @param mac      mac码
     * @param device   设备号
     */
    public int addBookToShelf(String bookId, String token, String mac, String device, String deviceNo) throws Exception;

    /**
     * 更新阅读认证信息
     *
     * @param token    即将更新的token串
     * @param expireAt 新的过期时间
     * @param mac      客户端mac地址
     */
    public String requestToken(String token, String expireAt, String mac) throws Exception;

    /**
     * 获取用户的书架信息
     *
     * @param token 认证信息
     */
    public List<ShelfBook> getShelfBooks(String token) throws Exception;

    /**
     * 根据分类ID获取该分类书籍列表
     *
     * @param catId    分类id,为null 时返回所有
     * @param lastUpd  yyyyMMdd 格式，获取所有lastUpd大于该时间的数据，获取增量递增数据
     * @param pageSize 读取的长度
     */
    public List<Bookbase> getBookList(String catId, int lastUpd, int pageSize) throws Exception;

    /**
     * 获取书籍的在服务器最新的信息
     *
     * @param tags       多个信息，默认取全部bookid,catid,title,author,cnumber,intro,cover,wordcount,cr,popular,publishdate
     * @param limit      返回数据条数
     * @param operations 操作:　排序 或 过瀘条件
     */
    public List<ShelfBook> searchShelfBooks(String tags, int limit, String operations) throws Exception;

    /**
     * 获取指定卷的章节，一次可指定一到多卷
     *
     * @param bookId 书籍的ID号
     * @param volids 分割卷ID，用“-”链接多个，传null为根据书籍的ID取多卷
     * @param lastUpd    yyyyMMdd 格式，获取所有lastUpd大于该时间的数据，获取增量递增数据
     */
    public List<Session> getBookChapters(String bookId, String volids, int lastUpd) throws Exception;

    /**
     * 判断当前用户是否已经购买list列表中的bookid
     *
     * @param list 书籍id列表
     * @return 返回已购买的书籍ID
     */
    public List<String> checkBookIds(List<String> list) throws Exception;

    /**
     * 根据token取书架上的书籍列表
     */
    public void syncShelf() throws JSONException, ErrorMsgException, SQLException, IOException;

    /**
     * 获取所有分类列表
     *
     * @return 返回分类名称
     */
    public List<TextPair> getBookTypes() throws Exception;

    /**
     * 获取推广文章信息列表
     *
     * @param limit 返回条数
     * @param by    离这个时间的出版日期最接近的
     * @param pos   推广位置 0:所有位置，1:互动，2:分类，3:排行榜,4:搜索,5:书架
     */
    public List<Bookbase> getRecommendBooks(String limit, int by, int pos) throws Exception;

    /**
     * 根据小说名称或者作者名称搜索
     *
     * @param title 图书标题
     * @param limit 返回条数
     * @param where 扩展查
     */
    public List<ShelfBook> getShelfBooksByType(String title, int limit, String where) throws Exception;

    /**
     * 取书的目录列表
     *
     * @param bookId 图书id
     * @param volids 多个卷号使用“-”连结，空则返回所有卷号
     * @param after  返回此时间之后的数据
     */
    public List<Session> getChapterList(String bookId, String volids, int after) throws Exception;

    /**
     * 根据书籍id删除书架上的图书
     *
     * @param bookid 图书id
     */
    public void deleteShelfBook(String bookid) throws Exception;

    /**
     * 从服务端获取所有的书籍分类信息，建立一一对应的本地分类信息！！！
     */
    public List<TextPair> getCategories() throws Exception;

    /**
     * 从服务端获取所有的榜单列表信息，建立一一对应的本地榜单列表信息！！！
     *
     * @param pgIndex 当前页码
     * @param pgSize  每页大小
     * @param rpId    针对哪个榜单
     */
    public List<Config> getRanking(String pgIndex, int pgSize, int rpId) throws Exception;

    /**
     * 判断某本书是否已经在书架上
     *
     * @param json {"bookid":"12345678","authorkey": "xxxxxxxx", "ap": "xxxxxxxx"}
     */
    public boolean isBookOnShelf(String json) throws Exception;

    /**
     * 返回搜索关键字建议
     */
    public List<String> getSearchHistory() throws Exception;

    /**
     * 获取书签信息
     * 包含信息：{"auth":"12345678","bookid": 23058646,"authorkey": "xxxxxxxx","ap": "xxxxxxxx"}
     */
    public List<Volume> getBookmarks(String json) throws Exception;

    /**
     * 获取书籍的评论
     */
    public List<Extras> getComments(String bookid, int page, int pagesize) throws Exception;

    /**
     * 获取书籍简介
     *
     * @param json 包含信息：{"bookid": xxx,"authorkey": "xxxxxxxx","ap": "xxxxxxxx"}
     */
    public IntroductionBook getIntroduction(String json) throws Exception;

    /**
     * 获取顶部广告
     */
    public List<BookGroup> getBanners() throws Exception;


    /**
     * 获取图书的信息，包括是否是图书，图书的最新更新时间、字数等。
     *
     * @param bookid 书籍的ID
     */
    public int getBookStatus(String bookid) throws Exception;
}

/*
 * Turns server JSON strings into the reader's entity objects: categories, books and rankings, book
 * details, URLs, volumes and chapters, chapter content, version and advertisement data, and
 * bookshelf updates. Most public parsers first require a status value, error_code or code, to read
 * as "0", and otherwise throw ErrorMsgException with the server's message. checkResult returns
 * false instead of throwing, and parseVolumes, parseVolumeArray and parseAdvertisement make no
 * status check. Private helpers build lists from nested arrays, and the private opt readers give
 * 0, false or "" for missing or null keys while still throwing JSONException on values of the
 * wrong type. parseBookIntroduction also stores the book's file length in DownloadQueue.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.util.Log;

import com.ixneren.readerapi.entity.AdvertisementBean;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.IntroductionBook;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.entity.PiLiangPayData;
import com.ixneren.readerapi.entity.Section;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.TextPair;
import com.ixneren.readerapi.entity.Url;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * As in every opt reader here, isNull treats both an absent key and an explicit JSON null as
     * missing; a present value that cannot be coerced, such as "yes", makes getBoolean throw
     * JSONException.
     */
    private static boolean optBoolean(JSONObject json, String key)
            throws JSONException {
        boolean b = false;
        if (!json.isNull(key))
            b = json.getBoolean(key);
        return b;
    }

    // Missing or null values default to 0
    private static int optInt(JSONObject json, String key) throws JSONException {
        // getInt coerces numeric strings, so "12" gives 12, while "abc" throws JSONException.
        int i = 0;
        if (!json.isNull(key))
            i = json.getInt(key);
        return i;
    }

    private static long optLong(JSONObject json, String key)
            throws JSONException {
        long l = 0;
        if (!json.isNull(key))
            l = json.getLong(key);
        return l;
    }

    private static double optDouble(JSONObject json, String key)
            throws JSONException {
        double d = 0;
        if (!json.isNull(key))
            d = json.getDouble(key);
        return d;
    }

    /**
     * getString coerces non-string values, so a numeric 0 becomes "0"; this is why the status
     * checks below accept both 0 and "0".
     */
    private static String optString(JSONObject json, String key)
            throws JSONException {
        String s = "";
        if (!json.isNull(key))
            s = json.getString(key);
        return s;
    }


    /**
     * A missing error_code reads as "" and so counts as an error. Each entry of the "types" array
     * becomes a TextPair mapping id to name.
     */
    public static List<TextPair> parseCategories(String jsonString)
            throws JSONException, ErrorMsgException {
        JSONObject rootObj = new JSONObject(jsonString);
        List<TextPair> items = new ArrayList<TextPair>();
        String errorCode = optString(rootObj, "error_code");
        if (!errorCode.equals("0")) {
            String errorMsg = optString(rootObj, "error_msg");
            throw new ErrorMsgException(errorMsg);
        }
        // getJSONArray throws JSONException when "types" is absent, rather than returning null.
        JSONArray jsonArray = rootObj.getJSONArray("types");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                TextPair book = new TextPair();
                book.setKey(optString(jsonObj, "id"));
                book.setValue(optString(jsonObj, "name"));
                items.add(book);
            }
        }
        return items;
    }


    /**
     * Builds one Bookbase per entry, and each entry must contain a "book" object or getJSONObject
     * throws. Override fields on the entry win over the nested book:
     * {"newBookName":"A","book":{"book_name":"B"}} gives the name "A", while an empty or missing
     * newBookName gives "B". The same rule picks the cover URL.
     */
    private static List<Bookbase> parseBookbases(JSONArray jsonArray) throws JSONException {
        List<Bookbase> books = new ArrayList<Bookbase>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Bookbase bookObj = new Bookbase();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                JSONObject bookArgs = jsonObj.getJSONObject("book");
                String newBookName = optString(jsonObj, "newBookName");
                String newImgUrl = optString(jsonObj, "newImgUrl");

                String bookName = null;
                if (newBookName == null || newBookName.length() == 0) {
                    bookName = optString(bookArgs, "book_name");
                } else {
                    bookName = newBookName;
                }
                String coverImageUrl = null;
                if (newImgUrl == null || newImgUrl.length() == 0) {
                    coverImageUrl = optString(bookArgs, "img_url");
                } else {
                    coverImageUrl = newImgUrl;
                }
                String bookDesp = null;
                // Unlike the name, a missing short introduction leaves the description null rather
                // than "".
                if (!jsonObj.isNull("shortIntroduction"))
                    bookDesp = optString(jsonObj, "shortIntroduction");

                if (!bookArgs.isNull("author_penname"))
                    bookObj.setAuthorPenName(optString(bookArgs, "author_penname"));
                // newPrice is read as a string and then parsed, so a non-numeric value throws
                // NumberFormatException, not JSONException; when it is absent the price is left
                // unset.
                if (!jsonObj.isNull("newPrice"))
                    bookObj.setPrice(Double.parseDouble(optString(jsonObj, "newPrice")));
                bookObj.setBookName(bookName);
                bookObj.setCoverImageUrl(coverImageUrl);
                bookObj.setBookDesp(bookDesp);
                bookObj.setBookId(optString(jsonObj, "bookId"));
                // Category id and name are set only when bookCategory is present.
                if (!jsonObj.isNull("bookCategory")) {
                    JSONObject category = jsonObj.getJSONObject("bookCategory");
                    bookObj.setTypeId(optString(category, "id"));
                    bookObj.setCategoryName(optString(category, "name"));
                }
                books.add(bookObj);
            }
        }
        return books;
    }

    /**
     * Each ranking object needs a "books" array, which parseBookbases turns into its book list,
     * and takes its name from phName, or "" when that is missing.
     */
    private static List<PaiHang> parseRankings(JSONArray rankingsArray)
            throws JSONException {
        List<PaiHang> rankings = new ArrayList<PaiHang>();
        if (rankingsArray != null) {
            for (int i = 0; i < rankingsArray.length(); i++) {
                JSONObject rankingObj = rankingsArray.getJSONObject(i);
                PaiHang ranking = new PaiHang();
                JSONArray bookbases = rankingObj.getJSONArray("books");
                if (bookbases != null) {
                    List<Bookbase> bookbaseList = new ArrayList<Bookbase>();
                    bookbaseList = parseBookbases(bookbases);
                    ranking.setBooks(bookbaseList);

                }
                String rankingName = optString(rankingObj, "phName");
                ranking.setPhName(rankingName);
                rankings.add(ranking);
            }
        }
        return rankings;
    }

    /**
     * Parses one book's details from the "types" object. A JSONException is caught and rethrown as
     * ErrorMsgException with a fixed data-format message. A non-zero error_code throws
     * ErrorMsgException with the server's error_msg, which passes straight out because only
     * JSONException is caught.
     */
    public static IntroductionBook parseBookIntroduction(Context mContext, String jsonString)
            throws ErrorMsgException {
        IntroductionBook bookIntro = new IntroductionBook();
        JSONObject rootObj = null;
        try {
            rootObj = new JSONObject(jsonString);
            String errorCode = optString(rootObj, "error_code");
            LogUtils.d(JsonParser.class, "getJSONBookIntroduction [error_code] = " + errorCode);

            if (!errorCode.equals("0")) {
                String errorMsg = optString(rootObj, "error_msg");
                LogUtils.d(JsonParser.class, " errorMsg = " + errorMsg);
                throw new ErrorMsgException(errorMsg);
            }
            JSONObject jsonObject = rootObj.getJSONObject("types");
            if (jsonObject != null) {
                JSONObject book = jsonObject.getJSONObject("book");
                String newBookName = optString(jsonObject, "newBookName");
                String newImgUrl = optString(jsonObject, "newImgUrl");
                // Name, cover and introduction each prefer their new* override on the types object
                // and fall back to the nested book when that override is empty.
                String newIntroduction = optString(jsonObject, "newIntroduction");

                String bookName = null;
                if (newBookName == null || newBookName.length() == 0) {
                    bookName = optString(book, "book_name");
                } else {
                    bookName = newBookName;
                }
                String coverImageUrl = null;
                if (newImgUrl == null || newImgUrl.length() == 0) {
                    coverImageUrl = optString(book, "img_url");
                } else {
                    coverImageUrl = newImgUrl;
                }
                String introduction = null;
                if (newIntroduction == null || newIntroduction.length() == 0) {
                    introduction = optString(book, "introduction");
                } else {
                    introduction = newIntroduction;
                }

                bookIntro.setAuthorPenname(optString(book, "author_penname"));
                // Here newPrice is read without a presence check: when it is absent optString
                // gives "", and Double.parseDouble("") throws NumberFormatException, which leaves
                // this method uncaught.
                bookIntro.setPrice(Double.parseDouble(optString(jsonObject, "newPrice")));
                bookIntro.setBookName(bookName);
                bookIntro.setCoverImageUrl(coverImageUrl);
                bookIntro.setIntroduction(introduction);
                bookIntro.setBookId(optString(jsonObject, "bookId"));

                JSONObject category = jsonObject.getJSONObject("bookCategory");
                // getString makes bookCategory.name required; when it is missing the result is the
                // data-format ErrorMsgException.
                bookIntro.setBookChannel(category.getString("name"));
                String freeChapterNumStr = optString(jsonObject, "freeChapterNum");
                // A missing or empty free chapter count becomes 0; a non-numeric one throws
                // NumberFormatException from parseInt.
                if (freeChapterNumStr == null || freeChapterNumStr.equals(""))
                    freeChapterNumStr = "0";
                bookIntro.setFreeChapterNum(Integer.parseInt(freeChapterNumStr));
                // fileLength is read from the root object, not from types, and is 0 when absent.
                long fileLength = optLong(rootObj, "fileLength");
                bookIntro.setFileLength(fileLength);
                Log.v("NULL ERROR", "bookId = " + bookIntro.getBookId());
                Log.v("NULL ERROR", "fileLength = " + fileLength);
                // The length is saved in DownloadQueue under the book id on every successful
                // parse, even when it is 0.
                DownloadQueue.getInstance(mContext).saveFileLength(bookIntro.getBookId(), fileLength);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ErrorMsgException("数据格式错误");
        }
        return bookIntro;
    }


    /**
     * After the error_code check, each entry of the required "list" array becomes a Url; a field
     * that is absent or null keeps whatever value a new Url starts with.
     */
    public static List<Url> parseUrls(Context mContext, String jsonString)
            throws JSONException, ErrorMsgException {
        List<Url> items = new ArrayList<Url>();
        JSONObject rootObj = new JSONObject(jsonString);
        String errorCode = optString(rootObj, "error_code");
        if (!errorCode.equals("0")) {
            String errorMsg = optString(rootObj, "error_msg");
            throw new ErrorMsgException(errorMsg);
        }
        JSONArray jsonArray = rootObj.getJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Url book = new Url();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (!jsonObj.isNull("urlName"))
                    book.urlName = jsonObj.getString("urlName");
                if (!jsonObj.isNull("urlValue"))
                    book.urlValue = jsonObj.getString("urlValue");
                if (!jsonObj.isNull("type"))
                    book.type = jsonObj.getInt("type");
                if (!jsonObj.isNull("note"))
                    book.note = jsonObj.getString("note");
                items.add(book);
            }
        }
        return items;
    }

    /**
     * Reports the outcome as a boolean instead of throwing, reading "code" rather than error_code.
     * {"code":0} and {"code":"0"} give true; {"code":1}, a missing code or unparseable text give
     * false after a stack trace is printed.
     */
    public static boolean checkResult(String jsonString) {
        boolean result = false;
        try {
            JSONObject rootObj = new JSONObject(jsonString);
            String errorCode = optString(rootObj, "code");
            if (!errorCode.equals("0")) {
                String errorMsg = optString(rootObj, "errorMsg");
                // Thrown only to reach the catch below, which turns it into a false result; the
                // message goes no further than the printed stack trace.
                throw new ErrorMsgException(errorMsg);
            }
            result = true;
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each group's title comes from "name", and every entry of its "categorys" array becomes an
     * id-to-name TextPair.
     */
    private static List<Section> parseCategoryGroups(JSONArray categoryGroupsArray)
            throws JSONException {
        List<Section> categoryGroups = new ArrayList<Section>();
        if (categoryGroupsArray != null) {
            for (int i = 0; i < categoryGroupsArray.length(); i++) {
                JSONObject categoryGroupObj = categoryGroupsArray.getJSONObject(i);

                Section categoryGroup = new Section();
                // A group without "categorys" makes getJSONArray throw JSONException, which ends
                // the whole parse.
                JSONArray categories = categoryGroupObj.getJSONArray("categorys");
                List<TextPair> textPairs = new ArrayList<TextPair>();
                if (categories != null) {
                    for (int j = 0; j < categories.length(); j++) {
                        JSONObject jsonObj = categories.getJSONObject(j);
                        TextPair book = new TextPair();
                        book.setKey(optString(jsonObj, "id"));
                        book.setValue(optString(jsonObj, "name"));
                        textPairs.add(book);
                    }
                }
                String categoryGroupName = optString(categoryGroupObj, "name");
                categoryGroup.title = categoryGroupName;
                categoryGroup.items = textPairs;
                categoryGroups.add(categoryGroup);
            }
        }
        return categoryGroups;
    }

    /**
     * Makes no status check; the root must contain a "list" array, which parseVolumeArray turns
     * into volumes.
     */
    public static List<Volume> parseVolumes(String jsonString) throws JSONException,
            ErrorMsgException {
        LogUtils.d(JsonParser.class, "Bookbase JStr = " + jsonString);
        List<Volume> volumes = new ArrayList<Volume>();
        JSONObject rootObj = new JSONObject(jsonString);
        JSONArray jsonArray = rootObj.getJSONArray("list");

        if (jsonArray != null) {
            volumes = parseVolumeArray(jsonArray);
        }
        return volumes;
    }

    /**
     * Builds one Volume per entry, accepting either short or long key names for the chapter array
     * and the title.
     */
    public static List<Volume> parseVolumeArray(JSONArray jsonArray) throws JSONException {
        List<Volume> volumes = new ArrayList<Volume>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject volumeObject = jsonArray.getJSONObject(i);
                Volume volume = new Volume();
                JSONArray chaptersArray = null;
                String volumeName = null;
                // Short keys "c"/"b" are read first; "chapters"/"name" take precedence when present
                if (!volumeObject.isNull("c")) {
                    chaptersArray = volumeObject.getJSONArray("c");
                }
                if (!volumeObject.isNull("b")) {
                    volumeName = optString(volumeObject, "b");
                }

                if (!volumeObject.isNull("chapters")) {
                    chaptersArray = volumeObject.getJSONArray("chapters");
                }
                if (!volumeObject.isNull("name")) {
                    volumeName = optString(volumeObject, "name");
                }

                // A volume with neither chapter key keeps its chapter list unset, and one with
                // neither name key gets a null name.
                if (chaptersArray != null) {
                    List<Chapter> chapterList = new ArrayList<Chapter>();
                    chapterList = parseChapters(chaptersArray);
                    volume.setChapters(chapterList);
                }
                volume.setVolumeName(volumeName);
                volumes.add(volume);
            }
        }
        return volumes;
    }

    /**
     * Each chapter object gives its id from "i" and its name from "n", "" when missing.
     */
    private static List<Chapter> parseChapters(JSONArray chaptersArray) throws JSONException {
        List<Chapter> chapters = new ArrayList<Chapter>();
        if (chaptersArray != null) {
            for (int i = 0; i < chaptersArray.length(); i++) {
                JSONObject chaptersObject = chaptersArray.getJSONObject(i);
                Chapter chapter = new Chapter();
                // The numeric "i" becomes a string id. {"i":105} gives "105", and a missing "i"
                // gives "0" from optInt's default.
                chapter.setId("" + optInt(chaptersObject, "i"));
                chapter.setName(optString(chaptersObject, "n"));
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    /**
     * The piLiangPayData array is required. Null slots are skipped, so [null, {"count":10}] yields
     * one entry, and within an entry each field is set only when it is present and non-null.
     */
    private static List<PiLiangPayData> parsePayData(JSONObject rootObject) throws JSONException {
        List<PiLiangPayData> piLiangPayDatas = new ArrayList<PiLiangPayData>();
        JSONArray payData = rootObject.getJSONArray("piLiangPayData");
        if (payData != null) {
            for (int i = 0; i < payData.length(); i++) {
                PiLiangPayData payObj = new PiLiangPayData();
                if (!payData.isNull(i)) {
                    JSONObject triggerJSONObject = payData.getJSONObject(i);
                    if (!triggerJSONObject.isNull("count"))
                        payObj.count = triggerJSONObject.getInt("count");
                    if (!triggerJSONObject.isNull("free"))
                        payObj.free = triggerJSONObject.getInt("free");
                    if (!triggerJSONObject.isNull("note"))
                        payObj.note = triggerJSONObject.getString("note");
                    if (!triggerJSONObject.isNull("price"))
                        payObj.price = triggerJSONObject.getInt("price");
                    if (!triggerJSONObject.isNull("start"))
                        payObj.start = triggerJSONObject.getInt("start");
                    piLiangPayDatas.add(payObj);
                }
            }
        }
        return piLiangPayDatas;
    }

    /**
     * After the error_code check, returns the "content" string; getString throws JSONException
     * when it is missing.
     */
    public static String parseContent(String jsonString)
            throws JSONException, ErrorMsgException {
        LogUtils.d(JsonParser.class, "Content JStr = " + jsonString);
        String content = null;
        JSONObject rootObj = new JSONObject(jsonString);
        String errorCode = optString(rootObj, "error_code");
        if (!errorCode.equals("0")) {
            String errorMsg = optString(rootObj, "error_msg");
            throw new ErrorMsgException(errorMsg);
        }
        content = rootObj.getString("content");
        return content;
    }


    /**
     * Uses "code" as the status and "error" as the message key. isUpdate is set before the check,
     * but a non-zero code throws, so callers see that value only on success.
     */
    public static VersionInfo parseVersionInfo(String jsonString) throws JSONException, ErrorMsgException {
        LogUtils.d(JsonParser.class, "getJSONVersionInfo JStr = " + jsonString);
        VersionInfo versionInfo = new VersionInfo();
        JSONObject baseJSONObject = new JSONObject(jsonString);
        String code = optString(baseJSONObject, "code");
        if (baseJSONObject != null) {
            // JSONObject.optInt defaults to 0 here, the same as the private optInt.
            int isUpdate = baseJSONObject.optInt("isUpdate");
            versionInfo.isUpdate = isUpdate;
            if (code.equals("0")) {
                // A success response must contain a "data" object; version and verinfo default to
                // "" when absent.
                JSONObject jsonObject = baseJSONObject.getJSONObject("data");
                if (jsonObject != null) {
                    versionInfo.version = jsonObject.optString("version");
                    versionInfo.versionInfo = jsonObject.optString("verinfo");
                }
            } else {
                String error = optString(baseJSONObject, "error");
                throw new ErrorMsgException(error);
            }
        }
        return versionInfo;
    }


    /**
     * Makes no status check: every field uses the JSONObject opt defaults, so code and errorMsg
     * are stored for the caller to inspect rather than thrown.
     */
    public static AdvertisementBean parseAdvertisement(Context mContext, String jsonString) throws JSONException {
        AdvertisementBean advertisementBean = new AdvertisementBean();
        JSONObject baseJSONObject = new JSONObject(jsonString);
        int code = baseJSONObject.optInt("code");
        advertisementBean.setCode(code);
        String errorMsg = baseJSONObject.optString("errorMsg");
        advertisementBean.setErrorMsg(errorMsg);
        long circulationTime = baseJSONObject.optLong("circulationTime");
        advertisementBean.setCirculationTime(circulationTime);
        int uid = baseJSONObject.optInt("uid");
        advertisementBean.setUid(uid);
        // A missing or non-array "data" gives null here, which parseAdvertisementData turns into
        // an empty list, so setData is called in every case.
        JSONArray jsonArray = baseJSONObject.optJSONArray("data");
        List<AdvertisementData> list = null;
        list = parseAdvertisementData(mContext, jsonArray);
        if (list != null) {
            advertisementBean.setData(list);
        }
        return advertisementBean;
    }

    /**
     * Each entry must be an object or getJSONObject throws; every scalar field falls back to 0 or
     * "" when absent.
     */
    private static List<AdvertisementData> parseAdvertisementData(Context mContext, JSONArray jsonArray) throws JSONException {
        List<AdvertisementData> list = new ArrayList<AdvertisementData>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AdvertisementData advertisementData = new AdvertisementData();
                String advId = jsonObject.optString("advId");
                advertisementData.setAdvId(advId);
                int type = jsonObject.optInt("type");
                advertisementData.setType(type);
                long showTime = jsonObject.optLong("showTime");
                advertisementData.setShowTime(showTime);
                int showChapterCount = jsonObject.optInt("showChapterCount");
                advertisementData.setShowChapterCount(showChapterCount);
                int isavailable = jsonObject.optInt("isavailable");
                advertisementData.setIsavailable(isavailable);
                String info = jsonObject.optString("info");
                advertisementData.setInfo(info);
                // urlsdata stays unset unless the key exists and holds an array. Each URL entry
                // carries an image URL, SDK id and quote URL plus integer circulation, type and
                // weight values.
                if (jsonObject.has("urlsdata")) {
                    JSONArray urlsdataJsonArray = jsonObject.optJSONArray("urlsdata");
                    if (urlsdataJsonArray != null) {
                        List<AdvertisementUrl> advertisementUrls = new ArrayList<AdvertisementUrl>();
                        int size = urlsdataJsonArray.length();
                        for (int j = 0; j < size; j++) {
                            AdvertisementUrl advertisementUrl = new AdvertisementUrl();
                            JSONObject object = urlsdataJsonArray.getJSONObject(j);
                            String imageUrl = object.optString("imageUrl");
                            advertisementUrl.setImageUrl(imageUrl);
                            String sdkId = object.optString("sdkId");
                            advertisementUrl.setSdkId(sdkId);
                            int imgcirculation = object.optInt("imgcirculation");
                            advertisementUrl.setImgcirculation(imgcirculation);
                            int adurltype = object.optInt("adurltype");
                            advertisementUrl.setAdurltype(adurltype);
                            String quoteUrl = object.optString("quoteUrl");
                            advertisementUrl.setQuoteUrl(quoteUrl);
                            int weight = object.optInt("weight");
                            advertisementUrl.setWeight(weight);
                            advertisementUrls.add(advertisementUrl);
                        }
                        advertisementData.setUrlsdata(advertisementUrls);
                    }
                }
                list.add(advertisementData);
            }
        }
        return list;
    }

    /**
     * Success needs code "0" and a "data" array; any other code throws ErrorMsgException with the
     * "msg" text.
     */
    public static List<ShelfBook> parseShelfBooks(String jsonString) throws com.ixneren.readerapi.network.ErrorMsgException, JSONException {
        List<ShelfBook> itemList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonString);
        String code = optString(jsonObject, "code");
        if ("0".equals(code)) {
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // Each entry is [bookId, updateCount, updateTime]
                JSONArray item = array.optJSONArray(i);
                // Rows that do not have exactly three elements are skipped without error.
                if (item.length() == 3) {
                    ShelfBook shelfItem = new ShelfBook();
                    shelfItem.setBookId(item.optString(0));
                    int update = item.optInt(1);
                    // isRed is 0 when there are updates and 1 otherwise: ["b1", 2, 5] gives bookId
                    // "b1", isRed 0, updateCount 2 and updateTime 5, while a count of 0 gives
                    // isRed 1.
                    if (update > 0) {
                        shelfItem.setIsRed(0);
                    } else {
                        shelfItem.setIsRed(1);
                    }
                    shelfItem.setUpdateCount(update);
                    shelfItem.setUpdateTime(item.optLong(2));
                    itemList.add(shelfItem);
                }
            }
        } else {
            throw new ErrorMsgException(optString(jsonObject, "msg"));
        }
        return itemList;
    }
}

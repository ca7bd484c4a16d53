/*
 * Shows a chapter-end ad dialog for a pair of chapters, at most once every two seconds. It keeps
 * one dialog and the chapter pair it was built for, so the same pair is not rebuilt while its
 * dialog is showing.
 */
package com.ixneren.reader.util;

import android.app.Activity;

import com.ixneren.reader.ui.view.ChapterEndDialog;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.LogUtils;

public class ChapterAdDialogHelper {
    private ChapterEndDialog adDialog;
    private Activity activity;
    private long lastShowTime = 0;
    private String bookId;
    private Chapter firstChapter;
    private Chapter secondChapter;

    public ChapterAdDialogHelper(Activity activity){
        this.activity = activity;
    }
    
    //以书籍开始章节id为标记。如果切换到了下一章就要重新加载广告
    public void showChapterEndAd(String bookId,String uuid,Chapter chapter,Chapter nextChapter){
        // Calls within 2000 ms of the last accepted one are ignored: after a call at t=0, a call
        // at t=1500 ms does nothing and one at t=2000 ms goes ahead. lastShowTime is updated even
        // when the activity is finishing and nothing is shown.
        if(System.currentTimeMillis() >= lastShowTime + 2 * 1000){
            LogUtils.info("FREEBOOK-TEST", "showChapterEndAdDialog firstChapterId=" + (chapter!=null?chapter.getId():" null") + " secondChapter id=: " +(nextChapter!=null?nextChapter.getId():" null"));
            
            if(adDialog != null && adDialog.isShowing()){
                // Chapters match when they are the same object or equal, so two nulls also match.
                if(firstChapter == chapter || ((firstChapter != null) && firstChapter.equals(chapter))){
                    if(secondChapter == nextChapter || ((secondChapter != null) && secondChapter.equals(nextChapter))){
                        LogUtils.info("FREEBOOK-TEST", "don't reload the same chapter ad..");
                        return;
                    }
                }
                
                // A dialog showing a different pair is dismissed here and replaced by a new one, shown below.
                if(activity!=null && !activity.isFinishing()){
                    adDialog.dismiss();
                    adDialog = new ChapterEndDialog(activity,bookId,uuid,chapter,nextChapter);
                    firstChapter = chapter;
                    secondChapter = nextChapter;
                }
            }else{
                // With no dialog, or one that is not showing, a new dialog is built for the pair;
                // an old hidden dialog is replaced without a dismiss call.
                if(activity!=null && !activity.isFinishing()){
                    adDialog = new ChapterEndDialog(activity,bookId,uuid,chapter,nextChapter);
                    firstChapter = chapter;
                    secondChapter = nextChapter;
                }
            }
            
            lastShowTime = System.currentTimeMillis();
            
            if(activity!=null && !activity.isFinishing() && adDialog!=null){
                adDialog.show();
            }
        }
    }

    public void dismissAd() {
        if(adDialog != null){
            adDialog.dismiss();
            adDialog.cancel();
        }
    }
}

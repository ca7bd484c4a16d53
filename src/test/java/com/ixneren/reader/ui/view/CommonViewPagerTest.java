package com.ixneren.reader.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.AdvertisementUrl;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonViewPagerTest {

    @Test
    public void theBannerPagerShowsTheSelectedAdAndATapFollowsItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertisementUrl first = url("http://imgs.reader.example/cx/ad_a.png", "http://cx.reader.example/cx/a.html", 1);
        AdvertisementUrl second = url("http://imgs.reader.example/cx/ad_b.png", "http://cx.reader.example/cx/b.html", 0);
        AdvertisementData ad = new AdvertisementData();
        ad.setAdvId("GG-1");
        ad.setType(1);
        ad.setUrlsdata(Arrays.asList(first, second));
        CommonViewPager pager = new CommonViewPager(activity);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(activity, ad);
        activity.setContentView(pager);

        pager.setAdapterAndInterval(adapter, 10);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(first, adapter.getCurrentUrl());
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://cx.reader.example/cx/a.html", web.getStringExtra("url"));
    }

    private static AdvertisementUrl url(String image, String link, int weight) {
        AdvertisementUrl url = new AdvertisementUrl();
        url.setImageUrl(image);
        url.setQuoteUrl(link);
        url.setAdurltype(1);
        url.setWeight(weight);
        return url;
    }
}

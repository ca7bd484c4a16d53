package com.ixneren.readerapi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParserTest {

    @Test
    public void volumeListTakesShortOrLongKeysAndTheLongKeyWins() throws Exception {
        List<Volume> volumes = JsonParser.parseVolumes("{\"list\":["
                + "{\"b\":\"第一卷\",\"c\":[{\"i\":101,\"n\":\"第一章\"},{\"i\":\"102\",\"n\":\"第二章\"}]},"
                + "{\"b\":\"旧名\",\"name\":\"第二卷\",\"c\":[{\"i\":1,\"n\":\"旧\"}],"
                + "\"chapters\":[{\"i\":201,\"n\":\"第三章\"}]},"
                + "{\"name\":\"空卷\"}]}");

        assertEquals(3, volumes.size());
        assertEquals("第一卷", volumes.get(0).getVolumeName());
        List<Chapter> first = volumes.get(0).getChapters();
        assertEquals(2, first.size());
        assertEquals("101", first.get(0).getId());
        assertEquals("第一章", first.get(0).getName());
        assertEquals("102", first.get(1).getId());

        assertEquals("第二卷", volumes.get(1).getVolumeName());
        assertEquals(1, volumes.get(1).getChapters().size());
        assertEquals("201", volumes.get(1).getChapters().get(0).getId());
        assertEquals("第三章", volumes.get(1).getChapters().get(0).getName());

        assertEquals("空卷", volumes.get(2).getVolumeName());
        assertNull(volumes.get(2).getChapters());
    }

    @Test
    public void catalogueSavedWithJsonUtilReadsBackThroughTheParser() throws Exception {
        // The server's answer, as VolumeListCache gets it, is saved as dir.ski with JsonUtil and
        // read back with parseVolumes.
        VolumeListBean answer = new VolumeListBean().parseJson("{\"error_code\":\"0\",\"list\":["
                + "{\"name\":\"第一卷\",\"chapters\":[{\"i\":7,\"n\":\"楔子\"},{\"i\":8,\"n\":\"第一章\"}]}]}");

        List<Volume> saved = JsonParser.parseVolumes(JsonUtil.toJson(answer));

        assertEquals(1, saved.size());
        assertEquals("第一卷", saved.get(0).getVolumeName());
        assertEquals(2, saved.get(0).getChapters().size());
        assertEquals("8", saved.get(0).getChapters().get(1).getId());
        assertEquals("第一章", saved.get(0).getChapters().get(1).getName());
    }

    @Test
    public void versionAnswerGivesUpdateFlagAndTextOrThrowsTheServerError() throws Exception {
        VersionInfo info = JsonParser.parseVersionInfo(
                "{\"code\":0,\"isUpdate\":1,\"data\":{\"version\":\"2.1.0\",\"verinfo\":\"修复了已知问题\"}}");
        assertEquals(1, info.isUpdate);
        assertEquals("2.1.0", info.version);
        assertEquals("修复了已知问题", info.versionInfo);

        assertEquals(0, JsonParser.parseVersionInfo("{\"code\":\"0\",\"data\":{}}").isUpdate);

        try {
            JsonParser.parseVersionInfo("{\"code\":\"1\",\"isUpdate\":1,\"error\":\"渠道不存在\"}");
            fail("a non-zero code must throw");
        } catch (ErrorMsgException e) {
            assertEquals("渠道不存在", e.getMessage());
        }
    }
}

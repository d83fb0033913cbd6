package com.midenix.peanut.jobs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.server.BbsRoutes;
import com.midenix.peanut.server.PeanutServer;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.SendTopicActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.midenix.peanut.Screens.back;
import static com.midenix.peanut.Screens.click;
import static com.midenix.peanut.Screens.idleUntil;
import static com.midenix.peanut.Screens.logIn;
import static com.midenix.peanut.Screens.next;
import static com.midenix.peanut.Screens.row;
import static com.midenix.peanut.Screens.text;
import static com.midenix.peanut.Screens.theme;
import static com.midenix.peanut.Screens.toast;
import static com.midenix.peanut.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: post a topic in a theme from its topic list, as text alone or with photos from the gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTopicTest extends WithServer {
    private static final File[] photos = new File[2];
    private BbsRoutes.Theme theme;

    /** The device's media store, holding two photos. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File photo : photos) cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        for (int i = 0; i < photos.length; i++) {
            photos[i] = new File(dcim, "p" + i + ".png");
            try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.boy)) {
                Files.copy(in, photos[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        user("13800000241", "secret1");
        theme = server.bbs.themes.get(0);
        server.bbs.topic(user("13800000242", "secret1"), theme, "先来一个");
    }

    private static SendTopicActivity compose(TopicThemeDetailActivity topics) {
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        assertTrue(list.findViewById(R.id.send_topic_now).performClick());
        SendTopicActivity send = next(topics, SendTopicActivity.class);
        assertEquals("#吐槽大会#", text(send, R.id.a_newtopic_themename));
        return send;
    }

    @Test
    public void textWithPhotos() {
        TopicThemeDetailActivity topics = theme(logIn("13800000241", "secret1"), 0);
        SendTopicActivity send = compose(topics);
        type(send, R.id.send_trend_text, "周一的地铁");
        GridView grid = send.findViewById(R.id.a_send_topic_gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        SelectPictureActivity picker = next(send, SelectPictureActivity.class);
        GridView pictures = picker.findViewById(R.id.select_picture_grid);
        for (int i = 1; i <= 2; i++)
            assertTrue(pictures.getAdapter().getView(i, null, pictures).findViewById(R.id.id_item_image).performClick());
        click(picker, R.id.navi_right_btn);
        back(send, picker);
        // two photos and the add tile
        assertEquals(3, grid.getAdapter().getCount());

        click(send, R.id.navi_right_btn);
        assertEquals("发表话题成功", toast());
        back(topics, send);
        ListView list = topics.findViewById(R.id.a_topic_tagdetail_listview);
        idleUntil(() -> "周一的地铁".equals(text(row(list, 0), R.id.item_topiclist_title).trim()));
        BbsRoutes.Topic posted = server.bbs.topics.get(1);
        assertEquals(theme, posted.theme);
        assertEquals(2, posted.photos.size());
    }

    @Test
    public void textAloneButNotEmpty() {
        TopicThemeDetailActivity topics = theme(logIn("13800000241", "secret1"), 0);
        SendTopicActivity send = compose(topics);
        type(send, R.id.send_trend_text, "   ");
        click(send, R.id.navi_right_btn);
        assertEquals("写点内容吧...", toast());

        ShadowToast.reset();
        type(send, R.id.send_trend_text, "只有文字");
        click(send, R.id.navi_right_btn);
        assertEquals("发表话题成功", toast());
        PeanutServer.Account me = server.byPhone("13800000241");
        assertEquals(me, server.bbs.topics.get(1).author);
        assertEquals("只有文字", server.bbs.topics.get(1).content);
        assertTrue(server.bbs.topics.get(1).photos.isEmpty());
    }
}

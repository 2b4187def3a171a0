/*
 * Robolectric test of browsing in FileChooser. A temporary folder holds a subfolder containing one
 * matching and one non-matching file, plus a matching file at the top. The chooser is opened with
 * an .mp3/.ogg filter, and its private fill method is called by reflection to list that folder.
 * Row clicks then go down into the subfolder, back up and pick a file, and the activity's result
 * is checked.
 */
package com.obriro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Label of the Option at a row, read from the list's adapter.
     */
    static String name(ListView list, int row) {
        return ((Option) list.getAdapter().getItem(row)).getName();
    }

    @Test
    public void listsFoldersAndSoundFilesGoesUpAndPicks() throws Exception {
        File music = folder.newFolder("Music");
        new File(music, "ezan.mp3").createNewFile();
        new File(music, "notes.txt").createNewFile();
        folder.newFile("beep.ogg");
        // What a phone of this SDK (35) asks for sound files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FileChooser.class)
                .putStringArrayListExtra("filterFileExtension", new ArrayList<>(Arrays.asList(".mp3", ".ogg")));
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class, open).setup().get();
        assertNotNull(chooser.getListAdapter());
        // The chooser opens at the phone's storage; here it is shown a folder of the test's.
        Method fill = FileChooser.class.getDeclaredMethod("fill", File.class);
        fill.setAccessible(true);
        fill.invoke(chooser, folder.getRoot());
        ListView list = chooser.getListView();
        // The expected order is the parent row, then folders, then files; notes.txt is left out by
        // the extension filter.
        assertEquals(Arrays.asList("..", "Music", "beep.ogg"), Arrays.asList(name(list, 0), name(list, 1), name(list, 2)));
        // A folder row's second line shows the folder string.
        assertEquals(chooser.getString(R.string.folder), ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.TextView02)).getText().toString());

        // Clicking the Music row lists its contents, where only ezan.mp3 passes the filter, under
        // a parent row that carries the back32 icon.
        shadowOf(list).performItemClick(1);
        assertEquals(Arrays.asList("..", "ezan.mp3"), Arrays.asList(name(list, 0), name(list, 1)));
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.img1);
        assertEquals(R.drawable.back32, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The parent row returns to the top; clicking Music and then ezan.mp3 picks the file,
        // which gives RESULT_OK and the file's absolute path under fileSelected.
        shadowOf(list).performItemClick(0);
        assertEquals("Music", name(list, 1));
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(new File(music, "ezan.mp3").getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringExtra("fileSelected"));
    }
}

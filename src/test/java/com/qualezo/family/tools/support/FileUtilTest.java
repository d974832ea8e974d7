/*
 * Writes three known bytes to a temporary file, then checks three things: getMd5 returns their
 * digest as lowercase hex, getMd5 returns null for a directory and for a path that does not exist,
 * and findFileByMd5 finds that file in the folder by the digest.
 */
package com.qualezo.family.tools.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check reuses a downloaded apk when its digest matches: FileUtil.getMd5 and findFileByMd5. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    /**
     * TemporaryFolder makes a fresh folder before each test and deletes it afterwards, so
     * findFileByMd5 sees only the one file written here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void digestOfAFileAndNullForDirectoryOrMissingFile() throws Exception {
        File apk = folder.newFile("app.apk");
        Files.write(apk.toPath(), "abc".getBytes(StandardCharsets.UTF_8));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtil.getMd5(apk));
        assertNull(FileUtil.getMd5(folder.getRoot()));
        assertNull(FileUtil.getMd5(new File(folder.getRoot(), "none.apk")));
        assertEquals(apk, FileUtil.findFileByMd5(folder.getRoot().getPath(), "900150983cd24fb0d6963f7d28e17f72"));
    }
}

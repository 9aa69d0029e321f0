package pritatra.privacy.toupin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The file rules the recordings (rename) and media library (copy, move, delete) screens rest on. */
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void renameKeepsFolderAndRefusesATakenName() throws Exception {
        File a = write(new File(tmp.getRoot(), "a.mp4"), "A");
        write(new File(tmp.getRoot(), "b.mp4"), "B");
        assertEquals("", FileUtils.chageFileName(a.getPath(), "b.mp4"));
        assertEquals("B", read(new File(tmp.getRoot(), "b.mp4")));
        assertEquals(new File(tmp.getRoot(), "trip.mp4").getAbsolutePath(), FileUtils.chageFileName(a.getPath(), "trip.mp4"));
        assertFalse(a.exists());
    }

    @Test
    public void copyMoveAndDeleteFolders() throws Exception {
        File src = tmp.newFolder("src");
        File a = write(new File(src, "sub/a.jpg"), "A");
        assertFalse(FileUtils.copyFile(a.getPath(), a.getPath()));
        assertEquals("A", read(a));
        assertTrue(FileUtils.copyFolder(src.getPath(), tmp.getRoot() + "/copy"));
        assertEquals("A", read(new File(tmp.getRoot(), "copy/sub/a.jpg")));
        assertFalse(FileUtils.moveFile(src, tmp.getRoot() + "/copy"));
        assertTrue(FileUtils.moveFile(src, tmp.getRoot() + "/moved"));
        assertEquals("A", read(new File(tmp.getRoot(), "moved/sub/a.jpg")));
        assertFalse(src.exists());
        assertTrue(FileUtils.deleteDirectory(tmp.getRoot() + "/copy"));
        assertFalse(new File(tmp.getRoot(), "copy").exists());
    }
}

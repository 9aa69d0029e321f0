/*
 * Describes one file for display: its File, folder path, name, count and time strings, plus a
 * numeric type flag and an icon resource. setFlagAndIcon reads fileName, takes the text from its
 * last dot, and matches it without regard to case against fixed extension groups, checked in order
 * with the first match winning. Four static lists back the archive, video, music and picture
 * checks; each is filled on first use and shared by all instances. fileName must be set before
 * setFlagAndIcon is called, or the file is classed as unknown.
 */
package pritatra.privacy.toupin.entity;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import pritatra.privacy.toupin.R;

public class HomeFileModel {
    /*文件*/
    private File file;
    /*文件夹路径*/
    private String folderPath;
    /*文件名*/
    private String fileName;
    /**
     * Count and time are kept as ready-made display strings; no code here parses them.
     */
    private String count;
    private String time;
    /*文件类型标识*/
    private int flag;
    /*文件图标*/
    private int icon;

    /**
     * Shared by every instance and filled lazily by the matching isX method when found empty.
     */
    private static final ArrayList<String> ZIP = new ArrayList<>();
    private static final ArrayList<String> VIDEO = new ArrayList<>();
    private static final ArrayList<String> MUSIC = new ArrayList<>();
    private static final ArrayList<String> PICTURE = new ArrayList<>();

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Assigns flag 1 archive, 2 PDF, 3 Word, 4 PowerPoint, 5 Excel, 6 video, 7 music, 8 text, 9
     * picture and 10 unknown. For example "Report.DOCX" yields ".DOCX", which matches ".docx"
     * ignoring case, giving flag 3 and the Word icon.
     */
    public void setFlagAndIcon() {
        // A null or empty name cannot be matched, so it is filed as unknown at once.
        if (TextUtils.isEmpty(fileName)) {
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
            return;
        }
        // Using the last dot means only the final extension counts: "backup.tar.gz" gives ".gz",
        // which is not in the archive list (only ".gzip" is), so that file ends as flag 10.
        int dotPosition = fileName.lastIndexOf(".");
        // A dot at index 0, as in ".txt", or no dot at all (-1) counts as having no extension, so
        // such names fall to the unknown branch.
        if (dotPosition > 0) {
            // The suffix keeps its leading dot, which is why every list entry and literal compared
            // below starts with one.
            String houzhui = fileName.substring(dotPosition);
            if (isZip(houzhui)) {
                setFlag(1);
                setIcon(R.mipmap.ic_iswj);
            } else if (houzhui.equalsIgnoreCase(".PDF")) {
                setFlag(2);
                setIcon(R.mipmap.ic_file_pdf);
            } else if (houzhui.equalsIgnoreCase(".doc") || houzhui.equalsIgnoreCase(".docx")) {
                setFlag(3);
                setIcon(R.mipmap.ic_file_word);
            } else if (houzhui.equalsIgnoreCase(".ppt") || houzhui.equalsIgnoreCase(".pptx")) {
                setFlag(4);
                setIcon(R.mipmap.ic_file_ppt);
            } else if (houzhui.equalsIgnoreCase(".xls") || houzhui.equalsIgnoreCase(".xlsx")) {
                setFlag(5);
                setIcon(R.mipmap.ic_file_excel);
            } else if (isVideo(houzhui)) {
                setFlag(6);
                setIcon(R.mipmap.ic_file_video);
            } else if (isMusic(houzhui)) {
                setFlag(7);
                setIcon(R.mipmap.ic_file_music);
            } else if (houzhui.equalsIgnoreCase(".txt")) {
                setFlag(8);
                setIcon(R.mipmap.ic_file_text);
            } else if (isPicture(houzhui)) {
                setFlag(9);
            } else {
                setFlag(10);
                setIcon(R.mipmap.ic_file_unknown);
            }
        } else {
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
        }
    }

    /**
     * Fills the list only while it is empty, then scans it linearly comparing without regard to
     * case.
     */
    private boolean isZip(String houzhui) {
        if (ZIP.isEmpty()) {
            ZIP.add(".7z");
            ZIP.add(".zip");
            ZIP.add(".tar");
            ZIP.add(".7z");
            ZIP.add(".xz");
            ZIP.add(".bzip2");
            ZIP.add(".gzip");
            ZIP.add(".rar");
        }
        for (String zl : ZIP) {
            if (zl.equalsIgnoreCase(houzhui)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ".mpeg" is not here but in the music list, so such files get flag 7, not 6.
     */
    private boolean isVideo(String houzhui) {
        if (VIDEO.isEmpty()) {
            VIDEO.add(".avi");
            VIDEO.add(".mov");
            VIDEO.add(".rmvb");
            VIDEO.add(".rm");
            VIDEO.add(".flv");
            VIDEO.add(".mp4");
            VIDEO.add(".3gp");
        }
        for (String videoData : VIDEO) {
            if (videoData.equalsIgnoreCase(houzhui)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares each entry with equalsIgnoreCase, so ".MP3" and ".mp3" both count as music.
     */
    private boolean isMusic(String houzhui) {
        if (MUSIC.isEmpty()) {
            MUSIC.add(".mpeg");
            MUSIC.add(".mp3");
            MUSIC.add(".mpeg-4");
            MUSIC.add(".midi");
            MUSIC.add(".wma");
            MUSIC.add(".flac");
            MUSIC.add(".m4a");
            MUSIC.add(".mid");
            MUSIC.add(".xmf");
            MUSIC.add(".ogg");
            MUSIC.add(".wav");
        }
        for (String videoData : MUSIC) {
            if (videoData.equalsIgnoreCase(houzhui)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checked last among the known types, so a suffix here only reaches this test after every
     * earlier group has failed to match.
     */
    private boolean isPicture(String houzhui) {
        if (PICTURE.isEmpty()) {
            PICTURE.add(".gif");
            PICTURE.add(".png");
            PICTURE.add(".jpg");
            PICTURE.add(".jpeg");
            PICTURE.add(".webp");
            PICTURE.add(".bmp");
        }
        for (String videoData : PICTURE) {
            if (videoData.equalsIgnoreCase(houzhui)) {
                return true;
            }
        }
        return false;
    }
}

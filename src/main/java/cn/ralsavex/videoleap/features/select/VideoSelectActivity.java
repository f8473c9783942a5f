/*
 * Builds a picker over the recording folders: it collects files whose names end with a listed
 * extension, sorts them by modification time, shows each name with its size in a plain list, and
 * passes the chosen file's absolute path to the trimmer.
 */
package cn.ralsavex.videoleap.features.select;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.base.BaseActivity;
import cn.ralsavex.videoleap.features.trim.VideoTrimmerActivity;
import cn.ralsavex.videoleap.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the videos of the recording folder, newest first; tapping one opens the trimmer with it.
 */
public class VideoSelectActivity extends BaseActivity {
    /**
     * Matched with endsWith, so case matters: "clip.MP4" is not listed.
     */
    private static final List<String> VIDEO_TYPES = Arrays.asList(".mp4", ".mov", ".rmvb", ".avi", ".flv", ".mkv");
    private final List<File> videos = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.video_select_act;
    }

    @Override
    public void initView() {
        for (String dir : StorageUtil.getVideoDirectoryPath()) {
            File[] files = new File(dir).listFiles((folder, name) -> VIDEO_TYPES.stream().anyMatch(name::endsWith));
            // listFiles returns null for a folder that does not exist or cannot be read; such a
            // folder is skipped.
            if (files != null) {
                videos.addAll(Arrays.asList(files));
            }
        }
        // reversed puts the largest timestamp first: files changed at 100 and 200 ms list as 200,
        // then 100.
        videos.sort(Comparator.comparingLong(File::lastModified).reversed());
        List<String> names = new ArrayList<>();
        for (File video : videos) {
            // names is filled in the same order as videos, so a list position indexes the matching
            // file.
            names.add(video.getName() + "  " + StorageUtil.getFileSize(video.length()));
        }
        ListView listView = findViewById(R.id.select_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
                VideoTrimmerActivity.call(this, videos.get(position).getAbsolutePath()));
    }

    @Override
    public void initData() {
    }
}
